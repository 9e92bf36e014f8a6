/*
 * Bundles flags and ids that describe a change in scene state: notification on or off, batch
 * setting support, whether all scenes have finished migrating, whether the scene list should be
 * refreshed, the current scene id, the answer to the empty manual scene query, and whether all
 * scene permissions should be requested. Each field has a plain getter and setter with no
 * validation, so booleans read false and strings null until set.
 */
package com.hihonor.magichome.scene.rnScene.bean;

import androidx.annotation.Keep;

/**
 * 场景状态改变通知信息
 */
@Keep
public class SceneStateChangeBean {
    // 是否开启通知
    private boolean openNotification;
    // 场景是否支持批量设置， true 支持
    private boolean isBatchSet;
    // 场景是否已经迁移完成，true 已迁移
    private boolean migrateAllScenes;

    // 是否需要刷新场景广播, true 刷新
    private boolean refreshScene;

    // 当前场景id
    private String positionScene;

    // 查询是否存在手动空场景
    private String hasNoActionScene;

    /**
     * Held as a String rather than a boolean, so callers read the query result as text.
     */
    public String getHasNoActionScene() {
        return hasNoActionScene;
    }

    public String getPositionScene() {
        return positionScene;
    }

    public boolean isBatchSet() {
        return isBatchSet;
    }

    public boolean isMigrateAllScenes() {
        return migrateAllScenes;
    }

    public boolean isOpenNotification() {
        return openNotification;
    }

    public boolean isRefreshScene() {
        return refreshScene;
    }

    public void setBatchSet(boolean batchSet) {
        isBatchSet = batchSet;
    }

    public void setHasNoActionScene(String hasNoActionScene) {
        this.hasNoActionScene = hasNoActionScene;
    }

    public void setMigrateAllScenes(boolean migrateAllScenes) {
        this.migrateAllScenes = migrateAllScenes;
    }

    public void setOpenNotification(boolean openNotification) {
        this.openNotification = openNotification;
    }

    public void setPositionScene(String positionScene) {
        this.positionScene = positionScene;
    }

    public void setRefreshScene(boolean refreshScene) {
        this.refreshScene = refreshScene;
    }

    public boolean isRequestAllScenePermission() {
        return requestAllScenePermission;
    }

    public void setRequestAllScenePermission(boolean requestAllScenePermission) {
        this.requestAllScenePermission = requestAllScenePermission;
    }

    // 是否需要获取所有权限
    private boolean requestAllScenePermission;
}
