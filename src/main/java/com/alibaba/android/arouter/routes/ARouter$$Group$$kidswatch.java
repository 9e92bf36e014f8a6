/*
 * Registers fifty-two Activity routes of the kidswatch group into a map supplied by the caller, so
 * that a path string can be resolved to a destination class and its declared parameters. The
 * single method loadInto makes one put per route, pairing a mixed-case path key with a RouteMeta
 * built by the ARouter library's RouteMeta.build. The class stores nothing itself. All state goes
 * into the atlas map, so the caller owns that map and decides when this group is loaded. Each
 * entry carries either a map from parameter name to an integer type code, or null when no
 * parameters are declared.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorbebex.kidswatch.app.business.album.ui.WatchAlbumChooseSaveWayActivity;
import com.dorbebex.kidswatch.app.business.album.ui.WatchAlbumErrorActivity;
import com.dorbebex.kidswatch.app.business.album.ui.WatchAlbumMainActivity;
import com.dorbebex.kidswatch.app.business.album.ui.WatchAlbumMainActivityV2;
import com.dorbebex.kidswatch.app.business.album.ui.WatchAlbumPermissionSettingActivity;
import com.dorbebex.kidswatch.app.business.album.ui.WatchAlbumStartActivity;
import com.dorbebex.kidswatch.app.business.album.ui.WatchCommonDialogActivity;
import com.dorbebex.kidswatch.app.business.album.ui.WatchWebViewActivity;
import com.dorbebex.kidswatch.app.business.bind.ui.WatchBindCodeActivity;
import com.dorbebex.kidswatch.app.business.contacts.ContactsActivity;
import com.dorbebex.kidswatch.app.business.home.WatchHomeActivity;
import com.dorbebex.kidswatch.app.business.manage.WatchManageActivity;
import com.dorbebex.kidswatch.app.business.manage.alarmclock.AlarmClockActivity;
import com.dorbebex.kidswatch.app.business.manage.alipay.AlipayActivity;
import com.dorbebex.kidswatch.app.business.manage.appmanage.AppManageActivity;
import com.dorbebex.kidswatch.app.business.manage.autoanswer.AutoAnswerCallActivity;
import com.dorbebex.kidswatch.app.business.manage.callrecord.CallRecordActivity;
import com.dorbebex.kidswatch.app.business.manage.classforbid.ClassForbidActivity;
import com.dorbebex.kidswatch.app.business.manage.findwatch.FindWatchActivity;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchAllDayProtectActivity;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchFrequentPlacesActivity;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchHolidayGuardActivity;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchSchoolGuardActivity;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.HelpRcvMsgActivity;
import com.dorbebex.kidswatch.app.business.manage.refusestranger.RefuseStrangersActivity;
import com.dorbebex.kidswatch.app.business.manage.screenctl.ScreenControlActivity;
import com.dorbebex.kidswatch.app.business.manage.trafficmonitor.TrafficMonitorActivity;
import com.dorbebex.kidswatch.app.business.manage.watchcost.WatchCostActivity;
import com.dorbebex.kidswatch.app.business.member.BindMemberActivity;
import com.dorbebex.kidswatch.app.business.member.detail.MemberDetailActivity;
import com.dorbebex.kidswatch.app.business.position.ui.WatchLocationTypeDetailActivity;
import com.dorbebex.kidswatch.app.business.position.ui.WatchPositionCorrectionRecordActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchDeviceCardEditActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchEmergencyContactsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchLegalInfoSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchPowerManagerActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchReservedPowerActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchWatchWlanSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchFirmwareActivity;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchFirmwareAutoUpdateSettingsActivity;
import com.dorbebex.kidswatch.app.business.sports.SportsMainActivity;
import com.dorbebex.kidswatch.app.business.trace.HistoryOpenTraceActivity;
import com.dorbebex.kidswatch.app.business.trace.HistoryTraceOpenMessageActivity;
import com.dorbebex.kidswatch.app.business.trace.HistoryTraceSetMessageActivity;
import com.dorbebex.kidswatch.app.business.video.WatchVideoAnswerActivity;
import com.dorbebex.kidswatch.app.business.video.WatchVideoCallActivity;
import com.dorbebex.kidswatch.app.business.wechat.WeChatFlowActivity;
import com.dorbebex.kidswatch.app.business.wechat.WeChatMainActivity;
import com.dorbebex.kidswatch.app.business.wechat.WeChatMemberActivity;
import com.dorbebex.kidswatch.app.business.wechat.message.HelpCenterActivity;
import com.dorbebex.kidswatch.app.business.wechat.message.MessageCenterActivity;
import com.dorbebex.kidswatch.app.business.wechat.message.RemindMessageAppActivity;

import java.util.Map;

/**
 * Fulfils the IRouteGroup contract through its one method and has no fields, so an instance can be
 * created only to fill a map and then dropped.
 */
public class ARouter$$Group$$kidswatch implements IRouteGroup {
  /**
   * Adds each route with Map.put, so calling this twice on the same map replaces every entry with
   * a freshly built RouteMeta of the same contents instead of adding duplicates. A null atlas
   * throws NullPointerException at the first put, before anything is registered. Every entry uses
   * RouteType.ACTIVITY, group "kidswatch", priority -1 and extra -2147483648. That extra value is
   * Integer.MIN_VALUE, with only bit 31 set (0x80000000). The puts run in alphabetical order of
   * key, but the order has no effect on what a map lookup returns.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the class name's capitals, while the path stored inside RouteMeta is fully
    // lowercased: the key is "/kidswatch/AlarmClockActivity" and the path is
    // "/kidswatch/alarmclockactivity". A String-keyed hash map finds this entry only under the
    // mixed-case spelling. The parameter map uses double-brace initialisation, which creates an
    // anonymous HashMap subclass whose instance initialiser runs the puts. Here it gives productId
    // and deviceId the same type code 8, the two-key set that seven routes in this group declare.
    atlas.put("/kidswatch/AlarmClockActivity", RouteMeta.build(RouteType.ACTIVITY, AlarmClockActivity.class, "/kidswatch/alarmclockactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("deviceId", 8); }}, -1, -2147483648));
    // A null parameter map declares no parameter names or type codes for this destination.
    // Thirty-three of the fifty-two routes here pass null, and the other nineteen pass a map.
    atlas.put("/kidswatch/AlipayActivity", RouteMeta.build(RouteType.ACTIVITY, AlipayActivity.class, "/kidswatch/alipayactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/AppManageActivity", RouteMeta.build(RouteType.ACTIVITY, AppManageActivity.class, "/kidswatch/appmanageactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/AutoAnswerCallActivity", RouteMeta.build(RouteType.ACTIVITY, AutoAnswerCallActivity.class, "/kidswatch/autoanswercallactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/BindMemberActivity", RouteMeta.build(RouteType.ACTIVITY, BindMemberActivity.class, "/kidswatch/bindmemberactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/CallRecordActivity", RouteMeta.build(RouteType.ACTIVITY, CallRecordActivity.class, "/kidswatch/callrecordactivity", "kidswatch", null, -1, -2147483648));
    // Because the anonymous HashMap subclass is created inside an instance method, it holds an
    // implicit reference to the enclosing ARouter$$Group$$kidswatch object. That object stays
    // reachable for as long as this parameter map is kept inside the stored RouteMeta.
    atlas.put("/kidswatch/ClassForbidActivity", RouteMeta.build(RouteType.ACTIVITY, ClassForbidActivity.class, "/kidswatch/classforbidactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/ContactsActivity", RouteMeta.build(RouteType.ACTIVITY, ContactsActivity.class, "/kidswatch/contactsactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/FindWatchActivity", RouteMeta.build(RouteType.ACTIVITY, FindWatchActivity.class, "/kidswatch/findwatchactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("deviceId", 8); }}, -1, -2147483648));
    // This is the first of six routes that share the five-key set productId, paran, proId,
    // deviceId and nodeId, each mapped to code 8. A HashMap places keys by hash, so the order of
    // the puts inside the braces does not change the resulting map.
    atlas.put("/kidswatch/HelpCenterActivity", RouteMeta.build(RouteType.ACTIVITY, HelpCenterActivity.class, "/kidswatch/helpcenteractivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("paran", 8); put("proId", 8); put("deviceId", 8); put("nodeId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/HelpRcvMsgActivity", RouteMeta.build(RouteType.ACTIVITY, HelpRcvMsgActivity.class, "/kidswatch/helprcvmsgactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/HistoryOpenTraceActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryOpenTraceActivity.class, "/kidswatch/historyopentraceactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/HistoryTraceOpenMessageActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryTraceOpenMessageActivity.class, "/kidswatch/historytraceopenmessageactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/HistoryTraceSetMessageActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryTraceSetMessageActivity.class, "/kidswatch/historytracesetmessageactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/MemberDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MemberDetailActivity.class, "/kidswatch/memberdetailactivity", "kidswatch", null, -1, -2147483648));
    // Declares the same five keys and codes as the help-centre route above, but in a separate
    // HashMap instance, so changing one route's map leaves the others untouched.
    atlas.put("/kidswatch/MessageCenterActivity", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/kidswatch/messagecenteractivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("paran", 8); put("proId", 8); put("deviceId", 8); put("nodeId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/RefuseStrangersActivity", RouteMeta.build(RouteType.ACTIVITY, RefuseStrangersActivity.class, "/kidswatch/refusestrangersactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/RemindMessageAppActivity", RouteMeta.build(RouteType.ACTIVITY, RemindMessageAppActivity.class, "/kidswatch/remindmessageappactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("paran", 8); put("proId", 8); put("deviceId", 8); put("nodeId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/ScreenControlActivity", RouteMeta.build(RouteType.ACTIVITY, ScreenControlActivity.class, "/kidswatch/screencontrolactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("deviceId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/SportsMainActivity", RouteMeta.build(RouteType.ACTIVITY, SportsMainActivity.class, "/kidswatch/sportsmainactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/TrafficMonitorActivity", RouteMeta.build(RouteType.ACTIVITY, TrafficMonitorActivity.class, "/kidswatch/trafficmonitoractivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchAlbumChooseSaveWayActivity", RouteMeta.build(RouteType.ACTIVITY, WatchAlbumChooseSaveWayActivity.class, "/kidswatch/watchalbumchoosesavewayactivity", "kidswatch", null, -1, -2147483648));
    // Here the key type is registered with code 3, while the same name under
    // WatchCommonDialogActivity has code 8. Codes are therefore per route, and a shared parameter
    // name does not imply a shared code.
    atlas.put("/kidswatch/WatchAlbumErrorActivity", RouteMeta.build(RouteType.ACTIVITY, WatchAlbumErrorActivity.class, "/kidswatch/watchalbumerroractivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("name", 8); put("cloudAlbumId", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/kidswatch/WatchAlbumMainActivity", RouteMeta.build(RouteType.ACTIVITY, WatchAlbumMainActivity.class, "/kidswatch/watchalbummainactivity", "kidswatch", null, -1, -2147483648));
    // cloudAlbumId has code 8 here and in every other route of this group that declares it: the
    // album error, start and dialog routes, and the web view route.
    atlas.put("/kidswatch/WatchAlbumMainActivityV2", RouteMeta.build(RouteType.ACTIVITY, WatchAlbumMainActivityV2.class, "/kidswatch/watchalbummainactivityv2", "kidswatch", new java.util.HashMap<String, Integer>(){{put("cloud_mobile_id", 8); put("name", 8); put("cloudAlbumId", 8); put("accessToken", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/WatchAlbumPermissionSettingActivity", RouteMeta.build(RouteType.ACTIVITY, WatchAlbumPermissionSettingActivity.class, "/kidswatch/watchalbumpermissionsettingactivity", "kidswatch", null, -1, -2147483648));
    // Declares name and cloudAlbumId, which are two of the three keys of the album error route.
    // That route adds type with code 3, so the two maps differ only by that key.
    atlas.put("/kidswatch/WatchAlbumStartActivity", RouteMeta.build(RouteType.ACTIVITY, WatchAlbumStartActivity.class, "/kidswatch/watchalbumstartactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("name", 8); put("cloudAlbumId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/WatchAllDayProtectActivity", RouteMeta.build(RouteType.ACTIVITY, WatchAllDayProtectActivity.class, "/kidswatch/watchalldayprotectactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchBindCodeActivity", RouteMeta.build(RouteType.ACTIVITY, WatchBindCodeActivity.class, "/kidswatch/watchbindcodeactivity", "kidswatch", null, -1, -2147483648));
    // Three keys, all with code 8. isFromMsg appears in no other route of this group.
    atlas.put("/kidswatch/WatchCommonDialogActivity", RouteMeta.build(RouteType.ACTIVITY, WatchCommonDialogActivity.class, "/kidswatch/watchcommondialogactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("isFromMsg", 8); put("cloudAlbumId", 8); put("type", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/WatchCostActivity", RouteMeta.build(RouteType.ACTIVITY, WatchCostActivity.class, "/kidswatch/watchcostactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchDeviceCardEditActivity", RouteMeta.build(RouteType.ACTIVITY, WatchDeviceCardEditActivity.class, "/kidswatch/watchdevicecardeditactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchEmergencyContactsActivity", RouteMeta.build(RouteType.ACTIVITY, WatchEmergencyContactsActivity.class, "/kidswatch/watchemergencycontactsactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchFirmwareActivity", RouteMeta.build(RouteType.ACTIVITY, WatchFirmwareActivity.class, "/kidswatch/watchfirmwareactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchFirmwareAutoUpdateSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, WatchFirmwareAutoUpdateSettingsActivity.class, "/kidswatch/watchfirmwareautoupdatesettingsactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchFrequentPlacesActivity", RouteMeta.build(RouteType.ACTIVITY, WatchFrequentPlacesActivity.class, "/kidswatch/watchfrequentplacesactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchHolidayGuardActivity", RouteMeta.build(RouteType.ACTIVITY, WatchHolidayGuardActivity.class, "/kidswatch/watchholidayguardactivity", "kidswatch", null, -1, -2147483648));
    // The home route declares no parameters, like most of the guard, settings, firmware and power
    // routes listed after it.
    atlas.put("/kidswatch/WatchHomeActivity", RouteMeta.build(RouteType.ACTIVITY, WatchHomeActivity.class, "/kidswatch/watchhomeactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchLegalInfoSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, WatchLegalInfoSettingsActivity.class, "/kidswatch/watchlegalinfosettingsactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchLocationTypeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, WatchLocationTypeDetailActivity.class, "/kidswatch/watchlocationtypedetailactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchManageActivity", RouteMeta.build(RouteType.ACTIVITY, WatchManageActivity.class, "/kidswatch/watchmanageactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchPositionCorrectionRecordActivity", RouteMeta.build(RouteType.ACTIVITY, WatchPositionCorrectionRecordActivity.class, "/kidswatch/watchpositioncorrectionrecordactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchPowerManagerActivity", RouteMeta.build(RouteType.ACTIVITY, WatchPowerManagerActivity.class, "/kidswatch/watchpowermanageractivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchReservedPowerActivity", RouteMeta.build(RouteType.ACTIVITY, WatchReservedPowerActivity.class, "/kidswatch/watchreservedpoweractivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchSchoolGuardActivity", RouteMeta.build(RouteType.ACTIVITY, WatchSchoolGuardActivity.class, "/kidswatch/watchschoolguardactivity", "kidswatch", null, -1, -2147483648));
    // sendTime is the only key with code 4 in this group, next to four code-8 keys, among them
    // param. param is spelled differently from the paran used in the five-key set.
    atlas.put("/kidswatch/WatchVideoAnswerActivity", RouteMeta.build(RouteType.ACTIVITY, WatchVideoAnswerActivity.class, "/kidswatch/watchvideoansweractivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("param", 8); put("linkUrl", 8); put("deviceId", 8); put("sendTime", 4); }}, -1, -2147483648));
    atlas.put("/kidswatch/WatchVideoCallActivity", RouteMeta.build(RouteType.ACTIVITY, WatchVideoCallActivity.class, "/kidswatch/watchvideocallactivity", "kidswatch", null, -1, -2147483648));
    atlas.put("/kidswatch/WatchWatchWlanSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, WatchWatchWlanSettingsActivity.class, "/kidswatch/watchwatchwlansettingsactivity", "kidswatch", null, -1, -2147483648));
    // webviewTypeAuthorize is the only key registered with code 0, next to four code-8 keys that
    // include url and title.
    atlas.put("/kidswatch/WatchWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WatchWebViewActivity.class, "/kidswatch/watchwebviewactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("cloudAlbumId", 8); put("isShowTitle", 8); put("title", 8); put("url", 8); put("webviewTypeAuthorize", 0); }}, -1, -2147483648));
    atlas.put("/kidswatch/WeChatFlowActivity", RouteMeta.build(RouteType.ACTIVITY, WeChatFlowActivity.class, "/kidswatch/wechatflowactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("paran", 8); put("proId", 8); put("deviceId", 8); put("nodeId", 8); }}, -1, -2147483648));
    atlas.put("/kidswatch/WeChatMainActivity", RouteMeta.build(RouteType.ACTIVITY, WeChatMainActivity.class, "/kidswatch/wechatmainactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("paran", 8); put("proId", 8); put("deviceId", 8); put("nodeId", 8); }}, -1, -2147483648));
    // This is the last of the fifty-two entries and the sixth route with the five-key set. Since
    // put replaces a value stored under an equal key, two lines with the same path string would
    // keep only the later entry. Every key in this method is distinct.
    atlas.put("/kidswatch/WeChatMemberActivity", RouteMeta.build(RouteType.ACTIVITY, WeChatMemberActivity.class, "/kidswatch/wechatmemberactivity", "kidswatch", new java.util.HashMap<String, Integer>(){{put("productId", 8); put("paran", 8); put("proId", 8); put("deviceId", 8); put("nodeId", 8); }}, -1, -2147483648));
  }
}
