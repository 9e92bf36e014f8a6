/*
 * Builds the scenes section: a title, then scene cards, and an expand switch when there are more
 * scenes than fit in one row. While collapsed, only spanCount cards are shown; expanded, all are.
 * The switch's mIsExpand flag, owned by the shared expandSwitchData, decides which. setScenes
 * provides the list that getItems reads.
 */
package com.hihonor.magichome.home.usual.element;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.home.vh.DeviceCommonTitleBarVH;
import com.hihonor.magichome.home.vh.SceneExpandSwitchVH;
import com.hihonor.magichome.home.vh.UsualSceneCardVH;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;

public class SceneGroup implements ElementGroup<Integer, SimpleLItemData> {
    public final DeviceCommonTitleBarVH.ItemViewData titleItem;
    public final SceneExpandSwitchVH.ItemViewData expandSwitchData;
    public final Context context = Server.appInfo.get().getContext();
    public List<UsualSceneCardVH.ItemViewData> scenes;

    public final int spanCount;


    public SceneGroup(SceneExpandSwitchVH.ItemViewData sceneExpandSwitch, int size) {
        expandSwitchData = sceneExpandSwitch;
        // The switch spans the full row.
        expandSwitchData.spanSize = size;
        spanCount = size;
        titleItem = new DeviceCommonTitleBarVH.ItemViewData();
        titleItem.spanSize = spanCount;
        titleItem.title = StringUtil.getStringForLocale(context,
                LocaleManager.getInstance().getAppLocale(),
                R.string.scene_name_default);
    }

    @Override
    public List<SimpleLItemData> getItems() {
        List<SimpleLItemData> result = new ArrayList<>();
        // Null or empty scenes yields an empty list, so the title is not shown either.
        if (ListUtil.isEmpty(scenes)) {
            return result;
        }
        final int scenesSize = scenes.size();
        result.add(titleItem);
        final int defaultStart = context.getResources().getDimensionPixelSize(
                R.dimen.defaultPaddingStart);
        final int defaultEnd = context.getResources().getDimensionPixelSize(
                R.dimen.defaultPaddingEnd);

        final int paddingInner = context.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_vertical_middle_2);
        final int paddingInner1 = context.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_horizontal_middle_2);
        // For example, with spanCount 4: 6 scenes show 4 while collapsed or 6 when expanded, plus
        // the switch; 3 scenes show all 3 with no switch.
        int visibleSize = scenesSize;
        if (scenesSize > spanCount) {
            visibleSize = expandSwitchData.mIsExpand ? scenesSize : spanCount;
        }
        // subList is a view into scenes, so the outRect values below are written onto the shared
        // scene items.
        final List<UsualSceneCardVH.ItemViewData> displayScenes = scenes.subList(0, visibleSize);
        for (int i = 0; i < displayScenes.size(); i++) {
            displayScenes.get(i).outRect = ViewUtils.calculateOutRect(
                    defaultStart, defaultEnd, 0, 0, paddingInner, paddingInner1,
                    displayScenes.size(), spanCount, i);
        }
        result.addAll(displayScenes);
        // The switch is appended only when scenes overflow one row, matching the case where
        // visibleSize can differ.
        if (scenesSize > spanCount) {
            result.add(expandSwitchData);
        }
        return result;
    }

    @Override
    public <D extends SimpleLItemData> D get(@Nullable Integer feedPosition) {
        return null;
    }

    public void setScenes(List<UsualSceneCardVH.ItemViewData> scenes) {
        this.scenes = scenes;
    }

}
