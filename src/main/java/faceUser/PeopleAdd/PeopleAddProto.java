/*
 * Holds the protobuf file descriptor for the PeopleAdd schema, along with the reflection tables
 * that the Req and Resp message classes use. A static initializer builds the descriptor once from
 * serialized data, then takes the two message types by position and pairs each with its field
 * names. getDescriptor exposes the result, and PPRpcGrpc's descriptor suppliers read it to find
 * the service and its method. The schema declares no extensions, so both registerAllExtensions
 * overloads add nothing.
 */
package faceUser.PeopleAdd;

public final class PeopleAddProto {
  private PeopleAddProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Forwards to the lite overload so both registry kinds are handled the same way.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PeopleAdd_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PeopleAdd_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_PeopleAdd_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_PeopleAdd_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split across string literals and must stay byte-for-byte
    // intact, because hand edits corrupt the schema that the message classes rely on.
    String[] descriptorData = {
      "\n\030faceuser/PeopleAdd.proto\022\tPeopleAdd\"\206\001" +
      "\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\013\n\003uid\030\002 \001(\t" +
      "\022\014\n\004name\030\003 \001(\t\022\021\n\tid_number\030\004 \001(\t\022\016\n\006mob" +
      "ile\030\005 \001(\t\022\r\n\005email\030\006 \001(\t\022\014\n\004tags\030\007 \003(\005\022\016" +
      "\n\006remark\030\t \001(\t\"\031\n\004Resp\022\021\n\tpeople_id\030\001 \001" +
      "(\t23\n\005PPRpc\022*\n\005PCall\022\016.PeopleAdd.Req\032\017.P" +
      "eopleAdd.Resp\"\0B&\n\022faceUser.PeopleAddB\016Peo" +
      "pleAddProtoP\001b\006proto3"
    };
    // The empty dependency array means the schema is built without any imported proto files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are taken by position, index 0 for Req and 1 for Resp, so reordering the
    // messages in the schema would swap these tables.
    internal_static_PeopleAdd_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-case names locate accessor methods and must match Req's fields in order, eight of
    // them from AccessToken through Remark.
    internal_static_PeopleAdd_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeopleAdd_Req_descriptor,
        new String[] { "AccessToken", "Uid", "Name", "IdNumber", "Mobile", "Email", "Tags", "Remark", });
    internal_static_PeopleAdd_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp has a single field, so its table lists only PeopleId.
    internal_static_PeopleAdd_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeopleAdd_Resp_descriptor,
        new String[] { "PeopleId", });
  }
}
