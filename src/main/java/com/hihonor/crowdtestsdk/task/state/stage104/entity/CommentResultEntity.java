package com.hihonor.crowdtestsdk.task.state.stage104.entity;

/**
 * Result of a comment stage, serialized as {"comment":"..."}.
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
