/*
 * Shows one device as a selectable row in a device-picking list. bind reads the item's first
 * DeviceInfo and loads an icon by device category. Family devices load a remote URL, third-party
 * routers and audio devices load fixed images, and every other device goes through
 * DeviceUtil.loadIcon with its product data. bind then fills in the name and room and sets the
 * check mark from selected. A row tap is ignored while SelectUsualDeviceActivity reports loading.
 * Otherwise it goes to an OnItemClick supplied as the adapter's common params, and the row is
 * checked.
 */
package com.hihonor.magichome.home.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhHomeUsualSelectDeviceItemCardBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.usual.SelectUsualDeviceActivity;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_home_usual_select_device_item_card")
public class SelectUsualDeviceItemVH extends LVH<SelectUsualDeviceItemVH.ItemViewData> {

    private static final String TAG = "SelectUsualDeviceItemVH";

    public final VhHomeUsualSelectDeviceItemCardBinding binding;

    public SelectUsualDeviceItemVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NonNull ItemViewData data) {
        super.bind(data);
        DeviceInfo deviceInfo = data.getFirstDeviceInfo();
        // An item with a null or empty deviceInfoList leaves the views and the click listener
        // untouched.
        if (deviceInfo == null) {
            return;
        }

        LogUtil.logInfo(TAG, data.devType);
        if (DeviceUtil.isFamilyDevice(deviceInfo.getDevType())) {
            Glide.with(getContext())
                    .load(deviceInfo.getDeviceUrl())
                    .placeholder(R.drawable.icsvg_hnlife_device_regular)
                    .error(R.drawable.icsvg_hnlife_device_regular)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.deviceIcon);
        } else if (DeviceUtil.isThirdRouterDevice(deviceInfo.getDevType())) {
            Glide.with(getContext())
                    .load(R.drawable.icsvg_cdm_router)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.deviceIcon);
        }  else if (DeviceUtil.isThirdAudioDevice(deviceInfo.getDevType())) {
            Glide.with(getContext())
                    .load(R.mipmap.lab_audio_logo)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.deviceIcon);
        } else {
            String iotType = deviceInfo.getProdId();
            String iconName = "Icon_S.png";
            // getProdInfo() is dereferenced without a check, so it must be non-null for devices
            // that reach this branch.
            String iconId = deviceInfo.getProdInfo().iconId;
            String deviceSubType = deviceInfo.getSubDevType();
            DeviceUtil.loadIcon(getContext(), binding.deviceIcon, iotType, iconId, iconName, deviceSubType,
                null, deviceInfo.getNodeId());
        }

        binding.contentTitle.setText(deviceInfo.getDevName());
        if (deviceInfo.getRoom() != null) {
            binding.contentSubTitle.setText(deviceInfo.getRoom().getRoomName());
        }
        if (data.selected) {
            binding.selectIv.setChecked(true);
        } else {
            binding.selectIv.setChecked(false);
        }
        binding.rootLayout.setOnClickListener(v -> onItemClick(data, v));
    }

    /**
     * 点击事件
     *
     * @param data
     */
    public final void onItemClick(ItemViewData data, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (SelectUsualDeviceActivity.isLoading()) {
            LogUtil.logInfo(TAG, "SelectUsualDeviceActivity.isLoading");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The callback comes from the adapter's common params. If it is not an OnItemClick, the
        // tap does nothing and the check box keeps its state.
        Object callback = this.getCommonParams();
        if (callback instanceof OnItemClick) {
            ((OnItemClick)callback).onItemSelected(data);
            // The check mark is set directly rather than through a rebind. A tap never clears it;
            // only a later bind with selected false does.
            binding.selectIv.setChecked(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnItemClick{
        void onItemSelected(ItemViewData data);
    }

    public static class ItemViewData extends LItemData {

        public enum DEVICE_TYPE {
            MY_DEVICE,
            FAMILY_DEVICE
        }

        public List<DeviceInfo> deviceInfoList;
        public String devType;
        public DEVICE_TYPE type = DEVICE_TYPE.MY_DEVICE; // 默认业务类型
        public boolean selected;

        /**
         * Both checks return false for any other item, so the adapter is never told that two items
         * are the same item or have the same content.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            return false;
        }
        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            return false;
        }

        /**
         * Returns null for a null or empty list; only the first entry is ever shown.
         */
        public DeviceInfo getFirstDeviceInfo() {
            return deviceInfoList != null && deviceInfoList.size() > 0 ?
                deviceInfoList.get(0) : null;
        }
    }
}
