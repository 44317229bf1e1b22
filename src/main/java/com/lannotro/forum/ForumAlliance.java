/*
 * Holds one row of the allianceforum table, filled through the five-argument constructor by
 * ForumAllianceFactory, and can also count every row in that table. The getters return the stored
 * values unchanged; nothing here writes back to the database.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

public class ForumAlliance{

    /**
     * These defaults remain only on objects made with the no-argument constructor.
     */
    private int allianceID = 0;
    /**
     * Set only by getForumAllianceNumber; no other member reads or returns it.
     */
    private int allianceNumber = 0;
    private String name = "";
    private String url = "";
    private String logo = "";
    private String description = "";
    
    public ForumAlliance(){
    }
    
    public ForumAlliance(int allianceID, String name, String url, String logo, String description)
            throws DBConnectException
    {
        try
        {
            this.allianceID = allianceID;
            this.name = name;
            this.url = url;
            this.logo = logo;
            this.description = description;
        }
        catch(Exception e)
        {
            throw new DBConnectException(e.getMessage());
        }
    }
    
    /**
     * The count is stored in allianceNumber before being returned; if the query yields no row, the
     * field's previous value is returned, which is 0 on a fresh object.
     */
    public int getForumAllianceNumber()
            throws DBConnectException
    {
        try
        {
            DBConnect dbConnect = new DBConnect("select count(*) from allianceforum");
            dbConnect.executeQuery();
            if(dbConnect.next())
            {
                this.allianceNumber = dbConnect.getInt(1);
            }
            dbConnect.close();
            return this.allianceNumber;
        }
        catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }
    
    public int getForumAllianceID()
    {
        return this.allianceID;
    }
    
    public String getForumAllianceName()
    {
        return this.name;
    }
    
    public String getForumAllianceUrl()
    {
        return this.url;
    }

    public String getForumAllianceLogo()
    {
        return this.logo;
    }
    
    public String getForumAllianceDescription()
    {
        return this.description;
    }

}
