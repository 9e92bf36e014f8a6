/*
 * Provides the client stubs and server binding for one unary RPC, PCall, on the service
 * SfprActCtrl.PPRpc, which takes a Req and returns a Resp. A single PCall method descriptor is
 * built lazily on first use and then shared by the three client stub kinds, the server binding and
 * the service descriptor. A client wraps a Channel in an async, blocking or future stub. A server
 * extends PPRpcImplBase or implements AsyncService and registers it through bindService, which
 * sends each incoming call through MethodHandlers by numeric method id. The descriptor suppliers
 * tie the runtime descriptors to the protobuf file descriptor.
 */
package welvovel.SfprActCtrl;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Forms both the full method name "SfprActCtrl.PPRpc/PCall" and the service descriptor name, so
   * clients and servers must agree on this exact string.
   */
  public static final java.lang.String SERVICE_NAME = "SfprActCtrl.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<welvovel.SfprActCtrl.Req,
      welvovel.SfprActCtrl.Resp> getPCallMethod;

  /**
   * Uses double-checked locking on a volatile field, so the descriptor is built at most once and
   * every thread then sees the same instance.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = welvovel.SfprActCtrl.Req.class,
      responseType = welvovel.SfprActCtrl.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<welvovel.SfprActCtrl.Req,
      welvovel.SfprActCtrl.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<welvovel.SfprActCtrl.Req, welvovel.SfprActCtrl.Resp> getPCallMethod;
    // The fast path reads the volatile field once into a local, so after initialization no lock is
    // taken.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // Checks again under the class lock so that two threads racing past the first check do not
        // both build and store a descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<welvovel.SfprActCtrl.Req, welvovel.SfprActCtrl.Resp>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(
                      io.grpc.protobuf.ProtoUtils.marshaller(
                          welvovel.SfprActCtrl.Req.getDefaultInstance()))
                  .setResponseMarshaller(
                      io.grpc.protobuf.ProtoUtils.marshaller(
                          welvovel.SfprActCtrl.Resp.getDefaultInstance()))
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
    // AbstractStub uses the factory to create the first instance, and later copies come from
    // build.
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

  public interface AsyncService {

    default void pCall(welvovel.SfprActCtrl.Req request,
        io.grpc.stub.StreamObserver<welvovel.SfprActCtrl.Resp> responseObserver) {
      // An implementation that does not override pCall answers each call with an UNIMPLEMENTED
      // status instead of leaving it hanging.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Being final, this keeps subclasses routing through the shared static bindService, which
     * receives this instance as the AsyncService.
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
     * AbstractStub calls build when a with-style option such as a deadline yields a copy, so the
     * copy keeps this stub type but carries the new CallOptions.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(welvovel.SfprActCtrl.Req request,
        io.grpc.stub.StreamObserver<welvovel.SfprActCtrl.Resp> responseObserver) {
      // Each invocation opens a fresh ClientCall using the stub's current options, and the single
      // response or the error status arrives on responseObserver.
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

    public welvovel.SfprActCtrl.Resp pCall(welvovel.SfprActCtrl.Req request) {
      // Blocks the calling thread until the server responds, and a non-OK status is thrown as a
      // StatusRuntimeException instead of being returned.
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

    public com.google.common.util.concurrent.ListenableFuture<welvovel.SfprActCtrl.Resp> pCall(
        welvovel.SfprActCtrl.Req request) {
      // The returned future completes with the Resp or fails with the call's status, so the caller
      // never blocks here.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * This id must match the case label in invoke and the id passed in bindService, or incoming
   * calls reach the AssertionError branch.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four server handler interfaces so one class can adapt any call type, although
   * only the unary invoke has a route here.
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
      // Dispatches on the id fixed at construction, which for this service can only be
      // METHODID_PCALL.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((welvovel.SfprActCtrl.Req) request,
              (io.grpc.stub.StreamObserver<welvovel.SfprActCtrl.Resp>) responseObserver);
          break;
        default:
          // Any other id means the handler was registered with an id this class does not route.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No case exists because the service has no streaming methods, so any call to this overload
      // throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Building from getServiceDescriptor ties the registered methods to that descriptor, so each
    // method added must belong to it.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              welvovel.SfprActCtrl.Req,
              welvovel.SfprActCtrl.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Both supplier variants inherit this file descriptor, and the service lookup below depends
      // on it.
      return welvovel.SfprActCtrl.SfprActCtrlProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The lookup is by the proto service name "PPRpc" and returns null if the file declares no
      // service with that name.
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

    /**
     * The name given here is resolved lazily in getMethodDescriptor; getPCallMethod passes
     * "PCall".
     */
    public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves through the service descriptor on each call, so a name missing from the file
      // yields null instead of failing at construction.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached separately from the method descriptor but guarded by the same class lock.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // Uses the same double-checked pattern as getPCallMethod. Calling getPCallMethod inside this
    // block is safe because the class monitor is reentrant for the thread that already holds it.
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The descriptor lists PCall as its only method, and it reuses the shared method
          // descriptor instance so the binding and reflection refer to the same object.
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
