package com.dorbebex.kidswatch.app.business.album.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPermissionBean;
import com.dorbebex.kidswatch.app.business.album.http.WatchAlbumHttp;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.List;

/**
 * 相册权限设置Adapter
 */
public class WatchAlbumPermissionSettingAdapter extends CommonRecyclerAdapter<WatchAlbumPermissionBean> {
    public WatchAlbumPermissionSettingAdapter(@Nullable List<WatchAlbumPermissionBean> data) {
        super(data);
    }

    @Override
    @NonNull
    public CommonAdapterItem<WatchAlbumPermissionBean> createItem(Object type) {
        // Every row uses the same layout, so the type is ignored.
        return new CommonAdapterItem<WatchAlbumPermissionBean>() {
            private RelativeLayout mManagerRl;
            private AutoLoadImageView mIconIv;
            private TextView mManagerTitleTv;
            private TextView mManagerContentTv;
            private CheckBox mManagerRightCb;
            private TextView mLabelMeTv;
            private TextView mLabelManagerTv;
            private View mDividerView;

            @Override
            public int getLayoutResId() {
                return R.layout.kidswatch_album_permission_settings_item;
            }

            @Override
            public void bindViews(@NonNull View root) {
                mManagerRl = root.findViewById(R.id.manager_rl);
                mIconIv = root.findViewById(R.id.manager_left_icon);
                mManagerTitleTv = root.findViewById(R.id.manager_title_tv);
                mManagerContentTv = root.findViewById(R.id.manage_content_tv);
                mManagerRightCb = root.findViewById(R.id.manager_right_cb);
                mLabelMeTv = root.findViewById(R.id.label_me_tv);
                mLabelManagerTv = root.findViewById(R.id.label_manager_tv);
                mDividerView = root.findViewById(R.id.divider_view);
            }

            @Override
            public void setViews() {

            }

            @Override
            public void handleData(final WatchAlbumPermissionBean bean, int position) {
                // Falls back to the default avatar both while loading and when loading fails.
                Glide.with(mIconIv.getContext())
                        .load(bean.getMemberBean().avatar)
                        .placeholder(R.drawable.kidswatch_default_avatar)
                        .error(R.drawable.kidswatch_default_avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mIconIv);
                mManagerTitleTv.setText(bean.getMemberBean().displayName);
                mManagerContentTv.setText(bean.getMemberBean().phone);
                // A value of 1 marks the current user ("me") and the administrator role. Any other
                // value hides the matching label.
                mLabelMeTv.setVisibility(bean.getMemberBean().mySelf == 1 ? View.VISIBLE : View.GONE);
                mLabelManagerTv.setVisibility(bean.getMemberBean().role == 1 ? View.VISIBLE : View.GONE);
                // A click anywhere on the row flips the checkbox, except for administrators.
                mManagerRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //管理员不可点击
                        if (bean.getMemberBean().role == 1) {
                            return;
                        }

                        mManagerRightCb.setChecked(!mManagerRightCb.isChecked());
                    }
                });

                // This listener is attached before setChecked runs further down. The isPressed
                // guard keeps those bind-time changes, and any other programmatic change, from
                // sending a request. Only a direct touch on the checkbox does.
                mManagerRightCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //解决设置isChecked导致代码问题
                        if (!buttonView.isPressed()) {
                            return;
                        }
                        Console.log.i("WatchAlbumPermissionSettingAdapter", "mManagerRightCb isChecked = " + isChecked);
                        // Sends 1 to grant and 0 to revoke for this member's userId.
                        WatchAlbumHttp.getInstance()
                                .setPrivilege(bean.getMemberBean().userId, isChecked ? 1 : 0);
                    }
                });

                // An administrator is always shown checked with the manager style, whatever the
                // bean's status. Other members are checked only when the status is 1.
                if (bean.getMemberBean().role == 1) {
                    //设置为管理员 默认设为开启 不可修改
                    Drawable selectDrawable = AppCompatResources.getDrawable(mManagerRightCb.getContext(),
                            R.drawable.kidswatch_manager_circle_checkbox_style);
                    // setCompoundDrawables draws nothing unless bounds are set, so the drawable is
                    // sized to its minimum width and height.
                    selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
                    mManagerRightCb.setCompoundDrawables(selectDrawable, null, null, null);
                    mManagerRightCb.setChecked(true);
                } else {
                    mManagerRightCb.setChecked(bean.getStatus() == 1);
                    Drawable selectDrawable = AppCompatResources.getDrawable(mManagerRightCb.getContext(),
                            R.drawable.kidswatch_common_checkbox_style);
                    selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
                    mManagerRightCb.setCompoundDrawables(selectDrawable, null, null, null);
                }

                // The row background depends on position. A list of one row gets the single style.
                // With three rows the styles are top, full, bottom. The divider is hidden on the
                // first row.
                if (getItemCount() == 1) {
                    mManagerRl.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mDividerView.setVisibility(View.GONE);
                } else if (position == 0) {
                    mManagerRl.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mDividerView.setVisibility(View.GONE);
                } else if (position == getItemCount() - 1) {
                    mManagerRl.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                    mDividerView.setVisibility(View.VISIBLE);
                } else {
                    mManagerRl.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_full);
                    mDividerView.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
