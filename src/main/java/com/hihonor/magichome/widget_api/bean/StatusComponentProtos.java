/*
 * Builds the protobuf runtime descriptor for StatusComponent from serialized data with no
 * dependencies, then pairs it with a field accessor table used by the message class.
 * LiteDeviceProtos passes this class's getDescriptor() result as a dependency, so this class
 * initializes while that one builds.
 */
package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class StatusComponentProtos {
  private static Descriptors.FileDescriptor
    descriptor;
  static final Descriptors.Descriptor
    internal_static_proto_StatusComponent_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_StatusComponent_fieldAccessorTable;

  private StatusComponentProtos() {
  }

  public static void registerAllExtensions(
    ExtensionRegistryLite registry) {
  }

  /**
   * The cast binds the call to the ExtensionRegistryLite overload; without it the method would
   * call itself forever.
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
    // Serialized descriptor bytes, one char per byte; the six accessor names below must stay
    // aligned with the fields it declares.
    String[] descriptorData = {
        "\n\026status_component.proto\022\005proto\"\266\001\n\017Statu"
            + "sComponent\022\016\n\006status\030\001 \001(\t\022\033\n\023displaySta"
            + "tusSource\030\002 \001(\005\022\030\n\020displayStatusKey\030\003 \001("
            + "\t\022\037\n\027displayStatusKeyLocalId\030\006 \001(\005\022\030\n\020la"
            + "nguageDyConfig\030\004 \001(\t\022!\n\031displayStatusTex"
            + "tDyConfig\030\005 \001(\tB@\n%com.hihonor.magichome"
            + ".widget_api.beanB\025StatusComponentProtosP\001"
            + "b\006proto3"
    };
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_proto_StatusComponent_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names follow the descriptor's declared field order, not field numbers:
    // DisplayStatusKeyLocalId is field number 6 yet sits fourth, so slot 3 serves it.
    internal_static_proto_StatusComponent_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_proto_StatusComponent_descriptor,
        new String[] { "Status",
                       "DisplayStatusSource",
                       "DisplayStatusKey",
                       "DisplayStatusKeyLocalId",
                       "LanguageDyConfig",
                       "DisplayStatusTextDyConfig", });
  }
}
