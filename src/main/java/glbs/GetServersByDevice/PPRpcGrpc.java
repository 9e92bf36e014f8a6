/*
 * Describes PCall, the one unary method of the PPRpc service, which takes a Req and returns a
 * Resp, for both the client and server sides of gRPC. The method and service descriptors are built
 * lazily on first use under double-checked locking, and that single instance is then shared by
 * everything here. Clients wrap a Channel in a callback, blocking or ListenableFuture stub, and
 * all three send through the same method descriptor. Servers implement AsyncService or extend
 * PPRpcImplBase, and bindService wraps the implementation in MethodHandlers, which dispatch
 * incoming calls by numeric method id.
 */
package glbs.GetServersByDevice;

import com.google.protobuf.Descriptors;

import io.grpc.CallOptions;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoFileDescriptorSupplier;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.RpcMethod;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

  private PPRpcGrpc() {}

  /**
   * Forms the prefix of the full method name "GetServersByDevice.PPRpc/PCall". Client and server
   * must agree on this name for a call to be routed.
   */
  public static final String SERVICE_NAME = "GetServersByDevice.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<Req,
      Resp> getPCallMethod;

  @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<Req,
      Resp> getPCallMethod() {
    // The volatile field is copied into a local so the fast path costs one volatile read. The
    // second check inside the lock stops two threads from both building a descriptor, so every
    // caller receives the same instance.
    MethodDescriptor<Req, Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers serialize and parse through the default instances' parsers. The schema
          // supplier lets reflection find PCall in the proto file by name.
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              MethodDescriptor.<Req, Resp>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoUtils.marshaller(
                      Req.getDefaultInstance()))
                  .setResponseMarshaller(ProtoUtils.marshaller(
                      Resp.getDefaultInstance()))
                  .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
                  .build();
        }
      }
    }
    return getPCallMethod;
  }

  /**
   * Registers only PCall. asyncUnaryCall adapts the handler so the server delivers one request and
   * expects the implementation to complete the observer with one response or an error.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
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

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The factory lets the library create this stub now, and lets build make copies later when
    // options such as a deadline change, all over the same channel.
    return io.grpc.stub.AbstractBlockingStub.newStub(
        new AbstractStub.StubFactory<PPRpcBlockingStub>() {
          @Override
          public PPRpcBlockingStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
          }
        },
        channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return io.grpc.stub.AbstractFutureStub.newStub(
        new AbstractStub.StubFactory<PPRpcFutureStub>() {
          @Override
          public PPRpcFutureStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
          }
        },
        channel);
  }

  public static PPRpcStub newStub(io.grpc.Channel channel) {
    return io.grpc.stub.AbstractAsyncStub.newStub(
        new AbstractStub.StubFactory<PPRpcStub>() {
          @Override
          public PPRpcStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
          }
        },
        channel);
  }

  public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Extending this class yields a BindableService. Any method that is not overridden falls back
     * to AsyncService's default, which answers UNIMPLEMENTED.
     */
    public final ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      // Called by the with-style option methods to produce a new stub with the changed options on
      // the same channel.
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(Req request,
        StreamObserver<Resp> responseObserver) {
      // Returns at once, and the single response or the error is delivered later to
      // responseObserver.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PPRpc.
   */
  public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcBlockingStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    public Resp pCall(Req request) {
      // Blocks the calling thread until the server answers. A failed call is thrown as a
      // StatusRuntimeException rather than returned.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
   */
  public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(
        io.grpc.Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public PPRpcFutureStub build(
        io.grpc.Channel channel, CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<Resp> pCall(
        Req request) {
      // The call starts immediately. The future completes with the Resp or fails with the call's
      // status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * bindService hands this id to MethodHandlers, and invoke switches on it. PCall is the only
   * method, so this is the only id.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * The type parameters named Req and Resp here shadow the message classes. That is why invoke
   * casts to the fully qualified glbs.GetServersByDevice types.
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

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // Any id other than METHODID_PCALL indicates a wiring error and throws AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((glbs.GetServersByDevice.Req) request,
              (StreamObserver<glbs.GetServersByDevice.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // Has no cases because PCall is registered only as unary, so no streaming method ever maps
      // to these handlers.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements ProtoFileDescriptorSupplier,
          ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {
    }

    public Descriptors.FileDescriptor getFileDescriptor() {
      return GetServersByDeviceProto.getDescriptor();
    }

    public Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the service by its simple name within the file. protobuf returns null if no
      // service has that name.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
    public PPRpcFileDescriptorSupplier() {
    }
  }

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    public Descriptors.MethodDescriptor getMethodDescriptor() {
      // The lookup runs on every call rather than being cached. getPCallMethod supplies the name
      // "PCall".
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same lazy, locked build as getPCallMethod. bindService checks its added methods
   * against this descriptor, so PCall must be listed here for binding to succeed.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
              .addMethod(getPCallMethod())
              .build();
        }
      }
    }
    return result;
  }

  public interface AsyncService {
    default void pCall(Req request,
        StreamObserver<Resp> responseObserver) {
      // By default the client receives an UNIMPLEMENTED status instead of an exception being
      // thrown, so an implementation that overrides nothing still compiles and serves.
      ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }
}
