/*
 * Client and server wiring for the FirmwareChanCheckByUser.PPRpc service, whose single unary
 * method PCall takes a Req and returns a Resp. The method and service descriptors are built lazily
 * on first use and cached in volatile static fields, and every stub call and the server binding
 * fetch them through getPCallMethod and getServiceDescriptor. Clients create an async, blocking or
 * future stub over a Channel. Servers implement AsyncService, usually by extending PPRpcImplBase,
 * and bindService routes each incoming PCall through MethodHandlers under method id 0.
 */
package device.FirmwareChanCheckByUser;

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
   public static final String SERVICE_NAME = "FirmwareChanCheckByUser.PPRpc";
   /**
    * Cached PCall descriptor; volatile so a thread that reads it as non-null also sees the fully
    * built object.
    */
   private static volatile MethodDescriptor<Req, Resp> getPCallMethod;
   private static volatile ServiceDescriptor serviceDescriptor;
   /**
    * Id of PCall in the MethodHandlers switch; bindService and the switch use the same value as
    * the literal 0.
    */
   private static final int METHODID_PCALL = 0;

   private PPRpcGrpc() {
   }

   @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
   public static MethodDescriptor<Req, Resp> getPCallMethod() {
      // Double-checked locking: read the field once without locking and only take the class lock
      // when it is still null; the second read inside the lock stops two racing threads from both
      // building and publishing a descriptor.
      MethodDescriptor getPCallMethod = PPRpcGrpc.getPCallMethod;
      if (getPCallMethod == null) {
         synchronized(PPRpcGrpc.class) {
            if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
               // The marshallers serialize and parse Req and Resp through their default instances,
               // and the schema supplier lets code that inspects the schema find the PCall method
               // descriptor by name.
               PPRpcGrpc.getPCallMethod = getPCallMethod = MethodDescriptor.<Req, Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("FirmwareChanCheckByUser.PPRpc", "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoUtils.marshaller(Req.getDefaultInstance())).setResponseMarshaller(ProtoUtils.marshaller(Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
            }
         }
      }

      return getPCallMethod;
   }

   public static PPRpcStub newStub(Channel channel) {
      // The factory lets the stub base class create this stub type for the given channel and call
      // options.
      AbstractStub.StubFactory<PPRpcStub> factory = new AbstractStub.StubFactory<PPRpcStub>() {
         @Override
         public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
         }
      };
      // Async stub: calls return at once and deliver results to a StreamObserver.
      return AbstractAsyncStub.newStub(factory, channel);
   }

   public static PPRpcBlockingStub newBlockingStub(Channel channel) {
      AbstractStub.StubFactory<PPRpcBlockingStub> factory = new AbstractStub.StubFactory<PPRpcBlockingStub>() {
         @Override
         public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
         }
      };
      // Blocking stub: each call waits on the calling thread for the response.
      return AbstractBlockingStub.newStub(factory, channel);
   }

   public static PPRpcFutureStub newFutureStub(Channel channel) {
      AbstractStub.StubFactory<PPRpcFutureStub> factory = new AbstractStub.StubFactory<PPRpcFutureStub>() {
         @Override
         public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
         }
      };
      // Future stub: each call returns a ListenableFuture for the response.
      return AbstractFutureStub.newStub(factory, channel);
   }

   public static ServiceDescriptor getServiceDescriptor() {
      ServiceDescriptor result = serviceDescriptor;
      if (result == null) {
         synchronized(PPRpcGrpc.class) {
            if ((result = serviceDescriptor) == null) {
               // Same double-checked locking as getPCallMethod; building this also forces the
               // PCall descriptor to exist, since it is added as the service's only method.
               PPRpcGrpc.serviceDescriptor = result = ServiceDescriptor.newBuilder("FirmwareChanCheckByUser.PPRpc").setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
            }
         }
      }

      return result;
   }

   public static final ServerServiceDefinition bindService(AsyncService service) {
      // A service that does not override pCall still binds, but callers get the UNIMPLEMENTED
      // reply from the AsyncService default.
      return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<>(service, 0))).build();
   }

   public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
   }

   /**
    * Resolves the proto file descriptor from FirmwareChanCheckByUserProto and, inside it, the
    * service named PPRpc.
    */
   public abstract static class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
      public Descriptors.FileDescriptor getFileDescriptor() {
         return FirmwareChanCheckByUserProto.getDescriptor();
      }

      public Descriptors.ServiceDescriptor getServiceDescriptor() {
         // findServiceByName returns null when the file has no service with this name.
         return this.getFileDescriptor().findServiceByName("PPRpc");
      }
   }

   public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
      /**
       * Name of the method this supplier looks up, "PCall" for the only method here.
       */
      private final String methodName;

      public PPRpcMethodDescriptorSupplier(String methodName) {
         this.methodName = methodName;
      }

      public Descriptors.MethodDescriptor getMethodDescriptor() {
         return this.getServiceDescriptor().findMethodByName(this.methodName);
      }
   }

   public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
      private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      @Override
      public PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcFutureStub(channel, callOptions);
      }

      public ListenableFuture<Resp> pCall(Req request) {
         // Returns without waiting; the future completes with the Resp or fails with the call's
         // error status.
         return ClientCalls.futureUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request);
      }
   }

   public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
      private PPRpcBlockingStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      @Override
      public PPRpcBlockingStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcBlockingStub(channel, callOptions);
      }

      public Resp pCall(Req request) {
         // Blocks until the response arrives; a failed call is thrown as a StatusRuntimeException.
         return ClientCalls.blockingUnaryCall(this.getChannel(), PPRpcGrpc.getPCallMethod(), this.getCallOptions(), request);
      }
   }

   public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
      private PPRpcStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      @Override
      public PPRpcStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcStub(channel, callOptions);
      }

      public void pCall(Req request, StreamObserver<Resp> responseObserver) {
         // Non-blocking; the response and then completion, or an error, are delivered to
         // responseObserver.
         ClientCalls.asyncUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request, responseObserver);
      }
   }

   /**
    * Extend this and override pCall; bindService hands this instance to the static bindService.
    */
   public abstract static class PPRpcImplBase implements BindableService, AsyncService {
      public final ServerServiceDefinition bindService() {
         return PPRpcGrpc.bindService(this);
      }
   }

   public interface AsyncService {
      default void pCall(Req request, StreamObserver<Resp> responseObserver) {
         // Default reply is an UNIMPLEMENTED status, so a server that does not override pCall
         // rejects each call.
         ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
      }
   }

   /**
    * The type parameters named Req and Resp shadow the message classes inside this class, which is
    * why the cast below spells out device.FirmwareChanCheckByUser.Req. It implements all four
    * handler shapes, but bindService registers it only as a unary handler.
    */
   public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
      private final AsyncService serviceImpl;
      private final int methodId;

      public MethodHandlers(AsyncService serviceImpl, int methodId) {
         this.serviceImpl = serviceImpl;
         this.methodId = methodId;
      }

      @Override
      public void invoke(Req request, StreamObserver<Resp> responseObserver) {
         // Only id 0 (PCall) is dispatched; any other id throws AssertionError.
         switch(this.methodId) {
         case 0:
            this.serviceImpl.pCall((device.FirmwareChanCheckByUser.Req) request, (StreamObserver) responseObserver);
            return;
         default:
            throw new AssertionError();
         }
      }

      @Override
      public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
         throw new AssertionError();
      }
   }
}
