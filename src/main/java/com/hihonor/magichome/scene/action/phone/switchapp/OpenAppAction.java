/*
 * Models the phone scene action that opens an app, with event ID "OpenApp". It counts as unedited
 * while its app text equals the localized placeholder. Its display format is the action name
 * followed by the given text.
 */
package com.hihonor.magichome.scene.action.phone.switchapp;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;

@Keep
public class OpenAppAction extends PhoneActionBO {

    public OpenAppAction() {
        setEventId("OpenApp");
    }

    @Override
    public boolean hasUnEdited() {
        // This method takes no context, so it uses the application context from LibContext. It
        // must use the same resource that render uses to colour the capsule.
        Context context =  LibContext.getInstance().getAppInfo().getContext();
        String noApp = StringUtil.getLocalizedString(context,
                R.string.scene_new_condition_time_app_designate);
        String appInfo = getParam();
        String appInfoContent = SceneUtil.getAppInfoParam(appInfo, true);
        if (appInfoContent.equals(noApp)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updateActionFormat(Context context, String actionFormat) {
        super.updateActionFormat(context, actionFormat);
        // The text passed from SwitchAppActionVH.render is the app text, so the stored format
        // reads action name then app.
        actionFormat = SingleChoiceType.getActionName(getEventId()) + actionFormat;
        setActionFormat(actionFormat);

        boolean unEditedAction = hasUnEdited();
    }
}
