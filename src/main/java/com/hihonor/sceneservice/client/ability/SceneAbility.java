package com.hihonor.sceneservice.client.ability;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.client.entity.HistoryWifiInfo;
import com.hihonor.sceneservice.client.entity.IGetAudioInfoCallBack;
import com.hihonor.sceneservice.client.entity.IPermissionCallBack;
import com.hihonor.sceneservice.client.entity.ISetAudioTypeCallBack;
import com.hihonor.sceneservice.client.entity.ISetDialogSwitchCallBack;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;
import com.hihonor.sceneservice.client.infrastructure.SceneServiceFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * SceneAbility.
 *
 */
@Keep
public final class SceneAbility {

    /**
     * queryRunningScenes.
     *
     * @param context context
     * @return ArrayList<String>
     */
    public static ArrayList<String> queryRunningScenes(@androidx.annotation.NonNull Context context) {
        // The NonNull annotations here and below are checked only by lint and tooling. A null
        // Context is still passed to the facade at run time.
        return SceneServiceFacade.queryRunningScenes(context);
    }

    /**
     * notifySceneChange.
     *
     * @param sceneId      sceneId
     * @param sceneTraceId sceneTraceId
     * @param context      context
     * @return SceneResponse
     */
    public static SceneResponse notifySceneChange(@androidx.annotation.NonNull String sceneId,
        @Nullable String sceneTraceId, @androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.notifySceneChange(sceneId, sceneTraceId, context);
    }

    /**
     * notifySceneChangeWaitPermissionRequest.
     *
     * @param sceneId      sceneId
     * @param sceneTraceId sceneTraceId
     * @param context      context
     * @return SceneResponse
     */
    public static SceneResponse notifySceneChangeWaitPermissionRequest(@androidx.annotation.NonNull String sceneId,
        @Nullable String sceneTraceId, @androidx.annotation.NonNull Context context) {
        // This takes the same arguments as notifySceneChange but routes them to the facade's
        // wait-permission variant.
        return SceneServiceFacade.notifySceneChangeWaitPermissionRequest(sceneId, sceneTraceId, context);
    }

    /**
     * notifySceneListChange.
     *
     * @param sceneIds   sceneIds
     * @param context    context
     * @param permission permission
     * @return SceneResponse
     */
    public static SceneResponse notifySceneListChange(@androidx.annotation.NonNull String[] sceneIds,
        @androidx.annotation.NonNull Context context, boolean permission) {
        return SceneServiceFacade.notifySceneListChange(sceneIds, context, permission);
    }

    /**
     * stopService.
     *
     * @param context context
     * @return SceneResponse
     */
    public static SceneResponse stopService(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.stopService(context);
    }

    /**
     * queryRunningSubScenes.
     *
     * @param context context
     * @return ArrayList<String>
     */
    public static ArrayList<String> queryRunningSubScenes(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.queryRunningSubScenes(context);
    }

    /**
     * uploadOfflineLog.
     *
     * @param context context
     * @return SceneResponse
     */
    public static SceneResponse uploadOfflineLog(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.uploadOfflineLog(context);
    }

    /**
     * deleteScene.
     *
     * @param sceneId      sceneId
     * @param sceneTraceId sceneTraceId
     * @param context      context
     * @return SceneResponse
     */
    public static SceneResponse deleteScene(@Nullable String sceneId, @androidx.annotation.NonNull String sceneTraceId,
        @androidx.annotation.NonNull Context context) {
        // Nullability is the reverse of notifySceneChange. Here sceneId may be null, while
        // sceneTraceId is required.
        return SceneServiceFacade.deleteScene(sceneId, sceneTraceId, context);
    }

    /**
     * executeScene.
     *
     * @param sceneId  sceneId
     * @param packName packName
     * @param flag     flag
     * @param context  context
     * @return SceneResponse
     */
    public static SceneResponse executeScene(@androidx.annotation.NonNull String sceneId,
        @Nullable String packName, int flag, @androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.executeScene(sceneId, packName, flag, context);
    }

    /**
     * stopExecuteScene.
     *
     * @param packName   packName
     * @param packageOne packageOne
     * @param packageTwo packageTwo
     * @param code       code
     * @param context    context
     * @return SceneResponse
     */
    public static SceneResponse stopExecuteScene(@androidx.annotation.NonNull String packName,
        String packageOne, String packageTwo, String code, @androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.stopExecuteScene(packName, packageOne, packageTwo, code, context);
    }

    /**
     * notifyChangeEnvironment.
     *
     * @param context         context
     * @param environmentType environmentType
     * @return SceneResponse
     */
    public static SceneResponse notifyChangeEnvironment(@androidx.annotation.NonNull Context context,
        int environmentType) {
        // environmentType is passed through as given.
        return SceneServiceFacade.notifyChangeEnvironment(context, environmentType);
    }

    /**
     * getDeviceId.
     *
     * @param context context
     * @return string
     */
    @Nullable
    public static String getDeviceId(@androidx.annotation.NonNull Context context) {
        // The result is nullable, so callers must handle the case where no device id is returned.
        return SceneServiceFacade.getDeviceId(context);
    }

    /**
     * isSupportGetHistoryWifiInfoList.
     *
     * @param context context
     * @return Boolean
     */
    @Nullable
    public static Boolean isSupportGetHistoryWifiInfoList(@androidx.annotation.NonNull Context context) {
        // The result may be null. Unboxing the Boolean into a boolean without a null check would
        // throw a NullPointerException.
        return SceneServiceFacade.isSupportGetHistoryWifiInfoList(context);
    }

    /**
     * getHistoryWifiInfoList.
     *
     * @param context context
     * @return List<HistoryWifiInfo>
     */
    @Nullable
    public static List<HistoryWifiInfo> getHistoryWifiInfoList(@androidx.annotation.NonNull Context context) {
        // The list is nullable. A null result and an empty list are different outcomes for the
        // caller.
        return SceneServiceFacade.getHistoryWifiInfoList(context);
    }

    /**
     * jumpSoundEffectPage.
     *
     * @param context   context
     * @param className className
     * @param use       use
     * @return boolean
     */
    public static boolean jumpSoundEffectPage(@androidx.annotation.NonNull Context context,
        String className, String use) {
        // This forwards to the facade's jumpSoundEffect. className and use are passed through
        // without checks in this wrapper.
        return SceneServiceFacade.jumpSoundEffect(context, className, use);
    }

    /**
     * getDialogSwitchStatus.
     *
     * @param context context
     * @param devMac  devMac
     */
    public static boolean getDialogSwitchStatus(@androidx.annotation.NonNull Context context,
        String devMac) {
        return SceneServiceFacade.getDialogSwitchStatus(context, devMac);
    }

    /**
     * setDialogSwitchStatus.
     *
     * @param context  context
     * @param flagCode flagCode
     * @param enable   enable
     * @param callBack callBack
     */
    public static void setDialogSwitchStatus(@androidx.annotation.NonNull Context context,
        String flagCode, boolean enable, ISetDialogSwitchCallBack callBack) {
        // Nothing is returned. The outcome arrives later through callBack, so returning from this
        // method does not mean the switch status has been set.
        SceneServiceFacade.setDialogSwitchStatusAsync(context, flagCode, enable, callBack);
    }

    /**
     * registerBtStateFence.
     *
     * @param context    context
     * @param macAddress macAddress
     * @return boolean
     */
    public static boolean registerBtStateFence(@androidx.annotation.NonNull Context context,
        String[] macAddress) {
        // macAddress is an array, so several addresses go in one call. It is passed on without a
        // null or empty check here.
        return SceneServiceFacade.registerBtStateFence(context, macAddress);
    }

    /**
     * removeBtStateFence.
     *
     * @param context    context
     * @param macAddress macAddress
     * @return boolean
     */
    public static boolean removeBtStateFence(@androidx.annotation.NonNull Context context,
        String[] macAddress) {
        // This mirrors registerBtStateFence and takes the same array form of addresses.
        return SceneServiceFacade.removeBtStateFence(context, macAddress);
    }

    /**
     * setLogRead.
     *
     * @param context context
     * @param state   state
     * @return String
     */
    public static String setLogRead(@androidx.annotation.NonNull Context context, int state) {
        // Despite the setLogRead name, this forwards to the facade's getBasicLog and returns its
        // String. The state value is passed through unchanged.
        return SceneServiceFacade.getBasicLog(context, state);
    }

    /**
     * getMediaCacheUri.
     *
     * @param context    context
     * @param sourcePath sourcePath
     * @param cachePath  cachePath
     */
    public static String getMediaCacheUri(@androidx.annotation.NonNull Context context,
        String sourcePath, String cachePath) {
        return SceneServiceFacade.getMediaCacheUri(context, sourcePath, cachePath);
    }

    /**
     * setPrivacyStatementState.
     *
     * @param privacyState privacyState
     * @param context      context
     * @return SceneResponse
     */
    public static SceneResponse setPrivacyStatementState(boolean privacyState,
        @androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.setPrivacyStatementState(privacyState, context);
    }

    /**
     * queryNoticePermission.
     *
     * @param context   context
     * @param callBack  callBack
     * @return SceneResponse
     */
    public static SceneResponse queryNoticePermission(Context context, IPermissionCallBack callBack) {
        // Unlike its neighbours, context has no NonNull mark here, so tooling will not flag a null
        // argument.
        return SceneServiceFacade.queryNoticePermission(context, callBack);
    }

    /**
     * isSupportGetHistoryWifiInfoList.
     *
     * @param context   context
     * @param callback  callback
     * @return SceneResponse
     */
    @Nullable
    public static SceneResponse isSupportGetHistoryWifiInfoList(@androidx.annotation.NonNull Context context,
        IPermissionCallBack callback) {
        // This overload passes callback to checkHistoryWifiInfoSupport. Unlike the one-argument
        // form, it returns a SceneResponse, which is marked nullable.
        return SceneServiceFacade.checkHistoryWifiInfoSupport(context, callback);
    }

    /**
     * setAudioType.
     *
     * @param context      context
     * @param audioType    audioType
     * @param subAudioType subAudioType
     * @param callBack     callBack
     */
    public static void setAudioType(@androidx.annotation.NonNull Context context,
        int audioType, int subAudioType, ISetAudioTypeCallBack callBack) {
        SceneServiceFacade.setAudioTypeAsync(context, audioType, subAudioType, callBack);
    }

    /**
     * getAudioInfos.
     *
     * @param context  context
     * @param flag     flag
     * @param callBack callBack
     */
    public static void getAudioInfos(@androidx.annotation.NonNull Context context, int flag,
        IGetAudioInfoCallBack callBack) {
        // This is asynchronous like setDialogSwitchStatus. The audio info is delivered only
        // through callBack, never as a return value.
        SceneServiceFacade.getAudioInfosAsync(context, flag, callBack);
    }

    /**
     * queryContainerFromLauncher.
     *
     * @param context context
     * @param flag    flag
     * @return Bundle
     */
    public static Bundle queryContainerFromLauncher(@androidx.annotation.NonNull Context context, int flag) {
        return SceneServiceFacade.queryContainerFromLauncher(context, flag);
    }

    /**
     * openNfc.
     *
     * @param context context
     * @return boolean
     */
    public static boolean openNfc(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.openNfc(context);
    }

    /**
     * setLocation.
     *
     * @param context context
     * @param on      on
     * @return boolean
     */
    public static boolean setLocation(@androidx.annotation.NonNull Context context, boolean on) {
        // This forwards to setLocationServiceEnabled, passing the on flag unchanged.
        return SceneServiceFacade.setLocationServiceEnabled(context, on);
    }

    /**
     * addCardToLauncher.
     *
     * @param context context
     * @param flag    flag
     * @return int
     */
    public static int addCardToLauncher(@androidx.annotation.NonNull Context context, int flag) {
        return SceneServiceFacade.addCardToLauncher(context, flag);
    }

    /**
     * checkUriFileExist.
     *
     * @param context context
     * @param uri     uri
     * @param schemes schemes
     * @return boolean
     */
    public static boolean checkUriFileExist(@androidx.annotation.NonNull Context context,
        String uri, String schemes) {
        return SceneServiceFacade.checkUriFileExist(context, uri, schemes);
    }

    /**
     * isSupportHonorTts.
     *
     * @param context context
     * @return boolean
     */
    public static boolean isSupportHonorTts(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.isSupportHonorTts(context);
    }

    /**
     * initIConnectSdk.
     *
     * @param context context
     * @return boolean
     */
    public static boolean initIConnectSdk(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.initIConnectSdk(context);
    }

    /**
     * destroyIConnectSdk.
     *
     * @param context context
     * @return boolean
     */
    public static boolean destroyIConnectSdk(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.destroyIConnectSdk(context);
    }

    /**
     * getModelIdByMac.
     *
     * @param context context
     * @param mac     mac
     * @return String
     */
    public static String getModelIdByMac(@androidx.annotation.NonNull Context context, String mac) {
        return SceneServiceFacade.getModelIdByMac(context, mac);
    }

    /**
     * toShowAiPluginEngine.
     *
     * @param context context
     * @return Boolean
     */
    public static Boolean toShowAiPluginEngine(@androidx.annotation.NonNull Context context) {
        // The boxed Boolean return type admits null, so unbox it only after checking.
        return SceneServiceFacade.isAiPluginEngineShown(context);
    }

    /**
     * IsContainAwareEngine.
     *
     * @param context      context
     * @param packageNames packageNames
     * @return Boolean
     */
    public static Boolean IsContainAwareEngine(@androidx.annotation.NonNull Context context, ArrayList<String> packageNames) {
        // The capitalised method name is part of this kept public API. Renaming it to Java style
        // would break existing callers.
        return SceneServiceFacade.isContainAwareEngine(context, packageNames);
    }

    /**
     * synthesisVoice.
     *
     * @param context context
     * @param text    text
     * @return String
     */
    public static String synthesisVoice(@androidx.annotation.NonNull Context context, String text) {
        // The public spelling synthesisVoice maps to the facade's synthesizeVoice.
        return SceneServiceFacade.synthesizeVoice(context, text);
    }

    /**
     * notifyAccount.
     *
     * @param context context
     * @param account account
     */
    public static void notifyAccount(@androidx.annotation.NonNull Context context, String account) {
        SceneServiceFacade.notifyAccount(context, account);
    }

    /**
     * notifyAutoPushShowResult.
     *
     * @param context    context
     * @param autoPushId autoPushId
     * @param result     result
     * @return boolean
     */
    public static boolean notifyAutoPushShowResult(@androidx.annotation.NonNull Context context, String autoPushId, boolean result) {
        return SceneServiceFacade.notifyAutoPushShowResult(context, autoPushId, result);
    }

    /**
     * syncAllSceneOncePerDay.
     *
     * @param context context
     * @return boolean
     */
    public static boolean syncAllSceneOncePerDay(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.syncAllSceneOncePerDay(context);
    }


    /**
     * setPersonalRecommendAcceptedState.
     *
     * @param personalRecommendAcceptedState personalRecommendAcceptedState
     * @param context                        context
     */
    public static void setPersonalRecommendAcceptedState(boolean personalRecommendAcceptedState,
        @androidx.annotation.NonNull Context context) {
        // The facade takes context before the state, the reverse of this method's parameter order.
        // Keep both sides in step when changing either signature.
        SceneServiceFacade.setPersonalRecommendAcceptedState(context, personalRecommendAcceptedState);
    }


    /**
     * setUserPlanAcceptedState.
     *
     * @param userPlanAcceptedState userPlanAcceptedState
     * @param context               context
     */
    public static void setUserPlanAcceptedState(boolean userPlanAcceptedState,
        @androidx.annotation.NonNull Context context) {
        // Arguments are passed in reverse order here too, with context first, to match the
        // facade's signature.
        SceneServiceFacade.setUserPlanAcceptedState(context, userPlanAcceptedState);
    }


    /**
     * querySceneAllActionCloud.
     *
     * @param context context
     * @param sceneId sceneId
     * @return status
     */
    public static int querySceneAllActionCloud(@androidx.annotation.NonNull Context context, String sceneId) {
        return SceneServiceFacade.querySceneAllActionCloud(context, sceneId);
    }

    /**
     * requestAllScenePermission.
     *
     * @param context context
     * @return SceneResponse
     */
    public static SceneResponse requestAllScenePermission(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.requestAllScenePermission(context);
    }

    /**
     * checkHonorMarketServiceVersion.
     *
     * @param context context
     * @return honor marketVersion
     */
    public static String checkHonorMarketServiceVersion(@androidx.annotation.NonNull Context context) {
        return SceneServiceFacade.checkHonorMarketServiceVersion(context);
    }


    /**
     * getSupportSceneInfo.
     *
     * @param context context
     */
    @Nullable
    public static SupportSceneInfo getSupportSceneInfo(Context context) {

        // The result is marked Nullable, and context carries no NonNull mark either.
        return SceneServiceFacade.getSupportSceneInfo(context);
    }

}
