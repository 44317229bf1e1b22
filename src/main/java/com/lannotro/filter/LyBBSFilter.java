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
}
