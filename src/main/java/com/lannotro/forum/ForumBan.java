package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * ForumBan 敏感词语替换
 */
public class ForumBan {
    private String banWord = "";
    private String s1 = "";
    private String s2 = "";
    private String s3 = "";

    public void setAfterBanWord() throws DBConnectException {

        DBConnect dbconn = null;

        try {
            dbconn = new DBConnect("select banword from banword");
            dbconn.executeQuery();
            while (dbconn.next()) {
                banWord = dbconn.getString(1);
                if (!s1.equals("")) {
                    s1 = BanWordConverter(s1, banWord, "****");
                }
                if (!s2.equals("")) {
                    s2 = BanWordConverter(s2, banWord, "****");
                }
                if (!s3.equals("")) {
                    s3 = BanWordConverter(s3, banWord, "****");
                }
            }
            dbconn.close();

        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconn != null) dbconn.close();
        }
    }

    public String BanWordConverter(String soure, String targetString,
                                   String replaceString) {
        String target = "(" + Pattern.quote(targetString) + ")";

        Matcher m = Pattern.compile(target, Pattern.CASE_INSENSITIVE).matcher(soure);
        StringBuffer sb = new StringBuffer();
        boolean result = m.find();
        while (result) {
            m.appendReplacement(sb, replaceString);
            result = m.find();
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }
}
