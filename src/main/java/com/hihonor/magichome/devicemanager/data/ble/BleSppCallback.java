/*
 * Declares an interface with no methods or constants for implementers to provide.
 */
package com.hihonor.magichome.devicemanager.data.ble;

public interface BleSppCallback {
}
