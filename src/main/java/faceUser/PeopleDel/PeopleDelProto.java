/*
 * Holds the protobuf file descriptor for PeopleDel, along with the descriptors and field accessor
 * tables of its first two message types, which are used for Req and Resp. The static initializer
 * builds all of them when the class is first used, so getDescriptor returns a finished descriptor
 * to callers such as the suppliers in PPRpcGrpc.
 */
package faceUser.PeopleDel;

public final class PeopleDelProto {
  private PeopleDelProto() {}
  private static com.google.protobuf.Descriptors.FileDescriptor
    descriptor;
  /**
   * No extensions are registered, so this does nothing, and the ExtensionRegistry overload just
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
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PeopleDel_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_PeopleDel_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_PeopleDel_Resp_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_PeopleDel_Resp_fieldAccessorTable;
  static {
    String[] descriptorData = {
      "\n\030faceuser/PeopleDel.proto\022\tPeopleDel\".\n\003Req" + 
      "\022\024\n\014access_token\030\001 \001(\t\022\021\n\tpeople_id\030\002 \001(\t" + 
      "\"\006\n\004Resp23\n\005PPRpc\022*\n\005PCall\022\016.PeopleDel.Req" + 
      "\032\017.PeopleDel.Resp\"\0B&\n\022faceUser.PeopleDelB\016" + 
      "PeopleDelProtoP\001b\006proto3"
    };
    // Parses the serialized descriptor with no dependency files, and this must run before the
    // lines below, which all read it through getDescriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] {});
    // Message types are indexed in declaration order, so index 0 is bound to Req and index 1 to
    // Resp.
    internal_static_PeopleDel_Req_descriptor = getDescriptor().getMessageTypes().get(0);
    // The accessor table uses these camel-case field names to find the matching accessors on the
    // message class, while Resp's table gets an empty list.
    internal_static_PeopleDel_Req_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_PeopleDel_Req_descriptor, new String[] { "AccessToken", "PeopleId", });
    internal_static_PeopleDel_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_PeopleDel_Resp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_PeopleDel_Resp_descriptor, new String[] { });
  }
}
