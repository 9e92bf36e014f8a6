/*
 * Callback for permission requests and for a submit result carrying four strings.
 */
package com.hihonor.phoneservice.feedbackbase.utils;

public interface SdkProblemListener {
    void onPermissionRequest(String str, int i);

    void onSubmitResult(int i, String str, String str2, String str3, String str4);
}
