/*
 * Client and server wiring for gRPC service "SSWPMapCleanGet.PPRpc", which has a single unary
 * method, PCall, taking a Req and returning a Resp. getPCallMethod lazily builds one shared method
 * descriptor with protobuf marshallers, and the three stub types, bindService and
 * getServiceDescriptor all reuse it. On the server side, bindService wraps an AsyncService in
 * MethodHandlers, which dispatches to pCall by method id. Descriptor suppliers attach the protobuf
 * schema from SSWPMapCleanGetProto so tools that inspect services can find it.
 */
package melretra.SSWPMapCleanGet;

import io.grpc.protobuf.ProtoUtils;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Combined with the method name, this gives the wire path "SSWPMapCleanGet.PPRpc/PCall", and
   * client and server must agree on it.
   */
  public static final String SERVICE_NAME = "SSWPMapCleanGet.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<melretra.SSWPMapCleanGet.Req,
      melretra.SSWPMapCleanGet.Resp> getPCallMethod;

  /**
   * Returns the PCall descriptor, building it on the first call and returning the cached instance
   * afterwards.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = melretra.SSWPMapCleanGet.Req.class,
      responseType = melretra.SSWPMapCleanGet.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<melretra.SSWPMapCleanGet.Req,
      melretra.SSWPMapCleanGet.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<melretra.SSWPMapCleanGet.Req, melretra.SSWPMapCleanGet.Resp> getPCallMethod;
    // Fast path without locking; copying the volatile field into a local means it is read only
    // once per check.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // Checked again under the lock, so two threads that both saw null build only one
        // descriptor; the volatile write makes the finished object visible to other threads.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers use the default instances to parse incoming bytes into Req and Resp;
          // the schema supplier keeps the name "PCall" for later reflective lookup.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<melretra.SSWPMapCleanGet.Req, melretra.SSWPMapCleanGet.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  ProtoUtils.marshaller(melretra.SSWPMapCleanGet.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  ProtoUtils.marshaller(melretra.SSWPMapCleanGet.Resp.getDefaultInstance()))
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
    // The anonymous factory lets AbstractStub create stubs through the private constructor,
    // including copies made with new call options.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
        @java.lang.Override
        public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcStub(channel, options);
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
   * Server implementations override pCall; any method left unoverridden keeps the default below.
   */
  public interface AsyncService {

    default void pCall(melretra.SSWPMapCleanGet.Req request,
        io.grpc.stub.StreamObserver<melretra.SSWPMapCleanGet.Resp> responseObserver) {
      // With no override, the call ends with an UNIMPLEMENTED status and no response.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses change behaviour only by overriding pCall.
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
     * gRPC calls this when a configured copy is made, for example by withDeadline, so the copy
     * keeps the same stub type.
     */
    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(melretra.SSWPMapCleanGet.Req request,
        io.grpc.stub.StreamObserver<melretra.SSWPMapCleanGet.Resp> responseObserver) {
      // Opens a new call for each request; the response, or an error, is delivered to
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

    public melretra.SSWPMapCleanGet.Resp pCall(melretra.SSWPMapCleanGet.Req request) {
      // Blocks the calling thread until the response arrives; a failed call is thrown as a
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

    public com.google.common.util.concurrent.ListenableFuture<melretra.SSWPMapCleanGet.Resp> pCall(
        melretra.SSWPMapCleanGet.Req request) {
      // Returns at once; the future completes with the Resp or fails with the call's error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id; it must match the case in MethodHandlers.invoke and the id passed in
   * bindService.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Adapts an AsyncService to gRPC's server call interfaces; each instance serves one method,
   * chosen by methodId.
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
      // The unchecked casts hold because bindService pairs METHODID_PCALL only with the PCall
      // descriptor, whose marshallers produce Req and Resp.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((melretra.SSWPMapCleanGet.Req) request,
              (io.grpc.stub.StreamObserver<melretra.SSWPMapCleanGet.Resp>) responseObserver);
          break;
        // Any id other than METHODID_PCALL throws AssertionError.
        default:
          throw new AssertionError();
      }
    }

    /**
     * This switch has only a default branch, so every call throws AssertionError; bindService
     * wraps the handler with asyncUnaryCall, which uses the unary overload above.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition from the shared service descriptor and attaches the PCall handler
   * under the same method descriptor.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              melretra.SSWPMapCleanGet.Req,
              melretra.SSWPMapCleanGet.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Resolves the protobuf schema lazily from SSWPMapCleanGetProto's file descriptor and finds the
   * service by the name "PPRpc".
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return melretra.SSWPMapCleanGet.SSWPMapCleanGetProto.getDescriptor();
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

  /**
   * Adds a lookup of one method by name; getPCallMethod creates it with "PCall".
   */
  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, filled in lazily by the same double-checked locking as
   * getPCallMethod.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // getPCallMethod takes the same class lock, which does not block here because Java
          // monitors are reentrant for the thread that already holds them.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
              .addMethod(getPCallMethod())
              .build();
        }
      }
    }
    // Returns the local copy so the volatile field is not read again.
    return result;
  }
}
