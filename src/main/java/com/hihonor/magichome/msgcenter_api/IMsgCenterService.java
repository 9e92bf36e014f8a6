package com.hihonor.magichome.msgcenter_api;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.MsgItemResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * MsgCenterService
 * supply msg utility to other module
 *
 */
public interface IMsgCenterService extends IService {

    /**
     * route path of this service
     */
    String TAG = "/service/msg/center";

    /**
     * getPushToken
     *
     * @return Observable<Pair<String, String>>
     */
    Observable<Pair<String, String>> getPushToken();

    /**
     * getStatusService
     *
     * @return IMsgStatusService
     */
    IMsgStatusService getStatusService();

    /**
     * get MsgProcessor by msgType
     *
     * @param type msgType
     * @param itemName view msgType to user
     * @return MsgProcessor
     */
    AbsMsgProcessor getMsgProcessorProvider(String type, String itemName);

    /**
     * setBadgeNumber
     *
     * @param context context
     * @param count count
     */
    void setBadgeNumber(@NonNull Context context, int count);

    /**
     * showCommonNotification
     *
     * @param context context
     * @param msgItem msgItem
     */
    void showCommonNotification(Context context, MsgModel msgItem);

    /**
     * navigateUri
     *
     * @param uri uri
     * @param context context
     */
    void navigateUri(String uri, Context context);

    /**
     * createNotificationChannel
     *
     * @param context context
     */
    void createNotificationChannel(Context context);

    /**
     * get Execution Log Intent by sceneId
     *
     * @param context context
     * @param sceneId sceneId
     * @return Execution Log Intent
     */
    Intent getExecutionLogIntent(Context context, String sceneId);

    /**
     * delete ExecuteMsg Channel
     *
     * @param context context
     */
    void deleteSceneExecuteMsgChannel(Context context);

    /**
     * get device warning msg list
     *
     * @param markType 0:未读 1：已读
     * @param deviceId 设备ID
     * @return MsgItemResp
     */
    Single<ResponseEntity<List<MsgItemResp>>> getDeviceWarningMsgList(int markType, String deviceId);

    /**
     * No contract is given for a null or unknown notifyId; callers should not assume either is
     * ignored.
     */
    void cancelNotification(Context context, String notifyId);


    /**
     * 标记设备告警消息为概览
     * @param msgIds 消息ID列表
     * @return MarkMsgResp
     */
    Single<ResponseEntity<MarkMsgResp>> markDeviceWarningSummaryMsg(List<String> msgIds);
}
