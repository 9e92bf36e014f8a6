/*
 * Renders a time separator row in the chat list. bindViews looks up the text view once, and
 * handleData then writes the message's sendTime, formatted by TimeUtil.formatTime2 with the module
 * context.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.WeChatModule;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatMessageData;
import com.dorbebex.kidswatch.app.business.wechat.utils.TimeUtil;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;

/**
 * 时间栏
 */
public class WeChatTimeItem implements CommonAdapterItem<WeChatMessageData> {
    private TextView timeView;

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_time_item;
    }

    @Override
    public void handleData(WeChatMessageData data, int position) {
        timeView.setText(TimeUtil.formatTime2(WeChatModule.getContext(), data.sendTime));
    }

    @Override
    public void bindViews(@NonNull View view) {
        timeView = view.findViewById(R.id.wechat_time);
    }

    /**
     * Nothing needs configuring after binding, because all content is set per item in handleData.
     */
    @Override
    public void setViews() {
    }
}
