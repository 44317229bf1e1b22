/*
 * Holds one poll option as read from the vote table: its id, title and vote count, fixed at
 * construction since there are no setters.
 */
package com.lannotro.forum;

public class ForumPoll {
	private int voteID = 0;
	private int voteNumber = 0;
	private String voteTitle = "";
	public ForumPoll() {
	}

	public ForumPoll(int voteID,String voteTitle,int voteNumber) {
		this.voteID = voteID;
		this.voteTitle = voteTitle;
		this.voteNumber = voteNumber;
	}

	public int getVoteID() {
		return voteID;
	}
	public int getVoteNumber() {
		return voteNumber;
	}
	public String getVoteTitle() {
		return voteTitle;
	}
}
