/*
 * Receives bind results for a FusionDesktopClient and writes them straight into its public fields.
 * A connect stores the service interface and releases the waiting latch, and a disconnect clears
 * the cached service and API.
 */
package dornero.fusion;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.hihonor.dornero.api.IDorneRoService;

public final class DorneRoServiceConnection implements ServiceConnection {
    public final FusionDesktopClient manager;

    public DorneRoServiceConnection(FusionDesktopClient manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
        Log.d("FusionDesktopManager", "onServiceConnected");
        manager.dorneRoService = IDorneRoService.Stub.asInterface(service);
        manager.connectedLatch.countDown();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.d("FusionDesktopManager", "onServiceDisconnected");
        // Clearing under the shared LOCK keeps this consistent with getFusionDesktopApi and
        // destroy. The next getFusionDesktopApi then finds both fields null and binds again.
        synchronized (FusionDesktopClient.LOCK) {
            manager.dorneRoService = null;
            manager.fusionDesktopApi = null;
        }
    }
}
