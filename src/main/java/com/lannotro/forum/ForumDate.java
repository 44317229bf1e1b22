/*
 * Static helpers that format a Date with a fixed pattern: a full timestamp, the date only, or a
 * compact digit code.
 */
package com.lannotro.forum;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 论坛日期格式。
 */
public class ForumDate
{
	public static String dateToString(Date date)
	{
		return format(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String dateToShortString(Date date)
	{
		return format(date, "yyyy-MM-dd");
	}

	public static String dateToCode(Date date)
	{
		// Fourteen digits with no separators and the year first, so codes of the same length sort
		// by time as strings.
		return format(date, "yyyyMMddHHmmss");
	}

	private static String format(Date date, String pattern)
	{
		// A null date gives an empty string instead of an exception.
		if (date == null)
			return "";
		return new SimpleDateFormat(pattern).format(date);
	}
}
