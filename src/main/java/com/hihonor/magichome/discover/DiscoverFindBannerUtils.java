/*
 * Builds the discover banner head and runs its timed rotation. The constructor inflates the
 * binding, sets the adapter, starts on the middle page and sizes the indicator. The MyHandler
 * message loop then advances the pager every delayMillis. Message 0 advances one page, 1 only
 * cancels the pending advance, 2 starts the chain and 3 syncs currentPosition to a page the user
 * picked. DiscoverFindBannerPageListener and the handler reach the fields through the static
 * accessors. Call setBannerTime before startAutoPlay, because delayMillis stays 0 until then and
 * the pages would then change without waiting.
 */
package com.hihonor.magichome.discover;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.databinding.DiscoverFindHeadBannerBinding;
import com.hihonor.magichome.discover.mall.AdBean;
import com.hihonor.magichome.discover.mall.BannerAdapter;
import com.hihonor.magichome.widget.MagicHomeViewPager;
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
     * Also reached by the page listener, which sends messages 0, 1 and 3 to it during swipes.
     */
    public MyHandler handler;

    public int delayMillis;

    /**
     * Pager page index rather than banner index. It starts at the adapter's middle page and only
     * grows on auto advance.
     */
    public int currentPosition;

    /**
     * 2 selects the two-dot indicator; any other value gives one dot per ad.
     */
    public int indicatorType;

    public List<DiscoverBannerBaseInfo> bannerList;

    public List<AdBean> adList;

    public DiscoverFindHeadBannerBinding headBinding;

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built the utils.
     */
    @NBSInstrumented
    public static class MyHandler extends Handler {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private volatile boolean stopScroll = false;

        /**
         * Weak so that queued delayed messages do not keep the utils and its views alive. Once it
         * is collected, messages are dropped.
         */
        private WeakReference<DiscoverFindBannerUtils> mReference ;

        public MyHandler(DiscoverFindBannerUtils discoverFindBannerUtils){
            mReference = new WeakReference<>(discoverFindBannerUtils);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            if (mReference.get() == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            DiscoverFindBannerUtils discoverFindBannerUtils = mReference.get();
            // Clears any queued advance before acting, so at most one message 0 chain is pending.
            // This is also why message 1 alone is enough to stop the rotation.
            if (hasMessages(0)) {
                removeMessages(0);
            }
            switch (msg.what) {
                case 0:
                    if (!stopScroll) {
                        MagicHomeViewPager viewPager = DiscoverFindBannerUtils.getHeadBinding(discoverFindBannerUtils).viewPager;
                        // Advances by one page. For example, position 500 goes to 501, and the
                        // listener's onPageSelected then sends the same value back through message
                        // 3.
                        DiscoverFindBannerUtils.setCurrentPosition(discoverFindBannerUtils, DiscoverFindBannerUtils.getCurrentPosition(discoverFindBannerUtils) + 1);
                        viewPager.setCurrentItem(DiscoverFindBannerUtils.getCurrentPosition(discoverFindBannerUtils));
                        sendEmptyMessageDelayed(0, DiscoverFindBannerUtils.getDelayMillis(discoverFindBannerUtils));
                    }
                    break;
                case 1:
                    break;
                case 2:
                    // Schedules only the first advance. Each message 0 then reschedules the next
                    // one.
                    sendEmptyMessageDelayed(0, DiscoverFindBannerUtils.getDelayMillis(discoverFindBannerUtils));
                    break;
                case 3:
                    // arg1 carries the page index sent from onPageSelected.
                    DiscoverFindBannerUtils.setCurrentPosition(discoverFindBannerUtils, msg.arg1);
                    break;
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public BannerAdapter bannerAdapter;

    /**
     * Builds the banner head: the pager shows the ads from the middle of its pages, the indicator
     * follows the shown page (type 2: two dots).
     *
     * @param context context of the page
     * @param bannerList the banners, read by the page listener for its reports
     * @param adList one picture per banner, in rotation order
     * @param indicatorType indicator type, 2 for two dots
     * @param adapter an adapter to reuse, or null for a new one
     */
    public DiscoverFindBannerUtils(Context context, List<DiscoverBannerBaseInfo> bannerList, List<AdBean> adList,
            int indicatorType, BannerAdapter adapter) {
        this.bannerList = bannerList;
        this.adList = adList;
        this.indicatorType = indicatorType;
        this.handler = new MyHandler(this);
        this.headBinding = DiscoverFindHeadBannerBinding.inflate(LayoutInflater.from(context));
        this.bannerAdapter = adapter != null ? adapter : new BannerAdapter(context, adList, indicatorType);
        DiscoverFindBannerPageListener pageListener = new DiscoverFindBannerPageListener();
        pageListener.utils = this;
        headBinding.viewPager.addOnPageChangeListener(pageListener);
        headBinding.viewPager.setAdapter(bannerAdapter);
        // Starting in the middle leaves pages on both sides, so the user can swipe either way. For
        // example, a count of 1000 starts at page 500.
        currentPosition = bannerAdapter.getCount() / 2;
        headBinding.viewPager.setCurrentItem(currentPosition);
        // Dot count: 2 in two-dot mode, otherwise one dot per ad. A null list gives 0.
        int dots = indicatorType == 2 ? 2 : (adList == null ? 0 : adList.size());
        headBinding.flowIndicator.setCount(dots);
        if (dots > 0) {
            // The guard on dots keeps this modulo off zero. For example, with 3 ads and page 500
            // the focused dot is 500 % 3 = 2.
            headBinding.flowIndicator.setFocus(currentPosition % dots);
        }
    }

    /**
     * @param seconds time each banner stays, in seconds
     */
    public void setBannerTime(int seconds) {
        // Converts seconds to the handler delay. For example, 3 gives 3000 ms. Nothing checks the
        // value for negatives or overflow.
        delayMillis = seconds * 1000;
    }

    /**
     * Starts the rotation; a single banner does not rotate.
     */
    public void startAutoPlay() {
        // A null ad list also means no rotation.
        if (adList != null && adList.size() > 1) {
            // Message 2 only queues the first advance; the rotation begins after one delayMillis.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Stops the rotation until it is started again.
     */
    public void stopAutoPlay() {
        // The rotation also restarts by itself when the pager next reports the idle scroll state
        // after a drag.
        handler.sendEmptyMessage(1);
    }

    public BannerAdapter getBannerAdapter() {
        return bannerAdapter;
    }

    public View getBannerView() {
        return headBinding.getRoot();
    }

    /**
     * The static accessors below give the listener and MyHandler access to instance fields; they
     * read and write the fields directly.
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
