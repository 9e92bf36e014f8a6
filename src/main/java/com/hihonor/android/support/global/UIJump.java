package com.hihonor.android.support.global;

import android.content.Context;

/**
 * Jumps into the host app that the host hands to the support SDK.
 */
public interface UIJump {
    /**
     * Opens the host's own feedback page, used when the SDK's feedback is handed to the host.
     */
    void jumpFeedbackPage(Context context);
}
