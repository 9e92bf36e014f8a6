/*
 * Builds the protobuf file descriptor for the bind-login request and response messages from an
 * embedded serialized schema, linked against the user schema's descriptor. Each message's
 * descriptor and reflection accessor table is then published as a package-visible static. Order
 * matters: the dependency descriptor is supplied during parsing, so the response's embedded
 * profile message type can be resolved, and the messages are then taken by position.
 */
package velbevio.BindLogin;

import com.google.protobuf.Descriptors;

import common.user.UserProto;

public final class BindLoginProto {
  private static Descriptors.FileDescriptor
    descriptor;

  private BindLoginProto() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_BindLogin_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_BindLogin_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_BindLogin_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_BindLogin_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  static {
    // Byte-exact serialized schema; every escape is one raw byte, so altering any of them changes
    // the parsed definitions.
    String[] descriptorData = {
      "\n\032thridlogin/BindLogin.proto\022\tBindLogin\032\021" +
      "common/user.proto\"\262\002\n\003Req\022\021\n\tclient_id\030\001" +
      " \001(\t\022\020\n\010req_time\030\002 \001(\003\022\026\n\016client_signkey\030" +
      "\003 \001(\t\022\r\n\005email\030\004 \001(\t\022\016\n\006mobile\030\005 \001(\t\022\r\n\005v" +
      "code\030\006 \001(\t\022\024\n\014country_code\030\010 \001(\t\022\022\n\nlogi" +
      "n_type\030\013 \001(\005\022\026\n\016login_deviceid\030\014 \001(\t\022\030\n\020l" +
      "ogin_deviceinfo\030\n \001(\t\022\022\n\nlogin_lang\030\r \001(" +
      "\t\022\020\n\010login_os\030\016 \001(\005\022\020\n\010app_code\030\017 \001(\t\022\025\n\r" +
      "platform_type\030\020 \001(\005\022\025\n\rplatform_info\030\021 \003(" +
      "\t\"\205\001\n\004Resp\022\017\n\007user_id\030\001 \001(\t\022\024\n\014access_to" +
      "ken\030\002 \001(\t\022\025\n\rrefresh_token\030\003 \001(\t\022\022\n\nexpi" +
      "res_in\030\004 \001(\003\022\035\n\007profile\030\005 \001(\0132\014.UserProfi" +
      "le\022\014\n\004sign\030\006 \001(\t23\n\005PPRpc\022*\n\005PCall\022\016.BindL" +
      "ogin.Req\032\017.BindLogin.Resp\"\0B(\n\024thridlogin.B" +
      "indLoginB\016BindLoginProtoP\001b\006proto3"
    };
    // UserProto's descriptor is passed as the dependency because the response's profile field has
    // the UserProfile type, which the parse must resolve.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          UserProto.getDescriptor(),
        });
    // Index 0 is the first message declared in the serialized schema; index 1 below is the second.
    internal_static_BindLogin_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Fifteen names in declaration order, not field-number order: LoginDeviceinfo (field 10) comes
    // after LoginDeviceid (field 12), matching the accessor stems getLoginDeviceinfo and
    // getLoginDeviceid.
    internal_static_BindLogin_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_BindLogin_Req_descriptor,
        new String[] { "ClientId", "ReqTime", "ClientSignkey", "Email", "Mobile", "Vcode", "CountryCode", "LoginType", "LoginDeviceid", "LoginDeviceinfo", "LoginLang", "LoginOs", "AppCode", "PlatformType", "PlatformInfo", });
    internal_static_BindLogin_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Six names; Profile covers the embedded message, whose accessors include hasProfile as well
    // as getProfile.
    internal_static_BindLogin_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_BindLogin_Resp_descriptor,
        new String[] { "UserId", "AccessToken", "RefreshToken", "ExpiresIn", "Profile", "Sign", });
    UserProto.getDescriptor();
  }
}
