/*
 * Builds the protobuf runtime descriptor for TempComponent and its nested MeasureData message from
 * serialized data with no file dependencies, then makes one accessor table for each. MeasureData's
 * descriptor is taken as nested type 0 of TempComponent, so the outer descriptor must be assigned
 * first. LiteDeviceProtos lists this class's descriptor among its dependencies, so it is built
 * whenever that class loads.
 */
package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class TempComponentProtos {
  private static Descriptors.FileDescriptor
    descriptor;
  static final Descriptors.Descriptor
    internal_static_proto_TempComponent_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_TempComponent_fieldAccessorTable;
  /**
   * Descriptor of the nested type that TempComponent's measureData field refers to.
   */
  static final Descriptors.Descriptor
    internal_static_proto_TempComponent_MeasureData_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_TempComponent_MeasureData_fieldAccessorTable;

  private TempComponentProtos() {
  }

  public static void registerAllExtensions(
    ExtensionRegistryLite registry) {
  }

  /**
   * The cast selects the ExtensionRegistryLite overload, so the call does not resolve to this same
   * method and recurse.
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
    // Serialized descriptor bytes, one char per byte; the nested type position and both name lists
    // below depend on its layout.
    String[] descriptorData = {
        "\n\024temp_component.proto\022\005proto\"\240\002\n\rTemp"
            + "Component\022\020\n\010isActive\030\001 \001(\010\022\026\n\016temperat"
            + "ureMin\030\002 \001(\002\022\026\n\016temperatureMax\030\003 \001(\002\0225\n\013"
            + "measureData\030\004 \001(\0132 .proto.TempComponent."
            + "MeasureData\022\022\n\nhasAbility\030\005 \001(\010\032\201\001\n\013Meas"
            + "ureData\022\023\n\013temperature\030\001 \001(\002\022\023\n\013measureT"
            + "ime\030\002 \001(\003\022\021\n\terrorCode\030\003 \001(\005\022\031\n\021needReco"
            + "verStatus\030\004 \001(\010\022\032\n\022encryptTemperature\030\005 "
            + "\001(\tB>\n%com.hihonor.magichome.widget_api.b"
            + "eanB\023TempComponentProtosP\001b\006proto3"
    };
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_proto_TempComponent_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Five names matched by position to the outer fields. "MeasureData" yields getMeasureData and
    // also hasMeasureData, since a message-typed field tracks whether it is set.
    internal_static_proto_TempComponent_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_TempComponent_descriptor,
        new String[] { "IsActive",
                       "TemperatureMin",
                       "TemperatureMax",
                       "MeasureData",
                       "HasAbility", });
    // MeasureData is the only nested type, so index 0 is fixed here.
    internal_static_proto_TempComponent_MeasureData_descriptor =
      internal_static_proto_TempComponent_descriptor.getNestedTypes().get(0);
    // Five names for MeasureData's fields, resolved against the nested message class rather than
    // the outer one.
    internal_static_proto_TempComponent_MeasureData_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_TempComponent_MeasureData_descriptor,
        new String[] { "Temperature",
                       "MeasureTime",
                       "ErrorCode",
                       "NeedRecoverStatus",
                       "EncryptTemperature", });
  }
}
