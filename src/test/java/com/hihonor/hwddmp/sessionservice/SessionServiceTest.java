package com.hihonor.hwddmp.sessionservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.servicebus.IDataBus;
import com.hihonor.hwddmp.utils.SystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Session servers are registered with the data bus the session service binds to, and unregistered
 * again; a name is registered once, and a refusal of the bus leaves no local entry behind.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionServiceTest {
    private static final String BUS_ACTION = "com.hihonor.hwddmp.servicebus.DataBusService";

    /** Calls the bus received, as "method:arg1,arg2". */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private static final List<Object> LISTENERS = new CopyOnWriteArrayList<>();

    private static volatile int addResult = 0;

    @Before
    public void bindFakeBus() {
        CALLS.clear();
        LISTENERS.clear();
        addResult = 0;
        Application app = RuntimeEnvironment.getApplication();
        SystemUtils.initRuntimeEnv(app, true);
        Binder binder = new Binder();
        IDataBus bus = (IDataBus) Proxy.newProxyInstance(IDataBus.class.getClassLoader(),
            new Class<?>[] {IDataBus.class}, (proxy, method, args) -> {
                if ("asBinder".equals(method.getName())) {
                    return binder;
                }
                if (args != null && args.length == 3 && args[2] instanceof IChannelListener) {
                    LISTENERS.add(args[2]);
                }
                CALLS.add(method.getName() + ":" + (args == null ? "" : args[0] + "," + args[1]));
                return "addChannelListener".equals(method.getName()) ? addResult : 0;
            });
        binder.attachInterface(bus, "com.hihonor.hwddmp.servicebus.IDataBus");
        Intent intent = new Intent(BUS_ACTION).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
            new ComponentName(app, "com.hihonor.hwddmp.servicebus.DataBusService"), binder);
    }

    @Test
    public void sessionServerIsRegisteredOnceAndRemoved() throws Exception {
        ISessionListener listener = new NoopListener();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();

        assertEquals(0, (int) offMain(() -> SessionService.createSessionServer(pkg, "ctrl", listener)));
        assertEquals(1, CALLS.size());
        assertEquals("addChannelListener:" + pkg + ",ctrl", CALLS.get(0));
        assertEquals(1, LISTENERS.size());

        assertEquals(-1, (int) offMain(() -> SessionService.createSessionServer(pkg, "ctrl", listener)));
        assertEquals(1, CALLS.size());

        assertEquals(0, (int) offMain(() -> SessionService.removeSessionServer(pkg, "ctrl")));
        assertTrue(CALLS.contains("removeChannelListener:" + pkg + ",ctrl"));
        assertEquals(-1, (int) offMain(() -> SessionService.removeSessionServer(pkg, "ctrl")));
    }

    @Test
    public void refusedServerCanBeCreatedLater() throws Exception {
        ISessionListener listener = new NoopListener();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        addResult = -5;
        assertEquals(-5, (int) offMain(() -> SessionService.createSessionServer(pkg, "msg", listener)));

        addResult = 0;
        assertEquals(0, (int) offMain(() -> SessionService.createSessionServer(pkg, "msg", listener)));
        assertEquals(0, (int) offMain(() -> SessionService.removeSessionServer(pkg, "msg")));
    }

    @Test
    public void unknownSessionIsNotClosed() {
        assertEquals(-1, SessionService.closeSession(null));
        assertEquals(-1, SessionService.closeSession(new SessionImpl()));
    }

    /**
     * The service waits for the bus connection, which the main looper delivers: the call runs on a
     * worker while the main looper is idled.
     */
    private static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "session-call").start();
        long end = System.currentTimeMillis() + 5000;
        while (!task.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task.get(1, TimeUnit.SECONDS);
    }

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
