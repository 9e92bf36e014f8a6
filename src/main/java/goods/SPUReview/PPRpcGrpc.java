/*
 * Defines the client and server plumbing for the unary gRPC method PCall of service
 * SPUReview.PPRpc, which takes a Req and returns a Resp. The method descriptor and service
 * descriptor are each built lazily once under the class lock, then shared by every stub and by
 * bindService. Clients wrap a Channel in an async, blocking or future stub, and each pCall opens a
 * new call with the shared descriptor. On the server, bindService maps PCall through
 * MethodHandlers (id 0) to an AsyncService's pCall. The descriptor suppliers expose the proto
 * schema from SPUReviewProto.
 */
package goods.SPUReview;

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
    public static final String SERVICE_NAME = "SPUReview.PPRpc";
    /**
     * MethodHandlers dispatches on this id, but bindService passes a literal 0, so the two must
     * stay equal.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * Volatile so that the double-checked initialisation below publishes a fully built descriptor
     * to threads that read it without the lock.
     */
    private static volatile MethodDescriptor<Req, Resp> getPCallMethod;
    private static volatile ServiceDescriptor serviceDescriptor;

    private PPRpcGrpc() {
    }

    @RpcMethod(fullMethodName = "SPUReview.PPRpc/PCall", requestType = Req.class, responseType = Resp.class, methodType = MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<Req, Resp> getPCallMethod() {
        // Reads the field once into a local, locks only when it is null, then rechecks under the
        // lock so that concurrent first callers build just one descriptor.
        MethodDescriptor<Req, Resp> getPCallMethod = PPRpcGrpc.getPCallMethod;
        if (getPCallMethod == null) {
            synchronized (PPRpcGrpc.class) {
                getPCallMethod = PPRpcGrpc.getPCallMethod;
                if (getPCallMethod == null) {
                    // The marshallers serialise and parse through the default Req and Resp
                    // instances, and the supplier lets schema lookups find "PCall" in the proto
                    // descriptor.
                    getPCallMethod = MethodDescriptor.<Req, Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoUtils.marshaller(Req.getDefaultInstance())).setResponseMarshaller(ProtoUtils.marshaller(Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
                    PPRpcGrpc.getPCallMethod = getPCallMethod;
                }
            }
        }
        return getPCallMethod;
    }

    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor serviceDescriptor = PPRpcGrpc.serviceDescriptor;
        if (serviceDescriptor == null) {
            synchronized (PPRpcGrpc.class) {
                serviceDescriptor = PPRpcGrpc.serviceDescriptor;
                if (serviceDescriptor == null) {
                    // Reuses getPCallMethod() so that the service and the server binding hold the
                    // same method descriptor instance. The nested lock is the same reentrant class
                    // monitor.
                    serviceDescriptor = ServiceDescriptor.newBuilder(SERVICE_NAME).setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
                    PPRpcGrpc.serviceDescriptor = serviceDescriptor;
                }
            }
        }
        return serviceDescriptor;
    }

    /**
     * The factory lets the stub base class create stubs with default CallOptions. Later copies
     * with changed options go through PPRpcStub.build.
     */
    public static PPRpcStub newStub(Channel channel) {
        AbstractStub.StubFactory<PPRpcStub> factory = new AbstractStub.StubFactory<PPRpcStub>() {
            @Override
            public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
            }
        };
        return AbstractAsyncStub.newStub(factory, channel);
    }

    public static PPRpcBlockingStub newBlockingStub(Channel channel) {
        AbstractStub.StubFactory<PPRpcBlockingStub> factory = new AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override
            public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcBlockingStub(channel, callOptions);
            }
        };
        return AbstractBlockingStub.newStub(factory, channel);
    }

    public static PPRpcFutureStub newFutureStub(Channel channel) {
        AbstractStub.StubFactory<PPRpcFutureStub> factory = new AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        };
        return AbstractFutureStub.newStub(factory, channel);
    }

    /**
     * Registers PCall as a unary call. MethodHandlers with id 0 forwards each request to
     * service.pCall.
     */
    public static final ServerServiceDefinition bindService(AsyncService service) {
        return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<Req, Resp>(service, 0))).build();
    }

    public interface AsyncService {
        /**
         * Unless overridden, this answers with an UNIMPLEMENTED status instead of throwing.
         */
        default void pCall(Req request, StreamObserver<Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
        }
    }

    /**
     * One class serves every call shape, but only the unary invoke with id 0 does work. Its type
     * parameters shadow the message classes Req and Resp, hence the fully qualified casts below.
     */
    public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final int methodId;
        private final AsyncService serviceImpl;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            if (this.methodId == 0) {
                this.serviceImpl.pCall((goods.SPUReview.Req) request, (StreamObserver<goods.SPUReview.Resp>) responseObserver);
                return;
            }
            // Reached only if a handler was created with an id other than 0.
            throw new AssertionError();
        }

        @Override
        public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
            // Never called for PCall, because bindService registers it only as a unary call.
            throw new AssertionError();
        }
    }

    /**
     * Subclasses override pCall and can be handed directly to a server builder, since bindService
     * binds this instance.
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

        @Override
        public PPRpcStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(Req request, StreamObserver<Resp> responseObserver) {
            // Opens a fresh ClientCall each time, and the response or error arrives later on the
            // observer.
            ClientCalls.asyncUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public Resp pCall(Req request) {
            // Blocks the calling thread until the response arrives. A failed call surfaces as a
            // runtime exception carrying its status.
            return ClientCalls.blockingUnaryCall(getChannel(), PPRpcGrpc.getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public ListenableFuture<Resp> pCall(Req request) {
            // The returned future completes with the response or fails with the call's status
            // error.
            return ClientCalls.futureUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request);
        }
    }

    public static abstract class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        public Descriptors.FileDescriptor getFileDescriptor() {
            // Schema lookups resolve against SPUReviewProto's file descriptor, so the names
            // searched below must exist in that proto.
            return SPUReviewProto.getDescriptor();
        }

        public Descriptors.ServiceDescriptor getServiceDescriptor() {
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

        public Descriptors.MethodDescriptor getMethodDescriptor() {
            // Looks up the method by the name given at construction, which is "PCall" for the
            // supplier built in getPCallMethod.
            return getServiceDescriptor().findMethodByName(this.methodName);
        }
    }
}
