/*
 * Checked exception whose message describes a failed database connection or operation.
 */
package com.lannotro.db.mysql;

/**
 * 数据库连接或操作出错时抛出的异常，消息直接显示给用户。
 */
public class DBConnectException extends Exception
{
	public DBConnectException()
	{
		super();
	}

	public DBConnectException(String message)
	{
		super(message);
	}
}
