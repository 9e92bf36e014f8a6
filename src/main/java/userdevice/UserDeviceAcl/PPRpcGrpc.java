/*
 * Client and server bindings for the gRPC service UserDeviceAcl.PPRpc, which has one unary method,
 * PCall, taking a UserDeviceAcl Req and returning a Resp. Clients get a callback, blocking or
 * ListenableFuture stub from a Channel, and each stub routes calls through the shared, lazily
 * built method descriptor. Servers extend PPRpcImplBase or implement AsyncService and pass it to
 * bindService, which wraps it in a MethodHandlers dispatching on a method id. The method and
 * service descriptors are cached in volatile fields, built under a lock on the class, and both
 * point back to UserDeviceAclProto's file descriptor for reflection.
 */
package userdevice.UserDeviceAcl;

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
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

@GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {
    }

    /**
     * Combined with a method name, this gives the wire path "UserDeviceAcl.PPRpc/PCall".
     */
    public static final String SERVICE_NAME = "UserDeviceAcl.PPRpc";

    // Static method descriptors that strictly reflect the proto.
    private static volatile MethodDescriptor<userdevice.UserDeviceAcl.Req,
            userdevice.UserDeviceAcl.Resp> getPCallMethod;

    /**
     * Returns the one cached descriptor for PCall, building it on first use with double-checked
     * locking. The volatile read skips the lock once the field is set, and the second check inside
     * the lock stops two racing threads from building separate instances. Marshallers come from
     * the messages' default instances, so both directions use protobuf binary encoding.
     */
    @RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = userdevice.UserDeviceAcl.Req.class,
            responseType = userdevice.UserDeviceAcl.Resp.class,
            methodType = MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<userdevice.UserDeviceAcl.Req,
            userdevice.UserDeviceAcl.Resp> getPCallMethod() {
        // A local copy means the volatile field is read once per check rather than on every use.
        MethodDescriptor<userdevice.UserDeviceAcl.Req, userdevice.UserDeviceAcl.Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            MethodDescriptor.<userdevice.UserDeviceAcl.Req, userdevice.UserDeviceAcl.Resp>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoUtils.marshaller(userdevice.UserDeviceAcl.Req.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoUtils.marshaller(userdevice.UserDeviceAcl.Resp.getDefaultInstance()))
                                    .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                                    .build();
                }
            }
        }
        return getPCallMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static PPRpcStub newStub(Channel channel) {
        // AbstractStub.newStub calls this factory with default CallOptions, and build() below is
        // used later to copy the stub with changed options.
        AbstractStub.StubFactory<PPRpcStub> factory =
                new AbstractStub.StubFactory<PPRpcStub>() {
                    @Override
                    public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcStub(channel, callOptions);
                    }
                };
        return PPRpcStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            Channel channel) {
        // Blocking stubs run each call on the caller's thread and return or throw once the server
        // answers.
        AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @Override
                    public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcBlockingStub(channel, callOptions);
                    }
                };
        return PPRpcBlockingStub.newStub(factory, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static PPRpcFutureStub newFutureStub(
            Channel channel) {
        // Future stubs return at once with a ListenableFuture that completes with the response or
        // fails with the call's status.
        AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @Override
                    public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcFutureStub(channel, callOptions);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    /**
     * Server contract. The default pCall answers with UNIMPLEMENTED, so an implementation that
     * does not override it still binds but rejects every call.
     */
    public interface AsyncService {

        default void pCall(userdevice.UserDeviceAcl.Req request,
                           StreamObserver<userdevice.UserDeviceAcl.Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Base class for the server implementation of the service PPRpc.
     */
    public static abstract class PPRpcImplBase
            implements BindableService, AsyncService {

        /**
         * Final, so subclasses always register through the static bindService with this instance
         * as the handler.
         */
        @Override
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcStub
            extends AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Invoked by the stub base class to make a copy when options change, for example through
         * withDeadline.
         */
        @Override
        public PPRpcStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(userdevice.UserDeviceAcl.Req request,
                          StreamObserver<userdevice.UserDeviceAcl.Resp> responseObserver) {
            // Starts the call and returns immediately, and the response and the completion or
            // error arrive on responseObserver.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcBlockingStub
            extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public userdevice.UserDeviceAcl.Resp pCall(userdevice.UserDeviceAcl.Req request) {
            // Blocks until the single response arrives, and a non-OK status is thrown as
            // StatusRuntimeException.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
     */
    public static final class PPRpcFutureStub
            extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public ListenableFuture<userdevice.UserDeviceAcl.Resp> pCall(
                userdevice.UserDeviceAcl.Req request) {
            // Starts the call at once, and the future carries either the single response or the
            // failure status.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * MethodHandlers dispatches on this id, and PCall is the only method, so 0 is the only id ever
     * registered.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * One handler per bound method. It implements every call shape, but only the unary invoke has
     * a case, so streaming dispatch always falls to the AssertionError.
     */
    public static final class MethodHandlers<Req, Resp>
            implements ServerCalls.UnaryMethod<Req, Resp>,
            ServerCalls.ServerStreamingMethod<Req, Resp>,
            ServerCalls.ClientStreamingMethod<Req, Resp>,
            ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            // The casts are unchecked and rely on bindService pairing METHODID_PCALL with the
            // PCall descriptor, so the request here is a Req.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((userdevice.UserDeviceAcl.Req) request,
                            (StreamObserver<userdevice.UserDeviceAcl.Resp>) responseObserver);
                    break;
                default:
                    // Reached only for an id that bindService never registers.
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public StreamObserver<Req> invoke(
                StreamObserver<Resp> responseObserver) {
            // No streaming methods exist, so every id lands in default.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Registers PCall with a unary server handler that forwards each request to service.pCall. The
     * methods added here must match those listed by getServiceDescriptor, or build() rejects the
     * definition.
     */
    public static final ServerServiceDefinition bindService(AsyncService service) {
        return ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        userdevice.UserDeviceAcl.Req,
                                        userdevice.UserDeviceAcl.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Supplies the proto file and the PPRpc service descriptor to reflection tools;
     * findServiceByName gives null if the file has no such service.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        public PPRpcBaseDescriptorSupplier() {
        }

        @Override
        public Descriptors.FileDescriptor getFileDescriptor() {
            return UserDeviceAclProto.getDescriptor();
        }

        @Override
        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
        public PPRpcFileDescriptorSupplier() {
        }
    }

    /**
     * Adds a lookup of one method by name, and getPCallMethod attaches an instance holding
     * "PCall".
     */
    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Cached service descriptor, built once under the same double-checked pattern as
     * getPCallMethod.
     */
    private static volatile ServiceDescriptor serviceDescriptor;

    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Listing PCall calls getPCallMethod and so forces its lazy build too. Both
                    // lock on PPRpcGrpc.class, and Java monitors are reentrant, so the nested call
                    // cannot deadlock.
                    serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                            .addMethod(getPCallMethod())
                            .build();
                }
            }
        }
        return result;
    }
}
