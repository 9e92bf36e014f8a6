/*
 * Converts a stored ringtone parameter into the panel text for incoming, notification and alarm
 * ringtones. When only a title is stored, it resolves the URI through PhoneCellRingtoneManager,
 * rewrites the output with the result, and flags the entry as wrong when no URI is found. The
 * dialog's input param is then replaced with the re-serialised bean.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import android.content.Context;
import android.media.RingtoneManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.PhoneCellRingtoneManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 手机信号铃声契约，包含 来电铃声 & 首选卡通知 & 首选卡闹钟
 *
 */
public class PhoneCellRingtoneMapperContract implements PanelMapperContract {
    private static final String TAG = "PhoneCellRingtoneMapperContract";

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo dialogInputInfo, JsonObject output) {
        RingtoneInputInfo rangeInputInfo = GsonUtil.gsonToBean(output, RingtoneInputInfo.class);
        if (rangeInputInfo == null) {
            LogUtil.logWarn(TAG, "dtoToVo: rangeInputInfo is null");
            return null;
        }

        Context context = LibContext.getInstance().getAppInfo().getContext();
        if (context == null) {
            LogUtil.logWarn(TAG, "dtoToVo: context is null");
            return null;
        }
        boolean isWrongParam = false;
        String contentStr = rangeInputInfo.getTitle();
        // The lookup runs only for a title with no URI, and it always uses the alarm ringtone
        // type, whichever input type selected this contract.
        if (!TextUtils.isEmpty(rangeInputInfo.getTitle()) && TextUtils.isEmpty(rangeInputInfo.getUri())) {
            rangeInputInfo.setUri(PhoneCellRingtoneManager.getInstance(context)
                .getUriByTitle(RingtoneManager.TYPE_ALARM, rangeInputInfo.getTitle()));
            isWrongParam = TextUtils.isEmpty(rangeInputInfo.getUri());
            // An unresolved title is shown as the specify-ringtone prompt instead of the title
            // itself.
            contentStr = isWrongParam ? context.getString(R.string.specify_ringtone) : rangeInputInfo.getTitle();
            // The output is rebuilt from the bean, so the resolved URI is stored with it.
            output = GsonUtil.objectToJsonObject(rangeInputInfo);
        }
        // The caller's dialogInputInfo is changed on every call that gets this far, not only when
        // a URI was resolved.
        dialogInputInfo.setParam(GsonUtil.objectToJsonObject(rangeInputInfo));
        return DialogOutputInfo.Builder.create()
            .outputType("editText")
            .output(output)
            .flag(isWrongParam ? 2 : 0)
            .content(contentStr)
            .build();
    }
}
