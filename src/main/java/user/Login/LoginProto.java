/*
 * Builds the protobuf file descriptor for the Login schema once, when the class loads, and exposes
 * it with the message descriptors and reflective field-accessor tables for the Req and Resp
 * messages. The static initializer parses the serialized descriptor data, resolving it against the
 * descriptor of common.user.UserProto, which this schema imports. It then picks the two message
 * types out by position and pairs each with its list of property names. Callers that reach
 * getDescriptor after class loading always get the finished descriptor.
 */
package user.Login;

public final class LoginProto {
    /**
     * The schema declares no extensions, so there is nothing to add to the registry.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        // ExtensionRegistry extends ExtensionRegistryLite, so the full-registry overload just
        // reuses the lite one.
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_Login_Req_descriptor;
    /**
     * Reflective access table for Req: it maps property names onto that message's fields so
     * generic protobuf code can read and write them.
     */
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_Login_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_Login_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_Login_Resp_fieldAccessorTable;

    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized schema split across concatenated literals. Its bytes must stay exactly as
        // they are, because any change breaks parsing in the step below.
        String[] descriptorData = {
                "\n\020user/Login.proto\022\005Login\032\021common/user.p" +
                        "roto\"\230\002\n\003Req\022\021\n\tclient_id\030\001 \001(\t\022\020\n\breq_t" +
                        "ime\030\002 \001(\003\022\026\n\016client_signkey\030\003 \001(\t\022\r\n\005ema" +
                        "il\030\004 \001(\t\022\016\n\006mobile\030\005 \001(\t\022\017\n\007user_id\030\006 \001(" +
                        "\t\022\020\n\010password\030\007 \001(\t\022\024\n\014country_code\030\010 \001" +
                        "(\t\022\022\n\nlogin_type\030\013 \001(\005\022\026\n\016login_deviceid" +
                        "\030\014 \001(\t\022\030\n\020login_deviceinfo\030\n \001(\t\022\022\n\nlog" +
                        "in_lang\030\r \001(\t\022\020\n\010login_os\030\016 \001(\005\022\020\n\010app_c" +
                        "ode\030\017 \001(\t\"w\n\004Resp\022\017\n\007user_id\030\001 \001(\t\022\024\n\fac" +
                        "cess_token\030\002 \001(\t\022\025\n\rrefresh_token\030\003 \001(\t\022" +
                        "\022\n\nexpires_in\030\004 \001(\003\022\035\n\007profile\030\005 \001(\0132\014.U" +
                        "serProfile2+\n\005PPRpc\022\"\n\005PCall\022\n.Login.Req" +
                        "\032\013.Login.Resp\"\000B\032\n\nuser.LoginB\nLoginProt" +
                        "oP\001b\006proto3"
        };
        // The dependency array must list every file the schema imports. Asking UserProto for its
        // descriptor here also forces that schema to be built first.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                                common.user.UserProto.getDescriptor(),
                        });
        // Position 0 relies on Req being declared first in the serialized data. Reordering the
        // messages there would give each descriptor to the wrong message.
        internal_static_Login_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Each entry is the camel-case name of one Req field, in declaration order. Reflection
        // finds accessor methods from these names, so a name that does not match an accessor
        // breaks it.
        internal_static_Login_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_Login_Req_descriptor,
                new String[] { "ClientId", "ReqTime", "ClientSignkey", "Email", "Mobile", "UserId", "Password", "CountryCode", "LoginType", "LoginDeviceid", "LoginDeviceinfo", "LoginLang", "LoginOs", "AppCode", });
        internal_static_Login_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_Login_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_Login_Resp_descriptor,
                new String[] { "UserId", "AccessToken", "RefreshToken", "ExpiresIn", "Profile", });
        // The descriptor was already built by the call above, so this call only returns it.
        common.user.UserProto.getDescriptor();
    }

    private LoginProto() {}

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

}
