/*
 * Builds a single-choice bottom sheet listing the phone's bonded Bluetooth devices.
 * createWithInputInfo serialises the dialog input into the fragment arguments. getSingleChoiceList
 * asks the common scene service for bonded devices and makes one entry per device that has a
 * usable name.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BaseSingleChoiceFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothChoiceFragment extends BaseSingleChoiceFragment {
    private static final String TAG = "BluetoothChoiceFragment";

    /**
     * 设置参数
     *
     * @param inputInfo inputInfo
     * @return BluetoothChoiceFragment
     */
    public static BluetoothChoiceFragment createWithInputInfo(@NonNull DialogInputInfo inputInfo) {
        BluetoothChoiceFragment fragment = new BluetoothChoiceFragment();
        Bundle bundle = new Bundle();
        // Arguments are stored as JSON under "bottom_panel_input_info", and the base class and
        // subclasses read the input back under this key.
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(inputInfo));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public List<SingleChoiceItemInfo> getSingleChoiceList() {
        // An empty list is returned rather than null when the fragment is detached or the service
        // gives no device set.
        List<SingleChoiceItemInfo> itemInfoList = new ArrayList<>();
        if (getContext() == null) {
            return itemInfoList;
        }
        Set<BluetoothDevice> devices = SceneService.getCommonService().getBoundedDevices(getContext());
        if (devices == null) {
            return itemInfoList;
        }
        LogUtil.logInfo(TAG, "devices.size:" + devices.size());
        SingleChoiceItemInfo itemInfo;
        // Items follow the iteration order of the set returned by the service.
        for (BluetoothDevice device : devices) {
            itemInfo = new SingleChoiceItemInfo();
            String alias = device.getAlias();
            if (!TextUtils.isEmpty(alias) && alias.contains(" ")) {
                alias = alias.replaceAll("\\s+", "");
            }
            if (!TextUtils.isEmpty(alias)) {
                alias = device.getAlias();
            }
            // A device is left out only when both its name and its alias are empty.
            if (TextUtils.isEmpty(device.getName()) && TextUtils.isEmpty(alias)) {
                // 名称：若为空，则不显示
                continue;
            }
            // The alias takes priority over the system name, and the chosen name is also stored as
            // the extra parameter.
            if (!TextUtils.isEmpty(alias)) {
                itemInfo.setDescription(new TextWrapper(alias));
                itemInfo.setOtherParam(alias);
            } else {
                itemInfo.setDescription(new TextWrapper(device.getName()));
                itemInfo.setOtherParam(device.getName());
            }
            // The hardware address is the item's value, so a chosen item is identified by address
            // rather than by display name.
            itemInfo.setDescriptionValue(device.getAddress());
            itemInfoList.add(itemInfo);
        }
        return itemInfoList;
    }

    @Override
    public String getSubTitle() {
        // requireContext throws if the fragment is not attached.
        return this.requireContext().getResources().getString(R.string.scene_effect_condition_dev_pairing);
    }
}
