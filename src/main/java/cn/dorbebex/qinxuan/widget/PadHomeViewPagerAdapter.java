/*
 * Supplies banner pages from a list it holds by reference, so the ads the banner view appends show
 * up after notifyDataSetChanged. Each page is an inflated image with a placeholder while the ad
 * picture loads, and the view itself is the page key. Clicking a page opens the ad's link and
 * reports a click event whose position is folded by adsCount.
 */
package cn.dorbebex.qinxuan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.AdsBean;

import com.hihonor.honorchoice.basic.utils.GlideUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;

import java.util.List;
import java.util.Map;

public class PadHomeViewPagerAdapter extends PagerAdapter {

    public Context adContext;
    public List<AdsBean> ads;
    /**
     * Number of original ads, used to map positions in the repeated list back to a 1-based ad
     * position.
     */
    public int adsCount;

    public PadHomeViewPagerAdapter(List<AdsBean> adsData, Context context, int count) {
        this.adContext = context;
        ads = adsData;
        adsCount = count;
    }

    @Override
    public int getCount() {
        // Grows as the banner appends copies, so the pager can keep paging forward.
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(adContext, R.layout.choice_home_pad_home_viewpager, null);
        ImageView pad_home_image = (ImageView) view.findViewById(R.id.pad_home_image);
        // Skips the image load for an out-of-range position and leaves the placeholder layout.
        if (isValidIndex(ads, position)) {
            GlideUtils.loadImageIfViewPresent(adContext, ads.get(position).getAdsPicPath(), R.mipmap.bg_icon_312_185, pad_home_image);
        }
        pad_home_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty link the click neither navigates nor reports, and a fast second
                // tap is ignored too.
                if (TextUtils.isEmpty(ads.get(position).getH5Link())) {
                    return;
                }
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                JumpUtils.jumpToUrl(adContext, ads.get(position).getH5Link());
                //上报点击数据
                trackClick(ads.get(position), position % adsCount);
            }
        });
        container.addView(view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pairs with the addView in instantiateItem, where the page view was also returned as the
        // key object.
        container.removeView((View) object);
    }

    /**
     * Reports location as position % adsCount + 1; with 3 ads, position 7 gives "2". The event id
     * is one of three, chosen by isModeZero and then isDcTwelve.
     */
    public final void trackClick(AdsBean ads, int index) {
        Map<String, Object> params = AccessCloudManager.createEmptyParams();
        params.put("picUrl", ads.getAdsPicPath());
        params.put("linkUrl", ads.getH5Link());
        params.put("location", String.valueOf(index + 1));
        params.put("click", "1");
        String id;
        if (HealthRecommendActivity.isModeZero()) {
            id = "100010301";
        } else {
            if (HShopBasicConfig.Companion.isDcTwelve()) {
                id = "100012769";
            } else {
                id = "100012696";
            }
        }
        AccessCloudManager.reportAction(id, params);
    }

    /**
     * Returns false for a negative index, a null list or an index at or past the end.
     */
    public static boolean isValidIndex(List mosLinkBeans, int index) {
        if (index < 0) {
            return false;
        }
        if (mosLinkBeans == null || index >= mosLinkBeans.size()) {
            return false;
        }
        return true;
    }

}
