/*
 * Holds the protobuf file descriptor for the CountryList schema and builds it in a static
 * initializer from embedded serialized data. It then looks up four message descriptors by position
 * and pairs each with a reflection accessor table. The message classes read these package-private
 * fields, so the static block must finish before any of them is used. Code elsewhere reaches the
 * same schema through getDescriptor.
 */
package user.CountryList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class CountryListProto {
  private CountryListProto() {}
  /**
   * Has no effect on the registry because the body is empty; the full-registry overload below
   * funnels into it.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * The cast to the lite type picks the other overload, so both share the same empty behaviour;
   * without the cast this call would resolve to itself and recurse without end.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor and accessor-table pair is final and assigned once in the static block, so the
   * pairs stay fixed for the life of the class.
   */
  static final Descriptors.Descriptor
    internal_static_CountryList_LangeInfo_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_CountryList_LangeInfo_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_CountryList_CountryInfo_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_CountryList_CountryInfo_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_CountryList_Req_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_CountryList_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_CountryList_Resp_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_CountryList_Resp_fieldAccessorTable;

  /**
   * Returns the descriptor built in the static block; it is set once class initialization
   * completes.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor data is split across literals joined at compile time; it must stay
    // byte-for-byte intact or building the descriptor fails.
    String[] descriptorData = {
      "\n\027user/ CountryList.proto\022\013CountryList\"M" +
      "\n\tLangeInfo\022\016\n\006en_idx\030\001 \001(\t\022\017\n\007en_name\030" +
      "\002 \001(\t\022\016\n\006cn_idx\030\005 \001(\t\022\017\n\007cn_name\030\006 \001(\t\"" +
      "_\n\013CountryInfo\022\024\n\014country_code\030\001 \001(\t\022\023\n" +
      "\013country_num\030\002 \001(\t\022%\n\005lange\030\003 \001(\0132\026.Coun" +
      "tryList.LangeInfo\"q\n\003Req\022\021\n\tclient_id\030\001 " +
      "\001(\t\022\020\n\010req_time\030\002 \001(\003\022\026\n\016client_signkey\030" +
      "\003 \001(\t\022\014\n\004page\030\005 \001(\r\022\021\n\tpage_size\030\006 \001(\r\022" +
      "\014\n\004lang\030\010 \001(\t\";\n\004Resp\022\r\n\005total\030\001 \001(\003\022$\n\002" +
      "ci\030\002 \003(\0132\030.CountryList.CountryInfo27\n\005PPR" +
      "pc\022.\n\005PCall\022\020.CountryList.Req\032\021.CountryL" +
      "ist.Resp\"\0B&\n\020user.CountryListB\020CountryLi" +
      "stProtoP\001b\006proto3"
    };
    // Builds with an empty dependency array, so the schema can refer only to its own types; it is
    // assigned before the lookups below, which read it through getDescriptor.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Message types are taken by index in declaration order, 0 through 3 here; reordering the
    // schema would shift which descriptor lands in each field.
    internal_static_CountryList_LangeInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The reflection layer matches each camel-case name, such as "EnIdx", to the message class's
    // accessor methods, so spelling and order must follow the fields.
    internal_static_CountryList_LangeInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_CountryList_LangeInfo_descriptor,
        new String[] { "EnIdx", "EnName", "CnIdx", "CnName", });
    internal_static_CountryList_CountryInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_CountryList_CountryInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_CountryList_CountryInfo_descriptor,
        new String[] { "CountryCode", "CountryNum", "Lange", });
    internal_static_CountryList_Req_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_CountryList_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_CountryList_Req_descriptor,
        new String[] { "ClientId", "ReqTime", "ClientSignkey", "Page", "PageSize", "Lang", });
    // Last of the four lookups; if the list held fewer than four types, get(3) would throw
    // IndexOutOfBoundsException and class initialization would fail.
    internal_static_CountryList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_CountryList_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_CountryList_Resp_descriptor,
        new String[] { "Total", "Ci", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
