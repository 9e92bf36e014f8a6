/*
 * Binds one selected device row on the multi-device card editor. It tags the row's clickable
 * container with its position and attaches the activity's click listener, so
 * WidgetDeviceMultipleEditActivity.onClick can look up the matching DeviceInfo. It fills in the
 * name, room and icon, and hides the divider on the fourth row.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.ImageUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;

import java.util.List;

/**
 * 多设备卡片编辑界面适配器
 */
public class WidgetDeviceMultipleEditAdapter extends BaseRecyclerBindingAdapter<DeviceInfo> {
    private static final String TAG = "WidgetDeviceMultipleEditAdapter";

    public final Context context;

    public final View.OnClickListener clickListener;

    /**
     * 构造方法
     *
     * @param context CONTEXT
     * @param layoutId RES ID
     * @param id INT ID
     * @param clickListener LISTENER
     */
    public WidgetDeviceMultipleEditAdapter(@NonNull Context context, int layoutId,
        int id, View.OnClickListener clickListener) {
        super(layoutId, id, clickListener);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, final int position) {
        View view = viewDataBinding.getRoot();
        LinearLayout linearLayout = view.findViewById(R.id.share_by_honor_id);
        // The tag is set before the early returns, so a row that is left unfilled still carries
        // its position.
        linearLayout.setTag(position);
        final List<DeviceInfo> list = getItems();
        if (null == list) {
            LogUtil.logWarn(TAG, "WidgetDeviceMultipleEditAdapter null list");
            return;
        }
        if (list.size() == 0) {
            LogUtil.logWarn(TAG, "WidgetDeviceMultipleEditAdapter list size 0");
            return;
        }
        if (this.context == null) {
            LogUtil.logWarn(TAG, "WidgetDeviceMultipleEditAdapter bindItem mContext is null");
            return;
        }

        final DeviceInfo deviceInfo = list.get(position);
        if (deviceInfo == null) {
            LogUtil.logWarn(TAG, "WidgetDeviceMultipleEditAdapter bindItem deviceInfo is null");
            return;
        }
        HiPreferenceSwitchView hiPreferenceSwitchView = view.findViewById(R.id.dev_item);
        hiPreferenceSwitchView.resetTextSizes();
        hiPreferenceSwitchView.setMainTitle(DeviceUtil.getDevName(deviceInfo));
        hiPreferenceSwitchView.setSubTitle(deviceInfo.getRoomName());
        ImageView mDevIcon = view.findViewById(R.id.dev_icon);
        // FAMILY devices load their icon from a URL through Glide, using the failure image as both
        // placeholder and error. ImageUtil.getKey() is the cache signature, so a different key
        // makes Glide reload instead of reusing the cached image. All other devices use
        // DeviceUtil.loadIcon with the product info.
        if (deviceInfo.getDevType() != null && deviceInfo.getDevType().equals("FAMILY")) {
            Glide.with(this.context).load(deviceInfo.getDeviceUrl()).dontAnimate()
                .placeholder(R.drawable.device_load_failed)
                .error(R.drawable.device_load_failed)
                .signature(ImageUtil.getKey())
                .into(mDevIcon);
        } else {
            DeviceUtil.loadIcon(context, mDevIcon, deviceInfo.getProdInfo(),
                "Icon_S.png", deviceInfo.getSubDevType(), deviceInfo.getNodeId());
        }
        // The listener is the activity, which reads the tag set above to find the device.
        linearLayout.setOnClickListener(this.clickListener);
        View lineView = view.findViewById(R.id.divider);
        // 最后一条目不显示分割线
        if (position == 3) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

}
