/*
 * Client stubs and server binding for the PPRpc service, whose only method is the unary PCall
 * taking Req and returning Resp. Stubs and bindService both get the shared method descriptor from
 * getPCallMethod, which builds it lazily once and caches it in a volatile field. On the server,
 * bindService routes each call through MethodHandlers by numeric method ID to the user's
 * AsyncService.pCall. The descriptor suppliers link the method and service descriptors back to the
 * protobuf schema in IotMixListProto for reflection.
 */
package selrefen.IotMixList;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * The fully qualified service name; with "/PCall" it forms the path "IotMixList.PPRpc/PCall"
   * that client and server must agree on.
   */
  public static final String SERVICE_NAME = "IotMixList.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<selrefen.IotMixList.Req,
      selrefen.IotMixList.Resp> getPCallMethod;

  /**
   * Uses double-checked locking: the volatile read is the fast path, and the second check under
   * the class lock stops two threads from each building a descriptor. Marshallers serialize with
   * Req and Resp and parse through their default instances.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = selrefen.IotMixList.Req.class,
      responseType = selrefen.IotMixList.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<selrefen.IotMixList.Req,
      selrefen.IotMixList.Resp> getPCallMethod() {
    // The local copy means the volatile field is read only once when the descriptor already
    // exists.
    io.grpc.MethodDescriptor<selrefen.IotMixList.Req, selrefen.IotMixList.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<selrefen.IotMixList.Req, selrefen.IotMixList.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  selrefen.IotMixList.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  selrefen.IotMixList.Resp.getDefaultInstance()))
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
    // The anonymous factory lets AbstractStub.newStub create the stub with the channel and default
    // CallOptions; the blocking and future factories below follow the same pattern.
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
   * Servers extend this and override pCall. bindService is final and goes through the static
   * bindService, so routing always uses MethodHandlers.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static interface AsyncService {

    /**
     * By default the call ends with an UNIMPLEMENTED status, so a service that does not override
     * pCall can still be bound but fails every call.
     */
    default void pCall(selrefen.IotMixList.Req request,
                       io.grpc.stub.StreamObserver<selrefen.IotMixList.Resp> responseObserver) {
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

    /**
     * The stub base calls this when deriving a stub with changed options, such as a deadline, and
     * it keeps the channel.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    /**
     * Returns at once; the single response, or an error status, arrives later on responseObserver.
     */
    public void pCall(selrefen.IotMixList.Req request,
                      io.grpc.stub.StreamObserver<selrefen.IotMixList.Resp> responseObserver) {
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
     * Blocks the caller until the response arrives; a non-OK status is thrown as a
     * StatusRuntimeException instead of being returned.
     */
    public selrefen.IotMixList.Resp pCall(selrefen.IotMixList.Req request) {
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
     * The returned future completes with the response or fails with the call's status.
     */
    public com.google.common.util.concurrent.ListenableFuture<selrefen.IotMixList.Resp> pCall(
        selrefen.IotMixList.Req request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The ID that bindService hands to MethodHandlers to select PCall; no other method IDs exist.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four call-shape interfaces so one handler type could serve any method kind.
   * Only the unary invoke has a real case here.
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
      // bindService pairs METHODID_PCALL only with the PCall descriptor, so here the request is a
      // Req and the observer takes Resp, which is why the unchecked casts hold.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((selrefen.IotMixList.Req) request,
              (io.grpc.stub.StreamObserver<selrefen.IotMixList.Resp>) responseObserver);
          break;
        // No other ID is ever passed by bindService, so reaching this branch means an inconsistent
        // handler.
        default:
          throw new AssertionError();
      }
    }

    /**
     * The streaming form of invoke has no cases because PPRpc has no streaming methods; every ID
     * throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers PCall under the cached service descriptor with a unary handler that forwards each
   * request to service.pCall.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              selrefen.IotMixList.Req,
              selrefen.IotMixList.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Gives reflection tools the schema behind the service: the file descriptor comes from
   * IotMixListProto, and the service is looked up by the name "PPRpc", which must match the
   * schema.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return selrefen.IotMixList.IotMixListProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  /**
   * This file-level supplier is attached to the service descriptor built in getServiceDescriptor.
   */
  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  /**
   * Keeps only the method name and resolves the protobuf method descriptor each time it is
   * requested.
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
      // Looks the name up in the PPRpc service descriptor from the schema; the name given in
      // getPCallMethod is "PCall".
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached the same way as getPCallMethod: the volatile field makes the built descriptor visible
   * to other threads.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Built at most once under the class lock; adding getPCallMethod here also forces the method
   * descriptor to exist and be listed in the service.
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
