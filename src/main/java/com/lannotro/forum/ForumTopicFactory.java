/*
 * Reads and updates the posts of one forum topic: a posts row's db column holds the forum, groupid
 * holds the topic, and the row with parentid 0 is the topic's opening post. getForumTopicFactory
 * returns a page of posts as ForumTopic objects. The other query methods store what they read in
 * fields, and the getters expose those fields, so a caller runs the query first and reads the
 * getter after. Several of those methods use the forumId and topicId fields, which setForumID and
 * setTopic must fill beforehand. Each query method opens its own DBConnect, closes it, and rewraps
 * any failure as a DBConnectException that keeps only the original message.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

/**
 * 贴子工厂类
 */
public class ForumTopicFactory {
    /**
     * Forum and topic ids matched against the db and groupid columns; both stay 0 until setForumID
     * and setTopic are called.
     */
    private int forumId = 0;
    private int topicId = 0;

    /**
     * Results of getOtherTopic: the opening post's orderby value and the groupid of the
     * neighbouring topics. A fresh object keeps 0 for any neighbour that is not found.
     */
    private int orderBy = 0;
    private int nextTopic = 0;
    private int previousTopic = 0;
    /**
     * Filled by getTopicInfo; setClickTimes changes only the database, not this field.
     */
    private int clickTimes = 0;
    /**
     * Both counts are filled by getMoneyHiddenInfo.
     */
    private int allowShowHiddenNumber = 0;
    private int allBuyNumber = 0;
    private String postTitle = "";
    private String postTitleLock = "";

    /**
     * Attachment details from getUploadFile, kept as strings. The defaults "" and "0" stay when
     * the post has no uploadinfo row or the method has not been called.
     */
    private String uploadFileName = "";
    private String uploadFileExt = "";
    private String uploadFileSize = "0";
    private String uploadFileWidth = "0";
    private String uploadFileHeight = "0";

    public ForumTopicFactory() {
    }

    //获取主题列表
    public ArrayList getForumTopicFactory(int forumId, int topicId, String orderBy, int pos, int num) throws DBConnectException {
        // Returns one page of posts for the given forum and topic, using the forumId and topicId
        // parameters rather than the fields. Rows sort by parentid first, so the opening post with
        // parentid 0 comes first, then by post time.
        DBConnect dbConnect = null;
        try {
            String sql = "select id,content,vote,postat,ipfrom,authorid,author,titleimage,parentid,accessary,"
                    + "markHidden,markPost,moneyHidden,moneyPost"
                    + " from posts where db=? and groupid=? order by parentid,postat";
            String pagedSql;
            // Only the text "0" appends desc, and desc applies to postat alone: parentid stays
            // ascending while posts come newest first. Any other value gives oldest first. The
            // limit takes pos as the offset and num as the count, so pos 20 and num 10 returns
            // rows 21 to 30.
            if (orderBy.equals("0")) {
                pagedSql = new StringBuffer().append(sql).append(" desc limit ?,?").toString();
            } else {
                pagedSql = new StringBuffer().append(sql).append(" limit ?,?").toString();
            }
            dbConnect = new DBConnect(pagedSql);
            dbConnect.setInt(1, forumId);
            dbConnect.setInt(2,topicId);
            dbConnect.setInt(3, pos);
            dbConnect.setInt(4, num);
            dbConnect.executeQuery();
            ArrayList<ForumTopic> list = new ArrayList<>();
            // Columns are read by position, so the order here must match the select list above.
            while (dbConnect.next()) {
                ForumTopic forumTopic = new ForumTopic(dbConnect.getInt(1));
                forumTopic.setPostContent(dbConnect.getString(2));
                forumTopic.setPostVote(dbConnect.getString(3));
                // If column 4 cannot be read as a time, it is read again as a date before
                // formatting.
                try{
                    forumTopic.setPostAt(ForumDate.dateToString(dbConnect.getTime(4)));
                }
                catch(Exception e){
                    forumTopic.setPostAt(ForumDate.dateToString(dbConnect.getDate(4)));
                }
                forumTopic.setPostIP(dbConnect.getString(5));
                forumTopic.setPostAuthorID(dbConnect.getInt(6));
                forumTopic.setPostAuthor(dbConnect.getString(7));
                forumTopic.setPostTitleImage(dbConnect.getString(8));
                forumTopic.setPostParentID(dbConnect.getInt(9));
                forumTopic.setAccessary(dbConnect.getString(10));
                forumTopic.setMarkHidden(dbConnect.getString(11));
                forumTopic.setMarkPost(dbConnect.getInt(12));
                forumTopic.setMoneyHidden(dbConnect.getString(13));
                forumTopic.setMoneyPost(dbConnect.getInt(14));
                list.add(forumTopic);
            }
            dbConnect.clearParameters();
            dbConnect.close();
            return list;
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbConnect != null) dbConnect.close();
        }
    }

    //获取上传附件信息
    public void getUploadFile(int postID) throws DBConnectException {
        // Loads the attachment of one post into the upload fields. Only the first matching row is
        // read. With no row the fields keep their earlier values, so an object reused for a second
        // post can still report the first post's file.
        DBConnect dbconnect = null;
        try {
            dbconnect = new DBConnect("select filename,fileext,filesize,filewidth,fileheight from uploadinfo where postsid=?");
            dbconnect.setInt(1, postID);
            dbconnect.executeQuery();
            if (dbconnect.next()) {
                uploadFileName = dbconnect.getString(1);
                uploadFileExt = dbconnect.getString(2);
                uploadFileSize = dbconnect.getString(3);
                uploadFileWidth = dbconnect.getString(4);
                uploadFileHeight = dbconnect.getString(5);
            }
            dbconnect.clearParameters();
            dbconnect.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconnect != null) dbconnect.close();
        }
    }

    //获取本论坛其它主题
    public void getOtherTopic() throws DBConnectException {
        // Finds the topics before and after the current one by the orderby value of its opening
        // post. For orderby 5, next is the groupid of the row with the smallest orderby above 5 in
        // this forum, and previous is the groupid of the row with the largest orderby below 5.
        // Needs forumId and topicId set. If the opening post is missing, neither neighbour is
        // looked up and both fields keep their values.
        DBConnect dbconnect = null;
        try {
            dbconnect = new DBConnect("select orderby from posts where db=? and groupid=? and parentid=0");
            dbconnect.setInt(1, forumId);
            dbconnect.setInt(2, topicId);
            dbconnect.executeQuery();
            if (dbconnect.next()) {
                orderBy = dbconnect.getInt(1);
                dbconnect.close();
                // The two neighbour lookups do not filter on parentid, so any post row of the
                // forum with a matching orderby can supply the groupid.
                dbconnect = new DBConnect("select groupid from posts where db=? and orderby>? order by orderby limit 1");
                dbconnect.setInt(1, forumId);
                dbconnect.setInt(2, orderBy);
                dbconnect.executeQuery();
                if (dbconnect.next()) {
                    nextTopic = dbconnect.getInt(1);
                }
                dbconnect.close();
                dbconnect = new DBConnect("select groupid from posts where db=? and orderby<? order by orderby desc limit 1");
                dbconnect.setInt(1, forumId);
                dbconnect.setInt(2, orderBy);
                dbconnect.executeQuery();
                if (dbconnect.next()) {
                    previousTopic = dbconnect.getInt(1);
                }
            }
            dbconnect.clearParameters();
            dbconnect.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconnect != null) dbconnect.close();
        }
    }

    //设置一次点击
    public void setClickTimes() throws DBConnectException {
        // Adds one to the click counter stored on the opening post. The clickTimes field is not
        // touched, so call getTopicInfo afterwards to read the new count.
        DBConnect dbconnect = null;
        try {
            dbconnect = new DBConnect("update posts set clicktimes=clicktimes+1 where db=? and groupid=? and parentid=0");
            dbconnect.setInt(1, forumId);
            dbconnect.setInt(2, topicId);
            dbconnect.executeUpdate();
            dbconnect.clearParameters();
            dbconnect.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconnect != null) dbconnect.close();
        }
    }

    //获取主题信息
    public void getTopicInfo() throws DBConnectException {
        // Reads the click count, title and titlelock of the topic's opening post into fields; they
        // keep their earlier values when no opening post matches.
        DBConnect dbconnect = null;
        try {
            dbconnect = new DBConnect("select clicktimes,title,titlelock from posts where db=? and groupid=? and parentid=0");
            dbconnect.setInt(1, forumId);
            dbconnect.setInt(2, topicId);
            dbconnect.executeQuery();
            if (dbconnect.next()) {
                clickTimes = dbconnect.getInt(1);
                postTitle = dbconnect.getString(2);
                postTitleLock = dbconnect.getString(3);
            }
            dbconnect.clearParameters();
            dbconnect.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconnect != null) dbconnect.close();
        }
    }

    //获取主题发表数
    public int getTopicNumber() throws DBConnectException {
        // Counts every post of the topic, opening post included. A topic with an opening post and
        // 4 replies gives 5 here and 4 from getReplyNumber. Returns 0 when no row comes back.
        DBConnect dbconnect = null;
        try {
            dbconnect = new DBConnect("select count(*) from posts where db=? and groupid=?");
            dbconnect.setInt(1, forumId);
            dbconnect.setInt(2, topicId);
            dbconnect.executeQuery();
            if (dbconnect.next()) {
                return dbconnect.getInt(1);
            }
            return 0;
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            // Clean-up sits in finally so the connection is also closed on the return path. A
            // failure while closing surfaces as DBConnectException too.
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

    //获取回复数
    public int getReplyNumber() throws DBConnectException {
        // Counts only replies, meaning posts whose parentid is not 0.
        DBConnect dbconnect = null;
        try {
            dbconnect = new DBConnect("select count(*) from posts where db=? and groupid=? and parentid!=0");
            dbconnect.setInt(1, forumId);
            dbconnect.setInt(2, topicId);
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
                    dbconnect.clearParameters();
                    dbconnect.close();
                }
            } catch (Exception e) {
                throw new DBConnectException(e.getMessage());
            }
        }
    }

    /**
     * Fills two counts from moneyhiddeninfo for one post. allowShowHiddenNumber counts the rows
     * for that post and the given author id, and allBuyNumber counts all rows for the post. One
     * connection, built without SQL, runs both queries, with each query text passed directly to
     * executeQuery.
     */
    public void getMoneyHiddenInfo(int postID, int postAuthorID) throws DBConnectException {
        DBConnect dbconnect = null;
        try {
            dbconnect = new DBConnect();
            dbconnect.executeQuery("select count(*) from moneyhiddeninfo where postID=" + postID + " and postAuthorID=" + postAuthorID);
            if (dbconnect.next()) {
                allowShowHiddenNumber = dbconnect.getInt(1);
            }
            dbconnect.executeQuery("select count(*) from moneyhiddeninfo where postID=" + postID);
            if (dbconnect.next()) {
                allBuyNumber = dbconnect.getInt(1);
            }
            dbconnect.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconnect != null) dbconnect.close();
        }
    }

    /**
     * Returns the moneyPost column of the posts row whose id equals topicID, or 0 when no such row
     * exists. This looks a post up by row id, not by forum and topic like the methods above.
     */
    public int getMoneyPost(int topicID) throws DBConnectException {
        DBConnect dbconnect = null;
        int moneyPost = 0;
        try {
            dbconnect = new DBConnect("select moneyPost from posts where id=" + topicID);
            dbconnect.executeQuery();
            if (dbconnect.next()) {
                moneyPost = dbconnect.getInt(1);
            }
            return moneyPost;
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
     * Sets the forum id used by getOtherTopic, setClickTimes, getTopicInfo, getTopicNumber and
     * getReplyNumber.
     */
    public void setForumID(int forumId) {
        this.forumId = forumId;
    }

    /**
     * Sets the groupid those same methods use; both ids must be set before calling them.
     */
    public void setTopic(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Returns the groupid found by getOtherTopic, or 0 while none has been found.
     */
    public int getNextTopic() {
        return nextTopic;
    }

    public int getPreviousTopic() {
        return previousTopic;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public int getAllowShowHiddenNumber() {
        return allowShowHiddenNumber;
    }

    public int getAllBuyNumber() {
        return allBuyNumber;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostTitleLock() {
        return postTitleLock;
    }

    /**
     * The upload getters return whatever getUploadFile last stored.
     */
    public String getUploadFileName() {
        return uploadFileName;
    }

    public String getUploadFileExt() {
        return uploadFileExt;
    }

    public String getUploadFileSize() {
        return uploadFileSize;
    }

    public String getUploadFileWidth() {
        return uploadFileWidth;
    }

    public String getUploadFileHeight() {
        return uploadFileHeight;
    }
}
