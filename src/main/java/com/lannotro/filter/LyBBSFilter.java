/*
 * Base for the text filters: subclasses convert the protected input s, set by a constructor,
 * setString or setInputString, and getFilterString returns their convertString result.
 */
package com.lannotro.filter;

/**
 * 论坛各种过滤器的基类，可以直接使用，也可以由ForumFilter按类名调用
 */
public abstract class LyBBSFilter implements LyBBS, Filter {
	protected String s = "";

	public LyBBSFilter() {
	}

	public LyBBSFilter(String s) {
		this.s = s;
	}

	public abstract String convertString();

	public void setString(String inputString) {
		s = inputString;
	}

	public void setInputString(String inputString) {
		s = inputString;
	}

	public String getInputString() {
		return s;
	}

	public String getFilterString() {
		return convertString();
	}

	//转义引号和尖括号，使文字只能作为引号中的属性值
	protected static String toAttribute(String value) {
		return value.replace("\"", "&quot;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
	}

	//只允许网页地址和不带协议的地址，其它（如javascript:）返回null
	protected static String toUrlAttribute(String url) {
		String rest = url.replace("&#39;", "").replace("&#34;", "").toLowerCase();
		if (!url.matches("(?is)(https?|ftp|gopher|news|telnet)://.*")
				&& (rest.indexOf(':') != -1 || rest.indexOf("&#") != -1 || rest.indexOf("&colon") != -1)) {
			return null;
		}
		return toAttribute(url);
	}
}
