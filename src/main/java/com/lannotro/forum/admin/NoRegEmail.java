/*
 * Keeps the reservemail table in step with a newline-separated list of email addresses posted by
 * an administrator, and returns the stored list as text. setNoRegEmail trims each line, inserts
 * every non-blank address that countReserveMail reports missing, and then deletes all rows
 * matching none of the posted addresses. countReserveMail takes its value from the reserveMail
 * field, so that field is set before each call. Posting an empty list removes every row.
 */
package com.lannotro.forum.admin;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class NoRegEmail {
	private String reserveContent = "";
	/**
	 * Address currently processed, read by countReserveMail and reused by getReserveMail as its
	 * result.
	 */
	private String reserveMail = "";

	// 设置禁用邮件地址
	public void setNoRegEmail(HttpServletRequest request)
			throws DBConnectException {
		DBConnect myConn = null;
		DBConnect insertConn = null;
		DBConnect deleteConn = null;
		try {
			reserveContent = ParameterUtils.getString(request,
					"reserveContent");
			myConn = new DBConnect();
			if (!reserveContent.equals("")) {
				String[] reserveArray = reserveContent.split("\n");
				List<String> keepMails = new ArrayList<String>();
				String delete = "delete from reservemail where";
				for (int i = 0; i < reserveArray.length; i++) {
					// trim removes the \r that remains from CRLF line endings after splitting on
					// \n, as well as surrounding spaces.
					reserveMail = reserveArray[i].trim();
					if (!reserveMail.equals("")) {
						// Each kept address adds one "reservemail!=?" joined by "and"; three
						// addresses give three placeholders.
						if (delete.endsWith(" where"))
							delete += " reservemail!=?";
						else
							delete += " and reservemail!=?";
						keepMails.add(reserveMail);
						// The count check stops an address already in the table, or repeated in
						// the input, from being inserted twice.
						if (countReserveMail() == 0) {
							insertConn = new DBConnect(
									"insert into reservemail (reservemail) values (?)");
							insertConn.setString(1, reserveMail);
							insertConn.executeUpdate();
							insertConn.close();
						}
					}
				}
				// An all-blank input leaves the where clause unfinished, so the full table is
				// deleted instead. Otherwise, placeholder i+1 takes keepMails.get(i).
				deleteConn = new DBConnect(keepMails.isEmpty() ? "delete from reservemail" : delete);
				for (int i = 0; i < keepMails.size(); i++) {
					deleteConn.setString(i + 1, keepMails.get(i));
				}
				deleteConn.executeUpdate();
				deleteConn.close();

			} else
				myConn.executeUpdate("delete from reservemail");
			myConn.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (myConn != null) myConn.close();
			if (insertConn != null) insertConn.close();
			if (deleteConn != null) deleteConn.close();
		}
	}

	// 统计同样的预留邮件地址的数量
	private int countReserveMail() throws DBConnectException {
		DBConnect myConn = null;
		try {
			myConn = new DBConnect(
					"select count(*) from reservemail where reservemail=?");
			myConn.setString(1, reserveMail);
			myConn.executeQuery();
			if (myConn.next()) {
				// Count from the first row; 0 if no row is returned.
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

	// 取得禁用邮件地址
	public String getReserveMail() throws DBConnectException {
		try {
			DBConnect myConn = new DBConnect("select reservemail from reservemail");
			myConn.executeQuery();
			reserveMail = "";
			while (myConn.next()) {
				// Newline after each address matches what setNoRegEmail splits; no rows give "".
				reserveMail += (myConn.getString(1) + "\n");
			}
			myConn.close();
			return (reserveMail);
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}
}
