/*
 * Holds a protobuf response with an int64 total (field 1) and a repeated list of
 * DataPointTimetaskAppCmd entries (field 3). It offers static parse entry points, binary
 * serialization, value equality and a nested Builder. Bytes enter through PARSER, which runs a
 * fresh Builder's stream mergeFrom and then buildPartial. The Builder hands its fields to a new
 * Resp, which has no setters afterwards. Inside the Builder, the list lives either in a plain list
 * guarded by an ownership bit or in a lazily created RepeatedFieldBuilderV3, and every list
 * operation branches on which one is active.
 */
package jalvelio.DPTimetaskList;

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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import common.iot.DataPointTimetaskAppCmd;
import common.iot.DataPointTimetaskAppCmdOrBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Protobuf type {@code DPTimetaskList.Resp}
 */
public final class Resp extends GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:DPTimetaskList.Resp)
        RespOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Resp.newBuilder() to construct.
    private Resp(GeneratedMessageV3.Builder<?> builder) {
        // Field values are not taken here; Builder.buildPartial assigns total_ and ttcmds_ on the
        // new instance after this constructor returns.
        super(builder);
    }
    private Resp() {
        // Starts from the shared immutable empty list, so a message built this way never holds a
        // null list and reports zero entries.
        ttcmds_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        // Gives the runtime an empty message with total 0 and no entries.
        return new Resp();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return DPTimetaskListProto.internal_static_DPTimetaskList_Resp_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
        // Builder on first use, so descriptor-based getField and setField reach these same fields.
        return DPTimetaskListProto.internal_static_DPTimetaskList_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Resp.class, Builder.class);
    }

    public static final int TOTAL_FIELD_NUMBER = 1;
    /**
     * Zero is both the default and the absent value: writeTo skips a zero total and
     * mergeFrom(Resp) does not copy one.
     */
    private long total_ = 0L;
    /**
     * <pre>
     * 总数
     * </pre>
     *
     * <code>int64 total = 1;</code>
     * @return The total.
     */
    @Override
    public long getTotal() {
        return total_;
    }

    /**
     * Only field numbers 1 and 3 are handled when parsing, so a field 2 in the input goes through
     * the default branch and is kept as an unknown field.
     */
    public static final int TTCMDS_FIELD_NUMBER = 3;
    /**
     * Set by Builder.buildPartialRepeatedFields to either an unmodifiable wrapper, a list taken
     * from another message, or the field builder's built list; the getters below return it without
     * copying.
     */
    @SuppressWarnings("serial")
    private List<DataPointTimetaskAppCmd> ttcmds_;
    /**
     * <pre>
     * 返回值
     * </pre>
     *
     * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
     */
    @Override
    public List<DataPointTimetaskAppCmd> getTtcmdsList() {
        // Returns the list instance held by this message, not a copy.
        return ttcmds_;
    }
    /**
     * <pre>
     * 返回值
     * </pre>
     *
     * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
     */
    @Override
    public List<? extends DataPointTimetaskAppCmdOrBuilder>
    getTtcmdsOrBuilderList() {
        // Same list as getTtcmdsList; the wildcard element type only widens how callers may view
        // each entry.
        return ttcmds_;
    }
    /**
     * <pre>
     * 返回值
     * </pre>
     *
     * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
     */
    @Override
    public int getTtcmdsCount() {
        // Zero for a message with no entries, including the default instance.
        return ttcmds_.size();
    }
    /**
     * <pre>
     * 返回值
     * </pre>
     *
     * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
     */
    @Override
    public DataPointTimetaskAppCmd getTtcmds(int index) {
        // An index outside 0 to count-1 makes the list throw IndexOutOfBoundsException.
        return ttcmds_.get(index);
    }
    /**
     * <pre>
     * 返回值
     * </pre>
     *
     * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
     */
    @Override
    public DataPointTimetaskAppCmdOrBuilder getTtcmdsOrBuilder(
            int index) {
        // Same element as getTtcmds; each built entry is itself its own read-only view.
        return ttcmds_.get(index);
    }

    /**
     * Tri-state cache: -1 means not yet checked, 0 known incomplete, 1 known complete.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field here can be missing, so the first call caches 1 and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // A zero total writes nothing, so a decoded message lacking field 1 reads back as 0 and
        // matches the original.
        if (total_ != 0L) {
            output.writeInt64(1, total_);
        }
        // Each entry is written as its own length-delimited record under field 3, in list order,
        // and mergeFrom appends them back in the same order.
        for (int i = 0; i < ttcmds_.size(); i++) {
            output.writeMessage(3, ttcmds_.get(i));
        }
        // Unknown fields kept from parsing are written last, so they survive a
        // parse-then-serialize round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation; the built message has no setters, so the
        // cached size stays correct.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Must mirror writeTo exactly, including skipping a zero total, or length prefixes written
        // around this message would be wrong. Example: total 5 costs one tag byte plus one varint
        // byte, 2 bytes; a negative total costs 1 plus 10 bytes, 11 bytes.
        if (total_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, total_);
        }
        for (int i = 0; i < ttcmds_.size(); i++) {
            // Each entry adds its tag, its length prefix and its own serialized size.
            size += CodedOutputStream
                    .computeMessageSize(3, ttcmds_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Resp)) {
            // Objects that are not Resp fall back to the superclass comparison rather than
            // returning false here.
            return super.equals(obj);
        }
        Resp other = (Resp) obj;

        // Compares total, then the lists element by element, then unknown fields, so two messages
        // differing only in retained unknown data are unequal.
        if (getTotal()
                != other.getTotal()) return false;
        if (!getTtcmdsList()
                .equals(other.getTtcmdsList())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not computed yet; a hash that genuinely works out to 0 is recomputed on each
        // call but still gives the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then each field number with its value, using different
        // multipliers so field order matters.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TOTAL_FIELD_NUMBER;
        // Total contributes even when it is 0, unlike the list, which contributes only when
        // non-empty.
        hash = (53 * hash) + Internal.hashLong(
                getTotal());
        if (getTtcmdsCount() > 0) {
            hash = (37 * hash) + TTCMDS_FIELD_NUMBER;
            // List.hashCode combines each entry's hash in order, so the same entries in a
            // different order usually give a different hash.
            hash = (53 * hash) + getTtcmdsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each byte-based overload delegates to PARSER, which throws InvalidProtocolBufferException on
     * malformed input and carries the partly decoded message with it.
     */
    public static Resp parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Resp parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Resp parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Resp parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Resp parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Resp parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Resp parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // The stream overloads go through parseWithIOException, so a genuine read failure surfaces
        // as an IOException instead of a protocol error.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Resp parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static Resp parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read back to back from one stream; returns null at a clean end of stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static Resp parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Resp parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Resp parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    public static Builder newBuilder() {
        // The default instance's toBuilder yields a fresh empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Resp prototype) {
        // Copies the prototype's non-default fields into that empty builder through
        // mergeFrom(Resp).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance needs no merge; for any other message the copy-on-write list
        // handling keeps later builder edits from reaching this message.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        // Used when this message is edited as a nested field of another builder; the parent is
        // passed to the superclass so it can be told of changes.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code DPTimetaskList.Resp}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:DPTimetaskList.Resp)
            RespOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return DPTimetaskListProto.internal_static_DPTimetaskList_Resp_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return DPTimetaskListProto.internal_static_DPTimetaskList_Resp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Resp.class, Builder.class);
        }

        // Construct using jalvelio.DPTimetaskList.Resp.newBuilder()
        private Builder() {

        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);

        }
        @Override
        public Builder clear() {
            super.clear();
            // Clears bit 0x1 (total set) and bit 0x2 (list owned and editable), so the next list
            // edit copies into a fresh list.
            bitField0_ = 0;
            total_ = 0L;
            // Only one representation may hold the entries at a time: with a field builder
            // present, the plain list is nulled and the field builder emptied instead.
            if (ttcmdsBuilder_ == null) {
                ttcmds_ = java.util.Collections.emptyList();
            } else {
                ttcmds_ = null;
                ttcmdsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return DPTimetaskListProto.internal_static_DPTimetaskList_Resp_descriptor;
        }

        @Override
        public Resp getDefaultInstanceForType() {
            return Resp.getDefaultInstance();
        }

        @Override
        public Resp build() {
            // Builder.isInitialized and Resp.isInitialized both return true here, so this check
            // does not throw for this message.
            Resp result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Resp buildPartial() {
            // The new message first takes the builder's unknown fields, then the list is handed
            // over, then the scalar fields marked in bitField0_ are copied.
            Resp result = new Resp(this);
            buildPartialRepeatedFields(result);
            // Skipped when no bit is set; total_ then keeps the default 0.
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(Resp result) {
            if (ttcmdsBuilder_ == null) {
                // Wraps the owned list as unmodifiable and drops ownership, so the built message
                // and this builder share one list and any later builder edit copies it first
                // through ensureTtcmdsIsMutable.
                if (((bitField0_ & 0x00000002) != 0)) {
                    ttcmds_ = java.util.Collections.unmodifiableList(ttcmds_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.ttcmds_ = ttcmds_;
            } else {
                // With a field builder active, the list is produced from its current messages and
                // child builders.
                result.ttcmds_ = ttcmdsBuilder_.build();
            }
        }

        private void buildPartial0(Resp result) {
            int from_bitField0_ = bitField0_;
            // Copies total only when bit 0x1 is set, that is, after setTotal or after parsing tag
            // 8; otherwise the message keeps 0.
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.total_ = total_;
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
            // Messages of this exact type take the field-aware path below; any other Message goes
            // through the superclass's descriptor-based merge.
            if (other instanceof Resp) {
                return mergeFrom((Resp)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Resp other) {
            // Merging the default instance returns at once, without even calling onChanged.
            if (other == Resp.getDefaultInstance()) return this;
            // A zero total in other counts as unset and leaves this builder's total as it was; a
            // nonzero value overwrites it.
            if (other.getTotal() != 0L) {
                setTotal(other.getTotal());
            }
            if (ttcmdsBuilder_ == null) {
                if (!other.ttcmds_.isEmpty()) {
                    // When this builder holds no entries, it takes other's list by reference and
                    // drops ownership, which avoids a copy until the first edit. Otherwise other's
                    // entries are appended, so 2 existing plus 3 merged gives 5 in that order.
                    if (ttcmds_.isEmpty()) {
                        ttcmds_ = other.ttcmds_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureTtcmdsIsMutable();
                        ttcmds_.addAll(other.ttcmds_);
                    }
                    onChanged();
                }
            } else {
                if (!other.ttcmds_.isEmpty()) {
                    // An empty field builder is disposed and replaced by other's list in the same
                    // shared, copy-on-write way; a new field builder is created at once only when
                    // the runtime's alwaysUseFieldBuilders flag is set.
                    if (ttcmdsBuilder_.isEmpty()) {
                        ttcmdsBuilder_.dispose();
                        ttcmdsBuilder_ = null;
                        ttcmds_ = other.ttcmds_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        ttcmdsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getTtcmdsFieldBuilder() : null;
                    } else {
                        ttcmdsBuilder_.addAllMessages(other.ttcmds_);
                    }
                }
            }
            // Unknown fields from other are merged into those this builder already holds.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field here can be missing, so any builder counts as complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // A null registry is rejected up front instead of failing later inside a nested
            // readMessage.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 with varint wire type (1 shifted left 3, or 0). It sets
                        // bit 0x1 so buildPartial copies the value, even an explicit 0, and a
                        // repeated field 1 leaves the last value read.
                        case 8: {
                            total_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        // Tag 26 is field 3 with length-delimited wire type (3 shifted left 3, or
                        // 2). Each occurrence parses one entry and appends it, so entries keep
                        // their wire order.
                        case 26: {
                            DataPointTimetaskAppCmd m =
                                    input.readMessage(
                                            DataPointTimetaskAppCmd.parser(),
                                            extensionRegistry);
                            if (ttcmdsBuilder_ == null) {
                                ensureTtcmdsIsMutable();
                                ttcmds_.add(m);
                            } else {
                                ttcmdsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 26
                        default: {
                            // Any other tag, including field 1 or 3 sent with an unexpected wire
                            // type, is kept as an unknown field; false means an end-group tag
                            // closed this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // unwrapIOException rethrows an underlying read failure as its original
                // IOException, and otherwise rethrows the protocol exception itself.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder still learns of the entries read before
                // the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Bit 0x1 marks total as explicitly set; bit 0x2 marks ttcmds_ as a private ArrayList that
         * this builder may edit in place.
         */
        private int bitField0_;

        private long total_ ;
        /**
         * <pre>
         * 总数
         * </pre>
         *
         * <code>int64 total = 1;</code>
         * @return The total.
         */
        @Override
        public long getTotal() {
            return total_;
        }
        /**
         * <pre>
         * 总数
         * </pre>
         *
         * <code>int64 total = 1;</code>
         * @param value The total to set.
         * @return This builder for chaining.
         */
        public Builder setTotal(long value) {

            // Sets bit 0x1 even for 0, though writeTo leaves out a zero total anyway.
            total_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 总数
         * </pre>
         *
         * <code>int64 total = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearTotal() {
            // With the bit cleared, buildPartial0 no longer copies total, and the built message
            // keeps 0.
            bitField0_ = (bitField0_ & ~0x00000001);
            total_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared immutable empty list with bit 0x2 clear; after mergeFrom it may
         * point at another message's list, so it must not be edited before ensureTtcmdsIsMutable
         * runs.
         */
        private List<DataPointTimetaskAppCmd> ttcmds_ =
                java.util.Collections.emptyList();
        private void ensureTtcmdsIsMutable() {
            // Copy-on-write: the first edit copies the current entries into a new ArrayList and
            // sets bit 0x2, and later edits reuse it. Example: after taking a 3-entry list from
            // another message, an add copies those 3 and then appends, leaving that message's list
            // unchanged.
            if (!((bitField0_ & 0x00000002) != 0)) {
                ttcmds_ = new ArrayList<DataPointTimetaskAppCmd>(ttcmds_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Created lazily by getTtcmdsFieldBuilder; while it is non-null it holds all entries and
         * ttcmds_ is null.
         */
        private RepeatedFieldBuilderV3<
                DataPointTimetaskAppCmd, DataPointTimetaskAppCmd.Builder, DataPointTimetaskAppCmdOrBuilder> ttcmdsBuilder_;

        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public List<DataPointTimetaskAppCmd> getTtcmdsList() {
            if (ttcmdsBuilder_ == null) {
                // Wrapped so callers cannot change builder state without going through the methods
                // below.
                return java.util.Collections.unmodifiableList(ttcmds_);
            } else {
                return ttcmdsBuilder_.getMessageList();
            }
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public int getTtcmdsCount() {
            // Both branches report the entries held in whichever representation is active.
            if (ttcmdsBuilder_ == null) {
                return ttcmds_.size();
            } else {
                return ttcmdsBuilder_.getCount();
            }
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public DataPointTimetaskAppCmd getTtcmds(int index) {
            if (ttcmdsBuilder_ == null) {
                return ttcmds_.get(index);
            } else {
                return ttcmdsBuilder_.getMessage(index);
            }
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public Builder setTtcmds(
                int index, DataPointTimetaskAppCmd value) {
            if (ttcmdsBuilder_ == null) {
                // Null is rejected explicitly on this branch; the other branch passes the value
                // straight to the field builder.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTtcmdsIsMutable();
                ttcmds_.set(index, value);
                onChanged();
            } else {
                ttcmdsBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public Builder setTtcmds(
                int index, DataPointTimetaskAppCmd.Builder builderForValue) {
            if (ttcmdsBuilder_ == null) {
                ensureTtcmdsIsMutable();
                // builderForValue is built at call time, so later edits to that builder do not
                // reach this list.
                ttcmds_.set(index, builderForValue.build());
                onChanged();
            } else {
                ttcmdsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public Builder addTtcmds(DataPointTimetaskAppCmd value) {
            if (ttcmdsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTtcmdsIsMutable();
                ttcmds_.add(value);
                onChanged();
            } else {
                ttcmdsBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public Builder addTtcmds(
                int index, DataPointTimetaskAppCmd value) {
            if (ttcmdsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTtcmdsIsMutable();
                // Inserts before index and shifts later entries right; index may equal the count
                // to append, and anything larger makes the list throw IndexOutOfBoundsException.
                ttcmds_.add(index, value);
                onChanged();
            } else {
                ttcmdsBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public Builder addTtcmds(
                DataPointTimetaskAppCmd.Builder builderForValue) {
            if (ttcmdsBuilder_ == null) {
                ensureTtcmdsIsMutable();
                ttcmds_.add(builderForValue.build());
                onChanged();
            } else {
                ttcmdsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public Builder addTtcmds(
                int index, DataPointTimetaskAppCmd.Builder builderForValue) {
            if (ttcmdsBuilder_ == null) {
                ensureTtcmdsIsMutable();
                ttcmds_.add(index, builderForValue.build());
                onChanged();
            } else {
                ttcmdsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public Builder addAllTtcmds(
                Iterable<? extends DataPointTimetaskAppCmd> values) {
            if (ttcmdsBuilder_ == null) {
                ensureTtcmdsIsMutable();
                // AbstractMessageLite.Builder.addAll adds each entry of values to the owned list
                // and throws NullPointerException on a null element.
                AbstractMessageLite.Builder.addAll(
                        values, ttcmds_);
                onChanged();
            } else {
                ttcmdsBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public Builder clearTtcmds() {
            if (ttcmdsBuilder_ == null) {
                // Swaps in the shared empty list and drops ownership instead of clearing in place,
                // because the current list may be shared with a built message.
                ttcmds_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                ttcmdsBuilder_.clear();
            }
            return this;
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public Builder removeTtcmds(int index) {
            if (ttcmdsBuilder_ == null) {
                ensureTtcmdsIsMutable();
                // Shifts later entries left; ensureTtcmdsIsMutable first copies a shared list, so
                // a built message keeps its entries.
                ttcmds_.remove(index);
                onChanged();
            } else {
                ttcmdsBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public DataPointTimetaskAppCmd.Builder getTtcmdsBuilder(
                int index) {
            // Forces the switch to the field builder, so later list calls take the builder branch
            // until a mergeFrom replaces an empty field builder.
            return getTtcmdsFieldBuilder().getBuilder(index);
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public DataPointTimetaskAppCmdOrBuilder getTtcmdsOrBuilder(
                int index) {
            // Without a field builder, the stored message is returned; with one, the live child
            // builder is returned if one exists.
            if (ttcmdsBuilder_ == null) {
                return ttcmds_.get(index);  } else {
                return ttcmdsBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public List<? extends DataPointTimetaskAppCmdOrBuilder>
        getTtcmdsOrBuilderList() {
            if (ttcmdsBuilder_ != null) {
                // Gives a view of the field builder's entries as messages or child builders.
                return ttcmdsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(ttcmds_);
            }
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public DataPointTimetaskAppCmd.Builder addTtcmdsBuilder() {
            // Appends an entry started from the default instance and returns its live builder;
            // edits to it appear in the next build.
            return getTtcmdsFieldBuilder().addBuilder(
                    DataPointTimetaskAppCmd.getDefaultInstance());
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public DataPointTimetaskAppCmd.Builder addTtcmdsBuilder(
                int index) {
            // Same as above but inserts at index, shifting later entries right.
            return getTtcmdsFieldBuilder().addBuilder(
                    index, DataPointTimetaskAppCmd.getDefaultInstance());
        }
        /**
         * <pre>
         * 返回值
         * </pre>
         *
         * <code>repeated .common.iot.DataPointTimetaskAppCmd ttcmds = 3;</code>
         */
        public List<DataPointTimetaskAppCmd.Builder>
        getTtcmdsBuilderList() {
            // Switches to the field builder so that every entry has a live builder in the returned
            // list.
            return getTtcmdsFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                DataPointTimetaskAppCmd, DataPointTimetaskAppCmd.Builder, DataPointTimetaskAppCmdOrBuilder>
        getTtcmdsFieldBuilder() {
            if (ttcmdsBuilder_ == null) {
                // Hands the current list to the field builder along with bit 0x2, so it knows
                // whether it may edit that list in place or must copy it first.
                ttcmdsBuilder_ = new RepeatedFieldBuilderV3<
                        DataPointTimetaskAppCmd, DataPointTimetaskAppCmd.Builder, DataPointTimetaskAppCmdOrBuilder>(
                        ttcmds_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                // Nulled so no code path keeps using the list the field builder now holds.
                ttcmds_ = null;
            }
            return ttcmdsBuilder_;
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


        // @@protoc_insertion_point(builder_scope:DPTimetaskList.Resp)
    }

    // @@protoc_insertion_point(class_scope:DPTimetaskList.Resp)
    private static final Resp DEFAULT_INSTANCE;
    static {
        // Built with the private no-argument constructor: total 0, empty list.
        DEFAULT_INSTANCE = new Resp();
    }

    public static Resp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Resp>
            PARSER = new AbstractParser<Resp>() {
        @Override
        public Resp parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses into a fresh builder; on any failure the message decoded so far is attached
            // to the thrown exception so callers can inspect it.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to InvalidProtocolBufferException so callers deal with one exception
                // type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                // Other read errors are wrapped the same way; the stream parseFrom overloads turn
                // them back into IOException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial rather than build: the initialization check is skipped, and for this
            // message it would pass anyway.
            return builder.buildPartial();
        }
    };

    public static Parser<Resp> parser() {
        return PARSER;
    }

    @Override
    public Parser<Resp> getParserForType() {
        // The same PARSER that the static parseFrom methods use.
        return PARSER;
    }

    @Override
    public Resp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
