package com.hihonor.magichome.utils.health;

/**
 * It has one method, so it can be passed as a lambda.
 */
public interface Callback {
    /**
     * 异步回调结果
     *
     * @param result 启动结果
     * @param isMagicHome 返回结果是否魔法之家
     */
    void onResult(boolean result, boolean isMagicHome);
}
