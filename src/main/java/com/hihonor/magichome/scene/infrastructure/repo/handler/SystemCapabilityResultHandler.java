/*
 * Lets the user pick one system capability item and wraps it as an action, condition or event
 * capability, depending on the category this handler was built with. createFragment and
 * buildIntent both pass that category to the system capability picker. prepareIntent parses the
 * chosen item from "selected_capability_item" and serializes the matching wrapper under
 * "scene_capability".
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
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityActivity;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilitySplitFragment;
import com.hihonor.magichome.scene.event.phone.base.SystemEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public final class SystemCapabilityResultHandler implements ActivityResultHandler {

    private static final String TAG = "SystemCapability";

    @SceneCapabilityCategory
    public final String category;

    public SystemCapabilityResultHandler(@SceneCapabilityCategory String category) {
        LogUtil.logDebug(TAG, "SystemCapabilityResultHandler: category = " + category);
        this.category = category;
    }

    @Override
    public Fragment createFragment(Intent data) {
        Fragment fragment = new SystemCapabilitySplitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("capability_type", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        if (data == null) {
            LogUtil.logWarn(TAG, "handleResult: data is null");
            return null;
        }

        SystemCapabilityItemInfo itemInfo = IntentHelper.getJsonBean(data, "selected_capability_item", SystemCapabilityItemInfo.class);
        if (itemInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: parse json object fail");
            return null;
        }
        Intent sceneCapabilityIntent = null;
        // The equals call is made on the literal, so a null category falls through to the
        // unknown-category branch instead of throwing.
        if ("action".equals(category)) {
            SystemActionCapability systemActionCapability = new SystemActionCapability();
            systemActionCapability.setItemInfo(itemInfo);
            sceneCapabilityIntent = new Intent();
            sceneCapabilityIntent.putExtra("scene_capability"
                    , GsonUtil.toJson5(systemActionCapability));
        } else if ("condition".equals(category)) {
            SystemConditionCapability systemConditionCapability = new SystemConditionCapability();
            systemConditionCapability.setItemInfo(itemInfo);
            sceneCapabilityIntent = new Intent();
            sceneCapabilityIntent.putExtra("scene_capability"
                    , GsonUtil.toJson5(systemConditionCapability));
        } else if ("event".equals(category)) {
            SystemEventCapability systemEventCapability = new SystemEventCapability();
            systemEventCapability.setItemInfo(itemInfo);
            sceneCapabilityIntent = new Intent();
            sceneCapabilityIntent.putExtra("scene_capability"
                    , GsonUtil.toJson5(systemEventCapability));
        } else {
            LogUtil.logDebug(TAG, "handleResult: unknown category#" + category);
        }

        return sceneCapabilityIntent;
    }

    @Override
    public Intent buildIntent(Context context, Intent sourceIntent) {
        // Delegates to the activity's factory, passing the same category that createFragment puts
        // in its Bundle.
        return SystemCapabilityActivity.createIntent(context, category);
    }

}
