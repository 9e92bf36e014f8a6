/*
 * Shows a paged ad carousel in a ViewPager and reports exposure events for the ads on screen.
 * setAdsData fills the shared list and installs PadHomeViewPagerAdapter over that same list
 * object. It also sizes the pager and registers a page listener that appends another copy of the
 * original ads as the user nears the end, so paging can go on. setAutoPlay and the listener
 * schedule 3-second advances on one main-thread handler. Reported positions are folded back to the
 * original ads with modulo adsCount, and setWideLayout must be called before setAdsData because it
 * changes the padding and how many ads count as visible.
 */
package cn.dorbebex.qinxuan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.AdsBean;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PadHomeBannerView extends FrameLayout {

    public ViewPager viewPager;
    /**
     * Starts as the original ads and grows by whole copies of extraAdsList; the adapter holds this
     * same list, so appends reach it after notifyDataSetChanged.
     */
    public List<AdsBean> adsList = new ArrayList<>();
    public List<AdsBean> extraAdsList = new ArrayList<>();
    public boolean autoPlay;
    public boolean wideLayout;//宽屏样式
    /**
     * Page position in the grown list, not in the original ads; fold it with adsCount before using
     * it as an ad position.
     */
    public int currentIndex = 0;
    public int adsCount = 0;

    /**
     * Each scheduling call first clears everything pending here, so at most one auto-advance is
     * waiting at a time.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context adContext;

    public PadHomeBannerView(@NonNull Context context) {
        super(context);
        adContext = context;
        initView();
    }

    public PadHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adContext = context;
        initView();
    }

    public PadHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adContext = context;
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.choice_home_pad_banner_layout, this);
        viewPager = findViewById(R.id.banner_viewPager);
    }

    public void setWideLayout(boolean wideLayout) {
        this.wideLayout = wideLayout;
    }

    public void setAdsData(List<AdsBean> adsData) {
        adsCount = adsData.size();
        adsList.clear();
        adsList.addAll(adsData);
        extraAdsList.clear();
        extraAdsList.addAll(adsData);
        PadHomeViewPagerAdapter padHomeViewPagerAdapter = new PadHomeViewPagerAdapter(adsList, adContext, adsCount);
        viewPager.setAdapter(padHomeViewPagerAdapter);
        viewPager.setCurrentItem(0);
        // Reports the pages visible on first show: the current page and the next one, plus a third
        // in wide layout, where more of the right side is exposed.
        if (adsList != null && adsList.size() > 0) {
            trackExposure(adsList.get(0), 0);
            if (adsList.size() > 1) {
                trackExposure(adsList.get(1), 1);
            }
            if (wideLayout && adsList.size() > 2) {
                trackExposure(adsList.get(2), 2);
            }
        }
        viewPager.setOffscreenPageLimit(3);
        padHomeViewPagerAdapter.notifyDataSetChanged();
        int nextRightMarginPx;
        // The right padding exposes the following pages; for example, a 1200 px screen gives 800
        // px in wide layout, or 600 px plus 6dp otherwise.
        if (wideLayout) {
            nextRightMarginPx = (int) (UIUtils.getScreenWidth(adContext) / 1.5 + UIUtils.dpToPx(adContext, 0.0F));
        } else {
            nextRightMarginPx = (UIUtils.getScreenWidth(adContext) / 2 + UIUtils.dpToPx(adContext, 6.0F));
        }
        // Keeps a 16:9 page height; integer division runs before the multiply, so with width 1200,
        // 24dp at 72 px and padding 800, (1200-72-800)/16 = 20 and the height is 180.
        int itemHeight = (UIUtils.getScreenWidth(adContext) - UIUtils.dpToPx(adContext, 24.0F) - nextRightMarginPx) / 16 * 9;
        LayoutParams outContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        viewPager.setLayoutParams(outContainerParams);
        viewPager.setPadding(UIUtils.dpToPx(adContext, 12.0F), 0, nextRightMarginPx, 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                currentIndex = position;
                // Any selection, manual or automatic, restarts the 3-second timer; the runnable's
                // setCurrentItem selects a page again, which schedules the next advance and keeps
                // the loop going.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!autoPlay) {
                            return;
                        }
                        // Wraps to 0 only at the end of the grown list, not after each copy of the
                        // ads.
                        currentIndex = (currentIndex + 1) % adsList.size();
                        viewPager.setCurrentItem(currentIndex);
                        // Reports the ad that has just come into view at the right edge; with 3
                        // ads and currentIndex 4, correctIndex is 5 % 3 = 2, or 6 % 3 = 0 in wide
                        // layout.
                        int correctIndex = (currentIndex + 1) % adsCount;
                        if (wideLayout) {
                            correctIndex = (currentIndex + 2) % adsCount;
                        }
                        trackExposure(adsList.get(correctIndex), correctIndex);
                    }
                }, 3000);
                // Grows the list once the page reaches the last copy; with 3 ads, selecting any
                // page while the size is 3 grows it to 6, and reaching index 3 grows it to 9.
                if (adsCount > 1 && currentIndex >= adsList.size() - adsCount) {
                    if (extraAdsList != null) {
                        adsList.addAll(extraAdsList);
                    }
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        viewPager.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is dragging: a touch cancels the pending advance, and the next selected
                // page schedules it again.
                if (state == 1) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * Reports exposure again for the pages now on screen, using currentIndex folded to an original
     * position; does nothing while the pager is not visible.
     */
    public void trackVisibleAds() {
        if (!ViewUtils.isViewVisible(viewPager)) {
            return;
        }
        int realIndex = currentIndex % adsCount;
        if(wideLayout){
            realIndex = currentIndex % adsCount;
        }
        if (adsList != null && adsList.size() > realIndex) {
            LogUtils.debug("DAP.OkHttpClientUtils", "pad轮播图曝光 : ");
            trackExposure(adsList.get(realIndex), realIndex);
            if (adsList.size() > realIndex + 1) {
                trackExposure(adsList.get(realIndex + 1), realIndex + 1);
            }
            if (wideLayout && adsList.size() > realIndex + 2) {
                trackExposure(adsList.get(realIndex + 2), realIndex + 2);
            }
        }
    }

    /**
     * Drops the report unless both this view and the pager are visible; location is 1-based, and
     * the event id depends on HealthRecommendActivity.isModeZero().
     */
    public final void trackExposure(AdsBean ads, int index) {
        if (getVisibility() != View.VISIBLE || !ViewUtils.isViewVisible(viewPager)) {
            return;
        }
        if (ads == null) {
            return;
        }
        Map<String, Object> params = AccessCloudManager.createEmptyParams();
        params.put("picUrl", ads.getAdsPicPath());
        params.put("linkUrl", ads.getH5Link());
        params.put("location", String.valueOf(index + 1));
        params.put("exposure", "1");
        String id;
        if (HealthRecommendActivity.isModeZero()) {
            id = "100012644";
        } else {
            id = "100012695";
        }
        LogUtils.debug("DAP.OkHttpClientUtils", "pad轮播图曝光 : " + id);
        AccessCloudManager.reportAction(id, params);
    }

    //控制是否自动轮播
    public void setAutoPlay(boolean autoPlay) {
        // Clears pending advances and schedules one step from the pager's own current item; later
        // steps come from the listener set up in setAdsData. Turning play off is also checked
        // inside the runnable.
        this.autoPlay = autoPlay;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PadHomeBannerView.this.autoPlay) {
                        return;
                    }
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    int correctIndex = (viewPager.getCurrentItem() + 1) % adsCount;
                    if (wideLayout) {
                        correctIndex = (viewPager.getCurrentItem() + 2) % adsCount;
                    }
                    trackExposure(adsList.get(correctIndex), correctIndex);
                }
            }, 3000);
        }
    }

}
