/*
 * Declares two MapStruct mapping methods. INSTANCE comes from Mappers.getMapper, which loads the
 * class named DeviceInfoMapperImpl in this package.
 */
package com.hihonor.magichome.devicemanager.data;

import androidx.annotation.Keep;

import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Keep
@Mapper
public interface DeviceInfoMapper {
    DeviceInfoMapper INSTANCE = Mappers.getMapper(DeviceInfoMapper.class);

    /**
     * 转换实体对象
     *
     * @param devInfoEntity 设备实体
     * @return deviceInfo
     */
    @Mappings({})
    DeviceInfo transfer(DevInfoEntity devInfoEntity, com.hihonor.magichome.homemanager.DeviceInfo deviceInfo);

    @Mappings({})
    HomeBriefInfo transfer(HomeDetailInfo homeDetailInfo);
}
