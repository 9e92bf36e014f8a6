/*
 * Wraps a full-size ViewPager and fills it from a BannerModule. setData installs a fresh adapter
 * on each call. As each page is instantiated, the adapter asks the HolderCreator for its view,
 * passing the page position and that page's image address. Pages built while no creator is set are
 * blank views.
 */
package com.hihonor.magichome.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图控件：每页由HolderCreator按图片地址创建
 */
public class BannerView extends FrameLayout {
    private final ViewPager viewPager;

    private HolderCreator holderCreator;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id gives the ViewPager an id, so its saved state can be matched to it on
        // restore.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHolderCreator(HolderCreator holderCreator) {
        this.holderCreator = holderCreator;
    }

    /**
     * 设置轮播数据，每张图片一页
     *
     * @param module 轮播数据
     */
    public void setData(BannerModule module) {
        // A null module gives a count of 0, so the pager shows no pages.
        viewPager.setAdapter(new BannerAdapter(module));
    }

    /**
     * 页面创建器
     */
    public interface HolderCreator {
        View createView(Context context, int position, Object data);
    }

    private final class BannerAdapter extends PagerAdapter {
        private final BannerModule module;

        BannerAdapter(BannerModule module) {
            this.module = module;
        }

        @Override
        public int getCount() {
            return module == null ? 0 : module.getImages().size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With no creator, an empty placeholder View is added, which keeps the pages in step
            // with the adapter's count.
            View view = holderCreator == null ? new View(container.getContext())
                    : holderCreator.createView(container.getContext(), position, module.getImages().get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page view itself is the key object returned by instantiateItem, which is why
            // isViewFromObject compares identity.
            container.removeView((View) object);
        }
    }
}
