package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * Delivers either an access token, or a failure code with its message.
 */
public interface DeviceCloudInterface {
    /**
     * 方法描述:<p>成功回调</p>
     * 参数:
     * 参数1: <p>@param</p> access_token 表单.
     * 成功后返回值
     */
    void onSuccess(String access_token);

    /**
     * 方法描述:<p>失败回调</p>
     * 参数:
     * 参数1: <p>@param</p> code 表单.
     * 失败后返回码.
     * 参数2: <p>@param</p> msg 表单.
     * 失败后返回msg.
     */
    void onFail(int code, String msg);
}
