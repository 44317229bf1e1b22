/*
 * Sends one email with the posted subject and content to each address in a group chosen by the
 * sendTo parameter: online, admin or all. Each group's addresses arrive as one comma-separated
 * string, which is split and passed one at a time to sendOne through the shared email field. Both
 * subject and content must be non-empty, and any other sendTo value sends nothing. For the admin
 * and all groups, setCookieID must be called first because its value is passed to their lookups.
 */
package com.lannotro.forum.admin;

import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.forum.Admin;
import com.lannotro.forum.ForumMsgFactory;
import com.lannotro.forum.User;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class MailMembers {
	// 发送邮件标题和内容
	private String subject = "";
	private String content = "";

	// 邮件地址
	private String email = "";
	// 发送目标用户
	private String sendTo = "";

	private String cookieName = "";
	private String cookieID = "";

	// 发送邮件
	public void sendMailMembers(HttpServletRequest request)
			throws DBConnectException {
		try {
			subject = ParameterUtils.getString(request, "subject");
			content = ParameterUtils.getString(request, "content");
			sendTo = ParameterUtils.getString(request, "sendTo");
			// Emptiness is checked before toQuoteMark runs, and the thrown message survives the
			// rewrap in the catch below.
			if (subject.equals("") || content.equals("")) {
				throw new DBConnectException("邮件的标题和内容都不能空！");
			} else {
				subject = StringUtils.toQuoteMark(subject);
				content = StringUtils.toQuoteMark(content);
				if (sendTo.equals("online")) {
					String[] emailArray = new ForumMsgFactory().getOnlineEmail()
							.split(",");
					// sendOne reads the email field, so it is assigned before each call; an
					// exception on one address ends the loop and skips the rest.
					for (int i = 0; i < emailArray.length; i++) {
						email = emailArray[i];
						sendOne();
					}
				} else if (sendTo.equals("admin")) {
					String[] emailArray = new Admin().getAllAdminEmail(cookieID)
							.split(",");
					for (int i = 0; i < emailArray.length; i++) {
						email = emailArray[i];
						sendOne();
					}
				} else if (sendTo.equals("all")) {
					String[] emailArray = new User().getAllUserEmail(cookieID)
							.split(",");
					for (int i = 0; i < emailArray.length; i++) {
						email = emailArray[i];
						sendOne();
					}
				}
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	// 发送一份邮件
	private void sendOne() throws DBConnectException {
		try {
			SendEmail sendObj = new SendEmail();
			// Blank entries, such as the single "" from splitting an empty list, and strings
			// without @ are skipped silently.
			if (!email.equals("") && email.indexOf('@') != -1) {
				sendObj.setSendTo(email);
				sendObj.setSubject(subject);
				sendObj.setContent(content);
				sendObj.sendMail();
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	public void setCookieID(String cookieID) {
		this.cookieID = cookieID;
	}

	public void setCookieName(String cookieName) {
		this.cookieName = cookieName;
	}
}
