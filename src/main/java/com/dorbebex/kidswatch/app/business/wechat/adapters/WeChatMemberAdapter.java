/*
 * Lists chat members, each with a round avatar and a name from a WeChatUser, all using one
 * anonymous item. The row at position 0 also shows the watch marker view, so the order of the
 * caller's list decides which member gets it.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.data.WeChatUser;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.WatchTextView;

import java.util.List;

/**
 * 微聊成员适配器
 */
public class WeChatMemberAdapter extends CommonRecyclerAdapter<WeChatUser> {
    /**
     * 构造函数
     *
     * @param members 微聊成员
     */
    public WeChatMemberAdapter(@Nullable List<WeChatUser> members) {
        super(members);
    }

    @NonNull
    @Override
    public CommonAdapterItem<WeChatUser> createItem(Object type) {
        return new CommonAdapterItem<WeChatUser>() {
            private AutoLoadImageView iconView;
            private WatchTextView nameView;
            private ImageView watchView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_wechat_member_item;
            }

            @Override
            public void bindViews(@NonNull View root) {
                iconView = root.findViewById(R.id.wechat_member_icon_iv);
                nameView = root.findViewById(R.id.wechat_member_name_tv);
                watchView = root.findViewById(R.id.wechat_member_watch_view);
            }

            @Override
            public void setViews() {
            }

            @Override
            public void handleData(WeChatUser weChatUser, int position) {
                // Both branches set visibility because the item is reused across positions.
                // Position 0 shows the marker, and positions 1 and higher hide it, including a
                // recycled row that showed it before.
                if (position == 0) {
                    watchView.setVisibility(View.VISIBLE);
                } else {
                    watchView.setVisibility(View.GONE);
                }
                iconView.setImageUrlWithCircle(weChatUser.getAvatar());
                nameView.setText(weChatUser.getName());
            }
        };
    }
}
