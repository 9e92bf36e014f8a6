/*
 * Defines the client and server bindings for one unary RPC, PCall, which takes a Req and returns a
 * Resp under the service name PlaceDeviceList.PPRpc. The method and service descriptors are built
 * on first use and cached in volatile statics, and every stub call and the server binding fetch
 * them through getPCallMethod and getServiceDescriptor. Clients choose an async, blocking or
 * future stub over a Channel. Servers implement AsyncService, or extend PPRpcImplBase, and
 * register through bindService, which routes each incoming call to pCall via MethodHandlers keyed
 * by METHODID_PCALL.
 */
package place.PlaceDeviceList;

import io.grpc.ServerServiceDefinition;
import io.grpc.stub.annotations.GrpcGenerated;

@GrpcGenerated
public final class PPRpcGrpc {

  /**
   * The class holds only static members and nested types, so it is never instantiated.
   */
  private PPRpcGrpc() {}

  /**
   * Used as the RpcMethod annotation prefix and the ServiceDescriptor name, so it must stay equal
   * to the literal passed to generateFullMethodName in getPCallMethod.
   */
  public static final String SERVICE_NAME = "PlaceDeviceList.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<place.PlaceDeviceList.Req,
      place.PlaceDeviceList.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = place.PlaceDeviceList.Req.class,
      responseType = place.PlaceDeviceList.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<place.PlaceDeviceList.Req,
      place.PlaceDeviceList.Resp> getPCallMethod() {
    // Double-checked locking: the volatile field is read once into a local, and only when it is
    // null does a thread lock the class and check again, so concurrent first callers build one
    // descriptor and later calls skip the lock.
    io.grpc.MethodDescriptor<place.PlaceDeviceList.Req, place.PlaceDeviceList.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // Builds the UNARY descriptor with marshallers derived from the default Req and Resp
          // instances, giving the full name PlaceDeviceList.PPRpc/PCall, plus a schema supplier
          // naming "PCall" so the proto method can be looked up.
          PPRpcGrpc.getPCallMethod = getPCallMethod = 
              io.grpc.MethodDescriptor.<place.PlaceDeviceList.Req, place.PlaceDeviceList.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "PlaceDeviceList.PPRpc", "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  place.PlaceDeviceList.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  place.PlaceDeviceList.Resp.getDefaultInstance()))
              .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    return getPCallMethod;
  }

  /**
   * Filled once by getServiceDescriptor under the same class lock that guards the method
   * descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Calls getPCallMethod while holding the class lock; Java monitors are reentrant, so its
          // nested synchronized block cannot deadlock here.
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
    return io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
      @Override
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
    return io.grpc.stub.AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
      @Override
      public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new PPRpcBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return io.grpc.stub.AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
      @Override
      public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new PPRpcFutureStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Server base class: subclasses override pCall, and bindService is final so binding always goes
   * through PPRpcGrpc.bindService.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    @Override
    public final ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public interface AsyncService {

    default void pCall(place.PlaceDeviceList.Req request,
        io.grpc.stub.StreamObserver<place.PlaceDeviceList.Resp> responseObserver) {
      // Used when pCall is not overridden: the call is closed with an UNIMPLEMENTED status instead
      // of being left open.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  public static final ServerServiceDefinition bindService(AsyncService service) {
    // Pairs the PCall descriptor with a unary handler whose METHODID_PCALL tag makes
    // MethodHandlers.invoke forward each request to service.pCall.
    return ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              place.PlaceDeviceList.Req,
              place.PlaceDeviceList.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The stub base class calls build when options such as a deadline change, so each change
     * yields a new stub of the same kind on the same channel.
     */
    @Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(place.PlaceDeviceList.Req request,
        io.grpc.stub.StreamObserver<place.PlaceDeviceList.Resp> responseObserver) {
      // Starts the call and returns at once; the Resp or the error arrives later on
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    public place.PlaceDeviceList.Resp pCall(place.PlaceDeviceList.Req request) {
      // Blocks the calling thread until the server replies; a failed call surfaces as a
      // StatusRuntimeException, not a null result.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<place.PlaceDeviceList.Resp> pCall(
        place.PlaceDeviceList.Req request) {
      // Returns at once with a future that completes with the Resp or fails with the call's
      // status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch key read by MethodHandlers; PCall is the only method, so 0 is the only id handled.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements every ServerCalls handler shape so one class can serve any method type, but only
   * the unary invoke has a working case.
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
          serviceImpl.pCall((place.PlaceDeviceList.Req) request,
              (io.grpc.stub.StreamObserver<place.PlaceDeviceList.Resp>) responseObserver);
          break;
        default:
          // Reached only if a handler was created with an id other than METHODID_PCALL.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          // No streaming methods exist, so this entry point has no case and throws for any id.
          throw new AssertionError();
      }
    }
  }

  /**
   * Lets reflection tools reach the proto schema by finding the service named PPRpc in
   * PlaceDeviceListProto's file descriptor.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return place.PlaceDeviceList.PlaceDeviceListProto.getDescriptor();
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
      // Looks up the stored name, such as "PCall", in that service; findMethodByName returns null
      // for an unknown name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }
}
