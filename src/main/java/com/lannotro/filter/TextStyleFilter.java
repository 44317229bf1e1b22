/*
 * Replaces [b], [i] and [u] pairs with the matching lower-case HTML tags. The backreference makes
 * the closing tag repeat the opening letter, and each body is run through a new TextStyleFilter,
 * so [b][i]x[/i][/b] becomes <b><i>x</i></b>.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组件功能：把 [b] [i] [u] 标签转换成粗体、斜体和下划线文字
 */
public class TextStyleFilter extends LyBBSFilter {

	public TextStyleFilter(String s) {
		super(s);
	}

	public TextStyleFilter() {
		super();
	}

	public String convertString() {
		return TextStyleConverter();
	}

	public String TextStyleConverter() {
		String pattern = "\\[(b|i|u)\\](.*?)\\[\\/\\1\\]";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();
		while (m.find()) {
			String tag = m.group(1).toLowerCase();
			String newStr = new StringBuffer().append("<").append(tag).append(">").
					append(new TextStyleFilter(m.group(2)).convertString()).append("</").append(tag).append(">").toString();
			m.appendReplacement(sbTemp, Matcher.quoteReplacement(newStr));
		}
		m.appendTail(sbTemp);

		return sbTemp.toString();
	}
}
