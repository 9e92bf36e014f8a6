package com.hihonor.hwddmp.fitness.callback;

import android.os.Bundle;

/**
 * 数据回调函数<br>
 */
public interface DataCallback {
    /**
     * 当有新数据后的回调<br>
     *
     * @param address    数据对应设备的蓝牙地址
     * @param deviceType 数据对应的设备类型
     * @param data       传递的数据对象
     */
    void onDataChanged(String address, String deviceType, Bundle data);
}
