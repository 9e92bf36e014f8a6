/*
 * Provides the client and server wiring for one unary gRPC method, PCall, in service
 * DPNotifySub.PPRpc, which takes a Req and returns a Resp. Clients get an async, blocking or
 * future stub from a Channel, and every stub builds its call from the same cached method
 * descriptor. On the server, bindService wraps an AsyncService implementation and routes incoming
 * calls through MethodHandlers by a numeric method id. The method and service descriptors are
 * built lazily, once, and kept in volatile static fields. Schema suppliers link both descriptors
 * back to the protobuf file descriptor in DPNotifySubProto for reflection.
 */
package jalvelio.DPNotifySub;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

	public static final String SERVICE_NAME = "DPNotifySub.PPRpc";
	/**
	 * MethodHandlers.invoke dispatches on this id, and bindService pairs it with getPCallMethod,
	 * so the two must stay in step.
	 */
	private static final int METHODID_PCALL = 0;
	/**
	 * Filled in lazily by getPCallMethod. It is volatile so that a descriptor published under the
	 * lock is seen whole by threads that read it without the lock.
	 */
	private static volatile io.grpc.MethodDescriptor<jalvelio.DPNotifySub.Req, jalvelio.DPNotifySub.Resp> getPCallMethod;
	private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

	private PPRpcGrpc() {}

	public static final io.grpc.ServerServiceDefinition bindService(
			AsyncService service) {
		// Registers the single method with a unary handler that carries METHODID_PCALL, so invoke
		// routes each call to service.pCall.
		return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor()).addMethod(getPCallMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<jalvelio.DPNotifySub.Req, jalvelio.DPNotifySub.Resp>(service, METHODID_PCALL))).build();
	}

	@io.grpc.stub.annotations.RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = jalvelio.DPNotifySub.Req.class, responseType = jalvelio.DPNotifySub.Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
	public static io.grpc.MethodDescriptor<jalvelio.DPNotifySub.Req, jalvelio.DPNotifySub.Resp> getPCallMethod() {
		io.grpc.MethodDescriptor<jalvelio.DPNotifySub.Req, jalvelio.DPNotifySub.Resp> getPCallMethod;
		// Double-checked locking: after first use the unlocked read is the fast path, and the
		// second read inside the lock stops two threads from each building a descriptor. The local
		// copy keeps each check to one volatile read.
		if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
			synchronized (PPRpcGrpc.class) {
				if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
					// The marshallers come from the default Req and Resp instances, which supply
					// each type's parser. The schema supplier lets reflection find "PCall" later.
					PPRpcGrpc.getPCallMethod = getPCallMethod = io.grpc.MethodDescriptor.<jalvelio.DPNotifySub.Req, jalvelio.DPNotifySub.Resp>newBuilder().setType(io.grpc.MethodDescriptor.MethodType.UNARY).setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall")).setSampledToLocalTracing(true).setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(jalvelio.DPNotifySub.Req.getDefaultInstance())).setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(jalvelio.DPNotifySub.Resp.getDefaultInstance())).setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
				}
			}
		}
		return getPCallMethod;
	}

	public static io.grpc.ServiceDescriptor getServiceDescriptor() {
		io.grpc.ServiceDescriptor getServiceDescriptor;
		if ((getServiceDescriptor = PPRpcGrpc.serviceDescriptor) == null) {
			synchronized (PPRpcGrpc.class) {
				if ((getServiceDescriptor = PPRpcGrpc.serviceDescriptor) == null) {
					// Follows the same pattern as getPCallMethod. Calling getPCallMethod here
					// re-enters the same class lock, which is allowed because the lock is
					// reentrant.
					PPRpcGrpc.serviceDescriptor = getServiceDescriptor = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME).setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build();
				}
			}
		}
		return getServiceDescriptor;
	}

	public static PPRpcBlockingStub newBlockingStub(
			io.grpc.Channel channel) {
		
		// The base class uses this factory to build the stub with default CallOptions. Later
		// option changes go through build to copy the stub.
		return io.grpc.stub.AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcBlockingStub>() {
			@Override
			public PPRpcBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
				return new PPRpcBlockingStub(channel, callOptions);
			}
		}, channel);
	}

	public static PPRpcFutureStub newFutureStub(
			io.grpc.Channel channel) {
		
		return io.grpc.stub.AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcFutureStub>() {
			@Override
			public PPRpcFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
				return new PPRpcFutureStub(channel, callOptions);
			}
		}, channel);
	}

	public static PPRpcStub newStub(
			io.grpc.Channel channel) {
		
		return io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<PPRpcStub>() {
			@Override
			public PPRpcStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
				return new PPRpcStub(channel, callOptions);
			}
		}, channel);
	}
	
	public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
		private final String methodName;

		public PPRpcMethodDescriptorSupplier(String methodName) {
			this.methodName = methodName;
		}

		@Override
		public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
			// Looks the name up in the PPRpc service on every call and returns null if no method
			// has that name.
			return getServiceDescriptor().findMethodByName(methodName);
		}
	}
	
	public interface AsyncService {

		default void pCall(jalvelio.DPNotifySub.Req request,
				io.grpc.stub.StreamObserver<jalvelio.DPNotifySub.Resp> responseObserver) {
			// By default the caller gets an UNIMPLEMENTED status, so an implementation that does
			// not override pCall still binds but fails every call.
			io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
		}
	}

	public static abstract class PPRpcImplBase implements io.grpc.BindableService, AsyncService {

		@Override
		public final io.grpc.ServerServiceDefinition bindService() {
			// Declared final so every subclass binds through the same static path, passing itself
			// as the AsyncService.
			return PPRpcGrpc.bindService(this);
		}
	}
	
	public static final class PPRpcStub extends io.grpc.stub.AbstractAsyncStub<PPRpcStub> {
		private PPRpcStub(
				io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			super(channel, callOptions);
		}

		@Override
		public PPRpcStub build(
				io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
			return new PPRpcStub(channel, callOptions);
		}

		public void pCall(jalvelio.DPNotifySub.Req request,
				io.grpc.stub.StreamObserver<jalvelio.DPNotifySub.Resp> responseObserver) {
			// Returns at once; the Resp or the error arrives later through the responseObserver
			// callbacks.
			io.grpc.stub.ClientCalls.asyncUnaryCall(getChannel().newCall(getPCallMethod(), getCallOptions()), request, responseObserver);
		}
	}
	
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

		public jalvelio.DPNotifySub.Resp pCall(jalvelio.DPNotifySub.Req request) {
			// Blocks the calling thread until the single Resp arrives, and a failed call is thrown
			// as a StatusRuntimeException.
			return io.grpc.stub.ClientCalls.blockingUnaryCall(getChannel(), getPCallMethod(), getCallOptions(), request);
		}
	}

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

		public com.google.common.util.concurrent.ListenableFuture<jalvelio.DPNotifySub.Resp> pCall(
				jalvelio.DPNotifySub.Req request) {
			// Returns at once with a future that completes with the Resp or fails with the call's
			// status.
			return io.grpc.stub.ClientCalls.futureUnaryCall(getChannel().newCall(getPCallMethod(), getCallOptions()), request);
		}
	}

	/**
	 * Implements every handler shape so one object can serve any method type, but only the unary
	 * invoke has a live case.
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

		@Override
		@SuppressWarnings(value = "unchecked")
		public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
			// methodId is fixed at construction, so any id other than METHODID_PCALL means a wrong
			// binding.
			switch (methodId) {
			case METHODID_PCALL:
				serviceImpl.pCall((jalvelio.DPNotifySub.Req) request,
						(io.grpc.stub.StreamObserver<jalvelio.DPNotifySub.Resp>) responseObserver);
				break;
			default:
				throw new AssertionError();
			}
		}

		@Override
		@SuppressWarnings(value = "unchecked")
		public io.grpc.stub.StreamObserver<Req> invoke(io.grpc.stub.StreamObserver<Resp> responseObserver) {
			// With no streaming methods defined, this entry point always throws.
			switch (methodId) {
			default:
				throw new AssertionError();
			}
		}
	}

	public static abstract class PPRpcBaseDescriptorSupplier implements io.grpc.protobuf.ProtoFileDescriptorSupplier,
			io.grpc.protobuf.ProtoServiceDescriptorSupplier {

		@Override
		public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
			// Every supplier returns the same file descriptor, which ties the service to the
			// message types in DPNotifySubProto.
			return DPNotifySubProto.getDescriptor();
		}

		@Override
		public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
			// "PPRpc" is the service's short name within the file, and SERVICE_NAME adds the
			// package prefix to it.
			return getFileDescriptor().findServiceByName("PPRpc");
		}
	}

	/**
	 * getServiceDescriptor uses this class as the service-level schema supplier, while each method
	 * uses the named method supplier.
	 */
	public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
	}
}
