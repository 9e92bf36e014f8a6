/*
 * Wires up a single unary call, PCall, that takes a Req and returns a Resp under the service
 * GpsGetHistoryPoint.PPRpc. The PCall method descriptor and the service descriptor are each built
 * lazily, once, under double-checked locking, and every stub and bindService share them. A client
 * wraps a Channel in an async, blocking or future stub. Each stub opens the call through that
 * shared descriptor with its own CallOptions. A server subclasses PPRpcImplBase and overrides
 * pCall. bindService then wraps that object in a MethodHandlers keyed by METHODID_PCALL and
 * registers it.
 */
package alletec.GpsGetHistoryPoint;

import io.grpc.stub.annotations.GrpcGenerated;

@GrpcGenerated
public final class PPRpcGrpc {

    /**
     * Only static members and nested types are used, so the private constructor blocks instances.
     */
    private PPRpcGrpc() {}

    /**
     * generateFullMethodName joins this name and the method name with a slash, giving the path
     * that clients and server must agree on.
     */
    public static final String SERVICE_NAME = "GpsGetHistoryPoint.PPRpc";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<alletec.GpsGetHistoryPoint.Req,
            alletec.GpsGetHistoryPoint.Resp> getPCallMethod;

    /**
     * Builds the PCall descriptor on first use. The marshallers serialize and parse through the
     * default instances of Req and Resp. The schema supplier lets reflection tools find PCall in
     * the file descriptor.
     */
    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = alletec.GpsGetHistoryPoint.Req.class,
            responseType = alletec.GpsGetHistoryPoint.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<alletec.GpsGetHistoryPoint.Req,
            alletec.GpsGetHistoryPoint.Resp> getPCallMethod() {
        io.grpc.MethodDescriptor<alletec.GpsGetHistoryPoint.Req, alletec.GpsGetHistoryPoint.Resp> getPCallMethod;
        // Fast path: the volatile read lets an unlocked thread see a fully built descriptor, so
        // locking is only needed before the first build.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                // Checked again under the lock so that two threads that both saw null do not each
                // build and publish a descriptor.
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // Stores into the field and the local together, so the return below does not
                    // read the volatile field again.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<alletec.GpsGetHistoryPoint.Req, alletec.GpsGetHistoryPoint.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                                            "GpsGetHistoryPoint.PPRpc", "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            alletec.GpsGetHistoryPoint.Req.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            alletec.GpsGetHistoryPoint.Resp.getDefaultInstance()))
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
        // AbstractAsyncStub.newStub uses the factory to create the stub with default CallOptions.
        // Options added later, such as deadlines, go through the build method of PPRpcStub.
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
        // Same factory pattern as newStub, producing a blocking stub.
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
        // Same factory pattern as newStub, producing a future stub.
        return io.grpc.stub.AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Server-side handlers; unimplemented calls answer with UNIMPLEMENTED.
     */
    public interface AsyncService {

        /**
         * An override should answer through responseObserver, sending one Resp with onNext and
         * then calling onCompleted, or calling onError on failure. This default body runs only
         * when no override exists.
         */
        default void pCall(alletec.GpsGetHistoryPoint.Req request,
                           io.grpc.stub.StreamObserver<alletec.GpsGetHistoryPoint.Resp> responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
        }
    }

    /**
     * bindService is final, so a subclass overrides only pCall, and registration always goes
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
         * The with-methods of the stub base class call this to make a copy with changed
         * CallOptions; the channel is passed to the copy unchanged.
         */
        @Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(alletec.GpsGetHistoryPoint.Req request,
                          io.grpc.stub.StreamObserver<alletec.GpsGetHistoryPoint.Resp> responseObserver) {
            // Returns at once. The Resp or an error arrives later on responseObserver. Each
            // invocation opens a new ClientCall from the shared descriptor.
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

        public alletec.GpsGetHistoryPoint.Resp pCall(alletec.GpsGetHistoryPoint.Req request) {
            // Blocks the calling thread until the single Resp arrives; a failed call is thrown as
            // a StatusRuntimeException.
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

        public com.google.common.util.concurrent.ListenableFuture<alletec.GpsGetHistoryPoint.Resp> pCall(
                alletec.GpsGetHistoryPoint.Req request) {
            // Returns at once with a future that completes with the Resp or fails with the call's
            // status.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * MethodHandlers switches on this id; bindService must pass the same value.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * One adapter class covers all four server call shapes so it can dispatch any method kind by
     * id. Here only the unary invoke has a case.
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
         * The casts are unchecked but hold, because bindService creates this handler with Req and
         * Resp as its type arguments. An unknown id throws AssertionError.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((alletec.GpsGetHistoryPoint.Req) request,
                            (io.grpc.stub.StreamObserver<alletec.GpsGetHistoryPoint.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        /**
         * The switch has only a default branch, so every call to this streaming entry point throws
         * AssertionError.
         */
        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * asyncUnaryCall adapts the handler to the server's call machinery, which hands the single
     * incoming Req to the unary invoke above.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(getPCallMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(
                        new MethodHandlers<alletec.GpsGetHistoryPoint.Req, alletec.GpsGetHistoryPoint.Resp>(
                                service, METHODID_PCALL)))
                .build();
    }

    /**
     * Supplies the schema to reflection. findServiceByName returns null if the file has no service
     * named PPRpc.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return alletec.GpsGetHistoryPoint.GpsGetHistoryPointProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    /**
     * The file-level supplier, attached to the service descriptor in getServiceDescriptor.
     */
    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    /**
     * Looks the method up by name on each call instead of caching it; the name comes from the
     * PCall descriptor built above.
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

    /**
     * Uses the same double-checked locking as getPCallMethod. That method may take the same class
     * lock inside this one, but Java monitors are reentrant, so this cannot deadlock.
     */
    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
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
}
