/*
 * Client and server wiring for a single unary call, PCall, on the service EditDevice.PPRpc, which
 * takes a Req and returns a Resp. getPCallMethod lazily builds the one method descriptor with
 * protobuf marshallers, and getServiceDescriptor wraps it together with a schema supplier that
 * reads EditDeviceProto's file descriptor. Clients choose an async, blocking or future stub over a
 * Channel, and all three send through that same method descriptor. Servers implement AsyncService
 * or extend PPRpcImplBase, and bindService routes each incoming call through MethodHandlers to
 * pCall.
 */
package userdevice.EditDevice;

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
   /**
    * The same name is also written out literally in getPCallMethod and getServiceDescriptor, so
    * renaming the service means changing all three places.
    */
   public static final String SERVICE_NAME = "EditDevice.PPRpc";
   /**
    * MethodHandlers switches on this id; PCall is the only method, so 0 is the only id with a
    * branch.
    */
   private static final int METHODID_PCALL = 0;
   /**
    * Both cached descriptors are volatile so the double-checked initialisation below publishes a
    * fully built object to other threads.
    */
   private static volatile MethodDescriptor<Req, Resp> getPCallMethod;
   private static volatile ServiceDescriptor serviceDescriptor;

   private PPRpcGrpc() {
   }

   /**
    * The 0 given to MethodHandlers selects its case-0 branch, so every unary PCall arriving at the
    * server ends in service.pCall.
    */
   public static final ServerServiceDefinition bindService(PPRpcGrpc.AsyncService service) {
      return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new PPRpcGrpc.MethodHandlers(service, 0))).build();
   }

   @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
   public static MethodDescriptor<Req, Resp> getPCallMethod() {
      // Double-checked locking: the unlocked read is the fast path once the field is set, and the
      // second read under the class lock keeps two threads from each building a descriptor.
      MethodDescriptor method = getPCallMethod;
      if (method == null) {
         synchronized(PPRpcGrpc.class) {
            method = getPCallMethod;
            if (method == null) {
               // The marshallers take the default Req and Resp instances as prototypes for parsing
               // bytes off the wire into those message types.
               getPCallMethod = method = MethodDescriptor.<Req, Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("EditDevice.PPRpc", "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoUtils.marshaller(Req.getDefaultInstance())).setResponseMarshaller(ProtoUtils.marshaller(Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcGrpc.PPRpcMethodDescriptorSupplier("PCall")).build();
            }
         }
      }

      return method;
   }

   public static ServiceDescriptor getServiceDescriptor() {
      ServiceDescriptor result = serviceDescriptor;
      if (result == null) {
         synchronized(PPRpcGrpc.class) {
            result = serviceDescriptor;
            if (result == null) {
               // Calls getPCallMethod while already holding the class lock; the monitor is
               // reentrant, so this cannot deadlock, and the service and the stubs share one
               // MethodDescriptor instance.
               serviceDescriptor = result = ServiceDescriptor.newBuilder("EditDevice.PPRpc").setSchemaDescriptor(new PPRpcGrpc.PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
            }
         }
      }

      return result;
   }

   public static PPRpcGrpc.PPRpcStub newStub(Channel channel) {
      // AbstractAsyncStub creates the stub through this factory; later copies with changed
      // CallOptions come from the stub's own build method instead.
      AbstractStub.StubFactory<PPRpcGrpc.PPRpcStub> factory = new AbstractStub.StubFactory<PPRpcGrpc.PPRpcStub>() {
         public PPRpcGrpc.PPRpcStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcGrpc.PPRpcStub(channel, callOptions);
         }
      };
      return AbstractAsyncStub.newStub(factory, channel);
   }

   public static PPRpcGrpc.PPRpcBlockingStub newBlockingStub(Channel channel) {
      AbstractStub.StubFactory<PPRpcGrpc.PPRpcBlockingStub> factory = new AbstractStub.StubFactory<PPRpcGrpc.PPRpcBlockingStub>() {
         public PPRpcGrpc.PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcGrpc.PPRpcBlockingStub(channel, callOptions);
         }
      };
      return AbstractBlockingStub.newStub(factory, channel);
   }

   public static PPRpcGrpc.PPRpcFutureStub newFutureStub(Channel channel) {
      AbstractStub.StubFactory<PPRpcGrpc.PPRpcFutureStub> factory = new AbstractStub.StubFactory<PPRpcGrpc.PPRpcFutureStub>() {
         public PPRpcGrpc.PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcGrpc.PPRpcFutureStub(channel, callOptions);
         }
      };
      return AbstractFutureStub.newStub(factory, channel);
   }

   public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
      private final PPRpcGrpc.AsyncService serviceImpl;
      private final int methodId;

      public MethodHandlers(PPRpcGrpc.AsyncService serviceImpl, int methodId) {
         this.serviceImpl = serviceImpl;
         this.methodId = methodId;
      }

      /**
       * Unary entry used by ServerCalls.asyncUnaryCall; an id other than 0 means the handler was
       * bound wrongly, so it fails with AssertionError rather than dropping the call.
       */
      public void invoke(Req request, StreamObserver<Resp> responseObserver) {
         switch(this.methodId) {
         case 0:
            this.serviceImpl.pCall((userdevice.EditDevice.Req) request, (StreamObserver) responseObserver);
            return;
         default:
            throw new AssertionError();
         }
      }

      /**
       * Streaming entry; the service has no streaming methods, so every id falls to the default
       * and throws.
       */
      public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
         switch(this.methodId) {
         default:
            throw new AssertionError();
         }
      }
   }

   public interface AsyncService {
      /**
       * Used when a server does not override pCall: the client receives an UNIMPLEMENTED status
       * for this method.
       */
      default void pCall(Req request, StreamObserver<Resp> responseObserver) {
         ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
      }
   }

   public static final class PPRpcStub extends AbstractAsyncStub<PPRpcGrpc.PPRpcStub> {
      private PPRpcStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      /**
       * AbstractStub calls this when options such as a deadline change, so each derived copy is
       * again a PPRpcStub on the same channel.
       */
      public PPRpcGrpc.PPRpcStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcGrpc.PPRpcStub(channel, callOptions);
      }

      /**
       * Returns at once; the single Resp or the error is delivered later to responseObserver.
       */
      public void pCall(Req request, StreamObserver<Resp> responseObserver) {
         ClientCalls.asyncUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request, responseObserver);
      }
   }

   public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcGrpc.PPRpcBlockingStub> {
      private PPRpcBlockingStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      public PPRpcGrpc.PPRpcBlockingStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcGrpc.PPRpcBlockingStub(channel, callOptions);
      }

      /**
       * Blocks the calling thread until the Resp arrives; a failed call surfaces as a
       * StatusRuntimeException.
       */
      public Resp pCall(Req request) {
         return ClientCalls.blockingUnaryCall(this.getChannel(), PPRpcGrpc.getPCallMethod(), this.getCallOptions(), request);
      }
   }

   public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcGrpc.PPRpcFutureStub> {
      private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      public PPRpcGrpc.PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcGrpc.PPRpcFutureStub(channel, callOptions);
      }

      /**
       * Returns immediately; the future completes with the Resp or fails with the call's status.
       */
      public ListenableFuture<Resp> pCall(Req request) {
         return ClientCalls.futureUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request);
      }
   }

   /**
    * Lets schema-aware tools such as gRPC reflection find this service: the file descriptor comes
    * from EditDeviceProto and the service is looked up by the name PPRpc, which gives null if that
    * descriptor has no such service.
    */
   public abstract static class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
      public PPRpcBaseDescriptorSupplier() {
      }

      public Descriptors.FileDescriptor getFileDescriptor() {
         return EditDeviceProto.getDescriptor();
      }

      public Descriptors.ServiceDescriptor getServiceDescriptor() {
         return this.getFileDescriptor().findServiceByName("PPRpc");
      }
   }

   public static final class PPRpcFileDescriptorSupplier extends PPRpcGrpc.PPRpcBaseDescriptorSupplier {
      public PPRpcFileDescriptorSupplier() {
      }
   }

   public static final class PPRpcMethodDescriptorSupplier extends PPRpcGrpc.PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
      private final String methodName;

      public PPRpcMethodDescriptorSupplier(String methodName) {
         this.methodName = methodName;
      }

      /**
       * Looks the method up by its stored name; getPCallMethod is the only code here that builds
       * one, and it passes PCall.
       */
      public Descriptors.MethodDescriptor getMethodDescriptor() {
         return this.getServiceDescriptor().findMethodByName(this.methodName);
      }
   }

   public abstract static class PPRpcImplBase implements BindableService, PPRpcGrpc.AsyncService {
      public PPRpcImplBase() {
      }

      /**
       * Final so subclasses only override pCall; binding always goes through the static
       * bindService with this instance.
       */
      public final ServerServiceDefinition bindService() {
         return PPRpcGrpc.bindService(this);
      }
   }
}
