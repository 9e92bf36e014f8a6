/*
 * Shared row rendering for the connect and disconnect WLAN conditions. render writes the subclass
 * label, then a tappable capsule showing the WLAN name parsed from the condition param, and stores
 * label plus name as the condition format. Tapping the capsule opens a single-choice WLAN picker;
 * the picked name is written back into the param JSON and the scene is flagged as changed. The row
 * also shows a fixed tips line and a WLAN device icon.
 */
package com.hihonor.magichome.scene.event.phone.switchconnectwlan;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BluetoothConnectionParamInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.GsonUtil;

/**
 * desc：条件-断开/连接网络
 */
public abstract class SwitchConnectWlanConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {
    public SwitchConnectWlanConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public boolean isShowConditionTips(T condition) {
        // The tips line is shown for every condition of this kind, regardless of its state.
        return true;
    }

    /**
     * Subclass label; render prefixes it to both the visible row and the stored format.
     */
    public abstract String getText();


    @Override
    public String getCapsuleViewContent(PhoneConditionBO condition) {
        // The capsule text is the WLAN name extracted from the param string, so it always reflects
        // the last saved choice.
        return SceneUtil.getWlanName(condition.getParam());
    }

    @Override
    public void render(T condition) {
        getCapsuleView().appendText(getText());
        // A placeholder name gets a blue capsule and a real network name a black one; both open
        // the same picker.
        if (TextUtils.equals(getContext().getString(R.string.scene_tv_action_default_network),
            getCapsuleViewContent(condition))) {
            getCapsuleView().appendBlueCapsuleText(getCapsuleViewContent(condition), condition,
                o -> singleChoiceClick(condition));
        } else {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(condition), condition,
                o -> singleChoiceClick(condition));
        }
        // The format is plain concatenation, e.g. the connect label followed by "Home" when the
        // param names the network "Home".
        condition.updateConditionFormat(getContext(), getText() + getCapsuleViewContent(condition));
    }


    /**
     * 弹出WLAN单选面板，选中后更新条件参数中的WLAN名称
     */
    private void singleChoiceClick(PhoneConditionBO condition) {
        // The picker opens with the current capsule text as its preselected value.
        SingleChoiceServiceImpl.getInstance().showWlanChoiceFragment(getContext(), getCapsuleViewContent(condition),
            bottomSingleChoiceItemInfo -> {
                // The param is parsed again at pick time; if it yields no info object, the
                // selection is silently dropped and nothing is marked changed.
                BluetoothConnectionParamInfo info = SceneUtil.getBluetoothWlanParamInfo(condition.getParam());
                if (info != null) {
                    info.setWlanName(bottomSingleChoiceItemInfo.getName());
                    // Only the WLAN name changes; the other fields parsed from the param are
                    // serialized back unchanged.
                    condition.setParam(GsonUtil.toJson5(info));
                    // Marks the scene as edited so the change can be saved.
                    getSceneContext().setHasChange();
                }
            });
    }

    @Override
    public void setConditionTips() {
        // The layout may lack a tips view, so the step is skipped when it is absent.
        if (getConditionTipsTextView() != null) {
            getConditionTipsTextView().setVisibility(View.VISIBLE);
            getConditionTipsTextView()
                .setText(R.string.scene_condition_system_wlan_tips);
        }
    }

    @Override
    public void setIcon() {
        // After the base icon setup, only the device icon stays visible, showing the WLAN
        // drawable.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_wlan);
    }
}
