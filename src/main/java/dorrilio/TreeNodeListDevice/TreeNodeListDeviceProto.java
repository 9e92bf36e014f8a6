/*
 * Builds the protobuf schema for the TreeNodeListDevice messages Req and Resp once, in a static
 * initializer, from serialized descriptor data and the imported common.device descriptor. It also
 * exposes per-message field accessor tables that the message classes use to reach their getters
 * and setters by reflection. No extensions are registered. Callers read the built schema through
 * getDescriptor(), which is filled in once class initialization completes.
 */
package dorrilio.TreeNodeListDevice;

public final class TreeNodeListDeviceProto {
  private TreeNodeListDeviceProto() {}
  /**
   * Empty because the schema declares no extensions, so registering adds nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry is a subclass of ExtensionRegistryLite, so this overload just casts and
   * reuses the empty lite version.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_TreeNodeListDevice_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_TreeNodeListDevice_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_TreeNodeListDevice_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_TreeNodeListDevice_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema bytes held as concatenated string pieces; they are parsed as a whole and
    // must not be edited by hand.
    String[] descriptorData = {
      "\n!dorrilio/TreeNodeListDevice.proto\022\022T" +
      "reeNodeListDevice\032\023common/device.proto\"\230" +
      "\001\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\021\n\ttree_code" +
      "\030\005 \001(\t\022\017\n\007tree_id\030\006 \001(\003\022\f\n\004node\030\007 \001(\005\022\f\n\004p" +
      "age\030\n \001(\r\022\021\n\tpage_size\030\013 \001(\r\022\014\n\004name\030\014 \001" +
      "(\t\022\013\n\003did\030\r \001(\t\022\r\n\005state\030\016 \001(\005\"3\n\004Resp\022\r\n" +
      "\005total\030\001 \001(\003\022\034\n\004dids\030\002 \003(\0132\016.DeviceAdvinf" +
      "o2E\n\005PPRpc\022<\n\005PCall\022\027.TreeNodeListDevice" +
      ".Req\032\030.TreeNodeListDevice.Resp\"\000BP\n\034tobba" +
      "sev2.TreeNodeListDeviceB\027TreeNodeListDev" +
      "iceProtoP\001Z\025./;TreeNodeListDeviceb\006proto" +
      "3"
    };
    // The dependency array must list the imported common.device schema, because Resp's repeated
    // field refers to a type defined there and building fails if that type cannot be resolved.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.device.deviceProto.getDescriptor(),
        });
    // Message types are indexed in declaration order, so index 0 is Req and index 1 below is Resp.
    internal_static_TreeNodeListDevice_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are the camel-case field names in declaration order; reflection derives accessor
    // method names from them, so the list must match the message's fields one for one.
    internal_static_TreeNodeListDevice_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_TreeNodeListDevice_Req_descriptor,
        new String[] { "AccessToken", "TreeCode", "TreeId", "Node", "Page", "PageSize", "Name", "Did", "State", });
    internal_static_TreeNodeListDevice_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_TreeNodeListDevice_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_TreeNodeListDevice_Resp_descriptor,
        new String[] { "Total", "Dids", });
    // Touching the dependency's descriptor makes sure its class is initialized as well.
    common.device.deviceProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
