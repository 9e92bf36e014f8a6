/*
 * Turns what the notification editing screen returns into a scene capability serialized into an
 * intent. prepareIntent reads the message list, send order, target and an optional voice dialog
 * from the result. With a voice dialog it builds a "TtsMessage" item; otherwise it builds a
 * NotificationCapability. Both paths take their ordered dialog steps from buildDialogBuilders,
 * whose editable steps each carry the message settings as JSON. buildIntent opens the editing
 * activity, and this handler supplies no fragment.
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.action.push.CustomMessageNetBean;
import com.hihonor.magichome.scene.action.push.NotificationCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.activity.AddActionNotificationActivity;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送通知
 *
 */
public class NotificationResultHandler implements ActivityResultHandler {
    private static final String TAG = "NotificationResultHandler";

    /**
     * 创建播报消息的能力项
     *
     * @param messageList 消息列表
     * @param sendType 发送类型（随机或顺序）
     * @param dialogBuilder 语音对话框，可为空
     * @return 返回 SystemCapabilityItemInfo 对象
     */
    @SuppressLint({})
    public static SystemCapabilityItemInfo createTtsMessageItem(
            List<String> messageList, @Nullable String sendType, DialogBuilder dialogBuilder) {
        // When a voice dialog is given, a fixed explanatory text step and then that dialog come
        // first, ahead of all message steps.
        List<DialogBuilder> dialogBuilders = new ArrayList<>();
        if (dialogBuilder != null) { // 添加play recording
            DialogBuilder builder = new DialogBuilder();
            builder.setOutputInfo(DialogOutputInfo.Builder.create().
                    content(R.string.scene_add_action_item_remind_broadcast_use).
                    build());
            dialogBuilders.add(builder);
            dialogBuilders.add(dialogBuilder);
        }
        // Passes an empty send target and isVoice true, so the message steps use the
        // broadcast-voice wording instead of the notification wording.
        dialogBuilders.addAll(buildDialogBuilders(messageList, sendType, "", true));
        SystemCapabilityItemInfo itemInfo = new SystemCapabilityItemInfo();
        itemInfo.setType("TtsMessage");
        itemInfo.setLabelResId(R.string.scene_add_action_item_remind_broadcast_recording);
        itemInfo.setTitle("播放录音");
        itemInfo.setUiType("multiStepNew");
        itemInfo.setDialogBuilderList(dialogBuilders);
        return itemInfo;
    }

    /**
     * Wraps the non-voice step list (isVoice false) in a NotificationCapability; sendType and
     * sendTarget follow the same null handling as in buildDialogBuilders.
     */
    public static NotificationCapability createNotificationCapability(List<String> messageList,
            @Nullable String sendType, @Nullable String sendTarget) {
        NotificationCapability notificationCapability = new NotificationCapability();
        List<DialogBuilder> dialogBuilderList = buildDialogBuilders(messageList, sendType, sendTarget, false);
        notificationCapability.setDialogBuilderList(dialogBuilderList);
        return notificationCapability;
    }

    /**
     * 构建对话框列表
     *
     * @param messageList 消息列表
     * @param sendType 发送类型（随机或顺序）
     * @param sendTarget 发送目标
     * @param isVoice 是否为语音播报
     * @return 返回 DialogBuilder 列表
     */
    public static List<DialogBuilder> buildDialogBuilders(List<String> messageList, String sendType, String sendTarget,
            boolean isVoice) {
        // Precondition: messageList must be non-null and non-empty, since its size is read and a
        // single-entry list is read at index 0. The application context resolves the string
        // resources used as step text.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        String label;
        CustomMessageNetBean messageNetBean = new CustomMessageNetBean();
        // A null or empty sendType is stored as "sequence". This one bean is serialized into every
        // editable step below, so each step carries the full list, order and target.
        messageNetBean.sendType = StringUtil.isNullOrEmpty(sendType) ?
                "sequence" : sendType;
        messageNetBean.sendTarget = sendTarget;
        messageNetBean.messageList = messageList;
        List<DialogBuilder> dialogBuilders = new ArrayList<>();
        // Several messages get an editable order step (sequence or random wording) and a fixed
        // text step. The final editable step is then labeled with a generic custom-content string
        // rather than with a message.
        if (messageList.size() > 1) {
            label = context.getString(R.string.scene_add_custom_content);
            // 输入拼接的自定义消息
            DialogBuilder inputBuilder = new DialogBuilder();
            inputBuilder.setInputInfo(DialogInputInfo.Builder.create()
                    .inputType("editText")
                    .build());
            inputBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
                    .outputType("editText")
                    .content(StringUtil.getLocalizedString(context,
                            "sequence".equals(sendType)
                                    ? R.string.scene_add_action_item_remind_notice_order_item
                                    : R.string.scene_add_action_item_remind_notice_random_item))
                    .output(GsonUtil.objectToJsonObject(messageNetBean))
                    .build());
            dialogBuilders.add(inputBuilder);

            DialogBuilder showText = new DialogBuilder();
            showText.setOutputInfo(DialogOutputInfo.Builder.create()
                    .content(isVoice ? R.string.scene_add_action_item_remind_broadcast_voice
                            : R.string.send_message_notification)
                    .build());
            dialogBuilders.add(showText);
        } else {
            // A single message becomes the label of the final editable step itself.
            label = messageList.get(0);
            DialogBuilder showText = new DialogBuilder();
            showText.setOutputInfo(DialogOutputInfo.Builder.create()
                    .content(isVoice ? R.string.scene_add_action_item_remind_broadcast_voice
                            : R.string.scene_add_action_system_send_msg)
                    .build());
            dialogBuilders.add(showText);
        }
        // Adds an editable target step only for a non-empty target. It uses the everyone wording
        // when the target equals "all" and the oneself wording for any other value.
        if (StringUtil.isNotEmpty(sendTarget)) {
            DialogBuilder targetInputBuilder = new DialogBuilder();
            targetInputBuilder.setInputInfo(DialogInputInfo.Builder.create()
                    .inputType("editText")
                    .build());
            targetInputBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
                    .outputType("editText")
                    .content(StringUtil.getLocalizedString(context,
                            "all".equals(sendTarget)
                                    ? R.string.scene_add_action_item_remind_notice_all
                                    : R.string.scene_add_action_item_remind_notice_inself))
                    .output(GsonUtil.objectToJsonObject(messageNetBean))
                    .build());
            dialogBuilders.add(targetInputBuilder);
        }
        // 输入拼接的自定义消息
        DialogBuilder inputBuilder = new DialogBuilder();
        inputBuilder.setInputInfo(DialogInputInfo.Builder.create()
                .inputType("editText")
                .build());
        inputBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(label)
                .output(GsonUtil.objectToJsonObject(messageNetBean))
                .build());
        dialogBuilders.add(inputBuilder);
        if (messageList.size() > 1) {
            DialogBuilder showText = new DialogBuilder();
            showText.setOutputInfo(DialogOutputInfo.Builder.create()
                    .content(R.string.scene_add_action_item_remind_notice_send_of)
                    .build());
            dialogBuilders.add(showText);
        }

        return dialogBuilders;
    }

    /**
     * Provides no fragment for this capability.
     */
    @Override
    public Fragment createFragment(Intent data) {
        return null;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        // Returns null, meaning no capability, when there is no data or the message list is
        // missing or empty. This also keeps buildDialogBuilders from reading index 0 of an empty
        // list.
        if (data == null) {
            return null;
        }
        ArrayList<String> messageList = IntentHelper.getStringArrayListSafe(data, "message content");
        if (ListUtil.isEmpty(messageList)) {
            LogUtil.logWarn(TAG, "handleResult: message is empty or null");
            return null;
        }
        String sendType = IntentHelper.getStringSafe(data, "message type");
        String sendTarget = IntentHelper.getStringSafe(data, "message target");
        String ttsMessage = IntentHelper.getStringSafe(data, "message voice");
        Intent intent = new Intent();
        // The literal text "null", in any letter case, counts as no voice dialog. In the voice
        // path the send target is not used and the item goes under "selected_capability_item".
        // Otherwise the capability goes under "scene_capability" with category "notification".
        if (StringUtil.isNotEmpty(ttsMessage) && !"null".equalsIgnoreCase(ttsMessage)) {
            DialogBuilder ttsMessageDialog = GsonUtil.fromJson5(ttsMessage, DialogBuilder.class);
            SystemCapabilityItemInfo capabilityItemInfo = createTtsMessageItem(messageList, sendType, ttsMessageDialog);
            intent.putExtra("selected_capability_item",
                    GsonUtil.toJson5(capabilityItemInfo));
        } else {
            NotificationCapability notificationCapability = createNotificationCapability(messageList, sendType, sendTarget);
            intent.putExtra("category", "notification");
            intent.putExtra("scene_capability", GsonUtil.toJson5(notificationCapability));
        }
        return intent;
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, Intent intent) {
        // Reports the item click with a fixed event id before building the editor intent. It
        // forwards the add-source string only when a referring intent exists.
        HAUtil.reportViewClickWithName("010002353", null, "itemClick");
        Intent result = new Intent(context, AddActionNotificationActivity.class);
        if (intent != null) {
            // 传递添加来源
            result.putExtra("add_notification_source",
                    IntentHelper.getStringSafe(intent, "add_notification_source"));
        }
        return result;
    }
}
