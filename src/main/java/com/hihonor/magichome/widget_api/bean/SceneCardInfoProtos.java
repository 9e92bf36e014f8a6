/*
 * Builds the protobuf runtime descriptor for SceneCardInfo and its four nested message types from
 * serialized data that depends on no other file. It then creates one field accessor table per type
 * for the message classes in this package. The code takes each nested descriptor by position from
 * the parent's nested types, assuming the order InfoEntry, Info, LiteOperationInfo, LiteSceneInfo.
 * The static block must run top to bottom, because each table needs its descriptor assigned first
 * and each nested lookup needs the parent descriptor.
 */
package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class SceneCardInfoProtos {
  /**
   * Set once in the static block and returned by getDescriptor(); the lookup of message type 0
   * reads it straight after assignment.
   */
  private static Descriptors.FileDescriptor
    descriptor;
  static final Descriptors.Descriptor
    internal_static_proto_SceneCardInfo_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_SceneCardInfo_fieldAccessorTable;
  /**
   * InfoEntry is the entry message protobuf uses to hold the map field info, one Key and Value
   * pair per map element.
   */
  static final Descriptors.Descriptor
    internal_static_proto_SceneCardInfo_InfoEntry_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_SceneCardInfo_InfoEntry_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_proto_SceneCardInfo_Info_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_SceneCardInfo_Info_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_proto_SceneCardInfo_LiteOperationInfo_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_SceneCardInfo_LiteOperationInfo_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_proto_SceneCardInfo_LiteSceneInfo_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_SceneCardInfo_LiteSceneInfo_fieldAccessorTable;

  private SceneCardInfoProtos() {
  }

  /**
   * Left empty because no extensions are registered for this file.
   */
  public static void registerAllExtensions(
    ExtensionRegistryLite registry) {
  }

  /**
   * The cast selects the ExtensionRegistryLite overload; an uncast call would bind to this method
   * itself and recurse without end.
   */
  public static void registerAllExtensions(
    ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  static {
    // Serialized descriptor bytes, one char per byte, split across literals; the nested-type
    // positions and accessor names below must agree with it.
    String[] descriptorData = {
        "\n\025scene_card_info.proto\022\005proto\"\315\003\n\rScene"
            + "CardInfo\022,\n\004info\030\001 \003(\0132\036.proto.SceneCard"
            + "Info.InfoEntry\022\021\n\ttimestamp\030\002 \001(\t\032F\n\tInf"
            + "oEntry\022\013\n\003key\030\001 \001(\005\022(\n\005value\030\002 \001(\0132\031.pro"
            + "to.SceneCardInfo.Info:\0028\001\032\204\001\n\004Info\022A\n\021li"
            + "teOperationInfo\030\001 \001(\0132&.proto.SceneCardI"
            + "nfo.LiteOperationInfo\0229\n\rliteSceneInfo\030\002"
            + " \003(\0132\".proto.SceneCardInfo.LiteSceneInfo"
            + "\032T\n\021LiteOperationInfo\022\021\n\tcontentId\030\001 \001(\t\022"
            + "\016\n\006picUrl\030\002 \001(\t\022\034\n\024cardTemplateInfoBean\030"
            + "\003 \001(\t\032V\n\rLiteSceneInfo\022\017\n\007sceneId\030\001 \001(\t\022\022"
            + "\n\nsubSceneId\030\002 \001(\t\022\022\n\nactionType\030\003 \001(\t\022\014"
            + "\n\004name\030\004 \001(\tB>\n%com.hihonor.magichome.wid"
            + "get_api.beanB\023SceneCardInfoProtosP\001b\006prot"
            + "o3"
    };
    // The empty dependency array means every type named in this file must resolve inside it, as
    // the map value Info and its nested types do.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_proto_SceneCardInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Two names matched by position to the two fields, so "Timestamp" leads to getTimestamp and
    // getTimestampBytes on the message class.
    internal_static_proto_SceneCardInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_SceneCardInfo_descriptor,
        new String[] { "Info",
                       "Timestamp", });
    // Nested type 0 holds the map entries; its table names the Key and Value fields.
    internal_static_proto_SceneCardInfo_InfoEntry_descriptor =
      internal_static_proto_SceneCardInfo_descriptor.getNestedTypes().get(0);
    internal_static_proto_SceneCardInfo_InfoEntry_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_SceneCardInfo_InfoEntry_descriptor,
        new String[] { "Key",
                       "Value", });
    // Nested type 1 is the map value type, holding one LiteOperationInfo and a list of
    // LiteSceneInfo.
    internal_static_proto_SceneCardInfo_Info_descriptor =
      internal_static_proto_SceneCardInfo_descriptor.getNestedTypes().get(1);
    internal_static_proto_SceneCardInfo_Info_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_SceneCardInfo_Info_descriptor,
        new String[] { "LiteOperationInfo",
                       "LiteSceneInfo", });
    // Nested type 2; if the nested order in the data changed, this descriptor would attach to the
    // wrong message and its three names would fail to match.
    internal_static_proto_SceneCardInfo_LiteOperationInfo_descriptor =
      internal_static_proto_SceneCardInfo_descriptor.getNestedTypes().get(2);
    internal_static_proto_SceneCardInfo_LiteOperationInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_SceneCardInfo_LiteOperationInfo_descriptor,
        new String[] { "ContentId",
                       "PicUrl",
                       "CardTemplateInfoBean", });
    // Nested type 3, the last one, with four fields that name the scene, sub scene, action type
    // and display name.
    internal_static_proto_SceneCardInfo_LiteSceneInfo_descriptor =
      internal_static_proto_SceneCardInfo_descriptor.getNestedTypes().get(3);
    internal_static_proto_SceneCardInfo_LiteSceneInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_SceneCardInfo_LiteSceneInfo_descriptor,
        new String[] { "SceneId",
                       "SubSceneId",
                       "ActionType",
                       "Name", });
  }
}
