/*
 * Single-choice panel for the travel mode of a map action that reports the picked mode back
 * through the fragment result API. Entries come from the navigation or plain label set according
 * to isNavi on the AMapInputInfo. Each entry is labelled by a resource-backed TextWrapper and
 * pre-selected when its numeric mode equals the stored one. On a tap, the same AMapInputInfo
 * instance given to the constructor is updated with the label text and mode. It is then put in a
 * Bundle under "map_navigation_way" and sent with request key "result_callback" before the panel
 * closes.
 */
package com.hihonor.magichome.scene.createScene.ui.map;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BaseSingleChoiceFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.input.AMapInputInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 高德地图导航方式选项
 */
public class MapNaviWayFragment extends BaseSingleChoiceFragment {
    public static final int[] navStringIds = {
        R.string.scene_add_action_app_service_map_nav_drive,
        R.string.scene_add_action_app_service_map_nav_ride_bike,
        R.string.scene_add_action_app_service_map_nav_foot,
    };

    public static final int[] modeStringIds = {
        R.string.scene_add_action_app_service_map_drive,
        R.string.scene_add_action_app_service_map_ride_bike,
        R.string.scene_add_action_app_service_map_foot,
        R.string.scene_add_action_app_service_map_bus
    };

    /**
     * Both label sets share one numeric mode per travel type (drive 0, bus 1, foot 2, ride bike
     * 3), so a stored mode highlights the matching entry in either list.
     */
    public static final HashMap<Integer, Integer> modeValueMap = new HashMap<>();

    static {
        modeValueMap.put(R.string.scene_add_action_app_service_map_drive, 0);
        modeValueMap.put(R.string.scene_add_action_app_service_map_nav_drive, 0);
        modeValueMap.put(R.string.scene_add_action_app_service_map_bus, 1);
        modeValueMap.put(R.string.scene_add_action_app_service_map_foot, 2);
        modeValueMap.put(R.string.scene_add_action_app_service_map_nav_foot, 2);
        modeValueMap.put(R.string.scene_add_action_app_service_map_ride_bike, 3);
        modeValueMap.put(R.string.scene_add_action_app_service_map_nav_ride_bike, 3);
    }

    public final AMapInputInfo mapInputInfo;

    public MapNaviWayFragment() {
        this(new AMapInputInfo());
    }

    /**
     * 创建地图导航方式选项。
     *
     * @param mapInputInfo 地图的输入信息
     */
    @SuppressWarnings("ParameterHidesMemberVariable")
    public MapNaviWayFragment(@NonNull AMapInputInfo mapInputInfo) {
        this.mapInputInfo = mapInputInfo;
    }

    public final SingleChoiceItemInfo buildChoiceItem(int stringId) {
        // Labels absent from the map fall back to -1, so such an item is shown selected only when
        // the stored mode is also -1.
        int mode = Optional.ofNullable(modeValueMap.get(stringId)).orElse(-1);
        return new SingleChoiceItemInfo(new TextWrapper(stringId), mode == mapInputInfo.getMode());
    }

    @Override
    public String getTitle() {
        return getString(R.string.scene_add_action_app_service_map_title);
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public List<SingleChoiceItemInfo> getSingleChoiceList() {
        List<SingleChoiceItemInfo> singleChoiceItemInfos = new ArrayList<>();
        int[] stringIds = mapInputInfo.isNavi() ? navStringIds : modeStringIds;
        for (int stringRes : stringIds) {
            singleChoiceItemInfos.add(buildChoiceItem(stringRes));
        }
        return singleChoiceItemInfos;
    }

    @Override
    public void handleItemClick(SingleChoiceItemInfo singleChoiceItemInfo) {
        TextWrapper description = singleChoiceItemInfo.getDescription();
        if (description != null) {
            mapInputInfo.setNavDesc(description.getText(getResources()));
            // The first resource id of the description is taken as the label id, because
            // buildChoiceItem wraps exactly that id. Picking the navigation foot label stores mode
            // 2, while an id missing from the map stores -1.
            mapInputInfo.setMode(
                Optional.ofNullable(modeValueMap.get(description.getResIdArray()[0])).orElse(-1));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("map_navigation_way", mapInputInfo);
        getParentFragmentManager().setFragmentResult("result_callback", bundle);
        dismiss();
    }
}
