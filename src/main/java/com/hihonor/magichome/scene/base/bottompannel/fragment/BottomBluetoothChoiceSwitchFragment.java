/*
 * Shows a bottom panel that lists the phone's bonded Bluetooth devices as single-choice items,
 * together with a confirm icon and a switch. Input arrives as a JSON string under
 * "bottom_panel_input_info" in the arguments: newInstance writes it and getParamInfo reads it
 * back. The param field of that input holds the earlier saved device address, name and auto-enable
 * flag. initCustomViews builds the list, preselects the saved device and restores the switch, and
 * handleItemClick records later picks. On confirm, the switch state is copied onto the chosen
 * item, the item goes to the dialog callback, and the panel closes.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BluetoothConnectionParamInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@NBSInstrumented
public class BottomBluetoothChoiceSwitchFragment extends BottomSingleChoiceFragment {
    private static final String TAG = "BottomBluetoothChoiceSwitchFragment";

    private HwImageView confirm;
    /**
     * Decides whether the switch row may be shown; it keeps this default of true until
     * getParamInfo reads the flag from the input.
     */
    private boolean isAction = true;
    private HwSwitch mHwSwitch;
    /**
     * True only while initCustomViews is setting up views, so the switch listener can tell setup
     * apart from a user tap.
     */
    private boolean isInitData;
    /**
     * The device chosen so far, either preselected from saved params or set by handleItemClick;
     * confirm does nothing while it is null.
     */
    private BottomSingleChoiceItemInfo mItemInfo;

    /**
     * Decodes twice: first the outer BottomSingleChoiceInfo, then its param string as
     * BluetoothConnectionParamInfo. Returns null when the arguments or the outer info are missing,
     * and as a side effect overwrites isAction from the outer info.
     */
    private BluetoothConnectionParamInfo getParamInfo() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.logWarn(TAG, ": arguments is null");
            return null;
        }

        BottomSingleChoiceInfo inputInfo = GsonUtil.fromJson5(bundle.getString(
            "bottom_panel_input_info"), BottomSingleChoiceInfo.class);
        if (inputInfo == null) {
            LogUtil.logWarn(TAG, ": inputInfo is null");
            return null;
        }
        this.isAction = inputInfo.isAction();
        return GsonUtil.fromJson5(inputInfo.getParam(), BluetoothConnectionParamInfo.class);
    }

    /**
     * 通用单选调用
     *
     * @param singleChoiceInfo 传递过来的数据
     * @return BottomBluetoothChoiceSwitchFragment
     */
    public static BottomBluetoothChoiceSwitchFragment newInstance(@NonNull BottomSingleChoiceInfo singleChoiceInfo) {
        BottomBluetoothChoiceSwitchFragment singleChoiceFragment = new BottomBluetoothChoiceSwitchFragment();
        // 要传递的数据
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(singleChoiceInfo));
        singleChoiceFragment.setArguments(bundle);
        return singleChoiceFragment;
    }


    @Override
    public List<BottomSingleChoiceItemInfo> getSingleChoiceList() {
        // An empty list comes back when there is no context or no bonded device set, and the
        // switch row then stays hidden.
        List<BottomSingleChoiceItemInfo> infoList = new ArrayList<>();
        if (getContext() == null) {
            return infoList;
        }
        Set<BluetoothDevice> hwBluetoothDevices = BluetoothUtil.getBondedDevices2(getContext());
        if (hwBluetoothDevices == null) {
            return infoList;
        }
        // Saved params are read once, outside the loop, and used only to preselect by address.
        BluetoothConnectionParamInfo paramInfo = getParamInfo();
        for (BluetoothDevice hwBluetoothDevice : hwBluetoothDevices) {
            BottomSingleChoiceItemInfo info = new BottomSingleChoiceItemInfo();
            String alias = hwBluetoothDevice.getAlias();
            info.setAddress(hwBluetoothDevice.getAddress());
            // Whitespace is stripped from a non-empty alias, but a non-empty alias is then read
            // again from the device, so the name set below is the device's own alias whenever it
            // is non-empty.
            if (!TextUtils.isEmpty(alias) && alias.contains(" ")) {
                alias = alias.replaceAll("\\s+", "");
            }
            if (!TextUtils.isEmpty(alias)) {
                alias = hwBluetoothDevice.getAlias();
            }
            // Devices with neither a name nor an alias are left out. A non-null alias is preferred
            // over the device name.
            if (!TextUtils.isEmpty(hwBluetoothDevice.getName())
                || !TextUtils.isEmpty(alias)) {
                if (alias != null) {
                    info.setName(alias);
                } else {
                    info.setName(hwBluetoothDevice.getName());
                }
                if (paramInfo != null) {
                    // Selected only when the saved address equals this device's address; with no
                    // saved params, nothing is marked here.
                    info.setSelected(Objects.equals(paramInfo.getAddress(), info.getAddress()));
                }
                infoList.add(info);
            }
        }
        return infoList;
    }

    @Override
    public String getSubTitle() {
        return requireContext().getResources().getString(R.string.scene_effect_condition_dev_pairing);
    }

    @Override
    public void initCustomViews(View view) {
        super.initCustomViews(view);
        isInitData = true;
        confirm = view.findViewById(R.id.confirm);
        confirm.setVisibility(View.VISIBLE);
        // Dimmed to show that no device is chosen yet; it is lit once mItemInfo is set.
        confirm.setAlpha(0.3f);
        confirm.setOnClickListener(view1 -> {
            NBSActionInstrumentation.onClickEventEnter(view1);
            if (mItemInfo == null) {
                LogUtil.logWarn(TAG, "onConfirm but mItemInfo is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The switch is read at confirm time, so toggling it has no effect on the item until
            // confirm.
            mItemInfo.setAutoEnable(mHwSwitch.isChecked());
            DialogCallBack dialogCallBack = this.mDialogCallBack;
            if (dialogCallBack != null) {
                dialogCallBack.handleItemClick(mItemInfo);
            }
            this.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        LinearLayout  rlBluetoothOpen = view.findViewById(R.id.rl_blue_switch);
        TextView textView = view.findViewById(R.id.hwlistpattern_text);
        textView.setText(R.string.scene_action_dialog_to_open_bluetooth);
        // Here the saved device is matched by Bluetooth name, not by address as in
        // getSingleChoiceList. The first match becomes mItemInfo and lights confirm.
        List<BottomSingleChoiceItemInfo> data = getSingleChoiceList();
        HwTextView singleChoiceSubTitle = view.findViewById(R.id.single_choice_sub_title);
        mHwSwitch = view.findViewById(R.id.sw_open_blue);
        BluetoothConnectionParamInfo paramInfo = getParamInfo();
        if (paramInfo != null) {
            for (BottomSingleChoiceItemInfo info : data) {
                if (Objects.equals(paramInfo.getBluetoothName(), info.getName())) {
                    info.setSelected(true);
                    mItemInfo = info;
                    confirm.setAlpha(1.0f);
                    break;
                }
            }
            // The switch is restored from the saved flag before its listener is attached, so this
            // does not raise the dialog.
            mHwSwitch.setChecked(paramInfo.isAutoEnable());
        }
        mHwSwitch.setOnCheckedChangeListener((compoundButton, switchState) -> {
            // The hint dialog appears only when the user turns the switch off after setup; turning
            // it on shows nothing.
            if (!switchState && !isInitData) {
                DialogUtil.createTextDialog(requireContext(), () -> {
                },
                    requireContext().getString(R.string.scene_action_dialog_to_switch_bluetooth),
                    requireContext().getString(R.string.known));
            }
        });
        isInitData = false;
        // The switch row shows only when there is at least one device and the panel is for an
        // action; the subtitle is hidden in its place.
        if (ListUtil.isNotEmpty(data) && isAction) {
            rlBluetoothOpen.setVisibility(View.VISIBLE);
            singleChoiceSubTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleItemClick(BottomSingleChoiceItemInfo itemInfo) {
        // Marks every entry whose address equals the clicked one as selected and clears the rest,
        // then redraws the list. Finally it remembers the item and lights confirm, even when the
        // list is empty.
        if (ListUtil.isNotEmpty(this.itemInfoList)) {
            for (BottomSingleChoiceItemInfo singleChoiceItemInfo : this.itemInfoList) {
                // 更新自己选中状态
                if (TextUtils.equals(singleChoiceItemInfo.getAddress(), itemInfo.getAddress())) {
                    singleChoiceItemInfo.setSelected(true);
                } else {
                    singleChoiceItemInfo.setSelected(false);
                }
            }
            this.notifyDataSetChanged();
        }
        mItemInfo = itemInfo;
        confirm.setAlpha(1.0f);
    }
}
