package com.lannotro.filter;

/**
 * 是一个论坛文字过滤器的接口
 * 这个接口将针对论坛的各种字母标记做处理
 * 主要用于论坛发帖和回复的字符处理
 */

public interface Filter {
	//设置需要输入的字符串
	public void setInputString(String inputString);
	//获得需要转换的字符串
	public String getInputString();
	//获得转换好的字符串
	public String getFilterString();
}
