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
    private int announcementCount;
    private String announcementTitle = "";
    private String announcementClue = "";//帖子说明
    private String announcementPostAt = "";
    private String nowDate = "0000-00-00";
    private int forumID = 0;
    private int announcementID = 0;
    private int isAdmin = 0;
    private String errorInfo = "";
    private String autoFilter = "";
    private String announcementContent = "";
    private String postUsername = "";
    private String postPassword = "";
    private String cookieID = "0";
    private String cookieName = "";
    private String cookieMode = "0";

    public static ArrayList getForumAnnouncementFactory(int forumID) throws DBConnectException {
        DBConnect dbconn = null;
        try {
            dbconn = new DBConnect("select id,author,title,content,postat from announcement where db=? order by postat desc,id");
            dbconn.setInt(1, forumID);
            ArrayList as = new ArrayList();
            dbconn.executeQuery();
            if (dbconn.next()) {
                String announcementPostAt = "";    //避免缺少时间而出错
                try {
                    announcementPostAt = ForumDate.dateToString(dbconn.getTime(5));
                } catch (Exception e) {
                    announcementPostAt = ForumDate.dateToString(dbconn.getDate(5));
                }
                ForumAnnouncement fa =
                    new ForumAnnouncement(dbconn.getInt(1), dbconn.getString(2),
                                          dbconn.getString(3),
                                          dbconn.getString(4), announcementPostAt);
                as.add(fa);
                while (dbconn.next()) {
                    fa = new ForumAnnouncement(dbconn.getInt(1),
                                               dbconn.getString(2),
                                               dbconn.getString(3),
                                               dbconn.getString(4),
                                               ForumDate.dateToString(dbconn.getTime(5)));
                    as.add(fa);
                }
                dbconn.close();
                return as;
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
                    "\u6ca1\u6709\u8fd9\u4e2a\u516c\u544a\uff0c\u53ef\u80fd\u5df2\u7ecf\u88ab\u5220\u9664\uff01");
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    public void getForumAnnouncement(int forumID) throws DBConnectException {
        try {
            DBConnect dbconn =
                new DBConnect("select count(*) from announcement where db=?");
            dbconn.setInt(1, forumID);
            dbconn.executeQuery();
            if (dbconn.next()) {
                announcementCount = dbconn.getInt(1);
            }
            if (announcementCount != 0) {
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
                if (forumID == 0) {
                    announcementClue =
                            "\u603b";
                } else {
                    announcementClue =
                            "\u672c\u5206";
                }
                announcementClue =
                        announcementClue +
                        "\u8bba\u575b\u7684\u516c\u544a\uff01\u5171\u6709 " +
                        announcementCount + " \u6761\uff01";
            } else {
                if (forumID == 0) {
                    announcementTitle =
                            "\u603b\u8bba\u575b\u6682\u65f6\u65e0\u516c\u544a\uff01";
                    announcementClue =
                            "\u603b\u8bba\u575b\u6682\u65f6\u65e0\u516c\u544a\uff01";
                } else {
                    announcementTitle = "\u73b0\u5728\u6ca1\u6709\u516c\u544a";
                    announcementClue =
                            "\u672c\u5206\u8bba\u575b\u6682\u65f6\u65e0\u516c\u544a\uff01";
                }

                announcementPostAt = nowDate;
            }
            dbconn.clearParameters();
            dbconn.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    private void getPostParameters(HttpServletRequest request, HttpServletResponse response,LogInOut o) throws
        DBConnectException {
        try {
            if (isAdmin == 0) {
              postUsername =
                      ParameterUtils.getString(request, "postUsername");
              postPassword =
                      ParameterUtils.getString(request, "postPassword");            
                LogInOut.userLogin(request,response,postUsername,postPassword,0,true);
                o.getAttribute(request,response);
                cookieID = o.getCookieID();
                cookieName = o.getCookieName();
                cookieMode = o.getCookieMode();
                if (cookieMode.compareTo("5") > 0) {
                    isAdmin = 1;
                } else if (!cookieMode.equals("0")) {
                    if (forumID != 0) {
                        isAdmin = new Admin().getIsAdmin(forumID,
                                                         Integer.parseInt(cookieID));
                    }
                }
            }
            autoFilter = ParameterUtils.getString(request, "autoFilter");
            announcementTitle =
                    ParameterUtils.getString(request, "announcementTitle");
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
                if (autoFilter.equals("1")) {
                    AutoFilter af = new AutoFilter(announcementContent);
                    announcementContent = af.getFilterString();
                }
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

    public void addAnnouncement(HttpServletRequest request, HttpServletResponse response, LogInOut o) throws
        DBConnectException {
        DBConnect dbconn = null;
        try {
            getPostParameters(request,response,o);
            if (announcementTitle.equals("")) {
                errorInfo = "\u5fc5\u987b\u8f93\u5165\u6807\u9898\uff01";
            } else {
                if (isAdmin > 0) {
                    dbconn =
                        new DBConnect("insert into announcement (db,author,title,content,postat) values (?,?,?,?,now())");
                    dbconn.setInt(1, forumID);
                    dbconn.setString(2, cookieName);
                    dbconn.setString(3, announcementTitle);
                    dbconn.setBytes(4,
                                    announcementContent.getBytes("GBK"));
                    dbconn.executeUpdate();
                    dbconn.clearParameters();
                    dbconn.close();
                } else {
                    errorInfo =
                            "\u4e0d\u662f\u7ba1\u7406\u5458\uff01\u4e0d\u80fd\u53d1\u5e03\u516c\u544a\uff01";
                }
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconn != null) dbconn.close();
        }
    }

    public void modifyAnnouncement(HttpServletRequest request, HttpServletResponse response, LogInOut o) throws
        DBConnectException {
        try {
            getPostParameters(request,response,o);
            if (announcementID == 0) {
                errorInfo =
                        "\u65e0\u6cd5\u4fee\u6539\u516c\u544a\uff01\u53ef\u80fd\u5df2\u7ecf\u88ab\u5220\u9664\u3002";
            } else {
                if (announcementTitle.equals("")) {
                    errorInfo = "\u5fc5\u987b\u8f93\u5165\u6807\u9898\uff01";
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
                                    "\u65e0\u6cd5\u4fee\u6539\u516c\u544a\uff01\u53ef\u80fd\u5df2\u7ecf\u88ab\u5220\u9664\u3002";
                        }
                        dbconn.clearParameters();
                        dbconn.close();
                    } else {
                        errorInfo =
                                "\u4e0d\u662f\u7ba1\u7406\u5458\uff01\u4e0d\u80fd\u53d1\u5e03\u516c\u544a\uff01";
                    }
                }
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }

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
                            "\u6ca1\u6709\u8fd9\u4e2a\u516c\u544a\uff0c\u53ef\u80fd\u5df2\u7ecf\u88ab\u5220\u9664\uff01";
                }
                dbconn.clearParameters();
                dbconn.close();
            } else {
                errorInfo =
                        "\u4e0d\u662f\u7ba1\u7406\u5458\uff01\u4e0d\u80fd\u5220\u9664\u516c\u544a\uff01";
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

    public String getErrorInfo() {
        return errorInfo;
    }
}
