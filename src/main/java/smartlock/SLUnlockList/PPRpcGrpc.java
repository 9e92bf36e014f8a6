/*
 * Defines the gRPC client and server glue for the SLUnlockList.PPRpc service, which has one unary
 * method, PCall, taking Req and returning Resp. The method and service descriptors are built
 * lazily once and cached in volatile fields, and every stub call and bindService reads them
 * through getPCallMethod and getServiceDescriptor. Clients create an async, blocking or future
 * stub over a Channel. Servers implement AsyncService or extend PPRpcImplBase, and bindService
 * routes incoming calls through MethodHandlers, keyed by a numeric method id. Descriptor suppliers
 * attach the protobuf schema from SLUnlockListProto to both descriptors.
 */
package smartlock.SLUnlockList;

import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

@GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * getPCallMethod writes the same service name as a separate string literal, so the two must be
   * kept in step.
   */
  public static final String SERVICE_NAME = "SLUnlockList.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<smartlock.SLUnlockList.Req,
      smartlock.SLUnlockList.Resp> getPCallMethod;

  @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<smartlock.SLUnlockList.Req,
      smartlock.SLUnlockList.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<smartlock.SLUnlockList.Req, smartlock.SLUnlockList.Resp> getPCallMethod;
    // Double-checked locking: the first read avoids taking the lock once the descriptor exists,
    // and the second read inside the lock stops two threads from both building it. The volatile
    // field makes the fully built descriptor visible to other threads.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers are built from the default instances, so requests and responses use
          // protobuf's binary encoding. The method is also marked for local trace sampling.
          PPRpcGrpc.getPCallMethod = getPCallMethod = 
              io.grpc.MethodDescriptor.<smartlock.SLUnlockList.Req, smartlock.SLUnlockList.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "SLUnlockList.PPRpc", "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  smartlock.SLUnlockList.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  smartlock.SLUnlockList.Resp.getDefaultInstance()))
              .setSchemaDescriptor(
                  new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    return getPCallMethod;
  }

  /**
   * Cached service descriptor, built lazily with the same double-checked locking as the PCall
   * method descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Registers PCall through getPCallMethod, so the service and every stub share one cached
          // MethodDescriptor instance.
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
   * Creates a new async stub that supports all call types for the service
   */
  public static PPRpcStub newStub(io.grpc.Channel channel) {
    // The anonymous factory gives the gRPC base class access to the private constructor. The new
    // stub starts with default call options.
    return io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
      @java.lang.Override
      public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new PPRpcStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Calls on this stub hold the caller's thread until the response or an error arrives.
    return io.grpc.stub.AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
      @java.lang.Override
      public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new PPRpcBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Calls on this stub return a ListenableFuture each, instead of taking an observer.
    return io.grpc.stub.AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
      @java.lang.Override
      public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new PPRpcFutureStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Wraps the service in MethodHandlers tagged METHODID_PCALL and registers it as an async unary
   * handler. The id must match a case in MethodHandlers.invoke, or each call fails with
   * AssertionError.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              smartlock.SLUnlockList.Req,
              smartlock.SLUnlockList.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public interface AsyncService {

    default void pCall(smartlock.SLUnlockList.Req request,
        io.grpc.stub.StreamObserver<smartlock.SLUnlockList.Resp> responseObserver) {
      // Sends an UNIMPLEMENTED status to the client. A server that does not override pCall still
      // starts, but every PCall it receives fails.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses only override pCall, and binding always goes through the static
     * bindService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    /**
     * Returns at once; the response or error arrives later on responseObserver.
     */
    public void pCall(smartlock.SLUnlockList.Req request,
        io.grpc.stub.StreamObserver<smartlock.SLUnlockList.Resp> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcBlockingStub build(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    public smartlock.SLUnlockList.Resp pCall(smartlock.SLUnlockList.Req request) {
      // Waits for the single response. A failed call surfaces as a StatusRuntimeException thrown
      // to the caller.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcFutureStub build(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<smartlock.SLUnlockList.Resp> pCall(
        smartlock.SLUnlockList.Req request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id. bindService and MethodHandlers.invoke both use it to select pCall.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four handler interfaces so one class can serve every call shape, but only the
   * unary invoke has a case.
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
          // The unchecked casts hold because bindService pairs METHODID_PCALL only with the PCall
          // request and response types.
          serviceImpl.pCall((smartlock.SLUnlockList.Req) request,
              (io.grpc.stub.StreamObserver<smartlock.SLUnlockList.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so this switch has no case and throws for any id.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Links the gRPC descriptors to the protobuf file descriptor returned by
      // SLUnlockListProto.getDescriptor.
      return smartlock.SLUnlockList.SLUnlockListProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the file descriptor holds no service named PPRpc.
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
      // Looks up the name given at construction, such as PCall. A name the service lacks yields
      // null.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
