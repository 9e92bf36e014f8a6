package com.hihonor.initiativereportlog.config.callback;

import com.hihonor.initiativereportlog.net.restful.bean.GetUploadUrlInfoResp;
import com.hihonor.initiativereportlog.net.restful.bean.ResponseEntity;

/**
 * Passes the URL and the whole server response together, so a receiver can read the server's code
 * and message alongside the URL.
 */
public interface UploadUrlCallBack {
    /**
     * 回调接口，用于通知是否成功获取到URL，并携带错误码和错误信息
     * callback interface for notifying whether a URL has been successfully obtained, carrying error codes and error messages
     * @param url URL地址 URL address
     * @param resp 服务器返回的错误信息和错误码 error message and error code returned by the server
     */
    void onUrlResult(String url, ResponseEntity<GetUploadUrlInfoResp> resp);
}
