/*
 * Looks up each device's product record by prodId through HomeRepository and appends devices that
 * have none to a caller-owned list. The results live only in that list, because onTaskResult does
 * nothing.
 */
package com.hihonor.magichome.devicemanager.ctask;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ctask.CTaskCenter;
import com.hihonor.magichome.utils.ctask.ICTask;

import java.util.List;

/**
 * 更新设备配置文件，收集缺少产品信息的设备
 */
public class UpdateDeviceProfileCTask extends CTaskCenter<DevInfoEntity> {
    private static final String TAG = "UpdateDeviceProfileCTask";
    /**
     * This is the same list object the caller passed in, so additions are visible to the caller
     * without a return value. It is not null-checked.
     */
    public final List<DevInfoEntity> missingProfileEntities;

    /**
     * 更新设备配置文件
     *
     * @param deviceEntities        设备信息列表
     * @param missingProfileDevices 需要配置文件的设备信息列表
     */
    public UpdateDeviceProfileCTask(@NonNull List<DevInfoEntity> deviceEntities,
        List<DevInfoEntity> missingProfileDevices) {
        super(deviceEntities, HomeRepository.emptyDevInfo);
        this.missingProfileEntities = missingProfileDevices;
    }

    /**
     * A device is added once per call with no duplicate check, so running this twice over the same
     * device lists it twice.
     */
    private void checkProfileMissing(DevInfoEntity entity) {
        ProductInfoEntity infoEntity = HomeRepository.getInstance(HonorApplication.getAppContext())
            .queryProductInfo(entity.prodId);
        LogUtil.i(TAG, "prodId is " + entity.prodId);
        if (infoEntity == null) {
            LogUtil.i(TAG, "UpdateDeviceProfileCTask productInfoEntity is null, prodId is " + entity.prodId);
            missingProfileEntities.add(entity);
        }
    }

    @NonNull
    @Override
    public ICTask<DevInfoEntity> getTask() {
        return this::checkProfileMissing;
    }

    @Override
    public void onTaskResult(DevInfoEntity devInfoEntity) {
    }
}
