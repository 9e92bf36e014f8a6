/*
 * Provides the gRPC client stubs and server binding for the single unary method PCall of service
 * TreeNodeSetDevice.PPRpc, which takes a Req and returns a Resp. The method descriptor and the
 * service descriptor are each built lazily on first use with double-checked locking and cached in
 * volatile fields, so every stub and server definition shares one instance of each. Clients wrap a
 * Channel in an async, blocking or future stub. Servers either extend PPRpcImplBase or hand an
 * AsyncService to bindService, which routes incoming calls through MethodHandlers by method id.
 * Descriptor suppliers link the runtime descriptors back to TreeNodeSetDeviceProto for reflection.
 */
package dorrilio.TreeNodeSetDevice;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Prefix of the full method name, which becomes "TreeNodeSetDevice.PPRpc/PCall" on the wire; it
   * is also the name given to the service descriptor.
   */
  public static final java.lang.String SERVICE_NAME = "TreeNodeSetDevice.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<dorrilio.TreeNodeSetDevice.Req,
      dorrilio.TreeNodeSetDevice.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = dorrilio.TreeNodeSetDevice.Req.class,
      responseType = dorrilio.TreeNodeSetDevice.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<dorrilio.TreeNodeSetDevice.Req,
      dorrilio.TreeNodeSetDevice.Resp> getPCallMethod() {
    // Copying the volatile field into a local means the fast path reads it only once.
    io.grpc.MethodDescriptor<dorrilio.TreeNodeSetDevice.Req, dorrilio.TreeNodeSetDevice.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // The second check inside the lock stops two threads that both saw null from building
        // separate descriptors.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers use the default instances to serialize and parse the messages.
          // Assigning the field and the local together keeps the return value equal to what was
          // published.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<dorrilio.TreeNodeSetDevice.Req, dorrilio.TreeNodeSetDevice.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  dorrilio.TreeNodeSetDevice.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  dorrilio.TreeNodeSetDevice.Resp.getDefaultInstance()))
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
    // The factory lets AbstractStub create instances, and build() below produces new copies when
    // call options change, for example when a deadline is added.
    io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
        @Override
        public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcStub(channel, options);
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
        @Override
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
        @Override
        public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new PPRpcFutureStub(channel, options);
        }
      };
    return PPRpcFutureStub.newStub(factory, channel);
  }

  /**
   * The default pCall answers with an UNIMPLEMENTED status, so implementers must override it to
   * handle requests.
   */
  public interface AsyncService {

    default void pCall(dorrilio.TreeNodeSetDevice.Req request,
        io.grpc.stub.StreamObserver<dorrilio.TreeNodeSetDevice.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so that a subclass is always bound through bindService(AsyncService), passing itself
     * as the handler.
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

    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(dorrilio.TreeNodeSetDevice.Req request,
        io.grpc.stub.StreamObserver<dorrilio.TreeNodeSetDevice.Resp> responseObserver) {
      // Each call opens a new ClientCall that uses the stub's current call options; the response
      // or error is delivered to responseObserver.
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

    public dorrilio.TreeNodeSetDevice.Resp pCall(dorrilio.TreeNodeSetDevice.Req request) {
      // Blocks the calling thread until the response arrives; a failed call surfaces as a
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

    public com.google.common.util.concurrent.ListenableFuture<dorrilio.TreeNodeSetDevice.Resp> pCall(
        dorrilio.TreeNodeSetDevice.Req request) {
      // Returns immediately; the future completes with the response or fails with the call's
      // status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Id that MethodHandlers switches on; with only one method, 0 is the only valid value.
   */
  private static final int METHODID_PCALL = 0;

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

    /**
     * The unchecked casts depend on bindService pairing METHODID_PCALL with the Req and Resp
     * types. Any other id reaches the default branch and throws AssertionError.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((dorrilio.TreeNodeSetDevice.Req) request,
              (io.grpc.stub.StreamObserver<dorrilio.TreeNodeSetDevice.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point required by the interfaces; the service has no streaming methods, so
     * every id throws.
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
   * Uses the shared service descriptor and the cached PCall method descriptor, so the server
   * definition and the client stubs agree on the method name and the marshallers.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              dorrilio.TreeNodeSetDevice.Req,
              dorrilio.TreeNodeSetDevice.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return dorrilio.TreeNodeSetDevice.TreeNodeSetDeviceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looked up by simple name in the proto file's schema; returns null if no service has that
      // name.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  /**
   * Keeps only the method name and looks up the protobuf method descriptor on each request.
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

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked pattern as getPCallMethod. It registers the cached PCall
   * descriptor so that both descriptors refer to the same instance.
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
