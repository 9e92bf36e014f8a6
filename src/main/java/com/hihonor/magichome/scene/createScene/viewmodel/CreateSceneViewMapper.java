/*
 * Flattens a scene detail into one ordered list of rows for a multi-scene layout. The list opens
 * with a name row. Each sub-scene then adds an optional group header, the event title, its
 * conditions, an add-event button, an optional condition section, the action title, its actions
 * and an add-action button, with a divider between sub-scenes. While building, it records where
 * each sub-scene's action block sits in the list, and isInBound answers from those records. The
 * records are only added to, so entries from earlier calls stay until the same action key is
 * mapped again.
 */
package com.hihonor.magichome.scene.createScene.viewmodel;

import android.util.Pair;

import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.ISceneViewMapper;
import com.hihonor.magichome.scene.createScene.ui.addscene.SceneAddSceneCapabilityItem;
import com.hihonor.magichome.scene.createScene.ui.sceneconnecttitle.SceneConnectTitleItem;
import com.hihonor.magichome.scene.createScene.ui.scenedivideline.SceneDivideLineItem;
import com.hihonor.magichome.scene.createScene.ui.scenegroup.SceneGroupItem;
import com.hihonor.magichome.scene.createScene.ui.scenename.CreateSceneSceneNameItem;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateSceneViewMapper implements ISceneViewMapper {
    /**
     * Maps each action to the inclusive first and last list indexes of its sub-scene's action
     * block, as produced by sceneDtoToVo. Lookup relies on AbstractActionBO's equals and hashCode.
     */
    public final HashMap<AbstractActionBO, Pair<Integer, Integer>> actionRanges = new HashMap<>();

    @Override
    public boolean isInBound(AbstractActionBO bo, int position) {
        // An action that was never mapped has no pair and yields false. Bounds are inclusive: with
        // range (5, 7), positions 5 and 7 match but 8 does not.
        Pair<Integer, Integer> pair = actionRanges.get(bo);
        return pair != null && pair.first != null && pair.second != null && pair.first <= position
                && position <= pair.second;
    }

    @Override
    public List<SuperLItemData> sceneDtoToVo(SceneDetailDto sceneDetailDto) {
        // A null scene returns null, not an empty list.
        List<SuperLItemData> tempItemDatas = null;
        if (sceneDetailDto != null) {
            tempItemDatas = new ArrayList<>();
            CreateSceneSceneNameItem nameItem = new CreateSceneSceneNameItem();
            nameItem.setSceneName(sceneDetailDto.getName());
            tempItemDatas.add(nameItem);

            // The sub-scene list and each sub-scene's condition and action lists are dereferenced
            // without checks, so they must not be null.
            List<SubSceneBO> subSceneBOS = sceneDetailDto.getSubSceneList();
            for (int i = 0; i < subSceneBOS.size(); ++i) {
                // Group headers appear only when there are two or more sub-scenes.
                if (subSceneBOS.size() > 1) {
                    SceneGroupItem sceneGroupItem = new SceneGroupItem();
                    sceneGroupItem.setGroupIndex(i);
                    tempItemDatas.add(sceneGroupItem);
                }
                SubSceneBO subSceneBO = subSceneBOS.get(i);
                SceneConnectTitleItem connectTitleItem = new SceneConnectTitleItem();
                connectTitleItem.setType("event");
                tempItemDatas.add(connectTitleItem);
                tempItemDatas.addAll(subSceneBO.getConditionList());

                SceneAddSceneCapabilityItem addSceneCapabilityItem = new SceneAddSceneCapabilityItem();
                addSceneCapabilityItem.setType("event");
                addSceneCapabilityItem.setSubSceneIndex(i);
                addSceneCapabilityItem.setSubSceneSize(subSceneBOS.size());
                addSceneCapabilityItem.setCapabilityCount(subSceneBO.getConditionList().size());
                // The button stays enabled while either list is under 10. For example, 10
                // conditions plus 3 additional conditions is still enabled, but 10 and 10 disables
                // it.
                addSceneCapabilityItem.setEnabled(
                        ListUtil.size(subSceneBO.getConditionList()) < 10 || ListUtil.size(
                                subSceneBO.getAdditionalConditionList()) < 10);
                tempItemDatas.add(addSceneCapabilityItem);

                // The condition title and rows are skipped entirely when there are no additional
                // conditions.
                if (!subSceneBO.getAdditionalConditionList().isEmpty()) {
                    SceneConnectTitleItem tempConnectTitleItem = new SceneConnectTitleItem();
                    tempConnectTitleItem.setType("condition");
                    tempItemDatas.add(tempConnectTitleItem);
                    tempItemDatas.addAll(subSceneBO.getAdditionalConditionList());
                }

                SceneConnectTitleItem tempConnectTitleItem = new SceneConnectTitleItem();
                tempConnectTitleItem.setType("action");
                tempItemDatas.add(tempConnectTitleItem);
                // Taken after the action title is added, so this is the index of the first action.
                // For example, a size of 6 here with 3 actions gives every one of those actions
                // the range (6, 8). A sub-scene with no actions adds no entries.
                int startIndex = tempItemDatas.size();
                tempItemDatas.addAll(subSceneBO.getActionList());
                for (AbstractActionBO abstractActionBO : subSceneBO.getActionList()) {
                    actionRanges.put(abstractActionBO,
                            new Pair<>(startIndex, startIndex + subSceneBO.getActionList().size() - 1));
                }

                addSceneCapabilityItem = new SceneAddSceneCapabilityItem();
                addSceneCapabilityItem.setType("action");
                addSceneCapabilityItem.setSubSceneIndex(i);
                addSceneCapabilityItem.setSubSceneSize(subSceneBOS.size());
                addSceneCapabilityItem.setCapabilityCount(subSceneBO.getActionList().size());
                // Adding actions is enabled only while the sub-scene has fewer than 30.
                addSceneCapabilityItem.setEnabled(ListUtil.size(subSceneBO.getActionList()) < 30);
                tempItemDatas.add(addSceneCapabilityItem);

                // Dividers go only between sub-scenes. With 3 sub-scenes, one follows index 0 and
                // one follows index 1, but none follows the last.
                if (subSceneBOS.size() > 1 && (subSceneBOS.size() - 1) != i) {
                    SceneDivideLineItem sceneDivideLineItem = new SceneDivideLineItem();
                    tempItemDatas.add(sceneDivideLineItem);
                }
            }
        }
        return tempItemDatas;
    }

}
