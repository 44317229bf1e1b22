/*
 * Caches settings from the database's style table in one object, so pages can read them through
 * plain getters after a loader call. Each loader opens its own DBConnect, runs one select, and
 * copies the columns of the first matching row into fields by position. Most loaders read the row
 * flagged adminselected='1'. getGlobalForumStyle reads a row by id, and the two-argument
 * constructor reads a row by any named column. Loaders fill different, partly overlapping sets of
 * fields, so a getter returns its field's initial value until a loader covering it has found a
 * row. Database failures reach the caller as DBConnectException carrying the original message.
 */
package com.lannotro.forum;

import com.lannotro.db.mysql.DBConnect;
import com.lannotro.db.mysql.DBConnectException;

/**
 * An instance keeps state across calls: fields hold whatever the last loader wrote, and a loader
 * that finds no row leaves every field untouched instead of resetting it.
 */
public class ForumStyle {

	/**
	 * Set only by getStyleID, to the id it returns; stays 0 until that method completes on this
	 * instance.
	 */
	private int storeStyleId = 0;
	/**
	 * Written by getGlobalForumStyle and the column constructor; the other ints in this block come
	 * from getRegisterStyle (lengths, lines and sizes) or getAdminSelected (infosOpen, maxUpload),
	 * and the column constructor also fills all of them.
	 */
	private int memberGone = 0;
	private int maxInsLength = 0;
	private int maxInsLine = 0;
	private int maxSignLength = 0;
	private int maxSignLine = 0;
	private int defaultHeight = 0;
	private int defaultWidth = 0;
	private int maxPostIconHeight = 0;
	private int maxPostIconWidth = 0;
	private int infosOpen = 0;
	private int maxUpload = 0;

	/**
	 * Strings in this block come from getAdminSelected and getRegisterStyle, except quickStyleId
	 * and quickStyleTitle, which only getQuickStyle builds.
	 */
	private String newMsgPop = "";
	private String onlineView = "";
	private String showSkin = "";
	private String regAccess = "";
	private String advPost = "";
	/**
	 * Comma-terminated list that getQuickStyle appends to and never clears, so a second call on
	 * the same instance repeats every id after the first set.
	 */
	private String quickStyleId = "";
	/**
	 * Parallel to quickStyleId: the n-th title here belongs to the n-th id there, both in the same
	 * row order.
	 */
	private String quickStyleTitle = "";
	private String editJhmpSelf = "";
	private String editUserTitleSelf = "";
	private String sendWelcomeMessage = "";
	private String arrowAvaUpload = "";
	private String xzbOpen = "";

	/**
	 * Block filled by getForumStyle, except searchOpen, which getSearchStyle fills; the "0"
	 * defaults on refreshForum, arrowUserDel and searchOpen are what callers see when those
	 * loaders find no admin-selected row.
	 */
	private int autoFreshTime = 0;
	private int maxThreads = 0;
	private int maxTopics = 0;
	private int hotTopicMark = 0;
	private int hotPollMark = 0;
	private int newMarkTime = 0;
	private int maxTopTopic = 0;
	private String refreshForum = "0";
	private String arrowUserDel = "0";
	private String sortPostIconShow = "";
	private String dispQuickReply = "";
	private String allowAttachment = "";
	private String arrawPostFontSize = "";
	private String arrawPostPic = "";
	private String arrowUpload = "";
	private String arrawSignFontSize = "";
	private String arrawSignPic = "";
	private String searchOpen = "0";

	/**
	 * Block filled by getGlobalForumStyle; announceMove starts as "1" rather than "" and keeps
	 * that value when no style row matches.
	 */
	private String announceMove = "1";
	private String lbBody = "";
	private String menuFontColor = "";
	private String menuBackGround = "";
	private String menuBackPic = "";
	private String titleBorder = "";
	private String font = "";
	private String lastPostFontColor = "";
	private String fontHighLight = "";
	private String posterNameFont = "";
	private String posterNameColor = "";
	private String memGlow = "";
	private String adminNameColor = "";
	private String adminGlow = "";
	private String smoNameColor = "";
	private String smoGlow = "";
	private String teamNameColor = "";
	private String teamGlow = "";
	private String banGlow = "";
	private String fontColorMisc = "";
	private String miscBackOne = "";
	private String miscBackTwo = "";
	private String otherBackPic = "";
	private String otherBackPic1 = "";
	private String catBack = "";
	private String catBackPic = "";
	private String catFontColor = "";
	private String tableBorderColor = "";
	private String tableWidth = "";
	private String titleColor = "";
	private String titleFontColor = "";
	private String forumColorOne = "";
	private String forumColorTwo = "";
	private String forumFontColor = "";
	private String postColorOne = "";
	private String postColorTwo = "";
	private String postFontColorOne = "";
	private String postFontColorTwo = "";
	private String boardLogo = "";
	private String dispView = "";
	/**
	 * Fields from here to titleFont are written only by the column constructor, so on an instance
	 * made with the no-argument constructor they keep these defaults whichever other loaders run.
	 */
	private int defaultSmileHeight = 0;
	private int defaultSmileWidth = 0;
	private int banFreshTime = 0;
	private int cinoption = 0;
	private int imageViewNumber = 0;
	private int linesPerPage = 0;
	private int logDelMax = 0;
	private int maxDelOneDay = 0;
	private int maxListPost = 0;
	private int maxPollItem = 0;
	private int maxPostReport = 0;
	private int maxSavePost = 0;
	private int maxSmail = 0;
	private int newRefers = 0;
	private int paraSpace = 0;
	private int timeToShow = 0;
	private int wordSpace = 0;
	private String look = "";
	private String moveTopicName = "";
	private String noSelf = "";
	private String pageChange = "";
	private String pvtIP = "";
	private String quoteMode = "";
	private String smoCanSeeIP = "";
	private String sortAllTopic = "";
	private String statsOpen = "";
	private String titleBack = "";
	private String titleFont = "";

	/**
	 * Leaves every field at its initial value; getStyleID and the loaders populate it afterwards.
	 */
	public ForumStyle() {
	}

	/**
	 * Fills the visual fields and memberGone from the style row with the given id. If no row has
	 * that id, nothing changes.
	 */
	public void getGlobalForumStyle(int styleId) throws DBConnectException {
		DBConnect dbc = null;
		try {
			dbc = new DBConnect();
			dbc.executeQuery(
					"select announcemove,lbbody,menufontcolor,menubackground,menubackpic,titleborder,font,lastpostfontcolor,fonthighlight,posternamefont,posternamecolor,memglow,adminnamecolor,adminglow,smonamecolor,smoglow,teamnamecolor,teamglow,banglow,fontcolormisc,miscbackone,miscbacktwo,otherbackpic,otherbackpic1,catback,catbackpic,catfontcolor,tablebordercolor,tablewidth,titlecolor,titlefontcolor,forumcolorone,forumcolortwo,forumfontcolor,postcolorone,postcolortwo,postfontcolorone,postfontcolortwo,boardlogo,membergone,dispview from style where id=" + styleId);
			// Only the first row is read; the id is expected to select at most one.
			if (dbc.next()) {
				announceMove = dbc.getString(1);
				lbBody = dbc.getString(2);
				menuFontColor = dbc.getString(3);
				menuBackGround = dbc.getString(4);
				menuBackPic = dbc.getString(5);
				titleBorder = dbc.getString(6);
				font = dbc.getString(7);
				lastPostFontColor = dbc.getString(8);
				fontHighLight = dbc.getString(9);
				posterNameFont = dbc.getString(10);
				posterNameColor = dbc.getString(11);
				memGlow = dbc.getString(12);
				adminNameColor = dbc.getString(13);
				adminGlow = dbc.getString(14);
				smoNameColor = dbc.getString(15);
				smoGlow = dbc.getString(16);
				teamNameColor = dbc.getString(17);
				teamGlow = dbc.getString(18);
				banGlow = dbc.getString(19);
				fontColorMisc = dbc.getString(20);
				miscBackOne = dbc.getString(21);
				miscBackTwo = dbc.getString(22);
				otherBackPic = dbc.getString(23);
				otherBackPic1 = dbc.getString(24);
				catBack = dbc.getString(25);
				catBackPic = dbc.getString(26);
				catFontColor = dbc.getString(27);
				tableBorderColor = dbc.getString(28);
				tableWidth = dbc.getString(29);
				titleColor = dbc.getString(30);
				titleFontColor = dbc.getString(31);
				forumColorOne = dbc.getString(32);
				forumColorTwo = dbc.getString(33);
				forumFontColor = dbc.getString(34);
				postColorOne = dbc.getString(35);
				postColorTwo = dbc.getString(36);
				postFontColorOne = dbc.getString(37);
				postFontColorTwo = dbc.getString(38);
				boardLogo = dbc.getString(39);
				// Column 40 is read with getInt because memberGone is an int field; every other
				// column in this query is read as a string.
				memberGone = dbc.getInt(40);
				dispView = dbc.getString(41);
			}
			dbc.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			// Runs on both the normal and the error path, so the connection is closed even when
			// the query throws.
			if (dbc != null) dbc.close();
		}
	}

	/**
	 * Builds an instance from the first style row whose named column equals value. It loads all
	 * 107 columns, so this is the only path that fills every field.
	 */
	public ForumStyle(String columnName, int value) throws DBConnectException {
		DBConnect dbc = null;
		try {
			// The name is checked before any connection is opened; a rejected name throws
			// IllegalArgumentException, and the catch below turns it into a DBConnectException
			// with the message "Invalid column name: " plus the name.
			if (!isColumnName(columnName)) {
				throw new IllegalArgumentException("Invalid column name: " + columnName);
			}
			dbc = new DBConnect();
			// The int value is written inside single quotes, so the comparison uses its decimal
			// text; for example, column id with value 3 gives where id='3'.
			dbc.executeQuery(
					"select adminglow,adminnamecolor,advpost,allowattachment,announcemove,arrawpostfontsize,arrawpostpic,arrawsignfontsize,arrawsignpic,arrowavaupload,arrowupload,arrowuserdel,autofreshtime,banfreshtime,banglow,boardlogo,catback,catbackpic,catfontcolor,cinoption,defaultheight,defaultsmileheight,defaultsmilewidth,defaultwidth,dispquickreply,dispview,editjhmpself,editusertitleself,font,fontcolormisc,fonthighlight,forumcolorone,forumcolortwo,forumfontcolor,hotpollmark,hottopicmark,infosopen,imageviewnumber,lastpostfontcolor,lbbody,linesperpage,logdelmax,look,maxdeloneday,maxinslegth,maxinsline,maxlistpost,maxpollitem,maxposticonheight,maxposticonwidth,maxpostreport,maxsavepost,maxsignlegth,maxsignline,maxsmail,maxthreads,maxtopics,maxtoptopic,maxupload,membergone,memglow,menubackground,menubackpic,menufontcolor,miscbackone,miscbacktwo,movetopicname,newmarktime,newmsgpop,newrefers,noself,onlineview,otherbackpic,otherbackpic1,pagechange,paraspace,postcolorone,postcolortwo,posternamecolor,posternamefont,postfontcolorone,postfontcolortwo,pvtip,quotemode,refreshforum,regaccess,searchopen,sendwelcomemessage,showskin,smocanseeip,smoglow,smonamecolor,sortalltopic,sortposticonshow,statsopen,tablebordercolor,tablewidth,teamglow,teamnamecolor,timetoshow,titleback,titleborder,titlecolor,titlefont,titlefontcolor,wordspace,xzbopen from style where "
							+ columnName + "='" + value + "'");
			// Indexes 1 to 107 follow the select list, which is mostly alphabetical. infosopen
			// sits before imageviewnumber, so indexes 37 and 38 follow that order rather than the
			// alphabet.
			if (dbc.next()) {
				adminGlow = dbc.getString(1);
				adminNameColor = dbc.getString(2);
				advPost = dbc.getString(3);
				allowAttachment = dbc.getString(4);
				announceMove = dbc.getString(5);
				arrawPostFontSize = dbc.getString(6);
				arrawPostPic = dbc.getString(7);
				arrawSignFontSize = dbc.getString(8);
				arrawSignPic = dbc.getString(9);
				arrowAvaUpload = dbc.getString(10);
				arrowUpload = dbc.getString(11);
				arrowUserDel = dbc.getString(12);
				autoFreshTime = dbc.getInt(13);
				banFreshTime = dbc.getInt(14);
				banGlow = dbc.getString(15);
				boardLogo = dbc.getString(16);
				catBack = dbc.getString(17);
				catBackPic = dbc.getString(18);
				catFontColor = dbc.getString(19);
				// cinoption is read as an int here; getCinoption serves it, and no other loader
				// sets it.
				cinoption = dbc.getInt(20);
				defaultHeight = dbc.getInt(21);
				defaultSmileHeight = dbc.getInt(22);
				defaultSmileWidth = dbc.getInt(23);
				defaultWidth = dbc.getInt(24);
				dispQuickReply = dbc.getString(25);
				dispView = dbc.getString(26);
				editJhmpSelf = dbc.getString(27);
				editUserTitleSelf = dbc.getString(28);
				font = dbc.getString(29);
				fontColorMisc = dbc.getString(30);
				fontHighLight = dbc.getString(31);
				forumColorOne = dbc.getString(32);
				forumColorTwo = dbc.getString(33);
				forumFontColor = dbc.getString(34);
				hotPollMark = dbc.getInt(35);
				hotTopicMark = dbc.getInt(36);
				infosOpen = dbc.getInt(37);
				imageViewNumber = dbc.getInt(38);
				lastPostFontColor = dbc.getString(39);
				lbBody = dbc.getString(40);
				linesPerPage = dbc.getInt(41);
				logDelMax = dbc.getInt(42);
				look = dbc.getString(43);
				maxDelOneDay = dbc.getInt(44);
				maxInsLength = dbc.getInt(45);
				maxInsLine = dbc.getInt(46);
				maxListPost = dbc.getInt(47);
				maxPollItem = dbc.getInt(48);
				maxPostIconHeight = dbc.getInt(49);
				maxPostIconWidth = dbc.getInt(50);
				maxPostReport = dbc.getInt(51);
				maxSavePost = dbc.getInt(52);
				maxSignLength = dbc.getInt(53);
				maxSignLine = dbc.getInt(54);
				maxSmail = dbc.getInt(55);
				maxThreads = dbc.getInt(56);
				maxTopics = dbc.getInt(57);
				maxTopTopic = dbc.getInt(58);
				maxUpload = dbc.getInt(59);
				memberGone = dbc.getInt(60);
				memGlow = dbc.getString(61);
				menuBackGround = dbc.getString(62);
				menuBackPic = dbc.getString(63);
				menuFontColor = dbc.getString(64);
				miscBackOne = dbc.getString(65);
				miscBackTwo = dbc.getString(66);
				moveTopicName = dbc.getString(67);
				newMarkTime = dbc.getInt(68);
				newMsgPop = dbc.getString(69);
				newRefers = dbc.getInt(70);
				noSelf = dbc.getString(71);
				onlineView = dbc.getString(72);
				otherBackPic = dbc.getString(73);
				otherBackPic1 = dbc.getString(74);
				pageChange = dbc.getString(75);
				paraSpace = dbc.getInt(76);
				postColorOne = dbc.getString(77);
				postColorTwo = dbc.getString(78);
				posterNameColor = dbc.getString(79);
				posterNameFont = dbc.getString(80);
				postFontColorOne = dbc.getString(81);
				postFontColorTwo = dbc.getString(82);
				pvtIP = dbc.getString(83);
				quoteMode = dbc.getString(84);
				refreshForum = dbc.getString(85);
				regAccess = dbc.getString(86);
				searchOpen = dbc.getString(87);
				sendWelcomeMessage = dbc.getString(88);
				showSkin = dbc.getString(89);
				smoCanSeeIP = dbc.getString(90);
				smoGlow = dbc.getString(91);
				smoNameColor = dbc.getString(92);
				sortAllTopic = dbc.getString(93);
				sortPostIconShow = dbc.getString(94);
				statsOpen = dbc.getString(95);
				tableBorderColor = dbc.getString(96);
				tableWidth = dbc.getString(97);
				teamGlow = dbc.getString(98);
				teamNameColor = dbc.getString(99);
				timeToShow = dbc.getInt(100);
				titleBack = dbc.getString(101);
				titleBorder = dbc.getString(102);
				titleColor = dbc.getString(103);
				titleFont = dbc.getString(104);
				titleFontColor = dbc.getString(105);
				wordSpace = dbc.getInt(106);
				xzbOpen = dbc.getString(107);
			}
			dbc.close();
		} catch (Exception e) {
			// Catches the IllegalArgumentException from the name check as well as database errors,
			// so callers only need to handle DBConnectException.
			throw new DBConnectException(e.getMessage());
		} finally {
			if (dbc != null) dbc.close();
		}
	}

	/**
	 * Accepts a letter or underscore followed only by letters, digits or underscores; matches
	 * tests the whole string, so "adminselected" and "db" pass while "", "1id" and "id desc" fail.
	 * A null name returns false without calling matches.
	 */
	private static boolean isColumnName(String name) {
		return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
	}

	/**
	 * Resolves the style id. A nonzero styleId is kept as given. Otherwise, when db is nonzero, it
	 * uses the first row whose db column equals db, then the admin-selected row, then 1. For
	 * example, db=5 and styleId=0 with no row for db 5 leave styleId at 0. The admin-selected
	 * lookup then runs, and if it also finds no row, the result is 1.
	 */
	public int getStyleID(int db, int styleId) throws DBConnectException {
		DBConnect dbc = null;
		try {
			dbc = new DBConnect();
			// Runs only when the caller has not chosen a style; a nonzero styleId skips both
			// queries, although a connection is still opened.
			if (db != 0 && styleId == 0) {
				dbc.executeQuery("select id from style where db=" + db);
				if (dbc.next()) {
					styleId = dbc.getInt(1);
				}
			}
			// Reached both when db was 0 and when the db lookup found no row, so the fallback
			// chain continues past a lookup that found nothing.
			if (styleId == 0) {
				dbc.executeQuery("select id from style where adminselected='1'");
				if (dbc.next()) {
					styleId = dbc.getInt(1);
				}
				else {
					// Last-resort id, used when no style is flagged adminselected; no query here
					// checks that a row with id 1 exists.
					styleId = 1;
				}
			}
			dbc.close();
			// Assigned only after the lookups succeed, so a failed call leaves the previously
			// stored id in place.
			storeStyleId = styleId;
			return styleId;
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		} finally {
			if (dbc != null) dbc.close();
		}
	}

	/**
	 * Loads posting, upload and display switches from the admin-selected row. It uses the
	 * DBConnect constructor that takes the statement, then executeQuery with no argument.
	 */
	public void getAdminSelected() throws DBConnectException {
		try {
			DBConnect dbc = new DBConnect(
					"select advpost,allowattachment,arrawpostfontsize,arrawpostpic,arrawsignfontsize,arrawsignpic,arrowupload,dispquickreply,infosopen,maxupload,newmsgpop,onlineview,regaccess,showskin,xzbopen from style where adminselected='1'");
			dbc.executeQuery();
			if (dbc.next()) {
				advPost = dbc.getString(1);
				allowAttachment = dbc.getString(2);
				arrawPostFontSize = dbc.getString(3);
				arrawPostPic = dbc.getString(4);
				arrawSignFontSize = dbc.getString(5);
				arrawSignPic = dbc.getString(6);
				arrowUpload = dbc.getString(7);
				dispQuickReply = dbc.getString(8);
				// infosOpen and maxUpload are the only ints in this query; the other thirteen
				// columns are read as strings.
				infosOpen = dbc.getInt(9);
				maxUpload = dbc.getInt(10);
				newMsgPop = dbc.getString(11);
				onlineView = dbc.getString(12);
				regAccess = dbc.getString(13);
				showSkin = dbc.getString(14);
				xzbOpen = dbc.getString(15);
			}
			dbc.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Sets only searchOpen. Without an admin-selected row, the field keeps its "0" default or
	 * whatever an earlier loader wrote.
	 */
	public void getSearchStyle() throws DBConnectException {
		try {
			DBConnect dbc = new DBConnect("select searchopen from style where adminselected='1'");
			dbc.executeQuery();
			if (dbc.next()) {
				searchOpen = dbc.getString(1);
			}
			dbc.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Builds two parallel comma-terminated lists over every style row, admin-selected rows first
	 * and then by ascending id. For example, rows id 1 "Blue" and id 2 "Red", with 2 selected,
	 * give "2,1," and "Red,Blue,". With no rows, both fields stay as they were.
	 */
	public void getQuickStyle() throws DBConnectException {
		try {
			DBConnect dbc = new DBConnect("select id,title from style order by adminselected desc,id");
			dbc.executeQuery();
			while (dbc.next()) {
				// Appends to the current value instead of replacing it, which is why repeated
				// calls accumulate entries.
				quickStyleId = quickStyleId + dbc.getString(1) + ",";
				quickStyleTitle = quickStyleTitle + dbc.getString(2) + ",";
			}
			dbc.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Loads profile and registration limits from the admin-selected row; columns 3 to 6 and 8 to
	 * 11 are ints, and the rest are strings.
	 */
	public void getRegisterStyle() throws DBConnectException {
		try {
			DBConnect dbc = new DBConnect(
					"select editjhmpself,editusertitleself,maxinslegth,maxinsline,maxsignlegth,maxsignline,sendwelcomemessage,defaultheight,defaultwidth,maxposticonheight,maxposticonwidth,arrowavaupload from style where adminselected='1'");
			dbc.executeQuery();
			if (dbc.next()) {
				editJhmpSelf = dbc.getString(1);
				editUserTitleSelf = dbc.getString(2);
				maxInsLength = dbc.getInt(3);
				maxInsLine = dbc.getInt(4);
				maxSignLength = dbc.getInt(5);
				maxSignLine = dbc.getInt(6);
				sendWelcomeMessage = dbc.getString(7);
				defaultHeight = dbc.getInt(8);
				defaultWidth = dbc.getInt(9);
				maxPostIconHeight = dbc.getInt(10);
				maxPostIconWidth = dbc.getInt(11);
				arrowAvaUpload = dbc.getString(12);
			}
			dbc.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Loads list-page settings from the admin-selected row; refreshForum and arrowUserDel keep
	 * their "0" defaults when no row matches.
	 */
	public void getForumStyle() throws DBConnectException {
		try {
			DBConnect dbc = new DBConnect(
					"select refreshforum,autofreshtime,maxthreads,maxtopics,hottopicmark,hotpollmark,newmarktime,maxtoptopic,arrowuserdel,sortposticonshow from style where adminselected='1'");
			dbc.executeQuery();
			if (dbc.next()) {
				refreshForum = dbc.getString(1);
				autoFreshTime = dbc.getInt(2);
				maxThreads = dbc.getInt(3);
				maxTopics = dbc.getInt(4);
				hotTopicMark = dbc.getInt(5);
				hotPollMark = dbc.getInt(6);
				newMarkTime = dbc.getInt(7);
				maxTopTopic = dbc.getInt(8);
				arrowUserDel = dbc.getString(9);
				sortPostIconShow = dbc.getString(10);
			}
			dbc.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Runs the given statement through executeUpdate without changing its text, so the caller
	 * supplies the whole statement. No field of this object changes, so values loaded earlier
	 * reflect the table only as it was before this update, until a loader runs again.
	 */
	public void setForumStyle(String sql) throws DBConnectException {
		try {
			DBConnect dbc = new DBConnect(sql);
			dbc.executeUpdate();
			dbc.close();
		} catch (Exception e) {
			throw new DBConnectException(e.getMessage());
		}
	}

	/**
	 * Returns 0 until getStyleID has completed at least once on this instance.
	 */
	public int getStoreStyleID() {
		return storeStyleId;
	}

	/**
	 * Returns the list accumulated by getQuickStyle: empty before it runs, and ending in a comma
	 * once any row has been read.
	 */
	public String getQuickStyleID() {
		return quickStyleId;
	}

	public String getQuickStyleTitle() {
		return quickStyleTitle;
	}

	/**
	 * Returns "1" unless getGlobalForumStyle or the column constructor found a row.
	 */
	public String getAnnounceMove() {
		return announceMove;
	}

	public String getLbBody() {
		return lbBody;
	}

	public String getMenuFontColor() {
		return menuFontColor;
	}

	public String getMenuBackGround() {
		return menuBackGround;
	}

	public String getMenuBackPic() {
		return menuBackPic;
	}

	public String getTitleBorder() {
		return titleBorder;
	}

	public String getFont() {
		return font;
	}

	public String getLastPostFontColor() {
		return lastPostFontColor;
	}

	public String getFontHighLight() {
		return fontHighLight;
	}

	public String getPosterNameFont() {
		return posterNameFont;
	}

	public String getPosterNameColor() {
		return posterNameColor;
	}

	public String getMemGlow() {
		return memGlow;
	}

	public String getAdminNameColor() {
		return adminNameColor;
	}

	public String getAdminGlow() {
		return adminGlow;
	}

	public String getSmoNameColor() {
		return smoNameColor;
	}

	public String getSmoGlow() {
		return smoGlow;
	}

	public String getTeamNameColor() {
		return teamNameColor;
	}

	public String getTeamGlow() {
		return teamGlow;
	}

	public String getBanGlow() {
		return banGlow;
	}

	public String getFontColorMisc() {
		return fontColorMisc;
	}

	public String getMiscBackOne() {
		return miscBackOne;
	}

	public String getMiscBackTwo() {
		return miscBackTwo;
	}

	public String getOtherBackPic() {
		return otherBackPic;
	}

	public String getOtherBackPic1() {
		return otherBackPic1;
	}

	public String getCatBack() {
		return catBack;
	}

	public String getCatBackPic() {
		return catBackPic;
	}

	public String getCatFontColor() {
		return catFontColor;
	}

	public String getTableBorderColor() {
		return tableBorderColor;
	}

	public String getTableWidth() {
		return tableWidth;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public String getTitleFontColor() {
		return titleFontColor;
	}

	public String getForumColorOne() {
		return forumColorOne;
	}

	public String getForumColorTwo() {
		return forumColorTwo;
	}

	public String getForumFontColor() {
		return forumFontColor;
	}

	public String getPostColorOne() {
		return postColorOne;
	}

	public String getPostColorTwo() {
		return postColorTwo;
	}

	public String getPostFontColorOne() {
		return postFontColorOne;
	}

	public String getPostFontColorTwo() {
		return postFontColorTwo;
	}

	public String getBoardLogo() {
		return boardLogo;
	}

	/**
	 * memberGone is the only int among the values getGlobalForumStyle loads.
	 */
	public int getMemberGone() {
		return memberGone;
	}

	public String getDispView() {
		return dispView;
	}

	/**
	 * Getters from here to getXzbOpen serve values loaded by getAdminSelected, getRegisterStyle,
	 * getForumStyle or getSearchStyle, each of which the column constructor also fills.
	 */
	public String getNewMsgPop() {
		return newMsgPop;
	}

	public String getOnlineView() {
		return onlineView;
	}

	public String getShowSkin() {
		return showSkin;
	}

	public String getRegAccess() {
		return regAccess;
	}

	public String getEditJhmpSelf() {
		return editJhmpSelf;
	}

	public String getEditUserTitleSelf() {
		return editUserTitleSelf;
	}

	public int getMaxInsLength() {
		return maxInsLength;
	}

	public int getMaxInsLine() {
		return maxInsLine;
	}

	public int getMaxSignLength() {
		return maxSignLength;
	}

	public int getMaxSignLine() {
		return maxSignLine;
	}

	public String getSendWelcomeMessage() {
		return sendWelcomeMessage;
	}

	public int getDefaultHeight() {
		return defaultHeight;
	}

	public int getDefaultWidth() {
		return defaultWidth;
	}

	public int getMaxPostIconHeight() {
		return maxPostIconHeight;
	}

	public int getMaxPostIconWidth() {
		return maxPostIconWidth;
	}

	public String getArrowAvaUpload() {
		return arrowAvaUpload;
	}

	public String getAdvPost() {
		return advPost;
	}

	public int getInfosOpen() {
		return infosOpen;
	}

	public String getSearchOpen() {
		return searchOpen;
	}

	public int getAutoFreshTime() {
		return autoFreshTime;
	}

	public int getMaxThreads() {
		return maxThreads;
	}

	public int getMaxTopics() {
		return maxTopics;
	}

	public int getHotTopicMark() {
		return hotTopicMark;
	}

	public int getHotPollMark() {
		return hotPollMark;
	}

	public int getNewMarkTime() {
		return newMarkTime;
	}

	public int getMaxTopTopic() {
		return maxTopTopic;
	}

	public String getRefreshForum() {
		return refreshForum;
	}

	public String getArrowUserDel() {
		return arrowUserDel;
	}

	public String getSortPostIconShow() {
		return sortPostIconShow;
	}

	public String getDispQuickReply() {
		return dispQuickReply;
	}

	public int getMaxUpload() {
		return maxUpload;
	}

	public String getAllowAttachment() {
		return allowAttachment;
	}

	public String getArrawPostFontSize() {
		return arrawPostFontSize;
	}

	public String getArrawPostPic() {
		return arrawPostPic;
	}

	public String getArrowUpload() {
		return arrowUpload;
	}

	public String getArrawSignFontSize() {
		return arrawSignFontSize;
	}

	public String getArrawSignPic() {
		return arrawSignPic;
	}

	public String getXzbOpen() {
		return xzbOpen;
	}

	/**
	 * Getters from here to the end return fields that only the column constructor writes, so they
	 * return 0 or "" on any instance made with the no-argument constructor.
	 */
	public int getDefaultSmileHeight() {
		return defaultSmileHeight;
	}

	public int getDefaultSmileWidth() {
		return defaultSmileWidth;
	}

	public int getBanFreshTime() {
		return banFreshTime;
	}

	public int getCinoption() {
		return cinoption;
	}

	public int getImageViewNumber() {
		return imageViewNumber;
	}

	public int getLinesPerPage() {
		return linesPerPage;
	}

	public int getLogDelMax() {
		return logDelMax;
	}

	public int getMaxDelOneDay() {
		return maxDelOneDay;
	}

	public int getMaxListPost() {
		return maxListPost;
	}

	public int getMaxPollItem() {
		return maxPollItem;
	}

	public int getMaxPostReport() {
		return maxPostReport;
	}

	public int getMaxSavePost() {
		return maxSavePost;
	}

	public int getMaxSmail() {
		return maxSmail;
	}

	public int getNewRefers() {
		return newRefers;
	}

	public int getParaSpace() {
		return paraSpace;
	}

	public int getTimeToShow() {
		return timeToShow;
	}

	public int getWordSpace() {
		return wordSpace;
	}

	public String getLook() {
		return look;
	}

	public String getMoveTopicName() {
		return moveTopicName;
	}

	public String getNoSelf() {
		return noSelf;
	}

	public String getPageChange() {
		return pageChange;
	}

	public String getPvtIP() {
		return pvtIP;
	}

	public String getQuoteMode() {
		return quoteMode;
	}

	public String getSmoCanSeeIP() {
		return smoCanSeeIP;
	}

	public String getSortAllTopic() {
		return sortAllTopic;
	}

	public String getStatsOpen() {
		return statsOpen;
	}

	public String getTitleBack() {
		return titleBack;
	}

	/**
	 * Returns the titlefont column of the row the column constructor matched, or "" when it
	 * matched none.
	 */
	public String getTitleFont() {
		return titleFont;
	}
}
