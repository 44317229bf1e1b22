/*
 * Static helpers that read and write cookies. Names and values are URL-encoded in GBK, and the
 * path is "/" so every page of the site receives them.
 */
package com.lannotro.forum;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/***
 * ForumCookie 读写cookie
 */
public class ForumCookie {

    /**
     * Returns the GBK-decoded value of the first cookie with this name. It returns "" when the
     * request has no cookies, the name is null or nothing matches. A decode error is printed and
     * the search goes on. Names are compared as received, while setCookie URL-encodes them, so
     * only names that encode to themselves are found again.
     */
    protected static String getCookieValue(HttpServletRequest request,
                                           String cookieName) {
        Cookie[] cookies = request.getCookies();
        if (cookies == null || cookieName == null) {
            return "";
        }
        for (int i = 0; i < cookies.length; i++) {
            try {
                if (cookies[i].getName().equals(cookieName)) {
                    return URLDecoder.decode(cookies[i].getValue(), "GBK");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Adds a cookie with no max age, so it lasts only for the browser session. Any failure here,
     * including an encoding error, is reported as ForumCookieUnsupportedException with a fixed
     * HTML message.
     */
    protected static void setCookie(HttpServletResponse response,
                                    String cookieName,
                                    String cookieValue) throws
        ForumCookieUnsupportedException {
        try {
            Cookie cookie =
                new Cookie(URLEncoder.encode(cookieName, "GBK"),
                           URLEncoder.encode(cookieValue, "GBK"));
            cookie.setPath("/");
            response.addCookie(cookie);
        } catch (Exception e) {
            throw new ForumCookieUnsupportedException(
                "<h5>Your browser doesn't support Cookie. Please set it supported first.</h5>");
        }
    }

    /**
     * In the servlet API, expiry is in seconds: a positive value keeps the cookie that long, 0
     * tells the browser to delete it, and a negative value makes it a session cookie.
     */
    protected static void setCookie(HttpServletResponse response,
                                    String cookieName,
                                    String cookieValue,
                                    int expiry) throws
        ForumCookieUnsupportedException {
        try {
            Cookie cookie =
                new Cookie(URLEncoder.encode(cookieName, "GBK"),
                           URLEncoder.encode(cookieValue, "GBK"));
            cookie.setMaxAge(expiry);
            cookie.setPath("/");
            response.addCookie(cookie);
        } catch (Exception e) {
            throw new ForumCookieUnsupportedException(
                "<h5>Your browser doesn't support Cookie. Please set it supported first.</h5>");
        }
    }
}
