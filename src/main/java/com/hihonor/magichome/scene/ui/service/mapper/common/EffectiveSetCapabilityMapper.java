/*
 * Converts the effective-time condition between its dialog form and a time-condition request.
 * buildCapability wraps a JSON object into a capability that holds one dialog builder: its input
 * type is "effective_time_times" and its output comes from
 * EffectiveSetMapperContract.toDialogOutput. toTimeConditionReq works the other way: it reads the
 * first builder's output JSON, parses it into EffectiveSetInfo and passes that to
 * EffectiveSetMapperContract.toRequest.
 */
package com.hihonor.magichome.scene.ui.service.mapper.common;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.TimeAdditionalConditionReq;
import com.hihonor.magichome.scene.ui.effectset.EffectiveSetConditionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.contract.EffectiveSetMapperContract;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EffectiveSetCapabilityMapper {
    public static final String TAG;

    static {
        TAG = "EffectiveSetCapabilityMapper";
    }

    @NonNull
    public static TimeAdditionalConditionReq toTimeConditionReq(List<DialogBuilder> dialogBuilderList) {
        // This empty request is the fallback whenever the output info, the output JSON or the
        // parsed info is missing, so the method does not return null on those paths.
        TimeAdditionalConditionReq request = new TimeAdditionalConditionReq();
        // The list must hold at least one non-null builder. Only index 0 is read, which matches
        // the single builder that buildCapability puts in the list.
        DialogOutputInfo outputInfo = dialogBuilderList.get(0).getOutputInfo();
        if (outputInfo == null) {
            LogUtil.info(TAG, "voToDto: outputInfo is null");
            return request;
        }
        JsonObject output = outputInfo.getOutput();
        if (output == null) {
            LogUtil.info(TAG, "voToDto: output is null");
            return request;
        }
        // If the output JSON does not parse into EffectiveSetInfo, the null result also falls back
        // to the empty request.
        EffectiveSetInfo effectiveSetInfo = GsonUtil.gsonToBean(output, EffectiveSetInfo.class);
        if (effectiveSetInfo == null) {
            LogUtil.info(TAG, "voToDto: effectiveSetInfo is null");
            return request;
        }
        return EffectiveSetMapperContract.toRequest(effectiveSetInfo);
    }

    /**
     * build effective set capability
     */
    public static EffectiveSetConditionCapability buildCapability(JsonObject jsonObject, boolean enable) {
        EffectiveSetConditionCapability conditionCapability = new EffectiveSetConditionCapability();
        // A null JSON yields a capability whose builder list was never set.
        if (jsonObject == null) {
            return conditionCapability;
        }
        List<DialogBuilder> dialogBuilderList = new ArrayList<>();
        DialogBuilder dialogBuilder = new DialogBuilder();
        // The input type is a fixed string. Only the output carries values from jsonObject, and
        // the enable flag is passed through to the contract.
        DialogInputInfo dialogInputInfo = DialogInputInfo.Builder.create()
                .inputType("effective_time_times")
                .build();
        DialogOutputInfo dialogOutputInfo = EffectiveSetMapperContract.toDialogOutput(jsonObject, enable);
        dialogBuilder.setInputInfo(dialogInputInfo);
        dialogBuilder.setOutputInfo(dialogOutputInfo);
        // This builder is the only element, so toTimeConditionReq reading index 0 gets it back.
        dialogBuilderList.add(dialogBuilder);
        conditionCapability.setDialogBuilderList(dialogBuilderList);
        return conditionCapability;
    }
}
