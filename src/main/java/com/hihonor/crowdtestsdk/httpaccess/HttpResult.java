/*
 * Holds a status code and response text, with predicates classifying the code; content starts
 * empty rather than null.
 */
package com.hihonor.crowdtestsdk.httpaccess;

public class HttpResult {

    public int statusCode;

    public String content = "";

    public String getContent() {

        return content;
    }

    public boolean isForbit() {

        return statusCode == 403;
    }

    public boolean isInternalError() {

        // Any code of 500 or above counts, with no upper bound.
        return statusCode >= 500;
    }

    public boolean isRedirect() {

        // Only these four codes count as redirects.
        return statusCode == 302 || statusCode == 301 || statusCode == 303 || statusCode == 307;
    }

    public boolean isResponseOK() {

        return statusCode == 200;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setStatusCode(int statusCode) {

        this.statusCode = statusCode;
    }

    @Override
    public String toString() {

        return statusCode + "\t" + content;
    }
}
