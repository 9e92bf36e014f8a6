/*
 * Defines an immutable Protocol Buffers message with three UTF-8 string fields (numbers 1, 5 and
 * 6), five 64-bit integer fields (8 to 11 and 13) and one 32-bit integer field (12), encoded so
 * that empty strings and zeros are left off the wire. Values are gathered in the nested Builder,
 * which records in a bit mask which fields were set; buildPartial copies only those into a new Req
 * whose constructor has already reset every field to its default. Decoding always goes through the
 * shared PARSER, which fills a Builder via mergeFrom(CodedInputStream) and builds from it. writeTo
 * and getSerializedSize visit the same fields under the same skip rules, so a change to one must
 * be made to the other. Descriptors and reflection tables come from LampColorProto.
 */
package lamp.LampColor;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
 * Read-only once built: every field is private and is only assigned in the constructors, in
 * Builder.buildPartial0, or by the string getters when they switch a value between its String and
 * ByteString forms.
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used only by Builder.buildPartial: it resets all fields here, and then buildPartial0
     * overwrites just the fields whose bits are set in the builder. memoizedIsInitialized starts
     * at -1, meaning not yet computed.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.accessToken_ = "";
        this.did_ = "";
        this.sdid_ = "";
        this.jbTime_ = 0L;
        this.delayTime_ = 0L;
        this.hue_ = 0L;
        this.saturation_ = 0L;
        this.level_ = 0L;
        this.chanNum_ = 0;
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Builds the all-default message that DEFAULT_INSTANCE holds and that newInstance returns,
     * with empty strings and zero numbers.
     */
    private Req() {
        this.accessToken_ = "";
        this.did_ = "";
        this.sdid_ = "";
        this.jbTime_ = 0L;
        this.delayTime_ = 0L;
        this.hue_ = 0L;
        this.saturation_ = 0L;
        this.level_ = 0L;
        this.chanNum_ = 0;
        this.memoizedIsInitialized = (byte) -1;
        this.accessToken_ = "";
        this.did_ = "";
        this.sdid_ = "";
    }

    /**
     * Called by the runtime when it needs an empty instance, so it returns a default-valued object
     * and not the shared DEFAULT_INSTANCE.
     */
    @Override // com.google.protobuf.GeneratedMessageV3
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Req();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return LampColorProto.internal_static_LampColor_Req_descriptor;
    }

    /**
     * Binds the reflection table to Req and Builder on first use; later calls return the table
     * that is already bound.
     */
    @Override // com.google.protobuf.GeneratedMessageV3
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return LampColorProto.internal_static_LampColor_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
    }

    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. The getters below replace it with whichever
     * form was last asked for, and volatile makes that swap visible to other threads; both forms
     * hold the same text, so a race can only repeat the conversion.
     */
    private volatile Object accessToken_;

    /**
     * Decodes a stored ByteString once and caches the String, so later calls skip decoding until
     * getAccessTokenBytes switches the field back to bytes.
     */
    @Override
    public String getAccessToken() {
        Object obj = this.accessToken_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.accessToken_ = stringUtf8;
        return stringUtf8;
    }

    /**
     * Mirror of getAccessToken: encodes a stored String to UTF-8 once and keeps the bytes in its
     * place.
     */
    @Override
    public ByteString getAccessTokenBytes() {
        Object obj = this.accessToken_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.accessToken_ = copyFromUtf8;
        return copyFromUtf8;
    }

    /**
     * Field numbers go 1, 5, 6, 8 to 13; numbers 2 to 4 and 7 are never read or written here, so
     * input that carries them is kept as unknown fields.
     */
    public static final int DID_FIELD_NUMBER = 5;
    private volatile Object did_;

    @Override
    public String getDid() {
        Object obj = this.did_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.did_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getDidBytes() {
        Object obj = this.did_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.did_ = copyFromUtf8;
        return copyFromUtf8;
    }

    public static final int SDID_FIELD_NUMBER = 6;
    private volatile Object sdid_;

    @Override
    public String getSdid() {
        Object obj = this.sdid_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.sdid_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getSdidBytes() {
        Object obj = this.sdid_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.sdid_ = copyFromUtf8;
        return copyFromUtf8;
    }

    /**
     * Integer fields keep the proto3 rule: zero counts as unset, so it is not serialized and does
     * not overwrite another value during a merge.
     */
    public static final int JB_TIME_FIELD_NUMBER = 8;
    private long jbTime_;

    @Override
    public long getJbTime() {
        return this.jbTime_;
    }

    public static final int DELAY_TIME_FIELD_NUMBER = 9;
    private long delayTime_;

    @Override
    public long getDelayTime() {
        return this.delayTime_;
    }

    public static final int HUE_FIELD_NUMBER = 10;
    private long hue_;

    @Override
    public long getHue() {
        return this.hue_;
    }

    public static final int SATURATION_FIELD_NUMBER = 11;
    private long saturation_;

    @Override
    public long getSaturation() {
        return this.saturation_;
    }

    /**
     * Field 12 is the only 32-bit value; on the wire it is written with writeInt32, while every
     * other number uses writeInt64.
     */
    public static final int CHAN_NUM_FIELD_NUMBER = 12;
    private int chanNum_;

    @Override
    public int getChanNum() {
        return this.chanNum_;
    }

    public static final int LEVEL_FIELD_NUMBER = 13;
    private long level_;

    @Override
    public long getLevel() {
        return this.level_;
    }

    /**
     * Three states: -1 not computed, 0 false, 1 true. No code here stores 0, so isInitialized
     * always returns true.
     */
    private byte memoizedIsInitialized;

    /**
     * The message has no required fields, so the check just caches 1 on the first call.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in rising field-number order, from 1 through 13, and skips defaults; an
     * all-default message writes only its unknown fields, which may be zero bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // isStringEmpty accepts both the String and the ByteString form, so checking emptiness
        // forces no conversion.
        if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, this.accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
            GeneratedMessageV3.writeString(output, 5, this.did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.sdid_)) {
            GeneratedMessageV3.writeString(output, 6, this.sdid_);
        }
        long jbTime = this.jbTime_;
        if (jbTime != 0) {
            output.writeInt64(8, jbTime);
        }
        long delayTime = this.delayTime_;
        if (delayTime != 0) {
            output.writeInt64(9, delayTime);
        }
        long hue = this.hue_;
        if (hue != 0) {
            output.writeInt64(10, hue);
        }
        long saturation = this.saturation_;
        if (saturation != 0) {
            output.writeInt64(11, saturation);
        }
        int chanNum = this.chanNum_;
        if (chanNum != 0) {
            output.writeInt32(12, chanNum);
        }
        long level = this.level_;
        if (level != 0) {
            output.writeInt64(13, level);
        }
        // Unknown fields kept from parsing are appended last, so their bytes survive a parse and
        // write round trip.
        getUnknownFields().writeTo(output);
    }

    /**
     * The result is cached in memoizedSize, where -1 means not yet computed. This is safe only
     * because the message never changes after it is built.
     */
    public int getSerializedSize() {
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
            // Each term is tag size plus payload. For example, accessToken "ab" costs 1 tag byte,
            // 1 length byte and 2 data bytes, so 4; a hue of 300 costs 1 tag byte and 2 varint
            // bytes, so 3.
            size = 0 + GeneratedMessageV3.computeStringSize(1, this.accessToken_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
            size += GeneratedMessageV3.computeStringSize(5, this.did_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.sdid_)) {
            size += GeneratedMessageV3.computeStringSize(6, this.sdid_);
        }
        long jbTime = this.jbTime_;
        if (jbTime != 0) {
            size += CodedOutputStream.computeInt64Size(8, jbTime);
        }
        long delayTime = this.delayTime_;
        if (delayTime != 0) {
            size += CodedOutputStream.computeInt64Size(9, delayTime);
        }
        long hue = this.hue_;
        if (hue != 0) {
            size += CodedOutputStream.computeInt64Size(10, hue);
        }
        long saturation = this.saturation_;
        if (saturation != 0) {
            size += CodedOutputStream.computeInt64Size(11, saturation);
        }
        int chanNum = this.chanNum_;
        if (chanNum != 0) {
            size += CodedOutputStream.computeInt32Size(12, chanNum);
        }
        long level = this.level_;
        if (level != 0) {
            size += CodedOutputStream.computeInt64Size(13, level);
        }
        // Must add up exactly what writeTo emits. Callers that reserve space from this size would
        // see a mismatch if a field were added to only one of the two methods.
        int serializedSize = size + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * Compares every field through its getter, so a message holding a String and one holding the
     * equal ByteString for the same field still count as equal.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Other message types go to the base comparison, which compares by descriptor and field
        // values and not by Java class.
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;
        // Unknown fields take part, so two messages with the same known values but different
        // unrecognized bytes are not equal.
        if (!getAccessToken().equals(other.getAccessToken()) || !getDid().equals(other.getDid()) || !getSdid().equals(other.getSdid()) || getJbTime() != other.getJbTime() || getDelayTime() != other.getDelayTime() || getHue() != other.getHue() || getSaturation() != other.getSaturation() || getLevel() != other.getLevel() || getChanNum() != other.getChanNum() || !getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * Cached in memoizedHashCode with 0 meaning not computed, so a hash that happens to come out
     * as 0 is recomputed on every call.
     */
    public int hashCode() {
        int memoized = this.memoizedHashCode;
        if (memoized != 0) {
            return memoized;
        }
        // Starts from the descriptor's hash and, for each field, multiplies by 37 and adds the
        // field number, then multiplies by 53 and adds the value's hash. Level (13) goes in before
        // chanNum (12), the same order equals uses, and unknown fields are folded in last with a
        // factor of 29.
        int hash = (((((((((((((((((((779 + getDescriptor().hashCode()) * 37 + 1) * 53
                + getAccessToken().hashCode()) * 37 + 5) * 53 + getDid().hashCode()) * 37 + 6) * 53
                + getSdid().hashCode()) * 37 + 8) * 53 + Internal.hashLong(getJbTime())) * 37 + 9) * 53
                + Internal.hashLong(getDelayTime())) * 37 + 10) * 53 + Internal.hashLong(getHue())) * 37 + 11) * 53
                + Internal.hashLong(getSaturation())) * 37 + 13) * 53 + Internal.hashLong(getLevel())) * 37 + 12) * 53
                + getChanNum()) * 29 + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload passes its input to PARSER, and a failure comes back as
     * InvalidProtocolBufferException.
     */
    public static Req parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static Req parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static Req parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static Req parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    /**
     * The stream forms report a read failure as a plain IOException and not as a parse error.
     */
    public static Req parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static Req parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from a single stream.
     */
    public static Req parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static Req parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Parses from a stream the caller has already positioned; the message runs up to its end or up
     * to an end-group tag.
     */
    public static Req parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static Req parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * For the default instance, toBuilder returns an empty Builder, so this is a builder with
     * nothing set.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and merges the prototype in, so only its non-default fields are marked as set.
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Skips the merge for the default instance because it has nothing to copy.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message sits inside a parent builder, so the parent is told when this builder
     * changes.
     */
    @Override // com.google.protobuf.GeneratedMessageV3
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    /**
     * Mutable and not thread-safe; each setter marks its field in bitField0_ and calls onChanged
     * so a parent builder, if any, learns of the edit.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOrBuilder {
        /**
         * Bit per field: 1 accessToken, 2 did, 4 sdid, 8 jbTime, 16 delayTime, 32 hue, 64
         * saturation, 128 level, 256 chanNum. Level and chanNum use bits in the reverse of their
         * field-number order.
         */
        private int bitField0_;
        private int chanNum_;
        private long delayTime_;
        /**
         * Like the message, the string fields hold a String or a ByteString, whichever was set or
         * asked for last.
         */
        private Object did_ = "";
        private long hue_;
        private long jbTime_;
        private long level_;
        private long saturation_;
        private Object sdid_ = "";

        public static final Descriptors.Descriptor getDescriptor() {
            return LampColorProto.internal_static_LampColor_Req_descriptor;
        }

        @Override // com.google.protobuf.GeneratedMessageV3.Builder
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return LampColorProto.internal_static_LampColor_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
        }

        private Builder() {
            this.accessToken_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.accessToken_ = "";
        }

        /**
         * Resets every value and the set-bits mask together, so a later build copies nothing and
         * yields an all-default message.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.accessToken_ = "";
            this.did_ = "";
            this.sdid_ = "";
            this.jbTime_ = 0;
            this.delayTime_ = 0;
            this.hue_ = 0;
            this.saturation_ = 0;
            this.level_ = 0;
            this.chanNum_ = 0;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return LampColorProto.internal_static_LampColor_Req_descriptor;
        }

        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        /**
         * Since Req.isInitialized only ever returns true, this returns the same message as
         * buildPartial; the exception branch is never reached.
         */
        public Req build() {
            Req buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * When no bit is set the copy is skipped, and the constructor's defaults stand.
         */
        public Req buildPartial() {
            Req result = new Req(this);
            // onChanged is still called afterwards, so a parent builder is told even when nothing
            // was copied.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies each field whose bit is set. A field set back to zero through its setter still
         * has its bit, so zero is copied, which gives the same result as the default.
         */
        private void buildPartial0(Req result) {
            int bits = this.bitField0_;
            // String fields pass their stored object across as is, so a ByteString set by
            // setXxxBytes reaches the message still in byte form.
            if ((bits & 1) != 0) {
                result.accessToken_ = this.accessToken_;
            }
            if ((bits & 2) != 0) {
                result.did_ = this.did_;
            }
            if ((bits & 4) != 0) {
                result.sdid_ = this.sdid_;
            }
            if ((bits & 8) != 0) {
                result.jbTime_ = this.jbTime_;
            }
            if ((bits & 16) != 0) {
                result.delayTime_ = this.delayTime_;
            }
            if ((bits & 32) != 0) {
                result.hue_ = this.hue_;
            }
            if ((bits & 64) != 0) {
                result.saturation_ = this.saturation_;
            }
            // Bit 128 guards level and bit 256 guards chanNum, matching the setters and the parse
            // loop.
            if ((bits & 128) != 0) {
                result.level_ = this.level_;
            }
            if ((bits & 256) != 0) {
                result.chanNum_ = this.chanNum_;
            }
        }

        /**
         * The overrides down to mergeUnknownFields only narrow the return type to Builder so calls
         * can be chained.
         */
        public Builder clone() {
            return super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return super.setRepeatedField(fieldDescriptor, i, obj);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * Sends a Req to the field-by-field merge below; any other message type goes to the
         * descriptor-based merge in the base class.
         */
        public Builder mergeFrom(Message message) {
            if (message instanceof Req) {
                return mergeFrom((Req) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Overwrites only fields that are non-empty or non-zero in other, so a merge never clears
         * a value: with hue 5 here and hue 0 in other, hue stays 5.
         */
        public Builder mergeFrom(Req other) {
            // Merging the shared default instance changes nothing, so it returns early and skips
            // onChanged.
            if (other == Req.getDefaultInstance()) {
                return this;
            }
            // Copies the raw stored object instead of calling the getter's result, so no String or
            // ByteString conversion takes place.
            if (!other.getAccessToken().isEmpty()) {
                this.accessToken_ = other.accessToken_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (!other.getDid().isEmpty()) {
                this.did_ = other.did_;
                this.bitField0_ |= 2;
                onChanged();
            }
            if (!other.getSdid().isEmpty()) {
                this.sdid_ = other.sdid_;
                this.bitField0_ |= 4;
                onChanged();
            }
            // Numbers go through the setters, which also set the field's bit and call onChanged.
            if (other.getJbTime() != 0) {
                setJbTime(other.getJbTime());
            }
            if (other.getDelayTime() != 0) {
                setDelayTime(other.getDelayTime());
            }
            if (other.getHue() != 0) {
                setHue(other.getHue());
            }
            if (other.getSaturation() != 0) {
                setSaturation(other.getSaturation());
            }
            if (other.getLevel() != 0) {
                setLevel(other.getLevel());
            }
            if (other.getChanNum() != 0) {
                setChanNum(other.getChanNum());
            }
            // Unknown fields are combined with those already held, not replaced.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * With no required fields, a builder is always ready to build.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Parses wire-format input into this builder. A field that occurs more than once keeps its
         * last value, and fields set before the call stay unless the input has them.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Throws NullPointerException at once if the registry is null, before any input is
            // read.
            extensionRegistryLite.getClass();
            boolean done = false;
            // Reads tagged fields until the end of input or a tag that cannot be handled
            while (!done) {
                try {
                    try {
                        // A tag is the field number shifted left by 3 plus the wire type, for
                        // example 13 << 3 | 0 = 104 for level.
                        int readTag = input.readTag();
                        // readTag returns 0 at the end of the input, which ends the loop normally.
                        if (readTag != 0) {
                            // 10 is field 1 with wire type 2 (length-delimited);
                            // readStringRequireUtf8 rejects bytes that are not valid UTF-8.
                            if (readTag == 10) {
                                this.accessToken_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 1;
                            } else if (readTag != 42) {
                                if (readTag != 50) {
                                    if (readTag != 64) {
                                        if (readTag != 72) {
                                            if (readTag != 80) {
                                                if (readTag != 88) {
                                                    if (readTag != 96) {
                                                        if (readTag != 104) {
                                                            // Any other tag is stored as an unknown field; a
                                                            // false result means an end-group tag was read,
                                                            // which also ends the message.
                                                            if (!super.parseUnknownField(input, extensionRegistryLite, readTag)) {
                                                                done = true;
                                                            }
                                                        } else {
                                                            // Tag 104 is field 13, level, which sets bit 128.
                                                            this.level_ = input.readInt64();
                                                            this.bitField0_ |= 128;
                                                        }
                                                    } else {
                                                        // Tag 96 is field 12, chanNum, read as a 32-bit
                                                        // varint, which sets bit 256.
                                                        this.chanNum_ = input.readInt32();
                                                        this.bitField0_ |= 256;
                                                    }
                                                } else {
                                                    this.saturation_ = input.readInt64();
                                                    this.bitField0_ |= 64;
                                                }
                                            } else {
                                                this.hue_ = input.readInt64();
                                                this.bitField0_ |= 32;
                                            }
                                        } else {
                                            this.delayTime_ = input.readInt64();
                                            this.bitField0_ |= 16;
                                        }
                                    } else {
                                        this.jbTime_ = input.readInt64();
                                        this.bitField0_ |= 8;
                                    }
                                } else {
                                    this.sdid_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 4;
                                }
                            } else {
                                this.did_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 2;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    onChanged();
                    throw t;
                }
            }
            onChanged();
            return this;
        }

        /**
         * Declared here rather than with the other fields, but it works the same way: String or
         * ByteString, with bit 1 in bitField0_.
         */
        private Object accessToken_ = "";

        /**
         * Same lazy switch as in Req: a ByteString is decoded once and the String is kept in its
         * place.
         */
        @Override
        public String getAccessToken() {
            Object obj = this.accessToken_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.accessToken_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getAccessTokenBytes() {
            Object obj = this.accessToken_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.accessToken_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * getClass throws NullPointerException for a null argument, so null can never be stored.
         */
        public Builder setAccessToken(String str) {
            str.getClass();
            this.accessToken_ = str;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * Restores the default value, an empty string, and clears bit 1; -2 is every bit except 1.
         */
        public Builder clearAccessToken() {
            this.accessToken_ = Req.getDefaultInstance().getAccessToken();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        /**
         * Rejects bytes that are not valid UTF-8 before storing them, so getAccessToken can always
         * decode them later.
         */
        public Builder setAccessTokenBytes(ByteString byteString) {
            byteString.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.accessToken_ = byteString;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        @Override
        public String getDid() {
            Object obj = this.did_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.did_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getDidBytes() {
            Object obj = this.did_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.did_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Same pattern as setAccessToken, using bit 2.
         */
        public Builder setDid(String str) {
            str.getClass();
            this.did_ = str;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        /**
         * -3 clears bit 2 and keeps every other bit.
         */
        public Builder clearDid() {
            this.did_ = Req.getDefaultInstance().getDid();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setAccessTokenBytes, using bit 2.
         */
        public Builder setDidBytes(ByteString byteString) {
            byteString.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.did_ = byteString;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        @Override
        public String getSdid() {
            Object obj = this.sdid_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.sdid_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getSdidBytes() {
            Object obj = this.sdid_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.sdid_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Same pattern as setAccessToken, using bit 4.
         */
        public Builder setSdid(String str) {
            str.getClass();
            this.sdid_ = str;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        /**
         * -5 clears bit 4.
         */
        public Builder clearSdid() {
            this.sdid_ = Req.getDefaultInstance().getSdid();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setAccessTokenBytes, using bit 4.
         */
        public Builder setSdidBytes(ByteString byteString) {
            byteString.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.sdid_ = byteString;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        @Override
        public long getJbTime() {
            return this.jbTime_;
        }

        /**
         * Any value, zero and negative included, is accepted and sets bit 8; a negative int64
         * takes ten bytes on the wire.
         */
        public Builder setJbTime(long value) {
            this.jbTime_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        /**
         * -9 clears bit 8, so jbTime is not copied at build time and the message keeps zero.
         */
        public Builder clearJbTime() {
            this.bitField0_ &= -9;
            this.jbTime_ = 0;
            onChanged();
            return this;
        }

        @Override
        public long getDelayTime() {
            return this.delayTime_;
        }

        /**
         * Sets bit 16; mergeFrom(Req) calls this only for a non-zero value.
         */
        public Builder setDelayTime(long value) {
            this.delayTime_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearDelayTime() {
            this.bitField0_ &= -17;
            this.delayTime_ = 0;
            onChanged();
            return this;
        }

        @Override
        public long getHue() {
            return this.hue_;
        }

        /**
         * Sets bit 32.
         */
        public Builder setHue(long value) {
            this.hue_ = value;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        public Builder clearHue() {
            this.bitField0_ &= -33;
            this.hue_ = 0;
            onChanged();
            return this;
        }

        @Override
        public long getSaturation() {
            return this.saturation_;
        }

        /**
         * Sets bit 64.
         */
        public Builder setSaturation(long value) {
            this.saturation_ = value;
            this.bitField0_ |= 64;
            onChanged();
            return this;
        }

        public Builder clearSaturation() {
            this.bitField0_ &= -65;
            this.saturation_ = 0;
            onChanged();
            return this;
        }

        @Override
        public int getChanNum() {
            return this.chanNum_;
        }

        /**
         * Sets bit 256 and not 128, because chanNum was given the higher bit.
         */
        public Builder setChanNum(int value) {
            this.chanNum_ = value;
            this.bitField0_ |= 256;
            onChanged();
            return this;
        }

        /**
         * -257 clears bit 256.
         */
        public Builder clearChanNum() {
            this.bitField0_ &= -257;
            this.chanNum_ = 0;
            onChanged();
            return this;
        }

        @Override
        public long getLevel() {
            return this.level_;
        }

        /**
         * Sets bit 128.
         */
        public Builder setLevel(long value) {
            this.level_ = value;
            this.bitField0_ |= 128;
            onChanged();
            return this;
        }

        /**
         * -129 clears bit 128.
         */
        public Builder clearLevel() {
            this.bitField0_ &= -129;
            this.level_ = 0;
            onChanged();
            return this;
        }
    }

    /**
     * Returns one shared all-default instance; mergeFrom(Req) checks for it by identity to skip
     * work.
     */
    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Built during class initialization, before PARSER, and it needs nothing from PARSER to be
     * built.
     */
    private static final Req DEFAULT_INSTANCE = new Req();

    public static Parser<Req> parser() {
        return PARSER;
    }

    /**
     * Stateless and shared by every parseFrom overload and by getParserForType.
     */
    private static final Parser<Req> PARSER = new AbstractParser<Req>() {
        // Parses into a new builder and returns the result without checking isInitialized; on
        // failure, each error carries the partly built message so a caller can inspect it.
        public Req parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            Builder newBuilder = Req.newBuilder();
            try {
                newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                return newBuilder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(newBuilder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
            } catch (IOException e3) {
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(newBuilder.buildPartial());
            }
        }
    };

    /**
     * Returns the same shared PARSER as the static parser method.
     */
    public Parser<Req> getParserForType() {
        return PARSER;
    }
}
