/*
 * Connects the unary PCall call of the DevicePeopleUpdate.PPRpc service, which takes a Req and
 * returns a Resp, to gRPC for both clients and servers. getPCallMethod and getServiceDescriptor
 * build their descriptors lazily, cache them, and guard the build with double-checked locking on
 * the class. Every stub and bindService fetch descriptors through these two methods. Clients
 * create an async, blocking or future stub from a Channel. Servers implement AsyncService or
 * extend PPRpcImplBase and register through bindService, which routes each incoming call to
 * MethodHandlers by method id. The descriptor suppliers link the gRPC descriptors back to
 * DevicePeopleUpdateProto's protobuf descriptor for reflection.
 */
package faceUser.DevicePeopleUpdate;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Descriptors;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.protobuf.ProtoFileDescriptorSupplier;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    public static final String SERVICE_NAME = "DevicePeopleUpdate.PPRpc";
    /**
     * MethodHandlers switches on this id, and bindService pairs it with the PCall descriptor; the
     * two must agree.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * volatile is required for the double-checked locking below, so another thread never sees a
     * partly built descriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;
    private static volatile MethodDescriptor<Req, Resp> getPCallMethod;

    private PPRpcGrpc() {
    }

    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = Req.class,
            responseType = Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<Req, Resp> getPCallMethod() {
        // The local copy means the volatile field is read only once on the fast path, when the
        // descriptor is already built.
        MethodDescriptor<Req, Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                // The second check under the lock handles a thread that built the descriptor while
                // this one was waiting.
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The default instances serve as prototypes that the marshallers use to parse
                    // incoming bytes into Req and Resp, and the supplier provides the schema for
                    // reflection.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            MethodDescriptor.<Req, Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            ProtoUtils.marshaller(
                                                    Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            ProtoUtils.marshaller(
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
    public static PPRpcStub newStub(Channel channel) {
        // The factory lets AbstractStub create the stub; AbstractStub starts it with default call
        // options.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
                    @Override
                    public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcStub(channel, callOptions);
                    }
                };
        return PPRpcStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            Channel channel) {
        io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @Override
                    public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcBlockingStub(channel, callOptions);
                    }
                };
        return PPRpcBlockingStub.newStub(factory, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static PPRpcFutureStub newFutureStub(
            Channel channel) {
        io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @Override
                    public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcFutureStub(channel, callOptions);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // The same lazy, double-checked pattern as getPCallMethod; it calls getPCallMethod, so
        // both descriptors are built on first use.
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

    public interface AsyncService {

        /**
         * Unless overridden, the call completes with an UNIMPLEMENTED status on the observer.
         */
        default void pCall(Req request,
                           StreamObserver<Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Base class for the server implementation of the service PPRpc.
     */
    public static abstract class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        /**
         * Marked final so the definition always comes from the static bindService, which wires
         * this object in as the handler.
         */
        @Override
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcStub
            extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        /**
         * The constructor is private, so stubs come from the newXStub factories or from build,
         * which AbstractStub calls when a with-style option such as a deadline produces a new
         * stub.
         */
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
                          StreamObserver<Resp> responseObserver) {
            // Returns at once; the response or error arrives later through responseObserver.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcBlockingStub
            extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public Resp pCall(Req request) {
            // Blocks the calling thread until the server answers; a failed call is thrown as a
            // StatusRuntimeException instead of being returned.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
     */
    public static final class PPRpcFutureStub
            extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(
                Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public ListenableFuture<Resp> pCall(
                Req request) {
            // The returned future completes with the Resp, or fails with the call's error status.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * The type parameters Req and Resp hide the message classes with the same names, which is why
     * the cast below spells out the package. This class implements all four handler interfaces,
     * but bindService uses it only as a unary handler.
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
            // Only METHODID_PCALL has a case here; any other id reaches the AssertionError.
            switch (methodId) {
                case METHODID_PCALL:
                    // The cast needs the full package name because Req here means the type
                    // parameter, not the message class.
                    serviceImpl.pCall((faceUser.DevicePeopleUpdate.Req) request,
                            (StreamObserver) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public StreamObserver<Req> invoke(
                StreamObserver<Resp> responseObserver) {
            // This switch has no cases because the service defines no streaming methods, so any
            // call reaches the AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    public static final ServerServiceDefinition bindService(AsyncService service) {
        // Wraps the handler with asyncUnaryCall, so each incoming PCall request reaches
        // service.pCall together with an observer for the reply.
        return ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<Req, Resp>(service, METHODID_PCALL)))
                .build();
    }

    /**
     * Supplies the protobuf file and service descriptors to gRPC reflection through the
     * descriptors that DevicePeopleUpdateProto has already built.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {

        @Override
        public Descriptors.FileDescriptor getFileDescriptor() {
            return DevicePeopleUpdateProto.getDescriptor();
        }

        @Override
        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Finds the service by the name "PPRpc"; if the descriptor has no service with that
            // name, the lookup returns null.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public Descriptors.MethodDescriptor getMethodDescriptor() {
            // Finds the method under the name given at construction, which getPCallMethod sets to
            // "PCall".
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }
}
