/*
 * Shows a centered popup during voice recording that switches between three states: recording with
 * an animated icon, a cancel warning, and a countdown number. bindViews looks up the three views
 * and sets the window so that it takes no touch input. Callers show it with showAtView and then
 * call one update method per state change.
 */
package com.dorbebex.kidswatch.app.business.wechat.popup;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.ui.popup.BasePromptView;

public class WeChatRecordPopView extends BasePromptView {

    private ImageView mStateIV;
    private TextView mStateTV;
    private TextView mTimerTV;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public WeChatRecordPopView(Activity context) {
        super(context);
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.kidswatch_wechat_record_tips_layout;
    }

    @Override
    public void bindViews(View contentView) {
        mStateIV = contentView.findViewById(R.id.wechat_audio_state_image);
        mStateTV = contentView.findViewById(R.id.wechat_audio_state_text);
        mTimerTV = contentView.findViewById(R.id.wechat_audio_timer);
        // Window flags are set here, so mPromptWindow must already exist when bindViews runs. With
        // touchable set to false, the popup itself receives no touch events.
        mPromptWindow.setFocusable(true);
        mPromptWindow.setOutsideTouchable(false);
        mPromptWindow.setTouchable(false);
    }

    /**
     * 显示
     */
    public void showAtView(View targetView) {
        // The popup is centered on the target's window, and a second call while it is showing is
        // ignored.
        if (mPromptWindow != null && !mPromptWindow.isShowing()) {
            mPromptWindow.showAtLocation(targetView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Each call loads a fresh animation drawable and starts it. It also clears the warning
     * background that updateCancelView may have set, and it hides the countdown.
     */
    public void updateRecordingView() {
        mStateIV.setVisibility(View.VISIBLE);
        mStateIV.setImageResource(R.drawable.kidswatch_wechat_record_anim);
        // This cast requires the drawable resource to be a frame animation; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) mStateIV.getDrawable();
        animationDrawable.start();
        mStateTV.setVisibility(View.VISIBLE);
        mStateTV.setText(R.string.wechat_scroll_to_cancel_record);
        mStateTV.setBackground(null);
        mTimerTV.setVisibility(View.GONE);
    }

    /**
     * A static cancel icon replaces the animation, and the warning background marks the text.
     */
    public void updateCancelView() {
        mTimerTV.setVisibility(View.GONE);
        mStateIV.setVisibility(View.VISIBLE);
        mStateIV.setImageResource(R.drawable.kidswatch_wechat_cancel_record);
        mStateTV.setVisibility(View.VISIBLE);
        mStateTV.setText(R.string.wechat_cancel_record);
        mStateTV.setBackgroundResource(R.drawable.kidswatch_wechat_warning_bg);
    }

    /**
     * In the countdown state the icon is hidden and the timer value is shown as a plain number, so
     * a value of 9 displays "9".
     */
    public void updateTimeoutView(int timer) {
        mStateIV.setVisibility(View.GONE);
        mStateTV.setVisibility(View.VISIBLE);
        mStateTV.setText(R.string.wechat_scroll_to_cancel_record);
        mTimerTV.setText(String.valueOf(timer));
        mTimerTV.setVisibility(View.VISIBLE);
    }

    /**
     * 弹框消失
     */
    public void dismiss() {
        // This only dismisses a window that is currently showing.
        if (mPromptWindow != null && mPromptWindow.isShowing()) {
            mPromptWindow.dismiss();
        }
    }
}
