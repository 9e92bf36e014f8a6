package com.hihonor.honorchoice.basic.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @Package: com.hihonor.honorchoice.basic.entity
 * @ClassName: BaseMcpResp
 */
public abstract class BaseMcpResp
{
    /**
     * Defaults to true, so a body with no success field counts as successful.
     */
    @SerializedName(value = "success")
    private boolean isSuccess = true;

    /**
     * 结果码，code未设置时使用
     */
    private int resultCode = 0;

    /**
     * Read from either code or errorcode. Gson uses the alternate names only when reading, and
     * always writes code.
     */
    @SerializedName(value = "code", alternate = { "errorcode" })
    private int code = 0;

    @SerializedName(value = "info", alternate = { "msg" })
    private String msg;

    /**
     * 获取错误码。
     *
     * @return 错误码。
     */
    public int getErrorCode()
    {
        // A code of zero or below falls back to resultCode. For example, code -1 with resultCode 5
        // gives 5, while code 3 wins over any resultCode.
        return code <= 0 ? resultCode : code;
    }

    /**
     * 获取错误信息。
     *
     * @return 错误信息。
     */
    public String getMsg()
    {
        return msg;
    }

    /**
     * 是否成功。
     *
     * @return 布尔值，是否成功。
     */
    public boolean isSuccess()
    {
        return isSuccess;
    }

    /**
     * 设置错误码。
     *
     * @param code 错误码。
     */
    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * 设置错误信息。
     *
     * @param msg 错误信息。
     */
    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    /**
     * 设置结果码
     *
     * @param resultCode
     */
    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    /**
     * 设置是否成功。
     *
     * @param success 布尔值，是否成功。
     */
    public void setSuccess(boolean success)
    {
        isSuccess = success;
    }

    @Override
    public String toString()
    {
        // Subclasses that do not override this print an empty string.
        return "";
    }

}
