/*
 * Holds a response message whose only content is an ordered, repeated list of GiftInfo messages in
 * field 1, with a Builder that assembles it and a parser that reads it from the protobuf wire
 * format. Parsing goes through PARSER. It creates a Builder, lets mergeFrom(CodedInputStream)
 * append each field-1 record and keep other fields as unknown fields, then calls buildPartial. A
 * built message holds the list the Builder handed over and caches its serialized size, hash code
 * and initialization result. The Builder keeps gifts either in a copy-on-write list or, once a
 * nested-builder accessor is used, in a RepeatedFieldBuilderV3, and most gift accessors branch on
 * which store is active.
 */
package payment.PMGiftList;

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
 * <pre>
 * 商品列表
 * </pre>
 *
 * Protobuf type {@code PMGiftList.Resp}
 */
public final class Resp extends GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:PMGiftList.Resp)
        RespOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Resp.newBuilder() to construct.
    private Resp(GeneratedMessageV3.Builder<?> builder) {
        // The base constructor takes the builder's unknown fields. The gifts list is assigned
        // afterwards by buildPartialRepeatedFields, not here.
        super(builder);
    }

    /**
     * Used for the default instance and reflective creation; starting from the shared empty list
     * means an empty message allocates no list.
     */
    private Resp() {
        gifts_ = Collections.emptyList();
    }

    /**
     * Reflective instantiation hook of GeneratedMessageV3; it always returns a fresh empty message
     * rather than the default instance.
     */
    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Resp();
    }

    /**
     * The descriptor lives in PMGiftListProto, so that class must be loaded and initialized before
     * reflection-based operations on this message work.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return PMGiftListProto.internal_static_PMGiftList_Resp_descriptor;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to this class and its Builder so that generic reflection
        // calls such as getField and setField can find the typed accessors.
        return PMGiftListProto.internal_static_PMGiftList_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Resp.class, Builder.class);
    }

    /**
     * Field number 1 appears in the wire tag written by writeTo, in the size computation and in
     * the hash mixing below; changing it breaks compatibility with existing encoded data.
     */
    public static final int GIFTS_FIELD_NUMBER = 1;
    /**
     * Set once at construction or build and never mutated by this class. When the Builder owned a
     * private list, it arrives wrapped as unmodifiable; otherwise it is the shared empty list or a
     * list taken from another built message.
     */
    private List<GiftInfo> gifts_;

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    @Override
    public List<GiftInfo> getGiftsList() {
        // Returns the internal list directly without copying, which is acceptable only because a
        // built message never changes it.
        return gifts_;
    }

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    @Override
    public List<? extends GiftInfoOrBuilder>
    getGiftsOrBuilderList() {
        // The same list is returned, since GiftInfo itself satisfies GiftInfoOrBuilder.
        return gifts_;
    }

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    @Override
    public int getGiftsCount() {
        return gifts_.size();
    }

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    @Override
    public GiftInfo getGifts(int index) {
        // An index outside 0 to getGiftsCount()-1 throws IndexOutOfBoundsException from the list.
        return gifts_.get(index);
    }

    /**
     * <pre>
     * 商品集合
     * </pre>
     *
     * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
     */
    @Override
    public GiftInfoOrBuilder getGiftsOrBuilder(
            int index) {
        return gifts_.get(index);
    }

    /**
     * Cache with three states: -1 not yet computed, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // No required fields are checked, so the first call stores 1 and every call returns true.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each element is written as its own length-delimited record under field 1, in list order.
        // An empty list writes nothing for the field.
        for (int i = 0; i < gifts_.size(); i++) {
            output.writeMessage(1, gifts_.get(i));
        }
        // Unknown fields kept from parsing are written back after the known field, so data this
        // class does not model survives a round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation, and the message is immutable, so the
        // cached value stays correct.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < gifts_.size(); i++) {
            // Each element costs one tag byte, a varint length and the body. For example, a
            // GiftInfo whose body is 5 bytes adds 1 + 1 + 5 = 7.
            size += CodedOutputStream
                    .computeMessageSize(1, gifts_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Fast path for the same reference.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Resp)) {
            // A non-Resp argument falls back to the base class comparison instead of returning
            // false outright.
            return super.equals(obj);
        }
        Resp other = (Resp) obj;

        // List equality is order-sensitive and compares elements with GiftInfo.equals, so the same
        // gifts in a different order are not equal.
        if (!getGiftsList()
                .equals(other.getGiftsList())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. A hash that works out to exactly 0 is recomputed on each
        // call but stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The field term is mixed in only when the list is non-empty. An empty message therefore
        // hashes as (41*19 + descriptorHash)*29 + unknownFieldsHash.
        if (getGiftsCount() > 0) {
            hash = (37 * hash) + GIFTS_FIELD_NUMBER;
            hash = (53 * hash) + getGiftsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static Resp parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // All byte-source overloads delegate to PARSER, which throws
        // InvalidProtocolBufferException on malformed input.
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

    public static Resp parseFrom(InputStream input)
            throws IOException {
        // The stream overloads go through parseWithIOException, so a stream read failure surfaces
        // as an IOException rather than being wrapped as a parse error.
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

    public static Resp parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, which allows
        // several messages to be read one after another from one stream.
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
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance maps to a plain new Builder through toBuilder, so this yields an
        // empty builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Resp prototype) {
        // Copies the prototype's gifts and unknown fields into an empty builder. Sharing rules
        // follow mergeFrom(Resp).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skipping the merge for the default instance avoids work, because merging the default
        // instance is a no-op anyway.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent notifies that parent when it changes, which keeps an enclosing
        // message builder's cached state current.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * 商品列表
     * </pre>
     *
     * Protobuf type {@code PMGiftList.Resp}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:PMGiftList.Resp)
            RespOrBuilder {
        public static final Descriptors.Descriptor getDescriptor() {
            return PMGiftListProto.internal_static_PMGiftList_Resp_descriptor;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return PMGiftListProto.internal_static_PMGiftList_Resp_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Resp.class, Builder.class);
        }

        // Construct using Resp.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // Registers the parent so onChanged calls propagate upward.
            super(parent);

        }

        @Override
        public Builder clear() {
            super.clear();
            // Resetting the bit marks gifts_ as no longer a private mutable list, so the next add
            // copies before writing.
            bitField0_ = 0;
            if (giftsBuilder_ == null) {
                gifts_ = Collections.emptyList();
            } else {
                // In nested-builder mode gifts_ stays null, because the field builder is the only
                // store for the elements.
                gifts_ = null;
                giftsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return PMGiftListProto.internal_static_PMGiftList_Resp_descriptor;
        }

        @Override
        public Resp getDefaultInstanceForType() {
            return Resp.getDefaultInstance();
        }

        @Override
        public Resp build() {
            // isInitialized is always true here, so build never throws in practice and behaves
            // like buildPartial.
            Resp result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Resp buildPartial() {
            // The message takes unknown fields from this builder through its constructor. The
            // repeated field is then moved over separately.
            Resp result = new Resp(this);
            buildPartialRepeatedFields(result);
            // bitField0_ is non-zero here only if the builder-side bit survived
            // buildPartialRepeatedFields, which clears it in list mode.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt lets the base class mark the builder clean, so later changes notify any
            // parent again.
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(Resp result) {
            if (giftsBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    // The builder's private list is frozen and handed to the message. The bit is
                    // cleared so any later builder edit copies first and cannot alter the built
                    // message.
                    gifts_ = Collections.unmodifiableList(gifts_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.gifts_ = gifts_;
            } else {
                // In nested-builder mode the field builder produces the element list, building any
                // open GiftInfo builders.
                result.gifts_ = giftsBuilder_.build();
            }
        }

        private void buildPartial0(Resp result) {
        }

        @Override
        public Builder clone() {
            // Returns a copy of this builder through the base class, typed as this Builder for
            // chaining.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // The reflection-based mutators are kept only to narrow the return type. They delegate
            // to the base class, which routes through the field accessor table.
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
            // Routes to the typed merge when possible. Other message types go through the generic
            // descriptor-based merge in the base class.
            if (other instanceof Resp) {
                return mergeFrom((Resp) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Resp other) {
            // Merging the default instance changes nothing, so the method returns without touching
            // state or firing onChanged.
            if (other == Resp.getDefaultInstance()) return this;
            if (giftsBuilder_ == null) {
                if (!other.gifts_.isEmpty()) {
                    if (gifts_.isEmpty()) {
                        // The other message's list is shared without copying while this builder is
                        // empty. Because the bit is cleared, the first later mutation copies it,
                        // so the other message is never modified.
                        gifts_ = other.gifts_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise this builder's list is made private first, and the other gifts
                        // are appended after the existing ones, keeping their order.
                        ensureGiftsIsMutable();
                        gifts_.addAll(other.gifts_);
                    }
                    onChanged();
                }
            } else {
                if (!other.gifts_.isEmpty()) {
                    if (giftsBuilder_.isEmpty()) {
                        // An empty field builder is dropped and replaced by the shared list, the
                        // same cheap path as list mode. It is recreated only when
                        // alwaysUseFieldBuilders is set.
                        giftsBuilder_.dispose();
                        giftsBuilder_ = null;
                        gifts_ = other.gifts_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        giftsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders
                                        ? getGiftsFieldBuilder() : null;
                    } else {
                        // With existing elements the new gifts are appended through the field
                        // builder, after the current ones.
                        giftsBuilder_.addAllMessages(other.gifts_);
                    }
                }
            }
            // Unknown fields are merged too, and onChanged fires even when the other gift list was
            // empty.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The builder has no required fields, so it always reports initialized.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry must be non-null even though no extensions are read by this message.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input or of the current length-limited
                    // region, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is (1 << 3) | 2, field 1 with length-delimited wire type, meaning
                        // one GiftInfo record.
                        case 10: {
                            // Each record is parsed into a complete GiftInfo before being
                            // appended, so repeated records accumulate in wire order rather than
                            // replacing each other.
                            GiftInfo m =
                                    input.readMessage(
                                            GiftInfo.parser(),
                                            extensionRegistry);
                            if (giftsBuilder_ == null) {
                                ensureGiftsIsMutable();
                                gifts_.add(m);
                            } else {
                                giftsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 10
                        default: {
                            // Any other tag is kept as an unknown field. A false return means an
                            // end-group tag was met, which ends this message's parsing.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an underlying IOException, that IOException is rethrown
                // instead of the parse error.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so gifts read before the error stay in the builder and
                // listeners still see the change.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Bit 0x1 is set only while gifts_ is a private ArrayList owned by this builder. When it
         * is clear, gifts_ may be shared and must be copied before any write.
         */
        private int bitField0_;

        /**
         * Starts as the shared immutable empty list, so a builder that never adds gifts allocates
         * nothing.
         */
        private List<GiftInfo> gifts_ =
                Collections.emptyList();

        private void ensureGiftsIsMutable() {
            // Copy-on-write: the first mutation copies whatever list is held into a new ArrayList
            // and sets the bit. Later mutations write in place.
            if (!((bitField0_ & 0x00000001) != 0)) {
                gifts_ = new ArrayList<GiftInfo>(gifts_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until a nested-builder accessor is first used. After that it is the only store for
         * the gifts and gifts_ is null.
         */
        private RepeatedFieldBuilderV3<GiftInfo, GiftInfo.Builder, GiftInfoOrBuilder> giftsBuilder_;

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public List<GiftInfo> getGiftsList() {
            if (giftsBuilder_ == null) {
                // List mode returns a read-only view over the live list, so callers cannot bypass
                // the ownership bit, though they see later additions.
                return Collections.unmodifiableList(gifts_);
            } else {
                return giftsBuilder_.getMessageList();
            }
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public int getGiftsCount() {
            if (giftsBuilder_ == null) {
                return gifts_.size();
            } else {
                return giftsBuilder_.getCount();
            }
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public GiftInfo getGifts(int index) {
            if (giftsBuilder_ == null) {
                return gifts_.get(index);
            } else {
                return giftsBuilder_.getMessage(index);
            }
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public Builder setGifts(
                int index, GiftInfo value) {
            // Only list mode checks for null here. An index outside the current size throws
            // IndexOutOfBoundsException from the ArrayList.
            if (giftsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureGiftsIsMutable();
                gifts_.set(index, value);
                onChanged();
            } else {
                giftsBuilder_.setMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public Builder setGifts(
                int index, GiftInfo.Builder builderForValue) {
            if (giftsBuilder_ == null) {
                ensureGiftsIsMutable();
                // The builder is built at call time, so later changes to builderForValue do not
                // affect the stored element.
                gifts_.set(index, builderForValue.build());
                onChanged();
            } else {
                giftsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public Builder addGifts(GiftInfo value) {
            if (giftsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureGiftsIsMutable();
                // Appends at the end, so gifts keep their insertion order on the wire.
                gifts_.add(value);
                onChanged();
            } else {
                giftsBuilder_.addMessage(value);
            }
            return this;
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public Builder addGifts(
                int index, GiftInfo value) {
            if (giftsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureGiftsIsMutable();
                // Inserts before the element now at index. An index equal to the size appends, and
                // a larger one throws IndexOutOfBoundsException.
                gifts_.add(index, value);
                onChanged();
            } else {
                giftsBuilder_.addMessage(index, value);
            }
            return this;
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public Builder addGifts(
                GiftInfo.Builder builderForValue) {
            if (giftsBuilder_ == null) {
                ensureGiftsIsMutable();
                gifts_.add(builderForValue.build());
                onChanged();
            } else {
                giftsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public Builder addGifts(
                int index,
                GiftInfo.Builder builderForValue) {
            if (giftsBuilder_ == null) {
                ensureGiftsIsMutable();
                gifts_.add(index, builderForValue.build());
                onChanged();
            } else {
                giftsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public Builder addAllGifts(
                Iterable<? extends GiftInfo> values) {
            if (giftsBuilder_ == null) {
                ensureGiftsIsMutable();
                // Appends every element of values after the current gifts in iteration order.
                AbstractMessageLite.Builder.addAll(
                        values, gifts_);
                onChanged();
            } else {
                giftsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public Builder clearGifts() {
            if (giftsBuilder_ == null) {
                // Replaces the list instead of clearing it, because the current list may be shared
                // with a built message.
                gifts_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                giftsBuilder_.clear();
            }
            return this;
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public Builder removeGifts(int index) {
            if (giftsBuilder_ == null) {
                ensureGiftsIsMutable();
                // Removing from a shared list would alter another message, so the list is made
                // private first. A bad index throws IndexOutOfBoundsException.
                gifts_.remove(index);
                onChanged();
            } else {
                giftsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public GiftInfo.Builder getGiftsBuilder(
                int index) {
            // Switches the builder into nested-builder mode permanently, and the returned
            // GiftInfo.Builder edits the element in place.
            return getGiftsFieldBuilder().getBuilder(index);
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public GiftInfoOrBuilder getGiftsOrBuilder(
                int index) {
            if (giftsBuilder_ == null) {
                return gifts_.get(index);
            } else {
                return giftsBuilder_.getMessageOrBuilder(index);
            }
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public List<? extends GiftInfoOrBuilder>
        getGiftsOrBuilderList() {
            if (giftsBuilder_ != null) {
                return giftsBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(gifts_);
            }
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public GiftInfo.Builder addGiftsBuilder() {
            // Appends an empty GiftInfo builder and returns it. The new element takes whatever
            // values are set on that builder until this Resp is built.
            return getGiftsFieldBuilder().addBuilder(
                    GiftInfo.getDefaultInstance());
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public GiftInfo.Builder addGiftsBuilder(
                int index) {
            return getGiftsFieldBuilder().addBuilder(
                    index, GiftInfo.getDefaultInstance());
        }

        /**
         * <pre>
         * 商品集合
         * </pre>
         *
         * <code>repeated .PMGiftList.GiftInfo gifts = 1;</code>
         */
        public List<GiftInfo.Builder>
        getGiftsBuilderList() {
            // Also forces nested-builder mode, so every later accessor goes through giftsBuilder_.
            return getGiftsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<GiftInfo, GiftInfo.Builder, GiftInfoOrBuilder> getGiftsFieldBuilder() {
            if (giftsBuilder_ == null) {
                // The field builder takes over the current list and is told whether that list is
                // privately owned (bit 0x1) and whether the builder is clean.
                giftsBuilder_ = new RepeatedFieldBuilderV3<GiftInfo, GiftInfo.Builder, GiftInfoOrBuilder>(gifts_, ((
                        bitField0_
                                & 0x00000001) != 0), getParentForChildren(),
                        isClean());
                // gifts_ is nulled so no code path can read or write the stale list after the
                // handover.
                gifts_ = null;
            }
            return giftsBuilder_;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Overridden only to return this Builder type. Unknown fields are replaced wholesale
            // by the given set.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Merges the given unknown fields into those already held rather than replacing them.
            return super.mergeUnknownFields(unknownFields);
        }
    }

    // @@protoc_insertion_point(class_scope:PMGiftList.Resp)
    private static final Resp DEFAULT_INSTANCE;

    static {
        // The default instance is an empty message shared by every caller. newBuilder, toBuilder
        // and mergeFrom compare against it by reference.
        DEFAULT_INSTANCE = new Resp();
    }

    public static Resp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Resp>
            PARSER = new AbstractParser<Resp>() {
        @Override
        public Resp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Parsing starts from an empty builder, so every field-1 record in the input becomes a
            // gift, in order.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On any failure, whatever was parsed so far is built and attached as the
                // unfinished message, so callers can inspect partial data.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O failures are wrapped as InvalidProtocolBufferException so that this
                // method only throws that one checked type.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used instead of build, so no initialization check runs on the
            // result. For this message that check would always pass anyway.
            return builder.buildPartial();
        }
    };

    public static Parser<Resp> parser() {
        return PARSER;
    }

    @Override
    public Parser<Resp> getParserForType() {
        return PARSER;
    }

    @Override
    public Resp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
