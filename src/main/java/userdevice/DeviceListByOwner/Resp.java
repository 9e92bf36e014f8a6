/*
 * Resp is an immutable protobuf message with two fields: an int64 total as field 1 and a repeated
 * list of DeviceAdvinfo as field 2. Every static parse method hands its input to PARSER, which
 * fills a fresh Builder through mergeFrom(CodedInputStream) and then calls buildPartial. The
 * Builder keeps the list either as a plain List whose ownership is tracked by bit 2 of bitField0_,
 * or, once a nested builder is asked for, inside a RepeatedFieldBuilderV3; each list accessor
 * first checks which of the two is active. buildPartial hands the list to the message and marks it
 * as no longer owned, so the builder copies it before its next edit. Serialization skips a zero
 * total, and both the size and the hash are computed once and memoized.
 */
package userdevice.DeviceListByOwner;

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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Resp extends
        GeneratedMessageV3 implements
        RespOrBuilder {
    /**
     * Shared empty message. toBuilder checks for it to skip merging, and mergeFrom(Resp) returns
     * at once when given it.
     */
    private static final Resp DEFAULT_INSTANCE;
    private static final Parser<Resp> PARSER;
    /**
     * Field numbers match the tags read in Builder.mergeFrom: tag 18 is (2 << 3) | 2, a
     * length-delimited entry.
     */
    public static final int DIDS_FIELD_NUMBER = 2;
    /**
     * Tag 8 is (1 << 3) | 0, a varint entry for this field.
     */
    public static final int TOTAL_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    /**
     * -1 means not yet checked and 1 means initialized. No code in this class ever stores 0, so
     * the check always ends up true.
     */
    private byte memoizedIsInitialized;
    /**
     * In a built message this holds either the empty list or the list frozen by
     * Builder.buildPartial. getDidsList returns it as it is.
     */
    private List<DeviceAdvinfo> dids_;
    /**
     * Zero is the default value, and writeTo and getSerializedSize leave it off the wire.
     */
    private long total_;

    /**
     * Used only by Builder.buildPartial. dids_ stays null here until buildPartialRepeatedFields
     * runs straight after, and total_ keeps 0 unless the builder's bit 1 is set.
     */
    private Resp(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.total_ = 0L;
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance, so every message made this way starts with an
     * empty, immutable list.
     */
    private Resp() {
        this.total_ = 0L;
        this.memoizedIsInitialized = (byte) -1;
        this.dids_ = Collections.emptyList();
    }

    public static Builder newBuilder() {
        // toBuilder returns a fresh Builder for the default instance without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Resp prototype) {
        // Copies the prototype through mergeFrom, which copies total only when it is nonzero; a
        // zero total equals the default anyway.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Resp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DeviceListByOwnerProto.internal_static_DeviceListByOwner_Resp_descriptor;
    }

    public static Parser<Resp> parser() {
        return PARSER;
    }

    public static Resp parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first, so several messages can be read in turn from one
        // stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Resp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Resp parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // The byte-based overloads throw InvalidProtocolBufferException directly. The stream-based
        // ones go through parseWithIOException so that plain I/O errors surface as IOException.
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Resp parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Resp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Compares total, then the dids lists element by element, then unknown fields. For example,
     * two messages with total 5 and equal lists are still unequal if one carries an unknown field.
     * Objects that are not a Resp fall back to super.equals.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Resp)) {
            return super.equals(obj);
        } else {
            Resp other = (Resp) obj;
            if (this.getTotal() != other.getTotal()) {
                return false;
            } else if (!this.getDidsList().equals(other.getDidsList())) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    public Resp.Builder newBuilderForType() {
        return newBuilder();
    }

    public Resp.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Resp.Builder(parent);
    }

    public Resp.Builder toBuilder() {
        // The default instance has nothing to merge, so it gets an empty builder. Any other
        // message is copied into a new builder.
        return this == DEFAULT_INSTANCE ? new Resp.Builder() : (new Resp.Builder()).mergeFrom(this);
    }

    public Resp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * memoizedSize is -1 until the first call. Caching the size is sound because the message
     * cannot change after it is built.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            // Worked example: total 3 and one 10-byte DeviceAdvinfo. Field 1 costs 1 tag byte and
            // 1 varint byte, so 2. The entry costs 1 tag byte, 1 length byte and 10 bytes, so 12.
            // The total is 14 plus any unknown fields.
            size = 0;
            if (this.total_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, this.total_);
            }

            for (int i = 0; i < this.dids_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(2, this.dids_.get(i));
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    public long getTotal() {
        return this.total_;
    }

    /**
     * A memoizedHashCode of 0 means not computed. If a real hash happens to be 0, it is simply
     * recomputed on each call.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            // total is always mixed into the hash, even when zero, while dids is mixed in only
            // when the list is non-empty. This keeps the hash consistent with equals.
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(this.getTotal());
            if (this.getDidsCount() > 0) {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getDidsList().hashCode();
            }

            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    public FieldAccessorTable internalGetFieldAccessorTable() {
        return DeviceListByOwnerProto.internal_static_DeviceListByOwner_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Resp.Builder.class);
    }

    /**
     * There are no required fields, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

    public Object newInstance(UnusedPrivateParameter unused) {
        return new Resp();
    }

    /**
     * The write order is field 1, then each dids entry in list order, then unknown fields. It must
     * match getSerializedSize, because the size of a nested message is written ahead of its bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.total_ != 0L) {
            output.writeInt64(1, this.total_);
        }

        for (int i = 0; i < this.dids_.size(); ++i) {
            output.writeMessage(2, this.dids_.get(i));
        }

        this.getUnknownFields().writeTo(output);
    }

    public DeviceAdvinfo getDids(int index) {
        return this.dids_.get(index);
    }

    public int getDidsCount() {
        return this.dids_.size();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DeviceAdvinfo> getDidsList() {
        return this.dids_;
    }

    public DeviceAdvinfoOrBuilder getDidsOrBuilder(int index) {
        return this.dids_.get(index);
    }

    public List<? extends DeviceAdvinfoOrBuilder> getDidsOrBuilderList() {
        return this.dids_;
    }

    public Parser<Resp> getParserForType() {
        return PARSER;
    }

    static {
        // Runs once at class load. PARSER calls newBuilder only when parsing, which reads
        // DEFAULT_INSTANCE at that time.
        DEFAULT_INSTANCE = new Resp();
        PARSER = new AbstractParser<Resp>() {
            // On any failure, the fields read so far are attached to the exception through
            // setUnfinishedMessage. A plain IOException is wrapped so that every failure leaves as
            // InvalidProtocolBufferException.
            public Resp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Resp.Builder builder = Resp.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                // buildPartial skips the initialization check, which is harmless here because
                // isInitialized is always true.
                return builder.buildPartial();
            }
        };
    }

    /**
     * The mutable counterpart of Resp. It is not thread-safe and can be reused after build,
     * because building hands the list to the message instead of leaving it shared and writable.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Resp.Builder> implements RespOrBuilder {
        /**
         * Bit 1 records that total was set. Bit 2 records that dids_ is a private ArrayList this
         * builder may write to. When bit 2 is clear, dids_ may be shared with a built message and
         * must be copied before any change.
         */
        private int bitField0_;
        private List<DeviceAdvinfo> dids_;
        /**
         * Null until getDidsFieldBuilder is first called. From then on dids_ is null, and every
         * list operation goes through this object.
         */
        private RepeatedFieldBuilderV3<DeviceAdvinfo, DeviceAdvinfo.Builder, DeviceAdvinfoOrBuilder> didsBuilder_;
        private long total_;

        private Builder() {
            this.dids_ = Collections.emptyList();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            this.dids_ = Collections.emptyList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return DeviceListByOwnerProto.internal_static_DeviceListByOwner_Resp_descriptor;
        }

        /**
         * Copy on write. For example, after mergeFrom adopts another message's list or
         * buildPartial freezes ours, the first add or set copies it into a new ArrayList and sets
         * bit 2.
         */
        private void ensureDidsIsMutable() {
            if ((this.bitField0_ & 2) == 0) {
                this.dids_ = new ArrayList<DeviceAdvinfo>(this.dids_);
                this.bitField0_ |= 2;
            }

        }

        /**
         * Hands over the current list and whether this builder owns it, then nulls dids_ so no
         * path can still write to the old list. Once created, the field builder is kept for the
         * builder's lifetime; only mergeFrom(Resp) may drop it.
         */
        private RepeatedFieldBuilderV3<DeviceAdvinfo, DeviceAdvinfo.Builder, DeviceAdvinfoOrBuilder> getDidsFieldBuilder() {
            if (this.didsBuilder_ == null) {
                this.didsBuilder_ = new RepeatedFieldBuilderV3<DeviceAdvinfo, DeviceAdvinfo.Builder, DeviceAdvinfoOrBuilder>(this.dids_, (this.bitField0_ & 2) != 0, this.getParentForChildren(), this.isClean());
                this.dids_ = null;
            }

            return this.didsBuilder_;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return DeviceListByOwnerProto.internal_static_DeviceListByOwner_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Resp.Builder.class);
        }

        public Resp.Builder addAllDids(Iterable<? extends DeviceAdvinfo> values) {
            // Both paths append in iteration order. The plain path first makes sure the list is
            // privately owned.
            if (this.didsBuilder_ == null) {
                this.ensureDidsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.dids_);
                this.onChanged();
            } else {
                this.didsBuilder_.addAllMessages(values);
            }

            return this;
        }

        public Resp.Builder addDids(int index, DeviceAdvinfo value) {
            if (this.didsBuilder_ == null) {
                // The plain-list path checks for null itself before touching the list.
                if (value == null) {
                    throw new NullPointerException();
                }

                this.ensureDidsIsMutable();
                this.dids_.add(index, value);
                this.onChanged();
            } else {
                this.didsBuilder_.addMessage(index, value);
            }

            return this;
        }

        public Resp.Builder addDids(DeviceAdvinfo value) {
            if (this.didsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.ensureDidsIsMutable();
                this.dids_.add(value);
                this.onChanged();
            } else {
                this.didsBuilder_.addMessage(value);
            }

            return this;
        }

        /**
         * builderForValue is built right away, so later changes to that builder do not reach this
         * list.
         */
        public Resp.Builder addDids(int index, DeviceAdvinfo.Builder builderForValue) {
            if (this.didsBuilder_ == null) {
                this.ensureDidsIsMutable();
                this.dids_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                this.didsBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
        }

        public Resp.Builder addDids(DeviceAdvinfo.Builder builderForValue) {
            if (this.didsBuilder_ == null) {
                this.ensureDidsIsMutable();
                this.dids_.add(builderForValue.build());
                this.onChanged();
            } else {
                this.didsBuilder_.addMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * Asking for a nested builder switches the list into field-builder mode for good. Later
         * reads and builds then go through didsBuilder_.
         */
        public DeviceAdvinfo.Builder addDidsBuilder() {
            return this.getDidsFieldBuilder().addBuilder(DeviceAdvinfo.getDefaultInstance());
        }

        public DeviceAdvinfo.Builder addDidsBuilder(int index) {
            return this.getDidsFieldBuilder().addBuilder(index, DeviceAdvinfo.getDefaultInstance());
        }

        public Resp.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * bitField0_ = 0 clears both total's bit and the list-ownership bit. In field-builder mode
         * the builder object is kept but emptied, so builders handed out earlier no longer feed
         * this list.
         */
        public Resp.Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.total_ = 0L;
            if (this.didsBuilder_ == null) {
                this.dids_ = Collections.emptyList();
            } else {
                this.dids_ = null;
                this.didsBuilder_.clear();
            }

            this.bitField0_ &= -3;
            return this;
        }

        /**
         * Resetting to the shared empty list with bit 2 cleared means the next add allocates a new
         * ArrayList rather than writing to the empty list.
         */
        public Resp.Builder clearDids() {
            if (this.didsBuilder_ == null) {
                this.dids_ = Collections.emptyList();
                this.bitField0_ &= -3;
                this.onChanged();
            } else {
                this.didsBuilder_.clear();
            }

            return this;
        }

        public Resp.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Resp.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Resp.Builder clearTotal() {
            // Clearing bit 1 makes buildPartial skip total, so the built message keeps its default
            // of 0.
            this.bitField0_ &= -2;
            this.total_ = 0L;
            this.onChanged();
            return this;
        }

        public Resp.Builder clone() {
            return super.clone();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return DeviceListByOwnerProto.internal_static_DeviceListByOwner_Resp_descriptor;
        }

        public DeviceAdvinfo getDids(int index) {
            // Each reader branches on didsBuilder_, because dids_ is null once field-builder mode
            // is on.
            return this.didsBuilder_ == null ? this.dids_.get(index) : this.didsBuilder_.getMessage(index);
        }

        public DeviceAdvinfo.Builder getDidsBuilder(int index) {
            return this.getDidsFieldBuilder().getBuilder(index);
        }

        public List<DeviceAdvinfo.Builder> getDidsBuilderList() {
            return this.getDidsFieldBuilder().getBuilderList();
        }

        public int getDidsCount() {
            return this.didsBuilder_ == null ? this.dids_.size() : this.didsBuilder_.getCount();
        }

        public List<DeviceAdvinfo> getDidsList() {
            // In plain mode callers get a read-only view, so they cannot bypass
            // ensureDidsIsMutable.
            return this.didsBuilder_ == null ? Collections.unmodifiableList(this.dids_) : this.didsBuilder_.getMessageList();
        }

        public DeviceAdvinfoOrBuilder getDidsOrBuilder(int index) {
            return this.didsBuilder_ == null ? this.dids_.get(index) : this.didsBuilder_.getMessageOrBuilder(index);
        }

        public List<? extends DeviceAdvinfoOrBuilder> getDidsOrBuilderList() {
            return this.didsBuilder_ != null ? this.didsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.dids_);
        }

        public Resp getDefaultInstanceForType() {
            return Resp.getDefaultInstance();
        }

        /**
         * Resp.isInitialized always returns true, so this never throws. It behaves the same as
         * buildPartial.
         */
        public Resp build() {
            Resp result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * The list is always moved into the result. Scalar fields are copied only when some bit is
         * set, which saves work for an untouched builder.
         */
        public Resp buildPartial() {
            Resp result = new Resp(this);
            this.buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        /**
         * Freezing the list and clearing bit 2 lets the message and the builder share it. Any
         * later builder write copies first, so the built message never changes.
         */
        private void buildPartialRepeatedFields(Resp result) {
            if (this.didsBuilder_ == null) {
                if ((this.bitField0_ & 2) != 0) {
                    this.dids_ = Collections.unmodifiableList(this.dids_);
                    this.bitField0_ &= -3;
                }

                result.dids_ = this.dids_;
            } else {
                result.dids_ = this.didsBuilder_.build();
            }

        }

        /**
         * Copies total only when it was set or parsed. Otherwise the Resp constructor's 0 stays.
         */
        private void buildPartial0(Resp result) {
            if ((this.bitField0_ & 1) != 0) {
                result.total_ = this.total_;
            }

        }

        public long getTotal() {
            return this.total_;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * total is overwritten only by a nonzero value: with this total 7 and other total 0, the
         * result stays 7. The entries in dids are appended after the existing ones.
         */
        public Resp.Builder mergeFrom(Resp other) {
            if (other == Resp.getDefaultInstance()) {
                return this;
            } else {
                if (other.getTotal() != 0L) {
                    this.setTotal(other.getTotal());
                }

                if (this.didsBuilder_ == null) {
                    if (!other.dids_.isEmpty()) {
                        // Shortcut: an empty builder adopts the other message's list without
                        // copying and clears bit 2, so a later edit copies it first.
                        if (this.dids_.isEmpty()) {
                            this.dids_ = other.dids_;
                            this.bitField0_ &= -3;
                        } else {
                            this.ensureDidsIsMutable();
                            this.dids_.addAll(other.dids_);
                        }

                        this.onChanged();
                    }
                } else if (!other.dids_.isEmpty()) {
                    // An empty field builder is discarded so the other list can be shared. It is
                    // rebuilt at once only when alwaysUseFieldBuilders is set.
                    if (this.didsBuilder_.isEmpty()) {
                        this.didsBuilder_.dispose();
                        this.didsBuilder_ = null;
                        this.dids_ = other.dids_;
                        this.bitField0_ &= -3;
                        this.didsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getDidsFieldBuilder() : null;
                    } else {
                        this.didsBuilder_.addAllMessages(other.dids_);
                    }
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public Resp.Builder mergeFrom(Message other) {
            // A Message that is not a Resp is merged field by field through the reflection-based
            // super implementation.
            if (other instanceof Resp) {
                return this.mergeFrom((Resp) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Reads tag by tag until tag 0, which means end of input. A repeated total tag overwrites
         * the earlier value, so the last one wins. Each tag-18 entry is parsed as a DeviceAdvinfo
         * and appended. Any other tag is kept in unknown fields, unless parseUnknownField returns
         * false, which also ends the loop.
         */
        public Resp.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                try {
                    boolean done = false;

                    while (!done) {
                        int tag = 0;

                        try {
                            tag = input.readTag();
                            DeviceAdvinfo m;
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.total_ = input.readInt64();
                                    this.bitField0_ |= 1;
                                    break;
                                case 18:
                                    m = input.readMessage(DeviceAdvinfo.parser(), extensionRegistry);
                                    if (this.didsBuilder_ == null) {
                                        this.ensureDidsIsMutable();
                                        this.dids_.add(m);
                                    } else {
                                        this.didsBuilder_.addMessage(m);
                                    }
                                    break;
                                default:
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Recovers the underlying IOException, if there is one, so stream
                            // errors reach the caller as thrown by the stream.
                            throw e.unwrapIOException();
                        }
                    }

                    return this;
                } finally {
                    // Runs even when parsing fails, so a parent builder still learns about any
                    // fields already merged.
                    this.onChanged();
                }
            }
        }

        public final Resp.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * The index must be in range, as with List.remove. The plain path copies a shared list
         * before removing.
         */
        public Resp.Builder removeDids(int index) {
            if (this.didsBuilder_ == null) {
                this.ensureDidsIsMutable();
                this.dids_.remove(index);
                this.onChanged();
            } else {
                this.didsBuilder_.remove(index);
            }

            return this;
        }

        /**
         * Replaces the entry in place. The plain path rejects null and copies a shared list before
         * writing.
         */
        public Resp.Builder setDids(int index, DeviceAdvinfo value) {
            if (this.didsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.ensureDidsIsMutable();
                this.dids_.set(index, value);
                this.onChanged();
            } else {
                this.didsBuilder_.setMessage(index, value);
            }

            return this;
        }

        public Resp.Builder setDids(int index, DeviceAdvinfo.Builder builderForValue) {
            if (this.didsBuilder_ == null) {
                this.ensureDidsIsMutable();
                this.dids_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                this.didsBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
        }

        public Resp.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Resp.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        /**
         * Setting 0 still sets bit 1. The built message then holds 0, which writeTo leaves off the
         * wire just like an unset total.
         */
        public Resp.Builder setTotal(long value) {
            this.total_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        public final Resp.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }
    }
}
