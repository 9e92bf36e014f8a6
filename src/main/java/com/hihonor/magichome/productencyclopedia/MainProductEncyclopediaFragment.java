/*
 * Fragment that shows products in a RecyclerView grid of two or four columns. Spacing values come
 * from resources and the column system in onCreate. Once the view exists, setupRecyclerView builds
 * one cell rectangle per product, gives them to an item decoration and a span lookup, and installs
 * a GridLayoutManager. onViewCreated then attaches a ProductIntroduceAdapter, and a configuration
 * change reruns the grid setup so it follows the new window.
 */
package com.hihonor.magichome.productencyclopedia;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.home.helper.FeedItemDecoration;
import com.hihonor.magichome.home.helper.LItemViewData;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.ScreenUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class MainProductEncyclopediaFragment extends BaseFragment {
    private static final String TAG = "MainProductEncyclopedia";
    /**
     * layoutItems calls size() on this, so it must not be null.
     */
    public List<ProductDtoItemBean> productList;
    public ProductIntroduceAdapter productAdapter;
    public RecyclerView productRecyclerView;
    /**
     * One entry per product, indexed like adapter positions, and read by both the item decoration
     * and the span lookup.
     */
    public final List<LItemViewData> itemRects = new ArrayList<>();
    public View rootView;
    public int paddingStart;
    public int paddingEnd;
    public int horizontalSpacing;
    public int verticalSpacing;
    public int verticalMiddleSpacing;
    public int gridMargin;

    public MainProductEncyclopediaFragment(List<ProductDtoItemBean> productListData) {
        LogUtil.logInfo(TAG, " MainProductEncyclopediaFragment " + ArrayUtils.isEmptyCollection(productListData));
        productList = productListData;
    }

    /**
     * Uses an immutable empty list, which gives a grid with no layout entries.
     */
    public MainProductEncyclopediaFragment() {
        this(Collections.emptyList());
    }

    /**
     * Clears itemRects first so repeated setups do not add duplicates. Each cell spans one column,
     * and its rectangle comes from ViewUtils.getItemRect using the spacing fields, the item count,
     * the column count and the index. It depends on onCreate having set those fields.
     */
    public final void layoutItems() {
        int totalItemCount = productList.size();
        itemRects.clear();
        for (int i = 0; i < totalItemCount; i++) {
            Rect rect = ViewUtils.getItemRect(paddingStart, paddingEnd,
                    horizontalSpacing, verticalSpacing, verticalMiddleSpacing,
                    gridMargin, totalItemCount, getSpanCount(), i);
            LItemViewData item = new LItemViewData(1, rect);
            itemRects.add(item);
        }
    }

    /**
     * Returns 4 for a tablet or folded-ratio device whose window is not narrow, or when SysUtil
     * reports unfolded and not in multi-window. Any other case gives 2, for example a narrow
     * window with the unfolded check false.
     */
    public final int getSpanCount() {
        if ((SysUtil.isTablet(getContext()) && !ScreenUtils.isNarrowWindow(getContext()))
                || (SysUtil.isFoldedRatio(getContext()) && !ScreenUtils.isNarrowWindow(getContext()))
                || SysUtil.isUnfoldedAndNotMultiWindow(getActivity())) {
            return 4;
        } else {
            return 2;
        }
    }

    /**
     * Needs rootView from onCreateView. layoutItems runs before the decoration is added so that it
     * gets filled rectangles, and the manager uses the same column count as the rectangles.
     */
    public final void setupRecyclerView() {
        productRecyclerView = (RecyclerView) ViewUtils.findView(rootView,
                R.id.fragment_product_encyclopedia);
        layoutItems();
        productRecyclerView.addItemDecoration(new FeedItemDecoration(itemRects));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getSpanCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each position needs an itemRects entry. Every entry spans 1, so with 4 columns
                // each row holds 4 products.
                return itemRects.get(position).spanSize;
            }
        });
        productRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_main_encyclopedia;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pixel sizes are read once here and later passed to ViewUtils.getItemRect for every cell.
        paddingStart = getContext().getResources()
                .getDimensionPixelSize(R.dimen.defaultPaddingStart);
        paddingEnd = getContext().getResources()
                .getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        HwColumnSystem columnSystem = RasterizedUI.getInstance().getColumnSystem();
        columnSystem.v(12);
        horizontalSpacing = getContext().getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_horizontal_middle);
        verticalSpacing = getContext().getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_vertical_large);
        verticalMiddleSpacing = getContext().getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_vertical_middle_2);
        // Read from the column system after v(12) has been applied to it.
        gridMargin = columnSystem.n();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the column count and rectangles for the new window width.
        setupRecyclerView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setAdapter, because it assigns productRecyclerView.
        setupRecyclerView();
        productAdapter = new ProductIntroduceAdapter(getContext());
        productAdapter.setDataList(ArrayUtils.copyNonNull(productList));
        productRecyclerView.setAdapter(productAdapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The NBSFragmentSession begin and end calls bracket view creation, the same way they
        // bracket onStart and onResume.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // With attachToRoot true, inflate returns the container, so rootView holds the container
        // and setupRecyclerView searches inside it for the list.
        rootView = inflater.inflate(R.layout.fragment_main_encyclopedia, container, true);
        LogUtil.logInfo(TAG, "initView");
        View view = rootView;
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

    @Override
    public void initView() {}

    @Override
    public void initData() {}
}
