package com.hihonor.magichome.scene.ability;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * @Description ISceneAbility
 * @PackageName com.hihonor.magichome.scene.ability
 */
public interface ISceneAbility {

    /**
     * 获取新版能力结果信息
     *
     * @param context context
     * @return SupportSceneInfo
     */
    SupportSceneInfo getSupportSceneInfo(Context context);

    /**
     * 通过智能场景服务删除场景
     *
     * @param sceneType sceneType
     * @param sceneId sceneId
     * @param context context
     * @return 删除场景的结果信息
     */
    SceneResponse deleteScene(@NonNull String sceneType, String sceneId, Context context);

    /**
     * 执行场景
     *
     * @param sceneType sceneType
     * @param sceneId sceneId
     * @param executeId executeId
     * @param context context
     * @param listener listener
     * @return 执行场景的结果信息
     */
    SceneResponse executeScene(String sceneType, String sceneId, int executeId, Context context,
            SceneAbilityListener listener);

    /**
     * 设置隐私声明状态
     *
     * @param agreementState agreementState
     * @param context context
     * @return SceneResponse
     */
    SceneResponse setPrivacyStatementState(boolean agreementState, Context context);

    /**
     * 获取DeviceId
     *
     * @param context context
     * @return DeviceId
     */
    String getDeviceId(Context context);

    /**
     * 通过智能场景服务获取basic日志
     *
     * @param context context
     * @param dataBaseId dataBaseId
     * @return basic日志
     */
    default String getBasicLog(Context context, int dataBaseId) {
        // The default returns an empty string; NewSceneAbilityImpl overrides this and returns null
        // instead when the client throws.
        return "";
    }

    /**
     * 通过智能场景服务结束当前服务
     *
     * @param context context
     * @return SceneResponse
     */
    SceneResponse stopService(Context context);

    /**
     * 结束场景
     *
     * @param sceneType sceneType
     * @param sceneId sceneId
     * @param executeId executeId
     * @param context context
     * @param listener listener
     * @return 结束场景的结果信息
     */
    SceneResponse stopExecuteScene(String sceneType, @NonNull String sceneId, String executeId, Context context,
            SceneStopAbilityListener listener);

    /**
     * 通知场景变更
     *
     * @param sceneTypes sceneTypes
     * @param context context
     * @param flag flag
     * @return 通知场景变更结果
     */
    SceneResponse notifySceneListChange(String[] sceneTypes, Context context, boolean flag);

    /**
     * 同步所有场景
     *
     * @param context context
     * @return 所有场景的同步结果
     */
    boolean syncAllSceneOncePerDay(@NonNull Context context);

    /**
     * 等待授权请求期间 通知场景变更
     *
     * @param changeType changeType
     * @param changeScene changeScene
     * @param context context
     * @return 期间场景变更通知结果
     */
    SceneResponse notifySceneChangeWaitPermissionRequest(@NonNull String changeType, @Nullable String changeScene,
            @NonNull Context context);

    /**
     * 通知本地场景变更
     *
     * @param changeType changeType
     * @param changeScene changeScene
     * @param context context
     * @return 本地场景变更通知结果
     */
    SceneResponse notifySceneChange(@NonNull String changeType, @Nullable String changeScene, @NonNull Context context);

    /**
     * 上传日志
     *
     * @param context context
     * @return SceneResponse 上传日志结果
     */
    @Nullable
    default SceneResponse uploadOfflineLog(@NonNull Context context) {
        // A null result means no upload took place; uploadOfflineLogForResult counts that as zero
        // uploaded entries.
        return null;
    }

    /**
     * 主动上报场景弹窗展示结果（是否需要做非activity环境sdk初始化）
     *
     * @param context   应用的context
     * @param sceneId   提供本卡片的场景id
     * @param isSuccess 弹窗是否成功展示
     * @return true：通知成功 | false：通知失败
     */
    default boolean notifyAutoPushShowResult(@NonNull Context context, String sceneId, boolean isSuccess) {
        // Without an override, the result is always reported as not delivered.
        return false;
    }

    /**
     * 获取默认场景类型
     *
     * @return List<String>
     */
    static List<String> getDefaultSceneTypes() {
        // Each call builds a new mutable list. fillDefaultCapabilities may store it through a
        // setter and later call addAll on it, so a shared or immutable list would break that.
        List<String> sceneTypes = new ArrayList<>();
        sceneTypes.add("hand");
        sceneTypes.add("schedule");
        sceneTypes.add("device");
        return sceneTypes;
    }

    /**
     * 获取默认子场景类型
     *
     * @return List<String>
     */
    static List<String> getDefaultSubSceneTypes() {
        List<String> sceneTypes = new ArrayList<>();
        sceneTypes.add("device");
        sceneTypes.add("schedule");
        return sceneTypes;
    }

    /**
     * 获取默认自定义场景类型
     *
     * @return List<String>
     */
    static List<String> getDefaultCustomSceneTypes() {
        List<String> customSceneTypes = new ArrayList<>();
        customSceneTypes.add("device");
        customSceneTypes.add("RemindersVoice");
        customSceneTypes.add("sceneController");
        return customSceneTypes;
    }

    /**
     * 是否不包含 手动 已定时 设备三种事件
     *
     * @param supportSceneInfo supportSceneInfo
     * @param sceneType sceneType
     * @return boolean
     */
    static boolean isNotInSceneTypes(SupportSceneInfo supportSceneInfo, String sceneType) {
        // This throws NullPointerException when getSupportEvents() is null.
        // fillDefaultCapabilities checks for null before it calls this.
        return !supportSceneInfo.getSupportEvents().contains(sceneType);
    }

    /**
     * 是否不包含 定时，设备 两种条件
     *
     * @param supportSceneInfo supportSceneInfo
     * @param sceneType sceneType
     * @return boolean
     */
    static boolean isNotInSubSceneTypes(SupportSceneInfo supportSceneInfo, String sceneType) {
        return !supportSceneInfo.getSupportConditions().contains(sceneType);
    }

    /**
     * 是否不包含 设备，语音提醒 场景执行 三种动作
     *
     * @param supportSceneInfo supportSceneInfo
     * @param sceneType sceneType
     * @return boolean
     */
    static boolean isNotInCustomSceneTypes(SupportSceneInfo supportSceneInfo, String sceneType) {
        return !supportSceneInfo.getSupportActions().contains(sceneType);
    }

    /**
     * fillDefaultCapability
     * @ThreadMode异步
     * @param supportSceneInfo supportSceneInfo
     */
    static void fillDefaultCapabilities(SupportSceneInfo supportSceneInfo) {
        // Any exception, such as a stored list rejecting addAll, is logged here. The categories
        // not yet handled are then left without defaults.
        try {
            LogUtil.logInfo("ISceneAbility", "fillDefaultCapability thread name: ",
                    Thread.currentThread().getName());
            // Only a null list is replaced outright. An empty list goes to the else branch and
            // gets every default appended.
            if (supportSceneInfo.getSupportEvents() == null) {
                supportSceneInfo.setSupportEvents(getDefaultSceneTypes());
            } else {
                // Only the missing defaults are appended, so entries already present keep their
                // order and are not duplicated. For example, events ["hand","x"] become
                // ["hand","x","schedule","device"].
                List<String> sceneTypes = getDefaultSceneTypes()
                        .stream()
                        .filter(sceneType -> isNotInSceneTypes(supportSceneInfo, sceneType))
                        .collect(Collectors.toList());
                supportSceneInfo.getSupportEvents().addAll(sceneTypes);
            }

            if (supportSceneInfo.getSupportConditions() == null) {
                supportSceneInfo.setSupportConditions(getDefaultSubSceneTypes());
            } else {
                List<String> subSceneTypes = getDefaultSubSceneTypes()
                        .stream()
                        .filter(sceneType -> isNotInSubSceneTypes(supportSceneInfo, sceneType))
                        .collect(Collectors.toList());
                supportSceneInfo.getSupportConditions().addAll(subSceneTypes);
            }

            if (supportSceneInfo.getSupportActions() == null) {
                supportSceneInfo.setSupportActions(getDefaultCustomSceneTypes());
            } else {
                List<String> customSceneTypes = getDefaultCustomSceneTypes()
                        .stream()
                        .filter(sceneType -> isNotInCustomSceneTypes(supportSceneInfo, sceneType))
                        .collect(Collectors.toList());
                supportSceneInfo.getSupportActions().addAll(customSceneTypes);
            }
        } catch (Exception e) {
            LogUtil.logError("ISceneAbility", "fillDefaultCapability ", e.getMessage());
        }
    }

    /**
     * fillDefaultCapabilitiesAsync
     * @ThreadMode异步
     * @param supportSceneInfo supportSceneInfo
     */
    default void fillDefaultCapabilitiesAsync(SupportSceneInfo supportSceneInfo) {
        if (supportSceneInfo == null) {
            return;
        }
        // This returns before the defaults are merged. Callers can see the lists while the pool
        // thread is still changing them, and nothing synchronizes that access.
        ThreadPoolManager.getInstance().execute(() -> fillDefaultCapabilities(supportSceneInfo));
    }
}
