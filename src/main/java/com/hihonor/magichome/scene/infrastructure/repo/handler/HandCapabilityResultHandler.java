/*
 * Handles the manual-trigger entry: it has no screen, so createFragment and buildIntent return
 * null, and prepareIntent ignores its input and always returns a fresh HandEventCapability
 * serialized under "scene_capability".
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.event.hand.HandEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;

/**
 * 编辑场景入口（手动）
 */
public class HandCapabilityResultHandler implements ActivityResultHandler {

    @Override
    public Fragment createFragment(Intent data) {
        return null;
    }

    @Override
    public Intent prepareIntent(Intent data) {
        // The click is reported on every call, even when data is null, because nothing is checked
        // first.
        HAUtil.reportViewClickWithName("010002052", null, "addAction");

        HandEventCapability handActionCapability = new HandEventCapability();

        Intent intent = new Intent();
        String capabilityJson = GsonUtil.toJson5(handActionCapability);
        intent.putExtra("scene_capability", capabilityJson);
        return intent;
    }

    @Override
    public Intent buildIntent(Context context, Intent data) {
        return null;
    }
}
