/*
 * Defines a gRPC service with one unary method, PCall, that takes a Req and returns a Resp, and
 * supplies the client stubs and server binding for it. The method and service descriptors are
 * built lazily once, then shared by every stub and by bindService. On the server side, bindService
 * wraps an AsyncService in a MethodHandlers keyed by METHODID_PCALL, which routes each incoming
 * call to pCall. Clients get blocking, future-based or callback-based stubs from the three factory
 * methods, and each stub sends over its Channel with its own CallOptions. Schema descriptors are
 * resolved by name from BUserDeviceAclSetProto's file descriptor.
 */
package ralnetro.BUserDeviceAclSet;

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
    public static final String SERVICE_NAME = "BUserDeviceAclSet.PPRpc";
    /**
     * Index handed to MethodHandlers, whose invoke switches on it, so it must match the case label
     * there.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * Marked volatile so the double-checked locking below publishes a fully built descriptor to
     * other threads.
     */
    private static volatile MethodDescriptor<Req, Resp> getPCallMethod;
    private static volatile ServiceDescriptor serviceDescriptor;

    private PPRpcGrpc() {
    }

    /**
     * Registers pCall as a unary handler; gRPC checks that the handlers match the methods of
     * getServiceDescriptor, so a method added to one must be added to the other.
     */
    public static final ServerServiceDefinition bindService(AsyncService service) {
        return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers(service, METHODID_PCALL))).build();
    }

    @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<Req, Resp> getPCallMethod() {
        // Reads the field once without locking; only when it is still null does it lock and
        // re-check, so concurrent first callers build the descriptor once and all get the same
        // instance.
        MethodDescriptor<Req, Resp> result = getPCallMethod;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = getPCallMethod;
                if (result == null) {
                    // The full name comes out as "BUserDeviceAclSet.PPRpc/PCall"; the marshallers
                    // parse bytes using the default message instances, and the schema supplier
                    // lets reflection find the proto method.
                    MethodDescriptor<Req, Resp> build = MethodDescriptor.<Req, Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoUtils.marshaller(Req.getDefaultInstance())).setResponseMarshaller(ProtoUtils.marshaller(Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
                    getPCallMethod = build;
                    result = build;
                }
            }
        }
        return result;
    }

    /**
     * Uses the same double-checked pattern, and calls getPCallMethod while holding the lock; that
     * is fine because Java monitors are reentrant on PPRpcGrpc.class.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    ServiceDescriptor build = ServiceDescriptor.newBuilder(SERVICE_NAME).setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
                    result = build;
                    serviceDescriptor = build;
                }
            }
        }
        return result;
    }

    /**
     * Subclasses override pCall; if they do not, the default in AsyncService answers every call
     * with UNIMPLEMENTED.
     */
    public static abstract class PPRpcImplBase implements BindableService, AsyncService {
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        public PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        /**
         * Returns at once; the future later completes with the response or fails with the call's
         * error status.
         */
        public ListenableFuture<Resp> pCall(Req request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request);
        }
    }

    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        public PPRpcBlockingStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        /**
         * Blocks the calling thread until the server replies; a failed call surfaces as a
         * StatusRuntimeException.
         */
        public Resp pCall(Req request) {
            return ClientCalls.blockingUnaryCall(getChannel(), PPRpcGrpc.getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        public PPRpcStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * The response and any error reach responseObserver through onNext and onCompleted, or
         * through onError.
         */
        public void pCall(Req request, StreamObserver<Resp> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * The factory is also used by the stub's with-methods, such as withDeadline, to copy the stub
     * with changed CallOptions.
     */
    public static PPRpcStub newStub(Channel channel) {
        return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
            public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
            }
        }, channel);
    }

    public static PPRpcBlockingStub newBlockingStub(Channel channel) {
        return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
            public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    public static PPRpcFutureStub newFutureStub(Channel channel) {
        return AbstractFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
            public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        }, channel);
    }

    public interface AsyncService {
        default void pCall(Req request, StreamObserver<Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
        }
    }

    public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
    }

    public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        public Descriptors.MethodDescriptor getMethodDescriptor() {
            // Looks the method up by name in the PPRpc service; the lookup returns null if the
            // name is not found.
            return getServiceDescriptor().findMethodByName(this.methodName);
        }
    }

    /**
     * Implements all four handler kinds, but only the unary invoke has a real case, and
     * bindService registers it only as unary.
     */
    public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final int methodId;
        private final AsyncService serviceImpl;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            switch (this.methodId) {
                case PPRpcGrpc.METHODID_PCALL /*0*/:
                    // The fully qualified cast is needed because the class's own type parameter
                    // Req hides the message class of that name.
                    this.serviceImpl.pCall((ralnetro.BUserDeviceAclSet.Req) request, (StreamObserver) responseObserver);
                    return;
                default:
                    // Reached only if a handler is built with an id other than METHODID_PCALL.
                    throw new AssertionError();
            }
        }

        /**
         * The service has no streaming methods, so this form of invoke throws for every id.
         */
        public StreamObserver<Req> invoke(StreamObserver<Resp> streamObserver) {
            switch (this.methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Shared by the file and method suppliers; the lookup is by the literal name "PPRpc", so a
     * renamed service in the proto would make getServiceDescriptor return null.
     */
    public static abstract class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        public Descriptors.FileDescriptor getFileDescriptor() {
            return BUserDeviceAclSetProto.getDescriptor();
        }

        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }
}
