/*
 * Client-side base for calling a remote object. Every call puts the proxy's handle in front of the
 * arguments. If RemoteBridgeFactory has a bridge for the return type, it returns a bridged proxy
 * over an async call. Otherwise it makes a sync call and decodes the response. Interface return
 * types with @NamedMethod methods come back as new NamingRemoteProxy objects bound to the returned
 * handle.
 */
package com.hihonor.hmf.orb;

import com.hihonor.hmf.annotation.NamedMethod;
import com.hihonor.hmf.orb.aidl.NamingRemoteProxy;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.orb.aidl.request.TypeKind;
import com.hihonor.hmf.orb.bridge.Bridge;
import com.hihonor.hmf.orb.bridge.RemoteBridgeFactory;
import com.hihonor.hmf.orb.exception.InvocationException;
import com.hihonor.hmf.services.codec.TypeToken;

import java.lang.reflect.Method;

/**
 * Remote proxy, class to do metadata foundamental behaviors.
 */
public class RemoteProxy {

    public static final Object[] EMPTY_ARGS = new Object[]{};

    /**
     * Stays -1 until setHandle assigns a value; it is sent as the first argument of every call.
     */
    public long handle = -1;

    public RemoteInvoker invoker;

    /**
     * Create a proxy.
     *
     * @param invoker remote invoker
     */
    public RemoteProxy(RemoteInvoker invoker) {
        this.invoker = invoker;
    }

    /**
     * Builds a new array with the handle first: handle 7 and args [a, b] give [7, a, b], while
     * null or empty args give [7]. The caller's array is not modified.
     */
    public final Object[] prependHandle(Object[] args) {
        Object[] finalArgs;
        if (args == null) {
            args = EMPTY_ARGS;
        }
        finalArgs = new Object[1 + args.length];
        finalArgs[0] = handle;
        if (args.length > 0) {
            System.arraycopy(args, 0, finalArgs, 1, args.length);
        }
        return finalArgs;
    }

    /**
     * Invoke remotely.
     *
     * @param apiName        the literal api name
     * @param methodName     the method name
     * @param type the corresponding return type, could be null if returns void.
     * @param args           method args
     * @return the corresponding result
     */
    @SuppressWarnings("unchecked")
    public Object invoke(String apiName, String methodName, TypeToken type, Object... args) {
        if (type != null) {
            Class<?> typeClazz = type.getRawType();
            if (typeClazz != null) {
                Bridge bridge = RemoteBridgeFactory.bridgeFor2(typeClazz);
                if (bridge != null) {
                    // To bridge and then wrap as proxy.
                    ResolvePendingResult<InvokeService.Response> response =
                        invoker.invokeAsync(apiName, methodName, prependHandle(args));
                    return bridge.toProxy(invoker, response, type);
                }
            }
        }

        InvokeService.Response res;
        TypeKind typeKind;
        Class<?> returnClazz;

        if (type != null) {
            returnClazz = type.getRawType();
        } else {
            returnClazz = null;
        }

        // Stays CLASS unless the return type is an interface with at least one @NamedMethod
        // method; NamedClass makes the result below be read as a Long handle.
        typeKind = TypeKind.CLASS;
        if (returnClazz != null) {
            if (returnClazz.isInterface()) {
                for (Method m : returnClazz.getMethods()) {
                    if (m.getAnnotation(NamedMethod.class) != null) {
                        typeKind = TypeKind.NamedClass;
                        break;
                    }
                }
            }
        }

        res = invoker.invoke(apiName, methodName, typeKind, prependHandle(args));
        // A null type means void, so the response is discarded after the call, even if the call
        // failed.
        if (type == null) {
            return null;
        }
        if (res == null) {
            throw new InvocationException("Unexpected null value returned.");
        }
        if (!res.isSuccess()) {
            // The failure code is read from the result as an int, or reported as unknown when the
            // response has no result.
            final Object intCode = res.result == null ? "unknown" : res.result.get(int.class);
            throw new InvocationException("Invoke failed, error code " + intCode);
        }
        if (typeKind == TypeKind.NamedClass) {
            Long handle = (Long) res.result.get(Long.class);
            return NamingRemoteProxy.create(invoker, new Class[]{type.getRawType()}, handle);
        }
        return res.result.get(type.getType());
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }
}
