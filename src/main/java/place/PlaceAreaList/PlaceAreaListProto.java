/*
 * Holds the protobuf file descriptor for the PlaceAreaList schema. The static initializer builds
 * it once from an embedded serialized form plus the descriptor of the imported common.place
 * schema. It then takes the Req and Resp message descriptors by position and builds accessor
 * tables for reflective field access. PPRpcGrpc's descriptor suppliers read getDescriptor to find
 * the service and its method.
 */
package place.PlaceAreaList;

public final class PlaceAreaListProto {
  private PlaceAreaListProto() {}
  /**
   * No extensions are declared, so this does nothing, and the full-registry overload just
   * delegates here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PlaceAreaList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PlaceAreaList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PlaceAreaList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PlaceAreaList_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    // Set by the static block, so it is non-null once class initialization has finished.
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // internalBuildGeneratedFileFrom parses this serialized form together with the dependency
    // array. Every schema it imports must be listed in that array, or the build fails.
    String[] descriptorData = {
      "\n\031place/PlaceAreaList.proto\022\rPlaceAreaLis" +
      "t\032\022common/place.proto\"N\n\003Req\022\024\n\014access_" +
      "token\030\001 \001(\t\022\014\n\004page\030\005 \001(\r\022\021\n\tpage_size\030" +
      "\006 \001(\r\022\020\n\010place_id\030\007 \001(\t\"4\n\004Resp\022\r\n\005tota" +
      "l\030\001 \001(\003\022\035\n\005areas\030\002 \003(\0132\016.PlaceAreaInfo2" +
      ";\n\005PPRpc\0222\n\005PCall\022\022.PlaceAreaList.Req\032\023." +
      "PlaceAreaList.Resp\"\0B+\n\023place.PlaceAreaLis" +
      "tB\022PlaceAreaListProtoP\001b\006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.place.placeProto.getDescriptor(),
        });
    // Indexes 0 and 1 follow the order in which messages are declared, so Req must come first and
    // Resp second.
    internal_static_PlaceAreaList_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor table maps these camel-case field names to getter and setter methods, in field
    // order.
    internal_static_PlaceAreaList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PlaceAreaList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "PlaceId", });
    internal_static_PlaceAreaList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PlaceAreaList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PlaceAreaList_Resp_descriptor,
        new String[] { "Total", "Areas", });
    // Makes sure the imported common.place descriptor is initialized, matching the dependency
    // passed above.
    common.place.placeProto.getDescriptor();
  }
}
