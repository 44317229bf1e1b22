/*
 * Wraps one pooled JDBC connection together with a plain statement or a prepared statement and the
 * latest result set, and passes reads, writes, batches and cursor moves through to them. A
 * constructor calls init to borrow the connection, then builds either the plain statement or the
 * prepared statement. Callers then execute, read rows through the cursor and getter methods, and
 * must call close to return the connection. All state lives in instance fields, so one instance
 * serves one caller at a time, and each executeQuery replaces the previous result set.
 */
package com.lannotro.db.mysql;

import com.codestudio.sql.PoolMan;
import com.lannotro.util.LyBBSConfiguration;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.MissingResourceException;

public class DBConnect
{
	private Connection connection;
	private Statement statement;
	private PreparedStatement preparedStatement;
	private ResultSet resultSet;
	private ResultSetMetaData resultSetMetaData;
	/**
	 * Contact address put into error messages; init overwrites it from configuration only after a
	 * pool lookup has failed.
	 */
	private String adminEmail="admin@forum.example";

	/**
	 * An empty pool name selects the pool "jndi-lybbs". If the lookup or getConnection fails, the
	 * configured contact address is loaded before the HTML error message is built; if loading the
	 * configuration fails too, that error is ignored and the default address is used.
	 */
	void init(String connectionPoolName) throws DBConnectException,
		MissingResourceException, SQLException
	{
		try
		{
			// get connection from pool
			this.connection = PoolMan.findDataSource(connectionPoolName.equals("") ? "jndi-lybbs" : connectionPoolName).getConnection();
		}
		catch(Exception exception) {
			try
			{
				// setting up configuration
				LyBBSConfiguration configuration = new LyBBSConfiguration();
				configuration.loadConfiguration();
				this.adminEmail = configuration.getEmailIfConnectionFailed();
			}
			catch(Exception e1) {}
			// The original cause goes only to stderr and into the message text; it is not chained
			// to the thrown exception.
			System.err.println(exception.toString());
			throw new DBConnectException("<h5>"
			+ "【"
			+ "Database Connection Failed! Please contact to "
			+ this.adminEmail
			+ "】</h5>"
			+ "ErrorInfo："
			+exception.getMessage());
		}
	}

	/**
	 * Builds only the plain statement, so the caller runs SQL through executeQuery(String),
	 * executeUpdate(String) or insert plus executeBatch(false).
	 */
	public DBConnect() throws DBConnectException, SQLException
	{
		try
		{
			init("");
			statement = connection.createStatement();
		}
		catch(Exception exception)
		{
			// Releases whatever init already opened before the error is rethrown as a
			// DBConnectException that keeps only the message.
			close();
			throw new DBConnectException(exception.getMessage());
		}
	}

	/**
	 * The type and concurrency go to createStatement; a scrollable type is needed for first, last,
	 * previous and getRow to work.
	 */
	public DBConnect(int type,int concurrency) throws DBConnectException,SQLException
	{
		try
		{
			init("");
			statement = connection.createStatement(type,concurrency);
		}
		catch(Exception exception)
		{
			close();
			throw new DBConnectException(exception.getMessage());
		}
	}

	/**
	 * Builds only the prepared statement; statement stays null, so executeQuery(String) does
	 * nothing on such an instance.
	 */
	public DBConnect(String query) throws DBConnectException, SQLException
	{
		try
		{
			init("");
			prepareStatement(query);
		}
		catch(Exception exception)
		{
			close();
			throw new DBConnectException(exception.getMessage());
		}
	}

	/**
	 * Unlike the other constructors, the pool is chosen by the caller, and an empty name still
	 * falls back to the default pool.
	 */
	public DBConnect(String query,String connectionPoolName) throws Exception
	{
		try
		{
			connection = null;
			statement = null;
			preparedStatement = null;
			init(connectionPoolName);
			prepareStatement(query);
		}
		catch(Exception exception)
		{
			close();
			throw new DBConnectException(exception.getMessage());
		}
	}

	/**
	 * Prepared statement with a chosen cursor type, for parameterised queries whose results must
	 * be scrolled or counted with getRow.
	 */
	public DBConnect(String query,int type,int concurrency) throws DBConnectException,SQLException
	{
		try
		{
			init("");
			prepareStatement(query,type,concurrency);
		}
		catch(Exception exception)
		{
			close();
			throw new DBConnectException(exception.getMessage());
		}
	}

	/**
	 * Replaces any earlier prepared statement without closing it, so an instance can prepare a new
	 * query on the same connection.
	 */
	public void prepareStatement(String query) throws DBConnectException, SQLException
	{
		preparedStatement = connection.prepareStatement(query);
	}

	public void prepareStatement(String query,int type,int concurrency) throws DBConnectException,SQLException
	{
		preparedStatement = connection.prepareStatement(query,type,concurrency);
	}

	/**
	 * Does nothing when no plain statement exists; resultSet then keeps its previous value, or
	 * stays null, and the next cursor call fails.
	 */
	public void executeQuery(String query) throws DBConnectException, SQLException
	{
		if(statement != null)
			resultSet = statement.executeQuery(query);
	}

	public void executeQuery() throws DBConnectException, SQLException
	{
		if(preparedStatement != null)
			resultSet = preparedStatement.executeQuery();
	}

	/**
	 * Returns the driver's affected-row count. On failure the SQL text and the error go to stderr,
	 * and the caller gets only the contact message.
	 */
	public int executeUpdate(String query) throws DBConnectException, SQLException
	{
		int i = 0;

		try
		{
			i = statement.executeUpdate(query);
		}
		catch(Exception exception)
		{
			System.err.println("ExecuteUpdate error: " + exception.getMessage());
			System.err.println("ErrorUpdateSQL: " + query);
			throw new DBConnectException("<h5>"
			+ "【"
			+ "Database Update Failed! Please contact to "
			+ getEmailIfConnectionFailed()
			+ "】</h5>");
		}
		return i;
	}

	/**
	 * Same contract as executeUpdate(String), but it runs the prepared statement with the
	 * parameters set at that point; the stack trace is printed instead of the SQL.
	 */
	public int executeUpdate() throws DBConnectException, SQLException
	{
		int i = 0;

		try
		{
			i = preparedStatement.executeUpdate();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			throw new DBConnectException("<h5>"
			+ "【"
			+ "Database Update Failed! Please contact to "
			+ getEmailIfConnectionFailed()
			+ "】</h5>");
		}
		return i;
	}
	
	
	public String getEmailIfConnectionFailed() throws DBConnectException, SQLException
	{
		return adminEmail;
	}

	/**
	 * Queues the SQL on the plain statement; nothing reaches the database until
	 * executeBatch(false).
	 */
	public void insert(String query) throws DBConnectException, SQLException
	{
		statement.addBatch(query);
	}

	public void addBatch() throws DBConnectException, SQLException
	{
		preparedStatement.addBatch();
	}

	/**
	 * Returns the number of commands in the batch, not the rows changed. For example, three queued
	 * inserts give 3 whatever each one affected.
	 */
	public int executeBatch(boolean prepared) throws DBConnectException, SQLException
	{
		if(prepared)
		{
			int[] i = preparedStatement.executeBatch();
			return i.length;
		}
		else
		{
			int[] i = statement.executeBatch();
			return i.length;
		}
	}

	/**
	 * The nested finally blocks close the result set, then the statement, then the prepared
	 * statement, then the connection, so a failure in one close still lets the later closes run.
	 * An exception is printed and not thrown. A field is cleared only after it closes without
	 * error, so a second call after a clean close does nothing.
	 */
	public void close()
	{
		try
		{
			try
			{
				if(resultSet != null)
				{
					resultSet.close();
					resultSet = null;
				}
			}
			finally
			{
				try
				{
					if(statement != null)
					{
						statement.close();
						statement = null;
					}
				}
				finally
				{
					try
					{
						if(preparedStatement != null)
						{
							preparedStatement.close();
							preparedStatement = null;
						}
					}
					finally
					{
						if(connection != null)
						{
							connection.close();
							connection = null;
						}
					}
				}
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Any failure, including a NullPointerException when no query has run, is turned into the same
	 * HTML hint, and the cause is dropped. The other cursor methods below follow this pattern.
	 */
	public boolean next() throws DBConnectException, SQLException
	{
		try
		{
			return resultSet.next();
		}
		catch(Exception exception)
		{
		}
		throw new DBConnectException("<h5>"
		+ "【"
		+ "Database Query Failed! Are you sure you have done executeQuery?"
		+ "】</h5>");
	}

	public boolean previous() throws DBConnectException,SQLException
	{
		try
		{
			return resultSet.previous();
		}
		catch(Exception exception)
		{
		}
		throw new DBConnectException("<h5>"
		+ "【"
		+ "Database Query Failed! Are you sure you have done executeQuery?"
		+ "】</h5>");
	}

	public boolean first() throws DBConnectException,SQLException
	{
		try
		{
			return resultSet.first();
		}
		catch(Exception exception)
		{
		}
		throw new DBConnectException("<h5>"
		+ "【"
		+ "Database Query Failed! Are you sure you have done executeQuery?"
		+ "】</h5>");
	}

	public boolean last() throws DBConnectException,SQLException
	{
		try
		{
			return resultSet.last();
		}
		catch(Exception exception)
		{
		}
		throw new DBConnectException("<h5>"
		+ "【"
		+ "Database Query Failed! Are you sure you have done executeQuery?"
		+ "】</h5>");
	}

	public boolean isFirst() throws DBConnectException,SQLException
	{
		try
		{
			return resultSet.isFirst();
		}
		catch(Exception exception)
		{
		}
		throw new DBConnectException("<h5>"
		+ "【"
		+ "Database Query Failed! Are you sure you have done executeQuery?"
		+ "】</h5>");
	}

	public boolean isLast() throws DBConnectException,SQLException
	{
		try
		{
			return resultSet.isLast();
		}
		catch(Exception exception)
		{
		}
		throw new DBConnectException("<h5>"
		+ "【"
		+ "Database Query Failed! Are you sure you have done executeQuery?"
		+ "】</h5>");
	}

	public boolean isBeforeFirst() throws DBConnectException,SQLException
	{
		try
		{
			return resultSet.isBeforeFirst();
		}
		catch(Exception exception)
		{
		}
		throw new DBConnectException("<h5>"
		+ "【"
		+ "Database Query Failed! Are you sure you have done executeQuery?"
		+ "】</h5>");
	}

	public boolean isAfterLast() throws DBConnectException, SQLException
	{
		try
		{
			return resultSet.isAfterLast();
		}
		catch(Exception exception)
		{
		}
		throw new DBConnectException("<h5>"
		+ "【"
		+ "Database Query Failed! Are you sure you have done executeQuery?"
		+ "】</h5>");
	}

	/**
	 * Moves the cursor to the last row and returns that row's number, which is the row count. For
	 * example, with 5 rows it returns 5, and with none last() is false and getRow gives 0. The
	 * caller's cursor position is lost, and a forward-only result set fails in last().
	 */
	public int getRow() throws DBConnectException, SQLException
	{
		last();
		return resultSet.getRow();
	}

	/**
	 * Reads the metadata of the current result set each time, so the column calls below always
	 * describe the latest query.
	 */
	public void getMetaData() throws DBConnectException, SQLException
	{
		resultSetMetaData = resultSet.getMetaData();
	}

	public int getColumnCount() throws DBConnectException, SQLException
	{
		getMetaData();
		return resultSetMetaData.getColumnCount();
	}

	/**
	 * Column indexes start at 1, as in JDBC.
	 */
	public String getColumnName(int i) throws DBConnectException,SQLException
	{
		getMetaData();
		return resultSetMetaData.getColumnName(i);
	}

	public boolean getBoolean(int i) throws DBConnectException,SQLException
	{
		return resultSet.getBoolean(i);
	}

	public boolean getBoolean(String s) throws DBConnectException,SQLException
	{
		return resultSet.getBoolean(s);
	}

	public byte getByte(int i) throws DBConnectException,SQLException
	{
		return resultSet.getByte(i);
	}

	public byte getByte(String s) throws DBConnectException,SQLException
	{
		return resultSet.getByte(s);
	}

	public byte[] getBytes(int i) throws DBConnectException,SQLException
	{
		return resultSet.getBytes(i);
	}

	public byte[] getBytes(String s) throws DBConnectException,SQLException
	{
		return resultSet.getBytes(s);
	}

	public Date getDate(int i) throws DBConnectException,SQLException
	{
		return resultSet.getDate(i);
	}

	public Date getDate(String s) throws DBConnectException,SQLException
	{
		return resultSet.getDate(s);
	}

	/**
	 * Reads the column as a timestamp and wraps its milliseconds in a Time, so the date part is
	 * kept inside the value; for example 2:30 pm on some day becomes a Time holding that full
	 * instant. SQL NULL returns null.
	 */
	public Time getTime(int i) throws DBConnectException,SQLException
	{
		java.sql.Timestamp timestamp = resultSet.getTimestamp(i);
		return timestamp == null ? null : new Time(timestamp.getTime());
	}

	public Time getTime(String s) throws DBConnectException,SQLException
	{
		java.sql.Timestamp timestamp = resultSet.getTimestamp(s);
		return timestamp == null ? null : new Time(timestamp.getTime());
	}

	public double getDouble(int i) throws DBConnectException,SQLException
	{
		return resultSet.getDouble(i);
	}

	public double getDouble(String s) throws DBConnectException,SQLException
	{
		return resultSet.getDouble(s);
	}

	public float getFloat(int i) throws DBConnectException,SQLException
	{
		return resultSet.getFloat(i);
	}

	public float getFloat(String s) throws DBConnectException,SQLException
	{
		return resultSet.getFloat(s);
	}

	public int getInt(int i) throws DBConnectException,SQLException
	{
		return resultSet.getInt(i);
	}

	public int getInt(String s) throws DBConnectException,SQLException
	{
		return resultSet.getInt(s);
	}

	public long getLong(int i) throws DBConnectException, SQLException
	{
		return resultSet.getLong(i);
	}

	public long getLong(String s) throws DBConnectException, SQLException
	{
		return resultSet.getLong(s);
	}

	public short getShort(int i) throws DBConnectException, SQLException
	{
		return resultSet.getShort(i);
	}

	public short getShort(String s) throws DBConnectException, SQLException
	{
		return resultSet.getShort(s);
	}

	public String getString(int i) throws DBConnectException,SQLException,java.io.UnsupportedEncodingException
	{
		return resultSet.getString(i);
	}

	public String getString(String s) throws DBConnectException,SQLException,java.io.UnsupportedEncodingException
	{
		return resultSet.getString(s);
	}

	/**
	 * Parameter indexes start at 1 and apply to the current prepared statement; values stay set
	 * until clearParameters or a new prepareStatement.
	 */
	public void setBoolean(int index, boolean value)
		throws DBConnectException, SQLException
	{
		preparedStatement.setBoolean(index, value);
	}

	public void setByte(int index, byte value)
		throws DBConnectException, SQLException
	{
		preparedStatement.setByte(index, value);
	}

	public void setBytes(int index, byte bs[])
		throws DBConnectException, SQLException
	{
		preparedStatement.setBytes(index, bs);
	}

	public void setDate(int index, Date date)
		throws DBConnectException, SQLException
	{
		preparedStatement.setDate(index, date);
	}

	public void setTime(int index, Time time)
		throws DBConnectException, SQLException
	{
		preparedStatement.setTime(index, time);
	}

	public void setShort(int index, short value)
		throws DBConnectException, SQLException
	{
		preparedStatement.setShort(index, value);
	}

	public void setInt(int index, int value)
		throws DBConnectException, SQLException
	{
		preparedStatement.setInt(index, value);
	}

	public void setLong(int index, long value)
		throws DBConnectException, SQLException
	{
		preparedStatement.setLong(index, value);
	}

	public void setFloat(int index, float value)
		throws DBConnectException, SQLException
	{
		preparedStatement.setFloat(index, value);
	}

	public void setDouble(int index, double value)
		throws DBConnectException, SQLException
	{
		preparedStatement.setDouble(index, value);
	}

	public void setString(int index, String value)
		throws DBConnectException, SQLException, java.io.UnsupportedEncodingException
	{
		preparedStatement.setString(index, value);
	}

	/**
	 * Unlike the other setters, this wraps the SQLException into a DBConnectException that keeps
	 * only its message.
	 */
	public void clearParameters() throws DBConnectException
	{
		try
		{
			preparedStatement.clearParameters();
		}
		catch(java.sql.SQLException sqlexception)
		{
			throw new DBConnectException(sqlexception.getMessage());
		}
	}

}
