/*
 * Renders a phone volume condition as one capsule text line made of a name, a value capsule and an
 * operator capsule, and opens bottom pickers to edit it. Both pickers parse the condition's JSON
 * param into a VolumeInfo, change it, write it back as JSON, and then flag the scene as changed.
 * The value capsule is blue while no volume value is set and black once one is. Every render also
 * rewrites the condition's stored format text from the same three pieces, joined with no
 * separators.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.scene.additionalCondition.BaseUpdateAdditionCondition;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.VolumeInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.scene.util.MathUtils;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

/**
 * 媒体音量大/小于
 * 语音音量大/小于
 * 通知音量大/小于
 **/
public class SwitchVolumeCapsuleView extends BaseUpdateAdditionCondition {

    /**
     * Appends the pieces in display order. The value capsule and the operator capsule each get a
     * click handler that captures this scene and this condition.
     */
    public static void render(final SceneLayoutContext scene, CapsuleTextViewV2 toAppendView, PhoneAdditionalConditionBO addc){
        Context context = toAppendView.getContext();
        //append condition name
        toAppendView.appendText(SingleChoiceType.getAdditionalName(addc.getEventId()));
        //append volume value
        if(TextUtils.isEmpty(SceneUtil.getVolumeValue((addc.getParam())))) {
            // An empty volume value marks the value as still to be chosen, so it is drawn as a
            // blue capsule.
            toAppendView.appendBlueCapsuleText(getCapsuleViewContent(context, addc),
                    addc, (index) -> choiceValueClick(context, scene, addc));
        }else{
            toAppendView.appendBlackCapsuleText(getCapsuleViewContent(context, addc),
                    addc, (index) -> choiceValueClick(context, scene, addc));
        }
        //append volume operator
        toAppendView.appendBlackCapsuleText(SceneUtil.getVolumeOperator(addc.getParam()),
                addc, (index) -> singleChoiceClick(context, scene,addc));
        //更新数据
        addc.updateAdditionalConditionFormat(context,
                SingleChoiceType.getAdditionalName(addc.getEventId()) + getCapsuleViewContent(context, addc) + SceneUtil.getVolumeOperator(addc.getParam())
        );
    }

    /**
     * Display text for the value, built only from the param; the capsule and the format text both
     * use it, so they always match.
     */
    private static String getCapsuleViewContent(Context context, PhoneAdditionalConditionBO addc){
        return SceneUtil.getValueContent(context, addc.getParam());
    }

    /**
     * Operator picker. The picked item sets the operator and also the event id, so a pick can
     * change the condition name shown on the next render.
     */
    private static void singleChoiceClick(Context context, SceneLayoutContext scene, PhoneAdditionalConditionBO addc) {
        // 弹出选择窗口
        BottomSingleChoiceInfo choiceInfoList = SingleChoiceType.getSwitchVolumeChoiceInfo(addc);
        SingleChoiceServiceImpl
                .getInstance()
                .showChoiceFragment(context, choiceInfoList,
                        (selectResult) -> {
                            // A param that does not parse ends the edit here, so nothing is
                            // changed and the scene is not flagged.
                            VolumeInfo volumeInfo = GsonUtil.fromJson5(addc.getParam(),VolumeInfo.class);
                            if(volumeInfo == null){
                                return;
                            }
                            // Runs before any field is changed, so it sees the condition as it was
                            // before this edit.
                            updateAdditionCondition(scene,addc);
                            volumeInfo.setOperator(selectResult.getOperator());
                            addc.setEventId(selectResult.getEventId());
                            // The whole parsed VolumeInfo is written back, so the stored value
                            // survives an operator change.
                            addc.setParam(GsonUtil.toJson5(volumeInfo));
                            scene.setHasChange();
                        });
    }
    /**
     * Value picker limited to 0 through 100. It starts at the stored value, with 50 passed to
     * parseInt as the default.
     */
    private static void choiceValueClick(Context context, SceneLayoutContext scene, PhoneAdditionalConditionBO addc) {
        ValueRangeInputInfo inputInfo = new ValueRangeInputInfo(0,100,
                MathUtils.parseInt(SceneUtil.getVolumeValue(addc.getParam()),50),
                addc.getEventId());
        SingleChoiceServiceImpl
                .getInstance()
                .showValueRangeFragment(context,inputInfo,
                        (result) -> {
                            VolumeInfo volumeInfo = GsonUtil.fromJson5(addc.getParam(),VolumeInfo.class);
                            if(volumeInfo == null){
                                return;
                            }
                            // Runs before the value is replaced, so it sees the condition as it
                            // was before this edit.
                            updateAdditionCondition(scene,addc);
                            // The picked number is stored as text, for example 35 becomes "35",
                            // the form getVolumeValue reads back.
                            volumeInfo.setValue(String.valueOf(result));
                            addc.setParam(GsonUtil.toJson5(volumeInfo));
                            scene.setHasChange();
                        });
    }
}
