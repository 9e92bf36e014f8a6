/*
 * Static helpers that move the effective-time condition between a JSON schema and the
 * dialog-builder form used by the scene editor. mapping wraps a single DialogBuilder into a new
 * capability, with input type effective_time_times and output from
 * EffectiveSetMapperContract.dtoToVo. getJsonParam reads the first builder's output JSON, parses
 * it into EffectiveSetInfo and passes that to EffectiveSetMapperContract.parseEffectiveSetInfo to
 * build the request.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EffectiveSetCapabilityMapper {
    private static final String TAG = "EffectiveSetCapabilityMapper";

    /**
     * Private constructor, since only the static methods are used.
     */
    private EffectiveSetCapabilityMapper() {
    }

    /**
     * effective_time_times 选择器出参json转Dto
     * @param dialogBuilderList 选择器构造器列表
     * @return 有效设时条件的数据传输对象
     */
    @NonNull
    public static TimeAdditionalConditionReq getJsonParam(List<DialogBuilder> dialogBuilderList) {
        // Returned unchanged, with nothing set here, whenever the output info, its JSON or the
        // parsed info is null.
        TimeAdditionalConditionReq additionalConditionReq = new TimeAdditionalConditionReq();
        // Only the first builder is read; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        DialogOutputInfo outputInfo = dialogBuilderList.get(0).getOutputInfo();
        if (outputInfo == null) {
            LogUtil.logDebug(TAG, "voToDto: outputInfo is null");
            return additionalConditionReq;
        }
        JsonObject outputJson = outputInfo.getOutput();
        if (outputJson == null) {
            LogUtil.logDebug(TAG, "voToDto: output is null");
            return additionalConditionReq;
        }
        // A null result here ends in the empty request rather than a parse attempt further on.
        EffectiveSetInfo effectiveSetInfo = GsonUtil.gsonToBean(outputJson, EffectiveSetInfo.class);
        if (effectiveSetInfo == null) {
            LogUtil.logDebug(TAG, "voToDto: effectiveSetInfo is null");
            return additionalConditionReq;
        }
        return EffectiveSetMapperContract.parseEffectiveSetInfo(effectiveSetInfo);
    }

    public static EffectiveSetConditionCapability mapping(JsonObject effectiveInputSchema, boolean convertDto) {
        EffectiveSetConditionCapability effectiveSetConditionCapability = new EffectiveSetConditionCapability();
        // A null schema still yields a capability, but its dialog builder list is never set.
        if (effectiveInputSchema == null) {
            return effectiveSetConditionCapability;
        }
        List<DialogBuilder> builderList = new ArrayList<>();
        DialogBuilder dialogBuilder = new DialogBuilder();

        DialogInputInfo inputInfo = DialogInputInfo.Builder.create()
                .inputType("effective_time_times")
                .build();
        // convertDto is passed straight through, and dtoToVo decides how the schema is read into
        // output info.
        DialogOutputInfo outputInfo = EffectiveSetMapperContract.dtoToVo(effectiveInputSchema, convertDto);
        dialogBuilder.setInputInfo(inputInfo);
        dialogBuilder.setOutputInfo(outputInfo);
        builderList.add(dialogBuilder);
        effectiveSetConditionCapability.setDialogBuilderList(builderList);
        return effectiveSetConditionCapability;
    }
}
