// Stand-in for the push SDK's availability check (com.hihonor.push.sdk.ipc.HonorApiAvailability):
// push is available when some installed service answers the push service's bind action.
package com.hihonor.push.sdk.ipc;

import android.content.Context;
import android.content.Intent;

import com.hihonor.push.sdk.common.data.ErrorEnum;

public final class HonorApiAvailability {
    static final String PUSH_SERVICE_ACTION = "com.hihonor.push.action.BIND_PUSH_SERVICE";

    private HonorApiAvailability() {
    }

    /** ErrorEnum.SUCCESS's code when a push service is installed, else ERROR_INTERNAL's. */
    public static int isPushServiceAvailable(Context context) {
        if (context == null) {
            return ErrorEnum.ERROR_INTERNAL.getErrorCode();
        }
        boolean found = !context.getPackageManager()
                .queryIntentServices(new Intent(PUSH_SERVICE_ACTION), 0).isEmpty();
        return found ? ErrorEnum.SUCCESS.getErrorCode() : ErrorEnum.ERROR_INTERNAL.getErrorCode();
    }
}
