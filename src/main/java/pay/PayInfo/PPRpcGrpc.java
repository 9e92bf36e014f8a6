/*
 * Defines client and server plumbing for one unary RPC, PCall, on service PayInfo.PPRpc, which
 * takes a Req and returns a Resp. Clients choose one of three stub styles (callback, blocking or
 * future) bound to a Channel, and each call uses the shared method descriptor that getPCallMethod
 * builds lazily. Servers extend PPRpcImplBase or implement AsyncService, and bindService wraps
 * that implementation in MethodHandlers, keyed by a method id, under the service descriptor. Both
 * descriptors are built once on first use, cached in volatile fields, and point back to the schema
 * in PayInfoProto for reflection.
 */
package pay.PayInfo;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Descriptors;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.protobuf.ProtoFileDescriptorSupplier;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.GrpcGenerated;
import io.grpc.stub.annotations.RpcMethod;

@GrpcGenerated
public final class PPRpcGrpc {

  /**
   * The private constructor keeps the class a static holder that is never instantiated.
   */
  private PPRpcGrpc() {}

  /**
   * Fully qualified "package.Service" name that prefixes every method path, so PCall's path
   * becomes "PayInfo.PPRpc/PCall".
   */
  public static final String SERVICE_NAME = "PayInfo.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<Req,
      Resp> getPCallMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = Req.class,
      responseType = Resp.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<Req,
      Resp> getPCallMethod() {
    // The local copy means the volatile field is read only once on the fast path. The second null
    // check inside the lock stops two threads that both saw null from each building a descriptor.
    MethodDescriptor<Req, Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers use the default instances to parse and serialize message bytes. The
          // schema supplier lets reflection find the PCall proto method, and calls on this method
          // are sampled for local tracing.
          PPRpcGrpc.getPCallMethod = getPCallMethod = 
              MethodDescriptor.<Req, Resp>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  ProtoUtils.marshaller(Req.getDefaultInstance()))
              .setResponseMarshaller(
                  ProtoUtils.marshaller(Resp.getDefaultInstance()))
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
    // The factory lets AbstractStub construct the stub through its private constructor. Later
    // copies made with new options go through build instead.
    AbstractStub.StubFactory<PPRpcStub> factory =
      new AbstractStub.StubFactory<PPRpcStub>() {
        @Override
        public PPRpcStub newStub(Channel channel, CallOptions options) {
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
    AbstractStub.StubFactory<PPRpcBlockingStub> factory =
      new AbstractStub.StubFactory<PPRpcBlockingStub>() {
        @Override
        public PPRpcBlockingStub newStub(Channel channel, CallOptions options) {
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
    AbstractStub.StubFactory<PPRpcFutureStub> factory =
      new AbstractStub.StubFactory<PPRpcFutureStub>() {
        @Override
        public PPRpcFutureStub newStub(Channel channel, CallOptions options) {
          return new PPRpcFutureStub(channel, options);
        }
      };
    return PPRpcFutureStub.newStub(factory, channel);
  }

  public interface AsyncService {

    default void pCall(Req request,
        StreamObserver<Resp> responseObserver) {
      // Unless overridden, this replies to the client with an UNIMPLEMENTED status rather than
      // throwing.
      ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PPRpc.
   */
  public static abstract class PPRpcImplBase
      implements BindableService, AsyncService {

    /**
     * This is final so subclasses cannot change how the service is registered; they only override
     * pCall.
     */
    @Override public final ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcStub
      extends AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The inherited with-style methods, such as the deadline setter, call this to get a copy with
     * new CallOptions on the same channel.
     */
    @Override
    public PPRpcStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(Req request,
        StreamObserver<Resp> responseObserver) {
      // This returns at once, and the response or error arrives later on responseObserver.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcBlockingStub
      extends AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcBlockingStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    public Resp pCall(Req request) {
      // This blocks the calling thread until the response arrives, and a failed call surfaces as a
      // StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
   */
  public static final class PPRpcFutureStub
      extends AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcFutureStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public ListenableFuture<Resp> pCall(
        Req request) {
      // The returned future completes with the Resp or fails with the call's error status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * bindService passes id 0 to MethodHandlers, and invoke switches on it to route to pCall.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * The type parameters Req and Resp shadow the message classes here, which is why invoke casts to
   * the fully qualified pay.PayInfo types. Each instance serves one method id and implements all
   * four call shapes, but bindService registers only the unary path.
   */
  public static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // Any id other than METHODID_PCALL throws AssertionError, because no handler is registered
      // under another id.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((pay.PayInfo.Req) request,
              (StreamObserver<pay.PayInfo.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so every id lands in the default case and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final ServerServiceDefinition bindService(AsyncService service) {
    // This pairs the PCall descriptor with a unary server handler for id 0. Adding a method needs
    // a new descriptor, a new id and a matching addMethod here.
    return ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              Req,
              Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {

    @Override
    public Descriptors.FileDescriptor getFileDescriptor() {
      return PayInfoProto.getDescriptor();
    }

    @Override
    public Descriptors.ServiceDescriptor getServiceDescriptor() {
      // This looks up "PPRpc" by name on every call and returns null if the schema has no service
      // with that name.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  /**
   * Carries one method name so reflection can resolve a single RPC; getPCallMethod creates one
   * with "PCall".
   */
  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolved on each call through the service descriptor, so it returns null if the method
      // name is absent.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked caching as getPCallMethod. Building the descriptor calls
   * getPCallMethod inside this lock, which works because the class monitor is reentrant.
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
