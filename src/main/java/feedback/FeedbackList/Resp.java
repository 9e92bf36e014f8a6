/*
 * Resp is an immutable protobuf message with a 64-bit total (field 1) and an ordered list of
 * FeedbackInfo messages (field 2), and its nested Builder is the mutable way to assemble one. Data
 * enters through Builder setters or through PARSER, which reads tags in
 * Builder.mergeFrom(CodedInputStream) and then copies the builder's state into a new Resp with
 * buildPartial. Output runs through writeTo and getSerializedSize, which must visit fields in the
 * same order and with the same skip rules. The Builder holds the list either as a plain list fbs_,
 * made mutable by copy-on-write and tracked by bit 0x2 of bitField0_, or inside a
 * RepeatedFieldBuilderV3 once nested element builders are requested; fbs_ is null while the nested
 * builder holds the list.
 */
package feedback.FeedbackList;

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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * After construction, total_ and fbs_ are assigned only by the Builder's buildPartial helpers in
 * this file, so a built Resp does not change and its size and hash can be cached.
 */
public final class Resp extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:FeedbackList.Resp)
        RespOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Resp.newBuilder() to construct.
    private Resp(GeneratedMessageV3.Builder<?> builder) {
        // The base constructor gets the builder, and buildPartial fills total_ and fbs_ right
        // after this call returns.
        super(builder);
    }

    private Resp() {
        // Used only for the default instance: total_ stays 0 and the list is the shared empty
        // list, so it stands for a response with nothing in it.
        fbs_ = Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new Resp();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The message and its Builder share this descriptor from FeedbackListProto's static
        // tables; reflection and hashCode both rely on it.
        return feedback.FeedbackList.FeedbackListProto.internal_static_FeedbackList_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Accessors are bound to this class and its Builder on first use, so later reflective
        // calls find them ready.
        return feedback.FeedbackList.FeedbackListProto.internal_static_FeedbackList_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        feedback.FeedbackList.Resp.class, feedback.FeedbackList.Resp.Builder.class);
    }

    public static final int TOTAL_FIELD_NUMBER = 1;
    /**
     * A total of 0 is not written to the wire, so after parsing, an absent field 1 and an explicit
     * 0 look the same.
     */
    private long total_ = 0L;

    /**
     * <code>int64 total = 1;</code>
     *
     * @return The total.
     */
    @Override
    public long getTotal() {
        return total_;
    }

    public static final int FBS_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private List<FeedbackInfo> fbs_ = Collections.emptyList();

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    @Override
    public List<FeedbackInfo> getFbsList() {
        // Returns the stored list itself, not a snapshot. It is read-only for the reasons given on
        // the field.
        return fbs_;
    }

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    @Override
    public List<? extends FeedbackInfoOrBuilder>
    getFbsOrBuilderList() {
        // The same list is returned under a wider element type; the compiler accepts this only
        // because FeedbackInfo is a FeedbackInfoOrBuilder.
        return fbs_;
    }

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    @Override
    public int getFbsCount() {
        return fbs_.size();
    }

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    @Override
    public FeedbackInfo getFbs(int index) {
        // An index outside 0 to count minus 1 throws IndexOutOfBoundsException from the list.
        return fbs_.get(index);
    }

    /**
     * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
     */
    @Override
    public FeedbackInfoOrBuilder getFbsOrBuilder(
            int index) {
        return fbs_.get(index);
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Resp has no required fields to check, so the first call stores 1 and every call returns
        // true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // For example, total 0 writes nothing, while total 5 writes tag byte 8 and then varint 5.
        if (total_ != 0L) {
            output.writeInt64(1, total_);
        }
        // Each element is written as its own length-delimited field 2, in list order. An empty
        // list writes nothing, and unknown fields always come last.
        for (int i = 0; i < fbs_.size(); i++) {
            output.writeMessage(2, fbs_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not computed yet. Caching is valid because the fields never change after build.
        // For total 5 and one element of 3 bytes, the size is 2 (tag and varint) plus 5 (tag,
        // length byte and 3 bytes), which is 7 plus any unknown fields.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (total_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, total_);
        }
        for (int i = 0; i < fbs_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, fbs_.get(i));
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
        // Objects that are not a Resp go to the base class comparison. Two Resp objects are equal
        // when total, the element-wise list and the unknown fields all match.
        if (!(obj instanceof feedback.FeedbackList.Resp)) {
            return super.equals(obj);
        }
        feedback.FeedbackList.Resp other = (feedback.FeedbackList.Resp) obj;

        if (getTotal()
                != other.getTotal()) return false;
        if (!getFbsList()
                .equals(other.getFbsList())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a message whose hash happens to be 0 recomputes it on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixes the descriptor, field numbers and values with fixed multipliers. Total is always
        // mixed in, but fbs only when non-empty, which still gives equal hashes for messages that
        // equals treats as equal.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TOTAL_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getTotal());
        if (getFbsCount() > 0) {
            hash = (37 * hash) + FBS_FIELD_NUMBER;
            hash = (53 * hash) + getFbsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static feedback.FeedbackList.Resp parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every byte-based overload hands its input to PARSER, so malformed data shows up as
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }

    public static feedback.FeedbackList.Resp parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static feedback.FeedbackList.Resp parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static feedback.FeedbackList.Resp parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static feedback.FeedbackList.Resp parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static feedback.FeedbackList.Resp parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static feedback.FeedbackList.Resp parseFrom(InputStream input)
            throws IOException {
        // The stream overloads go through parseWithIOException, so a failure while reading the
        // stream is reported as a plain IOException.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static feedback.FeedbackList.Resp parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static feedback.FeedbackList.Resp parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes as one Resp. It returns
        // null when the stream is already at its end.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static feedback.FeedbackList.Resp parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static feedback.FeedbackList.Resp parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static feedback.FeedbackList.Resp parseFrom(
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

    public static Builder newBuilder() {
        // toBuilder on the default instance takes the branch that skips merging and returns an
        // empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(feedback.FeedbackList.Resp prototype) {
        // Only non-default parts of the prototype change the fresh builder: a nonzero total and
        // any elements.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would change nothing, so a fresh Builder is returned
        // without that work.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A builder made with a parent reports its edits to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * bitField0_ bit 0x1 means total was set on this builder. Bit 0x2 means fbs_ is an ArrayList
     * owned by this builder and may be changed in place.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
// @@protoc_insertion_point(builder_implements:FeedbackList.Resp)
            feedback.FeedbackList.RespOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return feedback.FeedbackList.FeedbackListProto.internal_static_FeedbackList_Resp_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return feedback.FeedbackList.FeedbackListProto.internal_static_FeedbackList_Resp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            feedback.FeedbackList.Resp.class, feedback.FeedbackList.Resp.Builder.class);
        }

        private Builder() {
            // Starts on the shared empty list with bit 0x2 clear, so the first edit copies it into
            // an ArrayList.
            fbs_ = Collections.emptyList();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            fbs_ = Collections.emptyList();
        }

        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            total_ = 0L;
            // If a nested list builder exists, it is kept and emptied rather than dropped, and
            // fbs_ stays null, so accessors keep using the nested builder.
            if (fbsBuilder_ == null) {
                fbs_ = Collections.emptyList();
            } else {
                fbs_ = null;
                fbsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return feedback.FeedbackList.FeedbackListProto.internal_static_FeedbackList_Resp_descriptor;
        }

        @Override
        public feedback.FeedbackList.Resp getDefaultInstanceForType() {
            return feedback.FeedbackList.Resp.getDefaultInstance();
        }

        @Override
        public feedback.FeedbackList.Resp build() {
            // isInitialized is always true here, so build returns the same result as buildPartial
            // and never throws.
            feedback.FeedbackList.Resp result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public feedback.FeedbackList.Resp buildPartial() {
            feedback.FeedbackList.Resp result = new feedback.FeedbackList.Resp(this);
            // The list is handed over before the scalar field. When no bit is set, buildPartial0
            // is skipped and total_ keeps its initial value of 0.
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(feedback.FeedbackList.Resp result) {
            if (fbsBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    // The owned list is frozen and bit 0x2 cleared, so the result and the builder
                    // share one list. Any later edit to the builder goes through
                    // ensureFbsIsMutable, which copies the list first, so the built message does
                    // not see the edit.
                    fbs_ = Collections.unmodifiableList(fbs_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.fbs_ = fbs_;
            } else {
                // In nested-builder mode, the list is built from the element builders.
                result.fbs_ = fbsBuilder_.build();
            }
        }

        private void buildPartial0(feedback.FeedbackList.Resp result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // setTotal(0) sets the bit and copies 0, and clearTotal clears it and leaves the
                // default 0, so both give a result with total 0.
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
            // These overrides only narrow the return type to Builder so calls can be chained. The
            // behaviour stays the base class's.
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A Resp takes the typed merge below. Any other Message is merged field by field
            // through its descriptor in the base class.
            if (other instanceof feedback.FeedbackList.Resp) {
                return mergeFrom((feedback.FeedbackList.Resp) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(feedback.FeedbackList.Resp other) {
            // The default instance holds nothing to merge, so the builder is returned unchanged.
            if (other == feedback.FeedbackList.Resp.getDefaultInstance()) return this;
            // Only a nonzero total overwrites. If the builder holds 7, merging total 0 keeps 7,
            // while merging total 3 gives 3.
            if (other.getTotal() != 0L) {
                setTotal(other.getTotal());
            }
            if (fbsBuilder_ == null) {
                if (!other.fbs_.isEmpty()) {
                    // An empty builder list adopts the other message's list by reference, with bit
                    // 0x2 clear so the next edit copies it. Otherwise the elements are appended,
                    // so [a] merged with [b, c] gives [a, b, c].
                    if (fbs_.isEmpty()) {
                        fbs_ = other.fbs_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureFbsIsMutable();
                        fbs_.addAll(other.fbs_);
                    }
                    onChanged();
                }
            } else {
                if (!other.fbs_.isEmpty()) {
                    // An empty nested builder is disposed and the other's list adopted. The nested
                    // builder is recreated right away only when
                    // GeneratedMessageV3.alwaysUseFieldBuilders is set.
                    if (fbsBuilder_.isEmpty()) {
                        fbsBuilder_.dispose();
                        fbsBuilder_ = null;
                        fbs_ = other.fbs_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        fbsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getFbsFieldBuilder() : null;
                    } else {
                        fbsBuilder_.addAllMessages(other.fbs_);
                    }
                }
            }
            // Unknown fields from the other message are merged in as well.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Resp has no required fields, so a builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any byte is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left by 3, plus the wire type: 8 is field
                    // 1 as a varint and 18 is field 2 length-delimited. readTag returns 0 at the
                    // end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // If field 1 appears more than once, the last value wins, because each
                            // one overwrites total_.
                            total_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 18: {
                            // Each occurrence of tag 18 appends one element, so three fbs entries
                            // in the stream become three list items in stream order.
                            FeedbackInfo m =
                                    input.readMessage(
                                            FeedbackInfo.parser(),
                                            extensionRegistry);
                            if (fbsBuilder_ == null) {
                                ensureFbsIsMutable();
                                fbs_.add(m);
                            } else {
                                fbsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 18
                        default: {
                            // Tags this parser does not know are kept as unknown fields. A false
                            // result means an end-group tag was read, which stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the protobuf exception wraps an IOException from the underlying stream, that
                // IOException is thrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so the values read before the error stay in the
                // builder. PARSER's catch blocks rely on this to attach a partial result.
                onChanged();
            } // finally
            return this;
        }

        private int bitField0_;

        private long total_;

        /**
         * <code>int64 total = 1;</code>
         *
         * @return The total.
         */
        @Override
        public long getTotal() {
            return total_;
        }

        /**
         * <code>int64 total = 1;</code>
         *
         * @param value The total to set.
         * @return This builder for chaining.
         */
        public Builder setTotal(long value) {

            total_ = value;
            // The bit is set even for 0, so buildPartial0 copies the value.
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>int64 total = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTotal() {
            bitField0_ = (bitField0_ & ~0x00000001);
            total_ = 0L;
            onChanged();
            return this;
        }

        private List<FeedbackInfo> fbs_ =
                Collections.emptyList();

        /**
         * Copy-on-write: the first edit after adopting or freezing a list copies it, and later
         * edits reuse the owned ArrayList. Callers invoke it only while fbsBuilder_ is null,
         * because fbs_ is null once the nested builder exists.
         */
        private void ensureFbsIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                fbs_ = new ArrayList<FeedbackInfo>(fbs_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Null until a nested element builder is requested. From then on it holds the list, and
         * every list accessor takes its branch.
         */
        private RepeatedFieldBuilderV3<
                FeedbackInfo, FeedbackInfo.Builder, FeedbackInfoOrBuilder> fbsBuilder_;

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public List<FeedbackInfo> getFbsList() {
            if (fbsBuilder_ == null) {
                // A read-only view of the current list object rather than a snapshot, so edits
                // made in place later may show through it.
                return Collections.unmodifiableList(fbs_);
            } else {
                return fbsBuilder_.getMessageList();
            }
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public int getFbsCount() {
            if (fbsBuilder_ == null) {
                return fbs_.size();
            } else {
                return fbsBuilder_.getCount();
            }
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public FeedbackInfo getFbs(int index) {
            if (fbsBuilder_ == null) {
                return fbs_.get(index);
            } else {
                return fbsBuilder_.getMessage(index);
            }
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public Builder setFbs(
                int index, FeedbackInfo value) {
            if (fbsBuilder_ == null) {
                // Null is rejected before the list is copied, so a failed call leaves the list as
                // it was.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFbsIsMutable();
                fbs_.set(index, value);
                onChanged();
            } else {
                fbsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public Builder setFbs(
                int index, FeedbackInfo.Builder builderForValue) {
            if (fbsBuilder_ == null) {
                ensureFbsIsMutable();
                // The element is built at once, so later edits to builderForValue do not change
                // the stored element.
                fbs_.set(index, builderForValue.build());
                onChanged();
            } else {
                fbsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public Builder addFbs(FeedbackInfo value) {
            if (fbsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFbsIsMutable();
                fbs_.add(value);
                onChanged();
            } else {
                fbsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public Builder addFbs(
                int index, FeedbackInfo value) {
            if (fbsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFbsIsMutable();
                // Later elements shift right. An index equal to the count appends, and an index
                // outside 0 to count throws IndexOutOfBoundsException.
                fbs_.add(index, value);
                onChanged();
            } else {
                fbsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public Builder addFbs(
                FeedbackInfo.Builder builderForValue) {
            if (fbsBuilder_ == null) {
                ensureFbsIsMutable();
                fbs_.add(builderForValue.build());
                onChanged();
            } else {
                fbsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public Builder addFbs(
                int index, FeedbackInfo.Builder builderForValue) {
            if (fbsBuilder_ == null) {
                ensureFbsIsMutable();
                fbs_.add(index, builderForValue.build());
                onChanged();
            } else {
                fbsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public Builder addAllFbs(
                Iterable<? extends FeedbackInfo> values) {
            if (fbsBuilder_ == null) {
                ensureFbsIsMutable();
                // Values are added to the owned list in iteration order, after any existing
                // elements.
                AbstractMessageLite.Builder.addAll(
                        values, fbs_);
                onChanged();
            } else {
                fbsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public Builder clearFbs() {
            if (fbsBuilder_ == null) {
                // Drops the owned list and returns to the shared empty list, with bit 0x2 clear so
                // the next add copies again.
                fbs_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                fbsBuilder_.clear();
            }
            return this;
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public Builder removeFbs(int index) {
            if (fbsBuilder_ == null) {
                ensureFbsIsMutable();
                fbs_.remove(index);
                onChanged();
            } else {
                fbsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public FeedbackInfo.Builder getFbsBuilder(
                int index) {
            // Switches the builder to nested-builder mode. Edits made through the returned element
            // builder change this builder's list.
            return getFbsFieldBuilder().getBuilder(index);
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public FeedbackInfoOrBuilder getFbsOrBuilder(
                int index) {
            if (fbsBuilder_ == null) {
                return fbs_.get(index);
            } else {
                return fbsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public List<? extends FeedbackInfoOrBuilder>
        getFbsOrBuilderList() {
            if (fbsBuilder_ != null) {
                return fbsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(fbs_);
            }
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public FeedbackInfo.Builder addFbsBuilder() {
            // Appends a new element builder that starts from FeedbackInfo's default instance and
            // returns it so the caller can fill it in.
            return getFbsFieldBuilder().addBuilder(
                    FeedbackInfo.getDefaultInstance());
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public FeedbackInfo.Builder addFbsBuilder(
                int index) {
            return getFbsFieldBuilder().addBuilder(
                    index, FeedbackInfo.getDefaultInstance());
        }

        /**
         * <code>repeated .FeedbackList.FeedbackInfo fbs = 2;</code>
         */
        public List<FeedbackInfo.Builder>
        getFbsBuilderList() {
            return getFbsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
                FeedbackInfo, FeedbackInfo.Builder, FeedbackInfoOrBuilder>
        getFbsFieldBuilder() {
            // Passes the current list and its ownership bit to the nested builder, then sets fbs_
            // to null so every accessor uses fbsBuilder_ from here on. Only mergeFrom(Resp) with
            // an empty nested builder can drop it again.
            if (fbsBuilder_ == null) {
                fbsBuilder_ = new RepeatedFieldBuilderV3<
                        FeedbackInfo, FeedbackInfo.Builder, FeedbackInfoOrBuilder>(
                        fbs_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                fbs_ = null;
            }
            return fbsBuilder_;
        }
    }

    // @@protoc_insertion_point(class_scope:FeedbackList.Resp)
    private static final feedback.FeedbackList.Resp DEFAULT_INSTANCE;

    static {
        // Created once, with all fields at their defaults. newBuilder uses it as the starting
        // point, and toBuilder and mergeFrom compare against it by identity.
        DEFAULT_INSTANCE = new feedback.FeedbackList.Resp();
    }

    public static feedback.FeedbackList.Resp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Resp>
            PARSER = new AbstractParser<Resp>() {
        @Override
        public Resp parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each call uses its own fresh builder, so no parsing state is shared between calls to
            // PARSER.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Every failure path attaches buildPartial of what was read so far, so callers can
                // see the fields parsed before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // The result is returned without another completeness check, which is enough because
            // Resp has no required fields.
            return builder.buildPartial();
        }
    };

    public static Parser<Resp> parser() {
        // Returns the single shared PARSER, which holds no state between calls.
        return PARSER;
    }

    @Override
    public Parser<Resp> getParserForType() {
        return PARSER;
    }

    @Override
    public feedback.FeedbackList.Resp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
