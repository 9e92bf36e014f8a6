package user.Login;

import com.google.protobuf.ByteString;

/**
 * Read-only view shared by Req and its builder. These are proto3 scalar fields without presence,
 * so an unset field reads the same as its default. Fields are identified on the wire by number,
 * not by order: login_deviceinfo is 10 although it is declared after login_deviceid (12), and
 * number 9 is not used. Changing or reusing a number breaks compatibility with peers that use the
 * old layout. Each string field has a Bytes getter for its UTF-8 form.
 */
public interface ReqOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>string client_id = 1;</code>
     * @return The clientId.
     */
    String getClientId();
    /**
     * <code>string client_id = 1;</code>
     * @return The bytes for clientId.
     */
    ByteString
    getClientIdBytes();

    /**
     * <code>int64 req_time = 2;</code>
     * @return The reqTime.
     */
    long getReqTime();

    /**
     * <code>string client_signkey = 3;</code>
     * @return The clientSignkey.
     */
    String getClientSignkey();
    /**
     * <code>string client_signkey = 3;</code>
     * @return The bytes for clientSignkey.
     */
    ByteString
    getClientSignkeyBytes();

    /**
     * <code>string email = 4;</code>
     * @return The email.
     */
    String getEmail();
    /**
     * <code>string email = 4;</code>
     * @return The bytes for email.
     */
    ByteString
    getEmailBytes();

    /**
     * <code>string mobile = 5;</code>
     * @return The mobile.
     */
    String getMobile();
    /**
     * <code>string mobile = 5;</code>
     * @return The bytes for mobile.
     */
    ByteString
    getMobileBytes();

    /**
     * <code>string user_id = 6;</code>
     * @return The userId.
     */
    String getUserId();
    /**
     * <code>string user_id = 6;</code>
     * @return The bytes for userId.
     */
    ByteString
    getUserIdBytes();

    /**
     * <code>string password = 7;</code>
     * @return The password.
     */
    String getPassword();
    /**
     * <code>string password = 7;</code>
     * @return The bytes for password.
     */
    ByteString
    getPasswordBytes();

    /**
     * <code>string country_code = 8;</code>
     * @return The countryCode.
     */
    String getCountryCode();
    /**
     * <code>string country_code = 8;</code>
     * @return The bytes for countryCode.
     */
    ByteString
    getCountryCodeBytes();

    /**
     * <code>int32 login_type = 11;</code>
     * @return The loginType.
     */
    int getLoginType();

    /**
     * <code>string login_deviceid = 12;</code>
     * @return The loginDeviceid.
     */
    String getLoginDeviceid();
    /**
     * <code>string login_deviceid = 12;</code>
     * @return The bytes for loginDeviceid.
     */
    ByteString
    getLoginDeviceidBytes();

    /**
     * <code>string login_deviceinfo = 10;</code>
     * @return The loginDeviceinfo.
     */
    String getLoginDeviceinfo();
    /**
     * <code>string login_deviceinfo = 10;</code>
     * @return The bytes for loginDeviceinfo.
     */
    ByteString
    getLoginDeviceinfoBytes();

    /**
     * <code>string login_lang = 13;</code>
     * @return The loginLang.
     */
    String getLoginLang();
    /**
     * <code>string login_lang = 13;</code>
     * @return The bytes for loginLang.
     */
    ByteString
    getLoginLangBytes();

    /**
     * <code>int32 login_os = 14;</code>
     * @return The loginOs.
     */
    int getLoginOs();

    /**
     * <code>string app_code = 15;</code>
     * @return The appCode.
     */
    String getAppCode();
    /**
     * <code>string app_code = 15;</code>
     * @return The bytes for appCode.
     */
    ByteString
    getAppCodeBytes();
}
