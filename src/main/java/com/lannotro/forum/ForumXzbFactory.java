/*
 * Lists every notice of one board from the xzb table as ForumXzb objects, newest first and by
 * ascending id among equal times. There is no age limit, so old rows keep appearing until
 * ForumXzb.setOutOfDate removes them.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

/**
 * 小字报工厂类
 * FileName: ForumXzbFactory.java
 */
public class ForumXzbFactory {

    public ArrayList getForumXzbFactory(int dbID) throws DBConnectException {
        try {
            DBConnect dbconnect = new DBConnect("select id,author,title,content,postat from xzb where db=? order by postat desc,id");
            dbconnect.setInt(1, dbID);
            dbconnect.executeQuery();
            ArrayList list = new ArrayList();
            while (dbconnect.next()) {
                String postAt = "";
                try{
                    // Column 5 is read as a time; on any failure it is read again as a date before
                    // formatting.
                    postAt = ForumDate.dateToString(dbconnect.getTime(5));
                }
                catch(Exception e){
                    postAt = ForumDate.dateToString(dbconnect.getDate(5));
                }
                ForumXzb forumXzb = new ForumXzb(dbconnect.getInt(1), dbconnect.getString(2), dbconnect.getString(3), dbconnect.getString(4), postAt);
                list.add(forumXzb);
            }
            dbconnect.close();
            return list;
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        }
    }
}
