/*
 * Binds the banner card layout. inflate builds banner_and_indicator_layout, and bind checks that
 * the dots indicator and the view pager exist before wrapping them with the root card. The
 * rootView and cardView fields end up pointing at the same HwCardView.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.NoScrollViewPager;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;

public final class BannerAndIndicatorLayoutBinding implements ViewBinding {
    @NonNull
    public final HwCardView rootView;
    @NonNull
    public final HwDotsPageIndicator bannerIndicator;
    @NonNull
    public final NoScrollViewPager bannerViewPager;
    @NonNull
    public final HwCardView cardView;

    @NonNull
    public static BannerAndIndicatorLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static BannerAndIndicatorLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                          @Nullable ViewGroup viewGroup, boolean z) {
        // Attaching is always left to the addView below, so bind receives the inflated card rather
        // than the parent. If z is true and viewGroup is null, addView throws.
        View inflate = layoutInflater.inflate(R.layout.banner_and_indicator_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public BannerAndIndicatorLayoutBinding(@NonNull HwCardView hwCardView,
                                            @NonNull HwDotsPageIndicator hwDotsPageIndicator,
                                            @NonNull NoScrollViewPager noScrollViewPager,
                                            @NonNull HwCardView hwCardView_) {
        this.rootView = hwCardView;
        this.bannerIndicator = hwDotsPageIndicator;
        this.bannerViewPager = noScrollViewPager;
        this.cardView = hwCardView_;
    }

    @Override
    @NonNull
    public HwCardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BannerAndIndicatorLayoutBinding bind(@NonNull View view) {
        // Tracks the id being checked so that, after a break, the error names the missing view.
        int id;
        missingId:
        {
            id = R.id.banner_indicator;
            HwDotsPageIndicator hwDotsPageIndicator = ViewBindings.findChildViewById(view, id);
            if (hwDotsPageIndicator == null) {
                break missingId;
            }

            id = R.id.banner_viewpager;
            NoScrollViewPager noScrollViewPager = ViewBindings.findChildViewById(view, id);
            if (noScrollViewPager == null) {
                break missingId;
            }

            // The card itself needs no id lookup. The root is cast and passed twice, as rootView
            // and as cardView. A root that is not an HwCardView throws ClassCastException.
            HwCardView hwCardView = (HwCardView) view;
            return new BannerAndIndicatorLayoutBinding(hwCardView, hwDotsPageIndicator,
                    noScrollViewPager, hwCardView);
        }
        // Example: if banner_viewpager is absent, the indicator check passes, id becomes
        // R.id.banner_viewpager, and that resource name goes into the exception.
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
