/*
 * Supplies conversation rows, each a new WeChatConversationItem that receives the adapter's
 * long-press listener when it is created. The constructor also sets the inherited recyclerEnable
 * flag to false.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.wechat.data.WeChatConversationData;
import com.dorbebex.kidswatch.app.business.wechat.items.OnItemLongListener;
import com.dorbebex.kidswatch.app.business.wechat.items.WeChatConversationItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * 微聊会话适配器
 */
public class WeChatConversationAdapter extends CommonRecyclerAdapter<WeChatConversationData> {
    private OnItemLongListener<WeChatConversationData> longListener;

    /**
     * 构造函数
     *
     * @param dataList 传入数据集合
     */
    public WeChatConversationAdapter(@Nullable List<WeChatConversationData> dataList) {
        super(dataList);
        recyclerEnable = false;
    }

    @NonNull
    @Override
    public CommonAdapterItem<WeChatConversationData> createItem(Object type) {
        // The listener is handed over at creation, so setItemLongClick must be called before items
        // are made. Items created earlier keep whatever listener they were given.
        WeChatConversationItem conversationItem = new WeChatConversationItem();
        conversationItem.setItemLongClick(longListener);
        return conversationItem;
    }

    /**
     * 监听长按事件
     *
     * @param longListener 事件监听
     */
    public void setItemLongClick(OnItemLongListener<WeChatConversationData> longListener) {
        this.longListener = longListener;
    }
}
