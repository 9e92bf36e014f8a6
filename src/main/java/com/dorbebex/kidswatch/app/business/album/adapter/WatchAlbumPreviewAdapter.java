/*
 * Pager adapter for WatchAlbumPhotoBean previews: the base CommonPagerAdapter holds the list, and
 * createItem ignores the type and builds a new WatchAlbumPreviewItem for each page, so every page
 * uses that single layout and binding.
 */
package com.dorbebex.kidswatch.app.business.album.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonPagerAdapter;

import java.util.List;

/**
 * 云相册预览图适配器
 *
 */
public class WatchAlbumPreviewAdapter extends CommonPagerAdapter<WatchAlbumPhotoBean> {

    public WatchAlbumPreviewAdapter(@Nullable List<WatchAlbumPhotoBean> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public CommonAdapterItem<WatchAlbumPhotoBean> createItem(Object type) {
        return new WatchAlbumPreviewItem();
    }
}
