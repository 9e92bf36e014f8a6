/*
 * Defines the client and server plumbing for the single unary PCall method of the
 * PassRuleAdd.PPRpc gRPC service, which takes a Req and returns a Resp. Clients pass a Channel to
 * newStub, newBlockingStub or newFutureStub, and each stub's pCall opens a call using
 * getPCallMethod() and the stub's CallOptions. Servers extend PPRpcImplBase or implement
 * AsyncService, and bindService routes each incoming PCall through MethodHandlers to pCall. The
 * method and service descriptors are built lazily, cached in volatile static fields under the
 * class lock, and linked to the PassRuleAddProto schema so reflection can see the proto
 * definitions.
 */
package faceUser.PassRuleAdd;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Forms the wire path "PassRuleAdd.PPRpc/PCall" together with the method name, so client and
   * server must agree on it exactly.
   */
  public static final java.lang.String SERVICE_NAME = "PassRuleAdd.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<faceUser.PassRuleAdd.Req,
      faceUser.PassRuleAdd.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = faceUser.PassRuleAdd.Req.class,
      responseType = faceUser.PassRuleAdd.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<faceUser.PassRuleAdd.Req,
      faceUser.PassRuleAdd.Resp> getPCallMethod() {
    // Reads the volatile field into a local so the fast path touches it only once.
    io.grpc.MethodDescriptor<faceUser.PassRuleAdd.Req, faceUser.PassRuleAdd.Resp> getPCallMethod;
    // Double-checked locking: the unlocked check serves every call after the first, and the second
    // check inside the lock stops two racing threads from each building a descriptor.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Writes the field and the local together; because the field is volatile, other threads
          // see a fully built descriptor. The marshallers use the default instances to parse
          // incoming bytes into Req and Resp.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<faceUser.PassRuleAdd.Req, faceUser.PassRuleAdd.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      faceUser.PassRuleAdd.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      faceUser.PassRuleAdd.Resp.getDefaultInstance()))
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
    // The factory lets the shared AbstractStub.newStub create this stub type on the given channel
    // with default call options.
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
   * <pre>
   *接口调用
   * </pre>
   */
  public interface AsyncService {

    /**
     * <pre>
     *接口调用
     * </pre>
     */
    default void pCall(faceUser.PassRuleAdd.Req request,
        io.grpc.stub.StreamObserver<faceUser.PassRuleAdd.Resp> responseObserver) {
      // Unless a server overrides pCall, callers get an UNIMPLEMENTED status instead of a
      // response.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   * <pre>
   *接口调用
   * </pre>
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so a subclass supplies only pCall and cannot change how it is registered.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
   * <pre>
   *接口调用
   * </pre>
   */
  public static final class PPRpcStub
      extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The with... methods inherited from AbstractStub call build to return a copy with changed
     * options, so a configured stub is never modified in place.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    /**
     * <pre>
     *接口调用
     * </pre>
     */
    public void pCall(faceUser.PassRuleAdd.Req request,
        io.grpc.stub.StreamObserver<faceUser.PassRuleAdd.Resp> responseObserver) {
      // Returns at once; the Resp arrives through onNext and onCompleted, or a failure through
      // onError.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PPRpc.
   * <pre>
   *接口调用
   * </pre>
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
     *接口调用
     * </pre>
     */
    public faceUser.PassRuleAdd.Resp pCall(faceUser.PassRuleAdd.Req request) {
      // Blocks the calling thread until the server answers; a failed call is thrown as a
      // StatusRuntimeException instead of being returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
   * <pre>
   *接口调用
   * </pre>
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
     *接口调用
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<faceUser.PassRuleAdd.Resp> pCall(
        faceUser.PassRuleAdd.Req request) {
      // The future completes with the Resp, or fails with the call's error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id, so it is the only case MethodHandlers accepts.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler class implements all four call shapes so the same type can serve any method;
   * methodId picks which service method runs.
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
      // Any id other than METHODID_PCALL ends in an AssertionError, since no other method is
      // registered.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((faceUser.PassRuleAdd.Req) request,
              (io.grpc.stub.StreamObserver<faceUser.PassRuleAdd.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    /**
     * The streaming entry point has no cases because PCall is unary, so reaching it always throws.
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
   * Pairs the PCall descriptor with a unary handler that forwards to service.pCall; the resulting
   * definition is what gets registered on a gRPC server.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              faceUser.PassRuleAdd.Req,
              faceUser.PassRuleAdd.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Gives gRPC reflection access to the proto schema, taken from PassRuleAddProto's file
   * descriptor.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return faceUser.PassRuleAdd.PassRuleAddProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the file has no service named "PPRpc".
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
     * Name of the method within PPRpc, looked up each time getMethodDescriptor is called.
     */
    private final java.lang.String methodName;

    public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Returns null when methodName does not match a method of the service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, published through the volatile field in the same way as
   * getPCallMethod.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        // getPCallMethod also locks PPRpcGrpc.class; the same thread already holds that lock and
        // Java monitors are reentrant, so the nested call cannot deadlock.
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
