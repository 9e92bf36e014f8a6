/*
 * Host hooks: a sink for guide BI bundles and a receiver for numbered events.
 */
package com.hihonor.comp.common.lib.linkservice;

import android.os.Bundle;

public interface IRouterServiceCallback {

    void guideBiPoint(Bundle bundle);

    void onEvent(int event, Bundle bundle);
}
