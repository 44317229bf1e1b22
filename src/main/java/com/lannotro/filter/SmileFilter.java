/*
 * Replaces each [em=name] tag in the inherited text with an image from emot/ whose file name is
 * em, the tag's word and .gif.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileFilter extends LyBBSFilter {

	public SmileFilter(String s) {
		super(s);
	}

	public SmileFilter() {
		super();
	}

	public String convertString() {
		return SmileConverter();
	}

	public String SmileConverter() {
		// \w+ takes only letters, digits and underscores, so [em=01] becomes <img
		// src=emot/em01.gif> while [em=a b] stays as it is.
		String pattern = "(\\[em=(\\w+)\\])";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();
		boolean result = m.find();
		while (result == true) {
			String newImgStr = new StringBuffer()
					.append("<img src=emot/em").append(m.group(2)).
					append(".gif>").toString();
			m.appendReplacement(sbTemp, Matcher.quoteReplacement(newImgStr));
			result = m.find();
		}
		m.appendTail(sbTemp);

		return sbTemp.toString();
	}
}
