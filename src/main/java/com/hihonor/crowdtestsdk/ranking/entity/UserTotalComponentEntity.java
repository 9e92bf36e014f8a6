/*
 * Holds one user's accumulated points and rank positions for the comment, survey, task and
 * question categories, plus remaining points, level and account, as a plain data holder with no
 * logic. Every field is public and paired with a getter and setter that read or write it directly,
 * so field access and accessor calls are interchangeable. Unset numbers stay 0 or 0.0, and the
 * account stays null.
 */
package com.hihonor.crowdtestsdk.ranking.entity;

/**
 * 当前用户的积分统计实体，对应排行榜详情模块数据
 */
public class UserTotalComponentEntity {

    // 剩余总积分排名
    public int restTotalPointRank;

    // 当前用户账号
    public String w3Account;

    // 累计总积分
    public double cumTotalPoint;

    // 评论总积分
    public double cumCommentPoint;

    // 评论积分排名
    public int cumCommentPointRank;

    // 累计任务总积分
    public double cumTotalTaskPoint;

    // 任务总积分排名
    public int cumTotalTaskPointRank;

    // 累计问卷总积分
    public double cumSurveyPoint;

    // 问卷总积分排名
    public int cumSurveyPointRank;

    // 剩余总积分
    public double restTotalPoint;

    // 累计问题总积分
    public double cumTotalQuesPoint;

    // 累计总积分排名
    public int cumTotalPointRank;

    // 累计问题总积分排名
    public int cumTotalQuesPointRank;

    // 当前用户等级
    public int userLevel;

    /**
     * Point totals are doubles, so fractional points are kept, while each matching rank is an int.
     * The getters return the stored value unchanged and put no bounds on negative points or ranks.
     */
    public double getCumCommentPoint() {
        return cumCommentPoint;
    }

    public int getCumCommentPointRank() {
        return cumCommentPointRank;
    }

    public double getCumSurveyPoint() {
        return cumSurveyPoint;
    }

    public int getCumSurveyPointRank() {
        return cumSurveyPointRank;
    }

    public double getCumTotalPoint() {
        return cumTotalPoint;
    }

    public int getCumTotalPointRank() {
        return cumTotalPointRank;
    }

    public double getCumTotalQuesPoint() {
        return cumTotalQuesPoint;
    }

    public int getCumTotalQuesPointRank() {
        return cumTotalQuesPointRank;
    }

    public double getCumTotalTaskPoint() {
        return cumTotalTaskPoint;
    }

    public int getCumTotalTaskPointRank() {
        return cumTotalTaskPointRank;
    }

    public double getRestTotalPoint() {
        return restTotalPoint;
    }

    public int getRestTotalPointRank() {
        return restTotalPointRank;
    }

    /**
     * The level is copied straight from the field, and the class sets no range for it.
     */
    public int getUserLevel() {
        return userLevel;
    }

    public String getW3Account() {
        return w3Account;
    }

    /**
     * Setters do no validation or rounding, so any value passed, including a negative or NaN point
     * total, is stored as given.
     */
    public void setCumCommentPoint(double cumCommentPoint) {
        this.cumCommentPoint = cumCommentPoint;
    }

    public void setCumCommentPointRank(int cumCommentPointRank) {
        this.cumCommentPointRank = cumCommentPointRank;
    }

    public void setCumSurveyPoint(double cumSurveyPoint) {
        this.cumSurveyPoint = cumSurveyPoint;
    }

    public void setCumSurveyPointRank(int cumSurveyPointRank) {
        this.cumSurveyPointRank = cumSurveyPointRank;
    }

    public void setCumTotalPoint(double cumTotalPoint) {
        this.cumTotalPoint = cumTotalPoint;
    }

    public void setCumTotalPointRank(int cumTotalPointRank) {
        this.cumTotalPointRank = cumTotalPointRank;
    }

    public void setCumTotalQuesPoint(double cumTotalQuesPoint) {
        this.cumTotalQuesPoint = cumTotalQuesPoint;
    }

    public void setCumTotalQuesPointRank(int cumTotalQuesPointRank) {
        this.cumTotalQuesPointRank = cumTotalQuesPointRank;
    }

    public void setCumTotalTaskPoint(double cumTotalTaskPoint) {
        this.cumTotalTaskPoint = cumTotalTaskPoint;
    }

    public void setCumTotalTaskPointRank(int cumTotalTaskPointRank) {
        this.cumTotalTaskPointRank = cumTotalTaskPointRank;
    }

    public void setRestTotalPoint(double restTotalPoint) {
        this.restTotalPoint = restTotalPoint;
    }

    public void setRestTotalPointRank(int restTotalPointRank) {
        this.restTotalPointRank = restTotalPointRank;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * A null or empty account is accepted and stored unchanged.
     */
    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }
}
