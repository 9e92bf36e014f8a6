package wallet.BalancePay;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class BalancePayProto {

    private BalancePayProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_BalancePay_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BalancePay_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_BalancePay_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_BalancePay_Resp_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u0017wallet/BalancePay.proto\u0012\nBalancePay\"X\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u0010\n\border_id\u0018\u0002 \u0001(\t\u0012\r\n\u0005price\u0018\u0003 \u0001(\u0001\u0012\f\n\u0004unit\u0018\u0004 \u0001(\t\u0012\f\n\u0004rate\u0018\u0005 \u0001(\u0001\"\u0006\n\u0004Resp25\n\u0005PPRpc\u0012,\n\u0005PCall\u0012\u000f.BalancePay.Req\u001a\u0010.BalancePay.Resp\"\0B&\n\u0011wallet.BalancePayB\u000fBalancePayProtoP\u0001b\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}
        );
        internal_static_BalancePay_Req_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_BalancePay_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable((internal_static_BalancePay_Req_descriptor),
                new String[]{"AccessToken", "OrderId", "Price", "Unit", "Rate",});
        internal_static_BalancePay_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_BalancePay_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                (internal_static_BalancePay_Resp_descriptor),
                new String[]{});
    }
}
