/*
 * Holds the protobuf file descriptor behind the Req and Resp messages and the PPRpc service,
 * together with each message's descriptor and field accessor table. The static initializer builds
 * everything once, when the class is first loaded. It parses the serialized descriptor data, links
 * it to the user-profile file descriptor, and then looks up each message by its position. The
 * descriptor has to be built before the per-message lookups, because those lookups read it through
 * getDescriptor.
 */
package velbevio.VelbeVioNew;

public final class VelbeVioNewProto {
  /**
   * The class only holds static state, so it cannot be instantiated.
   */
  private VelbeVioNewProto() {}

  /**
   * The body is empty because this file declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the ExtensionRegistryLite overload, so this call does not recurse into
    // itself.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_VelbeVioNew_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_VelbeVioNew_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_VelbeVioNew_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_VelbeVioNew_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split into string literals that are joined at compile time. It
    // is parsed byte by byte, so any edit to it changes the schema that is built.
    String[] descriptorData = {
      "\n\036thridlogin/ThridLoginNew.proto\022\rThridL" +
      "oginNew\032\021common/user.proto\"\204\002\n\003Req\022\021\n\tc" +
      "lient_id\030\001 \001(\t\022\020\n\010req_time\030\002 \001(\003\022\026\n\016clie" +
      "nt_signkey\030\003 \001(\t\022\024\n\014country_code\030\010 \001(\t\022" +
      "\022\n\nlogin_type\030\013 \001(\005\022\026\n\016login_deviceid\030\014" +
      " \001(\t\022\030\n\020login_deviceinfo\030\n \001(\t\022\022\n\nlogin_" +
      "lang\030\r \001(\t\022\020\n\010login_os\030\016 \001(\005\022\020\n\010app_code" +
      "\030\017 \001(\t\022\025\n\rplatform_type\030\020 \001(\005\022\025\n\rplatfor" +
      "m_info\030\021 \003(\t\"\233\001\n\004Resp\022\017\n\007user_id\030\001 \001(\t\022\024" +
      "\n\faccess_token\030\002 \001(\t\022\025\n\rrefresh_token\030\003 " +
      "\001(\t\022\022\n\nexpires_in\030\004 \001(\003\022\035\n\007profile\030\005 \001(\013" +
      "2\014.UserProfile\022\014\n\004sign\030\006 \001(\t\022\024\n\014has_pass" +
      "word\030\007 \001(\0052;\n\005PPRpc\0222\n\005PCall\022\022.ThridLogi" +
      "nNew.Req\032\023.ThridLoginNew.Resp\"\000BB\n\030thrid" +
      "login.ThridLoginNewB\022ThridLoginNewProtoP" +
      "\001Z\020./;ThridLoginNewb\006proto3"
    };
    // The UserProto descriptor passed here resolves references to types from that dependency, such
    // as the profile field's UserProfile.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          common.user.UserProto.getDescriptor(),
        });
    // Messages are looked up by position, with index 0 for Req and 1 for Resp. If the serialized
    // message order changed, the two descriptors would swap.
    internal_static_VelbeVioNew_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These are the camel-case field names in declaration order. The accessor table resolves the
    // getter and setter methods by these names, so a name with no matching accessor fails when the
    // table is first initialized.
    internal_static_VelbeVioNew_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_VelbeVioNew_Req_descriptor,
        new String[] { "ClientId", "ReqTime", "ClientSignkey", "CountryCode", "LoginType", "LoginDeviceid", "LoginDeviceinfo", "LoginLang", "LoginOs", "AppCode", "PlatformType", "PlatformInfo", });
    internal_static_VelbeVioNew_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_VelbeVioNew_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_VelbeVioNew_Resp_descriptor,
        new String[] { "UserId", "AccessToken", "RefreshToken", "ExpiresIn", "Profile", "Sign", "HasPassword", });
    // The return value is discarded, so this call only makes sure the dependency's descriptor
    // class has been initialized.
    common.user.UserProto.getDescriptor();
  }
}
