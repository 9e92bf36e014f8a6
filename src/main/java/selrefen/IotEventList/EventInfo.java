/*
 * Defines the IotEventList.EventInfo message: an immutable value holding an int32 cid, three
 * repeated lists (int64 pint, float pfloat, string pstr), a bytes field pbs and an int64
 * timestamp, plus the mutable Builder that assembles it. Values are set on the Builder, which
 * records each touched field in bitField0_; buildPartial freezes the Builder's lists and hands
 * them to a new message together with the flagged scalars. The static PARSER parses bytes by
 * merging wire data into a fresh Builder through mergeFrom(CodedInputStream) and returning
 * buildPartial's result, and every parseFrom overload delegates to it. Serialization needs
 * getSerializedSize to run before writeTo, because writeTo reads the packed-list byte lengths that
 * the size pass caches. Schema descriptors and reflective accessor tables come from
 * IotEventListProto.
 */
package selrefen.IotEventList;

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

/**
 * Protobuf type {@code IotEventList.EventInfo}
 */
public final class EventInfo extends
        GeneratedMessageV3 implements
        EventInfoOrBuilder {
private static final long serialVersionUID = 0L;
    // Use EventInfo.newBuilder() to construct.
    private EventInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Creates the all-default message used for DEFAULT_INSTANCE and newInstance: zero scalars,
     * shared empty lists and an empty ByteString, with the initialization cache reset to the
     * unknown state -1.
     */
    private EventInfo() {
        pbs_ = ByteString.EMPTY;
        timestamp_ = 0L;
        memoizedIsInitialized = -1;
        pint_ = emptyLongList();
        pfloat_ = emptyFloatList();
        pstr_ = LazyStringArrayList.emptyList();
        pbs_ = ByteString.EMPTY;
    }

    /**
     * Hook the protobuf runtime calls to obtain a fresh empty message; the unused parameter only
     * selects this overload.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new EventInfo();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The same descriptor object is returned by Builder.getDescriptor and
        // Builder.getDescriptorForType.
        return IotEventListProto.internal_static_IotEventList_EventInfo_descriptor;
    }

    /**
     * Binds descriptor-based access (getField, setField and the like) to this class and its
     * Builder; the ensure call fills the shared table on first use and reuses it afterwards.
     */
    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return IotEventListProto.internal_static_IotEventList_EventInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        EventInfo.class, EventInfo.Builder.class);
    }

    /**
     * These field-number constants are mixed into hashCode, while writeTo and getSerializedSize
     * use the numbers 1 to 6 as literals.
     */
    public static final int CID_FIELD_NUMBER = 1;
    /**
     * A zero cid is never written: writeTo and getSerializedSize skip it, so zero and absent
     * cannot be told apart on the wire.
     */
    private int cid_ = 0;
    /**
     * <code>int32 cid = 1;</code>
     * @return The cid.
     */
    @Override
    public int getCid() {
        return cid_;
    }

    public static final int PINT_FIELD_NUMBER = 2;
    /**
     * The list is either the shared empty list or one the Builder froze before handing it over, so
     * getPintList exposes it without copying and callers cannot modify it.
     */
    @SuppressWarnings("protobuf-annotation-add-immutable")
    private Internal.LongList pint_ =
            emptyLongList();
    /**
     *pint[] 整数类型参数
     *
     * <code>repeated int64 pint = 2;</code>
     * @return A list containing the pint.
     */
    @Override
    public List<Long>
    getPintList() {
        return pint_;
    }
    /**
     *pint[] 整数类型参数
     *
     * <code>repeated int64 pint = 2;</code>
     * @return The count of pint.
     */
    @Override
    public int getPintCount() {
        return pint_.size();
    }
    /**
     *pint[] 整数类型参数
     *
     * <code>repeated int64 pint = 2;</code>
     * @param index The index of the element to return.
     * @return The pint at the given index.
     */
    @Override
    public long getPint(int index) {
        return pint_.getLong(index);
    }
    /**
     * Byte count of the packed pint payload, excluding tag and length prefix. getSerializedSize
     * stores it and writeTo writes it as the length prefix; it is -1 until the first size pass.
     * Example: values 1 and 300 take 1 + 2 = 3 bytes as varints.
     */
    private int pintMemoizedSerializedSize = -1;

    public static final int PFLOAT_FIELD_NUMBER = 3;
    /**
     * Frozen in the same way as pint_; getPfloatList returns it directly.
     */
    @SuppressWarnings("protobuf-annotation-add-immutable")
    private Internal.FloatList pfloat_ =
            emptyFloatList();
    /**
     *float[] 浮点型参数
     *
     * <code>repeated float pfloat = 3;</code>
     * @return A list containing the pfloat.
     */
    @Override
    public List<Float>
    getPfloatList() {
        return pfloat_;
    }
    /**
     *float[] 浮点型参数
     *
     * <code>repeated float pfloat = 3;</code>
     * @return The count of pfloat.
     */
    @Override
    public int getPfloatCount() {
        return pfloat_.size();
    }
    /**
     *float[] 浮点型参数
     *
     * <code>repeated float pfloat = 3;</code>
     * @param index The index of the element to return.
     * @return The pfloat at the given index.
     */
    @Override
    public float getPfloat(int index) {
        return pfloat_.getFloat(index);
    }
    /**
     * Set by getSerializedSize to 4 times the element count, because each float is written as a
     * fixed 4-byte value; three floats give 12.
     */
    private int pfloatMemoizedSerializedSize = -1;

    public static final int PSTR_FIELD_NUMBER = 4;
    /**
     * LazyStringArrayList may hold each entry either as a String or as a UTF-8 ByteString; getPstr
     * and getPstrBytes convert on demand, and serialization uses getRaw to take whichever form is
     * stored.
     */
    @SuppressWarnings("serial")
    private LazyStringArrayList pstr_ =
            LazyStringArrayList.emptyList();
    /**
     *string[] 字符串型参数
     *
     * <code>repeated string pstr = 4;</code>
     * @return A list containing the pstr.
     */
    @Override
    public ProtocolStringList
    getPstrList() {
        return pstr_;
    }
    /**
     *string[] 字符串型参数
     *
     * <code>repeated string pstr = 4;</code>
     * @return The count of pstr.
     */
    @Override
    public int getPstrCount() {
        return pstr_.size();
    }
    /**
     *string[] 字符串型参数
     *
     * <code>repeated string pstr = 4;</code>
     * @param index The index of the element to return.
     * @return The pstr at the given index.
     */
    @Override
    public String getPstr(int index) {
        return pstr_.get(index);
    }
    /**
     *string[] 字符串型参数
     *
     * <code>repeated string pstr = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the pstr at the given index.
     */
    @Override
    public ByteString
    getPstrBytes(int index) {
        return pstr_.getByteString(index);
    }

    public static final int PBS_FIELD_NUMBER = 5;
    /**
     * An empty value is treated as absent: writeTo and getSerializedSize skip it.
     */
    private ByteString pbs_ = ByteString.EMPTY;
    /**
     *bytes 二进制数据
     *
     * <code>bytes pbs = 5;</code>
     * @return The pbs.
     */
    @Override
    public ByteString getPbs() {
        return pbs_;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 6;
    /**
     * Written only when non-zero; this code attaches no unit to the value.
     */
    private long timestamp_ = 0L;
    /**
     * <code>int64 timestamp = 6;</code>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        // Only a cached 0 yields false, and nothing in this class stores 0.
        if (isInitialized == 0) return false;

        // The message has no required fields, so the first call records 1 and every later call
        // returns true from the cache.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // This call must come first: it fills pintMemoizedSerializedSize and
        // pfloatMemoizedSerializedSize, which the packed length prefixes below read.
        getSerializedSize();
        // Fields are emitted in field-number order, and each scalar only when it differs from its
        // default.
        if (cid_ != 0) {
            output.writeInt32(1, cid_);
        }
        if (getPintList().size() > 0) {
            // Packed encoding: tag 18 is (2 << 3) | 2, field 2 with the length-delimited wire
            // type, followed by the payload length and then the bare varints with no per-element
            // tags.
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(pintMemoizedSerializedSize);
        }
        // Runs zero times for an empty list, matching the skipped tag and length above.
        for (int i = 0; i < pint_.size(); i++) {
            output.writeInt64NoTag(pint_.getLong(i));
        }
        if (getPfloatList().size() > 0) {
            // Tag 26 is (3 << 3) | 2 for the packed float run; each element then takes exactly 4
            // bytes.
            output.writeUInt32NoTag(26);
            output.writeUInt32NoTag(pfloatMemoizedSerializedSize);
        }
        for (int i = 0; i < pfloat_.size(); i++) {
            output.writeFloatNoTag(pfloat_.getFloat(i));
        }
        for (int i = 0; i < pstr_.size(); i++) {
            // Strings are not packed: each element gets its own field-4 tag and a length prefix,
            // even an empty string.
            GeneratedMessageV3.writeString(output, 4, pstr_.getRaw(i));
        }
        if (!pbs_.isEmpty()) {
            output.writeBytes(5, pbs_);
        }
        if (timestamp_ != 0L) {
            output.writeInt64(6, timestamp_);
        }
        // Unknown fields kept from parsing go out last, so a parse-and-write round trip keeps
        // them.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize holds -1 until computed; once set, the cached size is reused, which relies
        // on the message never changing after it is built.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (cid_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, cid_);
        }
        {
            // Each int64 is a varint of 1 to 10 bytes; a negative value always takes 10.
            int dataSize = 0;
            for (int i = 0; i < pint_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt64SizeNoTag(pint_.getLong(i));
            }
            size += dataSize;
            // Example: pint [1, 300] gives dataSize 3; one tag byte plus a one-byte length varint
            // add 2, so this block contributes 5 bytes.
            if (!getPintList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even for an empty list, where it is 0 and writeTo writes no prefix.
            pintMemoizedSerializedSize = dataSize;
        }
        {
            int dataSize = 0;
            // Floats have fixed width, so no per-element loop is needed.
            dataSize = 4 * getPfloatList().size();
            size += dataSize;
            if (!getPfloatList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            pfloatMemoizedSerializedSize = dataSize;
        }
        {
            int dataSize = 0;
            for (int i = 0; i < pstr_.size(); i++) {
                // Each string counts its UTF-8 length plus its length-prefix varint.
                dataSize += computeStringSizeNoTag(pstr_.getRaw(i));
            }
            size += dataSize;
            // One tag byte per element, since tag 34 for field 4 fits in a single byte. Example:
            // ["ab", "c"] gives (1 + 2) + (1 + 1) = 5 plus 2 tag bytes, 7 in all.
            size += 1 * getPstrList().size();
        }
        if (!pbs_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(5, pbs_);
        }
        if (timestamp_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, timestamp_);
        }
        // Unknown fields are counted too, matching what writeTo emits last.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares field by field, including unknown fields.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EventInfo)) {
            // A message of another class goes to the base comparison instead of failing outright.
            return super.equals(obj);
        }
        EventInfo other = (EventInfo) obj;

        if (getCid()
                != other.getCid()) return false;
        // List equality is element by element, so two empty lists are equal however they were
        // created.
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
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A stored 0 means not computed yet; if the mixed value itself comes out as 0, it is
        // simply recomputed on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // The descriptor hash keeps messages of other types with the same field values apart.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CID_FIELD_NUMBER;
        hash = (53 * hash) + getCid();
        // Repeated fields add to the hash only when non-empty, so an empty list hashes like an
        // absent one, in line with equals; cid, pbs and timestamp are always mixed in.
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
        // Internal.hashLong folds both halves of the 64-bit value into an int; the int arithmetic
        // here wraps on overflow as usual in Java.
        hash = (53 * hash) + Internal.hashLong(
                getTimestamp());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The byte array, ByteString and ByteBuffer forms throw InvalidProtocolBufferException on
     * malformed input.
     */
    public static EventInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static EventInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static EventInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static EventInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventInfo parseFrom(InputStream input)
            throws IOException {
        // The stream forms go through parseWithIOException, so an IOException from the underlying
        // stream reaches the caller as that IOException rather than wrapped.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static EventInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EventInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow each other in one stream; it returns null when the stream is already at its end.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static EventInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EventInfo parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static EventInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // The default instance's toBuilder yields a blank Builder with no merge.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EventInfo prototype) {
        // The Builder starts with the prototype's non-default scalar fields and lists, through
        // mergeFrom(EventInfo).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        return 
            this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A Builder with a parent, used when this message is edited as a nested field of another
        // builder; onChanged calls then propagate to that parent.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code IotEventList.EventInfo}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            EventInfoOrBuilder {
        /**
         * Mutable counterpart of EventInfo: setters, adders and parsing fill its fields and
         * presence bits, and build or buildPartial turn them into a message.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return IotEventListProto.internal_static_IotEventList_EventInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return IotEventListProto.internal_static_IotEventList_EventInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            EventInfo.class, EventInfo.Builder.class);
        }

        // Construct using EventInfo.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // The parent is notified of changes through onChanged.
            super(parent);

        }
        @Override
        public Builder clear() {
            // Resets every field and every presence bit, so a following buildPartial copies
            // nothing and yields defaults.
            super.clear();
            bitField0_ = 0;
            cid_ = 0;
            pint_ = emptyLongList();
            pfloat_ = emptyFloatList();
            pstr_ =  LazyStringArrayList.emptyList();
            pbs_ = ByteString.EMPTY;
            timestamp_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return IotEventListProto.internal_static_IotEventList_EventInfo_descriptor;
        }

        @Override
        public EventInfo getDefaultInstanceForType() {
            return EventInfo.getDefaultInstance();
        }

        @Override
        public EventInfo build() {
            // isInitialized is always true for this message, so the exception is never thrown and
            // build returns the same as buildPartial.
            EventInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public EventInfo buildPartial() {
            EventInfo result = new EventInfo(this);
            // A zero bitField0_ means nothing was set, so the copy step is skipped and the result
            // keeps its defaults.
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        /**
         * Copies only fields whose presence bit is set. Lists are frozen before being shared, so
         * the message and the Builder can hold the same list object; a later Builder edit goes
         * through ensure...IsMutable, which copies a frozen list first, and the built message
         * stays unchanged.
         */
        private void buildPartial0(EventInfo result) {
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
        }

        @Override
        public Builder clone() {
            // This override and the ones after it only narrow the return type to Builder for
            // chaining; the base class does the work.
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
            // An EventInfo takes the typed merge below; any other Message goes through the base,
            // descriptor-based merge.
            if (other instanceof EventInfo) {
                return mergeFrom((EventInfo)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Scalars and pbs are overwritten only when other's value is non-default, so merging never
         * clears a value already set; lists are appended. Example: this pint [1] merged with other
         * pint [2, 3] gives [1, 2, 3].
         */
        public Builder mergeFrom(EventInfo other) {
            // Merging the default instance adds nothing, so it returns at once.
            if (other == EventInfo.getDefaultInstance()) return this;
            if (other.getCid() != 0) {
                setCid(other.getCid());
            }
            if (!other.pint_.isEmpty()) {
                if (pint_.isEmpty()) {
                    // With this list empty, other's list is adopted by reference rather than
                    // copied; freezing it makes the next append copy it first, so other never
                    // changes.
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
                    // Other's string list is shared as it is; ensurePstrIsMutable copies it before
                    // any change whenever it is not modifiable.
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
            // Unknown fields from other are merged too, so they reach the built message.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so every Builder state can be built.
            return true;
        }

        /**
         * Reads tags until input ends (tag 0) or an end-group tag arrives, dispatching on the full
         * tag value, (field number << 3) | wire type. Both encodings of the repeated numbers are
         * accepted: 16 and 29 carry single unpacked elements, 18 and 26 carry packed runs, and all
         * of them append to the same list. Repeated elements append, while for scalars the last
         * value read wins.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is refused before any byte is read.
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
                        // Tag 8 is field 1 with the varint wire type.
                        case 8: {
                            cid_ = input.readInt32();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 16: {
                            long v = input.readInt64();
                            ensurePintIsMutable();
                            pint_.addLong(v);
                            break;
                        } // case 16
                        case 18: {
                            int length = input.readRawVarint32();
                            // pushLimit confines reads to the packed payload, so the loop stops
                            // exactly at its end; popLimit then restores the enclosing limit.
                            int limit = input.pushLimit(length);
                            ensurePintIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                pint_.addLong(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 18
                        case 26: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // Pre-sizing is capped at 4096 bytes, i.e. 1024 floats, so a large
                            // declared length cannot force a large allocation before data is
                            // actually read. Example: length 40 reserves 10 slots, length 100000
                            // reserves 1024 and the list grows as elements arrive.
                            int alloc = length > 4096
                                    ? 4096
                                    : length;
                            ensurePfloatIsMutable(alloc / 4);
                            while (input.getBytesUntilLimit() > 0) {
                                pfloat_.addFloat(input.readFloat());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 26
                        // Tag 29 is (3 << 3) | 5: one float as a fixed 32-bit value.
                        case 29: {
                            float v = input.readFloat();
                            ensurePfloatIsMutable();
                            pfloat_.addFloat(v);
                            break;
                        } // case 29
                        case 34: {
                            // Tag 34 is field 4, length-delimited; invalid UTF-8 makes
                            // readStringRequireUtf8 throw InvalidProtocolBufferException.
                            String s = input.readStringRequireUtf8();
                            ensurePstrIsMutable();
                            pstr_.add(s);
                            break;
                        } // case 34
                        case 42: {
                            // Tag 42 is field 5, length-delimited; a later occurrence replaces the
                            // earlier bytes.
                            pbs_ = input.readBytes();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 42
                        case 48: {
                            // Tag 48 is field 6 with the varint wire type.
                            timestamp_ = input.readInt64();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 48
                        default: {
                            // Other tags are kept in the unknown field set; parseUnknownField
                            // returns false only for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Turns a wrapper around a stream IOException back into that IOException, while
                // true format errors stay InvalidProtocolBufferException.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns of the fields already
                // merged.
                onChanged();
            } // finally
            return this;
        }
        /**
         * One presence bit per field: 0x01 cid, 0x02 pint, 0x04 pfloat, 0x08 pstr, 0x10 pbs, 0x20
         * timestamp. Setters, adders and parsing set them, the clear methods reset them, and
         * buildPartial0 reads them to choose what to copy.
         */
        private int bitField0_;

        private int cid_ ;
        /**
         * <code>int32 cid = 1;</code>
         * @return The cid.
         */
        @Override
        public int getCid() {
            return cid_;
        }
        /**
         * <code>int32 cid = 1;</code>
         * @param value The cid to set.
         * @return This builder for chaining.
         */
        public Builder setCid(int value) {

            // Setting 0 still sets the presence bit; buildPartial then copies a 0 that equals the
            // default anyway.
            cid_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <code>int32 cid = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearCid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            cid_ = 0;
            onChanged();
            return this;
        }

        private Internal.LongList pint_ = emptyLongList();
        /**
         * Every pint mutator calls this first: a frozen list (the shared empty one, one handed to
         * a built message, or one adopted in mergeFrom) is replaced by a modifiable copy, and the
         * field is marked present.
         */
        private void ensurePintIsMutable() {
            if (!pint_.isModifiable()) {
                pint_ = makeMutableCopy(pint_);
            }
            bitField0_ |= 0x00000002;
        }
        /**
         *pint[] 整数类型参数
         *
         * <code>repeated int64 pint = 2;</code>
         * @return A list containing the pint.
         */
        @Override
        public List<Long>
        getPintList() {
            // Freezing before returning gives the caller a read-only view; the next Builder
            // mutation works on a copy, so the returned list never changes afterwards.
            pint_.makeImmutable();
            return pint_;
        }
        /**
         *pint[] 整数类型参数
         *
         * <code>repeated int64 pint = 2;</code>
         * @return The count of pint.
         */
        @Override
        public int getPintCount() {
            return pint_.size();
        }
        /**
         *pint[] 整数类型参数
         *
         * <code>repeated int64 pint = 2;</code>
         * @param index The index of the element to return.
         * @return The pint at the given index.
         */
        @Override
        public long getPint(int index) {
            return pint_.getLong(index);
        }
        /**
         *pint[] 整数类型参数
         *
         * <code>repeated int64 pint = 2;</code>
         * @param index The index to set the value at.
         * @param value The pint to set.
         * @return This builder for chaining.
         */
        public Builder setPint(
                int index, long value) {

            ensurePintIsMutable();
            // An index outside the current size throws IndexOutOfBoundsException.
            pint_.setLong(index, value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         *pint[] 整数类型参数
         *
         * <code>repeated int64 pint = 2;</code>
         * @param value The pint to add.
         * @return This builder for chaining.
         */
        public Builder addPint(long value) {

            ensurePintIsMutable();
            pint_.addLong(value);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         *pint[] 整数类型参数
         *
         * <code>repeated int64 pint = 2;</code>
         * @param values The pint to add.
         * @return This builder for chaining.
         */
        public Builder addAllPint(
                Iterable<? extends Long> values) {
            ensurePintIsMutable();
            // A null element in values makes this throw NullPointerException.
            AbstractMessageLite.Builder.addAll(
                    values, pint_);
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }
        /**
         *pint[] 整数类型参数
         *
         * <code>repeated int64 pint = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearPint() {
            // Replaces the list rather than emptying it in place, since the current list may be
            // shared with a built message.
            pint_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        private Internal.FloatList pfloat_ = emptyFloatList();
        private void ensurePfloatIsMutable() {
            if (!pfloat_.isModifiable()) {
                pfloat_ = makeMutableCopy(pfloat_);
            }
            bitField0_ |= 0x00000004;
        }
        /**
         * The capacity is only a sizing hint for the copy of a frozen list; an already modifiable
         * list is kept as it is.
         */
        private void ensurePfloatIsMutable(int capacity) {
            if (!pfloat_.isModifiable()) {
                pfloat_ = makeMutableCopy(pfloat_, capacity);
            }
            bitField0_ |= 0x00000004;
        }
        /**
         *float[] 浮点型参数
         *
         * <code>repeated float pfloat = 3;</code>
         * @return A list containing the pfloat.
         */
        @Override
        public List<Float>
        getPfloatList() {
            // Frozen for the same reason as getPintList.
            pfloat_.makeImmutable();
            return pfloat_;
        }
        /**
         *float[] 浮点型参数
         *
         * <code>repeated float pfloat = 3;</code>
         * @return The count of pfloat.
         */
        @Override
        public int getPfloatCount() {
            return pfloat_.size();
        }
        /**
         *float[] 浮点型参数
         *
         * <code>repeated float pfloat = 3;</code>
         * @param index The index of the element to return.
         * @return The pfloat at the given index.
         */
        @Override
        public float getPfloat(int index) {
            return pfloat_.getFloat(index);
        }
        /**
         *float[] 浮点型参数
         *
         * <code>repeated float pfloat = 3;</code>
         * @param index The index to set the value at.
         * @param value The pfloat to set.
         * @return This builder for chaining.
         */
        public Builder setPfloat(
                int index, float value) {

            ensurePfloatIsMutable();
            // An index outside the current size throws IndexOutOfBoundsException.
            pfloat_.setFloat(index, value);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         *float[] 浮点型参数
         *
         * <code>repeated float pfloat = 3;</code>
         * @param value The pfloat to add.
         * @return This builder for chaining.
         */
        public Builder addPfloat(float value) {

            ensurePfloatIsMutable();
            pfloat_.addFloat(value);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         *float[] 浮点型参数
         *
         * <code>repeated float pfloat = 3;</code>
         * @param values The pfloat to add.
         * @return This builder for chaining.
         */
        public Builder addAllPfloat(
                Iterable<? extends Float> values) {
            ensurePfloatIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, pfloat_);
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         *float[] 浮点型参数
         *
         * <code>repeated float pfloat = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearPfloat() {
            pfloat_ = emptyFloatList();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        private LazyStringArrayList pstr_ =
                LazyStringArrayList.emptyList();
        private void ensurePstrIsMutable() {
            if (!pstr_.isModifiable()) {
                // The copy constructor yields a modifiable list holding the same entries in the
                // same stored forms.
                pstr_ = new LazyStringArrayList(pstr_);
            }
            bitField0_ |= 0x00000008;
        }
        /**
         *string[] 字符串型参数
         *
         * <code>repeated string pstr = 4;</code>
         * @return A list containing the pstr.
         */
        @Override
        public ProtocolStringList
        getPstrList() {
            // Frozen for the same reason as getPintList.
            pstr_.makeImmutable();
            return pstr_;
        }
        /**
         *string[] 字符串型参数
         *
         * <code>repeated string pstr = 4;</code>
         * @return The count of pstr.
         */
        @Override
        public int getPstrCount() {
            return pstr_.size();
        }
        /**
         *string[] 字符串型参数
         *
         * <code>repeated string pstr = 4;</code>
         * @param index The index of the element to return.
         * @return The pstr at the given index.
         */
        @Override
        public String getPstr(int index) {
            return pstr_.get(index);
        }
        /**
         *string[] 字符串型参数
         *
         * <code>repeated string pstr = 4;</code>
         * @param index The index of the value to return.
         * @return The bytes of the pstr at the given index.
         */
        @Override
        public ByteString
        getPstrBytes(int index) {
            return pstr_.getByteString(index);
        }
        /**
         *string[] 字符串型参数
         *
         * <code>repeated string pstr = 4;</code>
         * @param index The index to set the value at.
         * @param value The pstr to set.
         * @return This builder for chaining.
         */
        public Builder setPstr(
                int index, String value) {
            // Nulls are refused up front, because the list cannot encode them.
            if (value == null) { throw new NullPointerException(); }
            ensurePstrIsMutable();
            pstr_.set(index, value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         *string[] 字符串型参数
         *
         * <code>repeated string pstr = 4;</code>
         * @param value The pstr to add.
         * @return This builder for chaining.
         */
        public Builder addPstr(
                String value) {
            if (value == null) { throw new NullPointerException(); }
            ensurePstrIsMutable();
            pstr_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         *string[] 字符串型参数
         *
         * <code>repeated string pstr = 4;</code>
         * @param values The pstr to add.
         * @return This builder for chaining.
         */
        public Builder addAllPstr(
                Iterable<String> values) {
            ensurePstrIsMutable();
            // A null element in values makes this throw NullPointerException.
            AbstractMessageLite.Builder.addAll(
                    values, pstr_);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
        /**
         *string[] 字符串型参数
         *
         * <code>repeated string pstr = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearPstr() {
            // Replaces the list rather than emptying it in place, as in clearPint.
            pstr_ =  LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000008);;
            onChanged();
            return this;
        }
        /**
         *string[] 字符串型参数
         *
         * <code>repeated string pstr = 4;</code>
         * @param value The bytes of the pstr to add.
         * @return This builder for chaining.
         */
        public Builder addPstrBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // The bytes must be valid UTF-8 because the field is a string; invalid input makes
            // checkByteStringIsUtf8 throw IllegalArgumentException, and valid bytes are stored as
            // they are and decoded only when read as a String.
            checkByteStringIsUtf8(value);
            ensurePstrIsMutable();
            pstr_.add(value);
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        private ByteString pbs_ = ByteString.EMPTY;
        /**
         *bytes 二进制数据
         *
         * <code>bytes pbs = 5;</code>
         * @return The pbs.
         */
        @Override
        public ByteString getPbs() {
            return pbs_;
        }
        /**
         *bytes 二进制数据
         *
         * <code>bytes pbs = 5;</code>
         * @param value The pbs to set.
         * @return This builder for chaining.
         */
        public Builder setPbs(ByteString value) {
            // An empty ByteString is accepted and sets the presence bit, but writeTo still skips
            // an empty pbs.
            if (value == null) { throw new NullPointerException(); }
            pbs_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }
        /**
         *bytes 二进制数据
         *
         * <code>bytes pbs = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearPbs() {
            bitField0_ = (bitField0_ & ~0x00000010);
            // Takes the empty value from the default instance.
            pbs_ = getDefaultInstance().getPbs();
            onChanged();
            return this;
        }

        private long timestamp_ ;
        /**
         * <code>int64 timestamp = 6;</code>
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }
        /**
         * <code>int64 timestamp = 6;</code>
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {

            // Any value is accepted; only zero is left out when serializing.
            timestamp_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }
        /**
         * <code>int64 timestamp = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            bitField0_ = (bitField0_ & ~0x00000020);
            timestamp_ = 0L;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // This and mergeUnknownFields only narrow the return type; the base class does the
            // work.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * The one shared all-default message; toBuilder and mergeFrom compare against it by reference
     * to skip needless work.
     */
    private static final EventInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new EventInfo();
    }

    public static EventInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses by merging into a fresh Builder. On any failure it attaches whatever was read so far
     * through buildPartial, so callers can inspect it as the unfinished message.
     */
    private static final Parser<EventInfo>
            PARSER = new AbstractParser<EventInfo>() {
        @Override
        public EventInfo parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Cannot arise from this message's own checks, since isInitialized is always true,
                // but it is converted to the declared exception type like the others.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // A plain IOException is wrapped because parsePartialFrom may only throw
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Returns without any initialization check; the AbstractParser parseFrom entry points
            // run that check afterwards, and for this message it always passes.
            return builder.buildPartial();
        }
    };

    public static Parser<EventInfo> parser() {
        // The parser keeps no state, so this single instance serves every caller and is also what
        // getParserForType returns.
        return PARSER;
    }

    @Override
    public Parser<EventInfo> getParserForType() {
        return PARSER;
    }

    @Override
    public EventInfo getDefaultInstanceForType() {
        // The same shared instance that getDefaultInstance and Builder.getDefaultInstanceForType
        // return.
        return DEFAULT_INSTANCE;
    }

}
