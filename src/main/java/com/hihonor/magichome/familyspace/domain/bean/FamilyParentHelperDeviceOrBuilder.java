/*
 * Read accessors for a parent-helper device record: location, device details, usage and risk
 * counters, switches, timing values, binding state and ratings, plus two repeated nested messages
 * for app usage and deactivation times. Each string field has a ByteString twin that returns its
 * UTF-8 encoding.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface FamilyParentHelperDeviceOrBuilder extends MessageOrBuilder {

    double getLat();

    double getLng();

    boolean getChildState();

    /**
     * The total time is a long, while the weekly usage below is returned as text.
     */
    long getTotalTime();

    String getDeviceName();

    ByteString getDeviceNameBytes();

    String getDeviceUrl();

    ByteString getDeviceUrlBytes();

    String getWeekUsageTime();

    ByteString getWeekUsageTimeBytes();

    List<FamilyParentHelperDevice.AppUsageItemBean> getAppUsageList();

    /**
     * The index must lie below getAppUsageCount().
     */
    FamilyParentHelperDevice.AppUsageItemBean getAppUsage(int paramInt);

    int getAppUsageCount();

    List<? extends FamilyParentHelperDevice.AppUsageItemBeanOrBuilder> getAppUsageOrBuilderList();

    FamilyParentHelperDevice.AppUsageItemBeanOrBuilder getAppUsageOrBuilder(int paramInt);

    String getDeviceType();

    ByteString getDeviceTypeBytes();

    int getRiskyAppNum();

    int getRiskyMsgNum();

    int getRiskyCallNum();

    boolean getAppUsageSwitch();

    boolean getFraudSwitch();

    List<FamilyParentHelperDevice.DeactivationTimeItemBean> getDeactivationTimeList();

    /**
     * The index must lie below getDeactivationTimeCount().
     */
    FamilyParentHelperDevice.DeactivationTimeItemBean getDeactivationTime(int paramInt);

    int getDeactivationTimeCount();

    List<? extends FamilyParentHelperDevice.DeactivationTimeItemBeanOrBuilder> getDeactivationTimeOrBuilderList();

    FamilyParentHelperDevice.DeactivationTimeItemBeanOrBuilder getDeactivationTimeOrBuilder(int paramInt);

    /**
     * Both time values are longs; this interface fixes no unit for them.
     */
    long getNoOperationTime();

    long getAllowTime();

    boolean getNoticed();

    boolean getNoOperation();

    String getFamilyId();

    ByteString getFamilyIdBytes();

    String getAppVersion();

    ByteString getAppVersionBytes();

    /**
     * Binding is split between this boolean and the bound user id string, which are read
     * separately.
     */
    boolean getBindStatus();

    String getBindUserId();

    ByteString getBindUserIdBytes();

    int getModelId();

    int getInstallRating();

    int getMarketRating();
}
