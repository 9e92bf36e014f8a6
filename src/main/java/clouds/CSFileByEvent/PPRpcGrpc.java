/*
 * Wires one unary RPC, PCall, on the service CSFileByEvent.PPRpc into gRPC on both the client and
 * the server side; it takes a Req and returns a Resp. A client gets one of three stub kinds from a
 * Channel, and each stub starts calls from the shared PCall method descriptor plus its own
 * CallOptions. A server implements AsyncService or extends PPRpcImplBase and is bound through
 * bindService, which routes incoming PCall requests through MethodHandlers to the service's pCall
 * by an integer method id. The method and service descriptors are built lazily into volatile
 * static fields under the same class lock, and the service descriptor needs the method descriptor
 * to be built.
 */
package clouds.CSFileByEvent;

import com.google.protobuf.Descriptors;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ServerServiceDefinition;
import io.grpc.protobuf.ProtoFileDescriptorSupplier;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.GrpcGenerated;

@GrpcGenerated
public final class PPRpcGrpc {

  /**
   * Private constructor, so the class is never instantiated and only its static members and nested
   * types are used.
   */
  private PPRpcGrpc() {}

  /**
   * Joined with "PCall" and a slash, this gives the method path "CSFileByEvent.PPRpc/PCall", which
   * client and server must agree on.
   */
  public static final String SERVICE_NAME = "CSFileByEvent.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<clouds.CSFileByEvent.Req,
      clouds.CSFileByEvent.Resp> getPCallMethod;

  /**
   * The service descriptor names the service, and the single PCall entry pairs the method
   * descriptor with a unary handler that forwards to the given service. A service that does not
   * override pCall still binds, and its calls then end through the default in AsyncService.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
    return ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(
            new MethodHandlers<clouds.CSFileByEvent.Req, clouds.CSFileByEvent.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = clouds.CSFileByEvent.Req.class,
      responseType = clouds.CSFileByEvent.Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<clouds.CSFileByEvent.Req,
      clouds.CSFileByEvent.Resp> getPCallMethod() {
    // Double-checked locking: the volatile field is read once into a local, and the lock is taken
    // and the field re-read only if it is null. Concurrent first callers therefore publish a
    // single descriptor, and later callers skip the lock.
    io.grpc.MethodDescriptor<clouds.CSFileByEvent.Req, clouds.CSFileByEvent.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers come from the default Req and Resp instances, which is how protobuf
          // serializing and parsing of the request and response bytes is chosen. The schema
          // supplier ties the descriptor to the PCall proto definition for reflection-based tools.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              io.grpc.MethodDescriptor.<clouds.CSFileByEvent.Req, clouds.CSFileByEvent.Resp>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  clouds.CSFileByEvent.Req.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  clouds.CSFileByEvent.Resp.getDefaultInstance()))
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
    // The factory lets the library create this stub, and lets build make copies with changed call
    // options such as deadlines.
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
      @Override
      public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
        return new PPRpcStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
      @Override
      public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
        return new PPRpcBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return AbstractFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
      @Override
      public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
        return new PPRpcFutureStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Server-side contract; the default pCall answers the observer with an UNIMPLEMENTED status
   * instead of leaving the call open.
   */
  public interface AsyncService {

    default void pCall(clouds.CSFileByEvent.Req request,
        StreamObserver<clouds.CSFileByEvent.Resp> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * bindService is final, so subclasses only override pCall, and binding always goes through the
   * static bindService.
   */
  public static abstract class PPRpcImplBase implements BindableService, AsyncService {

    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcStub build(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    /**
     * Non-blocking: it returns once the call starts, and the response or the error arrives later
     * on responseObserver.
     */
    public void pCall(clouds.CSFileByEvent.Req request,
        io.grpc.stub.StreamObserver<clouds.CSFileByEvent.Resp> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcBlockingStub build(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server answers; a failed call is thrown as a runtime
     * exception instead of being returned.
     */
    public clouds.CSFileByEvent.Resp pCall(clouds.CSFileByEvent.Req request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcFutureStub build(
        io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    /**
     * Returns at once; the future completes with the Resp or fails with the call's error.
     */
    public com.google.common.util.concurrent.ListenableFuture<clouds.CSFileByEvent.Resp> pCall(
        clouds.CSFileByEvent.Req request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Index that MethodHandlers switches on to choose the target method; it must match the id that
   * bindService passes in.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * One handler type covers all four call shapes, but only the unary invoke has a case.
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

    /**
     * The unchecked casts hold because bindService pairs METHODID_PCALL only with Req and Resp
     * type arguments. Any other id throws AssertionError.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((clouds.CSFileByEvent.Req) request,
              (io.grpc.stub.StreamObserver<clouds.CSFileByEvent.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    /**
     * This invoke serves the client-streaming and bidirectional shapes; the service has no such
     * method, so every id reaches the default and throws.
     */
    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public abstract static class PPRpcBaseDescriptorSupplier
      implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {

    /**
     * Both suppliers find the service and its methods by name in the file descriptor held by
     * CSFileByEventProto. findServiceByName returns null if no service named "PPRpc" is declared
     * there.
     */
    public Descriptors.FileDescriptor getFileDescriptor() {
      return CSFileByEventProto.getDescriptor();
    }

    public Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
  }

  public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier
      implements ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    /**
     * Looks up the method named at construction, which is "PCall" in this file's only use.
     */
    public Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked pattern as getPCallMethod. Calling getPCallMethod while holding the lock
   * does not deadlock, because Java monitors are reentrant for the same thread.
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
