/*
 * Client and server glue for the unary gRPC service OrderDelete.PPRpc, whose single PCall method
 * takes a Req and returns a Resp. getPCallMethod lazily builds the method descriptor with protobuf
 * marshallers. getServiceDescriptor lazily wraps that descriptor with a schema supplier, and both
 * getters use volatile caches with double-checked locking on the class. Clients get async,
 * blocking or future stubs from a Channel, and every stub sends its call through that one
 * descriptor. Servers implement AsyncService or extend PPRpcImplBase, and bindService routes
 * incoming calls through MethodHandlers by a numeric method id.
 */
package order.OrderDelete;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    /**
     * Joined with "PCall" by generateFullMethodName, this gives the wire path
     * OrderDelete.PPRpc/PCall.
     */
    public static final String SERVICE_NAME = "OrderDelete.PPRpc";
    /**
     * Cached descriptor, kept volatile so that a thread seeing it non-null also sees the fully
     * built object.
     */
    private static volatile io.grpc.MethodDescriptor<order.OrderDelete.Req,
            order.OrderDelete.Resp> getPCallMethod;

    private PPRpcGrpc() {}

    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = order.OrderDelete.Req.class,
            responseType = order.OrderDelete.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<order.OrderDelete.Req,
            order.OrderDelete.Resp> getPCallMethod() {
        // The local copy lets the fast path read the volatile field just once.
        io.grpc.MethodDescriptor<order.OrderDelete.Req, order.OrderDelete.Resp> getPCallMethod;
        // This unlocked first check lets calls return without synchronizing once the descriptor
        // exists.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                // The second check, made under the lock, stops two racing threads from each
                // building and publishing a descriptor.
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The method name "PCall" must match the @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY) annotation above and the
                    // name handed to PPRpcMethodDescriptorSupplier.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<order.OrderDelete.Req, order.OrderDelete.Resp>newBuilder().setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(order.OrderDelete.Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            io.grpc.protobuf.ProtoUtils.marshaller(order.OrderDelete.Resp.getDefaultInstance()))
                                    .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                                    .build();
                }
            }
        }
        return getPCallMethod;
    }

    /**
     * AbstractStub.newStub starts the stub with default CallOptions; later option changes such as
     * deadlines produce copies through the stub's build method.
     */
    public static PPRpcStub newStub(io.grpc.Channel channel) {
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
     * The blocking stub's pCall holds the calling thread until the response or an error arrives.
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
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
     * The future stub's pCall returns at once with a ListenableFuture for the response.
     */
    public static PPRpcFutureStub newFutureStub(
            io.grpc.Channel channel) {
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
     * An implementation overrides pCall and finishes each call by invoking onNext and then
     * onCompleted, or else onError, on the observer.
     */
    public interface AsyncService {

        // Default implementation answers with UNIMPLEMENTED.
        default void pCall(order.OrderDelete.Req request,
                           io.grpc.stub.StreamObserver<order.OrderDelete.Resp> responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * asyncUnaryCall adapts MethodHandlers so that each incoming PCall request is sent to
     * service.pCall through METHODID_PCALL.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(getPCallMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(
                        new MethodHandlers<order.OrderDelete.Req, order.OrderDelete.Resp>(service, METHODID_PCALL)))
                .build();
    }

    /**
     * bindService is final, so every subclass registers through PPRpcGrpc.bindService with the
     * same method table.
     */
    public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

        public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * The async stub's pCall returns immediately and delivers the result or error to the given
     * observer.
     */
    public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this when options change, which yields a new stub of the same kind on
         * the same channel.
         */
        @Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(order.OrderDelete.Req request,
                          io.grpc.stub.StreamObserver<order.OrderDelete.Resp> responseObserver) {
            // Each invocation creates a fresh ClientCall carrying this stub's current options.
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
         * Throws StatusRuntimeException when the call ends with a non-OK status.
         */
        public order.OrderDelete.Resp pCall(order.OrderDelete.Req request) {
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

        public com.google.common.util.concurrent.ListenableFuture<order.OrderDelete.Resp> pCall(
                order.OrderDelete.Req request) {
            // The future completes with the response, or fails with the call's status.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Id 0 selects the PCall branch in MethodHandlers.invoke, and any other id reaches the
     * AssertionError.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * Implements all four handler shapes so one class can serve any kind of method, though only
     * the unary invoke has a real case here.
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
            // With methodId 0, the request is cast to Req and passed to pCall; the unchecked casts
            // hold because bindService pairs id 0 only with the PCall descriptor, whose
            // marshallers produce Req and take Resp.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((order.OrderDelete.Req) request,
                            (io.grpc.stub.StreamObserver<order.OrderDelete.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // The service has no streaming methods, so every id reaches the AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Gives schema-reading tools the OrderDelete file descriptor, and looks up PPRpc inside it by
     * name.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        public PPRpcBaseDescriptorSupplier() {}

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return OrderDeleteProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // findServiceByName returns null when the name is absent, so this string must match
            // the service name in the schema.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
        public PPRpcFileDescriptorSupplier() {}
    }

    /**
     * Created with "PCall" by getPCallMethod; if that name does not match the schema,
     * getMethodDescriptor returns null.
     */
    public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier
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

    /**
     * Lazily built service descriptor, cached and guarded the same way as the PCall method
     * descriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    /**
     * Building this descriptor calls getPCallMethod, which locks the same class again; Java
     * monitors are reentrant, so that nested lock does not deadlock.
     */
    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // The file supplier lets tools read the whole schema, and the service lists
                    // PCall as its only method.
                    serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                            .addMethod(getPCallMethod())
                            .build();
                }
            }
        }
        // Returns the local copy so the volatile field is not read a second time.
        return result;
    }
}
