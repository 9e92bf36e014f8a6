/*
 * Provides the client and server bindings for one unary gRPC method, PCall, on the service
 * "SSWPMapGet.PPRpc", which takes a Req message and returns a Resp message. The method descriptor
 * and the service descriptor are each built once, on first use, and kept in volatile static
 * fields. Stubs, the server binding and the service descriptor all read them through their
 * getters. A client builds one of three stubs from a Channel (callback, blocking or future), and
 * each opens calls with the shared descriptor and its own CallOptions. On the server, bindService
 * wraps an AsyncService in MethodHandlers, which routes each request by integer method id to
 * pCall, while the descriptor suppliers link everything back to the protobuf schema from
 * SSWPMapGetProto.
 */
package melretra.SSWPMapGet;

import com.google.common.util.concurrent.ListenableFuture;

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

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    /**
     * The private constructor blocks instantiation, since the class holds only static members and
     * nested types.
     */
    private PPRpcGrpc() {
    }

    /**
     * This is joined with "PCall" to form the full method name "SSWPMapGet.PPRpc/PCall", which
     * gRPC matches between client and server, so both sides must agree on it.
     */
    public static final String SERVICE_NAME = "SSWPMapGet.PPRpc";

    @io.grpc.stub.annotations.RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<melretra.SSWPMapGet.Req,
            melretra.SSWPMapGet.Resp> getPCallMethod() {
        MethodDescriptor<melretra.SSWPMapGet.Req, melretra.SSWPMapGet.Resp> getPCallMethod;
        // Double-checked locking reads the volatile field into a local and takes the lock only
        // while it is null. The second check inside the lock makes threads racing on the first
        // call build a single descriptor, and returning the local avoids a second volatile read.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            MethodDescriptor.<melretra.SSWPMapGet.Req, melretra.SSWPMapGet.Resp>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            ProtoUtils.marshaller(
                                                    melretra.SSWPMapGet.Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            ProtoUtils.marshaller(
                                                    melretra.SSWPMapGet.Resp.getDefaultInstance()))
                                    .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                                    .build();
                }
            }
        }
        return getPCallMethod;
    }

    /**
     * This field must be volatile for the double-checked locking above, so that other threads see
     * a fully built descriptor and never a partly constructed one.
     */
    private static volatile MethodDescriptor<melretra.SSWPMapGet.Req, melretra.SSWPMapGet.Resp> getPCallMethod;


    /**
     * bindService passes this id to MethodHandlers, which switches on it. It is the only id
     * defined, so a new method would need a new id and a new case there.
     */
    private static final int METHODID_PCALL = 0;

    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // The service is built with the same cached PCall descriptor that clients and
                    // handlers use, so all of them refer to one MethodDescriptor instance.
                    serviceDescriptor = result =
                            ServiceDescriptor.newBuilder(SERVICE_NAME)
                                    .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
                                    .addMethod(getPCallMethod())
                                    .build();
                }
            }
        }
        return result;
    }

    // stub factory method
    public static PPRpcStub newStub(Channel channel) {
        // The factory lets AbstractStub create fresh instances when call options change. The
        // returned stub starts from default call options.
        AbstractStub.StubFactory<PPRpcStub> factory =
                new AbstractStub.StubFactory<PPRpcStub>() {
                    @Override
                    public PPRpcStub newStub(Channel channel, CallOptions options) {
                        return new PPRpcStub(channel, options);
                    }
                };
        return PPRpcStub.newStub(factory, channel);
    }

    public static PPRpcBlockingStub newBlockingStub(Channel channel) {
        AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @Override
                    public PPRpcBlockingStub newStub(Channel channel, CallOptions options) {
                        return new PPRpcBlockingStub(channel, options);
                    }
                };
        return PPRpcBlockingStub.newStub(factory, channel);
    }

    public static PPRpcFutureStub newFutureStub(Channel channel) {
        AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @Override
                    public PPRpcFutureStub newStub(Channel channel, CallOptions options) {
                        return new PPRpcFutureStub(channel, options);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    public interface AsyncService {

        /**
         * If a server does not override this method, it answers every PCall with an UNIMPLEMENTED
         * status instead of failing silently.
         */
        default void pCall(Req request,
                           StreamObserver<melretra.SSWPMapGet.Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * A server implementation extends this class, overrides pCall and registers the result with a
     * gRPC server.
     */
    public static abstract class PPRpcImplBase
            implements BindableService, AsyncService {

        @Override
        public final ServerServiceDefinition bindService() {
            // This method is final, so binding always goes through the static bindService, which
            // wires in the method descriptor and handler.
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcStub
            extends AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build to make a copy with new options, for example when a deadline is
         * set, and leaves the original stub unchanged.
         */
        @Override
        public PPRpcStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(melretra.SSWPMapGet.Req request,
                          StreamObserver<melretra.SSWPMapGet.Resp> responseObserver) {
            // This returns at once, and the response, completion or error is later delivered to
            // responseObserver.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    public static final class PPRpcBlockingStub
            extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public melretra.SSWPMapGet.Resp pCall(melretra.SSWPMapGet.Req request) {
            // This blocks the calling thread until the response arrives, and a failed call
            // surfaces as a StatusRuntimeException.
            return ClientCalls.blockingUnaryCall(getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcFutureStub
            extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public ListenableFuture<melretra.SSWPMapGet.Resp> pCall(
                melretra.SSWPMapGet.Req request) {
            // The returned future completes with the Resp, or fails with the call's status, and
            // the caller is not blocked.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    public static final ServerServiceDefinition bindService(AsyncService service) {
        // Here Req refers to the message class, because this method lies outside MethodHandlers,
        // whose type parameters use the same names.
        return ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        Req,
                                        melretra.SSWPMapGet.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    public static abstract class PPRpcBaseDescriptorSupplier
            implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return SSWPMapGetProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // This looks up the service by its short name "PPRpc" in the file descriptor, so the
            // name must match the schema.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    // dispatches server calls to the service implementation
    public static final class MethodHandlers<Req, Resp>
            implements ServerCalls.UnaryMethod<Req, Resp>,
            ServerCalls.ServerStreamingMethod<Req, Resp>,
            ServerCalls.ClientStreamingMethod<Req, Resp>,
            ServerCalls.BidiStreamingMethod<Req, Resp> {
        /**
         * Both fields are fixed at construction, so each handler instance serves exactly one
         * method of one implementation.
         */
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            // PCall is the only method id handled, and any other id means a wiring error, which is
            // reported as an AssertionError.
            switch (methodId) {
                case METHODID_PCALL:
                    // The casts are unchecked because the type parameters Req and Resp hide the
                    // message classes, which is why the classes are named in full here.
                    serviceImpl.pCall((melretra.SSWPMapGet.Req) request,
                            (StreamObserver<melretra.SSWPMapGet.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public StreamObserver<Req> invoke(
                StreamObserver<Resp> responseObserver) {
            // No streaming method exists, so this overload always throws. bindService registers
            // the handler only through asyncUnaryCall, which leaves this path unused.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements ProtoMethodDescriptorSupplier {
        /**
         * The method name is kept as a string and resolved lazily against the service descriptor
         * when a tool asks for it.
         */
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            // This resolves the method descriptor by the name given at construction, "PCall" in
            // getPCallMethod.
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

}
