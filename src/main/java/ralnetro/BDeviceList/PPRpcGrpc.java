/*
 * Wires the unary RPC PCall of service BDeviceList.PPRpc, which takes a Req and returns a Resp, to
 * both gRPC clients and servers. The async, blocking and future stubs all wrap a Channel and send
 * calls through one shared method descriptor. On the server side, bindService registers an
 * AsyncService implementation, and MethodHandlers routes each incoming call to pCall by its
 * numeric id. The method descriptor and the service descriptor are each built lazily, once, into
 * volatile static fields under the class lock, and the service descriptor embeds the method
 * descriptor. The descriptor suppliers link both to the protobuf file descriptor so the schema can
 * be looked up at runtime.
 */
package ralnetro.BDeviceList;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * generateFullMethodName joins this with "PCall" using a slash, giving
   * "BDeviceList.PPRpc/PCall", which must match on client and server.
   */
  public static final String SERVICE_NAME = "BDeviceList.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<ralnetro.BDeviceList.Req,
      ralnetro.BDeviceList.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ralnetro.BDeviceList.Req,
      ralnetro.BDeviceList.Resp> getPCallMethod() {
    // Double-checked locking: the volatile field is read once into a local, so the common path
    // takes no lock.
    io.grpc.MethodDescriptor<ralnetro.BDeviceList.Req, ralnetro.BDeviceList.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // The second check inside the lock stops two threads that both saw null from each building
        // a descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Assigns the static field and the local together, so the return below uses the local
          // and skips a second volatile read. The marshallers use each message's default instance
          // as the parser prototype.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<ralnetro.BDeviceList.Req, ralnetro.BDeviceList.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      ralnetro.BDeviceList.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      ralnetro.BDeviceList.Resp.getDefaultInstance()))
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
    // AbstractStub.newStub calls this factory with default CallOptions, and the stub's own build
    // method later makes copies when options change.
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
    // Same factory pattern as newStub, producing a stub whose calls block the calling thread.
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
    // Same factory pattern, producing a stub whose calls return Guava ListenableFutures.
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
     * Final, so a subclass overrides pCall only and cannot change how the service is registered.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * Server-side methods of the service PPRpc.
   */
  public static interface AsyncService {

    default void pCall(ralnetro.BDeviceList.Req request,
        io.grpc.stub.StreamObserver<ralnetro.BDeviceList.Resp> responseObserver) {
      // If pCall is not overridden, the caller receives an UNIMPLEMENTED status instead of waiting
      // for a reply that never comes.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Used by the withX option methods of AbstractStub, which return a new stub rather than
      // changing this one.
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(ralnetro.BDeviceList.Req request,
        io.grpc.stub.StreamObserver<ralnetro.BDeviceList.Resp> responseObserver) {
      // Returns at once, and the response, or an error status, is delivered later to
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PPRpc.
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

    public ralnetro.BDeviceList.Resp pCall(ralnetro.BDeviceList.Req request) {
      // Blocks until the server replies; a failure status is raised as a StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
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

    public com.google.common.util.concurrent.ListenableFuture<ralnetro.BDeviceList.Resp> pCall(
        ralnetro.BDeviceList.Req request) {
      // The future completes with the Resp, or fails with the call's status error.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * bindService pairs this id with the PCall descriptor, and invoke switches on it to reach pCall.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four handler shapes, but bindService only wraps it as a unary handler, so just
   * the request-taking invoke runs.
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
      // Casts are unchecked but hold, because bindService builds this handler with Req and Resp as
      // its types.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((ralnetro.BDeviceList.Req) request,
              (io.grpc.stub.StreamObserver<ralnetro.BDeviceList.Resp>) responseObserver);
          break;
        // Only reachable if a handler is built with an id other than METHODID_PCALL.
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so this variant throws for every id.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The definition's service descriptor and the added method must refer to the same PCall
    // descriptor, which both getters cache.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ralnetro.BDeviceList.Req,
              ralnetro.BDeviceList.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    PPRpcBaseDescriptorSupplier() {}

    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return ralnetro.BDeviceList.BDeviceListProto.getDescriptor();
    }

    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Resolves the service by its short name within the file, and returns null if the proto
      // declares no such service.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
    PPRpcFileDescriptorSupplier() {}
  }

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks up the method by the name passed at construction, which is "PCall" for the
      // descriptor built above.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same double-checked pattern as getPCallMethod. Calling getPCallMethod while holding the lock
    // is fine, because Java monitors are reentrant for the same thread.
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
