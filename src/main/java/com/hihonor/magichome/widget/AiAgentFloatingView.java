/*
 * Floating agent button that can be dragged and snapped to either side of the screen, with a tip
 * panel that temporarily replaces a compact panel. initView inflates the layout and wraps this
 * view in a DragAiView, whose callbacks cancel or restart a three-second auto-hide and refresh the
 * side margin, then looks up the children. showTitle shows the tip and schedules resetToDefault,
 * which hides it again. Each panel swap is followed by updateSideMargin because the margin depends
 * on which panel is visible. initView expects the context to be an Activity.
 */
package com.hihonor.magichome.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.operation.Util.TemplateUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class AiAgentFloatingView extends RelativeLayout {
    private static final String TAG = "AiAgentFloatingView";
    /**
     * 12 dp in pixels, the base unit for every margin; at density 3 it is 36.
     */
    public final int baseMargin;
    public DragAiView dragView;
    public View tipLayout;
    public View quickReportLayout;
    public View betaQuickReportLayout;
    public HwTextView titleView;
    public HwImageView collapseIcon;
    public HwImageView noteIcon;
    public String title = "";
    /**
     * A single runnable instance lets cancelAutoHide remove exactly the task that scheduleAutoHide
     * posted.
     */
    public final Runnable autoHideRunnable = this::resetToDefault;
    public AiAgentClickListener clickListener;

    public AiAgentFloatingView(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public AiAgentFloatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        baseMargin = UxUtils.dpToPx(getResources(), 12);
        initView(context);
    }

    private void setSideMargin(int marginSideDP) {
        // Errors from dragView, including a null dragView after a failed initView, are logged and
        // ignored.
        try {
            dragView.updateMargin(marginSideDP);
        } catch (Exception e) {
            LogUtil.logError(TAG, "setSideMargin");
        }
    }

    public String getTitle() {
        return title;
    }

    public final void scheduleAutoHide() {
        // Runs resetToDefault after 3000 ms; showTitle cancels any pending run before scheduling
        // again.
        ThreadPoolManager.getInstance().executeDelayed(autoHideRunnable, 3000L);
    }

    public final void cancelAutoHide() {
        ThreadPoolManager.getInstance().removeFromMainHandler(autoHideRunnable);
    }

    public final void initView(Context context) {
        try {
            // Integer arithmetic: with baseMargin 36, -36 * 2 / 3 gives -24.
            int dragMargin = -baseMargin * 2 / 3;
            LayoutInflater.from(context).inflate(R.layout.layout_floating_ai_agent, this, true);
            dragView = new DragAiView(DragAiView.Builder.create()
                .setView(this)
                .setActivity((Activity) context)
                .setSnapEnabled(true)
                .setMargin(dragMargin)
                .setCallBack(new DragAiView.DragAiViewCallBack() {
                    @Override
                    public void onDragStarted() {
                        cancelAutoHide();
                    }

                    @Override
                    public void onDragEnded() {
                        updateSideMargin();
                    }

                    @Override
                    public void onSideChanged(boolean isLeft) {
                        // With the compact panel showing, only the margin is refreshed; otherwise
                        // the tip is up and its three-second timer restarts.
                        if (ViewUtils.isVisible(quickReportLayout)) {
                            updateSideMargin();
                        } else {
                            // 位置变更后重置隐藏时间
                            scheduleAutoHide();
                        }
                    }

                    @Override
                    public void onPerformClicked() {
                        // A click on the compact panel shows the title tip; a click while the tip
                        // shows restarts the timer and notifies the listener.
                        if (ViewUtils.isVisible(quickReportLayout)) {
                            showTitle(title);
                        } else {
                            scheduleAutoHide();
                            if (clickListener != null) {
                                clickListener.onAgentClick();
                            }
                        }
                    }
                })
            );

            collapseIcon = (HwImageView) ViewUtils.findViewById(this, R.id.note_collapse_iv);
            quickReportLayout = ViewUtils.findViewById(this, R.id.quick_report_layout2);
            tipLayout = ViewUtils.findViewById(this, R.id.quick_report_layout);
            titleView = (HwTextView) ViewUtils.findViewById(this, R.id.text_tip_tv);
            HwColumnSystem hwColumnSystem = new HwColumnSystem(getContext());
            // Caps the title width from column-system values minus dimenToPx(56).
            int maxWidth = (int) (3.0F * (float) hwColumnSystem.r()) + 2 * hwColumnSystem.n()
                - TemplateUtils.dimenToPx(getContext().getResources(), 56);
            titleView.setMaxWidth(maxWidth);
            noteIcon = (HwImageView) ViewUtils.findViewById(this, R.id.note_iv);
            betaQuickReportLayout = ViewUtils.findViewById(this, R.id.public_beta_quick_report_layout);
            updateSideMargin();

        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(TAG, "initView: error", e);
        }
    }

    /**
     * Target of the auto-hide: the compact panel returns and the margin follows it.
     */
    public final void resetToDefault() {
        setTipVisible(false);
        updateSideMargin();
    }

    public void resetDrag() {
        if (dragView != null) {
            dragView.removeView();
        }
    }

    /**
     * Loads the same URL into both icons with a circular crop, falling back to the default
     * drawable on error.
     */
    public void loadIcons(String url, @DrawableRes int defaultIconRes) {
        if (collapseIcon != null) {
            int placeHolderId = defaultIconRes;
            Glide.with(this)
                .load(url)
                .transform(new CircleCrop())
                .error(ContextCompat.getDrawable(getContext(), placeHolderId))
                .into(collapseIcon);
        }
        if (noteIcon != null) {
            int placeHolderId = defaultIconRes;

            Glide.with(this)
                .load(url)
                .transform(new CircleCrop())
                .error(ContextCompat.getDrawable(getContext(), placeHolderId))
                .into(noteIcon);
        }
    }

    /**
     * Stores the title without showing it; showTitle displays it later on click.
     */
    public void setTitle(String realTitle) {
        this.title = realTitle;
        setTipVisible(false);
        updateSideMargin();
    }

    public final void showTitle(String realTitle) {
        cancelAutoHide();

        ViewUtils.setText(titleView, realTitle);
        setTipVisible(true);
        updateSideMargin();
        scheduleAutoHide();
    }

    public final void updateSideMargin() {
        // With baseMargin 36, a visible compact panel gives -36 - 12 = -48; otherwise 12.
        int sideMargin = ViewUtils.isVisible(quickReportLayout)
            ? -baseMargin - baseMargin / 3
            : baseMargin / 3;
        setSideMargin(sideMargin);
    }

    public final void setTipVisible(boolean visible) {
        // The two panels are always shown one at a time.
        ViewUtils.setVisible(tipLayout, visible);
        ViewUtils.setVisible(quickReportLayout, !visible);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAiAgentClickListener(AiAgentClickListener listener) {
        this.clickListener = listener;
    }

    public interface AiAgentClickListener {
        void onAgentClick();
    }
}
