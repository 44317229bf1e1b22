/*
 * Static helpers that read servlet request parameters and turn absent values into an empty string
 * and unparsable numbers into 0.
 */
package com.lannotro.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 读取请求参数，缺少时返回默认值。
 */
public class ParameterUtils
{
	public static String getString(HttpServletRequest request, String name)
	{
		String value = request.getParameter(name);
		if (value == null)
			return "";
		return value;
	}

	public static int getInt(HttpServletRequest request, String name)
	{
		try
		{
			// The value is trimmed first, so " 42 " gives 42. An absent parameter becomes "",
			// fails parsing and returns 0, as do 3.5 and values outside int range.
			return Integer.parseInt(getString(request, name).trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
