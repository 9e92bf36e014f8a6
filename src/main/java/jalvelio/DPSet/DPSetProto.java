/*
 * Builds the protobuf file descriptor for the DPSet messages and the PPRpc service once, when the
 * class loads, from a serialized descriptor string and the descriptor of common.iot.iotProto. It
 * then exposes per-message descriptors and reflection accessor tables for Req and Resp. Message
 * reflection depends on the static block having finished.
 */
package jalvelio.DPSet;

public final class DPSetProto {
  private DPSetProto() {}
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPSet_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPSet_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPSet_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPSet_Resp_fieldAccessorTable;
  static {
    String[] descriptorData = {
      "\n\021iotdp/DPSet.proto\022\005DPSet\032\020common/iot.p" +
      "roto\"<\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\037\n\005dpc" +
      "md\030\002 \001(\0132\020.DataPointAppCmd\"\006\n\004Resp2+\n\005PP" +
      "Rpc\022\"\n\005PCall\022\n.DPSet.Req\032\013.DPSet.Resp\"\000B" +
      "%\n\013iotdp.DPSetB\nDPSetProtoP\001Z\010./;DPSetb\006" +
      "proto3"
    };
    // The dependency array supplies iotProto's descriptor so that types the serialized data refers
    // to in that file can be resolved while this file is built.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.iot.iotProto.getDescriptor(),
        });
    // Message indexes follow declaration order in the serialized data, so Req is index 0 and Resp
    // is index 1; reordering the messages would swap them.
    internal_static_DPSet_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names match the message fields in declaration order. Resp gets an empty array
    // because it declares no fields.
    internal_static_DPSet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPSet_Req_descriptor,
        new String[] { "AccessToken", "Dpcmd", });
    internal_static_DPSet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_DPSet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPSet_Resp_descriptor,
        new String[] { });
    // Requesting iotProto's descriptor again forces that class to initialize alongside this one.
    common.iot.iotProto.getDescriptor();
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Empty because this file registers no extensions; the ExtensionRegistry overload below just
   * forwards here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
}
