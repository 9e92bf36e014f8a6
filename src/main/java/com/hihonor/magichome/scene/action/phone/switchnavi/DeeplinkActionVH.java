/*
 * Shows a deeplink map action in a scene action list as a sentence of plain text and tappable
 * capsules, and writes the same sentence back into the action as its format text. render parses
 * the action's JSON parameter and picks a word order by action item type. It then adds mode and
 * destination capsules through setModeDesc and setNavLocation, and both append to the shared
 * builder. Tapping a capsule opens a chooser. Its callback updates the map info, rebuilds the URI,
 * stores the JSON back into the action and flags the scene as changed.
 */
package com.hihonor.magichome.scene.action.phone.switchnavi;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.scene.domain.entity.input.AMapInfo;
import com.hihonor.magichome.scene.util.MathUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class DeeplinkActionVH extends BaseActionVH<DeeplinkAction> {

    private final SceneMultiSceneActionItemBinding rootView;
    /**
     * Mode value meaning no travel mode has been chosen; DeeplinkAction.hasUnEdited checks the
     * same value.
     */
    private static final String EMPTY_MODE = "-1";

    private static final String TAG = "DeeplinkActionVH";

    /**
     * Collects the text of the current render in the same order as the capsule view. It is reused
     * across renders, so render clears it first.
     */
    private final StringBuilder mStringBuilder;

    public DeeplinkActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
        mStringBuilder = new StringBuilder();
    }

    @Override
    public void render(DeeplinkAction bean) {
        mStringBuilder.setLength(0);
        AMapInfo mapInfo = GsonUtil.fromJson5(bean.getParam(), AMapInfo.class);
        // Without a URI nothing is drawn and the action format is left unchanged.
        if (mapInfo == null || StringUtil.isNullOrEmpty(mapInfo.getUri())) {
            LogUtil.logInfo(TAG, "dtoToVo mapInfo=null return");
            return;
        }
        // Navigation order: intro text, mode capsule, linking text, destination capsule.
        if ("AMapNavigation".equals(mapInfo.getActionItemType())) {
            getCapsuleView().appendText(getContext().getString(R.string.scene_add_action_app_service_use_navigation));
            mStringBuilder.append(getContext().getString(R.string.scene_add_action_app_service_use_navigation));
            setModeDesc(bean, mapInfo);
            getCapsuleView().appendText(getContext().getString(R.string.scene_add_action_app_service_use_navigation_to));
            mStringBuilder.append(getContext().getString(R.string.scene_add_action_app_service_use_navigation_to));
            setNavLocation(bean, mapInfo);
        } else if ("AMapRoute".equals(mapInfo.getActionItemType())) {
            getCapsuleView().appendText(getContext().getString(R.string.scene_add_action_app_service_amap_route_look));
            mStringBuilder.append(getContext().getString(R.string.scene_add_action_app_service_amap_route_look));
            setNavLocation(bean, mapInfo);
            getCapsuleView().appendText(getContext().getString(R.string.scene_add_action_app_service_amap_route_looked));
            mStringBuilder.append(getContext().getString(R.string.scene_add_action_app_service_amap_route_looked));
            setModeDesc(bean, mapInfo);
            getCapsuleView().appendText(getContext().getString(R.string.scene_add_action_app_service_amap_route_tip));
            mStringBuilder.append(getContext().getString(R.string.scene_add_action_app_service_amap_route_tip));
        } else if ("OpenAppPage".equals(mapInfo.getActionItemType())) {
            getCapsuleView().appendText(bean.getActionFormat());
            mStringBuilder.append(bean.getActionFormat());
        }
        // Passes the assembled text to DeeplinkAction.updateActionFormat, which stores it as the
        // action format.
        bean.updateActionFormat(getContext(), mStringBuilder.toString());
    }

    /**
     * Opens the location picker, seeded with the current coordinates and place name. The chosen
     * place replaces the destination name and the URI.
     */
    private void choiceLocationClick(DeeplinkAction bean, AMapInfo mapInfo) {
        SceneGpsInfo sceneGpsInfo = getSceneGpsInfo(mapInfo);
        sceneGpsInfo.setPlaceName(mapInfo.getNavLocation());
        sceneGpsInfo.setIsInRange(false);
        SingleChoiceServiceImpl.getInstance().showGpsSettingFragment(getContext(),
                sceneGpsInfo, true, false, "aMapNavigation", sceneGpsInfo1 -> {
                    mapInfo.setNavLocation(sceneGpsInfo1.getPlaceName());
                    mapInfo.setUri(SceneUtil.getMapFillUri(sceneGpsInfo1, mapInfo));
                    bean.setParam(GsonUtil.toJson5(mapInfo));
                    getSceneContext().setHasChange();
                });
    }

    /**
     * Opens the travel-mode chooser. The picked item's name and numeric mode are stored, and the
     * URI is rebuilt with the existing destination coordinates.
     */
    private void choiceModeClick(DeeplinkAction bean, AMapInfo mapInfo) {
        SingleChoiceServiceImpl.getInstance().showMapNaviWayFragment(getContext(), mapInfo, bottomSingleChoiceItemInfo -> {
                    mapInfo.setModeDesc(bottomSingleChoiceItemInfo.getName());
                    mapInfo.setMode(String.valueOf(bottomSingleChoiceItemInfo.getMode()));
                    SceneGpsInfo sceneGpsInfo = getSceneGpsInfo(mapInfo);
                    mapInfo.setUri(SceneUtil.getMapFillUri(sceneGpsInfo, mapInfo));
                    bean.setParam(GsonUtil.toJson5(mapInfo));
                    getSceneContext().setHasChange();
                });
    }

    /**
     * Reads the destination from the URI using the same lat/lon versus dlat/dlon rule as
     * DeeplinkAction.hasUnEdited.
     */
    private SceneGpsInfo getSceneGpsInfo(AMapInfo mapInfo) {
        boolean isNav = mapInfo.isNavi();
        Uri uri = Uri.parse(mapInfo.getUri());
        Double dLat = MathUtils.parseDouble(UriUtil.getQueryParameterSafe(uri, isNav ? "lat" : "dlat"));
        Double dLon = MathUtils.parseDouble(UriUtil.getQueryParameterSafe(uri, isNav ? "lon" : "dlon"));
        SceneGpsInfo sceneGpsInfo = new SceneGpsInfo();
        sceneGpsInfo.setLongitude(dLon);
        sceneGpsInfo.setLatitude(dLat);
        return sceneGpsInfo;
    }

    /**
     * Appends the mode capsule, blue when no mode is set (empty or -1) and black otherwise; both
     * colours open the mode chooser. A missing description falls back to a placeholder string.
     */
    private void setModeDesc(DeeplinkAction bean, AMapInfo mapInfo) {
        String modeDesc = mapInfo.getModeDesc();
        if (TextUtils.isEmpty(modeDesc)) {
            modeDesc = getContext().getString(R.string.scene_tv_action_map_way);
        }
        String mode = mapInfo.getMode();
        if (EMPTY_MODE.equals(mode) || TextUtils.isEmpty(mode)) {
            getCapsuleView().appendBlueCapsuleText(modeDesc, bean, bottomSingleChoice -> {
                choiceModeClick(bean, mapInfo);
            });
        } else {
            getCapsuleView().appendBlackCapsuleText(modeDesc, bean, bottomSingleChoice -> {
                choiceModeClick(bean, mapInfo);
            });
        }
        mStringBuilder.append(modeDesc);
    }

    /**
     * Appends the destination capsule. When either coordinate is zero, the stored place name is
     * replaced by a placeholder shown in blue; otherwise the place name is shown in black.
     */
    private void setNavLocation(DeeplinkAction bean, AMapInfo mapInfo) {
        Uri uri = Uri.parse(mapInfo.getUri());
        boolean isNav = mapInfo.isNavi();
        double dLat = MathUtils.parseDouble(UriUtil.getQueryParameterSafe(uri, isNav ? "lat" : "dlat"));
        double dLon = MathUtils.parseDouble(UriUtil.getQueryParameterSafe(uri, isNav ? "lon" : "dlon"));
        String content = mapInfo.getNavLocation();
        if (dLat == 0 || dLon == 0) {
            content = getContext().getString(R.string.scene_tv_action_dest);
            getCapsuleView().appendBlueCapsuleText(content, bean, bottomSingleChoice -> {
                choiceLocationClick(bean, mapInfo);
            });
        } else {
            getCapsuleView().appendBlackCapsuleText(content, bean, bottomSingleChoice -> {
                choiceLocationClick(bean, mapInfo);
            });
        }
        // The builder gets the same text the capsule shows, so the saved format matches the
        // screen.
        mStringBuilder.append(content);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    /**
     * Both icon getters use the phone app service icon set.
     */
    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_app_service");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_app_service");
    }
}
