/*
 * Builds batch requests that move scene actions bound to another client onto this device, and
 * tells the scene service about changed scenes so it can report which permissions they need.
 * batchSet reads the pending scenes from SceneManager's MySceneListInfo and turns each into a
 * BatchSetExecutorBean through buildActionList and isForeignClientAction. It serializes the list
 * with Gson and posts it through SceneRestApi on the io scheduler. batchSingleSet does the same
 * for one SceneDetailDto, using its push actions. notifySceneChangeWaitPermission merges the
 * permission names from SceneAbility responses through collectPermissions, and removes the handled
 * scenes from that same pending list that batchSet reads.
 */
package com.hihonor.magichome.scene.rnScene.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.bean.BatchSetExecutorBean;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.Action;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.util.InnerClassUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.SceneResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SceneBatchSetManager {

    private static final String TAG = "SceneBatchSetManager";

    @SuppressLint(value = {})
    public static SceneBatchSetManager instance;

    public Context context;

    public SceneBatchSetManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the instance with double-checked locking on the SceneManager class monitor.
     * The Context given on the first call is kept, and Context arguments on later calls are
     * ignored once instance is set.
     */
    public static SceneBatchSetManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneManager.class) {
                if (instance == null) {
                    instance = new SceneBatchSetManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * An empty or null sceneId sends every pending scene, and any other id sends only the first
     * pending scene with that id. The callback gets the server's ResponseEntity or, on failure, a
     * built entity with code "100" and the throwable's message. No observeOn is set, so the
     * callback is not moved to the main thread.
     */
    public void batchSet(String sceneId, BatchSetResultCallBack callBack) {
        LogUtil.info(TAG, "batchSet start");
        HAUtil.onEvent("050000201", null, "itemClick");
        List<SceneBean> batchSetSceneList = new ArrayList<>();
        // Falls back to an empty list when SceneManager has no list info or no pending list. In
        // that case the all-scenes branch serializes to the empty JSON array "[]" and still sends
        // it.
        if (SceneManager.getInstance() != null && SceneManager.getInstance().getSceneListInfo() != null) {
            List<SceneBean> needBatchSetSceneList =
                SceneManager.getInstance().getSceneListInfo().getNeedBatchSetSceneList();
            if (needBatchSetSceneList != null) {
                batchSetSceneList = needBatchSetSceneList;
            }
        }
        LogUtil.info(TAG, "batchSetSceneList size:" + ListUtil.size(batchSetSceneList));
        // This device's id decides which actions count as foreign, and it becomes their new client
        // identity.
        String clientIdentity = SceneService.getCommonService().getDeviceId();
        // A single executor id, read once from the MMKV preference file with the preference's
        // default, is written into every bean of this request.
        String executorId = HnMMKVManager.getInstance()
            .getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
            .getString(PrefType.PREF_SCENE_EXECUTOR_ID.getPrefKey(),
                PrefType.PREF_SCENE_EXECUTOR_ID.getDefaultStringValue());
        boolean batchSetAll = TextUtils.isEmpty(sceneId);
        List<BatchSetExecutorBean> list = new ArrayList<>();
        if (batchSetAll) {
            // batch set all scene
            for (SceneBean bean : batchSetSceneList) {
                BatchSetExecutorBean executorBean = new BatchSetExecutorBean();
                executorBean.setSceneId(bean.getSceneId());
                executorBean.setActionList(buildActionList(bean, clientIdentity));
                executorBean.setNewExecutorId(executorId);
                list.add(executorBean);
            }
        } else {
            // When no pending scene matches, collect is null and buildActionList returns an empty
            // list. A bean whose scene id was never set is still added and sent.
            SceneBean collect = batchSetSceneList.stream()
                .filter(bean -> isSceneIdMatch(sceneId, bean))
                .findFirst()
                .orElse(null);
            List<Action> actionList = buildActionList(collect, clientIdentity);
            BatchSetExecutorBean bean = new BatchSetExecutorBean();
            if (collect != null) {
                bean.setSceneId(collect.getSceneId());
            } else {
                LogUtil.error(TAG, "batchSet bean is null");
            }
            bean.setActionList(actionList);
            bean.setNewExecutorId(executorId);
            list.add(bean);
        }
        // The whole bean list goes out as one JSON array string in a single batchSet request,
        // whether it holds one scene or all of them.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SceneRestApi.getInstance().batchSet(json)
            .subscribeOn(Schedulers.io())
            .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity<ErrorInfo>>() {

                @Override
                public void accept(ResponseEntity<ErrorInfo> errorInfoResponseEntity)
                    throws Exception {
                    LogUtil.debug(TAG, errorInfoResponseEntity.toString());
                    if (callBack != null) {
                        callBack.onResult(errorInfoResponseEntity);
                    }
                }
            }, new InnerClassUtil.InnerConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.debug(TAG, "batchSet ERROR:" + throwable.getMessage());
                    // A failure is turned into a ResponseEntity, so callers handle success and
                    // error through the same onResult.
                    ResponseEntity<ErrorInfo> errorInfoResponseEntity = new ResponseEntity<>();
                    errorInfoResponseEntity.setErrorDesc(throwable.getMessage());
                    errorInfoResponseEntity.setErrorCode("100");
                    if (callBack != null) {
                        callBack.onResult(errorInfoResponseEntity);
                    }
                }
            });
    }

    /**
     * TextUtils.equals compares by content and treats two nulls as equal.
     */
    public static boolean isSceneIdMatch(String sceneId, SceneBean bean) {
        return TextUtils.equals(bean.getSceneId(), sceneId);
    }

    /**
     * Returns a new list that is never null, with one Action per foreign-client action, keeping
     * the original action id and setting clientIdentity as the new owner. Example for device "B"
     * with type-3 actions bound to "A", "" and "B", plus a type-1 action bound to "A": only the
     * first is kept, rewritten to "B".
     */
    @NonNull
    public static List<Action> buildActionList(
        SceneBean bean, String clientIdentity) {
        List<Action> actionList = new ArrayList<>();
        if (bean == null) {
            LogUtil.info(TAG, "updateClientIdentity bean is null");
            return actionList;
        }
        for (SceneBean.Action action : bean.getActions()) {
            if (isForeignClientAction(action, clientIdentity)) {
                Action builder = new Action();
                builder.setActionId(action.getActionId());
                builder.setClientIdentity(clientIdentity);
                actionList.add(builder);
            }
        }
        return actionList;
    }

    /**
     * True only when the action type is 3 and the action is bound to a non-empty client identity
     * that differs from deviceId. Actions with no client identity, or already bound to this
     * device, are left out.
     */
    public static boolean isForeignClientAction(
        SceneBean.Action action, String deviceId) {
        return action.getActionType() == 3
            && !TextUtils.isEmpty(action.getClientIdentity())
            && !TextUtils.equals(deviceId, action.getClientIdentity());
    }

    /**
     * A null dto returns at once, without a network call: the callback gets code "100" and the
     * localized server_error string. For each sub-scene only the first action of type "push" is
     * taken, and only if its client identity is non-empty. Unlike buildActionList, this path does
     * not skip actions already bound to this device's id.
     */
    public void batchSingleSet(SceneDetailDto sceneDetailDto, BatchSetResultCallBack callBack) {
        if (sceneDetailDto == null) {
            LogUtil.info(TAG, "batchSingleSet sceneDetailDto is null");
            ResponseEntity<ErrorInfo> errorInfoResponseEntity = new ResponseEntity<>();
            errorInfoResponseEntity.setErrorDesc(
                LibContext.getInstance()
                    .getAppInfo()
                    .getContext()
                    .getString(R.string.server_error));
            errorInfoResponseEntity.setErrorCode("100");
            if (callBack != null) {
                callBack.onResult(errorInfoResponseEntity);
            }
            return;
        }
        List<SubSceneBO> subSceneList = sceneDetailDto.getSubSceneList();

        List<PushActionBO> actions = new ArrayList<>();
        // Each sub-scene adds at most one action, and sub-scenes with an empty action list add
        // none.
        for (SubSceneBO subSceneBO : subSceneList) {
            List<AbstractActionBO> actionList = subSceneBO.getActionList();
            if (ListUtil.isNotEmpty(actionList)) {
                // Later push actions in the same sub-scene are never looked at, because findFirst
                // stops at the first match.
                PushActionBO actionBO = (PushActionBO) actionList.stream()
                    .filter(abstractActionBO -> isPushAction(abstractActionBO))
                    .findFirst()
                    .orElse(null);
                if (actionBO != null && !TextUtils.isEmpty(actionBO.getClientIdentity())) {
                    actions.add(actionBO);
                }
            }
        }
        String deviceId = SceneService.getCommonService().getDeviceId();

        List<Action> list = new ArrayList<>();
        if (ListUtil.isNotEmpty(actions)) {
            for (AbstractActionBO actionBO : actions) {
                Action action = new Action();
                action.setActionId(actionBO.getActionId());
                // Every collected action is rebound to this device's id from the common service,
                // whatever identity it had before.
                action.setClientIdentity(deviceId);
                list.add(action);
            }
        }

        BatchSetExecutorBean bean = new BatchSetExecutorBean();
        List<BatchSetExecutorBean> beanList = new ArrayList<>();
        bean.setSceneId(sceneDetailDto.getSceneId());
        // When no push action qualified, setActionList is not called at all, so the bean keeps
        // whatever its own default is.
        if (ListUtil.isNotEmpty(list)) {
            bean.setActionList(list);
        }
        // The new executor id here comes from SceneAbilityProxy.getDeviceId, not from the MMKV
        // preference that batchSet reads.
        bean.setNewExecutorId(
            SceneAbilityProxy.getInstance(HonorApplicationUtil.getContext())
                .getDeviceId(HonorApplicationUtil.getContext()));
        beanList.add(bean);

        Gson gson = new Gson();
        String json = gson.toJson(beanList);
        SceneRestApi.getInstance().batchSet(json)
            .subscribeOn(Schedulers.io())
            .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity<ErrorInfo>>() {

                @Override
                public void accept(ResponseEntity<ErrorInfo> errorInfoResponseEntity)
                        throws Exception {
                    LogUtil.debug(TAG, errorInfoResponseEntity.toString());
                    if (callBack != null) {
                        callBack.onResult(errorInfoResponseEntity);
                    }
                }
            }, new InnerClassUtil.InnerConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtil.debug(TAG, "batchSet ERROR:" + throwable.getMessage());
                            ResponseEntity<ErrorInfo> errorInfoResponseEntity = new ResponseEntity<>();
                            errorInfoResponseEntity.setErrorDesc(throwable.getMessage());
                            errorInfoResponseEntity.setErrorCode("100");
                            if (callBack != null) {
                                callBack.onResult(errorInfoResponseEntity);
                            }
                        }
                    });
    }

    /**
     * Exact, case-sensitive match on the type string "push". TextUtils.equals gives false for a
     * null type.
     */
    public static boolean isPushAction(AbstractActionBO action) {
        return TextUtils.equals(action.getType(), "push");
    }

    /**
     * An empty or null sceneId means every pending scene. The work runs on the io scheduler, and
     * callBack is called from inside it on that thread. The Single's own success value is only
     * logged on the main thread. SceneUtil.isSupportNotifyListChange picks the route: all ids in
     * one notifySceneListChange call, or one notifySceneChangeWaitPermissionRequest per scene.
     */
    public void notifySceneChangeWaitPermission(String sceneId,
        ScenePermissionCallBack callBack) {
        LogUtil.info(TAG, "notifySceneChangeWaitPermission sceneId:" + sceneId);
        final boolean isAll = TextUtils.isEmpty(sceneId);
        LogUtil.info(TAG,
            "notifySceneChangeWaitPermission is all :" + isAll);
        // Both lists are created per call and filled inside the subscribe block. If a step fails,
        // the error handler passes on whatever permissions were gathered up to that point.
        List<String> permissions = new ArrayList<>();
        List<String> sceneIds = new ArrayList<>();
        Single<List<String>> listSingle =
            Single.create(new SingleOnSubscribe<List<String>>() {

                @Override
                public void subscribe(
                    @NonNull SingleEmitter<List<String>> singleEmitter)
                    throws Throwable {
                    if (SceneUtil.isSupportNotifyListChange()) {
                        if (isAll) {
                            for (SceneBean bean : SceneManager.getInstance()
                                .getSceneListInfo()
                                .getNeedBatchSetSceneList()) {
                                sceneIds.add(bean.getSceneId());
                            }
                        } else {
                            sceneIds.add(sceneId);
                        }
                        // The ids go as one String array in a single call, so one response carries
                        // the permissions for every scene.
                        SceneResponse response = SceneAbility.notifySceneListChange(
                            sceneIds.toArray(new String[sceneIds.size()]), context, true);
                        if (response != null && !TextUtils.isEmpty(response.getData())) {
                            collectPermissions(response, permissions);
                        }
                        // Same test as isAll: either the whole pending list is cleared, or only
                        // the entries with this id are removed.
                        if (TextUtils.isEmpty(sceneId)) {
                            SceneManager.getInstance()
                                .getSceneListInfo()
                                .getNeedBatchSetSceneList()
                                .clear();
                        } else {
                            SceneManager.getInstance()
                                .getSceneListInfo()
                                .getNeedBatchSetSceneList()
                                .removeIf(item -> TextUtils.equals(item.getSceneId(), sceneId));
                        }
                    } else {
                        // Without list support, each pending scene is notified on its own with an
                        // empty second argument. Permissions from every response merge into the
                        // one shared list.
                        if (isAll) {
                            for (SceneBean bean : SceneManager.getInstance()
                                .getSceneListInfo()
                                .getNeedBatchSetSceneList()) {
                                SceneResponse response =
                                    SceneAbility.notifySceneChangeWaitPermissionRequest(
                                        bean.getSceneId(), "", context);
                                if (response != null && !TextUtils.isEmpty(response.getData())) {
                                    collectPermissions(response, permissions);
                                }
                            }
                            // The clear comes only after the loop, because the loop iterates this
                            // same pending list.
                            SceneManager.getInstance()
                                .getSceneListInfo()
                                .getNeedBatchSetSceneList()
                                .clear();
                        } else {
                            SceneResponse response =
                                SceneAbility.notifySceneChangeWaitPermissionRequest(
                                    sceneId, "", context);
                            if (response != null && !TextUtils.isEmpty(response.getData())) {
                                collectPermissions(response, permissions);
                            }
                            SceneManager.getInstance()
                                .getSceneListInfo()
                                .getNeedBatchSetSceneList()
                                .removeIf(item -> TextUtils.equals(item.getSceneId(), sceneId));
                        }
                    }
                    // On the normal path the caller is told here, on the io thread. A failure
                    // thrown before this point skips it and reaches notifyPermissionError on the
                    // main thread.
                    singleEmitter.onSuccess(permissions);
                    if (callBack != null) {
                        callBack.onResult(permissions);
                    }
                }
            });
        listSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> logResult(result),
                error -> notifyPermissionError(callBack, permissions, error));
    }

    public static void logResult(Object result) throws Throwable {
        LogUtil.info(TAG, "result:" + result);
    }

    /**
     * Even after a failure the caller still gets a list: the permissions collected so far,
     * possibly empty.
     */
    public static void notifyPermissionError(ScenePermissionCallBack callBack,
                                              List<String> permissions, Throwable error) throws Throwable {
        if (callBack != null) {
            callBack.onResult(permissions);
        }
        LogUtil.error(TAG,
                "notifySceneChangeWaitPermission ERROR:" + error.getMessage());
    }

    /**
     * Parses the response data as a JSON list of type strings and maps each through
     * SceneUtil.getPermission. It appends only non-empty results not already present, so the list
     * stays free of duplicates across several responses. Example: if two types map to permission P
     * and a third maps to an empty string, the list gains P once.
     */
    public static void collectPermissions(SceneResponse response, List<String> permissions) {
        String data = response.getData();
        List<String> nPermissions =
                GsonUtil.gsonToList(data, String.class);
        if (ListUtil.isNotEmpty(nPermissions)) {
            for (String type : nPermissions) {
                if (!permissions.contains(SceneUtil.getPermission(type))
                        && !TextUtils.isEmpty(SceneUtil.getPermission(type))) {
                    permissions.add(SceneUtil.getPermission(type));
                }
            }
        }
    }

    /**
     * Receives either the server's batch-set response or a locally built error entity with code
     * "100".
     */
    public interface BatchSetResultCallBack {
        void onResult(ResponseEntity<ErrorInfo> result);
    }

    /**
     * Receives the merged, duplicate-free permission names, which may be empty.
     */
    public interface ScenePermissionCallBack {
        void onResult(List<String> permissions);
    }
}
