/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: HTTP methods.
 */
package org.xutilsfaqedition.http;

public enum HttpMethod {
    GET, POST, PUT, PATCH, HEAD, DELETE;

    public boolean permitsRequestBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}
