/*
 * Represents a protobuf message with two int32 values (is_update and firmware_size) and four UTF-8
 * string fields (change_log, firmware_ver, firmware_md5, firmware_url), as an immutable message
 * plus a mutable Builder. Values are set on the Builder, which marks each assigned field in
 * bitField0_; buildPartial copies only the marked fields into a fresh message, and every other
 * field keeps its zero or empty default. Bytes are read by PARSER, which fills a Builder through
 * its tag loop, and written by writeTo, which emits only fields that differ from their defaults.
 * Each string field holds either a String or a ByteString and caches whichever form was last asked
 * for, so repeated reads and writes skip re-encoding.
 */
package common.device;

import com.google.protobuf.AbstractMessage;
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
 * Protobuf type {@code FirmwareInfo}
 */
public final class FirmwareInfo extends GeneratedMessageV3 implements
	// @@protoc_insertion_point(message_implements:FirmwareInfo)
	FirmwareInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Called only from Builder.buildPartial; the base class receives the builder, and
     * buildPartial0 then copies in the fields whose presence bits are set.
     */
    private FirmwareInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Sets every string field to the empty string so the getters never return null; this
     * constructor creates DEFAULT_INSTANCE and the instances returned by newInstance.
     */
    private FirmwareInfo() {
        changeLog_ = "";
        firmwareVer_ = "";
        firmwareMd5_ = "";
        firmwareUrl_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(UnusedPrivateParameter unused) {
        // Returns an all-default message; the parameter only selects this overload and is never
        // read.
        return new FirmwareInfo();
    }

    /**
     * Returns the descriptor held by deviceProto. hashCode mixes in the same object, so messages
     * of different types with equal field values still hash apart.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return deviceProto.internal_static_FirmwareInfo_descriptor;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        // The accessor table is set up on first use and binds reflective field access to this
        // class and its Builder; the Builder's method of the same name returns the same table.
        return deviceProto.internal_static_FirmwareInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FirmwareInfo.class, Builder.class);
    }

    /**
     * Field numbers match the wire tags that Builder.mergeFrom reads (field number shifted left
     * three bits, plus the wire type) and are folded into hashCode.
     */
    public static final int IS_UPDATE_FIELD_NUMBER = 1;
    /**
     * Assigned only in buildPartial0 before the message is returned, so a built message never sees
     * it change; zero means the field is absent and is not written to the wire.
     */
    private int isUpdate_ = 0;
    /**
     * <code>int32 is_update = 1;</code>
     * @return The isUpdate.
     */
    @Override
    public int getIsUpdate() {
        return isUpdate_;
    }

    public static final int CHANGE_LOG_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString with the same UTF-8 content; volatile so a form cached
     * by one thread's getter is visible to other threads.
     */
    @SuppressWarnings("serial")
    private volatile Object changeLog_ = "";
    /**
     * <code>string change_log = 2;</code>
     * @return The changeLog.
     */
    @Override
    public String getChangeLog() {
        // The field is read once into a local, so a concurrent swap between forms cannot make the
        // instanceof check and the cast see different objects.
        final Object ref = changeLog_;
        if (ref instanceof String s) {
            return s;
        } else {
            // A ByteString only reaches this field after a UTF-8 check (readStringRequireUtf8 or
            // setChangeLogBytes), so decoding here loses nothing; the decoded String replaces it
            // so the next call returns at once.
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            changeLog_ = s;
            return s;
        }
    }
    /**
     * <code>string change_log = 2;</code>
     * @return The bytes for changeLog.
     */
    @Override
    public ByteString getChangeLogBytes() {
        final Object ref = changeLog_;
        if (ref instanceof String s) {
            final ByteString b =
                ByteString.copyFromUtf8(s);
            // The encoded bytes replace the String so writeTo and later byte requests reuse them;
            // the content is unchanged, so equals and hashCode give the same results.
            changeLog_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 3 uses the same String or ByteString caching as change_log; only the tag (26) and
     * presence bit (0x04) differ.
     */
    public static final int FIRMWARE_VER_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object firmwareVer_ = "";
    /**
     * <code>string firmware_ver = 3;</code>
     * @return The firmwareVer.
     */
    @Override
    public String getFirmwareVer() {
        final Object ref = firmwareVer_;
        if (ref instanceof String s) {
            return s;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            firmwareVer_ = s;
            return s;
        }
    }
    /**
     * <code>string firmware_ver = 3;</code>
     * @return The bytes for firmwareVer.
     */
    @Override
    public ByteString getFirmwareVerBytes() {
        final Object ref = firmwareVer_;
        if (ref instanceof String s) {
            final ByteString b =
                ByteString.copyFromUtf8(s);
            firmwareVer_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 4 follows the same caching pattern, with wire tag 34 and presence bit 0x08.
     */
    public static final int FIRMWARE_MD5_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private volatile Object firmwareMd5_ = "";
    /**
     * <code>string firmware_md5 = 4;</code>
     * @return The firmwareMd5.
     */
    @Override
    public String getFirmwareMd5() {
        final Object ref = firmwareMd5_;
        if (ref instanceof String s) {
            return s;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            firmwareMd5_ = s;
            return s;
        }
    }
    /**
     * <code>string firmware_md5 = 4;</code>
     * @return The bytes for firmwareMd5.
     */
    @Override
    public ByteString getFirmwareMd5Bytes() {
        final Object ref = firmwareMd5_;
        if (ref instanceof String s) {
            final ByteString b =
                ByteString.copyFromUtf8(s);
            firmwareMd5_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 5 follows the same caching pattern, with wire tag 42 and presence bit 0x10.
     */
    public static final int FIRMWARE_URL_FIELD_NUMBER = 5;
    @SuppressWarnings("serial")
    private volatile Object firmwareUrl_ = "";
    /**
     * <code>string firmware_url = 5;</code>
     * @return The firmwareUrl.
     */
    @Override
    public String getFirmwareUrl() {
        final Object ref = firmwareUrl_;
        if (ref instanceof String s) {
            return s;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            firmwareUrl_ = s;
            return s;
        }
    }
    /**
     * <code>string firmware_url = 5;</code>
     * @return The bytes for firmwareUrl.
     */
    @Override
    public ByteString getFirmwareUrlBytes() {
        final Object ref = firmwareUrl_;
        if (ref instanceof String s) {
            final ByteString b =
                ByteString.copyFromUtf8(s);
            firmwareUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Written with tag 48 only when nonzero; a negative value is legal for int32 but takes ten
     * bytes as a varint.
     */
    public static final int FIRMWARE_SIZE_FIELD_NUMBER = 6;
    private int firmwareSize_ = 0;
    /**
     * <code>int32 firmware_size = 6;</code>
     * @return The firmwareSize.
     */
    @Override
    public int getFirmwareSize() {
        return firmwareSize_;
    }

    /**
     * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized; the shown code only
     * ever stores 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message has no required fields, so there is nothing to check and the answer is
        // recorded as true on the first call.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
        // Fields are written in ascending field number; a zero int or empty string is skipped, so
        // a default value round-trips as absent and reads back as the same default.
        if (isUpdate_ != 0) {
            output.writeInt32(1, isUpdate_);
        }
        // isStringEmpty accepts either stored form, so this check works whether the field
        // currently caches a String or a ByteString.
        if (!GeneratedMessageV3.isStringEmpty(changeLog_)) {
            GeneratedMessageV3.writeString(output, 2, changeLog_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareVer_)) {
            GeneratedMessageV3.writeString(output, 3, firmwareVer_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareMd5_)) {
            GeneratedMessageV3.writeString(output, 4, firmwareMd5_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareUrl_)) {
            GeneratedMessageV3.writeString(output, 5, firmwareUrl_);
        }
        if (firmwareSize_ != 0) {
            output.writeInt32(6, firmwareSize_);
        }
        // Unknown fields kept from parsing are appended after the known ones, so data from a newer
        // schema passes through unchanged.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; fields are not reassigned after build (only
        // their cached form changes), so the stored size stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Each term counts the tag and value bytes. For example, isUpdate_ = 1 adds 2 (tag 8 plus
        // a one-byte varint) and changeLog_ = "abc" adds 5 (tag, length 3, three bytes), giving 7.
        if (isUpdate_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(1, isUpdate_);
        }
        if (!GeneratedMessageV3.isStringEmpty(changeLog_)) {
            size += GeneratedMessageV3.computeStringSize(2, changeLog_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareVer_)) {
            size += GeneratedMessageV3.computeStringSize(3, firmwareVer_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareMd5_)) {
            size += GeneratedMessageV3.computeStringSize(4, firmwareMd5_);
        }
        if (!GeneratedMessageV3.isStringEmpty(firmwareUrl_)) {
            size += GeneratedMessageV3.computeStringSize(5, firmwareUrl_);
        }
        if (firmwareSize_ != 0) {
            size += CodedOutputStream
                .computeInt32Size(6, firmwareSize_);
        }
        // Unknown fields count toward the size because writeTo emits them too; the two methods
        // must skip and include exactly the same fields.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Anything that is not a FirmwareInfo is handed to the base class comparison instead of
        // being rejected outright.
        if (!(obj instanceof FirmwareInfo other)) {
            return super.equals(obj);
        }

        // Values are compared through the getters, so two messages are equal even when one caches
        // a string as a String and the other as a ByteString.
        if (getIsUpdate()
            != other.getIsUpdate()) return false;
        if (!getChangeLog()
            .equals(other.getChangeLog())) return false;
        if (!getFirmwareVer()
            .equals(other.getFirmwareVer())) return false;
        if (!getFirmwareMd5()
            .equals(other.getFirmwareMd5())) return false;
        if (!getFirmwareUrl()
            .equals(other.getFirmwareUrl())) return false;
        if (getFirmwareSize()
            != other.getFirmwareSize()) return false;
        // Unknown fields take part in equality, so messages that differ only in unrecognised data
        // are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks an uncomputed hash; if the mix happens to produce 0, it is recomputed on
        // every call but gives the same value each time.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field adds its number times 37, then its value times 53, so the same value in a
        // different field changes the hash; string values use the String hash, independent of the
        // cached form.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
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
        // Unknown fields are mixed in last, keeping hashCode consistent with equals, which also
        // compares them.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static FirmwareInfo parseFrom(
                  final ByteBuffer data)
                  throws InvalidProtocolBufferException {
        // Each parseFrom overload forwards to PARSER, which throws InvalidProtocolBufferException
        // on malformed input and attaches whatever fields it read before the failure.
        return PARSER.parseFrom(data);
    }

    public static FirmwareInfo parseFrom(
                  final ByteBuffer data,
                  final ExtensionRegistryLite extensionRegistry)
                  throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FirmwareInfo parseFrom(final ByteString data)
                  throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FirmwareInfo parseFrom(
                  final ByteString data,
                  final ExtensionRegistryLite extensionRegistry)
                  throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FirmwareInfo parseFrom(final byte[] data)
                  throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FirmwareInfo parseFrom(
                  final byte[] data,
                  final ExtensionRegistryLite extensionRegistry)
                  throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FirmwareInfo parseFrom(
                  final InputStream input) throws IOException {
        // Stream input goes through parseWithIOException, so an I/O failure reaches the caller as
        // an IOException rather than a protocol error.
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static FirmwareInfo parseFrom(
                  final InputStream input,
                  final ExtensionRegistryLite extensionRegistry)
                  throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static FirmwareInfo parseDelimitedFrom(final InputStream input)
                  throws IOException {
        // Reads a varint length prefix first and then parses exactly that many bytes, so several
        // messages can be written back to back on one stream.
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
    }

    public static FirmwareInfo parseDelimitedFrom(
                  final InputStream input,
                  final ExtensionRegistryLite extensionRegistry)
                  throws IOException {
        return GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FirmwareInfo parseFrom(
                  final CodedInputStream input)
                  throws IOException {
        // A CodedInputStream is read from its current position up to the end tag 0 or the stream's
        // limit, whichever comes first.
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input);
    }

    public static FirmwareInfo parseFrom(
                  final CodedInputStream input,
                  final ExtensionRegistryLite extensionRegistry)
                  throws IOException {
        return GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Starting from DEFAULT_INSTANCE makes toBuilder take its branch that returns an empty
        // Builder without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(final FirmwareInfo prototype) {
        // Only non-default fields of the prototype are copied, because mergeFrom skips zero ints
        // and empty strings.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a blank Builder; any other message
        // is merged in, which also copies its unknown fields.
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
                      final BuilderParent parent) {
        // The parent is told about changes made to this builder, which is how a builder nested
        // inside an enclosing message's builder reports edits.
        final Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code FirmwareInfo}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:FirmwareInfo)
        FirmwareInfoOrBuilder {
        
	public static final Descriptors.Descriptor
                        getDescriptor() {
            return deviceProto.internal_static_FirmwareInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
                  internalGetFieldAccessorTable() {
            return deviceProto.internal_static_FirmwareInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    FirmwareInfo.class, Builder.class);
        }

        // Construct using common.device.FirmwareInfo.newBuilder()
        private Builder() {
        }

        private Builder(
                  final BuilderParent parent) {
            // The parent receives change notifications through onChanged, which every setter and
            // merge calls.
            super(parent);
        }

        @Override
        public Builder clear() {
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
            return deviceProto.internal_static_FirmwareInfo_descriptor;
        }

        @Override
        public FirmwareInfo getDefaultInstanceForType() {
            return FirmwareInfo.getDefaultInstance();
        }

        @Override
        public FirmwareInfo build() {
            // This builder's isInitialized always returns true, so build never throws here and
            // returns the same result as buildPartial.
            FirmwareInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public FirmwareInfo buildPartial() {
            FirmwareInfo result =
                new FirmwareInfo(this);
            // With no presence bits set, no field was assigned, and the constructor defaults (0
            // and empty strings) already match, so copying is skipped.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies only fields whose bit is set. For example, after setFirmwareVer("1.2") alone,
         * bitField0_ is 0x04, so only firmwareVer_ is copied and the other five fields keep their
         * defaults.
         */
        private void buildPartial0(
                     FirmwareInfo result) {
            int from_bitField0_ = bitField0_;
            if ((from_bitField0_ & 0x00000001) != 0) {
                result.isUpdate_ = isUpdate_;
            }
            if ((from_bitField0_ & 0x00000002) != 0) {
                result.changeLog_ = changeLog_;
            }
            if ((from_bitField0_ & 0x00000004) != 0) {
                result.firmwareVer_ = firmwareVer_;
            }
            if ((from_bitField0_ & 0x00000008) != 0) {
                result.firmwareMd5_ = firmwareMd5_;
            }
            if ((from_bitField0_ & 0x00000010) != 0) {
                result.firmwareUrl_ = firmwareUrl_;
            }
            if ((from_bitField0_ & 0x00000020) != 0) {
                result.firmwareSize_ = firmwareSize_;
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        @Override
        public Builder setField(
                      final Descriptors.FieldDescriptor field,
                      final Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                      final Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                      final Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                      final Descriptors.FieldDescriptor field,
                      final int index, final Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                      final Descriptors.FieldDescriptor field,
                      final Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(
                      final Message other) {
            // A FirmwareInfo takes the typed path below; any other Message type falls back to the
            // base merge, which matches fields by descriptor.
            if (other instanceof FirmwareInfo o) {
                return mergeFrom(o);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }
        public Builder mergeFrom(
                         final FirmwareInfo other) {
            // Merging the default instance would change nothing, so it returns early, which also
            // skips the onChanged call.
            if (other == FirmwareInfo.getDefaultInstance())
                return this;
            // A zero in other does not overwrite: if this builder holds isUpdate 1 and other holds
            // 0, the result keeps 1; any nonzero value in other replaces it.
            if (other.getIsUpdate() != 0) {
                setIsUpdate(other.getIsUpdate());
            }
            if (!other.getChangeLog().isEmpty()) {
                // The stored object is copied as is, String or ByteString, without conversion; the
                // presence bit is set directly because no setter is used.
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
            // Unknown fields are merged rather than replaced, so data from both this builder and
            // other is kept.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The message has no required fields, so every builder state is complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                      final CodedInputStream input,
                      final ExtensionRegistryLite extensionRegistry)
                      throws IOException {
            // Calling getClass throws NullPointerException on a null registry before any bytes are
            // read.
            extensionRegistry.getClass();
            try {
                boolean done = false;
                while (!done) {
                    // A tag combines the field number and wire type as (number << 3) | type; for
                    // example, field 2 with length-delimited type 2 gives 18.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 marks the end of input, since no valid field has number 0.
                        case 0: {
                            done = true;
                            break;
                        }
                        case 8: {
                            // If the same tag appears twice, the later value overwrites the
                            // earlier, so the last occurrence on the wire wins.
                            isUpdate_ = input.readInt32();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 18: {
                            // Invalid UTF-8 fails the parse here, which is why the string getters
                            // can decode a stored ByteString without error.
                            changeLog_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            firmwareVer_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 34: {
                            firmwareMd5_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 34
                        case 42: {
                            firmwareUrl_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 48: {
                            firmwareSize_ = input.readInt32();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        default: {
                            // Unrecognised tags are kept in the builder's unknown fields so
                            // writeTo can emit them again.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the protocol error wraps an IOException, the underlying IOException is
                // rethrown instead, so callers see the real stream failure.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so fields read before the error stay in the builder;
                // PARSER relies on this to attach a partial message to the exception.
                onChanged();
            }
            return this;
        }
        
        /**
         * Presence bits for fields 1 to 6 are 0x01, 0x02, 0x04, 0x08, 0x10 and 0x20; a set bit
         * means buildPartial0 copies that field.
         */
        private int bitField0_;

        /**
         * Zero until set, matching the message default, so an unset field and a field set to 0
         * build the same message.
         */
        private int isUpdate_ ;
        /**
         * <code>int32 is_update = 1;</code>
         * @return The isUpdate.
         */
        @Override
        public int getIsUpdate() {
            return isUpdate_;
        }
        /**
         * <code>int32 is_update = 1;</code>
         * @param value The isUpdate to set.
         * @return This builder for chaining.
         */
        public Builder setIsUpdate(int value) {

            isUpdate_ = value;
            // Setting the bit even for 0 is harmless: buildPartial0 copies 0, and writeTo skips
            // it.
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <code>int32 is_update = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearIsUpdate() {
            // The bit is cleared together with the value so buildPartial0 leaves the message field
            // at its constructor default.
            bitField0_ = (bitField0_ & ~0x00000001);
            isUpdate_ = 0;
            onChanged();
            return this;
        }

        /**
         * Like the message field, this holds a String or a ByteString; it is not volatile because
         * a builder is not meant for use from several threads.
         */
        private Object changeLog_ = "";
        /**
         * <code>string change_log = 2;</code>
         * @return The changeLog.
         */
        public String getChangeLog() {
            Object ref = changeLog_;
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
         * <code>string change_log = 2;</code>
         * @return The bytes for changeLog.
         */
        public ByteString getChangeLogBytes() {
            Object ref = changeLog_;
            if (ref instanceof String s) {
                ByteString b = ByteString.copyFromUtf8(s);
                changeLog_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string change_log = 2;</code>
         * @param value The changeLog to set.
         * @return This builder for chaining.
         */
        public Builder setChangeLog(
                String value) {
            // Null is rejected up front; an empty string is accepted and sets the bit, but it
            // builds the same message as an unset field.
            if (value == null) { throw new NullPointerException(); }
            changeLog_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         * <code>string change_log = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearChangeLog() {
            // Takes the default from the default instance, which is the empty string, and clears
            // the bit so the field is not copied on build.
            changeLog_ = getDefaultInstance().getChangeLog();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * <code>string change_log = 2;</code>
         * @param value The bytes for changeLog to set.
         * @return This builder for chaining.
         */
        public Builder setChangeLogBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Invalid UTF-8 is rejected before storing, so getChangeLog can later decode these
            // bytes without loss.
            checkByteStringIsUtf8(value);
            changeLog_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Same storage, caching and validation rules as change_log, with presence bit 0x04.
         */
        private Object firmwareVer_ = "";
        /**
         * <code>string firmware_ver = 3;</code>
         * @return The firmwareVer.
         */
        public String getFirmwareVer() {
            Object ref = firmwareVer_;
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
         * <code>string firmware_ver = 3;</code>
         * @return The bytes for firmwareVer.
         */
        public ByteString getFirmwareVerBytes() {
            Object ref = firmwareVer_;
            if (ref instanceof String s) {
                ByteString b = ByteString.copyFromUtf8(s);
                firmwareVer_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string firmware_ver = 3;</code>
         * @param value The firmwareVer to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareVer(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            firmwareVer_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <code>string firmware_ver = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearFirmwareVer() {
            firmwareVer_ = getDefaultInstance().getFirmwareVer();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <code>string firmware_ver = 3;</code>
         * @param value The bytes for firmwareVer to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareVerBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            firmwareVer_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * Same storage, caching and validation rules as change_log, with presence bit 0x08.
         */
        private Object firmwareMd5_ = "";
        /**
         * <code>string firmware_md5 = 4;</code>
         * @return The firmwareMd5.
         */
        public String getFirmwareMd5() {
            Object ref = firmwareMd5_;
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
         * <code>string firmware_md5 = 4;</code>
         * @return The bytes for firmwareMd5.
         */
        public ByteString getFirmwareMd5Bytes() {
            Object ref = firmwareMd5_;
            if (ref instanceof String s) {
                ByteString b = ByteString.copyFromUtf8(s);
                firmwareMd5_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string firmware_md5 = 4;</code>
         * @param value The firmwareMd5 to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareMd5(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            firmwareMd5_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         * <code>string firmware_md5 = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearFirmwareMd5() {
            firmwareMd5_ = getDefaultInstance().getFirmwareMd5();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }
        /**
         * <code>string firmware_md5 = 4;</code>
         * @param value The bytes for firmwareMd5 to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareMd5Bytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            firmwareMd5_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Same storage, caching and validation rules as change_log, with presence bit 0x10.
         */
        private Object firmwareUrl_ = "";
        /**
         * <code>string firmware_url = 5;</code>
         * @return The firmwareUrl.
         */
        public String getFirmwareUrl() {
            Object ref = firmwareUrl_;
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
         * <code>string firmware_url = 5;</code>
         * @return The bytes for firmwareUrl.
         */
        public ByteString getFirmwareUrlBytes() {
            Object ref = firmwareUrl_;
            if (ref instanceof String s) {
                ByteString b = ByteString.copyFromUtf8(s);
                firmwareUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string firmware_url = 5;</code>
         * @param value The firmwareUrl to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareUrl(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            firmwareUrl_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         * <code>string firmware_url = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearFirmwareUrl() {
            firmwareUrl_ = getDefaultInstance().getFirmwareUrl();
            bitField0_ = (bitField0_ & ~0x00000010);
            onChanged();
            return this;
        }
        /**
         * <code>string firmware_url = 5;</code>
         * @param value The bytes for firmwareUrl to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareUrlBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            firmwareUrl_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * Zero until set; any int is accepted, including negatives, and is written as a signed
         * varint.
         */
        private int firmwareSize_ ;
        /**
         * <code>int32 firmware_size = 6;</code>
         * @return The firmwareSize.
         */
        @Override
        public int getFirmwareSize() {
            return firmwareSize_;
        }
        /**
         * <code>int32 firmware_size = 6;</code>
         * @param value The firmwareSize to set.
         * @return This builder for chaining.
         */
        public Builder setFirmwareSize(int value) {

            // Sets bit 0x20 so buildPartial0 copies the value.
            firmwareSize_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <code>int32 firmware_size = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearFirmwareSize() {
            // Clears bit 0x20 and resets the value to 0, so a built message reports 0 and omits
            // the field on the wire.
            bitField0_ = (bitField0_ & ~0x00000020);
            firmwareSize_ = 0;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                      final UnknownFieldSet unknownFields) {
            // Replaces rather than merges the unknown fields; mergeUnknownFields below adds to
            // them instead.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                      final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        // @@protoc_insertion_point(builder_scope:FirmwareInfo)
    }

    // @@protoc_insertion_point(class_scope:FirmwareInfo)
    private static final FirmwareInfo DEFAULT_INSTANCE;
    static {
        // Built with the private all-default constructor; newBuilder, toBuilder and the early
        // return in mergeFrom identify it by reference.
        DEFAULT_INSTANCE = new FirmwareInfo();
    }

    public static FirmwareInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<FirmwareInfo>
        PARSER = new AbstractParser<FirmwareInfo>() {
	        // Parses without requiring initialization and turns each failure type into
	        // InvalidProtocolBufferException carrying the fields read so far.
	        @Override
	        public FirmwareInfo parsePartialFrom(
	                                  final CodedInputStream input,
	                                  final ExtensionRegistryLite extensionRegistry)
	                                  throws InvalidProtocolBufferException {
	            // A fresh empty builder, so the result holds only what this input supplies.
	            Builder builder = newBuilder();
	            try {
	                builder.mergeFrom(input, extensionRegistry);
	            } catch (InvalidProtocolBufferException e) {
	                // buildPartial is used because the builder may hold only some fields when
	                // parsing stops early.
	                throw e.setUnfinishedMessage(builder.buildPartial());
	            } catch (UninitializedMessageException e) {
	                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
	            } catch (IOException e) {
	                // Any other I/O failure is wrapped, so the parser's callers see only
	                // InvalidProtocolBufferException from this method.
	                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
	            }
	            // Fields absent from the input keep their defaults because their presence bits
	            // were never set.
	            return builder.buildPartial();
	        } 
	    };

    public static Parser<FirmwareInfo> parser() {
        // Returns the same single parser that all parseFrom overloads use.
        return PARSER;
    }

    @Override
    public Parser<FirmwareInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public FirmwareInfo getDefaultInstanceForType() {
        // Returns the shared all-default instance, the same object that getDefaultInstance
        // returns.
        return DEFAULT_INSTANCE;
    }
}
