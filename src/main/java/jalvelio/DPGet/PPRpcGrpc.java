/*
 * Provides gRPC client stubs and a server binding for the unary service "DPGet.PPRpc", whose one
 * method PCall takes a Req and returns a Resp. getPCallMethod builds the method descriptor lazily
 * and caches it, with protobuf marshallers made from the message default instances. The async,
 * blocking and future stubs and bindService all obtain that descriptor through getPCallMethod. On
 * the server side, bindService wraps an AsyncService in MethodHandlers keyed by METHODID_PCALL and
 * registers it under the cached service descriptor. The descriptor suppliers point reflection
 * tools back to the file descriptor held by DPGetProto.
 */
package jalvelio.DPGet;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Descriptors;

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

  public static final String SERVICE_NAME = "DPGet.PPRpc";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<jalvelio.DPGet.Req,
      jalvelio.DPGet.Resp> getPCallMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = jalvelio.DPGet.Req.class,
      responseType = jalvelio.DPGet.Resp.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<jalvelio.DPGet.Req,
      jalvelio.DPGet.Resp> getPCallMethod() {
    // Double-checked locking: the volatile field is read into a local first, so the common
    // already-built case takes no lock and reads the field only once.
    MethodDescriptor<jalvelio.DPGet.Req, jalvelio.DPGet.Resp> getPCallMethod;
    if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
      synchronized (PPRpcGrpc.class) {
        // The second check under the class lock makes sure only one thread builds the descriptor
        // when several threads see null at the same moment; Java monitors are reentrant, so the
        // nested call from getServiceDescriptor under the same lock does not deadlock.
        if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
          // The marshallers take their parsers from the default instances, so Req and Resp must be
          // loaded, which in turn builds DPGetProto's file descriptor.
          PPRpcGrpc.getPCallMethod = getPCallMethod = 
              MethodDescriptor.<jalvelio.DPGet.Req, jalvelio.DPGet.Resp>newBuilder()
              .setType(
                  MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(
                  MethodDescriptor.generateFullMethodName(
                  "DPGet.PPRpc", "PCall"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(
                  ProtoUtils.marshaller(
                      jalvelio.DPGet.Req.getDefaultInstance()))
              .setResponseMarshaller(
                  ProtoUtils.marshaller(
                      jalvelio.DPGet.Resp.getDefaultInstance()))
              .setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall"))
              .build();
        }
      }
    }
    return getPCallMethod;
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static PPRpcBlockingStub newBlockingStub(
      Channel channel) {
    // The factory lets the base class create this stub and later copies of it through build when
    // call options change.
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
      Channel channel) {
    return AbstractFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
      @Override
      public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
        return new PPRpcFutureStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static PPRpcStub newStub(Channel channel) {
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
      @Override
      public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
        return new PPRpcStub(channel, callOptions);
      }
    }, channel);
  }

  public interface AsyncService {

    /**
     * A service that does not override pCall answers every call with an UNIMPLEMENTED status
     * rather than failing to compile or bind.
     */
    default void pCall(jalvelio.DPGet.Req request,
        StreamObserver<jalvelio.DPGet.Resp> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
    }
  }

  public static abstract class PPRpcImplBase implements BindableService, AsyncService {

    /**
     * Final so that any subclass is always bound through PPRpcGrpc.bindService with the same
     * method table.
     */
    @Override public final ServerServiceDefinition bindService() {
      return PPRpcGrpc.bindService(this);
    }
  }

  public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
    private PPRpcStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the AbstractStub copy methods, such as those that set a deadline, to produce a
     * stub of this concrete type on the same channel with new options.
     */
    @Override
    public PPRpcStub build(
        Channel channel, CallOptions callOptions) {
      return new PPRpcStub(channel, callOptions);
    }

    public void pCall(jalvelio.DPGet.Req request,
        StreamObserver<jalvelio.DPGet.Resp> responseObserver) {
      // Returns at once; the single response, or the error status, is delivered to
      // responseObserver on a gRPC thread.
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

    public jalvelio.DPGet.Resp pCall(jalvelio.DPGet.Req request) {
      // Blocks the calling thread until the server replies; a failing status is raised as a
      // runtime exception instead of being returned.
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

    public ListenableFuture<jalvelio.DPGet.Resp> pCall(
        jalvelio.DPGet.Req request) {
      // The returned future completes with the Resp or fails with the call's status, so callers
      // can chain work without blocking.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getPCallMethod(), getCallOptions()), request);
    }
  }

  /**
   * Id 0 selects pCall in MethodHandlers.invoke and must match the id passed in bindService.
   */
  private static final int METHODID_PCALL = 0;

  /**
   * Implements all four server call shapes so one handler class could serve any method kind; this
   * service uses only the unary path.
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
      // The unchecked casts hold because bindService only pairs METHODID_PCALL with the Req and
      // Resp types; any other id reaching here is a wiring error and throws.
      switch (methodId) {
        case METHODID_PCALL:
          serviceImpl.pCall((jalvelio.DPGet.Req) request,
              (StreamObserver<jalvelio.DPGet.Resp>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // This service has no streaming methods, so the streaming entry point has no cases and
      // always throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final ServerServiceDefinition bindService(AsyncService serviceImpl) {
    // Registers the one method under the cached service descriptor, whose name must agree with the
    // method's full name "DPGet.PPRpc/PCall".
    return ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPCallMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              jalvelio.DPGet.Req,
              jalvelio.DPGet.Resp>(
                serviceImpl, METHODID_PCALL)))
        .build();
  }

  public static abstract class PPRpcBaseDescriptorSupplier
      implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {

    @Override
    public Descriptors.FileDescriptor getFileDescriptor() {
      return jalvelio.DPGet.DPGetProto.getDescriptor();
    }

    @Override
    public Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looked up by the short name "PPRpc" inside the proto file; returns null if the file
      // defines no such service.
      return getFileDescriptor().findServiceByName("PPRpc");
    }
  }

  public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
  }

  public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements ProtoMethodDescriptorSupplier {
    private final String methodName;

    public PPRpcMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method by name on each call, so for "PCall" it returns the PCall entry of the
      // PPRpc service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PPRpcGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Built once under the same lock as the method descriptor; it reuses getPCallMethod so
          // both share the same MethodDescriptor instance.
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
