package iotdata.UserProxyDataPut;

/**
 * Protobuf type {@code UserProxyDataPut.Resp}
 */
public interface RespOrBuilder extends
    // @@protoc_insertion_point(interface_extends:UserProxyDataPut.Resp)
    com.google.protobuf.MessageOrBuilder {
}
