/*
 * Binds one device per row of the chooser list, with a radio-style title showing the device name,
 * a subtitle showing its room, and an icon. The row for selectedDevId is checked. Each row's
 * position is stored as its view tag and its click goes to the listener passed in, which the
 * activity uses to find the chosen device.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.ImageUtil;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.List;

public class WidgetDeviceChooseAdapter extends BaseRecyclerBindingAdapter<DeviceInfo> {
    private static final String TAG = WidgetDeviceChooseAdapter.class.getSimpleName();

    public final View.OnClickListener clickListener;
    public final Context context;
    /**
     * Set by refreshDevices; null or empty means no row is checked.
     */
    public String selectedDevId;

    public WidgetDeviceChooseAdapter(
            @NonNull Context context,
            @LayoutRes int layoutId,
            int variableId,
            View.OnClickListener clickListener) {
        super(layoutId, variableId, clickListener);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        final List<DeviceInfo> deviceInfoList = getItems();
        // A missing list, missing context or missing item leaves the row bound as it was, with
        // only a warning logged.
        if (deviceInfoList == null) {
            LogUtil.warn(TAG, "WidgetDeviceChooseAdapter null list");
            return;
        }
        if (deviceInfoList.size() == 0) {
            LogUtil.warn(TAG, "WidgetDeviceChooseAdapter list size 0");
            return;
        }
        if (context == null) {
            LogUtil.warn(TAG, "WidgetDeviceChooseAdapter bindItem mContext is null");
            return;
        }
        DeviceInfo deviceInfo = deviceInfoList.get(position);
        if (deviceInfo == null) {
            LogUtil.warn(TAG, "bindItem deviceInfo is null");
            return;
        }

        View deviceItem = binding.getRoot();
        RadioTextView radioTextView = deviceItem.findViewById(R.id.radio_text_view);
        // Only a row whose device id equals selectedDevId is checked; this method never unchecks a
        // row.
        if (!TextUtils.isEmpty(selectedDevId) && selectedDevId.equals(deviceInfo.getDevId())) {
            LogUtil.info(TAG, "mAdapter.refresh bindItem. mDevId = " + SecurityUtil.maskEdges(selectedDevId));
            radioTextView.setRadioButtonChecked(true);
        }

        radioTextView.setTitle(DeviceUtil.getDevName(deviceInfo));
        ImageView iconView = (ImageView) deviceItem.findViewById(R.id.device_icon);
        // Devices of type "FAMILY" load their icon from a URL with a fallback drawable for both
        // loading and failure, and ImageUtil.getKey() is used as the cache signature; other
        // devices use the product's "Icon_S.png".
        if (deviceInfo.getDevType() != null && deviceInfo.getDevType().equals("FAMILY")) {
            Glide.with(iconView.getContext())
                    .load(deviceInfo.getDeviceUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.device_load_failed)
                    .error(R.drawable.device_load_failed)
                    .signature(ImageUtil.getKey())
                    .into(iconView);
        } else {
            DeviceUtil.loadIcon(iconView.getContext(), iconView, deviceInfo.getProdInfo(),
                    "Icon_S.png", deviceInfo.getSubDevType(), deviceInfo.getNodeId());
        }
        // Room label precedence: the extra info's display name, then the real room name if it is
        // non-empty, then the room's own name; for example, with no extra info and an empty real
        // room name, the room's name is shown.
        String roomName = deviceInfo.getExtraInfo() != null ? deviceInfo.getExtraInfo().getDisplayName() : TextUtils.isEmpty(deviceInfo.getRealRoomName()) ? deviceInfo.getRoom().getRoomName() : deviceInfo.getRealRoomName();
        radioTextView.setSubTitle(roomName);
        // The activity reads this tag back in onClick to find the tapped device.
        deviceItem.setTag(position);
        deviceItem.setOnClickListener(clickListener);

        // The first row has no divider above it.
        if (position == 0) {
            deviceItem.findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

    public void refreshDevices(List<DeviceInfo> deviceInfoList, String devId) {
        // The id is stored before the items are set so that rows bound for the new items compare
        // against the new selection.
        selectedDevId = devId;
        super.setItems(deviceInfoList);
    }
}
