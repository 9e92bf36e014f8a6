/*
 * Shows a long-press menu popup above a chat bubble with four items: copy, save, multi-select and
 * delete. Each item reports its fixed position constant to onItemClickListener when tapped.
 * showAtView first sets whether the copy and save items are visible. It then reads the target's
 * screen location and places the window just above the target, aligned to its left or right edge.
 * The item views exist only after bindViews has run.
 */
package com.dorbebex.kidswatch.app.business.wechat.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.popup.BasePromptView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <微信消息气泡弹框View>
 */
@NBSInstrumented
public class WeChatPromptView extends BasePromptView {

    // 复制
    public static final int POSITION_ZERO = 0;

    // 保存
    public static final int POSITION_ONE = 1;

    // 多选
    public static final int POSITION_TWO = 2;

    // 删除
    public static final int POSITION_THREE = 3;

    /**
     * These fields stay null until bindViews runs. showAtView checks only copyView, yet it also
     * uses saveView, so it relies on both being bound together.
     */
    private WatchTextView copyView;
    private WatchTextView saveView;
    private WatchTextView selectView;
    private WatchTextView deleteView;

    public WeChatPromptView(Activity context) {
        super(context);
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.kidswatch_wechat_long_pop_layout;
    }

    @Override
    public void bindViews(View contentView) {
        copyView = contentView.findViewById(R.id.wechat_copy_view);
        // Each listener reads onItemClickListener when the click happens, so a listener set after
        // binding is still used. If it is null, the click does nothing beyond the instrumentation
        // enter and exit calls.
        copyView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (onItemClickListener != null) {
                onItemClickListener.onSelectClick(POSITION_ZERO);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        saveView = contentView.findViewById(R.id.wechat_save_view);
        saveView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (onItemClickListener != null) {
                onItemClickListener.onSelectClick(POSITION_ONE);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        selectView = contentView.findViewById(R.id.wechat_select_view);
        selectView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (onItemClickListener != null) {
                onItemClickListener.onSelectClick(POSITION_TWO);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        deleteView = contentView.findViewById(R.id.wechat_delete_view);
        deleteView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (onItemClickListener != null) {
                onItemClickListener.onSelectClick(POSITION_THREE);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * 在目标view上方显示弹框
     * @param targetView 目标view
     * @param isRight 与目标view右边对齐
     * @param showCopy 显示复制项
     */
    public void showAtView(View targetView, boolean isRight, boolean showCopy) {
        // This overload keeps the save item hidden and otherwise delegates.
        showAtView(targetView, isRight, showCopy, false);
    }

    /**
     * 在目标view上方显示弹框
     * @param targetView 目标view
     * @param isRight 与目标view右边对齐
     * @param showCopy 显示复制项
     * @param showSave 显示保存项
     */
    public void showAtView(View targetView, boolean isRight, boolean showCopy, boolean showSave) {
        // Before bindViews, copyView is null and both items keep their layout visibility.
        // Visibility is updated even when the window is already showing.
        if (copyView != null) {
            copyView.setVisibility(showCopy ? View.VISIBLE : View.GONE);
            saveView.setVisibility(showSave ? View.VISIBLE : View.GONE);
        }

        int[] location = new int[2];
        // location[0] is the target's left x and location[1] is its top y, both in screen
        // coordinates.
        targetView.getLocationOnScreen(location);

        // If the window is already showing, this call neither moves nor re-shows it.
        if (mPromptWindow != null && !mPromptWindow.isShowing()) {
            // This runs before popupWidth and popupHeight are read, because the offsets below are
            // computed from them.
            measuredView();
            // Take a target at x=100 with width 300, and popupWidth 200: right alignment gives
            // x=100+300-200=200, while left alignment gives x=100. For y, a top of 800 minus
            // popupHeight 120 minus a 4dp gap (8px at density 2) gives 672.
            mPromptWindow.showAtLocation(targetView, Gravity.NO_GRAVITY,
                isRight ? location[0] + targetView.getWidth() - popupWidth : location[0],
                location[1] - popupHeight - ScreenUtils.dip2px(targetView.getContext(), 4));
        }
    }

    /**
     * This does nothing when the window is absent or already hidden, so calling it twice is
     * harmless.
     */
    public void dismiss() {
        if (mPromptWindow != null && mPromptWindow.isShowing()) {
            mPromptWindow.dismiss();
        }
    }
}
