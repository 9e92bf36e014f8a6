/*
 * Client and server bindings for the gRPC service OnceDownfile.PPRpc, whose single unary method
 * PCall takes a Req and answers with a Resp from this package. The method and service descriptors
 * are built lazily on first use and then shared; their protobuf marshallers come from each
 * message's default instance. Clients call PCall through one of three stubs made from a Channel:
 * callback-based, blocking, or returning a ListenableFuture. Servers implement AsyncService or
 * extend PPRpcImplBase, and bindService routes incoming calls through MethodHandlers by method id.
 * The descriptor supplier classes expose the schema from OnceDownfileProto to reflection tools.
 */
package files.OnceDownfile;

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
   public static final String SERVICE_NAME = "OnceDownfile.PPRpc";
   /**
    * Cached descriptor; volatile so that the double-checked locking in getPCallMethod publishes a
    * fully built object to every thread.
    */
   private static volatile MethodDescriptor<Req, Resp> getPCallMethod;
   private static volatile ServiceDescriptor serviceDescriptor;
   /**
    * Handler id for PCall; it must match the case in MethodHandlers.invoke and the id that
    * bindService passes.
    */
   private static final int METHODID_PCALL = 0;

   private PPRpcGrpc() {
   }

   /**
    * Builds the PCall descriptor at most once: the unlocked read covers the common case, and the
    * second read inside the lock stops two threads from both building it.
    */
   @RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
   public static MethodDescriptor<Req, Resp> getPCallMethod() {
      MethodDescriptor pCallMethod = getPCallMethod;
      if (pCallMethod == null) {
         synchronized(PPRpcGrpc.class) {
            pCallMethod = getPCallMethod;
            if (pCallMethod == null) {
               // Marks the call as unary, turns on local trace sampling, and attaches the schema
               // supplier so that reflection can find PCall.
               getPCallMethod = pCallMethod = MethodDescriptor.<Req, Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("OnceDownfile.PPRpc", "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoUtils.marshaller(Req.getDefaultInstance())).setResponseMarshaller(ProtoUtils.marshaller(Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
            }
         }
      }

      return pCallMethod;
   }

   public static PPRpcStub newStub(Channel channel) {
      // The anonymous factory lets the library create the stub while the stub's constructor stays
      // private.
      return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<PPRpcStub>() {
         public PPRpcStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcStub(channel, callOptions);
         }
      }, channel);
   }

   public static PPRpcBlockingStub newBlockingStub(Channel channel) {
      return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
         public PPRpcBlockingStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcBlockingStub(channel, callOptions);
         }
      }, channel);
   }

   public static PPRpcFutureStub newFutureStub(Channel channel) {
      return AbstractFutureStub.newStub(new AbstractStub.StubFactory<PPRpcFutureStub>() {
         public PPRpcFutureStub newStub(Channel channel, CallOptions callOptions) {
            return new PPRpcFutureStub(channel, callOptions);
         }
      }, channel);
   }

   public static ServiceDescriptor getServiceDescriptor() {
      ServiceDescriptor result = serviceDescriptor;
      if (result == null) {
         synchronized(PPRpcGrpc.class) {
            result = serviceDescriptor;
            if (result == null) {
               // Lists PCall through getPCallMethod, so building the service descriptor also
               // builds the method descriptor.
               serviceDescriptor = result = ServiceDescriptor.newBuilder("OnceDownfile.PPRpc").setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
            }
         }
      }

      return result;
   }

   public static final ServerServiceDefinition bindService(AsyncService service) {
      // Wraps the service's pCall in a unary server handler with method id 0.
      return ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), ServerCalls.asyncUnaryCall(new MethodHandlers<>(service, 0))).build();
   }

   /**
    * Dispatches on methodId; its type parameters reuse the names Req and Resp and hide the message
    * classes, which is why the cast below is fully qualified.
    */
   public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
      private final AsyncService serviceImpl;
      private final int methodId;

      public MethodHandlers(AsyncService serviceImpl, int methodId) {
         this.serviceImpl = serviceImpl;
         this.methodId = methodId;
      }

      public void invoke(Req request, StreamObserver<Resp> responseObserver) {
         switch(this.methodId) {
         case 0:
            this.serviceImpl.pCall((files.OnceDownfile.Req)request, (StreamObserver)responseObserver);
            return;
         default:
            // Reached only if a handler was built with an id that no case handles.
            throw new AssertionError();
         }
      }

      /**
       * Streaming entry point; there are no streaming methods, so every id ends in AssertionError.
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
       * By default the call is answered with the UNIMPLEMENTED status, so a server that does not
       * override pCall still replies.
       */
      default void pCall(Req request, StreamObserver<Resp> responseObserver) {
         ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
      }
   }

   /**
    * Extend this class and override pCall; bindService passes the instance to the static binder.
    */
   public abstract static class PPRpcImplBase implements BindableService, AsyncService {
      public final ServerServiceDefinition bindService() {
         return PPRpcGrpc.bindService(this);
      }
   }

   public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
      private PPRpcFutureStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      /**
       * The stub base class calls this to make a copy with new call options, for example from
       * withDeadline.
       */
      public PPRpcFutureStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcFutureStub(channel, callOptions);
      }

      public ListenableFuture<Resp> pCall(Req request) {
         // Starts the call at once and returns a future that completes with the Resp or fails with
         // the call's status.
         return ClientCalls.futureUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request);
      }
   }

   public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
      private PPRpcBlockingStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      public PPRpcBlockingStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcBlockingStub(channel, callOptions);
      }

      public Resp pCall(Req request) {
         // Blocks the calling thread until the Resp arrives; a failed call throws
         // StatusRuntimeException.
         return ClientCalls.blockingUnaryCall(this.getChannel(), PPRpcGrpc.getPCallMethod(), this.getCallOptions(), request);
      }
   }

   public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
      private PPRpcStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      public PPRpcStub build(Channel channel, CallOptions callOptions) {
         return new PPRpcStub(channel, callOptions);
      }

      public void pCall(Req request, StreamObserver<Resp> responseObserver) {
         // Returns at once; the reply or the error is delivered to responseObserver.
         ClientCalls.asyncUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request, responseObserver);
      }
   }

   public abstract static class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
      public Descriptors.FileDescriptor getFileDescriptor() {
         return OnceDownfileProto.getDescriptor();
      }

      public Descriptors.ServiceDescriptor getServiceDescriptor() {
         // Finds the service by its short name within the file descriptor.
         return this.getFileDescriptor().findServiceByName("PPRpc");
      }
   }

   public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
   }

   public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
      private final String methodName;

      public PPRpcMethodDescriptorSupplier(String methodName) {
         this.methodName = methodName;
      }

      public Descriptors.MethodDescriptor getMethodDescriptor() {
         // Looks up the stored method name, such as PCall, within the PPRpc service.
         return this.getServiceDescriptor().findMethodByName(this.methodName);
      }
   }
}
