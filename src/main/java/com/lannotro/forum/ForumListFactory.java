/*
 * Reads forum topic listings, post counts, forum settings and vote totals from the posts, db, vote
 * and allowprivate tables, and records private-forum access, holding per-request state in instance
 * fields. Callers set the forum through setForumID, setForumType, setStartNewThreads, setCookieID,
 * setCookieMode and setIsAdmin, or fill fields through getForumPrivate, getLastPostAuthor and
 * checkPass, then read results through the getters. The two paged list methods take forumID as a
 * parameter, while the count, last-post, settings and password methods use the forumID field, so
 * setForumID must run before those. Every database method opens its own DBConnect, turns any
 * exception into a DBConnectException carrying only the message, and closes the connection in
 * finally.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//导出帖子列表
public class ForumListFactory {
	/**
	 * Forum id used by every query method except the two paged lists and
	 * getForumNewPostsListFactory, which take their own forumID argument.
	 */
	private int forumID = 0;
	/**
	 * Greater than zero means the current user administers this forum; checkPass then skips the
	 * forum password check.
	 */
	private int isAdmin = 0;
	/**
	 * Stays empty unless checkPass finds a login or forum password problem; it is never reset, so
	 * a value from an earlier call remains.
	 */
	private String errorInfo = "";
	private String forumName = "";
	private String privateForum = "";
	private String username = "";
	private String password = "";
	private String forumPassword = "";
	/**
	 * Filled from db.forumType by getForumPrivate; separate from the forumType filter field below.
	 */
	private String forumListType = "";
	/**
	 * Numeric string; checkPass passes it to Integer.parseInt, so a non-numeric value ends in a
	 * DBConnectException.
	 */
	private String cookieID = "0";
	private String cookieName = "";
	/**
	 * "0" means not logged in, which makes checkPass perform a login from the request parameters.
	 */
	private String cookieMode = "0";
	private String lastPostAuthor = "";
	private String lastPostAt = "";
	private String lastPostTitleIcon = "";
	/**
	 * Bound to the view=? placeholder in getForumListFactory; the setter turns an empty value into
	 * "all", but getForumPrivate assigns it directly.
	 */
	private String startNewThreads = "";
    /**
     * Empty means no forumType filter is added to getForumListFactory.
     */
    private String forumType = "";
    
	public ForumListFactory() {
		
	}
	/**
	 * Returns one page of topic starts for the forum, plus posts whose view is "all" or equals
	 * startNewThreads, sorted with top posts first, then orderby, then newest id; offset and
	 * forumNumber feed LIMIT offset,count.
	 */
	public ArrayList getForumListFactory(int forumID,int offset,int forumNumber) throws DBConnectException {
		DBConnect dbConnect = null;
    	try {
    		String sql = "select id,groupid,authorid,author,title,clicktimes,postat,vote,titleimage,top,titlelock,(UNIX_TIMESTAMP(now())-UNIX_TIMESTAMP(postat)) as postintervalnow,length(content),view,db,forumType from posts ";
    		sql += "where ((db=? and parentid=0";
    		if (!forumType.equals("")) sql += " and forumType=?";
    		sql += ") or view='all' or view=?) order by top desc,orderby desc,id desc limit ?,?";
     		dbConnect = new DBConnect(sql);
    		ArrayList list = new ArrayList();
    		// A running index keeps the placeholders aligned when the forumType clause is left
    		// out: with an empty forumType the order is db, view, offset, count; with a type it is
    		// db, forumType, view, offset, count.
    		int paramIndex = 1;
    		dbConnect.setInt(paramIndex++, forumID);
    		if (!forumType.equals("")) dbConnect.setString(paramIndex++, forumType);
    		dbConnect.setString(paramIndex++, startNewThreads);
    		dbConnect.setInt(paramIndex++, offset);
	    	dbConnect.setInt(paramIndex, forumNumber);
			dbConnect.executeQuery();
			while (dbConnect.next()) {
				ForumList forumList = new ForumList(dbConnect.getInt(1));
		    	forumList.setPostTopic(dbConnect.getInt(2));//取groupid
		    	forumList.setPostAuthorID(dbConnect.getInt(3));
	    		forumList.setPostAuthor(dbConnect.getString(4));
	    		String postTitle = dbConnect.getString(5);
	    		String postTitleSub = postTitle;
	    		// Titles over 26 characters are cut for display; a 30-character title becomes its
	    		// first 26 characters plus "…", while the full title goes to postTitleClue.
	    		if (postTitle.length()>26) {
	    			postTitleSub = postTitle.substring(0,26) + "…";
	    		}
	    		forumList.setPostTitle(postTitleSub);
	    		forumList.setPostTitleClue(postTitle);
	    		forumList.setPostClick(dbConnect.getInt(6));
	    		// If the time-of-day read or its formatting throws, the date-only value is read
	    		// and formatted instead.
	    		try {
	    			forumList.setPostAt(ForumDate.dateToString(dbConnect.getTime(7)));
				} catch (Exception e) {	    			
	    			forumList.setPostAt(ForumDate.dateToString(dbConnect.getDate(7)));
	    		}
	    		forumList.setPostIsVote(dbConnect.getString(8));
	    		String titleImages = dbConnect.getString(9);
	    		// Posts without a title image get the default icon.
	    		if (titleImages.equals("")) titleImages = "mood31.gif";
	    		forumList.setPostTitleIcon(titleImages);
	    		forumList.setPostTop(dbConnect.getString(10));
	    		forumList.setPostLock(dbConnect.getString(11));
		    	// Integer division turns the seconds since posting into whole hours; 7199 seconds
		    	// gives 1.
		    	forumList.setPostIntervalNow(dbConnect.getInt(12)/3600);
		    	forumList.setLastPostLength(dbConnect.getInt(13));
		    	String strview = dbConnect.getString(14);
		    	// A post with view "all" shows in every forum, so it keeps its own forum id from
		    	// the db column and the requested forum goes into tempForumID; other posts take
		    	// the requested forum id.
		    	if (strview.equals("all")) {
		    		forumList.setTempForumID(forumID);
		    		forumList.setForumID(dbConnect.getInt(15));
		    	} else {
		    		forumList.setForumID(forumID);
		    	}
		    	forumList.setView(strview);
		    	forumList.setForumType(dbConnect.getString(16));
	    		list.add(forumList);
			}
			dbConnect.close();
			return list;
    	} catch (Exception e) {
    		// Exceptions from the row mapping, not just from the database, are rewrapped here.
    		throw new DBConnectException(e.getMessage());
    	} finally {
    		if (dbConnect != null) dbConnect.close();
    	}
	}
	
	/**
	 * Same row mapping as getForumListFactory, restricted to jinghua='1', with no forumType filter
	 * and no view=? term, so only three placeholders are bound.
	 */
	public ArrayList getForumJingHuaListFactory(int forumID,int offset,int forumNumber) throws DBConnectException {
		DBConnect dbConnect = null;
    	try {
    		dbConnect = new DBConnect("select id,groupid,authorid,author,title,clicktimes,postat,vote,titleimage,top,titlelock,(UNIX_TIMESTAMP(now())-UNIX_TIMESTAMP(postat)) as postintervalnow,length(content),view,db,forumType from posts " +
    				"where ((db=? and parentid=0) or view='all') and jinghua='1' " +
    				"order by top desc,orderby desc,id desc limit ?,?");
    		ArrayList list = new ArrayList();
    		dbConnect.setInt(1, forumID);
    		dbConnect.setInt(2, offset);
	    	dbConnect.setInt(3, forumNumber);
			dbConnect.executeQuery();
			while (dbConnect.next()) {
				ForumList forumList = new ForumList(dbConnect.getInt(1));
		    	forumList.setPostTopic(dbConnect.getInt(2));//取groupid
		    	forumList.setPostAuthorID(dbConnect.getInt(3));
	    		forumList.setPostAuthor(dbConnect.getString(4));
	    		String postTitle = dbConnect.getString(5);
	    		String postTitleSub = postTitle;
	    		if (postTitle.length()>26) {
	    			postTitleSub = postTitle.substring(0,26) + "…";
	    		}
	    		forumList.setPostTitle(postTitleSub);
	    		forumList.setPostTitleClue(postTitle);
	    		forumList.setPostClick(dbConnect.getInt(6));
	    		try {
	    			forumList.setPostAt(ForumDate.dateToString(dbConnect.getTime(7)));
				} catch (Exception e) {	    			
	    			forumList.setPostAt(ForumDate.dateToString(dbConnect.getDate(7)));
	    		}
	    		forumList.setPostIsVote(dbConnect.getString(8));
	    		String titleImages = dbConnect.getString(9);
	    		if (titleImages.equals("")) titleImages = "mood31.gif";
	    		forumList.setPostTitleIcon(titleImages);
	    		forumList.setPostTop(dbConnect.getString(10));
	    		forumList.setPostLock(dbConnect.getString(11));
		    	forumList.setPostIntervalNow(dbConnect.getInt(12)/3600);
		    	forumList.setLastPostLength(dbConnect.getInt(13));
		    	String strview = dbConnect.getString(14);
		    	if (strview.equals("all")) {
		    		forumList.setTempForumID(forumID);
		    		forumList.setForumID(dbConnect.getInt(15));
		    	} else {
		    		forumList.setForumID(forumID);
		    	}
		    	forumList.setView(strview);
		    	forumList.setForumType(dbConnect.getString(16));
	    		list.add(forumList);
			}
			dbConnect.close();
			return list;
    	} catch (Exception e) {
    		throw new DBConnectException(e.getMessage());
    	} finally {
    		if (dbConnect != null) dbConnect.close();
    	}
		
	}
	
	/**
	 * Returns at most five posts in the forum whose postat is later than the given string, as
	 * compared by the database; only id, topic, title, author and time are filled.
	 */
	public ArrayList getForumNewPostsListFactory(int forumID,String postAt) throws DBConnectException {
		DBConnect dbConnect = null;
    	try {
    		dbConnect = new DBConnect("select id,groupid,title,author,postat,parentid from posts " +
    				"where db=? and postat>? " +
    				"order by groupid,parentid,postat desc limit 5");
    		ArrayList list = new ArrayList();
    		dbConnect.setInt(1, forumID);
    		dbConnect.setString(2, postAt);
			dbConnect.executeQuery();
			while (dbConnect.next()) {
				ForumList forumList = new ForumList(dbConnect.getInt(1));
		    	forumList.setPostTopic(dbConnect.getInt(2));//取groupid
		    	int parentID = dbConnect.getInt(6);
		    	// Topic starts keep their title; replies get a fixed reply marker instead.
		    	if (parentID==0) {
		    		forumList.setPostTitle(dbConnect.getString(3));
		    	} else {
		    		forumList.setPostTitle("|---->回复");
		    	}
	    		forumList.setPostAuthor(dbConnect.getString(4));

	    		try {
	    			forumList.setPostAt(ForumDate.dateToString(dbConnect.getTime(5)));
				} catch (Exception e) {	    			
	    			forumList.setPostAt(ForumDate.dateToString(dbConnect.getDate(5)));
	    		}	    		
	    		list.add(forumList);
			}
			dbConnect.close();
			return list;
    	} catch (Exception e) {
    		throw new DBConnectException(e.getMessage());
    	} finally {
    		if (dbConnect != null) dbConnect.close();
    	}
		
	}
	
	/**
	 * Uses two queries: the highest reply id in the group within the forumID field's forum, then
	 * that row's author, time and icon; the three fields are assigned only when the second row is
	 * found and otherwise keep values from an earlier call.
	 */
	public void getLastPostAuthor(int groupID) throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			dbConnect = new DBConnect("select max(id) from posts where db=? and groupid=? and parentid!=0");
			dbConnect.setInt(1,forumID);
			dbConnect.setInt(2,groupID);
			dbConnect.executeQuery();
			if (dbConnect.next()) {
				int idLastPost = dbConnect.getInt(1);
				// The first statement is closed before the variable is reused, because finally
				// only closes the last one.
				dbConnect.close();
				dbConnect = new DBConnect("select author,postat,titleimage from posts where id=?");
				dbConnect.setInt(1, idLastPost);
				dbConnect.executeQuery();
				if (dbConnect.next()) {
					lastPostAuthor = dbConnect.getString(1);
					try {
						lastPostAt = ForumDate.dateToString(dbConnect.getTime(2));
					} catch (Exception e) {
						lastPostAt = ForumDate.dateToString(dbConnect.getDate(2));
					}
					// Unlike the list methods, an empty icon is stored as is here.
					lastPostTitleIcon = dbConnect.getString(3);
				}
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			try {
				if (dbConnect!=null) {
					dbConnect.clearParameters();
					dbConnect.close();
				}
			} catch (Exception e1) {
				throw new DBConnectException(e1.getMessage());
			}
		}
	}
	
	//设置热门帖子
	public void setHotPost(int postID) throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			// The hotpost='0' condition makes repeat calls change nothing once a post is marked.
			dbConnect = new DBConnect("update posts set hotpost='1' where id=? and hotpost='0'");
			dbConnect.setInt(1, postID);
			dbConnect.executeUpdate();
			dbConnect.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (dbConnect != null) dbConnect.close();
		}
	}
	
	public int getVoteNumber(int postsID) throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			// An aggregate query returns one row even when no votes match, so the else branch only
			// runs if DBConnect yields no row.
			dbConnect = new DBConnect("select sum(votenumber) from vote where postsid=?");
			dbConnect.setInt(1, postsID);
			dbConnect.executeQuery();
			if (dbConnect.next()) {
				return dbConnect.getInt(1);
			} else {
				return 0;
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			try {
				if (dbConnect!=null) {
					dbConnect.clearParameters();
					dbConnect.close();
				}
			} catch (Exception e1) {
				throw new DBConnectException(e1.getMessage());
			}
		}
	}
	
	//某个帖子下有多少条信息在给定时间之后发表
	public int getPostHaveNewNumber(int groupID,String lastUpdate) throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			// Counts every post in the group newer than lastUpdate, including the topic start,
			// since parentid is not filtered.
			dbConnect = new DBConnect("select count(*) from posts where db=? and groupid=? and postat>?");
			dbConnect.setInt(1, forumID);
			dbConnect.setInt(2, groupID);
			dbConnect.setString(3, lastUpdate);
			dbConnect.executeQuery();
			if (dbConnect.next()) {
				return dbConnect.getInt(1);
			} else {
				return 0;
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			try {
				if (dbConnect!=null) {
					dbConnect.clearParameters();
					dbConnect.close();
				}
			} catch (Exception e1) {
				throw new DBConnectException(e1.getMessage());
			}
		}
	}
		
	//某个帖子下的回复数
	public int getPostReply(int groupID) throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			// parentid!=0 restricts the count to replies, leaving out the topic start.
			dbConnect = new DBConnect("select count(*) from posts where db=? and groupid=? and parentid!=0");
			dbConnect.setInt(1, forumID);
			dbConnect.setInt(2, groupID);
			dbConnect.executeQuery();
			if (dbConnect.next()) {
				return dbConnect.getInt(1);
			} else {
				return 0;
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			try {
				if (dbConnect!=null) {
					dbConnect.clearParameters();
					dbConnect.close();
				}
			} catch (Exception e1) {
				throw new DBConnectException(e1.getMessage());
			}
		}
		
	}
	//返回一个论坛中的帖子数
	public int getForumListNumber(String forumType) throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			// The forumType parameter hides the field; placeholder 2 is bound only when the type
			// clause was added.
			String sql = "select count(*) from posts where db=? and parentid=0";
			if (!forumType.equals("")) sql += " and forumType=?";
			dbConnect  = new DBConnect(sql);
			dbConnect.setInt(1, forumID);
			if (!forumType.equals("")) dbConnect.setString(2, forumType);
			dbConnect.executeQuery();
			if (dbConnect.next()) {
				return dbConnect.getInt(1);
			} else {
				return 0;
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());						
		} finally {
			try {
				if (dbConnect != null) {
					dbConnect.clearParameters();
					dbConnect.close();		
				}
			} catch (Exception e1) {
				throw new DBConnectException(e1.getMessage());
			}
		}
	}
	//返回一个加精帖子数
	public int getForumJingHuaListNumber() throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			// Counts only this forum's own jinghua topics; view='all' posts that the jinghua list
			// includes are not counted.
			dbConnect  = new DBConnect("select count(*) from posts where db=? and parentid=0 and jinghua='1'");
			dbConnect.setInt(1, forumID);
			dbConnect.executeQuery();
			if (dbConnect.next()) {
				return dbConnect.getInt(1);
			} else {
				return 0;
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());						
		} finally {
			try {
				if (dbConnect != null) {
					dbConnect.clearParameters();
					dbConnect.close();		
				}
			} catch (Exception e1) {
				throw new DBConnectException(e1.getMessage());
			}
		}
	}
	/**
	 * Counts replies rather than topics, with the same optional type filter and placeholder rule
	 * as getForumListNumber.
	 */
	public int getForumListReplyNumber(String forumType) throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			String sql = "select count(*) from posts where db=? and parentid!=0";
			if (!forumType.equals("")) {
				sql += " and forumType=?";
			}
			dbConnect  = new DBConnect(sql);
			dbConnect.setInt(1, forumID);
			if (!forumType.equals("")) {
				dbConnect.setString(2, forumType);
			}
			dbConnect.executeQuery();
			if (dbConnect.next()) {
				return dbConnect.getInt(1);
			} else {
				return 0;
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());						
		} finally {
			try {
				if (dbConnect != null) {
					dbConnect.clearParameters();
					dbConnect.close();		
				}
			} catch (Exception e1) {
				throw new DBConnectException(e1.getMessage());
			}
		}
	}
	
	//查找是否是保密论坛，取论坛名字、发帖权限和论坛类型
	public void getForumPrivate() throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			// When no db row has this id the fields keep their previous values.
			dbConnect  = new DBConnect("select dbname,startnewthreads,privateforum,forumType from db where id=?");
			dbConnect.setInt(1, forumID);
			dbConnect.executeQuery();
			if (dbConnect.next()) {
				forumName = dbConnect.getString(1);
				startNewThreads = dbConnect.getString(2);
				privateForum = dbConnect.getString(3);
				forumListType = dbConnect.getString(4);
			} 
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());						
		} finally {
			try {
				if (dbConnect != null) {
					dbConnect.clearParameters();
					dbConnect.close();		
				}
			} catch (Exception e1) {
				throw new DBConnectException(e1.getMessage());
			}
		}
	}
	
	//检查密码是否正确，如果未登录则登录，并设置isAdmin值
	public void checkPass(HttpServletRequest request,HttpServletResponse response,LogInOut logInOut) throws DBConnectException {
		DBConnect dbConnect = null;
		try {
			//如果未登录，则先登录
			if (cookieMode.equals("0")) {
				username = ParameterUtils.getString(request, "username");
				password = ParameterUtils.getString(request, "password");
				// The static login runs first, then getAttribute reloads the cookie values it
				// produced.
				LogInOut.userLogin(request,response,username, password, 0,true);
				logInOut.getAttribute(request,response);
				cookieID = logInOut.getCookieID();
				cookieName = logInOut.getCookieName();
				cookieMode = logInOut.getCookieMode();
				//如果是管理员以上，则设置isAdmin
				if (cookieMode.compareTo("5")>0) {
					isAdmin = 1;
				} else if (!cookieMode.equals("0") && forumID!=0) {
					Admin admin = new Admin();
					isAdmin = admin.getIsAdmin(forumID,Integer.parseInt(cookieID));
				}
			}
			
			// Read for everyone but used only when isAdmin is zero or less.
			forumPassword = ParameterUtils.getString(request, "forumPassword");			
			if (isAdmin<=0) {
				if (cookieMode.equals("0")) {
					errorInfo = "请确认您已经登录成功。"; 
				} else {
					if (forumPassword.equals("")) {
						errorInfo = "您不是管理员，必须输入保密论坛密码。";
					} else {
						// The password is checked by counting db rows with this id and password; a
						// match sets no errorInfo and records access in allowprivate.
						dbConnect  = new DBConnect("select count(*) from db where id=? and dbpassword=?");
						dbConnect.setInt(1, forumID);
						dbConnect.setString(2, forumPassword);
						dbConnect.executeQuery();
						if (dbConnect.next()) {
							if (dbConnect.getInt(1)==0) {
								errorInfo = "论坛密码输入不正确，请联系管理员。";
							} else {
								// Each statement is closed before the variable gets the next one,
								// so only the final statement is left for finally.
								dbConnect.close();
								dbConnect = new DBConnect("select count(*) from allowprivate where authorid=? and dbid=?");
								dbConnect.setInt(1, Integer.parseInt(cookieID));
								dbConnect.setInt(2, forumID);
								dbConnect.executeQuery();
								if (dbConnect.next()) {
									if (dbConnect.getInt(1)==0) {
										// No existing row means a new grant is inserted; otherwise
										// a '0' checkpass is switched to '1'.
										dbConnect.close();
										dbConnect = new DBConnect("insert into allowprivate (authorid,dbid,checkpass) values (?,?,'1')");
									} else {
										dbConnect.close();
										dbConnect = new DBConnect("update allowprivate set checkpass='1' where authorid=? and dbid=? and checkpass='0'");
									}
									// The insert and the update both take authorid then dbid, so
									// one binding serves either statement.
									dbConnect.setInt(1, Integer.parseInt(cookieID));
									dbConnect.setInt(2, forumID);
									dbConnect.executeUpdate();
								} 
							}
						} 
					}
				}
			} 
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());						
		} finally {
			try {
				if (dbConnect != null) {
					dbConnect.clearParameters();
					dbConnect.close();		
				}
			} catch (DBConnectException e1) {
				throw new DBConnectException(e1.getMessage());
			}
		}		
	}
	
	
	/**
	 * These getters return what the last getForumPrivate, getLastPostAuthor or checkPass call
	 * stored.
	 */
	public String getForumName() {
		return forumName;
	}
	public String getPrivateForum() {
		return privateForum;
	}
	public String getStartNewThreads() {
		return startNewThreads;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	public String getLastPostAuthor() {
		return lastPostAuthor;
	}
	public String getLastPostAt() {
		return lastPostAt;
	}
	public String getLastPostTitleIcon() {
		return lastPostTitleIcon;
	}
	public String getForumListType() {
		return forumListType;
	}
	
	/**
	 * An empty value is stored as "all" so the view=? term in getForumListFactory still has a
	 * value.
	 */
	public void setStartNewThreads(String startNewThreads) {
		//如果为空，则置为all值
		if (startNewThreads.equals("")) {
			startNewThreads = "all";
		}
		this.startNewThreads = startNewThreads;
	}
	
	
	public void setCookieID(String cookieID) {
		this.cookieID = cookieID;
	}
	public void setCookieMode(String cookieMode) {
		this.cookieMode = cookieMode;
	}
	public void setForumID(int forumID) {
		this.forumID = forumID;
	}
	public void setIsAdmin(int isAdmin) {
		this.isAdmin = isAdmin;
	}
	
	public void setForumType(String forumType) {
		this.forumType = forumType;
	}
}
