/*
 * Generated gRPC plumbing for the "AutoRuleSet.PPRpc" service, which has one unary method, PCall,
 * taking a Req and returning a Resp. Clients wrap a Channel in an async, blocking or future stub;
 * servers subclass PPRpcImplBase or implement AsyncService and register the result of bindService.
 * Every path gets the method descriptor from getPCallMethod, which builds it lazily and caches it
 * in a volatile static field. The descriptor suppliers tie these runtime descriptors back to the
 * protobuf file descriptor held by AutoRuleSetProto.
 */
package seldavo.AutoRuleSet;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.stub.annotations.GrpcGenerated;

@GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {}

    /**
     * The full method name is this value, a slash and the method name, giving
     * "AutoRuleSet.PPRpc/PCall", so server and client must agree on this exact string.
     */
    public static final String SERVICE_NAME = "AutoRuleSet.PPRpc";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<seldavo.AutoRuleSet.Req,
            seldavo.AutoRuleSet.Resp> getPCallMethod;

    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = seldavo.AutoRuleSet.Req.class,
            responseType = seldavo.AutoRuleSet.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<seldavo.AutoRuleSet.Req,
            seldavo.AutoRuleSet.Resp> getPCallMethod() {
        // The volatile field is copied into a local so that, once it is set, each call reads it
        // only once and takes no lock.
        io.grpc.MethodDescriptor<seldavo.AutoRuleSet.Req, seldavo.AutoRuleSet.Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                // The second null check under the class lock stops two threads that both saw null
                // from each building and publishing their own descriptor.
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The field is assigned only after build() completes, so other threads never
                    // see a half-built descriptor through the volatile field.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<seldavo.AutoRuleSet.Req, seldavo.AutoRuleSet.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName("AutoRuleSet.PPRpc", "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            seldavo.AutoRuleSet.Req.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            seldavo.AutoRuleSet.Resp.getDefaultInstance()))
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
        // AbstractStub uses this factory both here and in its withX methods, which copy the stub
        // with changed CallOptions through build().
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

    /**
     * bindService is final, so subclasses only override pCall; if they don't, the default in
     * AsyncService answers the call with an UNIMPLEMENTED status.
     */
    public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

        @Override
        public final io.grpc.ServerServiceDefinition bindService() {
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
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(seldavo.AutoRuleSet.Req request,
                          io.grpc.stub.StreamObserver<seldavo.AutoRuleSet.Resp> responseObserver) {
            // Returns at once; the response or error is delivered later to responseObserver on a
            // gRPC thread.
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
         * Blocks the calling thread until the server replies; a failed call is thrown as a
         * StatusRuntimeException instead of being returned.
         */
        public seldavo.AutoRuleSet.Resp pCall(seldavo.AutoRuleSet.Req request) {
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

        public ListenableFuture<seldavo.AutoRuleSet.Resp> pCall(
                seldavo.AutoRuleSet.Req request) {
            // A new ClientCall is created on each invocation, so one stub can be reused for many
            // concurrent calls.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    public interface AsyncService {

        default void pCall(seldavo.AutoRuleSet.Req request,
                           io.grpc.stub.StreamObserver<seldavo.AutoRuleSet.Resp> responseObserver) {
            // Sends the client an UNIMPLEMENTED status, so a server that binds a service without
            // overriding pCall still answers instead of hanging.
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * bindService passes this id into MethodHandlers, and invoke dispatches on it, so both must
     * use the same constant.
     */
    private static final int METHODID_PCALL = 0;

    public static final class MethodHandlers<Req, Resp> implements
            io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
        /**
         * Held for the life of the server binding; each incoming PCall is forwarded to this
         * implementation.
         */
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // Only METHODID_PCALL is valid; any other id means the handler was built wrongly, so
            // it fails loudly with AssertionError.
            switch (methodId) {
                case METHODID_PCALL:
                    // The unchecked casts hold because bindService only creates this handler with
                    // Req and Resp as type arguments.
                    serviceImpl.pCall((seldavo.AutoRuleSet.Req) request,
                            (io.grpc.stub.StreamObserver<seldavo.AutoRuleSet.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // This overload serves client-streaming and bidirectional methods; the service has
            // none, so every id ends in AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Registers the handler under the shared PCall descriptor, so the server routes
     * "AutoRuleSet.PPRpc/PCall" requests to service.pCall.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        seldavo.AutoRuleSet.Req,
                                        seldavo.AutoRuleSet.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        public PPRpcBaseDescriptorSupplier() {}

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            // Points reflection-based tools at the descriptor built in AutoRuleSetProto's static
            // initializer.
            return seldavo.AutoRuleSet.AutoRuleSetProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks the service up by its short name within the file descriptor, not by the dotted
            // SERVICE_NAME.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
        public PPRpcFileDescriptorSupplier() {}
    }

    /**
     * Attached as the schema descriptor of the PCall MethodDescriptor, so tools can find the
     * protobuf method definition from a live call.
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
            // Resolved on each call from the stored name, giving "PCall" for the single instance
            // created in getPCallMethod.
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Cached like getPCallMethod's field and filled in by getServiceDescriptor under the same
     * class lock.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // getPCallMethod takes the same PPRpcGrpc.class monitor while this thread
                    // already holds it, which works because Java monitors are reentrant.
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
