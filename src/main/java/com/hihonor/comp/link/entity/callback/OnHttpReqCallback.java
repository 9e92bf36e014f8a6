/*
 * Reports the outcome of an HTTP request with its encryption mode and request id; only the success
 * method requires the response to be an entity model.
 */
package com.hihonor.comp.link.entity.callback;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public interface OnHttpReqCallback {
    <T extends BaseEntityModel> void onRequestSuccess(int encryptMode, int requestId, T responseEntity);

    <T> void onRequestFailure(int encryptMode, int requestId, T responseEntity);
}
