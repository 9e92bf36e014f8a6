/*
 * Provides the gRPC client and server bindings for one unary RPC, "OrderRetrieve.PPRpc/PCall",
 * which takes a Req and returns a Resp. The method descriptor and the service descriptor are each
 * built lazily, with double-checked locking, and cached in volatile fields. The service descriptor
 * embeds the method descriptor, and both link back to OrderRetrieveProto's file descriptor through
 * supplier classes. Clients create an async, blocking or future stub over a Channel, and every
 * stub sends through getPCallMethod. Servers implement AsyncService, directly or via
 * PPRpcImplBase, and bindService routes incoming calls through MethodHandlers by method id.
 */
package order.OrderRetrieve;

/**
 * <pre>
 * 服务
 * </pre>
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {
    /**
     * Joined with "PCall" to form the full method name "OrderRetrieve.PPRpc/PCall", which client
     * and server must agree on.
     */
    public static final String SERVICE_NAME = "OrderRetrieve.PPRpc";
    /**
     * The only dispatch id. MethodHandlers switches on it to pick the service method.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * Declared volatile so that a descriptor published by one thread is seen fully built by other
     * threads on the unlocked fast path.
     */
    private static volatile io.grpc.MethodDescriptor<order.OrderRetrieve.Req,
        order.OrderRetrieve.Resp> getPCallMethod;
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    private PPRpcGrpc() {
    }

    /**
     * Registers PCall with a unary handler that forwards to service.pCall. The method list comes
     * from getServiceDescriptor, so the two must stay in step.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
            .addMethod(
                getPCallMethod(),
                io.grpc.stub.ServerCalls.asyncUnaryCall(
                    new MethodHandlers<
                        order.OrderRetrieve.Req,
                        order.OrderRetrieve.Resp>(
                        service, METHODID_PCALL)))
            .build();
    }

    /**
     * <pre>
     * 客户端调用（远程过程调用）
     * </pre>
     */
    @io.grpc.stub.annotations.RpcMethod(
        fullMethodName = SERVICE_NAME + '/' + "PCall",
        requestType = order.OrderRetrieve.Req.class,
        responseType = order.OrderRetrieve.Resp.class,
        methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<order.OrderRetrieve.Req,
        order.OrderRetrieve.Resp> getPCallMethod() {
        // A local copy means the volatile field is read only once on the fast path.
        io.grpc.MethodDescriptor<order.OrderRetrieve.Req, order.OrderRetrieve.Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                // Checks again under the lock, so when two threads race only one of them builds
                // the descriptor.
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // Req and Resp default instances supply the protobuf marshallers. The supplier
                    // links the method to its proto definition for reflection tools.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                        io.grpc.MethodDescriptor.<order.OrderRetrieve.Req, order.OrderRetrieve.Resp>newBuilder()
                            .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                order.OrderRetrieve.Req.getDefaultInstance()))
                            .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                order.OrderRetrieve.Resp.getDefaultInstance()))
                            .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                            .build();
                }
            }
        }
        return getPCallMethod;
    }

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // Follows the same lazy double-checked pattern as getPCallMethod, using a local copy of
        // the volatile field.
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Calls getPCallMethod while holding the class lock. This cannot deadlock,
                    // because Java monitors are reentrant.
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
     * Creates a new async stub that supports all call types for the service
     */
    public static PPRpcStub newStub(io.grpc.Channel channel) {
        // AbstractStub.newStub uses this factory to build the first stub with default CallOptions.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
            new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
                @Override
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
                @Override
                public PPRpcBlockingStub newStub(io.grpc.Channel channel,
                                                 io.grpc.CallOptions options) {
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
                @Override
                public PPRpcFutureStub newStub(io.grpc.Channel channel,
                                               io.grpc.CallOptions options) {
                    return new PPRpcFutureStub(channel, options);
                }
            };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    /**
     * bindService is final, so subclasses supply behaviour only by overriding pCall. Otherwise the
     * AsyncService default answers UNIMPLEMENTED.
     */
    public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {
        @java.lang.Override
        public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(io.grpc.Channel channel,
                          io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build when a with-method (for example withDeadline) derives a copy
         * with changed options, and the copy keeps the concrete stub type.
         */
        @java.lang.Override
        public PPRpcStub build(
            io.grpc.Channel channel,
            io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * <pre>
         * 客户端调用（远程过程调用）
         * </pre>
         */
        public void pCall(order.OrderRetrieve.Req request,
                          io.grpc.stub.StreamObserver<order.OrderRetrieve.Resp> responseObserver) {
            // Returns at once. The response, or a failure status, is delivered to
            // responseObserver.
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                getChannel().newCall(getPCallMethod(),
                    getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service PPRpc.
     *
     * <pre>
     * 服务
     * </pre>
     */
    public static final class PPRpcBlockingStub
        extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(io.grpc.Channel channel,
                                  io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcBlockingStub build(
            io.grpc.Channel channel,
            io.grpc.CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        /**
         * <pre>
         * 客户端调用（远程过程调用）
         * </pre>
         */
        public order.OrderRetrieve.Resp pCall(order.OrderRetrieve.Req request) {
            // Blocks the calling thread until the server replies. A non-OK status is thrown as
            // StatusRuntimeException.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
     *
     * <pre>
     * 服务
     * </pre>
     */
    public static final class PPRpcFutureStub
        extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(io.grpc.Channel channel,
                                io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcFutureStub build(
            io.grpc.Channel channel,
            io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        /**
         * <pre>
         * 客户端调用（远程过程调用）
         * </pre>
         */
        public com.google.common.util.concurrent.ListenableFuture<order.OrderRetrieve.Resp> pCall(
            order.OrderRetrieve.Req request) {
            // The returned future completes with the Resp, or fails with the call's error status.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Both lookups go through OrderRetrieveProto, which triggers its static descriptor parsing on
     * first use.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
        implements io.grpc.protobuf.ProtoFileDescriptorSupplier,
        io.grpc.protobuf.ProtoServiceDescriptorSupplier {

        @java.lang.Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return order.OrderRetrieve.OrderRetrieveProto.getDescriptor();
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks the service up by its short name inside the parsed file.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcMethodDescriptorSupplier
        extends PPRpcBaseDescriptorSupplier
        implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final String methodName;

        /**
         * methodName must match a method declared in the proto service. getPCallMethod passes
         * "PCall".
         */
        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Implements all four handler shapes so one class could dispatch any call kind. Only the unary
     * path is reached here.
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
            // An id other than METHODID_PCALL throws AssertionError, since bindService registers
            // no other id.
            switch (methodId) {
                case METHODID_PCALL:
                    // The unchecked casts hold because bindService creates this handler only with
                    // the Req and Resp type arguments.
                    serviceImpl.pCall((order.OrderRetrieve.Req) request,
                        (io.grpc.stub.StreamObserver<order.OrderRetrieve.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
            io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // No streaming method is registered, so this overload throws AssertionError for every
            // id.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    public interface AsyncService {

        /**
         * <pre>
         * 客户端调用（远程过程调用）
         * </pre>
         */
        default void pCall(order.OrderRetrieve.Req request,
                           io.grpc.stub.StreamObserver<order.OrderRetrieve.Resp> responseObserver) {
            // Replies to the client with status UNIMPLEMENTED until an implementation overrides
            // pCall.
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Adds no members. It serves as the service-level schema supplier set in getServiceDescriptor.
     */
    public static final class PPRpcFileDescriptorSupplier
        extends PPRpcBaseDescriptorSupplier {
    }
}
