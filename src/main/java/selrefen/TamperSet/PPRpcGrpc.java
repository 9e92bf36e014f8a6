/*
 * Client and server plumbing for a gRPC service named TamperSet.PPRpc with one unary method,
 * PCall, taking Req and returning Resp. getPCallMethod lazily builds the method descriptor with
 * protobuf marshallers. getServiceDescriptor wraps that descriptor with a schema supplier, and
 * both cache their result in volatile fields under a lock on the class. Clients get async,
 * blocking or future stubs from the factory methods, and each stub sends PCall through a channel.
 * On the server, bindService routes incoming PCall calls through MethodHandlers to an
 * AsyncService, whose default reply is UNIMPLEMENTED.
 */
package selrefen.TamperSet;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Method paths are this name plus '/' and the method name, for example TamperSet.PPRpc/PCall.
   */
  public static final java.lang.String SERVICE_NAME = "TamperSet.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<selrefen.TamperSet.Req,
      selrefen.TamperSet.Resp> getPCallMethod;

  /**
   * Double-checked lazy init: the first read skips the lock once the descriptor exists, and the
   * second read inside the lock stops two threads from each building one. The field is volatile so
   * threads that skip the lock still see a fully built object.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = selrefen.TamperSet.Req.class,
      responseType = selrefen.TamperSet.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<selrefen.TamperSet.Req,
      selrefen.TamperSet.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<selrefen.TamperSet.Req, selrefen.TamperSet.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Assigns the static cache and the local together, so the return uses the local without
          // another volatile read.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<selrefen.TamperSet.Req, selrefen.TamperSet.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  selrefen.TamperSet.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  selrefen.TamperSet.Resp.getDefaultInstance()))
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
    // AbstractStub.newStub creates the stub with default call options; later option changes
    // produce new stubs through build.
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
    // Same pattern as newStub; this stub's pCall waits on the calling thread for the single
    // response.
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
    // Same pattern again; this stub's pCall returns a ListenableFuture instead of blocking.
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
   * Server-side contract: implementers override pCall, and if they don't, the default answers the
   * client with an UNIMPLEMENTED status.
   */
  public interface AsyncService {

    default void pCall(selrefen.TamperSet.Req request,
        io.grpc.stub.StreamObserver<selrefen.TamperSet.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change how the service is registered; it passes this object to
     * the static bindService.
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
     * Private, so instances come only from newStub or from build, which AbstractStub calls when
     * call options change.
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
     * Returns at once; the response or error arrives later on responseObserver.
     */
    public void pCall(selrefen.TamperSet.Req request,
        io.grpc.stub.StreamObserver<selrefen.TamperSet.Resp> responseObserver) {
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
     * Blocks until the server replies; a failed call surfaces as a StatusRuntimeException.
     */
    public selrefen.TamperSet.Resp pCall(selrefen.TamperSet.Req request) {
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
     * The future completes with the response or fails with the call's status.
     */
    public com.google.common.util.concurrent.ListenableFuture<selrefen.TamperSet.Resp> pCall(
        selrefen.TamperSet.Req request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id; MethodHandlers switches on it to choose the service method.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler class implements every call shape. bindService registers it only as a unary
   * handler with id 0, so only the request-taking invoke is reached.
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
          // The unchecked casts hold because bindService pairs METHODID_PCALL with the PCall
          // descriptor's Req and Resp types.
          serviceImpl.pCall((selrefen.TamperSet.Req) request,
              (io.grpc.stub.StreamObserver<selrefen.TamperSet.Resp>) responseObserver);
          break;
        default:
          // Reached only if an id has no case here.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming methods exist, so any call to this overload reaches the default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition from the cached service descriptor and maps PCall to a unary
   * adapter. getPCallMethod returns the same cached instance here and inside the service
   * descriptor.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              selrefen.TamperSet.Req,
              selrefen.TamperSet.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Supplies the proto schema to reflection-based tools: the file comes from TamperSetProto, and
   * the service is looked up by the name PPRpc, which yields null if absent.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return selrefen.TamperSet.TamperSetProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  /**
   * Used as the service-level schema supplier in getServiceDescriptor.
   */
  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
    public PPRpcFileDescriptorSupplier() {}
  }

  /**
   * Adds a method lookup by name; getPCallMethod attaches one named PCall.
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

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked lazy init as getPCallMethod. The nested getPCallMethod call may take the
   * same class lock again, which works because Java monitors are reentrant.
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
