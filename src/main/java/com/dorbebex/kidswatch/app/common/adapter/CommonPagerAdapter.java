package com.dorbebex.kidswatch.app.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are {@link CommonAdapterItem}s, as {@link CommonRecyclerAdapter} does
 * for lists: each page inflates its item's layout, binds its views and shows its data. With
 * infiniteLoop the pages repeat without end. {@link #getCurrentItem()} is the page shown.
 */
public abstract class CommonPagerAdapter<T> extends PagerAdapter {
    private final List<T> mDataList = new ArrayList<>();
    private final boolean mInfiniteLoop;
    private View mCurrentItem;

    public CommonPagerAdapter(@Nullable List<T> dataList) {
        this(dataList, false);
    }

    public CommonPagerAdapter(@Nullable List<T> dataList, boolean infiniteLoop) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        mInfiniteLoop = infiniteLoop;
    }

    /**
     * The page item for the type {@link #getItemType} gives.
     */
    @NonNull
    public abstract CommonAdapterItem<T> createItem(Object type);

    public Object getItemType(T data) {
        return -1;
    }

    public void setData(@Nullable List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public List<T> getData() {
        return mDataList;
    }

    /**
     * The view of the page shown, null before the first page is laid out.
     */
    public View getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public int getCount() {
        if (mInfiniteLoop && !mDataList.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        return mDataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int index = position % mDataList.size();
        T data = mDataList.get(index);
        CommonAdapterItem<T> item = createItem(getItemType(data));
        View view = LayoutInflater.from(container.getContext()).inflate(item.getLayoutResId(), container, false);
        item.bindViews(view);
        item.setViews();
        item.handleData(data, index);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentItem = (View) object;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after setData, since a page holds no link back to its data.
        return POSITION_NONE;
    }
}
