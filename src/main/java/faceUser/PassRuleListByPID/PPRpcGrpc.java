/*
 * Defines the client and server bindings for one unary call, PCall, under the service name
 * "PassRuleListByPID.PPRpc", which takes a Req and returns a Resp. The method descriptor and the
 * service descriptor are each built on first use and cached in volatile static fields, so every
 * stub and the server binding share the same PCall descriptor. Clients wrap a Channel in an async,
 * blocking or future stub. Servers implement AsyncService, usually by extending PPRpcImplBase, and
 * register through bindService, which routes each call through MethodHandlers by method id. The
 * descriptor suppliers point reflection back at the schema built in PassRuleListByPIDProto.
 */
package faceUser.PassRuleListByPID;

import io.grpc.protobuf.ProtoUtils;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

    private PPRpcGrpc() {
    }

    /**
     * Client and server must use the same name, since it prefixes the full method name
     * "PassRuleListByPID.PPRpc/PCall" that a call is routed by.
     */
    public static final java.lang.String SERVICE_NAME = "PassRuleListByPID.PPRpc";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<faceUser.PassRuleListByPID.Req,
            faceUser.PassRuleListByPID.Resp> getPCallMethod;

    /**
     * Reads the volatile field into a local and takes the class lock only while it is null; the
     * second check inside the lock stops two racing threads from each building a descriptor. The
     * marshallers are built from the default instances of Req and Resp, and the supplier named
     * "PCall" lets reflection find this method in the proto schema.
     */
    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "PCall",
            requestType = faceUser.PassRuleListByPID.Req.class,
            responseType = faceUser.PassRuleListByPID.Resp.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<faceUser.PassRuleListByPID.Req,
            faceUser.PassRuleListByPID.Resp> getPCallMethod() {
        io.grpc.MethodDescriptor<faceUser.PassRuleListByPID.Req, faceUser.PassRuleListByPID.Resp> getPCallMethod;
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
            synchronized (PPRpcGrpc.class) {
                if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
                    // Sets the static field and the local in one expression, so this thread
                    // returns exactly the instance it published.
                    PPRpcGrpc.getPCallMethod = getPCallMethod =
                            io.grpc.MethodDescriptor.<faceUser.PassRuleListByPID.Req, faceUser.PassRuleListByPID.Resp>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(
                                            ProtoUtils.marshaller(faceUser.PassRuleListByPID.Req.getDefaultInstance()))
                                    .setResponseMarshaller(
                                            ProtoUtils.marshaller(faceUser.PassRuleListByPID.Resp.getDefaultInstance()))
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
        // The factory is how AbstractStub reaches the private PPRpcStub constructor; copies made
        // later with other call options go through build instead.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
                    @java.lang.Override
                    public PPRpcStub newStub(io.grpc.Channel channel,
                                             io.grpc.CallOptions callOptions) {
                        return new PPRpcStub(channel, callOptions);
                    }
                };
        return PPRpcStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports all types of calls on the service
     */
    public static PPRpcBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        // Same pattern as newStub, but it yields a stub whose calls block the calling thread.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
                    @java.lang.Override
                    public PPRpcBlockingStub newStub(io.grpc.Channel channel,
                                                     io.grpc.CallOptions callOptions) {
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
        // Same pattern again; a future stub offers only unary calls, and PCall is unary.
        io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
                new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
                    @java.lang.Override
                    public PPRpcFutureStub newStub(io.grpc.Channel channel,
                                                   io.grpc.CallOptions callOptions) {
                        return new PPRpcFutureStub(channel, callOptions);
                    }
                };
        return PPRpcFutureStub.newStub(factory, channel);
    }

    /**
     * The default pCall replies with an UNIMPLEMENTED status, so a server that does not override
     * it still answers instead of leaving the call hanging.
     */
    public interface AsyncService {

        default void pCall(faceUser.PassRuleListByPID.Req request,
                           io.grpc.stub.StreamObserver<faceUser.PassRuleListByPID.Resp> responseObserver) {
            io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
        }
    }

    /**
     * Base class for the server implementation of the service PPRpc.
     */
    public static abstract class PPRpcImplBase
            implements io.grpc.BindableService, AsyncService {

        /**
         * Final so that every subclass binds through the shared static bindService, passing itself
         * as the AsyncService.
         */
        @java.lang.Override
        public final io.grpc.ServerServiceDefinition bindService() {
            return PPRpcGrpc.bindService(this);
        }
    }

    /**
     * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcStub
            extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
        private PPRpcStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
        }

        /**
         * Returns at once; the response or error is delivered to responseObserver on a gRPC
         * thread.
         */
        public void pCall(faceUser.PassRuleListByPID.Req request,
                          io.grpc.stub.StreamObserver<faceUser.PassRuleListByPID.Resp> responseObserver) {
            io.grpc.stub.ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * A stub to allow clients to do synchronous rpc calls to service PPRpc.
     */
    public static final class PPRpcBlockingStub
            extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
        private PPRpcBlockingStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcBlockingStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
        }

        /**
         * Blocks until the server answers; a failed call surfaces as a StatusRuntimeException
         * rather than a return value.
         */
        public faceUser.PassRuleListByPID.Resp pCall(faceUser.PassRuleListByPID.Req request) {
            return io.grpc.stub.ClientCalls.blockingUnaryCall(
                    getChannel(), getPCallMethod(), getCallOptions(), request);
        }
    }

    /**
     * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
     */
    public static final class PPRpcFutureStub
            extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
        private PPRpcFutureStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @java.lang.Override
        public PPRpcFutureStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
        }

        /**
         * The future completes with the Resp, or fails with the call's status.
         */
        public com.google.common.util.concurrent.ListenableFuture<faceUser.PassRuleListByPID.Resp> pCall(
                faceUser.PassRuleListByPID.Req request) {
            return io.grpc.stub.ClientCalls.futureUnaryCall(
                    getChannel().newCall(getPCallMethod(), getCallOptions()), request);
        }
    }

    /**
     * Id that MethodHandlers switches on; bindService passes only this value, paired with the Req
     * and Resp types.
     */
    private static final int METHODID_PCALL = 0;

    /**
     * Implements all four handler interfaces so one class can serve any call shape, but only the
     * unary invoke has a real case here. Any other id, or any streaming use, throws
     * AssertionError.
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

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // The unchecked casts hold because bindService creates this handler only with Req and
            // Resp as its type arguments.
            switch (methodId) {
                case METHODID_PCALL:
                    serviceImpl.pCall((faceUser.PassRuleListByPID.Req) request,
                            (io.grpc.stub.StreamObserver<faceUser.PassRuleListByPID.Resp>) responseObserver);
                    break;
                default:
                    throw new AssertionError();
            }
        }

        @java.lang.Override
        @java.lang.SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // The service has no streaming methods, so this overload has no cases and every call
            // ends in AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Binds the PCall descriptor to a unary server handler that forwards to service.pCall. The
     * service descriptor used here must list the same methods that are added, which holds because
     * both come from getPCallMethod.
     */
    public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
        return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                .addMethod(
                        getPCallMethod(),
                        io.grpc.stub.ServerCalls.asyncUnaryCall(
                                new MethodHandlers<
                                        faceUser.PassRuleListByPID.Req,
                                        faceUser.PassRuleListByPID.Resp>(
                                        service, METHODID_PCALL)))
                .build();
    }

    /**
     * Loads the file descriptor from PassRuleListByPIDProto and looks up the service "PPRpc" by
     * name, so these lookups depend on that class's static initializer having built the schema.
     */
    public static abstract class PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

        @java.lang.Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return PassRuleListByPIDProto.getDescriptor();
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("PPRpc");
        }
    }

    public static final class PPRpcFileDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier {
    }

    /**
     * Keeps only the method name and looks up the method descriptor again on each call rather than
     * caching it.
     */
    public static final class PPRpcMethodDescriptorSupplier
            extends PPRpcBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final java.lang.String methodName;

        public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
            this.methodName = methodName;
        }

        @java.lang.Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Filled once by getServiceDescriptor, using the same double-checked locking as the PCall
     * descriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    /**
     * Building the descriptor calls getPCallMethod while this thread already holds the class lock;
     * because the lock is reentrant, that call cannot deadlock.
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
