/*
 * Reads poll data for a post from the vote and voterecord tables. Each method opens its own
 * DBConnect and closes it in finally, and any failure is rethrown as DBConnectException with the
 * original message.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

public class ForumPollFactory {
	public ForumPollFactory() {
	}

	/**
	 * Returns the post's options in id order, each as ForumPoll(id, title, count); the list is
	 * empty when the post has none.
	 */
	public ArrayList getForumPollFactory(int postID) throws DBConnectException {
		DBConnect dbConn = null;
		try {
			dbConn = new DBConnect("select id,votetitle,votenumber from vote where postsid=? order by id");
			dbConn.setInt(1,postID);
			dbConn.executeQuery();
			ArrayList polls = new ArrayList();
			while(dbConn.next()) {
				polls.add(new ForumPoll(dbConn.getInt(1),dbConn.getString(2),dbConn.getInt(3)));
			}
			dbConn.clearParameters();
			dbConn.close();
			return polls;
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
		finally {
			if(dbConn != null) dbConn.close();
		}
	}

	/**
	 * Returns how many voterecord rows this name has for the post, a count rather than a yes/no
	 * flag; 0 when the query yields no row.
	 */
	public int getCanVote(int postID,String voteName) throws DBConnectException {
		DBConnect dbConn = null;
		try {
			dbConn = new DBConnect("select count(*) from voterecord where postsid=? and votename=?");
			dbConn.setInt(1, postID);
			dbConn.setString(2,voteName);
			dbConn.executeQuery();
			if (dbConn.next()){
				return dbConn.getInt(1);
			}
			else {
				return 0;
			}
		}
		catch(Exception e) {
			throw new DBConnectException(e.getMessage());
		}
		finally {
			try {
				if(dbConn != null) {
					dbConn.clearParameters();
					dbConn.close();
				}
			}
			catch (Exception e) {
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	/**
	 * Adds up votenumber over every option of the post to give the post's total votes.
	 */
	public int getAllVoteNumber(int postID) throws DBConnectException {
		DBConnect dbConn = null;
		try {
			dbConn = new DBConnect("select sum(votenumber) from vote where postsid=?");
			dbConn.setInt(1,postID);
			dbConn.executeQuery();
			if(dbConn.next()) {
				return dbConn.getInt(1);
			}
			else {
				return 0;
			}
		}
		catch(Exception e) {
			throw new DBConnectException(e.getMessage());
		}
		finally {
			try {
				if(dbConn != null) {
					dbConn.clearParameters();
					dbConn.close();
				}
			}
			catch (Exception e) {
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	/**
	 * Joins voter names for one option into a comma-terminated string in record order, such as
	 * "ann,bob,", or "" when nobody has voted.
	 */
	public String getVoteAuthor(int voteID) throws DBConnectException {
		DBConnect dbConn = null;
		try {
			String voteName = "";
			dbConn = new DBConnect("select votename from voterecord where voteid=? order by id");
			dbConn.setInt(1,voteID);
			dbConn.executeQuery();
			while(dbConn.next()) {
				voteName += dbConn.getString(1) + ",";
			}
			return voteName;
		}
		catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
		finally {
			try {
				if(dbConn != null) {
					dbConn.clearParameters();
					dbConn.close();
				}
			}
			catch (Exception e) {
				throw new DBConnectException(e.getMessage());
			}
		}
	}
}
