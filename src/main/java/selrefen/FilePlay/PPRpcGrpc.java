/*
 * Defines the client and server bindings for a gRPC service with one unary method, PCall, which
 * sends a Req and returns a Resp. The method descriptor and the service descriptor are each built
 * lazily, once, and cached in volatile fields. Stubs, the default server method and bindService
 * all fetch the method descriptor through getPCallMethod, so they share one instance. Clients
 * choose an async, blocking or future stub, each wrapping a Channel and CallOptions. On the
 * server, bindService routes incoming PCall requests through a MethodHandlers that dispatches on a
 * numeric method id to the AsyncService implementation.
 */
package selrefen.FilePlay;

import io.grpc.stub.annotations.GrpcGenerated;

@GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * The method name is appended after a slash, giving the full name "FilePlay.PPRpc/PCall".
   */
  public static final String SERVICE_NAME = "FilePlay.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<selrefen.FilePlay.Req,
      selrefen.FilePlay.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = selrefen.FilePlay.Req.class,
      responseType = selrefen.FilePlay.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<selrefen.FilePlay.Req,
      selrefen.FilePlay.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<selrefen.FilePlay.Req, selrefen.FilePlay.Resp> getPCallMethod;
    // This is double-checked locking. The unlocked read skips the lock once the descriptor exists.
    // The second read inside the lock stops two threads that both saw null from each building one.
    // Because the field is volatile, other threads see the fully built descriptor.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<selrefen.FilePlay.Req, selrefen.FilePlay.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "FilePlay.PPRpc", "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  selrefen.FilePlay.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  selrefen.FilePlay.Resp.getDefaultInstance()))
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
    // The factory lets the base class create the stub; copies made with changed CallOptions go
    // through the stub's build method.
    return io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
      @java.lang.Override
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
      @java.lang.Override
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
      @java.lang.Override
      public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new PPRpcFutureStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Subclasses override pCall. bindService is final, so the server definition always comes from
   * the static bindService.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static interface AsyncService {

    default void pCall(selrefen.FilePlay.Req request,
        io.grpc.stub.StreamObserver<selrefen.FilePlay.Resp> responseObserver) {
      // Without an override, the call is completed with the UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return selrefen.FilePlay.FilePlayProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by short name in the FilePlayProto file descriptor; findServiceByName
      // yields null if no service has that name.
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

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the name given at construction against the service, for example "PCall" as passed
      // from getPCallMethod.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked locking as getPCallMethod. Building the service descriptor calls
   * getPCallMethod, so it also creates the method descriptor if that does not exist yet.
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

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(selrefen.FilePlay.Req request,
        io.grpc.stub.StreamObserver<selrefen.FilePlay.Resp> responseObserver) {
      // Starts the call and returns at once; the response or error arrives later on
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcBlockingStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    public selrefen.FilePlay.Resp pCall(selrefen.FilePlay.Req request) {
      // Blocks the calling thread until the response arrives; a failed call is thrown as a
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
   */
  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcFutureStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<selrefen.FilePlay.Resp> pCall(
        selrefen.FilePlay.Req request) {
      // Returns right away with a future that completes with the response or fails with the call's
      // error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * MethodHandlers switches on this id to pick the service method; bindService passes it for
   * PCall.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four handler shapes so one class can serve any method kind, but only the unary
   * invoke has a real case.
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
      // The casts are unchecked; they hold because bindService pairs METHODID_PCALL with Req and
      // Resp as the type arguments.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((selrefen.FilePlay.Req) request,
              (io.grpc.stub.StreamObserver<selrefen.FilePlay.Resp>) responseObserver);
          break;
        // Reached only when a handler was built with an id not listed above.
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so every id falls to the default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition from the shared service descriptor. PCall calls go through
   * asyncUnaryCall to a MethodHandlers that forwards each request and its observer to
   * service.pCall.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              selrefen.FilePlay.Req,
              selrefen.FilePlay.Resp>(
                service, METHODID_PCALL)))
        .build();
  }
}
