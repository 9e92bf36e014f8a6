package seldavo.AutoRuleSet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class AutoRuleSetProto
{
    private AutoRuleSetProto()
    {
    }

    private static Descriptors.FileDescriptor descriptor;
    static
    {
        final String[] descriptorData = {
                "\n" +
                "\u001cplacerules/AutoRuleSet.proto\u0012\u000bAutoRuleSet\"\\\n" +
                "\u0003Req\u0012\u0014\n" +
                "\faccess_token\u0018\u0001 \u0001(\t\u0012\u000f\n" +
                "\u0007rule_id\u0018\u0002 \u0001(\t\u0012\u0010\n" +
                "\bplace_id\u0018\u0003 \u0001(\t\u0012\f\n" +
                "\u0004prio\u0018\u0006 \u0001(\u0005\u0012\u000e\n" +
                "\u0006enable\u0018\u0007 \u0001(\u0005\"\u0006\n" +
                "\u0004Resp27\n" +
                "\u0005PPRpc\u0012.\n" +
                "\u0005PCall\u0012\u0010.AutoRuleSet.Req\u001a\u0011.AutoRuleSet.Resp\"\0B,\n" +
                "\u0016placerules.AutoRuleSetB\u0010AutoRuleSetProtoP\u0001b\u0006proto3"
        };
        descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[] {
                });
    }
    static final Descriptors.Descriptor internal_static_AutoRuleSet_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AutoRuleSet_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_AutoRuleSet_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_AutoRuleSet_Resp_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor()
    {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry r)
    {
        registerAllExtensions((ExtensionRegistryLite) r);
    }

    public static void registerAllExtensions(ExtensionRegistryLite r)
    {
    }

    static
    {
        internal_static_AutoRuleSet_Req_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_AutoRuleSet_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_AutoRuleSet_Req_descriptor, new String[] {
                "AccessToken", "RuleId", "PlaceId", "Prio", "Enable",
        });
        internal_static_AutoRuleSet_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_AutoRuleSet_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_AutoRuleSet_Resp_descriptor, new String[] {
        });
    }
}
