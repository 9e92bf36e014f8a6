/*
 * Shared view holder for the Bluetooth connect and disconnect conditions. render writes the
 * subclass label, then the device name as a capsule, and saves label plus name as the condition's
 * format. Tapping the capsule opens a device picker, and a new pick rewrites the condition's JSON
 * param and marks the scene changed.
 */
package com.hihonor.magichome.scene.event.phone.switchbluetoothconnectcondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BluetoothConnectionParamInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.Objects;

/**
 * 处理蓝牙连接的UI
 *
 * @param <T> 泛型
 */
public abstract class SwitchBluetoothConnectedConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {

    public SwitchBluetoothConnectedConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Label placed before the capsule; each subclass returns its connect or disconnect string.
     */
    public abstract String getText();

    @Override
    public void render(T t) {
        getCapsuleView().appendText(getText());
        // The capsule is blue while no address is set and black once a device is chosen, and both
        // colors open the same picker.
        if (SceneUtil.bluetoothAddressIsEmpty(t.getParam())) {
            getCapsuleView()
                    .appendBlueCapsuleText(getCapsuleViewContent(t), t, capsule -> singleChoiceClick(t));
        } else {
            getCapsuleView()
                    .appendBlackCapsuleText(getCapsuleViewContent(t), t, capsule -> singleChoiceClick(t));
        }

        // The label and the device name are joined with no separator to form the condition's
        // format text.
        t.updateConditionFormat(getContext(), getText() + getCapsuleViewContent(t));
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // Only the device icon stays visible, showing the Bluetooth drawable.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_bluetooth);
    }

    @Override
    public String getCapsuleViewContent(T t) {
        return SceneUtil.getBluetoothName(t.getParam());
    }

    private void singleChoiceClick(T t) {
        // When the permission check returns true, the method stops here and the picker is not
        // shown.
        if (SceneUtil.checkBluetoothPermission(ContextUtil.getFragmentActivity(getContext()))) {
            return;
        }
        BottomSingleChoiceInfo bottomSingleChoiceInfo = new BottomSingleChoiceInfo();
        bottomSingleChoiceInfo.setParam(t.getParam());
        bottomSingleChoiceInfo.setAction(false);
        SingleChoiceServiceImpl.getInstance()
                .showBluetoothChoiceFragment(getContext(), bottomSingleChoiceInfo,
                                         choice -> {
                    BluetoothConnectionParamInfo info = SceneUtil.getBluetoothWlanParamInfo(t.getParam());
                    // Nothing is saved if the param does not parse or the same address is picked
                    // again, so the scene is not marked changed.
                    if (info == null || Objects.equals(info.getAddress(), choice.getAddress())) {
                        return;
                    }
                    info.setBluetoothName(choice.getName());
                    info.setAddress(choice.getAddress());
                    // The updated info goes back into the param as JSON, which the next render
                    // reads for the name and the capsule color.
                    t.setParam(GsonUtil.toJson5(info));
                    getSceneContext().setHasChange();
                });
    }
}
