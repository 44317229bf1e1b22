/*
 * Carries out moderation actions on one forum topic: featuring, locking, pinning, deleting the
 * topic or a reply, moving it to another forum and changing its type, all through DBConnect
 * against the posts table. A caller first fills the shared state through the setters (forum id,
 * topic id, admin level, author flag, cookie id and name, upload path), then calls one action,
 * then reads the result titles and messages through the getters. A topic is the set of rows with
 * db=forumId and groupid=topicId, and its first post is the row with parentid=0. Every action
 * except the two delete methods first checks adminLevel or isAuthor, and any exception is rethrown
 * as a DBConnectException carrying only the message.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

/**
 * 这个类是用来管理帖子的操作类，包括精华，锁定，固顶，删除，移动等基本功能
 */

public class ForumPostings{

	/**
	 * Set from outside through setIsAuthor; getIsAuthor computes the same fact but does not store
	 * it. When true, lockPost and unlockPost proceed even with adminLevel 0.
	 */
	private boolean isAuthor=false;			//该用户是否为帖子作者
	/**
	 * 0 means no moderation rights. lockTopPost and changeKeyWord treat 1 as a limited level:
	 * level 1 passes only with an empty argument, and any level above 1 passes with any argument.
	 */
	private int adminLevel=0;				//用户在该论坛的管理等级
	private int forumId=0;					//帖子所在论坛ID
	private int topicId=0;					//所要操作的帖子主题
	/**
	 * No method here clears these four fields, so a reused instance can hold an old error
	 * alongside a new success; read them right after a single action.
	 */
	private String successTitle="";			//如果执行成功要示给用户的标题
	private String successInfo="";			//如果执行成功要示给用户的详细信息
	private String errorTitle="";			//如果执行失败要示给用户的标题
	private String errorInfo="";			//如果执行失败要示给用户的详细信息
	/**
	 * movePost writes this unquoted as the authorid of the admin note, so it has to be numeric
	 * text.
	 */
	private String cookieId="";				//用户ID
	/**
	 * getIsAuthor matches this against the stored author name; it is also written as the author of
	 * movePost's admin note.
	 */
	private String cookieName="";			//用户名字
	/**
	 * Has no initial value. The delete methods call equals on it when a post has an attachment, so
	 * setUploadRealPath must run first. An empty string skips both the file and the uploadinfo
	 * removal, and the file name is appended directly, so the path needs its trailing separator.
	 */
	private String uploadRealPath;			//上传文件真实路径


	/**
	 * 把帖子设置为精华帖
	 */
	public void addJingHua()throws DBConnectException{
		try{
			// Any moderator level passes. The jinghua='0' condition makes the update change
			// nothing on an already featured topic, but the success text is still set.
			if(adminLevel>0){
				DBConnect dbConnect=new DBConnect("update posts set jinghua='1' where db=? and groupid=? and parentid=0 and jinghua='0'");

				dbConnect.setInt(1,forumId);
				dbConnect.setInt(2,topicId);
				dbConnect.executeUpdate();
				dbConnect.close();
				successTitle="提取精华帖成功";
				successInfo="您已经成功的把您选择的帖子提到论坛的精华区！";
			}else{
				errorTitle="提升为精华帖失败";
				errorInfo="这个操作必须由总版主或版主完成！";
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 取消帖子的精华帖数态
	 */
	public void cancelJingHua()throws DBConnectException{
		try{
			if(adminLevel>0){
				// Mirror of addJingHua: only a featured first post changes, and success is
				// reported whether or not a row matched.
				DBConnect dbConnect=new DBConnect("update posts set jinghua='0' where db=? and groupid=? and parentid=0 and jinghua='1'");

				dbConnect.setInt(1,forumId);
				dbConnect.setInt(2,topicId);
				dbConnect.executeUpdate();
				dbConnect.close();
				successTitle="取消精华帖成功";
				successInfo="您已经成功的取消了您选择的精华帖！";
			}else{
				errorTitle="取消精华帖失败";
				errorInfo="这个操作必须由总版主或版主完成！";
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 锁定帖子使之不能回复
	 */
	public void lockPost()throws DBConnectException{
		String isVote="";

		try{
			// Unlike featuring, the topic's author may lock their own topic.
			if(adminLevel>0||isAuthor){
				// The vote flag is read first because it decides which update statement is used.
				DBConnect dbConnect=new DBConnect("select vote from posts where db=? and groupid=? and parentid=0");

				dbConnect.setInt(1,forumId);
				dbConnect.setInt(2,topicId);
				dbConnect.executeQuery();
				if(dbConnect.next()){
					isVote=dbConnect.getString(1);
					// A vote topic also loses its pinned state when it is locked.
					if(isVote.equals("1")){				//取消投票贴的固顶状态
						dbConnect.close();
						dbConnect=new DBConnect("update posts set titlelock='1',top='0' where db=? and groupid=? and parentid=0 and titlelock='0'");
					}else{
						dbConnect.close();
						dbConnect=new DBConnect("update posts set titlelock='1' where db=? and groupid=? and parentid=0 and titlelock='0'");
					}
				}
				dbConnect.setInt(1,forumId);
				dbConnect.setInt(2,topicId);
				dbConnect.executeUpdate();
				dbConnect.close();
				successTitle="锁定帖子成功";
				successInfo="您已经成功的把帖子锁定！现在开始不允许被回复！";
			}else{
				errorTitle="锁定帖子失败";
				errorInfo="这个操作必须由总版主或版主或发帖人完成！";
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 解锁帖子使之可以记录回复
	 */
	public void unlockPost()throws DBConnectException{
		try{
			// Same rights as lockPost: a moderator or the topic's author.
			if(adminLevel>0||isAuthor){
				DBConnect dbConnect=new DBConnect("update posts set titlelock='0' where db=? and groupid=? and parentid=0 and titlelock='1'");

				dbConnect.setInt(1,forumId);
				dbConnect.setInt(2,topicId);
				dbConnect.executeUpdate();
				dbConnect.close();
				successTitle="解锁帖子成功";
				successInfo="您已经成功的把帖子解锁！现在已经可以被回复！";
			}else{
				errorTitle="解锁帖子失败";
				errorInfo="这个操作必须由总版主或版主或发帖人完成！";
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 标记置顶贴子使之始终显示在最顶端
	 * @param forumName 固顶项目的应用范围
	 * @param maxTopNumber 最多可以被固定的贴子数量
	 */
	public void lockTopPost(String forumName,int maxTopNumber)throws DBConnectException{
		int topNumber=0;

		try{
			// A level 1 moderator may pin only with an empty forumName, the scope stored in view;
			// a non-empty scope needs a higher level. For example, level 1 with "" goes on to the
			// count, while level 1 with any other name gets this error.
			if(adminLevel==1&&!forumName.equals("")){
				errorTitle="固定顶端失败";
				errorInfo="只有总版主可以把帖子固定到每个论坛顶端！";
			}else if(adminLevel==0){
				errorTitle="固定顶端失败";
				errorInfo="这个操作必须由总版主或版主完成！";
			}else{
				// The limit is checked against every pinned row in this forum. For example, with
				// maxTopNumber 5 and 5 rows already pinned, the error reads that 5 exist and 5 are
				// allowed.
				topNumber=countTopPosts();
				if(topNumber<maxTopNumber){
					// forumName is stored in view as the pin's scope; unlockTopPost resets view to
					// an empty string.
					DBConnect dbConnect=new DBConnect("update posts set top='1',view='"+forumName+"' where db=? and groupid=? and parentid=0 and top='0'");

					dbConnect.setInt(1,forumId);
					dbConnect.setInt(2,topicId);
					dbConnect.executeUpdate();
					dbConnect.close();
					successTitle="固定顶端成功";
					successInfo="您已经成功的把帖子固定在最顶端！";
				}else{
					errorTitle="固定顶端失败";
					errorInfo="已经有"+topNumber+"条固顶项目！最大允许"+maxTopNumber+"条固顶项目！";
				}
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 解除贴子的固定至最顶端功能
	 */
	public void unlockTopPost()throws DBConnectException{
		try{
			if(adminLevel>0){
				// Clears both the pin flag and its scope, so a later lockTopPost starts fresh.
				DBConnect dbConnect=new DBConnect("update posts set top='0',view='' where db=? and groupid=? and parentid=0 and top='1'");

				dbConnect.setInt(1,forumId);
				dbConnect.setInt(2,topicId);
				dbConnect.executeUpdate();
				dbConnect.close();
				successTitle="取消固定顶端成功";
				successInfo="您已经成功的取消了把帖子固定在最顶端！";
			}else{
				errorTitle="取消固定顶端失败";
				errorInfo="这个操作必须由总版主或版主完成！";
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 删除帖子及所有回复帖
	 */
	public void deletePost()throws DBConnectException{
		// Unlike the other actions, this method reads neither adminLevel nor isAuthor.
		ForumEncourage forumEncourage;
		int postId=0;
		int userId=0;
		int currentMoney=0;
		int currentExperience=0;
		int currentCharm=0;
		int delMoney=0;
		int delExperience=0;
		int delCharm=0;
		String uploadFileName="";
		String deleteFileFullName="";
		String userName="";
		String isVote="";

		try{
			DBConnect dbConnect=new DBConnect();

			// The first post supplies the author to penalize, its row id for the vote cleanup, and
			// the vote flag.
			dbConnect.executeQuery("select authorid,author,id,vote from posts where db="+forumId+" and groupid="+topicId+" and parentid=0");
			if(dbConnect.next()){
				userId=dbConnect.getInt(1);
				userName=dbConnect.getString(2);
				postId=dbConnect.getInt(3);
				isVote=dbConnect.getString(4);
			}
			// userId stays 0 when no first post is found, and then no points are deducted.
			if(userId!=0){
				forumEncourage=new ForumEncourage();
				forumEncourage.getDeleteEncourage();
				delMoney=forumEncourage.getDelMoney();
				delExperience=forumEncourage.getDelExperience();
				delCharm=forumEncourage.getDelCharm();
				dbConnect.executeQuery("select money,experience,charm from author where id="+userId);
				if(dbConnect.next()){
					currentMoney=dbConnect.getInt(1);
					currentExperience=dbConnect.getInt(2);
					currentCharm=dbConnect.getInt(3);
					// Each stat drops by its delete amount but never below zero. For example,
					// money 3 with delMoney 5 becomes 0, and money 10 becomes 5; ndelete also
					// rises by one.
					if(currentMoney<delMoney){
						currentMoney=0;
					}else{
						currentMoney=currentMoney-delMoney;
					}
					if(currentExperience<delExperience){
						currentExperience=0;
					}else{
						currentExperience=currentExperience-delExperience;
					}
					if(currentCharm<delCharm){
						currentCharm=0;
					}else{
						currentCharm=currentCharm-delCharm;
					}
					dbConnect.executeUpdate("update author set money="+currentMoney+",experience="+currentExperience+",charm="+currentCharm+",ndelete=ndelete+1 where id="+userId);
				}
			}

			//把属于这个帖子的所有帖子删除
			dbConnect.executeQuery("select id,accessary from posts where db="+forumId+" and groupid="+topicId);
			// Walks every row of the topic, first post included, so each attachment is removed
			// before the rows are gone.
			while(dbConnect.next()){
				//删除帖子时，同时删除帖子的附件，附件在文件系统和uploadInfo表里同时删除
				if(dbConnect.getString(2).equals("1")){
					uploadFileName=getUploadFileName(dbConnect.getInt(1));
					// getUploadFileName returns "" when no uploadinfo row exists, and the path is
					// then used alone.
					if(!uploadRealPath.equals("")){
						deleteFileFullName=new StringBuffer().append(uploadRealPath).append(uploadFileName).toString();
						// The boolean from File.delete is ignored, so a missing file does not stop
						// the deletion.
						new File(deleteFileFullName).delete();
						deleteUploadInfo(dbConnect.getInt(1));
					}
				}
			}
			// The row deletes are queued with insert and run together by executeBatch below.
			dbConnect.insert("delete from posts where db="+forumId+" and groupid="+topicId);
			
			// Vote data is keyed by the first post's id, taken from the query above before the
			// rows are deleted.
			if(isVote.equals("1")){
				dbConnect.insert("delete from vote where postsid="+postId);
				dbConnect.insert("delete from voterecord where postsid="+postId);
				dbConnect.insert("delete from moneyhiddeninfo where postID="+postId);
			}
			// The success fields are set only when executeBatch(false) returns non-zero; otherwise
			// neither success nor error text is set.
			if(dbConnect.executeBatch(false)!=0){
				successTitle="删除帖子成功";
				successInfo="您已经成功的删除您选择的帖子及所有属于这个帖子的回复帖！";
			}
			dbConnect.close();
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 删除回复帖
	 * @param postsID 所要删除的帖子ID
	 */
	public void deleteReply(int postsID)throws DBConnectException{
		// Works on a single post id alone; forumId, topicId, adminLevel and isAuthor are not read.
		ForumEncourage forumEncourage;
		int userId=0;
		int currentMoney=0;
		int currentExperience=0;
		int currentCharm=0;
		int delMoney=0;
		int delExperience=0;
		int delCharm=0;
		String uploadFileName="";
		String deleteFileFullName="";
		String userName="";
		String hasAccessary="0";

		try{
			DBConnect dbConnect=new DBConnect();

			//如果是回复贴的作者则扣回回复给他的奖品
			dbConnect.executeQuery("select authorid,author,accessary from posts where id="+postsID);
			if(dbConnect.next()){
				userId=dbConnect.getInt(1);
				userName=dbConnect.getString(2);
				hasAccessary=dbConnect.getString(3);
			}
			// Same deduction as deletePost: each stat drops by its delete amount, floored at zero,
			// and ndelete rises by one.
			if(userId!=0){
				forumEncourage=new ForumEncourage();
				forumEncourage.getDeleteEncourage();
				delMoney=forumEncourage.getDelMoney();
				delExperience=forumEncourage.getDelExperience();
				delCharm=forumEncourage.getDelCharm();
				dbConnect.executeQuery("select money,experience,charm from author where id="+userId);
				if(dbConnect.next()){
					currentMoney=dbConnect.getInt(1);
					currentExperience=dbConnect.getInt(2);
					currentCharm=dbConnect.getInt(3);
					if(currentMoney<delMoney){
						currentMoney=0;
					}else{
						currentMoney=currentMoney-delMoney;
					}
					if(currentExperience<delExperience){
						currentExperience=0;
					}else{
						currentExperience=currentExperience-delExperience;
					}
					if(currentCharm<delCharm){
						currentCharm=0;
					}else{
						currentCharm=currentCharm-delCharm;
					}
					dbConnect.executeUpdate("update author set money="+currentMoney+",experience="+currentExperience+",charm="+currentCharm+",ndelete=ndelete+1 where id="+userId);
				}
			}

			//删除回复帖
			if(hasAccessary.equals("1")){
				uploadFileName=getUploadFileName(postsID);
				if(!uploadRealPath.equals("")){
					deleteFileFullName=new StringBuffer().append(uploadRealPath).append(uploadFileName).toString();
					new File(deleteFileFullName).delete();
					deleteUploadInfo(postsID);
				}
			}
			// These deletes run right away rather than as a batch, and success is set once both
			// return without an exception.
			dbConnect.executeUpdate("delete from posts where id="+postsID);
			dbConnect.executeUpdate("delete from moneyhiddeninfo where postID="+postsID);
			successTitle="删除回复帖成功";
			successInfo="您已经成功的删除您选择的回复帖！";
			dbConnect.close();
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 把帖子移动到不同论坛的不同主题下
	 */
	public void movePost(HttpServletRequest request)throws DBConnectException{
		int moveToForum=0;
		int moveToGroup=0;
		int parentId=0;
		String forumName="";
		String leaveMessage;
		String postTitle="";
		String adminContent;

		try{
			// Reads the target forum, the move mode and an optional admin note from the request.
			moveToForum=ParameterUtils.getInt(request,"moveToForum");
			leaveMessage=ParameterUtils.getString(request,"leaveMessage");
			adminContent=ParameterUtils.getString(request,"adminContent");
			// The note is converted before it is stored, so the insert below writes converted
			// text.
			if(!adminContent.equals("")){
				adminContent=StringUtils.toHtml(StringUtils.toQuoteMark(adminContent));
			}
			if(adminLevel==0){
				errorTitle="移动帖子失败";
				errorInfo="这个操作必须由总版主或版主完成！";
			}else if(moveToForum==0){
				errorTitle="移动帖子失败";
				errorInfo="您选择了错误的目标论坛！(请不要选择帖子所在的论坛和论坛的总分类！)";
			}else{
				DBConnect dbConnect=new DBConnect();
				
				//取得目标论坛现有的最大主题号
				dbConnect.executeQuery("select max(groupid) from posts where db="+moveToForum);
				if(dbConnect.next()){
					moveToGroup=dbConnect.getInt(1);
				}
				// The source forum's name is read for the suffix added to the moved title.
				dbConnect.executeQuery("select dbname from db where id="+forumId);
				if(dbConnect.next()){
					forumName=dbConnect.getString(1);
				}
				// Only mode "0" moves anything; any other value records an error.
				if(leaveMessage.equals("0")){		//把主题及回复移到目标论坛，可附加管理员的回复
					dbConnect.executeQuery("select title from posts where db="+forumId+" and groupid="+topicId+" and parentid=0");
					if(dbConnect.next()){
						postTitle=dbConnect.getString(1);
						if(!postTitle.equals("")){
							postTitle=StringUtils.toHtml(postTitle);
						}
					}
					//移动前按原位置取得主题帖的ID
					dbConnect.executeQuery("select id from posts where db="+forumId+" and groupid="+topicId+" and parentid=0");
					if(dbConnect.next()){
						parentId=dbConnect.getInt(1);
					}
					// Both updates match on the old db and groupid: the first moves the first post
					// and tags its title, the second moves every reply.
					dbConnect.insert("update posts set db="+moveToForum+",groupid="+(moveToGroup+1)+",title='"+postTitle+"(==>转移自："+forumName+")' where db="+forumId+" and groupid="+topicId+" and parentid=0");
					dbConnect.insert("update posts set db="+moveToForum+",groupid="+(moveToGroup+1)+" where db="+forumId+" and groupid="+topicId+" and parentid!=0");
					if(!adminContent.equals("")){
						// The note becomes a reply under the moved topic, stamped with now() and
						// the caller's remote address.
						dbConnect.insert("insert into posts (db,groupid,parentid,authorid,author,content,postat,ipfrom) values ("+moveToForum+","+(moveToGroup+1)+","+parentId+","+cookieId+",'"+cookieName+"','"+adminContent+"',now(),'"+request.getRemoteAddr()+"')");
					}
					dbConnect.executeBatch(false);
				}else{
					errorTitle="移动帖子失败";
					errorInfo="您选择了错误的移动方式！";
				}
				dbConnect.close();
				successTitle="移动帖子成功";
				successInfo="您已经成功的把您选择的帖子移到您选择的论坛！";
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 更改帖子属性
	 * @param postsProperty 主题属性
	 */
	public void changeKeyWord(String postsProperty)throws DBConnectException{
		try{
			// Same rule as lockTopPost: level 1 passes only with an empty property, and higher
			// levels may set any value.
			if(adminLevel==1&&!postsProperty.equals("")){
				errorTitle="更改帖子属性失败";
				errorInfo="只有总版主可以把更改帖子属性！";
			}else if(adminLevel==0){
				errorTitle="更改帖子属性失败";
				errorInfo="这个操作必须由总版主或版主完成！";
			}else{
				DBConnect dbConnect=new DBConnect("update posts set forumType='"+postsProperty+"' where db=? and groupid=? and parentid=0");

				dbConnect.setInt(1,forumId);
				dbConnect.setInt(2,topicId);
				dbConnect.executeUpdate();
				dbConnect.close();
				successTitle="更改帖子属性成功";
				successInfo="您已经成功的更改了帖子属性！";
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 表示当前用户是否是这篇帖子的作者
	 * @return 返回是否正确
	 */
	public boolean getIsAuthor()throws DBConnectException{
		// Compares author names, not ids. An empty cookie name or the guest name "客人" never counts
		// as the author, and false is also returned when the topic has no first post.
		DBConnect dbConnect=null;
		String author="";

		try{
			dbConnect=new DBConnect("select author from posts where db=? and groupid=? and parentid=0");
			dbConnect.setInt(1,forumId);
			dbConnect.setInt(2,topicId);
			dbConnect.executeQuery();
			if(dbConnect.next()){
				if(!cookieName.equals("")&&!cookieName.equals("客人")){
					author=dbConnect.getString(1);
					if(author.equals(cookieName)){
						return true;
					}
				}
			}
			return false;
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}finally{
			try{
				if(dbConnect!=null)
					dbConnect.close();
			}catch(Exception e){
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	/**
	 * 统计现有固顶帖数量
	 * @return 所有固顶帖的数量
	 */
	private int countTopPosts()throws DBConnectException{
		DBConnect dbConnect=null;

		try{
			// Counts pinned rows across the whole forum regardless of groupid or view scope;
			// lockTopPost compares this count to its limit.
			dbConnect=new DBConnect("select count(*) from posts where db=? and top='1'");
			dbConnect.setInt(1,forumId);
			dbConnect.executeQuery();
			if(dbConnect.next()){
				return dbConnect.getInt(1);
			}else{
				return 0;
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}finally{
			try{
				if(dbConnect!=null)
					dbConnect.close();
			}catch(Exception e){
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	/**
	 * 得到附件在文件系统中存放的实际名称
	 * @param postsId 帖子标识号
	 * @return 附件的文件名字
	 */
	private String getUploadFileName(int postsId)throws DBConnectException{
		DBConnect dbConnect=null;

		try{
			// Only the first matching uploadinfo row is read; "" is returned when none matches.
			dbConnect=new DBConnect("select filename from uploadinfo where postsid=?");
			dbConnect.setInt(1,postsId);
			dbConnect.executeQuery();
			if(dbConnect.next()){
				return dbConnect.getString(1);
			}else{
				return "";
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}finally{
			try{
				if(dbConnect!=null)
					dbConnect.close();
			}catch(Exception e){
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	/**
	 * 删除帖子的上传信息
	 * @param postsId 帖子标识号
	 */
	private void deleteUploadInfo(int postsId)throws DBConnectException{
		try{
			DBConnect dbConnect=new DBConnect("delete from uploadinfo where postsid=?");

			dbConnect.setInt(1,postsId);
			dbConnect.executeUpdate();
			dbConnect.close();
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * 得到一个主题的ParentID
	 * @return 该帖子的ParentID
	 */
	public int getPostParentID(int postId)throws DBConnectException{
		DBConnect dbConnect=null;

		try{
			// Returns 0 both for a topic's first post and for an id with no row, so the two cases
			// cannot be told apart here.
			dbConnect=new DBConnect("select parentid from posts where id=?");
			dbConnect.setInt(1,postId);
			dbConnect.executeQuery();
			if(dbConnect.next()){
				return dbConnect.getInt(1);
			}else{
				return 0;
			}
		}catch(Exception e){
			throw new DBConnectException(e.getMessage());
		}finally{
			try{
				if(dbConnect!=null)
					dbConnect.close();
			}catch(Exception e){
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	/**
	 * 设置该用户是否是这个主题的作者
	 */
	public void setIsAuthor(boolean isAuthor) {
		this.isAuthor = isAuthor;
	}

	/**
	 * 设置这个用户的管理级别
	 */
	public void setIsAdmin(int adminLevel) {
		// Takes a numeric level, not a flag; the actions compare it with 0 and 1.
		this.adminLevel = adminLevel;
	}

	/**
	 * 设置这个帖子所在的论坛ID
	 */
	public void setForumID(int forumId) {
		this.forumId = forumId;
	}

	/**
	 * 设置这个帖子的主题
	 */
	public void setTopic(int topicId) {
		this.topicId = topicId;
	}

	/**
	 * 设置Cookie的标识符
	 */
	public void setCookieID(String cookieId) {
		this.cookieId = cookieId;
	}
	
	/**
	 * 设置Cookie的名称
	 */
	public void setCookieName(String cookieName) {
		this.cookieName = cookieName;
	}

	/**
	 * 设置上传文件的真实路径
	 */
	public void setUploadRealPath(String uploadRealPath) {
		this.uploadRealPath=uploadRealPath;
	}

	/**
	 * 得到失败信息
	 */
	public String getErrorInfo() {
		return errorInfo;
	}

	/**
	 * 得到成功信息
	 */
	public String getSuccessInfo() {
		return successInfo;
	}

	/**
	 * 得到失败标题
	 */
	public String getErrorTitle() {
		return errorTitle;
	}

	/**
	 * 得到成功标题
	 */
	public String getSuccessTitle() {
		return successTitle;
	}

}
