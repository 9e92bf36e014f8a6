/*
 * Builds the protobuf file descriptor for the Dpconf, Req and Resp messages once, when the class
 * loads, and links it to the descriptor from iotProto. It then caches a descriptor and a
 * reflection accessor table for each message in static fields. getDescriptor returns the built
 * descriptor, and the extension-registration methods add nothing.
 */
package jalvelio.DPListByUser;

import common.iot.iotProto;

public final class DPListByUserProto {
  /**
   * The class only holds static state, so it is never instantiated.
   */
  private DPListByUserProto() {}
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Delegates to the lite overload, whose body is empty.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPListByUser_Dpconf_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPListByUser_Dpconf_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPListByUser_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPListByUser_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPListByUser_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPListByUser_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes are split across concatenated literals, and the escapes are
    // binary encoding. Editing any character by hand would corrupt the descriptor, so the data
    // must be regenerated from the schema instead.
    String[] descriptorData = {
      "\n\030iotdp/DPListByUser.proto\022\014DPListByUser" +
      "\032\020common/iot.proto\"j\n\006Dpconf\022\r\n\005dp_id\030\001" +
      " \001(\r\022\017\n\007dp_attr\030\002 \001(\005\022\017\n\007dp_type\030\003 \001(\005\022\022" +
      "\n\ndpval_desc\030\004 \001(\t\022\033\n\007pb_desc\030\005 \001(\0132\n.DP" +
      "valDesc\"<\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\022\n\n" +
      "model_code\030\002 \001(\t\022\013\n\003did\030\003 \001(\t\"f\n\004Resp\022#\n" +
      "\005dpids\030\001 \003(\0132\024.DPListByUser.Dpconf\022\020\n\bev" +
      "entids\030\002 \003(\005\022\022\n\ncloud_eids\030\003 \003(\005\022\023\n\013loca" +
      "l_dpids\030\005 \003(\r29\n\005PPRpc\0220\n\005PCall\022\021.DPList" +
      "ByUser.Req\032\022.DPListByUser.Resp\"\000B:\n\022iotdp" +
      ".DPListByUserB\021DPListByUserProtoP\001Z\017./;D" +
      "PListByUserb\006proto3"
    };
    // Resolves the serialized file's import against iotProto's descriptor. The dependency array
    // must list imports in the order the serialized data declares them.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          iotProto.getDescriptor(),
        });
    // Indexes 0, 1 and 2 follow the declaration order of message types in the descriptor.
    // Reordering the schema without regenerating would bind the wrong descriptor to each message.
    internal_static_DPListByUser_Dpconf_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are the camel-case field names in field-number order. Reflection-based get
    // and set calls resolve fields through this table.
    internal_static_DPListByUser_Dpconf_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPListByUser_Dpconf_descriptor,
        new String[] { "DpId", "DpAttr", "DpType", "DpvalDesc", "PbDesc", });
    internal_static_DPListByUser_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_DPListByUser_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPListByUser_Req_descriptor,
        new String[] { "AccessToken", "ModelCode", "Did", });
    internal_static_DPListByUser_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_DPListByUser_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPListByUser_Resp_descriptor,
        new String[] { "Dpids", "Eventids", "CloudEids", "LocalDpids", });
    // Ensures the imported descriptor's static initialization has run before this file's
    // descriptor is used.
    iotProto.getDescriptor();
  }
}
