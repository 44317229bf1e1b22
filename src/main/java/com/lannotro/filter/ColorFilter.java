/*
 * Rewrites each [color=value]text[/color] pair in the inherited input into a font element whose
 * color is that value; ColorConverter does the work and convertString returns its result.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组件功能：把 [color] 标签转换成有颜色的文字
 */
public class ColorFilter extends LyBBSFilter {

	public ColorFilter(String s) {
		super(s);
	}

	public ColorFilter() {
		super();
	}

	public String convertString() {
		return ColorConverter();
	}

	public String ColorConverter() {
		// The value admits only word characters and '#', and the lazy body stops at the first
		// closing tag after its opening.
		String pattern = "\\[color=([#\\w]+)\\](.*?)\\[\\/color\\]";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();
		while (m.find()) {
			String newStr = new StringBuffer().append("<font color=").append(m.group(1)).
					append(">").append(m.group(2)).append("</font>").toString();
			m.appendReplacement(sbTemp, Matcher.quoteReplacement(newStr));
		}
		m.appendTail(sbTemp);

		return sbTemp.toString();
	}
}
