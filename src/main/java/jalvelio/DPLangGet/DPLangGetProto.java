/*
 * Builds the protobuf file descriptor for the DPLangGet messages once, when the class loads, and
 * exposes a descriptor and field accessor table for each message type. The static block parses the
 * embedded descriptor data and picks each message type by its position. It then pairs each type
 * with the Java-style names of its fields. No extensions are declared, so both registration
 * methods leave the registry unchanged.
 */
package jalvelio.DPLangGet;

public final class DPLangGetProto {
  /**
   * The private constructor keeps the class a holder of static state only.
   */
  private DPLangGetProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts and delegates to the lite overload, which is empty, so neither overload adds anything.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPLangGet_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPLangGet_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPLangGet_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPLangGet_Resp_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPLangGet_Langinfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPLangGet_Langinfo_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_DPLangGet_DpLanInfo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_DPLangGet_DpLanInfo_fieldAccessorTable;

  /**
   * Returns the descriptor assigned in the static initializer, so it is non-null once the class
   * has loaded.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split into concatenated string pieces that form one value and
    // are parsed together.
    String[] descriptorData = {
      "\n\025iotdp/DPLangGet.proto\022\tDPLangGet\"\205\001\n\003R" +
      "eq\022\024\n\014access_token\030\001 \001(\t\022\022\n\nmodel_code\030" +
      "\002 \001(\t\022\013\n\003did\030\003 \001(\t\022\020\n\010language\030\004 \001(\t\022\020\n\010" +
      "lang_key\030\005 \003(\t\022\r\n\005dp_id\030\006 \001(\005\022\024\n\014def_lan" +
      "guage\030\007 \001(\003\"+\n\004Resp\022#\n\005langs\030\001 \003(\0132\024.DPL" +
      "angGet.DpLanInfo\"O\n\010Langinfo\022\020\n\010lang_key" +
      "\030\001 \001(\t\022\r\n\005value\030\002 \001(\t\022\020\n\010language\030\003 \001(\t\022" +
      "\020\n\010lan_type\030\005 \001(\005\">\n\tDpLanInfo\022\r\n\005dp_id\030" +
      "\001 \001(\005\022\"\n\005infos\030\002 \003(\0132\023.DPLangGet.Langinf" +
      "o23\n\005PPRpc\022*\n\005PCall\022\016.DPLangGet.Req\032\017.DP" +
      "LangGet.Resp\"\000B1\n\017iotdp.DPLangGetB\016DPLangGetP" +
      "rotoP\001Z\014./;DPLangGetb\006proto3"
    };
    // The dependency array is empty, so the schema imports no other proto files. Malformed data
    // here would make class initialization fail.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 must match the first message in the descriptor data. Reordering messages there
    // without updating these indices would bind tables to the wrong type.
    internal_static_DPLangGet_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are camel-case forms of the fields in field order, from which accessor methods are
    // resolved, for example "AccessToken" to getAccessToken.
    internal_static_DPLangGet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPLangGet_Req_descriptor,
        new String[] { "AccessToken", "ModelCode", "Did", "Language", "LangKey", "DpId", "DefLanguage", });
    internal_static_DPLangGet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp has one field, so its table lists a single name.
    internal_static_DPLangGet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPLangGet_Resp_descriptor,
        new String[] { "Langs", });
    internal_static_DPLangGet_Langinfo_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_DPLangGet_Langinfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPLangGet_Langinfo_descriptor,
        new String[] { "LangKey", "Value", "Language", "LanType", });
    internal_static_DPLangGet_DpLanInfo_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // This is the last of the four tables. Every one is assigned before the static block finishes,
    // so all are ready before any message class reads them.
    internal_static_DPLangGet_DpLanInfo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_DPLangGet_DpLanInfo_descriptor,
        new String[] { "DpId", "Infos", });
  }
}
