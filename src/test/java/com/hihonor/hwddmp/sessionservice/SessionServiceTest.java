/*
 * Registers and removes session servers through the static SessionService, with a real
 * DataBusService built by Robolectric behind the bus binding. Before each test the service's
 * binder is mapped to the bus intent. Each SessionService call then runs on a worker through
 * offMain, because the call waits for the bus connection, which arrives only when the main looper
 * is idled. Return codes are checked together with the shared ChannelListenerManager: registration
 * adds an entry for the name, removal deletes it, and a name held by another package is refused.
 */
package com.hihonor.hwddmp.sessionservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Session servers are registered with the app's data bus service, which the session service
 * binds to, and unregistered again; a name is registered once, and a name the bus refuses (held by
 * another package) leaves no local entry behind.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionServiceTest {
    /**
     * SessionService must bind with this action; the mapped intent below uses it too, or
     * bindService finds no service.
     */
    private static final String BUS_ACTION = "com.hihonor.hwddmp.servicebus.DataBusService";

    private final Application app = RuntimeEnvironment.getApplication();

    private final String pkg = app.getPackageName();

    /**
     * Runs before each test, so every test starts as a client with the bus binder mapped, whatever
     * mode another test left.
     */
    @Before
    public void bindTheDataBusService() {
        SystemUtils.initRuntimeEnv(app, true);
        Intent intent = new Intent(BUS_ACTION).setPackage(pkg);
        IBinder binder = Robolectric.buildService(DataBusService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
            new ComponentName(app, DataBusService.class), binder);
    }

    @Test
    public void sessionServerIsRegisteredOnceAndRemoved() throws Exception {
        ISessionListener listener = new NoopListener();

        // The first registration of "ctrl" returns 0 and leaves a listener under that name.
        assertEquals(0, (int) offMain(() -> SessionService.createSessionServer(pkg, "ctrl", listener)));
        assertNotNull(ChannelListenerManager.getInstance().getChannelListener("ctrl"));

        // The same name again returns -1 while it is registered.
        assertEquals(-1, (int) offMain(() -> SessionService.createSessionServer(pkg, "ctrl", listener)));

        assertEquals(0, (int) offMain(() -> SessionService.removeSessionServer(pkg, "ctrl")));
        assertNull(ChannelListenerManager.getInstance().getChannelListener("ctrl"));
        // Removing a name that is already gone returns -1.
        assertEquals(-1, (int) offMain(() -> SessionService.removeSessionServer(pkg, "ctrl")));
    }

    @Test
    public void refusedServerCanBeCreatedLater() throws Exception {
        ISessionListener listener = new NoopListener();
        // An entry owned by another package holds "msg", so the bus refuses this package's
        // registration with -8.
        ChannelListenerManager.getInstance().addEntry("com.example.other", "msg", 0, 0);
        assertEquals(-8, (int) offMain(() -> SessionService.createSessionServer(pkg, "msg", listener)));

        // With the foreign entry gone the name registers with 0, which shows the refused attempt
        // left no local entry to count as a duplicate.
        ChannelListenerManager.getInstance().removeEntry("com.example.other", "msg", null, false);
        assertEquals(0, (int) offMain(() -> SessionService.createSessionServer(pkg, "msg", listener)));
        // Removing it again keeps "msg" out of the shared ChannelListenerManager for later tests.
        assertEquals(0, (int) offMain(() -> SessionService.removeSessionServer(pkg, "msg")));
    }

    @Test
    public void unknownSessionIsNotClosed() {
        // Both a null session and a SessionImpl that was never opened return -1.
        assertEquals(-1, SessionService.closeSession(null));
        assertEquals(-1, SessionService.closeSession(new SessionImpl()));
    }

    /**
     * The service waits for the bus connection, which the main looper delivers: the call runs on a
     * worker while the main looper is idled.
     */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // The call runs on a plain thread, while this thread idles the main looper every 10 ms for
        // up to five seconds until the task finishes.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "session-call").start();
        long end = System.currentTimeMillis() + 5000;
        while (!task.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the call is still running, the one-second timeout throws TimeoutException instead of
        // hanging; an exception inside the call comes back as ExecutionException.
        return task.get(1, TimeUnit.SECONDS);
    }

    /**
     * No session is opened in these tests; the listener only has to satisfy registration.
     */
    private static final class NoopListener implements ISessionListener {
        @Override
        public int onSessionOpened(Session session) {
            return 0;
        }

        @Override
        public void onSessionClosed(Session session) {
        }

        @Override
        public boolean onDataAvailable(Session session, int len) {
            return false;
        }

        @Override
        public void onBytesReceived(Session session, byte[] bytes) {
        }

        @Override
        public void onMessageReceived(Session session, byte[] bytes) {
        }
    }
}
