/*
 * Same pager arrangement for cloud content: CommonPagerAdapter holds the CloudContentBean list,
 * and createItem returns a new WatchAlbumPreviewItemV2 whatever the type, so each page shows one
 * photo through that item's binding.
 */
package com.dorbebex.kidswatch.app.business.album.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudContentBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonPagerAdapter;

import java.util.List;

/**
 * 云相册预览图适配器
 *
 */
public class WatchAlbumPreviewAdapterV2 extends CommonPagerAdapter<CloudContentBean> {

    public WatchAlbumPreviewAdapterV2(@Nullable List<CloudContentBean> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public CommonAdapterItem<CloudContentBean> createItem(Object type) {
        return new WatchAlbumPreviewItemV2();
    }
}
