/*
 * Splits a flat list of menu entries into pages of ROW_COUNT × SPAN_COUNT entries, each page its
 * own grid RecyclerView, and shows those pages in a ViewPager the user swipes through.
 * setPageDatas rebuilds every page and the pager adapter from scratch, so the same call both fills
 * and refreshes the menu. getPageCount reports the count it last computed. The inner pager
 * measures its pages so the whole layout wraps to the height of the tallest page.
 */
package com.hihonor.android.support.pagemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.pagemenu.adapter.PageViewPagerAdapter;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of entries laid out in pages of a grid (ROW_COUNT rows of SPAN_COUNT entries) that the user
 * swipes through.
 *
 * @param <T> the entry type
 */
public class PageMenuLayout<T> extends FrameLayout {

    private static final int ROW_COUNT = 2;

    private static final int SPAN_COUNT = 4;

    private final ViewPager viewPager;

    /**
     * Set only by setPageDatas; it is 0 before the first call and for an empty list.
     */
    private int pageCount;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is made in code and wraps its height through WrapContentViewPager.
        viewPager = new WrapContentViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        // addOnPageChangeListener adds rather than replaces, so listeners from earlier calls stay
        // attached.
        viewPager.addOnPageChangeListener(listener);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        List<T> items = datas == null ? new ArrayList<>() : datas;
        int pageSize = ROW_COUNT * SPAN_COUNT;
        // Ceiling division with pageSize 8: 0 entries give 0 pages, 8 give 1, and 9 give 2.
        pageCount = (items.size() + pageSize - 1) / pageSize;
        List<View> pages = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
            recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
            int from = page * pageSize;
            // Each page gets a copy of its slice, because subList is a view onto the caller's
            // list. The last page may be short: with 9 entries, page 1 covers 8 up to min(16, 9) =
            // 9, which is one entry.
            recyclerView.setAdapter(new EntryAdapter<>(new ArrayList<>(items.subList(from,
                    Math.min(from + pageSize, items.size()))), creator));
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            pages.add(recyclerView);
        }
        // A new adapter replaces all the old pages, so an empty list leaves the pager with no
        // pages.
        viewPager.setAdapter(new PageViewPagerAdapter(pages));
    }

    private static final class EntryAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<T> entries;

        private final PageMenuViewHolderCreator creator;

        EntryAdapter(List<T> entries, PageMenuViewHolderCreator creator) {
            this.entries = entries;
            this.creator = creator;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            // The creator supplies both the layout and the holder. Each holder it returns must be
            // an AbstractHolder, or the cast in onBindViewHolder fails.
            return creator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((AbstractHolder<T>) holder).bindView(holder, entries.get(position), position);
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }

    /** A pager as tall as its tallest page. */
    private static final class WrapContentViewPager extends ViewPager {
        WrapContentViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with unlimited height so it reports its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // The pager is then fixed at exactly the tallest child's height, which is 0 when it
            // has no children.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
