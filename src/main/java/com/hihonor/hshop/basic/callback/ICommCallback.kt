package com.hihonor.hshop.basic.callback

/**
 * <p>
 * 公共的回调对象
 * </p>
 */
public fun interface ICommCallback<T> {
    /**
     * 公共的回调处理方法
     *
     * @param result 响应结果对象
     */
    public fun onResult(result: T)
}
