package com.hihonor.magichome.riskManage;

import com.hihonor.magichome.restful.ResponseEntity;

/**
 * 文本识别的回调
 */
public interface TextIdentifyCallback {
    /**
     * {@link TextIdentifyViewModel#requestIdentify(String)}后， 请求成功后回调
     *
     * @param code 检测结果
     */
    void onSuccess(ResponseEntity code);

    /**
     * {@link TextIdentifyViewModel#requestIdentify(String)}后， 请求失败后回调
     *
     * @param errCode 错误信息
     */
    void onFail(String errCode);
}
