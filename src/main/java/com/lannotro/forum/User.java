/*
 * Holds a forum member's profile and checks a name and password against the author table.
 * checkUser reads the id, mode, grade, post count and status of the matching row. It skips rows
 * with usermode 0 and raises UserException when the name or password is wrong or the member is
 * banned. For a cookie login, setLoginFromCookie, setHttpServletRequest and setHttpServletResponse
 * must be called before checkUser, so that path needs the no-argument constructor. getUserGrade
 * recomputes the grade from the post count, other queries look members up by name or list all of
 * them, and the rest are plain properties.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.MD5;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 论坛注册用户
 */
public class User {
    private int userID = 0;
    /**
     * Filled by checkUser; getUserGrade recomputes grade only when this is below 3, and queries
     * here never match rows whose mode is 0.
     */
    private int userMode = 0;
    private int grade = 0;
    /**
     * Post count read by checkUser; getUserGrade uses it to pick the grade.
     */
    private int nPosts = 0;
    private int allPostNumber = 0;
    private int userImageWidth = 0;
    private int userImageHeight = 0;
    private String userName = "";
    private String email = "";
    private String icq = "";
    private String qq = "";
    private String homePage = "";
    private String registerTime = "";
    private String online = "";
    private String newMemberTitle = "";
    private String newSocialPart = "";
    private String userAvatar = "";
    private String userImageUrl = "";
    /**
     * When true, checkUser may accept the stored hash from the password cookie and rewrites both
     * login cookies on failure.
     */
    private boolean loginFromCookie = false;
    /**
     * Read only in checkUser, and only while loginFromCookie is true, because the &&
     * short-circuits before the cookie lookup.
     */
    private HttpServletRequest httpServletRequest = null;
    private HttpServletResponse httpServletResponse = null;

    public User() {
    }

    /**
     * loginFromCookie is still false here, so the password is always hashed with MD5 before the
     * query, and a failed check escapes the constructor as an exception.
     */
    public User(String userName, String password) throws UserException, DBConnectException {
        checkUser(userName, password);
    }

    /**
     * Builds a user without touching the database; userID stays 0 and nPosts stays 0.
     */
    public User(String userName, int userMode, int grade) {
        this.userName = userName;
        this.userMode = userMode;
        this.grade = grade;
    }

    //检查用户名和密码，被禁止的用户不能登录
    public void checkUser(String userName, String password) throws UserException, DBConnectException {
        String errorInfo = "";
        DBConnect dbConnect = null;
        try {
            // Rows with usermode 0 never match, so such accounts get the same wrong name or
            // password message as an unknown name.
            dbConnect = new DBConnect("select id,usermode,grade,nposts,status from author where username=? and password=? and usermode!=0");
            dbConnect.setString(1, userName);
            //记住登录的cookie里保存的是密码的MD5值
            boolean fromCookie = loginFromCookie && password.equals(ForumCookie.getCookieValue(httpServletRequest, "password").trim());
            dbConnect.setString(2, fromCookie ? password : new MD5().getMD5ofStr(password));
            dbConnect.executeQuery();
            // At most one row is read; the fields are filled before the ban check, so a banned
            // user's id, mode and grade are set even though checkUser then throws.
            if (dbConnect.next()) {
                userID = dbConnect.getInt(1);
                userMode = dbConnect.getInt(2);
                grade = dbConnect.getInt(3);
                nPosts = dbConnect.getInt(4);
                this.userName = userName;
                if (dbConnect.getString(5).equals("1")) {
                    errorInfo = "您已经被管理员禁止登录。";
                }
            } else {
                errorInfo = "用户名或密码错误。";
            }
            dbConnect.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbConnect != null) dbConnect.close();
        }
        // Errors are raised only after the connection has been closed in finally, and a database
        // failure never reaches this point.
        if (!errorInfo.equals("")) {
            // A failed cookie login rewrites the username and password cookies with empty values
            // and 0; if the cookies cannot be written, that error is thrown as a UserException
            // instead of the login message.
            if (loginFromCookie) {
                try {
                    ForumCookie.setCookie(httpServletResponse, "username", "", 0);
                    ForumCookie.setCookie(httpServletResponse, "password", "", 0);
                } catch (ForumCookieUnsupportedException e) {
                    throw new UserException(e.getMessage());
                }
            }
            throw new UserException(errorInfo);
        }
    }

    //普通会员按发帖数取等级，其他用户保持原等级
    public int getUserGrade() throws DBConnectException {
        // Modes 3 and up keep the grade loaded by checkUser. Otherwise the highest post mark not
        // above nPosts wins: with marks 0 and 5 and nPosts 7, the row for mark 5 is used. If no
        // row qualifies, the old grade is kept.
        if (userMode < 3) {
            DBConnect dbConnect = null;
            try {
                dbConnect = new DBConnect("select grade from grade where usermode=0 and mpostmark<=? order by mpostmark desc limit 1");
                dbConnect.setInt(1, nPosts);
                dbConnect.executeQuery();
                if (dbConnect.next()) {
                    grade = dbConnect.getInt(1);
                }
            } catch (Exception e) {
                throw new DBConnectException(e.getMessage());
            } finally {
                if (dbConnect != null) dbConnect.close();
            }
        }
        return grade;
    }

    /**
     * Returns 0 both when the name is unknown and when its row has usermode 0.
     */
    public int getUserID(String name) throws DBConnectException {
        DBConnect dbConnect = null;
        try {
            dbConnect = new DBConnect("select id from author where username=? and usermode!=0");
            dbConnect.setString(1, name);
            dbConnect.executeQuery();
            if (dbConnect.next()) {
                return dbConnect.getInt(1);
            }
            return 0;
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbConnect != null) dbConnect.close();
        }
    }

    /**
     * Treats 0 as absent, the same value getUserID returns when nothing matches.
     */
    public boolean getUserExists(String name) throws DBConnectException {
        return getUserID(name) != 0;
    }

    public String getAllUser(String exceptID) throws DBConnectException {
        return getAllColumn("username", exceptID);
    }

    public String getAllUserEmail(String exceptID) throws DBConnectException {
        return getAllColumn("email", exceptID);
    }

    /**
     * Joins one column of every active author except exceptID, with a comma after each value, e.g.
     * "alice,bob,"; no rows gives an empty string.
     */
    private String getAllColumn(String column, String exceptID) throws DBConnectException {
        DBConnect dbConnect = null;
        try {
            StringBuffer all = new StringBuffer();
            // The column name is spliced into the SQL text, and only the two fixed names above are
            // passed in; exceptID is bound as a parameter.
            dbConnect = new DBConnect("select " + column + " from author where usermode!=0 and id!=?");
            dbConnect.setString(1, exceptID);
            dbConnect.executeQuery();
            while (dbConnect.next()) {
                all.append(dbConnect.getString(1)).append(",");
            }
            return all.toString();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbConnect != null) dbConnect.close();
        }
    }

    public int getUserID() {
        return userID;
    }

    public int getUserMode() {
        return userMode;
    }

    public String getUserName() {
        return userName;
    }

    public void setLoginFromCookie(boolean loginFromCookie) {
        this.loginFromCookie = loginFromCookie;
    }

    public void setHttpServletRequest(HttpServletRequest httpServletRequest) {
        this.httpServletRequest = httpServletRequest;
    }

    public void setHttpServletResponse(HttpServletResponse httpServletResponse) {
        this.httpServletResponse = httpServletResponse;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setIcq(String icq) {
        this.icq = icq;
    }

    public String getIcq() {
        return icq;
    }

    public void setQQ(String qq) {
        this.qq = qq;
    }

    public String getQQ() {
        return qq;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setAllPostNumber(int allPostNumber) {
        this.allPostNumber = allPostNumber;
    }

    public int getAllPostNumber() {
        return allPostNumber;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getOnline() {
        return online;
    }

    public void setNewMemberTitle(String newMemberTitle) {
        this.newMemberTitle = newMemberTitle;
    }

    public String getNewMemberTitle() {
        return newMemberTitle;
    }

    public void setNewSocialPart(String newSocialPart) {
        this.newSocialPart = newSocialPart;
    }

    public String getNewSocialPart() {
        return newSocialPart;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageWidth(int userImageWidth) {
        this.userImageWidth = userImageWidth;
    }

    public int getUserImageWidth() {
        return userImageWidth;
    }

    public void setUserImageHeight(int userImageHeight) {
        this.userImageHeight = userImageHeight;
    }

    public int getUserImageHeight() {
        return userImageHeight;
    }
}
