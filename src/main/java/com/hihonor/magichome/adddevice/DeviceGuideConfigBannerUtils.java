/*
 * Builds an auto-rotating banner. The constructor copies the ad list, inflates the layout and
 * calls setupBanner, which attaches a BannerAdapter, starts at the middle page and queues the
 * first timer message. MyHandler drives the rotation, advancing currentPosition on each
 * MESSAGE_SCROLL, while page-change callbacks send messages back so currentPosition follows the
 * user. ViewPagerScroller, injected by reflection, gives every page animation one fixed duration.
 */
package com.hihonor.magichome.adddevice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.DeviceGuideConfigBannerBinding;
import com.hihonor.magichome.discover.mall.AdBean;
import com.hihonor.magichome.discover.mall.BannerAdapter;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于 ViewPager 实现的轮播工具类
 */
public class DeviceGuideConfigBannerUtils {
    public Context context;
    //广告栏数据
    public List<AdBean> adList = new ArrayList<>();

    /**
     * Created on the first setupBanner call with a non-empty list and reused afterwards.
     */
    public BannerAdapter adapter;

    public Handler handler;

    /**
     * Static, so every instance shares this delay between automatic advances.
     */
    public static int scrollIntervalMs = 4000;
    /**
     * 轮播的样式
     */
    public int bannerStyle = 0;

    /**
     * Index of the shown page. MESSAGE_SCROLL advances it, and MESSAGE_SCROLLED overwrites it with
     * the selected page.
     */
    public int currentPosition;

    /**
     * Stays null, like handler, when the constructor gets null data, so getRootView and
     * setupBanner need a non-null list.
     */
    public DeviceGuideConfigBannerBinding binding;

    public DeviceGuideConfigBannerUtils(Context context, List<AdBean> data, int style) {
        if (data == null) {
            return;
        }
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        adList.clear();
        adList.addAll(data);
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_guide_config_banner, null,
                false);
        binding.deviceGuideContent1.setText(this.context.getString(R.string.magic_link_guide_content1, 1));
        binding.deviceGuideContent2.setText(this.context.getString(R.string.magic_link_guide_content2, 2));
        handler = new MyHandler(DeviceGuideConfigBannerUtils.this);

        bannerStyle = style;
        setupBanner();
    }

    public View getRootView() {
        return binding.getRoot();
    }

    /**
     * 通过反射替换 ViewPager 的滚动器,以固定滚动时长
     */
    public final void initViewPagerScroller() {
        try {
            // Looks up HwViewPager's private scroller field by name. If the lookup or assignment
            // fails, the error is only logged and the pager keeps its own scroller.
            Field mScroller = HwViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(binding.viewPager.getContext());
            mScroller.set(binding.viewPager, scroller);
        } catch (NoSuchFieldException e) {
            LogUtil.logError("DeviceGuideConfigBannerUtils", "initViewPagerScroll:", e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtil.logError("DeviceGuideConfigBannerUtils", "initViewPagerScroll:", e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.logError("DeviceGuideConfigBannerUtils", "initViewPagerScroll:", e.getMessage());
        }
    }

    /**
     * 设置控件的监听事件
     */
    public final void initListeners() {
        initPageChangeListener();
    }

    /**
     * 初始化广告栏
     */
    public final void setupBanner() {
        // An empty list leaves the pager without an adapter and starts no timer.
        if (adList == null || adList.isEmpty()) {
            return;
        }
        if (adapter == null) {
            adapter = new BannerAdapter(context, adList, bannerStyle);

        }
        adapter.notifyDataSetChanged();
        // Each call registers one more page-change listener.
        initListeners();
        // Starts in the middle of the adapter's range. With a count of 10, the pager opens on page
        // 5 and the indicator focuses dot 5 % 2 = 1.
        currentPosition = adapter.getCount() / 2;
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(currentPosition);
        binding.flowIndicator.setCount(2);
        binding.flowIndicator.setFocus(currentPosition % 2);
        // The first timer is queued only when there is more than one ad.
        if (adList != null && adList.size() > 1) {
            handler.sendEmptyMessageDelayed(MESSAGE_START_SCROLL, scrollIntervalMs);
        }
        initViewPagerScroller();
    }

    public final void initPageChangeListener() {
        binding.viewPager.addOnPageChangeListener(
                new com.hihonor.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected page to the handler so that currentPosition follows manual
                // swipes as well as timer advances.
                handler.sendMessage(Message.obtain(handler, MESSAGE_SCROLLED, position, 0));

                if (adList.size() != 0) {
                    binding.flowIndicator.setFocus(position % 2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle (0) queues the next advance one interval later. Dragging (1) sends
                // ACTION_DRAG, and handling any message clears a pending advance, so rotation
                // pauses while the user drags.
                switch (state) {
                    case 0:
                        //页面处于空闲状态 = 0
                        handler.sendEmptyMessageDelayed(MESSAGE_SCROLL, scrollIntervalMs);
                        break;
                    case 1:
                        //手指拖拽页面的状态 = 1
                        handler.sendEmptyMessage(ACTION_DRAG);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    public static class ViewPagerScroller extends Scroller {
        public int duration = 1000;

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // 忽略传入的时长,始终使用固定时长
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form also gets the fixed duration instead of the Scroller default.
            super.startScroll(startX, startY, dx, dy, duration);
        }

        public ViewPagerScroller(Context context) {
            super(context);
        }
    }

    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_START_SCROLL = 2;
    private static final int MESSAGE_SCROLLED = 3;
    private static final int ACTION_DRAG = 1;

    @NBSInstrumented
    public static class MyHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * Held weakly so a delayed message does not keep the banner alive. Once the reference is
         * cleared, messages are ignored.
         */
        private WeakReference<DeviceGuideConfigBannerUtils> mReference;

        public MyHandler(DeviceGuideConfigBannerUtils view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            // This early exit also calls sufRunMethod, keeping it paired with preRunMethod.
            if (mReference.get() == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            DeviceGuideConfigBannerUtils view = mReference.get();
            // Every message first drops a pending MESSAGE_SCROLL, so at most one advance stays
            // queued.
            if (hasMessages(MESSAGE_SCROLL)) {
                removeMessages(MESSAGE_SCROLL);
            }
            switch (msg.what) {
                case MESSAGE_SCROLL:
                    // Pre-increments to move one page on. If the resulting MESSAGE_SCROLLED is
                    // handled after the post below, it clears that post, and the idle-state
                    // callback queues the next advance.
                    view.binding.viewPager.setCurrentItem(++view.currentPosition);
                    sendEmptyMessageDelayed(MESSAGE_SCROLL, scrollIntervalMs);
                    break;
                case MESSAGE_START_SCROLL:
                    // Delays the first advance by one interval after setup.
                    sendEmptyMessageDelayed(MESSAGE_SCROLL, scrollIntervalMs);
                    break;
                case ACTION_DRAG:
                    break;
                case MESSAGE_SCROLLED:
                    // arg1 carries the page index sent from onPageSelected.
                    view.currentPosition = msg.arg1;
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
