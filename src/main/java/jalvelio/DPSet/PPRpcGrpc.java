/*
 * Provides gRPC client and server bindings for the unary PPRpc service, whose single PCall method
 * takes a Req and returns a Resp. On the client side, three factories wrap a Channel in an async,
 * blocking or future stub, and each stub starts calls with the PCall method descriptor. On the
 * server side, an implementation of AsyncService or PPRpcImplBase is passed to bindService, which
 * routes incoming calls through MethodHandlers by numeric method id. The method and service
 * descriptors are built lazily under a lock on PPRpcGrpc.class and cached in volatile fields. The
 * descriptor suppliers link both back to DPSetProto for reflection.
 */
package jalvelio.DPSet;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Combined with "PCall", this gives the full method name "DPSet.PPRpc/PCall" used on the wire.
   */
  public static final String SERVICE_NAME = "DPSet.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<jalvelio.DPSet.Req,
      jalvelio.DPSet.Resp> getPCallMethod;

  /**
   * The annotation repeats the method's metadata statically so that tools can read it without
   * calling the getter.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = jalvelio.DPSet.Req.class,
      responseType = jalvelio.DPSet.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<jalvelio.DPSet.Req,
      jalvelio.DPSet.Resp> getPCallMethod() {
    // The volatile field is copied into a local once, so the fast path after initialization costs
    // a single volatile read.
    io.grpc.MethodDescriptor<jalvelio.DPSet.Req, jalvelio.DPSet.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // The second check under the lock makes sure that when two threads race past the first
        // null check, only one descriptor is built and every caller gets that same instance.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Marshallers built from the default instances parse incoming bytes into Req or Resp.
          // The schema supplier lets reflection services find PCall in DPSetProto's file
          // descriptor.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<jalvelio.DPSet.Req, jalvelio.DPSet.Resp>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall")).setSampledToLocalTracing(
                  true).setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(jalvelio.DPSet.Req.getDefaultInstance())).setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(jalvelio.DPSet.Resp.getDefaultInstance())).setSchemaDescriptor(
                  new PPRpcMethodDescriptorSupplier("PCall")).build();
        }
      }
    }
    return getPCallMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static PPRpcStub newStub(io.grpc.Channel channel) {
    // Stubs are immutable; the factory lets the base class build the first instance, and each
    // withXxx option change later creates a copy through build.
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

  public interface AsyncService {

    default void pCall(jalvelio.DPSet.Req request,
        io.grpc.stub.StreamObserver<jalvelio.DPSet.Resp> responseObserver) {
      // Without an override, clients receive an UNIMPLEMENTED status, so an implementation only
      // needs to supply the methods it handles.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * The method is final so that every subclass binds through the same static routing in
     * bindService.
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

    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(jalvelio.DPSet.Req request,
        io.grpc.stub.StreamObserver<jalvelio.DPSet.Resp> responseObserver) {
      // Returns immediately; the response or the error is delivered later to responseObserver.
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

    public jalvelio.DPSet.Resp pCall(jalvelio.DPSet.Req request) {
      // Blocks the calling thread until the call finishes; a failed call is thrown as a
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

    public com.google.common.util.concurrent.ListenableFuture<jalvelio.DPSet.Resp> pCall(
        jalvelio.DPSet.Req request) {
      // The future completes with the Resp or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * PCall's method id; bindService and MethodHandlers must agree on this value.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One class implements all four handler interfaces so it can be wrapped as any call type, but
   * only the unary invoke has a real case.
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
      switch (methodId) {
        case METHODID_PCALL:
          // These unchecked casts hold because bindService creates this handler with
          // METHODID_PCALL only for Req and Resp.
          serviceImpl.pCall((jalvelio.DPSet.Req) request,
              (io.grpc.stub.StreamObserver<jalvelio.DPSet.Resp>) responseObserver);
          break;
        default:
          // Reached only if a handler was built with an id this switch does not list.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so this streaming entry point always throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The service definition pairs the PCall descriptor with a unary handler that forwards each
    // call to the given implementation.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              jalvelio.DPSet.Req,
              jalvelio.DPSet.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Reflection support: both suppliers read DPSetProto's file descriptor and look up PPRpc in it
   * by name.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return jalvelio.DPSet.DPSetProto.getDescriptor();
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

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    /**
     * The method is looked up by name on every call and not cached, so the name must match a
     * method in the service.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Built lazily like the PCall descriptor and read through a local copy so that the volatile
   * field is read once.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Building this calls getPCallMethod, which takes the same class lock; Java locks are
          // reentrant, so nesting here does not deadlock.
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
