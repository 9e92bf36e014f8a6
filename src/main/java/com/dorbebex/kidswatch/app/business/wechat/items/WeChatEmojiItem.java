/*
 * Binds one entry of the emoji picker. bindViews stores the icon and name views. handleData then
 * shows the entry's url as an image without rounded corners, and its text as the label.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatEmojiModel;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;

/**
 * 表情选择列表中的表情条目
 *
 */
public class WeChatEmojiItem implements CommonAdapterItem<WeChatEmojiModel.EmojiData> {
    private AutoLoadImageView mIconIv;

    private TextView mNameTv;

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_emoji_item;
    }

    @Override
    public void bindViews(@NonNull View view) {
        mIconIv = view.findViewById(R.id.wechat_emoji_icon_iv);
        mNameTv = view.findViewById(R.id.wechat_emoji_name_tv);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(WeChatEmojiModel.EmojiData emojiModel, int position) {
        // Every binding replaces both the icon and the label, so nothing from a previously shown
        // entry carries over.
        mIconIv.setImageUrlWithoutCorner(emojiModel.url);
        mNameTv.setText(emojiModel.text);
    }
}
