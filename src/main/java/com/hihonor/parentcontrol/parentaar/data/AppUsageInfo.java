/*
 * Holds one app's usage figures (name, package, uid, times, counts and several int codes) and
 * passes them between components as a Parcelable. Identity rests on timeElapsed alone: equals,
 * hashCode and compareTo all read it. Two different apps with the same elapsed time therefore
 * count as equal, and a sort puts larger elapsed times first. The Parcel constructor and
 * writeToParcel must keep one field order. icon and hidden are not parcelled, so after a round
 * trip they are null and false.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * app use info
 */
public class AppUsageInfo implements Comparable<AppUsageInfo>, Parcelable {
    private static final String TAG = "AppUsageInfo";
    private String appName;
    /**
     * This field is not written to a Parcel, so an instance rebuilt from one has no icon until
     * setIcon is called.
     */
    private Drawable icon;
    private String packageName;
    /**
     * timeElapsed is the one field that equals, hashCode and compareTo read.
     */
    private long timeElapsed;
    private int usageType;
    private int category;
    private long backgroundTime;
    private long foregroundTime;
    private int uid;
    private String timeStart;
    private int tag;
    private String iconName;
    private String label;
    private String description;
    private String iconUrl;
    private int flags;
    private long lastUsedTime;
    private long duration;
    private int launchCount;
    private int state;
    private int mode;
    private int level;
    private int rank;
    private long launchTime;
    private boolean hidden;
    private int sortOrder;
    private int extraFlags;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRank() {
        return rank;
    }

    public int getCategory() {
        return category;
    }

    public long getBackgroundTime() {
        return backgroundTime;
    }

    public long getForegroundTime() {
        return foregroundTime;
    }

    public int getUid() {
        return uid;
    }

    public long getTimeElapsed() {
        return timeElapsed;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getMode() {
        return mode;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setExtraFlags(int extraFlags) {
        this.extraFlags = extraFlags;
    }

    public void setUsageType(int usageType) {
        this.usageType = usageType;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setForegroundTime(long appForegroundTime) {
        this.foregroundTime = appForegroundTime;
    }

    public void setTimeElapsed(long timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setBackgroundTime(long backgroundTime) {
        this.backgroundTime = backgroundTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int compareTo(@NonNull AppUsageInfo other) {
        // A null argument is tolerated despite @NonNull: it is logged and this object ranks before
        // it with -1.
        if (other == null) {
            Logger2.warn(TAG, "compareTo ->> get invalid appUsageInfo.");
            return -1;
        }
        if (!this.equals(other)) {
            // Larger timeElapsed sorts first. With this=100 and other=300 the result is 1, so this
            // goes after other in an ascending sort. Unequal objects never yield 0, and because
            // equals compares only timeElapsed, 0 means the elapsed times match.
            return  (this.getTimeElapsed() < other.getTimeElapsed()) ? 1 : -1;
        }
        return 0;
    }

    /**
     * state and rank start at 1 here, and every other assigned field starts at zero, null or
     * false. duration, tag and iconName are not assigned and keep Java defaults.
     */
    public AppUsageInfo() {
        appName = null;
        icon = null;
        packageName = null;
        timeElapsed = 0;
        usageType = 0;
        category = 0;
        backgroundTime = 0;
        foregroundTime = 0;
        uid = 0;
        lastUsedTime = 0;
        launchCount = 0;
        state = 1;
        mode = 0;
        level = 0;
        rank = 1;
        launchTime = 0;
        hidden = false;
        label = null;
        description = null;
        iconUrl = null;
        flags = 0;
        timeStart = null;
        sortOrder = 0;
        extraFlags = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field. A null Parcel leaves all fields at Java defaults, so state
     * and rank are 0 here instead of the 1 set by the no-arg constructor.
     */
    public AppUsageInfo(Parcel parcel) {
        if (parcel == null) {
            Logger2.warn(TAG, "AppUsageInfo ->> get invalid param.");
            return;
        }
        appName = parcel.readString();
        timeElapsed = parcel.readLong();
        duration = parcel.readLong();
        packageName = parcel.readString();
        usageType = parcel.readInt();
        tag = parcel.readInt();
        uid = parcel.readInt();
        iconName = parcel.readString();
        label = parcel.readString();
        description = parcel.readString();
        iconUrl = parcel.readString();
        flags = parcel.readInt();
        category = parcel.readInt();
        foregroundTime = parcel.readLong();
        backgroundTime = parcel.readLong();
        launchCount = parcel.readInt();
        state = parcel.readInt();
        mode = parcel.readInt();
        level = parcel.readInt();
        rank = parcel.readInt();
        launchTime = parcel.readLong();
        lastUsedTime = parcel.readLong();
        timeStart = parcel.readString();
        sortOrder = parcel.readInt();
        extraFlags = parcel.readInt();
    }

    /**
     * Rebuilds instances for Parcel readers; createFromParcel delegates to the Parcel constructor
     * and newArray makes an empty typed array.
     */
    public static final Parcelable.Creator<AppUsageInfo> CREATOR = new Parcelable.Creator<AppUsageInfo>() {
        public AppUsageInfo createFromParcel(Parcel in) {
            return new AppUsageInfo(in);
        }

        public AppUsageInfo[] newArray(int size) {
            return new AppUsageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcelled form carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Records for different packages are equal whenever their elapsed times match.
        return (o instanceof AppUsageInfo) && (this.timeElapsed == ((AppUsageInfo) o).timeElapsed);
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits, so 4294967297L hashes to 1; objects equal by timeElapsed
        // still share a hash.
        return (int) this.timeElapsed;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getLabel() {
        return label;
    }

    public int getState() {
        return state;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public int getFlags() {
        return flags;
    }

    public int getExtraFlags() {
        return extraFlags;
    }

    public int getUsageType() {
        return usageType;
    }

    @Override
    public String toString() {
        return "appName:" + appName + ", timeElapsed:" + timeElapsed + ", timeStart:" + timeStart;
    }

    public String getDescription() {
        return description;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getIconName() {
        return iconName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // With a null Parcel nothing is written, and the method returns after a warning.
        if (parcel == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid parcel.");
            return;
        }
        // Writes 25 values in the same order the Parcel constructor reads them; icon and hidden
        // are left out.
        parcel.writeString(this.appName);
        parcel.writeLong(this.timeElapsed);
        parcel.writeLong(this.duration);
        parcel.writeString(this.packageName);
        parcel.writeInt(this.usageType);
        parcel.writeInt(this.tag);
        parcel.writeInt(this.uid);
        parcel.writeString(this.iconName);
        parcel.writeString(this.label);
        parcel.writeString(this.description);
        parcel.writeString(this.iconUrl);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.category);
        parcel.writeLong(this.foregroundTime);
        parcel.writeLong(this.backgroundTime);
        parcel.writeInt(this.launchCount);
        parcel.writeInt(this.state);
        parcel.writeInt(this.mode);
        parcel.writeInt(this.level);
        parcel.writeInt(this.rank);
        parcel.writeLong(this.launchTime);
        parcel.writeLong(this.lastUsedTime);
        parcel.writeString(this.timeStart);
        parcel.writeInt(this.sortOrder);
        parcel.writeInt(this.extraFlags);
    }

    public int getTag() {
        return tag;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }
}
