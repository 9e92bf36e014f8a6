/*
 * Renders a phone volume action as the action name plus one tappable capsule, and edits it through
 * a 0–100 value picker. render picks the capsule colour from whether a volume value is present. It
 * then writes the displayed text back into the action's format. A tap opens the picker, and the
 * chosen number is stored in the JSON param before the scene is flagged as changed.
 */
package com.hihonor.magichome.scene.action.phone.switchvolume;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.VolumeInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.scene.util.MathUtils;
import com.hihonor.magichome.utils.GsonUtil;

public abstract class SwitchVolumeVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    @Override
    public void render(T data) {
        getCapsuleView().appendText(SingleChoiceType.getActionName(data.getEventId()));
        // An empty volume value gets the blue capsule and a set value gets the black one; both
        // send taps to singleChoiceClick with the same data object.
        if (TextUtils.isEmpty(SceneUtil.getVolumeValue(data.getParam()))) {
            getCapsuleView().appendBlueCapsuleText(getCapsuleViewContent(data), data,
                    dataTmp -> singleChoiceClick(data));
        } else {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(data), data, dataTmp -> singleChoiceClick(data));
        }
        // Runs after the capsule is built, so the action's stored format carries the same content
        // text that was just shown.
        data.updateActionFormat(getContext(), getCapsuleViewContent(data));
    }

    @Override
    public String getCapsuleViewContent(PhoneActionBO data) {
        return SceneUtil.getValueContent(getContext(), data.getParam());
    }

    public SwitchVolumeVH(@NonNull View itemView) {
        super(itemView);
    }

    private void singleChoiceClick(PhoneActionBO data) {
        // The picker spans 0 to 100 and starts at the stored volume, with 50 as the fallback given
        // to parseInt when the value cannot be read.
        ValueRangeInputInfo valueRangeInfo = new ValueRangeInputInfo(
                0,
                100,
                MathUtils.parseInt(SceneUtil.getVolumeValue(data.getParam()), 50),
                data.getEventId());
        SingleChoiceServiceImpl.getInstance().showValueRangeFragment(getContext(), valueRangeInfo, value -> {
            VolumeInfo volumeInfo = GsonUtil.fromJson5(data.getParam(), VolumeInfo.class);
            // A param that does not parse as VolumeInfo drops the pick silently, and the scene is
            // not marked changed.
            if (volumeInfo == null) {
                return;
            }
            volumeInfo.setValue(String.valueOf(value));
            data.setParam(GsonUtil.toJson5(volumeInfo));
            getSceneContext().setHasChange();
        });
    }

    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);

        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_ringer_mode);
    }
}
