/*
 * Reads forum rows into Catalog objects: the static method returns every forum as a list ordered
 * by id, and the instance method looks up one forum's name by its id.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.ArrayList;

public class CatalogFactory
{
    /**
     * Returns a raw ArrayList whose elements are Catalog; an empty forum table yields an empty
     * list, and any failure reaches the caller as DBConnectException carrying only the original
     * message.
     */
    public static ArrayList getCatalogFactory()
        throws DBConnectException
    {
        try
        {
            DBConnect dbConnect = new DBConnect("select id,forumname from forum order by id");
            ArrayList catalogs = new ArrayList();
            dbConnect.executeQuery();
            
            while (dbConnect.next())
            {
                Catalog catalog = new Catalog(dbConnect.getInt(1),dbConnect.getString(2));
                catalogs.add(catalog);
            }
            dbConnect.close();
            return catalogs;
        }
        catch (Exception ex)
        {
            throw new DBConnectException(ex.getMessage());
        }
    }
    
    /**
     * Returns an empty string when no forum has that id, so a missing forum and one whose name is
     * empty look the same to the caller.
     */
    public String getCatalogName(int catalogID)
        throws DBConnectException
    {
        DBConnect dbConnect = null;
        try
        {
            dbConnect = new DBConnect("select forumname from forum where id=?");
            dbConnect.setInt(1,catalogID);
            dbConnect.executeQuery();
            if (dbConnect.next())
            {
                return dbConnect.getString(1);
            }
            else
                return "";
        }
        catch (Exception ex)
        {
            throw new DBConnectException(ex.getMessage());
        }
        finally
        {
            try
            {
                if (dbConnect != null)
                    dbConnect.close();
            }
            catch (Exception ex)
            {
                throw new DBConnectException(ex.getMessage());
            }
        }
    }
    
}
