/*
 * Holds one forum's numeric id and name as read by CatalogFactory; the id can be reassigned after
 * construction, the name cannot.
 */
package com.lannotro.forum;

public class Catalog
{
    private int catalogID;
    private String catalogName;
    
    public Catalog(int catalogID,String catalogName)
    {
        this.catalogID = catalogID;
        this.catalogName = catalogName;
    }
    
    public void setCatalogID(int catalogID)
    {
        this.catalogID = catalogID;
    }
    
    public int getCatalogID()
    {
        return catalogID;
    }
    
    public String getCatalogName()
    {
        return catalogName;
    }
}
