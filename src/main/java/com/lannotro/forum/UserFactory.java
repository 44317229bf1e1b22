/*
 * Builds lists of User objects from author rows. getUserFactory maps a caller-supplied query by
 * column position, while getAdminFactory runs its own paged query for authors with usermode above
 * 2, highest mode first, and fills extra display fields. Both read the registration time first as
 * a time and, if that read throws, again as a date.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

public class UserFactory {

	public UserFactory() {
	}

	public ArrayList getUserFactory(String querySql) throws DBConnectException {
		DBConnect dbcon = null;
		try {
			dbcon = new DBConnect(querySql);
			dbcon.executeQuery();
			ArrayList users = new ArrayList();
			// Expected column order: 1 username, 2 email, 3 icq, 4 qq, 5 homepage, 6 registertime,
			// 7 grade, 8 post count, 9 usermode; usermode is column 9 here but column 8 in
			// getAdminFactory.
			while (dbcon.next()) {
				int grade = dbcon.getInt(7);
				int userMode = dbcon.getInt(9);
				User user = new User(dbcon.getString(1), userMode, grade);
				user.setEmail(dbcon.getString(2));
				user.setIcq(dbcon.getString(3));
				user.setQQ(dbcon.getString(4));
				user.setHomePage(dbcon.getString(5));
				// Any exception from the time read or its formatting falls back to reading the
				// same column as a date.
				try {
					user.setRegisterTime(ForumDate.dateToString(dbcon.getTime(6)));
				} catch (Exception ex) {
					user.setRegisterTime(ForumDate.dateToString(dbcon.getDate(6)));
				}
				user.setAllPostNumber(dbcon.getInt(8));
				users.add(user);
			}
			dbcon.close();
			return users;
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (dbcon != null) dbcon.close();
		}
	}

	/**
	 * start is a zero-based offset and count a row limit for MySQL's limit ?,?, so start 10 with
	 * count 10 returns the 11th to 20th admins; a page past the end gives an empty list.
	 */
	public ArrayList getAdminFactory(int start, int count) throws DBConnectException {
		try {
			DBConnect dbcon = new DBConnect("select username,email,icq,qq,homepage,registertime,grade,usermode,online,newmembertitle,newsocialpart,imagename,imageurl,imagewidth,imageheight from author where usermode>2 order by usermode desc limit ?,?");
			dbcon.setInt(1, start);
			dbcon.setInt(2, count);
			dbcon.executeQuery();
			ArrayList users = new ArrayList();
			while (dbcon.next()) {
				int grade = dbcon.getInt(7);
				int userMode = dbcon.getInt(8);
				User user = new User(dbcon.getString(1), userMode, grade);
				user.setEmail(dbcon.getString(2));
				user.setIcq(dbcon.getString(3));
				user.setQQ(dbcon.getString(4));
				user.setHomePage(dbcon.getString(5));
				try {
					user.setRegisterTime(ForumDate.dateToString(dbcon.getTime(6)));
				} catch (Exception ex) {
					user.setRegisterTime(ForumDate.dateToString(dbcon.getDate(6)));
				}
				user.setOnline(dbcon.getString(9));
				user.setNewMemberTitle(dbcon.getString(10));
				user.setNewSocialPart(dbcon.getString(11));
				user.setUserAvatar(dbcon.getString(12));
				user.setUserImageUrl(dbcon.getString(13));
				user.setUserImageWidth(dbcon.getInt(14));
				user.setUserImageHeight(dbcon.getInt(15));
				users.add(user);
			}
			dbcon.close();
			return users;
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}
	
}
