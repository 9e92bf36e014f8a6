/*
 * Renders each message as a row with the time, the current watch's avatar and the message text.
 * One layout serves every row because createItem ignores the type. handleData fills a row from a
 * MsgBean and gives only the last row extra bottom space.
 */
package com.dorbebex.kidswatch.app.business.manage.watchcost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.bean.MsgBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;

import java.util.List;

public class WatchCostMsgAdapter extends CommonRecyclerAdapter<MsgBean> {

    public WatchCostMsgAdapter(@Nullable List<MsgBean> data) {
        super(data);
    }

    @NonNull
    @Override
    public CommonAdapterItem<MsgBean> createItem(Object type) {
        return new CommonAdapterItem<MsgBean>() {
            private AutoLoadImageView mAvatarIv;

            private TextView mTimeTv;

            private TextView mMsgTv;

            private View mInfoView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_watch_cost_msg_left_item;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mTimeTv = root.findViewById(R.id.time_tv);
                mInfoView = root.findViewById(R.id.info_view);
                mAvatarIv = root.findViewById(R.id.avatar_iv);
                mMsgTv = root.findViewById(R.id.msg_tv);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(MsgBean msgBean, int position) {
                if (msgBean == null) {
                    return;
                }

                // msgTime is multiplied by 1000 before formatting, for example 60 becomes 60000;
                // the long literal makes this multiplication use long arithmetic.
                mTimeTv.setText(DateUtils.getCommonShowTime(msgBean.msgTime * 1000L));

                // Every row loads the same avatar, from the currently selected device. With no
                // device the empty string is loaded, and the default avatar is used as placeholder
                // and error image.
                DeviceInfo currentDevice = WatchDeviceManager.getInstance().getCurrentDevice();
                String device = currentDevice != null ? currentDevice.header : "";
                Glide.with(mAvatarIv.getContext())
                    .load(device)
                    .placeholder(R.drawable.kidswatch_default_avatar)
                    .error(R.drawable.kidswatch_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mAvatarIv);
                mMsgTv.setText(msgBean.content);

                // The last row gets a 24dp bottom margin. Other rows are set back to 0 explicitly,
                // because a recycled view may still carry the margin from an earlier last row.
                if (position == WatchCostMsgAdapter.this.getItemCount() - 1) {
                    changeMarginBottom(ScreenUtils.dip2px(mInfoView.getContext(), 24.0F));
                } else {
                    changeMarginBottom(0);
                }
            }

            // Changes only the bottom margin, and only when the info view's params support
            // margins. Setting the params again applies the change.
            private void changeMarginBottom(int bottomMargin) {
                ViewGroup.LayoutParams params = mInfoView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
                    mInfoView.setLayoutParams(params);
                }
            }
        };
    }
}
