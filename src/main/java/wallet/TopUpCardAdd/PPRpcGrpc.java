/*
 * Defines the client and server plumbing for a gRPC service with one unary method, PCall, which
 * sends a Req message and receives a Resp message. getPCallMethod and getServiceDescriptor build
 * the method and service descriptors on first use and cache them; every stub call and server
 * binding reuses those cached descriptors. Clients get a blocking, future or async stub from a
 * channel, and each stub's pCall passes the shared method descriptor to ClientCalls. On the
 * server, bindService wraps an AsyncService in MethodHandlers, which routes each incoming call by
 * a method id to the service's pCall.
 */
package wallet.TopUpCardAdd;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

@io.grpc.stub.annotations.GrpcGenerated
public final class PPRpcGrpc {

	private PPRpcGrpc() {
	}

	/**
	 * The full method name is built as this name plus "/PCall", giving "TopUpCardAdd.PPRpc/PCall",
	 * and it must match the name the peer uses.
	 */
	public static final String SERVICE_NAME = "TopUpCardAdd.PPRpc";

	// Static method descriptors that strictly reflect the proto.
	private static volatile MethodDescriptor<wallet.TopUpCardAdd.Req, wallet.TopUpCardAdd.Resp> getPCallMethod;

	@io.grpc.stub.annotations.RpcMethod(fullMethodName = "TopUpCardAdd.PPRpc/PCall", requestType = wallet.TopUpCardAdd.Req.class, responseType = wallet.TopUpCardAdd.Resp.class, methodType = MethodDescriptor.MethodType.UNARY)
	public static MethodDescriptor<wallet.TopUpCardAdd.Req, wallet.TopUpCardAdd.Resp> getPCallMethod() {
		MethodDescriptor<wallet.TopUpCardAdd.Req, wallet.TopUpCardAdd.Resp> getPCallMethod;
		// Double-checked locking. Once the descriptor exists, the unsynchronized read is the fast
		// path. The second check under the class lock stops two threads that both saw null from
		// building two descriptors, and copying into a local keeps the fast path to a single
		// volatile read.
		if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
			synchronized (PPRpcGrpc.class) {
				if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
					// The marshallers convert Req and Resp to and from protobuf bytes, using each
					// type's default instance as the prototype. The schema supplier lets
					// reflection tools look up the PCall definition.
					PPRpcGrpc.getPCallMethod = getPCallMethod = MethodDescriptor.<wallet.TopUpCardAdd.Req, wallet.TopUpCardAdd.Resp>newBuilder()
							.setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
							.setSampledToLocalTracing(true)
							.setRequestMarshaller(ProtoUtils
									.marshaller(wallet.TopUpCardAdd.Req.getDefaultInstance()))
							.setResponseMarshaller(ProtoUtils
									.marshaller(wallet.TopUpCardAdd.Resp.getDefaultInstance()))
							.setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build();
				}
			}
		}
		return getPCallMethod;
	}

	private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

	public static io.grpc.ServiceDescriptor getServiceDescriptor() {
		io.grpc.ServiceDescriptor result = serviceDescriptor;
		if (result == null) {
			synchronized (PPRpcGrpc.class) {
				// Uses the same double-checked pattern and the same class lock as getPCallMethod.
				// It calls getPCallMethod while already holding that lock, which works because
				// Java monitors are reentrant.
				if ((result = serviceDescriptor) == null) {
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
	 * Creates a new blocking-style stub that supports all types of calls on the
	 * service
	 */
	public static PPRpcBlockingStub newBlockingStub(io.grpc.Channel channel) {
		// The factory lets the library create this stub, and later create copies with changed
		// CallOptions through build.
		return AbstractBlockingStub.newStub(
				(new AbstractStub.StubFactory<PPRpcBlockingStub>() {
					@Override
					public PPRpcBlockingStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
						return new PPRpcBlockingStub(channel, callOptions);
					}
				}), channel);
	}

	/**
	 * Creates a new ListenableFuture-style stub that supports unary calls on the
	 * service
	 */
	public static PPRpcFutureStub newFutureStub(io.grpc.Channel channel) {
		return AbstractFutureStub.newStub(
				(new AbstractStub.StubFactory<PPRpcFutureStub>() {
					@Override
					public PPRpcFutureStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
						return new PPRpcFutureStub(channel, callOptions);
					}
				}), channel);
	}

	/**
	 * Creates a new async-style stub that supports all types of calls on the
	 * service
	 */
	public static PPRpcStub newStub(io.grpc.Channel channel) {
		return AbstractAsyncStub.newStub(
				(new AbstractStub.StubFactory<PPRpcStub>() {
					@Override
					public PPRpcStub newStub(io.grpc.Channel channel, CallOptions callOptions) {
						return new PPRpcStub(channel, callOptions);
					}
				}), channel);
	}

	/**
	 * Server-side contract. The default pCall answers with an UNIMPLEMENTED status, so an
	 * implementation that doesn't override it still binds but fails every call.
	 */
	public interface AsyncService {

		default void pCall(wallet.TopUpCardAdd.Req request,
				StreamObserver<wallet.TopUpCardAdd.Resp> responseObserver) {
			ServerCalls.asyncUnimplementedUnaryCall(getPCallMethod(), responseObserver);
		}

	}

	/**
	 * Base class for the server implementation of the service PPRpc.
	 */
	
	public static abstract class PPRpcImplBase implements BindableService, AsyncService {

		@Override
		public final ServerServiceDefinition bindService() {
			// Marked final so a subclass can change behaviour only by overriding pCall, not by
			// changing how the service is registered.
			return PPRpcGrpc.bindService(this);
		}
	}

	/**
	 * A stub to allow clients to do asynchronous rpc calls to service PPRpc.
	 */
	public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
		private PPRpcStub(io.grpc.Channel channel, CallOptions callOptions) {
			super(channel, callOptions);
		}

		@Override
		public PPRpcStub build(io.grpc.Channel channel, CallOptions callOptions) {
			return new PPRpcStub(channel, callOptions);
		}

		public void pCall(wallet.TopUpCardAdd.Req request,
				StreamObserver<wallet.TopUpCardAdd.Resp> responseObserver) {
			// Returns without waiting; the response or error is delivered later to
			// responseObserver.
			ClientCalls.asyncUnaryCall(
					getChannel().newCall(getPCallMethod(), getCallOptions()),
					request, responseObserver);
		}
	}

	/**
	 * A stub to allow clients to do synchronous rpc calls to service PPRpc.
	 */
	public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
		private PPRpcBlockingStub(io.grpc.Channel channel, CallOptions callOptions) {
			super(channel, callOptions);
		}

		@Override
		public PPRpcBlockingStub build(io.grpc.Channel channel, CallOptions callOptions) {
			return new PPRpcBlockingStub(channel, callOptions);
		}

		public wallet.TopUpCardAdd.Resp pCall(wallet.TopUpCardAdd.Req request) {
			// Blocks the calling thread until the response arrives; a failed call surfaces as an
			// unchecked status exception.
			return ClientCalls.blockingUnaryCall(
					getChannel(), getPCallMethod(), getCallOptions(), request);
		}
	}

	/**
	 * A stub to allow clients to do ListenableFuture-style rpc calls to service
	 * PPRpc.
	 */
	public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
		private PPRpcFutureStub(io.grpc.Channel channel, CallOptions callOptions) {
			super(channel, callOptions);
		}

		@Override
		public PPRpcFutureStub build(io.grpc.Channel channel, CallOptions callOptions) {
			return new PPRpcFutureStub(channel, callOptions);
		}

		public ListenableFuture<wallet.TopUpCardAdd.Resp> pCall(
				wallet.TopUpCardAdd.Req request) {
			// Returns at once; the future completes with the Resp or fails with the call's status.
			return ClientCalls.futureUnaryCall(
					getChannel().newCall(getPCallMethod(), getCallOptions()), request);
		}
	}

	/**
	 * Index that MethodHandlers uses to choose the service method; with one method, 0 is the only
	 * valid value.
	 */
	private static final int METHODID_PCALL = 0;

	/**
	 * One handler class implements all four call shapes, but only the unary invoke is reachable,
	 * because bindService registers the handler through asyncUnaryCall.
	 */
	public static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>,
			ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>,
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
			switch (methodId) {
			case METHODID_PCALL:
				serviceImpl.pCall((wallet.TopUpCardAdd.Req) request,
						(StreamObserver<wallet.TopUpCardAdd.Resp>) responseObserver);
				break;
			default:
				// Reached only when a handler is constructed with an id other than METHODID_PCALL.
				throw new AssertionError();
			}
		}

		@Override
		@SuppressWarnings("unchecked")
		public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
			// There are no streaming methods, so every id falls to the default and throws.
			switch (methodId) {
			default:
				throw new AssertionError();
			}
		}
	}

	/**
	 * Binds with the same cached descriptors the stubs use, so the server's method names and
	 * marshallers match what clients send.
	 */
	public static final ServerServiceDefinition bindService(AsyncService service) {
		return ServerServiceDefinition.builder(getServiceDescriptor())
				.addMethod(
						getPCallMethod(),
						ServerCalls.asyncUnaryCall(
								new MethodHandlers<wallet.TopUpCardAdd.Req, wallet.TopUpCardAdd.Resp>(
										service, METHODID_PCALL)))
				.build();
	}

	public static abstract class PPRpcBaseDescriptorSupplier
			implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
		public PPRpcBaseDescriptorSupplier() {
		}

		@Override
		public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
			return wallet.TopUpCardAdd.TopUpCardAddProto.getDescriptor();
		}

		@Override
		public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
			// Looks up the service named "PPRpc" in the proto file descriptor; protobuf returns
			// null if the file has no service by that name.
			return getFileDescriptor().findServiceByName("PPRpc");
		}
	}

	public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
		public PPRpcFileDescriptorSupplier() {
		}
	}

	public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier
			implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
		private final String methodName;

		public PPRpcMethodDescriptorSupplier(String methodName) {
			this.methodName = methodName;
		}

		@Override
		public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
			// Resolves the method by the name given at construction, which is "PCall" for the
			// supplier created in getPCallMethod.
			return getServiceDescriptor().findMethodByName(methodName);
		}
	}
}
