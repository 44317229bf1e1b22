/*
 * Plain value holder for one announcement. Objects made with the no-argument constructor keep
 * empty strings and the "0000-00-00" date; title and content can change later, while id, author
 * and postAt are fixed once set by the five-argument constructor.
 */
package com.lannotro.forum;

public class ForumAnnouncement {
    
    private int announcementID = 0;
    private String author = "";
    private String title = "";
    private String content = "";
    /**
     * postAt is kept as plain text in whatever form the caller passes; nothing here parses or
     * checks it.
     */
    private String postAt = "0000-00-00";
    
    public ForumAnnouncement() {
    }
    
    public ForumAnnouncement(int announcementID , String author , String title , String content , String postAt)
    throws ForumAnnouncementNotFoundException {
        this.announcementID = announcementID;
        this.author = author;
        this.title = title;
        this.content = content;
        this.postAt = postAt;
    }
    
    public int getAnnouncementID() {
        return announcementID;
    }
    
    public String getAnnouncementAuthor() {
        return author;
    }
    
    public String getAnnouncementTitle() {
        return title;
    }
    
    public String getAnnouncementContent() {
        return content;
    }
    
    public String getAnnouncementPostAt() {
        return postAt;
    }
    
    public void setAnnouncementTitle(String title) {
        this.title = title;
    }
    
    public void setAnnouncementContent(String content) {
        this.content = content;
    }
    
}
