/*
 * Callback that receives a URL string together with an int result code.
 */
package com.hihonor.membercard.callback;

public interface UrlDataSource {
    void onUrlResult(String url, int code);
}
