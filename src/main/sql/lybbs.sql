-- LyBBS database schema (MariaDB). Every table is dropped and made anew, then seeded.
SET NAMES utf8mb4;

DROP TABLE IF EXISTS forum;
DROP TABLE IF EXISTS db;
DROP TABLE IF EXISTS posts;
DROP TABLE IF EXISTS author;
DROP TABLE IF EXISTS admin;
DROP TABLE IF EXISTS announcement;
DROP TABLE IF EXISTS xzb;
DROP TABLE IF EXISTS webqq;
DROP TABLE IF EXISTS friend;
DROP TABLE IF EXISTS vote;
DROP TABLE IF EXISTS voterecord;
DROP TABLE IF EXISTS uploadinfo;
DROP TABLE IF EXISTS allowprivate;
DROP TABLE IF EXISTS moneyhiddeninfo;
DROP TABLE IF EXISTS allianceforum;
DROP TABLE IF EXISTS banword;
DROP TABLE IF EXISTS reservename;
DROP TABLE IF EXISTS reservemail;
DROP TABLE IF EXISTS banip;
DROP TABLE IF EXISTS grade;
DROP TABLE IF EXISTS icon;
DROP TABLE IF EXISTS encourage;
DROP TABLE IF EXISTS config;
DROP TABLE IF EXISTS style;
DROP TABLE IF EXISTS boardstatus;
DROP TABLE IF EXISTS boardupdate;
DROP TABLE IF EXISTS boarddownload;

CREATE TABLE forum (
  id int NOT NULL AUTO_INCREMENT,
  forumname varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE db (
  id int NOT NULL AUTO_INCREMENT,
  forum int NOT NULL DEFAULT 0,
  dbname varchar(255) NOT NULL DEFAULT '',
  dbdescription text NOT NULL DEFAULT '',
  htmlstat char(1) NOT NULL DEFAULT '0',
  lycodestat char(1) NOT NULL DEFAULT '0',
  privateforum char(1) NOT NULL DEFAULT '0',
  dbpassword varchar(255) NOT NULL DEFAULT '',
  indexforum char(1) NOT NULL DEFAULT '0',
  startnewthreads varchar(255) NOT NULL DEFAULT '',
  ratings char(1) NOT NULL DEFAULT '0',
  dbgraphic varchar(255) NOT NULL DEFAULT '',
  teamlogo varchar(255) NOT NULL DEFAULT '',
  teamurl varchar(255) NOT NULL DEFAULT '',
  forumType varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE posts (
  id int NOT NULL AUTO_INCREMENT,
  db int NOT NULL DEFAULT 0,
  groupid int NOT NULL DEFAULT 0,
  parentid int NOT NULL DEFAULT 0,
  orderby int NOT NULL DEFAULT 0,
  authorid int NOT NULL DEFAULT 0,
  author varchar(255) NOT NULL DEFAULT '',
  title varchar(255) NOT NULL DEFAULT '',
  content text NOT NULL DEFAULT '',
  postat datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  ipfrom varchar(255) NOT NULL DEFAULT '',
  titleimage varchar(255) NOT NULL DEFAULT '',
  accessary char(1) NOT NULL DEFAULT '0',
  vote char(1) NOT NULL DEFAULT '0',
  top char(1) NOT NULL DEFAULT '0',
  titlelock char(1) NOT NULL DEFAULT '0',
  jinghua char(1) NOT NULL DEFAULT '0',
  hotpost char(1) NOT NULL DEFAULT '0',
  clicktimes int NOT NULL DEFAULT 0,
  view varchar(255) NOT NULL DEFAULT '',
  markHidden char(1) NOT NULL DEFAULT '0',
  markPost int NOT NULL DEFAULT 0,
  moneyHidden char(1) NOT NULL DEFAULT '0',
  moneyPost int NOT NULL DEFAULT 0,
  forumType varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE author (
  id int NOT NULL AUTO_INCREMENT,
  username varchar(255) NOT NULL DEFAULT '',
  password varchar(255) NOT NULL DEFAULT '',
  usermode int NOT NULL DEFAULT 0,
  grade int NOT NULL DEFAULT 0,
  status char(1) NOT NULL DEFAULT '0',
  email varchar(255) NOT NULL DEFAULT '',
  icq varchar(255) NOT NULL DEFAULT '',
  qq varchar(255) NOT NULL DEFAULT '',
  homepage varchar(255) NOT NULL DEFAULT '',
  country varchar(255) NOT NULL DEFAULT '',
  province varchar(255) NOT NULL DEFAULT '',
  city varchar(255) NOT NULL DEFAULT '',
  sex varchar(255) NOT NULL DEFAULT '',
  education varchar(255) NOT NULL DEFAULT '',
  marry varchar(255) NOT NULL DEFAULT '',
  work varchar(255) NOT NULL DEFAULT '',
  birthday varchar(255) NOT NULL DEFAULT '',
  astro varchar(255) NOT NULL DEFAULT '',
  usersx varchar(255) NOT NULL DEFAULT '',
  newmembertitle varchar(255) NOT NULL DEFAULT '',
  newsocialpart varchar(255) NOT NULL DEFAULT '',
  signature text NOT NULL DEFAULT '',
  notshowsignature char(1) NOT NULL DEFAULT '0',
  allowprivate char(1) NOT NULL DEFAULT '0',
  imagename varchar(255) NOT NULL DEFAULT '',
  imageurl varchar(255) NOT NULL DEFAULT '',
  imagewidth int NOT NULL DEFAULT 0,
  imageheight int NOT NULL DEFAULT 0,
  nposts int NOT NULL DEFAULT 0,
  nreply int NOT NULL DEFAULT 0,
  ndelete int NOT NULL DEFAULT 0,
  mark int NOT NULL DEFAULT 0,
  money int NOT NULL DEFAULT 0,
  experience int NOT NULL DEFAULT 0,
  charm int NOT NULL DEFAULT 0,
  visittimes int NOT NULL DEFAULT 0,
  timedifference int NOT NULL DEFAULT 0,
  registertime datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  logintime datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  lastactivetime datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  activetime datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  ipfrom varchar(255) NOT NULL DEFAULT '',
  online char(1) NOT NULL DEFAULT '0',
  db int NOT NULL DEFAULT 0,
  hidden char(1) NOT NULL DEFAULT '0',
  onlineview char(1) NOT NULL DEFAULT '0',
  threadages int NOT NULL DEFAULT 0,
  freshtime int NOT NULL DEFAULT 0,
  viewmode varchar(255) NOT NULL DEFAULT '',
  msgpopup char(1) NOT NULL DEFAULT '0',
  myinfo char(1) NOT NULL DEFAULT '0',
  mess text NOT NULL DEFAULT '',
  advpost char(1) NOT NULL DEFAULT '0',
  styleid int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE admin (
  id int NOT NULL AUTO_INCREMENT,
  db int NOT NULL DEFAULT 0,
  authorid int NOT NULL DEFAULT 0,
  authorname varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE announcement (
  id int NOT NULL AUTO_INCREMENT,
  db int NOT NULL DEFAULT 0,
  author varchar(255) NOT NULL DEFAULT '',
  title varchar(255) NOT NULL DEFAULT '',
  content text NOT NULL DEFAULT '',
  postat datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  PRIMARY KEY (id)
);

CREATE TABLE xzb (
  id int NOT NULL AUTO_INCREMENT,
  db int NOT NULL DEFAULT 0,
  author varchar(255) NOT NULL DEFAULT '',
  title varchar(255) NOT NULL DEFAULT '',
  content text NOT NULL DEFAULT '',
  postat datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  PRIMARY KEY (id)
);

CREATE TABLE webqq (
  id int NOT NULL AUTO_INCREMENT,
  fromname varchar(255) NOT NULL DEFAULT '',
  toname varchar(255) NOT NULL DEFAULT '',
  title varchar(255) NOT NULL DEFAULT '',
  message text NOT NULL DEFAULT '',
  sendat datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  operation varchar(255) NOT NULL DEFAULT '',
  viewed char(1) NOT NULL DEFAULT '0',
  PRIMARY KEY (id)
);

CREATE TABLE friend (
  id int NOT NULL AUTO_INCREMENT,
  authorid int NOT NULL DEFAULT 0,
  friendname varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE vote (
  id int NOT NULL AUTO_INCREMENT,
  postsid int NOT NULL DEFAULT 0,
  votetitle varchar(255) NOT NULL DEFAULT '',
  votenumber int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE voterecord (
  id int NOT NULL AUTO_INCREMENT,
  postsid int NOT NULL DEFAULT 0,
  voteid int NOT NULL DEFAULT 0,
  votename varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE uploadinfo (
  id int NOT NULL AUTO_INCREMENT,
  postsid int NOT NULL DEFAULT 0,
  filename varchar(255) NOT NULL DEFAULT '',
  fileext varchar(255) NOT NULL DEFAULT '',
  filesize int NOT NULL DEFAULT 0,
  uploaddate datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  filewidth int NOT NULL DEFAULT 0,
  fileheight int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE allowprivate (
  id int NOT NULL AUTO_INCREMENT,
  authorid int NOT NULL DEFAULT 0,
  dbid int NOT NULL DEFAULT 0,
  checkpass char(1) NOT NULL DEFAULT '0',
  PRIMARY KEY (id)
);

CREATE TABLE moneyhiddeninfo (
  id int NOT NULL AUTO_INCREMENT,
  postID int NOT NULL DEFAULT 0,
  postAuthorID int NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE allianceforum (
  id int NOT NULL AUTO_INCREMENT,
  forumname varchar(255) NOT NULL DEFAULT '',
  forumurl varchar(255) NOT NULL DEFAULT '',
  weblogo varchar(255) NOT NULL DEFAULT '',
  forumdescription text NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE banword (
  id int NOT NULL AUTO_INCREMENT,
  banword varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE reservename (
  id int NOT NULL AUTO_INCREMENT,
  reservename varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE reservemail (
  id int NOT NULL AUTO_INCREMENT,
  reservemail varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE banip (
  id int NOT NULL AUTO_INCREMENT,
  banip varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE grade (
  id int NOT NULL AUTO_INCREMENT,
  usermode int NOT NULL DEFAULT 0,
  grade int NOT NULL DEFAULT 0,
  mpostmark int NOT NULL DEFAULT 0,
  mname varchar(255) NOT NULL DEFAULT '',
  mgraphic varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE icon (
  id int NOT NULL AUTO_INCREMENT,
  onlineadmin varchar(255) NOT NULL DEFAULT '',
  onlinesmod varchar(255) NOT NULL DEFAULT '',
  onlinemod varchar(255) NOT NULL DEFAULT '',
  onlinemember varchar(255) NOT NULL DEFAULT '',
  onlineselfcolor varchar(255) NOT NULL DEFAULT '',
  onlineguest varchar(255) NOT NULL DEFAULT '',
  zg_havenew varchar(255) NOT NULL DEFAULT '',
  zg_nonew varchar(255) NOT NULL DEFAULT '',
  kf_havenew varchar(255) NOT NULL DEFAULT '',
  kf_nonew varchar(255) NOT NULL DEFAULT '',
  pl_havenew varchar(255) NOT NULL DEFAULT '',
  pl_nonew varchar(255) NOT NULL DEFAULT '',
  bm_havenew varchar(255) NOT NULL DEFAULT '',
  bm_nonew varchar(255) NOT NULL DEFAULT '',
  jh_pic varchar(255) NOT NULL DEFAULT '',
  lm_pic varchar(255) NOT NULL DEFAULT '',
  newthreadlogo varchar(255) NOT NULL DEFAULT '',
  newpolllogo varchar(255) NOT NULL DEFAULT '',
  newxzblogo varchar(255) NOT NULL DEFAULT '',
  newreplylogo varchar(255) NOT NULL DEFAULT '',
  wlogo varchar(255) NOT NULL DEFAULT '',
  nwlogo varchar(255) NOT NULL DEFAULT '',
  help_blogo varchar(255) NOT NULL DEFAULT '',
  new_blogo varchar(255) NOT NULL DEFAULT '',
  onlinerz varchar(255) NOT NULL DEFAULT '',
  rz_havenew varchar(255) NOT NULL DEFAULT '',
  rz_nonew varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE encourage (
  id int NOT NULL AUTO_INCREMENT,
  addrecommendmoney int NOT NULL DEFAULT 0,
  addrecommendexperience int NOT NULL DEFAULT 0,
  addrecommendcharm int NOT NULL DEFAULT 0,
  joinmoney int NOT NULL DEFAULT 0,
  joinexperience int NOT NULL DEFAULT 0,
  joincharm int NOT NULL DEFAULT 0,
  loginmoney int NOT NULL DEFAULT 0,
  loginexperience int NOT NULL DEFAULT 0,
  logincharm int NOT NULL DEFAULT 0,
  addmoney int NOT NULL DEFAULT 0,
  addexperience int NOT NULL DEFAULT 0,
  addcharm int NOT NULL DEFAULT 0,
  replymoney int NOT NULL DEFAULT 0,
  replyexperience int NOT NULL DEFAULT 0,
  replycharm int NOT NULL DEFAULT 0,
  delmoney int NOT NULL DEFAULT 0,
  delexperience int NOT NULL DEFAULT 0,
  delcharm int NOT NULL DEFAULT 0,
  coinname varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE config (
  id int NOT NULL AUTO_INCREMENT,
  boardname varchar(255) NOT NULL DEFAULT '',
  title varchar(255) NOT NULL DEFAULT '',
  version varchar(255) NOT NULL DEFAULT '',
  copyright varchar(255) NOT NULL DEFAULT '',
  support varchar(255) NOT NULL DEFAULT '',
  programmer varchar(255) NOT NULL DEFAULT '',
  programemail varchar(255) NOT NULL DEFAULT '',
  homename varchar(255) NOT NULL DEFAULT '',
  homeurl varchar(255) NOT NULL DEFAULT '',
  togb varchar(255) NOT NULL DEFAULT '',
  status varchar(255) NOT NULL DEFAULT '',
  maintainreason text NOT NULL DEFAULT '',
  announcement text NOT NULL DEFAULT '',
  boardurl varchar(255) NOT NULL DEFAULT '',
  uploaddir varchar(255) NOT NULL DEFAULT '',
  addType varchar(255) NOT NULL DEFAULT '',
  sticky varchar(255) NOT NULL DEFAULT '',
  emoticons varchar(255) NOT NULL DEFAULT '',
  showfastlogin varchar(255) NOT NULL DEFAULT '',
  dispborn varchar(255) NOT NULL DEFAULT '',
  avatars varchar(255) NOT NULL DEFAULT '',
  maxuploadava int NOT NULL DEFAULT 0,
  oneaccountperemail varchar(255) NOT NULL DEFAULT '',
  register varchar(255) NOT NULL DEFAULT '',
  registerreason varchar(255) NOT NULL DEFAULT '',
  floodcontrollimit int NOT NULL DEFAULT 0,
  floodcontrol varchar(255) NOT NULL DEFAULT '',
  maxmsgno int NOT NULL DEFAULT 0,
  allowusemsg varchar(255) NOT NULL DEFAULT '',
  emailsupport varchar(255) NOT NULL DEFAULT '',
  smtp varchar(255) NOT NULL DEFAULT '',
  sendemail varchar(255) NOT NULL DEFAULT '',
  adimagewidth int NOT NULL DEFAULT 0,
  adimageheight int NOT NULL DEFAULT 0,
  adimage varchar(255) NOT NULL DEFAULT '',
  adimagelink varchar(255) NOT NULL DEFAULT '',
  timedifference int NOT NULL DEFAULT 0,
  arrowonlinemax int NOT NULL DEFAULT 0,
  boarddescription text NOT NULL DEFAULT '',
  getemail varchar(255) NOT NULL DEFAULT '',
  newusernotify varchar(255) NOT NULL DEFAULT '',
  oicqshow varchar(255) NOT NULL DEFAULT '',
  useemote varchar(255) NOT NULL DEFAULT '',
  recordviewstat varchar(255) NOT NULL DEFAULT '',
  uploadurl varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE style (
  id int NOT NULL AUTO_INCREMENT,
  db int NOT NULL DEFAULT 0,
  title varchar(255) NOT NULL DEFAULT '',
  adminselected char(1) NOT NULL DEFAULT '0',
  adminglow varchar(255) NOT NULL DEFAULT '',
  adminnamecolor varchar(255) NOT NULL DEFAULT '',
  advpost varchar(255) NOT NULL DEFAULT '',
  allowattachment varchar(255) NOT NULL DEFAULT '',
  announcemove varchar(255) NOT NULL DEFAULT '',
  arrawpostfontsize varchar(255) NOT NULL DEFAULT '',
  arrawpostpic varchar(255) NOT NULL DEFAULT '',
  arrawsignfontsize varchar(255) NOT NULL DEFAULT '',
  arrawsignpic varchar(255) NOT NULL DEFAULT '',
  arrowavaupload varchar(255) NOT NULL DEFAULT '',
  arrowupload varchar(255) NOT NULL DEFAULT '',
  arrowuserdel varchar(255) NOT NULL DEFAULT '',
  autofreshtime int NOT NULL DEFAULT 0,
  banfreshtime int NOT NULL DEFAULT 0,
  banglow varchar(255) NOT NULL DEFAULT '',
  boardlogo varchar(255) NOT NULL DEFAULT '',
  catback varchar(255) NOT NULL DEFAULT '',
  catbackpic varchar(255) NOT NULL DEFAULT '',
  catfontcolor varchar(255) NOT NULL DEFAULT '',
  cinoption int NOT NULL DEFAULT 0,
  defaultheight int NOT NULL DEFAULT 0,
  defaultsmileheight int NOT NULL DEFAULT 0,
  defaultsmilewidth int NOT NULL DEFAULT 0,
  defaultwidth int NOT NULL DEFAULT 0,
  dispquickreply varchar(255) NOT NULL DEFAULT '',
  dispview varchar(255) NOT NULL DEFAULT '',
  editjhmpself varchar(255) NOT NULL DEFAULT '',
  editusertitleself varchar(255) NOT NULL DEFAULT '',
  font varchar(255) NOT NULL DEFAULT '',
  fontcolormisc varchar(255) NOT NULL DEFAULT '',
  fonthighlight varchar(255) NOT NULL DEFAULT '',
  forumcolorone varchar(255) NOT NULL DEFAULT '',
  forumcolortwo varchar(255) NOT NULL DEFAULT '',
  forumfontcolor varchar(255) NOT NULL DEFAULT '',
  hotpollmark int NOT NULL DEFAULT 0,
  hottopicmark int NOT NULL DEFAULT 0,
  infosopen int NOT NULL DEFAULT 0,
  imageviewnumber int NOT NULL DEFAULT 0,
  lastpostfontcolor varchar(255) NOT NULL DEFAULT '',
  lbbody varchar(255) NOT NULL DEFAULT '',
  linesperpage int NOT NULL DEFAULT 0,
  logdelmax int NOT NULL DEFAULT 0,
  look varchar(255) NOT NULL DEFAULT '',
  maxdeloneday int NOT NULL DEFAULT 0,
  maxinslegth int NOT NULL DEFAULT 0,
  maxinsline int NOT NULL DEFAULT 0,
  maxlistpost int NOT NULL DEFAULT 0,
  maxpollitem int NOT NULL DEFAULT 0,
  maxposticonheight int NOT NULL DEFAULT 0,
  maxposticonwidth int NOT NULL DEFAULT 0,
  maxpostreport int NOT NULL DEFAULT 0,
  maxsavepost int NOT NULL DEFAULT 0,
  maxsignlegth int NOT NULL DEFAULT 0,
  maxsignline int NOT NULL DEFAULT 0,
  maxsmail int NOT NULL DEFAULT 0,
  maxthreads int NOT NULL DEFAULT 0,
  maxtopics int NOT NULL DEFAULT 0,
  maxtoptopic int NOT NULL DEFAULT 0,
  maxupload int NOT NULL DEFAULT 0,
  membergone int NOT NULL DEFAULT 0,
  memglow varchar(255) NOT NULL DEFAULT '',
  menubackground varchar(255) NOT NULL DEFAULT '',
  menubackpic varchar(255) NOT NULL DEFAULT '',
  menufontcolor varchar(255) NOT NULL DEFAULT '',
  miscbackone varchar(255) NOT NULL DEFAULT '',
  miscbacktwo varchar(255) NOT NULL DEFAULT '',
  movetopicname varchar(255) NOT NULL DEFAULT '',
  newmarktime int NOT NULL DEFAULT 0,
  newmsgpop varchar(255) NOT NULL DEFAULT '',
  newrefers int NOT NULL DEFAULT 0,
  noself varchar(255) NOT NULL DEFAULT '',
  onlineview varchar(255) NOT NULL DEFAULT '',
  otherbackpic varchar(255) NOT NULL DEFAULT '',
  otherbackpic1 varchar(255) NOT NULL DEFAULT '',
  pagechange varchar(255) NOT NULL DEFAULT '',
  paraspace int NOT NULL DEFAULT 0,
  postcolorone varchar(255) NOT NULL DEFAULT '',
  postcolortwo varchar(255) NOT NULL DEFAULT '',
  posternamecolor varchar(255) NOT NULL DEFAULT '',
  posternamefont varchar(255) NOT NULL DEFAULT '',
  postfontcolorone varchar(255) NOT NULL DEFAULT '',
  postfontcolortwo varchar(255) NOT NULL DEFAULT '',
  pvtip varchar(255) NOT NULL DEFAULT '',
  quotemode varchar(255) NOT NULL DEFAULT '',
  refreshforum varchar(255) NOT NULL DEFAULT '',
  regaccess varchar(255) NOT NULL DEFAULT '',
  searchopen varchar(255) NOT NULL DEFAULT '',
  sendwelcomemessage varchar(255) NOT NULL DEFAULT '',
  showskin varchar(255) NOT NULL DEFAULT '',
  smocanseeip varchar(255) NOT NULL DEFAULT '',
  smoglow varchar(255) NOT NULL DEFAULT '',
  smonamecolor varchar(255) NOT NULL DEFAULT '',
  sortalltopic varchar(255) NOT NULL DEFAULT '',
  sortposticonshow varchar(255) NOT NULL DEFAULT '',
  statsopen varchar(255) NOT NULL DEFAULT '',
  tablebordercolor varchar(255) NOT NULL DEFAULT '',
  tablewidth varchar(255) NOT NULL DEFAULT '',
  teamglow varchar(255) NOT NULL DEFAULT '',
  teamnamecolor varchar(255) NOT NULL DEFAULT '',
  timetoshow int NOT NULL DEFAULT 0,
  titleback varchar(255) NOT NULL DEFAULT '',
  titleborder varchar(255) NOT NULL DEFAULT '',
  titlecolor varchar(255) NOT NULL DEFAULT '',
  titlefont varchar(255) NOT NULL DEFAULT '',
  titlefontcolor varchar(255) NOT NULL DEFAULT '',
  wordspace int NOT NULL DEFAULT 0,
  xzbopen varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE boardstatus (
  id int NOT NULL AUTO_INCREMENT,
  clicktimes int NOT NULL DEFAULT 0,
  visittimes int NOT NULL DEFAULT 0,
  maxonlinenumber int NOT NULL DEFAULT 0,
  recordat datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  PRIMARY KEY (id)
);

CREATE TABLE boardupdate (
  id int NOT NULL AUTO_INCREMENT,
  nowtitle varchar(255) NOT NULL DEFAULT '',
  nowversion varchar(255) NOT NULL DEFAULT '',
  nowfunction text NOT NULL DEFAULT '',
  nowdownload varchar(255) NOT NULL DEFAULT '',
  nexttitle varchar(255) NOT NULL DEFAULT '',
  nextversion varchar(255) NOT NULL DEFAULT '',
  nextfunction text NOT NULL DEFAULT '',
  nextfinishfunction text NOT NULL DEFAULT '',
  nextdownloadtime datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  lastmodifytime datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  downloadstarttime datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  windowslybbsname varchar(255) NOT NULL DEFAULT '',
  linuxlybbsname varchar(255) NOT NULL DEFAULT '',
  PRIMARY KEY (id)
);

CREATE TABLE boarddownload (
  id int NOT NULL AUTO_INCREMENT,
  downloadusername varchar(255) NOT NULL DEFAULT '',
  downloadip varchar(255) NOT NULL DEFAULT '',
  downloadtime datetime NOT NULL DEFAULT '0000-00-00 00:00:00',
  PRIMARY KEY (id)
);
-- Seed rows
INSERT INTO config (id, boardname, title, version, homename, homeurl, uploaddir, addType, floodcontrol, floodcontrollimit, maxmsgno, allowusemsg, emoticons, emailsupport, smtp, sendemail)
  VALUES (1, 'LyBBS 论坛', 'LyBBS', '1.0', 'LyBBS', 'http://localhost:8080/', 'upload/', 'gif,jpg,png,zip,txt', '0', 30, 50, '1', '1', '0', 'localhost', 'admin@forum.example');
INSERT INTO boardstatus (id, recordat) VALUES (1, now());
INSERT INTO encourage (id, joinmoney, loginmoney, loginexperience, addmoney, addexperience, addcharm, replymoney, replyexperience, replycharm, delmoney, delexperience, delcharm, coinname)
  VALUES (1, 50, 1, 1, 5, 2, 1, 2, 1, 1, 5, 2, 1, '凌云点');
INSERT INTO icon (id, onlineadmin, onlinesmod, onlinemod, onlinemember, onlineguest) VALUES (1, 'admin.gif', 'smod.gif', 'mod.gif', 'member.gif', 'guest.gif');
INSERT INTO boardupdate (id, nowtitle, nowversion, nowfunction, nowdownload, windowslybbsname, linuxlybbsname, lastmodifytime, downloadstarttime)
  VALUES (1, 'LyBBS', '1.0', '论坛、投票、短消息、小字报', 'download/', 'lybbs-1.0.zip', 'lybbs-1.0.tar.gz', now(), now());
INSERT INTO style (id, title, adminselected, maxthreads, maxtopics, hottopicmark, hotpollmark, maxtoptopic, membergone, searchopen, arrowupload, allowattachment, maxupload, xzbopen)
  VALUES (1, '默认风格', '1', 20, 10, 100, 50, 5, 20, '1', '1', '1', 200, '1');
INSERT INTO grade (usermode, grade, mpostmark, mname, mgraphic) VALUES
  (0, 0, 0, '新手上路', 'level0.gif'),
  (0, 1, 10, '论坛游民', 'level1.gif'),
  (0, 2, 50, '论坛精英', 'level2.gif'),
  (0, 3, 200, '论坛元老', 'level3.gif'),
  (0, 4, 500, '论坛宗师', 'level4.gif'),
  (3, 5, 0, '版主', 'mod.gif'),
  (6, 6, 0, '总版主', 'smod.gif'),
  (7, 7, 0, '坛主', 'admin.gif');
INSERT INTO forum (id, forumname) VALUES (1, '综合分类');
INSERT INTO db (id, forum, dbname, dbdescription, htmlstat, lycodestat, startnewthreads) VALUES (1, 1, '灌水乐园', '随便聊聊', '0', '1', 'all');
INSERT INTO author (username, password, usermode, grade, email, registertime) VALUES ('admin', md5('admin123'), 7, 7, 'admin@forum.example', now());
