/*
 * Wraps a list of scene setting switch rows as one feed element group. Card styles are applied
 * whenever the list is requested, and a single row can be found by scene id.
 */
package com.hihonor.magichome.msgcenter.helper.feed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.msgcenter.helper.LItemViewData;
import com.hihonor.magichome.msgcenter.ui.vh.SceneMsgSettingSingleLineSwitchVH;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.List;

/**
 * 消息Feed流处理帮助类
 *
 */
public class SceneSettingListElementGroup implements
        ElementGroup<String, SceneMsgSettingSingleLineSwitchVH.ItemViewData> {
    public final List<SceneMsgSettingSingleLineSwitchVH.ItemViewData> items;
    public final Context context;

    public SceneSettingListElementGroup(List<SceneMsgSettingSingleLineSwitchVH.ItemViewData> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public List<SceneMsgSettingSingleLineSwitchVH.ItemViewData> getItems() {
        // Styling runs on each request, so the returned list is styled for its current contents.
        LItemViewData.applyCardStyles(items, context, true);
        return items;
    }

    @Nullable
    @Override
    public SceneMsgSettingSingleLineSwitchVH.ItemViewData get(String sceneId) {
        // The first row with an equal sceneId wins; a null sceneId matches a row whose sceneId is
        // null, and null is returned when nothing matches.
        for (SceneMsgSettingSingleLineSwitchVH.ItemViewData item : items) {
            if (TextUtils.equals(item.sceneId, sceneId)) {
                return item;
            }
        }
        return null;
    }

}
