/*
 * Serves scene ability queries as an ISceneAbilityService. Log reads and offline log uploads go
 * through the SceneAbilityProxy singleton. The custom template and multi-sub-scene queries check
 * for the scene service package and call SceneAbility directly each time, bypassing the proxy's
 * cached info.
 */
package com.hihonor.magichome.scene.ability;

import android.content.Context;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene_api.ISceneAbilityService;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * @Description SceneAbilityService
 * @PackageName com.hihonor.magichome.scene.ability
 */
@ServiceImpl
public class SceneAbilityService implements ISceneAbilityService {

    private final static String TAG = "SceneAbilityService";

    /**
     * getBasicLog
     *
     * @param context   context
     * @param dataBaseId dataBaseId
     * @return basic日志
     */
    @Override
    public String getBasicLog(Context context, int dataBaseId) {
        return SceneAbilityProxy.getInstance(context).getBasicLog(context, dataBaseId);
    }

    @Override
    public List<String> getSupportCustomSceneTypeList() {
        // Each early exit returns a new empty mutable list, never null.
        if (!SysUtil.isPackageInstalled(LibContext.getInstance().getAppInfo().getContext(), "com.hihonor.sceneservice")) {
            return new ArrayList<>();
        }
        SupportSceneInfo supportSceneInfo = SceneAbility.getSupportSceneInfo(LibContext.getInstance().getAppInfo().getContext());
        if (supportSceneInfo == null) {
            return new ArrayList<>();
        }
        List<String> customTemplateScenes = supportSceneInfo.getSupportCustomTemplateScene();
        if (ListUtil.isEmpty(customTemplateScenes)) {
            return new ArrayList<>();
        }

        // Keeps only reported types that are also in SceneConstant.SUPPORT_CUSTOM_SCENE_TYPE, in
        // the service's order; if the service reports A and B and only B is listed, the result is
        // [B].
        return customTemplateScenes
                .stream()
                .filter(SceneConstant.SUPPORT_CUSTOM_SCENE_TYPE::contains)
                .collect(Collectors.toList());
    }

    @Override
    public boolean includeCustomTemplateScene(Context context) {
        // context is unused; the answer comes from the shared app context via
        // getSupportCustomSceneTypeList.
        return ListUtil.isNotEmpty(getSupportCustomSceneTypeList());
    }

    @Override
    public boolean isSupportMultiSubScene(Context context) {
        // Without the service package the answer is true, but with it installed and no info
        // returned it is false.
        if (!SysUtil.isPackageInstalled(LibContext.getInstance().getAppInfo().getContext(), "com.hihonor.sceneservice")) {
            return true;
        }
        SupportSceneInfo supportSceneInfo = SceneAbility.getSupportSceneInfo(LibContext.getInstance().getAppInfo().getContext());
        if (supportSceneInfo == null) {
            return false;
        }

        return supportSceneInfo.isSupportMultiSubScene();
    }

    @Override
    public boolean isSupportedCustomTemplateScene(String sceneType ) {
        // Queries the service afresh on each call.
        List<String> liSceneTypes = getSupportCustomSceneTypeList();
        if (ListUtil.isEmpty(liSceneTypes)) {
            return false;
        }
        return liSceneTypes.contains(sceneType);
    }

    @Override
    public int uploadOfflineLogForResult(Context context) {
        // Stays 0 when the proxy returns null, which includes the old implementation's default, or
        // when the message does not parse.
        int size = 0;
        SceneResponse sceneResponse = SceneAbilityProxy.getInstance(context).uploadOfflineLog(context);
        LogUtil.logDebug(TAG, "run: sceneResponse = " + sceneResponse);

        if (sceneResponse != null) {
            LogUtil.logInfo(TAG, "run: upload size = " + sceneResponse.getExtraMessage());
            try {
                // The count arrives as text: "12" gives 12, while "abc" or null throws
                // NumberFormatException, which is logged and leaves 0.
                size = Integer.parseInt(sceneResponse.getExtraMessage());
            } catch (NumberFormatException e) {
                LogUtil.logError(TAG, e.getMessage());
            }
        }
        LogUtil.logInfo(TAG, "run: upload count = " + size);
        return size;
    }

}
