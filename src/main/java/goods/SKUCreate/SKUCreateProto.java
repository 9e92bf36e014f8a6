/*
 * Builds the protobuf descriptors and reflection tables for the request and response messages of
 * the SKUCreate package. A static initializer parses an embedded serialized file descriptor, then
 * takes message types 0 and 1 and pairs each with a field accessor table, which the generated
 * message classes use for reflective get and set by property name. Both registerAllExtensions
 * overloads do nothing.
 */
package goods.SKUCreate;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class SKUCreateProto {
  private SKUCreateProto() {}
  /**
   * Left empty: nothing is added to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Casts the full registry to its lite supertype and forwards to the overload above, so both
   * forms end up doing nothing.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Assigned once in the static block below from message type index 0, and paired with the
   * accessor table that follows.
   */
  static final Descriptors.Descriptor
    internal_static_SKUCreate_Req_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_SKUCreate_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_SKUCreate_Resp_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_SKUCreate_Resp_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final, but assigned only in the static block, which runs before any outside caller can
   * reach getDescriptor.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\025goods/SKUCreate.proto\022\tSKUCreate\"\264\002\n\003" +
      "Req\022\024\n\014access_token\030\001 \001(\t\022\020\n\010org_code\030\002" +
      " \001(\t\022\020\n\010spu_code\030\003 \001(\t\022\014\n\004name\030\004 \001(\t\022\017\n" +
      "\007country\030\005 \003(\t\022\r\n\005price\030\006 \001(\001\022\014\n\004unit\030\007" +
      " \001(\t\022\027\n\017service_timesec\030\010 \001(\005\022\021\n\tbase_i" +
      "nfo\030\t \001(\t\022\024\n\014details_info\030\n \001(\t\022\021\n\tbind" +
      "_type\030\013 \001(\005\022\020\n\010bind_num\030\014 \001(\005\022\024\n\014keep_ti" +
      "mesec\030\r \001(\005\022\017\n\007remarks\030\016 \001(\t\022\023\n\013model_c" +
      "odes\030\017 \003(\t\022\024\n\014service_type\030\020 \001(\005\"\030\n\004Res" +
      "p\022\020\n\010sku_code\030\001 \001(\t23\n\005PPRpc\022*\n\005PCall\022\016." +
      "SKUCreate.Req\032\017.SKUCreate.Resp\"\000B#\n\017goods." +
      "SKUCreateB\016SKUCreateProtoP\001b\006proto3"
    };
    // The empty dependency array means the descriptor is built without links to any other proto
    // file.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Must run after descriptor is set, because getDescriptor just returns that field; the
    // accessor names below assume that index 0 is the request message.
    internal_static_SKUCreate_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The sixteen camel-case names must line up one-to-one, in order, with the message's fields.
    // The table turns each name into accessors such as getAccessToken.
    internal_static_SKUCreate_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKUCreate_Req_descriptor,
        new String[] { "AccessToken", "OrgCode", "SpuCode", "Name", "Country", "Price", "Unit", "ServiceTimesec", "BaseInfo", "DetailsInfo", "BindType", "BindNum", "KeepTimesec", "Remarks", "ModelCodes", "ServiceType", });
    internal_static_SKUCreate_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The response message carries a single property, SkuCode.
    internal_static_SKUCreate_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_SKUCreate_Resp_descriptor,
        new String[] { "SkuCode", });
  }

  
}
