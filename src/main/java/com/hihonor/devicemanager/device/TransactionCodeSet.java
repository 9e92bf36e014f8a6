/*
 * Holds one binder transaction code for the watch device call, set six above
 * IBinder.FIRST_CALL_TRANSACTION.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;

public class TransactionCodeSet {
    public static final int WATCH_DEVICE = IBinder.FIRST_CALL_TRANSACTION + 6;
}
