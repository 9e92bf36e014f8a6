/*
 * Defines the immutable protobuf message Resp, which carries an int64 total (field 1) and an
 * ordered list of DeviceAdvinfo messages named dids (field 2), together with its mutable Builder
 * and a shared PARSER. Incoming bytes go through PARSER, which drives
 * Builder.mergeFrom(CodedInputStream) to read tags into the builder's fields; buildPartial then
 * hands that state to a new Resp. Outgoing bytes come from writeTo and getSerializedSize, which
 * skip a zero total. Inside Builder, dids lives either in the plain list dids_ or, once a nested
 * element builder is requested, in didsBuilder_, and never in both at once. Bit 0x1 of bitField0_
 * records that total was set, and bit 0x2 records that dids_ is a private ArrayList the builder
 * may change in place.
 */
package dorrilio.TreeNodeListDevice;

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

import common.device.DeviceAdvinfo;
import common.device.DeviceAdvinfoOrBuilder;

import java.util.ArrayList;
import java.util.List;

public final class Resp extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:TreeNodeListDevice.Resp)
    RespOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Resp.newBuilder() to construct.
    private Resp(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Leaves total_ at 0 and dids_ as the shared empty list; this is the state of DEFAULT_INSTANCE
     * and of every instance made by newInstance.
     */
    private Resp() {
        dids_ = java.util.Collections.emptyList();
    }

    /**
     * Returns a blank message in the same state as the default instance; the parameter is not
     * used.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
        UnusedPrivateParameter unused) {
        return new Resp();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return TreeNodeListDeviceProto.internal_static_TreeNodeListDevice_Resp_descriptor;
    }

    /**
     * Binds the static accessor table to Resp and Builder on first use, so fields can be read and
     * written by descriptor as well as through the typed getters.
     */
    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        return TreeNodeListDeviceProto.internal_static_TreeNodeListDevice_Resp_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Resp.class, Builder.class);
    }

    public static final int TOTAL_FIELD_NUMBER = 1;
    /**
     * A value of 0 is never written by writeTo, so after a round trip a total of 0 cannot be told
     * apart from one that was never set.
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

    public static final int DIDS_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private List<DeviceAdvinfo> dids_;

    @Override
    public List<DeviceAdvinfo> getDidsList() {
        return dids_;
    }

    @Override
    public List<? extends DeviceAdvinfoOrBuilder>
    getDidsOrBuilderList() {
        // Returns the same list as getDidsList, typed as the read-only view interface.
        return dids_;
    }

    @Override
    public int getDidsCount() {
        return dids_.size();
    }

    @Override
    public DeviceAdvinfo getDids(int index) {
        // Indexes straight into the list, so an index outside 0 to getDidsCount() - 1 throws
        // IndexOutOfBoundsException.
        return dids_.get(index);
    }

    @Override
    public DeviceAdvinfoOrBuilder getDidsOrBuilder(
        int index) {
        return dids_.get(index);
    }

    /**
     * Caches the result of isInitialized: -1 means not yet checked, 1 means true and 0 means
     * false.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // Resp has no required fields, so a first call stores 1 and returns true, and every later
        // call returns true from the cache.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
        // Proto3 style: the default 0 is left off the wire. For example, a total of 5 is written
        // as the tag byte 8 followed by one varint byte.
        if (total_ != 0L) {
            output.writeInt64(1, total_);
        }
        // Each element becomes its own length-delimited field 2 record, in list order, so a parser
        // rebuilds the list in the same order.
        for (int i = 0; i < dids_.size(); i++) {
            output.writeMessage(2, dids_.get(i));
        }
        // Unknown fields captured while parsing are written back after the known fields, so they
        // survive a round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // A message cannot change after it is built, so the size computed on the first call is
        // reused; -1 means not yet computed.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (total_ != 0L) {
            // For example, total 5 costs 1 tag byte plus 1 varint byte, which is 2. A negative
            // total is sign-extended to a 10-byte varint, which makes 11.
            size += CodedOutputStream
                .computeInt64Size(1, total_);
        }
        for (int i = 0; i < dids_.size(); i++) {
            size += CodedOutputStream
                .computeMessageSize(2, dids_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Objects that are not a Resp are handed to the base class comparison rather than being
        // rejected here.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Resp)) {
            return super.equals(obj);
        }
        Resp other = (Resp) obj;

        // Compares total, then the dids lists element by element and in order, then the unknown
        // fields. This matches the fields that hashCode mixes in.
        if (getTotal()
            != other.getTotal()) return false;
        if (!getDidsList()
            .equals(other.getDidsList())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash has not been computed yet, so a hash that happens to be 0 is
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TOTAL_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getTotal());
        // The list is mixed in only when it is non-empty. An empty list therefore hashes the same
        // as no list, which agrees with equals treating both as equal.
        if (getDidsCount() > 0) {
            hash = (37 * hash) + DIDS_FIELD_NUMBER;
            hash = (53 * hash) + getDidsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each in-memory parseFrom overload delegates to PARSER, which throws
     * InvalidProtocolBufferException on malformed input.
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
        // Stream variants go through parseWithIOException, so a read failure reaches the caller as
        // a plain IOException.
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
        // Reads a varint length prefix and then exactly that many bytes, so several messages
        // written one after another on one stream can be read back one at a time.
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
        // The default instance's toBuilder takes the branch that returns a new Builder without
        // merging, so this yields an empty builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Resp prototype) {
        // Starts from an empty builder and copies prototype's nonzero total, its dids and its
        // unknown fields through mergeFrom(Resp).
        return DEFAULT_INSTANCE.toBuilder()
            .mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skips the merge for the default instance because there would be nothing to copy. Any
        // other instance is copied into a fresh builder.
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
        // The parent is told about changes made through this builder, which is how a builder
        // nested inside another builder reports edits.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code TreeNodeListDevice.Resp}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:TreeNodeListDevice.Resp)
        RespOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return TreeNodeListDeviceProto.internal_static_TreeNodeListDevice_Resp_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return TreeNodeListDeviceProto.internal_static_TreeNodeListDevice_Resp_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    Resp.class, Builder.class);
        }

        // Construct using Resp.newBuilder()
        private Builder() {

        }

        private Builder(
            BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // Resets total and its bit. An existing field builder is kept but emptied, so dids_
            // stays null and didsBuilder_ remains the only holder of the elements.
            super.clear();
            bitField0_ = 0;
            total_ = 0L;
            if (didsBuilder_ == null) {
                dids_ = java.util.Collections.emptyList();
            } else {
                dids_ = null;
                didsBuilder_.clear();
            }
            // Drops the ownership bit so the next list change starts from a fresh copy and does
            // not write into the empty list.
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return TreeNodeListDeviceProto.internal_static_TreeNodeListDevice_Resp_descriptor;
        }

        @Override
        public Resp getDefaultInstanceForType() {
            return Resp.getDefaultInstance();
        }

        @Override
        public Resp build() {
            // isInitialized on Resp always returns true, so build never throws here and behaves
            // like buildPartial.
            Resp result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Resp buildPartial() {
            // The repeated field is transferred first because that step clears bit 0x2. After it,
            // bitField0_ != 0 holds only when bit 0x1 is set, and an unset total keeps the new
            // message's default of 0.
            Resp result = new Resp(this);
            buildPartialRepeatedFields(result);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(Resp result) {
            if (didsBuilder_ == null) {
                // The owned ArrayList is wrapped as unmodifiable and its ownership bit is cleared,
                // so the built message and this builder share one list. A later edit on the
                // builder goes through ensureDidsIsMutable, copies the list first, and leaves the
                // built message unchanged.
                if (((bitField0_ & 0x00000002) != 0)) {
                    dids_ = java.util.Collections.unmodifiableList(dids_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.dids_ = dids_;
            } else {
                // When elements live in the field builder, it produces the immutable list for the
                // message.
                result.dids_ = didsBuilder_.build();
            }
        }

        private void buildPartial0(Resp result) {
            int from_bitField0_ = bitField0_;
            // Copies total only when bit 0x1 is set, which covers both setTotal and a parsed field
            // 1.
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
            // A Resp takes the typed merge below. Any other Message is merged field by field
            // through the base class, using descriptors.
            if (other instanceof Resp) {
                return mergeFrom((Resp) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Resp other) {
            // An identity check against the default instance skips all work, because it has no
            // fields, elements or unknown fields to add.
            if (other == Resp.getDefaultInstance()) {
                return this;
            }
            // A zero total in other does not overwrite this builder's value. For example, with
            // this builder at 7, merging total 0 keeps 7 and merging total 3 gives 3.
            if (other.getTotal() != 0L) {
                setTotal(other.getTotal());
            }
            if (didsBuilder_ == null) {
                if (!other.dids_.isEmpty()) {
                    // When this builder holds no elements, it adopts other's list by reference and
                    // clears the ownership bit, so that any later change copies the list before
                    // touching it.
                    if (dids_.isEmpty()) {
                        dids_ = other.dids_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        // Otherwise the list is made private first and other's elements are
                        // appended after the existing ones.
                        ensureDidsIsMutable();
                        dids_.addAll(other.dids_);
                    }
                    onChanged();
                }
            } else {
                if (!other.dids_.isEmpty()) {
                    // An empty field builder is thrown away so that other's list can be adopted
                    // without copying. The field builder is only recreated when
                    // alwaysUseFieldBuilders is set.
                    if (didsBuilder_.isEmpty()) {
                        didsBuilder_.dispose();
                        didsBuilder_ = null;
                        dids_ = other.dids_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        didsBuilder_ =
                            GeneratedMessageV3.alwaysUseFieldBuilders ?
                                getDidsFieldBuilder() : null;
                    } else {
                        didsBuilder_.addAllMessages(other.dids_);
                    }
                }
            }
            // Unknown fields from other are merged in, so data this version does not recognise is
            // carried across merges.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
            // A null registry is rejected before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is field number times 8 plus wire type: 8 is field 1 as a varint
                    // and 18 is field 2 as a length-delimited record. A tag of 0 means the input
                    // has ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // If field 1 occurs more than once, the last value read wins.
                            total_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 18: {
                            // Each field 2 record adds one element, so elements keep the order in
                            // which they appear in the stream.
                            DeviceAdvinfo m =
                                input.readMessage(DeviceAdvinfo.parser(), extensionRegistry);
                            if (didsBuilder_ == null) {
                                ensureDidsIsMutable();
                                dids_.add(m);
                            } else {
                                didsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 18
                        default: {
                            // Any other tag, including field 1 or field 2 sent with an unexpected
                            // wire type, is stored as an unknown field. A false return marks an
                            // end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // When the parse error wraps an IOException, that underlying IOException is what
                // gets rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure as well, so a parent builder is notified of any fields read
                // before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Bit 0x1 means total was set. Bit 0x2 means dids_ is an ArrayList owned only by this
         * builder and safe to change in place.
         */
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

            // The bit is set even for 0, which is harmless because buildPartial then copies 0, the
            // same value an unset total gets.
            total_ = value;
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

        /**
         * Starts as the shared immutable empty list and is null while didsBuilder_ holds the
         * elements.
         */
        private List<DeviceAdvinfo> dids_ = java.util.Collections.emptyList();

        private void ensureDidsIsMutable() {
            // Copy-on-write: a list that is shared or immutable is copied into a new ArrayList
            // once. For example, after mergeFrom has adopted another message's list, the first
            // addDids copies it and leaves that message's list untouched.
            if (!((bitField0_ & 0x00000002) != 0)) {
                dids_ = new ArrayList<DeviceAdvinfo>(dids_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Null until a nested element builder is requested. From then on, every list operation is
         * routed through it instead of dids_.
         */
        private RepeatedFieldBuilderV3<
            DeviceAdvinfo, DeviceAdvinfo.Builder, DeviceAdvinfoOrBuilder> didsBuilder_;

        public List<DeviceAdvinfo> getDidsList() {
            if (didsBuilder_ == null) {
                // Wrapped so that callers cannot change the builder's list through the returned
                // value.
                return java.util.Collections.unmodifiableList(dids_);
            } else {
                return didsBuilder_.getMessageList();
            }
        }

        public int getDidsCount() {
            if (didsBuilder_ == null) {
                return dids_.size();
            } else {
                return didsBuilder_.getCount();
            }
        }

        public DeviceAdvinfo getDids(int index) {
            if (didsBuilder_ == null) {
                return dids_.get(index);
            } else {
                return didsBuilder_.getMessage(index);
            }
        }

        public Builder setDids(
            int index, DeviceAdvinfo value) {
            if (didsBuilder_ == null) {
                // A null element is rejected with NullPointerException before the list is copied.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDidsIsMutable();
                dids_.set(index, value);
                onChanged();
            } else {
                didsBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setDids(
            int index, DeviceAdvinfo.Builder builderForValue) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                // The value builder is built at once, so later edits to builderForValue do not
                // change the stored element.
                dids_.set(index, builderForValue.build());
                onChanged();
            } else {
                didsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addDids(DeviceAdvinfo value) {
            if (didsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDidsIsMutable();
                dids_.add(value);
                onChanged();
            } else {
                didsBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addDids(
            int index, DeviceAdvinfo value) {
            if (didsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureDidsIsMutable();
                dids_.add(index, value);
                onChanged();
            } else {
                didsBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addDids(
            DeviceAdvinfo.Builder builderForValue) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                dids_.add(builderForValue.build());
                onChanged();
            } else {
                didsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addDids(
            int index, DeviceAdvinfo.Builder builderForValue) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                dids_.add(index, builderForValue.build());
                onChanged();
            } else {
                didsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllDids(
            Iterable<? extends DeviceAdvinfo> values) {
            if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                // Makes the list private first, then appends every element of values in iteration
                // order.
                AbstractMessageLite.Builder.addAll(
                    values, dids_);
                onChanged();
            } else {
                didsBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearDids() {
            if (didsBuilder_ == null) {
                // The list is replaced rather than cleared because it may be shared with a message
                // that was already built.
                dids_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                didsBuilder_.clear();
            }
            return this;
        }

        public Builder removeDids(int index) {
            if (didsBuilder_ == null) {
                // The list is copied before removal so a shared list is never shortened.
                ensureDidsIsMutable();
                dids_.remove(index);
                onChanged();
            } else {
                didsBuilder_.remove(index);
            }
            return this;
        }

        public DeviceAdvinfo.Builder getDidsBuilder(
            int index) {
            // Switches the builder permanently to the field builder form. Edits to the returned
            // element builder appear in the next build.
            return getDidsFieldBuilder().getBuilder(index);
        }

        public DeviceAdvinfoOrBuilder getDidsOrBuilder(
            int index) {
            if (didsBuilder_ == null) {
                return dids_.get(index);
            } else {
                return didsBuilder_.getMessageOrBuilder(index);
            }
        }

        public List<? extends DeviceAdvinfoOrBuilder>
        getDidsOrBuilderList() {
            if (didsBuilder_ != null) {
                return didsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(dids_);
            }
        }

        public DeviceAdvinfo.Builder addDidsBuilder() {
            // Appends a default DeviceAdvinfo and returns its builder, so the caller fills in the
            // new element in place.
            return getDidsFieldBuilder().addBuilder(
                DeviceAdvinfo.getDefaultInstance());
        }

        public DeviceAdvinfo.Builder addDidsBuilder(
            int index) {
            return getDidsFieldBuilder().addBuilder(
                index, DeviceAdvinfo.getDefaultInstance());
        }

        public List<DeviceAdvinfo.Builder>
        getDidsBuilderList() {
            return getDidsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<
            DeviceAdvinfo, DeviceAdvinfo.Builder, DeviceAdvinfoOrBuilder>
        getDidsFieldBuilder() {
            if (didsBuilder_ == null) {
                // Hands the current list to the field builder together with whether it is
                // privately owned, the parent used for change notices, and the clean state.
                didsBuilder_ = new RepeatedFieldBuilderV3<
                    DeviceAdvinfo, DeviceAdvinfo.Builder, DeviceAdvinfoOrBuilder>(
                    dids_,
                    ((bitField0_ & 0x00000002) != 0),
                    getParentForChildren(),
                    isClean());
                // Setting the list to null afterwards leaves the field builder as the only holder
                // of the elements.
                dids_ = null;
            }
            return didsBuilder_;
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


        // @@protoc_insertion_point(builder_scope:TreeNodeListDevice.Resp)
    }

    // @@protoc_insertion_point(class_scope:TreeNodeListDevice.Resp)
    private static final Resp DEFAULT_INSTANCE;

    static {
        // The shared empty message, with total 0 and no dids, returned by getDefaultInstance and
        // used by newBuilder.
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
            // Every failure attaches whatever was parsed so far as the unfinished message, and a
            // plain IOException is wrapped as InvalidProtocolBufferException.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(builder.buildPartial());
            }
            // Returns buildPartial with no initialization check, which parse methods in the base
            // parser may perform afterwards.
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
