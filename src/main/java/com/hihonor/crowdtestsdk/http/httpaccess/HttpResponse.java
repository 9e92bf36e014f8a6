/*
 * Carries a result code and the raw body from HttpTask to the callback dispatch, where code 0
 * marks success.
 */
package com.hihonor.crowdtestsdk.http.httpaccess;

public class HttpResponse {
    public String responseString;

    /**
     * Not an HTTP status: 0 means success, and the one-argument constructor leaves it at 0.
     */
    public int statusCode = 0;

    public HttpResponse(int statusCode, String response) {
        this.statusCode = statusCode;
        responseString = response;
    }

    public HttpResponse(String response) {
        responseString = response;
    }

    public String getResponseString() {
        return responseString;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccessful() {
        return statusCode == 0;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
