/*
 * Holds one ad's data as Gson fills it from JSON by the SerializedName keys, read through getters;
 * impressionCount alone can change afterwards. adSlot is transient, so Gson neither reads nor
 * writes it and it stays null after parsing. Numbers missing from the JSON stay 0 and missing
 * strings and objects stay null.
 */
package com.hihonor.adsdk.base.api;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.ExpandAsset;
import com.hihonor.adsdk.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.bean.Video;
import java.util.List;

/**
 * An ad as handed to the app: the server's fields for showing, reporting and caching it, and the slot it was loaded for.
 */
@Keep
public class BaseAd {
    /**
     * The key, not the Java name, decides parsing: a field may be renamed freely, but changing a
     * SerializedName value stops that key from being read.
     */
    @SerializedName("adId")
    private String adId;

    @SerializedName("adUnitId")
    private String adUnitId;

    /**
     * A JSON number under a string key is read as its text, so 123 becomes "123".
     */
    @SerializedName("requestId")
    private String requestId;

    /**
     * Primitive ints default to 0, so a missing adType cannot be told apart from one sent as 0.
     */
    @SerializedName("adType")
    private int adType;

    @SerializedName("subType")
    private int subType;

    @SerializedName("dataType")
    private int dataType;

    @SerializedName("dataSource")
    private int dataSource;

    /**
     * A non-integer number such as 1.5 in any int field makes Gson's parse fail rather than round.
     */
    @SerializedName("sequence")
    private int sequence;

    @SerializedName("itemPosition")
    private int itemPosition;

    /**
     * A long, so values past 2147483647 still parse; 0 when the key is missing.
     */
    @SerializedName("expirationTime")
    private long expirationTime;

    /**
     * Strings are null when the key is absent or sent as JSON null, so callers must expect null.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("brand")
    private String brand;

    @SerializedName("logo")
    private String logo;

    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("images")
    private List<String> images;

    /**
     * A nested JSON object is parsed into Video by that class's own mapping; null if absent or
     * JSON null.
     */
    @SerializedName("video")
    private Video video;

    @SerializedName("expandAsset")
    private ExpandAsset expandAsset;

    @SerializedName("floatLayerMaterial")
    private FloatLayerMaterial floatLayerMaterial;

    /**
     * Parsed as a nested TrackUrl object; null when the server sends none.
     */
    @SerializedName("trackUrl")
    private TrackUrl trackUrl;

    @SerializedName("orientation")
    private int orientation;

    @SerializedName("creativeTemplateId")
    private int creativeTemplateId;

    @SerializedName("promotionPurpose")
    private int promotionPurpose;

    @SerializedName("pkgType")
    private int pkgType;

    @SerializedName("appPackage")
    private String appPackage;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("developerName")
    private String developerName;

    @SerializedName("privacyAgreementUrl")
    private String privacyAgreementUrl;

    @SerializedName("permissionsUrl")
    private String permissionsUrl;

    @SerializedName("introUrl")
    private String introUrl;

    @SerializedName("homePage")
    private String homePage;

    @SerializedName("landingPageUrl")
    private String landingPageUrl;

    @SerializedName("miniProgramId")
    private String miniProgramId;

    @SerializedName("miniProgramPath")
    private String miniProgramPath;

    @SerializedName("channelInfo")
    private String channelInfo;

    /**
     * Read as a string here, while BaseAdInfo maps the same key to an int.
     */
    @SerializedName("unInstallFilter")
    private String unInstallFilter;

    @SerializedName("abTestId")
    private String abTestId;

    /**
     * false when the key is absent.
     */
    @SerializedName("autoOpen")
    private boolean autoOpen;

    @SerializedName("dnComponentStyle")
    private int dnComponentStyle;

    @SerializedName("graphicDownLoadModel")
    private int graphicDownLoadModel;

    @SerializedName("buttonDownLoadModel")
    private int buttonDownLoadModel;

    @SerializedName("actionType")
    private String actionType;

    @SerializedName("actionTips")
    private String actionTips;

    @SerializedName("targetTips")
    private String targetTips;

    @SerializedName("shakeMode")
    private int shakeMode;

    @SerializedName("shakeAngle")
    private int shakeAngle;

    /**
     * A float; a JSON integer such as 2 is read as 2.0f.
     */
    @SerializedName("shakeAcc")
    private float shakeAcc;

    @SerializedName("shakeDuration")
    private int shakeDuration;

    /**
     * Each axis angle is its own int key, defaulting to 0 on its own when absent.
     */
    @SerializedName("axisAngleX")
    private int axisAngleX;

    @SerializedName("axisAngleY")
    private int axisAngleY;

    @SerializedName("axisAngleZ")
    private int axisAngleZ;

    @SerializedName("adFlag")
    private int adFlag;

    @SerializedName("adFlagFontSize")
    private int adFlagFontSize;

    @SerializedName("skipHotZoneSize")
    private int skipHotZoneSize;

    /**
     * Same key and int type as AdUnitConfig's cacheRemovePoint, but parsed independently.
     */
    @SerializedName("cacheRemovePoint")
    private int cacheRemovePoint;

    @SerializedName("adImpressionCount")
    private int adImpressionCount;

    /**
     * A different key from adImpressionCount above; both default to 0.
     */
    @SerializedName("impressionCount")
    private int impressionCount;

    private transient AdSlot adSlot;

    public String getAdId() {
        return adId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getAdType() {
        return adType;
    }

    public int getSubType() {
        return subType;
    }

    public int getDataType() {
        return dataType;
    }

    public int getDataSource() {
        return dataSource;
    }

    public int getSequence() {
        return sequence;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getTitle() {
        return title;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the parsed list itself, so a caller's changes to it show in this ad.
     */
    public List<String> getImages() {
        return images;
    }

    public Video getVideo() {
        return video;
    }

    public ExpandAsset getExpandAsset() {
        return expandAsset;
    }

    public FloatLayerMaterial getFloatLayerMaterial() {
        return floatLayerMaterial;
    }

    public TrackUrl getTrackUrl() {
        return trackUrl;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getCreativeTemplateId() {
        return creativeTemplateId;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public int getPkgType() {
        return pkgType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getUnInstallFilter() {
        return unInstallFilter;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }

    public int getGraphicDownLoadModel() {
        return graphicDownLoadModel;
    }

    public int getButtonDownLoadModel() {
        return buttonDownLoadModel;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionTips() {
        return actionTips;
    }

    public String getTargetTips() {
        return targetTips;
    }

    public int getShakeMode() {
        return shakeMode;
    }

    public int getShakeAngle() {
        return shakeAngle;
    }

    public float getShakeAcc() {
        return shakeAcc;
    }

    public int getShakeDuration() {
        return shakeDuration;
    }

    public int getAxisAngleX() {
        return axisAngleX;
    }

    public int getAxisAngleY() {
        return axisAngleY;
    }

    public int getAxisAngleZ() {
        return axisAngleZ;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public int getAdFlagFontSize() {
        return adFlagFontSize;
    }

    public int getSkipHotZoneSize() {
        return skipHotZoneSize;
    }

    public int getCacheRemovePoint() {
        return cacheRemovePoint;
    }

    public int getAdImpressionCount() {
        return adImpressionCount;
    }

    /**
     * Starts at the parsed value and then reflects each setImpressionCount call.
     */
    public int getImpressionCount() {
        return impressionCount;
    }

    /**
     * The value set here is what Gson writes under "impressionCount" if this ad is serialized
     * again.
     */
    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }
}
