/*
 * Holds one row of a user listing from UserManager.getUserManagerResultVector: name, email,
 * formatted last-active time, post count and visit count, set only by the constructor.
 */
package com.lannotro.forum.admin;

public class UserManagerResult{
	
	private int nPosts = 0;
	private int visitTimes = 0;
	private String userName = "";
	private String email = "";
	private String lastActiveTime = "";
	
	/**
	 * Leaves empty strings and zero counts.
	 */
	public UserManagerResult(){
	}
	
	public UserManagerResult(String userName,String email,String lastActiveTime,int nPosts,int visitTimes){
		this.userName = userName;
		this.email = email;
		this.lastActiveTime = lastActiveTime;
		this.nPosts = nPosts;
		this.visitTimes = visitTimes;
	}

	public int getNPosts(){
		return nPosts;
	}
	
	public int getVisitTimes(){
		return visitTimes;
	}
	
	public String getEmail(){
		return email;
	}
	
	public String getUserName(){
		return userName;
	}
	
	public String getLastActiveTime(){
		return lastActiveTime;
	}
	
}
