/*
 * Drives a draggable quick-feedback button that switches between a collapsed icon and an expanded
 * tip panel. A DragView wraps the view: drag start cancels the pending auto-collapse, and snapping
 * to a side or ending a drag updates the side margin. Clicking while collapsed expands the tip,
 * and clicking while expanded opens the beta feedback screen through a looked-up service. A
 * screenshot listener runs for the view's lifetime and is stopped when the view leaves the window.
 * One shared Runnable collapses the panel three seconds after each scheduleHide call.
 */
package com.hihonor.magichome.publictest;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;

/**
 * 快捷反馈控件.
 *
 */
public class QuickReportView extends RelativeLayout {
    private static final String TAG = "QuickReportView";

    /**
     * Delay in milliseconds before the expanded tip collapses again.
     */
    private static final int HIDE_DELAY_MILLIS = 3000;

    public HwImageView collapseImageView;
    public View quickReportLayout;
    public HwTextView tipTextView;
    public View quickReportRootLayout;
    public DragView dragView;
    public ScreenShotListenManager screenShotListener;
    public String screenshotPath;

    /**
     * 12 dp in pixels; it is used both as the collapsed side inset and as the base of the drag
     * edge margin.
     */
    public final int marginPx;
    /**
     * The same instance is posted by scheduleHide and removed by cancelHide, so the removal
     * matches the pending post.
     */
    public final Runnable hideRunnable = QuickReportView.this::showCollapsedState;

    public QuickReportView(Context context) {
        this(context, null);
    }

    public QuickReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This must run before initView, which reads marginPx for the edge margin and the side
        // inset.
        marginPx = UxUtils.dpToPx(getResources(), 12);
        initView(context);
        initScreenShotListener(context);
    }

    /**
     * 隐藏
     */
    public final void showCollapsedState() {
        // Collapses the panel; the margin update must follow setExpanded because it reads the new
        // visibility of the collapse icon.
        setExpanded(false);
        updateSideMargin();
    }

    public void hideDragView() {
        if (dragView != null) {
            dragView.resetMeasurement();
        }
    }

    /**
     * The failure is swallowed and logged; for example, dragView is still null if initView failed
     * before creating it.
     */
    private void setSideMargin(int margin) {
        try {
            dragView.updateMargin(margin);
        } catch (Exception e) {
            LogUtil.logError(TAG, "setSideMargin");
        }
    }

    public final void scheduleHide() {
        ThreadPoolManager.getInstance().executeDelayed(hideRunnable, HIDE_DELAY_MILLIS);
    }

    public final void cancelHide() {
        ThreadPoolManager.getInstance().removeFromMainHandler(hideRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (screenShotListener != null) {
            screenShotListener.stop();
        }
    }

    /**
     * ScreenShotListenManager.create throws IllegalStateException when called off the main thread,
     * so this view must be constructed on the main thread.
     */
    public final void initScreenShotListener(Context context) {
        screenShotListener = ScreenShotListenManager.create(context);
        screenShotListener.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onScreenShot(String imagePath) {
                // The path is only kept for the click log and is cleared when the collapsed icon
                // is clicked.
                screenshotPath = imagePath;
            }

            @Override
            public void onError(String e) {
                LogUtil.logWarn(TAG, "onError: " + e);
                // An empty media query also expands the tip, which then collapses after the usual
                // delay.
                showTipText(R.string.public_beta_issue_feedback);
            }
        });
        LogUtil.logInfo(TAG, "initShotListener end");
        screenShotListener.start();
    }

    public final void initView(Context context) {
        try {
            // Integer math: with marginPx = 36, kind = 36 * 2 / 3 = 24, so the edge margin passed
            // to the builder is -24.
            final int kind = marginPx * 2 / 3;
            Context appContext = HonorApplication.getAppContext();
            LayoutInflater.from(appContext).inflate(R.layout.public_beta_quick_report_layout,QuickReportView.this, true);
            // The context is cast to Activity inside the try block, so a non-Activity context is
            // only logged and leaves the views unset.
            dragView = new DragView(DragView.Builder.create()
                    .setView(QuickReportView.this)
                    .setActivity((Activity) context)
                    .setAutoSnap(true)
                    .setEdgeMargin(-kind)
                    .setCallBack(new DragViewCallBack() {
                        @Override
                        public void onDragStarted() {
                            setRootBackground(R.drawable.public_beta_lamb_expand_2_bg);
                            cancelHide();
                        }

                        @Override
                        public void onSide(boolean isLeft) {
                            // When collapsed, the view clears the background and re-applies the
                            // inset; when expanded, it only restarts the auto-collapse timer.
                            if (ViewUtils.isVisible(collapseImageView)) {
                                setRootBackground(-1);
                                updateSideMargin();
                            } else {
                                scheduleHide();
                            }
                        }

                        @Override
                        public void onClick() {
                            // The collapse icon being visible means the panel is collapsed, so the
                            // first click expands it and does not open feedback.
                            if (ViewUtils.isVisible(collapseImageView)) {
                                setRootBackground(-1);
                                screenshotPath = null;
                                showTipText(R.string.public_beta_issue_feedback);
                            } else {
                                // The collapse is scheduled before the service lookup, so the
                                // panel still closes if the lookup fails or returns early.
                                scheduleHide();
                                LogUtil.logInfo(TAG, "performClick: " + screenshotPath);
                                try {
                                    BetaClubService service = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
                                    if (service == null) {
                                        LogUtil.logWarn(TAG, "performClicked: beta service absent.");
                                        return;
                                    }
                                    service.gotoFeedBackActivity(context);
                                } catch (Throwable e) {
                                    LogUtil.logErrorWithThrowable(TAG, "performClicked error", e);
                                }
                            }
                        }

                        @Override
                        public void onDragEnd() {
                            updateSideMargin();
                        }
                    }));

            // These lookups must follow the inflate above; setRootBackground and updateSideMargin
            // below depend on them.
            collapseImageView = ViewUtils.findView(this, R.id.note_collapse_iv);
            quickReportLayout = ViewUtils.findView(this, R.id.quick_report_layout);
            tipTextView = ViewUtils.findView(this, R.id.text_tip_tv);
            quickReportRootLayout = ViewUtils.findView(this, R.id.public_beta_quick_report_layout);
            setRootBackground(-1);
            updateSideMargin();
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "initView: error", e);
        }
    }

    /**
     * The pending collapse is cancelled first so that an earlier timer cannot close the tip early;
     * a fresh 3-second timer then starts.
     */
    public final void showTipText(@StringRes int textResId) {
        cancelHide();
        ViewUtils.setTextRes(tipTextView, textResId);
        setExpanded(true);
        updateSideMargin();
        scheduleHide();
    }

    /**
     * -1 means no background. A drawable is applied only while collapsed, so the drag-start
     * background never shows on the expanded panel.
     */
    public final void setRootBackground(int drawable) {
        if (drawable != -1 && ViewUtils.isVisible(collapseImageView)) {
            ViewUtils.setBackgroundRes(quickReportRootLayout, drawable);
        } else {
            ViewUtils.setBackground(quickReportRootLayout, null);
        }
    }

    public final void updateSideMargin() {
        // Collapsed uses -marginPx (for example -36 px) so the icon tucks partly past the edge;
        // expanded uses 0.
        setSideMargin(ViewUtils.isVisible(collapseImageView) ? -marginPx : 0);
    }

    public final void setExpanded(boolean expanded) {
        ViewUtils.setVisible(quickReportLayout, expanded);
        ViewUtils.setVisible(collapseImageView, !expanded);
    }
}
