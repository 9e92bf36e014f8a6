/*
 * Bean holding comment text together with a length limit.
 */
package com.hihonor.crowdtestsdk.task.entity.stage;

/**
 * 评价实体类
 */
public class CommentParamEntity {
    public String comment;
    /**
     * Stored only; nothing here trims or checks comment against it, and an unset limit reads as 0.
     */
    public int maxLength;

    public String getComment() {
        return comment;
    }

    public int getMaxLength() {
        return maxLength;
    }


    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public String toString() {
        // For example, comment "ok" with maxLength 200 gives CommentParamEntity{comment='ok',
        // maxLength=200}.
        return "CommentParamEntity{"
                + "comment='" + comment + '\''
                + ", maxLength=" + maxLength
                + '}';
    }
}
