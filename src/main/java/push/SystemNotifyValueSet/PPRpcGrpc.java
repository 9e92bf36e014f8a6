/*
 * Defines the client and server bindings for a gRPC service whose single unary method, "PCall",
 * takes a Req and returns a Resp. A lazily built method descriptor, which marshals both messages
 * with protobuf, is shared by the three client stubs (callback, blocking and ListenableFuture) and
 * by the server binding. On the server side, bindService wraps an AsyncService implementation in
 * MethodHandlers, which route each incoming call to pCall by an integer method id. Descriptor
 * suppliers link the service and its method back to the proto file descriptor held by
 * SystemNotifyValueSet.
 */
package push.SystemNotifyValueSet;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

	private PPRpcGrpc() {
	}

	/**
	 * Joined with "PCall" this forms the wire path "SystemNotifyValueSet.PPRpc/PCall" that client
	 * and server must agree on.
	 */
	public static final String SERVICE_NAME = "SystemNotifyValueSet.PPRpc";

	// Static method descriptors that strictly reflect the proto.
	private static volatile io.grpc.MethodDescriptor<push.SystemNotifyValueSet.Req, push.SystemNotifyValueSet.Resp> getPCallMethod;

	@io.grpc.stub.annotations.RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
	public static io.grpc.MethodDescriptor<push.SystemNotifyValueSet.Req, push.SystemNotifyValueSet.Resp> getPCallMethod() {
		// Double-checked locking: the volatile field is read once into a local for the fast path,
		// then re-read under the class lock so only one descriptor is ever stored and every caller
		// gets that same instance.
		io.grpc.MethodDescriptor<push.SystemNotifyValueSet.Req, push.SystemNotifyValueSet.Resp> getPCallMethod;
		if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
			synchronized (PPRpcGrpc.class) {
				if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
					// Req and Resp are marshalled through their protobuf default instances, and
					// the schema supplier lets reflection find the proto method by the name
					// "PCall".
					PPRpcGrpc.getPCallMethod = getPCallMethod = io.grpc.MethodDescriptor.<push.SystemNotifyValueSet.Req, push.SystemNotifyValueSet.Resp>newBuilder()
							.setType(io.grpc.MethodDescriptor.MethodType.UNARY).setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(push.SystemNotifyValueSet.Req.getDefaultInstance())).setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(push.SystemNotifyValueSet.Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
				}
			}
		}
		return getPCallMethod;
	}

	/**
	 * Creates a new async stub that supports all call types for the service
	 */
	public static PPRpcStub newStub(io.grpc.Channel channel) {
		// AbstractStub uses this factory to create the first stub on the channel; later variants
		// with changed CallOptions are made through build.
		io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory = new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
			@Override
			public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
				return new PPRpcStub(channel, callOptions);
			}
		};
		return PPRpcStub.newStub(factory, channel);
	}

	/**
	 * Creates a new blocking-style stub that supports unary and streaming output
	 * calls on the service
	 */
	public static PPRpcBlockingStub newBlockingStub(io.grpc.Channel channel) {
		// Same factory pattern as newStub, producing a stub whose calls block the calling thread.
		io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory = new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
			@Override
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
		// Same factory pattern as newStub, producing a stub whose calls return futures.
		io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory = new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
			@Override
			public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
				return new PPRpcFutureStub(channel, callOptions);
			}
		};
		return PPRpcFutureStub.newStub(factory, channel);
	}

	public interface AsyncService {

		/**
		 * Unless overridden, a bound server answers every PCall with an UNIMPLEMENTED status
		 * instead of failing to bind.
		 */
		default void pCall(push.SystemNotifyValueSet.Req request, io.grpc.stub.StreamObserver<push.SystemNotifyValueSet.Resp> responseObserver) {
			io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
		}
	}

	/**
	 * Base class for the server implementation of the service PPRpc.
	 */
	public abstract static class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

		/**
		 * Being final, subclasses only override pCall; binding always goes through the static
		 * bindService with this object as the service.
		 */
		@Override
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

		/**
		 * Called by AbstractStub's with... methods, such as withDeadline, so each option change
		 * yields a new stub instead of mutating this one.
		 */
		@Override
		public PPRpcStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcStub(channel, callOptions);
		}

		/**
		 * Returns at once; the response or error is delivered later to responseObserver.
		 */
		public void pCall(push.SystemNotifyValueSet.Req request, io.grpc.stub.StreamObserver<push.SystemNotifyValueSet.Resp> responseObserver) {
			io.grpc.stub.ClientCalls.asyncUnaryCall(getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
		}
	}

	/**
	 * A stub to allow clients to do synchronous rpc calls to service PPRpc.
	 */
	public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
		private PPRpcBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			super(channel, callOptions);
		}

		@Override
		public PPRpcBlockingStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcBlockingStub(channel, callOptions);
		}

		/**
		 * Waits for the single response; a failed call surfaces as a StatusRuntimeException.
		 */
		public push.SystemNotifyValueSet.Resp pCall(push.SystemNotifyValueSet.Req request) {
			return io.grpc.stub.ClientCalls.blockingUnaryCall(getChannel(), getPCallMethod(), getCallOptions(), request);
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

		@Override
		public PPRpcFutureStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcFutureStub(channel, callOptions);
		}

		/**
		 * The returned future completes with the response or fails with the call's status.
		 */
		public com.google.common.util.concurrent.ListenableFuture<push.SystemNotifyValueSet.Resp> pCall(push.SystemNotifyValueSet.Req request) {
			return io.grpc.stub.ClientCalls.futureUnaryCall(getChannel().newCall(getPCallMethod(), getCallOptions()), request);
		}
	}

	/**
	 * Id carried by MethodHandlers to pick the service method; PCall is the only method, so 0 is
	 * the only id bindService ever passes.
	 */
	private static final int METHODID_PCALL = 0;

	/**
	 * One handler type implements all four call shapes so a single class can serve any method
	 * kind; only the unary invoke has a real case here.
	 */
	public static final class MethodHandlers<Req, Resp> implements io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>, io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>, io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>, io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
		private final AsyncService serviceImpl;
		private final int methodId;

		public MethodHandlers(AsyncService serviceImpl, int methodId) {
			this.serviceImpl = serviceImpl;
			this.methodId = methodId;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
			// The casts hold because bindService pairs METHODID_PCALL only with the Req/Resp
			// descriptor.
			switch (methodId) {
			case METHODID_PCALL:
				serviceImpl.pCall((push.SystemNotifyValueSet.Req) request, (io.grpc.stub.StreamObserver<push.SystemNotifyValueSet.Resp>) responseObserver);
				break;
			default:
				// Reached only if a handler was built with an id that has no case above.
				throw new AssertionError();
			}
		}

		@Override
		@SuppressWarnings("unchecked")
		public io.grpc.stub.StreamObserver<Req> invoke(io.grpc.stub.StreamObserver<Resp> responseObserver) {
			// The service has no streaming methods, so this stream-shaped entry point has no cases
			// and always throws.
			switch (methodId) {
			default:
				throw new AssertionError();
			}
		}
	}

	public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
		// Registers the one unary method under the service descriptor; ServerCalls.asyncUnaryCall
		// adapts the handler to gRPC's server call interface.
		return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<push.SystemNotifyValueSet.Req, push.SystemNotifyValueSet.Resp>(service, METHODID_PCALL))).build();
	}

	public static abstract class PPRpcBaseDescriptorSupplier implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
		public PPRpcBaseDescriptorSupplier() {
		}

		@Override
		public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
			// The file-level descriptor comes from the outer proto class SystemNotifyValueSet.
			return SystemNotifyValueSet.getDescriptor();
		}

		@Override
		public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
			// Looked up by name on each call; a file without a "PPRpc" service yields null.
			return getFileDescriptor().findServiceByName("PPRpc");
		}
	}

	public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
		public PPRpcFileDescriptorSupplier() {
		}
	}

	public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
		private final String methodName;

		public PPRpcMethodDescriptorSupplier(String methodName) {
			this.methodName = methodName;
		}

		@Override
		public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
			// Resolved by name on each call rather than cached, so it follows whatever
			// getServiceDescriptor returns.
			return getServiceDescriptor().findMethodByName(methodName);
		}
	}

	private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

	public static io.grpc.ServiceDescriptor getServiceDescriptor() {
		// Same double-checked locking as getPCallMethod; the built descriptor lists the PCall
		// method so it matches the definition that bindService registers.
		io.grpc.ServiceDescriptor result = serviceDescriptor;
		if (result == null) {
			synchronized (PPRpcGrpc.class) {
				result = serviceDescriptor;
				if (result == null) {
					// The file supplier, unlike the method supplier, describes the service as a
					// whole for reflection.
					serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME).setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
				}
			}
		}
		return result;
	}
}
