package com.hihonor.magichome.riskManage;

/**
 * 文本识别（带掩码结果）的回调
 */
public interface TextIdentifyCallbackMask {
    /**
     * 回调
     *
     * @param sensitive 是否为敏感词
     * @param maskText 用星号（*）替换后的文本
     */
    void onResult(boolean sensitive, String maskText);
}
