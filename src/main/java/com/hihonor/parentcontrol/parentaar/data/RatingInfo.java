/*
 * Maps one row of the rating_info table. Each of its 25 fields carries a @DbColumn naming its
 * column; most names are camelCase, and some have a devOptPtt_ prefix. String fields hold ratings,
 * support ratings, switch states, ids and a version as text. Int fields hold codes whose meanings
 * are given only in the field notes. Each field has both a getter and a setter, none of which
 * checks or converts values. Unset strings read null and unset ints read 0.
 */
package com.hihonor.parentcontrol.parentaar.data;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;

/**
 * 设备评级信息表
 */
@TableName(value = "rating_info")
public class RatingInfo {
    /**
     * 最近一次绑定设备上报的honorId
     */
    @DbColumn(value = "bindUserId")
    private String bindUserId;
    /**
     * 应用商店评级
     */
    @DbColumn(value = "marketRating")
    private String marketRating;
    /**
     * 应用商店支持评级
     */
    @DbColumn(value = "marketSupportRating")
    private String marketSupportRating;
    /**
     * 视频评级
     */
    @DbColumn(value = "videoRating")
    private String videoRating;
    /**
     * 视频支持评级
     */
    @DbColumn(value = "videoSupportRating")
    private String videoSupportRating;
    /**
     * 阅读评级
     */
    @DbColumn(value = "readerRating")
    private String readerRating;
    /**
     * 阅读支持评级
     */
    @DbColumn(value = "readerSupportRating")
    private String readerSupportRating;
    /**
     * 音乐评级
     */
    @DbColumn(value = "musicRating")
    private String musicRating;
    /**
     * 支持音乐评级
     */
    @DbColumn(value = "musicSupportRating")
    private String musicSupportRating;
    /**
     * 浏览器支持能力
     */
    @DbColumn(value = "browserSupportRating")
    private String browserSupportRating;

    /**
     * 是否支持在视频中开启荣耀视频游览
     */
    @DbColumn(value = "supportHnVideo")
    private String supportHnVideo;

    /**
     * 视频开关
     */
    @DbColumn(value = "videoSwitchStatus")
    private String videoSwitchStatus;

    /**
     * webView开关
     */
    @DbColumn(value = "webViewSwitchStatus")
    private String webViewSwitchStatus;

    /**
     * 设备妙世号
     */
    @DbColumn(value = "imId")
    private String imId;

    /**
     * 应用与内容配网
     */
    @DbColumn(value = "appContentRelationStatus")
    private String appContentRelationStatus;

    /**
     * 设备迷你窗开关状态
     */
    @DbColumn(value = "devOptPtt_Multi_Window")
    private int devOptPttMultiWindow;

    /**
     * 设备智能限制状态
     */
    @DbColumn(value = "devOptPtt_intelligent_restrict")
    private int devOptPttIntelligentRestrict;

    /**
     * 设备wifi热点状态
     */
    @DbColumn(value = "devOptPtt_wifi_ap")
    private int devOptPttWifiAp;

    /**
     * 设备当前时能状态【1-开启，0-不开启】
     */
    @DbColumn(value = "devOptPtt_pwd")
    private int devOptPttPwd;

    /**
     * 是否设置荣耀密码【1-设置，0-未设置】
     */
    @DbColumn(value = "isHasPwd")
    private int isHasPwd;

    /**
     * 是否已经授予prepare权限 1: 取消授权  2:授权，其他：异常报错
     */
    @DbColumn(value = "isMdmActive")
    private int isMdmActive;

    /**
     * 智慧学习pass包版本号
     */
    @DbColumn(value = "version")
    private String version;

    /**
     * 跟随pass升级的方式，默认不升级 1- 可以执行升级，其他版本不升级
     */
    @DbColumn(value = "updateVersion")
    private int updateVersion;

    /**
     * 卸载app开关
     * 0(false): 不允许卸载；1(true): 允许卸载。
     */
    @DbColumn(value = "devOptPtt_uninstall_app")
    private int devOptPttUninstallApp;

    /**
     * Returns the stored text as given, or null if it was never set.
     */
    public String getAppContentRelationStatus() {
        return appContentRelationStatus;
    }

    /**
     * installRating is declared among the accessors rather than with the other fields, but it is
     * still mapped to the installRating column.
     */
    public String getInstallRating() {
        return installRating;
    }

    public String getBindUserId() {
        return bindUserId;
    }

    public String getBrowserSupportRating() {
        return browserSupportRating;
    }

    /**
     * Rating setters store text unchanged and check no range or format, so any normalising has to
     * happen before the call.
     */
    public void setMarketRating(String marketRating) {
        this.marketRating = marketRating;
    }

    /**
     * imId is a String here, while the focus record keeps imId as a long, so values passed between
     * the two need converting.
     */
    public void setImId(String imId) {
        this.imId = imId;
    }

    /**
     * 安装评级
     */
    @DbColumn(value = "installRating")
    private String installRating;

    public String getMarketRating() {
        return marketRating;
    }

    public void setMusicSupportRating(String musicSupportRating) {
        this.musicSupportRating = musicSupportRating;
    }

    public String getMarketSupportRating() {
        return marketSupportRating;
    }

    public void setVideoSupportRating(String videoSupportRating) {
        this.videoSupportRating = videoSupportRating;
    }

    public void setMusicRating(String musicRating) {
        this.musicRating = musicRating;
    }

    public void setReaderRating(String readerRating) {
        this.readerRating = readerRating;
    }

    public void setSupportHnVideo(String supportHnVideo) {
        this.supportHnVideo = supportHnVideo;
    }

    public String getMusicRating() {
        return musicRating;
    }

    public void setVideoRating(String videoRating) {
        this.videoRating = videoRating;
    }

    public void setVideoSwitchStatus(String videoSwitchStatus) {
        this.videoSwitchStatus = videoSwitchStatus;
    }

    public void setWebViewSwitchStatus(String webViewSwitchStatus) {
        this.webViewSwitchStatus = webViewSwitchStatus;
    }

    public void setAppContentRelationStatus(String appContentRelationStatus) {
        this.appContentRelationStatus = appContentRelationStatus;
    }

    public void setInstallRating(String installRating) {
        this.installRating = installRating;
    }

    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public void setBrowserSupportRating(String browserSupportRating) {
        this.browserSupportRating = browserSupportRating;
    }

    /**
     * The devOptPtt setters accept any int. The 1 and 0 meanings noted for some of them are not
     * enforced.
     */
    public void setDevOptPttMultiWindow(int devOptPttMultiWindow) {
        this.devOptPttMultiWindow = devOptPttMultiWindow;
    }

    public void setDevOptPttIntelligentRestrict(int devOptPttIntelligentRestrict) {
        this.devOptPttIntelligentRestrict = devOptPttIntelligentRestrict;
    }

    public void setMarketSupportRating(String marketSupportRating) {
        this.marketSupportRating = marketSupportRating;
    }

    public String getImId() {
        return imId;
    }

    public void setReaderSupportRating(String readerSupportRating) {
        this.readerSupportRating = readerSupportRating;
    }

    public String getMusicSupportRating() {
        return musicSupportRating;
    }

    public String getReaderSupportRating() {
        return readerSupportRating;
    }

    public String getVideoSupportRating() {
        return videoSupportRating;
    }

    /**
     * Returns the stored code unchanged. An unset field reads 0, which is neither of the two codes
     * the field note lists, so callers should compare with the expected code instead of testing
     * for non-zero.
     */
    public int getIsMdmActive() {
        return isMdmActive;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Int state fields read 0 when never set, so an unset row and an explicit 0 look the same.
     */
    public int getDevOptPttWifiAp() {
        return devOptPttWifiAp;
    }

    public int getDevOptPttMultiWindow() {
        return devOptPttMultiWindow;
    }

    public int getDevOptPttIntelligentRestrict() {
        return devOptPttIntelligentRestrict;
    }

    public void setIsHasPwd(int isHasPwd) {
        this.isHasPwd = isHasPwd;
    }

    public void setDevOptPttPwd(int devOptPttPwd) {
        this.devOptPttPwd = devOptPttPwd;
    }

    public void setIsMdmActive(int isMdmActive) {
        this.isMdmActive = isMdmActive;
    }

    public void setDevOptPttWifiAp(int devOptPttWifiAp) {
        this.devOptPttWifiAp = devOptPttWifiAp;
    }

    /**
     * Reads 0, meaning no password set, on a freshly built object until a value is stored.
     */
    public int getIsHasPwd() {
        return isHasPwd;
    }

    public int getDevOptPttPwd() {
        return devOptPttPwd;
    }

    public void setDevOptPttUninstallApp(int devOptPttUninstallApp) {
        this.devOptPttUninstallApp = devOptPttUninstallApp;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getReaderRating() {
        return readerRating;
    }

    /**
     * A fresh object reads 0 here, which the field note calls not allowing uninstall, until a
     * value is stored.
     */
    public int getDevOptPttUninstallApp() {
        return devOptPttUninstallApp;
    }

    public String getSupportHnVideo() {
        return supportHnVideo;
    }

    /**
     * An unset value reads 0, which the field note groups with the values that do not upgrade.
     */
    public int getUpdateVersion() {
        return updateVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoRating() {
        return videoRating;
    }

    public String getVideoSwitchStatus() {
        return videoSwitchStatus;
    }

    /**
     * webViewSwitchStatus is text, unlike the int devOptPtt switches, so its values are compared
     * as strings.
     */
    public String getWebViewSwitchStatus() {
        return webViewSwitchStatus;
    }
}
