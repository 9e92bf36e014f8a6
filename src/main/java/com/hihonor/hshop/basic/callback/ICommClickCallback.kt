package com.hihonor.hshop.basic.callback

/**
 * <p>
 * 公共的回调对象
 * </p>
 */
public fun interface ICommClickCallback<T> {
    /**
     * 公共的回调处理方法
     *
     * @param t 响应结果对象
     */
    public fun onClick(t: T)
}
