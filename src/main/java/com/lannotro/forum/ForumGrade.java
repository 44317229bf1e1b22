/*
 * A value object for one row of the grade table: a user mode, a grade number, the minimum post
 * mark, a name and a graphic. All are set once by the constructor and only read afterwards.
 * getGradeTitle derives a fixed title from the grade number alone, independent of the stored name.
 */
package com.lannotro.forum;

/**
 * 表示使用者的等级
 */

public class ForumGrade {
    /**
     * ForumGradeFactory treats 0 as ordinary users, and 3, 6 and 7 as the moderator, super
     * moderator and administrator rows.
     */
    private int usermode = 0;
    private int grade = 0;
    private int mPostMark = 0;
    private String mName = "";
    private String mGraphic = "";
    /**
     * This is recomputed on every getGradeTitle call rather than cached.
     */
    private String gradeTitle = "";

    /**
     * 构造方法
     */
    public ForumGrade() {
    }

    /**
     * 设置论坛用户等级属性
     *
     * @param usermode
     *            int
     * @param grade
     *            int
     * @param mPostMark
     *            int
     * @param mName
     *            用户等级名称
     * @param mGraphic
     *            用户等级图片
     */
    public ForumGrade(int usermode, int grade,
                      int mPostMark,
                      String mName,
                      String mGraphic) {
        this.usermode = usermode;
        this.grade = grade;
        this.mPostMark = mPostMark;
        this.mName = mName;
        this.mGraphic = mGraphic;
    }

    /**
     * 用户级别
     *
     * @return int
     */
    public int getUsermode() {
        return usermode;
    }

    /**
     * 获得用户等级
     *
     * @return int
     */
    public int getGrade() {
        return grade;
    }

    /**
     * 根据等级生成等级名称
     */
    public String getGradeTitle() {
        // The field is reset first, so it never keeps the title from an earlier call.
        gradeTitle = "";
        // Grades 0 to 20 each map to their own title, for example grade 5 gives 等级五. A value
        // outside that range, such as -1 or 21, falls to the default.
        switch (grade) {
            case 0:
                gradeTitle = "初级";
                break;
            case 1:
                gradeTitle = "等级一";
                break;
            case 2:
                gradeTitle = "等级二";
                break;
            case 3:
                gradeTitle = "等级三";
                break;
            case 4:
                gradeTitle = "等级四";
                break;
            case 5:
                gradeTitle = "等级五";
                break;
            case 6:
                gradeTitle = "等级六";
                break;
            case 7:
                gradeTitle = "等级七";
                break;
            case 8:
                gradeTitle = "等级八";
                break;
            case 9:
                gradeTitle = "等级九";
                break;
            case 10:
                gradeTitle = "等级十";
                break;
            case 11:
                gradeTitle = "等级十一";
                break;
            case 12:
                gradeTitle = "等级十二";
                break;
            case 13:
                gradeTitle = "等级十三";
                break;
            case 14:
                gradeTitle = "等级十四";
                break;
            case 15:
                gradeTitle = "等级十五";
                break;
            case 16:
                gradeTitle = "等级十六";
                break;
            case 17:
                gradeTitle = "等级十七";
                break;
            case 18:
                gradeTitle = "等级十八";
                break;
            case 19:
                gradeTitle = "等级十九";
                break;
            case 20:
                gradeTitle = "等级二十";
                break;
            default:
                // The default reuses the grade-0 title, so out-of-range grades look like
                // beginners.
                gradeTitle = "初级";
                break;
        }
        return gradeTitle;
    }

    /**
     * 级别等级所需最低分数
     *
     * @return int
     */
    public int getMPostMark() {
        return mPostMark;
    }

    /**
     * 级别等级名称
     *
     * @return String
     */
    public String getMName() {
        return mName;
    }

    /**
     * 级别等级图片
     *
     * @return String
     */
    public String getMGraphic() {
        return mGraphic;
    }
}
