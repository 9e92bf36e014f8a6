package com.hihonor.hwddmp;

import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.sessionservice.Session;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

/**
 * Host side stub for remote calls.
 */
public class RObjectStub implements RSerializable {
    private static final String TAG = "CtrlBus";
    /**
     * Handles are shared by every stub in the process and start at 1, leaving 0 to mean "no
     * object".
     */
    private static AtomicLong count = new AtomicLong(1);
    private final Context context;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private long handle;
    private String className;
    private CtrlBus bus;
    private Session session;
    private Object object;
    public RObjectStub(Context context) {
        this(context, null, null, null);
    }

    /**
     * The Constructor.
     *
     * @param context the context
     * @param ctrlBus the ctrl bus
     * @param session the session
     * @param obj     the obj
     */
    public RObjectStub(Context context, CtrlBus ctrlBus, Session session, TypedObject obj) {

        if (obj == null) {
            handle = 0;
            object = null;
            className = "";
        } else {
            // A stub with a null object gets handle 0 and uses up no counter value.
            handle = (obj.obj != null) ? count.getAndIncrement() : 0;
            className = (obj.type != null) ? obj.type.getName() : null;
            object = obj.obj;
        }
        Log.v(TAG, "created objectstub");
        this.session = session;
        bus = ctrlBus;
        this.context = context;
    }

    /**
     * belongs to check which device
     *
     * @param deviceId the device id
     * @return true if there is no session or the session's peer is the given device
     */
    public boolean belongsTo(String deviceId) {
        // A stub without a session matches every device id, so deleteByDeviceId releases it for
        // any device.
        return (session == null || deviceId.equals(this.session.getPeerDeviceId()));
    }

    /**
     * belongs to check which session
     *
     * @param s the session
     * @return true if created by the given session
     */
    public boolean belongsTo(Session s) {
        // Compares references, not equals.
        return (session == s);
    }

    /**
     * handles a remote call on the stubbed object
     *
     * @param methodName the method name
     * @param argTypes   the arg types
     * @param args       the args
     * @return typed object
     */
    public TypedObject onRCall(String methodName, Class<?>[] argTypes, Object[] args) {
        Log.v(TAG, "onRCall enter");
        // The read lock lets calls run concurrently while onRelease waits for the write lock, so
        // the object cannot be cleared in the middle of a call.
        lock.readLock().lock();
        try {
            if (object == null) {
                return TypedObject.nullValue();
            }
            return onRCall(object.getClass(), methodName, argTypes, args);
        } finally {
            lock.readLock().unlock();
            Log.v(TAG, "onRCall leave");
        }
    }

    /**
     * create a RObject proxy for this stub
     *
     * @param session the session
     * @return optional r object
     */
    public Optional<RObject> createProxy(Session session) {
        // The proxy class is found by naming convention, e.g. "a.B" becomes "a.B$Proxy". It must
        // extend RObject and have a public (Context, Session, long) constructor; otherwise the
        // result is empty.
        String proxyname = className + "$Proxy";
        RObject proxy = null;

        Log.v(TAG, "creating " + proxyname);
        try {
            Class<?> clazz = Class.forName(proxyname, false, RObjectStub.class.getClassLoader());
            if (RObject.class.isAssignableFrom(clazz)) {
                Constructor<?> constructor =
                        clazz.getConstructor(
                                Context.class, Session.class, long.class);
                Object obj = constructor.newInstance(context, session, handle);
                if (obj instanceof RObject) {
                    proxy = (RObject) obj;
                }
            }
        } catch (InstantiationException | InvocationTargetException |
                NoSuchMethodException | IllegalAccessException
                | ClassNotFoundException e) {
            Log.e(TAG, e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return Optional.ofNullable(proxy);
    }

    /**
     * get the handle of the stubbed object
     *
     * @return the handle
     */
    public long getHandle() {
        return handle;
    }

    /**
     * return the object which has been stub
     *
     * @return object object
     */
    public Object getObject() {
        lock.readLock().lock();
        try {
            return object;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * get the type name of the object
     *
     * @return type
     */
    public String getType() {
        return className;
    }

    /**
     * create a new object of the given class
     *
     * @param newClassName the new class name
     * @param argTypes     the arg types
     * @param args         the args
     * @return the typed object
     */
    public TypedObject onCreate(String newClassName, Class<?>[] argTypes, Object[] args) {
        try {
            Class<?> clazz = Class.forName(newClassName, false, RObjectStub.class.getClassLoader());
            // The constructor must be public and match argTypes exactly. checkApi is consulted
            // before anything is instantiated.
            Constructor<?> constructor = clazz.getConstructor(argTypes);
            if (!bus.checkApi(clazz, constructor)) {
                return TypedObject.nullValue();
            }
            Object obj = constructor.newInstance(args);
            TypedObject typedObject = new TypedObject(obj, clazz);
            Log.v(TAG, "created new object " + newClassName);
            // The new object is handed to the bus for conversion into a form that can be sent to
            // this stub's session.
            return bus.object2Serializable(session, typedObject);
        } catch (ClassNotFoundException | IllegalAccessException |
                InstantiationException | InvocationTargetException
                | NoSuchMethodException e) {
            Log.v(TAG, e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return TypedObject.nullValue();
    }

    /**
     * calls a static method of the given class
     *
     * @param className  the class name
     * @param methodName the method name
     * @param argTypes   the arg types
     * @param args       the args
     * @return the typed object
     */
    public TypedObject onRCallStatic(String className, String methodName,
                                     Class<?>[] argTypes, Object[] args) {
        try {
            // For a static method, invoke ignores the receiver, so this stub's own object plays no
            // part.
            return onRCall(Class.forName(className, false, RObjectStub.class.getClassLoader()),
                    methodName, argTypes, args);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return TypedObject.nullValue();
    }

    /**
     * release the current object.
     * reset handle to null object
     */
    public void onRelease() {
        Log.v(TAG, "put null in object " + handle);
        lock.writeLock().lock();
        try {
            // After release, onRCall on this stub returns the null value.
            handle = 0;
            object = null;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * serialize the handle and type of this stub
     *
     * @return json
     */
    @Override
    public String serialize() {
        RSerializer<JSONObject> bundler = new JsonParser(context);
        // Only the handle and class name travel, e.g. {"handle":3,"type":"a.B"}; the object itself
        // stays in this process.
        return bundler.serialize("handle", handle, "type", className);
    }

    /**
     * unserialize the handle and type from a json message
     *
     * @param message the message
     * @return rserializable
     */
    @Override
    public RSerializable unserialize(String message) {
        RSerializer<JSONObject> parser = new JsonParser(context);
        JSONObject obj = parser.parse(message);
        // A missing or non-numeric handle throws NumberFormatException, which reaches the caller.
        handle = Long.parseUnsignedLong(parser.get(obj, "handle"));
        className = parser.get(obj, "type");
        return this;
    }

    private TypedObject onRCall(Class<?> clazz, String methodName,
                                Class<?>[] argTypes, Object[] args) {
        Log.v(TAG, "on call signature: " + methodName + Arrays.toString(argTypes));

        if (clazz == null) {
            return TypedObject.nullValue();
        }

        try {
            // getMethod finds only public methods, inherited ones included, whose parameter types
            // equal argTypes exactly. checkApi then decides whether the call may proceed.
            Method method = clazz.getMethod(methodName, argTypes);
            if (!bus.checkApi(clazz, method)) {
                return TypedObject.nullValue();
            }
            Class<?> returnType = method.getReturnType();
            Log.v(TAG, "calling object is " + (object == null ? "null" :
                    object.toString()) + " returns " + returnType.getSimpleName());
            Object returnVal = method.invoke(object, args);
            // The declared return type is sent, not the value's runtime class; a void method gives
            // void.class with a null value.
            TypedObject typedObject = new TypedObject(returnVal, returnType);
            return bus.object2Serializable(session, typedObject);
        } catch (NoSuchMethodException | SecurityException |
                InvocationTargetException | IllegalAccessException e) {
            Log.e(TAG, e.getClass().getSimpleName() + " " + e.getMessage());
        }
        return TypedObject.nullValue();
    }
}
