/*
 * Client stubs and server wiring for one unary remote call, PCall on service DPEventSummary.PPRpc,
 * which takes a Req and answers with a Resp. The method descriptor and the service descriptor are
 * each built lazily, once, under a lock on this class, and cached in volatile fields. The service
 * descriptor embeds the method descriptor, so both name the same PCall. Clients wrap a Channel in
 * a blocking, future or async stub. Servers implement AsyncService or extend PPRpcImplBase, and
 * bindService routes each incoming call through MethodHandlers to pCall.
 */
package jalvelio.DPEventSummary;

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
    public static final String SERVICE_NAME = "DPEventSummary.PPRpc";
    /**
     * Id handed to MethodHandlers by bindService; MethodHandlers.invoke accepts only 0, so the two
     * values must stay equal.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * Volatile so that a thread seeing a non-null value from the unlocked check also sees the
     * fully built descriptor.
     */
    private static volatile MethodDescriptor<Req, Resp> getPCallMethod;
    private static volatile ServiceDescriptor serviceDescriptor;

    private PPRpcGrpc() {
    }

    /**
     * Server side: a new unary handler routes each request to asyncService.pCall. The method added
     * here is the same instance that the service descriptor lists.
     */
    public static final ServerServiceDefinition bindService(final AsyncService asyncService) {
        return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<Req, Resp>(asyncService, METHODID_PCALL))).build();
    }

    @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<Req, Resp> getPCallMethod() {
        // Reads the volatile once into a local, so the common path after setup costs one volatile
        // read and no lock.
        MethodDescriptor<Req, Resp> methodDescriptor = getPCallMethod;
        if (methodDescriptor == null) {
            synchronized (PPRpcGrpc.class) {
                // Checks again under the lock, because another thread may have built and stored
                // the descriptor between the first check and taking the lock.
                methodDescriptor = getPCallMethod;
                if (methodDescriptor == null) {
                    // Marshallers built from the default instances serialize and parse the
                    // protobuf bytes, and the full name becomes DPEventSummary.PPRpc/PCall. The
                    // schema supplier lets reflection services find the PCall method in the file
                    // descriptor.
                    methodDescriptor = MethodDescriptor.<Req, Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoUtils.marshaller(Req.getDefaultInstance())).setResponseMarshaller(ProtoUtils.marshaller(Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
                    // Stored only after build() returns, so no thread can observe a half-built
                    // descriptor.
                    getPCallMethod = methodDescriptor;
                }
            }
        }
        return methodDescriptor;
    }

    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor serviceDescriptor = PPRpcGrpc.serviceDescriptor;
        if (serviceDescriptor == null) {
            synchronized (PPRpcGrpc.class) {
                serviceDescriptor = PPRpcGrpc.serviceDescriptor;
                if (serviceDescriptor == null) {
                    // getPCallMethod also locks on PPRpcGrpc.class. Java monitors are reentrant,
                    // so this nested call cannot deadlock.
                    serviceDescriptor = ServiceDescriptor.newBuilder(SERVICE_NAME).setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
                    PPRpcGrpc.serviceDescriptor = serviceDescriptor;
                }
            }
        }
        return serviceDescriptor;
    }

    public static PPRpcBlockingStub newBlockingStub(final Channel channel) {
        // The factory lets the base class create the stub with default call options; later copies
        // go through build().
        return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override
            public PPRpcBlockingStub newStub(final Channel channel, final CallOptions callOptions) {
                return new PPRpcBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    public static PPRpcFutureStub newFutureStub(final Channel channel) {
        return AbstractFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(final Channel channel, final CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        }, channel);
    }

    public static PPRpcStub newStub(final Channel channel) {
        return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
            @Override
            public PPRpcStub newStub(final Channel channel, final CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
            }
        }, channel);
    }

    public interface AsyncService {

        /**
         * Without an override, callers get an UNIMPLEMENTED status instead of a hang or an
         * exception.
         */
        default void pCall(final Req request, final StreamObserver<Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
        }
    }

    /**
     * Implements all four handler shapes, but only the unary invoke is reached, because
     * bindService registers only a unary call.
     */
    public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(final AsyncService serviceImpl, final int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override
        public void invoke(final Req request, final StreamObserver<Resp> responseObserver) {
            final int methodId = this.methodId;
            // Only PCall exists, so any other id means bindService and this class were wired
            // inconsistently.
            if (methodId != 0) {
                throw new AssertionError();
            }
            // The type parameters Req and Resp hide the message classes of the same names, so
            // fully qualified names are needed for the casts.
            this.serviceImpl.pCall((jalvelio.DPEventSummary.Req)request, (StreamObserver<jalvelio.DPEventSummary.Resp>)responseObserver);
        }

        @Override
        public StreamObserver<Req> invoke(final StreamObserver<Resp> responseObserver) {
            // No streaming method is registered, so this path is never reached.
            throw new AssertionError();
        }
    }

    public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(final Channel channel, final CallOptions callOptions) {
            super(channel, callOptions);
        }

        public void pCall(final Req request, final StreamObserver<Resp> responseObserver) {
            // Returns at once. The reply or the error status arrives later through
            // responseObserver, and the call uses this stub's options, such as its deadline.
            ClientCalls.asyncUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request, responseObserver);
        }

        @Override
        public PPRpcStub build(final Channel channel, final CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }
    }

    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(final Channel channel, final CallOptions callOptions) {
            super(channel, callOptions);
        }

        public Resp pCall(final Req request) {
            // Blocks the calling thread until the reply arrives. A failed call surfaces as a
            // StatusRuntimeException rather than a return value.
            return ClientCalls.blockingUnaryCall(this.getChannel(), PPRpcGrpc.getPCallMethod(), this.getCallOptions(), request);
        }

        @Override
        public PPRpcBlockingStub build(final Channel channel, final CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }
    }

    public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(final Channel channel, final CallOptions callOptions) {
            super(channel, callOptions);
        }

        public ListenableFuture<Resp> pCall(final Req request) {
            // The future completes with the Resp or fails with the call's status.
            return ClientCalls.futureUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request);
        }

        @Override
        public PPRpcFutureStub build(final Channel channel, final CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }
    }

    /**
     * Gives reflection tools the protobuf file descriptor held by DPEventSummaryProto and looks up
     * the service in it by the name PPRpc.
     */
    public abstract static class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        public Descriptors.FileDescriptor getFileDescriptor() {
            return DPEventSummaryProto.getDescriptor();
        }

        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            return this.getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(final String methodName) {
            this.methodName = methodName;
        }

        public Descriptors.MethodDescriptor getMethodDescriptor() {
            // Lookup by the stored name, PCall as passed from getPCallMethod.
            return this.getServiceDescriptor().findMethodByName(this.methodName);
        }
    }

    /**
     * Service-level supplier with no method of its own, attached to the service descriptor.
     */
    public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
    }

    /**
     * Extend this and override pCall. bindService is final and always binds this instance.
     */
    public abstract static class PPRpcImplBase implements BindableService, AsyncService {
        @Override
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

}
