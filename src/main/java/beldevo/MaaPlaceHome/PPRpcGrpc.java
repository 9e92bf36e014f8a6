/*
 * Provides the gRPC client and server wiring for one unary call, PCall, which takes a Req and
 * returns a Resp under the service name MaaPlaceHome.PPRpc. The method and service descriptors are
 * built on first use and then cached in volatile fields. Every stub and the server binding read
 * them through getPCallMethod, so both sides share the same marshallers and method path. Clients
 * build an async, blocking or ListenableFuture stub from a Channel. Servers implement AsyncService
 * or extend PPRpcImplBase, and bindService sends each incoming call through MethodHandlers, which
 * picks pCall by numeric method id.
 */
package beldevo.MaaPlaceHome;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Descriptors;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoFileDescriptorSupplier;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

@GrpcGenerated
public final class PPRpcGrpc {
    /**
     * Joined with "PCall" by generateFullMethodName, this gives the path
     * "MaaPlaceHome.PPRpc/PCall" that client and server must agree on.
     */
    public static final java.lang.String SERVICE_NAME = "MaaPlaceHome.PPRpc";
    /**
     * MethodHandlers.invoke switches on this id, and bindService passes it in. Any new method
     * needs its own distinct id and a matching switch case.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * Set once by getServiceDescriptor. It is volatile so that a descriptor published inside the
     * lock is seen fully built by threads that read it without the lock.
     */
    private static volatile ServiceDescriptor serviceDescriptor;
    /**
     * Cached by getPCallMethod under the same volatile and double-checked pattern as
     * serviceDescriptor.
     */
    private static volatile MethodDescriptor<beldevo.MaaPlaceHome.Req, beldevo.MaaPlaceHome.Resp> getPCallMethod;


    private PPRpcGrpc() {
    }

    /**
     * Registers pCall as a unary handler on the service. If the given service does not override
     * pCall, callers get the UNIMPLEMENTED reply from the AsyncService default.
     */
    public static final ServerServiceDefinition bindService(AsyncService service) {
        return ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<>(service, METHODID_PCALL))).build();
    }

    @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<beldevo.MaaPlaceHome.Req, beldevo.MaaPlaceHome.Resp> getPCallMethod() {
        // The local copy means the volatile field is read once on the fast path instead of twice.
        MethodDescriptor<beldevo.MaaPlaceHome.Req, beldevo.MaaPlaceHome.Resp> getPCallMethod;
        // The first check skips the lock once the descriptor is cached. The second check, inside
        // the lock, stops two racing threads from each building and storing a descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null)
            synchronized (PPRpcGrpc.class) {
                // The marshallers parse and write messages through the default instances of Req
                // and Resp. The schema supplier lets reflection find the PCall entry in the
                // protobuf file descriptor.
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null)
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            MethodDescriptor.<beldevo.MaaPlaceHome.Req, beldevo.MaaPlaceHome.Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall")).setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoUtils.marshaller(beldevo.MaaPlaceHome.Req.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoUtils.marshaller(beldevo.MaaPlaceHome.Resp.getDefaultInstance()))
                                    .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
            }
        return getPCallMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static PPRpcStub newStub(io.grpc.Channel channel) {
        // The anonymous factory lets the stub base class build a fresh PPRpcStub whenever options
        // are changed, for example with a deadline.
        return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
            @Override
            public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Creates a new blocking-style stub that supports all types of calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        // This uses the same factory pattern as newStub, but builds blocking stubs.
        return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override
            public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static PPRpcFutureStub newFutureStub(
            io.grpc.Channel channel) {
        // This uses the same factory pattern as newStub, but builds future stubs.
        return AbstractFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        }, channel);
    }

    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor serviceDescriptor;
        // The double-checked pattern is the same as in getPCallMethod. It calls getPCallMethod
        // while holding the class lock, and that lock is reentrant, so the nested synchronized
        // block does not deadlock.
        if ((serviceDescriptor = PPRpcGrpc.serviceDescriptor) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((serviceDescriptor = PPRpcGrpc.serviceDescriptor) == null) {
                    PPRpcGrpc.serviceDescriptor = serviceDescriptor = ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                            .addMethod(getPCallMethod()).build();
                }
            }
        }
        return serviceDescriptor;
    }

    /**
     * bindService is final, so subclasses only override pCall, and binding always goes through the
     * shared descriptor path.
     */
    public static abstract class PPRpcImplBase implements BindableService, AsyncService {

        @java.lang.Override
        public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static interface AsyncService {

        /**
         * Unless overridden, this replies with an UNIMPLEMENTED status instead of a Resp.
         */
        default void pCall(beldevo.MaaPlaceHome.Req request,
                           io.grpc.stub.StreamObserver<beldevo.MaaPlaceHome.Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcFutureStub build(io.grpc.Channel channel,
                                     io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        /**
         * Returns at once. The future completes with the Resp, or fails with the call's error
         * status.
         */
        public ListenableFuture<beldevo.MaaPlaceHome.Resp> pCall(
                beldevo.MaaPlaceHome.Req request) {
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcBlockingStub build(io.grpc.Channel channel,
                                       io.grpc.CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the server answers. A failed call is thrown as a
         * StatusRuntimeException rather than returned.
         */
        public beldevo.MaaPlaceHome.Resp pCall(beldevo.MaaPlaceHome.Req request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcStub build(io.grpc.Channel channel,
                               io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * Returns without waiting. The Resp or the error is delivered later to responseObserver.
         */
        public void pCall(beldevo.MaaPlaceHome.Req request,
                          io.grpc.stub.StreamObserver<beldevo.MaaPlaceHome.Resp> responseObserver) {
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * This class implements all four ServerCalls handler shapes, but only the unary invoke has a
     * real case, because PCall is the only method and it is unary.
     */
    public static final class MethodHandlers<Req, Resp> implements
            ServerCalls.UnaryMethod<Req, Resp>,
            ServerCalls.ServerStreamingMethod<Req, Resp>,
            ServerCalls.ClientStreamingMethod<Req, Resp>,
            ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                case METHODID_PCALL:
                    // These unchecked casts hold because bindService pairs this handler only with
                    // getPCallMethod, whose request and response types are Req and Resp.
                    serviceImpl.pCall((beldevo.MaaPlaceHome.Req) request,
                            (io.grpc.stub.StreamObserver<beldevo.MaaPlaceHome.Resp>) responseObserver);
                    break;
                default:
                    // This can only be reached if a handler was built with an id that has no case.
                    throw new AssertionError();
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // No streaming methods exist, so every id lands in the default case and throws.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Links the runtime descriptors back to the protobuf file descriptor held by
     * MaaPlaceHomeProto. The service lookup by the name "PPRpc" depends on that file declaring a
     * service with exactly that name.
     */
    public static abstract class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {

        public Descriptors.FileDescriptor getFileDescriptor() {
            return MaaPlaceHomeProto.getDescriptor();
        }

        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    /**
     * Attached by getServiceDescriptor at the service level. It adds nothing to the base lookup.
     */
    public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
    }

    public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {

        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        /**
         * Looks up the method name given at construction, which is "PCall" when called from
         * getPCallMethod. findMethodByName returns null for a name the service does not declare.
         */
        public Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }
}
