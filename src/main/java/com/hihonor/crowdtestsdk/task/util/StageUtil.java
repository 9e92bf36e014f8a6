/*
 * Builds the per-stage views of a task inside a vertical LinearLayout, inspects them later, and
 * works out which stage a progress value has reached. Each TaskContentEntity carries a stage type
 * string. initStageView and initStageView2 dispatch on it, either creating a view here or passing
 * the container to a stage-specific init helper, and setLayoutParams appends each view with
 * spacing. Later checks walk either the container's children by view class or the content list
 * through the BaseStageView each content holds, so they only see views built and attached earlier.
 * The progress helpers combine time-based progress with web progress and map the result to a stage
 * index by summing acceptance values.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DensityUtil;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.result.CheckEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.AddImageParamEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.BigScreenParamEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.CommentParamEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.NoTextScoreParamEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.state.stage103.util.FeatureScoringUtil;
import com.hihonor.crowdtestsdk.task.state.stage104.util.CommentUtil;
import com.hihonor.crowdtestsdk.task.state.stage105.util.QuestionnaireAnswerUtil;
import com.hihonor.crowdtestsdk.task.state.stage106.util.ScoringUtil;
import com.hihonor.crowdtestsdk.task.state.stage108.util.ExperienceScoringUtil;
import com.hihonor.crowdtestsdk.task.state.stage109.UploadAttachmentsViewNew;
import com.hihonor.crowdtestsdk.task.state.stage109.util.UploadAttachmentsUtil;
import com.hihonor.crowdtestsdk.task.state.stage111.util.BindingQuestionnaireUtil;
import com.hihonor.crowdtestsdk.task.state.stage113.util.QuestionAnswerUtil;
import com.hihonor.crowdtestsdk.task.widget.BaseStageView;
import com.hihonor.crowdtestsdk.task.widget.BigScreenView;
import com.hihonor.crowdtestsdk.task.widget.CommonAddPicturesView;
import com.hihonor.crowdtestsdk.task.widget.CommonCommentView;
import com.hihonor.crowdtestsdk.task.widget.CommonRatingView;
import com.hihonor.crowdtestsdk.task.widget.MultiStepView;

import java.util.List;

public class StageUtil {

    /**
     * Throws on construction, including from a subclass constructor, so the class is usable only
     * through its static methods.
     */
    public StageUtil() {
        throw new AssertionError();
    }

    /**
     * 初始化阶段UI以及条件
     *
     * @param context   context
     * @param container container
     * @param task      task
     * @param param     param
     * @return boolean
     */
    public static boolean initStageView(Context context, LinearLayout container, TaskSystemEntity task,
            StageParamEntity param) {
        // Any null argument returns false without adding any view.
        if (context == null || container == null || task == null || param == null) {
            return false;
        }
        // Special task type 16 is shown as a single MultiStepView built from the whole task
        // instead of one view per content, so the per-content path is skipped and false is
        // returned.
        if ("special_task_type_16".equalsIgnoreCase(task.getSpecialTaskType())) {
            addMultiStepView(context, container, task);
            return false;
        } else {
            return initStageView(context, container, param, task.getTaskContents());
        }
    }

    /**
     * 初始化各阶段的UI
     *
     * @param context       context
     * @param container     container
     * @param stageParam    stageParam
     * @param taskContents  taskContents
     * @return boolean
     */
    public static boolean initStageView(Context context, LinearLayout container, StageParamEntity stageParam,
            List<TaskContentEntity> taskContents) {
        // A null or empty list adds nothing and returns false.
        if (taskContents == null || taskContents.isEmpty()) {
            return false;
        }

        for (final TaskContentEntity content : taskContents) {
            // Contents are added in list order. The first one whose stage type addStageView does
            // not handle stops the loop and returns true. Views already added stay in place and
            // the rest of the list is left unprocessed.
            boolean isSucc = addStageView(context, container, stageParam, content);
            if (!isSucc) {
                return true;
            }
        }
        // Reaching here means every content produced a view.
        return false;
    }

    /**
     * 获取该类型任务下, 不同阶段的显示内容
     *
     * @param context       context
     * @param container     container
     * @param stageParam    stageParam
     * @param tasks         tasks
     * @return boolean
     */
    public static boolean initStageView2(Context context, LinearLayout container, StageParamEntity stageParam,
            List<TaskContentEntity> tasks) {
        // A null or empty list adds nothing and returns false.
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }

        // Dispatches on the 1xx stage types. Each is handed to its own util class together with
        // the container and the shared StageParamEntity. Type 35 is handled the same way as in
        // addStageView.
        for (final TaskContentEntity content : tasks) {
            final String stageTaskType = content.getStageTaskType();
            if ("stage_task_type_35".equalsIgnoreCase(stageTaskType)) {
                setBigScreenParamEntity(stageParam, content);
                addBigScreenView(context, container, content, initBigScreenParamEntity(stageParam));
            } else if ("stage_task_type_103".equalsIgnoreCase(stageTaskType)) {
                FeatureScoringUtil.init(context, stageParam, content, container);
            } else if ("stage_task_type_104".equalsIgnoreCase(stageTaskType)) {
                CommentUtil.init(context, stageParam, content, container);
            } else if ("stage_task_type_105".equalsIgnoreCase(stageTaskType)) {
                QuestionnaireAnswerUtil.init(context, stageParam, content, container);
            } else if ("stage_task_type_106".equalsIgnoreCase(stageTaskType)) {
                ScoringUtil.init(context, stageParam, content, container);
            } else if ("stage_task_type_108".equalsIgnoreCase(stageTaskType)) {
                ExperienceScoringUtil.init(context, stageParam, content, container);
            } else if ("stage_task_type_109".equalsIgnoreCase(stageTaskType)) {
                UploadAttachmentsUtil.init(context, stageParam, content, container);
            } else if ("stage_task_type_111".equalsIgnoreCase(stageTaskType)) {
                BindingQuestionnaireUtil.init(context, stageParam, content, container);
            } else if ("stage_task_type_113".equalsIgnoreCase(stageTaskType)) {
                QuestionAnswerUtil.init(context, stageParam, content, container);
            } else {
                // An unknown type stops the loop at once and returns true; contents already
                // initialised keep their views.
                return true;
            }
        }
        return false;
    }

    /**
     * 获取图片上传界面显示的已上传的图片列表
     *
     * @param content content
     * @return List<String>
     */
    public static List<String> getUploadAttachments(TaskContentEntity content) {
        // Returns null both for a null content and for a view that is not an
        // UploadAttachmentsViewNew, so callers cannot tell these cases apart.
        if (content == null) {
            return null;
        }

        BaseStageView view = content.getView();
        if (view instanceof UploadAttachmentsViewNew) {
            return ((UploadAttachmentsViewNew) view).getAttachmentList();
        } else {
            return null;
        }
    }

    /**
     * 设置UploadAttachmentsViewNew上已上传的图片列表
     *
     * @param list list
     * @param content content
     */
    public static void setSelectList(List<String> list, TaskContentEntity content) {
        // Does nothing unless the content's view is an UploadAttachmentsViewNew.
        if (content == null) {
            return;
        }
        BaseStageView view = content.getView();
        if (view instanceof UploadAttachmentsViewNew) {
            ((UploadAttachmentsViewNew) view).setSelectedList(list);
        }
    }

    /**
     * 添加评论界面
     *
     * @param context       context
     * @param container     container
     * @param content       content
     * @param commentParam  commentParam
     */
    public static void addCommentView(Context context, LinearLayout container, TaskContentEntity content,
            CommentParamEntity commentParam) {
        // bind(content) runs before the length limit and comment text are applied; setLayoutParams
        // then appends the view to the container.
        CommonCommentView commentView = new CommonCommentView(context);
        commentView.bind(content);
        commentView.setMaxLength(commentParam.getMaxLength());
        commentView.setComment(commentParam.getComment());
        setLayoutParams(context, container, commentView);
    }

    /**
     * 添加照片上传界面
     *
     * @param context       context
     * @param container     LinearLayout
     * @param content       content
     * @param addImageParam addImageParam
     */
    public static void addPicturesView(Context context, LinearLayout container, TaskContentEntity content,
            AddImageParamEntity addImageParam) {
        // All header, button, tip and finished-state settings are applied before setData and bind,
        // and the view is attached to the container last.
        CommonAddPicturesView addPicturesView = new CommonAddPicturesView(context);
        addPicturesView.setHeaderVisibility(addImageParam.isHeaderVisibility());
        addPicturesView.setTitle(addImageParam.getTitle());
        addPicturesView.setButtonText(addImageParam.getButtonText());
        addPicturesView.setButtonVisibility(addImageParam.isButtonVisibility());
        addPicturesView.setOnSubmitClickListener(addImageParam.getOnSubmitClickListener());
        addPicturesView.setEmptyTip(addImageParam.getEmptyTip());
        addPicturesView.setFinished(addImageParam.isFinished());
        addPicturesView.setData(addImageParam.getMaxNum());
        addPicturesView.bind(content);
        setLayoutParams(context, container, addPicturesView);
    }

    /**
     * 添加评分界面
     *
     * @param context       context
     * @param container     container
     * @param content       content
     * @param scoreParam    scoreParam
     */
    public static void addRatingView(Context context, LinearLayout container, TaskContentEntity content,
            NoTextScoreParamEntity scoreParam) {
        // The rating view is only bound to content and appended; no other settings are applied
        // here.
        CommonRatingView commentView = new CommonRatingView(context);
        commentView.bind(content);
        setLayoutParams(context, container, commentView);
    }

    /**
     * 添加大图显示界面
     *
     * @param context         context
     * @param container       container
     * @param content         content
     * @param bigScreenParam  bigScreenParam
     */
    public static void addBigScreenView(Context context, LinearLayout container, TaskContentEntity content,
            BigScreenParamEntity bigScreenParam) {
        // The description text comes from the param's tip, then the view is appended through
        // setLayoutParams.
        BigScreenView bigScreenView = new BigScreenView(context);
        bigScreenView.bind(content);
        bigScreenView.setDesc(bigScreenParam.getTip());
        setLayoutParams(context, container, bigScreenView);
    }

    /**
     * Used for special task type 16: the view receives the whole task, so all of its stages live
     * in one child of the container.
     */
    public static void addMultiStepView(Context context, LinearLayout container, TaskSystemEntity task) {
        MultiStepView multiStepView = new MultiStepView(context);
        multiStepView.setData(task);
        setLayoutParams(context, container, multiStepView);
    }

    /**
     * 获取上传图片界面当前显示的图片路径列表
     *
     * @param container container
     * @return List<String>
     */
    public static List<String> getUploadPictures(LinearLayout container) {
        // Only the first CommonAddPicturesView child counts, and its list is returned as is,
        // possibly null or empty. An exception while reading a child is logged and the scan moves
        // on to later children. Null is returned when no such child exists.
        int count = container.getChildCount();
        for (int j = 0; j < count; j++) {
            View child = container.getChildAt(j);
            try {
                if (child instanceof CommonAddPicturesView) {
                    CommonAddPicturesView addPicturesView = (CommonAddPicturesView) child;
                    return addPicturesView.getPictures();
                }
            } catch (Exception e) {
                L.e("BetaClub", e.getMessage());
            }
        }
        return null;
    }

    /**
     * 当前图片列表是否不为空
     *
     * @param container container
     * @return boolean
     */
    public static boolean isHasUploadPictures(LinearLayout container) {
        // True only when the first pictures view reports at least one path.
        final List<String> pictures = getUploadPictures(container);
        return pictures != null && !pictures.isEmpty();
    }

    /**
     * 检测是否有入参为空
     *
     * @param container container
     * @return boolean
     */
    public static boolean isAllEmptyArgs(LinearLayout container) {
        // The result comes from the first child that is a pictures, comment or rating view, and
        // all later children are ignored. For example, a comment view with text followed by an
        // empty pictures view returns false. A container with none of these views, or where
        // reading each one threw, returns true.
        int count = container.getChildCount();
        for (int j = 0; j < count; j++) {
            View child = container.getChildAt(j);
            try {
                if (child instanceof CommonAddPicturesView) {
                    CommonAddPicturesView addPicturesView = (CommonAddPicturesView) child;
                    List<String> pictures = addPicturesView.getPictures();
                    return pictures == null || pictures.isEmpty();
                } else if (child instanceof CommonCommentView) {
                    CommonCommentView commonCommentView = (CommonCommentView) child;
                    return TextUtils.isEmpty(commonCommentView.getComment());
                } else if (child instanceof CommonRatingView) {
                    CommonRatingView commonRatingView = (CommonRatingView) child;
                    return commonRatingView.getRating() <= 0;
                }
            } catch (Exception e) {
                L.e("BetaClub", e.getMessage());
            }
        }
        return true;
    }

    /**
     * 检测入参是否都不为空
     *
     * @param container container
     * @return boolean
     */
    public static boolean isNotEmpty(LinearLayout container) {
        // Every matching child is checked, and the first empty one returns false. A pictures view
        // fails only when its list is non-null and has no entries; a null list passes. A comment
        // fails when it is null or zero-length, and a rating fails only when it is exactly 0.
        int count = container.getChildCount();
        for (int j = 0; j < count; j++) {
            View child = container.getChildAt(j);
            try {
                if (child instanceof CommonAddPicturesView) {
                    CommonAddPicturesView addPicturesView = (CommonAddPicturesView) child;
                    List<String> pictures = addPicturesView.getPictures();
                    if (pictures != null && pictures.isEmpty()) {
                        return false;
                    }
                } else if (child instanceof CommonCommentView) {
                    CommonCommentView commonCommentView = (CommonCommentView) child;
                    if (TextUtils.isEmpty(commonCommentView.getComment())) {
                        return false;
                    }
                } else if (child instanceof CommonRatingView) {
                    CommonRatingView commonRatingView = (CommonRatingView) child;
                    if (commonRatingView.getRating() == 0) {
                        return false;
                    }
                }
            } catch (Exception e) {
                L.e("BetaClub", e.getMessage());
            }
        }
        return true;
    }

    /**
     * 检测是否有评星未填写(以最后一个评星界面为准)
     *
     * @param container container
     * @return boolean
     */
    public static boolean isNotRating(LinearLayout container) {
        // The flag is overwritten by each rating view in turn, so only the last one decides the
        // result; a container with no rating views gives false.
        int count = container.getChildCount();
        boolean isNotRating = false;
        for (int j = 0; j < count; j++) {
            View child = container.getChildAt(j);
            try {
                if (child instanceof CommonRatingView) {
                    CommonRatingView commonRatingView = (CommonRatingView) child;
                    isNotRating = commonRatingView.getRating() == 0;
                }
            } catch (Exception e) {
                L.e("BetaClub", e.getMessage());
            }
        }
        return isNotRating;
    }

    /**
     * 判断是否有指定阶段
     *
     * @param taskContents   taskContents
     * @param stageTaskType  stageTaskType
     * @return boolean
     */
    public static boolean isHasStage(List<TaskContentEntity> taskContents, String stageTaskType) {
        // Null entries are skipped and the type match ignores case. Both the list and
        // stageTaskType must be non-null, or the loop throws.
        boolean isHasStage = false;
        for (final TaskContentEntity content : taskContents) {
            if (content == null) {
                continue;
            }
            if (stageTaskType.equalsIgnoreCase(content.getStageTaskType())) {
                isHasStage = true;
                break;
            }
        }
        return isHasStage;
    }

    /**
     * 某一阶段是否需要检测(条件)
     *
     * @param taskContents   taskContents
     * @param stageTaskType  stageTaskType
     * @return boolean
     */
    public static boolean isNeedCheck(List<TaskContentEntity> taskContents, String stageTaskType) {
        // A stage needs checking only when a content of that type has a view that is currently
        // VISIBLE. Views hidden through changeStageViewState are GONE and do not count. The list
        // and stageTaskType must be non-null.
        boolean isNeedCheck = false;
        for (final TaskContentEntity content : taskContents) {
            if (content == null) {
                continue;
            }
            final RelativeLayout stageView = content.getView();
            if (stageView == null) {
                continue;
            }
            if (stageTaskType.equalsIgnoreCase(content.getStageTaskType()) && stageView.getVisibility() == View.VISIBLE) {
                isNeedCheck = true;
                break;
            }
        }
        return isNeedCheck;
    }

    /**
     * 检测是否可以编辑
     *
     * @param taskContents   taskContents
     * @return String
     */
    public static String checkWhetherToEdit(List<TaskContentEntity> taskContents) {
        // Each stage view validates itself against the full content list, and the tip of the first
        // failing check in list order is returned. A null CheckEntity counts as passing. Null
        // means nothing failed, which is also the result when the list is null or no content has a
        // view.
        if (taskContents == null) {
            return null;
        }

        for (final TaskContentEntity content : taskContents) {
            if (content == null) {
                continue;
            }

            final BaseStageView stageView = content.getView();
            if (stageView == null) {
                continue;
            }

            final CheckEntity check = stageView.check(taskContents);
            if (check != null && !check.isCheck()) {
                return check.getTip();
            }
        }
        return null;
    }

    /**
     * 检测是否所有阶段都未编辑
     *
     * @param taskContents   taskContents
     * @return boolean
     */
    public static boolean isAllEmptyArgs(List<TaskContentEntity> taskContents) {
        // A null or empty list counts as all empty; otherwise the method returns false as soon as
        // any content's view reports isEdited.
        if (taskContents == null || taskContents.isEmpty()) {
            return true;
        }

        for (final TaskContentEntity content : taskContents) {
            if (content == null) {
                continue;
            }
            final BaseStageView baseStageView = content.getView();
            if (baseStageView != null && baseStageView.isEdited()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 动态调整控制某一阶段展示隐藏
     *
     * @param taskContents   taskContents
     * @param stageTaskType  stageTaskType
     * @param isVisible      isVisible
     */
    public static void changeStageViewState(List<TaskContentEntity> taskContents, List<String> stageTaskType,
            boolean isVisible) {
        // Nothing changes when either list is null or empty.
        if (taskContents == null || taskContents.isEmpty() || stageTaskType == null || stageTaskType.isEmpty()) {
            return;
        }

        for (final TaskContentEntity content : taskContents) {
            if (content == null) {
                continue;
            }

            final String mStageTaskType = content.getStageTaskType();
            if (TextUtils.isEmpty(mStageTaskType)) {
                continue;
            }

            // Membership uses List.contains, which is case-sensitive, unlike the equalsIgnoreCase
            // matches elsewhere in this class.
            if (!stageTaskType.contains(mStageTaskType)) {
                continue;
            }

            final RelativeLayout stageView = content.getView();
            if (stageView == null) {
                continue;
            }

            // Hidden stages use GONE, so they take no layout space and isNeedCheck no longer
            // treats them as needing a check.
            stageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据类型获取阶段View
     *
     * @param taskContents   taskContents
     * @param stageTaskType  stageTaskType
     * @return BaseStageView
     */
    public static BaseStageView getStageView(List<TaskContentEntity> taskContents, String stageTaskType) {
        // Returns the view of the first content whose type matches ignoring case, and that view
        // may itself be null. stageTaskType must be non-null.
        if (taskContents == null) {
            return null;
        }

        for (final TaskContentEntity content : taskContents) {
            if (content == null) {
                continue;
            }
            if (stageTaskType.equalsIgnoreCase(content.getStageTaskType())) {
                return content.getView();
            }
        }
        return null;
    }

    /**
     * 设置布局间距
     *
     * @param context   context
     * @param container container
     * @param stageView stageView
     */
    public static void setLayoutParams(Context context, LinearLayout container, RelativeLayout stageView) {
        // The 10dp top margin is set only when the container already has children, so the first
        // view keeps its own layout params and sits flush at the top. Later views also get
        // WRAP_CONTENT for both width and height.
        if (container.getChildCount() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            stageView.setLayoutParams(params);
        }
        container.addView(stageView);
    }

    /**
     * 设置阶段界面
     *
     * @param context context
     * @param container container
     * @param param param
     * @param content content
     * @return boolean
     */
    public static boolean addStageView(Context context, LinearLayout container, StageParamEntity param,
            TaskContentEntity content) {
        // Handles the four base stage types: 10 comment, 8 pictures, 19 rating and 35 big screen.
        // It returns true when a view was added and false for any other type, which initStageView
        // uses as its stop signal.
        String stageTaskType = content.getStageTaskType();
        if ("stage_task_type_10".equalsIgnoreCase(stageTaskType)) {
            // 评论界面
            addCommentView(context, container, content, initCommentParamEntity(param));
        } else if ("stage_task_type_8".equalsIgnoreCase(stageTaskType)) {
            // 图片上传界面
            setAddImageParamEntity(param, content);
            addPicturesView(context, container, content, initAddImageParam(context, param));
        } else if ("stage_task_type_19".equalsIgnoreCase(stageTaskType)) {
            // 评分界面
            addRatingView(context, container, content, initNoTextScoreParam(context, param));
        } else if ("stage_task_type_35".equalsIgnoreCase(stageTaskType)) {
            // 大图显示界面
            setBigScreenParamEntity(param, content);
            addBigScreenView(context, container, content, initBigScreenParamEntity(param));
        } else {
            return false;
        }
        return true;
    }

    public static AddImageParamEntity initAddImageParam(Context context, StageParamEntity param) {
        return null;
    }

    public static void setAddImageParamEntity(StageParamEntity param, TaskContentEntity task) {
    }

    public static CommentParamEntity initCommentParamEntity(StageParamEntity param) {
        return null;
    }

    public static NoTextScoreParamEntity initNoTextScoreParam(Context context, StageParamEntity param) {
        return null;
    }

    public static BigScreenParamEntity initBigScreenParamEntity(StageParamEntity param) {
        return null;
    }

    public static void setBigScreenParamEntity(StageParamEntity param, TaskContentEntity task) {
        // A null task returns without building anything.
        if (task == null) {
            return;
        }

        final BigScreenParamEntity bigScreenParamEntity = new BigScreenParamEntity();
        bigScreenParamEntity.setTip(task.getStageTaskContent());
    }

    /**
     * 显示不可取消的提示框, 点击后关闭页面
     *
     * @param activity activity
     * @param messageId messageId
     */
    public static void showUnfitDialog(final Activity activity, int messageId) {
        // Clicking the only button finishes the activity, so dismissing the dialog also closes the
        // screen it was shown on.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                activity.finish();
            }
        };
        showUnCancelableDialog(activity, messageId, onClickListener);
    }

    /**
     * 显示不可取消的提示框
     *
     * @param p_Context context
     * @param messageId messageId
     * @param onClickListener onClickListener
     */
    public static void showUnCancelableDialog(Context p_Context, int messageId,
            DialogInterface.OnClickListener onClickListener) {
        // setCancelable(false) blocks dismissal by the back key or an outside touch, leaving the
        // positive button as the only way to close the dialog and run onClickListener.
        new AlertDialog.Builder(p_Context).setMessage(messageId)
                .setPositiveButton(R.string.text_i_know, onClickListener).setCancelable(false).show();
    }

    /**
     * 根据首页的任务状态，计算出当前任务所处的阶段
     *
     * @param taskContentEntities taskContentEntities
     * @param progress progress
     * @return future stage
     */
    @Nullable
    public static Integer calculateFutureStage(List<TaskContentEntity> taskContentEntities, float progress) {
        // Acceptance values are added to a running int total per content. The result is the index
        // of the first content whose total exceeds progress, or one past that index on an exact
        // match, or the list size when progress passes every total. For values [3,5,2]: progress 4
        // gives totals 3 (continue) then 8 (4<8), so 1; progress 8 matches 8 exactly, so 2;
        // progress 12 passes 10 at the last entry, so 3; progress 0 gives 0. An empty list returns
        // null.
        Integer futureStage = null;
        int stage = 0;
        // The list and each of its entries must be non-null.
        for (int i = 0; i < taskContentEntities.size(); i++) {
            stage += taskContentEntities.get(i).getAcceptanceValue();
            if (progress == (float) stage) {
                futureStage = i + 1;
                break;
            } else if (progress > ((float) stage)) {
                if (i != taskContentEntities.size() - 1) {
                    continue;
                } else {
                    futureStage = i + 1;
                    break;
                }
            } else {
                futureStage = i;
                break;
            }
        }
        return futureStage;
    }

    /**
     * getAllAppTimes
     *
     * @param mTaskSystemEntity mTaskSystemEntity
     * @param specialTaskType specialTaskType
     * @return all app times
     */
    public static long getAllAppTimes(TaskSystemEntity mTaskSystemEntity, String specialTaskType) {
        long allAppTimes = 0L;
        // Only special task type 16 has an app-time total; every other type yields 0.
        if ("special_task_type_16".equalsIgnoreCase(specialTaskType)) {
            allAppTimes = TaskUtil.getMultiAppTimes(mTaskSystemEntity);
        }
        return allAppTimes;
    }

    /**
     * 获取挑战任务的当前进度
     *
     * @param mTaskSystemEntity mTaskSystemEntity
     * @param allAppTimes allAppTimes
     * @return current progress
     */
    public static float getCurrentProgress(TaskSystemEntity mTaskSystemEntity, long allAppTimes) {
        final float currentProgressFromTimeType = TaskUtil.getCurrentProgressFromTimeType(mTaskSystemEntity,
                allAppTimes);
        final float webProgress = TaskUtil.getWebProgress(mTaskSystemEntity);
        // Takes the larger of the time-based progress and the web progress, so the result never
        // falls below the web progress; when the two are equal the time-based value is returned.
        return currentProgressFromTimeType < webProgress ? webProgress : currentProgressFromTimeType;
    }

    /**
     * getFutureStage
     *
     * @param mTaskSystemEntity mTaskSystemEntity
     * @return future stage
     */
    public static int getFutureStage(TaskSystemEntity mTaskSystemEntity) {
        int futureStage = 0;
        // A null entity or an empty special type is logged and yields 0.
        if (mTaskSystemEntity == null || TextUtils.isEmpty(mTaskSystemEntity.getSpecialTaskType())) {
            L.e("BetaClub",
                    "[StageUtil.getFutureStage]mTaskSystemEntity == null || "
                            + "TextUtils.isEmpty(mTaskSystemEntity.getSpecialTaskType()");
        } else {
            final List<TaskContentEntity> taskContentEntities = mTaskSystemEntity.getTaskContents();
            // An empty content list yields 0 without computing any progress.
            if (taskContentEntities == null || taskContentEntities.isEmpty()) {
                // not thing to do
            } else {
                final String specialTaskType = mTaskSystemEntity.getSpecialTaskType();

                long allAppTimes;
                float currentProgress;
                // Progress is computed for any special type but is mapped to a stage only for type
                // 16; every other type returns 0.
                allAppTimes = StageUtil.getAllAppTimes(mTaskSystemEntity, specialTaskType);
                currentProgress = StageUtil.getCurrentProgress(mTaskSystemEntity, allAppTimes);
                if ("special_task_type_16".equalsIgnoreCase(specialTaskType)) {
                    final Integer futureStage1 =
                            StageUtil.calculateFutureStage(taskContentEntities, currentProgress);
                    // For a non-empty list, calculateFutureStage sets a stage in every branch of
                    // its last pass, so null is not expected here; the check keeps the default of
                    // 0 regardless.
                    if (futureStage1 != null) {
                        futureStage = futureStage1;
                    }
                }
            }
        }
        return futureStage;
    }
}
