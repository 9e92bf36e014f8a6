/*
 * Stores the on/off state of nineteen WeChat and QQ content-control switches in shared
 * preferences. Each value is scoped to the user id and IM id that AccountLoginClient has cached at
 * the time of the call. buildContentControlInfo reads all switches into one ContentControlInfo,
 * and applyContentControlInfo writes them back from one, so the two form a round trip through the
 * same keys. Each getter falls back to false when nothing is stored. Switch changes can also be
 * reported as analytics events through ReporterUtils, carrying a switch type and state.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.datastructure.ContentControlInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import java.util.LinkedHashMap;

/** 社交软件功能开关数据操作 */
public class SocialAppSwitchHelper {
    /**
     * Each key below is a preference name; renaming one orphans the values already stored under
     * the old name, which then read as false.
     */
    private static final String WECHAT_PURE_MODEL_SWITCH = "wechat_pure_model_switch";
    private static final String WECHAT_CUSTOM_FEATURES_SWITCH = "wechat_custom_features_switch";
    private static final String WECHAT_APPLET_SWITCH = "wechat_applet_switch";
    private static final String WECHAT_WEBPAGE_JUMP_SWITCH = "wechat_webpage_jump_switch";
    private static final String WECHAT_DISCOVERY_PAGE_SWITCH = "wechat_discovery_page_switch";
    private static final String WECHAT_SEARCH_SWITCH = "wechat_search_switch";
    private static final String WECHAT_CORPORATE_CULTURE_SWITCH = "wechat_corporate_culture_switch";
    private static final String WECHAT_VIDEO_ID_SWITCH = "wechat_video_id_switch";
    private static final String WECHAT_BROAD_CAST_SWITCH = "wechat_broad_cast_switch";
    private static final String WECHAT_FRIEND_CIRCLE_SWITCH = "wechat_friend_circle_switch";
    private static final String WECHAT_SERVICE_SWITCH = "wechat_service_switch";
    /**
     * The QQ keys follow the same scheme as the WeChat ones and share the same per-account scope.
     */
    private static final String QQ_PURE_MODEL_SWITCH = "qq_pure_model_switch";
    private static final String QQ_CUSTOM_FEATURES_SWITCH = "qq_custom_features_switch";
    private static final String QQ_APPLET_SWITCH = "qq_applet_switch";
    private static final String QQ_WEBPAGE_JUMP_SWITCH = "qq_webpage_jump_switch";
    private static final String QQ_SMALL_WORLDS_SWITCH = "qq_small_worlds_switch";
    private static final String QQ_SPACE_SWITCH = "qq_space_switch";
    private static final String QQ_BROAD_CAST_SWITCH = "qq_broad_cast_switch";
    private static final String QQ_TRENDS_SWITCH = "qq_trends_switch";

    private SocialAppSwitchHelper() {}

    /** 获取单例类 */
    public static SocialAppSwitchHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Both id readers query AccountLoginClient anew each time, so one get or set reads the ids
     * twice and uses whatever account is cached then.
     */
    private String getCacheImId2() {
        return AccountLoginClient.getInstance().getCacheImId();
    }

    private String getCacheUserId2() {
        return AccountLoginClient.getInstance().getCacheUserId();
    }

    /**
     * 构建内容管控数据类
     *
     * @return 返回内容管控数据类
     */
    public ContentControlInfo buildContentControlInfo() {
        // A new object is filled on each call from stored values; a switch that was never set
        // comes back false.
        ContentControlInfo contentControlInfo = new ContentControlInfo();
        contentControlInfo.setWechatPureModeSwitchStatus(getWechatPureModelSwitch());
        contentControlInfo.setWechatCustomFeaturesSwitchStatus(getWechatCustomFeaturesSwitch());
        contentControlInfo.setWechatAppletSwitchStatus(getWechatAppletSwitch());
        contentControlInfo.setWechatWebPageJumpSwitchStatus(getWechatWebpageJumpSwitch());
        contentControlInfo.setWechatDiscoveryPageSwitchStatus(getWechatDiscoveryPageSwitch());
        contentControlInfo.setWechatSearchSwitchStatus(getWechatSearchSwitch());
        contentControlInfo.setWechatCorporateCultureSwitchStatus(getWechatCorporateCultureSwitch());
        contentControlInfo.setWechatVideoIdSwitchStatus(getWechatVideoIdSwitch());
        // The getter spells BroadCast while the field spells Broadcast; both names refer to the
        // same switch.
        contentControlInfo.setWechatBroadcastSwitchStatus(getWechatBroadCastSwitch());
        contentControlInfo.setWechatFriendCircleSwitchStatus(getWechatFriendCircleSwitch());
        contentControlInfo.setWechatServiceSwitchStatus(getWechatServiceSwitch());

        // The QQ block mirrors WeChat but lacks the discovery, search, corporate culture, video
        // id, friend circle and service switches; instead it has small worlds, space and trends.
        contentControlInfo.setQqPureModeSwitchStatus(getQqPureModelSwitch());
        contentControlInfo.setQqCustomFeaturesSwitchStatus(getQqCustomFeaturesSwitch());
        contentControlInfo.setQqAppletSwitchStatus(getQqAppletSwitch());
        contentControlInfo.setQqWebPageJumpSwitchStatus(getQqWebpageJumpSwitch());
        // getQqSmallWorldsSwitch feeds the SmallWorld field; the plural and singular names refer
        // to one switch.
        contentControlInfo.setQqSmallWorldSwitchStatus(getQqSmallWorldsSwitch());
        contentControlInfo.setQqSpaceSwitchStatus(getQqSpaceSwitch());
        contentControlInfo.setQqBroadCastSwitchStatus(getQqBroadCastSwitch());
        contentControlInfo.setQqTrendsSwitchStatus(getQqTrendsSwitch());
        return contentControlInfo;
    }

    /**
     * 应用内容管控数据
     *
     * @param contentControl 内容管控数据
     */
    public void applyContentControlInfo(ContentControlInfo contentControl) {
        // 微信
        setWechatPureModelSwitch(contentControl.isWechatPureModeSwitchStatus());
        // Every switch in the object is written, including false ones, so applying replaces all
        // nineteen stored values rather than merging with them.
        setWechatCustomFeaturesSwitch(contentControl.isWechatCustomFeaturesSwitchStatus());
        setWechatAppletSwitch(contentControl.isWechatAppletSwitchStatus());
        setWechatWebpageJumpSwitch(contentControl.isWechatWebPageJumpSwitchStatus());
        setWechatDiscoveryPageSwitch(contentControl.isWechatDiscoveryPageSwitchStatus());
        setWechatSearchSwitch(contentControl.isWechatSearchSwitchStatus());
        setWechatCorporateCultureSwitch(contentControl.isWechatCorporateCultureSwitchStatus());
        setWechatVideoIdSwitch(contentControl.isWechatVideoIdSwitchStatus());
        setWechatBroadCastSwitch(contentControl.isWechatBroadcastSwitchStatus());
        setWechatFriendCircleSwitch(contentControl.isWechatFriendCircleSwitchStatus());
        setWechatServiceSwitch(contentControl.isWechatServiceSwitchStatus());

        // QQ
        setQqPureModelSwitch(contentControl.isQqPureModeSwitchStatus());
        // Each QQ value is stored under the QQ key of the same name, for the account cached at the
        // moment of that call.
        setQqCustomFeaturesSwitch(contentControl.isQqCustomFeaturesSwitchStatus());
        setQqAppletSwitch(contentControl.isQqAppletSwitchStatus());
        setQqWebpageJumpSwitch(contentControl.isQqWebPageJumpSwitchStatus());
        setQqSmallWorldsSwitch(contentControl.isQqSmallWorldSwitchStatus());
        setQqSpaceSwitch(contentControl.isQqSpaceSwitchStatus());
        setQqBroadCastSwitch(contentControl.isQqBroadCastSwitchStatus());
        setQqTrendsSwitch(contentControl.isQqTrendsSwitchStatus());
    }

    /**
     * Appends the switch type and state as strings after whatever entries ReporterUtils.newParams
     * starts with; the LinkedHashMap keeps that insertion order. E.g. switchType 3 with isChecked
     * true adds "switch"="3" and "isChecked"="true".
     */
    private LinkedHashMap<String, String> buildBigDataParams(int switchType, boolean isChecked) {
        LinkedHashMap<String, String> hashMap = ReporterUtils.newParams();
        hashMap.put("switch", String.valueOf(switchType));
        hashMap.put("isChecked", String.valueOf(isChecked));
        return hashMap;
    }

    /**
     * 上报开关操作事件
     *
     * @param isChecked 开关状态
     * @param switchType 开关类型
     */
    public void reportSwitchEvent(@NonNull Boolean isChecked, int switchType) {
        // Uses a fixed default event id; callers that need another event call
        // reportSwitchEventWithId directly.
        reportSwitchEventWithId(
                isChecked, switchType, 800001371);
    }

    /**
     * 携带上报id上报开关操作事件
     *
     * @param isChecked 开关状态
     * @param switchType 开关类型
     * @param eventId 上报事件id
     */
    public void reportSwitchEventWithId(@NonNull Boolean isChecked, int switchType, int eventId) {
        // isChecked is unboxed when passed to buildBigDataParams, which is why it must not be
        // null; parameters are built fresh for each report.
        ReporterUtils.reportCodeWithParams(
                AppContextHolder.getContext(), eventId, buildBigDataParams(switchType, isChecked));
    }

    /**
     * 单例持有类
     */
    public static class InstanceHolder {
        /**
         * Created once when the holder class is first loaded; every getInstance call returns it.
         */
        private static SocialAppSwitchHelper instance = new SocialAppSwitchHelper();

        /**
         * 获取单例实例
         *
         * @return 实例
         */
        public static SocialAppSwitchHelper getInstance() {
            return instance;
        }
    }

    /** 设置微信视频ID的开关 */
    public void setWechatVideoIdSwitch(boolean open) {
        // Writes under WECHAT_VIDEO_ID_SWITCH for the cached user and IM id pair; another account
        // keeps its own value.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_VIDEO_ID_SWITCH,
                open);
    }

    /** 获取微信视频ID的开关 */
    public boolean getWechatVideoIdSwitch() {
        // Returns false when no value is stored for this account, which buildContentControlInfo
        // passes on as off.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_VIDEO_ID_SWITCH,
                false);
    }

    /** 设置微信纯净模式开关 */
    public void setWechatPureModelSwitch(boolean open) {
        // Stored per account, so changing the cached account changes which value this setter and
        // the matching getter see.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_PURE_MODEL_SWITCH,
                open);
    }

    /** 获取微信纯净模式开关 */
    public boolean getWechatPureModelSwitch() {
        // Read into the pure-mode status of ContentControlInfo; defaults to false for an account
        // with no stored value.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_PURE_MODEL_SWITCH,
                false);
    }

    /** 设置微信自定义功能开关 */
    public void setWechatCustomFeaturesSwitch(boolean open) {
        // The value lands under WECHAT_CUSTOM_FEATURES_SWITCH and is what the custom-features
        // status reads back.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_CUSTOM_FEATURES_SWITCH,
                open);
    }

    /** 获取微信自定义功能开关 */
    public boolean getWechatCustomFeaturesSwitch() {
        // A missing value reads as false, so an account that never saved this switch reports
        // custom features as off.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_CUSTOM_FEATURES_SWITCH,
                false);
    }

    /** 设置微信小程序开关 */
    public void setWechatAppletSwitch(boolean open) {
        // Stores the applet state for the currently cached account only.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_APPLET_SWITCH,
                open);
    }

    /** 获取微信小程序开关 */
    public boolean getWechatAppletSwitch() {
        // Feeds the WeChat applet status in buildContentControlInfo; false if never stored.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_APPLET_SWITCH,
                false);
    }

    /** 设置微信网页跳转开关 */
    public void setWechatWebpageJumpSwitch(boolean open) {
        // Keyed by WECHAT_WEBPAGE_JUMP_SWITCH; applyContentControlInfo sets it from the web page
        // jump status.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_WEBPAGE_JUMP_SWITCH,
                open);
    }

    /** 获取微信网页跳转开关 */
    public boolean getWechatWebpageJumpSwitch() {
        // Returns the stored web page jump state, or false when the cached account has none.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_WEBPAGE_JUMP_SWITCH,
                false);
    }

    /** 设置微信发现页开关 */
    public void setWechatDiscoveryPageSwitch(boolean open) {
        // Writes the discovery page state; no other switch is touched.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_DISCOVERY_PAGE_SWITCH,
                open);
    }

    /** 获取微信发现页开关 */
    public boolean getWechatDiscoveryPageSwitch() {
        // Read for the discovery page status; defaults to false.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_DISCOVERY_PAGE_SWITCH,
                false);
    }

    /** 设置微信搜索开关 */
    public void setWechatSearchSwitch(boolean open) {
        // Persists the search switch under WECHAT_SEARCH_SWITCH for the cached account.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_SEARCH_SWITCH,
                open);
    }

    /** 获取微信搜索开关 */
    public boolean getWechatSearchSwitch() {
        // false is the fallback, as in the other getters, so an unset search switch counts as off.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_SEARCH_SWITCH,
                false);
    }

    /** 设置微信企业文化开关 */
    public void setWechatCorporateCultureSwitch(boolean open) {
        // Stores the corporate culture state; applyContentControlInfo calls it with the matching
        // ContentControlInfo value.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_CORPORATE_CULTURE_SWITCH,
                open);
    }

    /** 获取微信企业文化开关 */
    public boolean getWechatCorporateCultureSwitch() {
        // Returns the corporate culture state for the cached account, or false if absent.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_CORPORATE_CULTURE_SWITCH,
                false);
    }

    /**
     * Read under WECHAT_BROAD_CAST_SWITCH and passed to the Broadcast status field; false when
     * unset.
     */
    public boolean getWechatBroadCastSwitch() {
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_BROAD_CAST_SWITCH,
                false);
    }

    /**
     * Takes status instead of open but stores the value the same way, under the broadcast key for
     * the cached account.
     */
    public void setWechatBroadCastSwitch(boolean status) {
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_BROAD_CAST_SWITCH,
                status);
    }

    /**
     * Friend circle state for the cached account; an unset value reads as false.
     */
    public boolean getWechatFriendCircleSwitch() {
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_FRIEND_CIRCLE_SWITCH,
                false);
    }

    /**
     * Written by applyContentControlInfo from the friend circle status; the key is
     * WECHAT_FRIEND_CIRCLE_SWITCH.
     */
    public void setWechatFriendCircleSwitch(boolean status) {
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_FRIEND_CIRCLE_SWITCH,
                status);
    }

    /**
     * The last WeChat switch that buildContentControlInfo reads; false when no value is stored.
     */
    public boolean getWechatServiceSwitch() {
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_SERVICE_SWITCH,
                false);
    }

    /**
     * Calls the store unconditionally, with no comparison against the current value, as every
     * setter here does.
     */
    public void setWechatServiceSwitch(boolean status) {
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                WECHAT_SERVICE_SWITCH,
                status);
    }

    /** 设置QQ纯净模式开关 */
    public void setQqPureModelSwitch(boolean open) {
        // The first QQ switch that applyContentControlInfo writes; keyed by QQ_PURE_MODEL_SWITCH.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_PURE_MODEL_SWITCH,
                open);
    }

    /** 获取QQ纯净模式开关 */
    public boolean getQqPureModelSwitch() {
        // QQ pure mode reads false until a value is stored for the cached account.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_PURE_MODEL_SWITCH,
                false);
    }

    /** 设置QQ自定义功能开关 */
    public void setQqCustomFeaturesSwitch(boolean open) {
        // Stored separately from the WeChat custom features switch, under its own QQ key.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_CUSTOM_FEATURES_SWITCH,
                open);
    }

    /** 获取QQ自定义功能开关 */
    public boolean getQqCustomFeaturesSwitch() {
        // Returns the QQ custom features state, defaulting to false.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_CUSTOM_FEATURES_SWITCH,
                false);
    }

    /** 设置QQ小程序开关 */
    public void setQqAppletSwitch(boolean open) {
        // Saves the QQ applet state; the WeChat applet value is unaffected.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_APPLET_SWITCH,
                open);
    }

    /** 获取QQ小程序开关 */
    public boolean getQqAppletSwitch() {
        // Same lookup as the other getters, written on one line; false when unset.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(), getCacheUserId2(), getCacheImId2(), QQ_APPLET_SWITCH, false);
    }

    /** 设置QQ网页跳转开关 */
    public void setQqWebpageJumpSwitch(boolean open) {
        // Keyed by QQ_WEBPAGE_JUMP_SWITCH for the cached user and IM id.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_WEBPAGE_JUMP_SWITCH,
                open);
    }

    /** 获取QQ网页跳转开关 */
    public boolean getQqWebpageJumpSwitch() {
        // Feeds the QQ web page jump status; false when nothing is stored.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_WEBPAGE_JUMP_SWITCH,
                false);
    }

    /** 设置QQ小世界开关 */
    public void setQqSmallWorldsSwitch(boolean open) {
        // Stores the small worlds state, which ContentControlInfo holds as its SmallWorld status.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_SMALL_WORLDS_SWITCH,
                open);
    }

    /** 获取QQ小世界开关 */
    public boolean getQqSmallWorldsSwitch() {
        // Returns the small worlds state for the cached account, or false if absent.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_SMALL_WORLDS_SWITCH,
                false);
    }

    /** 设置QQ空间开关 */
    public void setQqSpaceSwitch(boolean open) {
        // Saves the QQ space state under QQ_SPACE_SWITCH.
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(), getCacheUserId2(), getCacheImId2(), QQ_SPACE_SWITCH, open);
    }

    /** 获取QQ空间开关 */
    public boolean getQqSpaceSwitch() {
        // QQ space reads false for an account that never saved it.
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(), getCacheUserId2(), getCacheImId2(), QQ_SPACE_SWITCH, false);
    }

    /**
     * Read under QQ_BROAD_CAST_SWITCH into the QQ broadcast status; false when unset.
     */
    public boolean getQqBroadCastSwitch() {
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_BROAD_CAST_SWITCH,
                false);
    }

    /**
     * Written from the QQ broadcast status by applyContentControlInfo, for the cached account.
     */
    public void setQqBroadCastSwitch(boolean status) {
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(),
                getCacheUserId2(),
                getCacheImId2(),
                QQ_BROAD_CAST_SWITCH,
                status);
    }

    /**
     * The last switch that buildContentControlInfo reads; false when no trends value is stored.
     */
    public boolean getQqTrendsSwitch() {
        return SharedPreferencesUtils.getBooleanValueByUserId(
                AppContextHolder.getContext(), getCacheUserId2(), getCacheImId2(), QQ_TRENDS_SWITCH, false);
    }

    /**
     * The last switch that applyContentControlInfo writes, so a full apply finishes with the
     * trends key.
     */
    public void setQqTrendsSwitch(boolean status) {
        SharedPreferencesUtils.setBooleanValueByUserId(
                AppContextHolder.getContext(), getCacheUserId2(), getCacheImId2(), QQ_TRENDS_SWITCH, status);
    }
}
