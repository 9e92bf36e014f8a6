/*
 * Collects telemetry events for one device-connecting session and sends them through HAOpsUtil,
 * while keeping per-session counters and a persisted "last event" record. Each stage method turns
 * a stage number into an eventDesc/eventTag pair and calls reportStage, which builds a map from
 * the session fields (createReportMap). The map then goes through reportWithDeviceInfo, which may
 * look up remote HA config so handleFailHA can mark the event as a real or fake failure before
 * runAndReportFail sends it. When a fake-fail mark is present, a second end-of-session failure
 * event follows and the session is reset. All of this shares the mutable session fields of the
 * singleton, so initPublicParam (via startSession or restartSession) must run before stage
 * reports, or they are turned into abandon events.
 */
package com.hihonor.magichome.adddevice;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.models.HAConfigInfo;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.CompareUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HACommonPramsManager;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.bean.LastDeviceConnectHABean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceConnectingHAManager {
    /**
     * Extra keys that logReportMap prints only when isTestBuild() is true; in other builds their
     * values are left out of the log line.
     */
    public static final String[] DEBUG_REPORT_KEYS = new String[]{"errMsg", "taskRegId", "taskGeneral", "taskDeviceStateList", "homeID"};
    private static final String TAG = "DeviceConnectingHAManager";
    /**
     * Keys whose values logReportMap writes to the log; any other key in a report map is still
     * sent but not logged.
     */
    public static final String[] REPORT_KEYS = new String[]{"sessionId","devType", "prdId", "scanType", "source", "isMesh", "eventDesc", "eventTag", "type",
            "sub_event", "prdList", "fakeFail", "linkApi", "devMode", "pwdInputMethod","abandonEventDesc","abandonEventTag",
            "pwdSource", "pwdConnectFailCount", "isRememberPwd", "connectStartDate", "frontDesk",
            "connectTime", "isRealFailCode", "isConnectStart", "protocolType", "accessMode",
            "connectTime", "pollingDeviceListTime", "frontToBackgroundInterval","notifySouce","request_type","confirm_phase","confirm_type","click_type"};
    private static final String ADD_START = "add_start";
    private static final String ADD = "add";
    private static final String ADD_SUC = "add_suc";
    private static final String CONNECT_DISCOVERY_START = "connect_discovery_start";
    private static final String CONNECT_DISCOVER = "connect_discover";
    private static final String CONNECT_DISCOVER_SUC = "connect_discover_suc";
    private static final String NFC_QUERY_START = "nfc_query_start";
    private static final String NFC_QUERY = "nfc_query";
    private static final String NFC_QUERY_SUC = "nfc_query_suc";
    private static final String CONFIG_NETWORK_START = "configNetwork_start";
    private static final String CONFIG_NETWORK = "configNetwork";
    private static final String CONFIG_NETWORK_SUC = "configNetwork_suc";
    private static final String CONNECT_START = "connect_start";
    private static final String CONNECT = "connect";
    private static final String CONNECT_SUC = "connect_suc";
    private static final String CHECK_DEVICE_BIND_START = "check_device_bind_start";
    private static final String CHECK_DEVICE_BIND = "check_device_bind";
    private static final String CHECK_DEVICE_BIND_SUC = "check_device_bind_suc";
    private static final String PREVIOUS_RIGHTS_START = "previousRights_start";
    private static final String PREVIOUS_RIGHTS = "previousRights";
    private static final String PREVIOUS_RIGHTS_SUC = "previousRights_suc";
    private static final String PIN_START = "pin_start";
    private static final String PIN = "pin";
    private static final String PIN_SUC = "pin_suc";
    private static final String GET_REG_INFO_START = "getRegInfo_start";
    private static final String GET_REG_INFO = "getRegInfo";
    private static final String GET_REG_INFO_SUC = "getRegInfo_suc";
    private static final String VERIFY_START = "verify_start";
    private static final String VERIFY = "verify";
    private static final String VERIFY_SUC = "verify_suc";
    private static final String REGISTER_START = "register_start";
    private static final String REGISTER = "register";
    private static final String REGISTER_SUC = "register_suc";
    private static final String THIRD_LOGIN_START = "third_login_start";
    private static final String THIRD_LOGIN = "third_login";
    private static final String THIRD_LOGIN_SUC = "third_login_suc";
    private static final String SELECT_FAMILY_START = "selectFamily_start";
    private static final String SELECT_FAMILY = "selectFamily";
    private static final String SELECT_FAMILY_SUC = "selectFamily_suc";
    private static final String BIND_APPLY_START = "bindApply_start";
    private static final String BIND_APPLY = "bindApply";
    private static final String BIND_APPLY_SUC = "bindApply_suc";
    private static final String WAIT_APPLY_START = "waitApply_start";
    private static final String WAIT_APPLY = "waitApply";
    private static final String WAIT_APPLY_SUC = "waitApply_suc";
    private static final String APPLY_RESULT_START = "applyResult_start";
    private static final String APPLY_RESULT_SUC = "applyResult_suc";
    private static final String APPOINT_FAMILY_START = "appointFamily_start";
    private static final String APPOINT_FAMILY = "appointFamily";
    private static final String APPOINT_FAMILY_SUC = "appointFamily_suc";
    private static final String REGISTER_FUSION_DESKTOP_START = "register_fusion_desktop_start";
    private static final String REGISTER_FUSION_DESKTOP = "register_fusion_desktop";
    private static final String REGISTER_FUSION_DESKTOP_SUC = "register_fusion_desktop_suc";
    private static final String NFC_SELECT = "nfc_select";
    private static final String EXIT_APP = "exit_app";
    private static final String WATCH_CLONE_START = "watchClone_start";
    private static final String WATCH_CLONE = "watchClone";
    private static final String WATCH_CLONE_END = "watchClone_end";
    private static final String SUCCESS = "success";
    private static final String START = "start";
    private static final String FAIL = "fail";
    private static final String SCAN_LONG_URL_FAIL = "scan_long_url_fail";
    private static final String REAL_FAIL = "REAL_FAIL";
    private static final String FAKE_FAIL = "FAKE_FAIL";
    private static final String TYPE_CLOUD = "CLOUD";
    private static final String TYPE_ROUTER = "ROUTER";
    private static final String TYPE_CHILD_WATCH = "CHILD_WATCH";
    private static final String TYPE_WIFI = "WiFi";
    private static final String TYPE_BLE = "BLE";
    private static final String TYPE_OTHER = "OTHER";
    private static final String HOME_UNBIND_SHOW = "home_unbind_show";
    /**
     * Minimum gap of 120,000 ms (two minutes) between forced background flushes in
     * flushReportsIfDue.
     */
    private static final long REPORT_INTERVAL = 2 * 60 * 1000;

    /**
     * Session id saved by markLastSession and consumed by checkLastSessionChanged, which sets it
     * back to an empty string after each check.
     */
    public String lastSessionId;
    public String scanType;
    public String devType;
    public String prdId;
    public String sessionId;
    public String source;
    public String isMesh;
    /**
     * Page name captured on the "exit_app" sub-event so a later "enter_app" on a different page
     * can be flagged as a fake failure.
     */
    public String exitPageName = null;
    /**
     * Per-session extra entries merged into every map built by createReportMap, after the fixed
     * session fields, so they can override them. putExtraParam fills it, startSessionReport clears
     * it, and resetSession nulls it.
     */
    public LinkedHashMap<String, String> extraParams;
    /**
     * Epoch-millisecond timestamps set by recordTimestamps from "true" flags in stage params and
     * turned into second-based durations by putDurations; null means the point was not reached
     * yet.
     */
    public Long connectStartTime;
    public Long connectSuccessTime;
    public Long pollingStartTime;
    public Long pollingSuccessTime;
    /**
     * Milliseconds from connect start to the first "exit_app" sub-event; it is set only once per
     * session because reportSubEvent checks for null first.
     */
    public Long frontToBackgroundInterval;
    // 带时机点标签的延迟上报map
    public LinkedHashMap<String, String> pendingHangMap;
    public String devMode;
    public String partnerId;
    public String connectStartDate;
    public String protocolType;
    public String accessMode;
    /**
     * Created lazily on the first confirm-rights start flag and nulled by resetTimestamps.
     */
    public HADuration confirmRightsDuration = null;
    /**
     * Sessions that have sent the start tag; saveLastHA drops later events whose session is not in
     * this list. The list is not cleared by resetSession.
     */
    public List<String> startedSessionIds = new ArrayList<>();
    /**
     * Sessions that already sent a success or failure end event; saveLastHA ignores any further
     * events for them, so late callbacks cannot change the counters.
     */
    public List<String> finishedSessionIds = new ArrayList<>();
    /**
     * Time of the last forced flush; the initial 0 lets the first flushReportsIfDue call go
     * through.
     */
    public long lastReportTime = 0L;
    // 按sessionId记录connectDeviceType
    public HashMap<String, String> deviceTypeBySession = new HashMap<>();

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which the JVM does
     * once and under its class-initialization lock.
     */
    public static final class SingleTonHolder {
        public static final DeviceConnectingHAManager INSTANCE = new DeviceConnectingHAManager();

        public static DeviceConnectingHAManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Shared instance used by all report paths; the session fields below live on it, so concurrent
     * sessions overwrite each other's fields.
     */
    public static DeviceConnectingHAManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Returns an empty map for a null or empty message, so callers can always pass the result on
     * as extra params.
     */
    @NonNull
    public static LinkedHashMap<String, String> buildErrMsgMap(
            @Nullable String errMsg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(errMsg)) {
            map.put("errMsg", errMsg);
        }
        return map;
    }

    /**
     * Takes the connect type of the first address only and falls back to MAGICLINK_COAP when the
     * device has no addresses. A null device gives an empty string.
     */
    public static String getConnectTypeName(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.warn(TAG, "getConnectType, deviceInfo is null");
            return "";
        }
        ConnectType connectType = ConnectType.MAGICLINK_COAP;
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        if (!ArrayUtils.isEmptyCollection(connectAddrs)) {
            connectType = connectAddrs.get(0).getConnectType();
        }
        LogUtil.info(TAG, "getConnectType, connectType:" + connectType);
        return connectType.toString();
    }

    /**
     * Final send step used as the handler by reportStage; it reports immediately without the hang
     * flag, so the map becomes the new pending map.
     */
    public final void reportDirectly(
            LinkedHashMap<String, String> map) {
        reportHAEvent(map, false);
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Reads string flags compared against "true" from a stage's extra params and stamps the
     * current time. Connect start/success and polling success are overwritten on every flagged
     * call, while polling start keeps its first value. For example, two polling-start flags at
     * t=5,000 and t=9,000 leave pollingStartTime at 5,000.
     */
    public final void recordTimestamps(@NonNull LinkedHashMap<String, String> map) {
        if (TextUtils.equals(map.get("isConnectStart"), String.valueOf(true))) {
            connectStartTime = System.currentTimeMillis();
        }
        if (TextUtils.equals(map.get("isConnectSuccess"), String.valueOf(true))) {
            connectSuccessTime = System.currentTimeMillis();
        }
        // The null check keeps the earliest polling start, so polling retries do not shorten the
        // measured polling time.
        if (pollingStartTime == null
                && TextUtils.equals(map.get("isPollingDeviceListStart"),
                String.valueOf(true))) {
            pollingStartTime = System.currentTimeMillis();
        }
        if (TextUtils.equals(map.get("isPollingDeviceListSuccess"),
                String.valueOf(true))) {
            pollingSuccessTime = System.currentTimeMillis();
        }
        // A new confirm-rights start overwrites the start time but keeps any earlier end time, so
        // isValid may fail until a new success flag arrives.
        if (TextUtils.equals(map.get("isConfirmRightsStart"), String.valueOf(true))) {
            if (confirmRightsDuration == null) {
                confirmRightsDuration = new HADuration();
            }
            confirmRightsDuration.setStartTime(System.currentTimeMillis());
        }
        // A success flag without a prior start flag is ignored because there is no duration object
        // to update.
        if (TextUtils.equals(map.get("isConfirmRightsSuccess"), String.valueOf(true))) {
            if (confirmRightsDuration != null) {
                confirmRightsDuration.setEndTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * 持久化上次ha
     *
     * @param map            发送ha map
     * @param isHangReport   是否延迟上报
     */
    public final synchronized void saveLastHA(LinkedHashMap<String, String> map,
                                         boolean isHangReport) {
        LogUtil.infoFormat(TAG, true, "saveLastHA start");
        if (map == null) {
            LogUtil.warn(TAG, "saveLastHA, map is null");
            return;
        }
        // Events without a session id cannot be matched to a start event, so they neither update
        // counters nor get persisted.
        String sessionId = map.get("sessionId");
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // 已经上报过结束ha的会话不再处理
        if (finishedSessionIds.contains(sessionId)) {
            LogUtil.info(TAG, "saveLastHA, invalid connect ha, due to has complete ha");
            return;
        }
        String eventTag = map.get("eventTag");
        if (TextUtils.isEmpty(eventTag)) {
            LogUtil.warn(TAG, "saveLastHA, eventTag is null");
            return;
        }
        // connectStartDate is set by initPublicParam; an event built outside a session lacks it
        // and stops here.
        String connectStartDate = map.get("connectStartDate");
        if (TextUtils.isEmpty(connectStartDate)) {
            LogUtil.warn(TAG, "saveLastHA, connectStartDate is null");
            return;
        }
        String connectDeviceType;
        // The start tag registers the session and picks one device category in priority order.
        // Example: partnerId "p1" with devType "001" yields CLOUD because the partner check comes
        // first; an empty partnerId with devType "001" yields ROUTER.
        if (TextUtils.equals(eventTag, "030000000")) {
            startedSessionIds.add(sessionId);
            HACountManager.getInstance().updateDeviceConnectAbnormalInterruptionData();
            String currentPartnerId = map.get("partnerId");
            String devType = map.get("devType");
            String protocolType = map.get("protocolType");
            // partnerId is read from the map, not from the field, so the value captured when the
            // event was built decides the category.
            if (!TextUtils.isEmpty(currentPartnerId)) {
                connectDeviceType = TYPE_CLOUD;
            } else if (TextUtils.equals(devType, "001")) {
                connectDeviceType = TYPE_ROUTER;
            } else if (TextUtils.equals(devType, "10Q")) {
                connectDeviceType = TYPE_CHILD_WATCH;
            } else if (TextUtils.equals(protocolType, TYPE_WIFI)) {
                connectDeviceType = TYPE_WIFI;
            } else if (TextUtils.equals(protocolType, TYPE_BLE)) {
                connectDeviceType = TYPE_BLE;
            } else {
                connectDeviceType = TYPE_OTHER;
            }
            deviceTypeBySession.put(sessionId, connectDeviceType);
            HACountManager.getInstance().updateHaCount(connectDeviceType, "START");
        } else if (!startedSessionIds.contains(sessionId)) {
            LogUtil.info(TAG, "saveLastHA, invalid connect ha, due to not has start ha");
            return;
        } else if (!deviceTypeBySession.containsKey(sessionId)) {
            LogUtil.info(TAG, "saveLastHA, invalid connect ha, mConnectDeviceTypeMap not contain sessionId");
            return;
        }

        // For the start tag this reads back the value just stored; for other tags it is the
        // category chosen when the session started.
        connectDeviceType = deviceTypeBySession.get(sessionId);
        // Success end event: the session is closed and the persisted last-event record is deleted,
        // so it is no longer treated as an unfinished connection.
        if (TextUtils.equals(eventTag, "030000200")) {
            finishedSessionIds.add(sessionId);
            clearLastHA();
            HACountManager.getInstance().updateHaCount(connectDeviceType, "SUCCESS");
            deviceTypeBySession.remove(sessionId);
        } else if (TextUtils.equals(eventTag, "030000217")) {
            finishedSessionIds.add(sessionId);
            // Only the exact value "0" counts as a real failure; "1", other values, or a missing
            // fakeFail are all counted as FAKE_FAIL.
            String connectResult = TextUtils.equals(map.get("fakeFail"), "0") ? REAL_FAIL : FAKE_FAIL;
            // For a hang report the persisted record is left in place, since reportHangHA already
            // cleared it before re-sending.
            if (!isHangReport) {
                clearLastHA();
            }
            HACountManager.getInstance().updateHaCount(connectDeviceType, connectResult);
            deviceTypeBySession.remove(sessionId);
        } else if (isHangReport) {
            LogUtil.info(TAG, "saveLastHA, isHangReport");
        } else {
            // Every intermediate event of an open session rewrites the record with the same start
            // date and category, refreshing the foreground flag from HACommonPramsManager.
            LastDeviceConnectHABean lastDeviceConnectHABean = new LastDeviceConnectHABean();
            lastDeviceConnectHABean.setStartDate(connectStartDate);
            lastDeviceConnectHABean.setFrontDesk(HACommonPramsManager.isFrontDesk());
            lastDeviceConnectHABean.setDeviceType(connectDeviceType);
            String lastHAStr = GsonUtil.toJson(lastDeviceConnectHABean);
            LogUtil.debugFormat(TAG, true, "saveLastHA lastHAStr is {}", lastHAStr);

            // Stored as JSON under PREF_DEVICE_CONNECT_LAST_HA in the OLD_MMKV_FILE store;
            // clearLastHA removes the same key.
            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                    .putString(PrefType.PREF_DEVICE_CONNECT_LAST_HA.getPrefKey(), lastHAStr);
            LogUtil.infoFormat(TAG, true, "saveLastHA end");
        }
    }

    /**
     * Builds one log line "HALog = k=v,k=v," with a trailing comma, in the map's insertion order.
     * Example: a release build with {sessionId=s1, errMsg=e, from=x} logs "HALog = sessionId=s1,"
     * because errMsg is only a debug key and from is in neither list.
     */
    public void logReportMap(@Nullable LinkedHashMap<String, String> map) {
        if (map == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HALog = ");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (CompareUtil.containsString(key, REPORT_KEYS) || (isTestBuild() && CompareUtil.containsString(key, DEBUG_REPORT_KEYS))) {
                stringBuilder.append(key).append("=").append(entry.getValue()).append(",");
            }
        }
        LogUtil.info(TAG, stringBuilder.toString());
    }

    /**
     * Ignored when no session is active, so stray params cannot leak into the next session; the
     * map is created on first use.
     */
    public void putExtraParam(String key, String value) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (extraParams == null) {
            extraParams = new LinkedHashMap<>();
        }
        extraParams.put(key, value);
    }

    /**
     * Skips empty keys and values, so createReportMap never puts a null or "" session field into
     * the report.
     */
    public final void putIfNotEmpty(
            @NonNull LinkedHashMap<String, String> targetMap, String key,
            String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        targetMap.put(key, value);
    }

    /**
     * Adds durations in whole seconds, truncated by integer division. Example: connectStartTime
     * 10,000 and connectSuccessTime 75,500 give "connectTime"="65". Without a success time the
     * duration runs up to now.
     */
    public final void putDurations(@NonNull LinkedHashMap<String, String> map) {
        if (connectStartTime != null) {
            long end = connectSuccessTime != null ? connectSuccessTime : System.currentTimeMillis();
            long duration = end - connectStartTime;
            map.put("connectTime", String.valueOf(duration / 1000));
        }
        // Polling time is written only when both ends were recorded; a start alone adds nothing.
        if (pollingStartTime != null && pollingSuccessTime != null) {
            long pollingTime = pollingSuccessTime - pollingStartTime;
            map.put("pollingDeviceListTime", String.valueOf(pollingTime / 1000));
        }
        if (frontToBackgroundInterval != null) {
            map.put("frontToBackgroundInterval",
                    String.valueOf(frontToBackgroundInterval / 1000));
        }
        // isValid keeps out confirm-rights times that are missing or have end before start.
        if (confirmRightsDuration != null && confirmRightsDuration.isValid()) {
            map.put("confirmRightsTime", String.valueOf(confirmRightsDuration.getDuration() / 1000));
        }
    }

    /**
     * 无sessionId时上报放弃事件
     *
     * @param eventDesc    eventDesc
     * @param eventTag     eventTag
     * @param subEvent     subEvent
     * @param type         type
     * @param extraParams  extraParams
     */
    public final void reportAbandon(
            @Nullable String eventDesc,
            @Nullable String eventTag, @Nullable String subEvent,
            @Nullable String type,
            @Nullable LinkedHashMap<String, String> extraParams) {
        // Used when no session id exists. The original desc and tag move to abandon keys, and the
        // event goes out under its own fixed tag. It is sent straight to HAOpsUtil, bypassing
        // saveLastHA, the pending hang map and the fail classification.
        LinkedHashMap<String, String> map = createReportMap();
        map.put("abandonEventDesc",eventDesc);
        map.put("abandonEventTag",eventTag);
        map.put("type", type);
        if (!TextUtils.isEmpty(subEvent)) {
            map.put("sub_event", subEvent);
        }
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        // Set after putAll so caller params cannot replace the abandon event's own desc and tag.
        map.put("eventDesc", "device_connect_abandon_ha");
        map.put("eventTag", "030000218");
        logReportMap(map);
        HAOpsUtil.reportEvent("900000287", map);
    }

    /**
     * 添加设备失败上报
     *
     * @param map map
     * @param isHangReport 是否延迟上报
     */
    public final void reportAddDeviceFail(LinkedHashMap<String, String> map, boolean isHangReport) {
        // Without a session id the failure cannot be tied to a started session, so nothing is
        // sent.
        String sessionId = map.get("sessionId");
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.warn(TAG, "reportAddDeviceFailHA, sessionId is null, reportStageHA refuse");
            return;
        }
        // Overwrites whatever stage tag the copied map had, so saveLastHA sees the failure end tag
        // and counts REAL_FAIL or FAKE_FAIL from the fakeFail value in the map.
        map.put("eventTag", "030000217");
        map.put("eventDesc", FAIL);
        reportHAEvent(map, isHangReport);
        // A hang failure belongs to an older session, so the current session fields stay
        // untouched.
        if (!isHangReport) {
            resetSession();
        }
    }

    /**
     * Creates a fresh session id and product params, then sends the start event.
     */
    public void startSession(String devType, String prdId, String scanType, String source, boolean isMesh) {
        startSessionReport(devType, prdId, scanType, source, isMesh, true);
    }

    /**
     * Reuses a known session id: public params are set here, and startSessionReport is told not to
     * initialise them again, so its null arguments are ignored.
     */
    public void restartSession(String devType, String prdId, String scanType, String source, boolean isMesh, String sessionId) {
        initPublicParam(sessionId, devType, prdId, scanType, source, isMesh);
        startSessionReport(null, null, null, null, false, false);
    }

    /**
     * Order matters: the pending event of the previous session is flushed while the old fields are
     * still set, then the new session is set up, its extra params are dropped, and the start tag
     * is sent that saveLastHA needs to accept later events.
     */
    public void startSessionReport(String devType, String prdId, String scanType, String source, boolean isMesh, boolean isInitPublicParam) {
        reportHangHA();
        if (isInitPublicParam) {
            initPublicParam(null, devType, prdId, scanType, source, isMesh);
        }
        if (extraParams != null) {
            extraParams.clear();
        }
        LinkedHashMap<String, String> map = createReportMap();
        map.put("eventTag", "030000000");
        map.put("eventDesc", START);
        map.put("type", "0");
        reportHAEvent(map, false);
    }

    /**
     * Sends the success end event with all recorded durations, then resets the session so later
     * stage calls without a session id become abandon events.
     */
    public void reportSuccess() {
        String sessionId = this.sessionId;
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.warn(TAG, "sessionId is null, reportStageHA refuse");
            return;
        }
        LinkedHashMap<String, String> map = createReportMap();
        putDurations(map);
        map.put("eventTag", "030000200");
        map.put("eventDesc", SUCCESS);
        map.put("type", "0");
        reportHAEvent(map, false);
        resetSession();
    }

    /**
     * Stage 0, 1 and 2 map to start, in-progress and success events; any other stage gives an
     * empty tag, which reportStage rejects (or reports as abandon when no session exists). The
     * same pattern holds for the other report...Stage methods below.
     */
    public void reportAddDeviceStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = ADD_START;
            eventTag = "030000090";
        } else if (stage == 1) {
            eventDesc = ADD;
            eventTag = "030000095";
        } else if (stage == 2) {
            eventDesc = ADD_SUC;
            eventTag = "030000099";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    public void reportCheckDeviceBindStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = CHECK_DEVICE_BIND_START;
            eventTag = "030000180";
        } else if (stage == 1) {
            eventDesc = CHECK_DEVICE_BIND;
            eventTag = "030000185";
        } else if (stage == 2) {
            eventDesc = CHECK_DEVICE_BIND_SUC;
            eventTag = "030000189";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    public void reportConfigNetworkStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = CONFIG_NETWORK_START;
            eventTag = "030000020";
        } else if (stage == 1) {
            eventDesc = CONFIG_NETWORK;
            eventTag = "030000025";
        } else if (stage == 2) {
            eventDesc = CONFIG_NETWORK_SUC;
            eventTag = "030000029";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    public void reportConnectDiscoveryStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = CONNECT_DISCOVERY_START;
            eventTag = "030000160";
        } else if (stage == 1) {
            eventDesc = CONNECT_DISCOVER;
            eventTag = "030000165";
        } else if (stage == 2) {
            eventDesc = CONNECT_DISCOVER_SUC;
            eventTag = "030000169";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    public void reportConnectStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = CONNECT_START;
            eventTag = "030000030";
        } else if (stage == 1) {
            eventDesc = CONNECT;
            eventTag = "030000035";
        } else if (stage == 2) {
            eventDesc = CONNECT_SUC;
            eventTag = "030000039";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Caller params are merged before eventTag and sub_event are set, so those two always come
     * from the arguments.
     */
    public void reportSubEvent(String eventTag, String subEvent, LinkedHashMap<String, String> eventParams) {
        LinkedHashMap<String, String> map = createReportMap();
        if (eventParams != null) {
            map.putAll(eventParams);
        }
        map.put("eventTag", eventTag);
        map.put("sub_event", subEvent);
        if (eventParams != null) {
            // Only the first exit during a connect records the foreground-to-background interval,
            // because of the null check.
            if (TextUtils.equals(subEvent, "exit_app")) {
                exitPageName = eventParams.get("page_name");
                if (connectStartTime != null && frontToBackgroundInterval == null) {
                    frontToBackgroundInterval = System.currentTimeMillis() - connectStartTime;
                }
            } else if (TextUtils.equals(subEvent, "enter_app")) {
                String enterPageName = eventParams.get("page_name");
                if (!TextUtils.isEmpty(exitPageName)
                        && !TextUtils.equals(exitPageName, enterPageName)) {
                    map.put("fakeFail", "1");
                    map.put("errMsg", "enterPageName not equals exitPageName");
                }
            }
        }
        // The handler reports the same map, which reportWithDeviceInfo or handleFailHA may have
        // changed before it runs.
        reportWithDeviceInfo(map, false, () -> reportPageNow(map));
    }

    /**
     * Caller params are merged after "from", so they can replace it.
     */
    public void reportFrom(String from, LinkedHashMap<String, String> eventParams) {
        LinkedHashMap<String, String> map = createReportMap();
        map.put("from", from);
        if (eventParams != null) {
            map.putAll(eventParams);
        }
        reportWithDeviceInfo(map, false, () -> reportFromNow(map));
    }

    /**
     * Built only from public data and the given params, without session fields, and sent through
     * HAUtil.onEvent. It skips saveLastHA and the pending hang map, so it works with no session.
     */
    public void reportGlobalEvent(String eventTag, String eventDesc, LinkedHashMap<String, String> extraParams) {
        LinkedHashMap<String, String> map = HAOpsUtil.getPublicDataMap(HonorApplicationUtil.getContext());

        if (extraParams != null) {
            map.putAll(extraParams);
        }
        map.put("eventTag", eventTag);
        map.put("eventDesc", eventDesc);

        logReportMap(map);
        HAUtil.onEvent(map);
    }

    /**
     * Stage 1 with sub_event "home_privacy_dlg" is the one event reportHangHA re-sends later.
     */
    public void reportDiscoveryStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = "discover_start";
            eventTag = "030000010";
        } else if (stage == 1) {
            eventDesc = "discovery";
            eventTag = "030000015";
        } else if (stage == 2) {
            eventDesc = "discovery_suc";
            eventTag = "030000019";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Replays the last non-hang event once. The field is cleared before any re-send, so a second
     * call does nothing. Only the discovery in-progress event with sub_event "home_privacy_dlg" is
     * re-sent, renamed to "query_license_time_out" and flagged as a hang report. Any other pending
     * event is dropped.
     */
    public final void reportHangHA() {
        if (pendingHangMap == null) {
            return;
        }
        String strLog = "reportHangHA, eventTag is {}, eventDesc is {}, subEvent is {}";
        // A copy is taken because the pending map is the same object that was already sent, and
        // its sub_event is about to change.
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>(pendingHangMap);
        pendingHangMap = null;
        String eventTag = reportMap.get("eventTag");
        String eventDesc = reportMap.get("eventDesc");
        String subEvent = reportMap.get("sub_event");
        LogUtil.infoFormat(TAG, true, strLog, eventTag, eventDesc, subEvent);
        // The persisted record is cleared first; the hang path of saveLastHA neither rewrites it
        // nor clears it again.
        if (TextUtils.equals(eventTag, "030000015")
                && TextUtils.equals(subEvent, "home_privacy_dlg")) {
            clearLastHA();
            reportMap.put("sub_event", "query_license_time_out");
            reportWithDeviceInfo(reportMap, true, () -> reportHangNow(reportMap));
        }
    }

    public void reportPinStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = PIN_START;
            eventTag = "030000040";
        } else if (stage == 1) {
            eventDesc = PIN;
            eventTag = "030000045";
        } else if (stage == 2) {
            eventDesc = PIN_SUC;
            eventTag = "030000049";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    public void reportGetRegInfoStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = GET_REG_INFO_START;
            eventTag = "030000050";
        } else if (stage == 1) {
            eventDesc = GET_REG_INFO;
            eventTag = "030000055";
        } else if (stage == 2) {
            eventDesc = GET_REG_INFO_SUC;
            eventTag = "030000059";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * 上报ha
     *
     * @param map          map 待上报map
     * @param isHangReport 是否延迟上报
     */
    public final void reportHAEvent(LinkedHashMap<String, String> map,
                               boolean isHangReport) {
        // saveLastHA runs before the send so the counters and the persisted record are updated
        // even if the send step throws.
        logReportMap(map);
        saveLastHA(map, isHangReport);
        HAOpsUtil.reportEvent("900000287", map);
        if (isHangReport) {
            return;
        }
        // Keeps a reference to the sent map as the next candidate for reportHangHA; hang reports
        // do not replace it.
        pendingHangMap = map;
    }

    public void reportHomeEvent(String eventTag, String eventDesc, LinkedHashMap<String, String> map) {
        reportGlobalEvent(eventTag, eventDesc, map);
    }

    public void reportNfcQueryStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = NFC_QUERY_START;
            eventTag = "030000430";
        } else if (stage == 1) {
            eventDesc = NFC_QUERY;
            eventTag = "030000435";
        } else if (stage == 2) {
            eventDesc = NFC_QUERY_SUC;
            eventTag = "030000439";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Single-event stage with a fixed tag, so the stage-number mapping does not apply.
     */
    public void reportNfcSelect(String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        reportStage(NFC_SELECT, "030000440", subEvent, type, extraParams);
    }

    /**
     * Synchronized throttle for forcing a background upload. Example: a flush at t, a call at t+90
     * s is skipped, and a call at t+130 s runs. Math.abs also blocks flushes for two minutes after
     * the clock moves back.
     */
    public synchronized void flushReportsIfDue() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastReportTime) < REPORT_INTERVAL) {
            return;
        }
        lastReportTime = now;
        LogUtil.info(TAG, "do report now");
        HAUtil.reportNowInBackground();
    }

    public void reportPreviousRightsStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = PREVIOUS_RIGHTS_START;
            eventTag = "030000150";
        } else if (stage == 1) {
            eventDesc = PREVIOUS_RIGHTS;
            eventTag = "030000155";
        } else if (stage == 2) {
            eventDesc = PREVIOUS_RIGHTS_SUC;
            eventTag = "030000159";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Sends a discovery in-progress event with fakeFail already set, so handleFailHA keeps that
     * value and runAndReportFail also sends the failure end event.
     */
    public void reportScanDiscoverFail(String failMsg, boolean fakeFail) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("qr_scan_discover_fail_msg", failMsg);
        params.put("fakeFail", fakeFail ? "1" : "0");
        DeviceConnectingHAManager.getInstance()
                .reportDiscoveryStage(1, "scan_discover_fail", "0", params);
    }

    /**
     * Register in-progress event with type "1". No fakeFail is preset, so whether it ends the
     * session depends on the remote config match in handleFailHA.
     */
    public void reportRegisterFail(String failMsg) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("errMsg", failMsg);
        DeviceConnectingHAManager.getInstance()
                .reportRegisterStage(1, "register_fail", "1", params);
    }

    /**
     * Deletes the persisted last-event record written by saveLastHA.
     */
    public final void clearLastHA() {
        LogUtil.info(TAG, "clearDeviceConnectLastHA");
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .remove(PrefType.PREF_DEVICE_CONNECT_LAST_HA.getPrefKey());
    }

    /**
     * Both outcomes are sent as a register in-progress event with sub_event "register_fail"; only
     * errMsg differs, e.g. "pull_device_fail, errCode is 7".
     */
    public void reportPullDeviceResult(boolean suc, int errCode) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("errMsg", suc
                ? "pull_device_success" : "pull_device_fail, errCode is " + errCode);
        DeviceConnectingHAManager.getInstance()
                .reportRegisterStage(1, "register_fail", "1", params);
    }

    /**
     * True for test-channel or sandbox builds; controls whether DEBUG_REPORT_KEYS are logged.
     */
    public final boolean isTestBuild() {
        return BuildConfigUtil.getInstance().isTestChannel() || BuildConfigUtil.getInstance().isSandbox();
    }

    public void reportRegisterFusionDesktopStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = REGISTER_FUSION_DESKTOP_START;
            eventTag = "030000170";
        } else if (stage == 1) {
            eventDesc = REGISTER_FUSION_DESKTOP;
            eventTag = "030000175";
        } else if (stage == 2) {
            eventDesc = REGISTER_FUSION_DESKTOP_SUC;
            eventTag = "030000179";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Empty ids are never enabled. Otherwise the result is false when CompareUtil.containsString
     * matches prdId against "082" or "00A".
     */
    public boolean isReportEnabled(String prdId) {
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.infoFormat(TAG, true,"{} is not enableReport", prdId);
            return false;
        }
        boolean enableReport = !CompareUtil.containsString(prdId, "082", "00A");
        LogUtil.infoFormat(TAG, true, "{} is enableReport : {}", prdId, String.valueOf(enableReport));
        return enableReport;
    }

    public void reportRegisterStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = REGISTER_START;
            eventTag = "030000070";
        } else if (stage == 1) {
            eventDesc = REGISTER;
            eventTag = "030000075";
        } else if (stage == 2) {
            eventDesc = REGISTER_SUC;
            eventTag = "030000079";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    public void reportScanLongUrlFail(String failMsg, boolean fakeFail) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("qr_scan_discover_fail_msg", failMsg);
        params.put("fakeFail", fakeFail ? "1" : "0");
        DeviceConnectingHAManager.getInstance()
                .reportDiscoveryStage(1, SCAN_LONG_URL_FAIL, "0", params);
    }

    /**
     * Central stage-report path: it decides the session, builds the map, records timestamps and
     * hands off to reportWithDeviceInfo. The session id may come from extraParams, which lets a
     * caller report for a session after the fields were reset.
     */
    public final void reportStage(String eventDesc, String eventTag, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String sessionId = "";
        if (extraParams != null && extraParams.containsKey("sessionId")) {
            sessionId = extraParams.get("sessionId");
        }
        // Without any session id the event becomes an abandon report and stops. For sub_event
        // "home_unbind_show" it goes on without a session instead, and saveLastHA then ignores it.
        if (TextUtils.isEmpty(this.sessionId) && TextUtils.isEmpty(sessionId)) {
            LogUtil.warn(TAG, "sessionId is null, reportStageHA refuse");
            if (!HOME_UNBIND_SHOW.equals(subEvent)) {
                reportAbandon(eventDesc, eventTag, subEvent, type, extraParams);
                return;
            }
        }
        // This check runs after the abandon check, so an out-of-range stage with no session is
        // still reported as abandon with an empty tag.
        if (TextUtils.isEmpty(eventTag)) {
            LogUtil.warn(TAG, "eventTag is null, reportStageHA refuse");
            return;
        }

        LinkedHashMap<String, String> reportMap = createReportMap();
        reportMap.put("eventDesc", eventDesc);
        reportMap.put("eventTag", eventTag);
        reportMap.put("type", type);
        if (!TextUtils.isEmpty(subEvent)) {
            reportMap.put("sub_event", subEvent);
        }
        // Timestamps are taken from the caller params before merging. putAll comes last, so caller
        // params override session fields, eventDesc, eventTag and type.
        if (extraParams != null) {
            recordTimestamps(extraParams);
            reportMap.putAll(extraParams);
        }
        // The lambda captures reportMap, so any fields added by handleFailHA (linkApi, fakeFail,
        // type) reach the final send.
        reportWithDeviceInfo(reportMap, false,
                () -> reportDirectly(reportMap));
    }

    /**
     * The type is fixed to "0" for every third-login stage.
     */
    public void reportThirdLoginStage(int stage, String subEvent, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = THIRD_LOGIN_START;
            eventTag = "030000080";
        } else if (stage == 1) {
            eventDesc = THIRD_LOGIN;
            eventTag = "030000085";
        } else if (stage == 2) {
            eventDesc = THIRD_LOGIN_SUC;
            eventTag = "030000089";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, "0", extraParams);
    }

    public String getPrdId() {
        return prdId;
    }

    public void reportVerifyStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = VERIFY_START;
            eventTag = "030000060";
        } else if (stage == 1) {
            eventDesc = VERIFY;
            eventTag = "030000065";
        } else if (stage == 2) {
            eventDesc = VERIFY_SUC;
            eventTag = "030000069";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Starts from the public data map and adds the non-empty session fields, then the per-session
     * extra params, which override earlier keys with the same name. Call it after initPublicParam,
     * or the map has no session id.
     */
    @NonNull
    public LinkedHashMap<String, String> createReportMap() {
        LinkedHashMap<String, String> baseMap = HAOpsUtil.getPublicDataMap(HonorApplicationUtil.getContext());
        putIfNotEmpty(baseMap, "sessionId", sessionId);
        putIfNotEmpty(baseMap, "devType", devType);
        putIfNotEmpty(baseMap, "prdId", prdId);
        putIfNotEmpty(baseMap, "scanType", scanType);
        putIfNotEmpty(baseMap, "source", source);
        putIfNotEmpty(baseMap, "isMesh", isMesh);
        putIfNotEmpty(baseMap, "partnerId", partnerId);
        putIfNotEmpty(baseMap, "connectStartDate", connectStartDate);
        putIfNotEmpty(baseMap, "protocolType", protocolType);
        putIfNotEmpty(baseMap, "accessMode", accessMode);
        if (StringUtil.isNotEmpty(devMode)) {
            putIfNotEmpty(baseMap, "devMode", devMode);
        }
        // Empty extra values are skipped by putIfNotEmpty, so an empty extra cannot blank out a
        // session field.
        if (extraParams != null && !extraParams.isEmpty()) {
            extraParams.forEach(
                    (key, value) -> putExtraEntry(baseMap, key, value));
        }
        return baseMap;
    }

    /**
     * Stages 1 and 2 share the same eventDesc and differ only in eventTag.
     */
    public void reportApplyResultStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = APPLY_RESULT_START;
            eventTag = "030000130";
        } else if (stage == 1) {
            eventDesc = APPLY_RESULT_SUC;
            eventTag = "030000135";
        } else if (stage == 2) {
            eventDesc = APPLY_RESULT_SUC;
            eventTag = "030000139";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void reportAppointFamilyStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = APPOINT_FAMILY_START;
            eventTag = "030000140";
        } else if (stage == 1) {
            eventDesc = APPOINT_FAMILY;
            eventTag = "030000145";
        } else if (stage == 2) {
            eventDesc = APPOINT_FAMILY_SUC;
            eventTag = "030000149";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Local date in yyyyMMdd form using the default time zone, e.g. "20240115"-style eight digits;
     * a new formatter per call.
     */
    public final String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(new Date());
    }

    /**
     * The descriptions start empty, so any other stage reaches reportStage with empty strings, as
     * the other stage methods do.
     */
    public void reportBindApplyStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc = "";
        String eventTag = "";
        if (stage == 0) {
            eventDesc = BIND_APPLY_START;
            eventTag = "030000110";
        } else if (stage == 1) {
            eventDesc = BIND_APPLY;
            eventTag = "030000115";
        } else if (stage == 2) {
            eventDesc = BIND_APPLY_SUC;
            eventTag = "030000119";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Events without sub_event, and "exit_app", are sent at once with no config lookup. Other
     * sub-events wait for queryHAConfigInfo to deliver the config to handleFailHA, which
     * classifies the failure and then sends.
     */
    public final void reportWithDeviceInfo(LinkedHashMap<String, String> map,
                                      boolean isHangReport, Runnable reportHandler) {
        String subEvent = map.get("sub_event");
        if (TextUtils.isEmpty(subEvent)) {
            runAndReportFail(map, reportHandler, isHangReport);
            return;
        }
        if (EXIT_APP.equals(subEvent)) {
            runAndReportFail(map, reportHandler, isHangReport);
            return;
        }
        // The report is sent from inside the callback, so it happens only after the proxy delivers
        // a config, which may be null.
        AppProxyUtil.getProxy()
                .queryHAConfigInfo(
                        haconfigInfo -> handleFailHA(map, reportHandler, isHangReport, subEvent,
                                haconfigInfo));
    }

    /**
     * Uses the same tags as reportPreviousRightsStage; only eventDesc differs.
     */
    public void reportWatchCloneStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = WATCH_CLONE_START;
            eventTag = "030000150";
        } else if (stage == 1) {
            eventDesc = WATCH_CLONE;
            eventTag = "030000155";
        } else if (stage == 2) {
            eventDesc = WATCH_CLONE_END;
            eventTag = "030000159";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Sends the event first, then any non-empty fakeFail value ("0" or "1") triggers a failure end
     * event built from a copy of the map. The stage event itself is sent whether or not it counts
     * as a failure.
     */
    public final void runAndReportFail(LinkedHashMap<String, String> map,
                                  Runnable reportHandler, boolean isHangReport) {
        String fakeFail = map.get("fakeFail");
        // The fakeFail value was read before running the handler, so the decision uses the
        // classification made by handleFailHA.
        reportHandler.run();
        if (!TextUtils.isEmpty(fakeFail)) {
            LogUtil.info(TAG, "handleFailHAStep2, reportAddDeviceFailHA");
            LinkedHashMap<String, String> failMap = new LinkedHashMap<>(map);
            // For normal reports the current session fields are merged over the copy. A hang
            // report keeps only what was captured in the pending map, since it describes the
            // previous session.
            if (!isHangReport) {
                failMap.putAll(createReportMap());
            }
            reportAddDeviceFail(failMap, isHangReport);
        }
    }

    public void reportSelectFamilyStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = SELECT_FAMILY_START;
            eventTag = "030000100";
        } else if (stage == 1) {
            eventDesc = SELECT_FAMILY;
            eventTag = "030000105";
        } else if (stage == 2) {
            eventDesc = SELECT_FAMILY_SUC;
            eventTag = "030000109";
        } else {
            eventDesc = "";
            eventTag = "";
        }

        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Sets "linkApi" to start, success or fail when the event's sub_event is in the matching
     * config list. Start takes priority, then success, then fail. No match leaves the key unset.
     */
    public final void applyLinkApiStatus(@NonNull LinkedHashMap<String, String> map, HAConfigInfo.LinkApi linkApi) {
        if (linkApi == null) {
            LogUtil.warn(TAG, "handleLinkApi, linkApi is null");
            return;
        }
        String subEvent = map.get("sub_event");
        List<String> linkApiStart = linkApi.getLinkApiStart();
        if (ListUtil.isNotEmpty(linkApiStart) && linkApiStart.contains(subEvent)) {
            LogUtil.info(TAG, "handleLinkApi, linkApiStart contain");
            map.put("linkApi", START);
            return;
        }
        List<String> linkApiSuccess = linkApi.getLinkApiSuccess();
        if (ListUtil.isNotEmpty(linkApiSuccess) && linkApiSuccess.contains(subEvent)) {
            LogUtil.info(TAG, "handleLinkApi, linkApiSuccess contain");
            map.put("linkApi", SUCCESS);
            return;
        }

        List<String> linkApiFail = linkApi.getLinkApiFail();
        if (ListUtil.isNotEmpty(linkApiFail) && linkApiFail.contains(subEvent)) {
            LogUtil.info(TAG, "handleLinkApi, linkApiFail contain");
            map.put("linkApi", FAIL);
        }
    }

    public void reportWaitApplyStage(int stage, String subEvent, String type, LinkedHashMap<String, String> extraParams) {
        String eventDesc;
        String eventTag;
        if (stage == 0) {
            eventDesc = WAIT_APPLY_START;
            eventTag = "030000120";
        } else if (stage == 1) {
            eventDesc = WAIT_APPLY;
            eventTag = "030000125";
        } else if (stage == 2) {
            eventDesc = WAIT_APPLY_SUC;
            eventTag = "030000129";
        } else {
            eventDesc = "";
            eventTag = "";
        }
        reportStage(eventDesc, eventTag, subEvent, type, extraParams);
    }

    /**
     * Loads protocolType and accessMode from the product profile by prdId; createReportMap reports
     * them and saveLastHA uses protocolType to choose WiFi or BLE.
     */
    public final void initProductParam(String prdId) {
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.warn(TAG, "initProductParam, prdId is null");
            return;
        }
        String[][] paramArr = {
                {"baseInfo", "protocolType"},
                {"baseInfo", "accessMode"},
        };
        LogUtil.info(TAG, "initProductParam start");
        Object[] params = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext())
                .getProductPropertyValues(prdId, paramArr);
        // String.valueOf turns a null entry into the text "null", which is non-empty and is then
        // reported as is.
        this.protocolType = String.valueOf(params[0]);
        this.accessMode = String.valueOf(params[1]);
        LogUtil.info(TAG, "initProductParam end");
    }

    /**
     * Clears all per-session fields and timing so the next stage report without a session id
     * becomes an abandon event. The started, finished and device-type collections and
     * lastSessionId are kept.
     */
    public final void resetSession() {
        sessionId = null;
        devType = null;
        prdId = null;
        scanType = null;
        source = null;
        isMesh = null;
        devMode = null;
        pendingHangMap = null;
        partnerId = null;
        if (extraParams != null) {
            extraParams = null;
        }
        exitPageName = null;
        connectStartDate = null;
        protocolType = null;
        accessMode = null;
        resetTimestamps();
    }

    /**
     * Sets up a session: an empty id is replaced by "<millis>_<4 random chars>", isMesh becomes
     * "1" or "0", and the start date is taken from today. Product params are loaded only when
     * prdId is present, otherwise the previous protocolType and accessMode stay.
     */
    public void initPublicParam(String sessionId, String devType, String prdId,
                                String scanType, String source, boolean isMesh) {
        if (StringUtil.isEmpty(sessionId)) {
            LogUtil.info(TAG, "create new sessionId");
            sessionId = System.currentTimeMillis() + "_" + SecurityUtil.getRandomString(4);
        }
        this.sessionId = sessionId;
        LogUtil.debugFormat(TAG, true, "initPublicParam, sessionId is {}",
                SecurityUtil.anonymize(sessionId));
        this.devType = devType;
        this.prdId = prdId;
        this.scanType = scanType;
        this.source = source;
        this.isMesh = isMesh ? "1" : "0";
        this.connectStartDate = getCurrentDate();
        if (!TextUtils.isEmpty(prdId)) {
            initProductParam(prdId);
        }
    }

    public final void resetTimestamps() {
        connectStartTime = null;
        connectSuccessTime = null;
        pollingStartTime = null;
        pollingSuccessTime = null;
        frontToBackgroundInterval = null;
        confirmRightsDuration = null;
    }

    public final void putExtraEntry(@NonNull LinkedHashMap<String, String> targetMap,
                               String key, String value) {
        putIfNotEmpty(targetMap, key, value);
    }

    /**
     * Returns true when no session was marked or the marked id differs from the current one. The
     * mark is consumed: after markLastSession with "A" and sessionId "A", the first call returns
     * false and the next returns true.
     */
    public boolean checkLastSessionChanged() {
        boolean isChanged = TextUtils.isEmpty(lastSessionId)
                || !TextUtils.equals(lastSessionId, sessionId);
        lastSessionId = "";
        return isChanged;
    }

    /**
     * Classifies the event from the remote config before sending. It checks the isRealFailCode
     * error code first, then the sub_event, each in the order real fail, non-manual interruption,
     * then manual interruption. Every branch ends in runAndReportFail, so the event is sent even
     * when nothing matches.
     */
    public final void handleFailHA(LinkedHashMap<String, String> map,
                              Runnable reportHandler, boolean isHangReport,
                              String subEvent, HAConfigInfo haConfigInfo) {
        if (haConfigInfo == null || haConfigInfo.getDeviceConnecting() == null) {
            LogUtil.info(TAG, "handleFailHA, haConfigInfo or getDeviceConnecting is null");
            runAndReportFail(map, reportHandler, isHangReport);
            return;
        }

        String strLog = "handleFailHA, subEvent is {}";
        LogUtil.infoFormat(TAG, true, strLog, subEvent);
        // linkApi is applied before any early return, so it is set even when fakeFail was already
        // present.
        applyLinkApiStatus(map, haConfigInfo.getDeviceConnecting().getLinkApi());
        String fakeFail = map.get("fakeFail");
        // A fakeFail set by the caller (as in reportScanDiscoverFail or reportSubEvent) takes
        // priority over config matching.
        if (!TextUtils.isEmpty(fakeFail)) {
            LogUtil.info(TAG, "handleFailHA, map contain");
            runAndReportFail(map, reportHandler, isHangReport);
            return;
        }
        String errCode = map.get("isRealFailCode");
        List<String> realFailList = haConfigInfo.getDeviceConnecting().getRealFail();
        HAConfigInfo.FakeFail fakeFailModel = haConfigInfo.getDeviceConnecting().getFakeFail();
        // Example: isRealFailCode "E1" in the realFail list gives fakeFail "0", so the event is
        // sent and then a REAL_FAIL end event follows.
        if (!TextUtils.isEmpty(errCode)) {
            if (ListUtil.isNotEmpty(realFailList) && realFailList.contains(errCode)) {
                LogUtil.info(TAG, "handleFailHA, realFailList contain errCode");
                map.put("fakeFail", "0");
                runAndReportFail(map, reportHandler, isHangReport);
                return;
            }
            // With an error code but no fake-fail section in the config, the event is sent
            // unmarked and the sub_event is not checked.
            if (fakeFailModel == null) {
                LogUtil.info(TAG, "handleFailHA, fakeFail is null");
                runAndReportFail(map, reportHandler, isHangReport);
                return;
            }
            List<String> notUserManualInterruptList =
                    fakeFailModel.getNotUserManualInterrupt();
            // A match marks a fake failure without changing type.
            if (ListUtil.isNotEmpty(notUserManualInterruptList)
                    && notUserManualInterruptList.contains(errCode)) {
                LogUtil.info(TAG, "handleFailHA, notUserManualInterruptList contain errCode");
                map.put("fakeFail", "1");
                runAndReportFail(map, reportHandler, isHangReport);
                return;
            }
            List<String> userManualInterruptList =
                    fakeFailModel.getUserManualInterrupt();
            // A manual interruption also sets type to "2" before sending.
            if (ListUtil.isNotEmpty(userManualInterruptList)
                    && userManualInterruptList.contains(errCode)) {
                LogUtil.info(TAG, "handleFailHA, userManualInterruptList contain errCode");
                map.put("fakeFail", "1");
                map.put("type", "2");
                runAndReportFail(map, reportHandler, isHangReport);
                return;
            }
        }

        // Reached without an error code, or when the code matched no list; the same checks now use
        // sub_event.
        if (ListUtil.isNotEmpty(realFailList) && realFailList.contains(subEvent)) {
            LogUtil.info(TAG, "handleFailHA, realFailList contain");
            map.put("fakeFail", "0");
            runAndReportFail(map, reportHandler, isHangReport);
        } else if (fakeFailModel == null) {
            LogUtil.info(TAG, "handleFailHA, fakeFail is null");
            runAndReportFail(map, reportHandler, isHangReport);
        } else {
            List<String> notUserManualInterruptList =
                    fakeFailModel.getNotUserManualInterrupt();
            if (ListUtil.isNotEmpty(notUserManualInterruptList)
                    && notUserManualInterruptList.contains(subEvent)) {
                LogUtil.info(TAG, "handleFailHA, notUserManualInterruptList contain");
                map.put("fakeFail", "1");
                runAndReportFail(map, reportHandler, isHangReport);
            } else {
                List<String> userManualInterruptList =
                        fakeFailModel.getUserManualInterrupt();
                if (ListUtil.isNotEmpty(userManualInterruptList)
                        && userManualInterruptList.contains(subEvent)) {
                    LogUtil.info(TAG, "handleFailHA, userManualInterruptList contain");
                    map.put("fakeFail", "1");
                    map.put("type", "2");
                    runAndReportFail(map, reportHandler, isHangReport);
                } else {
                    LogUtil.info(TAG, "handleFailHA, all not contain");
                    runAndReportFail(map, reportHandler, isHangReport);
                }
            }
        }
    }

    /**
     * Product params are loaded only when no prdId was set before, using the new prdId; the field
     * is overwritten afterwards either way.
     */
    public void updateDeviceParams(String devType, String prdId, String scanType) {
        this.devType = devType;
        if (TextUtils.isEmpty(this.prdId)) {
            initProductParam(prdId);
        }
        this.prdId = prdId;
        this.scanType = scanType;
    }

    public final void reportPageNow(LinkedHashMap<String, String> map) {
        reportHAEvent(map, false);
    }

    public void setDevMode(String devMode) {
        this.devMode = devMode;
    }

    public final void reportFromNow(LinkedHashMap<String, String> map) {
        reportHAEvent(map, false);
    }

    public void markLastSession() {
        this.lastSessionId = this.sessionId;
    }

    /**
     * Sends with the hang flag, so saveLastHA skips persisting and the map does not become the
     * pending map again.
     */
    public final void reportHangNow(LinkedHashMap<String, String> subEventMap) {
        reportHAEvent(subEventMap, true);
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    // 统计时间
    public static class HADuration {
        /**
         * Epoch milliseconds set by recordTimestamps; 0 means not set, which isValid rejects.
         */
        public long startTime;
        public long endTime;

        // 获取统计时间
        public long getDuration() {
            return endTime - startTime;
        }

        /**
         * Valid only when both times are set and end is after start. Example: start 2,000 and end
         * 1,500 give -500 and so are invalid.
         */
        public boolean isValid() {
            return startTime > 0 && endTime > 0 && getDuration() > 0;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
