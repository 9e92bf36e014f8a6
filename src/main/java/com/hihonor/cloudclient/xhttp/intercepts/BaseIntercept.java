/*
 * Base for interceptors that rewrite bodies: it reads a request body into a string and swaps a
 * response's body for new text.
 */
package com.hihonor.cloudclient.xhttp.intercepts;

import com.hihonor.cloudclient.xhttp.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public abstract class BaseIntercept implements Interceptor {

    /**
     * Read the Request of Body parameter
     */
    public String readRequestBody(Request request){
        try {
            final RequestBody copy = request.body();
            Buffer buffer = new Buffer();
            copy.writeTo(buffer);

            // Decoded with the platform default charset, which is UTF-8 on Android.
            return buffer.readString(Charset.defaultCharset());
        } catch (IOException e) {
            LogUtil.error("IOException when read request body to string");
            return null;
        }
    }

    public Response replaceResponseBody(Response response, String value){
        ResponseBody body;
        if (response == null) {
            body = ResponseBody.create(MediaType.parse("application/json; charset=UTF-8"),value);
        } else{
            // Keeps the original content type; callers pass text read with string(), which has
            // already consumed the old body.
            body = ResponseBody.create(response.body().contentType(), value);
        }

        Response responseBuilder = response.newBuilder()
                .body(body)
                .build();
        return responseBuilder;
    }
}
