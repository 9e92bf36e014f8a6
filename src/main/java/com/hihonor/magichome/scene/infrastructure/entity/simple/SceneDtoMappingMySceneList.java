/*
 * Static converters between scene forms, with no shared state. A SceneDto list becomes a
 * MySceneListInfo split into manual and automatic SceneBean lists. A single SceneDto becomes a
 * SceneEntity row. SceneEntity rows become a ManualSceneInfo of shortcut items. Only the first
 * branch of each scene is read, and its conditions decide whether the scene counts as manual
 * ("hand").
 */
package com.hihonor.magichome.scene.infrastructure.entity.simple;

import com.hihonor.magichome.database.SceneEntity;
import com.hihonor.magichome.devicemanager.viewmodels.ManualSceneInfo;
import com.hihonor.magichome.devicemanager.viewmodels.SceneItem;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.bean.SceneBean;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneDtoMappingMySceneList {
    public static final String TAG = "SceneDtoMappingMySceneList";

    /**
     * Maps each v2 action to a SceneBean.Action with the same ID and the v1 type, keeping the
     * order. Input that ListUtil reports as empty yields an empty list, never null.
     */
    public static List<SceneBean.Action> buildActionV1ByV2(List<Action> actionV2List) {
        List<SceneBean.Action> actionV1List = new ArrayList<>();
        if (ListUtil.isNotEmpty(actionV2List)) {
            for (Action action : actionV2List) {
                SceneBean.Action action1 = new SceneBean.Action();
                action1.setActionId(action.getActionId());
                action1.setActionType(action.getTypeV1());
                actionV1List.add(action1);
            }
        }
        return actionV1List;
    }

    /**
     * Produces one v1 type string per condition, in order, with duplicates kept. For example, two
     * schedule conditions give two equal entries.
     */
    public static List<String> buildConditionV1ByV2(List<Condition> condition) {
        List<String> conditionV1List = new ArrayList<>();
        if (ListUtil.isNotEmpty(condition)) {
            for (Condition condition1 : condition) {
                conditionV1List.add(condition1.getTypeV1());
            }
        }
        return conditionV1List;
    }

    /**
     * 根据SceneDto 转换成 MySceneListInfo
     *
     * @param sceneDtoList 场景集合
     * @return MySceneListInfo
     */
    public static MySceneListInfo buildMySceneListBySceneDto(List<SceneDto> sceneDtoList) {
        // Each scene with a non-empty branch list becomes one SceneBean, built from branch 0 only.
        // Scenes with no branches are skipped and appear in neither list. The auto and manual
        // lists are set only when the input is non-empty. Otherwise the result keeps whatever
        // lists MySceneListInfo starts with.
        MySceneListInfo mySceneListInfo = new MySceneListInfo();
        if (ListUtil.isNotEmpty(sceneDtoList)) {
            ArrayList<SceneBean> manualScenes = new ArrayList<>();
            ArrayList<SceneBean> automaticScenes = new ArrayList<>();
            for (SceneDto sceneDto : sceneDtoList) {
                SceneBean sceneBean = new SceneBean(sceneDto.getName());
                List<SubScene> subSceneList = sceneDto.getSubSceneList();
                if (ListUtil.isNotEmpty(subSceneList)) {
                    //一个场景中只有一个分支
                    List<Action> actionList = subSceneList.get(0).getActionList();
                    List<Condition> conditionList = subSceneList.get(0).getConditionList();
                    // actionList 转换成 actionV1
                    List<SceneBean.Action> actionV1List = buildActionV1ByV2(actionList);
                    // conditionList 转换成 conditionV1
                    List<String> conditionV1List = buildConditionV1ByV2(conditionList);
                    sceneBean.setActions(actionV1List);
                    sceneBean.setConditions(conditionV1List);
                    sceneBean.setSceneId(sceneDto.getSceneId());
                    sceneBean.setSubSceneId(subSceneList.get(0).getSubSceneId());
                    sceneBean.setShortcut(sceneDto.getShortcut());
                    sceneBean.setStatus(sceneDto.getStatusV1());
                    buildMySceneListInfo(manualScenes, automaticScenes, sceneBean, conditionList);
                }

            }
            mySceneListInfo.setAutoList(automaticScenes);
            mySceneListInfo.setManualList(manualScenes);
        }

        return mySceneListInfo;
    }

    /**
     * A scene is manual as soon as any condition's v2 type equals "hand", and the early return
     * adds it only once. For example, [schedule, hand] goes to the manual list. No conditions, or
     * no "hand" among them, puts it in the automatic list.
     */
    public static void buildMySceneListInfo(List<SceneBean> manualScenes, List<SceneBean> automaticScenes, SceneBean sceneBean, List<Condition> conditions) {
        if (ListUtil.isNotEmpty(conditions)) {
            for (Condition condition : conditions) {
                if (condition.getTypeV2().equals("hand")) {
                    manualScenes.add(sceneBean);
                    return;
                }
            }
        }
        automaticScenes.add(sceneBean);
    }


    /**
     * 根据入参SceneDto 返回 SceneEntity
     *
     * @param sceneDto   场景dto
     * @param familyName 家庭名称
     * @return SceneEntity
     */

    public static SceneEntity buildSecneEntityBySceneDto(SceneDto sceneDto, String familyName) {
        SceneEntity sceneEntity = new SceneEntity();
        if (sceneDto == null) {
            LogUtil.d(TAG, "buildSecneEntityBySceneDto but SceneDto is null");
            return sceneEntity;
        }

        // Takes the first condition of the first branch. It stays null when there are no branches
        // or branch 0 has no conditions.
        Condition condition = null;
        if (ListUtil.isNotEmpty(sceneDto.getSubSceneList())
                && !sceneDto.getSubSceneList().get(0).getConditionList().isEmpty()) {
            condition = sceneDto.getSubSceneList().get(0).getConditionList().get(0);
        }
        sceneEntity.familyName = familyName;
        sceneEntity.sceneId = sceneDto.getSceneId();
        sceneEntity.sceneName = sceneDto.getName();
        sceneEntity.shortcut = sceneDto.getShortcut();
        sceneEntity.status = sceneDto.getStatusV1();
        if (condition != null) {
            // 非手动触发的场景标记为1
            sceneEntity.autoScene = !condition.getTypeV2().equals("hand") ? 1 : 0;
            if (ListUtil.isNotEmpty(sceneDto.getSubSceneList())) {
                // 取第一个条件的类型
                if (!sceneDto.getSubSceneList().get(0).getConditionList().isEmpty()) {
                    sceneEntity.conditionType = condition.getTypeV1();
                }
            }
        }
        return sceneEntity;
    }


    /**
     * 根据场景数据库的场景生成手动场景列表
     *
     * @return ManualSceneInfo
     */
    public static ManualSceneInfo getManualSceneInfo(List<SceneEntity> sceneEntities) {
        // totalNum counts every entity passed in, while the item list holds only rows with
        // autoScene other than 1 and shortcut equal to 1. For example, five entities with two
        // manual shortcuts give totalNum 5 and two items.
        int sceneNum = 0;
        List<SceneItem> sceneItem = new ArrayList<>();
        if (ListUtil.isNotEmpty(sceneEntities)) {
            sceneNum = sceneEntities.size();
            for (SceneEntity sceneEntity : sceneEntities) {
                if (sceneEntity.autoScene != 1 && sceneEntity.shortcut == 1) {
                    SceneItem item = new SceneItem();
                    item.setSceneId(sceneEntity.sceneId);
                    item.setSceneName(sceneEntity.sceneName);
                    // The icon type is the v1 type of the scene's first condition, as stored by
                    // buildSecneEntityBySceneDto.
                    item.setSceneIconType(sceneEntity.conditionType);
                    sceneItem.add(item);
                }
            }
        }
        ManualSceneInfo manualSceneInfo = new ManualSceneInfo();
        manualSceneInfo.setSceneItemList(sceneItem);
        manualSceneInfo.setTotalNum(sceneNum);
        return manualSceneInfo;
    }
}
