/*
 * Reads every grade row, ordered by user mode and then grade, into a list of ForumGrade, and
 * writes admin form edits back. setForumGrade compares each stored row with the matching request
 * parameters and queues an update only when a value changed. All queued updates then run together
 * on one connection. The fields are working values that each loop iteration overwrites.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * 表示使用者的等级信息列表
 */

public class ForumGradeFactory {
    private int mPostMark = 0;
    private String sql = "";
    private String mName = "";
    private String mGraphic = "";

    /**
     * 构造方法
     */
    public ForumGradeFactory() {

    }

    /**
     * 获取论坛级别列表
     */
    public ArrayList getForumGradeFactory() throws DBConnectException {
        DBConnect connect = null;
        try {
            connect = new DBConnect(
                    "select usermode,grade,mpostmark,mname,mgraphic from grade order by usermode,grade");
            connect.executeQuery();
            ArrayList data = new ArrayList();
            while (connect.next()) {
                data.add(new ForumGrade(connect.getInt(1), connect.getInt(2),
                                        connect.getInt(3)
                                        , connect.getString(4),
                                        connect.getString(5)));
            }
            connect.close();
            return data;
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (connect != null) connect.close();
        }
    }

    /**
     * 设置数据到数据库中，保存论坛配置到grade表中
     */
    public void setForumGrade(HttpServletRequest httpRequest) throws
            DBConnectException {
        // One connection collects every update; insert is called for each changed row, and
        // executeBatch runs them after the loop.
        DBConnect connect = null;
        try {
            connect = new DBConnect();
            // Current values are read through getForumGradeFactory's own connection before any
            // comparison.
            ArrayList data = getForumGradeFactory();
            for (int i = 0; i < data.size(); i++) {
                ForumGrade mgrade = (ForumGrade)data.get(i);
                int myPostMark = mgrade.getMPostMark();
                int myUsermode = mgrade.getUsermode();
                int myGrade = mgrade.getGrade();
                String myName = mgrade.getMName();
                String myGraphic = mgrade.getMGraphic();
                // Ordinary rows are keyed by grade, so the parameter names carry the grade number;
                // for example, grade 3 reads mPostMark3, mName3 and mGraphic3.
                if (myUsermode == 0) { //普通用户设置
                    mPostMark = ParameterUtils.getInt(httpRequest,
                            "mPostMark" + myGrade);
                    mName = ParameterUtils.getString(httpRequest,
                            "mName" + myGrade);
                    mGraphic = ParameterUtils.getString(httpRequest,
                            "mGraphic" + myGrade);
                    // If all three values match the stored ones, no statement is queued for this
                    // row.
                    if (mPostMark != myPostMark || !mName.equals(myName) ||
                        !mGraphic.equals(myGraphic)) {
                        // The post mark is concatenated as a number and the text values pass
                        // through StringUtils.escapeSql. The WHERE clause matches on grade alone.
                        sql =
                                "update grade set mpostmark=" + mPostMark +
                                ",mname='" + StringUtils.escapeSql(mName) + "',mgraphic='" + StringUtils.escapeSql(mGraphic) +
                                "' where grade=" + myGrade;
                        connect.insert(sql);
                    }
                } else if (myUsermode == 3) { //版主设置
                    // One parameter pair covers the moderator role, and the update is keyed by
                    // usermode, so it rewrites every usermode-3 row; the post mark is not edited
                    // for this role.
                    mName = ParameterUtils.getString(httpRequest, "moName");
                    mGraphic = ParameterUtils.getString(httpRequest, "moGraphic");
                    if (!mName.equals(myName) || !mGraphic.equals(myGraphic)) {
                        sql =
                                "update grade set mname='" + StringUtils.escapeSql(mName) +
                                "',mgraphic='" + StringUtils.escapeSql(mGraphic) +
                                "' where usermode=" + myUsermode;
                        connect.insert(sql);
                    }
                } else if (myUsermode == 6) { //超级版主设置
                    // Same handling for usermode 6, using the smo-prefixed parameters.
                    mName = ParameterUtils.getString(httpRequest, "smoName");
                    mGraphic = ParameterUtils.getString(httpRequest, "smoGraphic");
                    if (!mName.equals(myName) || !mGraphic.equals(myGraphic)) {
                        sql =
                                "update grade set mname='" + StringUtils.escapeSql(mName) +
                                "',mgraphic='" + StringUtils.escapeSql(mGraphic) +
                                "' where usermode=" + myUsermode;
                        connect.insert(sql);
                    }
                } else if (myUsermode == 7) { //管理员设置
                    // Same handling for usermode 7, using the ad-prefixed parameters; rows with
                    // any other usermode are left untouched.
                    mName = ParameterUtils.getString(httpRequest, "adName");
                    mGraphic = ParameterUtils.getString(httpRequest, "adGraphic");
                    if (!mName.equals(myName) || !mGraphic.equals(myGraphic)) {
                        sql =
                                "update grade set mname='" + StringUtils.escapeSql(mName) +
                                "',mgraphic='" + StringUtils.escapeSql(mGraphic) +
                                "' where usermode=" + myUsermode;
                        connect.insert(sql);
                    }
                }
            }
            // Statements run here only after every row has been compared.
            connect.executeBatch(false);
            connect.close();
        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (connect != null) connect.close();
        }
    }

}
