/*
 * Declares a service contract for reacting to an invalid cloud key id, and for handling a network
 * error code with a boolean result.
 */
package com.hihonor.magichome.app_api.error;

import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

public interface ErrorHandlerService extends IService {

    void handleDeviceCloudKeyIdInvalid();

    boolean handleNetworkError(Context context, String errCode);
}
