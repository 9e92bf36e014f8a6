/*
 * Defines the gRPC client and server bindings for the PPRpc service, whose single unary method
 * PCall takes a Req and returns a Resp. Method and service descriptors are built lazily and cached
 * in volatile static fields, and every stub and the server binding obtain them through
 * getPCallMethod and getServiceDescriptor. On the client side, three stub kinds issue the same
 * call: asynchronously with an observer, blocking, or as a ListenableFuture. On the server side,
 * bindService routes incoming calls through MethodHandlers, which dispatches by method id to the
 * AsyncService implementation.
 */
package glbs.GetConnServersByUser;

import io.grpc.MethodDescriptor;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

   /**
    * Fully qualified service name, which prefixes the method path to give
    * GetConnServersByUser.PPRpc/PCall for the one method.
    */
   public static final String SERVICE_NAME = "GetConnServersByUser.PPRpc";
   /**
    * Dispatch key that bindService passes to MethodHandlers and that invoke switches on.
    */
   private static final int METHODID_PCALL = 0;
   /**
    * Both caches are volatile so that the double-checked lazy initialization below publishes fully
    * built descriptors to other threads.
    */
   private static volatile io.grpc.MethodDescriptor<Req, Resp> getPCallMethod;
   private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

   private PPRpcGrpc() {
   }

   /**
    * Registers PCall as a unary server call whose handler forwards each request to service.pCall
    * through MethodHandlers. The service descriptor is fetched first so that the definition
    * carries the schema.
    */
   public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
         .addMethod(
            getPCallMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
               new MethodHandlers<
                  Req,
                  Resp>(
                  service, METHODID_PCALL)))
         .build();
   }

   @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PCall",
      requestType = Req.class,
      responseType = Resp.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
   public static io.grpc.MethodDescriptor<Req, Resp> getPCallMethod() {
      // Copies the volatile field into a local so the fast path reads it once. The second check
      // inside the lock keeps two racing threads from each building a descriptor.
      io.grpc.MethodDescriptor<Req, Resp> getPCallMethod;
      if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
         synchronized (PPRpcGrpc.class) {
            if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
               // Marshallers come from the default message instances, so parsing and serializing
               // use the generated Req and Resp code. The schema supplier resolves the protobuf
               // method descriptor lazily by name.
               PPRpcGrpc.getPCallMethod = getPCallMethod =
                  io.grpc.MethodDescriptor.<Req, Resp>newBuilder()
                     .setType(MethodDescriptor.MethodType.UNARY)
                     .setFullMethodName(MethodDescriptor.generateFullMethodName(
                        SERVICE_NAME, "PCall"))
                     .setSampledToLocalTracing(true)
                     .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                        Req.getDefaultInstance()))
                     .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                        Resp.getDefaultInstance()))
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
      // The anonymous factory lets AbstractStub.newStub create the stub through its private
      // constructor with default call options.
      io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory =
         new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
            @Override
            public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
               return new PPRpcStub(channel, callOptions);
            }
         };
      return PPRpcStub.newStub(factory, channel);
   }

   /**
    * Server side of the PPRpc service.
    */
   public interface AsyncService {

      /**
       * Retrieves connection servers (p2p, relay).
       */
      default void pCall(
         Req req,
         io.grpc.stub.StreamObserver<Resp> responseObserver) {
         // Answers with an UNIMPLEMENTED status unless an implementation overrides pCall.
         io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
      }
   }

   /**
    * Creates a new blocking-style stub that supports unary and streaming output calls on the service
    */
   public static PPRpcBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
      io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory =
         new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
            @Override
            public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
               return new PPRpcBlockingStub(channel, callOptions);
            }
         };
      return PPRpcBlockingStub.newStub(factory, channel);
   }

   /**
    * Creates a new ListenableFuture-style stub that supports unary calls on the service
    */
   public static PPRpcFutureStub newFutureStub(
      io.grpc.Channel channel) {
      io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory =
         new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
            @Override
            public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
               return new PPRpcFutureStub(channel, callOptions);
            }
         };
      return PPRpcFutureStub.newStub(factory, channel);
   }

   public static io.grpc.ServiceDescriptor getServiceDescriptor() {
      io.grpc.ServiceDescriptor result = serviceDescriptor;
      // Same double-checked pattern as getPCallMethod. Calling getPCallMethod while holding the
      // lock cannot deadlock, because both methods take the same class monitor and Java monitors
      // are reentrant.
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

   /**
    * Base class for servers: subclasses override pCall, and bindService is final so registration
    * always goes through the static bindService.
    */
   public static abstract class PPRpcImplBase
      implements io.grpc.BindableService, AsyncService {

      @Override
      public final io.grpc.ServerServiceDefinition bindService() {
         return PPRpcGrpc.bindService(this);
      }
   }

   /**
    * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
    */
   public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {

      private PPRpcStub(
         io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
         super(channel, callOptions);
      }

      @Override
      public PPRpcStub build(
         io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
         // AbstractStub calls this when options such as deadlines change, producing a copy that
         // carries the new call options.
         return new PPRpcStub(channel, callOptions);
      }

      /**
       * Retrieves connection servers (p2p, relay).
       */
      public void pCall(Req request,
                        io.grpc.stub.StreamObserver<Resp> responseObserver) {
         // Starts a new call on each invocation; the response or any error is delivered to
         // responseObserver rather than returned.
         io.grpc.stub.ClientCalls.asyncUnaryCall(
            getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
      }
   }

   /**
    * A stub to allow clients to do synchronous rpc calls to service PPRpc.
    */
   public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {

      private PPRpcBlockingStub(
         io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
         super(channel, callOptions);
      }

      @Override
      public PPRpcBlockingStub build(
         io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
         return new PPRpcBlockingStub(channel, callOptions);
      }

      /**
       * Retrieves connection servers (p2p, relay).
       */
      public Resp pCall(Req request) {
         // Blocks the calling thread until the response arrives; a failed call surfaces as a
         // StatusRuntimeException thrown from here.
         return io.grpc.stub.ClientCalls.blockingUnaryCall(
            getChannel(), getPCallMethod(), getCallOptions(), request);
      }
   }

   /**
    * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
    */
   public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {

      private PPRpcFutureStub(
         io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
         super(channel, callOptions);
      }

      @Override
      public PPRpcFutureStub build(
         io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
         return new PPRpcFutureStub(channel, callOptions);
      }

      /**
       * Retrieves connection servers (p2p, relay).
       */
      public com.google.common.util.concurrent.ListenableFuture<Resp> pCall(
         Req request) {
         // Returns at once; the future later completes with the response or fails with the call's
         // status.
         return io.grpc.stub.ClientCalls.futureUnaryCall(
            getChannel().newCall(getPCallMethod(), getCallOptions()), request);
      }
   }

   /**
    * The type parameters Req and Resp shadow the message classes of the same names, which is why
    * invoke casts to the fully qualified glbs.GetConnServersByUser types.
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

      @Override
      @SuppressWarnings("unchecked")
      public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
         // Only METHODID_PCALL is ever bound, so any other id means the handler was built wrongly,
         // and it fails fast with AssertionError.
         switch (methodId) {
            case METHODID_PCALL:
               serviceImpl.pCall((glbs.GetConnServersByUser.Req) request,
                  (io.grpc.stub.StreamObserver<glbs.GetConnServersByUser.Resp>) responseObserver);
               break;
            default:
               throw new AssertionError();
         }
      }

      @Override
      @SuppressWarnings("unchecked")
      public io.grpc.stub.StreamObserver<Req> invoke(
         io.grpc.stub.StreamObserver<Resp> responseObserver) {
         // The streaming interfaces require this entry point, but PCall is unary, so no method id
         // is valid here and every call throws.
         switch (methodId) {
            default:
               throw new AssertionError();
         }
      }
   }

   /**
    * Supplies the protobuf schema to gRPC reflection and tooling; both lookups go through
    * GetConnServersByUserProto's file descriptor.
    */
   public static abstract class PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

      @Override
      public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
         return GetConnServersByUserProto.getDescriptor();
      }

      @Override
      public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
         // findServiceByName returns null if the file declares no service with this name.
         return getFileDescriptor().findServiceByName("PPRpc");
      }
   }

   public static final class PPRpcFileDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier {
   }

   public static final class PPRpcMethodDescriptorSupplier
      extends PPRpcBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
      private final String methodName;

      public PPRpcMethodDescriptorSupplier(String methodName) {
         this.methodName = methodName;
      }

      @Override
      public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
         // Looks up the method by the name given at construction, which is PCall when created from
         // getPCallMethod.
         return getServiceDescriptor().findMethodByName(methodName);
      }
   }
}
