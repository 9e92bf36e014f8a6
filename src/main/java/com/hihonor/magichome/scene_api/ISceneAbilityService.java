/*
 * Contract that other modules call for custom-template scene support, multi-sub-scene support,
 * basic logs and offline log upload; implementations are looked up under PATH.
 */
package com.hihonor.magichome.scene_api;

import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

import java.util.List;

/**
 * 给外部提供的接口
 */
public interface ISceneAbilityService extends IService {
    /**
     * Route key SceneServer passes to ServiceImplManager to find the implementation.
     */
    String PATH = "/service/scene";

    /**
     * 获取自定义模板的类型
     */
    List<String> getSupportCustomSceneTypeList();

    /**
     * 是否支持自定义模板
     */
    boolean isSupportedCustomTemplateScene(String type);

    /**
     * 是否支持多子场景
     */
    boolean isSupportMultiSubScene(Context context);

    /**
     * 是否包含自定义模板
     */
    boolean includeCustomTemplateScene(Context context);

    /**
     * 获取基础日志
     */
    String getBasicLog(Context context, int index);

    /**
     * 上传日志
     */
    int uploadOfflineLogForResult(Context context);
}
