package com.hihonor.magichome.devicemanager.viewmodels;

import androidx.annotation.Keep;

/**
 * The "Payload" part of a device notification; its content is not read by the app.
 */
@Keep
public class Payload {
}
