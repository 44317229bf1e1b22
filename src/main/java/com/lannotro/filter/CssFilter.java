/*
 * Turns [align=left|center|right]...[/align] spans in the inherited text s into HTML div elements
 * with that alignment and copies the text outside them unchanged.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组件功能：把 [align] 标签转换成按左、中、右对齐的段落
 */
public class CssFilter extends LyBBSFilter {

	public CssFilter(String s) {
		super(s);
	}

	public CssFilter() {
		super();
	}

	public String convertString() {
		return CssConverter();
	}

	public String CssConverter() {
		// Only these three values match, in any letter case, so [align=justify] stays as literal
		// text. The lazy body ends at the first [/align], so nested align tags are not paired.
		String pattern = "\\[align=(left|center|right)\\](.*?)\\[\\/align\\]";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();
		while (m.find()) {
			String newStr = new StringBuffer().append("<div align=").append(m.group(1)).
					append(">").append(m.group(2)).append("</div>").toString();
			// Quoting keeps a $ or backslash in the body literal.
			m.appendReplacement(sbTemp, Matcher.quoteReplacement(newStr));
		}
		m.appendTail(sbTemp);

		return sbTemp.toString();
	}
}
