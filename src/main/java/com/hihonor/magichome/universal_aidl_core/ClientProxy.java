/*
 * Turns method calls on a client interface into Bundle-based remote calls through a Call binder.
 * createProxy builds a dynamic proxy that sends every invocation to handleInvocation.
 * handleInvocation writes each non-null argument into a Bundle under its reflected parameter name,
 * adds the method name, and sends the bundle. If an argument is an FCallBack, the call is queued
 * with enqueueCall and the reply goes to that callback; otherwise executeCall blocks and the reply
 * is converted to the declared return type. Reply values are read back from RESULT_MESSAGE_KEY,
 * and getTypeKind picks the Bundle getter or putter for each type.
 */
package com.hihonor.magichome.universal_aidl_core;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public class ClientProxy {
    private static final String TAG = "ClientProxy";
    /**
     * getTypeKind checks this exact class-name table first. Primitives and their boxed types share
     * a kind, so int and Integer both give INT, and only the FCallBack interface itself maps to
     * CALLBACK.
     */
    public static final Map<String, TypeKind> typeKindsByName = new HashMap<>();

    static {
        typeKindsByName.put(boolean.class.getName(), TypeKind.BOOLEAN);
        typeKindsByName.put(byte.class.getName(), TypeKind.BYTE);
        typeKindsByName.put(short.class.getName(), TypeKind.SHORT);
        typeKindsByName.put(int.class.getName(), TypeKind.INT);
        typeKindsByName.put(long.class.getName(), TypeKind.LONG);
        typeKindsByName.put(char.class.getName(), TypeKind.CHAR);
        typeKindsByName.put(float.class.getName(), TypeKind.FLOAT);
        typeKindsByName.put(double.class.getName(), TypeKind.DOUBLE);
        typeKindsByName.put(String.class.getName(), TypeKind.STRING);
        typeKindsByName.put(Boolean.class.getName(), TypeKind.BOOLEAN);
        typeKindsByName.put(Byte.class.getName(), TypeKind.BYTE);
        typeKindsByName.put(Short.class.getName(), TypeKind.SHORT);
        typeKindsByName.put(Integer.class.getName(), TypeKind.INT);
        typeKindsByName.put(Long.class.getName(), TypeKind.LONG);
        typeKindsByName.put(Character.class.getName(), TypeKind.CHAR);
        typeKindsByName.put(Float.class.getName(), TypeKind.FLOAT);
        typeKindsByName.put(Double.class.getName(), TypeKind.DOUBLE);
        typeKindsByName.put(FCallBack.class.getName(), TypeKind.CALLBACK);
    }

    /**
     * Every method of the returned object, including toString, equals and hashCode, goes to
     * handleInvocation and so becomes a remote call. Proxy rejects a clientInterface that is not
     * an interface.
     */
    public static <T> T createProxy(Class<T> clientInterface, Call remoteCall) {
        return (T) Proxy.newProxyInstance(clientInterface.getClassLoader(),
                new Class[] { clientInterface },
                (proxy, method, args) -> handleInvocation(clientInterface, remoteCall, proxy, method, args));
    }


    /**
     * Returns null for a queued call, because its reply arrives later through the callback; a
     * blocking call returns the converted reply value.
     */
    public static Object handleInvocation(Class clientInterface, Call remoteCall, Object proxy, Method method, Object[] args) throws Throwable {
        Bundle bundle = new Bundle();
        FCallBack<Object> fCallBack;
        Parameter parameter;
        if (args != null) {
            Parameter[] parameters = method.getParameters();
            // Arguments are written before the callback search. An argument whose declared type is
            // FCallBack maps to CALLBACK, which putValue leaves out of the bundle.
            ClientProxy.putParameters(bundle, parameters, args);
            int i = 0;
            // Scans for the first argument that is an FCallBack and ignores any later ones. A null
            // passed for a callback parameter fails instanceof, so that call runs blocking.
            while (true) {
                if (i >= args.length) {
                    fCallBack = null;
                    parameter = null;
                    break;
                }
                Object arg = args[i];
                if (arg instanceof FCallBack) {
                    fCallBack = (FCallBack) args[i];
                    parameter = parameters[i];
                    break;
                }
                i++;
            }
        } else {
            fCallBack = null;
            parameter = null;
        }

        if (fCallBack != null && parameter != null) {
            // 异步调用
            Parameter callbackParameter = parameter;
            FCallBack<Object> callback = fCallBack;
            // Only the method name identifies the call, so overloads that share a name send the
            // same key. The callback parameter is kept so invokeCallback can read its type
            // argument when the reply comes.
            ClientProxy.enqueueCall(bundle, method.getName(), clientInterface.getClassLoader(), remoteCall, (result) -> {
                ClientProxy.invokeCallback(callbackParameter, callback, result);
            });
            return null;
        } else {
            // 同步调用
            Bundle result = ClientProxy.executeCall(bundle, method.getName(), clientInterface.getClassLoader(), remoteCall);
            // The erased return class chooses the decoding path, and the generic return type is
            // passed along so an ArrayList element type can still be found.
            Class<?> returnType = method.getReturnType();
            return ClientProxy.getReturnValue(returnType, method.getGenericReturnType(), result);
        }
    }


    // region call
    public static void enqueueCall(Bundle bundle, String functionName, ClassLoader classLoader,
                                    Call remoteCall, Consumer<Bundle> onResponse) {
        // The function name is added to the caller's bundle in place before sending.
        bundle.putString(Constant.FUNCTION_NAME_KEY, functionName);
        try {
            remoteCall.enqueue(bundle, new Callback.Stub() {
                @Override
                public void onResponse(Bundle result) throws RemoteException {
                    // A null reply is replaced by a bundle holding only NULL_RESULT and the name,
                    // so later conversion finds no RESULT_MESSAGE_KEY and yields null or a type
                    // default.
                    if (result == null) result = buildEmptyResultBundle(Constant.NULL_RESULT, functionName);
                    // Lets custom Parcelable or Serializable values unparcel with the interface's
                    // class loader.
                    result.setClassLoader(classLoader);
                    onResponse.accept(result);
                }
            });
        } catch (RemoteException e) {
            Log.i(TAG, "execute: RemoteException");
            // In this case the consumer runs on the calling thread, with a BINDER_ERROR bundle,
            // before enqueueCall returns.
            onResponse.accept(buildResultBundle(Constant.BINDER_ERROR, functionName));
        }
    }

    public static Bundle executeCall(Bundle bundle, String functionName, ClassLoader classLoader,
                                      Call remoteCall) {
        bundle.putString(Constant.FUNCTION_NAME_KEY, functionName);
        try {
            Bundle result = remoteCall.execute(bundle);
            // This has the same shape as the null reply in enqueueCall. The result code never
            // reaches the proxy's caller, because getReturnValue reads only RESULT_MESSAGE_KEY.
            if (result == null) return buildResultBundle(Constant.NULL_RESULT, functionName);
            result.setClassLoader(classLoader);
            return result;
        } catch (RemoteException e) {
            Log.i(TAG, "execute: RemoteException");
            return buildResultBundle(Constant.BINDER_ERROR, functionName);
        }
    }

    /**
     * Gives exactly what buildResultBundle gives for the same arguments.
     */
    public static Bundle buildEmptyResultBundle(int resultCode, String functionName) {
        return buildResultBundle(resultCode, functionName);
    }

    /**
     * The bundle holds only the code and the function name. With no RESULT_MESSAGE_KEY, getValue
     * then returns 0 for INT and null for STRING, for example.
     */
    public static Bundle buildResultBundle(int resultCode, String functionName) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.RESULT_CODE_KEY, resultCode);
        bundle.putString(Constant.FUNCTION_NAME_KEY, functionName);
        return bundle;
    }
    // endregion call


    // region bundle
    public static void putParameters(Bundle bundle, Parameter[] parameters, Object[] args) {
        // In a proxy invocation, args has one entry per parameter. A null argument is skipped, so
        // its key is simply absent from the bundle.
        for (int i = 0; i < parameters.length; i++) {
            Object arg = args[i];
            if (arg == null) continue;

            Parameter parameter = parameters[i];
            Class<?> parameterType = parameter.getType();
            // These names become the bundle keys. Reflection gives names such as arg0 and arg1
            // unless the interface was compiled with parameter names kept.
            String parameterName = parameter.getName();

            if (parameterType.isArray()) {
                // Arrays are classified by component type; for example, int[] gives INT and is
                // written with putIntArray.
                TypeKind typeKind = getTypeKind(parameterType.getComponentType());
                ClientProxy.putArrayValue(typeKind, parameterName, arg, bundle);
                continue;
            }
            // Only a parameter declared as ArrayList or a subclass takes this path; a parameter
            // declared as List is classified by getTypeKind instead.
            if (ArrayList.class.isAssignableFrom(parameterType)) {
                ParameterizedType parameterizedType = (ParameterizedType) parameter.getParameterizedType();
                // The first type argument must be a plain class such as String; a wildcard or
                // nested generic fails this cast.
                Class<?> actualTypeArgument = (Class<?>) parameterizedType.getActualTypeArguments()[0];
                TypeKind typeKind = getTypeKind(actualTypeArgument);
                ClientProxy.putListValue(typeKind, parameterName, arg, bundle);
                continue;
            }
            // Handles scalars and FCallBack. A kind with no case in putValue, such as OBJECT,
            // throws IllegalArgumentException before anything is sent.
            TypeKind typeKind = getTypeKind(parameterType);
            ClientProxy.putValue(typeKind, parameterName, arg, bundle);
        }
    }

    public static Object getReturnValue(Class<?> returnType, Type genericReturnType, Bundle result) {
        // Only the primitive void type matches this name, and it returns null without reading the
        // bundle.
        if (TextUtils.equals(returnType.getName(), void.class.getName())) {
            return null;
        }

        if (returnType.isArray()) {
            TypeKind typeKind = getTypeKind(returnType.getComponentType());
            return ClientProxy.getArrayValue(typeKind, result);
        }
        // genericReturnType must be parameterized here; a raw ArrayList return type fails the cast
        // below.
        if (ArrayList.class.isAssignableFrom(returnType)) {
            // 泛型集合类型
            ParameterizedType parameterizedType = (ParameterizedType) genericReturnType;
            // 获取真实的泛型参数：如 ArrayList<String> 中的 String.class
            Class<?> actualTypeArgument = (Class<?>) parameterizedType.getActualTypeArguments()[0];
            TypeKind typeKind = getTypeKind(actualTypeArgument);
            return ClientProxy.getListValue(typeKind, result);
        }
        // Primitive kinds come back boxed, and the proxy unboxes them for a primitive return type.
        TypeKind typeKind = getTypeKind(returnType);
        return ClientProxy.getValue(typeKind, result);
    }
    // endregion bundle


    // region paras put & get
    public static void putListValue(TypeKind typeKind, String key, Object arg, Bundle bundle) {
        // Only STRING, INT and PARCELABLE elements have Bundle list putters. A null kind, which
        // getTypeKind gives only for a null class, writes nothing.
        if (typeKind == null) return;
        switch (typeKind) {
            case STRING:
                bundle.putStringArrayList(key, (ArrayList<String>) arg);
                break;
            case INT:
                bundle.putIntegerArrayList(key, (ArrayList<Integer>) arg);
                break;
            case PARCELABLE:
                bundle.putParcelableArrayList(key, (ArrayList<Parcelable>) arg);
                break;
            default:
                throw new IllegalArgumentException("no support " + typeKind + " list");
        }
    }

    /**
     * A primitive component kind needs the matching primitive array, for example int[] for INT.
     * SERIALIZABLE, BUNDLE, CALLBACK and OBJECT components throw.
     */
    public static void putArrayValue(TypeKind typeKind, String key, Object arg, Bundle bundle) {
        if (typeKind == null) return;
        switch (typeKind) {
            case BOOLEAN:
                bundle.putBooleanArray(key, (boolean[]) arg);
                break;
            case BYTE:
                bundle.putByteArray(key, (byte[]) arg);
                break;
            case SHORT:
                bundle.putShortArray(key, (short[]) arg);
                break;
            case INT:
                bundle.putIntArray(key, (int[]) arg);
                break;
            case LONG:
                bundle.putLongArray(key, (long[]) arg);
                break;
            case CHAR:
                bundle.putCharArray(key, (char[]) arg);
                break;
            case FLOAT:
                bundle.putFloatArray(key, (float[]) arg);
                break;
            case DOUBLE:
                bundle.putDoubleArray(key, (double[]) arg);
                break;
            case STRING:
                bundle.putStringArray(key, (String[]) arg);
                break;
            case PARCELABLE:
                bundle.putParcelableArray(key, (Parcelable[]) arg);
                break;
            default:
                throw new IllegalArgumentException("no support " + typeKind + " array");
        }
    }


    /**
     * Casts to boxed types because reflective arguments for primitive parameters arrive boxed.
     */
    public static void putValue(TypeKind typeKind, String key, Object arg, Bundle bundle) {
        if (typeKind == null) return;
        switch (typeKind) {
            case BOOLEAN:
                bundle.putBoolean(key, (Boolean) arg);
                break;
            case BYTE:
                bundle.putByte(key, (Byte) arg);
                break;
            case SHORT:
                bundle.putShort(key, (Short) arg);
                break;
            case INT:
                bundle.putInt(key, (Integer) arg);
                break;
            case LONG:
                bundle.putLong(key, (Long) arg);
                break;
            case CHAR:
                bundle.putChar(key, (Character) arg);
                break;
            case FLOAT:
                bundle.putFloat(key, (Float) arg);
                break;
            case DOUBLE:
                bundle.putDouble(key, (Double) arg);
                break;
            case STRING:
                bundle.putString(key, (String) arg);
                break;
            case SERIALIZABLE:
                bundle.putSerializable(key, (Serializable) arg);
                break;
            case PARCELABLE:
                bundle.putParcelable(key, (Parcelable) arg);
                break;
            case BUNDLE:
                bundle.putBundle(key, (Bundle) arg);
                break;
            // The callback is not sent; it stays local and later receives the decoded reply.
            case CALLBACK:
                // callback
                break;
            default:
                throw new IllegalArgumentException("no support " + typeKind + " obj");
        }
    }

    /**
     * Uses the callback parameter's declared type argument as the target type. For example,
     * FCallBack<ArrayList<String>> gives the raw class ArrayList and, through getReturnValue, the
     * element kind STRING.
     */
    public static void invokeCallback(Parameter parameter, FCallBack fCallBack, Bundle result) {
        // The parameter must be declared with a type argument; a raw FCallBack fails this cast.
        ParameterizedType type = (ParameterizedType) parameter.getParameterizedType();
        Type actualTypeArgument = type.getActualTypeArguments()[0];

        Class<?> returnType;
        if (actualTypeArgument instanceof ParameterizedType) {
            // List等泛型集合类型
            ParameterizedType parameterizedType = (ParameterizedType) actualTypeArgument;
            returnType = (Class<?>) parameterizedType.getRawType();
        }else if (actualTypeArgument instanceof GenericArrayType) {
            // A generic array type argument is decoded as an array of its component, which must be
            // a plain Class.
            GenericArrayType genericArrayType = (GenericArrayType) actualTypeArgument;
            Type genericComponentType = genericArrayType.getGenericComponentType();
            // 获取数组元素类型（如 String）
            returnType = (Class<?>) genericComponentType;
            TypeKind typeKind = getTypeKind(returnType);
            fCallBack.call(ClientProxy.getArrayValue(typeKind, result));
            return;
        } else {
            // A plain class, including an array class, goes through getReturnValue with itself as
            // the generic type.
            returnType = (Class<?>) actualTypeArgument;
        }

        Object returnValue = getReturnValue(returnType, actualTypeArgument, result);
        fCallBack.call(returnValue);
    }

    public static Object getArrayValue(@Nullable TypeKind typeKind, Bundle result) {
        // Reads RESULT_MESSAGE_KEY with the getter for this kind; a missing key, or one holding
        // another type, gives null.
        if (typeKind == null) return null;
        switch (typeKind) {
            case BOOLEAN:
                return result.getBooleanArray(Constant.RESULT_MESSAGE_KEY);
            case BYTE:
                return result.getByteArray(Constant.RESULT_MESSAGE_KEY);
            case SHORT:
                return result.getShortArray(Constant.RESULT_MESSAGE_KEY);
            case INT:
                return result.getIntArray(Constant.RESULT_MESSAGE_KEY);
            case LONG:
                return result.getLongArray(Constant.RESULT_MESSAGE_KEY);
            case CHAR:
                return result.getCharArray(Constant.RESULT_MESSAGE_KEY);
            case FLOAT:
                return result.getFloatArray(Constant.RESULT_MESSAGE_KEY);
            case DOUBLE:
                return result.getDoubleArray(Constant.RESULT_MESSAGE_KEY);
            case STRING:
                return result.getStringArray(Constant.RESULT_MESSAGE_KEY);
            case PARCELABLE:
                return result.getParcelableArray(Constant.RESULT_MESSAGE_KEY);
            default:
                throw new IllegalArgumentException("no support " + typeKind + " array");
        }
    }

    public static Object getListValue(TypeKind typeKind, Bundle result) {
        // Supports the same three element kinds as putListValue.
        if (typeKind == null) return null;
        switch (typeKind) {
            case PARCELABLE:
                return result.getParcelableArrayList(Constant.RESULT_MESSAGE_KEY);
            case STRING:
                return result.getStringArrayList(Constant.RESULT_MESSAGE_KEY);
            case INT:
                return result.getIntegerArrayList(Constant.RESULT_MESSAGE_KEY);
            default:
                throw new IllegalArgumentException("no support " + typeKind + " list");
        }
    }

    public static Object getValue(TypeKind typeKind, Bundle result) {
        // Primitive getters return false or 0 when the key is missing, as it is in NULL_RESULT and
        // BINDER_ERROR bundles. CALLBACK and OBJECT throw.
        if (typeKind == null) return null;
        switch (typeKind) {
            case BOOLEAN:
                return result.getBoolean(Constant.RESULT_MESSAGE_KEY);
            case BYTE:
                return result.getByte(Constant.RESULT_MESSAGE_KEY);
            case SHORT:
                return result.getShort(Constant.RESULT_MESSAGE_KEY);
            case INT:
                return result.getInt(Constant.RESULT_MESSAGE_KEY);
            case LONG:
                return result.getLong(Constant.RESULT_MESSAGE_KEY);
            case CHAR:
                return result.getChar(Constant.RESULT_MESSAGE_KEY);
            case FLOAT:
                return result.getFloat(Constant.RESULT_MESSAGE_KEY);
            case DOUBLE:
                return result.getDouble(Constant.RESULT_MESSAGE_KEY);
            case STRING:
                return result.getString(Constant.RESULT_MESSAGE_KEY);
            case SERIALIZABLE:
                return result.getSerializable(Constant.RESULT_MESSAGE_KEY);
            case PARCELABLE:
                return result.getParcelable(Constant.RESULT_MESSAGE_KEY);
            case BUNDLE:
                return result.getBundle(Constant.RESULT_MESSAGE_KEY);
            default:
                throw new IllegalArgumentException("no support " + typeKind + " obj");
        }
    }
    // endregion paras put & get



    @Nullable
    public static TypeKind getTypeKind(@Nullable Class<?> klass) {
        // Order matters. Exact names come first, so String gives STRING even though it is
        // Serializable. Bundle is checked before Parcelable because Bundle is Parcelable, and a
        // class that is both Serializable and Parcelable gives SERIALIZABLE. Anything else gives
        // OBJECT, which no putter or getter accepts.
        if (klass == null) {
            return null;
        }

        TypeKind result = typeKindsByName.get(klass.getName());
        if (result != null) {
            return result;
        }

        if (Bundle.class.isAssignableFrom(klass)) {
            return TypeKind.BUNDLE;
        }
        if (Serializable.class.isAssignableFrom(klass)) {
            return TypeKind.SERIALIZABLE;
        }
        if (Parcelable.class.isAssignableFrom(klass)) {
            return TypeKind.PARCELABLE;
        }

        return TypeKind.OBJECT;
    }
}
