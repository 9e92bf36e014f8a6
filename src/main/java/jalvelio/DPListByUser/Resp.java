/*
 * Holds a protocol-buffer message with one repeated Dpconf message field (number 1) and three
 * repeated int fields (numbers 2, 3 and 5), together with a Builder that assembles it. Data enters
 * through Builder setters or through PARSER, which runs the Builder's stream mergeFrom and then
 * buildPartial, handing the builder's lists to a Resp. The Builder's bitField0_ records which
 * lists it owns or has touched, and buildPartial freezes those lists before sharing them, so later
 * builder edits copy first. getSerializedSize caches the byte length of each packed int field, and
 * writeTo relies on those cached lengths as prefixes, so it calls getSerializedSize before
 * writing.
 */
package jalvelio.DPListByUser;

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

public final class Resp extends GeneratedMessageV3 implements
        RespOrBuilder {
    /**
     * Shared empty message, built in the static block; toBuilder and newBuilder compare against it
     * by identity.
     */
    private static final Resp DEFAULT_INSTANCE;
    /**
     * Field numbers as used on the wire and in hashCode; number 4 is not handled, so its tags fall
     * to the parser's unknown-field branch.
     */
    public static final int CLOUD_EIDS_FIELD_NUMBER = 3;
    public static final int DPIDS_FIELD_NUMBER = 1;
    public static final int EVENTIDS_FIELD_NUMBER = 2;
    public static final int LOCAL_DPIDS_FIELD_NUMBER = 5;
    private static final Parser<Resp> PARSER;
    private static final long serialVersionUID = 0L;
    private Internal.IntList cloudEids_;
    /**
     * Byte length of the packed cloudEids_ payload, excluding tag and length prefix; -1 until
     * getSerializedSize fills it.
     */
    private int cloudEidsMemoizedSerializedSize;
    private List<Dpconf> dpids_;
    private Internal.IntList eventids_;
    private int eventidsMemoizedSerializedSize;
    private Internal.IntList localDpids_;
    private int localDpidsMemoizedSerializedSize;
    /**
     * Cached result of isInitialized: -1 not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized;

    /**
     * Mutable assembler for Resp; dpids live either in the plain list dpids_ or, once any nested
     * builder is requested, in dpidsBuilder_, never both.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements  RespOrBuilder {
        /**
         * Bit 1 means dpids_ is this builder's own ArrayList and may be edited in place; bits 2, 4
         * and 8 mark eventids_, cloudEids_ and localDpids_ as set, so buildPartial0 moves them
         * into the message.
         */
        private int bitField0_;
        /**
         * Null until getDpidsFieldBuilder runs; after that it holds the dpids elements and dpids_
         * is null.
         */
        private RepeatedFieldBuilderV3<Dpconf, Dpconf.Builder, DpconfOrBuilder> dpidsBuilder_;
        private List<Dpconf> dpids_;
        private Internal.IntList eventids_;
        private Internal.IntList cloudEids_;
        private Internal.IntList localDpids_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DPListByUserProto.internal_static_DPListByUser_Resp_descriptor;
        }

        /**
         * Starts with shared empty lists; the first write to each goes through an
         * ensure...IsMutable method, which copies into a modifiable list.
         */
        private Builder() {
            this.dpids_ = Collections.emptyList();
            this.eventids_ = Resp.emptyIntList();
            this.cloudEids_ = Resp.emptyIntList();
            this.localDpids_ = Resp.emptyIntList();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.dpids_ = Collections.emptyList();
            this.eventids_ = Resp.emptyIntList();
            this.cloudEids_ = Resp.emptyIntList();
            this.localDpids_ = Resp.emptyIntList();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DPListByUserProto.internal_static_DPListByUser_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Builder.class);
        }

        @Override
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            // In field-builder mode dpids_ must stay null, so the nested builder is cleared
            // instead of replacing the list.
            if (this.dpidsBuilder_ == null) {
                this.dpids_ = Collections.emptyList();
            } else {
                this.dpids_ = null;
                this.dpidsBuilder_.clear();
            }
            this.bitField0_ &= -2;
            this.eventids_ = Resp.emptyIntList();
            this.cloudEids_ = Resp.emptyIntList();
            this.localDpids_ = Resp.emptyIntList();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DPListByUserProto.internal_static_DPListByUser_Resp_descriptor;
        }

        public Resp getDefaultInstanceForType() {
            return Resp.getDefaultInstance();
        }

        @Override
        public Resp build() {
            // Resp's isInitialized returns true for every instance, so this path returns the
            // partial result and the exception is not reached.
            Resp result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public Resp buildPartial() {
            // The Builder constructor leaves the list fields for the two steps below to assign.
            Resp result = new Resp((Builder) this);
            buildPartialRepeatedFields(result);
            // When no int-list bit is set the int fields are left as the constructor set them.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(Resp result) {
            if (this.dpidsBuilder_ == null) {
                // Wrapping the list and dropping bit 1 lets the message keep this list while the
                // builder's next edit copies through ensureDpidsIsMutable instead of changing it.
                if ((this.bitField0_ & 1) != 0) {
                    this.dpids_ = Collections.unmodifiableList(this.dpids_);
                    this.bitField0_ &= -2;
                }
                result.dpids_ = this.dpids_;
                return;
            }
            // The field builder produces its own list of built Dpconf messages for the result.
            result.dpids_ = this.dpidsBuilder_.build();
        }

        private void buildPartial0(Resp result) {
            if ((this.bitField0_ & 2) != 0) {
                // Freezing the list lets the message and builder share it; isModifiable then
                // reports false, so the next builder edit makes a private copy first.
                this.eventids_.makeImmutable();
                result.eventids_ = this.eventids_;
            }
            if ((this.bitField0_ & 4) != 0) {
                this.cloudEids_.makeImmutable();
                result.cloudEids_ = this.cloudEids_;
            }
            if ((this.bitField0_ & 8) != 0) {
                this.localDpids_.makeImmutable();
                result.localDpids_ = this.localDpids_;
            }
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder mergeFrom(Message other) {
            // Routes Resp arguments to the field-by-field merge; any other Message goes through
            // the reflective merge of the superclass.
            if (other instanceof Resp) {
                return mergeFrom((Resp) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(Resp other) {
            // Merging the shared default instance adds nothing, so it returns at once.
            if (other == Resp.getDefaultInstance()) {
                return this;
            }
            if (this.dpidsBuilder_ == null) {
                if (!other.dpids_.isEmpty()) {
                    // With nothing local yet, the other message's list is adopted without copying;
                    // clearing bit 1 makes the first local edit copy it.
                    if (this.dpids_.isEmpty()) {
                        this.dpids_ = other.dpids_;
                        this.bitField0_ &= -2;
                    } else {
                        ensureDpidsIsMutable();
                        this.dpids_.addAll(other.dpids_);
                    }
                    onChanged();
                }
            } else if (!other.dpids_.isEmpty()) {
                // An empty field builder is discarded so the other list can be shared; it is
                // recreated only when alwaysUseFieldBuilders demands it.
                if (this.dpidsBuilder_.isEmpty()) {
                    this.dpidsBuilder_.dispose();
                    this.dpidsBuilder_ = null;
                    this.dpids_ = other.dpids_;
                    this.bitField0_ &= -2;
                    this.dpidsBuilder_ = Resp.alwaysUseFieldBuilders ? getDpidsFieldBuilder() : null;
                } else {
                    this.dpidsBuilder_.addAllMessages(other.dpids_);
                }
            }
            if (!other.eventids_.isEmpty()) {
                // Shares the other message's list after freezing it; bit 2 marks it for
                // buildPartial0, while its frozen state forces a copy before any edit. Non-empty
                // lists are appended instead, e.g. [1, 2] merged with [3] gives [1, 2, 3].
                if (this.eventids_.isEmpty()) {
                    this.eventids_ = other.eventids_;
                    this.eventids_.makeImmutable();
                    this.bitField0_ |= 2;
                } else {
                    ensureEventidsIsMutable();
                    this.eventids_.addAll(other.eventids_);
                }
                onChanged();
            }
            if (!other.cloudEids_.isEmpty()) {
                if (this.cloudEids_.isEmpty()) {
                    this.cloudEids_ = other.cloudEids_;
                    this.cloudEids_.makeImmutable();
                    this.bitField0_ |= 4;
                } else {
                    ensureCloudEidsIsMutable();
                    this.cloudEids_.addAll(other.cloudEids_);
                }
                onChanged();
            }
            if (!other.localDpids_.isEmpty()) {
                if (this.localDpids_.isEmpty()) {
                    this.localDpids_ = other.localDpids_;
                    this.localDpids_.makeImmutable();
                    this.bitField0_ |= 8;
                } else {
                    ensureLocalDpidsIsMutable();
                    this.localDpids_.addAll(other.localDpids_);
                }
                onChanged();
            }
            // Unknown fields from the other message are merged as well, so fields this class does
            // not know survive the merge.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            while (!done) {
                Dpconf m;
                try {
                    try {
                        // Each tag is field number shifted left by 3 with the wire type in the low
                        // bits, e.g. 2 << 3 | 0 = 16 for a single varint of field 2 and 2 << 3 | 2
                        // = 18 for its packed run.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Each occurrence of field 1 is one length-prefixed Dpconf;
                                // appearances add elements rather than replace them.
                                m = (Dpconf) input.readMessage(Dpconf.parser(), extensionRegistry);
                                if (this.dpidsBuilder_ != null) {
                                    this.dpidsBuilder_.addMessage(m);
                                    break;
                                }
                                ensureDpidsIsMutable();
                                this.dpids_.add(m);
                                break;
                            case 16:
                                // Int fields accept both the single-value form here and the packed
                                // form below, as protobuf parsers are required to.
                                int v = input.readInt32();
                                ensureEventidsIsMutable();
                                this.eventids_.addInt(v);
                                break;
                            case 18:
                                // pushLimit confines reading to the packed run's byte length so
                                // the inner loop stops at its end; popLimit restores the outer
                                // limit.
                                int length = input.pushLimit(input.readRawVarint32());
                                ensureEventidsIsMutable();
                                while (input.getBytesUntilLimit() > 0) {
                                    this.eventids_.addInt(input.readInt32());
                                }
                                input.popLimit(length);
                                break;
                            case 24:
                                int v2 = input.readInt32();
                                ensureCloudEidsIsMutable();
                                this.cloudEids_.addInt(v2);
                                break;
                            case 26:
                                int length2 = input.pushLimit(input.readRawVarint32());
                                ensureCloudEidsIsMutable();
                                while (input.getBytesUntilLimit() > 0) {
                                    this.cloudEids_.addInt(input.readInt32());
                                }
                                input.popLimit(length2);
                                break;
                            case 40:
                                // Field 5 is read as uint32 into an int, so values above
                                // 2147483647 are stored as negative ints.
                                int v3 = input.readUInt32();
                                ensureLocalDpidsIsMutable();
                                this.localDpids_.addInt(v3);
                                break;
                            case 42:
                                int length3 = input.pushLimit(input.readRawVarint32());
                                ensureLocalDpidsIsMutable();
                                while (input.getBytesUntilLimit() > 0) {
                                    this.localDpids_.addInt(input.readUInt32());
                                }
                                input.popLimit(length3);
                                break;
                            default:
                                // Unknown tags are kept in the unknown-field set; a false return,
                                // as for an end-group tag, stops parsing.
                                if (parseUnknownField(input, extensionRegistry, tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // onChanged still runs when parsing fails, so a parent builder sees the
                    // elements appended before the error.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        private void ensureDpidsIsMutable() {
            // Copies the current list, which may be shared or immutable, the first time the
            // builder writes to it, and then marks it as owned.
            if ((this.bitField0_ & 1) == 0) {
                this.dpids_ = new ArrayList<>(this.dpids_);
                this.bitField0_ |= 1;
            }
        }

        @Override
        public List<Dpconf> getDpidsList() {
            if (this.dpidsBuilder_ == null) {
                // Callers get a read-only view, so they cannot change the builder's list without
                // the bit and onChanged bookkeeping.
                return Collections.unmodifiableList(this.dpids_);
            }
            return this.dpidsBuilder_.getMessageList();
        }

        @Override
        public int getDpidsCount() {
            if (this.dpidsBuilder_ == null) {
                return this.dpids_.size();
            }
            return this.dpidsBuilder_.getCount();
        }

        @Override
        public Dpconf getDpids(int index) {
            if (this.dpidsBuilder_ == null) {
                return (Dpconf) this.dpids_.get(index);
            }
            return (Dpconf) this.dpidsBuilder_.getMessage(index);
        }

        public Builder setDpids(int index, Dpconf value) {
            // The null check applies only in plain-list mode; in field-builder mode the value goes
            // straight to dpidsBuilder_.
            if (this.dpidsBuilder_ != null) {
                this.dpidsBuilder_.setMessage(index, value);
            } else if (value == null) {
                throw new NullPointerException();
            } else {
                ensureDpidsIsMutable();
                this.dpids_.set(index, value);
                onChanged();
            }
            return this;
        }

        public Builder setDpids(int index, Dpconf.Builder builderForValue) {
            if (this.dpidsBuilder_ == null) {
                ensureDpidsIsMutable();
                // The given builder is built now, so later changes to it do not reach this list.
                this.dpids_.set(index, builderForValue.build());
                onChanged();
            } else {
                this.dpidsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addDpids(Dpconf value) {
            if (this.dpidsBuilder_ != null) {
                this.dpidsBuilder_.addMessage(value);
            } else if (value == null) {
                throw new NullPointerException();
            } else {
                ensureDpidsIsMutable();
                this.dpids_.add(value);
                onChanged();
            }
            return this;
        }

        public Builder addDpids(int index, Dpconf value) {
            if (this.dpidsBuilder_ != null) {
                this.dpidsBuilder_.addMessage(index, value);
            } else if (value == null) {
                throw new NullPointerException();
            } else {
                ensureDpidsIsMutable();
                this.dpids_.add(index, value);
                onChanged();
            }
            return this;
        }

        public Builder addDpids(Dpconf.Builder builderForValue) {
            if (this.dpidsBuilder_ == null) {
                ensureDpidsIsMutable();
                this.dpids_.add(builderForValue.build());
                onChanged();
            } else {
                this.dpidsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addDpids(int index, Dpconf.Builder builderForValue) {
            if (this.dpidsBuilder_ == null) {
                ensureDpidsIsMutable();
                this.dpids_.add(index, builderForValue.build());
                onChanged();
            } else {
                this.dpidsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllDpids(Iterable<? extends Dpconf> values) {
            if (this.dpidsBuilder_ == null) {
                ensureDpidsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.dpids_);
                onChanged();
            } else {
                this.dpidsBuilder_.addAllMessages(values);
            }
            return this;
        }

        public Builder clearDpids() {
            if (this.dpidsBuilder_ == null) {
                // Dropping bit 1 with a shared empty list makes the next add allocate a fresh
                // ArrayList.
                this.dpids_ = Collections.emptyList();
                this.bitField0_ &= -2;
                onChanged();
            } else {
                this.dpidsBuilder_.clear();
            }
            return this;
        }

        public Builder removeDpids(int index) {
            if (this.dpidsBuilder_ == null) {
                ensureDpidsIsMutable();
                this.dpids_.remove(index);
                onChanged();
            } else {
                this.dpidsBuilder_.remove(index);
            }
            return this;
        }

        public Dpconf.Builder getDpidsBuilder(int index) {
            // Asking for an element builder switches this field to field-builder mode for the rest
            // of the builder's life.
            return (Dpconf.Builder) getDpidsFieldBuilder().getBuilder(index);
        }

        @Override
        public DpconfOrBuilder getDpidsOrBuilder(int index) {
            if (this.dpidsBuilder_ == null) {
                return (DpconfOrBuilder) this.dpids_.get(index);
            }
            return (DpconfOrBuilder) this.dpidsBuilder_.getMessageOrBuilder(index);
        }

        @Override
        public List<? extends DpconfOrBuilder> getDpidsOrBuilderList() {
            if (this.dpidsBuilder_ != null) {
                return this.dpidsBuilder_.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.dpids_);
        }

        public Dpconf.Builder addDpidsBuilder() {
            // Appends a new element initialised from Dpconf's default instance and returns its
            // builder for in-place editing.
            return (Dpconf.Builder) getDpidsFieldBuilder().addBuilder(Dpconf.getDefaultInstance());
        }

        public Dpconf.Builder addDpidsBuilder(int index) {
            return (Dpconf.Builder) getDpidsFieldBuilder().addBuilder(index, Dpconf.getDefaultInstance());
        }

        public List<Dpconf.Builder> getDpidsBuilderList() {
            return getDpidsFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<Dpconf, Dpconf.Builder, DpconfOrBuilder> getDpidsFieldBuilder() {
            if (this.dpidsBuilder_ == null) {
                // The ownership bit tells the field builder whether it may edit the list in place;
                // dpids_ is then nulled so the elements live in one place only.
                this.dpidsBuilder_ = new RepeatedFieldBuilderV3<>(this.dpids_, (this.bitField0_ & 1) != 0, getParentForChildren(), isClean());
                this.dpids_ = null;
            }
            return this.dpidsBuilder_;
        }

        private void ensureEventidsIsMutable() {
            // The list is copied only when frozen; the bit is set each time, so buildPartial0
            // transfers the list even if it was already modifiable.
            if (!this.eventids_.isModifiable()) {
                this.eventids_ = Resp.makeMutableCopy(this.eventids_);
            }
            this.bitField0_ |= 2;
        }

        @Override
        public List<Integer> getEventidsList() {
            // Freezing before returning protects the caller's list from later builder edits, since
            // those will now copy first.
            this.eventids_.makeImmutable();
            return this.eventids_;
        }

        @Override
        public int getEventidsCount() {
            return this.eventids_.size();
        }

        @Override
        public int getEventids(int index) {
            return this.eventids_.getInt(index);
        }

        public Builder setEventids(int index, int value) {
            ensureEventidsIsMutable();
            this.eventids_.setInt(index, value);
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder addEventids(int value) {
            ensureEventidsIsMutable();
            this.eventids_.addInt(value);
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder addAllEventids(Iterable<? extends Integer> values) {
            ensureEventidsIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.eventids_);
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearEventids() {
            // Replacing the list with the shared empty one and clearing bit 2 means the built
            // message no longer takes this builder's list.
            this.eventids_ = Resp.emptyIntList();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        private void ensureCloudEidsIsMutable() {
            if (!this.cloudEids_.isModifiable()) {
                this.cloudEids_ = Resp.makeMutableCopy(this.cloudEids_);
            }
            this.bitField0_ |= 4;
        }

        @Override
        public List<Integer> getCloudEidsList() {
            this.cloudEids_.makeImmutable();
            return this.cloudEids_;
        }

        @Override
        public int getCloudEidsCount() {
            return this.cloudEids_.size();
        }

        @Override
        public int getCloudEids(int index) {
            return this.cloudEids_.getInt(index);
        }

        public Builder setCloudEids(int index, int value) {
            ensureCloudEidsIsMutable();
            this.cloudEids_.setInt(index, value);
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder addCloudEids(int value) {
            ensureCloudEidsIsMutable();
            this.cloudEids_.addInt(value);
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder addAllCloudEids(Iterable<? extends Integer> values) {
            ensureCloudEidsIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.cloudEids_);
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearCloudEids() {
            // Resets to the shared empty list and clears bit 4, mirroring clearEventids.
            this.cloudEids_ = Resp.emptyIntList();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        private void ensureLocalDpidsIsMutable() {
            if (!this.localDpids_.isModifiable()) {
                this.localDpids_ = Resp.makeMutableCopy(this.localDpids_);
            }
            this.bitField0_ |= 8;
        }

        @Override
        public List<Integer> getLocalDpidsList() {
            this.localDpids_.makeImmutable();
            return this.localDpids_;
        }

        @Override
        public int getLocalDpidsCount() {
            return this.localDpids_.size();
        }

        @Override
        public int getLocalDpids(int index) {
            return this.localDpids_.getInt(index);
        }

        public Builder setLocalDpids(int index, int value) {
            ensureLocalDpidsIsMutable();
            this.localDpids_.setInt(index, value);
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder addLocalDpids(int value) {
            ensureLocalDpidsIsMutable();
            this.localDpids_.addInt(value);
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder addAllLocalDpids(Iterable<? extends Integer> values) {
            ensureLocalDpidsIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.localDpids_);
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder clearLocalDpids() {
            // Resets to the shared empty list and clears bit 8, mirroring clearEventids.
            this.localDpids_ = Resp.emptyIntList();
            this.bitField0_ &= -9;
            onChanged();
            return this;
        }
    }

    /**
     * Used by buildPartial, which assigns the list fields after this returns; -1 marks each cached
     * size as not yet computed.
     */
    private Resp(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.eventidsMemoizedSerializedSize = -1;
        this.cloudEidsMemoizedSerializedSize = -1;
        this.localDpidsMemoizedSerializedSize = -1;
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Builds an empty message with shared empty lists; used for DEFAULT_INSTANCE and newInstance.
     */
    private Resp() {
        this.eventidsMemoizedSerializedSize = -1;
        this.cloudEidsMemoizedSerializedSize = -1;
        this.localDpidsMemoizedSerializedSize = -1;
        this.memoizedIsInitialized = (byte) -1;
        this.dpids_ = Collections.emptyList();
        this.eventids_ = emptyIntList();
        this.cloudEids_ = emptyIntList();
        this.localDpids_ = emptyIntList();
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Resp();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return DPListByUserProto.internal_static_DPListByUser_Resp_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return DPListByUserProto.internal_static_DPListByUser_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Builder.class);
    }

    @Override
    public List<Dpconf> getDpidsList() {
        // Returns the stored list itself; a list handed over by buildPartial has already been
        // wrapped or frozen there.
        return this.dpids_;
    }

    @Override
    public List<? extends DpconfOrBuilder> getDpidsOrBuilderList() {
        return this.dpids_;
    }

    @Override
    public int getDpidsCount() {
        return this.dpids_.size();
    }

    @Override
    public Dpconf getDpids(int index) {
        return (Dpconf) this.dpids_.get(index);
    }

    @Override
    public DpconfOrBuilder getDpidsOrBuilder(int index) {
        return (DpconfOrBuilder) this.dpids_.get(index);
    }

    @Override
    public List<Integer> getEventidsList() {
        return this.eventids_;
    }

    @Override
    public int getEventidsCount() {
        return this.eventids_.size();
    }

    @Override
    public int getEventids(int index) {
        return this.eventids_.getInt(index);
    }

    @Override
    public List<Integer> getCloudEidsList() {
        return this.cloudEids_;
    }

    @Override
    public int getCloudEidsCount() {
        return this.cloudEids_.size();
    }

    @Override
    public int getCloudEids(int index) {
        return this.cloudEids_.getInt(index);
    }

    @Override
    public List<Integer> getLocalDpidsList() {
        return this.localDpids_;
    }

    @Override
    public int getLocalDpidsCount() {
        return this.localDpids_.size();
    }

    @Override
    public int getLocalDpids(int index) {
        return this.localDpids_.getInt(index);
    }

    public final boolean isInitialized() {
        // Resp has no required fields, so the first call stores 1 and every call returns true.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        int i;
        // Called for its side effect: it fills the three cached packed lengths written below as
        // length prefixes.
        getSerializedSize();
        for (i = 0; i < this.dpids_.size(); i++) {
            // Each Dpconf is written as tag 10, its length and its bytes.
            output.writeMessage(1, this.dpids_.get(i));
        }
        // The tag and length prefix are written only for a non-empty list; the following loop
        // writes nothing for an empty one, so empty fields emit no bytes.
        if (getEventidsList().size() > 0) {
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(this.eventidsMemoizedSerializedSize);
        }
        for (i = 0; i < this.eventids_.size(); i++) {
            output.writeInt32NoTag(this.eventids_.getInt(i));
        }
        if (getCloudEidsList().size() > 0) {
            output.writeUInt32NoTag(26);
            output.writeUInt32NoTag(this.cloudEidsMemoizedSerializedSize);
        }
        for (i = 0; i < this.cloudEids_.size(); i++) {
            output.writeInt32NoTag(this.cloudEids_.getInt(i));
        }
        if (getLocalDpidsList().size() > 0) {
            output.writeUInt32NoTag(42);
            output.writeUInt32NoTag(this.localDpidsMemoizedSerializedSize);
        }
        for (i = 0; i < this.localDpids_.size(); i++) {
            // Field 5 is written as uint32, matching its uint32 read in the parser.
            output.writeUInt32NoTag(this.localDpids_.getInt(i));
        }
        getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        int i;
        int size = this.memoizedSize;
        // memoizedSize is -1 until the first call; later calls return the cached total without
        // recomputing.
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i2 = 0; i2 < this.dpids_.size(); i2++) {
            size += CodedOutputStream.computeMessageSize(1, this.dpids_.get(i2));
        }
        int eventidsSize = 0;
        for (i = 0; i < this.eventids_.size(); i++) {
            // Sums each value's varint length; e.g. [1, 300] gives 1 + 2 = 3 bytes, and any
            // negative int32 takes 10 bytes.
            eventidsSize += CodedOutputStream.computeInt32SizeNoTag(this.eventids_.getInt(i));
        }
        size += eventidsSize;
        if (!getEventidsList().isEmpty()) {
            // One byte for the tag (18, 26 or 42 each fit in one varint byte) plus the varint
            // length of the payload; for [1, 300] that is 1 + 1 + 3 = 5 bytes.
            size++;
            size += CodedOutputStream.computeInt32SizeNoTag(eventidsSize);
        }
        // Cached so writeTo can emit the same payload length without summing again.
        this.eventidsMemoizedSerializedSize = eventidsSize;
        int cloudEidsSize = 0;
        for (i = 0; i < this.cloudEids_.size(); i++) {
            cloudEidsSize += CodedOutputStream.computeInt32SizeNoTag(this.cloudEids_.getInt(i));
        }
        size += cloudEidsSize;
        if (!getCloudEidsList().isEmpty()) {
            size++;
            size += CodedOutputStream.computeInt32SizeNoTag(cloudEidsSize);
        }
        this.cloudEidsMemoizedSerializedSize = cloudEidsSize;
        int localDpidsSize = 0;
        for (i = 0; i < this.localDpids_.size(); i++) {
            // Sized as uint32, so a negative int here takes 5 bytes rather than the 10 an int32
            // would.
            localDpidsSize += CodedOutputStream.computeUInt32SizeNoTag(this.localDpids_.getInt(i));
        }
        size += localDpidsSize;
        if (!getLocalDpidsList().isEmpty()) {
            size++;
            size += CodedOutputStream.computeInt32SizeNoTag(localDpidsSize);
        }
        this.localDpidsMemoizedSerializedSize = localDpidsSize;
        // Unknown fields are counted too, since writeTo writes them after the known fields.
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Resp)) {
            // For non-Resp objects the superclass comparison decides; for Resp every list and the
            // unknown fields must match in order.
            return super.equals(obj);
        }
        Resp other = (Resp) obj;
        if (!getDpidsList().equals(other.getDpidsList())) {
            return false;
        }
        if (!getEventidsList().equals(other.getEventidsList())) {
            return false;
        }
        if (!getCloudEidsList().equals(other.getCloudEidsList())) {
            return false;
        }
        if (!getLocalDpidsList().equals(other.getLocalDpidsList())) {
            return false;
        }
        if (getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A computed hash of 0 is not distinguished from "not computed", so in that case the hash
        // is recomputed on each call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Empty lists are skipped, so each present field mixes in its number (1, 2, 3 or 5) and
        // its list hash; unknown fields are mixed in last.
        int hash = getDescriptor().hashCode() + 779;
        if (getDpidsCount() > 0) {
            hash = (((hash * 37) + 1) * 53) + getDpidsList().hashCode();
        }
        if (getEventidsCount() > 0) {
            hash = (((hash * 37) + 2) * 53) + getEventidsList().hashCode();
        }
        if (getCloudEidsCount() > 0) {
            hash = (((hash * 37) + 3) * 53) + getCloudEidsList().hashCode();
        }
        if (getLocalDpidsCount() > 0) {
            hash = (((hash * 37) + 5) * 53) + getLocalDpidsList().hashCode();
        }
        hash = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    public static Resp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        // The byte-based overloads hand parsing to PARSER and surface failures as
        // InvalidProtocolBufferException.
        return (Resp) PARSER.parseFrom(data);
    }

    public static Resp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Resp) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Resp) PARSER.parseFrom(data);
    }

    public static Resp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Resp) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Resp) PARSER.parseFrom(data);
    }

    public static Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Resp) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(InputStream input) throws IOException {
        // The stream overloads let I/O errors from the stream pass through as IOException.
        return (Resp) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Resp) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Resp parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first, so several messages can be read from one stream in
        // turn.
        return (Resp) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Resp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Resp) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Resp parseFrom(CodedInputStream input) throws IOException {
        return (Resp) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Resp) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    static {
        // The default instance is created before PARSER, and both exist before any public method
        // can be called.
        DEFAULT_INSTANCE = new Resp();
        PARSER = new AbstractParser<Resp>() {
            public Resp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // Parsing always runs through a fresh Builder, so the stream merge and
                // buildPartial rules above apply to parsed messages.
                Builder builder = Resp.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    // Each failure carries the message built from the fields read before the
                    // error, so callers can inspect partial input.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };
    }

    public static Parser<Resp> parser() {
        return PARSER;
    }

    public Parser<Resp> getParserForType() {
        return PARSER;
    }

    public Resp getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The default instance's toBuilder returns a fresh, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Resp prototype) {
        // Starts from an empty Builder and merges the prototype, sharing its lists until the first
        // edit copies them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        // A non-default message is merged into a new Builder, so the builder starts with this
        // message's elements and unknown fields.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // A builder with a parent reports its changes through onChanged to that parent.
        return new Builder(parent);
    }

    public static Resp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
