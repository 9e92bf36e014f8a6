/*
 * Defines the gRPC client and server plumbing for a single unary method, PCall, on service
 * TreeNodeListDevice.PPRpc, which exchanges Req and Resp messages. The method descriptor and the
 * service descriptor are each built lazily, once, and shared by the three client stub kinds
 * (async, blocking, future) and by the server-side bindService. A server implements AsyncService,
 * typically by extending PPRpcImplBase. bindService wraps it in MethodHandlers, which dispatch
 * incoming calls by an integer method id. The descriptor suppliers link both descriptors back to
 * protobuf file descriptors for reflection.
 */
package dorrilio.TreeNodeListDevice;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ServerServiceDefinition;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {}

    /**
     * Combined with the method name to form the PCall path, so client and server must agree on
     * this exact string.
     */
    public static final String SERVICE_NAME = "TreeNodeListDevice.PPRpc";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<dorrilio.TreeNodeListDevice.Req,
            dorrilio.TreeNodeListDevice.Resp> getPCallMethod;

    /**
     * Builds the unary PCall descriptor lazily, using protobuf marshallers made from the default
     * instances of Req and Resp; the annotation repeats the same name and types.
     */
    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = dorrilio.TreeNodeListDevice.Req.class,
            responseType = dorrilio.TreeNodeListDevice.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<dorrilio.TreeNodeListDevice.Req,
            dorrilio.TreeNodeListDevice.Resp> getPCallMethod() {
        io.grpc.MethodDescriptor<dorrilio.TreeNodeListDevice.Req, dorrilio.TreeNodeListDevice.Resp> getPCallMethod;
        // Double-checked locking: the volatile field is read once into a local, and the class lock
        // is taken only when it is null. Inside the lock the field is checked again, so concurrent
        // first callers build the descriptor at most once and all get the same instance.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // Assigns both the field and the local, so the return below uses the value
                    // just built without another volatile read.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<dorrilio.TreeNodeListDevice.Req, dorrilio.TreeNodeListDevice.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(dorrilio.TreeNodeListDevice.Req.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(dorrilio.TreeNodeListDevice.Resp.getDefaultInstance()))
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
        // The gRPC base class calls this factory with default call options; later option changes
        // go through each stub's build method instead.
        AbstractStub.StubFactory<PPRpcStub> factory =
                new AbstractStub.StubFactory<PPRpcStub>() {
                    @Override
                    public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcStub(channel, callOptions);
                    }
                };
        return AbstractAsyncStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        // Same factory pattern as newStub, producing the blocking variant on default call options.
        AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @Override
                    public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcBlockingStub(channel, callOptions);
                    }
                };
        return AbstractBlockingStub.newStub(factory, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static PPRpcFutureStub newFutureStub(
            io.grpc.Channel channel) {
        // Same factory pattern again, for the ListenableFuture variant.
        AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @Override
                    public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcFutureStub(channel, callOptions);
                    }
                };
        return AbstractFutureStub.newStub(factory, channel);
    }

    /**
     * Subclasses override pCall. bindService is final and delegates to the static bindService, so
     * a subclass that leaves pCall alone still binds but answers every call with UNIMPLEMENTED.
     */
    public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

        @Override public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public interface AsyncService {

        /**
         * The default replies with UNIMPLEMENTED status through the observer instead of throwing.
         */
        default void pCall(Req request,
                           io.grpc.stub.StreamObserver<Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(
                    getPCallMethod(), responseObserver);
        }
    }

    /**
     * A stub to allow clients to do limited synchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * The stub base class calls this when call options change, for example a deadline,
         * yielding a copy bound to the same channel.
         */
        @Override
        public PPRpcBlockingStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the server replies; a failed call surfaces as a gRPC
         * runtime exception instead of a returned value.
         */
        public dorrilio.TreeNodeListDevice.Resp pCall(Req request) {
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

        public ListenableFuture<dorrilio.TreeNodeListDevice.Resp> pCall(
                Req request) {
            // Starts the call immediately; the future completes with the response or fails with
            // the call's error status.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(Req request,
                          io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // Returns at once; the response or error arrives later through responseObserver's
            // callbacks.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Passed to MethodHandlers to select pCall in the dispatch switch, so it must match that case
     * label.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * One handler class implements all four server call shapes so a method id can be bound to
     * whichever shape its method uses; bindService binds only the unary shape.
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
            // The unchecked casts hold because bindService pairs METHODID_PCALL only with the
            // Req/Resp descriptor; any other id reaches the AssertionError.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((dorrilio.TreeNodeListDevice.Req) request,
                            (io.grpc.stub.StreamObserver<dorrilio.TreeNodeListDevice.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // No streaming method exists, so every id here ends in AssertionError, and bindService
            // never binds this path.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    public static final ServerServiceDefinition bindService(AsyncService service) {
        // Registers PCall under the shared service descriptor with a unary handler over service,
        // so names and marshallers match those the client stubs use.
        return ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        Req,
                                        Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Supplies protobuf reflection data by looking PPRpc up by name in TreeNodeListDeviceProto's
     * file descriptor; that lookup yields null if no service by that name exists.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        public PPRpcBaseDescriptorSupplier() {}

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return TreeNodeListDeviceProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
        public PPRpcFileDescriptorSupplier() {}
    }

    /**
     * Adds a per-method lookup; getPCallMethod creates one with the name PCall so reflection can
     * reach that method's descriptor.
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

    /**
     * Null until the first getServiceDescriptor call; volatile so other threads see the fully
     * built descriptor once it is published.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    /**
     * Uses the same double-checked locking as getPCallMethod. Building calls getPCallMethod while
     * holding this lock, which cannot deadlock: both methods lock the same class monitor and Java
     * monitors are reentrant.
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
