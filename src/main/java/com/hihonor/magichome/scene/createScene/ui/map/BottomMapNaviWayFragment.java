/*
 * Bottom-sheet single-choice panel for picking how a map action travels: driving, cycling, walking
 * and, outside navigation, public transport. The list is rebuilt from the AMapInfo held by the
 * fragment. isNavi picks the three-entry navigation label set or the four-entry mode label set,
 * and the stored mode string decides which entry starts selected. A tap is passed unchanged to the
 * dialog callback, if one is set, and the panel then closes.
 */
package com.hihonor.magichome.scene.createScene.ui.map;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.fragment.BottomSingleChoiceFragment;
import com.hihonor.magichome.scene.domain.entity.input.AMapInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BottomMapNaviWayFragment extends BottomSingleChoiceFragment {

    /**
     * Labels used when the map action is navigation; public transport has no entry here, so only
     * three choices appear.
     */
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
     * Maps both label sets to one shared numeric mode: drive 0, bus 1, foot 2 and ride bike 3,
     * whichever list is shown. A navigation label and its plain counterpart therefore yield the
     * same value, and display order (drive, bike, foot, bus) differs from value order.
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

    public final AMapInfo mapInfo;

    public BottomMapNaviWayFragment() {
        this(new AMapInfo());
    }

    public BottomMapNaviWayFragment(@NonNull AMapInfo aMapInfo) {
        mapInfo = aMapInfo;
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
    public List<BottomSingleChoiceItemInfo> getSingleChoiceList() {
        List<BottomSingleChoiceItemInfo> singleChoiceItemInfoList = new ArrayList<>();
        int[] stringIds = mapInfo.isNavi() ? navStringIds : modeStringIds;
        for (int stringRes : stringIds) {
            BottomSingleChoiceItemInfo infoItem = new BottomSingleChoiceItemInfo(
                    getString(stringRes), modeValueMap.get(stringRes));
            // Selection compares text: the mode value is turned into a string and matched against
            // getMode, so a stored mode of "3" marks the ride bike entry. A null mode, or "1"
            // while the navigation list is shown, selects nothing.
            infoItem.setSelected(
                    String.valueOf(modeValueMap.get(stringRes)).equals(mapInfo.getMode()));
            singleChoiceItemInfoList.add(infoItem);
        }
        LogUtil.logWarn(
                "BottomMapNaviWayFragment",
                "listSize：" + ListUtil.size(singleChoiceItemInfoList));
        return singleChoiceItemInfoList;
    }

    @Override
    public void handleItemClick(BottomSingleChoiceItemInfo singleChoiceItemInfo) {
        // Without a callback the choice is dropped, but the panel still closes.
        if (mDialogCallBack != null) {
            mDialogCallBack.handleItemClick(singleChoiceItemInfo);
        }
        dismiss();
    }
}
