/*
 * Flattens a SceneDetailDto into the row list that the multi-scene RecyclerView shows, and records
 * where each action may be dragged. For each sub-scene it emits an optional group header, then a
 * titled event block, an optional titled condition block and a titled action block, with dividers
 * between sub-scenes. While adding the actions it stores, for every action, the inclusive adapter
 * range of its own action block. isInBound reads that range back, so it only answers for actions
 * mapped by an earlier sceneDtoToVo call.
 */
package com.hihonor.magichome.scene.base.view.multiSceneLayout;

import android.util.Pair;

import com.hihonor.magichome.scene.base.model.base.SuperLItemData;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.createScene.ui.sceneconnecttitle.SceneConnectTitleItem;
import com.hihonor.magichome.scene.createScene.ui.scenedivideline.SceneDivideLineItem;
import com.hihonor.magichome.scene.createScene.ui.scenegroup.SceneGroupItem;
import com.hihonor.magichome.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 多场景详情映射
 */
public class DetailSceneViewMapper implements ISceneViewMapper {
    /**
     * Maps each action to the first and last adapter positions of its sub-scene's action rows,
     * both inclusive.
     */
    private final HashMap<AbstractActionBO, Pair<Integer, Integer>> dragBound = new HashMap<>();

    @Override
    public boolean isInBound(AbstractActionBO abstractActionBO, int i) {
        // An action with no recorded range gives false, so it cannot be moved anywhere.
        Pair<Integer, Integer> pair = dragBound.get(abstractActionBO);
        return pair != null && pair.first != null && pair.second != null
                && i >= pair.first
                && i <= pair.second;
    }

    @Override
    public List<SuperLItemData> sceneDtoToVo(SceneDetailDto sceneDto) {
        // A null dto gives a null list rather than an empty one.
        if (sceneDto == null) {
            return null;
        }
        List<SuperLItemData> itemDataList = new ArrayList<>();
        List<SubSceneBO> subSceneBOList = sceneDto.getSubSceneList();
        for (int i = 0; i < subSceneBOList.size(); i++) {
            // Group headers, which carry the sub-scene index, appear only when there are at least
            // two sub-scenes.
            if (subSceneBOList.size() > 1) {
                SceneGroupItem groupItem = new SceneGroupItem();
                groupItem.setGroupIndex(i);
                itemDataList.add(groupItem);
            }
            SubSceneBO subSceneBO = subSceneBOList.get(i);

            SceneConnectTitleItem eventTitle = new SceneConnectTitleItem();
            eventTitle.setType("event");
            itemDataList.add(eventTitle);
            itemDataList.addAll(subSceneBO.getConditionList());

            // The condition title is added only when there are additional conditions, so an empty
            // block gets no heading.
            if (!ListUtil.isEmpty(subSceneBO.getAdditionalConditionList())) {
                SceneConnectTitleItem typeTitle = new SceneConnectTitleItem();
                typeTitle.setType("condition");
                itemDataList.add(typeTitle);
                itemDataList.addAll(subSceneBO.getAdditionalConditionList());
            }

            SceneConnectTitleItem actionTitle = new SceneConnectTitleItem();
            actionTitle.setType("action");
            itemDataList.add(actionTitle);

            // Position is taken after the action title is added, so it is the adapter index of the
            // first action. Example: group header at 0, event title at 1, two conditions at 2 and
            // 3, action title at 4, so three actions span 5 to 7.
            int position = itemDataList.size();
            itemDataList.addAll(subSceneBO.getActionList());
            for (AbstractActionBO actionBO : subSceneBO.getActionList()) {
                // Every action in the block gets the same range; with the example above each of
                // the three stores (5, 7).
                dragBound.put(actionBO, new Pair<>(position,
                        position + subSceneBO.getActionList().size() - 1));
            }

            // A divider follows each sub-scene except the last, and never appears when there is
            // only one sub-scene.
            if (subSceneBOList.size() > 1 && subSceneBOList.size() - 1 != i) {
                itemDataList.add(new SceneDivideLineItem());
            }
        }
        return itemDataList;
    }
}
