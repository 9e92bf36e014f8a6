/*
 * Renders each WeChatEmojiModel.EmojiData with a new WeChatEmojiItem, using one item kind for
 * every entry whatever type is passed.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.wechat.items.WeChatEmojiItem;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatEmojiModel;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * 表情适配器类
 */
public class WeChatEmojiAdapter extends CommonRecyclerAdapter<WeChatEmojiModel.EmojiData> {
    /**
     * 构造函数
     *
     * @param dataList 传入数据集合
     */
    public WeChatEmojiAdapter(@Nullable List<WeChatEmojiModel.EmojiData> dataList) {
        // The list may be null and is passed straight to the base class.
        super(dataList);
    }

    @NonNull
    @Override
    public CommonAdapterItem<WeChatEmojiModel.EmojiData> createItem(Object type) {
        return new WeChatEmojiItem();
    }
}
