/*
 * Applies the same four-column spacing as the first album decoration to the cloud album list,
 * reading CloudContentBean items from WatchAlbumPhotoAdapterV2. Header items (dataType 10001) get
 * no offset. Every other cell's column is its distance from the nearest header above it, modulo 4.
 */
package com.dorbebex.kidswatch.app.business.album;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.business.album.adapter.WatchAlbumPhotoAdapterV2;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudContentBean;

import java.util.List;

public class AlbumItemDecorationV2 extends RecyclerView.ItemDecoration {
    private WatchAlbumPhotoAdapterV2 adapter;
    /**
     * Shared across calls; a cell with no header above it reuses the last value found, starting at
     * 0.
     */
    private int frontHeadPosition;
    /**
     * 间隔距离
     */
    private int space;

    public AlbumItemDecorationV2(int space, WatchAlbumPhotoAdapterV2 adapter) {
        this.space = space;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int mPosition = parent.getChildAdapterPosition(view);
        List<CloudContentBean> itemList = adapter.getAllData();
        if (itemList.size() <= mPosition) {
            return;
        }
        //头部不计算偏移
        if (itemList.get(mPosition).getDataType() == 10001) {
            return;
        }
        //当前item的索引，去掉头部item
        --mPosition;
        if (mPosition >= 0) {
            //从当前itemIndex从下往上遍历，寻找相邻的头部
            for (int i = mPosition; i >= 0; i--) {
                if (itemList.get(i).getDataType() == 10001) {
                    frontHeadPosition = i;
                    break;
                }
            }
        }

        int mSpanCount = 4;
        // A cell right after a header at index h has position h+1, which is decremented to h, so
        // (h - h) % 4 puts it in column 0. Position h+5 wraps back to column 0.
        int i = (mPosition - frontHeadPosition) % mSpanCount;
        //计算当前条目的间距
        outRect.left = i * space / mSpanCount;
        outRect.right = space - (i + 1) * space / mSpanCount;
        outRect.bottom = space;
        outRect.top = 0;
    }
}
