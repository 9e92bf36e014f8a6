/*
 * Carries a comment stage's character limit and preset text; CommentUtil treats a `maxLength` of 0
 * as unset and substitutes 100.
 */
package com.hihonor.crowdtestsdk.task.state.stage104.entity;

public class CommentParamEntity {
    public int maxLength;

    public String comment;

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
        return "CommentParamEntity{" +
                "comment='" + comment + '\'' +
                ", maxLength=" + maxLength +
                '}';
    }
}
