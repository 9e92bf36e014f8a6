/*
 * Converts map navigation and route actions between a saved AMapInfo JSON, which holds a deeplink
 * uri, and two dialog panels: "map_mode" for the travel mode and "map_gps" for the destination.
 * dtoToVo reads the uri and the stored fields to fill the chosen panel's output. voToDto stores a
 * panel's result in the inputInfo or gpsInfo field. Once both fields are set, fillNavInfo writes
 * them into the shared aMapInfo, whose JSON is returned. Both fields persist between calls on the
 * same instance, so voToDto returns null until each panel has been converted once. After that,
 * each call reuses the last value stored for the other panel.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.utils.TextUtils;
import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.input.AMapInfo;
import com.hihonor.magichome.scene.domain.entity.input.AMapInputInfo;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityItemType;
import com.hihonor.magichome.scene.util.DeeplinkPath;
import com.hihonor.magichome.scene.util.MathUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;

import java.util.Optional;

public class AMapMapperContract implements PanelMapperContract {
    /**
     * Holds the fixed intent setup made in the constructor, and fillNavInfo overwrites its trip
     * fields on each call, so the returned JSON always reflects the latest conversion.
     */
    public final AMapInfo aMapInfo;

    public volatile static AMapMapperContract inst;

    /**
     * Last destination converted from a "map_gps" panel; it stays set across voToDto calls.
     */
    public SceneGpsInfo gpsInfo;

    /**
     * Last travel mode converted from a "map_mode" panel; it stays set across voToDto calls.
     */
    public AMapInputInfo inputInfo;

    public AMapMapperContract() {
        aMapInfo = new AMapInfo();
        aMapInfo.setAction("android.intent.action.VIEW");
        aMapInfo.setCategoryList(new String[] {"android.intent.category.DEFAULT"});
        aMapInfo.setFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
        aMapInfo.setAppPackage("com.autonavi.minimap");
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * every caller that uses it shares its gpsInfo and inputInfo.
     */
    public static synchronized AMapMapperContract getInstance() {
        if (inst == null) {
            synchronized (AMapMapperContract.class) {
                if (inst == null) {
                    inst = new AMapMapperContract();
                }
            }
        }
        return inst;
    }

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo inputRsq, JsonObject param) {
        String inputType = inputRsq.getInputType();
        AMapInfo mapInfo = GsonUtil.gsonToBean(param, AMapInfo.class);
        // Returns null when param does not parse or has no uri, since the coordinates below are
        // read from that uri.
        if (mapInfo == null || StringUtil.isNullOrEmpty(mapInfo.getUri())) {
            LogUtil.logInfo("PanelMapperContract", "dtoToVo mapInfo=null return");
            return null;
        }

        String content = "";
        // status starts at 2 and is set to 0 only when the panel holds a concrete choice; it
        // becomes the output flag.
        int status = 2;
        JsonObject activityParam = null;
        Uri uri = Uri.parse(mapInfo.getUri());
        boolean isNavi = mapInfo.isNavi();
        if (StringUtil.isSameString(inputType, "map_mode")) {
            AMapInputInfo convertInputInfo = new AMapInputInfo();
            convertInputInfo.setNavi(isNavi);
            if (!TextUtils.isEmpty(mapInfo.getMode())) {
                // The mode must be a decimal integer string here, because it goes through
                // Integer.parseInt.
                convertInputInfo.setMode(Integer.parseInt(mapInfo.getMode()));
            }
            // An empty mode description falls back to the default route-way label.
            convertInputInfo.setNavDesc(TextUtils.isEmpty(mapInfo.getModeDesc())
                    ? LibContext.getInstance()
                        .getAppInfo()
                        .getContext()
                        .getString(R.string.scene_add_action_app_service_amap_way)
                    : mapInfo.getModeDesc());
            // An empty mode or "-1" keeps status at 2; any other mode, for example "0", sets
            // status to 0.
            if (!TextUtils.isEmpty(mapInfo.getMode()) && !StringUtil.isSameString(mapInfo.getMode(), "-1")) {
                status = 0;
            }
            // content takes the raw mode description, which may be empty even when navDesc above
            // used the default label.
            content = mapInfo.getModeDesc();
            // The panel's input param is replaced by the converted info, and the same data also
            // becomes the output.
            inputRsq.setParam(GsonUtil.objectToJsonObject(convertInputInfo));
            activityParam = GsonUtil.objectToJsonObject(convertInputInfo);
        } else if (StringUtil.isSameString(inputType, "map_gps")) {
            SceneGpsInfo sceneGpsInfo = new SceneGpsInfo();
            // Navigation links carry lat/lon and route links carry dlat/dlon, which matches what
            // fillNavInfo appends, so a uri it builds parses back here.
            double latitude = MathUtils.parseDouble(UriUtil.getQueryParameterSafe(uri, isNavi ? "lat" : "dlat"));
            double longitude = MathUtils.parseDouble(UriUtil.getQueryParameterSafe(uri, isNavi ? "lon" : "dlon"));
            sceneGpsInfo.setLatitude(latitude);
            sceneGpsInfo.setLongitude(longitude);
            // str is the placeholder destination text; a stored location equal to it counts as
            // unset.
            String str = LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_tv_action_dest);
            if (StringUtil.isNullOrEmpty(mapInfo.getNavLocation())
                    || StringUtil.isSameString(mapInfo.getNavLocation(), str)) {
                // With no real destination, the status stays 2; an empty location shows the
                // default destination label, and otherwise the placeholder is kept.
                status = 2;
                sceneGpsInfo.setPlaceName(StringUtil.isNullOrEmpty(mapInfo.getNavLocation())
                        ? LibContext.getInstance()
                            .getAppInfo()
                            .getContext()
                            .getString(R.string.scene_add_action_app_service_dest)
                        : mapInfo.getNavLocation());
            } else {
                status = 0;
                sceneGpsInfo.setPlaceName(mapInfo.getNavLocation());
            }
            content = sceneGpsInfo.getPlaceName();
            inputRsq.setParam(GsonUtil.objectToJsonObject(sceneGpsInfo));
            activityParam = GsonUtil.objectToJsonObject(sceneGpsInfo);
        } else {
            // Any input type other than "map_mode" or "map_gps" yields no output.
            return null;
        }
        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
                .content(content)
                .output(activityParam)
                .flag(status)
                .outputType("editText")
                .build();
        return outputInfo;
    }

    @Override
    public JsonObject voToDto(DialogBuilder dialogBuilder) {
        // The panel's output takes precedence, and the input param is used only when there is no
        // output.
        JsonObject outParam = Optional.ofNullable(dialogBuilder.getOutputInfo())
                .map(DialogOutputInfo::getOutput)
                .orElse(null);
        JsonObject inputParam = Optional.ofNullable(dialogBuilder.getInputInfo())
                .map(DialogInputInfo::getParam)
                .orElse(null);
        String inputType = dialogBuilder.getInputType();
        if (StringUtil.isSameString("map_mode", inputType)) {
            // When only the input param exists, the travel mode is read from it and its
            // description is reset to the default route-way label.
            if (outParam == null && inputParam != null) {
                AMapInputInfo inputInfo = GsonUtil.gsonToBean(inputParam, AMapInputInfo.class);
                String str = LibContext.getInstance()
                        .getAppInfo()
                        .getContext()
                        .getString(R.string.scene_add_action_app_service_amap_way);
                inputInfo.setNavDesc(str);
                // The local variable shadows the field, so the field is assigned explicitly here;
                // the else branch assigns the field directly.
                this.inputInfo = inputInfo;
            } else {
                inputInfo = GsonUtil.gsonToBean(outParam, AMapInputInfo.class);
            }
        } else if (StringUtil.isSameString("map_gps", inputType)) {
            if (outParam == null && inputParam != null) {
                gpsInfo = GsonUtil.gsonToBean(inputParam, SceneGpsInfo.class);
            } else {
                gpsInfo = GsonUtil.gsonToBean(outParam, SceneGpsInfo.class);
            }
        } else {
            LogUtil.logWarn("PanelMapperContract", "voToDto: invalid input type.");
            return null;
        }
        // Both panels must have been converted at least once on this instance before a deeplink
        // can be built.
        if (inputInfo == null || gpsInfo == null) {
            LogUtil.logWarn("PanelMapperContract", "voToDto: nav mode or gps info absent.");
            return null;
        }
        fillNavInfo(gpsInfo, inputInfo);
        // Returns the JSON of the shared aMapInfo, including the fields fillNavInfo has just
        // written.
        JsonObject result = GsonUtil.objectToJsonObject(aMapInfo);
        return result;
    }

    public final void fillNavInfo(SceneGpsInfo gpsInfo, AMapInputInfo inputInfo) {
        String uri = buildNavUri(inputInfo);
        DeeplinkPath deeplinkPath = new DeeplinkPath(uri);
        int mode = inputInfo.getMode();
        aMapInfo.setNavi(inputInfo.isNavi());
        String itemType = inputInfo.isNavi()
                ? ActionCapabilityItemType.AMapNavigation.name()
                : ActionCapabilityItemType.AMapRoute.name();
        aMapInfo.setActionItemType(itemType);
        aMapInfo.setMode(String.valueOf(mode));
        aMapInfo.setModeDesc(inputInfo.getNavDesc());
        aMapInfo.setNavLocation(gpsInfo.getPlaceName());
        if (inputInfo.isNavi()) {
            // Only modes 3 and 2 add a featureName; mode 0 uses the plain navigation link without
            // one.
            if (mode == 3) {
                deeplinkPath.append("featureName", "OnRideNavi");
            } else if (mode == 2) {
                deeplinkPath.append("featureName", "OnFootNavi");
            }
            deeplinkPath.append("lat", gpsInfo.getLatitude()).append("lon", gpsInfo.getLongitude());
        } else {
            // Route links put the mode into the "t" parameter, which dtoToVo does not read back;
            // the mode is kept separately in aMapInfo's mode field.
            deeplinkPath.append("t", mode).append("dlat", gpsInfo.getLatitude()).append("dlon", gpsInfo.getLongitude());
        }
        // Every link, whether navigation or route, ends with these two parameters.
        deeplinkPath.append("sourceApplication", "magichome").append("dev", 0);
        uri = deeplinkPath.build();
        aMapInfo.setUri(uri);
    }

    /**
     * Picks the base uri: for navigation, mode 0, 3 and 2 each have their own base, and any other
     * mode leaves an empty string. Every route uses the route-plan base.
     */
    public final String buildNavUri(AMapInputInfo din) {
        String uri = "";
        if (din.isNavi()) {
            int mode = din.getMode();
            // mode 2 walks, mode 3 rides; other modes have no navigation link
            switch (mode) {
                case 0 :
                    uri = "androidamap://navi";
                    break;
                case 3 :
                    uri = "amapuri://openFeature";
                    break;
                case 2 :
                    uri = "amapuri://footNavi";
                    break;
                default :
                    break;
            }
        } else {
            uri = "amapuri://route/plan/";
        }
        return uri;
    }
}
