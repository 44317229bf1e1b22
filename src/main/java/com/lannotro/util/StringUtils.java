/*
 * Character conversions for saved titles and content, each a chain of replaceString calls whose
 * order matters.
 */
package com.lannotro.util;

/**
 * 标题和内容保存前的字符转换。
 */
public class StringUtils
{
	// 把引号换成字符引用，之后可以放进SQL的引号中
	public static String toQuoteMark(String s)
	{
		s = replaceString(s, "'", "&#39;");
		s = replaceString(s, "\"", "&#34;");
		// Done after the quote replacements, so CRLF line ends are stored as plain LF.
		return replaceString(s, "\r\n", "\n");
	}

	// 转换尖括号和换行，&保留以便字符引用仍显示为引号
	public static String toHtml(String s)
	{
		// Angle brackets are escaped before newlines become <br>, otherwise the added tag would
		// turn into &lt;br&gt;.
		s = replaceString(s, "<", "&lt;");
		s = replaceString(s, ">", "&gt;");
		return replaceString(s, "\n", "<br>");
	}

	// 转义反斜杠和单引号，之后可以放进SQL的单引号中
	public static String escapeSql(String s)
	{
		if (s == null)
			return null;
		return s.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Replaces matches left to right without overlap: "aaa" with "aa" to "b" gives "ba".
	 */
	public static String replaceString(String s, String from, String to)
	{
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int found = s.indexOf(from);
		while (found != -1)
		{
			sb.append(s.substring(start, found)).append(to);
			start = found + from.length();
			found = s.indexOf(from, start);
		}
		return sb.append(s.substring(start)).toString();
	}
}
