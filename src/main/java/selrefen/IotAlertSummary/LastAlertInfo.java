/*
 * Holds one immutable protobuf message made of an int32, a packed int64 list, a packed float list,
 * a string list, a bytes field, two strings and two int64 values, and converts it to and from the
 * protobuf wire format. Parsing runs through PARSER, which feeds a fresh Builder through
 * Builder.mergeFrom(CodedInputStream) and returns buildPartial(). If parsing fails, the partly
 * filled message is attached to the error. Writing relies on getSerializedSize running before
 * writeTo, because writeTo reuses the packed-list byte counts that getSerializedSize stores. The
 * Builder records each touched field in bitField0_, and buildPartial copies only those fields into
 * the new message. Lists handed to a message are frozen, and the builder copies them again before
 * any later edit.
 */
package selrefen.IotAlertSummary;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class LastAlertInfo extends GeneratedMessageV3 implements LastAlertInfoOrBuilder {
    /**
     * Field numbers used in tags and in hashCode. A wire tag is (field << 3) | wireType, so field
     * 1 as a varint gives 8, field 2 packed gives 18 and field 3 as a single fixed32 float gives
     * 29, matching the cases in Builder.mergeFrom.
     */
    public static final int CID_FIELD_NUMBER = 1;
    public static final int DID_FIELD_NUMBER = 8;
    public static final int PBS_FIELD_NUMBER = 5;
    public static final int PFLOAT_FIELD_NUMBER = 3;
    public static final int PINT_FIELD_NUMBER = 2;
    public static final int PSTR_FIELD_NUMBER = 4;
    public static final int SDID_FIELD_NUMBER = 9;
    public static final int TIMESTAMP_FIELD_NUMBER = 6;
    public static final int UNREAD_TOTAL_FIELD_NUMBER = 10;

    private static final long serialVersionUID = 0L;

    /**
     * Zero is the default value. getSerializedSize and writeTo skip it, so a message with cid 0
     * puts nothing on the wire for field 1.
     */
    private int cid_ = 0;

    private ByteString pbs_ = ByteString.EMPTY;

    /**
     * Stays the shared empty list unless buildPartial0 installs the builder's list, which has
     * already been frozen by makeImmutable at that point.
     */
    private Internal.FloatList pfloat_ =  emptyFloatList();
    /**
     * Byte length of the packed float payload, without its tag and length prefix.
     * getSerializedSize stores it and writeTo reads it as the length prefix. It is -1 until sizing
     * has run.
     */
    private int pfloatMemoizedSerializedSize = -1;

    private Internal.LongList pint_ = emptyLongList();
    /**
     * Same role as pfloatMemoizedSerializedSize, but for the varint-encoded int64 payload of field
     * 2.
     */
    private int pintMemoizedSerializedSize = -1;

    /**
     * Entries may be held as String or as ByteString. Sizing and writing use getRaw so that no
     * entry has to be converted first.
     */
    private LazyStringArrayList pstr_ = LazyStringArrayList.emptyList();

    private long timestamp_ = 0L;
    /**
     * Holds either a String or a UTF-8 ByteString. Each getter replaces the reference with the
     * form it produced so the next call can reuse it. The field is volatile so that this swapped
     * reference is visible to other threads.
     */
    private volatile Object did_ = "";
    private volatile Object sdid_ = "";
    private long unreadTotal_ = 0L;

    /**
     * Cached result of isInitialized: -1 means not computed yet, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    // Use LastAlertInfo.newBuilder() to construct.
    private LastAlertInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private LastAlertInfo() {
    }

    /**
     * The all-defaults message. toBuilder and Builder.mergeFrom compare against it by identity to
     * skip work.
     */
    private static final LastAlertInfo DEFAULT_INSTANCE = new LastAlertInfo();
    public static LastAlertInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builds each message through a Builder, so the field-merging rules of Builder.mergeFrom also
     * apply to parsing.
     */
    private static final Parser<LastAlertInfo> PARSER = new AbstractParser<LastAlertInfo>() {
        @Override
        public LastAlertInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                // Reads tags until the input ends. Repeated fields that appear more than once are
                // appended, and a later scalar value overwrites an earlier one.
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Attaches the fields read before the failure, so a caller can still inspect the
                // partial message through the exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converts the initialization error into the parse exception type declared by this
                // method, keeping the partial message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Wraps any other I/O failure so that every error leaving this method is an
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // Returns buildPartial rather than build. The initialization check is left to the
            // callers of the parser.
            return builder.buildPartial();
        }
    };

    public static Parser<LastAlertInfo> parser() {
        return PARSER;
    }

    @Override
    public Parser<LastAlertInfo> getParserForType() {
        return PARSER;
    }


    /**
     * Reads a varint length prefix first, then parses exactly that many bytes. Several messages
     * can therefore be read one after another from the same stream.
     */
    public static LastAlertInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static LastAlertInfo parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static LastAlertInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static LastAlertInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    // trivial implementation of parseFrom for ByteBuffers, ByteStrings, byte arrays and InputStreams
    public static LastAlertInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static LastAlertInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static LastAlertInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static LastAlertInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static LastAlertInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static LastAlertInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static LastAlertInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static LastAlertInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }


    public static final Descriptors.Descriptor getDescriptor() {
        return IotAlertSummaryProto.internal_static_IotAlertSummary_LastAlertInfo_descriptor;
    }
    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // The shared accessor table is set up lazily on first use, then reused for
        // reflection-based field access.
        return IotAlertSummaryProto.internal_static_IotAlertSummary_LastAlertInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(LastAlertInfo.class, LastAlertInfo.Builder.class);
    }

    @Override
    public ByteString getPbs() {
        return pbs_;
    }

    @Override
    public int getCid() {
        return cid_;
    }

    @Override
    public float getPfloat(int index) {
        return pfloat_.getFloat(index);
    }
    @Override
    public int getPfloatCount() {
        return pfloat_.size();
    }
    /**
     * Returns the stored list itself, not a copy. That list came frozen from the builder or is the
     * shared empty list.
     */
    @Override
    public List<Float> getPfloatList() {
        return pfloat_;
    }

    @Override
    public long getPint(int index) {
        return pint_.getLong(index);
    }
    @Override
    public int getPintCount() {
        return pint_.size();
    }
    @Override
    public List<Long> getPintList() {
        return pint_;
    }

    @Override
    public String getPstr(int index) {
        return pstr_.get(index);
    }
    @Override
    public ByteString getPstrBytes(int index) {
        return pstr_.getByteString(index);
    }
    @Override
    public int getPstrCount() {
        return pstr_.size();
    }
    @Override
    public ProtocolStringList getPstrList() {
        return pstr_;
    }

    @Override
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * Encodes the String form to UTF-8 once and keeps the ByteString in did_. Later calls, and
     * serialization, then reuse the bytes.
     */
    @Override
    public ByteString getDidBytes() {
        Object ref = did_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            did_ = b;
            return b;
        }
        return (ByteString) ref;
    }
    /**
     * Decodes the stored bytes once and caches the String in place of them. The builder and parser
     * only accept valid UTF-8 for this field.
     */
    @Override
    public String getDid() {
        Object ref = did_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        did_ = s;
        return s;
    }

    /**
     * Same lazy conversion as getDidBytes, applied to sdid_.
     */
    @Override
    public ByteString getSdidBytes() {
        Object ref = sdid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            sdid_ = b;
            return b;
        }
        return (ByteString) ref;
    }
    /**
     * Same decode-and-cache step as getDid, applied to sdid_.
     */
    @Override
    public String getSdid() {
        Object ref = sdid_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        sdid_ = s;
        return s;
    }

    @Override
    public long getUnreadTotal() {
        return unreadTotal_;
    }

    @Override
    public Object newInstance(UnusedPrivateParameter unused) {
        return new LastAlertInfo();
    }


    /**
     * The message has no required fields, so the check always ends true. The result is cached in
     * memoizedIsInitialized.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Computes the encoded length once and stores it in memoizedSize, with -1 meaning not yet
     * computed. As a side effect it fills the two packed-list byte counts that writeTo depends on.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;

        // An int32 is sign-extended when varint-encoded. A negative cid therefore costs 10 bytes
        // plus one tag byte.
        if (cid_ != 0) {
            size += CodedOutputStream.computeInt32Size(CID_FIELD_NUMBER, cid_);
        }
        {
            // For example, pint [1, 300] costs 1 + 2 = 3 payload bytes. With one tag byte and one
            // length byte the field takes 5 bytes. An empty list adds nothing.
            int dataSize = 0;
            for (int i = 0; i < pint_.size(); i++) {
                dataSize += CodedOutputStream.computeInt64SizeNoTag(pint_.getLong(i));
            }
            size += dataSize;
            if (!getPintList().isEmpty()) { // not empty
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            pintMemoizedSerializedSize = dataSize;
        }

        {
            // Floats are fixed 4-byte values. For example, three floats give 12 payload bytes,
            // plus tag 26 and a one-byte length, for 14 in total.
            int dataSize =  getPfloatList().size() * 4;
            size += dataSize;
            if (!getPfloatList().isEmpty()) { // not empty
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            pfloatMemoizedSerializedSize = dataSize;
        }

        {
            // Strings are not packed, so every element carries its own tag. The tag for field 4 is
            // 34, which fits in one byte, which is why one byte is added per element.
            int dataSize = 0;
            for (int i = 0; i < pstr_.size(); i++) {
                dataSize += computeStringSizeNoTag(pstr_.getRaw(i));
            }
            size += dataSize;

            // For example, pstr ["ab"] costs 1 length byte + 2 data bytes + 1 tag byte = 4.
            size += 1 * getPstrList().size();
        }

        // field 5
        if (!this.pbs_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(5, this.pbs_);
        }

        // field 6
        if (this.timestamp_ != 0L) {
            size += CodedOutputStream.computeInt64Size(6, this.timestamp_);
        }

        // field 8
        if (!isStringEmpty(this.did_)) {
            size += computeStringSize(8, this.did_);
        }

        // field 9
        if (!isStringEmpty(this.sdid_)) {
            size += computeStringSize(9, this.sdid_);
        }

        // field 10
        if (unreadTotal_ != 0L) {
            size += CodedOutputStream.computeInt64Size(10, unreadTotal_);
        }

        // Unknown fields kept from parsing are counted too, so they survive being written out
        // again.
        size += getUnknownFields().getSerializedSize();
        // Caching is valid because the message never changes after it is built.
        memoizedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // This call must come first. Without it, the packed length prefixes written below would
        // still be -1.
        getSerializedSize(); // this is to cache the serialized size for fields 2 and 3

        if (cid_ != 0) {
            output.writeInt32(CID_FIELD_NUMBER, cid_);
        }

        // Tag 18 is field 2 with the length-delimited wire type. It is followed by the payload
        // byte count and then the bare varints.
        if (getPintList().size() > 0) {
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(pintMemoizedSerializedSize);
        }
        // When the list is empty this loop writes nothing, which matches the tag being skipped
        // above.
        for (int i = 0; i < pint_.size(); i++) {
            output.writeInt64NoTag(pint_.getLong(i));
        }

        // Tag 26 is field 3 packed. Each float is then written as 4 raw bytes.
        if (getPfloatList().size() > 0) {
            output.writeUInt32NoTag(26);
            output.writeUInt32NoTag(pfloatMemoizedSerializedSize);
        }
        for (int i = 0; i < pfloat_.size(); i++) {
            output.writeFloatNoTag(pfloat_.getFloat(i));
        }

        // Each element gets its own field-4 tag, written from whichever raw form the list holds.
        for (int i = 0; i < pstr_.size(); i++) {
            GeneratedMessageV3.writeString(output, 4, pstr_.getRaw(i));
        }

        // field 5
        if (!this.pbs_.isEmpty()) {
            output.writeBytes(5, this.pbs_);
        }

        // field 6
        if (this.timestamp_ != 0L) {
            output.writeInt64(6, this.timestamp_);
        }

        // field 8
        if (!isStringEmpty(this.did_)) {
            // writeString accepts either a String or a ByteString, so did_ is written in whatever
            // form it currently holds.
            GeneratedMessageV3.writeString(output, 8, this.did_);
        }

        // field 9
        if (!isStringEmpty(this.sdid_)) {
            GeneratedMessageV3.writeString(output, 9, this.sdid_);
        }

        // field 10
        if (unreadTotal_ != 0L) {
            output.writeInt64(10, unreadTotal_);
        }

        // Unknown fields go last, after all known fields, in the order they were kept.
        getUnknownFields().writeTo(output);
    }


    /**
     * Compares field by field, including unknown fields. Two messages that differ only in the
     * stored form of did or sdid are still equal, because the getters decode both sides to
     * Strings.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LastAlertInfo)) {
            // For any other type, the generic comparison in the superclass decides the result.
            return super.equals(obj);
        }
        LastAlertInfo other = (LastAlertInfo) obj;

        if (getCid()
                != ((LastAlertInfo) obj).getCid()) return false;
        if (!getPintList()
                .equals(other.getPintList())) return false;
        if (!getPfloatList()
                .equals(other.getPfloatList())) return false;
        if (!getPstrList()
                .equals(other.getPstrList())) return false;
        if (!getPbs()
                .equals(other.getPbs())) return false;
        if (getTimestamp()
                != other.getTimestamp()) return false;
        if (!getDid()
                .equals(other.getDid())) return false;
        if (!getSdid()
                .equals(other.getSdid())) return false;
        if (getUnreadTotal() != other.getUnreadTotal()) return false;

        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A value of 0 means not yet computed. A hash that really is 0 would simply be recomputed
        // on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each field mixes in its number and then its value. Empty lists are skipped, but scalar
        // fields are always mixed in, even at their default values.
        int hash = 779;
        hash = hash + getDescriptor().hashCode();
        hash = (37 * hash) + CID_FIELD_NUMBER;
        hash = (53 * hash) + getCid();
        if (getPintCount() > 0) {
            hash = (37 * hash) + PINT_FIELD_NUMBER;
            hash = (53 * hash) + getPintList().hashCode();
        }
        if (getPfloatCount() > 0) {
            hash = (37 * hash) + PFLOAT_FIELD_NUMBER;
            hash = (53 * hash) + getPfloatList().hashCode();
        }
        if (getPstrCount() > 0) {
            hash = (37 * hash) + PSTR_FIELD_NUMBER;
            hash = (53 * hash) + getPstrList().hashCode();
        }
        hash = (37 * hash) + PBS_FIELD_NUMBER;
        hash = (53 * hash) + getPbs().hashCode();
        hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(getTimestamp());
        hash = (37 * hash) + DID_FIELD_NUMBER;
        hash = (53 * hash) + getDid().hashCode();
        hash = (37 * hash) + SDID_FIELD_NUMBER;
        hash = (53 * hash) + getSdid().hashCode();
        hash = (37 * hash) + UNREAD_TOTAL_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(getUnreadTotal());
        // Unknown fields are part of the hash, which keeps it consistent with equals.
        hash = (29 * hash) + getUnknownFields().hashCode();

        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public LastAlertInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }


    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    /**
     * Calling toBuilder on DEFAULT_INSTANCE yields a fresh empty Builder without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from an empty builder and merges the prototype. Its non-default scalar values and all
     * of its list elements are copied in.
     */
    public static Builder newBuilder(LastAlertInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so it gets a bare Builder. Any other message
        // is merged into a new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }


    /**
     * Mutable counterpart of the message. Every setter, adder and clearer updates bitField0_ and
     * calls onChanged, and the build methods turn the current state into a new LastAlertInfo.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LastAlertInfoOrBuilder {
        /**
         * One bit per field: 0x1 cid, 0x2 pint, 0x4 pfloat, 0x8 pstr, 0x10 pbs, 0x20 timestamp,
         * 0x40 did, 0x80 sdid and 0x100 unreadTotal. buildPartial0 copies only the fields whose
         * bits are set.
         */
        private int bitField0_;

        private int cid_;

        private Internal.LongList pint_ = emptyLongList();
        private Internal.FloatList pfloat_ =  emptyFloatList();
        private LazyStringArrayList pstr_ = LazyStringArrayList.emptyList();

        private ByteString pbs_ = ByteString.EMPTY;
        private long timestamp_;
        /**
         * Like the message field, holds a String or a ByteString, and the getters cache whichever
         * form they produce.
         */
        private Object did_ = "";
        private Object sdid_ = "";
        private long unreadTotal_;

        // Construct using LastAlertInfo.newBuilder()
        private Builder() {}
        private Builder(GeneratedMessageV3.BuilderParent parent) {super(parent);}

        public static final Descriptors.Descriptor getDescriptor() {
            return IotAlertSummaryProto.internal_static_IotAlertSummary_LastAlertInfo_descriptor;
        }
        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return IotAlertSummaryProto.internal_static_IotAlertSummary_LastAlertInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(LastAlertInfo.class, LastAlertInfo.Builder.class);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return IotAlertSummaryProto.internal_static_IotAlertSummary_LastAlertInfo_descriptor;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public LastAlertInfo getDefaultInstanceForType() {
            return LastAlertInfo.getDefaultInstance();
        }

        /**
         * Clearing bitField0_ means a later buildPartial copies nothing, so the result equals the
         * defaults.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            cid_ = 0;
            pint_ = emptyLongList();
            pfloat_ = emptyFloatList();
            pstr_ = LazyStringArrayList.emptyList();
            pbs_ = ByteString.EMPTY;
            timestamp_ = 0L;
            did_ = "";
            sdid_ = "";
            unreadTotal_ = 0L;
            return this;
        }

        /**
         * Because isInitialized is always true, this never throws and returns the same kind of
         * result as buildPartial.
         */
        @Override
        public LastAlertInfo build() {
            LastAlertInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * When no bit is set, the per-field copy is skipped and the result keeps the message's
         * default values.
         */
        @Override
        public LastAlertInfo buildPartial() {
            LastAlertInfo result = new LastAlertInfo(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Lists are frozen and shared with the result instead of copied. The builder still holds
         * the same references, so ensure…IsMutable copies them before the next edit and the built
         * message is never changed.
         */
        private void buildPartial0(LastAlertInfo result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.cid_ = cid_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                pint_.makeImmutable();
                result.pint_ = pint_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                pfloat_.makeImmutable();
                result.pfloat_ = pfloat_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                pstr_.makeImmutable();
                result.pstr_ = pstr_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.pbs_ = pbs_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.timestamp_ = timestamp_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.did_ = did_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.sdid_ = sdid_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.unreadTotal_ = unreadTotal_;
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof LastAlertInfo) {
                return mergeFrom((LastAlertInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }
        /**
         * Scalar and string fields overwrite this builder's values only when the other message's
         * value is not the default. Lists append. For example, a builder with pint [1,2] merging
         * pint [3] ends with [1,2,3], and a cid of 0 in the other message leaves this cid
         * unchanged.
         */
        public Builder mergeFrom(LastAlertInfo other) {
            if (other == LastAlertInfo.getDefaultInstance()) return this;

            if (other.getCid() != 0) {
                setCid(other.getCid());
            }
            if (!other.pint_.isEmpty()) {
                // When this list is empty, the other message's list is taken over as is and
                // frozen, which avoids a copy. A later add then copies it first.
                if (pint_.isEmpty()) {
                    pint_ = other.pint_;
                    pint_.makeImmutable();
                    bitField0_ |= 0x00000002;
                } else {
                    ensurePintIsMutable();
                    pint_.addAll(other.pint_);
                }

                onChanged();
            }
            if (!other.pfloat_.isEmpty()) {
                if (pfloat_.isEmpty()) {
                    pfloat_ = other.pfloat_;
                    pfloat_.makeImmutable();
                    bitField0_ |= 0x00000004;
                } else {
                    ensurePfloatIsMutable();
                    pfloat_.addAll(other.pfloat_);
                }

                onChanged();
            }
            if (!other.pstr_.isEmpty()) {
                if (pstr_.isEmpty()) {
                    // When this list is empty, the other message's string list is taken over by
                    // reference, with the same bit set as for the other lists.
                    pstr_ = other.pstr_;
                    bitField0_ |= 0x00000008;
                } else {
                    ensurePstrIsMutable();
                    pstr_.addAll(other.pstr_);
                }
                onChanged();
            }
            if (other.getPbs() != ByteString.EMPTY) {
                setPbs(other.getPbs());
            }
            if (other.getTimestamp() != 0L) {
                setTimestamp(other.getTimestamp());
            }
            // Copies the raw reference, String or ByteString, without converting it. The emptiness
            // test uses getDid, which decodes the other message's value.
            if (!other.getDid().isEmpty()) {
                did_ = other.did_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            if (!other.getSdid().isEmpty()) {
                sdid_ = other.sdid_;
                bitField0_ |= 0x00000080;
                onChanged();
            }
            if (other.getUnreadTotal() != 0L) {
                setUnreadTotal(other.getUnreadTotal());
            }

            // Unknown fields from the other message are merged as well, so fields this class does
            // not read are not lost.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, and that stops the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {// field 1
                            cid_ = input.readInt32();
                            bitField0_ |= 0x00000001;
                            break;
                            } // case 8
                        // Single, unpacked int64 values of field 2 are accepted too and appended
                        // like packed ones.
                        case 16: {  // field 2 pint
                            long v = input.readInt64();
                            ensurePintIsMutable();
                            pint_.addLong(v);
                            break;
                            }
                        case 18: { // field  2, packed
                            int length = input.readRawVarint32();
                            // pushLimit confines the reads to the packed payload, so the loop
                            // stops exactly at its end. popLimit then restores the outer limit.
                            int limit = input.pushLimit(length);
                            ensurePintIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                pint_.addLong(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                            }

                        // field 3 float
                        case 26: { // field  3, packed
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // The declared length only sizes the first allocation, and that size
                            // is capped. For example, length 40 reserves 10 floats, while length
                            // 100000 reserves 4096 / 4 = 1024, and the list grows as more values
                            // are read.
                            int alloc = length > 4096 ? 4096 : length;
                            ensurePfloatIsMutable(alloc / 4);
                            while (input.getBytesUntilLimit() > 0) {
                                pfloat_.addFloat(input.readFloat());
                                }
                            input.popLimit(limit);
                            break;
                            }
                        case 29: {
                            // A single fixed32 float of field 3, sent unpacked.
                            float v = input.readFloat();
                            ensurePfloatIsMutable();
                            pfloat_.addFloat(v);
                            break;
                        } // case 29

                        // field 4 String
                        case 34: {
                            // readStringRequireUtf8 throws if the bytes are not valid UTF-8, so
                            // invalid text never enters pstr.
                            String s = input.readStringRequireUtf8();
                            ensurePstrIsMutable();
                            pstr_.add(s);
                            break;
                        } // 34

                        case 42: {// field 5
                            pbs_ = input.readBytes();
                            bitField0_ |= 0x00000010;
                            break;
                            } // case 42

                        case 48: {// field 6
                            timestamp_ = input.readInt64();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48

                        case 66: {// field 8 string
                            did_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 66

                        case 74: { // field 9 string
                            sdid_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 74

                        case 80: { // field 10
                            unreadTotal_ = input.readInt64();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 80

                        default: {
                            // Unrecognized tags are kept in the unknown field set. A false return
                            // marks an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the exception wraps an IOException, the original IOException is rethrown.
                throw e.unwrapIOException();
            } finally {
                // onChanged runs even when parsing fails, so any parent builder sees the fields
                // that were already read.
                onChanged();
            } // finally
            return this;
        }



        @Override
        public int getPintCount() {
            return pint_.size();
        }
        @Override
        public List<Long> getPintList() {
            pint_.makeImmutable();
            return pint_;
        }

        @Override
        public long getPint(int index) {return pint_.getLong(index);}

        /**
         * The index must already exist in the list, because this replaces an element and does not
         * grow the list.
         */
        public Builder setPint(int index, long value) {
            ensurePintIsMutable();
            pint_.setLong(index, value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder addPint(long value) {
            ensurePintIsMutable();
            pint_.addLong(value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        public Builder addAllPint(Iterable<? extends Long> values) {
            // Adds every value of the iterable in order, after making sure the list can be
            // modified.
            ensurePintIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(values, pint_);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Installs the shared empty list instead of emptying the current one, which may be shared
         * with a built message.
         */
        public Builder clearPint() {
            pint_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * Copies the list only when it is frozen, either shared with a built message or handed out
         * by getPintList. The pint bit is set even when nothing is added afterwards.
         */
        private void ensurePintIsMutable() {
            if (!pint_.isModifiable()) {
                pint_ = makeMutableCopy(pint_);
            }
            bitField0_ |= 0x00000002;
        }


        @Override
        public int getPfloatCount() {
            return pfloat_.size();
        }
        @Override
        public List<Float> getPfloatList() {
            pfloat_.makeImmutable();
            return pfloat_;
        }

        @Override
        public float getPfloat(int index) {return pfloat_.getFloat(index);}

        public Builder setPfloat(int index, float value) {
            ensurePfloatIsMutable();
            pfloat_.setFloat(index, value);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder addPfloat(float value) {
            ensurePfloatIsMutable();
            pfloat_.addFloat(value);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder addAllPfloat(Iterable<? extends Float> values) {
            ensurePfloatIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(values, pfloat_);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        public Builder clearPfloat() {
            pfloat_ = emptyFloatList();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        private void ensurePfloatIsMutable() {
            if (!pfloat_.isModifiable()) {
                pfloat_ = makeMutableCopy(pfloat_);
            }
            bitField0_ |= 0x00000004;
        }
        private void ensurePfloatIsMutable(int capacity) {
            // Same as the plain overload, but sizes the copy for the expected number of values
            // read from a packed field.
            if (!pfloat_.isModifiable()) {
                pfloat_ = makeMutableCopy(pfloat_, capacity);
            }
            bitField0_ |= 0x00000004;
        }


        @Override
        public ProtocolStringList getPstrList() {
            pstr_.makeImmutable();
            return pstr_;
        }
        @Override
        public int getPstrCount() {return pstr_.size();}
        @Override
        public String getPstr(int index) {return pstr_.get(index);}
        @Override
        public ByteString getPstrBytes(int index) {return pstr_.getByteString(index);}

        /**
         * Null is rejected here, before the list is touched.
         */
        public Builder setPstr(int index, String value) {
            if (value == null) { throw new NullPointerException(); }
            ensurePstrIsMutable();
            pstr_.set(index, value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder addPstr(String value) {
            if (value == null) { throw new NullPointerException(); }
            ensurePstrIsMutable();
            pstr_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        public Builder addAllPstr(Iterable<String> values) {
            // Adds every string of the iterable in order, after making sure the list can be
            // modified.
            ensurePstrIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(values, pstr_);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        public Builder clearPstr() {
            pstr_ =  LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        public Builder addPstrBytes(ByteString value) {
            // The bytes are checked for valid UTF-8 before they are stored, and invalid bytes are
            // rejected with an exception.
            if (value == null) {  throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            ensurePstrIsMutable();
            pstr_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * Copies into a new LazyStringArrayList when the current list is frozen, for example when
         * it was taken over from another message in mergeFrom.
         */
        private void ensurePstrIsMutable() {
            if (!pstr_.isModifiable()) {
                pstr_ = new LazyStringArrayList(pstr_);
            }
            bitField0_ |= 0x00000008;
        }


        @Override
        public ByteString getPbs() {
            return pbs_;
        }
        /**
         * Null is rejected. An empty ByteString is accepted, but it is not serialized.
         */
        public Builder setPbs(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            pbs_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        public Builder clearPbs() {
            bitField0_ = (bitField0_ & ~0x00000010);
            // Resets the field to the default instance's value, which is the empty ByteString.
            pbs_ = getDefaultInstance().getPbs();
            onChanged();
            return this;
        }

        @Override
        public int getCid() {
            return cid_;
        }
        /**
         * Sets the bit even for 0, so buildPartial copies the value. A 0 is still left out when
         * the message is serialized.
         */
        public Builder setCid(int value) {
            cid_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        public Builder clearCid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            cid_ = 0;
            onChanged();
            return this;
        }

        @Override
        public long getTimestamp() {
            return timestamp_;
        }
        public Builder setTimestamp(long value) {
            timestamp_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        public Builder clearTimestamp() {
            bitField0_ = (bitField0_ & ~0x00000020);
            timestamp_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public ByteString getDidBytes() {
            Object ref = did_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                did_ = b;
                return b;
            }
            return (ByteString) ref;
        }
        @Override
        public String getDid() {
            Object ref = did_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                did_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * Stores the String as given. It is encoded to UTF-8 only when bytes are needed.
         */
        public Builder setDid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            did_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * Validates UTF-8 first, then stores the bytes as they are. They are decoded only when
         * getDid is called.
         */
        public Builder setDidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            did_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }
        public Builder clearDid() {
            // Resets did to the default instance's value, which is the empty string.
            did_ = getDefaultInstance().getDid();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        @Override
        public ByteString getSdidBytes() {
            Object ref = sdid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                sdid_ = b;
                return b;
            }
            return (ByteString) ref;
        }
        @Override
        public String getSdid() {
            Object ref = sdid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                sdid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * Same rules as setDid, applied to sdid.
         */
        public Builder setSdid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sdid_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * Same UTF-8 validation as setDidBytes, applied to sdid.
         */
        public Builder setSdidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sdid_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }
        public Builder clearSdid() {
            // Resets sdid to the default instance's value, which is the empty string.
            sdid_ = getDefaultInstance().getSdid();
            bitField0_ = (bitField0_ & ~0x00000080);
            onChanged();
            return this;
        }

        @Override
        public long getUnreadTotal() {
            return unreadTotal_;
        }
        /**
         * Sets the bit even for 0. A 0 is left out when the message is serialized, and a negative
         * value costs 10 varint bytes.
         */
        public Builder setUnreadTotal(long value) {
            unreadTotal_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }
        public Builder clearUnreadTotal() {
            // Clears the bit and resets the value to 0, so the next build keeps the message
            // default.
            bitField0_ = (bitField0_ & ~0x00000100);
            unreadTotal_ = 0L;
            onChanged();
            return this;
        }
    } // end of Builder
}
