/*
 * Shows product categories as a paged icon grid in which each cell loads its icon with Glide,
 * tints the icon's background from a pixel of the loaded image, and opens ProblemListActivity when
 * tapped. Category data comes from FindCategoryTask instances that are handed the static list and
 * lock shared by every CategoryFragment. The first task runs once the view is built, and refresh
 * empties the list and runs another. viewUpdate then pushes the shared list into the
 * PageMenuLayout and shows the title and page indicator only when there is something to show.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;
import com.hihonor.android.support.task.basic.FindCategoryTask;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@NBSInstrumented
public class CategoryFragment extends UpdatableFragment<CategoryBean> {

    /**
     * Static, so every instance and every task given it reads and writes the same list object, and
     * viewUpdate renders this list rather than its own argument.
     */
    private static List<CategoryBean> mCategoryList = new ArrayList<>();

    /**
     * Fair lock (the true argument), so waiting threads are granted access roughly in arrival
     * order. It travels with the list into each FindCategoryTask, and this class never locks it
     * itself.
     */
    private static ReadWriteLock categoryReadWriteLock = new ReentrantReadWriteLock(true);

    private View categoryTitle;
    private IndicatorView  entranceIndicatorView;

    /**
     * Read only inside initCategoryListView, so setDeviceCategoryEnable must be called before
     * onCreateView to have any effect. When true, the header shows the app-problem title string
     * and uses it as its content description.
     */
    private boolean isDeviceCategoryEnable = false;

    private PageMenuLayout mPageMenuLayout;
    /**
     * Built in initCategoryListView and handed to setPageDatas on every viewUpdate. It inflates
     * category_item_view for each cell and wraps the cell in a CategoryItemHolder.
     */
    private PageMenuViewHolderCreator mPageMenuViewHolderCreator;

    /**
     * Inner rather than static, so it reaches the host fragment's activity through
     * CategoryFragment.this for Glide, drawables and starting activities.
     */
    private class CategoryItemHolder extends AbstractHolder<CategoryBean> {
        private ImageView entranceIconImageView;
        private TextView entranceNameTextView;

        CategoryItemHolder(View view) {
            super(view);
        }

        @Override
        public void initView(View view) {
            entranceIconImageView = view.findViewById(R.id.iv_icon);
            entranceNameTextView = view.findViewById(R.id.tv_title);
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, CategoryBean data, int position) {
            entranceNameTextView.setText(data.getProductCategoryName());
            Glide.with(CategoryFragment.this.getActivity()).load(data.getIcon())
                    .placeholder(R.drawable.ic_bg_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide run its normal failure handling, so the
                            // placeholder remains.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            try {
                                // tint the placeholder background with a pixel sampled from the icon
                                GradientDrawable gradientDrawable = (GradientDrawable) CategoryFragment.this.getActivity().getDrawable(R.drawable.icon_placeholder_bg);
                                // Each coordinate is capped with Math.min at the bitmap's width or
                                // height. For example, with dip2px(20) at 60 and a 100-pixel-high
                                // icon, y stays 60, and only larger values are pulled back to the
                                // edge. An exception from the drawable lookup, cast or getPixel is
                                // logged, and the background is left unchanged.
                                gradientDrawable.setColor(bitmap.getPixel(Math.min(ScreenUtil.dip2px(2), bitmap.getWidth()), Math.min(ScreenUtil.dip2px(20), bitmap.getHeight())));
                                entranceIconImageView.setBackground(gradientDrawable);
                            } catch (Exception e) {
                                Log.e("", "设置图片背景异常拉 e = " + e);
                            }
                            // Returning false still lets Glide place the loaded drawable into
                            // entranceIconImageView, so the listener only adds the background.
                            return false;
                        }
                    })
                    .into(entranceIconImageView);
            // The listener is replaced on every bind, so a recycled cell always opens the category
            // it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CategoryFragment.this.getActivity(), ProblemListActivity.class);
                    intent.putExtra("productCategoryCode", data.getProductCategoryCode());
                    intent.putExtra("productCategoryName", data.getProductCategoryName());
                    // DeviceFragment uses the same three extra names but sends "d" here instead of
                    // "c".
                    intent.putExtra("type", "c");
                    CategoryFragment.this.getActivity().startActivity(intent);
                }
            });
        }
    }

    public CategoryFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here but executed in initCategoryListView, which runs only after the views that
        // viewUpdate touches are looked up.
        requestTask = new FindCategoryTask(getActivity(), categoryReadWriteLock, mCategoryList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end calls bracket inflation for the instrumentation session and must stay
        // paired around the work.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        initCategoryListView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    private void initCategoryListView(View view) {
        categoryTitle = view.findViewById(R.id.category_title);
        if (isDeviceCategoryEnable) {
            TextView tvCategoryTitle = (TextView) view.findViewById(R.id.tv_category_title);
            tvCategoryTitle.setText(getResources().getString(R.string.app_problem_title));
            LinearLayout categoryLinearlayout = view.findViewById(R.id.category_title);
            categoryLinearlayout.setContentDescription(getString(R.string.app_problem_title));
        }
        entranceIndicatorView = view.findViewById(R.id.main_home_entrance_indicator);

        mPageMenuLayout = (PageMenuLayout) view.findViewById(R.id.pagemenu);
        // Keeps the selected indicator in step when the user swipes between pages.
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
        mPageMenuViewHolderCreator = new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new CategoryItemHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.category_item_view;
            }
        };
        // An AsyncTask object can run only once, so later loads go through refresh, which builds a
        // new task.
        requestTask.execute();
    }

    @Override
    public void preload() {

    }

    @Override
    public void refresh() {
        // Clearing first makes the new task start from an empty shared list instead of adding to
        // the previous result.
        mCategoryList.clear();
        refreshTask = new FindCategoryTask(getActivity(), categoryReadWriteLock, mCategoryList);
        refreshTask.execute();
    }

    @Override
    public void viewUpdate(List<CategoryBean> itemList) {
        // An empty list is still passed to setPageDatas so the grid drops any old pages, while the
        // title and indicator are hidden.
        if (mCategoryList.size() == 0) {
            categoryTitle.setVisibility(View.GONE);
            mPageMenuLayout.setPageDatas(mCategoryList, mPageMenuViewHolderCreator);
            entranceIndicatorView.setVisibility(View.GONE);
        } else {
            categoryTitle.setVisibility(View.VISIBLE);
            mPageMenuLayout.setPageDatas(mCategoryList, mPageMenuViewHolderCreator);

            int pageCount = mPageMenuLayout.getPageCount();
            // The indicator appears only for two or more pages. For example, a pageCount of 3 sets
            // three indicator marks with the first selected, while a pageCount of 1 hides it.
            if (pageCount > 1) {
                entranceIndicatorView.setVisibility(View.VISIBLE);
                entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
                entranceIndicatorView.setCurrentIndicator(0);
            } else {
                entranceIndicatorView.setVisibility(View.GONE);
            }
        }
    }

    public void setDeviceCategoryEnable(boolean deviceCategoryEnable) {
        isDeviceCategoryEnable = deviceCategoryEnable;
    }
}
