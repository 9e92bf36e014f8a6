/*
 * Builds the protobuf file descriptor for a scene list request and response pair once, when the
 * class loads, and exposes it through getDescriptor. The static block first parses the embedded
 * serialized descriptor, linking it to the descriptor from common.place.placeProto. It then picks
 * each message type by its index and builds the reflection accessor table that generated message
 * classes use to reach their fields by name.
 */
package seldavo.SceneList;

public final class SceneListProto {
  private SceneListProto() {}
  /**
   * No extensions are declared here, so this adds nothing to the registry; the full
   * ExtensionRegistry overload below casts and delegates to this one.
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
    internal_static_SceneList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SceneList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SceneList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SceneList_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor held as string literals; it must stay byte-exact, because
    // internalBuildGeneratedFileFrom parses it and resolves its imports against the dependency
    // array, and any mismatch fails the class load.
    String[] descriptorData = {
      "\n\032placerules/SceneList.proto\022\tSceneList\032" +
      "\022common/place.proto\"P\n\003Req\022\024\n\014access_to" +
      "ken\030\001 \001(\t\022\020\n\010place_id\030\002 \001(\t\022\017\n\007area_id\030" +
      "\003 \001(\t\022\020\n\010scene_id\030\005 \001(\t\"1\n\004Resp\022\r\n\005tota" +
      "l\030\001 \001(\003\022\032\n\006scenes\030\002 \003(\0132\n.SceneInfo23\n\005P" +
      "PRpc\022*\n\005PCall\022\016.SceneList.Req\032\017.SceneLis" +
      "t.Resp\"\000B(\n\024placerules.SceneListB\016SceneLi" +
      "stProtoP\001b\006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.place.placeProto.getDescriptor(),
        });
    // Indexes 0 and 1 follow the order of message types in the descriptor, and each accessor
    // table's name list must match that message's fields in declaration order: four names for the
    // request, two for the response.
    internal_static_SceneList_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_SceneList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SceneList_Req_descriptor,
        new String[] { "AccessToken", "PlaceId", "AreaId", "SceneId", });
    internal_static_SceneList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_SceneList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SceneList_Resp_descriptor,
        new String[] { "Total", "Scenes", });
    common.place.placeProto.getDescriptor();
  }
}
