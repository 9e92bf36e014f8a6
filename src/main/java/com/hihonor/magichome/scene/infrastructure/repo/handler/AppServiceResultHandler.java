/*
 * Lets the user pick an app-service capability and converts the choice into a scene capability. A
 * launch goes through buildIntent or createFragment, which open the app-service picker activity or
 * split fragment for the handler's category. prepareIntent then reads the picked
 * SystemCapabilityItemInfo from the result. It wraps that item in an action or event capability,
 * serialized to JSON under "scene_capability".
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.action.phone.base.SystemActionCapability;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.app.AppServiceCapabilityActivity;
import com.hihonor.magichome.scene.createScene.ui.app.AppServiceCapabilitySplitFragment;
import com.hihonor.magichome.scene.event.phone.base.SystemEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class AppServiceResultHandler implements ActivityResultHandler {
    private static final String TAG = "AppServiceResultHandler";

    /// 场景能力分类
    @SceneCapabilityCategory
    public final String category;

    /**
     * The category decides which capability class prepareIntent builds: "action" or "event" are
     * handled, and any other value falls to the interface default.
     */
    public AppServiceResultHandler(String category) {
        LogUtil.logDebug(TAG, "AppServiceResultHandler: category = " + category);

        this.category = category;
    }

    @Override
    public Fragment createFragment(Intent intent) {
        AppServiceCapabilitySplitFragment fragment = new AppServiceCapabilitySplitFragment();
        Bundle args = new Bundle();
        // The fragment receives the category under "capability_type", while the activity path
        // passes it through AppServiceCapabilityActivity.newIntent.
        args.putString("capability_type", this.category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        if (data == null) {
            LogUtil.logWarn(TAG, "handleResult: data is null");
            return null;
        }

        // Reads the picked item as JSON from "selected_capability_item", and a null bean ends
        // processing with a null result.
        SystemCapabilityItemInfo itemInfo = IntentHelper.getJsonBean(
                data,
                "selected_capability_item",
                SystemCapabilityItemInfo.class
        );
        if (itemInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: parse json object fail.");
            return null;
        }

        // 转换为对应的场景能力对象
        Intent intent;
        // The literal comes first in equals, so a null category reaches the final else instead of
        // throwing.
        if ("action".equals(this.category)) {
            SystemActionCapability actionCapability = new SystemActionCapability();
            actionCapability.setItemInfo(itemInfo);

            intent = new Intent();
            String capabilityJson = GsonUtil.toJson5(actionCapability);
            intent.putExtra("scene_capability", capabilityJson);
            return intent;
        } else if ("event".equals(this.category)) {
            SystemEventCapability eventCapability = new SystemEventCapability();
            eventCapability.setItemInfo(itemInfo);

            intent = new Intent();
            String capabilityJson = GsonUtil.toJson5(eventCapability);
            intent.putExtra("scene_capability", capabilityJson);
            return intent;
        } else {
            LogUtil.logDebug(TAG, "handleResult: unknown category#" + this.category);
            // Hands the raw result to ActivityResultHandler's default prepareIntent rather than
            // returning null.
            return ActivityResultHandler.super.prepareIntent(data);
        }
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, @Nullable Intent origin) {
        // The origin intent is ignored, and only the category is forwarded.
        return AppServiceCapabilityActivity.newIntent(context, this.category);
    }
}
