/*
 * Binds one unary gRPC call, PCall on service SetDeviceTop.PPRpc, which takes a Req message and
 * returns a Resp message, for both clients and servers. A client wraps a Channel in one of three
 * stubs: callback, blocking or future. Every stub sends its call through the shared descriptor
 * from getPCallMethod. A server implements AsyncService or extends PPRpcImplBase, and bindService
 * wraps that implementation in MethodHandlers, which routes incoming calls by integer id to pCall.
 * The method and service descriptors are built lazily, once each, and cached in volatile static
 * fields. The descriptor suppliers link them to the protobuf file descriptor from
 * SetDeviceTopProto.
 */
package userdevice.SetDeviceTop;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Serves both as the prefix of the full method name, giving "SetDeviceTop.PPRpc/PCall", and as
   * the name of the ServiceDescriptor built at the end of the class.
   */
  public static final String SERVICE_NAME = "SetDeviceTop.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<userdevice.SetDeviceTop.Req,
      userdevice.SetDeviceTop.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = userdevice.SetDeviceTop.Req.class,
      responseType = userdevice.SetDeviceTop.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<userdevice.SetDeviceTop.Req,
      userdevice.SetDeviceTop.Resp> getPCallMethod() {
    // Double-checked locking: the volatile field is read once into a local, and the lock is taken
    // only while it is null. The re-check inside the lock means racing threads publish a single
    // descriptor, and volatile guarantees that readers see it fully built.
    io.grpc.MethodDescriptor<userdevice.SetDeviceTop.Req, userdevice.SetDeviceTop.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Both marshallers parse wire bytes using the messages' default instances as prototypes.
          // The supplier carries "PCall" so the protobuf method descriptor can be looked up later.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<userdevice.SetDeviceTop.Req, userdevice.SetDeviceTop.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  userdevice.SetDeviceTop.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  userdevice.SetDeviceTop.Resp.getDefaultInstance()))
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
    // AbstractStub keeps this factory. Stubs derived later, such as through withDeadline, are
    // produced by the stub's build method with the new CallOptions, so each variant stays the same
    // concrete type.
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
   * bindService is final, so a subclass only overrides pCall. Any method it leaves alone answers
   * with UNIMPLEMENTED through the AsyncService default.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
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
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(userdevice.SetDeviceTop.Req request,
        io.grpc.stub.StreamObserver<userdevice.SetDeviceTop.Resp> responseObserver) {
      // Returns at once; the single response, or the error, is delivered to responseObserver when
      // the call finishes.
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

    public userdevice.SetDeviceTop.Resp pCall(userdevice.SetDeviceTop.Req request) {
      // Blocks the calling thread until the response arrives; a failed call surfaces as a
      // StatusRuntimeException.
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

    public com.google.common.util.concurrent.ListenableFuture<userdevice.SetDeviceTop.Resp> pCall(
        userdevice.SetDeviceTop.Req request) {
      // The returned future completes with the response or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id. bindService registers it, and invoke switches on it, so the two must stay
   * in step.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four server handler shapes so one class can serve any call type. bindService
   * wraps it only as a unary method, so only the request-taking invoke is reached through it.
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
      // An id other than METHODID_PCALL can only come from constructing a handler by hand; it
      // fails with AssertionError instead of being silently ignored.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((userdevice.SetDeviceTop.Req) request,
              (io.grpc.stub.StreamObserver<userdevice.SetDeviceTop.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // With no streaming methods there are no cases, so this always throws AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public interface AsyncService {

    default void pCall(userdevice.SetDeviceTop.Req request,
        io.grpc.stub.StreamObserver<userdevice.SetDeviceTop.Resp> responseObserver) {
      // Answers the client with an UNIMPLEMENTED status instead of leaving the call hanging.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The definition is built from getServiceDescriptor, and the method it adds is the same cached
    // descriptor, so the registered methods match the service descriptor.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              userdevice.SetDeviceTop.Req,
              userdevice.SetDeviceTop.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Lets gRPC reflection reach protobuf descriptors. The file comes from SetDeviceTopProto, and
   * the service is found by the name "PPRpc", which returns null if the file has no such service.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return SetDeviceTopProto.getDescriptor();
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
     * Set to "PCall" by getPCallMethod; getMethodDescriptor looks it up again on every call
     * instead of caching the result.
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

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Uses the same double-checked pattern as getPCallMethod. Calling getPCallMethod while holding
    // the PPRpcGrpc.class lock is safe from self-deadlock because Java monitors are reentrant.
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
