/*
 * Wires up a gRPC service named TopUpCardUse.PPRpc that has one unary method, PCall, taking a Req
 * and returning a Resp. The center of it is a lazily built, cached MethodDescriptor. The three
 * client stubs use it to open calls on a Channel, and bindService pairs it with a MethodHandlers
 * dispatcher that routes incoming requests to an AsyncService implementation. The service
 * descriptor wraps that method together with protobuf schema suppliers. These suppliers find the
 * service and method by name in the TopUpCardUseProto file descriptor.
 */
package wallet.TopUpCardUse;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  /**
   * Only the static members and nested types are meant to be used, so instantiation is blocked.
   */
  private PPRpcGrpc() {}

  /**
   * The same name is repeated as a literal in the descriptor builder in getPCallMethod, so both
   * places must change together.
   */
  public static final String SERVICE_NAME = "TopUpCardUse.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<wallet.TopUpCardUse.Req,
      wallet.TopUpCardUse.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = wallet.TopUpCardUse.Req.class,
      responseType = wallet.TopUpCardUse.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<wallet.TopUpCardUse.Req,
      wallet.TopUpCardUse.Resp> getPCallMethod() {
    // The volatile field is read into a local once, so the common path, after the descriptor
    // exists, costs a single volatile read.
    io.grpc.MethodDescriptor<wallet.TopUpCardUse.Req, wallet.TopUpCardUse.Resp> getPCallMethod;
    // This is double-checked locking. The second check inside the lock stops two racing threads
    // from each building a descriptor, and the volatile field makes the stored descriptor visible
    // fully built.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Each marshaller serializes and parses with the parser of its message's default
          // instance. The "PCall" supplier lets reflection-based tools resolve this method in the
          // proto schema.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<wallet.TopUpCardUse.Req, wallet.TopUpCardUse.Resp>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                      "TopUpCardUse.PPRpc", "PCall"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(
                      io.grpc.protobuf.ProtoUtils.marshaller(
                          wallet.TopUpCardUse.Req.getDefaultInstance()))
                  .setResponseMarshaller(
                      io.grpc.protobuf.ProtoUtils.marshaller(
                          wallet.TopUpCardUse.Resp.getDefaultInstance()))
                  .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                  .build();
        }
      }
    }
    return getPCallMethod;
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * This uses the same double-checked pattern as getPCallMethod. Calling getPCallMethod while
   * holding the lock is fine, because both lock PPRpcGrpc.class and Java monitors are reentrant.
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
   * Creates a new async stub that supports all call types for the service
   */
  public static PPRpcStub newStub(io.grpc.Channel channel) {
    // The factory lets the stub framework create this stub with default call options. Later option
    // changes go through build.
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
   * A server extends this class and overrides pCall. bindService is final so that registration
   * always goes through the static bindService below.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * Stubs are immutable. Builds such as withDeadline make a new stub through build instead of
   * changing this one.
   */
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
     * Returns at once. The single response, or an error status, is delivered to responseObserver.
     */
    public void pCall(wallet.TopUpCardUse.Req request,
        io.grpc.stub.StreamObserver<wallet.TopUpCardUse.Resp> responseObserver) {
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

    /**
     * Blocks the calling thread until the response arrives. A failed call is thrown as a
     * StatusRuntimeException instead of being returned.
     */
    public wallet.TopUpCardUse.Resp pCall(wallet.TopUpCardUse.Req request) {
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

    /**
     * The returned future completes with the response, or fails with the call's error status.
     */
    public com.google.common.util.concurrent.ListenableFuture<wallet.TopUpCardUse.Resp> pCall(
        wallet.TopUpCardUse.Req request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  public interface AsyncService {

    /**
     * The default replies with an UNIMPLEMENTED status. A service that does not override pCall can
     * still be bound, and its callers get a clean error.
     */
    default void pCall(wallet.TopUpCardUse.Req request,
        io.grpc.stub.StreamObserver<wallet.TopUpCardUse.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * This id is stored in MethodHandlers and switched on in invoke. It is the only method id in
   * this service.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implementing all four handler shapes lets one class serve any method kind; only the unary
   * shape is used here. The type parameters Req and Resp shadow the message classes of the same
   * name, which is why the messages are written fully qualified inside this class.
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
      // An unknown id is a wiring error. bindService passes only METHODID_PCALL, so the default
      // branch is not reached through it.
      switch (methodId) {
        case METHODID_PCALL:
          // The casts are unchecked because Req and Resp here are type parameters. They hold only
          // because bindService pairs this id with the PCall message types.
          serviceImpl.pCall((wallet.TopUpCardUse.Req) request,
              (io.grpc.stub.StreamObserver<wallet.TopUpCardUse.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming methods exist, so every id lands in the default branch and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // asyncUnaryCall adapts the MethodHandlers to the server's call API. The descriptor and the
    // handler must refer to the same method, here PCall.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              wallet.TopUpCardUse.Req,
              wallet.TopUpCardUse.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Both lookups go through the file descriptor. findServiceByName returns null if the file has no
   * service named "PPRpc".
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return wallet.TopUpCardUse.TopUpCardUseProto.getDescriptor();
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

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The name given here is "PCall", passed in from getPCallMethod. It must match the method's
     * name in the proto for the lookup to succeed.
     */
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The method is looked up by name again on every call, and nothing is cached.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
