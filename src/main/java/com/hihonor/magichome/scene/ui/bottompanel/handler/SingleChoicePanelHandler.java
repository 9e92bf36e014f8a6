/*
 * Builds single-choice bottom panels and converts the chosen item into a scene output; subclasses
 * reuse this flow and replace only createFragment. createPanel parses the input param into
 * SingleChoiceInputInfo, marks the entry matching the previously saved output as the default,
 * re-serializes it into the param and opens the fragment. handleResult parses the chosen item from
 * the result bundle and writes its value under the input's key, producing {key: value}.
 * applyOutputToDefaultEntry later reads that same key to reselect the entry, so input key and
 * output key must stay the same.
 */
package com.hihonor.magichome.scene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.ui.bottompanel.SingleChoiceFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Objects;

/**
 * 普通的 SingleChoiceBuilder 创建者 请将 DialogInputInfo 作为 @NonNull 参数对待 @see {@link #createPanel(DialogBuilder)}
 */
public class SingleChoicePanelHandler implements BottomPanelResultHandler {
    public static final String TAG = "SingleChoicePanelHandle";

    @Override
    public BottomSheetDialogFragment createPanel(DialogBuilder builder) {
        DialogInputInfo inputInfo = builder.getInputInfo();
        if (inputInfo == null) {
            LogUtil.error(TAG, "createFragment: inputInfo is null");
            return null;
        }

        DialogOutputInfo outputInfo = builder.getOutputInfo();
        if (outputInfo == null) {
            LogUtil.info(TAG, "createFragment: outputInfo is null");
            return createFragment(inputInfo);
        }

        // Unparseable params fall back to an empty SingleChoiceInputInfo, so a default entry is
        // still set and written back.
        SingleChoiceInputInfo choiceInputInfo = GsonUtil.gsonToBean(inputInfo.getParam(), SingleChoiceInputInfo.class);
        if (choiceInputInfo == null) {
            choiceInputInfo = new SingleChoiceInputInfo();
        }
        applyOutputToDefaultEntry(outputInfo, choiceInputInfo);
        // The param is replaced by the re-serialized info, so the fragment sees the default entry
        // chosen above.
        inputInfo.setParam(GsonUtil.objectToJsonObject(choiceInputInfo));
        return createFragment(inputInfo);
    }

    // 用于子类覆写，使用不同的BottomSheetDialogFragment
    public BottomSheetDialogFragment createFragment(DialogInputInfo info) {
        return SingleChoiceFragment.newInstance(info);
    }

    // 使用 Output Info 设置 内部默认 Entry
    public final void applyOutputToDefaultEntry(
            DialogOutputInfo outputInfo,
            SingleChoiceInputInfo choiceInputInfo) {
        JsonObject outputJson = outputInfo.getOutput();
        // The saved value is looked up only when both the output JSON and the key exist. For
        // example, key "mode" with output {"mode":"2"} gives "2".
        String defaultValue = outputJson != null && StringUtil.isNotEmpty(choiceInputInfo.getKey())
                ? GsonUtil.getString(outputJson, choiceInputInfo.getKey())
                : null;
        if (ListUtil.isNotEmpty(choiceInputInfo.getEntryList())) {
            choiceInputInfo.setDefaultEntry(
                    choiceInputInfo.getEntryList()
                            .stream()
                            .filter(itemInfo -> {
                                // With a saved value, only the value is compared; in the example
                                // above, the entry whose value is "2" is selected.
                                if (StringUtil.isNotEmpty(defaultValue)) {
                                    return Objects.equals(itemInfo.getValue(), defaultValue);
                                }
                                // Without a saved value, an entry matches when its description or
                                // value description equals the output content, for outputs that
                                // carry text but no keyed value.
                                return Objects.equals(itemInfo.getDescription(), outputInfo.getContent())
                                        || Objects.equals(itemInfo.getValueDescription(), outputInfo.getContent());
                            })
                            .findAny()
                            .orElse(null));
        } else {
            // An empty or missing entry list gets a synthesized default entry holding the saved
            // content and keyed value.
            SingleChoiceInputInfo.Entry defaultEntry = new SingleChoiceInputInfo.Entry();
            defaultEntry.setDescription(outputInfo.getContent());
            JsonObject jsonObject = outputInfo.getOutput();
            if (jsonObject != null) {
                defaultEntry.setValue(GsonUtil.getString(jsonObject, choiceInputInfo.getKey()));
            } else {
                LogUtil.warn(TAG, "createFragment: output jsonObject is null");
            }
            choiceInputInfo.setDefaultEntry(defaultEntry);
        }
    }

    @Override
    public DialogOutputInfo handleResult(DialogInputInfo inputInfo, Bundle data) {
        // The chosen item arrives as a JSON string, and an absent or empty string yields no
        // output.
        String jsonString = data.getString("bottom_panel_output_info");
        if (StringUtil.isEmpty(jsonString)) {
            LogUtil.error(TAG, "handleResult: jsonString is null or empty");
            return null;
        }
        SingleChoiceItemInfo item = GsonUtil.fromJson5(jsonString, SingleChoiceItemInfo.class);
        if (item == null) {
            LogUtil.error(TAG, "handleResult: item info is null");
            return null;
        }

        JsonObject jsonObject = new JsonObject();

        // The input param is parsed again here only to learn which key the value is written under.
        SingleChoiceInputInfo choiceInputInfo = GsonUtil.gsonToBean(inputInfo.getParam(), SingleChoiceInputInfo.class);
        // The value is written only if the item has a description value and the input has a
        // non-empty key; otherwise the output JSON stays {}. For example, key "mode" and value "2"
        // give {"mode":"2"}.
        if (StringUtil.isNotEmpty(item.getDescriptionValue())
                && choiceInputInfo != null
                && StringUtil.isNotEmpty(choiceInputInfo.getKey())) {
            jsonObject.addProperty(choiceInputInfo.getKey(), item.getDescriptionValue());
        }

        TextWrapper content;
        // An explicit content on the item takes precedence over its description for the displayed
        // text.
        if (item.getContent() != null) {
            content = item.getContent();
        } else {
            content = item.getDescription();
        }
        return DialogOutputInfo.Builder.create()
                .content(content)
                .outputType("editText")
                .flag(0)
                .output(jsonObject)
                .build();
    }
}
