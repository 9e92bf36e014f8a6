/*
 * Routes the app's scene and capability operations to the DorneRoManager SDK. Each public Single
 * factory defers to a matching *Internal method, which places the SDK call and completes the
 * emitter from the (resultCode, resultDesc, msg) callback. Scene payloads are copied through JSON
 * and adjusted before they are sent. Rename, status, execute and delete fall back to SceneService
 * when the com.hihonor.dornero package is absent. The capability and the scene codes derived from
 * it are held in two volatile fields, filled lazily under double-checked locks; the constructor's
 * foreground listener refreshes both when the fetched capability differs.
 */
package com.hihonor.magichome.scene.iotsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.extras.lifecycle.OnAppFrontBackChanged;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.action.devicemulti.DeviceMultiActionBo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.iotsdk.bean.IotCapability;
import com.hihonor.magichome.scene.iotsdk.bean.YoYoSwitch;
import com.hihonor.magichome.scene.iotsdk.events.IotCapabilityChangedEvent;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.dornero.api.Callback;
import com.hihonor.dornero.api.DorneRoManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Wraps the DorneRo SDK's callback calls in RxJava Singles, each subscribed on the io scheduler.
 * It also caches the IoT capability and the list of supported scene codes for the whole process.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MagicHomeDorneRoManager {

    private static final String TAG = "MagicHomeDorneRoManager";
    // Static, so every instance takes the same monitor. Only getCapabilitySync's slow path holds
    // it; the unlocked first check reads the field without it.
    public static final Object capabilityLock = new Object();
    // Held only while getSupportSceneCodesForCloudSync builds the list, so concurrent first
    // callers wait for one build instead of each running their own.
    public static final Object sceneCodesLock = new Object();
    // Null means not loaded yet. IotCapability.ERROR_EMPTY means the last blocking fetch in
    // getCapabilitySync returned nothing. An empty new IotCapability is stored when
    // com.hihonor.dornero is missing. Volatile so the unlocked first check of the double-checked
    // pattern sees a fully published object.
    public volatile IotCapability capability;
    // Codes of scenes whose magicHomeMinVersionCode this app's version meets. Null makes the next
    // getSupportSceneCodesForCloudSync rebuild the list, which the foreground listener relies on
    // after a capability change.
    public volatile List<String> supportSceneCodes;

    // Each constructed instance registers its own listener with LifecycleObserverManager; for the
    // Holder singleton this happens once, when the instance is first requested.
    public MagicHomeDorneRoManager() {
        LifecycleObserverManager.getInstance().addFrontBackListener(new OnAppFrontBackChanged() {
            @Override
            public void onChange(boolean isFront) {
                LogUtil.logInfo(TAG, "front..." + isFront);
                // Only the move to the foreground starts a refresh; going to the background is
                // just logged.
                if (isFront) {
                    // Uses type "2" where the blocking paths use "1", and caps the wait at 10
                    // seconds because fetchCapability sets no timeout itself. A timeout or SDK
                    // error goes to onCapabilityError and leaves both caches as they were.
                    fetchCapability("2")
                        .timeout(10, TimeUnit.SECONDS)
                        .subscribe((responseEntity) -> {
                                if (responseEntity != null) {
                                    IotCapability iotCapability = responseEntity.getData();
                                    // Change detection relies on IotCapability.equals: an equal
                                    // capability leaves the caches and observers untouched. The
                                    // null checks guard a payload that getCapabilityInternal does
                                    // not produce in practice.
                                    if (iotCapability != null
                                        && !iotCapability.equals(capability)) {
                                        LogUtil.logInfo(TAG, "capability changed");
                                        capability = iotCapability;

                                        SimpleEventBus.notifyObservers(
                                            new IotCapabilityChangedEvent());
                                        // Dropping the list forces the next call to rebuild it
                                        // from the new capability. Because capability was just
                                        // assigned, getCapabilitySync inside that rebuild returns
                                        // it from the cache without a second SDK round trip.
                                        supportSceneCodes = null;
                                        getSupportSceneCodesForCloudSync();
                                    }
                                }
                            }, this::onCapabilityError
                        );
                }
            }

            // Errors, including the 10 second TimeoutException, are only logged; the throws clause
            // matches the RxJava Consumer the method reference is passed as.
            private void onCapabilityError(Throwable throwable) throws Throwable {
                LogUtil.logErrorWithThrowable(TAG, "getCapability error", throwable);
            }

        });
    }

    // Raises a DeviceMultiActionBo below version 2 to exactly 2: 0 or 1 becomes 2, while 3 stays
    // 3. Other action types and null, for which instanceof is false, are left untouched.
    public static void normalizeActionVersion(AbstractActionBO action) {
        if (action instanceof DeviceMultiActionBo) {
            if (action.getVersion() < 2) {
                action.setVersion(2);
            }
        }
    }

    // INSTANCE lives in the nested Holder, so it is created only when getInstance first touches
    // Holder.
    public static MagicHomeDorneRoManager getInstance() {
        return MagicHomeDorneRoManager.Holder.getInstance();
    }

    // Maps each listed ability to the version it reports. Keys use Ability's equals and hashCode,
    // so equal entries collapse and the later one's version wins. A null capability or a null or
    // empty list yields an empty mutable map, never null.
    @NonNull
    public Map<IotCapability.Ability, Integer> buildAbilityVersionMap(
        IotCapability iotCapability) {
        Map<IotCapability.Ability, Integer> abilityIntegerMap = new HashMap<>();
        if (iotCapability != null) {
            List<IotCapability.Ability> abilityList = iotCapability.getAbilitiesList();
            if (abilityList != null && abilityList.size() > 0) {
                for (IotCapability.Ability ability : abilityList) {
                    abilityIntegerMap.put(ability, ability.getVersion());
                }
            }
        }
        return abilityIntegerMap;
    }

    // Gathers each supported scene's sub-business code, dropping duplicates through the set.
    // Unlike getSupportSceneCodesForCloudSync it applies no app version filter. A null capability
    // or scene list gives an empty set.
    @NonNull
    public Set<String> collectSupportSceneCodes(IotCapability iotCapability) {
        Set<String> result = new HashSet<>();
        if (iotCapability != null) {
            List<IotCapability.SupportScene> supportSceneList = iotCapability.getSupportSceneList();
            if (supportSceneList != null) {
                for (IotCapability.SupportScene scene : supportSceneList) {
                    result.add(scene.getSubBusinessCode());
                }
            }
        }
        return result;
    }

    // The SDK call starts only on subscription, on an io thread. If no callback arrives within 5
    // seconds the subscriber gets a TimeoutException.
    public Single<ResponseEntity<YoYoSwitch>> getYoYoSwitchStatus(String type) {
        LogUtil.logInfo(TAG, "getYoYoSwitchStatus..." + type);
        return Single.<ResponseEntity<YoYoSwitch>>create(emitter -> getYoYoSwitchStatusInternal(type, emitter))
            .subscribeOn(Schedulers.io())
            .timeout(5000, TimeUnit.MILLISECONDS);
    }

    // An exception raised while obtaining the common API or placing the call is logged and passed
    // to onError. The reply's msg is parsed by GsonUtil.fromJson5 into the YoYoSwitch data.
    public final void getYoYoSwitchStatusInternal(String type,
        SingleEmitter<ResponseEntity<YoYoSwitch>> emitter) throws Throwable {
        try {
            DorneRoManager.getInstance().getCommonApi(getAppContext())
                .getSwitchStatus(type, new Callback.Stub() {
                    @Override
                    public void onResponse(String resultCode, String resultDesc, String msg) {
                        LogUtil.logInfo(TAG, "getYoYoSwitchStatus subBusinessCode = " + type
                            + " ,resultCode = "
                            + resultCode
                            + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                        // Built for every reply whatever resultCode says, so the Single succeeds
                        // even when the SDK reports a failure. Callers must check getErrorCode
                        // themselves.
                        ResponseEntity<YoYoSwitch> responseEntity = new ResponseEntity<>();
                        responseEntity.setErrorCode(resultCode);
                        responseEntity.setErrorDesc(resultDesc);
                        YoYoSwitch capability = GsonUtil.fromJson5(msg, YoYoSwitch.class);
                        responseEntity.setData(capability);
                        // A reply that arrives after the timeout has disposed the Single is
                        // dropped by the emitter.
                        emitter.onSuccess(responseEntity);
                    }
                });
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "getYoYoSwitchStatus error", exception);
            // If the Single was already disposed, RxJava sends this error to its global error
            // handler instead of to the subscriber.
            emitter.onError(exception);
        }
    }

    // Same preparation as createScene2, but the action string is passed through to
    // createSceneWithAction. The limit is 15 seconds.
    public Single<ResponseEntity<String>> createSceneAction(String action,
        SceneDetailDto sceneDetailDto) {
        LogUtil.logInfo(TAG, "createScene...action = " + action);

        return Single.<ResponseEntity<String>>create(
                emitter -> createSceneActionInternal(sceneDetailDto, action, emitter))
            .subscribeOn(Schedulers.io())
            .timeout(15000, TimeUnit.MILLISECONDS);
    }

    // Sends the DTO as given, without the copy, full mode and normalization that the create and
    // update paths apply. The limit is 5 seconds.
    public Single<ResponseEntity<SceneDetailDto>> getRecommendValues(SceneDetailDto sceneDetailDto) {
        LogUtil.logInfo(TAG, "getRecommendValues...");
        return Single.<ResponseEntity<SceneDetailDto>>create(
                emitter -> getRecommendValuesInternal(sceneDetailDto,
                    emitter))
            .subscribeOn(Schedulers.io())
            .timeout(5000, TimeUnit.MILLISECONDS);
    }

    // Update counterpart of createScene2. updateSceneInternal copies, normalizes and expands the
    // DTO; the limit is 15 seconds.
    public Single<ResponseEntity<String>> updateScene2(SceneDetailDto sceneDetailDto) {
        LogUtil.logInfo(TAG, "updateScene...");
        return Single.<ResponseEntity<String>>create(emitter -> updateSceneInternal(sceneDetailDto, emitter))
            .subscribeOn(Schedulers.io())
            .timeout(15000, TimeUnit.MILLISECONDS);
    }

    // Like updateScene2, but the action string is forwarded to updateSceneWithAction.
    public Single<ResponseEntity<String>> updateSceneAction(String action,
        SceneDetailDto sceneDetailDto) {
        LogUtil.logInfo(TAG, "updateScene..." + action);

        return Single.<ResponseEntity<String>>create(
                emitter -> updateSceneActionInternal(sceneDetailDto, action,
                    emitter))
            .subscribeOn(Schedulers.io())
            .timeout(15000, TimeUnit.MILLISECONDS);
    }

    // Renames through the SDK, or through SceneService when com.hihonor.dornero is absent. In both
    // cases the scene list cache is marked invalid afterwards.
    public Single<ResponseEntity<ErrorInfo>> setSceneName2(String sceneCode, String newName) {
        LogUtil.logInfo(TAG, "setSceneName...");
        return Single.<ResponseEntity<ErrorInfo>>create(emitter -> setSceneNameInternal(sceneCode, newName, emitter))
            .subscribeOn(Schedulers.io())
            .timeout(15000, TimeUnit.MILLISECONDS);
    }

    // The status int reaches whichever backend handles it unchanged; the branching is in
    // setSceneStatusInternal.
    public Single<ResponseEntity<ErrorInfo>> setSceneStatus2(String sceneCode, int status) {
        LogUtil.logInfo(TAG, "setSceneStatus...");
        return Single.<ResponseEntity<ErrorInfo>>create(emitter -> setSceneStatusInternal(sceneCode, status, emitter))
            .subscribeOn(Schedulers.io())
            .timeout(15000, TimeUnit.MILLISECONDS);
    }

    // Unlike rename, status and delete, running a scene does not invalidate SceneListRepo.
    public Single<ResponseEntity<ErrorInfo>> executeScene2(String sceneCode) {
        LogUtil.logInfo(TAG, "executeScene...");
        return Single.<ResponseEntity<ErrorInfo>>create(emitter -> executeSceneInternal(sceneCode, emitter))
            .subscribeOn(Schedulers.io())
            .timeout(15000, TimeUnit.MILLISECONDS);
    }

    // Raw ResponseEntity: on the SDK path only the error code and description are filled, never
    // data.
    public Single<ResponseEntity> deleteScene3(String sceneCode) {
        LogUtil.logInfo(TAG, "deleteScene...");
        return Single.<ResponseEntity>create(emitter -> deleteSceneInternal(sceneCode, emitter))
            .subscribeOn(Schedulers.io())
            .timeout(15000, TimeUnit.MILLISECONDS);
    }

    // Fire and forget: runs on ThreadPoolManager rather than an Rx scheduler, and the result and
    // any exception are only logged. The caller gets no signal of success or failure.
    public void changeEnvironment2(String type) {
        LogUtil.logInfo(TAG, "changeEnvironment...");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DorneRoManager.getInstance().getCommonApi(getAppContext())
                        .changeEnvironment(type, new Callback.Stub() {
                            @Override
                            public void onResponse(String resultCode, String resultDesc, String msg) {
                                LogUtil.logInfo(TAG,
                                    "changeEnvironment resultCode = " + resultCode
                                        + " ,resultDesc = " + resultDesc
                                        + " , msg = " + msg);
                            }
                        });
                } catch (Exception exception) {
                    LogUtil.logErrorWithThrowable(TAG, "changeEnvironment error", exception);
                }
            }
        });
    }

    /**
     * 创建场景
     */
    public Single<ResponseEntity<String>> createScene2(SceneDetailDto sceneDetailDto) {
        // Subscribing runs createSceneInternal on an io thread. Preparation works on a copy, so
        // the caller's DTO is not changed; the limit is 15 seconds.
        LogUtil.logInfo(TAG, "createScene...");
        return Single.<ResponseEntity<String>>create(
                emitter -> createSceneInternal(sceneDetailDto, emitter))
            .subscribeOn(Schedulers.io())
            .timeout(15000, TimeUnit.MILLISECONDS);
    }

    // True only when the map holds a version for this ability that is at least
    // ability.getVersion(): a stored 3 against a required 2 passes, a stored 1 fails. A null map,
    // a null ability or an absent key gives false.
    public boolean isAbilitySupported(Map<IotCapability.Ability, Integer> abilityIntegerMap,
        IotCapability.Ability ability) {
        if (abilityIntegerMap == null) {
            return false;
        }
        if (ability == null) {
            return false;
        }
        Integer version = abilityIntegerMap.get(ability);
        if (version == null) {
            return false;
        }

        if (version >= ability.getVersion()) {
            return true;
        }

        return false;
    }

    // Returns false only when com.hihonor.dornero is installed with a long version code below
    // 80006005. A null context or a missing package both count as supported. getLongVersionCode
    // needs API level 28 or higher.
    public boolean isIotVersionSupported(Context context) {
        if (context == null) {
            return true;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo("com.hihonor.dornero", 0);
            long versionCode = packageInfo.getLongVersionCode();
            if (versionCode < 80006005L) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * IoT是否已安装
     */
    public final boolean isIotInstalled() {
        // Asked afresh on every call, not cached. The context may be null when Server.appInfo is
        // unset. Every fallback decision in this class depends on this result.
        return ApkUtil.isPackageInstalled(getAppContext(), "com.hihonor.dornero");
    }

    /**
     * 同步获取支持场景列表
     */
    public List<String> getSupportSceneCodesForCloudSync() {
        // Returns the cached list when one is set. Without com.hihonor.dornero it caches an empty
        // list. With it, one thread at a time builds the list from the capability, keeping only
        // scenes this app version can run. A fresh capability fetch can block the calling thread
        // for up to about 3 seconds.
        LogUtil.logInfo(TAG, "getSupportSceneListCodeForCloudSync...");
        // Unlocked fast path; the volatile read makes a list published by another thread visible
        // here.
        if (supportSceneCodes != null) {
            LogUtil.logInfo(TAG, "getSupportSceneListCodeForCloudSync from cache");
            return supportSceneCodes;
        }

        if (!isIotInstalled()) {
            LogUtil.logInfo(TAG, "getSupportSceneListCodeForCloudSync...iot not install");
            // Called for its side effect: it stores an empty capability, so the capability cache
            // is filled alongside the empty code list.
            getCapabilitySync();
            supportSceneCodes = new ArrayList<>();
            return supportSceneCodes;
        }

        synchronized (sceneCodesLock) {
            // Checked again under the lock, because another thread may have built the list while
            // this one waited.
            if (supportSceneCodes != null) {
                LogUtil.logInfo(TAG, "getSupportSceneListCodeForCloudSync from cache2");
                return supportSceneCodes;
            }

            LogUtil.logInfo(TAG, "getSupportSceneListCodeForCloudSync...execute");
            IotCapability iotCapability = getCapabilitySync();
            List<String> codeList = null;

            // Stays -1 when there is no app context. Then only scenes whose minimum version is -1
            // or lower pass the filter below.
            long versionCode = -1;
            if (getAppContext() != null) {
                versionCode = SysUtil.getPackageVersionCode(getAppContext().getPackageName());
            }

            // If the capability or its scene list is null, codeList stays null, nothing is cached
            // and the next call tries again. An empty but non-null list is cached.
            if (iotCapability != null) {
                List<IotCapability.SupportScene> supportSceneList = iotCapability.getSupportSceneList();
                if (supportSceneList != null) {
                    codeList = new ArrayList<>();
                    for (IotCapability.SupportScene supportScene : supportSceneList) {
                        String subBusinessCode = supportScene.getSubBusinessCode();
                        long magicHomeMinVersionCode = supportScene.getMagicHomeMinVersionCode();
                        LogUtil.logInfo(TAG,
                            "iot support Scene " + subBusinessCode + " ,magicHomeMinVersionCode = "
                                + magicHomeMinVersionCode);
                        // Compares this app's own version code with the scene's minimum. With
                        // versionCode 120, a scene needing 100 is kept and one needing 130 is
                        // dropped.
                        if (versionCode >= magicHomeMinVersionCode) {
                            codeList.add(subBusinessCode);
                        }

                    }
                }
            }

            if (codeList != null) {
                LogUtil.logInfo(TAG, "support scene = " + codeList);
                supportSceneCodes = codeList;
            }

        }
        // Read after leaving the lock. It is normally the list just assigned, or null when nothing
        // could be built.
        return supportSceneCodes;
    }

    // The DTO is serialized with Gson, and the reply's msg is parsed by SceneJacksonUtil into a
    // new SceneDetailDto. The result code is passed through untouched.
    public final void getRecommendValuesInternal(
        SceneDetailDto sceneDetailDto,
        SingleEmitter<ResponseEntity<SceneDetailDto>> emitter) throws Throwable {
        try {
            String param = GsonUtil.toJsonWithType(sceneDetailDto,
                    new GsonUtil.MyTypeToken<SceneDetailDto>() {
                    }.getType()
                );
            DorneRoManager.getInstance().getSceneApi(getAppContext())
                .getRecommendValues(param, new Callback.Stub() {
                    @Override
                    public void onResponse(String resultCode, String resultDesc, String msg) {
                        LogUtil.logDebug(TAG,
                            "getRecommendValues resultCode = " + resultCode
                                + " ,resultDesc = " + resultDesc
                                + " , msg = " + msg);
                        LogUtil.logDebug(TAG, "getRecommendValues resultCode = " + resultCode
                            + " ,resultDesc = " + resultDesc);
                        ResponseEntity<SceneDetailDto> responseEntity = new ResponseEntity<>();
                        responseEntity.setErrorCode(resultCode);
                        responseEntity.setErrorDesc(resultDesc);

                        SceneDetailDto detailDto = SceneJacksonUtil.readValue(msg,
                            SceneDetailDto.class);
                        responseEntity.setData(detailDto);
                        emitter.onSuccess(responseEntity);
                    }
                });
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "getRecommendValues error", exception);
            emitter.onError(exception);
        }
    }

    // A Gson write followed by a Jackson read yields an independent copy. The copy is set to full
    // mode, DeviceMultiActionBo versions in its first sub-scene are raised, and device-multi
    // actions are expanded. The copy is then serialized again as the SDK payload, and the SDK's
    // msg comes back as plain string data.
    public final void createSceneInternal(SceneDetailDto sceneDetailDto,
        SingleEmitter<ResponseEntity<String>> emitter) throws Throwable {
        try {
            String sceneParam = GsonUtil.toJsonWithType(sceneDetailDto,
                new GsonUtil.MyTypeToken<SceneDetailDto>() {
                }.getType());
            // A null copy would make setFullMode throw a NullPointerException, which the catch
            // below turns into onError.
            SceneDetailDto clone = SceneJacksonUtil.readValue(sceneParam, SceneDetailDto.class);
            clone.setFullMode(true);
            // Normalization runs before expansion, on the actions exactly as deserialized.
            normalizeSceneActions(clone);
            clone.expandDeviceMultiToDevice();
            String param = GsonUtil.toJsonWithType(clone,
                    new GsonUtil.MyTypeToken<SceneDetailDto>() {
                    }.getType()
                );
            LogUtil.logDebug(TAG, "createScene..." + param);
            DorneRoManager.getInstance().getSceneApi(getAppContext())
                .createScene(param, new Callback.Stub() {
                    @Override
                    public void onResponse(String resultCode, String resultDesc, String msg) {
                        LogUtil.logInfo(TAG,
                            "createScene resultCode = " + resultCode
                                + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                        ResponseEntity<String> responseEntity = new ResponseEntity<>();
                        responseEntity.setErrorCode(resultCode);
                        responseEntity.setErrorDesc(resultDesc);
                        responseEntity.setData(msg);
                        emitter.onSuccess(responseEntity);
                    }
                });
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "createScene error", exception);
            emitter.onError(exception);
        }
    }

    // Same preparation as createSceneInternal; only the SDK entry point differs, taking the extra
    // action argument. The four create and update methods repeat these steps, so a payload change
    // has to be made in each of them.
    public final void createSceneActionInternal(SceneDetailDto sceneDetailDto,
        String action,
        SingleEmitter<ResponseEntity<String>> emitter) throws Throwable {
        try {
            String sceneParam = GsonUtil.toJsonWithType(sceneDetailDto,
                new GsonUtil.MyTypeToken<SceneDetailDto>() {
                }.getType());
            SceneDetailDto clone = SceneJacksonUtil.readValue(sceneParam, SceneDetailDto.class);
            clone.setFullMode(true);
            normalizeSceneActions(clone);
            clone.expandDeviceMultiToDevice();
            String param = GsonUtil.toJsonWithType(clone,
                new GsonUtil.MyTypeToken<SceneDetailDto>() {
                }.getType());
            LogUtil.logDebug(TAG, "createScene..." + param);
            DorneRoManager.getInstance().getSceneApi(getAppContext())
                .createSceneWithAction(param, action, new Callback.Stub() {
                    @Override
                    public void onResponse(String resultCode, String resultDesc, String msg) {
                        LogUtil.logInfo(TAG,
                            "createScene resultCode = " + resultCode
                                + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                        ResponseEntity<String> responseEntity = new ResponseEntity<>();
                        responseEntity.setErrorCode(resultCode);
                        responseEntity.setErrorDesc(resultDesc);
                        responseEntity.setData(msg);
                        emitter.onSuccess(responseEntity);
                    }
                });
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "createScene error", exception);
            emitter.onError(exception);
        }
    }

    // Same copy, full mode, normalize and expand sequence as the create path, sent through
    // updateScene.
    public final void updateSceneInternal(SceneDetailDto sceneDetailDto,
        SingleEmitter<ResponseEntity<String>> emitter) throws Throwable {
        try {
            String sceneParam = GsonUtil.toJsonWithType(sceneDetailDto,
                new GsonUtil.MyTypeToken<SceneDetailDto>() {
                }.getType());
            SceneDetailDto clone = SceneJacksonUtil.readValue(sceneParam, SceneDetailDto.class);
            clone.setFullMode(true);
            normalizeSceneActions(clone);
            clone.expandDeviceMultiToDevice();
            String param = GsonUtil.toJsonWithType(clone,
                new GsonUtil.MyTypeToken<SceneDetailDto>() {
                }.getType());
            LogUtil.logDebug(TAG, "updateScene..." + param);
            DorneRoManager.getInstance().getSceneApi(getAppContext())
                .updateScene(param, new Callback.Stub() {
                    @Override
                    public void onResponse(String resultCode, String resultDesc, String msg) {
                        LogUtil.logInfo(TAG,
                            "updateScene resultCode = " + resultCode
                                + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                        ResponseEntity<String> responseEntity = new ResponseEntity<>();
                        responseEntity.setErrorCode(resultCode);
                        responseEntity.setErrorDesc(resultDesc);
                        responseEntity.setData(msg);
                        emitter.onSuccess(responseEntity);
                    }
                });
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "updateScene error", exception);
            emitter.onError(exception);
        }
    }

    // Update variant that also forwards action, via updateSceneWithAction.
    public final void updateSceneActionInternal(SceneDetailDto sceneDetailDto,
        String action,
        SingleEmitter<ResponseEntity<String>> emitter) throws Throwable {
        try {
            String sceneParam = GsonUtil.toJsonWithType(sceneDetailDto,
                new GsonUtil.MyTypeToken<SceneDetailDto>() {
                }.getType());
            SceneDetailDto clone = SceneJacksonUtil.readValue(sceneParam, SceneDetailDto.class);
            clone.setFullMode(true);
            normalizeSceneActions(clone);
            clone.expandDeviceMultiToDevice();
            String param = GsonUtil.toJsonWithType(clone,
                new GsonUtil.MyTypeToken<SceneDetailDto>() {
                }.getType());
            LogUtil.logDebug(TAG, "updateScene..." + param);
            DorneRoManager.getInstance().getSceneApi(getAppContext())
                .updateSceneWithAction(param, action, new Callback.Stub() {
                    @Override
                    public void onResponse(String resultCode, String resultDesc, String msg) {
                        LogUtil.logInfo(TAG,
                            "updateScene resultCode = " + resultCode
                                + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                        ResponseEntity<String> responseEntity = new ResponseEntity<>();
                        responseEntity.setErrorCode(resultCode);
                        responseEntity.setErrorDesc(resultDesc);
                        responseEntity.setData(msg);
                        emitter.onSuccess(responseEntity);
                    }
                });
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "updateScene error", exception);
            emitter.onError(exception);
        }
    }

    // Without the SDK package, blocks the io thread until SceneService's first emission and
    // forwards that entity as is. Otherwise the SDK reply's msg is parsed as ErrorInfo.
    public final void setSceneNameInternal(String sceneCode, String newName,
        SingleEmitter<ResponseEntity<ErrorInfo>> emitter) throws Throwable {
        try {
            if (!isIotInstalled()) {
                LogUtil.logInfo(TAG, "setSceneName iot not install");
                // blockingFirst rethrows a failure of the service call, and the catch then turns
                // it into onError.
                ResponseEntity ret = SceneService.getCommonService()
                    .setSceneName(sceneCode, newName)
                    .blockingFirst();
                emitter.onSuccess(ret);
            } else {
                DorneRoManager.getInstance().getSceneApi(getAppContext())
                    .setSceneName(sceneCode, newName, new Callback.Stub() {
                        @Override
                        public void onResponse(String resultCode, String resultDesc, String msg) {
                            LogUtil.logInfo(TAG,
                                "setSceneName resultCode = " + resultCode
                                    + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                            ResponseEntity<ErrorInfo> responseEntity = new ResponseEntity<>();
                            responseEntity.setErrorCode(resultCode);
                            responseEntity.setErrorDesc(resultDesc);
                            responseEntity.setData(
                                GsonUtil.fromJson5(msg, ErrorInfo.class));
                            emitter.onSuccess(responseEntity);
                        }
                    });
            }
            // On the SDK path this runs as soon as the request is placed, before the reply
            // arrives. An exception thrown earlier skips it.
            SceneListRepo.getInstance(getAppContext()).setInvalidate(true);
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "setSceneStatus error", exception);
            emitter.onError(exception);
        }
    }

    // Same structure as setSceneNameInternal: service fallback without the SDK package, ErrorInfo
    // parsing with it, and scene list invalidation after either.
    public final void setSceneStatusInternal(String sceneCode, int status,
        SingleEmitter<ResponseEntity<ErrorInfo>> emitter) throws Throwable {
        try {
            if (!isIotInstalled()) {
                LogUtil.logInfo(TAG, "setSceneStatus iot not install");
                ResponseEntity ret = SceneService.getCommonService()
                    .setSceneStatus(sceneCode, status)
                    .blockingFirst();
                emitter.onSuccess(ret);
            } else {
                DorneRoManager.getInstance().getSceneApi(getAppContext())
                    .setSceneStatus(sceneCode, status, new Callback.Stub() {
                        @Override
                        public void onResponse(String resultCode, String resultDesc, String msg) {
                            LogUtil.logInfo(TAG,
                                "setSceneStatus resultCode = " + resultCode
                                    + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                            ResponseEntity<ErrorInfo> responseEntity = new ResponseEntity<>();
                            responseEntity.setErrorCode(resultCode);
                            responseEntity.setErrorDesc(resultDesc);
                            responseEntity.setData(
                                GsonUtil.fromJson5(msg, ErrorInfo.class));
                            emitter.onSuccess(responseEntity);
                        }
                    });
            }
            SceneListRepo.getInstance(getAppContext()).setInvalidate(true);
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "setSceneStatus error", exception);
            emitter.onError(exception);
        }
    }

    // The fallback uses blockingGet, so the service hands back a Single here, and the second
    // argument 1 is passed as is. No SceneListRepo invalidation follows.
    public final void executeSceneInternal(String sceneCode,
        SingleEmitter<ResponseEntity<ErrorInfo>> emitter) throws Throwable {
        try {
            if (!isIotInstalled()) {
                LogUtil.logInfo(TAG, "deleteScene iot not install");
                ResponseEntity ret = SceneService.getCommonService()
                    .executeScene(sceneCode, 1)
                    .blockingGet();
                emitter.onSuccess(ret);
            } else {
                DorneRoManager.getInstance().getSceneApi(getAppContext())
                    .executeScene(sceneCode, new Callback.Stub() {
                        @Override
                        public void onResponse(String resultCode, String resultDesc, String msg) {
                            LogUtil.logInfo(TAG,
                                "executeScene resultCode = " + resultCode
                                    + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                            ResponseEntity<ErrorInfo> responseEntity = new ResponseEntity<>();
                            responseEntity.setErrorCode(resultCode);
                            responseEntity.setErrorDesc(resultDesc);
                            responseEntity.setData(
                                GsonUtil.fromJson5(msg, ErrorInfo.class));
                            emitter.onSuccess(responseEntity);
                        }
                    });
            }

        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "executeScene error", exception);
            emitter.onError(exception);
        }
    }

    // Deletes through the service or the SDK. The SDK entity carries only the error fields, and
    // the scene list is invalidated afterwards.
    public final void deleteSceneInternal(String sceneCode,
        SingleEmitter<ResponseEntity> emitter) throws Throwable {
        try {
            if (!isIotInstalled()) {
                LogUtil.logInfo(TAG, "deleteScene iot not install");
                ResponseEntity ret = SceneService.getCommonService().deleteScene(sceneCode)
                    .blockingGet();
                emitter.onSuccess(ret);
            } else {
                DorneRoManager.getInstance().getSceneApi(getAppContext())
                    .deleteScene(sceneCode, new Callback.Stub() {
                        @Override
                        public void onResponse(String resultCode, String resultDesc, String msg) {
                            LogUtil.logInfo(TAG,
                                "deleteScene resultCode = " + resultCode
                                    + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                            ResponseEntity responseEntity = new ResponseEntity();
                            responseEntity.setErrorCode(resultCode);
                            responseEntity.setErrorDesc(resultDesc);
                            emitter.onSuccess(responseEntity);
                        }
                    });
            }
            SceneListRepo.getInstance(getAppContext()).setInvalidate(true);
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "deleteScene error", exception);
            emitter.onError(exception);
        }
    }

    // Unlike the other factories it sets no timeout; each caller adds its own, 3 seconds in the
    // blocking paths and 10 seconds in the foreground listener. The type string goes straight to
    // queryDeviceInfo.
    public final Single<ResponseEntity<IotCapability>> fetchCapability(String type) {
        LogUtil.logInfo(TAG, "getCapability..." + type);
        return Single.<ResponseEntity<IotCapability>>create(emitter -> getCapabilityInternal(type, emitter))
            .subscribeOn(Schedulers.io());
    }

    // Never emits null data. Without the SDK package it emits an empty IotCapability with no error
    // code set. With it, a null parse result is replaced by an empty one.
    public final void getCapabilityInternal(String type,
        SingleEmitter<ResponseEntity<IotCapability>> emitter) throws Throwable {
        try {
            if (!isIotInstalled()) {
                LogUtil.logInfo(TAG, "getCapability iot not install");
                ResponseEntity<IotCapability> responseEntity = new ResponseEntity<>();
                IotCapability capability = new IotCapability();
                responseEntity.setData(capability);
                emitter.onSuccess(responseEntity);
            } else {
                DorneRoManager.getInstance().getCommonApi(getAppContext())
                    .queryDeviceInfo(type, new Callback.Stub() {
                        @Override
                        public void onResponse(String resultCode, String resultDesc, String msg) {
                            LogUtil.logInfo(TAG,
                                "getCapability resultCode = " + resultCode
                                    + " ,resultDesc = " + resultDesc + " , msg = " + msg);
                            ResponseEntity<IotCapability> responseEntity = new ResponseEntity<>();
                            responseEntity.setErrorCode(resultCode);
                            responseEntity.setErrorDesc(resultDesc);
                            IotCapability capability = GsonUtil.fromJson5(msg,
                                IotCapability.class);
                            if (capability == null) {
                                LogUtil.logInfo(TAG, "getCapability iotCapability null ");
                                capability = new IotCapability();
                            }
                            responseEntity.setData(capability);
                            emitter.onSuccess(responseEntity);
                        }
                    });
            }
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "getCapability error", exception);
            emitter.onError(exception);
        }
    }

    // Returns the cache whenever it is set, ERROR_EMPTY included, so a failed fetch stays cached
    // until another path overwrites it, such as the foreground listener. On a miss it blocks up to
    // 3 seconds under capabilityLock. A timeout or error stores ERROR_EMPTY, while a response with
    // null data leaves the field unchanged.
    public final IotCapability getCapabilitySync() {
        LogUtil.logInfo(TAG, "getCapabilitySync...");
        if (capability != null) {
            LogUtil.logInfo(TAG, "getCapabilitySync from cache");
            return capability;
        }

        if (!isIotInstalled()) {
            LogUtil.logInfo(TAG, "getCapabilitySync...iot not install");
            capability = new IotCapability();
            return capability;
        }

        synchronized (capabilityLock) {
            if (capability != null) {
                LogUtil.logInfo(TAG, "getCapabilitySync from cache2");
                return capability;
            }
            ResponseEntity<IotCapability> responseEntity = null;
            try {
                responseEntity = fetchCapability("1")
                    .timeout(3, TimeUnit.SECONDS)
                    .blockingGet();
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "getCapabilitySync error", e);
            }

            if (responseEntity != null) {
                IotCapability iotCapability = responseEntity.getData();
                if (iotCapability != null) {
                    capability = iotCapability;
                }
            } else {
                capability = IotCapability.ERROR_EMPTY;
            }
        }

        return capability;
    }

    // Treats ERROR_EMPTY as a miss and fetches again, but takes no lock and stores nothing it
    // fetches. Repeated calls after a failure therefore each block up to 3 seconds. Only the
    // not-installed branch writes the field, and a failed fetch returns a fresh empty
    // IotCapability rather than ERROR_EMPTY.
    public IotCapability getCapabilityCacheSync() {
        LogUtil.logInfo(TAG, "getCapabilityCacheSync...");
        if (capability != null && capability != IotCapability.ERROR_EMPTY) {
            LogUtil.logInfo(TAG, "getCapabilityCacheSync from cache");
            return capability;
        }

        if (!isIotInstalled()) {
            LogUtil.logInfo(TAG, "getCapabilityCacheSync...iot not install");
            capability = new IotCapability();
            return capability;
        }

        ResponseEntity<IotCapability> responseEntity = null;
        try {
            responseEntity = fetchCapability("1")
                .timeout(3, TimeUnit.SECONDS)
                .blockingGet();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getCapabilityCacheSync error", e);
        }

        if (responseEntity != null) {
            IotCapability iotCapability = responseEntity.getData();
            if (iotCapability != null) {
                return iotCapability;
            }
        }
        return new IotCapability();
    }

    // Returns null when Server.appInfo holds no IAppInfo. The SDK calls and isIotInstalled receive
    // that null as is.
    public final Context getAppContext() {
        IAppInfo iAppInfo = Server.appInfo.get();
        if (iAppInfo != null) {
            return iAppInfo.getContext();
        }
        return null;
    }

    // Only the first sub-scene's actions are normalized; later sub-scenes keep their versions. A
    // null DTO, a null or empty sub-scene list, or a null action list returns without changes.
    public final void normalizeSceneActions(SceneDetailDto clone) {
        if (clone != null && clone.getSubSceneList() != null
            && clone.getSubSceneList().size() != 0) {
            SubSceneBO subSceneBO = clone.getSubSceneList().get(0);

            Iterable<AbstractActionBO> actions = subSceneBO.getActionList();
            if (actions == null) {
                return;
            }
            actions.forEach(action -> normalizeActionVersion(action));
        }
    }

    public static class Holder {

        public static MagicHomeDorneRoManager getInstance() {
            return MagicHomeDorneRoManager.Holder.INSTANCE;
        }

        /**
         * Created once by JVM class initialization on first access to Holder, which holds even
         * under concurrent first calls; that construction also registers the foreground listener.
         */
        public static final MagicHomeDorneRoManager INSTANCE
            = new MagicHomeDorneRoManager();
    }
}
