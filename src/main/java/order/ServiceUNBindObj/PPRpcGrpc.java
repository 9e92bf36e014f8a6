/*
 * Provides gRPC client stubs and server binding for one unary method, PCall, of service
 * ServiceUNBindObj.PPRpc, which takes a Req and returns a Resp. The method descriptor and the
 * service descriptor are each built lazily under double-checked locking and cached in volatile
 * statics, so every stub and binding shares one instance. Clients get async, blocking or future
 * stubs from a Channel, and each stub's pCall starts a call with getPCallMethod and that stub's
 * call options. On the server, bindService wraps an AsyncService in MethodHandlers tagged with
 * METHODID_PCALL, which routes each incoming request back to the implementation's pCall.
 */
package order.ServiceUNBindObj;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * generateFullMethodName joins this with "PCall" to give "ServiceUNBindObj.PPRpc/PCall".
   */
  public static final java.lang.String SERVICE_NAME = "ServiceUNBindObj.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<order.ServiceUNBindObj.Req,
      order.ServiceUNBindObj.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = order.ServiceUNBindObj.Req.class,
      responseType = order.ServiceUNBindObj.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<order.ServiceUNBindObj.Req,
      order.ServiceUNBindObj.Resp> getPCallMethod() {
    // The volatile field is read once into a local on the fast path. The second check inside the
    // lock stops two threads that both saw null from building separate descriptors.
    io.grpc.MethodDescriptor<order.ServiceUNBindObj.Req, order.ServiceUNBindObj.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Each marshaller uses a message type's default instance to parse and serialize it. The
          // schema supplier resolves the protobuf method by name only when it is asked for.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<order.ServiceUNBindObj.Req, order.ServiceUNBindObj.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      order.ServiceUNBindObj.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      order.ServiceUNBindObj.Resp.getDefaultInstance()))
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
    // The factory gives the library's newStub a way to build the stub with default call options.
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

  /**
   * If an implementation does not override pCall, the call fails with UNIMPLEMENTED status through
   * asyncUnimplementedUnaryCall.
   */
  public interface AsyncService {

    default void pCall(order.ServiceUNBindObj.Req request,
        io.grpc.stub.StreamObserver<order.ServiceUNBindObj.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Declared final, so subclasses cannot change how the service is bound. It hands this instance
     * to the static bindService.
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
     * The AbstractStub machinery calls build when it needs a copy with changed options, for
     * example from withDeadline.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(order.ServiceUNBindObj.Req request,
        io.grpc.stub.StreamObserver<order.ServiceUNBindObj.Resp> responseObserver) {
      // Returns at once, and the response or error is later delivered to responseObserver.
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
     * Blocks the calling thread until the server replies or the call fails. A failure is thrown as
     * a StatusRuntimeException.
     */
    public order.ServiceUNBindObj.Resp pCall(order.ServiceUNBindObj.Req request) {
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

    public com.google.common.util.concurrent.ListenableFuture<order.ServiceUNBindObj.Resp> pCall(
        order.ServiceUNBindObj.Req request) {
      // The returned future completes with the Resp, or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id. MethodHandlers.invoke switches on this value to pick the service method.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler type implements all four server-call shapes so it could serve any method id, but
   * here only the unary invoke has a real case.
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
      // bindService only creates handlers with METHODID_PCALL, so any other id reaching this
      // switch is an AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((order.ServiceUNBindObj.Req) request,
              (io.grpc.stub.StreamObserver<order.ServiceUNBindObj.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This switch has no cases, so it always throws. bindService registers the handler only as a
      // unary call, so this streaming path is not used.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Building from getServiceDescriptor keeps this definition's method list matched to the cached
   * service descriptor.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              order.ServiceUNBindObj.Req,
              order.ServiceUNBindObj.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Links the gRPC service to the protobuf file descriptor held by ServiceUNBindObjProto.
      return ServiceUNBindObjProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The service is looked up by its short name, PPRpc, within that file descriptor.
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
    private final java.lang.String methodName;

    public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method by the name given at construction, which getPCallMethod passes as
      // "PCall".
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked pattern as getPCallMethod. Calling getPCallMethod inside this
   * lock is allowed because both use the PPRpcGrpc.class monitor, and Java monitors are reentrant.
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
