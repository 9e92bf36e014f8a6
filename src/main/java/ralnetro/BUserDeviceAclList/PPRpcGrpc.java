/*
 * Defines the client and server plumbing for one unary call, PCall, on the service
 * BUserDeviceAclList.PPRpc, which takes a Req message and returns a Resp message. One
 * MethodDescriptor is built lazily and cached, and it is shared by the three client stub kinds
 * (callback, blocking, ListenableFuture) and by the server binding. On the server side,
 * bindService wraps an AsyncService in MethodHandlers, which dispatch to pCall by an integer
 * method id. The descriptor suppliers tie the method and the service back to the protobuf file
 * descriptor in BUserDeviceAclListProto, so the schema can be looked up at run time.
 * getServiceDescriptor calls getPCallMethod, and both lock on the PPRpcGrpc class to cache their
 * result.
 */
package ralnetro.BUserDeviceAclList;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Client and server must use this same fully qualified name, or calls fail with an
   * unimplemented-method status.
   */
  public static final java.lang.String SERVICE_NAME = "BUserDeviceAclList.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<ralnetro.BUserDeviceAclList.Req,
      ralnetro.BUserDeviceAclList.Resp> getPCallMethod;

  /**
   * Returns the PCall descriptor, building it on first use. With marshallers taken from the
   * default Req and Resp instances, it turns protobuf messages into bytes and back.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = ralnetro.BUserDeviceAclList.Req.class,
      responseType = ralnetro.BUserDeviceAclList.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ralnetro.BUserDeviceAclList.Req,
      ralnetro.BUserDeviceAclList.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<ralnetro.BUserDeviceAclList.Req, ralnetro.BUserDeviceAclList.Resp> getPCallMethod;
    // This is double-checked locking: the volatile field is read once without the lock, and read
    // again under it, so concurrent first callers build only one descriptor.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // generateFullMethodName joins the service and method names with a slash, giving
          // "BUserDeviceAclList.PPRpc/PCall", the same value the annotation above declares.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<ralnetro.BUserDeviceAclList.Req, ralnetro.BUserDeviceAclList.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ralnetro.BUserDeviceAclList.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ralnetro.BUserDeviceAclList.Resp.getDefaultInstance()))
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
    // The factory lets the AbstractStub helper build the stub with default CallOptions, while
    // keeping the stub constructor private.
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
   * Server implementations override pCall. Any method left alone answers with an UNIMPLEMENTED
   * status instead of throwing.
   */
  public interface AsyncService {

    default void pCall(ralnetro.BUserDeviceAclList.Req request,
        io.grpc.stub.StreamObserver<ralnetro.BUserDeviceAclList.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final so every subclass registers through the shared bindService below, with the same
     * descriptor and handlers.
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
     * AbstractStub calls build whenever a with-method such as withDeadline derives a copy with
     * changed CallOptions, so each copy stays a PPRpcStub.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(ralnetro.BUserDeviceAclList.Req request,
        io.grpc.stub.StreamObserver<ralnetro.BUserDeviceAclList.Resp> responseObserver) {
      // Returns at once. The Resp or the error arrives later through responseObserver on a gRPC
      // thread.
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

    public ralnetro.BUserDeviceAclList.Resp pCall(ralnetro.BUserDeviceAclList.Req request) {
      // Blocks the calling thread until the Resp arrives. A failed call surfaces as a
      // StatusRuntimeException rather than a return value.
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

    public com.google.common.util.concurrent.ListenableFuture<ralnetro.BUserDeviceAclList.Resp> pCall(
        ralnetro.BUserDeviceAclList.Req request) {
      // The returned future completes with the Resp, or fails with the call's status. Cancelling
      // the future cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * bindService passes this id to MethodHandlers, and the invoke switch matches on it, so the two
   * must stay the same.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * A single handler class serves all four call shapes. Because the service has only a unary
   * method, only the unary invoke does any work.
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
      // The casts are unchecked but hold, since bindService only ever pairs METHODID_PCALL with
      // Req and Resp types.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((ralnetro.BUserDeviceAclList.Req) request,
              (io.grpc.stub.StreamObserver<ralnetro.BUserDeviceAclList.Resp>) responseObserver);
          break;
        default:
          // Reached only if a handler is built with an id that the switch does not list.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming methods exist, so any call to this overload throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers pCall under the cached method descriptor. The resulting definition is what a gRPC
   * server is given so it can route incoming PCall requests.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ralnetro.BUserDeviceAclList.Req,
              ralnetro.BUserDeviceAclList.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return ralnetro.BUserDeviceAclList.BUserDeviceAclListProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the file descriptor holds no service named "PPRpc". A
      // null here also makes getMethodDescriptor below throw.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
    public PPRpcFileDescriptorSupplier() {}
  }

  /**
   * Carries the method name, so getMethodDescriptor resolves it within the PPRpc service when
   * asked.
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
   * Cached io.grpc service descriptor, built once by getServiceDescriptor. It is volatile so the
   * double-checked read below sees a fully built object.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Copying the field into a local means the volatile field is read once on the fast path, and
    // the value returned is the value checked.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The descriptor lists getPCallMethod(), the same cached instance the stubs use, so
          // client and server agree on a single method object.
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
