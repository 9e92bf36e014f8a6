/*
 * Builds a search page around a blurred base pattern. initView sets the layout, wires the toolbar,
 * back button and search box, attaches the blur callbacks, then calls the subclass's
 * buildFragment. Query edits and submissions pass through one listener that shows a mask layer
 * over a blank query, throttles usage reports to one per five seconds, and then hands the text to
 * the subclass's abstract handlers. Subclasses attach their scrolling view through
 * bindSearchBasePattern, and the blur callbacks swap toolbar, search box and bottom backgrounds
 * between transparent and their saved drawables as blur turns on or off. The back icon is resized
 * to the toolbar's measured height after layout and after each configuration change.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public abstract class SearchBarActivity extends PresenterBaseActivity {
    /**
     * VIEW_TYPE_RECYCLER
     */
    public static final int VIEW_TYPE_RECYCLER = 1;

    /**
     * VIEW_TYPE_SCROLL
     */
    public static final int VIEW_TYPE_SCROLL = 2;

    /**
     * VIEW_TYPE_NESTED_SCROLL
     */
    public static final int VIEW_TYPE_NESTED_SCROLL = 3;

    private static final String TAG = "SearchBarActivity";

    /**
     * 上报搜索框点击，这里做5秒钟的时间限制，即同一个页面用户停留连续使用搜索的时候，一次搜索状态只上报一次
     */
    private long lastSearchUsedTime = 0;

    /**
     * mToolbarContainer
     */
    public LinearLayout mToolbarContainer;

    /**
     * mSearchView
     */
    protected HwSearchView mSearchView;

    /**
     * mTitleBack
     */
    protected HwImageView mTitleBack;

    /**
     * Overlay shown while the query is blank and hidden otherwise. It is null until initView looks
     * it up, so the show and hide helpers check for null first.
     */
    private LinearLayout mMaskLayer;

    /**
     * mBaseLayout
     */
    private HnBlurBasePattern mBaseLayout;

    /**
     * Holds at most one view added through addSearchBottomView. mBottomView remembers that view so
     * a later call replaces it instead of stacking a second one.
     */
    private LinearLayout mBottomLayout;

    private View mBottomView;

    private HnBlurBottomContainer mBottomContainer;

    /**
     * These three backgrounds are captured once in setBlurCallBack, before any blur callback can
     * fire. Disabling blur restores them after enabling blur replaced them with transparent
     * drawables.
     */
    private Drawable mDrawableToolBar;

    private Drawable mDrawableSearchView;

    private Drawable mDrawableBottom;


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * buildFragment
     *
     * @return
     */
    public abstract Fragment buildFragment();

    /**
     * onQueryTextChange
     *
     * @param newText
     * @return
     */
    public abstract boolean onQueryTextChange(String newText);

    /**
     * onQueryTextSubmit
     *
     * @param query
     * @return
     */
    public abstract boolean onQueryTextSubmit(String query);

    /**
     * ReportSearchUsed
     */
    public void reportSearchUsed() {
    }

    /**
     * initView，初始化整个页面的Layout，完成所有的控件的初始化工作，不用手动进行setContentView
     */
    @Override
    public void initView() {
        // This runs first because every findViewById below depends on this layout being set.
        setNoToolBarContentView(R.layout.activity_search_bar);
        mBaseLayout = findViewById(R.id.hn_base_container);
        mBottomContainer = findViewById(R.id.hn_blur_bottom_search);

        mBottomLayout = findViewById(R.id.bottom_content);
        // Both initActionBar and initSearchView must run before setBlurCallBack, because it reads
        // the backgrounds of mToolbar and mSearchView.
        initActionBar();
        initSearchView();
        setBlurCallBack();
        // Phones are locked to portrait. Tablets keep the orientation the system gives them.
        if (!CommonUtils2.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mMaskLayer = findViewById(R.id.ll_search_mask_layer);
        // The returned fragment is discarded here. The call comes last so the subclass can rely on
        // every view above being set.
        buildFragment();
    }

    /**
     * addSearchBottomView
     *
     * @param view
     */
    public void addSearchBottomView(View view) {
        // Null views are ignored, and so are calls made before initView has found the bottom
        // layout.
        if (view == null) {
            return;
        }
        if (mBottomLayout == null) return;
        // Removing the previous view keeps the bottom area to a single custom view.
        if (mBottomView != null) {
            mBottomLayout.removeView(mBottomView);
        }
        mBottomView = view;
        // The view fills the bottom area's width and takes only the height it needs.
        mBottomLayout.addView(mBottomView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * setToolbarTitle
     *
     * @param titleId
     */
    public void setToolbarTitle(int titleId) {
        // Uses the toolbar that initActionBar looks up from this page's layout.
        mToolbar.setTitle(titleId);
    }

    /**
     * setBottomBlurEnabled
     *
     * @param enable
     */
    public void setBottomBlurEnabled(boolean enable) {
        if (mBaseLayout != null) {
            mBaseLayout.setBottomBlurEnabled(enable);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The toolbar's height can change with a new configuration, so the back icon is resized
        // again after the next layout.
        setBackImageHeight();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * bindSearchBasePattern
     *
     * @param view
     * @param viewType
     */
    public void bindSearchBasePattern(final View view, int viewType) {
        // The view is attached to the blur pattern only when viewType matches the view's actual
        // class. A mismatch, such as VIEW_TYPE_SCROLL with an HwRecyclerView, or an unknown type,
        // does nothing.
        switch (viewType) {
            case VIEW_TYPE_RECYCLER:
                if (view instanceof HwRecyclerView) {
                    final HwRecyclerView hwRecyclerView = (HwRecyclerView) view;
                    HnPatternHelper.attachRecyclerView(hwRecyclerView, mBaseLayout);
                }
                break;
            case VIEW_TYPE_SCROLL:
                if (view instanceof HwScrollView) {
                    final HwScrollView scrollView = (HwScrollView) view;
                    HnPatternHelper.attachScrollView(scrollView, mBaseLayout);
                }
                break;
            case VIEW_TYPE_NESTED_SCROLL:
                if (view instanceof NestedScrollView) {
                    final NestedScrollView nestedScrollView = (NestedScrollView) view;
                    HnPatternHelper.attachNestedScrollView(nestedScrollView, mBaseLayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * initActionBar
     */
    private void initActionBar() {
        Logger2.debug(TAG, "initActionBar start");
        mToolbar = findViewById(R.id.hw_toolbar_search_actionbar);
        mToolbarContainer = findViewById(R.id.frame_toolbar_content);
        // mutate() stops this toolbar's background from sharing state with other uses of the
        // drawable. The status bar takes the toolbar's colour only when the background is a plain
        // ColorDrawable, and other backgrounds leave it unchanged.
        Drawable background = mToolbar.getBackground().mutate();
        if (background instanceof ColorDrawable && getWindow() != null) {
            int color = ((ColorDrawable) background).getColor();
            getWindow().setStatusBarColor(color);
        }
        setActionBar(mToolbar);
        mTitleBack = findViewById(R.id.iv_search_back);
        setBackImageHeight();
        // The back image and the toolbar's navigation icon both go back. Each click handler ends
        // with the instrumentation's click-exit hook.
        mTitleBack.setOnClickListener(v -> {
            onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        });
        // The navigation icon reuses the back image's drawable.
        mToolbar.setNavigationIcon(mTitleBack.getDrawable());
        setActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        });

        ActionBar ab = getActionBar();
        if (ab != null) {
            // The toolbar's default title is hidden so that custom content can be shown in its
            // place.
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowCustomEnabled(true);
        }
    }

    private void setBackImageHeight() {
        // Posting delays the read until the toolbar has been laid out. Before layout getHeight
        // returns 0, and the check below skips that case rather than collapse the icon.
        mToolbar.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                final int height = mToolbar.getHeight();
                // Only RelativeLayout params are adjusted. For example, a toolbar measured at 168
                // px sets the back icon's height to 168 px.
                if (height != 0 && mTitleBack.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleBack.getLayoutParams();
                    layoutParams.height = height;
                    mTitleBack.setLayoutParams(layoutParams);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * initSearchView
     */
    private void initSearchView() {
        mSearchView = findViewById(R.id.search_view);
        // Sets the hint and gives the clear button a spoken description for accessibility.
        mSearchView.setQueryHint(getString(R.string.search_apps));
        View clearIcon = mSearchView.findViewById(R.id.search_close_btn);
        if (clearIcon != null) {
            clearIcon.setContentDescription(getString(R.string.edit_delete_query));
        }
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(final String newText) {
                // A null query is logged and reported as unhandled. It does not touch the mask,
                // the report throttle or the subclass.
                if (null == newText) {
                    Logger2.error(TAG, "onQueryTextChange -> newQuery is null");
                    return false;
                }
                // Whitespace-only text counts as empty: "  " trims to length 0 and shows the mask,
                // while " a" hides it. The subclass still receives the untrimmed text.
                if (newText.trim().length() == 0) {
                    showMaskLayer();
                } else {
                    hideMaskLayer();
                }
                // This runs on every text change as well as on submit. tryReportSearchUsed decides
                // whether a report is actually sent.
                tryReportSearchUsed();
                return SearchBarActivity.this.onQueryTextChange(newText);
            }


            @Override
            public boolean onQueryTextSubmit(String query) {
                tryReportSearchUsed();
                return SearchBarActivity.this.onQueryTextSubmit(query);
            }
        });
    }

    /**
     * showMaskLayer
     */
    private void showMaskLayer() {
        if (mMaskLayer != null) {
            mMaskLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hideMaskLayer
     */
    private void hideMaskLayer() {
        if (mMaskLayer != null) {
            mMaskLayer.setVisibility(View.GONE);
        }
    }

    /**
     * setBlurCallBack
     */
    private void setBlurCallBack() {
        // The blur callbacks are wired only when the base pattern exists in the layout.
        // mBottomContainer's background is read here too, so it must be present whenever the
        // pattern is.
        if (mBaseLayout != null) {
            mDrawableToolBar = mToolbar.getBackground();
            mDrawableSearchView = mSearchView.getBackground();
            mDrawableBottom = mBottomContainer.getBackground();
            mBaseLayout.setBlurCallBack(new HnBlurCallBack() {
                @Override
                public void topBlurEnabled() {
                    // 模糊已使能，背景设为透明
                    mToolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    mSearchView.setBackground(new ColorDrawable(Color.TRANSPARENT));
                }

                @Override
                public void topBlurDisabled() {
                    // Puts back the drawables captured before the callback was registered.
                    mToolbar.setBackground(mDrawableToolBar);
                    mSearchView.setBackground(mDrawableSearchView);
                }

                @Override
                public void bottomBlurEnabled() {
                    // The bottom container mirrors the top: it is transparent while bottom blur is
                    // on and gets its saved background back when blur is off.
                    mBottomContainer.setBackground(new ColorDrawable(Color.TRANSPARENT));
                }

                @Override
                public void bottomBlurDisabled() {
                    mBottomContainer.setBackground(mDrawableBottom);
                }
            });
        }
    }

    private void tryReportSearchUsed() {
        // A zero time means nothing has been reported yet by this activity instance, so the first
        // query event reports at once. After that a report goes out only when at least 5000 ms
        // have passed since the last one. For example, with a report at t=0, an event at 3000 ms
        // is skipped, and an event at 5200 ms reports and starts a new window.
        if (lastSearchUsedTime == 0) {
            reportSearchUsed();
            lastSearchUsedTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - lastSearchUsedTime >= 5000) {
            lastSearchUsedTime = System.currentTimeMillis();
            reportSearchUsed();
        }
    }

}
