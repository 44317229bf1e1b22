/*
 * Runs the forum servlet end to end. Each test resets the database, adds members alice and bob,
 * and drives the servlet through ForumClient sessions. It then checks both the returned page text
 * and the rows left in the tables. Separate clients are separate sessions, so logging in on one
 * does not affect another. Logins as admin/admin123 use an account the tests never create.
 * Moderator rights are granted by inserting admin rows directly, and db or style rows are updated
 * between steps to switch forum settings.
 */
package com.lannotro.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannotro.TestDatabase;

import org.junit.Before;
import org.junit.Test;

public class ForumServletTest {

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        // Passwords are stored as md5 of the plain text, and both members get usermode 1. Later
        // tests refer to alice by author id 2 and to bob by id 3.
        TestDatabase.update("insert into author (username,password,usermode,email) values ('alice',md5('pw1'),1,'alice@a.example'),('bob',md5('pw2'),1,'bob@a.example')");
    }

    /**
     * The page is passed as the failure message, so a missing fragment shows the whole page.
     */
    private static void assertHas(String page, String part) {
        assertTrue(page, page.contains(part));
    }

    /**
     * Topic 1 in most tests: its content mixes a bold tag, an apostrophe and smiley 1, and it is
     * posted in forum 1 by whoever the client is logged in as.
     */
    private static String topic1(ForumClient client) throws Exception {
        return client.call("post", "forumID", "1", "postTitle", "第一个主题", "postContent", "[b]你好[/b] it's [em=1]");
    }

    @Test
    public void indexShowsTheBoard() throws Exception {
        String page = new ForumClient().call("index");
        assertHas(page, "LyBBS 论坛");
        assertHas(page, "【综合分类】");
        assertHas(page, "1 灌水乐园 - 随便聊聊");
        assertEquals(1, new Forum(1).getForumID());
    }

    @Test
    public void loginAndLogout() throws Exception {
        ForumClient client = new ForumClient();
        // An empty password is refused before any lookup, so online stays unset until the good
        // login.
        assertHas(client.call("login", "username", "alice", "password", ""), "用户名或密码不能空。");
        assertHas(client.call("login", "username", "alice", "password", "pw1"), "登录成功：alice");
        // A successful login sets alice's online flag to 1, and logout sets it back to 0.
        assertEquals("1", TestDatabase.query("select online from author where username='alice'"));
        assertHas(client.call("logout"), "您已经退出登录。");
        assertEquals("0", TestDatabase.query("select online from author where username='alice'"));
    }

    @Test
    public void postMakesATopic() throws Exception {
        ForumClient alice = new ForumClient().login("alice", "pw1");
        assertHas(topic1(alice), "发表成功，主题：1");
        assertEquals("第一个主题", TestDatabase.query("select title from posts where groupid=1 and parentid=0"));
        // The first topic raises alice's post count from 0 to 1, and its groupid is 1.
        assertEquals("1", TestDatabase.query("select nposts from author where username='alice'"));
        // Apostrophes in the icon and topic type must survive; the query after this reads both
        // back exactly as typed.
        assertHas(alice.call("post", "forumID", "1", "postTitle", "t", "postContent", "c", "posticon", "it's.gif", "forumType", "Q's"), "发表成功，主题：2");
        assertEquals("it's.gif Q's", TestDatabase.query("select concat(titleimage,' ',forumType) from posts where groupid=2"));
    }

    @Test
    public void listFiltersByTopicType() throws Exception {
        ForumClient alice = new ForumClient().login("alice", "pw1");
        topic1(alice);
        alice.call("post", "forumID", "1", "postTitle", "技术帖", "postContent", "c", "forumType", "tech");
        // The guest lists only tech topics, so 1 of the 2 topics is counted and the untyped one is
        // absent.
        String page = new ForumClient().call("list", "forumID", "1", "forumType", "tech");
        assertHas(page, "共 1 个主题");
        assertFalse(page, page.contains("第一个主题"));
        ForumListFactory tech = new ForumListFactory();
        tech.setForumType("tech");
        tech.setStartNewThreads("all");
        // A blank type set on a second factory afterwards must not change the first factory's
        // result, which is still 1 topic.
        new ForumListFactory().setForumType("");
        assertEquals(1, tech.getForumListFactory(1, 0, 10).size());
    }

    @Test
    public void listShowsTopicsWithReplies() throws Exception {
        ForumClient alice = new ForumClient().login("alice", "pw1");
        topic1(alice);
        // bob's reply must not count as a new topic. The list shows 1 topic, 1 reply and bob as
        // the last poster.
        new ForumClient().login("bob", "pw2").call("reply", "forumID", "1", "topic", "1", "postContent", "回复");
        String page = new ForumClient().call("list", "forumID", "1");
        assertHas(page, "灌水乐园 共 1 个主题，1 页");
        assertHas(page, "1 第一个主题 alice");
        assertHas(page, "回复：1 最后回复：bob");
    }

    @Test
    public void topicShowsPostsThroughTheCodes() throws Exception {
        topic1(new ForumClient().login("alice", "pw1"));
        // With hottopicmark at 2, a topic becomes hot only once it has 2 clicks.
        TestDatabase.update("update style set hottopicmark=2");
        String page = new ForumClient().call("topic", "forumID", "1", "topic", "1");
        assertHas(page, "第一个主题 点击：1");
        // The apostrophe comes back as &#39; and the tags are converted. This shows the post is
        // stored escaped and rendered through the filters.
        assertHas(page, "<b>你好</b> it&#39;s <img src=emot/em1.gif>");
        // One view gives 1 click, so hotpost is still 0. The second view brings clicks to 2, which
        // meets the mark and sets hotpost to 1.
        assertEquals("0", TestDatabase.query("select hotpost from posts where id=1"));
        new ForumClient().call("topic", "forumID", "1", "topic", "1");
        assertEquals("1", TestDatabase.query("select hotpost from posts where id=1"));
    }

    @Test
    public void hiddenPostsShowOnlyToThoseAllowed() throws Exception {
        ForumClient alice = new ForumClient().login("alice", "pw1");
        // Topic 1 is sold for 10 points, and topic 2 needs a mark of 5 to read.
        alice.call("post", "forumID", "1", "postTitle", "卖", "postContent", "秘密一", "moneyHidden", "1", "moneyPost", "10");
        alice.call("post", "forumID", "1", "postTitle", "加密", "postContent", "秘密二", "markHidden", "1", "markPost", "5");
        ForumClient bob = new ForumClient().login("bob", "pw2");
        assertHas(bob.call("topic", "forumID", "1", "topic", "1"), "此帖出售，价格：10 凌云点");
        // The author always sees her own sold post.
        assertHas(alice.call("topic", "forumID", "1", "topic", "1"), "秘密一");
        // A purchase row for bob, author id 3, on post 1 is what lets him see the content.
        TestDatabase.update("insert into moneyhiddeninfo (postID,postAuthorID) values (1,3)");
        assertHas(bob.call("topic", "forumID", "1", "topic", "1"), "秘密一");
        assertHas(bob.call("topic", "forumID", "1", "topic", "2"), "此帖加密，积分达到 5 才能浏览。");
        // A mark equal to the threshold of 5 is enough.
        TestDatabase.update("update author set mark=5 where username='bob'");
        assertHas(bob.call("topic", "forumID", "1", "topic", "2"), "秘密二");
    }

    @Test
    public void replyCarriesAnAttachment() throws Exception {
        topic1(new ForumClient().login("alice", "pw1"));
        // "hello" is 5 bytes, which is the size the topic page must report for the attachment.
        String page = new ForumClient().login("bob", "pw2")
                .upload("note.txt", "hello", "reply", "forumID", "1", "topic", "1", "postContent", "附件在此", "posticon", "it's.gif");
        assertHas(page, "发表成功。");
        assertEquals("it's.gif", TestDatabase.query("select titleimage from posts where id=2"));
        String fileName = TestDatabase.query("select filename from uploadinfo where postsid=2");
        // The stored file name is generated by the servlet, so the test reads it back from
        // uploadinfo before checking that the file exists on disk.
        assertTrue(new java.io.File("target/webapp/upload/" + fileName).exists());
        assertHas(new ForumClient().call("topic", "forumID", "1", "topic", "1"), "附件：" + fileName + " (5 字节)");
    }

    @Test
    public void editOnlyByTheAuthorOrAModerator() throws Exception {
        topic1(new ForumClient().login("alice", "pw1"));
        // bob is neither the author nor a moderator, so his edit is refused.
        assertHas(new ForumClient().login("bob", "pw2").call("edit", "forumID", "1", "topic", "1", "postID", "1",
                "postTitle", "改", "postContent", "坏"), "只有注册用户(仅可以修改自己的帖子)或版主可以修改帖子！");
        assertHas(new ForumClient().login("alice", "pw1").call("edit", "forumID", "1", "topic", "1", "postID", "1",
                "postTitle", "新标题", "postContent", "新内容", "posticon", "it's.gif"), "发表成功。");
        assertEquals("新标题 it's.gif", TestDatabase.query("select concat(title,' ',titleimage) from posts where id=1"));
        // The edit prepends a note to the content, and the new text follows it after two line
        // breaks.
        assertHas(TestDatabase.query("select content from posts where id=1"), "重新编辑]</font> <br><br>新内容");
    }

    @Test
    public void pollThenOneVoteEach() throws Exception {
        ForumClient alice = new ForumClient().login("alice", "pw1");
        // Options are split on line ends: "面\r\n饭\n" gives exactly 2 options, with no empty third.
        assertHas(alice.call("poll", "forumID", "1", "postTitle", "午饭", "pollContent", "面\r\n饭\n"), "发表成功，主题：1");
        assertHas(alice.call("vote", "forumID", "1", "topic", "1", "postID", "1", "choice", "2"), "投票成功。");
        // A member may vote once. The second attempt is refused even with a different choice, and
        // a guest cannot vote at all.
        assertHas(alice.call("vote", "forumID", "1", "topic", "1", "postID", "1", "choice", "1"), "您已经投过票了，不能重复投票！");
        assertHas(new ForumClient().call("vote", "forumID", "1", "topic", "1", "postID", "1", "choice", "1"), "客人不能参加投票。");
        String page = new ForumClient().call("topic", "forumID", "1", "topic", "1");
        assertHas(page, "1 面：0 票");
        // Option 2 lists its voters by name, each followed by a comma.
        assertHas(page, "2 饭：1 票 alice,");
        assertHas(page, "共 1 票");
    }

    @Test
    public void lockedTopicRefusesAReply() throws Exception {
        ForumClient alice = new ForumClient().login("alice", "pw1");
        topic1(alice);
        // alice locks her own topic, and the lock then blocks bob's reply until she unlocks it.
        assertHas(alice.call("manage", "forumID", "1", "topic", "1", "act", "lock"), "锁定帖子成功");
        assertHas(new ForumClient().login("bob", "pw2").call("reply", "forumID", "1", "topic", "1", "postContent", "x"),
                "帖子被锁定，不能回复！");
        assertHas(alice.call("manage", "forumID", "1", "topic", "1", "act", "unlock"), "解锁帖子成功");
    }

    @Test
    public void onlyModeratorsManageAndDelete() throws Exception {
        topic1(new ForumClient().login("alice", "pw1"));
        ForumClient bob = new ForumClient().login("bob", "pw2");
        assertHas(bob.call("manage", "forumID", "1", "topic", "1", "act", "delete"), "这个操作必须由总版主或版主完成！");
        // Without an admin row, bob's request to mark the topic as a highlight fails.
        assertHas(bob.call("manage", "forumID", "1", "topic", "1", "act", "jinghua"), "提升为精华帖失败");
        // This row makes bob, author id 3, a moderator of forum 1.
        TestDatabase.update("insert into admin (db,authorid,authorname) values (1,3,'bob')");
        assertHas(bob.call("manage", "forumID", "1", "topic", "1", "act", "jinghua"), "提取精华帖成功");
        assertHas(new ForumClient().call("list", "forumID", "1", "jinghua", "1"), "1 第一个主题 alice");
        // Pinning to every forum needs a head moderator, which a forum moderator is not.
        assertHas(bob.call("manage", "forumID", "1", "topic", "1", "act", "top", "forumName", "all"), "只有总版主可以把帖子固定到每个论坛顶端！");
        assertHas(bob.call("manage", "forumID", "1", "topic", "1", "act", "delete"), "删除帖子成功");
        // Deleting the topic leaves no rows in posts.
        assertEquals("0", TestDatabase.query("select count(*) from posts"));
    }

    @Test
    public void moderatorMovesATopic() throws Exception {
        topic1(new ForumClient().login("alice", "pw1"));
        // A second forum is added as the move target.
        TestDatabase.update("insert into db (id,forum,dbname,startnewthreads) values (2,1,'技术','all')");
        // With leaveMessage 1 the move fails, and the next query shows the topic still in forum 1.
        assertHas(new ForumClient().login("admin", "admin123").call("manage", "forumID", "1", "topic", "1", "act", "move",
                "moveToForum", "2", "leaveMessage", "1"), "移动帖子失败");
        assertEquals("1", TestDatabase.query("select db from posts where groupid=1"));
        assertHas(new ForumClient().login("admin", "admin123").call("manage", "forumID", "1", "topic", "1", "act", "move",
                "moveToForum", "2", "leaveMessage", "0"), "移动帖子成功");
        // With leaveMessage 0 the topic moves, and the source forum's name is appended to its
        // title.
        assertEquals("第一个主题(==>转移自：灌水乐园)", TestDatabase.query("select title from posts where db=2 and groupid=1"));
    }

    @Test
    public void announcementsByModerators() throws Exception {
        // Giving credentials in the request does not make a member an administrator.
        assertHas(new ForumClient().login("alice", "pw1").call("announce", "act", "add", "forumID", "1",
                "announcementTitle", "公告", "announcementContent", "内容", "postUsername", "alice", "postPassword", "pw1"), "不是管理员！不能发布公告！");
        ForumClient admin = new ForumClient().login("admin", "admin123");
        assertHas(admin.call("announce", "act", "add", "forumID", "1", "announcementTitle", "站规", "announcementContent", "请文明发言"), "操作成功。");
        assertHas(admin.call("announce", "act", "list", "forumID", "1"), "1 站规 admin");
        assertHas(admin.call("announce", "act", "show", "id", "1"), "请文明发言");
        assertHas(new ForumClient().call("list", "forumID", "1"), "公告：站规");
        // alice becomes moderator of forum 2 only, and the announcement belongs to forum 1.
        TestDatabase.update("insert into admin (db,authorid,authorname) values (2,2,'alice')");
        ForumClient alice = new ForumClient().login("alice", "pw1");
        // From forum 2 she can neither edit nor delete it, and the title is unchanged afterwards.
        assertHas(alice.call("announce", "act", "edit", "forumID", "2", "id", "1", "announcementTitle", "改", "announcementContent", "x"), "无法修改公告");
        assertHas(alice.call("announce", "act", "delete", "forumID", "2", "id", "1"), "没有这个公告");
        assertEquals("站规", TestDatabase.query("select title from announcement where id=1"));
    }

    @Test
    public void xzbCarriesItsAuthor() throws Exception {
        ForumClient alice = new ForumClient().login("alice", "pw1");
        assertHas(alice.call("xzb", "act", "post", "forumID", "1", "xzbTitle", "寻物", "xzbContent", "丢了钥匙"), "小字报发表成功。");
        // Only one small poster may be published per hour, whoever posts it.
        assertHas(new ForumClient().login("bob", "pw2").call("xzb", "act", "post", "forumID", "1", "xzbTitle", "又一", "xzbContent", "x"),
                "这个小时已经有人发表过一次小字报了");
        assertHas(alice.call("xzb", "act", "list", "forumID", "1"), "1 寻物 alice");
        assertHas(new ForumClient().call("list", "forumID", "1"), "小字报：寻物 alice");
        // Its own author cannot delete it, and neither can a moderator of forum 2 when the poster
        // was posted in forum 1.
        assertHas(alice.call("xzb", "act", "delete", "id", "1"), "只有版主或坛主可以删除小字报！");
        TestDatabase.update("insert into admin (db,authorid,authorname) values (2,3,'bob')");
        assertHas(new ForumClient().login("bob", "pw2").call("xzb", "act", "delete", "forumID", "2", "id", "1"), "只有版主或坛主可以删除小字报！");
        assertEquals("1", TestDatabase.query("select count(*) from xzb"));
    }

    @Test
    public void shortMessagesBetweenMembers() throws Exception {
        assertHas(new ForumClient().login("alice", "pw1").call("msg", "act", "send", "msgToName", "bob", "msgTitle", "你好", "msgMessage", "晚上见"), "操作成功。");
        ForumClient bob = new ForumClient().login("bob", "pw2");
        // The inbox marks a message [未读] until it has been read, then [已读].
        assertHas(bob.call("msg", "act", "inbox"), "1 alice 你好 [未读]");
        assertHas(bob.call("msg", "act", "read", "id", "1"), "晚上见");
        assertHas(bob.call("msg", "act", "inbox"), "1 alice 你好 [已读]");
        assertHas(bob.call("msg", "act", "send", "msgToName", "nobody", "msgTitle", "t", "msgMessage", "m"), "没有找到您要发送消息的注册用户");
        assertHas(bob.call("msg", "act", "addfriend", "friendname", "alice"), "操作成功。");
        assertHas(bob.call("msg", "act", "friends"), "好友：alice,");
        assertHas(bob.call("msg", "act", "delete", "id", "1"), "已经成功删除了您选中的短消息！");
        // Setting myinfo to '1' turns on bob's do-not-disturb mode. He can still send, but
        // messages to him are refused.
        TestDatabase.update("update author set myinfo='1' where username='bob'");
        assertHas(bob.call("msg", "act", "send", "msgToName", "alice", "msgTitle", "t", "msgMessage", "m"), "操作成功。");
        assertHas(new ForumClient().login("alice", "pw1").call("msg", "act", "send", "msgToName", "bob", "msgTitle", "t", "msgMessage", "m"),
                "被发送用户选择了免打扰模式！");
    }

    @Test
    public void searchFindsTitlesAndReplies() throws Exception {
        topic1(new ForumClient().login("alice", "pw1"));
        new ForumClient().login("bob", "pw2").call("reply", "forumID", "1", "topic", "1", "postContent", "it's mine");
        // The keyword contains an apostrophe. It matches both the topic and bob's reply, so 2
        // posts are found.
        String page = new ForumClient().call("search", "keyword", "it's");
        assertHas(page, "找到 2 个帖子");
        assertHas(page, "1 1 回复：第一个主题");
        // Marking forum 1 private removes its posts from search results.
        TestDatabase.update("update db set privateforum='1' where id=1");
        assertHas(new ForumClient().call("search", "keyword", "it's"), "找到 0 个帖子");
        // With searchopen at '0', every search is refused, whatever the keyword.
        TestDatabase.update("update style set searchopen='0'");
        assertHas(new ForumClient().call("search", "keyword", "x"), "论坛搜索功能已经关闭。");
    }

    @Test
    public void onlineCountsHiddenMembersWithoutNames() throws Exception {
        new ForumClient().login("alice", "pw1");
        // bob logs in with hidden set, so he is counted among the hidden users but his name is not
        // shown.
        new ForumClient().call("login", "username", "bob", "password", "pw2", "onlineview", "1", "hidden", "1");
        String page = new ForumClient().call("online");
        assertHas(page, "alice 论坛首页");
        assertFalse(page, page.contains("bob"));
        assertHas(page, "其中隐身 1 人");
    }

    @Test
    public void membersAndTheTeam() throws Exception {
        String page = new ForumClient().call("members");
        assertHas(page, "alice 级别：1");
        assertHas(page, "bob 级别：1");
        // admins=1 lists only the management team, which here has 1 member and does not include
        // alice.
        page = new ForumClient().call("members", "admins", "1");
        assertHas(page, "管理团队：1 人");
        assertFalse(page, page.contains("alice"));
    }

    @Test
    public void downloadIsRecorded() throws Exception {
        // platform=linux picks the tar.gz download, and the logged-in name is recorded.
        assertHas(new ForumClient().login("alice", "pw1").call("download", "platform", "linux"), "下载：download/lybbs-1.0.tar.gz");
        assertEquals("alice", TestDatabase.query("select downloadusername from boarddownload"));
        // A guest sees the count of 1 download.
        assertHas(new ForumClient().call("download"), "下载次数：1");
    }

    @Test
    public void guestRefusedInAMembersOnlyForum() throws Exception {
        // An empty startnewthreads makes the forum members-only.
        TestDatabase.update("update db set startnewthreads='' where id=1");
        assertHas(new ForumClient().call("post", "forumID", "1", "postTitle", "t", "postContent", "c"), "不是开放论坛！");
        // A guest can still post by sending username and password with the post, and the post
        // counts for alice.
        assertHas(new ForumClient().call("post", "forumID", "1", "postTitle", "t", "postContent", "c", "username", "alice", "password", "pw1"),
                "发表成功，主题：1");
        assertEquals("1", TestDatabase.query("select nposts from author where username='alice'"));
        // With 'cert', only owners, moderators and certified members may post, so bob is refused.
        TestDatabase.update("update db set startnewthreads='cert' where id=1");
        assertHas(new ForumClient().login("bob", "pw2").call("post", "forumID", "1", "postTitle", "t", "postContent", "c"),
                "认证论坛中新的主题和回复只能由坛主、版主、认证的会员发表！");
    }

    @Test
    public void privateForumAsksForItsPassword() throws Exception {
        TestDatabase.update("update db set privateforum='1',dbpassword='sesame' where id=1");
        ForumClient alice = new ForumClient().login("alice", "pw1");
        // A member must give the forum password. A wrong one is refused, and the right one lists
        // the forum.
        assertHas(alice.call("list", "forumID", "1"), "您不是管理员，必须输入保密论坛密码。");
        assertHas(alice.call("list", "forumID", "1", "forumPassword", "wrong"), "论坛密码输入不正确，请联系管理员。");
        assertHas(alice.call("list", "forumID", "1", "forumPassword", "sesame"), "灌水乐园 共 0 个主题");
        // Posting in a private forum also needs the password in the same request.
        assertHas(alice.call("post", "forumID", "1", "postTitle", "t", "postContent", "c"), "保密论坛中新主题和回复只能由坛主、版主、通过密码验证的会员可以发表！");
        assertHas(alice.call("post", "forumID", "1", "postTitle", "t", "postContent", "c", "forumPassword", "sesame"), "发表成功");
    }
}
