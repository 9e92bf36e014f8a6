/*
 * Renders one device in the frequently used device list and handles its taps. bind takes the first
 * DeviceInfo and picks an icon source and subtitle by device category. For ordinary devices it
 * shows the run status and reports it through reportRunStatus. A tap logs an analytics event and,
 * when the common params are HomeUsualSubPage.Params, opens the device detail through the supplied
 * repo. A long press, wired only for items whose devType is "usual_device", shows a two-entry
 * popup. Its choice either removes the device or opens the replacement picker, and either action
 * runs only while the network is available.
 */
package com.hihonor.magichome.home.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.databinding.VhHomeUsualDeviceItemListBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.usual.subpage.HomeUsualSubPage;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_home_usual_device_item_list")
public class UsualDeviceItemVH extends LVH<UsualDeviceItemVH.ItemViewData> {

    private static final String TAG = "UsualDeviceItemVH";
    public final VhHomeUsualDeviceItemListBinding binding;
    /**
     * Rebuilt on every long press by showPopupMenu. Entry 0 is remove and entry 1 is replace,
     * matching the positions that onPopupItemSelected handles.
     */
    public String[] popupItems;
    public HiPopupWindow popupWindow;
    /**
     * Maps the current home id concatenated with the device id (home "h1" and device "d9" give
     * "h1d9") to the last status reported for that pair. Entries live as long as this holder.
     */
    public LinkedHashMap<String, String> runStatusCache = new LinkedHashMap();

    public UsualDeviceItemVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * Returns null when the common params are absent or of another type; both callers then skip
     * their action.
     */
    private HomeUsualSubPage.Params getParams() {
        Object object = this.getCommonParams();
        return object instanceof HomeUsualSubPage.Params ? (HomeUsualSubPage.Params) object : null;
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        DeviceInfo deviceInfo = data.getFirstDeviceInfo();
        if (deviceInfo == null) {
            return;
        }

        // The first four branches show the room name in devUser, while the last branch shows the
        // run status there instead.
        if (DeviceUtil.isFamilyDevice(deviceInfo.getDevType())) {
            binding.devUser.setText(deviceInfo.getRealRoomName());
            binding.devName.setText(deviceInfo.getDevName());
            Glide.with(getContext())
                    .load(deviceInfo.getDeviceUrl())
                    .placeholder(R.drawable.icsvg_hnlife_device_regular)
                    .error(R.drawable.icsvg_hnlife_device_regular)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.devIcon);
        } else if (DeviceUtil.isChildWatchDevice(deviceInfo.getDevType())) {
            binding.devUser.setText(deviceInfo.getRealRoomName());
            binding.devName.setText(deviceInfo.getDevName());
            String iotType = deviceInfo.getProdId();
            String iconName = "Icon_S.png";
            String iconId = deviceInfo.getProdInfo().iconId;
            String deviceSubType = deviceInfo.getSubDevType();
            DeviceUtil.loadIcon(getContext(), binding.devIcon, iotType, iconId, iconName, deviceSubType,
                null, deviceInfo.getNodeId());
        } else if (DeviceUtil.isThirdRouterDevice(deviceInfo.getDevType())) {
            binding.devUser.setText(deviceInfo.getRealRoomName());
            binding.devName.setText(deviceInfo.getDevName());
            Glide.with(getContext())
                    .load(R.drawable.icsvg_cdm_router)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.devIcon);
        } else if (DeviceUtil.isThirdAudioDevice(deviceInfo.getDevType())) {
            binding.devUser.setText(deviceInfo.getRealRoomName());
            binding.devName.setText(deviceInfo.getDevName());
            Glide.with(getContext())
                    .load(R.mipmap.lab_audio_logo)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.devIcon);
        } else {
            String iotType = deviceInfo.getProdId();
            String iconName = "Icon_S.png";
            String iconId = deviceInfo.getProdInfo().iconId;
            String deviceSubType = deviceInfo.getSubDevType();
            DeviceUtil.loadIcon(getContext(), binding.devIcon, iotType, iconId, iconName, deviceSubType,
                null, deviceInfo.getNodeId());
            binding.devName.setText(deviceInfo.getDevName());
            setRunState(binding.devUser, deviceInfo);
        }

        // The long press is detached for other types so that a recycled view does not keep the
        // popup of an earlier usual_device item.
        if ("usual_device".equals(data.devType)) {
            binding.usualDeviceItem.setOnLongClickListener((v) -> this.onDeviceLongClick(data, v));
        } else {
            binding.usualDeviceItem.setOnLongClickListener(null);
        }
        // The listener captures this bind's deviceInfo, so a tap acts on the device shown at bind
        // time.
        binding.usualDeviceItem.setOnClickListener((view) -> this.onDeviceItemClick(deviceInfo, view));

    }

    public final boolean onDeviceLongClick(ItemViewData data, View v) {
        this.showPopupMenu(v, data);
        return true;
    }

    /**
     * Opens the device's detail page through the repo that the page's params supply.
     */
    public static void forwardDeviceToRepo(DeviceInfo deviceInfo, DeviceInteractionRepo repo) {
        repo.openDeviceDetail(deviceInfo);
    }

    public final void onDeviceItemClick(DeviceInfo deviceInfo, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        LogUtil.logInfo(TAG, "openDeviceDetailPage");
        //---------------------------- 统计 start ------------------------------//
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000148");
        map.put("eventDesc", "usualDeviceOnClick");
        // Device fields are added after eventTag and eventDesc, so a same-named key from
        // getDevDataMap would overwrite them.
        map.putAll(DeviceUtil.getDevDataMap(deviceInfo));
        HAUtil.reportEvent880012100(map);

        //---------------------------- 统计 end ------------------------------//
        HomeUsualSubPage.Params params = this.getParams();
        if (params != null) {
            PluginPageExposeUtil.setSourceAndDevice(2, deviceInfo);
            KExt.ifPresent(params.repoSupplier.get(), (repo) -> {
                forwardDeviceToRepo(deviceInfo, repo);
            });
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Position 0 removes the device from the usual list through the view model. Position 1 opens
     * the select route with the device id to pick a replacement, and any other position does
     * nothing. Both actions first check the network, then show a toast and stop if it is down.
     */
    public final void onPopupItemSelected(ItemViewData data, View v, int position) {
        if (position == 0) {
            if (!SysUtil.isNetworkAvailableNow()) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }

            HomeUsualSubPage.Params params = this.getParams();
            if (params != null) {
                params.viewModel.removeUsualDevice(data.deviceInfoList.get(0).getDevId());
            }
        } else if (position == 1) {
            if (!SysUtil.isNetworkAvailableNow()) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                return;
            }

            String devId = data.getFirstDeviceInfo().getDevId();
            ARouter.getInstance()
                .build("/usualdevice/select")
                .withString("device_id", devId)
                .navigation();
        }
    }



    public static class ItemViewData extends LItemData {

        public String devType;
        public List<DeviceInfo> deviceInfoList;

        public ItemViewData() {
        }
        public ItemViewData(String devType, List<DeviceInfo> deviceInfoList) {
            this.devType = devType;
            // Copies the list so that later changes to the caller's list do not alter this item; a
            // null argument makes the ArrayList constructor throw.
            this.deviceInfoList = new ArrayList<>(deviceInfoList);
        }

        /**
         * Two items count as the same item only when both have a first device and their ids match,
         * such as "a" and "a". A missing first device on either side gives false.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            return other instanceof ItemViewData
                && ((ItemViewData) other).getFirstDeviceInfo() != null
                && getFirstDeviceInfo() != null
                && TextUtils.equals(((ItemViewData) other).getFirstDeviceInfo().getDevId(), getFirstDeviceInfo().getDevId());
        }
        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            if (!(other instanceof ItemViewData)) {
                return false;
            }
            DeviceInfo d1 = ((ItemViewData) other).getFirstDeviceInfo();
            DeviceInfo d2 = getFirstDeviceInfo();

            // Icon ids are compared only when both devices and both product infos exist; otherwise
            // this check passes and the other fields decide.
            boolean iconEquals = true;
            if (!(d1 == null || d2 == null || d1.getProdInfo() == null || d2.getProdInfo() == null)) {
                iconEquals = TextUtils.equals(d1.getProdInfo().iconId, d2.getProdInfo().iconId);
            }

            // Content matches only when both first devices exist and their type, id, name, run
            // status, room name, URL, sub type, sub model id and icon id agree, along with the
            // item's devType.
            return !(d1 == null || d2 == null)
                    && TextUtils.equals(d1.getDevType(), d2.getDevType())
                    && TextUtils.equals(d1.getDevId(), d2.getDevId())
                    && TextUtils.equals(d1.getDevName(), d2.getDevName())
                    && TextUtils.equals(d1.getRunStatus(), d2.getRunStatus())
                    && TextUtils.equals(d1.getRoomName(), d2.getRoomName())
                    && TextUtils.equals(d1.getDeviceUrl(), d2.getDeviceUrl())
                    && TextUtils.equals(d1.getSubDevType(), d2.getSubDevType())
                    && d1.getSubModelId() ==  d2.getSubModelId()
                    && iconEquals
                    && TextUtils.equals(((ItemViewData) other).devType, devType);
        }

        @NotNull
        @Override
        public LItemData copy() {
            // Goes through the copying constructor, so the copy gets its own list holding the same
            // DeviceInfo objects.
            return new ItemViewData(devType, deviceInfoList);
        }

        public DeviceInfo getFirstDeviceInfo() {
            return deviceInfoList != null && deviceInfoList.size() > 0 ?
                deviceInfoList.get(0) : null;
        }
    }

    /**
     * A null device clears the text. An empty run status is reported as "false" and a non-empty
     * one as "true", while the text shows the raw status.
     */
    public final void setRunState(TextView textView, DeviceInfo dev) {
        if (null == dev) {
            LogUtil.logInfo(TAG, "<usual> setRunState dev is null.");
            textView.setText(null);
            return;
        }
        reportRunStatus(dev, TextUtils.isEmpty(dev.getRunStatus()) ? "false" : "true");
        textView.setText(dev.getRunStatus());
    }

    public final void showPopupMenu(View v, ItemViewData data) {
        popupItems = new String[]{
                getContext().getString(R.string.home_usual_device_remove),
                getContext().getString(R.string.home_usual_device_replace)};
        // Each long press builds a new window bound to this item's data and replaces the previous
        // one in the field.
        popupWindow = new HiPopupWindow(popupItems, v.getContext());
        popupWindow.setItemClickListener((view, position) -> this.onPopupItemSelected(data, view, position));
        popupWindow.showAboveOrBelow(v);
    }

    /**
     * Reports only when the status differs from the cached one for this home and device. A null or
     * empty cached value never suppresses a report, so the first report for a key is always sent.
     */
    public final void reportRunStatus(DeviceInfo dev, String status) {
        String homeId = WallpaperConfig.getCurrentHomeId();
        String devId = dev.getDevId();
        String cacheKey = homeId + devId;
        String cachedStatus = runStatusCache.get(cacheKey);
        // 状态不一样则上报;相同状态忽略
        if (!StringUtil.isNullOrEmpty(cachedStatus) && StringUtil.isSameString(cachedStatus, status)) {
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000152");
        map.put("eventDesc", "UsualDevicesRunStatus");
        map.put("homeID", StringUtil.isNullOrEmpty(homeId) ? "" : homeId);
        map.put("devRunStatus", StringUtil.isNullOrEmpty(status) ? "" : status);
        map.putAll(DeviceUtil.getDevDataMap(dev));
        HAUtil.reportEvent880012100(map);

        // Written after sending, so the next identical status for the key is skipped. For example,
        // "true" then "true" reports once, and a following "false" reports again.
        runStatusCache.put(cacheKey, status);
    }
}
