/*
 * Client and server plumbing for the unary gRPC method PCall of service SLPwdAdd.PPRpc, which
 * takes a Req and returns a Resp. The method and service descriptors are built lazily once and
 * cached in volatile fields, and every stub and the server binding go through getPCallMethod, so
 * all of them share one descriptor. Clients pick an async, blocking or future stub over a Channel;
 * servers extend PPRpcImplBase or implement AsyncService, and bindService routes incoming calls
 * through MethodHandlers to pCall. Schema lookups for reflection come from the descriptor
 * suppliers, which read SLPwdAddProto's file descriptor.
 */
package smartlock.SLPwdAdd;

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
    /**
     * Id for PCall; MethodHandlers.invoke and bindService both use the literal 0, so this value
     * and that literal must stay equal.
     */
    private static final int METHODID_PCALL = 0;
    public static final String SERVICE_NAME = "SLPwdAdd.PPRpc";
    /**
     * Cached descriptor for PCall; it is volatile so that a thread which sees it non-null also
     * sees the fully built object, which the double-checked lock in getPCallMethod relies on.
     */
    private static volatile MethodDescriptor<Req, Resp> getPCallMethod;
    private static volatile ServiceDescriptor serviceDescriptor;

    /**
     * Server-side contract; the default pCall replies with an UNIMPLEMENTED status, so a service
     * that does not override it still answers calls instead of leaving them hanging.
     */
    public interface AsyncService {
        default void pCall(Req request, StreamObserver<Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
        }
    }

    private PPRpcGrpc() {
    }

    @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<Req, Resp> getPCallMethod() {
        // Reads the volatile field once into a local; the null check is repeated under the class
        // lock so that concurrent first callers build the descriptor only once.
        MethodDescriptor<Req, Resp> methodDescriptor = getPCallMethod;
        if (methodDescriptor == null) {
            synchronized (PPRpcGrpc.class) {
                methodDescriptor = getPCallMethod;
                if (methodDescriptor == null) {
                    // The full name comes out as SLPwdAdd.PPRpc/PCall, matching the RpcMethod
                    // annotation; the marshallers built from the default instances serialize and
                    // parse Req and Resp as protobuf bytes.
                    MethodDescriptor.Builder<Req, Resp> builder = MethodDescriptor.<Req, Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("SLPwdAdd.PPRpc", "PCall")).setSampledToLocalTracing(true);
                    Req defaultRequest = Req.getDefaultInstance();
                    MethodDescriptor.Builder<Req, Resp> requestBuilder = builder.setRequestMarshaller(ProtoUtils.marshaller(defaultRequest));
                    Resp defaultResponse = Resp.getDefaultInstance();
                    // The method supplier lets reflection resolve PCall in SLPwdAddProto's
                    // descriptor.
                    methodDescriptor = requestBuilder.setResponseMarshaller(ProtoUtils.marshaller(defaultResponse)).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
                    // Assigned only after build completes, so other threads never see a half-built
                    // descriptor.
                    getPCallMethod = methodDescriptor;
                }
            }
        }
        return methodDescriptor;
    }

    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (PPRpcGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // Calls getPCallMethod while holding the same class lock; Java monitors are
                    // reentrant, so this does not deadlock.
                    serviceDescriptor = ServiceDescriptor.newBuilder("SLPwdAdd.PPRpc").setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
                    result = serviceDescriptor;
                }
            }
        }
        return result;
    }

    public static PPRpcStub newStub(Channel channel) {
        // The factory lets gRPC create the stub with default call options; later withDeadline and
        // similar calls copy the stub through build.
        return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
            @Override // io.grpc.stub.AbstractStub.StubFactory
            public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
            }
        }, channel);
    }

    public static PPRpcBlockingStub newBlockingStub(Channel channel) {
        return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override // io.grpc.stub.AbstractStub.StubFactory
            public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    public static PPRpcFutureStub newFutureStub(Channel channel) {
        return AbstractFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override // io.grpc.stub.AbstractStub.StubFactory
            public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Base class for server implementations: subclasses override pCall, and bindService wires this
     * instance into a ServerServiceDefinition.
     */
    public static abstract class PPRpcImplBase implements BindableService, AsyncService {
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override // io.grpc.stub.AbstractStub
        public PPRpcStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * Non-blocking: the response or error is delivered to responseObserver on a gRPC thread.
         */
        public void pCall(Req request, StreamObserver<Resp> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override // io.grpc.stub.AbstractStub
        public PPRpcBlockingStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public Resp pCall(Req request) {
            // Blocks the calling thread until the reply arrives; a failed call surfaces as a
            // StatusRuntimeException.
            return ClientCalls.blockingUnaryCall(getChannel(), PPRpcGrpc.getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override // io.grpc.stub.AbstractStub
        public PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public ListenableFuture<Resp> pCall(Req request) {
            // Returns at once; the future completes with the Resp or fails with the call's status.
            return ClientCalls.futureUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request);
        }
    }

    public static abstract class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        @Override // io.grpc.protobuf.ProtoFileDescriptorSupplier
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return SLPwdAddProto.getDescriptor();
        }

        @Override // io.grpc.protobuf.ProtoServiceDescriptorSupplier
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks PPRpc up by name in the file descriptor, so the service name here must match
            // the one in the proto schema.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
    }

    public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override // io.grpc.protobuf.ProtoMethodDescriptorSupplier
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            // Resolves the method by the name given at construction; getPCallMethod passes PCall.
            return getServiceDescriptor().findMethodByName(this.methodName);
        }
    }

    /**
     * Dispatches server calls by method id. The type parameters Req and Resp shadow the message
     * classes of the same names, which is why invoke casts to the fully qualified
     * smartlock.SLPwdAdd.Req.
     */
    public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override // io.grpc.stub.ServerCalls.UnaryMethod
        public void invoke(Req req, StreamObserver<Resp> streamObserver) {
            // Id 0 is the only one bindService registers; any other id throws AssertionError.
            if (this.methodId == 0) {
                this.serviceImpl.pCall((smartlock.SLPwdAdd.Req) req, (StreamObserver) streamObserver);
                return;
            }
            throw new AssertionError();
        }

        @Override // io.grpc.stub.ServerCalls.ClientStreamingMethod, io.grpc.stub.ServerCalls.BidiStreamingMethod
        public StreamObserver<Req> invoke(StreamObserver<Resp> streamObserver) {
            throw new AssertionError();
        }
    }

    public static final ServerServiceDefinition bindService(AsyncService asyncService) {
        // Registers PCall as a unary handler with id 0 under the lazily built service descriptor.
        return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<>(asyncService, 0))).build();
    }
}
