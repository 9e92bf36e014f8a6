/*
 * Holds one record of six fields (the strings time, speed, drct, addr and drctCn, plus a nested
 * LngLat value lnglat) and converts it to and from the protobuf wire format. A built instance is
 * not changed afterwards. Callers get one from the static parseFrom methods, which all go through
 * PARSER into a fresh Builder, or by filling a Builder and calling build. The Builder records each
 * assigned field in its own six-bit mask, and buildPartial0 copies only those fields into the new
 * message, whose mask keeps just the lnglat presence bit. Each string field holds either a String
 * or a ByteString; the getters convert lazily and cache the converted form back into the field.
 */
package alletec.GpsGetHistoryPoint;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class List extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:GpsGetHistoryPoint.List)
        ListOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Shared empty instance with all strings empty and no lnglat. newBuilder, toBuilder and
     * mergeFrom compare against it by identity to skip work.
     */
    private static final List DEFAULT_INSTANCE;
    /**
     * One parser reused by every parseFrom overload; it is built in the static block after
     * DEFAULT_INSTANCE.
     */
    private static final Parser<List> PARSER;

    /**
     * Field numbers as used on the wire. Each tag read in mergeFrom is the number shifted left
     * three bits plus wire type 2 for length-delimited data, so field 8 gives 66 and field 9 gives
     * 74.
     */
    public static final int ADDR_FIELD_NUMBER = 8;
    public static final int DRCTCN_FIELD_NUMBER = 9;
    public static final int DRCT_FIELD_NUMBER = 4;
    public static final int LNGLAT_FIELD_NUMBER = 2;
    public static final int SPEED_FIELD_NUMBER = 3;
    public static final int TIME_FIELD_NUMBER = 1;

    /**
     * Only bit 1 is used in the message. It records that lnglat was set, so a set but empty LngLat
     * still counts as present and is written out.
     */
    private int bitField0_;
    /**
     * Holds a String or a ByteString with the same text; volatile so that a form cached by one
     * thread's getter is seen by other threads.
     */
    private volatile Object addr_;
    private volatile Object drct_;
    private volatile Object drctCn_;
    /**
     * Null unless buildPartial0 copied a value in; the getters substitute LngLat's default
     * instance for null.
     */
    private LngLat lnglat_;
    /**
     * -1 means not yet checked and 1 means checked and initialized; see isInitialized.
     */
    private byte memoizedIsInitialized;
    private volatile Object speed_;
    private volatile Object time_;

    /**
     * Used for DEFAULT_INSTANCE and newInstance. Every string starts empty, which is also the
     * value writeTo treats as absent.
     */
    private List() {
        this.memoizedIsInitialized = -1;
        this.time_ = "";
        this.speed_ = "";
        this.drct_ = "";
        this.addr_ = "";
        this.drctCn_ = "";
    }

    /**
     * Used by buildPartial. Fields start at their defaults, and buildPartial0 then overwrites the
     * ones the builder marked as set.
     */
    private List(GeneratedMessageV3.Builder<?> unused) {
        super(unused);
        this.memoizedIsInitialized = -1;
        this.time_ = "";
        this.speed_ = "";
        this.drct_ = "";
        this.addr_ = "";
        this.drctCn_ = "";
    }


    public static List getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The descriptor comes from GpsGetHistoryPointProto; reflection and hashCode both use it.
     */
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        return GpsGetHistoryPointProto.internal_static_GpsGetHistoryPoint_List_descriptor;
    }

    public static Parser<List> parser() {
        return PARSER;
    }

    public static List parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static List parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static List parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static List parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static List parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static List parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants go through parseWithIOException, which reports low-level read failures as
     * IOException instead of wrapping them.
     */
    public static List parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static List parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static List parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static List parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message, so several messages can share one stream;
     * returns null when the stream is already at its end.
     */
    public static List parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static List parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Goes through the default instance's toBuilder, which returns a fresh, empty Builder with no
     * merge.
     */
    public static List.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty builder and merges prototype into it, so only non-empty strings and a
     * present lnglat are carried over.
     */
    public static List.Builder newBuilder(List prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Compares field by field through the getters, so a String in one message and an equal
     * ByteString in the other count as equal. Because presence is checked first, an absent lnglat
     * and a present default one are unequal; lnglat values are compared only when both sides have
     * one. Unknown fields must match too.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof List)) {
            // A non-List object goes to the superclass comparison instead of returning false here.
            return super.equals(obj);
        } else {
            List other = (List) obj;

            if (!this.getTime().equals(other.getTime())) {
                return false;
            } else if (this.hasLnglat() != other.hasLnglat()) {
                return false;
            } else if (this.hasLnglat() && !this.getLnglat().equals(other.getLnglat())) {
                return false;
            } else if (!this.getSpeed().equals(other.getSpeed())) {
                return false;
            } else if (!this.getDrct().equals(other.getDrct())) {
                return false;
            } else if (!this.getAddr().equals(other.getAddr())) {
                return false;
            } else if (!this.getDrctCn().equals(other.getDrctCn())) {
                return false;
            } else if (!this.getUnknownFields().equals(other.getUnknownFields())) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns the text, decoding a held ByteString as UTF-8 once and storing the String in its
     * place so later calls skip the decode.
     */
    public String getAddr() {
        Object ref = this.addr_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.addr_ = s;
            return s;
        }
    }

    /**
     * Mirror of getAddr: it encodes a held String to UTF-8 once and caches the ByteString, so the
     * field's form depends on which getter ran last. The other string getter pairs below work the
     * same way.
     */
    public ByteString getAddrBytes() {
        Object ref = this.addr_;
        if (ref instanceof String) {
            ref = ByteString.copyFromUtf8((String) ref);
            this.addr_ = ref;
            return (ByteString) ref;
        } else {
            return (ByteString) ref;
        }
    }

    public String getDrct() {
        Object ref = this.drct_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.drct_ = s;
            return s;
        }
    }

    public ByteString getDrctBytes() {
        Object ref = this.drct_;
        if (ref instanceof String) {
            ref = ByteString.copyFromUtf8((String) ref);
            this.drct_ = ref;
            return (ByteString) ref;
        } else {
            return (ByteString) ref;
        }
    }

    public String getDrctCn() {
        Object ref = this.drctCn_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.drctCn_ = s;
            return s;
        }
    }

    public ByteString getDrctCnBytes() {
        Object ref = this.drctCn_;
        if (ref instanceof String) {
            ref = ByteString.copyFromUtf8((String) ref);
            this.drctCn_ = ref;
            return (ByteString) ref;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Never returns null: an unset lnglat reads as LngLat's default instance, so use hasLnglat to
     * tell an absent value from an empty one.
     */
    public LngLat getLnglat() {
        return this.lnglat_ == null ? LngLat.getDefaultInstance() : this.lnglat_;
    }

    public LngLatOrBuilder getLnglatOrBuilder() {
        return this.lnglat_ == null ? LngLat.getDefaultInstance() : this.lnglat_;
    }

    public Parser<List> getParserForType() {
        return PARSER;
    }

    public List getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The result is cached in memoizedSize, where -1 means not yet computed. Each term must mirror
     * a write in writeTo: empty strings and an absent lnglat add nothing, so an all-default
     * message has size 0 plus any unknown fields.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!GeneratedMessageV3.isStringEmpty(this.time_)) {
                size += GeneratedMessageV3.computeStringSize(TIME_FIELD_NUMBER, this.time_);
            }

            // Presence comes from the bit, not from the value, so a set but empty LngLat still
            // adds its tag and a zero length.
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputStream.computeMessageSize(LNGLAT_FIELD_NUMBER, this.getLnglat());
            }

            if (!GeneratedMessageV3.isStringEmpty(this.speed_)) {
                size += GeneratedMessageV3.computeStringSize(SPEED_FIELD_NUMBER, this.speed_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.drct_)) {
                size += GeneratedMessageV3.computeStringSize(DRCT_FIELD_NUMBER, this.drct_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.addr_)) {
                size += GeneratedMessageV3.computeStringSize(ADDR_FIELD_NUMBER, this.addr_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.drctCn_)) {
                size += GeneratedMessageV3.computeStringSize(DRCTCN_FIELD_NUMBER, this.drctCn_);
            }

            // Unknown fields kept from parsing are counted here and written again by writeTo, so a
            // round trip keeps fields this class does not declare.
            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    public String getSpeed() {
        Object ref = this.speed_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.speed_ = s;
            return s;
        }
    }

    public ByteString getSpeedBytes() {
        Object ref = this.speed_;
        if (ref instanceof String) {
            ref = ByteString.copyFromUtf8((String) ref);
            this.speed_ = ref;
            return (ByteString) ref;
        } else {
            return (ByteString) ref;
        }
    }

    public String getTime() {
        Object ref = this.time_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.time_ = s;
            return s;
        }
    }

    public ByteString getTimeBytes() {
        Object ref = this.time_;
        if (ref instanceof String) {
            ref = ByteString.copyFromUtf8((String) ref);
            this.time_ = ref;
            return (ByteString) ref;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Reads bit 1 of the message mask, which buildPartial0 sets when the builder's bit 2 was on.
     */
    public boolean hasLnglat() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed, so a hash that really comes out
     * as 0 is recomputed on each call. Starting from 779 and the descriptor's hash, each field
     * mixes in its number times 37 and then its value times 53. Lnglat is mixed in only when
     * present, which matches equals.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 779;
            hash = 37 * hash + getDescriptor().hashCode();
            hash = 37 * hash + TIME_FIELD_NUMBER;
            hash = 53 * hash + this.getTime().hashCode();
            if (this.hasLnglat()) {
                hash = 37 * hash + LNGLAT_FIELD_NUMBER;
                hash = 53 * hash + this.getLnglat().hashCode();
            }

            hash = 37 * hash + SPEED_FIELD_NUMBER;
            hash = 53 * hash + this.getSpeed().hashCode();
            hash = 37 * hash + DRCT_FIELD_NUMBER;
            hash = 53 * hash + this.getDrct().hashCode();
            hash = 37 * hash + ADDR_FIELD_NUMBER;
            hash = 53 * hash + this.getAddr().hashCode();
            hash = 37 * hash + DRCTCN_FIELD_NUMBER;
            hash = 53 * hash + this.getDrctCn().hashCode();
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Binds reflective field access to this type and its Builder; the accessor table is set up on
     * the first call.
     */
    public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return GpsGetHistoryPointProto.internal_static_GpsGetHistoryPoint_List_fieldAccessorTable.ensureFieldAccessorsInitialized(List.class, List.Builder.class);
    }

    /**
     * The field starts at -1, and the first call stores 1 and returns true. Nothing in this class
     * stores 0, so the check always passes and build never fails on initialization.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Returns a new empty message rather than the shared default.
     */
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new List();
    }

    public List.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Returns a builder tied to a parent builder, used when this message is nested and edits must
     * notify the parent.
     */
    public List.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new List.Builder(parent);
    }

    /**
     * The default instance returns a bare builder, skipping a merge that would copy nothing.
     */
    public List.Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new List.Builder() : (new List.Builder()).mergeFrom(this);
    }

    /**
     * Writes fields in ascending number order 1, 2, 3, 4, 8, 9, skipping empty strings and an
     * absent lnglat; these are exactly the terms getSerializedSize counts. The nested lnglat is
     * written with a length prefix taken from its own serialized size.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(this.time_)) {
            GeneratedMessageV3.writeString(output, TIME_FIELD_NUMBER, this.time_);
        }

        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(LNGLAT_FIELD_NUMBER, this.getLnglat());
        }

        if (!GeneratedMessageV3.isStringEmpty(this.speed_)) {
            GeneratedMessageV3.writeString(output, SPEED_FIELD_NUMBER, this.speed_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.drct_)) {
            GeneratedMessageV3.writeString(output, DRCT_FIELD_NUMBER, this.drct_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.addr_)) {
            GeneratedMessageV3.writeString(output, ADDR_FIELD_NUMBER, this.addr_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.drctCn_)) {
            GeneratedMessageV3.writeString(output, DRCTCN_FIELD_NUMBER, this.drctCn_);
        }

        // Unknown fields go last, after every declared field.
        this.getUnknownFields().writeTo(output);
    }

    static {
        // Must exist before any newBuilder call, because newBuilder works through this instance's
        // toBuilder.
        DEFAULT_INSTANCE = new List();
        PARSER = new AbstractParser<List>() {
            // Parses into a fresh builder and returns buildPartial, so no initialization check is
            // made here. On failure the exception carries the message built from the fields read
            // so far, which lets a caller inspect a partial record.
            public List parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = List.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Plain I/O errors are wrapped, so callers of this method see only
                    // InvalidProtocolBufferException.
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
    }

    /**
     * Mutable counterpart used to assemble a List. Its bitField0_ has one bit per field in field
     * order: 1 time, 2 lnglat, 4 speed, 8 drct, 16 addr, 32 drctCn. The lnglat value lives in
     * lnglat_ until a nested builder is created, and in lnglatBuilder_ from then on, not in both
     * at once.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<List.Builder> implements
            // @@protoc_insertion_point(builder_implements:GpsGetHistoryPoint.List)
            ListOrBuilder {
        private Object addr_;
        private Object drct_;
        private Object drctCn_;
        private int bitField0_;
        private SingleFieldBuilderV3<LngLat, LngLat.Builder, LngLatOrBuilder> lnglatBuilder_;
        private LngLat lnglat_;
        private Object speed_;
        private Object time_;

        /**
         * Strings start empty and the mask starts at 0, so buildPartial on a new builder gives a
         * message equal to the default.
         */
        private Builder() {
            this.time_ = "";
            this.speed_ = "";
            this.drct_ = "";
            this.addr_ = "";
            this.drctCn_ = "";
            this.maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.time_ = "";
            this.speed_ = "";
            this.drct_ = "";
            this.addr_ = "";
            this.drctCn_ = "";
            this.maybeForceBuilderInitialization();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return GpsGetHistoryPointProto.internal_static_GpsGetHistoryPoint_List_descriptor;
        }

        public List.Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Builds and then checks initialization. With List.isInitialized as shown the check
         * passes, so the result equals buildPartial's.
         */
        public List build() {
            List result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * A builder with no bits set skips the copy, leaving all the List constructor's defaults.
         * onBuilt records in the base builder's change tracking that a message was produced.
         */
        public List buildPartial() {
            List result = new List(this);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        /**
         * Resets every field and the whole mask. The nested builder is disposed so it stops
         * reporting changes to this builder, then dropped.
         */
        public List.Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.time_ = "";
            this.lnglat_ = null;
            if (this.lnglatBuilder_ != null) {
                this.lnglatBuilder_.dispose();
                this.lnglatBuilder_ = null;
            }

            this.speed_ = "";
            this.drct_ = "";
            this.addr_ = "";
            this.drctCn_ = "";
            return this;
        }

        /**
         * Resets to the default's value, which is empty, and clears bit 16 (-17 keeps every other
         * bit). An empty addr is not written, so this matches never setting it.
         */
        public List.Builder clearAddr() {
            this.addr_ = List.getDefaultInstance().getAddr();
            this.bitField0_ &= -17;
            this.onChanged();
            return this;
        }

        /**
         * Same pattern as clearAddr, using -9 to clear bit 8.
         */
        public List.Builder clearDrct() {
            this.drct_ = List.getDefaultInstance().getDrct();
            this.bitField0_ &= -9;
            this.onChanged();
            return this;
        }

        public List.Builder clearDrctCn() {
            this.drctCn_ = List.getDefaultInstance().getDrctCn();
            this.bitField0_ &= -33;
            this.onChanged();
            return this;
        }

        public List.Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        /**
         * Clears bit 2 (-3 keeps every other bit) and drops both the stored value and any nested
         * builder, so hasLnglat turns false and reads return LngLat's default.
         */
        public List.Builder clearLnglat() {
            this.bitField0_ &= -3;
            this.lnglat_ = null;
            if (this.lnglatBuilder_ != null) {
                this.lnglatBuilder_.dispose();
                this.lnglatBuilder_ = null;
            }

            this.onChanged();
            return this;
        }

        public List.Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public List.Builder clearSpeed() {
            this.speed_ = List.getDefaultInstance().getSpeed();
            this.bitField0_ &= -5;
            this.onChanged();
            return this;
        }

        /**
         * Same pattern as clearAddr, using -2 to clear bit 1.
         */
        public List.Builder clearTime() {
            this.time_ = List.getDefaultInstance().getTime();
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
        }

        public List.Builder clone() {
            return super.clone();
        }

        /**
         * Same lazy String/ByteString conversion as in the message. A ByteString here comes from
         * setAddrBytes or from merging a message whose field holds bytes.
         */
        public String getAddr() {
            Object ref = this.addr_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.addr_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getAddrBytes() {
            Object ref = this.addr_;
            if (ref instanceof String) {
                ref = ByteString.copyFromUtf8((String) ref);
                this.addr_ = ref;
                return (ByteString) ref;
            } else {
                return (ByteString) ref;
            }
        }

        public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            return GpsGetHistoryPointProto.internal_static_GpsGetHistoryPoint_List_descriptor;
        }

        public String getDrct() {
            Object ref = this.drct_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.drct_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getDrctBytes() {
            Object ref = this.drct_;
            if (ref instanceof String) {
                ref = ByteString.copyFromUtf8((String) ref);
                this.drct_ = ref;
                return (ByteString) ref;
            } else {
                return (ByteString) ref;
            }
        }

        public String getDrctCn() {
            Object ref = this.drctCn_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.drctCn_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getDrctCnBytes() {
            Object ref = this.drctCn_;
            if (ref instanceof String) {
                ref = ByteString.copyFromUtf8((String) ref);
                this.drctCn_ = ref;
                return (ByteString) ref;
            } else {
                return (ByteString) ref;
            }
        }

        public List getDefaultInstanceForType() {
            return List.getDefaultInstance();
        }

        /**
         * Reads from wherever the value currently lives: the nested builder if one exists, else
         * lnglat_, else LngLat's default.
         */
        public LngLat getLnglat() {
            return this.lnglatBuilder_ == null ? (this.lnglat_ == null ? LngLat.getDefaultInstance() : this.lnglat_) : this.lnglatBuilder_.getMessage();
        }

        /**
         * Marks lnglat present before returning the nested builder, so even if the caller changes
         * nothing, the built message reports hasLnglat and writes an empty value. Creating the
         * nested builder moves any stored value into it.
         */
        public LngLat.Builder getLnglatBuilder() {
            this.bitField0_ |= 2;
            this.onChanged();
            return (LngLat.Builder) this.getLnglatFieldBuilder().getBuilder();
        }

        /**
         * Read-only view: unlike getLnglatBuilder it neither sets the bit nor creates a nested
         * builder.
         */
        public LngLatOrBuilder getLnglatOrBuilder() {
            if (this.lnglatBuilder_ != null) {
                return this.lnglatBuilder_.getMessageOrBuilder();
            } else {
                return this.lnglat_ == null ? LngLat.getDefaultInstance() : this.lnglat_;
            }
        }

        public String getSpeed() {
            Object ref = this.speed_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.speed_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getSpeedBytes() {
            Object ref = this.speed_;
            if (ref instanceof String) {
                ref = ByteString.copyFromUtf8((String) ref);
                this.speed_ = ref;
                return (ByteString) ref;
            } else {
                return (ByteString) ref;
            }
        }

        public String getTime() {
            Object ref = this.time_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.time_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getTimeBytes() {
            Object ref = this.time_;
            if (ref instanceof String) {
                ref = ByteString.copyFromUtf8((String) ref);
                this.time_ = ref;
                return (ByteString) ref;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * The builder keeps lnglat's presence in bit 2, while the message uses bit 1.
         */
        public boolean hasLnglat() {
            return (this.bitField0_ & 2) != 0;
        }

        public com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return GpsGetHistoryPointProto.internal_static_GpsGetHistoryPoint_List_fieldAccessorTable.ensureFieldAccessorsInitialized(List.class, List.Builder.class);
        }

        /**
         * Returns true unconditionally, so build's check cannot fail on the builder side.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Uses the typed merge when other is a List; any other Message goes through the base
         * class's reflective merge.
         */
        public List.Builder mergeFrom(Message other) {
            if (other instanceof List) {
                return this.mergeFrom((List) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Copies only what other actually carries. Non-empty strings replace this builder's values
         * and set their bits, empty ones leave the current value alone, and a present lnglat is
         * merged rather than replaced. Merging the default instance returns at once. Example:
         * merging a message with time "a" and empty speed into a builder holding speed "5" gives
         * time "a" and speed "5".
         */
        public List.Builder mergeFrom(List other) {
            if (other == List.getDefaultInstance()) {
                return this;
            } else {
                if (!other.getTime().isEmpty()) {
                    // Copies the raw field, String or ByteString, to avoid a conversion; the
                    // emptiness test above already went through the getter.
                    this.time_ = other.time_;
                    this.bitField0_ |= 1;
                    this.onChanged();
                }

                if (other.hasLnglat()) {
                    this.mergeLnglat(other.getLnglat());
                }

                if (!other.getSpeed().isEmpty()) {
                    this.speed_ = other.speed_;
                    this.bitField0_ |= 4;
                    this.onChanged();
                }

                if (!other.getDrct().isEmpty()) {
                    this.drct_ = other.drct_;
                    this.bitField0_ |= 8;
                    this.onChanged();
                }

                if (!other.getAddr().isEmpty()) {
                    this.addr_ = other.addr_;
                    this.bitField0_ |= 16;
                    this.onChanged();
                }

                if (!other.getDrctCn().isEmpty()) {
                    this.drctCn_ = other.drctCn_;
                    this.bitField0_ |= 32;
                    this.onChanged();
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        /**
         * Reads tags until the end of input, where readTag returns 0, or until parseUnknownField
         * refuses an end-group tag. A tag is the field number times 8 plus wire type 2; for
         * example, 26 = 3*8 + 2 for speed. A repeated string field keeps the last value read.
         */
        public List.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Throws NullPointerException on a null registry before any input is read.
            extensionRegistry.getClass();
            boolean done = false;

            int tag;
            try {
                while (!done) {
                    tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Invalid UTF-8 raises an exception instead of being stored.
                            this.time_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 1;
                            break;
                        case 18:
                            // Merges into the nested builder, so two occurrences of field 2
                            // combine rather than the second replacing the first. This also
                            // creates the nested builder and moves any stored lnglat into it.
                            input.readMessage(this.getLnglatFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 2;
                            break;
                        case 26:
                            this.speed_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 4;
                            break;
                        case 34:
                            this.drct_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 8;
                            break;
                        case 66:
                            this.addr_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 16;
                            break;
                        case 74:
                            this.drctCn_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 32;
                            break;
                        default:
                            // Unrecognized tags are kept as unknown fields; false signals an
                            // end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException if the parse error wrapped one; otherwise
                // rethrows the parse error itself.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent builder is told about fields merged before the
                // error.
                this.onChanged();
            }

            return this;
        }

        public List.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        /**
         * If lnglat already holds a set, non-default value, the incoming value is merged into it
         * field by field through the nested builder; otherwise value simply replaces the stored
         * one. When a nested builder already exists, the value is merged into it.
         */
        public List.Builder mergeLnglat(LngLat value) {
            if (this.lnglatBuilder_ == null) {
                if ((this.bitField0_ & 2) != 0 && this.lnglat_ != null && this.lnglat_ != LngLat.getDefaultInstance()) {
                    this.getLnglatBuilder().mergeFrom(value);
                } else {
                    this.lnglat_ = value;
                }
            } else {
                this.lnglatBuilder_.mergeFrom(value);
            }

            // Marks presence when the value sits in lnglat_; on the path through getLnglatBuilder,
            // bit 2 was already set there.
            if (this.lnglat_ != null) {
                this.bitField0_ |= 2;
                this.onChanged();
            }

            return this;
        }

        /**
         * Null is rejected. An empty string is accepted but is treated as absent when written,
         * because writeTo skips empty strings.
         */
        public List.Builder setAddr(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.addr_ = value;
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }
        }

        /**
         * Stores the bytes after checkByteStringIsUtf8, which throws IllegalArgumentException on
         * invalid UTF-8. The field then holds a ByteString until getAddr converts it.
         */
        public List.Builder setAddrBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.addr_ = value;
                this.bitField0_ |= 16;
                this.onChanged();
                return this;
            }
        }

        public List.Builder setDrct(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.drct_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }
        }

        public List.Builder setDrctBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.drct_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }
        }

        public List.Builder setDrctCn(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.drctCn_ = value;
                this.bitField0_ |= 32;
                this.onChanged();
                return this;
            }
        }

        public List.Builder setDrctCnBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.drctCn_ = value;
                this.bitField0_ |= 32;
                this.onChanged();
                return this;
            }
        }

        public List.Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        /**
         * Without a nested builder, the value is stored directly and null is rejected; with one,
         * the value replaces the nested builder's content.
         */
        public List.Builder setLnglat(LngLat value) {
            if (this.lnglatBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.lnglat_ = value;
            } else {
                this.lnglatBuilder_.setMessage(value);
            }

            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        /**
         * Stores a built snapshot of builderForValue, so later edits to that builder do not reach
         * this one.
         */
        public List.Builder setLnglat(LngLat.Builder builderForValue) {
            if (this.lnglatBuilder_ == null) {
                this.lnglat_ = builderForValue.build();
            } else {
                this.lnglatBuilder_.setMessage(builderForValue.build());
            }

            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        public List.Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public final List.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public List.Builder setSpeed(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.speed_ = value;
                this.bitField0_ |= 4;
                this.onChanged();
                return this;
            }
        }

        public List.Builder setSpeedBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.speed_ = value;
                this.bitField0_ |= 4;
                this.onChanged();
                return this;
            }
        }

        public List.Builder setTime(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.time_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        public List.Builder setTimeBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.time_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        /**
         * Copies each field whose builder bit is set into the fresh result, leaving unset fields
         * at the constructor defaults. Strings are copied in whatever form they currently hold. A
         * nested builder, if present, is built here so the message gets a finished value.
         */
        private void buildPartial0(List result) {
            int from_bitField0_ = this.bitField0_;
            SingleFieldBuilderV3<LngLat, LngLat.Builder, LngLatOrBuilder> lnglatBuilder;
            if ((from_bitField0_ & 1) != 0) {
                result.time_ = this.time_;
            }

            // the builder's lnglat bit (2) maps to the message's lnglat bit (1)
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 2) != 0) {
                lnglatBuilder = this.lnglatBuilder_;
                result.lnglat_ = lnglatBuilder == null ? this.lnglat_ : lnglatBuilder.build();
                to_bitField0_ |= 1;
            }

            if ((from_bitField0_ & 4) != 0) {
                result.speed_ = this.speed_;
            }

            if ((from_bitField0_ & 8) != 0) {
                result.drct_ = this.drct_;
            }

            if ((from_bitField0_ & 16) != 0) {
                result.addr_ = this.addr_;
            }

            if ((from_bitField0_ & 32) != 0) {
                result.drctCn_ = this.drctCn_;
            }

            // Ors the bits into the result rather than assigning them, so bits the result already
            // had are kept.
            result.bitField0_ |= to_bitField0_;
        }

        /**
         * When the library's alwaysUseFieldBuilders flag is on, the lnglat nested builder is
         * created up front instead of on first use.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                this.getLnglatFieldBuilder();
            }

        }

        /**
         * Creates the nested builder on first use, seeded with the current value and wired to
         * report changes to this builder. lnglat_ is then set to null, so the nested builder alone
         * holds the value from then on.
         */
        private SingleFieldBuilderV3<LngLat, LngLat.Builder, LngLatOrBuilder> getLnglatFieldBuilder() {
            if (this.lnglatBuilder_ == null) {
                this.lnglatBuilder_ = new SingleFieldBuilderV3<>(this.getLnglat(), this.getParentForChildren(), this.isClean());
                this.lnglat_ = null;
            }

            return this.lnglatBuilder_;
        }
    }
}
