/*
 * Holds one scored point inside a HotPointComment: a type code, a name and a float score. All
 * three fields are public and have plain accessors. Unset numbers read as 0 and an unset name as
 * null.
 */
package com.hihonor.crowdtestsdk.personal.vo;

/**
 * Comments on the characteristics of different types of service points
 */
public class FeaturePoint {
    public int pointType;
    public String pointName;
    /**
     * A float, so fractional scores keep their decimals; no range is enforced.
     */
    public float pointScore;

    public String getPointName() {
        return pointName;
    }

    public float getPointScore() {
        return pointScore;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointScore(float pointScore) {
        this.pointScore = pointScore;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    @Override
    public String toString() {
        return "FeaturePoint{"
                + "pointType=" + pointType
                + ", pointName='" + pointName + '\''
                + ", pointScore=" + pointScore
                + '}';
    }
}
