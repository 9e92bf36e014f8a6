/*
 * Builds the protobuf file descriptor for the IotMixList schema once, when the class is first
 * loaded, from a serialized descriptor embedded as string pieces. It then caches a message
 * descriptor and a reflection accessor table for each of the four message types: MixInfo,
 * QueryDevice, Req and Resp. Message classes read these package-private fields, and the gRPC
 * descriptor suppliers call getDescriptor to find the PPRpc service. Everything is assigned in the
 * static initializer, so the JVM finishes all of it before any caller can see the fields.
 */
package selrefen.IotMixList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class IotMixListProto {
  /**
   * Holds only static members, so it is never instantiated.
   */
  private IotMixListProto() {}
  /**
   * The schema declares no extensions, so registering into a lite registry does nothing.
   */
  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }

  /**
   * The cast to ExtensionRegistryLite picks the other overload, so a full registry is also left
   * unchanged.
   */
  public static void registerAllExtensions(
          ExtensionRegistry registry) {
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }
  /**
   * These descriptor and accessor-table finals are each assigned exactly once, in the static block
   * below, in the order the messages appear.
   */
  static final Descriptors.Descriptor
          internal_static_IotMixList_MixInfo_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
          internal_static_IotMixList_MixInfo_fieldAccessorTable;
  static final Descriptors.Descriptor
          internal_static_IotMixList_QueryDevice_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
          internal_static_IotMixList_QueryDevice_fieldAccessorTable;
  static final Descriptors.Descriptor
          internal_static_IotMixList_Req_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
          internal_static_IotMixList_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
          internal_static_IotMixList_Resp_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable
          internal_static_IotMixList_Resp_fieldAccessorTable;

  /**
   * Returns the descriptor built in the static block, so it is non-null for any caller once the
   * class is initialized.
   */
  public static Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
          descriptor;
  static {
    // The pieces join into one string whose characters the protobuf library reads as the
    // descriptor's raw bytes. Editing any escape here changes or breaks the schema that every
    // message class depends on.
    String[] descriptorData = {
            "\n\032iotpublic/IotMixList.proto\022\nIotMixList\"" +
                    "\203\002\n\007MixInfo\022\013\n\003cid\030\001 \001(\005\022\014\n\004pint\030\002 \003(\003\022\016" +
                    "\n\006pfloat\030\003 \003(\002\022\014\n\004pstr\030\004 \003(\t\022\013\n\003pbs\030\005 \001(" +
                    "\014\022\021\n\ttimestamp\030\006 \001(\003\022\020\n\010cs_state\030\007 \001(\005\022\026" +
                    "\n\016video_duration\030\010 \001(\003\022\017\n\007pick_up\030\t \001(\005\022" +
                    "\016\n\006remark\030\n \001(\t\022\013\n\003did\030\013 \001(\t\022\f\n\004sdid\030\014" +
                    " \001(\t\022\022\n\nimg_length\030\r \001(\005\022\023\n\013clouds_size\030" +
                    "\016 \001(\005\022\020\n\010img_face\030\017 \001(\005\"(\n\013QueryDevice\022" +
                    "\013\n\003did\030\001 \001(\t\022\014\n\004sdid\030\002 \001(\t\"\272\001\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\014\n\004page\030\005 \001(\005\022\021\n\tpage_size\030\006 \001(\005\022%\n\004dids\030" +
                    "\007 \003(\0132\027.IotMixList.QueryDevice\022\022\n\nstart_" +
                    "time\030\010 \001(\003\022\020\n\010end_time\030\t \001(\003\022\014\n\004cids\030\n " +
                    "\003(\005\022\020\n\010event_id\030\013 \003(\003\022\017\n\007pick_up\030\014 \001(\005\"9" +
                    "\n\004Resp\022\r\n\005total\030\001 \001(\003\022\"\n\005items\030\002 \003(\0132\023.I" +
                    "otMixList.MixInfo25\n\005PPRpc\022,\n\005PCall\022\017.Io" +
                    "tMixList.Req\032\020.IotMixList.Resp\"\000B8\n\024iotpublic.IotMixListB\017IotMixListProtoP\001Z\r./;IotMixListb\006proto3"
    };
    // Parses the bytes and links them with an empty dependency array, because the schema imports
    // no other proto file.
    descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new Descriptors.FileDescriptor[] {
                    });
    // Index 0 of getMessageTypes follows declaration order in the schema, as do indices 1 to 3
    // below; reordering the messages would pair each descriptor with the wrong type.
    internal_static_IotMixList_MixInfo_descriptor =
            getDescriptor().getMessageTypes().get(0);
    // Each camel-case name selects the getX, setX and related methods used for reflection, and the
    // names must follow the field order of MixInfo. A name with no matching accessor fails only
    // when the table is first used, not here.
    internal_static_IotMixList_MixInfo_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_IotMixList_MixInfo_descriptor,
            new java.lang.String[] { "Cid", "Pint", "Pfloat", "Pstr", "Pbs", "Timestamp", "CsState", "VideoDuration", "PickUp", "Remark", "Did", "Sdid", "ImgLength", "CloudsSize", "ImgFace", });
    // Index 1 is QueryDevice, whose accessor table below has only Did and Sdid.
    internal_static_IotMixList_QueryDevice_descriptor =
            getDescriptor().getMessageTypes().get(1);
    internal_static_IotMixList_QueryDevice_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_IotMixList_QueryDevice_descriptor,
            new java.lang.String[] { "Did", "Sdid", });
    // Index 2 is the request message; its table includes Dids, a repeated field of QueryDevice
    // messages.
    internal_static_IotMixList_Req_descriptor =
            getDescriptor().getMessageTypes().get(2);
    internal_static_IotMixList_Req_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_IotMixList_Req_descriptor,
            new java.lang.String[] { "AccessToken", "Page", "PageSize", "Dids", "StartTime", "EndTime", "Cids", "EventId", "PickUp", });
    // Index 3 is the response, pairing a Total count with repeated MixInfo Items.
    internal_static_IotMixList_Resp_descriptor =
            getDescriptor().getMessageTypes().get(3);
    internal_static_IotMixList_Resp_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_IotMixList_Resp_descriptor,
            new java.lang.String[] { "Total", "Items", });
  }

}
