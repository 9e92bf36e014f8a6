/*
 * Read accessors that a device message and its builder share. Each text field comes as a pair: the
 * decoded String and the same text as a raw ByteString. Icon, status, battery and temperature are
 * nested messages, each with has, get and OrBuilder forms.
 */
package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface LiteDeviceOrBuilder extends
        MessageOrBuilder {

    /**
     * 某个实体对应的ID
     */
    String getId();

    /**
     * 某个实体对应的ID
     */
    ByteString
    getIdBytes();

    String getPartnerId();

    /**
     * Returns the partner id as UTF-8 bytes, matching getPartnerId, without decoding it to a
     * String.
     */
    ByteString
    getPartnerIdBytes();

    /**
     * 设备类型
     */
    String getDeviceType();

    /**
     * 设备类型
     */
    ByteString
    getDeviceTypeBytes();

    /**
     * 设备名称
     */
    String getName();

    /**
     * 设备名称
     */
    ByteString
    getNameBytes();

    /**
     * 设备房间名称
     */
    String getRoomName();

    /**
     * 设备房间名称
     */
    ByteString
    getRoomNameBytes();

    String getFamilyName();

    ByteString
    getFamilyNameBytes();

    int getLabDevNum();

    String getChildWatchName();

    ByteString
    getChildWatchNameBytes();

    String getChildWatchAvatarUrl();

    ByteString
    getChildWatchAvatarUrlBytes();

    String getProdId();

    ByteString
    getProdIdBytes();

    /**
     * 是否为共享设备
     */
    boolean getIsSharedDevice();

    String getSubDevId();

    ByteString
    getSubDevIdBytes();

    String getDevType();

    ByteString
    getDevTypeBytes();

    int getSwitchStatus();

    /**
     * Plain int, like getSwitchStatus and getLabDevNum above; no range is declared for it here.
     */
    int getDataSource();

    /**
     * 图标接口
     */
    boolean hasIcon();

    /**
     * 图标接口
     */
    IconComponent getIcon();

    /**
     * 图标接口
     */
    IconComponentOrBuilder getIconOrBuilder();

    /**
     * Tells an unset status apart from a set but empty one, which getStatus alone cannot show,
     * since for an unset field it returns a default instance.
     */
    boolean hasStatus();

    StatusComponent getStatus();

    StatusComponentOrBuilder getStatusOrBuilder();

    /**
     * 电量信息
     */
    boolean hasBatteryComponent();

    /**
     * 电量信息
     */
    BatteryComponent getBatteryComponent();

    /**
     * 电量信息
     */
    BatteryComponentOrBuilder getBatteryComponentOrBuilder();

    /**
     * 温度信息
     */
    boolean hasTempComponent();

    /**
     * 温度信息
     */
    TempComponent getTempComponent();

    /**
     * 温度信息
     */
    TempComponentOrBuilder getTempComponentOrBuilder();

    String getNodeId();

    ByteString
    getNodeIdBytes();
}
