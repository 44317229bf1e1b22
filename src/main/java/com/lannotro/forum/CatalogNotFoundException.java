package com.lannotro.forum;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CatalogNotFoundException extends Exception
{
    private Throwable testThrowable = null;
    
    public CatalogNotFoundException()
    {
    }
    
    public CatalogNotFoundException(String message)
    {
        super(message);
    }
    
    public CatalogNotFoundException(Throwable testThrowable)
    {
        this.testThrowable = testThrowable;
    }
    
    public CatalogNotFoundException(String message,Throwable testThrowable)
    {
        super(message);
        this.testThrowable = testThrowable;
    }
    
    public Throwable getCause()
    {
        return testThrowable;
    }

    public void printStackTrace()
    {
        super.printStackTrace();
        if (testThrowable != null)
            testThrowable.printStackTrace();
    }
    
    public void printStackTrace(PrintStream printStream)
    {
        super.printStackTrace(printStream);
        if (testThrowable != null)
            testThrowable.printStackTrace(printStream);
    }
    
    public void printStackTrace(PrintWriter printWriter)
    {
        super.printStackTrace(printWriter);
        if (testThrowable != null)
            testThrowable.printStackTrace(printWriter);
    }
    
}
