package com.lannotro.forum;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * UserException用于提示用户操作中出现的错误。
 */
public class UserException extends Exception {

	/**
	 * Held here rather than through Throwable's cause. The message-only constructors leave it
	 * null.
	 */
	private Throwable cause = null;	// 用户操作出现的异常。

	/**
	 * 缺省的构造函数。
	 */
	public UserException() {
		super();
	}

	/**
	 * 缺省的构造函数，带了异常说明。
	 */
	public UserException(String message) {
		super(message);
	}

	/**
	 * 构造一个新的 UserException，带了原始异常。
	 * @param cause    用户操作出现的异常。
	 */
	public UserException(Throwable cause) {
		super();
		this.cause = cause;
	}

	/**
	 * 构造一个新的 UserException，带了原始异常和自定义消息。
	 * @param message  消息字符串。
	 * @param cause    用户操作出现的异常。
	 */
	public UserException(String message, Throwable cause) {
		super(message);
		this.cause = cause;
	}

	/**
	 * 打印含有自定义消息的异常堆栈。
	 */
	public Throwable getCause() {
		return cause;
	}

	/**
	 * Prints this trace, then the cause's trace when one was given.
	 */
	public void printStackTrace() {
		super.printStackTrace();
		if (cause != null)
			cause.printStackTrace();
	}

	/**
	 * 按照指定的输出流，打印含有自定义消息的异常堆栈。
	 * @param ps    打印路径。
	 */
	public void printStackTrace(PrintStream ps) {
		super.printStackTrace(ps);
		if (cause != null)
			cause.printStackTrace(ps);
	}

	/**
	 * 按照指定的输出流，打印含有自定义消息的异常堆栈。
	 * @param pw    打印路径。
	 */
	public void printStackTrace(PrintWriter pw) {
		super.printStackTrace(pw);
		if (cause != null)
			cause.printStackTrace(pw);
	}

}
