package com.hihonor.crowdtestsdk.task.entity.result;

/**
 * Result of a common comment view, serialized as {"comment":"..."}.
 */
public class CommentResultEntity {
    public String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
