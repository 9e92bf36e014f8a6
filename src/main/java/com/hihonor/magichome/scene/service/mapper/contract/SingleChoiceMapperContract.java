/*
 * Maps a single-choice parameter to the text of the matching entry in the choice list. The list
 * and the key come from the dialog's input param, and the selected value comes from the output
 * JSON. For the TtsCalendar subtype the value is replaced by the speak fields, and matching also
 * compares the isYoyo flag. The result holds only the key, plus isYoyo when speak text is present
 * and an entry matched.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Objects;

/**
 * 单选面板的数据契约
 *
 */
public class SingleChoiceMapperContract implements PanelMapperContract {
    private static final String TAG = "SingleChoiceMapperContract";

    /**
     * 输入数据 -> 输出数据
     *
     * @param dialogInputInfo 输入的dialog信息
     * @param output json
     * @return 输出数据
     */
    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo dialogInputInfo, JsonObject output) {
        // The choices are read from the input param, not from the output.
        SingleChoiceInputInfo singleChoiceInputInfo = GsonUtil
            .gsonToBean(dialogInputInfo.getParam(), SingleChoiceInputInfo.class);
        if (singleChoiceInputInfo == null) {
            LogUtil.logWarn(TAG, "dtoToVo: ");
            return null;
        }

        String keyValue = GsonUtil.getString(output, singleChoiceInputInfo.getKey());
        // An empty stored value stops here, before the TtsCalendar substitution below could supply
        // one.
        if (StringUtil.isNullOrEmpty(keyValue)) {
            LogUtil.logWarn(TAG, "dtoToVo: value is null");
            return null;
        }
        boolean isYoyoParam = GsonUtil.getBoolean(output, "isYoyo");
        String speak = GsonUtil.getString(output, "speak");
        String speakV2 = GsonUtil.getString(output, "speakV2");
        if (!TextUtils.isEmpty(dialogInputInfo.getSubType())
            && TextUtils.equals(dialogInputInfo.getSubType(), "TtsCalendar")) {
            // speakV2优先于speak，都为空时保留原值
            keyValue = !TextUtils.isEmpty(speak) ? speak : keyValue;
            // Example: speak "1" with speakV2 "2" gives "2"; speak "1" with an empty speakV2 gives
            // "1".
            keyValue = !TextUtils.isEmpty(speakV2) ? speakV2 : keyValue;
            // speak和speakV2都为空，赋值新的参数
            if (TextUtils.isEmpty(speak) && TextUtils.isEmpty(speakV2)) {
                // When both are empty, value "0" with isYoyo true is selected.
                keyValue = "0";
                isYoyoParam = true;
            }
        }
        // 处理数据
        String finalKeyValue = keyValue;
        boolean finalIsYoyoParam = isYoyoParam;
        // The first matching entry wins, and any later duplicates are ignored.
        SingleChoiceInputInfo.Entry entry = singleChoiceInputInfo.getEntryList()
            .stream()
            .filter(item -> matchesEntry(dialogInputInfo, finalKeyValue, finalIsYoyoParam, item))
            .findFirst()
            .orElse(null);
        TextWrapper contentStr = null;
        if (entry == null) {
            LogUtil.logWarn(TAG, "dtoToVo: entry is null");
            // With no matching entry, the raw value is shown as text.
            contentStr = new TextWrapper(keyValue);
        } else {
            contentStr = entry.getContent();
        }
        // 构建输出数据
        JsonObject resultParams = new JsonObject();
        resultParams.addProperty(singleChoiceInputInfo.getKey(), keyValue);
        // isYoyo is taken from the matched entry, not from the input. It is written only when
        // either speak field is non-empty, which can also happen outside TtsCalendar.
        if (!(TextUtils.isEmpty(speak) && TextUtils.isEmpty(speakV2)) && entry != null) {
            resultParams.addProperty("isYoyo", entry.isYoyo());
        }
        return DialogOutputInfo.Builder.create()
            .outputType("editText")
            .output(resultParams)
            .content(contentStr)
            .build();
    }

    /**
     * Outside TtsCalendar only the value is compared. For TtsCalendar the entry must also have the
     * same isYoyo, so value "0" with isYoyo false does not match an entry "0" whose isYoyo is
     * true.
     */
    public static boolean matchesEntry(DialogInputInfo dialogInputInfo, String finalKeyValue,
        boolean finalIsYoyoParam, SingleChoiceInputInfo.Entry entry) {
        if (TextUtils.isEmpty(dialogInputInfo.getSubType())
            || !TextUtils.equals(dialogInputInfo.getSubType(), "TtsCalendar")) {
            return Objects.equals(entry.getValue(), finalKeyValue);
        }
        return Objects.equals(entry.getValue(), finalKeyValue) && entry.isYoyo() == finalIsYoyoParam;
    }
}
