/*
 * Hands navigation to a message-center service. Each dispatch method drops a null or empty uri,
 * looks up the service registered under "/service/msg/center" through ServiceImplManager, and asks
 * it to navigate to the uri with the module's context. The class keeps no state besides its string
 * constants. Each constant pairs the "/kidswatch/" prefix with a screen name, and callers can pass
 * it as the uri argument.
 */
package com.dorbebex.kidswatch.app.core.route;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.Map;

public class WatchRouter {
    /**
     * Every path here is "/kidswatch/" plus an Activity name. The values are plain strings that
     * the compiler does not check, so a wrong path only shows up when navigation runs. Go by the
     * string value rather than the constant name, because they differ in places:
     * ROUTE_PATH_ALBUM_COMMON_DIALOG, for example, holds "/kidswatch/WatchCommonDialogActivity".
     */
    public static final String ROUTE_PATH_CALL_RECORD = "/kidswatch/CallRecordActivity";
    public static final String ROUTE_PATH_CLASS_FORBID = "/kidswatch/ClassForbidActivity";
    public static final String ROUTE_PATH_COMMON_WEBVIEW = "/kidswatch/CommonWebViewActivity";
    public static final String ROUTE_PATH_CONTACTS = "/kidswatch/ContactsActivity";
    public static final String ROUTE_PATH_REFUSE_STRANGERS = "/kidswatch/RefuseStrangersActivity";
    public static final String ROUTE_PATH_EMERGENCY_CONTACTS = "/kidswatch/WatchEmergencyContactsActivity";
    public static final String ROUTE_PATH_HELP_CENTER = "/kidswatch/HelpCenterActivity";
    public static final String ROUTE_PATH_MESSAGE_CENTER = "/kidswatch/MessageCenterActivity";
    public static final String ROUTE_PATH_SCREEN_CONTROL = "/kidswatch/ScreenControlActivity";
    public static final String ROUTE_PATH_SPORTS_MAIN = "/kidswatch/SportsMainActivity";
    public static final String ROUTE_PATH_DEVICE_CARD_EDIT = "/kidswatch/WatchDeviceCardEditActivity";
    public static final String ROUTE_PATH_FIRMWARE_AUTO_UPLOAD = "/kidswatch/WatchFirmwareAutoUpdateSettingsActivity";
    public static final String ROUTE_PATH_FREQUENT_PLACES = "/kidswatch/WatchFrequentPlacesActivity";
    public static final String ROUTE_PATH_HOLIDAY_GUARD = "/kidswatch/WatchHolidayGuardActivity";
    public static final String ROUTE_PATH_LEGAL_INFO_SETTINGS = "/kidswatch/WatchLegalInfoSettingsActivity";
    public static final String ROUTE_PATH_SCHOOL_GUARD = "/kidswatch/WatchSchoolGuardActivity";
    public static final String ROUTE_PATH_BIND_MEMBER = "/kidswatch/BindMemberActivity";
    public static final String ROUTE_PATH_MEMBER_DETAIL = "/kidswatch/MemberDetailActivity";
    public static final String ROUTE_PATH_REMIND_MESSAGE_APP = "/kidswatch/RemindMessageAppActivity";
    public static final String ROUTE_PATH_ALIPAY = "/kidswatch/AlipayActivity";
    public static final String ROUTE_PATH_WATCH_COST = "/kidswatch/WatchCostActivity";
    public static final String ROUTE_PATH_WLAN_SETTINGS = "/kidswatch/WatchWatchWlanSettingsActivity";
    public static final String ROUTE_PATH_WATCH_HOME = "/kidswatch/WatchHomeActivity";
    public static final String ROUTE_PATH_WATCH_MANAGER = "/kidswatch/WatchManageActivity";
    public static final String ROUTE_PATH_WATCH_BIND_CODE = "/kidswatch/WatchBindCodeActivity";
    /**
     * The ALBUM_ group covers the photo album screens: save-way choice, dialog, error, main,
     * start, web view and permission settings. ROUTE_PATH_ALBUM_MAIN_V2 below is a separate path
     * ending in V2.
     */
    public static final String ROUTE_PATH_ALBUM_CHOOSE_SAVE_WAY = "/kidswatch/WatchAlbumChooseSaveWayActivity";
    public static final String ROUTE_PATH_ALBUM_COMMON_DIALOG = "/kidswatch/WatchCommonDialogActivity";
    public static final String ROUTE_PATH_ALBUM_ERROR = "/kidswatch/WatchAlbumErrorActivity";
    public static final String ROUTE_PATH_ALBUM_MAIN = "/kidswatch/WatchAlbumMainActivity";
    public static final String ROUTE_PATH_ALBUM_START = "/kidswatch/WatchAlbumStartActivity";
    public static final String ROUTE_PATH_ALBUM_WEBVIEW = "/kidswatch/WatchWebViewActivity";
    public static final String ROUTE_PATH_ALBUM_PERMISSION_SETTING = "/kidswatch/WatchAlbumPermissionSettingActivity";
    public static final String ROUTE_PATH_ALARM_CLOCK = "/kidswatch/AlarmClockActivity";
    public static final String ROUTE_PATH_FIND_WATCH = "/kidswatch/FindWatchActivity";
    public static final String ROUTE_PATH_POWER_MANAGER = "/kidswatch/WatchPowerManagerActivity";
    public static final String ROUTE_PATH_RESERVED_POWER = "/kidswatch/WatchReservedPowerActivity";
    public static final String ROUTE_PATH_WATCH_FIRMWARE = "/kidswatch/WatchFirmwareActivity";
    public static final String ROUTE_PATH_VIDEO_ANSWER = "/kidswatch/WatchVideoAnswerActivity";
    public static final String ROUTE_PATH_VIDEO_CALL = "/kidswatch/WatchVideoCallActivity";
    public static final String ROUTE_PATH_AUTO_ANSWER_CALL = "/kidswatch/AutoAnswerCallActivity";
    public static final String ROUTE_PATH_ALBUM_MAIN_V2 = "/kidswatch/WatchAlbumMainActivityV2";
    public static final String ROUTE_PATH_WECHAT_MEMBER = "/kidswatch/WeChatMemberActivity";
    public static final String ROUTE_PATH_WECHAT_FLOW = "/kidswatch/WeChatFlowActivity";
    public static final String ROUTE_PATH_WECHAT_MAIN = "/kidswatch/WeChatMainActivity";
    public static final String ROUTE_PATH_APP_MANAGER = "/kidswatch/AppManageActivity";
    public static final String ROUTE_PATH_TRAFFIC_MONITOR = "/kidswatch/TrafficMonitorActivity";
    public static final String ROUTE_PATH_HISTORY_TRACE = "/kidswatch/HistoryOpenTraceActivity";
    public static final String ROUTE_PATH_HISTORY_TRACE_SET_MESSAGE = "/kidswatch/HistoryTraceSetMessageActivity";
    public static final String ROUTE_PATH_HISTORY_TRACE_OPEN = "/kidswatch/HistoryTraceOpenMessageActivity";
    public static final String ROUTE_PATH_POSITION_CORRECTION_RECORD = "/kidswatch/WatchPositionCorrectionRecordActivity";
    public static final String ROUTE_PATH_ALL_DAY_PROTECT = "/kidswatch/WatchAllDayProtectActivity";
    public static final String ROUTE_PATH_LOCATION_TYPE_DETAIL = "/kidswatch/WatchLocationTypeDetailActivity";
    public static final String ROUTE_PATH_HELP_RCV_MSG = "/kidswatch/HelpRcvMsgActivity";

    /**
     * TextUtils.isEmpty covers both null and "", so either returns without doing anything. The
     * service is looked up again on every call rather than cached. The module context, not an
     * Activity, is what the service receives.
     */
    public static void dispatch(final String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // This takes the first implementation in the registered set and casts it to
        // IMsgCenterService. If nothing is registered under this key, next() throws
        // NoSuchElementException, so registration must happen before any dispatch call.
        final IMsgCenterService service = (IMsgCenterService) ServiceImplManager.inst().getServices("/service/msg/center").stream().iterator().next();
        service.navigateUri(uri, KidsWatchModule.getContext());
    }

    /**
     * This follows the same steps as dispatch: the empty-uri guard, the first-service lookup under
     * the same key, and navigateUri with the module context.
     */
    public static void dispatchWithParam(final String uri, final Map<String, Object> params) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        final IMsgCenterService service = (IMsgCenterService) ServiceImplManager.inst().getServices("/service/msg/center").stream().iterator().next();
        service.navigateUri(uri, KidsWatchModule.getContext());
    }
}
