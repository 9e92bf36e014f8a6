/*
 * Plain, non-Binder callback that receives an event id and two Bundles.
 */
package com.hihonor.magichome.rn.service;

import android.os.Bundle;

public interface IReqListener {
    /**
     * 响应回调
     */
    void onResponse(int eventId, Bundle attachInfo, Bundle bundle);

}
