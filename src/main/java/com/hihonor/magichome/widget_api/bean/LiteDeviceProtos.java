/*
 * Holds the protobuf runtime descriptor for the LiteDevice message. The static initializer builds
 * it once from serialized descriptor data plus the descriptors of four component files: battery,
 * temperature, status and icon. Message classes in this package read the package-private
 * descriptor and field accessor table to drive reflective field access. Each name in the accessor
 * table is matched by position to a field of the descriptor. Calling getDescriptor() on each
 * dependency while building forces those four classes to initialize before this one finishes.
 */
package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class LiteDeviceProtos {
  /**
   * Assigned once in the static block and returned by getDescriptor(); the static block reads it
   * back at once, so it must be set before the message type lookup below.
   */
  private static Descriptors.FileDescriptor
    descriptor;
  static final Descriptors.Descriptor
    internal_static_proto_LiteDevice_descriptor;
  /**
   * Maps each LiteDevice field to accessor methods found by name, so "Id" is joined with get, set
   * and has prefixes to locate the matching methods.
   */
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_LiteDevice_fieldAccessorTable;

  private LiteDeviceProtos() {
  }

  public static void registerAllExtensions(
    ExtensionRegistryLite registry) {
  }

  /**
   * The cast makes the call bind to the ExtensionRegistryLite overload; without it the call would
   * resolve to this same method and recurse until the stack overflows.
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
    // Serialized FileDescriptorProto bytes split across string literals, one char per byte; the
    // accessor names below depend on its field order, so neither can change alone.
    String[] descriptorData = {
        "\n\021lite_device.proto\022\005proto\032\027battery_comp"
            + "onent.proto\032\024temp_component.proto\032\026statu"
            + "s_component.proto\032\024icon_component.proto"
            + "\"\354\003\n\nLiteDevice\022\n\n\002id\030\001 \001(\t\022\016\n\006nodeId\030\002"
            + " \001(\t\022\014\n\004name\030\003 \001(\t\022\016\n\006prodId\030\004 \001(\t\022\021\n\tpa"
            + "rtnerId\030\021 \001(\t\022\020\n\010subDevId\030\022 \001(\t\022\017\n\007devTy"
            + "pe\030\005 \001(\t\022\022\n\ndeviceType\030\006 \001(\t\022\"\n\004icon\030\007 \001"
            + "(\0132\024.proto.IconComponent\022&\n\006status\030\010 \001(\013"
            + "2\026.proto.StatusComponent\022\024\n\014switchStatus"
            + "\030\t \001(\005\022\020\n\broomName\030\n \001(\t\022\022\n\nfamilyName\030\013"
            + " \001(\t\0221\n\020batteryComponent\030\014 \001(\0132\027.proto.B"
            + "atteryComponent\022+\n\rtempComponent\030\r \001(\0132\024"
            + ".proto.TempComponent\022\026\n\016isSharedDevice\030\016"
            + " \001(\b\022\021\n\tlabDevNum\030\017 \001(\005\022\022\n\ndataSource\030\020 "
            + "\001(\005\022\033\n\023childWatchAvatarUrl\030\023 \001(\t\022\026\n\016chil"
            + "dWatchName\030\024 \001(\tB;\n%com.hihonor.magichom"
            + "e.widget_api.beanB\020LiteDeviceProtosP\001P\0P\001"
            + "P\002P\003b\006proto3"
    };
    // Parses the bytes and links any type references to the dependency descriptors; if a reference
    // cannot be resolved, building throws and this class fails to initialize.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          BatteryComponentProtos.getDescriptor(),
          TempComponentProtos.getDescriptor(),
          StatusComponentProtos.getDescriptor(),
          IconComponentProtos.getDescriptor(),
        });
    // LiteDevice is taken as message type 0 of this file, so the accessor table below attaches to
    // it.
    internal_static_proto_LiteDevice_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are index-aligned with the descriptor's fields, so name i serves field i: twenty
    // names for twenty fields, with "ChildWatchName" last.
    internal_static_proto_LiteDevice_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_LiteDevice_descriptor,
        new String[] { "Id",
                       "NodeId",
                       "Name",
                       "ProdId",
                       "PartnerId",
                       "SubDevId",
                       "DevType",
                       "DeviceType",
                       "Icon",
                       "Status",
                       "SwitchStatus",
                       "RoomName",
                       "FamilyName",
                       "BatteryComponent",
                       "TempComponent",
                       "IsSharedDevice",
                       "LabDevNum",
                       "DataSource",
                       "ChildWatchAvatarUrl",
                       "ChildWatchName", });
    BatteryComponentProtos.getDescriptor();
    TempComponentProtos.getDescriptor();
    StatusComponentProtos.getDescriptor();
    IconComponentProtos.getDescriptor();
  }
}
