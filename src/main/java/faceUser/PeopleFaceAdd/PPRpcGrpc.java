/*
 * Defines the client and server plumbing for one unary remote call, "PCall", on the service
 * "PeopleFaceAdd.PPRpc": a request `Req` goes in and a single `Resp` comes back. Clients pick one
 * of three stub styles (async with an observer, blocking, or `ListenableFuture`), and each style
 * sends the call through the same lazily built method descriptor. On the server, an implementation
 * of `AsyncService` is passed to `bindService`, which routes incoming calls through
 * `MethodHandlers` by a numeric method id. Both the method descriptor and the service descriptor
 * are created once on first use and shared by every caller.
 */
package faceUser.PeopleFaceAdd;

import io.grpc.CallOptions;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Joined with the method name by '/' to form "PeopleFaceAdd.PPRpc/PCall", the path that client
   * and server must agree on for a call to be routed.
   */
  public static final String SERVICE_NAME = "PeopleFaceAdd.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<faceUser.PeopleFaceAdd.Req,
      faceUser.PeopleFaceAdd.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = faceUser.PeopleFaceAdd.Req.class,
      responseType = faceUser.PeopleFaceAdd.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<faceUser.PeopleFaceAdd.Req,
      faceUser.PeopleFaceAdd.Resp> getPCallMethod() {
    // The volatile field is read into a local so the fast path costs one volatile read; later
    // checks use the local copy.
    io.grpc.MethodDescriptor<faceUser.PeopleFaceAdd.Req, faceUser.PeopleFaceAdd.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // Checked again under the class lock because another thread may have built the descriptor
        // while this one waited, so only one instance is ever published.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Builder steps: call type, full method name, local tracing sampling,
          // request and response marshallers, schema descriptor.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<faceUser.PeopleFaceAdd.Req, faceUser.PeopleFaceAdd.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "PeopleFaceAdd.PPRpc", "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  faceUser.PeopleFaceAdd.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  faceUser.PeopleFaceAdd.Resp.getDefaultInstance()))
              .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    // Returns the local copy, which is non-null on both the fast path and the locked path.
    return getPCallMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static PPRpcStub newStub(io.grpc.Channel channel) {
    // The factory lets the base class create the first stub with default call options; the stub's
    // `build` override is used for later copies.
    return io.grpc.stub.AbstractAsyncStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
          @Override
          public PPRpcStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return io.grpc.stub.AbstractBlockingStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
          @Override
          public PPRpcBlockingStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return io.grpc.stub.AbstractFutureStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
          @Override
          public PPRpcFutureStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Registers the single unary method under the shared service descriptor; `asyncUnaryCall` adapts
   * the handler, whose id `METHODID_PCALL` selects `pCall` on the given service.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              faceUser.PeopleFaceAdd.Req,
              faceUser.PeopleFaceAdd.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Implementations override `pCall` and finish by calling `onNext` and then `onCompleted`, or
   * `onError`, on the observer; a method left unoverridden makes the client see an UNIMPLEMENTED
   * status.
   */
  public interface AsyncService {

    // Default implementation answers with an "unimplemented" status.
    default void pCall(faceUser.PeopleFaceAdd.Req request,
        io.grpc.stub.StreamObserver<faceUser.PeopleFaceAdd.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * `bindService` is final here, so subclasses only supply `pCall` and cannot change how the
   * method is registered.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the base stub whenever options change, for example through `withDeadline`,
     * producing a new stub on the same channel instead of altering this one.
     */
    @Override
    public PPRpcStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(faceUser.PeopleFaceAdd.Req request,
        io.grpc.stub.StreamObserver<faceUser.PeopleFaceAdd.Resp> responseObserver) {
      // Returns at once; the response or failure arrives later on `responseObserver`.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcBlockingStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    public faceUser.PeopleFaceAdd.Resp pCall(faceUser.PeopleFaceAdd.Req request) {
      // Blocks the calling thread until the server answers; a failed call is thrown as a
      // `StatusRuntimeException` instead of being returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcFutureStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<faceUser.PeopleFaceAdd.Resp> pCall(
        faceUser.PeopleFaceAdd.Req request) {
      // The returned future completes with the response or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id; it must match the case in `MethodHandlers.invoke`, or dispatch reaches the
   * `AssertionError`.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four call shapes so one handler type could serve any method kind; this service
   * only exercises the unary path.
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

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // An id with no matching case means the handler was bound wrongly, so it fails loudly
      // instead of dropping the call.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((faceUser.PeopleFaceAdd.Req) request,
              (io.grpc.stub.StreamObserver<faceUser.PeopleFaceAdd.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming methods exist, so every id ends in an `AssertionError` on this path.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Links the runtime descriptors to the protobuf schema held by `PeopleFaceAddProto`, so tools
   * that inspect the service can find message and field definitions.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return faceUser.PeopleFaceAdd.PeopleFaceAddProto.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // `findServiceByName` returns null if the schema has no service named "PPRpc".
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks up the name given at construction, "PCall" in `getPCallMethod`, within the "PPRpc"
      // service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached with the same double-checked pattern as `getPCallMethod`.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // `getPCallMethod` may take the same class lock while this thread already holds it; Java
          // locks are reentrant, so this does not deadlock.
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
