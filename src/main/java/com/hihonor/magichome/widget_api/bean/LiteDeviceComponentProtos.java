package com.hihonor.magichome.widget_api.bean;

public final class LiteDeviceComponentProtos {

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_proto_LiteDeviceComponent_descriptor;

    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_proto_LiteDeviceComponent_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_proto_LiteDeviceComponent_DeviceEntry_descriptor;

    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_proto_LiteDeviceComponent_DeviceEntry_fieldAccessorTable;

    static {
        String[] descriptorData = {
          "\n\u001blite_device_component.proto\u0012\u0005proto\u001a\u0011lite_device.proto\"\u008f\u0001\n\u0013LiteDeviceComponent\u00126\n\u0006device\u0018\u0001 \u0003(\u000b2&.proto.LiteDeviceComponent.DeviceEntry\u001a@\n\u000bDeviceEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012 \n\u0005value\u0018\u0002 \u0001(\u000b2\u0011.proto.LiteDevice:\u00028\u0001BD\n%com.hihonor.magichome.widget_api.beanB\u0019LiteDeviceComponentProtosP\u0001P\0b\u0006proto3"
        };
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                                LiteDeviceProtos.getDescriptor()
                });
        internal_static_proto_LiteDeviceComponent_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_proto_LiteDeviceComponent_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_proto_LiteDeviceComponent_descriptor,
                new String[]{"Device",});
        internal_static_proto_LiteDeviceComponent_DeviceEntry_descriptor =
                internal_static_proto_LiteDeviceComponent_descriptor.getNestedTypes().get(0);
        internal_static_proto_LiteDeviceComponent_DeviceEntry_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_proto_LiteDeviceComponent_DeviceEntry_descriptor,
                new String[]{"Key", "Value",});
        LiteDeviceProtos.getDescriptor();
    }

    // @@protoc_insertion_point(outer_class_scope)
    private LiteDeviceComponentProtos() {
    }
}
