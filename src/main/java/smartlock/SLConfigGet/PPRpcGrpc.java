/*
 * Client and server plumbing for one unary gRPC method, PCall, on service "SLConfigGet.PPRpc",
 * which takes a Req and returns a Resp. A method descriptor is built lazily and cached, then
 * shared by the async, blocking and future client stubs and by the server binding. On the server
 * side, bindService sends incoming PCall requests through MethodHandlers to an AsyncService
 * implementation, which answers UNIMPLEMENTED unless pCall is overridden. Schema descriptors are
 * resolved lazily from the SLConfigGetProto file descriptor by looking up service "PPRpc" and then
 * the method by name.
 */
package smartlock.SLConfigGet;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  public static final String SERVICE_NAME = "SLConfigGet.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<smartlock.SLConfigGet.Req,
      smartlock.SLConfigGet.Resp> getPCallMethod;

  /**
   * Returns the single cached descriptor for PCall, whose full name is "SLConfigGet.PPRpc/PCall".
   * The stubs, bindService and getServiceDescriptor all call this, so they share one instance.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = smartlock.SLConfigGet.Req.class,
      responseType = smartlock.SLConfigGet.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<smartlock.SLConfigGet.Req,
      smartlock.SLConfigGet.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<smartlock.SLConfigGet.Req, smartlock.SLConfigGet.Resp> getPCallMethod;
    // Double-checked locking: the volatile field is read into a local, and only when it is null is
    // the class lock taken and the field read again. Concurrent first callers therefore build one
    // descriptor, and later calls never lock.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers are built from the default Req and Resp instances so protobuf can
          // serialize requests and parse responses. The schema supplier lets reflection find the
          // proto method "PCall" by name.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<smartlock.SLConfigGet.Req, smartlock.SLConfigGet.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  smartlock.SLConfigGet.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  smartlock.SLConfigGet.Resp.getDefaultInstance()))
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
    // The anonymous factory lets the gRPC base class create the stub with default CallOptions. The
    // blocking and future variants below follow the same pattern.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
          @java.lang.Override
          public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
          }
        };
    return io.grpc.stub.AbstractAsyncStub.newStub(factory, channel);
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
    return io.grpc.stub.AbstractBlockingStub.newStub(factory, channel);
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
    return io.grpc.stub.AbstractFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. An implementation overrides pCall and must finish the call through
   * responseObserver, either with onNext and onCompleted or with onError.
   */
  public interface AsyncService {

    default void pCall(smartlock.SLConfigGet.Req request,
        io.grpc.stub.StreamObserver<smartlock.SLConfigGet.Resp> responseObserver) {
      // If pCall is not overridden, the client receives an UNIMPLEMENTED status instead of a hang.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Declared final so that subclasses only supply pCall, while the binding always goes through
     * the static bindService with this instance.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's with-methods, such as withDeadline, call build to get a copy carrying new
     * options. The existing stub is left unchanged.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(smartlock.SLConfigGet.Req request,
        io.grpc.stub.StreamObserver<smartlock.SLConfigGet.Resp> responseObserver) {
      // Starts the call and returns immediately. The Resp, or the failure status, arrives later on
      // responseObserver.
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

    public smartlock.SLConfigGet.Resp pCall(smartlock.SLConfigGet.Req request) {
      // Blocks the calling thread until the server replies. A non-OK status is thrown as a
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

    public com.google.common.util.concurrent.ListenableFuture<smartlock.SLConfigGet.Resp> pCall(
        smartlock.SLConfigGet.Req request) {
      // The returned future completes with the Resp, or fails with the call's status exception.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Links the handler registered in bindService to the matching case in MethodHandlers.invoke, so
   * the two must stay in step.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler class implements all four call shapes, and the stored methodId picks the service
   * method to run.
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
      // Only id 0 maps to pCall, and any other id throws AssertionError. The casts are unchecked
      // because Req and Resp are generic parameters here.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((smartlock.SLConfigGet.Req) request,
              (io.grpc.stub.StreamObserver<smartlock.SLConfigGet.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // With PCall as the only method, and it unary, there are no streaming cases, so this
      // overload always throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Pairs the cached PCall descriptor with a unary handler that forwards to the given service. The
   * resulting definition is what a server registers.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
            getPCallMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
                new MethodHandlers<
                    smartlock.SLConfigGet.Req,
                    smartlock.SLConfigGet.Resp>(
                        service, METHODID_PCALL)))
        .build();
  }

  /**
   * Shared base that exposes the proto file descriptor and, through it, the "PPRpc" service
   * descriptor for reflection.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return smartlock.SLConfigGet.SLConfigGetProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
    public PPRpcFileDescriptorSupplier() {}
  }

  /**
   * Carries a method name so that getMethodDescriptor can resolve that method within the PPRpc
   * service.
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
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Lazily built service descriptor, cached here and published through volatile.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // Uses the same double-checked locking as getPCallMethod. Adding getPCallMethod() keeps the
    // service descriptor and the stubs on one method descriptor instance.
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
