/*
 * Client and server plumbing for a gRPC service with one unary method that takes a bind-login Req
 * and returns a Resp. Clients pick one of three stub styles, each wrapping a channel and call
 * options and sending through the lazily built method descriptor from getPCallMethod. Servers
 * implement AsyncService or extend PPRpcImplBase, and bindService wires pCall through
 * MethodHandlers, which dispatches on a numeric method id. Descriptor suppliers point gRPC at the
 * protobuf schema in BindLoginProto for reflection.
 */
package velbevio.BindLogin;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Must equal the service's full schema name; getPCallMethod repeats the same literal, so both
   * must change together.
   */
  public static final String SERVICE_NAME = "BindLogin.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<velbevio.BindLogin.Req,
      velbevio.BindLogin.Resp> getPCallMethod;

  /**
   * Builds the descriptor at most once using double-checked locking on the class: the volatile
   * field is read into a local, and only a null value leads to locking and a second check. The
   * full name joins service and method with a slash, giving BindLogin.PPRpc/PCall, and the
   * marshallers parse bytes using the default Req and Resp instances as prototypes.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = velbevio.BindLogin.Req.class,
      responseType = velbevio.BindLogin.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<velbevio.BindLogin.Req,
      velbevio.BindLogin.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<velbevio.BindLogin.Req, velbevio.BindLogin.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // Checked again under the lock because another thread may have finished building between
        // the first read and acquiring the monitor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The volatile field is written only after build() returns, so readers never see a
          // half-built descriptor.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<velbevio.BindLogin.Req, velbevio.BindLogin.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "BindLogin.PPRpc", "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  velbevio.BindLogin.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  velbevio.BindLogin.Resp.getDefaultInstance()))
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
    // Async calls deliver the result to a StreamObserver instead of returning it.
    return io.grpc.stub.AbstractAsyncStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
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
    // Blocking calls return the response directly on the calling thread.
    return io.grpc.stub.AbstractBlockingStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
          @Override
          public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return io.grpc.stub.AbstractFutureStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
          @Override
          public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Registers the one method with the lazily built service descriptor; each incoming call is
   * routed by MethodHandlers, using METHODID_PCALL, to service.pCall.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(getPCallMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<>(service, METHODID_PCALL)))
        .build();
  }

  public interface AsyncService {

    /**
     * Unless overridden, replies to every call with an UNIMPLEMENTED status.
     */
    default void pCall(velbevio.BindLogin.Req request,
        io.grpc.stub.StreamObserver<velbevio.BindLogin.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * bindService is final, so subclasses supply pCall only and cannot change the method wiring.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the stub base class whenever an option such as a deadline is changed, yielding a
     * new stub on the same channel while the original stays unchanged.
     */
    @Override
    public PPRpcStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(velbevio.BindLogin.Req request,
        io.grpc.stub.StreamObserver<velbevio.BindLogin.Resp> responseObserver) {
      // Creates a fresh ClientCall per invocation with the stub's current options; the observer
      // receives the response and then completion, or an error.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    public velbevio.BindLogin.Resp pCall(velbevio.BindLogin.Req request) {
      // Blocks until the reply arrives; a failed call is thrown as a StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<velbevio.BindLogin.Resp> pCall(
        velbevio.BindLogin.Req request) {
      // Returns at once; the future completes with the response or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id; adding a method needs its own id and a matching case in MethodHandlers.
   */
  private static final int METHODID_PCALL = 0;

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

    /**
     * Unary entry point: the casts to Req and Resp hold because bindService pairs this handler
     * with getPCallMethod, whose marshallers produce exactly those types.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((velbevio.BindLogin.Req) request,
              (io.grpc.stub.StreamObserver<velbevio.BindLogin.Resp>) responseObserver);
          break;
        default:
          // Reached only for an id that bindService never registers.
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point; with no streaming methods defined, this always throws.
     */
    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Lets gRPC tooling such as server reflection find the protobuf file and the PPRpc service
   * descriptor through BindLoginProto.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return BindLoginProto.getDescriptor();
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
   * Adds per-method lookup, resolving the stored name, such as PCall, within the PPRpc service.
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

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked pattern as getPCallMethod and embeds that method descriptor, so
   * server binding and the service definition share one instance.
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
