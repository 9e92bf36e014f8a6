/*
 * Turns the Bluetooth device picker into a two-step choice: the user selects a device, may toggle
 * an "open Bluetooth" switch, and then taps confirm. The selection is held in selectedItem, either
 * from handleItemClick or matched from the input's default entry, and confirm stays dimmed until
 * one exists. On confirm, the chosen item and the switch state go to the parent as fragment result
 * "result_callback", and the sheet closes. The default entry and the switch's starting state both
 * come from the param JSON inside the serialised DialogInputInfo in the arguments.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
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
public class BluetoothChoiceSwitchFragment extends BluetoothChoiceFragment {
    private static final String TAG = "BluetoothChoiceSwitchFragment";

    public HwImageView confirmButton;

    /**
     * The device that confirm will send. It is null until a default matches or the user taps a
     * row.
     */
    public SingleChoiceItemInfo selectedItem;

    public HwSwitch switchView;

    /**
     * Set to true while initCustomViews sets the switch state in code, so the warning dialog is
     * shown only for the user's own changes.
     */
    public boolean suppressCheckCallback;

    /**
     * Uses the same argument key as the parent factory, so getInputParam can read the input back.
     */
    public static BluetoothChoiceSwitchFragment createWithInputInfo2(@NonNull DialogInputInfo inputInfo) {
        BluetoothChoiceSwitchFragment fragment = new BluetoothChoiceSwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(inputInfo));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initCustomViews(View view) {
        super.initCustomViews(view);
        suppressCheckCallback = true;
        confirmButton = view.findViewById(R.id.confirm);
        confirmButton.setVisibility(View.VISIBLE);
        // An alpha of 0.3 marks confirm as inactive; it is raised to 1.0 when an item is selected.
        confirmButton.setAlpha(0.3F);
        confirmButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Tapping confirm with no selection only logs a warning; the sheet stays open and no
            // result is sent.
            if (selectedItem == null) {
                LogUtil.logWarn(TAG, "onConfirm but mItemInfo is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Bundle data = new Bundle();
            data.putString("bottom_panel_output_info", GsonUtil.toJson5(selectedItem));
            data.putBoolean("BOTTOM_PANEL_BLUETOOTH_CHECKED", switchView.isChecked());
            // The parent gets both the selected item as JSON and the switch state, under the keys
            // it reads.
            getParentFragmentManager().setFragmentResult("result_callback", data);
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        LinearLayout blueSwitchLayout = view.findViewById(R.id.rl_blue_switch);
        ((TextView) view.findViewById(R.id.hwlistpattern_text)).setText(R.string.scene_action_dialog_to_open_bluetooth);

        // getSingleChoiceList is called here as well, so that list is used only to match the
        // default entry and to decide whether the switch row is shown.
        List<SingleChoiceItemInfo> dataList = getSingleChoiceList();
        HwTextView title = view.findViewById(R.id.single_choice_sub_title);
        switchView = view.findViewById(R.id.sw_open_blue);
        JsonObject inputparam = getInputParam();
        SingleChoiceInputInfo.Entry defaultSelected = getDefaultEntry2(inputparam);
        if (defaultSelected != null) {
            // 默认值为空时按描述匹配，否则按值匹配
            for (SingleChoiceItemInfo item : dataList) {
                // If the default entry has an empty value, items are matched on description;
                // otherwise its value is compared with each item's descriptionValue, which this
                // class fills with the device name. The first match becomes the selection.
                if ((StringUtil.isEmpty(defaultSelected.getValue())
                    && Objects.equals(defaultSelected.getDescription(), item.getDescription()))
                    || Objects.equals(defaultSelected.getValue(), item.getDescriptionValue())) {
                    selectedItem = item;
                    confirmButton.setAlpha(1.0F);
                    break;
                }
            }

        }
        // Turning the switch off by the user's hand shows an information dialog whose action does
        // nothing; the switch stays off, and its state is read only on confirm.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked && !suppressCheckCallback) {
                DialogUtil.createTextDialog(requireContext(), () -> {
                }, requireContext().getString(R.string.scene_action_dialog_to_switch_bluetooth),
                    requireContext().getString(R.string.known));
            }
        });
        // Must run while suppressCheckCallback is still true, so that setting the switch from the
        // input, including to off, does not open the dialog.
        switchView.setChecked(isBluetoothAutoEnabled(inputparam));
        suppressCheckCallback = false;
        // The switch row is shown, and the subtitle hidden, only when at least one bonded device
        // is listed.
        if (ListUtil.isNotEmpty(dataList)) {
            blueSwitchLayout.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when there are no arguments or no "autoEnable" key, and otherwise the key's
     * boolean value.
     */
    public final boolean isBluetoothAutoEnabled(JsonObject arguments) {
        if (arguments == null) {
            LogUtil.logWarn(TAG, "getChooseSwitch: arguments is null");
            return true;
        }
        return !arguments.has("autoEnable") || arguments.get("autoEnable")
            .getAsBoolean();
    }

    /**
     * Converts the param JSON into SingleChoiceInputInfo and returns its default entry, or null if
     * either step gives nothing.
     */
    public final SingleChoiceInputInfo.Entry getDefaultEntry2(JsonObject arguments) {
        if (arguments == null) {
            LogUtil.logWarn(TAG, "getDefaultEntry: param is null");
            return null;
        }
        SingleChoiceInputInfo singleChoiceInputInfo =
            GsonUtil.gsonToBean(arguments, SingleChoiceInputInfo.class);
        if (singleChoiceInputInfo == null) {
            LogUtil.logWarn(TAG, "getDefaultEntry: input param is null");
            return null;
        }
        return singleChoiceInputInfo.getDefaultEntry();
    }

    /**
     * Unwraps arguments, then the serialised DialogInputInfo, then its param JSON, and returns
     * null as soon as any step is missing.
     */
    public final JsonObject getInputParam() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.logWarn(TAG, "getDefaultEntry: arguments is null");
            return null;
        }
        DialogInputInfo dialogInputInfo =
            BundleUtil.getJsonObject(arguments, "bottom_panel_input_info", DialogInputInfo.class);
        if (dialogInputInfo == null) {
            LogUtil.logWarn(TAG, "getDefaultEntry: dialogInputInfo is null");
            return null;
        }
        return dialogInputInfo.getParam();
    }

    @Override
    public List<SingleChoiceItemInfo> getSingleChoiceList() {
        List<SingleChoiceItemInfo> itemInfoList = new ArrayList<>();
        if (getContext() == null) {
            return itemInfoList;
        }
        Set<BluetoothDevice> devices = SceneService.getCommonService().getBoundedDevices(getContext());
        if (devices == null) {
            return itemInfoList;
        }

        SingleChoiceItemInfo itemInfo;
        for (BluetoothDevice device : devices) {
            itemInfo = new SingleChoiceItemInfo();
            // Unlike the parent, this class keeps the address in its own field and puts the name
            // in descriptionValue, so default matching works on names.
            itemInfo.setAddress(device.getAddress());
            String alias = device.getAlias();
            if (!TextUtils.isEmpty(alias) && alias.contains(" ")) {
                alias = alias.replaceAll("\\s+", "");
            }
            if (!TextUtils.isEmpty(alias)) {
                alias = device.getAlias();
            }
            if (TextUtils.isEmpty(device.getName()) && TextUtils.isEmpty(alias)) {
                continue;
            }
            // The alias is used whenever it is non-null; otherwise the system name is used.
            if (alias != null) {
                itemInfo.setDescription(new TextWrapper(alias));
                itemInfo.setDescriptionValue(alias);
            } else {
                itemInfo.setDescription(new TextWrapper(device.getName()));
                itemInfo.setDescriptionValue(device.getName());
            }
            itemInfoList.add(itemInfo);
        }
        return itemInfoList;
    }

    @Override
    public String getSubTitle() {
        return this.requireContext().getResources().getString(R.string.scene_effect_condition_dev_pairing);
    }

    /**
     * Picking a row only records it and activates confirm; the result goes out only from the
     * confirm button.
     */
    @Override
    public void handleItemClick(SingleChoiceItemInfo item) {
        this.selectedItem = item;
        confirmButton.setAlpha(1.0F);
    }
}
