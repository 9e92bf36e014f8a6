/*
 * Connects the gRPC service "GpsGetTrip.PPRpc" and its single unary method PCall (one Req in, one
 * Resp out) to both clients and servers. A client builds one of three stubs from a Channel
 * (callback, blocking or ListenableFuture), and each stub opens a call on the shared PCall method
 * descriptor. A server implements AsyncService or extends PPRpcImplBase, and bindService routes
 * each incoming PCall through MethodHandlers to that implementation's pCall. The method descriptor
 * and the service descriptor are each built lazily once and cached in volatile static fields under
 * the class lock. The service descriptor is built from the method descriptor, and protobuf schema
 * lookups go through the descriptor supplier classes into GpsGetTripProto.
 */
package alletec.GpsGetTrip;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Joined with "PCall", this name forms the wire path "GpsGetTrip.PPRpc/PCall" that clients and
   * the server must agree on, so changing it stops calls from matching peers that use the old
   * name.
   */
  public static final String SERVICE_NAME = "GpsGetTrip.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<alletec.GpsGetTrip.Req,
      alletec.GpsGetTrip.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<alletec.GpsGetTrip.Req,
      alletec.GpsGetTrip.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<alletec.GpsGetTrip.Req, alletec.GpsGetTrip.Resp> getPCallMethod;
    // Double-checked locking: the volatile field is read once into a local without taking the
    // lock, so once the descriptor exists, later calls skip synchronization entirely.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // The field is checked again under the lock because another thread may have built the
        // descriptor between the first check and acquiring the lock, so only one instance is ever
        // published.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers use the default Req and Resp instances to serialize and parse
          // messages, and the schema supplier lets reflection find "PCall" in the proto file; the
          // local and the field are assigned together, so the method returns the same object it
          // stored.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<alletec.GpsGetTrip.Req, alletec.GpsGetTrip.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  alletec.GpsGetTrip.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  alletec.GpsGetTrip.Resp.getDefaultInstance()))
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
    // The factory lets the stub base class construct PPRpcStub, whose constructor is private, so
    // channel and default options are applied in one place.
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
   * Unless overridden, the default pCall answers every request with an UNIMPLEMENTED status, so an
   * implementation that skips it still compiles and binds.
   */
  public interface AsyncService {

    default void pCall(alletec.GpsGetTrip.Req request,
        io.grpc.stub.StreamObserver<alletec.GpsGetTrip.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      // The method is final, so every subclass registers through the same static binding and
      // cannot change the method table.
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
     * The base class calls build from its with-style option methods to obtain a stub of this
     * concrete type that carries the new channel and options.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(alletec.GpsGetTrip.Req request,
        io.grpc.stub.StreamObserver<alletec.GpsGetTrip.Resp> responseObserver) {
      // The call returns at once; the response, completion or error reaches responseObserver later
      // on a gRPC thread.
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

    public alletec.GpsGetTrip.Resp pCall(alletec.GpsGetTrip.Req request) {
      // Blocks the calling thread until the single response arrives; a non-OK status is thrown as
      // a StatusRuntimeException instead of being returned.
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

    public com.google.common.util.concurrent.ListenableFuture<alletec.GpsGetTrip.Resp> pCall(
        alletec.GpsGetTrip.Req request) {
      // The returned future completes with the Resp, or fails with the call's status if the RPC
      // ends in error.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * This id is passed in bindService and matched in the invoke switch; the two must stay equal or
   * every PCall reaches the AssertionError branch.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler type implements all four call shapes so any method id can be wired with a single
   * class, though only the unary invoke has a live case here.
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
      // The generic request and observer are cast back to the PCall types; the casts are sound
      // only because bindService pairs METHODID_PCALL with the PCall descriptor.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((alletec.GpsGetTrip.Req) request,
              (io.grpc.stub.StreamObserver<alletec.GpsGetTrip.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        // No streaming methods exist, so any id that reaches this overload is a wiring error and
        // fails fast.
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // asyncUnaryCall adapts the handler to a server call that reads exactly one request, invokes
    // pCall, and expects the implementation to finish responseObserver.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              alletec.GpsGetTrip.Req,
              alletec.GpsGetTrip.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return alletec.GpsGetTrip.GpsGetTripProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the proto file declares no service named "PPRpc", and
      // getMethodDescriptor below then fails when it dereferences that null.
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
      // The method name given at construction, here "PCall", must match the proto definition for
      // reflection to resolve it.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * This field caches the service descriptor once built; it uses the same volatile double-checked
   * scheme as getPCallMethod.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        // The field is re-read under the lock so that a descriptor published by another thread is
        // reused instead of being rebuilt.
        result = serviceDescriptor;
        if (result == null) {
          // getPCallMethod may take the same class lock while this thread already holds it; Java
          // monitors are reentrant, so the nested call does not deadlock.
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
