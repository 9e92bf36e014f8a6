/*
 * Draws a time condition as a black capsule and opens its settings screen on tap. render fills a
 * default effective state, rebuilds the display text through getFormatFromBo, and registers a
 * click handler. When the settings screen returns a request, the handler calls
 * updateAdditionCondition with the object, copies the request into it, then marks the scene as
 * changed. getFormatFromBo turns the object into JSON, maps it through EffectiveSetMapperContract
 * and reads it back as EffectiveSetInfo to get a period description, keeping the previous text on
 * failure.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import android.content.Context;

import com.google.gson.JsonObject;

import com.hihonor.magichome.scene.additionalCondition.BaseUpdateAdditionCondition;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class TimeAdditionalConditionCapsuleView extends BaseUpdateAdditionCondition {

    private static final String TAG = TimeAdditionalConditionCapsuleView.class.getSimpleName();

    /**
     * 将所有的信息全部从bo里面取出来
     *
     * @param context 用于生成周期描述
     * @param bo      要转化的数据
     * @return 转化之后的字符串
     */
    private static String getFormatFromBo(Context context, TimeAdditionalConditionBO bo) {
        String oldFormat = bo.getAdditionalConditionFormat();
        try {
            //通过将bo转化为Json，通过Json传递数据进行获取
            JsonObject jsonObj2 = GsonUtil.objectToJsonObject(bo);
            // The flag is true unless the parent type is exactly "Action", so a null parent type
            // also gives true.
            JsonObject effectiveSetString = EffectiveSetMapperContract.dtoToVo(jsonObj2, !"Action".equals(bo.getParentType())).getOutput();
            EffectiveSetInfo effectiveSetInfo = GsonUtil.gsonToBean(effectiveSetString, EffectiveSetInfo.class);
            // A null result keeps the previous display text.
            if (effectiveSetInfo != null) {
                oldFormat = effectiveSetInfo.getPeriodDescription(context);
            }
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "getFormatFromBo error");
        }
        return oldFormat;
    }


    public static void render(SceneLayoutContext sceneContext, CapsuleTextViewV2 capsuleTextView, TimeAdditionalConditionBO timeAdditionalConditionBO) {
        if (StringUtil.isNullOrEmpty(timeAdditionalConditionBO.getEffectiveState())) {
            timeAdditionalConditionBO.setDefaultEffectiveState();
        }
        Context context = capsuleTextView.getContext();
        timeAdditionalConditionBO.updateAdditionalConditionFormat(context, getFormatFromBo(context, timeAdditionalConditionBO));
        capsuleTextView.appendBlackCapsuleText(timeAdditionalConditionBO.getAdditionalConditionFormat(), timeAdditionalConditionBO, capsuleTextBean -> {
            // The same "Action" check decides the flag passed to the settings screen.
            SingleChoiceServiceImpl.getInstance().showTimeAdditionalConditionSettingFragment(context, timeAdditionalConditionBO, !"Action".equals(timeAdditionalConditionBO.getParentType()), (req, finalFormatStr) -> {
                // This runs before update, so updateAdditionCondition still sees the old values.
                BaseUpdateAdditionCondition.updateAdditionCondition(sceneContext, timeAdditionalConditionBO);
                timeAdditionalConditionBO.update(req, finalFormatStr);
                sceneContext.setHasChange();
            });
        });

    }


}
