/*
 * Hides banned words in a title, a post body and poll text. The caller sets the three texts, calls
 * setAfterBanWord, and reads the masked texts back through the getters. setAfterBanWord reads
 * every row of the banword table and replaces each case-insensitive, literal match in every
 * non-empty text with four asterisks.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * ForumBan 敏感词语替换
 */
public class ForumBan {
    /**
     * Holds only the word from the latest row read; after the loop it is the last banned word.
     */
    private String banWord = "";
    private String title = "";
    private String content = "";
    private String pollContent = "";

    /**
     * Each banned word is applied to the output of the one before, so a mask already inserted
     * cannot match a later word unless that word contains asterisks.
     */
    public void setAfterBanWord() throws DBConnectException {

        DBConnect dbconn = null;

        try {
            dbconn = new DBConnect("select banword from banword");
            dbconn.executeQuery();
            while (dbconn.next()) {
                banWord = dbconn.getString(1);
                if (!title.equals("")) {
                    title = BanWordConverter(title, banWord, "****");
                }
                if (!content.equals("")) {
                    content = BanWordConverter(content, banWord, "****");
                }
                if (!pollContent.equals("")) {
                    pollContent = BanWordConverter(pollContent, banWord, "****");
                }
            }
            // The finally block calls close again, so close runs twice on this path.
            dbconn.close();

        } catch (Exception e) {
            throw new DBConnectException(e.getMessage());
        } finally {
            if (dbconn != null) dbconn.close();
        }
    }

    /**
     * Pattern.quote makes the banned word match literally, and CASE_INSENSITIVE makes "Foo foo"
     * with target "foo" become "**** ****". An empty target matches at every position, so "ab"
     * becomes "****a****b****". replaceString goes through appendReplacement, so a dollar sign or
     * backslash in it would be read as a group reference; "****" has neither.
     */
    public String BanWordConverter(String source, String targetString,
                                   String replaceString) {
        String target = "(" + Pattern.quote(targetString) + ")";

        Matcher m = Pattern.compile(target, Pattern.CASE_INSENSITIVE).matcher(source);
        StringBuffer sb = new StringBuffer();
        boolean result = m.find();
        while (result) {
            m.appendReplacement(sb, replaceString);
            result = m.find();
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPollContent(String pollContent) {
        this.pollContent = pollContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPollContent() {
        return pollContent;
    }
}
