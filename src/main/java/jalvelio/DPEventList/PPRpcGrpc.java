/*
 * Client and server wiring for a gRPC service with one unary method, PCall, which takes a Req and
 * returns a Resp. The method descriptor and the service descriptor are each built on first use
 * under a class-level lock and cached in volatile fields, and both point back to the file
 * descriptor from DPEventListProto for schema reflection. Clients wrap a Channel in a blocking,
 * future or callback stub, and every stub call goes through getPCallMethod. On the server, an
 * AsyncService is bound through bindService, which sends each incoming call to MethodHandlers, and
 * that dispatches by method id to the service's pCall.
 */
package jalvelio.DPEventList;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Descriptors;

import io.grpc.CallOptions;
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
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

@GrpcGenerated
public final class PPRpcGrpc {
    /**
     * Joined with "PCall" this gives the full method name "DPEventList.PPRpc/PCall", which client
     * and server must agree on for a call to be routed.
     */
    public static final String SERVICE_NAME = "DPEventList.PPRpc";
    /**
     * Starts null and is set once by getPCallMethod; volatile so a thread taking the unlocked fast
     * path sees a fully built descriptor.
     */
    private static volatile MethodDescriptor<jalvelio.DPEventList.Req,
            jalvelio.DPEventList.Resp> getPCallMethod;
    /**
     * The id MethodHandlers switches on; it is the only id bindService registers.
     */
    private static final int METHODID_PCALL = 0;
    private static volatile ServiceDescriptor serviceDescriptor;

    private PPRpcGrpc() {
    }

    /**
     * Builds a definition holding the single PCall method; asyncUnaryCall adapts the handler so
     * each request arrives as one call to MethodHandlers.invoke with a response observer.
     */
    public static final ServerServiceDefinition bindService(AsyncService service) {
        return ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        ServerCalls.asyncUnaryCall(
                                new MethodHandlers<jalvelio.DPEventList.Req, jalvelio.DPEventList.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<jalvelio.DPEventList.Req,
            jalvelio.DPEventList.Resp> getPCallMethod() {
        MethodDescriptor<jalvelio.DPEventList.Req, jalvelio.DPEventList.Resp> getPCallMethod;
        // Double-checked locking: the first read skips the lock once the descriptor exists, and
        // the second read inside the lock stops two racing threads from each building and
        // publishing their own descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            MethodDescriptor.<jalvelio.DPEventList.Req, jalvelio.DPEventList.Resp>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoUtils.marshaller(
                                            jalvelio.DPEventList.Req.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoUtils.marshaller(
                                            jalvelio.DPEventList.Resp.getDefaultInstance()))
                                    .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                                    .build();
                }
            }
        }
        return getPCallMethod;
    }

    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = serviceDescriptor;
        // Same double-checked pattern as getPCallMethod, caching the service descriptor.
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Calls getPCallMethod while holding the same class monitor; Java monitors are
                    // reentrant, so this nested lock cannot deadlock.
                    serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                            .addMethod(getPCallMethod())
                            .build();
                }
            }
        }
        return result;
    }

    /**
     * The returned stub blocks the calling thread until PCall completes.
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        // The factory lets AbstractStub create the first instance with default call options; later
        // copies come from the stub's build method.
        return AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override
            public PPRpcBlockingStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
                return new PPRpcBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    public static PPRpcFutureStub newFutureStub(
            io.grpc.Channel channel) {
        return AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        }, channel);
    }

    public static PPRpcStub newStub(io.grpc.Channel channel) {
        return AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
            @Override
            public PPRpcStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
            }
        }, channel);
    }

    public interface AsyncService {

        /**
         * Unless overridden, replies with an UNIMPLEMENTED status rather than leaving the call
         * hanging.
         */
        default void pCall(jalvelio.DPEventList.Req request,
                           io.grpc.stub.StreamObserver<jalvelio.DPEventList.Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Extend this and override pCall; bindService is final so the method table always matches
     * getServiceDescriptor.
     */
    public static abstract class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        @Override
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcStub
            extends AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                io.grpc.Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Called by AbstractStub when deriving a stub with changed options such as a deadline, so
         * the copy keeps the stub's own type.
         */
        @Override
        public PPRpcStub build(
                io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(jalvelio.DPEventList.Req request,
                          io.grpc.stub.StreamObserver<jalvelio.DPEventList.Resp> responseObserver) {
            // Returns at once; the response or the failure status is delivered to
            // responseObserver.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    public static final class PPRpcBlockingStub
            extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                io.grpc.Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(
                io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public jalvelio.DPEventList.Resp pCall(jalvelio.DPEventList.Req request) {
            // Waits for the single response; a failed call surfaces as a StatusRuntimeException
            // thrown here.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcFutureStub
            extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                io.grpc.Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(
                io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public ListenableFuture<jalvelio.DPEventList.Resp> pCall(
                jalvelio.DPEventList.Req request) {
            // The future completes with the response or fails with the call's status exception.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Implements all four call shapes, but bindService only registers the unary one, so only the
     * first invoke is reached.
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
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // An id other than METHODID_PCALL means the handler was built wrongly, so it fails
            // with AssertionError.
            switch (methodId) {
                case METHODID_PCALL:
                    // The casts are unchecked because the type parameters Req and Resp hide the
                    // message classes of the same names, which is why the classes are written
                    // fully qualified here.
                    serviceImpl.pCall((jalvelio.DPEventList.Req) request,
                            (io.grpc.stub.StreamObserver<jalvelio.DPEventList.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // No streaming methods exist, so every id ends in AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Supplies the protobuf schema behind the service so reflection-based tools can describe it.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        public PPRpcBaseDescriptorSupplier() {
        }

        @Override
        public Descriptors.FileDescriptor getFileDescriptor() {
            return DPEventListProto.getDescriptor();
        }

        @Override
        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks the service up by its short name inside the file descriptor.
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
            implements ProtoMethodDescriptorSupplier {
        /**
         * The short method name, such as "PCall", used to find the method in the service
         * descriptor.
         */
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
