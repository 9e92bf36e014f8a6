/*
 * Renders one entry of the more-actions grid from a WeChatMoreModel, made of an icon resource and
 * a name. bindViews stores both views, and handleData fills them, so bindViews must come first.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatMoreModel;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;

/**
 * Adapter item View
 *
 */
public class WeChatMoreItem implements CommonAdapterItem<WeChatMoreModel> {
    private ImageView mIconIv;

    private TextView mNameTv;

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_more_item;
    }

    @Override
    public void bindViews(@NonNull View view) {
        mIconIv = view.findViewById(R.id.wechat_more_icon_iv);
        mNameTv = view.findViewById(R.id.wechat_more_name_tv);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final WeChatMoreModel moreModel, int position) {
        // resId is used as a drawable resource id, not a URL, and name is set directly as the
        // label.
        mIconIv.setImageResource(moreModel.resId);
        mNameTv.setText(moreModel.name);
    }
}
