/*
 * Prints a sample [code] block holding line breaks and a tab, then the result of passing it
 * through ForumFilter by the name CodeFilter.
 */
package com.lannotro.filter;

import com.lannotro.forum.ForumFilter;

public class LyBBSTest {
	public LyBBSTest() {
	}

	public static void main(String[] args) {
		String text =
				"[code]JkWorkersFile \nE:/server/tomcat/conf/workers2.properties\nJkLogFile logs/mod_jk.log\nJkLogLevel info\nJkLogStampFormat ()\t/t \nJkMount /*.jsp ajp13\nJkMount /servlet/* ajp13\n[/code]";

		System.out.println(text);
		ForumFilter fc = new ForumFilter(text);
		System.out.println(fc.getFilterString("CodeFilter"));
	}
}
