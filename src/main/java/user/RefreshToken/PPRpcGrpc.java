/*
 * Wires up a single unary RPC, PCall, on the RefreshToken.PPRpc service, which takes a Req and
 * returns a Resp. Clients get one of three stubs from a Channel: callback, blocking or
 * ListenableFuture. Every stub sends its call through the shared descriptor returned by
 * getPCallMethod. On the server, an AsyncService implementation, usually a PPRpcImplBase subclass,
 * goes to bindService, which wraps it in MethodHandlers and routes each incoming PCall to its
 * pCall. Method and service descriptors are built lazily once, cached in volatile static fields,
 * and linked back to the schema held by RefreshTokenProto through the descriptor suppliers.
 */
package user.RefreshToken;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Joined with "PCall" to form the method path "RefreshToken.PPRpc/PCall", which client and
   * server must agree on.
   */
  public static final java.lang.String SERVICE_NAME = "RefreshToken.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<user.RefreshToken.Req,
      user.RefreshToken.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = user.RefreshToken.Req.class,
      responseType = user.RefreshToken.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<user.RefreshToken.Req,
      user.RefreshToken.Resp> getPCallMethod() {
    // Double-checked locking: the volatile field is read into a local, and the class is locked
    // only while it is still null, so later calls skip synchronization. The second check inside
    // the lock stops two racing threads from each building a descriptor.
    io.grpc.MethodDescriptor<user.RefreshToken.Req, user.RefreshToken.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The default Req and Resp instances serve as parsing prototypes for the protobuf
          // marshallers, and UNARY means exactly one request and one response per call.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<user.RefreshToken.Req, user.RefreshToken.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      user.RefreshToken.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      user.RefreshToken.Resp.getDefaultInstance()))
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
    // PPRpcStub.newStub hands this factory a channel with default call options. Copies with
    // changed options are made later through the stub's build method.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
        @java.lang.Override
        public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcStub(channel, options);
        }
      };
    return PPRpcStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
        @java.lang.Override
        public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcBlockingStub(channel, options);
        }
      };
    return PPRpcBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
        @java.lang.Override
        public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcFutureStub(channel, options);
        }
      };
    return PPRpcFutureStub.newStub(factory, channel);
  }

  public interface AsyncService {

    default void pCall(user.RefreshToken.Req request,
        io.grpc.stub.StreamObserver<user.RefreshToken.Resp> responseObserver) {
      // Answers with an UNIMPLEMENTED status on the observer, so a server that does not override
      // pCall still completes the call instead of leaving it open.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so that every subclass registers the same way. It delegates to the static bindService,
     * passing this instance as the AsyncService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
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

    /**
     * AbstractStub calls build when a with-style method derives a copy with new call options. A
     * fresh instance is returned each time, so the original stub keeps its options.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    /**
     * <code>rpc PCall(.RefreshToken.Req) returns (.RefreshToken.Resp) {}</code>
     */
    public void pCall(user.RefreshToken.Req request,
        io.grpc.stub.StreamObserver<user.RefreshToken.Resp> responseObserver) {
      // Returns at once. The response or error arrives later through the responseObserver
      // callbacks, on a new ClientCall made from the stub's current options.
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
     * <code>rpc PCall(.RefreshToken.Req) returns (.RefreshToken.Resp) {}</code>
     */
    public user.RefreshToken.Resp pCall(user.RefreshToken.Req request) {
      // Blocks the calling thread until the single response arrives. A failed call surfaces as an
      // exception thrown from here rather than as a return value.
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
     * <code>rpc PCall(.RefreshToken.Req) returns (.RefreshToken.Resp) {}</code>
     */
    public com.google.common.util.concurrent.ListenableFuture<user.RefreshToken.Resp> pCall(
        user.RefreshToken.Req request) {
      // Returns at once. The future completes with the response, or fails with the call's error
      // status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Selects which service method MethodHandlers invokes. PCall is the only method, so 0 is the
   * only id.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Adapts an AsyncService to the handler interfaces ServerCalls expects. It implements all four
   * call shapes, but only the unary invoke has a live case.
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
      // The unchecked casts hold because bindService pairs this handler only with the PCall
      // descriptor, whose types are Req and Resp. Any other methodId throws AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((user.RefreshToken.Req) request,
              (io.grpc.stub.StreamObserver<user.RefreshToken.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Has no cases because PCall is unary, so any call reaching this streaming entry throws
      // AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers the PCall descriptor with a unary server handler built on methodId 0. Each incoming
   * request then runs service.pCall with its own response observer.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              user.RefreshToken.Req,
              user.RefreshToken.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Lets gRPC tooling reach the protobuf schema. The file descriptor comes from RefreshTokenProto,
   * and the service is looked up by the name "PPRpc".
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return RefreshTokenProto.getDescriptor();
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
   * Resolves one method by the name given at construction; getPCallMethod passes "PCall".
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
   * Cached under the same double-checked pattern as getPCallMethod; both lock on the PPRpcGrpc
   * class object.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Calling getPCallMethod inside this block is fine: Java monitors are reentrant, so its
          // nested lock on the same class object does not deadlock.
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
