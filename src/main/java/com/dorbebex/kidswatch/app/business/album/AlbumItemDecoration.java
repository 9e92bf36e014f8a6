/*
 * Sets spacing for photo cells in a four-column grid whose list also holds header items (dataType
 * 10001), which get no offset. Each cell's column is counted from the nearest header above it. The
 * left and right offsets split the gap so that neighbouring cells share it evenly.
 */
package com.dorbebex.kidswatch.app.business.album;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.business.album.adapter.WatchAlbumPhotoAdapter;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;

import java.util.List;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {
    private WatchAlbumPhotoAdapter adapter;
    /**
     * Kept between calls; if no header is found above a cell, the previous value is used, starting
     * at 0.
     */
    private int frontHeadPosition;
    /**
     * 间隔距离
     */
    private int space;

    public AlbumItemDecoration(int space, WatchAlbumPhotoAdapter adapter) {
        this.space = space;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int mPosition = parent.getChildAdapterPosition(view);
        List<WatchAlbumPhotoBean> itemList = adapter.getAllData();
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
        int i = (mPosition - frontHeadPosition) % mSpanCount;
        //计算当前条目的间距
        outRect.left = i * space / mSpanCount;
        outRect.right = space - (i + 1) * space / mSpanCount;
        outRect.bottom = space;
        outRect.top = 0;
    }
}
