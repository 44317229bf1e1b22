package com.lannotro.forum;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 没有发现最后一个帖子ID
 */
public class ForumLastPostNotFoundException extends Exception {
 /**
  * This field is separate from Throwable's own cause. getCause below returns it, so a cause passed
  * to these constructors is what callers see.
  */
 private Throwable cause = null;

 /**
  * 构造方法
  */
 public ForumLastPostNotFoundException() {
 }

 /**
  * 构造方法
  * @param message
  *            字符串类型
  */
 public ForumLastPostNotFoundException(String message) {
	 super(message);
 }

 /**
  * 构造方法
  * @param error
  *            Throwable
  */
 public ForumLastPostNotFoundException(Throwable error) {
   // Only the implicit super() runs here, so getMessage returns null for this constructor.
   this.cause = error;
 }

 /**
  * 构造方法
  * @param message
  *            错误信息
  * @param error
  *            Throwable
  */
 public ForumLastPostNotFoundException(String message, Throwable error) {
	 super(message);
   this.cause = error;
 }

 /**
  * 加载堆栈
  */
    public Throwable getCause() {
        return cause;
    }

 public void printStackTrace() {
   // This prints this exception's trace first, then the stored cause's trace as a separate block
   // after it.
   super.printStackTrace();
   if (cause != null) {
     cause.printStackTrace();
   }
 }

 /**
  * 加载堆栈信息
  * @param s
  *            PrintStream
  */
 public void printStackTrace(PrintStream s) {
   super.printStackTrace(s);
   if (cause != null) {
     cause.printStackTrace(s);
   }
 }

 /**
  * 加载堆栈对象
  * @param writer
  *            PrintWriter
  */
 public void printStackTrace(PrintWriter writer) {
   super.printStackTrace(writer);
   if (cause != null) {
     cause.printStackTrace(writer);
   }
 }

}
