/*
 * Maps incoming message-type strings to AbsMsgProcessor subclasses and builds a processor for one
 * message on demand. The static table is filled once when the class loads; an instance only
 * carries the homeId it hands to each processor it creates. createProcessor looks up the class and
 * invokes its public (String, String) constructor by reflection, and createProcessorWithMsgId
 * builds on it by also stamping the message id. Several types share one class, so each processor
 * receives its msgType to tell them apart.
 */
package com.hihonor.magichome.msgcenter.ui.processor;

import androidx.annotation.Nullable;

import com.hihonor.magichome.msgcenter.ui.processor.impl.ActivityNoticeProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.BizSnapChildProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.ChildWatchConfirmDenyProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.ChildWatchConfirmProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.ChildWatchShareProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DevEventAILeakProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DevEventAIMoodProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DevEventAIRelationProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DevEventImpropProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DevEventParentWarningNotifyProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DevEventProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DevShareConfirmProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DeviceShareAcceptMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DeviceShareApplyMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DeviceShareDelMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DeviceShareMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DeviceShareRejectMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.DynamicParentControlInfoProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.EduLauncherInfoProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.HomeDelProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.HomeMemAddConfirmProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.HomeMemAddProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.HomeMemDelProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.OperateMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.ParentControlInfoProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.PetMonitorProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.impl.SceneResultProcessor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class MsgProcessorProvider {
    /**
     * Shared by all instances and mutable; lookups match keys exactly, including case, so
     * "smart_space_operate_message" must arrive in lower case while every other key is upper case.
     */
    public static final Map<String, Class<? extends AbsMsgProcessor>> processorMap = new HashMap<>();
    public final String homeId;

    static {
        // Paired types such as the member-add confirm and owner-confirm variants map to one class,
        // which tells them apart by the msgType it is constructed with.
        processorMap.put("HOME_MEM_ADD", HomeMemAddProcessor.class);
        processorMap.put("HOME_MEM_DEL", HomeMemDelProcessor.class);
        processorMap.put("HOME_MEM_ADD_CONFIRM", HomeMemAddConfirmProcessor.class);
        processorMap.put("HOME_MEM_ADD_OWNER_CONFIRM", HomeMemAddConfirmProcessor.class);
        processorMap.put("HOME_DEV_SHR", DeviceShareMsgProcessor.class);
        processorMap.put("HOME_DEL_SHR", DeviceShareDelMsgProcessor.class);
        processorMap.put("HOME_DEV_SHR_CONFIRM", DevShareConfirmProcessor.class);
        processorMap.put("HOME_DEV_SHR_OWNER_CONFIRM", DevShareConfirmProcessor.class);

        processorMap.put("DEV_EVT", DevEventProcessor.class);
        processorMap.put("HOME_DELETE", HomeDelProcessor.class);
        processorMap.put("SCENE_RESULT", SceneResultProcessor.class);
        processorMap.put("BIZ_SNAP_CHILD", BizSnapChildProcessor.class);
        //手表新增好友
        processorMap.put("HOME_DEV_SHR2", ChildWatchShareProcessor.class);

        processorMap.put("HOME_DEV_SHR2_CONFIRM", ChildWatchConfirmProcessor.class);
        processorMap.put("HOME_DEV_SHR2_CONFIRM_DENY", ChildWatchConfirmDenyProcessor.class);
        processorMap.put("ACTIVITY_PUSH", ActivityNoticeProcessor.class);
        //积分推送
        processorMap.put("COIN_PUSH", ActivityNoticeProcessor.class);
        // 营销联系人推送
        processorMap.put("MARKETING_CONTACT_PUSH", ActivityNoticeProcessor.class);
        // 教育家长控制推送
        processorMap.put("PARENT_CONTROL_INFO", ParentControlInfoProcessor.class);
        // 教育动态家长控制推送
        processorMap.put("DYNAMIC_CONTROL_INFO", DynamicParentControlInfoProcessor.class);
        processorMap.put("NEW_DYNAMIC_CONTROL_INFO", DynamicParentControlInfoProcessor.class);
        // 教育启动器推送
        processorMap.put("EDULAUNCHER_INFO", EduLauncherInfoProcessor.class);
        processorMap.put("smart_space_operate_message", OperateMsgProcessor.class);
        // 设备共享申请
        processorMap.put("DEV_SHR_APPLY", DeviceShareApplyMsgProcessor.class);

        processorMap.put("DEV_SHR_ACCEPT",DeviceShareAcceptMsgProcessor.class);
        processorMap.put("DEV_SHR_REJECT",DeviceShareRejectMsgProcessor.class);

        processorMap.put("WARNING_TALK_LEAK", DevEventAILeakProcessor.class);
        processorMap.put("WARNING_TALK_MOOD", DevEventAIMoodProcessor.class);
        processorMap.put("WARNING_TALK_RELATION", DevEventAIRelationProcessor.class);
        processorMap.put("WARNING_TALK_IMPROP", DevEventImpropProcessor.class);
        processorMap.put("PARENT_WARNING_NOTIFY", DevEventParentWarningNotifyProcessor.class);
        // 萌宠盯盯
        processorMap.put("PET_ACT_EATING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_DRINKING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_NOT_IN_FRAME", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_WALKING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_SITTING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_LYING_DOWN", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_STANDING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_YAWNING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_HAPPY", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_RELAXING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_ALERT", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_CURIOUS", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_BEING_PLAYED_WITH", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_SLEEPING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_PLAYING_WITH_OTHERS", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_BITING_WIRES", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_BY_THE_WINDOW", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_RUMMAGING_THROUGH_TRASH", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_SELF_GROOMING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_STRETCHING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_ACTIVELY_SCRATCHING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_EXPLORATORY_SNIFFING", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_PLAYING_ALONE", PetMonitorProcessor.class);
        processorMap.put("PET_ACT_FACING_FRONT", PetMonitorProcessor.class);
    }

    /**
     * homeId is passed unchanged into every processor this instance creates.
     */
    public MsgProcessorProvider(String homeId) {
        this.homeId = homeId;
    }

    @Nullable
    public AbsMsgProcessor createProcessor(String msgType) {
        // An unregistered type, including null since the table holds no null key, yields null here
        // without any reflection.
        Class<? extends AbsMsgProcessor> processorClzz = processorMap.get(msgType);
        if (processorClzz == null) return null;
        try {
            // getConstructor finds only a public constructor with exactly two String parameters; a
            // registered class without one ends in NoSuchMethodException and a null result.
            // Example: createProcessor("DEV_EVT") with homeId "h1" returns new
            // DevEventProcessor("h1", "DEV_EVT").
            Constructor<? extends AbsMsgProcessor> creator = processorClzz.getConstructor(String.class, String.class);
            return creator.newInstance(homeId, msgType);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException
                | NoSuchMethodException e) {
            // Any exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException, so construction failures surface as null rather than
            // propagating.
            return null;
        }
    }

    /**
     * Same lookup as createProcessor plus setMsgId; null for an unknown or unbuildable type, so
     * callers must check before use. Example: ("PET_ACT_EATING", "m1") gives a PetMonitorProcessor
     * whose msgType is "PET_ACT_EATING" and msgId "m1".
     */
    @Nullable
    public AbsMsgProcessor createProcessorWithMsgId(String msgType, String msgId) {
        AbsMsgProcessor processor = createProcessor(msgType);
        if (processor == null) return null;
        processor.setMsgId(msgId);
        return processor;
    }
}
