/*
 * Checked exception thrown by the cookie writer. It keeps its own cause field, which getCause
 * returns, and each printStackTrace overload prints the cause's trace after its own.
 */
package com.lannotro.forum;

import java.io.PrintStream;
import java.io.PrintWriter;

/***
 * ForumCookieUnsupportedException 浏览器不支持cookie
 */
public class ForumCookieUnsupportedException extends Exception {
    /**
     * Kept here rather than passed to the superclass, so it is reported only through the overrides
     * below.
     */
    private Throwable cause = null;

    public ForumCookieUnsupportedException() {
    }

    public ForumCookieUnsupportedException(String msg) {
        super(msg);
    }

    /**
     * Calls super() with no message, so getMessage returns null for exceptions built this way.
     */
    public ForumCookieUnsupportedException(Throwable cause) {
        super();
        this.cause = cause;
    }

    public ForumCookieUnsupportedException(String msg, Throwable cause) {
        super(msg);
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }

    /**
     * Prints this trace first, then the cause's trace if there is one, because the superclass does
     * not know this cause field.
     */
    public void printStackTrace() {
        super.printStackTrace();
        if (cause != null) {
            cause.printStackTrace();
        }
    }

    public void printStackTrace(PrintStream printStream) {
        super.printStackTrace(printStream);
        if (cause != null) {
            cause.printStackTrace(printStream);
        }
    }

    public void printStackTrace(PrintWriter printWriter) {
        super.printStackTrace(printWriter);
        if (cause != null) {
            cause.printStackTrace(printWriter);
        }
    }
}
