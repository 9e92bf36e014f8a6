/*
 * Turns the navigation-way choice returned by the map panel into the capsule's display text and
 * JSON output. It also reopens that panel seeded with the previously stored choice.
 * buildOutputInfo writes the chosen info onto the input info's param, and createFragment reads
 * that same param on the next opening, so the two methods share state through the DialogInputInfo.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.createScene.ui.map.MapNaviWayFragment;
import com.hihonor.magichome.scene.domain.entity.input.AMapInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Optional;

public class AMapHandler extends SingleChoicePanelHandler {
    private static final String TAG = "AMapHandler";

    /**
     * Maps a stored JSON param back to an AMapInputInfo through Gson; createFragment uses it as
     * the parsing step of its Optional chain.
     */
    public static AMapInputInfo toInputInfo(JsonObject jsonObject) {
        return GsonUtil.gsonToBean(jsonObject, AMapInputInfo.class);
    }

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo dialogInputInfo, Bundle result) {
        // The result is read under its own key, not the shared bottom-panel key. A missing entry
        // leaves it null, which makes isSet false, so the placeholder string resource is shown.
        AMapInputInfo serializable = (AMapInputInfo) result.getSerializable("map_navigation_way");
        dialogInputInfo.setParam(GsonUtil.objectToJsonObject(serializable));
        boolean isSet = (serializable != null && StringUtil.isNotEmpty(serializable.getNavDesc()));
        TextWrapper textWrapper = isSet ? new TextWrapper(serializable.getNavDesc())
                : new TextWrapper(R.string.scene_add_action_app_service_amap_way);
        int flag = 0;
        if (!isSet) flag = 2; /* 2代表未设置 */
        return DialogOutputInfo.Builder.create()
                .content(textWrapper)
                .output(GsonUtil.objectToJsonObject(serializable))
                .outputType("editText")
                .flag(flag)
                .build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder builder) {
        LogUtil.logInfo(TAG, "createFragment: show nav fragment.");
        // A null at any link (no input info, no param, or a param Gson cannot map) empties the
        // Optional, and the chain falls back to a fresh AMapInputInfo, so the fragment is never
        // given null.
        AMapInputInfo navInputInfo =
                Optional.ofNullable(builder.getInputInfo())
                        .map(DialogInputInfo::getParam)
                        .map(AMapHandler::toInputInfo)
                        .orElse(new AMapInputInfo());
        return new MapNaviWayFragment(navInputInfo);
    }
}
