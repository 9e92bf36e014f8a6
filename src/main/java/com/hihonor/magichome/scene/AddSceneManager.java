/*
 * Builds the JSON request body for creating or editing a scene, and derives a default scene name
 * from a scene's first action. Both build methods write into the single requestJson held by the
 * instance: they set scene-level fields first, then putConditions and putActions add arrays built
 * from the CreateSceneInfo, and helper methods turn device info, daily timers and effective
 * periods into nested objects. Home id and creator are read once, in the constructor. Keys written
 * by an earlier build on the same instance stay in the object unless a later build writes them
 * again.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.bean.SceneBean;
import com.hihonor.magichome.scene.data.action.ActionUiInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.scene.data.condition.ConditionUiInfo2;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.data.scene.CreateSceneInfo;
import com.hihonor.magichome.scene.data.scene.EffectivePeriod;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSceneManager {
    public static final String TAG = "AddSceneManager";
    public Context context;
    /**
     * Shared output of both build methods and every put helper; each build returns this same
     * object rather than a new one.
     */
    public JSONObject requestJson = new JSONObject();

    public String homeId;

    public String creator;

    /**
     * These four defaults are copied unchanged into every create and edit body; nothing in this
     * class reassigns them.
     */
    public String timeZone = "0";

    public String logic = "or";

    public String executor = "cloud";

    public String ruleType = "1";

    /**
     * Keeps the application context, which is used only to look up string resources. Home id and
     * creator are taken once here, so if the current home changes later, requests from this
     * instance still carry the old values.
     */
    public AddSceneManager(Context context) {
        this.context = context.getApplicationContext();
        homeId = WallpaperConfig.getCurrentHomeId();
        creator = HomeDataCacher.getInstance().getCreator();
    }

    /**
     * Returns the given name untrimmed if it has any non-blank character. A blank name such as "
     * " falls back to the summary of the first action, which can be null. name itself must not be
     * null because trim is called on it.
     */
    public String resolveName(String name, List<ActionUiInfo> actions) {
        if (!name.trim().equals("")) {
            return name;
        } else {
            String sceneName = buildActionSummary(actions);
            return sceneName;
        }
    }

    /**
     * Writes the create body. nameType is always "hand", and order is written only when positive.
     * No effective period is written here, unlike the edit body. Conditions are added before
     * actions, and both arrays are always present, even when empty.
     */
    public JSONObject buildCreateSceneJson(CreateSceneInfo createSceneInfo) throws JSONException {
        requestJson.put("homeId", homeId);
        LogUtil.info(TAG, "create scene homeId = " + homeId);
        requestJson.put("sceneName", createSceneInfo.getSceneName());
        requestJson.put("nameType", "hand");
        requestJson.put("creator", creator);
        requestJson.put("executor", executor);
        requestJson.put("timeZone", timeZone);
        requestJson.put("logic", logic);
        requestJson.put("sceneId", createSceneInfo.getSceneId());
        if (createSceneInfo.getOrder()>0){
            requestJson.put("order", createSceneInfo.getOrder());
        }
        // Status is 0 only when there is exactly one condition and its type is "no_detected". One
        // "no_detected" condition gives 0; two conditions of any types, an empty list or a null
        // list give 1.
        if (createSceneInfo.getConditions() != null
            && createSceneInfo.getConditions().size() == 1
            && createSceneInfo.getConditions().get(0).getConditionType().equals("no_detected") )
        {
            requestJson.put("status", 0);
        } else {
            requestJson.put("status", 1);
        }
        requestJson.put("ruleType", ruleType);
        putConditions(createSceneInfo);
        putActions(createSceneInfo);
        return requestJson;
    }

    /**建立编辑场景
     *
     * @param createSceneInfo
     * @return
     * @throws JSONException
     */
    public JSONObject buildEditSceneJson(CreateSceneInfo createSceneInfo) throws JSONException {
        // Unlike create, the edit body also carries templateId, sceneSubName, imageUrl and
        // shortcut, and it takes status from the info instead of deriving it from the conditions.
        requestJson.put("homeId", homeId);
        LogUtil.info(TAG, "edit scene homeId = " + homeId);
        requestJson.put("sceneId", createSceneInfo.getSceneId());
        LogUtil.info(TAG, "edit scene sceneId = " + createSceneInfo.getSceneId());
        requestJson.put("templateId", createSceneInfo.getTemplateId());
        requestJson.put("sceneName", createSceneInfo.getSceneName());
        requestJson.put("sceneSubName", createSceneInfo.getSceneSubName());
        requestJson.put("imageUrl", createSceneInfo.getImageUrl());
        requestJson.put("nameType", "hand");
        requestJson.put("creator", creator);
        requestJson.put("executor", executor);
        requestJson.put("timeZone", timeZone);
        requestJson.put("logic", logic);
        if (createSceneInfo.getOrder()>0){
            requestJson.put("order", createSceneInfo.getOrder());
        }
        requestJson.put("status", createSceneInfo.getStatus());
        requestJson.put("ruleType", ruleType);
        requestJson.put("shortcut", createSceneInfo.getShortcut());
        // Runs before conditions and actions. When there is no period, the "effectivePeriod" key
        // is removed, because org.json drops a key that is put with a null value.
        putEffectivePeriod(createSceneInfo);
        putConditions(createSceneInfo);
        putActions(createSceneInfo);
        return requestJson;
    }

    /**
     * Only the first action is summarised. Device actions (type 4) give device name plus profile
     * text, type 3 gives a fixed send-message name, type 1 formats a run-scene string around the
     * looked-up scene name, and type 2 formats an enable-scene string followed by an on or off
     * word. Null comes back for an empty list, missing device info, missing profiles or any other
     * type.
     */
    public String buildActionSummary(List<ActionUiInfo> actions) {
        if(null == actions || actions.size() <= 0) {
            return null;
        }
        ActionUiInfo actionUiInfo = actions.get(0);
        if (actionUiInfo.getActionType() == 4) {
            DeviceCaPropertyInfo deviceInfo = actionUiInfo.getDeviceInfo();
            if (deviceInfo == null) {
                return null;
            }

            String devName = deviceInfo.getDevName();
            String prdId = deviceInfo.getPrdId();
            List<DeviceProfiles> profilesList = deviceInfo.getActionDeviceProfiles();
            if(null == profilesList || profilesList.size() <= 0) {
                return null;
            }

            String value = profilesList.get(0).getValue();
            String act;
            String summaryStr;
            // Enum actions with a product id are formatted through the product profile. Other
            // types that are not text keep the raw profile name and an empty suffix, so device
            // "Lamp" with profile name "On" gives "Lamp" + "On" + "" = "LampOn".
            if (profilesList.get(0).getValueType().equals("ACTION_LIST_ENUM") && !TextUtils.isEmpty(prdId)) {
                act = profilesList.get(0).getName();
                summaryStr = UxUtils.formatActionValue(HonorApplication.getInstance().getProductProfile(prdId), act, value, 2);
            }
            else if (profilesList.get(0).getValueType().equals("ACTION_TEXT")) {
                // Text actions have no act part, so the result is the device name directly
                // followed by the send-message string.
                act = "";
                summaryStr = context.getResources().getString(R.string.scene_add_action_system_send_msg);
            }
            else {
                act = profilesList.get(0).getName();
                summaryStr = "";
            }

            String value_parse = act + summaryStr;
            return devName + value_parse;

        } else if (actionUiInfo.getActionType() == 3) {
            return context.getResources().getString(R.string.scene_add_action_system_send_msg_name);
        }
        else if (actionUiInfo.getActionType() == 1) {
            String execSceneId = actionUiInfo.getExecSceneId();
            // The name comes from the cached scene list for this manager's home, not from
            // execSceneName on the action.
            String sceneName = getSceneNameById(homeId, execSceneId);
            return context.getString(R.string.scene_add_scene_run_a_scene, sceneName);
        }
        else if (actionUiInfo.getActionType() == 2) {
            String execSceneId = actionUiInfo.getExecSceneId();
            String sceneName = getSceneNameById(homeId, execSceneId);
            String name = context.getString(R.string.scene_add_scene_enable_a_scene, sceneName);
            int status = actionUiInfo.getStatus();
            String statusStr = null;
            // Status 1 picks the "on" string and 0 the "off" string; it is appended directly after
            // the formatted enable text.
            if (status == 1) {
                statusStr = context.getResources().getString(R.string.scene_add_scene_endble_a_sceneOn);
            } else if (status == 0) {
                statusStr = context.getResources().getString(R.string.scene_add_scene_enable_a_sceneOff);
            }

            return name + statusStr;

        }
        else {
            LogUtil.error(TAG, "actionType error");
        }

        return null;
    }

    /**
     * Merges the auto and manual lists from the cached scene list for the home and scans them in
     * that order. The loop does not stop at a match, so if an id appears twice the later entry's
     * name wins. Returns null when there is no cached list or no scene has the id.
     */
    public String getSceneNameById(String homeId,String sceneId){
        MySceneListInfo mySceneListInfo = HonorApplication.getInstance().getSceneListInfo(homeId);
        List<SceneBean> autoList = new ArrayList<>();
        List<SceneBean> manualList = new ArrayList<>();

        // With no cached list, both lists stay empty, the scan is skipped and the result is null.
        if(mySceneListInfo != null){
            autoList = mySceneListInfo.getAutoList();
            manualList = mySceneListInfo.getManualList();
            LogUtil.info(TAG," autoList size="+autoList.size());
            LogUtil.info(TAG," manualList size="+manualList.size());
        }

        List<SceneBean> totalList = new ArrayList<>();
        totalList.addAll(autoList);
        totalList.addAll(manualList);
        LogUtil.info(TAG," totalList size="+ totalList.size());

        String sceneName = null;
        if(totalList.size() >0){
            for(SceneBean sb: totalList){

                if(sb.getSceneId().equals(sceneId)){
                    sceneName =   sb.getSceneName();
                }
            }
        }
        return sceneName;

    }

    /**
     * Produces one JSON object per action and always writes "actions", as an empty array when
     * there are no actions. Common fields come first; then type 1 adds the target scene, type 2
     * adds the target scene and its status, type 3 adds the message and type 4 adds a nested
     * deviceInfo. Any other type is still added, with only the common fields.
     */
    public final void putActions(final CreateSceneInfo info) throws JSONException {
        JSONArray jsonActionsArray = new JSONArray();
        List<ActionUiInfo> actions = info.getActions();
        if(null != actions && actions.size() > 0) {
            for(ActionUiInfo actionUiInfo : actions) {
                if (actionUiInfo == null) {
                    LogUtil.error(TAG, "actionUiInfo is null");
                    // break ends the loop, so a null entry and every action after it are left out,
                    // while the actions before it are kept.
                    break;
                }
                JSONObject actionObj = new JSONObject();
                actionObj.put("actionId", actionUiInfo.getActionId());
                actionObj.put("actionType", actionUiInfo.getActionType());
                actionObj.put("delayTime", actionUiInfo.getDelayTime());
                actionObj.put("selected", actionUiInfo.getSelected());
                actionObj.put("actionId", actionUiInfo.getActionId());
                // Each action carries the id of the scene being built, taken from the info, not an
                // id of its own.
                actionObj.put("sceneId", info.getSceneId());

                // Like the scene-level order, an action's order is written only when it is greater
                // than zero.
                if (actionUiInfo.getOrder() > 0) {
                    actionObj.put("order", actionUiInfo.getOrder());
                }
                actionObj.put("actionFormat", actionUiInfo.getActionFormat());
                //for scene action
                if (actionUiInfo.getActionType() == 1) {
                    actionObj.put("execSceneId", actionUiInfo.getExecSceneId());
                    actionObj.put("execSceneName", actionUiInfo.getExecSceneName());
                }
                //for enable/disable a scene
                else if (actionUiInfo.getActionType() == 2) {
                    actionObj.put("execSceneId", actionUiInfo.getExecSceneId());
                    actionObj.put("execSceneName", actionUiInfo.getExecSceneName());
                    actionObj.put("status", actionUiInfo.getStatus());
                }
                // For send text message
                else if(actionUiInfo.getActionType() == 3){
                    actionObj.put("message", actionUiInfo.getMessage());
                }
                //for device action
                else if(actionUiInfo.getActionType() == 4) {
                    DeviceCaPropertyInfo actionDeviceInfo = actionUiInfo.getDeviceInfo();
                    // A device action without device info is still added to the array, just
                    // without a deviceInfo key.
                    if (actionDeviceInfo != null) {
                        putActionDeviceInfo(actionObj, actionDeviceInfo);
                    }
                }
                else {
                    LogUtil.warn(TAG, "actionType error");
                }

                jsonActionsArray.put(actionObj);
            }
        }
        requestJson.put("actions", jsonActionsArray);
    }

    /**
     * Nests the device identity and its action profiles under "deviceInfo". Unlike the condition
     * side, catgId and keyWords are included here.
     */
    public final void putActionDeviceInfo(JSONObject actionObj, DeviceCaPropertyInfo actionDeviceInfo) throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("devId", actionDeviceInfo.getDevId());
        deviceInfo.put("devName", actionDeviceInfo.getDevName());
        deviceInfo.put("devType", actionDeviceInfo.getDeviceType());
        deviceInfo.put("serviceId", actionDeviceInfo.getServiceId());
        deviceInfo.put("prdId", actionDeviceInfo.getPrdId());
        deviceInfo.put("catgId", actionDeviceInfo.getCatgId());
        deviceInfo.put("prdIds", actionDeviceInfo.getPrdIds());
        deviceInfo.put("keyWords", actionDeviceInfo.getKeyWords());
        deviceInfo.put("conditionActionType", 2);
        deviceInfo.put("actionDeviceProfiles", buildActionProfilesArray(actionDeviceInfo));
        actionObj.put("deviceInfo", deviceInfo);
    }

    /**
     * Serialises the condition-side profiles, which carry eventId and method instead of the
     * actionId used on the action side. A null or empty profile list gives an empty array, not a
     * missing key.
     */
    public final JSONArray buildConditionProfilesArray(DeviceCaPropertyInfo conditionDeviceInfo) throws JSONException {
        JSONArray conditionDeviceProfilesArray = new JSONArray();
        List<DeviceProfiles> deviceProfilesList = conditionDeviceInfo.getConditionDeviceProfiles();
        if(null != deviceProfilesList && deviceProfilesList.size() > 0) {
            for (DeviceProfiles deviceProfiles : deviceProfilesList) {
                JSONObject deviceProfileObj = new JSONObject();
                deviceProfileObj.put("eventId", deviceProfiles.getEventId());
                deviceProfileObj.put("method", deviceProfiles.getMethod());
                deviceProfileObj.put("name",deviceProfiles.getName());
                deviceProfileObj.put("propertyId", deviceProfiles.getPropertyId());
                deviceProfileObj.put("value",deviceProfiles.getValue());
                deviceProfileObj.put("dataType",deviceProfiles.getDataType());
                deviceProfileObj.put("valueType", deviceProfiles.getValueType());
                conditionDeviceProfilesArray.put(deviceProfileObj);
            }
        }

        return conditionDeviceProfilesArray;
    }

    /**
     * Mirror of buildConditionProfilesArray, reading the action profile list and writing actionId
     * instead of eventId and method. A null or empty list again gives an empty array.
     */
    public final JSONArray buildActionProfilesArray(DeviceCaPropertyInfo actionDeviceInfo) throws JSONException {
        JSONArray actionDeviceProfilesArray = new JSONArray();
        List<DeviceProfiles> deviceProfilesList = actionDeviceInfo.getActionDeviceProfiles();
        if(null != deviceProfilesList && deviceProfilesList.size() > 0) {
            for (DeviceProfiles deviceProfiles : deviceProfilesList) {
                JSONObject deviceProfileObj = new JSONObject();
                deviceProfileObj.put("actionId", deviceProfiles.getActionId());
                deviceProfileObj.put("name",deviceProfiles.getName());
                deviceProfileObj.put("propertyId", deviceProfiles.getPropertyId());
                deviceProfileObj.put("value",deviceProfiles.getValue());
                deviceProfileObj.put("dataType",deviceProfiles.getDataType());
                deviceProfileObj.put("valueType", deviceProfiles.getValueType());
                actionDeviceProfilesArray.put(deviceProfileObj);
            }
        }

        return actionDeviceProfilesArray;
    }

    /**
     * Builds the condition-side device object, marked with type 1 where the action side uses 2,
     * and without catgId or keyWords.
     */
    public final void putConditionDeviceInfo(JSONObject conditionObj,DeviceCaPropertyInfo deviceInfo) throws JSONException {
        JSONObject deviceInfoObj = new JSONObject();
        deviceInfoObj.put("devId", deviceInfo.getDevId());
        deviceInfoObj.put("devName", deviceInfo.getDevName());
        deviceInfoObj.put("devType", deviceInfo.getDeviceType());
        deviceInfoObj.put("serviceId", deviceInfo.getServiceId());
        deviceInfoObj.put("prdId", deviceInfo.getPrdId());
        deviceInfoObj.put("prdIds", deviceInfo.getPrdIds());
        // condition and action type
        deviceInfoObj.put("conditionActionType", 1);
        deviceInfoObj.put("conditionDeviceProfiles", buildConditionProfilesArray(deviceInfo));
        conditionObj.put("deviceInfo", deviceInfoObj);
    }

    /** 定时触发器
     *
     * @param dailyTimer
     * @throws JSONException
     */
    public final void putDailyTimer(JSONObject conditionObj,DailyTimer2 dailyTimer) throws JSONException {

        // Writes a timer object into the condition: day and year only when non-zero, month only
        // for repeat 5 or 6, and time formatted through UxUtils. The null branch writes to
        // requestJson instead and so only removes any top-level "dailyTimer" key; putConditions
        // passes only non-null timers.
        JSONObject dailyTimerJSONObject = new JSONObject();
        if (null == dailyTimer) {
            requestJson.put("dailyTimer", null);
        } else {
            dailyTimerJSONObject.put("repeat", dailyTimer.getRepeat());
            if (dailyTimer.getDay()!= 0){
                dailyTimerJSONObject.put("day",dailyTimer.getDay());
            }

            dailyTimerJSONObject.put("daysOfWeek", dailyTimer.getDaysOfWeek());

            // For example, repeat 5 with month index 2 writes "month": 3. Any other repeat value
            // leaves month out.
            if (dailyTimer.getRepeat() == 6 || dailyTimer.getRepeat() == 5){
                //UI从index为0开始 协议从1开始
                dailyTimerJSONObject.put("month", dailyTimer.getMonth() + 1);
            }
            if (dailyTimer.getYear() != 0){
                dailyTimerJSONObject.put("year", dailyTimer.getYear());
            }
            dailyTimerJSONObject.put("timeType", dailyTimer.getTimeType());
            dailyTimerJSONObject.put("time", UxUtils.formatTime(dailyTimer.getTime()));
            conditionObj.put("dailyTimer", dailyTimerJSONObject);
        }
    }

    /**定义生效时段
     *
     * @param createSceneInfo
     * @throws JSONException
     */
    public final void putEffectivePeriod(CreateSceneInfo createSceneInfo) throws JSONException {

        // Uses the same rules as the daily timer for day, month and year, but writes start and end
        // times, and puts the result at the top level of requestJson instead of inside a
        // condition.
        EffectivePeriod period = createSceneInfo.getEffectivePeriod();
        if (period ==null){
            requestJson.put("effectivePeriod", null);
        }else {
            JSONObject effectivePeriodObj = new JSONObject();
            effectivePeriodObj.put("repeat", period.getRepeat());
            effectivePeriodObj.put("timeType", period.getTimeType());
            if (period.getDay()!= 0){
                effectivePeriodObj.put("day",period.getDay());
            }
            effectivePeriodObj.put("daysOfWeek", period.getDaysOfWeek());
            if (period.getRepeat() == 6 || period.getRepeat() == 5){
                //UI从index为0开始 协议从1开始
                effectivePeriodObj.put("month", period.getMonth() + 1);
            }
            if (period.getYear() != 0){
                effectivePeriodObj.put("year", period.getYear());
            }
            effectivePeriodObj.put("startTime", UxUtils.formatTime(period.getStartTime()));
            effectivePeriodObj.put("endTime", UxUtils.formatTime(period.getEndTime()));
            requestJson.put("effectivePeriod", effectivePeriodObj);
        }
    }

    /**设置条件
     *
     * @param createSceneInfo
     * @throws JSONException
     */
    public final void putConditions(CreateSceneInfo createSceneInfo) throws JSONException {
        // Builds one object per condition and always writes "conditions". daily_timer conditions
        // with a timer get a nested dailyTimer, and device_data conditions with device info get a
        // nested deviceInfo. Anything else only logs a warning, but it is still added with the
        // common fields written below.
        JSONArray conditionArray = new JSONArray();
        List<ConditionUiInfo2> conditions = createSceneInfo.getConditions();
        if(null != conditions && conditions.size() != 0) {
            for (ConditionUiInfo2 conditionUiInfo : conditions) {
                JSONObject conditionJSONObject = new JSONObject();
                if ("daily_timer".equals(conditionUiInfo.getConditionType()) && conditionUiInfo.getDailyTime() != null){
                    putDailyTimer(conditionJSONObject,conditionUiInfo.getDailyTime());
                }else if ("device_data".equals(conditionUiInfo.getConditionType()) && conditionUiInfo.getDeviceInfo() != null){
                    putConditionDeviceInfo(conditionJSONObject,conditionUiInfo.getDeviceInfo());
                } else {
                    LogUtil.warn(TAG, "conditionType error");
                }
                conditionJSONObject.put("conditionFormat", conditionUiInfo.getConditionFormat());
                conditionJSONObject.put("conditionType", conditionUiInfo.getConditionType());
                conditionJSONObject.put("conditionId", conditionUiInfo.getConditionId());
                conditionJSONObject.put("sceneId", createSceneInfo.getSceneId());
                // Order is written only when positive, matching the scene-level and action-level
                // rules.
                if (conditionUiInfo.getOrder() > 0) {
                    conditionJSONObject.put("order", conditionUiInfo.getOrder());
                }
                conditionArray.put(conditionJSONObject);
            }
        }
        requestJson.put("conditions", conditionArray);
    }

}
