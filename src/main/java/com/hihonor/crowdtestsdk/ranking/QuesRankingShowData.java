/*
 * One row of the question ranking as shown on screen: rank, user name, bar progress, ranking value
 * and whether the row belongs to the current user. QuesRankingListAdapter reads these through the
 * getters.
 */
package com.hihonor.crowdtestsdk.ranking;

public class QuesRankingShowData {
    public int rankingIndex;

    public String userName;

    /**
     * Read as a percentage, because the adapter fixes the bar's maximum at 100.
     */
    public int rankingProgress;

    /**
     * Kept as a float, but the adapter shows only its integer part.
     */
    public float rankingData;

    /**
     * False unless set, so a row counts as another user's by default.
     */
    public boolean isCurrentUser = false;

    /**
     * 获取排名名次
     * @return
     */
    public int getRankingIndex() {
        return rankingIndex;
    }

    /**
     * 设置排名名次
     * @param rankingIndex
     */
    public void setRankingIndex(int rankingIndex) {
        this.rankingIndex = rankingIndex;
    }

    /**
     * 获取排名用户用户名
     * @return
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置排名用户用户名
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 获取排名进度，展示界面中是指显示进度条
     * @return
     */
    public int getRankingProgress() {
        return rankingProgress;
    }

    /**
     * 设置排名进度
     * @param rankingProgress
     */
    public void setRankingProgress(int rankingProgress) {
        this.rankingProgress = rankingProgress;
    }

    public float getRankingData() {
        return rankingData;
    }

    public void setRankingData(float rankingData) {
        this.rankingData = rankingData;
    }

    /**
     * 确认该显示数据是否为当前用户
     * @return
     */
    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    /**
     * 设置当前显示数据属性是针对当前用户
     * @param isCurrentUser
     */
    public void setIsCurrentUser(boolean isCurrentUser) {
        this.isCurrentUser = isCurrentUser;
    }
}
