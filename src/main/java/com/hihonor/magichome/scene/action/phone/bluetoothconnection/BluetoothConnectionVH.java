/*
 * Renders a Bluetooth connection action as a row of capsule text and lets the user pick a device
 * from a bottom chooser. render writes the localized prefix, then the device name read from the
 * action's JSON param, and pushes the joined text into the action's format. Tapping the capsule
 * opens the chooser. The chooser's callback rewrites the param and flags the scene as changed.
 */
package com.hihonor.magichome.scene.action.phone.bluetoothconnection;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BluetoothConnectionParamInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.Objects;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class BluetoothConnectionVH extends BaseActionVH<BluetoothConnectionAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public BluetoothConnectionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public void render(BluetoothConnectionAction bo) {
        getCapsuleView().appendText(getBluetoothConnect());
        // The branches differ only in capsule colour: blue while the param has no address, black
        // once it has one. Both open the same chooser on tap.
        if (SceneUtil.bluetoothAddressIsEmpty(bo.getParam())) {
            getCapsuleView().appendBlueCapsuleText(getCapsuleViewContent(bo), bo, p -> singleChoiceClick(bo));
        } else {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bo), bo, p -> singleChoiceClick(bo));
        }
        // The prefix and the name are joined with no separator, so prefix P and name N give the
        // format "PN".
        bo.updateActionFormat(getContext(), getBluetoothConnect() + getCapsuleViewContent(bo));
    }

    @Override
    public String getCapsuleViewContent(BluetoothConnectionAction bo) {
        return SceneUtil.getBluetoothName(bo.getParam());
    }

    private String getBluetoothConnect() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_bluetooth_connect_to);
    }

    private void singleChoiceClick(BluetoothConnectionAction bo) {
        // When this check returns true, the tap is ignored and no chooser opens.
        if (SceneUtil.checkBluetoothPermission(ContextUtil.getFragmentActivity(getContext()))) {
            return;
        }
        BottomSingleChoiceInfo bottomSingleChoiceInfo = new BottomSingleChoiceInfo();
        bottomSingleChoiceInfo.setParam(bo.getParam());
        bottomSingleChoiceInfo.setAction(true);
        SingleChoiceServiceImpl.getInstance().showBluetoothChoiceFragment(getContext(), bottomSingleChoiceInfo, data -> {
            // The param is parsed again when the user confirms, so the comparison uses whatever
            // the action holds at that moment. A param that parses to null drops the choice.
            BluetoothConnectionParamInfo sourceParam = SceneUtil.getBluetoothWlanParamInfo(bo.getParam());
            if (sourceParam == null) {
                return;
            }
            // Only a change of address or of the auto-enable flag is written back. A device with
            // the same address and the same flag leaves the param and the change flag untouched,
            // even if its name differs.
            if (!Objects.equals(sourceParam.getAddress(), data.getAddress()) || !Boolean.valueOf(sourceParam.isAutoEnable()).equals(data.isAutoEnable())) {
                sourceParam.setBluetoothName(data.getName());
                sourceParam.setAddress(data.getAddress());
                sourceParam.setAutoEnable(data.isAutoEnable());
                // The param is held as JSON text, so the updated bean must be serialized back
                // before the next render reads it.
                bo.setParam(GsonUtil.toJson5(sourceParam));
                getSceneContext().setHasChange();
            }
        });
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_bluetooth);
    }

}
