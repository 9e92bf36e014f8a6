package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the FamilyChildWatch message and its builder, so callers can accept
 * either one. The numbers in each javadoc are wire tags; changing one breaks parsing of data
 * already written. As in proto3, unset fields read as their type default, never null. Each
 * get...Bytes getter returns the UTF-8 bytes of the matching string. getClassForbidItems(index)
 * needs 0 <= index < getClassForbidItemsCount().
 */
public interface FamilyChildWatchOrBuilder extends
        // @@protoc_insertion_point(interface_extends:proto.FamilyChildWatch)
        MessageOrBuilder {

    /**
     * <code>string nodeId = 1;</code>
     *
     * @return The nodeId.
     */
    String getNodeId();

    /**
     * <code>string nodeId = 1;</code>
     *
     * @return The bytes for nodeId.
     */
    ByteString
            getNodeIdBytes();

    /**
     * <code>string productId = 2;</code>
     *
     * @return The productId.
     */
    String getProductId();

    /**
     * <code>string productId = 2;</code>
     *
     * @return The bytes for productId.
     */
    ByteString
            getProductIdBytes();

    /**
     * <code>string deviceId = 3;</code>
     *
     * @return The deviceId.
     */
    String getDeviceId();

    /**
     * <code>string deviceId = 3;</code>
     *
     * @return The bytes for deviceId.
     */
    ByteString
            getDeviceIdBytes();

    /**
     * <code>int64 totalTime = 4;</code>
     *
     * @return The totalTime.
     */
    long getTotalTime();

    /**
     * <code>string deviceName = 5;</code>
     *
     * @return The deviceName.
     */
    String getDeviceName();

    /**
     * <code>string deviceName = 5;</code>
     *
     * @return The bytes for deviceName.
     */
    ByteString
            getDeviceNameBytes();

    /**
     * <code>string deviceType = 6;</code>
     *
     * @return The deviceType.
     */
    String getDeviceType();

    /**
     * <code>string deviceType = 6;</code>
     *
     * @return The bytes for deviceType.
     */
    ByteString
            getDeviceTypeBytes();

    /**
     * <code>string deviceImageUrl = 7;</code>
     *
     * @return The deviceImageUrl.
     */
    String getDeviceImageUrl();

    /**
     * <code>string deviceImageUrl = 7;</code>
     *
     * @return The bytes for deviceImageUrl.
     */
    ByteString
            getDeviceImageUrlBytes();

    /**
     * <code>int64 noOperatedTime = 8;</code>
     *
     * @return The noOperatedTime.
     */
    long getNoOperatedTime();

    /**
     * <code>int32 missedCallNum = 9;</code>
     *
     * @return The missedCallNum.
     */
    int getMissedCallNum();

    /**
     * <code>int32 missedVideoNum = 10;</code>
     *
     * @return The missedVideoNum.
     */
    int getMissedVideoNum();

    /**
     * <code>int32 unReadNoticeNum = 11;</code>
     *
     * @return The unReadNoticeNum.
     */
    int getUnReadNoticeNum();

    /**
     * <code>int32 unReadMsgNum = 12;</code>
     *
     * @return The unReadMsgNum.
     */
    int getUnReadMsgNum();

    /**
     * <code>int32 unReadGuardNum = 13;</code>
     *
     * @return The unReadGuardNum.
     */
    int getUnReadGuardNum();

    /**
     * <code>int64 udid = 14;</code>
     *
     * @return The udid.
     */
    long getUdid();

    /**
     * <code>string phone = 15;</code>
     *
     * @return The phone.
     */
    String getPhone();

    /**
     * <code>string phone = 15;</code>
     *
     * @return The bytes for phone.
     */
    ByteString
            getPhoneBytes();

    /**
     * <code>bool onlineState = 16;</code>
     *
     * @return The onlineState.
     */
    boolean getOnlineState();

    /**
     * <code>double lng = 17;</code>
     *
     * @return The lng.
     */
    double getLng();

    /**
     * <code>double lat = 18;</code>
     *
     * @return The lat.
     */
    double getLat();

    /**
     * <code>repeated .proto.FamilyChildWatch.ForbidItem classForbidItems = 19;</code>
     */
    List<FamilyChildWatch.ForbidItem>
            getClassForbidItemsList();

    /**
     * <code>repeated .proto.FamilyChildWatch.ForbidItem classForbidItems = 19;</code>
     */
    FamilyChildWatch.ForbidItem getClassForbidItems(int index);

    /**
     * <code>repeated .proto.FamilyChildWatch.ForbidItem classForbidItems = 19;</code>
     */
    int getClassForbidItemsCount();

    /**
     * <code>repeated .proto.FamilyChildWatch.ForbidItem classForbidItems = 19;</code>
     */
    List<? extends FamilyChildWatch.ForbidItemOrBuilder>
            getClassForbidItemsOrBuilderList();

    /**
     * <code>repeated .proto.FamilyChildWatch.ForbidItem classForbidItems = 19;</code>
     */
    FamilyChildWatch.ForbidItemOrBuilder getClassForbidItemsOrBuilder(
            int index);
}
