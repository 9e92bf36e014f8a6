/*
 * Lays out a horizontally scrolling grid of menu cells with a thin bar beneath it that tracks the
 * scroll. The constructor builds the RecyclerView and the bar and hooks up the scroll listener.
 * applyOptions installs the grid manager, page snapping and the bar's size and shape, and should
 * run before setData, which reads the grid's row count to decide whether the bar shows.
 * exposeItems reports the on-screen cells from the list that setData stored.
 */
package cn.dorbebex.qinxuan.widget.transformersLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.health.home.adapter.TransformersAdapter;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.SquaredInfoResp;

import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.utils.ReportEventUtil;

import java.util.List;

/**
 * A horizontally scrolling menu grid (lines rows, spanCount columns a screen) with a small scroll
 * bar under it whose thumb follows the scroll.
 */
public class TransformersLayout extends LinearLayout {
    private final RecyclerView recyclerView;
    private final View scrollBar;
    private final TransformersAdapter adapter;
    private PagerSnapHelper snapHelper;
    private List<SquaredInfoResp.SquaredInfo> items;

    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollBar = new View(context);
        addView(scrollBar);
        adapter = new TransformersAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int range = rv.computeHorizontalScrollRange() - rv.computeHorizontalScrollExtent();
                // When the content is no wider than the view, the range is zero or less, and the
                // ratio is held at 0 instead of dividing by it.
                float ratio = range <= 0 ? 0f : rv.computeHorizontalScrollOffset() / (float) range;
                // Example: range 1000 and offset 250 give ratio 0.25; with this layout 400 wide
                // and the bar 40, half the free 360 is 180, so the bar shifts 45 px from its
                // centred place.
                scrollBar.setTranslationX(ratio * Math.max(0, getWidth() - scrollBar.getWidth()) / 2f);
            }
        });
    }

    public void applyOptions(TransformersOptions options) {
        int columns = Math.max(1, options.spanCount);
        // In a HORIZONTAL grid the span count is the row count, so lines sets the rows and
        // spanCount goes to the adapter as columns; both are clamped to at least 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, options.lines),
                GridLayoutManager.HORIZONTAL, false));
        adapter.setColumnCount(columns);
        // The snap helper is attached only once; a later call with pagingMode false leaves it in
        // place.
        if (options.pagingMode && snapHelper == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
        LayoutParams lp = new LayoutParams(options.scrollBarWidth, options.scrollBarHeight);
        lp.topMargin = options.scrollBarTopMargin;
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        scrollBar.setLayoutParams(lp);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setCornerRadius(options.scrollBarRadius);
        thumb.setColor(Color.GRAY);
        scrollBar.setBackground(thumb);
    }

    public void setData(List<SquaredInfoResp.SquaredInfo> data) {
        this.items = data;
        adapter.setData(data);
        // Before applyOptions there is no grid manager, and one row is assumed. Two rows of five
        // columns fill a screen with 10 cells, so the bar appears from the eleventh item.
        int rows = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
        // The bar is shown only when the menu is wider than one screen.
        scrollBar.setVisibility(data != null && data.size() > adapter.columnCount * rows ? VISIBLE : GONE);
    }

    /**
     * Reports each menu cell that is on screen.
     */
    public void exposeItems() {
        if (items == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position < 0 || position >= items.size() || !ViewUtils.isViewVisible(child)) {
                continue;
            }
            SquaredInfoResp.SquaredInfo info = items.get(position);
            // Positions are sent one-based, with the first cell sent as "1".
            ReportEventUtil.INSTANCE.reportNamedExposure(String.valueOf(position + 1), "1", info.image,
                    info.title, "100012668");
        }
    }
}
