/*
 * End-to-end tests of the admin pages, driven through ForumClient, whose call takes a route
 * followed by name and value pairs and returns the page text. Before each test the database is
 * reset, members alice and bob are added, and the admin client logs in. Tests assert message text
 * with assertHas and check the saved rows with TestDatabase.query.
 */
package com.lannotro.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.lannotro.TestDatabase;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;

public class AdminServletTest {
    /**
     * Keeps the admin session from setUp; tests that need another identity make a new ForumClient.
     */
    private ForumClient admin;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        // The MySQL md5() results match the MD5 class hashes of these ASCII passwords, and
        // usermode 1 passes the usermode!=0 filter, so both members can sign in. The admin account
        // comes from the reset script.
        TestDatabase.update("insert into author (username,password,usermode,email) values ('alice',md5('pw1'),1,'alice@a.example'),('bob',md5('pw2'),1,'bob@a.example')");
        admin = new ForumClient();
        assertHas(admin.call("adminlogin", "superName", "admin", "superPassword", "admin123"), "管理员登录成功：admin");
    }

    private static void assertHas(String page, String part) {
        // Passing the page as the message prints the whole page when the text is missing.
        assertTrue(page, page.contains(part));
    }

    @Test
    public void adminLoginRefusesMembersAndWrongPasswords() throws Exception {
        assertHas(new ForumClient().call("adminlogin", "superName", "admin", "superPassword", "x"), "用户名和密码错误。或你不是管理员。");
        // A real member with a correct password gets the same refusal as a wrong password.
        assertHas(new ForumClient().call("adminlogin", "superName", "alice", "superPassword", "pw1"), "用户名和密码错误。或你不是管理员。");
        assertHas(new ForumClient().call("adminlogin", "superName", "", "superPassword", "x"), "用户名或密码不能空。");
        try {
            // Constructing Admin for a non-admin must throw UserException.
            new Admin("alice", "pw1");
            fail();
        } catch (UserException expected) {
        }
    }

    @Test
    public void adminRoutesNeedTheAdministrator() throws Exception {
        String page = new ForumClient().login("alice", "pw1").call("banword", "save", "1", "banWordContent", "x");
        assertHas(page, "请先以坛主或总版主的身份登录管理页面。");
        // Confirms the refused save left the banword table empty.
        assertEquals("0", TestDatabase.query("select count(*) from banword"));
    }

    @Test
    public void newCatalogWithAForumAndItsModerator() throws Exception {
        // catalogID 0 asks for a new catalog. The new forum is expected as id 2 because the reset
        // data holds one forum, which editRenameAndDeleteForums deletes to reach a count of 0.
        assertHas(admin.call("forum", "act", "add", "catalogID", "0", "catalogName", "技术", "forumName", "Java",
                "forumDescription", "Java 讨论", "forumAdmin", "alice", "startNewThreads", "all", "lyCodeStat", "1"), "操作成功。");
        // Naming alice as moderator raises her usermode to 3 and sends her a message from admin.
        assertEquals("3", TestDatabase.query("select usermode from author where username='alice'"));
        assertEquals("alice，您好，您已经被设为分论坛版主。", TestDatabase.query("select title from webqq where toname='alice' and fromname='admin'"));
        assertHas(admin.call("forum", "act", "show", "id", "2"), "版主：alice,");
        String index = new ForumClient().call("index");
        assertHas(index, "【技术】");
        assertHas(index, "2 Java - Java 讨论 版主：alice,");
        // A second add with the same catalog name is rejected.
        assertHas(admin.call("forum", "act", "add", "catalogID", "0", "catalogName", "技术", "forumName", "C"), "分类中已经有此分类名存在！");
    }

    @Test
    public void editRenameAndDeleteForums() throws Exception {
        assertHas(admin.call("forum", "act", "edit", "id", "1", "forumName", "闲聊", "startNewThreads", "all"), "操作成功。");
        assertHas(admin.call("forum", "act", "edit", "id", "1", "forumName", ""), "论坛名不能空。");
        assertHas(admin.call("forum", "act", "rename", "catalogID", "1", "catalogName", "大厅"), "操作成功。");
        assertHas(new ForumClient().call("index"), "1 闲聊");
        assertHas(admin.call("forum", "act", "delete", "id", "1"), "操作成功。");
        assertEquals("0", TestDatabase.query("select count(*) from forum"));
    }

    @Test
    public void gradesAreSaved() throws Exception {
        String page = admin.call("grades", "save", "1", "mPostMark0", "0", "mName0", "新人", "mPostMark1", "5", "mName1", "熟人",
                "moName", "版主", "smoName", "总版主", "adName", "站长");
        // Checks the listing of the first grade row and the seventh, whose name is saved from
        // adName.
        assertHas(page, "0 1 等级一 5 熟人");
        assertHas(page, "7 7 等级七 0 站长");
    }

    @Test
    public void rowSettingsAreSavedAndShown() throws Exception {
        assertHas(admin.call("icons", "save", "1", "onlineadmin", "boss.gif"), "OnlineAdmin=boss.gif");
        assertHas(admin.call("encourage", "save", "1", "coinname", "金币", "loginmoney", "3"), "CoinName=金币");
        // The apostrophe comes back as &#39;, the same replacement StringUtils.toQuoteMark makes.
        assertHas(admin.call("config", "save", "1", "boardname", "it's mine"), "BoardName=it&#39;s mine");
        assertHas(admin.call("style", "save", "1", "id", "1", "maxthreads", "30"), "MaxThreads=30");
        // A field name containing a space is rejected and echoed back.
        assertHas(admin.call("style", "save", "1", "id", "1", "max threads", "30"), "字段名不正确：max threads");
    }

    @Test
    public void reservedListsKeepOneALine() throws Exception {
        // CRLF input is stored with one word per LF-ended line.
        assertHas(admin.call("banword", "save", "1", "banWordContent", "坏话\r\nbad\n"), "坏话\nbad\n");
        assertHas(admin.call("banword", "save", "1", "banWordContent", "bad"), "bad\n");
        // A second save replaces the list rather than adding to it, leaving one row.
        assertEquals("1", TestDatabase.query("select count(*) from banword"));
        assertHas(admin.call("noreg", "save", "1", "reserveContent", "root"), "root");
        assertHas(admin.call("noregemail", "save", "1", "reserveContent", "spam@a.example"), "spam@a.example");
        assertHas(admin.call("noregip", "save", "1", "reserveContent", "10.0.0.9"), "10.0.0.9");
        new ForumClient().login("alice", "pw1").call("post", "forumID", "1", "postTitle", "bad day", "postContent", "c");
        // The banned word in a member's post title is stored masked.
        assertEquals("**** day", TestDatabase.query("select title from posts"));
    }

    @Test
    public void allianceForums() throws Exception {
        assertHas(admin.call("alliance", "act", "add", "forumAllianceName", "友站", "forumAllianceUrl", ""), "联盟论坛网址不能空！");
        assertHas(admin.call("alliance", "act", "add", "forumAllianceName", "友站", "forumAllianceUrl", "http://friend.example"), "操作成功。");
        assertHas(admin.call("alliance", "act", "edit", "id", "1", "forumAllianceName", "好友站", "forumAllianceUrl", "http://friend.example"), "操作成功。");
        assertHas(admin.call("alliance", "act", "show", "id", "1"), "好友站 http://friend.example");
        assertHas(admin.call("alliance", "act", "list"), "共 1 个联盟论坛");
        assertHas(new ForumClient().call("index"), "联盟论坛：好友站");
        assertHas(admin.call("alliance", "act", "delete", "id", "1"), "操作成功。");
        assertEquals("0", TestDatabase.query("select count(*) from allianceforum"));
    }

    @Test
    public void bannedMemberCanNoLongerSignIn() throws Exception {
        // After a ban, the normal login shows the banned message that checkUser raises.
        assertHas(admin.call("users", "act", "ban", "username", "alice"), "操作成功。");
        assertHas(new ForumClient().call("login", "username", "alice", "password", "pw1"), "您已经被管理员禁止登录。");
        assertHas(admin.call("users", "act", "ban", "username", "admin"), "您不能禁止超级用户！");
    }

    @Test
    public void memberManager() throws Exception {
        // The listing includes the admin account as well as the two members.
        assertHas(admin.call("users", "act", "list"), "会员：admin,alice,bob,");
        assertHas(admin.call("users", "act", "edit", "username", "bob", "email", "b@new.example", "usermode", "2", "mark", "9"), "操作成功。");
        assertHas(admin.call("users", "act", "show", "username", "bob"), "Email=b@new.example");
        assertEquals("2", TestDatabase.query("select usermode from author where username='bob'"));
        assertHas(admin.call("users", "act", "edit", "username", "admin", "email", "x"), "超级用户的资料，您不能修改！");
        // A repeated lookup of an unknown name must give the same not-found message every time.
        for (int i = 0; i < 9; i++) {
            assertHas(admin.call("users", "act", "show", "username", "nobody"), "没有该用户资料");
        }
        assertHas(admin.call("users", "act", "delete", "username", "bob"), "操作成功。");
        assertEquals("0", TestDatabase.query("select count(*) from author where username='bob'"));
    }

    @Test
    public void messagesCountDeleteAndPrune() throws Exception {
        assertHas(admin.call("massmsg", "sendTo", "all", "msgTitle", "通知", "msgMessage", "大家好"), "短消息已经发送。");
        // Two messages are counted after sending to all; bob's inbox then shows the one from
        // admin.
        assertHas(admin.call("users", "act", "msgcount", "type", "get"), "短消息：2 条");
        assertHas(new ForumClient().login("bob", "pw2").call("msg", "act", "inbox"), "admin 通知");
        assertHas(admin.call("users", "act", "deletemsg", "type", "get"), "操作成功。");
        assertHas(admin.call("users", "act", "msgcount", "type", "get"), "短消息：0 条");
        // Only alice is dated 40 days back, so pruning at 30 days removes exactly one member.
        TestDatabase.update("update author set lastactivetime=now() - interval 40 day where username='alice'");
        assertHas(admin.call("users", "act", "prune", "days", "30"), "删除了 1 个会员");
        assertEquals("0", TestDatabase.query("select count(*) from author where username='alice'"));
    }

    @Test
    public void mailGoesToTheMembers() throws Exception {
        TestDatabase.update("update config set emailsupport='1',smtp='127.0.0.1',sendemail='admin@forum.example'");
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
        smtp.start();
        try {
            assertHas(admin.call("mail", "sendTo", "all", "subject", "通知", "content", "周末维护"), "邮件已经发送。");
            MimeMessage[] mails = smtp.getReceivedMessages();
            // Two mails are expected, as with the mass message.
            assertEquals(2, mails.length);
            assertEquals("通知", mails[0].getSubject());
            assertEquals("周末维护", ((String)mails[0].getContent()).trim());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            smtp.stop();
        }
        // An empty subject is refused before any sending, which is why GreenMail can already be
        // stopped.
        assertHas(admin.call("mail", "sendTo", "all", "subject", "", "content", "x"), "邮件的标题和内容都不能空！");
    }
}
