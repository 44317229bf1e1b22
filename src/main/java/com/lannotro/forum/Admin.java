/*
 * Authenticates an administrator against the author table and offers lookups over the author and
 * admin tables that report who moderates which forum. The two-argument constructor passes the
 * password through MD5.getMD5ofStr and runs checkLogin at once, so a constructed object either
 * carries the matched id and usermode or the constructor throws. The lookup methods read only
 * their parameters, never the instance fields, so they also work on an object made with the
 * no-argument constructor. Each lookup opens its own DBConnect, binds parameters by position and
 * turns any failure into DBConnectException.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.MD5;

import java.io.UnsupportedEncodingException;

public class Admin
{
    /**
     * adminID and adminMode stay 0 unless checkLogin matches a row; getAdminID and getAdminMode
     * return them as read.
     */
    private int adminID = 0;
    private int adminMode = 0;
    private String username = "";
    private String remark = "";
    /**
     * Holds the output of getMD5ofStr, not the typed password, and is compared directly with the
     * password column.
     */
    private String md5Password = "";
    
    public Admin()
    {
    }
    
    public Admin(String username,String password)
        throws UserException,DBConnectException,UnsupportedEncodingException
    {
        this.username = username;
        MD5 md5 = new MD5();
        md5Password = md5.getMD5ofStr(password);
        
        checkLogin();
    }
    
    /**
     * Needs username and md5Password set first. Only rows with usermode above 5 qualify, so an
     * author with usermode 4 is rejected here even though getAllAdmin and getTotalAdminNumber
     * count them. If several rows match, the first one returned is used.
     */
    private void checkLogin()
        throws UserException,DBConnectException,UnsupportedEncodingException
    {
        DBConnect dbConnect = null;
        try
        {
            dbConnect = new DBConnect("select id,usermode from author where username=? and password=? and usermode>5");
            dbConnect.setString(1,username);
            dbConnect.setString(2,md5Password);
            dbConnect.executeQuery();

            if (dbConnect.next())
            {
                adminID = dbConnect.getInt(1);
                adminMode = dbConnect.getInt(2);
            }
            else
            {
                // Closed here because the throw below skips the close that follows the if.
                dbConnect.close();
                // One message covers both wrong credentials and too low a usermode, so the caller
                // cannot tell which check failed.
                throw new UserException("用户名和密码错误。或你不是管理员。只有坛主和总版主可以登录。");
            }
            dbConnect.close();
        }
        catch (UserException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            // Only the message survives; the original exception and its stack trace are dropped.
            throw new DBConnectException(ex.getMessage());
        }
    }
    
    /**
     * Returns the number of admin rows pairing this forum db with the author: 0 means none, and a
     * duplicated pair yields 2.
     */
    public int getIsAdmin(int forumDB,int authorID)
        throws DBConnectException
    {
        DBConnect dbConnect = null;
        try
        {
            dbConnect = new DBConnect("select count(*) from admin where db=? and authorid=?");
            dbConnect.setInt(1,forumDB);
            dbConnect.setInt(2,authorID);
            dbConnect.executeQuery();
            if (dbConnect.next())
            {
                return dbConnect.getInt(1);
            }
            else
                return 0;
        }
        catch (Exception ex)
        {
            throw new DBConnectException(ex.getMessage());
        }
        finally
        {
            // Runs after the return value is computed; an exception thrown here replaces whatever
            // the try block returned or threw.
            try
            {
                if (dbConnect != null)
                {
                    dbConnect.clearParameters();
                    dbConnect.close();
                }
            }
            catch (Exception ex)
            {
                throw new DBConnectException(ex.getMessage());
            }
        }
    }
    
    /**
     * Appends the authorname of every admin row for the forum in id order, each followed by a
     * comma: rows a and b give "a,b,", and no rows give an empty string.
     */
    public String getForumAdmin(int forumDB)
        throws DBConnectException
    {
        DBConnect dbConnect = null;
        try
        {
            String forumAdmin = "";
            dbConnect = new DBConnect("select authorname from admin where db=? order by id");
            dbConnect.setInt(1,forumDB);
            dbConnect.executeQuery();
            while (dbConnect.next())
                forumAdmin = new StringBuffer().append(forumAdmin).append(dbConnect.getString(1)).append(",").toString();
            return forumAdmin;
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
                {
                    dbConnect.clearParameters();
                    dbConnect.close();
                }
            }
            catch (Exception ex)
            {
                throw new DBConnectException(ex.getMessage());
            }
        }
    }
    
    /**
     * The adminID parameter shadows the field and is bound as a string against id, so the author
     * with that id is left out of the usernames with usermode above 2; the output uses the same
     * trailing-comma format as getForumAdmin.
     */
    public String getAllAdmin(String adminID)
        throws DBConnectException
    {
        DBConnect dbConnect = null;
        try
        {
            String allAdmin = "";
            dbConnect = new DBConnect("select username from author where usermode>2 and id!=?");
            dbConnect.setString(1,adminID);
            dbConnect.executeQuery();
            while (dbConnect.next())
                allAdmin = new StringBuffer().append(allAdmin).append(dbConnect.getString(1)).append(",").toString();
            return allAdmin;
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
                {
                    dbConnect.clearParameters();
                    dbConnect.close();
                }
            }
            catch (Exception ex)
            {
                throw new DBConnectException(ex.getMessage());
            }
        }
    }
    
    /**
     * Same filter and trailing-comma format as getAllAdmin, but collects the email column instead
     * of username.
     */
    public String getAllAdminEmail(String adminID)
        throws DBConnectException
    {
        DBConnect dbConnect = null;
        try
        {
            String allAdminEmail = "";
            dbConnect = new DBConnect("select email from author where usermode>2 and id!=?");
            dbConnect.setString(1,adminID);
            dbConnect.executeQuery();
            while (dbConnect.next())
                allAdminEmail = new StringBuffer().append(allAdminEmail).append(dbConnect.getString(1)).append(",").toString();
            return allAdminEmail;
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
                {
                    dbConnect.clearParameters();
                    dbConnect.close();
                }
            }
            catch (Exception ex)
            {
                throw new DBConnectException(ex.getMessage());
            }
        }
    }
    
    /**
     * Counts authors with usermode above 2, a wider set than checkLogin accepts; no parameters are
     * bound, so the finally block only closes.
     */
    public int getTotalAdminNumber()
        throws DBConnectException
    {
        DBConnect dbConnect = null;
        try
        {
            dbConnect = new DBConnect("select count(*) from author where usermode>2");
            dbConnect.executeQuery();
            if (dbConnect.next())
                return dbConnect.getInt(1);
            else
                return 0;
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
    
    /**
     * Lists the db numbers an author moderates, matched by authorname rather than id: db values 3
     * and 7 give "3,7,".
     */
    public String getAdminForum(String authorName)
        throws DBConnectException
    {
        DBConnect dbConnect = null;
        try
        {
            String forums = "";
            dbConnect = new DBConnect("select db from admin where authorname=? order by id");
            dbConnect.setString(1,authorName);
            dbConnect.executeQuery();
            while (dbConnect.next())
            {
                forums = new StringBuffer().append(forums).append(dbConnect.getInt(1)).append(",").toString();
            }
            dbConnect.clearParameters();
            dbConnect.close();
            return forums;
        }
        catch (Exception ex)
        {
            throw new DBConnectException(ex.getMessage());
        }
    }
    
    public int getAdminID()
    {
        return adminID;
    }
    
    public int getAdminMode()
    {
        return adminMode;
    }
    
}
