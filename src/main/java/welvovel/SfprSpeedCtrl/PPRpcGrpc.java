/*
 * Defines the client stubs and server binding for a gRPC service with one unary method, PCall,
 * which takes a Req and returns a Resp. The PCall method descriptor and the service descriptor are
 * each built once, on first use, and then shared. Every call path fetches the descriptor through
 * getPCallMethod: the async, blocking and future stubs, and the server-side dispatch. On the
 * server, bindService wraps an AsyncService in a MethodHandlers keyed by METHODID_PCALL, so each
 * incoming PCall reaches that service's pCall. The descriptor suppliers expose the protobuf file,
 * service and method schema from SfprSpeedCtrlProto.
 */
package welvovel.SfprSpeedCtrl;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  /**
   * The private constructor leaves the class as a holder of static members only.
   */
  private PPRpcGrpc() {}

  /**
   * Combined with "PCall" by generateFullMethodName, this gives "SfprSpeedCtrl.PPRpc/PCall", the
   * name under which the server registers the method and the client calls it.
   */
  public static final String SERVICE_NAME = "SfprSpeedCtrl.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<welvovel.SfprSpeedCtrl.Req,
      welvovel.SfprSpeedCtrl.Resp> getPCallMethod;

  /**
   * Returns the one shared PCall descriptor, using double-checked locking on the class monitor.
   * The marshallers use the default Req and Resp instances as prototypes to parse bytes into
   * messages.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = welvovel.SfprSpeedCtrl.Req.class,
      responseType = welvovel.SfprSpeedCtrl.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<welvovel.SfprSpeedCtrl.Req,
      welvovel.SfprSpeedCtrl.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<welvovel.SfprSpeedCtrl.Req, welvovel.SfprSpeedCtrl.Resp> getPCallMethod;
    // Once the volatile field is set, this unlocked read returns it without taking the lock.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // Reread inside the lock, because another thread may have published the descriptor while
        // this one waited.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The volatile write publishes a fully built descriptor, so other threads never see a
          // partly built one.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<welvovel.SfprSpeedCtrl.Req, welvovel.SfprSpeedCtrl.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  welvovel.SfprSpeedCtrl.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  welvovel.SfprSpeedCtrl.Resp.getDefaultInstance()))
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
    // Each factory tells AbstractStub.newStub how to build this stub type, and newStub pairs it
    // with the channel and default call options.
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
   * Server code overrides pCall here; if it does not, the call is answered with an UNIMPLEMENTED
   * status.
   */
  public interface AsyncService {

    // Default implementation answers the call as unimplemented.
    default void pCall(welvovel.SfprSpeedCtrl.Req request,
        io.grpc.stub.StreamObserver<welvovel.SfprSpeedCtrl.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * bindService is final, so a subclass always registers through the static bindService with
   * itself as the implementation.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever options change (for example a deadline), returning a new
     * stub instead of altering this one.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(welvovel.SfprSpeedCtrl.Req request,
        io.grpc.stub.StreamObserver<welvovel.SfprSpeedCtrl.Resp> responseObserver) {
      // The result arrives on responseObserver, as a response followed by completion, or as an
      // error.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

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

    public welvovel.SfprSpeedCtrl.Resp pCall(welvovel.SfprSpeedCtrl.Req request) {
      // Blocks the calling thread until the response arrives; a failed call is thrown as a
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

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

    public com.google.common.util.concurrent.ListenableFuture<welvovel.SfprSpeedCtrl.Resp> pCall(
        welvovel.SfprSpeedCtrl.Req request) {
      // Returns at once; the future completes with the Resp or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Selects the branch in MethodHandlers.invoke, so it must equal the id passed to MethodHandlers
   * in bindService.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One class implements all four handler kinds so it can serve any method shape, but this service
   * registers only the unary one.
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
      // methodId was fixed at construction; the casts are unchecked because the generic Req and
      // Resp are erased at runtime.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((welvovel.SfprSpeedCtrl.Req) request,
              (io.grpc.stub.StreamObserver<welvovel.SfprSpeedCtrl.Resp>) responseObserver);
          break;
        default:
          // Reached for any id other than METHODID_PCALL.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The switch has no cases, so any call to this streaming form throws, since the service
      // declares no streaming method.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the definition the server registers, pairing the PCall descriptor with an
   * asyncUnaryCall handler that dispatches to the given service.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              welvovel.SfprSpeedCtrl.Req,
              welvovel.SfprSpeedCtrl.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Lets reflection-based tools find the schema behind the service and its methods.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return welvovel.SfprSpeedCtrl.SfprSpeedCtrlProto.getDescriptor();
    }

    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looked up by the short name "PPRpc", not SERVICE_NAME; findServiceByName returns null when
      // the name is absent.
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

    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method by name each time this is called, rather than caching it.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Built lazily with the same double-checked pattern and class lock as getPCallMethod.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // getPCallMethod may take the same class lock while this thread already holds it; Java
          // monitors are reentrant, so this cannot deadlock.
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
