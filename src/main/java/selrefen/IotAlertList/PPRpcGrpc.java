/*
 * Provides the client and server bindings for the gRPC service IotAlertList.PPRpc, which has one
 * unary method, PCall, that takes a Req and returns a Resp. The PCall method descriptor and the
 * service descriptor are each built on first use and cached in volatile static fields. Every stub
 * call and every server binding reads them through their getters. Clients wrap a Channel in an
 * async, blocking or ListenableFuture stub, while servers extend PPRpcImplBase or implement
 * AsyncService. bindService routes incoming calls through MethodHandlers by numeric method id, and
 * the descriptor suppliers let reflection tools reach the proto schema in IotAlertListProto.
 */
package selrefen.IotAlertList;

/*
 * 查看报警列表 接口
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  /**
   * The class only holds static members and nested types, so it cannot be instantiated.
   */
  private PPRpcGrpc() {}

  /**
   * Serves as the service descriptor name and as the prefix of the full method name
   * IotAlertList.PPRpc/PCall, so clients and servers must agree on it for calls to route.
   */
  public static final String SERVICE_NAME = "IotAlertList.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<selrefen.IotAlertList.Req,
      selrefen.IotAlertList.Resp> getPCallMethod;

  /**
   * Builds the descriptor lazily with double-checked locking, so every caller shares one instance
   * that carries the marshallers built from the Req and Resp default instances.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = selrefen.IotAlertList.Req.class,
      responseType = selrefen.IotAlertList.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<selrefen.IotAlertList.Req,
      selrefen.IotAlertList.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<selrefen.IotAlertList.Req, selrefen.IotAlertList.Resp> getPCallMethod;
    // The unlocked read takes the fast path once the descriptor exists, and the volatile field
    // ensures a fully built descriptor is seen.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // Checking again under the lock stops two threads that both saw null from each building a
        // descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // generateFullMethodName joins the service and method with a slash, which gives
          // IotAlertList.PPRpc/PCall.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<selrefen.IotAlertList.Req, selrefen.IotAlertList.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  selrefen.IotAlertList.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  selrefen.IotAlertList.Resp.getDefaultInstance()))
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
    // The factory lets the stub base class create the first stub, and build makes new copies later
    // when call options change.
    return io.grpc.stub.AbstractAsyncStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
          @java.lang.Override
          public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
            return new PPRpcStub(channel, options);
          }
        }, channel);
  }

  /**
   * Creates a new blocking-style stub for unary and streaming-output calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return io.grpc.stub.AbstractBlockingStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
          @java.lang.Override
          public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
            return new PPRpcBlockingStub(channel, options);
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
          @java.lang.Override
          public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
            return new PPRpcFutureStub(channel, options);
          }
        }, channel);
  }

  /**
   * Server-side handlers; unimplemented methods answer with UNIMPLEMENTED.
   */
  public interface AsyncService {

    /**
     * Unless it is overridden, a PCall sent to the server ends with an UNIMPLEMENTED status
     * instead of hanging.
     */
    default void pCall(selrefen.IotAlertList.Req request,
        io.grpc.stub.StreamObserver<selrefen.IotAlertList.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * <pre>
   * 查看报警列表 接口
   * </pre>
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * It is final so that every subclass registers through the shared static bindService, with the
     * same descriptors and handlers.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
   * <pre>
   * 查看报警列表 接口
   * </pre>
   */
  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Stubs are immutable, so methods that change options, such as deadlines, get a fresh copy
     * through this method instead of altering the current stub.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(selrefen.IotAlertList.Req request,
        io.grpc.stub.StreamObserver<selrefen.IotAlertList.Resp> responseObserver) {
      // A new ClientCall is opened per invocation, and the result reaches the observer through
      // onNext and onCompleted, or through onError on failure.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PPRpc.
   * <pre>
   * 查看报警列表 接口
   * </pre>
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

    public selrefen.IotAlertList.Resp pCall(selrefen.IotAlertList.Req request) {
      // This blocks the calling thread until the response arrives, and a failed call is thrown as
      // a StatusRuntimeException instead of being returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
   * <pre>
   * 查看报警列表 接口
   * </pre>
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

    public com.google.common.util.concurrent.ListenableFuture<selrefen.IotAlertList.Resp> pCall(
        selrefen.IotAlertList.Req request) {
      // The returned future completes with the Resp, or fails with the call's status error.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * This is the id that bindService passes to MethodHandlers and that its switch dispatches on,
   * and it is the service's only id.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * It implements all four handler shapes so that one class can adapt any method kind, though
   * bindService registers it only as a unary handler.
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
      // Each case casts the generic request and observer back to the concrete message types. An id
      // without a case is an internal error and throws AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((selrefen.IotAlertList.Req) request,
              (io.grpc.stub.StreamObserver<selrefen.IotAlertList.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so this invoke has no cases and always throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * The definition pairs the cached service descriptor with the PCall descriptor and its unary
   * handler. Both must refer to the same method, or the build fails.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(getPCallMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<selrefen.IotAlertList.Req, selrefen.IotAlertList.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return selrefen.IotAlertList.IotAlertListProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The name must match the service name declared in the proto file descriptor.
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
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The stored name, PCall for the only supplier created here, picks the method out of the
      // service looked up by the base class.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Copying the volatile field into a local means the fast path reads it once.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // getPCallMethod is called while this thread already holds the same class lock. Java
          // monitors are reentrant, so this nested call cannot deadlock.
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
