/*
 * Describes one feature entry by numeric ID, image resource ID, name, description and a second
 * name string, and holds two groups of ID constants. The first group numbers learning features
 * from 1 to 12, with 0 as the empty ID. The second numbers reminder and control settings, also
 * starting at 1, so the same number appears in both groups and an ID alone does not tell which
 * group it came from. Two items count as equal when their IDs match, whatever their other fields.
 */
package com.hihonor.parentcontrol.parentaar.data;

public class Item  {
    public static final int STUDY_TASK_FUNCTION_ID = 1;
    public static final int ARITHMETIC_CORRECTION_ID = 2;
    public static final int WRONG_QUESTION_BOOK_ID = 3;
    public static final int STUDY_ANALYZE_FUNCTION_ID = 4;
    public static final int PHOTOGRAPH_HOMEWORK_ID = 5;
    public static final int AI_PHOTO_QA_ID = 6;
    public static final int PAPER_INFORMATION_ID = 7;
    public static final int AI_HOMEWORK_CORRECTION_ID = 8;
    public static final int AI_WRITING_CORRECTION_ID = 9;
    public static final int AI_WRITING_ASSISTANT_ID = 10;
    public static final int PAPER_ERASURE_ID = 11;
    public static final int TASK_SQUARE_ID = 12;
    public static final int EMPTY_ID = 0;

    // APP使用提醒的相关常量
    public static final int INACTIVE_REMINDER = 1;
    public static final int ANTI_FRAUD_REMINDER = 2;
    public static final int REMOTE_LOCATION = 3;
    public static final int AVAILABLE_TIME = 4;
    public static final int APPLY_LIMIT = 5;
    public static final int DOWN_TIME = 6;
    public static final int CONTENT_RESTRICTIONS = 7;
    public static final int REST_REMINDER = 8;
    /**
     * In this reminder group the values do not follow declaration order (10 comes before 9, 13
     * before 12) and 11 is not assigned. Look a constant up by its name, never by its position.
     */
    public static final int SIGHT_PROTECT = 10;
    public static final int APP_ADVANCED_GUARD = 9;
    public static final int CONCENTRATION_REPORT = 13;
    public static final int REMOTE_POSITIONING = 12;
    public static final int DEVICE_OPERATION_PROTECTION = 14;
    public static final int ALWAYS_ALLOW = 15;
    public static final int REMOTE_LOCK = 16;
    public static final int MORE = 1000;
    /**
     * 护眼大关心
     */
    public static final int CARE_MORE = 99;

    private int mAppID;
    private int mImageID;
    private String mAppName;
    private String mAppDesc;
    private String mAppOtherName;

    /**
     * This constructor sets no ID, so mAppID stays 0, equal to EMPTY_ID, and any two items built
     * this way compare equal whatever their names.
     */
    public Item(String name, String icon) {
        this.mAppName = name;
        this.mAppOtherName = icon;
    }

    public Item(int appID, int imageID, String name) {
        this.mAppID = appID;
        this.mImageID = imageID;
        this.mAppName = name;
    }

    public Item(int appID, int imageID, String name, String desc) {
        this.mAppID = appID;
        this.mImageID = imageID;
        this.mAppName = name;
        this.mAppDesc = desc;
    }

    public Item(int appID, int imageID, String name, String icon, String desc) {
        this.mAppID = appID;
        this.mImageID = imageID;
        this.mAppName = name;
        this.mAppOtherName = icon;
        this.mAppDesc = desc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Item item = (Item) o;
        return mAppID == item.getAppID();
    }

    public String getAppDesc() {
        return mAppDesc;
    }

    public int getAppID() {
        return mAppID;
    }

    public String getAppName() {
        return mAppName;
    }

    public int getImageID() {
        return mImageID;
    }

    public String getmAppOtherName() {
        return mAppOtherName;
    }

    public void setAppDesc(String mAppDesc) {
        this.mAppDesc = mAppDesc;
    }

    public void setAppID(int mAppID) {
        this.mAppID = mAppID;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public void setImageID(int mImageID) {
        this.mImageID = mImageID;
    }

    public void setmAppOtherName(String mAppOtherName) {
        this.mAppOtherName = mAppOtherName;
    }
}
