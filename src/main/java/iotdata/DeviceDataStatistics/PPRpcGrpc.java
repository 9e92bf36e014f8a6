/*
 * Connects the unary PCall operation of service DeviceDataStatistics.PPRpc to gRPC for both
 * clients and servers. A single lazily built method descriptor is shared by three client stubs and
 * by the server binding. It marshals Req and Resp through their protobuf default instances. The
 * stubs are async callback, blocking, and ListenableFuture. On the server side, an AsyncService
 * implementation is wrapped in MethodHandlers, which dispatches on an integer method id.
 * bindService then registers that handler under a service descriptor that is also built lazily.
 * Descriptor suppliers tie these runtime descriptors back to the schema held in
 * DeviceDataStatisticsProto.
 */
package iotdata.DeviceDataStatistics;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * This must equal the package-qualified service name in the schema, because calls are routed by
   * SERVICE_NAME + '/' + method name.
   */
  public static final String SERVICE_NAME = "DeviceDataStatistics.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<iotdata.DeviceDataStatistics.Req,
      iotdata.DeviceDataStatistics.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = iotdata.DeviceDataStatistics.Req.class,
      responseType = iotdata.DeviceDataStatistics.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<iotdata.DeviceDataStatistics.Req,
      iotdata.DeviceDataStatistics.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<iotdata.DeviceDataStatistics.Req, iotdata.DeviceDataStatistics.Resp> getPCallMethod;
    // This is double-checked locking. The volatile field is read once into a local, and the class
    // lock is taken only when that value is null, after which the field is checked again.
    // Concurrent first callers therefore build at most one descriptor, and later callers never
    // lock.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The full method name comes out as DeviceDataStatistics.PPRpc/PCall. The marshallers
          // use the default instances as parsing prototypes. The schema supplier lets
          // reflection-based tooling find PCall's protobuf method descriptor.
          PPRpcGrpc.getPCallMethod = getPCallMethod = 
              io.grpc.MethodDescriptor.<iotdata.DeviceDataStatistics.Req, iotdata.DeviceDataStatistics.Resp>newBuilder()
              .setType(
                  io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(
                  io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      iotdata.DeviceDataStatistics.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      iotdata.DeviceDataStatistics.Resp.getDefaultInstance()))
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
    // The stub constructor is private, so this factory is how AbstractAsyncStub.newStub creates an
    // async stub bound to the channel with default CallOptions.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
        @java.lang.Override
        public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PPRpcStub(channel, callOptions);
        }
      };
    return io.grpc.stub.AbstractAsyncStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // This is the blocking variant of the same factory pattern. Its result makes calls that hold
    // the caller's thread until a reply arrives.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
        @java.lang.Override
        public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PPRpcBlockingStub(channel, callOptions);
        }
      };
    return io.grpc.stub.AbstractBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // This is the future-returning variant of the same factory pattern. Its calls return at once
    // with a ListenableFuture.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
        @java.lang.Override
        public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PPRpcFutureStub(channel, callOptions);
        }
      };
    return io.grpc.stub.AbstractFutureStub.newStub(factory, channel);
  }

  public interface AsyncService {

    /**
     * Unless this is overridden, the default replies to the client with an UNIMPLEMENTED status.
     * An override must finish the observer with onNext followed by onCompleted, or with onError.
     */
    default void pCall(iotdata.DeviceDataStatistics.Req request,
        io.grpc.stub.StreamObserver<iotdata.DeviceDataStatistics.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * The method is final, so every subclass binds through the static bindService with this
     * instance and cannot change the routing.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when methods such as withDeadline derive a stub with altered
     * options. It returns a new stub instead of modifying this one.
     */
    @java.lang.Override
    public PPRpcStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(iotdata.DeviceDataStatistics.Req request,
        io.grpc.stub.StreamObserver<iotdata.DeviceDataStatistics.Resp> responseObserver) {
      // Each call opens a new ClientCall on the channel with this stub's current options. The
      // response or any error arrives on responseObserver, not as a return value.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    public iotdata.DeviceDataStatistics.Resp pCall(iotdata.DeviceDataStatistics.Req request) {
      // The calling thread blocks until the single response arrives. A failed call surfaces as a
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
   */
  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<iotdata.DeviceDataStatistics.Resp> pCall(
        iotdata.DeviceDataStatistics.Req request) {
      // This returns immediately. The future later completes with the response or fails with the
      // call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * This is the only method id. MethodHandlers switches on it, and bindService passes it when
   * wrapping the service.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler type implements all four call shapes, so it can serve any method id. Which invoke
   * overload the runtime uses depends on how bindService wraps it, and here that wrapping is unary
   * only.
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
      // An id without a case means the registration and the dispatch have fallen out of step, and
      // the AssertionError exposes that immediately.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((iotdata.DeviceDataStatistics.Req) request,
              (io.grpc.stub.StreamObserver<iotdata.DeviceDataStatistics.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // There are no streaming methods, so every id falls through to the default and throws. This
      // overload would be reached only through a streaming registration.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // This registers PCall with a unary server-call adapter. ServerServiceDefinition's builder
    // checks that the methods added here match those listed in getServiceDescriptor(), so adding a
    // method in one place only makes build throw.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              iotdata.DeviceDataStatistics.Req,
              iotdata.DeviceDataStatistics.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // This links the runtime descriptors to the schema built in DeviceDataStatisticsProto, so
      // reflection can reach the message types.
      return iotdata.DeviceDataStatistics.DeviceDataStatisticsProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The lookup uses the simple name PPRpc. If the schema renames the service and this string
      // is not updated, it yields null.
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

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The method is resolved by name on each call, so methodName must match a method declared in
      // the schema, as PCall does.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // This follows the same double-checked pattern as getPCallMethod. The builder calls
    // getPCallMethod(), which may take the same class lock again on the same thread, and that does
    // not block because Java monitors are reentrant.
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
