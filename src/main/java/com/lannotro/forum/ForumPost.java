/*
 * Validates and stores forum posts: new topics, replies, edits, polls and votes, with an optional
 * single attached file per post. Callers fill in the forum settings and the visitor's identity
 * through the setters, then call one action. addNewPost, addReplyPost and modifyPost each run
 * checkPost first. checkPost reads the multipart form, cleans and filters the text, works out
 * admin rights, may log in a guest who typed a name and password, and leaves any refusal in
 * errorInfo. Rows are written to posts, author and uploadinfo, and the upload is saved under
 * uploadRealPath, only while errorInfo stays empty. Results come back through fields such as
 * errorInfo, newPostId and orderBy rather than return values, so an instance carries state from
 * one call to the next.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.filter.AutoFilter;
import com.lannotro.upload.File;
import com.lannotro.upload.SmartUpload;
import com.lannotro.util.StringUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ForumPost
{
	/**
	 * Numeric member id, set only through setCookieID, which parses cookieId; used for flood
	 * counting, the admin lookup and the author reward update.
	 */
	private int    userId           = 0;
	private int    postId           = 0;
	private int    forumId          = 0;
	private int    parentId         = 0;
	/**
	 * Flood window in seconds; getRecentPostCount counts the user's posts newer than this.
	 */
	private int    floodControlLimit= 0;
	/**
	 * 1 when cookieMode is above "5" or Admin reports rights for this forum; 0 blocks the
	 * admin-only cases.
	 */
	private int    isAdmin          = 0;
	/**
	 * Set by checkPost to one past the forum's highest orderby; a new topic uses it as both its
	 * orderby and its groupid.
	 */
	private int    orderBy          = 0;
	private int    newPostId        = 0;          //新增主题或回复的新id
	/**
	 * Thread group id of the topic being replied to, edited or voted on; together with forumId it
	 * finds the topic row, the one with parentid=0.
	 */
	private int    topicId          = 0;
	private int    parentPostId     = 0;
	private int    parentAuthorId   = 0;
	/**
	 * Sort key written for a reply; loadParentPost raises it to orderBy when the thread has fallen
	 * behind the forum's newest activity.
	 */
	private int    threadOrderBy    = 0;
	private int    choiceId         = 0;          //投票选项的id
	private String postAuthor       = "";
	private String postCopyTitle    = "";
	private String postCopyContent  = "";
	/**
	 * Loaded by getCopyPost; modifyPost compares this old value with a new upload to decide
	 * whether the previous file is removed.
	 */
	private String editAccessary    = "0";        //贴子编辑中原附件标志
	private String titleLock        = "0";
	/**
	 * "addnew" marks a poll topic (content optional, poll items required, no upload read); "edit"
	 * prepends an edit notice to the content.
	 */
	private String action           = "";
	private String errorInfo        = "";
	private String param            = "";
	private String postIP           = "";         //发帖人的IP地址
	private String title            = "";
	private String content          = "";
	private String postIcon         = "";
	private String hasFile          = "0";        //文件标志
	private String username         = "";
	private String password         = "";
	/**
	 * "1" turns on the flood check in checkPost, which applies to members only.
	 */
	private String floodControl     = "1";
	private String htmlSupport      = "0";
	/**
	 * Posting policy: "all" lets guests post, "no" needs admin rights, "follow" needs admin rights
	 * for new topics only, and "cert" needs cookieMode of at least "2".
	 */
	private String startNewThreads  = "";
	private String privateForum     = "0";
	private String htmlStat         = "0";
	private String arrowUpload      = "0";
	private String allowAttachment  = "0";
	private String checkPass        = "0";
	private String nowTime          = "";
	private String autoFilterFlag   = "0";        //自动过滤标志
	private String delImg           = "";
	private String pollContent      = "";
	private String markHiddenFlag   = "0";        //分论坛发帖中阅读权限开关
	private String moneyHiddenFlag  = "0";        //论坛购物类论坛发帖中收费开关
	private String forumType        = "";         //分论坛的类别
	
	private String cookieId         = "";         //会员ID
	private String cookieName       = "";         //会员姓名
	/**
	 * "0" means guest; modes are compared as strings, so "6" counts as above "5" and sets isAdmin
	 * to 1.
	 */
	private String cookieMode       = "0";        //会员等级
	
	private boolean isOwner         = false;      //是否作者本人
	
	private int    fileSize         = 0;          //文件大小
	private int    imgWidth         = 0;          //图片宽度
	private int    imgHeight        = 0;          //图片高度
	private int    maxUpload        = 0;          //最大上传文件大小(KB)
	private int    markPost         = 0;          //学分加密金额
	private int    moneyPost        = 0;          //购物贴出售金额
	
	private String fileExt          = "";         //上传文件扩展名
	private String fileName         = "";         //上传后保存到服务器上的文件的文本名称
	private File   uploadFile       = null;       //上传文件对象
	private String uploadRealPath   = "";         //上传文件的真实路径
	
	public ForumPost()
	{
	}
	
	/**
	 * Loads the post named by postId into parentId, postAuthor, the copy title and content, and
	 * editAccessary. modifyPost relies on parentId and postAuthor from this call, so it must run
	 * first on the same instance. With no matching row the fields keep their earlier values.
	 */
	public void getCopyPost() throws DBConnectException
	{
		try
		{
			DBConnect dbc = new DBConnect("select parentid,author,title,content,accessary from posts where id=?");
			
			dbc.setInt(1,postId);
			dbc.executeQuery();
			if (dbc.next())
			{
				parentId = dbc.getInt(1);
				postAuthor = dbc.getString(2);
				postCopyTitle = dbc.getString(3);
				postCopyContent = dbc.getString(4);
				editAccessary = dbc.getString(5);
			}
			dbc.clearParameters();
			dbc.close();
		}
		catch (Exception ex)
		{
			throw new DBConnectException(ex.getMessage());
		}
	}
	
	//取得主贴的titlelock值
	private String getTitleLock() throws DBConnectException
	{
		DBConnect dbc = null;
		String lock = "";
		
		try
		{
			dbc = new DBConnect("select titlelock from posts where db=? and groupid=? and parentid=0");
			dbc.setInt(1,forumId);
			dbc.setInt(2,topicId);
			dbc.executeQuery();
			// No topic row counts as unlocked, "0".
			if (dbc.next())
				lock = dbc.getString(1);
			else
				lock = "0";
		}
		catch (Exception e)
		{
			throw new DBConnectException(e.getMessage());
		}
		finally
		{
			try
			{
				if (dbc != null)
				{
					dbc.clearParameters();
					dbc.close();
				}
			}
			catch (Exception ee)
			{
				throw new DBConnectException(ee.getMessage());
			}
		}
		return lock;
	}

	//载入主贴信息
	private void loadParentPost() throws DBConnectException
	{
		try
		{
			DBConnect dbc = new DBConnect("select id,authorid,orderby,titlelock from posts where db=? and groupid=? and parentid=0");
			
			dbc.setInt(1,forumId);
			dbc.setInt(2,topicId);
			dbc.executeQuery();
			if (dbc.next())
			{
				parentPostId = dbc.getInt(1);
				parentAuthorId = dbc.getInt(2);
				threadOrderBy = dbc.getInt(3);
				// Catch the thread up: orderBy is already the forum max plus one from checkPost.
				// With a forum max of 40 and the thread at 35, 40 > 35 sets threadOrderBy to 41,
				// while a thread already at 40 keeps 40.
				if (orderBy - 1 > threadOrderBy)
					threadOrderBy = orderBy;
				titleLock = dbc.getString(4);
			}
			else
				threadOrderBy = 1;
			dbc.clearParameters();
			dbc.close();
		}
		catch (Exception e)
		{
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Returns one more than the highest orderby in forumId, or 1 when there is no row or getInt
	 * gives -1; for a forum whose max is 40 it returns 41.
	 */
	private int getNextOrderBy() throws DBConnectException
	{
		int nextOrderBy = 1;
		DBConnect dbc=null;
		try
		{
			dbc= new DBConnect("select max(orderby) from posts where db=?");
			dbc.setInt(1,forumId);
			dbc.executeQuery();
			if(dbc.next()&&dbc.getInt(1)!=-1)
			{
				nextOrderBy=dbc.getInt(1)+1;
			}
			else
			{
				nextOrderBy=1;
			}
			
		}
		catch(Exception e)
		{
			throw new DBConnectException(e.getMessage());
		}
		finally
		{
			try
			{
				if(dbc!=null)
				{
					dbc.clearParameters();
					dbc.close();
				}
			}
			catch(Exception e)
			{
				throw new DBConnectException(e.getMessage());
			}
		}
		return nextOrderBy;
	}
	
	//取得用户最近发表帖子的数量，是否能发帖主要依据此判断
	private int getRecentPostCount() throws DBConnectException
	{
		int count = 0;
		DBConnect dbc = null;
		try
		{
			//用当前日期减去用户的上次发帖日期，两者之差为间隔的秒数
			dbc = new DBConnect("select count(*) from posts where authorid=? and (UNIX_TIMESTAMP(now())-UNIX_TIMESTAMP(postat))<?");
			// With a limit of 30 this counts the author's posts from the last 30 seconds; any
			// count above zero blocks posting.
			dbc.setInt(1,userId);
			dbc.setInt(2,floodControlLimit);
			dbc.executeQuery();
			if (dbc.next())
			{
				count = dbc.getInt(1);
			}
			else
			{
				count = 0;
			}
		}
		catch (Exception e)
		{
			throw new DBConnectException(e.getMessage());
		}
		finally
		{
			try
			{
				if(dbc!=null)
				{
					dbc.clearParameters();
					dbc.close();
				}
			}
			catch(Exception e)
			{
				throw new DBConnectException(e.getMessage());
			}
		}
		return count;
	}
	
	//检测帖子是否可以发表
	private void checkPost(HttpServletRequest req,HttpServletResponse res,SmartUpload smartUpload) throws DBConnectException
	{
		// Reset so a message from an earlier call on this instance does not carry over; later
		// checks overwrite it, so when several fail, the last one's message is kept.
		errorInfo = "";
		ForumBan fb;
		// Guests (cookieMode "0") skip the flood check, and a hit returns at once without reading
		// the form.
		if (floodControl.equals("1") && !cookieMode.equals("0") && getRecentPostCount() > 0)
			errorInfo = "管理员开启了灌水预防机制，" + floodControlLimit + "秒内不能发帖！";
		
			if (!errorInfo.equals(""))
			return;
		
			fb = new ForumBan();
			// Each form value replaces the field only when present and non-empty, so unsent flags
			// keep their "0" default.
			param = smartUpload.getRequest().getParameter("postHtmlSupport");
			if (param != null && !param.equals(""))
			{
				htmlSupport = param;
			}
			param = smartUpload.getRequest().getParameter("autoFilter");
			if (param != null && !param.equals(""))
			{
				autoFilterFlag = param;
			}
			param = smartUpload.getRequest().getParameter("markHidden");
			if (param != null && !param.equals(""))
			{
				markHiddenFlag = param;
			}
			param = smartUpload.getRequest().getParameter("moneyHidden");
			if (param != null && !param.equals(""))
			{
				moneyHiddenFlag = param;
			}
			// markHidden wins: when both flags are "1" the sale price is never read, and the final
			// check below rejects the post. Integer.parseInt throws on non-numeric input, which
			// ends the calling action in a DBConnectException.
			if (markHiddenFlag.equals("1"))
			{
				param = smartUpload.getRequest().getParameter("markPost");
				if (param != null && !param.equals(""))
				{
					markPost = Integer.parseInt(param);
				}
			}
			else if (moneyHiddenFlag.equals("1"))
			{
				param = smartUpload.getRequest().getParameter("moneyPost");
				if (param != null && !param.equals(""))
				{
					moneyPost = Integer.parseInt(param);
				}
				// A sale post needs a non-zero price; a later failing check can still replace this
				// message.
				if (moneyPost==0)
					errorInfo="你违反了中国商品价格买卖规则，出售价格不能是0。";
			}
			param = smartUpload.getRequest().getParameter("forumType");
			if (param != null && !param.equals(""))
			{
				forumType = param;
			}
			param = smartUpload.getRequest().getParameter("postTitle");
			if (param != null && !param.equals(""))
			{
				title = param;
			}
			// Titles never keep HTML: quote conversion, then toHtml, then the ban-word filter
			// through fb.
			if (!title.equals(""))
			{
				title = StringUtils.toQuoteMark(title);
				title = StringUtils.toHtml(title);
				fb.setTitle(title);
			}
			param = smartUpload.getRequest().getParameter("postContent");
			if (param != null && !param.equals(""))
			{
				content = param;
			}
			if (!content.equals(""))
			{
				// Content order matters: quote conversion, then AutoFilter when autoFilter is "1",
				// then toHtml unless both the forum (htmlStat) and the poster (htmlSupport) allow
				// HTML; ban words are applied last through fb.
				content = StringUtils.toQuoteMark(content);
				if (autoFilterFlag.equals("1"))
				content = new AutoFilter(content).getFilterString();
				//如果不支持html特效，就关闭
				if (!(htmlStat.equals("1") && htmlSupport.equals("1")))
				content = StringUtils.toHtml(content);
				fb.setContent(content);
			}
			param = smartUpload.getRequest().getParameter("pollContent");
			if (param != null && !param.equals(""))
			{
				pollContent = param;
			}
			if (!pollContent.equals(""))
			{
				pollContent = StringUtils.toQuoteMark(pollContent);
				pollContent = StringUtils.toHtml(pollContent);
				fb.setPollContent(pollContent);
			}
			// fb returns the filtered texts; only non-empty results replace the fields, so a text
			// that was never set stays empty.
			fb.setAfterBanWord();
			if (!fb.getTitle().equals(""))
				title = fb.getTitle();
			if (!fb.getContent().equals(""))
				content = fb.getContent();
			if (!fb.getPollContent().equals(""))
				pollContent = fb.getPollContent();

			// A guest who typed a name other than 客人 and a non-empty password is logged in here,
			// and the session's id, name and mode replace the guest values; setCookieID also sets
			// userId.
			if (cookieMode.equals("0"))
			{
				param = smartUpload.getRequest().getParameter("username");
				if (param != null && !param.equals(""))
				{
					username = param;
				}
				param = smartUpload.getRequest().getParameter("password");
				if (param != null && !param.equals(""))
				{
					password = param;
				}
				if (!(username.equals("客人") || password.equals("")))
				{
					try
					{
						LogInOut lio = new LogInOut();
						LogInOut.userLogin(req, res, username, password, 0, true);
						lio.getAttribute(req, res);
						setCookieID(lio.getCookieID());
						cookieName = lio.getCookieName();
						cookieMode = lio.getCookieMode();
						// Modes are compared as strings: above "5" is admin everywhere, other
						// members are looked up per forum, and guests keep isAdmin 0.
						if (cookieMode.compareTo("5") > 0)
							isAdmin = 1;
						else if (!cookieMode.equals("0"))
							isAdmin = new Admin().getIsAdmin(forumId, userId);
					}
					catch (Exception e)
					{
						throw new DBConnectException(e.getMessage());
					}
				}
			}
			else
			{
				if (cookieMode.compareTo("5") > 0)
					isAdmin = 1;
				else
					isAdmin = new Admin().getIsAdmin(forumId, userId);
			}
			
			param = smartUpload.getRequest().getParameter("posticon");
			if (param != null && !param.equals(""))
			{
				postIcon = param;
			}
			// Computed here so the posting actions and loadParentPost see the current forum
			// maximum plus one.
			orderBy = getNextOrderBy();
			// The edit notice is built from cookieName and nowTime, so setNow_Time must be called
			// before an edit.
			if ((!content.equals("")) && action.equals("edit"))
			{
				content = "<font color=#000066>[这个贴子最后由 " + cookieName + " 在 " + nowTime + " 重新编辑]</font> <br><br>" + content;
			}
			// Poll topics (action "addnew") never read an upload; otherwise only the first file
			// field is used.
			if ((!action.equals("addnew")) && (smartUpload.getFiles().getCount() != 0))
			{
				uploadFile = smartUpload.getFiles().getFile(0);
				if (!uploadFile.isMissing())
				{
					hasFile = "1";
					fileSize = uploadFile.getSize();
					fileExt = uploadFile.getFileExt().toLowerCase();
					// Image width and height come from form fields, not from the file itself, and
					// stay 0 when absent.
					param = smartUpload.getRequest().getParameter("imgWidth");
					if (param != null && !param.equals(""))
					{
						imgWidth = Integer.parseInt(param);
					}
					param = smartUpload.getRequest().getParameter("imgHeight");
					if (param != null && !param.equals(""))
					{
						imgHeight = Integer.parseInt(param);
					}
					// maxUpload is in KB of 1000: with 200, a size over 200000 is refused. The
					// extension must be non-empty and known to ForumStatus, and either side above
					// 2000 is refused.
					if (fileSize > maxUpload * 1000)
					{
						errorInfo = "上传文件超过 " + maxUpload + " KB！";
					}
					else if (fileExt.equals("") || new ForumStatus().getAddTypeExist(fileExt) == -1)
					{
						errorInfo = "文件的类型不支持上传！";
					}
					else if (imgWidth > 2000 || imgHeight > 2000)
					{
						errorInfo = "图片的宽或高不能超过规定值！";
					}
				}
			}

			// Final permission chain, where the first match wins: a member name that is empty or
			// starts with an ASCII or full-width space, a read-only forum without admin rights, a
			// certified forum below mode "2", a private forum without admin rights or password
			// check, or both hidden modes at once.
			if ((cookieName.equals("") || cookieName.startsWith(" ") || cookieName.startsWith("　")) && !cookieMode.equals("0"))
				errorInfo = "用户信息不正确，不能发帖！";
			else if (startNewThreads.equals("no") && isAdmin == 0)
				errorInfo = "只读精华区中新的主题和贴子回复只能由坛主、版主发表！";
			else if (startNewThreads.equals("cert") && cookieMode.compareTo("2") < 0)
				errorInfo = "认证论坛中新的主题和回复只能由坛主、版主、认证的会员发表！";
			else if (privateForum.equals("1") && isAdmin == 0 && checkPass.equals("0"))
				errorInfo = "保密论坛中新主题和回复只能由坛主、版主、通过密码验证的会员可以发表！";
			else if (markHiddenFlag.equals("1") && moneyHiddenFlag.equals("1"))
				errorInfo = "请不要同时使用帖子加密和出售功能！";
	}

	//准备带参数的语句，按顺序绑定所有的值，加入批处理
	private void addPostBatch(DBConnect dbc, String sql, Object[] values) throws Exception
	{
		dbc.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			dbc.setString(i + 1, String.valueOf(values[i]));
		dbc.addBatch();
	}

	//添加新的主题
	public synchronized void addNewPost(HttpServletRequest request,HttpServletResponse response,SmartUpload smartUpload) throws DBConnectException
	{
		DBConnect dbc = null;
		try
		{
			// checkPost fills the fields and may set errorInfo; the checks below run only when it
			// stayed empty.
			checkPost(request, response,smartUpload);
			dbc = new DBConnect();//准备一次性执行多条sql语句
			// Else pairing: the last else belongs to the cookieMode "0" test, so members take the
			// rewarding branch and guests can post only where startNewThreads is "all".
			if (errorInfo.equals(""))
			if (title.equals(""))
				errorInfo = "必须输入标题！";
			else if (content.equals("") && !action.equals("addnew"))
				errorInfo = "必须输入内容！";
			else if (action.equals("addnew") && pollContent.equals(""))
				errorInfo = "投票项目不能空。";
			else if (hasFile.equals("1") && arrowUpload.equals("0"))
				errorInfo = "此分论坛主题贴不能上传文件。";
			else if (startNewThreads.equals("follow") && isAdmin == 0)
				errorInfo = "评论论坛中新的主题只能由坛主、版主发表！普通会员只可以跟贴！";
			else if (cookieMode.equals("0"))
			if (startNewThreads.equals("all"))
			   {
		       // The guest row uses authorid 0 and author 客人; orderBy fills both groupid and
		       // orderby, so the new topic starts its own group.
		       addPostBatch(dbc, "insert into posts (db,groupid,orderby,authorid,author,title,content,postat,ipfrom,titleimage,accessary,markHidden,markPost,moneyHidden,moneyPost,forumType) values (?,?,?,0,'客人',?,?,now(),?,?,?,?,?,?,?,?)",
		       	new Object[] {forumId, orderBy, orderBy, title, content, postIP, postIcon, hasFile, markHiddenFlag, markPost, moneyHiddenFlag, moneyPost, forumType});
			   }
			   else
			   {
							errorInfo = "不是开放论坛！您必须先登录或输入正确的用户名和密码！";
			   }
			   else
			   {
							// Members gain the money, experience and charm amounts from
							// ForumEncourage plus one post count, queued on the same connection as
							// the insert.
							ForumEncourage encourage = new ForumEncourage();
							encourage.getPostEncourage();
							int money = encourage.getAddMoney();
							int experience = encourage.getAddExperience();
							int charm = encourage.getAddCharm();
			   
							addPostBatch(dbc, "insert into posts (db,groupid,orderby,authorid,author,title,content,postat,ipfrom,titleimage,accessary,markHidden,markPost,moneyHidden,moneyPost,forumType) values (?,?,?,?,?,?,?,now(),?,?,?,?,?,?,?,?)",
								new Object[] {forumId, orderBy, orderBy, cookieId, cookieName, title, content, postIP, postIcon, hasFile, markHiddenFlag, markPost, moneyHiddenFlag, moneyPost, forumType});
							dbc.insert(
							"update author set money=money+" 
											+ money 
											+ ",experience=experience+" 
											+ experience 
											+ ",charm=charm+" 
											+ charm 
											+ ",nposts=nposts+1 where id=" 
											+ userId);
			   }
			// res is the sum of both executeBatch results; only a nonzero sum goes on to read the
			// new id and store the upload.
			int res = errorInfo.equals("") ? dbc.executeBatch(true) + dbc.executeBatch(false) : 0;
			if (res != 0)
			{
							// last_insert_id is read on the same DBConnect that ran the insert;
							// addNewPoll then uses newPostId.
							dbc.executeQuery("select last_insert_id()");
							if (dbc.next())
							{
							newPostId = dbc.getInt(1);
							}
			}
			if (res != 0 && hasFile.equals("1"))
			{
							dbc.executeQuery("select max(id) from uploadinfo");
							if (dbc.next())
							{
            				 // The file is named after the next uploadinfo id: with max id 57 and
            				 // extension jpg it becomes 58.jpg, and with no row it becomes 1.jpg.
            				 fileName = String.valueOf(dbc.getInt(1) + 1) + "." + fileExt;
							}
							else
							{
            				 fileName = "1." + fileExt;
							}

							if (!uploadRealPath.equals(""))
							{
           					 // Nothing is saved or recorded when uploadRealPath was never set; the
           					 // connection is closed and replaced because the uploadinfo insert
           					 // needs its own prepared statement.
           					 uploadFile.saveAs(uploadRealPath+fileName);
							 
            				 dbc.close();
							 dbc=new DBConnect("insert into uploadinfo (postsid,filename,fileext,filesize,uploaddate,filewidth,fileheight) values (?,?,?,?,now(),?,?)");
							 dbc.setInt(1,newPostId);
							 dbc.setString(2,fileName);
							 dbc.setString(3,fileExt);
			   				 dbc.setInt(4,fileSize);
    		   				 dbc.setInt(5,imgWidth);
           					 dbc.setInt(6,imgHeight);
           					 dbc.executeUpdate();
							}
			}
		}
		catch (Exception e)
		{
			throw new DBConnectException(e.getMessage());
		}
		finally
		{
			try
			{
				if(dbc!=null)
				dbc.close();
			}
			catch(Exception e)
			{
				throw new DBConnectException(e.getMessage());
			}
		}
	}
		//添加新的回复
			public synchronized void addReplyPost(HttpServletRequest request,HttpServletResponse response,SmartUpload smartUpload) throws DBConnectException
		{
			DBConnect dbc = null;
			try
			{
				// loadParentPost must follow checkPost, because its catch-up rule compares against
				// the orderBy that checkPost just computed.
				checkPost(request, response,smartUpload);
				loadParentPost();
				dbc = new DBConnect();
				if (errorInfo.equals(""))
				{
					// parentPostId 0 means loadParentPost found no topic row.
					if (parentPostId == 0)
						errorInfo = "出现严重错误！可能是原帖已经被删除！无法回复。";
					else if (hasFile.equals("1") && allowAttachment.equals("0"))
						errorInfo = "此分论坛回复帖不能上传文件。";
					else if (content.equals(""))
						errorInfo = "必须输入内容！";
					else if (titleLock.equals("1"))
						errorInfo = "帖子被锁定，不能回复！";
					else if (cookieMode.equals("0"))
					if (startNewThreads.equals("all"))
					{
							 // Move every row with this groupid to the new sort key before
							 // inserting the reply with the same key; no update runs when the
							 // thread already leads.
							 if (threadOrderBy > orderBy - 1)
							 {
							 	dbc.insert(
							 	"update posts set orderby=" 
								+ threadOrderBy 
								+ " where db=" 
								+ forumId 
								+ " and groupid=" 
								+ topicId);
							  	}
							  	addPostBatch(dbc, "insert into posts (db,groupid,orderby,authorid,author,parentid,content,postat,ipfrom,titleimage,accessary,markHidden,markPost,moneyHidden,moneyPost) values (?,?,?,0,'客人',?,?,now(),?,?,?,?,?,?,?)",
							  		new Object[] {forumId, topicId, threadOrderBy, parentPostId, content, postIP, postIcon, hasFile, markHiddenFlag, markPost, moneyHiddenFlag, moneyPost});
									}
									else
										 {
							errorInfo = "不是开放论坛！您必须先登录或输入正确的用户名和密码！";
								     }
									 else
									{
   
	        				     // Reply rewards come from ForumEncourage's reply amounts and are
	        				     // added to the author row along with one more post count.
	        				     ForumEncourage encourage = new ForumEncourage();
									 encourage.getReplyEncourage();
									 int money = encourage.getReplyMoney();
									 int experience = encourage.getReplyExperience();
									 int charm = encourage.getReplyCharm();
   
									 if (threadOrderBy > orderBy - 1)
									 {
									 	dbc.insert(
									 	"update posts set orderby=" 
										+ threadOrderBy 
										+ " where db=" 
										+ forumId 
										+ " and groupid=" 
										+ topicId);
							  	  	}

									addPostBatch(dbc, "insert into posts (db,groupid,orderby,authorid,author,parentid,content,postat,ipfrom,titleimage,accessary,markHidden,markPost,moneyHidden,moneyPost) values (?,?,?,?,?,?,?,now(),?,?,?,?,?,?,?)",
										new Object[] {forumId, topicId, threadOrderBy, cookieId, cookieName, parentPostId, content, postIP, postIcon, hasFile, markHiddenFlag, markPost, moneyHiddenFlag, moneyPost});
    
									dbc.insert(
									"update author set money=money+" 
									+ money 
									+ ",experience=experience+" 
									+ experience 
									+ ",charm=charm+" 
									+ charm 
									+ ",nposts=nposts+1 where id=" 
									+ userId);
				   				}
				}
				int res = errorInfo.equals("") ? dbc.executeBatch(true) + dbc.executeBatch(false) : 0;
				// The new id is fetched only when a file is attached, so newPostId keeps its old
				// value for a reply without an upload.
				if (res != 0 && hasFile.equals("1"))
				{
					dbc.executeQuery("select last_insert_id()");
					if (dbc.next())
					{
					 newPostId = dbc.getInt(1);
					}
					dbc.executeQuery("select max(id) from uploadinfo");
					if (dbc.next())
					{
					 fileName = String.valueOf(dbc.getInt(1) + 1) + "." + fileExt;
					}
					else
					{
					 fileName = "1." + fileExt;
					}
					if (!uploadRealPath.equals(""))
					{
					 uploadFile.saveAs(uploadRealPath+fileName);
						
            				 dbc.close();
							 dbc=new DBConnect("insert into uploadinfo (postsid,filename,fileext,filesize,uploaddate,filewidth,fileheight) values (?,?,?,?,now(),?,?)");
							 dbc.setInt(1,newPostId);
							 dbc.setString(2,fileName);
							 dbc.setString(3,fileExt);
			   				 dbc.setInt(4,fileSize);
    		   				 dbc.setInt(5,imgWidth);
           					 dbc.setInt(6,imgHeight);
           					 dbc.executeUpdate();
					}
				}	
			}
			catch (Exception e)
			{
				throw new DBConnectException(e.getMessage());
			}
			finally
			{
				try
				{
					if(dbc!=null)
					dbc.close();
				}
				catch(Exception e)
				{
					throw new DBConnectException(e.getMessage());
				}
			}
	}
	//修改帖子
	public void modifyPost(HttpServletRequest request,HttpServletResponse response,SmartUpload smartUpload) throws DBConnectException
	{
		DBConnect dbc = null;

		try
		{
			// Saved before checkPost, which may set hasFile for a new upload; the old flag decides
			// below whether the previous file is removed.
			String oldAccessary=editAccessary;
			checkPost(request, response, smartUpload);
			loadParentPost();
			// Ownership goes by author name: the stored author must equal the session name and
			// must not be empty or 客人.
			if (!postAuthor.equals("") && !postAuthor.equals("客人") && postAuthor.equals(cookieName))
				isOwner = true;
			else
				isOwner = false;
			delImg = smartUpload.getRequest().getParameter("delimg");
			// delimg=del clears the attachment flag, a new upload sets it to "1", and otherwise
			// the stored flag is kept.
			if (delImg.equals("del"))
				editAccessary="0";
			else
				if(!hasFile.equals("0"))
					editAccessary=hasFile;
			if (!isOwner && isAdmin == 0)
				errorInfo = "只有注册用户(仅可以修改自己的帖子)或版主可以修改帖子！";
			// A topic (parentId 0) needs a title, content and topic upload permission; a reply
			// needs content and reply attachment permission.
			if (parentId == 0)
			{
				if (hasFile.equals("1") && arrowUpload.equals("0"))
					errorInfo = "此分论坛主题贴不能上传文件。";
				else if (title.equals("") || content.equals(""))
					errorInfo = "必须输入标题和内容！";
			}
			else
			if (hasFile.equals("1") && allowAttachment.equals("0"))
				errorInfo = "此分论坛回复帖不能上传文件。";
			else if (content.equals(""))
				errorInfo = "必须输入内容！";
			dbc = new DBConnect();
			if (errorInfo.equals(""))
			{
				// An edit also moves the thread to the top by the same rule as a reply, and the
				// update sets postat to now().
				if (threadOrderBy > orderBy - 1)
				{
					dbc.insert(
					"update posts set orderby=" 
					+ threadOrderBy 
					+ " where db=" 
					+ forumId 
					+ " and groupid=" 
					+ topicId);
				}
				addPostBatch(dbc, "update posts set title=?,content=?,postat=now(),ipfrom=?,titleimage=?,accessary=?,markHidden=?,markPost=?,moneyHidden=?,moneyPost=?,forumType=? where id=?",
					new Object[] {title, content, postIP, postIcon, editAccessary, markHiddenFlag, markPost, moneyHiddenFlag, moneyPost, forumType, postId});
			}
			int res = errorInfo.equals("") ? dbc.executeBatch(true) + dbc.executeBatch(false) : 0;
			if (res != 0)
			{
				if (hasFile.equals("1"))
				{
					dbc.executeQuery("select max(id) from uploadinfo");
					if (dbc.next())
					{
						// The new name is chosen before the old uploadinfo row is deleted below.
						fileName = String.valueOf(dbc.getInt(1) + 1) + "." + fileExt;
					}
					else
					{
						fileName = "1." + fileExt;
					}
				}

				// The old file goes when the user asked to delete it or a new file replaces one.
				// It is found by postId, removed from disk if present, and its uploadinfo rows are
				// deleted, all only when uploadRealPath is set.
				if (delImg.equals("del") || (hasFile.equals("1") && oldAccessary.equals("1")))
				{					
					String fName="";
					dbc.close();
					dbc = new DBConnect();
					dbc.executeQuery("select filename from uploadinfo where postsid=" 
					+ postId);
					if (dbc.next())
					{
						fName = dbc.getString(1);
					}
					if (!uploadRealPath.equals(""))
					{
						String filePath=uploadRealPath+fName;
						java.io.File f = new java.io.File(filePath);
						if (f.exists())
						{
							f.delete();
						}
						dbc.executeUpdate("delete from uploadinfo where postsid=" + postId);
					}
				}
				// A new upload is ignored when delimg is del; otherwise it is saved and recorded
				// against the edited post's own id.
				if (hasFile.equals("1") && !delImg.equals("del"))
				{
					if (!uploadRealPath.equals(""))
					{
						uploadFile.saveAs(uploadRealPath+fileName);
						
            				 dbc.close();
							 dbc=new DBConnect("insert into uploadinfo (postsid,filename,fileext,filesize,uploaddate,filewidth,fileheight) values (?,?,?,?,now(),?,?)");
							 dbc.setInt(1,postId);
							 dbc.setString(2,fileName);
							 dbc.setString(3,fileExt);
			   				 dbc.setInt(4,fileSize);
    		   				 dbc.setInt(5,imgWidth);
           					 dbc.setInt(6,imgHeight);
           					 dbc.executeUpdate();
					}
				}
			}
		}
		catch (Exception e)
		{
			throw new DBConnectException(e.getMessage());
		}
		finally
		{
			try
			{
				if(dbc!=null)
				dbc.close();
			}
			catch(Exception e)
			{
				throw new DBConnectException(e.getMessage());
			}
				}	
		}
	/**添加新的投票 */
	public void addNewPoll(HttpServletRequest request,HttpServletResponse response,SmartUpload smartUpload) throws DBConnectException
	{
		DBConnect dbc = null;
		try
		{
			// Runs the full topic flow first, so action must be "addnew" for poll items to be
			// required and no upload to be read.
			addNewPost(request,response,smartUpload);
			if (errorInfo.equals(""))
			{
				dbc = new DBConnect();
				// The new topic is flagged as a vote and set on top.
				dbc.insert("update posts set vote='1'," + "top='1' where id=" + newPostId);

				// Items are split on <br>: "Yes<br>No<br>" gives Yes and No, because split drops
				// trailing empties, and empty middle items are skipped; pollContent ends up
				// holding the last item.
				String[] pollText = pollContent.split("<br>");
				for (int i = 0; i < pollText.length; i++)
				{
					pollContent = pollText[i];
					if (!pollContent.equals(""))
					{
						dbc.insert(
						"insert into vote (postsid,votetitle) values (" 
						+ newPostId 
						+ ",'" 
						+ pollContent 
						+ "')");
					}
				}
				dbc.executeBatch(false);
			}
		}
		catch (Exception e)
		{
			throw new DBConnectException(e.getMessage());
		}
		finally
		{
			try
			{
				if(dbc!=null)
				dbc.close();
			}
			catch(Exception e)
			{
				throw new DBConnectException(e.getMessage());
			}
		}
	}

	/** 设置投票 */
	public void setPoll() throws DBConnectException
	{
		DBConnect dbc = null;

		try
		{
			// Admin rights are worked out here because setPoll does not run checkPost.
			if (cookieMode.compareTo("5") > 0)
			isAdmin = 1;
			else if (!cookieMode.equals("0"))
			isAdmin = new Admin().getIsAdmin(forumId, userId);
			// Checks run in order: guest, no choice, the read-only, certified and private forum
			// rules, then a locked topic reported by getTitleLock.
			if (cookieMode.equals("0"))
			errorInfo = "客人不能参加投票。";
			else if (choiceId == 0)
			errorInfo = "你没有选择你所投票的项目。";
			else if (startNewThreads.equals("no") && isAdmin == 0)
			errorInfo = "只读精华区中新投票只能由坛主、版主发表！";
			else if (startNewThreads.equals("cert") && cookieMode.compareTo("2") < 0)
			errorInfo = "认证论坛中新投票只能由坛主、版主、认证的会员发表！";
			else if (privateForum.equals("1") && isAdmin == 0 && checkPass.equals("0"))
			errorInfo = "保密论坛中新投票只能由坛主、版主、通过密码验证的会员可以发表！";
			else if (getTitleLock().equals("1"))
			errorInfo = "投票错误！此投票项目已经被关闭！";
			else
			{
			dbc = new DBConnect();
			// Adds one to the chosen item and records the voter's name against postId.
			dbc.insert(
			"update vote set votenumber=votenumber+1 where id=" + choiceId);
			dbc.insert(
			"insert into voterecord (postsid,voteid,votename) values (" 
			+ postId 
			+ "," 
			+ choiceId 
			+ ",'" 
			+ cookieName 
			+ "')");
			dbc.executeBatch(false);
			}
		}
		catch (Exception e)
		{
			throw new DBConnectException(e.getMessage());
		}
		finally
		{
			try
			{
				if(dbc!=null)
				dbc.close();
			}
			catch(Exception e)
			{
				throw new DBConnectException(e.getMessage());
			}
		}
	}
	
	public void setForumID(int id){forumId = id;}
	public void setTopic(int id){topicId = id;}
	public void setPostID(int id){postId = id;}
	public void setPostIP(String ip){postIP = ip;}
	public void setMaxUpload(int size){maxUpload = size;}
	public void setFloodControlLimit(int limit){floodControlLimit = limit;}
	public void setMyChoice(int choice){choiceId = choice;}
	public void setFloodControl(String control){floodControl = control;}
	
	public void setCookieID(String id)
	{ 
		cookieId = id; 
		// Also parses the id into userId; a non-numeric id throws NumberFormatException.
		userId = Integer.parseInt(cookieId);
	}
	
	public void setCookieName(String name){cookieName = name;}
	public void setCookieMode(String mode){cookieMode = mode;}
	public void setStartNewThreads(String threads){startNewThreads = threads;}
	public void setPrivateForum(String forum){privateForum = forum;}
	public void setHtmlStat(String stat){htmlStat = stat;}
	public void setArrowUpload(String upload){arrowUpload = upload;}
	public void setAllowAttachment(String allow){allowAttachment = allow;}
	public void setCheckPass(String pass){checkPass = pass;}
	public void setAction(String a){action = a;}
	public void setNow_Time(String time){nowTime = time;}
	public void setUploadRealPath(String path){uploadRealPath = path;}
	
	public int getPostParentID(){return parentId;}
	public String getPostAuthor(){return postAuthor;}
	public String getPostCopyTitle(){return postCopyTitle;}
	public String getPostCopyContent(){return postCopyContent;}
	public String getEditAccessary(){return editAccessary;}
	public String getErrorInfo(){return errorInfo;}
	public String getCookieName(){return cookieName;}
	public String getCookieMode(){return cookieMode;}
	/**
	 * Holds the value set by the last checkPost run.
	 */
	public int getOrderBy(){return orderBy;}
}
