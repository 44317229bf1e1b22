/*
 * Stores, lists, counts, adds, changes and deletes forum announcements in the announcement table,
 * where column db holds the board id and 0 means the main forum. The static list method stands
 * alone. The instance methods share state kept in fields: callers set the board id, announcement
 * id, admin flag and current date first, then call one action and read the results from the
 * getters and errorInfo. The add and modify paths first run getPostParameters, which may log the
 * user in from posted credentials, works out isAdmin from the cookie mode, and escapes the title
 * and content before SQL. Every failure reaches the caller as a DBConnectException that carries
 * the original message.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.filter.AutoFilter;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/***
 * Forum Announcement 公告
 */
public class ForumAnnouncementFactory {
    /**
     * Set only by getForumAnnouncement from count(*), and it decides whether that method shows the
     * latest announcement or the no-announcement text.
     */
    private int announcementCount;
    private String announcementTitle = "";
    private String announcementClue = "";//帖子说明
    private String announcementPostAt = "";
    /**
     * Shown as the post date when a board has no announcements; it stays "0000-00-00" unless
     * setNow_Date is called.
     */
    private String nowDate = "0000-00-00";
    private int forumID = 0;
    private int announcementID = 0;
    /**
     * 0 means not yet known or not an admin. getPostParameters logs in only while it is 0, and the
     * write methods act only when it is above 0.
     */
    private int isAdmin = 0;
    private String errorInfo = "";
    private String autoFilter = "";
    private String announcementContent = "";
    private String postUsername = "";
    private String postPassword = "";
    /**
     * Filled from LogInOut after a login in getPostParameters; cookieName becomes the author
     * column of added or changed rows.
     */
    private String cookieID = "0";
    private String cookieName = "";
    private String cookieMode = "0";

    /**
     * Returns every announcement of board forumID, newest postat first and ties in ascending id
     * order. A board with no rows throws ForumAnnouncementNotFoundException, but the catch below
     * wraps it, so callers get a DBConnectException with that exception's null message.
     */
    public static ArrayList getForumAnnouncementFactory(int forumID) throws DBConnectException {
        DBConnect dbconn = null;
        try {
            dbconn = new DBConnect("select id,author,title,content,postat from announcement where db=? order by postat desc,id");
            dbconn.setInt(1, forumID);
            ArrayList announcements = new ArrayList();
            dbconn.executeQuery();
            if (dbconn.next()) {
                String announcementPostAt = "";    //避免缺少时间而出错
                // Only the first row falls back to getDate when getTime throws; the rows in the
                // loop below read getTime with no fallback.
                try {
                    announcementPostAt = ForumDate.dateToString(dbconn.getTime(5));
                } catch (Exception e) {
                    announcementPostAt = ForumDate.dateToString(dbconn.getDate(5));
                }
                ForumAnnouncement fa =
                    new ForumAnnouncement(dbconn.getInt(1), dbconn.getString(2),
                                          dbconn.getString(3),
                                          dbconn.getString(4), announcementPostAt);
                announcements.add(fa);
                // The first row was already read by the if above, so this loop reads the rest of
                // the result.
                while (dbconn.next()) {
                    fa = new ForumAnnouncement(dbconn.getInt(1),
                                               dbconn.getString(2),
                                               dbconn.getString(3),
                                               dbconn.getString(4),
                                               ForumDate.dateToString(dbconn.getTime(5)));
                    announcements.add(fa);
                }
                // The finally block calls close again, so close runs twice on this path.
                dbconn.close();
                return announcements;
            } else {
                dbconn.close();
                throw new ForumAnnouncementNotFoundException();
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconn != null) dbconn.close();
        }
    }

    /**
     * Returns an announcement with only title and content set; the other fields keep whatever the
     * no-argument ForumAnnouncement constructor gives. An unknown id throws the not-found
     * exception with its message, and the catch wraps that message into a DBConnectException.
     */
    public ForumAnnouncement ForumAnnouncement(int announcementID) throws
        DBConnectException {
        try {
            DBConnect dbconn =
                new DBConnect("select title,content from announcement where id=?");
            dbconn.setInt(1, announcementID);
            dbconn.executeQuery();
            ForumAnnouncement fa = new ForumAnnouncement();
            if (dbconn.next()) {
                fa.setAnnouncementTitle(dbconn.getString(1));
                fa.setAnnouncementContent(dbconn.getString(2));
                dbconn.close();
                return fa;
            } else {
                dbconn.close();
                throw new ForumAnnouncementNotFoundException(
                    "没有这个公告，可能已经被删除！");
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    /**
     * Fills the title, post date and summary line for one board with two queries: a count, then
     * the newest row. For example, forumID 0 with 3 rows gives the clue "总论坛的公告！共有 3 条！", and
     * forumID 7 with 0 rows gives the no-announcement texts with nowDate as the date.
     */
    public void getForumAnnouncement(int forumID) throws DBConnectException {
        try {
            DBConnect dbconn =
                new DBConnect("select count(*) from announcement where db=?");
            dbconn.setInt(1, forumID);
            dbconn.executeQuery();
            // count(*) always returns one row, so announcementCount is reset on each call.
            if (dbconn.next()) {
                announcementCount = dbconn.getInt(1);
            }
            if (announcementCount != 0) {
                // The count connection is closed before the variable is pointed at the second
                // query, so only one connection stays open.
                dbconn.close();
                dbconn =
                new DBConnect("select title,postat from announcement where db=? order by postat desc,id desc limit 1");
                dbconn.setInt(1, forumID);
                dbconn.executeQuery();
                if (dbconn.next()) {
                    announcementTitle = dbconn.getString(1);
                    announcementPostAt =
                            ForumDate.dateToShortString(dbconn.getDate(2));
                }
                // Board 0 gets the main-forum prefix and every other board gets the sub-board
                // prefix, which the next statement joins to the count text.
                if (forumID == 0) {
                    announcementClue =
                            "总";
                } else {
                    announcementClue =
                            "本分";
                }
                announcementClue =
                        announcementClue +
                        "论坛的公告！共有 " +
                        announcementCount + " 条！";
            } else {
                if (forumID == 0) {
                    announcementTitle =
                            "总论坛暂时无公告！";
                    announcementClue =
                            "总论坛暂时无公告！";
                } else {
                    announcementTitle = "现在没有公告";
                    announcementClue =
                            "本分论坛暂时无公告！";
                }

                announcementPostAt = nowDate;
            }
            // Runs on both branches and closes whichever connection is current: the count query's
            // connection when the count is 0, otherwise the second query's.
            dbconn.clearParameters();
            dbconn.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    /**
     * Reads the posted form into fields. If isAdmin is still 0, it first logs in with the posted
     * username and password and copies the cookie id, name and mode from LogInOut. The cookie mode
     * is compared as a string: "6" sorts after "5" and gives admin rights on every board, "3"
     * leads to a per-board Admin lookup, and "0" leaves isAdmin at 0.
     */
    private void getPostParameters(HttpServletRequest request, HttpServletResponse response,LogInOut logInOut) throws
        DBConnectException {
        try {
            if (isAdmin == 0) {
              postUsername =
                      ParameterUtils.getString(request, "postUsername");
              postPassword =
                      ParameterUtils.getString(request, "postPassword");            
                LogInOut.userLogin(request,response,postUsername,postPassword,0,true);
                logInOut.getAttribute(request,response);
                cookieID = logInOut.getCookieID();
                cookieName = logInOut.getCookieName();
                cookieMode = logInOut.getCookieMode();
                // compareTo is lexicographic, so "50" sorts after "5" and "10" sorts before it.
                if (cookieMode.compareTo("5") > 0) {
                    isAdmin = 1;
                } else if (!cookieMode.equals("0")) {
                    // With board 0 and a mode from "1" to "5", no lookup runs and isAdmin stays 0.
                    // A cookie id that is not numeric makes parseInt throw, and the catch wraps
                    // that.
                    if (forumID != 0) {
                        isAdmin = new Admin().getIsAdmin(forumID,
                                                         Integer.parseInt(cookieID));
                    }
                }
            }
            autoFilter = ParameterUtils.getString(request, "autoFilter");
            announcementTitle =
                    ParameterUtils.getString(request, "announcementTitle");
            // An empty title skips escaping, so addAnnouncement and modifyAnnouncement can still
            // test it against "".
            if (!announcementTitle.equals("")) {
                announcementTitle =
                        StringUtils.toQuoteMark(announcementTitle);
                announcementTitle = StringUtils.toHtml(announcementTitle);
            }
            announcementContent =
                    ParameterUtils.getString(request, "announcementContent");
            if (!announcementContent.equals("")) {
                announcementContent =
                        StringUtils.toQuoteMark(announcementContent);
                announcementContent = StringUtils.toHtml(announcementContent);
                // The word filter runs only when the form sends autoFilter=1, and it sees the
                // content after quote and HTML escaping.
                if (autoFilter.equals("1")) {
                    AutoFilter af = new AutoFilter(announcementContent);
                    announcementContent = af.getFilterString();
                }
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    /**
     * Writes nothing and sets errorInfo when the title is empty or isAdmin is not above 0.
     * Otherwise it inserts a row for forumID with cookieName as author and the database's now() as
     * postat.
     */
    public void addAnnouncement(HttpServletRequest request, HttpServletResponse response, LogInOut logInOut) throws
        DBConnectException {
        DBConnect dbconn = null;
        try {
            getPostParameters(request,response,logInOut);
            if (announcementTitle.equals("")) {
                errorInfo = "必须输入标题！";
            } else {
                if (isAdmin > 0) {
                    dbconn =
                        new DBConnect("insert into announcement (db,author,title,content,postat) values (?,?,?,?,now())");
                    dbconn.setInt(1, forumID);
                    dbconn.setString(2, cookieName);
                    dbconn.setString(3, announcementTitle);
                    // The content is stored as GBK-encoded bytes, not as a string parameter; a
                    // character GBK cannot encode is replaced during getBytes.
                    dbconn.setBytes(4,
                                    announcementContent.getBytes("GBK"));
                    dbconn.executeUpdate();
                    dbconn.clearParameters();
                    dbconn.close();
                } else {
                    errorInfo =
                            "不是管理员！不能发布公告！";
                }
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconn != null) dbconn.close();
        }
    }

    /**
     * Needs a nonzero announcementID set beforehand, plus a non-empty title and admin rights. The
     * update matches both id and db, so a row from another board is not touched; it reports that
     * case, and a missing row, through errorInfo.
     */
    public void modifyAnnouncement(HttpServletRequest request, HttpServletResponse response, LogInOut logInOut) throws
        DBConnectException {
        try {
            getPostParameters(request,response,logInOut);
            if (announcementID == 0) {
                errorInfo =
                        "无法修改公告！可能已经被删除。";
            } else {
                if (announcementTitle.equals("")) {
                    errorInfo = "必须输入标题！";
                } else {
                    if (isAdmin > 0) {
                        DBConnect dbconn =
                            new DBConnect("update announcement set author=?,title=?,content=?,postat=now() where id=? and db=?");
                        dbconn.setString(1, cookieName);
                        dbconn.setString(2, announcementTitle);
                        dbconn.setBytes(3,
                                        announcementContent.getBytes("GBK"));
                        dbconn.setInt(4, announcementID);
                        dbconn.setInt(5, forumID);
                        if (dbconn.executeUpdate() == 0) {
                            errorInfo =
                                    "无法修改公告！可能已经被删除。";
                        }
                        dbconn.clearParameters();
                        dbconn.close();
                    } else {
                        errorInfo =
                                "不是管理员！不能发布公告！";
                    }
                }
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    /**
     * Does not call getPostParameters, so isAdmin, announcementID and forumID must all come from
     * the setters or an earlier call on this instance. Like the update, the delete matches both id
     * and board, and zero affected rows sets errorInfo.
     */
    public void deleteAnnouncement(HttpServletRequest request,
                                   HttpServletResponse response) throws
        DBConnectException {
        try {
            if (isAdmin > 0) {
                DBConnect dbconn =
                    new DBConnect("delete from announcement where id=? and db=?");
                dbconn.setInt(1, announcementID);
                dbconn.setInt(2, forumID);
                if (dbconn.executeUpdate() == 0) {
                    errorInfo =
                            "没有这个公告，可能已经被删除！";
                }
                dbconn.clearParameters();
                dbconn.close();
            } else {
                errorInfo =
                        "不是管理员！不能删除公告！";
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    public void setNow_Date(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setForumID(int forumID) {
        this.forumID = forumID;
    }

    /**
     * A nonzero value here makes getPostParameters skip the login step.
     */
    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setCookieName(String cookieName) {
        this.cookieName = cookieName;
    }

    public void setAnnouncementID(int announcementID) {
        this.announcementID = announcementID;
    }

    public String getAnnouncementTitle() {
        return announcementTitle;
    }

    public String getAnnouncementClue() {
        return announcementClue;
    }

    public String getAnnouncementPostAt() {
        return announcementPostAt;
    }

    /**
     * An empty string means the last action succeeded. No method clears it, so a message from an
     * earlier call on the same instance remains.
     */
    public String getErrorInfo() {
        return errorInfo;
    }
}
