/*
 * Provides the gRPC client and server wiring for one unary call, "PCall", on the service
 * "SLPwdEdit.PPRpc", which takes a Req and returns a Resp. The method descriptor and the service
 * descriptor are each built lazily once and then shared by the three client stub flavours and by
 * bindService. On the server side, bindService wraps an AsyncService implementation so that
 * incoming PCall requests pass through MethodHandlers to its pCall. Descriptor suppliers link both
 * descriptors to the protobuf file descriptor from SLPwdEditProto, so tools that use schema
 * reflection can find this service.
 */
package smartlock.SLPwdEdit;

/**
 * <pre>
 *PPRpc接口服务
 * </pre>
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  /**
   * Private so the class is never instantiated; it only holds static members and nested types.
   */
  private PPRpcGrpc() {}

  /**
   * Joined with "PCall" this gives the full method name "SLPwdEdit.PPRpc/PCall", and it also names
   * the service descriptor built in getServiceDescriptor.
   */
  public static final java.lang.String SERVICE_NAME = "SLPwdEdit.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<smartlock.SLPwdEdit.Req,
      smartlock.SLPwdEdit.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = smartlock.SLPwdEdit.Req.class,
      responseType = smartlock.SLPwdEdit.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<smartlock.SLPwdEdit.Req,
      smartlock.SLPwdEdit.Resp> getPCallMethod() {
    // Double-checked locking: the volatile field is read once into a local so the common path
    // costs one volatile read; the second check inside the lock stops two racing threads from each
    // building a descriptor, and volatile publishes the fully built one.
    io.grpc.MethodDescriptor<smartlock.SLPwdEdit.Req, smartlock.SLPwdEdit.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<smartlock.SLPwdEdit.Req, smartlock.SLPwdEdit.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      smartlock.SLPwdEdit.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      smartlock.SLPwdEdit.Resp.getDefaultInstance()))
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
    // The factory lets AbstractStub create the first stub with default call options; afterwards
    // the stub's build method makes copies whenever options such as a deadline are changed.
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
    // Same factory pattern as newStub, producing the blocking flavour that shares the same lazily
    // built method descriptor.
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
    // Same factory pattern again, producing the future flavour.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
        @java.lang.Override
        public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcFutureStub(channel, options);
        }
      };
    return PPRpcFutureStub.newStub(factory, channel);
  }

  /**
   * <pre>
   *PPRpc接口服务
   * </pre>
   */
  public interface AsyncService {

    /**
     * If an implementation does not override this, the caller receives an UNIMPLEMENTED status
     * instead of the call hanging, and the method still binds.
     */
    default void pCall(smartlock.SLPwdEdit.Req request,
        io.grpc.stub.StreamObserver<smartlock.SLPwdEdit.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   * <pre>
   *PPRpc接口服务
   * </pre>
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change the wiring; it hands this object to the static bindService
     * as the implementation.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
   * <pre>
   *PPRpc接口服务
   * </pre>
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

    public void pCall(smartlock.SLPwdEdit.Req request,
        io.grpc.stub.StreamObserver<smartlock.SLPwdEdit.Resp> responseObserver) {
      // Opens a new ClientCall for each invocation with this stub's current options and returns at
      // once; the response or error arrives later on responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PPRpc.
   * <pre>
   *PPRpc接口服务
   * </pre>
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

    public smartlock.SLPwdEdit.Resp pCall(smartlock.SLPwdEdit.Req request) {
      // Waits on the calling thread for the single response; a failed call surfaces as a
      // StatusRuntimeException rather than a returned value.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
   * <pre>
   *PPRpc接口服务
   * </pre>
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

    public com.google.common.util.concurrent.ListenableFuture<smartlock.SLPwdEdit.Resp> pCall(
        smartlock.SLPwdEdit.Req request) {
      // Returns at once with a ListenableFuture that completes with the Resp or fails with the
      // call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Index that bindService passes to MethodHandlers and that invoke switches on; it is the only
   * method id registered here.
   */
  private static final int METHODID_PCALL = 0;

  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * Both fields are fixed per handler, so one handler instance always dispatches to the same
     * method of the same implementation.
     */
    private final AsyncService serviceImpl;
    private final int methodId;

    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Dispatches on the stored id; since bindService only ever creates a handler with
      // METHODID_PCALL, reaching default means the wiring itself is inconsistent, hence
      // AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          // The casts are unchecked but hold because bindService creates this handler with Req and
          // Resp as its type arguments.
          serviceImpl.pCall((smartlock.SLPwdEdit.Req) request,
              (io.grpc.stub.StreamObserver<smartlock.SLPwdEdit.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This overload serves client- and bidi-streaming methods; the service has none, so any call
      // throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The definition is keyed by getServiceDescriptor, whose method list must match the methods
    // added here; asyncUnaryCall adapts the handler to gRPC's unary server call handling.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              smartlock.SLPwdEdit.Req,
              smartlock.SLPwdEdit.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // All schema lookups start from the file descriptor generated in SLPwdEditProto.
      return smartlock.SLPwdEdit.SLPwdEditProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Finds the service by its short name within that file; protobuf returns null if no such
      // service exists.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  /**
   * Used as the schema descriptor of the whole service, so it needs no method-specific data.
   */
  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Kept so the protobuf method descriptor can be looked up on demand rather than stored.
     */
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolved again on each call from the service descriptor; for "PCall" this yields the
      // method declared in the proto.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same double-checked pattern as getPCallMethod; the nested call to getPCallMethod inside this
    // lock is allowed because the class monitor is reentrant for the same thread.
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
