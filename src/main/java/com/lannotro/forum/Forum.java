/*
 * Keeps one forum board's settings and the database work around it: it loads the newest post and
 * moderator list for a board, counts topics, replies and new posts, and creates, edits or deletes
 * boards and their catalogs. Each database method opens its own DBConnect and closes it, and
 * rethrows any failure as a DBConnectException that carries only the original message. addForum
 * and modifyForum first call readRequest, which fills the edit fields from request parameters and
 * may set errorInfo. Validation failures do not throw, so callers read getErrorInfo afterwards.
 * The new-post counts use the time given to setActiveTime.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class Forum {
    /**
     * Id of the board's row in the db table; posts, admin rows and announcements point at it
     * through their db column.
     */
    private int forumId = 0;
    /**
     * Id of the catalog row in the forum table; readRequest, countForumInCatalog and deleteForum
     * all read or write it.
     */
    private int catalogId = 0;
    private String forumName = "";
    private String forumDescription = "";
    /**
     * Set only by the protected constructor; readRequest fills the separate startNewThreads and
     * privateForum fields.
     */
    private String forumStartNewThreads = "";
    private String forumGraphic = "";
    private String forumPrivateForum = "";
    /**
     * Cached results that getPostsNumber and getReplyNumber recompute on every call.
     */
    private int postsNumber = 0; 
    private int replyNumber = 0;
    /**
     * Stays 0 when the board has no posts. postsTopic is the groupid of the newest post, which
     * loadForum uses to find that topic's head post and replies.
     */
    private int postsAuthorId;
    private int postsTopic;
    /**
     * Cached results that the two new-post getters recompute on every call.
     */
    private int forumHaveNewNumber;
    private int forumHaveNewPostsNumber;
    private String postsAuthorName = "";
    /**
     * This default is kept when the board has no posts.
     */
    private String postsPostAt = "0000-00-00";    
    private String postsTitle = "";
    private String postsTitleClue = "";
    private String postsTitleView = "";
    private String adminName = "";
    /**
     * Compared as a string against posts.postat in the new-post counts; it is empty until
     * setActiveTime is called.
     */
    private String activeTime = "";
    /**
     * Comma-joined lists filled by getQuickForum, with a trailing comma after each value; the two
     * lists line up by position.
     */
    private String quickForumId = "";
    private String quickForumName = "";
    private String cookieName = "";
    private String htmlStat = "";
    private String lyCodeStat = "";
    private String privateForum = "";
    private String forumPassword = "";
    private String indexForum = "";
    private String startNewThreads = "";
    private String ratings = "";
    private String teamLogo = "";
    private String teamUrl = "";
    private String forumType = "";
    /**
     * An empty value means no validation error. It is only ever given a message here and never
     * cleared.
     */
    private String errorInfo = "";
    private String catalogName = "";
    /**
     * Moderator names from the request, separated by commas; an empty value removes every
     * moderator of the board.
     */
    private String forumAdmin = "";
    
    /**
     * Touches no database; fields keep their defaults until setters or readRequest fill them.
     */
    public Forum(){
    }
    /**
     * Stores the display values given, then runs loadForum to fill the newest-post and moderator
     * fields.
     */
    protected Forum(int forumid, String ForumName, String ForumDescription, String ForumStartNewThreads, String ForumGraphic, String ForumPrivateForum)throws DBConnectException {
        forumId = forumid;
        forumName = ForumName;
        forumDescription = ForumDescription;
        forumStartNewThreads =  ForumStartNewThreads;
        forumGraphic = ForumGraphic;
        forumPrivateForum = ForumPrivateForum;
        try{
            loadForum(forumId);
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }
    /**
     * Stores only the id and name and runs no query, even though it declares DBConnectException.
     */
    public Forum(int forumid, String ForumName)throws DBConnectException{
        forumId = forumid;
        forumName = ForumName;
    }
    /**
     * Builds a board from its id alone and loads its summary with loadForum.
     */
    public Forum(int forumid)throws DBConnectException{
        forumId = forumid;
        try{
            loadForum(forumid);
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }
    /**
     * Runs four queries on one connection in a fixed order: newest post, reply count, head post of
     * that topic, and moderators. The later queries use the postsTopic value from the first.
     */
    private void loadForum(int forumid)throws DBConnectException{
        try{
            DBConnect  db = new DBConnect();
            // The newest post in the board by postat; "limit 1" keeps only that row.
            db.executeQuery("select authorid,author,postat,groupid from posts where db=" + forumid + " order by postat desc limit 1");
            if(db.next()){
                  postsAuthorId = db.getInt(1);
                  postsAuthorName = db.getString(2);
                  try{
                      // Tries to read the time value first and falls back to the date value if
                      // that fails.
                      postsPostAt = ForumDate.dateToString(db.getTime(3));
                  }catch(Exception e){
                      postsPostAt = ForumDate.dateToString(db.getDate(3));
                  }
                  postsTopic = db.getInt(4);
            }
      
            int replyCount = 0;
            // Replies are rows of the same topic with a non-zero parentid. With no posts,
            // postsTopic is 0, so this counts groupid 0.
            db.executeQuery("select count(*) from posts where db=" + forumid + " and groupid=" + postsTopic + " and parentid!=0");
            if(db.next()) replyCount = db.getInt(1);
      
            // The head post of the topic is the row whose parentid is 0.
            db.executeQuery("select title,author from posts where db=" + forumid + " and groupid=" + postsTopic + " and parentid=0");
            if(db.next()){
                postsTitle = db.getString(1);             
                // A 10-character title becomes its first 8 characters plus "…"; a title of 8 or
                // fewer is kept whole.
                if(postsTitle.length() > 8){
                    postsTitleClue = postsTitle.substring(0,8) + "…";
                }else{
                    postsTitleClue = postsTitle;
                }
                // Multi-line summary of the title, the head post's author and the reply count.
                postsTitleView ="主题：" + postsTitle + "\n作者：" + db.getString(2) + "\n回帖：" + replyCount;
            }

            db.executeQuery("select authorname from admin where db=" + forumid + " order by id");
            // Reset before appending, so the result is for this board only, e.g. "a,b," for two
            // admins, or "" for none.
            adminName = "";
            while(db.next()) adminName +=  db.getString(1) + ",";
            
            // Reached only when every query succeeded; on an exception the catch rethrows without
            // this close.
            db.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }
    /**
     * Appends the id and name of every board, ordered by catalog and then id, to the two quick
     * lists.
     */
    public void getQuickForum()throws DBConnectException{
        try{
            DBConnect  db = new DBConnect("select id,dbname from db order by forum,id");
            db.executeQuery();
            while(db.next()){
                // Appends without resetting, so a second call on the same object repeats every
                // entry.
                quickForumId  +=  db.getString(1) + ",";
                quickForumName +=  db.getString(2) + ",";
            }
            db.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        } 
    }
    public String getQuickForumID(){
        return quickForumId;
    }
    public String getQuickForumName(){
        return quickForumName;
    }
    public int getForumID(){
        return forumId;
    }
    public int getCatalogID(){
        return catalogId;
    }
    public String getForumName(){
        return forumName;
    }
    public String getForumDescription(){
        return forumDescription;
    }
    public String getForumStartNewThreads(){
        return forumStartNewThreads;
    }
    public String getForumGraphic(){
        return forumGraphic;
    }
    public String getForumPrivateForum(){
        return forumPrivateForum;
    }
    /**
     * Counts the board's topics, meaning posts with parentid 0. If the query returns no row, the
     * last cached value is returned.
     */
    public int getPostsNumber()throws DBConnectException{
        try{
            DBConnect  db = new DBConnect();
            db.executeQuery("select count(*) from posts where db=" + forumId + " and parentid=0");
            if(db.next()) postsNumber = db.getInt(1);
            db.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        } 
        return postsNumber;
    }
    /**
     * Counts the board's replies (parentid not 0), querying again on every call.
     */
    public int getReplyNumber()throws DBConnectException{
        try{
            DBConnect  db = new DBConnect();
            db.executeQuery("select count(*) from posts where db=" + forumId + " and parentid!=0");
            if(db.next()) replyNumber = db.getInt(1);
            db.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        } 
        return replyNumber;
    }    
    public int getPostsAuthorID(){
        return postsAuthorId;
    }
    public int getPostsTopic(){
        return postsTopic;
    }
    public String getPostsAuthorName(){
        return postsAuthorName;
    }
    public String getPostsPostAt(){
        return postsPostAt;
    }
    public String getPostsTitle(){
        return postsTitle;
    }
    public String getPostsTitleClue(){
        return postsTitleClue;
    }
    public String getPostsTitleView(){
        return postsTitleView;
    }
    public String getAdminName(){
        return adminName;
    } 
    /**
     * Counts this board's posts newer than activeTime. "limit 1" limits the single count row, not
     * the count itself.
     */
    public int getForumHaveNewNumber()throws DBConnectException{
        try{
            DBConnect  db = new DBConnect("select count(*) from posts where db=? and postat>? limit 1");
            db.setInt(1,forumId);
            db.setString(2,activeTime);
            db.executeQuery();
            if(db.next()) forumHaveNewNumber = db.getInt(1);
            db.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        } 
        return forumHaveNewNumber;
    }
    /**
     * Same count as getForumHaveNewNumber, but across every board.
     */
    public int getForumHaveNewPostsNumber()throws DBConnectException{
        try{
            DBConnect  db = new DBConnect("select count(*) from posts where postat>? limit 1");
            db.setString(1,activeTime);
            db.executeQuery();
            if(db.next()) forumHaveNewPostsNumber = db.getInt(1);
            db.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        } 
        return forumHaveNewPostsNumber;
    }    
    /**
     * Copies the edit fields from request parameters and sets errorInfo for an empty name or a
     * guest word among the admin names.
     */
    private void readRequest(HttpServletRequest request)throws DBConnectException,Exception{
        // Read only while the catalogId field is still 0, as on a new instance before setCatalogID
        // or addForum sets it.
        if(catalogId == 0) catalogName = ParameterUtils.getString(request,"catalogName");
        forumName = ParameterUtils.getString(request,"forumName");
        forumDescription = ParameterUtils.getString(request,"forumDescription");  
        forumAdmin = ParameterUtils.getString(request,"forumAdmin");
        if(!forumAdmin.equals("")){
            forumAdmin = StringUtils.toQuoteMark(forumAdmin);
            // Collapses doubled commas left by empty entries, e.g. "a,,b" becomes "a,b".
            forumAdmin = StringUtils.replaceString(forumAdmin,",,",",");
        }
        htmlStat = ParameterUtils.getString(request,"htmlStat");
        lyCodeStat = ParameterUtils.getString(request,"lyCodeStat");
        privateForum = ParameterUtils.getString(request,"privateForum");
        forumPassword = ParameterUtils.getString(request,"forumPassword");
        indexForum = ParameterUtils.getString(request,"indexForum");
        startNewThreads = ParameterUtils.getString(request,"startNewThreads");
        ratings = ParameterUtils.getString(request,"ratings");
        forumGraphic = ParameterUtils.getString(request,"forumGraphic");
        teamLogo = ParameterUtils.getString(request,"teamLogo");
        teamUrl = ParameterUtils.getString(request,"teamUrl");
        forumType = ParameterUtils.getString(request,"forumType");

        // The empty-name message wins; the admin-name check runs only when a name is present.
        if(forumName.equals("")){
            errorInfo = "论坛名不能空。";
        }else if(forumAdmin.indexOf("客人") != -1){
            errorInfo = "管理员不能输入客人字样。";
        }
    }
    /**
     * Synchronized on this object, so two calls through the same Forum cannot interleave one
     * insert with another call's select max(id).
     */
    public synchronized void addForum(HttpServletRequest request,int CatalogID)throws DBConnectException{
        try{
            readRequest(request);
            DBConnect  db = new DBConnect();
            // A CatalogID of 0 means a new catalog named catalogName is created first. It is
            // refused when the name is empty or already exists.
            if(CatalogID == 0){
                if(catalogName.equals("")){
                    errorInfo = "分类名不能空。";
                }else if(countForumName() != 0){
                    errorInfo = "分类中已经有此分类名存在！请重新输入分类名！";
                }else{
                    if(errorInfo.equals("")){
                        db.executeUpdate("insert into forum (forumname) values ('" + catalogName + "')");
                        // The new catalog's id is taken as the largest id after the insert.
                        db.executeQuery("select max(id) from forum");
                        if(db.next()) CatalogID = db.getInt(1);
                    }
                }
            }else{
               // Copied into the field because countForumInCatalog reads catalogId, not the
               // parameter.
               catalogId = CatalogID;
            }
      
            // The board is created only when a catalog id is known and no validation error was
            // recorded.
            if(CatalogID != 0 && errorInfo.equals("")){
                if(countForumInCatalog() != 0){
                    errorInfo = "此分类中中已经有此分论坛名存在！请重新输入分论坛名！";
                }else{
                    db.executeUpdate("insert into db (forum,dbname,dbdescription,htmlstat,lycodestat,privateforum,dbpassword,indexforum,startnewthreads,ratings,dbgraphic,teamlogo,teamurl,forumType) values (" + CatalogID + ",'"  + forumName + "','" + forumDescription + "','" + htmlStat + "','" + lyCodeStat + "','" + privateForum + "','" + forumPassword + "','" + indexForum + "','" + startNewThreads + "','" + ratings + "','" + forumGraphic + "','" + teamLogo + "','" + teamUrl + "','" + forumType + "')");
                    // The new board's id is taken the same way as the catalog's, and moderators
                    // are assigned only when it is non-zero.
                    db.executeQuery("select max(id) from db");
                    if(db.next()) forumId = db.getInt(1);
          
                    if(forumId != 0 && !forumAdmin.equals("")){
                        String[] admins = forumAdmin.split(",");
            
                        User  usr = null;
                        Admin   admin = null;
                        // Each resolved moderator adds an exclusion. With user ids 5 and 9 this
                        // becomes "delete from admin where db=N and authorid!=5 and authorid!=9",
                        // which removes everyone not listed.
                        String deleteAdminSql = "delete from admin where db=" + forumId;
        
                        for(int i=0;i < admins.length;i++){
                            String authorName = admins[i];
                            usr = new User();
                            int authorID = usr.getUserID(authorName);
                            // Names that resolve to user id 0 are skipped entirely: they are not
                            // promoted, inserted or excluded from the delete.
                            if(authorID != 0){
                                deleteAdminSql += " and authorid!=" + authorID;
                                // Raises the user's mode to 3 only when it is lower, so a higher
                                // mode is never lowered.
                                db.insert("update author set usermode=3 where id="+ authorID + " and usermode<3");
                                admin = new Admin();
                                // Only users not yet admins of this board get an admin row and a
                                // message, so repeat assignments send nothing.
                                if(admin.getIsAdmin(forumId,authorID) == 0){
                                    db.insert("insert into admin (db,authorid,authorname) values  (" + forumId + "," + authorID +",'" + authorName + "')");
                                    //Webqq
                                    String title = authorName + "，您好，您已经被设为分论坛版主。";
                                    String message =  authorName + "，您好：<br>&nbsp;&nbsp;&nbsp;您已经被设为 " + forumName + " 版块的版主，请尽心尽责维护我们的论坛，介绍相关的技术，热心帮助网友解决问题，让我们一起把论坛做的更好！<BR><BR>----------------------------<BR>LyBBS 由示例工作室『示例作者(author)』荣誉出品<BR>主页:http://www.forum-home.example/bbs" ;
                                    // The sender is cookieName, which is empty unless
                                    // setCookieName was called first.
                                    db.insert("insert into webqq (fromname,toname,title,message,sendat,operation) values ('" + cookieName + "','" + authorName + "','" + title + "','" + message + "',now(),'get')");
                                }
                            }
                        }
                        // The exclusion delete is added after every promotion and insert, and
                        // executeBatch(false) then runs the statements given to db.insert.
                        db.insert(deleteAdminSql);
                        db.executeBatch(false);
                    }else{
                        // No moderator names means every admin row of the new board is cleared.
                        db.executeUpdate("delete from admin where db=" + forumId);
                    }
                }
            }
            db.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        } 
    }
    /**
     * Does nothing when readRequest recorded an error or id is 0; the board's catalog is never
     * changed here.
     */
    public void modifyForum(HttpServletRequest request,int id)throws DBConnectException{
        try{
            readRequest(request); 
            DBConnect db = new DBConnect();
            if(errorInfo.equals("") && id != 0){
                // The stored password is read on a separate connection before the batch runs. If
                // it differs from the submitted one, every allowprivate row for the board gets
                // checkpass '0'.
                if(!(getForumPassword(id)).equals(forumPassword))
                    db.insert("update allowprivate set checkpass='0' where dbid=" + id);

                db.insert("update db set dbname='" + forumName + "',dbdescription='" + forumDescription + "',htmlstat='" + htmlStat + "',lycodestat='"+ lyCodeStat +"',privateforum='" + privateForum + "',dbpassword='" + forumPassword + "',indexforum='" + indexForum + "',startnewthreads='" + startNewThreads + "',ratings='" + ratings + "',dbgraphic='" + forumGraphic + "',teamlogo='" + teamLogo + "',teamurl='" + teamUrl + "' ,forumType='" + forumType + "' where id=" + id);

                // Same moderator sync as addForum: promote, insert and message new admins, then
                // delete the rows of anyone not listed.
                if(!forumAdmin.equals("")){
                    String[] admins = forumAdmin.split(",");
        
                    User  usr = null;
                    Admin   admin = null;
                    String deleteAdminSql = "delete from admin where db=" + id;
        
                    for(int i=0;i < admins.length ;i++){
                        String authorName = admins[i];
                        usr = new User();
                        int authorID = usr.getUserID(authorName);
                        if(authorID != 0){
                            deleteAdminSql += " and authorid!=" + authorID;
                            db.insert("update author set usermode=3 where id="+ authorID + " and usermode<3");
                            admin = new Admin();
                            if(admin.getIsAdmin(id,authorID) == 0){
                                db.insert("insert into admin (db,authorid,authorname) values  (" + id + "," + authorID +",'" + authorName + "')");
                                //Webqq
                                String title = authorName + "，您好，您已经被设为分论坛版主。";
                                String message =  authorName + "，您好：<br>&nbsp;&nbsp;&nbsp;您已经被设为 " + forumName + " 版块的版主，请尽心尽责维护我们的论坛，介绍相关的技术，热心帮助网友解决问题，让我们一起把论坛做的更好！<BR><BR>----------------------------<BR>LyBBS 由示例工作室『示例作者(author)』荣誉出品<BR>主页:http://www.forum-home.example/bbs" ;
                                db.insert("insert into webqq (fromname,toname,title,message,sendat,operation) values ('" + cookieName + "','" + authorName + "','" + title + "','" + message + "',now(),'get')");              
                            }
                        }
                    }
                    db.insert(deleteAdminSql);
                }else{
                    db.insert("delete from admin where db=" + id);
                }
                // Runs in both branches, so the board update, password reset and admin changes go
                // through together.
                db.executeBatch(false);
            }
            db.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        } 
    }  
    /**
     * Removes the board, its catalog if it is the last board there, and every row tied to the
     * board or its posts. An id of 0 does nothing.
     */
    public void deleteForum(int id)throws DBConnectException{
        try{
            DBConnect  db = new DBConnect();
            if(id != 0){
                db.executeQuery("select forum from db where id=" + id);
                if(db.next()) catalogId = db.getInt(1);

                // The count is taken before the board is removed, so a count of 1 means this board
                // is the catalog's only one.
                db.executeQuery("select count(*) from db where forum=" + catalogId);
                if(db.next())if(db.getInt(1) == 1)db.insert("delete from forum where id=" + catalogId);

                // Vote, vote-record and upload rows are tied to post ids, so they are queued per
                // post before the posts themselves are removed.
                db.executeQuery("select id from posts where db=" + id);
                while(db.next()){
                    int postsid = db.getInt(1);
                    db.insert("delete from vote where postsid=" + postsid);
                    db.insert("delete from voterecord where postsid=" + postsid);
                    db.insert("delete from uploadinfo where postsid=" + postsid);
                }

                // Rows keyed by the board id are queued last and all run in the one executeBatch
                // call.
                db.insert("delete from db where id=" + id);
                db.insert("delete from allowprivate where dbid=" + id);
                db.insert("delete from admin where db=" + id);
                db.insert("delete from announcement where db=" + id);
                db.insert("delete from xzb where db=" + id);
                db.insert("delete from posts where db=" + id);
                db.executeBatch(false);
            }
            db.close(); 
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }   
    /**
     * Counts catalogs already named catalogName. The finally block closes the connection on both
     * success and failure, and a failed close is also rethrown.
     */
    private int countForumName()throws DBConnectException{
        DBConnect db = null;
        try{
            db = new DBConnect("select count(*) from forum where forumname=?");
            db.setString(1,catalogName);
            db.executeQuery();
            if(db.next()){
                return db.getInt(1);
            }else{
                return 0;
            }
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }finally{
            try{
                if(db != null) db.close();
            }catch(Exception e){
                throw new DBConnectException(e.getMessage());
            }
        }
    }
    /**
     * Counts boards named forumName in the catalog held by the catalogId field.
     */
    private int countForumInCatalog()throws DBConnectException{
        DBConnect db = null;
        try{
            db = new DBConnect("select count(*) from db where forum=? and dbname=?");
            db.setInt(1,catalogId);
            db.setString(2,forumName);
            db.executeQuery();

            if(db.next()){
                return db.getInt(1);
            }else{
                return 0;
            }
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }finally{
            try{
                if(db != null) db.close();
            }catch(Exception e){
                throw new DBConnectException(e.getMessage());
            }
        }
    }
    /**
     * Returns "" when no board has this id, so modifyForum on a missing id treats any non-empty
     * submitted password as a change.
     */
    private String getForumPassword(int forumid)throws DBConnectException{
        DBConnect db = null;
        try{
            db = new DBConnect("select dbpassword from db where id=" + forumid);
            db.executeQuery();
            if(db.next()){
                return db.getString(1);
            }else{
                return "";
            }
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }finally{
            try{
                if(db != null) db.close();
            }catch(Exception e){
                throw new DBConnectException(e.getMessage());
            }
        }
    }
    public void  modifyCatalogName(int catalogid,String catalogname)throws DBConnectException{
        try{
            // A zero id or empty name throws at once; the catch below wraps it again with the same
            // message.
            if(catalogid == 0 || catalogname.equals("")) throw new DBConnectException("分类号或分类名不正确。");
            DBConnect db = new DBConnect();
            db.executeQuery("select count(*) from forum where forumname='" + catalogname + "'");
            // Any catalog already using the name sets the error, including the one being renamed,
            // so renaming to its own name is refused.
            if(db.next())if(db.getInt(1)!=0) errorInfo = "此分类名已经存在。";
            if(errorInfo.equals("")) db.executeUpdate("update forum set forumname='" + catalogname + "' where id=" + catalogid);
            db.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }
    public String getHtmlStat(){
        return htmlStat;
    }
    public String getLyCodeStat(){
        return lyCodeStat;
    }
    public String getStartNewThreads(){
        return startNewThreads;
    }
    public String getPrivateForum(){
        return privateForum;
    }
    /**
     * Returns the password read from the request, unlike the private overload that reads the
     * stored value.
     */
    public String getForumPassword(){
        return forumPassword;
    }
    public String getIndexForum(){
        return indexForum;
    }
    public String getRatings(){
        return ratings;
    }
    public String getTeamLogo(){
        return teamLogo;
    }
    public String getTeamUrl(){
        return teamUrl;
    }
    public String getForumType(){
        return forumType;
    }
    /**
     * Callers check this after addForum, modifyForum or modifyCatalogName, since those report
     * validation problems here rather than by throwing.
     */
    public String getErrorInfo(){
        return errorInfo;
    }
    // Setting 
    public void setActiveTime(String ActiveTime){
        // Must be set before getForumHaveNewNumber or getForumHaveNewPostsNumber, which bind it as
        // the lower time bound.
        activeTime = ActiveTime;
    }
    public void setForumID(int ForumID){
        forumId = ForumID;
    }
    public void setCatalogID(int CatalogID){
        // Affects whether readRequest reads catalogName. addForum overwrites it when called with a
        // non-zero catalog id.
        catalogId = CatalogID;
    }
    public void setForumName(String ForumName){
        forumName = ForumName;
    }
    public void setCookieName(String CookieName){
        // Used as the sender of the messages sent to newly assigned moderators.
        cookieName = CookieName;
    }
    public void setHtmlStat(String HtmlStat){
        htmlStat = HtmlStat;
    }
    public void setLyCodeStat(String LyCodeStat){
        lyCodeStat = LyCodeStat;
    }
    public void setStartNewThreads(String StartNewThreads){
        startNewThreads = StartNewThreads;
    }
    public void setPrivateForum(String PrivateForum){
        privateForum = PrivateForum;
    }
    public void setForumPassword(String ForumPassword){
        forumPassword = ForumPassword;
    }
    public void setIndexForum(String IndexForum){
        indexForum = IndexForum;
    }
    public void setRatings(String Ratings){
        ratings =  Ratings;
    }   
    public void setForumGraphic(String ForumGraphic){
        forumGraphic = ForumGraphic;
    }   
    public void setTeamLogo(String TeamLogo){
        teamLogo = TeamLogo;
    }  
    public void setTeamUrl(String TeamUrl){
        teamUrl = TeamUrl;
    }   
    public void setForumType(String ForumType){
        forumType = ForumType;
    }   
    public void setForumDescription(String ForumDescription){
        forumDescription = ForumDescription;
    }    
}
