/*
 * Builds the two dialog inputs of the map app's navigation and route actions in a fixed order:
 * travel mode first, then destination. The two constants differ only in the navi flag they put
 * into the mode input. mapping reads localized placeholder text through the app context and uses
 * it both inside the JSON param and as the capsule's shown content, so the user sees that text
 * until a choice is made.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action.mapper;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.DialogBuilderListMapper;
import com.hihonor.magichome.scene.domain.entity.input.AMapInputInfo;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The map app's navigation (NAV) and route-planning (ROUTE) actions: a travel-mode input
 * ("map_mode") and a destination input ("map_gps"), both still to be chosen.
 */
public enum AMapDialogBuilderMapper implements DialogBuilderListMapper {
    NAV(true),
    ROUTE(false);

    /**
     * True for NAV and false for ROUTE; this is the only state that differs per constant, and it
     * is copied into the mode input.
     */
    private final boolean navi;

    AMapDialogBuilderMapper(boolean navi) {
        this.navi = navi;
    }

    @Override
    public List<DialogBuilder> mapping() {
        List<DialogBuilder> builders = new ArrayList<>();
        // A new list and fresh string lookups are made on every call, so a caller can change the
        // result without affecting later calls.
        String way = LibContext.getInstance().getAppInfo().getContext()
                .getString(R.string.scene_add_action_app_service_amap_way);
        AMapInputInfo modeInfo = new AMapInputInfo();
        modeInfo.setNavi(navi);
        modeInfo.setMode(-1);
        modeInfo.setNavDesc(way);
        DialogBuilder modeBuilder = new DialogBuilder(DialogInputInfo.Builder.create()
                .inputType("map_mode")
                .param(GsonUtil.objectToJsonObject(modeInfo))
                .build());
        modeBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
                .content(way)
                .outputType("editText")
                .flag(2)
                .build());
        builders.add(modeBuilder);

        String dest = LibContext.getInstance().getAppInfo().getContext()
                .getString(R.string.scene_add_action_app_service_dest);
        // Only the place name is set, to the placeholder text; the other location fields keep
        // their defaults.
        SceneGpsInfo gpsInfo = new SceneGpsInfo();
        gpsInfo.setPlaceName(dest);
        DialogBuilder gpsBuilder = new DialogBuilder(DialogInputInfo.Builder.create()
                .inputType("map_gps")
                .param(GsonUtil.objectToJsonObject(gpsInfo))
                .build());
        gpsBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
                .content(dest)
                .outputType("editText")
                .flag(2)
                .build());
        builders.add(gpsBuilder);
        return builders;
    }
}
