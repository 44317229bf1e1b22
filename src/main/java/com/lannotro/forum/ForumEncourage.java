/*
 * Holds the forum's reward settings, all read from the single row with id 1 of the encourage
 * table. The settings form five groups: inviting a member or joining, logging in, posting a new
 * thread or vote, replying, and deleting. Each group has a money, an experience and a charm
 * amount. Each get*Encourage method loads only its own group into the fields, so the matching
 * loader must run before its getters, or they return 0. getCoinName loads and returns the coin
 * name, and setForumEncourage runs any statement it is given; every failure is rethrown as a
 * DBConnectException carrying only the original message.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

/**
 * 论坛积分处理encourage表的数据对象
 */
public class ForumEncourage {
    /**
     * 增加邀请者的生命币
     */
    private int addRecommendMoney;
    /**
     * 增加邀请者的经验值
     */
    private int addRecommendExperience;
    /**
     * 增加邀请者的魅力值
     */
    private int addRecommendCharm;
    /**
     * 增加新会员的生命币
     */
    private int joinMoney;
    /**
     * 增加新会员的经验值
     */
    private int joinExperience;
    /**
     * 增加新会员的魅力值
     */
    private int joinCharm;
    /**
     * 每次登录增加的生命币
     */
    private int loginMoney;
    /**
     * 每次登录增加的经验值
     */
    private int loginExperience;
    /**
     * 每次登录增加的魅力值
     */
    private int loginCharm;
    /**
     * 发表新帖/投票增加的生命币
     */
    private int addMoney;
    /**
     * 发表新帖/投票增加的经验值
     */
    private int addExperience;
    /**
     * 发表新帖/投票增加的魅力值
     */
    private int addCharm;
    /**
     * 回复增加的生命币
     */
    private int replyMoney;
    /**
     * 回复增加的经验值
     */
    private int replyExperience;
    /**
     * 回复增加的魅力值
     */
    private int replyCharm;
    /**
     * 删除减少的生命币
     */
    private int delMoney;
    /**
     * 删除减少的经验值
     */
    private int delExperience;
    /**
     * 删除减少的魅力值
     */
    private int delCharm;
    /**
     * 生命币名字
     */
    private String coinName = "凌云点";
    /**
     * 默认构造方法
     */
    public ForumEncourage() {
    }
    /**
     * 获得注册激励数据库表的数据
     * @throws DBConnectException
     *             抛出异常
     */
    public void getRegisterEncourage() throws DBConnectException{
        // Declared outside the try so the finally block can reach it; the null check covers a
        // failure inside the DBConnect constructor itself.
        DBConnect connect = null;
        try{
            // The getInt indices below follow this select list, so 1 is addrecommendmoney and 6 is
            // joincharm; adding or reordering a column means renumbering every index.
            connect=new DBConnect("select addrecommendmoney,addrecommendexperience,addrecommendcharm,joinmoney,joinexperience,joincharm from encourage where id=1");
            connect.executeQuery();
            // If no row with id 1 exists, the six fields keep their previous values, which are 0
            // on a fresh object.
            if(connect.next()){
                this.addRecommendMoney=connect.getInt(1);
                this.addRecommendExperience=connect.getInt(2);
                this.addRecommendCharm=connect.getInt(3);
                this.joinMoney=connect.getInt(4);
                this.joinExperience=connect.getInt(5);
                this.joinCharm=connect.getInt(6);
            }
            connect.close();
        }catch(Exception e){
            // Only the message is passed on, so callers see a DBConnectException whatever the
            // underlying error was, without its stack trace.
            throw new DBConnectException(e.getMessage());
        } finally {
            if (connect != null) connect.close();
        }
    }
    /**
     * 获得登录激励数据库表的数据
     * @throws DBConnectException
     *             抛出异常
     */
    public void getLoginEncourage() throws DBConnectException{
        DBConnect connect = null;
        try{
            // Loads only the login group; fields of the other groups are left as they were.
            connect=new DBConnect("select loginmoney,loginexperience,logincharm from encourage where id=1");
            connect.executeQuery();
            if(connect.next()){
                this.loginMoney=connect.getInt(1);
                this.loginExperience=connect.getInt(2);
                this.loginCharm=connect.getInt(3);
            }
            connect.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        } finally {
            if (connect != null) connect.close();
        }
    }
    /**
     * 获得发帖激励数据库表的数据
     * @throws DBConnectException
     *             抛出异常
     */
    public void getPostEncourage() throws DBConnectException{
        DBConnect connect = null;
        try{
            // A new thread and a vote share these three values.
            connect=new DBConnect("select addmoney,addexperience,addcharm from encourage where id=1");
            connect.executeQuery();
            if(connect.next()){
                this.addMoney=connect.getInt(1);
                this.addExperience=connect.getInt(2);
                this.addCharm=connect.getInt(3);
            }
            connect.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        } finally {
            if (connect != null) connect.close();
        }
    }
    /**
     * 获得回复激励数据库表的数据
     * @throws DBConnectException
     *             抛出异常
     */
    public void getReplyEncourage() throws DBConnectException{
        try{
            // Same pattern for the reply group, with columns 1 to 3 mapped to money, experience
            // and charm.
            DBConnect connect=new DBConnect("select replymoney,replyexperience,replycharm from encourage where id=1");
            connect.executeQuery();
            if(connect.next()){
                this.replyMoney=connect.getInt(1);
                this.replyExperience=connect.getInt(2);
                this.replyCharm=connect.getInt(3);
            }
            connect.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }
    /**
     *获得删除激励数据库表的数据
     * @throws DBConnectException
     *             抛出异常
     */
    public void getDeleteEncourage() throws DBConnectException{
        try{
            // The delete amounts are stored exactly as read; this class applies no sign to them.
            DBConnect connect=new DBConnect("select delmoney,delexperience,delcharm from encourage where id=1");
            connect.executeQuery();
            if(connect.next()){
                this.delMoney=connect.getInt(1);
                this.delExperience=connect.getInt(2);
                this.delCharm=connect.getInt(3);
            }
            connect.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }
    /**
     * 获得用户生命币名称数据库表的数据
     * @throws DBConnectException
     *             抛出异常
     */
    public String getCoinName() throws DBConnectException{
        try{
            // coinName is overwritten only when the row exists; otherwise the method returns the
            // field's initial value, or whatever an earlier call loaded.
            DBConnect connect=new DBConnect("select coinname from encourage where id=1");
            connect.executeQuery();
            if(connect.next()){
                coinName=connect.getString(1);
            }
            connect.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
        // The value is returned even when no row matched, so a caller always gets a non-exception
        // result from a successful query.
        return coinName;
    }
    /**
     * 设置论坛积分数据
     * @throws DBConnectException
     *             抛出异常
     */
    public void setForumEncourage(String sql) throws DBConnectException{
        // The statement runs exactly as given, with no parameters bound, so the caller must build
        // the complete SQL, including any escaping.
        try{
            DBConnect connect=new DBConnect(sql);
            connect.executeUpdate();
            connect.close();
        }catch(Exception e){
            throw new DBConnectException(e.getMessage());
        }
    }
    /**
     * 获得邀请者的生命币
     * @return int
     */
    public int getAddRecommendMoney(){
        // This is 0 until getRegisterEncourage has run; the same holds for the other five invite
        // and join getters.
        return addRecommendMoney;
    }
    /**
     * 获得邀请者的经验值
     * @return int
     */
    public int getAddRecommendExperience(){
        return addRecommendExperience;
    }
    /**
     * 获得邀请者的魅力值
     * @return int
     */
    public int getAddRecommendCharm(){
        return addRecommendCharm;
    }
    /**
     * 获得新会员的生命币
     * @return int
     */
    public int getJoinMoney(){
        return joinMoney;
    }
    /**
     * 获得新会员的经验值
     * @return int
     */
    public int getJoinExperience(){
        return joinExperience;
    }
    /**
     * 获得新会员的魅力值
     * @return int
     */
    public int getJoinCharm(){
        return joinCharm;
    }
    /**
     * 获得每次登录的生命币
     * @return int
     */
    public int getLoginMoney(){
        // This is 0 until getLoginEncourage has run.
        return loginMoney;
    }
    /**
     * 获得每次登录的经验值
     * @return int
     */
    public int getLoginExperience(){
        return loginExperience;
    }
    /**
     * 获得每次登录的魅力值
     * @return int
     */
    public int getLoginCharm(){
        return loginCharm;
    }
    /**
     * 获得每次发表新帖/投票的生命币
     * @return int
     */
    public int getAddMoney(){
        // This is 0 until getPostEncourage has run.
        return addMoney;
    }
    /**
     * 获得每次发表新帖/投票的经验值
     * @return int
     */
    public int getAddExperience(){
        return addExperience;
    }
    /**
     * 获得每次发表新帖/投票的魅力值
     * @return int
     */
    public int getAddCharm(){
        return addCharm;
    }
    /**
     * 获得每次回复的生命币
     * @return int
     */
    public int getReplyMoney(){
        // This is 0 until getReplyEncourage has run.
        return replyMoney;
    }
    /**
     * 获得每次回复的经验值
     * @return int
     */
    public int getReplyExperience(){
        return replyExperience;
    }
    /**
     * 获得每次回复的魅力值
     * @return int
     */
    public int getReplyCharm(){
        return replyCharm;
    }
    /**
     * 获得删除减少的生命币
     * @return int
     */
    public int getDelMoney(){
        // This is 0 until getDeleteEncourage has run.
        return delMoney;
    }
    /**
     * 获得删除减少的经验值
     * @return int
     */
    public int getDelExperience(){
        return delExperience;
    }
    /**
     * 获得删除减少的魅力值
     * @return int
     */
    public int getDelCharm(){
        return delCharm;
    }
}
