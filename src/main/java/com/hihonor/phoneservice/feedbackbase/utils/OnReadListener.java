/*
 * Callback with two outcomes; unread also receives an extra int.
 */
package com.hihonor.phoneservice.feedbackbase.utils;

public interface OnReadListener {
    void read(Throwable th, String str);

    void unread(Throwable th, String str, int i);
}
