/*
 * Defines the client and server plumbing for one unary gRPC method, PCall, on service
 * BindEmail.PPRpc, which takes a Req and returns a Resp. The method and service descriptors are
 * built lazily and cached in volatile fields. Every stub reaches the wire through getPCallMethod,
 * while bindService routes incoming calls through MethodHandlers to an AsyncService
 * implementation. Reflection lookups go through the descriptor suppliers back to
 * BindEmailProto.getDescriptor.
 */
package user.BindEmail;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  public static final java.lang.String SERVICE_NAME = "BindEmail.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<user.BindEmail.Req,
          user.BindEmail.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
          fullMethodName = SERVICE_NAME + '/' + "PCall",
          requestType = user.BindEmail.Req.class,
          responseType = user.BindEmail.Resp.class,
          methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<user.BindEmail.Req,
          user.BindEmail.Resp> getPCallMethod() {
    // Double-checked locking: the local copy avoids a second volatile read on the fast path, the
    // re-check inside the lock stops two threads from each building a descriptor, and volatile
    // publishes the fully built object to other threads.
    io.grpc.MethodDescriptor<user.BindEmail.Req, user.BindEmail.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          PPRpcGrpc.getPCallMethod = getPCallMethod =
                  io.grpc.MethodDescriptor.<user.BindEmail.Req, user.BindEmail.Resp>newBuilder()
                          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                          .setFullMethodName(
                                  io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                          .setSampledToLocalTracing(true)
                          .setRequestMarshaller(
                                  io.grpc.protobuf.ProtoUtils.marshaller(
                                          user.BindEmail.Req.getDefaultInstance()))
                          .setResponseMarshaller(
                                  io.grpc.protobuf.ProtoUtils.marshaller(
                                          user.BindEmail.Resp.getDefaultInstance()))
                          .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                          .build();
        }
      }
    }
    return getPCallMethod;
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Uses the same lazy locking as getPCallMethod; calling getPCallMethod while holding the
          // lock is fine because the monitor on PPRpcGrpc.class is reentrant.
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
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
          io.grpc.Channel channel) {
    // The factory lets the library create the stub and later derive copies with changed call
    // options through build.
    return io.grpc.stub.AbstractBlockingStub.newStub(
            new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
              @java.lang.Override
              public PPRpcBlockingStub newStub(io.grpc.Channel channel,
                                               io.grpc.CallOptions callOptions) {
                return new PPRpcBlockingStub(channel, callOptions);
              }
            }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports all types of calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
          io.grpc.Channel channel) {
    return io.grpc.stub.AbstractFutureStub.newStub(
            new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
              @java.lang.Override
              public PPRpcFutureStub newStub(io.grpc.Channel channel,
                                             io.grpc.CallOptions callOptions) {
                return new PPRpcFutureStub(channel, callOptions);
              }
            }, channel);
  }

  /**
   * The default pCall answers with UNIMPLEMENTED status, so an implementation that does not
   * override it still binds but fails every call.
   */
  public interface AsyncService {

    default void pCall(user.BindEmail.Req request,
                       io.grpc.stub.StreamObserver<user.BindEmail.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
          implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot bypass the shared binding; they only override pCall.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * Creates a new async stub that supports all types of calls on the service
   */
  public static PPRpcStub newStub(io.grpc.Channel channel) {
    return io.grpc.stub.AbstractAsyncStub.newStub(
            new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
              @java.lang.Override
              public PPRpcStub newStub(io.grpc.Channel channel,
                                       io.grpc.CallOptions callOptions) {
                return new PPRpcStub(channel, callOptions);
              }
            }, channel);
  }

  /**
   * Selects the branch in MethodHandlers.invoke and must match the id that bindService passes in.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler class implements all four call shapes so that a single switch can dispatch any
   * method id; in this service only the unary invoke is reachable.
   */
  public static final class MethodHandlers<Req, Resp>
          implements io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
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
      // An unknown id means bindService and this switch disagree, which surfaces as an
      // AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((user.BindEmail.Req) request,
                  (io.grpc.stub.StreamObserver<user.BindEmail.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
            io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so every id falls to default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers PCall through asyncUnaryCall, which collects the single request and then calls the
   * unary invoke of a handler fixed to METHODID_PCALL.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
            .addMethod(
                    getPCallMethod(),
                    io.grpc.stub.ServerCalls.asyncUnaryCall(
                            new MethodHandlers<
                                    user.BindEmail.Req,
                                    user.BindEmail.Resp>(
                                    service, METHODID_PCALL)))
            .build();
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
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
     * Returns at once; the response or error is delivered to responseObserver.
     */
    public void pCall(user.BindEmail.Req request,
                      io.grpc.stub.StreamObserver<user.BindEmail.Resp> responseObserver) {
      // Each call opens a new ClientCall carrying this stub's current call options, such as its
      // deadline.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
              getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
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
     * Blocks the calling thread until the response arrives; a failed call is thrown as a
     * StatusRuntimeException.
     */
    public user.BindEmail.Resp pCall(user.BindEmail.Req request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
              getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
   */
  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(
            io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcFutureStub build(
            io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<user.BindEmail.Resp> pCall(
            user.BindEmail.Req request) {
      // The returned future completes with the Resp or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
              getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Shared base that points the file lookup at BindEmailProto's descriptor and finds the service
   * within it by the name PPRpc.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
          implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return BindEmailProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
          extends PPRpcBaseDescriptorSupplier {
    PPRpcFileDescriptorSupplier() {}
  }

  public static final class PPRpcMethodDescriptorSupplier
          extends PPRpcBaseDescriptorSupplier
          implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks up the name given at construction, such as PCall; findMethodByName yields null for a
      // name the service does not declare.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
