/*
 * Carries nine values keyed by field numbers 1 to 9 as an immutable protobuf message with a
 * mutable Builder: a device id, an int32 provider type, endpoint, bucket, access key id, access
 * key secret, security token, an int64 expiry value and an AES key. Builder setters,
 * mergeFrom(Token) and mergeFrom(CodedInputStream) fill builder fields and mark each one in
 * bitField0_. buildPartial then copies only the marked fields into a new Token. writeTo and
 * getSerializedSize emit non-default fields plus any kept unknown fields. PARSER decodes bytes by
 * running a fresh Builder through mergeFrom.
 */
package clouds.CSTokenGetByDevice;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code CSTokenGetByDevice.Token}
 */
public final class Token extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:CSTokenGetByDevice.Token)
        TokenOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Token.newBuilder() to construct.
    private Token(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Only Builder.buildPartial calls this; the new Token starts with the field initializers'
        // defaults, and buildPartial0 then overwrites the fields whose bits are set in the
        // builder.
        super(builder);
    }

    private Token() {
        // Used for DEFAULT_INSTANCE and newInstance; the assignments restate the field
        // initializers, so every string is empty and both numbers are zero, which is exactly the
        // state writeTo treats as nothing to write.
        deviceId_ = "";
        providerType_ = 0;
        endpoint_ = "";
        bucket_ = "";
        accessKeyId_ = "";
        accessKeySecret_ = "";
        securityToken_ = "";
        expireTime_ = 0L;
        aesKey_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a new empty Token rather than the shared default instance, so the caller gets a
        // distinct object with every field at its default.
        return new Token();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // Static descriptor shared by every Token and by Builder.getDescriptor; hashCode mixes its
        // hash in first, so the message type contributes to each hash.
        return
                CSTokenGetByDeviceProto.internal_static_CSTokenGetByDevice_Token_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective accessors to Token and Builder on first use and returns the shared
        // table; generic operations such as Builder.setField reach the typed getters and setters
        // through it.
        return CSTokenGetByDeviceProto.internal_static_CSTokenGetByDevice_Token_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Token.class, Token.Builder.class);
    }

    /**
     * Field numbers are the wire keys: a tag is the number shifted left three bits ORed with the
     * wire type, so device_id as a length-delimited string (type 2) gives 1 << 3 | 2 = 10, the
     * first field case in Builder.mergeFrom.
     */
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString; the two getters below swap between the forms
     * and cache the last one produced, and volatile makes that swap visible to other threads
     * reading the same message.
     */
    @SuppressWarnings("serial")
    private volatile Object deviceId_ = "";

    /**
     * 设备id
     *
     * <pre>
     * 设备id
     * </pre>
     *
     * <code>string device_id = 1;</code>
     *
     * @return The deviceId.
     */
    @Override
    public String getDeviceId() {
        // A ByteString is decoded once and the resulting String replaces it in the field, so later
        // calls return the cached String without decoding again.
        Object ref = deviceId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            deviceId_ = s;
            return s;
        }
    }

    /**
     * 设备id
     *
     * <pre>
     * 设备id
     * </pre>
     *
     * <code>string device_id = 1;</code>
     *
     * @return The bytes for deviceId.
     */
    @Override
    public ByteString
    getDeviceIdBytes() {
        // Encodes a String to UTF-8 and caches the ByteString in its place; because each getter
        // caches only its own form, alternating calls to getDeviceId and this method convert back
        // and forth every time.
        Object ref = deviceId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            deviceId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int PROVIDER_TYPE_FIELD_NUMBER = 2;
    /**
     * Stored as a plain int; zero is the default and is left off the wire, so a Token built with
     * providerType 0 serializes the same as one where it was never set.
     */
    private int providerType_ = 0;

    /**
     * 云存储类型
     *
     * <pre>
     * 云存储类型
     * </pre>
     *
     * <code>int32 provider_type = 2;</code>
     *
     * @return The providerType.
     */
    @Override
    public int getProviderType() {
        return providerType_;
    }

    public static final int ENDPOINT_FIELD_NUMBER = 3;
    /**
     * Same String-or-ByteString storage as deviceId_; writeTo and getSerializedSize read it in
     * whichever form it currently holds.
     */
    @SuppressWarnings("serial")
    private volatile Object endpoint_ = "";

    /**
     * 物理存储entpoint
     *
     * <pre>
     * 物理存储entpoint
     * </pre>
     *
     * <code>string endpoint = 3;</code>
     *
     * @return The endpoint.
     */
    @Override
    public String getEndpoint() {
        // The decoded text is also what equals and hashCode compare, so a Token holding the
        // ByteString form equals one holding the same text as a String.
        Object ref = endpoint_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            endpoint_ = s;
            return s;
        }
    }

    /**
     * 物理存储entpoint
     *
     * <pre>
     * 物理存储entpoint
     * </pre>
     *
     * <code>string endpoint = 3;</code>
     *
     * @return The bytes for endpoint.
     */
    @Override
    public ByteString
    getEndpointBytes() {
        // After this call the field holds bytes, and writeTo can copy them out as they are instead
        // of encoding a String again.
        Object ref = endpoint_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            endpoint_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int BUCKET_FIELD_NUMBER = 4;
    /**
     * An empty value is treated as absent by writeTo, getSerializedSize and
     * Builder.mergeFrom(Token), so after a round trip a bucket of "" cannot be told apart from one
     * that was never set.
     */
    @SuppressWarnings("serial")
    private volatile Object bucket_ = "";

    /**
     * 存储的bucket_name
     *
     * <pre>
     * 存储的bucket_name
     * </pre>
     *
     * <code>string bucket = 4;</code>
     *
     * @return The bucket.
     */
    @Override
    public String getBucket() {
        // Two threads may both decode the same ByteString and each store its own String; both hold
        // the same text, so the returned value is the same either way.
        Object ref = bucket_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            bucket_ = s;
            return s;
        }
    }

    /**
     * 存储的bucket_name
     *
     * <pre>
     * 存储的bucket_name
     * </pre>
     *
     * <code>string bucket = 4;</code>
     *
     * @return The bytes for bucket.
     */
    @Override
    public ByteString
    getBucketBytes() {
        // Copies the String's UTF-8 encoding into a new ByteString; a character such as "é"
        // becomes 2 bytes, so the byte length can exceed the character count, and
        // getSerializedSize counts the bytes.
        Object ref = bucket_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            bucket_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ACCESS_KEY_ID_FIELD_NUMBER = 5;
    /**
     * Written as field 5 with tag byte 42 (5 << 3 | 2) and stored in the same two-form way as the
     * other strings.
     */
    @SuppressWarnings("serial")
    private volatile Object accessKeyId_ = "";

    /**
     * access_key_id
     *
     * <pre>
     * access_key_id
     * </pre>
     *
     * <code>string access_key_id = 5;</code>
     *
     * @return The accessKeyId.
     */
    @Override
    public String getAccessKeyId() {
        Object ref = accessKeyId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            accessKeyId_ = s;
            return s;
        }
    }

    /**
     * access_key_id
     *
     * <pre>
     * access_key_id
     * </pre>
     *
     * <code>string access_key_id = 5;</code>
     *
     * @return The bytes for accessKeyId.
     */
    @Override
    public ByteString
    getAccessKeyIdBytes() {
        Object ref = accessKeyId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            accessKeyId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ACCESS_KEY_SECRET_FIELD_NUMBER = 6;
    /**
     * Included in equals, hashCode and the serialized output like every other field; nothing in
     * this class masks or transforms the value.
     */
    @SuppressWarnings("serial")
    private volatile Object accessKeySecret_ = "";

    /**
     * access_key_secret
     *
     * <pre>
     * access_key_secret
     * </pre>
     *
     * <code>string access_key_secret = 6;</code>
     *
     * @return The accessKeySecret.
     */
    @Override
    public String getAccessKeySecret() {
        Object ref = accessKeySecret_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            accessKeySecret_ = s;
            return s;
        }
    }

    /**
     * access_key_secret
     *
     * <pre>
     * access_key_secret
     * </pre>
     *
     * <code>string access_key_secret = 6;</code>
     *
     * @return The bytes for accessKeySecret.
     */
    @Override
    public ByteString
    getAccessKeySecretBytes() {
        Object ref = accessKeySecret_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            accessKeySecret_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SECURITY_TOKEN_FIELD_NUMBER = 7;
    /**
     * Field 7, tag 58 (7 << 3 | 2); it is held in either form, like the other strings.
     */
    @SuppressWarnings("serial")
    private volatile Object securityToken_ = "";

    /**
     * security_token
     *
     * <pre>
     * security_token
     * </pre>
     *
     * <code>string security_token = 7;</code>
     *
     * @return The securityToken.
     */
    @Override
    public String getSecurityToken() {
        Object ref = securityToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            securityToken_ = s;
            return s;
        }
    }

    /**
     * security_token
     *
     * <pre>
     * security_token
     * </pre>
     *
     * <code>string security_token = 7;</code>
     *
     * @return The bytes for securityToken.
     */
    @Override
    public ByteString
    getSecurityTokenBytes() {
        Object ref = securityToken_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            securityToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int EXPIRE_TIME_FIELD_NUMBER = 8;
    /**
     * Stored as a 64-bit long and written as an int64 varint: 300 takes two bytes after its tag
     * byte, while any negative value takes ten because a negative int64 varint carries all 64
     * bits.
     */
    private long expireTime_ = 0L;

    /**
     * 过期时间
     *
     * <pre>
     * 过期时间
     * </pre>
     *
     * <code>int64 expire_time = 8;</code>
     *
     * @return The expireTime.
     */
    @Override
    public long getExpireTime() {
        return expireTime_;
    }

    public static final int AES_KEY_FIELD_NUMBER = 9;
    /**
     * Field 9 is the last one written, with tag 74 (9 << 3 | 2); like the other strings it is
     * omitted from the output when empty.
     */
    @SuppressWarnings("serial")
    private volatile Object aesKey_ = "";

    /**
     * aes_key
     *
     * <pre>
     * aes_key
     * </pre>
     *
     * <code>string aes_key = 9;</code>
     *
     * @return The aesKey.
     */
    @Override
    public String getAesKey() {
        Object ref = aesKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            aesKey_ = s;
            return s;
        }
    }

    /**
     * aes_key
     *
     * <pre>
     * aes_key
     * </pre>
     *
     * <code>string aes_key = 9;</code>
     *
     * @return The bytes for aesKey.
     */
    @Override
    public ByteString
    getAesKeyBytes() {
        Object ref = aesKey_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            aesKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Cache for isInitialized: -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // There are no required fields to check, so the first call stores 1 and every later call
        // returns true from the cache.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order, and each is skipped when it holds its default
        // (an empty string or zero), so a Token with all defaults writes only its unknown fields.
        if (!isStringEmpty(deviceId_)) {
            // writeString accepts the field in either form: it writes a ByteString's bytes
            // directly and encodes a String as UTF-8.
            GeneratedMessageV3.writeString(output, 1, deviceId_);
        }
        if (providerType_ != 0) {
            output.writeInt32(2, providerType_);
        }
        if (!isStringEmpty(endpoint_)) {
            GeneratedMessageV3.writeString(output, 3, endpoint_);
        }
        if (!isStringEmpty(bucket_)) {
            GeneratedMessageV3.writeString(output, 4, bucket_);
        }
        if (!isStringEmpty(accessKeyId_)) {
            GeneratedMessageV3.writeString(output, 5, accessKeyId_);
        }
        if (!isStringEmpty(accessKeySecret_)) {
            GeneratedMessageV3.writeString(output, 6, accessKeySecret_);
        }
        if (!isStringEmpty(securityToken_)) {
            GeneratedMessageV3.writeString(output, 7, securityToken_);
        }
        if (expireTime_ != 0L) {
            output.writeInt64(8, expireTime_);
        }
        if (!isStringEmpty(aesKey_)) {
            GeneratedMessageV3.writeString(output, 9, aesKey_);
        }
        // Unknown fields gathered while parsing are appended last, so tags this code does not
        // recognise survive a parse and re-serialize.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the base class; any other value is a size computed earlier
        // and is returned as is.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Mirrors writeTo test for test. For example, deviceId "abc" adds computeStringSize(1,
        // "abc") = 1 tag byte + 1 length byte + 3 bytes = 5, and expireTime 300 adds 1 tag byte +
        // 2 varint bytes = 3. Any change to which fields writeTo skips must be made here too, or
        // the cached size will disagree with the bytes written.
        size = 0;
        if (!isStringEmpty(deviceId_)) {
            size += GeneratedMessageV3.computeStringSize(1, deviceId_);
        }
        if (providerType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, providerType_);
        }
        if (!isStringEmpty(endpoint_)) {
            size += GeneratedMessageV3.computeStringSize(3, endpoint_);
        }
        if (!isStringEmpty(bucket_)) {
            size += GeneratedMessageV3.computeStringSize(4, bucket_);
        }
        if (!isStringEmpty(accessKeyId_)) {
            size += GeneratedMessageV3.computeStringSize(5, accessKeyId_);
        }
        if (!isStringEmpty(accessKeySecret_)) {
            size += GeneratedMessageV3.computeStringSize(6, accessKeySecret_);
        }
        if (!isStringEmpty(securityToken_)) {
            size += GeneratedMessageV3.computeStringSize(7, securityToken_);
        }
        if (expireTime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(8, expireTime_);
        }
        if (!isStringEmpty(aesKey_)) {
            size += GeneratedMessageV3.computeStringSize(9, aesKey_);
        }
        size += getUnknownFields().getSerializedSize();
        // Caching holds because a built Token's values do not change; the getters only switch a
        // string between String and ByteString, which leaves its encoded length the same.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identical references are equal without comparing any fields.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Token)) {
            // Any other type, including another message type, is handed to the base class
            // comparison.
            return super.equals(obj);
        }
        Token other = (Token) obj;

        // Strings are compared after decoding through the getters, which may switch the stored
        // form on both messages as a side effect; the two numbers are compared directly.
        if (!getDeviceId()
                .equals(other.getDeviceId())) {
            return false;
        }
        if (getProviderType()
                != other.getProviderType()) {
            return false;
        }
        if (!getEndpoint()
                .equals(other.getEndpoint())) {
            return false;
        }
        if (!getBucket()
                .equals(other.getBucket())) {
            return false;
        }
        if (!getAccessKeyId()
                .equals(other.getAccessKeyId())) {
            return false;
        }
        if (!getAccessKeySecret()
                .equals(other.getAccessKeySecret())) {
            return false;
        }
        if (!getSecurityToken()
                .equals(other.getSecurityToken())) {
            return false;
        }
        if (getExpireTime()
                != other.getExpireTime()) {
            return false;
        }
        if (!getAesKey().equals(other.getAesKey())) {
            return false;
        }
        // Unknown fields take part too, so two Tokens with equal known fields but different
        // retained unknown fields are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode of 0 means not yet computed, so a hash that happens to come out as 0 is
        // recomputed on every call, with the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // For each field, the running hash is multiplied by 37 and the field number added, then
        // multiplied by 53 and the value's hash added. This covers the same fields as equals, so
        // equal Tokens hash equal.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + DEVICE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getDeviceId().hashCode();
        hash = (37 * hash) + PROVIDER_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getProviderType();
        hash = (37 * hash) + ENDPOINT_FIELD_NUMBER;
        hash = (53 * hash) + getEndpoint().hashCode();
        hash = (37 * hash) + BUCKET_FIELD_NUMBER;
        hash = (53 * hash) + getBucket().hashCode();
        hash = (37 * hash) + ACCESS_KEY_ID_FIELD_NUMBER;
        hash = (53 * hash) + getAccessKeyId().hashCode();
        hash = (37 * hash) + ACCESS_KEY_SECRET_FIELD_NUMBER;
        hash = (53 * hash) + getAccessKeySecret().hashCode();
        hash = (37 * hash) + SECURITY_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getSecurityToken().hashCode();
        hash = (37 * hash) + EXPIRE_TIME_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int by XORing its high and low halves.
        hash = (53 * hash) + Internal.hashLong(
                getExpireTime());
        hash = (37 * hash) + AES_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getAesKey().hashCode();
        // Unknown fields are mixed in last with multiplier 29, matching their place at the end of
        // equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload hands the data to PARSER, which builds the message through
     * Builder.mergeFrom; malformed input, including non-UTF-8 bytes in a string field, fails with
     * InvalidProtocolBufferException.
     */
    public static Token parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * The registry is passed on to Builder.mergeFrom, which throws NullPointerException if it is
     * null.
     */
    public static Token parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Token parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Token parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Token parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Token parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The parseWithIOException helpers let stream read failures surface as IOException instead of
     * wrapped in a protocol exception.
     */
    public static Token parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Token parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several Tokens written with
     * writeDelimitedTo can be read back one after another from the same stream; at the end of the
     * stream it returns null.
     */
    public static Token parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Token parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads from the stream's current position until a zero tag (end of input) or an end-group tag
     * stops Builder.mergeFrom.
     */
    public static Token parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Token parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * DEFAULT_INSTANCE.toBuilder takes the identity branch of toBuilder, so this returns an empty
     * Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Token prototype) {
        // Starts empty and merges in prototype. Only non-default values are copied, which still
        // reproduces the prototype because the empty builder already holds every default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would change nothing, so that case goes straight to an
        // empty Builder; any other Token is copied field by field through mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The builder is tied to parent so that its onChanged calls can notify the enclosing
        // builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code CSTokenGetByDevice.Token}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:CSTokenGetByDevice.Token)
            TokenOrBuilder {
        /**
         * The same descriptor as Token.getDescriptor, reachable from the Builder class.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return
                    CSTokenGetByDeviceProto.internal_static_CSTokenGetByDevice_Token_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return CSTokenGetByDeviceProto.internal_static_CSTokenGetByDevice_Token_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Token.class, Builder.class);
        }

        // Construct using Token.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // Resets the base state and then every field; zeroing bitField0_ means a buildPartial
            // straight after returns an all-default Token without copying anything.
            super.clear();
            bitField0_ = 0;
            deviceId_ = "";
            providerType_ = 0;
            endpoint_ = "";
            bucket_ = "";
            accessKeyId_ = "";
            accessKeySecret_ = "";
            securityToken_ = "";
            expireTime_ = 0L;
            aesKey_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return
                    CSTokenGetByDeviceProto.internal_static_CSTokenGetByDevice_Token_descriptor;
        }

        @Override
        public Token getDefaultInstanceForType() {
            // Returns the shared empty Token, the same object newBuilder starts from.
            return Token.getDefaultInstance();
        }

        @Override
        public Token build() {
            // result.isInitialized returns true because there are no required fields, so build
            // returns the same Token that buildPartial would.
            Token result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Token buildPartial() {
            // The Token constructor fills in defaults, and buildPartial0 is skipped when no bit is
            // set because there would be nothing to copy. The builder stays usable afterwards:
            // later setters replace builder fields only, never the returned Token's, since String
            // and ByteString values are immutable and shared by reference.
            Token result = new Token(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartial0(
                Token result) {
            // Bit n-1 stands for field n: 0x00000001 is device_id (field 1), 0x00000080 is
            // expire_time (field 8) and 0x00000100 is aes_key (field 9). A cleared bit leaves the
            // constructor's default in result.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // The raw object is shared, so a ByteString set through setDeviceIdBytes reaches
                // the Token still as bytes.
                result.deviceId_ = deviceId_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.providerType_ = providerType_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.endpoint_ = endpoint_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.bucket_ = bucket_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.accessKeyId_ = accessKeyId_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.accessKeySecret_ = accessKeySecret_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.securityToken_ = securityToken_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.expireTime_ = expireTime_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.aesKey_ = aesKey_;
            }
        }

        @Override
        public Builder clone() {
            // Delegates to the base class and narrows the return type to Builder so chained calls
            // keep the builder type.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective setters delegate to the base builder, which finds the field in
            // internalGetFieldAccessorTable and calls the typed setter; the override only narrows
            // the return type.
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
            // A Token takes the typed merge below; any other Message goes through the base class's
            // reflective merge.
            if (other instanceof Token) {
                return mergeFrom((Token) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Token other) {
            // Merging the shared default changes nothing, so the method returns at once without
            // calling onChanged.
            if (other == Token.getDefaultInstance()) {
                return this;
            }
            // Only non-empty strings and non-zero numbers overwrite, so a value already in this
            // builder survives when other holds the default. With bucket "b1" here and bucket ""
            // plus endpoint "e" in other, the merge keeps "b1" and sets endpoint to "e". The
            // isEmpty check decodes other's value first, so the raw field copied next is a String.
            if (!other.getDeviceId().isEmpty()) {
                deviceId_ = other.deviceId_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            // Numbers go through the public setters, which set the matching bit and call onChanged
            // themselves.
            if (other.getProviderType() != 0) {
                setProviderType(other.getProviderType());
            }
            if (!other.getEndpoint().isEmpty()) {
                endpoint_ = other.endpoint_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getBucket().isEmpty()) {
                bucket_ = other.bucket_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (!other.getAccessKeyId().isEmpty()) {
                accessKeyId_ = other.accessKeyId_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (!other.getAccessKeySecret().isEmpty()) {
                accessKeySecret_ = other.accessKeySecret_;
                bitField0_ |= 0x00000020;
                onChanged();
            }
            if (!other.getSecurityToken().isEmpty()) {
                securityToken_ = other.securityToken_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            if (other.getExpireTime() != 0L) {
                setExpireTime(other.getExpireTime());
            }
            if (!other.getAesKey().isEmpty()) {
                aesKey_ = other.aesKey_;
                bitField0_ |= 0x00000100;
                onChanged();
            }
            // Unknown fields from other are merged in as well, and onChanged runs even when no
            // known field changed.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a Builder can always be built.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected up front, before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop through case 0;
                    // every other value packs a field number and a wire type together.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2. readStringRequireUtf8 rejects
                        // invalid UTF-8 with InvalidProtocolBufferException. If the tag occurs
                        // more than once, each occurrence overwrites the earlier value, so the
                        // last one wins.
                        case 10: {
                            deviceId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        // Tag 16 is field 2 with wire type 0 (varint). If field 2 arrives with a
                        // different wire type, say as length-delimited tag 18, no case matches and
                        // it is kept as an unknown field instead of setting providerType_.
                        case 16: {
                            providerType_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        case 26: {
                            endpoint_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            bucket_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            accessKeyId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 50: {
                            accessKeySecret_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 50
                        case 58: {
                            securityToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 58
                        // Tag 64 is field 8 as a varint, read as a signed 64-bit value.
                        case 64: {
                            expireTime_ = input.readInt64();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 64
                        case 74: {
                            aesKey_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 74
                        // Unrecognised tags, including known field numbers with an unexpected wire
                        // type, are stored as unknown fields by the base class so that writeTo can
                        // emit them again.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // A protocol error that wraps a plain I/O failure is unwrapped, so callers see the
                // IOException itself.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike, so fields read before an error stay in the
                // builder and are reported as changes; PARSER then builds a partial message from
                // whatever was read.
                onChanged();
            } // finally
            return this;
        }

        /**
         * One bit per field, bit n-1 for field n. Setters, both mergeFrom methods and parsing set
         * the bits; the clear methods and clear() reset them. buildPartial0 copies only fields
         * whose bit is set.
         */
        private int bitField0_;

        /**
         * Plain rather than volatile like the message's field; it holds the String from
         * setDeviceId or parsing, or the ByteString from setDeviceIdBytes.
         */
        private Object deviceId_ = "";

        /**
         * 设备id
         *
         * <pre>
         * 设备id
         * </pre>
         *
         * <code>string device_id = 1;</code>
         *
         * @return The deviceId.
         */
        public String getDeviceId() {
            // Same lazy decoding as Token.getDeviceId with the test reversed: a ByteString is
            // decoded and the String is cached in its place.
            Object ref = deviceId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                deviceId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * 设备id
         *
         * <pre>
         * 设备id
         * </pre>
         *
         * <code>string device_id = 1;</code>
         *
         * @return The bytes for deviceId.
         */
        public ByteString
        getDeviceIdBytes() {
            // Caches the encoded form in the builder, and buildPartial0 then passes that
            // ByteString on to the Token unchanged.
            Object ref = deviceId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                deviceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * 设备id
         *
         * <pre>
         * 设备id
         * </pre>
         *
         * <code>string device_id = 1;</code>
         *
         * @param value The deviceId to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceId(
                String value) {
            // null is refused, but an empty string is accepted and sets the bit; the built Token
            // then holds "" and writeTo leaves field 1 out.
            if (value == null) {throw new NullPointerException();}
            deviceId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * 设备id
         *
         * <pre>
         * 设备id
         * </pre>
         *
         * <code>string device_id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDeviceId() {
            // Restores the default instance's value, the empty string, and clears bit 0x00000001
            // so that buildPartial0 skips the field.
            deviceId_ = getDefaultInstance().getDeviceId();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * 设备id
         *
         * <pre>
         * 设备id
         * </pre>
         *
         * <code>string device_id = 1;</code>
         *
         * @param value The bytes for deviceId to set.
         * @return This builder for chaining.
         */
        public Builder setDeviceIdBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            // Bytes that are not valid UTF-8 are rejected here, before the field or its bit
            // changes, so the string getters can decode whatever is stored.
            checkByteStringIsUtf8(value);
            deviceId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        private int providerType_;

        /**
         * 云存储类型
         *
         * <pre>
         * 云存储类型
         * </pre>
         *
         * <code>int32 provider_type = 2;</code>
         *
         * @return The providerType.
         */
        @Override
        public int getProviderType() {
            return providerType_;
        }

        /**
         * 云存储类型
         *
         * <pre>
         * 云存储类型
         * </pre>
         *
         * <code>int32 provider_type = 2;</code>
         *
         * @param value The providerType to set.
         * @return This builder for chaining.
         */
        public Builder setProviderType(int value) {

            // No range check: any int is stored, including negatives, which writeTo encodes in ten
            // bytes; zero sets the bit but still writes nothing.
            providerType_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * 云存储类型
         *
         * <pre>
         * 云存储类型
         * </pre>
         *
         * <code>int32 provider_type = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearProviderType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            providerType_ = 0;
            onChanged();
            return this;
        }

        private Object endpoint_ = "";

        /**
         * 物理存储entpoint
         *
         * <pre>
         * 物理存储entpoint
         * </pre>
         *
         * <code>string endpoint = 3;</code>
         *
         * @return The endpoint.
         */
        public String getEndpoint() {
            Object ref = endpoint_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                endpoint_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * 物理存储entpoint
         *
         * <pre>
         * 物理存储entpoint
         * </pre>
         *
         * <code>string endpoint = 3;</code>
         *
         * @return The bytes for endpoint.
         */
        public ByteString
        getEndpointBytes() {
            Object ref = endpoint_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                endpoint_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * 物理存储entpoint
         *
         * <pre>
         * 物理存储entpoint
         * </pre>
         *
         * <code>string endpoint = 3;</code>
         *
         * @param value The endpoint to set.
         * @return This builder for chaining.
         */
        public Builder setEndpoint(
                String value) {
            // Same contract as setDeviceId, applied to field 3 and bit 0x00000004.
            if (value == null) {throw new NullPointerException();}
            endpoint_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * 物理存储entpoint
         *
         * <pre>
         * 物理存储entpoint
         * </pre>
         *
         * <code>string endpoint = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEndpoint() {
            // getDefaultInstance().getEndpoint() is the empty string, so endpoint_ becomes "" with
            // bit 0x00000004 cleared.
            endpoint_ = getDefaultInstance().getEndpoint();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * 物理存储entpoint
         *
         * <pre>
         * 物理存储entpoint
         * </pre>
         *
         * <code>string endpoint = 3;</code>
         *
         * @param value The bytes for endpoint to set.
         * @return This builder for chaining.
         */
        public Builder setEndpointBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            endpoint_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        private Object bucket_ = "";

        /**
         * 存储的bucket_name
         *
         * <pre>
         * 存储的bucket_name
         * </pre>
         *
         * <code>string bucket = 4;</code>
         *
         * @return The bucket.
         */
        public String getBucket() {
            Object ref = bucket_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                bucket_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * 存储的bucket_name
         *
         * <pre>
         * 存储的bucket_name
         * </pre>
         *
         * <code>string bucket = 4;</code>
         *
         * @return The bytes for bucket.
         */
        public ByteString
        getBucketBytes() {
            Object ref = bucket_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                bucket_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * 存储的bucket_name
         *
         * <pre>
         * 存储的bucket_name
         * </pre>
         *
         * <code>string bucket = 4;</code>
         *
         * @param value The bucket to set.
         * @return This builder for chaining.
         */
        public Builder setBucket(
                String value) {
            // Setting bucket to "" here leaves bit 0x00000008 set, unlike clearBucket, but the
            // built Token and its bytes come out identical.
            if (value == null) {throw new NullPointerException();}
            bucket_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * 存储的bucket_name
         *
         * <pre>
         * 存储的bucket_name
         * </pre>
         *
         * <code>string bucket = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBucket() {
            bucket_ = getDefaultInstance().getBucket();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * 存储的bucket_name
         *
         * <pre>
         * 存储的bucket_name
         * </pre>
         *
         * <code>string bucket = 4;</code>
         *
         * @param value The bytes for bucket to set.
         * @return This builder for chaining.
         */
        public Builder setBucketBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            bucket_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        private Object accessKeyId_ = "";

        /**
         * access_key_id
         *
         * <pre>
         * access_key_id
         * </pre>
         *
         * <code>string access_key_id = 5;</code>
         *
         * @return The accessKeyId.
         */
        public String getAccessKeyId() {
            Object ref = accessKeyId_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                accessKeyId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * access_key_id
         *
         * <pre>
         * access_key_id
         * </pre>
         *
         * <code>string access_key_id = 5;</code>
         *
         * @return The bytes for accessKeyId.
         */
        public ByteString
        getAccessKeyIdBytes() {
            Object ref = accessKeyId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                accessKeyId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * access_key_id
         *
         * <pre>
         * access_key_id
         * </pre>
         *
         * <code>string access_key_id = 5;</code>
         *
         * @param value The accessKeyId to set.
         * @return This builder for chaining.
         */
        public Builder setAccessKeyId(
                String value) {
            // Marks bit 0x00000010 for field 5.
            if (value == null) {throw new NullPointerException();}
            accessKeyId_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * access_key_id
         *
         * <pre>
         * access_key_id
         * </pre>
         *
         * <code>string access_key_id = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAccessKeyId() {
            accessKeyId_ = getDefaultInstance().getAccessKeyId();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }

        /**
         * access_key_id
         *
         * <pre>
         * access_key_id
         * </pre>
         *
         * <code>string access_key_id = 5;</code>
         *
         * @param value The bytes for accessKeyId to set.
         * @return This builder for chaining.
         */
        public Builder setAccessKeyIdBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            accessKeyId_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        private Object accessKeySecret_ = "";

        /**
         * access_key_secret
         *
         * <pre>
         * access_key_secret
         * </pre>
         *
         * <code>string access_key_secret = 6;</code>
         *
         * @return The accessKeySecret.
         */
        public String getAccessKeySecret() {
            Object ref = accessKeySecret_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                accessKeySecret_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * access_key_secret
         *
         * <pre>
         * access_key_secret
         * </pre>
         *
         * <code>string access_key_secret = 6;</code>
         *
         * @return The bytes for accessKeySecret.
         */
        public ByteString
        getAccessKeySecretBytes() {
            Object ref = accessKeySecret_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                accessKeySecret_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * access_key_secret
         *
         * <pre>
         * access_key_secret
         * </pre>
         *
         * <code>string access_key_secret = 6;</code>
         *
         * @param value The accessKeySecret to set.
         * @return This builder for chaining.
         */
        public Builder setAccessKeySecret(
                String value) {
            if (value == null) {throw new NullPointerException();}
            // Marks bit 0x00000020 for field 6; apart from the null check, the value is stored as
            // given, with no trimming or validation.
            accessKeySecret_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * access_key_secret
         *
         * <pre>
         * access_key_secret
         * </pre>
         *
         * <code>string access_key_secret = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAccessKeySecret() {
            accessKeySecret_ = getDefaultInstance().getAccessKeySecret();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }

        /**
         * access_key_secret
         *
         * <pre>
         * access_key_secret
         * </pre>
         *
         * <code>string access_key_secret = 6;</code>
         *
         * @param value The bytes for accessKeySecret to set.
         * @return This builder for chaining.
         */
        public Builder setAccessKeySecretBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            accessKeySecret_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        private Object securityToken_ = "";

        /**
         * security_token
         *
         * <pre>
         * security_token
         * </pre>
         *
         * <code>string security_token = 7;</code>
         *
         * @return The securityToken.
         */
        public String getSecurityToken() {
            Object ref = securityToken_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                securityToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * security_token
         *
         * <pre>
         * security_token
         * </pre>
         *
         * <code>string security_token = 7;</code>
         *
         * @return The bytes for securityToken.
         */
        public ByteString
        getSecurityTokenBytes() {
            Object ref = securityToken_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                securityToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * security_token
         *
         * <pre>
         * security_token
         * </pre>
         *
         * <code>string security_token = 7;</code>
         *
         * @param value The securityToken to set.
         * @return This builder for chaining.
         */
        public Builder setSecurityToken(
                String value) {
            if (value == null) {throw new NullPointerException();}
            // Bit 0x00000040 covers field 7.
            securityToken_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * security_token
         *
         * <pre>
         * security_token
         * </pre>
         *
         * <code>string security_token = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSecurityToken() {
            securityToken_ = getDefaultInstance().getSecurityToken();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        /**
         * security_token
         *
         * <pre>
         * security_token
         * </pre>
         *
         * <code>string security_token = 7;</code>
         *
         * @param value The bytes for securityToken to set.
         * @return This builder for chaining.
         */
        public Builder setSecurityTokenBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            securityToken_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * Starts at 0L, the same default the Token constructor uses.
         */
        private long expireTime_;

        /**
         * 过期时间
         *
         * <pre>
         * 过期时间
         * </pre>
         *
         * <code>int64 expire_time = 8;</code>
         *
         * @return The expireTime.
         */
        @Override
        public long getExpireTime() {
            return expireTime_;
        }

        /**
         * 过期时间
         *
         * <pre>
         * 过期时间
         * </pre>
         *
         * <code>int64 expire_time = 8;</code>
         *
         * @param value The expireTime to set.
         * @return This builder for chaining.
         */
        public Builder setExpireTime(long value) {

            // Any long is accepted, and nothing here checks it against a clock or a range; 0 is
            // left off the wire like any other default.
            expireTime_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * 过期时间
         *
         * <pre>
         * 过期时间
         * </pre>
         *
         * <code>int64 expire_time = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExpireTime() {
            // Resets both the bit and the value to 0L before notifying.
            bitField0_ = (bitField0_ & ~0x00000080);
            expireTime_ = 0L;
            onChanged();
            return this;
        }

        private Object aesKey_ = "";

        /**
         * aes_key
         *
         * <pre>
         * aes_key
         * </pre>
         *
         * <code>string aes_key = 9;</code>
         *
         * @return The aesKey.
         */
        public String getAesKey() {
            Object ref = aesKey_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                aesKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * aes_key
         *
         * <pre>
         * aes_key
         * </pre>
         *
         * <code>string aes_key = 9;</code>
         *
         * @return The bytes for aesKey.
         */
        public ByteString
        getAesKeyBytes() {
            Object ref = aesKey_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                aesKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * aes_key
         *
         * <pre>
         * aes_key
         * </pre>
         *
         * <code>string aes_key = 9;</code>
         *
         * @param value The aesKey to set.
         * @return This builder for chaining.
         */
        public Builder setAesKey(
                String value) {
            if (value == null) {throw new NullPointerException();}
            // Bit 0x00000100 is the highest bit this builder uses, one position above 0x00000080
            // for field 8.
            aesKey_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * aes_key
         *
         * <pre>
         * aes_key
         * </pre>
         *
         * <code>string aes_key = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAesKey() {
            aesKey_ = getDefaultInstance().getAesKey();
            bitField0_ = (bitField0_ & ~0x00000100);
            onChanged();
            return this;
        }

        /**
         * aes_key
         *
         * <pre>
         * aes_key
         * </pre>
         *
         * <code>string aes_key = 9;</code>
         *
         * @param value The bytes for aesKey to set.
         * @return This builder for chaining.
         */
        public Builder setAesKeyBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            checkByteStringIsUtf8(value);
            aesKey_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the builder's unknown fields wholesale, whereas mergeUnknownFields below
            // combines them.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Called from mergeFrom(Token) to carry over another message's unknown fields.
            return super.mergeUnknownFields(unknownFields);
        }

    }

    // @@protoc_insertion_point(class_scope:CSTokenGetByDevice.Token)
    private static final Token
            DEFAULT_INSTANCE;

    static {
        // The shared all-default Token, created when the class loads. newBuilder, the clear
        // methods and the identity checks in toBuilder and mergeFrom(Token) all use this one
        // object.
        DEFAULT_INSTANCE = new Token();
    }

    public static Token getDefaultInstance() {
        // Every call returns the same instance, so an identity comparison against it, as in
        // mergeFrom(Token), is meaningful.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Token>
            PARSER = new AbstractParser<Token>() {
        @Override
        public Token parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse gets its own fresh Builder, so parses do not share builder state.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a protocol error, the fields read so far are built into a partial Token and
                // attached to the exception for callers that want to inspect it.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted into a protocol exception so that callers deal with a single exception
                // type, again carrying the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped the same way and also carries the partial
                // message.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Returns without an initialization check; AbstractParser's public parseFrom paths run
            // that check afterwards, and it passes because Token has no required fields.
            return builder.buildPartial();
        }
    };

    /**
     * Exposes the shared parser, the same object that getParserForType returns.
     */
    public static Parser<Token> parser() {
        return PARSER;
    }

    @Override
    public Parser<Token> getParserForType() {
        return PARSER;
    }

    @Override
    public Token getDefaultInstanceForType() {
        // Instance form of getDefaultInstance, used by the reflective message interfaces.
        return DEFAULT_INSTANCE;
    }

}
