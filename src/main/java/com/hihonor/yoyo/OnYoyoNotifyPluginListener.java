/*
 * Single-method callback that receives a Bundle of data.
 */
package com.hihonor.yoyo;

import android.os.Bundle;

public interface OnYoyoNotifyPluginListener {
    void onYoyoNotifyPlugin(Bundle data);
}
