package com.net.api.base;

import com.google.protobuf.Message;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ClientCalls;

/**
 * One unary call of a service. Every service's request is the message Req of its Java package
 * (user.Login.Req and so on) and its answer that package's Resp; the service itself is
 * "<proto package>.PPRpc" with the single method "PCall", so the method is worked out from the
 * request's own descriptor.
 */
public class Pcall<T extends Message> {

    /** Sends the request and waits for the answer. */
    public T basePcall(Message req, Channel channel) throws Exception {
        MethodDescriptor<Message, T> method = method(req);
        return ClientCalls.blockingUnaryCall(channel, method, CallOptions.DEFAULT, req);
    }

    /** Sends the request; the answer or the failure goes to the observer. */
    public <R extends Message> void basePcall(Message req, Channel channel, BaseObserver<R> observer) {
        MethodDescriptor<Message, R> method = method(req);
        ClientCalls.asyncUnaryCall(channel.newCall(method, CallOptions.DEFAULT), req, observer);
    }

    @SuppressWarnings("unchecked")
    private static <R extends Message> MethodDescriptor<Message, R> method(Message req) {
        String service = req.getDescriptorForType().getFile().getPackage() + ".PPRpc";
        R respDefault;
        try {
            Class<?> respClass = Class.forName(req.getClass().getPackage().getName() + ".Resp");
            respDefault = (R) respClass.getMethod("getDefaultInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Resp for " + req.getClass().getName(), e);
        }
        return MethodDescriptor.<Message, R>newBuilder()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(service, "PCall"))
                .setRequestMarshaller(ProtoUtils.marshaller((Message) req.getDefaultInstanceForType()))
                .setResponseMarshaller(ProtoUtils.marshaller(respDefault))
                .build();
    }
}
