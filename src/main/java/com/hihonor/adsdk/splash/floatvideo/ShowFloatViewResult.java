/*
 * Integer result codes for showing the float ad, with SUCCESS at 0 and each failure one above the
 * previous one, so FAILED_FOR_SHOWING is 5.
 */
package com.hihonor.adsdk.splash.floatvideo;

import androidx.annotation.Keep;

/**
 * float ad show result
 *
 */
@Keep
public interface ShowFloatViewResult {
    int SUCCESS = 0;
    int FAILED_FOR_SKIP = SUCCESS + 1;
    int FAILED_FOR_ACTIVITY_INACTIVE = FAILED_FOR_SKIP + 1;
    int FAILED_FOR_FLOAT_LAYER_MATERIAL_NULL = FAILED_FOR_ACTIVITY_INACTIVE + 1;
    int FAILED_FOR_EXCEPTION = FAILED_FOR_FLOAT_LAYER_MATERIAL_NULL + 1;
    int FAILED_FOR_SHOWING = FAILED_FOR_EXCEPTION + 1;
}
