/*
 * Shows a small "issue feedback" popup in the top-right area of an activity, with a show
 * animation, once the view is constructed. Tapping it records an analytics event. Outside the main
 * process it sends a broadcast; in the main process it opens the beta feedback screen through a
 * looked-up service. Attach and click failures are logged instead of thrown.
 */
package com.hihonor.magichome.publictest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ScreenshotFeedbackUtils;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;

/**
 * 截屏反馈小弹窗
 *
 */
public class ScreenshotFeedbackView extends LinearLayout {
    private static final String TAG = "ScreenshotFeedbackView";
    /**
     * Created once by getParams and reused on later calls.
     */
    public FrameLayout.LayoutParams layoutParams;

    public ScreenshotFeedbackView(Activity activity) {
        this(activity,null);
    }

    /**
     * The Activity cast sits outside attachToActivity's try block, so a non-Activity context
     * throws here.
     */
    public ScreenshotFeedbackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        attachToActivity((Activity) context);
    }

    /**
     * Converts dp to pixels for the current density; at density 3, the top margin is 1200 px and
     * the right margin is 36 px, placed against the top-end corner.
     */
    private FrameLayout.LayoutParams getParams() {
        if(layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.TOP;
            layoutParams.topMargin = UxUtils.dpToPx(getResources(), 400);
            layoutParams.rightMargin = UxUtils.dpToPx(getResources(), 12);
        }
        return layoutParams;
    }

    public final void attachToActivity(final Activity activity) {
        try {
            Context context = HonorApplication.getAppContext();
            // Passing true makes this view the parent of the inflated layout, so the lookups below
            // search inside it.
            LayoutInflater.from(context)
                    .inflate(R.layout.screenshot_feedback_layout, ScreenshotFeedbackView.this, true);
            HwTextView hwTextView = ViewUtils.findView(this, R.id.screenshot_feedback_tv);
            ViewUtils.setText(hwTextView,context.getString(R.string.public_beta_issue_feedback));
            LinearLayout feedbackLayout = ViewUtils.findView(this, R.id.screenshot_feedback_ll);
            ViewUtils.setOnClickListener(feedbackLayout,new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is reported before the process check, so it is counted on both
                    // paths.
                    HAUtil.reportEventWithDesc("030000420", "screenshot_feedback_click");
                    LogUtil.logWarn(TAG, "onClick: isMainProcess:." + ScreenshotFeedbackUtils.getInstance().isMainProcess(activity));
                    // In a secondary process, a broadcast is sent with a required receiver
                    // permission, so only receivers holding that permission get it; the direct
                    // service call below is skipped.
                    if (!ScreenshotFeedbackUtils.getInstance().isMainProcess(activity)) {
                        Intent intent = new Intent("com.hihonor.magichome.screenshot.goto_feedback");
                        activity.sendBroadcast(intent, "com.hihonor.magichome.screenshot.GOTO_FEEDBACK");
                        return;
                    }
                    try {
                        // A missing service is only logged, so the tap then does nothing visible.
                        BetaClubService service = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
                        if (service == null) {
                            LogUtil.logWarn(TAG, "onClick: beta service absent.");
                            return;
                        }
                        service.gotoFeedBackActivity(activity);
                    } catch (Throwable e) {
                        LogUtil.logErrorWithThrowable(TAG, "onClick error", e);
                    }
                }
            });
            FrameLayout frameLayout = ViewUtils.findActivityView(activity, android.R.id.content);
            // Added to the activity's content FrameLayout, so the popup floats over the existing
            // layout.
            frameLayout.addView(ScreenshotFeedbackView.this, getParams());
            // The animation starts only after the view is added; if anything earlier throws, the
            // view is neither shown nor animated.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_show_screemshot_feedback_btn);
            startAnimation(animation);
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "addView Failed", e);
        }
    }
}
