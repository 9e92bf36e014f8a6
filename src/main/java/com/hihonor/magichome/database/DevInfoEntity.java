/*
 * Room entity for the tb_devinfo table describing one device, keyed by node_id. Fields marked
 * ColumnInfo are stored. Fields marked Ignore live only in memory; these include profile, the
 * battery and charging arrays, switch state and the parsed extraInfo. The full constructor and
 * copy() pass every field in the same order, and DevInfoDaoImpl relies on copy() to stamp data
 * version 2 on a duplicate before writing.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.hihonor.magichome.profile.DeviceProfile;

@Keep
@Entity(tableName = "tb_devinfo")
public class DevInfoEntity {

    /**
     * The three allowed values for dataSource, as its own doc lists them.
     */
    public static final int DATA_SOURCE_MAGICLINK = 0;
    public static final int DATA_SOURCE_PRESET = 1;
    public static final int DATA_SOURCE_LOCAL = 2;

    @ColumnInfo(name = "dev_id")
    public String devId;

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "node_id")
    public String nodeId;

    @ColumnInfo(name = "dev_name")
    public String devName;

    @NonNull
    @ColumnInfo(name = "prod_id")
    public String prodId;

    /**
     * Stored in column mac. DevInfoDaoImpl decrypts it for rows at data version 1, as it does
     * devSn, devId and ipAddress.
     */
    @ColumnInfo(name = "mac")
    public String devMac;

    @ColumnInfo(name = "ip_address")
    public String ipAddress;

    @NonNull
    @ColumnInfo(name = "status")
    public String devStatus;

    @ColumnInfo(name = "dev_type")
    public String devType;

    @ColumnInfo(name = "dev_json")
    public String devJson;

    @ColumnInfo(name = "sn")
    public String devSn;

    @ColumnInfo(name = "is_longterm_offline")
    public int isLongTermOffline;

    @ColumnInfo(name = "model_id")
    public String modelId;

    @Ignore
    public DeviceProfile profile;

    @Ignore
    public long updateTime;

    /**
     * 电池信息
     */
    @Ignore
    public int[] batterys;

    /**
     * 数据来源
     *
     * @see DevInfoEntity#DATA_SOURCE_MAGICLINK
     * @see DevInfoEntity#DATA_SOURCE_PRESET
     * @see DevInfoEntity#DATA_SOURCE_LOCAL
     */
    @ColumnInfo(name = "data_source")
    public int dataSource;

    @Ignore
    public String softVersion;

    @Ignore
    public Integer port;

    /**
     * Starts at -1 when an entity is built through the no-argument constructor, which Room uses
     * when loading rows; the field is not persisted.
     */
    @Ignore
    public int subModelId = -1;

    @Ignore
    public int[] chargingState;

    @Ignore
    public boolean switchOn;

    @Ignore
    public String switchValue;

    @Ignore
    public String thirdStatus;

    @Ignore
    public String packageName;

    @Ignore
    public String className;

    /**
     * Defaults to 2, so new entities count as the current format; DevInfoDaoImpl.getAll decrypts
     * only rows whose stored value is 1.
     */
    @ColumnInfo(name = "data_version")
    public int dataVersion = 2;  // 数据版本

    @ColumnInfo(name = "switch_on_str")
    public String switchOnStr;

    @ColumnInfo(name = "partner_id")
    public String partnerId;

    @ColumnInfo(name = "ssid")
    public String ssid;

    @ColumnInfo(name = "third_dev_id")
    public String thirdDevId;

    @Ignore
    public String udid;

    @Ignore
    public boolean isPlaying;

    @Ignore
    public int pairMode;

    /**
     * Stored JSON text. extraInfo is a separate in-memory field, and nothing in this class keeps
     * the two in sync.
     */
    @ColumnInfo(name = "extra_info")
    public String extraInfoJson;

    @Ignore
    public DeviceExtraInfo extraInfo;

    public DevInfoEntity() {
    }

    /**
     * Marked Ignore so Room builds entities with the no-argument constructor and assigns columns
     * to fields directly.
     */
    @Ignore
    public DevInfoEntity(String devId, @NonNull String nodeId, String devName,
        @NonNull String prodId, String devMac, String ipAddress, @NonNull String devStatus,
        String devType, String devJson, String devSn,
        int isLongTermOffline,String modelId,
        DeviceProfile profile, int[] batterys, int dataSource, String softVersion,
        int subModelId, int[] chargingState,
        boolean switchOn, String switchValue, String thirdStatus, int dataVersion,
        String packageName, String className,
        String switchOnStr, String partnerId,
        String ssid, String thirdDevId, String udid, boolean isPlaying, int pairMode,
        String extraInfoJson, DeviceExtraInfo extraInfo) {
        this.devId = devId;
        this.nodeId = nodeId;
        this.devName = devName;
        this.prodId = prodId;
        this.devMac = devMac;
        this.ipAddress = ipAddress;
        this.devStatus = devStatus;
        this.devType = devType;
        this.devJson = devJson;
        this.devSn = devSn;
        this.isLongTermOffline = isLongTermOffline;
        this.modelId = modelId;
        this.profile = profile;
        this.batterys = batterys;
        this.dataSource = dataSource;
        this.softVersion = softVersion;
        this.subModelId = subModelId;
        this.chargingState = chargingState;
        this.switchOn = switchOn;
        this.switchValue = switchValue;
        this.thirdStatus = thirdStatus;
        this.dataVersion = dataVersion;
        this.packageName = packageName;
        this.className = className;
        this.switchOnStr = switchOnStr;
        this.partnerId = partnerId;
        this.ssid = ssid;
        this.thirdDevId = thirdDevId;
        this.udid = udid;
        this.isPlaying = isPlaying;
        this.pairMode = pairMode;
        this.extraInfoJson = extraInfoJson;
        this.extraInfo = extraInfo;
    }

    /**
     * Shallow copy: strings and primitives carry over by value, but batterys, chargingState,
     * profile and extraInfo still point at the same objects, so changing an array element through
     * one entity affects the other. A new field must be added both to the constructor and to this
     * call, or copies will drop it.
     */
    public DevInfoEntity copy() {
        return new DevInfoEntity(devId, nodeId, devName, prodId, devMac, ipAddress, devStatus,
            devType, devJson, devSn, isLongTermOffline, modelId, profile, batterys, dataSource,
            softVersion, subModelId, chargingState,
            switchOn, switchValue, thirdStatus, dataVersion,
            packageName, className, switchOnStr, partnerId,
            ssid, thirdDevId, udid, isPlaying, pairMode, extraInfoJson, extraInfo);
    }
}
