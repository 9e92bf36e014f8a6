/*
 * Defines the client and server wiring for the unary PCall method of VelbeVio.PPRpc, which sends
 * one Req and returns one Resp. getPCallMethod builds and caches a single method descriptor on
 * first use. Every stub and the server binding go through it, so both sides agree on the method
 * name, the call type and the protobuf marshallers. Clients get an async, blocking or future stub
 * from a Channel, while servers implement AsyncService or extend PPRpcImplBase. bindService routes
 * incoming calls through MethodHandlers to pCall, and getServiceDescriptor caches a service
 * descriptor whose schema comes from ThirdLoginProto.
 */
package velbevio.ThirdLogin;

/**
 * Client stubs, server binding and schema descriptors for the service VelbeVio.PPRpc. Its only
 * method, PCall, is unary: one Req in, one Resp out.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  /**
   * The class only holds static members and nested types, so it is never instantiated.
   */
  private PPRpcGrpc() {}

  /**
   * The full method name is this prefix, a slash and the method, giving "VelbeVio.PPRpc/PCall".
   */
  public static final String SERVICE_NAME = "VelbeVio.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<velbevio.ThirdLogin.Req,
      velbevio.ThirdLogin.Resp> getPCallMethod;

  /**
   * Returns the one shared PCall descriptor, building it lazily with double-checked locking on the
   * volatile field.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = velbevio.ThirdLogin.Req.class,
      responseType = velbevio.ThirdLogin.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<velbevio.ThirdLogin.Req,
      velbevio.ThirdLogin.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<velbevio.ThirdLogin.Req, velbevio.ThirdLogin.Resp> getPCallMethod;
    // The first read is lock-free, so after initialization callers never contend for the class
    // lock.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // This second read inside the lock stops two threads that both saw null from each building
        // a descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers are derived from the default instances of Req and Resp. The schema
          // supplier looks up "PCall" only when the schema is asked for. Local tracing sampling is
          // switched on for this method.
          PPRpcGrpc.getPCallMethod = getPCallMethod = 
              io.grpc.MethodDescriptor.<velbevio.ThirdLogin.Req, velbevio.ThirdLogin.Resp>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName("VelbeVio.PPRpc", "PCall"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      velbevio.ThirdLogin.Req.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                      velbevio.ThirdLogin.Resp.getDefaultInstance()))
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
    // AbstractStub.newStub calls the factory with default CallOptions, which yields a stub bound
    // to this channel.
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
   * Server-side handlers for the service; by default every call answers UNIMPLEMENTED.
   */
  public interface AsyncService {

    /**
     * An implementation must finish each call through responseObserver, either with onNext
     * followed by onCompleted, or with onError.
     */
    default void pCall(velbevio.ThirdLogin.Req request,
        io.grpc.stub.StreamObserver<velbevio.ThirdLogin.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Subclasses override pCall. Because bindService is final, registration always goes through the
   * static bindService with this instance.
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

    /**
     * AbstractStub calls build when it copies a stub with changed options, for example through
     * withDeadline, so every copy keeps this stub type.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    /**
     * Returns at once, and the response or the failure status arrives later on responseObserver.
     */
    public void pCall(velbevio.ThirdLogin.Req request,
        io.grpc.stub.StreamObserver<velbevio.ThirdLogin.Resp> responseObserver) {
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

    /**
     * Blocks the calling thread until the response arrives. A failed call surfaces as a
     * StatusRuntimeException.
     */
    public velbevio.ThirdLogin.Resp pCall(velbevio.ThirdLogin.Req request) {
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

    /**
     * The future completes with the Resp, or fails with the call's status.
     */
    public com.google.common.util.concurrent.ListenableFuture<velbevio.ThirdLogin.Resp> pCall(
        velbevio.ThirdLogin.Req request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * This is the only method id. It selects the case in MethodHandlers.invoke and is the id
   * bindService registers.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four handler shapes, but bindService wraps it only in asyncUnaryCall, so only
   * the unary invoke is reached.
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
      // The unchecked casts hold because the handler is registered only against the PCall
      // descriptor, whose marshallers produce Req and Resp.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((velbevio.ThirdLogin.Req) request,
              (io.grpc.stub.StreamObserver<velbevio.ThirdLogin.Resp>) responseObserver);
          break;
        default:
          // Any id other than METHODID_PCALL means a handler was built with an unregistered id.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so every id falls to the default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Pairs the PCall descriptor with a unary handler for the given implementation. The resulting
   * definition is what a server registers.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              velbevio.ThirdLogin.Req,
              velbevio.ThirdLogin.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Supplies the protobuf schema to gRPC. The file descriptor comes from ThirdLoginProto, and the
   * service is looked up by the name "PPRpc", which yields null if the schema has no such service.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return velbevio.ThirdLogin.ThirdLoginProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  /**
   * Adds a method-level schema lookup by the name given at construction, which getPCallMethod
   * passes as "PCall".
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
   * Cached the same way as getPCallMethod's field, and guarded by the same class lock.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Calls getPCallMethod while holding the class lock. Java monitors are reentrant, so that nested
   * synchronized block does not deadlock.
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
