/*
 * Converts [sound]address[/sound] blocks in the inherited text into a background-sound element
 * followed by a 16-pixel music icon.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组件功能：将论坛含音乐的代码转换
 */

public class SoundFilter extends LyBBSFilter {

	public SoundFilter(String s) {
		super(s);
	}

	public SoundFilter() {
		super();
	}

	public String convertString() {
		return SoundConverter();
	}

	//转换音乐标签显示格式
	public String SoundConverter() {
		// Group 2 is the address: one character other than a line break, then anything up to the
		// next [.
		String pattern = "(\\[sound\\])(.[^\\[]*)(\\[\\/sound\\])";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();
		boolean result = m.find();
		while (result == true) {
			String url = toUrlAttribute(m.group(2));
			// A null from toUrlAttribute keeps the original block text; otherwise the returned
			// value fills the src attribute.
			String newImgStr = url == null ? m.group(0) : new StringBuffer().append("<bgsound src=\"").
					append(url).append("\" border=0>").
					append("<img src=images/mid.gif width=16 height=16 alt=音乐>").
					toString();
			m.appendReplacement(sbTemp, Matcher.quoteReplacement(newImgStr));
			result = m.find();
		}
		m.appendTail(sbTemp);

		return sbTemp.toString();
	}

}
