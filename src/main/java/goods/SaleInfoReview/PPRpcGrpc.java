/*
 * Lets clients call, and servers implement, the single unary method PCall of service
 * SaleInfoReview.PPRpc, which takes a Req and answers with a Resp. Both sides share one method
 * descriptor that is built lazily on first use and cached in a volatile field; the service
 * descriptor is built the same way and refers to it. Clients wrap a Channel in one of three stubs,
 * whose pCall methods differ only in how the reply arrives: through a callback, as a blocking
 * return value, or as a ListenableFuture. On the server, bindService wraps an AsyncService in a
 * MethodHandlers keyed by METHODID_PCALL, so incoming PCall calls reach the implementation's
 * pCall.
 */
package goods.SaleInfoReview;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

@GrpcGenerated
public final class PPRpcGrpc {
    
    private PPRpcGrpc() {
    }
    
    /**
     * The method name and the server definition are both built from this name, so changing it
     * stops calls from matching peers that still use the old name.
     */
    public static final String SERVICE_NAME = "SaleInfoReview.PPRpc";
    //
    // Static method descriptors that strictly reflect the proto.
    //
    
    private static volatile MethodDescriptor<Req, Resp>
            getPCallMethod;
    
    /**
     * Builds the PCall descriptor on first use with double-checked locking. The marshallers
     * serialize through the default Req and Resp instances, and the schema supplier lets
     * descriptor-based tools look the method up by name.
     */
    @RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = Req.class,
            responseType = Resp.class,
            methodType = MethodDescriptor.MethodType.UNARY
    )
    public static MethodDescriptor<Req, Resp> getPCallMethod() {
        // A local copy, so the fast path reads the volatile field only once.
        MethodDescriptor<Req, Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                // Re-checked under the lock because another thread may have set the field while
                // this one was waiting, which ensures only one descriptor is ever published.
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // The default instances serve only as prototypes for the Req and Resp
                    // marshallers. The full name must equal the one in the @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY) annotation
                    // above.
                    PPRpcGrpc.getPCallMethod = getPCallMethod = MethodDescriptor
                            .<Req, Resp>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(io.grpc.protobuf.ProtoUtils
                                    .marshaller(Req.getDefaultInstance()))
                            .setResponseMarshaller(io.grpc.protobuf.ProtoUtils
                                    .marshaller(Resp.getDefaultInstance()))
                            .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                            .build();
                }
            }
        }
        // Never null here: it was either read as non-null or just built.
        return getPCallMethod;
    }
    
    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static PPRpcStub newStub(io.grpc.Channel channel) {
        // The anonymous factory lets the base class create a stub of this concrete type; the stub
        // returned starts with default call options.
        AbstractStub.StubFactory<PPRpcStub> factory =
                new AbstractStub.StubFactory<PPRpcStub>() {
                    @Override
                    public PPRpcStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
                        return new PPRpcStub(channel, callOptions);
                    }
                };
        return PPRpcStub.newStub(factory, channel);
    }
    
    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        // Follows the same factory pattern as newStub; only the stub type differs.
        AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new AbstractStub.StubFactory<PPRpcBlockingStub>() {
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
            io.grpc.Channel channel) {
        // Follows the same factory pattern again, this time producing the future-style stub.
        AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @Override
                    public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
                        return new PPRpcFutureStub(channel, callOptions);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }
    
    /**
     * The default pCall answers with UNIMPLEMENTED, so a service that does not override it still
     * binds, but every PCall fails with that status.
     */
    public interface AsyncService {
        
        default void pCall(Req request, StreamObserver<Resp> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }
    
    /**
     * Base class for the server implementation of the service PPRpc.
     *
     * */
    public static abstract class PPRpcImplBase
            implements BindableService, AsyncService {
        
        /**
         * Declared final so subclasses cannot change the binding; it routes through the static
         * bindService, passing this instance as the AsyncService.
         */
        @Override
        public final ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }
    
    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     *
     * */
    public static final class PPRpcStub
            extends AbstractAsyncStub<PPRpcStub> {
        /**
         * Private: instances come only from newStub or from build, which the base stub calls when
         * methods such as withDeadline derive a copy with changed options.
         */
        private PPRpcStub(
                io.grpc.Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }


        /**
         * Derived copies share the channel and carry only the new call options.
         */
        @Override
        public PPRpcStub build(
                io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }




        /**
         * Returns at once, and the reply or error is delivered to responseObserver. Each call
         * creates a new ClientCall from the stub's channel and options.
         */
        public void pCall(Req request,
                          io.grpc.stub.StreamObserver<Resp> responseObserver) {
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }
    
    /**
     * A stub to allow clients to do synchronous rpc calls to service PPRpc.
     *
     * */
    public static final class PPRpcBlockingStub
            extends AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                io.grpc.Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }


        @Override
        public PPRpcBlockingStub build(
                io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }




        /**
         * Waits on the calling thread until the server answers; a failed call surfaces as a
         * StatusRuntimeException instead of a return value.
         */
        public Resp pCall(Req request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }
    
    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
     *
     * */
    public static final class PPRpcFutureStub
            extends AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                io.grpc.Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }


        @Override
        public PPRpcFutureStub build(
                io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }




        /**
         * Returns at once; the future completes with the Resp or fails with the call's status.
         */
        public com.google.common.util.concurrent.ListenableFuture<Resp> pCall(
                Req request) {
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }
    
    /**
     * The id that MethodHandlers uses to select a method; PCall is the only one.
     */
    private static final int METHODID_PCALL = 0;
    
    /**
     * A single adapter type that can stand in for every call shape, although only the unary invoke
     * does any work. Inside this class the type parameters Req and Resp shadow the message classes
     * of the same names, which is why invoke casts the request to the fully qualified type.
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
            // bindService only ever passes METHODID_PCALL, so any other id means the handler was
            // constructed incorrectly.
            if (methodId != METHODID_PCALL) {
                throw new AssertionError();
            }
            serviceImpl.pCall((goods.SaleInfoReview.Req) request,
                    (io.grpc.stub.StreamObserver) responseObserver);
        }

        /**
         * The streaming entry point: PCall is registered as unary, so the server never dispatches
         * here, and reaching it throws.
         */
        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            throw new AssertionError();
        }
    }
    
    /**
     * Registers one unary PCall entry whose handler forwards each request to service.pCall. The
     * service name and method list come from getServiceDescriptor, so they must agree with that
     * descriptor.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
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
     * Exposes the schema to descriptor-based tools: the file descriptor comes from
     * SaleInfoReviewProto, and the PPRpc service is found in it by name.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        
        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return SaleInfoReviewProto.getDescriptor();
        }
        
        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }
    
    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }
    
    /**
     * Looks up methodName afresh on every request, so the name given to the constructor must match
     * a method in the schema, as "PCall" does in getPCallMethod.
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
     * Cached service descriptor, published through the volatile write so other threads see it
     * fully built.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;
    
    /**
     * Uses the same double-checked lazy build as getPCallMethod. Calling getPCallMethod while
     * holding the class lock does not deadlock, because Java monitors are reentrant.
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
