/*
 * Fetches reminder messages for a device and publishes each result on one of three LiveData
 * streams, which screens observe. The detail list and the message-center list first ask the
 * server. If the server call fails, they read the locally stored reminder details for the device,
 * starting from lastTime, and post those to the same stream instead. The app list has no local
 * fallback. Whenever every source fails, nothing is posted, so observers keep their last value.
 */
package com.dorbebex.kidswatch.app.business.wechat.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorbebex.kidswatch.app.business.wechat.callback.IMessageCallBack;
import com.dorbebex.kidswatch.app.business.wechat.models.RemindMsgDetailModel;
import com.dorbebex.kidswatch.app.business.wechat.repository.WeChatRepository;

public class RemindFlowViewModel extends ViewModel {

    /**
     * Fed by getRemindMsgList, from either the server result or the local fallback.
     */
    private MutableLiveData<RemindMsgDetailModel> remindMsgLiveData = new MutableLiveData<>();

    /**
     * Fed only by getMessageAppList.
     */
    private MutableLiveData<RemindMsgDetailModel> appMsgLiveData = new MutableLiveData<>();

    /**
     * Fed by getMessageCenterList, from either the server result or the local fallback.
     */
    private MutableLiveData<RemindMsgDetailModel> msgCenterLiveData = new MutableLiveData<>();

    public MutableLiveData<RemindMsgDetailModel> onMessageData() {
        return remindMsgLiveData;
    }

    public MutableLiveData<RemindMsgDetailModel> onAppData() {
        return appMsgLiveData;
    }

    public MutableLiveData<RemindMsgDetailModel> onMessageCenter() {
        return msgCenterLiveData;
    }


    /**
     * msgId and msgNum go only to the server request; deviceId and lastTime are reused only by the
     * local fallback.
     */
    public void getRemindMsgList(String deviceId, int msgNum, String msgId, long lastTime) {
        WeChatRepository.getInstance().getRemindMsgDetailList(deviceId, msgNum, msgId,
                new IMessageCallBack<RemindMsgDetailModel>() {
                    @Override
                    public void onSuccess(RemindMsgDetailModel remindMsgDetailModel) {
                        remindMsgLiveData.postValue(remindMsgDetailModel);
                    }

                    @Override
                    public void onFailed() {
                        // On server failure, local detail data for the device replaces the server
                        // result on the same stream.
                        WeChatRepository.getInstance().getRemindMsgDetailFromLocal(deviceId, lastTime,
                                new IMessageCallBack<RemindMsgDetailModel>() {
                                    @Override
                                    public void onSuccess(RemindMsgDetailModel remindMsgDetailModel) {
                                        remindMsgLiveData.postValue(remindMsgDetailModel);
                                    }

                                    @Override
                                    public void onFailed() {
                                    }
                                });
                    }
                });
    }

    public void markMessageRead(String id, String msgId) {
        // Returns nothing and posts nothing; the effect is left to the repository.
        WeChatRepository.getInstance().markMessageRead(id, msgId);
    }

    public void getMessageAppList(String deviceId) {
        // The constant 1 is passed through as it stands; only success posts to appMsgLiveData.
        WeChatRepository.getInstance().getRemindMsgAppList(1, deviceId,
                new IMessageCallBack<RemindMsgDetailModel>() {
                    @Override
                    public void onSuccess(RemindMsgDetailModel remindMsgDetailModel) {
                        appMsgLiveData.postValue(remindMsgDetailModel);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * deviceId is not part of the server request. It is used only by the local fallback, which
     * reads the same local detail source as getRemindMsgList.
     */
    public void getMessageCenterList(String deviceId, String remindName, int msgNum, String lastId, long lastTime) {
        WeChatRepository.getInstance().getMessageCenterList(remindName, msgNum, lastId,
                new IMessageCallBack<RemindMsgDetailModel>() {
                    @Override
                    public void onSuccess(RemindMsgDetailModel remindMsgDetailModel) {
                        msgCenterLiveData.postValue(remindMsgDetailModel);
                    }

                    @Override
                    public void onFailed() {
                        WeChatRepository.getInstance().getRemindMsgDetailFromLocal(deviceId, lastTime,
                                new IMessageCallBack<RemindMsgDetailModel>() {
                                    @Override
                                    public void onSuccess(RemindMsgDetailModel remindMsgDetailModel) {
                                        msgCenterLiveData.postValue(remindMsgDetailModel);
                                    }

                                    @Override
                                    public void onFailed() {
                                    }
                                });
                    }
                });
    }
}
