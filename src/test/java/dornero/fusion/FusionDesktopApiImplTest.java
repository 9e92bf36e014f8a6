/*
 * Wraps a service stub in a plain Binder, so FusionDesktopApiImpl talks to it through the AIDL
 * proxy, with arguments and the callback written to parcels. The test checks that
 * verifyAndRegister's three strings arrive in order and that the service's callback answer comes
 * back to the caller's Callback. The other service methods do nothing here.
 */
package dornero.fusion;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.dornero.api.Callback;
import com.hihonor.dornero.api.IFusionDesktopManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fusion-desktop requests reach the scene service across a binder and its answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class FusionDesktopApiImplTest {
    @Test
    public void verifyAndRegisterIsForwardedAndAnswered() throws RemoteException {
        List<String> seen = new ArrayList<>();
        // Only verifyAndRegister does anything: it records its three arguments and answers at once
        // through the callback.
        IFusionDesktopManager.Stub service = new IFusionDesktopManager.Stub() {
            @Override public void isSupportFusionDesktop(Callback callback) { }
            @Override public void isSmartConnectionEnable(Callback callback) { }
            @Override public void isDeviceRegister(String param, Callback callback) { }
            @Override public void jumpSmartConnection(Callback callback) { }
            @Override public void unRegisterDevice(String param, Callback callback) { }
            @Override
            public void verifyAndRegister(String first, String second, String third, Callback callback)
                    throws RemoteException {
                seen.add(first + "|" + second + "|" + third);
                callback.onResponse("0", "ok", "{\"registered\":true}");
            }
        };
        // a binder that is not the stub itself, so calls go through the proxy and parcels
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Each transaction is handed to the stub, which reads the parcel the proxy wrote.
                return service.onTransact(code, data, reply, flags);
            }
        };
        // asInterface on this binder gives a proxy, so each call crosses the parcel boundary.
        FusionDesktopApiImpl api = new FusionDesktopApiImpl(IFusionDesktopManager.Stub.asInterface(remote));
        List<String> answers = new ArrayList<>();
        // The callback is itself a binder stub, passed in the parcel and called back by the
        // service.
        api.verifyAndRegister("pc-1", "code", "token", new Callback.Stub() {
            @Override
            public void onResponse(String resultCode, String resultDesc, String msg) {
                answers.add(resultCode + " " + msg);
            }
        });
        // The binder call completes before verifyAndRegister returns, so both lists are filled by
        // the time they are checked.
        assertEquals(List.of("pc-1|code|token"), seen);
        // The listener keeps the result code and message, so resultDesc "ok" does not appear here.
        assertEquals(List.of("0 {\"registered\":true}"), answers);
    }
}
