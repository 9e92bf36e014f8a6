/*
 * Shows the current watch's header card on the home screen: name, round avatar, online or offline
 * state, battery bar, step count and last reported address. It slides that card in and out by
 * scrolling its own content with a Scroller. refreshData takes the online state from
 * WatchDeviceManager and the feature switches from WatchSettingsHelper, then fills the views; some
 * sizes are set in one-shot global-layout listeners because they need measured widths. A refresh
 * tap spins the icon, reports START through WatchHomeListenerManger and arms a 30-second timeout
 * on a main-thread handler; that timeout either reports TIMEOUT or is cancelled by
 * removeRefreshRunnable. The scroll methods rely on maxScrollHeight, which is measured after the
 * first layout, and tell the registered listener the target status before each slide.
 */
package com.dorbebex.kidswatch.app.business.home.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.OnlineStatus;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.home.WatchHomeListenerManger;
import com.dorbebex.kidswatch.app.business.home.bean.WatchDeviceBasicInfoBean;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.Console;

/**
 * Content view with the watch's basic info
 *
 */
public class ContentBasicInfoView extends LinearLayout {
    public static final String TAG = "ContentToolsAndBasicInfoView";
    /**
     * Receives the target status and maxScrollHeight when scrollToHide or scrollToShow starts;
     * while it is null, slides happen without notice.
     */
    private OnHeaderViewStatusListener listener;
    /**
     * Drives the slide; computeScroll reads its current Y on each frame until it finishes.
     */
    private Scroller mScroller;
    // Scroll maximum height
    private int maxScrollHeight;
    // The displayed view status(show/hide)
    public enum ViewStatus {
        SHOW, HIDE
    }

    /**
     * Milliseconds the refresh button stays disabled and spinning before mRefreshLocationRunnable
     * reports TIMEOUT.
     */
    public static final long REFRESH_LOCATION_TIMEOUT = 30000L;

    public TextView mWatchNameTv;
    public AutoLoadImageView mWatchHeaderIconIv;
    public View mMapPositionInfoLl;
    public ImageView mLocationTypeIv;
    public TextView mMapPositionTv;
    public TextView mMapLastPositionTimeTv;
    public RelativeLayout mLocationRefreshRl;
    public ImageView mLocationRefreshIv;
    public LinearLayout mDeviceOfflineLl;
    public LinearLayout mDeviceBatteryLl;
    public TextView mDeviceStepTv;
    public TextView mBatteryTv;
    public View mBatteryValueView;
    private View mBasicInfoRoot;
    private TextView mTvOffline;
    /**
     * Endless rotation reused by every refresh tap; built in initAnimation.
     */
    private Animation roteAnimation;
    /**
     * Posts on the main looper so the timeout runnable may touch views; onDetachedFromWindow
     * clears all its pending callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by scrollToHide and scrollToShow when a slide starts, not when it ends; setCurrentStatus
     * changes it without moving anything.
     */
    private ViewStatus mCurrentStatus = ViewStatus.SHOW;

    /**
     * Runs only if the timeout elapses before removeRefreshRunnable cancels it; it undoes the spin
     * and disabled button set by the refresh tap, then reports TIMEOUT.
     */
    private Runnable mRefreshLocationRunnable = new Runnable() {
        @Override
        public void run() {
            // The position reporting process has not been completed after the timeout period
            if (mLocationRefreshIv != null) {
                mLocationRefreshIv.clearAnimation();
            }

            if (mLocationRefreshRl != null) {
                mLocationRefreshRl.setClickable(true);
            }

            // Report location status
            WatchHomeListenerManger.getInstance().notifyMapPositionStatus(
                    WatchHomeListenerManger.OnMapOperateListener.PositionStatus.TIMEOUT);
        }
    };

    public ContentBasicInfoView(Context context) {
        this(context, null);
    }

    public ContentBasicInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here; init inflates the layout and wires listeners, and the rotation
     * is built afterwards since only a refresh tap uses it.
     */
    public ContentBasicInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        init(context);
        initAnimation();
    }

    /**
     * Inflates the card into this LinearLayout, caches the child views, and wires the two click
     * handlers plus a one-time layout listener that measures the scroll range.
     */
    private void init(Context context) {
        View rootView =
                inflate(context, R.layout.kidswatch_watch_device_basic_info_layout, this);
        mBasicInfoRoot = rootView.findViewById(R.id.ll_basic_info_root);
        mLocationRefreshRl = (RelativeLayout) rootView.findViewById(R.id.rl_location_refresh);
        mWatchHeaderIconIv = (AutoLoadImageView) rootView.findViewById(R.id.iv_watch_header_icon);
        mLocationRefreshIv = (ImageView) rootView.findViewById(R.id.iv_location_refresh);
        mWatchNameTv = (TextView) rootView.findViewById(R.id.tv_watch_name);
        mLocationTypeIv = (ImageView) rootView.findViewById(R.id.iv_map_location_type);
        mMapPositionTv = (TextView) rootView.findViewById(R.id.tv_map_position);
        mMapLastPositionTimeTv = (TextView) rootView.findViewById(R.id.tv_map_last_position_time);
        mDeviceOfflineLl = (LinearLayout) rootView.findViewById(R.id.ll_device_offline);
        mTvOffline = (TextView) rootView.findViewById(R.id.tv_offline);
        mDeviceBatteryLl = (LinearLayout) rootView.findViewById(R.id.ll_device_battery);
        mDeviceStepTv = (TextView) rootView.findViewById(R.id.tv_device_step);
        mBatteryValueView = rootView.findViewById(R.id.battery_value_view);
        mBatteryTv = (TextView) rootView.findViewById(R.id.tv_battery_value);
        mMapPositionInfoLl = rootView.findViewById(R.id.ll_map_position_info);

        // Taps that SystemUtils.isFastDoubleClick flags are dropped before navigating.
        mLocationTypeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemUtils.isFastDoubleClick()) {
                    return;
                }

                // Click to jump to location type introduction interface
                ARouter.getInstance().build("/kidswatch/WatchLocationTypeDetailActivity")
                        .navigation();
            }
        });

        // Refresh is refused with a toast when the current watch is offline or positioning is off;
        // neither case disables the button or arms the timeout.
        mLocationRefreshRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!WatchDeviceManager.getInstance().isCurDeviceOnline()) {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(),
                            SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_offline));
                    return;
                }

                // Determine whether the location is enabled
                if (!WatchSettingsHelper.getInstance().getPositionEnabled()) {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(),
                            SystemServiceManager.getAppContext().getString(R.string.kidswatch_watch_position_not_open));
                    return;
                }

                // Start location refresh and set the refresh button to inaccessible
                mLocationRefreshRl.setClickable(false);
                // From here the button stays unclickable until the timeout runnable or
                // removeRefreshRunnable re-enables it, so no second START can be sent while one is
                // pending.
                mLocationRefreshIv.startAnimation(roteAnimation);
                WatchHomeListenerManger.getInstance().notifyMapPositionStatus(WatchHomeListenerManger.OnMapOperateListener.PositionStatus.START);
                mHandler.postDelayed(mRefreshLocationRunnable, REFRESH_LOCATION_TIMEOUT);
            }
        });

        // The listener removes itself on the first layout pass, so maxScrollHeight is measured
        // once; later size changes need an explicit resetMaxScrollHeight call.
        mBasicInfoRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Get the final measured view height
                mBasicInfoRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                resetMaxScrollHeight();
            }
        });
    }

    /**
     * One full turn around the icon's centre every 500 ms, linear and restarting forever, so the
     * spinner keeps a constant speed until clearAnimation stops it.
     */
    private void initAnimation() {
        roteAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        roteAnimation.setDuration(500);
        roteAnimation.setInterpolator(new LinearInterpolator());
        roteAnimation.setFillAfter(true);
        roteAnimation.setRepeatCount(Animation.INFINITE);
        roteAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Each frame copies the Scroller's current Y into this view's scroll and redraws until
     * computeScrollOffset returns false; X is always set to 0.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    public ViewStatus getCurrentStatus() {
        return mCurrentStatus;
    }

    public OnHeaderViewStatusListener getListener() {
        return listener;
    }

    /**
     * Dropping every pending callback stops the timeout from reporting TIMEOUT after the view
     * leaves the window; the spin and button state are not reset here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills the card from the bean, which must be non-null because its fields are read on every
     * path; online state comes from WatchDeviceManager rather than the bean, and the step and
     * position switches from WatchSettingsHelper.
     */
    public void refreshData(WatchDeviceBasicInfoBean watchDeviceInfoBean) {
        // Refresh online/offline status
        Device currentDeviceBean = WatchDeviceManager.getInstance().getCurrentHonorDevice();
        // No device yet shows the connecting text, and a device that is not Online shows the
        // offline text; both cases hide battery and steps.
        if (currentDeviceBean == null
                || currentDeviceBean.getOnlineStatus() != OnlineStatus.Online) {
            mMapLastPositionTimeTv.setBackgroundResource(R.drawable.kidswatch_watch_last_position_time_offline_bg);
            mMapLastPositionTimeTv.setTextColor(getContext().getColor(R.color.common_black));
            mTvOffline.setText((currentDeviceBean == null) ? R.string.kidswatch_connecting : R.string.device_status_offline);
            mDeviceOfflineLl.setVisibility(View.VISIBLE);
            mDeviceBatteryLl.setVisibility(View.GONE);
            mDeviceStepTv.setVisibility(View.GONE);
        } else {
            // Refresh the battery status and reset the battery percentage and color
            mMapLastPositionTimeTv.setBackgroundResource(R.drawable.kidswatch_watch_last_position_time_bg);
            mMapLastPositionTimeTv.setTextColor(getContext().getColor(R.color.kidswatch_watch_last_position_time_txt_color));
            mDeviceOfflineLl.setVisibility(View.GONE);
            final Integer batteryValue = watchDeviceInfoBean.getBatteryValue();
            // A null battery value leaves the battery row and its text as the previous call left
            // them.
            if (watchDeviceInfoBean.getBatteryValue() != null) {
                mBatteryTv.setText(batteryValue + "%");
                // Set the battery pixel length, using a listener to get the final measurement length
                final boolean enable = WatchSettingsHelper.getInstance().getReservedPowerEnable();
                // Width and colour are set after the next layout so the bar's layout params are
                // ready; the battery row only becomes visible inside this callback.
                mBatteryValueView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mBatteryValueView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ViewGroup.LayoutParams layoutParams = mBatteryValueView.getLayoutParams();
                        // The bar is batteryValue percent of 12 dp, at least 1 px: at density 3
                        // that is 36 px, so 50 gives 18 px and 1 gives 0, raised to 1.
                        layoutParams.width = Math.max(ScreenUtils.dip2px(ContentBasicInfoView.this.getContext(), 12f) * batteryValue / 100, 1);
                        mBatteryValueView.setLayoutParams(layoutParams);

                        String powerValue = WatchSettingsHelper.getInstance().getReservedPowerValue();
                        int threshold = 0;
                        // A setting that does not parse as an integer leaves threshold at 0 and is
                        // only logged, which sends an enabled reserve down the
                        // threshold-10-or-below branch.
                        try {
                            threshold = Integer.parseInt(powerValue);
                        } catch (Exception e) {
                            Console.log.i(TAG, new Object[] {"e.message = " + e.getMessage()});
                        }
                        // With the reserve on and a threshold of 30, a battery of 45 gets the full
                        // bar, 25 the middle colour and 8 the low colour; with a threshold of 10
                        // or less, only above-10 versus the rest is told apart.
                        if (enable) {
                            // If the reserve is turned on and greater than 10
                            if (threshold > 10) {
                                if (batteryValue > threshold) {
                                    mBatteryValueView.setBackgroundResource(R.drawable.kidswatch_watch_battery_limit_100_bg);
                                } else if (batteryValue > 10) {
                                    mBatteryValueView.setBackgroundResource(R.drawable.kidswatch_watch_battery_10_limit_bg);
                                } else {
                                    mBatteryValueView.setBackgroundResource(R.drawable.kidswatch_watch_battery_0_10_bg);
                                }
                            } else {
                                if (batteryValue > 10) {
                                    mBatteryValueView.setBackgroundResource(R.drawable.kidswatch_watch_battery_limit_100_bg);
                                } else {
                                    mBatteryValueView.setBackgroundResource(R.drawable.kidswatch_watch_battery_0_10_bg);
                                }
                            }
                        } else {
                            // Without a reserve, the low colour covers 20 percent and below, so 21
                            // shows the full bar and 20 the low one.
                            if (batteryValue > 20) {
                                mBatteryValueView.setBackgroundResource(R.drawable.kidswatch_watch_battery_limit_100_bg);
                            } else {
                                mBatteryValueView.setBackgroundResource(R.drawable.kidswatch_watch_battery_0_10_bg);
                            }
                        }
                        mDeviceBatteryLl.setVisibility(View.VISIBLE);
                    }
                });
            }

            // Refresh step data
            if (WatchSettingsHelper.getInstance().getWatchStepEnabled()
                    && WatchSettingsHelper.getInstance().getStepEnabled() ) {
                // Steps appear only when both step switches are on and the bean carries a
                // non-empty step string; otherwise the view is hidden.
                String headerStepStr = watchDeviceInfoBean.getStepValue();
                if (!TextUtils.isEmpty(headerStepStr)) {
                    mDeviceStepTv.setVisibility(View.VISIBLE);
                    mDeviceStepTv.setText(headerStepStr);
                } else {
                    mDeviceStepTv.setVisibility(View.GONE);
                }
            } else {
                mDeviceStepTv.setVisibility(View.GONE);
            }
        }

        // Refresh position data
        if (WatchSettingsHelper.getInstance().getPositionEnabled()
                && WatchSettingsHelper.getInstance().getPositionEnabled()) {
            // The address text is set even when empty; the location-type icon is hidden in that
            // case further down.
            String address = watchDeviceInfoBean.getAddress();
            mMapPositionTv.setText(address);

            String showTime;
            long lastPosTime = watchDeviceInfoBean.getLocationTime();
            // A zero or negative time hides the time view but still sets the unknown text, whose
            // width still feeds the address limit below.
            if (lastPosTime > 0) {
                // If the last report time is greater than 0, it will be displayed
                showTime = DateUtils.time2String(lastPosTime, false);
                mMapLastPositionTimeTv.setVisibility(View.VISIBLE);
            } else {
                // Else the time is not displayed
                showTime = getContext().getString(R.string.kidswatch_unknown);
                mMapLastPositionTimeTv.setVisibility(View.GONE);
            }
            mMapLastPositionTimeTv.setText(showTime);

            // The time width is measured from the paint now, before layout, and captured by the
            // listener that limits the address width.
            int timeW = (int) mMapLastPositionTimeTv.getPaint().measureText(showTime);
            mMapLastPositionTimeTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mMapLastPositionTimeTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The address gets what remains of the info row after the type icon, the time
                    // text and 16 dp of spacing: a 1000 px row with a 60 px icon, 200 px time and
                    // 48 px spacing at density 3 leaves 692 px.
                    int maxDetailW = mMapPositionInfoLl.getWidth() - mLocationTypeIv.getWidth()
                            - timeW - ScreenUtils.dip2px(getContext(), 16);
                    mMapPositionTv.setMaxWidth(maxDetailW);
                }
            });
            mLocationTypeIv.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        } else {
            // With positioning off, the not-open text replaces the address only when the settings
            // report a non-zero last-modified stamp; otherwise the old text stays.
            if (WatchSettingsHelper.getInstance().getLastModifiedTs() != 0) {
                mMapPositionTv.setText(getContext().getString(R.string.kidswatch_watch_position_not_open));
            }
            mMapLastPositionTimeTv.setVisibility(View.GONE);
        }
        // Refresh watch's name text
        mWatchNameTv.setText(watchDeviceInfoBean.getName());

        RequestOptions errorOptions = new RequestOptions()
                .placeholder(R.drawable.kidswatch_default_avatar);
        RequestOptions options = RequestOptions.circleCropTransform();
        // The avatar is circle-cropped and handed to a CustomTarget that sets the bitmap directly;
        // loading through the application context ties the request to the app's lifetime rather
        // than this view's.
        Glide.with(SystemServiceManager.getAppContext()).asBitmap()
                .load(watchDeviceInfoBean.getHeader())
                .apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mWatchHeaderIconIv.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    /**
     * Ends a refresh before the timeout: stops the spin, re-enables the button and cancels the
     * pending timeout so no TIMEOUT is reported.
     */
    public void removeRefreshRunnable() {
        if (mLocationRefreshIv != null) {
            mLocationRefreshIv.clearAnimation();
        }

        if (mLocationRefreshRl != null) {
            mLocationRefreshRl.setClickable(true);
        }

        mHandler.removeCallbacks(mRefreshLocationRunnable);
    }

    /**
     * Runs once on its own after the first layout; call it again if the card's height or margin
     * changes, since every slide duration divides by this value.
     */
    public void resetMaxScrollHeight() {
        // The cast requires mBasicInfoRoot's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LayoutParams) mBasicInfoRoot.getLayoutParams();
        // The collapsed height is the height of the basic info + the bottom margin ==> The basic info are completely scrolled out
        maxScrollHeight = mBasicInfoRoot.getMeasuredHeight() + params.bottomMargin;
    }

    /**
     * Slides to scrollY equal to -maxScrollHeight from wherever the view is now, over a time that
     * shrinks with the remaining distance: from scrollY -50 with a height of 200 it scrolls by
     * -150 over 375 ms. A maxScrollHeight of 0 makes the integer division throw.
     */
    public void scrollToHide() {
        if (listener != null) {
            listener.viewStatus(ViewStatus.HIDE, maxScrollHeight);
        }
        int timeDelta = 500 * (maxScrollHeight + getScrollY()) / maxScrollHeight;
        mScroller.startScroll(getScrollX(), getScrollY(),
                getScrollX(), -maxScrollHeight - getScrollY(), timeDelta);
        mCurrentStatus = ViewStatus.HIDE;
        invalidate();
    }

    /**
     * Snaps a partly dragged card: with a height of 200, scrollY -100 goes back to shown and -101
     * goes on to hidden.
     */
    public void scrollToPosition() {
        if (-getScrollY() <= maxScrollHeight / 2) {
            scrollToShow();
        } else {
            scrollToHide();
        }
        invalidate();
    }

    /**
     * Slides back to scrollY 0 over a time in proportion to the distance left, so a fully hidden
     * card of height 200 takes 500 ms and a half-hidden one 250 ms; it too divides by
     * maxScrollHeight.
     */
    public void scrollToShow() {
        if (listener != null) {
            listener.viewStatus(ViewStatus.SHOW, maxScrollHeight);
        }
        int timeDelta = 500 * (-getScrollY()) / maxScrollHeight;
        mScroller.startScroll(getScrollX(), getScrollY(),
                getScrollX(), -getScrollY(), timeDelta);
        mCurrentStatus = ViewStatus.SHOW;
        invalidate();
    }

    /**
     * Changes only the reported status; no scroll starts.
     */
    public void setCurrentStatus(ViewStatus status) {
        mCurrentStatus = status;
    }

    public void setListener(OnHeaderViewStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Told the target status and the full slide distance in pixels when a slide begins.
     */
    public interface OnHeaderViewStatusListener {
        void viewStatus(ViewStatus status, int maxScrollHeight);
    }
}
