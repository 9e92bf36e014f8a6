/*
 * Holds one firmware-update record as a protobuf message with six scalar fields (is_update,
 * change_log, firmware_ver, firmware_md5, firmware_url, firmware_size) and converts it to and from
 * the protobuf wire format. Values are collected in the nested Builder, whose bitField0_ records
 * which fields were assigned; buildPartial copies only those into a new FirmwareInfo, so
 * unassigned fields keep the constructor defaults of 0 and empty string. Parsing goes through
 * PARSER, which creates a Builder, lets its stream mergeFrom read tags until end of input, and
 * returns buildPartial. Each string field is kept as an Object holding either a String or a UTF-8
 * ByteString and is swapped to whichever form a getter last returned. Serialization skips fields
 * equal to their default, and getSerializedSize and hashCode cache their results in inherited memo
 * fields.
 */
package beldevo.MaaDeviceList;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code MaaDeviceList.FirmwareInfo}
 */
public final class FirmwareInfo extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:MaaDeviceList.FirmwareInfo)
        FirmwareInfoOrBuilder {
    /**
     * Pinned to 0 so Java serialization does not derive a version id from the class shape.
     */
    private static final long serialVersionUID = 0L;

    // Use FirmwareInfo.newBuilder() to construct.
    private FirmwareInfo(GeneratedMessageV3.Builder<?> builder) {
        // No field values are taken here; Builder.buildPartial0 assigns them on the new object
        // afterwards, one for each bit set in the builder's bitField0_.
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance: the strings start as empty Strings and the ints
     * keep their 0 initializers, which are exactly the values writeTo treats as absent.
     */
    private FirmwareInfo() {
        changeLog_ = "";
        firmwareVer_ = "";
        firmwareMd5_ = "";
        firmwareUrl_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Returns a fresh empty message with the same defaults as DEFAULT_INSTANCE.
        return new FirmwareInfo();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The Builder's getDescriptor and getDescriptorForType return this same shared descriptor
        // object, so the message and its builder describe one type.
        return MaaDeviceListProto.internal_static_MaaDeviceList_FirmwareInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table is bound to this class and Builder on first use; later calls return
        // the already initialised table.
        return MaaDeviceListProto.internal_static_MaaDeviceList_FirmwareInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        FirmwareInfo.class, Builder.class);
    }

    /**
     * Wire field number for is_update; hashCode also mixes it in ahead of the value.
     */
    public static final int IS_UPDATE_FIELD_NUMBER = 2;
    /**
     * Defaults to 0, and because writeTo skips zero, a message with is_update 0 and one where the
     * field was never set serialize identically.
     */
    private int isUpdate_ = 0;

    /**
     * <pre>
     * 是否检测到新固件
     * </pre>
     *
     * <code>int32 is_update = 2;</code>
     * @return The isUpdate.
     */
    @Override
    public int getIsUpdate() {
        return isUpdate_;
    }

    public static final int CHANGE_LOG_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString; the two getters below replace it with the form they
     * return, and volatile lets another thread reading the same message see the swapped reference.
     */
    @SuppressWarnings("serial")
    private volatile Object changeLog_ = "";

    /**
     * <pre>
     * change log
     * </pre>
     *
     * <code>string change_log = 3;</code>
     * @return The changeLog.
     */
    @Override
    public String getChangeLog() {
        // Parsed messages start out holding a ByteString here, because the Builder stores the raw
        // value read from the stream.
        Object ref = changeLog_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Parsing used readStringRequireUtf8, so these bytes are valid UTF-8 and decoding
            // loses nothing; the String is cached so the next call returns it without decoding
            // again.
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            changeLog_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * change log
     * </pre>
     *
     * <code>string change_log = 3;</code>
     * @return The bytes for changeLog.
     */
    @Override
    public ByteString
    getChangeLogBytes() {
        // The reverse conversion: a String is encoded to UTF-8 once and the ByteString replaces
        // it. Alternating getChangeLog and getChangeLogBytes calls therefore convert on every
        // call, since each evicts the other's form.
        Object ref = changeLog_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            changeLog_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Wire field number 4; the same String-or-ByteString caching as change_log applies to
     * firmware_ver.
     */
    public static final int FIRMWARE_VER_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private volatile Object firmwareVer_ = "";

    /**
     * <pre>
     * 新固件版本号
     * </pre>
     *
     * <code>string firmware_ver = 4;</code>
     * @return The firmwareVer.
     */
    @Override
    public String getFirmwareVer() {
        // Decodes and caches on first String access, exactly as getChangeLog does.
        Object ref = firmwareVer_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            firmwareVer_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 新固件版本号
     * </pre>
     *
     * <code>string firmware_ver = 4;</code>
     * @return The bytes for firmwareVer.
     */
    @Override
    public ByteString
    getFirmwareVerBytes() {
        // Encodes and caches the UTF-8 bytes, replacing the String form until getFirmwareVer is
        // called again.
        Object ref = firmwareVer_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            firmwareVer_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Wire field number 5 for firmware_md5, stored and cached in the same dual form.
     */
    public static final int FIRMWARE_MD5_FIELD_NUMBER = 5;
    @SuppressWarnings("serial")
    private volatile Object firmwareMd5_ = "";

    /**
     * <pre>
     * 固件MD5
     * </pre>
     *
     * <code>string firmware_md5 = 5;</code>
     * @return The firmwareMd5.
     */
    @Override
    public String getFirmwareMd5() {
        // The String form is cached in place of the parsed bytes after the first call.
        Object ref = firmwareMd5_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            firmwareMd5_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 固件MD5
     * </pre>
     *
     * <code>string firmware_md5 = 5;</code>
     * @return The bytes for firmwareMd5.
     */
    @Override
    public ByteString
    getFirmwareMd5Bytes() {
        // Returns the UTF-8 bytes, encoding and caching them first if the field currently holds a
        // String.
        Object ref = firmwareMd5_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            firmwareMd5_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Wire field number 6 for firmware_url, stored and cached in the same dual form.
     */
    public static final int FIRMWARE_URL_FIELD_NUMBER = 6;
    @SuppressWarnings("serial")
    private volatile Object firmwareUrl_ = "";

    /**
     * <pre>
     * 固件下载URL
     * </pre>
     *
     * <code>string firmware_url = 6;</code>
     * @return The firmwareUrl.
     */
    @Override
    public String getFirmwareUrl() {
        // Decodes parsed bytes once and caches the resulting String.
        Object ref = firmwareUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            firmwareUrl_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 固件下载URL
     * </pre>
     *
     * <code>string firmware_url = 6;</code>
     * @return The bytes for firmwareUrl.
     */
    @Override
    public ByteString
    getFirmwareUrlBytes() {
        // Encodes the String form once and caches the bytes.
        Object ref = firmwareUrl_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            firmwareUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Wire field number 7; firmware_size is an int32, so values above 2147483647 cannot be held.
     */
    public static final int FIRMWARE_SIZE_FIELD_NUMBER = 7;
    /**
     * A zero size is never written by writeTo, so readers see 0 both for an explicit zero and for
     * a missing field.
     */
    private int firmwareSize_ = 0;

    /**
     * <pre>
     * 固件大小
     * </pre>
     *
     * <code>int32 firmware_size = 7;</code>
     * @return The firmwareSize.
     */
    @Override
    public int getFirmwareSize() {
        return firmwareSize_;
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field is checked, so the first call stores 1 and every call returns true; the 0
        // branch is never reached by this class's own code.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order, and each one equal to its default (0
        // or empty) is skipped entirely.
        if (isUpdate_ != 0) {
            output.writeInt32(2, isUpdate_);
        }
        // isStringEmpty and writeString accept the raw Object, so whichever of String or
        // ByteString is cached is written without converting it first.
        if (!GeneratedMessageV3.isStringEmpty(changeLog_)) {
            GeneratedMessageV3.writeString(output, 3, changeLog_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareVer_)) {
            GeneratedMessageV3.writeString(output, 4, firmwareVer_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareMd5_)) {
            GeneratedMessageV3.writeString(output, 5, firmwareMd5_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareUrl_)) {
            GeneratedMessageV3.writeString(output, 6, firmwareUrl_);
        }
        if (firmwareSize_ != 0) {
            output.writeInt32(7, firmwareSize_);
        }
        // Unknown fields kept from parsing are appended last, so a message parsed from a newer
        // writer re-serializes them unchanged.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation; afterwards the cached value is returned
        // without re-examining the fields.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Each condition here must match writeTo's, or the length prefix written by delimited
        // writes would disagree with the bytes that follow. Example: is_update 1 costs 2 bytes
        // (tag 16 plus one varint byte), firmware_size 1000 costs 3 bytes (tag plus two varint
        // bytes), and a negative int32 costs 11 bytes because it is sign-extended to a 10-byte
        // varint.
        size = 0;
        if (isUpdate_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, isUpdate_);
        }
        if (!GeneratedMessageV3.isStringEmpty(changeLog_)) {
            size += GeneratedMessageV3.computeStringSize(3, changeLog_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareVer_)) {
            size += GeneratedMessageV3.computeStringSize(4, firmwareVer_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareMd5_)) {
            size += GeneratedMessageV3.computeStringSize(5, firmwareMd5_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareUrl_)) {
            size += GeneratedMessageV3.computeStringSize(6, firmwareUrl_);
        }
        if (firmwareSize_ != 0) {
            size += CodedOutputStream.computeInt32Size(7, firmwareSize_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity short-circuit; a non-FirmwareInfo argument falls back to the superclass
        // comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FirmwareInfo)) {
            return super.equals(obj);
        }
        FirmwareInfo other = (FirmwareInfo) obj;

        // Strings are compared through the String getters, so a message holding a ByteString and
        // one holding the equal String compare equal, at the cost of decoding and caching the
        // String form.
        if (getIsUpdate()
                != other.getIsUpdate()) {
            return false;
        }
        if (!getChangeLog()
                .equals(other.getChangeLog())) {
            return false;
        }
        if (!getFirmwareVer()
                .equals(other.getFirmwareVer())) {
            return false;
        }
        if (!getFirmwareMd5()
                .equals(other.getFirmwareMd5())) {
            return false;
        }
        if (!getFirmwareUrl()
                .equals(other.getFirmwareUrl())) {
            return false;
        }
        if (getFirmwareSize()
                != other.getFirmwareSize()) {
            return false;
        }
        // Unknown fields count too: two messages with the same known fields but different retained
        // unknown data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a message whose hash really works out to 0 recomputes it on
        // every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts from the descriptor's hash so messages of other types with the same field values
        // hash differently; each field then adds 37 times the running hash plus its field number,
        // and 53 times that plus its value, keeping field identity and order in the result.
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = (37 * hash) + IS_UPDATE_FIELD_NUMBER;
        hash = (53 * hash) + getIsUpdate();
        hash = (37 * hash) + CHANGE_LOG_FIELD_NUMBER;
        hash = (53 * hash) + getChangeLog().hashCode();
        hash = (37 * hash) + FIRMWARE_VER_FIELD_NUMBER;
        hash = (53 * hash) + getFirmwareVer().hashCode();
        hash = (37 * hash) + FIRMWARE_MD5_FIELD_NUMBER;
        hash = (53 * hash) + getFirmwareMd5().hashCode();
        hash = (37 * hash) + FIRMWARE_URL_FIELD_NUMBER;
        hash = (53 * hash) + getFirmwareUrl().hashCode();
        hash = (37 * hash) + FIRMWARE_SIZE_FIELD_NUMBER;
        hash = (53 * hash) + getFirmwareSize();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER, so all of them reject malformed input with
     * InvalidProtocolBufferException and keep unknown fields.
     */
    public static FirmwareInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static FirmwareInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FirmwareInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static FirmwareInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FirmwareInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static FirmwareInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream variants go through parseWithIOException, which lets a genuine I/O failure
     * surface as IOException instead of the protobuf parse exception.
     */
    public static FirmwareInfo parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static FirmwareInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and parses only that many bytes, pairing with
     * writeDelimitedTo so several messages can share one stream.
     */
    public static FirmwareInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static FirmwareInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FirmwareInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static FirmwareInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Same as newBuilder(): an empty builder unconnected to any parent.
        return newBuilder();
    }
    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder() takes the short path and returns a bare new Builder with
        // every field at its default.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FirmwareInfo prototype) {
        // Copies only the prototype's non-default fields, because mergeFrom(FirmwareInfo) skips
        // zeros and empty strings.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so it skips mergeFrom; any other instance is
        // copied field by field into a new builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes upward through onChanged, which lets an
        // enclosing builder notice edits made to this nested one.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code MaaDeviceList.FirmwareInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:MaaDeviceList.FirmwareInfo)
            FirmwareInfoOrBuilder {
        /**
         * Same descriptor object the message class returns.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MaaDeviceListProto.internal_static_MaaDeviceList_FirmwareInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the same shared accessor table as the message class, here on behalf of
            // reflective access through the builder.
            return MaaDeviceListProto.internal_static_MaaDeviceList_FirmwareInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FirmwareInfo.class, Builder.class);
        }

        // Construct using MaaDeviceList.FirmwareInfo.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // The parent given here is the one onChanged later notifies.
            super(parent);

        }
        @Override
        public Builder clear() {
            // super.clear drops retained unknown fields; zeroing bitField0_ means a following
            // buildPartial copies nothing and yields default values.
            super.clear();
            bitField0_ = 0;
            isUpdate_ = 0;
            changeLog_ = "";
            firmwareVer_ = "";
            firmwareMd5_ = "";
            firmwareUrl_ = "";
            firmwareSize_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            // Descriptor for reflective access; identical to FirmwareInfo.getDescriptor().
            return MaaDeviceListProto.internal_static_MaaDeviceList_FirmwareInfo_descriptor;
        }

        @Override
        public FirmwareInfo getDefaultInstanceForType() {
            // The shared empty message, also what the clear methods read their string defaults
            // from.
            return FirmwareInfo.getDefaultInstance();
        }

        @Override
        public FirmwareInfo build() {
            // FirmwareInfo.isInitialized only ever returns true, so the exception branch is not
            // taken and build yields the same result as buildPartial.
            FirmwareInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FirmwareInfo buildPartial() {
            // The constructor leaves defaults; field values are copied only when at least one bit
            // is set, so an untouched builder yields a message equal to the default instance.
            FirmwareInfo result = new FirmwareInfo(this);
            if (bitField0_ != 0) { buildPartial0(result); }
            // Notifies the library that the builder produced a message, which resets the
            // change-tracking used with a parent.
            onBuilt();
            return result;
        }

        private void buildPartial0(FirmwareInfo result) {
            // Bit map: 0x01 is_update, 0x02 change_log, 0x04 firmware_ver, 0x08 firmware_md5, 0x10
            // firmware_url, 0x20 firmware_size. Example: after setFirmwareVer and setFirmwareSize,
            // bitField0_ is 0x24 and only those two fields are copied. String fields pass the same
            // String or ByteString reference into the message.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.isUpdate_ = isUpdate_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.changeLog_ = changeLog_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.firmwareVer_ = firmwareVer_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.firmwareMd5_ = firmwareMd5_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.firmwareUrl_ = firmwareUrl_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.firmwareSize_ = firmwareSize_;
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
            // A FirmwareInfo takes the typed merge below; any other Message is merged by the
            // superclass through field descriptors.
            if (other instanceof FirmwareInfo) {
                return mergeFrom((FirmwareInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(FirmwareInfo other) {
            // Merging the default instance changes nothing, so it returns at once without even
            // calling onChanged.
            if (other == FirmwareInfo.getDefaultInstance()) return this;
            // Only non-default values overwrite. Example: builder firmware_ver "1.0" merged with
            // another whose firmware_ver is empty keeps "1.0"; merged with one holding "2.0" it
            // becomes "2.0". A zero int in other cannot reset a builder value.
            if (other.getIsUpdate() != 0) {
                setIsUpdate(other.getIsUpdate());
            }
            if (!other.getChangeLog().isEmpty()) {
                // Copies the raw field object rather than the String, so a ByteString from a
                // parsed message is carried over without decoding.
                changeLog_ = other.changeLog_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getFirmwareVer().isEmpty()) {
                firmwareVer_ = other.firmwareVer_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getFirmwareMd5().isEmpty()) {
                firmwareMd5_ = other.firmwareMd5_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (!other.getFirmwareUrl().isEmpty()) {
                firmwareUrl_ = other.firmwareUrl_;
                bitField0_ |= 0x00000010;
                onChanged();
            }
            if (other.getFirmwareSize() != 0) {
                setFirmwareSize(other.getFirmwareSize());
            }
            // Unknown fields from other are merged into this builder's set, then one final
            // onChanged covers the whole merge.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field has any requirement, so a builder is always buildable.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any byte is read, so the builder is left
            // untouched.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop. Each tag is
                    // field number shifted left by 3 plus wire type: 16 is field 2 as varint, 26,
                    // 34, 42 and 50 are fields 3 to 6 as length-delimited, 56 is field 7 as
                    // varint.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 16: {
                            // A field appearing twice on the wire simply overwrites, so the last
                            // value read wins.
                            isUpdate_ = input.readInt32();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 16
                        case 26: {
                            changeLog_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 26
                        case 34: {
                            firmwareVer_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 34
                        case 42: {
                            firmwareMd5_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 42
                        case 50: {
                            firmwareUrl_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 50
                        case 56: {
                            firmwareSize_ = input.readInt32();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 56
                        // Any other tag, including a known field number sent with an unexpected
                        // wire type, is stored as an unknown field and reproduced by writeTo.
                        default: {
                            // parseUnknownField returns false only for an end-group tag, which
                            // stops parsing at that point.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse exception wraps a lower-level I/O failure, that IOException is
                // rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and failure alike, so a parent builder is notified even when
                // parsing stopped partway; fields read before the failure stay set.
                onChanged();
            } // finally
            return this;
        }
        /**
         * One bit per field, set by each setter and by the parser and cleared by each clear
         * method; buildPartial0 copies exactly the fields whose bit is set.
         */
        private int bitField0_;

        private int isUpdate_ ;
        /**
         * <pre>
         * 是否检测到新固件
         * </pre>
         *
         * <code>int32 is_update = 2;</code>
         * @return The isUpdate.
         */
        @Override
        public int getIsUpdate() {
            return isUpdate_;
        }
        /**
         * <pre>
         * 是否检测到新固件
         * </pre>
         *
         * <code>int32 is_update = 2;</code>
         * @param value The isUpdate to set.
         * @return This builder for chaining.
         */
        public Builder setIsUpdate(int value) {

            // Any int is accepted; setting 0 still sets the bit, and the message then holds 0,
            // which equals the default.
            isUpdate_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 是否检测到新固件
         * </pre>
         *
         * <code>int32 is_update = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearIsUpdate() {
            // Clears the bit as well as the value, so buildPartial leaves the message field at its
            // default.
            bitField0_ = (bitField0_ & ~0x00000001);
            isUpdate_ = 0;
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString dual form as the message field, starting as the empty String.
         */
        private Object changeLog_ = "";
        /**
         * <pre>
         * change log
         * </pre>
         *
         * <code>string change_log = 3;</code>
         * @return The changeLog.
         */
        public String getChangeLog() {
            Object ref = changeLog_;
            // Builders also hold ByteStrings after parsing or after mergeFrom copies a parsed
            // message's field, so the first String read decodes and caches.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                changeLog_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * change log
         * </pre>
         *
         * <code>string change_log = 3;</code>
         * @return The bytes for changeLog.
         */
        public ByteString
        getChangeLogBytes() {
            Object ref = changeLog_;
            // Encodes and caches the bytes, replacing the String form in the builder.
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                changeLog_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * change log
         * </pre>
         *
         * <code>string change_log = 3;</code>
         * @param value The changeLog to set.
         * @return This builder for chaining.
         */
        public Builder setChangeLog(
                String value) {
            // Null is rejected before anything changes; use clearChangeLog to return to the empty
            // default.
            if (value == null) { throw new NullPointerException(); }
            changeLog_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * change log
         * </pre>
         *
         * <code>string change_log = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearChangeLog() {
            // Takes the default instance's value, the empty string, and clears the bit so the
            // field is treated as unset.
            changeLog_ = getDefaultInstance().getChangeLog();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * change log
         * </pre>
         *
         * <code>string change_log = 3;</code>
         * @param value The bytes for changeLog to set.
         * @return This builder for chaining.
         */
        public Builder setChangeLogBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Bytes that are not valid UTF-8 are rejected here, before the field or its bit is
            // changed, matching the UTF-8 check the parser applies.
            checkByteStringIsUtf8(value);

            changeLog_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Builder copy of firmware_ver, starting as the empty String.
         */
        private Object firmwareVer_ = "";
        /**
         * <pre>
         * 新固件版本号
         * </pre>
         *
         * <code>string firmware_ver = 4;</code>
         * @return The firmwareVer.
         */
        public String getFirmwareVer() {
            Object ref = firmwareVer_;
            // Decodes a held ByteString once and caches the String.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                firmwareVer_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 新固件版本号
         * </pre>
         *
         * <code>string firmware_ver = 4;</code>
         * @return The bytes for firmwareVer.
         */
        public ByteString
        getFirmwareVerBytes() {
            Object ref = firmwareVer_;
            // Encodes a held String once and caches the bytes.
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                firmwareVer_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 新固件版本号
         * </pre>
         *
         * <code>string firmware_ver = 4;</code>
         * @param value The firmwareVer to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareVer(
                String value) {
            // Null is rejected; an empty string is accepted, sets the bit, and serializes as
            // absent.
            if (value == null) { throw new NullPointerException(); }
            firmwareVer_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 新固件版本号
         * </pre>
         *
         * <code>string firmware_ver = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearFirmwareVer() {
            // Resets to the default instance's empty value and clears the bit.
            firmwareVer_ = getDefaultInstance().getFirmwareVer();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 新固件版本号
         * </pre>
         *
         * <code>string firmware_ver = 4;</code>
         * @param value The bytes for firmwareVer to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareVerBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects non-UTF-8 bytes before touching the field.
            checkByteStringIsUtf8(value);

            firmwareVer_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Builder copy of firmware_md5 in the same dual form.
         */
        private Object firmwareMd5_ = "";
        /**
         * <pre>
         * 固件MD5
         * </pre>
         *
         * <code>string firmware_md5 = 5;</code>
         * @return The firmwareMd5.
         */
        public String getFirmwareMd5() {
            Object ref = firmwareMd5_;
            // Decodes and caches on first String read.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                firmwareMd5_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 固件MD5
         * </pre>
         *
         * <code>string firmware_md5 = 5;</code>
         * @return The bytes for firmwareMd5.
         */
        public ByteString
        getFirmwareMd5Bytes() {
            Object ref = firmwareMd5_;
            // Encodes and caches on first byte read.
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                firmwareMd5_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 固件MD5
         * </pre>
         *
         * <code>string firmware_md5 = 5;</code>
         * @param value The firmwareMd5 to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareMd5(
                String value) {
            // No format check is made on the value; any non-null string is stored as is.
            if (value == null) { throw new NullPointerException(); }
            firmwareMd5_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 固件MD5
         * </pre>
         *
         * <code>string firmware_md5 = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearFirmwareMd5() {
            // Resets to the empty default and clears bit 0x08.
            firmwareMd5_ = getDefaultInstance().getFirmwareMd5();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 固件MD5
         * </pre>
         *
         * <code>string firmware_md5 = 5;</code>
         * @param value The bytes for firmwareMd5 to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareMd5Bytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects non-UTF-8 bytes before touching the field.
            checkByteStringIsUtf8(value);

            firmwareMd5_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Builder copy of firmware_url in the same dual form.
         */
        private Object firmwareUrl_ = "";
        /**
         * <pre>
         * 固件下载URL
         * </pre>
         *
         * <code>string firmware_url = 6;</code>
         * @return The firmwareUrl.
         */
        public String getFirmwareUrl() {
            Object ref = firmwareUrl_;
            // Decodes and caches on first String read.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                firmwareUrl_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 固件下载URL
         * </pre>
         *
         * <code>string firmware_url = 6;</code>
         * @return The bytes for firmwareUrl.
         */
        public ByteString
        getFirmwareUrlBytes() {
            Object ref = firmwareUrl_;
            // Encodes and caches on first byte read.
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                firmwareUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 固件下载URL
         * </pre>
         *
         * <code>string firmware_url = 6;</code>
         * @param value The firmwareUrl to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareUrl(
                String value) {
            // Any non-null string is stored without further checks; null throws before the field
            // changes.
            if (value == null) { throw new NullPointerException(); }
            firmwareUrl_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 固件下载URL
         * </pre>
         *
         * <code>string firmware_url = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearFirmwareUrl() {
            // Resets to the empty default and clears bit 0x10.
            firmwareUrl_ = getDefaultInstance().getFirmwareUrl();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 固件下载URL
         * </pre>
         *
         * <code>string firmware_url = 6;</code>
         * @param value The bytes for firmwareUrl to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareUrlBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Rejects non-UTF-8 bytes before touching the field.
            checkByteStringIsUtf8(value);

            firmwareUrl_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * Builder copy of firmware_size, 0 until set.
         */
        private int firmwareSize_ ;
        /**
         * <pre>
         * 固件大小
         * </pre>
         *
         * <code>int32 firmware_size = 7;</code>
         * @return The firmwareSize.
         */
        @Override
        public int getFirmwareSize() {
            return firmwareSize_;
        }
        /**
         * <pre>
         * 固件大小
         * </pre>
         *
         * <code>int32 firmware_size = 7;</code>
         * @param value The firmwareSize to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareSize(int value) {

            // Negative values are accepted and make the field cost 11 bytes on the wire instead of
            // 2 to 6.
            firmwareSize_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 固件大小
         * </pre>
         *
         * <code>int32 firmware_size = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearFirmwareSize() {
            // Clears bit 0x20 and zeroes the value, so buildPartial leaves the message field at 0.
            bitField0_ = (bitField0_ & ~0x00000020);
            firmwareSize_ = 0;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces all retained unknown fields; returns this builder for chaining.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Adds to the retained unknown fields; mergeFrom(FirmwareInfo) relies on this to carry
            // the other message's unknown data.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:MaaDeviceList.FirmwareInfo)
    }

    // @@protoc_insertion_point(class_scope:MaaDeviceList.FirmwareInfo)
    private static final FirmwareInfo DEFAULT_INSTANCE;
    static {
        // Built once in static initialization; newBuilder, toBuilder, the mergeFrom short-circuit
        // and the clear methods all compare against or read from this one instance.
        DEFAULT_INSTANCE = new FirmwareInfo();
    }

    public static FirmwareInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<FirmwareInfo>
            PARSER = new AbstractParser<FirmwareInfo>() {
        @Override
        public FirmwareInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Every parse starts from a fresh empty builder, so no state leaks between parses.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Each failure path attaches whatever was read before the error as the unfinished
                // message, so a caller can still inspect the partial result.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O failures are wrapped into the parse exception type this method
                // declares.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial rather than build, skipping the initialization check here; the
            // result holds exactly the fields found on the wire.
            return builder.buildPartial();
        }
    };

    public static Parser<FirmwareInfo> parser() {
        // The same shared parser every parseFrom overload uses.
        return PARSER;
    }

    @Override
    public Parser<FirmwareInfo> getParserForType() {
        // Per-instance access to the shared parser, used when the caller only has a message in
        // hand.
        return PARSER;
    }

    @Override
    public FirmwareInfo getDefaultInstanceForType() {
        // Same shared empty instance as getDefaultInstance().
        return DEFAULT_INSTANCE;
    }

}
