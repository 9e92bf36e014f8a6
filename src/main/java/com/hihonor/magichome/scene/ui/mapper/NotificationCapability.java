/*
 * Action capability for sending a notification message. It reports the fixed type "notification",
 * the capability type "push" and executor flag 2, and it builds its display format from a
 * localized string plus an editable message placeholder. It reads the message text out of its
 * dialog builder list. convertDto hands this object to NotificationActionMapper, which calls
 * getMessage to fill the push request.
 */
package com.hihonor.magichome.scene.ui.mapper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractActionReq;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.action.NotificationActionMapper;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

@Keep
public class NotificationCapability extends ActionCapability {
    public static final String TAG = "NotificationCapability";

    public List<DialogBuilder> dialogBuilderList;

    public NotificationCapability() {
        setCapabilityType("push");
    }

    @Override
    public String getType() {
        return "notification";
    }

    @Override
    public String getFormat() {
        // The localized label and the editable message placeholder share one brace group, giving
        // "{<label> @message|edit}".
        return "{" + HonorApplication.getContext().getResources()
                .getString(R.string.scene_add_action_system_send_msg) + " @message|edit}";
    }

    public void setDialogBuilderList(List<DialogBuilder> dialogBuilderList) {
        this.dialogBuilderList = dialogBuilderList;
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        return dialogBuilderList;
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return getStatus();
    }

    @Override
    public int getExecutorFlag() {
        return 2;
    }

    @Override
    public String getAutoName() {
        return HonorApplication.getContext().getResources()
                .getString(R.string.scene_add_action_system_send_msg_name);
    }

    /**
     * The message lives in the second builder (index 1). A null list, a list with fewer than two
     * entries, or a second builder without output info all yield null. Otherwise the text is read
     * from the builder's content with a null argument.
     */
    public String getMessage() {
        if (dialogBuilderList == null) {
            LogUtil.d(TAG, "getMessage: dialogBuilder is null");
            return null;
        }
        if (dialogBuilderList.size() <= 1) {
            LogUtil.info(TAG, new String[]{"getMessage: size is last than 2"});
            return null;
        }
        DialogBuilder builder = dialogBuilderList.get(1);
        DialogOutputInfo info = builder.getOutputInfo();
        if (info == null) {
            LogUtil.info(TAG, new String[]{"getMessage: outputInfo is null"});
            return null;
        }
        return info.getContent().getText(null);
    }

    @Override
    public AbstractActionReq convertDto() {
        return new NotificationActionMapper().toRequest(this);
    }
}
