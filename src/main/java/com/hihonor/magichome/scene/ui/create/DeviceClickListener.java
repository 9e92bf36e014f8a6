/*
 * Handles a click on a device-choice capsule. It first reports a click expression built from the
 * capsule's product id. When the capsule has no device yet and no owned device matches its product
 * ids, it opens a product search instead of a picker. Otherwise it shows DeviceSelectFragment with
 * the handler's device list, and the handler, as callback, applies the pick. This listener runs
 * its own network and rapid-click checks instead of the handler's full validation, so no
 * device-membership check applies here.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import cn.dorbebex.qinxuan.search.SearchResultActivity;

import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.DeviceSelectFragment;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.discover.model.bo.DiscoverSceneUtil;
import com.hihonor.magichome.operation.magichome.util.OperationServerUtils;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUxUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** 选择设备点击 Listener */
class DeviceClickListener implements CapsuleTextView.CapsuleBeanClickListener {
    /**
     * Must be set before clicks, since context, the device list and the fragment callback all come
     * from it.
     */
    public DeviceCapsuleHandler handler;

    @Override
    public void onClick(CapsuleTextView.CapsuleBean capsuleBean) {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(DeviceCapsuleHandler.getContext(handler), R.string.msg_no_network_connection);
            return;
        }
        // 快速连续点击
        if (SceneUxUtils.isRapidRepeatClick(capsuleBean)) {
            return;
        }
        String deviceId = "";
        String serviceId = "";
        String prdIds = "";
        String productId = "";
        // A pending refresh replaces the handler's device list before filtering, so the picker and
        // the filter see the reloaded devices.
        if (DeviceCapsuleHandler.isRefreshPending(handler) && (capsuleBean.getObject() instanceof DeviceCaPropertyInfo)) {
            DeviceCapsuleHandler.setDeviceList(handler, DiscoverSceneUtil.getDeviceInfoListForPrdIds(
                    (DeviceCaPropertyInfo) capsuleBean.getObject()));
        }
        DeviceSelectFragment selectFragment = new DeviceSelectFragment();
        //选择设备逻辑
        if (capsuleBean != null) {
            if (capsuleBean.getObject() instanceof DeviceCaPropertyInfo) {
                DeviceCaPropertyInfo deviceCaPropertyInfo = (DeviceCaPropertyInfo) capsuleBean.getObject();
                deviceId = deviceCaPropertyInfo.getDevId();
                prdIds = deviceCaPropertyInfo.getPrdIds();
                serviceId = deviceCaPropertyInfo.getServiceId();
                // The property id is passed on to the picker under the name productId.
                productId = deviceCaPropertyInfo.getPropertyId();
                //设备过滤
                List<DeviceInfo> deviceInfoList = SceneUxUtils.filterDevicesByProdIds(prdIds,
                        DeviceCapsuleHandler.getDeviceList(handler));

                String wi = DeviceCapsuleHandler.resolveExpressionFor(handler, deviceCaPropertyInfo.getPrdId());
                LogUtil.logDebug("DeviceViewHolder", "clickWi:" + wi);
                if (!StringUtil.isNullOrEmpty(wi)) {
                    OperationServerUtils.reportClick(wi);
                }
                // Both conditions must hold: no device stored on the capsule and no owned device
                // of a matching product.
                if (TextUtils.isEmpty(deviceId) && ListUtil.isEmpty(deviceInfoList)) {//点击添加设备
                    // Search keywords fall back to the device name when the capsule has no
                    // keywords.
                    String werId = StringUtil.isNotEmpty(deviceCaPropertyInfo.getKeyWords()) ? deviceCaPropertyInfo.getKeyWords() : deviceCaPropertyInfo.getDevName();
                    Intent intent = new Intent(DeviceCapsuleHandler.getContext(handler), SearchResultActivity.class);
                    intent.putExtra("from", 0);
                    intent.putExtra("keywords", werId);
                    intent.putExtra("hintWord", werId);
                    if (!StringUtil.isNullOrEmpty(wi)) {
                        // The expression is passed as UTF-8 bytes in Base64 without line breaks,
                        // so it travels as one plain extra.
                        intent.putExtra("wi", Base64.encodeToString(wi.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                    }
                    IntentHelper.startActivitySafe(DeviceCapsuleHandler.getContext(handler), intent, "DeviceViewHolder");
                    return;
                }
            }
            // The capsule is attached to the picker whenever the bean is non-null, including beans
            // whose object is not device info.
            selectFragment.setDeviceInfo(capsuleBean, 1);
        }

        //传入监听
        selectFragment.setActivityCallBack(handler);
        // serviceId and productId remain empty strings when the capsule carries no device info.
        selectFragment.setDeviceList(DeviceCapsuleHandler.getDeviceList(handler), serviceId, productId);
        selectFragment.show(DeviceCapsuleHandler.getActivity(handler).getSupportFragmentManager(), "dialog");
    }
}
