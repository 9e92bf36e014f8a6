package com.hihonor.hwddmp.fitness.callback;

/**
 * 设备当前特征字的扩展指令使用注册的<br>
 * 注册成功后会收到设备通道的数据，由该回调进行数据的协议处理。
 */
public interface ExtendCmdCallback {

    /**
     * 读到数据后的回调<br>
     *
     * @param length 长度
     * @param value  具体值
     */
    void onResponse(int length, String value);
}
