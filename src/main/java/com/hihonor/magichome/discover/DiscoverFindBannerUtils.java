package com.hihonor.magichome.discover;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.magichome.databinding.DiscoverFindHeadBannerBinding;
import com.hihonor.magichome.discover.mall.AdBean;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 发现banner相关工具
 */
public class DiscoverFindBannerUtils {
    /**
     * Drives auto-scroll. The what codes are 0 advance a page, 1 only cancel, 2 restart the timer,
     * 3 set the position from arg1.
     */
    public MyHandler handler;

    public int delayMillis;

    /**
     * Grows by one on each tick and is overwritten by message 3. It is never wrapped to the banner
     * count here.
     */
    public int currentPosition;

    public int indicatorType;

    public List<DiscoverBannerBaseInfo> bannerList;

    public List<AdBean> adList;

    public DiscoverFindHeadBannerBinding headBinding;

    /**
     * Holds the utils weakly, so a queued delayed message does not keep it reachable. Once it is
     * collected, messages are dropped.
     */
    @NBSInstrumented
    public static class MyHandler extends Handler {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private volatile boolean stopScroll = false;

        private WeakReference<DiscoverFindBannerUtils> mReference ;

        public MyHandler(DiscoverFindBannerUtils discoverFindBannerUtils){
            mReference = new WeakReference<>(discoverFindBannerUtils);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            if (mReference.get() == null) {
                // Every exit must call sufRunMethod to pair the preRunMethod above.
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            DiscoverFindBannerUtils discoverFindBannerUtils = mReference.get();
            // Any incoming message first drops the pending tick. This keeps at most one tick
            // queued, and even message 1 stops auto-scroll until a new tick is sent.
            if (hasMessages(0)) {
                removeMessages(0);
            }
            switch (msg.what) {
                case 0:
                    if (!stopScroll) {
                        HwViewPager viewPager = DiscoverFindBannerUtils.getHeadBinding(discoverFindBannerUtils).viewPager;
                        // Advance one page, then schedule the next tick. The chain goes on only
                        // while ticks keep arriving.
                        DiscoverFindBannerUtils.setCurrentPosition(discoverFindBannerUtils, DiscoverFindBannerUtils.getCurrentPosition(discoverFindBannerUtils) + 1);
                        viewPager.setCurrentItem(DiscoverFindBannerUtils.getCurrentPosition(discoverFindBannerUtils));
                        sendEmptyMessageDelayed(0, DiscoverFindBannerUtils.getDelayMillis(discoverFindBannerUtils));
                    }
                    break;
                case 1:
                    break;
                case 2:
                    sendEmptyMessageDelayed(0, DiscoverFindBannerUtils.getDelayMillis(discoverFindBannerUtils));
                    break;
                case 3:
                    // Keeps the counter on the page actually shown, so the next tick advances from
                    // there.
                    DiscoverFindBannerUtils.setCurrentPosition(discoverFindBannerUtils, msg.arg1);
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * These static accessors read fields directly, so a null utils throws.
     */
    public static int getDelayMillis(DiscoverFindBannerUtils utils) {
        return utils.delayMillis;
    }

    public static int getCurrentPosition(DiscoverFindBannerUtils utils) {
        return utils.currentPosition;
    }

    public static List getBannerList(DiscoverFindBannerUtils utils) {
        return utils.bannerList;
    }

    public static DiscoverFindHeadBannerBinding getHeadBinding(DiscoverFindBannerUtils utils) {
        return utils.headBinding;
    }

    public static MyHandler getHandler(DiscoverFindBannerUtils utils) {
        return utils.handler;
    }

    public static List getAdList(DiscoverFindBannerUtils utils) {
        return utils.adList;
    }

    public static int getIndicatorType(DiscoverFindBannerUtils utils) {
        return utils.indicatorType;
    }

    public static void setCurrentPosition(DiscoverFindBannerUtils utils, int currentPosition) {
        utils.currentPosition = currentPosition;
    }
}
