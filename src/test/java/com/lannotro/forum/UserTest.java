package com.lannotro.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lannotro.TestDatabase;
import com.lannotro.db.mysql.DBConnect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.servlet.http.Cookie;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class UserTest {

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        // Grade starts at 0 with 60 posts, so login must recompute it: 60 posts give grade 2.
        TestDatabase.update("insert into author (username,password,usermode,grade,nposts) values ('alice',md5('pw1'),1,0,60)");
    }

    private MockHttpServletRequest login(String name, String password) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("username", name);
        request.addParameter("password", password);
        LogInOut.userLogin(request, new MockHttpServletResponse());
        return request;
    }

    @Test
    public void rightPasswordSignsInWithGradeFromPosts() throws Exception {
        LogInOut logInOut = new LogInOut();
        logInOut.getAttribute(login("alice", "pw1"), null);
        TestDatabase.update("insert into author (username,password,usermode) values ('bob',md5('pw2'),2)");
        // Signing bob in afterwards must not change what logInOut read for alice.
        new LogInOut().getAttribute(login("bob", "pw2"), null);
        assertEquals("alice", logInOut.getCookieName());
        // "1" is alice's usermode.
        assertEquals("1", logInOut.getCookieMode());
        assertEquals("2", TestDatabase.query("select grade from author where username='alice'"));
        assertEquals("1", TestDatabase.query("select online from author where username='alice'"));
    }

    @Test
    public void wrongPasswordAndBannedMemberAreRefused() throws Exception {
        try {
            login("alice", "nope");
            fail();
        } catch (UserException e) {
            assertEquals("用户名或密码错误。", e.getMessage());
        }
        // With status '1' even the right password is refused.
        TestDatabase.update("update author set status='1' where username='alice'");
        try {
            login("alice", "pw1");
            fail();
        } catch (UserException e) {
            assertEquals("您已经被管理员禁止登录。", e.getMessage());
        }
    }

    @Test
    public void rememberedSignInKeepsNoPlainPassword() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("username", "alice");
        request.addParameter("password", "pw1");
        request.addParameter("cookieDate", "2");
        MockHttpServletResponse response = new MockHttpServletResponse();
        LogInOut.userLogin(request, response);
        Cookie password = response.getCookie("password");
        // cookieDate 2 keeps the cookies 30 days: 30 × 24 × 3600 = 2592000 seconds.
        assertEquals(2592000, password.getMaxAge());
        // The cookie holds the stored password column, never "pw1" itself.
        assertEquals(TestDatabase.query("select password from author where username='alice'"), password.getValue());
        MockHttpServletRequest later = new MockHttpServletRequest();
        later.setCookies(response.getCookie("username"), password);
        // A new request with only the two cookies and no session signs alice in.
        LogInOut.checkUserStats(later, new MockHttpServletResponse(), false);
        assertEquals("alice", later.getSession().getAttribute("cookieName"));
    }

    @Test
    public void failedCookieSignInClearsTheCookies() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCookies(new Cookie("username", "alice"), new Cookie("password", "old"));
        MockHttpServletResponse response = new MockHttpServletResponse();
        try {
            LogInOut.checkUserStats(request, response, false);
            fail();
        } catch (UserException expected) {
        }
        // A max age of 0 tells the browser to delete both cookies, so a bad pair is not sent
        // again.
        assertEquals(0, response.getCookie("username").getMaxAge());
        assertEquals(0, response.getCookie("password").getMaxAge());
    }

    @Test
    public void seededCatalogAndPostTimeWithItsDate() throws Exception {
        ArrayList catalogs = CatalogFactory.getCatalogFactory();
        assertEquals("综合分类", ((Catalog)catalogs.get(0)).getCatalogName());
        TestDatabase.update("insert into posts (db,groupid,orderby,author,title,content,postat) values (1,1,1,'alice','t','c',now())");
        ForumTopic post = (ForumTopic)new ForumTopicFactory().getForumTopicFactory(1, 1, "1", 0, 10).get(0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(post.getPostAt(), post.getPostAt().startsWith(today));
        DBConnect db = new DBConnect();
        db.executeQuery("select cast(null as datetime)");
        db.next();
        // A null datetime reads back as null rather than throwing.
        assertNull(db.getTime(1));
        db.close();
    }
}
