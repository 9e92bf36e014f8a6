/*
 * Inflates the home shortcut entries into this LinearLayout and wires each one. The chat, watch
 * manage and video call entries drop rapid repeat taps through SystemUtils.isFastDoubleClick,
 * report a statistics event through WatchStatisticUtils and open a screen by ARouter path; video
 * call also needs a network connection. The phone entry instead hands the current device's phone
 * number to the listener given through setBasicFunctionClickListener and always reports, without a
 * repeat-tap guard. The view also takes every touch that reaches it.
 */
package com.dorbebex.kidswatch.app.business.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;

/**
 * 首页顶部：通话、视频通话、微信对话以及手表管理等功能
 */
public class ContentBasicFunctionView extends LinearLayout {
    private LinearLayout mFunctionVideoLl;
    private LinearLayout mFunctionPhoneCallLl;
    private LinearLayout mWatchManagerLl;

    private OnBasicFunctionClickListener mBasicFunctionClickListener;

    private View mFunctionWechatView;
    private View mWechatRedTagView;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs once for every
     * construction path.
     */
    public ContentBasicFunctionView(Context context) {
        this(context,  null);
    }

    public ContentBasicFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ContentBasicFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // Passing this as root attaches the inflated children to this view and returns this view,
        // so the lookups below search its own children and mWechatRedTagView is set before
        // setWechatRedHotTag can be called.
        View basicFunctionView = View.inflate(context,
            R.layout.kidswatch_watch_device_basic_functions_layout, this);
        mFunctionWechatView = basicFunctionView.findViewById(R.id.function_wechat_view);
        mWechatRedTagView = basicFunctionView.findViewById(R.id.wechat_new_tag_view);
        mFunctionWechatView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (SystemUtils.isFastDoubleClick()) {
                    return;
                }
                // Reporting follows the repeat-tap check, so dropped taps are never counted.
                WatchStatisticUtils.report("030000302", "shortcuts_micro_chat", "1");
                ARouter.getInstance().build("/kidswatch/WeChatMainActivity").navigation();
            }
        });
        mWatchManagerLl = basicFunctionView.findViewById(R.id.watch_manage_view);
        mWatchManagerLl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (SystemUtils.isFastDoubleClick()) {
                    return;
                }
                WatchStatisticUtils.report("030000305", "shortcuts_watch_manager", "1");
                ARouter.getInstance().build("/kidswatch/WatchManageActivity").navigation();
            }
        });
        mFunctionPhoneCallLl = basicFunctionView.findViewById(R.id.ll_phone_call);
        mFunctionPhoneCallLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap only reports; the phone number is read from the
                // current device at tap time, not cached.
                if (mBasicFunctionClickListener != null) {
                    mBasicFunctionClickListener.onPhoneCallClick(
                        WatchDeviceManager.getInstance().getCurrentDevice().phone);
                }
                WatchStatisticUtils.report("030000304", "shortcuts_phone", "1");
            }
        });

        mFunctionVideoLl = basicFunctionView.findViewById(R.id.ll_function_video);
        mFunctionVideoLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (SystemUtils.isFastDoubleClick()) {
                    return;
                }
                // When offline the tap shows a toast and returns before reporting, so only taps
                // that navigate are counted.
                if (!NetworkUtil.isNetworkConnected(mFunctionVideoLl.getContext())) {
                    SystemUtils.showToast(mFunctionVideoLl.getContext(), mFunctionVideoLl.getContext().getString(R.string.kidswatch_no_network));
                    return;
                }

                WatchStatisticUtils.report("030000303", "shortcuts_video_call", "1");
                ARouter.getInstance().build("/kidswatch/WatchVideoCallActivity").navigation();
            }
        });

    }

    public void setWechatRedHotTag(boolean isShow) {
        // INVISIBLE keeps the tag's space in the layout, so hiding it does not shift neighbouring
        // views.
        mWechatRedTagView.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    public void setBasicFunctionClickListener(
        OnBasicFunctionClickListener basicFunctionClickListener) {
        this.mBasicFunctionClickListener = basicFunctionClickListener;
    }

    /**
     * Child entries with click listeners take their own taps first; only touches no child handled
     * arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 消费此触屏事件，防止穿透
        return true;
    }

    /**
     * 外部点击功能按钮回调事件
     */
    public interface OnBasicFunctionClickListener {
        /**
         * 点击了电话功能
         *
         * @param phone 要拨号的电话号码
         */
        void onPhoneCallClick(String phone);
    }
}
