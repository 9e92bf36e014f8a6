/*
 * Holds a parsed entity of type T together with the HTTP status code and URL it came from, all set
 * once in the constructor. It adds helpers that classify the status code.
 */
package com.dorbebex.kidswatch.app.common.netowrk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Response<T> {
    private T entity;
    private int statusCode;

    private String url;

    /**
     * Response.
     *
     * @param code Int
     * @param url  String
     * @param t    T
     */
    public Response(int code, String url, T t) {
        this.statusCode = code;
        this.url = url;
        this.entity = t;
    }

    @Nullable
    public T getEntity() {
        return this.entity;
    }

    /**
     * getStatusCode.
     *
     * @return int
     */
    public int getStatusCode() {
        return this.statusCode;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * isRedirect.
     *
     * @return boolean
     */
    public boolean isRedirect() {
        // Only 300-303, 307 and 308 count as redirects; 304, 305 and 306 return false.
        switch (this.statusCode) {
            case 300:
            case 301:
            case 302:
            case 303:
            case 307:
            case 308:
                return true;
            default:
                return false;
        }
    }

    /**
     * isSuccessful.
     *
     * @return boolean
     */
    public boolean isSuccessful() {
        // Any 2xx code counts as success, e.g. 204; 199 and 300 do not.
        return this.statusCode >= 200 && this.statusCode < 300;
    }

    @Override
    @NonNull
    public String toString() {
        // Starts from Object's default class@hash text; the entity is left out.
        StringBuilder builder = new StringBuilder(super.toString());
        builder.append("{statusCode=").append(this.statusCode);
        builder.append(", url=").append(this.url);
        builder.append("}");
        return builder.toString();
    }
}
