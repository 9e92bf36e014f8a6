/*
 * Builds, once when the class loads, the protobuf file descriptor for three message types and the
 * reflection tables that map accessor names to their fields. The static block parses the embedded
 * serialized schema with no dependencies. It then takes the message types at indexes 0, 1 and 2
 * and pairs each with its list of accessor names. getDescriptor hands back the descriptor built
 * there.
 */
package userservice.USDeviceFlowGet;

public final class USDeviceFlowGetProto {
  private USDeviceFlowGetProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the Lite overload, and that overload registers nothing, so both overloads
    // do nothing.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_USDeviceFlowGet_FlowInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_USDeviceFlowGet_FlowInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_USDeviceFlowGet_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_USDeviceFlowGet_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_USDeviceFlowGet_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_USDeviceFlowGet_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n!userservice/USDeviceFlowGet.proto\022\017USDe" +
      "viceFlowGet\"L\n\010FlowInfo\022\013\n\003did\030\001 \001(\t\022\r\n" +
      "\005total\030\002 \001(\001\022\016\n\006unused\030\003 \001(\001\022\024\n\014expired_" +
      "time\030\004 \001(\003\"(\n\003Req\022\024\n\faccess_token\030\001 \001(\t" +
      "\022\013\n\003did\030\002 \003(\t\"/\n\004Resp\022\'\n\004info\030\001 \003(\0132\031.US" +
      "DeviceFlowGet.FlowInfo2?\n\005PPRpc\0226\n\005PCall" +
      "\022\024.USDeviceFlowGet.Req\032\025.USDeviceFlowGet" +
      ".Resp\"\000BI\n\033userservice.USDeviceFlowGetB\024U" +
      "SDeviceFlowGetProtoP\001Z\022./;USDeviceFlowGe" +
      "tb\006proto3"
    };
    // The dependency array is empty because the schema is parsed on its own, with no other file
    // descriptors to resolve against.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] {
      });
    // Indexes 0, 1 and 2 follow the order the messages are declared in the embedded schema, so
    // reordering them would pair a descriptor with the wrong accessor names.
    internal_static_USDeviceFlowGet_FlowInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Each name is a camel-case accessor stem, given in field order, so the entry "Did" resolves
    // to getDid and setDid on the message class.
    internal_static_USDeviceFlowGet_FlowInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_USDeviceFlowGet_FlowInfo_descriptor,
        new String[] { "Did", "Total", "Unused", "ExpiredTime", });
    internal_static_USDeviceFlowGet_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_USDeviceFlowGet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_USDeviceFlowGet_Req_descriptor,
        new String[] { "AccessToken", "Did", });
    internal_static_USDeviceFlowGet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_USDeviceFlowGet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_USDeviceFlowGet_Resp_descriptor,
        new String[] { "Info", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
