/*
 * Provides the client and server plumbing for a gRPC service with one unary method, PCall, which
 * takes a Req and returns a Resp. getPCallMethod lazily builds one shared MethodDescriptor whose
 * protobuf marshallers come from the default Req and Resp instances, and every stub and the server
 * binding fetch it from there. Clients pick newStub, newBlockingStub or newFutureStub over a
 * Channel to get callback, blocking or ListenableFuture calls. On the server side, bindService
 * wraps an AsyncService in MethodHandlers, which route each incoming call by method id to the
 * service's pCall.
 */
package userdevice.UserDeviceNoticeGet;

import io.grpc.protobuf.ProtoUtils;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Joined with "/" and "PCall", this gives the full wire method name
   * "UserDeviceNoticeGet.PPRpc/PCall" that client and server must agree on.
   */
  public static final java.lang.String SERVICE_NAME = "UserDeviceNoticeGet.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<userdevice.UserDeviceNoticeGet.Req,
      userdevice.UserDeviceNoticeGet.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = userdevice.UserDeviceNoticeGet.Req.class,
      responseType = userdevice.UserDeviceNoticeGet.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<userdevice.UserDeviceNoticeGet.Req,
      userdevice.UserDeviceNoticeGet.Resp> getPCallMethod() {
    // The local copy means the volatile field is read only once on the fast path after
    // initialization.
    io.grpc.MethodDescriptor<userdevice.UserDeviceNoticeGet.Req, userdevice.UserDeviceNoticeGet.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // Re-checking inside the lock stops two threads that both saw null from each building a
        // separate descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The schema supplier resolves the proto method by name only when asked, so building the
          // descriptor does not load the proto reflection data.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<userdevice.UserDeviceNoticeGet.Req, userdevice.UserDeviceNoticeGet.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  ProtoUtils.marshaller(userdevice.UserDeviceNoticeGet.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  ProtoUtils.marshaller(userdevice.UserDeviceNoticeGet.Resp.getDefaultInstance()))
              .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    // Every caller receives the same cached instance, so the stubs and the server binding share
    // one descriptor object.
    return getPCallMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static PPRpcStub newStub(io.grpc.Channel channel) {
    // The factory hands construction to AbstractStub.newStub, which supplies default CallOptions,
    // so the stub constructor can stay private.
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
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Final so that subclasses override only pCall; binding passes this object as the AsyncService
     * to the static bindService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return UserDeviceNoticeGetProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Descriptors.findServiceByName returns null when the file holds no service named "PPRpc".
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * This is the proto method name that getMethodDescriptor looks up.
     */
    private final java.lang.String methodName;

    public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The lookup walks file, then service, then method on every call, and nothing is cached.
      return getServiceDescriptor().findMethodByName(methodName);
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
     * AbstractStub's with... methods call build to create a copy that carries the changed call
     * options, leaving the original stub unchanged.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(userdevice.UserDeviceNoticeGet.Req request,
        io.grpc.stub.StreamObserver<userdevice.UserDeviceNoticeGet.Resp> responseObserver) {
      // Returns at once; the single response, or the error status, is delivered later to
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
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

    public com.google.common.util.concurrent.ListenableFuture<userdevice.UserDeviceNoticeGet.Resp> pCall(
        userdevice.UserDeviceNoticeGet.Req request) {
      // The future completes with the Resp, or fails with the call's error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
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

    public userdevice.UserDeviceNoticeGet.Resp pCall(userdevice.UserDeviceNoticeGet.Req request) {
      // Blocks the calling thread until the response arrives; a failed call surfaces as a
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  public interface AsyncService {

    default void pCall(userdevice.UserDeviceNoticeGet.Req request,
        io.grpc.stub.StreamObserver<userdevice.UserDeviceNoticeGet.Resp> responseObserver) {
      // The default replies with an UNIMPLEMENTED status, so a service that does not override
      // pCall still binds but rejects every call.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Links bindService to MethodHandlers: the id passed at binding is the value that invoke
   * switches on.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implementing all four handler interfaces lets one class serve any call type, but only the
   * unary invoke has a real route.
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
      // Any id other than METHODID_PCALL ends in an AssertionError, so a new method needs both a
      // new id and a new case here.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((userdevice.UserDeviceNoticeGet.Req) request,
              (io.grpc.stub.StreamObserver<userdevice.UserDeviceNoticeGet.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // With no streaming methods, every id falls to default, so this path always throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Registers PCall with a unary handler; the descriptor comes from getServiceDescriptor, so the
    // definition's method object matches the one clients use.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              userdevice.UserDeviceNoticeGet.Req,
              userdevice.UserDeviceNoticeGet.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Cached with the same volatile double-checked pattern that getPCallMethod uses.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // getPCallMethod locks the same PPRpcGrpc.class monitor; Java monitors are reentrant, so
          // calling it while this lock is held cannot deadlock.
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
