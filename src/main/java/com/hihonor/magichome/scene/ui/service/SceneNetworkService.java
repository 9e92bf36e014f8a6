/*
 * Wraps SceneNetworkDataSource calls for scene detail, shared scene detail, scene update and scene
 * delete. The detail methods can also convert DTOs to view objects through SceneDetailMapper, and
 * updateScene maps its input through UpdateSceneMapper. The detail and update methods catch every
 * Throwable, log it and return null, so callers must treat null as both "missing" and "failed".
 * deleteScene catches nothing. For an empty id it returns an empty ResponseEntity without touching
 * the network; otherwise it marks the SceneListRepo list invalid before sending the request.
 */
package com.hihonor.magichome.scene.ui.service;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.infrastructure.entity.SceneVO;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ShareSceneDetailDto;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ShareSceneDetailVO;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneReq;
import com.hihonor.magichome.scene.infrastructure.source.SceneNetworkDataSource;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.scene.ui.detail.SceneDetailVO;
import com.hihonor.magichome.scene.ui.service.mapper.SceneDetailMapper;
import com.hihonor.magichome.scene.ui.service.mapper.UpdateSceneMapper;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 场景网络服务
 *
 */
public final class SceneNetworkService {
    private static final String TAG = "SceneNetworkService";

    /**
     * 获取场景详情dto
     *
     * @param id 场景Id
     * @return dto
     */
    @Nullable
    public static SceneDetailDto getSceneDetailDto(String id) {
        try {
            SceneDetailDto data = SceneNetworkDataSource.getSceneDetail(id);
            // A null result is logged as a warning and returned as null, the same as a thrown
            // error, so callers cannot tell the two apart.
            if (data == null) {
                LogUtil.logWarn(TAG, "getSceneDetailDto: scene detail dto is null");
                return null;
            }
            return data;
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getSceneDetailDto: throw throwable: " + e);
            return null;
        }
    }

    /**
     * 获取场景详情vo
     *
     * @param id 场景Id
     * @return vo
     */
    @Nullable
    public static SceneDetailVO getSceneDetailVo(String id) {
        try {
            SceneDetailDto data = SceneNetworkDataSource.getSceneDetail(id);
            if (data == null) {
                LogUtil.logWarn(TAG, "getSceneDetail: scene detail dto is null");
                return null;
            }
            // Mapping runs inside the try, so a mapper exception also yields null instead of
            // propagating.
            return SceneDetailMapper.toSceneDetailVO(data);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getSceneDetail: throw throwable: " + e);
            return null;
        }
    }

    /**
     * 获取分享场景详情dto
     *
     * @param id 场景Id
     * @return dto
     */
    public static ShareSceneDetailDto getShareSceneDetailDto(String id) {
        try {
            // Not annotated @Nullable, yet it returns null both on a missing result and on any
            // throwable, like the methods above.
            ShareSceneDetailDto data = SceneNetworkDataSource.getShareSceneDetail(id);
            if (data == null) {
                LogUtil.logWarn(TAG, "getSceneDetail: scene detail dto is null");
                return null;
            }
            return data;
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getSceneDetail: throw throwable: " + e);
            return null;
        }
    }

    /**
     * 获取分享场景详情vo
     *
     * @param id 场景Id
     * @return vo
     */
    public static ShareSceneDetailVO getShareSceneDetailVo(String id) {
        try {
            ShareSceneDetailDto data = SceneNetworkDataSource.getShareSceneDetail(id);
            if (data == null) {
                LogUtil.logWarn(TAG, "getSceneDetail: scene detail dto is null");
                return null;
            }
            // Mapper failures here also end in the catch below and return null.
            return SceneDetailMapper.toShareSceneDetailVO(data);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getSceneDetail: throw throwable: " + e);
            return null;
        }
    }

    /**
     * 更新场景
     *
     * @param dto dto
     * @return 更新结果dto
     */
    @Nullable
    public static ResponseEntity<UpdateSceneDto> updateScene(SceneVO dto) {
        try {
            UpdateSceneReq req = UpdateSceneMapper.toUpdateSceneReq(dto);
            // subSceneList is cleared after mapping, so sub-scenes are never sent in the update
            // request even if the mapper filled them.
            req.subSceneList = null;
            // A null return means the mapping or the request threw, or the data source itself
            // returned null.
            return SceneNetworkDataSource.updateScene(req);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "updateSceneDto: throw throwable: " + e);
            return null;
        }
    }

    /**
     * 删除场景
     *
     * @param id 场景id
     * @return 删除响应实体（data 不关注）
     */
    public static ResponseEntity deleteScene(String id) {
        // TextUtils.isEmpty covers both null and "", and the early return leaves both the cache
        // and the network untouched.
        if (TextUtils.isEmpty(id)) {
            LogUtil.logDebug(TAG, "deleteScene: sceneId is null");
            return new ResponseEntity();
        }

        // The list is invalidated before the request, whether or not the delete then succeeds; an
        // exception from deleteScene propagates because this method has no try/catch.
        SceneListRepo.getInstance(HonorApplication.getAppContext()).setInvalidate(true);
        return SceneNetworkDataSource.deleteScene(id);
    }
}
