/*
 * Turns [email]addr[/email] and [email=addr]text[/email] into mailto links. The address comes from
 * the '=' part when present, otherwise from the enclosed text, and is escaped by toAttribute
 * before going inside the quoted href, while the visible text is only trimmed.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组件功能：把 [email] 标签转换成邮件链接
 */
public class EmailFilter extends LyBBSFilter {

	public EmailFilter(String s) {
		super(s);
	}

	public EmailFilter() {
		super();
	}

	public String convertString() {
		return EmailConverter();
	}

	public String EmailConverter() {
		String pattern = "\\[email(=([^\\]]*))?\\](.*?)\\[\\/email\\]";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();
		while (m.find()) {
			String email = toAttribute((m.group(2) != null ? m.group(2) : m.group(3)).trim());
			String newStr = new StringBuffer().append("<a href=\"mailto:").append(email).
					append("\">").append(m.group(3).trim()).append("</a>").toString();
			m.appendReplacement(sbTemp, Matcher.quoteReplacement(newStr));
		}
		m.appendTail(sbTemp);

		return sbTemp.toString();
	}
}
