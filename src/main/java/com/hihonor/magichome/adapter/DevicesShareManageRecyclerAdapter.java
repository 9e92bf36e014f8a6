/*
 * Lists the accounts a device is shared with, one row per ShareUserInfo, through the base
 * adapter's bindItem hook. Each row shows the recipient, the share time and an avatar, plus a
 * remove button. A tap on that button or on the row itself goes to the one click listener given at
 * construction, with the row position as the view tag. setDeviceId must be called before rows
 * bind, because the time and avatar are filled in only when that id resolves to a known device.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.ShareUserInfo;
import com.hihonor.magichome.utils.AccountUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * RecyclerBindingAdapter
 */
public class DevicesShareManageRecyclerAdapter extends BaseRecyclerBindingAdapter<ShareUserInfo> {
    private static final String TAG = DevicesShareManageRecyclerAdapter.class.getSimpleName();

    public Context context;
    public View.OnClickListener clickListener;

    /**
     * Set through setDeviceId; when it resolves to no device, bindItem stops after setting the
     * title.
     */
    public String deviceId;

    /**
     * DevicesShareManageRecyclerAdapter
     *
     * @param context context
     * @param layoutId layoutId
     * @param variableId variableId
     * @param clickListener clickListener
     */
    public DevicesShareManageRecyclerAdapter(
            @NonNull Context context,
            int layoutId,
            int variableId,
            View.OnClickListener clickListener) {
        super(layoutId, variableId, clickListener);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * bindItem
     *
     * @param binding binding
     * @param position position
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        final List<ShareUserInfo> list = getItems();
        if (list == null) {
            LogUtil.info(TAG, "DevicesShareManageRecyclerAdapter null list");
            return;
        }
        final int size = list.size();
        if (size == 0) {
            LogUtil.info(TAG, "DevicesShareManageRecyclerAdapter list size 0");
            return;
        }
        if (context == null) {
            LogUtil.error(TAG, "DevicesShareManageRecyclerAdapter bindItem mContext is null");
            return;
        }

        final View view = binding.getRoot();
        final ShareUserInfo info = list.get(position);
        view.setTag(position);
        final View btn = view.findViewById(R.id.btn_remove);
        // The remove button carries its row position, so the shared listener can map a tap back to
        // its row.
        btn.setTag(position);
        btn.setOnClickListener(clickListener);
        final HwTextView titleView = view.findViewById(R.id.item_title);
        final HwTextView descView = view.findViewById(R.id.item_desc);
        final HwImageView iconView = view.findViewById(R.id.item_icon);
        final View dividerView = view.findViewById(R.id.my_share_item_divider);
        if (position == (size - 1)) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        // The recipient text comes from SecurityUtil.chooseOrMaskEmail, given the account and
        // nickname, and is placed inside the home_share_to string.
        titleView.setText(
                context.getString(
                        R.string.home_share_to, SecurityUtil.chooseOrMaskEmail(info.getAccount(), info.getNickname())));
        // On this early return the description and avatar are left untouched, so a recycled view
        // keeps the previous row's values.
        if (Objects.isNull(DeviceUtil.getDeviceInfoByDevId(context, deviceId, false, false))) {
            LogUtil.warn(TAG, "find device info for devId is null," + SecurityUtil.maskDeviceId(deviceId));
            return;
        }
        final long shareTime = info.getTime();
        // The share time is treated as milliseconds since the epoch and formatted to the minute in
        // the device's default time zone.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        final String date = simpleDateFormat.format(new Date(shareTime));
        if (!TextUtils.isEmpty(date)) {
            descView.setText(context.getString(R.string.device_share_time, date));
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
        // 获取账号头像
        AccountUtil.loadAvatar(context, iconView, info.getImageUrl());
    }

    /**
     * setDeviceId
     *
     * @param deviceId deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
