/*
 * Handles sign-in and sign-out for forum users and administrators, keeping the signed-in identity
 * in three session attributes (cookieID, cookieMode, cookieName) and, for users, in username and
 * password cookies. checkUserStats decides per request whether to refresh the session's author
 * row, log in again from cookies through userLogin, or attach the session to a guest row.
 * userLogin validates credentials, has User check them, runs one update on the author table and
 * only then stores the session attributes. userLogout clears cookies and session and marks the row
 * offline.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.MD5;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogInOut {

	private String cookieID = "";
	private String cookieMode = "";
	private String cookieName = "";

	/**
	 * Rebuilds a User from the username and password cookies, flagged as a cookie login and given
	 * the request and response, and returns it once user.checkUser has run; anything that check
	 * throws reaches the caller unchanged.
	 */
	public static User checkUser(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws UserException, DBConnectException, UnsupportedEncodingException {
		String userName = ForumCookie.getCookieValue(httpServletRequest, "username");
		String passWord = ForumCookie.getCookieValue(httpServletRequest, "password");
		User user = new User();
		user.setLoginFromCookie(true);
		user.setHttpServletRequest(httpServletRequest);
		user.setHttpServletResponse(httpServletResponse);
		user.checkUser(userName, passWord);
		return user;
	}

	/**
	 * Validates the admin form fields, builds an Admin from them and stores its id, mode and the
	 * submitted name under the same session keys userLogin uses, so an admin sign-in replaces
	 * whatever identity the session held; this method itself writes no cookie and no author row.
	 */
	public static void adminLogin(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws UserException, DBConnectException, UnsupportedEncodingException, ForumCookieUnsupportedException {
		
		String superName = ParameterUtils.getString(httpServletRequest, "superName");
		String superPassword = ParameterUtils.getString(httpServletRequest, "superPassword");
		if (superName.equals("") || superPassword.equals(""))
			throw new UserException("用户名或密码不能空。");
		// The name may not contain a single quote, double quote, comma or backslash; the password
		// test that follows rejects an asterisk instead of the comma.
		if (superName.indexOf("'") != -1 || superName.indexOf("\"") != -1 || superName.indexOf(",") != -1 || superName.indexOf("\\") != -1)
			throw new UserException("用户名不能包括 ' \" \\ , 等非法字符。");
		if (superPassword.indexOf("'") != -1 || superPassword.indexOf("\"") != -1 || superPassword.indexOf("*") != -1 || superPassword.indexOf("\\") != -1)
			throw new UserException("密码不能包括 ' \" \\ * 等非法字符。");
		Admin admin = new Admin(superName, superPassword);
		String cookieID = String.valueOf(admin.getAdminID());
		String cookieMode = String.valueOf(admin.getAdminMode());
		ForumSession.setAttribute(httpServletRequest, "cookieID", cookieID);
		ForumSession.setAttribute(httpServletRequest, "cookieMode", cookieMode);
		ForumSession.setAttribute(httpServletRequest, "cookieName", superName);
		
	}
	
	/**
	 * Form entry point: trims username and password, reads the cookieDate choice (mapped to a
	 * lifetime by the switch in the main overload) and delegates with loginFromCookie false, so
	 * preferences and cookies are saved.
	 */
	public static void userLogin(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ForumCookieUnsupportedException, UserException, UnsupportedEncodingException, DBConnectException {
		String userName = ParameterUtils.getString(httpServletRequest, "username").trim();
		String userPassword = ParameterUtils.getString(httpServletRequest, "password").trim();
		int expireDate = ParameterUtils.getInt(httpServletRequest, "cookieDate");
		userLogin(httpServletRequest, httpServletResponse, userName, userPassword, expireDate, false);
	}

	/**
	 * Core login: rejects empty or badly formed credentials, checks them through User, then builds
	 * and runs one UPDATE on the author row matched by userName. Only when loginFromCookie is
	 * false does it save form preferences and write new cookies; in both cases it adds login
	 * rewards, marks the row online, sets the session's previous row offline and finally points
	 * the session at the new id.
	 */
	public static void userLogin(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, 
			String userName, String userPassword, int expireDate, boolean loginFromCookie) throws ForumCookieUnsupportedException, UserException, DBConnectException, UnsupportedEncodingException {
		
		String userMessage = "";
		// Read before the session is overwritten at the end, so the row this session used before,
		// such as a guest row, can be set offline afterwards.
		String previousCookieID = ForumSession.getAttribute(httpServletRequest, "cookieID");

		if (userName.equals("") || userPassword.equals(""))
			throw new UserException("用户名或密码不能空。");
		if (userName.indexOf("'") != -1 || userName.indexOf("\"") != -1 || userName.indexOf(",") != -1 || userName.indexOf("\\") != -1)
			throw new UserException("用户名不能包括 ' \" \\ , 等非法字符。");
		if (userPassword.indexOf("'") != -1 || userPassword.indexOf("\"") != -1 || userPassword.indexOf("*") != -1
				|| userPassword.indexOf("\\") != -1)
			throw new UserException("密码不能包括 ' \" \\ * 等非法字符。");
		if (userName.startsWith("\u3000") || userPassword.startsWith("\u3000"))
			throw new UserException("用户名或密码中不能用空格。");
		User user = new User();
		// Start of the SET clause; every fragment appended to it ends with a comma so the fixed
		// assignments added before the WHERE can follow directly.
		String updatePreferences = "update author set ";
		// For cookie logins the User gets the cookie flag plus request and response before
		// checkUser; form logins pass a bare User.
		if (loginFromCookie) {
			user.setLoginFromCookie(true);
			user.setHttpServletRequest(httpServletRequest);
			user.setHttpServletResponse(httpServletResponse);
		}
		String cookieID = "";
		String cookieName = "";
		String cookieMode = "";
		// Any failure of the credential check, whatever its type, reaches the caller as a
		// UserException carrying the same message.
		try {
			user.checkUser(userName, userPassword);
		} catch (Exception e) {
			throw new UserException(e.getMessage());
		}
		if (cookieID.equals("")) {
			cookieID = String.valueOf(user.getUserID());
			cookieName = userName;
			cookieMode = String.valueOf(user.getUserMode());
			if (!loginFromCookie) {
				int threadAges = ParameterUtils.getInt(httpServletRequest, "threadages");
				int styleId = ParameterUtils.getInt(httpServletRequest, "selectstyle");
				// The form's refresh time is multiplied by 60 before storage, so a value of 5 is
				// written as freshtime=300.
				int freshTime = ParameterUtils.getInt(httpServletRequest, "freshtime") * 60;
				String onlineView = ParameterUtils.getString(httpServletRequest, "onlineview");
				String hidden = ParameterUtils.getString(httpServletRequest, "hidden");
				String viewMode = ParameterUtils.getString(httpServletRequest, "viewmode");
				String msgPopup = ParameterUtils.getString(httpServletRequest, "msgpopup");
				String myInfo = ParameterUtils.getString(httpServletRequest, "myinfo");
				// The personal message is read and passed through StringUtils.toHtml only when
				// myinfo is exactly "1"; otherwise an empty mess is written whenever preferences
				// are saved.
				if (myInfo.equals("1"))
					userMessage = StringUtils.toHtml(ParameterUtils.getString(httpServletRequest, "mess"));
				String advPost = ParameterUtils.getString(httpServletRequest, "advpost");
				// Preferences are only saved when the login form sent them.
				if (!onlineView.equals(""))
					updatePreferences = new StringBuffer().append(updatePreferences).append(" threadages=").append(threadAges)
							.append(",freshtime=").append(freshTime).append(",onlineview='").append(StringUtils.escapeSql(onlineView))
							.append("',hidden='").append(StringUtils.escapeSql(hidden)).append("',viewmode='").append(StringUtils.escapeSql(viewMode))
							.append("',msgpopup='").append(StringUtils.escapeSql(msgPopup)).append("',myinfo='").append(StringUtils.escapeSql(myInfo))
							.append("',mess='").append(StringUtils.escapeSql(userMessage)).append("',advpost='").append(StringUtils.escapeSql(advPost))
							.append("',").toString();
				// styleId 0 leaves the stored style untouched, 1 writes styleid=0, and any other
				// value is written as is, e.g. 4 gives styleid=4.
				if (styleId != 0) {
					if (styleId == 1)
						updatePreferences = new StringBuffer().append(updatePreferences).append(" styleid=0,").toString();
					else
						updatePreferences = new StringBuffer().append(updatePreferences).append(" styleid=").append(styleId).append(",").toString();
				}
				// Maps the cookieDate choice to a lifetime: 0 passes 0, 1 gives 86400 (one day of
				// seconds), 2 gives 2592000 (30 days), 3 gives 946080000 (30 years of 365 days);
				// any other value falls back to one day.
				int cookieTime = 0;
				switch (expireDate) {
				case 0:
					cookieTime = 0;
					break;
				case 1:
					cookieTime = 86400;
					break;
				case 2:
					cookieTime = 2592000;
					break;
				case 3:
					cookieTime = 946080000;
					break;
				default:
					cookieTime = 86400;
					break;
				}
				ForumCookie.setCookie(httpServletResponse, "username", userName, cookieTime);
				// The password cookie holds the MD5 digest of the password rather than the typed
				// text; a later cookie login in checkUserStats passes this cookie value back as
				// userPassword.
				ForumCookie.setCookie(httpServletResponse, "password", new MD5().getMD5ofStr(userPassword), cookieTime);
			}
			// Login rewards: getLoginEncourage runs before the getters read the amounts, which are
			// added to money, experience and charm, while grade is overwritten with User's grade.
			int grade = user.getUserGrade();
			ForumEncourage encourage = new ForumEncourage();
			encourage.getLoginEncourage();
			int money = encourage.getLoginMoney();
			int experience = encourage.getLoginExperience();
			int charm = encourage.getLoginCharm();
			// Without form preferences updatePreferences is only the prefix, so the statement
			// becomes "update author set  lastactivetime=..."; visittimes grows by one on every
			// successful login.
			String updateStatement = new StringBuffer().append(updatePreferences).append(" lastactivetime=now(),logintime=now(),online='1',visittimes=visittimes+1,money=money+").append(money).append(",experience=experience+").append(experience).append(",charm=charm+").
					append(charm).append(",grade=").append(grade).append(" where username='").
					append(userName).append("'").toString();
			DBConnect dbcon = null;
			try {
				dbcon = new DBConnect();
				dbcon.executeUpdate(updateStatement);
				// An empty previous id means the session had no identity yet; otherwise that
				// earlier row is set offline after the login update.
				if (!previousCookieID.equals(""))
					dbcon.executeUpdate(new StringBuffer().append("update author set online='0' where id=").append(previousCookieID).toString());
				dbcon.close();
			} catch (Exception e) {
				throw new DBConnectException(e.getMessage());
			} finally {
				if (dbcon != null) dbcon.close();
			}
			// The session attributes are set only after the database work succeeded; an exception
			// above leaves the session as it was.
			ForumSession.setAttribute(httpServletRequest, "cookieID", cookieID);
			ForumSession.setAttribute(httpServletRequest, "cookieMode", cookieMode);
			ForumSession.setAttribute(httpServletRequest, "cookieName", cookieName);
		}
	}

	/**
	 * With a username cookie present, both cookies are rewritten with age 0 using their current
	 * values; otherwise the name comes from the session. The update only touches a row still
	 * marked online, so a repeated logout changes nothing.
	 */
	public static void userLogout(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws DBConnectException, ForumCookieUnsupportedException {
		String userName = ForumCookie.getCookieValue(httpServletRequest, "username");
		String userPassword = "";
		
		if (userName.equals("")) {
			userName = ForumSession.getAttribute(httpServletRequest, "cookieName");
		} else {
			userPassword = ForumCookie.getCookieValue(httpServletRequest, "password");
			ForumCookie.setCookie(httpServletResponse, "username", userName, 0);
			ForumCookie.setCookie(httpServletResponse, "password", userPassword, 0);
		}
		ForumSession.removeAttribute(httpServletRequest, "cookieID");
		ForumSession.removeAttribute(httpServletRequest, "cookieMode");
		ForumSession.removeAttribute(httpServletRequest, "cookieName");
		try {
			DBConnect dbcon = new DBConnect();
			dbcon.executeUpdate(new StringBuffer().append("update author set online='0' where username='").append(StringUtils.escapeSql(userName)).append("' and online='1'").toString());
			dbcon.close();
		} catch (Exception exception) {
			throw new DBConnectException(exception.getMessage());
		}
	}

	/**
	 * Per-request identity check. With a session id it only refreshes lastactivetime on that row.
	 * Without one, a guest-allowed request whose cookies carry a non-guest name and a password is
	 * logged in again through userLogin; every other request, including any with guestForbidden
	 * true, gets a guest identity from a reused or newly inserted mode-0 author row.
	 */
	public static void checkUserStats(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, boolean guestForbidden) throws DBConnectException, ForumCookieUnsupportedException, UserException, UnsupportedEncodingException {
		String cookieID = ForumSession.getAttribute(httpServletRequest, "cookieID");
		if (cookieID.equals("")) {
			String userName = ForumCookie.getCookieValue(httpServletRequest, "username").trim();
			String userPassword = ForumCookie.getCookieValue(httpServletRequest, "password").trim();
			if (!guestForbidden && !userName.equals("") && !userName.equals("客人")
					&& !userPassword.equals("")) {
				userLogin(httpServletRequest, httpServletResponse, userName, userPassword, 0, true);
			} else {
				try {
					// When guests are forbidden the login cookies are rewritten with age 0 before
					// the guest session is set up.
					if (guestForbidden) {
						ForumCookie.setCookie(httpServletResponse, "username", userName, 0);
						ForumCookie.setCookie(httpServletResponse, "password", userPassword, 0);
					}
					DBConnect dbcon = new DBConnect();
					// Guest rows are recycled: the first mode-0 row marked offline is taken and
					// set online, so new guest rows are inserted only when none is free.
					dbcon.executeQuery("select id from author where usermode=0 and online='0' limit 1");
					if (dbcon.next()) {
						cookieID = String.valueOf(dbcon.getInt(1));
						dbcon.executeUpdate(new StringBuffer().append("update author set online='1',logintime=now(),lastactivetime=now() where id=").append(cookieID).toString());
					} else {
						// No free guest row: a new one is inserted and its id read with
						// last_insert_id(), which MySQL returns per connection, so it has to run
						// on the same dbcon right after the insert; if it yields no row, cookieID
						// stays empty.
						dbcon.executeUpdate("insert into author (username,logintime,lastactivetime, online,onlineview,registertime,usermode) values ('客人',now(),now(),'1','1',now(),0)");
						dbcon.executeQuery("select last_insert_id()");
						if (dbcon.next())
							cookieID = String.valueOf(dbcon.getInt(1));
					}
					String cookieName = "客人";
					String cookieMode = "0";
					ForumSession.setAttribute(httpServletRequest, "cookieID", cookieID);
					ForumSession.setAttribute(httpServletRequest, "cookieName", cookieName);
					ForumSession.setAttribute(httpServletRequest, "cookieMode", cookieMode);
					// The board visit counter in boardstatus row 1 rises once per new guest
					// session.
					dbcon.executeUpdate("update boardstatus set visittimes=visittimes+1 where id=1");
					dbcon.close();
				} catch (Exception e) {
					throw new DBConnectException(e.getMessage());
				}
			}
		} else {
			try {
				DBConnect dbcon = new DBConnect("update author set lastactivetime=now() where id=?");
				// cookieID must be numeric; a NumberFormatException from parseInt is rethrown as
				// DBConnectException like any database error.
				dbcon.setInt(1, Integer.parseInt(cookieID));
				dbcon.executeUpdate();
				dbcon.close();
			} catch (Exception e) {
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	public LogInOut() {
	}

	/**
	 * Copies the three session attributes into the fields; the getters return empty strings until
	 * this has been called.
	 */
	public void getAttribute(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws ForumCookieUnsupportedException {
		cookieID = ForumSession.getAttribute(httpServletRequest, "cookieID");
		cookieName = ForumSession.getAttribute(httpServletRequest, "cookieName");
		cookieMode = ForumSession.getAttribute(httpServletRequest, "cookieMode");
	}

	public String getCookieID() {
		return cookieID;
	}

	public String getCookieName() {
		return cookieName;
	}

	public String getCookieMode() {
		return cookieMode;
	}

}
