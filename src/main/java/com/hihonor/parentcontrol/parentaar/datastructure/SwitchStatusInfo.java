/*
 * Carries a set of content and app control switch values as strings, mapped by Gson from JSON keys
 * that match the field names without the m prefix. It extends BaseStrategyInfo, so any fields that
 * class declares travel in the same object. Each value has a plain getter and setter with no
 * checks or conversion, and toString lists only the fields declared here.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 开关状态信息
 */
public class SwitchStatusInfo extends BaseStrategyInfo {

    /**
     * Every switch field here is a String, not a boolean, so callers compare the text that arrives
     * in JSON; a key absent from the payload leaves its field null.
     */
    @Expose
    @SerializedName("appContentRelationStatus")
    private String mAppContentRelationStatus;

    @Expose
    @SerializedName("content")
    private String mContent;

    @Expose
    @SerializedName("installControl")
    private String mInstallControl;

    @Expose
    @SerializedName("marketControl")
    private String mMarketControl;

    @Expose
    @SerializedName("musicControl")
    private String mMusicControl;

    @Expose
    @SerializedName("readerControl")
    private String mReaderControl;

    @Expose
    @SerializedName("videoControl")
    private String mVideoControl;

    @Expose
    @SerializedName("videoSwitchStatus")
    private String mVideoSwitchStatus;

    @Expose
    @SerializedName("webViewSwitchStatus")
    private String mWebViewSwitchStatus;

    public String getAppContentRelationStatus() {
        return mAppContentRelationStatus;
    }

    public String getContent() {
        return mContent;
    }

    public String getInstallControl() {
        return mInstallControl;
    }

    public String getMarketControl() {
        return mMarketControl;
    }

    public String getMusicControl() {
        return mMusicControl;
    }

    public String getReaderControl() {
        return mReaderControl;
    }

    public String getVideoControl() {
        return mVideoControl;
    }

    public String getVideoSwitchStatus() {
        return mVideoSwitchStatus;
    }

    /**
     * The accessor pair for this field keeps the m prefix in its name, unlike the other getters
     * and setters here, so callers must use getmWebViewSwitchStatus and setmWebViewSwitchStatus
     * exactly as written.
     */
    public String getmWebViewSwitchStatus() {
        return mWebViewSwitchStatus;
    }

    public void setAppContentRelationStatus(String appContentRelationStatus) {
        mAppContentRelationStatus = appContentRelationStatus;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setInstallControl(String installControl) {
        mInstallControl = installControl;
    }

    public void setMarketControl(String marketControl) {
        mMarketControl = marketControl;
    }

    public void setMusicControl(String musicControl) {
        mMusicControl = musicControl;
    }

    public void setReaderControl(String readerControl) {
        mReaderControl = readerControl;
    }

    public void setVideoControl(String videoControl) {
        mVideoControl = videoControl;
    }

    public void setVideoSwitchStatus(String videoSwitchStatus) {
        mVideoSwitchStatus = videoSwitchStatus;
    }

    public void setmWebViewSwitchStatus(String webViewSwitchStatus) {
        mWebViewSwitchStatus = webViewSwitchStatus;
    }

    @Override
    public String toString() {
        // Does not call super.toString, so fields inherited from BaseStrategyInfo are not printed;
        // labels mix plain names such as content with m-prefixed ones such as mInstallControl.
        return "content:" + mContent
                + ",musicControl:" + mMusicControl
                + ",mInstallControl:" + mInstallControl + ",mMarketControl:"
                + mMarketControl + ",mVideoControl:" + mVideoControl
                + ",mReaderControl:" + mReaderControl
                + ",mVideoSwitchStatus:" + mVideoSwitchStatus
                + ",mWebViewSwitchStatus:" + mWebViewSwitchStatus
                + ",mAppContentRelationStatus:" + mAppContentRelationStatus;
    }
}
