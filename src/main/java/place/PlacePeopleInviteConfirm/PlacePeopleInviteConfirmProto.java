/*
 * Holds the protobuf file descriptor for the PlacePeopleInviteConfirm schema, together with the
 * descriptors and reflection tables of its two messages, Req and Resp. The static initializer
 * builds the descriptor once from an embedded serialized form when the class loads. It then takes
 * each message type by index and binds it to its field names for reflective field access.
 * PPRpcGrpc's descriptor suppliers read getDescriptor to find the PPRpc service and its PCall
 * method.
 */
package place.PlacePeopleInviteConfirm;

public final class PlacePeopleInviteConfirmProto {
  private PlacePeopleInviteConfirmProto() {}
  /**
   * No extensions are declared, so registering adds nothing; the ExtensionRegistry overload below
   * only forwards to this one.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PlacePeopleInviteConfirm_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PlacePeopleInviteConfirm_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PlacePeopleInviteConfirm_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PlacePeopleInviteConfirm_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split across concatenated literals. It depends on no other
    // proto file, so the dependency array passed below is empty.
    String[] descriptorData = {
      "\n$place/PlacePeopleInviteConfirm.proto\022\030P" +
      "lacePeopleInviteConfirm\"<\n\003Req\022\024\n\014access" +
      "_token\030\001 \001(\t\022\020\n\010place_id\030\002 \001(\t\022\r\n\005state\030" +
      "\003 \001(\005\"\006\n\004Resp2Q\n\005PPRpc\022H\n\005PCall\022\035.PlaceP" +
      "eopleInviteConfirm.Req\032\036.PlacePeopleInvi" +
      "teConfirm.Resp\"\000BA\n\036place.PlacePeopleInvi" +
      "teConfirmB\035PlacePeopleInviteConfirmProto" +
      "P\001b\006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // The indexes follow the message order in the descriptor: 0 is taken as Req and 1 as Resp. The
    // camel-case names AccessToken, PlaceId and State must match Req's accessor methods, and
    // Resp's table is empty because it has no fields.
    internal_static_PlacePeopleInviteConfirm_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_PlacePeopleInviteConfirm_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PlacePeopleInviteConfirm_Req_descriptor,
        new String[] { "AccessToken", "PlaceId", "State", });
    internal_static_PlacePeopleInviteConfirm_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PlacePeopleInviteConfirm_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PlacePeopleInviteConfirm_Resp_descriptor,
        new String[] { });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
