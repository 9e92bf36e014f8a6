/*
 * Exposes one unary RPC, "BRegionGetUser.PPRpc/PCall", which takes a Req and returns a Resp, to
 * gRPC clients and servers. Clients get one of three stubs from a Channel: async with a
 * StreamObserver, blocking, or ListenableFuture. Each stub starts its call through the shared
 * method descriptor from getPCallMethod. Servers implement AsyncService or extend PPRpcImplBase,
 * and bindService wraps the implementation in MethodHandlers so incoming calls reach pCall. The
 * method and service descriptors are built lazily, once, under a lock on the class, and cached in
 * volatile fields; the descriptor suppliers link them to the protobuf file descriptor from
 * BRegionGetUserProto.
 */
package ralnetro.BRegionGetUser;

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
    public static final String SERVICE_NAME = "BRegionGetUser.PPRpc";
    /**
     * MethodHandlers.invoke routes id 0 to pCall, and bindService registers its handler with that
     * same value, so the two must stay equal.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * Volatile so a descriptor published by one thread under the lock is fully visible to threads
     * that read it on the unlocked fast path; null until the first call to getServiceDescriptor.
     */
    private static volatile ServiceDescriptor serviceDescriptor;
    private static volatile MethodDescriptor<ralnetro.BRegionGetUser.Req, ralnetro.BRegionGetUser.Resp> getPCallMethod;

    private PPRpcGrpc() {
    }

    public static final ServerServiceDefinition bindService(AsyncService service) {
        // The definition holds only PCall; asyncUnaryCall adapts the unary handler so each request
        // message is passed to the service's pCall together with a response observer.
        return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<>(service, 0))).build();
    }

    @RpcMethod(fullMethodName = "BRegionGetUser.PPRpc/PCall", methodType = MethodDescriptor.MethodType.UNARY, requestType = ralnetro.BRegionGetUser.Req.class, responseType = ralnetro.BRegionGetUser.Resp.class)
    public static MethodDescriptor<ralnetro.BRegionGetUser.Req, ralnetro.BRegionGetUser.Resp> getPCallMethod() {
        // Reads the volatile field once into a local, so the common already-built path takes no
        // lock.
        MethodDescriptor<ralnetro.BRegionGetUser.Req, ralnetro.BRegionGetUser.Resp> getPCallMethod = PPRpcGrpc.getPCallMethod;
        if (getPCallMethod == null) {
            synchronized (PPRpcGrpc.class) {
                // Re-read inside the lock because another thread may have built and stored the
                // descriptor while this one was waiting.
                getPCallMethod = PPRpcGrpc.getPCallMethod;
                if (getPCallMethod == null) {
                    // The marshallers serialize and parse with the default instances' protobuf
                    // parsers, and the supplier named "PCall" lets reflection services resolve
                    // this method in the file descriptor.
                    getPCallMethod = MethodDescriptor.<ralnetro.BRegionGetUser.Req, ralnetro.BRegionGetUser.Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoUtils.marshaller(ralnetro.BRegionGetUser.Req.getDefaultInstance())).setResponseMarshaller(ProtoUtils.marshaller(ralnetro.BRegionGetUser.Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
                    // Stored only after build() completes, so readers never see a partly built
                    // descriptor.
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
                    // Calls getPCallMethod while already holding the class lock; Java monitors are
                    // reentrant, so the nested synchronized block does not deadlock.
                    serviceDescriptor = ServiceDescriptor.newBuilder(SERVICE_NAME).setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
                    PPRpcGrpc.serviceDescriptor = serviceDescriptor;
                }
            }
        }
        return serviceDescriptor;
    }

    public static PPRpcStub newStub(Channel channel) {
        // The factory lets AbstractStub construct the stub with default call options; the same
        // constructor is reused by build when options change.
        return (PPRpcStub) PPRpcStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
            @Override
            public PPRpcStub newStub(Channel channel2, CallOptions callOptions) {
                return new PPRpcStub(channel2, callOptions);
            }
        }, channel);
    }

    public static PPRpcBlockingStub newBlockingStub(Channel channel) {
        return (PPRpcBlockingStub) PPRpcBlockingStub.newStub(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override
            public PPRpcBlockingStub newStub(Channel channel2, CallOptions callOptions) {
                return new PPRpcBlockingStub(channel2, callOptions);
            }
        }, channel);
    }

    public static PPRpcFutureStub newFutureStub(Channel channel) {
        return (PPRpcFutureStub) PPRpcFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(Channel channel2, CallOptions callOptions) {
                return new PPRpcFutureStub(channel2, callOptions);
            }
        }, channel);
    }

    public interface AsyncService {
        default void pCall(ralnetro.BRegionGetUser.Req request, StreamObserver<ralnetro.BRegionGetUser.Resp> responseObserver) {
            // Answers with UNIMPLEMENTED status, so a service that does not override pCall still
            // binds, but every PCall fails.
            ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
        }
    }

    public static abstract class PPRpcImplBase implements BindableService, AsyncService {
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
    }

    public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public ListenableFuture<ralnetro.BRegionGetUser.Resp> pCall(ralnetro.BRegionGetUser.Req request) {
            // The returned future completes with the Resp or fails with the call's status;
            // cancelling it cancels the RPC.
            return ClientCalls.futureUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request);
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

        public ralnetro.BRegionGetUser.Resp pCall(ralnetro.BRegionGetUser.Req request) {
            // Blocks the calling thread until the server replies; a non-OK status is thrown as a
            // StatusRuntimeException instead of being returned.
            return (ralnetro.BRegionGetUser.Resp) ClientCalls.blockingUnaryCall(getChannel(), PPRpcGrpc.getPCallMethod(), getCallOptions(), request);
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

        public void pCall(ralnetro.BRegionGetUser.Req request, StreamObserver<ralnetro.BRegionGetUser.Resp> responseObserver) {
            // Returns at once; the single Resp, completion or error are delivered later to
            // responseObserver.
            ClientCalls.asyncUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Implements all four handler shapes, but bindService registers it only as a unary method, so
     * only the request-taking invoke is reached.
     */
    public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            // Dispatches on the id given at construction; an id with no matching method fails fast
            // with AssertionError.
            if (this.methodId == 0) {
                this.serviceImpl.pCall((ralnetro.BRegionGetUser.Req) request, (StreamObserver<ralnetro.BRegionGetUser.Resp>) responseObserver);
            } else {
                throw new AssertionError();
            }
        }

        @Override
        public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
            // Streaming entry point; no streaming method is registered, so reaching it is treated
            // as impossible.
            throw new AssertionError();
        }
    }

    public static abstract class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        @Override // io.grpc.protobuf.ProtoFileDescriptorSupplier
        public Descriptors.FileDescriptor getFileDescriptor() {
            return BRegionGetUserProto.getDescriptor();
        }

        @Override // io.grpc.protobuf.ProtoServiceDescriptorSupplier
        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks the service up by the name "PPRpc" in the file descriptor, so this name must
            // match the service declared there.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override // io.grpc.protobuf.ProtoMethodDescriptorSupplier
        public Descriptors.MethodDescriptor getMethodDescriptor() {
            // Resolves the method by the name passed in, "PCall" for this service, within the
            // service found above.
            return getServiceDescriptor().findMethodByName(this.methodName);
        }
    }
}
