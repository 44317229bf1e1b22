/*
 * Turns [IMG]address[/IMG] blocks in the inherited text into a linked image that opens in a new
 * window and shrinks, once loaded, when wider than the screen minus 333 pixels.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImgFilter extends LyBBSFilter {

	public ImgFilter(String s) {
		super(s);
	}

	public ImgFilter() {
		super();
	}

	public String convertString() {
		return ImgConverter();
	}

	public String ImgConverter() {

		// Group 2 is one character other than a line break, then anything up to the next [, so the
		// address is never empty.
		String pattern = "(\\[IMG\\])(.[^\\[]*)(\\[\\/IMG\\])";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();
		while (m.find()) {
			String url = toUrlAttribute(m.group(2));
			// When toUrlAttribute gives null, the whole block is put back unchanged.
			if (url == null) {
				m.appendReplacement(sbTemp, Matcher.quoteReplacement(m.group(0)));
				continue;
			}
			String newImgStr = new StringBuffer().append("<a href=\"").
					append(url).append("\" target=\"_blank\">").
					append("<img src=\"").
					append(url).
					append(
							"\" border=0 alt=\"按此在新窗口浏览图片\" onload=\"javascript:if(this.width>screen.width-333)this.width=screen.width-333;\" />").
					append("</a>").
					toString();
			m.appendReplacement(sbTemp, Matcher.quoteReplacement(newImgStr));
		}
		m.appendTail(sbTemp);

		return sbTemp.toString();
	}
}
