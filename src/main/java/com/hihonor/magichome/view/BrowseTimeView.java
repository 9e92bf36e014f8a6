/*
 * Shows a floating, draggable countdown badge for a browse-time coin task, and decides whether to
 * offer a video reward dialog once the countdown ends. The constructor inflates the layout and
 * wires a DragView whose callbacks track dragging and, after completion, open the coin home page
 * on click. Callers bind a deeplink with setTaskDeeplink and then push countdown values through
 * setTimeText. The value "0" marks completion, sets hasCompleted and, when animation is requested,
 * calls showRewardDialog. That method matches the bound task in CoinTaskManager's list by its
 * coin_data deeplink, picks the lowest-bonus pending video task and shows RewardDialogFragment on
 * the hosting FragmentActivity.
 */
package com.hihonor.magichome.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.cointask.R;
import com.hihonor.magichome.cointask.model.CoinTaskEntity;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowseTimeView extends RelativeLayout {
    private static final String TAG = "BrowseTimeView";
    /**
     * Horizontal inset in pixels (12dp), applied to the drag view at setup and again after every
     * drag ends.
     */
    public final int sideMargin;
    public DragView dragView;
    public MagicHomeLottieAnimation lottieAnimation;
    /**
     * Compared against the deeplink inside each task's coin_data parameter; it is set by
     * setTaskDeeplink and is null until then.
     */
    public String taskDeeplink;
    public TextView timeText;
    public HwImageView collapseIcon;
    /**
     * Becomes true when setTimeText receives "0"; it gates the click action and is reported
     * through isCompleted.
     */
    public boolean hasCompleted = false;
    /**
     * True between onDragStarted and onDragEnded; while it is set, completion skips the Lottie
     * animation and shows the static icon instead.
     */
    public boolean isDragging = false;
    /**
     * Finds the first run of digits in the current task's bonus text, e.g. "+30 coins" gives 30.
     */
    public Pattern digitPattern = Pattern.compile("\\d+");
    /**
     * Set true by showRewardFragment before it checks the activity, so any later showRewardDialog
     * call on this view returns early.
     */
    public boolean isShowDialog = false;
    /**
     * The constructor context, usually the Activity; findFragmentActivity unwraps it to host the
     * dialog.
     */
    public Context mContext;


    public BrowseTimeView(Context context) {
        this(context, null);
    }

    public BrowseTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Computed before initView because the drag view setup reads it.
        sideMargin = UxUtils.dpToPx(getResources(), 12);
        initView(context);
    }

    /**
     * 任务类型为4且coin_data中的deeplink与当前绑定的deeplink一致
     */
    public final boolean matchesTaskDeeplink(CoinTaskEntity taskEntity) {
        // getDeeplink yields "" when coin_data is missing or unparsable, so such a task matches
        // only if taskDeeplink is also empty.
        return TextUtils.equals("4", taskEntity.getTaskType()) && TextUtils.equals(getDeeplink(taskEntity), taskDeeplink);
    }

    /**
     * 任务类型为4的视频任务，且状态为1或0
     */
    public final boolean isPendingVideoTask(CoinTaskEntity taskEntity) {
        // The two branches differ only in status; any other status, such as 2, yields false.
        return (taskEntity.getTaskStatus() == 1 && TextUtils.equals("4", taskEntity.getTaskType())
                && TextUtils.equals("video/type", getViewType(taskEntity)))
                ||
                (
                        TextUtils.equals("4", taskEntity.getTaskType())
                                && TextUtils.equals("video/type", getViewType(taskEntity))
                                &&

                                taskEntity.getTaskStatus() == 0
                );
    }

    /**
     * Orders tasks by numeric bonus, so "+20" against "+50" gives a negative result and min picks
     * the 20 task.
     */
    public final int compareBonus(CoinTaskEntity taskEntity, CoinTaskEntity t1) {
        int bonus1 = parseBonusValue(taskEntity.getBonus());
        int bonus2 = parseBonusValue(t1.getBonus());
        return Integer.compare(bonus1, bonus2);
    }

    /**
     * Returns 0 for null or empty text.
     */
    public final int parseBonusValue(String bonus) {
        if (TextUtils.isEmpty(bonus)) {
            return 0;
        }
        try {
            // Drops every non-digit and reads the rest as one number, e.g. "+50 coins" becomes 50;
            // text without digits gives 0.
            String numericPart = bonus.replaceAll("[^0-9]", "");
            return !TextUtils.isEmpty(numericPart) ? Integer.parseInt(numericPart) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses the task deeplink as a URI, reads its coin_data query parameter as JSON and returns
     * the parsed model's deeplink field. It returns an empty string when the entity, the parameter
     * or the parsed model is absent.
     */
    public final String getDeeplink(CoinTaskEntity entity) {
        if (entity == null) {
            return "";
        }

        Uri uri = Uri.parse(entity.getDeeplink());
        String value = UriUtil.getQueryParameterSafe(uri, "coin_data");
        if (StringUtil.isNullOrEmpty(value)) {
            return "";
        }

        BaseReportModel reportModel = JacksonUtil.fromJson(value, BaseReportModel.class);
        return reportModel != null ? reportModel.getDeeplink() : "";
    }

    /**
     * Uses the same coin_data parsing as getDeeplink but returns the view type field, which is
     * compared with "video/type" to tell video tasks apart.
     */
    public final String getViewType(CoinTaskEntity entity) {
        if (entity == null) {
            return "";
        }

        Uri uri = Uri.parse(entity.getDeeplink());
        String value = UriUtil.getQueryParameterSafe(uri, "coin_data");
        if (StringUtil.isNullOrEmpty(value)) {
            return "";
        }

        BaseReportModel reportModel = JacksonUtil.fromJson(value, BaseReportModel.class);
        return reportModel != null ? reportModel.getViewType() : "";
    }

    /**
     * Checks run in this order: the context is present, no dialog has been shown, the device is a
     * phone rather than a tablet, the device is an Honor device, a task matches the bound
     * deeplink, and that task is not itself a video task. Each failed check logs and returns.
     */
    public final void showRewardDialog() {
        if (mContext == null) {
            LogUtil.logWarn(TAG, "showRewardDialog mContext is null, return.");
            return;
        }

        LogUtil.logInfo(TAG, "showRewardDialog mContext " + mContext.getClass().getSimpleName());

        if (isShowDialog) {
            LogUtil.logWarn(TAG, "showRewardDialog isShowDialog true return.");
            return;
        }

        //平板不弹出
        if (SysUtil.isTablet(mContext)) {
            LogUtil.logWarn(TAG, "showRewardDialog showRewardDialog return.");
            return;
        }

        //多品牌
        if (!SysUtil.isHonor()) {
            LogUtil.logWarn(TAG, "showRewardDialog isHonor return.");
            return;
        }

        // Finds the browse task this view counts for by its coin_data deeplink; the first match
        // wins.
        CoinTaskEntity currentTaskEntity = CoinTaskManager
                .getInstance()
                .getTaskList()
                .stream()
                .filter(this::matchesTaskDeeplink)
                .findFirst()
                .orElse(null);


        if (currentTaskEntity == null) {
            LogUtil.logWarn(TAG, "showRewardDialog currentTaskEntity is null, return.");
            return;
        }

        if (TextUtils.equals(getViewType(currentTaskEntity), "video/type")) {
            LogUtil.logWarn(TAG, "showRewardDialog currentTaskEntity is video type, return.");
            return;
        }



        // Among video tasks with status 0 or 1, takes the one with the smallest numeric bonus; on
        // a tie, min keeps whichever it sees first.
        CoinTaskEntity rewardsTaskEntity = CoinTaskManager.getInstance().getTaskList()
                .stream()
                .filter(this::isPendingVideoTask)
                .min(this::compareBonus)
                .orElse(null);


        if (rewardsTaskEntity == null) {
            LogUtil.logWarn(TAG, "showRewardDialog rewardsTaskEntity is null");
            return;
        }

        String rewardsBonus = rewardsTaskEntity.getBonus();
        //奖励列表，取最小的那个那
        int taskType = rewardsTaskEntity.getTaskStatus();
        LogUtil.logInfo(TAG, "showRewardDialog taskStatus:" + taskType + "," + "rewardsBonus:" + rewardsBonus);


        // Selection happens before this check, so if the cheapest video task has status 1, the
        // method stops here even when a costlier one has status 0.
        if (taskType != 0) {
            LogUtil.logWarn(TAG, "showRewardDialog rewardsTaskEntity taskStatus is not 0, return");
            return;
        }

        String currentBonus = currentTaskEntity.getBonus();
        LogUtil.logInfo(TAG, "showRewardDialog currentBonus:" + currentBonus);


        // Only the first digit run counts, e.g. "+30 coins" yields 30; with no digits the value
        // stays 0.
        Matcher matcher = digitPattern.matcher(currentBonus);
        int currentBonusValue = 0;

        if (matcher.find()) {
            String match = matcher.group();
            currentBonusValue = Integer.parseInt(match);  // 将字符串转为整数
        }

        // Passes the video task and the bonus just earned to the dialog.
        showRewardFragment(rewardsTaskEntity, currentBonusValue);
    }

    /**
     * Inflates with the application context from LibContext rather than the passed context,
     * attaching the layout to this view.
     */
    public final void initView(Context context) {

        try {
            LayoutInflater.from(LibContext.getInstance().getAppInfo().getContext())
                    .inflate(R.layout.browse_times_coins_layout, this, true);


            // The Activity cast fails for non-Activity contexts; the outer catch then logs the
            // error and the child view fields stay null.
            dragView = new DragView(
                    DragView.Builder.create()
                            .setView(this)
                            .setActivity((Activity) context)
                            .setSnapToSide(true)
                            .setMargin(sideMargin)
                            .setPrefKey("browser_view_location")
                            .setCallBack(new DragViewCallBack() {
                                @Override
                                public void onDragStarted() {
                                    LogUtil.logInfo(TAG, "dragView onDragStarted:");
                                    isDragging = true;

                                }

                                // Acts only after completion: it opens the coin home URL
                                // transformed with "receive_awards", then reports the float-window
                                // back event for the matching browse task if the list has one.
                                @Override
                                public void onClicked() {
                                    LogUtil.logInfo(TAG, "performClick hasCompleted: " + hasCompleted);
                                    if (hasCompleted) {
                                        try {
                                            CoinEntranceManager.openCoinsUrl(BrowseTimeView.this.getContext(), CoinEntranceManager.transformHomeCoinUrl(CoinEntranceManager.getCoinHomeUrl(), "receive_awards"));

                                            CoinTaskEntity browseTask = CoinTaskManager
                                                    .getInstance()
                                                    .getTaskList()
                                                    .stream()
                                                    .filter(BrowseTimeView.this::matchesTaskDeeplink)
                                                    .findFirst()
                                                    .orElse(null);

                                            if (browseTask != null) {
                                                CoinEntranceManager.reportBrowseTaskFloatWindowBack(browseTask.getTaskId(), browseTask.getTaskContent());
                                            }


                                            LogUtil.logInfo(TAG, "performClick context: " + (Activity) context);
                                        } catch (Throwable e) {
                                            LogUtil.logErrorWithThrowable(TAG, "performClicked error", e);
                                        }
                                    }
                                }

                                @Override
                                public void onSideChanged(boolean isOnLeftSide) {
                                    LogUtil.logInfo(TAG, "dragView onSide:" + isOnLeftSide);
                                }

                                // Clears isDragging so the next completion can animate, and
                                // reapplies the side margin after the drag.
                                @Override
                                public void onDragEnded() {
                                    LogUtil.logInfo(TAG, "dragView onDragEnd:");
                                    isDragging = false;
                                    resetSideMargin();
                                }

                                private void resetSideMargin() {

                                    // Failures here are logged and swallowed so the drag callback
                                    // does not throw.
                                    try {
                                        dragView.setSideMargin(sideMargin);
                                    } catch (Exception e) {
                                        LogUtil.logError(TAG, "setSideMargin");
                                    }


                                }
                            })
            );
            // Applied once at setup; onDragEnded reapplies it after each drag.
            dragView.setSideMargin(sideMargin);

            // Looked up after inflation; these stay null if inflation or drag setup threw.
            collapseIcon = ViewUtils.findView(this, R.id.coins_collapse_iv);
            timeText = ViewUtils.findView(this, R.id.browse_text_time);
            lottieAnimation = ViewUtils.findView(this, R.id.coin_task_lottie_ani);


        } catch (Throwable throwable) {
            LogUtil.logErrorWithThrowable(TAG, "initView: error", throwable);
        }
    }

    /**
     * Read by BrowseTimeViewManager.isViewCompleted.
     */
    public boolean isCompleted() {
        return hasCompleted;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * mills is the remaining-time text. The exact string "0" switches the view to the completed
     * state; any other value is formatted into the browsing prompt.
     */
    public void setTimeText(String mills, boolean needAnima) {
        LogUtil.logInfo(TAG, "setTimeText mills:" + mills + ",isDrag:" + isDragging + ",needAnima:" + needAnima);

        // Skips every update when timeText is not valid, for example when initView failed.
        if (ViewUtils.isViewValid(timeText)) {
            if (TextUtils.equals(mills, "0")) {
                String formatString = getContext().getString(com.hihonor.magichome.resource.R.string.go_and_receive_award_v2);
                String textString = getContext().getString(com.hihonor.magichome.resource.R.string.coin_task_complete_v2, formatString);
                // Locates the award phrase inside the full message so only that span gets the
                // highlight colour.
                int index = textString.indexOf(formatString);
                SpannableString spannableString = new SpannableString(textString);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.magic_color_11));
                spannableString.setSpan(colorSpan, index, formatString.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeText.setText(spannableString);


                //非拖动中且需要动画时播放一次动画，否则直接显示完成图标
                if (!isDragging && needAnima) {
                    collapseIcon.setVisibility(GONE);
                    lottieAnimation.setVisibility(VISIBLE);
                    // A repeat count of 0 plays the animation once.
                    lottieAnimation.setRepeatCount(0);
                    lottieAnimation.playAnimation();
                } else {
                    collapseIcon.setVisibility(VISIBLE);
                    collapseIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.coin_task_complete_1));
                }
                // Set even when the animation is skipped, so from now on clicks open the reward
                // page.
                hasCompleted = true;
                LogUtil.logInfo(TAG, "setTimeText hasCompleted: true");
                // A plain refresh without animation never triggers the dialog.
                if (needAnima) {
                    showRewardDialog();
                }
            } else {
                timeText.setText(getContext().getString(R.string.browsing_can_earn_rewards, mills));
            }
        }
    }

    /**
     * Must be called before tasks are matched; BrowseTimeViewManager calls it right after creating
     * the view.
     */
    public void setTaskDeeplink(String taskDeeplink) {
        this.taskDeeplink = taskDeeplink;
    }

    /**
     * Marks the dialog as shown, then shows RewardDialogFragment only when the host activity is
     * alive and its fragment manager has not saved state. This avoids the IllegalStateException
     * thrown by a commit after state is saved.
     */
    public final void showRewardFragment(CoinTaskEntity rewardsTaskEntity, int currentBonusValue) {
        isShowDialog = true;
        FragmentActivity activity = findFragmentActivity(mContext);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager.isStateSaved()) {
                return;
            }
            RewardDialogFragment
                    .newInstance(rewardsTaskEntity, currentBonusValue)
                    .show(activity.getSupportFragmentManager(), RewardDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity or a
     * non-wrapper; it returns null unless that context is a FragmentActivity.
     */
    public static FragmentActivity findFragmentActivity(Context context) {
        while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (context instanceof FragmentActivity) ? (FragmentActivity) context : null;
    }
}
