/*
 * Aggregates one parameter object per stage kind, each taken from its own stage package (stage103
 * to stage113), behind getters and setters. Every field is public and starts null. Any number of
 * them can be set at once, and the class does not pick among them.
 */
package com.hihonor.crowdtestsdk.task.entity.stage;

import com.hihonor.crowdtestsdk.task.state.stage103.entity.FeatureScoringParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage105.entity.QuestionParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage106.entity.ScoringParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage108.entity.ExperienceScoreParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage109.entity.AttachmentParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage111.entity.RelatedQuestionParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage113.entity.QuestionAnswerParamEntity;

public class StageParamEntity {
    public QuestionParamEntity questionParamEntity;
    public AttachmentParamEntity attachmentParamEntity;
    /**
     * Fully qualified because this package has its own CommentParamEntity; a simple name here
     * would resolve to that same-package class, not to the stage104 one.
     */
    public com.hihonor.crowdtestsdk.task.state.stage104.entity.CommentParamEntity commentParamEntity;
    public ScoringParamEntity scoringParamEntity;
    public ExperienceScoreParamEntity experienceScoreParamEntity;
    public QuestionAnswerParamEntity questionAnswerParamEntity;
    public RelatedQuestionParamEntity relatedQuestionParamEntity;
    public FeatureScoringParamEntity featureScoringParamEntity;

    /**
     * Each getter returns the stored reference as it is, or null if it was never set.
     */
    public AttachmentParamEntity getAttachmentParamEntity() {
        return attachmentParamEntity;
    }

    /**
     * Returns the stage104 type, not the same-package CommentParamEntity, so code holding the
     * latter cannot receive it from here.
     */
    public com.hihonor.crowdtestsdk.task.state.stage104.entity.CommentParamEntity getCommentParamEntity() {
        return commentParamEntity;
    }

    public ExperienceScoreParamEntity getExperienceScoreParamEntity() {
        return experienceScoreParamEntity;
    }

    public FeatureScoringParamEntity getFeatureScoringParamEntity() {
        return featureScoringParamEntity;
    }

    public QuestionAnswerParamEntity getQuestionAnswerParamEntity() {
        return questionAnswerParamEntity;
    }

    public QuestionParamEntity getQuestionParamEntity() {
        return questionParamEntity;
    }

    public RelatedQuestionParamEntity getRelatedQuestionParamEntity() {
        return relatedQuestionParamEntity;
    }

    public ScoringParamEntity getScoringParamEntity() {
        return scoringParamEntity;
    }

    /**
     * Each setter replaces the stored reference without copying, so later changes to the passed
     * object show through this holder.
     */
    public void setAttachmentParamEntity(AttachmentParamEntity attachmentParamEntity) {
        this.attachmentParamEntity = attachmentParamEntity;
    }

    /**
     * Takes the stage104 CommentParamEntity; passing the same-package class of that name does not
     * compile.
     */
    public void setCommentParamEntity(com.hihonor.crowdtestsdk.task.state.stage104.entity.CommentParamEntity commentParamEntity) {
        this.commentParamEntity = commentParamEntity;
    }

    public void setExperienceScoreParamEntity(ExperienceScoreParamEntity experienceScoreParamEntity) {
        this.experienceScoreParamEntity = experienceScoreParamEntity;
    }

    public void setFeatureScoringParamEntity(FeatureScoringParamEntity featureScoringParamEntity) {
        this.featureScoringParamEntity = featureScoringParamEntity;
    }

    public void setQuestionAnswerParamEntity(QuestionAnswerParamEntity questionAnswerParamEntity) {
        this.questionAnswerParamEntity = questionAnswerParamEntity;
    }

    public void setQuestionParamEntity(QuestionParamEntity questionParamEntity) {
        this.questionParamEntity = questionParamEntity;
    }

    public void setRelatedQuestionParamEntity(RelatedQuestionParamEntity relatedQuestionParamEntity) {
        this.relatedQuestionParamEntity = relatedQuestionParamEntity;
    }

    public void setScoringParamEntity(ScoringParamEntity scoringParamEntity) {
        this.scoringParamEntity = scoringParamEntity;
    }
}
