/*
 * Registers nineteen family-space classes into a caller-supplied map: eleven message cards under
 * one path, three remote creators, one service, two message-center receivers, one device-binding
 * service and one init task. Several keys are shared with other groups, namely the remote-creator,
 * receiver, init-task and device-binding keys. Each of those sets becomes a union across groups
 * when they load into the same map.
 */
package com.alibaba.android.arouter.routes.extension;

import com.hihonor.magichome.familyspace.FamilySpaceInitTask;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.ParentContorlPushReceiver;
import com.hihonor.magichome.familyspace.data.FamilyServiceCreator;
import com.hihonor.magichome.familyspace.data.PetsRecognisePicUploadServiceCreator;
import com.hihonor.magichome.familyspace.data.PetsServiceCreator;
import com.hihonor.magichome.familyspace.message.impl.AntiFraudReminderMsgCard;
import com.hihonor.magichome.familyspace.message.impl.AppInstallApplyMsgCard;
import com.hihonor.magichome.familyspace.message.impl.BizSnapChildMsgCard;
import com.hihonor.magichome.familyspace.message.impl.DeviceUnLockApplyMsgCard;
import com.hihonor.magichome.familyspace.message.impl.DyControlAppApplyMsgCard;
import com.hihonor.magichome.familyspace.message.impl.DyControlDeviceApplyMsgCard;
import com.hihonor.magichome.familyspace.message.impl.LocationLimitMsgCard;
import com.hihonor.magichome.familyspace.message.impl.NoWorkHintMsgCard;
import com.hihonor.magichome.familyspace.message.impl.StudyTaskMsgCard;
import com.hihonor.magichome.familyspace.message.impl.SubmitSubjectResultMsgCard;
import com.hihonor.magichome.familyspace.message.impl.WebApplyMsgCard;
import com.hihonor.magichome.familyspace.ui.add.BindParentDeviceService;
import com.hihonor.magichome.familyspace.ui.summary.processor.MsgTipsCardProcessor;
import com.melmerix.aroute_extension.service.IService;
import com.melmerix.aroute_extension.service.IServiceGroup;

import java.util.Map;
import java.util.Set;

public class ARouteExtend$$ServiceGroupImpl$$familyspace implements IServiceGroup {

  public ARouteExtend$$ServiceGroupImpl$$familyspace() {
  }
  @Override
  public void loadInto(Map<String, Set<Class<? extends IService>>> map) {
    // All eleven card classes share this path, so a lookup returns the set of them and the caller
    // must tell the cards apart. Adding a card type means one more line with this exact key.
    add("/service/family/space/message/card", DyControlDeviceApplyMsgCard.class,  map);
    add("/service/family/space/message/card", WebApplyMsgCard.class,  map);
    add("/service/family/space/message/card", AntiFraudReminderMsgCard.class,  map);
    add("/service/family/space/message/card", SubmitSubjectResultMsgCard.class,  map);
    add("/service/family/space/message/card", LocationLimitMsgCard.class,  map);
    add("/service/family/space/message/card", DeviceUnLockApplyMsgCard.class,  map);
    add("/service/family/space/message/card", DyControlAppApplyMsgCard.class,  map);
    add("/service/family/space/message/card", BizSnapChildMsgCard.class,  map);
    add("/service/family/space/message/card", NoWorkHintMsgCard.class,  map);
    add("/service/family/space/message/card", AppInstallApplyMsgCard.class,  map);
    add("/service/family/space/message/card", StudyTaskMsgCard.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", PetsServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", PetsRecognisePicUploadServiceCreator.class,  map);
    add("IREMOTE_SERVICE_CREATOR_NAME", FamilyServiceCreator.class,  map);
    add("/service/family/space", FamilySpaceService.class,  map);
    add("MSG_CENTER_RECEIVER_SERVICE", ParentContorlPushReceiver.class,  map);
    // A nested class is registered by its own Class object, as a top-level class is. It is the
    // nested type, not its outer processor, that joins the receiver set.
    add("MSG_CENTER_RECEIVER_SERVICE", MsgTipsCardProcessor.FamilyMsgReceiver.class,  map);
    // The app group puts a different class under this same path, so once both groups load, this
    // key's set holds two classes instead of one.
    add("/service/family/space/bind/device", BindParentDeviceService.class,  map);
    add("IInitTask", FamilySpaceInitTask.class,  map);
  }
}
