/*
 * Stores a short message with the posted title and body once for each recipient in the webqq
 * table, choosing recipients by sendTo: online, admin or all. Each group's names come back as a
 * comma-separated string that is split and passed to insertMsg. The stored sender is cookieName,
 * so setCookieName, and setCookieID for admin or all, must be called before sendMassMsg. Title and
 * body must both be non-empty; an unknown sendTo stores nothing.
 */
package com.lannotro.forum.admin;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.forum.Admin;
import com.lannotro.forum.ForumMsgFactory;
import com.lannotro.forum.User;
import com.lannotro.util.ParameterUtils;

import javax.servlet.http.HttpServletRequest;

public class MassMsg {
	private String msgTitle = "";
	private String msgMessage = "";
	private String sendTo = "";

	private String cookieName = "";
	private String cookieID = "";

	// 发送短消息
	public void sendMassMsg(HttpServletRequest request)
			throws DBConnectException {
		try {
			msgTitle = ParameterUtils.getString(request, "msgTitle");
			msgMessage = ParameterUtils.getString(request, "msgMessage");
			sendTo = ParameterUtils.getString(request, "sendTo");
			if (msgTitle.equals("") || msgMessage.equals("")) {
				// The catch below rewraps this exception and keeps its message.
				throw new DBConnectException("短消息标题和内容都不能空！");
			} else {
				if (sendTo.equals("online")) {
					String[] nameArray = new ForumMsgFactory().getOnlineName()
							.split(",");
					// If the list string is empty, split yields one empty name and insertMsg still
					// runs for it.
					for (int i = 0; i < nameArray.length; i++) {
						insertMsg(nameArray[i]);
					}
				} else if (sendTo.equals("admin")) {
					String[] adminArray = new Admin().getAllAdmin(cookieID)
							.split(",");
					for (int i = 0; i < adminArray.length; i++) {
						insertMsg(adminArray[i]);
					}
				} else if (sendTo.equals("all")) {
					String[] nameArray = new User().getAllUser(cookieID)
							.split(",");
					for (int i = 0; i < nameArray.length; i++) {
						insertMsg(nameArray[i]);
					}
				}
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Each recipient gets its own insert, with sendat taken from the database's now() and
	 * operation fixed to 'get'. An exception here propagates to sendMassMsg and stops the
	 * remaining recipients.
	 */
	private void insertMsg(String toName) throws Exception {
		DBConnect myConn = new DBConnect(
				"insert into webqq (fromname,toname,title,message,sendat,operation) values (?,?,?,?,now(),'get')");
		myConn.setString(1, cookieName);
		myConn.setString(2, toName);
		myConn.setString(3, msgTitle);
		myConn.setString(4, msgMessage);
		myConn.executeUpdate();
		myConn.close();
	}

	public void setCookieID(String cookieID) {
		this.cookieID = cookieID;
	}

	public void setCookieName(String cookieName) {
		this.cookieName = cookieName;
	}
}
