/*
 * Loads the lybbs resource bundle and reads the address to notify by mail when a connection fails.
 */
package com.lannotro.util;

import java.util.ResourceBundle;

/**
 * 读取论坛配置文件 lybbs.properties。
 */
public class LyBBSConfiguration
{
	private ResourceBundle bundle;

	/**
	 * Must run before any getter, because bundle stays null until it does.
	 */
	public void loadConfiguration()
	{
		bundle = ResourceBundle.getBundle("lybbs");
	}

	public String getEmailIfConnectionFailed()
	{
		// A missing key throws MissingResourceException.
		return bundle.getString("emailIfConnectionFailed");
	}
}
