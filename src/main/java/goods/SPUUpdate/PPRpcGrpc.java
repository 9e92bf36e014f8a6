/*
 * Gives clients and servers what they need to use a gRPC service named "SPUUpdate.PPRpc", which
 * has one unary method, PCall, taking a Req and returning a Resp. getPCallMethod builds a single
 * MethodDescriptor lazily, and every client stub and the server binding share it. The client side
 * offers three stubs over a Channel: a callback stub, a blocking stub and a ListenableFuture stub.
 * On the server side, bindService wraps an AsyncService in MethodHandlers, which routes each call
 * to pCall by an integer method id. getServiceDescriptor links the method to the protobuf file
 * descriptor, so the schema can be looked up at run time.
 */
package goods.SPUUpdate;

import io.grpc.protobuf.ProtoUtils;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  /**
   * The private constructor stops instances from being made, so all access goes through static
   * members.
   */
  private PPRpcGrpc() {}

  /**
   * Joined with "/" and "PCall", this gives the full method name "SPUUpdate.PPRpc/PCall" that
   * client and server must agree on.
   */
  public static final java.lang.String SERVICE_NAME = "SPUUpdate.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<goods.SPUUpdate.Req,
      goods.SPUUpdate.Resp> getPCallMethod;

  /**
   * The annotation records the same name, types and UNARY kind that the builder below sets, so
   * tools can read them without calling the method.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = goods.SPUUpdate.Req.class,
      responseType = goods.SPUUpdate.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<goods.SPUUpdate.Req,
      goods.SPUUpdate.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<goods.SPUUpdate.Req, goods.SPUUpdate.Resp> getPCallMethod;
    // The volatile field is read once into a local. Only when it is null does the code take the
    // class lock and read it again, so threads racing on the first call publish one descriptor,
    // and later calls never lock.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers use the default Req and Resp instances to parse and write protobuf
          // bytes. The supplier resolves "PCall" against the schema only when asked.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<Req, Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  ProtoUtils.marshaller(
                      goods.SPUUpdate.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  ProtoUtils.marshaller(
                      goods.SPUUpdate.Resp.getDefaultInstance()))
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
    // AbstractStub.newStub calls this factory with default CallOptions, since the stub constructor
    // is private.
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
   * Creates a new ListenableFuture-style stub that supports
   * unary calls on the service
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
   * By default pCall answers with an UNIMPLEMENTED status, so a service that does not override it
   * still completes each call instead of hanging.
   */
  public interface AsyncService {

    default void pCall(goods.SPUUpdate.Req request,
        io.grpc.stub.StreamObserver<goods.SPUUpdate.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * This method is final, so subclasses only supply pCall, and binding always goes through the
     * static bindService.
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
     * AbstractStub calls build when a with... method derives a copy with new CallOptions; the
     * channel stays the same.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(goods.SPUUpdate.Req request,
        io.grpc.stub.StreamObserver<goods.SPUUpdate.Resp> responseObserver) {
      // The response arrives on responseObserver as onNext and then onCompleted, or as onError if
      // the call fails, and this method returns at once.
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

    public goods.SPUUpdate.Resp pCall(goods.SPUUpdate.Req request) {
      // The calling thread blocks until the reply arrives. A failed call is thrown as a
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

    public com.google.common.util.concurrent.ListenableFuture<goods.SPUUpdate.Resp> pCall(
        goods.SPUUpdate.Req request) {
      // The returned future completes with the Resp, or fails with the call's status as the
      // exception.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * MethodHandlers.invoke switches on this id; bindService must pass the same value for PCall to
   * reach pCall.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One class implements all four handler shapes, so any method kind could share it. Only the
   * unary path is registered here.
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
      // The id is fixed when the handler is built, and any id other than METHODID_PCALL throws
      // AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((goods.SPUUpdate.Req) request,
              (io.grpc.stub.StreamObserver<goods.SPUUpdate.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This streaming entry point has no cases, so any call to it throws AssertionError. No
      // streaming method is bound to it.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * The one PCall handler is registered under the shared descriptor. Calls to method names not
   * registered here get gRPC's unimplemented reply.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              goods.SPUUpdate.Req,
              goods.SPUUpdate.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // The file descriptor comes from SPUUpdateProto, which holds the message and service schema.
      return goods.SPUUpdate.SPUUpdateProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the file has no service named "PPRpc".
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
     * methodName is the short name, such as "PCall", not the full "service/method" name.
     */
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // This returns null when methodName is not a method of the service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * This field is built once and then reused; it is volatile so that other threads see it fully
   * built.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * This uses the same double-checked locking as getPCallMethod. The call to getPCallMethod inside
   * the lock takes the same class monitor again, which Java allows because monitors are
   * re-entrant.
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
