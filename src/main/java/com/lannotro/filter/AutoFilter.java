/*
 * Wraps each web-style address in the inherited text in [url]...[/url] tags, with convertString
 * handing the work to autoURLConverter; the main method prints a sample before and after.
 */
package com.lannotro.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoFilter extends LyBBSFilter {

	public AutoFilter(String s) {
		super(s);
	}

	public AutoFilter() {
		super();
	}

	public String convertString() {
		return autoURLConverter();
	}

	//wrap all kinds of URL addresses in [url] tags
	public String autoURLConverter() {
		String pattern = "((https?|ftp|gopher|news|telnet)://|www\\.)([^ \\r\\n\\(\\)\\*\\^\\$!`\"'\\|\\[\\]\\{\\}&;<>]*)";
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(s);
		StringBuffer sbTemp = new StringBuffer();

		boolean result = m.find();
		String tempStr;
		while (result == true) {
			tempStr = m.group(0);
			if (tempStr != null) {
				String newUrlStr = new StringBuffer().append("[url]").append(
						m.group(0)).append("[/url]").toString();
				// quoteReplacement stops a backslash in the address from being read as a group
				// reference.
				m.appendReplacement(sbTemp, Matcher.quoteReplacement(newUrlStr));
			}
			result = m.find();
		}
		// Copies the text after the last match, which would otherwise be dropped.
		m.appendTail(sbTemp);
		return sbTemp.toString();
	}


	public static void main(String[] args) {
		String text = "主页=www.forum.example 我们";
		System.out.println(text);
		AutoFilter urlFilter = new AutoFilter(text);
		System.out.println(urlFilter.getFilterString());
	}
}
