/*
 * Turns form-encoded request bodies into JSON objects and unwraps the body field from successful
 * JSON responses.
 */
package com.hihonor.cloudclient.xhttp.intercepts;

import com.hihonor.cloudclient.xhttp.util.LogUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DroiBodyIntercept extends BaseIntercept {
    private static final String TAG = "DroiBodyIntercept";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            JSONObject jsonObject = new JSONObject();
            try {
                for (int i = 0; i < ((FormBody) requestBody).size(); i++) {
                    // put overwrites, so a repeated name keeps its last value: a=1&a=2 becomes a
                    // field a with value 2.
                    jsonObject.put(((FormBody) requestBody).name(i), ((FormBody) requestBody).value(i));
                }
                requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonObject.toString());
                // Sent as POST; if building the JSON fails, the original form request is sent
                // instead.
                request = request.newBuilder().post(requestBody).build();
            } catch (JSONException e) {
                LogUtil.error( "JSONException when read from requestBody");
            }
        }
        Response response = chain.proceed(request);
        // Non-2xx responses are returned untouched, with the body unread.
        if (!response.isSuccessful()) {
            return response;
        }
        String rspStr = response.body().string();
        try {
            JSONObject dataJson = new JSONObject(rspStr);
            // getString also returns a nested object as its JSON text; a missing body field keeps
            // the whole response text.
            rspStr = dataJson.getString("body");
        } catch (JSONException e) {
            LogUtil.error("JSONException when try to parse body from responseBody");
            return replaceResponseBody(response, rspStr);
        }
        return replaceResponseBody(response, rspStr);
    }
}
