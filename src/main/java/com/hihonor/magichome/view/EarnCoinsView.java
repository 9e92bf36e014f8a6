/*
 * Shows a floating, draggable earn-coins entry on the activity's content layout that switches
 * between an expanded tip and a collapsed icon pushed partly past the screen edge. The constructor
 * inflates the layout, wraps itself in a DragView that snaps to a side saved under
 * "earn_coin_location", and wires the drag callbacks. Tapping the collapsed icon expands the tip.
 * Tapping the expanded view opens the coin home page, reports, removes every earn-coins view and
 * clears the show flag; the cancel button does the same without opening the page. A 3-second
 * hideTask collapses the view, and refreshSideMargin keeps the edge margin matched to the state.
 */
package com.hihonor.magichome.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.magichome.CoinDeeplinkManager;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.cointask.CoinTaskManager;
import com.hihonor.magichome.cointask.R;
import com.hihonor.magichome.cointask.model.CoinTaskEntity;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EarnCoinsView extends RelativeLayout {
    private static final String TAG = "EarnCoinsView";
    /**
     * 12 dp in pixels: how far the collapsed view sits past its edge; twice this value sets the
     * drag margin.
     */
    public final int collapseWidth;
    public DragView dragView;
    public HwTextView tipText;
    public HwImageView collapseIcon;
    public View shadowLayout;
    public View frameLayout;
    public HwImageView cancelButton;

    /**
     * Logged on tap and reset to null when the collapsed icon is tapped.
     */
    public String tipTag;

    public EarnCoinsView(Context context) {
        this(context, null);
    }

    /**
     * The context must be an Activity, because initView casts it for DragView; otherwise the cast
     * fails inside initView's catch, leaving dragView and the child references null.
     */
    public EarnCoinsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        collapseWidth = UxUtils.dpToPx(getResources(), 12);
        initView(context);
    }

    /**
     * A single Runnable instance, so cancelHide removes exactly the task that scheduleHide posted.
     * Field initializers run before the constructor body, so it exists before initView.
     */
    public final Runnable hideTask = this::onAutoHide;

    /**
     * Does not cancel an earlier pending run, so showTip calls cancelHide first to restart the
     * countdown.
     */
    public final void scheduleHide() {
        // 3秒后取消弹框
        int timeout = 3_000;
        ThreadPoolManager.getInstance().executeDelayed(hideTask, timeout);
    }

    public final void cancelHide() {
        ThreadPoolManager.getInstance().removeFromMainHandler(hideTask);
    }

    /**
     * Catches exceptions from DragView.setSideMargin, such as when parentLayout is null because
     * attaching failed.
     */
    private void setSideMargin(int margin) {
        try {
            dragView.setSideMargin(margin);
        } catch (Exception e) {
            LogUtil.logError(TAG, "setSideMargin");
        }
    }

    public final void initView(Context context) {
        try {
            // Example: with collapseWidth 36 pixels, shadowWidthOrigin is 72 and dragMargin is 24,
            // so DragView uses margin -24. refreshSideMargin then replaces that with 0 or
            // -collapseWidth.
            int shadowWidthOrigin = collapseWidth * 2;
            int dragMargin = shadowWidthOrigin / 3;
            // Uses the application context from LibContext to inflate, attaching the children to
            // this layout.
            LayoutInflater.from(LibContext.getInstance().getAppInfo().getContext())
                .inflate(R.layout.earn_coins_layout, this, true);

            // DragView's constructor adds this view to the activity's content layout before the
            // child views below are looked up.
            dragView =
                new DragView(
                    DragView.Builder.create()
                        .setView(this)
                        .setActivity((Activity) context)
                        .setSnapToSide(true)
                        .setPrefKey("earn_coin_location")
                        .setMargin(-dragMargin)
                        .setCallBack(new DragViewCallBack() {
                            // Shows the drag background only while collapsed, since updateFrame
                            // clears it otherwise, and stops a pending auto-collapse.
                            @Override
                            public void onDragStarted() {
                                updateFrame(R.drawable.public_beta_lamb_expand_2_bg);
                                cancelHide();
                            }

                            // A tap on the collapsed view clears the frame and expands it with the
                            // return-to-earn-coins tip. A tap on the expanded view opens the coin
                            // home page tagged "return_earn_coins", reports the first task of type
                            // "5" if there is one, and removes every earn-coins view from all
                            // activities.
                            @Override
                            public void onClicked() {
                                if (ViewUtils.isVisible(collapseIcon)) {
                                    updateFrame(-1);
                                    tipTag = null;
                                    showTip(R.string.return_to_earn_coins);
                                } else {
                                    scheduleHide();
                                    LogUtil.logInfo(TAG, "performClick: " + tipTag);
                                    // An exception here is logged, and earlier steps stay done;
                                    // for example, the page may open without the views being
                                    // removed.
                                    try {
                                        CoinEntranceManager.openCoinsUrl(getContext(), CoinEntranceManager.transformHomeCoinUrl(CoinEntranceManager.getCoinHomeUrl()
                                            , "return_earn_coins"));
                                        CoinTaskEntity taskEntity = CoinTaskManager.getInstance().getTaskList()
                                            .stream().filter(EarnCoinsView::isEarnCoinTask)
                                            .findFirst().orElse(null);
                                        if (taskEntity != null) {
                                            CoinEntranceManager.reportEarnCoinFloatWindowBack(taskEntity.getTaskId(), taskEntity.getTaskContent());
                                        }
                                        EarnCoinsManager.getInstance().removeAllViews();
                                        CoinDeeplinkManager.getInstance().setShowDlg(false);
                                    } catch (Throwable e) {
                                        LogUtil.logErrorWithThrowable(TAG, "performClicked error", e);
                                    }
                                }
                            }

                            // Called after a snap, which sets the margin to builder.margin. A
                            // collapsed view drops the drag background and restores the collapsed
                            // margin; an expanded view starts the auto-collapse countdown.
                            @Override
                            public void onSideChanged(boolean isLeft) {
                                if (ViewUtils.isVisible(collapseIcon)) {
                                    updateFrame(-1);
                                    refreshSideMargin();
                                } else {
                                    // 3s后收缩
                                    scheduleHide();
                                }
                            }

                            // Runs on every release after onSideChanged or onClicked, so the
                            // margin ends up matching the current state.
                            @Override
                            public void onDragEnded() {
                                refreshSideMargin();
                            }
                        }));

            // These children come from earn_coins_layout; the state methods below need
            // collapseIcon, shadowLayout, frameLayout and cancelButton to be present.
            collapseIcon = ViewUtils.findChildView(this, R.id.note_collapse_iv);
            shadowLayout = ViewUtils.findChildView(this, R.id.earn_coins_shadow_layout);
            tipText = ViewUtils.findChildView(this, R.id.text_tip_tv);
            frameLayout = ViewUtils.findChildView(this, R.id.earn_coins_frame_layout);
            cancelButton = ViewUtils.findChildView(this, R.id.cancel_btn);

            // The initial state follows the visibility the layout gives collapseIcon: no frame
            // background and a margin of 0 or -collapseWidth.
            updateFrame(-1);
            refreshSideMargin();
            // Does the same cleanup as a tap on the expanded view but opens no page and reports a
            // close instead of a return. The enter and exit calls bracket the handler for click
            // instrumentation.
            cancelButton.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                // 获取赚金币任务数据(埋点需要)
                CoinTaskEntity taskEntity = CoinTaskManager.getInstance().getTaskList()
                    .stream().filter(EarnCoinsView::isEarnCoinTask)
                    .findFirst().orElse(null);
                if (taskEntity != null) {
                    CoinEntranceManager.reportEarnCoinFloatWindowClose(taskEntity.getTaskId(), taskEntity.getTaskContent());
                }
                EarnCoinsManager.getInstance().removeAllViews();
                CoinDeeplinkManager.getInstance().setShowDlg(false);
                NBSActionInstrumentation.onClickEventExit();
            });
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "initView: error", e);
        }
    }

    /**
     * Matches tasks whose type string equals "5"; a null type gives false.
     */
    public static boolean isEarnCoinTask(CoinTaskEntity taskEntity) {
        return TextUtils.equals("5", taskEntity.getTaskType());
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * True when the point lies inside the cancel button's rectangle from getLocationOnScreen, with
     * the edges counting as inside.
     */
    public final boolean isTouchInCancel(float x, float y) {
        int[] location = new int[2];
        cancelButton.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        return x >= left && x <= left + cancelButton.getWidth() &&
            y >= top && y <= top + cancelButton.getHeight();
    }

    /**
     * Not intercepting lets the cancel button receive the gesture instead of this view's drag
     * handling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isTouchInCancel(event.getX(), event.getY())) {
            return false; // 不拦截事件，让子控件处理
        }
        return super.onInterceptTouchEvent(event); // 其他情况正常拦截
    }

    /**
     * Collapses to the icon and pulls the view back to -collapseWidth.
     */
    public final void onAutoHide() {
        toggleViews(false);
        refreshSideMargin();
    }

    // 尝试显示Tips
    public final void showTip(int textId) {
        // Restarts the countdown around the change: it cancels a pending collapse, expands with
        // the text, sets margin 0 while expanded, then schedules a new collapse.
        cancelHide();
        ViewUtils.setText(tipText, textId);
        toggleViews(true);
        refreshSideMargin();
        scheduleHide();
    }

    /**
     * -1 or an expanded view clears the frame background; a resource id is applied only while
     * collapsed.
     */
    public final void updateFrame(int frameId) {
        if (frameId == -1 || !ViewUtils.isVisible(collapseIcon)) {
            ViewUtils.setBackground(frameLayout, null);
        } else {
            ViewUtils.setBackgroundResource(frameLayout, frameId);
        }
    }

    /**
     * Collapsed means collapseIcon is visible and gives margin -collapseWidth; expanded gives 0.
     */
    public final void refreshSideMargin() {
        setSideMargin(ViewUtils.isVisible(collapseIcon) ? -collapseWidth : 0);
    }

    /**
     * Gives shadowLayout and collapseIcon opposite visibility: true shows the tip shadow, false
     * shows the collapsed icon.
     */
    public final void toggleViews(boolean showTips) {
        ViewUtils.setVisible(shadowLayout, showTips);
        ViewUtils.setVisible(collapseIcon, !showTips);

    }
}
