package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class LauncherCardInfoProtos {

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_descriptor;

    // Serialized descriptor of launcher_card_info.proto
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        new String[]{
            "\n\u0018launcher_card_info.proto\u0012\u0005proto\"" +
                "\u00cf\u0006\n\u0010LauncherCardInfo\u0012.\n\u0006single\u0018\u0001 \u0001(\u000b" +
                "2\u001e.proto.LauncherCardInfo.Single\u0012,\n\u0005multi\u0018\u0002 \u0001(\u000b2" +
                "\u001d.proto.LauncherCardInfo.Multi\u0012*\n\u0004temp\u0018\u0003 \u0001(\u000b2\u001c.p" +
                "roto.LauncherCardInfo.Temp\u00126\n\nchildWatch\u0018\u0004 \u0001(\u000b2\"" +
                ".proto.LauncherCardInfo.ChildWatch\u001a?\n\u0004Info\u0012\r\n" +
                "\u0005devId\u0018\u0001 \u0001(\t\u0012\u0012\n\nmultiDevId\u0018\u0002 \u0003(\t\u0012\u0014\n\fpr" +
                "oviderName\u0018\u0003 \u0001(\t\u001a\u008b\u0001\n\u0006Single\u00126\n\u0004in" +
                "fo\u0018\u0001 \u0003(\u000b2(.proto.LauncherCardInfo.Single.I" +
                "nfoEntry\u001aI\n\tInfoEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012+\n\u0005value" +
                "\u0018\u0002 \u0001(\u000b2\u001c.proto.LauncherCardInfo.Info:\u00028\u0001\u001a\u0089" +
                "\u0001\n\u0005Multi\u00125\n\u0004info\u0018\u0001 \u0003(\u000b2'.proto.LauncherCardI" +
                "nfo.Multi.InfoEntry\u001aI\n\tInfoEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012" +
                "+\n\u0005value\u0018\u0002 \u0001(\u000b2\u001c.proto.LauncherCardInfo.Info:\u00028\u0001\u001a" +
                "\u0087\u0001\n\u0004Temp\u00124\n\u0004info\u0018\u0001 \u0003(\u000b2&.proto.LauncherC" +
                "ardInfo.Temp.InfoEntry\u001aI\n\tInfoEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012+" +
                "\n\u0005value\u0018\u0002 \u0001(\u000b2\u001c.proto.LauncherCardInfo.Info:\u00028\u0001\u001a\u0093\u0001\n\nChildWatch" +
                "\u0012:\n\u0004info\u0018\u0001 \u0003(\u000b2,.proto.LauncherCardInfo.ChildWatch.InfoEntry\u001aI\n\tInfoEntry\u0012\u000b\n\u0003key" +
                "\u0018\u0001 \u0001(\u0005\u0012+\n\u0005value\u0018\u0002 \u0001(\u000b2\u001c.proto.LauncherCardInfo.Info:\u00028\u0001BA\n%com" +
                ".hihonor.magichome.widget_api.beanB\u0016LauncherCardInfoProtosP\u0001b\u0006proto" +
                "3"
        }, new Descriptors.FileDescriptor[]{

          });

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_Single_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_Single_fieldAccessorTable;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_Info_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_Info_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_Multi_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_Multi_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_Multi_InfoEntry_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_Multi_InfoEntry_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_Temp_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_Temp_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_Temp_InfoEntry_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_Temp_InfoEntry_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_ChildWatch_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_ChildWatch_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_ChildWatch_InfoEntry_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_ChildWatch_InfoEntry_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_LauncherCardInfo_Single_InfoEntry_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_LauncherCardInfo_Single_InfoEntry_fieldAccessorTable;

    public static void registerAllExtensions(ExtensionRegistryLite registryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private LauncherCardInfoProtos() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        internal_static_proto_LauncherCardInfo_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        String[] cardInfoFields = {"Single", "Multi", "Temp", "ChildWatch"};
        internal_static_proto_LauncherCardInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_descriptor, cardInfoFields);
        internal_static_proto_LauncherCardInfo_Info_descriptor = (Descriptors.Descriptor) internal_static_proto_LauncherCardInfo_descriptor.getNestedTypes().get(0);
        String[] infoFields = {"DevId", "MultiDevId", "ProviderName"};
        internal_static_proto_LauncherCardInfo_Info_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_Info_descriptor, infoFields);
        internal_static_proto_LauncherCardInfo_Single_descriptor = (Descriptors.Descriptor) internal_static_proto_LauncherCardInfo_descriptor.getNestedTypes().get(1);
        String[] singleFields = {"Info"};
        internal_static_proto_LauncherCardInfo_Single_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_Single_descriptor, singleFields);
        internal_static_proto_LauncherCardInfo_Single_InfoEntry_descriptor = (Descriptors.Descriptor) internal_static_proto_LauncherCardInfo_Single_descriptor.getNestedTypes().get(0);
        String[] singleEntryFields = {"Key", "Value"};
        internal_static_proto_LauncherCardInfo_Single_InfoEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_Single_InfoEntry_descriptor, singleEntryFields);
        internal_static_proto_LauncherCardInfo_Multi_descriptor = (Descriptors.Descriptor) internal_static_proto_LauncherCardInfo_descriptor.getNestedTypes().get(2);
        String[] multiFields = {"Info"};
        internal_static_proto_LauncherCardInfo_Multi_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_Multi_descriptor, multiFields);
        internal_static_proto_LauncherCardInfo_Multi_InfoEntry_descriptor = (Descriptors.Descriptor) internal_static_proto_LauncherCardInfo_Multi_descriptor.getNestedTypes().get(0);
        String[] multiEntryFields = {"Key", "Value"};
        internal_static_proto_LauncherCardInfo_Multi_InfoEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_Multi_InfoEntry_descriptor, multiEntryFields);
        internal_static_proto_LauncherCardInfo_Temp_descriptor = (Descriptors.Descriptor) internal_static_proto_LauncherCardInfo_descriptor.getNestedTypes().get(3);
        String[] tempFields = {"Info"};
        internal_static_proto_LauncherCardInfo_Temp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_Temp_descriptor, tempFields);
        internal_static_proto_LauncherCardInfo_Temp_InfoEntry_descriptor = (Descriptors.Descriptor) internal_static_proto_LauncherCardInfo_Temp_descriptor.getNestedTypes().get(0);
        String[] tempEntryFields = {"Key", "Value"};
        internal_static_proto_LauncherCardInfo_Temp_InfoEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_Temp_InfoEntry_descriptor, tempEntryFields);
        internal_static_proto_LauncherCardInfo_ChildWatch_descriptor = (Descriptors.Descriptor) internal_static_proto_LauncherCardInfo_descriptor.getNestedTypes().get(4);
        String[] childWatchFields = {"Info"};
        internal_static_proto_LauncherCardInfo_ChildWatch_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_ChildWatch_descriptor, childWatchFields);
        internal_static_proto_LauncherCardInfo_ChildWatch_InfoEntry_descriptor = (Descriptors.Descriptor) internal_static_proto_LauncherCardInfo_ChildWatch_descriptor.getNestedTypes().get(0);
        String[] childWatchEntryFields = {"Key", "Value"};
        internal_static_proto_LauncherCardInfo_ChildWatch_InfoEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_LauncherCardInfo_ChildWatch_InfoEntry_descriptor, childWatchEntryFields);
    }
}
