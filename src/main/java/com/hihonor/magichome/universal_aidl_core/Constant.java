/*
 * Bundle keys and result codes shared by the client and server helpers; ClientProxy reads every
 * reply value from RESULT_MESSAGE_KEY.
 */
package com.hihonor.magichome.universal_aidl_core;

public class Constant {
    // 业务对象不存在 结果返回空
    protected static final int NULL_RESULT = 1001;

    // 远端调用binder抛异常
    protected static final int BINDER_ERROR = 1004;

    // 远端调用结果
    protected static final String RESULT_CODE_KEY = "resultCode";

    // 处理结果信息统一放入一个key中
    protected static final String RESULT_MESSAGE_KEY = "resultMessage";

    // 被调函数名
    protected static final String FUNCTION_NAME_KEY = "functionName";

}
