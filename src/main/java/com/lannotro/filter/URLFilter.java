/*
 * Converts [url]address[/url] and [url=address]text[/url] into links that open a new window. The
 * address comes from the '=' part or else the enclosed text and is checked by toUrlAttribute; when
 * that returns null, group(0) is copied back, so the tag stays as plain text.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组件功能：把 [url] 标签转换成在新窗口打开的链接
 */
public class URLFilter extends LyBBSFilter {

	public URLFilter(String s) {
		super(s);
	}

	public URLFilter() {
		super();
	}

	public String convertString() {
		return URLConverter();
	}

	public String URLConverter() {
		String pattern = "\\[url(=([^\\]]*))?\\](.*?)\\[\\/url\\]";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();
		while (m.find()) {
			String url = toUrlAttribute((m.group(2) != null ? m.group(2) : m.group(3)).trim());
			if (url == null) {
				m.appendReplacement(sbTemp, Matcher.quoteReplacement(m.group(0)));
				continue;
			}
			String newStr = new StringBuffer().append("<a href=\"").append(url).
					append("\" target=\"_blank\">").append(m.group(3).trim()).
					append("</a>").toString();
			m.appendReplacement(sbTemp, Matcher.quoteReplacement(newStr));
		}
		m.appendTail(sbTemp);

		return sbTemp.toString();
	}
}
