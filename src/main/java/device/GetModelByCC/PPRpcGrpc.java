/*
 * Provides the gRPC plumbing for one unary method, PCall, on the service GetModelByCC.PPRpc, which
 * takes a Req and returns a Resp. Clients use the static factories to get an async stub with a
 * StreamObserver, a blocking stub or a ListenableFuture stub. Each stub opens calls on its channel
 * with the shared method descriptor from getPCallMethod. Servers extend PPRpcImplBase or implement
 * AsyncService and pass it to bindService, which wraps it in MethodHandlers that route calls by a
 * numeric method id. Both the method and service descriptors are built lazily under double-checked
 * locking on the class and cached in volatile fields.
 */
package device.GetModelByCC;

import io.grpc.ServerServiceDefinition;
import io.grpc.protobuf.ProtoUtils;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  public static final java.lang.String SERVICE_NAME = "GetModelByCC.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<device.GetModelByCC.Req,
      device.GetModelByCC.Resp> getPCallMethod;

  /**
   * The annotation repeats the method's name, message types and UNARY kind so tooling can read
   * them without calling the method, so it must stay in step with the builder below.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = device.GetModelByCC.Req.class,
      responseType = device.GetModelByCC.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<device.GetModelByCC.Req,
      device.GetModelByCC.Resp> getPCallMethod() {
    // The volatile field is read once into a local, so the common already-built path costs a
    // single volatile read.
    io.grpc.MethodDescriptor<device.GetModelByCC.Req, device.GetModelByCC.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // This second check inside the lock stops two threads that both saw null from each
        // building a descriptor, and the volatile write then publishes the fully built object.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers come from the default instances, so Req and Resp use their protobuf
          // codecs. generateFullMethodName joins the names as "GetModelByCC.PPRpc/PCall".
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<device.GetModelByCC.Req, device.GetModelByCC.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  ProtoUtils.marshaller(
                      device.GetModelByCC.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  ProtoUtils.marshaller(
                      device.GetModelByCC.Resp.getDefaultInstance()))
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
    // AbstractStub uses this factory to create stubs of exactly this type.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
        @java.lang.Override
        public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcStub(channel, options);
        }
      };
    // The static AbstractStub.newStub starts the stub with default CallOptions.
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
   * Every method has a default body, so an implementation only overrides what it serves.
   */
  public interface AsyncService {

    /**
     * If pCall is not overridden, the client receives an UNIMPLEMENTED status instead of a
     * response.
     */
    default void pCall(device.GetModelByCC.Req request,
        io.grpc.stub.StreamObserver<device.GetModelByCC.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * This method is final so subclasses cannot change how they are registered. It hands this
     * instance to the static bindService.
     */
    @java.lang.Override public final ServerServiceDefinition bindService() {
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
     * AbstractStub calls build when a with-method needs a copy that carries changed call options.
     * It returns the same stub type on the same channel.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(device.GetModelByCC.Req request,
        io.grpc.stub.StreamObserver<device.GetModelByCC.Resp> responseObserver) {
      // This returns once the call starts, and the response or the error is delivered later to
      // responseObserver.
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

    public device.GetModelByCC.Resp pCall(device.GetModelByCC.Req request) {
      // This blocks the calling thread until the single response or an error arrives, and a non-OK
      // status is thrown as a StatusRuntimeException.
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

    public com.google.common.util.concurrent.ListenableFuture<device.GetModelByCC.Resp> pCall(
        device.GetModelByCC.Req request) {
      // The returned future completes with the Resp, or fails with the call's status exception.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * This id is what bindService passes when it registers PCall, and it is what
   * MethodHandlers.invoke switches on.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler class implements all four server call shapes so a single switch on methodId can
   * serve any of them, but bindService wires up only the unary shape.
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
      // The unchecked casts hold only because bindService pairs METHODID_PCALL with the Req/Resp
      // method descriptor.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((device.GetModelByCC.Req) request,
              (io.grpc.stub.StreamObserver<device.GetModelByCC.Resp>) responseObserver);
          break;
        default:
          // This is reached only if a handler was built with an id that has no case here.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // There are no streaming methods, so every id falls to the default, and bindService never
      // registers this overload.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * The definition is built against getServiceDescriptor, whose method list holds the same
   * descriptor that getPCallMethod returns here.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
    return ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              device.GetModelByCC.Req,
              device.GetModelByCC.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Both lookups go through GetModelByCCProto's file descriptor, so that class is initialised on
   * first use.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return GetModelByCCProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The service is found by name on every call, and the result is null if the file declares no
      // service called PPRpc.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  /**
   * This supplier is attached to the service descriptor as its schema and adds nothing to the base
   * lookups.
   */
  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  /**
   * This supplier is attached to each method descriptor and finds that method by name within the
   * PPRpc service each time it is asked.
   */
  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * This field is written only inside the synchronized block in getServiceDescriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // getPCallMethod is called here while this thread holds the class lock, and that method
          // locks the same class. Java monitors are reentrant, so this cannot deadlock.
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
