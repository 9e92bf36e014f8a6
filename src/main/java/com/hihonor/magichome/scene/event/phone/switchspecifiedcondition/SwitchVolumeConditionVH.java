/*
 * Shared row holder for the over-value and below-value conditions. render writes the condition
 * name, then a capsule showing the stored value, blue while none is set and black once one is.
 * Tapping either capsule opens a 0 to 100 range picker whose result is written back into the
 * condition's parameter JSON, and the scene is marked changed. setIcon shows the battery device
 * icon instead of the generic one.
 */
package com.hihonor.magichome.scene.event.phone.switchspecifiedcondition;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.VolumeInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.scene.util.MathUtils;
import com.hihonor.magichome.utils.GsonUtil;

public abstract class SwitchVolumeConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {

    public SwitchVolumeConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public String getCapsuleViewContent(PhoneConditionBO conditionBO) {
        // Derives the capsule text from the condition's parameter string, so it follows whatever
        // value the picker last stored there.
        return SceneUtil.getValueContent(getContext(), conditionBO.getParam());
    }

    private void singleChoiceClick(PhoneConditionBO conditionBO) {
        // Range 0..100, falling back to 50 when no value is stored yet
        ValueRangeInputInfo valueRangeInputInfo = new ValueRangeInputInfo(
                0,
                100,
                MathUtils.parseInt(SceneUtil.getVolumeValue(conditionBO.getParam()), 50),
                conditionBO.getEventId()
        );

        SingleChoiceServiceImpl.getInstance().showValueRangeFragment(getContext(), valueRangeInputInfo, value -> {
            // Re-reads the parameter when the pick arrives; if it does not parse to a VolumeInfo,
            // the pick is dropped and the scene is not marked changed.
            VolumeInfo volumeInfo = GsonUtil.fromJson5(conditionBO.getParam(), VolumeInfo.class);
            if (volumeInfo == null) {
                return;
            }
            // The picked number is stored as text: for example, a pick of 30 is saved as "30"
            // before the object is serialized back into the parameter.
            volumeInfo.setValue(String.valueOf(value));
            conditionBO.setParam(GsonUtil.toJson5(volumeInfo));
            getSceneContext().setHasChange();
        });
    }

    @Override
    public void render(T conditionBO) {
        getCapsuleView().appendText(SingleChoiceType.getConditionName(conditionBO.getEventId()));
        // Uses the same empty test as hasUnEdited in the two conditions, so the blue capsule
        // appears exactly while the condition counts as unedited; both branches open the same
        // picker.
        if (TextUtils.isEmpty(SceneUtil.getVolumeValue(conditionBO.getParam()))) {
            getCapsuleView().appendBlueCapsuleText(getCapsuleViewContent(conditionBO), conditionBO, bean -> singleChoiceClick(conditionBO));
        } else {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(conditionBO), conditionBO, bean -> singleChoiceClick(conditionBO));
        }

        conditionBO.updateConditionFormat(getContext(), getCapsuleViewContent(conditionBO));
    }

    @Override
    public void setIcon() {
        // Super runs first so that the visibility changes and battery image set below take effect
        // over the base setup.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_battery);
    }
}
