/*
 * Stores one router configuration backup row, sends the account-removal broadcast to this app's
 * own package, then runs the main looper so the system receiver handles it. Afterwards, reading
 * the same device id and uuid finds no row.
 */
package com.hihonor.routerplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.RouterCfgDataBaseManager;
import com.hihonor.routerplugin.receiver.RouterSystemBroadReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * When the account is removed and no one is logged in, the router module's system receiver drops
 * the router configuration backups kept on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterAccountBroadcastTest {

    @Test
    public void accountRemovalClearsLocalBackups() {
        Context context = RuntimeEnvironment.getApplication();
        // The app-wide context is set before the database manager is built and before the
        // broadcast is sent.
        App.setAppContext(context);
        String devId = "01234567-89ab-cdef-0123-456789abcdef01234567";
        String uuid = "0123456789abcdef0123456789abcdef";
        RouterCfgDataBaseManager manager = new RouterCfgDataBaseManager();
        // The same device id and uuid pair keys the insert and both reads; a positive result means
        // a row was written.
        assertTrue(manager.insertSpecialToDb(devId, uuid) > 0);
        assertEquals(devId, manager.getSpecBackupTableFromDb(devId, uuid)[0]);

        // Limiting the intent to this package delivers it to the app's own receiver.
        context.sendBroadcast(new Intent(RouterSystemBroadReceiver.HONORID_ACTION_REMOVE_ACCOUNT)
                .setPackage(context.getPackageName()));
        // Broadcast delivery is queued on the main looper, so the looper must be idled before the
        // table is read again, or the row would still be there.
        shadowOf(Looper.getMainLooper()).idle();

        // Once the row is gone, the first element of the result is the empty string, not null.
        assertEquals("", manager.getSpecBackupTableFromDb(devId, uuid)[0]);
    }
}
