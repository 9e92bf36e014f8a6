/*
 * Receives the outcome of an HttpTask: either onSuccess or onError, then onComplete.
 */
package com.hihonor.crowdtestsdk.http.httpaccess;

public interface HttpCallback {

    void onError(int stateCode, String error);

    void onComplete();

    <T> void onSuccess(int stateCode, T response);
}
