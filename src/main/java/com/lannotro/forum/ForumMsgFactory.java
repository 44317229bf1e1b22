/*
 * Handles a user's short messages (table webqq), friend list (table friend) and online-user lists
 * (table author). Callers first set userName, userID, maxMsgNumber and cookieMode through the
 * setters. Methods read those fields and leave results in errorInfo, deleteInfo, myInfo, mess and
 * the two counters, which the getters then return. Each sent message is stored twice, as a 'get'
 * row for the recipient's inbox and a 'send' row for the sender's outbox, so listing, counting,
 * deleting and marking filter on a name column plus operation. Failed checks set errorInfo instead
 * of throwing; database failures are rethrown as DBConnectException carrying only the message.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ForumMsgFactory {
	/**
	 * Matched against friend.authorid; userName, by contrast, is matched against
	 * webqq.fromname/toname.
	 */
	private int userID = 0;
	private int getMsgNumber = 0;
	private int sendMsgNumber = 0;
	/**
	 * Zero means no inbox limit: checkMsg skips the full-inbox test when this is 0.
	 */
	private int maxMsgNumber = 0;
	private String userName = "";
	private String deleteInfo = "";
	/**
	 * Only assigned when a check fails and never reset in this class; sendMsg inserts only while
	 * it is still empty.
	 */
	private String errorInfo = "";
	private String friendName = "";
	private String onlineName = "";
	private String mess = "";
	private String myInfo = "";
	/**
	 * Compared as a string in checkMsg, so "2" is below "3" and gets the recipient checks, "3"
	 * does not, and "10" also sorts below "3".
	 */
	private String cookieMode = "0";
	private String msgTitle = "";
	private String msgMessage = "";
	private String msgToName = "";

	public ForumMsgFactory() {
	}

	/**
	 * An operation of "get" lists the inbox by toname and shows the sender; any other value lists
	 * the outbox by fromname and shows the recipient. Newest rows come first, and each becomes
	 * ForumMsg(id, other party, title, viewed).
	 */
	public ArrayList getForumMsgFactory(String operation) throws
			DBConnectException {
		DBConnect dbConn = null;
		try {
			if(operation.equals("get")) {
				dbConn = new DBConnect(
						"select id,fromname,title,viewed from webqq where toname=? and operation=? order by sendat desc");
			}
			else {
				dbConn = new DBConnect(
						"select id,toname,title,viewed from webqq where fromname=? and operation=? order by sendat desc");
			}
			dbConn.setString(1, userName);
			// Binding the operation keeps only this side's copy of each message, not its twin row.
			dbConn.setString(2, operation);
			dbConn.executeQuery();
			ArrayList msgs = new ArrayList();
			while(dbConn.next()) {
				msgs.add(new ForumMsg(dbConn.getInt(1),
												 dbConn.getString(2),
												 dbConn.getString(3),
												 dbConn.getString(4)));
			}
			dbConn.close();
			return msgs;
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
		finally {
			if(dbConn != null) dbConn.close();
		}
	}

	/**
	 * Joins the friend names into a comma-terminated string, such as "ann,bob," for two rows or ""
	 * for none. The result also overwrites the shared friendName field.
	 */
	public String getFriendName() throws DBConnectException {
		try {
			DBConnect dbConn = new DBConnect("select friendname from friend where authorid=?");
			dbConn.setInt(1,userID);
			dbConn.executeQuery();
			friendName="";
			while(dbConn.next()) {
				friendName+=dbConn.getString(1)+",";
			}
			dbConn.close();
			return friendName;
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Counts rows for the current userID and friendName field, so addFriend and deleteFriend set
	 * friendName first; returns 0 when the query yields no row.
	 */
	public int getFriendNumber() throws DBConnectException {
		DBConnect dbConn = null;
		try {
			dbConn = new DBConnect("select count(*) from friend where authorid=? and friendname=?");
			dbConn.setInt(1,userID);
			dbConn.setString(2, friendName);
			dbConn.executeQuery();
			if(dbConn.next()) {
				return dbConn.getInt(1);
			}
			else {
				return 0;
			}
		}
		catch (Exception e) {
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

	/**
	 * Checks run in order and the first failure sets errorInfo and stops. Only when all pass is
	 * the row inserted. The duplicate test reuses getFriendNumber with the name just read from the
	 * request.
	 */
	public void addFriend(HttpServletRequest request,User user) throws DBConnectException {
		try {
			friendName = ParameterUtils.getString(request,"friendname");
			if (friendName.equals("") || friendName.equals("客人")) {
				errorInfo = "好友名称不能空且不能为客人。";
			}
			else if (!user.getUserExists(friendName)) {
				errorInfo = "好友名称不存在。";
			}
			else if (userName.equals(friendName)) {
				errorInfo = "不能把自己添加到好友列表。";
			}
			else if (getFriendNumber() != 0) {
				errorInfo = "您填写的用户名已经在您的好友列表中！";
			}
			else {
				DBConnect dbConn = new DBConnect("insert into friend (authorid,friendname) values (?,?)");
				dbConn.setInt(1, userID);
				dbConn.setString(2, friendName);
				dbConn.executeUpdate();
				dbConn.close();
			}
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Deletes only when a matching friend row exists; otherwise it records an error and writes
	 * nothing.
	 */
	public void deleteFriend(HttpServletRequest request,User user) throws DBConnectException {
		try {
			friendName = ParameterUtils.getString(request,"friendname");
			if (friendName.equals("") || friendName.equals("客人")) {
				errorInfo = "好友名称不能空且不能为客人。";
			}
			else if (getFriendNumber() == 0) {
				errorInfo = "要删除的用户名不在您的好友列表中！";
			}
			else {
				DBConnect dbConn = new DBConnect("delete from friend where authorid=? and friendname=?");
				dbConn.setInt(1, userID);
				dbConn.setString(2, friendName);
				dbConn.executeUpdate();
				dbConn.close();
			}
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Lists online users whose usermode is not 0 as a comma-terminated string, also stored in
	 * onlineName.
	 */
	public String getOnlineName() throws DBConnectException {
		try {
			onlineName="";
			DBConnect dbConn = new DBConnect("select username from author where online='1' and usermode!=0");
			dbConn.executeQuery();
			while(dbConn.next()) {
				onlineName+=dbConn.getString(1)+",";
			}
			dbConn.close();
			return onlineName;
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Uses the same filter as getOnlineName but collects emails into a local string.
	 */
	public String getOnlineEmail() throws DBConnectException {
		try {
			String onlineEmail="";
			DBConnect dbConn = new DBConnect("select email from author where online='1' and usermode!=0");
			dbConn.executeQuery();
			while(dbConn.next()) {
				onlineEmail+=dbConn.getString(1)+",";
			}
			dbConn.close();
			return onlineEmail;
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Loads the recipient's myinfo and mess for msgToName. If no author row matches, myInfo and
	 * mess keep their earlier values.
	 */
	public void getMsgConfig() throws DBConnectException {
		try {
			DBConnect dbConn = new DBConnect("select myinfo,mess from author where username=?");
			dbConn.setString(1, msgToName);
			dbConn.executeQuery();
			if(dbConn.next()) {
				myInfo = dbConn.getString(1);
				mess = dbConn.getString(2);
			}
			dbConn.close();
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Fills getMsgNumber with the 'get' rows addressed to userName and sendMsgNumber with the
	 * 'send' rows from userName; read them back through getGetMsgNumber and getSendMsgNumber.
	 */
	public void getMsgNumber() throws DBConnectException {
		try {
			DBConnect dbConn = new DBConnect("select count(*) from webqq where toname=? and operation='get'");
			dbConn.setString(1, userName);
			dbConn.executeQuery();
			if(dbConn.next()) {
				getMsgNumber = dbConn.getInt(1);
			}
			dbConn.close();
			dbConn = new DBConnect("select count(*) from webqq where fromname=? and operation='send'");
			dbConn.setString(1, userName);
			dbConn.executeQuery();
			if(dbConn.next()) {
				sendMsgNumber = dbConn.getInt(1);
			}
			dbConn.close();
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}
	/**
	 * Counts a given recipient's inbox copies; checkMsg compares this with maxMsgNumber.
	 */
	public int getMsgNumber(String toName) throws DBConnectException {
		DBConnect dbConn = null;
		try {
			dbConn = new DBConnect("select count(*) from webqq where toname=? and operation='get'");
			dbConn.setString(1, toName);
			dbConn.executeQuery();
			if(dbConn.next()) {
				return dbConn.getInt(1);
			}
			dbConn.close();
			return 0;
		}
		catch (Exception e) {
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

	/**
	 * Passes the request's username and password, together with 0 and true, to the static
	 * LogInOut.userLogin.
	 */
	public void setUserLogin(HttpServletRequest request,HttpServletResponse response,LogInOut logInOut) throws DBConnectException {
		try {
			LogInOut.userLogin(request,response,
							  ParameterUtils.getString(request, "username"),
							  ParameterUtils.getString(request, "password"),
							  0, true);
		}
		catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	public void deleteMsg(int msgID,String msgOperation) throws DBConnectException {
		try {
			DBConnect dbConn = null;
			// An id of 0 clears the whole inbox or outbox
			if(msgID == 0) {
				// "get" clears rows addressed to the user; any other operation clears rows the
				// user sent.
				if(msgOperation.equals("get")) {
					dbConn = new DBConnect("delete from webqq where toname=? and operation=?");
					deleteInfo = "您已经成功删除了您的收件箱中的所有消息！";
				}
				else {
					dbConn = new DBConnect("delete from webqq where fromname=? and operation=?");
					deleteInfo = "您已经成功删除了您的发件箱中的所有消息！";
				}
				dbConn.setString(1, userName);
				dbConn.setString(2, msgOperation);
				dbConn.executeUpdate();
			}
			else {
				// A non-zero id removes just that one row, whichever copy it is.
				dbConn = new DBConnect("delete from webqq where id=?");
				dbConn.setInt(1, msgID);
				dbConn.executeUpdate();
				deleteInfo = "已经成功删除了您选中的短消息！";
			}
			dbConn.close();
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Only rows still at viewed='0' are changed, so marking an already-read inbox updates nothing.
	 */
	public void markMsg(String msgOperation) throws DBConnectException {
		try {
			DBConnect dbConn = new DBConnect("update webqq set viewed='1' where toname=? and operation=? and viewed='0'");
			dbConn.setString(1, userName);
			dbConn.setString(2, msgOperation);
			deleteInfo = "您已经成功的把收件箱中的所有消息标记为已读！";
			dbConn.executeUpdate();
			dbConn.close();
		}
		catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public ForumMsg getMsg(int msgID) throws DBConnectException {
		try {
			DBConnect dbConn = new DBConnect(
					"select fromname,title,message,sendat,toname from webqq where id=?");
			dbConn.setInt(1, msgID);
			dbConn.executeQuery();
			ForumMsg msg = null;
			if(dbConn.next()) {
				String sendAt = "";

				// The send time is read as a time first; if that throws, it falls back to reading
				// the same column as a date.
				try {
					sendAt = ForumDate.dateToString(dbConn.getTime(4));
				}
				catch (Exception e) {
					sendAt = ForumDate.dateToString(dbConn.getDate(4));
				}
				msg = new ForumMsg(dbConn.getString(1),
										   dbConn.getString(2),
										   dbConn.getString(3),
										   sendAt,
										   dbConn.getString(5));
			}
			dbConn.close();
			return msg;
		}
		catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}

	}

	/**
	 * Reads the title and message, escaping each with toQuoteMark and then toHtml. It then loads
	 * the recipient's settings and checks the input in order; the first failure sets errorInfo.
	 */
	private void checkMsg(HttpServletRequest request,User user) throws DBConnectException {
		try {
			msgTitle=ParameterUtils.getString(request,"msgTitle");
			msgMessage=ParameterUtils.getString(request,"msgMessage");
			msgTitle=StringUtils.toQuoteMark(msgTitle);
			msgTitle=StringUtils.toHtml(msgTitle);
			msgMessage=StringUtils.toQuoteMark(msgMessage);
			msgMessage=StringUtils.toHtml(msgMessage);
			msgToName = ParameterUtils.getString(request,"msgToName");
			// Runs before the checks so that myInfo refers to the msgToName just read.
			getMsgConfig();
			if (msgToName.equals("") || msgToName.equals("客人") || msgToName.equals(userName)) {
				errorInfo = "接收用户名不能空或不能是客人！并且，不能给自己发送短信息。";
			}
			else if (msgTitle.equals("") || msgMessage.equals("")) {
				errorInfo = "标题、内容都不能空！";
			}
			else if (!user.getUserExists(msgToName)) {
				errorInfo = "没有找到您要发送消息的注册用户！可能还没注册！无法完成发送！";
			}
			else if (cookieMode.compareTo("3") < 0) {
				if (myInfo.equals("1")) {
					errorInfo = "被发送用户选择了免打扰模式！";
				}
				else if (maxMsgNumber != 0 && getMsgNumber(msgToName) >= maxMsgNumber) {
					errorInfo = "短消息无法发送，因为被发用户" + msgToName + "的收件箱已满！";
				}
			}
		}
		catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Sends only if checkMsg left errorInfo empty. It queues the inbox and outbox copies and runs
	 * them together with executeBatch(false); both copies get now() as sendat.
	 */
	public void sendMsg(HttpServletRequest request,User user) throws DBConnectException {
		DBConnect dbConn = null;
		try {
			checkMsg(request,user);
			if (errorInfo.equals("")) {
				// One copy for the recipient's inbox, one for the sender's outbox
				dbConn = new DBConnect();
				dbConn.insert(
						"insert into webqq (fromname,toname,title,message,sendat,operation) values ('" +
						userName + "','" + msgToName + "','" + msgTitle + "','" +
						msgMessage + "',now(),'get')");
				dbConn.insert(
						"insert into webqq (fromname,toname,title,message,sendat,operation) values ('" +
						userName + "','" + msgToName + "','" + msgTitle + "','" +
						msgMessage + "',now(),'send')");
				dbConn.executeBatch(false);
				dbConn.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new DBConnectException(e.getMessage());
		}
		finally {
			if(dbConn != null) dbConn.close();
		}
	}

	/**
	 * Marks one message read; a row that is already read is left unchanged.
	 */
	public void setMsgViewed(int msgID) throws DBConnectException {
		try {
			DBConnect dbConn = new DBConnect("update webqq set viewed='1' where id=? and viewed='0'");
			dbConn.setInt(1, msgID);
			dbConn.executeUpdate();
			dbConn.close();
		}
		catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	public int getGetMsgNumber() {
		return getMsgNumber;
	}
	public int getSendMsgNumber() {
		return sendMsgNumber;
	}
	public String getDeleteInfo() {
		return deleteInfo;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	public String getMess() {
		return mess;
	}
	public String getMsgToName() {
		return msgToName;
	}
	public String getMyInfo() {
		return myInfo;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public void setMaxMsgNumber(int maxMsgNumber) {
		this.maxMsgNumber = maxMsgNumber;
	}
	public void setCookieMode(String cookieMode) {
		this.cookieMode = cookieMode;
	}
}
