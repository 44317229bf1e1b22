/*
 * Serves every forum request in doPost: after refreshing the login state and filling a LogInOut,
 * it dispatches on the 'do' parameter to one private handler. Each handler configures domain
 * objects from request parameters and the LogInOut's cookie ID, name and mode, runs an action, and
 * appends results to a shared StringBuffer through line, one item per line. Jobs in ADMIN_JOBS
 * reach adminJob only for cookie modes that pass the same test getAdminLevel uses for level 2.
 * Caught exceptions become a message line, and the buffer is then wrapped in a small HTML page and
 * written out.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnectException;
import com.lannotro.forum.admin.BanWord;
import com.lannotro.forum.admin.MailMembers;
import com.lannotro.forum.admin.MassMsg;
import com.lannotro.forum.admin.NoReg;
import com.lannotro.forum.admin.NoRegEmail;
import com.lannotro.forum.admin.NoRegIP;
import com.lannotro.forum.admin.ShareForum;
import com.lannotro.forum.admin.UserManager;
import com.lannotro.forum.admin.UserManagerResult;
import com.lannotro.upload.SmartUpload;
import com.lannotro.util.ParameterUtils;
import com.lannotro.util.StringUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 论坛入口：按参数 do 调用各个组件，结果以简单的HTML输出，一项一行
 */
public class ForumServlet extends HttpServlet {

    /**
     * Names that forumJob routes to adminJob; the membership test comes before every other branch,
     * so these words never reach the public handlers. adminJob has one branch per name here, and a
     * name added without a branch there produces an empty page.
     */
    private static final List ADMIN_JOBS = Arrays.asList(new String[] {"forum", "grades", "icons", "encourage",
            "config", "style", "banword", "noreg", "noregemail", "noregip", "alliance", "users", "massmsg", "mail"});

    /**
     * GET takes exactly the POST path, so every job, including ones that change data, reads its
     * parameters the same way whichever method is used.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        doPost(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Must run before any parameter is read, because the servlet API ignores the encoding once
        // the request body has been parsed.
        request.setCharacterEncoding("UTF-8");
        StringBuffer page = new StringBuffer();
        try {
            // The login check runs before the new LogInOut is filled, and every handler reads the
            // cookie ID, name and mode from it only after getAttribute has run.
            LogInOut.checkUserStats(request, response, false);
            LogInOut logInOut = new LogInOut();
            logInOut.getAttribute(request, response);
            // Any 'do' value that matches no branch, for example an unknown word, falls through to
            // the index page.
            forumJob(ParameterUtils.getString(request, "do"), request, response, logInOut, page);
        } catch (DBConnectException e) {
            // DBConnectException and UserException carry text meant for the reader, so only their
            // message is shown.
            line(page, e.getMessage());
        } catch (UserException e) {
            line(page, e.getMessage());
        } catch (Exception e) {
            // Anything else is logged to standard error with its stack trace, and the page shows
            // toString, which adds the exception's class name.
            e.printStackTrace();
            line(page, e.toString());
        }
        // Set before getWriter is obtained so the writer encodes the page in UTF-8, matching the
        // declared charset.
        response.setContentType("text/html; charset=UTF-8");
        // The whole page is built in memory and printed once, so a handler that fails midway still
        // yields a complete document holding the lines it added before the exception.
        response.getWriter().print(new StringBuffer().append("<html><head><title>LyBBS</title></head><body>\n")
                .append(page).append("</body></html>\n").toString());
    }

    private void forumJob(String job, HttpServletRequest request, HttpServletResponse response,
                          LogInOut logInOut, StringBuffer page) throws Exception {
        // forumID and the admin level are computed for every job, even those that never use them;
        // getAdminLevel parses the cookie ID as an int for modes that fail the string test, so a
        // non-numeric ID there ends in a NumberFormatException shown by doPost.
        int forumID = ParameterUtils.getInt(request, "forumID");
        int level = getAdminLevel(forumID, logInOut);
        if (ADMIN_JOBS.contains(job)) {
            // Cookie mode is compared as a string, not a number: "6" through "9", and longer
            // strings starting with "5" such as "50", sort after "5" and pass, while "5" itself
            // and "10" do not.
            if (logInOut.getCookieMode().compareTo("5") > 0) {
                adminJob(job, request, logInOut, page);
            } else {
                line(page, "请先以坛主或总版主的身份登录管理页面。");
            }
        } else if (job.equals("adminlogin")) {
            // Both login branches report the name read back from the session attribute cookieName,
            // since logInOut was filled before the login call ran.
            LogInOut.adminLogin(request, response);
            line(page, "管理员登录成功：" + ForumSession.getAttribute(request, "cookieName"));
        } else if (job.equals("login")) {
            LogInOut.userLogin(request, response);
            line(page, "登录成功：" + ForumSession.getAttribute(request, "cookieName"));
        } else if (job.equals("logout")) {
            LogInOut.userLogout(request, response);
            line(page, "您已经退出登录。");
        } else if (job.equals("list")) {
            showList(request, response, logInOut, forumID, level, page);
        } else if (job.equals("topic")) {
            showTopic(request, logInOut, forumID, page);
        } else if (job.equals("post") || job.equals("reply") || job.equals("edit") || job.equals("poll")) {
            // These four jobs share one handler; post() picks the ForumPost action from the job
            // string.
            post(job, request, response, logInOut, forumID, level, page);
        } else if (job.equals("vote")) {
            vote(request, response, logInOut, forumID, level, page);
        } else if (job.equals("manage")) {
            manage(request, logInOut, forumID, level, page);
        } else if (job.equals("announce")) {
            announce(request, response, logInOut, forumID, level, page);
        } else if (job.equals("xzb")) {
            xzb(request, response, logInOut, forumID, level, page);
        } else if (job.equals("msg")) {
            msg(request, response, logInOut, page);
        } else if (job.equals("search")) {
            search(request, page);
        } else if (job.equals("online")) {
            online(page);
        } else if (job.equals("members")) {
            members(request, page);
        } else if (job.equals("download")) {
            download(request, logInOut, page);
        } else {
            showIndex(page);
        }
    }

    /**
     * Every output item passes through here; the text is appended unchanged and followed by <br>
     * and a newline, so one call is one visible line.
     */
    private static void line(StringBuffer page, String s) {
        page.append(s).append("<br>\n");
    }

    // 2：坛主和总版主，1：本分论坛版主，0：其他
    private int getAdminLevel(int forumID, LogInOut logInOut) throws DBConnectException {
        // Same string test as forumJob's admin gate, so those users get level 2 without the
        // per-forum lookup or any parsing of the cookie ID.
        if (logInOut.getCookieMode().compareTo("5") > 0) {
            return 2;
        }
        // getIsAdmin returns a count for this forum and user ID; any positive count gives level 1,
        // so the same user can be 1 in one forum and 0 in another.
        if (new Admin().getIsAdmin(forumID, Integer.parseInt(logInOut.getCookieID())) > 0) {
            return 1;
        }
        return 0;
    }

    private int getOffset(HttpServletRequest request, int pageSize) {
        // Pages count from 1 and a zero or negative 'page' is treated as page 1; e.g. page 3 with
        // a page size of 20 skips 40 rows.
        return (Math.max(ParameterUtils.getInt(request, "page"), 1) - 1) * pageSize;
    }

    private void showIndex(StringBuffer page) throws DBConnectException {
        // Index lines come out in a fixed order: board name and totals, online counts, the
        // announcement for forum ID 0, each catalog with its forums, then the alliance forums.
        ForumStatus status = new ForumStatus();
        status.getForumStatus();
        ForumStyle style = new ForumStyle();
        // The global style is loaded first because its getMemberGone value goes into
        // setForumStats, which is called before getForumStats and getOnlineUserStats read the
        // figures.
        style.getGlobalForumStyle(style.getStyleID(0, 0));
        status.setForumStats(style.getMemberGone());
        status.getForumStats();
        status.getOnlineUserStats(0);
        line(page, status.getBoardName());
        line(page, "主题和回复：" + status.getTotalPostsNumber() + "，回复：" + status.getTotalReplyNumber()
                + "，会员：" + status.getTotalAuthorNumber() + "，最新会员：" + status.getLastAuthorName());
        line(page, "在线：" + status.getTotalOnlineUserNumber() + "，会员：" + status.getOnlineRegisterNumber()
                + "，客人：" + status.getOnlineGuestNumber() + "，最高：" + status.getMaxOnlineNumber());
        ForumAnnouncementFactory announcement = new ForumAnnouncementFactory();
        // The announcement factory is given today's short date before the lookup; here forum ID 0
        // is requested, whereas showList asks for the current forum.
        announcement.setNow_Date(ForumDate.dateToShortString(new Date()));
        announcement.getForumAnnouncement(0);
        line(page, "公告：" + announcement.getAnnouncementTitle() + " " + announcement.getAnnouncementPostAt());
        ArrayList catalogs = CatalogFactory.getCatalogFactory();
        // Forums are listed catalog by catalog, each catalog line followed by the forums
        // getForumFactory returns for its ID.
        for (int i = 0; i < catalogs.size(); i++) {
            Catalog catalog = (Catalog)catalogs.get(i);
            line(page, "【" + catalog.getCatalogName() + "】");
            ArrayList forums = ForumFactory.getForumFactory(catalog.getCatalogID());
            for (int j = 0; j < forums.size(); j++) {
                Forum forum = (Forum)forums.get(j);
                line(page, forum.getForumID() + " " + forum.getForumName() + " - " + forum.getForumDescription()
                        + " 版主：" + forum.getAdminName() + " 主题：" + forum.getPostsNumber()
                        + " 回复：" + forum.getReplyNumber() + " 最后发表：" + forum.getPostsTitle()
                        + " " + forum.getPostsAuthorName() + " " + forum.getPostsPostAt());
            }
        }
        ArrayList alliances = ForumAllianceFactory.getForumAllianceFactory();
        for (int i = 0; i < alliances.size(); i++) {
            ForumAlliance alliance = (ForumAlliance)alliances.get(i);
            line(page, "联盟论坛：" + alliance.getForumAllianceName() + " " + alliance.getForumAllianceUrl());
        }
    }

    private void showList(HttpServletRequest request, HttpServletResponse response, LogInOut logInOut,
                          int forumID, int level, StringBuffer page) throws DBConnectException {
        ForumStyle style = new ForumStyle();
        style.getForumStyle();
        ForumListFactory listFactory = new ForumListFactory();
        listFactory.setForumID(forumID);
        listFactory.setCookieID(logInOut.getCookieID());
        listFactory.setCookieMode(logInOut.getCookieMode());
        // The level from getAdminLevel is passed next to the cookie values before getForumPrivate
        // is called; getPrivateForum and getStartNewThreads are read only after that call.
        listFactory.setIsAdmin(level);
        listFactory.getForumPrivate();
        listFactory.setStartNewThreads(listFactory.getStartNewThreads());
        String forumType = ParameterUtils.getString(request, "forumType");
        listFactory.setForumType(forumType);
        // For a forum flagged "1", checkPass records any refusal as error text on the factory; a
        // non-empty text ends the listing with just that message.
        if (listFactory.getPrivateForum().equals("1")) {
            listFactory.checkPass(request, response, logInOut);
            if (!listFactory.getErrorInfo().equals("")) {
                line(page, listFactory.getErrorInfo());
                return;
            }
        }
        String since = ParameterUtils.getString(request, "since");
        // A non-empty 'since' switches to the flat list from getForumNewPostsListFactory and
        // returns early, skipping paging, the announcement, the notice and the per-topic counts.
        if (!since.equals("")) {
            ArrayList posts = listFactory.getForumNewPostsListFactory(forumID, since);
            for (int i = 0; i < posts.size(); i++) {
                ForumList post = (ForumList)posts.get(i);
                line(page, post.getPostTopic() + " " + post.getPostTitle() + " " + post.getPostAuthor() + " " + post.getPostAt());
            }
            return;
        }
        // The style's thread limit is raised to at least 1 so getOffset and the page-count
        // division below never work with a zero size.
        int pageSize = Math.max(style.getMaxThreads(), 1);
        // 'jinghua=1' lists only the topics from getForumJingHuaListFactory with their own total;
        // otherwise the total depends on the forumType filter set above.
        boolean jingHua = ParameterUtils.getString(request, "jinghua").equals("1");
        ArrayList topics;
        int total;
        if (jingHua) {
            topics = listFactory.getForumJingHuaListFactory(forumID, getOffset(request, pageSize), pageSize);
            total = listFactory.getForumJingHuaListNumber();
        } else {
            topics = listFactory.getForumListFactory(forumID, getOffset(request, pageSize), pageSize);
            total = listFactory.getForumListNumber(forumType);
        }
        // Page count rounds up: 41 topics at 20 per page give (41 + 19) / 20 = 3 pages, and 0
        // topics give 0.
        line(page, listFactory.getForumName() + " 共 " + total + " 个主题，" + ((total + pageSize - 1) / pageSize) + " 页");
        ForumAnnouncementFactory announcement = new ForumAnnouncementFactory();
        announcement.setNow_Date(ForumDate.dateToShortString(new Date()));
        announcement.getForumAnnouncement(forumID);
        line(page, "公告：" + announcement.getAnnouncementTitle());
        // A DBConnectException from the notice lookup is ignored, so its failure only drops that
        // one line and the topics are still listed.
        try {
            ForumXzb xzb = new ForumXzb();
            xzb.getForumXzb(forumID);
            line(page, "小字报：" + xzb.getXzbTitle() + " " + xzb.getXzbAuthor());
        } catch (DBConnectException e) {
        }
        for (int i = 0; i < topics.size(); i++) {
            ForumList topic = (ForumList)topics.get(i);
            StringBuffer item = new StringBuffer().append(topic.getPostTopic()).append(" ").append(topic.getPostTitle())
                    .append(" ").append(topic.getPostAuthor()).append(" ").append(topic.getPostAt())
                    .append(" 点击：").append(topic.getPostClick());
            // Status flags are the string "1"; any other value, including an empty one, adds no
            // marker.
            if (topic.getPostTop().equals("1")) item.append(" [固顶]");
            if (topic.getPostLock().equals("1")) item.append(" [锁定]");
            if (topic.getPostIsVote().equals("1")) {
                item.append(" [投票] 票数：").append(listFactory.getVoteNumber(topic.getPostID()));
            }
            // Replies are counted per topic; the one-argument getLastPostAuthor is called only for
            // its effect on the factory, and the no-argument getters that follow read what it left
            // there. Topics without replies skip both.
            int replies = listFactory.getPostReply(topic.getPostTopic());
            item.append(" 回复：").append(replies);
            if (replies > 0) {
                listFactory.getLastPostAuthor(topic.getPostTopic());
                item.append(" 最后回复：").append(listFactory.getLastPostAuthor()).append(" ").append(listFactory.getLastPostAt());
            }
            line(page, item.toString());
        }
    }

    private void showTopic(HttpServletRequest request, LogInOut logInOut, int forumID, StringBuffer page)
            throws DBConnectException, UserException {
        int topic = ParameterUtils.getInt(request, "topic");
        ForumStyle style = new ForumStyle();
        // The style supplies both the post page size and the hot-topic mark used below.
        style.getForumStyle();
        ForumTopicFactory topicFactory = new ForumTopicFactory();
        topicFactory.setForumID(forumID);
        topicFactory.setTopic(topic);
        topicFactory.getTopicInfo();
        topicFactory.setClickTimes();
        int pageSize = Math.max(style.getMaxTopics(), 1);
        ArrayList posts = topicFactory.getForumTopicFactory(forumID, topic, "1", getOffset(request, pageSize), pageSize);
        // This view counts as one click in both the hot test and the header: with a hot mark of
        // 10, a topic whose getClickTimes returns 9 is marked hot now.
        if (topicFactory.getClickTimes() + 1 >= style.getHotTopicMark()) {
            // Only the first post of the topic (offset 0, one row) is flagged hot; an empty topic
            // flags nothing.
            ArrayList first = topicFactory.getForumTopicFactory(forumID, topic, "1", 0, 1);
            if (first.size() > 0) new ForumListFactory().setHotPost(((ForumTopic)first.get(0)).getPostID());
        }
        topicFactory.getOtherTopic();
        // The forum's LyBBS code flag decides below whether post bodies go through the filters.
        String lyCodeStat = new ForumFactory().getForum(forumID).getLyCodeStat();
        line(page, topicFactory.getPostTitle() + " 点击：" + (topicFactory.getClickTimes() + 1)
                + (topicFactory.getPostTitleLock().equals("1") ? " [锁定]" : ""));
        // The reader's cookie ID must parse as an int here; it is compared with each post's author
        // ID.
        int readerID = Integer.parseInt(logInOut.getCookieID());
        for (int i = 0; i < posts.size(); i++) {
            ForumTopic post = (ForumTopic)posts.get(i);
            String content = post.getPostContent();
            // A reader with cookie mode "0" is never the owner, even if the IDs match, so hidden
            // content stays hidden for that mode.
            boolean isOwner = !logInOut.getCookieMode().equals("0") && post.getPostAuthorID() == readerID;
            // The sale rule is checked first and the mark rule only in the else branch, so a post
            // flagged both is judged by the sale rule alone; the owner always sees the stored
            // content.
            if (post.getMoneyHidden().equals("1") && !isOwner) {
                // getMoneyHiddenInfo must run for this post and reader first; a count of 0 from
                // getAllowShowHiddenNumber replaces the body with the price and the coin name.
                topicFactory.getMoneyHiddenInfo(post.getPostID(), readerID);
                if (topicFactory.getAllowShowHiddenNumber() == 0) {
                    content = "此帖出售，价格：" + topicFactory.getMoneyPost(post.getPostID()) + " " + new ForumEncourage().getCoinName();
                }
            } else if (post.getMarkHidden().equals("1") && !isOwner) {
                // The reader is looked up by cookie name; e.g. a mark of 50 against a post
                // threshold of 100 replaces the body with the notice, while 100 or more shows it.
                UserManager reader = new UserManager();
                reader.setUserName(logInOut.getCookieName());
                reader.getUserStats();
                if (reader.getMark() < post.getMarkPost()) {
                    content = "此帖加密，积分达到 " + post.getMarkPost() + " 才能浏览。";
                }
            }
            // Filters see whatever content holds at this point, so a price or mark notice is
            // filtered too. The calls run on one ForumFilter in a fixed order, and only the
            // SoundFilter call's result is assigned back.
            if (lyCodeStat.equals("1")) {
                ForumFilter filter = new ForumFilter(content);
                filter.getFilterString();
                filter.getFilterString("ImgFilter");
                filter.getFilterString("SmileFilter");
                content = filter.getFilterString("SoundFilter");
            }
            line(page, post.getPostID() + " " + post.getPostAuthor() + " " + post.getPostAt());
            line(page, content);
            // getUploadFile loads the attachment into the topic factory, whose name and size
            // getters are then read for this post.
            if (post.getAccessary().equals("1")) {
                topicFactory.getUploadFile(post.getPostID());
                line(page, "附件：" + topicFactory.getUploadFileName() + " (" + topicFactory.getUploadFileSize() + " 字节)");
            }
            // Each poll option is listed with its voters from getVoteAuthor, followed by the total
            // for the whole post.
            if (post.getPostVote().equals("1")) {
                ForumPollFactory pollFactory = new ForumPollFactory();
                ArrayList polls = pollFactory.getForumPollFactory(post.getPostID());
                for (int j = 0; j < polls.size(); j++) {
                    ForumPoll poll = (ForumPoll)polls.get(j);
                    line(page, poll.getVoteID() + " " + poll.getVoteTitle() + "：" + poll.getVoteNumber() + " 票 "
                            + pollFactory.getVoteAuthor(poll.getVoteID()));
                }
                line(page, "共 " + pollFactory.getAllVoteNumber(post.getPostID()) + " 票");
            }
        }
        // Previous and next topic come from getOtherTopic, called before the posts were printed.
        line(page, "上一主题：" + topicFactory.getPreviousTopic() + " 下一主题：" + topicFactory.getNextTopic());
    }

    // 发帖、回复、投票共用的设置
    private ForumPost getForumPost(HttpServletRequest request, HttpServletResponse response, LogInOut logInOut,
                                   int forumID, int level) throws DBConnectException {
        // The fresh ForumPost receives the forum's flags, the admin-selected style's upload
        // limits, the flood limits from the post configuration and the upload path before post()
        // or vote() runs its action.
        Forum forum = new ForumFactory().getForum(forumID);
        ForumPost forumPost = new ForumPost();
        forumPost.setForumID(forumID);
        forumPost.setStartNewThreads(forum.getStartNewThreads());
        forumPost.setPrivateForum(forum.getPrivateForum());
        forumPost.setHtmlStat(forum.getHtmlStat());
        ForumStyle style = new ForumStyle();
        style.getAdminSelected();
        forumPost.setArrowUpload(style.getArrowUpload());
        forumPost.setAllowAttachment(style.getAllowAttachment());
        forumPost.setMaxUpload(style.getMaxUpload());
        ForumStatus status = new ForumStatus();
        status.getPostConfig();
        forumPost.setFloodControl(status.getFloodControl());
        forumPost.setFloodControlLimit(status.getFloodControlLimit());
        // The same ForumStatus is then loaded with getForumStatus, after getPostConfig has been
        // read, to supply the upload directory.
        status.getForumStatus();
        String uploadRealPath = getUploadRealPath(status);
        forumPost.setUploadRealPath(uploadRealPath);
        forumPost.setCookieID(logInOut.getCookieID());
        forumPost.setCookieName(logInOut.getCookieName());
        forumPost.setCookieMode(logInOut.getCookieMode());
        forumPost.setPostIP(request.getRemoteAddr());
        forumPost.setNow_Time(ForumDate.dateToString(new Date()));
        // Only private forums get a checkPass verdict: "1" when checkPass left no error text, "0"
        // otherwise; for other forums setCheckPass is not called at all.
        if (forum.getPrivateForum().equals("1")) {
            ForumListFactory listFactory = new ForumListFactory();
            listFactory.setForumID(forumID);
            listFactory.setCookieID(logInOut.getCookieID());
            listFactory.setCookieMode(logInOut.getCookieMode());
            listFactory.setIsAdmin(level);
            listFactory.checkPass(request, response, logInOut);
            forumPost.setCheckPass(listFactory.getErrorInfo().equals("") ? "1" : "0");
        }
        return forumPost;
    }

    private String getUploadRealPath(ForumStatus status) {
        // getRealPath returns null when the container cannot map the application to the file
        // system, as with an unexpanded archive; uploads then get an empty path.
        String path = getServletContext().getRealPath("/");
        if (path == null) return "";
        java.io.File dir = new java.io.File(path, status.getUploadDir());
        // Missing directories along the path are created; an existing directory is left as it is.
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly: root /srv/app/ and
        // upload dir 'up' give /srv/app/up/.
        return dir.getPath() + java.io.File.separator;
    }

    private void post(String job, HttpServletRequest request, HttpServletResponse response, LogInOut logInOut,
                      int forumID, int level, StringBuffer page) throws Exception {
        // Settings are built before the multipart body is parsed, and upload must finish before
        // the action call, which receives the parsed SmartUpload.
        ForumPost forumPost = getForumPost(request, response, logInOut, forumID, level);
        SmartUpload smartUpload = new SmartUpload();
        smartUpload.upload(request);
        forumPost.setTopic(ParameterUtils.getInt(request, "topic"));
        if (job.equals("post")) {
            forumPost.addNewPost(request, response, smartUpload);
        } else if (job.equals("reply")) {
            forumPost.addReplyPost(request, response, smartUpload);
        } else if (job.equals("edit")) {
            // Editing loads the existing post by postID through getCopyPost before action "edit"
            // and modifyPost are applied.
            forumPost.setPostID(ParameterUtils.getInt(request, "postID"));
            forumPost.getCopyPost();
            forumPost.setAction("edit");
            forumPost.modifyPost(request, response, smartUpload);
        } else {
            // Only 'poll' reaches this branch, since forumJob routes just four job names here; it
            // uses action "addnew".
            forumPost.setAction("addnew");
            forumPost.addNewPoll(request, response, smartUpload);
        }
        // An error text wins; otherwise new threads and polls report getOrderBy as the topic,
        // while replies and edits report a plain success line.
        if (!forumPost.getErrorInfo().equals("")) {
            line(page, forumPost.getErrorInfo());
        } else if (job.equals("post") || job.equals("poll")) {
            line(page, "发表成功，主题：" + forumPost.getOrderBy());
        } else {
            line(page, "发表成功。");
        }
    }

    private void vote(HttpServletRequest request, HttpServletResponse response, LogInOut logInOut,
                      int forumID, int level, StringBuffer page) throws DBConnectException {
        int postID = ParameterUtils.getInt(request, "postID");
        // A positive count for this post and cookie name means an earlier vote, and the request
        // ends before any ForumPost is built.
        if (new ForumPollFactory().getCanVote(postID, logInOut.getCookieName()) > 0) {
            line(page, "您已经投过票了，不能重复投票！");
            return;
        }
        ForumPost forumPost = getForumPost(request, response, logInOut, forumID, level);
        forumPost.setTopic(ParameterUtils.getInt(request, "topic"));
        forumPost.setPostID(postID);
        forumPost.setMyChoice(ParameterUtils.getInt(request, "choice"));
        // setPoll runs only after topic, post ID and the chosen option are all set on the
        // ForumPost.
        forumPost.setPoll();
        line(page, forumPost.getErrorInfo().equals("") ? "投票成功。" : forumPost.getErrorInfo());
    }

    private void manage(HttpServletRequest request, LogInOut logInOut, int forumID, int level, StringBuffer page)
            throws DBConnectException {
        String act = ParameterUtils.getString(request, "act");
        ForumPostings postings = new ForumPostings();
        postings.setIsAdmin(level);
        postings.setForumID(forumID);
        postings.setTopic(ParameterUtils.getInt(request, "topic"));
        postings.setCookieID(logInOut.getCookieID());
        postings.setCookieName(logInOut.getCookieName());
        // getIsAuthor is evaluated after the level, forum, topic and cookie values have been set
        // on the same object, and its result is stored back through setIsAuthor.
        postings.setIsAuthor(postings.getIsAuthor());
        ForumStatus status = new ForumStatus();
        status.getForumStatus();
        postings.setUploadRealPath(getUploadRealPath(status));
        // Only the two delete acts are refused here for level 0; the other acts are not checked in
        // this method, and the level reaches ForumPostings through setIsAdmin.
        if ((act.equals("delete") || act.equals("deletereply")) && level == 0) {
            line(page, "删除帖子失败");
            line(page, "这个操作必须由总版主或版主完成！");
            return;
        }
        if (act.equals("jinghua")) {
            postings.addJingHua();
        } else if (act.equals("unjinghua")) {
            postings.cancelJingHua();
        } else if (act.equals("lock")) {
            postings.lockPost();
        } else if (act.equals("unlock")) {
            postings.unlockPost();
        } else if (act.equals("top")) {
            ForumStyle style = new ForumStyle();
            style.getForumStyle();
            // Pinning passes the forum name from the request and the style's limit on pinned
            // topics.
            postings.lockTopPost(ParameterUtils.getString(request, "forumName"), style.getMaxTopTopic());
        } else if (act.equals("untop")) {
            postings.unlockTopPost();
        } else if (act.equals("delete")) {
            postings.deletePost();
        } else if (act.equals("deletereply")) {
            postings.deleteReply(ParameterUtils.getInt(request, "postID"));
        } else if (act.equals("move")) {
            postings.movePost(request);
        } else if (act.equals("type")) {
            postings.changeKeyWord(ParameterUtils.getString(request, "forumType"));
        }
        // An act that matches no branch calls nothing, and this report then prints whatever
        // success title and text the object holds.
        if (postings.getErrorInfo().equals("")) {
            line(page, postings.getSuccessTitle());
            line(page, postings.getSuccessInfo());
        } else {
            line(page, postings.getErrorTitle());
            line(page, postings.getErrorInfo());
        }
    }

    private void announce(HttpServletRequest request, HttpServletResponse response, LogInOut logInOut,
                          int forumID, int level, StringBuffer page) throws DBConnectException {
        String act = ParameterUtils.getString(request, "act");
        int id = ParameterUtils.getInt(request, "id");
        ForumAnnouncementFactory announcement = new ForumAnnouncementFactory();
        announcement.setForumID(forumID);
        // Announcements only tell admins (1) from others (0), so level 1 and level 2 get the same
        // rights here.
        announcement.setIsAdmin(level > 0 ? 1 : 0);
        announcement.setCookieName(logInOut.getCookieName());
        announcement.setAnnouncementID(id);
        announcement.setNow_Date(ForumDate.dateToShortString(new Date()));
        if (act.equals("show")) {
            ForumAnnouncement one = announcement.ForumAnnouncement(id);
            line(page, one.getAnnouncementTitle());
            line(page, one.getAnnouncementContent());
        } else if (act.equals("add")) {
            announcement.addAnnouncement(request, response, logInOut);
        } else if (act.equals("edit")) {
            announcement.modifyAnnouncement(request, response, logInOut);
        } else if (act.equals("delete")) {
            announcement.deleteAnnouncement(request, response);
        } else {
            try {
                // Any other act lists this forum's announcements; a DBConnectException here is
                // read as none, and the return skips the final report.
                ArrayList all = ForumAnnouncementFactory.getForumAnnouncementFactory(forumID);
                for (int i = 0; i < all.size(); i++) {
                    ForumAnnouncement one = (ForumAnnouncement)all.get(i);
                    line(page, one.getAnnouncementID() + " " + one.getAnnouncementTitle() + " "
                            + one.getAnnouncementAuthor() + " " + one.getAnnouncementPostAt());
                }
            } catch (DBConnectException e) {
                line(page, "暂时无公告。");
            }
            return;
        }
        // After show, an empty error text prints nothing more; add, edit and delete print a
        // success line when the error text is empty.
        if (!announcement.getErrorInfo().equals("")) line(page, announcement.getErrorInfo());
        else if (!act.equals("show")) line(page, "操作成功。");
    }

    private void xzb(HttpServletRequest request, HttpServletResponse response, LogInOut logInOut,
                     int forumID, int level, StringBuffer page) throws DBConnectException {
        String act = ParameterUtils.getString(request, "act");
        ForumXzb xzb = new ForumXzb();
        // setOutOfDate runs on every xzb request, before posting, deleting or listing.
        xzb.setOutOfDate();
        if (act.equals("post")) {
            xzb.setForumID(forumID);
            xzb.setCookieID(logInOut.getCookieID());
            xzb.setCookieName(logInOut.getCookieName());
            xzb.setCookieMode(logInOut.getCookieMode());
            xzb.postXzb(request, response);
            line(page, xzb.getErrorInfo().equals("") ? "小字报发表成功。" : xzb.getErrorInfo());
        } else if (act.equals("delete")) {
            int id = ParameterUtils.getInt(request, "id");
            // Deletion needs an admin level and an ID found among this forum's notices; e.g. a
            // level-1 user in forum 3 sending an ID from forum 4 leaves inForum false and gets the
            // refusal. Level 2 is checked the same way.
            boolean inForum = false;
            ArrayList all = new ForumXzbFactory().getForumXzbFactory(forumID);
            // The loop visits every notice without stopping early; |= keeps inForum true once any
            // ID matches.
            for (int i = 0; i < all.size(); i++) inForum |= ((ForumXzb)all.get(i)).getXzbID() == id;
            if (level > 0 && inForum) {
                xzb.deleteXzb(id);
                line(page, "小字报已经删除。");
            } else {
                line(page, "只有版主或坛主可以删除小字报！");
            }
        } else {
            ArrayList all = new ForumXzbFactory().getForumXzbFactory(forumID);
            for (int i = 0; i < all.size(); i++) {
                ForumXzb one = (ForumXzb)all.get(i);
                line(page, one.getXzbID() + " " + one.getXzbTitle() + " " + one.getXzbAuthor() + " "
                        + one.getXzbPostAt() + " " + one.getXzbContent());
            }
        }
    }

    private void msg(HttpServletRequest request, HttpServletResponse response, LogInOut logInOut, StringBuffer page)
            throws DBConnectException, Exception {
        String act = ParameterUtils.getString(request, "act");
        int id = ParameterUtils.getInt(request, "id");
        ForumMsgFactory msgFactory = new ForumMsgFactory();
        // For cookie mode "0", setUserLogin is called and getAttribute re-reads the request into
        // logInOut, so the name, ID and mode used below come from after that call.
        if (logInOut.getCookieMode().equals("0")) {
            msgFactory.setUserLogin(request, response, logInOut);
            logInOut.getAttribute(request, response);
        }
        msgFactory.setUserName(logInOut.getCookieName());
        // The cookie ID must parse as an int; the maximum message count is set before any act
        // runs.
        msgFactory.setUserID(Integer.parseInt(logInOut.getCookieID()));
        msgFactory.setCookieMode(logInOut.getCookieMode());
        ForumStatus status = new ForumStatus();
        status.getMsgConfig();
        msgFactory.setMaxMsgNumber(status.getMaxMsgNumber());
        if (act.equals("read")) {
            ForumMsg msg = msgFactory.getMsg(id);
            // A null result from getMsg stops here, and setMsgViewed runs only for a message that
            // was found.
            if (msg == null) {
                line(page, "没有这条短消息，可能已经被删除。");
                return;
            }
            msgFactory.setMsgViewed(id);
            line(page, msg.getMsgFromName() + " -> " + msg.getMsgToName() + " " + msg.getMsgSendAt());
            line(page, msg.getMsgTitle());
            line(page, msg.getMsgMessage());
        } else if (act.equals("send")) {
            msgFactory.sendMsg(request, new User());
        } else if (act.equals("delete")) {
            String box = ParameterUtils.getString(request, "box");
            // An empty 'box' defaults to "get"; any other value is passed through as given.
            msgFactory.deleteMsg(id, box.equals("") ? "get" : box);
        } else if (act.equals("mark")) {
            msgFactory.markMsg("get");
        } else if (act.equals("friends")) {
            line(page, "好友：" + msgFactory.getFriendName());
        } else if (act.equals("addfriend")) {
            msgFactory.addFriend(request, new User());
        } else if (act.equals("delfriend")) {
            msgFactory.deleteFriend(request, new User());
        } else {
            // Any other act lists a box: "outbox" shows the "send" box and everything else the
            // "get" box, and getMsgNumber loads both counts before they are printed.
            String box = act.equals("outbox") ? "send" : "get";
            ArrayList msgs = msgFactory.getForumMsgFactory(box);
            msgFactory.getMsgNumber();
            line(page, "收件箱：" + msgFactory.getGetMsgNumber() + " 条，发件箱：" + msgFactory.getSendMsgNumber() + " 条");
            for (int i = 0; i < msgs.size(); i++) {
                ForumMsg msg = (ForumMsg)msgs.get(i);
                line(page, msg.getMsgID() + " " + msg.getMsgFromName() + " " + msg.getMsgTitle()
                        + (msg.getMsgViewed().equals("1") ? " [已读]" : " [未读]"));
            }
        }
        // Error text comes first, then delete text, then a success line for send, addfriend and
        // delfriend; "friends" ends in "s", not "friend", so it gets none.
        if (!msgFactory.getErrorInfo().equals("")) line(page, msgFactory.getErrorInfo());
        else if (!msgFactory.getDeleteInfo().equals("")) line(page, msgFactory.getDeleteInfo());
        else if (act.equals("send") || act.endsWith("friend")) line(page, "操作成功。");
    }

    private void search(HttpServletRequest request, StringBuffer page) throws DBConnectException {
        ForumStyle style = new ForumStyle();
        style.getSearchStyle();
        // The flag must be exactly "1"; any other value, empty included, closes search.
        if (!style.getSearchOpen().equals("1")) {
            line(page, "论坛搜索功能已经关闭。");
            return;
        }
        // The same ForumStyle is loaded again with getForumStyle to get the thread limit used as
        // page size.
        style.getForumStyle();
        int pageSize = Math.max(style.getMaxThreads(), 1);
        String keyword = StringUtils.toQuoteMark(ParameterUtils.getString(request, "keyword"));
        // One where clause feeds both the count and the page query, so the total matches the rows
        // paged through; the keyword, after StringUtils.toQuoteMark, sits inside single-quoted
        // LIKE patterns on title and content, and posts in forums whose privateforum is '1' are
        // left out.
        String where = " from posts where (title like '%" + keyword + "%' or content like '%" + keyword + "%')"
                + " and db not in (select id from db where privateforum='1')";
        ForumSearchFactory searchFactory = new ForumSearchFactory();
        line(page, "找到 " + searchFactory.getSearchCount("select count(*)" + where) + " 个帖子");
        // MySQL 'limit offset,count' with newest posts first; e.g. page 2 at 20 per page gives
        // limit 20,20.
        ArrayList found = searchFactory.getSearch("select db,groupid,title,postat,parentid" + where
                + " order by postat desc limit " + getOffset(request, pageSize) + "," + pageSize);
        for (int i = 0; i < found.size(); i++) {
            ForumSearch one = (ForumSearch)found.get(i);
            // A parentID of 0 marks a thread's first post, shown by its own title; replies are
            // shown with getSearchTitle behind a reply label.
            String title = one.getParentID() == 0 ? one.getTitle() : "回复：" + one.getSearchTitle();
            line(page, one.getForumID() + " " + one.getTopic() + " " + title + " " + one.getPostAt());
        }
    }

    private void online(StringBuffer page) throws DBConnectException {
        ArrayList users = OnlineUserFactory.getOnlineUserFactory(
                "select id,db,usermode,username,hidden,logintime,lastactivetime from author where online='1'");
        // Hidden users are counted but not listed, while the total includes them: 5 online with 2
        // hidden prints 3 names and reports 5 and 2.
        int hidden = 0;
        for (int i = 0; i < users.size(); i++) {
            OnlineUser user = (OnlineUser)users.get(i);
            if (user.getOnlineUserHidden().equals("1")) {
                hidden++;
            } else {
                line(page, user.getOnlineUserName() + " " + user.getOnlineUserLocation() + " " + user.getOnlineUserLoginTime());
            }
        }
        line(page, "在线 " + users.size() + " 人，其中隐身 " + hidden + " 人");
    }

    private void members(HttpServletRequest request, StringBuffer page) throws DBConnectException {
        ForumStyle style = new ForumStyle();
        style.getForumStyle();
        int pageSize = Math.max(style.getMaxThreads(), 1);
        ArrayList users;
        // 'admins=1' lists the admin team with its size from Admin; otherwise members with
        // usermode other than 0 are paged in ID order.
        if (ParameterUtils.getString(request, "admins").equals("1")) {
            line(page, "管理团队：" + new Admin().getTotalAdminNumber() + " 人");
            users = new UserFactory().getAdminFactory(getOffset(request, pageSize), pageSize);
        } else {
            users = new UserFactory().getUserFactory("select username,email,icq,qq,homepage,registertime,grade,nposts,usermode"
                    + " from author where usermode!=0 order by id limit " + getOffset(request, pageSize) + "," + pageSize);
        }
        for (int i = 0; i < users.size(); i++) {
            User user = (User)users.get(i);
            line(page, user.getUserName() + " 级别：" + user.getUserMode() + " 发帖：" + user.getAllPostNumber()
                    + " " + user.getEmail() + " " + user.getRegisterTime());
        }
    }

    private void download(HttpServletRequest request, LogInOut logInOut, StringBuffer page) throws DBConnectException {
        ForumDownload download = new ForumDownload();
        download.getForumDownload();
        line(page, download.getNowTitle() + " " + download.getNowVersion() + " " + download.getNowFunction());
        line(page, "下载次数：" + download.getForumDownloadNumber());
        String platform = ParameterUtils.getString(request, "platform");
        // Only 'windows' and 'linux' pick a file, and only then is setForumDownload called with
        // the user name and address; other values show the info lines alone.
        if (platform.equals("windows") || platform.equals("linux")) {
            String file = download.getForumDownload(platform);
            download.setForumDownload(logInOut.getCookieName(), request.getRemoteAddr());
            line(page, "下载：" + download.getNowDownload() + file);
        }
    }

    private void adminJob(String job, HttpServletRequest request, LogInOut logInOut, StringBuffer page) throws Exception {
        // With save=1 the submitted values are written before they are read back, so the page
        // shows the settings as stored after the change.
        boolean save = ParameterUtils.getString(request, "save").equals("1");
        int id = ParameterUtils.getInt(request, "id");
        if (job.equals("forum")) {
            adminForum(request, logInOut, id, page);
        } else if (job.equals("grades")) {
            ForumGradeFactory gradeFactory = new ForumGradeFactory();
            if (save) gradeFactory.setForumGrade(request);
            ArrayList grades = gradeFactory.getForumGradeFactory();
            for (int i = 0; i < grades.size(); i++) {
                ForumGrade grade = (ForumGrade)grades.get(i);
                line(page, grade.getUsermode() + " " + grade.getGrade() + " " + grade.getGradeTitle() + " "
                        + grade.getMPostMark() + " " + grade.getMName() + " " + grade.getMGraphic());
            }
        } else if (job.equals("icons")) {
            ForumIcon icon = new ForumIcon();
            // Icons, encourage and config always update the row with id 1; style uses the
            // request's id.
            if (save) icon.setForumIcon(getUpdateSql(request, "icon", 1));
            icon.getForumIcon();
            showBean(icon, page);
        } else if (job.equals("encourage")) {
            ForumEncourage encourage = new ForumEncourage();
            if (save) encourage.setForumEncourage(getUpdateSql(request, "encourage", 1));
            encourage.getRegisterEncourage();
            encourage.getLoginEncourage();
            encourage.getPostEncourage();
            encourage.getReplyEncourage();
            encourage.getDeleteEncourage();
            showBean(encourage, page);
        } else if (job.equals("config")) {
            ForumStatus status = new ForumStatus();
            if (save) status.setAllConfig(getUpdateSql(request, "config", 1));
            status.getAllConfig();
            status.getForumStatus();
            showBean(status, page);
        } else if (job.equals("style")) {
            if (save) new ForumStyle().setForumStyle(getUpdateSql(request, "style", id));
            // The style is reread through the constructor taking a column name and id, so the page
            // shows the row just saved.
            showBean(new ForumStyle("id", id), page);
        } else if (job.equals("banword")) {
            BanWord banWord = new BanWord();
            if (save) banWord.setBanWord(request);
            line(page, banWord.getBanWord());
        } else if (job.equals("noreg")) {
            NoReg noReg = new NoReg();
            if (save) noReg.setNoReg(request);
            line(page, noReg.getReserveName());
        } else if (job.equals("noregemail")) {
            NoRegEmail noRegEmail = new NoRegEmail();
            if (save) noRegEmail.setNoRegEmail(request);
            line(page, noRegEmail.getReserveMail());
        } else if (job.equals("noregip")) {
            NoRegIP noRegIP = new NoRegIP();
            if (save) noRegIP.setNoRegIP(request);
            line(page, noRegIP.getReserveIP());
        } else if (job.equals("alliance")) {
            adminAlliance(request, id, page);
        } else if (job.equals("users")) {
            adminUsers(request, page);
        } else if (job.equals("massmsg")) {
            MassMsg massMsg = new MassMsg();
            massMsg.setCookieID(logInOut.getCookieID());
            massMsg.setCookieName(logInOut.getCookieName());
            // No error text is checked for mass messages or mail, so the success line follows
            // whenever the send call returns without throwing.
            massMsg.sendMassMsg(request);
            line(page, "短消息已经发送。");
        } else if (job.equals("mail")) {
            MailMembers mailMembers = new MailMembers();
            mailMembers.setCookieID(logInOut.getCookieID());
            mailMembers.setCookieName(logInOut.getCookieName());
            mailMembers.sendMailMembers(request);
            line(page, "邮件已经发送。");
        }
    }

    // 用表单的 字段名=值 生成一行的更新语句
    private String getUpdateSql(HttpServletRequest request, String table, int id) throws DBConnectException {
        StringBuffer sql = new StringBuffer();
        // Every request parameter except do, save and id becomes a column, so a form may carry
        // only columns of the target table besides those three.
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            if (name.equals("do") || name.equals("save") || name.equals("id")) continue;
            // Names must look like identifiers: 'maxThreads' passes, while 'a=b' throws a
            // DBConnectException that doPost shows as its message.
            if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) throw new DBConnectException("字段名不正确：" + name);
            // The first column opens the statement and later ones add a comma, in the order
            // getParameterNames gives, producing for table style and id 2 the shape update style
            // set a='…',b='…' where id=2; each value goes through StringUtils.toQuoteMark before
            // being quoted.
            sql.append(sql.length() == 0 ? "update " + table + " set " : ",").append(name).append("='")
                    .append(StringUtils.toQuoteMark(ParameterUtils.getString(request, name))).append("'");
        }
        // A form holding only do, save and id fails here instead of yielding an update with no
        // columns.
        if (sql.length() == 0) throw new DBConnectException("没有要保存的设置。");
        return sql.append(" where id=").append(id).toString();
    }

    // 列出组件读到的每一项设置
    private void showBean(Object bean, StringBuffer page) throws Exception {
        // getDeclaredMethods covers the bean's own class only, not inherited getters, and returns
        // methods in no particular order, so they are sorted by name for stable output.
        Method[] methods = bean.getClass().getDeclaredMethods();
        Arrays.sort(methods, new Comparator<Method>() {
            public int compare(Method a, Method b) {
                return a.getName().compareTo(b.getName());
            }
        });
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            // Every public, no-argument, non-void method whose name starts with get is invoked,
            // whatever else it does, and printed as its name without 'get', e.g. getMaxThreads as
            // MaxThreads=value.
            if (method.getName().startsWith("get") && method.getParameterTypes().length == 0
                    && method.getReturnType() != void.class && java.lang.reflect.Modifier.isPublic(method.getModifiers())) {
                line(page, method.getName().substring(3) + "=" + method.invoke(bean, new Object[0]));
            }
        }
    }

    private void adminForum(HttpServletRequest request, LogInOut logInOut, int id, StringBuffer page) throws DBConnectException {
        String act = ParameterUtils.getString(request, "act");
        int catalogID = ParameterUtils.getInt(request, "catalogID");
        Forum forum = new Forum();
        forum.setCookieName(logInOut.getCookieName());
        // add, edit, delete and rename report through the forum's error text; any other act shows
        // the forum with the given id and returns early.
        if (act.equals("add")) {
            forum.addForum(request, catalogID);
        } else if (act.equals("edit")) {
            forum.modifyForum(request, id);
        } else if (act.equals("delete")) {
            forum.deleteForum(id);
        } else if (act.equals("rename")) {
            forum.modifyCatalogName(catalogID, ParameterUtils.getString(request, "catalogName"));
        } else {
            Forum one = new ForumFactory().getForum(id);
            line(page, one.getForumName() + " - " + one.getForumDescription() + " 分类：" + one.getCatalogID());
            line(page, "版主：" + new Admin().getForumAdmin(id));
            line(page, "html：" + one.getHtmlStat() + " LyBBS代码：" + one.getLyCodeStat() + " 保密：" + one.getPrivateForum()
                    + " 发帖：" + one.getStartNewThreads() + " 类别：" + one.getForumType());
            return;
        }
        line(page, forum.getErrorInfo().equals("") ? "操作成功。" : forum.getErrorInfo());
    }

    private void adminAlliance(HttpServletRequest request, int id, StringBuffer page) throws DBConnectException {
        String act = ParameterUtils.getString(request, "act");
        ShareForum shareForum = new ShareForum();
        // show and the default list return early; add, edit and delete fall through to the
        // error-or-success line.
        if (act.equals("show")) {
            shareForum.getShareForum(id);
            line(page, shareForum.getForumAllianceName() + " " + shareForum.getForumAllianceUrl() + " "
                    + shareForum.getForumAllianceLogo() + " " + shareForum.getForumAllianceDescription());
            return;
        } else if (act.equals("add")) {
            shareForum.addShareForum(request);
        } else if (act.equals("edit")) {
            shareForum.modifyShareForum(request, id);
        } else if (act.equals("delete")) {
            shareForum.deleteShareForum(id);
        } else {
            ArrayList alliances = ForumAllianceFactory.getForumAllianceFactory();
            for (int i = 0; i < alliances.size(); i++) {
                ForumAlliance alliance = (ForumAlliance)alliances.get(i);
                line(page, alliance.getForumAllianceID() + " " + alliance.getForumAllianceName() + " " + alliance.getForumAllianceUrl());
            }
            line(page, "共 " + new ForumAlliance().getForumAllianceNumber() + " 个联盟论坛");
            return;
        }
        line(page, shareForum.getErrorInfo().equals("") ? "操作成功。" : shareForum.getErrorInfo());
    }

    private void adminUsers(HttpServletRequest request, StringBuffer page) throws Exception {
        String act = ParameterUtils.getString(request, "act");
        String type = ParameterUtils.getString(request, "type");
        UserManager userManager = new UserManager();
        // Every act works on the user named by the 'username' parameter, set before the branch.
        userManager.setUserName(ParameterUtils.getString(request, "username"));
        if (act.equals("show")) {
            userManager.getUserStats();
            showBean(userManager, page);
        } else if (act.equals("edit")) {
            userManager.modifyUser(request);
        } else if (act.equals("delete")) {
            userManager.deleteUser();
        } else if (act.equals("ban")) {
            userManager.banUser();
        } else if (act.equals("msgcount")) {
            line(page, "短消息：" + userManager.getTotalMsgNumber(type) + " 条");
        } else if (act.equals("deletemsg")) {
            userManager.deleteMsg(type);
        } else if (act.equals("prune")) {
            // Prunes members with usermode 1, no posts and no activity for longer than 'days'
            // days; e.g. 30 days is 2592000 seconds, and the int product wraps for days above
            // 24855. The count uses the same where clause and runs just before the delete, so it
            // reports the rows matched at that moment.
            String where = " from author where usermode=1 and nposts=0 and (UNIX_TIMESTAMP(now())-UNIX_TIMESTAMP(lastactivetime))>"
                    + ParameterUtils.getInt(request, "days") * 86400;
            line(page, "删除了 " + userManager.getDelUserNumber("select count(*)" + where) + " 个会员");
            userManager.deleteAll("delete" + where);
        } else {
            ForumStyle style = new ForumStyle();
            style.getForumStyle();
            // The default act pages through members in ID order with the thread limit as page
            // size, then prints all user names for the same page.
            int pageSize = Math.max(style.getMaxThreads(), 1);
            ArrayList users = userManager.getUserManagerResultVector(
                    "select username,email,lastactivetime,nposts,visittimes from author where usermode!=0 order by id",
                    getOffset(request, pageSize), pageSize);
            for (int i = 0; i < users.size(); i++) {
                UserManagerResult user = (UserManagerResult)users.get(i);
                line(page, user.getUserName() + " " + user.getEmail() + " " + user.getLastActiveTime()
                        + " 发帖：" + user.getNPosts() + " 来访：" + user.getVisitTimes());
            }
            line(page, "会员：" + userManager.getAllUserName(getOffset(request, pageSize), pageSize));
            return;
        }
        // show and msgcount only report; the other acts print their error text or a success line.
        if (!userManager.getErrorInfo().equals("")) line(page, userManager.getErrorInfo());
        else if (!act.equals("show") && !act.equals("msgcount")) line(page, "操作成功。");
    }
}
