package com.hihonor.phoneservice.faq.base.util;

/**
 * sdk系统异常监听类
 *
 */
public interface SdkListener {

    /**
     * 初始化完成
     *  @param appId appid
     * @param result 初始化结果
     * @param errorMessage 错误原因，如需要升级等，则有该消息供第三方组件UI层展示即可
     */
    void onSdkInit(int appId,int result, String errorMessage);

    /**
     * 监听sdk异常事件
     * @param result 异常码
     * @param errorMessage 错误描述
     */
    void onSdkErr(String result, String errorMessage);
    /**
     * haveSdkErr
     * @param result sdkErrerStr
     * @return is Haveinit
     */
    boolean haveSdkErr(String result);
}
