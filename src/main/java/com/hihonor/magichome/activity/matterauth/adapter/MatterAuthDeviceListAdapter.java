/*
 * Shows each device as a row with its name and product ID. The device list comes from the items
 * held by BaseRecyclerBindingAdapter. The name is read on a pool thread and then posted to the
 * main thread, while the product ID is set directly during binding.
 */
package com.hihonor.magichome.activity.matterauth.adapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.R;
import com.hihonor.magichome.adapter.BaseRecyclerBindingAdapter;
import com.hihonor.magichome.databinding.AdapterMatterAuthDeviceItemBinding;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;

import java.util.List;

/**
 * 配网认证 设备列表适配器
 */
public class MatterAuthDeviceListAdapter extends BaseRecyclerBindingAdapter<Device> {
    private static final String TAG = MatterAuthDeviceListAdapter.class.getSimpleName();

    public MatterAuthDeviceListAdapter(View.OnClickListener onClickListener) {
        super(R.layout.adapter_matter_auth_device_item, 0, onClickListener);
    }

    /**
     * 设置设备名称
     *
     * @param itemBinding AdapterMatterAuthDeviceItemBinding
     * @param name 设备名称
     */
    private static void setDeviceName(AdapterMatterAuthDeviceItemBinding itemBinding, String name) {
        itemBinding.nameTv.setText(name);
    }

    /**
     * 绑定设备名称
     *
     * @param device 设备
     * @param itemBinding 绑定类
     */
    private static void bindDeviceName(Device device, AdapterMatterAuthDeviceItemBinding itemBinding) {
        // Runs on a worker thread. Only reading the name happens here; the view update is posted
        // to the main thread because Android views may only be changed there.
        String name = device.getDeviceName();
        UiUtil.runOnMainThread(() -> setDeviceName(itemBinding, name));
    }

    @Override
    public void bindItem(ViewDataBinding binding, int position) {
        List<Device> data = getItems();
        // Returns early when there are no items, so data.get(position) below is never called on an
        // empty list.
        if (ListUtil.isEmpty(data)) {
            LogUtil.i(TAG, "list size 0");
            return;
        }
        binding.getRoot().setTag(position);
        Device device = data.get(position);
        if (!(binding instanceof AdapterMatterAuthDeviceItemBinding)) {
            LogUtil.w(TAG, "binding !instanceof");
            return;
        }
        AdapterMatterAuthDeviceItemBinding itemBinding = (AdapterMatterAuthDeviceItemBinding) binding;
        // The name lookup runs off the binding thread. Its text appears when the posted update
        // runs, which can be after bindItem has returned.
        ThreadPoolManager.getInstance().execute(() -> bindDeviceName(device, itemBinding));
        // The product ID gets a fixed label; for example, a prodId of "A1B2" is shown as "Product
        // ID: A1B2".
        itemBinding.prodTv.setText("Product ID: " + device.getProdId());
    }
}
