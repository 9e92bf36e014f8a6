package clouds.CSTokenGetByDevice;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class CSTokenGetByDeviceProto {
  private CSTokenGetByDeviceProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_CSTokenGetByDevice_Token_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CSTokenGetByDevice_Token_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_CSTokenGetByDevice_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CSTokenGetByDevice_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_CSTokenGetByDevice_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_CSTokenGetByDevice_Resp_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\u001fclouds/CSTokenGetByDevice.proto\u0012\u0012CSTokenGetByDevice\"\u00c3\u0001\n\u0005Token" +
      "\u0012\u0011\n\tdevice_id\u0018\u0001 \u0001(\t\u0012\u0015\n\rprovider_type\u0018\u0002 \u0001(\u0005" +
      "\u0012\u0010\n\bendpoint\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006bucket\u0018\u0004 \u0001(\t" +
      "\u0012\u0015\n\raccess_key_id\u0018\u0005 \u0001(\t\u0012\u0019\n\u0011access_key_secret\u0018\u0006 \u0001(\t" +
      "\u0012\u0016\n\u000esecurity_token\u0018\u0007 \u0001(\t\u0012\u0013\n\u000bexpire_time\u0018\b \u0001(\u0003" +
      "\u0012\u000f\n\u0007aes_key\u0018\t \u0001(\t\"C\n\u0003Req\u0012\u0013\n\u000bdid_signkey\u0018\u0001 \u0001(\t" +
      "\u0012\u0011\n\tdevice_id\u0018\u0002 \u0001(\t\u0012\u0014\n\fservice_type\u0018\u0003 \u0001(\u0005" +
      "\"1\n\u0004Resp\u0012)\n\u0006tokens\u0018\u0001 \u0001(\u000b2\u0019.CSTokenGetByDevice.Token" +
      "2E\n\u0005PPRpc\u0012<\n\u0005PCall\u0012\u0017.CSTokenGetByDevice.Req\u001a\u0018.CSTokenGetByDevice.Resp\"\0" +
      "BM\n\u0019clouds.CSTokenGetByDeviceB\u0017CSTokenGetByDeviceProtoP\u0001Z\u0015./;CSTokenGetByDevice" +
      "b\u0006proto3"
    };
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_CSTokenGetByDevice_Token_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_CSTokenGetByDevice_Token_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CSTokenGetByDevice_Token_descriptor,
        new String[] { "DeviceId", "ProviderType", "Endpoint", "Bucket", "AccessKeyId", "AccessKeySecret", "SecurityToken", "ExpireTime", "AesKey", });
    internal_static_CSTokenGetByDevice_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_CSTokenGetByDevice_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CSTokenGetByDevice_Req_descriptor,
        new String[] { "DidSignkey", "DeviceId", "ServiceType", });
    internal_static_CSTokenGetByDevice_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_CSTokenGetByDevice_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_CSTokenGetByDevice_Resp_descriptor,
        new String[] { "Tokens", });
  }


}
