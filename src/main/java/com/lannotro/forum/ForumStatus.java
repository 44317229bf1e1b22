/*
 * Holds forum settings and statistics in mutable fields that loader methods fill from the database
 * and plain getters later return. Settings come from row id=1 of the config table, hit counters
 * and the online record from row id=1 of boardstatus, and statistics from counts over the author
 * and posts tables. Each loader fills only its own subset of fields, so a caller must run the
 * matching loader on the same instance before reading a getter, or the getter returns the field's
 * initial value. Each database method catches any exception from its queries and rethrows it as
 * DBConnectException holding only the message.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

public class ForumStatus {
  /**
   * Integer statistics and limits; each stays 0 until a loader assigns it.
   */
  private int totalPostsNumber;
  private int totalReplyNumber;
  private int totalAuthorNumber;
  private int totalOnlineUserNumber;
  private int forumOnlineUserNumber;
  private int onlineRegisterNumber;
  private int onlineGuestNumber;
  private int maxOnlineNumber;
  private int visitTimes;
  private int clickTimes;
  private int maxUploadAva;
  private int floodControlLimit;
  private int maxMsgNumber;
  private int timeDifference;
  private int adImageWidth;
  private int adImageHeight;
  private int arrowOnlineMax;
  /**
   * String settings start as "" or "0"; a loader assigns them only when its query returns a row,
   * so a missing config row leaves these defaults in place.
   */
  private String lastAuthorName = "";
  /**
   * Keeps this text until getOnlineUserStats reads the stored record time.
   */
  private String recordAt = "0000-00-00";
  private String registerAvatars = "";
  private String oneAccountPerEmail = "";
  private String register = "";
  private String registerReason = "";
  private String sticky = "";
  private String floodControl = "0";
  private String emotIcons = "0";
  private String allowUseMsg = "0";
  private String emailSupport = "0";
  private String uploadDir = "";
  private String sendFrom = "";
  private String description = "";
  private String avatars = "";
  private String smtp = "";
  private String getEmail = "";
  private String sendEmail = "";
  private String newUserNotify = "";
  private String smtpHost = "";
  private String adImage = "";
  private String adImageLink = "";
  private String oicqShow = "";
  private String useEmote = "";
  private String recordViewStat = "";
  private String boardName = "";
  private String title = "";
  private String version = "";
  private String boardTitle = "";
  private String copyRight = "";
  private String support = "";
  private String programmer = "";
  private String programEmail = "";
  private String homeName = "";
  private String homeUrl = "";
  private String toGB = "";
  private String status = "";
  private String maintainReason = "";
  private String announcement = "";
  private String boardUrl = "";
  private String showFastLogin = "";
  private String dispBorn = "";
  private String uploadUrl = "";
  private String addType  = "";

  public ForumStatus() {
  }

  /*******************************************
   * 查找数据库，获取论坛的基本信息
   **********/
  public void getForumStatus() throws DBConnectException {

    // Reads sixteen config columns by position, so the select list order must match the getString
    // indexes, e.g. index 16 is addType.
    DBConnect dbc = null;
    try {

      dbc = new DBConnect("select boardname,title,version,copyright,support,programmer,programemail,homename,homeurl,togb,status,maintainreason,announcement,boardurl,uploaddir,addType from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        boardName = dbc.getString(1);
        title = dbc.getString(2);
        version = dbc.getString(3);
        // boardTitle is not a separate column; it mirrors boardname, so getBoardTitle and
        // getBoardName return the same value after this call.
        boardTitle = boardName;

        copyRight = dbc.getString(4);
        support = dbc.getString(5);
        programmer = dbc.getString(6);
        programEmail = dbc.getString(7);
        homeName = dbc.getString(8);
        homeUrl = dbc.getString(9);

        toGB = dbc.getString(10);
        status = dbc.getString(11);
        maintainReason = dbc.getString(12);
        announcement = dbc.getString(13);
        boardUrl = dbc.getString(14);
        uploadDir = dbc.getString(15);
        addType = dbc.getString(16);
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {
      // Closing again in finally releases the connection on the error path as well.
      if (dbc != null) dbc.close();
    }
  }

  /**
   * Filled by getForumStatus, as are the getters down to getBoardUrl.
   */
  public String getBoardName() {
    return boardName;
  }

  public String getTitle() {
    return title;
  }

  public String getVersion() {
    return version;
  }

  public String getBoardTitle() {
    return boardTitle;
  }

  public String getCopyRight() {
    return copyRight;
  }

  public String getSupport() {
    return support;
  }

  public String getProgrammer() {
    return programmer;
  }

  public String getProgramEmail() {
    return programEmail;
  }

  public String getHomeName() {
    return homeName;
  }

  public String getHomeUrl() {
    return homeUrl;
  }

  public String getToGB() {
    return toGB;
  }

  public String getStatus() {
    return status;
  }

  public String getMaintainReason() {
    return maintainReason;
  }

  public String getAnnouncement() {
    return announcement;
  }

  public String getBoardUrl() {
    return boardUrl;
  }

  /*******************************************
   * 设置论坛的统计信息，清除非正常下线的ID，并增加点击次数
   **********/
  public void setForumStats(int outTime) throws DBConnectException {

    DBConnect dbc = null;
    try {

      dbc = new DBConnect();
      // Sets online='0' for authors marked online whose lastactivetime lies more than outTime
      // minutes back; outTime=20 gives a limit of 20*60 = 1200 seconds between now() and
      // lastactivetime.
      dbc.executeUpdate("update author set online='0',activetime=now() where (UNIX_TIMESTAMP(now())-UNIX_TIMESTAMP(lastactivetime))>(" + outTime + "*60) and online='1'");
      // Each call adds exactly one to clicktimes, which getOnlineUserStats later reads.
      dbc.executeUpdate("update boardstatus set clicktimes=clicktimes+1 where id=1");
      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {
      if (dbc != null) dbc.close();
    }
  }

  /*******************************************
   * 获取主题的配置参数
   **********/
  public void getTopicConfig() throws DBConnectException {

    try {

      // Fills sticky and emotIcons; emotIcons is also written by getPostConfig and getAllConfig,
      // so the last loader run wins.
      DBConnect dbc = new DBConnect("select sticky,emoticons from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        sticky = dbc.getString(1);
        emotIcons = dbc.getString(2);
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    }
  }

  /*******************************************
   * 在论坛首页获取系统配置
   **********/
  public void getForumConfig() throws DBConnectException {

    try {

      // Fills the same two columns that getAllConfig reads at positions 27 and 28.
      DBConnect dbc = new DBConnect("select showfastlogin,dispborn from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        showFastLogin = dbc.getString(1);
        dispBorn = dbc.getString(2);
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    }
  }

  /*******************************************
   * 获取注册配置参数
   **********/
  public void getRegisterConfig() throws DBConnectException {

    try {

      // The avatars column goes into registerAvatars here, whereas getAllConfig puts the same
      // column into avatars; read getRegisterAvatars after this loader and getAvatars after
      // getAllConfig.
      DBConnect dbc = new DBConnect("select avatars,maxuploadava,oneaccountperemail,register,registerreason from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        registerAvatars = dbc.getString(1);
        maxUploadAva = dbc.getInt(2);
        oneAccountPerEmail = dbc.getString(3);
        register = dbc.getString(4);
        registerReason = dbc.getString(5);
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    }
  }

  /*******************************************
   * 获取发帖参数
   **********/
  public void getPostConfig() throws DBConnectException {

    try {

      // floodControl stays "0" if config row id=1 is absent.
      DBConnect dbc = new DBConnect("select floodcontrollimit,floodcontrol,emoticons from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        floodControlLimit = dbc.getInt(1);
        floodControl = dbc.getString(2);
        emotIcons = dbc.getString(3);
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    }
  }

  /*******************************************
   * 获取短信参数
   **********/
  public void getMsgConfig() throws DBConnectException {

    try {

      // maxmsgno is stored in maxMsgNumber and allowusemsg in allowUseMsg, which otherwise stays
      // "0".
      DBConnect dbc = new DBConnect("select maxmsgno,allowusemsg from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        maxMsgNumber = dbc.getInt(1);
        allowUseMsg = dbc.getString(2);
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    }
  }

  /*******************************************
   * 获取发电子邮件参数
   **********/
  public void getSendEmailConfig() throws DBConnectException {

    try {

      // The smtp column lands in smtpHost and sendemail in sendFrom here, while getAllConfig
      // stores the same columns in smtp and sendEmail; getSmtpHost and getSendFrom reflect only
      // this loader.
      DBConnect dbc = new DBConnect("select emailsupport,smtp,sendemail from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        emailSupport = dbc.getString(1);
        smtpHost = dbc.getString(2);
        sendFrom = dbc.getString(3);
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    }
  }

  /*******************************************
   * 获取论坛广告栏
   **********/
  public void getAdConfig() throws DBConnectException {

    try {

      // Width and height are ints and image and link are strings, the same four values
      // getAllConfig reads at positions 4, 5, 20 and 21.
      DBConnect dbc = new DBConnect("select adimagewidth,adimageheight,adimage,adimagelink from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        adImageWidth = dbc.getInt(1);
        adImageHeight = dbc.getInt(2);
        adImage = dbc.getString(3);
        adImageLink = dbc.getString(4);
      }
      
      dbc.close();
      
    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    }
  }

  /*******************************************
   * 获取所有配置参数
   **********/
  public void getAllConfig() throws DBConnectException {

    DBConnect dbc = null;
    try {

      // Reads thirty-one config columns by position; adding or reordering a column means shifting
      // every later index, e.g. index 31 must stay addType.
      dbc = new DBConnect("select floodcontrollimit,timedifference,maxmsgno,adimagewidth,adimageheight,arrowonlinemax,maxuploadava,register,registerreason,boarddescription,emoticons,avatars,allowusemsg,emailsupport,smtp,getemail,sendemail,newusernotify,oneaccountperemail,adimage,adimagelink,floodcontrol,oicqshow,useemote,sticky,recordviewstat,showfastlogin,dispborn,uploaddir,uploadurl,addType from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        floodControlLimit = dbc.getInt(1);
        timeDifference = dbc.getInt(2);
        maxMsgNumber = dbc.getInt(3);
        adImageWidth = dbc.getInt(4);
        adImageHeight = dbc.getInt(5);
        arrowOnlineMax = dbc.getInt(6);
        maxUploadAva = dbc.getInt(7);
        register = dbc.getString(8);
        registerReason = dbc.getString(9);
        // boarddescription goes into description; getBoardDescription queries it again and does
        // not use this field.
        description = dbc.getString(10);
        emotIcons = dbc.getString(11);
        avatars = dbc.getString(12);
        allowUseMsg = dbc.getString(13);
        emailSupport = dbc.getString(14);
        // smtp and sendemail go to smtp and sendEmail here, not to smtpHost and sendFrom as in
        // getSendEmailConfig.
        smtp = dbc.getString(15);
        getEmail = dbc.getString(16);
        sendEmail = dbc.getString(17);
        newUserNotify = dbc.getString(18);
        oneAccountPerEmail = dbc.getString(19);
        adImage = dbc.getString(20);
        adImageLink = dbc.getString(21);
        floodControl = dbc.getString(22);
        oicqShow = dbc.getString(23);
        useEmote = dbc.getString(24);
        sticky = dbc.getString(25);
        recordViewStat = dbc.getString(26);
        showFastLogin = dbc.getString(27);
        dispBorn = dbc.getString(28);
        uploadDir = dbc.getString(29);
        uploadUrl = dbc.getString(30);
        addType = dbc.getString(31);
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {
      if (dbc != null) dbc.close();
    }
  }

  /*******************************************
   * 获取允许的文件类型的字串
   *********
   * @return String
   ***************/
  public String getExactAddType() throws DBConnectException {

    // Returns the addType column directly without storing it in the addType field; "" when config
    // row id=1 is missing.
    String exactAddType = "";
    DBConnect dbc = null;

    try {

      dbc = new DBConnect("select addType from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        exactAddType = dbc.getString(1);
      }

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {

      // Close failures are also rethrown as DBConnectException; thrown from finally, such an
      // exception replaces one already raised in the try block.
      try {
        if (dbc != null) {
          dbc.close();
        }
      } catch (Exception ex) {
        throw new DBConnectException(ex.getMessage());
      }
    }

    return exactAddType;
  }

  /*******************************************
   * 保存所有配置
   **********/
  public void setAllConfig(String allConfigSql) throws DBConnectException {

    DBConnect dbc = null;
    try {

      // The caller supplies the full update statement, including the row it targets.
      dbc = new DBConnect(allConfigSql);
      dbc.executeUpdate();
      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {
      if (dbc != null) dbc.close();
    }
  }

  /*******************************************                                                        
   * 检测某文件类型是否存在于允许类型文件中，存在返回其坐标，否则返回为-1                                         
   *********
   * @param exactAddType String                                                 
   * @return int                                                                           
   ***************/
  public int getAddTypeExist(String exactAddType) throws DBConnectException {

    int index = -1;
    DBConnect dbc = null;
    try {

      dbc = new DBConnect("select addType from config where id=1");
      dbc.executeQuery();

      if (dbc.next()) {

        // Overwrites the addType field, so getAddType afterwards returns this fresh column value.
        addType = dbc.getString(1);

        // Returns -1 unless exactAddType is a whole token of addType after splitting on runs of
        // non-word characters, then gives the character offset of its first occurrence. Example:
        // "gif|jpg|png" with "jpg" splits to gif, jpg, png and indexOf gives 4; "jp" gives -1
        // although it appears inside the string, and an empty addType always gives -1.
        if (!addType.equals("") && java.util.Arrays.asList(addType.split("\\W+")).contains(exactAddType)) {

          index = addType.indexOf(exactAddType);
        }
      }

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {

      try {
        if (dbc != null) {
          dbc.close();
        }
      } catch (Exception ex) {
        throw new DBConnectException(ex.getMessage());
      }
    }
    
    return index;
  }

  /*******************************************
   * 获取论坛描述
   *********
   * @return String
   ***************/
  public String getBoardDescription() throws DBConnectException {

    String boardDescription = "";
    DBConnect dbc = null;

    try {

      // Queries boarddescription on each call and leaves the description field untouched; "" when
      // no config row exists.
      dbc = new DBConnect("select boarddescription from config where id=1");
      dbc.executeQuery();
      if (dbc.next()) {
        boardDescription = dbc.getString(1);
      }

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {

      try {
        if (dbc != null) {
          dbc.close();
        }
      } catch (Exception ex) {
        throw new DBConnectException(ex.getMessage());
      }
    }

    return boardDescription;
  }

  /**
   * Filled by getForumConfig or getAllConfig.
   */
  public String getShowFastLogin() {
    return showFastLogin;
  }

  public String getDispBorn() {
    return dispBorn;
  }

  /*******************************************
   * 在论坛首页获取论坛统计信息
   **********/
  public void getForumStats() throws DBConnectException {

    try {

      // Runs four queries in turn on the same DBConnect, reading each result with next() before
      // issuing the next query.
      DBConnect dbc = new DBConnect();

      //注册用户数
      dbc.executeQuery("select count(*) from author where usermode!=0");
      if (dbc.next()) {
        totalAuthorNumber = dbc.getInt(1);
      }

      //注册ID里面最后的ID,如果存在用户
      if (totalAuthorNumber != 0) {

        // Highest id counts as newest; when the count is 0 the query is skipped and lastAuthorName
        // keeps its previous value, "" on a fresh instance.
        dbc.executeQuery("select username from author where usermode!=0 order by id desc limit 1");
        if (dbc.next()) {
          lastAuthorName = dbc.getString(1);
        }
      }

      //帖子总数
      dbc.executeQuery("select count(*) from posts");
      if (dbc.next()) {
        totalPostsNumber = dbc.getInt(1);
      }

      //跟贴数量
      dbc.executeQuery("select count(*) from posts where parentid!=0");
      if (dbc.next()) {
        // Replies are posts whose parentid is not 0, so totalPostsNumber minus totalReplyNumber
        // counts posts with parentid 0.
        totalReplyNumber = dbc.getInt(1);
      }

      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    }
  }

  /**
   * These totals, through getLastAuthorName, come from getForumStats.
   */
  public int getTotalPostsNumber() {
    return totalPostsNumber;
  }

  public int getTotalReplyNumber() {
    return totalReplyNumber;
  }

  public int getTotalAuthorNumber() {
    return totalAuthorNumber;
  }

  public String getLastAuthorName() {
    return lastAuthorName;
  }

  /*******************************************
   * 在论坛首页获取在线用户信息
   **********/
  public void getOnlineUserStats(int forumID) throws DBConnectException {

    DBConnect dbc = null;
    try {

      String countSql = "";

      // forumID 0 means the whole site; any other value restricts the registered and per-forum
      // counts to authors whose db column equals it.
      if (forumID == 0) {

        countSql = "select count(*) from author where usermode!=0 and online='1'";
      } else {

        countSql = "select count(*) from author where usermode!=0 and online='1' and db=" + forumID;
      }

      // The site-wide total counts all online rows whatever their usermode, while countSql counts
      // only usermode!=0.
      dbc = new DBConnect("select count(*) from author where online='1'");

      //全站的在线ID
      dbc.executeQuery();
      if (dbc.next()) {
        totalOnlineUserNumber = dbc.getInt(1);
      }

      dbc.close();

      //本板块的注册用户在线数
      dbc = new DBConnect(countSql);
      dbc.executeQuery();

      if (dbc.next()) {
        onlineRegisterNumber = dbc.getInt(1);
      }

      //如果不在根版块，游客数按该版块的在线总数计算
      if (forumID != 0) {

        dbc.close();

        dbc = new DBConnect("select count(*) from author where online='1' and db=" + forumID);
        dbc.executeQuery();

        if (dbc.next()) {
          forumOnlineUserNumber = dbc.getInt(1);
        }

        // Guests are online rows minus registered ones; e.g. forumID 5 with 12 online rows in db
        // 5, 9 of them registered, gives 3.
        onlineGuestNumber = forumOnlineUserNumber - onlineRegisterNumber;
      } else {

        // At site level the difference uses the site-wide total; forumOnlineUserNumber is not
        // assigned in this branch and keeps its earlier value.
        onlineGuestNumber = totalOnlineUserNumber - onlineRegisterNumber;
      }
      dbc.close();

      //取出并更新在线用户的记录
      dbc = new DBConnect("select maxonlinenumber,recordat,visittimes,clicktimes from boardstatus where id=1");
      dbc.executeQuery();
      if (dbc.next()) {

        maxOnlineNumber = dbc.getInt(1);

        try {
          // If reading column 2 through getTime throws, it is read again through getDate before
          // going to ForumDate.dateToCode.
          recordAt = ForumDate.dateToCode(dbc.getTime(2));
        } catch (Exception ex) {
          recordAt = ForumDate.dateToCode(dbc.getDate(2));
        }

        visitTimes = dbc.getInt(3);
        clickTimes = dbc.getInt(4);
      }

      // The record compares the site-wide total even when forumID is nonzero; recordAt was read
      // before this update, so after a new record it still holds the previous record time while
      // maxOnlineNumber already has the new value.
      if (totalOnlineUserNumber > maxOnlineNumber) {

        dbc.close();

        // Binds the count as a parameter and lets the database stamp recordat with now().
        dbc = new DBConnect("update boardstatus set maxonlinenumber=?,recordat=now() where id=1");
        dbc.setInt(1, totalOnlineUserNumber);
        dbc.executeUpdate();

        maxOnlineNumber = totalOnlineUserNumber;
      }
      dbc.close();

    } catch (Exception ex) {

      throw new DBConnectException(ex.getMessage());
    } finally {
      if (dbc != null) dbc.close();
    }
  }

  /**
   * Filled by getOnlineUserStats, as are the getters down to getRecordAt.
   */
  public int getTotalOnlineUserNumber() {
    return totalOnlineUserNumber;
  }

  /**
   * Assigned only when getOnlineUserStats runs with a nonzero forumID.
   */
  public int getForumOnlineUserNumber() {
    return forumOnlineUserNumber;
  }

  public int getOnlineRegisterNumber() {
    return onlineRegisterNumber;
  }

  public int getOnlineGuestNumber() {
    return onlineGuestNumber;
  }

  public int getMaxOnlineNumber() {
    return maxOnlineNumber;
  }

  public int getVisitTimes() {
    return visitTimes;
  }

  public int getClickTimes() {
    return clickTimes;
  }

  public String getRecordAt() {
    return recordAt;
  }

  /**
   * Filled by getRegisterConfig or getAllConfig.
   */
  public int getMaxUploadAva() {
    return maxUploadAva;
  }

  /**
   * Filled by getForumStatus or getAllConfig.
   */
  public String getUploadDir() {
    return uploadDir;
  }

  /**
   * Filled only by getAllConfig.
   */
  public String getUploadUrl() {
    return uploadUrl;
  }

  /**
   * Filled by getForumStatus, getAllConfig or getAddTypeExist.
   */
  public String getAddType() {
    return addType;
  }

  /**
   * Only getRegisterConfig fills this; getAllConfig stores the avatars column in getAvatars
   * instead.
   */
  public String getRegisterAvatars() {
    return registerAvatars;
  }

  public String getOneAccountPerEmail() {
    return oneAccountPerEmail;
  }

  public String getRegister() {
    return register;
  }

  public String getRegisterReason() {
    return registerReason;
  }

  public String getSticky() {
    return sticky;
  }

  /**
   * Filled by getTopicConfig, getPostConfig or getAllConfig; "0" before any of them finds a row.
   */
  public String getEmotIcons() {
    return emotIcons;
  }

  public int getFloodControlLimit() {
    return floodControlLimit;
  }

  public String getFloodControl() {
    return floodControl;
  }

  public int getMaxMsgNumber() {
    return maxMsgNumber;
  }

  public String getAllowUseMsg() {
    return allowUseMsg;
  }

  public String getEmailSupport() {
    return emailSupport;
  }

  /**
   * Only getSendEmailConfig fills this.
   */
  public String getSmtpHost() {
    return smtpHost;
  }

  /**
   * Only getAllConfig fills timeDifference and arrowOnlineMax.
   */
  public int getTimeDifference() {
    return timeDifference;
  }

  public int getAdImageWidth() {
    return adImageWidth;
  }

  public int getAdImageHeight() {
    return adImageHeight;
  }

  public int getArrowOnlineMax() {
    return arrowOnlineMax;
  }

  /**
   * Only getSendEmailConfig fills this; getAllConfig puts the same column in getSendEmail.
   */
  public String getSendFrom() {
    return sendFrom;
  }

  /**
   * Set by getAllConfig from boarddescription.
   */
  public String getDescription() {
    return description;
  }

  public String getAvatars() {
    return avatars;
  }

  public String getSmtp() {
    return smtp;
  }

  public String getGetEmail() {
    return getEmail;
  }

  public String getSendEmail() {
    return sendEmail;
  }

  public String getNewUserNotify() {
    return newUserNotify;
  }

  public String getAdImage() {
    return adImage;
  }

  public String getAdImageLink() {
    return adImageLink;
  }

  /**
   * oicqShow, useEmote and recordViewStat are filled only by getAllConfig.
   */
  public String getOicqShow() {
    return oicqShow;
  }

  public String getUseEmote() {
    return useEmote;
  }

  public String getRecordViewStat() {
    return recordViewStat;
  }
}
