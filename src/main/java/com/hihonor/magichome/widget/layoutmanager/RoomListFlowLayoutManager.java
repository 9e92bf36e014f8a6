/*
 * Places every adapter item in wrapping rows, like words in a paragraph. Items run left to right,
 * or right to left when the RTL flag is set. A new row starts when the next item would pass the
 * RecyclerView's width. Each row sits below the previous one by that row's tallest item. With
 * auto-measure on, the RecyclerView can size itself from the children this manager lays out.
 */
package com.hihonor.magichome.widget.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.SysUtil;

/**
 * 流式布局
 */
public class RoomListFlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Read once from SysUtil.isRtl() when the manager is constructed; a later direction change is
     * not picked up unless this public field is updated.
     */
    public boolean isRightToLeft = SysUtil.isRtl();

    public RoomListFlowLayoutManager() {
        super();
        this.setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // WRAP_CONTENT 表明宽高都是自适应，重要！
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        detachAndScrapAttachedViews(recycler);

        // viewRight is the running right end of the current row measured from the left, viewTop is
        // the row's top, and maxLineHeight is the tallest item in the row so far.
        int count = getItemCount();
        int viewRight = 0;
        int viewTop = 0;
        int maxLineHeight = 0;
        // Every item is fetched, added and placed on each layout pass, not just the visible ones.
        for (int i = 0; i < count; i++) { // 遍历每一个子View
            View view = recycler.getViewForPosition(i); // 因为刚刚进行了detach操作，所以recycler中有缓存的View，于是直接复用
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            addView(view); // 因为刚刚进行了detach操作，所以现在可以重新add进来了
            measureChildWithMargins(view, 0, 0); // 先测量子View的大小
            // The item's full footprint is its decorated size plus its margins, and that total is
            // what advances viewRight and sets the row height.
            int width = getDecoratedMeasuredWidth(view) // 最终的Decorated尺寸 -- 包含了EcorationLength和实际的Margin以及实际的Measured尺寸的总和
                    + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view)
                    + params.topMargin + params.bottomMargin;
            viewRight += width;
            // Example with width 1000 and item widths 400, 400 and 300: the first two fit, ending
            // at 400 and 800, and the third brings viewRight to 1100, so it wraps.
            if (viewRight <= getWidth()) { // 这样就找到了每一行的合适的View
                if (isRightToLeft) {
                    // 找到了合适的View，需要进行实质的Layout了
                    /*
                     由于ItemDecoration的存在，
                     ItemDecoration描绘的内容就是Rect(0,0,0,0)除去MarginRect(0,0,0,0)之后的部分，
                     所以最终的摆放位置会受到Decoration的影响，
                     而且会同时被描绘到DecorationRect和MarginRect上。
                     */
                    int offsetX = getWidth() - viewRight;
                    // Mirrored placement: offsetX is the gap between the parent's right edge and
                    // the row end, so the first 400-wide item on a 1000-wide parent spans
                    // 600..1000, less its margins.
                    layoutDecorated(view, offsetX + params.rightMargin,
                            viewTop + params.topMargin,
                            getWidth() - viewRight + width - params.leftMargin,
                            viewTop + height - params.bottomMargin);
                    maxLineHeight = Math.max(maxLineHeight, height);
                } else {
                    // 找到了合适的View，需要进行实质的Layout了
                    /*
                     由于ItemDecoration的存在，
                     ItemDecoration描绘的内容就是Rect(0,0,0,0)除去MarginRect(0,0,0,0)之后的部分，
                     所以最终的摆放位置会受到Decoration的影响，
                     而且会同时被描绘到DecorationRect和MarginRect上。
                     */
                    layoutDecorated(view, viewRight - width + params.leftMargin,
                            viewTop + params.topMargin,
                            viewRight - params.rightMargin,
                            viewTop + height - params.bottomMargin);
                    maxLineHeight = Math.max(maxLineHeight, height);

                }
            } else { // 换行
                // The wrapping item opens the new row, so the row end becomes its own width; an
                // item wider than the parent still gets a row to itself and overflows.
                viewRight = width; // 右边的位置至少是当前的宽度
                // If no row height has been recorded yet, as when the very first item is already
                // too wide, that item's own height is used as the advance.
                if (maxLineHeight == 0) {
                    maxLineHeight = height;
                }
                // The new row starts below the previous row's tallest item, and this item is the
                // new row's tallest so far.
                viewTop = viewTop + maxLineHeight;
                maxLineHeight = height;
                // In RTL the wrapped item is right-aligned against the parent's edge; otherwise it
                // starts at the left edge.
                if (isRightToLeft) {
                    layoutDecorated(view, getWidth() - width + params.rightMargin,
                            viewTop + params.topMargin,
                            getWidth() - params.leftMargin,
                            viewTop + height - params.bottomMargin);
                } else {
                    layoutDecorated(view, params.leftMargin,
                            viewTop + params.topMargin,
                            width - params.rightMargin,
                            viewTop + height - params.bottomMargin);
                }
            }
        }
    }

}
