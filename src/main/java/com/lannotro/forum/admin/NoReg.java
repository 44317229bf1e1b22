/*
 * Keeps the reservename table in step with a newline-separated list of names an administrator
 * posts, and returns the table as the same kind of text. setNoReg trims each line, inserts
 * non-blank ones that countReserveName finds absent, and then deletes all rows that match none of
 * the kept names. The current name travels through the reserveName field, which countReserveName
 * reads, so the field must be set first. An empty submission clears the table.
 */
package com.lannotro.forum.admin;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class NoReg {
	private String reserveContent = "";
	/**
	 * The name being processed, shared with countReserveName; getReserveName also uses it to build
	 * its result.
	 */
	private String reserveName = "";

	// 设置禁用用户名
	public void setNoReg(HttpServletRequest request) throws DBConnectException {
		DBConnect myConn = null;
		DBConnect insertConn = null;
		DBConnect deleteConn = null;
		try {
			reserveContent = ParameterUtils.getString(request,
					"reserveContent");
			myConn = new DBConnect();
			if (!reserveContent.equals("")) {
				String[] reserveArray = reserveContent.split("\n");
				List<String> keepNames = new ArrayList<String>();
				String delete = "delete from reservename where";
				for (int i = 0; i < reserveArray.length; i++) {
					// trim strips spaces and the \r that CRLF input leaves after splitting on \n.
					reserveName = reserveArray[i].trim();
					if (!reserveName.equals("")) {
						// The clause grows by one placeholder per kept name, for example "delete
						// from reservename where reservename!=? and reservename!=?" for two names.
						if (delete.endsWith(" where"))
							delete += " reservename!=?";
						else
							delete += " and reservename!=?";
						keepNames.add(reserveName);
						// Inserting only on a zero count prevents duplicate rows when a name is
						// already stored or appears twice in the input.
						if (countReserveName() == 0) {
							insertConn = new DBConnect(
									"insert into reservename (reservename) values (?)");
							insertConn.setString(1, reserveName);
							insertConn.executeUpdate();
							insertConn.close();
						}
					}
				}
				// When only blank lines were posted, the where clause is incomplete and the table
				// is emptied instead. Otherwise, name i is bound to placeholder i+1 in list order.
				deleteConn = new DBConnect(keepNames.isEmpty() ? "delete from reservename" : delete);
				for (int i = 0; i < keepNames.size(); i++) {
					deleteConn.setString(i + 1, keepNames.get(i));
				}
				deleteConn.executeUpdate();
				deleteConn.close();

			} else
				myConn.executeUpdate("delete from reservename");
			myConn.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (myConn != null) myConn.close();
			if (insertConn != null) insertConn.close();
			if (deleteConn != null) deleteConn.close();
		}
	}

	// 统计同样的预留用户名的数量
	private int countReserveName() throws DBConnectException {
		DBConnect myConn = null;
		try {
			myConn = new DBConnect(
					"select count(*) from reservename where reservename=?");
			myConn.setString(1, reserveName);
			myConn.executeQuery();
			if (myConn.next()) {
				// Returns the count from the first row, or 0 if the query yields no row.
				return (myConn.getInt(1));
			} else {
				return (0);
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			try {
				if (myConn != null) {
					myConn.close();
				}
			} catch (Exception e) {
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	// 取得禁用用户名
	public String getReserveName() throws DBConnectException {
		try {
			DBConnect myConn = new DBConnect("select reservename from reservename");
			myConn.executeQuery();
			reserveName = "";
			while (myConn.next()) {
				// Each row ends with a newline, the format setNoReg splits; an empty table gives
				// "".
				reserveName += (myConn.getString(1) + "\n");
			}
			myConn.close();
			return (reserveName);
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}
}
