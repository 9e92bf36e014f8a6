package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

import java.util.Map;

/**
 * 平台下发的透传消息.
 *
 */
public class PushMessageInfo {
    /**
     * 是否支持网页应用评级
     */
    public static final String SUPPORT_BROWER_RATING = "isSupportBrowserRating";

    @SerializedName("command")
    @Expose
    private String mCommand;
    /**
     * Text rather than a boolean; no parsing or validation happens here.
     */
    @SerializedName("isAgree")
    @Expose
    private String mIsAgree;
    /**
     * Coordinates stay as text; nothing here parses them, and toDataMaskString only checks them
     * for null.
     */
    @SerializedName("latitude")
    @Expose
    private String mLatitude;
    @SerializedName("longitude")
    @Expose
    private String mLongitude;
    @SerializedName("errorCode")
    @Expose
    private String mErrorCode;
    /**
     * Both user ids are masked in both string forms. The user names are masked only in
     * toDataMaskString.
     */
    @SerializedName("fromUserId")
    @Expose
    private String mFromUserId;
    private String mMyUserId;
    @SerializedName("fromUserName")
    @Expose
    private String mFromUsername;
    @SerializedName("fromNickName")
    @Expose
    private String mFromNickName;
    @SerializedName("toUserId")
    @Expose
    private String mToUserId;
    /**
     * Held as text and printed unmasked by both string methods.
     */
    @SerializedName("pushCode")
    @Expose
    private String mPushCode;
    @SerializedName("toUserName")
    @Expose
    private String mToUserName;
    @SerializedName("traceId")
    @Expose
    private String mTraceId;
    @SerializedName("failCommand")
    @Expose
    private String mFailCmd;
    /**
     * 定位时间戳
     */
    @SerializedName("timeStamp")
    @Expose
    private long mLocTimestamp;
    /**
     * The strategy and rating status values are held as Strings, not booleans, and are kept
     * exactly as sent. Each is null when its key is absent.
     */
    @SerializedName("strategyType")
    @Expose
    private String mStrategyType;
    /**
     * APP内容分级开关总状态
     */
    @SerializedName("appContentRelationStatus")
    @Expose
    private String mAppContentRelationStatus;
    /**
     * 应用市场开关状态
     */
    @SerializedName("hwMarketRatingStatus")
    @Expose
    private String mHwMarketRatingStatus;
    /**
     * 音乐开关状态
     */
    @SerializedName("musicRatingStatus")
    @Expose
    private String mMusicRatingStatus;
    @SerializedName("appRatingStatus")
    @Expose
    private String mAppRatingStatus;
    /**
     * 视频开关状态
     */
    @SerializedName("videoRatingStatus")
    @Expose
    private String mVideoRatingStatus;
    /**
     * 阅读开关状态
     */
    @SerializedName("readerRatingStatus")
    @Expose
    private String mReaderRatingStatus;
    /**
     * The key is spelled statesKey, not statusKey as in PublicInfo. Both string methods label it
     * stateKey.
     */
    @SerializedName("statesKey")
    @Expose
    private String mStatesKey;
    /**
     * 当前亲子关系
     */
    @SerializedName("userType")
    @Expose
    private int mUserType;
    /**
     * An int here, while PreventFraudInfo maps the same isUseCustomSettings key to a boolean.
     */
    @SerializedName("isUseCustomSettings")
    @Expose
    private int mIsUseCustomSettings;
    /**
     * 未成年人等级
     */
    @SerializedName("childAgeGroup")
    @Expose
    private String mChildAgeGroup;
    /**
     * 默认-1为后台未传
     */
    @SerializedName("totalTimeLeft")
    @Expose
    private int mTotalTimeLeft = -1;
    /**
     * Int flags such as this one, isMdmActive and the current status codes default to 0 when their
     * key is missing, so 0 can also mean "not sent".
     */
    @SerializedName("isHasPwd")
    @Expose
    private int mIsHasPwd;
    /**
     * Values are Integer, while mMsgId is a String, so comparing a stored id with msgId needs a
     * conversion. The map is null when the key is absent.
     */
    @SerializedName("userIdOfMsgIdMap")
    @Expose
    private Map<String, Integer> mUserIdOfMsgIdMap;
    @SerializedName("isSupportMarketRating")
    @Expose
    private String mIsSupportMarketRating;
    @SerializedName("isSupportHnVideo")
    @Expose
    private String mIsSupportHnVideo;
    @SerializedName("isSupportVideoRating")
    @Expose
    private String mIsSupportVideoRating;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Reads as 0 when the key is absent. No unit conversion happens in this class.
     */
    @SerializedName("pushTime")
    @Expose
    private long mPushTime;
    @SerializedName("toImId")
    @Expose
    private String mToImId;

    @SerializedName("fromImId")
    @Expose
    private String mFromImId;
    /**
     * A primitive boolean, so a missing key reads as false, the same as an explicit false.
     */
    @SerializedName("usageInformationAccess")
    @Expose
    private boolean mUsageInformationAccess;
    /**
     * The key comes from SUPPORT_BROWER_RATING, so this mapping and any code reading the flag from
     * raw JSON share one string. Changing the constant's value changes the wire key.
     */
    @SerializedName(SUPPORT_BROWER_RATING)
    @Expose
    private String mIsSupportBrowserRating;
    @SerializedName("isSupportMusicRating")
    @Expose
    private String mIsSupportMusicRating;
    @SerializedName("isSupportReaderRating")
    @Expose
    private String mIsSupportReaderRating;
    @SerializedName("msgId")
    @Expose
    private String mMsgId;
    /**
     * An int, kept separate from the String version key. A missing updateVersion reads as 0.
     */
    @SerializedName("updateVersion")
    @Expose
    private int mUpdateVersion;
    @SerializedName("currentDeviceStatus")
    @Expose
    private int mCurrentDeviceStatus;
    @SerializedName("currentAppStatus")
    @Expose
    private int mCurrentAppStatus;
    /**
     * Free text held next to the two int status codes. Nothing here ties its content to them.
     */
    @SerializedName("currentStatusDetail")
    @Expose
    private String mCurrentStatusDetail;
    /**
     * This value is text, unlike updateVersion; toDataMaskString prints both.
     */
    @SerializedName("version")
    @Expose
    private String mVersion;
    @SerializedName("webViewSwitchStatus")
    @Expose
    private String mWebViewSwitchStatus;
    @SerializedName("isMdmActive")
    @Expose
    private int mIsMdmActive;
    @SerializedName("videoSwitchStatus")
    @Expose
    private String mVideoSwitchStatus;
    /**
     * 设备下线分钟
     */
    @SerializedName("deviceOfflineMM")
    @Expose
    private int mDeviceOfflineMM;

    /**
     * 设备电量
     */
    @SerializedName("batteryPct")
    @Expose
    private int mBatteryPct;

    /**
     * 当前应用
     */
    @SerializedName("currentAPP")
    @Expose
    private String mCurrentAPP;

    @SerializedName("devOptPttMdmType")
    @Expose
    private int mDevOptPttMdmType;
    @SerializedName("devOptPttIntelligentRestrict")
    @Expose
    private int mDevOptPttIntelligentRestrict;
    /**
     * Kept as an unparsed String; this class never decodes the list it holds.
     */
    @SerializedName("supportMinorsList")
    @Expose
    private String mSupportMinorsList;

    /**
     * Get app content relation status.
     *
     * @return mAppContentRelationStatus
     */
    public String getAppContentRelationStatus() {
        return this.mAppContentRelationStatus;
    }

    /**
     * Get app rating status.
     *
     * @return mAppRatingStatus
     */
    public String getAppRatingStatus() {
        return this.mAppRatingStatus;
    }

    /**
     * Get child age group.
     *
     * @return mChildAgeGroup
     */
    public String getChildAgeGroup() {
        return this.mChildAgeGroup;
    }

    /**
     * Get command.
     *
     * @return mCommand
     */
    public String getCommand() {
        return this.mCommand;
    }

    /**
     * Get current app status.
     *
     * @return mCurrentAppStatus
     */
    public int getCurrentAppStatus() {
        return this.mCurrentAppStatus;
    }

    /**
     * Get current device status.
     *
     * @return mCurrentDeviceStatus
     */
    public int getCurrentDeviceStatus() {
        return this.mCurrentDeviceStatus;
    }

    /**
     * Get current status detail.
     *
     * @return mCurrentStatusDetail
     */
    public String getCurrentStatusDetail() {
        return this.mCurrentStatusDetail;
    }

    /**
     * No range or meaning is checked; this returns whatever int the message carried, or 0 if the
     * key was absent.
     */
    public int getDevOptPttIntelligentRestrict() {
        return mDevOptPttIntelligentRestrict;
    }

    /**
     * Returns 0 both for an explicit 0 and for a missing key.
     */
    public int getDevOptPttMdmType() {
        return mDevOptPttMdmType;
    }

    /**
     * Get device offline minutes.
     *
     * @return mDeviceOfflineMM
     */
    public int getDeviceOfflineMM() {
        return this.mDeviceOfflineMM;
    }

    /**
     * Get error code.
     *
     * @return mErrorCode
     */
    public String getErrorCode() {
        return this.mErrorCode;
    }

    /**
     * Get from im id.
     *
     * @return mFromImId
     */
    public String getFromImId() {
        return this.mFromImId;
    }

    /**
     * Get from nickname.
     *
     * @return mFromNickName
     */
    public String getFromNickName() {
        return this.mFromNickName;
    }

    /**
     * Get user id send from.
     *
     * @return mFromUserId
     */
    public String getFromUserId() {
        return this.mFromUserId;
    }

    /**
     * Get user name send from.
     *
     * @return mFromUsername
     */
    public String getFromUsername() {
        return this.mFromUsername;
    }

    /**
     * Get hw market rating status.
     *
     * @return mHwMarketRatingStatus
     */
    public String getHwMarketRatingStatus() {
        return this.mHwMarketRatingStatus;
    }

    /**
     * Get is agree.
     *
     * @return mIsAgree
     */
    public String getIsAgree() {
        return this.mIsAgree;
    }

    /**
     * Get is has pwd.
     *
     * @return mIsHasPwd
     */
    public int getIsHasPwd() {
        return this.mIsHasPwd;
    }

    /**
     * Get is mdm active.
     *
     * @return mIsMdmActive
     */
    public int getIsMdmActive() {
        return this.mIsMdmActive;
    }

    /**
     * 是否支持网页应用评级.
     *
     * @return  String String
     */
    public String getIsSupportBrowserRating() {
        return this.mIsSupportBrowserRating;
    }

    /**
     * Get is support hn video.
     *
     * @return mIsSupportHnVideo
     */
    public String getIsSupportHnVideo() {
        return this.mIsSupportHnVideo;
    }

    /**
     * Get is support market rating.
     *
     * @return mIsSupportMarketRating
     */
    public String getIsSupportMarketRating() {
        return this.mIsSupportMarketRating;
    }

    /**
     * Get is support music rating.
     *
     * @return mIsSupportMusicRating
     */
    public String getIsSupportMusicRating() {
        return this.mIsSupportMusicRating;
    }

    /**
     * Get is support reader rating.
     *
     * @return mIsSupportReaderRating
     */
    public String getIsSupportReaderRating() {
        return this.mIsSupportReaderRating;
    }

    /**
     * Get is support video rating.
     *
     * @return mIsSupportVideoRating
     */
    public String getIsSupportVideoRating() {
        return this.mIsSupportVideoRating;
    }

    /**
     * Get is use custom settings.
     *
     * @return mIsUseCustomSettings
     */
    public int getIsUseCustomSettings() {
        return this.mIsUseCustomSettings;
    }

    /**
     * Get latitude.
     *
     * @return mLatitude
     */
    public String getLatitude() {
        return this.mLatitude;
    }

    /**
     * Get loaction timestamp.
     *
     * @return mLocTimestamp
     */
    public long getLocTimestamp() {
        return this.mLocTimestamp;
    }

    /**
     * Get longitude.
     *
     * @return mLongitude
     */
    public String getLongitude() {
        return this.mLongitude;
    }

    /**
     * Get message.
     *
     * @return message
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Get msg id.
     *
     * @return mMsgId
     */
    public String getMsgId() {
        return this.mMsgId;
    }

    /**
     * Get msic rating status.
     *
     * @return mMusicRatingStatus
     */
    public String getMusicRatingStatus() {
        return this.mMusicRatingStatus;
    }

    /**
     * Get my user id.
     *
     * @return mMyUserId
     */
    public String getMyUserId() {
        // Null until setMyUserId runs, unless the parser does not require @Expose and fills
        // mMyUserId by its field name.
        return this.mMyUserId;
    }

    /**
     * Get push code.
     *
     * @return mPushCode
     */
    public String getPushCode() {
        return this.mPushCode;
    }

    /**
     * Get push time.
     *
     * @return mPushTime
     */
    public long getPushTime() {
        return this.mPushTime;
    }

    /**
     * Get reader rating status.
     *
     * @return mReaderRatingStatus
     */
    public String getReaderRatingStatus() {
        return this.mReaderRatingStatus;
    }

    /**
     * Get state key.
     *
     * @return mStatesKey
     */
    public String getStatesKey() {
        return this.mStatesKey;
    }

    /**
     * Get strategy type.
     *
     * @return mStrategyType
     */
    public String getStrategyType() {
        return this.mStrategyType;
    }

    /**
     * 获取小未成年人Json串.
     *
     * @return the support minors list
     */
    public String getSupportMinorsList() {
        return this.mSupportMinorsList;
    }

    /**
     * Get id send to.
     *
     * @return mToImId
     */
    public String getToImId() {
        return this.mToImId;
    }

    /**
     * Get userid send to.
     *
     * @return mToUserId
     */
    public String getToUserId() {
        return this.mToUserId;
    }

    /**
     * Get user name send to.
     *
     * @return mToUserName
     */
    public String getToUserName() {
        return this.mToUserName;
    }

    /**
     * Get total time left.
     *
     * @return mTotalTimeLeft
     */
    public int getTotalTimeLeft() {
        // Returns -1 when totalTimeLeft was absent. Gson uses the implicit no-arg constructor, so
        // the field initializer runs before parsing. Check for -1 before using the value as a
        // count.
        return this.mTotalTimeLeft;
    }

    /**
     * Get trace id.
     *
     * @return mTraceId
     */
    public String getTraceId() {
        return this.mTraceId;
    }

    /**
     * 获取更新版本.
     *
     * @return  int int
     */
    public int getUpdateVersion() {
        return this.mUpdateVersion;
    }

    /**
     * 获取userId与上一条消息ID的映射集合.
     *
     * @return mUserIdOfMsgIdMap map
     */
    public Map<String, Integer> getUserIdOfMsgIdMap() {
        // Returns the stored map itself, not a copy, so changes made by the caller show up in this
        // object.
        return this.mUserIdOfMsgIdMap;
    }

    /**
     * Get user type.
     *
     * @return mUserType
     */
    public int getUserType() {
        return this.mUserType;
    }

    /**
     * Get version.
     *
     * @return mVersion
     */
    public String getVersion() {
        return this.mVersion;
    }

    /**
     * Get video rating status.
     *
     * @return mVideoRatingStatus
     */
    public String getVideoRatingStatus() {
        return this.mVideoRatingStatus;
    }

    /**
     * 视频通话开关.
     *
     * @return  String
     */
    public String getVideoSwitchStatus() {
        return mVideoSwitchStatus;
    }

    /**
     * Get set battery level percent.
     *
     * @return mBatteryPct
     */
    public int getmBatteryPct() {
        // The m in getmBatteryPct and setmBatteryPct is part of the public name. Gson maps fields,
        // not accessors, so renaming these methods affects only callers.
        return mBatteryPct;
    }

    /**
     * Get set current app.
     *
     * @return mCurrentAPP
     */
    public String getmCurrentAPP() {
        return mCurrentAPP;
    }

    /**
     * 获取网页浏览开关.
     *
     * @return  String string
     */
    public String getmWebViewSwitchStatus() {
        return mWebViewSwitchStatus;
    }

    /**
     * Judge weather usage permission is on.
     *
     * @return boolean
     */
    public boolean isUsageInformationAccess() {
        return mUsageInformationAccess;
    }

    /**
     * Set app content relation status.
     *
     * @param stApppContentRelationStatus  stApppContentRelationStatus
     */
    public void setAppContentRelationStatus(String stApppContentRelationStatus) {
        this.mAppContentRelationStatus = stApppContentRelationStatus;
    }

    /**
     * Set child age group.
     *
     * @param stChildAgeGroup stChildAgeGroup
     */
    public void setChildAgeGroup(String stChildAgeGroup) {
        this.mChildAgeGroup = stChildAgeGroup;
    }

    /**
     * Set command.
     *
     * @param stCommand stCommand
     */
    public void setCommand(String stCommand) {
        this.mCommand = stCommand;
    }

    /**
     * Set current app status.
     *
     * @param currentAppStatus currentAppStatus
     */
    public void setCurrentAppStatus(int currentAppStatus) {
        this.mCurrentAppStatus = currentAppStatus;
    }

    /**
     * Set current device status.
     *
     * @param currentDeviceStatus currentDeviceStatus
     */
    public void setCurrentDeviceStatus(int currentDeviceStatus) {
        this.mCurrentDeviceStatus = currentDeviceStatus;
    }

    /**
     * Set current status detail.
     *
     * @param currentStatusDetail currentStatusDetail
     */
    public void setCurrentStatusDetail(String currentStatusDetail) {
        this.mCurrentStatusDetail = currentStatusDetail;
    }

    public void setDevOptPttIntelligentRestrict(int devOptPttIntelligentRestrict) {
        this.mDevOptPttIntelligentRestrict = devOptPttIntelligentRestrict;
    }

    public void setDevOptPttMdmType(int devOptPttMdmType) {
        this.mDevOptPttMdmType = devOptPttMdmType;
    }

    /**
     * Set device offline minutes.
     *
     * @param deviceOfflineMM deviceOfflineMM
     */
    public void setDeviceOfflineMM(int deviceOfflineMM) {
        this.mDeviceOfflineMM = deviceOfflineMM;
    }

    /**
     * Set error code.
     *
     * @param errCode errCode
     */
    public void setErrorCode(String errCode) {
        this.mErrorCode = errCode;
    }

    /**
     * Set from im id.
     *
     * @param fromImId fromImId
     */
    public void setFromImId(String fromImId) {
        this.mFromImId = fromImId;
    }

    /**
     * Set user nick name send from.
     *
     * @param mFromNickName mFromNickName
     */
    public void setFromNickName(String mFromNickName) {
        // The parameter shadows the field, so the this. prefix is required. Without it, the
        // assignment would change only the parameter.
        this.mFromNickName = mFromNickName;
    }

    /**
     * Set from user id.
     *
     * @param fromUserId fromUserId
     */
    public void setFromUserId(String fromUserId) {
        this.mFromUserId = fromUserId;
    }

    /**
     * Set from user name.
     *
     * @param mFromUsername mFromUsername
     */
    public void setFromUserName(String mFromUsername) {
        // Same shadowing as in setFromNickName: the this. prefix is what makes the assignment
        // reach the field.
        this.mFromUsername = mFromUsername;
    }

    /**
     * Set isAgree.
     *
     * @param stIsAgree stIsAgree
     */
    public void setIsAgree(String stIsAgree) {
        this.mIsAgree = stIsAgree;
    }

    /**
     * Set is has pwd.
     *
     * @param isHasPwd isHasPwd
     */
    public void setIsHasPwd(int isHasPwd) {
        this.mIsHasPwd = isHasPwd;
    }

    /**
     * Set is mdm active.
     *
     * @param isMdmActive isMdmActive
     */
    public void setIsMdmActive(int isMdmActive) {
        this.mIsMdmActive = isMdmActive;
    }

    /**
     * 设置是否支持网页应用评级.
     *
     * @param stIsBrowserRating  stIsBrowserRating
     */
    public void setIsSupportBrowserRating(String stIsBrowserRating) {
        this.mIsSupportBrowserRating = stIsBrowserRating;
    }

    /**
     * Set is support hn video.
     *
     * @param stIsSupportHnVideo  stIsSupportHnVideo
     */
    public void setIsSupportHnVideo(String stIsSupportHnVideo) {
        this.mIsSupportHnVideo = stIsSupportHnVideo;
    }

    /**
     * Set is support market rating.
     *
     * @param stIsSupportMarketRating stIsSupportMarketRating
     */
    public void setIsSupportMarketRating(String stIsSupportMarketRating) {
        this.mIsSupportMarketRating = stIsSupportMarketRating;
    }

    /**
     * Set is support music rating.
     *
     * @param stIsSupportMusicRating stIsSupportMusicRating
     */
    public void setIsSupportMusicRating(String stIsSupportMusicRating) {
        this.mIsSupportMusicRating = stIsSupportMusicRating;
    }

    /**
     * Set is support reader rating.
     *
     * @param stIsSupportReaderRating  stIsSupportReaderRating
     */
    public void setIsSupportReaderRating(String stIsSupportReaderRating) {
        this.mIsSupportReaderRating = stIsSupportReaderRating;
    }

    /**
     * Set is support video rating.
     *
     * @param stIsSupportVideoRating stIsSupportVideoRating
     */
    public void setIsSupportVideoRating(String stIsSupportVideoRating) {
        this.mIsSupportVideoRating = stIsSupportVideoRating;
    }

    /**
     * Set to use custom settings.
     *
     * @param isUseCustomSettings isUseCustomSettings
     */
    public void setIsUseCustomSettings(int isUseCustomSettings) {
        mIsUseCustomSettings = isUseCustomSettings;
    }

    /**
     * Set latitude.
     *
     * @param stLatitude latitude
     */
    public void setLatitude(String stLatitude) {
        this.mLatitude = stLatitude;
    }

    /**
     * Set location time stamp.
     *
     * @param iLocTimestamp successful location timestamp
     */
    public void setLocTimestamp(long iLocTimestamp) {
        this.mLocTimestamp = iLocTimestamp;
    }

    /**
     * Set longitude.
     *
     * @param stLongitude successful location longitude
     */
    public void setLongitude(String stLongitude) {
        this.mLongitude = stLongitude;
    }

    /**
     * Set message.
     *
     * @param stMessage message
     */
    public void setMessage(String stMessage) {
        this.message = stMessage;
    }

    /**
     * Set message id.
     *
     * @param msgId msgId
     */
    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    /**
     * Set my user id.
     *
     * @param myUserId current user id
     */
    public void setMyUserId(String myUserId) {
        this.mMyUserId = myUserId;
    }

    /**
     * 设置透传码.
     *
     * @param pushCode pushCode
     */
    public void setPushCode(String pushCode) {
        this.mPushCode = pushCode;
    }

    /**
     * Set push time.
     *
     * @param pushTime push time
     */
    public void setPushTime(long pushTime) {
        this.mPushTime = pushTime;
    }

    /**
     * Set state key.
     *
     * @param statesKey state key
     */
    public void setStatesKey(String statesKey) {
        this.mStatesKey = statesKey;
    }

    /**
     * Set strategy type.
     *
     * @param stStrategyType strategy type
     */
    public void setStrategyType(String stStrategyType) {
        this.mStrategyType = stStrategyType;
    }

    /**
     * Set to im id.
     *
     * @param toImId toImId
     */
    public void setToImId(String toImId) {
        this.mToImId = toImId;
    }

    /**
     * Set userid send to.
     *
     * @param stToUserId userid send to
     */
    public void setToUserId(String stToUserId) {
        this.mToUserId = stToUserId;
    }

    /**
     * Set userName send to.
     *
     * @param stToUserName userName send to
     */
    public void setToUserName(String stToUserName) {
        this.mToUserName = stToUserName;
    }

    /**
     * Set trace id.
     *
     * @param stTraceId   stTraceId
     */
    public void setTraceId(String stTraceId) {
        this.mTraceId = stTraceId;
    }

    /**
     * Set update version.
     *
     * @param updateVersion updateVersion
     */
    public void setUpdateVersion(int updateVersion) {
        this.mUpdateVersion = updateVersion;
    }

    /**
     * Set usage information access.
     *
     * @param usageInformationAccess usageInformationAccess
     */
    public void setUsageInformationAccess(boolean usageInformationAccess) {
        this.mUsageInformationAccess = usageInformationAccess;
    }

    /**
     * Set user id of msg id map.
     *
     * @param userIdOfMsgIdMap userIdOfMsgIdMap
     */
    public void setUserIdOfMsgIdMap(Map<String, Integer> userIdOfMsgIdMap) {
        // Keeps the caller's map reference. Later changes to that map are visible through
        // getUserIdOfMsgIdMap.
        this.mUserIdOfMsgIdMap = userIdOfMsgIdMap;
    }

    /**
     * Set user type.
     *
     * @param userType userType
     */
    public void setUserType(int userType) {
        this.mUserType = userType;
    }

    /**
     * Set version.
     *
     * @param stVersion version
     */
    public void setVersion(String stVersion) {
        this.mVersion = stVersion;
    }

    /**
     * 视频通话开关.
     *
     * @param videoSwitchStatus  stVideoSwitchStatus
     */
    public void setVideoSwitchStatus(String videoSwitchStatus) {
        this.mVideoSwitchStatus = videoSwitchStatus;
    }

    /**
     * Set set battery level percent.
     *
     * @param batteryPct set battery level percent
     */
    public void setmBatteryPct(int batteryPct) {
        mBatteryPct = batteryPct;
    }

    /**
     * Set set current app.
     *
     * @param curApp set current app
     */
    public void setmCurrentAPP(String curApp) {
        mCurrentAPP = curApp;
    }

    /**
     * 设置网页浏览开关.
     *
     * @param webViewSwitchStatus  webViewSwitchStatus
     */
    public void setmWebViewSwitchStatus(String webViewSwitchStatus) {
        mWebViewSwitchStatus = webViewSwitchStatus;
    }

    /**
     * Translate classing info to string with data masked.
     *
     * @return  String
     */
    public String toDataMaskString() {
        // True only when both coordinates are non-null. An empty string still counts as present,
        // and a single coordinate on its own counts as no location.
        boolean isContainLocation = null != mLatitude && null != mLongitude;
        // Ids go through maskExceptLast4 and user names through maskAccount. Latitude and
        // longitude are never written; only whether both are present is logged. After browser
        // rating, six rating and switch values follow without labels, separated by full-width
        // commas. Then web view and content relation status follow after plain commas. Reading the
        // log depends on this fixed order.
        return "command: " + mCommand
                + ",isAgree: " + mIsAgree
                + ",isContainLocation: " + isContainLocation
                + ",errorCode: " + mErrorCode
                + ",fromUserId: " + StringUtils2.maskExceptLast4(mFromUserId)
                + ",fromUserName: " + StringUtils2.maskAccount(mFromUsername)
                + ",toUserId: " + StringUtils2.maskExceptLast4(mToUserId)
                + ",toUserName: " + StringUtils2.maskAccount(mToUserName)
                + ",pushCode: " + mPushCode
                + ",failCommand: " + mFailCmd
                + ",timeStamp: " + mLocTimestamp
                + ",strategyType: " + mStrategyType
                + ",stateKey: " + mStatesKey
                + ",usageInformationAccess: " + mUsageInformationAccess
                + ",mIsSupportMarketRating: " + mIsSupportMarketRating
                + ",mIsSupportVideoRating:" + mIsSupportVideoRating
                + ",mIsSupportHnVideo: " + mIsSupportHnVideo
                + ",mIsSupportMusicRating:" + mIsSupportMusicRating
                + ",mIsSupportReaderRating:" + mIsSupportReaderRating
                + ",mIsSupportBrowserRating:" + mIsSupportBrowserRating + "，"
                + mAppRatingStatus + "，"
                + mHwMarketRatingStatus + "，"
                + mVideoRatingStatus + "，"
                + mVideoSwitchStatus + "，"
                + mMusicRatingStatus + "，"
                + mReaderRatingStatus
                + ", " + mWebViewSwitchStatus
                + ", " + mAppContentRelationStatus
                + ",mIsMdmActive:" + mIsMdmActive
                + ",mIsHasPwd:" + mIsHasPwd
                + ",mVersion:" + mVersion
                + ",mUpdateVersion:" + mUpdateVersion
                + ",mDevOptPttIntelligentRestrict:" + mDevOptPttIntelligentRestrict
                + ",mDevOptPttMdmType:" + mDevOptPttMdmType;
    }

    @Override
    public String toString() {
        // Prints latitude, longitude and all names as stored; only fromUserId and toUserId are
        // masked. toDataMaskString is the variant that hides coordinates and names.
        return "command: " + mCommand + ",isAgree: " + mIsAgree + ",latitude: "
                + mLatitude + ",longitude: " + mLongitude + ",errorCode: " + mErrorCode
                + ",fromUserId: " + StringUtils2.maskExceptLast4(mFromUserId) + ",fromUserName: " + mFromUsername
                + ",fromNickName: " + mFromNickName + ",toUserId: " + StringUtils2.maskExceptLast4(mToUserId)
                + ",pushCode: " + mPushCode + ",toUserName: " + mToUserName + ",failCommand: "
                + mFailCmd + ",timeStamp: " + mLocTimestamp + ",strategyType: " + mStrategyType
                + ",usageInformationAccess: " + mUsageInformationAccess + ",stateKey: " + mStatesKey;
    }
}
