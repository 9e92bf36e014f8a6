/*
 * Provides the gRPC plumbing for one unary method, PCall of service AppConfigSet.PPRpc, which
 * carries a Req and returns a Resp using protobuf marshallers. Servers implement AsyncService,
 * usually by extending PPRpcImplBase, and bindService connects that implementation to the method
 * descriptor through MethodHandlers. Clients choose an async, blocking or future stub built over a
 * Channel. Both sides share the method and service descriptors, which are built lazily under a
 * lock on the class. The supplier classes link those descriptors back to AppConfigSetProto's file
 * descriptor so reflection tools can find the schema.
 */
package user.AppConfigSet;

import io.grpc.MethodDescriptor;
import io.grpc.stub.ClientCalls;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    public static final String SERVICE_NAME = "AppConfigSet.PPRpc";

    /**
     * Registers PCall as the only method. The handler is created with METHODID_PCALL, which is the
     * id its invoke checks for; any other id would make every call throw AssertionError.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        user.AppConfigSet.Req,
                                        user.AppConfigSet.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    /**
     * Double-checked locking: the volatile read skips the lock once the descriptor exists, and the
     * second read inside synchronized stops two threads from each building and publishing a
     * separate descriptor.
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

    private PPRpcGrpc() {
    }

    /**
     * Implements all four call shapes so a single handler class could serve any method kind, but
     * it dispatches only the unary method with id 0. The streaming form of invoke always throws,
     * because this service declares no streaming methods.
     */
    public static final class MethodHandlers<Req, Resp> implements io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final PPRpcGrpc.AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(PPRpcGrpc.AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            if (this.methodId == 0) {
                // These unchecked casts hold only because bindService pairs this handler with
                // PCall's Req and Resp descriptor and with nothing else.
                this.serviceImpl.pCall((user.AppConfigSet.Req) request, (io.grpc.stub.StreamObserver<user.AppConfigSet.Resp>) responseObserver);
            } else {
                throw new AssertionError();
            }
        }

        public io.grpc.stub.StreamObserver<Req> invoke(io.grpc.stub.StreamObserver<Resp> responseObserver) {
            throw new AssertionError();
        }
    }

    private static final int METHODID_PCALL = 0;

    public interface AsyncService {

        default void pCall(user.AppConfigSet.Req request,
                           io.grpc.stub.StreamObserver<user.AppConfigSet.Resp> responseObserver) {
            // Unless a server overrides pCall, this default answers the caller with an
            // UNIMPLEMENTED status instead of a response.
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {
        public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return AppConfigSetProto.getDescriptor();
        }

        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks the service up by name on each call. The string must match the service name
            // inside the file descriptor, or reflection gets no service.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        /**
         * Resolves the method by the name given at construction, which is "PCall" in
         * getPCallMethod. A name missing from the schema yields no method descriptor.
         */
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    private static volatile io.grpc.MethodDescriptor<user.AppConfigSet.Req, user.AppConfigSet.Resp> getPCallMethod;

    @io.grpc.stub.annotations.RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<user.AppConfigSet.Req, user.AppConfigSet.Resp> getPCallMethod() {
        io.grpc.MethodDescriptor<user.AppConfigSet.Req, user.AppConfigSet.Resp> base = getPCallMethod;
        if (base == null) {
            synchronized (PPRpcGrpc.class) {
                base = PPRpcGrpc.getPCallMethod;
                if (base == null) {
                    getPCallMethod = base = MethodDescriptor.<user.AppConfigSet.Req, Resp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(user.AppConfigSet.Req.getDefaultInstance()))
                            .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(user.AppConfigSet.Resp.getDefaultInstance()))
                            .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                            .build();
                }
            }
        }
        return base;
    }

    public static PPRpcStub newStub(io.grpc.Channel channel) {
        // The factory lambda lets the stub's option-changing methods, such as setting a deadline,
        // produce new copies through build with updated CallOptions while keeping the same
        // channel.
        return io.grpc.stub.AbstractAsyncStub.newStub((stubChannel, callOptions) -> new PPRpcStub(stubChannel, callOptions), channel);
    }


    public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        public PPRpcStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(user.AppConfigSet.Req request,
                          io.grpc.stub.StreamObserver<user.AppConfigSet.Resp> responseObserver) {
            // Returns at once. The response, or an error status, arrives later on
            // responseObserver, on a thread the channel chooses.
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    public static PPRpcBlockingStub newBlockingStub(io.grpc.Channel channel) {
        return io.grpc.stub.AbstractBlockingStub.newStub((stubChannel, callOptions) -> new PPRpcBlockingStub(stubChannel, callOptions), channel);
    }

    public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        public PPRpcBlockingStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public user.AppConfigSet.Resp pCall(user.AppConfigSet.Req request) {
            // Blocks the calling thread until the server replies, and a failed call is thrown as a
            // StatusRuntimeException rather than returned.
            return ClientCalls.blockingUnaryCall(getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    public static PPRpcFutureStub newFutureStub(io.grpc.Channel channel) {
        return io.grpc.stub.AbstractFutureStub.newStub((stubChannel, callOptions) -> new PPRpcFutureStub(stubChannel, callOptions), channel);
    }

    public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        public PPRpcFutureStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public com.google.common.util.concurrent.ListenableFuture<user.AppConfigSet.Resp> pCall(
                user.AppConfigSet.Req request) {
            // The returned future completes with the Resp, or fails with the call's status, so
            // callers can attach listeners without blocking.
            return ClientCalls.futureUnaryCall(getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }
}
