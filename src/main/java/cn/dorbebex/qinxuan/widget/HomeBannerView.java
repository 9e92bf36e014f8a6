/*
 * A banner carousel: a pager whose pages come from a caller-supplied HolderCreator, with a dots
 * indicator that auto-plays. setData installs a new adapter, hides the indicator and turns off
 * swiping for zero or one item, and broadcasts the first item's background colour. Selecting a
 * page posts that page's colour on EventBus and passes it to UpdateColorBgCallBack. The adapter
 * tags each page with an ExposureItem and records the shown page in currentView, which
 * reportCurrentExposure reads.
 */
package cn.dorbebex.qinxuan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.RecommendFragment;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.AdsBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.RoundcastModule;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.entity.TabBgColorUpdateEvent;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;

import org.greenrobot.eventbus.EventBus;

public class HomeBannerView extends RelativeLayout {

    public NoScrollViewPager viewPager;
    public BannerPagerAdapter adapter;
    public HwDotsPageIndicator indicator;
    /**
     * The page the adapter last marked as primary. It is null until the first setPrimaryItem call.
     */
    public View currentView;

    /**
     * Assigned at the end of setData. While it is null, page selections send no colour.
     */
    public RoundcastModule roundcastModule;

    /**
     * Must be set before the pager builds pages, because instantiateItem calls it without a null
     * check.
     */
    public HolderCreator holderCreator;

    public UpdateColorBgCallBack updateColorCallBack;

    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated with attachToRoot false and then added explicitly by addView below.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.banner_and_indicator_layout, this, false);

        viewPager = view.findViewById(R.id.banner_viewpager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        indicator = view.findViewById(R.id.banner_indicator);
        addView(view);

        viewPager.addOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (roundcastModule != null) {
                    // The position indexes the roundcast list directly, so that list must match
                    // the adapter's items.
                    AdsBean adsBean = roundcastModule.getRoundcasts().get(position);
                    // A null or empty colour skips both the callback and the event.
                    if (!TextUtils.isEmpty(adsBean.getBackgroundColor())) {
                        if (updateColorCallBack != null) {
                            updateColorCallBack.updateBgColor(adsBean.getBackgroundColor());
                        }
                        EventBus.getDefault().post(new TabBgColorUpdateEvent(adsBean.getBackgroundColor()));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reports only when the shown page is visible and its tag holds an ExposureItem with AdsBean
     * data. The location is 1-based, so page 0 is reported as "1".
     */
    public void reportCurrentExposure() {
        if (currentView != null && ViewUtils.isViewVisible(currentView)) {
            ExposureItem exposureItem = (ExposureItem) currentView.getTag();
            if (exposureItem == null) {
                return;
            }
            AdsBean item = (AdsBean) exposureItem.getData();
            if (item == null) {
                return;
            }
            String location = String.valueOf(exposureItem.getLocation() + 1);
            String adId = "100012695";
            // The ad id depends on two mode checks, and the first check that matches wins.
            if (HealthRecommendActivity.isModeZero()) {
                adId = "100012644";
            } else if (HShopBasicConfig.Companion.isDcTwelve()) {
                adId = "100012770";
            }
            LogUtils.debug("DAP.OkHttpClientUtils", "轮播图曝光 : " + adId);
            // The position passed here is always "1", as set in instantiateItem.
            ReportEventUtil.INSTANCE.reportBannerExposure(location, exposureItem.getPosition(),
                    item.getAdsPicPath(), adId);
        }
    }

    public void startIndicatorAnimation() {
        if (indicator != null) {
            indicator.startAutoPlay();
        }
    }

    public void stopIndicatorAnimation() {
        if (indicator != null) {
            indicator.stopAutoPlay();
        }
    }

    /**
     * Auto-play stops before the adapter is swapped. It restarts below only for multiple items and
     * only when the fragment is visible.
     */
    public void setData(RoundcastModule module) {
        indicator.stopAutoPlay();

        adapter = new BannerPagerAdapter(module);
        viewPager.setAdapter(adapter);
        // The indicator is rebound to the pager after each new adapter.
        indicator.setViewPager(viewPager);

        // A null roundcast list counts as 0 items and is handled the same as a single item.
        if (adapter.getCount() <= 1) {
            indicator.setVisibility(GONE);
            viewPager.setScrollable(false);
        } else {
            viewPager.setScrollable(true);
            indicator.setVisibility(VISIBLE);
            if (RecommendFragment.isVisibleToUser) {
                indicator.startAutoPlay();
            }
        }

        // The first item's colour is sent here, on EventBus first and then to the callback.
        // onPageSelected sends in the reverse order.
        if (CollectionUtilEx.isNotEmpty(module.getRoundcasts())) {
            AdsBean adsBean = module.getRoundcasts().get(0);
            if (!TextUtils.isEmpty(adsBean.getBackgroundColor())) {
                EventBus.getDefault().post(new TabBgColorUpdateEvent(adsBean.getBackgroundColor()));
                if (updateColorCallBack != null) {
                    updateColorCallBack.updateBgColor(adsBean.getBackgroundColor());
                }

            }
        }
        // The field that onPageSelected reads is updated only after the adapter and indicator are
        // set up.
        roundcastModule = module;
    }


    /**
     * An inner class, so it can reach holderCreator and currentView of the enclosing view.
     */
    public class BannerPagerAdapter extends HwPagerAdapter {

        public RoundcastModule roundcastModule;


        public BannerPagerAdapter(RoundcastModule module) {
            roundcastModule = module;
        }

        @Override
        public int getCount() {
            if (roundcastModule.getRoundcasts() == null) {
                return 0;
            } else {
                return roundcastModule.getRoundcasts().size();
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the page view itself, so identity comparison suffices.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is added to the container before being tagged. The tag records the position
            // as location, the item as data, and a fixed position of "1".
            View holderView = holderCreator.createView(container.getContext(), position,
                    roundcastModule.getRoundcasts().get(position));
            container.addView(holderView);

            ExposureItem exposureItem = new ExposureItem();
            exposureItem = new ExposureItem();
            exposureItem.setItemView(holderView);
            exposureItem.setLocation(position);
            exposureItem.setData(roundcastModule.getRoundcasts().get(position));
            exposureItem.setPosition(String.valueOf(1));
            holderView.setTag(exposureItem);

            return holderView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }


        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager calls this for the page being shown, and currentView changes only when the
            // page differs.
            if (currentView != object && object instanceof View) {
                currentView = (View) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }


    public void setHolderCreator(HolderCreator creator) {
        holderCreator = creator;
    }

    public interface HolderCreator {
        /**
         * Builds the page view for one position from that position's item.
         */
        View createView(Context context, int position, Object data);
    }

    public void setUpdateColorBgCallBack(UpdateColorBgCallBack callBack) {
        updateColorCallBack = callBack;
    }

    public interface UpdateColorBgCallBack {
        /**
         * Receives the colour string exactly as the AdsBean holds it.
         */
        void updateBgColor(String color);
    }
}
