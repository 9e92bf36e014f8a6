/*
 * Defines the immutable Resp message, which carries an int64 total and a repeated list of
 * TimetaskCmd entries, together with its mutable Builder and one shared PARSER. Incoming bytes
 * pass from the static parseFrom methods to PARSER, which fills a fresh Builder through its
 * CodedInputStream mergeFrom and then freezes the result with buildPartial. Output goes the other
 * way through writeTo and getSerializedSize, which emit field 1 only when total is nonzero and
 * then every list entry in order. The Builder holds the list either as a plain java.util.List or,
 * once a nested-builder accessor is called, inside a RepeatedFieldBuilderV3, and every list method
 * checks ttcmdsBuilder_ to pick between the two. A single DEFAULT_INSTANCE with total 0 and an
 * empty list serves as the empty value and as the seed for new builders.
 */
package selrefen.IotTimetaskGet;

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

import common.iot.TimetaskCmd;
import common.iot.TimetaskCmdOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances do not change after they are built, which is what lets getSerializedSize and hashCode
 * cache their results in the inherited memoized fields.
 */
public final class Resp extends GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:IotTimetaskGet.Resp)
        RespOrBuilder {

    private static final long serialVersionUID = 0L;

    /**
     * The base constructor takes the builder's unknown fields; buildPartial sets total_ and
     * ttcmds_ on the new object right after this call.
     */
    private Resp(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; the list starts as the shared immutable empty
     * list, so an empty message allocates nothing and cannot be appended to.
     */
    private Resp() {
        ttcmds_ = Collections.emptyList();
    }

    /**
     * The protobuf runtime calls this when it needs a blank instance; each call returns a new
     * object, not DEFAULT_INSTANCE.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new Resp();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return IotTimetaskGetProto.internal_static_IotTimetaskGet_Resp_descriptor;
    }

    /**
     * Binds the accessor table to Resp and Resp.Builder on first use; reflective get and set calls
     * by field descriptor depend on this binding.
     */
    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return IotTimetaskGetProto.internal_static_IotTimetaskGet_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Resp.class, Resp.Builder.class);
    }

    /**
     * The wire tag for this field is (1 << 3) | 0 = 8, the varint type, which is the case 8 label
     * in the Builder's parsing loop.
     */
    public static final int TOTAL_FIELD_NUMBER = 1;
    /**
     * Stays 0L unless buildPartial copies a value in; 0 is also what a parsed message shows when
     * field 1 was absent, so absent and zero look the same.
     */
    private long total_ = 0L;

    /**
     * <pre>
     * 查询到的总条数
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
     * The wire tag is (3 << 3) | 2 = 26, a length-delimited entry, matched by case 26 when
     * parsing; data under any other field number, 2 included, is kept as unknown fields.
     */
    public static final int TTCMDS_FIELD_NUMBER = 3;
    /**
     * Holds the shared empty list, an unmodifiable wrapper made in buildPartialRepeatedFields, a
     * list adopted by reference from another message during a merge, or the list from
     * RepeatedFieldBuilderV3.build; the getters below return it without copying.
     */
    @SuppressWarnings("serial")
    private List<TimetaskCmd> ttcmds_;

    /**
     * <pre>
     * 定时任务列表
     * </pre>
     *
     * <code>repeated .common.iot.TimetaskCmd ttcmds = 3;</code>
     */
    @Override
    public List<TimetaskCmd> getTtcmdsList() {
        return ttcmds_;
    }

    /**
     * <pre>
     * 定时任务列表
     * </pre>
     *
     * <code>repeated .common.iot.TimetaskCmd ttcmds = 3;</code>
     */
    @Override
    public List<? extends TimetaskCmdOrBuilder>
    getTtcmdsOrBuilderList() {
        return ttcmds_;
    }

    /**
     * <pre>
     * 定时任务列表
     * </pre>
     *
     * <code>repeated .common.iot.TimetaskCmd ttcmds = 3;</code>
     */
    @Override
    public int getTtcmdsCount() {
        return ttcmds_.size();
    }

    /**
     * <pre>
     * 定时任务列表
     * </pre>
     *
     * <code>repeated .common.iot.TimetaskCmd ttcmds = 3;</code>
     */
    @Override
    public TimetaskCmd getTtcmds(int index) {
        // An index outside 0 to count minus 1 throws IndexOutOfBoundsException from the list.
        return ttcmds_.get(index);
    }

    /**
     * <pre>
     * 定时任务列表
     * </pre>
     *
     * <code>repeated .common.iot.TimetaskCmd ttcmds = 3;</code>
     */
    @Override
    public TimetaskCmdOrBuilder getTtcmdsOrBuilder(
            int index) {
        // Returns the same object as getTtcmds, typed as the read-only interface.
        return ttcmds_.get(index);
    }

    /**
     * -1 means not yet checked, 0 means incomplete, 1 means complete.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // This message has no required fields, so the check always ends by caching 1 and returning
        // true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A zero total is omitted from the output. Example: total = 5 writes tag byte 8 then
        // varint 5, two bytes in all.
        if (total_ != 0L) {
            output.writeInt64(1, total_);
        }
        // Entries go out in list order, each as tag 26, a varint length, then the entry's own
        // bytes; an empty list writes nothing.
        for (int i = 0; i < ttcmds_.size(); i++) {
            output.writeMessage(3, ttcmds_.get(i));
        }
        // Unknown fields kept from parsing are written last, so data for fields this class does
        // not know survives a round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; caching is sound because the message cannot change after it
        // is built.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // These conditions must match writeTo exactly, or the length prefix an enclosing message
        // writes for this one would disagree with the bytes. Example: total = -1 costs 1 tag byte
        // plus a 10-byte varint, 11 in all, because negative int64 values are sign-extended to 64
        // bits.
        if (total_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, total_);
        }
        // Each entry counts its tag, its length varint and its body.
        for (int i = 0; i < ttcmds_.size(); i++) {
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
        // A non-Resp argument is passed to the base implementation rather than answered with false
        // here.
        if (!(obj instanceof Resp)) {
            return super.equals(obj);
        }
        Resp other = (Resp) obj;

        // Field values are compared first, then unknown fields, so two messages with equal fields
        // but different unknown data are not equal.
        if (getTotal()
                != other.getTotal()) return false;
        if (!getTtcmdsList()
                .equals(other.getTtcmdsList())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not computed, so a message whose hash comes out as exactly 0
        // recomputes it on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor's hash separates different message types that hold equal field
        // values.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TOTAL_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getTotal());
        // The list adds to the hash only when it has entries, whereas total always adds its field
        // number and its value, zero or not.
        if (getTtcmdsCount() > 0) {
            hash = (37 * hash) + TTCMDS_FIELD_NUMBER;
            hash = (53 * hash) + getTtcmdsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The byte array, ByteString and ByteBuffer overloads all go through PARSER and report
     * malformed input as InvalidProtocolBufferException.
     */
    public static Resp parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(
            ByteBuffer data,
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

    /**
     * The InputStream forms use parseWithIOException so that read failures from the stream surface
     * as IOException instead of being wrapped.
     */
    public static Resp parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read back to back from one stream.
     */
    public static Resp parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Resp parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Resp parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }

    /**
     * Starting from DEFAULT_INSTANCE means toBuilder takes its fast path and returns an empty
     * Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The prototype's fields are copied by the typed mergeFrom, so later edits on the builder
     * leave the prototype as it was.
     */
    public static Builder newBuilder(Resp prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped; any other message is
        // merged field by field into a new builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // The parent receives change notifications from this builder's onChanged calls.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code IotTimetaskGet.Resp}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:IotTimetaskGet.Resp)
            RespOrBuilder {

        public static final Descriptors.Descriptor
        getDescriptor() {
            return IotTimetaskGetProto.internal_static_IotTimetaskGet_Resp_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return IotTimetaskGetProto.internal_static_IotTimetaskGet_Resp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Resp.class, Resp.Builder.class);
        }

        /**
         * Fields start at their initializers: total_ 0, ttcmds_ the shared empty list, and
         * ttcmdsBuilder_ null, which means plain-list mode.
         */
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // super.clear drops unknown fields; an existing field builder is emptied rather than
            // dropped, so the builder stays in field-builder mode with ttcmds_ null.
            super.clear();
            bitField0_ = 0;
            total_ = 0L;
            if (ttcmdsBuilder_ == null) {
                ttcmds_ = Collections.emptyList();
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
            return IotTimetaskGetProto.internal_static_IotTimetaskGet_Resp_descriptor;
        }

        @Override
        public Resp getDefaultInstanceForType() {
            return Resp.getDefaultInstance();
        }

        @Override
        public Resp build() {
            Resp result = buildPartial();
            // isInitialized always returns true for Resp, so this never throws and build gives the
            // same result as buildPartial.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Resp buildPartial() {
            Resp result = new Resp(this);
            // The list step runs first because it clears bit 0x2; after it, bitField0_ is nonzero
            // only when total was set, and buildPartial0 is skipped otherwise.
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) { buildPartial0(result); }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(Resp result) {
            if (ttcmdsBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    // Freezing the list and clearing the ownership bit hands the list to the
                    // message; the next edit on this builder copies it in ensureTtcmdsIsMutable,
                    // so the built message never sees later changes.
                    ttcmds_ = Collections.unmodifiableList(ttcmds_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                // With the bit already clear the list is shared or empty and is passed on as it
                // is.
                result.ttcmds_ = ttcmds_;
            } else {
                result.ttcmds_ = ttcmdsBuilder_.build();
            }
        }

        private void buildPartial0(Resp result) {
            int from_bitField0_ = bitField0_;
            // Bit 0x1 is set only by setTotal or by parsing; when it is clear the result keeps its
            // initializer value 0L. Example: after clearTotal, build gives total 0 even if the
            // builder once held 7.
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.total_ = total_;
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * These overrides only narrow the return type to Builder so reflective calls can be
         * chained; the work happens in the base class.
         */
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
        public Builder mergeFrom(
                Message other) {
            // A Resp takes the typed path below; any other Message is merged by the base class
            // through descriptors.
            if (other instanceof Resp) {
                return mergeFrom((Resp)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Resp other) {
            // Merging the default instance would change nothing, so it returns at once.
            if (other == Resp.getDefaultInstance()) return this;
            // Only a nonzero total overwrites, so a zero in other cannot clear a total already set
            // here. Example: this total 4 and other total 0 stays 4; other total 9 makes it 9.
            if (other.getTotal() != 0L) {
                setTotal(other.getTotal());
            }
            if (ttcmdsBuilder_ == null) {
                if (!other.ttcmds_.isEmpty()) {
                    // An empty list here just points at other's list, which is not mutable, and
                    // clears the ownership bit so the first later edit copies it instead of
                    // writing into other's data.
                    if (ttcmds_.isEmpty()) {
                        ttcmds_ = other.ttcmds_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        // Otherwise other's entries are appended after the existing ones: [a]
                        // merged with [b, c] gives [a, b, c].
                        ensureTtcmdsIsMutable();
                        ttcmds_.addAll(other.ttcmds_);
                    }
                    onChanged();
                }
            } else {
                if (!other.ttcmds_.isEmpty()) {
                    // An empty field builder is discarded and other's list adopted by reference as
                    // above; a new field builder is made only when the runtime flag forces field
                    // builders everywhere, otherwise the builder goes back to plain-list mode.
                    if (ttcmdsBuilder_.isEmpty()) {
                        ttcmdsBuilder_.dispose();
                        ttcmdsBuilder_ = null;
                        ttcmds_ = other.ttcmds_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        ttcmdsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders
                                        ? getTtcmdsFieldBuilder() : null;
                    } else {
                        ttcmdsBuilder_.addAllMessages(other.ttcmds_);
                    }
                }
            }
            // Unknown fields from other are merged into this builder's own.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * There are no required fields, so a builder is always complete.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is checked first, so a null fails before any bytes are consumed.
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
                        case 8: {
                            // A repeated tag 8 overwrites, so the last total in the input wins.
                            total_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 26: {
                            // Each tag 26 parses one nested TimetaskCmd and appends it, so entries
                            // keep their wire order even when they are not contiguous.
                            TimetaskCmd m =
                                    input.readMessage(
                                            TimetaskCmd.parser(),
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
                            // Unrecognized tags are stored as unknown fields; false means an
                            // end-group tag, which ends this message when it is nested as a group.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // A wrapped IOException is unwrapped so stream errors keep their original type.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so the parent is notified of the fields read before the
                // error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Bit 0x1 means total_ was set. Bit 0x2 means ttcmds_ is a private ArrayList this builder
         * may change in place; when it is clear, ttcmds_ may be shared and must be copied before
         * any write.
         */
        private int bitField0_;

        private long total_ ;

        /**
         * <pre>
         * 查询到的总条数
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
         * 查询到的总条数
         * </pre>
         *
         * <code>int64 total = 1;</code>
         * @param value The total to set.
         * @return This builder for chaining.
         */
        public Builder setTotal(long value) {

            // Any value, zero included, sets bit 0x1, so buildPartial copies it.
            total_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 查询到的总条数
         * </pre>
         *
         * <code>int64 total = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearTotal() {
            bitField0_ = (bitField0_ & ~0x00000001);
            total_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared empty list and becomes null once ttcmdsBuilder_ takes over, so it
         * must not be read in that mode.
         */
        private List<TimetaskCmd> ttcmds_ =
                Collections.emptyList();
        private void ensureTtcmdsIsMutable() {
            // Copies once per ownership: the first write after a share or a build allocates a new
            // ArrayList with the same entries, and later writes reuse it.
            if (!((bitField0_ & 0x00000002) != 0)) {
                ttcmds_ = new ArrayList<TimetaskCmd>(ttcmds_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Null in plain-list mode; once getTtcmdsFieldBuilder creates it, it holds the entries and
         * every list method delegates to it.
         */
        private RepeatedFieldBuilderV3<
                TimetaskCmd, TimetaskCmd.Builder, TimetaskCmdOrBuilder> ttcmdsBuilder_;

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        @Override
        public List<TimetaskCmd> getTtcmdsList() {
            if (ttcmdsBuilder_ == null) {
                // The unmodifiable view stops callers from changing the builder's list without
                // going through its methods and onChanged.
                return Collections.unmodifiableList(ttcmds_);
            } else {
                return ttcmdsBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        @Override
        public int getTtcmdsCount() {
            if (ttcmdsBuilder_ == null) {
                return ttcmds_.size();
            } else {
                return ttcmdsBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        @Override
        public TimetaskCmd getTtcmds(int index) {
            if (ttcmdsBuilder_ == null) {
                return ttcmds_.get(index);
            } else {
                return ttcmdsBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        public Builder setTtcmds(
                int index, TimetaskCmd value) {
            if (ttcmdsBuilder_ == null) {
                // ArrayList itself would accept null, so this check keeps nulls out of the list.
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
         * 定时任务列表
         * </pre>
         */
        public Builder setTtcmds(
                int index, TimetaskCmd.Builder builderForValue) {
            if (ttcmdsBuilder_ == null) {
                ensureTtcmdsIsMutable();
                // builderForValue is built at this moment; later changes to that builder do not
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
         * 定时任务列表
         * </pre>
         */
        public Builder addTtcmds(TimetaskCmd value) {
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
         * 定时任务列表
         * </pre>
         */
        public Builder addTtcmds(
                int index, TimetaskCmd value) {
            if (ttcmdsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureTtcmdsIsMutable();
                // The index may run from 0 to count; count appends, and anything outside that
                // range throws IndexOutOfBoundsException.
                ttcmds_.add(index, value);
                onChanged();
            } else {
                ttcmdsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        public Builder addTtcmds(
                TimetaskCmd.Builder builderForValue) {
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
         * 定时任务列表
         * </pre>
         */
        public Builder addTtcmds(
                int index, TimetaskCmd.Builder builderForValue) {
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
         * 定时任务列表
         * </pre>
         */
        public Builder addAllTtcmds(
                Iterable<? extends TimetaskCmd> values) {
            if (ttcmdsBuilder_ == null) {
                ensureTtcmdsIsMutable();
                // Appends the values in iteration order into the list this builder now owns.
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
         * 定时任务列表
         * </pre>
         */
        public Builder clearTtcmds() {
            if (ttcmdsBuilder_ == null) {
                // Dropping the reference and the ownership bit avoids clearing a list that may be
                // shared with a message or another builder.
                ttcmds_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                ttcmdsBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        public Builder removeTtcmds(int index) {
            if (ttcmdsBuilder_ == null) {
                ensureTtcmdsIsMutable();
                // Later entries shift down by one: removing index 0 from [a, b, c] leaves [b, c].
                ttcmds_.remove(index);
                onChanged();
            } else {
                ttcmdsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        public TimetaskCmd.Builder getTtcmdsBuilder(
                int index) {
            // Switches the builder into field-builder mode for good and returns an editable nested
            // builder whose changes show up in the next build.
            return getTtcmdsFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        @Override
        public TimetaskCmdOrBuilder getTtcmdsOrBuilder(
                int index) {
            if (ttcmdsBuilder_ == null) {
                return ttcmds_.get(index);  } else {
                return ttcmdsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        @Override
        public List<? extends TimetaskCmdOrBuilder>
        getTtcmdsOrBuilderList() {
            if (ttcmdsBuilder_ != null) {
                return ttcmdsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(ttcmds_);
            }
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        public TimetaskCmd.Builder addTtcmdsBuilder() {
            // Appends an entry that starts as the empty TimetaskCmd and returns its builder for
            // editing in place.
            return getTtcmdsFieldBuilder().addBuilder(
                    TimetaskCmd.getDefaultInstance());
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        public TimetaskCmd.Builder addTtcmdsBuilder(
                int index) {
            return getTtcmdsFieldBuilder().addBuilder(
                    index, TimetaskCmd.getDefaultInstance());
        }

        /**
         * <pre>
         * 定时任务列表
         * </pre>
         */
        public List<TimetaskCmd.Builder>
        getTtcmdsBuilderList() {
            return getTtcmdsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                TimetaskCmd, TimetaskCmd.Builder, TimetaskCmdOrBuilder>
        getTtcmdsFieldBuilder() {
            if (ttcmdsBuilder_ == null) {
                // Passes the current list and whether this builder owns it, so a shared list is
                // copied before any change instead of being modified.
                ttcmdsBuilder_ = new RepeatedFieldBuilderV3<
                        TimetaskCmd, TimetaskCmd.Builder, TimetaskCmdOrBuilder>(
                        ttcmds_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                // Setting ttcmds_ to null keeps the rule that only one of the two fields holds the
                // entries.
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

        // @@protoc_insertion_point(builder_scope:IotTimetaskGet.Resp)
    }

    // @@protoc_insertion_point(class_scope:IotTimetaskGet.Resp)
    private static final Resp DEFAULT_INSTANCE;
    static {
        // Built once when the class loads; its total is 0 and its list empty, and
        // getDefaultInstance and every newBuilder start from it.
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
            // Each call uses its own Builder, so PARSER keeps no state between calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure the exception carries what was read so far as a partial Resp, which
                // callers can get from getUnfinishedMessage.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Other failures are converted to InvalidProtocolBufferException with the same
                // partial message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used so the parse never fails on an initialization check at this
            // point.
            return builder.buildPartial();
        }
    };

    public static Parser<Resp> parser() {
        return PARSER;
    }

    /**
     * Returns the same shared PARSER as parser(), reachable from an instance.
     */
    @Override
    public Parser<Resp> getParserForType() {
        return PARSER;
    }

    /**
     * Same object as getDefaultInstance.
     */
    @Override
    public Resp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
