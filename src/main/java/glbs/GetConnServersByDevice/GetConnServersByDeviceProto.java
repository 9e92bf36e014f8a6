/*
 * Builds the protobuf file descriptor for the Conninfo, Req and Resp messages and the PPRpc
 * service, once, when the class is loaded. It also exposes each message's descriptor and
 * reflection accessor table to the message classes in this package. The static block parses the
 * embedded serialized descriptor against the ftconn descriptor it depends on. It then takes each
 * message type out by index and pairs it with the camel-case field names that reflection uses. The
 * class is never instantiated, and all its state is static.
 */
package glbs.GetConnServersByDevice;

public final class GetConnServersByDeviceProto {
  /**
   * Private so the holder class cannot be instantiated; it only carries static descriptors.
   */
  private GetConnServersByDeviceProto() {}
  /**
   * The descriptor declares no extensions, so registering into a lite registry has nothing to add.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the lite overload; without it this call would resolve to itself and recurse
    // forever.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetConnServersByDevice_Conninfo_descriptor;
  /**
   * The accessor table maps field names to the message class's getters and setters, so reflective
   * field access works.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetConnServersByDevice_Conninfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetConnServersByDevice_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetConnServersByDevice_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GetConnServersByDevice_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GetConnServersByDevice_Resp_fieldAccessorTable;

  /**
   * Returns the descriptor assigned in the static block; it is non-null once class initialization
   * has finished.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Opaque serialized descriptor split into string chunks; it is handed unchanged to the builder
    // below and must not be edited by hand.
    String[] descriptorData = {
      "\n!glbs/GetConnServersByDevice.proto\022\026GetC" +
      "onnServersByDevice\032\023common/ftconn.proto\"" +
      "^\n\010Conninfo\022\013\n\003did\030\001 \001(\t\022\025\n\003nat\030\002 \001(\0132\010." +
      "Natinfo\022\024\n\003p2p\030\003 \001(\0132\007.P2pSrv\022\030\n\005relay\030\004" +
      " \001(\0132\t.RelaySrv\"5\n\003Req\022\013\n\003did\030\001 \001(\t\022\023\n\013" +
      "did_signkey\030\002 \001(\t\022\f\n\004dids\030\n \003(\t\"7\n\004Resp\022" +
      "/\n\005conns\030\001 \003(\0132 .GetConnServersByDevice." +
      "Conninfo2M\n\005PPRpc\022D\n\005PCall\022\033.GetConnServ" +
      "ersByDevice.Req\032\034.GetConnServersByDevice" +
      ".Resp\"\000B<\n\033glbs.GetConnServersByDeviceB\033G" +
      "etConnServersByDeviceProtoP\001b\006proto3"
    };
    // The dependency array must include the ftconn descriptor, because Conninfo's nat, p2p and
    // relay fields use Natinfo, P2pSrv and RelaySrv from common.ftconn.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.ftconn.ftconnProto.getDescriptor(),
        });
    // Indices 0, 1 and 2 must follow the declaration order in the serialized descriptor, which is
    // Conninfo, Req and then Resp.
    internal_static_GetConnServersByDevice_Conninfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Field names are in field-number order; "P2P" matches the hasP2P and getP2P accessor names
    // rather than the proto spelling p2p.
    internal_static_GetConnServersByDevice_Conninfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetConnServersByDevice_Conninfo_descriptor,
        new String[] { "Did", "Nat", "P2P", "Relay", });
    internal_static_GetConnServersByDevice_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_GetConnServersByDevice_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetConnServersByDevice_Req_descriptor,
        new String[] { "Did", "DidSignkey", "Dids", });
    internal_static_GetConnServersByDevice_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_GetConnServersByDevice_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetConnServersByDevice_Resp_descriptor,
        new String[] { "Conns", });
    common.ftconn.ftconnProto.getDescriptor();
  }
}
