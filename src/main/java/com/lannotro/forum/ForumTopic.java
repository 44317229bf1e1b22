/*
 * Holds one forum post's values, from id, author, parent and content to vote, time, IP, title
 * image, accessary and the mark and money values with their hidden flags, each set and read
 * through matching setters and getters without checks or conversion.
 */
package com.lannotro.forum;

public class ForumTopic {
  /**
   * Numeric fields start at 0 and string fields at "", except markHidden and moneyHidden, which
   * start as "0".
   */
  private int postId = 0;
  private int postAuthorId = 0;
  private int postParentId = 0;
  private int markPost = 0;
  private int moneyPost = 0;
  private String postContent = "";
  private String postVote = "";
  private String postAt = "";
  private String postAuthor = "";
  private String postTitleImage = "";
  private String accessary = "";
  private String markHidden = "0";
  private String moneyHidden = "0";
  private String postIp = "";

  public ForumTopic() {
  }

  /**
   * Sets only the post id; every other field keeps its default.
   */
  public ForumTopic(int pid) {
    postId = pid;
  }

  /**
   * Under JavaBeans naming the property this pair exposes is postID, not the field name postId;
   * the same holds for postAuthorID, postParentID and postIP.
   */
  public void setPostID(int pid) {
    postId = pid;
  }
  public void setPostAuthorID(int paid) {
    postAuthorId = paid;
  }
  public void setPostParentID(int ppid) {
    postParentId = ppid;
  }
  public void setMarkPost(int mp) {
    markPost = mp;
  }
  public void setMoneyPost(int mp) {
    moneyPost = mp;
  }
  public void setPostContent(String pc) {
    postContent = pc;
  }
  public void setPostVote(String pv) {
    postVote = pv;
  }
  public void setPostAt(String pa) {
    postAt = pa;
  }
  public void setPostIP(String pip) {
    postIp = pip;
  }
  public void setPostAuthor(String pa) {
    postAuthor = pa;
  }
  public void setPostTitleImage(String pti) {
    postTitleImage = pti;
  }
  public void setAccessary(String accessary) {
    this.accessary = accessary;
  }
  public void setMarkHidden(String markHidden) {
    this.markHidden = markHidden;
  }
  public void setMoneyHidden(String moneyHidden) {
    this.moneyHidden = moneyHidden;
  }

  public int getPostID() {
    return postId;
  }
  public int getPostAuthorID() {
    return postAuthorId;
  }
  public int getPostParentID() {
    return postParentId;
  }
  public int getMarkPost() {
    return markPost;
  }
  public int getMoneyPost() {
    return moneyPost;
  }
  public String getPostContent() {
    return postContent;
  }
  public String getPostVote() {
    return postVote;
  }
  public String getPostAt() {
    return postAt;
  }
  public String getPostIP() {
    return postIp;
  }
  public String getPostAuthor() {
    return postAuthor;
  }
  public String getPostTitleImage() {
    return postTitleImage;
  }
  public String getAccessary() {
    return accessary;
  }
  public String getMarkHidden() {
    return markHidden;
  }
  public String getMoneyHidden() {
    return moneyHidden;
  }
}
