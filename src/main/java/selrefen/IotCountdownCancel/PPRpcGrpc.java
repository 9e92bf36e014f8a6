/*
 * Exposes one unary remote call, PCall, which takes a Req and returns a Resp under the service
 * IotCountdownCancel.PPRpc, for both client and server sides over gRPC. Clients pick a callback,
 * blocking or future stub, and each one starts the call from getPCallMethod plus its own channel
 * and call options. Servers implement AsyncService, usually by extending PPRpcImplBase, and
 * bindService wraps that implementation in MethodHandlers, which route by a numeric method id. The
 * method and service descriptors are built lazily on first use and cached in volatile static
 * fields. The descriptor suppliers tie them to the protobuf file descriptor from
 * IotCountdownCancelProto, so they can be looked up by reflection.
 */
package selrefen.IotCountdownCancel;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {
    private PPRpcGrpc() {
    }

    /**
     * Joined with "/" and the method name, this gives the full name
     * "IotCountdownCancel.PPRpc/PCall", which client and server must both use for a call to match.
     */
    public static final String SERVICE_NAME = "IotCountdownCancel.PPRpc";
    /**
     * Holds the lazily built PCall descriptor; it is volatile so that a thread reading a non-null
     * value also sees the fully built descriptor.
     */
    private static volatile io.grpc.MethodDescriptor<selrefen.IotCountdownCancel.Req, selrefen.IotCountdownCancel.Resp> getPCallMethod;

    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = selrefen.IotCountdownCancel.Req.class,
            responseType = selrefen.IotCountdownCancel.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<selrefen.IotCountdownCancel.Req, selrefen.IotCountdownCancel.Resp> getPCallMethod() {
        // With this local copy, the usual path after initialization reads the volatile field only
        // once.
        io.grpc.MethodDescriptor<selrefen.IotCountdownCancel.Req, selrefen.IotCountdownCancel.Resp> getPCallMethod;
        // Double-checked locking: the check outside the lock skips locking once the descriptor
        // exists, and the check inside it stops two threads that both saw null from building two
        // descriptors.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // Sets both the cached field and the local. The marshallers parse incoming
                    // bytes using the default Req and Resp instances, and the supplier lets
                    // reflection find this method by the name "PCall".
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<selrefen.IotCountdownCancel.Req, selrefen.IotCountdownCancel.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(
                                                    selrefen.IotCountdownCancel.Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(
                                                    selrefen.IotCountdownCancel.Resp.getDefaultInstance()))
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
        // AbstractStub.newStub calls this factory with default CallOptions, so the stub's
        // constructor can stay private.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
                    @java.lang.Override
                    public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
                        return new PPRpcStub(channel, options);
                    }
                };
        return PPRpcStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @java.lang.Override
                    public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
                        return new PPRpcBlockingStub(channel, options);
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
                    public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
                        return new PPRpcFutureStub(channel, options);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    public interface AsyncService {
        default void pCall(selrefen.IotCountdownCancel.Req request,
                           io.grpc.stub.StreamObserver<selrefen.IotCountdownCancel.Resp> responseObserver) {
            // A server that does not override pCall still answers, replying to the caller with an
            // UNIMPLEMENTED status instead of leaving the call open.
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Base class for the server implementation of the service PPRpc.
     */
    public static abstract class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        @java.lang.Override
        public final io.grpc.ServerServiceDefinition bindService() {
            // Hands this object to the static bindService, so a subclass only needs to override
            // pCall; making the method final keeps that registration fixed.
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
            // The constructor is private; instances come from the newStub factory, or from build,
            // which AbstractStub's with... methods call to copy a stub with changed call options.
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * Returns without waiting; the response or the error arrives later through
         * responseObserver.
         */
        public void pCall(selrefen.IotCountdownCancel.Req request,
                          io.grpc.stub.StreamObserver<selrefen.IotCountdownCancel.Resp> responseObserver) {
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

        public selrefen.IotCountdownCancel.Resp pCall(selrefen.IotCountdownCancel.Req request) {
            // Blocks the calling thread until the server replies; a failed call is thrown as a
            // StatusRuntimeException rather than returned.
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

        public com.google.common.util.concurrent.ListenableFuture<selrefen.IotCountdownCancel.Resp> pCall(
                selrefen.IotCountdownCancel.Req request) {
            // Returns at once; the future later completes with the Resp or fails with the call's
            // error status.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Used as the switch key in MethodHandlers; it must match the id that bindService passes, or
     * invoke throws AssertionError.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * A single handler class covers all four gRPC call shapes and picks behaviour by methodId. Its
     * type parameters Req and Resp hide the message classes of the same name, which is why the
     * message types are written with full package names throughout.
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

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // An id with no case here means the handler was built with a method this switch does
            // not route, so it fails loudly with AssertionError.
            switch (methodId) {
                case METHODID_PCALL:
                    // The casts are unchecked because the generic Req and Resp are only type
                    // parameters; they hold because bindService builds this handler with the real
                    // message types.
                    serviceImpl.pCall((selrefen.IotCountdownCancel.Req) request,
                            (io.grpc.stub.StreamObserver<selrefen.IotCountdownCancel.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // This is the entry point for client-streaming and bidi-streaming calls; the service
            // has no such methods, so every id falls through to AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Registers PCall with a unary server handler that wraps the service. Using the shared service
     * descriptor keeps the server's method names identical to the ones clients send.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        selrefen.IotCountdownCancel.Req,
                                        selrefen.IotCountdownCancel.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Common base for the suppliers: it resolves the file descriptor from IotCountdownCancelProto
     * and, within it, the service named "PPRpc".
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        PPRpcBaseDescriptorSupplier() {
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return selrefen.IotCountdownCancel.IotCountdownCancelProto.getDescriptor();
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    /**
     * Supplier for file and service level; getServiceDescriptor attaches it to the whole service,
     * not to a single method.
     */
    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
        PPRpcFileDescriptorSupplier() {
        }
    }

    /**
     * Adds a per-method lookup on top of the base; getPCallMethod creates one of these for
     * "PCall".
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
            // Finds the method by its stored name within the PPRpc service descriptor.
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Lazily built service descriptor, published with the same volatile double-checked pattern as
     * the PCall descriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Calls getPCallMethod while holding the class lock; that method may lock the
                    // same monitor, which is allowed because Java locks are reentrant, so the call
                    // cannot deadlock.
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
