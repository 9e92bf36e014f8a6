/*
 * Holds the state of one helper device (binding, location, time limits, watch counters and risk
 * counters) and carries it across process or component boundaries as a Parcelable. The Parcel
 * constructor and writeToParcel share one fixed field order, so the two must change together. The
 * device image address is not kept as given. getDeviceUrl rebuilds it from a manifest meta-data
 * prefix, the device type and a fixed suffix, and caches the prefix in a static field. equals and
 * hashCode both call getDeviceUrl, so comparing or hashing can rewrite deviceUrl. A lazily built
 * shared instance is reachable through getInstance.
 */
package com.hihonor.magichome.home.family.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Objects;

@Keep
public class ParentHelperDeviceItemBean implements Parcelable {

    public static final int PAD_MODEL_ID = 2;
    public static final int PHONE_MODEL_ID = 1;
    /**
     * Android's Parcel machinery looks up this static CREATOR by name to rebuild instances.
     * createFromParcel defers to the Parcel constructor, and newArray only allocates a null-filled
     * array of the requested size.
     */
    public static final Creator<ParentHelperDeviceItemBean> CREATOR = new Creator<ParentHelperDeviceItemBean>() {
        @Override
        public ParentHelperDeviceItemBean createFromParcel(Parcel in) {
            return new ParentHelperDeviceItemBean(in);
        }

        @Override
        public ParentHelperDeviceItemBean[] newArray(int size) {
            return new ParentHelperDeviceItemBean[size];
        }
    };
    /**
     * 手机图片地址后缀
     */
    private static final String PARENT_HELPER_IMG_SUFFIX = "_xxl.webp";
    /**
     * Shared by all instances and filled on the first getDeviceUrl call that finds it empty. It is
     * read again from meta-data on each later call while it is still null or empty.
     */
    private static String parentHelperImgPrefix;

    /**
     * Holder idiom: INS is created when the JVM first initialises this nested class, which happens
     * on first use such as get. Class initialisation runs once per class loader, so every caller
     * receives the same mutable instance.
     */
    public static final class SingleTonHolder {
        public static final ParentHelperDeviceItemBean INS = new ParentHelperDeviceItemBean();

        public static ParentHelperDeviceItemBean get() {
            return INS;
        }
    }
    private ArrayList<AppUsageItemBean> appUsage;

    private ArrayList<DeactivationTimeItemBean> deactivationTime;

    private double lat;

    /**
     * Starts at -1 only for objects made by the no-argument constructor; the Parcel constructor
     * overwrites it with whatever was written.
     */
    private long allowTime = -1;

    private double lng;

    private long totalTime;

    private String bindUserId;

    private String imId;

    private String deviceName;

    private String deviceType;

    private String deviceUrl;

    private String familyId;

    private boolean bindStatus;

    private boolean noticed;

    private boolean noOperation;

    private long noOperationTime;

    private int installRating;

    private int marketRating;

    private boolean appUsageSwitch;

    private boolean kidWatch;

    private int kidWatchMisssCallNum;

    private int kidWatchUnReadMsgNum;

    private int kidWatchMisssVideoNum;

    private int kidWatchUnReadNotificationNum;

    private String productId;

    private String nodeId;

    private String kidWatchPhoneNum;

    private String iconId;

    private String subDevType;

    private boolean fraudSwitch;

    private int riskyCallNum;

    private int riskyMsgNum;

    private int riskyAppNum;

    private boolean childState;

    private String weekUsageTime;

    private int deviceModelId;

    private String app_version;

    /**
     * Leaves every field at its default: lists and strings null, numbers 0, booleans false, and
     * allowTime -1.
     */
    public ParentHelperDeviceItemBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field names, so
     * adding, removing or reordering a field on one side only shifts every later read. appUsage
     * and deactivationTime are not in the parcel and stay null here.
     */
    public ParentHelperDeviceItemBean(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.totalTime = in.readLong();
        this.bindUserId = in.readString();
        this.imId = in.readString();
        this.deviceName = in.readString();
        this.deviceType = in.readString();
        this.deviceUrl = in.readString();
        this.familyId = in.readString();
        this.allowTime = in.readLong();
        // Booleans travel as one byte, and any non-zero byte reads back as true, matching the 1 or
        // 0 written in writeToParcel.
        this.bindStatus = in.readByte() != 0;
        this.noOperation = in.readByte() != 0;
        this.noticed = in.readByte() != 0;
        this.noOperationTime = in.readLong();
        this.installRating = in.readInt();
        this.marketRating = in.readInt();
        this.appUsageSwitch = in.readByte() != 0;
        this.kidWatch = in.readByte() != 0;
        this.kidWatchMisssCallNum = in.readInt();
        this.kidWatchMisssVideoNum = in.readInt();
        this.kidWatchUnReadNotificationNum = in.readInt();
        this.kidWatchUnReadMsgNum = in.readInt();
        this.productId = in.readString();
        this.nodeId = in.readString();
        this.kidWatchPhoneNum = in.readString();
        this.iconId = in.readString();
        this.subDevType = in.readString();
        this.fraudSwitch = in.readByte() != 0;
        this.riskyCallNum = in.readInt();
        this.riskyMsgNum = in.readInt();
        this.riskyAppNum = in.readInt();
        this.childState = in.readByte() != 0;
        this.weekUsageTime = in.readString();
        this.deviceModelId = in.readInt();
        this.app_version = in.readString();
    }

    /**
     * Builds the address as prefix + device type + "_xxl.webp". For deviceType "A1" the result is
     * the cached prefix followed by "A1_xxl.webp". The first call also performs the manifest
     * lookup for the prefix.
     */
    private static String getFamilyHelperDeviceUrl(String deviceType) {
        if (TextUtils.isEmpty(parentHelperImgPrefix)) {
            parentHelperImgPrefix = getMetaDataUrl("parent_helper_img_prefix");
        }
        return parentHelperImgPrefix + deviceType + PARENT_HELPER_IMG_SUFFIX;
    }

    /**
     * Returns the shared holder instance, so all callers see and change the same object, unlike
     * beans made with new or from a Parcel.
     */
    public static final ParentHelperDeviceItemBean getInstance() {
        return SingleTonHolder.get();
    }

    // Reads a string value from the application's manifest meta-data.
    private static String getMetaDataUrl(String key) {
        // An empty or null key returns an empty string without touching the package manager.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which asks for the metaData bundle to be
            // filled. The stored value is cast to String, so a meta-data entry of another type
            // throws ClassCastException.
            Context context = Server.appInfo.get().getContext();
            return (String) context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked NameNotFoundException is wrapped in a RuntimeException, so callers of
            // getDeviceUrl get an unchecked failure rather than a fallback value.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ParentHelperDeviceItemBean parentHelperDeviceItemBean = (ParentHelperDeviceItemBean) obj;
        // Doubles go through Double.compare, so two NaN coordinates count as equal and 0.0 differs
        // from -0.0. The image address is compared through getDeviceUrl rather than the raw field,
        // which may rewrite deviceUrl on both objects. The two lists use
        // CollectionUtils.areListsEqual; other fields use == or Objects.equals, where two nulls
        // match.
        return Double.compare(parentHelperDeviceItemBean.lat, this.lat) == 0 && Double.compare(parentHelperDeviceItemBean.lng, this.lng) == 0 && this.totalTime == parentHelperDeviceItemBean.totalTime && this.allowTime == parentHelperDeviceItemBean.allowTime && this.bindStatus == parentHelperDeviceItemBean.bindStatus && this.noOperation == parentHelperDeviceItemBean.noOperation && this.noticed == parentHelperDeviceItemBean.noticed && this.noOperationTime == parentHelperDeviceItemBean.noOperationTime && this.installRating == parentHelperDeviceItemBean.installRating && this.marketRating == parentHelperDeviceItemBean.marketRating && this.appUsageSwitch == parentHelperDeviceItemBean.appUsageSwitch && this.kidWatch == parentHelperDeviceItemBean.kidWatch && this.kidWatchMisssCallNum == parentHelperDeviceItemBean.kidWatchMisssCallNum && this.kidWatchMisssVideoNum == parentHelperDeviceItemBean.kidWatchMisssVideoNum && this.kidWatchUnReadNotificationNum == parentHelperDeviceItemBean.kidWatchUnReadNotificationNum && this.kidWatchUnReadMsgNum == parentHelperDeviceItemBean.kidWatchUnReadMsgNum && this.fraudSwitch == parentHelperDeviceItemBean.fraudSwitch && this.riskyCallNum == parentHelperDeviceItemBean.riskyCallNum && this.riskyMsgNum == parentHelperDeviceItemBean.riskyMsgNum && this.riskyAppNum == parentHelperDeviceItemBean.riskyAppNum && this.childState == parentHelperDeviceItemBean.childState && Objects.equals(this.bindUserId, parentHelperDeviceItemBean.bindUserId) && Objects.equals(this.imId, parentHelperDeviceItemBean.imId) && Objects.equals(this.deviceName, parentHelperDeviceItemBean.deviceName) && Objects.equals(this.deviceType, parentHelperDeviceItemBean.deviceType) && Objects.equals(getDeviceUrl(), parentHelperDeviceItemBean.getDeviceUrl()) && Objects.equals(this.familyId, parentHelperDeviceItemBean.familyId) && CollectionUtils.areListsEqual(this.appUsage, parentHelperDeviceItemBean.appUsage) && CollectionUtils.areListsEqual(this.deactivationTime, parentHelperDeviceItemBean.deactivationTime) && Objects.equals(this.productId, parentHelperDeviceItemBean.productId) && Objects.equals(this.nodeId, parentHelperDeviceItemBean.nodeId) && Objects.equals(this.kidWatchPhoneNum, parentHelperDeviceItemBean.kidWatchPhoneNum) && Objects.equals(this.iconId, parentHelperDeviceItemBean.iconId) && Objects.equals(this.subDevType, parentHelperDeviceItemBean.subDevType) && this.deviceModelId == parentHelperDeviceItemBean.deviceModelId && Objects.equals(this.app_version, parentHelperDeviceItemBean.app_version) && Objects.equals(this.weekUsageTime, parentHelperDeviceItemBean.weekUsageTime);
    }

    public long getAllowTime() {
        return this.allowTime;
    }

    public ArrayList<AppUsageItemBean> getAppUsage() {
        return this.appUsage;
    }

    public String getApp_version() {
        return this.app_version;
    }

    public String getBindUserId() {
        return this.bindUserId;
    }

    public ArrayList<DeactivationTimeItemBean> getDeactivationTime() {
        return this.deactivationTime;
    }

    public int getDeviceModelId() {
        return this.deviceModelId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getDeviceUrl() {
        // When deviceType is set, any value stored through setDeviceUrl or read from a Parcel is
        // replaced by the address built from the type. Only with an empty or null deviceType is
        // the stored deviceUrl returned unchanged.
        if (!TextUtils.isEmpty(this.deviceType)) {
            this.deviceUrl = getFamilyHelperDeviceUrl(this.deviceType);
        }
        return this.deviceUrl;
    }

    public String getFamilyId() {
        return this.familyId;
    }

    public String getIconId() {
        return this.iconId;
    }

    public String getImId() {
        return this.imId;
    }

    public int getInstallRating() {
        return this.installRating;
    }

    public int getKidWatchMisssCallNum() {
        return this.kidWatchMisssCallNum;
    }

    public int getKidWatchMisssVideoNum() {
        return this.kidWatchMisssVideoNum;
    }

    public String getKidWatchPhoneNum() {
        return this.kidWatchPhoneNum;
    }

    public int getKidWatchUnReadMsgNum() {
        return this.kidWatchUnReadMsgNum;
    }

    public int getKidWatchUnReadNotificationNum() {
        return this.kidWatchUnReadNotificationNum;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public int getMarketRating() {
        return this.marketRating;
    }

    public long getNoOperationTime() {
        return this.noOperationTime;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public String getProductId() {
        return this.productId;
    }

    public int getRiskyAppNum() {
        return this.riskyAppNum;
    }

    public int getRiskyCallNum() {
        return this.riskyCallNum;
    }

    public int getRiskyMsgNum() {
        return this.riskyMsgNum;
    }

    public String getSubDevType() {
        return this.subDevType;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public String getWeekUsageTime() {
        return this.weekUsageTime;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with getDeviceUrl in place of the raw
        // field, so calling hashCode can also rewrite deviceUrl. The lists contribute through
        // their own hashCode. Every mutable field is included, so changing one after the bean is
        // used as a HashSet element or HashMap key leaves it in the wrong bucket.
        return Objects.hash(Double.valueOf(this.lat), Double.valueOf(this.lng), Long.valueOf(this.totalTime), this.bindUserId, this.imId, this.deviceName, this.deviceType, getDeviceUrl(), this.familyId, Long.valueOf(this.allowTime), Boolean.valueOf(this.bindStatus), Boolean.valueOf(this.noOperation), Boolean.valueOf(this.noticed), Long.valueOf(this.noOperationTime), Integer.valueOf(this.installRating), Integer.valueOf(this.marketRating), this.appUsage, Boolean.valueOf(this.appUsageSwitch), this.deactivationTime, Integer.valueOf(this.deviceModelId), Boolean.valueOf(this.kidWatch), Integer.valueOf(this.kidWatchMisssCallNum), Integer.valueOf(this.kidWatchMisssVideoNum), Integer.valueOf(this.kidWatchUnReadNotificationNum), Integer.valueOf(this.kidWatchUnReadMsgNum), this.productId, this.nodeId, this.kidWatchPhoneNum, this.iconId, this.subDevType, Boolean.valueOf(this.fraudSwitch), Integer.valueOf(this.riskyCallNum), Integer.valueOf(this.riskyMsgNum), Integer.valueOf(this.riskyAppNum), Boolean.valueOf(this.childState), this.weekUsageTime, this.app_version);
    }

    public boolean isAppUsageSwitch() {
        return this.appUsageSwitch;
    }

    public boolean isBindStatus() {
        return this.bindStatus;
    }

    public boolean isChildState() {
        return this.childState;
    }

    public boolean isFraudSwitch() {
        return this.fraudSwitch;
    }

    public boolean isKidWatch() {
        return this.kidWatch;
    }

    public boolean isNoOperation() {
        return this.noOperation;
    }

    public boolean isNoticed() {
        return this.noticed;
    }

    public void setAllowTime(long allowTime) {
        this.allowTime = allowTime;
    }

    /**
     * Stores the caller's list itself, and getAppUsage hands that same list back, so outside
     * changes show through.
     */
    public void setAppUsage(ArrayList<AppUsageItemBean> appUsage) {
        this.appUsage = appUsage;
    }

    public void setAppUsageSwitch(boolean appUsageSwitch) {
        this.appUsageSwitch = appUsageSwitch;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public void setChildState(boolean childState) {
        this.childState = childState;
    }

    public void setDeactivationTime(ArrayList<DeactivationTimeItemBean> deactivationTime) {
        this.deactivationTime = deactivationTime;
    }

    public void setDeviceModelId(int deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The stored value reaches getDeviceUrl callers only while deviceType is empty or null;
     * otherwise the next read overwrites it.
     */
    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFraudSwitch(boolean fraudSwitch) {
        this.fraudSwitch = fraudSwitch;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setInstallRating(int installRating) {
        this.installRating = installRating;
    }

    public void setKidWatch(boolean kidWatch) {
        this.kidWatch = kidWatch;
    }

    public void setKidWatchMisssCallNum(int kidWatchMisssCallNum) {
        this.kidWatchMisssCallNum = kidWatchMisssCallNum;
    }

    public void setKidWatchMisssVideoNum(int kidWatchMisssVideoNum) {
        this.kidWatchMisssVideoNum = kidWatchMisssVideoNum;
    }

    public void setKidWatchPhoneNum(String kidWatchPhoneNum) {
        this.kidWatchPhoneNum = kidWatchPhoneNum;
    }

    public void setKidWatchUnReadMsgNum(int kidWatchUnReadMsgNum) {
        this.kidWatchUnReadMsgNum = kidWatchUnReadMsgNum;
    }

    public void setKidWatchUnReadNotificationNum(int kidWatchUnReadNotificationNum) {
        this.kidWatchUnReadNotificationNum = kidWatchUnReadNotificationNum;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMarketRating(int marketRating) {
        this.marketRating = marketRating;
    }

    public void setNoOperation(boolean noOperation) {
        this.noOperation = noOperation;
    }

    public void setNoOperationTime(long noOperationTime) {
        this.noOperationTime = noOperationTime;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNoticed(boolean noticed) {
        this.noticed = noticed;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRiskyAppNum(int riskyAppNum) {
        this.riskyAppNum = riskyAppNum;
    }

    public void setRiskyCallNum(int riskyCallNum) {
        this.riskyCallNum = riskyCallNum;
    }

    public void setRiskyMsgNum(int riskyMsgNum) {
        this.riskyMsgNum = riskyMsgNum;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setWeekUsageTime(String weekUsageTime) {
        this.weekUsageTime = weekUsageTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(this.lat);
        parcel.writeDouble(this.lng);
        parcel.writeLong(this.totalTime);
        parcel.writeString(this.bindUserId);
        parcel.writeString(this.imId);
        parcel.writeString(this.deviceName);
        parcel.writeString(this.deviceType);
        parcel.writeString(this.deviceUrl);
        parcel.writeString(this.familyId);
        parcel.writeLong(this.allowTime);
        // Each boolean is written as byte 1 or 0 because the Parcel constructor reads it back with
        // readByte.
        parcel.writeByte(this.bindStatus ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.noOperation ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.noticed ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.noOperationTime);
        parcel.writeInt(this.installRating);
        parcel.writeInt(this.marketRating);
        parcel.writeByte(this.appUsageSwitch ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.kidWatch ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.kidWatchMisssCallNum);
        parcel.writeInt(this.kidWatchMisssVideoNum);
        parcel.writeInt(this.kidWatchUnReadNotificationNum);
        parcel.writeInt(this.kidWatchUnReadMsgNum);
        parcel.writeString(this.productId);
        parcel.writeString(this.nodeId);
        parcel.writeString(this.kidWatchPhoneNum);
        parcel.writeString(this.iconId);
        parcel.writeString(this.subDevType);
        parcel.writeByte(this.fraudSwitch ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.riskyCallNum);
        parcel.writeInt(this.riskyMsgNum);
        parcel.writeInt(this.riskyAppNum);
        parcel.writeByte(this.childState ? (byte) 1 : (byte) 0);
        parcel.writeString(this.weekUsageTime);
        parcel.writeInt(this.deviceModelId);
        parcel.writeString(this.app_version);
    }
}
