/*
 * Extends the Bluetooth choice sheet with a switch whose checked state is returned alongside the
 * chosen device. initCustomViews runs the parent setup first, then shows the confirm button again,
 * dimmed until a device is selected. It reads one input param for both the default device and the
 * switch's starting state, and shows a switch row when no devices exist. A list tap and a confirm
 * tap each post the item JSON and the switch state under "result_callback" and then dismiss.
 * selectedItemInfo is the state these paths and the default matching share.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.utils.BundleUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.List;
import java.util.Objects;

/**
 * 带蓝牙开关的蓝牙选择弹窗Fragment
 *
 */
public class BluetoothChoiceSwitchFragment extends BluetoothChoiceFragment {
    public static final String TAG = BluetoothChoiceSwitchFragment.class.getSimpleName();

    /**
     * Assigned in initCustomViews; onItemChosen relies on it already being set.
     */
    public HwImageView confirmButton;

    /**
     * Null until a default entry matches or an item is tapped. The confirm listener ignores clicks
     * while it is null.
     */
    public SingleChoiceItemInfo selectedItemInfo;

    public HwSwitch bluetoothSwitch;

    /**
     * 创建实例
     *
     * @param dialogInputInfo 弹窗输入信息
     * @return fragment
     */
    public static BluetoothChoiceSwitchFragment newInstance(@NonNull DialogInputInfo dialogInputInfo) {
        BluetoothChoiceSwitchFragment fragment = new BluetoothChoiceSwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(dialogInputInfo));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives the same entry as getDefaultEntry but takes the already-extracted param. This lets one
     * JsonObject serve both the default entry and isAutoEnabled.
     */
    public final SingleChoiceInputInfo.Entry parseDefaultEntry(JsonObject jsonObject) {
        if (jsonObject == null) {
            LogUtil.debug(TAG, "getDefaultEntry: param is null");
            return null;
        }
        SingleChoiceInputInfo singleChoiceInputInfo = GsonUtil.gsonToBean(jsonObject, SingleChoiceInputInfo.class);
        if (singleChoiceInputInfo == null) {
            LogUtil.debug(TAG, "getDefaultEntry: input param is null");
            return null;
        }
        return singleChoiceInputInfo.getDefaultEntry();
    }

    @Override
    public String getSubTitle() {
        return requireContext().getResources().getString(R.string.scene_effect_condition_dev_pairing);
    }

    /**
     * Returns the raw param of the stored DialogInputInfo, or null when the arguments or the input
     * info are missing.
     */
    public final JsonObject getInputParam() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.debug(TAG, "getDefaultEntry: arguments is null");
            return null;
        }
        DialogInputInfo dialogInputInfo = BundleUtil.getObject(arguments, "bottom_panel_input_info",
            DialogInputInfo.class);
        if (dialogInputInfo == null) {
            LogUtil.debug(TAG, "getDefaultEntry: dialogInputInfo is null");
            return null;
        }
        return dialogInputInfo.getParam();
    }

    @Override
    public void onItemChosen(SingleChoiceItemInfo itemInfo) {
        // Posts the same bundle shape as the confirm listener, with the switch state under
        // BOTTOM_PANEL_BLUETOOTH_CHECKED.
        this.selectedItemInfo = itemInfo;
        confirmButton.setAlpha(1f);
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_output_info", GsonUtil.toJson5(itemInfo));
        bundle.putBoolean("BOTTOM_PANEL_BLUETOOTH_CHECKED", bluetoothSwitch.isChecked());
        getParentFragmentManager().setFragmentResult("result_callback", bundle);
        dismiss();
    }

    @Override
    public void initCustomViews(View view) {
        // The parent hides confirm, builds the list and flags the default item. Everything below
        // runs afterwards, so the new confirm listener replaces the base class's shared listener.
        super.initCustomViews(view);
        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setVisibility(View.VISIBLE);
        // An alpha of 0.3 marks confirm as inactive. It goes to 1 once selectedItemInfo is set.
        confirmButton.setAlpha(0.3f);
        confirmButton.setOnClickListener(v -> {
            if (selectedItemInfo == null) {
                LogUtil.debug(TAG, "onConfirm but mItemInfo is null");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("bottom_panel_output_info", GsonUtil.toJson5(selectedItemInfo));
            bundle.putBoolean("BOTTOM_PANEL_BLUETOOTH_CHECKED", bluetoothSwitch.isChecked());
            getParentFragmentManager().setFragmentResult("result_callback", bundle);
            dismiss();
        });
        // rl_blue_switch is made visible below only when the item list is empty.
        RelativeLayout noDeviceLayout = view.findViewById(R.id.rl_blue_switch);
        TextView openBlueTxt = view.findViewById(R.id.hwlistpattern_text);
        openBlueTxt.setText(R.string.scene_action_dialog_to_open_bluetooth);
        // A second call builds new item objects, separate from the ones the parent gave the
        // adapter. The matching below therefore sets only selectedItemInfo and does not flag the
        // adapter's items.
        List<SingleChoiceItemInfo> itemInfoList = getItemInfoList();
        TextView subTitle = view.findViewById(R.id.single_choice_sub_title);
        bluetoothSwitch = view.findViewById(R.id.sw_open_blue);

        JsonObject inputParam = getInputParam();
        SingleChoiceInputInfo.Entry defaultEntry = parseDefaultEntry(inputParam);

        //根据输入内容修改默认选中状态
        loop:
        if (defaultEntry != null) {
            // Uses the same first-match rule as the parent: an empty value compares descriptions,
            // otherwise the value is compared with descriptionValue. A match stores the item and
            // makes confirm fully opaque.
            for (SingleChoiceItemInfo item : itemInfoList) {
                if (StringUtil.isEmpty(defaultEntry.getValue())
                    && Objects.equals(defaultEntry.getDescription(), item.getDescription())) {
                    this.selectedItemInfo = item;
                    confirmButton.setAlpha(1f);
                    break loop;
                } else if ((Objects.equals(defaultEntry.getValue(), item.getDescriptionValue()))) {
                    this.selectedItemInfo = item;
                    confirmButton.setAlpha(1f);
                    break loop;
                }
            }
        }

        // Turning the switch off shows a tip dialog whose callback does nothing. This also happens
        // through setChecked below if that call turns the switch off. Turning the switch on shows
        // nothing.
        bluetoothSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                DialogUtil.showTipDialog(requireContext(),
                    () -> {
                    },
                    requireContext().getString(R.string.scene_action_dialog_to_switch_bluetooth),
                    requireContext().getString(R.string.known),
                    false);
            }
        });
        bluetoothSwitch.setChecked(isAutoEnabled(inputParam));
        // For an empty list the parent has already shown no_device_view; this also reveals the
        // switch row.
        if (ListUtil.isEmpty(itemInfoList)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.GONE);
        }
    }

    /**
     * autoEnable defaults to true: a missing param or a missing key gives a checked switch. For
     * example, {"autoEnable":false} leaves it unchecked.
     */
    public final boolean isAutoEnabled(JsonObject param) {
        if (param == null) {
            LogUtil.debug(TAG, "getChooseSwitch: arguments is null");
            return true;
        }
        return !param.has("autoEnable") || param.get("autoEnable").getAsBoolean();
    }
}
