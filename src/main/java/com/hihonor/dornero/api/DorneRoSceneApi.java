package com.hihonor.dornero.api;

import android.os.RemoteException;

/**
 * DorneRoSceneApi
 */
public interface DorneRoSceneApi {
    /**
     * 创建场景
     * @param sceneJson sceneJson
     * @param callback callback
     * @throws RemoteException remoteException
     */
    void createScene(String sceneJson, Callback callback) throws RemoteException;
    /**
     * 创建带动作的场景
     * @param sceneJson 场景JSON
     * @param actionsJson 动作JSON集合
     * @param callback callback
     * @throws RemoteException remoteException
     */
    void createSceneWithAction(String sceneJson, String actionsJson, Callback callback) throws RemoteException;

    /**
     * 更新场景
     * @param sceneJson sceneJson
     * @param callback callback
     * @throws RemoteException remoteException
     */
    void updateScene(String sceneJson, Callback callback) throws RemoteException;

    /**
     * 更新带动作的场景
     * @param sceneJson 场景JSON
     * @param actionsJson 动作JSON集合
     * @param callback callback
     * @throws RemoteException remoteException
     */
    void updateSceneWithAction(String sceneJson, String actionsJson, Callback callback) throws RemoteException;

    /**
     * 删除一个场景
     * @param sceneId 场景ID
     * @param callback callback
     * @throws RemoteException remoteException
     */
    void deleteScene(String sceneId, Callback callback) throws RemoteException;

    /**
     * 执行一个场景
     * @param sceneId sceneId
     * @param callback callback
     * @throws RemoteException remoteException
     */
    void executeScene(String sceneId, Callback callback) throws RemoteException;

    /**
     * 获取建议值
     * @param deviceTypeId 设备类型ID
     * @param callback callback
     * @throws RemoteException remoteException
     */
    void getRecommendValues(String deviceTypeId, Callback callback) throws RemoteException;

    /**
     * 更新场景状态
     * @param sceneId sceneId
     * @param status status
     * @param callback callback
     * @throws RemoteException remoteException
     */
    void setSceneStatus(String sceneId, int status, Callback callback) throws RemoteException;

    /**
     * 设置场景名称
     * @param sceneId sceneId
     * @param name name
     * @param callback callback
     * @throws RemoteException remoteException
     */
    void setSceneName(String sceneId, String name, Callback callback) throws RemoteException;

}
