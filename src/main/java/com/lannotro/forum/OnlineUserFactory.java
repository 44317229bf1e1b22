/*
 * Runs a caller-supplied query and turns each result row into an OnlineUser, keeping result order;
 * an empty result gives an empty list.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

public class OnlineUserFactory {

	public static ArrayList getOnlineUserFactory(String querySql) throws DBConnectException {
		DBConnect dbcon = null;
		try {
			dbcon = new DBConnect(querySql);
			ArrayList onlineUsers = new ArrayList();
			dbcon.executeQuery();
			// Columns are read by position, so the query must select, in order: user id, board id,
			// user mode, name, hidden flag, login time, last active time. Each OnlineUser built
			// here may run its own board-name query.
			while (dbcon.next()) {
				int userID = dbcon.getInt(1);
				int dbId = dbcon.getInt(2);
				int userMode = dbcon.getInt(3);
				String userName = dbcon.getString(4);
				String hidden = dbcon.getString(5);
				String loginTime = dbcon.getString(6);
				String lastActiveTime = dbcon.getString(7);
				OnlineUser onlineUser = new OnlineUser(userID, dbId, userMode, userName, hidden, loginTime, lastActiveTime);
				onlineUsers.add(onlineUser);
			}
			dbcon.close();
			return onlineUsers;
		} catch (Exception exception) {
			throw new DBConnectException(exception.getMessage());		
		} finally {
			if (dbcon != null) dbcon.close();
		}
	}

}
