/*
 * Contract for a filter that takes input text and returns its converted form.
 */
package com.lannotro.filter;

public interface LyBBS {
	//从输入的字符串转换成过滤好的字符串
	public String convertString();

	//设置需要输入的字符串
	public void setString(String inputString);

	//获得需要转换的字符串
	public String getInputString();

	//获得转换好的字符串
	public String getFilterString();
}
