/*
 * Turns a scene template, given as its detail and content, into the JSON body for a new scene tied
 * to the current home and user. buildScene writes the top-level fields into the shared sceneJson
 * and then calls putEffectivePeriod, putConditions and putActions, each of which adds one key.
 * Conditions and actions pass through putDeviceInfo, which picks one of four builders for the
 * device's property entries. sceneJson is created once in the constructor and reused, so a second
 * buildScene call on the same instance rewrites the keys of the object already returned.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.util.ArraySet;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.discover.DetailContent;
import com.hihonor.magichome.discover.DiscoverDetail;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加模板情景管理类
 *
 */
public class AddTemplateSceneManager {
    private static final String TAG = "AddTemplateSceneManager";

    /**
     * Written as the timeZone field; nothing in this class changes it from "0".
     */
    public String timeZone = "0";

    /**
     * Single object filled by every put method and returned by buildScene, so one instance yields
     * one scene object.
     */
    public JSONObject sceneJson;

    public String homeId;

    public String creator;

    /**
     * Captures the current home id and signed-in user id at creation, so a later change of home or
     * user is not reflected in scenes built by this instance.
     */
    public AddTemplateSceneManager(Context context) {
        sceneJson = new JSONObject();
        homeId = WallpaperConfig.getCurrentHomeId();
        creator = LoginManager.getInstance().getCurrentUserId();
    }

    // 根据模板数据构建情景JSON
    public JSONObject buildScene(DiscoverDetail discoverDetail, DetailContent content, ArraySet selectedTemplate) throws JSONException {
        sceneJson.put("homeId",homeId);
        LogUtil.logInfo(TAG , "template saveScene homeId = " + homeId);
        sceneJson.put("author",discoverDetail.getAuthor());
        sceneJson.put("creator",creator);
        sceneJson.put("imageUrl",discoverDetail.getImageUrl());
        sceneJson.put("logic",content.getLogic());
        // Executor is always "cloud" and ruleType always 1 for scenes built here.
        sceneJson.put("executor", "cloud");
        sceneJson.put("timeZone",timeZone);
        sceneJson.put("templateId",discoverDetail.getSceneId());
        LogUtil.logInfo(TAG , "template saveScene templateId = " + discoverDetail.getSceneId());
        // 如果当前手动执行情景为true，自动控制情景开关为false
        List<ConditionUiInfo> conditionList = content.getConditionList();
        // Status is 0 only when there is exactly one condition and its type is 1 (written as
        // "no_detected" by putConditions); one type-2 condition, or two conditions of any type,
        // give status 1.
        if (conditionList != null && conditionList.size() == 1 && conditionList.get(0).getConditionType() == 1){
            sceneJson.put("status", 0);
        } else {
            sceneJson.put("status", 1);
        }
        sceneJson.put("ruleType",1);
        sceneJson.put("sceneName", discoverDetail.getTitle());
        sceneJson.put("sceneSubName", discoverDetail.getDesc());
        // Each call writes its own key, so their order does not change the result, but a
        // JSONException from any of them leaves sceneJson partly filled and propagates out of
        // buildScene.
        putEffectivePeriod(content);
        putConditions(content);
        putActions(content, selectedTemplate);
        return sceneJson;
    }

    /**
     * 构建action中devices 的listValues
     *
     * @param caPropertyInfo 设备属性信息
     */
    public final JSONArray buildActionListValues(DeviceCaPropertyInfo caPropertyInfo) throws JSONException {
        // An absent or empty list does not give an empty array: one null entry is put and the
        // array returned.
        JSONArray arrayValue = new JSONArray();
        if (caPropertyInfo.getListValue()==null || caPropertyInfo.getListValue().size()==0) {
            arrayValue.put(null);
            return arrayValue;
        }
        // One object per list entry, each tagged with the same actionId taken from the device
        // info.
        for (ListValue value : caPropertyInfo.getListValue()) {
            JSONObject valueJson = new JSONObject();
            valueJson.put("actionId", caPropertyInfo.getActionId());
            valueJson.put("propertyId", value.getPropertyId());
            valueJson.put("name", value.getName());
            valueJson.put("value", value.getValue());
            valueJson.put("dataType", value.getDataType());
            valueJson.put("valueType", value.getValueType());
            arrayValue.put(valueJson);
        }

        return arrayValue;
    }

    /**
     * Builds one action object per template action, in list order, and stores the array under
     * "actions"; an absent or empty list puts null, which with org.json removes the key.
     */
    public final void putActions(DetailContent content, ArraySet selectedTemplate) throws JSONException {
        JSONArray actionJson = new JSONArray();
        List<ActionUiInfo> actionUiInfoList = content.getActionList();
        if (actionUiInfoList == null || actionUiInfoList.size()==0) {
            sceneJson.put("actions", null);
            return;
        }
        for (int actionIndex = 0; actionIndex < actionUiInfoList.size(); actionIndex++) {
            JSONObject actionJsonTmp= new JSONObject();
            actionJsonTmp.put("actionFormat",actionUiInfoList.get(actionIndex).getActionFormat());
            actionJsonTmp.put("order",actionUiInfoList.get(actionIndex).getOrder());
            actionJsonTmp.put("delayTime",actionUiInfoList.get(actionIndex).getDelayTime());
            actionJsonTmp.put("message", actionUiInfoList.get(actionIndex).getMessage());
            //判断是手动勾选还是选择
            if (selectedTemplate.contains(actionIndex)) {
                actionJsonTmp.put("selected", 0);
            } else {
                actionJsonTmp.put("selected", 1);
            }
            actionJsonTmp.put("actionType", actionUiInfoList.get(actionIndex).getActionType());
            // Actions pass type 1 and typeValue 0, so the device entries come from
            // buildActionListValues under "actionDeviceProfiles".
            putDeviceInfo(actionJsonTmp, actionUiInfoList.get(actionIndex).getDeviceInfo(),1,0);
            actionJson.put(actionJsonTmp);
        }
        sceneJson.put("actions",actionJson);
    }

    /**
     * 设置dailyTimer
     * @param jsonObject
     * @param dailyTime
     * @throws JSONException
     */
    public final void putDailyTimer(JSONObject jsonObject, DailyTime dailyTime) throws JSONException {
        JSONObject jsonTime= new JSONObject();
        // A null dailyTime removes the "dailyTimer" key from the given object.
        if(dailyTime == null){
            jsonObject.put("dailyTimer", null);
            return;
        }
        jsonTime.put("repeat",dailyTime.getRepeat());
        // Day and year are added only when non-zero, so a zero value leaves the key out.
        if(dailyTime.getDay() != 0){
            jsonTime.put("day",dailyTime.getDay());
        }
        jsonTime.put("daysOfWeek", dailyTime.getDaysOfWeek());
        // Month is held zero-based and sent one-based: repeat 6 or 7 with month 0 writes 1, and
        // any other repeat value sends no month.
        if(dailyTime.getRepeat()  == 7 || dailyTime.getRepeat()  == 6){
            jsonTime.put("month",dailyTime.getMonth() + 1);//月份下标是从0开始的
        }
        if(dailyTime.getYear() != 0){
            jsonTime.put("year",dailyTime.getYear());
        }
        jsonTime.put("timeType",dailyTime.getTimeType());
        // getTime() must be non-null here, otherwise this line throws before dailyTimer is stored.
        jsonTime.put("time",UxUtils.formatHourMinus(dailyTime.getTime().getValue()));
        jsonObject.put("dailyTimer", jsonTime);
    }

    /**
     * 构建condition中devices的listValue
     *
     * @param caPropertyInfo 设备属性信息
     */
    public final JSONArray buildConditionListValues(DeviceCaPropertyInfo caPropertyInfo) throws JSONException {
        // Same shape and empty-list rule as buildActionListValues, but each entry carries its own
        // eventId and method instead of the shared actionId.
        JSONArray arrayValue = new JSONArray();
        if (caPropertyInfo.getListValue()==null || caPropertyInfo.getListValue().size()==0) {
            arrayValue.put(null);
            return arrayValue;
        }
        for (ListValue value : caPropertyInfo.getListValue()) {
            JSONObject valueJson = new JSONObject();
            valueJson.put("eventId", value.getEventId());
            valueJson.put("method", value.getMethod());
            valueJson.put("propertyId", value.getPropertyId());
            valueJson.put("name", value.getName());
            valueJson.put("value", value.getValue());
            valueJson.put("dataType", value.getDataType());
            valueJson.put("valueType", value.getValueType());
            arrayValue.put(valueJson);
        }

        return arrayValue;
    }
    public final void putConditions(DetailContent content) throws JSONException {
        List<ConditionUiInfo> conditionUiInfos = content.getConditionList();
        JSONArray conditionJsonArray = new JSONArray();
        // An absent or empty list puts null, which removes the "conditions" key just as putActions
        // does for actions.
        if(conditionUiInfos == null || conditionUiInfos.size()==0){
            sceneJson.put("conditions",null);
            return ;
        }
        for (ConditionUiInfo conditionUiInfo : conditionUiInfos) {
            JSONObject conditionTmp = new JSONObject();
            conditionTmp.put("conditionFormat",conditionUiInfo.getConditionFormat());
            conditionTmp.put("order",conditionUiInfo.getOrder());
            // Types 4 and 5 both become "device_data"; any other type, 3 included, only logs an
            // error and leaves conditionType unset while the rest of the condition is still built
            // and added.
            int conditionType = conditionUiInfo.getConditionType();
            if(conditionType == 1){
                conditionTmp.put("conditionType","no_detected");
            } else if (conditionType == 2) {
                conditionTmp.put("conditionType","daily_timer");
            } else if (conditionType == 4 ||
                    conditionType == 5) {
                conditionTmp.put("conditionType","device_data");
            } else {
                LogUtil.logError(TAG, "createConditionJson error type or type is 3 timeRange");
            }
            // Conditions pass type 0 and typeValue 0, so device entries come from
            // buildConditionListValues; deviceInfo and dailyTimer are tried for every condition,
            // and each key is dropped when its source is null.
            putDeviceInfo(conditionTmp, conditionUiInfo.getDeviceInfo(), 0, 0);
            putDailyTimer(conditionTmp,conditionUiInfo.getDailyTime());
            conditionJsonArray.put(conditionTmp);
        }
        sceneJson.put("conditions",conditionJsonArray);
    }


    /**
     * 构造设备信息
     * @param jsonObject 设备所在位置
     * @param deviceCaPropertyInfo 设备所在对象
     * @param type 是否是动作
     * @param typeValue 0 使用listValue构造，其他使用DeviceProfiles构造
     */
    public final void putDeviceInfo(JSONObject jsonObject, DeviceCaPropertyInfo deviceCaPropertyInfo, int type, int typeValue) throws JSONException {
        JSONObject jsonDevice = new JSONObject();
        // A null device removes the "deviceInfo" key from the target object.
        if (null == deviceCaPropertyInfo) {
            jsonObject.put("deviceInfo", null);
            return;
        }
        jsonDevice.put("catgId",deviceCaPropertyInfo.getCatgId());
        jsonDevice.put("prdIds",deviceCaPropertyInfo.getPrdIds());
        jsonDevice.put("prdId",deviceCaPropertyInfo.getPrdId());
        jsonDevice.put("keyWords",deviceCaPropertyInfo.getKeyWords());
        jsonDevice.put("devId",deviceCaPropertyInfo.getDeviceId());
        jsonDevice.put("devName",deviceCaPropertyInfo.getDeviceName());
        jsonDevice.put("devType",deviceCaPropertyInfo.getDeviceType());
        jsonDevice.put("serviceId",deviceCaPropertyInfo.getServiceId());
        // Four cases from the two flags: typeValue 0 with type 0 uses buildConditionListValues,
        // typeValue 0 with any other type uses buildActionListValues, and a non-zero typeValue
        // picks buildConditionDeviceProfiles or buildActionDeviceProfiles by type in the same way.
        // Callers in this class pass only typeValue 0.
        if (typeValue == 0) {
            if (type == 0) {
                jsonDevice.put("conditionDeviceProfiles",buildConditionListValues(deviceCaPropertyInfo));
            } else {
                jsonDevice.put("actionDeviceProfiles",buildActionListValues(deviceCaPropertyInfo));
            }
        } else {
            if (type == 0) {
                jsonDevice.put("conditionDeviceProfiles",buildConditionDeviceProfiles(deviceCaPropertyInfo));
            } else {
                jsonDevice.put("actionDeviceProfiles",buildActionDeviceProfiles(deviceCaPropertyInfo));
            }
        }
        jsonObject.put("deviceInfo", jsonDevice);
    }

    /**
     * 构建action中devices的DeviceProfiles
     *
     * @param caPropertyInfo 设备属性信息
     */
    public final JSONArray buildActionDeviceProfiles(DeviceCaPropertyInfo caPropertyInfo) throws JSONException {
        // Same output shape and empty rule as buildActionListValues but read from the action
        // device profiles; reached only through putDeviceInfo with a non-zero typeValue.
        JSONArray arrayValue = new JSONArray();
        if (caPropertyInfo.getActionDeviceProfiles()==null || caPropertyInfo.getActionDeviceProfiles().size()==0) {
            arrayValue.put(null);
            return arrayValue;
        }
        for (DeviceProfiles value : caPropertyInfo.getActionDeviceProfiles()) {
            JSONObject valueJson = new JSONObject();
            valueJson.put("actionId", caPropertyInfo.getActionId());
            valueJson.put("propertyId", value.getPropertyId());
            valueJson.put("name", value.getName());
            valueJson.put("value", value.getValue());
            valueJson.put("dataType", value.getDataType());
            valueJson.put("valueType", value.getValueType());
            arrayValue.put(valueJson);
        }

        return arrayValue;
    }
    /**
     * 构建condition中devices的DeviceProfiles
     *
     * @param caPropertyInfo 设备属性信息
     */
    public final JSONArray buildConditionDeviceProfiles(DeviceCaPropertyInfo caPropertyInfo) throws JSONException {
        // Condition counterpart of buildActionDeviceProfiles, copying each profile's own eventId
        // and method.
        JSONArray array = new JSONArray();
        if (caPropertyInfo.getConditionDeviceProfiles()==null || caPropertyInfo.getConditionDeviceProfiles().size()==0) {
            array.put(null);
            return array;
        }
        for (DeviceProfiles value : caPropertyInfo.getConditionDeviceProfiles()) {
            JSONObject valueJson = new JSONObject();
            valueJson.put("eventId", value.getEventId());
            valueJson.put("method", value.getMethod());
            valueJson.put("propertyId", value.getPropertyId());
            valueJson.put("name", value.getName());
            valueJson.put("value", value.getValue());
            valueJson.put("dataType", value.getDataType());
            valueJson.put("valueType", value.getValueType());
            array.put(valueJson);
        }

        return array;
    }

    /**
     * Follows putDailyTimer's rules for day, month and year but writes start and end times instead
     * of one time; a null time range removes the "effectivePeriod" key.
     */
    public final void putEffectivePeriod(DetailContent detailContent) throws JSONException {
        TimeRange timeRange = detailContent.getTimeRange();
        if (timeRange == null) {
            sceneJson.put("effectivePeriod", null);
        } else {
            JSONObject effectivePeriodJson = new JSONObject();
            effectivePeriodJson.put("repeat", timeRange.getRepeat());
            effectivePeriodJson.put("timeType",timeRange.getTimeType());
            if(timeRange.getDay() != 0){
                effectivePeriodJson.put("day", timeRange.getDay());
            }
            effectivePeriodJson.put("daysOfWeek", timeRange.getDaysOfWeek());
            // Same zero-based month shift: repeat 7 with month 11 sends month 12.
            if(timeRange.getRepeat() == 7 || timeRange.getRepeat() == 6){
                effectivePeriodJson.put("month", timeRange.getMonth()+1);
            }
            if(timeRange.getYear() != 0){
                effectivePeriodJson.put("year", timeRange.getYear());
            }
            // Both start and end times must be non-null when a time range is present, or this
            // throws before effectivePeriod is stored.
            effectivePeriodJson.put("startTime", UxUtils.formatHourMinus(timeRange.getStartTime().getValue()));
            effectivePeriodJson.put("endTime", UxUtils.formatHourMinus(timeRange.getEndTime().getValue()));
            sceneJson.put("effectivePeriod", effectivePeriodJson);
        }
    }
}
