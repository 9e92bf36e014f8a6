package com.hihonor.magichome.app_api.voipcall;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app_api.voipcall.bean.VoipInfo;
import com.melmerix.aroute_extension.service.IService;

import java.util.List;

/**
 * Implementations are called on whatever thread the caller uses. PluginVoipCallHelper is what
 * moves dismissDialog, finish, onCall and showDialogSafely onto the main thread.
 */
public interface VoipCallInterface extends IService {
    /**
     * 关闭视频呼叫弹窗
     */
    void dismissDialog();

    /**
     * 退出通话界面
     */
    void finish();

    /**
     * 是否在通话中
     *
     * @return boolean
     */
    boolean isCalling();

    /**
     * 判断是否是重复的呼叫
     *
     * @param callId 呼叫标识
     * @return 重复呼叫
     */
    boolean isSameCall(String callId);

    /**
     * 视频或语音呼叫
     */
    void onCall();

    /**
     * 注册方法。
     *
     * @param msgCodes       要订阅的消息码列表。这是一个字符串列表，代表要订阅的消息码。
     * @param addSubDeviceId 要添加的子设备ID。
     * @param msgCallback    消息回调对象。
     */
    void registerMsgListener(List<String> msgCodes, String addSubDeviceId, VoipMsgCallback msgCallback);

    /**
     * 重置语音视频呼叫状态
     */
    void resetCall();

    /**
     * 显示通话弹窗
     *
     * @param voipType 通话类型
     * @param voipInfo 通话信息
     * @param action   弹窗操作回调
     */
    void showDialog(@NonNull VoipDialogType voipType, VoipInfo voipInfo, VoipDialogCallback action);

}
