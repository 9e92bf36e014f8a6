/*
 * Defines one unary RPC, PCall on the service PetfFeed.PPRpc, which takes a Req and returns a
 * Resp, and connects it to both clients and servers. A client builds one of three stubs from a
 * Channel, and each stub sends its call through the same shared method descriptor. On the server,
 * an AsyncService implementation is registered through bindService. That wraps it in a
 * MethodHandlers whose stored method id sends incoming calls to pCall. The method descriptor and
 * the service descriptor are each built once, on first use, under a lock on the class, and are
 * then reused by every caller.
 */
package velnofen.PetfFeed;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Full method names are formed as SERVICE_NAME plus "/" plus the method, giving
   * "PetfFeed.PPRpc/PCall". Client and server must agree on this exact string for a call to be
   * routed.
   */
  public static final String SERVICE_NAME = "PetfFeed.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<velnofen.PetfFeed.Req,
      velnofen.PetfFeed.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = velnofen.PetfFeed.Req.class,
      responseType = velnofen.PetfFeed.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<velnofen.PetfFeed.Req,
      velnofen.PetfFeed.Resp> getPCallMethod() {
    // Double-checked locking. The volatile field is copied into a local so the common path takes
    // no lock. It is read again inside the lock so that two racing threads build only one
    // descriptor.
    io.grpc.MethodDescriptor<velnofen.PetfFeed.Req, velnofen.PetfFeed.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The default instances of Req and Resp serve as parsing prototypes for the marshallers.
          // The schema supplier lets reflection-based tools find the proto definition of PCall.
          // setSampledToLocalTracing(true) marks calls to this method for local trace sampling.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<velnofen.PetfFeed.Req, velnofen.PetfFeed.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  velnofen.PetfFeed.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  velnofen.PetfFeed.Resp.getDefaultInstance()))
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
    // The anonymous factory lets the base class create the stub with default CallOptions. Later
    // option changes on the stub go through build, which copies it with the new options.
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
     * By default the call is answered with an UNIMPLEMENTED status, so a server that does not
     * override pCall still replies instead of leaving the call open.
     */
    default void pCall(velnofen.PetfFeed.Req request,
        io.grpc.stub.StreamObserver<velnofen.PetfFeed.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Extending this class gives a BindableService that can be handed to a server builder.
   * bindService is final, so binding always goes through the static helper below.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * Registers PCall as a unary method whose handler carries METHODID_PCALL, and the handler's
   * invoke switches on that id to call service.pCall. getServiceDescriptor runs first and itself
   * calls getPCallMethod, so afterwards both descriptors exist.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              velnofen.PetfFeed.Req,
              velnofen.PetfFeed.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    /**
     * Does not block: the Resp, or the failure status, is delivered to responseObserver rather
     * than returned.
     */
    public void pCall(velnofen.PetfFeed.Req request,
        io.grpc.stub.StreamObserver<velnofen.PetfFeed.Resp> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server answers. A failed call surfaces as a
     * StatusRuntimeException instead of a return value.
     */
    public velnofen.PetfFeed.Resp pCall(velnofen.PetfFeed.Req request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    /**
     * Returns at once. The future later completes with the Resp or fails with the call's status.
     */
    public com.google.common.util.concurrent.ListenableFuture<velnofen.PetfFeed.Resp> pCall(
        velnofen.PetfFeed.Req request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Stored in MethodHandlers to select the branch in invoke, so it must match the case label used
   * there.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * A single handler type implements all four call shapes, but only the unary invoke has a real
   * branch. The streaming invoke throws for any id.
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
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((velnofen.PetfFeed.Req) request,
              (io.grpc.stub.StreamObserver<velnofen.PetfFeed.Resp>) responseObserver);
          break;
        default:
          // Reached only when the handler was constructed with an id other than METHODID_PCALL.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Both suppliers resolve their descriptors from PetfFeedProto's file descriptor. They look the
   * service up by the bare name "PPRpc", not by SERVICE_NAME, because SERVICE_NAME carries the
   * package prefix.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return velnofen.PetfFeed.PetfFeedProto.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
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
      // findMethodByName returns null when methodName is not declared in the service, for example
      // a misspelled "PCall".
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Uses the same double-checked pattern as getPCallMethod and locks the same class
          // object. getPCallMethod may lock PPRpcGrpc.class again while this block holds it, which
          // works because Java monitors are reentrant.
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
