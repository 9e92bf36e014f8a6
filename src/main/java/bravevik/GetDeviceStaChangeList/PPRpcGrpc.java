/*
 * Describes and binds a single unary RPC, PCall, which takes a Req and returns a Resp under the
 * service name GetDeviceStaChangeList.PPRpc. getPCallMethod lazily builds the method descriptor
 * with protobuf marshallers. getServiceDescriptor and bindService both reuse that descriptor, so
 * client stubs and server bindings agree on one full method name. Clients get asynchronous,
 * blocking or future stubs from a Channel, while servers implement AsyncService, usually by
 * extending PPRpcImplBase, and bindService routes each incoming call through MethodHandlers to the
 * implementation's pCall. The descriptor suppliers let reflection-based tools resolve the protobuf
 * schema held by GetDeviceStaChangeListProto.
 */
package bravevik.GetDeviceStaChangeList;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {
    }

    /**
     * Must match the service name passed to generateFullMethodName below and the service in the
     * protobuf descriptor, because call routing and schema lookup both depend on these names
     * lining up.
     */
    public static final String SERVICE_NAME = "GetDeviceStaChangeList.PPRpc";

    /**
     * Cached method descriptor, declared volatile so that a thread seeing a non-null value also
     * sees the fully built object published inside the synchronized block.
     */
    private static volatile io.grpc.MethodDescriptor<bravevik.GetDeviceStaChangeList.Req,
            bravevik.GetDeviceStaChangeList.Resp> getPCallMethod;

    @io.grpc.stub.annotations.RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<bravevik.GetDeviceStaChangeList.Req,
            bravevik.GetDeviceStaChangeList.Resp> getPCallMethod() {
        // Double-checked lazy initialisation reads the field once into this local and takes the
        // class lock only while it is still null, so later calls skip locking and all callers
        // share one instance. For example, if two threads race on first use and both see null, one
        // builds the descriptor inside the lock, and the other re-reads inside the lock and finds
        // it built.
        io.grpc.MethodDescriptor<bravevik.GetDeviceStaChangeList.Req, bravevik.GetDeviceStaChangeList.Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The marshallers use the default Req and Resp instances as prototypes for
                    // parsing bytes, the full name becomes GetDeviceStaChangeList.PPRpc/PCall, and
                    // the schema supplier lets the method be resolved back to its protobuf
                    // MethodDescriptor.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<bravevik.GetDeviceStaChangeList.Req, bravevik.GetDeviceStaChangeList.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(
                                            io.grpc.MethodDescriptor.generateFullMethodName(
                                                    "GetDeviceStaChangeList.PPRpc", "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(
                                                    bravevik.GetDeviceStaChangeList.Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(
                                                    bravevik.GetDeviceStaChangeList.Resp.getDefaultInstance()))
                                    .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                                    .build();
                }
            }
        }
        return getPCallMethod;
    }

    /**
     * Cached service descriptor, filled lazily under the same volatile and class-lock pattern as
     * the method descriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    /**
     * Calls getPCallMethod inside the lock, so the service lists the exact cached descriptor that
     * stubs use; holding the class monitor again for that nested call is allowed because Java
     * monitors are reentrant.
     */
    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    serviceDescriptor =
                            result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
                                    .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                                    .addMethod(getPCallMethod())
                                    .build();
                }
            }
        }
        return result;
    }

    /**
     * The factory lets AbstractStub create this stub, and later copies with changed CallOptions
     * are made through build, so each call returns a fresh stub on the given channel that starts
     * from default call options.
     */
    public static PPRpcStub newStub(io.grpc.Channel channel) {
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
     * Blocking variant, in which pCall holds the calling thread until the response or an error
     * arrives.
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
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
     * Future variant, in which pCall returns immediately with a ListenableFuture for the response.
     */
    public static PPRpcFutureStub newFutureStub(io.grpc.Channel channel) {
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
     * Server-side contract; the default pCall answers with UNIMPLEMENTED status, so an
     * implementation that does not override it still gives callers a defined error.
     */
    public interface AsyncService {

        default void pCall(bravevik.GetDeviceStaChangeList.Req request,
                           io.grpc.stub.StreamObserver<bravevik.GetDeviceStaChangeList.Resp> responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Extend this class to serve the RPC; bindService is final, so binding always goes through
     * PPRpcGrpc.bindService with this instance.
     */
    public abstract static class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        @java.lang.Override
        public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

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
         * Starts the call and returns at once, and the response or error is later delivered to
         * responseObserver.
         */
        public void pCall(bravevik.GetDeviceStaChangeList.Req request,
                          io.grpc.stub.StreamObserver<bravevik.GetDeviceStaChangeList.Resp> responseObserver) {
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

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
         * Blocks until the call finishes, and an error status surfaces as a StatusRuntimeException
         * thrown from here.
         */
        public bravevik.GetDeviceStaChangeList.Resp pCall(bravevik.GetDeviceStaChangeList.Req request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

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
         * The returned future completes with the Resp or fails with the call's error status.
         */
        public com.google.common.util.concurrent.ListenableFuture<bravevik.GetDeviceStaChangeList.Resp> pCall(
                bravevik.GetDeviceStaChangeList.Req request) {
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Dispatch id for PCall; it is the only id defined, and bindService passes it to
     * MethodHandlers.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * One handler type implements all four call shapes so that dispatch by methodId stays in one
     * place, but only the unary invoke has a real case.
     */
    public static final class MethodHandlers<Req, Resp>
            implements io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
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
            // Any methodId other than METHODID_PCALL reaches the default branch and throws
            // AssertionError; the casts are unchecked because the handler is generic in Req and
            // Resp.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((bravevik.GetDeviceStaChangeList.Req) request,
                            (io.grpc.stub.StreamObserver<bravevik.GetDeviceStaChangeList.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // This streaming form has no cases, so any call reaching it throws AssertionError;
            // bindService registers the handler only through asyncUnaryCall.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Pairs the cached PCall descriptor with a unary handler that forwards to service.pCall. The
     * service descriptor given to builder must list that same method, and it does because both
     * come from getPCallMethod.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        bravevik.GetDeviceStaChangeList.Req,
                                        bravevik.GetDeviceStaChangeList.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Both subclasses resolve the file descriptor from GetDeviceStaChangeListProto and then look
     * up the service named PPRpc within it.
     */
    public abstract static class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        PPRpcBaseDescriptorSupplier() {
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return bravevik.GetDeviceStaChangeList.GetDeviceStaChangeListProto.getDescriptor();
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // findServiceByName returns null when the file descriptor has no service with that
            // name.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
        PPRpcFileDescriptorSupplier() {
        }
    }

    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        /**
         * Name used to find the protobuf method within the service; getPCallMethod passes PCall.
         */
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            // The lookup is repeated on every call rather than cached, and it returns null if the
            // service or method name is not found.
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }
}
