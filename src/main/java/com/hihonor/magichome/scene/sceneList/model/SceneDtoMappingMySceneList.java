/*
 * Converts server scene records (SceneDto) into the shapes other layers use: RN list entries,
 * client list beans, remote beans, database entities and lite card entries, and also turns stored
 * SceneEntity rows into card and manual-scene summaries. Every SceneDto converter reads only the
 * first sub-scene of a scene, and the list builders treat a scene as manual when any of its
 * conditions has typeV2 "hand", otherwise as automatic. Each list builder loops once over the
 * scenes, files each bean into a manual or auto list through a helper, and two of them then order
 * each list so batch-settable scenes come last. All methods are static and keep no state between
 * calls.
 */
package com.hihonor.magichome.scene.sceneList.model;

import android.text.TextUtils;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.database.SceneEntity;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.data.SceneItem;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.Action;
import com.hihonor.magichome.scene.infrastructure.entity.simple.CloseAutoExeInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.Condition;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SubScene;
import com.hihonor.magichome.scene.rnScene.bean.MyRnSceneListInfo;
import com.hihonor.magichome.scene.rnScene.bean.RnSceneBean;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.scenestate.SceneExecuteStateManager;
import com.hihonor.magichome.scenes.model.SceneInfoBean;
import com.hihonor.magichome.scenes.model.SceneRemoteBean;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 将SceneDto模型转换为客户端自定义用的场景数据模型
 */
public class SceneDtoMappingMySceneList {
    private static final String TAG = SceneDtoMappingMySceneList.class.getSimpleName();

    /**
     * Private so the class is used only through its static helpers.
     */
    private SceneDtoMappingMySceneList() {
    }

    /**
     * Copies each V2 action into a client list action, keeping only action id, V1 type, product id
     * and client identity; input that fails ListUtil.isNotEmpty yields an empty, non-null list.
     */
    private static List<SceneBean.Action> buildActionV1ByV2(List<Action> actionListV2) {
        List<SceneBean.Action> sceneDtoListV1 = new ArrayList<>();

        if (ListUtil.isNotEmpty(actionListV2)) {
            for (Action action : actionListV2) {
                SceneBean.Action actionV1 = new SceneBean.Action();
                actionV1.setActionId(action.getActionId());
                actionV1.setActionType(action.getTypeV1());
                actionV1.setPrdId(action.getPrdId());
                actionV1.setClientIdentity(action.getClientIdentity());
                sceneDtoListV1.add(actionV1);
            }
        }

        return sceneDtoListV1;
    }

    /**
     * Copies each V2 condition into a client list condition with V1 type, product id and subtype
     * only; input that fails ListUtil.isNotEmpty yields an empty, non-null list.
     */
    private static List<SceneBean.Condition> buildConditionV1ByV2(
            List<Condition> conditionListV2) {
        List<SceneBean.Condition> sceneDtoListV1 = new ArrayList<>();

        if (ListUtil.isNotEmpty(conditionListV2)) {
            for (Condition conditionV2 : conditionListV2) {
                SceneBean.Condition conditionV1 = new SceneBean.Condition();
                conditionV1.setType(conditionV2.getTypeV1());
                conditionV1.setPrdId(conditionV2.getPrdId());
                conditionV1.setSubType(conditionV2.getSubType());
                sceneDtoListV1.add(conditionV1);
            }
        }

        return sceneDtoListV1;
    }

    /**
     * 通过服务器返回的场景对象，构建成RN页面使用的场景列表
     *
     * @param sceneDtoList 服务器场景列表数据
     * @return MyRnSceneListInfo
     */
    public static MyRnSceneListInfo buildMyRnSceneListBySceneDto(List<SceneDto> sceneDtoList) {
        // Read once before the loop, so every scene in one call sees the same batch-scene support
        // value.
        boolean isSupportBatchScene = SceneService.getCommonService().isSupportBatchScene();
        // This device's id, compared below with each scene's executor id to decide whether the
        // scene runs here.
        String deviceId = SceneAbilityProxy.getInstance(LibContext.getInstance()
                .getAppInfo().getContext())
                .getDeviceId(LibContext.getInstance().getAppInfo().getContext());
        MyRnSceneListInfo myRnSceneListInfo = new MyRnSceneListInfo();
        if (ListUtil.isNotEmpty(sceneDtoList)) {
            List<RnSceneBean> handlerConditionSceneList = new ArrayList<>();
            List<RnSceneBean> autoConditionSceneList = new ArrayList<>();
            for (SceneDto sceneDto : sceneDtoList) {
                RnSceneBean rnSceneBean = new RnSceneBean();
                rnSceneBean.setSceneName(sceneDto.getName());
                List<SubScene> subSceneList = sceneDto.getSubSceneList();
                // Scenes without sub-scenes are left out of both lists, because everything below
                // reads sub-scene 0.
                if (!ListUtil.isNotEmpty(subSceneList)) {
                    continue;
                }
                List<Action> actions = subSceneList.get(0).getActionList();
                List<Condition> conditionV2s =
                        subSceneList.get(0).getConditionList();
                boolean executorFlag =
                        StringUtil.isSameString(deviceId, sceneDto.getExecutorId());
                // A scene is batch-settable only when batch scenes are supported, the scene
                // involves the app, SceneUtil allows batch setting, and this device is not its
                // executor. Example: all three true but executorId equal to deviceId gives false.
                boolean isSupportBatchSet =
                        isSupportBatchScene && sceneDto.isInvolvingAPP() && SceneUtil.isSupportBatchSetScene();
                rnSceneBean.setSupportBatchSet(isSupportBatchSet && !executorFlag);
                rnSceneBean.setSceneId(sceneDto.getSceneId());
                // Starts from the server status; a timed pause of automatic execution below may
                // replace it.
                int status = sceneDto.getStatusV1();
                // Applies only when closeAutoExeType is 1 and the info string is non-empty. If the
                // JSON parses to a non-null object with a positive deadline, status becomes 0
                // while the current time is before the deadline and 1 once it is reached. Example:
                // a deadline one hour ahead gives 0. A null parse result or a deadline of 0 or
                // less keeps getStatusV1().
                if (sceneDto.getCloseAutoExeType() == 1
                        && !TextUtils.isEmpty(sceneDto.getCloseAutoExeInfo())) {
                    CloseAutoExeInfo closeAutoExeInfo =
                            GsonUtil.fromJson5(sceneDto.getCloseAutoExeInfo(), CloseAutoExeInfo.class);

                    if (closeAutoExeInfo != null && closeAutoExeInfo.getCloseAutoExeDeadLine() > 0) {
                        status = System.currentTimeMillis() < closeAutoExeInfo.getCloseAutoExeDeadLine()
                                ? 0
                                : 1;
                    }
                }
                rnSceneBean.setBoutique(TextUtils.equals("boutiqueScene", sceneDto.getSubBusinessType()));
                // Looked up for every scene inside the loop, so each bean carries the installed
                // version code of that package at build time.
                rnSceneBean.setSceneServiceVersionCode(SysUtil.getPackageVersionCode("com.hihonor.sceneservice"));
                rnSceneBean.setStatus(status);
                rnSceneBean.setSubSceneId(subSceneList.get(0).getSubSceneId());
                // Taken from SceneExecuteStateManager at build time; the bean holds this boolean
                // and does not follow later state changes.
                rnSceneBean.setExecuting(
                        SceneExecuteStateManager.getInstance(HonorApplicationUtil.getContext())
                                .isExecutingBySceneId(sceneDto.getSceneId()));
                if (ListUtil.isNotEmpty(actions)) {
                    // Only the first action decides the action type: its eventId when non-empty,
                    // otherwise its own type.
                    String eventId = actions.get(0).getEventId();
                    String param = actions.get(0).getParam();
                    rnSceneBean.setActionType(TextUtils.isEmpty(eventId) ? actions.get(0).getType() : eventId);
                    // For a local music action with a non-empty param, the param is parsed as
                    // MusicInputInfo and its from value replaces the type, or "audio" when from is
                    // empty. Example: param whose from is empty gives "audio". If parsing returns
                    // null, the eventId stays as the type.
                    if (TextUtils.equals(eventId, "TtsPlayLocalMusic")
                            && !TextUtils.isEmpty(param)) {
                        MusicInputInfo musicInputInfo = GsonUtil.fromJson5(param, MusicInputInfo.class);
                        if (musicInputInfo != null) {
                            String fromMiniScene = musicInputInfo.getFrom();
                            String defaultSceneName =
                                    TextUtils.isEmpty(fromMiniScene) ? "audio" : fromMiniScene;
                            rnSceneBean.setActionType(defaultSceneName);
                        }
                    }
                }
                // Sets type 2 when conditions mix hand and other kinds, 1 when none is hand, and 0
                // when all are hand. Example: one hand and one other condition gives 2. With no
                // conditions, type is not set here.
                if (ListUtil.isNotEmpty(conditionV2s)) {
                    boolean isContainsHandScene =
                            conditionV2s.stream()
                                    .anyMatch(condition -> TextUtils.equals(condition.getTypeV2(), "hand"));
                    boolean isContainsAutoScene =
                            conditionV2s.stream()
                                    .anyMatch(condition -> !TextUtils.equals(condition.getTypeV2(), "hand"));
                    if (isContainsAutoScene && isContainsHandScene) {
                        rnSceneBean.setType(2);
                    } else if (isContainsAutoScene && !isContainsHandScene) {
                        rnSceneBean.setType(1);
                    } else {
                        rnSceneBean.setType(0);
                    }
                }
                // Placement uses the same hand test, so the manual list holds types 0 and 2 and
                // the auto list holds type 1 plus scenes with no conditions.
                buildMyRnSceneListInfo(
                        handlerConditionSceneList, autoConditionSceneList, rnSceneBean, conditionV2s);
            }
            // Puts scenes without the batch flag before those with it; equal flags compare as 0
            // and List.sort is stable, so server order is kept inside each group. Example: [A
            // batch, B plain, C batch] sorts to [B, A, C].
            Comparator<RnSceneBean> comparator =
                    (o1, o2) -> {
                        if (o1.isSupportBatchSet() && !o2.isSupportBatchSet()) {
                            return 1;
                        }
                        if (!o1.isSupportBatchSet() && o2.isSupportBatchSet()) {
                            return -1;
                        }
                        return 0;
                    };
            autoConditionSceneList.sort(comparator);
            handlerConditionSceneList.sort(comparator);
            myRnSceneListInfo.setAutoList(autoConditionSceneList);
            myRnSceneListInfo.setManualList(handlerConditionSceneList);
        } else {
            // Null or empty input still yields two empty, non-null lists, unlike
            // buildMySceneListBySceneDto.
            myRnSceneListInfo.setAutoList(new ArrayList<>());
            myRnSceneListInfo.setManualList(new ArrayList<>());
        }
        return myRnSceneListInfo;
    }

    /**
     * 含手动条件的场景放入手动列表，其余放入自动列表
     *
     * @param handlerConditionSceneList 手动场景列表
     * @param autoConditionSceneList    自动场景列表
     * @param sceneBean                 场景
     * @param conditionV2List           场景条件
     */
    public static void buildMyRnSceneListInfo(
            List<RnSceneBean> handlerConditionSceneList,
            List<RnSceneBean> autoConditionSceneList,
            RnSceneBean sceneBean,
            List<Condition> conditionV2List) {
        // Returns at the first hand condition so each scene is added to exactly one list;
        // conditions that fail ListUtil.isNotEmpty send the scene to the auto list.
        if (ListUtil.isNotEmpty(conditionV2List)) {
            for (Condition condition : conditionV2List) {
                if (condition.getTypeV2().equals("hand")) {
                    handlerConditionSceneList.add(sceneBean);
                    return;
                }
            }
        }

        autoConditionSceneList.add(sceneBean);
    }

    /**
     * 通过服务器返回的场景对象，构建成客户端数据模型
     *
     * @param sceneDtoList 服务器场景列表数据
     * @return 自定义的场景列表对象
     */
    public static MySceneListInfo buildMySceneListBySceneDto(List<SceneDto> sceneDtoList) {
        boolean isSupportBatchScene = SceneService.getCommonService().isSupportBatchScene();

        String deviceId = SceneAbilityProxy.getInstance(
                LibContext.getInstance().getAppInfo().getContext())
                .getDeviceId(LibContext.getInstance().getAppInfo().getContext());
        // The device id is logged only after SecurityUtil.maskContact masks it.
        LogUtil.logInfo(TAG, "executorId:" + SecurityUtil.maskContact(deviceId));
        MySceneListInfo mySceneListInfo = new MySceneListInfo();
        if (ListUtil.isNotEmpty(sceneDtoList)) {
            List<SceneBean> handlerConditionSceneList = new ArrayList<>();
            List<SceneBean> autoConditionSceneList = new ArrayList<>();
            // Collects batch-settable scenes in input order and is not sorted; each of them also
            // lands in the manual or auto list.
            List<SceneBean> needSetSceneList = new ArrayList<>();
            for (SceneDto sceneDto : sceneDtoList) {
                SceneBean sceneBean = new SceneBean(sceneDto.getName());
                List<SubScene> subSceneList = sceneDto.getSubSceneList();
                // Scenes without sub-scenes are skipped, so they appear in none of the three
                // lists.
                if (ListUtil.isNotEmpty(subSceneList)) {
                    List<Action> actions = subSceneList.get(0).getActionList();
                    List<Condition> conditionV2s = subSceneList.get(0)
                            .getConditionList();
                    List<SceneBean.Action> actionV1s = buildActionV1ByV2(actions);
                    List<SceneBean.Condition> conditionV1s =
                            buildConditionV1ByV2(conditionV2s);
                    sceneBean.setActions(actionV1s);
                    boolean executorFlag =
                            StringUtil.isSameString(deviceId, sceneDto.getExecutorId());
                    boolean isSupportBatchSet =
                            isSupportBatchScene && sceneDto.isInvolvingAPP() && SceneUtil.isSupportBatchSetScene();
                    // Same batch rule as the RN builder: false whenever this device is the scene's
                    // executor.
                    sceneBean.setSupportBatchSet(isSupportBatchSet && !executorFlag);
                    sceneBean.setConditions(conditionV1s);
                    sceneBean.setSceneId(sceneDto.getSceneId());
                    sceneBean.setSubSceneId(subSceneList.get(0).getSubSceneId());
                    sceneBean.setShortcut(sceneDto.getShortcut());
                    // Status is taken straight from getStatusV1(); unlike the RN builder there is
                    // no timed auto-execution override, no executing flag and no type value.
                    sceneBean.setStatus(sceneDto.getStatusV1());
                    sceneBean.setSubBusinessType(sceneDto.getSubBusinessType());
                    sceneBean.setSubBusinessCode(sceneDto.getSubBusinessCode());
                    buildMySceneListInfo(
                            handlerConditionSceneList,
                            autoConditionSceneList,
                            needSetSceneList,
                            sceneBean,
                            conditionV2s);
                }
            }
            // Same ordering as the RN comparator: scenes without the batch flag first, input order
            // kept inside each group.
            Comparator<SceneBean> comparator =
                    new Comparator<SceneBean>() {
                        @Override
                        public int compare(SceneBean o1, SceneBean o2) {
                            if (o1.isSupportBatchSet() && !o2.isSupportBatchSet()) {
                                return 1;
                            }
                            if (!o1.isSupportBatchSet() && o2.isSupportBatchSet()) {
                                return -1;
                            }
                            return 0;
                        }
                    };
            autoConditionSceneList.sort(comparator);
            handlerConditionSceneList.sort(comparator);
            mySceneListInfo.setAutoList(autoConditionSceneList);
            mySceneListInfo.setNeedBatchSetSceneList(needSetSceneList);
            mySceneListInfo.setManualList(handlerConditionSceneList);
        }

        // For null or empty input no list is set, so callers get whatever a freshly constructed
        // MySceneListInfo holds.
        return mySceneListInfo;
    }

    /**
     * Adds batch-settable scenes to needSetSceneList first, then files the scene as manual at the
     * first hand condition, else as auto; the early return keeps a scene out of the auto list once
     * it is manual.
     */
    private static void buildMySceneListInfo(
            List<SceneBean> handlerConditionSceneList,
            List<SceneBean> autoConditionSceneList,
            List<SceneBean> needSetSceneList,
            SceneBean sceneBean,
            List<Condition> conditionV2List) {
        if (sceneBean.isSupportBatchSet()) {
            needSetSceneList.add(sceneBean);
        }
        if (ListUtil.isNotEmpty(conditionV2List)) {
            for (Condition condition : conditionV2List) {
                if (condition.getTypeV2().equals("hand")) {
                    handlerConditionSceneList.add(sceneBean);
                    return;
                }
            }
        }
        autoConditionSceneList.add(sceneBean);
    }

    /**
     * Unlike the client action mapping, this also carries each action's eventId and param.
     */
    private static List<SceneRemoteBean.Action> buildRemoteActionV1ByV2(
            List<Action> actionListV2) {
        List<SceneRemoteBean.Action> sceneDtoListV1 = new ArrayList<>();

        if (ListUtil.isNotEmpty(actionListV2)) {
            for (Action action : actionListV2) {
                SceneRemoteBean.Action actionV1 = new SceneRemoteBean.Action();
                actionV1.setActionId(action.getActionId());
                actionV1.setActionType(action.getTypeV1());
                actionV1.setPrdId(action.getPrdId());
                actionV1.setEventId(action.getEventId());
                actionV1.setParam(action.getParam());
                sceneDtoListV1.add(actionV1);
            }
        }

        return sceneDtoListV1;
    }

    /**
     * Unlike the client condition mapping, this also carries each condition's eventId and param.
     */
    private static List<SceneRemoteBean.Condition> buildRemoteConditionV1ByV2(
            List<Condition> conditionListV2) {
        List<SceneRemoteBean.Condition> sceneDtoListV1 = new ArrayList<>();

        if (ListUtil.isNotEmpty(conditionListV2)) {
            for (Condition conditionV2 : conditionListV2) {
                SceneRemoteBean.Condition conditionV1 = new SceneRemoteBean.Condition();
                conditionV1.setType(conditionV2.getTypeV1());
                conditionV1.setPrdId(conditionV2.getPrdId());
                conditionV1.setSubType(conditionV2.getSubType());
                conditionV1.setEventId(conditionV2.getEventId());
                conditionV1.setParam(conditionV2.getParam());
                sceneDtoListV1.add(conditionV1);
            }
        }

        return sceneDtoListV1;
    }

    /**
     * 通过服务器返回的场景对象，构建成客户端数据模型
     *
     * @param sceneDtoList 服务器场景列表数据
     * @return 自定义的场景列表对象
     */
    public static SceneInfoBean buildRemoteSceneListBySceneDto(List<SceneDto> sceneDtoList) {
        // No device lookup, batch flag or sorting here, so both lists keep input order; for null
        // or empty input the lists are not set.
        SceneInfoBean mySceneListInfo = new SceneInfoBean();
        if (ListUtil.isNotEmpty(sceneDtoList)) {
            ArrayList<SceneRemoteBean> handlerConditionSceneList = new ArrayList<>();
            ArrayList<SceneRemoteBean> autoConditionSceneList = new ArrayList<>();

            for (SceneDto sceneDto : sceneDtoList) {
                SceneRemoteBean sceneBean = new SceneRemoteBean(sceneDto.getName());
                List<SubScene> subSceneList = sceneDto.getSubSceneList();
                if (ListUtil.isNotEmpty(subSceneList)) {
                    List<Action> actions = subSceneList.get(0).getActionList();
                    List<Condition> conditionV2s =
                            subSceneList.get(0).getConditionList();
                    List<SceneRemoteBean.Action> actionV1s = buildRemoteActionV1ByV2(actions);
                    List<SceneRemoteBean.Condition> conditionV1s =
                            buildRemoteConditionV1ByV2(conditionV2s);
                    sceneBean.setActions(actionV1s);
                    sceneBean.setConditions(conditionV1s);
                    sceneBean.setSceneId(sceneDto.getSceneId());
                    sceneBean.setSubSceneId(subSceneList.get(0).getSubSceneId());
                    sceneBean.setShortcut(sceneDto.getShortcut());
                    sceneBean.setStatus(sceneDto.getStatusV1());
                    sceneBean.setSubBusinessType(sceneDto.getSubBusinessType());
                    sceneBean.setSubBusinessCode(sceneDto.getSubBusinessCode());
                    buildRemoteSceneListInfo(
                            handlerConditionSceneList,
                            autoConditionSceneList,
                            sceneBean,
                            conditionV2s);
                }
            }

            mySceneListInfo.setAutoList(autoConditionSceneList);
            mySceneListInfo.setManualList(handlerConditionSceneList);
        }

        return mySceneListInfo;
    }

    /**
     * Marks manual scenes with isAuto 1 and automatic ones with isAuto 2 before adding them.
     * Example: conditions with one hand entry give isAuto 1 and the manual list.
     */
    private static void buildRemoteSceneListInfo(
            List<SceneRemoteBean> handlerConditionSceneList,
            List<SceneRemoteBean> autoConditionSceneList,
            SceneRemoteBean sceneBean,
            List<Condition> conditionV2List) {
        if (ListUtil.isNotEmpty(conditionV2List)) {
            for (Condition condition : conditionV2List) {
                if (condition.getTypeV2().equals("hand")) {
                    sceneBean.setIsAuto(1);
                    handlerConditionSceneList.add(sceneBean);
                    return;
                }
            }
        }

        sceneBean.setIsAuto(2);
        autoConditionSceneList.add(sceneBean);
    }

    /**
     * 通过服务器返回的场景对象，构建成数据库场景实体
     *
     * @param sceneDto 服务器场景数据
     * @param homeId   家庭ID
     * @return 数据库场景实体
     */
    public static SceneEntity buildSecneEntityBySceneDto(SceneDto sceneDto, String homeId) {
        SceneEntity sceneEntity = new SceneEntity();
        // A null DTO yields an empty entity after a warning log instead of an exception.
        if (sceneDto == null) {
            LogUtil.logWarn(TAG, "buildSecneEntityBySceneDto but SceneDto is null");
            return sceneEntity;
        }
        // Requires a first sub-scene with at least one condition, because get(0) on both lists
        // runs before any emptiness check.
        List<Condition> conditionV2s = sceneDto.getSubSceneList().get(0).getConditionList();
        // Picks the first hand condition if one exists, otherwise keeps the first condition.
        // Example: conditions [timer-like, hand] select the hand one.
        Condition selectedConditionV2 = sceneDto.getSubSceneList().get(0).getConditionList().get(0);
        for (Condition conditionV2 : conditionV2s) {
            if (TextUtils.equals("hand", conditionV2.getTypeV2())) {
                selectedConditionV2 = conditionV2;
                break;
            }
        }
        sceneEntity.homeId = homeId;
        sceneEntity.sceneId = sceneDto.getSceneId();
        if (ListUtil.isNotEmpty(sceneDto.getSubSceneList()) && sceneDto.getSubSceneList().get(0) != null) {
            sceneEntity.subSceneId = sceneDto.getSubSceneList().get(0).getSubSceneId();
        }
        sceneEntity.sceneName = sceneDto.getName();
        sceneEntity.shortcutInMainpage = sceneDto.getShortcut();
        sceneEntity.status = sceneDto.getStatusV1();
        if (selectedConditionV2 != null) {
            // isAutoOnly is 0 when a hand condition was selected and 1 otherwise.
            sceneEntity.isAutoOnly = !selectedConditionV2.getTypeV2().equals("hand") ? 1 : 0;
        }
        if (selectedConditionV2 != null) {
            if (ListUtil.isNotEmpty(sceneDto.getSubSceneList())
                    && !sceneDto.getSubSceneList().get(0).getConditionList().isEmpty()) {
                // The icon is the V1 type of the selected condition.
                sceneEntity.icon = selectedConditionV2.getTypeV1();
            }
        }

        return sceneEntity;
    }

    /**
     * 通过数据库返回的场景对象，构建成卡片场景数据
     *
     * @param sceneEntityList 数据库场景列表数据
     * @return 卡片场景对象
     */
    public static List<SceneCardInfo.LiteSceneInfo> getLiteSceneInfoList(
            List<SceneEntity> sceneEntityList) {
        List<SceneCardInfo.LiteSceneInfo> liteSceneInfoList = new ArrayList<>();

        if (ListUtil.isNotEmpty(sceneEntityList)) {
            for (SceneEntity sceneEntity : sceneEntityList) {
                // Only rows that are not auto-only and have shortcutInMainpage equal to 1 become
                // card entries, in input order, with name, scene id and sub-scene id copied.
                if (sceneEntity.isAutoOnly == 1 || sceneEntity.shortcutInMainpage != 1) {
                    continue;
                }
                SceneCardInfo.LiteSceneInfo.Builder liteSceneInfoBuilder = SceneCardInfo.LiteSceneInfo.newBuilder();
                liteSceneInfoBuilder.setName(sceneEntity.sceneName);
                liteSceneInfoBuilder.setSceneId(sceneEntity.sceneId);
                liteSceneInfoBuilder.setSubSceneId(sceneEntity.subSceneId);
                liteSceneInfoList.add(liteSceneInfoBuilder.build());
            }
        }

        return liteSceneInfoList;
    }

    /**
     * 通过本地数据库场景列表，构建手动场景信息
     *
     * @param sceneEntityList 本地数据库场景列表数据
     * @return 手动场景信息
     */
    public static ManualSceneInfo getManualSceneInfo(List<SceneEntity> sceneEntityList) {
        List<SceneItem> sceneItemList = new ArrayList<>();
        int manulSceneNum = 0;
        if (ListUtil.isNotEmpty(sceneEntityList)) {
            // totalNum counts the whole input before filtering, while the item list keeps only
            // non-auto-only shortcut rows. Example: 5 rows of which 2 pass give 2 items and
            // totalNum 5; empty input gives no items and 0.
            manulSceneNum = sceneEntityList.size();
            for (SceneEntity sceneEntity : sceneEntityList) {
                if (sceneEntity.isAutoOnly == 1 || sceneEntity.shortcutInMainpage != 1) {
                    continue;
                }
                SceneItem sceneItem = new SceneItem();
                sceneItem.setSceneId(sceneEntity.sceneId);
                sceneItem.setSubSceneId(sceneEntity.subSceneId);
                sceneItem.setSceneName(sceneEntity.sceneName);
                sceneItem.setSceneIconType(sceneEntity.icon);
                sceneItemList.add(sceneItem);
            }
        }
        ManualSceneInfo spaManualSceneInfo = new ManualSceneInfo();
        spaManualSceneInfo.setSceneItemList(sceneItemList);
        spaManualSceneInfo.setTotalNum(manulSceneNum);
        return spaManualSceneInfo;
    }

    /**
     * 通过服务器返回的场景对象，构建成卡片场景数据
     *
     * @param sceneEntityList 服务器场景列表数据
     * @return 卡片场景对象
     */
    public static List<SceneCardInfo.LiteSceneInfo> manulSceneListToLiteSceneInfoList(
            List<SceneDto> sceneEntityList) {
        List<SceneCardInfo.LiteSceneInfo> liteSceneInfoList = new ArrayList<>();
        // Batch support and device id are read before the empty check, so both lookups run even
        // for empty input.
        boolean isSupportBatchScene = SceneService.getCommonService().isSupportBatchScene();
        String deviceId = SceneAbilityProxy.getInstance(
                LibContext.getInstance().getAppInfo().getContext())
                .getDeviceId(LibContext.getInstance().getAppInfo().getContext());
        // Null or empty input returns the empty list.
        if (ListUtil.isEmpty(sceneEntityList)) {
            return liteSceneInfoList;
        }

        for (SceneDto sceneDto : sceneEntityList) {
            // A fresh builder per scene keeps values from one scene out of the next.
            SceneCardInfo.LiteSceneInfo.Builder builder = SceneCardInfo.LiteSceneInfo.newBuilder();
            List<SubScene> subSceneList = sceneDto.getSubSceneList();
            if (ListUtil.isNotEmpty(subSceneList)) {
                List<Action> actions = subSceneList.get(0).getActionList();
                List<Condition> conditionV2s =
                        subSceneList.get(0).getConditionList();
                boolean executorFlag =
                        StringUtil.isSameString(deviceId, sceneDto.getExecutorId());
                boolean isSupportBatchSet =
                        isSupportBatchScene && sceneDto.isInvolvingAPP() && SceneUtil.isSupportBatchSetScene();
                // Drops exactly the scenes the RN builder would flag as batch-settable, so scenes
                // that this device executes stay in.
                if (isSupportBatchSet && !executorFlag) {
                    continue;
                }
                builder.setSceneId(sceneDto.getSceneId());
                // A null or empty name becomes an empty string.
                builder.setName(TextUtils.isEmpty(sceneDto.getName()) ? "" : sceneDto.getName());
                builder.setSubSceneId(subSceneList.get(0).getSubSceneId());

                // Action type follows the same rule as the RN builder: first action's eventId or
                // type, with local music mapped to its from value or "audio".
                if (ListUtil.isNotEmpty(actions)) {
                    String eventId = actions.get(0).getEventId();
                    String param = actions.get(0).getParam();
                    builder.setActionType(TextUtils.isEmpty(eventId) ? actions.get(0).getType() : eventId);
                    if (TextUtils.equals(eventId, "TtsPlayLocalMusic")
                            && !TextUtils.isEmpty(param)) {
                        MusicInputInfo musicInputInfo = GsonUtil.fromJson5(param, MusicInputInfo.class);
                        if (musicInputInfo != null) {
                            String fromMiniScene = musicInputInfo.getFrom();
                            String defaultSceneName =
                                    TextUtils.isEmpty(fromMiniScene) ? "audio" : fromMiniScene;
                            builder.setActionType(defaultSceneName);
                        }
                    }
                }
                // Only scenes with at least one hand condition are added; scenes with no
                // conditions or only non-hand conditions are dropped although the builder was
                // filled.
                if (ListUtil.isNotEmpty(conditionV2s)) {
                    boolean isContainsHandScene =
                            conditionV2s.stream()
                                    .anyMatch(condition -> TextUtils.equals(condition.getTypeV2(), "hand"));
                    if (isContainsHandScene) {
                        liteSceneInfoList.add(builder.build());
                    }
                }
            }
        }
        return liteSceneInfoList;
    }
}
