/*
 * Connects a single-choice bottom panel to a scene capsule in both directions. buildOutputInfo
 * turns the chosen item into output JSON. That JSON holds the chosen value under the param's key,
 * an "isYoyo" flag and, optionally, an address, and the item's content or description becomes the
 * capsule text. When the panel is reopened, createFragment feeds that output back through
 * applyDefaultEntry, which picks the matching entry (or builds one) as the default. It then
 * rewrites the input info's param before buildFragment creates the fragment. Subclasses override
 * only buildFragment to swap in a different fragment.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.SingleChoiceFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Objects;

/**
 * The type Single choice handler.
 */
public class SingleChoicePanelHandler implements BottomPanelResultHandler {

    private static final String TAG = "SingleChoicePanelHandle";

    /**
     * If the entry is matched.
     *
     * @param key         the selected value.
     * @param isContainBy whether the output carries a yoyo flag.
     * @param isByYoyo    the yoyo flag of the output.
     * @param outputInfo  the output info.
     * @param entry       the entry to check.
     * @return Boolean
     */
    public static boolean matchesEntry(
            String key, boolean isContainBy, boolean isByYoyo, DialogOutputInfo outputInfo, SingleChoiceInputInfo.Entry entry) {
        // With a key, entries match on value; when the output also carried "isYoyo", the entry's
        // yoyo flag must match too. For example, key "2" with isYoyo false matches an entry with
        // value "2" and isYoyo false, but not one with value "2" and isYoyo true.
        if (StringUtil.isNotEmpty(key)) {
            // The equals test here is repeated in the return, so this branch reduces to comparing
            // the yoyo flags.
            if (isContainBy && TextUtils.equals(entry.getValue(), key)) {
                return Objects.equals(entry.getValue(), key)
                        && (isByYoyo == entry.isYoyo());
            } else if (!isContainBy) {
                return Objects.equals(entry.getValue(), key);
            } else {
                // Reached when the output carried "isYoyo" but the value differs from the key.
                return false;
            }
        } else {
            // With no key, the entry matches when its description or value description equals the
            // capsule's displayed content.
            return Objects.equals(entry.getDescription(), outputInfo.getContent())
                    || Objects.equals(entry.getValueDescription(), outputInfo.getContent());
        }
    }

    /**
     * Mutates singleChoiceInputInfo by setting its default entry, which createFragment then
     * serializes back into the param.
     */
    private void applyDefaultEntry(
            DialogOutputInfo outputInfo, SingleChoiceInputInfo singleChoiceInputInfo) {
        String key = null;
        JsonObject jsonObject = outputInfo.getOutput();
        // A key is read only when there is output JSON and the param names a key; otherwise
        // matching falls back to the displayed content.
        if (jsonObject != null && StringUtil.isNotEmpty(singleChoiceInputInfo.getKey())) {
            key = GsonUtil.getString(jsonObject, singleChoiceInputInfo.getKey());
        }
        // isContainBy tells whether "isYoyo" was written at all. buildOutputInfo writes it only
        // together with the key, so the two appear as a pair.
        boolean isContainBy = jsonObject != null && jsonObject.has("isYoyo");
        boolean isByYoyo = jsonObject != null && GsonUtil.getBoolean(jsonObject, "isYoyo");
        if (ListUtil.isNotEmpty(singleChoiceInputInfo.getEntryList())) {
            // An effectively final copy is needed because key is reassigned above and the lambda
            // captures it.
            String finalKey = key;
            singleChoiceInputInfo.setDefaultEntry(
                singleChoiceInputInfo.getEntryList().stream().filter(the -> matchesEntry(
                    finalKey, isContainBy, isByYoyo, outputInfo, the)).findAny().orElse(null));
        } else {
            // With no entry list, a default is synthesized from the displayed content and the
            // stored value, so the fragment still shows the previous choice.
            SingleChoiceInputInfo.Entry entry = new SingleChoiceInputInfo.Entry();
            entry.setDescription(outputInfo.getContent());
            String value = null;
            JsonObject outJsonObject = outputInfo.getOutput();
            if (outJsonObject != null) {
                value = GsonUtil.getString(outJsonObject, singleChoiceInputInfo.getKey());
                entry.setValue(value);
            } else {
                LogUtil.logInfo(TAG, "createFragment: output jsonObject is null");
            }
            singleChoiceInputInfo.setDefaultEntry(entry);
        }
    }

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle data) {
        // The panel result arrives as a JSON string under "bottom_panel_output_info"; if it is
        // empty, no capsule output is produced.
        String jsonStr = data.getString("bottom_panel_output_info");
        if (StringUtil.isNullOrEmpty(jsonStr)) {
            LogUtil.logWarn(TAG, "handleResult: jsonString is null or empty");
            return null;
        }
        SingleChoiceItemInfo choiceItemInfo = GsonUtil.fromJson5(jsonStr, SingleChoiceItemInfo.class);
        if (choiceItemInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: item info is null");
            return null;
        }
        JsonObject jsonObject = new JsonObject();

        // The param is parsed only to learn which key the choice is stored under.
        SingleChoiceInputInfo inputInfo1 = GsonUtil.gsonToBean(inputInfo.getParam(), SingleChoiceInputInfo.class);
        // The key and isYoyo are written only when the item has a description value and the param
        // has a key. For example, key "mode" and value "2" give {"mode":"2","isYoyo":false}, and
        // without both the JSON lacks both fields.
        if (StringUtil.isNotEmpty(choiceItemInfo.getDescriptionValue())
            && inputInfo1 != null && StringUtil.isNotEmpty(inputInfo1.getKey())) {
            jsonObject.addProperty(inputInfo1.getKey(), choiceItemInfo.getDescriptionValue());
            jsonObject.addProperty("isYoyo", choiceItemInfo.isYoyo());
        }
        if (!TextUtils.isEmpty(choiceItemInfo.getAddress())) {
            jsonObject.addProperty("address", choiceItemInfo.getAddress());
        }
        // The item's content is shown when present; otherwise its description is.
        TextWrapper content = choiceItemInfo.getContent() != null ? choiceItemInfo.getContent() : choiceItemInfo.getDescription();
        return DialogOutputInfo.Builder.create()
            .content(content)
            .outputType("editText")
            .flag(0)
            .output(jsonObject)
            .build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder dialogBuilder) {
        DialogInputInfo inputInfo = dialogBuilder.getInputInfo();
        if (inputInfo == null) {
            LogUtil.logWarn(TAG, "createFragment: inputInfo is null");
            return null;
        }
        // With no prior output, the param is left unchanged and no default entry is set.
        DialogOutputInfo outputInfo = dialogBuilder.getOutputInfo();
        if (outputInfo == null) {
            LogUtil.logDebug(TAG, "createFragment: outputInfo is null");
        } else {
            SingleChoiceInputInfo singleChoiceInputInfo = GsonUtil.gsonToBean(inputInfo.getParam(),
                SingleChoiceInputInfo.class);
            // An unparseable or missing param is replaced by an empty info, so the
            // synthesized-entry branch of applyDefaultEntry is used.
            if (singleChoiceInputInfo == null) {
                singleChoiceInputInfo = new SingleChoiceInputInfo();
            }
            applyDefaultEntry(outputInfo, singleChoiceInputInfo);
            // Writes the default entry back into the shared input info before the fragment reads
            // it.
            inputInfo.setParam(GsonUtil.objectToJsonObject(singleChoiceInputInfo));
        }
        return buildFragment(inputInfo);
    }

    /**
     * Hook that subclasses override; it receives the input info after any default entry has been
     * written.
     */
    public BottomSheetDialogFragment buildFragment(DialogInputInfo inputInfo) {
        return SingleChoiceFragment.newInstance(inputInfo);
    }
}
