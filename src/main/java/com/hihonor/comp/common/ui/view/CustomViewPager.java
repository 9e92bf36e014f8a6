/*
 * Splits a flat list of views into pages of a fixed size (four by default), with one
 * CustomViewGroup per page, and shows them through a built-in adapter. addViews detaches the old
 * pages, keeps the new list and builds new page groups. The adapter only learns of them when
 * setAdapter() calls notifyDataSetChanged, so callers make both calls in that order. Measured
 * height follows the first attached child.
 */
package com.hihonor.comp.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomViewPager extends ViewPager
{
    private static final int DEFAULT_VIEW_COUNT_ON_EACH_PAGE = 4;

    private static final int DEFAULT_VIEW_GROUP_LIST_SIZE = 8;

    private static final int DEFAULT_VIEW_LIST_SIZE = 10;

    private int mHeight;

    private int mPageCount;

    private int mViewCount = 0;

    private int mViewCountOnEachPage = DEFAULT_VIEW_COUNT_ON_EACH_PAGE;

    private int mWidth;

    private List<View> mViewList = new ArrayList(DEFAULT_VIEW_LIST_SIZE);

    /**
     * Reads mViewGroupList at call time, so it works even though that field is declared below.
     * Each page object is the group view itself, which isViewFromObject compares by identity.
     */
    private PagerAdapter mPageAdapter = new PagerAdapter()
    {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            if ((position >= 0) && (position < mViewGroupList.size()) && container != null)
            {
                container.removeView(mViewGroupList.get(position));
            }
        }

        @Override
        public int getCount()
        {
            return mViewGroupList == null ? 0 : mViewGroupList.size();
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Every page reports as gone, so each notifyDataSetChanged destroys and
            // re-instantiates all pages; after addViews they are new objects anyway.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            if (container == null || mViewGroupList == null || position >= mViewGroupList.size()
                || position < 0)
            {
                return null;
            }
            container.addView(mViewGroupList.get(position));
            return mViewGroupList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    };

    private List<ViewGroup> mViewGroupList = new ArrayList(DEFAULT_VIEW_GROUP_LIST_SIZE);

    private boolean mIsAlignLeft = true;

    public CustomViewPager(Context context)
    {
        super(context, null);
        setAdapter(mPageAdapter);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setAdapter(mPageAdapter);
    }

    /**
     * EXACTLY uses the spec size. AT_MOST caps the child height, e.g. child 320 and limit 500
     * gives 320. UNSPECIFIED uses the child height, and a null child counts as 0.
     */
    private int measureHeight(int measureSpec, View view)
    {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY)
        {
            result = specSize;
        } else
        {
            int tempResult = view != null ? view.getMeasuredHeight() : 0;
            if (specMode == MeasureSpec.AT_MOST)
            {
                result = Math.min(tempResult, specSize);
            } else
            {
                result = tempResult;
            }
        }

        return result;
    }

    private void updateViewPagerResource()
    {
        // Ceiling division: 10 views at 4 per page gives 10/4+1 = 3 pages, the last holding views
        // 8 and 9. 8 views give 3, cut to 2 since 8%4 == 0, and zero views give 0 pages.
        mPageCount = mViewCount / mViewCountOnEachPage + 1;
        if (mViewCount % mViewCountOnEachPage == 0)
        {
            mPageCount -= 1;
        }
        for (int page = 0; page < mPageCount; page++)
        {
            CustomViewGroup customViewGroup = new CustomViewGroup(getContext());
            customViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            customViewGroup.setColumn(mViewCountOnEachPage);
            customViewGroup.setAlignLeft(mIsAlignLeft);

            for (int columnIndex = 0; columnIndex < mViewCountOnEachPage; columnIndex++)
            {
                if (page * mViewCountOnEachPage + columnIndex < mViewCount)
                {
                    customViewGroup.addView(mViewList
                        .get(page * mViewCountOnEachPage + columnIndex));
                }
            }
            mViewGroupList.add(customViewGroup);
        }
    }

    /**
     * Null input leaves current pages as they are. The list is stored as passed, and page size is
     * read now, so setViewCountOnEachPage must come first.
     */
    public void addViews(List<View> viewList)
    {
        if (viewList == null)
        {
            return;
        }
        mViewCount = viewList.size();
        Iterator<ViewGroup> iterator = mViewGroupList.iterator();

        // A view that still has a parent cannot be added to another group, so without this,
        // rebuilding with the same views would throw.
        while (iterator.hasNext())
        {
            ViewGroup viewGroup = iterator.next();
            if (viewGroup == null)
            {
                continue;
            }
            viewGroup.removeAllViews();
        }
        mViewGroupList.clear();
        mViewList = viewList;
        updateViewPagerResource();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Measured first so that measureHeight reads a current height from child 0.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0)
        {
            mHeight = measureHeight(heightMeasureSpec, getChildAt(0));
        } else
        {
            mHeight = 0;
        }
        // A zero height, as with no pages, keeps the ViewPager's own size. Otherwise super still
        // runs, then its result is replaced by spec width and computed height.
        if (mHeight <= 0)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(mWidth, mHeight);
        }
    }

    /**
     * Attaches nothing; it only signals the constructor's adapter that the pages changed.
     */
    public void setAdapter()
    {
        mPageAdapter.notifyDataSetChanged();
    }

    public void setViewCountOnEachPage(int viewCountOnEachPage)
    {
        mViewCountOnEachPage = viewCountOnEachPage;
    }
}
