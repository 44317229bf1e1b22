/*
 * Mutable holder for one post's listing data: numeric ids and counters, title details, two date
 * strings and several string flags. Each field starts at zero, an empty string or a placeholder
 * date, and every setter stores its argument unchecked. The one coupling is that setPostAt also
 * overwrites lastPostAt.
 */
package com.lannotro.forum;

public class ForumList {
	private int postID = 0;
	private int postTopic = 0;
	private int postAuthorID = 0;
	private int postClick = 0;
	private int postIntervalNow = 0;
	private int lastPostLength = 0;
	private int tempForumID = 0;
	private int forumID = 0;
	private String postAuthor = "";
	private String postTitle = "";
	private String postTitleClue = "";
	/**
	 * Dates are kept as plain strings with a placeholder default; nothing here parses or validates
	 * them.
	 */
	private String postAt = "0000-00-00";
	/**
	 * lastPostAt has no setter of its own, so it holds either this default or the last value
	 * passed to setPostAt.
	 */
	private String lastPostAt = "0000-00-00";
	/**
	 * These flags are strings rather than booleans; their meaningful values are decided by
	 * callers, and empty is the default.
	 */
	private String postIsVote = "";
	private String postTitleIcon = "";
	private String postTop = "";
	private String postLock = "";
	private String view = "";
	private String forumType = "";

	public ForumList() {}

	/**
	 * Only the post id is filled in; all other fields keep their defaults.
	 */
	public ForumList(int pID) {
		postID = pID;
	}

	public int getPostID() {
		return postID;
	}

	public int getPostTopic() {
		return postTopic;
	}

	public int getPostAuthorID() {
		return postAuthorID;
	}

	public int getPostClick() {
		return postClick;
	}

	public int getPostIntervalNow() {
		return postIntervalNow;
	}

	public int getLastPostLength() {
		return lastPostLength;
	}

	public int getTempForumID() {
		return tempForumID;
	}

	public int getForumID() {
		return forumID;
	}

	public String getPostAuthor() {
		return postAuthor;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public String getPostTitleClue() {
		return postTitleClue;
	}

	public String getPostAt() {
		return postAt;
	}

	public String getLastPostAt() {
		return lastPostAt;
	}

	public String getPostIsVote() {
		return postIsVote;
	}

	public String getPostTitleIcon() {
		return postTitleIcon;
	}

	public String getPostTop() {
		return postTop;
	}

	public String getPostLock() {
		return postLock;
	}

	public String getView() {
		return view;
	}

	public String getForumType() {
		return forumType;
	}

	public void setPostID(int pID) {
		postID = pID;
	}

	public void setPostTopic(int topic) {
		postTopic = topic;
	}

	public void setPostAuthorID(int pAID) {
		postAuthorID = pAID;
	}

	public void setPostClick(int pC) {
		postClick = pC;
	}

	public void setPostIntervalNow(int pI) {
		postIntervalNow = pI;
	}

	public void setLastPostLength(int pLPL) {
		// Independent of lastPostAt; setPostAt does not touch this value.
		lastPostLength = pLPL;
	}

	public void setTempForumID(int id) {
		tempForumID = id;
	}

	public void setForumID(int id) {
		forumID = id;
	}

	/**
	 * String setters store null as given, so the matching getter can then return null.
	 */
	public void setPostAuthor(String pA) {
		postAuthor = pA;
	}

	public void setPostTitle(String pT) {
		postTitle = pT;
	}

	public void setPostTitleClue(String pTC) {
		postTitleClue = pTC;
	}

	/**
	 * Writes both date fields, so setPostAt("x") leaves getPostAt() and getLastPostAt() both
	 * returning "x".
	 */
	public void setPostAt(String pA) {
		postAt = pA;
		lastPostAt = pA; // 同时设置
	}

	public void setPostIsVote(String s) {
		postIsVote = s;
	}

	public void setPostTitleIcon(String s) {
		postTitleIcon = s;
	}

	public void setPostTop(String s) {
		postTop = s;
	}

	public void setPostLock(String s) {
		postLock = s;
	}

	public void setView(String s) {
		view = s;
	}

	public void setForumType(String fT) {
		forumType = fT;
	}
}
