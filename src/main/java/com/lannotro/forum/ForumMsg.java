/*
 * Carries one short message's fields between the code that reads messages and the pages that show
 * them; it only stores values set through its constructors and exposes them through getters.
 */
package com.lannotro.forum;

/**
 * 用户短消息类，主要用于传送数据
 *
 */
public class ForumMsg {
	/**
	 * Stays 0 unless the list constructor sets it.
	 */
	private int msgID = 0;
	private String msgToName = "",msgFromName = "",msgTitle = "",msgViewed = "", msgMessage = "", msgSendAt="";
	public ForumMsg() {
		
	}
	//消息列表用
	protected ForumMsg(int msgID,
			String msgFromName,
			String msgTitle,
			String msgViewed
			) {
		// The list constructor leaves body, send time and recipient empty.
		this.msgID = msgID;
		this.msgFromName = msgFromName;
		this.msgTitle = msgTitle;
		this.msgViewed = msgViewed;
	}
	//查看详细信息
	protected ForumMsg(String msgFromName, String msgTitle, String msgMessage, String msgSendAt, String msgToName) {
		// The detail constructor leaves msgID at 0 and msgViewed empty; both filled constructors
		// are protected, so only this package or subclasses can use them.
		this.msgFromName = msgFromName;
		this.msgTitle = msgTitle;
		this.msgMessage = msgMessage;
		this.msgSendAt = msgSendAt;
		this.msgToName = msgToName;
	}
	
	public int getMsgID() {
		return msgID;
	}
	public String getMsgFromName() {
		return msgFromName;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public String getMsgViewed() {
		return msgViewed;
	}
	public String getMsgMessage() {
		return msgMessage;
	}
	public String getMsgToName() {
		return msgToName;
	}
	public String getMsgSendAt() {
		return msgSendAt;
	}
	
	
}
