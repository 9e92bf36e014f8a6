/*
 * Defines the gRPC binding for the PPRpc service, whose one unary method, PCall, turns a Req into
 * a Resp. getPCallMethod lazily builds the method descriptor with protobuf marshallers. The async,
 * blocking and future client stubs all start calls through that descriptor on the channel they
 * were given. On the server side, bindService wraps an AsyncService in MethodHandlers and
 * dispatches calls by method id. getServiceDescriptor lazily builds the service descriptor from
 * the same method descriptor. The supplier classes link both descriptors back to the protobuf file
 * descriptor for reflection, and both lazy fields use double-checked locking on the class object.
 */
package glbs.GetConnServersByDevice;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Combined with "PCall", this gives the wire method name "GetConnServersByDevice.PPRpc/PCall".
   */
  public static final java.lang.String SERVICE_NAME = "GetConnServersByDevice.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<glbs.GetConnServersByDevice.Req,
      glbs.GetConnServersByDevice.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = glbs.GetConnServersByDevice.Req.class,
      responseType = glbs.GetConnServersByDevice.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<glbs.GetConnServersByDevice.Req,
      glbs.GetConnServersByDevice.Resp> getPCallMethod() {
    // Reads the volatile field once for the fast path, then checks again under the lock, so racing
    // threads build only one descriptor. Because the field is volatile, a thread that sees a
    // non-null value also sees a fully built descriptor.
    io.grpc.MethodDescriptor<glbs.GetConnServersByDevice.Req, glbs.GetConnServersByDevice.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers serialize and parse from the default instances of Req and Resp. The
          // schema supplier lets reflection look up the proto method named "PCall", and
          // sampled-to-local-tracing marks these calls for local trace sampling.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<glbs.GetConnServersByDevice.Req, glbs.GetConnServersByDevice.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  glbs.GetConnServersByDevice.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  glbs.GetConnServersByDevice.Resp.getDefaultInstance()))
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
    // AbstractStub uses the factory to create the first stub; later option changes go through each
    // stub's build method.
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

  /**
   * The default pCall replies with an UNIMPLEMENTED status, so a service that does not override it
   * still answers callers.
   */
  public interface AsyncService {

    /**
     * <pre>
     * 输入 dids，获取相关 conninfo
     * </pre>
     */
    default void pCall(glbs.GetConnServersByDevice.Req request,
        io.grpc.stub.StreamObserver<glbs.GetConnServersByDevice.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so every subclass binds through the same static bindService with this instance as the
     * handler.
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
     * AbstractStub calls this when options change, for example through withDeadline, to get a new
     * stub instead of mutating this one.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    /**
     * <pre>
     * 输入 dids，获取相关 conninfo
     * </pre>
     */
    public void pCall(glbs.GetConnServersByDevice.Req request,
        io.grpc.stub.StreamObserver<glbs.GetConnServersByDevice.Resp> responseObserver) {
      // Returns at once; the response or error status is delivered later to responseObserver.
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
     * <pre>
     * 输入 dids，获取相关 conninfo
     * </pre>
     */
    public glbs.GetConnServersByDevice.Resp pCall(glbs.GetConnServersByDevice.Req request) {
      // Blocks the calling thread until the response arrives; a failed call surfaces as a
      // StatusRuntimeException.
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

    /**
     * <pre>
     * 输入 dids，获取相关 conninfo
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<glbs.GetConnServersByDevice.Resp> pCall(
        glbs.GetConnServersByDevice.Req request) {
      // The returned future completes with the Resp or fails with the call's status error.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * MethodHandlers uses this id to choose the service method; PCall is the only method, with id 0.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One class implements all four handler shapes so a single switch on methodId can dispatch any
   * call; only the unary invoke has a real case.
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
      // An id with no case would be a wiring error, so the default throws AssertionError instead
      // of silently ignoring the call.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((glbs.GetConnServersByDevice.Req) request,
              (io.grpc.stub.StreamObserver<glbs.GetConnServersByDevice.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so this has only the default; bindService registers
      // the handler as unary only, so this is never reached.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Registers PCall with an async unary handler whose methodId is METHODID_PCALL, so incoming
    // calls reach service.pCall through the switch above.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
      .addMethod(
        getPCallMethod(),
        io.grpc.stub.ServerCalls.asyncUnaryCall(
          new MethodHandlers<
            glbs.GetConnServersByDevice.Req,
            glbs.GetConnServersByDevice.Resp>(
              service, METHODID_PCALL)))
      .build();
  }

  /**
   * Shared base class for the reflection suppliers: it returns the package file descriptor and
   * finds the "PPRpc" service in it. The file variant is attached to the service descriptor, and
   * the method variant is attached to the method descriptor.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return glbs.GetConnServersByDevice.GetConnServersByDeviceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The name must match the service name in the serialized descriptor, or the lookup returns
      // null.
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
      // Looks up by the name given at construction, which getPCallMethod sets to "PCall".
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Uses the same double-checked locking as getPCallMethod. The service descriptor embeds the
    // shared PCall descriptor instance, so the client and server sides refer to the same object.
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
