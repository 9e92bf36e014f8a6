/*
 * Provides the client stubs and the server binding for one unary call, PCall, on the service
 * "PeopleDel.PPRpc", which takes a Req and answers with a Resp. The method descriptor and the
 * service descriptor are each built once, on first use, under a lock on the class, and every stub
 * and the server binding read them through their getters. A client picks an async, blocking or
 * ListenableFuture stub over a Channel. A server implements AsyncService or extends PPRpcImplBase,
 * and bindService sends each incoming call through MethodHandlers to pCall by its method id.
 */
package faceUser.PeopleDel;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Clients and servers must agree on this name for calls to be routed, and it forms the prefix of
   * the full method name "PeopleDel.PPRpc/PCall".
   */
  public static final java.lang.String SERVICE_NAME = "PeopleDel.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<faceUser.PeopleDel.Req,
      faceUser.PeopleDel.Resp> getPCallMethod;

  /**
   * Returns the cached descriptor and builds it on first use with double-checked locking, and the
   * volatile field makes the finished object visible to every thread that reads it afterwards.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = faceUser.PeopleDel.Req.class,
      responseType = faceUser.PeopleDel.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<faceUser.PeopleDel.Req,
      faceUser.PeopleDel.Resp> getPCallMethod() {
    // The volatile field is read into a local, so the fast path reads it once and returns that
    // same reference.
    io.grpc.MethodDescriptor<faceUser.PeopleDel.Req, faceUser.PeopleDel.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building and publishing a separate descriptor.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers serialize and parse with the default instances of Req and Resp, and
          // the schema supplier lets the matching protobuf method be found by the name "PCall".
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<faceUser.PeopleDel.Req, faceUser.PeopleDel.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "PeopleDel.PPRpc", "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  faceUser.PeopleDel.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  faceUser.PeopleDel.Resp.getDefaultInstance()))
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
    // The library calls this factory with the channel and default call options, and build reuses
    // the same constructor whenever a stub with changed options is derived.
    return io.grpc.stub.AbstractAsyncStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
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
    return io.grpc.stub.AbstractBlockingStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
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
    return io.grpc.stub.AbstractFutureStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
          @java.lang.Override
          public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Server-side contract, where an implementation that does not override pCall answers every call
   * with an UNIMPLEMENTED status.
   */
  public interface AsyncService {

    default void pCall(faceUser.PeopleDel.Req request,
        io.grpc.stub.StreamObserver<faceUser.PeopleDel.Resp> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * bindService is final here, so every subclass is registered through the static bindService with
   * the same method table.
   */
  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * Each PCall request goes to a MethodHandlers tagged METHODID_PCALL, which calls service.pCall,
   * and the method added must belong to the service descriptor passed to the builder.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              faceUser.PeopleDel.Req,
              faceUser.PeopleDel.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  /**
   * Non-blocking client, where the response or the error arrives later on the StreamObserver
   * passed in.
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

    public void pCall(faceUser.PeopleDel.Req request,
        io.grpc.stub.StreamObserver<faceUser.PeopleDel.Resp> responseObserver) {
      // Each invocation creates a fresh ClientCall from this stub's channel and call options, so a
      // deadline or other option set on this stub applies to that call.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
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

    /**
     * Blocks the calling thread until the single Resp arrives, and a failed call is thrown as a
     * StatusRuntimeException.
     */
    public faceUser.PeopleDel.Resp pCall(faceUser.PeopleDel.Req request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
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

    /**
     * The returned future completes with the Resp, or fails with the call's status.
     */
    public com.google.common.util.concurrent.ListenableFuture<faceUser.PeopleDel.Resp> pCall(
        faceUser.PeopleDel.Req request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch key for MethodHandlers, and since 0 is the only id defined, any other value reaches
   * the AssertionError branches.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four call shapes so that one handler type fits any method kind, but only the
   * unary invoke has a live case.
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
      // method descriptor.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((faceUser.PeopleDel.Req) request,
              (io.grpc.stub.StreamObserver<faceUser.PeopleDel.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so this form fails for every id.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Both lookups resolve through the file descriptor held by PeopleDelProto, and the service is
   * found by its short name "PPRpc".
   */
  public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return faceUser.PeopleDel.PeopleDelProto.getDescriptor();
    }

    @java.lang.Override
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
    private final java.lang.String methodName;

    public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The method is looked up by name on every call rather than cached.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked lazy build as getPCallMethod, and calling getPCallMethod inside
   * this lock cannot deadlock because Java monitors are reentrant on the same class object.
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
