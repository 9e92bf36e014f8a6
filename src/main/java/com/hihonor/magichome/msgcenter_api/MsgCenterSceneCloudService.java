package com.hihonor.magichome.msgcenter_api;

import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.msgcenter_api.bean.SceneLogListResp;
import com.hihonor.magichome.msgcenter_api.bean.SceneUpdateNotificationResp;
import com.hihonor.magichome.msgcenter_api.bean.SceneUptNtfResp;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * cloud api of the scene messages
 *
 */
public interface MsgCenterSceneCloudService {

    /**
     * listSceneIds
     *
     * @param body requestBody
     * @return SceneIds
     */
    @POST("/scene/mgmt/v2/scene/listIds")
    Single<ResponseEntity<List<String>>> listSceneIds(@Body RequestBody body);

    /**
     * listSceneLogs
     *
     * @param body Body
     * @return SceneLog
     */
    @POST("/scene/mgmt/v2/scene-log/list")
    Single<ResponseEntity<SceneLogListResp>> listSceneLogs(@Body RequestBody body);

    /**
     * listSceneNotifications
     *
     * @param body Body
     * @return sceneMessage
     */
    @POST("/scene/mgmt/v2/notification/list")
    Single<ResponseEntity<SceneUptNtfResp>> listSceneNotifications(@Body RequestBody body);

    /**
     * deleteSceneLogs
     *
     * @param body body
     * @return String
     */
    @POST("/scene/mgmt/v2/scene-log/delete")
    Single<ResponseEntity<String>> deleteSceneLogs(@Body RequestBody body);

    /**
     * updateSceneNotification
     *
     * @param body body
     * @return SceneUpdateNotificationResp
     */
    @POST("/scene/mgmt/v2/notification/update")
    Single<ResponseEntity<SceneUpdateNotificationResp>> updateSceneNotification(@Body RequestBody body);
}
