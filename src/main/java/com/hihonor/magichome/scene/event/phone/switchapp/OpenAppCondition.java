/*
 * Model for opening an app, with event id OpenApp. It counts as unedited while the app title
 * derived from its parameter still equals the localized placeholder. Its format joins the event's
 * condition name with the caller's text.
 */
package com.hihonor.magichome.scene.event.phone.switchapp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class OpenAppCondition extends PhoneConditionBO {
    public OpenAppCondition() {
        setEventId("OpenApp");
    }

    @Override
    public boolean hasUnEdited() {
        // The placeholder is fetched through the library-wide context, since the method takes
        // none.
        String title = LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_new_condition_time_app_designate);
        // The app title is derived from the stored parameter.
        String appTitle = SceneUtil.getAppInfoParam(getParam(), false);
        // True only on an exact match with the placeholder. The placeholder is never null, so a
        // null title returns false.
        return TextUtils.equals(appTitle, title);
    }

    @Override
    public void updateConditionFormat(Context context, String paramName) {
        super.updateConditionFormat(context, paramName);
        // The condition name for the current id is prefixed to the caller's text. For OpenApp that
        // is the name for OpenApp followed by the shown text.
        setConditionFormat(SingleChoiceType.getConditionName(getEventId())+paramName);
        hasUnEdited();
    }
}
