/*
 * Holds the image names used to draw the forum, read from the single row with id 1 of the icon
 * table. They include online markers per role, folder icons with new and no-new variants for
 * pinned threads, topics, announcements, votes, help and certified members, and several other
 * logos. getForumIcon fills all 27 fields in one query; the getters return them, and each is an
 * empty string until loaded. setForumIcon runs a caller-built statement.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

/**
 * 论坛标识数据
 */
public class ForumIcon {
    /**
     * 管理员在线图标
     */
    private String onlineAdmin="";
    /**
     * 超级版主在线图标
     */
    private String onlineSmod="";
    /**
     * 版主在线图标
     */
    private String onlineMod="";
    /**
     * 论坛会员在线图标
     */
    private String onlineMember="";
    /**
     * 论坛客人在线图标
     */
    private String onlineGuest="";
    /**
     * 论坛自定义在线图标
     */
    private String onlineSelfColor="";
    /**
     * 论坛置顶贴子有新帖
     */
    private String zgHaveNew="";
    /**
     * 论坛置顶贴子无新帖
     */
    private String zgNoNew="";
    /**
     * 论坛有新帖主题文件夹
     */
    private String kfHaveNew="";
    /**
     * 论坛无新帖主题文件夹
     */
    private String kfNoNew="";
    /**
     * 论坛有新帖公告文件夹
     */
    private String plHaveNew="";
    /**
     * 论坛无新帖公告文件夹
     */
    private String plNoNew="";
    /**
     * 论坛有新帖投票文件夹
     */
    private String bmHaveNew="";
    /**
     * 论坛无新帖投票文件夹
     */
    private String bmNoNew="";
    /**
     * 论坛集合图片
     */
    private String jhPic="";
    /**
     * 论坛专辑图片
     */
    private String lmPic="";
    /**
     * 论坛主题文件夹
     */
    private String newThreadLogo="";
    /**
     * 论坛投票文件夹
     */
    private String newPollLogo="";
    /**
     * 论坛交易贴文件夹
     */
    private String newXzbLogo="";
    /**
     * 论坛公告文件夹
     */
    private String newReplyLogo="";
    /**
     * 论坛回复过的主题文件夹
     */
    private String wLogo="";
    /**
     * 论坛无新帖回复过的主题文件夹
     */
    private String nwLogo="";
    /**
     * 论坛有新帖帮助文件夹
     */
    private String helpBLogo="";
    /**
     * 论坛无新帖帮助文件夹
     */
    private String newBLogo="";
    /**
     * 论坛在线人员认证文件夹
     */
    private String onlineRz="";
    /**
     * 论坛有新帖人员认证文件夹
     */
    private String rzHaveNew="";
    /**
     * 论坛无新帖人员认证文件夹
     */
    private String rzNoNew="";
    /**
     * 默认构造方法
     */
    public ForumIcon() {
    }
    /**
     * 获得论坛标识数据库表的数据
     * @throws DBConnectException
     *             抛出异常
     */
    public void getForumIcon() throws DBConnectException{
        // Declared outside the try so the finally block can close it.
        DBConnect connect = null;
        try{
            // Uses the no-argument constructor and passes the SQL to executeQuery, while the other
            // loaders in this package give the SQL to the constructor.
            connect=new DBConnect();
            // The getString indices follow this select list, not the field declarations:
            // onlineselfcolor is column 5 and onlineguest is column 6. Any change to the list must
            // renumber the reads below.
            connect.executeQuery("select onlineadmin,onlinesmod,onlinemod,onlinemember,onlineselfcolor,onlineguest,zg_havenew,zg_nonew,kf_havenew,kf_nonew,pl_havenew,pl_nonew,bm_havenew,bm_nonew,jh_pic,lm_pic,newthreadlogo,newpolllogo,newxzblogo,newreplylogo,wlogo,nwlogo,help_blogo,new_blogo,onlinerz,rz_havenew,rz_nonew from icon where id=1");
            // With no id-1 row, every field keeps its previous value, an empty string on a new
            // object.
            if(connect.next()){
                this.onlineAdmin=connect.getString(1);
                this.onlineSmod=connect.getString(2);
                this.onlineMod=connect.getString(3);
                this.onlineMember=connect.getString(4);
                // Column 5 goes to onlineSelfColor and column 6 to onlineGuest, matching the
                // select order.
                this.onlineSelfColor=connect.getString(5);
                this.onlineGuest=connect.getString(6);
                this.zgHaveNew=connect.getString(7);
                this.zgNoNew=connect.getString(8);
                this.kfHaveNew=connect.getString(9);
                this.kfNoNew=connect.getString(10);
                this.plHaveNew=connect.getString(11);
                this.plNoNew=connect.getString(12);
                this.bmHaveNew=connect.getString(13);
                this.bmNoNew=connect.getString(14);
                this.jhPic=connect.getString(15);
                this.lmPic=connect.getString(16);
                // Columns 17 to 20 are the four new-post folder logos, read in the order thread,
                // poll, trade, reply.
                this.newThreadLogo=connect.getString(17);
                this.newPollLogo=connect.getString(18);
                this.newXzbLogo=connect.getString(19);
                this.newReplyLogo=connect.getString(20);
                this.wLogo=connect.getString(21);
                this.nwLogo=connect.getString(22);
                this.helpBLogo=connect.getString(23);
                this.newBLogo=connect.getString(24);
                this.onlineRz=connect.getString(25);
                this.rzHaveNew=connect.getString(26);
                this.rzNoNew=connect.getString(27);
            }
            connect.close();
        }catch(Exception e){
            // Only the message survives; the original exception's type is not passed to the
            // caller.
            throw new DBConnectException(e.getMessage());
        } finally {
            if (connect != null) connect.close();
        }
    }
    /**
     * 设置论坛标识数据
     * @throws DBConnectException
     *             抛出异常
     */
    public void setForumIcon(String sql) throws DBConnectException{
        try{
            // The statement runs as given, with no parameters bound, so the caller must supply
            // complete SQL.
            DBConnect connect=new DBConnect(sql);
            connect.executeUpdate();
            connect.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }
    /**
     * 获得管理员在线图标
     * @return String
     */
    public String getOnlineAdmin(){
        // Returns an empty string until getForumIcon has run; the same holds for every getter
        // below.
        return onlineAdmin;
    }
    /**
     * 获得超级版主在线图标
     * @return String
     */
    public String getOnlineSmod(){
        return onlineSmod;
    }
    /**
     * 获得版主在线图标
     * @return String
     */
    public String getOnlineMod(){
        return onlineMod;
    }
    /**
     * 获得论坛会员在线图标
     * @return String
     */
    public String getOnlineMember(){
        return onlineMember;
    }
    /**
     * 获得论坛自定义在线图标
     * @return String
     */
    public String getOnlineSelfColor(){
        return onlineSelfColor;
    }
    /**
     * 获得论坛客人在线图标
     * @return String
     */
    public String getOnlineGuest(){
        return onlineGuest;
    }
    /**
     * 获得论坛置顶贴子有新帖
     * @return String
     */
    public String getZg_HaveNew(){
        // Getters with an underscore map to camel-case fields, so getZg_HaveNew returns zgHaveNew
        // from column zg_havenew.
        return zgHaveNew;
    }
    /**
     * 获得论坛置顶贴子无新帖
     * @return String
     */
    public String getZg_NoNew(){
        return zgNoNew;
    }
    /**
     * 获得论坛有新帖主题文件夹
     * @return String
     */
    public String getKf_HaveNew(){
        return kfHaveNew;
    }
    /**
     * 获得论坛无新帖主题文件夹
     * @return String
     */
    public String getKf_NoNew(){
        return kfNoNew;
    }
    /**
     * 获得论坛有新帖公告文件夹
     * @return String
     */
    public String getPl_HaveNew(){
        return plHaveNew;
    }
    /**
     * 获得论坛无新帖公告文件夹
     * @return String
     */
    public String getPl_NoNew(){
        return plNoNew;
    }
    /**
     * 获得论坛有新帖投票文件夹
     * @return String
     */
    public String getBm_HaveNew(){
        return bmHaveNew;
    }
    /**
     * 获得论坛无新帖投票文件夹
     * @return String
     */
    public String getBm_NoNew(){
        return bmNoNew;
    }
    /**
     * 获得论坛集合图片
     * @return String
     */
    public String getJh_Pic(){
        // Returns the value of column jh_pic.
        return jhPic;
    }
    /**
     * 获得论坛专辑图片
     * @return String
     */
    public String getLm_Pic(){
        return lmPic;
    }
    /**
     * 获得论坛主题贴文件夹
     * @return String
     */
    public String getNewThreadLogo(){
        return newThreadLogo;
    }
    /**
     * 获得论坛投票文件夹
     * @return String
     */
    public String getNewPollLogo(){
        return newPollLogo;
    }
    /**
     * 获得论坛交易贴文件夹
     * @return String
     */
    public String getNewXzbLogo(){
        return newXzbLogo;
    }
    /**
     * 获得论坛公告贴文件夹
     * @return String
     */
    public String getNewReplyLogo(){
        // Returns the value of column newreplylogo, which is documented here as the announcement
        // folder.
        return newReplyLogo;
    }
    /**
     * 获得论坛回复过的主题贴文件夹
     * @return String
     */
    public String getWLogo(){
        return wLogo;
    }
    /**
     * 获得论坛无新贴回复过的主题文件夹
     * @return String
     */
    public String getNwLogo(){
        return nwLogo;
    }
    /**
     * 获得论坛有新帖帮助文件夹
     * @return String
     */
    public String getHelp_BLogo(){
        // Returns the value of column help_blogo; getNew_BLogo returns new_blogo.
        return helpBLogo;
    }
    /**
     * 获得论坛无新帖帮助文件夹
     * @return String
     */
    public String getNew_BLogo(){
        return newBLogo;
    }
    /**
     * 获得论坛在线认证人员文件夹
     * @return String
     */
    public String getOnlineRz(){
        // Returns column onlinerz, which the query reads as column 25.
        return onlineRz;
    }
    /**
     * 获得论坛有新帖认证人员文件夹
     * @return String
     */
    public String getRz_HaveNew(){
        return rzHaveNew;
    }
    /**
     * 获得论坛无新帖认证人员文件夹
     * @return String
     */
    public String getRz_NoNew(){
        // Returns column rz_nonew, the last one in the select list.
        return rzNoNew;
    }
}
