/*
 * Client stubs and server wiring for the gRPC service "SLNotifyAddUser.PPRpc", whose single unary
 * call PCall takes a Req and returns a Resp. The method descriptor and the service descriptor are
 * each built lazily, once, and kept in static volatile fields. The three client stub kinds and the
 * server binding all fetch the same descriptor through getPCallMethod. Clients build a stub from a
 * Channel. Servers implement AsyncService or extend PPRpcImplBase, and incoming calls reach pCall
 * through MethodHandlers, which selects the method by its numeric id.
 */
package smartlock.SLNotifyAddUser;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  /**
   * The private constructor blocks instantiation, since the class holds only static members and
   * nested types.
   */
  private PPRpcGrpc() {}

  /**
   * Joined with "PCall", this forms the wire path "SLNotifyAddUser.PPRpc/PCall", so client and
   * server must agree on it for calls to be routed.
   */
  public static final java.lang.String SERVICE_NAME = "SLNotifyAddUser.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<smartlock.SLNotifyAddUser.Req,
      smartlock.SLNotifyAddUser.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = smartlock.SLNotifyAddUser.Req.class,
      responseType = smartlock.SLNotifyAddUser.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<smartlock.SLNotifyAddUser.Req,
      smartlock.SLNotifyAddUser.Resp> getPCallMethod() {
    // The volatile field is read once into a local so the fast path costs a single volatile read.
    // The lock is taken only while the field is still null, and the check inside it stops two
    // threads from building and publishing different descriptors.
    io.grpc.MethodDescriptor<smartlock.SLNotifyAddUser.Req, smartlock.SLNotifyAddUser.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers use the default instances of Req and Resp to parse and serialize
          // protobuf bytes, and the schema supplier lets reflection tools find the PCall proto
          // method.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<smartlock.SLNotifyAddUser.Req, smartlock.SLNotifyAddUser.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      smartlock.SLNotifyAddUser.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      smartlock.SLNotifyAddUser.Resp.getDefaultInstance()))
              .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    // After the first build, every caller gets this same instance, so stubs and the server binding
    // share one descriptor.
    return getPCallMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static PPRpcStub newStub(io.grpc.Channel channel) {
    // The base class uses this factory to create the first stub with default call options, while
    // later copies with changed options go through the stub's own build method.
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

    default void pCall(smartlock.SLNotifyAddUser.Req request,
        io.grpc.stub.StreamObserver<smartlock.SLNotifyAddUser.Resp> responseObserver) {
      // Unless overridden, the call ends with an UNIMPLEMENTED status sent to the observer.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // Delegating to the static bindService makes a subclass of PPRpcImplBase register exactly as
      // a bare AsyncService would.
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
      // AbstractStub calls this when a derived stub is made with altered call options, such as a
      // deadline, keeping the same channel.
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(smartlock.SLNotifyAddUser.Req request,
        io.grpc.stub.StreamObserver<smartlock.SLNotifyAddUser.Resp> responseObserver) {
      // The method returns at once, and the response or error arrives later on responseObserver.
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

    public smartlock.SLNotifyAddUser.Resp pCall(smartlock.SLNotifyAddUser.Req request) {
      // This blocks the calling thread until the response arrives, and a non-OK status is thrown
      // as a StatusRuntimeException instead of being returned.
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

    public com.google.common.util.concurrent.ListenableFuture<smartlock.SLNotifyAddUser.Resp> pCall(
        smartlock.SLNotifyAddUser.Req request) {
      // The returned future completes with the Resp, or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * This id is passed to MethodHandlers to pick the switch branch, and it is the only id this
   * class registers.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler type covers all four call shapes, but only the unary invoke has a real case.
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
      switch (methodId) {
        case METHODID_PCALL:
          // The casts are unchecked but hold, because bindService pairs this id only with Req and
          // Resp types.
          serviceImpl.pCall((smartlock.SLNotifyAddUser.Req) request,
              (io.grpc.stub.StreamObserver<smartlock.SLNotifyAddUser.Resp>) responseObserver);
          break;
        default:
          // Any id other than METHODID_PCALL reaching here means the registration and the switch
          // disagree.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This has no case, because PCall is registered only as a unary call, so the streaming entry
      // point is never routed here by bindService.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The definition is keyed by the lazily built service descriptor, and the handler is wrapped
    // as a unary server call so the framework delivers a single request per call.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              smartlock.SLNotifyAddUser.Req,
              smartlock.SLNotifyAddUser.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // The file descriptor comes from SLNotifyAddUserProto and is the root for both the service
      // and method lookups below.
      return smartlock.SLNotifyAddUser.SLNotifyAddUserProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The lookup is by the short name "PPRpc", not SERVICE_NAME, because the file descriptor
      // already scopes it to its package.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
    public PPRpcFileDescriptorSupplier() {}
  }

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * This holds the short method name, such as "PCall", which is resolved against the service
     * descriptor on each call to getMethodDescriptor.
     */
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * This is a volatile cache so a descriptor built under the lock is fully visible to threads that
   * read it without locking.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // This calls getPCallMethod while already holding the class lock, and that lock may be
          // taken again inside it, which is allowed because Java monitors are reentrant.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
              .addMethod(getPCallMethod())
              .build();
        }
      }
    }
    // Callers share one ServiceDescriptor listing PCall, which bindService uses to build the
    // server definition.
    return result;
  }
}
