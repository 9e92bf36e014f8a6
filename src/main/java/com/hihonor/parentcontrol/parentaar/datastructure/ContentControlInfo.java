/*
 * Holds nineteen boolean content-control switches, eleven with a wechat prefix and eight with a qq
 * prefix, as a Gson data holder that extends BaseStrategyInfo. Gson maps each field to the JSON
 * key in its @SerializedName, so a Java field can be renamed without changing the wire format. A
 * key missing from incoming JSON leaves that flag false. The @Expose marks matter only if the Gson
 * instance is built with excludeFieldsWithoutExposeAnnotation, and every flag here carries one.
 * The accessors each read or write a single field, and only toString looks at all the flags at
 * once.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>发送到应用的内容管控策略参数，比如内容管控开关是否打开</p>
 */
public class ContentControlInfo extends BaseStrategyInfo {
    private static final String TAG = "ContentControlInfo";

    /**
     * subKey="wechatPureModeSwitchStatus"
     * <p>微信内容管控-纯净模式</p>
     */
    @SerializedName("wechatPureModeSwitchStatus")
    @Expose
    private boolean wechatPureModeSwitchStatus;

    /**
     * subKey="wechatCustomFeaturesSwitchStatus"
     * <p>微信内容管控-定制功能</p>
     */
    @SerializedName("wechatCustomFeaturesSwitchStatus")
    @Expose
    private boolean wechatCustomFeaturesSwitchStatus;

    /**
     * subKey="wechatAppletSwitchStatus"
     * <p>微信内容管控-小程序</p>
     */
    @SerializedName("wechatAppletSwitchStatus")
    @Expose
    private boolean wechatAppletSwitchStatus;

    /**
     * subKey="wechatWebPageJumpSwitchStatus"
     * <p>微信内容管控-网页跳转</p>
     */
    @SerializedName("wechatWebPageJumpSwitchStatus")
    @Expose
    private boolean wechatWebPageJumpSwitchStatus;

    /**
     * subKey="wechatDiscoveryPageSwitchStatus"
     * <p>微信内容管控-发现页</p>
     */
    @SerializedName("wechatDiscoveryPageSwitchStatus")
    @Expose
    private boolean wechatDiscoveryPageSwitchStatus;

    /**
     * subKey="wechatSearchSwitchStatus"
     * <p>微信内容管控-搜索</p>
     */
    @SerializedName("wechatSearchSwitchStatus")
    @Expose
    private boolean wechatSearchSwitchStatus;

    /**
     * subKey="wechatCorporateCultureSwitchStatus"
     * <p>微信内容管控-企业文化</p>
     */
    @SerializedName("wechatCorporateCultureSwitchStatus")
    @Expose
    private boolean wechatCorporateCultureSwitchStatus;

    /**
     * subKey="wechatVideoIdSwitchStatus"
     * <p>微信内容管控-视频号</p>
     */
    @SerializedName("wechatVideoIdSwitchStatus")
    @Expose
    private boolean wechatVideoIdSwitchStatus;

    /**
     * subKey="wechatBroadcastSwitchStatus"
     * <p>微信内容管控-直播</p>
     */
    @SerializedName("wechatBroadcastSwitchStatus")
    @Expose
    private boolean wechatBroadcastSwitchStatus;

    /**
     * subKey="wechatFriendCircleSwitchStatus"
     * <p>微信内容管控-朋友圈</p>
     */
    @SerializedName("wechatFriendCircleSwitchStatus")
    @Expose
    private boolean wechatFriendCircleSwitchStatus;

    /**
     * subKey="wechatServiceSwitchStatus"
     * <p>微信内容管控-服务</p>
     */
    @SerializedName("wechatServiceSwitchStatus")
    @Expose
    private boolean wechatServiceSwitchStatus;

    /**
     * subKey="qqPureModeSwitchStatus"
     * <p>QQ内容管控-纯净模式</p>
     */
    @SerializedName("qqPureModeSwitchStatus")
    @Expose
    private boolean qqPureModeSwitchStatus;

    /**
     * subKey="qqCustomFeaturesSwitchStatus"
     * <p>QQ内容管控-定制功能</p>
     */
    @SerializedName("qqCustomFeaturesSwitchStatus")
    @Expose
    private boolean qqCustomFeaturesSwitchStatus;

    /**
     * subKey="qqAppletSwitchStatus"
     * <p>QQ内容管控-小程序</p>
     */
    @SerializedName("qqAppletSwitchStatus")
    @Expose
    private boolean qqAppletSwitchStatus;

    /**
     * subKey="qqWebPageJumpSwitchStatus"
     * <p>QQ内容管控-网页跳转</p>
     */
    @SerializedName("qqWebPageJumpSwitchStatus")
    @Expose
    private boolean qqWebPageJumpSwitchStatus;

    /**
     * subKey="qqSmallWorldSwitchStatus"
     * <p>QQ内容管控-小世界</p>
     */
    @SerializedName("qqSmallWorldSwitchStatus")
    @Expose
    private boolean qqSmallWorldSwitchStatus;

    /**
     * subKey="qqSpaceSwitchStatus"
     * <p>QQ内容管控-空间</p>
     */
    @SerializedName("qqSpaceSwitchStatus")
    @Expose
    private boolean qqSpaceSwitchStatus;

    /**
     * subKey="qqBroadcastSwitchStatus"
     * <p>QQ内容管控-直播</p>
     */
    @SerializedName("qqBroadcastSwitchStatus")
    @Expose
    private boolean qqBroadCastSwitchStatus;

    /**
     * subKey="qqTrendsSwitchStatus"
     * <p>QQ内容管控-动态</p>
     */
    @SerializedName("qqTrendsSwitchStatus")
    @Expose
    private boolean qqTrendsSwitchStatus;

    /**
     * Each of the nineteen getters returns the stored flag unchanged. A flag is false both when it
     * was never set and when the JSON it was built from lacked the key, so false cannot tell an
     * explicit off apart from a missing key.
     */
    public boolean isQqAppletSwitchStatus() {
        return qqAppletSwitchStatus;
    }

    public boolean isQqBroadCastSwitchStatus() {
        return qqBroadCastSwitchStatus;
    }

    public boolean isQqCustomFeaturesSwitchStatus() {
        return qqCustomFeaturesSwitchStatus;
    }

    public boolean isQqPureModeSwitchStatus() {
        return qqPureModeSwitchStatus;
    }

    public boolean isQqSmallWorldSwitchStatus() {
        return qqSmallWorldSwitchStatus;
    }

    public boolean isQqSpaceSwitchStatus() {
        return qqSpaceSwitchStatus;
    }

    public boolean isQqTrendsSwitchStatus() {
        return qqTrendsSwitchStatus;
    }

    public boolean isQqWebPageJumpSwitchStatus() {
        return qqWebPageJumpSwitchStatus;
    }

    /**
     * The wechat getters, like the qq ones, run in alphabetical rather than declaration order.
     * Each one is independent: for example, wechatPureModeSwitchStatus being true says nothing
     * about wechatAppletSwitchStatus.
     */
    public boolean isWechatAppletSwitchStatus() {
        return wechatAppletSwitchStatus;
    }

    public boolean isWechatBroadcastSwitchStatus() {
        return wechatBroadcastSwitchStatus;
    }

    public boolean isWechatCorporateCultureSwitchStatus() {
        return wechatCorporateCultureSwitchStatus;
    }

    public boolean isWechatCustomFeaturesSwitchStatus() {
        return wechatCustomFeaturesSwitchStatus;
    }

    public boolean isWechatDiscoveryPageSwitchStatus() {
        return wechatDiscoveryPageSwitchStatus;
    }

    public boolean isWechatFriendCircleSwitchStatus() {
        return wechatFriendCircleSwitchStatus;
    }

    public boolean isWechatPureModeSwitchStatus() {
        return wechatPureModeSwitchStatus;
    }

    public boolean isWechatSearchSwitchStatus() {
        return wechatSearchSwitchStatus;
    }

    public boolean isWechatServiceSwitchStatus() {
        return wechatServiceSwitchStatus;
    }

    public boolean isWechatVideoIdSwitchStatus() {
        return wechatVideoIdSwitchStatus;
    }

    public boolean isWechatWebPageJumpSwitchStatus() {
        return wechatWebPageJumpSwitchStatus;
    }

    /**
     * The setters store the value unconditionally, and setting one flag never changes another, so
     * keeping the flags consistent with each other is up to the callers. When serialized, Gson
     * writes every flag, false ones included, because a primitive boolean is never null.
     */
    public void setQqAppletSwitchStatus(boolean qqAppletSwitchStatus) {
        this.qqAppletSwitchStatus = qqAppletSwitchStatus;
    }

    /**
     * Gson writes this value under qqBroadcastSwitchStatus, not under the BroadCast spelling the
     * setter uses.
     */
    public void setQqBroadCastSwitchStatus(boolean qqBroadCastSwitchStatus) {
        this.qqBroadCastSwitchStatus = qqBroadCastSwitchStatus;
    }

    public void setQqCustomFeaturesSwitchStatus(boolean qqCustomFeaturesSwitchStatus) {
        this.qqCustomFeaturesSwitchStatus = qqCustomFeaturesSwitchStatus;
    }

    public void setQqPureModeSwitchStatus(boolean qqPureModeSwitchStatus) {
        this.qqPureModeSwitchStatus = qqPureModeSwitchStatus;
    }

    public void setQqSmallWorldSwitchStatus(boolean qqSmallWorldSwitchStatus) {
        this.qqSmallWorldSwitchStatus = qqSmallWorldSwitchStatus;
    }

    public void setQqSpaceSwitchStatus(boolean qqSpaceSwitchStatus) {
        this.qqSpaceSwitchStatus = qqSpaceSwitchStatus;
    }

    public void setQqTrendsSwitchStatus(boolean qqTrendsSwitchStatus) {
        this.qqTrendsSwitchStatus = qqTrendsSwitchStatus;
    }

    public void setQqWebPageJumpSwitchStatus(boolean qqWebPageJumpSwitchStatus) {
        this.qqWebPageJumpSwitchStatus = qqWebPageJumpSwitchStatus;
    }

    public void setWechatAppletSwitchStatus(boolean wechatAppletSwitchStatus) {
        this.wechatAppletSwitchStatus = wechatAppletSwitchStatus;
    }

    public void setWechatBroadcastSwitchStatus(boolean wechatBroadcastSwitchStatus) {
        this.wechatBroadcastSwitchStatus = wechatBroadcastSwitchStatus;
    }

    public void setWechatCorporateCultureSwitchStatus(boolean wechatCorporateCultureSwitchStatus) {
        this.wechatCorporateCultureSwitchStatus = wechatCorporateCultureSwitchStatus;
    }

    public void setWechatCustomFeaturesSwitchStatus(boolean wechatCustomFeaturesSwitchStatus) {
        this.wechatCustomFeaturesSwitchStatus = wechatCustomFeaturesSwitchStatus;
    }

    public void setWechatDiscoveryPageSwitchStatus(boolean wechatDiscoveryPageSwitchStatus) {
        this.wechatDiscoveryPageSwitchStatus = wechatDiscoveryPageSwitchStatus;
    }

    public void setWechatFriendCircleSwitchStatus(boolean wechatFriendCircleSwitchStatus) {
        this.wechatFriendCircleSwitchStatus = wechatFriendCircleSwitchStatus;
    }

    public void setWechatPureModeSwitchStatus(boolean wechatPureModeSwitchStatus) {
        this.wechatPureModeSwitchStatus = wechatPureModeSwitchStatus;
    }

    public void setWechatSearchSwitchStatus(boolean wechatSearchSwitchStatus) {
        this.wechatSearchSwitchStatus = wechatSearchSwitchStatus;
    }

    public void setWechatServiceSwitchStatus(boolean wechatServiceSwitchStatus) {
        this.wechatServiceSwitchStatus = wechatServiceSwitchStatus;
    }

    public void setWechatVideoIdSwitchStatus(boolean wechatVideoIdSwitchStatus) {
        this.wechatVideoIdSwitchStatus = wechatVideoIdSwitchStatus;
    }

    public void setWechatWebPageJumpSwitchStatus(boolean wechatWebPageJumpSwitchStatus) {
        this.wechatWebPageJumpSwitchStatus = wechatWebPageJumpSwitchStatus;
    }

    /**
     * Builds a one-line dump of all nineteen flags in declaration order, wechat first. A fresh
     * instance gives ContentControlInfo{wechatPureModeSwitchStatus=false, ...
     * qqTrendsSwitchStatus=false}. The labels are field names, so the qq broadcast entry reads
     * qqBroadCastSwitchStatus even though its JSON key differs. Fields of BaseStrategyInfo are
     * left out because super.toString() is not called.
     */
    @Override
    public String toString() {
        return "ContentControlInfo{" +
            "wechatPureModeSwitchStatus=" + wechatPureModeSwitchStatus +
            ", wechatCustomFeaturesSwitchStatus=" + wechatCustomFeaturesSwitchStatus +
            ", wechatAppletSwitchStatus=" + wechatAppletSwitchStatus +
            ", wechatWebPageJumpSwitchStatus=" + wechatWebPageJumpSwitchStatus +
            ", wechatDiscoveryPageSwitchStatus=" + wechatDiscoveryPageSwitchStatus +
            ", wechatSearchSwitchStatus=" + wechatSearchSwitchStatus +
            ", wechatCorporateCultureSwitchStatus=" + wechatCorporateCultureSwitchStatus +
            ", wechatVideoIdSwitchStatus=" + wechatVideoIdSwitchStatus +
            ", wechatBroadcastSwitchStatus=" + wechatBroadcastSwitchStatus +
            ", wechatFriendCircleSwitchStatus=" + wechatFriendCircleSwitchStatus +
            ", wechatServiceSwitchStatus=" + wechatServiceSwitchStatus +
            ", qqPureModeSwitchStatus=" + qqPureModeSwitchStatus +
            ", qqCustomFeaturesSwitchStatus=" + qqCustomFeaturesSwitchStatus +
            ", qqAppletSwitchStatus=" + qqAppletSwitchStatus +
            ", qqWebPageJumpSwitchStatus=" + qqWebPageJumpSwitchStatus +
            ", qqSmallWorldSwitchStatus=" + qqSmallWorldSwitchStatus +
            ", qqSpaceSwitchStatus=" + qqSpaceSwitchStatus +
            ", qqBroadCastSwitchStatus=" + qqBroadCastSwitchStatus +
            ", qqTrendsSwitchStatus=" + qqTrendsSwitchStatus +
            '}';
    }
}
