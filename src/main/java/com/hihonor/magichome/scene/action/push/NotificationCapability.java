/*
 * Describes the notification capability offered when building a scene and extracts the user's
 * choices from its dialog builders. The builder list is set from outside. getMessage, getSendType
 * and getSendTarget each parse a builder's output JSON into CustomMessageNetBean, then read the
 * message list, the send order or the target from it. convertDto passes the capability to the
 * "push" create-action mapper to build the request.
 */
package com.hihonor.magichome.scene.action.push;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;
import java.util.Optional;

@Keep
public class NotificationCapability extends ActionCapability {
    private static final String TAG = "NotificationCapability";
    /**
     * Dialog builders supplied by setDialogBuilderList. The getters below read from this list and
     * treat null or empty as no input.
     */
    private List<DialogBuilder> dialogBuilderList;

    public NotificationCapability() {
        setCapabilityType("push");
    }

    @Nullable
    private static CustomMessageNetBean getCustomMessageNetBean(DialogOutputInfo outputInfo) {
        if (outputInfo == null) {
            LogUtil.logWarn(TAG, "getCustomMessageNetBean: outputInfo is null");
            return null;
        }
        if (outputInfo.getOutput() == null) {
            LogUtil.logWarn(TAG, "getCustomMessageNetBean: output is null");
            return null;
        }
        CustomMessageNetBean messageBean = GsonUtil.gsonToBean(outputInfo.getOutput(), CustomMessageNetBean.class);
        if (messageBean == null) {
            LogUtil.logWarn(TAG, "getCustomMessageNetBean: parse bean failed.");
            return null;
        }
        return messageBean;
    }

    @Override
    public String getType() {
        return "notification";
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return getStatus();
    }

    @Override
    public String getAutoName() {
        return LibContext.getInstance().getAppInfo().getContext().getResources().getString(R.string.scene_add_action_system_send_msg_name);
    }

    @Override
    public String getFormat() {
        return "{" + LibContext.getInstance().getAppInfo().getContext().getResources().getString(R.string.scene_add_action_system_send_msg) + " @message|edit}";
    }

    @Override
    public int getExecutorFlag() {
        return 2;
    }

    /**
     * 消息文本内容
     *
     */
    public List<String> getMessage() {
        if (ArrayUtils.isEmptyCollection(dialogBuilderList)) {
            LogUtil.logWarn(TAG, "getMessage: empty dialog builder");
            return null;
        }
        // Keeps the builders whose output type is "editText" and takes the last of them. For
        // builders A (editText), B (other) and C (editText), it parses C. No match or a failed
        // parse gives null.
        return Optional.ofNullable(dialogBuilderList.stream()
                        .map(DialogBuilder::getOutputInfo)
                        .filter(outputInfo -> StringUtil.isSameString(outputInfo.getOutputType(), "editText"))
                        .reduce((b1, b2) -> b2).orElse(null))
                .map(NotificationCapability::getCustomMessageNetBean)
                .map(CustomMessageNetBean::getMessageList).orElse(null);
    }

    public void setDialogBuilderList(List<DialogBuilder> dialogBuilderList) {
        this.dialogBuilderList = dialogBuilderList;
    }

    @Override
    @NonNull
    public List<DialogBuilder> getDialogBuilderList() {
        return this.dialogBuilderList;
    }

    public String getSendType() {
        // With fewer than four builders, the order is not read from input and defaults to
        // "sequence". Otherwise the first builder's output supplies sendType, and a failed parse
        // gives null.
        if (ListUtil.isNotEmpty(dialogBuilderList) && dialogBuilderList.size() >= 4) {
            DialogOutputInfo sendTypeSelection = dialogBuilderList.get(0).getOutputInfo();
            CustomMessageNetBean messageBean = getCustomMessageNetBean(sendTypeSelection);
            if (messageBean == null) {
                LogUtil.logWarn(TAG, "getSendType: parse bean failed.");
                return null;
            }
            return messageBean.sendType;
        }
        return "sequence";
    }

    public String getSendTarget() {
        // Scans the builders in order. It returns the sendTarget of the first one that parses and
        // whose displayed text equals the localized "all" or "self" label. Both checks return the
        // same field, so either label ends the scan.
        if (ListUtil.isNotEmpty(dialogBuilderList)) {
            for (int i = 0; i < dialogBuilderList.size(); i++) {
                DialogOutputInfo sendTargetSelection = dialogBuilderList.get(i).getOutputInfo();
                CustomMessageNetBean messageBean = getCustomMessageNetBean(sendTargetSelection);
                if (messageBean == null) {
                    continue;
                }
                if (sendTargetSelection.getContent() != null) {
                    if (LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_add_action_item_remind_notice_all).equals(sendTargetSelection.getContent().getText())) {
                        return messageBean.sendTarget;
                    }
                    if (LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_add_action_item_remind_notice_inself).equals(sendTargetSelection.getContent().getText())) {
                        return messageBean.sendTarget;
                    }
                }
            }
        }
        // Returns an empty string when no builder matches or the list is null or empty.
        return "";
    }

    @Override
    public AbstractActionReq convertDto() {
        // Relies on a mapper being registered under "push".
        return SceneService.findCreateActionMapper("push")
                .voToDto(this);
    }

}
