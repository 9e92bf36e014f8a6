/*
 * Creates a user scene on the server from one of three sources (a discovery detail view object, a
 * full scene detail DTO, or a shared scene) and drives the add button, toasts, a rename dialog and
 * a confirmation snackbar from the server's reply. Each add entry point checks the network and
 * whether a snackbar is already showing, turns its source into a create request, observes the REST
 * Flowable on the main thread and branches on the reply's error code. On success it shows the
 * snackbar, notifies the scene service on a thread pool, and may post a CreateSceneEvent when a
 * push action is present. Most subscriptions go into one CompositeDisposable, which disposeScene
 * clears along with the snackbar. Two entry points first wait up to five seconds for a home id
 * when none is set yet.
 */
package com.hihonor.magichome.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.snackbar.Snackbar;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.discover.detail.DiscoverSceneDetailViewModel;
import com.hihonor.magichome.discover.model.mapper.DiscoverCreateSceneMapper;
import com.hihonor.magichome.discover.model.vo.DiscoverSceneDetailVo;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.event.gps.GpsConditionBO;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.scene.infrastructure.entity.create.CreateSceneReq;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ShareSceneDetailDto;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.simpleEventBus.CreateSceneEvent;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * 添加场景到"我的"
 */
@NBSInstrumented
public class AddSceneNewManager {
    private static final String TAG = AddSceneNewManager.class.getSimpleName();

    /**
     * Holds the subscriptions from the add flows and the home-id waits so disposeScene can end
     * them together. Once disposed, a CompositeDisposable disposes anything added later straight
     * away, so this manager cannot run new add flows after disposeScene.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Taken from the provider of the context passed to the constructor, so it is the same instance
     * other components of that owner get. The reply handlers post true to its noData value and set
     * loading to false on success.
     */
    public final DiscoverSceneDetailViewModel viewModel;
    /**
     * Last success snackbar. Every add entry point returns early while it is shown, which blocks a
     * second add of the same scene during the confirmation.
     */
    public Snackbar snackbar;

    /**
     * The context must also be a ViewModelStoreOwner, such as an activity; any other context fails
     * the cast with a ClassCastException.
     */
    public AddSceneNewManager(Context context) {
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(DiscoverSceneDetailViewModel.class);
    }

    /**
     * Meant for when the host screen goes away. It dismisses and drops the snackbar so it cannot
     * block later adds, then disposes every subscription held so far. The two log lines record the
     * count before and after.
     */
    public void disposeScene() {
        LogUtil.info(TAG, "dispose:" + disposables.size());
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = null;
        disposables.dispose();
        LogUtil.info(TAG, "after dispose:" + disposables.size());
    }

    /**
     * Entry point for discovery view objects. It only decides when to call addVoScene: at once if
     * a home id is known, otherwise after the home id arrives or the wait times out. The home id
     * itself is never passed on, and addVoScene does the analytics report and its own network
     * check.
     */
    @SuppressLint("CheckResult")
    public void addVoToMyScene(Context context, String sceneName, HwButton addButton, DiscoverSceneDetailVo sceneVo, String wi) {
        if (!SysUtil.isNetworkAvailable()) {
            ToastUtil.showToast(context, R.string.network_error);
            return;
        }
        // A visible snackbar means a create just succeeded, so a repeated tap does nothing.
        if (snackbar != null && snackbar.isShown()) {
            return;
        }

        if (!TextUtils.isEmpty(WallpaperConfig.getCurrentHomeId())) {
            addVoScene(context, sceneName, addButton, sceneVo, wi);
        } else {
            // homeId 为空时先等待 homeId，超时 5 秒后仍继续添加
            LogUtil.info(TAG, "addToMyScene homeId is empty");
            // Wraps a subscription to the home id subject in a Single that succeeds with the first
            // non-empty id. Empty ids are ignored, so the Single stays pending until a real id or
            // the timeout arrives. The inner subscription is added to disposables so disposeScene
            // ends it as well.
            Disposable disposable = Single.create(new SingleOnSubscribe<String>() {
                        @Override
                        public void subscribe(SingleEmitter<String> emitter) throws Throwable {
                            Disposable disposable0 = WallpaperConfig.getHomeIdSubject().subscribe(new io.reactivex.rxjava3.functions.Consumer<String>() {
                                @Override
                                public void accept(String s) throws Throwable {
                                    if (!TextUtils.isEmpty(s)) {
                                        LogUtil.info(TAG, "---mainThread:" + SysUtil.isMainThread());
                                        emitter.onSuccess(s);
                                    }
                                }
                            });
                            disposables.add(disposable0);
                            LogUtil.info(TAG, "disposable 1 " + disposable0);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .timeout(5, TimeUnit.SECONDS)
                    .subscribe(new io.reactivex.rxjava3.functions.Consumer<String>() {
                                   @Override
                                   public void accept(String s) throws Throwable {
                                       LogUtil.info(TAG, "currentThread:" + Thread.currentThread());
                                       // The emitted id is only a signal that a home is known; the
                                       // request is built from sceneVo alone.
                                       addVoScene(context, sceneName, addButton, sceneVo, wi);
                                   }
                               },
                            new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Throwable {
                                    LogUtil.error(TAG, "addToMyScene timeout");
                                    // The add goes ahead even when no home id arrived within five
                                    // seconds. This callback runs on the computation thread
                                    // described above.
                                    addVoScene(context, sceneName, addButton, sceneVo, wi);
                                }
                            });

            disposables.add(disposable);
            LogUtil.info(TAG, "addToMySceneTimeout 2 " + disposable);
        }

    }

    /**
     * Returns null only when sceneVo is null, and callers treat that as a failure toast. A
     * non-empty name overwrites the view object's title in place, so a rename retry reuses the
     * same object with the new title, while an empty name keeps the existing title.
     */
    public Flowable<ResponseEntity<SceneCreateDto>> createSceneFromVo(String sceneName, DiscoverSceneDetailVo sceneVo) {
        if (sceneVo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(sceneName)) {
            sceneVo.setTitle(sceneName);
        }

        CreateSceneReq req = DiscoverCreateSceneMapper.toCreateSceneReq(sceneVo);
        return SceneRestApi.getInstance().createSceneByReq(req);
    }

    /**
     * Mutates the given DTO: name and homeId are replaced only when the new values are non-empty,
     * so passing an empty homeId keeps whatever the DTO already had. checkParamValid then runs on
     * the scene and on each of its sub scenes before the request is sent.
     */
    public Flowable<ResponseEntity<SceneCreateDto>> createSceneFromDto(String sceneName, SceneDetailDto sceneDto, String homeId) {
        if (sceneDto == null) {
            return null;
        }
        if (!TextUtils.isEmpty(sceneName)) {
            sceneDto.setName(sceneName);
        }
        if (!TextUtils.isEmpty(homeId)) {
            sceneDto.setHomeId(homeId);
        }
        sceneDto.checkParamValid();

        List<SubSceneBO> subSceneList = sceneDto.getSubSceneList();
        if (ListUtil.isNotEmpty(subSceneList)) {
            for (SubSceneBO subSceneBO : subSceneList) {
                subSceneBO.checkParamValid();
            }
        }
        return SceneRestApi.getInstance().createScene(sceneDto);
    }

    /**
     * Performs the view-object create and handles the reply. The analytics report runs after the
     * network check but before the snackbar check, so a tap blocked by a visible snackbar is still
     * reported.
     */
    public void addVoScene(Context context, String sceneName, HwButton addButton, DiscoverSceneDetailVo sceneVo, String wi) {
        if (!SysUtil.isNetworkAvailable()) {
            ToastUtil.showToast(context, R.string.network_error);
            return;
        }
        // 上报创建场景的来源
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("eventTag", "050000315");
        params.put("eventDesc", "create_scene_from_source");
        // sceneVo has to be non-null here, because its id is read before createSceneFromVo's own
        // null check.
        params.put("templateId", sceneVo.getSceneId());
        params.put("wi", wi);
        HAUtil.reportEvent(params);
        if (snackbar != null && snackbar.isShown()) {
            return;
        }
        Flowable<ResponseEntity<SceneCreateDto>> vo = createSceneFromVo(sceneName, sceneVo);
        if (vo == null) {
            ToastUtil.showToast(context, R.string.scene_create_fail);
            return;
        }
        // observeOn moves the reply to the main thread, so the toasts, dialogs and button changes
        // in doOnNext are made there. All the handling lives in doOnNext, which leaves the onNext
        // consumer below empty.
        Disposable disposable = vo.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new io.reactivex.rxjava3.functions.Consumer<ResponseEntity<SceneCreateDto>>() {
                    @Override
                    public void accept(ResponseEntity<SceneCreateDto> addSceneRespData) throws Throwable {
                        String code = addSceneRespData.getErrorCode();
                        // These run for every reply, whatever its code, so the add button always
                        // leaves its waiting state once the server answers.
                        viewModel.getNoData().postValue(true);
                        addButton.setWaitingEnable(false, context.getString(R.string.custom_loading));
                        SceneCreateDto sceneAddDataDto = addSceneRespData.getData();

                        // 在拿到响应码后，根据不同的响应码处理添加结果
                        if ("500005".equals(code) && !TextUtils.isEmpty(sceneAddDataDto.getRecommendName())) {
                            // Offers the server's recommended name in the rename dialog;
                            // confirming a name calls addVoScene again with that name.
                            showRenameDialogVo(context, sceneAddDataDto.getRecommendName(), addButton, sceneVo, wi);
                        } else if (SysUtil.parseInt(code, 0) > 510000) {
                            ToastUtil.showMessageToast(context, addSceneRespData.getMessage());
                        } else if (code.equals("500021") || code.equals("500023")) {
                            ToastUtil.showToast(context, ErrorUtil.getErrorMsg(code, "scene"));
                            // Tab 0 here, while the snackbar's button goes to tab 1.
                            SceneUtil.navigateToHomeTab(context, 0, "discovery_scene_detail");
                        } else if (code.equals("0")) {
                            String sceneId = sceneAddDataDto.getSceneId();
                            viewModel.getNoData().postValue(true);
                            // 添加场景成功后，直接显示场景添加的snackbar，点击snackbar触发跳转到场景详情
                            showAddedSnackbar(context, addButton, sceneId);
                            viewModel.loading.set(false);
                            // 获取到新场景的id，通知给场景服务
                            notifySceneServiceAsync(sceneAddDataDto);

                            // One event is posted for each enabled push action, so two enabled
                            // push actions post two events. Actions without a capability are
                            // skipped.
                            List<ActionVO<ActionCapability>> actionList = sceneVo.getActionList();
                            for (int i = 0; i < actionList.size(); i++) {
                                ActionVO<ActionCapability> action = actionList.get(i);
                                ActionCapability actionCapability = action.getActionCapability();
                                if (actionCapability == null) {
                                    continue;
                                }
                                if ("push".equals(actionCapability.getCapabilityType()) && action.isEnable()) {
                                    CreateSceneEvent createSceneEvent = new CreateSceneEvent();
                                    createSceneEvent.setSceneHavePush(true);
                                    createSceneEvent.setFrom(AddSceneNewManager.class.getSimpleName());
                                    SimpleEventBus.notifyObservers(createSceneEvent);
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, ErrorUtil.getErrorMsg(code, "scene"));
                        }
                    }
                }).subscribe(new io.reactivex.rxjava3.functions.Consumer<ResponseEntity<SceneCreateDto>>() {
                    @Override
                    public void accept(ResponseEntity<SceneCreateDto> sceneCreateDtoResponseEntity) throws Throwable {
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    // Errors are only logged, and only when they carry a message. There is no
                    // toast and the button state is left unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (throwable != null) {
                            String msg = throwable.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                LogUtil.error(TAG, throwable.getMessage());
                            }
                        }
                    }
                });
        disposables.add(disposable);
        LogUtil.info(TAG, "disposable 0 " + disposable);

    }

    /**
     * Entry point for full scene DTOs. It reports analytics first, even before the network check,
     * then puts the button into its waiting state and creates with the current home id, or waits
     * for one. Unlike the view-object path, the home id it waited for is passed on into the
     * request.
     */
    @SuppressLint("CheckResult")
    public void addDetailToMyScene(Context context, String sceneName, HwButton addButton, SceneDetailDto sceneDto, String wi) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("eventTag", "050000315");
        params.put("eventDesc", "create_scene_from_source");
        params.put("templateId", sceneDto.getSceneId());
        params.put("wi", wi);
        HAUtil.reportEvent(params);
        if (!SysUtil.isNetworkAvailable()) {
            ToastUtil.showToast(context, R.string.network_error);
            return;
        }
        if (snackbar != null && snackbar.isShown()) {
            return;
        }
        // Set only on this path. addDetailWithHomeId turns it off on every reply, on a null
        // request, and on an error that has a message.
        addButton.setWaitingEnable(true, context.getString(R.string.custom_loading));

        if (!TextUtils.isEmpty(WallpaperConfig.getCurrentHomeId())) {
            addDetailWithHomeId(context, sceneName, addButton, sceneDto, WallpaperConfig.getCurrentHomeId(), wi);
        } else {
            // homeId 为空时先等待 homeId，超时 5 秒后仍继续添加
            LogUtil.info(TAG, "addToMyScene homeId is empty");
            // Same wait as in addVoToMyScene: it succeeds with the first non-empty home id from
            // the subject, or fails after five seconds.
            Disposable disposable2 = Single.create(new SingleOnSubscribe<String>() {
                        @Override
                        public void subscribe(SingleEmitter<String> emitter) throws Throwable {
                            Disposable disposable3 = WallpaperConfig.getHomeIdSubject().subscribe(new io.reactivex.rxjava3.functions.Consumer<String>() {
                                @Override
                                public void accept(String s) throws Throwable {
                                    if (!TextUtils.isEmpty(s)) {
                                        LogUtil.info(TAG, "---mainThread:" + SysUtil.isMainThread());
                                        emitter.onSuccess(s);
                                    }
                                }
                            });
                            disposables.add(disposable3);
                            LogUtil.info(TAG, "disposable 3 " + disposable3);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .timeout(5, TimeUnit.SECONDS)
                    .subscribe(new io.reactivex.rxjava3.functions.Consumer<Object>() {
                                   @Override
                                   public void accept(Object homeId) throws Throwable {
                                       LogUtil.info(TAG, "currentThread:" + Thread.currentThread());
                                       // The cast holds because the Single only ever emits
                                       // Strings.
                                       addDetailWithHomeId(context, sceneName, addButton, sceneDto, (String) homeId, wi);
                                   }
                               },
                            new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Throwable {
                                    LogUtil.error(TAG, "addToMyScene timeout");
                                    // On timeout WallpaperConfig.getCurrentHomeId() may still be empty.
                                    // createSceneFromDto only overwrites homeId when it is
                                    // non-empty, so sceneDto then keeps the homeId it already had.
                                    addDetailWithHomeId(context, sceneName, addButton, sceneDto, WallpaperConfig.getCurrentHomeId(), wi);
                                }
                            });

            LogUtil.info(TAG, "addToMySceneTimeout 4 " + disposable2);
        }

    }

    /**
     * Returns null for a missing share object, missing scene info or empty JSON. It sets the
     * current home id even when that id is empty, records the shared scene's own id as the share
     * id, and sets the executor id. The detail is then written to JSON with Gson and read back
     * with Jackson as a CreateSceneReq, so only fields whose JSON names match carry over into the
     * request.
     */
    public Flowable<ResponseEntity<SceneCreateDto>> createSceneFromShare(String sceneName, ShareSceneDetailDto sceneVo) {
        if (sceneVo == null) {
            return null;
        }
        SceneDetailDto sceneInfo = sceneVo.getSceneInfo();
        if (sceneInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(sceneName)) {
            sceneInfo.setName(sceneName);
        }
        sceneInfo.setHomeId(WallpaperConfig.getCurrentHomeId());
        // Read before anything replaces the scene id, so the share id is the id of the scene that
        // was shared.
        sceneInfo.setShareSceneId(sceneInfo.getSceneId());
        sceneInfo.setExecutorId(SceneUtil.getExecutorId());
        sceneInfo.checkParamValid();

        String detailJson = GsonUtil.toJson5(sceneInfo);
        if (TextUtils.isEmpty(detailJson)) {
            return null;
        }
        CreateSceneReq req = SceneJacksonUtil.readValue(detailJson, CreateSceneReq.class);
        return SceneRestApi.getInstance().createSceneByReq(req);
    }

    /**
     * Entry point for shared scenes. Unlike the other two flows it never changes the add button or
     * the view model's noData, and a scene with an unset GPS location is refused before any
     * request is built.
     */
    public void addShareToMyScene(Context context, String sceneName, HwButton addButton, ShareSceneDetailDto sceneVo) {
        if (!SysUtil.isNetworkAvailable()) {
            ToastUtil.showToast(context, R.string.network_error);
            return;
        }
        if (snackbar != null && snackbar.isShown()) {
            return;
        }
        // Stops with a location prompt when any GPS condition sits at exactly 0.0, 0.0. See
        // hasShareGpsZero.
        if (hasShareGpsZero(sceneVo)) {
            ToastUtil.showToast(context, R.string.scene_select_location);
            return;
        }
        Flowable<ResponseEntity<SceneCreateDto>> vo = createSceneFromShare(sceneName, sceneVo);
        if (vo == null) {
            ToastUtil.showToast(context, R.string.scene_create_fail);
            return;
        }
        Disposable disposable = vo.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new io.reactivex.rxjava3.functions.Consumer<ResponseEntity<SceneCreateDto>>() {
                    @Override
                    public void accept(ResponseEntity<SceneCreateDto> addSceneRespData) throws Throwable {
                        String code = addSceneRespData.getErrorCode();
                        SceneCreateDto sceneAddDataDto = addSceneRespData.getData();

                        // Same branch order as addVoScene. The last branch uses the share-specific
                        // error lookup instead of getErrorMsg.
                        if ("500005".equals(code) && !TextUtils.isEmpty(sceneAddDataDto.getRecommendName())) {
                            // A confirmed new name reruns addShareToMyScene, including the GPS
                            // check.
                            showRenameDialogShare(context, sceneAddDataDto.getRecommendName(), addButton, sceneVo);
                        } else if (SysUtil.parseInt(code, 0) > 510000) {
                            ToastUtil.showMessageToast(context, addSceneRespData.getMessage());
                        } else if (code.equals("500021") || code.equals("500023")) {
                            ToastUtil.showToast(context, ErrorUtil.getErrorMsg(code, "scene"));
                            SceneUtil.navigateToHomeTab(context, 0, "discovery_scene_detail");
                        } else if (code.equals("0")) {
                            showAddedSnackbar(context, addButton, sceneAddDataDto.getSceneId());
                            viewModel.loading.set(false);
                            // 获取到新场景的id，通知给场景服务
                            notifySceneServiceAsync(sceneAddDataDto);

                            // Checks each sub scene separately and posts one event for every sub
                            // scene that has a selected push action. Two such sub scenes post two
                            // events, whereas addDetailWithHomeId posts at most one.
                            SceneDetailDto sceneInfo = sceneVo.getSceneInfo();
                            if (sceneInfo != null && ListUtil.isNotEmpty(sceneInfo.getSubSceneList())) {
                                List<SubSceneBO> subSceneList = sceneInfo.getSubSceneList();
                                for (int i = 0; i < subSceneList.size(); i++) {
                                    SubSceneBO subSceneBO = subSceneList.get(i);
                                    if (subSceneBO != null && ListUtil.isNotEmpty(subSceneBO.getActionList())) {
                                        boolean match = subSceneBO.getActionList().stream().anyMatch(new Predicate<AbstractActionBO>() {
                                            @Override
                                            public boolean test(AbstractActionBO abstractActionBO) {
                                                return isPushActionSelected(abstractActionBO);
                                            }
                                        });

                                        if (match) {
                                            CreateSceneEvent createSceneEvent = new CreateSceneEvent();
                                            createSceneEvent.setSceneHavePush(true);
                                            createSceneEvent.setFrom(AddSceneNewManager.class.getSimpleName());
                                            SimpleEventBus.notifyObservers(createSceneEvent);
                                        }

                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, ErrorUtil.getSceneErrorResIdWithShare(code, "scene"));
                        }
                    }
                }).doOnError(new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (throwable != null) {
                            String msg = throwable.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                LogUtil.error(TAG, throwable.getMessage());
                            }
                        }
                    }
                }).subscribe();

        LogUtil.info(TAG, "disposable 6 " + disposable);
        disposables.add(disposable);

    }

    /**
     * Sends the DTO create and handles the reply for addDetailToMyScene and its timeout path. When
     * called from the timeout callback it runs on a computation thread, which is why the
     * null-request branch posts its toast and button reset to the UI thread. A null flow only
     * comes from a null sceneDto.
     */
    public final void addDetailWithHomeId(Context context, String sceneName, HwButton addButton, SceneDetailDto sceneDto, String homeId, String wi) {
        Flowable<ResponseEntity<SceneCreateDto>> zeroFlow = createSceneFromDto(sceneName, sceneDto, homeId);
        if (zeroFlow == null) {
            UiUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, R.string.scene_create_fail);
                    addButton.setWaitingEnable(false, context.getString(R.string.custom_loading));
                }
            });
            return;
        }
        Disposable disposable1 = zeroFlow.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new io.reactivex.rxjava3.functions.Consumer<ResponseEntity<SceneCreateDto>>() {
                    @Override
                    public void accept(ResponseEntity<SceneCreateDto> addSceneRespData) throws Throwable {
                        String code = addSceneRespData.getErrorCode();
                        // Runs for every reply, so the waiting state set in addDetailToMyScene
                        // always ends once the server answers.
                        viewModel.getNoData().postValue(true);
                        addButton.setWaitingEnable(false, context.getString(R.string.custom_loading));
                        SceneCreateDto sceneAddDataDto = addSceneRespData.getData();
                        // 在拿到响应码后，根据不同的响应码处理添加结果
                        if ("500005".equals(code) && !TextUtils.isEmpty(sceneAddDataDto.getRecommendName())) {
                            // The rename retry goes through addDetailToMyScene, so it reports
                            // analytics again and looks up the home id afresh.
                            showRenameDialogDto(context, sceneAddDataDto.getRecommendName(), addButton, sceneDto, wi);
                        } else if (SysUtil.parseInt(code, 0) > 510000) {
                            ToastUtil.showMessageToast(context, addSceneRespData.getMessage());
                        } else if (code.equals("500021") || code.equals("500023")) {
                            ToastUtil.showToast(context, ErrorUtil.getErrorMsg(code, "scene"));
                            SceneUtil.navigateToHomeTab(context, 0, "discovery_scene_detail");
                        } else if (code.equals("0")) {
                            String sceneId = sceneAddDataDto.getSceneId();
                            viewModel.getNoData().postValue(true);
                            showAddedSnackbar(context, addButton, sceneId);
                            viewModel.loading.set(false);
                            // 获取到新场景的id，通知给场景服务
                            notifySceneServiceAsync(sceneAddDataDto);

                            // The loop stops at the first sub scene with a checked push action, so
                            // at most one event is posted however many push actions exist.
                            boolean hasPush = false;
                            List<SubSceneBO> subSceneList = sceneDto.getSubSceneList();
                            if (ListUtil.isNotEmpty(subSceneList)) {
                                for (SubSceneBO subSceneBO : subSceneList) {
                                    boolean match = subSceneBO.getActionList().stream().anyMatch(new Predicate<AbstractActionBO>() {
                                        @Override
                                        public boolean test(AbstractActionBO abstractActionBO) {
                                            // isPushActionChecked treats a null selection as not
                                            // checked.
                                            return isPushActionChecked(abstractActionBO);
                                        }
                                    });
                                    if (match) {
                                        hasPush = true;
                                        break;
                                    }
                                }

                            }
                            if (hasPush) {
                                CreateSceneEvent createSceneEvent = new CreateSceneEvent();
                                createSceneEvent.setSceneHavePush(true);
                                createSceneEvent.setFrom(AddSceneNewManager.class.getSimpleName());
                                SimpleEventBus.notifyObservers(createSceneEvent);
                            }
                        } else {
                            ToastUtil.showToast(context, ErrorUtil.getErrorMsg(code, "scene"));
                        }

                    }

                }).subscribe(new io.reactivex.rxjava3.functions.Consumer<ResponseEntity<SceneCreateDto>>() {
                    @Override
                    public void accept(ResponseEntity<SceneCreateDto> sceneCreateDtoResponseEntity) throws Throwable {
                    }

                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // An error without a message gets no toast and leaves the button waiting.
                        // Otherwise the button is reset, a failure toast is shown and the error is
                        // logged.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            addButton.setWaitingEnable(false, context.getString(R.string.custom_loading));
                            ToastUtil.showToast(context, R.string.scene_create_fail);
                            LogUtil.error(TAG, "addScene:" + throwable.getMessage());
                        }
                    }
                });
        if (disposable1 != null) {
            LogUtil.info(TAG, "disposable 5 " + disposable1);
            disposables.add(disposable1);
        }
    }

    /**
     * Builds a long-duration snackbar anchored to the add button, with its default content
     * replaced by the custom layout and a transparent background. The result is stored in the
     * field, which blocks new adds while it is shown.
     */
    public final void showAddedSnackbar(Context context, HwButton view, String sceneId) {
        snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        View viewSnackbar = LayoutInflater.from(context)
                .inflate(R.layout.custom_snackbar, (ViewGroup) snackbar.getView(), false);
        ((ViewGroup) snackbar.getView()).removeAllViews();
        ((ViewGroup) snackbar.getView()).addView(viewSnackbar, 0);
        HwTextView snackbarBtn = viewSnackbar.findViewById(R.id.snackbar_btn);
        int dp_24 = context.getResources()
                .getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        int margin_76 = context.getResources()
                .getDimensionPixelSize(R.dimen.margin_76dp);
        // Side padding comes from one dimension and bottom padding from another, which keeps the
        // custom layout clear of the screen edges.
        snackbar.getView().setPadding(dp_24, 0, dp_24, margin_76);
        snackbarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the click handling.
                NBSActionInstrumentation.onClickEventEnter(v);
                // Opens home tab 1 with the new scene, records it as the current scene, and posts
                // a CreateSceneEvent carrying its id before dismissing.
                SceneUtil.navigateToHomeTabWithList(context, 1, "discovery_scene_detail", sceneId);
                SceneUtil.setCurrentSceneId(sceneId);
                CreateSceneEvent createSceneEvent = new CreateSceneEvent();
                createSceneEvent.setSceneId(sceneId);
                SimpleEventBus.notifyObservers(createSceneEvent);
                snackbar.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        snackbar.show();
    }

    /**
     * Shows the edit-name dialog prefilled with the server's recommended name, passing DialogUtil
     * the fixed flags, the numbers 1 and 36, the over-length message and a character-pattern
     * regex. An empty name shows a prompt and keeps the dialog open. Any other name dismisses the
     * dialog and reruns addVoScene, which writes the name into the view object's title.
     */
    public final void showRenameDialogVo(Context context, String sceneName, HwButton addButton, DiscoverSceneDetailVo vo, String wi) {
        DialogUtil.showEditNameDialog(context, R.string.scene_edit_name,
                R.string.confirm, R.string.cancel,
                context.getString(R.string.scene_enter_name), sceneName,
                new DialogUtil.ClickCallBackSceneName() {
                    @Override
                    public void callBackClick(DialogInterface dialog, String name) {
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showToast(context, R.string.scene_enter_name);
                        } else {
                            dialog.dismiss();
                            addVoScene(context, name, addButton, vo, wi);
                        }
                    }
                }, false, 1, 36,
                R.string.over_longest_length,
                "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
    }

    /**
     * Same dialog as showRenameDialogVo. Confirming reruns the whole addDetailToMyScene flow, with
     * its report, network and snackbar checks, waiting button and home-id lookup, rather than
     * calling addDetailWithHomeId directly.
     */
    public final void showRenameDialogDto(Context context, String sceneName, HwButton addButton, SceneDetailDto sceneDto, String wi) {
        DialogUtil.showEditNameDialog(context, R.string.scene_edit_name,
                R.string.confirm, R.string.cancel,
                context.getString(R.string.scene_enter_name), sceneName,
                new DialogUtil.ClickCallBackSceneName() {
                    @Override
                    public void callBackClick(DialogInterface dialog, String name) {
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showToast(context, R.string.scene_enter_name);
                        } else {
                            dialog.dismiss();
                            addDetailToMyScene(context, name, addButton, sceneDto, wi);
                        }
                    }
                }, false, 1, 36,
                R.string.over_longest_length,
                "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
    }

    /**
     * Same dialog again. Confirming reruns addShareToMyScene, so the GPS check and the network and
     * snackbar checks apply again.
     */
    public final void showRenameDialogShare(Context context, String sceneName, HwButton addButton, ShareSceneDetailDto sceneDto) {
        DialogUtil.showEditNameDialog(context, R.string.scene_edit_name,
                R.string.confirm, R.string.cancel,
                context.getString(R.string.scene_enter_name), sceneName,
                new DialogUtil.ClickCallBackSceneName() {
                    @Override
                    public void callBackClick(DialogInterface dialog, String name) {
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showToast(context, R.string.scene_enter_name);
                        } else {
                            dialog.dismiss();
                            addShareToMyScene(context, name, addButton, sceneDto);
                        }
                    }
                }, false, 1, 36,
                R.string.over_longest_length,
                "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
    }

    /**
     * True when any GPS additional condition or any GPS event condition in any sub scene has
     * latitude and longitude both exactly 0.0. A point at 0.0, 12.5 is not flagged. A null share
     * object, null scene info or an empty sub scene list returns false. Additional conditions are
     * scanned first, and event conditions only when none of those matched.
     */
    public final boolean hasShareGpsZero(ShareSceneDetailDto sceneVo) {
        boolean hasZeroGps = false;
        if (sceneVo == null) {
            LogUtil.warn(TAG, "isNullShareAddGpsData sceneVo=null return fase");
            return hasZeroGps;
        }

        SceneDetailDto sceneInfo = sceneVo.getSceneInfo();
        if (sceneInfo == null) {
            LogUtil.warn(TAG, "isNullShareAddGpsData sceneVo.getSceneInfo()=null return false");
            return hasZeroGps;
        }
        List<SubSceneBO> subSceneList = sceneInfo.getSubSceneList();
        if (ListUtil.isEmpty(subSceneList)) {
            LogUtil.warn(TAG, "isNullShareAddGpsData sceneVo.getSubSceneList()=null return false");
            return hasZeroGps;
        }
        for (int i = 0; i < subSceneList.size(); i++) {
            SubSceneBO subSceneBO = subSceneList.get(i);
            if (ListUtil.isEmpty(subSceneBO.getAdditionalConditionList())) {
                continue;
            }

            for (int j = 0; j < subSceneBO.getAdditionalConditionList().size(); j++) {
                AbstractAdditionalConditionBO additionalComponent = subSceneBO.getAdditionalConditionList().get(j);
                // Null entries are skipped here. In the condition pass below they are skipped by
                // the instanceof test.
                if (additionalComponent == null) {
                    continue;
                }
                if (additionalComponent instanceof GpsAdditionalConditionBO) {
                    GpsAdditionalConditionBO gpsAdditionalComponent = (GpsAdditionalConditionBO) additionalComponent;
                    if (gpsAdditionalComponent.getLatitude() == 0D && gpsAdditionalComponent.getLongitude() == 0D) {
                        hasZeroGps = true;
                    }
                }

            }
        }
        // Runs only if the first pass found nothing, since one zero location is enough to refuse
        // the share.
        if (!hasZeroGps) {
            for (int i = 0; i < subSceneList.size(); i++) {
                SubSceneBO subSceneBO = subSceneList.get(i);
                if (ListUtil.isEmpty(subSceneBO.getConditionList())) {
                    continue;
                }
                for (int ii = 0; ii < subSceneBO.getConditionList().size(); ii++) {
                    AbstractConditionBO conditionComponent = subSceneBO.getConditionList().get(ii);
                    if (conditionComponent instanceof GpsConditionBO) {
                        GpsConditionBO gpsComponent = (GpsConditionBO) conditionComponent;
                        if (gpsComponent.getLatitude() == 0D && gpsComponent.getLongitude() == 0D) {
                            hasZeroGps = true;
                        }
                    }
                }
            }
        }

        return hasZeroGps;
    }

    /**
     * Treats a null selection as false, so it can run on actions whose selection was never set.
     */
    private static boolean isPushActionChecked(AbstractActionBO abstractActionBO) {
        return abstractActionBO instanceof PushActionBO && abstractActionBO.getSelected() != null && abstractActionBO.getSelected();
    }

    /**
     * Used only by the share success path. Unlike isPushActionChecked, it relies on getSelected
     * returning non-null.
     */
    private static boolean isPushActionSelected(AbstractActionBO abstractActionBO) {
        return abstractActionBO instanceof PushActionBO && abstractActionBO.getSelected();
    }

    /**
     * True as soon as any sub scene has an action, event condition or additional condition
     * reporting hasUnEdited, including additional conditions nested under actions and conditions.
     * A null DTO or an empty sub scene list returns false. Within each sub scene, actions are
     * checked first, then conditions, then additional conditions, and the method returns at the
     * first hit.
     */
    public boolean hasUnEditedContent(SceneDetailDto sceneDto) {
        if (sceneDto == null) {
            return false;
        }
        List<SubSceneBO> subSceneList = sceneDto.getSubSceneList();

        if (ListUtil.isEmpty(subSceneList)) {
            return false;
        }

        for (int i = 0; i < subSceneList.size(); i++) {
            SubSceneBO subSceneBO = subSceneList.get(i);
            final boolean[] unEdited = {false};
            if (ListUtil.isNotEmpty(subSceneBO.getActionList())) {
                unEdited[0] = subSceneBO.getActionList().stream().anyMatch(new Predicate<AbstractActionBO>() {
                    @Override
                    public boolean test(AbstractActionBO abstractActionBO) {
                        return hasUnEditedAction(abstractActionBO);
                    }
                });
                if (unEdited[0]) {
                    return true;
                }
            }
            if (ListUtil.isNotEmpty(subSceneBO.getConditionList())) {
                unEdited[0] = subSceneBO.getConditionList().stream().anyMatch(new Predicate<AbstractConditionBO>() {
                    @Override
                    public boolean test(AbstractConditionBO abstractConditionBO) {
                        return hasUnEditedCondition(abstractConditionBO);
                    }
                });
                if (unEdited[0]) {
                    return true;
                }
            }
            if (ListUtil.isNotEmpty(subSceneBO.getAdditionalConditionList())) {
                unEdited[0] = subSceneBO.getAdditionalConditionList().stream().anyMatch(new Predicate<AbstractAdditionalConditionBO>() {
                    @Override
                    public boolean test(AbstractAdditionalConditionBO abstractAdditionalConditionBO) {
                        return abstractAdditionalConditionBO.hasUnEdited();
                    }
                });
                if (unEdited[0]) {
                    return true;
                }
            }

        }
        return false;
    }

    private static boolean hasUnEditedAction(AbstractActionBO abstractActionBO) {
        // && binds tighter than ||, so this is true if the action itself is unedited, or if it has
        // a non-empty additional condition list containing an unedited entry.
        return abstractActionBO.hasUnEdited() || ListUtil.isNotEmpty(abstractActionBO.getAdditionalConditionList()) && abstractActionBO.getAdditionalConditionList().stream().anyMatch(new Predicate<AbstractAdditionalConditionBO>() {
            @Override
            public boolean test(AbstractAdditionalConditionBO abstractAdditionalConditionBO) {
                return abstractAdditionalConditionBO.hasUnEdited();
            }
        });
    }

    private static boolean hasUnEditedCondition(AbstractConditionBO abstractConditionBO) {
        // Same grouping as hasUnEditedAction, applied to an event condition and its nested
        // additional conditions.
        return abstractConditionBO.hasUnEdited() || ListUtil.isNotEmpty(abstractConditionBO.getAdditionalConditionList()) && abstractConditionBO.getAdditionalConditionList().stream().anyMatch(new Predicate<AbstractAdditionalConditionBO>() {
            @Override
            public boolean test(AbstractAdditionalConditionBO abstractAdditionalConditionBO) {
                return abstractAdditionalConditionBO.hasUnEdited();
            }
        });
    }

    /**
     * Uses the application context, so it does not depend on the screen that made the scene. Any
     * Throwable from the scene service call is logged and swallowed, so a failed notification
     * never affects the add result already shown.
     */
    private static void notifySceneService(SceneCreateDto sceneAddDataDto) {
        Context context = HonorApplication.getContext();
        try {
            SceneResponse response = SceneAbilityProxy.getInstance(context).notifySceneChange(sceneAddDataDto.getSceneId(), null, context);
            LogUtil.info(TAG, "run: response = " + response);
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "notifySceneService: throw throwable: " + throwable);
        }
    }

    /**
     * Called from each success branch on the main thread. It hands the blocking scene service call
     * to the shared thread pool and returns at once.
     */
    public final void notifySceneServiceAsync(SceneCreateDto sceneAddDataDto) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                notifySceneService(sceneAddDataDto);
            }
        });
    }

}
