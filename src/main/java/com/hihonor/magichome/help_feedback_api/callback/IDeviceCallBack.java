/*
 * Callback that receives a loaded list of devices of type T in one call.
 */
package com.hihonor.magichome.help_feedback_api.callback;

import java.util.List;

public interface IDeviceCallBack<T> {
    void onDevicesLoaded(List<T> res);
}
