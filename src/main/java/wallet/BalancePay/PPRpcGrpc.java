/*
 * Provides the client and server plumbing for one unary gRPC call, PCall, on the service
 * BalancePay.PPRpc, which takes a Req and returns a Resp. The method and service descriptors are
 * built on first use and cached in volatile static fields, and every stub and server binding reads
 * them through getPCallMethod. Clients create a callback, blocking or future stub from a Channel.
 * Servers implement AsyncService, and bindService wraps that implementation in MethodHandlers,
 * which dispatch on an integer method id. Descriptor suppliers point the runtime descriptors back
 * to the protobuf file descriptor held by BalancePayProto.
 */
package wallet.BalancePay;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Descriptors;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoFileDescriptorSupplier;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

@GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {
    }

    public static final String SERVICE_NAME = "BalancePay.PPRpc";

    /**
     * Volatile, so a descriptor fully built by one thread is seen whole by other threads that read
     * it without taking the lock.
     */
    private static volatile MethodDescriptor<wallet.BalancePay.Req, wallet.BalancePay.Resp> getPCallMethod;

    @RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = wallet.BalancePay.Req.class,
            responseType = wallet.BalancePay.Resp.class,
            methodType = MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<wallet.BalancePay.Req, wallet.BalancePay.Resp> getPCallMethod() {
        // The local copy means the fast path reads the volatile field only once. The second null
        // check inside the lock stops two racing threads from each building and publishing a
        // separate descriptor.
        MethodDescriptor<wallet.BalancePay.Req, wallet.BalancePay.Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The marshallers are built from the default instances so that protobuf can
                    // serialize and parse Req and Resp. The schema supplier lets reflection find
                    // PCall in the file descriptor.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            MethodDescriptor.<wallet.BalancePay.Req, wallet.BalancePay.Resp>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoUtils.marshaller(wallet.BalancePay.Req.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoUtils.marshaller(wallet.BalancePay.Resp.getDefaultInstance()))
                                    .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                                    .build();
                }
            }
        }
        return getPCallMethod;
    }

    /**
     * Cached with the same double-checked pattern as the PCall method descriptor.
     */
    private static volatile ServiceDescriptor serviceDescriptor;

    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Adds the cached PCall descriptor. The server builder in bindService checks
                    // the methods it is given against this service descriptor, so both must use
                    // the same method.
                    serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                            .addMethod(getPCallMethod())
                            .build();
                }
            }
        }
        return result;
    }

    public static PPRpcStub newStub(Channel channel) {
        // Stubs are immutable. When a caller changes call options, for example by setting a
        // deadline, AbstractStub uses this factory to build a new stub, and the original stays
        // unchanged.
        AbstractStub.StubFactory<PPRpcStub> factory =
                new AbstractStub.StubFactory<PPRpcStub>() {
                    @Override
                    public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcStub(channel, callOptions);
                    }
                };
        return PPRpcStub.newStub(factory, channel);
    }

    public static PPRpcBlockingStub newBlockingStub(
            Channel channel) {
        AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @Override
                    public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcBlockingStub(channel, callOptions);
                    }
                };
        return PPRpcBlockingStub.newStub(factory, channel);
    }

    public static PPRpcFutureStub newFutureStub(
            Channel channel) {
        AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @Override
                    public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcFutureStub(channel, callOptions);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    /**
     * The default body answers with an UNIMPLEMENTED status, so a service that does not override
     * pCall still completes the call instead of hanging.
     */
    public interface AsyncService {
        default void pCall(wallet.BalancePay.Req request,
                           StreamObserver<wallet.BalancePay.Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * bindService is final, so every subclass binds through PPRpcGrpc.bindService with
     * METHODID_PCALL.
     */
    public abstract static class PPRpcImplBase
            implements BindableService, AsyncService {

        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * This must match the case in MethodHandlers.invoke and the id passed in bindService. An id
     * that matches no case reaches the AssertionError branch.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * One handler class implements all four call shapes. Only the unary invoke is reachable,
     * because bindService registers it through asyncUnaryCall.
     */
    public static final class MethodHandlers<Req, Resp> implements
            ServerCalls.UnaryMethod<Req, Resp>,
            ServerCalls.ServerStreamingMethod<Req, Resp>,
            ServerCalls.ClientStreamingMethod<Req, Resp>,
            ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            // The casts back to Req and Resp are sound because METHODID_PCALL is registered only
            // with the Req/Resp descriptor.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((wallet.BalancePay.Req) request,
                            (StreamObserver<wallet.BalancePay.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Used only for streaming calls. Because this service declares no streaming methods, any
         * call here throws.
         */
        @Override
        @SuppressWarnings("unchecked")
        public StreamObserver<Req> invoke(
                StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Attaches the PCall handler to the cached service descriptor. The same AsyncService instance
     * serves all incoming calls, so it must handle concurrent requests.
     */
    public static final ServerServiceDefinition bindService(AsyncService service) {
        return ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        wallet.BalancePay.Req,
                                        wallet.BalancePay.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcStub build(
                Channel channel,
                CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * Returns at once. The single Resp, or an error, is delivered to responseObserver on a
         * gRPC thread.
         */
        public void pCall(wallet.BalancePay.Req request,
                          StreamObserver<wallet.BalancePay.Resp> responseObserver) {
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(
                Channel channel,
                CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the reply arrives. A failed call is thrown as a
         * StatusRuntimeException instead of being returned.
         */
        public wallet.BalancePay.Resp pCall(wallet.BalancePay.Req request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        /**
         * The returned future completes with the Resp, or fails with the call's status if the call
         * does not succeed.
         */
        public ListenableFuture<wallet.BalancePay.Resp> pCall(wallet.BalancePay.Req request) {
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Both suppliers get the file descriptor from BalancePayProto, so runtime reflection sees the
     * same schema that the message classes were built from.
     */
    public abstract static class PPRpcBaseDescriptorSupplier
            implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        public Descriptors.FileDescriptor getFileDescriptor() {
            return BalancePayProto.getDescriptor();
        }

        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks the service up by its short name inside the file. The name must match the
            // service declared in the descriptor, or the lookup finds no service.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    /**
     * Each method descriptor gets its own supplier carrying the method name, and the service found
     * by the base class resolves that name lazily.
     */
    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }
}
