/*
 * Turns the result of the reminder-voice picker into a scene capability of the category fixed at
 * construction. createFragment and buildIntent both hand that category to the picker screen.
 * prepareIntent either passes the result through or reads the selected SystemCapabilityItemInfo
 * back from JSON. It then wraps that item as an action, condition or event capability and
 * serializes it under "scene_capability".
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.action.phone.base.SystemActionCapability;
import com.hihonor.magichome.scene.additionalCondition.phone.SystemConditionCapability;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityActivity;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilitySplitFragment;
import com.hihonor.magichome.scene.event.phone.base.SystemEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class RemindersVoiceResultHandler implements ActivityResultHandler {
    private static final String TAG = "RemindersVoiceResultHandler";

    /**
     * 可以是"action"、"condition"或"event"
     */
    @SceneCapabilityCategory
    public final String category;

    /**
     * @param category 可以是"action"、"condition"或"event"
     */
    public RemindersVoiceResultHandler(@SceneCapabilityCategory String category) {
        // The category is fixed for the handler's lifetime and decides both the picker's mode and
        // the wrapper built in prepareIntent.
        LogUtil.logDebug(TAG, "SystemCapabilityResultHandler: category = " + category);
        this.category = category;

    }

    @Override
    public Fragment createFragment(Intent data) {
        // The fragment learns which kind of capability to offer through the "capability_type"
        // argument.
        Fragment fragment = new RemindVoiceCapabilitySplitFragment();
        Bundle result = new Bundle();
        result.putString("capability_type", category);
        fragment.setArguments(result);
        return fragment;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        if (data == null) {
            LogUtil.logWarn(TAG, "handleResult: data is null");
            return null;
        }
        // When the boolean "add_notification_source" flag is true, the result is returned
        // unchanged and no item is parsed.
        boolean addType = IntentHelper.getBooleanSafe(data, "add_notification_source", false);
        if (addType) {
            return data;
        }
        // A missing or unparsable "selected_capability_item" JSON gives null, so nothing is added.
        SystemCapabilityItemInfo itemInfo = IntentHelper.getJsonBean(
                data, "selected_capability_item", SystemCapabilityItemInfo.class);
        if (itemInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: parse json fail.");
            return null;
        }
        // The category picks the wrapper class for "action", "condition" or "event", and all three
        // serialize the same item under "scene_capability". Any other value is logged and returns
        // null.
        if ("action".equals(category)) {
            SystemActionCapability capability = new SystemActionCapability();
            capability.setItemInfo(itemInfo);
            Intent intent = new Intent();
            intent.putExtra("scene_capability", GsonUtil.toJson5(capability));
            return intent;
        } else if ("condition".equals(category)) {
            SystemConditionCapability capability = new SystemConditionCapability();
            capability.setItemInfo(itemInfo);
            Intent intent = new Intent();
            intent.putExtra("scene_capability", GsonUtil.toJson5(capability));
            return intent;
        } else if ("event".equals(category)) {
            SystemEventCapability capability = new SystemEventCapability();
            capability.setItemInfo(itemInfo);
            Intent intent = new Intent();
            intent.putExtra("scene_capability", GsonUtil.toJson5(capability));
            return intent;
        }
        LogUtil.logDebug(TAG, "handleResult: unknown category#" + category);
        return null;
    }

    @Override
    public Intent buildIntent(Context context, Intent referData) {
        // Ignores referData; only the category shapes the activity intent.
        return RemindVoiceCapabilityActivity.createIntent(context, category);
    }
}
