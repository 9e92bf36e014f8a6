/*
 * Defines client and server bindings for the PPRpc service, whose single unary method PCall takes
 * a Req and returns a Resp. The method and service descriptors are built lazily under the class
 * lock and then shared by everything else. The three client stub kinds start their calls through
 * getPCallMethod, and bindService pairs that same descriptor with a MethodHandlers instance that
 * routes incoming requests to an AsyncService implementation. The descriptor suppliers at the end
 * point gRPC reflection back to the DeviceSendMsgProto file descriptor, so the service schema can
 * be looked up by name.
 */
package push.DeviceSendMsg;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    /**
     * Joined with the method name, this gives the full name that clients and servers must agree
     * on, for example DeviceSendMsg.PPRpc/PCall.
     */
    public static final String SERVICE_NAME = "DeviceSendMsg.PPRpc";
    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<push.DeviceSendMsg.Req,
            push.DeviceSendMsg.Resp> getPCallMethod;
    /**
     * Volatile so that a descriptor published inside the synchronized block is seen fully built by
     * threads that read it outside the lock.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    private PPRpcGrpc() {
    }

    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = push.DeviceSendMsg.Req.class,
            responseType = push.DeviceSendMsg.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<push.DeviceSendMsg.Req,
            push.DeviceSendMsg.Resp> getPCallMethod() {
        // Copying the volatile field into a local keeps the fast path to a single volatile read
        // once the descriptor exists.
        io.grpc.MethodDescriptor<push.DeviceSendMsg.Req, push.DeviceSendMsg.Resp> getPCallMethod;
        // Double-checked locking: if two threads both see null on the first call, only the one
        // that takes the lock first builds the descriptor, and the other rechecks inside the lock,
        // finds it set, and returns the same instance.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // Assigns the field and the local in one step so the value returned is the one
                    // published. Marshallers built from the default instances encode and parse Req
                    // and Resp messages, and the supplier named PCall lets reflection find the
                    // proto method later.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<push.DeviceSendMsg.Req, push.DeviceSendMsg.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            push.DeviceSendMsg.Req.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            push.DeviceSendMsg.Resp.getDefaultInstance()))
                                    .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                                    .build();
                }
            }
        }
        // Every stub and the server binding get the descriptor here, so all of them share one
        // instance.
        return getPCallMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static PPRpcStub newStub(io.grpc.Channel channel) {
        // The factory lets the gRPC base class create the stub with default call options without
        // reaching the private constructor.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
                    @Override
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
        // Uses the same factory pattern; calls through this stub block the calling thread until
        // the response or an error arrives.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @Override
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
        // Uses the same factory pattern; calls through this stub return a ListenableFuture instead
        // of blocking.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @Override
                    public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new PPRpcFutureStub(channel, callOptions);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    /**
     * Returns the service descriptor for this service definition
     *
     * @return service descriptor
     */
    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // Uses the same double-checked pattern as getPCallMethod; taking the class lock again
        // inside getPCallMethod is allowed because Java monitors are reentrant.
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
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
     * Binds the given service implementation to this service definition
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        // Builds a new definition on each call, pairing the PCall descriptor with an async unary
        // handler whose METHODID_PCALL tells MethodHandlers to forward to service.pCall.
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<push.DeviceSendMsg.Req, push.DeviceSendMsg.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * <pre>
     *服务
     * </pre>
     */
    public interface AsyncService {

        /**
         * <pre>
         *推送消息
         * </pre>
         */
        default void pCall(push.DeviceSendMsg.Req request,
                           io.grpc.stub.StreamObserver<push.DeviceSendMsg.Resp> responseObserver) {
            // With no override, the call completes with an UNIMPLEMENTED status instead of
            // hanging, so clients still get an answer.
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Base class for the server implementation of the service PPRpc.
     * <pre>
     *服务
     * </pre>
     */
    public static abstract class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        /**
         * Final so that every subclass registers through the shared bindService path; a subclass
         * only overrides pCall.
         */
        @java.lang.Override
        public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     * <pre>
     *服务
     * </pre>
     */
    public static final class PPRpcStub
            extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * gRPC calls build when methods such as withDeadline derive a copy with new call options,
         * so each copy keeps this stub type.
         */
        @java.lang.Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * <pre>
         *推送消息
         * </pre>
         */
        public void pCall(push.DeviceSendMsg.Req request,
                          io.grpc.stub.StreamObserver<push.DeviceSendMsg.Resp> responseObserver) {
            // Starts a new call on the channel with this stub's options and returns at once; the
            // response or error arrives on responseObserver.
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service PPRpc.
     * <pre>
     *服务
     * </pre>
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
         * <pre>
         *推送消息
         * </pre>
         */
        public push.DeviceSendMsg.Resp pCall(push.DeviceSendMsg.Req request) {
            // Blocks until the single response arrives; a failed call surfaces here as a thrown
            // StatusRuntimeException.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
     * <pre>
     *服务
     * </pre>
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
         * <pre>
         *推送消息
         * </pre>
         */
        public com.google.common.util.concurrent.ListenableFuture<push.DeviceSendMsg.Resp> pCall(
                push.DeviceSendMsg.Req request) {
            // Returns at once; the future completes with the response, or fails with the call's
            // status error.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Identifies PCall inside MethodHandlers; the value only has to match the case label in
     * invoke.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * One class covers every call shape, but only the unary invoke has a real case; the streaming
     * invoke exists to satisfy the interfaces.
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
         * The casts are unchecked because only methodId ties the generic Req and Resp to the
         * message types; bindService creates the handler with METHODID_PCALL, so that case
         * matches.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((push.DeviceSendMsg.Req) request,
                            (io.grpc.stub.StreamObserver<push.DeviceSendMsg.Resp>) responseObserver);
                    break;
                default:
                    // Reached only if a handler was built with an id that no method uses, which is
                    // a coding error, not a client fault.
                    throw new AssertionError();
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // PPRpc declares no streaming methods, so every id reaches the default and throws.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Both lookups are recomputed on each call from the file descriptor held by
     * DeviceSendMsgProto.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

        @java.lang.Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return push.DeviceSendMsg.DeviceSendMsgProto.getDescriptor();
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // findServiceByName returns null if the file declares no service with this name.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    /**
     * Supplies the whole service schema and adds nothing to the base class.
     */
    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        /**
         * Set at construction; getPCallMethod passes PCall.
         */
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            // The lookup runs only when reflection asks for the method schema, and it returns null
            // if no method of the service has this name.
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }
}
