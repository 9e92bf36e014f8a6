/*
 * Holds a request with three optional fields and converts it to and from the protobuf wire format:
 * an access token string (field 1), a QueryDevice named sdi (field 3) and a PpiotCmd named confs
 * (field 4). A built Req has no setters; the nested Builder collects values, tracks which ones
 * were set in its own bit mask, and buildPartial copies them into a new Req while remapping those
 * bits. Parsing goes through PARSER, which fills a fresh Builder by reading tags in
 * Builder.mergeFrom and then calls buildPartial. writeTo and getSerializedSize walk the same
 * fields in field-number order. Descriptors and accessor tables come from IotConfigSetProto and
 * back the reflective field access.
 */
package selrefen.IotConfigSet;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import common.device.QueryDevice;
import common.device.QueryDeviceOrBuilder;
import common.iot.PpiotCmd;
import common.iot.PpiotCmdOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Values compare by field content in equals and hashCode. The cached size and hash stay valid
 * because nothing changes a field's value after building; the getters only swap the token between
 * its String and ByteString forms.
 */
public final class Req extends com.google.protobuf.GeneratedMessageV3 implements ReqOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used by Builder.buildPartial. Field values are copied in afterwards by buildPartial0, so the
     * new message starts with an empty token and null sub-messages.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Backs DEFAULT_INSTANCE and newInstance. bitField0_ starts at 0, so hasSdi and hasConfs
     * report false on such an instance.
     */
    private Req() {
        accessToken_ = "";
    }

    /**
     * Called by the protobuf runtime to obtain a new empty message of this type.
     */
    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Req();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return IotConfigSetProto.internal_static_IotConfigSet_Req_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return IotConfigSetProto.internal_static_IotConfigSet_Req_fieldAccessorTable
                .ensureFieldAccessorsInitialized(Req.class, Req.Builder.class);
    }

    /**
     * Message-side presence bits: 0x1 means sdi was set and 0x2 means confs was set. The token has
     * no bit here, and an empty string counts as absent. The Builder numbers its bits differently;
     * buildPartial0 converts between the two.
     */
    private int bitField0_;
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object accessToken_ = "";

    /**
     * Decodes lazily: if the field still holds the ByteString read from the wire, it is decoded
     * once and the String replaces it, so later calls skip decoding.
     */
    @Override
    public String getAccessToken() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            accessToken_ = s;
            return s;
        }
    }

    /**
     * Reverse of getAccessToken: a String is encoded to UTF-8 once and the resulting ByteString is
     * cached in its place.
     */
    @Override
    public ByteString getAccessTokenBytes() {
        Object ref = accessToken_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            accessToken_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SDI_FIELD_NUMBER = 3;
    private QueryDevice sdi_;

    /**
     * Reads message bit 0x1, which buildPartial0 sets only when the builder had sdi. getSdi still
     * returns a default instance when this is false.
     */
    @Override
    public boolean hasSdi() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * Never returns null: when the field is unset it yields the shared QueryDevice default
     * instance.
     */
    @Override
    public QueryDevice getSdi() {
        return sdi_ == null ? QueryDevice.getDefaultInstance() : sdi_;
    }

    @Override
    public QueryDeviceOrBuilder getSdiOrBuilder() {
        return sdi_ == null ? QueryDevice.getDefaultInstance() : sdi_;
    }

    public static final int CONFS_FIELD_NUMBER = 4;
    private PpiotCmd confs_;

    /**
     * Reads message bit 0x2. The confs getters below follow the same null-to-default rule as the
     * sdi getters.
     */
    @Override
    public boolean hasConfs() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public PpiotCmd getConfs() {
        return confs_ == null ? PpiotCmd.getDefaultInstance() : confs_;
    }

    @Override
    public PpiotCmdOrBuilder getConfsOrBuilder() {
        return confs_ == null ? PpiotCmd.getDefaultInstance() : confs_;
    }

    /**
     * -1 means not yet checked, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No required fields or nested checks exist, so the first call records and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in field-number order: 1, then 3, then 4, then any unknown fields kept from
     * parsing. An empty token is skipped, so a default Req with no unknown fields serializes to
     * zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, accessToken_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(3, getSdi());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeMessage(4, getConfs());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * The total is cached in memoizedSize, which is -1 until the first call. It must count exactly
     * the bytes writeTo emits, so a field added to one method must be added to the other.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
            // For a 5-character ASCII token this is 1 tag byte + 1 length byte + 5 data bytes = 7.
            size += GeneratedMessageV3.computeStringSize(1, accessToken_);
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(3, getSdi());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            size += CodedOutputStream.computeMessageSize(4, getConfs());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares the token text first. Each sub-message is compared for presence, and its value is
     * compared only when both sides have it; unknown fields are compared last. A non-Req object is
     * handed to the superclass comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Req)) {
            return super.equals(obj);
        }
        Req other = (Req) obj;

        if (!getAccessToken()
                .equals(other.getAccessToken())) return false;
        if (hasSdi() != other.hasSdi()) return false;
        if (hasSdi()) {
            if (!getSdi()
                    .equals(other.getSdi())) return false;
        }
        if (hasConfs() != other.hasConfs()) return false;
        if (hasConfs()) {
            if (!getConfs()
                    .equals(other.getConfs())) return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * The result is cached in memoizedHashCode, where 0 means not yet computed, so a hash that
     * happens to be 0 is recomputed on each call. The token is always mixed in, empty or not,
     * while each sub-message adds its field number and value only when present.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getAccessToken().hashCode();
        if (hasSdi()) {
            hash = (37 * hash) + SDI_FIELD_NUMBER;
            hash = (53 * hash) + getSdi().hashCode();
        }
        if (hasConfs()) {
            hash = (37 * hash) + CONFS_FIELD_NUMBER;
            hash = (53 * hash) + getConfs().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All byte-based overloads delegate to PARSER and throw InvalidProtocolBufferException on
     * malformed input. Overloads that take an ExtensionRegistryLite pass it through unchanged.
     */
    public static Req parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Req parseFrom(
            java.nio.ByteBuffer data,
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
     * Reads the rest of the stream as one message. parseWithIOException lets an IOException raised
     * by the stream itself reach the caller as such.
     */
    public static Req parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Expects a varint length before the message bytes and reads only that many, so several
     * messages can follow one another in one stream.
     */
    public static Req parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from DEFAULT_INSTANCE, which toBuilder turns into an empty Builder without a merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges every set field of prototype into a fresh builder; prototype itself is left
     * unchanged.
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance gets a blank Builder directly because there is nothing to copy. Any
     * other instance has its fields merged in.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder bound to a parent builder, so its changes are reported to that parent
     * through onChanged.
     */
    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Mutable counterpart of Req; its bitField0_ uses 0x1 for the token, 0x2 for sdi and 0x4 for
     * confs. Each sub-message is held either as a plain value (sdi_, confs_) or, after a nested
     * builder is requested, inside a SingleFieldBuilderV3 (sdiBuilder_, confsBuilder_). Creating
     * the nested builder nulls the plain value, so only one of the two holds data at a time.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ReqOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return IotConfigSetProto.internal_static_IotConfigSet_Req_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return IotConfigSetProto.internal_static_IotConfigSet_Req_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Req.class, Req.Builder.class);
        }

        // Construct using selrefen.IotConfigSet.Req.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * When the runtime flag alwaysUseFieldBuilders is on, both nested builders are created up
         * front instead of on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                getSdiFieldBuilder();
                getConfsFieldBuilder();
            }
        }

        /**
         * Resets every field to its default and clears all presence bits. Nested builders are
         * disposed and dropped, so the next access starts from the default instance again.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            accessToken_ = "";
            sdi_ = null;
            if (sdiBuilder_ != null) {
                sdiBuilder_.dispose();
                sdiBuilder_ = null;
            }
            confs_ = null;
            if (confsBuilder_ != null) {
                confsBuilder_.dispose();
                confsBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return IotConfigSetProto.internal_static_IotConfigSet_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        /**
         * isInitialized always returns true for Req, so this never throws and returns what
         * buildPartial produced.
         */
        @Override
        public Req build() {
            Req result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Skips buildPartial0 when no bit is set, leaving the new message with its defaults.
         */
        @Override
        public Req buildPartial() {
            Req result = new Req(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies set fields and remaps presence bits, since Req numbers its bits without the
         * token. For example, a builder with sdi and confs but no token has bits 0x6; this gives
         * to_bitField0_ = 0x1 | 0x2 = 0x3 on the result, and result.accessToken_ keeps its empty
         * default.
         */
        private void buildPartial0(Req result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.accessToken_ = accessToken_;
            }
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // If a nested builder exists, its current state is built; otherwise the stored
                // message is assigned as it is.
                result.sdi_ = sdiBuilder_ == null ? sdi_ : sdiBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.confs_ = confsBuilder_ == null ? confs_ : confsBuilder_.build();
                to_bitField0_ |= 0x00000002;
            }
            result.bitField0_ |= to_bitField0_;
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

        /**
         * Takes the typed path when other is a Req. Any other Message goes to the superclass,
         * which merges it field by field through descriptors.
         */
        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            if (other instanceof Req) {
                return mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * A non-empty token overwrites this one, while an empty token leaves it alone.
         * Sub-messages present in other are merged into existing ones rather than replacing them,
         * and unknown fields are merged in. Merging the default instance returns at once with no
         * change.
         */
        public Builder mergeFrom(Req other) {
            if (other == Req.getDefaultInstance()) return this;
            if (!other.getAccessToken().isEmpty()) {
                // Copies the raw field, which may still be an undecoded ByteString, so no decode
                // happens here.
                accessToken_ = other.accessToken_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.hasSdi()) {
                mergeSdi(other.getSdi());
            }
            if (other.hasConfs()) {
                mergeConfs(other.getConfs());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * No required fields exist, so a builder is always ready to build.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until end of input (tag 0) or an end-group tag, which parseUnknownField
         * reports by returning false. Each tag is the field number shifted left by 3 plus wire
         * type 2 for length-delimited data: 10 = 1<<3|2 for the token, 26 = 3<<3|2 for sdi and 34
         * = 4<<3|2 for confs. Any other tag, including a known field number with a different wire
         * type, is kept as an unknown field.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is required even when no extensions are used; null is rejected before
            // any byte is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // A later occurrence overwrites an earlier one. Bytes that are not
                            // valid UTF-8 make this throw InvalidProtocolBufferException.
                            accessToken_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 26: {
                            // Reading into the nested builder merges with any value already there,
                            // so a field that appears twice on the wire is combined rather than
                            // replaced.
                            input.readMessage(
                                    getSdiFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 26
                        case 34: {
                            input.readMessage(
                                    getConfsFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 34
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // An InvalidProtocolBufferException that only wraps an I/O failure is turned back
                // into that IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so fields read before the error stay in the
                // builder and a parent builder, if any, is notified.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Unlike Req.bitField0_, the token has a bit here (0x1). setAccessToken("") still sets it,
         * though the built message treats an empty token as absent.
         */
        private int bitField0_;

        private Object accessToken_ = "";

        /**
         * Uses the same lazy decode-and-cache scheme as Req.getAccessToken.
         */
        public String getAccessToken() {
            Object ref = accessToken_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                accessToken_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getAccessTokenBytes() {
            Object ref = accessToken_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                accessToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Rejects null. An empty string is accepted and, once built, behaves the same as an unset
         * token.
         */
        public Builder setAccessToken(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Restores the empty token taken from the default instance and drops bit 0x1.
         */
        public Builder clearAccessToken() {
            accessToken_ = getDefaultInstance().getAccessToken();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        public Builder setAccessTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException if value is not valid UTF-8, so the stored bytes
            // always decode as UTF-8 in getAccessToken.
            checkByteStringIsUtf8(value);
            accessToken_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        private QueryDevice sdi_;
        private SingleFieldBuilderV3<
                QueryDevice, QueryDevice.Builder, QueryDeviceOrBuilder> sdiBuilder_;

        public boolean hasSdi() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * Reads from sdiBuilder_ once it exists, because sdi_ is null from then on; getMessage
         * builds the nested builder's current state.
         */
        public QueryDevice getSdi() {
            if (sdiBuilder_ == null) {
                return sdi_ == null ? QueryDevice.getDefaultInstance() : sdi_;
            } else {
                return sdiBuilder_.getMessage();
            }
        }

        /**
         * Replaces any earlier value instead of merging. With no nested builder null is rejected
         * here; otherwise the value goes straight to setMessage.
         */
        public Builder setSdi(QueryDevice value) {
            if (sdiBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                sdi_ = value;
            } else {
                sdiBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * The given builder is built at once, so later changes to it do not reach this field.
         */
        public Builder setSdi(
                QueryDevice.Builder builderForValue) {
            if (sdiBuilder_ == null) {
                sdi_ = builderForValue.build();
            } else {
                sdiBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Merges field by field only when a non-default value is already set. If the field is
         * unset or holds the default instance, value itself becomes the stored message; for
         * example, with sdi unset, mergeSdi(x) stores x.
         */
        public Builder mergeSdi(QueryDevice value) {
            if (sdiBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0) &&
                        sdi_ != null &&
                        sdi_ != QueryDevice.getDefaultInstance()) {
                    getSdiBuilder().mergeFrom(value);
                } else {
                    sdi_ = value;
                }
            } else {
                sdiBuilder_.mergeFrom(value);
            }
            if (sdi_ != null) {
                bitField0_ |= 0x00000002;
                onChanged();
            }
            return this;
        }

        /**
         * Drops bit 0x2, the plain value and the nested builder, so the next read returns the
         * default instance.
         */
        public Builder clearSdi() {
            bitField0_ = (bitField0_ & ~0x00000002);
            sdi_ = null;
            if (sdiBuilder_ != null) {
                sdiBuilder_.dispose();
                sdiBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Marks sdi as set even if the returned builder is never touched. The built message then
         * has hasSdi true, and writeTo emits field 3 with an empty body.
         */
        public QueryDevice.Builder getSdiBuilder() {
            bitField0_ |= 0x00000002;
            onChanged();
            return getSdiFieldBuilder().getBuilder();
        }

        /**
         * Returns the live nested builder when one exists, so the returned view follows later
         * edits without building.
         */
        public QueryDeviceOrBuilder getSdiOrBuilder() {
            if (sdiBuilder_ != null) {
                return sdiBuilder_.getMessageOrBuilder();
            } else {
                return sdi_ == null ?
                        QueryDevice.getDefaultInstance() : sdi_;
            }
        }

        /**
         * Created on first need from the current value. sdi_ is then nulled so the nested builder
         * is the only holder, which is why getSdi and setSdi check sdiBuilder_ first.
         * getParentForChildren links the nested builder's changes back to this builder.
         */
        private SingleFieldBuilderV3<
                QueryDevice, QueryDevice.Builder, QueryDeviceOrBuilder>
        getSdiFieldBuilder() {
            if (sdiBuilder_ == null) {
                sdiBuilder_ = new SingleFieldBuilderV3<
                        QueryDevice, QueryDevice.Builder, QueryDeviceOrBuilder>(
                        getSdi(),
                        getParentForChildren(),
                        isClean());
                sdi_ = null;
            }
            return sdiBuilder_;
        }

        /**
         * Confs is handled like sdi but with builder bit 0x4; the same rules for set, merge, clear
         * and nested builders apply.
         */
        private PpiotCmd confs_;
        private SingleFieldBuilderV3<
                PpiotCmd, PpiotCmd.Builder, PpiotCmdOrBuilder> confsBuilder_;

        public boolean hasConfs() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        public PpiotCmd getConfs() {
            if (confsBuilder_ == null) {
                return confs_ == null ? PpiotCmd.getDefaultInstance() : confs_;
            } else {
                return confsBuilder_.getMessage();
            }
        }

        public Builder setConfs(PpiotCmd value) {
            if (confsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                confs_ = value;
            } else {
                confsBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder setConfs(
                PpiotCmd.Builder builderForValue) {
            if (confsBuilder_ == null) {
                confs_ = builderForValue.build();
            } else {
                confsBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * As in mergeSdi: merges into an existing non-default value, and otherwise stores value
         * directly.
         */
        public Builder mergeConfs(PpiotCmd value) {
            if (confsBuilder_ == null) {
                if (((bitField0_ & 0x00000004) != 0) &&
                        confs_ != null &&
                        confs_ != PpiotCmd.getDefaultInstance()) {
                    getConfsBuilder().mergeFrom(value);
                } else {
                    confs_ = value;
                }
            } else {
                confsBuilder_.mergeFrom(value);
            }
            if (confs_ != null) {
                bitField0_ |= 0x00000004;
                onChanged();
            }
            return this;
        }

        public Builder clearConfs() {
            bitField0_ = (bitField0_ & ~0x00000004);
            confs_ = null;
            if (confsBuilder_ != null) {
                confsBuilder_.dispose();
                confsBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Sets bit 0x4 at once, like getSdiBuilder, so hasConfs becomes true even if nothing is
         * changed.
         */
        public PpiotCmd.Builder getConfsBuilder() {
            bitField0_ |= 0x00000004;
            onChanged();
            return getConfsFieldBuilder().getBuilder();
        }

        public PpiotCmdOrBuilder getConfsOrBuilder() {
            if (confsBuilder_ != null) {
                return confsBuilder_.getMessageOrBuilder();
            } else {
                return confs_ == null ?
                        PpiotCmd.getDefaultInstance() : confs_;
            }
        }

        private SingleFieldBuilderV3<
                PpiotCmd, PpiotCmd.Builder, PpiotCmdOrBuilder>
        getConfsFieldBuilder() {
            if (confsBuilder_ == null) {
                confsBuilder_ = new SingleFieldBuilderV3<
                        PpiotCmd, PpiotCmd.Builder, PpiotCmdOrBuilder>(
                        getConfs(),
                        getParentForChildren(),
                        isClean());
                confs_ = null;
            }
            return confsBuilder_;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * Created once in the static block. newBuilder starts from this exact object, and toBuilder
     * and Builder.mergeFrom compare against it by identity.
     */
    private static final Req DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Req();
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Fills a new Builder and returns buildPartial, so no initialization check runs. On failure
     * the thrown exception carries the fields read so far through setUnfinishedMessage. A plain
     * IOException is wrapped into an InvalidProtocolBufferException.
     */
    private static final Parser<Req> PARSER =
            new AbstractParser<Req>() {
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
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    return builder.buildPartial();
                }
            };

    public static Parser<Req> parser() {
        return PARSER;
    }

    @Override
    public Parser<Req> getParserForType() {
        return PARSER;
    }

    @Override
    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
