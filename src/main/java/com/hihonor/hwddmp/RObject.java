package com.hihonor.hwddmp;

import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.sessionservice.Session;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Local proxy of an object that lives in the peer process (its RObjectStub there). Calls go over
 * the control bus of the service name as RCALL requests; the stub's class name is the proxy's
 * class name without "$Proxy".
 */
public abstract class RObject implements RSerializable {
    private static final String TAG = "CtrlBus";

    private static final String PROXY_SUFFIX = "$Proxy";

    private static final long CALL_TIMEOUT_MILLIS = 5000L;

    /**
     * Told when the remote object is gone (its session closed).
     */
    public interface DeathRecipient {
        void robjectDied();
    }

    private final Context context;

    private final Session session;

    private final CtrlBus bus;

    private final long handle;

    private final List<DeathRecipient> recipients = new CopyOnWriteArrayList<>();

    private final AtomicBoolean cleaned = new AtomicBoolean(false);

    protected RObject(Context context, Session session, String serviceName, long handle) {
        this.context = context;
        this.session = session;
        this.handle = handle;
        this.bus = CtrlBus.findInstance(serviceName);
        if (bus != null) {
            bus.addProxy(this);
        } else {
            Log.e(TAG, "no ctrl bus for " + serviceName);
        }
    }

    public Session getSession() {
        return session;
    }

    public long getHandle() {
        return handle;
    }

    /**
     * @return the class name of the remote object
     */
    public String getType() {
        String name = getClass().getName();
        return name.endsWith(PROXY_SUFFIX) ? name.substring(0, name.length() - PROXY_SUFFIX.length()) : name;
    }

    public void linkToDeath(DeathRecipient recipient, int flags) {
        if (recipient != null) {
            recipients.add(recipient);
        }
    }

    public void unlinkToDeath(DeathRecipient recipient, int flags) {
        recipients.remove(recipient);
    }

    /**
     * Calls the method of the remote object and waits for its result.
     *
     * @return the result, or null when the call failed or the proxy is cleaned
     */
    protected Object invoke(String methodName, Class<?>[] argTypes, Object[] args) {
        if (bus == null || cleaned.get()) {
            Log.e(TAG, "invoke " + methodName + " on a dead proxy");
            return null;
        }
        TypedObject[] params = new TypedObject[argTypes.length];
        for (int i = 0; i < argTypes.length; i++) {
            params[i] = new TypedObject(args[i], argTypes[i]);
        }
        JsonParser parser = new JsonParser(context);
        String request = parser.serialize("cmd", "RCALL", "robject", serialize(), "method", methodName,
            "params", parser.serializeObjectArray(bus.objectArray2Serializable(session, params)));
        RStatus status = bus.transact(session, request, CALL_TIMEOUT_MILLIS);
        if (status.status != RStatus.Status.SUCC) {
            Log.e(TAG, "invoke " + methodName + " failed: " + status);
            return null;
        }
        return bus.serializable2Object(session, parser.parseObject(status.data)).obj;
    }

    /**
     * Ends the proxy: its death recipients are told. With release the peer is asked to drop the
     * remote object and the bus forgets the proxy; without, the bus is already dropping it.
     */
    public void clean(boolean release) {
        if (!cleaned.compareAndSet(false, true)) {
            return;
        }
        if (release && bus != null) {
            JsonParser parser = new JsonParser(context);
            bus.transact(session, parser.serialize("cmd", "RELEASE", "range", "object", "robject", serialize()), -1);
            bus.deleteProxy(this);
        }
        for (DeathRecipient recipient : recipients) {
            recipient.robjectDied();
        }
        recipients.clear();
    }

    @Override
    public String serialize() {
        return new JsonParser(context).serialize("handle", handle, "type", getType());
    }

    @Override
    public RSerializable unserialize(String str) {
        return this;
    }

    /**
     * @return the handle in a serialized remote object ({"handle":..,"type":..}), 0 when there is none
     */
    public static long getHandle(String robjectStr) {
        if (robjectStr == null) {
            return 0;
        }
        JsonParser parser = new JsonParser(null);
        JSONObject root = parser.parse(robjectStr);
        String handle = root == null ? null : parser.get(root, "handle");
        try {
            return handle == null ? 0 : Long.parseUnsignedLong(handle);
        } catch (NumberFormatException e) {
            Log.e(TAG, "bad robject handle");
            return 0;
        }
    }

    /**
     * Drops what the control buses hold for the device: its stubs, proxies and waiting calls.
     */
    public static void clearCtrlBusByDeviceId(String deviceId) {
        CtrlBus.clearCtrlBusByDeviceId(deviceId);
    }
}
