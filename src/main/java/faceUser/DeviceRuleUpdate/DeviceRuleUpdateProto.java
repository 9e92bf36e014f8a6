/*
 * Builds the protobuf file descriptor for the rule-update messages once, when the class loads, and
 * exposes it together with per-message descriptors and field accessor tables. Message classes in
 * the same package read these for reflection. The static initializer parses the embedded
 * serialized descriptor with no dependency files. It then takes three message descriptors by index
 * and pairs each with a table of camel-case field names. Extension registration does nothing
 * because no extensions are added.
 */
package faceUser.DeviceRuleUpdate;

public final class DeviceRuleUpdateProto {
  /**
   * The private constructor blocks instances, since every member is static.
   */
  private DeviceRuleUpdateProto() {}
  /**
   * The body is empty, so calling this has no effect on the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // ExtensionRegistry extends ExtensionRegistryLite, so the cast sends the call to the empty
    // overload above.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * These are package-private so message classes in this package can reach them, and they are
   * assigned only in the static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceRuleUpdate_UpdateInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceRuleUpdate_UpdateInfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceRuleUpdate_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceRuleUpdate_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DeviceRuleUpdate_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DeviceRuleUpdate_Resp_fieldAccessorTable;

  /**
   * Class initialization runs the static block before any caller gets here, so this returns the
   * descriptor already built there.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split into concatenated string chunks. Any edit must leave it a
    // valid serialized descriptor, or class initialization fails.
    String[] descriptorData = {
      "\n\037faceuser/DeviceRuleUpdate.proto\022\020DeviceRu" +
      "leUpdate\"T\n\nUpdateInfo\022\013\n\003did\030\001 \001(\t\022\017\n\007r" +
      "ule_id\030\002 \001(\t\022\023\n\013last_timems\030\003 \001(\003\022\023\n\013syn" +
      "c_status\030\004 \001(\005\"I\n\003Req\022\024\n\faccess_token\030\001 " +
      "\001(\t\022\014\n\004page\030\002 \001(\r\022\021\n\tpage_size\030\003 \001(\r\022\013\n" +
      "\003did\030\004 \001(\t\"A\n\004Resp\022\r\n\005total\030\001 \001(\003\022*\n\004inf" +
      "o\030\002 \003(\0132\034.DeviceRuleUpdate.UpdateInfo2A\n" +
      "\005PPRpc\0228\n\005PCall\022\025.DeviceRuleUpdate.Req\032\026" +
      ".DeviceRuleUpdate.Resp\"\000B4\n\031faceUser.Devic" +
      "eRuleUpdateB\025DeviceRuleUpdateProtoP\001b\006pr" +
      "oto3"
    };
    // The empty dependency array means the descriptor needs no other proto files. Malformed data
    // here makes loading this class fail.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // getMessageTypes lists messages in declaration order, so indexes 0, 1 and 2 must follow the
    // order of the messages inside descriptorData.
    internal_static_DeviceRuleUpdate_UpdateInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-case names are used to find accessors such as getDid or setRuleId by reflection on
    // the message and builder classes, so they must follow the field names.
    internal_static_DeviceRuleUpdate_UpdateInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceRuleUpdate_UpdateInfo_descriptor,
        new String[] { "Did", "RuleId", "LastTimems", "SyncStatus", });
    internal_static_DeviceRuleUpdate_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_DeviceRuleUpdate_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceRuleUpdate_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "Did", });
    // Index 2 is the third message, and its table holds the two names Total and Info.
    internal_static_DeviceRuleUpdate_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_DeviceRuleUpdate_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DeviceRuleUpdate_Resp_descriptor,
        new String[] { "Total", "Info", });
  }
}
