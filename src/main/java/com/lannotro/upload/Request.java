/*
 * Maps form field names to values that package code fills, and never returns null for a field.
 */
package com.lannotro.upload;

import java.util.HashMap;
import java.util.Map;

/**
 * SmartUpload读到的表单字段
 */
public class Request
{
	private Map<String, String> parameters = new HashMap<String, String>();

	void putParameter(String name, String value)
	{
		// A repeated name replaces the earlier value, so only the last value is kept.
		parameters.put(name, value);
	}

	public String getParameter(String name)
	{
		String value = parameters.get(name);
		if (value == null)
			return "";
		return value;
	}
}
