/*
 * Holds the protobuf schema for the Req and Resp messages and the PPRpc service. The schema is
 * built once, in the static initializer, from a serialized file descriptor that imports
 * UserProto's schema. The initializer then looks up each message descriptor and builds the field
 * accessor tables that GeneratedMessageV3 reflection uses. getDescriptor hands the finished schema
 * to the descriptor suppliers in PPRpcGrpc.
 */
package velbevio.ThirdLogin;

import common.user.UserProto;

public final class ThirdLoginProto {
  private ThirdLoginProto() {}

  /**
   * The schema declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * The full registry is also a lite registry, so this overload just delegates.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_VelbeVio_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_VelbeVio_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_VelbeVio_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_VelbeVio_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // A serialized file descriptor split into concatenated literal pieces. Its bytes must be kept
    // exactly as they are.
    String[] descriptorData = {
      "\n\033thridlogin/ThridLogin.proto\022\nThridLogi" +
      "n\032\021common/user.proto\"\204\002\n\003Req\022\021\n\tclient_" +
      "id\030\001 \001(\t\022\020\n\010req_time\030\002 \001(\003\022\026\n\016client_si" +
      "gnkey\030\003 \001(\t\022\024\n\014country_code\030\010 \001(\t\022\022\n\nlo" +
      "gin_type\030\013 \001(\005\022\026\n\016login_deviceid\030\014 \001(\t\022" +
      "\030\n\020login_deviceinfo\030\n \001(\t\022\022\n\nlogin_lang" +
      "\030\r \001(\t\022\020\n\010login_os\030\016 \001(\005\022\020\n\010app_code\030\017 " +
      "\001(\t\022\025\n\rplatform_type\030\020 \001(\005\022\025\n\rplatform_i" +
      "nfo\030\021 \003(\t\"\233\001\n\004Resp\022\017\n\007user_id\030\001 \001(\t\022\024\n\f" +
      "access_token\030\002 \001(\t\022\025\n\rrefresh_token\030\003 \001(" +
      "\t\022\022\n\nexpires_in\030\004 \001(\003\022\035\n\007profile\030\005 \001(\0132" +
      "\014.UserProfile\022\014\n\004sign\030\006 \001(\t\022\024\n\fhas_pas" +
      "sword\030\007 \001(\00525\n\005PPRpc\022,\n\005PCall\022\017.ThridLo" +
      "gin.Req\032\020.ThridLogin.Resp\"\0B*\n\025thridlogin" +
      ".ThirdLoginB\017ThirdLoginProtoP\001b\006proto3"
    };
    // Resolves the imported user schema through UserProto.getDescriptor(). This must run before
    // the lookups below, which read the result through getDescriptor().
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          UserProto.getDescriptor(),
        });
    // Message types are taken by position, so indexes 0 and 1 must match the declaration order in
    // the serialized schema.
    internal_static_VelbeVio_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are the camel-cased field names in declaration order, 12 for this message and
    // 7 for the next one.
    internal_static_VelbeVio_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_VelbeVio_Req_descriptor,
        new String[] { "ClientId", "ReqTime", "ClientSignkey", "CountryCode", "LoginType", "LoginDeviceid", "LoginDeviceinfo", "LoginLang", "LoginOs", "AppCode", "PlatformType", "PlatformInfo", });
    internal_static_VelbeVio_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_VelbeVio_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_VelbeVio_Resp_descriptor,
        new String[] { "UserId", "AccessToken", "RefreshToken", "ExpiresIn", "Profile", "Sign", "HasPassword", });
    // Touches UserProto's descriptor again, so its static initialization has finished by the time
    // this class is ready.
    common.user.UserProto.getDescriptor();
  }
}
