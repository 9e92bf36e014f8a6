/*
 * Defines the client and server plumbing for a single unary gRPC call, PCall, on service
 * SfprTrackCtrl.PPRpc, which takes a Req and returns a Resp. The method and service descriptors
 * are each built lazily once and cached in volatile static fields, and every stub and the server
 * binding reach them only through their getters. Clients create a blocking, future or async stub
 * over a Channel. Servers implement AsyncService or extend PPRpcImplBase, and bindService wraps
 * the implementation in MethodHandlers selected by a method id. The descriptor suppliers link the
 * runtime descriptors back to the protobuf file descriptor for reflection.
 */
package welvovel.SfprTrackCtrl;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * This name is the prefix of every full method name, so PCall is addressed as
   * "SfprTrackCtrl.PPRpc/PCall". Clients and servers match calls on that string, so changing it
   * breaks calls between peers that still use the old name.
   */
  public static final java.lang.String SERVICE_NAME = "SfprTrackCtrl.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<welvovel.SfprTrackCtrl.Req,
      welvovel.SfprTrackCtrl.Resp> getPCallMethod;

  /**
   * The annotation's name, types and method type must agree with the descriptor built below.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = welvovel.SfprTrackCtrl.Req.class,
      responseType = welvovel.SfprTrackCtrl.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<welvovel.SfprTrackCtrl.Req,
      welvovel.SfprTrackCtrl.Resp> getPCallMethod() {
    // Double-checked locking: the volatile field is read into a local, and the lock is taken only
    // while it is null. The second check inside the lock stops two threads that both saw null from
    // building separate descriptors. The method returns the local, not a second read of the field.
    io.grpc.MethodDescriptor<welvovel.SfprTrackCtrl.Req, welvovel.SfprTrackCtrl.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers use the default instances of Req and Resp to serialize and parse
          // protobuf bytes. The method descriptor supplier lets reflection tools locate PCall in
          // the proto schema.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<welvovel.SfprTrackCtrl.Req, welvovel.SfprTrackCtrl.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      welvovel.SfprTrackCtrl.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      welvovel.SfprTrackCtrl.Resp.getDefaultInstance()))
              .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    return getPCallMethod;
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked pattern as getPCallMethod. Calling getPCallMethod inside this
   * block is fine because Java monitors are reentrant and both methods lock the same class object.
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
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The factory lets the gRPC base class construct this exact stub type, so the base class can
    // create the instance without knowing the concrete class.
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
   * Creates a new async, observable stub that supports unary and bidirectional RPCs on the service
   */
  public static PPRpcStub newStub(
      io.grpc.Channel channel) {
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
   * The default pCall answers with an UNIMPLEMENTED status, so a server that does not override it
   * still responds instead of hanging.
   */
  public interface AsyncService {

    default void pCall(
        welvovel.SfprTrackCtrl.Req request,
        io.grpc.stub.StreamObserver<welvovel.SfprTrackCtrl.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Declared final so subclasses cannot alter the binding. It delegates to the static
     * bindService with this instance as the AsyncService.
     */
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
     * The base stub calls build whenever a derived copy is needed, for example one with a deadline
     * or other call options. Each such copy is a new stub, and the original is left unchanged.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(welvovel.SfprTrackCtrl.Req request,
        io.grpc.stub.StreamObserver<welvovel.SfprTrackCtrl.Resp> responseObserver) {
      // Starts the call and returns at once. The response, completion or error is delivered later
      // to responseObserver.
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

    public welvovel.SfprTrackCtrl.Resp pCall(welvovel.SfprTrackCtrl.Req request) {
      // Blocks the calling thread until the single response arrives. A failed call surfaces as a
      // runtime exception carrying the call status.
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

    public com.google.common.util.concurrent.ListenableFuture<welvovel.SfprTrackCtrl.Resp> pCall(
        welvovel.SfprTrackCtrl.Req request) {
      // Returns a future that completes with the Resp or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Passed to MethodHandlers and matched in its invoke switch. Every method added to the service
   * needs its own distinct id.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * The type parameters Req and Resp shadow the message classes of the same names. That is why the
   * method bodies name the messages with fully qualified names and cast to them.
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
      // Only METHODID_PCALL is registered, so any other id means the handler was built with the
      // wrong id, and the call fails with an AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((welvovel.SfprTrackCtrl.Req) request,
              (io.grpc.stub.StreamObserver<welvovel.SfprTrackCtrl.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so the streaming entry point throws for every id.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Pairs the PCall descriptor with a unary handler that forwards requests to service.pCall. The
   * returned definition is what gets registered on a gRPC server.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              welvovel.SfprTrackCtrl.Req,
              welvovel.SfprTrackCtrl.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return welvovel.SfprTrackCtrl.SfprTrackCtrlProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The service is looked up by the name "PPRpc" in the proto file. Protobuf's
      // findServiceByName returns null if no service has that name.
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
     * Only the name is stored. The method descriptor is looked up again by this name on every
     * getMethodDescriptor call.
     */
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks the method up within the PPRpc service descriptor. Protobuf's findMethodByName
      // returns null if the service has no method with this name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
