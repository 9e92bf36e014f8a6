/*
 * Holds the protobuf file descriptor for the PeopleFaceListAdv Req and Resp messages and the PPRpc
 * service, built once in the static initializer from serialized descriptor data that depends on
 * faceProto's descriptor. After the build, the initializer picks out the two message descriptors
 * by index and pairs each with a field accessor table naming its fields. PPRpcGrpc's descriptor
 * suppliers reach the service through getDescriptor.
 */
package faceUser.PeopleFaceListAdv;

import common.face.faceProto;

public final class PeopleFaceListAdvProto {
  private PeopleFaceListAdvProto() {}
  /**
   * No extensions are declared, so there is nothing to register; the full-registry overload just
   * widens to this one.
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
    internal_static_PeopleFaceListAdv_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PeopleFaceListAdv_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PeopleFaceListAdv_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PeopleFaceListAdv_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned only in the static block, so getDescriptor returns a built value once the class is
   * initialized.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {"\n faceuser/PeopleFaceListAdv.proto\022\021Peopl" +
                               "eFaceListAdv\032\021common/face.proto\"\\\n\003Req\022\024\n" +
                               "\014access_token\030\001 \001(\t\022\f\n\004page\030\005 \001(\r\022\021\n\tpage" +
                               "_size\030\006 \001(\r\022\021\n\tpeople_id\030\007 \001(\t\022\013\n\003did\030\010 \001" +
                               "(\t\"2\n\004Resp\022\r\n\005total\030\001 \001(\003\022\033\n\007peoples\030\002 \003(" +
                               "\0132\n.PeopleAdv2C\n\005PPRpc\022:\n\005PCall\022\026.People" +
                               "FaceListAdv.Req\032\027.PeopleFaceListAdv.Resp" +
                               "\"\000B6\n\032faceUser.PeopleFaceListAdvB\026PeopleFa" +
                               "ceListAdvProtoP\001b\006proto3"};
    // Parsing resolves imported types against the dependency array, so faceProto's descriptor must
    // be listed here for Resp's repeated field type to resolve.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          faceProto.getDescriptor(),
        });
    // Indexes 0 and 1 follow the order in which the messages are declared in the descriptor data.
    internal_static_PeopleFaceListAdv_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These names are matched against accessor methods on Req and Resp, one per field in
    // declaration order, so renaming or reordering fields means updating these arrays.
    internal_static_PeopleFaceListAdv_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeopleFaceListAdv_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "PeopleId", "Did", });
    internal_static_PeopleFaceListAdv_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PeopleFaceListAdv_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeopleFaceListAdv_Resp_descriptor,
        new String[] { "Total", "Peoples", });
    // Touches faceProto so its class initialization has run before any message here is used.
    faceProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
