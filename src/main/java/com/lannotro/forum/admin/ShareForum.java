/*
 * Adds, edits, deletes and loads rows of the allianceforum table, each holding a forum's name,
 * URL, logo and description. Add and modify both call readForm first, which copies four request
 * parameters into the fields and sets errorInfo when the name or URL is empty. The table is
 * written only while errorInfo is still empty, so callers check getErrorInfo afterwards.
 * getShareForum fills the same fields from a stored row, and the getters return whatever was last
 * read from the form or the table.
 */
package com.lannotro.forum.admin;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

public class ShareForum {
	private int forumId = 0;
	private String allianceName = "";
	private String allianceUrl = "";
	private String allianceLogo = "";
	private String allianceDescription = "";
	/**
	 * Starts empty, and readForm only ever sets it to a message, so once set it keeps that message
	 * for the rest of the instance's life.
	 */
	private String errorInfo = "";
	private String remark = "";

	private void readForm(HttpServletRequest request)
			throws DBConnectException, UnsupportedEncodingException {
		allianceName = ParameterUtils.getString(request,
				"forumAllianceName");
		allianceUrl = ParameterUtils.getString(request, "forumAllianceUrl");
		allianceLogo = ParameterUtils.getString(request,
				"forumAllianceLogo");
		allianceDescription = ParameterUtils.getString(request,
				"forumAllianceDescription");
		// The name is checked before the URL, so when both are empty only the name message is
		// reported; the logo and description may be empty.
		if (allianceName.equals("")) {
			errorInfo = "联盟论坛名不能空！";
		} else if (allianceUrl.equals("")) {
			errorInfo = "联盟论坛网址不能空！";
		}
	}

	public void addShareForum(HttpServletRequest request)
			throws DBConnectException {
		DBConnect myConn = null;
		try {
			readForm(request);
			// A validation error writes nothing and throws nothing, so the caller learns of it
			// only through getErrorInfo.
			if (errorInfo.equals("")) {
				myConn = new DBConnect(
						"insert into allianceforum (forumname,forumurl,weblogo,forumdescription) values (?,?,?,?)");
				myConn.setString(1, allianceName);
				myConn.setString(2, allianceUrl);
				myConn.setString(3, allianceLogo);
				myConn.setString(4, allianceDescription);
				myConn.executeUpdate();
				myConn.close();
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (myConn != null) myConn.close();
		}
	}

	public void modifyShareForum(HttpServletRequest request, int id)
			throws DBConnectException {
		DBConnect myConn = null;
		try {
			readForm(request);
			if (errorInfo.equals("")) {
				myConn = new DBConnect(
						"update allianceforum set forumname=?,forumurl=?,weblogo=?,forumdescription=? where id=?");
				myConn.setString(1, allianceName);
				myConn.setString(2, allianceUrl);
				myConn.setString(3, allianceLogo);
				myConn.setString(4, allianceDescription);
				// id picks the row to change; an id with no row matches nothing.
				myConn.setInt(5, id);
				myConn.executeUpdate();
				myConn.close();
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (myConn != null) myConn.close();
		}
	}

	// 删除联盟论坛
	public void deleteShareForum(int id) throws DBConnectException {
		try {
			// Removes the row with this id; an id with no row matches nothing.
			DBConnect myConn = new DBConnect("delete from allianceforum where id=?");
			myConn.setInt(1, id);
			myConn.executeUpdate();
			myConn.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	// 取得某个联盟论坛的详细资料
	public void getShareForum(int id) throws DBConnectException {
		try {
			DBConnect myConn = new DBConnect(
					"select forumname,forumurl,weblogo,forumdescription from allianceforum where id=?");
			myConn.setInt(1, id);
			myConn.executeQuery();
			// If no row has this id, the fields keep their earlier values from a previous form
			// read or load.
			if (myConn.next()) {
				allianceName = myConn.getString(1);
				allianceUrl = myConn.getString(2);
				allianceLogo = myConn.getString(3);
				allianceDescription = myConn.getString(4);
			}
			myConn.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	public String getErrorInfo() {
		return (errorInfo);
	}

	public String getForumAllianceName() {
		return (allianceName);
	}

	public String getForumAllianceUrl() {
		return (allianceUrl);
	}

	public String getForumAllianceLogo() {
		return (allianceLogo);
	}

	public String getForumAllianceDescription() {
		return (allianceDescription);
	}
}
