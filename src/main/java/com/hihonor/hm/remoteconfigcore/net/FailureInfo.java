/*
 * Value object describing a failed cloud request by HTTP code, service code, message and optional
 * exception. Only the HTTP code can change after construction, through setHttpCode. equals,
 * hashCode and toString all cover the same four fields, so instances built from equal values and
 * the same exception object compare equal.
 */
package com.hihonor.hm.remoteconfigcore.net;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Failure reason of access cloud
 *
 */
@Keep
public class FailureInfo {

    /**
     * Error code returned by http
     */
    private int httpCode;
    /**
     * Service error code
     */
    private final int serviceCode;
    /**
     * Description of result
     */
    private final String message;
    /**
     * throws the exception information
     */
    private final Exception exception;

    public FailureInfo(int httpCode, int serviceCode, String message, Exception exception) {
        this.httpCode = httpCode;
        this.serviceCode = serviceCode;
        this.message = message;
        this.exception = exception;
    }

    @Override
    public boolean equals(Object obj) {
        // The classes must match exactly, so a subclass instance never equals a plain FailureInfo.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        FailureInfo other = (FailureInfo) obj;
        if (httpCode != other.httpCode) return false;
        if (serviceCode != other.serviceCode) return false;
        if (!message.equals(other.message)) return false;
        // Exceptions compare through their own equals, which for standard Throwable types means
        // the same instance.
        return Objects.equals(exception, other.exception);
    }

    public Exception getException() {
        return exception;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    @Override
    public int hashCode() {
        int result = httpCode;
        result = 31 * result + serviceCode;
        result = 31 * result + message.hashCode();
        // Example with httpCode 0, serviceCode 5 and a null exception: the result is ((0*31 +
        // 5)*31 + message.hashCode())*31 + 0.
        result = 31 * result + (exception != null ? exception.hashCode() : 0);
        return result;
    }

    /**
     * httpCode feeds equals and hashCode, so changing it while the instance is a key in a
     * hash-based set or map leaves it stored under its old hash.
     */
    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "FailureInfo{" +
                "httpCode=" + httpCode +
                ", serviceCode=" + serviceCode +
                ", message='" + message + '\'' +
                ", exception=" + exception +
                '}';
    }
}
