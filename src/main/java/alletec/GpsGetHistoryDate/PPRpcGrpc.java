/*
 * Defines one unary gRPC method, PCall, that takes a Req and returns a Resp under the service
 * GpsGetHistoryDate.PPRpc. Clients use one of three stubs (async callback, blocking or future),
 * and all of them send through the same MethodDescriptor. Servers implement AsyncService and
 * register through bindService, which routes each incoming call through MethodHandlers to the
 * implementation's pCall. The method and service descriptors are built lazily on first use, under
 * one class-level lock, and then shared.
 */
package alletec.GpsGetHistoryDate;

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
	 * Joined with "PCall" this forms the call path GpsGetHistoryDate.PPRpc/PCall, which both peers
	 * must agree on.
	 */
	public static final String SERVICE_NAME = "GpsGetHistoryDate.PPRpc";
	/**
	 * MethodHandlers switches on this id, so it must match the id passed in bindService or calls
	 * reach the AssertionError branch.
	 */
	private static final int METHODID_PCALL = 0;
	/**
	 * Volatile, so a thread that reads it as non-null also sees the fully built descriptor without
	 * taking the lock.
	 */
	private static volatile ServiceDescriptor serviceDescriptor;
	private static volatile MethodDescriptor<alletec.GpsGetHistoryDate.Req, alletec.GpsGetHistoryDate.Resp> getPCallMethod;

	private PPRpcGrpc() {
	}

	/**
	 * The service descriptor already lists the PCall method, because getServiceDescriptor adds
	 * getPCallMethod(), so the definition and its handler agree.
	 */
	public static final ServerServiceDefinition bindService(final AsyncService service) {
		return ServerServiceDefinition.builder(PPRpcGrpc.getServiceDescriptor())
				.addMethod(getPCallMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(new MethodHandlers<>(service, METHODID_PCALL))).build();
	}

	@RpcMethod(fullMethodName = SERVICE_NAME + '/' + "PCall", requestType = Req.class, responseType = Resp.class, methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
	public static MethodDescriptor<alletec.GpsGetHistoryDate.Req, alletec.GpsGetHistoryDate.Resp> getPCallMethod() {
		MethodDescriptor<alletec.GpsGetHistoryDate.Req, alletec.GpsGetHistoryDate.Resp> getPCallMethod;
		// This fast path reads the volatile field once into a local, so calls after the first
		// return without locking.
		if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
			synchronized (PPRpcGrpc.class) {
				// Rechecked under the lock because another thread may have built the descriptor in
				// the meantime; without this check two different descriptors could be published.
				if ((getPCallMethod = PPRpcGrpc.getPCallMethod) == null) {
					// Marshallers taken from the default instances serialize Req and Resp as
					// protobuf. The schema supplier links this method to PCall in the file
					// descriptor.
					PPRpcGrpc.getPCallMethod = (getPCallMethod = MethodDescriptor
							.<alletec.GpsGetHistoryDate.Req, alletec.GpsGetHistoryDate.Resp>newBuilder().setType(MethodDescriptor.MethodType.UNARY)
							.setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PCall"))
							.setSampledToLocalTracing(true)
							.setRequestMarshaller(ProtoUtils.marshaller(alletec.GpsGetHistoryDate.Req.getDefaultInstance()))
							.setResponseMarshaller(ProtoUtils.marshaller(alletec.GpsGetHistoryDate.Resp.getDefaultInstance()))
							.setSchemaDescriptor(new PPRpcMethodDescriptorSupplier("PCall")).build());
				}
			}
		}
		return getPCallMethod;
	}

	public static ServiceDescriptor getServiceDescriptor() {
		ServiceDescriptor serviceDescriptor;
		if ((serviceDescriptor = PPRpcGrpc.serviceDescriptor) == null) {
			synchronized (PPRpcGrpc.class) {
				if ((serviceDescriptor = PPRpcGrpc.serviceDescriptor) == null) {
					// Calling getPCallMethod while holding the lock cannot deadlock, because both
					// methods lock PPRpcGrpc.class and Java monitors are reentrant.
					serviceDescriptor = (PPRpcGrpc.serviceDescriptor = ServiceDescriptor.newBuilder(SERVICE_NAME)
							.setSchemaDescriptor(new PPRpcFileDescriptorSupplier()).addMethod(getPCallMethod()).build());
				}
			}
		}
		return serviceDescriptor;
	}

	/**
	 * The factory lets the generic base create this concrete stub type on the channel with default
	 * CallOptions.
	 */
	public static PPRpcBlockingStub newBlockingStub(final Channel channel) {
		return AbstractBlockingStub.<PPRpcBlockingStub>newStub((AbstractStub.StubFactory<PPRpcBlockingStub>) new AbstractStub.StubFactory<PPRpcBlockingStub>() {
			@Override
			public PPRpcBlockingStub newStub(final Channel channel, final CallOptions callOptions) {
				return new PPRpcBlockingStub(channel, callOptions);
			}
		}, channel);
	}

	public static PPRpcFutureStub newFutureStub(final Channel channel) {
		return AbstractFutureStub.<PPRpcFutureStub>newStub((AbstractStub.StubFactory<PPRpcFutureStub>) new AbstractStub.StubFactory<PPRpcFutureStub>() {
			@Override
			public PPRpcFutureStub newStub(final Channel channel, final CallOptions callOptions) {
				return new PPRpcFutureStub(channel, callOptions);
			}
		}, channel);
	}

	public static PPRpcStub newStub(final Channel channel) {
		return AbstractAsyncStub.<PPRpcStub>newStub((AbstractStub.StubFactory<PPRpcStub>) new AbstractStub.StubFactory<PPRpcStub>() {
			@Override
			public PPRpcStub newStub(final Channel channel, final CallOptions callOptions) {
				return new PPRpcStub(channel, callOptions);
			}
		}, channel);
	}

	public interface AsyncService {
		default void pCall(
				final alletec.GpsGetHistoryDate.Req request,
				final StreamObserver<alletec.GpsGetHistoryDate.Resp> responseObserver
		) {
			// A server that does not override pCall still answers each request, failing it with
			// UNIMPLEMENTED status.
			ServerCalls.asyncUnimplementedUnaryCall(PPRpcGrpc.getPCallMethod(), responseObserver);
		}
	}

	public abstract static class PPRpcImplBase implements BindableService, AsyncService {
		@Override
		public final ServerServiceDefinition bindService() {
			// Declared final, so subclasses always register the definition built from this class's
			// descriptors.
			return PPRpcGrpc.bindService(this);
		}
	}

	public static final class PPRpcStub extends AbstractAsyncStub<PPRpcStub> {
		private PPRpcStub(final Channel channel, final CallOptions callOptions) {
			super(channel, callOptions);
		}

		/**
		 * The stub base calls build to derive a copy with changed CallOptions, such as a deadline,
		 * without losing the concrete type.
		 */
		@Override
		public PPRpcStub build(final Channel channel, final CallOptions callOptions) {
			return new PPRpcStub(channel, callOptions);
		}

		public void pCall(
				final alletec.GpsGetHistoryDate.Req request,
				final StreamObserver<alletec.GpsGetHistoryDate.Resp> responseObserver
		) {
			// Returns at once; the response or error is later delivered to responseObserver.
			ClientCalls.asyncUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request, responseObserver);
		}
	}

	public static final class PPRpcBlockingStub extends AbstractBlockingStub<PPRpcBlockingStub> {
		private PPRpcBlockingStub(final Channel channel, final CallOptions callOptions) {
			super(channel, callOptions);
		}

		@Override
		public PPRpcBlockingStub build(final Channel channel, final CallOptions callOptions) {
			return new PPRpcBlockingStub(channel, callOptions);
		}

		public alletec.GpsGetHistoryDate.Resp pCall(final alletec.GpsGetHistoryDate.Req request) {
			// Blocks the calling thread until the reply arrives. A failed call surfaces here as a
			// thrown StatusRuntimeException.
			return ClientCalls.blockingUnaryCall(this.getChannel(), PPRpcGrpc.getPCallMethod(), this.getCallOptions(), request);
		}
	}

	public static final class PPRpcFutureStub extends AbstractFutureStub<PPRpcFutureStub> {
		private PPRpcFutureStub(final Channel channel, final CallOptions callOptions) {
			super(channel, callOptions);
		}

		@Override
		public PPRpcFutureStub build(final Channel channel, final CallOptions callOptions) {
			return new PPRpcFutureStub(channel, callOptions);
		}

		public ListenableFuture<alletec.GpsGetHistoryDate.Resp> pCall(final alletec.GpsGetHistoryDate.Req request) {
			// Returns immediately; the future completes with the Resp or fails with the call's
			// status.
			return ClientCalls.futureUnaryCall(this.getChannel().newCall(PPRpcGrpc.getPCallMethod(), this.getCallOptions()), request);
		}
	}

	/**
	 * Implements all four handler shapes, but only the unary invoke overload is wired to a method.
	 */
	public static final class MethodHandlers<Req, Resp> implements
			io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
			io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
			io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
			io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
		private final AsyncService serviceImpl;
		private final int methodId;

		public MethodHandlers(final AsyncService serviceImpl, final int methodId) {
			this.serviceImpl = serviceImpl;
			this.methodId = methodId;
		}

		@Override
		public void invoke(final Req request, final StreamObserver<Resp> responseObserver) {
			// These unchecked casts rely on bindService pairing this handler with the Req/Resp
			// method descriptor.
			switch (this.methodId) {
				case METHODID_PCALL -> this.serviceImpl.pCall((alletec.GpsGetHistoryDate.Req) request, (StreamObserver<alletec.GpsGetHistoryDate.Resp>) responseObserver);
				default -> throw new AssertionError();
			}
		}

		@Override
		public StreamObserver<Req> invoke(final StreamObserver<Resp> responseObserver) {
			// No streaming methods exist, so this overload always throws; the unary registration
			// in bindService calls only the other overload.
			switch (this.methodId) {
				default -> throw new AssertionError();
			}
		}
	}

	/**
	 * Gives gRPC tooling the protobuf schema: it returns the file descriptor and looks up the
	 * PPRpc service in it by name.
	 */
	public abstract static class PPRpcBaseDescriptorSupplier implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
		@Override
		public Descriptors.FileDescriptor getFileDescriptor() {
			return GpsGetHistoryDateProto.getDescriptor();
		}

		@Override
		public Descriptors.ServiceDescriptor getServiceDescriptor() {
			return this.getFileDescriptor().findServiceByName("PPRpc");
		}
	}

	public static final class PPRpcFileDescriptorSupplier extends PPRpcBaseDescriptorSupplier {
	}

	public static final class PPRpcMethodDescriptorSupplier extends PPRpcBaseDescriptorSupplier implements ProtoMethodDescriptorSupplier {
		private final String methodName;

		public PPRpcMethodDescriptorSupplier(final String methodName) {
			this.methodName = methodName;
		}

		@Override
		public Descriptors.MethodDescriptor getMethodDescriptor() {
			// The lookup goes by the stored name, which must match a method declared in the
			// service, here PCall; otherwise findMethodByName yields null.
			return this.getServiceDescriptor().findMethodByName(this.methodName);
		}
	}
}
