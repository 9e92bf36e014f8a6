/*
 * Turns a scene's device conditions and actions into DeviceCaPropertyInfo records and screens
 * their device names with a text check, masking any name the check flags. buildPropertyInfos
 * builds the records statically. An instance then holds them through setPropertyInfos, while
 * setActivity and setListener supply the host activity and the completion callback. checkRisk or
 * checkRiskNames sends each record's name to TextIdentifyProxy. The callbacks rewrite names in
 * place on the shared records, and the listener's onComplete runs either at once when there are no
 * records or once the callbacks have answered for the records.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.scene.action.device.model.DeviceActionBO;
import com.hihonor.magichome.scene.action.device.model.DeviceActionCapability;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.data.scene.CreateSceneInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.event.device.DeviceConditionBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public class RiskNameUtil {
    private static final String TAG = "RiskNameUtil";
    /**
     * Notified through onComplete when the name check finishes; while it is null, completion goes
     * unannounced.
     */
    public RiskCompleteListener listener;

    /**
     * Host activity handed to each TextIdentifyProxy request.
     */
    public FragmentActivity activity;

    /**
     * Records whose device names are checked and, when flagged, renamed in place; setPropertyInfos
     * replaces the whole list.
     */
    public List<DeviceCaPropertyInfo> propertyInfos = new ArrayList<>();



    /**
     * build PropertyInfos
     *
     * @param sceneDetailDto scene detail
     * @return device property infos of the scene's device conditions and actions
     */
    public static List<DeviceCaPropertyInfo> buildPropertyInfos(SceneDetailDto sceneDetailDto) {
        // Always returns a list, which is empty for a null scene or a scene without sub-scenes.
        // Records follow sub-scene order, with a sub-scene's conditions before its actions.
        List<DeviceCaPropertyInfo> propertyInfos = new ArrayList<>();
        if (Objects.isNull(sceneDetailDto)) {
            return propertyInfos;
        }
        List<SubSceneBO> subSceneBOList = sceneDetailDto.getSubSceneList();
        if (ListUtil.isEmpty(subSceneBOList)) {
            return propertyInfos;
        }

        for (int subScenePos = 0; subScenePos < subSceneBOList.size(); subScenePos++) {
            SubSceneBO subSceneBO = subSceneBOList.get(subScenePos);
            // Each device condition yields one record carrying exactly one condition profile; null
            // and non-device conditions are skipped.
            if(ListUtil.isNotEmpty(subSceneBO.getConditionList())) {
                for (int condPos = 0; condPos < subSceneBO.getConditionList().size(); condPos++) {
                    AbstractConditionBO condition = subSceneBO.getConditionList().get(condPos);
                    if (condition == null) {
                        continue;
                    }
                    if (condition instanceof DeviceConditionBO) {
                        DeviceCaPropertyInfo condtinoPropertyInfo = new DeviceCaPropertyInfo();
                        DeviceConditionBO deviceCondition = (DeviceConditionBO)condition;
                        condtinoPropertyInfo.setDevName(deviceCondition.getDevName());
                        condtinoPropertyInfo.setServiceId(deviceCondition.getServiceId());
                        condtinoPropertyInfo.setPropertyId(deviceCondition.getPropertyId());
                        condtinoPropertyInfo.setCatgId(deviceCondition.getCatgId());
                        condtinoPropertyInfo.setPrdIds(deviceCondition.getPrdIds());
                        condtinoPropertyInfo.setDevId(deviceCondition.getDevId());
                        condtinoPropertyInfo.setKeyWords(deviceCondition.getKeyWords());
                        condtinoPropertyInfo.setMethod(deviceCondition.getMethod());
                        condtinoPropertyInfo.setPrdId(deviceCondition.getPrdId());
                        List<DeviceProfiles> conditionProfiles = new ArrayList<>();
                        DeviceProfiles conditionProfile = new DeviceProfiles();
                        conditionProfile.setValue(deviceCondition.getPropertyValue());
                        conditionProfile.setEventId(deviceCondition.getEventId());
                        conditionProfile.setName(deviceCondition.getName());
                        // The record's own value type, when present, takes precedence over the
                        // condition's property value type for the profile.
                        if (TextUtils.isEmpty(condtinoPropertyInfo.getValueType())) {
                            conditionProfile.setValueType(deviceCondition.getPropertyValueType());
                        } else {
                            conditionProfile.setValueType(condtinoPropertyInfo.getValueType());
                        }
                        conditionProfile.setMethod(deviceCondition.getMethod());
                        conditionProfile.setPropertyId(deviceCondition.getPropertyId());
                        conditionProfile.setExtraParam(deviceCondition.getExtraParam());
                        conditionProfiles.add(conditionProfile);
                        condtinoPropertyInfo.setConditionDeviceProfiles(conditionProfiles);
                        propertyInfos.add(condtinoPropertyInfo);
                    }
                }
            }
            if (ListUtil.isNotEmpty(subSceneBO.getActionList())) {
                for (int actionPos = 0; actionPos < subSceneBO.getActionList().size(); actionPos++) {
                    AbstractActionBO action = subSceneBO.getActionList().get(actionPos);
                    // Each device action yields one record with one action profile per entry of
                    // its property list; non-device actions are skipped.
                    if (action instanceof DeviceActionBO) {
                        DeviceActionBO deviceAction = (DeviceActionBO) action;
                        DeviceCaPropertyInfo actionPropertyInfo = new DeviceCaPropertyInfo();
                        actionPropertyInfo.setDevName(deviceAction.getDevName());
                        actionPropertyInfo.setServiceId(deviceAction.getServiceId());
                        // The record's property id and value type come from the first property
                        // only. For example, properties [A, B] give the record A's id and type,
                        // yet both A and B still become profiles.
                        if (!Objects.isNull(deviceAction.getPropertyList())
                                && !deviceAction.getPropertyList().isEmpty()) {
                            actionPropertyInfo.setPropertyId(
                                    deviceAction.getPropertyList().get(0).getPropertyId());
                            actionPropertyInfo.setValueType(
                                    deviceAction.getPropertyList().get(0).getPropertyValueType());
                        }
                        actionPropertyInfo.setCatgId(deviceAction.getCatgId());
                        actionPropertyInfo.setPrdIds(deviceAction.getPrdIds());
                        actionPropertyInfo.setDevId(deviceAction.getDevId());
                        actionPropertyInfo.setKeyWords(deviceAction.getKeyWords());
                        actionPropertyInfo.setPrdId(deviceAction.getPrdId());
                        List<DeviceProfiles> actionProfiles = new ArrayList<>();
                        // deviceActionCap receives the service name parsed by addActionProfile and
                        // the action's format data.
                        DeviceActionCapability deviceActionCap = new DeviceActionCapability();
                        deviceActionCap.setDeviceCaPropertyInfo(actionPropertyInfo);
                        deviceAction.getPropertyList().forEach(devicePropertyBO ->
                                addActionProfile(deviceActionCap, actionProfiles, devicePropertyBO));
                        actionPropertyInfo.setActionDeviceProfiles(actionProfiles);
                        deviceActionCap.setFormatData(deviceAction.getActionFormat());
                        propertyInfos.add(actionPropertyInfo);
                    }
                }
            }
        }
        return propertyInfos;
    }

    /**
     * Copies one property into a new profile appended to actionProfiles, and may set
     * deviceActionCap's service name from the property name.
     */
    public static void addActionProfile(DeviceActionCapability deviceActionCap,
                                         List<DeviceProfiles> actionProfiles, DevicePropertyBO devicePropertyBO) {
        DeviceProfiles actionProfile = new DeviceProfiles();
        actionProfile.setPropertyId(devicePropertyBO.getPropertyId());
        actionProfile.setExtraParam(devicePropertyBO.getExtraParam());
        actionProfile.setMethod(devicePropertyBO.getMethod());

            // The service name is the text before the first hyphen. "switch-on" splits to
            // ["switch", "on"] and gives "switch". "switch-" splits to just ["switch"], because
            // split drops trailing empty strings, so no service name is set.
            if (!TextUtils.isEmpty(devicePropertyBO.getPropertyName())
                    && devicePropertyBO.getPropertyName().contains("-")) {
                String[] splitName = devicePropertyBO.getPropertyName().split("-");
                if (splitName.length > 1) {
                    deviceActionCap.setServiceName(splitName[0]);
                }
            }

        actionProfile.setName(devicePropertyBO.getPropertyName());
        actionProfile.setValue(devicePropertyBO.getPropertyValue());
        actionProfile.setValueType(devicePropertyBO.getPropertyValueType());
        actionProfiles.add(actionProfile);

    }

    public List<DeviceCaPropertyInfo> getPropertyInfos() {
        return propertyInfos;
    }

    /**
     * Masks the given name with one asterisk per character.
     */
    public String getRiskName(String riskName) {
        // Masking keeps the length but none of the characters, so "Lamp" becomes "****"; only the
        // masked form is logged.
        int len = riskName.length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            builder.append("*");
        }
        String newRiskName = builder.toString();
        LogUtil.logDebug(TAG, "getRiskName riskName = " + newRiskName);
        return newRiskName;
    }

    /**
     * Callback for the end of a name check. onComplete carries no result, so listeners read the
     * updated names from the records.
     */
    public abstract static class RiskCompleteListener {
        public abstract void onComplete();
    }

    public void checkRisk() {



        // Runs the same check without a changed-scene argument.
        checkRiskNames(null);
    }

    /**
     * Checks each device name; names flagged as risky are masked. The listener is notified when done.
     */
    public void checkRiskNames(CreateSceneInfo changedSceneInfo) {

        // The path depends on the record count: with none the listener is called at once, with one
        // a single request is sent, and with more the requests share a latch sized to the count.
        // With zero records the else branch below still runs, but its latch starts at zero and its
        // loop is empty, so the listener hears only the call here.
        int propertyInfosSize = getPropertyInfos().size();
        if (propertyInfosSize == 0 && listener != null) {
            listener.onComplete();
        }



        if (propertyInfosSize == 1) {

            // The single-record path needs no latch: whichever callback fires notifies the
            // listener directly, after any renaming.
            DeviceCaPropertyInfo propertyInfo = propertyInfos.get(0);

            String devName = propertyInfo.getDevName();

                new TextIdentifyProxy().doTextIdentify3(activity, devName, new TextIdentifyCallback() {
                   @Override
                   public void onSuccess(ResponseEntity responseEntity) {
                   
                       String errCode = responseEntity.getErrorCode();
                       LogUtil.logError(TAG, "risk errCode onSuccess: errCode:" + errCode);
                   
                       // Only an error code equal to "100025" replaces the record's name with its
                       // mask. Every other code, like onFail, leaves the name unchanged and still
                       // completes.
                       if (StringUtil.isSameString("100025", errCode)) {
                           String riskName = getRiskName(devName);
                   
                           // set new device name
                           propertyInfo.setDevName(riskName);
                   
                       }
                   
                       // getListener reads the field at callback time, so a listener set after the
                       // request was sent is still used.
                       if (getListener(RiskNameUtil.this) != null) {
                           getListener(RiskNameUtil.this).onComplete();
                       }
                   
                   }
                   
                   @Override
                   public void onFail(String message) {
                   
                       LogUtil.logError(TAG, "risk errCode onFail: message:" + message);
                   
                       if (getListener(RiskNameUtil.this) != null) {
                           getListener(RiskNameUtil.this).onComplete();
                       }
                   

                   }
               });


        } else {
            // The latch counts one per record. Each callback counts down and then calls
            // checkLatchAndComplete, which notifies only on a zero count; with three records, the
            // listener is notified after the third answer and that answer's renaming.
            CountDownLatch latch = new CountDownLatch(propertyInfosSize);
            for (DeviceCaPropertyInfo propertyInfo : getPropertyInfos()) {
                // devName is captured per iteration, so each callback masks the name it sent
                // rather than a later record's name.
                final String devName = propertyInfo.getDevName();
                try {
                    new TextIdentifyProxy().doTextIdentify3(activity, devName, new TextIdentifyCallback() {
                        @Override
                        public void onSuccess(ResponseEntity responseEntity) {
                        
                            String errCode = responseEntity.getErrorCode();
                            LogUtil.logError(TAG, "risk errCode onSuccess: errCode:" + errCode);
                            latch.countDown();
                        
                            if (StringUtil.isSameString("100025", errCode)) {
                                String riskName = getRiskName(devName);
                                // set new device name
                                propertyInfo.setDevName(riskName);
                        
                            }
                        

                            checkLatchAndComplete(RiskNameUtil.this, latch);
                        }
                        
                        @Override
                        public void onFail(String message) {
                        
                            LogUtil.logError(TAG, "risk errCode onFail: message:" + message);
                            latch.countDown();
                        
                            checkLatchAndComplete(RiskNameUtil.this, latch);
                        

                        }    
                   });
                } catch (Throwable throwable) {
                    // A request that throws while being sent is logged, and the loop continues
                    // with the next record.
                    LogUtil.logError(TAG, "processDeviceInfoList error=", throwable.getMessage());
                }
            }

        }
    }

    /**
     * The static accessors take the instance explicitly; the anonymous callbacks use them to reach
     * the outer instance's listener and its latch check.
     */
    public static RiskCompleteListener getListener(RiskNameUtil riskNameUtil) {
        return riskNameUtil.listener;
    }

    public static void checkLatchAndComplete(RiskNameUtil riskNameUtil, CountDownLatch latch) {
        riskNameUtil.checkLatchAndComplete(latch);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Completion test shared by the callbacks: it notifies only when the latch is at zero and a
     * listener is set.
     */
    public final void checkLatchAndComplete(CountDownLatch latch) {
        if (latch.getCount() == 0L && listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Stores the caller's list reference, so renames made by the check are visible in that same
     * list.
     */
    public void setPropertyInfos(List<DeviceCaPropertyInfo> propertyInfos) {
        this.propertyInfos = propertyInfos;
    }

    public void setListener(RiskCompleteListener listener) {
        this.listener = listener;
    }

}
