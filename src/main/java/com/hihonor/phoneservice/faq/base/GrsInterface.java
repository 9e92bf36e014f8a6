package com.hihonor.phoneservice.faq.base;

import java.util.Map;

/**
 * 回调接口，success,fail
 */
public interface GrsInterface {
    /**
     * 传递查询到的grs地址
     *
     * @param grsURLs grs地址
     */
    void onCallBackSuccess(Map<String, String> grsURLs);

    /**
     * 回调查询grs地址失败
     *
     * @param resultCode result
     */
    void onCallBackFail(int resultCode);
}
