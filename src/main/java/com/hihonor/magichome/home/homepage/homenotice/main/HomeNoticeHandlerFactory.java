/*
 * Turns one HomeNoticeInfo into the handler that will show its home-page notice card, or into null
 * when nothing should be shown. createResultHandler first rejects a missing info, an info that
 * carries none of its four payloads (message entity, family message, partner messages, scene
 * message), and a message entity that the message-center status service reports as read. It then
 * switches on the notice key. Each known key builds its own UI model from the matching payload,
 * some copying the info's content text into it, and wraps that model in a handler. Three keys also
 * need MQTTSupplier's message list to be non-empty, and the caller calls show on whatever non-null
 * handler comes back.
 */
package com.hihonor.magichome.home.homepage.homenotice.main;

import androidx.annotation.Nullable;

import com.hihonor.magichome.home.HomeNewViewModel;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntity;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.base.HomeNoticeInfo;
import com.hihonor.magichome.home.homepage.homenotice.childnotice.ChildNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.childnotice.ChildNotifyUIModel;
import com.hihonor.magichome.home.homepage.homenotice.deviceshare.DeviceShareNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.deviceshare.DeviceShareUIModel;
import com.hihonor.magichome.home.homepage.homenotice.familyspacenotice.FamilySpaceEduNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.familyspacenotice.FamilySpaceNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.familyspacenotice.FamilySpaceNoticeUIModel;
import com.hihonor.magichome.home.homepage.homenotice.homefamilydelete.HomeDeleteNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.homefamilydelete.HomeDeleteUIModel;
import com.hihonor.magichome.home.homepage.homenotice.homefamilynotice.HomeFamilyNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.homefamilynotice.HomeFamilyUIModel;
import com.hihonor.magichome.home.homepage.homenotice.operatenotice.OperateMsgNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.operatenotice.OperateMsgUIModel;
import com.hihonor.magichome.home.homepage.homenotice.sceneexecute.HomeSceneExecuteNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.sceneexecute.HomeSceneExecuteUIModel;
import com.hihonor.magichome.home.homepage.homenotice.sceneexecute.SceneExecuteNoticeMsgBean;
import com.hihonor.magichome.home.homepage.homenotice.thirdappnotice.HomeThirdAppNoticeHandler;
import com.hihonor.magichome.home.homepage.homenotice.thirdappnotice.HomeThirdAppUIModel;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.messaging.MQTT.MQTTSupplier;
import com.hihonor.magichome.messaging.MsgCenterViewModel;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.thirdplatforms.entity.PartnerMsgInfo;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.List;

/**
 * 结果处理器工厂
 */
public final class HomeNoticeHandlerFactory {
    /**
     * 日志TAG
     */
    private static final String TAG = "HomeNoticeHandlerFactory";

    /**
     * Returns null for a null info, an info with no payload, a read message, an empty MQTT list
     * for three keys, or an unknown key, so every caller checks for null before calling show.
     */
    @Nullable
    public static HomeNoticeHandler createResultHandler(HomeViewProcessor.Params params, HomeNewViewModel viewModel,
                                                        MsgCenterViewModel msgCenterViewModel, HomeNoticeInfo homeNoticeInfo) {
        HomeNoticeHandler homeNoticeHandler;
        if (homeNoticeInfo == null) {
            LogUtil.error(TAG, "resultHandler: homeNoticeInfo is null");
            return null;
        }
        LogUtil.info(TAG, "type/priority value is " + homeNoticeInfo.getNoticeKey() + "/" + homeNoticeInfo.getNoticeType());
        MessageEntity messageEntity = homeNoticeInfo.getMessageEntity();
        FamilyNotifyMsgEntity familyNotifyMsgEntity = homeNoticeInfo.getFamilyMsg();
        List<PartnerMsgInfo> partnerMsgInfos = homeNoticeInfo.getPartnerMsgs();
        SceneExecuteNoticeMsgBean sceneExecuteNoticeMsgBean = homeNoticeInfo.getSceneMsg();
        // An info passes if at least one payload is present. For example, a third-party notice
        // with only a non-empty partner list and the other three payloads null still goes on to
        // the switch below.
        if (messageEntity == null && familyNotifyMsgEntity == null && !ListUtil.isNotEmpty(partnerMsgInfos) && sceneExecuteNoticeMsgBean == null) {
            LogUtil.info(TAG, "messageEntity null");
            return null;
        }

        // The message-center service is looked up by its route path on every call. When no status
        // service is obtained, statusService is null and the read check below is skipped rather
        // than failing.
        IMsgCenterService msgCenterService =
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        IMsgStatusService statusService = KExt.mapIfNotNull(msgCenterService, IMsgCenterService::getStatusService);
        // Only notices built from a message entity can be dropped as already read; family, partner
        // and scene payloads are not checked against the status service.
        if (messageEntity != null && statusService != null && statusService.isMsgRead(messageEntity.messageId)) {
            LogUtil.info(TAG, "getResultHandler: isReadMsg");
            return null;
        }
        // The MQTT message count gates deviceShare, homeDelete and homeShare: with a count of 0
        // those keys return null, while the other keys ignore the count.
        int showSize = MQTTSupplier.getMsg().size();
        LogUtil.info(TAG, "show size value is " + showSize);
        String type = homeNoticeInfo.getNoticeKey();
        // Keys are matched exactly with equals. Child, device share, home delete, home share and
        // operate keys use the message entity, and the rest use the family message, partner list
        // or scene message.
        if ("childNotify".equals(type)) {//儿童
            ChildNotifyUIModel childNotifyUIModel = new ChildNotifyUIModel(messageEntity);
            homeNoticeHandler = new ChildNoticeHandler(params, viewModel, childNotifyUIModel);
        } else if ("deviceShare".equals(type)) {// 设备共享
            if (showSize == 0) {
                return null;
            }
            DeviceShareUIModel viewModelDevice = new DeviceShareUIModel(messageEntity);
            viewModelDevice.setCardText(homeNoticeInfo.getContent());
            homeNoticeHandler = new DeviceShareNoticeHandler(params, viewModel, viewModelDevice);
        } else if ("homeDelete".equals(type)) {// 删除家庭
            if (showSize == 0) {
                return null;
            }
            HomeDeleteUIModel homeDeleteUIModel = new HomeDeleteUIModel(messageEntity);
            homeDeleteUIModel.setText(homeNoticeInfo.getContent());
            homeNoticeHandler = new HomeDeleteNoticeHandler(params, viewModel, homeDeleteUIModel);
        } else if ("homeShare".equals(type)) {// 家庭分享
            if (showSize == 0) {
                return null;
            }
            HomeFamilyUIModel homeFamilyUIModel = new HomeFamilyUIModel(messageEntity);
            homeFamilyUIModel.setText(homeNoticeInfo.getContent());
            homeNoticeHandler = new HomeFamilyNoticeHandler(params, viewModel, homeFamilyUIModel);
        } else if ("familySpaceNotify".equals(type)) {
            FamilySpaceNoticeUIModel familySpaceNoticeUIModel = new FamilySpaceNoticeUIModel(familyNotifyMsgEntity);
            homeNoticeHandler = new FamilySpaceNoticeHandler(params, viewModel, msgCenterViewModel, familySpaceNoticeUIModel);
        } else if ("homeThirdAppNotify".equals(type)) {//第三方
            // The third-party and scene handlers get only params and their UI model, with neither
            // view model.
            HomeThirdAppUIModel homeThirdAppUIModel = new HomeThirdAppUIModel(partnerMsgInfos);
            homeNoticeHandler = new HomeThirdAppNoticeHandler(params, homeThirdAppUIModel);
        } else if ("family_space_edu_notify".equals(type)) {
            // The edu handler takes the whole info instead of a UI model, so it reads the fields
            // it needs itself.
            homeNoticeHandler = new FamilySpaceEduNoticeHandler(params, homeNoticeInfo);
        } else if ("operateMsg".equals(type)) { // 运营消息
            OperateMsgUIModel operateMsgUIModel = new OperateMsgUIModel(messageEntity);
            operateMsgUIModel.setDetail(homeNoticeInfo.getContent());
            homeNoticeHandler = new OperateMsgNoticeHandler(params, viewModel, operateMsgUIModel);
        } else if ("sceneExecuteNotify".equals(type)) { //场景执行通知消息
            HomeSceneExecuteUIModel homeSceneExecuteUIModel = new HomeSceneExecuteUIModel(sceneExecuteNoticeMsgBean);
            homeNoticeHandler = new HomeSceneExecuteNoticeHandler(params, homeSceneExecuteUIModel);
        } else {
            // An unrecognised key yields null after a warning, the same outcome as the rejection
            // paths above.
            LogUtil.warn(TAG, "resultHandler: unknown input type, " + type);
            homeNoticeHandler = null;
        }
        return homeNoticeHandler;
    }
}
