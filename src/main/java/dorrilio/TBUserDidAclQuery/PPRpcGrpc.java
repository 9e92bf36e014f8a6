/*
 * Describes the single unary call "PCall" of the gRPC service "TBUserDidAclQuery.PPRpc", which
 * takes a Req message and answers with a Resp. Clients wrap a Channel in one of three stubs
 * (callback, blocking or ListenableFuture), and every stub sends its call through the shared
 * method descriptor from getPCallMethod. On the server side, bindService wraps an AsyncService in
 * MethodHandlers, which dispatch on an integer method id, and registers them under the service
 * descriptor. Both descriptors are built lazily with double-checked locking on the class object,
 * and the service descriptor pulls in the method descriptor while it is being built.
 */
package dorrilio.TBUserDidAclQuery;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  /**
   * Private so the class is never instantiated; only its static members and nested types are used.
   */
  private PPRpcGrpc() {}

  public static final java.lang.String SERVICE_NAME = "TBUserDidAclQuery.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<dorrilio.TBUserDidAclQuery.Req,
      dorrilio.TBUserDidAclQuery.Resp> getPCallMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = dorrilio.TBUserDidAclQuery.Req.class,
      responseType = dorrilio.TBUserDidAclQuery.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<dorrilio.TBUserDidAclQuery.Req,
      dorrilio.TBUserDidAclQuery.Resp> getPCallMethod() {
    io.grpc.MethodDescriptor<dorrilio.TBUserDidAclQuery.Req, dorrilio.TBUserDidAclQuery.Resp> getPCallMethod;
    // Copying the volatile field into a local means the common path costs a single volatile read
    // once the descriptor exists.
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // Second check under the lock, so two threads that both saw null do not each build and
        // publish a separate descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The protobuf marshallers are taken from the default instances of Req and Resp, and the
          // schema supplier lets reflection look up the proto method by the name "PCall".
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<dorrilio.TBUserDidAclQuery.Req, dorrilio.TBUserDidAclQuery.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  dorrilio.TBUserDidAclQuery.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  dorrilio.TBUserDidAclQuery.Resp.getDefaultInstance()))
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
    // AbstractStub uses this factory to create the first stub with default CallOptions; later
    // option changes go through the stub's own build method.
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
     * Replies with UNIMPLEMENTED unless overridden; an override must finish the observer with
     * onNext then onCompleted, or with onError.
     */
    default void pCall(dorrilio.TBUserDidAclQuery.Req request,
        io.grpc.stub.StreamObserver<dorrilio.TBUserDidAclQuery.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so every subclass binds through the static bindService, which routes incoming PCall
     * requests to this object's pCall override.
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

    public void pCall(dorrilio.TBUserDidAclQuery.Req request,
        io.grpc.stub.StreamObserver<dorrilio.TBUserDidAclQuery.Resp> responseObserver) {
      // Returns without waiting; the response or the error status is delivered later to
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

    public dorrilio.TBUserDidAclQuery.Resp pCall(dorrilio.TBUserDidAclQuery.Req request) {
      // Blocks the calling thread until the reply arrives; a failed call surfaces as a
      // StatusRuntimeException instead of a return value.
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

    public com.google.common.util.concurrent.ListenableFuture<dorrilio.TBUserDidAclQuery.Resp> pCall(
        dorrilio.TBUserDidAclQuery.Req request) {
      // Returns at once; the future completes with the Resp or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The id that bindService passes to MethodHandlers and that invoke switches on; a new method
   * would need its own id plus a matching case.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four server call shapes so one class can serve any method kind; for id 0 only
   * the unary invoke is reached, because bindService registers it with asyncUnaryCall.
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
      // The unchecked casts hold because bindService pairs METHODID_PCALL only with the Req/Resp
      // descriptor; any other id throws AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((dorrilio.TBUserDidAclQuery.Req) request,
              (io.grpc.stub.StreamObserver<dorrilio.TBUserDidAclQuery.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The streaming form of invoke has no cases because the service declares no streaming
      // method, so every id falls to the AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The builder requires each added method to belong to the service descriptor;
    // getServiceDescriptor guarantees this by adding the same getPCallMethod result.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              dorrilio.TBUserDidAclQuery.Req,
              dorrilio.TBUserDidAclQuery.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Supplies proto reflection data from the TBUserDidAclQueryProto file descriptor; both
   * subclasses share this lookup.
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return dorrilio.TBUserDidAclQuery.TBUserDidAclQueryProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the proto file declares no service named "PPRpc".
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
    private final java.lang.String methodName;

    /**
     * Receives "PCall" from getPCallMethod; the name must match the proto method for
     * getMethodDescriptor to find it.
     */
    public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method lazily by name, each time it is asked, through the service descriptor
      // and then the file descriptor.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Volatile so that a descriptor built inside the lock is fully visible to threads that read it
   * without locking.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        // Calling getPCallMethod here takes the same class lock again; Java monitors are
        // reentrant, so the nested lock cannot deadlock.
        if (result == null) {
          // Lists every method of the service, here only PCall, together with a file-level
          // supplier so reflection can reach the whole proto file.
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
