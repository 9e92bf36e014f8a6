/*
 * Client and server bindings for the single unary call PCall of service CSHistoryPlay.PPRpc, which
 * takes a Req and returns a Resp. getPCallMethod and getServiceDescriptor each build their
 * descriptor lazily, at most once, using double-checked locking, and every stub and the server
 * binding share these descriptors. A client creates one of three stubs from a Channel: an async
 * stub with a callback, a blocking stub, or a stub that returns a ListenableFuture. A server
 * extends PPRpcImplBase or implements AsyncService, and bindService then routes each incoming call
 * through MethodHandlers, by numeric method id, to pCall. The descriptor suppliers connect the
 * runtime descriptors to the protobuf schema held by CSHistoryPlayProto.
 */
package clouds.CSHistoryPlay;

import io.grpc.stub.annotations.GrpcGenerated;

@GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {
    }

    /**
     * Joined with "PCall" to form the call's full name, "CSHistoryPlay.PPRpc/PCall".
     */
    public static final String SERVICE_NAME = "CSHistoryPlay.PPRpc";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<Req,
            Resp> getPCallMethod;

    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = Req.class,
            responseType = Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<Req,
            Resp> getPCallMethod() {
        // The volatile field is read into a local so the usual path costs one volatile read. The
        // second check inside the lock stops two threads from both building the descriptor.
        io.grpc.MethodDescriptor<Req, Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The marshallers serialize and parse messages using the default Req and Resp
                    // instances as prototypes. The schema supplier lets reflection find PCall in
                    // the protobuf service.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<Req, Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            Req.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            Resp.getDefaultInstance()))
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
        // newStub gives this factory default CallOptions; copies that carry changed options are
        // made later through the stub's build method.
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
        // Same factory pattern as newStub; the only difference is the blocking stub type it
        // returns.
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
        // Same factory pattern again, here returning the future-based stub.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @Override
                    public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new PPRpcFutureStub(channel, callOptions);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        // The method descriptor registered here comes from getPCallMethod, the same source
        // getServiceDescriptor uses, so both name the same method object, as the server builder
        // expects.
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

    public interface AsyncService {

        /**
         * By default the call is answered with an UNIMPLEMENTED status, so a server that does not
         * override pCall still completes each call instead of leaving it open.
         */
        default void pCall(Req request,
                           io.grpc.stub.StreamObserver<Resp> responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

        @Override
        public final io.grpc.ServerServiceDefinition bindService() {
            // Goes through the static bindService, so base-class servers and bare AsyncService
            // implementations are bound the same way.
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            // AbstractStub calls build when options such as deadlines change, producing a new stub
            // on the same channel with the new CallOptions.
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(Req request,
                          io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // Starts a new ClientCall and returns at once; the response or error arrives later
            // through responseObserver.
            io.grpc.stub.ClientCalls
                    .asyncUnaryCall(getChannel().newCall(getPCallMethod(), getCallOptions()), request,
                            responseObserver);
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

        public Resp pCall(Req request) {
            // Blocks the calling thread until the call ends; a non-OK status is thrown as a
            // StatusRuntimeException.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(getChannel(), getPCallMethod(),
                    getCallOptions(), request);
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

        public com.google.common.util.concurrent.ListenableFuture<Resp> pCall(
                Req request) {
            // Returns at once; the future completes with the response, or fails with the call's
            // status.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Method id that MethodHandlers switches on; PCall is the only id.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * Implements every call-shape interface, but only the unary invoke has a case, for
     * METHODID_PCALL. Any other id, or any use of the streaming invoke, throws AssertionError.
     */
    public static final class MethodHandlers<Req,
            Resp> implements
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
            switch (methodId) {
                case METHODID_PCALL:
                    // The class's type parameters are named Req and Resp and hide the message
                    // classes, so the casts spell out the fully qualified message types.
                    serviceImpl.pCall((clouds.CSHistoryPlay.Req) request,
                            (io.grpc.stub.StreamObserver<clouds.CSHistoryPlay.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // The service has only a unary method, so no id is valid on this streaming entry
            // point.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        public PPRpcBaseDescriptorSupplier() {
        }

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return CSHistoryPlayProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks the service up by name in the file descriptor; findServiceByName returns null
            // if no service has that name.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
        public PPRpcFileDescriptorSupplier() {
        }
    }

    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            // Looks up the method named when the supplier was created, here "PCall", within the
            // PPRpc service.
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // Same double-checked lazy initialization as getPCallMethod. The service descriptor lists
        // PCall's method descriptor, and bindService builds on this descriptor.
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
