/*
 * Holds one online-user row for display and works out where that user is: the constructor stores
 * the passed values and, for a nonzero board id, reads that board's name from the db table as the
 * location.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

public class OnlineUser {

	private int onlineUserID;

	private int dbId;

	private int userMode;

	private String userName = "";

	private String hidden = "";

	private String loginTime = "";

	private String lastActiveTime = "";

	private String location = "";


	public OnlineUser(int onlineUserID, int dbId, int userMode, String userName, String hidden, String loginTime, String lastActiveTime) throws DBConnectException {
		DBConnect dbcon = null;
		try {
			this.onlineUserID = onlineUserID;
			this.dbId = dbId;
			this.userMode = userMode;
			this.userName = userName;
			this.hidden = hidden;
			this.loginTime = loginTime;
			this.lastActiveTime = lastActiveTime;
			// Board id 0 means the forum front page, shown with a fixed label; for other ids a
			// missing db row leaves location as the empty string.
			if (dbId == 0){
				location = "论坛首页";
			} else {
				dbcon = new DBConnect(new StringBuffer().append("select dbname from db where id=").append(dbId).toString());
				dbcon.executeQuery();
				if (dbcon.next())
					location = dbcon.getString(1);
				dbcon.close();
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (dbcon != null) dbcon.close();
		}
	}

	public int getOnlineUserID() {
		return onlineUserID;
	}

	public int getOnlineUserMode() {
		return userMode;
	}

	public String getOnlineUserLocation() {
		return location;
	}

	public String getOnlineUserName() {
		return userName;
	}

	public String getOnlineUserHidden() {
		return hidden;
	}

	public String getOnlineUserLoginTime() {
		return loginTime;
	}

	public String getOnlineUserLastActiveTime() {
		return lastActiveTime;
	}

}
