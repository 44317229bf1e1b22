/*
 * Manages one forum user's record in the author table for admin pages, and also runs list, count
 * and message queries. A caller sets the target name with setUserName, then loads the profile with
 * getUserStats, or changes it with modifyUser, deleteUser or banUser; each of these filters on
 * that shared name. The fields hold the loaded or submitted profile, so a later modifyUser on the
 * same instance writes back whatever earlier calls left in them. Refusals are reported through
 * errorInfo, not exceptions. Database failures are rethrown as DBConnectException carrying only
 * the message.
 */
package com.lannotro.forum.admin;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.forum.ForumDate;
import com.lannotro.forum.UserException;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class UserManager{
	
	private int nPosts = 0;
	private int nReply = 0;
	private int nDelete = 0;
	private int mark = 0;
	private int timeDifference = 0;
	private int userMode = 0;
	private int visitTimes = 0;

	/**
	 * Deltas from the form: modifyUser adds these to the stored money, charm and experience
	 * instead of overwriting them, so a negative value subtracts.
	 */
	private int addMoney = 0;
	private int addCharm = 0;
	private int addExperience = 0;
	
	private String userName = "";
	private String email = "";
	/**
	 * Status code written to the database: readForm maps "ban" to "1", "mask" to "2" and a numeric
	 * mode to "0".
	 */
	private String status = "0";
	private String newMemberTitle = "";
	private String homePage = "";
	private String qq = "";
	private String icq = "";
	private String country = "";
	private String province = "";
	private String city = "";
	private String newSocialPart = "";
	private String signature = "";
	private String notShowSignature = "0";
	private String allowPrivate = "0";
	private String sex = "";
	private String education = "";
	private String marry = "";
	private String work = "";
	private String birthday = "";
	private String astro = "";
	private String userSx = "";
	private String registerTime = "";
	private String lastActiveTime = "";
	private String ipFrom = "";
	/**
	 * Empty means no refusal; nothing resets it, so once it is set, later modifyUser calls on this
	 * instance skip the update.
	 */
	private String errorInfo = "";
	/**
	 * Raw "usermode" form value, kept only to choose between status and userMode in readForm.
	 */
	private String userModeText = "";
	
	/**
	 * The caller's query must return name, email, a time, and two ints, which go to
	 * UserManagerResult as userName, email, lastActiveTime, nPosts and visitTimes; MySQL's "limit
	 * offset,count" pages it, so startVal 20 and maxNumber 10 yields rows 21 to 30.
	 */
	public ArrayList getUserManagerResultVector(String strSQL,int startVal,int maxNumber) throws DBConnectException{
		DBConnect DBC = null;
		try{
			DBC = new DBConnect(strSQL + " limit " + startVal + "," + maxNumber);
			DBC.executeQuery();
			ArrayList userVector = new ArrayList();
			while(DBC.next()){
				String strTime = "";
				try{
					// Column 3 is read as a time first; if that throws, it is read again as a
					// date.
					strTime = ForumDate.dateToString(DBC.getTime(3));
				}catch(Exception ex){
					strTime = ForumDate.dateToString(DBC.getDate(3));
				}
				UserManagerResult result = new UserManagerResult(
						DBC.getString(1),
						DBC.getString(2),
						strTime,
						DBC.getInt(4),
						DBC.getInt(5));
				userVector.add(result);
			}
			return userVector;
		}catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}finally{
			try{
				// An exception thrown while closing replaces the method's return value or any
				// exception from the try block.
				if(DBC != null) DBC.close();
			}catch(Exception ex){
				throw new DBConnectException(ex.getMessage());
			}
		}
	}

	public int getDelUserNumber(String strSQL) throws DBConnectException{
		int count = 0;
		DBConnect DBC = null;
		try{
			DBC = new DBConnect(strSQL);
			DBC.executeQuery();
			// Returns the first column of the first row, or 0 when the query returns no rows.
			if(DBC.next()) count = DBC.getInt(1);
			return count;
		}catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}finally{
			try{
				if(DBC != null) DBC.close();
			}catch(Exception ex){
				throw new DBConnectException(ex.getMessage());
			}
		}
	}

	public String getAllUserName(int startVal,int maxNumber) throws DBConnectException{

		String strTemp = "";
		DBConnect DBC = null;

		try{
			// Only users whose usermode is not 0 are listed, sorted by name and paged with the
			// same offset and count scheme as getUserManagerResultVector.
			DBC = new DBConnect(
					"select username from author where usermode!=0 order by username limit "
					+ startVal + "," + maxNumber);
			DBC.executeQuery();
			while(DBC.next())
				strTemp = strTemp + DBC.getString(1) + ",";
			return strTemp;
		}
		catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}
		finally{
			try{
				if(DBC != null ) DBC.close();
			}catch(Exception ex){
				throw new DBConnectException(ex.getMessage());
			}
		}
	}

	// usermode 7 marks a super user
	public int getSuperNumber() throws DBConnectException{

		DBConnect DBC = null;
		int count = 0;
		try{
			// Counts rows for the current userName with usermode 7; callers treat any nonzero
			// result as a protected user.
			DBC = new DBConnect("select count(*) from author where username=? and usermode=7");
			DBC.setString(1,userName);
			DBC.executeQuery();
			if(DBC.next()) count = DBC.getInt(1);
		}
		catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}
		finally{
			try{
				if(DBC != null) DBC.close();
			}catch(Exception ex){
				throw new DBConnectException(ex.getMessage());
			}			
		}
		return count;		
	}

	/**
	 * A rejected name sets errorInfo but does not stop the form read unless the user is a super
	 * user. Either way, modifyUser then skips the update because errorInfo is non-empty.
	 */
	private void readForm(HttpServletRequest request) throws DBConnectException,UnsupportedEncodingException{

		if(userName.equals("") || userName.indexOf("'") != -1 || userName.equals("客人") || userName.indexOf("\"") != -1) errorInfo = "用户名输入错误。";
		if(getSuperNumber() != 0) errorInfo = "超级用户的资料，您不能修改！";
		else{
			nPosts = ParameterUtils.getInt(request,"nposts");
			nReply = ParameterUtils.getInt(request,"nreply");
			nDelete = ParameterUtils.getInt(request,"ndelete");
			mark = ParameterUtils.getInt(request,"mark");
			timeDifference = ParameterUtils.getInt(request,"timedifference");
			visitTimes = ParameterUtils.getInt(request,"visittimes");
			addMoney = ParameterUtils.getInt(request,"addMoney");
			addCharm = ParameterUtils.getInt(request,"addCharm");
			addExperience = ParameterUtils.getInt(request,"addExperience");
			newMemberTitle = ParameterUtils.getString(request,"newmembertitle");
			email = ParameterUtils.getString(request,"email");
			homePage = ParameterUtils.getString(request,"homepage");
			qq = ParameterUtils.getString(request,"qq");
			icq = ParameterUtils.getString(request,"icq");
			country = ParameterUtils.getString(request,"country");
			province = ParameterUtils.getString(request,"province");
			city = ParameterUtils.getString(request,"city");
			newSocialPart = ParameterUtils.getString(request,"newsocialpart");
			signature = ParameterUtils.getString(request,"signature");
			notShowSignature = ParameterUtils.getString(request,"notshowsignature");
			// Without this default, String.valueOf in modifyUser would bind the text "null" for an
			// unchecked box.
			if(notShowSignature == null) notShowSignature = "0";
			allowPrivate = ParameterUtils.getString(request,"allowprivate");
			sex = ParameterUtils.getString(request,"sex");
			education = ParameterUtils.getString(request,"education");
			marry = ParameterUtils.getString(request,"marry");
			work = ParameterUtils.getString(request,"work");
			birthday = ParameterUtils.getString(request,"birthday");
			astro = ParameterUtils.getString(request,"astro");
			userSx = ParameterUtils.getString(request,"usersx");

			// The form's "blank" choice is replaced by fixed display text before storing.
			if(astro.equals("blank")) astro = "保密";
			if(userSx.equals("blank")) userSx = "保密";

			// "ban" and "mask" set the status; anything else is a numeric user mode
			userModeText = ParameterUtils.getString(request,"usermode");
			// A missing or empty value leaves status and userMode as they were, that is the
			// defaults or values left by an earlier getUserStats. Any other text must parse as an
			// int, or parseInt throws and modifyUser rethrows it as DBConnectException.
			if(userModeText != null && !userModeText.equals("")){
				if(userModeText.equals("ban")) status = "1";
				else if(userModeText.equals("mask")) status = "2";
				else{
					status = "0";
					userMode = Integer.parseInt(userModeText);
				}
			}

		}
		
	}

	/**
	 * Reads and checks the form first; the update runs only when errorInfo is still empty
	 * afterwards.
	 */
	public void modifyUser(HttpServletRequest request) throws DBConnectException{

		DBConnect DBC = null;
		String strSQL;

		try{
			readForm(request);
			if(errorInfo.equals("")){

				// The int fields are concatenated into the SQL; every string field is bound
				// through a placeholder below.
				strSQL = "update author set money=money+" + addMoney + ",charm=charm+" 
					+ addCharm + ",experience=experience+" + addExperience + 
					",nposts=" + nPosts + ",nreply=" + nReply + ",ndelete=" + nDelete + ",email=?"
					+ ",homepage=?,qq=?,icq=?,country=?"
					+ ",province=?,city=?,newmembertitle=?"
					+ ",newsocialpart=?,mark=" + mark 
					+ ",signature=?,notshowsignature=?"
					+ ",sex=?,education=?,marry=?,work=?"
					+ ",birthday=?,astro=?,usersx=?"
					+ ",visittimes=" + visitTimes + ",timedifference=" + timeDifference + ",status=?"
					+ ",allowprivate=?";
				
				// The user mode is written only for a normal status, so banning or masking keeps
				// the stored mode. This adds no placeholder, so the binding order below is
				// unchanged.
				if(status.equals("0")) strSQL = strSQL + ",usermode=" + userMode;
				strSQL = strSQL + " where username=?";
				DBC = new DBConnect(strSQL);
				// The order must match the placeholders: twenty SET values, email through
				// allowprivate, followed by username for the where clause, 21 in all.
				String[] values = {email, homePage, qq, icq, country, province, city, newMemberTitle,
						newSocialPart, signature, notShowSignature, sex, education, marry, work, birthday,
						astro, userSx, status, allowPrivate, userName};
				for(int i = 0; i < values.length; i++) DBC.setString(i + 1, String.valueOf(values[i]));
				DBC.executeUpdate();
				DBC.close();

			}
		}
		catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}
		finally{
			if (DBC != null) DBC.close();
		}

	}

	/**
	 * Super users are refused through errorInfo. For others, the id is read first because the
	 * friend, allowprivate and moneyhiddeninfo rows are keyed by author id. If no row matches the
	 * name, nothing is deleted.
	 */
	public void deleteUser() throws DBConnectException{		

		DBConnect DBC = null;
		String strSQL;
		int authorID = 0;

		try{
			if(getSuperNumber() != 0) errorInfo = "超级用户的资料，您不能删除！";
			else{
				// The name is passed through StringUtils.escapeSql because the statements below
				// concatenate it inside quoted literals.
				String name = StringUtils.escapeSql(String.valueOf(userName));
				DBC = new DBConnect();
				strSQL = "select id from author where username='" + name + "'";
				DBC.executeQuery(strSQL);
				if(DBC.next()){
					authorID = DBC.getInt(1);
					strSQL = "delete from author where username='" + name + "'";
					DBC.insert(strSQL);
					strSQL = "delete from admin where authorname='" + name + "'";
					DBC.insert(strSQL);
					// Removes private messages in both directions, sent and received.
					strSQL = "delete from webqq where toname='" + name + "' or fromname='" + name + "'";
					DBC.insert(strSQL);
					strSQL = "delete from friend where authorid=" + authorID;
					DBC.insert(strSQL);
					strSQL = "delete from friend where friendname='" + name + "'";
					DBC.insert(strSQL);
					strSQL = "delete from allowprivate where authorid=" + authorID;
					DBC.insert(strSQL);
					strSQL = "delete from moneyhiddeninfo where postAuthorID=" + authorID;
					DBC.insert(strSQL);
					// The seven deletes are handed to DBC.insert in turn and then executeBatch is
					// called once.
					DBC.executeBatch(false);
				}
				DBC.close();
			}
		}
		catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}
		finally{
			if (DBC != null) DBC.close();
		}

	}

	public void banUser() throws DBConnectException{

		DBConnect DBC;
		String strSQL;

		try{
			if(getSuperNumber() != 0) errorInfo = "您不能禁止超级用户！";
			else{
				// The status!='1' condition makes a repeat ban on an already banned user update no
				// rows.
				strSQL = "update author set status='1' where username=? and status!='1'";
				DBC = new DBConnect(strSQL);
				DBC.setString(1,userName);
				DBC.executeUpdate();
				DBC.close();
			}
		}
		catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}
		
	}

	public int getTotalMsgNumber(String type) throws DBConnectException{

		DBConnect DBC;
		int count = 0;

		try{
			// Counts messages of every user for the given operation value.
			DBC = new DBConnect("select count(*) from webqq where operation=?");
			DBC.setString(1,type);
			DBC.executeQuery();
			if(DBC.next()) count = DBC.getInt(1);
			DBC.close();
		}
		catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}

		return count;

	}

	public void deleteMsg(String type) throws DBConnectException{

		DBConnect DBC = null;

		try{
			// An empty userName deletes every message of this type. Otherwise "get" filters on the
			// recipient column and any other type filters on the sender column.
			if(userName.equals("")){
				DBC = new DBConnect("delete from webqq where operation=?");
				DBC.setString(1,type);
			}
			else if(type.equals("get")){
				DBC = new DBConnect("delete from webqq where toname=? and operation=?");
				DBC.setString(1,userName);
				DBC.setString(2,type);
			}
			else{
				DBC = new DBConnect("delete from webqq where fromname=? and operation=?");
				DBC.setString(1,userName);
				DBC.setString(2,type);
			}
			DBC.executeUpdate();
			DBC.close();
		}
		catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}			

	}

	/**
	 * Runs the caller's statement as an update without parameters.
	 */
	public void deleteAll(String strSQL) throws DBConnectException{

		DBConnect DBC;
		
		try{
			DBC = new DBConnect(strSQL);
			DBC.executeUpdate();
			DBC.close();
		}
		catch(Exception ex){
			throw new DBConnectException(ex.getMessage());
		}

	}

	/**
	 * Loads every profile column for userName into the fields, so the getters and a later
	 * modifyUser see stored values.
	 */
	public void getUserStats() throws DBConnectException,UserException{
	
	  DBConnect DBC = null;
	  String strSQL;
	
	  try{
		
		strSQL = "select nposts,nreply,ndelete,email,homepage,qq,icq,country,province,city,"
		+ "newmembertitle,newsocialpart,mark,signature,sex,education,marry,work,birthday,astro,"
		+ "usersx,visittimes,timedifference,usermode,status,registertime,ipfrom,lastactivetime,"
		+ "notshowsignature,allowprivate from author where username=?";
		DBC = new DBConnect(strSQL);
		DBC.setString(1,userName);
		DBC.executeQuery();
		if(DBC.next()){
	
		  nPosts = DBC.getInt(1);
		  nReply = DBC.getInt(2);
		  nDelete = DBC.getInt(3);
		  email = DBC.getString(4);
		  homePage = DBC.getString(5);
		  qq = DBC.getString(6);
		  icq = DBC.getString(7);
		  country = DBC.getString(8);
		  province = DBC.getString(9);
		  city = DBC.getString(10);
		  newMemberTitle = DBC.getString(11);
		  newSocialPart = DBC.getString(12);
		  mark = DBC.getInt(13);
		  signature = DBC.getString(14);
		  sex = DBC.getString(15);
		  education = DBC.getString(16);
		  marry = DBC.getString(17);
		  work = DBC.getString(18);
		  birthday = DBC.getString(19);
		  if(birthday == null) birthday = "";
		  astro = DBC.getString(20);
		  userSx = DBC.getString(21);
		  visitTimes = DBC.getInt(22);
		  timeDifference = DBC.getInt(23);
		  userMode = DBC.getInt(24);
		  status = DBC.getString(25);
		  // Column 27 is read before the two time columns so that the fallback below only has to
		  // reread 26 and 28.
		  ipFrom = DBC.getString(27);
		  try{
		  	// Both times are read as times; if either read throws, both are read again as dates.
		  	registerTime = ForumDate.dateToString(DBC.getTime(26));
		  	lastActiveTime = ForumDate.dateToString(DBC.getTime(28));
		  }catch(Exception ex){
		  	registerTime = ForumDate.dateToString(DBC.getDate(26));
		  	lastActiveTime = ForumDate.dateToString(DBC.getDate(28));
		  }
		  notShowSignature = DBC.getString(29);
		  allowPrivate = DBC.getString(30);
		}
		else throw new UserException("没有该用户资料，请确认用户名输入是否正确！");
		DBC.clearParameters();
		DBC.close();
	  }
	  catch(UserException ex){
	    throw new UserException(ex.getMessage());
	  }
	  catch(Exception ex){
	  	throw new DBConnectException(ex.getMessage());
	  }
	  finally{
	  	if (DBC != null) DBC.close();
	  }
	
	}

	/**
	 * Must be called before any method that filters on the user name; without it they use the
	 * empty default.
	 */
	public void setUserName(String userName){	
		this.userName = userName;
	}

	public int getNPosts(){
		return nPosts;
	}
	public int getNReply(){
		return nReply;
	}
	public int getNDelete(){
		return nDelete;
	}
	public int getMark(){
		return mark;
	}
	public int getVisitTimes(){
		return visitTimes;
	}
	public int getTimeDifference(){
		return timeDifference;
	}
	public int getUserMode(){		
		return userMode;
	}
	public String getErrorInfo(){		
		return errorInfo;
	}
	public String getEmail(){
		return email;
	}
	public String getHomePage(){
		return homePage;
	}	
	public String getQQ(){
		return qq;
	}
	public String getIcq(){
		return icq;
	}	
	public String getCountry(){
		return country;
	}
	public String getProvince(){
		return province;
	}
	public String getCity(){
		return city;
	}
	public String getNewMemberTitle(){
		return newMemberTitle;
	}
	public String getNewSocialPart(){
		return newSocialPart;
	}
	public String getSignature(){
		return signature;
	}
	public String getSex(){
		return sex;
	}
	public String getEducation(){
		return education;
	}
	public String getMarry(){
		return marry;
	}
	public String getWork(){
		return work;
	}
	public String getBirthday(){
		return birthday;
	}
	public String getAstro(){
		return astro;
	}
	public String getUserSX(){
		return userSx;
	}
	public String getStatus(){
		return status;
	}
	public String getRegisterTime(){
		return registerTime;
	}
	public String getIpFrom(){
		return ipFrom;
	}
	public String getLastActiveTime(){
		return lastActiveTime;
	}
	public String getNotShowSignature(){
		return notShowSignature;
	}
	public String getAllowPrivate(){
		return allowPrivate;
	}
}
