/*
 * Reads sub-forum records from the db table. Two static methods list the sub-forums of one catalog
 * in id order: one builds Forum objects with display fields, the other with only id and name. The
 * instance methods load one sub-forum's full settings, or just its name. Each call opens its own
 * DBConnect, binds the id into a single placeholder and rethrows any failure as a
 * DBConnectException.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

/**
 * 论坛分论坛列表
 */
public class ForumFactory {
    /**
     * 构造方法
     */
    public ForumFactory() {
    }

    /**
     * 获取主论坛的分论坛列表
     *
     * @param catalog
     *            int
     * @throws DBConnectException
     *             异常
     */
    public static ArrayList getForumFactory(int catalog) throws
            DBConnectException {
        // Kept outside the try so the finally block can close it; it stays null if construction
        // fails.
        DBConnect connect = null;
        try {
            // The six columns are passed to the Forum constructor in select order, so reordering
            // them changes which constructor argument receives which value.
            connect = new DBConnect(
                    "select id,dbname,dbdescription,startnewthreads,dbgraphic,privateforum from db where forum=? order by id");
            // A catalog with no sub-forums yields an empty list, not an exception.
            ArrayList data = new ArrayList();
            // Binds catalog to the single placeholder; for example, catalog 2 selects rows whose
            // forum column is 2.
            connect.setInt(1, catalog);
            connect.executeQuery();
            while (connect.next()) {
                // The list is raw, and every element is a Forum.
                data.add(new Forum(connect.getInt(1), connect.getString(2),
                                   connect.getString(3),
                                   connect.getString(4), connect.getString(5),
                                   connect.getString(6)));
            }
            connect.close();
            return data;
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (connect != null) connect.close();
        }
    }

    /**
     * 获取分论坛列表
     *
     * @param catalog
     *            属于那个主论坛
     * @return ArrayList
     * @throws DBConnectException
     *             异常
     */
    public static ArrayList getForumList(int catalog) throws DBConnectException {
        DBConnect connect = null;
        try {
            // This is a lighter variant that fetches only id and name, for callers that need just
            // a list of choices.
            connect = new DBConnect(
                    "select id,dbname from db where forum=? order by id");
            ArrayList data = new ArrayList();
            connect.setInt(1, catalog);
            connect.executeQuery();
            while (connect.next()) {
                data.add(new Forum(connect.getInt(1), connect.getString(2)));
            }
            connect.close();
            return data;
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (connect != null) connect.close();
        }
    }

    /**
     * 获取分论坛数据
     *
     * @param forumID
     *            论坛ID
     * @return Forum
     * @throws DBConnectException
     *             异常
     */
    public Forum getForum(int forumID) throws DBConnectException {
        DBConnect connect = null;
        try {
            // There are fourteen columns; each setter below reads the index matching its position
            // here, so 7 (forum) becomes the catalog id and 14 is forumType.
            connect = new DBConnect(
                    "select dbname,dbdescription,htmlstat,lycodestat,startnewthreads,privateforum,forum,dbpassword,indexforum,ratings,dbgraphic,teamlogo,teamurl,forumType from db where id=?");
            connect.setInt(1, forumID);
            connect.executeQuery();
            // The Forum is created before the row check but is returned only when a row was found.
            Forum forum = new Forum();
            if (connect.next()) {
                forum.setForumName(connect.getString(1));
                forum.setForumDescription(connect.getString(2));
                forum.setHtmlStat(connect.getString(3));
                forum.setLyCodeStat(connect.getString(4));
                forum.setStartNewThreads(connect.getString(5));
                forum.setPrivateForum(connect.getString(6));
                forum.setCatalogID(connect.getInt(7));
                forum.setForumPassword(connect.getString(8));
                forum.setIndexForum(connect.getString(9));
                forum.setRatings(connect.getString(10));
                forum.setForumGraphic(connect.getString(11));
                forum.setTeamLogo(connect.getString(12));
                forum.setTeamUrl(connect.getString(13));
                forum.setForumType(connect.getString(14));
            } else {
                connect.close();
                // This exception is caught by the catch below and rethrown as a new
                // DBConnectException with the same message, so callers see this text for a missing
                // id.
                throw new DBConnectException("分论坛不存在。可能已经被删除。");
            }
            connect.close();
            return forum;
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (connect != null) connect.close();
        }
    }

    /**
     * 根据分论坛ID获得分论坛名称
     */
    public String getForumName(int forumID) throws DBConnectException {
        DBConnect connect = null;
        try {
            connect = new DBConnect("select dbname from db where id=?");
            connect.setInt(1, forumID);
            connect.executeQuery();
            // Only the first matching row is read.
            if (connect.next()) {
                return connect.getString(1);
            } else {
                // A missing id yields an empty string here, whereas getForum throws for the same
                // case.
                return "";
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            // Runs after either return. In Java, an exception thrown from a finally block replaces
            // the pending return or exception, so a close failure surfaces as a
            // DBConnectException.
            try {
                if (connect != null) connect.close();
            } catch (Exception e) {
                throw new DBConnectException(e.getMessage());
            }
        }
    }
}
