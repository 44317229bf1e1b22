/*
 * Rewrites each [code]...[/code] span in the inherited text s as an HTML pre block and leaves the
 * inner text unchanged.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组件功能：把 [code] 标签中的文字按原样显示在预格式化的块中
 */
public class CodeFilter extends LyBBSFilter {

	public CodeFilter(String s) {
		super(s);
	}

	public CodeFilter() {
		super();
	}

	public String convertString() {
		return CodeConverter();
	}

	public String CodeConverter() {
		// The lazy .*? ends each span at the nearest closing tag, so [code]a[/code]b[code]c[/code]
		// gives two blocks; DOTALL lets a span cross line breaks.
		String pattern = "\\[code\\](.*?)\\[\\/code\\]";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();
		while (m.find()) {
			String newStr = new StringBuffer().append("<pre>").append(m.group(1)).
					append("</pre>").toString();
			// quoteReplacement stops a $ or backslash in the captured text from being read as a
			// group reference.
			m.appendReplacement(sbTemp, Matcher.quoteReplacement(newStr));
		}
		m.appendTail(sbTemp);

		return sbTemp.toString();
	}
}
