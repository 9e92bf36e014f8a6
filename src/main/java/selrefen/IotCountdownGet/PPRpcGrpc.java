/*
 * Provides client and server bindings for a single unary call, PCall, which sends a Req and
 * returns a Resp under the service name IotCountdownGet.PPRpc. The method descriptor and the
 * service descriptor are each built lazily with double-checked locking and cached in volatile
 * fields. Stubs, the default server method and bindService all obtain them through getPCallMethod.
 * Clients choose one of three stub styles built from a channel. Servers extend PPRpcImplBase or
 * pass an AsyncService to bindService, which routes incoming calls through MethodHandlers selected
 * by a method id. Schema lookups go through descriptor suppliers back to IotCountdownGetProto.
 */
package selrefen.IotCountdownGet;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {}

    /**
     * Prefix of the method path "IotCountdownGet.PPRpc/PCall", which client and server must both
     * use.
     */
    public static final String SERVICE_NAME = "IotCountdownGet.PPRpc";
 
    /**
     * Holds the cached PCall descriptor; volatile so a thread that reads it as non-null also sees
     * the fully built object.
     */
    private static volatile io.grpc.MethodDescriptor<selrefen.IotCountdownGet.Req,
            selrefen.IotCountdownGet.Resp> getPCallMethod;

    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = selrefen.IotCountdownGet.Req.class,
            responseType = selrefen.IotCountdownGet.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<selrefen.IotCountdownGet.Req,
            selrefen.IotCountdownGet.Resp> getPCallMethod() {
        io.grpc.MethodDescriptor<selrefen.IotCountdownGet.Req, selrefen.IotCountdownGet.Resp> getPCallMethod;
        // The unlocked read keeps the common path free of locking, and the second read inside the
        // lock stops two threads from each building a descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // Both marshallers use the default instances to serialize and parse messages,
                    // and the schema supplier lets reflection tools find this method by name.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<selrefen.IotCountdownGet.Req, selrefen.IotCountdownGet.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(
                                                    selrefen.IotCountdownGet.Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(
                                                    selrefen.IotCountdownGet.Resp.getDefaultInstance()))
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
    public static PPRpcStub newStub(io.grpc.Channel channel) {
        // The factory lets the stub base class create stubs, and create them again with new call
        // options, while the constructor stays private.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
                    @java.lang.Override
                    public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new PPRpcStub(channel, callOptions);
                    }
                };
        return PPRpcStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        // Uses the same factory pattern as newStub, producing the blocking variant.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @java.lang.Override
                    public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new PPRpcBlockingStub(channel, callOptions);
                    }
                };
        return PPRpcBlockingStub.newStub(factory, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static PPRpcFutureStub newFutureStub(
            io.grpc.Channel channel) {
        io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @java.lang.Override
                    public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new PPRpcFutureStub(channel, callOptions);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    /**
     * The default implementation replies with an unimplemented status, so an implementation only
     * needs to override the calls it serves.
     */
    public interface AsyncService {

        default void pCall(selrefen.IotCountdownGet.Req request,
                           io.grpc.stub.StreamObserver<selrefen.IotCountdownGet.Resp> responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }
 
    /**
     * Base class for the server implementation of the service PPRpc.
     */
    public static abstract class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        /**
         * Final, so every subclass is bound the same way: the static bindService with this
         * instance as the handler.
         */
        @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcStub
            extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * Returns at once; the response or the error is delivered later to responseObserver.
         */
        public void pCall(selrefen.IotCountdownGet.Req request,
                          io.grpc.stub.StreamObserver<selrefen.IotCountdownGet.Resp> responseObserver) {
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcBlockingStub
            extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcBlockingStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the server answers; a failed call is thrown as a
         * StatusRuntimeException.
         */
        public selrefen.IotCountdownGet.Resp pCall(selrefen.IotCountdownGet.Req request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
     */
    public static final class PPRpcFutureStub
            extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcFutureStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        /**
         * Returns at once with a future that completes with the Resp or fails with the call's
         * status.
         */
        public com.google.common.util.concurrent.ListenableFuture<selrefen.IotCountdownGet.Resp> pCall(
                selrefen.IotCountdownGet.Req request) {
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Id passed to MethodHandlers to pick a branch in invoke; it is the only id defined here.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * Implements all four handler shapes so one class can serve any kind of method, though only
     * the unary invoke has a working case.
     */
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

        /**
         * The unchecked casts hold because bindService registers this handler only for PCall with
         * Req and Resp types; any other id throws AssertionError.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((selrefen.IotCountdownGet.Req) request,
                            (io.grpc.stub.StreamObserver<selrefen.IotCountdownGet.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Streaming entry point; since no streaming method exists, every id falls to the default
         * branch and throws.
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

    /**
     * Wraps the service in a unary server handler tagged with METHODID_PCALL and adds it under the
     * same PCall descriptor that getServiceDescriptor lists.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        selrefen.IotCountdownGet.Req,
                                        selrefen.IotCountdownGet.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Connects gRPC's reflection interfaces to the schema held by IotCountdownGetProto and finds
     * the service by its short name "PPRpc".
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

        @java.lang.Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return selrefen.IotCountdownGet.IotCountdownGetProto.getDescriptor();
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    /**
     * Adds nothing of its own; getServiceDescriptor uses it as the schema source for the whole
     * service.
     */
    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    /**
     * Attached to the PCall descriptor so tools can resolve the protobuf method from its stored
     * name.
     */
    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            // Looks the method up again on each call rather than caching it; a name that is not in
            // the service yields null.
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Lazily built service descriptor, published under the same lock and volatile rule as the
     * cached PCall descriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // Copies the volatile field into a local, so the fast path performs only one volatile
        // read.
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // getPCallMethod may take the same class lock while this one is held; Java
                    // monitors are reentrant, so the nested call cannot deadlock.
                    serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                            .addMethod(getPCallMethod())
                            .build();
                }
            }
        }
        return result;
    }
}
