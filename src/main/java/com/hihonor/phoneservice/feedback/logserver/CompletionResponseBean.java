/*
 * Holds a server result code and a reason; resCode starts at -1, so an object that is never filled
 * in reads -1.
 */
package com.hihonor.phoneservice.feedback.logserver;

public class CompletionResponseBean {
    public int resCode = -1;
    public String reason;

    @Override
    public String toString() {
        return "CompletionResponseBean{" +
                "resCode=" + resCode +
                ", reason='" + reason + '\'' +
                '}';
    }
}
