/*
 * Holds one search result: forum id, topic group, title, post time and parent id. It can also
 * fetch the title of the root post of that topic.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

public class ForumSearch {
	private int forumID = 0;
	private int topic = 0;
	private int parentID = 0;
	private String title = "";
	private String postAt = "";

	public ForumSearch() {
	}

	public ForumSearch(int forumID,int topic,String title,String postAt,int parentID) {
		this.forumID = forumID;
		this.topic = topic;
		this.title = title;
		this.postAt = postAt;
		this.parentID = parentID;
	}

	/**
	 * Looks up the post with db equal to forumID, groupid equal to topic and parentid 0, which is
	 * the topic's opening post, and returns its title. Returns "" when no such post exists.
	 */
	public String getSearchTitle() throws DBConnectException {
		DBConnect dbConn = null;
		try {
			dbConn = new DBConnect("select title from posts where db=? and groupid=? and parentid=0");
			dbConn.setInt(1,forumID);
			dbConn.setInt(2,topic);
			dbConn.executeQuery();
			if(dbConn.next()) {
				return dbConn.getString(1);
			}
			else {
				return "";
			}
		}
		catch(Exception e) {
			throw new DBConnectException(e.getMessage());
		}
		finally {
			try {
				if(dbConn != null) {
					dbConn.close();
				}
			}
			catch (Exception e) {
				throw new DBConnectException(e.getMessage());
			}
		}
	}
	public int getForumID() {
		return forumID;
	}
	public int getTopic() {
		return topic;
	}
	public int getParentID() {
		return parentID;
	}
	public String getTitle() {
		return title;
	}
	public String getPostAt() {
		return postAt;
	}
}
