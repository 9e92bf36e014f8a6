/*
 * Declares an interceptor on the BaseIntercept helpers whose intercept returns null.
 */
package com.hihonor.cloudclient.xhttp.intercepts;

import java.io.IOException;

import okhttp3.Response;

public class SignIntercept extends BaseIntercept {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}
