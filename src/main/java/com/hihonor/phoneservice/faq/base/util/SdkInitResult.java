/*
 * Lists the SDK initialization states, each tied to an integer result code: -1 while
 * initialization runs, 0 once it has finished; getResultCode returns that code.
 */
package com.hihonor.phoneservice.faq.base.util;

/**
 * Sdk初始化结果枚举
 *
 */
public enum SdkInitResult {


    /**
     * sdk正在初始化
     */
    INIT_PROGRESS(-1),

    /**
     * 初始化完成
     */
    INIT_DONE(0);

    public int resultCode ;

    SdkInitResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return this.resultCode ;
    }
}
