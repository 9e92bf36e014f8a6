package beldevo.MaaDeviceInfoGet;

import com.google.protobuf.MessageOrBuilder;

public interface ReqOrBuilder extends
        // @@protoc_insertion_point(interface_extends:MaaDeviceInfoGet.Req)
        MessageOrBuilder {

    /**
     * <code>string access_token = 1;</code>
     */
    String getAccessToken();
    /**
     * <code>string access_token = 1;</code>
     */
    com.google.protobuf.ByteString
            getAccessTokenBytes();

    /**
     * <code>string did = 5;</code>
     */
    String getDid();
    /**
     * <code>string did = 5;</code>
     */
    com.google.protobuf.ByteString
            getDidBytes();

    /**
     * <code>string sdid = 6;</code>
     */
    String getSdid();
    /**
     * <code>string sdid = 6;</code>
     */
    com.google.protobuf.ByteString
            getSdidBytes();

    /**
     * <code>bool get_rom = 7;</code>
     */
    boolean getGetRom();

    /**
     * <code>bool get_state = 8;</code>
     */
    boolean getGetState();

    /**
     * <code>bool get_alert = 9;</code>
     */
    boolean getGetAlert();

    /**
     * <code>bool get_data = 10;</code>
     */
    boolean getGetData();

    /**
     * <code>bool get_unreadtotal = 11;</code>
     */
    boolean getGetUnreadtotal();
}
