/*
 * Carries a login-binding request (client id and sign key, request time, email, mobile,
 * verification code, country code, device, language, OS, app and platform details) as an immutable
 * protocol buffers message, and converts it to and from the protobuf wire format. A Req is made
 * through the nested Builder: setters store values and raise one bit per field in bitField0_,
 * buildPartial copies only the flagged fields into a new Req, and that Req then serves getters,
 * writeTo, getSerializedSize, equals and hashCode. Parsing runs the other way: PARSER starts a
 * Builder, Builder.mergeFrom(CodedInputStream) reads the input tag by tag, and buildPartial turns
 * the result into a Req. Each string field holds either a String or a UTF-8 ByteString and
 * switches form lazily when the other form is asked for.
 */
package velbevio.BindLogin;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code BindLogin.Req}
 */
public final class Req extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:BindLogin.Req)
        ReqOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Req.newBuilder() to construct.
    private Req(GeneratedMessageV3.Builder<?> builder) {
        // buildPartial calls this with its builder; the superclass takes over the builder's
        // unknown fields, and buildPartial0 then fills in only the typed fields the builder
        // flagged, so any unflagged field keeps the default given by its declaration.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance. Every string field starts as the empty string and
     * platformInfo_ as the shared empty list, so an unset field reads back as its proto3 default,
     * never as null.
     */
    private Req() {
        clientId_ = "";
        clientSignkey_ = "";
        email_ = "";
        mobile_ = "";
        vcode_ = "";
        countryCode_ = "";
        loginDeviceid_ = "";
        loginDeviceinfo_ = "";
        loginLang_ = "";
        appCode_ = "";
        platformInfo_ = com.google.protobuf.LazyStringArrayList.emptyList();
    }

    /**
     * Lets the protobuf runtime create a blank instance reflectively; the parameter exists only to
     * select this overload, and the result equals DEFAULT_INSTANCE in content.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new Req();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return BindLoginProto.internal_static_BindLogin_Req_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to Req and Req.Builder on
        // first use; reflective calls such as setField and getField on either class go through
        // this table, so both classes must keep the getter and setter names it expects.
        return BindLoginProto.internal_static_BindLogin_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Req.class, Req.Builder.class);
    }

    /**
     * Each field number here must match its tag in writeTo and in Builder.mergeFrom. A wire tag is
     * the field number times eight plus the wire type, so field 1, a length-delimited string of
     * wire type 2, travels as tag 1×8+2 = 10.
     */
    public static final int CLIENT_ID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString of UTF-8 bytes. It is volatile so that the form one
     * thread caches in a getter is seen whole by other threads reading the same Req.
     */
    private volatile Object clientId_ = "";
    /**
     * <pre>
     * 应用id
     * </pre>
     *
     * <code>string client_id = 1;</code>
     * @return The clientId.
     */
    @Override
    public String getClientId() {
        // If the field still holds bytes, they are decoded once and the String replaces them, so
        // later calls skip decoding. The builder checks bytes as UTF-8 before storing them and
        // parsing rejects invalid UTF-8, so the decode loses no characters.
        Object ref = clientId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            clientId_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * 应用id
     * </pre>
     *
     * <code>string client_id = 1;</code>
     * @return The bytes for clientId.
     */
    @Override
    public ByteString
    getClientIdBytes() {
        // Mirrors getClientId: the String is encoded once and the ByteString cached in the same
        // field. Alternating calls to the two getters therefore convert on each switch, while
        // writeTo accepts either form unchanged.
        Object ref = clientId_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            clientId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int REQ_TIME_FIELD_NUMBER = 2;
    /**
     * Zero is the proto3 default and writeTo skips it, so a request time of 0 and one never set
     * look the same after a round trip through bytes.
     */
    private long reqTime_ = 0L;
    /**
     * <pre>
     * 请求时间
     * </pre>
     *
     * <code>int64 req_time = 2;</code>
     * @return The reqTime.
     */
    @Override
    public long getReqTime() {
        return reqTime_;
    }

    public static final int CLIENT_SIGNKEY_FIELD_NUMBER = 3;
    /**
     * Same String-or-ByteString handling as clientId_; each string field below follows it, and the
     * getter pairs decode or encode and cache in the same way.
     */
    @SuppressWarnings("serial")
    private volatile Object clientSignkey_ = "";
    /**
     * <pre>
     * 应用签名验证 req
     * </pre>
     *
     * <code>string client_signkey = 3;</code>
     * @return The clientSignkey.
     */
    @Override
    public String getClientSignkey() {
        Object ref = clientSignkey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            clientSignkey_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * 应用签名验证 req
     * </pre>
     *
     * <code>string client_signkey = 3;</code>
     * @return The bytes for clientSignkey.
     */
    @Override
    public ByteString
    getClientSignkeyBytes() {
        Object ref = clientSignkey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            clientSignkey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 4 as a string travels as tag 4×8+2 = 34, the value matched in Builder.mergeFrom.
     */
    public static final int EMAIL_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private volatile Object email_ = "";
    /**
     * <code>string email = 4;</code>
     * @return The email.
     */
    @Override
    public String getEmail() {
        Object ref = email_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            email_ = s;
            return s;
        }
    }
    /**
     * <code>string email = 4;</code>
     * @return The bytes for email.
     */
    @Override
    public ByteString
    getEmailBytes() {
        Object ref = email_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            email_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int MOBILE_FIELD_NUMBER = 5;
    @SuppressWarnings("serial")
    private volatile Object mobile_ = "";
    /**
     * <code>string mobile = 5;</code>
     * @return The mobile.
     */
    @Override
    public String getMobile() {
        Object ref = mobile_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            mobile_ = s;
            return s;
        }
    }
    /**
     * <code>string mobile = 5;</code>
     * @return The bytes for mobile.
     */
    @Override
    public ByteString
    getMobileBytes() {
        Object ref = mobile_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            mobile_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 6 travels as tag 6×8+2 = 50; there is no field 7 in this message, so the next string
     * uses tag 66.
     */
    public static final int VCODE_FIELD_NUMBER = 6;
    @SuppressWarnings("serial")
    private volatile Object vcode_ = "";
    /**
     * <pre>
     * 手机验证码
     * </pre>
     *
     * <code>string vcode = 6;</code>
     * @return The vcode.
     */
    @Override
    public String getVcode() {
        Object ref = vcode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            vcode_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * 手机验证码
     * </pre>
     *
     * <code>string vcode = 6;</code>
     * @return The bytes for vcode.
     */
    @Override
    public ByteString
    getVcodeBytes() {
        Object ref = vcode_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            vcode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 8 as a string travels as tag 8×8+2 = 66.
     */
    public static final int COUNTRY_CODE_FIELD_NUMBER = 8;
    @SuppressWarnings("serial")
    private volatile Object countryCode_ = "";
    /**
     * <code>string country_code = 8;</code>
     * @return The countryCode.
     */
    @Override
    public String getCountryCode() {
        Object ref = countryCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            countryCode_ = s;
            return s;
        }
    }
    /**
     * <code>string country_code = 8;</code>
     * @return The bytes for countryCode.
     */
    @Override
    public ByteString
    getCountryCodeBytes() {
        Object ref = countryCode_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            countryCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * A varint field: number 11 with wire type 0 gives tag 11×8+0 = 88. Like every int32 here,
     * zero is omitted on write.
     */
    public static final int LOGIN_TYPE_FIELD_NUMBER = 11;
    /**
     * A negative value still round-trips, but int32 negatives are sign-extended on the wire and
     * take a ten-byte varint.
     */
    private int loginType_ = 0;
    /**
     * <code>int32 login_type = 11;</code>
     * @return The loginType.
     */
    @Override
    public int getLoginType() {
        return loginType_;
    }

    public static final int LOGIN_DEVICEID_FIELD_NUMBER = 12;
    @SuppressWarnings("serial")
    private volatile Object loginDeviceid_ = "";
    /**
     * <pre>
     * 设备ID
     * </pre>
     *
     * <code>string login_deviceid = 12;</code>
     * @return The loginDeviceid.
     */
    @Override
    public String getLoginDeviceid() {
        Object ref = loginDeviceid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            loginDeviceid_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * 设备ID
     * </pre>
     *
     * <code>string login_deviceid = 12;</code>
     * @return The bytes for loginDeviceid.
     */
    @Override
    public ByteString
    getLoginDeviceidBytes() {
        Object ref = loginDeviceid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            loginDeviceid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 10 is declared after field 12 here, but writeTo and getSerializedSize emit fields by
     * number, so login_deviceinfo (tag 82) comes before login_type (tag 88) in the output.
     */
    public static final int LOGIN_DEVICEINFO_FIELD_NUMBER = 10;
    @SuppressWarnings("serial")
    private volatile Object loginDeviceinfo_ = "";
    /**
     * <pre>
     * 登录设备硬件信息
     * </pre>
     *
     * <code>string login_deviceinfo = 10;</code>
     * @return The loginDeviceinfo.
     */
    @Override
    public String getLoginDeviceinfo() {
        Object ref = loginDeviceinfo_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            loginDeviceinfo_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * 登录设备硬件信息
     * </pre>
     *
     * <code>string login_deviceinfo = 10;</code>
     * @return The bytes for loginDeviceinfo.
     */
    @Override
    public ByteString
    getLoginDeviceinfoBytes() {
        Object ref = loginDeviceinfo_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            loginDeviceinfo_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int LOGIN_LANG_FIELD_NUMBER = 13;
    @SuppressWarnings("serial")
    private volatile Object loginLang_ = "";
    /**
     * <pre>
     * 登录语系
     * </pre>
     *
     * <code>string login_lang = 13;</code>
     * @return The loginLang.
     */
    @Override
    public String getLoginLang() {
        Object ref = loginLang_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            loginLang_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * 登录语系
     * </pre>
     *
     * <code>string login_lang = 13;</code>
     * @return The bytes for loginLang.
     */
    @Override
    public ByteString
    getLoginLangBytes() {
        Object ref = loginLang_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            loginLang_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 14 as a varint travels as tag 14×8+0 = 112.
     */
    public static final int LOGIN_OS_FIELD_NUMBER = 14;
    private int loginOs_ = 0;
    /**
     * <code>int32 login_os = 14;</code>
     * @return The loginOs.
     */
    @Override
    public int getLoginOs() {
        return loginOs_;
    }

    public static final int APP_CODE_FIELD_NUMBER = 15;
    @SuppressWarnings("serial")
    private volatile Object appCode_ = "";
    /**
     * <pre>
     * APP code 
     * </pre>
     *
     * <code>string app_code = 15;</code>
     * @return The appCode.
     */
    @Override
    public String getAppCode() {
        Object ref = appCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            appCode_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * APP code 
     * </pre>
     *
     * <code>string app_code = 15;</code>
     * @return The bytes for appCode.
     */
    @Override
    public ByteString
    getAppCodeBytes() {
        Object ref = appCode_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            appCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 16 as a varint gives tag 16×8+0 = 128, the first tag here above 127, so its own varint
     * needs two bytes.
     */
    public static final int PLATFORM_TYPE_FIELD_NUMBER = 16;
    /**
     * Zero is the default and is not written, matching loginType_ and loginOs_.
     */
    private int platformType_ = 0;
    /**
     * <pre>
     * platform_type code 
     * </pre>
     *
     * <code>int32 platform_type = 16;</code>
     * @return The platformType.
     */
    @Override
    public int getPlatformType() {
        return platformType_;
    }

    /**
     * Each element of this repeated string travels as its own entry with tag 17×8+2 = 138; order
     * of elements is kept.
     */
    public static final int PLATFORM_INFO_FIELD_NUMBER = 17;
    /**
     * LazyStringArrayList stores each element as String or ByteString; getRaw returns the stored
     * form without converting, which writeTo and getSerializedSize rely on.
     */
    @SuppressWarnings("serial")
    private com.google.protobuf.LazyStringArrayList platformInfo_ =
            com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * <pre>
     * platform_info
     * </pre>
     *
     * <code>repeated string platform_info = 17;</code>
     * @return A list containing the platformInfo.
     */
    @Override
    public ProtocolStringList
    getPlatformInfoList() {
        // Returns the field directly; on a built Req it is either the shared empty list or a list
        // frozen by makeImmutable in buildPartial0, so the caller gets a read-only view.
        return platformInfo_;
    }
    /**
     * <pre>
     * platform_info
     * </pre>
     *
     * <code>repeated string platform_info = 17;</code>
     * @return The count of platformInfo.
     */
    @Override
    public int getPlatformInfoCount() {
        return platformInfo_.size();
    }
    /**
     * <pre>
     * platform_info
     * </pre>
     *
     * <code>repeated string platform_info = 17;</code>
     * @param index The index of the element to return.
     * @return The platformInfo at the given index.
     */
    @Override
    public String getPlatformInfo(int index) {
        // Delegates to the list, so an index outside 0 to size-1 raises IndexOutOfBoundsException;
        // the list converts a stored ByteString to String on access.
        return platformInfo_.get(index);
    }
    /**
     * <pre>
     * platform_info
     * </pre>
     *
     * <code>repeated string platform_info = 17;</code>
     * @param index The index of the value to return.
     * @return The bytes of the platformInfo at the given index.
     */
    @Override
    public ByteString
    getPlatformInfoBytes(int index) {
        // Returns the element as UTF-8 bytes, converting from a stored String when needed.
        return platformInfo_.getByteString(index);
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 false. Nothing here
     * ever stores 0, because the check has no required fields to test.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        // The memoized byte is read once into a local so both comparisons see the same value.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Emits fields in increasing number order, skipping empty strings and zero numbers, then
     * appends unknown fields kept from parsing. The skip tests must stay identical to those in
     * getSerializedSize, since the library sizes its output buffer from that method before
     * writing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // isStringEmpty accepts either stored form, so the check works whether the field currently
        // holds a String or a ByteString.
        if (!GeneratedMessageV3.isStringEmpty(clientId_)) {
            GeneratedMessageV3.writeString(output, 1, clientId_);
        }
        if (reqTime_ != 0L) {
            output.writeInt64(2, reqTime_);
        }
        if (!GeneratedMessageV3.isStringEmpty(clientSignkey_)) {
            GeneratedMessageV3.writeString(output, 3, clientSignkey_);
        }
        if (!GeneratedMessageV3.isStringEmpty(email_)) {
            GeneratedMessageV3.writeString(output, 4, email_);
        }
        if (!GeneratedMessageV3.isStringEmpty(mobile_)) {
            GeneratedMessageV3.writeString(output, 5, mobile_);
        }
        if (!GeneratedMessageV3.isStringEmpty(vcode_)) {
            GeneratedMessageV3.writeString(output, 6, vcode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(countryCode_)) {
            GeneratedMessageV3.writeString(output, 8, countryCode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(loginDeviceinfo_)) {
            GeneratedMessageV3.writeString(output, 10, loginDeviceinfo_);
        }
        if (loginType_ != 0) {
            output.writeInt32(11, loginType_);
        }
        if (!GeneratedMessageV3.isStringEmpty(loginDeviceid_)) {
            GeneratedMessageV3.writeString(output, 12, loginDeviceid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(loginLang_)) {
            GeneratedMessageV3.writeString(output, 13, loginLang_);
        }
        if (loginOs_ != 0) {
            output.writeInt32(14, loginOs_);
        }
        if (!GeneratedMessageV3.isStringEmpty(appCode_)) {
            GeneratedMessageV3.writeString(output, 15, appCode_);
        }
        if (platformType_ != 0) {
            output.writeInt32(16, platformType_);
        }
        // Every element is written with its own tag, including empty strings, so ["", "a"]
        // produces two entries where a single empty string field would produce none.
        for (int i = 0; i < platformInfo_.size(); i++) {
            GeneratedMessageV3.writeString(output, 17, platformInfo_.getRaw(i));
        }
        // Unknown fields go last, so tags this class does not know, read during parsing, are
        // written back instead of being dropped.
        getUnknownFields().writeTo(output);
    }

    /**
     * The total is cached in memoizedSize after the first computation, with -1 meaning not yet
     * computed. The cache stays valid because a built Req never changes its field values; getters
     * only swap between equal String and ByteString forms.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(clientId_)) {
            size += GeneratedMessageV3.computeStringSize(1, clientId_);
        }
        if (reqTime_ != 0L) {
            // Int64 values use a plain varint, so a negative reqTime costs ten bytes plus one tag
            // byte, 11 in all, while 1 costs two.
            size += CodedOutputStream
                    .computeInt64Size(2, reqTime_);
        }
        if (!GeneratedMessageV3.isStringEmpty(clientSignkey_)) {
            size += GeneratedMessageV3.computeStringSize(3, clientSignkey_);
        }
        if (!GeneratedMessageV3.isStringEmpty(email_)) {
            size += GeneratedMessageV3.computeStringSize(4, email_);
        }
        if (!GeneratedMessageV3.isStringEmpty(mobile_)) {
            size += GeneratedMessageV3.computeStringSize(5, mobile_);
        }
        if (!GeneratedMessageV3.isStringEmpty(vcode_)) {
            size += GeneratedMessageV3.computeStringSize(6, vcode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(countryCode_)) {
            size += GeneratedMessageV3.computeStringSize(8, countryCode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(loginDeviceinfo_)) {
            size += GeneratedMessageV3.computeStringSize(10, loginDeviceinfo_);
        }
        if (loginType_ != 0) {
            // Negative int32 values are sign-extended, so -1 here costs ten value bytes plus the
            // one-byte tag.
            size += CodedOutputStream
                    .computeInt32Size(11, loginType_);
        }
        if (!GeneratedMessageV3.isStringEmpty(loginDeviceid_)) {
            size += GeneratedMessageV3.computeStringSize(12, loginDeviceid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(loginLang_)) {
            size += GeneratedMessageV3.computeStringSize(13, loginLang_);
        }
        if (loginOs_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(14, loginOs_);
        }
        if (!GeneratedMessageV3.isStringEmpty(appCode_)) {
            size += GeneratedMessageV3.computeStringSize(15, appCode_);
        }
        if (platformType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(16, platformType_);
        }
        {
            // Element payloads are summed without tags, each as a length varint plus the UTF-8
            // bytes.
            int dataSize = 0;
            for (int i = 0; i < platformInfo_.size(); i++) {
                dataSize += computeStringSizeNoTag(platformInfo_.getRaw(i));
            }
            size += dataSize;
            // Then two tag bytes are added per element, because tag 138 exceeds 127 and its varint
            // is 0x8A 0x01. For ["ab", "c"]: payloads (1+2)+(1+1) = 5, tags 2×2 = 4, total 9.
            size += 2 * getPlatformInfoList().size();
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares decoded String values, so a Req holding a field as ByteString equals one holding
     * the same text as String; the getters called here may cache the decoded form on both objects.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            // A non-Req argument falls to the superclass comparison instead of returning false at
            // once.
            return super.equals(obj);
        }
        Req other = (Req) obj;

        if (!getClientId()
                .equals(other.getClientId())) return false;
        if (getReqTime()
                != other.getReqTime()) return false;
        if (!getClientSignkey()
                .equals(other.getClientSignkey())) return false;
        if (!getEmail()
                .equals(other.getEmail())) return false;
        if (!getMobile()
                .equals(other.getMobile())) return false;
        if (!getVcode()
                .equals(other.getVcode())) return false;
        if (!getCountryCode()
                .equals(other.getCountryCode())) return false;
        if (getLoginType()
                != other.getLoginType()) return false;
        if (!getLoginDeviceid()
                .equals(other.getLoginDeviceid())) return false;
        if (!getLoginDeviceinfo()
                .equals(other.getLoginDeviceinfo())) return false;
        if (!getLoginLang()
                .equals(other.getLoginLang())) return false;
        if (getLoginOs()
                != other.getLoginOs()) return false;
        if (!getAppCode()
                .equals(other.getAppCode())) return false;
        if (getPlatformType()
                != other.getPlatformType()) return false;
        if (!getPlatformInfoList()
                .equals(other.getPlatformInfoList())) return false;
        // Unknown fields also take part, so two requests with the same known fields but different
        // extra tags are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * A cached value of 0 means not yet computed. The hash starts at 41, mixes in the descriptor
     * (×19), then for each field its number (×37) and its value (×53), and unknown fields last
     * (×29); every value hashed is one equals compares, so equal messages hash equal.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CLIENT_ID_FIELD_NUMBER;
        hash = (53 * hash) + getClientId().hashCode();
        hash = (37 * hash) + REQ_TIME_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int by XOR of its high and low halves.
        hash = (53 * hash) + Internal.hashLong(
                getReqTime());
        hash = (37 * hash) + CLIENT_SIGNKEY_FIELD_NUMBER;
        hash = (53 * hash) + getClientSignkey().hashCode();
        hash = (37 * hash) + EMAIL_FIELD_NUMBER;
        hash = (53 * hash) + getEmail().hashCode();
        hash = (37 * hash) + MOBILE_FIELD_NUMBER;
        hash = (53 * hash) + getMobile().hashCode();
        hash = (37 * hash) + VCODE_FIELD_NUMBER;
        hash = (53 * hash) + getVcode().hashCode();
        hash = (37 * hash) + COUNTRY_CODE_FIELD_NUMBER;
        hash = (53 * hash) + getCountryCode().hashCode();
        hash = (37 * hash) + LOGIN_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getLoginType();
        hash = (37 * hash) + LOGIN_DEVICEID_FIELD_NUMBER;
        hash = (53 * hash) + getLoginDeviceid().hashCode();
        hash = (37 * hash) + LOGIN_DEVICEINFO_FIELD_NUMBER;
        hash = (53 * hash) + getLoginDeviceinfo().hashCode();
        hash = (37 * hash) + LOGIN_LANG_FIELD_NUMBER;
        hash = (53 * hash) + getLoginLang().hashCode();
        hash = (37 * hash) + LOGIN_OS_FIELD_NUMBER;
        hash = (53 * hash) + getLoginOs();
        hash = (37 * hash) + APP_CODE_FIELD_NUMBER;
        hash = (53 * hash) + getAppCode().hashCode();
        hash = (37 * hash) + PLATFORM_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getPlatformType();
        // The repeated field contributes only when non-empty; this agrees with equals, where an
        // empty list equals any other empty list.
        if (getPlatformInfoCount() > 0) {
            hash = (37 * hash) + PLATFORM_INFO_FIELD_NUMBER;
            hash = (53 * hash) + getPlatformInfoList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every byte-based overload delegates to PARSER and reports malformed input as
     * InvalidProtocolBufferException, which carries the partly read Req set by parsePartialFrom.
     */
    public static Req parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Req parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Req parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Req parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Req parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Req parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream overloads go through parseWithIOException so that a plain I/O failure reaches the
     * caller as IOException instead of being wrapped.
     */
    public static Req parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Req parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one Req, so several
     * requests can follow each other on one stream.
     */
    public static Req parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Req parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Req parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * DEFAULT_INSTANCE.toBuilder takes its identity branch and returns an empty Builder with no
     * merge work.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Req prototype) {
        // Copies only the non-default fields of prototype, through mergeFrom(Req), onto an empty
        // builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Any other Req is merged into a fresh builder, so the builder starts with its values but
        // shares no mutable state with it.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The runtime uses this when Req is edited inside a parent message's builder; onChanged
        // calls then tell the parent that its nested value changed.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code BindLogin.Req}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:BindLogin.Req)
            ReqOrBuilder {
        /**
         * Builder keeps a mutable copy of every Req field plus bitField0_, which records what has
         * been written; it is the only way a non-default Req is made here, through build,
         * buildPartial or parsing.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return BindLoginProto.internal_static_BindLogin_Req_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return BindLoginProto.internal_static_BindLogin_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Req.class, Builder.class);
        }

        // Construct using velbevio.BindLogin.Req.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // The parent is kept by the superclass and notified through onChanged after each edit.
            super(parent);

        }
        @Override
        public Builder clear() {
            // super.clear drops unknown fields; the lines below reset every typed field and all
            // bits, so a following buildPartial copies nothing and the result equals the default
            // instance.
            super.clear();
            bitField0_ = 0;
            clientId_ = "";
            reqTime_ = 0L;
            clientSignkey_ = "";
            email_ = "";
            mobile_ = "";
            vcode_ = "";
            countryCode_ = "";
            loginType_ = 0;
            loginDeviceid_ = "";
            loginDeviceinfo_ = "";
            loginLang_ = "";
            loginOs_ = 0;
            appCode_ = "";
            platformType_ = 0;
            platformInfo_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return BindLoginProto.internal_static_BindLogin_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        @Override
        public Req build() {
            // isInitialized on Req always returns true, so build never throws
            // newUninitializedMessageException for this type and gives the same result as
            // buildPartial.
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Req buildPartial() {
            // With no bit set the new Req keeps its declared defaults and buildPartial0 is
            // skipped; onBuilt then marks the builder clean toward any parent.
            Req result = new Req(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies only the fields whose bit is set; with bitField0_ = 0x00000009, only clientId_
         * (0x1) and email_ (0x8) move to result. String fields are shared as they stand, String or
         * ByteString, both of which cannot change.
         */
        private void buildPartial0(Req result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.clientId_ = clientId_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.reqTime_ = reqTime_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.clientSignkey_ = clientSignkey_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.email_ = email_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.mobile_ = mobile_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.vcode_ = vcode_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.countryCode_ = countryCode_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.loginType_ = loginType_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.loginDeviceid_ = loginDeviceid_;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                result.loginDeviceinfo_ = loginDeviceinfo_;
            }
            if (((from_bitField0_ & 0x00000400) != 0)) {
                result.loginLang_ = loginLang_;
            }
            if (((from_bitField0_ & 0x00000800) != 0)) {
                result.loginOs_ = loginOs_;
            }
            if (((from_bitField0_ & 0x00001000) != 0)) {
                result.appCode_ = appCode_;
            }
            if (((from_bitField0_ & 0x00002000) != 0)) {
                result.platformType_ = platformType_;
            }
            if (((from_bitField0_ & 0x00004000) != 0)) {
                // Freezing the list before sharing keeps the built Req unchanged; the builder
                // stays usable because ensurePlatformInfoIsMutable copies a frozen list before its
                // next write.
                platformInfo_.makeImmutable();
                result.platformInfo_ = platformInfo_;
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
            // Takes the typed path when other is a Req; any other message goes through the
            // superclass's reflective merge, which matches fields by descriptor.
            if (other instanceof Req) {
                return mergeFrom((Req)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Proto3 merge: each scalar or string from other overwrites this builder only when
         * non-default, so merging a Req whose email is empty keeps this builder's email, and a
         * reqTime of 0 never clears one already set here.
         */
        public Builder mergeFrom(Req other) {
            // An identity check: the default instance has only default fields, so merging it would
            // change nothing.
            if (other == Req.getDefaultInstance())
                return this;
            if (!other.getClientId().isEmpty()) {
                // Copies other's raw object, String or ByteString, without decoding, and sets the
                // matching bit so buildPartial0 carries it over.
                clientId_ = other.clientId_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.getReqTime() != 0L) {
                // Numbers go through their setters, which set the bit and call onChanged
                // themselves.
                setReqTime(other.getReqTime());
            }
            if (!other.getClientSignkey().isEmpty()) {
                clientSignkey_ = other.clientSignkey_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getEmail().isEmpty()) {
                email_ = other.email_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (!other.getMobile().isEmpty()) {
                mobile_ = other.mobile_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (!other.getVcode().isEmpty()) {
                vcode_ = other.vcode_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            if (!other.getCountryCode().isEmpty()) {
                countryCode_ = other.countryCode_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            if (other.getLoginType() != 0) {
                setLoginType(other.getLoginType());
            }
            if (!other.getLoginDeviceid().isEmpty()) {
                loginDeviceid_ = other.loginDeviceid_;
                bitField0_ |= 0x00000100;
                onChanged();
            }
            if (!other.getLoginDeviceinfo().isEmpty()) {
                loginDeviceinfo_ = other.loginDeviceinfo_;
                bitField0_ |= 0x00000200;
                onChanged();
            }
            if (!other.getLoginLang().isEmpty()) {
                loginLang_ = other.loginLang_;
                bitField0_ |= 0x00000400;
                onChanged();
            }
            if (other.getLoginOs() != 0) {
                setLoginOs(other.getLoginOs());
            }
            if (!other.getAppCode().isEmpty()) {
                appCode_ = other.appCode_;
                bitField0_ |= 0x00001000;
                onChanged();
            }
            if (other.getPlatformType() != 0) {
                setPlatformType(other.getPlatformType());
            }
            // Repeated values append rather than replace: ["a"] merged with ["b"] becomes ["a",
            // "b"]. When this side is empty it adopts other's frozen list object and sets bit
            // 0x4000; a later write copies it through ensurePlatformInfoIsMutable, so other is
            // never altered.
            if (!other.platformInfo_.isEmpty()) {
                if (platformInfo_.isEmpty()) {
                    platformInfo_ = other.platformInfo_;
                    bitField0_ |= 0x00004000;
                } else {
                    ensurePlatformInfoIsMutable();
                    platformInfo_.addAll(other.platformInfo_);
                }
                onChanged();
            }
            // Unknown fields are merged too, keeping tags from both sides.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields, so a builder in any state can be built.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any byte is read, so the builder is left as it
            // was.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which the first case turns into loop
                    // exit. Each other case is field number × 8 + wire type: 10 = 1×8+2 for
                    // clientId, 16 = 2×8+0 for reqTime.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Fails with InvalidProtocolBufferException on invalid UTF-8 instead
                            // of substituting characters, and stores a decoded String. A repeated
                            // tag for a single field overwrites the earlier value, so the last one
                            // wins.
                            clientId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 16: {
                            reqTime_ = input.readInt64();
                            // The bit is set even when the value read is zero, so buildPartial0
                            // copies it; the result is the same default either way.
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 26: {
                            clientSignkey_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            email_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            mobile_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 50: {
                            vcode_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 50
                        case 66: {
                            countryCode_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 66
                        // Cases do not depend on arrival order: tag 82 (field 10) may come before
                        // or after any other tag and lands in the same field.
                        case 82: {
                            loginDeviceinfo_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 82
                        case 88: {
                            loginType_ = input.readInt32();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 88
                        case 98: {
                            loginDeviceid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 98
                        case 106: {
                            loginLang_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000400;
                            break;
                        } // case 106
                        case 112: {
                            loginOs_ = input.readInt32();
                            bitField0_ |= 0x00000800;
                            break;
                        } // case 112
                        case 122: {
                            appCode_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00001000;
                            break;
                        } // case 122
                        // Tag 128 needs two varint bytes, 0x80 0x01; readTag has already consumed
                        // both before this case is chosen.
                        case 128: {
                            platformType_ = input.readInt32();
                            bitField0_ |= 0x00002000;
                            break;
                        } // case 128
                        // Each occurrence adds one element; ensurePlatformInfoIsMutable runs first
                        // because the list may be the shared frozen empty list or one already
                        // handed to a built Req.
                        case 138: {
                            String s = input.readStringRequireUtf8();
                            ensurePlatformInfoIsMutable();
                            platformInfo_.add(s);
                            break;
                        } // case 138
                        // Tags for numbers this class lacks are kept in the unknown-field set and
                        // written back by writeTo. parseUnknownField returns false only for an
                        // end-group tag, which ends the loop.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the I/O exception wrapped inside, when there is one,
                // so stream failures reach PARSER as IOException.
                throw e.unwrapIOException();
            } finally {
                // onChanged runs even when reading fails, so a parent builder learns of the fields
                // already read before the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * One bit per field in declaration order, from 0x1 for clientId_ to 0x4000 for
         * platformInfo_. A set bit means the builder wrote that field and buildPartial0 must copy
         * it; set, merge and parse raise bits, while clear methods and clear() drop them.
         */
        private int bitField0_;

        /**
         * Same String-or-ByteString scheme as the Req field, but not volatile.
         */
        private Object clientId_ = "";
        /**
         * <pre>
         * 应用id
         * </pre>
         *
         * <code>string client_id = 1;</code>
         * @return The clientId.
         */
        public String getClientId() {
            // Decodes and caches as Req.getClientId does; caching here swaps only this builder's
            // field, and a Req built earlier keeps the reference that buildPartial0 copied.
            Object ref = clientId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                clientId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 应用id
         * </pre>
         *
         * <code>string client_id = 1;</code>
         * @return The bytes for clientId.
         */
        public ByteString
        getClientIdBytes() {
            Object ref = clientId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                clientId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 应用id
         * </pre>
         *
         * <code>string client_id = 1;</code>
         * @param value The clientId to set.
         * @return This builder for chaining.
         */
        public Builder setClientId(
                String value) {
            // Null is rejected with NullPointerException before any state changes. An empty string
            // is accepted and sets the bit, though writeTo later omits it.
            if (value == null) { throw new NullPointerException(); }
            clientId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 应用id
         * </pre>
         *
         * <code>string client_id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearClientId() {
            // Resets to the default instance's value, the empty string, and drops bit 0x1, so
            // buildPartial0 leaves the Req's own default in place.
            clientId_ = getDefaultInstance().getClientId();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 应用id
         * </pre>
         *
         * <code>string client_id = 1;</code>
         * @param value The bytes for clientId to set.
         * @return This builder for chaining.
         */
        public Builder setClientIdBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
            // UTF-8, so every ByteString stored here decodes cleanly in getClientId and in the
            // built Req.
            checkByteStringIsUtf8(value);
            clientId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        private long reqTime_ ;
        /**
         * <pre>
         * 请求时间
         * </pre>
         *
         * <code>int64 req_time = 2;</code>
         * @return The reqTime.
         */
        @Override
        public long getReqTime() {
            return reqTime_;
        }
        /**
         * <pre>
         * 请求时间
         * </pre>
         *
         * <code>int64 req_time = 2;</code>
         * @param value The reqTime to set.
         * @return This builder for chaining.
         */
        public Builder setReqTime(long value) {

            // Any long is accepted, including 0, which raises bit 0x2 yet is still skipped by
            // writeTo.
            reqTime_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 请求时间
         * </pre>
         *
         * <code>int64 req_time = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearReqTime() {
            // Dropping bit 0x2 and zeroing the value together keep a later build at the default.
            bitField0_ = (bitField0_ & ~0x00000002);
            reqTime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Bit 0x4; parsed from tag 26 (3×8+2).
         */
        private Object clientSignkey_ = "";
        /**
         * <pre>
         * 应用签名验证 req
         * </pre>
         *
         * <code>string client_signkey = 3;</code>
         * @return The clientSignkey.
         */
        public String getClientSignkey() {
            Object ref = clientSignkey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                clientSignkey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 应用签名验证 req
         * </pre>
         *
         * <code>string client_signkey = 3;</code>
         * @return The bytes for clientSignkey.
         */
        public ByteString
        getClientSignkeyBytes() {
            Object ref = clientSignkey_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                clientSignkey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 应用签名验证 req
         * </pre>
         *
         * <code>string client_signkey = 3;</code>
         * @param value The clientSignkey to set.
         * @return This builder for chaining.
         */
        public Builder setClientSignkey(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            clientSignkey_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 应用签名验证 req
         * </pre>
         *
         * <code>string client_signkey = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearClientSignkey() {
            clientSignkey_ = getDefaultInstance().getClientSignkey();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 应用签名验证 req
         * </pre>
         *
         * <code>string client_signkey = 3;</code>
         * @param value The bytes for clientSignkey to set.
         * @return This builder for chaining.
         */
        public Builder setClientSignkeyBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            clientSignkey_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Bit 0x8; parsed from tag 34.
         */
        private Object email_ = "";
        /**
         * <code>string email = 4;</code>
         * @return The email.
         */
        public String getEmail() {
            Object ref = email_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                email_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string email = 4;</code>
         * @return The bytes for email.
         */
        public ByteString
        getEmailBytes() {
            Object ref = email_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                email_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string email = 4;</code>
         * @param value The email to set.
         * @return This builder for chaining.
         */
        public Builder setEmail(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            email_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>string email = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearEmail() {
            email_ = getDefaultInstance().getEmail();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <code>string email = 4;</code>
         * @param value The bytes for email to set.
         * @return This builder for chaining.
         */
        public Builder setEmailBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            email_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Bit 0x10; parsed from tag 42 (5×8+2).
         */
        private Object mobile_ = "";
        /**
         * <code>string mobile = 5;</code>
         * @return The mobile.
         */
        public String getMobile() {
            Object ref = mobile_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                mobile_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string mobile = 5;</code>
         * @return The bytes for mobile.
         */
        public ByteString
        getMobileBytes() {
            Object ref = mobile_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                mobile_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string mobile = 5;</code>
         * @param value The mobile to set.
         * @return This builder for chaining.
         */
        public Builder setMobile(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            mobile_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <code>string mobile = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearMobile() {
            mobile_ = getDefaultInstance().getMobile();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }
        /**
         * <code>string mobile = 5;</code>
         * @param value The bytes for mobile to set.
         * @return This builder for chaining.
         */
        public Builder setMobileBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            mobile_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * Bit 0x20; parsed from tag 50.
         */
        private Object vcode_ = "";
        /**
         * <pre>
         * 手机验证码
         * </pre>
         *
         * <code>string vcode = 6;</code>
         * @return The vcode.
         */
        public String getVcode() {
            Object ref = vcode_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                vcode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 手机验证码
         * </pre>
         *
         * <code>string vcode = 6;</code>
         * @return The bytes for vcode.
         */
        public ByteString
        getVcodeBytes() {
            Object ref = vcode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                vcode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 手机验证码
         * </pre>
         *
         * <code>string vcode = 6;</code>
         * @param value The vcode to set.
         * @return This builder for chaining.
         */
        public Builder setVcode(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            vcode_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 手机验证码
         * </pre>
         *
         * <code>string vcode = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearVcode() {
            vcode_ = getDefaultInstance().getVcode();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 手机验证码
         * </pre>
         *
         * <code>string vcode = 6;</code>
         * @param value The bytes for vcode to set.
         * @return This builder for chaining.
         */
        public Builder setVcodeBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            vcode_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * Bit 0x40; parsed from tag 66.
         */
        private Object countryCode_ = "";
        /**
         * <code>string country_code = 8;</code>
         * @return The countryCode.
         */
        public String getCountryCode() {
            Object ref = countryCode_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                countryCode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string country_code = 8;</code>
         * @return The bytes for countryCode.
         */
        public ByteString
        getCountryCodeBytes() {
            Object ref = countryCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                countryCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string country_code = 8;</code>
         * @param value The countryCode to set.
         * @return This builder for chaining.
         */
        public Builder setCountryCode(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            countryCode_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }
        /**
         * <code>string country_code = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearCountryCode() {
            countryCode_ = getDefaultInstance().getCountryCode();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }
        /**
         * <code>string country_code = 8;</code>
         * @param value The bytes for countryCode to set.
         * @return This builder for chaining.
         */
        public Builder setCountryCodeBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            countryCode_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * Bit 0x80; parsed from tag 88 as an int32 varint.
         */
        private int loginType_ ;
        /**
         * <code>int32 login_type = 11;</code>
         * @return The loginType.
         */
        @Override
        public int getLoginType() {
            return loginType_;
        }
        /**
         * <code>int32 login_type = 11;</code>
         * @param value The loginType to set.
         * @return This builder for chaining.
         */
        public Builder setLoginType(int value) {

            // Any int is accepted, including negatives, which take ten bytes on the wire.
            loginType_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }
        /**
         * <code>int32 login_type = 11;</code>
         * @return This builder for chaining.
         */
        public Builder clearLoginType() {
            bitField0_ = (bitField0_ & ~0x00000080);
            loginType_ = 0;
            onChanged();
            return this;
        }

        /**
         * Bit 0x100; parsed from tag 98 (12×8+2).
         */
        private Object loginDeviceid_ = "";
        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string login_deviceid = 12;</code>
         * @return The loginDeviceid.
         */
        public String getLoginDeviceid() {
            Object ref = loginDeviceid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                loginDeviceid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string login_deviceid = 12;</code>
         * @return The bytes for loginDeviceid.
         */
        public ByteString
        getLoginDeviceidBytes() {
            Object ref = loginDeviceid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                loginDeviceid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string login_deviceid = 12;</code>
         * @param value The loginDeviceid to set.
         * @return This builder for chaining.
         */
        public Builder setLoginDeviceid(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            loginDeviceid_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string login_deviceid = 12;</code>
         * @return This builder for chaining.
         */
        public Builder clearLoginDeviceid() {
            loginDeviceid_ = getDefaultInstance().getLoginDeviceid();
            bitField0_ = (bitField0_ & ~0x00000100);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 设备ID
         * </pre>
         *
         * <code>string login_deviceid = 12;</code>
         * @param value The bytes for loginDeviceid to set.
         * @return This builder for chaining.
         */
        public Builder setLoginDeviceidBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            loginDeviceid_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * Bit 0x200 although its field number is 10; bits follow declaration order, not field
         * numbers. Parsed from tag 82.
         */
        private Object loginDeviceinfo_ = "";
        /**
         * <pre>
         * 登录设备硬件信息
         * </pre>
         *
         * <code>string login_deviceinfo = 10;</code>
         * @return The loginDeviceinfo.
         */
        public String getLoginDeviceinfo() {
            Object ref = loginDeviceinfo_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                loginDeviceinfo_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 登录设备硬件信息
         * </pre>
         *
         * <code>string login_deviceinfo = 10;</code>
         * @return The bytes for loginDeviceinfo.
         */
        public ByteString
        getLoginDeviceinfoBytes() {
            Object ref = loginDeviceinfo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                loginDeviceinfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 登录设备硬件信息
         * </pre>
         *
         * <code>string login_deviceinfo = 10;</code>
         * @param value The loginDeviceinfo to set.
         * @return This builder for chaining.
         */
        public Builder setLoginDeviceinfo(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            loginDeviceinfo_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 登录设备硬件信息
         * </pre>
         *
         * <code>string login_deviceinfo = 10;</code>
         * @return This builder for chaining.
         */
        public Builder clearLoginDeviceinfo() {
            loginDeviceinfo_ = getDefaultInstance().getLoginDeviceinfo();
            bitField0_ = (bitField0_ & ~0x00000200);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 登录设备硬件信息
         * </pre>
         *
         * <code>string login_deviceinfo = 10;</code>
         * @param value The bytes for loginDeviceinfo to set.
         * @return This builder for chaining.
         */
        public Builder setLoginDeviceinfoBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            loginDeviceinfo_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * Bit 0x400; parsed from tag 106 (13×8+2).
         */
        private Object loginLang_ = "";
        /**
         * <pre>
         * 登录语系
         * </pre>
         *
         * <code>string login_lang = 13;</code>
         * @return The loginLang.
         */
        public String getLoginLang() {
            Object ref = loginLang_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                loginLang_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 登录语系
         * </pre>
         *
         * <code>string login_lang = 13;</code>
         * @return The bytes for loginLang.
         */
        public ByteString
        getLoginLangBytes() {
            Object ref = loginLang_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                loginLang_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 登录语系
         * </pre>
         *
         * <code>string login_lang = 13;</code>
         * @param value The loginLang to set.
         * @return This builder for chaining.
         */
        public Builder setLoginLang(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            loginLang_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 登录语系
         * </pre>
         *
         * <code>string login_lang = 13;</code>
         * @return This builder for chaining.
         */
        public Builder clearLoginLang() {
            loginLang_ = getDefaultInstance().getLoginLang();
            bitField0_ = (bitField0_ & ~0x00000400);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 登录语系
         * </pre>
         *
         * <code>string login_lang = 13;</code>
         * @param value The bytes for loginLang to set.
         * @return This builder for chaining.
         */
        public Builder setLoginLangBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            loginLang_ = value;
            bitField0_ |= 0x00000400;
            onChanged();
            return this;
        }

        /**
         * Bit 0x800; parsed from tag 112.
         */
        private int loginOs_ ;
        /**
         * <code>int32 login_os = 14;</code>
         * @return The loginOs.
         */
        @Override
        public int getLoginOs() {
            return loginOs_;
        }
        /**
         * <code>int32 login_os = 14;</code>
         * @param value The loginOs to set.
         * @return This builder for chaining.
         */
        public Builder setLoginOs(int value) {

            loginOs_ = value;
            bitField0_ |= 0x00000800;
            onChanged();
            return this;
        }
        /**
         * <code>int32 login_os = 14;</code>
         * @return This builder for chaining.
         */
        public Builder clearLoginOs() {
            bitField0_ = (bitField0_ & ~0x00000800);
            loginOs_ = 0;
            onChanged();
            return this;
        }

        /**
         * Bit 0x1000; parsed from tag 122 (15×8+2).
         */
        private Object appCode_ = "";
        /**
         * <pre>
         * APP code 
         * </pre>
         *
         * <code>string app_code = 15;</code>
         * @return The appCode.
         */
        public String getAppCode() {
            Object ref = appCode_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                appCode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * APP code 
         * </pre>
         *
         * <code>string app_code = 15;</code>
         * @return The bytes for appCode.
         */
        public ByteString
        getAppCodeBytes() {
            Object ref = appCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                appCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * APP code 
         * </pre>
         *
         * <code>string app_code = 15;</code>
         * @param value The appCode to set.
         * @return This builder for chaining.
         */
        public Builder setAppCode(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            appCode_ = value;
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * APP code 
         * </pre>
         *
         * <code>string app_code = 15;</code>
         * @return This builder for chaining.
         */
        public Builder clearAppCode() {
            appCode_ = getDefaultInstance().getAppCode();
            bitField0_ = (bitField0_ & ~0x00001000);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * APP code 
         * </pre>
         *
         * <code>string app_code = 15;</code>
         * @param value The bytes for appCode to set.
         * @return This builder for chaining.
         */
        public Builder setAppCodeBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            appCode_ = value;
            bitField0_ |= 0x00001000;
            onChanged();
            return this;
        }

        /**
         * Bit 0x2000; parsed from tag 128.
         */
        private int platformType_ ;
        /**
         * <pre>
         * platform_type code 
         * </pre>
         *
         * <code>int32 platform_type = 16;</code>
         * @return The platformType.
         */
        @Override
        public int getPlatformType() {
            return platformType_;
        }
        /**
         * <pre>
         * platform_type code 
         * </pre>
         *
         * <code>int32 platform_type = 16;</code>
         * @param value The platformType to set.
         * @return This builder for chaining.
         */
        public Builder setPlatformType(int value) {

            platformType_ = value;
            bitField0_ |= 0x00002000;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * platform_type code 
         * </pre>
         *
         * <code>int32 platform_type = 16;</code>
         * @return This builder for chaining.
         */
        public Builder clearPlatformType() {
            bitField0_ = (bitField0_ & ~0x00002000);
            platformType_ = 0;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared frozen empty list; every write goes through
         * ensurePlatformInfoIsMutable, which replaces it with a private copy first.
         */
        private com.google.protobuf.LazyStringArrayList platformInfo_ =
                com.google.protobuf.LazyStringArrayList.emptyList();
        /**
         * Copies the list when it is frozen, whether it is the shared empty list, one handed to a
         * built Req, or one adopted from another Req, and always raises bit 0x4000. The bit is
         * raised even when nothing is added, as with addAllPlatformInfo on an empty iterable.
         */
        private void ensurePlatformInfoIsMutable() {
            if (!platformInfo_.isModifiable()) {
                platformInfo_ =
                        new com.google.protobuf.LazyStringArrayList(platformInfo_);
            }
            bitField0_ |= 0x00004000;
        }
        /**
         * <pre>
         * platform_info
         * </pre>
         *
         * <code>repeated string platform_info = 17;</code>
         * @return A list containing the platformInfo.
         */
        public ProtocolStringList
        getPlatformInfoList() {
            // Freezes the list before returning it so the caller's view cannot change under later
            // edits; the next set or add then makes a copy.
            platformInfo_.makeImmutable();
            return platformInfo_;
        }
        /**
         * <pre>
         * platform_info
         * </pre>
         *
         * <code>repeated string platform_info = 17;</code>
         * @return The count of platformInfo.
         */
        public int getPlatformInfoCount() {
            return platformInfo_.size();
        }
        /**
         * <pre>
         * platform_info
         * </pre>
         *
         * <code>repeated string platform_info = 17;</code>
         * @param index The index of the element to return.
         * @return The platformInfo at the given index.
         */
        public String getPlatformInfo(int index) {
            // Index rules as in Req.getPlatformInfo; reading never copies or freezes the list.
            return platformInfo_.get(index);
        }
        /**
         * <pre>
         * platform_info
         * </pre>
         *
         * <code>repeated string platform_info = 17;</code>
         * @param index The index of the value to return.
         * @return The bytes of the platformInfo at the given index.
         */
        public ByteString
        getPlatformInfoBytes(int index) {
            return platformInfo_.getByteString(index);
        }
        /**
         * <pre>
         * platform_info
         * </pre>
         *
         * <code>repeated string platform_info = 17;</code>
         * @param index The index to set the value at.
         * @param value The platformInfo to set.
         * @return This builder for chaining.
         */
        public Builder setPlatformInfo(
                int index, String value) {
            if (value == null) { throw new NullPointerException(); }
            ensurePlatformInfoIsMutable();
            // index must lie within the current size, else the list throws
            // IndexOutOfBoundsException; by then a copy may already exist and bit 0x4000 stays
            // set.
            platformInfo_.set(index, value);
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * platform_info
         * </pre>
         *
         * <code>repeated string platform_info = 17;</code>
         * @param value The platformInfo to add.
         * @return This builder for chaining.
         */
        public Builder addPlatformInfo(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            ensurePlatformInfoIsMutable();
            // Appends at the end; duplicates are kept, so adding "x" twice writes two entries.
            platformInfo_.add(value);
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * platform_info
         * </pre>
         *
         * <code>repeated string platform_info = 17;</code>
         * @param values The platformInfo to add.
         * @return This builder for chaining.
         */
        public Builder addAllPlatformInfo(
                Iterable<String> values) {
            ensurePlatformInfoIsMutable();
            // Null elements are rejected with NullPointerException; strings are stored as given.
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, platformInfo_);
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * platform_info
         * </pre>
         *
         * <code>repeated string platform_info = 17;</code>
         * @return This builder for chaining.
         */
        public Builder clearPlatformInfo() {
            // Replaces the list rather than emptying it, so a list already shared with a built Req
            // is left intact.
            platformInfo_ =
                    com.google.protobuf.LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00004000);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * platform_info
         * </pre>
         *
         * <code>repeated string platform_info = 17;</code>
         * @param value The bytes of the platformInfo to add.
         * @return This builder for chaining.
         */
        public Builder addPlatformInfoBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // The bytes are checked as UTF-8 and stored as ByteString; the list converts to String
            // on get.
            checkByteStringIsUtf8(value);
            ensurePlatformInfoIsMutable();
            platformInfo_.add(value);
            bitField0_ |= 0x00004000;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Overridden only so the return type is this Builder and the method cannot be
            // overridden further.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:BindLogin.Req)
    }

    // @@protoc_insertion_point(class_scope:BindLogin.Req)
    private static final Req DEFAULT_INSTANCE;
    static {
        // Created once when the class loads, with all defaults; mergeFrom(Req) and toBuilder
        // compare against it by identity.
        DEFAULT_INSTANCE = new Req();
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * parsePartialFrom reads into a fresh builder and, on every failure, attaches what was read so
     * far through buildPartial as the unfinished message. It skips the initialization check, which
     * would pass anyway since isInitialized always returns true.
     */
    private static final Parser<Req>
            PARSER = new AbstractParser<Req>() {
        @Override
        public Req parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Turned into InvalidProtocolBufferException so callers see a single exception
                // type for bad input.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped the same way, again carrying the partial Req.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Exposes the same parser used by every static parseFrom, for callers that parse generically
     * through the Parser interface.
     */
    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public Parser<Req> getParserForType() {
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        // Instance-level access to the same default object returned by getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
