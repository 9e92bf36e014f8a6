/*
 * Result of a timbre compound operation, made of four strings: an error code, the output archive
 * path, a message and a compress rate. isSuccess reads only the code, and toJsonResult renames the
 * fields into the keys sent back to the JS side.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

/**
 * 音色合成返回
 */
@Keep
public class CompoundTimbreRep {
    /**
     * 错误码
     */
    public String code;
    /**
     * 压缩包路径
     */
    public String outputFile;
    /**
     * 错误描述
     */
    public String message;
    /**
     * 抽卡压缩比
     */
    public String compressRate;

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取判断是否成功
     *
     * @return 是否成功
     */
    public boolean isSuccess() {
        // Success only when code is exactly the string "0"; null, "00" or " 0" all count as
        // failure, and calling equals on the literal avoids a NullPointerException when code is
        // null.
        return "0".equals(code);
    }

    /**
     * 设置错误码
     *
     * @param code 错误码
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取压缩包路径
     *
     * @return 压缩包路径
     */
    public String getOutputFile() {
        return outputFile;
    }

    /**
     * 设置压缩包路径
     *
     * @param outputFile 压缩包路径
     */
    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取抽卡压缩比
     *
     * @return 抽卡压缩比
     */
    public String getCompressRate() {
        return compressRate;
    }

    /**
     * 设置抽卡压缩比
     *
     * @param compressRate 抽卡压缩比
     */
    public void setCompressRate(String compressRate) {
        this.compressRate = compressRate;
    }

    @Override
    public String toString() {
        // Prints code, message and compressRate; outputFile is not included in this text.
        return "CompoundTimbreRep{" + "code='" + code + '\'' + ", message='" + message + '\'' + ", compressRate='"
                + compressRate + '\'' + '}';
    }

    /**
     * 转换
     *
     * @return JSONObject
     */
    public JSONObject toJsonResult() {
        // Maps code to errorCode, message to errorDesc and outputFile to file, and keeps
        // compressRate under its own name; null fields are passed to put unchanged.
        JSONObject result = new JSONObject();
        result.put("errorCode", this.getCode());
        result.put("errorDesc", this.getMessage());
        result.put("compressRate", this.getCompressRate());
        result.put("file", this.getOutputFile());
        return result;
    }
}
