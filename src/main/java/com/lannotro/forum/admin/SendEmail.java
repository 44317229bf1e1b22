/*
 * Sends one plain-text mail over SMTP with javax.mail. Set the recipient, subject and content with
 * the setters first. sendMail then loads the mail settings through ForumStatus. It sends only when
 * emailSupport is "1" and both the SMTP host and sender address are non-empty; otherwise it only
 * writes a line to standard error and returns normally.
 */
package com.lannotro.forum.admin;

import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.forum.ForumStatus;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class SendEmail {
	private String sendTo = "";
	private String sendFrom = "";
	// 发送邮件的标题
	private String subject = "";
	// 发送邮件的内容
	private String content = "";
	private String smtpHost = "";
	private String emailSupport = "";

	public void sendMail() throws DBConnectException {
		try {
			ForumStatus forumStatus = new ForumStatus();
			// The getters that follow return the loaded settings, so this call must come before
			// them.
			forumStatus.getSendEmailConfig();
			emailSupport = forumStatus.getEmailSupport();
			smtpHost = forumStatus.getSmtpHost();
			sendFrom = forumStatus.getSendFrom();
			if (emailSupport.equals("1") && !smtpHost.equals("")
					&& !sendFrom.equals("")) {
				Properties properties = new Properties();
				properties.put("mail.smtp.host", smtpHost);
				// Only mail.smtp.host is set and no authenticator is passed, so JavaMail's
				// defaults apply to every other setting, such as the port.
				Session session = Session.getInstance(properties, null);
				Message mailMessage = new MimeMessage(session);
				mailMessage.setFrom(new InternetAddress(sendFrom));
				mailMessage.setRecipient(Message.RecipientType.TO,
						new InternetAddress(sendTo));
				mailMessage.setSubject(subject);
				mailMessage.setText(content);
				Transport.send(mailMessage);
			} else {
				System.err.println("Your host doesn't support sending mail.");
			}
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	// 设置收件人的邮件地址 
	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}

	// 设置邮件的标题
	public void setSubject(String subject) {
		this.subject = subject;
	}

	// 设置邮件的内容
	public void setContent(String content) {
		this.content = content;
	}

}
