/*
 * Handles the short notices of a forum board, stored in the xzb table. getForumXzb loads the
 * newest one posted in the last 24 hours, setOutOfDate deletes older ones, and postXzb adds a new
 * one after checks. Posting first runs checkPostXzb, which logs in from request parameters when
 * cookieMode is "0" and works out whether the user is an admin of the board. It also reads the
 * title and content from the request and records any rejection in errorInfo. postXzb inserts only
 * while errorInfo is empty, so callers read getErrorInfo afterwards; the forum id must be set
 * first.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 小字报类
 * FileName: ForumXzb.java
 */
public class ForumXzb {

    private int xzbId = 0;
    private String xzbTitle = "";
    private String xzbAuthor = "";
    private String xzbContent = "";
    private String xzbPostAt = "";
    /**
     * Set to 1 for a high cookie mode, or taken from Admin.getIsAdmin; any non-zero value blocks
     * posting.
     */
    private int isAdmin = 0;
    private int forumId = 0;
    /**
     * Cookie id, name and mode of the poster. Mode "0" makes checkPostXzb log in with the
     * request's username and password and replace all three values.
     */
    private String cookieId = "0";
    private String cookieName = "0";
    private String cookieMode = "0";
    private String username = "";
    private String password = "";
    /**
     * Empty means the checks passed. checkPostXzb is the only place that sets this field and
     * nothing clears it, so after one failed check, later postXzb calls on the same object insert
     * nothing.
     */
    private String errorInfo = "";

    public ForumXzb() {
    }

    /**
     * Holds a row fetched elsewhere; postat arrives as an already formatted string.
     */
    public ForumXzb(int xzbid, String author, String title, String content, String postat) {
        xzbId = xzbid;
        xzbAuthor = author;
        xzbTitle = title;
        xzbContent = content;
        xzbPostAt = postat;
    }

    /**
     * Loads the id, title and author of the board's newest notice younger than 24*60*60 = 86400
     * seconds. With no such row it throws, and the catch below rewraps that exception too. So an
     * empty result and a database error both reach the caller as DBConnectException.
     */
    public void getForumXzb(int dbID) throws DBConnectException {
        DBConnect dbconnect = null;
        try {
            dbconnect = new DBConnect("select id,title,author from xzb where db=? and (UNIX_TIMESTAMP(now())-UNIX_TIMESTAMP(postat))<24*60*60 order by postat desc limit 1");
            dbconnect.setInt(1, dbID);
            dbconnect.executeQuery();
            if (dbconnect.next()) {
                xzbId = dbconnect.getInt(1);
                xzbTitle = dbconnect.getString(2);
                xzbAuthor = dbconnect.getString(3);
            } else {
                throw new DBConnectException();
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            try {
                if (dbconnect != null) {
                    dbconnect.clearParameters();
                    dbconnect.close();
                }
            } catch (Exception e) {
                throw new DBConnectException(e.getMessage());
            }
        }
    }

    /**
     * Deletes notices older than 86400 seconds on every board, since the query has no db filter. A
     * notice exactly 86400 seconds old is neither deleted here nor shown by getForumXzb, which
     * needs less than 86400.
     */
    public void setOutOfDate() throws DBConnectException {
        try {
            DBConnect dbconnect = new DBConnect("delete from xzb where (UNIX_TIMESTAMP(now())-UNIX_TIMESTAMP(postat))>86400");
            dbconnect.executeUpdate();
            dbconnect.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    private void checkPostXzb(HttpServletRequest request, HttpServletResponse response) throws DBConnectException {
        try {
            if (cookieMode.equals("0")) {
                username = ParameterUtils.getString(request,"username");
                password = ParameterUtils.getString(request,"password");
                LogInOut lg = new LogInOut();
                LogInOut.userLogin(request, response, username, password, 0, true);
                lg.getAttribute(request, response);
                cookieId = lg.getCookieID();
                cookieName = lg.getCookieName();
                cookieMode = lg.getCookieMode();
                // cookieMode is compared as text, so "6" to "9" rank above "5", while "10" sorts
                // below it. A mode above "5" counts as admin on every board. Any other non-zero
                // mode is checked against this board, and only when forumId is set.
                if (cookieMode.compareTo("5") > 0) {
                    isAdmin = 1;
                } else if (!cookieMode.equals("0") && forumId != 0) {
                    Admin admin = new Admin();
                    // cookieId must parse as an integer here; otherwise the NumberFormatException
                    // is rewrapped as DBConnectException.
                    isAdmin = admin.getIsAdmin(forumId, Integer.parseInt(cookieId));
                }
            } else {
                if (cookieMode.compareTo("5") > 0) {
                    isAdmin = 1;
                } else if (!cookieMode.equals("0") && forumId != 0) {
                    Admin admin = new Admin();
                    isAdmin = admin.getIsAdmin(forumId, Integer.parseInt(cookieId));
                }
            }
            // The title is both quote-converted and HTML-converted, while the content is only
            // quote-converted. The checks below test the converted text.
            xzbTitle = ParameterUtils.getString(request,"xzbTitle");
            xzbContent = ParameterUtils.getString(request,"xzbContent");
            xzbTitle = StringUtils.toQuoteMark(xzbTitle);
            xzbTitle = StringUtils.toHtml(xzbTitle);
            xzbContent = StringUtils.toQuoteMark(xzbContent);
            // The checks run in order and only the first failing one sets errorInfo: empty title
            // or content, then admin status, then any notice already posted on this board in the
            // last hour.
            if (xzbTitle.equals("") || xzbContent.equals("")) {
                errorInfo = "标题、内容都不能空！";
            } else if (isAdmin != 0) {
                errorInfo = "版主或坛主不能参与，谢谢。";
            } else if (getHavePostXzbNumber() != 0) {
                errorInfo = "这个小时已经有人发表过一次小字报了，请过一个小时继续！";
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    public void postXzb(HttpServletRequest request, HttpServletResponse response) throws DBConnectException {
        try {
            checkPostXzb(request, response);
            if (errorInfo.equals("")) {
                // The stored author is cookieName, whether the caller set it or the login above
                // did. The content goes in as GBK bytes, and the time comes from the database
                // clock.
                DBConnect dbconnect = new DBConnect("insert into xzb (db,author,title,content,postat) values (?,?,?,?,now())");
                dbconnect.setInt(1, forumId);
                dbconnect.setString(2, cookieName);
                dbconnect.setString(3, xzbTitle);
                dbconnect.setBytes(4, xzbContent.getBytes("GBK"));
                dbconnect.executeUpdate();
                dbconnect.close();
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    /**
     * Removes the notice with this id, whatever board it belongs to.
     */
    public void deleteXzb(int xzbid) throws DBConnectException {
        try {
            DBConnect dbconnect = new DBConnect("delete from xzb where id=?");
            dbconnect.setInt(1, xzbid);
            dbconnect.executeUpdate();
            dbconnect.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    /**
     * Counts this board's notices posted within the last 3600 seconds. checkPostXzb rejects a post
     * when the result is non-zero, allowing one notice per board in any 3600-second span.
     */
    public int getHavePostXzbNumber() throws DBConnectException {
        DBConnect dbconnect = null;
        try {
            dbconnect = new DBConnect("select count(*) from xzb where (UNIX_TIMESTAMP(now())-UNIX_TIMESTAMP(postat))<3600 and db=? limit 1");
            dbconnect.setInt(1, forumId);
            dbconnect.executeQuery();
            if (dbconnect.next()) {
                return dbconnect.getInt(1);
            }
            return 0;
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            try {
                if (dbconnect != null) {
                    dbconnect.close();
                }
            } catch (Exception e) {
                throw new DBConnectException(e.getMessage());
            }
        }
    }

    public int getXzbID() {
        return xzbId;
    }

    public String getXzbTitle() {
        return xzbTitle;
    }

    public String getXzbAuthor() {
        return xzbAuthor;
    }

    public String getXzbContent() {
        return xzbContent;
    }

    public String getXzbPostAt() {
        return xzbPostAt;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setCookieID(String cookieID) {
        cookieId = cookieID;
    }

    public void setCookieName(String cookieName) {
        this.cookieName = cookieName;
    }

    /**
     * A mode other than "0" makes checkPostXzb skip the login and use the cookie values set here
     * as they are.
     */
    public void setCookieMode(String cookieMode) {
        this.cookieMode = cookieMode;
    }

    public void setForumID(int forumID) {
        forumId = forumID;
    }
}
