package com.hihonor.magichome.airmouse.callback;

/** 服务层回调接口使用的参数列表 */
public interface Callback {
    /** 服务层回调接口 */
    void onResult(boolean isSucess, String msg);
}
