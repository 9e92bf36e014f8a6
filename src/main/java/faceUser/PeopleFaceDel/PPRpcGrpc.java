/*
 * Client and server plumbing for a service named PeopleFaceDel.PPRpc with one unary method, PCall,
 * which takes a Req and returns a Resp. Clients choose one of three stub styles (callback,
 * blocking, future), and each opens a call on the channel with the shared PCall method descriptor.
 * Servers implement AsyncService or extend PPRpcImplBase and pass it to bindService, which routes
 * incoming PCall requests through MethodHandlers by a numeric id. The method and service
 * descriptors are built lazily once and cached in volatile static fields. Building the service
 * descriptor also builds the method descriptor, and both take the same class lock.
 */
package faceUser.PeopleFaceDel;

import io.grpc.stub.annotations.GrpcGenerated;

@GrpcGenerated
public final class PPRpcGrpc {

    /**
     * The private constructor keeps this a holder of static members only.
     */
    private PPRpcGrpc() {}

    /**
     * Prefix of the method's full name, so client and server must use exactly the same string; for
     * PCall the full name comes out as "PeopleFaceDel.PPRpc/PCall".
     */
    public static final String SERVICE_NAME = "PeopleFaceDel.PPRpc";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<faceUser.PeopleFaceDel.Req,
        faceUser.PeopleFaceDel.Resp> getPCallMethod;

    @io.grpc.stub.annotations.RpcMethod(
        fullMethodName = SERVICE_NAME + '/' + "PCall",
        requestType = faceUser.PeopleFaceDel.Req.class,
        responseType = faceUser.PeopleFaceDel.Resp.class,
        methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<faceUser.PeopleFaceDel.Req,
            faceUser.PeopleFaceDel.Resp> getPCallMethod() {
        io.grpc.MethodDescriptor<faceUser.PeopleFaceDel.Req, faceUser.PeopleFaceDel.Resp> getPCallMethod;
        // Double-checked locking: the unlocked read of the volatile field avoids synchronizing on
        // every call once the descriptor exists. The second read under the lock stops two threads
        // that both saw null from each building a descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The marshallers use the default instances to serialize and parse messages.
                    // The schema supplier lets reflection-based tools find PCall in the proto
                    // descriptor, and the tracing flag marks the method for the library's local
                    // trace sampling.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<faceUser.PeopleFaceDel.Req, faceUser.PeopleFaceDel.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                                            "PeopleFaceDel.PPRpc", "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            faceUser.PeopleFaceDel.Req.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                                            faceUser.PeopleFaceDel.Resp.getDefaultInstance()))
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
        // The factory lets the library create the stub with default call options; later option
        // changes, such as adding a deadline, produce copies through the stub's build method.
        return io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
            @Override
            public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        return io.grpc.stub.AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override
            public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                return new PPRpcBlockingStub(channel, callOptions);
            }
        }, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static PPRpcFutureStub newFutureStub(
            io.grpc.Channel channel) {
        return io.grpc.stub.AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
            }
        }, channel);
    }

    public interface AsyncService {

        /**
         * Unless this is overridden, the server answers every PCall with an UNIMPLEMENTED status,
         * so an implementation that does not handle the method still compiles and binds.
         */
        default void pCall(faceUser.PeopleFaceDel.Req request,
                           io.grpc.stub.StreamObserver<faceUser.PeopleFaceDel.Resp> responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
        }
    }

    public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

        /**
         * Declared final so a subclass cannot change the binding; the definition always routes
         * PCall to this instance's pCall.
         */
        @Override public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * The stub base class calls this whenever options change, for example a deadline, executor
         * or interceptor, and receives a new stub on the same channel instead of a modified one.
         */
        @Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        public void pCall(faceUser.PeopleFaceDel.Req request,
                          io.grpc.stub.StreamObserver<faceUser.PeopleFaceDel.Resp> responseObserver) {
            // Returns at once; on success the result reaches responseObserver through onNext and
            // then onCompleted, and on failure through onError with the call's status.
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcBlockingStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        public faceUser.PeopleFaceDel.Resp pCall(faceUser.PeopleFaceDel.Req request) {
            // Blocks the calling thread until the server replies; a non-OK status is thrown as a
            // StatusRuntimeException.
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public PPRpcFutureStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        public com.google.common.util.concurrent.ListenableFuture<faceUser.PeopleFaceDel.Resp> pCall(
                faceUser.PeopleFaceDel.Req request) {
            // The returned future completes with the Resp or fails with the call's status
            // exception, and cancelling the future cancels the call.
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Dispatch id that bindService passes to MethodHandlers; it must match the case label in
     * invoke or the call ends in an AssertionError.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * A single handler type implements all four call shapes so the library can adapt it to any
     * method, but this service only reaches the unary path.
     */
    public static final class MethodHandlers<Req, Resp> implements
            io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final AsyncService serviceImpl;
        private final int methodId;

        public MethodHandlers(AsyncService serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // Any id other than METHODID_PCALL means bindService and this switch disagree, so the
            // call fails hard with an AssertionError.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((faceUser.PeopleFaceDel.Req) request,
                            (io.grpc.stub.StreamObserver<faceUser.PeopleFaceDel.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // Streaming entry point; the service has no streaming methods, so every id falls to
            // the AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        // The unary adapter receives the single request from the transport, calls
        // MethodHandlers.invoke with id 0, and sends whatever the implementation passes to the
        // response observer.
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        faceUser.PeopleFaceDel.Req,
                                        faceUser.PeopleFaceDel.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return faceUser.PeopleFaceDel.PeopleFaceDelProto.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            // Looks up the service by its short name; protobuf returns null if the file descriptor
            // has no service named "PPRpc".
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final String methodName;

        public PPRpcMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            // Uses the name given at construction, "PCall" when called from getPCallMethod;
            // protobuf returns null for an unknown name.
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        // Reads the volatile field once into a local so the common path, with the descriptor
        // already built, costs a single volatile read. Calling getPCallMethod while holding the
        // class lock is allowed because Java monitors are reentrant.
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
