/*
 * An exception that keeps its cause in its own field rather than through the Exception
 * constructors. getCause returns that field, and each printStackTrace overload prints this
 * exception's trace and then the cause's trace to the same target.
 */
package com.lannotro.forum;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CatalogNotFoundException extends Exception
{
    private Throwable cause = null;
    
    public CatalogNotFoundException()
    {
    }
    
    public CatalogNotFoundException(String message)
    {
        super(message);
    }
    
    /**
     * No message reaches super here, so getMessage returns null and only the cause field is set.
     */
    public CatalogNotFoundException(Throwable cause)
    {
        this.cause = cause;
    }
    
    public CatalogNotFoundException(String message,Throwable cause)
    {
        super(message);
        this.cause = cause;
    }
    
    public Throwable getCause()
    {
        return cause;
    }

    public void printStackTrace()
    {
        super.printStackTrace();
        if (cause != null)
            cause.printStackTrace();
    }
    
    public void printStackTrace(PrintStream printStream)
    {
        super.printStackTrace(printStream);
        if (cause != null)
            cause.printStackTrace(printStream);
    }
    
    public void printStackTrace(PrintWriter printWriter)
    {
        super.printStackTrace(printWriter);
        if (cause != null)
            cause.printStackTrace(printWriter);
    }
    
}
