/*
 * Defines an immutable protocol buffer message with four fields and a mutable Builder that
 * assembles it: a UTF-8 string as field 1, a repeated Query message as field 5, a repeated int32
 * written packed as field 6, and an int32 as field 7. Parsing goes through PARSER into
 * Builder.mergeFrom and then buildPartial, which copies the builder's values into a new message.
 * Serialization first computes and memoizes sizes in getSerializedSize, and writeTo then relies on
 * those values. The Builder records in bitField0_ which fields it has set and whether its lists
 * are private copies. Lists can therefore be shared with messages until a mutation forces a copy.
 */
package selrefen.IotStateGet;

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
import java.util.Objects;

public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    /**
     * Field numbers as they appear on the wire; each wire tag is the field number shifted left by
     * three, ORed with the wire type.
     */
    public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
    public static final int CID_FIELD_NUMBER = 7;
    public static final int DIDS_FIELD_NUMBER = 5;
    public static final int EVENT_ID_FIELD_NUMBER = 6;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty instance: newBuilder starts from it, and mergeFrom(Req) returns early when
     * handed this exact object.
     */
    private static final Req DEFAULT_INSTANCE = new Req();
    /**
     * Every static parseFrom and parseDelimitedFrom overload ends up in this parser, which decodes
     * by feeding the input into a fresh Builder.
     */
    private static final Parser<Req> PARSER = new AbstractParser<Req>() {
        @Override
        public Req parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = Req.newBuilder();

            try {
                // mergeFrom reads tags until end of input or an end-group tag, so one call
                // consumes the whole message.
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a decoding failure, the fields read before the error are attached to the
                // exception as a partial message, so the caller can inspect them.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }

            // buildPartial is used instead of build, so no initialization check runs here; the
            // public parse helpers of the library perform that check afterwards.
            return builder.buildPartial();
        }
    };
    /**
     * Holds either a String or a UTF-8 ByteString; the getters swap in whichever form was last
     * asked for. It is volatile so that the cached form written by one thread is seen by others.
     */
    private volatile Object accessToken_;
    private int cid_;
    /**
     * Immutable once the message is built; it may be the very list object held by a Builder or by
     * another message.
     */
    private List<Query> dids_;
    /**
     * Byte length of the packed event id payload, without tag or length prefix. It is filled in by
     * getSerializedSize and read by writeTo; -1 means not yet computed.
     */
    private int eventIdMemoizedSerializedSize;
    /**
     * Int list for field 6, shared with the Builder after makeImmutable has been called on it.
     */
    private Internal.IntList eventId_;
    /**
     * Tri-state cache for isInitialized: -1 not yet checked, 1 checked and true.
     */
    private byte memoizedIsInitialized;

    /**
     * Used for DEFAULT_INSTANCE and newInstance; gives every field its empty default.
     */
    private Req() {
        this.accessToken_ = "";
        this.eventIdMemoizedSerializedSize = -1;
        this.memoizedIsInitialized = -1;
        this.accessToken_ = "";
        this.dids_ = Collections.emptyList();
        this.eventId_ = GeneratedMessageV3.emptyIntList();
    }

    /**
     * Only sets the caches; buildPartial assigns the field values right after calling this.
     */
    private Req(Builder builder) {
        super(builder);
        this.accessToken_ = "";
        this.eventIdMemoizedSerializedSize = -1;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Starts from the default instance, whose toBuilder returns a blank Builder without merging.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the non-default fields of prototype, following the rules of mergeFrom(Req).
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Delimited forms first read a varint byte count and then parse exactly that many bytes, so
     * several messages can follow one another on one stream.
     */
    public static Req parseDelimitedFrom(InputStream input) throws IOException {
        return (Req) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Req) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Req) PARSER.parseFrom(data);
    }

    public static Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Req) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Req) PARSER.parseFrom(data);
    }

    public static Req parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Req) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(CodedInputStream input) throws IOException {
        return (Req) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Req) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(InputStream input) throws IOException {
        return (Req) GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Req) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Req) PARSER.parseFrom(data);
    }

    public static Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Req) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return IotStateGetProto.internal_static_IotStateGet_Req_descriptor;
    }

    public static Parser<Req> parser() {
        return PARSER;
    }

    /**
     * Compares field by field in declaration order, unknown fields included. An object that is not
     * a Req falls back to the superclass comparison.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Req)) {
            return super.equals(obj);
        } else {
            Req other = (Req) obj;
            if (!this.getAccessToken().equals(other.getAccessToken())) {
                return false;
            } else if (!this.getDidsList().equals(other.getDidsList())) {
                return false;
            } else if (!this.getEventIdList().equals(other.getEventIdList())) {
                return false;
            } else {
                // cid is compared last, and unknown fields only when every known field matches.
                return this.getCid() != other.getCid() ? false : this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * Decodes a ByteString once and stores the String back into the field, so later calls return
     * it without decoding again.
     */
    public String getAccessToken() {
        Object ref = this.accessToken_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bytes = (ByteString) ref;
            String text = bytes.toStringUtf8();
            this.accessToken_ = text;
            return text;
        }
    }

    /**
     * The reverse of getAccessToken: encodes the String as UTF-8 once and caches the bytes, which
     * serialization can then reuse.
     */
    public ByteString getAccessTokenBytes() {
        Object ref = this.accessToken_;
        if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.accessToken_ = bytes;
            return bytes;
        } else {
            return (ByteString) ref;
        }
    }

    public int getCid() {
        return this.cid_;
    }

    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public Query getDids(int index) {
        return (Query) this.dids_.get(index);
    }

    public int getDidsCount() {
        return this.dids_.size();
    }

    /**
     * Returns the internal list directly; it is unmodifiable, because buildPartialRepeatedFields
     * wraps it or the field builder supplies it.
     */
    public List<Query> getDidsList() {
        return this.dids_;
    }

    public QueryOrBuilder getDidsOrBuilder(int index) {
        return (QueryOrBuilder) this.dids_.get(index);
    }

    public List<? extends QueryOrBuilder> getDidsOrBuilderList() {
        return this.dids_;
    }

    public int getEventId(int index) {
        return this.eventId_.getInt(index);
    }

    public int getEventIdCount() {
        return this.eventId_.size();
    }

    /**
     * Returns the internal list, made immutable in buildPartial0 before it was handed over.
     */
    public List<Integer> getEventIdList() {
        return this.eventId_;
    }

    public Parser<Req> getParserForType() {
        return PARSER;
    }

    /**
     * Memoizes the total in memoizedSize, where -1 means not yet computed. The first call also
     * stores the packed event id payload length that writeTo needs.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            // An empty token is left out of the output entirely, so it adds no bytes.
            if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
                size = 0 + GeneratedMessageV3.computeStringSize(1, this.accessToken_);
            }

            int i;
            for (i = 0; i < this.dids_.size(); ++i) {
                // Each Query adds one tag byte, a varint length and the nested message bytes.
                size += CodedOutputStream.computeMessageSize(5, this.dids_.get(i));
            }

            int dataSize = 0;

            // Varint size of each value without a tag. For example, 1 takes one byte, 300 takes
            // two, and any negative value takes ten, because int32 is sign-extended to 64 bits.
            for (i = 0; i < this.eventId_.size(); ++i) {
                dataSize += CodedOutputStream.computeInt32SizeNoTag(this.eventId_.getInt(i));
            }

            size += dataSize;
            // The packed form adds one tag byte (50 fits in one varint byte) plus the varint of
            // the payload length. For ids [1, 300], dataSize is 3, and the field costs 3 + 1 + 1 =
            // 5 bytes.
            if (!this.getEventIdList().isEmpty()) {
                ++size;
                size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }

            // Stored even when the list is empty (as 0), because writeTo only reads it when the
            // list is not empty.
            this.eventIdMemoizedSerializedSize = dataSize;
            i = this.cid_;
            if (i != 0) {
                // cid is written only when non-zero, so a zero value contributes no bytes and
                // reads back as the default 0.
                size += CodedOutputStream.computeInt32Size(7, i);
            }

            // Unknown fields kept from parsing are written back out, so their bytes count toward
            // the size.
            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Memoized in memoizedHashCode, where 0 means not yet computed; a hash that happens to come
     * out as 0 is recomputed on every call.
     */
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        } else {
            // Mixes in the descriptor, then each field as (hash * 37 + field number) * 53 + value
            // hash. Repeated fields are skipped when empty, matching their absence from equals'
            // point of view.
            hash = 779 + getDescriptor().hashCode();
            hash = (hash * 37 + 1) * 53 + this.getAccessToken().hashCode();
            if (this.getDidsCount() > 0) {
                hash = (hash * 37 + 5) * 53 + this.getDidsList().hashCode();
            }

            int withEventIds = hash;
            if (this.getEventIdCount() > 0) {
                withEventIds = (hash * 37 + 6) * 53 + this.getEventIdList().hashCode();
            }

            // cid is always mixed in, even when zero, as is the access token, even when empty.
            hash = (withEventIds * 37 + 7) * 53 + this.getCid();
            // Unknown fields are folded in last, consistent with equals comparing them.
            hash = hash * 29 + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    public FieldAccessorTable internalGetFieldAccessorTable() {
        return IotStateGetProto.internal_static_IotStateGet_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
    }

    /**
     * No code here stores 0 in memoizedIsInitialized, so the result is always true; the memo only
     * saves repeating the check.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != 1) {
            if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        } else {
            return true;
        }
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The default instance gets a fresh Builder; any other instance has its fields merged into
     * one, with its lists shared until the builder changes them.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    /**
     * Used when this message is nested inside another builder, so that changes here notify the
     * parent.
     */
    public Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    public Object newInstance(UnusedPrivateParameter unused) {
        return new Req();
    }

    /**
     * Writes fields in order 1, 5, 6, 7, then unknown fields. The byte counts match
     * getSerializedSize field by field.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // Must run before the event id block, because the packed length prefix written below is
        // read from eventIdMemoizedSerializedSize, which this call fills in.
        this.getSerializedSize();
        if (!GeneratedMessageV3.isStringEmpty(this.accessToken_)) {
            GeneratedMessageV3.writeString(output, 1, this.accessToken_);
        }

        int i;
        for (i = 0; i < this.dids_.size(); ++i) {
            output.writeMessage(5, this.dids_.get(i));
        }

        if (this.getEventIdList().size() > 0) {
            // Tag 50 is field 6 with wire type 2, followed by the byte length of the values that
            // come next.
            output.writeUInt32NoTag(50);
            output.writeUInt32NoTag(this.eventIdMemoizedSerializedSize);
        }

        // Values go out without individual tags; when the list is empty the loop writes nothing
        // and no tag was emitted above.
        for (i = 0; i < this.eventId_.size(); ++i) {
            output.writeInt32NoTag(this.eventId_.getInt(i));
        }

        i = this.cid_;
        if (i != 0) {
            // writeInt32 writes tag 56 (field 7, varint) followed by the value.
            output.writeInt32(7, i);
        }

        // Appends unknown fields after the known ones, so data read from a newer sender survives a
        // round trip.
        this.getUnknownFields().writeTo(output);
    }

    /**
     * Mutable counterpart used to assemble or merge a Req. The dids list lives either in dids_ or,
     * once any builder-style accessor has been used, in didsBuilder_, never in both: each dids
     * method checks didsBuilder_ first.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOrBuilder {
        /**
         * Bit 1: access token set; bit 2: dids_ is a private mutable copy; bit 4: event ids set;
         * bit 8: cid set. The masks -2, -3, -5 and -9 each clear one of these bits.
         */
        private int bitField0_;
        private Object accessToken_;
        private int cid_;
        /**
         * Created lazily by getDidsFieldBuilder; from then on dids_ is null.
         */
        private RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> didsBuilder_;
        private List<Query> dids_;
        private Internal.IntList eventId_;

        private Builder() {
            this.accessToken_ = "";
            this.dids_ = Collections.emptyList();
            this.eventId_ = GeneratedMessageV3.emptyIntList();
        }

        private Builder(BuilderParent parent) {
            super(parent);
            this.accessToken_ = "";
            this.dids_ = Collections.emptyList();
            this.eventId_ = GeneratedMessageV3.emptyIntList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return IotStateGetProto.internal_static_IotStateGet_Req_descriptor;
        }

        /**
         * Copies only the fields whose bit is set; any other field keeps the default that the Req
         * constructor gave it.
         */
        private void buildPartial0(Req result) {
            int fromBits = this.bitField0_;
            if ((fromBits & 1) != 0) {
                result.accessToken_ = this.accessToken_;
            }

            // The int list is frozen before it is shared, so the message and builder can hold the
            // same object; the next builder write copies it first.
            if ((fromBits & 4) != 0) {
                this.eventId_.makeImmutable();
                result.eventId_ = this.eventId_;
            }

            if ((fromBits & 8) != 0) {
                result.cid_ = this.cid_;
            }

        }

        /**
         * Runs on every buildPartial, so result.dids_ is always assigned, whether or not any bit
         * is set.
         */
        private void buildPartialRepeatedFields(Req result) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                if ((this.bitField0_ & 2) != 0) {
                    // The owned list is wrapped as unmodifiable and bit 2 is cleared, so the next
                    // builder mutation copies it instead of changing the built message.
                    this.dids_ = Collections.unmodifiableList(this.dids_);
                    this.bitField0_ &= -3;
                }

                result.dids_ = this.dids_;
            } else {
                result.dids_ = fieldBuilder.build();
            }

        }

        /**
         * Copy-on-write for dids_: a shared or empty list is copied into a new ArrayList once, and
         * bit 2 then marks it as owned.
         */
        private void ensureDidsIsMutable() {
            if ((this.bitField0_ & 2) == 0) {
                this.dids_ = new ArrayList<>(this.dids_);
                this.bitField0_ |= 2;
            }

        }

        /**
         * Copies the int list only when it has been frozen, for example after build or
         * getEventIdList. Bit 4 is set either way, so a field touched this way counts as set.
         */
        private void ensureEventIdIsMutable() {
            if (!this.eventId_.isModifiable()) {
                this.eventId_ = (Internal.IntList) GeneratedMessageV3.makeMutableCopy(this.eventId_);
            }

            this.bitField0_ |= 4;
        }

        /**
         * Hands the current list to a field builder, telling it through bit 2 whether the list may
         * be changed in place.
         */
        private RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> getDidsFieldBuilder() {
            if (this.didsBuilder_ == null) {
                this.didsBuilder_ = new RepeatedFieldBuilderV3<>(this.dids_, (bitField0_ & 2) != 0, this.getParentForChildren(), this.isClean());
                // dids_ is dropped so that only one copy of the list exists; later dids calls go
                // through didsBuilder_.
                this.dids_ = null;
            }

            return this.didsBuilder_;
        }

        /**
         * Each element is added to the list individually by the library helper.
         */
        public Builder addAllDids(Iterable<? extends Query> values) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                this.ensureDidsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.dids_);
                this.onChanged();
            } else {
                fieldBuilder.addAllMessages(values);
            }

            return this;
        }

        /**
         * Bit 4 is already set by ensureEventIdIsMutable; setting it again here changes nothing.
         */
        public Builder addAllEventId(Iterable<? extends Integer> values) {
            this.ensureEventIdIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.eventId_);
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public Builder addDids(Query value) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                // Nulls are rejected here before the list is touched; on the field builder path
                // the same check is left to the field builder.
                if (value == null) {
                    throw new NullPointerException();
                }

                this.ensureDidsIsMutable();
                this.dids_.add(value);
                this.onChanged();
            } else {
                fieldBuilder.addMessage(value);
            }

            return this;
        }

        public Builder addDids(int index, Query value) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.ensureDidsIsMutable();
                this.dids_.add(index, value);
                this.onChanged();
            } else {
                fieldBuilder.addMessage(index, value);
            }

            return this;
        }

        public Builder addDids(Query.Builder builderForValue) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                this.ensureDidsIsMutable();
                // The nested builder is built at the time of the call, so later changes to
                // builderForValue are not reflected in this list.
                this.dids_.add(builderForValue.build());
                this.onChanged();
            } else {
                fieldBuilder.addMessage(builderForValue.build());
            }

            return this;
        }

        public Builder addDids(int index, Query.Builder builderForValue) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                this.ensureDidsIsMutable();
                this.dids_.add(index, builderForValue.build());
                this.onChanged();
            } else {
                fieldBuilder.addMessage(index, builderForValue.build());
            }

            return this;
        }

        /**
         * Switches dids to field builder mode and appends a default Query whose builder stays
         * live, so edits through it appear in the next build.
         */
        public Query.Builder addDidsBuilder() {
            return (Query.Builder) this.getDidsFieldBuilder().addBuilder(Query.getDefaultInstance());
        }

        public Query.Builder addDidsBuilder(int index) {
            return (Query.Builder) this.getDidsFieldBuilder().addBuilder(index, Query.getDefaultInstance());
        }

        public Builder addEventId(int value) {
            this.ensureEventIdIsMutable();
            this.eventId_.addInt(value);
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        /**
         * Same as buildPartial here, because isInitialized on the new message always returns true.
         */
        public Req build() {
            Req result = this.buildPartial();
            if (result.isInitialized()) {
                return result;
            } else {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
        }

        /**
         * The builder stays usable after this call; onBuilt lets the superclass know that a
         * message was produced from it.
         */
        public Req buildPartial() {
            Req result = new Req(this);
            // The repeated dids list is handled before the bit check because buildPartial0 runs
            // only when some bit is set.
            this.buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        /**
         * Returns every field to its default. With an active field builder, that builder is kept
         * and emptied rather than discarded.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.accessToken_ = "";
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                this.dids_ = Collections.emptyList();
            } else {
                this.dids_ = null;
                fieldBuilder.clear();
            }

            // Clears the owned-list bit, so the emptyList assigned above is copied before any
            // later add.
            this.bitField0_ &= -3;
            this.eventId_ = GeneratedMessageV3.emptyIntList();
            this.cid_ = 0;
            return this;
        }

        /**
         * Uses the default instance's token, which is the empty string, and clears bit 1.
         */
        public Builder clearAccessToken() {
            this.accessToken_ = Req.getDefaultInstance().getAccessToken();
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
        }

        public Builder clearCid() {
            this.bitField0_ &= -9;
            this.cid_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        /**
         * Without a field builder, the shared empty list replaces the current one, so the next add
         * makes a fresh copy.
         */
        public Builder clearDids() {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                this.dids_ = Collections.emptyList();
                this.bitField0_ &= -3;
                this.onChanged();
            } else {
                fieldBuilder.clear();
            }

            return this;
        }

        /**
         * Replaces the list instead of clearing it, because the current one may be frozen or
         * shared with a built message.
         */
        public Builder clearEventId() {
            this.eventId_ = GeneratedMessageV3.emptyIntList();
            this.bitField0_ &= -5;
            this.onChanged();
            return this;
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public String getAccessToken() {
            Object ref = this.accessToken_;
            if (!(ref instanceof String)) {
                ByteString bytes = (ByteString) ref;
                String text = bytes.toStringUtf8();
                this.accessToken_ = text;
                return text;
            } else {
                return (String) ref;
            }
        }

        public ByteString getAccessTokenBytes() {
            Object ref = this.accessToken_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.accessToken_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getCid() {
            return this.cid_;
        }

        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return IotStateGetProto.internal_static_IotStateGet_Req_descriptor;
        }

        /**
         * Reads from whichever store currently holds the list; an index out of range throws from
         * the underlying list.
         */
        public Query getDids(int index) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            return fieldBuilder == null ? (Query) this.dids_.get(index) : (Query) fieldBuilder.getMessage(index);
        }

        public Query.Builder getDidsBuilder(int index) {
            return (Query.Builder) this.getDidsFieldBuilder().getBuilder(index);
        }

        public List<Query.Builder> getDidsBuilderList() {
            return this.getDidsFieldBuilder().getBuilderList();
        }

        public int getDidsCount() {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            return fieldBuilder == null ? this.dids_.size() : fieldBuilder.getCount();
        }

        public List<Query> getDidsList() {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            // Wraps dids_ as read-only so callers cannot bypass the copy-on-write rule.
            return fieldBuilder == null ? Collections.unmodifiableList(this.dids_) : fieldBuilder.getMessageList();
        }

        public QueryOrBuilder getDidsOrBuilder(int index) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            return fieldBuilder == null ? (QueryOrBuilder) this.dids_.get(index) : (QueryOrBuilder) fieldBuilder.getMessageOrBuilder(index);
        }

        public List<? extends QueryOrBuilder> getDidsOrBuilderList() {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            return fieldBuilder != null ? fieldBuilder.getMessageOrBuilderList() : Collections.unmodifiableList(this.dids_);
        }

        public int getEventId(int index) {
            return this.eventId_.getInt(index);
        }

        public int getEventIdCount() {
            return this.eventId_.size();
        }

        /**
         * Freezes the builder's own list before returning it, so the caller's view does not
         * change; the next add or set copies it first.
         */
        public List<Integer> getEventIdList() {
            this.eventId_.makeImmutable();
            return this.eventId_;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return IotStateGetProto.internal_static_IotStateGet_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
        }

        /**
         * No field of this message is required, so there is nothing to check.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until end of input and appends to the current values: scalars are
         * overwritten, while repeated fields grow.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Objects.requireNonNull(extensionRegistry);

            try {
                while (true) {
                    int tag = input.readTag();
                    // A tag of 0 means the input ended cleanly.
                    if (tag == 0) {
                        break;
                    }

                    // Tag 10 is field 1 with wire type 2; invalid UTF-8 makes the read throw.
                    if (tag == 10) {
                        this.accessToken_ = input.readStringRequireUtf8();
                        this.bitField0_ |= 1;
                    } else {
                        RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder;
                        if (tag == 42) {
                            // Tag 42 is field 5 with wire type 2. Each occurrence parses one Query
                            // and appends it to whichever store holds the list.
                            Query message = (Query) input.readMessage(Query.parser(), extensionRegistry);
                            fieldBuilder = this.didsBuilder_;
                            if (fieldBuilder == null) {
                                this.ensureDidsIsMutable();
                                this.dids_.add(message);
                            } else {
                                fieldBuilder.addMessage(message);
                            }
                        } else if (tag == 48) {
                            // Tag 48 is field 6 as a single unpacked varint; both packed and
                            // unpacked forms are accepted and may be mixed.
                            int value = input.readInt32();
                            this.ensureEventIdIsMutable();
                            this.eventId_.addInt(value);
                        } else if (tag == 50) {
                            // packed encoding of event ids
                            int oldLimit = input.pushLimit(input.readRawVarint32());
                            // The read length limits reading to the packed block, so the loop
                            // below stops exactly at its end.
                            this.ensureEventIdIsMutable();

                            while (input.getBytesUntilLimit() > 0) {
                                this.eventId_.addInt(input.readInt32());
                            }

                            // Restores the outer limit so reading continues after the packed
                            // block.
                            input.popLimit(oldLimit);
                        } else if (tag == 56) {
                            // Tag 56 is field 7; a later occurrence overwrites an earlier one.
                            this.cid_ = input.readInt32();
                            this.bitField0_ |= 8;
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Unwraps the exception so that an underlying stream failure reaches the caller as
                // its original IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so listeners hear about the fields that were merged before
                // the error.
                this.onChanged();
            }

            return this;
        }

        public Builder mergeFrom(Message other) {
            if (other instanceof Req) {
                return this.mergeFrom((Req) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        /**
         * Merges only non-default values, so an empty token, empty lists or a zero cid in other
         * never overwrite what this builder holds.
         */
        public Builder mergeFrom(Req other) {
            if (other == Req.getDefaultInstance()) {
                return this;
            } else {
                // Copies the raw field, which is a String or a ByteString, so no re-encoding
                // happens.
                if (!other.getAccessToken().isEmpty()) {
                    this.accessToken_ = other.accessToken_;
                    this.bitField0_ |= 1;
                    this.onChanged();
                }

                RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
                if (fieldBuilder == null) {
                    if (!other.dids_.isEmpty()) {
                        // An empty builder list adopts other's immutable list without copying; bit
                        // 2 is cleared so the first later change copies it.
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
                    // An empty field builder is discarded so that the list can be shared cheaply.
                    // It is recreated only when alwaysUseFieldBuilders forces builder mode.
                    if (this.didsBuilder_.isEmpty()) {
                        this.didsBuilder_.dispose();
                        this.didsBuilder_ = null;
                        this.dids_ = other.dids_;
                        this.bitField0_ &= -3;
                        // getDidsFieldBuilder must run after dids_ is set above, because it takes
                        // over that list.
                        boolean alwaysUseFieldBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
                        this.didsBuilder_ = alwaysUseFieldBuilders ? this.getDidsFieldBuilder() : null;
                    } else {
                        this.didsBuilder_.addAllMessages(other.dids_);
                    }
                }

                // Event ids from other are appended. For example, [1, 2] merged with [3] gives [1,
                // 2, 3].
                if (!other.eventId_.isEmpty()) {
                    if (this.eventId_.isEmpty()) {
                        // The shared list is frozen so that neither side can change it in place;
                        // bit 4 marks the field as set.
                        this.eventId_ = other.eventId_;
                        this.eventId_.makeImmutable();
                        this.bitField0_ |= 4;
                    } else {
                        this.ensureEventIdIsMutable();
                        this.eventId_.addAll(other.eventId_);
                    }

                    this.onChanged();
                }

                // setCid also sets bit 8 and calls onChanged; a zero cid in other is ignored.
                if (other.getCid() != 0) {
                    this.setCid(other.getCid());
                }

                // Unknown fields from other are merged in as well, so they survive into the next
                // build.
                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        /**
         * An index out of range throws from the list or the field builder.
         */
        public Builder removeDids(int index) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                this.ensureDidsIsMutable();
                this.dids_.remove(index);
                this.onChanged();
            } else {
                fieldBuilder.remove(index);
            }

            return this;
        }

        /**
         * Null is rejected; an empty string is allowed and is then omitted when serialized.
         */
        public Builder setAccessToken(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.accessToken_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        /**
         * The bytes are stored as given after validation, and getAccessToken decodes them later on
         * demand.
         */
        public Builder setAccessTokenBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                // Throws if the bytes are not valid UTF-8, keeping field 1 decodable as text.
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.accessToken_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        /**
         * Sets bit 8 even for 0, but a zero cid is still left out of the serialized output.
         */
        public Builder setCid(int value) {
            this.cid_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
        }

        /**
         * Replaces one element in place; the index must already exist in the list.
         */
        public Builder setDids(int index, Query value) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.ensureDidsIsMutable();
                this.dids_.set(index, value);
                this.onChanged();
            } else {
                fieldBuilder.setMessage(index, value);
            }

            return this;
        }

        public Builder setDids(int index, Query.Builder builderForValue) {
            RepeatedFieldBuilderV3<Query, Query.Builder, QueryOrBuilder> fieldBuilder = this.didsBuilder_;
            if (fieldBuilder == null) {
                this.ensureDidsIsMutable();
                this.dids_.set(index, builderForValue.build());
                this.onChanged();
            } else {
                fieldBuilder.setMessage(index, builderForValue.build());
            }

            return this;
        }

        /**
         * Copies a frozen list before writing, so a message built earlier keeps its own values.
         */
        public Builder setEventId(int index, int value) {
            this.ensureEventIdIsMutable();
            this.eventId_.setInt(index, value);
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }
    }
}
