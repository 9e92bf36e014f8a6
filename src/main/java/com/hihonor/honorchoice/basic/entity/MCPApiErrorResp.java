/*
 * Carries an error reply's result code and message, which default to 0 and an empty string when
 * they are not filled.
 */
package com.hihonor.honorchoice.basic.entity;

public class MCPApiErrorResp {

    /**
     * 错误码
     */
    private int resultCode = 0;

    /**
     * 错误信息
     */
    private String info = "";

    public String getInfo() {
        return info;
    }

    public int getResultCode() {
        return resultCode;
    }

}
