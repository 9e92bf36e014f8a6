/*
 * Turns recommended scene templates into one JSON request body of the form {"sceneCreateDtoList":
 * [...]}, with one scene object per template. createSceneBody fills each scene's fixed fields,
 * then hands the template's content to putEffectivePeriod, putConditions and putActions, each of
 * which writes its own key into the same scene object. Conditions and actions both go through
 * putDeviceInfo, whose type argument picks the profile builder: 0 for condition profiles with
 * event and method, anything else for action profiles with an action id. Every optional piece
 * passes null to JSONObject.put, which in org.json removes the key, so absent parts leave no key
 * in the body.
 */
package com.hihonor.magichome.scene;

import android.text.TextUtils;

import com.hihonor.magichome.scene.bean.RecommendSceneBean;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.ListValue;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.scene.Content;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRange;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchAddSceneManager {
    public static final String TAG = "BatchAddSceneManager";

    /**
     * Null or empty input still yields a body holding an empty array. Every scene gets ruleType
     * "1", executor "cloud" and timeZone "UTC" no matter what the template holds; homeId and
     * creator are copied into every entry.
     */
    public static JSONObject createSceneBody(List<RecommendSceneBean> recommendSceneBeanList, String homeId,
                                             String creator) throws JSONException {
        JSONObject sceneCreateDtoListvalue = new JSONObject();
        JSONArray sceneCreateDtoList = new JSONArray();
        if (recommendSceneBeanList == null || recommendSceneBeanList.isEmpty()) {
            sceneCreateDtoListvalue.put("sceneCreateDtoList", sceneCreateDtoList);
            return sceneCreateDtoListvalue;
        }
        for (RecommendSceneBean bean : recommendSceneBeanList) {
            JSONObject sceneCreateDto = new JSONObject();
            sceneCreateDto.put("homeId", homeId);
            sceneCreateDto.put("templateId", bean.getSceneId());
            sceneCreateDto.put("sceneName", bean.getSceneName());
            sceneCreateDto.put("ruleType", "1");
            sceneCreateDto.put("creator", creator);
            sceneCreateDto.put("executor", "cloud");
            sceneCreateDto.put("timeZone", "UTC");
            sceneCreateDto.put("imageUrl", bean.getImageUrl());
            // A template without detail or content ends the whole loop. Its partly filled object
            // is never added, and no later template is processed, so only the templates before it
            // reach the body.
            if (bean.getSceneDetail() == null || bean.getSceneDetail().getContent() == null) {
                break;
            }
            sceneCreateDto.put("author", bean.getSceneDetail().getAuthor());
            sceneCreateDto.put("logic", bean.getSceneDetail().getContent().getLogic());
            sceneCreateDto.put("sceneSubName", bean.getSceneDetail().getSubTitle());
            // Status comes from getSceneStatus over the same condition list that putConditions
            // serialises next. A scene whose only conditions are type 1 gets status 0; any other
            // condition type gives 1.
            sceneCreateDto.put("status", getSceneStatus(bean.getSceneDetail().getContent().getConditionList()));
            putEffectivePeriod(sceneCreateDto, bean.getSceneDetail().getContent());
            putConditions(sceneCreateDto, bean.getSceneDetail().getContent());
            putActions(sceneCreateDto, bean.getSceneDetail().getContent());
            sceneCreateDtoList.put(sceneCreateDto);
        }
        sceneCreateDtoListvalue.put("sceneCreateDtoList", sceneCreateDtoList);
        return sceneCreateDtoListvalue;
    }

    public static void putConditions(JSONObject sceneCreateDto, Content content) throws JSONException {
        List<ConditionUiInfo> conditionList = content.getConditionList();
        JSONArray conditions = new JSONArray();
        // An empty list is treated like null, so the key is dropped rather than sent as an empty
        // array.
        if (conditionList == null || conditionList.size() == 0) {
            sceneCreateDto.put("conditions", null);
            return;
        }
        for (ConditionUiInfo conditionUiInfo : conditionList) {
            JSONObject condition = new JSONObject();
            condition.put("conditionFormat", conditionUiInfo.getConditionFormat());
            condition.put("order", conditionUiInfo.getOrder());
            // Types 4 and 5 share the device_data label. Type 3 and any unknown type only log an
            // error: the condition is still added, just without a conditionType key.
            int conditionType = conditionUiInfo.getConditionType();
            if (conditionType == 1) {
                condition.put("conditionType", "no_detected");
            } else if (conditionType == 2) {
                condition.put("conditionType", "daily_timer");
            } else if (conditionType == 4 || conditionType == 5) {
                condition.put("conditionType", "device_data");
            } else {
                LogUtil.error(TAG, new String[]{"createConditionJson error type or type is 3 timeRange"});
            }
            // Every condition is passed to both helpers. A condition keeps only the part, device
            // info or daily timer, whose source is non-null.
            putDeviceInfo(condition, conditionUiInfo.getDeviceInfo(), 0);
            putDailyTimer(condition, conditionUiInfo.getDailyTime());
            conditions.put(condition);
        }
        sceneCreateDto.put("conditions", conditions);
    }

    public static void putEffectivePeriod(JSONObject sceneCreateDto, Content content) throws JSONException {
        TimeRange timeRange = content.getTimeRange();
        if (timeRange == null) {
            sceneCreateDto.put("effectivePeriod", null);
            return;
        }
        JSONObject effectivePeriodObject = new JSONObject();
        effectivePeriodObject.put("repeat", timeRange.getRepeat());
        // Zero for day, month or year means unset, so that key is left out instead of sending 0.
        if (timeRange.getDay() != 0) {
            effectivePeriodObject.put("day", timeRange.getDay());
        }
        effectivePeriodObject.put("daysOfWeek", timeRange.getDaysOfWeek());
        if (timeRange.getMonth() != 0) {
            effectivePeriodObject.put("month", timeRange.getMonth());
        }
        if (timeRange.getYear() != 0) {
            effectivePeriodObject.put("year", timeRange.getYear());
        }
        effectivePeriodObject.put("timeType", timeRange.getTimeType());
        // Unlike the other fields, start and end time are read without a null check, so a non-null
        // TimeRange must carry both, or a NullPointerException leaves this method.
        effectivePeriodObject.put("startTime", timeRange.getStartTime().getValue());
        effectivePeriodObject.put("endTime", timeRange.getEndTime().getValue());
        sceneCreateDto.put("effectivePeriod", effectivePeriodObject);
    }

    // 1 as soon as any condition is of a type other than 1, else 0
    public static int getSceneStatus(List<ConditionUiInfo> list) {
        if (list != null) {
            Iterator<ConditionUiInfo> it = list.iterator();
            while (it.hasNext()) {
                if (1 != it.next().getConditionType()) {
                    return 1;
                }
            }
            // Reached for an empty list or for one where every condition is type 1. For example,
            // types [1, 1] give 0, while [1, 2] returns 1 as soon as it reaches the second
            // element.
            return 0;
        }
        return 0;
    }

    /**
     * Writes into whatever object it is given, a condition or an action, under the same
     * "deviceInfo" key. Only type 0 selects condition profiles; 1 and any other value select
     * action profiles.
     */
    public static void putDeviceInfo(JSONObject condition, DeviceCaPropertyInfo deviceInfo, int type) throws JSONException {
        JSONObject deviceInfoObject = new JSONObject();
        if (deviceInfo == null) {
            condition.put("deviceInfo", null);
            return;
        }
        deviceInfoObject.put("catgId", deviceInfo.getCatgId());
        deviceInfoObject.put("devId", deviceInfo.getDeviceId());
        deviceInfoObject.put("devName", deviceInfo.getDeviceName());
        deviceInfoObject.put("devType", deviceInfo.getDeviceType());
        deviceInfoObject.put("prdId", deviceInfo.getPrdId());
        deviceInfoObject.put("serviceId", deviceInfo.getServiceId());
        if (type == 0) {
            deviceInfoObject.put("conditionDeviceProfiles", buildConditionDeviceProfiles(deviceInfo));
        } else {
            deviceInfoObject.put("actionDeviceProfiles", buildActionDeviceProfiles(deviceInfo));
        }
        condition.put("deviceInfo", deviceInfoObject);
    }

    /**
     * One profile per ListValue entry, all sharing the device's single actionId. A null or empty
     * list gives an array holding one null entry, not an empty array.
     */
    public static JSONArray buildActionDeviceProfiles(DeviceCaPropertyInfo deviceInfo) throws JSONException {
        JSONArray conditionDeviceProfiles = new JSONArray();
        List<ListValue> listValue = deviceInfo.getListValue();
        if (listValue == null || listValue.size() == 0) {
            conditionDeviceProfiles.put(null);
            return conditionDeviceProfiles;
        }
        for (ListValue listValue2 : listValue) {
            JSONObject conditionDeviceProfile = new JSONObject();
            conditionDeviceProfile.put("actionId", deviceInfo.getActionId());
            conditionDeviceProfile.put("propertyId", listValue2.getPropertyId());
            conditionDeviceProfile.put("name", listValue2.getName());
            conditionDeviceProfile.put("value", listValue2.getValue());
            conditionDeviceProfile.put("valueType", listValue2.getValueType());
            conditionDeviceProfiles.put(conditionDeviceProfile);
        }
        return conditionDeviceProfiles;
    }

    /**
     * Same shape as the action profiles, but with each entry's own eventId and method in place of
     * the actionId. A null or empty list again gives an array with one null entry.
     */
    public static JSONArray buildConditionDeviceProfiles(DeviceCaPropertyInfo deviceInfo) throws JSONException {
        JSONArray conditionDeviceProfiles = new JSONArray();
        List<ListValue> listValue = deviceInfo.getListValue();
        if (listValue == null || listValue.size() == 0) {
            conditionDeviceProfiles.put(null);
            return conditionDeviceProfiles;
        }
        for (ListValue listValue2 : listValue) {
            JSONObject conditionDeviceProfile = new JSONObject();
            conditionDeviceProfile.put("eventId", listValue2.getEventId());
            conditionDeviceProfile.put("method", listValue2.getMethod());
            conditionDeviceProfile.put("propertyId", listValue2.getPropertyId());
            conditionDeviceProfile.put("name", listValue2.getName());
            conditionDeviceProfile.put("value", listValue2.getValue());
            conditionDeviceProfile.put("valueType", listValue2.getValueType());
            conditionDeviceProfiles.put(conditionDeviceProfile);
        }
        return conditionDeviceProfiles;
    }

    public static void putDailyTimer(JSONObject condition, DailyTime dailyTime) throws JSONException {
        JSONObject dailyTimerObject = new JSONObject();
        if (dailyTime == null) {
            condition.put("dailyTimer", null);
            return;
        }
        dailyTimerObject.put("repeat", dailyTime.getRepeat());
        if (dailyTime.getDay() != 0) {
            dailyTimerObject.put("day", dailyTime.getDay());
        }
        dailyTimerObject.put("daysOfWeek", dailyTime.getDaysOfWeek());
        if (dailyTime.getMonth() != 0) {
            dailyTimerObject.put("month", dailyTime.getMonth());
        }
        if (dailyTime.getYear() != 0) {
            dailyTimerObject.put("year", dailyTime.getYear());
        }
        dailyTimerObject.put("timeType", dailyTime.getTimeType());
        // getTime() must be non-null. A non-empty value must contain a ':', because index 1 of the
        // split is read without a length check. Parts that are not numbers fall back to 0.
        String timeString = dailyTime.getTime().getValue();
        if (!TextUtils.isEmpty(timeString)) {
            String[] utcTime = timeString.split(":");
            int hour = UxUtils.parseIntOr(utcTime[0], 0);
            int minute = UxUtils.parseIntOr(utcTime[1], 0);
            // minutes are always written with two digits
            String timeZone = "" + hour + ':';
            if (minute < 10) {
                timeZone = timeZone + "0";
            }
            // Traced: "08:05" gives hour 8 and minute 5, so "8:05" is written. "21:30" stays
            // "21:30". The hour is never zero-padded.
            dailyTimerObject.put("time", timeZone + minute);
        }
        condition.put("dailyTimer", dailyTimerObject);
    }

    /**
     * Each action gets selected 0. execSceneId is written only for types 1 and 2, and status only
     * for type 2. Device info goes out with action profiles because type 1 is passed.
     */
    public static void putActions(JSONObject sceneCreateDto, Content content) throws JSONException {
        JSONArray actions = new JSONArray();
        List<ActionUiInfo> actionList = content.getActionList();
        if (actionList == null || actionList.size() == 0) {
            sceneCreateDto.put("actions", null);
            return;
        }
        for (ActionUiInfo actionUiInfo : actionList) {
            JSONObject action = new JSONObject();
            action.put("actionFormat", actionUiInfo.getActionFormat());
            action.put("order", actionUiInfo.getOrder());
            action.put("delayTime", actionUiInfo.getDelayTime());
            action.put("message", actionUiInfo.getMessage());
            action.put("selected", 0);
            int actionType = actionUiInfo.getActionType();
            if (actionType == 1 || actionType == 2) {
                action.put("execSceneId", actionUiInfo.getExecSceneId());
            }
            action.put("actionType", actionType);
            if (actionType == 2) {
                action.put("status", actionUiInfo.getStatus());
            }
            putDeviceInfo(action, actionUiInfo.getDeviceInfo(), 1);
            actions.put(action);
        }
        sceneCreateDto.put("actions", actions);
    }

}
