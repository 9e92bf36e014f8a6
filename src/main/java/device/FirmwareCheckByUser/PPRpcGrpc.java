/*
 * Defines the gRPC binding for one unary call, PCall, on the service FirmwareCheckByUser.PPRpc,
 * which takes a Req and returns a Resp. Clients get an async, blocking or future stub from a
 * Channel, and every stub sends through the shared method descriptor from getPCallMethod. On the
 * server, an implementation overrides pCall, and bindService wraps it in MethodHandlers, which
 * routes by method id. The method and service descriptors are built lazily and cached in volatile
 * fields. Descriptor suppliers link both to FirmwareCheckByUserProto's file descriptor so
 * reflection can find the proto schema.
 */
package device.FirmwareCheckByUser;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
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

  private PPRpcGrpc() {}

  /**
   * generateFullMethodName joins this with "PCall" into "FirmwareCheckByUser.PPRpc/PCall", the
   * path that client and server must both use.
   */
  public static final String SERVICE_NAME = "FirmwareCheckByUser.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<device.FirmwareCheckByUser.Req,
      device.FirmwareCheckByUser.Resp> getPCallMethod;

  @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<device.FirmwareCheckByUser.Req,
      device.FirmwareCheckByUser.Resp> getPCallMethod() {
    // The volatile field is read once into a local, so a thread that finds it already set returns
    // without taking the lock.
    MethodDescriptor<device.FirmwareCheckByUser.Req, device.FirmwareCheckByUser.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // This second check runs under the class lock, so only the first thread to get there
        // builds the descriptor and later threads reuse it.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          PPRpcGrpc.getPCallMethod = getPCallMethod =
              MethodDescriptor.<device.FirmwareCheckByUser.Req, device.FirmwareCheckByUser.Resp>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  device.FirmwareCheckByUser.Req.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  device.FirmwareCheckByUser.Resp.getDefaultInstance()))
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
  public static PPRpcStub newStub(Channel channel) {
    // AbstractStub uses the factory to create the first stub with default call options.
    AbstractStub.StubFactory<PPRpcStub> factory =
      new AbstractStub.StubFactory<PPRpcStub>() {
        @Override
        public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
          return new PPRpcStub(channel, callOptions);
        }
      };
    return PPRpcStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      Channel channel) {
    AbstractStub.StubFactory<PPRpcBlockingStub> factory =
      new AbstractStub.StubFactory<PPRpcBlockingStub>() {
        @Override
        public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
          return new PPRpcBlockingStub(channel, callOptions);
        }
      };
    return PPRpcBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static PPRpcFutureStub newFutureStub(
      Channel channel) {
    AbstractStub.StubFactory<PPRpcFutureStub> factory =
      new AbstractStub.StubFactory<PPRpcFutureStub>() {
        @Override
        public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
          return new PPRpcFutureStub(channel, callOptions);
        }
      };
    return PPRpcFutureStub.newStub(factory, channel);
  }

  public interface AsyncService {

    /**
     * Unless an implementation overrides it, the call ends with an UNIMPLEMENTED status for the
     * client.
     */
    default void pCall(device.FirmwareCheckByUser.Req request,
        StreamObserver<device.FirmwareCheckByUser.Resp> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  /**
   * bindService is final, so a subclass only overrides pCall and registration always goes through
   * PPRpcGrpc.bindService.
   */
  public static abstract class PPRpcImplBase implements BindableService, AsyncService {

    @Override 
    public final ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when a with-method changes the options, returning a new stub that
     * shares the channel. The constructor is private, so stubs come only from the factories or
     * from build.
     */
    @Override
    public PPRpcStub build(
        Channel channel, CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(device.FirmwareCheckByUser.Req request,
        StreamObserver<device.FirmwareCheckByUser.Resp> responseObserver) {
      // Returns at once; the response or error arrives later on responseObserver.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
    private PPRpcBlockingStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcBlockingStub build(
        Channel channel, CallOptions callOptions) {
      return new PPRpcBlockingStub(channel, callOptions);
    }

    public device.FirmwareCheckByUser.Resp pCall(device.FirmwareCheckByUser.Req request) {
      // Blocks the calling thread until the response arrives. A failed call throws
      // StatusRuntimeException instead of returning.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getPCallMethod(), getCallOptions(), request);
    }
  }

  public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
    private PPRpcFutureStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public PPRpcFutureStub build(
        Channel channel, CallOptions callOptions) {
      return new PPRpcFutureStub(channel, callOptions);
    }

    public ListenableFuture<device.FirmwareCheckByUser.Resp> pCall(
        device.FirmwareCheckByUser.Req request) {
      // The future completes with the response or fails with the call's status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id; bindService passes it to MethodHandlers, and the switch in invoke matches
   * it.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * A single handler class implements all four server call shapes, but bindService only registers
   * it as a unary method.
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
      // Any id other than METHODID_PCALL means the handler was built wrongly, so it fails with
      // AssertionError.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((device.FirmwareCheckByUser.Req) request,
              (StreamObserver<device.FirmwareCheckByUser.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // This overload only serves streaming calls, and the service has none, so every id throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Pairs the PCall descriptor with a unary handler; the method added here must also be listed in
   * getServiceDescriptor or the build is rejected.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
    return ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              device.FirmwareCheckByUser.Req,
              device.FirmwareCheckByUser.Resp>(
                service, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
    public PPRpcBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return device.FirmwareCheckByUser.FirmwareCheckByUserProto.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Returns null if the file descriptor has no service by this name.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
    public PPRpcFileDescriptorSupplier() {}
  }

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The method is looked up by name on each call instead of being cached.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    // Uses the same double-checked locking as getPCallMethod. Calling getPCallMethod while holding
    // the class lock is allowed because Java monitors are reentrant.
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
}
