package com.hihonor.hwddmp.control;

import android.content.Context;

import com.hihonor.hwddmp.control.api.ControlDeviceController;
import com.hihonor.hwddmp.control.api.InitCallback;

/**
 * Instantiated by class name from a dex through newInstance, so subclasses need a public no-arg
 * constructor. init should call exactly one callback within 3000 ms, or the caller proceeds as if
 * it failed.
 */
public abstract class ControllerKit {

    /**
     * sdk 初始化接口
     *
     * @param context 上下文
     * @param initCallback 初始化完成回调
     */
    public abstract void init(Context context, InitCallback initCallback);

    /**
     * 返回初始化状态
     *
     * @return true/false
     */
    public abstract boolean isInitialized();

    /**
     * 获取deviceName对应的devModel
     *
     * @param deviceName deviceName
     * @return String
     */
    public abstract String getDevModel(String deviceName);

    /**
     * 获取devModel对应的控制类
     *
     * @param devModel devModel
     * @param cerData 认证数据
     * @return ControlDeviceController
     */
    public abstract ControlDeviceController getControlDeviceController(String devModel, String cerData);
}
