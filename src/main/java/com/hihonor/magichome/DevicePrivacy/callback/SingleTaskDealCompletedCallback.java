package com.hihonor.magichome.DevicePrivacy.callback;

import com.hihonor.magichome.DevicePrivacy.bean.NoticeInfo;
import com.hihonor.magichome.DevicePrivacy.bean.SignInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个任务的回调接口
 */
public interface SingleTaskDealCompletedCallback extends DealCompletedCallback {
    /**
     * 单任务最终回调
     *
     * @param checkType    业务场景
     * @param taskFlag     签约标签
     * @param deviceType   设备类型
     * @param callback     回调
     * @param officialWeb  更新内容：链接
     * @param picUrl       更新内容：图片
     * @param title        更新内容：标题
     * @param message      更新内容：内容
     * @param buttonValue 更新内容：按钮
     * @param dataList     签约信息列表
     * @param qidList      通知ID列表
     * @param noticeInfos  通知信息列表
     */
    void onTaskCompleted(int checkType, String taskFlag, String deviceType, DealCompletedCallback callback,
                         String officialWeb, ArrayList<String> picUrl, String title, String message,
                         String buttonValue, List<SignInfo> dataList, ArrayList<String> qidList,
                         List<NoticeInfo> noticeInfos);


    /**
     * 处理签约返回的设备信息
     *
     * @param noticeInfos 签约返回的设备信息
     */
    void onSignInfoLoaded(List<SignInfo> noticeInfos);

    /**
     * 处理通知相关
     *
     * @param qidList     通知列表
     * @param noticeTitle 通知标题
     * @param infoList    通知信息
     * @param content     通知
     * @param btnValue    通知按钮
     * @param webUrl      通知网址
     */
    void onNoticeDealt(ArrayList<String> qidList, String noticeTitle, List<NoticeInfo> infoList,
                       String content, String btnValue, String webUrl);
}
