package com.hihonor.magichome.discover.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;

import java.util.List;

/**
 * Pages of a banner carousel: one picture per ad, repeated so that the pager can keep scrolling
 * forward from the middle (page n shows ad n % size). A tap reports the page's ad index as text.
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * Pages offered for a list of more than one ad; callers start in the middle.
     */
    private static final int LOOP_COUNT = 10000;

    private final Context context;

    private final List<AdBean> adList;

    /**
     * The caller's banner style (0: device guide, 1: discover page).
     */
    private final int style;

    private OnItemClickListener onItemClickListener;

    public BannerAdapter(Context context, List<AdBean> adList, int style) {
        this.context = context;
        this.adList = adList;
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Drops the click listener; the caller sets a new one for the new data.
     */
    public void reset() {
        onItemClickListener = null;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        if (adList == null || adList.isEmpty()) {
            return 0;
        }
        return adList.size() == 1 ? 1 : LOOP_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int index = position % adList.size();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(adList.get(index).getPicUrl())
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .into(imageView);
        imageView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, String.valueOf(index));
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Tap on a banner page.
     */
    public interface OnItemClickListener {
        /**
         * @param view the tapped picture
         * @param position the ad index, as text
         */
        void onItemClick(View view, String position);
    }
}
