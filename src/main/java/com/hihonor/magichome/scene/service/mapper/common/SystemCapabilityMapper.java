/*
 * Builds, and later reads back, the dialog builders that make up a system capability item in a
 * scene. On the way in, findItemMapper resolves an event id to an item mapper through
 * SceneServiceTypeMapper. buildItemInfo then turns that mapper and the stored DTO JSON into a
 * SystemCapabilityItemInfo, adding voice dialogs for the Tts types and filling dialog outputs
 * through the PanelMapperContract chosen by each dialog's input type. On the way out,
 * convertDtoType recovers the concrete event type from the single-choice dialog, while
 * buildEditTextJson, buildRemindVoiceJson and extractRemindVoiceInfo rebuild voice settings from
 * the editText dialogs. In those readers, the first editText dialog that has resource ids gives
 * the timbre, through applyTimbreResId, and later dialogs supply the remaining fields.
 */
package com.hihonor.magichome.scene.service.mapper.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.action.push.CustomMessageNetBean;
import com.hihonor.magichome.scene.base.constant.SpeakType;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.handler.NotificationResultHandler;
import com.hihonor.magichome.scene.service.mapper.contract.AppServiceMapperContract;
import com.hihonor.magichome.scene.service.mapper.contract.MapperContractFactory;
import com.hihonor.magichome.scene.service.mapper.contract.PanelMapperContract;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 手机能力映射器
 */
public final class SystemCapabilityMapper extends SpeakType {
    /**
     * 用于日志标识
     */
    private static final String TAG = "SystemCapabilityMapper";

    /**
     * 查找单选对话框
     *
     * @param dialogBuilderList 所有的对话框构建
     * @return 单选对话框构建
     */
    public static DialogBuilder findSingleChoiceDialog(List<DialogBuilder> dialogBuilderList) {
        // A null or empty list gives null, so callers must handle a missing dialog.
        if (ListUtil.isEmpty(dialogBuilderList)) {
            LogUtil.logWarn(TAG, "findSingleChoiceDialog: dialogBuilder list is null.");
            return null;
        }

        // Only the first single-choice dialog is used; any later ones are ignored.
        DialogBuilder dialogBuilder = dialogBuilderList.stream()
                .filter(item -> isSingleChoice(item))
                .findFirst()
                .orElse(null);
        if (dialogBuilder == null) {
            LogUtil.logDebug(TAG, "findSingleChoiceDialog: dialogBuilder is null");
            return null;
        }

        return dialogBuilder;
    }

    /**
     * 查找日历类型的单选对话框
     *
     * @param dialogBuilderList 所有的对话框构建
     * @return 日历单选对话框构建
     */
    public static DialogBuilder findCalendarChoiceDialog(List<DialogBuilder> dialogBuilderList) {
        if (ListUtil.isEmpty(dialogBuilderList)) {
            LogUtil.logWarn(TAG, "findSingleChoiceDialog: dialogBuilder list is null.");
            return null;
        }

        // Narrower than findSingleChoiceDialog: the dialog must also carry input info whose sub
        // type is CalendarValue.
        DialogBuilder dialogBuilder = dialogBuilderList.stream()
                .filter(item -> isCalendarSingleChoice(item))
                .findFirst()
                .orElse(null);
        if (dialogBuilder == null) {
            LogUtil.logDebug(TAG, "findSingleChoiceDialog: dialogBuilder is null");
            return null;
        }

        return dialogBuilder;
    }

    /**
     * 创建语音消息项
     * @param outputJson 输出json
     * @param type       类型
     * @return 手机能力项信息
     */
    public static SystemCapabilityItemInfo buildVoiceItemInfo(JsonObject outputJson, String type) {
        // The stored speak value, together with speakV2 and isYoyo, decides which timbre label the
        // voice dialog shows.
        RemindVoiceInputInfo inputInfo = RemindVoiceInputInfo.newInstance(outputJson);
        String streamType = inputInfo.getSpeak();

        //（2）语音详情内容和命令词
        DialogBuilder voiceDialog = new DialogBuilder();
        DialogInputInfo inputInfo1 = SceneUtil.getVoiceInputInfo(type);
        voiceDialog.setInputInfo(inputInfo1);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", "0".equals(streamType));
        // This default label stays only when speakV2 is set, isYoyo is false and synthesis is
        // unsupported; every other case replaces it below.
        int type1 = R.string.scene_add_action_item_remind_broadcast_set_timbre_girl;
        if (!TextUtils.isEmpty(inputInfo.getSpeakV2()) && !inputInfo.isYoyo()) {
            if (SceneUtil.isSupportSynthesis()) {
                type1 = SceneUtil.getNotByYoyoVoiceString(inputInfo.getSpeakV2());
            }

        } else {
            type1 = SceneUtil.getByYoyoVoiceString(streamType);
        }
        // The editText output type is what lets the readers below find this dialog as the timbre
        // dialog.
        voiceDialog.setOutputInfo(
            DialogOutputInfo.Builder.create()
                .outputType("editText")
                .output(outputJson)
                .content(type1)
                .build());

        // The content list and order come from the stored JSON and are handed to
        // NotificationResultHandler together with the voice dialog.
        return NotificationResultHandler.createTtsMessageItem(inputInfo.getContentList(), inputInfo.getOrder(),
                voiceDialog);
    }

    /**
     * 创建应用页面项
     */
    public static SystemCapabilityItemInfo createOpenAppPageItem(ISystemCapabilityItemMapper mapper,
                                                                 JsonObject dtoJson,
                                                                 String title) {
        // Starts from the mapper's own item, then overwrites title, type, label, UI type and
        // dialogs, so any dialogs the mapper produced are replaced by this single detail dialog.
        SystemCapabilityItemInfo result = mapper.mapping();
        DialogBuilder detailDialog = new DialogBuilder();
        detailDialog.setInputInfo(
            DialogInputInfo.Builder.create().inputType("open_app_page").build());
        detailDialog.setOutputInfo(
            DialogOutputInfo.Builder.create()
                .content(title)
                .output(dtoJson)
                .outputType("text")
                .build());
        result.setTitle(title);
        result.setType("DeepLink");
        result.setLabelResId(R.string.scene_new_condition_system_app_open);
        result.setUiType("radio");
        result.setDialogBuilderList(Collections.singletonList(detailDialog));
        return result;
    }

    /**
     * 映射手机能力项信息
     *
     * @param dtoJson    dto json
     * @param itemMapper 项映射器
     * @param title      标题
     * @return 手机能力项信息
     */
    public static SystemCapabilityItemInfo buildItemInfo(ISystemCapabilityItemMapper itemMapper,
                                                         JsonObject dtoJson, String title) {
        // With no mapper, the item is just the title shown as text.
        if (itemMapper == null) {
            LogUtil.logWarn(TAG, "mapping: unknown type");
            return buildTextItemInfo(title);
        }

        // TtsMessage and OpenAppPage bypass the contract mapping below and get fully custom items.
        if ("TtsMessage".equals(itemMapper.getType())) {
            return buildVoiceItemInfo(dtoJson, itemMapper.getType());
        }
        if (StringUtil.isSameString(itemMapper.getName(), "OpenAppPage")) {
            return createOpenAppPageItem(itemMapper, dtoJson, title);
        }

        SystemCapabilityItemInfo result = itemMapper.mapping();
        List<DialogBuilder> dialogBuilderList = new ArrayList<>();
        // Copied into a mutable list because dialogs are inserted at positions 0 and 1 below.
        dialogBuilderList.addAll(result.getDialogBuilderList());

        if (SceneUtil.isSupportSynthesis()) {
            if ("TtsBattery".equals(itemMapper.getType())
                || "TtsCurrentTime".equals(itemMapper.getType())
                || "TtsCountdown".equals(itemMapper.getType())
                || "TtsCalendar".equals(itemMapper.getType())
                || "TtsWeather".equals(itemMapper.getType())) {
                // For these Tts types on devices that support synthesis, a broadcast label dialog
                // and a voice dialog go in front. The voice dialog then sits at index 1 and, since
                // the label dialog has no editText output, it is the first editText dialog the
                // readers find.
                if (createVoiceDialog(dtoJson, itemMapper.getType()) != null) {
                    dialogBuilderList.add(0, createBroadcastUseDialog());
                    dialogBuilderList.add(1, createVoiceDialog(dtoJson, itemMapper.getType()));
                }
            }
        }
        // Dialogs with a real input type, or with an editText or missing output, get their output
        // filled from the DTO by their contract; the others keep what the mapper set.
        dialogBuilderList.stream()
                .filter(dialogBuilder -> needsMapping(dialogBuilder))
                .forEach(dialogBuilder -> applyContractOutput(dtoJson, title, dialogBuilder));
        result.setDialogBuilderList(dialogBuilderList);
        return result;
    }

    /**
     * 判断对话框是否需要通过映射契约填充输出信息
     */
    public static boolean needsMapping(DialogBuilder dialogBuilder) {
        // True when input info exists with a type other than unknown, or when the output is
        // missing or editText. Example: the broadcast label dialog has no input info and no output
        // type set, so it is skipped.
        DialogInputInfo inputInfo = dialogBuilder.getInputInfo();
        DialogOutputInfo outputInfo = dialogBuilder.getOutputInfo();
        boolean isOutputTypeNeedMapping =
            outputInfo == null
                || "editText".equals(outputInfo.getOutputType());
        return (inputInfo != null && !"unknown".equals(inputInfo.getInputType()))
            || isOutputTypeNeedMapping;
    }

    /**
     * Replaces the dialog's output with the one its input-type contract derives from the DTO JSON.
     * Nothing changes when no contract matches or when the contract returns null. For app service
     * contracts, an empty content text falls back to the item title. The input type is read
     * without a null check, so the dialog is expected to carry input info.
     */
    public static void applyContractOutput(JsonObject dtoJson, String title, DialogBuilder dialogBuilder) {
        DialogInputInfo inputInfo = dialogBuilder.getInputInfo();
        PanelMapperContract mapperContract = MapperContractFactory.getContract(inputInfo.getInputType());
        if (mapperContract == null) {
            LogUtil.logWarn(TAG, "mapping: mapper contract is null");
            return;
        }

        DialogOutputInfo outputInfo = mapperContract.dtoToVo(inputInfo, dtoJson);
        if (outputInfo != null) {
            if (mapperContract instanceof AppServiceMapperContract && (outputInfo.getContent() == null
                || TextUtils.isEmpty(outputInfo.getContent().getText()))) {
                outputInfo.setContent(new TextWrapper(title));
            }
            dialogBuilder.setOutputInfo(outputInfo);
        }
    }

    /**
     * 转换类型
     *
     * @param actualEventType   实际事件类型
     * @param dialogBuilderList 所有的对话框构建
     * @return 事件类型
     */
    public static String convertDtoType(String actualEventType,
                                        List<DialogBuilder> dialogBuilderList,
                                        ISceneServiceType[] allTypes) {
        // 只有一个单选控件，概率很大
        DialogBuilder outInfo = findSingleChoiceDialog(dialogBuilderList);
        // With no single-choice dialog there is no selection to convert, so the event type is
        // returned as it came.
        if (outInfo == null) {
            LogUtil.logWarn(TAG, "convertDtoType: outputInfo is null");
            return actualEventType;
        }
        // TtsCalendar items read their selection from the calendar-specific single-choice dialog
        // instead of the first one.
        if(TextUtils.equals("TtsCalendar",actualEventType)){
            outInfo =findCalendarChoiceDialog(dialogBuilderList);
        }
        // 转换类型
        return SceneServiceTypeMapper.voToDto(actualEventType, outInfo, allTypes);
    }

    /**
     * 映射为vo对象
     */
    public static SystemCapabilityItemInfo buildTextItemInfo(String title) {
        // Fallback item: a bare title and one text dialog showing it, with no type set.
        SystemCapabilityItemInfo result = new SystemCapabilityItemInfo();
        result.setTitle(title);
        DialogBuilder detailDialog = new DialogBuilder();
        detailDialog.setOutputInfo(DialogOutputInfo.Builder
                .create()
                .outputType("text")
                .content(title)
                .build());
        result.setDialogBuilderList(Collections.singletonList(detailDialog));
        return result;
    }

    /**
     * 查找手机能力项映射器
     *
     * @param actualEventType 实际事件类型
     * @param itemMapperList  项映射器列表
     * @param allTypes        所有场景服务类型
     * @return 项映射器
     */
    @Nullable
    public static ISystemCapabilityItemMapper findItemMapper(String actualEventType,
                                                             ISystemCapabilityItemMapper[] itemMapperList,
                                                             ISceneServiceType[] allTypes) {
        // The event id is first lifted to its view type; unknown ids stay as they are and can
        // still match a mapper whose type is the raw id.
        String voTyp = SceneServiceTypeMapper.dtoToVo(actualEventType, allTypes);
        LogUtil.logDebug(TAG, "dtoToVo: " + "eventId#" + actualEventType
                + ", voType#" + voTyp);

        List<ISystemCapabilityItemMapper> mapperList = Arrays.stream(itemMapperList)
                .filter(item -> matchesMapperType(voTyp, item))
                .collect(Collectors.toList());

        ISystemCapabilityItemMapper mapper = null;
        // A single mapper for the view type is used directly. When several share it, the event's
        // position within its group picks among them, so the mapper array order must follow the
        // group's getTypes order. Example: group types {A, B}, two mappers of that view type and
        // event B give index 1, the second mapper.
        if (mapperList.size() == 1) {
            mapper = mapperList.get(0);
        } else if (mapperList.size() > 1) {
            int index = SceneServiceTypeMapper.findTypeIndex(voTyp, actualEventType, allTypes);
            if (index < 0 || index >= mapperList.size()) {
                LogUtil.logWarn(TAG, "findItemMapper: invalid index = " + index);
            } else {
                mapper = mapperList.get(index);
            }
        }

        if (mapper == null) {
            LogUtil.logDebug(TAG, "findItemMapper: not support type#" + voTyp);
        }
        return mapper;
    }

    /**
     * 匹配项映射器类型
     *
     * @param type       类型
     * @param itemMapper 项映射器
     * @return true表示匹配，false表示不匹配
     */
    public static boolean matchesMapperType(String type, ISystemCapabilityItemMapper itemMapper) {
        return Objects.equals(itemMapper.getType(), type);
    }

    /**
     * 从dto数据中解析出speak字段
     *
     * @param systemResultDto dto数据
     * @return speak字段
     */
    @NonNull
    public static RemindVoiceInputInfo extractRemindVoiceInfo(List<DialogBuilder> systemResultDto) {
        // Reads voice settings back from editText dialogs. The first one, when its content carries
        // resource ids, gives the timbre; the others are parsed as CustomMessageNetBean for order
        // and content list.
        List<DialogBuilder> editTextDialist = systemResultDto.stream()
            .filter(dialogBuilder -> SystemCapabilityMapper.isEditTextDialog(dialogBuilder))
            .collect(Collectors.toList());
        RemindVoiceInputInfo remindVoiceInputInfo = new RemindVoiceInputInfo();
        if (ListUtil.isNotEmpty(editTextDialist)) {
            for (int i = 0; i < editTextDialist.size(); i++) {
                DialogBuilder outputDialogBuilder = editTextDialist.get(i);
                DialogOutputInfo outputInfo = outputDialogBuilder.getOutputInfo();
                // Each editText dialog is expected to have content with a resource id array.
                int[] arrays = outputInfo.getContent().getResIdArray();
                if (i == 0 && arrays.length > 0) {
                    applyTimbreResId(arrays, remindVoiceInputInfo);
                } else {
                    CustomMessageNetBean customMessageNetBean =
                        GsonUtil.gsonToBean(outputInfo.getOutput(), CustomMessageNetBean.class);
                    if (customMessageNetBean != null) {
                        // The first send type found becomes the order and is kept. The content
                        // list is overwritten each time, so the last parsed dialog's messages win.
                        if (StringUtil.isNullOrEmpty(remindVoiceInputInfo.getOrder())) {
                            remindVoiceInputInfo.setOrder(customMessageNetBean.sendType);
                        }
                        remindVoiceInputInfo.setContentList(customMessageNetBean.messageList);
                    }
                }
            }
        }
        return remindVoiceInputInfo;
    }

    /**
     * 构建EditText相关的json
     */
    public static JsonObject buildEditTextJson(List<DialogBuilder> dialogSystemBuilderList) {
        // Builds the editText part of the DTO. Timbre fields come from the first editText dialog;
        // then, for each later editText dialog, the contract outputs of the whole list are merged
        // in, minus the speak keys.
        JsonObject editTextJson = new JsonObject();
        RemindVoiceInputInfo remindVoiceInputInfo = new RemindVoiceInputInfo();
        List<DialogBuilder> editTextList = dialogSystemBuilderList.stream()
                .filter(dialogBuilder -> SystemCapabilityMapper.hasEditTextOutput(dialogBuilder))
                .collect(Collectors.toList());
        if (ListUtil.isNotEmpty(editTextList)) {
            for (int i = 0; i < editTextList.size(); i++) {
                DialogBuilder outputDialogBuilder = editTextList.get(i);
                DialogOutputInfo outputInfo = outputDialogBuilder.getOutputInfo();
                int[] arrays = outputInfo.getContent().getResIdArray();
                if (i == 0 && arrays.length > 0) {
                    applyTimbreResId(arrays, remindVoiceInputInfo);
                    JsonObject voiceJson = GsonUtil.objectToJsonObject(remindVoiceInputInfo);
                    if (voiceJson != null) {
                        voiceJson.entrySet()
                                .forEach(entry -> addEntry(editTextJson, entry));
                    }
                } else {
                    // Re-collects every dialog with input info, not only this one. JsonObject.add
                    // replaces entries by key, so repeating it for several later editText dialogs
                    // yields the same keys.
                    JsonObject preciseTimeJson = collectContractJson(dialogSystemBuilderList);
                    if (preciseTimeJson != null) {
                        preciseTimeJson.entrySet()
                                .forEach(entry -> appendEntryUnlessSpeakKey(editTextJson, entry));
                    }
                }
            }
        }
        return editTextJson;
    }

    public static void addEntry(JsonObject editTextJson, Map.Entry<String, JsonElement> entry) {
        editTextJson.add(entry.getKey(), entry.getValue());
    }

    @NonNull
    public static JsonObject collectContractJson(List<DialogBuilder> dialogSystemBuilderList) {
        // Merges the voToDto output of every dialog with input info into one object. Later dialogs
        // overwrite earlier ones on equal keys, and dialogs with no contract or null output add
        // nothing.
        JsonObject contractJson = new JsonObject();
        dialogSystemBuilderList.stream()
                .filter(dialogBuilder -> hasInputInfo(dialogBuilder))
                .map(dialogBuilder -> resolveContractJson(dialogBuilder))
                .forEach(objValue -> appendAllEntries(contractJson, objValue));
        return contractJson;
    }

    public static boolean hasInputInfo(DialogBuilder dialogBuilder) {
        return dialogBuilder != null && dialogBuilder.getInputInfo() != null;
    }

    /**
     * Null signals no contract or no output, and appendAllEntries skips it.
     */
    public static JsonObject resolveContractJson(DialogBuilder dialogBuilder) {
        PanelMapperContract mapperContract =
                MapperContractFactory.getContract(dialogBuilder.getInputInfo().getInputType());
        if (mapperContract == null) {
            LogUtil.logWarn(TAG, "accept: mapperContract is null");
            return null;
        }

        JsonObject dto = mapperContract.voToDto(dialogBuilder);
        if (dto == null) {
            LogUtil.logWarn(TAG, "accept: output json is null");
        }
        return dto;
    }

    public static void appendAllEntries(JsonObject dtoJson, JsonObject contractJson) {
        if (contractJson == null) {
            return;
        }
        contractJson.entrySet()
                .forEach(entry -> appendContractEntry(dtoJson, entry));
    }

    public static void appendContractEntry(JsonObject dtoJson, Map.Entry<String, JsonElement> objEntry) {
        dtoJson.add(objEntry.getKey(), objEntry.getValue());
    }

    /**
     * 判断当前对象中的对话框构造是否为editText弹窗
     */
    public static boolean isEditTextDialog(DialogBuilder dialogBuilder) {
        return dialogBuilder != null
            && dialogBuilder.getOutputInfo() != null
            && "editText".equals(
            dialogBuilder.getOutputInfo().getOutputType());
    }

    /**
     * The input type is read from the builder itself, but the sub type comes from its input info.
     */
    public static boolean isCalendarSingleChoice(DialogBuilder dialogBuilder) {
        return dialogBuilder != null
                && "singleChoice".equals(dialogBuilder.getInputType())
                && dialogBuilder.getInputInfo() != null
                && "CalendarValue".equals(dialogBuilder.getInputInfo().getSubType());
    }
    public static boolean isSingleChoice(DialogBuilder dialogBuilder) {
        return dialogBuilder != null
            && "singleChoice".equals(dialogBuilder.getInputType());
    }

    /**
     * Same test as isEditTextDialog and isEditTextOutput: a non-null output whose type is
     * editText.
     */
    public static boolean hasEditTextOutput(DialogBuilder dialogBuilder) {
        return dialogBuilder != null
            && dialogBuilder.getOutputInfo() != null
            && "editText".equals(
            dialogBuilder.getOutputInfo().getOutputType());
    }

    public static boolean isEditTextOutput(DialogBuilder dialogBuilder) {
        return dialogBuilder != null
            && dialogBuilder.getOutputInfo() != null
            && "editText".equals(
            dialogBuilder.getOutputInfo().getOutputType());
    }

    public static void appendEntryUnlessSpeakKey(JsonObject editTextJson,
                                                  Map.Entry<String, JsonElement> entry) {
        // Drops the three voice keys so entries from other dialogs cannot replace timbre fields
        // already in the target.
        if (!(entry.getKey().equals("speak") || entry.getKey().equals("speakV2")
            || entry.getKey().equals("isYoyo"))) {
            appendEntry(editTextJson, entry);
        }
    }

    public static void appendEntry(JsonObject editTextJson,
                                    Map.Entry<String, JsonElement> entry) {
        editTextJson.add(entry.getKey(), entry.getValue());
    }

    public static boolean isNotSpeakKey(Map.Entry<String, JsonElement> entry) {
        return !(entry.getKey().equals("speak") || entry.getKey().equals("speakV2")
            || entry.getKey().equals("isYoyo"));
    }

    public static void appendPanelEntry(JsonObject panelJson, Map.Entry<String, JsonElement> entry) {
        panelJson.add(entry.getKey(), entry.getValue());
    }

    /**
     * 手机能力窗口数据解析出来的json中拼装speak相关内容
     *
     * @param systemResultDto 手机能力解析数据
     * @return 手机能力json
     */
    public static JsonObject buildRemindVoiceJson(List<DialogBuilder> systemResultDto
        ) {
        // Same two-phase read as buildEditTextJson, but each later editText dialog adds only its
        // own contract output, and the result is normalised through RemindVoiceInputInfo.
        JsonObject voiceJson = new JsonObject();
        RemindVoiceInputInfo remindVoiceInputInfo = new RemindVoiceInputInfo();
        List<DialogBuilder> dialogSystemBuilderList = systemResultDto.stream()
            .filter(dialogBuilder -> SystemCapabilityMapper.isEditTextOutput(dialogBuilder))
            .collect(Collectors.toList());
        if (ListUtil.isNotEmpty(dialogSystemBuilderList)) {
            for (int i = 0; i < dialogSystemBuilderList.size(); i++) {
                DialogBuilder dialogBuilder = dialogSystemBuilderList.get(i);

                DialogOutputInfo dialogOutputInfo = dialogBuilder.getOutputInfo();
                int[] arrays = dialogOutputInfo.getContent().getResIdArray();
                if (i == 0 && arrays.length > 0) {
                    applyTimbreResId(arrays, remindVoiceInputInfo);
                    JsonObject voiceObject = GsonUtil.objectToJsonObject(remindVoiceInputInfo);
                    if (voiceObject != null) {
                        voiceObject.entrySet().forEach(entry -> appendEntry(voiceJson, entry));
                    }
                } else {
                    if (dialogBuilder.getInputInfo() != null) {
                        PanelMapperContract mapperContract = MapperContractFactory.getContract(
                            dialogBuilder.getInputInfo().getInputType());
                        if (mapperContract == null) {
                            LogUtil.logWarn(TAG, "accept: mapperContract is null");
                            // A missing contract aborts the whole build with null, while a null
                            // contract output only skips that one dialog.
                            return null;
                        }

                        JsonObject outputJson = mapperContract.voToDto(dialogBuilder);
                        if (outputJson == null) {
                            LogUtil.logWarn(TAG, "accept: output json is null");
                            continue;
                        }
                        //过滤SPEAK和SPEAK_V2和yoyo
                        outputJson.entrySet()
                                .stream()
                                .filter(entry -> isNotSpeakKey(entry))
                                .forEach(entry -> appendPanelEntry(voiceJson, entry));
                    }
                }
            }
        }

        // Round-trips through RemindVoiceInputInfo; a non-empty speakV2 forces isYoyo to false so
        // the two fields agree.
        RemindVoiceInputInfo remindVoiceInputInfo1 = RemindVoiceInputInfo.newInstance(voiceJson);
        if(!TextUtils.isEmpty(remindVoiceInputInfo1.getSpeakV2())){
            remindVoiceInputInfo1.setYoyo(false);
        }
        JsonObject resultVoiceJson = GsonUtil.objectToJsonObject(remindVoiceInputInfo1);
        return resultVoiceJson;
    }

    public static DialogBuilder createBroadcastUseDialog() {
        DialogBuilder useImmediatelyVoiceDialog = new DialogBuilder();
        // Label-only dialog with no input info and no output type, so needsMapping leaves it
        // alone.
        DialogOutputInfo outputInfo1 =
            DialogOutputInfo.Builder.create()
                .content(R.string.scene_add_action_item_remind_broadcast_use)
                .build();
        useImmediatelyVoiceDialog.setOutputInfo(outputInfo1);
        return useImmediatelyVoiceDialog;
    }

    @NonNull
    public static DialogBuilder createVoiceDialog(JsonObject outputJson, String type) {
        RemindVoiceInputInfo inputInfo = RemindVoiceInputInfo.newInstance(outputJson);
        if(inputInfo==null){
            inputInfo = new RemindVoiceInputInfo();
        }
        JsonObject jsonObject =new JsonObject();
        // With no stored voice at all, the defaults are speak "0" and isYoyo true, and value 0
        // goes into the dialog output; otherwise the output JSON stays empty.
        if(TextUtils.isEmpty(inputInfo.getSpeak())&& TextUtils.isEmpty(inputInfo.getSpeakV2())){
            inputInfo.setSpeak("0");
            inputInfo.setYoyo(true);
            jsonObject.addProperty("value",0);
        }
        DialogBuilder voiceDialog = new DialogBuilder();
        DialogInputInfo inputInfo2 = SceneUtil.getVoiceInputInfo(type);
        voiceDialog.setInputInfo(inputInfo2);

        // isYoyo decides which lookup gives the timbre label: by speak when true, by speakV2
        // otherwise.
        int type2 = inputInfo.isYoyo()
            ? SceneUtil.getByYoyoVoiceString(inputInfo.getSpeak())
            : SceneUtil.getNotByYoyoVoiceString(inputInfo.getSpeakV2());
        voiceDialog.setOutputInfo(DialogOutputInfo.Builder.create().outputType("editText")
            .output(jsonObject)
            .content(type2).build());
        return voiceDialog;
    }

    /**
     * Turns the first resource id of the timbre dialog's content into voice fields by comparing it
     * with known timbre strings, which sets isYoyo and a speak code. Timbres with isYoyo true
     * store the code in speak; the others store it in speakV2 and reset speak to "0". An id that
     * matches none leaves isYoyo as it was and uses code "0". Example:
     * speaker_voice_young_male_voice gives isYoyo false, speakV2 "102" and speak "0".
     */
    public static void applyTimbreResId(int[] arrays, RemindVoiceInputInfo remindVoiceInputInfo) {
        String speak = "0";
        String resId = arrays[0] + "";
        if (resId.equals(R.string.scene_add_action_item_remind_broadcast_set_timbre_girl + "")) {
            speak = "0";
            remindVoiceInputInfo.setYoyo(true);
        } else if (resId.equals(
            R.string.scene_add_action_item_remind_broadcast_set_timbre_girlish + "")) {
            speak = "1";
            remindVoiceInputInfo.setYoyo(true);
        } else if (resId.equals(
            R.string.scene_add_action_item_remind_broadcast_set_timbre_male + "")) {
            speak = "2";
            remindVoiceInputInfo.setYoyo(true);
        } else if (resId.equals(R.string.speaker_voice_green_girl + "")) {
            speak = "0";
            remindVoiceInputInfo.setYoyo(false);
        } else if (resId.equals(R.string.speaker_voice_tits_girl + "")) {
            speak = "107";
            remindVoiceInputInfo.setYoyo(false);
        } else if (resId.equals(R.string.speaker_voice_intellectual_female_voice + "")) {
            speak = "103";
            remindVoiceInputInfo.setYoyo(false);
        } else if (resId.equals(R.string.speaker_voice_young_male_voice + "")) {
            speak = "102";
            remindVoiceInputInfo.setYoyo(false);
        } else if (resId.equals(R.string.speaker_voice_milky_tone_boy + "")) {
            speak = "108";
            remindVoiceInputInfo.setYoyo(false);
        }
        if (remindVoiceInputInfo.isYoyo()) {
            remindVoiceInputInfo.setSpeak(speak);
        } else {
            remindVoiceInputInfo.setSpeakV2(speak);
            remindVoiceInputInfo.setSpeak("0");
        }
    }
}
