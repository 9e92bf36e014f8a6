/*
 * Runs a remote-object bus for one service name per instance, registering a session server and
 * exchanging framed packets with peer processes over sessions. Incoming packets are split into
 * requests (create an object, call a method on a stub, call a static method, release stubs), which
 * run on a thread pool and are answered with a response packet, and responses, which wake the
 * ResponseWaiter that transact registered under the same sequence. Each packet has a 32-byte
 * header "length,sequence,isResponse", right-aligned with spaces, followed by the payload.
 * onBytesReceived takes one whole packet per call. onDataAvailable reads a stream into a
 * per-session DataCache, decrypts each payload and reassembles split packets. Local objects that
 * cannot go by value are kept as stubs in objectMgr and sent as handles, peer proxies are tracked
 * in proxyMgr, and a static per-service API registry limits what checkApi accepts once
 * enableCheckApi switches it on.
 */
package com.hihonor.hwddmp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.sessionservice.ISessionListener;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionService;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Executable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

/**
 * Create RObject in the other process and communicate with it.
 */
public class CtrlBus implements ISessionListener {
    /**
     * Permission checked in checkPermission for callers that are neither this process nor on the
     * package white list.
     */
    private static final String BUS_SVC_BIND_PERMISSION = "com.hihonor.hwddmp.servicebus.BIND_SERVICE";

    /**
     * Max data length
     */
    private static final int MAX_DATA_LEN = 64 * 1024;

    /**
     * Upper bound on pool threads; because the pool uses a SynchronousQueue, a task arriving while
     * all 128 threads are busy is rejected, and processRequest logs and drops it.
     */
    private static final int MAX_THREAD_NUM = 128;

    /**
     * Bus version whose packets are encrypted whole with session.encrypt and sent with
     * session.send, and on which an empty peer session name is accepted.
     */
    private static final int OLD_BUS_VERSION = 1;

    /**
     * Bus version whose packets are sent whole with session.sendBytes after a size check that
     * includes the session's encryption overhead.
     */
    private static final int NEW_BUS_VERSION = 2;

    // packet header to describe a data packet.
    // first field: payload length
    // second field: payload sequence
    // third field: isResponse
    private static final int PACKET_HEADER_LEN = 32;

    /**
     * Minimum count of comma-separated header fields; any extra fields are ignored.
     */
    private static final int PACKET_HEADER_FIELD = 3;

    private static final String TAG = "CtrlBus";

    /**
     * One bus per service name; every access in getInstance, findInstance and removeInstance
     * synchronizes on this map itself.
     */
    private static final Map<String, CtrlBus> BUS_MAP = new HashMap<>();

    // bus and clazz to methods
    private static final Map<String, Map<Class<?>, Set<Executable>>> API_MAP = new HashMap<>();

    /**
     * Service names for which checkApi enforces API_MAP; every other service passes every check.
     */
    private static final Set<String> SECURE_SET = new HashSet<>();

    /**
     * One lock guards both API_MAP and SECURE_SET: checkApi takes the read lock, addApi and
     * enableCheckApi take the write lock.
     */
    private static final ReadWriteLock API_MAP_LOCK = new ReentrantReadWriteLock();

    /**
     * Set only after createSessionServer succeeds in init and reset in clean, so a later init
     * registers the server again.
     */
    private final AtomicBoolean registeredToBus = new AtomicBoolean(false);

    /**
     * Keeps init from appending the package suffix to myBusName more than once when it runs again
     * after clean.
     */
    private final AtomicBoolean isMyBusNameUpdated = new AtomicBoolean(false);

    /**
     * Owner package passed to SessionService when creating and removing the session server; also
     * the suffix added to a client's session name.
     */
    private final String pkgName;

    // stubs of local objects that the other process uses through handles.
    private RObjectStubMgr objectMgr;

    // used to manage all RObject in the local process.
    private RObjectMgr proxyMgr;

    // used to manage all response from the other process, see transact.
    private ResponseWaiterMgr taskMgr;

    // used to handle requests and session cleanup.
    private ExecutorService threadPool;

    /**
     * Guards creation in init and teardown in clean of the managers and pool; the handlers read
     * these fields without the lock, so each one checks for null first.
     */
    private final Object initLock;

    // Define the open lock to lock the session opening process
    private final Object openLock;

    // unique bus name.
    private final String busName;

    // service name on my side. This parameter was busName or busName + packageName depend on the
    // boolean value of asServer.
    private String myBusName;

    // server or agent.
    private final boolean asServer;

    /**
     * Used for permission checks and handed to every JsonParser and RObjectStub this bus creates.
     */
    private final Context context;

    /**
     * CtrlBus Constructor
     *
     * @param context Context
     * @param serviceName indicates service name
     */
    private CtrlBus(Context context, String serviceName, boolean asServer) {
        // myBusName starts equal to busName; init later turns a client's name into busName plus
        // "." plus the package name.
        pkgName = context.getPackageName();
        myBusName = serviceName;
        busName = serviceName;
        this.asServer = asServer;

        // The managers and pool stay null until init builds them; every method that uses them
        // first checks for null.
        objectMgr = null;
        proxyMgr = null;
        taskMgr = null;
        threadPool = null;
        initLock = new Object();
        // Define the open lock to lock the session opening process
        openLock = new Object();
        this.context = context;
        registeredToBus.set(false);

        Log.i(TAG,
                "Build CtrlBus: PkgName:" + pkgName + ", SessionName:" + myBusName + ", Server:"
                        + asServer);
    }

    /**
     * Add api for execution on current device
     *
     * @param serviceName name of service
     * @param clazz class of api
     * @param executable method or ctor
     */
    private static void addApi(
            String serviceName, Class<?> clazz, Executable executable) {
        // registerApi passes nulls here after a failed class or member lookup, so this check is
        // where failed registrations end.
        if (clazz == null || executable == null) {
            Log.e(TAG, "add api fail null input");
            return;
        }

        // The nested maps are created on demand (service name, then class, then set of
        // executables); registering the same executable twice leaves one entry because it is a
        // set.
        API_MAP_LOCK.writeLock().lock();
        try {
            Set<Executable> methods;
            Map<Class<?>, Set<Executable>> clazzMap = API_MAP.get(serviceName);
            if (clazzMap == null) {
                clazzMap = new HashMap<>();
                API_MAP.put(serviceName, clazzMap);
            }

            methods = clazzMap.get(clazz);
            if (methods == null) {
                methods = new HashSet<>();
                clazzMap.put(clazz, methods);
            }
            methods.add(executable);
        } finally {
            API_MAP_LOCK.writeLock().unlock();
        }
        Log.d(TAG, "added api " + clazz + "." + executable);
    }

    /**
     * clean clean ctrl bus service
     */
    private void clean() {
        Log.i(TAG, "clean, pkgName=" + pkgName + ", mySessionName=" + myBusName);

        // shutdownNow interrupts running request tasks, and the managers are nulled so later
        // callbacks return early. The session server is removed and registeredToBus cleared so the
        // next init rebuilds and registers everything.
        synchronized (initLock) {
            objectMgr = null;
            proxyMgr = null;
            taskMgr = null;
            if (threadPool != null) {
                threadPool.shutdownNow();
                threadPool = null;
            }
            if (null != myBusName) {
                SessionService.removeSessionServer(pkgName, myBusName);
                Log.i(TAG, "clean, removeSessionServer, mySessionName: " + this.myBusName);
                registeredToBus.set(false);
            }
        }
    }

    /**
     * clear user method to clear current session
     *
     * @param session current session
     */
    private void clear(Session session) {
        // Drops the stubs and proxies tied to this session, passes its pending waiters to
        // taskMgr.killTasks, and only then closes the session.
        if (session == null) {
            Log.e(TAG, "clear, invalid session");
            return;
        }

        Log.i(TAG, "ready to clear, session=" + session.getMySessionName());
        if (objectMgr != null) {
            objectMgr.delete(session);
        }
        if (proxyMgr != null) {
            proxyMgr.delete(session);
        }
        if (taskMgr != null) {
            taskMgr.killTasks(session);
        }
        Log.i(TAG, "clear leave");

        // The session is closed after its managed state is dropped, whether or not init has run.
        SessionService.closeSession(session);
    }

    /**
     * clear ctrl bus via device identity
     *
     * @param deviceId target device identity
     */
    private void clearByDeviceId(String deviceId) {
        // Unlike clear, this drops state for every session to the device but closes no session.
        if (deviceId == null) {
            Log.e(TAG, "deviceId is null");
            return;
        }

        Log.i(TAG, "clear CtrlBus, myBusName=" + myBusName);
        if (objectMgr != null) {
            objectMgr.deleteByDeviceId(deviceId);
        }
        if (proxyMgr != null) {
            proxyMgr.deleteByDeviceId(deviceId);
        }
        if (taskMgr != null) {
            taskMgr.killTasksByDeviceId(deviceId);
        }
    }

    /**
     * Clear specified ctrl bus
     *
     * @param deviceId device identity
     */
    public static void clearCtrlBusByDeviceId(String deviceId) {
        // Applies the device cleanup to every bus in the registry.
        Log.i(TAG, "clearCtrlBusByDeviceId BUS_MAP size=" + BUS_MAP.size());
        for (CtrlBus ctrlBus : BUS_MAP.values()) {
            ctrlBus.clearByDeviceId(deviceId);
        }
    }

    /**
     * enable check ctrl bus for api call
     *
     * @param serviceName name of service
     * @param enabled configuration value
     */
    public static void enableCheckApi(String serviceName, boolean enabled) {
        Log.d(TAG, "enable check api " + serviceName + " " + enabled);

        API_MAP_LOCK.writeLock().lock();
        try {
            // Enabling makes checkApi accept only registered APIs for this service; disabling
            // makes it accept everything again.
            if (enabled) {
                SECURE_SET.add(serviceName);
            } else {
                SECURE_SET.remove(serviceName);
            }
        } finally {
            API_MAP_LOCK.writeLock().unlock();
        }
    }

    /**
     * Fetch ctrl bus instance via service name
     *
     * @param serviceName name of service
     */
    public static CtrlBus findInstance(String serviceName) {
        // The monitor is reentrant, so getInstance and removeInstance can call this while already
        // holding it.
        synchronized (BUS_MAP) {
            return BUS_MAP.get(serviceName);
        }
    }

    /**
     * Fetch ctrl bus instance in static mode
     *
     * @param context Context
     * @param serviceName indicates service name
     * @param asServer indicates client is server or agent
     */
    public static CtrlBus getInstance(Context context, String serviceName, boolean asServer) {
        // An existing bus is reused as is, so the asServer value given when it was first created
        // wins. init runs on every call and rebuilds anything clean removed; if init fails, the
        // instance stays in the map and null is returned.
        synchronized (BUS_MAP) {
            CtrlBus ctrlBus = findInstance(serviceName);
            if (ctrlBus == null) {
                ctrlBus = new CtrlBus(context, serviceName, asServer);
                BUS_MAP.put(serviceName, ctrlBus);
            }

            if (ctrlBus.init()) {
                return ctrlBus;
            } else {
                Log.e(TAG, "CtrlBus.init fail");
                return null;
            }
        }
    }

    /**
     * The cache is stored on the session, so a partial packet survives between onDataAvailable
     * calls; a cache of any other IDataCache type is replaced by a new empty one.
     */
    private DataCache getSessionCache(Session session, int maxDataCacheSize) {
        Session.IDataCache cache = session.getDataCache();
        if (cache instanceof DataCache) {
            return (DataCache) cache;
        } else {
            DataCache dataCache = new DataCache(maxDataCacheSize);
            session.setDataCache(dataCache);
            return dataCache;
        }
    }

    private void processRequest(byte[] buffer, long sequence, Session session) {
        // After clean the pool is gone, so the request is dropped and no response is sent.
        if (threadPool == null || threadPool.isShutdown()) {
            Log.e(TAG, "threadPool is not available");
            return;
        }

        // The payload is decoded on the calling thread; only the resulting string goes to the pool
        // task.
        String parserData = new String(buffer, StandardCharsets.UTF_8);

        try {
            // With a SynchronousQueue the task must be taken by an idle or new thread at once, up
            // to MAX_THREAD_NUM, otherwise execute throws.
            threadPool.execute(
                    new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            Log.i(TAG, "handle request seq=" + sequence);
                            RSerializer<JSONObject> parser = new JsonParser(context);
                            JSONObject root = parser.parse(parserData);
                            String cmd = parser.get(root, "cmd");
                            TypedObject ret;

                            // A request without a cmd field gets no response packet at all.
                            if (cmd == null) {
                                Log.e(TAG, "get parser data failed");
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }

                            // Each branch yields a TypedObject that is serialized and sent back as
                            // the response.
                            switch (cmd) {
                                case "CREATE":
                                    ret = handleCreateRequest(session, root);
                                    break;

                                case "RCALL":
                                    ret = handleRCallRequest(session, root);
                                    break;

                                case "RCALLSTATIC":
                                    ret = handleRCallStaticRequest(session, root);
                                    break;

                                // A release answers with its boolean result wrapped as a boolean
                                // TypedObject.
                                case "RELEASE":
                                    boolean ds = handleReleaseRequest(root, session);
                                    Log.v(TAG, "delete return: " + ds);
                                    Class<?> dsClazz = boolean.class;
                                    ret = new TypedObject(ds, dsClazz);
                                    break;

                                // An unknown command still gets a response, carrying a null value.
                                default:
                                    Log.e(TAG, "unknown cmd");
                                    ret = TypedObject.nullValue();
                                    break;
                            }

                            String serStr = parser.serializeObject(ret);
                            // The response reuses the request's sequence with isResponse true, so
                            // the peer can match it to its waiting transact call.
                            sendPacket(sequence, session, serStr, true);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "schedule failed:" + e.getMessage());
        }
    }

    /**
     * The payload text is wrapped as a successful status and handed to taskMgr, which matches it
     * by session and sequence; without taskMgr (after clean) the response is dropped.
     */
    private void processResponse(byte[] buffer, long sequence, Session session) {
        if (taskMgr == null) {
            return;
        }

        RStatus status = new RStatus(RStatus.Status.SUCC, new String(buffer, StandardCharsets.UTF_8));
        Log.i(TAG, "handle response seq=" + sequence);
        taskMgr.unlockTask(session, sequence, status);
    }

    private void processData(Session session, byte[] buffer) {
        // Expects a packet starting at offset 0, e.g. header "         120,7,false" (right-aligned
        // to 32 bytes) means a 120-byte payload, sequence 7, a request. The payload is used as
        // received, without decryption.
        String headField = new String(buffer, 0, PACKET_HEADER_LEN, StandardCharsets.UTF_8);
        // The header is right-aligned with spaces, so trim removes the padding before each field
        // is parsed.
        String[] fields = headField.split(",");
        long payloadSequence;
        int payloadLen;
        boolean isResponse;

        if (fields.length < PACKET_HEADER_FIELD) {
            Log.e(TAG, "recv header wrong format " + Arrays.toString(fields));
            return;
        }

        try {
            // parseUnsignedInt rejects a negative length; parseBoolean yields false for anything
            // but "true" in any case, so a malformed third field makes the packet a request.
            payloadLen = Integer.parseUnsignedInt(fields[0].trim());
            payloadSequence = Long.parseUnsignedLong(fields[1].trim());
            isResponse = Boolean.parseBoolean(fields[2].trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "processData, parse header failed");
            return;
        }

        // The declared payload must fit in the bytes actually received; bytes after the payload
        // are ignored.
        if ((payloadLen + PACKET_HEADER_LEN) > buffer.length) {
            Log.e(TAG, "big packet:" + (payloadLen + PACKET_HEADER_LEN) + " bytes");
            return;
        }

        byte[] payload = new byte[payloadLen];
        System.arraycopy(buffer, PACKET_HEADER_LEN, payload, 0, payload.length);

        if (isResponse) {
            processResponse(payload, payloadSequence, session);
        } else {
            processRequest(payload, payloadSequence, session);
        }
        Log.v(TAG, "processed=" + (PACKET_HEADER_LEN + payload.length));
    }

    /**
     * Consumes as many complete packets from the front of the cache as are buffered and returns
     * the byte count used. It returns -1 on a bad header or oversize length, and 0 when decryption
     * fails.
     */
    private int processData(Session session, DataCache dataCache) {
        int processedLen = 0;

        // repeat until no complete request packet exists
        while (processedLen + PACKET_HEADER_LEN < dataCache.offset) {
            String headField = new String(dataCache.buffer, processedLen,
                    PACKET_HEADER_LEN, StandardCharsets.UTF_8);
            String[] fields = headField.split(",");
            long payloadSequence;
            int payloadLen;
            boolean isResponse;

            if (fields.length < PACKET_HEADER_FIELD) {
                Log.e(TAG, "recv header wrong format " + Arrays.toString(fields));
                return -1;
            }

            try {
                payloadLen = Integer.parseUnsignedInt(fields[0].trim());
                payloadSequence = Long.parseUnsignedLong(fields[1].trim());
                isResponse = Boolean.parseBoolean(fields[2].trim());
            } catch (NumberFormatException e) {
                Log.e(TAG, "processData, parse header failed");
                return -1;
            }

            // Compared with the buffer's capacity rather than its fill: a packet larger than the
            // cache could never be completed.
            if ((payloadLen + PACKET_HEADER_LEN) > dataCache.buffer.length) {
                Log.e(TAG, "big packet:" + (payloadLen + PACKET_HEADER_LEN) + " bytes");
                return -1;
            }

            // wait for complete request packet
            int leftLen = processedLen + PACKET_HEADER_LEN + payloadLen - dataCache.offset;
            if (leftLen > 0) {
                Log.e(TAG, "wait data, need " + leftLen + " bytes");
                break;
            }

            // Decrypts the payload in place from the cache, starting just after this packet's
            // header.
            byte[] payload = session.decrypt(dataCache.buffer,
                    processedLen + PACKET_HEADER_LEN, payloadLen);
            if (payload == null) {
                Log.e(TAG, "decrypt data failed");
                // Returning 0 makes onDataAvailable keep the whole buffer unchanged.
                return 0;
            }
            if (isResponse) {
                processResponse(payload, payloadSequence, session);
            } else {
                processRequest(payload, payloadSequence, session);
            }

            // Advance past this packet's header and payload to the next one in the cache.
            processedLen += PACKET_HEADER_LEN + payloadLen;
            Log.v(TAG, "processed=" + processedLen);
        }
        return processedLen;
    }

    /**
     * Register api allowed for execution on current device
     *
     * @param serviceName name of service
     * @param clazzName name of api class
     * @param methodName name of api method, empty for a constructor
     * @param paramTypes parameter types of api
     */
    public static void registerApi(
            String serviceName, String clazzName, String methodName, Class<?>[] paramTypes) {
        // An empty methodName selects a constructor. getConstructor and getMethod find only public
        // members, getMethod including inherited ones, and a failed lookup leaves nulls that
        // addApi rejects.
        Log.d(TAG, "register api " + serviceName + ":" + clazzName + "." + methodName + "("
                + Arrays.toString(paramTypes) + ")");
        if (TextUtils.isEmpty(serviceName) || clazzName == null || methodName == null
                || paramTypes == null) {
            Log.e(TAG, "register api null input parameter");
            return;
        }

        Class<?> clazz = null;
        Executable executable = null;
        try {
            // Class.forName resolves the name with this class's loader and may run the class's
            // static initializer.
            clazz = Class.forName(clazzName);
            executable = methodName.isEmpty()
                    ? clazz.getConstructor(paramTypes)
                    : clazz.getMethod(methodName, paramTypes);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.e(TAG, e.getClass().getSimpleName() + " " + e.getMessage());
        }
        addApi(serviceName, clazz, executable);
    }

    /**
     * Remove ctrl bus instance via service name
     *
     * @param serviceName name of service
     */
    public static void removeInstance(String serviceName) {
        // clean unregisters the session server before the bus leaves the map, so a later
        // getInstance builds a fresh bus and registers it again.
        synchronized (BUS_MAP) {
            if (!BUS_MAP.containsKey(serviceName)) {
                Log.w(TAG, "service not exist: " + serviceName);
                return;
            }
            CtrlBus ctrlBus = findInstance(serviceName);
            if (ctrlBus != null) {
                ctrlBus.clean();
                BUS_MAP.remove(serviceName);
            }
        }
    }

    /**
     * add RObject Proxy
     *
     * @param object remote object
     */
    public void addProxy(RObject object) {
        // Ignored before init and after clean.
        if (proxyMgr == null) {
            return;
        }
        proxyMgr.add(object);
    }

    /**
     * check api status
     *
     * @param clazz reflect target class
     * @param executable reflect executable
     */
    public boolean checkApi(Class<?> clazz, Executable executable) {
        // Passes everything while the service is not in SECURE_SET. Otherwise a registered class
        // must be clazz or a supertype of it and an executable must match by name and parameter
        // types; e.g. a registered Runnable.run() permits run() on any implementation. A
        // constructor's name is its class name, so a registered superclass constructor does not
        // match a subclass constructor.
        Log.d(TAG, "check api " + busName + ":" + clazz + "." + executable);
        if (executable == null || clazz == null) {
            Log.e(TAG, "check api null input parameter");
            return false;
        }

        API_MAP_LOCK.readLock().lock();
        try {
            if (!SECURE_SET.contains(busName)) {
                Log.i(TAG, "check api not enabled");
                return true;
            }

            Map<Class<?>, Set<Executable>> clazzMap = API_MAP.get(busName);
            if (clazzMap == null) {
                Log.w(TAG, "check api service not exist " + busName);
                return false;
            }
            for (Map.Entry<Class<?>, Set<Executable>> entry : clazzMap.entrySet()) {
                if (!entry.getKey().isAssignableFrom(clazz)) {
                    continue;
                }
                for (Executable executable1 : entry.getValue()) {
                    if (executable1.getName().equals(executable.getName())
                            && Arrays.equals(
                            executable1.getParameterTypes(), executable.getParameterTypes())) {
                        Log.i(TAG, "check api succ " + busName + ":" + clazz + "." + executable);
                        return true;
                    }
                }
            }
        } finally {
            API_MAP_LOCK.readLock().unlock();
        }
        Log.e(TAG, "check api fail " + busName + ":" + clazz + "." + executable);
        return false;
    }

    /**
     * Check caller permission
     */
    public boolean checkPermission() {
        // Checks in order: own process, white-listed calling uid, then the bind permission for the
        // calling pid and uid.
        if (SystemUtils.isSelfProcess()) {
            Log.e(TAG, "myself process");
            return true;
        }

        if (context == null) {
            Log.e(TAG, "context required for permission check");
            return false;
        }

        if (CommonUtils.isPackageInWhiteList(context, Binder.getCallingUid())) {
            Log.i(TAG, "granted white list");
            return true;
        }

        if (context.checkPermission(BUS_SVC_BIND_PERMISSION, Binder.getCallingPid(), Binder.getCallingUid())
                != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "permission denied BUS_SVC_BIND_PERMISSION");
            return false;
        }
        return true;
    }

    /**
     * delete RObject Proxy
     *
     * @param object remote object
     */
    public void deleteProxy(RObject object) {
        if (proxyMgr == null) {
            return;
        }
        proxyMgr.delete(object);
    }

    /**
     * A fresh stub with no object runs the constructor. Parameters are first converted, so handles
     * to local stubs become the original objects and received stubs become proxies on this
     * session.
     */
    private TypedObject handleCreateRequest(Session session, JSONObject root) {
        RSerializer<JSONObject> parser = new JsonParser(this.context);
        String clazzName = parser.get(root, "name");
        String paramsStr = parser.get(root, "params");

        RObjectStub objectStub = new RObjectStub(this.context, this, session, null);
        TypedObject[] params = parser.parseObjectArray(paramsStr);
        params = serializable2ObjectArray(session, params);
        // convert TypedObject[] to Class<>[]
        Class<?>[] classes = TypedObject.typedObjectArray2Type(params);
        // convert TypedObject[] to Object[]
        Object[] objects = TypedObject.typedObjectArray2Object(params);
        Log.v(TAG, "calling ctor: " + clazzName + "(" + Arrays.toString(classes) + ")");
        return objectStub.onCreate(clazzName, classes, objects);
    }

    /**
     * The handle in the "robject" field must name a stub this bus already holds; an unknown handle
     * answers with a null value.
     */
    private TypedObject handleRCallRequest(Session session, JSONObject root) {
        if (objectMgr == null) {
            return TypedObject.nullValue();
        }

        RSerializer<JSONObject> parser = new JsonParser(this.context);
        String robjectStr = parser.get(root, "robject");
        String methodName = parser.get(root, "method");
        String paramsStr = parser.get(root, "params");

        long hObject = RObject.getHandle(robjectStr);
        RObjectStub objectStub = objectMgr.get(hObject);
        if (objectStub == null) {
            Log.e(TAG, "object stub not found " + hObject);
            return TypedObject.nullValue();
        }

        TypedObject[] params = parser.parseObjectArray(paramsStr);
        params = serializable2ObjectArray(session, params);
        // convert TypedObject[] to Class<>[]
        Class<?>[] classes = TypedObject.typedObjectArray2Type(params);
        // convert TypedObject[] to Object[]
        Object[] objects = TypedObject.typedObjectArray2Object(params);
        Log.v(TAG, "calling method: " + methodName + "(" + Arrays.toString(classes) + ")");
        return objectStub.onRCall(methodName, classes, objects);
    }

    /**
     * Static calls need no existing object, so they are gated by the caller permission check
     * instead.
     */
    private TypedObject handleRCallStaticRequest(Session session, JSONObject root) {
        if (!checkPermission()) {
            return TypedObject.nullValue();
        }

        RSerializer<JSONObject> parser = new JsonParser(this.context);
        String clazzName = parser.get(root, "name");
        String methodName = parser.get(root, "method");
        String paramsStr = parser.get(root, "params");

        // For static request, robject info is meaningless, just create a temporary object stub.
        RObjectStub objectStub = new RObjectStub(this.context, this, session, null);
        TypedObject[] params = parser.parseObjectArray(paramsStr);
        params = serializable2ObjectArray(session, params);

        // convert TypedObject[] to Class<>[]
        Class<?>[] classes = TypedObject.typedObjectArray2Type(params);
        // convert TypedObject[] to Object[]
        Object[] objects = TypedObject.typedObjectArray2Object(params);
        Log.v(TAG, "calling method: " + clazzName + ":" + methodName + "("
                + Arrays.toString(classes) + ")");
        return objectStub.onRCallStatic(clazzName, methodName, classes, objects);
    }

    /**
     * Range "device,group" drops every stub of the session, "object" drops the one handle in
     * "robject", and any other range returns false; with no objectMgr it reports true.
     */
    private boolean handleReleaseRequest(JSONObject root, Session session) {
        if (objectMgr == null) {
            return true;
        }

        RSerializer<JSONObject> parser = new JsonParser(this.context);
        String range = parser.get(root, "range");
        boolean ret;
        switch (range) {
            case "device,group":
                ret = objectMgr.delete(session);
                break;

            case "object":
                String robjectStr = parser.get(root, "robject");
                long hObject = RObject.getHandle(robjectStr);
                ret = objectMgr.delete(hObject);
                break;

            default:
                Log.e(TAG, "unknown delete range: " + range);
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Can run more than once: it builds only the missing managers and pool and registers the
     * session server only while unregistered.
     */
    private boolean init() {
        synchronized (initLock) {
            if (objectMgr == null) {
                Log.v(TAG, "new RObjectStubMgr");
                objectMgr = new RObjectStubMgr();
            }
            if (proxyMgr == null) {
                Log.v(TAG, "new RObjectMgr");
                proxyMgr = new RObjectMgr();
            }
            if (taskMgr == null) {
                Log.v(TAG, "new ResponseWaiterMgr");
                taskMgr = new ResponseWaiterMgr();
            }
            if (threadPool == null) {
                Log.v(TAG, "new ThreadPoolExecutor");
                // Two core threads, up to MAX_THREAD_NUM; extra threads idle for 60 seconds are
                // ended.
                threadPool = new ThreadPoolExecutor(2, MAX_THREAD_NUM, 60,
                        TimeUnit.SECONDS, new SynchronousQueue<>());
            }

            boolean registeredToBus2 = registeredToBus.get();
            Log.v(TAG, "init, registeredToBus=" + registeredToBus2);

            if (!registeredToBus2) {
                // A client's session name gets the package suffix, e.g. "svc" in package
                // "com.example.app" becomes "svc.com.example.app"; a server keeps the plain
                // service name.
                if (!asServer && !isMyBusNameUpdated.get()) {
                    myBusName = myBusName + "." + pkgName;
                    isMyBusNameUpdated.set(true);
                }
                // 0 means the server was created. On failure the managers stay built and
                // registeredToBus stays false, so the next getInstance tries again.
                if (SessionService.createSessionServer(pkgName, myBusName, this) == 0) {
                    Log.i(TAG,
                            "init, createSessionService SUCC, mySessionName: " + myBusName);
                    registeredToBus.set(true);
                } else {
                    Log.e(TAG,
                            "init, createSessionService FAILED, mySessionName: " + myBusName);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * basic type checker
     *
     * @param clazz target class
     */
    public static boolean isBasicType(Class<?> clazz) {
        // Primitives, their wrappers, String and enums count as basic and are passed by value in
        // object2Serializable.
        if (clazz == null) {
            return false;
        }

        if (clazz.equals(Byte.class) || clazz.equals(byte.class)) {
            return true;
        } else if (clazz.equals(Short.class) || clazz.equals(short.class)) {
            return true;
        } else if (clazz.equals(Integer.class) || clazz.equals(int.class)) {
            return true;
        } else if (clazz.equals(Long.class) || clazz.equals(long.class)) {
            return true;
        } else if (clazz.equals(Float.class) || clazz.equals(float.class)) {
            return true;
        } else if (clazz.equals(Double.class) || clazz.equals(double.class)) {
            return true;
        } else if (clazz.equals(Character.class) || clazz.equals(char.class)) {
            return true;
        } else if (clazz.equals(Boolean.class) || clazz.equals(boolean.class)) {
            return true;
        } else if (clazz.equals(String.class)) {
            return true;
        } else {
            return clazz.isEnum();
        }
    }

    /**
     * Serializable type checker
     *
     * @param clazz target class
     */
    public static boolean isSerializable(Class<?> clazz) {
        if (clazz == null) {
            return false;
        }
        // Types implementing RSerializable are also passed by value instead of through a stub.
        Class<?> serializableTp = RSerializable.class;
        return serializableTp.isAssignableFrom(clazz);
    }

    /**
     * The local name must equal myBusName, and the peer's name must start with busName; e.g. with
     * busName "svc", peers "svc" and "svc.com.example.app" both pass.
     */
    private boolean isValidSessionName(Session session) {
        if (!myBusName.equals(session.getMySessionName())) {
            return false;
        }

        if (TextUtils.isEmpty(session.getPeerSessionName())) {
            // an empty peer session name is only accepted on the old bus.
            if (session.getBusVersion() == OLD_BUS_VERSION) {
                return true;
            }
        } else {
            if (session.getPeerSessionName().startsWith(busName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * void type checker
     *
     * @param clazz target class
     */
    public static boolean isVoid(Class<?> clazz) {
        return Void.class.equals(clazz) || void.class.equals(clazz);
    }

    @Override
    public void onMessageReceived(Session session, byte[] data) {
        // Messages are not used by the bus; packets arrive through onBytesReceived or
        // onDataAvailable.
        Log.i(TAG, "onMessageReceived, sessionName: " + session.getMySessionName() + " MsgLen: "
                + data.length);
    }

    @Override
    public void onSendMessageResult(Session session, long sequence, int status) {
        Log.i(TAG, "onSendMessageResult CtrlBus not in use");
    }

    @Override
    public void onBytesReceived(Session session, byte[] data) {
        Log.i(TAG, "onBytesReceived, session:" + session.toString());
        // An empty byte message is treated as the channel ending: the session's state is cleared
        // and the session closed.
        if (data.length == 0) {
            Log.e(TAG, "onBytesReceived failed, dataLen: " + data.length);
            clear(session);
            return;
        }
        processData(session, data);
    }

    @Override
    public boolean onDataAvailable(Session session, int maxDataCacheSize) {
        Log.v(TAG, "onDataAvailable, session:" + session.toString());
        // The size the session offers is ignored; every cache holds MAX_DATA_LEN plus one header.
        DataCache cache = getSessionCache(session, MAX_DATA_LEN + PACKET_HEADER_LEN);
        // Reads only into the free tail after the bytes already buffered.
        int rc = session.recv(cache.buffer, cache.offset, cache.buffer.length - cache.offset);
        // A failed or empty read clears and closes the session.
        if (rc <= 0) {
            Log.e(TAG, "recv failed, rc=" + rc);
            clear(session);
            return false;
        }
        cache.offset += rc;
        Log.v(TAG, "received=" + rc + ", used=" + cache.offset);

        int usedLen = processData(session, cache);
        // On a malformed header the buffer is left as is and false is returned.
        if (usedLen < 0) {
            return false;
        }
        // Shifts unconsumed bytes to the front, e.g. offset 300 and usedLen 200 leave offset 100
        // with bytes 200..299 moved to 0.
        if (usedLen > 0) {
            cache.offset -= usedLen;
            if (cache.offset != 0) {
                System.arraycopy(cache.buffer, usedLen, cache.buffer, 0, cache.offset);
            }
        }
        return true;
    }

    @Override
    public void onSessionClosed(Session session) {
        Log.i(TAG, "onSessionClosed, session: " + session.toString());
        // Cleanup is done on the pool so the callback returns at once; if the pool is unavailable
        // nothing is cleared.
        if (threadPool == null || threadPool.isShutdown()) {
            Log.e(TAG, "onSessionClosed, threadPool is not available");
            return;
        }

        try {
            threadPool.execute(() -> clear(session));
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "onSessionClosed failed");
        }
    }

    @Override
    public int onSessionOpened(Session session) {
        // Returns 0 to accept the session and -1 to reject it.
        if (session == null) {
            Log.e(TAG, "onSessionOpened null session");
            return -1;
        }

        Log.i(TAG, "onSessionOpened " + session.toString());
        if (!isValidSessionName(session)) {
            Log.e(TAG, "invalid session name"
                    + " myBusName=" + myBusName + " mySessionName=" + session.getMySessionName()
                    + " busName=" + busName + " peerSessionName=" + session.getPeerSessionName());
            return -1;
        }
        return 0;
    }

    /**
     * Open ctrl bus session
     */
    public Session openSession(String device, String group) {
        Session session;

        // openLock serializes opens; the local name myBusName (suffixed for clients) connects to
        // the peer's busName.
        synchronized (openLock) {
            Log.i(TAG, "openSession, mySessionName:" + myBusName
                    + ", peerSessionName:" + busName);

            session = SessionService.openSession(myBusName, busName, device, group, 2);
            if (null == session) {
                Log.e(TAG, "open session failed");
                return null;
            }
            Log.i(TAG, "openSession SUCC, session:" + session.toString());
            return session;
        }
    }

    /**
     * convert ctrl bus serializable to global object
     *
     * @param session current session
     * @param objects source object array
     */
    private TypedObject[] serializable2ObjectArray(Session session, TypedObject[] objects) {
        // Converts element by element, keeping order and length.
        TypedObject[] typedObjects = new TypedObject[objects.length];
        for (int i = 0; i < objects.length; i++) {
            typedObjects[i] = serializable2Object(session, objects[i]);
        }
        return typedObjects;
    }

    /**
     * Convert local global object to remote RObject proxy
     *
     * @param session Session
     * @param object local global object
     */
    public TypedObject object2Serializable(Session session, TypedObject object) {
        // Void results, and any result before init or after clean, become a null value. Basic and
        // RSerializable values pass unchanged, and anything else goes out as a stub.
        if (isVoid(object.type) || objectMgr == null) {
            return TypedObject.nullValue();
        }
        if (!isBasicType(object.type) && !isSerializable(object.type)) {
            // The existing stub is looked up by the object itself, so sending the same object
            // again reuses its stub instead of adding another.
            RObjectStub objectStub = objectMgr.get(object.obj);
            if (objectStub == null) {
                objectStub = new RObjectStub(this.context, this, session, object);
                objectMgr.add(objectStub);
            }
            // create object stub to maintain remote object's life time can convert current
            // global var to RObject.
            return new TypedObject(objectStub, objectStub.getClass());
        } else {
            return object;
        }
    }

    /**
     * convert local global object to remote RObject proxy
     *
     * @param session Session
     * @param objects local global object
     */
    public TypedObject[] objectArray2Serializable(Session session, TypedObject[] objects) {
        TypedObject[] typedObjects = new TypedObject[objects.length];
        for (int i = 0; i < objects.length; i++) {
            typedObjects[i] = object2Serializable(session, objects[i]);
        }
        return typedObjects;
    }

    /**
     * convert received RObject or RObjectStub to local object or proxy
     *
     * @param session Session
     * @param object received object
     */
    public TypedObject serializable2Object(Session session, TypedObject object) {
        // Reverses object2Serializable on the receiving side, starting from a null value that is
        // returned unchanged when nothing matches.
        TypedObject newObject = TypedObject.nullValue();

        if (object == null) {
            return newObject;
        }

        if (objectMgr == null) {
            return newObject;
        }

        // An RObject coming back refers to one of this side's stubs, so it is replaced by the
        // stub's original object, typed by the class name the RObject carries.
        if (object.obj instanceof RObject) {
            RObject robject = (RObject) object.obj;
            // send back REMOTE_OBJECT type, RObject
            // find the original object
            RObjectStub objectStub = objectMgr.get(robject.getHandle());
            if (objectStub != null) {
                String clazzName = robject.getType();
                newObject.obj = objectStub.getObject();
                try {
                    // The class is resolved by name; an unknown class yields null type and object
                    // instead of an exception.
                    newObject.type = Class.forName(clazzName);
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "ClassNotFoundException " + clazzName);
                    newObject.type = null;
                    newObject.obj = null;
                }
            }
            Log.v(TAG,
                    "convert RObject to Object: type " + (newObject.type == null ? "null"
                            : newObject.type.getName()));
            return newObject;
        } else if (object.obj instanceof RObjectStub) {
            // receive RObjectStub type, convert the RObjectStub to RObject in current session proxy
            // to delivery all RObject to the other side, it will convert it to the original object.

            RObjectStub ret = (RObjectStub) object.obj;
            String clazzName = ret.getType();
            // A received stub becomes a proxy bound to this session; when createProxy returns
            // empty, the result stays a null value.
            Optional<RObject> proxy = ret.createProxy(session);

            if (proxy.isPresent()) {
                try {
                    newObject.obj = proxy.get();
                    newObject.type = Class.forName(clazzName);
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "ClassNotFoundException " + clazzName);
                    newObject.type = null;
                    newObject.obj = null;
                }
            }
            Log.v(TAG,
                    "convert RObjectStub to RObject: type " + (newObject.type == null ? "null"
                            : newObject.type.getName()));
            return newObject;
        } else {
            return object;
        }
    }

    private boolean sendPacket(
            long sequence, Session session, String parserData, boolean isResponse) {
        // Chooses the framing by the session's bus version; a channel id of -1 means the session
        // has no usable channel.
        if (session == null || parserData == null) {
            Log.e(TAG, "sendPacket, invalid params" + sequence);
            return false;
        }
        Log.i(TAG,
                "sendPacket, BusVersion: " + session.getBusVersion() + ", sessionName: "
                        + session.getMySessionName() + ", seq=" + sequence + ", isResponse="
                        + isResponse);
        if (session.getChannelId() == -1) {
            Log.e(TAG, "session is unable, seq=" + sequence);
            return false;
        }
        if (session.getBusVersion() == NEW_BUS_VERSION) {
            return sendPacketByNewBus(sequence, session, parserData, isResponse);
        }
        if (session.getBusVersion() == OLD_BUS_VERSION) {
            return sendPacketByOldBus(sequence, session, parserData, isResponse);
        }

        Log.e(TAG, "BusVersion is undefined, seq=" + sequence + ", session:" + session.toString());
        return false;
    }

    private boolean sendPacketByNewBus(
            long sequence, Session session, String parserData, boolean isResponse) {
        Log.v(TAG, "sendPacketByNewBus, session: " + session.toString());

        byte[] dataBytes = parserData.getBytes(StandardCharsets.UTF_8);
        // The size limit counts the session's encryption overhead on top of the payload length.
        if (dataBytes.length + session.getEncryptOverhead() > MAX_DATA_LEN) {
            Log.e(TAG, "dataLen=" + dataBytes.length + ", MAX_DATA_LEN reached, send fail");
            return false;
        }

        // %32s right-aligns the header text, e.g. "15,3,true" (9 chars) gets 23 leading spaces;
        // copyOf then extends the array with zeros to hold the payload after the header.
        byte[] byteAllData = Arrays.copyOf(
                String.format(Locale.ROOT, "%" + PACKET_HEADER_LEN + "s",
                        dataBytes.length + "," + sequence + "," + isResponse)
                        .getBytes(StandardCharsets.UTF_8),
                PACKET_HEADER_LEN + dataBytes.length);
        System.arraycopy(dataBytes, 0, byteAllData, PACKET_HEADER_LEN, dataBytes.length);

        if (session.sendBytes(byteAllData) != 0) {
            Log.e(TAG,
                    "sendPacketByNewBus failed, sendLen=" + byteAllData.length
                            + " sequence=" + sequence
                            + " sessionName: " + session.getMySessionName()
                            + ", isResponse=" + isResponse);
            // After a failed send, the session is cleared on the pool unless this is the server
            // side with no channel left.
            if (session.getChannelId() != -1 || !session.isServerSide()) {
                Log.i(TAG, "client side clear");
                if (threadPool == null || threadPool.isShutdown()) {
                    Log.e(TAG, "sendPacketByNewBus, threadPool is not available");
                    return false;
                }

                try {
                    threadPool.execute(() -> clear(session));
                } catch (RejectedExecutionException e) {
                    Log.e(TAG, "sendPacketByNewBus, threadPool error");
                }
            }
            return false;
        }
        Log.i(TAG,
                "sendPacketByNewBus SUCC, sendLen=" + byteAllData.length
                        + " sequence=" + sequence + " sessionName: " + session.getMySessionName()
                        + ", isResponse=" + isResponse);
        return true;
    }

    private boolean sendPacketByOldBus(
            long sequence, Session session, String parserData, boolean isResponse) {
        Log.i(TAG, "sendPacketByOldBus, session: " + session.toString());

        byte[] encBytes;
        encBytes = parserData.getBytes(StandardCharsets.UTF_8);
        byte[] byteAllData;
        // The whole payload is encrypted as one block; the header carries the cipher length, which
        // the stream reader later decrypts in place.
        encBytes = session.encrypt(encBytes, 0, encBytes.length);
        if (null == encBytes) {
            Log.e(TAG, "sendPacket, encrypt failed");
            return false;
        }

        int cipherLen = encBytes.length;
        // The cipher must be non-empty and no larger than MAX_DATA_LEN so the packet fits the
        // receiver's cache.
        if (cipherLen > MAX_DATA_LEN || cipherLen <= 0) {
            Log.e(TAG, "cipherLen=" + cipherLen + ", MAX_DATA_LEN reached, send fail");
            return false;
        }
        byteAllData = Arrays.copyOf(
                String.format(
                        Locale.ROOT,
                        "%" + PACKET_HEADER_LEN + "s",
                        cipherLen + "," + sequence + "," + isResponse).getBytes(
                        StandardCharsets.UTF_8),
                PACKET_HEADER_LEN + cipherLen);
        System.arraycopy(encBytes, 0, byteAllData, PACKET_HEADER_LEN, encBytes.length);
        long sentLen = session.send(byteAllData, 0, byteAllData.length);
        Log.v(TAG, "sent sentLen=" + sentLen + " buffLen=" + byteAllData.length
                + " sequence=" + sequence);
        // Success only when send reports the full packet length.
        return sentLen == byteAllData.length;
    }

    /**
     * A negative timeout makes a one-way call that returns SUCC once sent. Otherwise the waiter is
     * registered before sending, and the send and the block both run while holding the waiter's
     * lock. On a failed send the waiter is removed and TRANSFERERR returned.
     */
    public RStatus transact(Session session, String parserData, long timeoutMillis) {
        if (parserData == null) {
            return new RStatus(RStatus.Status.INTERNALERR);
        }

        ResponseWaiter waiter = new ResponseWaiter(session, timeoutMillis);
        long sequence = waiter.getSequence();
        boolean waitingForReply = timeoutMillis >= 0;
        if (waitingForReply) {
            taskMgr.addTask(waiter);
        }
        synchronized (waiter.getLock()) {
            if (sendPacket(sequence, session, parserData, false)) {
                if (!waitingForReply) {
                    Log.v(TAG, "one-way transact succ");
                    return new RStatus(RStatus.Status.SUCC);
                }
                waiter.block();
                RStatus status = waiter.getStatus();
                Log.v(TAG, "received reply");
                return status;
            }
        }
        Log.e(TAG, "send packet fail");
        // clear task
        if (waitingForReply) {
            taskMgr.removeTask(sequence);
        }
        return new RStatus(RStatus.Status.TRANSFERERR);
    }

    /**
     * Per-session receive buffer; offset counts the valid bytes at the start of buffer, and
     * CtrlBus reads and updates both fields directly.
     */
    public static class DataCache implements Session.IDataCache {
        byte[] buffer;

        int offset;

        public DataCache(int maxDataCacheSize) {
            buffer = new byte[maxDataCacheSize];
            offset = 0;
        }
    }
}
