/*
 * Each constant describes a single-choice dialog input. mapping() puts the constant's value key
 * and optional extra parameter into a SingleChoiceInputInfo, turns that into a JSON object through
 * GsonUtil, and builds a DialogInputInfo with it as the param and the constant's input type. Each
 * call builds new objects, so results never share state.
 */
package com.hihonor.magichome.scene.infrastructure.repo.common;

import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.dialog.IDialogInputMapper;
import com.hihonor.magichome.utils.GsonUtil;

public enum EmptySingleDialogInput implements IDialogInputMapper {
    WLANConnect("connectedWlan", "wlanName"),
    /**
     * BluetoothConnect is the only constant that uses the three-argument constructor, so its extra
     * value goes into otherParam.
     */
    BluetoothConnect("connectedBluetooth", "address", "bluetoothName"),
    BluetoothConnectSwitch("connectedBluetoothWithSwitch", "bluetoothName");


    @SceneConstant.DialogInputType
    private final String inputType;
    private final String valueKey;
    private final String otherParam;

    EmptySingleDialogInput(String inputType, String valueKey) {
        this.inputType = inputType;
        this.valueKey = valueKey;
        // The two-argument form leaves otherParam null, so WLANConnect and BluetoothConnectSwitch
        // map with a null extra parameter.
        this.otherParam = null;
    }

    EmptySingleDialogInput(String inputType, String valueKey, String otherParam) {
        this.inputType = inputType;
        this.valueKey = valueKey;
        this.otherParam = otherParam;
    }

    @Override
    public DialogInputInfo mapping() {
        SingleChoiceInputInfo singleChoiceInputInfo = new SingleChoiceInputInfo();
        singleChoiceInputInfo.setKey(valueKey);
        singleChoiceInputInfo.setOtherParam(otherParam);
        return DialogInputInfo.Builder.create()
                .param(GsonUtil.objectToJsonObject(singleChoiceInputInfo))
                .inputType(inputType)
                .build();
    }
}
