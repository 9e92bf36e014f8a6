/*
 * Binds the single unary call PCall of service IotTimetaskSet.PPRpc, which takes a Req and returns
 * a Resp, for both clients and servers. On the client side, three factory methods wrap a Channel
 * in an async, blocking or ListenableFuture stub, and each stub's pCall starts a call from the
 * shared method descriptor and that stub's call options. On the server side, bindService turns an
 * AsyncService, usually a PPRpcImplBase subclass, into a ServerServiceDefinition whose handler
 * routes requests by method id to pCall. The method and service descriptors are each built lazily,
 * once, under the class lock, and the service descriptor embeds the method descriptor, so both
 * sides use the same name and marshallers.
 */
package selrefen.IotTimetaskSet;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {
	private PPRpcGrpc() {
	}

	/**
	 * Combined with "PCall" this gives the method path IotTimetaskSet.PPRpc/PCall, which client
	 * calls and server routing must agree on.
	 */
	public static final java.lang.String SERVICE_NAME = "IotTimetaskSet.PPRpc";

	/**
	 * Volatile, so a descriptor published inside the synchronized block is seen fully built by
	 * threads that read it without taking the lock.
	 */
	private static volatile io.grpc.MethodDescriptor<selrefen.IotTimetaskSet.Req, selrefen.IotTimetaskSet.Resp> getPCallMethod;

	@io.grpc.stub.annotations.RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = selrefen.IotTimetaskSet.Req.class,
			responseType = selrefen.IotTimetaskSet.Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
	public static io.grpc.MethodDescriptor<selrefen.IotTimetaskSet.Req, selrefen.IotTimetaskSet.Resp> getPCallMethod() {
		io.grpc.MethodDescriptor<selrefen.IotTimetaskSet.Req, selrefen.IotTimetaskSet.Resp> getPCallMethod;
		// Double-checked locking: the first read costs one volatile load on the fast path, and the
		// second check inside the lock keeps two racing threads from each building a descriptor.
		if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
			synchronized (PPRpcGrpc.class) {
				if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
					// Marshallers use the default instances of Req and Resp as parsing prototypes;
					// the schema supplier lets reflection-based tools find PCall in the file
					// descriptor.
					PPRpcGrpc.getPCallMethod = getPCallMethod = io.grpc.MethodDescriptor.<selrefen.IotTimetaskSet.Req, selrefen.IotTimetaskSet.Resp>newBuilder()
							.setType(io.grpc.MethodDescriptor.MethodType.UNARY).setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
							.setSampledToLocalTracing(true)
							.setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(selrefen.IotTimetaskSet.Req.getDefaultInstance()))
							.setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(selrefen.IotTimetaskSet.Resp.getDefaultInstance()))
							.setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
				}
			}
		}
		return getPCallMethod;
	}

	/**
	 * Creates a new async stub that supports all call types for the service
	 */
	public static PPRpcStub newStub(io.grpc.Channel channel) {
		// The factory lets the base stub class create instances of this concrete type from a
		// channel and call options.
		io.grpc.stub.AbstractStub.StubFactory<PPRpcStub> factory = new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
			@java.lang.Override
			public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
				return new PPRpcStub(channel, options);
			}
		};
		return PPRpcStub.newStub(factory, channel);
	}

	/**
	 * Creates a new blocking-style stub that supports unary and streaming output calls on the service
	 */
	public static PPRpcBlockingStub newBlockingStub(io.grpc.Channel channel) {
		io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub> factory = new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
			@java.lang.Override
			public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
				return new PPRpcBlockingStub(channel, options);
			}
		};
		return PPRpcBlockingStub.newStub(factory, channel);
	}

	/**
	 * Creates a new ListenableFuture-style stub that supports unary calls on the service
	 */
	public static PPRpcFutureStub newFutureStub(io.grpc.Channel channel) {
		io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub> factory = new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
			@java.lang.Override
			public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
				return new PPRpcFutureStub(channel, options);
			}
		};
		return PPRpcFutureStub.newStub(factory, channel);
	}

	/**
	 * <pre>
	 * 定时器设置
	 * </pre>
	 */
	public interface AsyncService {
		/**
		 * Servers that do not override pCall answer with an UNIMPLEMENTED status instead of
		 * leaving the client waiting.
		 */
		default void pCall(selrefen.IotTimetaskSet.Req request, io.grpc.stub.StreamObserver<selrefen.IotTimetaskSet.Resp> responseObserver) {
			io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
		}
	}

	/**
	 * Base class for the server implementation of the service PPRpc.
	 * <pre>
	 * 定时器设置
	 * </pre>
	 */
	public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

		@java.lang.Override
		public final io.grpc.ServerServiceDefinition bindService() {
			// Final, so a subclass only supplies pCall and cannot change how the service is
			// registered.
			return PPRpcGrpc.bindService(this);
		}
	}

	/**
	 * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
	 * <pre>
	 * 定时器设置
	 * </pre>
	 */
	public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
		private PPRpcStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			super(channel, callOptions);
		}

		@java.lang.Override
		public PPRpcStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcStub(channel, callOptions);
		}

		public void pCall(selrefen.IotTimetaskSet.Req request, io.grpc.stub.StreamObserver<selrefen.IotTimetaskSet.Resp> responseObserver) {
			// Returns without waiting; the response, or the error, is delivered to
			// responseObserver through its onNext, onCompleted or onError callbacks.
			io.grpc.stub.ClientCalls.asyncUnaryCall(getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
		}
	}

	/**
	 * A stub to allow clients to do synchronous rpc calls to service PPRpc.
	 * <pre>
	 * 定时器设置
	 * </pre>
	 */
	public static final class PPRpcBlockingStub extends io.grpc.stub.AbstractBlockingStub<PPRpcBlockingStub> {
		private PPRpcBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			super(channel, callOptions);
		}

		@java.lang.Override
		public PPRpcBlockingStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcBlockingStub(channel, callOptions);
		}

		public selrefen.IotTimetaskSet.Resp pCall(selrefen.IotTimetaskSet.Req request) {
			// Blocks the calling thread until the single Resp arrives; a failed call is thrown as
			// a StatusRuntimeException rather than returned.
			return io.grpc.stub.ClientCalls.blockingUnaryCall(getChannel(), getPCallMethod(), getCallOptions(), request);
		}
	}

	/**
	 * A stub to allow clients to do ListenableFuture-style rpc calls to service PPRpc.
	 * <pre>
	 * 定时器设置
	 * </pre>
	 */
	public static final class PPRpcFutureStub extends io.grpc.stub.AbstractFutureStub<PPRpcFutureStub> {
		private PPRpcFutureStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			super(channel, callOptions);
		}

		@java.lang.Override
		public PPRpcFutureStub build(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcFutureStub(channel, callOptions);
		}

		public com.google.common.util.concurrent.ListenableFuture<selrefen.IotTimetaskSet.Resp> pCall(selrefen.IotTimetaskSet.Req request) {
			// Returns at once; the future completes with the Resp or fails with the call's error
			// status.
			return io.grpc.stub.ClientCalls.futureUnaryCall(getChannel().newCall(getPCallMethod(), getCallOptions()), request);
		}
	}

	/**
	 * The only id this service defines, so any other value reaching a handler's invoke throws
	 * AssertionError.
	 */
	private static final int METHODID_PCALL = 0;

	/**
	 * Implements all four handler shapes so one class can serve any call type, though only the
	 * unary invoke has a case, for PCall.
	 */
	public static final class MethodHandlers<Req, Resp> implements io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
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
			// The unchecked casts hold because bindService pairs METHODID_PCALL only with the
			// Req/Resp method descriptor.
			switch (methodId) {
			case METHODID_PCALL:
				serviceImpl.pCall((selrefen.IotTimetaskSet.Req) request, (io.grpc.stub.StreamObserver<selrefen.IotTimetaskSet.Resp>) responseObserver);
				break;
			default:
				throw new AssertionError();
			}
		}

		@java.lang.Override
		@java.lang.SuppressWarnings("unchecked")
		public io.grpc.stub.StreamObserver<Req> invoke(io.grpc.stub.StreamObserver<Resp> responseObserver) {
			// Has no case because PCall is unary; reaching this means a handler was bound with a
			// streaming call type.
			switch (methodId) {
			default:
				throw new AssertionError();
			}
		}
	}

	public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
		// Starts from the shared service descriptor and adds PCall wrapped in a unary-call adapter
		// around a handler for the given implementation.
		return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<selrefen.IotTimetaskSet.Req, selrefen.IotTimetaskSet.Resp>(service, METHODID_PCALL)))
				.build();
	}

	public static abstract class PPRpcBaseDescriptorSupplier implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
		public PPRpcBaseDescriptorSupplier() {
		}

		@java.lang.Override
		public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
			return selrefen.IotTimetaskSet.IotTimetaskSetProto.getDescriptor();
		}

		@java.lang.Override
		public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
			// Looks the service up by its simple name in the file descriptor; the lookup yields
			// null if no service of that name exists.
			return getFileDescriptor().findServiceByName("PPRpc");
		}
	}

	public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
		public PPRpcFileDescriptorSupplier() {
		}
	}

	public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
		/**
		 * Kept as text and resolved against the service descriptor on each getMethodDescriptor
		 * call.
		 */
		private final java.lang.String methodName;

		public PPRpcMethodDescriptorSupplier(java.lang.String methodName) {
			this.methodName = methodName;
		}

		@java.lang.Override
		public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
			return getServiceDescriptor().findMethodByName(methodName);
		}
	}

	/**
	 * Volatile for the same safe-publication reason as the cached method descriptor.
	 */
	private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

	public static io.grpc.ServiceDescriptor getServiceDescriptor() {
		io.grpc.ServiceDescriptor result = serviceDescriptor;
		if (result == null) {
			synchronized (PPRpcGrpc.class) {
				result = serviceDescriptor;
				if (result == null) {
					// Registers the method descriptor returned by getPCallMethod(), so the service
					// descriptor and the server bindings share one instance; calling it while
					// holding the class lock works because Java monitors are reentrant.
					serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME).setSchemaDescriptor(new PPRpcFileDescriptorSupplier())
							.addMethod(getPCallMethod()).build();
				}
			}
		}
		return result;
	}
}
