/*
 * Lets the user pick a location and converts it into either a location event or a location
 * condition. The category "event" or "condition" is forwarded as "extra_scene_category" to both
 * the GpsSettingActivity intent and the split fragment. prepareIntent reads the chosen
 * SceneGpsInfo from the result and wraps it in the capability class that matches the category. The
 * capability is serialized to JSON under "scene_capability".
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.scene.additionalCondition.gps.GpsConditionCapability;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.location.GpsSettingActivity;
import com.hihonor.magichome.scene.createScene.ui.location.GpsSettingSplitFragment;
import com.hihonor.magichome.scene.event.gps.GpsEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class GpsResultHandler implements ActivityResultHandler {
    private static final String TAG = "GpsResultHandler";

    /// 场景能力分类
    @SceneCapabilityCategory
    public final String category;

    /**
     * Every method calls category.equals, so a null category throws a NullPointerException.
     */
    public GpsResultHandler(String category) {
        this.category = category;
    }

    @Override
    public Fragment createFragment(Intent intent) {
        Bundle fragmentArs = new Bundle();
        // Categories other than "event" and "condition" give the fragment an empty argument
        // bundle.
        if (category.equals("event")) {
            fragmentArs.putString("extra_scene_category", "event");
        } else if (category.equals("condition")) {
            fragmentArs.putString("extra_scene_category", "condition");
        }
        Fragment fragment = new GpsSettingSplitFragment();
        fragment.setArguments(fragmentArs);
        return fragment;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        if (data == null) {
            LogUtil.logWarn(TAG, "handleResult: data is null");
            return null;
        }

        // Reads the chosen location as JSON from "scene_gps_info", and a null bean ends
        // processing.
        SceneGpsInfo gpsInfo = IntentHelper.getJsonBean(data, "scene_gps_info", SceneGpsInfo.class);
        if (gpsInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: parse json object fail.");
            return null;
        }

        // 转换为对应的场景能力对象
        Intent intent;
        if (category.equals("event")) {
            GpsEventCapability gpsEventCapability = new GpsEventCapability();
            gpsEventCapability.setSceneGpsInfo(gpsInfo);

            intent = new Intent();
            String capabilityJson = GsonUtil.toJson5(gpsEventCapability);
            intent.putExtra("scene_capability", capabilityJson);
            return intent;
        } else if (category.equals("condition")) {
            GpsConditionCapability gpsConditionCapability = new GpsConditionCapability();
            gpsConditionCapability.setSceneGpsInfo(gpsInfo);

            intent = new Intent();
            String capabilityJson = GsonUtil.toJson5(gpsConditionCapability);
            intent.putExtra("scene_capability", capabilityJson);
            return intent;
        } else {
            // Unlike AppServiceResultHandler, an unknown category returns null here instead of
            // delegating to the interface default.
            LogUtil.logDebug(TAG, "handleResult: unknown category#" + this.category);
            return null;
        }
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, @Nullable Intent origin) {
        // For other categories, the activity starts with no category extra.
        Intent intent = new Intent(context, GpsSettingActivity.class);
        if (category.equals("event")) {
            intent.putExtra("extra_scene_category", "event");
        } else if (category.equals("condition")) {
            intent.putExtra("extra_scene_category", "condition");
        }
        return intent;
    }
}
