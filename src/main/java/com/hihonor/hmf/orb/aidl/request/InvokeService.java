/*
 * Carries remote method calls from a client to targets held in the caller's RemoteSession. The
 * client builds a Request with invoke or invokeWithKind. On the handling side, onRequest looks up
 * the session and calls dispatch. dispatch either constructs a target (method "__constructor__")
 * and returns its session id, or calls a method on an existing target by id. Results are sent as a
 * Variant, stored as a new session target for NamedClass calls, or handed to a Bridge that replies
 * later. Errors become status -1 with the code as the result.
 */
package com.hihonor.hmf.orb.aidl.request;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.IndexedObject;
import com.hihonor.hmf.orb.RemoteSession;
import com.hihonor.hmf.orb.RemoteSessionManager;
import com.hihonor.hmf.orb.RemoteTarget;
import com.hihonor.hmf.orb.aidl.NamingRemoteTarget;
import com.hihonor.hmf.orb.aidl.NamingRemoteTargetRegistry;
import com.hihonor.hmf.orb.aidl.RemoteTargetRegistry;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLRequest;
import com.hihonor.hmf.orb.bridge.Bridge;
import com.hihonor.hmf.orb.bridge.RemoteBridgeFactory;
import com.hihonor.hmf.orb.exception.ApiNotExistException;
import com.hihonor.hmf.orb.exception.GeneralException;
import com.hihonor.hmf.repository.ComponentRepository;
import com.hihonor.hmf.services.codec.Variant;
import com.hihonor.hmf.services.interception.ActionInvocation;
import com.hihonor.hmf.services.interception.Signature;

import java.util.ArrayList;
import java.util.List;

public class InvokeService extends AIDLRequest<InvokeService.Request> {
    /**
     * The first extra param must be a Long target id, and the rest become Variant arguments.
     * Example: params (5L, "a", 3) give targetId 5 and args ["a", 3]. With no params, targetId
     * stays -1 and args stays null.
     */
    public static ResolvePendingResult<InvokeService.Response> invokeWithKind(
            ApiClient client, String module, String targetName, String method,
            TypeKind kind, Object... params) {
        Request request = new Request();
        request.targetName = targetName;
        request.moduleName = module;
        request.methodName = method;
        request.setTypeKind(kind);
        if (params.length > 0) {
            request.targetId = (Long) params[0];
            if (params.length > 1) {
                request.args = new ArrayList<>(params.length - 1);
                for (int i = 1; i < params.length; i++) {
                    request.args.add(new Variant(params[i]));
                }
            }
        }
        return ResolvePendingResult.create(client,
                "InvokeService",
                request, InvokeService.Response.class);
    }

    public static ResolvePendingResult<InvokeService.Response> invoke(ApiClient client,
                                                                      String module,
                                                                      String targetName,
                                                                      String method,
                                                                      Object... params) {
        return invokeWithKind(client, module, targetName, method,
                TypeKind.CLASS, params);
    }

    /**
     * Resolves the target by msg.targetId and invokes the named method. The module interceptor
     * sees the call only after invoke returned without throwing.
     */
    public final Response invokeTarget(RemoteSession session, Request msg)
            throws GeneralException {
        Response result = new Response();
        RemoteTarget target = session.getTarget(msg.targetId);
        if (target == null) {
            throw new GeneralException(207135006);
        }
        Variant[] params = null;
        if (msg.args != null) {
            params = new Variant[msg.args.size()];
            for (int i = 0; i < msg.args.size(); i++) {
                params[i] = msg.args.get(i);
            }
        }
        Object realResult;
        try {
            realResult = target.invoke(msg.methodName, params);
            notifyModule(target, msg);
        } catch (ApiNotExistException e) {
            throw new GeneralException(207135009);
        }
        // 如果Result返回为一个可桥接的结果，那么需要包装成远程结果返回
        if (realResult != null) {
            Bridge bridge = RemoteBridgeFactory.bridgeFor(realResult.getClass());
            if (bridge != null) {
                // The bridge gets this request's response channel and answers through it as the
                // Task or TaskStream produces results. Returning null tells onRequest not to send
                // a reply now.
                final IndexedObject indexedTarget = bridge.wrapTarget(realResult, response);
                // TaskBridge returns null here. TaskStreamBridge returns its stream target, which
                // is stored so the id it sends resolves in this session.
                if (indexedTarget != null) {
                    session.put(indexedTarget);
                }
                return null;
            }

            // For NamedClass calls the returned object becomes a new session target, and the
            // client receives its id instead of the value.
            if (msg.getTypeKind() == TypeKind.NamedClass) {
                long tid = session.add(new NamingRemoteTarget(realResult));
                result.result = new Variant(tid);
                return result;
            }
        }
        result.result = new Variant(realResult);
        return result;
    }

    /**
     * Looks up the module's registry and resolves the target by name, falling back to
     * NamingRemoteTargetRegistry.create with the call's args. Either way the target is added to
     * the session and its new id is returned. The interceptor is notified only for
     * registry-resolved targets.
     */
    public final Response createInstance(RemoteSession session, Request msg)
            throws GeneralException {
        Response result = new Response();

        RemoteTargetRegistry registry = RemoteTargetRegistry.getInstance(msg.moduleName);
        if (registry == null) {
            throw new GeneralException(207135008);
        }
        RemoteTarget target = registry.resolve(msg.targetName);
        if (target == null) {
            target = NamingRemoteTargetRegistry.create(msg.targetName,
                    msg.moduleName, msg.args);
            if (target == null) {
                throw new GeneralException(207135007);
            }
        } else {
            notifyModule(target, msg);
        }

        long tid = session.add(target);
        result.result = new Variant(tid);
        return result;
    }

    /**
     * Does nothing when the target has no class, or the module is absent or has no interceptor.
     * Otherwise it builds a Signature from the target and method name and passes the caller name
     * from clientInfo.
     */
    public final void notifyModule(RemoteTarget target, Request msg) {
        if (target.getTargetClass() != null) {
            // let the module's interceptor observe the invocation
            com.hihonor.hmf.services.Module module = ComponentRepository.getRepository().lookup(msg.moduleName);
            if (module != null && module.getInterceptor() != null) {
                Signature signature = new Signature(target.getTargetClass());
                signature.setDeclaringTypeName(target.getName());
                signature.setName(msg.methodName);
                signature.setAlias(target.getApiName());
                ActionInvocation invocation = ActionInvocation.builder()
                        .module(msg.moduleName)
                        .caller(clientInfo.callerName)
                        .signature(signature)
                        .build();
                module.getInterceptor().intercept(invocation);
            }
        }
    }

    @Override
    public void onRequest(InvokeService.Request msg) {
        // Starts as a fresh Response so the error branches have an object to fill even when
        // dispatch never returned one.
        Response result = new Response();
        // The session is looked up here, not created; ConnectService creates it with getOrCreate,
        // and dispatch rejects a null session.
        RemoteSession session = RemoteSessionManager.get(clientInfo.clientId);
        try {
            result = dispatch(session, msg);
        } catch (GeneralException e) {
            result.setErrorCode(e.code);
        } catch (Exception e) {
            result.setErrorCode(207135001);
        }
        // Null means a Bridge took over the reply, so nothing is sent here.
        if (result != null) {
            response.send(result);
        }
    }

    /**
     * Checks that a session exists, then routes the reserved name "__constructor__" to
     * createInstance and every other method name to invokeTarget.
     */
    public final Response dispatch(RemoteSession session, Request msg)
            throws GeneralException {
        if (session == null) {
            throw new GeneralException(207135005);
        }
        if ("__constructor__".equals(msg.methodName)) {
            return createInstance(session, msg);
        }
        return invokeTarget(session, msg);
    }

    public static class Request implements IMessageEntity {
        public String targetName;
        public String moduleName;
        public String methodName;
        public List<Variant> args;
        public long targetId = -1;

        /**
         * Kept as the enum ordinal. getTypeKind maps it back by index, so an ordinal outside
         * TypeKind.values() throws.
         */
        public int typeKind = TypeKind.CLASS.ordinal();

        public TypeKind getTypeKind() {
            return TypeKind.values()[typeKind];
        }

        public void setTypeKind(TypeKind typeKind) {
            this.typeKind = typeKind.ordinal();
        }
    }

    public static class Response implements IMessageEntity {
        /**
         * 0 is a normal result and setErrorCode uses -1. The bridges also send 1 for a remote
         * exception, 2 for a stream id and 3 for stream completion, none of which isSuccess
         * counts.
         */
        public int status = 0;
        public Variant<?> result;

        public void setErrorCode(int code) {
            this.status = -1;
            result = new Variant<>(code);
        }

        public boolean isSuccess() {
            return status == 0;
        }
    }
}
