/*
 * Binds a DeviceSpaceCardVH.ItemViewData to the device_new_item card on the space page. bind draws
 * the device with DeviceUtil.bindView and wires the card listeners through
 * DeviceCardVH.bindCardListeners. The tap consumer opens the device detail through the repo from
 * HomeSpaceSubPage.Params. After layout, the router view is made square and the battery view is
 * refreshed. ItemViewData identifies a card by deviceId and compares content through the JSON of
 * its DeviceInfo, and its copy rebuilds that DeviceInfo with buildDeviceInfoCopy.
 */
package com.hihonor.magichome.home.vh;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.databinding.DeviceItemDetailBinding;
import com.hihonor.magichome.databinding.DeviceNewItemBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.space.subpage.HomeSpaceSubPage;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

/**
 * 空间设备卡片的ViewHolder, 保持对控件的引用
 */
@LVHImpl(layoutIdStr = "device_new_item")
public class DeviceSpaceCardVH extends LVH<DeviceSpaceCardVH.ItemViewData> {

    /**
     * Generated binding that DataBindingUtil.bind attaches to itemView in the constructor. bind
     * and the layout callbacks reach the card's child views through it.
     */
    public final DeviceNewItemBinding binding;

    public DeviceSpaceCardVH(@NotNull View itemView) {
        super(itemView);
        this.binding = DataBindingUtil.bind(itemView);
    }

    /**
     * Public entry used by ItemViewData.copy. deviceInfo must be non-null, because
     * buildDeviceInfoCopy reads its fields directly.
     */
    public static DeviceInfo copyDeviceInfo(DeviceInfo deviceInfo) {
        return buildDeviceInfoCopy(deviceInfo);
    }

    /**
     * Returns a new DeviceInfo filled through setters from each of the source's getters, including
     * the lab device list, so setting fields on the copy does not alter the source object.
     */
    public static DeviceInfo buildDeviceInfoCopy(DeviceInfo deviceInfoSource) {
        DeviceInfo deviceInfoDestination = new DeviceInfo();
        deviceInfoDestination.setDevId(deviceInfoSource.getDevId());
        deviceInfoDestination.setNodeId(deviceInfoSource.getNodeId());
        deviceInfoDestination.setDevType(deviceInfoSource.getDevType());
        deviceInfoDestination.setCategoryId(deviceInfoSource.getCategoryId());
        deviceInfoDestination.setSubDevType(deviceInfoSource.getSubDevType());
        deviceInfoDestination.setVersion(deviceInfoSource.getVersion());
        deviceInfoDestination.setDevMac(deviceInfoSource.getDevMac());
        deviceInfoDestination.setDevName(deviceInfoSource.getDevName());
        deviceInfoDestination.setConnType(deviceInfoSource.getConnType());
        deviceInfoDestination.setDevSn(deviceInfoSource.getDevSn());
        deviceInfoDestination.setIpAddress(deviceInfoSource.getIpAddress());
        deviceInfoDestination.setProdId(deviceInfoSource.getProdId());
        deviceInfoDestination.setProdInfo(deviceInfoSource.getProdInfo());
        deviceInfoDestination.setRoomId(deviceInfoSource.getRoomId());
        deviceInfoDestination.setRoomName(deviceInfoSource.getRealRoomName());
        deviceInfoDestination.setRoom(deviceInfoSource.getRoom());
        deviceInfoDestination.setPersonalDevice(deviceInfoSource.isPersonalDevice());
        deviceInfoDestination.setSharedDevice(deviceInfoSource.isSharedDevice());
        deviceInfoDestination.setDevice(deviceInfoSource.getDevice());
        deviceInfoDestination.setSort(deviceInfoSource.getSort());
        deviceInfoDestination.setType(deviceInfoSource.getType());
        deviceInfoDestination.setDeviceType(deviceInfoSource.getDeviceType());
        deviceInfoDestination.setStatus(deviceInfoSource.getStatus());
        deviceInfoDestination.setRunStatus(deviceInfoSource.getRunStatus());
        deviceInfoDestination.setLongTermOffline(deviceInfoSource.getLongTermOffline());
        deviceInfoDestination.setModelId(deviceInfoSource.getModelId());
        deviceInfoDestination.setBatteryLevels(deviceInfoSource.getBatteryLevels());
        deviceInfoDestination.setChargingState(deviceInfoSource.getChargingState());
        deviceInfoDestination.setSoftVersion(deviceInfoSource.getSoftVersion());
        deviceInfoDestination.setSubModelId(deviceInfoSource.getSubModelId());
        deviceInfoDestination.setSwitchOn(deviceInfoSource.isSwitchOn());
        deviceInfoDestination.setSwitchOnStr(deviceInfoSource.getSwitchOnStr());
        deviceInfoDestination.setSwitchValue(deviceInfoSource.getSwitchValue());
        deviceInfoDestination.setThirdStatus(deviceInfoSource.getThirdStatus());
        deviceInfoDestination.setPort(deviceInfoSource.getPort());
        deviceInfoDestination.setPackageName(deviceInfoSource.getPackageName());
        deviceInfoDestination.setClassName(deviceInfoSource.getClassName());
        deviceInfoDestination.setDeviceUrl(deviceInfoSource.getDeviceUrl());
        deviceInfoDestination.setPartnerId(deviceInfoSource.getPartnerId());
        deviceInfoDestination.setFunctionType(deviceInfoSource.getFunctionType());
        deviceInfoDestination.setHasQuestionInvestigation(deviceInfoSource.hasQuestionInvestigation());
        deviceInfoDestination.setLabDevList(deviceInfoSource.getLabDevList());
        deviceInfoDestination.setNeedCheck(deviceInfoSource.getNeedCheck());
        deviceInfoDestination.setUdid(deviceInfoSource.getUdid());
        deviceInfoDestination.setFamilyDevModel(deviceInfoSource.getFamilyDevModel());
        return deviceInfoDestination;
    }

    private  static void dispatchDeviceInfo(DeviceInfo deviceInfo, DeviceInteractionRepo deviceInteractionRepo) {
        deviceInteractionRepo.openDeviceDetail(deviceInfo);
    }

    /**
     * Card-tap consumer passed to the listeners in bind. It does nothing unless the common params
     * are HomeSpaceSubPage.Params. Otherwise it hides the red dot and, through KExt.ifPresent,
     * hands the repo from repoSupplier to dispatchDeviceInfo, which opens the device detail.
     */
    private void handleInfoClick(DeviceItemDetailBinding binding, DeviceInfo deviceInfo) {
        HomeSpaceSubPage.Params v = getSpaceParams();
        if (v == null) {
            return;
        }
        binding.redPoint.setVisibility(View.GONE);
        KExt.ifPresent(v.repoSupplier.get(), deviceInteractionRepo -> dispatchDeviceInfo(deviceInfo, deviceInteractionRepo));
    }

    /**
     * Runs on each reuse of the holder. The red dot is reset to hidden and the listeners are set
     * again, so their lambdas capture this item's deviceInfo.
     */
    @Override
    public void bind(@NotNull DeviceSpaceCardVH.ItemViewData itemViewData) {
        super.bind(itemViewData);
        DeviceItemDetailBinding deviceItemDetailBinding = binding.deviceItem;
        deviceItemDetailBinding.cardSubtitle.setSelected(true);
        deviceItemDetailBinding.redPoint.setVisibility(View.GONE);
        DeviceUtil.bindView(getContext(),binding.deviceItem,itemViewData.deviceInfo, itemViewData.pluginUpdateStatus);

        // Taps are routed through DeviceCardVH's static helper, with handleInfoClick as the
        // consumer that receives the tapped device.
        DeviceCardVH.bindCardListeners(getContext(), binding, itemViewData.deviceInfo, deviceInfo -> handleInfoClick(deviceItemDetailBinding, deviceInfo));

        // Layout-dependent work waits for doOnLayout, because measured and laid-out sizes are zero
        // before the first layout pass.
        ViewUtils.doOnLayout(itemView, view -> observeLayoutSize(deviceItemDetailBinding, view));
    }

    /**
     * Returns null for common params that are not HomeSpaceSubPage.Params, including null, which
     * makes handleInfoClick return early.
     */
    public final HomeSpaceSubPage.Params getSpaceParams() {
        Object commonParams = getCommonParams();
        if (commonParams instanceof HomeSpaceSubPage.Params) {
            return (HomeSpaceSubPage.Params) commonParams;
        }
        return null;
    }

    /**
     * Makes the router view square by growing its shorter side to match the longer one, using its
     * current laid-out size. For example, 120 wide by 80 high sets the height to 120, 80 wide by
     * 120 high sets the width to 120, and equal sides are left alone. The battery view is then
     * refreshed for the card's measured width.
     */
    public final void adjustLayout(View view, DeviceItemDetailBinding itemBinding, ViewGroup.LayoutParams params) {
        int viewWidth = view.getMeasuredWidth();
        if (itemBinding.itemDetailRouter.getWidth() != itemBinding.itemDetailRouter.getHeight()) {
            ViewGroup.LayoutParams layoutParams = itemBinding.itemDetailRouter.getLayoutParams();
            if (itemBinding.itemDetailRouter.getWidth() > itemBinding.itemDetailRouter.getHeight()) {
                layoutParams.height = itemBinding.itemDetailRouter.getWidth();
            } else {
                layoutParams.width = itemBinding.itemDetailRouter.getHeight();
            }
        }
        DeviceUtil.refreshBatteryView(getContext(), viewWidth, itemBinding);
    }

    /**
     * Forwards view, the item binding and the params that ViewUtils.updateLayoutParams supplies to
     * adjustLayout.
     */
    public final void observeLayoutSize(DeviceItemDetailBinding deviceItemDetailBinding, View view) {
        ViewUtils.updateLayoutParams(view, cardInLayout -> adjustLayout(view, deviceItemDetailBinding, cardInLayout));
    }


    /**
     * Adapter data for one space device card. deviceId identifies it, deviceInfo is both drawn and
     * compared as content, and pluginUpdateStatus goes to DeviceUtil.bindView.
     */
    public static class ItemViewData extends SimpleLItemData {
        public String deviceId;
        public DeviceInfo deviceInfo;
        public String pluginUpdateStatus;

        public ItemViewData(String deviceId, DeviceInfo deviceInfo, String pluginUpdateStatus, Rect outRect) {
            super(outRect);
            // spanSize is fixed at 1 after the superclass constructor runs, and it takes part in
            // the content comparison.
            this.spanSize = 1;
            this.deviceId = deviceId;
            this.deviceInfo = deviceInfo;
            this.pluginUpdateStatus = pluginUpdateStatus;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData anotherData) {
            if (anotherData instanceof DeviceSpaceCardVH.ItemViewData) {
                return TextUtils.equals(((DeviceSpaceCardVH.ItemViewData) anotherData).deviceId, deviceId);
            }
            return false;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData anotherData) {
            return anotherData instanceof DeviceSpaceCardVH.ItemViewData
                    && TextUtils.equals(GsonUtil.toJson5(((DeviceSpaceCardVH.ItemViewData) anotherData).deviceInfo), GsonUtil.toJson5(deviceInfo))
                    && TextUtils.equals(pluginUpdateStatus, ((DeviceSpaceCardVH.ItemViewData) anotherData).pluginUpdateStatus)
                    && outRect.equals(((DeviceSpaceCardVH.ItemViewData) anotherData).outRect)
                    && spanSize == ((DeviceSpaceCardVH.ItemViewData) anotherData).spanSize;
        }

        @NotNull
        @Override
        public LItemData copy() {
            DeviceInfo deviceInfo = copyDeviceInfo(this.deviceInfo);
            ItemViewData itemViewData = new ItemViewData(deviceId, deviceInfo, pluginUpdateStatus, outRect);
            return itemViewData;
        }

    }
}
