/*
 * Validates a vibrate parameter by parsing it into VibrateInfo. When parsing succeeds it returns
 * the original JSON unchanged as an editText output with no content or flag; an unparseable
 * parameter yields null.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.bean.VibrateInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 手机震动 参数序列化 反序列化
 *
 */
public class PhoneVibrateMapperContract implements PanelMapperContract {
    private static final String TAG = "PhoneVibrateMapperContract";

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo dialogInputInfo, JsonObject paramValue) {
        // The parsed bean serves only as a validity check and is not used afterwards.
        VibrateInfo gsonToBean = GsonUtil.gsonToBean(paramValue, VibrateInfo.class);
        if (gsonToBean == null) {
            LogUtil.logWarn(TAG, "info is null return");
            return null;
        }
        return DialogOutputInfo.Builder.create().outputType("editText").output(paramValue).build();
    }
}
