/*
 * Keeps the banip table in step with a newline-separated list of IP entries posted by an
 * administrator, and reads the table back as text. setNoRegIP trims each line, inserts each
 * non-blank entry that countReserveIP finds absent, then deletes rows matching none of the posted
 * entries. The entry being handled is passed through the reserveIP field, which countReserveIP
 * reads. An empty list clears the table.
 */
package com.lannotro.forum.admin;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class NoRegIP {
	private String reserveContent = "";
	/**
	 * Current entry, shared with countReserveIP and reused by getReserveIP to build its result.
	 */
	private String reserveIP = "";

	// 设置禁用IP
	public void setNoRegIP(HttpServletRequest request)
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
				List<String> keepIPs = new ArrayList<String>();
				String delete = "delete from banip where";
				for (int i = 0; i < reserveArray.length; i++) {
					// Entries are compared as exact trimmed strings, so any difference in spelling
					// or spacing inside an entry makes it a separate row.
					reserveIP = reserveArray[i].trim();
					if (!reserveIP.equals("")) {
						// The delete clause gains one "banip!=?" per kept entry, joined with
						// "and", bound in keepIPs order.
						if (delete.endsWith(" where"))
							delete += " banip!=?";
						else
							delete += " and banip!=?";
						keepIPs.add(reserveIP);
						// Inserting only on a zero count avoids duplicate rows for entries already
						// present or repeated in the input.
						if (countReserveIP() == 0) {
							insertConn = new DBConnect(
									"insert into banip (banip) values (?)");
							insertConn.setString(1, reserveIP);
							insertConn.executeUpdate();
							insertConn.close();
						}
					}
				}
				// With no non-blank lines the where clause is incomplete, so the whole table is
				// cleared; otherwise entry i binds placeholder i+1.
				deleteConn = new DBConnect(keepIPs.isEmpty() ? "delete from banip" : delete);
				for (int i = 0; i < keepIPs.size(); i++) {
					deleteConn.setString(i + 1, keepIPs.get(i));
				}
				deleteConn.executeUpdate();
				deleteConn.close();

			} else
				myConn.executeUpdate("delete from banip");
			myConn.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (myConn != null) myConn.close();
			if (insertConn != null) insertConn.close();
			if (deleteConn != null) deleteConn.close();
		}
	}

	// 统计同样的预留IP的数量
	private int countReserveIP() throws DBConnectException {
		DBConnect myConn = null;
		try {
			myConn = new DBConnect(
					"select count(*) from banip where banip=?");
			myConn.setString(1, reserveIP);
			myConn.executeQuery();
			if (myConn.next()) {
				// First row holds the count; no row means 0.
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

	// 取得禁用IP
	public String getReserveIP() throws DBConnectException {
		try {
			DBConnect myConn = new DBConnect("select banip from banip");
			myConn.executeQuery();
			reserveIP = "";
			while (myConn.next()) {
				// Each entry is newline-terminated, the same format setNoRegIP reads.
				reserveIP += (myConn.getString(1) + "\n");
			}
			myConn.close();
			return (reserveIP);
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}
}
