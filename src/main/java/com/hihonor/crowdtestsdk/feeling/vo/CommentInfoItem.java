/*
 * Holds a float points value and an int status with plain accessors, plus a toString that prints
 * both unquoted, for example CommentInfoItem{points=3.0, status=1}.
 */
package com.hihonor.crowdtestsdk.feeling.vo;

/**
 * item 点赞数据实体
 *
 */
public class CommentInfoItem {
    public float points;
    public int status;

    public float getPoints() {
        return points;
    }

    public int getStatus() {
        return status;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CommentInfoItem{" +
                "points=" + points +
                ", status=" + status +
                '}';
    }
}
