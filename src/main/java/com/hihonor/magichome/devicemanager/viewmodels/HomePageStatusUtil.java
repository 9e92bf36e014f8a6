/*
 * Builds the short status line shown for a device on the home page. The device's product id
 * selects a downloaded configuration of status entries, and each entry is checked against the
 * device's current property values. Entries whose conditions hold add either fixed text or a
 * prefix, a property value and a suffix. The texts are joined with single spaces and passed to
 * onSuccess; bad input or a product mismatch goes to onFail instead. A missing or unparsable
 * configuration yields an empty string rather than an error, so the status line stays blank.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.HomePageStatusEntity;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页设备状态栏文案解析工具
 */
public class HomePageStatusUtil {
    private static final String TAG = "HomePageStatusUtil";

    /**
     * 解析状态栏
     *
     * @param context  应用上下文
     * @param device   设备device
     * @param callback 回调
     */
    public static void resolve(Context context, DeviceInfo device, DeviceCallback<String> callback) {
        // A null context or device fails at once through onFail; a null callback is allowed
        // everywhere and only means the result is dropped.
        if (context == null || device == null) {
            LogUtil.logInfo(TAG, "resolve, params have null");
            if (callback != null) {
                callback.onFail("params have null", "params have null");
            }
            return;
        }
        String prdId = device.getProdId();
        String nodeId = device.getNodeId();
        // Both ids are needed: the product id selects the configuration, and the node id selects
        // the device whose properties are read.
        if (TextUtils.isEmpty(prdId) || TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onFail("prdId or nodeId is empty", "prdId or nodeId is empty");
            }
            return;
        }
        // On the main thread this overload re-posts itself to ThreadPoolManager; the second pass
        // runs off the main thread and continues to the string overload, so the callback is not
        // necessarily invoked on the main thread.
        boolean isMainThread = SysUtil.isMainThread();
        if (isMainThread) {
            ThreadPoolManager.getInstance().execute(() -> resolve(context, device, callback));
        } else {
            resolve(context, prdId, nodeId, callback);
        }
    }

    /**
     * 解析状态栏
     *
     * @param context  应用上下文
     * @param prdId    设备prdId
     * @param nodeId   设备nodeId
     * @param callback 回调
     */
    public static void resolve(Context context, String prdId, String nodeId, DeviceCallback<String> callback) {
        // Checked again because this overload is public and can be called directly.
        if (TextUtils.isEmpty(prdId) || TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onFail("prdId or nodeId is empty", "prdId or nodeId is empty");
            }
            return;
        }

        // The language is sent along with the product id, so the configuration is requested for
        // each language separately.
        String language = InternationalUtil.getLanguageForDevPlat(context);
        LogUtil.logInfo(TAG, "resolve, prdId:" + prdId);
        getStatusBarInfo(context, prdId, language, new DeviceCallback<String>() {
            @Override
            public void onFail(String message, String errorDetail) {
                LogUtil.logInfo(TAG, "resolve, getStatusBarInfo failed");
                if (callback != null) {
                    callback.onFail(message, errorDetail);
                }
            }

            @Override
            public void onSuccess(String content) {
                LogUtil.logInfo(TAG, "resolve, getStatusBarInfo suc");
                HomePageStatusEntity entity;
                try {
                    // fastjson maps the JSON text onto HomePageStatusEntity; a null result or any
                    // exception is reported as an empty success, not as a failure.
                    entity = JSON.parseObject(content, HomePageStatusEntity.class);
                    if (entity == null) {
                        LogUtil.logError(TAG, "resolve, data is null!");
                        if (callback != null) {
                            // 拿不到数据不要报错提示，显示为无返回值
                            callback.onSuccess("");
                        }
                        return;
                    }
                } catch (Exception e) {
                    // 拿不到数据不要报错提示，显示为无返回值
                    LogUtil.logError(TAG, "resolve, exception");
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                    return;
                }

                //不一致则不结算
                String prdIdBean = entity.getPrdId();
                // The configuration must belong to the requested product; a response for a
                // different product id is rejected through onFail instead of being applied to this
                // device.
                if (TextUtils.equals(prdId, prdIdBean)) {
                    resolveStatusEntity(nodeId, entity, callback);
                } else {
                    LogUtil.logError(TAG, "resolve, prdocutId is not same, beanStatusBar.getPrdId():" +
                            entity.getPrdId() + ", prdId:" + prdId);
                    if (callback != null) {
                        callback.onFail("prdocutId is not same", "prdocutId is not same");
                    }
                }
            }
        });
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 解析, 返回结果
     *
     * @param nodeId 设备nodeId
     * @param entity HomePageStatusEntity
     * @param callback 回调
     */
    public static void resolveStatusEntity(String nodeId, HomePageStatusEntity entity, DeviceCallback callback) {
        // Entry point for callers that already hold a parsed entity; it skips the download and the
        // product check and goes straight to evaluation.
        resolveInner(nodeId, entity, callback);
    }

    private static Object getPropertyStatusBar(BaseProfile profile, String serviceId, String propertyId) {
        Object propertyValue = null;
        LogUtil.logInfo(TAG, "getPropertyStatusBar.");
        Property property = null;
        // Only a DeviceProfile supplies a node id to look up; for any other profile, including
        // null, property stays null and that null is what is converted below.
        if (profile instanceof DeviceProfile) {
            DeviceProfile deviceProfile = (DeviceProfile) profile;
            try {
                // Looks the device up by the profile's node id and reads the property from it by
                // service id and property id.
                Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                        .getDeviceById(deviceProfile.getNodeId());
                if (device == null) {
                    LogUtil.logWarn(TAG, "getPropertyStatusBar, device is null.");
                    return null;
                }
                property = device.getProperty(serviceId, propertyId);
            } catch (DeviceException e) {
                LogUtil.logError(TAG, "getPropertyStatusBar e:", e.getMessage());
                return null;
            }
        }
        propertyValue = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getPropertyValue2(property);
        LogUtil.logInfo(TAG, "serviceId:" + serviceId + ", propertyId:" + propertyId
                + ", property:" + property + ", PropertyValue:" + propertyValue);
        return propertyValue;
    }

    private static void getStatusBarInfo(Context context, String prdId, String language, final DeviceCallback<String> callback) {
        // The reply carries a code and text; only the text is used, the code is ignored, and empty
        // text counts as a failure.
        ConfigInfoApiManager.getInstance().getHomepageStatusApi().getHomepageStatus(prdId, language,
                (code, content) -> {
                    if (callback == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        callback.onFail("get content fail", "get content fail");
                    } else {
                        callback.onSuccess(content);
                    }
                });
    }

    private static String getStatusBarPath(Context context, String prdId, String language) {
        // Example: for product P1 and language en the path ends in /statusbar/P1/en/, and the
        // directory is created before the path is returned.
        String path = FileUtil.getCachedPath(context, null)
                + "/statusbar/" + prdId + "/" + language + "/";
        FileUtil.createDirectory(path);
        return path;
    }

    private static void resolveInner(String nodeId, HomePageStatusEntity entity, DeviceCallback<String> callback) {
        // A null entity can reach here only through resolveStatusEntity, because resolve already
        // turns a null parse into an empty success.
        if (entity == null) {
            LogUtil.logError(TAG, "resolveInner, HomePageStatusEntity is null.");
            if (callback != null) {
                callback.onFail("HomePageStatusEntity is null", "HomePageStatusEntity is null");
            }
            return;
        }
        HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
        // The profile is fetched once and shared by every condition and attribute read below.
        DeviceProfile profile = homeRepository.getDeviceProfile(nodeId);

        List<HomePageStatusEntity.HomePageStatus> statusList = entity.getHomepageStatus();
        List<String> dispList = new ArrayList<>();
        if (statusList != null) {
            for (HomePageStatusEntity.HomePageStatus statusObj : statusList) {
                String functionIdentification = null;
                String funcProperty = null;
                String compare = null;
                String condition = null;
                String function = statusObj.getFunction();
                // 0 shows the entry without conditions, 1 requires every evaluated condition to
                // hold, and 2 requires at least one to hold.
                int conditionConfigureSwitch = statusObj.getConditionConfigureSwitch();
                LogUtil.logInfo(TAG, "resolveInner, conditionConfigureSwitch:"
                        + conditionConfigureSwitch);
                List<HomePageStatusEntity.HomePageStatus.DisplayCondtion> displayCondList
                        = statusObj.getDisplayCondtion();
                List<Boolean> listBooleanResults = new ArrayList<>();
                if (conditionConfigureSwitch != 0) {
                    // Each condition adds one boolean to listBooleanResults, or nothing when it is
                    // skipped for a missing operator, condition, function id, property id or
                    // value.
                    for (HomePageStatusEntity.HomePageStatus.DisplayCondtion displayCond : displayCondList) {
                        compare = displayCond.getCompare();
                        if (StringUtil.isNullOrEmpty(compare)) {
                            LogUtil.logError(TAG, "resolveInner, compare is null.");
                            continue;
                        }
                        condition = displayCond.getCondition();
                        if (StringUtil.isNullOrEmpty(condition)) {
                            LogUtil.logError(TAG, "resolveInner, condition is null.");
                            continue;
                        }
                        functionIdentification = displayCond.getFunctionIdentification();
                        if (StringUtil.isNullOrEmpty(functionIdentification)) {
                            LogUtil.logError(TAG, "resolveInner, functionIdentification is null");
                            continue;
                        }
                        String funPropertyCNName = displayCond.getFuncProperty();
                        // Example: "Power-onOff" splits into "Power" and "onOff", and "onOff"
                        // becomes the property id; text with no hyphen leaves funcProperty null
                        // and the condition is skipped.
                        String[] strArr = funPropertyCNName.split("-");
                        LogUtil.logInfo(TAG, "resolveInner, funcPropertys:" + Arrays.toString(strArr));
                        if (strArr.length > 1) {
                            funcProperty = strArr[1];
                        } else {
                            LogUtil.logError(TAG, "resolveInner, funcPropertys structure is error! shoud be " +
                                    "CNname-propertyID");
                            funcProperty = null;
                        }
                        if (StringUtil.isNullOrEmpty(funcProperty)) {
                            LogUtil.logError(TAG, "resolveInner, funcProperty is null.");
                            continue;
                        }
                        LogUtil.logInfo(TAG, "resolveInner, funcProperty:" + funcProperty);
                        Object valueObj = getPropertyStatusBar(profile, functionIdentification, funcProperty);
                        if (valueObj == null) {
                            LogUtil.logError(TAG, "resolveInner, properValue in profile is null!, "
                                    + "functionIdentification:" + functionIdentification
                                    + ", funcProperty:" + funcProperty);
                            continue;
                        }
                        // The property value is turned into its string form before comparing.
                        String valueProfile = valueObj.toString();
                        LogUtil.logInfo(TAG, "resolveInner, functionIdentification:" + functionIdentification
                                + ", funcProperty:" + funcProperty + ", value_profile:" + valueProfile);
                        boolean resultAccord = false;
                        // 比较大小
                        switch (compare) {
                            case ">":
                                //大于
                                if (Integer.parseInt(valueProfile) > Integer.parseInt(condition)) {
                                    resultAccord = true;
                                }
                                break;
                            case "<":
                                //小于
                                if (Integer.parseInt(valueProfile) < Integer.parseInt(condition)) {
                                    resultAccord = true;
                                }
                                break;
                            case "=":
                                //等于
                                if (condition.equals(valueProfile)) {
                                    resultAccord = true;
                                }
                                break;
                            case "!=":
                                //不等于
                                if (!condition.equals(valueProfile)) {
                                    resultAccord = true;
                                }
                                break;
                            // An unknown operator still records false, which fails an AND entry
                            // and adds nothing to an ANY entry.
                            default:
                                LogUtil.logInfo(TAG, "resolveInner, compare fail, compare:" + compare);
                                break;
                        }
                        listBooleanResults.add(resultAccord);
                    }
                }
                // 先默认默认条件不成立
                boolean shouldDisplay = false;
                //判断list参数值计算都成立
                if (conditionConfigureSwitch == 0 || (2 == conditionConfigureSwitch
                        && listBooleanResults.contains(true)) || (1 == conditionConfigureSwitch
                        && !listBooleanResults.isEmpty()
                        && !listBooleanResults.contains(false))) {
                    // Example: results [true, false] hide the entry under switch 1 and show it
                    // under switch 2. Under switch 1 an entry with no evaluated conditions stays
                    // hidden, and any switch value other than 0, 1 or 2 hides the entry.
                    shouldDisplay = true;
                }
                LogUtil.logInfo(TAG, "resolveInner shouldDisplay : " + shouldDisplay);
                // Type 1 uses the configured custom text; any other type builds the text from the
                // attribute's current value.
                int statusType = statusObj.getStatusType();
                String displayContent = null;
                if (shouldDisplay) {
                    // type 1:自定义文案 其他：属性特征
                    if (STATUS_TYPE_1_CUS == statusType) {
                        String customText = statusObj.getCustomText();
                        LogUtil.logInfo(TAG, "resolveInner, txtDisp:" + customText);
                        if (StringUtil.isNullOrEmpty(customText)) {
                            // Empty custom text drops the entry entirely.
                            continue;
                        }
                        displayContent = customText;
                    } else {
                        //function对应functionIdentification
                        String attribute = statusObj.getAttribute();
                        // Here the function serves as the service id and the attribute as the
                        // property id for the read.
                        Object propertyValueObj = getPropertyStatusBar(profile, function, attribute);
                        if (propertyValueObj == null) {
                            LogUtil.logError("resolveInner, property value is empty, not show.");
                            continue;
                        }
                        String prefix = statusObj.getDisplayContentPrefix();
                        if (StringUtil.isNullOrEmpty(prefix)) {
                            LogUtil.logError("resolveInner, prefix is empty,not show");
                            continue;
                        }
                        String suffix = statusObj.getDisplayContentSuffix();
                        if (StringUtil.isNullOrEmpty(suffix)) {
                            LogUtil.logError("resolveInner, suffix is empty, not show");
                            continue;
                        }
                        // Both prefix and suffix must be non-empty or the entry is dropped; for
                        // example, prefix "Temp ", value 22 and suffix "°C" give "Temp 22°C".
                        displayContent = prefix + propertyValueObj.toString() + suffix;
                        LogUtil.logInfo(TAG,
                                "resolveInner, attribute value:" + displayContent);
                    }
                }
                // Entries that were not shown leave displayContent null and add nothing.
                if (!StringUtil.isNullOrEmpty(displayContent)) {
                    dispList.add(displayContent);
                }
            }

        }
        LogUtil.logInfo(TAG, "resolveInner, dispList:" + dispList);
        // 拼接字符串
        StringBuffer sb = new StringBuffer();
        // Joins with single spaces and no trailing space, so "Temp 22°C" and "On" become "Temp
        // 22°C On"; no entries give "", which is still passed to onSuccess.
        for (int i = 0; i < dispList.size(); i++) {
            sb.append(dispList.get(i));
            if (i < dispList.size() - 1) {
                sb.append(" ");
            }
        }
        if (callback != null) {
            callback.onSuccess(sb.toString());
        }
        LogUtil.logInfo(TAG, "resolveInner, result:" + sb);
    }

    /**
     * Names the three conditionConfigureSwitch values, which resolveInner checks as plain numbers.
     */
    public static class ConditionConfigureSwitch {
        /**
         * 状态栏条件开关 0:不做条件配置
         */
        public static final int CONDITION_0_NONE = 0;
        /**
         * 状态栏条件开关 1:做条件配置 and
         */
        public static final int CONDITION_1_AND = 1;
        /**
         * 状态栏条件开关 2:做条件配置 any
         */
        public static final int CONDITION_2_ANY = 2;

        /**
         * 构造
         */
        private ConditionConfigureSwitch() {
        }
    }

    /**
     * Names the four operators; resolveInner matches against these literal strings.
     */
    public static class Compare {
        /**
         * 条件：<
         */
        public static final String LESS = "<";
        /**
         * 条件：>
         */
        public static final String GREATER = ">";
        /**
         * 条件：=
         */
        public static final String EQUAL = "=";
        /**
         * 条件：!=
         */
        public static final String NOT_EQUAL = "!=";

        /**
         * 构造
         */
        private Compare() {
        }
    }

    /**
     * 状态栏内容类型0：根据PIDVID获的function 1：自定义文案
     */
    public static final int STATUS_TYPE_0_FUNC = 0;

    /**
     * 状态栏内容类型0：根据PIDVID获的function 1：自定义文案
     */
    public static final int STATUS_TYPE_1_CUS = 1;
}
