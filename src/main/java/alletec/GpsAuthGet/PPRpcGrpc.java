/*
 * Binds a single unary call named PCall, in the service GpsAuthGet.PPRpc, that takes a Req and
 * returns a Resp. getPCallMethod lazily builds one method descriptor with protobuf marshallers,
 * and the async, blocking and future stubs and the server binding all share it.
 * getServiceDescriptor wraps that descriptor with schema suppliers that point back to
 * GpsAuthGetProto. Clients choose a stub style through the factory methods. Servers extend
 * PPRpcImplBase, or implement AsyncService and pass it to bindService, where MethodHandlers routes
 * each incoming call by method id to pCall.
 */
package alletec.GpsAuthGet;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {}

    /**
     * generateFullMethodName joins this with the method name, giving "GpsAuthGet.PPRpc/PCall".
     */
    public static final java.lang.String SERVICE_NAME = "GpsAuthGet.PPRpc";

    /**
     * The field is volatile so that the double-checked locking below publishes a fully built
     * descriptor to other threads.
     */
    private static volatile io.grpc.MethodDescriptor<alletec.GpsAuthGet.Req,
            alletec.GpsAuthGet.Resp> getPCallMethod;

    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = alletec.GpsAuthGet.Req.class,
            responseType = alletec.GpsAuthGet.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<alletec.GpsAuthGet.Req,
            alletec.GpsAuthGet.Resp> getPCallMethod() {
        io.grpc.MethodDescriptor<alletec.GpsAuthGet.Req, alletec.GpsAuthGet.Resp> getPCallMethod;
        // The first check reads without locking for the common fast path, and the second check
        // inside the lock stops two threads from each building and storing a different descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<alletec.GpsAuthGet.Req, alletec.GpsAuthGet.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(
                                                    alletec.GpsAuthGet.Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(
                                                    alletec.GpsAuthGet.Resp.getDefaultInstance()))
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
        // AbstractStub uses the factory to create the first instance with default call options;
        // later option changes go through build.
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
     * Creates a new blocking-style stub that supports all types of calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @Override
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
                    @Override
                    public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
                        return new PPRpcFutureStub(channel, options);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    public interface AsyncService {

        /**
         * Unless overridden, this answers the caller with an UNIMPLEMENTED status, so an
         * implementation compiles and still responds without defining pCall.
         */
        default void pCall(alletec.GpsAuthGet.Req request,
                           io.grpc.stub.StreamObserver<alletec.GpsAuthGet.Resp> responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Base class for the server implementation of the service PPRpc.
     */
    public static abstract class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        /**
         * The method is final, so subclasses supply behaviour only by overriding pCall and cannot
         * change how it is registered.
         */
        @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * Asynchronous stub for the service PPRpc.
     */
    public static final class PPRpcStub
            extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build when options change, for example through withDeadline, to
         * return a new stub on the same channel instead of changing this one.
         */
        @java.lang.Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(alletec.GpsAuthGet.Req request,
                          io.grpc.stub.StreamObserver<alletec.GpsAuthGet.Resp> responseObserver) {
            // The result arrives through responseObserver, as onNext followed by onCompleted on
            // success or as onError on failure; this method returns without waiting.
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Blocking-style stub for the service PPRpc.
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
         * Blocks the calling thread until the response arrives, and a failed call is thrown as a
         * StatusRuntimeException.
         */
        public alletec.GpsAuthGet.Resp pCall(alletec.GpsAuthGet.Req request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    /**
     * ListenableFuture-style stub for the service PPRpc.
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

        public com.google.common.util.concurrent.ListenableFuture<alletec.GpsAuthGet.Resp> pCall(
                alletec.GpsAuthGet.Req request) {
            // The returned future completes with the response or fails with the call's error
            // status.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * This is the sole method id, and MethodHandlers switches on it to pick the service method.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * Implements all four call-shape interfaces so one handler class can serve any shape, but
     * bindService only registers it as a unary handler.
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
            // The casts are unchecked because the class is generic, and bindService pairs this id
            // only with Req and Resp.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((alletec.GpsAuthGet.Req) request,
                            (io.grpc.stub.StreamObserver<alletec.GpsAuthGet.Resp>) responseObserver);
                    break;
                // Any other id means a handler was built with an id that no case matches.
                default:
                    throw new AssertionError();
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // No streaming method exists, so every id reaches the throwing default.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Registers the unary handler under the same shared method descriptor that appears in
     * getServiceDescriptor, so the two lists of methods agree.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        alletec.GpsAuthGet.Req,
                                        alletec.GpsAuthGet.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Exposes the protobuf schema for the service, taken from GpsAuthGetProto, so tools that
     * inspect descriptors can find it.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        public PPRpcBaseDescriptorSupplier() {}

        @java.lang.Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return GpsAuthGetProto.getDescriptor();
        }

        @java.lang.Override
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

        /**
         * methodName must name a method in the service, "PCall" as used here, otherwise
         * getMethodDescriptor yields null.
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
     * The field is volatile for the same double-checked lazy setup used for getPCallMethod.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // Copying the field into a local means the volatile field is read only once on the fast
        // path.
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Calls getPCallMethod, so the service descriptor holds the same method
                    // descriptor instance that the stubs and bindService use.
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
