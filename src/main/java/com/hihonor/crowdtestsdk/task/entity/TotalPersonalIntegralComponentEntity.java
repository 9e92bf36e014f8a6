/*
 * Holds one user's points summary as a plain data object: an account and name string, a level, six
 * integer rank fields and six float point totals that pair one-to-one with those ranks. Every
 * field is public and also has a getter and setter that read or write it directly, so code may use
 * either path and both see the same value. Nothing is computed or checked here; whatever a caller
 * or deserializer stores is exactly what the getters return and toString prints.
 */
package com.hihonor.crowdtestsdk.task.entity;

/**
 * Unset fields keep Java defaults, so a fresh instance reports level 0, every rank 0, every point
 * 0.0 and null strings; a rank of 0 therefore cannot be told apart from a rank that was never
 * filled.
 */
public class TotalPersonalIntegralComponentEntity {

    /**
     * w3账号
     */
    public String w3Account;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 用户等级
     */
    public int userLevel;
    /**
     * 剩余总积分排名
     */
    public int restTotalPointRank;
    /**
     * 累计总积分排名
     */
    public int cumTotalPointRank;
    /**
     * 累计评论积分排名
     */
    public int cumCommentPointRank;
    /**
     * 累计问题反馈积分排名
     */
    public int cumTotalQuesPointRank;
    /**
     * 累计任务反馈积分排名
     */
    public int cumTotalTaskPointRank;
    /**
     * 累计满意度调查积分排名
     */
    public int cumSurveyPointRank;
    /**
     * 剩余总积分
     */
    public float restTotalPoint;
    /**
     * 累计总积分
     */
    public float cumTotalPoint;
    /**
     * 累计评论积分
     */
    public float cumCommentPoint;
    /**
     * 累计问题反馈积分
     */
    public float cumTotalQuesPoint;
    /**
     * 累计任务反馈积分
     */
    public float cumTotalTaskPoint;
    /**
     * 累计满意度调查积分
     */
    public float cumSurveyPoint;

    /**
     * Point totals are float, so fractional points survive but only about seven significant digits
     * do; for example a total of 16777217 is stored and returned as 16777216.
     */
    public float getCumCommentPoint() {
        return cumCommentPoint;
    }

    /**
     * 累计评论积分排名
     */
    public int getCumCommentPointRank() {
        // Ranks are returned as stored; nothing here ties one rank to another or to its matching
        // point total, so callers must not assume a higher total carries a better rank.
        return cumCommentPointRank;
    }

    public float getCumSurveyPoint() {
        return cumSurveyPoint;
    }

    public int getCumSurveyPointRank() {
        return cumSurveyPointRank;
    }

    public float getCumTotalPoint() {
        return cumTotalPoint;
    }

    public int getCumTotalPointRank() {
        return cumTotalPointRank;
    }

    public float getCumTotalQuesPoint() {
        return cumTotalQuesPoint;
    }

    public int getCumTotalQuesPointRank() {
        return cumTotalQuesPointRank;
    }

    public float getCumTotalTaskPoint() {
        return cumTotalTaskPoint;
    }

    public int getCumTotalTaskPointRank() {
        return cumTotalTaskPointRank;
    }

    public float getRestTotalPoint() {
        return restTotalPoint;
    }

    public int getRestTotalPointRank() {
        return restTotalPointRank;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getW3Account() {
        return w3Account;
    }

    /**
     * Setters store the argument unchanged: negative points, NaN or a rank of 0 are all accepted
     * and later printed as given.
     */
    public void setCumCommentPoint(float cumCommentPoint) {
        this.cumCommentPoint = cumCommentPoint;
    }

    public void setCumCommentPointRank(int cumCommentPointRank) {
        this.cumCommentPointRank = cumCommentPointRank;
    }

    public void setCumSurveyPoint(float cumSurveyPoint) {
        this.cumSurveyPoint = cumSurveyPoint;
    }

    public void setCumSurveyPointRank(int cumSurveyPointRank) {
        this.cumSurveyPointRank = cumSurveyPointRank;
    }

    public void setCumTotalPoint(float cumTotalPoint) {
        this.cumTotalPoint = cumTotalPoint;
    }

    public void setCumTotalPointRank(int cumTotalPointRank) {
        this.cumTotalPointRank = cumTotalPointRank;
    }

    public void setCumTotalQuesPoint(float cumTotalQuesPoint) {
        this.cumTotalQuesPoint = cumTotalQuesPoint;
    }

    public void setCumTotalQuesPointRank(int cumTotalQuesPointRank) {
        this.cumTotalQuesPointRank = cumTotalQuesPointRank;
    }

    public void setCumTotalTaskPoint(float cumTotalTaskPoint) {
        this.cumTotalTaskPoint = cumTotalTaskPoint;
    }

    public void setCumTotalTaskPointRank(int cumTotalTaskPointRank) {
        this.cumTotalTaskPointRank = cumTotalTaskPointRank;
    }

    public void setRestTotalPoint(float restTotalPoint) {
        this.restTotalPoint = restTotalPoint;
    }

    public void setRestTotalPointRank(int restTotalPointRank) {
        this.restTotalPointRank = restTotalPointRank;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation in declaration order, ranks before points; a null
        // string appears as the word null inside the quotes, e.g. userName='null', and floats
        // print through Float.toString, so 12.5 shows as 12.5 and 3 shows as 3.0.
        return "TotalPersonalIntegralComponentEntity{" +
                "w3Account='" + w3Account + '\'' +
                ", userName='" + userName + '\'' +
                ", userLevel=" + userLevel +
                ", restTotalPointRank=" + restTotalPointRank +
                ", cumTotalPointRank=" + cumTotalPointRank +
                ", cumCommentPointRank=" + cumCommentPointRank +
                ", cumTotalQuesPointRank=" + cumTotalQuesPointRank +
                ", cumTotalTaskPointRank=" + cumTotalTaskPointRank +
                ", cumSurveyPointRank=" + cumSurveyPointRank +
                ", restTotalPoint=" + restTotalPoint +
                ", cumTotalPoint=" + cumTotalPoint +
                ", cumCommentPoint=" + cumCommentPoint +
                ", cumTotalQuesPoint=" + cumTotalQuesPoint +
                ", cumTotalTaskPoint=" + cumTotalTaskPoint +
                ", cumSurveyPoint=" + cumSurveyPoint +
                '}';
    }
}
