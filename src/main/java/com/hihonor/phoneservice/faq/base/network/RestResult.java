/*
 * Gson model of the server's response envelope: a numeric code, a description and a JSON payload.
 * getData maps the payload, or one named child object of it, onto a given type. throwError turns a
 * missing or non-200 code into a FaqWebServiceException.
 */
package com.hihonor.phoneservice.faq.base.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class RestResult {
    /**
     * Sentinel that stays in place when the JSON has no responseCode, because Gson then leaves the
     * field at its initial value.
     */
    public static final int INVALID_RESPONSE_CODE = Integer.MIN_VALUE;

    @SerializedName("responseCode")
    public int responseCode = INVALID_RESPONSE_CODE;

    @SerializedName("responseDesc")
    public String responseDesc;

    @SerializedName("responseData")
    public JsonObject responseData;

    /**
     * A null key maps the whole responseData; otherwise only that child object is mapped.
     */
    public <T> T getData(Type type, String key) throws JsonSyntaxException {
        JsonObject jsonObject = key != null ? responseData.getAsJsonObject(key) : responseData;
        return NBSGsonInstrumentation.fromJson(new Gson(), jsonObject, type);
    }

    public void throwError(String pathUrl) throws FaqWebServiceException {
        // A missing code reports the given URL, while any other non-200 code reports the server's
        // responseDesc.
        if (responseCode == INVALID_RESPONSE_CODE) {
            throw new FaqWebServiceException(responseCode, "Illegal Response Data: " + pathUrl);
        } else if (200 != responseCode) {
            throw new FaqWebServiceException(responseCode, responseDesc);
        }
    }
}
