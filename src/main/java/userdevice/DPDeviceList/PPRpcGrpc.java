/*
 * Client and server glue for the single unary gRPC method PCall of service DPDeviceList.PPRpc,
 * which takes a Req and returns a Resp. Clients get a callback, blocking or future stub from the
 * static factories, and every call uses the one method descriptor that getPCallMethod builds
 * lazily and caches. Servers implement AsyncService or extend PPRpcImplBase; bindService sends
 * incoming PCall requests through MethodHandlers, with method id 0, to the implementation's pCall.
 * Descriptor suppliers link the method and service back to the protobuf file descriptor held by
 * DPDeviceListProto.
 */
package userdevice.DPDeviceList;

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
     * Id for PCall that MethodHandlers dispatches on; invoke and bindService use the literal 0,
     * which must stay equal to this value.
     */
    private static final int METHODID_PCALL = 0;
    /**
     * Joined with "PCall" to form the full method name "DPDeviceList.PPRpc/PCall" used in the
     * descriptor and the RpcMethod annotation.
     */
    public static final String SERVICE_NAME = "DPDeviceList.PPRpc";
    /**
     * Cached descriptor filled on first use; volatile so a thread that reads a non-null value also
     * sees the fully built descriptor.
     */
    private static volatile MethodDescriptor<userdevice.DPDeviceList.Req, userdevice.DPDeviceList.Resp> getPCallMethod;
    private static volatile ServiceDescriptor serviceDescriptor;

    private PPRpcGrpc() {
    }

    /**
     * Server base class whose bindService hands this instance to the static bindService; pCall
     * keeps the AsyncService default unless overridden.
     */
    public static abstract class PPRpcImplBase implements BindableService, AsyncService {
        @Override // io.grpc.BindableService
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
        @Override // io.grpc.stub.AbstractStub
        public PPRpcStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        private PPRpcStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        public void pCall(userdevice.DPDeviceList.Req request, StreamObserver<userdevice.DPDeviceList.Resp> streamObserver) {
            // Returns at once; the Resp or the error status is delivered later to streamObserver.
            ClientCalls.asyncUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request, streamObserver);
        }
    }

    public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
        @Override // io.grpc.stub.AbstractStub
        public PPRpcBlockingStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        private PPRpcBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        public userdevice.DPDeviceList.Resp pCall(userdevice.DPDeviceList.Req request) {
            // Blocks the calling thread until the Resp arrives; a failed call surfaces as a thrown
            // StatusRuntimeException.
            return ClientCalls.blockingUnaryCall(getChannel(), PPRpcGrpc.getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
        @Override // io.grpc.stub.AbstractStub
        public PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        public ListenableFuture<userdevice.DPDeviceList.Resp> pCall(userdevice.DPDeviceList.Req request) {
            // The future completes with the Resp or fails with the call's error status.
            return ClientCalls.futureUnaryCall(getChannel().newCall(PPRpcGrpc.getPCallMethod(), getCallOptions()), request);
        }
    }

    public interface AsyncService {
        default void pCall(userdevice.DPDeviceList.Req request, StreamObserver<userdevice.DPDeviceList.Resp> streamObserver) {
            // Answers with an UNIMPLEMENTED status, so a server that does not override pCall still
            // replies to the client.
            ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), streamObserver);
        }
    }

    @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static MethodDescriptor<userdevice.DPDeviceList.Req, userdevice.DPDeviceList.Resp> getPCallMethod() {
        MethodDescriptor<userdevice.DPDeviceList.Req, userdevice.DPDeviceList.Resp> methodDescriptor;
        // Double-checked locking: the volatile field is read once, and only when it is null is the
        // class locked and the field checked again. Concurrent first callers therefore build a
        // single descriptor, and later calls skip the lock.
        MethodDescriptor<userdevice.DPDeviceList.Req, userdevice.DPDeviceList.Resp> methodDescriptor2 = getPCallMethod;
        if (methodDescriptor2 == null) {
            synchronized (PPRpcGrpc.class) {
                methodDescriptor = getPCallMethod;
                if (methodDescriptor == null) {
                    // Marshallers made from the default instances serialize Req and parse Resp as
                    // protobuf bytes; the schema supplier ties the descriptor to "PCall" in the
                    // proto file.
                    methodDescriptor = MethodDescriptor.<userdevice.DPDeviceList.Req, userdevice.DPDeviceList.Resp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoUtils.marshaller(userdevice.DPDeviceList.Req.getDefaultInstance()))
                            .setResponseMarshaller(ProtoUtils.marshaller(userdevice.DPDeviceList.Resp.getDefaultInstance()))
                            .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                            .build();
                    getPCallMethod = methodDescriptor;
                }
            }
            // Whichever descriptor the locked section saw or built becomes the return value.
            methodDescriptor2 = methodDescriptor;
        }
        return methodDescriptor2;
    }

    public static PPRpcStub newStub(Channel channel) {
        // The anonymous StubFactory is how AbstractStub.newStub reaches the private constructor,
        // giving a stub with default CallOptions on the channel.
        return PPRpcStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
            @Override // io.grpc.stub.AbstractStub.StubFactory
            public PPRpcStub newStub(Channel channel2, CallOptions callOptions) {
                return new PPRpcStub(channel2, callOptions);
            }
        }, channel);
    }

    public static PPRpcBlockingStub newBlockingStub(Channel channel) {
        return PPRpcBlockingStub.newStub(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override // io.grpc.stub.AbstractStub.StubFactory
            public PPRpcBlockingStub newStub(Channel channel2, CallOptions callOptions) {
                return new PPRpcBlockingStub(channel2, callOptions);
            }
        }, channel);
    }

    public static PPRpcFutureStub newFutureStub(Channel channel) {
        return PPRpcFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override // io.grpc.stub.AbstractStub.StubFactory
            public PPRpcFutureStub newStub(Channel channel2, CallOptions callOptions) {
                return new PPRpcFutureStub(channel2, callOptions);
            }
        }, channel);
    }

    /**
     * Same lazy double-checked pattern as getPCallMethod; building the service descriptor also
     * forces creation of the PCall method descriptor it contains.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor serviceDescriptor2;
        ServiceDescriptor serviceDescriptor3 = serviceDescriptor;
        if (serviceDescriptor3 == null) {
            synchronized (PPRpcGrpc.class) {
                serviceDescriptor2 = serviceDescriptor;
                if (serviceDescriptor2 == null) {
                    serviceDescriptor2 = ServiceDescriptor.newBuilder(SERVICE_NAME).setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
                    serviceDescriptor = serviceDescriptor2;
                }
            }
            serviceDescriptor3 = serviceDescriptor2;
        }
        return serviceDescriptor3;
    }

    /**
     * Adapter between gRPC's server call handlers and AsyncService; it implements all four handler
     * shapes, but only the unary invoke dispatches to anything.
     */
    public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final int methodId;
        private final AsyncService serviceImpl;

        public MethodHandlers(AsyncService asyncService, int methodId) {
            this.serviceImpl = asyncService;
            this.methodId = methodId;
        }

        @Override // io.grpc.stub.ServerCalls.UnaryMethod
        public void invoke(Req request, StreamObserver<Resp> streamObserver) {
            // Only id 0 maps to a method, so for example an id of 1 reaches the AssertionError.
            if (this.methodId == 0) {
                // Casts the generic request and observer back to the concrete Req and Resp types
                // that pCall expects.
                this.serviceImpl.pCall((userdevice.DPDeviceList.Req) request, (StreamObserver) streamObserver);
                return;
            }
            throw new AssertionError();
        }

        @Override
        public StreamObserver<Req> invoke(StreamObserver<Resp> streamObserver) {
            throw new AssertionError();
        }
    }

    public static final ServerServiceDefinition bindService(AsyncService asyncService) {
        // Registers PCall as a unary method whose handler has id 0, under the same descriptors the
        // client stubs use.
        return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<>(asyncService, 0))).build();
    }

    /**
     * Exposes the protobuf file and service descriptors as schema attached to the gRPC
     * descriptors.
     */
    public static abstract class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
        public Descriptors.FileDescriptor getFileDescriptor() {
            return DPDeviceListProto.getDescriptor();
        }

        public Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Finds the service by its short name "PPRpc" inside the DPDeviceListProto file
            // descriptor.
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
    }

    /**
     * Method-level supplier; getPCallMethod creates one with "PCall".
     */
    public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        public Descriptors.MethodDescriptor getMethodDescriptor() {
            // Looks the stored method name up within the PPRpc service descriptor.
            return getServiceDescriptor().findMethodByName(this.methodName);
        }
    }
}
