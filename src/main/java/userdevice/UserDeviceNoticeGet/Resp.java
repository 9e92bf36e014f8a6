/*
 * Holds an immutable protocol-buffers message and a nested Builder that assembles it. The message
 * carries two scalar ints (alert, push frequency), two packed repeated int lists (event ids,
 * excluded ids) and a repeated list of Timetask messages. Bytes come in through the static
 * parseFrom methods: PARSER fills a fresh Builder via mergeFrom and returns buildPartial. On
 * output, getSerializedSize must compute and cache the packed-list byte counts before writeTo
 * emits them as length prefixes. Builder and message share list objects: a list is frozen when
 * handed over, and the builder copies it before its next write.
 */
package userdevice.UserDeviceNoticeGet;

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

import common.time.Timetask;
import common.time.TimetaskOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field numbers 1, 2, 3, 4 and 11 fix the wire tags used both in writeTo and in the Builder's
 * parse loop. After construction only the memoized caches change.
 */
public final class Resp extends GeneratedMessageV3 implements RespOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int ALERT_FIELD_NUMBER = 1;
    private int alert_ = 0;
    public static final int EVENT_IDS_FIELD_NUMBER = 2;
    private Internal.IntList eventIds_ = GeneratedMessageV3.emptyIntList();
    /**
     * Byte count of the packed event-id payload, without its tag and length prefix. It is -1 until
     * getSerializedSize runs, and writeTo reads it as the length prefix.
     */
    private int eventIdsMemoizedSerializedSize = -1;
    public static final int PUSH_FREQ_FIELD_NUMBER = 3;
    private int pushFreq_ = 0;
    public static final int TT_FIELD_NUMBER = 4;
    private List<Timetask> tt_;
    public static final int EXCLUDE_EIDS_FIELD_NUMBER = 11;
    private Internal.IntList excludeEids_ = GeneratedMessageV3.emptyIntList();
    /**
     * Same cache as eventIdsMemoizedSerializedSize, for the excluded-id payload of field 11.
     */
    private int excludeEidsMemoizedSerializedSize = -1;
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Shared empty message returned by getDefaultInstance. newBuilder starts from it, and
     * mergeFrom(Resp) compares against it by identity to skip work.
     */
    private static final Resp DEFAULT_INSTANCE = new Resp();
    private static final Parser<Resp> PARSER = new AbstractParser<Resp>() {
        @Override
        public Resp parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Every parse creates its own Builder and PARSER holds no state, so one parser can
            // serve concurrent calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure, whatever was read so far is still built and attached to the
                // exception, so callers can inspect the partial result.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // A plain IOException from the stream is wrapped, so this method throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is used instead of build; here they give the same result because
            // isInitialized always returns true.
            return builder.buildPartial();
        }
    };

    /**
     * The descriptor comes from the UserDeviceNoticeGetProto holder; hashCode mixes its hash in
     * first.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return UserDeviceNoticeGetProto.internal_static_UserDeviceNoticeGet_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds reflective field access to this class and its Builder on first use.
        return UserDeviceNoticeGetProto.internal_static_UserDeviceNoticeGet_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Builder.class);
    }

    @Override
    public int getAlert() {
        return this.alert_;
    }

    @Override
    public List<Integer> getEventIdsList() {
        // The list held here is either the shared empty list or one the builder froze before
        // handing it over, so callers cannot change the message through it.
        return this.eventIds_;
    }

    @Override
    public int getEventIdsCount() {
        return this.eventIds_.size();
    }

    @Override
    public int getEventIds(int index) {
        return this.eventIds_.getInt(index);
    }

    @Override
    public int getPushFreq() {
        return this.pushFreq_;
    }

    @Override
    public List<Timetask> getTtList() {
        // The same list serves as the OrBuilder view, because each Timetask is also a
        // TimetaskOrBuilder.
        return this.tt_;
    }

    @Override
    public List<? extends TimetaskOrBuilder> getTtOrBuilderList() {
        return this.tt_;
    }

    @Override
    public int getTtCount() {
        return this.tt_.size();
    }

    @Override
    public Timetask getTt(int index) {
        return this.tt_.get(index);
    }

    @Override
    public TimetaskOrBuilder getTtOrBuilder(int index) {
        return this.tt_.get(index);
    }

    @Override
    public List<Integer> getExcludeEidsList() {
        return this.excludeEids_;
    }

    @Override
    public int getExcludeEidsCount() {
        return this.excludeEids_.size();
    }

    @Override
    public int getExcludeEids(int index) {
        return this.excludeEids_.getInt(index);
    }

    @Override
    public final boolean isInitialized() {
        // No field is required. After the first call the cache holds 1, and every call returns
        // true.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called only for its side effect: it fills the two packed-size caches that the length
        // prefixes below depend on. Without it, a fresh message would write -1 as a length.
        getSerializedSize();
        int i = this.alert_;
        // Scalars equal to zero are omitted, so after a round trip a zero alert or push frequency
        // cannot be told apart from an absent one.
        if (i != 0) {
            output.writeInt32(1, i);
        }
        if (getEventIdsList().size() > 0) {
            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), so all event ids go into one
            // length-delimited packed block instead of one tag per value.
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(this.eventIdsMemoizedSerializedSize);
        }
        for (int i2 = 0; i2 < this.eventIds_.size(); i2++) {
            output.writeInt32NoTag(this.eventIds_.getInt(i2));
        }
        int i3 = this.pushFreq_;
        if (i3 != 0) {
            output.writeInt32(3, i3);
        }
        for (int i4 = 0; i4 < this.tt_.size(); i4++) {
            // Each Timetask is written as its own length-delimited entry under tag 34 (4 << 3 |
            // 2), keeping list order.
            output.writeMessage(4, this.tt_.get(i4));
        }
        if (getExcludeEidsList().size() > 0) {
            // Tag 90 is field 11 with wire type 2 (11 << 3 is 88, plus 2). It still fits in one
            // varint byte.
            output.writeUInt32NoTag(90);
            output.writeUInt32NoTag(this.excludeEidsMemoizedSerializedSize);
        }
        for (int i5 = 0; i5 < this.excludeEids_.size(); i5++) {
            output.writeInt32NoTag(this.excludeEids_.getInt(i5));
        }
        // Unknown fields kept from parsing are written last, so fields this class does not know
        // pass through unchanged.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize stays -1 until the first computation. The message is immutable, so the
        // cached total stays valid afterwards.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = this.alert_;
        // computeInt32Size includes the one-byte tag. Negative values cost 10 bytes because they
        // are sign-extended varints.
        int computeInt32Size = i2 != 0 ? CodedOutputStream.computeInt32Size(1, i2) + 0 : 0;
        int i3 = 0;
        for (int i4 = 0; i4 < this.eventIds_.size(); i4++) {
            i3 += CodedOutputStream.computeInt32SizeNoTag(this.eventIds_.getInt(i4));
        }
        int i5 = computeInt32Size + i3;
        if (!getEventIdsList().isEmpty()) {
            // A non-empty packed block costs one tag byte, plus the varint size of its payload
            // length, plus the payload. Example: event ids [1, 300] give a payload of 1 + 2 = 3
            // bytes, so the field adds 1 + 1 + 3 = 5.
            i5 = i5 + 1 + CodedOutputStream.computeInt32SizeNoTag(i3);
        }
        // Stored even for an empty list (as 0), so writeTo always reads a current value.
        this.eventIdsMemoizedSerializedSize = i3;
        int i6 = this.pushFreq_;
        if (i6 != 0) {
            i5 += CodedOutputStream.computeInt32Size(3, i6);
        }
        for (int i7 = 0; i7 < this.tt_.size(); i7++) {
            i5 += CodedOutputStream.computeMessageSize(4, this.tt_.get(i7));
        }
        int i8 = 0;
        for (int i9 = 0; i9 < this.excludeEids_.size(); i9++) {
            i8 += CodedOutputStream.computeInt32SizeNoTag(this.excludeEids_.getInt(i9));
        }
        int i10 = i5 + i8;
        if (!getExcludeEidsList().isEmpty()) {
            // The same rule applies under tag 90. Example: excluded ids [5] add 1 + 1 + 1 = 3
            // bytes.
            i10 = i10 + 1 + CodedOutputStream.computeInt32SizeNoTag(i8);
        }
        this.excludeEidsMemoizedSerializedSize = i8;
        int serializedSize = i10 + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Resp)) {
            // An object that is not a Resp falls back to the superclass comparison.
            return super.equals(obj);
        }
        Resp resp = (Resp) obj;
        // Compares every field, including unknown fields. Lists compare in order, so [1, 2] and
        // [2, 1] are not equal.
        if (getAlert() == resp.getAlert() && getEventIdsList().equals(resp.getEventIdsList()) && getPushFreq() == resp.getPushFreq() && getTtList().equals(resp.getTtList()) && getExcludeEidsList().equals(resp.getExcludeEidsList()) && getUnknownFields().equals(resp.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Zero marks an uncomputed hash, so a hash that really is 0 is recomputed on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Each field folds in the running value times 37 plus its field number, then that times 53
        // plus the field's hash. Alert and push frequency are always mixed in; the repeated fields
        // only when non-empty.
        int hashCode = ((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getAlert();
        if (getEventIdsCount() > 0) {
            hashCode = (((hashCode * 37) + 2) * 53) + getEventIdsList().hashCode();
        }
        int pushFreq = ((((hashCode * 37) + 3) * 53) + getPushFreq());
        if (getTtCount() > 0) {
            pushFreq = (((pushFreq * 37) + 4) * 53) + getTtList().hashCode();
        }
        if (getExcludeEidsCount() > 0) {
            pushFreq = (((pushFreq * 37) + 11) * 53) + getExcludeEidsList().hashCode();
        }
        // Unknown fields are folded in last with multiplier 29, and the result is cached.
        int hashCode2 = (pushFreq * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode2;
        return hashCode2;
    }

    /**
     * The buffer, ByteString and array overloads report malformed input as
     * InvalidProtocolBufferException. The stream overloads below may also throw IOException from
     * reading.
     */
    public static Resp parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Resp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Resp parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * The delimited form reads a varint length first, so several messages can be read one after
     * another from the same stream.
     */
    public static Resp parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Resp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Resp parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Resp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance yields an empty Builder without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Resp prototype) {
        // The prototype's fields are merged into an empty builder, so zero scalars in the
        // prototype leave the builder's zeros as they are.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Any other instance goes through mergeFrom, which adopts its lists instead of copying
        // them element by element.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // Used when this message is nested inside another builder; that parent is told of edits
        // through onChanged.
        return new Builder(parent);
    }

    /**
     * bitField0_ bit 1 marks alert as set, 2 marks event ids as touched, 4 marks push frequency as
     * set, and 16 marks excluded ids as touched. Bit 8 marks tt_ as a private ArrayList this
     * builder may write to. The Timetask list lives either in tt_ or, once a nested builder is
     * asked for, in ttBuilder_.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RespOrBuilder {
        private int alert_;
        private int bitField0_;
        private Internal.IntList eventIds_;
        private Internal.IntList excludeEids_;
        private int pushFreq_;
        /**
         * Created lazily by getTtFieldBuilder. While it is null, the list lives in tt_.
         */
        private RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> ttBuilder_;
        private List<Timetask> tt_;

        public static final Descriptors.Descriptor getDescriptor() {
            return UserDeviceNoticeGetProto.internal_static_UserDeviceNoticeGet_Resp_descriptor;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return UserDeviceNoticeGetProto.internal_static_UserDeviceNoticeGet_Resp_fieldAccessorTable.ensureFieldAccessorsInitialized(Resp.class, Builder.class);
        }

        private Builder() {
            // Lists start as shared immutable empties; the first write replaces each with a
            // private copy.
            this.eventIds_ = GeneratedMessageV3.emptyIntList();
            this.tt_ = Collections.emptyList();
            this.excludeEids_ = GeneratedMessageV3.emptyIntList();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.eventIds_ = GeneratedMessageV3.emptyIntList();
            this.tt_ = Collections.emptyList();
            this.excludeEids_ = GeneratedMessageV3.emptyIntList();
        }

        @Override
        public Builder clear() {
            // Resets every field and every bit. An existing nested list builder is kept but
            // emptied, and tt_ stays null so accessors keep using that builder.
            super.clear();
            this.bitField0_ = 0;
            this.alert_ = 0;
            this.eventIds_ = GeneratedMessageV3.emptyIntList();
            this.pushFreq_ = 0;
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.tt_ = Collections.emptyList();
            } else {
                this.tt_ = null;
                repeatedFieldBuilderV3.clear();
            }
            this.bitField0_ &= -9;
            this.excludeEids_ = GeneratedMessageV3.emptyIntList();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return UserDeviceNoticeGetProto.internal_static_UserDeviceNoticeGet_Resp_descriptor;
        }

        @Override
        public Resp getDefaultInstanceForType() {
            return Resp.getDefaultInstance();
        }

        @Override
        public Resp build() {
            // Resp.isInitialized always returns true, so build returns exactly what buildPartial
            // made.
            Resp result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        @Override
        public Resp buildPartial() {
            // The constructor copies only base state, and the fields keep their declared defaults.
            // tt_ has no initializer, so it is null on this path and buildPartialRepeatedFields
            // must always run.
            Resp result = new Resp(this);
            buildPartialRepeatedFields(result);
            // When no bit is set this is skipped, and the defaults already in place stay.
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * In list mode the list is frozen and bit 8 cleared, so the next builder edit copies it
         * instead of changing a list the message now holds. In nested-builder mode that builder
         * produces the list.
         */
        private void buildPartialRepeatedFields(Resp result) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                if ((this.bitField0_ & 8) != 0) {
                    this.tt_ = Collections.unmodifiableList(this.tt_);
                    this.bitField0_ &= -9;
                }
                result.tt_ = this.tt_;
                return;
            }
            result.tt_ = repeatedFieldBuilderV3.build();
        }

        /**
         * Only fields whose bit is set are copied. Int lists are frozen and shared with the
         * message; a later builder write sees isModifiable false and copies first.
         */
        private void buildPartial0(Resp result) {
            int i = this.bitField0_;
            if ((i & 1) != 0) {
                result.alert_ = this.alert_;
            }
            if ((i & 2) != 0) {
                this.eventIds_.makeImmutable();
                result.eventIds_ = this.eventIds_;
            }
            if ((i & 4) != 0) {
                result.pushFreq_ = this.pushFreq_;
            }
            if ((i & 16) != 0) {
                this.excludeEids_.makeImmutable();
                result.excludeEids_ = this.excludeEids_;
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            // This and the neighbouring overrides only narrow the return type to Builder for
            // chaining. The behaviour is the superclass's.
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
            // Another Resp takes the typed path below. Any other message is merged by the
            // superclass, field descriptor by field descriptor.
            if (other instanceof Resp) {
                return mergeFrom((Resp) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(Resp other) {
            // Merging the default instance changes nothing, so it returns without calling
            // onChanged.
            if (other == Resp.getDefaultInstance()) {
                return this;
            }
            // Only nonzero scalars overwrite, so a merge never resets a set field back to zero.
            if (other.getAlert() != 0) {
                setAlert(other.getAlert());
            }
            // Repeated fields append. If this list is empty, the other's list is adopted, frozen,
            // and bit 2 is set so buildPartial0 passes it on. Otherwise the elements go onto a
            // private copy. Example: [1, 2] merged with [3] gives [1, 2, 3].
            if (!other.eventIds_.isEmpty()) {
                if (this.eventIds_.isEmpty()) {
                    this.eventIds_ = other.eventIds_;
                    this.eventIds_.makeImmutable();
                    this.bitField0_ |= 2;
                } else {
                    ensureEventIdsIsMutable();
                    this.eventIds_.addAll(other.eventIds_);
                }
                onChanged();
            }
            if (other.getPushFreq() != 0) {
                setPushFreq(other.getPushFreq());
            }
            if (this.ttBuilder_ == null) {
                if (!other.tt_.isEmpty()) {
                    if (this.tt_.isEmpty()) {
                        // The adopted list belongs to the other message, so bit 8 is cleared and
                        // ensureTtIsMutable will copy it before any edit.
                        this.tt_ = other.tt_;
                        this.bitField0_ &= -9;
                    } else {
                        ensureTtIsMutable();
                        this.tt_.addAll(other.tt_);
                    }
                    onChanged();
                }
            } else if (!other.tt_.isEmpty()) {
                // An empty nested builder is dropped so the other's list can be shared without
                // copying. A new one is created at once only when alwaysUseFieldBuilders is on.
                if (this.ttBuilder_.isEmpty()) {
                    this.ttBuilder_.dispose();
                    this.ttBuilder_ = null;
                    this.tt_ = other.tt_;
                    this.bitField0_ &= -9;
                    this.ttBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getTtFieldBuilder() : null;
                } else {
                    this.ttBuilder_.addAllMessages(other.tt_);
                }
            }
            if (!other.excludeEids_.isEmpty()) {
                if (this.excludeEids_.isEmpty()) {
                    this.excludeEids_ = other.excludeEids_;
                    this.excludeEids_.makeImmutable();
                    this.bitField0_ |= 16;
                } else {
                    ensureExcludeEidsIsMutable();
                    this.excludeEids_.addAll(other.excludeEids_);
                }
                onChanged();
            }
            // Unknown fields are merged too, then listeners are notified again.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The builder is always complete, for the same reason Resp is.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // The registry is passed on to Timetask parsing and to unknown-field handling. A null
            // registry makes the method throw NullPointerException before reading anything.
            if (extensionRegistry != null) {
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // A tag is (field number << 3) | wire type. readTag returns 0 at end
                            // of input, and that ends the loop.
                            int tag = input.readTag();
                            if (tag != 0) {
                                // 8 is field 1 as a varint.
                                if (tag == 8) {
                                    this.alert_ = input.readInt32();
                                    this.bitField0_ |= 1;
                                } else if (tag == 16) {
                                    int v = input.readInt32();
                                    ensureEventIdsIsMutable();
                                    this.eventIds_.addInt(v);
                                } else if (tag == 18) {
                                    int tmpRaw = input.readRawVarint32();
                                    // pushLimit confines reading to the packed payload, and
                                    // popLimit restores the outer limit. Example: bytes 12 03 01
                                    // AC 02 give length 3 and the values 1 and 300.
                                    int tmpLimit = input.pushLimit(tmpRaw);
                                    ensureEventIdsIsMutable();
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.eventIds_.addInt(input.readInt32());
                                    }
                                    input.popLimit(tmpLimit);
                                } else if (tag == 24) {
                                    this.pushFreq_ = input.readInt32();
                                    this.bitField0_ |= 4;
                                } else if (tag != 34) {
                                    if (tag == 88) {
                                        int v2 = input.readInt32();
                                        ensureExcludeEidsIsMutable();
                                        this.excludeEids_.addInt(v2);
                                    } else if (tag == 90) {
                                        int tmpRaw2 = input.readRawVarint32();
                                        int tmpLimit2 = input.pushLimit(tmpRaw2);
                                        ensureExcludeEidsIsMutable();
                                        while (input.getBytesUntilLimit() > 0) {
                                            this.excludeEids_.addInt(input.readInt32());
                                        }
                                        input.popLimit(tmpLimit2);
                                    } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                } else {
                                    // Each occurrence of field 4 adds one element, stored in
                                    // whichever of tt_ or ttBuilder_ is active.
                                    Timetask m = input.readMessage(Timetask.parser(), extensionRegistry);
                                    RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
                                    if (repeatedFieldBuilderV3 == null) {
                                        ensureTtIsMutable();
                                        this.tt_.add(m);
                                    } else {
                                        repeatedFieldBuilderV3.addMessage(m);
                                    }
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // unwrapIOException turns a wrapped IOException back into the
                            // exception it wraps before it propagates.
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable e) {
                        // Fields read before the error stay in the builder, so listeners are still
                        // notified before the exception leaves.
                        onChanged();
                        throw e;
                    }
                }
                onChanged();
                return this;
            }
            throw null;
        }

        @Override
        public int getAlert() {
            return this.alert_;
        }

        public Builder setAlert(int value) {
            // Bit 1 makes buildPartial0 copy the value. A value of 0 is stored but is left off the
            // wire.
            this.alert_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public Builder clearAlert() {
            this.bitField0_ &= -2;
            this.alert_ = 0;
            onChanged();
            return this;
        }

        /**
         * Copies a frozen or shared list before its first write, and sets bit 2 so buildPartial0
         * hands the list to the message.
         */
        private void ensureEventIdsIsMutable() {
            if (!this.eventIds_.isModifiable()) {
                this.eventIds_ = GeneratedMessageV3.makeMutableCopy(this.eventIds_);
            }
            this.bitField0_ |= 2;
        }

        @Override
        public List<Integer> getEventIdsList() {
            // Freezing here stops the caller from changing the builder through the returned list;
            // the next builder edit makes a fresh copy.
            this.eventIds_.makeImmutable();
            return this.eventIds_;
        }

        @Override
        public int getEventIdsCount() {
            return this.eventIds_.size();
        }

        @Override
        public int getEventIds(int index) {
            return this.eventIds_.getInt(index);
        }

        /**
         * Replaces an element instead of inserting one, so the index must already exist.
         */
        public Builder setEventIds(int index, int value) {
            ensureEventIdsIsMutable();
            this.eventIds_.setInt(index, value);
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder addEventIds(int value) {
            ensureEventIdsIsMutable();
            this.eventIds_.addInt(value);
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder addAllEventIds(Iterable<? extends Integer> values) {
            ensureEventIdsIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.eventIds_);
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder clearEventIds() {
            // Swaps in the shared empty list instead of clearing in place, because the old list
            // may be shared with a built message.
            this.eventIds_ = GeneratedMessageV3.emptyIntList();
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        @Override
        public int getPushFreq() {
            return this.pushFreq_;
        }

        public Builder setPushFreq(int value) {
            this.pushFreq_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder clearPushFreq() {
            this.bitField0_ &= -5;
            this.pushFreq_ = 0;
            onChanged();
            return this;
        }

        private void ensureTtIsMutable() {
            // Without bit 8, tt_ may be the shared empty list, an unmodifiable view or another
            // message's list, so it is copied first.
            if ((this.bitField0_ & 8) == 0) {
                this.tt_ = new ArrayList<>(this.tt_);
                this.bitField0_ |= 8;
            }
        }

        @Override
        public List<Timetask> getTtList() {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // List mode returns a read-only view, so callers cannot get around
                // ensureTtIsMutable.
                return Collections.unmodifiableList(this.tt_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        @Override
        public int getTtCount() {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.tt_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        @Override
        public Timetask getTt(int index) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.tt_.get(index);
            }
            return repeatedFieldBuilderV3.getMessage(index);
        }

        public Builder setTt(int index, Timetask value) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // In list mode a null value throws NullPointerException before anything changes.
                if (value != null) {
                    ensureTtIsMutable();
                    this.tt_.set(index, value);
                    onChanged();
                } else {
                    throw null;
                }
            } else {
                repeatedFieldBuilderV3.setMessage(index, value);
            }
            return this;
        }

        public Builder setTt(int index, Timetask.Builder builderForValue) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureTtIsMutable();
                // The given builder is built at once, so later edits to that builder do not reach
                // this list.
                this.tt_.set(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addTt(Timetask value) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                if (value != null) {
                    ensureTtIsMutable();
                    this.tt_.add(value);
                    onChanged();
                } else {
                    throw null;
                }
            } else {
                repeatedFieldBuilderV3.addMessage(value);
            }
            return this;
        }

        public Builder addTt(int index, Timetask value) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                if (value != null) {
                    ensureTtIsMutable();
                    // Inserts at index and shifts later elements right. An index equal to the
                    // count appends.
                    this.tt_.add(index, value);
                    onChanged();
                } else {
                    throw null;
                }
            } else {
                repeatedFieldBuilderV3.addMessage(index, value);
            }
            return this;
        }

        public Builder addTt(Timetask.Builder builderForValue) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureTtIsMutable();
                this.tt_.add(builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addTt(int index, Timetask.Builder builderForValue) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureTtIsMutable();
                this.tt_.add(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
            }
            return this;
        }

        public Builder addAllTt(Iterable<? extends Timetask> values) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureTtIsMutable();
                // Appends in iteration order.
                AbstractMessageLite.Builder.addAll(values, this.tt_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(values);
            }
            return this;
        }

        public Builder clearTt() {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                // Replaces tt_ instead of emptying it, since it may be shared. Bit 8 is cleared so
                // the shared empty list is never written to.
                this.tt_ = Collections.emptyList();
                this.bitField0_ &= -9;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        public Builder removeTt(int index) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureTtIsMutable();
                // Later elements shift left by one.
                this.tt_.remove(index);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(index);
            }
            return this;
        }

        public Timetask.Builder getTtBuilder(int index) {
            // Asking for an element builder switches the list into nested-builder mode. After that
            // only a merge into an empty nested builder drops it again.
            return (Timetask.Builder) getTtFieldBuilder().getBuilder(index);
        }

        @Override
        public TimetaskOrBuilder getTtOrBuilder(int index) {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.tt_.get(index);
            }
            return repeatedFieldBuilderV3.getMessageOrBuilder(index);
        }

        @Override
        public List<? extends TimetaskOrBuilder> getTtOrBuilderList() {
            RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> repeatedFieldBuilderV3 = this.ttBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.tt_);
        }

        public Timetask.Builder addTtBuilder() {
            // Appends a default Timetask and returns its builder; edits made through it show up in
            // this builder's list.
            return (Timetask.Builder) getTtFieldBuilder().addBuilder(Timetask.getDefaultInstance());
        }

        public Timetask.Builder addTtBuilder(int index) {
            return (Timetask.Builder) getTtFieldBuilder().addBuilder(index, Timetask.getDefaultInstance());
        }

        public List<Timetask.Builder> getTtBuilderList() {
            return getTtFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<Timetask, Timetask.Builder, TimetaskOrBuilder> getTtFieldBuilder() {
            if (this.ttBuilder_ == null) {
                // The nested builder takes over tt_ together with whether it is privately owned
                // (bit 8). tt_ is then nulled, so every accessor takes the builder branch.
                this.ttBuilder_ = new RepeatedFieldBuilderV3<>(this.tt_, (this.bitField0_ & 8) != 0, getParentForChildren(), isClean());
                this.tt_ = null;
            }
            return this.ttBuilder_;
        }

        private void ensureExcludeEidsIsMutable() {
            // Same copy-on-write rule as the event ids, using bit 16.
            if (!this.excludeEids_.isModifiable()) {
                this.excludeEids_ = GeneratedMessageV3.makeMutableCopy(this.excludeEids_);
            }
            this.bitField0_ |= 16;
        }

        @Override
        public List<Integer> getExcludeEidsList() {
            this.excludeEids_.makeImmutable();
            return this.excludeEids_;
        }

        @Override
        public int getExcludeEidsCount() {
            return this.excludeEids_.size();
        }

        @Override
        public int getExcludeEids(int index) {
            return this.excludeEids_.getInt(index);
        }

        public Builder setExcludeEids(int index, int value) {
            ensureExcludeEidsIsMutable();
            this.excludeEids_.setInt(index, value);
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder addExcludeEids(int value) {
            ensureExcludeEidsIsMutable();
            this.excludeEids_.addInt(value);
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder addAllExcludeEids(Iterable<? extends Integer> values) {
            ensureExcludeEidsIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.excludeEids_);
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        public Builder clearExcludeEids() {
            // With bit 16 cleared, buildPartial0 leaves the message's empty default in place.
            this.excludeEids_ = GeneratedMessageV3.emptyIntList();
            this.bitField0_ &= -17;
            onChanged();
            return this;
        }
    }

    private Resp(GeneratedMessageV3.Builder<?> builder) {
        // Fields keep their initializer values here; Builder.buildPartial fills them in
        // afterwards.
        super(builder);
    }

    private Resp() {
        this.eventIds_ = GeneratedMessageV3.emptyIntList();
        // tt_ is set here because it has no initializer; without this, the default instance would
        // hold a null list.
        this.tt_ = Collections.emptyList();
        this.excludeEids_ = GeneratedMessageV3.emptyIntList();
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Reflective creation hook for the runtime. It returns a new empty message, not the shared
        // default.
        return new Resp();
    }

    public static Resp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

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
