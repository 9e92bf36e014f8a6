/*
 * Builds the comment stage. The stage's comment parameters are first normalised to a limit of 100
 * when zero and an empty preset when missing. A CommentView is then created, bound to the task,
 * given the limit, preset text, title and tips, and attached to the parent layout.
 */
package com.hihonor.crowdtestsdk.task.state.stage104.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.hihonor.crowdtestsdk.bases.util.Utils;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage104.CommentView;
import com.hihonor.crowdtestsdk.task.state.stage104.entity.CommentParamEntity;

public class CommentUtil {
    public CommentUtil() {
        throw new AssertionError();
    }

    public static void init(Context context, StageParamEntity stageParamEntity,
                            TaskContentEntity taskContentEntity, LinearLayout parent) {
        addCommentView(context, parent, taskContentEntity, initCommentParamEntity(stageParamEntity));
    }

    /**
     * Fills defaults on the stage's own entity in place. A newly created entity is returned but
     * not stored back on `stageParamEntity`.
     */
    public static CommentParamEntity initCommentParamEntity(StageParamEntity stageParamEntity) {
        CommentParamEntity commentParamEntity = stageParamEntity.getCommentParamEntity();
        if (commentParamEntity == null) {
            commentParamEntity = new CommentParamEntity();
        }
        if (commentParamEntity.getMaxLength() == 0) {
            commentParamEntity.setMaxLength(100);
        }
        if (TextUtils.isEmpty(commentParamEntity.getComment())) {
            commentParamEntity.setComment("");
        }
        return commentParamEntity;
    }

    public static void addCommentView(Context context, LinearLayout parent, TaskContentEntity taskContentEntity,
                                      CommentParamEntity commentParamEntity) {
        CommentView commentView = new CommentView(context);
        commentView.bind(taskContentEntity);
        // Limit before text matters: `setMaxLength` resets the counter to "0/limit", and
        // `setComment` then fires the text watcher so the counter reflects the preset; reversed,
        // it would keep showing "0/limit".
        commentView.setMaxLength(commentParamEntity.getMaxLength());
        commentView.setComment(commentParamEntity.getComment());
        commentView.setTitle(taskContentEntity.getStageTaskContent());
        commentView.setHelp(taskContentEntity.getStageTips());
        Utils.setLayoutParams(context, parent, commentView);
    }
}
