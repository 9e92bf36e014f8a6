package com.hihonor.parentcontrol.parentaar.interfaces;

/**
 * 文件listener回调类
 *
 */
public interface TextListener {
    /**
     * 文本数据回调
     *
     * @param str 文本数据
     */
    void onText(String str);

    /**
     * 文本数据读取完成
     */
    void onFinish();
}
