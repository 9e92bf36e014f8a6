/*
 * Client-side access layer that sends each request to a single content provider through
 * ContentProviderClient.call, packing arguments into a Bundle and reading answers from the reply
 * Bundle. Most methods go through callProvider, which never returns null and absorbs failures, so
 * their results fall back to each getter's default value. The scene methods open their own client
 * and map the reply with SceneMapper into a SceneResponse, substituting a ServerInternalError
 * response when the mapping is null or anything throws. Async variants build the Bundle on the
 * caller's thread, run the call on ThreadPoolUtil and report through a binder callback. The only
 * shared state is the supportSceneInfo cache, filled by the synchronized getSupportSceneInfo.
 */
package com.hihonor.sceneservice.client.infrastructure;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.client.entity.HistoryWifiInfo;
import com.hihonor.sceneservice.client.entity.IGetAudioInfoCallBack;
import com.hihonor.sceneservice.client.entity.IPermissionCallBack;
import com.hihonor.sceneservice.client.entity.ISetAudioTypeCallBack;
import com.hihonor.sceneservice.client.entity.ISetDialogSwitchCallBack;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;
import com.hihonor.sceneservice.util.Logger;
import com.hihonor.sceneservice.util.MaskUtil;
import com.hihonor.sceneservice.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * External access layer
 */
public class SceneServiceFacade {

    private static final String TAG = "SceneServiceFacade";

    /**
     * Every client in this class is acquired from this URI, and its authority is the same string
     * passed to the four-argument call used on API 29 and above.
     */
    public static final Uri providerUri = Uri.parse("content://com.hihonor.sceneservice.ligthprovider");

    /**
     * Cache for getSupportSceneInfo; while it is non-null, that method returns it without
     * contacting the provider.
     */
    public static SupportSceneInfo supportSceneInfo;

    /**
     * Runs the provider call on the calling thread and reports its boolean through the callback. A
     * missing "result" key or a failed call yields false, because callProvider then returns an
     * empty Bundle. setAudioTypeAsync calls this on a pool thread.
     */
    public static void setAudioType(Context context, Bundle bundle, ISetAudioTypeCallBack callBack) {
        boolean result = callProvider(context, "set_audio_type", bundle).getBoolean("result", false);
        Logger.d(TAG, "setAudioType result = " + result);
        if (callBack != null) {
            try {
                callBack.onResult(result);
            } catch (RemoteException e) {
                Logger.e(TAG, "setAudioType error e : " + e.getMessage());
            }
        }
    }

    /**
     * Same contract as setAudioType under the "set_dialog_switch_status" method: false on a
     * missing key or a failed call, and callback errors are logged only.
     */
    public static void applyDialogSwitchStatus(Context context, Bundle bundle, ISetDialogSwitchCallBack callBack) {
        boolean result = callProvider(context, "set_dialog_switch_status", bundle).getBoolean("result", false);
        Logger.d(TAG, "setDialogSwitchStatus result = " + result);
        if (callBack != null) {
            try {
                callBack.onResult(result);
            } catch (RemoteException e) {
                Logger.e(TAG, "setDialogSwitchStatus error e : " + e.getMessage());
            }
        }
    }

    /**
     * Fire-and-forget: the reply Bundle is ignored, and provider failures are already absorbed
     * inside callProvider, so nothing reaches the caller.
     */
    public static void notifyAccount(Context context, String uid) {
        Logger.i(TAG, "notifyAccount");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            callProvider(context, "notify_account", bundle);
        } catch (Exception e) {
            Logger.e(TAG, "notifyAccount error = " + e.getMessage());
        }
    }

    /**
     * Returns true once the request has been issued, not when the provider confirms it; because
     * callProvider absorbs provider errors and a missing client, those cases still return true.
     */
    public static boolean notifyAutoPushShowResult(@NonNull Context context, String autoPushId, boolean showResult) {
        Logger.d(TAG, "notifyAutoPushShowResult " + showResult);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("auto_push_id", autoPushId);
            bundle.putBoolean("auto_push_show_result", showResult);
            callProvider(context, "notify_auto_push_show_result", bundle);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "notifyAutoPushShowResult error = " + e.getMessage());
            return false;
        }
    }

    /**
     * Talks to the provider directly instead of through callProvider so the reply can be mapped
     * into a SceneResponse. Unlike the scene methods, a null client returns null here rather than
     * an error response, so callers must check for null.
     */
    public static SceneResponse notifyChangeEnvironment(Context context, int environmentType) {
        Logger.i(TAG, "notifyChangeEnvironment():");
        SceneResponse sceneResponse = new SceneResponse();
        // The client is unstable, so if the provider process dies the call throws (caught below)
        // instead of taking the caller down. try-with-resources releases it afterwards and skips
        // close when the resource is null.
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "notifyChangeEnvironment: client is null.");
                return null;
            }
            Bundle bundleParams = new Bundle();
            bundleParams.putInt("environmentType", environmentType);
            Bundle bundle;
            // Chooses the overload that also takes the authority where the platform provides it;
            // both branches send the same method name and extras.
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "change_environment", null,
                        bundleParams);
            } else {
                bundle = client.call("change_environment", null, bundleParams);
            }
            // The class loader lets the Bundle unparcel SceneResponse types. If the reply is null,
            // this line throws NullPointerException, which the catch turns into a
            // ServerInternalError response.
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "notifyChangeEnvironment: sceneResponse = " + mappedResponse);
            // A reply that the mapper cannot turn into a SceneResponse still yields a non-null
            // response carrying ServerInternalError's code and message.
            if (mappedResponse == null) {
                Logger.i(TAG, "notifyChangeEnvironment: sceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                sceneResponse.setCode(sceneResponseEnum.getCode());
                sceneResponse.setMessage(sceneResponseEnum.getMessage());
            } else {
                sceneResponse = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "notifyChangeEnvironment: throw throwable: " + e);
            sceneResponse.setCode(SceneResponseEnum.ServerInternalError.getCode());
            sceneResponse.setMessage("throw exception " + e);
        }
        return sceneResponse;
    }

    /**
     * Sends one scene, identified by group id and scene id, under "sync_scene". A null client
     * returns createServerErrorResponse, and every other path also returns a response, so the
     * result is never null.
     */
    public static SceneResponse notifySceneChange(String sceneGroupId, String sceneId, Context context) {
        // Both ids go through MaskUtil so their raw values are not written to the info log.
        Logger.i(TAG, "notifySceneChange: sceneId = " + MaskUtil.INSTANCE.mask(sceneId) + " sceneGroupId = "
                + MaskUtil.INSTANCE.mask(sceneGroupId));
        SceneResponse sceneResponse = new SceneResponse();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            // The early return inside try-with-resources is fine here because a null resource is
            // never closed.
            if (client == null) {
                Logger.i(TAG, "notifySceneChange: client is null.");
                return createServerErrorResponse();
            }

            Bundle bundleParams = new Bundle();
            bundleParams.putString("sceneGroupId", sceneGroupId);
            bundleParams.putString("sceneId", sceneId);

            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "sync_scene", null, bundleParams);
            } else {
                bundle = client.call("sync_scene", null, bundleParams);
            }
            // Same reply handling as notifyChangeEnvironment: a null reply fails here and ends up
            // in the catch as an error response.
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "notifySceneChange: response = " + mappedResponse);
            if (mappedResponse == null) {
                Logger.i(TAG, "notifySceneChange: SceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                sceneResponse.setCode(sceneResponseEnum.getCode());
                sceneResponse.setMessage(sceneResponseEnum.getMessage());
            } else {
                sceneResponse = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "notifySceneChange: throw exception, " + e);
            sceneResponse.setCode(SceneResponseEnum.ServerInternalError.getCode());
            sceneResponse.setMessage("throw exception " + e);
        }
        return sceneResponse;
    }

    /**
     * Same request as notifySceneChange plus waitPermission set to true, under a separate method
     * name. client.call is synchronous, so this thread is blocked until the provider returns its
     * reply.
     */
    public static SceneResponse notifySceneChangeWaitPermissionRequest(String sceneGroupId, String sceneId,
            Context context) {
        Logger.i(TAG, "notifySceneChangeWaitPermissionRequest: sceneId = " + MaskUtil.INSTANCE.mask(sceneId)
                + " sceneGroupId = " + MaskUtil.INSTANCE.mask(sceneGroupId));
        SceneResponse sceneResponse = new SceneResponse();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "notifySceneChangeWaitPermissionRequest: client is null.");
                return createServerErrorResponse();
            }

            Bundle bundleParams = new Bundle();
            bundleParams.putString("sceneGroupId", sceneGroupId);
            bundleParams.putString("sceneId", sceneId);
            // The flag is fixed to true here, whereas notifySceneListChange takes it from its
            // caller.
            bundleParams.putBoolean("waitPermission", true);

            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider",
                        "sync_scene_wait_permission_request_result", null, bundleParams);
            } else {
                bundle = client.call("sync_scene_wait_permission_request_result", null, bundleParams);
            }
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "notifySceneChangeWaitPermissionRequest: response = " + mappedResponse);
            if (mappedResponse == null) {
                Logger.i(TAG, "notifySceneChangeWaitPermissionRequest: SceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                sceneResponse.setCode(sceneResponseEnum.getCode());
                sceneResponse.setMessage(sceneResponseEnum.getMessage());
            } else {
                sceneResponse = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "notifySceneChangeWaitPermissionRequest: throw exception, " + e);
            sceneResponse.setCode(SceneResponseEnum.ServerInternalError.getCode());
            sceneResponse.setMessage("throw exception " + e);
        }
        return sceneResponse;
    }

    /**
     * Sends the sceneIds array under the key "sceneGroupIdList", together with the caller's
     * waitPermission flag; a null array is stored as null. A null client returns the error
     * response, so the result is never null.
     */
    public static SceneResponse notifySceneListChange(String[] sceneIds, Context context, boolean waitPermission) {
        Logger.d(TAG, "notifySceneListChange: sceneIds = " + Arrays.toString(sceneIds));
        SceneResponse sceneResponse = new SceneResponse();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "notifySceneListChange: client is null.");
                return createServerErrorResponse();
            }
            Bundle bundleParams = new Bundle();
            bundleParams.putStringArray("sceneGroupIdList", sceneIds);
            bundleParams.putBoolean("waitPermission", waitPermission);
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "sync_scene_list", null, bundleParams);
            } else {
                bundle = client.call("sync_scene_list", null, bundleParams);
            }
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "notifySceneListChange: response = " + mappedResponse);
            if (mappedResponse == null) {
                Logger.i(TAG, "notifySceneListChange: SceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                sceneResponse.setCode(sceneResponseEnum.getCode());
                sceneResponse.setMessage(sceneResponseEnum.getMessage());
            } else {
                sceneResponse = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "notifySceneListChange: throw exception, " + e);
            sceneResponse.setCode(SceneResponseEnum.ServerInternalError.getCode());
            sceneResponse.setMessage("throw exception " + e);
        }
        return sceneResponse;
    }

    /**
     * Returns the provider's "result" flag, which is false when the key is absent or the call
     * failed.
     */
    public static boolean openNfc(Context context) {
        Logger.i(TAG, "openNfc");
        return callProvider(context, "open_NFC", new Bundle()).getBoolean("result", false);
    }

    /**
     * Returns the nested Bundle stored under "result", or null when the provider sends none, the
     * call fails, or building the request throws.
     */
    public static Bundle queryContainerFromLauncher(@NonNull Context context, int cardType) {
        Logger.d(TAG, "queryContainerFromLauncher...");
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("card_type", cardType);
            return callProvider(context, "queryItemInfoInLauncher", bundle).getBundle("result");
        } catch (Exception e) {
            Logger.e(TAG, "queryContainerFromLauncher error = " + e.getMessage());
            return null;
        }
    }

    /**
     * When a callback is given, its binder travels inside the request so the provider process can
     * call it later. The SceneResponse is read from the reply's "sceneResponse" Parcelable and is
     * null when that key is missing, which includes a failed call.
     */
    public static SceneResponse queryNoticePermission(Context context, IPermissionCallBack iPermissionCallBack) {
        Bundle bundle = new Bundle();
        if (iPermissionCallBack != null) {
            bundle.putBinder("is_support_get_history_wifi_info_list_bundle", iPermissionCallBack.asBinder());
        }
        Bundle result = callProvider(context, "method_query_notice_permission", bundle);
        // Needed before getParcelable so the Bundle can instantiate SceneResponse while
        // unparcelling.
        result.setClassLoader(SceneResponse.class.getClassLoader());
        return result.getParcelable("sceneResponse");
    }

    /**
     * Returns the string list under "result". It is null when the key is absent, which is also
     * what a failed call produces, since callProvider then returns an empty Bundle.
     */
    public static ArrayList<String> queryRunningScenes(@NonNull Context context) {
        Bundle result = callProvider(context, "method_query_running_scenes", new Bundle());
        result.setClassLoader(SceneResponse.class.getClassLoader());
        return result.getStringArrayList("result");
    }

    /**
     * Same contract as queryRunningScenes, for the sub-scene method.
     */
    public static ArrayList<String> queryRunningSubScenes(@NonNull Context context) {
        Bundle result = callProvider(context, "method_query_running_sub_scenes", new Bundle());
        result.setClassLoader(SceneResponse.class.getClassLoader());
        return result.getStringArrayList("result");
    }

    /**
     * Returns the provider's "result" int, or 0 when it is absent or the call failed, so a
     * returned 0 does not by itself separate a real zero from a failure.
     */
    public static int querySceneAllActionCloud(Context context, String sceneId) {
        Logger.d(TAG, "querySceneAllActionCloud");
        Bundle bundle = new Bundle();
        bundle.putString("sceneId", sceneId);
        return callProvider(context, "query_scene_all_action_cloud", bundle).getInt("result", 0);
    }

    /**
     * Returns true whenever the request was issued; provider-side errors and a missing client are
     * absorbed by callProvider and still yield true. false comes only from an exception thrown
     * while building or sending here.
     */
    public static boolean registerBtStateFence(@NonNull Context context, String[] btMacList) {
        Logger.d(TAG, "registerBtStateFence!");
        try {
            Bundle bundle = new Bundle();
            bundle.putStringArray("bt_mac_list", btMacList);
            callProvider(context, "register_bt_state_fence", bundle);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "registerBtStateFence error = " + e.getMessage());
            return false;
        }
    }

    /**
     * Same contract as registerBtStateFence, sending the same "bt_mac_list" key to the remove
     * method.
     */
    public static boolean removeBtStateFence(@NonNull Context context, String[] btMacList) {
        Logger.d(TAG, "removeBtStateFence!");
        try {
            Bundle bundle = new Bundle();
            bundle.putStringArray("bt_mac_list", btMacList);
            callProvider(context, "remove_bt_state_fence", bundle);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "removeBtStateFence error = " + e.getMessage());
            return false;
        }
    }

    /**
     * Passes the whole reply to SceneMapper; callProvider has already set the class loader.
     * Whenever the mapper returns null, including after a failed call that yields an empty Bundle,
     * a ServerInternalError response is returned instead, so the result is never null.
     */
    public static SceneResponse requestAllScenePermission(Context context) {
        Logger.d(TAG, "requestAllScenePermission");
        SceneResponse response = SceneMapper
                .toSceneResponse(callProvider(context, "request_all_scene_permission", new Bundle()));
        if (response == null) {
            return createServerErrorResponse();
        }
        return response;
    }

    /**
     * Both ints are packed on the caller's thread, then setAudioType runs on a ThreadPoolUtil
     * thread. This method therefore returns before the provider answers, and the callback fires on
     * the pool thread.
     */
    public static void setAudioTypeAsync(@NonNull Context context, int audioType, int subAudioType,
            ISetAudioTypeCallBack callBack) {
        Bundle bundle = new Bundle();
        bundle.putInt("audioType", audioType);
        bundle.putInt("subAudioType", subAudioType);
        ThreadPoolUtil.INSTANCE.execute(() -> setAudioType(context, bundle, callBack));
    }

    /**
     * Packs the mac and status now and runs applyDialogSwitchStatus on a pool thread, so the
     * callback is invoked there after this method has returned.
     */
    public static void setDialogSwitchStatusAsync(@NonNull Context context, String mac, boolean switchStatus,
            ISetDialogSwitchCallBack callBack) {
        Logger.d(TAG, "setDialogSwitchStatus switchStatus = " + switchStatus);
        Bundle bundle = new Bundle();
        bundle.putString("mac", mac);
        bundle.putBoolean("status", switchStatus);
        ThreadPoolUtil.INSTANCE.execute(() -> applyDialogSwitchStatus(context, bundle, callBack));
    }

    /**
     * Uses the generic "set_system_function_switch" method, with the "type" value selecting which
     * switch is meant. Returns false when the provider says so, omits the key, or the call fails.
     */
    public static boolean setLocationServiceEnabled(@NonNull Context context, boolean enabled) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "LocationService");
        bundle.putBoolean("enable", enabled);
        return callProvider(context, "set_system_function_switch", bundle).getBoolean("result", false);
    }

    /**
     * Fire-and-forget like notifyAccount: the reply is not read and failures only reach the log.
     */
    public static void setPersonalRecommendAcceptedState(Context context, boolean state) {
        Logger.i(TAG, "setPersonalRecommendAcceptedState");
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("personalRecommendAcceptedState", state);
            callProvider(context, "set_personal_recommend_accepted_state", bundle);
        } catch (Exception e) {
            Logger.e(TAG, "notifyAccount error = " + e.getMessage());
        }
    }

    /**
     * Direct-client variant: a null client returns null, while a null mapping or any throwable
     * returns a ServerInternalError response.
     */
    public static SceneResponse setPrivacyStatementState(boolean enable, Context context) {
        Logger.i(TAG,
                "setPrivacyStatementState() called with: enable = [" + enable + "]");
        SceneResponse sceneResponse = new SceneResponse();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "setPrivacyStatementState: client is null.");
                return null;
            }
            Bundle bundleParams = new Bundle();
            bundleParams.putBoolean("privacyState", enable);
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "set_privacy_state", null,
                        bundleParams);
            } else {
                bundle = client.call("set_privacy_state", null, bundleParams);
            }
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "setPrivacyStatementState: sceneResponse = " + mappedResponse);
            if (mappedResponse == null) {
                Logger.i(TAG, "setPrivacyStatementState: sceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                sceneResponse.setCode(sceneResponseEnum.getCode());
                sceneResponse.setMessage(sceneResponseEnum.getMessage());
            } else {
                sceneResponse = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "setPrivacyStatementState: throw throwable: " + e);
            sceneResponse.setCode(SceneResponseEnum.ServerInternalError.getCode());
            sceneResponse.setMessage("throw exception " + e);
        }
        return sceneResponse;
    }

    /**
     * Fire-and-forget: sends the accepted state and ignores the reply.
     */
    public static void setUserPlanAcceptedState(Context context, boolean state) {
        Logger.i(TAG, "setUserPlanAcceptedState");
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("userPlanAcceptedState", state);
            callProvider(context, "set_user_plan_accepted_state", bundle);
        } catch (Exception e) {
            Logger.e(TAG, "notifyAccount error = " + e.getMessage());
        }
    }

    /**
     * Identifies the run by home, scene, log and trace ids; only sceneId and sceneLogId are masked
     * for the log. A null client returns the error response, so the result is never null.
     */
    public static SceneResponse stopExecuteScene(String homeId, String sceneId, String sceneLogId,
            String sceneTraceId, Context context) {
        Logger.i(TAG, "stopExecuteScene: sceneId = " + MaskUtil.INSTANCE.mask(sceneId) + " sceneLogId = "
                + MaskUtil.INSTANCE.mask(sceneLogId));
        SceneResponse sceneResponse = new SceneResponse();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "stopExecuteScene: client is null.");
                return createServerErrorResponse();
            }

            Bundle bundleParams = new Bundle();
            bundleParams.putString("homeId", homeId);
            bundleParams.putString("sceneId", sceneId);
            bundleParams.putString("sceneLogId", sceneLogId);
            bundleParams.putString("sceneTraceId", sceneTraceId);
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "stop_execute_scene", null,
                        bundleParams);
            } else {
                bundle = client.call("stop_execute_scene", null, bundleParams);
            }
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "stopExecuteScene: sceneResponse = " + mappedResponse);
            if (mappedResponse == null) {
                Logger.i(TAG, "stopExecuteScene: sceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                sceneResponse.setCode(sceneResponseEnum.getCode());
                sceneResponse.setMessage(sceneResponseEnum.getMessage());
            } else {
                sceneResponse = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "stopExecuteScene: throw throwable: " + e);
            sceneResponse.setCode(SceneResponseEnum.ServerInternalError.getCode());
            sceneResponse.setMessage("throw exception " + e);
        }
        return sceneResponse;
    }

    /**
     * Sends an empty extras Bundle under "stop_scene". A null client yields null, and a null
     * mapping or a throwable yields an error response.
     */
    public static SceneResponse stopService(Context context) {
        Logger.i(TAG, "stopService: ");
        SceneResponse sceneResponse = new SceneResponse();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "stopService: client is null.");
                return null;
            }
            Bundle bundleParams = new Bundle();
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "stop_scene", null, bundleParams);
            } else {
                bundle = client.call("stop_scene", null, bundleParams);
            }
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "stopService: sceneResponse = " + mappedResponse);
            if (mappedResponse == null) {
                Logger.i(TAG, "stopService: sceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                sceneResponse.setCode(sceneResponseEnum.getCode());
                sceneResponse.setMessage(sceneResponseEnum.getMessage());
            } else {
                sceneResponse = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "stopService: throw throwable: " + e);
            sceneResponse.setCode(SceneResponseEnum.ServerInternalError.getCode());
            sceneResponse.setMessage("throw exception " + e);
        }
        return sceneResponse;
    }

    /**
     * Returns a boxed Boolean that is never null: false unless the provider sets "result" to true.
     */
    public static Boolean syncAllSceneOncePerDay(Context context) {
        Logger.i(TAG, "syncAllSceneOncePerDay");
        Bundle bundle = callProvider(context, "sync_all_scene_once_per_day", new Bundle());
        bundle.setClassLoader(SceneResponse.class.getClassLoader());
        return bundle.getBoolean("result", false);
    }

    /**
     * Returns the "tts_response" string, or null when it is absent, the call failed, or building
     * the request threw.
     */
    public static String synthesizeVoice(@NonNull Context context, String ttsAction) {
        Logger.d(TAG, "synthesisVoice...");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("tts_action", ttsAction);
            return callProvider(context, "tts_synthesis_voice", bundle).getString("tts_response");
        } catch (Exception e) {
            Logger.e(TAG, "synthesisVoice error = " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the provider's "result" flag; false when it is absent or the call failed.
     */
    public static Boolean isAiPluginEngineShown(@NonNull Context context) {
        Bundle bundle = callProvider(context, "method_to_show_ai_plugin_engine", new Bundle());
        bundle.setClassLoader(SceneResponse.class.getClassLoader());
        return bundle.getBoolean("result", false);
    }

    /**
     * The only direct-client call here that passes null extras. A null client gives null, and
     * other failures give an error response.
     */
    public static SceneResponse uploadOfflineLog(Context context) {
        Logger.i(TAG, "uploadOfflineLog():");
        SceneResponse sceneResponse = new SceneResponse();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "uploadOfflineLog: client is null.");
                return null;
            }
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "upload_offline_log", null,
                        null);
            } else {
                bundle = client.call("upload_offline_log", null, null);
            }
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "uploadOfflineLog: sceneResponse = " + mappedResponse);
            if (mappedResponse == null) {
                Logger.i(TAG, "uploadOfflineLog: sceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                sceneResponse.setCode(sceneResponseEnum.getCode());
                sceneResponse.setMessage(sceneResponseEnum.getMessage());
            } else {
                sceneResponse = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "uploadOfflineLog: throw throwable: " + e);
            sceneResponse.setCode(SceneResponseEnum.ServerInternalError.getCode());
            sceneResponse.setMessage("throw exception " + e);
        }
        return sceneResponse;
    }

    /**
     * Sends the list under "extra_scene_types" and returns the "result" flag, which is false when
     * absent or on failure.
     */
    public static Boolean isContainAwareEngine(@NonNull Context context, ArrayList<String> sceneTypes) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("extra_scene_types", sceneTypes);
        Bundle result = callProvider(context, "method_is_contain_aware_engine", bundle);
        result.setClassLoader(SceneResponse.class.getClassLoader());
        return result.getBoolean("result", false);
    }

    /**
     * Returns the widget id under "card_widget_id", or -1 when the provider omits it, the call
     * fails, or building the request throws.
     */
    public static int addCardToLauncher(@NonNull Context context, int cardType) {
        Logger.d(TAG, "addCardToLauncher...");
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("card_type", cardType);
            return callProvider(context, "addCardToLauncher", bundle).getInt("card_widget_id", -1);
        } catch (Exception e) {
            Logger.e(TAG, "addCardToLauncher error = " + e.getMessage());
            return -1;
        }
    }

    /**
     * Shared helper for most methods: acquires an unstable client, issues methodName with params,
     * and always returns a non-null Bundle with its class loader set, so callers can read keys
     * without null checks. A missing client, a null reply and any Throwable all give an empty
     * Bundle, so every getter falls back to its default. Callers therefore cannot tell a failure
     * from a reply that simply lacks the key.
     */
    @NonNull
    public static Bundle callProvider(@NonNull Context context, @NonNull String methodName, Bundle params) {
        Bundle result = new Bundle();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(providerUri)) {
            // With no client the call is skipped and result stays the empty Bundle created above.
            if (client != null) {
                // API 29+ allows passing the provider authority explicitly
                if (Build.VERSION.SDK_INT >= 29) {
                    result = client.call("com.hihonor.sceneservice.ligthprovider", methodName, null, params);
                } else {
                    result = client.call(methodName, null, params);
                }
            }
        } catch (Throwable e) {
            // Only a fixed message is logged, with no detail from the throwable; result keeps its
            // previous value, the empty Bundle.
            Logger.e(TAG, "call request failed.");
        }
        // client.call may return null; replacing it keeps the promise that this method never
        // returns null.
        if (result == null) {
            result = new Bundle();
        }
        // Set here so callers reading SceneResponse Parcelables from the result can unparcel them.
        result.setClassLoader(SceneResponse.class.getClassLoader());
        return result;
    }

    /**
     * Returns the "result" string, or an empty string when it is absent or the call failed.
     */
    public static String checkHonorMarketServiceVersion(Context context) {
        Logger.i(TAG, "checkHonorMarketServiceVersion");
        return callProvider(context, "check_honor_market_service_version", new Bundle())
                .getString("result", "");
    }

    /**
     * getBoolean without a default returns false for a missing key, so a failed call reads as
     * "file does not exist".
     */
    public static boolean checkUriFileExist(@NonNull Context context, String actionId, String uri) {
        Logger.d(TAG, "checkUriFileExist");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("actionId", actionId);
            bundle.putString("uri", uri);
            return callProvider(context, "check_media_file_exist", bundle)
                    .getBoolean("uri_exist");
        } catch (Exception e) {
            Logger.e(TAG, "checkUriFileExist error = " + e.getMessage());
            return false;
        }
    }

    /**
     * Builds a fresh response with ServerInternalError's code and message, used wherever a method
     * needs a non-null failure result.
     */
    public static SceneResponse createServerErrorResponse() {
        SceneResponse response = new SceneResponse();
        SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
        response.setCode(sceneResponseEnum.getCode());
        response.setMessage(sceneResponseEnum.getMessage());
        return response;
    }

    /**
     * Same request shape as notifySceneChange, sent under "delete_scene"; a null client returns
     * the error response, so the result is never null.
     */
    public static SceneResponse deleteScene(String sceneGroupId, String sceneId, Context context) {
        Logger.i(TAG, "deleteScene: sceneId = " + MaskUtil.INSTANCE.mask(sceneId) + " sceneGroupId = "
                + MaskUtil.INSTANCE.mask(sceneGroupId));
        SceneResponse sceneResponse = new SceneResponse();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "deleteScene: client is null.");
                return createServerErrorResponse();
            }

            Bundle bundleParams = new Bundle();
            bundleParams.putString("sceneGroupId", sceneGroupId);
            bundleParams.putString("sceneId", sceneId);

            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "delete_scene", null, bundleParams);
            } else {
                bundle = client.call("delete_scene", null, bundleParams);
            }
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "deleteScene: response = " + mappedResponse);
            if (mappedResponse == null) {
                Logger.i(TAG, "deleteScene: SceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                sceneResponse.setCode(sceneResponseEnum.getCode());
                sceneResponse.setMessage(sceneResponseEnum.getMessage());
            } else {
                sceneResponse = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "deleteScene: throw exception, " + e);
            sceneResponse.setCode(SceneResponseEnum.ServerInternalError.getCode());
            sceneResponse.setMessage("throw exception " + e);
        }
        return sceneResponse;
    }

    /**
     * Returns the provider's "result" flag, false when absent or on failure.
     */
    public static boolean destroyIConnectSdk(@NonNull Context context) {
        Logger.d(TAG, "destroyIConnectSdk!");
        return callProvider(context, "iconnect_destroy", new Bundle()).getBoolean("result", false);
    }

    /**
     * Adds the caller's int flag to the group and scene ids; like the other scene methods that use
     * createServerErrorResponse for a null client, it never returns null.
     */
    public static SceneResponse executeScene(String sceneGroupId, String sceneId, int flag, Context context) {
        Logger.i(TAG, "executeScene: sceneId = " + MaskUtil.INSTANCE.mask(sceneId) + " sceneGroupId = "
                + MaskUtil.INSTANCE.mask(sceneGroupId));
        SceneResponse response = new SceneResponse();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "executeScene: client is null.");
                return createServerErrorResponse();
            }
            Bundle bundleParams = new Bundle();
            bundleParams.putString("sceneGroupId", sceneGroupId);
            bundleParams.putString("sceneId", sceneId);
            bundleParams.putInt("flag", flag);
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "execute_scene", null,
                        bundleParams);
            } else {
                bundle = client.call("execute_scene", null, bundleParams);
            }
            bundle.setClassLoader(SceneResponse.class.getClassLoader());
            SceneResponse mappedResponse = SceneMapper.toSceneResponse(bundle);
            Logger.i(TAG, "executeScene: sceneResponse = " + mappedResponse);
            if (mappedResponse == null) {
                Logger.i(TAG, "executeScene: sceneResponse is null.");
                SceneResponseEnum sceneResponseEnum = SceneResponseEnum.ServerInternalError;
                response.setCode(sceneResponseEnum.getCode());
                response.setMessage(sceneResponseEnum.getMessage());
            } else {
                response = mappedResponse;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "executeScene: throw throwable: " + e);
            response.setCode(SceneResponseEnum.ServerInternalError.getCode());
            response.setMessage("throw exception " + e);
        }
        return response;
    }

    /**
     * Packs audioType on the caller's thread and runs getAudioInfos on a pool thread, where the
     * callback receives the provider's int, or -1.
     */
    public static void getAudioInfosAsync(@NonNull Context context, int audioType, IGetAudioInfoCallBack callBack) {
        Bundle bundle = new Bundle();
        bundle.putInt("audioType", audioType);
        ThreadPoolUtil.INSTANCE.execute(() -> getAudioInfos(context, bundle, callBack));
    }

    /**
     * The outcome shows in the return value: null when no client is available or the reply is
     * null; an empty string when the key is missing or anything throws; otherwise the device id.
     */
    @Nullable
    public static String getDeviceId(Context context) {
        Logger.i(TAG, "getDeviceId: ");
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.w(TAG, "getDeviceId: client is null.");
                return null;
            }
            Bundle bundleParams = new Bundle();
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "get_device_id", null,
                        bundleParams);
            } else {
                bundle = client.call("get_device_id", null, bundleParams);
            }
            if (bundle == null) {
                Logger.w(TAG, "getDeviceId: response is null");
                return null;
            }
            return bundle.getString("deviceId", "");
        } catch (Throwable e) {
            Logger.e(TAG, "getDeviceId: throw throwable: " + e);
        }
        return "";
    }

    /**
     * Returns the switch status the provider reports for the given mac; false when absent, on
     * failure, or if building the request throws.
     */
    public static boolean getDialogSwitchStatus(@NonNull Context context, String mac) {
        Logger.d(TAG, "getDialogSwitchStatus!");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("mac", mac);
            return callProvider(context, "get_dialog_switch_status", bundle).getBoolean("result", false);
        } catch (Exception e) {
            Logger.e(TAG, "getDialogSwitchStatus error = " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns an empty list when no client is available and null when anything throws, including a
     * null reply, which fails at setClassLoader. Otherwise it returns whatever SceneMapper builds
     * from the reply.
     */
    @Nullable
    public static List<HistoryWifiInfo> getHistoryWifiInfoList(Context context) {
        Logger.i(TAG, "getHistoryWifiInfoList():");
        ArrayList<HistoryWifiInfo> result = new ArrayList<HistoryWifiInfo>();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.w(TAG, "getHistoryWifiInfoList: client is null.");
                return result;
            }
            Bundle bundleParams = new Bundle();
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "get_history_wifi_info_list", null,
                        bundleParams);
            } else {
                bundle = client.call("get_history_wifi_info_list", null, bundleParams);
            }
            // Set so types loadable through HistoryWifiInfo's class loader can be instantiated
            // when the mapper reads the Bundle.
            bundle.setClassLoader(HistoryWifiInfo.class.getClassLoader());
            return SceneMapper.toHistoryWifiInfoList(bundle);
        } catch (Throwable e) {
            Logger.e(TAG, "getHistoryWifiInfoList: throw exception, " + e);
        }
        return null;
    }

    /**
     * Returns the "result" string, or null when it is absent or the call failed.
     */
    public static String getBasicLog(@NonNull Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return callProvider(context, "getBasicLog", bundle).getString("result", null);
    }

    /**
     * Returns the "uri" string, or null when it is absent, the call fails, or building the request
     * throws.
     */
    public static String getMediaCacheUri(@NonNull Context context, String actionId, String uri) {
        Logger.d(TAG, "getMediaCacheUri");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("actionId", actionId);
            bundle.putString("uri", uri);
            return callProvider(context, "get_media_file_cache", bundle).getString("uri");
        } catch (Exception e) {
            Logger.e(TAG, "getMediaCacheUri error = " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the model id, or an empty string when it is absent or on any failure.
     */
    public static String getModelIdByMac(@NonNull Context context, String mac) {
        Logger.d(TAG, "getModelIdByMac!");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("mac", mac);
            return callProvider(context, "get_model_id", bundle).getString("result", "");
        } catch (Exception e) {
            Logger.e(TAG, "getModelId error = " + e.getMessage());
            return "";
        }
    }

    /**
     * Fills the shared cache under the class lock, so concurrent first callers wait instead of
     * each calling the provider. The field holds an empty SupportSceneInfo before the call, so a
     * missing client or a later throwable leaves that empty instance cached, and later calls
     * return it without retrying. A null mapper result makes the next call try again.
     */
    @Nullable
    public static synchronized SupportSceneInfo getSupportSceneInfo(Context context) {
        if (supportSceneInfo != null) {
            return supportSceneInfo;
        }
        supportSceneInfo = new SupportSceneInfo();
        try (ContentProviderClient client = context.getContentResolver()
                .acquireUnstableContentProviderClient(SceneServiceFacade.providerUri)) {
            if (client == null) {
                Logger.i(TAG, "getSupportScene: client is null.");
                return supportSceneInfo;
            }
            Bundle bundleParams = new Bundle();
            Bundle bundle;
            if (Build.VERSION.SDK_INT >= 29) {
                bundle = client.call("com.hihonor.sceneservice.ligthprovider", "support_scene", null,
                        bundleParams);
            } else {
                bundle = client.call("support_scene", null, bundleParams);
            }
            bundle.setClassLoader(SupportSceneInfo.class.getClassLoader());
            supportSceneInfo = SceneMapper.toSupportSceneInfo(bundle);
            Logger.i(TAG, "getSupportSceneInfo: supportSceneInfo = " + supportSceneInfo);
        } catch (Throwable e) {
            Logger.e(TAG, "getSupportSceneInfo: throw exception, " + e);
            // The cache still holds the empty instance assigned above, even though this call
            // returns null.
            return null;
        }
        return supportSceneInfo;
    }

    /**
     * Returns the provider's "result" flag, false when absent or on failure.
     */
    public static boolean initIConnectSdk(@NonNull Context context) {
        Logger.d(TAG, "initIConnectSdk!");
        return callProvider(context, "init_iconnect_sdk", new Bundle()).getBoolean("result", false);
    }

    /**
     * Works like queryNoticePermission: the optional callback's binder is sent under the same key,
     * and the SceneResponse is read from "sceneResponse", which is null when absent or after a
     * failed call.
     */
    public static SceneResponse checkHistoryWifiInfoSupport(Context context,
            IPermissionCallBack iPermissionCallBack) {
        Logger.i(TAG, "isSupportGetHistoryWifiInfoList():" + iPermissionCallBack);
        Bundle bundle = new Bundle();
        if (iPermissionCallBack != null) {
            bundle.putBinder("is_support_get_history_wifi_info_list_bundle", iPermissionCallBack.asBinder());
        }
        Bundle result = callProvider(context, "is_support_get_history_wifi_info_list_bundle", bundle);
        result.setClassLoader(SceneResponse.class.getClassLoader());
        return result.getParcelable("sceneResponse");
    }

    /**
     * Passes null extras, which callProvider forwards unchanged; returns false unless the provider
     * sets "isSupportHistoryWifiInfoList" to true.
     */
    public static Boolean isSupportGetHistoryWifiInfoList(Context context) {
        Logger.i(TAG, "isSupportGetHistoryWifiInfoList():");
        Bundle bundle = callProvider(context, "is_support_get_history_wifi_info_list", null);
        bundle.setClassLoader(SceneResponse.class.getClassLoader());
        return bundle.getBoolean("isSupportHistoryWifiInfoList", false);
    }

    /**
     * Returns the provider's "result" flag as a non-null Boolean, false when absent or on failure.
     */
    public static Boolean isSupportHonorTts(@NonNull Context context) {
        Bundle bundle = callProvider(context, "is_support_honor_tts", new Bundle());
        bundle.setClassLoader(SceneResponse.class.getClassLoader());
        return bundle.getBoolean("result", false);
    }

    /**
     * Sends a target package and class name; returns the provider's result flag, false when absent
     * or on failure.
     */
    public static boolean jumpSoundEffect(@NonNull Context context, String pkg, String cls) {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", pkg);
        bundle.putString("className", cls);
        return callProvider(context, "jump_sound_effect", bundle).getBoolean("result", false);
    }

    /**
     * Runs on the calling thread (getAudioInfosAsync moves it to the pool) and passes the
     * provider's int to the callback, or -1 when absent or on failure. A dead callback's
     * RemoteException is logged and dropped.
     */
    public static void getAudioInfos(Context context, Bundle bundle, IGetAudioInfoCallBack callBack) {
        int result = callProvider(context, "get_audio_infos", bundle).getInt("result", -1);
        Logger.d(TAG, "getAudioInfos result = " + result);
        if (callBack != null) {
            try {
                callBack.onResult(result);
            } catch (RemoteException e) {
                Logger.e(TAG, "getAudioInfos error e : " + e.getMessage());
            }
        }
    }
}
