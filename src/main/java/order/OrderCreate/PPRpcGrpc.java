/*
 * Wires the single unary PCall RPC of the OrderCreate.PPRpc service into gRPC for both clients and
 * servers. The method descriptor and the service descriptor are each built lazily once and cached
 * in volatile static fields, and every stub call and the server binding fetch the method through
 * getPCallMethod. Clients pick an async, blocking or future stub for a Channel. Servers implement
 * AsyncService, directly or through PPRpcImplBase, and bindService routes incoming calls to it
 * through MethodHandlers by method id. Schema lookups go through the descriptor suppliers to
 * OrderCreateProto's file descriptor, finding the service and method by name.
 */
package order.OrderCreate;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * The full method name is this plus "/PCall", giving "OrderCreate.PPRpc/PCall", which client and
   * server must agree on.
   */
  public static final String SERVICE_NAME = "OrderCreate.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<Req,
      Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = Req.class,
      responseType = Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<Req,
      Resp> getPCallMethod() {
    // Local copy so the volatile field is read once on the fast path, and the value returned is
    // the one that was checked.
    io.grpc.MethodDescriptor<Req, Resp> getPCallMethod;
    // Double-checked locking: the unlocked check skips synchronization once the descriptor is
    // published, and the second check under the class lock stops two racing threads from each
    // building one.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers use the default Req and Resp instances as prototypes for parsing
          // bytes, and the schema supplier lets reflection find the PCall method descriptor by
          // name.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<Req, Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  Resp.getDefaultInstance()))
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
    // Stub constructors are private, so AbstractStub creates instances only through this factory;
    // build reuses the same constructor when call options change.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
        @java.lang.Override
        public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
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
    io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
        @java.lang.Override
        public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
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
    io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
        @java.lang.Override
        public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PPRpcFutureStub(channel, callOptions);
        }
      };
    return PPRpcFutureStub.newStub(factory, channel);
  }

  public interface AsyncService {

    default void pCall(Req request,
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Closes the call with an UNIMPLEMENTED status, so a server that does not override pCall
      // still replies instead of leaving the client waiting.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses cannot change how the service is registered; it hands this instance to
     * the static bindService.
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

    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(Req request,
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Returns at once; the response or error arrives later on responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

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

    public Resp pCall(Req request) {
      // Blocks the calling thread until the server replies; a failed call surfaces as a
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

    @java.lang.Override
    public PPRpcFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<Resp> pCall(
        Req request) {
      // The future completes with the Resp or fails with the call's error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The id MethodHandlers switches on; PCall is the only method, so it is 0.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler class implements all four call shapes so it can serve any method; its type
   * parameters shadow the outer Req and Resp classes, which is why invoke casts.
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
      // Dispatches by method id; an id not listed here is a programming error and fails with
      // AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((order.OrderCreate.Req) request,
              (io.grpc.stub.StreamObserver<order.OrderCreate.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so this entry point has no valid id and always
      // throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers PCall with a unary server handler tied to METHODID_PCALL, using the shared service
   * descriptor so the names and schema match those the clients use.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Req,
              Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Both suppliers resolve schema through OrderCreateProto's file descriptor, finding the service
   * inside it by the name "PPRpc".
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return OrderCreateProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the proto declares no service with this name.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  /**
   * Carries the short method name, such as "PCall", not the full "OrderCreate.PPRpc/PCall".
   */
  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Returns null if the service has no method with this name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached with the same double-checked locking as the method descriptor, under the same class
   * lock.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // This calls getPCallMethod while holding the class lock; that is fine because Java
          // monitors are reentrant, so the nested synchronized block does not deadlock.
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
