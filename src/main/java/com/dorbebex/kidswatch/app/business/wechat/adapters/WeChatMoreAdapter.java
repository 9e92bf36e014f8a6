/*
 * Renders each WeChatMoreModel with a new WeChatMoreItem, using one item kind for every entry
 * whatever type is passed. The list may be null and goes straight to the base class.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.wechat.items.WeChatMoreItem;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatMoreModel;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * 微聊更多Adapter
 */
public class WeChatMoreAdapter extends CommonRecyclerAdapter<WeChatMoreModel> {
    /**
     * 构造函数
     *
     * @param dataList 传入数据集合
     */
    public WeChatMoreAdapter(@Nullable List<WeChatMoreModel> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public CommonAdapterItem<WeChatMoreModel> createItem(Object type) {
        return new WeChatMoreItem();
    }
}
