/*
 * Checks each device row for a device id and node id and runs it through a caller-supplied filter,
 * rejecting failures with IllegalArgumentException. onTaskResult passes an entity on to the
 * caller's consumer, which holds whatever loading into memory the caller wants.
 */
package com.hihonor.magichome.devicemanager.ctask;

import androidx.annotation.NonNull;

import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ctask.CTaskCenter;
import com.hihonor.magichome.utils.ctask.ICTask;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * 更新设备映射关系,加载数据到内存
 */
public class UpdateDeviceMapCTask extends CTaskCenter<DevInfoEntity> {
    private static final String TAG = "UpdateDeviceMapCTask";
    /**
     * Neither function is null-checked; both are called as given.
     */
    public final Consumer<DevInfoEntity> entityConsumer;
    public final Function<DevInfoEntity, Boolean> entityFilter;

    /**
     * 设备映射更新任务构造函数
     *
     * @param deviceEntities 设备实体列表
     * @param devFilterEntity 设备过滤逻辑
     * @param devConsumerEntity 设备消费逻辑
     */
    public UpdateDeviceMapCTask(@NonNull List<DevInfoEntity> deviceEntities,
        Function<DevInfoEntity, Boolean> devFilterEntity, Consumer<DevInfoEntity> devConsumerEntity) {
        super(deviceEntities, HomeRepository.emptyDevInfo);
        this.entityConsumer = devConsumerEntity;
        this.entityFilter = devFilterEntity;
    }

    @NonNull
    @Override
    public ICTask<DevInfoEntity> getTask() {
        return this::validateEntity;
    }

    @Override
    public void onTaskResult(DevInfoEntity devInfoEntity) {
        this.entityConsumer.accept(devInfoEntity);
    }

    /**
     * A row missing devId or nodeId is rejected before the filter runs, so the filter never sees
     * them null. The filter returns a boxed Boolean, and a null result would throw
     * NullPointerException when it is unboxed for the negation.
     */
    public final void validateEntity(DevInfoEntity devInfoEntity) {
        if (devInfoEntity.devId == null || devInfoEntity.nodeId == null) {
            LogUtil.w(TAG, "preLoadData entity from db data error!");
            throw new IllegalArgumentException("devId is null");
        }
        if (!this.entityFilter.apply(devInfoEntity)) {
            LogUtil.w(TAG, "preLoadData entity is not use!");
            throw new IllegalArgumentException("entity is not use");
        }
    }
}
