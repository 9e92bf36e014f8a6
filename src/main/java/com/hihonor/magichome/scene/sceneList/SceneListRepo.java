/*
 * Holds process-wide, per-home in-memory caches of the scene list: the raw scene DTOs, the manual
 * scene info derived from them, and a lite scene list. save is the only writer and replaces all
 * three entries for a home together. SceneListManager calls save after an online fetch and then
 * reads these caches back to answer its callers. Nothing is persisted here, so every lookup finds
 * nothing until the first save in the process.
 */
package com.hihonor.magichome.scene.sceneList;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.database.SceneEntity;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.sceneList.model.SceneDtoMappingMySceneList;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SceneListRepo {
    private static final String TAG = "SceneListRepo";
    private static volatile SceneListRepo instance;
    /**
     * Keyed by homeId. ConcurrentHashMap rejects null keys and null values.
     */
    private final Map<String, List<SceneDto>> sceneInfoCache = new ConcurrentHashMap<>();
    private final Map<String, ManualSceneInfo> manualSceneInfoCache = new ConcurrentHashMap<>();
    private final Map<String, List<SceneCardInfo.LiteSceneInfo>> liteSceneInfoCache = new ConcurrentHashMap<>();
    /**
     * Plain flag behind isInvalidate and setInvalidate. SceneListManager passes its value to
     * onCache.
     */
    private boolean isInvalidate;

    private SceneListRepo() {

    }

    /**
     * getInstance
     *
     * @param context context
     * @return SceneListRepo
     */
    public static SceneListRepo getInstance(Context context) {
        // The context argument is not used, and the repo holds no Context.
        if (instance == null) {
            synchronized (SceneListRepo.class) {
                if (instance == null) {
                    instance = new SceneListRepo();
                }
            }
        }
        return instance;
    }


    /**
     * getLiteSceneInfoCache
     *
     * @return liteSceneInfoCache
     */
    public synchronized List<SceneCardInfo.LiteSceneInfo> getLiteSceneInfoCache(String homeId) {
        // An empty homeId gives a new empty list, but a home with no save yet gives null.
        if (TextUtils.isEmpty(homeId)) {
            return new ArrayList<>();
        }
        return liteSceneInfoCache.get(homeId);
    }

    /**
     * getManualLiteSceneInfo
     *
     * @param homeId homeId
     * @param back   back
     */
    public void getManualLiteSceneInfo(String homeId, SceneListManager.SceneListCallBack back) {
        SceneListManager.getInstance(HonorApplicationUtil.getContext())
                .getSceneList(SceneListManager.TYPE_FETCH_SCENE_LIST.FETCH_DATA_ONLINE_ONLY, homeId, back);
    }

    /**
     * getManualSceneInfoCache
     *
     * @return getManualSceneInfoCache
     */
    public synchronized ManualSceneInfo getManualSceneInfoCache(String homeId) {
        if (TextUtils.isEmpty(homeId)) {
            return null;
        }
        return manualSceneInfoCache.get(homeId);
    }

    /**
     * get
     *
     * @return sceneInfoCache
     */
    public synchronized List<SceneDto> getSceneDtoCache(String homeId) {
        return sceneInfoCache.get(homeId);
    }

    /**
     * isInvalidate
     *
     * @return boolean
     */
    public boolean isInvalidate() {
        return isInvalidate;
    }

    /**
     * save
     *
     * @param sceneDtoList list
     */
    public synchronized void save(String homeId, List<SceneDto> sceneDtoList) {
        List<SceneEntity> sceneEntities = new ArrayList<>();
        // This service flag and SceneUtil.isSupportBatchSetScene must both be true for the
        // executor filter below to apply.
        boolean isSupportBatchSet = SceneService.getCommonService().isSupportBatchScene();
        String executorId = SceneAbilityProxy.getInstance(LibContext.getInstance().getAppInfo().getContext())
             .getDeviceId(LibContext.getInstance().getAppInfo().getContext());
        LogUtil.logInfo(TAG, "executorId:" + SecurityUtil.maskContact(executorId));
        if (ListUtil.isNotEmpty(sceneDtoList)) {
            for (SceneDto sceneDto : sceneDtoList) {
                SceneEntity sceneEntity = SceneDtoMappingMySceneList.buildSecneEntityBySceneDto(sceneDto, homeId);
                // True when this device's id equals the scene's executor id.
                boolean isSaveScene = StringUtil.isSameString(executorId, sceneDto.getExecutorId());
                // app scenes of other executors are skipped when batch setting is supported
                if (isSupportBatchSet && sceneDto.isInvolvingAPP()
                        && SceneUtil.isSupportBatchSetScene() && !isSaveScene) {
                    // Example: with batch support on, an app-involving scene run by another device
                    // is left out of the manual info. It still appears in the lite list and the
                    // DTO cache, which are built from the full sceneDtoList.
                    continue;
                }
                sceneEntities.add(sceneEntity);
            }
        }
        ManualSceneInfo manualSceneInfo = SceneDtoMappingMySceneList.getManualSceneInfo(sceneEntities);
        List<SceneCardInfo.LiteSceneInfo> liteSceneInfoList
                = SceneDtoMappingMySceneList.manulSceneListToLiteSceneInfoList(sceneDtoList);
        LogUtil.logInfo(TAG, "liteSceneInfoSize:" + ListUtil.size(liteSceneInfoList));
        // The three puts run under the method lock, and the three cache getters are synchronized
        // too. A reader therefore never sees one cache updated and another not.
        manualSceneInfoCache.put(homeId, manualSceneInfo);
        liteSceneInfoCache.put(homeId, liteSceneInfoList);
        sceneInfoCache.put(homeId, sceneDtoList);
    }

    /**
     * setInvalidate
     *
     * @param isInvalidate boolean
     */
    public void setInvalidate(boolean isInvalidate) {
        this.isInvalidate = isInvalidate;
    }
}
