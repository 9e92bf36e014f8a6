package com.hihonor.parentcontrol.parentaar.interfaces;

import android.os.Bundle;

/**
 * 结果类回调接口
 */
public interface BundleHandler {
    /**
     * 对应的事件的结果回调
     *
     * @param what 事件的枚举
     * @param result 事件的结果数据
     * @return 是否成功
     */
    boolean onBundleEvent(int what, Bundle result);
}
