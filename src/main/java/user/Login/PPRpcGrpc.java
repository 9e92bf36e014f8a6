/*
 * Defines the gRPC service "Login.PPRpc" with one unary method, PCall, which takes a Req and
 * answers with a Resp. The method and service descriptors are built lazily under double-checked
 * locking and shared by both sides. Servers pass an AsyncService to bindService, which sends each
 * incoming call through MethodHandlers, keyed by a numeric method id. Clients choose a callback,
 * blocking or ListenableFuture stub over a Channel, and every stub issues its calls with the same
 * method descriptor. Descriptor suppliers tie these runtime descriptors to LoginProto's schema for
 * reflection.
 */
package user.Login;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ServerServiceDefinition;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.RpcMethod;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {}

    /**
     * Combined with "PCall" it forms the path "Login.PPRpc/PCall", which client and server must
     * agree on.
     */
    public static final String SERVICE_NAME = "Login.PPRpc";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<user.Login.Req,
            user.Login.Resp> getPCallMethod;

    /**
     * Lazily filled cache. Because it is volatile, a thread that sees it non-null also sees the
     * fully built descriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // Reading the volatile field once into a local skips locking on every call after the
        // first.
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                // Re-reading under the class lock ensures only one thread builds the descriptor,
                // even if several passed the unlocked check.
                result = serviceDescriptor;
                if (result == null) {
                    // getPCallMethod takes the same class lock. This works because Java monitors
                    // are reentrant.
                    serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                            .addMethod(getPCallMethod())
                            .build();
                }
            }
        }
        return result;
    }

    @RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = user.Login.Req.class,
            responseType = user.Login.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<user.Login.Req,
            user.Login.Resp> getPCallMethod() {
        // The local holds the value read from the volatile field, so the method returns what it
        // checked without a second volatile read.
        io.grpc.MethodDescriptor<user.Login.Req, user.Login.Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The marshallers use each message's default instance to serialize and parse
                    // bytes. The schema supplier links this method to the PCall entry in
                    // LoginProto for reflection.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<user.Login.Req, user.Login.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            user.Login.Req.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            user.Login.Resp.getDefaultInstance()))
                                    .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                                    .build();
                }
            }
        }
        return getPCallMethod;
    }

    @SuppressWarnings("ALL")
    public interface AsyncService {

        default void pCall(user.Login.Req request,
                           io.grpc.stub.StreamObserver<user.Login.Resp> responseObserver) {
            // Unless an implementation overrides pCall, every call fails with an UNIMPLEMENTED
            // status sent to the observer.
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    // Base class for server implementations.
    @SuppressWarnings("ALL")
    public static abstract class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        /**
         * The method is final, so subclasses cannot change the binding. They only override pCall.
         */
        @Override public final io.grpc.ServerServiceDefinition
        bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final io.grpc.ServerServiceDefinition
    bindService(AsyncService service) {
        // asyncUnaryCall adapts the handler to gRPC's server call model, and METHODID_PCALL tells
        // the handler to route requests to pCall.
        return ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        user.Login.Req,
                                        user.Login.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Must match the case in MethodHandlers.invoke. An id with no case throws AssertionError
     * there.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * Implements every call shape so one handler class could serve any method. Only the unary
     * invoke is reached for PCall.
     */
    @SuppressWarnings("ALL")
    public static final class MethodHandlers<Req, Resp> implements
            io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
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
                    // The casts are unchecked but match, because bindService pairs this id with
                    // Req and Resp.
                    serviceImpl.pCall((user.Login.Req) request,
                            (io.grpc.stub.StreamObserver<user.Login.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        /**
         * The service has no streaming methods, so any streaming call reaching this handler throws
         * AssertionError.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    @SuppressWarnings("ALL")
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        public PPRpcBaseDescriptorSupplier() {}

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return user.Login.LoginProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // findServiceByName returns null if the schema has no service with this name.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
        public PPRpcFileDescriptorSupplier() {}
    }

    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            // The lookup runs on each call, by the name given at construction, here "PCall".
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Creates a new blocking-style stub for the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        // The factory lets gRPC create the stub with default CallOptions. It builds later copies
        // through the stub's build method.
        return AbstractBlockingStub.newStub(
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @Override
                    public PPRpcBlockingStub newStub(Channel channel,
                                                     CallOptions callOptions) {
                        return new PPRpcBlockingStub(channel, callOptions);
                    }
                }, channel);
    }

    /**
     * Same pattern as newBlockingStub, but calls return a ListenableFuture.
     */
    public static PPRpcFutureStub newFutureStub(Channel channel) {
        return AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(Channel channel,
                                           CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Same pattern again, but calls deliver their results to a StreamObserver.
     */
    public static PPRpcStub newStub(Channel channel) {
        return AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
            @Override
            public PPRpcStub newStub(Channel channel,
                                     CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
        /**
         * The constructor is private, so stubs come only from the factory methods or from build.
         */
        private PPRpcStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build to return a copy when options change, for example through
         * withDeadline, so the original stub is left unchanged.
         */
        @Override
        public PPRpcStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(user.Login.Req request,
                          StreamObserver<user.Login.Resp> responseObserver) {
            // Each invocation opens a new call on the channel. Both the response and any error go
            // to the observer, so this method returns without waiting.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public user.Login.Resp pCall(user.Login.Req request) {
            // Blocks the calling thread until the response arrives. A failed call surfaces as a
            // StatusRuntimeException rather than a return value.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), PPRpcGrpc.getPCallMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
     */
    public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public ListenableFuture<user.Login.Resp> pCall(user.Login.Req request) {
            // The returned future completes with the Resp, or fails with the call's error status.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request);
        }
    }
}
