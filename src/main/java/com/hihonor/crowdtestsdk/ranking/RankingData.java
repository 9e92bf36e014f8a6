package com.hihonor.crowdtestsdk.ranking;

/**
 * Holds one user's entry for either the question ranking or the points ranking, with isQuesRanking
 * telling which one.
 */
public class RankingData {

    public String userAccount;

    public int rankingIndex;

    /**
     * Stored as an int, while the getter widens it to a float. Fractional values cannot be kept
     * here; use pointsDate for those.
     */
    public int rankingData;

    public String userName;

    public float pointsDate;

    /**
     * Defaults to question ranking, so points data must clear this flag explicitly.
     */
    public boolean isQuesRanking = true;

    /**
     * 获取用户Account
     * @return String
     */
    public String getUserAccount() {
        return userAccount;
    }

    /**
     * 设置用户Account
     * @param userAccount String
     */
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * 获取排名名次
     * @return int
     */
    public int getRankingIndex() {
        return rankingIndex;
    }

    /**
     * 设置排名名次
     * @param rankingIndex int
     */
    public void setRankingIndex(int rankingIndex) {
        this.rankingIndex = rankingIndex;
    }

    /**
     * 获取排名数据
     * @return float
     */
    public float getRankingData() {
        return rankingData;
    }

    /**
     * 设置排名数据
     * @param rankingData ranking data
     */
    public void setRankingData(int rankingData) {
        this.rankingData = rankingData;
    }

    /**
     * 获取排名用户名称
     * @return String
     */
    public String getUserName() {
        // A null name and the literal text "null" in any case both become an empty string, so
        // callers never display "null".
        if (userName == null || "null".equalsIgnoreCase(userName)) {
            return "";
        }
        return userName;
    }

    /**
     * 设置排名用户名
     * @param userName String
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 获取排名积分
     * @return float
     */
    public float getPointsDate() {
        return pointsDate;
    }

    /**
     * 设置排名积分
     * @param pointsDate float
     */
    public void setPointsDate(float pointsDate) {
        this.pointsDate = pointsDate;
    }

    /**
     * 检查是否是问题排名的数据
     * @return
     */
    public boolean isQuesRanking() {
        return isQuesRanking;
    }

    /**
     * 设置标签，以标识数据是来源问题排名还是积分排名
     * @param isQuesRanking
     */
    public void setIsQuesRanking(boolean isQuesRanking) {
        this.isQuesRanking = isQuesRanking;
    }
}
