/*
 * Provides the client and server wiring for a gRPC service named SPUDelete.PPRpc, which has a
 * single unary method, PCall, taking a Req and returning a Resp. The PCall MethodDescriptor is
 * built lazily once and cached, and the async, blocking and future stubs and the server binding
 * all use that same descriptor, so they share the same marshallers and full method name. On the
 * server side, bindService wraps an AsyncService in MethodHandlers, which sends each incoming call
 * to pCall by its integer method id. The descriptor suppliers link these runtime descriptors to
 * the protobuf file descriptor from SPUDeleteProto.
 */
package goods.SPUDelete;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  public static final String SERVICE_NAME = "SPUDelete.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<goods.SPUDelete.Req,
      goods.SPUDelete.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = goods.SPUDelete.Req.class,
      responseType = goods.SPUDelete.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<goods.SPUDelete.Req,
      goods.SPUDelete.Resp> getPCallMethod() {
    // Double-checked locking: the volatile field is read into a local once, so the common path
    // takes no lock, and the second check inside the lock stops two threads from each building a
    // descriptor.
    io.grpc.MethodDescriptor<goods.SPUDelete.Req, goods.SPUDelete.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Assigns both the static field and the local, so the method returns the local without
          // reading the volatile field again; the full method name comes out as
          // "SPUDelete.PPRpc/PCall".
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<goods.SPUDelete.Req, goods.SPUDelete.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      goods.SPUDelete.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      goods.SPUDelete.Resp.getDefaultInstance()))
              .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    return getPCallMethod;
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same double-checked pattern as getPCallMethod, keeping one shared ServiceDescriptor
    // instance.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // getPCallMethod() also locks on PPRpcGrpc.class, but Java monitors are reentrant, so
          // calling it while holding that lock cannot deadlock.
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
    // AbstractStub.newStub uses this factory to build the first stub with default CallOptions;
    // later option changes go through the stub's own build method instead.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
        @Override
        public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcStub(channel, options);
        }
      };
    return PPRpcStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
        @Override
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
        @Override
        public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcFutureStub(channel, options);
        }
      };
    return PPRpcFutureStub.newStub(factory, channel);
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change how the service is registered; they override pCall from
     * AsyncService instead.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static interface AsyncService {

    default void pCall(goods.SPUDelete.Req request,
        io.grpc.stub.StreamObserver<goods.SPUDelete.Resp> responseObserver) {
      // If an implementation does not override pCall, the client receives an UNIMPLEMENTED status
      // instead of a response.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Must match the case label in MethodHandlers.invoke; bindService pairs this id with the PCall
   * descriptor.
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

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Only METHODID_PCALL is handled, so a handler built with any other id throws AssertionError
      // when it is first invoked.
      switch (methodId) {
        case METHODID_PCALL:
          // The unchecked casts hold because bindService creates this handler with Req and Resp as
          // its type arguments.
          serviceImpl.pCall((goods.SPUDelete.Req) request,
              (io.grpc.stub.StreamObserver<goods.SPUDelete.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // PCall is unary, so no method id reaches this streaming entry point and every call ends in
      // AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // asyncUnaryCall adapts the unary handler to the server call interface, reading one request
    // and passing the observer to pCall.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              goods.SPUDelete.Req,
              goods.SPUDelete.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's withX methods, such as withDeadline, call build to return a new stub with the
     * changed options and leave this stub unchanged.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(goods.SPUDelete.Req request,
        io.grpc.stub.StreamObserver<goods.SPUDelete.Resp> responseObserver) {
      // Returns at once; the result reaches responseObserver as onNext then onCompleted, or as
      // onError on failure.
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

    public goods.SPUDelete.Resp pCall(goods.SPUDelete.Req request) {
      // Blocks the calling thread until the reply arrives; a non-OK status is thrown as a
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

    public com.google.common.util.concurrent.ListenableFuture<goods.SPUDelete.Resp> pCall(
        goods.SPUDelete.Req request) {
      // Returns without blocking; the future completes with the Resp, or fails with the call's
      // error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Both suppliers resolve everything from this one protobuf file descriptor, which reflection
      // and tracing tools read through the schema descriptors set above.
      return goods.SPUDelete.SPUDeleteProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the file declares no service with this name.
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
     * Only the name is stored; the protobuf MethodDescriptor is looked up when it is requested.
     */
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks the method up again on every call, through the service found by the base class, and
      // returns null if no method with this name exists.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

}
