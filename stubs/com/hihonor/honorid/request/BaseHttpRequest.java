// Stand-in for the account SDK's base of a request to the account server: the request's path and
// the HTTP client it is sent with.
package com.hihonor.honorid.request;

import android.content.Context;

import okhttp3.OkHttpClient;

public abstract class BaseHttpRequest {
    /** the request's path on the account server, query included */
    protected String path;

    public abstract String getPath();

    public abstract OkHttpClient getHttpClient(Context context, String url, int httpPort, int httpsPort);
}
