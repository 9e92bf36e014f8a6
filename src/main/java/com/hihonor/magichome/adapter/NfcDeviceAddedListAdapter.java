/*
 * Shows devices found for NFC binding, each with an icon, a name, the end of its serial number and
 * a bind button. bindItem validates the list, the binding type and the entry, then fills the row
 * from DeviceInfo and a local profile property. Button taps go through onBindButtonClick to the
 * OnItemBindClickListener set with setOnItemBindClickListener.
 */
package com.hihonor.magichome.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.ListItemIconTwolelinesAndBtnBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 绑定NFC设备adapter
 */
@NBSInstrumented
public class NfcDeviceAddedListAdapter extends BaseRecyclerBindingAdapter<DeviceInfo> {

    private static final String TAG = WifiListAdapter.class.getSimpleName();

    public final Activity activity;
    public OnItemBindClickListener bindClickListener;

    public NfcDeviceAddedListAdapter(Activity activity, View.OnClickListener listener) {
        // Passes the fixed row layout and a binding variable id of 0 to the base adapter, together
        // with the row click listener.
        super(R.layout.list_item_icon_twolelines_and_btn, 0, listener);
        this.activity = activity;
    }

    /**
     * 绑定item的回调
     *
     * @param binding  数据单元
     * @param position 位置
     */
    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        List<DeviceInfo> list = getItems();
        if (ListUtil.isEmpty(list)) {
            LogUtil.logInfo(TAG, "list size 0");
            return;
        }
        // The position tag is set before the type and null checks, so even rows that end up
        // unbound carry it.
        binding.getRoot().setTag(position);
        DeviceInfo deviceInfo = list.get(position);

        if (!(binding instanceof ListItemIconTwolelinesAndBtnBinding)) {
            LogUtil.logWarn(TAG, "binding !instanceof");
            return;
        }
        if (null == deviceInfo) {
            LogUtil.logWarn(TAG, "deviceInfo is null");
            return;
        }
        ListItemIconTwolelinesAndBtnBinding mBinding = (ListItemIconTwolelinesAndBtnBinding) binding;
        DeviceUtil.loadIcon(activity, mBinding.itemIcon, deviceInfo.getProdId(), "/icon",
            "Icon_S.png", deviceInfo.getSubDevType());
        mBinding.itemTitle.setText(deviceInfo.getDevName());
        Object snObj = ProfileUtil.getLocalPropertyValue(deviceInfo.getDevice(), "deviceInfo", "sn");
        // The description is hidden first, so a recycled row shows no old serial when this device
        // has none.
        mBinding.itemDesc.setVisibility(View.GONE);
        // Only a non-empty String sn property is shown. For example, "AB12345678" becomes "5678",
        // while an sn of 4 characters or fewer is shown whole.
        if (snObj instanceof String) {
            String sn = (String) snObj;
            if (!TextUtils.isEmpty(sn)) {
                // 只显示SN的后4位
                if (sn.length() > 4) {
                    sn = sn.substring(sn.length() - 4);
                }
                mBinding.itemDesc.setVisibility(View.VISIBLE);
                mBinding.itemDesc.setText(activity.getString(R.string.title_sn, sn));
            }
        }
        mBinding.itemBtn.setText(activity.getString(R.string.btn_bind_device));
        // The lambda captures this row's deviceInfo, so a tap reports the device shown here.
        mBinding.itemBtn.setOnClickListener(v -> onBindButtonClick(deviceInfo, v));
    }

    /**
     * Reads bindClickListener once into a local before the null check. With no listener set, a tap
     * does nothing beyond the instrumentation calls.
     */
    public final void onBindButtonClick(DeviceInfo info, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        OnItemBindClickListener listener = bindClickListener;
        if (null != listener) {
            listener.onBind(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 绑定按钮接口
     */
    public interface OnItemBindClickListener {
        /**
         * item数据类
         *
         * @param deviceInfo 数据对象
         */
        void onBind(DeviceInfo deviceInfo);
    }

    /**
     * 绑定按钮监听
     *
     * @param listener 按钮监听
     */
    public void setOnItemBindClickListener(OnItemBindClickListener listener) {
        this.bindClickListener = listener;
    }
}
