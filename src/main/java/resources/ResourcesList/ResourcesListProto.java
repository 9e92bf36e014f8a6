/*
 * Holds the protobuf file descriptor for the schema shared by Info, Req, Resp and the PPRpc
 * service, and builds it once in a static initializer from serialized descriptor data. After
 * parsing, it takes the three message descriptors by position and pairs each one with a field
 * accessor table listing its field names, which reflective field access relies on. PPRpcGrpc's
 * descriptor suppliers read this descriptor through getDescriptor.
 */
package resources.ResourcesList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class ResourcesListProto {

  /**
   * The schema declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the Lite overload, so both entry points behave the same way, which here is a
   * no-op.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  private ResourcesListProto() {
  }
  /**
   * Set during class initialization, so any caller that can reach this method gets the built
   * descriptor.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\n\035resources/ResourcesList.proto\022\rResourcesList\"\262\001\n\004Info\022\f" +
      "\n\004kind\030\001 \001(\005\022\f\n\004tags\030\002 \003(\t\022\r\n\005value\030\003 \001(\t" +
      "\022\020\n\010down_url\030\004 \001(\t\022\013\n\003md5\030\005 \001(\t\022\021\n\tfile_" +
      "name\030\006 \001(\t\022\014\n\004size\030\n \001(\005\022\020\n\010res_type\030\013 \001" +
      "(\005\022\017\n\007version\030\007 \001(\005\022\016\n\006res_id\030\010 \001(\005\022\014\n\004m" +
      "ark\030\t \001(\t\"\235\001\n\003Req\022\024\n\014access_token\030\001 \001(\t\022" +
      "\014\n\004page\030\002 \001(\r\022\021\n\tpage_size\030\003 \001(\r\022\014\n\004kind" +
      "\030\004 \001(\005\022\021\n\tclient_id\030\005 \001(\t\022\022\n\nmodel_code\030" +
      "\006 \001(\t\022\013\n\003did\030\t \001(\t\022\014\n\004tags\030\007 \003(\t\022\017\n\007vers" +
      "ion\030\010 \001(\005\"9\n\004Resp\022\r\n\005total\030\001 \001(\003\022\"\n\005info" +
      "s\030\002 \003(\0132\023.ResourcesList.Info2;\n\005PPRpc\0222\n" +
      "\005PCall\022\022.ResourcesList.Req\032\023.ResourcesLi" +
      "st.Resp\"\000BA\n\027resources.ResourcesListB\022Res" +
      "ourcesListProtoP\001Z\020./;ResourcesListb\006pro" +
      "to3"
    };
    // Parses the descriptor data with an empty dependency array, so the schema must not import any
    // other proto file.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Index 0, 1 and 2 follow the order of the messages in the file; reordering messages in the
    // schema shifts these positions.
    internal_static_ResourcesList_Info_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names follow the field declaration order and are camel-cased field names; the accessor
    // table uses them to find accessors, for example "DownUrl" maps to getDownUrl.
    internal_static_ResourcesList_Info_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        ResourcesListProto.internal_static_ResourcesList_Info_descriptor,
        new String[] { "Kind", "Tags", "Value", "DownUrl", "Md5", "FileName", "Size", "ResType", "Version", "ResId", "Mark", });
    internal_static_ResourcesList_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ResourcesList_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        ResourcesListProto.internal_static_ResourcesList_Req_descriptor,
        new String[] { "AccessToken", "Page", "PageSize", "Kind", "ClientId", "ModelCode", "Did", "Tags", "Version", });
    internal_static_ResourcesList_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_ResourcesList_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        ResourcesListProto.internal_static_ResourcesList_Resp_descriptor,
        new String[] { "Total", "Infos", });
  }

  /**
   * These static finals are each assigned exactly once in the static block above, before any other
   * code can read them.
   */
  static final Descriptors.Descriptor internal_static_ResourcesList_Info_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ResourcesList_Info_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ResourcesList_Req_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ResourcesList_Req_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ResourcesList_Resp_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ResourcesList_Resp_fieldAccessorTable;
}
