package com.hihonor.android.support.callback;

import android.content.Context;

/**
 * Lets the host app open a link that a support page hands out.
 */
public interface JumpCallback {
    void openUri(Context context, String uri);
}
