/*
 * Holds the gRPC client and server bindings for the service "GetDoorbellPickup.PPRpc". The service
 * has one unary method, PCall, which takes a Req and returns a Resp. getPCallMethod lazily builds
 * one shared method descriptor with protobuf marshallers, and every stub and the server binding go
 * through it. Clients build an async callback, blocking or ListenableFuture stub from a Channel.
 * Servers extend PPRpcImplBase or implement AsyncService, and bindService routes incoming PCall
 * requests to them through MethodHandlers. The descriptor suppliers link the runtime descriptors
 * back to the protobuf file descriptor from GetDoorbellPickupProto.
 */
package place.GetDoorbellPickup;

import io.grpc.protobuf.ProtoUtils;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * generateFullMethodName joins this name and "PCall" with a slash, giving
   * "GetDoorbellPickup.PPRpc/PCall" as the name clients and servers must agree on.
   */
  public static final java.lang.String SERVICE_NAME = "GetDoorbellPickup.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<place.GetDoorbellPickup.Req,
      place.GetDoorbellPickup.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = place.GetDoorbellPickup.Req.class,
      responseType = place.GetDoorbellPickup.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<place.GetDoorbellPickup.Req,
      place.GetDoorbellPickup.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<place.GetDoorbellPickup.Req, place.GetDoorbellPickup.Resp> getPCallMethod;
    // This is double-checked locking. The field is volatile and copied into a local, so once it is
    // set, reads skip the lock. Without volatile, another thread could see a partly built
    // descriptor.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Both the static field and the local get the new descriptor, so the return reads the
          // local instead of the volatile field a second time.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<place.GetDoorbellPickup.Req, place.GetDoorbellPickup.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  ProtoUtils.marshaller(
                      place.GetDoorbellPickup.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  ProtoUtils.marshaller(
                      place.GetDoorbellPickup.Resp.getDefaultInstance()))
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
    // AbstractStub.newStub calls this factory with default CallOptions. Later, stub methods that
    // change options call build() to make the new instance.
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
   * Creates a new blocking-style stub that supports all types of calls on the service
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

    /**
     * The default replies with an UNIMPLEMENTED status, so an implementation that does not
     * override pCall still answers callers instead of leaving them hanging.
     */
    default void pCall(place.GetDoorbellPickup.Req request,
        io.grpc.stub.StreamObserver<place.GetDoorbellPickup.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * It is final so binding always goes through the static bindService, with this object serving
     * as the AsyncService.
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
     * AbstractStub calls build when options such as a deadline change. It returns a new stub on
     * the same channel and leaves this one unchanged.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(place.GetDoorbellPickup.Req request,
        io.grpc.stub.StreamObserver<place.GetDoorbellPickup.Resp> responseObserver) {
      // Each invocation opens a fresh ClientCall. The result arrives on responseObserver as onNext
      // then onCompleted, or as onError on failure.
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

    public place.GetDoorbellPickup.Resp pCall(place.GetDoorbellPickup.Req request) {
      // This blocks the calling thread until the single Resp arrives. A failed call surfaces as a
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

    public com.google.common.util.concurrent.ListenableFuture<place.GetDoorbellPickup.Resp> pCall(
        place.GetDoorbellPickup.Req request) {
      // This returns at once. The future later completes with the Resp or fails with the call's
      // status error.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * This is the only method id. bindService passes it to MethodHandlers so invoke knows which
   * service method to dispatch to.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler class implements all four call shapes so any method kind could share it. Only the
   * unary invoke is reachable, because bindService registers it through asyncUnaryCall.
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
      // Any id other than METHODID_PCALL throws AssertionError instead of being silently ignored.
      switch (methodId) {
        case METHODID_PCALL:
          // The casts are unchecked but hold, because bindService only creates this handler with
          // Req and Resp type arguments.
          serviceImpl.pCall((place.GetDoorbellPickup.Req) request,
              (io.grpc.stub.StreamObserver<place.GetDoorbellPickup.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so every id lands on the AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Calling this first triggers lazy construction of both the service and PCall method
   * descriptors. It registers the unary handler under the same descriptor that clients use.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              place.GetDoorbellPickup.Req,
              place.GetDoorbellPickup.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * This uses the same double-checked pattern as getPCallMethod. Building it calls getPCallMethod,
   * so the method descriptor is created first if needed, inside the same class lock; the lock is
   * reentrant.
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

  /**
   * The suppliers let gRPC tooling, such as server reflection, reach the protobuf schema behind
   * the service and its method.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return place.GetDoorbellPickup.GetDoorbellPickupProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The service is found by its short name, "PPRpc", inside the file descriptor, not by the
      // package-qualified SERVICE_NAME.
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

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The method name comes from the constructor; getPCallMethod passes "PCall", which resolves
      // it within the PPRpc service descriptor.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
