/*
 * Binds one unary gRPC method, PCall, of the FeedbackList.PPRpc service, which takes a Req and
 * returns a Resp, for both clients and servers. The method descriptor and the service descriptor
 * are each built on first use with double-checked locking on the class and cached in volatile
 * fields; the service descriptor embeds the method descriptor. Clients get one of three stub
 * styles from a channel, and each opens calls with the cached method descriptor. Servers extend
 * PPRpcImplBase or implement AsyncService, and bindService routes incoming PCall requests through
 * MethodHandlers to the implementation's pCall. Schema lookups go through suppliers that read
 * FeedbackListProto's file descriptor.
 */
package feedback.FeedbackList;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {}

    /**
     * Prefix of every full method name, giving FeedbackList.PPRpc/PCall for the only method.
     */
    public static final String SERVICE_NAME = "FeedbackList.PPRpc";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<feedback.FeedbackList.Req,
            feedback.FeedbackList.Resp> getPCallMethod;

    /**
     * Returns the shared PCall descriptor, building it on the first call.
     */
    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = feedback.FeedbackList.Req.class,
            responseType = feedback.FeedbackList.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<feedback.FeedbackList.Req,
            feedback.FeedbackList.Resp> getPCallMethod() {
        // Local copy so the volatile field is read only once on the common path.
        io.grpc.MethodDescriptor<feedback.FeedbackList.Req, feedback.FeedbackList.Resp> getPCallMethod;
        // First check without locking; once the descriptor exists, every call returns without
        // synchronizing.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                // Second check under the lock, so threads that raced past the first check still
                // build only one descriptor.
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The volatile write publishes a fully built descriptor; the marshallers parse
                    // bytes using the default Req and Resp instances, and the supplier links the
                    // method to its proto definition.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<feedback.FeedbackList.Req, feedback.FeedbackList.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            feedback.FeedbackList.Req.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            feedback.FeedbackList.Resp.getDefaultInstance()))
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
        // The factory lets the stub base class create this stub and later derive copies that carry
        // different call options.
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
     * Creates a new blocking-style stub that supports all types of calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        // Same factory pattern as newStub, producing the blocking variant.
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
        // Same factory pattern, producing the future-returning variant.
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
     * Server contract whose method has a default body, so an implementation that does not override
     * pCall still answers callers.
     */
    public interface AsyncService {

        default void pCall(feedback.FeedbackList.Req request,
                           io.grpc.stub.StreamObserver<feedback.FeedbackList.Resp> responseObserver) {
            // Completes the call with an UNIMPLEMENTED status, using the PCall descriptor to name
            // the method.
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Base class for the server implementation of the service PPRpc.
     */
    public static abstract class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        /**
         * Final, so every subclass is bound through the static bindService with itself as the
         * implementation.
         */
        @Override
        public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcStub
            extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        /**
         * Private; clients obtain instances through newStub, whose factory calls this constructor.
         */
        private PPRpcStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Used by the base class whenever call options such as a deadline change, yielding a new
         * stub on the same channel.
         */
        @Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(feedback.FeedbackList.Req request,
                          io.grpc.stub.StreamObserver<feedback.FeedbackList.Resp> responseObserver) {
            // Starts the call and returns at once; the response or the failure status is delivered
            // to the observer.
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

        @Override
        public PPRpcBlockingStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public feedback.FeedbackList.Resp pCall(feedback.FeedbackList.Req request) {
            // Blocks the calling thread until the single response arrives; a failed call is thrown
            // as a runtime exception instead of being returned.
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

        @Override
        public PPRpcFutureStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public com.google.common.util.concurrent.ListenableFuture<feedback.FeedbackList.Resp> pCall(
                feedback.FeedbackList.Req request) {
            // Returns immediately with a future that completes with the response or fails with the
            // call's status.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Dispatch key used by MethodHandlers; it is the only method id defined.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * One handler class implements all four call shapes so a single switch on methodId can serve
     * any method; only the unary shape has a case.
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
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // bindService registers only METHODID_PCALL, so reaching the default means an id was
            // paired with the wrong handler.
            switch (methodId) {
                case METHODID_PCALL:
                    // The casts are unchecked because the type parameters are erased; bindService
                    // pairs this id with the Req and Resp marshallers, so they hold.
                    serviceImpl.pCall((feedback.FeedbackList.Req) request,
                            (io.grpc.stub.StreamObserver<feedback.FeedbackList.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // The service has no streaming methods, so any call reaching this overload is an
            // error.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Builds the server definition from the lazily built service descriptor, pairing the PCall
     * descriptor with a unary handler that forwards to the given service.
     */
    public static final io.grpc.ServerServiceDefinition bindService(
            AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        feedback.FeedbackList.Req,
                                        feedback.FeedbackList.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Gives reflection-based tools the proto file and service for PPRpc, both resolved from
     * FeedbackListProto's file descriptor.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        public PPRpcBaseDescriptorSupplier() {}

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return FeedbackListProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks the service up by its short name within the file; findServiceByName yields
            // null if that name is absent.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    /**
     * Attached as the schema descriptor of the whole service in getServiceDescriptor.
     */
    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
        public PPRpcFileDescriptorSupplier() {}
    }

    /**
     * Attached to a single method descriptor; getPCallMethod passes the name PCall.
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
            // Resolves the method by name inside the service found by the base class.
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Cached service descriptor, built once under the class lock in getServiceDescriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    /**
     * Uses the same double-checked locking as getPCallMethod; building calls getPCallMethod, which
     * may take the same class monitor again, and this works because Java monitors are reentrant.
     */
    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // The service descriptor lists PCall as its only method and carries the
                    // file-level supplier for reflection.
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
