package com.hihonor.operation.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwdotspageindicator.R;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsIndicator;

/**
 * 自定义指示点，支持自动播放
 */
public class MyDotsPageIndicator extends HwDotsIndicator {
    private static final String TAG = "HwDotsPageIndicator";
    /**
     * 是否已挂载到窗口
     */
    public boolean attached;
    /**
     * 自动播放间隔时长(毫秒)
     */
    public int autoPlayDelay = 5000;
    /**
     * 实例化的handle
     */
    public Handler handler;
    /**
     * 自动播放的功能
     */
    public Runnable autoPlayRunnable;

    /**
     * 构造方法
     *
     * @param mContext     mContext
     */
    public MyDotsPageIndicator(@NonNull Context mContext) {
        this(mContext, null);
    }

    /**
     * 构造方法
     *
     * @param mContext context
     * @param attrs    attrs
     */
    public MyDotsPageIndicator(@NonNull Context mContext, AttributeSet attrs) {
        // Falls back to the HwDotsIndicator default style attribute.
        this(mContext, attrs, R.attr.hwDotsPageIndicatorStyle);
    }

    /**
     * 构造方法
     *
     * @param mContext mContext
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public MyDotsPageIndicator(@NonNull Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        initAttributes(super.getContext(), attrs, defStyle);
        setupAttachListener();
    }

    /**
     * 设置是否已挂载到窗口
     *
     * @param attached attached
     */
    public static void setAttached(MyDotsPageIndicator dotsPageIndicator, boolean attached) {
        dotsPageIndicator.attached = attached;
    }

    /**
     * 自动播放是否开启
     *
     * @param dotsPageIndicator dotsPageIndicator
     * @return 自动播放是否开启
     */
    public static boolean isAutoPlayEnabled(MyDotsPageIndicator dotsPageIndicator) {
        return dotsPageIndicator.autoPlay;
    }

    /**
     * get is autoplay enabled on detach
     */
    public static boolean isAutoPlayEnabledOnDetach(MyDotsPageIndicator dotsPageIndicator) {
        return dotsPageIndicator.autoPlay;
    }

    /**
     * 添加挂载状态监听
     */
    private void setupAttachListener() {
        if (isInEditMode()) {
            pageCount = 3;
        }
        // The handler is created up front only when autoPlay is already true after construction.
        if (autoPlay) {
            initHandler();
        }
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                setAttached(MyDotsPageIndicator.this, true);
                // stopAutoPlay clears autoPlay, so a view detached while auto-playing does not resume on
                // reattach. It resumes only if startAutoPlay is called again.
                if (isAutoPlayEnabled(MyDotsPageIndicator.this)) {
                    startAutoPlay();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                setAttached(MyDotsPageIndicator.this, false);
                if (isAutoPlayEnabledOnDetach(MyDotsPageIndicator.this)) {
                    stopAutoPlay();
                }
            }
        });
    }

    /**
     * 初始化handler
     */
    private void initHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        handler = new Handler();
    }

    /**
     * 停止自动翻页
     */
    public void stopAutoPlay() {
        autoPlay = false;
        if (handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
        }
        // The handler is dropped; the next start creates a new one.
        handler = null;
    }

    @Override
    public void updateSelection() {
        super.updateSelection();
    }

    @Override
    public void setPageCount(int pageCount) {
        super.setPageCount(pageCount);
    }

    @Override
    public void setSelectedPage(int page) {
        super.setSelectedPage(page);
    }

    /**
     * 触发自动播放
     */
    public void startAutoPlay() {
        // Always uses 5000 ms, not the current autoPlayDelay value.
        startAutoPlayWithDelay(5000);
    }

    /**
     * 开启自动翻页，并且携带延时播放的属性
     *
     * @param autoPlayDelay 自动播放间隔(毫秒)
     */
    public void startAutoPlayWithDelay(int autoPlayDelay) {
        this.autoPlayDelay = autoPlayDelay;
        autoPlay = true;
        if (handler == null) {
            initHandler();
        }
        // Removing before posting keeps at most one pending callback when start is called
        // repeatedly.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, autoPlayDelay);
    }
}
