/*
 * Defines the unary gRPC method PCall on service PlaceList.PPRpc, which takes a Req and returns a
 * Resp, and provides the client stubs and the server binding for it. The method descriptor and the
 * service descriptor are each built once, on first use, while holding the class lock, and are then
 * shared by every stub and binding. Clients get an async, blocking or future stub from a Channel,
 * and each stub starts its calls with getPCallMethod() and its own call options. Servers implement
 * AsyncService or extend PPRpcImplBase, and bindService wraps the implementation in MethodHandlers
 * keyed by METHODID_PCALL, so each request reaches the implementation's pCall.
 */
package place.PlaceList;

@io.grpc.stub.annotations.GrpcGenerated
@SuppressWarnings({"all"})
public final class PPRpcGrpc {

  // The private constructor keeps this holder from being instantiated, so all access goes through
  // its static members.
  private PPRpcGrpc() {}

  // Joined with "PCall" by generateFullMethodName, this gives the path "PlaceList.PPRpc/PCall"
  // that clients and the server must agree on.
  public static final java.lang.String SERVICE_NAME = "PlaceList.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<place.PlaceList.Req,
      place.PlaceList.Resp> getPCallMethod;

  // Uses double-checked locking to return the shared descriptor. The volatile field is read once
  // into a local, and only when that is null does a thread lock the class and check again.
  // Concurrent first callers therefore build at most one descriptor and all see the same instance.
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = place.PlaceList.Req.class,
      responseType = place.PlaceList.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<place.PlaceList.Req,
      place.PlaceList.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<place.PlaceList.Req, place.PlaceList.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers parse and serialize using the default Req and Resp instances. The
          // schema supplier lets reflection find PCall in the proto file. The field is assigned
          // only after build() returns, so a throw leaves it null and a later call can retry.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<place.PlaceList.Req, place.PlaceList.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  place.PlaceList.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  place.PlaceList.Resp.getDefaultInstance()))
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
    // The factory lets AbstractStub.newStub create the stub with default CallOptions through the
    // private constructor. Stubs with other options, such as a deadline, come later from build().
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
    // Same factory pattern as newStub, but for the blocking stub, which holds the caller's thread
    // for each call.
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
    // Same factory pattern, producing stubs whose calls return ListenableFuture results.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
        @java.lang.Override
        public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcFutureStub(channel, options);
        }
      };
    return PPRpcFutureStub.newStub(factory, channel);
  }

  // Server-side contract for the service. The default pCall answers UNIMPLEMENTED, so an
  // implementation that does not override it still binds, but every call to it fails.
  public interface AsyncService {

    default void pCall(place.PlaceList.Req request,
        io.grpc.stub.StreamObserver<place.PlaceList.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * This method is final, so a subclass always registers itself through the static bindService,
     * with itself as the implementation.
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
    /**
     * The constructor is private, so instances come only from the newStub factory or from build().
     */
    private PPRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once. The single response, or the error, is delivered later
     * to responseObserver.
     */
    public void pCall(place.PlaceList.Req request,
        io.grpc.stub.StreamObserver<place.PlaceList.Resp> responseObserver) {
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
     * Blocks the calling thread until the response arrives. A failed call is thrown here as a
     * StatusRuntimeException.
     */
    public place.PlaceList.Resp pCall(place.PlaceList.Req request) {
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
     * Returns at once with a future that completes with the Resp, or fails with the call's error
     * status.
     */
    public com.google.common.util.concurrent.ListenableFuture<place.PlaceList.Resp> pCall(
        place.PlaceList.Req request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  // Dispatch id for PCall in MethodHandlers. It is the only method id this service defines.
  private static final int METHODID_PCALL = 0;

  // One adapter implements every server call shape. The methodId fixed at construction decides
  // which AsyncService method a call reaches.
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
      // Only METHODID_PCALL has a case. A handler built with any other id throws AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((place.PlaceList.Req) request,
              (io.grpc.stub.StreamObserver<place.PlaceList.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This is the entry point for streaming requests. The service has no streaming method, so
      // there is no case here and every call throws AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  // ServerCalls.asyncUnaryCall reads exactly one request, passes it to invoke with METHODID_PCALL,
  // and sends whatever pCall emits on the observer. The descriptor handed to the builder must list
  // the same methods that are added here.
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              place.PlaceList.Req,
              place.PlaceList.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  // Links the service back to the file descriptor held by PlaceListProto and finds the service in
  // it by the name "PPRpc".
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return place.PlaceList.PlaceListProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  // Supplier attached to the service descriptor, giving reflection the file and service schema.
  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  // Supplier attached to each method descriptor. It resolves its method by name within the PPRpc
  // service.
  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks the method up on every call instead of caching it. The result is null if the name is
      // not in the service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  // Holds the service descriptor once it is built lazily. It is volatile so that double-checked
  // reads see a fully built instance.
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  // Uses the same double-checked pattern as getPCallMethod. While holding the class lock it calls
  // getPCallMethod(), which may take that lock again. Java monitors are reentrant, so the same
  // thread does not block itself.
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
