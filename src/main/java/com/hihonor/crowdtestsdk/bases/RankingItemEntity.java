/*
 * Mutable ranking entry that pairs a float point total with the int field rn and a user name; it
 * has plain accessors and a toString for logging.
 */
package com.hihonor.crowdtestsdk.bases;

public class RankingItemEntity {
    public float point;

    public int rn;

    public String userName;

    public float getPoint() {
        return point;
    }

    public int getRn() {
        return rn;
    }

    public String getUserName() {
        return userName;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // point is concatenated as a float, so a value of 12 prints as 12.0.
        return "RankingItemEntity{" +
                "point=" + point +
                ", rn=" + rn +
                ", userName='" + userName + '\'' +
                '}';
    }
}
