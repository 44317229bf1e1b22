/*
 * Runs forum text through filter classes loaded by name from the com.lannotro.filter package. Each
 * filter receives the current outString, and its output becomes the new outString. Filters
 * therefore chain, and repeated calls on one object keep working on already-filtered text. The
 * default chain applies six filters in a fixed order; the other overload applies a single named
 * filter.
 */
package com.lannotro.forum;

import com.lannotro.filter.Filter;

/**
 * 论坛专用过滤程序，调用和实现各种过滤类。
 *
 */
public class ForumFilter {
    /**
     * s keeps the original input, while outString holds the result so far and is what every filter
     * reads.
     */
    String s = "";
    String outString = "";

    /**
     * 构造方法
     *
     * @param s
     *            需要过滤的字符串
     */
    public ForumFilter(String s) {
        this.s = s;
        this.outString = s;
    }

    /**
     * 获得过滤的字符串（使用默认过滤方法）
     *
     * @return String
     */
    public String getFilterString() {
        // Calling this twice runs the whole chain again over the output of the first pass.
        return convertString();
    }

    /**
     * 获得过滤的字符串（使用自定义过滤方法）
     *
     * @return String
     */
    public String getFilterString(String filterName) {
        return convertString(filterName);
    }

    /**
     * 执行自定义过滤程序
     *
     * @param filterName
     *            过滤程序的类名
     * @return 过滤后的字符串
     */
    public String convertString(String filterName) {
        try {
            // The name is appended to the package prefix, so it must be the simple name of a
            // Filter implementation with a public no-argument constructor.
            Filter filter = (Filter)Class.forName("com.lannotro.filter." +
                    filterName).
                    newInstance();
            filter.setInputString(this.outString);
            outString = filter.getFilterString();
        } catch (Exception e) {
            // On any failure, such as a class that is missing or not a Filter, the trace is
            // printed and outString is returned unchanged.
            e.printStackTrace();
        }
        return outString;
    }

    /**
     * 执行默认过滤程序
     *
     * @return 过滤后的字符串
     */
    public String convertString() {
        // Order matters because each filter sees the previous one's output: URLFilter runs first
        // and CodeFilter last.
        String filterName[] = {
                              "URLFilter"
                              , "EmailFilter"
                              , "ColorFilter"
                              , "CssFilter"
                              , "TextStyleFilter"
                              , "CodeFilter"
        };
        for (int i = 0; i < filterName.length; i++) {
            try {
                Class handlerClass = Class.forName(("com.lannotro.filter." +
                        filterName[i]));
                Filter filter = (Filter)handlerClass.newInstance();
                filter.setInputString(this.outString);
                outString = filter.getFilterString();
            } catch (Exception e) {
                // A failing filter is skipped and the chain continues with the text as it stood.
                e.printStackTrace();
            }
        }
        return outString;
    }

    /**
     * Runs the default chain on a sample string mixing bracket tags and HTML, then prints the
     * result.
     */
    public static void main(String[] args) {
        ForumFilter filter = new ForumFilter(
                "[color=#ffffff][url] http://www.forum.example [/url][align=right][email]asdfasdf[/email][/align][/color][img]hello.gif[/img][align=right]<font color=#000066>[此贴子已经被asdf于2002-05-30 17:43:01编辑过]</font>[/align][code]test code[/code]");
        System.out.println(filter.getFilterString());
    }
}
