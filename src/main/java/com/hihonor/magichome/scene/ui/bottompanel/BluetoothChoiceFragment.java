/*
 * Lists the device's bonded Bluetooth devices as single-choice items. Each item uses the device
 * name both as its displayed description and as its matching value, so a default entry preselects
 * by name. newInstance stores the DialogInputInfo as JSON under "bottom_panel_input_info", the key
 * that getDefaultEntry reads back.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙选择弹窗Fragment
 *
 */
public class BluetoothChoiceFragment extends BaseSingleChoiceFragment {
    /**
     * 创建实例
     *
     * @param dialogInputInfo 弹窗输入信息
     * @return fragment
     */
    public static BluetoothChoiceFragment newInstance(@NonNull DialogInputInfo dialogInputInfo) {
        BluetoothChoiceFragment fragment = new BluetoothChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(dialogInputInfo));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * MissingPermission is suppressed, so the caller must already hold Bluetooth permission. The
     * result is a new list with one new item per bonded device, in the set's iteration order, and
     * devices with equal names produce equal items.
     */
    @SuppressLint("MissingPermission")
    @Override
    public List<SingleChoiceItemInfo> getItemInfoList() {
        List<SingleChoiceItemInfo> itemInfoList = new ArrayList<>();
        Set<BluetoothDevice> deviceSet = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        SingleChoiceItemInfo bluetoothItemInfo;
        for (BluetoothDevice device : deviceSet) {
            bluetoothItemInfo = new SingleChoiceItemInfo();
            bluetoothItemInfo.setDescription(new TextWrapper(device.getName()));
            bluetoothItemInfo.setDescriptionValue(device.getName());
            itemInfoList.add(bluetoothItemInfo);
        }
        return itemInfoList;
    }

    @Override
    public String getSubTitle() {
        return requireContext().getResources().getString(R.string.scene_effect_condition_dev_pairing);
    }
}
