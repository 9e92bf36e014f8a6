/*
 * Client and server glue for one unary gRPC call, PCall, on the service named
 * "IotSwitchCtrl.PPRpc", which sends a Req and gets back a Resp. The method descriptor and service
 * descriptor are each built once, on first use, and then shared by every stub and by the server
 * binding. Clients choose an async, blocking or future stub; each one opens a call on its channel
 * with the shared descriptor. On the server, bindService wraps an AsyncService in MethodHandlers,
 * which routes each incoming call to pCall by method id. The descriptor suppliers resolve
 * reflection data from IotSwitchCtrlProto's file descriptor.
 */
package selrefen.IotSwitchCtrl;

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
   public static final String SERVICE_NAME = "IotSwitchCtrl.PPRpc";
   /**
    * Volatile so that a descriptor published by one thread inside the lock is seen fully built by
    * threads that read it without the lock.
    */
   private static volatile MethodDescriptor<Req, Resp> getPCallMethod;
   private static volatile ServiceDescriptor serviceDescriptor;
   /**
    * Id 0 must match the case 0 branch in MethodHandlers.invoke and the id that bindService
    * passes.
    */
   private static final int METHODID_PCALL = 0;

   private PPRpcGrpc() {
   }

   @RpcMethod(
      fullMethodName = "IotSwitchCtrl.PPRpc/PCall",
      requestType = Req.class,
      responseType = Resp.class,
      methodType = MethodDescriptor.MethodType.UNARY
   )
   public static MethodDescriptor<Req, Resp> getPCallMethod() {
      // Double-checked locking reads the field once into a local, then reads it again under the
      // class lock, so that racing first callers build at most one descriptor.
      MethodDescriptor<Req, Resp> getPCallMethod = PPRpcGrpc.getPCallMethod;
      if (getPCallMethod == null) {
         synchronized(PPRpcGrpc.class) {
            getPCallMethod = PPRpcGrpc.getPCallMethod;
            if (getPCallMethod == null) {
               // The name "PCall" given to the schema supplier must match the method name in the
               // file descriptor, or getMethodDescriptor finds nothing. The marshallers parse and
               // write messages using the messages' default instances.
               getPCallMethod = MethodDescriptor.<Req, Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("IotSwitchCtrl.PPRpc", "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoUtils.marshaller(Req.getDefaultInstance())).setResponseMarshaller(ProtoUtils.marshaller(Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
               PPRpcGrpc.getPCallMethod = getPCallMethod;
            }
         }
      }

      return getPCallMethod;
   }

   public static PPRpcStub newStub(Channel channel) {
      // AbstractStub uses the factory to create the first stub and every copy made with changed
      // call options.
      return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
         @Override
         public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
         }
      }, channel);
   }

   public static PPRpcBlockingStub newBlockingStub(Channel channel) {
      return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
         @Override
         public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
         }
      }, channel);
   }

   public static PPRpcFutureStub newFutureStub(Channel channel) {
      return AbstractFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
         @Override
         public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
         }
      }, channel);
   }

   public static ServiceDescriptor getServiceDescriptor() {
      // Uses the same double-checked pattern as getPCallMethod. Calling getPCallMethod inside this
      // lock does not deadlock, because both take the same reentrant class monitor.
      ServiceDescriptor result = serviceDescriptor;
      if (result == null) {
         synchronized(PPRpcGrpc.class) {
            result = serviceDescriptor;
            if (result == null) {
               serviceDescriptor = result = ServiceDescriptor.newBuilder("IotSwitchCtrl.PPRpc").setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
            }
         }
      }

      return result;
   }

   public static final ServerServiceDefinition bindService(AsyncService service) {
      // asyncUnaryCall adapts the handler to gRPC's unary server call. The id 0 selects pCall in
      // MethodHandlers.invoke.
      return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<>(service, 0))).build();
   }

   public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
      private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      /**
       * Called by AbstractStub's with-style methods, such as withDeadline, so each derived stub
       * keeps this stub's type.
       */
      @Override
      public PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcFutureStub(channel, callOptions);
      }

      /**
       * The returned future completes with the response, or fails with the call's error status.
       */
      public ListenableFuture<Resp> pCall(Req request) {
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

      /**
       * Blocks the calling thread until the response arrives. A failed call is thrown as a
       * StatusRuntimeException instead of being returned.
       */
      public Resp pCall(Req request) {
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

      /**
       * Returns at once. The observer later receives onNext and onCompleted on success, or onError
       * on failure.
       */
      public void pCall(Req request, StreamObserver<Resp> responseObserver) {
         ClientCalls.asyncUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request, responseObserver);
      }
   }

   public interface AsyncService {
      /**
       * An implementation that does not override this method answers every call with the
       * UNIMPLEMENTED status.
       */
      default void pCall(Req request, StreamObserver<Resp> responseObserver) {
         ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
      }
   }

   /**
    * Here Req and Resp are type parameters that hide the message classes of the same names, so
    * invoke casts to the fully qualified class.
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
         switch (this.methodId) {
            case 0:
               this.serviceImpl.pCall((selrefen.IotSwitchCtrl.Req)request, (StreamObserver)responseObserver);
               return;
            default:
               // Only id 0 is bound, so reaching any other id means the wiring between bindService
               // and this switch has broken.
               throw new AssertionError();
         }
      }

      @Override
      public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
         switch (this.methodId) {
            default:
               throw new AssertionError();
         }
      }
   }

   /**
    * Subclasses override pCall, and the resulting object can be passed to a server builder, which
    * calls bindService.
    */
   public abstract static class PPRpcImplBase implements BindableService, AsyncService {
      public final ServerServiceDefinition bindService() {
         return PPRpcGrpc.bindService(this);
      }
   }

   public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
      private final String methodName;

      public PPRpcMethodDescriptorSupplier(String methodName) {
         this.methodName = methodName;
      }

      public Descriptors.MethodDescriptor getMethodDescriptor() {
         // Looks the method up by name in the "PPRpc" service taken from the file descriptor.
         return this.getServiceDescriptor().findMethodByName(this.methodName);
      }
   }

   public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
   }

   public abstract static class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
      public Descriptors.FileDescriptor getFileDescriptor() {
         return IotSwitchCtrlProto.getDescriptor();
      }

      public Descriptors.ServiceDescriptor getServiceDescriptor() {
         // "PPRpc" must match the service name inside IotSwitchCtrlProto's descriptor. Otherwise
         // this lookup returns nothing, and method lookups built on it fail.
         return this.getFileDescriptor().findServiceByName("PPRpc");
      }
   }
}
