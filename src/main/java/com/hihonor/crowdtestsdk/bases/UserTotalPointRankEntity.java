/*
 * Pairs one account with its total point score, kept as a double, and its integer place in the
 * total-points ranking. It is a plain holder with public fields and accessors, and nothing derives
 * the rank from the score.
 */
package com.hihonor.crowdtestsdk.bases;

public class UserTotalPointRankEntity {
    public String w3Account;
    public double totalPoint;
    public int totalPointRank;

    public double getTotalPoint() {
        return totalPoint;
    }

    public int getTotalPointRank() {
        return totalPointRank;
    }

    public String getW3Account() {
        return w3Account;
    }

    public void setTotalPoint(double totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setTotalPointRank(int totalPointRank) {
        this.totalPointRank = totalPointRank;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }
}
