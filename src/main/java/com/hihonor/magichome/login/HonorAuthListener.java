/*
 * Receives third-party auth outcomes: an optional start, then a status and code, or a cancel.
 */
package com.hihonor.magichome.login;

public interface HonorAuthListener {
    default void onAuthStart() {

    }
    void onAuthResult(String status, String authCode);
    void onAuthCancelled();
}
