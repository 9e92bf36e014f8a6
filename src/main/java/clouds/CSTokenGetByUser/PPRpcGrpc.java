/*
 * Defines the client and server bindings for one unary call, PCall, on service
 * CSTokenGetByUser.PPRpc, which takes a Req and returns a Resp. getPCallMethod lazily builds the
 * shared method descriptor with protobuf marshallers, and all three client stubs (callback,
 * blocking and ListenableFuture) send calls through it on a Channel. On the server side,
 * bindService wraps an AsyncService in a MethodHandlers object that dispatches by method id to
 * pCall; PPRpcImplBase reaches the same path through its own bindService. The descriptor suppliers
 * link the runtime descriptors back to the schema held by CSTokenGetByUserProto.
 */
package clouds.CSTokenGetByUser;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  /**
   * The private constructor means no instances can be made; this class serves only as a holder of
   * static members.
   */
  private PPRpcGrpc() {}

  /**
   * generateFullMethodName joins this with a slash, so the call's full name is
   * CSTokenGetByUser.PPRpc/PCall.
   */
  public static final String SERVICE_NAME = "CSTokenGetByUser.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<clouds.CSTokenGetByUser.Req,
      clouds.CSTokenGetByUser.Resp> getPCallMethod;

  /**
   * Uses double-checked locking. The volatile field is read into a local, checked without the
   * lock, and checked again under the class lock, so only one descriptor is ever published. Later
   * calls skip locking altogether.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = clouds.CSTokenGetByUser.Req.class,
      responseType = clouds.CSTokenGetByUser.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<clouds.CSTokenGetByUser.Req,
      clouds.CSTokenGetByUser.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<clouds.CSTokenGetByUser.Req, clouds.CSTokenGetByUser.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // This second check is needed because another thread may have built and stored the
        // descriptor while this one waited for the lock.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers use the default instances to serialize and parse Req and Resp. The
          // schema descriptor supplier lets reflection find the PCall method by name in the proto
          // schema.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<clouds.CSTokenGetByUser.Req, clouds.CSTokenGetByUser.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "CSTokenGetByUser.PPRpc", "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      clouds.CSTokenGetByUser.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      clouds.CSTokenGetByUser.Resp.getDefaultInstance()))
              .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    // Returns the local copy, which avoids a second volatile read.
    return getPCallMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static PPRpcStub newStub(io.grpc.Channel channel) {
    // The factory lets AbstractStub.newStub create the concrete stub with default call options.
    // Later option changes produce copies through build.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
        @Override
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
    // Uses the same factory pattern as newStub, but yields a stub whose calls block the caller
    // until they finish.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
        @Override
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
    // Uses the same factory pattern, yielding a stub whose calls return a future.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
        @Override
        public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PPRpcFutureStub(channel, callOptions);
        }
      };
    return PPRpcFutureStub.newStub(factory, channel);
  }

  public interface AsyncService {

    /**
     * If an implementation does not override this, the default answers every call with an
     * UNIMPLEMENTED status, so the client still gets a reply.
     */
    default void pCall(clouds.CSTokenGetByUser.Req request,
        io.grpc.stub.StreamObserver<clouds.CSTokenGetByUser.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final so that subclasses only supply pCall. Binding always goes through the static
     * bindService with this instance.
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
     * AbstractStub calls this to make a copy whenever call options change, for example when a
     * deadline is added. The original stub stays as it was.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(clouds.CSTokenGetByUser.Req request,
        io.grpc.stub.StreamObserver<clouds.CSTokenGetByUser.Resp> responseObserver) {
      // Each invocation opens a new ClientCall. The observer receives one Resp followed by
      // completion, or receives an error.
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

    public clouds.CSTokenGetByUser.Resp pCall(clouds.CSTokenGetByUser.Req request) {
      // Blocks the calling thread until the response arrives. A failing status is thrown as a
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

    public com.google.common.util.concurrent.ListenableFuture<clouds.CSTokenGetByUser.Resp> pCall(
        clouds.CSTokenGetByUser.Req request) {
      // The returned future completes with the Resp, or fails with the call's status exception.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The switch in MethodHandlers dispatches on this id. PCall is the only method, so it takes the
   * value 0.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler class implements all four server call shapes. bindService registers it only
   * through asyncUnaryCall, so the unary invoke is the only entry point the server uses.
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
      // An id with no matching method cannot be dispatched and raises an AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((clouds.CSTokenGetByUser.Req) request,
              (io.grpc.stub.StreamObserver<clouds.CSTokenGetByUser.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    /**
     * This is the entry point for client-streaming and bidirectional calls. No such method exists,
     * so every id ends in an AssertionError.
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
   * The definition is built under the service descriptor, and the builder checks the added methods
   * against it. The PCall descriptor therefore has to be the same one that getServiceDescriptor
   * lists.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              clouds.CSTokenGetByUser.Req,
              clouds.CSTokenGetByUser.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Resolves the file descriptor from CSTokenGetByUserProto and finds the PPRpc service in it by
   * name. findServiceByName returns null when no service has that name.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return clouds.CSTokenGetByUser.CSTokenGetByUserProto.getDescriptor();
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

  /**
   * Adds a lookup of one method by the stored name on top of the service lookup.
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
   * Filled lazily by getServiceDescriptor. It is volatile so that a fully built value is visible
   * to other threads.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked locking as getPCallMethod. The built descriptor carries the
   * file-level schema supplier and the single PCall method.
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
