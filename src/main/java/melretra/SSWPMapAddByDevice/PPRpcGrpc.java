/*
 * Defines the client and server bindings for the single unary call PCall of service
 * "SSWPMapAddByDevice.PPRpc", which takes a Req and returns a Resp. getPCallMethod lazily builds
 * one shared MethodDescriptor with protobuf marshallers for both messages, and each of the three
 * client stubs (callback, blocking, ListenableFuture) passes it to the channel on every call. On
 * the server side, an AsyncService implementation is registered through bindService, which wraps
 * it in MethodHandlers keyed by METHODID_PCALL. getServiceDescriptor lazily builds the service
 * descriptor listing that same method, and the descriptor suppliers link both to the protobuf file
 * descriptor from SSWPMapAddByDeviceProto.
 */
package melretra.SSWPMapAddByDevice;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

	private PPRpcGrpc() {
	}

	public static final String SERVICE_NAME = "SSWPMapAddByDevice.PPRpc";

	/**
	 * Cached descriptor for PCall, null until first use; volatile so a thread reading it without
	 * the lock sees the fully built object written under the lock.
	 */
	private static volatile io.grpc.MethodDescriptor<melretra.SSWPMapAddByDevice.Req, melretra.SSWPMapAddByDevice.Resp> getPCallMethod;

	@io.grpc.stub.annotations.RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = melretra.SSWPMapAddByDevice.Req.class, responseType = melretra.SSWPMapAddByDevice.Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
	public static io.grpc.MethodDescriptor<melretra.SSWPMapAddByDevice.Req, melretra.SSWPMapAddByDevice.Resp> getPCallMethod() {
		io.grpc.MethodDescriptor<melretra.SSWPMapAddByDevice.Req, melretra.SSWPMapAddByDevice.Resp> getPCallMethod;
		// Double-checked locking: the unlocked read skips the class lock once the descriptor
		// exists, and the second read under the lock ensures racing threads build and publish only
		// one descriptor.
		if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
			synchronized (PPRpcGrpc.class) {
				if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
					// The full name becomes "SSWPMapAddByDevice.PPRpc/PCall", which has to match
					// the name the server registers; the marshallers use the default instances to
					// parse wire bytes into Req and Resp.
					PPRpcGrpc.getPCallMethod = getPCallMethod = io.grpc.MethodDescriptor
							.<melretra.SSWPMapAddByDevice.Req, melretra.SSWPMapAddByDevice.Resp>newBuilder()
							.setType(io.grpc.MethodDescriptor.MethodType.UNARY)
							.setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
							.setSampledToLocalTracing(true)
							.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(melretra.SSWPMapAddByDevice.Req.getDefaultInstance()))
							.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(melretra.SSWPMapAddByDevice.Resp.getDefaultInstance()))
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
		// The factory lets AbstractStub create the stub with default call options; each stub's
		// build method makes the copies returned when options such as deadlines are changed.
		io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory = new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
			@java.lang.Override
			public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
				return new PPRpcStub(channel, callOptions);
			}
		};
		return PPRpcStub.newStub(factory, channel);
	}

	/**
	 * Creates a new blocking-style stub that supports all types of calls on the
	 * service
	 */
	public static PPRpcBlockingStub newBlockingStub(io.grpc.Channel channel) {
		io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory = new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
			@java.lang.Override
			public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
				return new PPRpcBlockingStub(channel, callOptions);
			}
		};
		return PPRpcBlockingStub.newStub(factory, channel);
	}

	/**
	 * Creates a new ListenableFuture-style stub that supports unary calls on the
	 * service
	 */
	public static PPRpcFutureStub newFutureStub(io.grpc.Channel channel) {
		io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory = new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
			@java.lang.Override
			public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
				return new PPRpcFutureStub(channel, callOptions);
			}
		};
		return PPRpcFutureStub.newStub(factory, channel);
	}

	/**
	 * Extend this and override pCall to serve the call; bindService is final, so registration
	 * always goes through the static bindService, and an unoverridden pCall falls back to the
	 * AsyncService default.
	 */
	public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

		@java.lang.Override
		public final io.grpc.ServerServiceDefinition bindService() {
			return PPRpcGrpc.bindService(this);
		}
	}

	/**
	 * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
	 */
	public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
		private PPRpcStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			super(channel, callOptions);
		}

		@java.lang.Override
		public PPRpcStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcStub(channel, callOptions);
		}

		/**
		 * Returns at once; the response or the failure status is delivered later to
		 * responseObserver.
		 */
		public void pCall(melretra.SSWPMapAddByDevice.Req request,
				io.grpc.stub.StreamObserver<melretra.SSWPMapAddByDevice.Resp> responseObserver) {
			io.grpc.stub.ClientCalls.asyncUnaryCall(
					getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
		}
	}

	/**
	 * A stub to allow clients to do synchronous rpc calls to service PPRpc.
	 */
	public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
		private PPRpcBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			super(channel, callOptions);
		}

		@java.lang.Override
		public PPRpcBlockingStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcBlockingStub(channel, callOptions);
		}

		/**
		 * Blocks the calling thread until the server replies; a failed call surfaces as a
		 * StatusRuntimeException rather than a return value.
		 */
		public melretra.SSWPMapAddByDevice.Resp pCall(melretra.SSWPMapAddByDevice.Req request) {
			return io.grpc.stub.ClientCalls.blockingUnaryCall(
					getChannel(), getPCallMethod(), getCallOptions(), request);
		}
	}

	/**
	 * A stub to allow clients to do ListenableFuture-style rpc calls to service
	 * PPRpc.
	 */
	public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
		private PPRpcFutureStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			super(channel, callOptions);
		}

		@java.lang.Override
		public PPRpcFutureStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcFutureStub(channel, callOptions);
		}

		/**
		 * The returned future completes with the Resp, or fails with the call's status.
		 */
		public com.google.common.util.concurrent.ListenableFuture<melretra.SSWPMapAddByDevice.Resp> pCall(
				melretra.SSWPMapAddByDevice.Req request) {
			return io.grpc.stub.ClientCalls.futureUnaryCall(
					getChannel().newCall(getPCallMethod(), getCallOptions()), request);
		}
	}

	public interface AsyncService {

		default void pCall(melretra.SSWPMapAddByDevice.Req request,
				io.grpc.stub.StreamObserver<melretra.SSWPMapAddByDevice.Resp> responseObserver) {
			// Used when an implementation does not override pCall: the client receives status
			// UNIMPLEMENTED for this method.
			io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
		}
	}

	/**
	 * Id handed to MethodHandlers so invoke knows which service method to dispatch to; PCall is
	 * the only one.
	 */
	private static final int METHODID_PCALL = 0;

	/**
	 * Implements all four handler shapes so one class can serve any kind of method, but
	 * bindService wraps it only as a unary handler, so only the two-argument invoke is reached.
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

		@java.lang.Override
		@java.lang.SuppressWarnings("unchecked")
		public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
			switch (methodId) {
				case METHODID_PCALL:
					serviceImpl.pCall((melretra.SSWPMapAddByDevice.Req) request,
							(io.grpc.stub.StreamObserver<melretra.SSWPMapAddByDevice.Resp>) responseObserver);
					break;
				default:
					// Reached only if a handler was built with an id other than METHODID_PCALL.
					throw new AssertionError();
			}
		}

		@java.lang.Override
		@java.lang.SuppressWarnings("unchecked")
		public io.grpc.stub.StreamObserver<Req> invoke(io.grpc.stub.StreamObserver<Resp> responseObserver) {
			// No streaming methods exist, so every id ends in AssertionError.
			switch (methodId) {
				default:
					throw new AssertionError();
			}
		}
	}

	/**
	 * Builds the definition a server uses to route "SSWPMapAddByDevice.PPRpc/PCall" to
	 * service.pCall; both this and getServiceDescriptor use getPCallMethod, so the method added
	 * matches the one the service descriptor lists.
	 */
	public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
		return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
				.addMethod(
						getPCallMethod(),
						io.grpc.stub.ServerCalls.asyncUnaryCall(
								new MethodHandlers<
										melretra.SSWPMapAddByDevice.Req,
										melretra.SSWPMapAddByDevice.Resp>(
												service, METHODID_PCALL)))
				.build();
	}

	public static abstract class PPRpcBaseDescriptorSupplier
			implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {

		@java.lang.Override
		public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
			return melretra.SSWPMapAddByDevice.SSWPMapAddByDeviceProto.getDescriptor();
		}

		@java.lang.Override
		public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
			// Looks the service up by its short name "PPRpc" inside the file descriptor, not by
			// SERVICE_NAME.
			return getFileDescriptor().findServiceByName("PPRpc");
		}
	}

	public static final class PPRpcFileDescriptorSupplier
			extends PPRpcBaseDescriptorSupplier {
	}

	/**
	 * Holds one method name so reflection can find that method's protobuf descriptor;
	 * getPCallMethod creates one for "PCall".
	 */
	public static final class PPRpcMethodDescriptorSupplier
			extends PPRpcBaseDescriptorSupplier
			implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
		private final String methodName;

		public PPRpcMethodDescriptorSupplier(String methodName) {
			this.methodName = methodName;
		}

		@java.lang.Override
		public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
			return getServiceDescriptor().findMethodByName(methodName);
		}
	}

	/**
	 * Cached with the same lazy, volatile, lock-guarded pattern as getPCallMethod.
	 */
	private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

	public static io.grpc.ServiceDescriptor getServiceDescriptor() {
		io.grpc.ServiceDescriptor result = serviceDescriptor;
		if (result == null) {
			synchronized (PPRpcGrpc.class) {
				result = serviceDescriptor;
				if (result == null) {
					// getPCallMethod is called while holding the class lock; it locks the same
					// monitor, and Java monitors are reentrant, so this nested call cannot
					// deadlock.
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
