/*
 * Holds the protobuf file descriptor for the PlaceList proto and the reflection tables for its Req
 * and Resp messages, all set up once in the static initializer when the class loads. The file
 * descriptor is built from serialized data against the descriptor it imports from
 * common.place.placeProto. The two message descriptors are then taken by position and each is
 * paired with its field accessor names. Other classes reach them through getDescriptor() and the
 * package-private fields.
 */
package place.PlaceList;

public final class PlaceListProto {
  private PlaceListProto() {}
  /**
   * No extensions are declared, so this does nothing. The ExtensionRegistry overload just forwards
   * here.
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
    internal_static_PlaceList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PlaceList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PlaceList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PlaceList_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\025place/PlaceList.proto\022\tPlaceList\032\022comm" +
      "on/place.proto\"<\n\003Req\022\024\n\014access_token\030\001 " +
      "\001(\t\022\014\n\004page\030\005 \001(\r\022\021\n\tpage_size\030\006 \001(\r\"1\n\004" +
      "Resp\022\r\n\005total\030\001 \001(\003\022\032\n\006places\030\002 \003(\0132\n.Pl" +
      "aceInfo23\n\005PPRpc\022*\n\005PCall\022\016.PlaceList.Re" +
      "q\032\017.PlaceList.Resp\"\000B#\n\017place.PlaceLis" +
      "tB\016PlaceListProtoP\001b\006proto3"
    };
    // Building needs the imported file's descriptor in the dependency array, so references to the
    // shared place types can be resolved.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.place.placeProto.getDescriptor(),
        });
    // Message types are taken by declaration index: index 0 is Req and index 1 is Resp.
    internal_static_PlaceList_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor names match Req's fields in order: AccessToken, Page, PageSize.
    internal_static_PlaceList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PlaceList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", });
    internal_static_PlaceList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The accessor names match Resp's fields in order: Total, Places.
    internal_static_PlaceList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PlaceList_Resp_descriptor,
        new String[] { "Total", "Places", });
    // Calls the imported file's getDescriptor() once more, which makes sure that class is
    // initialized along with this one.
    common.place.placeProto.getDescriptor();
  }

}
