/*
 * Wires up gRPC calls for one unary method, PCall, on the service "MaaDeviceInfoGet.PPRpc", which
 * takes a Req and returns a Resp. The method descriptor and the service descriptor are each built
 * lazily under a lock on PPRpcGrpc.class and cached in volatile fields. Every client stub and the
 * server binding reach the call through getPCallMethod, so they share one name and one pair of
 * marshallers. On the server side, an AsyncService is wrapped in MethodHandlers, which dispatches
 * by integer method id to pCall. The descriptor suppliers tie these runtime descriptors to the
 * protobuf file descriptor held by MaaDeviceInfoGetProto.
 */
package beldevo.MaaDeviceInfoGet;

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
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

@GrpcGenerated
public final class PPRpcGrpc {

    /**
     * generateFullMethodName joins this with "PCall" as "MaaDeviceInfoGet.PPRpc/PCall", the path
     * that client and server must agree on.
     */
    public static final String SERVICE_NAME = "MaaDeviceInfoGet.PPRpc";
    /**
     * bindService passes this id to MethodHandlers for PCall, and any other id that reaches invoke
     * throws AssertionError.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * Volatile, so the double-checked lock in getPCallMethod lets other threads see only a fully
     * built descriptor.
     */
    private static volatile MethodDescriptor<beldevo.MaaDeviceInfoGet.Req,
            beldevo.MaaDeviceInfoGet.Resp> getPCallMethod;
    /**
     * Cached the same way as getPCallMethod and filled on first call to getServiceDescriptor.
     */
    private static volatile ServiceDescriptor serviceDescriptor;

    private PPRpcGrpc() {
    }

    public static final ServerServiceDefinition bindService(AsyncService service) {
        // getServiceDescriptor is called first so the definition is keyed by a descriptor that
        // already lists PCall; asyncUnaryCall adapts MethodHandlers so each incoming request goes
        // to service.pCall.
        return ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        ServerCalls.asyncUnaryCall(
                                new MethodHandlers<beldevo.MaaDeviceInfoGet.Req, beldevo.MaaDeviceInfoGet.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Mirrors the descriptor built below: the same full name, request and response types, and
     * unary kind.
     */
    @RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = beldevo.MaaDeviceInfoGet.Req.class,
            responseType = beldevo.MaaDeviceInfoGet.Resp.class,
            methodType = MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<beldevo.MaaDeviceInfoGet.Req,
            beldevo.MaaDeviceInfoGet.Resp> getPCallMethod() {
        MethodDescriptor<beldevo.MaaDeviceInfoGet.Req, beldevo.MaaDeviceInfoGet.Resp> getPCallMethod;
        // Fast path: read the volatile field once into a local, and take the lock only while it is
        // still null.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                // Checked again under the lock because another thread may have built the
                // descriptor after the first check; without this a second descriptor could
                // overwrite the first.
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The marshallers use the default instances of Req and Resp to serialize and
                    // parse the protobuf bytes, and the "PCall" supplier resolves the schema only
                    // when it is asked for.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            MethodDescriptor.<beldevo.MaaDeviceInfoGet.Req, beldevo.MaaDeviceInfoGet.Resp>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            ProtoUtils.marshaller(beldevo.MaaDeviceInfoGet.Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            ProtoUtils.marshaller(beldevo.MaaDeviceInfoGet.Resp.getDefaultInstance()))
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
    public static PPRpcStub newStub(Channel channel) {
        // The base stub class uses this factory to create the first PPRpcStub with the given
        // channel and default call options.
        AbstractAsyncStub.StubFactory<PPRpcStub> factory =
                new AbstractAsyncStub.StubFactory<PPRpcStub>() {
                    @Override
                    public PPRpcStub newStub(Channel channel, CallOptions options) {
                        return new PPRpcStub(channel, options);
                    }
                };
        return PPRpcStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            Channel channel) {
        AbstractBlockingStub.StubFactory<PPRpcBlockingStub> factory =
                new AbstractBlockingStub.StubFactory<PPRpcBlockingStub>() {
                    @Override
                    public PPRpcBlockingStub newStub(Channel channel, CallOptions options) {
                        return new PPRpcBlockingStub(channel, options);
                    }
                };
        return PPRpcBlockingStub.newStub(factory, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static PPRpcFutureStub newFutureStub(
            Channel channel) {
        AbstractFutureStub.StubFactory<PPRpcFutureStub> factory =
                new AbstractFutureStub.StubFactory<PPRpcFutureStub>() {
                    @Override
                    public PPRpcFutureStub newStub(Channel channel, CallOptions options) {
                        return new PPRpcFutureStub(channel, options);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    public static ServiceDescriptor getServiceDescriptor() {
        // Same lazy pattern as getPCallMethod; calling getPCallMethod while holding the class lock
        // is fine because Java monitors are reentrant.
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                if ((result = serviceDescriptor) == null) {
                    serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                            .addMethod(getPCallMethod())
                            .build();
                }
            }
        }
        return result;
    }

    public interface AsyncService {
        /**
         * Unless overridden, this answers the client with an UNIMPLEMENTED status, so the call
         * fails instead of waiting for a response that never comes.
         */
        default void pCall(beldevo.MaaDeviceInfoGet.Req request,
                           StreamObserver<beldevo.MaaDeviceInfoGet.Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Subclass this and override pCall to serve requests; bindService is final and always routes
     * through the static PPRpcGrpc.bindService.
     */
    public static abstract class PPRpcImplBase implements AsyncService, BindableService {

        @Override
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
        /**
         * Private, so instances come only from newStub or build.
         */
        private PPRpcStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * The stub base class calls build whenever options change, such as a deadline, producing a
         * new stub on the same channel and leaving this one unchanged.
         */
        @Override
        public PPRpcStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * Returns at once; the response, or the error status, is delivered later to
         * responseObserver.
         */
        public void pCall(beldevo.MaaDeviceInfoGet.Req request,
                          StreamObserver<beldevo.MaaDeviceInfoGet.Resp> responseObserver) {
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the response arrives; a failed call surfaces as a
         * StatusRuntimeException.
         */
        public beldevo.MaaDeviceInfoGet.Resp pCall(beldevo.MaaDeviceInfoGet.Req request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
     */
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
         * The returned future completes with the Resp or fails with the call's status.
         */
        public ListenableFuture<beldevo.MaaDeviceInfoGet.Resp> pCall(
                beldevo.MaaDeviceInfoGet.Req request) {
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Implements all four handler interfaces, but only the unary invoke has a real case for this
     * service.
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
            // methodId was fixed by bindService, so for this service only METHODID_PCALL arrives
            // here, and the casts match the types registered for PCall.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((beldevo.MaaDeviceInfoGet.Req) request,
                            (StreamObserver<beldevo.MaaDeviceInfoGet.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public StreamObserver<Req> invoke(
                StreamObserver<Resp> responseObserver) {
            // No streaming method is registered, so any call reaching this overload throws.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Both suppliers read the file descriptor that MaaDeviceInfoGetProto builds in its static
     * initializer, looking it up only when schema information is requested.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {

        @Override
        public Descriptors.FileDescriptor getFileDescriptor() {
            return MaaDeviceInfoGetProto.getDescriptor();
        }

        @Override
        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks the service up by its short name "PPRpc" inside that file descriptor.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    /**
     * Adds a per-method lookup by the stored name, which getPCallMethod sets to "PCall".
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
