/*
 * Stores, reads and removes string values in the servlet session of a request; each call uses
 * getSession(true), so a session is created when none exists yet.
 */
package com.lannotro.forum;

import javax.servlet.http.HttpServletRequest;

public class ForumSession {

  public ForumSession() {
    super();
  }

  public static void setAttribute(HttpServletRequest httpServletRequest, String key, String value) throws ForumCookieUnsupportedException {

    httpServletRequest.getSession(true).setAttribute(key, value);
  }

  public static String getAttribute(HttpServletRequest httpServletRequest, String key) throws ForumCookieUnsupportedException {

    // A missing key yields an empty string, and non-string values come back through toString.
    Object o = httpServletRequest.getSession(true).getAttribute(key);
    if (o != null) {
      return o.toString();
    } else {
      return "";
    }
  }

  public static void removeAttribute(HttpServletRequest httpServletRequest, String key) throws ForumCookieUnsupportedException {

    Object o = httpServletRequest.getSession(true).getAttribute(key);
    if (o != null) {
      httpServletRequest.getSession(true).removeAttribute(key);
    }
  }
}
