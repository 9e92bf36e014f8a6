/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: the request being sent, as retry rules see it.
 */
package org.xutilsfaqedition.http.request;

public class UriRequest {
    private final String method;

    private final String url;

    public UriRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
