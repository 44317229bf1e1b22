/*
 * Serves release information from the single boardupdate row with id 1, and records and counts
 * downloads in boarddownload. getForumDownload() with no arguments fills the fields behind the
 * getters, so it must run before they are read. The other three methods return or write their
 * values directly. Each method opens its own DBConnect and closes it in finally, and every failure
 * is rethrown as DBConnectException.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

/***
 * ForumDownload 版本更新记录
 */
public class ForumDownload {
    private String nowTitle = "";
    private String nowVersion = "";
    private String nowFunction = "";
    private String nowDownload = "";
    private String nextTitle = "";
    private String nextVersion = "";
    private String nextFunction = "";
    private String nextFinishFunction = "";
    /**
     * This and the next two fields hold short-format date strings; they stay "" when the row is
     * missing.
     */
    private String nextDownloadTime = "";
    private String lastModifyTime = "";
    private String downloadStartTime = "";

    /**
     * When the row with id 1 is missing, every field keeps its "" default and no error is raised.
     */
    public void getForumDownload() throws DBConnectException {
        DBConnect dbconn = null;
        try {
            dbconn =
                new DBConnect("select nowtitle,nowversion,nowfunction,nowdownload,nexttitle,nextversion,nextfunction,nextfinishfunction,nextdownloadtime,lastmodifytime,downloadstarttime from boardupdate where id=1");
            dbconn.executeQuery();
            if (dbconn.next()) {
                nowTitle = dbconn.getString(1);
                nowVersion = dbconn.getString(2);
                nowFunction = dbconn.getString(3);
                nowDownload = dbconn.getString(4);
                nextTitle = dbconn.getString(5);
                nextVersion = dbconn.getString(6);
                nextFunction = dbconn.getString(7);
                nextFinishFunction = dbconn.getString(8);
                // The three date columns are read with getDate, so only the date part reaches
                // dateToShortString.
                nextDownloadTime =
                        ForumDate.dateToShortString(dbconn.getDate(9));
                lastModifyTime =
                        ForumDate.dateToShortString(dbconn.getDate(10));
                downloadStartTime =
                        ForumDate.dateToShortString(dbconn.getDate(11));
            }
            dbconn.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconn != null) dbconn.close();
        }
    }

    /**
     * Returns the package name column for "windows" or "linux", matched exactly and
     * case-sensitively. Any other platform, or a missing row, returns "". A null platform throws
     * inside the try only when the row exists.
     */
    public String getForumDownload(String downloadPlatform) throws
        DBConnectException {

        DBConnect dbconn = null;
        String lybbsName = "";

        try {
            dbconn =
            new DBConnect("select windowslybbsname,linuxlybbsname from boardupdate where id=1");
            dbconn.executeQuery();
            if (dbconn.next()) {
                if (downloadPlatform.equals("windows")) {
                    lybbsName = dbconn.getString(1);
                } else if (downloadPlatform.equals("linux")) {
                    lybbsName = dbconn.getString(2);
                }
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            // A failure in close is also rethrown as DBConnectException, and an exception thrown
            // from finally replaces any exception already on its way out of the try block.
            try {
                if (dbconn != null) {
                    dbconn.close();
                }
            } catch (Exception e) {
                throw new DBConnectException(e.getMessage());
            }
        }
        return lybbsName;
    }

    /**
     * Logs one download with the username and IP as given and the database's now() as the time.
     */
    public void setForumDownload(String downloadUsername,
                                 String downloadIP) throws DBConnectException {

        DBConnect dbconn = null;

        try {
            dbconn =
            new DBConnect("insert into boarddownload (downloadusername,downloadip,downloadtime) values (?,?,now())");
            dbconn.setString(1, downloadUsername);
            dbconn.setString(2, downloadIP);
            dbconn.executeUpdate();
            dbconn.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconn != null) dbconn.close();
        }
    }

    /**
     * Counts every row in boarddownload, which is the total number of downloads recorded by
     * setForumDownload. It returns 0 only if the count query returns no row.
     */
    public int getForumDownloadNumber() throws DBConnectException {

        DBConnect dbconn = null;
        int downloadNumber = 0;

        try {
            dbconn = new DBConnect("select count(*) from boarddownload");
            dbconn.executeQuery();
            if (dbconn.next()) {
                downloadNumber = dbconn.getInt(1);
            }
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            // Closing here, after the count is read, keeps the return value even when close
            // succeeds. A close failure replaces it with a DBConnectException.
            try {
                if (dbconn != null) {
                    dbconn.close();
                }
            } catch (Exception e) {
                throw new DBConnectException(e.getMessage());
            }
        }
        return downloadNumber;
    }

    public String getNowTitle() {
        return nowTitle;
    }

    public String getNowVersion() {
        return nowVersion;
    }

    public String getNowFunction() {
        return nowFunction;
    }

    public String getNowDownload() {
        return nowDownload;
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public String getNextVersion() {
        return nextVersion;
    }

    public String getNextFunction() {
        return nextFunction;
    }

    public String getNextFinishFunction() {
        return nextFinishFunction;
    }

    /**
     * Empty until getForumDownload() has run and found the row.
     */
    public String getNextDownloadTime() {
        return nextDownloadTime;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getDownloadStartTime() {
        return downloadStartTime;
    }
}
