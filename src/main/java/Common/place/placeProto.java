package common.place;

import common.iot.iotProto;

public final class placeProto {
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PlaceInfo_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PlaceInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PlaceAreaInfo_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PlaceAreaInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_SceneInfo_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_SceneInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ItemInfo_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ItemInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ExternalInfo_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ExternalInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_ExprInfo_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_ExprInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_RhsInfo_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_RhsInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_RuleInfo_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_RuleInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_Action_descriptor;
    static final
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_Action_fieldAccessorTable;
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\n" + "\u0012common/place.proto\u001a\u0010common/iot.proto\"¦\u0001\n\t" +
                        "PlaceInfo\u0012\u0010\n" +
                        "\b" +
                        "place_id\u0018\u0001 \u0001(\t\u0012\u0012\n" +
                        "\n" +
                        "place_name\u0018\u0002 \u0001(\t\u0012\u0011\n" +
                        "\t" +
                        "addr_name\u0018\u0003 \u0001(\t\u0012\u0011\n" +
                        "\t" +
                        "longitude\u0018\u0004 \u0001(\u0005\u0012\u0010\n" +
                        "\b" +
                        "latitude\u0018\u0005 \u0001(\u0005\u0012\r\n" +
                        "\u0005" +
                        "style\u0018\u0006 \u0001(\t\u0012\u000b\n" +
                        "\u0003uid\u0018\u0007 \u0001(\t\u0012\r\n" +
                        "\u0005" +
                        "state\u0018\b \u0001(\u0005\u0012\u0010\n" +
                        "\b" +
                        "postcode\u0018\t \u0001(\t\"e\n\r" +
                        "PlaceAreaInfo\u0012\u0010\n" +
                        "\b" +
                        "place_id\u0018\u0001 \u0001(\t\u0012\u000f\n" +
                        "\u0007" +
                        "area_id\u0018\u0002 \u0001(\t\u0012\u0011\n" +
                        "\t" +
                        "area_name\u0018\u0003 \u0001(\t\u0012\r\n" +
                        "\u0005" +
                        "style\u0018\u0004 \u0001(\t\u0012\u000f\n" +
                        "\u0007" +
                        "default\u0018\u0005 \u0001(\u0005\"®\u0001\n" +
                        "\tSceneInfo\u0012\u0010\n" +
                        "\b" +
                        "scene_id\u0018\u0001 \u0001(\t\u0012\u0010\n" +
                        "\b" +
                        "place_id\u0018\u0002 \u0001(\t\u0012\u000f\n" +
                        "\u0007" +
                        "area_id\u0018\u000b \u0001(\t\u0012\u0012\n" +
                        "\n" +
                        "scene_name\u0018\u0003 \u0001(\t\u0012\u0010\n" +
                        "\b" +
                        "bg_resid\u0018\u0004 \u0001(\t\u0012\u0015\n" +
                        "\u0003" +
                        "rhs\u0018\u0005 \u0003(\u000b2\b.RhsInfo\u0012\r\n" +
                        "\u0005" +
                        "state\u0018\u0006 \u0001(\u0005\u0012\u0012\n" +
                        "\n" +
                        "is_default\u0018\u0007 \u0001(\u0005\u0012\f\n" +
                        "\u0004" +
                        "cuid\u0018\b \u0001(\t\"t\n" +
                        "\b" +
                        "ItemInfo\u0012\u0011\n" +
                        "\t" +
                        "item_type\u0018\u0001 \u0001(\u0005\u0012\u0012\n" +
                        "\n" +
                        "item_index\u0018\u0002 \u0001(\u0005\u0012\f\n" +
                        "\u0004" +
                        "expr\u0018\u0003 \u0001(\t\u0012\u000f\n" +
                        "\u0007" +
                        "val_int\u0018\u0004 \u0001(\u0003\u0012\u000f\n" +
                        "\u0007" +
                        "val_str\u0018\u0005 \u0001(\t\u0012\u0011\n" +
                        "\t" +
                        "val_float\u0018\u0006 \u0001(\u0002\"<\n" +
                        "\f" +
                        "ExternalInfo\u0012\u0010\n" +
                        "\b" +
                        "ext_type\u0018\u0001 \u0001(\u0005\u0012\f\n" +
                        "\u0004" +
                        "expr\u0018\u0002 \u0001(\t\u0012\f\n" +
                        "\u0004" +
                        "alue\u0018\u0003 \u0001(\u0005\"Ó\u0001\n" +
                        "\b" +
                        "ExprInfo\u0012\u000f\n" +
                        "\u0007" +
                        "expr_id\u0018\u0001 \u0001(\u0005\u0012\r\n" +
                        "\u0005" +
                        "class\u0018\u0002 \u0001(\u0005\u0012\u0010\n" +
                        "\b" +
                        "week_day\u0018\u0003 \u0003(\u0005\u0012\u0011\n" +
                        "\t" +
                        "start_sec\u0018\u0004 \u0001(\u0005\u0012\u000f\n" +
                        "\u0007" +
                        "end_sec\u0018\u0005 \u0001(\u0005\u0012\u000b\n" +
                        "\u0003" +
                        "did\u0018\u0006 \u0001(\t\u0012\f\n" +
                        "\u0004" +
                        "sdid\u0018\u0007 \u0001(\t\u0012\u0018\n" +
                        "\u0005" +
                        "items\u0018\b \u0003(\u000b2\t.ItemInfo\u0012\u0011\n" +
                        "\t" +
                        "direction\u0018\n" +
                        " \u0001(\u0005\u0012\r\n" +
                        "\u0005" +
                        "range\u0018\u000b \u0001(\u0005\u0012\u001a\n" +
                        "\u0003" +
                        "ext\u0018\f \u0001(\u000b2\r.ExternalInfo\"\u0084\u0001\n" +
                        "\u0007" +
                        "RhsInfo\u0012\u0014\n" +
                        "\f" +
                        "action_class\u0018\u0001 \u0001(\u0005\u0012\u0010\n" +
                        "\b" +
                        "scene_id\u0018\u0002 \u0001(\t\u0012\u0015\n" +
                        "\r" +
                        "security_mode\u0018\n" +
                        " \u0001(\u0005\u0012\u0011\n" +
                        "\t" +
                        "delay_sec\u0018\u0003 \u0001(\u0005\u0012\u000f\n" +
                        "\u0007" +
                        "run_sec\u0018\u0005 \u0001(\u0005\u0012\u0016\n" +
                        "\u0003" +
                        "cmd\u0018\u0004 \u0001(\u000b2\t.PpiotCmd\"Ý\u0001\n" +
                        "\b" +
                        "RuleInfo\u0012\u000f\n" +
                        "\u0007" +
                        "rule_id\u0018\u0001 \u0001(\t\u0012\u000b\n" +
                        "\u0003" +
                        "did\u0018\u0002 \u0001(\t\u0012\u0011\n" +
                        "\t" +
                        "rule_name\u0018\u0003 \u0001(\t\u0012\f\n" +
                        "\u0004" +
                        "prio\u0018\u0004 \u0001(\u0005\u0012\u000e\n" +
                        "\u0006" +
                        "enable\u0018\u0005 \u0001(\u0005\u0012\u0011\n" +
                        "\t" +
                        "only_time\u0018\u0006 \u0001(\u0005\u0012\u0016\n" +
                        "\u0003" +
                        "lhs\u0018\b \u0003(\u000b2\t.ExprInfo\u0012\u0015\n" +
                        "\u0003" +
                        "rhs\u0018\t \u0003(\u000b2\b.RhsInfo\u0012\u000e\n" +
                        "\u0006" +
                        "is_end\u0018\n" +
                        " \u0001(\u0005\u0012\u0011\n" +
                        "\t" +
                        "rule_type\u0018\u000b \u0001(\u0005\u0012\u0010\n" +
                        "\b" +
                        "place_id\u0018\f \u0001(\t\u0012\u000b\n" +
                        "\u0003" +
                        "uid\u0018\r \u0001(\t\"K\n" +
                        "\u0006" +
                        "Action\u0012\u000e\n" +
                        "\u0006" +
                        "action\u0018\u0001 \u0003(\u0005\u0012\u000b\n" +
                        "\u0003" +
                        "did\u0018\u0002 \u0001(\t\u0012\f\n" +
                        "\u0004" +
                        "sdid\u0018\u0003 \u0001(\t\u0012\u0016\n" +
                        "\u0003" +
                        "cmd\u0018\u0004 \u0001(\u000b2\t.PpiotCmdB\u001c\n" +
                        "\f" +
                        "common.placeB\n" +
                        "placeProtoP\u0001b\u0006proto3"
        };
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                                iotProto.getDescriptor(),
                        });
        internal_static_PlaceInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_PlaceInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PlaceInfo_descriptor,
                new String[]{"PlaceId", "PlaceName", "AddrName", "Longitude", "Latitude", "Style", "Uid", "State", "Postcode",});
        internal_static_PlaceAreaInfo_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_PlaceAreaInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PlaceAreaInfo_descriptor,
                new String[]{"PlaceId", "AreaId", "AreaName", "Style", "Default",});
        internal_static_SceneInfo_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_SceneInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_SceneInfo_descriptor,
                new String[]{"SceneId", "PlaceId", "AreaId", "SceneName", "BgResid", "Rhs", "State", "IsDefault", "Cuid",});
        internal_static_ItemInfo_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_ItemInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ItemInfo_descriptor,
                new String[]{"ItemType", "ItemIndex", "Expr", "ValInt", "ValStr", "ValFloat",});
        internal_static_ExternalInfo_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_ExternalInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ExternalInfo_descriptor,
                new String[]{"ExtType", "Expr", "Alue",});
        internal_static_ExprInfo_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_ExprInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_ExprInfo_descriptor,
                new String[]{"ExprId", "Class_", "WeekDay", "StartSec", "EndSec", "Did", "Sdid", "Items", "Direction", "Range", "Ext",});
        internal_static_RhsInfo_descriptor =
                getDescriptor().getMessageTypes().get(6);
        internal_static_RhsInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_RhsInfo_descriptor,
                new String[]{"ActionClass", "SceneId", "SecurityMode", "DelaySec", "RunSec", "Cmd",});
        internal_static_RuleInfo_descriptor =
                getDescriptor().getMessageTypes().get(7);
        internal_static_RuleInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_RuleInfo_descriptor,
                new String[]{"RuleId", "Did", "RuleName", "Prio", "Enable", "OnlyTime", "Lhs", "Rhs", "IsEnd", "RuleType", "PlaceId", "Uid",});
        internal_static_Action_descriptor =
                getDescriptor().getMessageTypes().get(8);
        internal_static_Action_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_Action_descriptor,
                new String[]{"Action", "Did", "Sdid", "Cmd",});
        iotProto.getDescriptor();
    }

    private placeProto() {
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    // @@protoc_insertion_point(outer_class_scope)
}
