/*
 * Implements both DeviceInfoMapper conversions by copying fields one by one, with no other logic.
 * The device conversion merges two sources, either of which may be null: stored device data from
 * DevInfoEntity, and sort and type from the home manager's DeviceInfo. The home conversion builds
 * a HomeBriefInfo from a HomeDetailInfo.
 */
package com.hihonor.magichome.devicemanager.data;

import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;

import java.util.Arrays;

public class DeviceInfoMapperImpl implements DeviceInfoMapper {
    @Override
    public DeviceInfo transfer(DevInfoEntity devInfoEntity, com.hihonor.magichome.homemanager.DeviceInfo deviceInfoEntity) {
        // Returns null only when both inputs are null. For example, transfer(null, info) returns a
        // DeviceInfo holding just info's sort and type, with every other field left at its
        // default.
        if (devInfoEntity == null && deviceInfoEntity == null) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        if (devInfoEntity != null) {
            // Entity values are read directly from public fields, while the result is filled
            // through setters.
            deviceInfo.setDevId(devInfoEntity.devId);
            deviceInfo.setNodeId(devInfoEntity.nodeId);
            deviceInfo.setDevName(devInfoEntity.devName);
            deviceInfo.setDevMac(devInfoEntity.devMac);
            deviceInfo.setDevSn(devInfoEntity.devSn);
            deviceInfo.setProdId(devInfoEntity.prodId);
            deviceInfo.setDevType(devInfoEntity.devType);
            // devType is written into both devType and deviceType, so readers of either property
            // get the same value.
            deviceInfo.setDeviceType(devInfoEntity.devType);
            deviceInfo.setStatus(devInfoEntity.devStatus);
            deviceInfo.setLongTermOffline(devInfoEntity.isLongTermOffline);
            deviceInfo.setDevice(devInfoEntity.profile);
            deviceInfo.setPartnerId(devInfoEntity.partnerId);
            deviceInfo.setModelId(devInfoEntity.modelId);
            // Arrays are copied with Arrays.copyOf, so later changes to the entity's arrays do not
            // reach the DeviceInfo. A null array skips the setter and leaves that field at its
            // default.
            int[] batterys = devInfoEntity.batterys;
            if (batterys != null) {
                deviceInfo.setBatteryLevels(Arrays.copyOf(batterys, batterys.length));
            }
            int[] chargingState = devInfoEntity.chargingState;
            if (chargingState != null) {
                deviceInfo.setChargingState(Arrays.copyOf(chargingState, chargingState.length));
            }

            deviceInfo.setSoftVersion(devInfoEntity.softVersion);
            deviceInfo.setSubModelId(devInfoEntity.subModelId);
            deviceInfo.setSwitchOn(devInfoEntity.switchOn);
            deviceInfo.setSwitchValue(devInfoEntity.switchValue);
            deviceInfo.setThirdStatus(devInfoEntity.thirdStatus);
            deviceInfo.setPort(devInfoEntity.port);
            deviceInfo.setPackageName(devInfoEntity.packageName);
            deviceInfo.setClassName(devInfoEntity.className);
            deviceInfo.setUdid(devInfoEntity.udid);
            deviceInfo.setThirdDevId(devInfoEntity.thirdDevId);
            deviceInfo.setIpAddress(devInfoEntity.ipAddress);
            deviceInfo.setSwitchOnStr(devInfoEntity.switchOnStr);
            deviceInfo.setExtraInfo(devInfoEntity.extraInfo);
            deviceInfo.setPairMode(devInfoEntity.pairMode);
        }
        if (deviceInfoEntity != null) {
            // Sort and type come only from this second argument, never from the entity.
            deviceInfo.setSort(deviceInfoEntity.getSort());
            deviceInfo.setType(deviceInfoEntity.getType());
        }
        return deviceInfo;
    }

    @Override
    public HomeBriefInfo transfer(HomeDetailInfo homeDetailInfo) {
        // Null input gives null. Otherwise each listed property is copied as is, with no
        // conversion or defaults.
        if (homeDetailInfo == null) {
            return null;
        }
        HomeBriefInfo homeBriefInfo = new HomeBriefInfo();
        homeBriefInfo.setHomeId(homeDetailInfo.getHomeId());
        homeBriefInfo.setHomeName(homeDetailInfo.getHomeName());
        homeBriefInfo.setHomeType(homeDetailInfo.getHomeType());
        homeBriefInfo.setIsDefaultHome(homeDetailInfo.getIsDefaultHome());
        homeBriefInfo.setSort(homeDetailInfo.getSort());
        homeBriefInfo.setLocation(homeDetailInfo.getLocation());
        homeBriefInfo.setWallpaper(homeDetailInfo.getWallpaper());
        homeBriefInfo.setRoomCount(homeDetailInfo.getRoomCount());
        homeBriefInfo.setDevCount(homeDetailInfo.getDevCount());
        homeBriefInfo.setMemberCount(homeDetailInfo.getMemberCount());
        homeBriefInfo.setFolderCount(homeDetailInfo.getFolderCount());
        homeBriefInfo.setCreateTime(homeDetailInfo.getCreateTime());
        homeBriefInfo.setModifyTime(homeDetailInfo.getModifyTime());
        return homeBriefInfo;
    }
}
