/*
 * Wires one unary RPC, PCall on service "CSFileTimeRange.PPRpc", which takes a Req and returns a
 * Resp, for both clients and servers. The method and service descriptors are built lazily, once,
 * under the class lock, and cached in volatile fields. Stubs, the service descriptor and the
 * server binding all get the same method descriptor through getPCallMethod. Clients build an
 * async, blocking or ListenableFuture stub over a Channel. Servers implement AsyncService or
 * extend PPRpcImplBase, and bindService routes each incoming PCall through MethodHandlers to
 * pCall. Descriptor suppliers link these runtime descriptors to the protobuf schema in
 * CSFileTimeRangeProto.
 */
package clouds.CSFileTimeRange;

import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.annotations.GrpcGenerated;

@GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Joined with "PCall" this gives the path "CSFileTimeRange.PPRpc/PCall", which client and server
   * must both use for a call to match.
   */
  public static final String SERVICE_NAME = "CSFileTimeRange.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<clouds.CSFileTimeRange.Req,
      clouds.CSFileTimeRange.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = clouds.CSFileTimeRange.Req.class,
      responseType = clouds.CSFileTimeRange.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<clouds.CSFileTimeRange.Req,
      clouds.CSFileTimeRange.Resp> getPCallMethod() {
    // Uses double-checked locking. The first read of the volatile field skips the lock once the
    // descriptor exists. The second check inside the lock stops two threads that both saw null
    // from each building and publishing a descriptor.
    io.grpc.MethodDescriptor<clouds.CSFileTimeRange.Req, clouds.CSFileTimeRange.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers parse bytes using the default Req and Resp instances as prototypes.
          // The schema supplier lets reflection-based tools find the proto definition of PCall.
          PPRpcGrpc.getPCallMethod = getPCallMethod = 
              io.grpc.MethodDescriptor.<Req, Resp>newBuilder()
              .setType(
                  io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(
                  io.grpc.MethodDescriptor.generateFullMethodName(
                  SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      clouds.CSFileTimeRange.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  io.grpc.protobuf.ProtoUtils.marshaller(
                      clouds.CSFileTimeRange.Resp.getDefaultInstance()))
              .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    return getPCallMethod;
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Uses the same double-checked pattern and class lock as getPCallMethod. The service lists
    // only the PCall descriptor, so it holds exactly one method.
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
   * Creates a new async stub that supports all call types for the service
   */
  public static PPRpcStub newStub(io.grpc.Channel channel) {
    // AbstractStub uses the factory to make the first stub, and build makes copies when options
    // such as deadlines are applied.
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

  /**
   * Subclasses override pCall to serve requests. bindService is final, so binding always goes
   * through PPRpcGrpc.bindService with the PCall handler.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public interface AsyncService {

    /**
     * If pCall is not overridden, the caller gets an UNIMPLEMENTED status through the observer
     * instead of being left waiting.
     */
    default void pCall(clouds.CSFileTimeRange.Req request,
                            io.grpc.stub.StreamObserver<clouds.CSFileTimeRange.Resp> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * The constructor is private, so instances come only from newStub or from build when call
   * options are changed.
   */
  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(clouds.CSFileTimeRange.Req request,
                            io.grpc.stub.StreamObserver<clouds.CSFileTimeRange.Resp> responseObserver) {
      // Returns at once. The Resp, or the error status, is delivered later to responseObserver.
      ClientCalls.asyncUnaryCall(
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

    public clouds.CSFileTimeRange.Resp pCall(clouds.CSFileTimeRange.Req request) {
      // Blocks the calling thread until the Resp arrives. A failed call surfaces as a
      // StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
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

    public com.google.common.util.concurrent.ListenableFuture<clouds.CSFileTimeRange.Resp> pCall(
        clouds.CSFileTimeRange.Req request) {
      // Returns a future at once. It completes with the Resp or fails with the call's status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * MethodHandlers switches on this id, so it must match the id passed in bindService.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Adapts the generic ServerCalls callback interfaces to the typed AsyncService. It declares all
   * four call shapes, but bindService uses only the unary path.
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
      // An unmatched id would mean the handler and bindService disagree, so it fails loudly with
      // AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((clouds.CSFileTimeRange.Req) request,
              (io.grpc.stub.StreamObserver<clouds.CSFileTimeRange.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so every id reaches the default and throws. The
      // unary binding does not call this overload.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Pairs the cached PCall descriptor with a unary handler for the given implementation. The
    // service descriptor passed to the builder also comes from getPCallMethod, so the registered
    // method and the descriptor refer to the same definition.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              clouds.CSFileTimeRange.Req,
              clouds.CSFileTimeRange.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Both supplier kinds share this lookup. The file descriptor comes from CSFileTimeRangeProto,
   * and the service is found in it by the name "PPRpc". findServiceByName returns null if no
   * service has that name.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return clouds.CSFileTimeRange.CSFileTimeRangeProto.getDescriptor();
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
    /**
     * Holds the method name passed in by getPCallMethod, which is "PCall".
     */
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method lazily from the service descriptor on each call, and returns null if
      // the service has no method with that name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
