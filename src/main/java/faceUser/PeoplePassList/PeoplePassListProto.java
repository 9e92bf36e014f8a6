/*
 * Holds the file descriptor for the PeoplePassList proto schema and the reflection tables for its
 * two messages, Req and Resp. A static initializer parses the embedded serialized descriptor
 * against the descriptor of common.face.faceProto, then takes the message types by index and pairs
 * each with its field accessor names. getDescriptor exposes the result, which the PPRpcGrpc
 * descriptor suppliers consult to find the service and its method.
 */
package faceUser.PeoplePassList;

public final class PeoplePassListProto {
  private PeoplePassListProto() {}
  /**
   * No extensions are declared, so this overload does nothing; the ExtensionRegistry overload
   * below only forwards here.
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
    internal_static_PeoplePassList_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PeoplePassList_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PeoplePassList_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PeoplePassList_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema split into string pieces; it must stay byte-exact, since any edit breaks
    // parsing in the step that follows.
    String[] descriptorData = {
      "\n\035faceuser/PeoplePassList.proto\022\016People" +
      "PassList\032\021common/face.proto\"\202\001\n\003Req\022\024\n\f" +
      "access_token\030\001 \001(\t\022\014\n\004page\030\002 \001(\r\022\021\n\tpage" +
      "_size\030\003 \001(\r\022\013\n\003did\030\005 \001(\t\022\022\n\nstart_time\030" +
      "\006 \001(\003\022\020\n\010end_time\030\007 \001(\003\022\021\n\tpeople_id\030\010 " +
      "\001(\t\"5\n\004Resp\022\r\n\005total\030\001 \001(\003\022\036\n\003fdi\030\002 \003(\013" +
      "2\021.FaceDetectInfoV22=\n\005PPRpc\0224\n\005PCall\022\023." +
      "PeoplePassList.Req\032\024.PeoplePassList.Resp" +
      "\"\000B0\n\027faceUser.PeoplePassListB\023PeoplePass" +
      "ListProtoP\001b\006proto3"
    };
    // Parsing needs the dependency's descriptor passed in, so common.face.faceProto is initialized
    // before this file.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.face.faceProto.getDescriptor(),
        });
    // Message types follow their order in the schema: Req is taken at index 0 and Resp at 1, so
    // reordering the messages would mismatch these tables.
    internal_static_PeoplePassList_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Reflection finds accessors by these camel-cased names, so they must match Req's getters one
    // for one, all seven of them.
    internal_static_PeoplePassList_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeoplePassList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "Did", "StartTime", "EndTime", "PeopleId", });
    internal_static_PeoplePassList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PeoplePassList_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeoplePassList_Resp_descriptor,
        new String[] { "Total", "Fdi", });
    // Touches the dependency's descriptor once more after setup, which keeps that class
    // initialized alongside this one.
    common.face.faceProto.getDescriptor();
  }
}
