/*
 * Holds a router configuration backup as a tree of plain objects whose fields fastjson maps to the
 * JSON keys named in each @JSONField annotation, and which Android can also move through a Parcel.
 * CloudBackupInfo is the root and holds one section each for Wi-Fi, WAN, user, filter, IPv6 and
 * backup settings. The Wi-Fi section nests per-band OneWifiInfo records, including a separate
 * guest group. Each type's Parcel constructor reads its fields in exactly the order its
 * writeToParcel writes them, so those two lists must always change together. Every no-argument
 * constructor passes null to the Parcel constructor, which leaves all fields at their Java
 * defaults.
 */
package com.hihonor.comp.link.entity.entity.builder.json.backup;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * CloudBackupInfo
 *
 */
public class CloudBackupInfo implements Parcelable {

    /**
     * Android's Parcelable contract finds this public static field by the name CREATOR when it
     * rebuilds an instance. createFromParcel hands the whole Parcel to the reading constructor,
     * which then reads the six nested sections in order.
     */
    public static final Creator<CloudBackupInfo> CREATOR = new Creator<CloudBackupInfo>() {
        @Override
        public CloudBackupInfo createFromParcel(Parcel source) {
            return new CloudBackupInfo(source);
        }

        @Override
        public CloudBackupInfo[] newArray(int size) {
            // newArray only allocates the array, so every slot starts as null until the caller
            // fills it.
            return new CloudBackupInfo[size];
        }
    };

    /**
     * 使能状态值
     */
    private static final int STATE_ENABLE = 1;

    /**
     * wificonfig信息
     */
    @JSONField(name = "WifiConfig")
    private WifiConfigInfos wifiConfig;

    /**
     * 网络配置信息
     */
    @JSONField(name = "WanConfig")
    private WanConfigInfo wanConfig;

    /**
     * 跟wifi是否同步
     */
    @JSONField(name = "UserConfig")
    private UserConfigInfo userConfig;

    /**
     * wifi黑白名单配置信息
     */
    @JSONField(name = "WifiFilterConfig")
    private WifiFilterConfigInfo wifiFilterConfig;

    /**
     * 是否使能ipv6
     */
    @JSONField(name = "Ipv6")
    private Ipv6Info ipv6;

    /**
     * 云备份路由器配置
     */
    @JSONField(name = "BackCfg")
    private BackCfgInfo backCfg;

    /**
     * Passing null makes the reading constructor skip every read, so all six sections start as
     * null until a setter fills them.
     */
    public CloudBackupInfo() {
        this(null);
    }

    /**
     * Reads the sections in the order writeToParcel writes them: Wi-Fi, WAN, user, filter, IPv6,
     * backup. Each readParcelable call gets its own nested class's loader so the Parcel can
     * resolve that class and its CREATOR. A section that was written as null comes back as null.
     * If two of these lines were swapped without the same swap in writeToParcel, objects of the
     * wrong type would land in these fields.
     */
    public CloudBackupInfo(Parcel source) {
        // A null Parcel is accepted and leaves the object empty; the no-argument constructor
        // relies on this.
        if (source != null) {
            wifiConfig = source.readParcelable(WifiConfigInfos.class.getClassLoader());
            wanConfig = source.readParcelable(WanConfigInfo.class.getClassLoader());
            userConfig = source.readParcelable(UserConfigInfo.class.getClassLoader());
            wifiFilterConfig = source.readParcelable(WifiFilterConfigInfo.class.getClassLoader());
            ipv6 = source.readParcelable(Ipv6Info.class.getClassLoader());
            backCfg = source.readParcelable(BackCfgInfo.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that no section holds a file descriptor, which matches the content: the
        // whole tree is only ints, one byte-encoded boolean, strings and nested Parcelables.
        return 0;
    }

    /**
     * 获取BackCfgInfo
     *
     * @return BackCfgInfo
     */
    public BackCfgInfo getBackCfg() {
        // Each getter in this class returns the stored reference itself, which is null when the
        // JSON or Parcel had no such section.
        return backCfg;
    }

    /**
     * 获取Ipv6Info
     *
     * @return Ipv6Info
     */
    public Ipv6Info getIpv6() {
        return ipv6;
    }

    /**
     * 获取UserConfigInfo
     *
     * @return UserConfigInfo
     */
    public UserConfigInfo getUserConfig() {
        return userConfig;
    }

    /**
     * 获取WanConfigInfo
     *
     * @return WanConfigInfo
     */
    public WanConfigInfo getWanConfig() {
        return wanConfig;
    }

    /**
     * 获取WifiConfigInfos
     *
     * @return WifiConfigInfos
     */
    public WifiConfigInfos getWifiConfig() {
        return wifiConfig;
    }

    /**
     * 获取WifiFilterConfigInfo
     *
     * @return WifiFilterConfigInfo
     */
    public WifiFilterConfigInfo getWifiFilterConfig() {
        return wifiFilterConfig;
    }

    /**
     * 是否有WifiCfg2G配置
     *
     * @return boolean
     */
    public boolean hasWifiCfg2G() {
        // Both levels are checked because either the Wi-Fi section or the band inside it may be
        // missing, and && stops before getWifiConfig2G is called on a null wifiConfig. Example: a
        // Wi-Fi section that has no WifiConfig2G key gives false.
        return null != wifiConfig && null != wifiConfig.getWifiConfig2G();
    }

    /**
     * 是否有WifiCfg5G配置
     *
     * @return boolean
     */
    public boolean hasWifiCfg5G() {
        // Uses the same two-level null check for the record stored under the JSON key
        // WifiConfig5G.
        return null != wifiConfig && null != wifiConfig.getWifiConfig5G();
    }

    /**
     * 是否有WifiCfg5gGame配置
     *
     * @return boolean
     */
    public boolean hasWifiCfg5gGame() {
        // Checks the record under the JSON key WifiConfig5G_2, which this code keeps in the field
        // wifiConfig5gGame.
        return null != wifiConfig && null != wifiConfig.getWifiConfig5gGame();
    }

    /**
     * 是否有WifiCfgGuest配置
     *
     * @return boolean
     */
    public boolean hasWifiCfgGuest() {
        // True whenever the Guest group exists, even if none of its bands are set; this is why
        // parseGuestWifiSsid checks again before it reads a band.
        return null != wifiConfig && null != wifiConfig.getWifiConfigGuest();
    }

    /**
     * 是否有guest wifi配置，有则取2.4g ssid
     *
     * @return String
     */
    public String parseGuestWifiSsid() {
        // Returning here guarantees that wifiConfig and its guest group are non-null for the lines
        // below, so they need no further checks.
        if (!hasWifiCfgGuest()) {
            return "";
        }

        //默认取2.4g下的ssid信息
        GuestWifiInfo guestWifiInfo = wifiConfig.getWifiConfigGuest();
        // Only the 2.4G guest band is consulted. A guest group that holds only 5G records still
        // yields an empty string.
        if (guestWifiInfo.getWifiConfig2G() != null) {
            // getWifiSsid maps a null SSID to an empty string, so this method never returns null.
            // Example: a Guest group whose WifiConfig2G has WifiSsid "abc" returns "abc"; the same
            // record without a WifiSsid key returns an empty string.
            return guestWifiInfo.getWifiConfig2G().getWifiSsid();
        }
        return "";
    }

    /**
     * 设置BackCfgInfo
     *
     * @param backCfg
     */
    public void setBackCfg(BackCfgInfo backCfg) {
        // Setters store the reference as given, null included. A null section is later written as
        // Parcel's null marker and read back as null.
        this.backCfg = backCfg;
    }

    /**
     * 设置Ipv6Info
     *
     * @param ipv6
     */
    public void setIpv6(Ipv6Info ipv6) {
        this.ipv6 = ipv6;
    }

    /**
     * 设置UserConfigInfo
     *
     * @param userConfig
     */
    public void setUserConfig(UserConfigInfo userConfig) {
        this.userConfig = userConfig;
    }

    /**
     * 设置WanConfigInfo
     *
     * @param wanConfig
     */
    public void setWanConfig(WanConfigInfo wanConfig) {
        this.wanConfig = wanConfig;
    }

    /**
     * 设置WifiConfigInfos
     *
     * @param wifiConfig
     */
    public void setWifiConfig(WifiConfigInfos wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    /**
     * 设置WifiFilterConfigInfo
     *
     * @param wifiFilterConfig
     */
    public void setWifiFilterConfig(WifiFilterConfigInfo wifiFilterConfig) {
        this.wifiFilterConfig = wifiFilterConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the destination is null, nothing is written at all.
        if (dest != null) {
            // writeParcelable records each section's class before its fields, so readParcelable on
            // the other side can pick the matching CREATOR. The same flags are passed down so the
            // nested writes see them too.
            dest.writeParcelable(wifiConfig, flags);
            dest.writeParcelable(wanConfig, flags);
            dest.writeParcelable(userConfig, flags);
            dest.writeParcelable(wifiFilterConfig, flags);
            dest.writeParcelable(ipv6, flags);
            dest.writeParcelable(backCfg, flags);
        }
    }

    /**
     * WifiConfigInfos
     *
     */
    public static class WifiConfigInfos implements Parcelable {
        /**
         * Creates the Wi-Fi section when a parent calls readParcelable with this class's loader;
         * the work is done by the reading constructor below.
         */
        public static final Creator<WifiConfigInfos> CREATOR = new Creator<WifiConfigInfos>() {
            @Override
            public WifiConfigInfos createFromParcel(Parcel source) {
                return new WifiConfigInfos(source);
            }

            @Override
            public WifiConfigInfos[] newArray(int size) {
                return new WifiConfigInfos[size];
            }
        };

        /**
         * bh开关
         */
        @JSONField(name = "DbhoEnable")
        private int dbhoEnable;

        /**
         * 是否开启兼容性
         */
        @JSONField(name = "wifiCompatEnable")
        private boolean isWifiCompatEnable;

        /**
         * 2G信息
         */
        @JSONField(name = "WifiConfig2G")
        private OneWifiInfo wifiConfig2G;

        /**
         * 5G信息
         */
        @JSONField(name = "WifiConfig5G")
        private OneWifiInfo wifiConfig5G;

        /**
         * 5G-2信息
         */
        @JSONField(name = "WifiConfig5G_2")
        private OneWifiInfo wifiConfig5gGame;

        /**
         * guest信息
         */
        @JSONField(name = "Guest")
        private GuestWifiInfo wifiConfigGuest;

        /**
         * With no Parcel, dbhoEnable stays 0, the compatibility flag stays false, and all four
         * band records stay null.
         */
        public WifiConfigInfos() {
            this(null);
        }

        public WifiConfigInfos(Parcel source) {
            if (source != null) {
                // The int and the flag byte come first, then the four nested records, in the same
                // sequence that writeToParcel uses.
                dbhoEnable = source.readInt();
                // The boolean travels as one byte. Any nonzero byte reads as true, while
                // writeToParcel only ever writes 1 or 0.
                isWifiCompatEnable = source.readByte() != 0;
                wifiConfig2G = source.readParcelable(OneWifiInfo.class.getClassLoader());
                wifiConfig5G = source.readParcelable(OneWifiInfo.class.getClassLoader());
                wifiConfig5gGame = source.readParcelable(OneWifiInfo.class.getClassLoader());
                wifiConfigGuest = source.readParcelable(GuestWifiInfo.class.getClassLoader());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 获取dbhoEnable
         *
         * @return int
         */
        public int getDbhoEnable() {
            return dbhoEnable;
        }

        /**
         * 获取WifiConfig2G
         *
         * @return OneWifiInfo
         */
        public OneWifiInfo getWifiConfig2G() {
            return wifiConfig2G;
        }

        /**
         * 获取WifiConfig5G
         *
         * @return OneWifiInfo
         */
        public OneWifiInfo getWifiConfig5G() {
            return wifiConfig5G;
        }

        /**
         * 获取WifiConfig5gGame
         *
         * @return OneWifiInfo
         */
        public OneWifiInfo getWifiConfig5gGame() {
            return wifiConfig5gGame;
        }

        /**
         * 获取GuestWifiInfo
         *
         * @return GuestWifiInfo
         */
        public GuestWifiInfo getWifiConfigGuest() {
            return wifiConfigGuest;
        }

        /**
         * isDbhoEnable
         *
         * @return boolean
         */
        public boolean isDbhoEnable() {
            // Only the exact value 1 counts as on; this line compares with the literal 1, not
            // STATE_ENABLE. Example: 0, 2 or -1 all give false, while getDbhoEnable still returns
            // the raw number.
            return dbhoEnable == 1;
        }

        /**
         * 是否开启兼容性WifiCompatEnable
         *
         * @return boolean
         */
        public boolean isWifiCompatEnable() {
            // Backed by the JSON key wifiCompatEnable, which starts with a lower-case letter
            // unlike the other keys in this class.
            return isWifiCompatEnable;
        }

        /**
         * 设置dbhoEnable
         *
         * @param dbhoEnable dbhoEnable
         */
        public void setDbhoEnable(int dbhoEnable) {
            this.dbhoEnable = dbhoEnable;
        }

        /**
         * 设置wifiCompatEnable
         *
         * @param wifiCompatEnable wifiCompatEnable
         */
        public void setWifiCompatEnable(boolean wifiCompatEnable) {
            isWifiCompatEnable = wifiCompatEnable;
        }

        /**
         * 设置wifiConfig2G
         *
         * @param wifiConfig2G wifiConfig2G
         */
        public void setWifiConfig2G(OneWifiInfo wifiConfig2G) {
            this.wifiConfig2G = wifiConfig2G;
        }

        /**
         * 设置wifiConfig5G
         *
         * @param wifiConfig5G wifiConfig5G
         */
        public void setWifiConfig5G(OneWifiInfo wifiConfig5G) {
            this.wifiConfig5G = wifiConfig5G;
        }

        /**
         * 设置wifiConfig5gGame
         *
         * @param wifiConfig5gGame wifiConfig5gGame
         */
        public void setWifiConfig5gGame(OneWifiInfo wifiConfig5gGame) {
            this.wifiConfig5gGame = wifiConfig5gGame;
        }

        /**
         * 设置wifiConfigGuest
         *
         * @param wifiConfigGuest wifiConfigGuest
         */
        public void setWifiConfigGuest(GuestWifiInfo wifiConfigGuest) {
            this.wifiConfigGuest = wifiConfigGuest;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                // Writes dbhoEnable as an int and the flag as a 1 or 0 byte, then the four
                // records. This order must mirror the reading constructor.
                dest.writeInt(dbhoEnable);
                dest.writeByte((byte) (isWifiCompatEnable ? 1 : 0));
                dest.writeParcelable(wifiConfig2G, flags);
                dest.writeParcelable(wifiConfig5G, flags);
                dest.writeParcelable(wifiConfig5gGame, flags);
                dest.writeParcelable(wifiConfigGuest, flags);
            }
        }
    }

    /**
     * OneWifiInfo
     *
     */
    public static class OneWifiInfo implements Parcelable {

        /**
         * Rebuilds one band record for the Wi-Fi, guest and parent sections that nest it. All
         * three containers read it with OneWifiInfo's own loader.
         */
        public static final Creator<OneWifiInfo> CREATOR = new Creator<OneWifiInfo>() {
            @Override
            public OneWifiInfo createFromParcel(Parcel source) {
                return new OneWifiInfo(source);
            }

            @Override
            public OneWifiInfo[] newArray(int size) {
                return new OneWifiInfo[size];
            }
        };

        /**
         * wifi名称
         */
        @JSONField(name = "WifiSsid")
        private String wifiSsid;

        /**
         * 使能 1:使能
         */
        @JSONField(name = "WifiEnable")
        private int wifiEnable;

        /**
         * 密码
         */
        @JSONField(name = "WpaPreSharedKey")
        private String wpaPreSharedKey;

        /**
         * 省电模式
         */
        @JSONField(name = "PowerMode")
        private int powerMode;

        /**
         * 加密方式
         */
        @JSONField(name = "BeaconType")
        private String beaconType;

        /**
         * 密码是否跟wifi一致
         */
        @JSONField(name = "SameWithUser")
        private int sameWithUser;

        /**
         * 是否同步跟wifi配置一致
         */
        @JSONField(name = "SyncWifi")
        private int syncWifi;

        /**
         * 验证方式
         */
        @JSONField(name = "EncMode")
        private String encMode;

        /**
         * With no Parcel, the four string fields stay null and the four int fields stay 0. The
         * string getters hide the nulls by returning empty strings.
         */
        public OneWifiInfo() {
            this(null);
        }

        public OneWifiInfo(Parcel source) {
            if (source != null) {
                // Strings and ints alternate in a fixed sequence of eight reads. writeToParcel
                // must emit the same eight values in the same order, or every later field is read
                // from the wrong position.
                wifiSsid = source.readString();
                wifiEnable = source.readInt();
                wpaPreSharedKey = source.readString();
                powerMode = source.readInt();
                beaconType = source.readString();
                sameWithUser = source.readInt();
                syncWifi = source.readInt();
                encMode = source.readString();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 获取beaconType
         *
         * @return String
         */
        public String getBeaconType() {
            // Null becomes an empty string, so callers can compare or show the value without a
            // null check. beaconType, encMode, wifiSsid and wpaPreSharedKey all follow this rule,
            // while the int getters return raw values.
            return beaconType == null ? "" : beaconType;
        }

        /**
         * 获取encMode
         *
         * @return String
         */
        public String getEncMode() {
            return encMode == null ? "" : encMode;
        }

        /**
         * 获取powerMode
         *
         * @return int
         */
        public int getPowerMode() {
            return powerMode;
        }

        /**
         * 获取sameWithUser
         *
         * @return int
         */
        public int getSameWithUser() {
            return sameWithUser;
        }

        /**
         * 获取syncWifi
         *
         * @return int
         */
        public int getSyncWifi() {
            return syncWifi;
        }

        /**
         * 获取wifiEnable
         *
         * @return int
         */
        public int getWifiEnable() {
            return wifiEnable;
        }

        /**
         * 获取wifiSsid
         *
         * @return String
         */
        public String getWifiSsid() {
            return wifiSsid == null ? "" : wifiSsid;
        }

        /**
         * 获取wpaPreSharedKey
         *
         * @return String
         */
        public String getWpaPreSharedKey() {
            return wpaPreSharedKey == null ? "" : wpaPreSharedKey;
        }

        /**
         * 是否跟wifi同步一致
         *
         * @return boolean
         */
        public boolean isSameWithUser() {
            // STATE_ENABLE is the outer class's private constant 1, which this nested static class
            // can read directly. Only the exact value 1 yields true.
            return sameWithUser == STATE_ENABLE;
        }

        /**
         * isSyncWifi
         *
         * @return boolean
         */
        public boolean isSyncWifi() {
            // Same rule for syncWifi: 1 gives true, and every other value, including the default
            // 0, gives false.
            return syncWifi == STATE_ENABLE;
        }

        /**
         * wifi状态是否使能
         *
         * @return boolean
         */
        public boolean isWifiEnable() {
            // Example: WifiEnable 1 in the JSON gives true; 0 or any other number gives false.
            // getWifiEnable still returns the raw number.
            return wifiEnable == STATE_ENABLE;
        }

        /**
         * 设置BeaconType
         *
         * @param beaconType beaconType
         */
        public void setBeaconType(String beaconType) {
            // Setters keep null as null; the mapping to an empty string happens only when the
            // value is read.
            this.beaconType = beaconType;
        }

        /**
         * 设置EncMode
         *
         * @param encMode encMode
         */
        public void setEncMode(String encMode) {
            this.encMode = encMode;
        }

        /**
         * 设置PowerMode
         *
         * @param powerMode powerMode
         */
        public void setPowerMode(int powerMode) {
            this.powerMode = powerMode;
        }

        /**
         * 设置SameWithUser
         *
         * @param sameWithUser sameWithUser
         */
        public void setSameWithUser(int sameWithUser) {
            this.sameWithUser = sameWithUser;
        }

        /**
         * 设置syncWifi
         *
         * @param syncWifi syncWifi
         */
        public void setSyncWifi(int syncWifi) {
            this.syncWifi = syncWifi;
        }

        /**
         * 设置wifiEnable
         *
         * @param wifiEnable wifiEnable
         */
        public void setWifiEnable(int wifiEnable) {
            this.wifiEnable = wifiEnable;
        }

        /**
         * 设置wifiSsid
         *
         * @param wifiSsid wifiSsid
         */
        public void setWifiSsid(String wifiSsid) {
            this.wifiSsid = wifiSsid;
        }

        /**
         * 设置wpaPreSharedKey
         *
         * @param wpaPreSharedKey wpaPreSharedKey
         */
        public void setWpaPreSharedKey(String wpaPreSharedKey) {
            this.wpaPreSharedKey = wpaPreSharedKey;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                // A null string is written as Parcel's null marker and read back as null, not as
                // an empty string; the getters convert it afterwards.
                dest.writeString(wifiSsid);
                dest.writeInt(wifiEnable);
                dest.writeString(wpaPreSharedKey);
                dest.writeInt(powerMode);
                dest.writeString(beaconType);
                dest.writeInt(sameWithUser);
                dest.writeInt(syncWifi);
                dest.writeString(encMode);
            }
        }
    }

    /**
     * GuestWifiInfo
     *
     */
    public static class GuestWifiInfo implements Parcelable {

        /**
         * Rebuilds the guest group. It holds the same three band records under the same JSON keys
         * as WifiConfigInfos, but without the two switches.
         */
        public static final Creator<GuestWifiInfo> CREATOR = new Creator<GuestWifiInfo>() {
            @Override
            public GuestWifiInfo createFromParcel(Parcel source) {
                return new GuestWifiInfo(source);
            }

            @Override
            public GuestWifiInfo[] newArray(int size) {
                return new GuestWifiInfo[size];
            }
        };

        /**
         * 2G信息
         */
        @JSONField(name = "WifiConfig2G")
        private OneWifiInfo wifiConfig2G;

        /**
         * 5G信息
         */
        @JSONField(name = "WifiConfig5G")
        private OneWifiInfo wifiConfig5G;

        /**
         * 5G-2信息
         */
        @JSONField(name = "WifiConfig5G_2")
        private OneWifiInfo wifiConfig5gGame;

        public GuestWifiInfo() {
            this(null);
        }

        /**
         * A null Parcel leaves all three guest band records null.
         */
        public GuestWifiInfo(Parcel source) {
            if (source != null) {
                // Reads the bands in the order 2G, 5G, 5G_2, the same order writeToParcel writes
                // them.
                wifiConfig2G = source.readParcelable(OneWifiInfo.class.getClassLoader());
                wifiConfig5G = source.readParcelable(OneWifiInfo.class.getClassLoader());
                wifiConfig5gGame = source.readParcelable(OneWifiInfo.class.getClassLoader());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 获取WifiConfig2G
         *
         * @return OneWifiInfo
         */
        public OneWifiInfo getWifiConfig2G() {
            // May be null. The outer class's parseGuestWifiSsid checks this before it reads an
            // SSID from it.
            return wifiConfig2G;
        }

        /**
         * 获取WifiConfig5G
         *
         * @return OneWifiInfo
         */
        public OneWifiInfo getWifiConfig5G() {
            return wifiConfig5G;
        }

        /**
         * 获取WifiConfig5gGame
         *
         * @return OneWifiInfo
         */
        public OneWifiInfo getWifiConfig5gGame() {
            return wifiConfig5gGame;
        }

        /**
         * 设置WifiConfig2G
         *
         * @param wifiConfig2G wifiConfig2G
         */
        public void setWifiConfig2G(OneWifiInfo wifiConfig2G) {
            this.wifiConfig2G = wifiConfig2G;
        }

        /**
         * 设置WifiConfig5G
         *
         * @param wifiConfig5G wifiConfig5G
         */
        public void setWifiConfig5G(OneWifiInfo wifiConfig5G) {
            this.wifiConfig5G = wifiConfig5G;
        }

        /**
         * 设置WifiConfig5gGame
         *
         * @param wifiConfig5gGame wifiConfig5gGame
         */
        public void setWifiConfig5gGame(OneWifiInfo wifiConfig5gGame) {
            this.wifiConfig5gGame = wifiConfig5gGame;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                // The order 2G, 5G, 5G_2 must stay aligned with the reading constructor.
                dest.writeParcelable(wifiConfig2G, flags);
                dest.writeParcelable(wifiConfig5G, flags);
                dest.writeParcelable(wifiConfig5gGame, flags);
            }
        }
    }

    /**
     * WanConfigInfo
     *
     */
    public static class WanConfigInfo implements Parcelable {

        /**
         * Rebuilds the WAN section from a Parcel through the reading constructor.
         */
        public static final Creator<WanConfigInfo> CREATOR = new Creator<WanConfigInfo>() {
            @Override
            public WanConfigInfo createFromParcel(Parcel source) {
                return new WanConfigInfo(source);
            }

            @Override
            public WanConfigInfo[] newArray(int size) {
                return new WanConfigInfo[size];
            }
        };

        /**
         * 子网掩码
         */
        @JSONField(name = "IPv4StaticMask")
        private String ipv4StaticMask;

        /**
         * IPv4StaticAddr
         */
        @JSONField(name = "IPv4StaticAddr")
        private String ipv4StaticAddr;

        /**
         * MACColoneEnable
         */
        @JSONField(name = "MACColoneEnable")
        private int macColoneEnable;

        /**
         * macColone
         */
        @JSONField(name = "MACColone")
        private String macColone;

        /**
         * type
         */
        @JSONField(name = "Type")
        private String type;

        /**
         * ipv4StaticDnsServers
         */
        @JSONField(name = "IPv4StaticDnsServers")
        private String ipv4StaticDnsServers;

        /**
         * ipv4StaticGateway
         */
        @JSONField(name = "IPv4StaticGateway")
        private String ipv4StaticGateway;

        /**
         * userName
         */
        @JSONField(name = "Username")
        private String userName;

        /**
         * password
         */
        @JSONField(name = "Password")
        private String password;

        /**
         * With no Parcel, all eight string fields stay null and macColoneEnable stays 0.
         */
        public WanConfigInfo() {
            this(null);
        }

        public WanConfigInfo(Parcel source) {
            if (source != null) {
                // Makes nine reads: two strings, one int, then six strings. The single int sits
                // third, so writeToParcel must keep it in that same slot.
                ipv4StaticMask = source.readString();
                ipv4StaticAddr = source.readString();
                macColoneEnable = source.readInt();
                macColone = source.readString();
                type = source.readString();
                ipv4StaticDnsServers = source.readString();
                ipv4StaticGateway = source.readString();
                userName = source.readString();
                password = source.readString();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 获取ipv4StaticAddr
         *
         * @return String
         */
        public String getIpv4StaticAddr() {
            // Unlike OneWifiInfo, the getters in this class return the stored value unchanged, so
            // an absent key gives null rather than an empty string.
            return ipv4StaticAddr;
        }

        /**
         * 获取ipv4StaticDnsServers
         *
         * @return String
         */
        public String getIpv4StaticDnsServers() {
            return ipv4StaticDnsServers;
        }

        /**
         * 获取ipv4StaticGateway
         *
         * @return String
         */
        public String getIpv4StaticGateway() {
            return ipv4StaticGateway;
        }

        /**
         * 获取ipv4StaticMask
         *
         * @return String
         */
        public String getIpv4StaticMask() {
            return ipv4StaticMask;
        }

        /**
         * 获取macColone
         *
         * @return String
         */
        public String getMacColone() {
            return macColone;
        }

        /**
         * 获取macColoneEnable
         *
         * @return int
         */
        public int getMacColoneEnable() {
            // Returns the raw int. This class has no boolean helper for it, so callers compare the
            // number themselves.
            return macColoneEnable;
        }

        /**
         * 获取password
         *
         * @return String
         */
        public String getPassword() {
            return password;
        }

        /**
         * 获取type
         *
         * @return String
         */
        public String getType() {
            return type;
        }

        /**
         * 获取userName
         *
         * @return String
         */
        public String getUserName() {
            return userName;
        }

        /**
         * 设置ipv4StaticAddr
         *
         * @param ipv4StaticAddr ipv4StaticAddr
         */
        public void setIpv4StaticAddr(String ipv4StaticAddr) {
            this.ipv4StaticAddr = ipv4StaticAddr;
        }

        /**
         * 设置ipv4StaticDnsServers
         *
         * @param ipv4StaticDnsServers ipv4StaticDnsServers
         */
        public void setIpv4StaticDnsServers(String ipv4StaticDnsServers) {
            this.ipv4StaticDnsServers = ipv4StaticDnsServers;
        }

        /**
         * 设置ipv4StaticGateway
         *
         * @param ipv4StaticGateway ipv4StaticGateway
         */
        public void setIpv4StaticGateway(String ipv4StaticGateway) {
            this.ipv4StaticGateway = ipv4StaticGateway;
        }

        /**
         * 设置ipv4StaticMask
         *
         * @param ipv4StaticMask ipv4StaticMask
         */
        public void setIpv4StaticMask(String ipv4StaticMask) {
            this.ipv4StaticMask = ipv4StaticMask;
        }

        /**
         * 设置macColone
         *
         * @param macColone macColone
         */
        public void setMacColone(String macColone) {
            this.macColone = macColone;
        }

        /**
         * 设置macColoneEnable
         *
         * @param macColoneEnable macColoneEnable
         */
        public void setMacColoneEnable(int macColoneEnable) {
            this.macColoneEnable = macColoneEnable;
        }

        /**
         * 设置password
         *
         * @param password password
         */
        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * 设置type
         *
         * @param type type
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * 设置userName
         *
         * @param userName userName
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                // Writes the same nine values in the same order as the reading constructor, with
                // the int in third place.
                dest.writeString(ipv4StaticMask);
                dest.writeString(ipv4StaticAddr);
                dest.writeInt(macColoneEnable);
                dest.writeString(macColone);
                dest.writeString(type);
                dest.writeString(ipv4StaticDnsServers);
                dest.writeString(ipv4StaticGateway);
                dest.writeString(userName);
                dest.writeString(password);
            }
        }
    }


    /**
     * WifiFilterConfigInfo
     *
     */
    public static class WifiFilterConfigInfo implements Parcelable {

        /**
         * Rebuilds the filter section. It holds only a 2G and a 5G record and has no
         * WifiConfig5G_2 entry.
         */
        public static final Creator<WifiFilterConfigInfo> CREATOR = new Creator<WifiFilterConfigInfo>() {
            @Override
            public WifiFilterConfigInfo createFromParcel(Parcel source) {
                return new WifiFilterConfigInfo(source);
            }

            @Override
            public WifiFilterConfigInfo[] newArray(int size) {
                return new WifiFilterConfigInfo[size];
            }
        };

        /**
         * 2G wifi黑白名单信息
         */
        @JSONField(name = "WifiConfig2G")
        private OneWifiFilterInfo wifiConfig2G;

        /**
         * 5G wifi黑白名单信息
         */
        @JSONField(name = "WifiConfig5G")
        private OneWifiFilterInfo wifiConfig5G;

        public WifiFilterConfigInfo() {
            this(null);
        }

        public WifiFilterConfigInfo(Parcel source) {
            if (source != null) {
                // Reads 2G before 5G, matching writeToParcel; a null Parcel leaves both records
                // null.
                wifiConfig2G = source.readParcelable(OneWifiFilterInfo.class.getClassLoader());
                wifiConfig5G = source.readParcelable(OneWifiFilterInfo.class.getClassLoader());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * getWifiConfig2G
         *
         * @return OneWifiFilterInfo
         */
        public OneWifiFilterInfo getWifiConfig2G() {
            // Returns null when the filter section had no record for that band.
            return wifiConfig2G;
        }

        /**
         * getWifiConfig5G
         *
         * @return OneWifiFilterInfo
         */
        public OneWifiFilterInfo getWifiConfig5G() {
            return wifiConfig5G;
        }

        /**
         * setWifiConfig2G
         *
         * @param wifiConfig2G wifiConfig2G
         */
        public void setWifiConfig2G(OneWifiFilterInfo wifiConfig2G) {
            this.wifiConfig2G = wifiConfig2G;
        }

        /**
         * setWifiConfig5G
         *
         * @param wifiConfig5G wifiConfig5G
         */
        public void setWifiConfig5G(OneWifiFilterInfo wifiConfig5G) {
            this.wifiConfig5G = wifiConfig5G;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                // Must keep the 2G-then-5G order that the reading constructor expects.
                dest.writeParcelable(wifiConfig2G, flags);
                dest.writeParcelable(wifiConfig5G, flags);
            }
        }
    }

    /**
     * Ipv6Info
     *
     */
    public static class Ipv6Info implements Parcelable {

        /**
         * Rebuilds the IPv6 section, which carries a single int under the key Enable.
         */
        public static final Creator<Ipv6Info> CREATOR = new Creator<Ipv6Info>() {
            @Override
            public Ipv6Info createFromParcel(Parcel source) {
                return new Ipv6Info(source);
            }

            @Override
            public Ipv6Info[] newArray(int size) {
                return new Ipv6Info[size];
            }
        };

        /**
         * 使能开关
         */
        @JSONField(name = "Enable")
        private int enable;

        public Ipv6Info() {
            this(null);
        }

        public Ipv6Info(Parcel source) {
            if (source != null) {
                // This is the only read, so without a Parcel the value stays at 0.
                enable = source.readInt();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * getEnable
         *
         * @return int
         */
        public int getEnable() {
            // Returns the stored number as given; nothing here turns it into a boolean or checks
            // its range.
            return enable;
        }

        /**
         * setEnable
         *
         * @param enable enable
         */
        public void setEnable(int enable) {
            this.enable = enable;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                // Writes one int, matching the single read in the constructor.
                dest.writeInt(enable);
            }
        }
    }

    /**
     * UserConfigInfo
     *
     */
    public static class UserConfigInfo implements Parcelable {

        /**
         * Rebuilds the user section, which holds only the UserSameWithWifi value.
         */
        public static final Creator<UserConfigInfo> CREATOR = new Creator<UserConfigInfo>() {
            @Override
            public UserConfigInfo createFromParcel(Parcel source) {
                return new UserConfigInfo(source);
            }

            @Override
            public UserConfigInfo[] newArray(int size) {
                return new UserConfigInfo[size];
            }
        };

        /**
         * 是否与wifi配置一致
         */
        @JSONField(name = "UserSameWithWifi")
        private int userSameWithWifi;

        public UserConfigInfo() {
            this(null);
        }

        public UserConfigInfo(Parcel source) {
            if (source != null) {
                // This is the only read; with no Parcel, userSameWithWifi stays 0.
                userSameWithWifi = source.readInt();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * getUserSameWithWifi
         *
         * @return int
         */
        public int getUserSameWithWifi() {
            // Returns the raw int; unlike OneWifiInfo's flags, no STATE_ENABLE comparison is
            // offered here.
            return userSameWithWifi;
        }

        /**
         * setUserSameWithWifi
         *
         * @param userSameWithWifi userSameWithWifi
         */
        public void setUserSameWithWifi(int userSameWithWifi) {
            this.userSameWithWifi = userSameWithWifi;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                dest.writeInt(userSameWithWifi);
            }
        }
    }

    /**
     * OneWifiFilterInfo
     *
     */
    public static class OneWifiFilterInfo implements Parcelable {

        /**
         * Rebuilds one band's filter record for WifiFilterConfigInfo.
         */
        public static final Creator<OneWifiFilterInfo> CREATOR = new Creator<OneWifiFilterInfo>() {
            @Override
            public OneWifiFilterInfo createFromParcel(Parcel source) {
                return new OneWifiFilterInfo(source);
            }

            @Override
            public OneWifiFilterInfo[] newArray(int size) {
                return new OneWifiFilterInfo[size];
            }
        };

        /**
         * 黑白名单信息
         */
        @JSONField(name = "WifiFilterPolice")
        private int wifiFilterPolice;

        /**
         * 黑白名单使能
         */
        @JSONField(name = "WifiFilterEnable")
        private int wifiFilterEnable;

        public OneWifiFilterInfo() {
            this(null);
        }

        public OneWifiFilterInfo(Parcel source) {
            if (source != null) {
                // Reads WifiFilterPolice before WifiFilterEnable; writeToParcel uses the same
                // two-int order.
                wifiFilterPolice = source.readInt();
                wifiFilterEnable = source.readInt();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * getWifiFilterEnable
         *
         * @return int
         */
        public int getWifiFilterEnable() {
            // Returns the raw stored number; a filter record built without a Parcel reports 0.
            return wifiFilterEnable;
        }

        /**
         * getWifiFilterPolice
         *
         * @return int
         */
        public int getWifiFilterPolice() {
            return wifiFilterPolice;
        }

        /**
         * setWifiFilterEnable
         *
         * @param wifiFilterEnable wifiFilterEnable
         */
        public void setWifiFilterEnable(int wifiFilterEnable) {
            this.wifiFilterEnable = wifiFilterEnable;
        }

        /**
         * setWifiFilterPolice
         *
         * @param wifiFilterPolice wifiFilterPolice
         */
        public void setWifiFilterPolice(int wifiFilterPolice) {
            this.wifiFilterPolice = wifiFilterPolice;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                // Both ints go out in the order the constructor reads them back.
                dest.writeInt(wifiFilterPolice);
                dest.writeInt(wifiFilterEnable);
            }
        }
    }


    /**
     * BackCfgInfo
     *
     */
    public static class BackCfgInfo implements Parcelable {

        /**
         * Rebuilds the backup section through the reading constructor.
         */
        public static final Creator<BackCfgInfo> CREATOR = new Creator<BackCfgInfo>() {
            @Override
            public BackCfgInfo createFromParcel(Parcel source) {
                return new BackCfgInfo(source);
            }

            @Override
            public BackCfgInfo[] newArray(int size) {
                return new BackCfgInfo[size];
            }
        };

        /**
         * Enable
         */
        @JSONField(name = "Enable")
        private int enable;

        /**
         * 密码
         */
        @JSONField(name = "Password")
        private String password;

        /**
         * 密码使能
         */
        @JSONField(name = "PassEnable")
        private int passEnable;

        public BackCfgInfo() {
            this(null);
        }

        public BackCfgInfo(Parcel source) {
            if (source != null) {
                // Reads int, string, int: the password string sits between the two ints, and
                // writeToParcel keeps that layout.
                enable = source.readInt();
                password = source.readString();
                passEnable = source.readInt();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * getEnable
         *
         * @return int
         */
        public int getEnable() {
            return enable;
        }

        /**
         * getPassEnable
         *
         * @return int
         */
        public int getPassEnable() {
            return passEnable;
        }

        /**
         * getPassword
         *
         * @return String
         */
        public String getPassword() {
            // Returns the stored value, which is null when it was absent; there is no mapping to
            // an empty string here.
            return password;
        }

        /**
         * setEnable
         *
         * @param enable enable
         */
        public void setEnable(int enable) {
            this.enable = enable;
        }

        /**
         * setPassEnable
         *
         * @param passEnable passEnable
         */
        public void setPassEnable(int passEnable) {
            this.passEnable = passEnable;
        }

        /**
         * setPassword
         *
         * @param password password
         */
        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest != null) {
                // The layout int, string, int must stay aligned with the three reads in the
                // constructor.
                dest.writeInt(enable);
                dest.writeString(password);
                dest.writeInt(passEnable);
            }
        }
    }


}
