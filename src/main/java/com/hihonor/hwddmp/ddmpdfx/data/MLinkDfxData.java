package com.hihonor.hwddmp.ddmpdfx.data;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * MLinkDfxData
 */
public class MLinkDfxData extends BaseDfxData {
    private static final String TAG = "MLinkDfxData";

    /**
     * 构造方法。
     *
     * @param deviceId 设备id
     * @param module 设备能力
     * @param proId 设备产品id
     * @param stage 阶段
     */
    public MLinkDfxData(@NonNull String deviceId, @NonNull String module, @NonNull String proId, @NonNull String stage) {
        this.mStage = stage;
        this.mDeviceId = deviceId;
        this.mModule = module;
        this.mProId = proId;
        // The start time is taken when the object is constructed.
        this.mStartTime = System.currentTimeMillis();
        // The trace id is a random UUID with its hyphens removed, leaving 32 hex characters (36
        // minus 4).
        this.mTraceId = UUID.randomUUID().toString().replaceAll("-", "");
    }
}
