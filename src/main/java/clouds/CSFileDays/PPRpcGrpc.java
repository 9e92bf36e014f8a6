/*
 * Wires the single unary method PCall of the CSFileDays.PPRpc service into gRPC for clients and
 * servers. Clients build one of three stub kinds from a Channel (callback, blocking or
 * ListenableFuture), and every call goes through getPCallMethod. That method lazily creates one
 * shared MethodDescriptor that marshals Req and Resp as protobuf. Servers implement AsyncService
 * or extend PPRpcImplBase, and bindService routes the method to a MethodHandlers instance that
 * dispatches by numeric id back to pCall. The method and service descriptors are each cached in a
 * volatile field behind double-checked locking, and the schema suppliers point reflection at
 * CSFileDaysProto's descriptor.
 */
package clouds.CSFileDays;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {}

    public static final String SERVICE_NAME = "CSFileDays.PPRpc";

    /**
     * Cache for the lazily built method descriptor; volatile, so a thread that reads it without
     * the lock sees a fully built object.
     */
    private static volatile io.grpc.MethodDescriptor<Req,
            Resp> getPCallMethod;

    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = Req.class,
            responseType = Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<Req,
            Resp> getPCallMethod() {
        // The volatile field is copied to a local so the common path costs one volatile read; the
        // second check inside the lock stops two threads that both saw null from building two
        // descriptors.
        io.grpc.MethodDescriptor<Req, Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The full name becomes "CSFileDays.PPRpc/PCall", matching the RpcMethod
                    // annotation above; the marshallers parse bytes using the default instances,
                    // and the schema supplier looks up the protobuf method by the name "PCall"
                    // only when asked.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<Req, Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(Resp.getDefaultInstance()))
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
        return io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
            @Override
            public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        return io.grpc.stub.AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override
            public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                return new PPRpcBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static PPRpcFutureStub newFutureStub(
            io.grpc.Channel channel) {
        return io.grpc.stub.AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * A server class that extends this inherits AsyncService's defaults, so each method it does
     * not override answers UNIMPLEMENTED; bindService is final, so registration always goes
     * through PPRpcGrpc.bindService.
     */
    public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

        @Override public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build whenever it needs a copy of this stub with different
         * CallOptions, for example a new deadline, so it must return this same stub type.
         */
        @Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * Returns without waiting; the response or error is delivered to responseObserver, and a
         * new ClientCall is created for each invocation.
         */
        public void pCall(Req request,
                          io.grpc.stub.StreamObserver<Resp> responseObserver) {
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the server replies; a failed call surfaces as a
         * StatusRuntimeException thrown from here.
         */
        public Resp pCall(Req request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        /**
         * Returns at once; the future completes with the Resp, or fails with the call's status
         * error.
         */
        public com.google.common.util.concurrent.ListenableFuture<Resp> pCall(
                Req request) {
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Id handed to MethodHandlers so invoke can choose the handler; it must match the case label
     * in the switch there.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * Implements all four server-call shapes so one class fits any method type; bindService
     * registers it as a unary handler. The type parameters named Req and Resp hide the message
     * classes inside this class, which is why invoke casts to the fully qualified
     * clouds.CSFileDays types.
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

        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // An id with no case throws AssertionError instead of silently dropping the call.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((clouds.CSFileDays.Req) request,
                            (io.grpc.stub.StreamObserver<clouds.CSFileDays.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // Streaming entry point, which takes no request; the switch has only a default, so
            // every id lands on the AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Both suppliers resolve the schema from CSFileDaysProto's descriptor and find the service by
     * the name "PPRpc"; findServiceByName returns null if that name is absent.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return CSFileDaysProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    /**
     * Keeps only the method name and resolves it on each call, so the protobuf method is looked up
     * only when a reflection client asks for it.
     */
    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // Same double-checked pattern as getPCallMethod; the result is the descriptor that
        // bindService builds its definition from.
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Adding the method calls getPCallMethod, so this can fill both caches. The
                    // method's full name must begin with SERVICE_NAME, or the builder rejects it.
                    serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                            .addMethod(getPCallMethod())
                            .build();
                }
            }
        }
        return result;
    }
    /**
     * The default pCall replies UNIMPLEMENTED to the client, so a server that leaves it out still
     * completes the call.
     */
    public static interface AsyncService {
        default void pCall(Req request,
                         io.grpc.stub.StreamObserver<Resp> responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }
    /**
     * Pairs PCall with a unary server handler that reaches service.pCall through MethodHandlers;
     * it accepts any AsyncService, not only PPRpcImplBase subclasses.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        Req,
                                        Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }
}
