/*
 * Loads every allianceforum row in id order and turns each into a ForumAlliance, returning them as
 * a raw ArrayList; an empty table gives an empty list.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

public class ForumAllianceFactory {

    public static ArrayList getForumAllianceFactory()
            throws DBConnectException
        {
            DBConnect dbConnect = null;
            try{
                dbConnect = new DBConnect("select id,forumname,forumurl,weblogo,forumdescription from allianceforum order by id");
                ArrayList alliances = new ArrayList();
                dbConnect.executeQuery();
                while(dbConnect.next())
                {
                    // Column positions 1 to 5 map to id, name, url, logo and description in that
                    // order, so reordering the select list requires reordering these arguments.
                    ForumAlliance forumAlliance = new ForumAlliance(dbConnect.getInt(1),dbConnect.getString(2),dbConnect.getString(3),dbConnect.getString(4),dbConnect.getString(5));
                    alliances.add(forumAlliance);
                }
                dbConnect.close();
                return alliances;
            }
            catch(Exception e)
            {
                // Any failure, including a DBConnectException from the ForumAlliance constructor,
                // is rewrapped into a new DBConnectException keeping only the message.
                throw new DBConnectException(e.getMessage());
            }
            finally
            {
                if (dbConnect != null) dbConnect.close();
            }
        }
    
}
