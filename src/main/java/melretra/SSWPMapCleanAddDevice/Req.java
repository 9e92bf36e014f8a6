/*
 * Defines an immutable protobuf message with thirteen fields: two UTF-8 strings (numbers 1 and 2),
 * a byte payload (4) and ten 64-bit integers (3 and 5 to 13), plus a mutable Builder that
 * assembles it. Parsing goes through PARSER, which fills a fresh Builder via its stream-reading
 * mergeFrom and then calls buildPartial to copy the assigned fields into a new Req. The Builder
 * records each assignment in bitField0_, and buildPartial copies only the flagged fields over the
 * constructor defaults. Serialization writes fields in ascending number order and leaves out any
 * field holding its default (empty string, empty bytes or zero). The serialized size and the hash
 * code are each computed once and cached on the instance, which relies on a built Req never
 * changing.
 */
package melretra.SSWPMapCleanAddDevice;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Implements ReqOrBuilder, so code that only reads can accept either a finished Req or a Builder
 * still being filled.
 */
public final class Req extends GeneratedMessageV3 implements ReqOrBuilder {
    /**
     * The *_FIELD_NUMBER constants are the wire numbers that writeTo, getSerializedSize and the
     * Builder's parsing switch use as literals, so changing one here without changing those
     * literals would desynchronize them.
     */
    public static final int DATA_FIELD_NUMBER = 4;
    public static final int DID_FIELD_NUMBER = 1;
    public static final int DID_SIGNKEY_FIELD_NUMBER = 2;
    public static final int CLEAN_AREA_FIELD_NUMBER = 9;
    public static final int CLEAN_DONE_FIELD_NUMBER = 11;
    public static final int CLEAN_TIME_FIELD_NUMBER = 10;
    public static final int CLEAN_TRIGGER_FIELD_NUMBER = 13;
    public static final int CLEAN_TYPE_FIELD_NUMBER = 12;
    private static final long serialVersionUID = 0L;
    public static final int MAP_ID_FIELD_NUMBER = 3;
    public static final int START_TIME_FIELD_NUMBER = 8;
    public static final int TOTAL_AREA_FIELD_NUMBER = 6;
    public static final int TOTAL_COUNT_FIELD_NUMBER = 5;
    public static final int TOTAL_TIME_FIELD_NUMBER = 7;
    /**
     * Shared instance with every field at its default; getDefaultInstance, newBuilder and the
     * equality shortcut in Builder.mergeFrom(Req) all compare against or start from this one
     * object.
     */
    private static final Req DEFAULT_INSTANCE;
    private static final Parser<Req> PARSER;

    static {
        DEFAULT_INSTANCE = new Req();
        // Parser for this type: each parse builds a new Builder, merges the input into it and
        // returns the result without the initialization check.
        PARSER = new AbstractParser<Req>() {
            @Override
            public Req parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Req.Builder builder = Req.newBuilder();

                try {
                    // Reads tags until the input ends or an end-group tag appears; bad or
                    // truncated input throws partway through, leaving the fields read so far in
                    // the builder.
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Each catch attaches whatever was parsed before the failure as the unfinished
                    // message, so a caller can inspect partial data from the exception.
                    throw (InvalidProtocolBufferException)e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // A missing-required-field error is turned into the protocol exception type so
                    // callers only need to handle one checked exception from this parser.
                    throw ((InvalidProtocolBufferException)e.asInvalidProtocolBufferException()).setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Any other I/O failure is wrapped in the protocol exception, keeping the
                    // partial message just as the branches above do.
                    throw (InvalidProtocolBufferException)(new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                // buildPartial skips isInitialized, which is why this is a partial parse; the
                // public parseFrom helpers in the protobuf base apply the check afterwards.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Payload for field 4; empty by default and left out of the output while empty.
     */
    private ByteString data_;
    /**
     * Holds either a String or a UTF-8 ByteString; the getters swap in whichever form was last
     * asked for, and volatile makes that cached swap visible to other threads.
     */
    private volatile Object did_;
    private volatile Object didSignkey_;
    private long mapId_;
    private long totalCount_;
    private long totalArea_;
    private long totalTime_;
    private long startTime_;
    private long cleanArea_;
    private long cleanTime_;
    private long cleanDone_;
    private long cleanType_;
    private long cleanTrigger_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized;

    /**
     * Used by Builder.buildPartial; every field starts at its default here, and buildPartial0 then
     * overwrites only the ones the builder flagged as set.
     */
    private Req(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.did_ = "";
        this.didSignkey_ = "";
        this.mapId_ = 0L;
        this.data_ = ByteString.EMPTY;
        this.totalCount_ = 0L;
        this.totalArea_ = 0L;
        this.totalTime_ = 0L;
        this.startTime_ = 0L;
        this.cleanArea_ = 0L;
        this.cleanTime_ = 0L;
        this.cleanDone_ = 0L;
        this.cleanType_ = 0L;
        this.cleanTrigger_ = 0L;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Creates a Req with every field at its default; used for DEFAULT_INSTANCE and by newInstance.
     */
    private Req() {
        this.did_ = "";
        this.didSignkey_ = "";
        this.mapId_ = 0L;
        this.data_ = ByteString.EMPTY;
        this.totalCount_ = 0L;
        this.totalArea_ = 0L;
        this.totalTime_ = 0L;
        this.startTime_ = 0L;
        this.cleanArea_ = 0L;
        this.cleanTime_ = 0L;
        this.cleanDone_ = 0L;
        this.cleanType_ = 0L;
        this.cleanTrigger_ = 0L;
        this.memoizedIsInitialized = -1;
        this.did_ = "";
        this.didSignkey_ = "";
        this.data_ = ByteString.EMPTY;
    }

    public static Req getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Descriptor held by SSWPMapCleanAddDeviceProto; reflection, hashCode and the Builder's
     * getDescriptorForType all use this same object.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return SSWPMapCleanAddDeviceProto.internal_static_SSWPMapCleanAddDevice_Req_descriptor;
    }

    public static Parser<Req> parser() {
        return PARSER;
    }

    /**
     * The byte-array, ByteString and ByteBuffer overloads hand off to PARSER, which throws
     * InvalidProtocolBufferException on malformed input or a failed initialization check.
     */
    public static Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Req)PARSER.parseFrom(data);
    }

    public static Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Req)PARSER.parseFrom(data, extensionRegistry);
    }

    public static Req parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Req)PARSER.parseFrom(data);
    }

    public static Req parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Req)PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream overloads go through parseWithIOException so that an I/O failure surfaces as a
     * plain IOException rather than wrapped in the protocol exception.
     */
    public static Req parseFrom(InputStream input) throws IOException {
        return (Req)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Req)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, so several
     * messages can be written back to back on one stream.
     */
    public static Req parseDelimitedFrom(InputStream input) throws IOException {
        return (Req)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Req parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Req)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(CodedInputStream input) throws IOException {
        return (Req)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Req parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Req)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Req parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Req)PARSER.parseFrom(byteBuffer);
    }

    public static Req parseFrom(ByteBuffer bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Req)PARSER.parseFrom(bytes, extensionRegistryLite);
    }

    /**
     * Starting from the default instance means toBuilder takes its cheap branch and returns an
     * empty Builder without merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns a Builder preloaded with the prototype's non-default fields, by way of
     * Builder.mergeFrom(Req).
     */
    public static Builder newBuilder(Req prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would copy nothing, so that case skips the merge; any other
        // instance copies its non-default fields into the new Builder.
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        // A Builder with a parent reports its changes to that parent through onChanged, which
        // matters when it is nested inside another builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public Req getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Req> getParserForType() {
        return PARSER;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared field-accessor table to this class and its Builder on first use, so
        // reflective getters and setters reach the fields declared here.
        return SSWPMapCleanAddDeviceProto.internal_static_SSWPMapCleanAddDevice_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
    }

    @Override
    public long getCleanArea() {
        return this.cleanArea_;
    }

    @Override
    public long getCleanDone() {
        return this.cleanDone_;
    }

    @Override
    public long getCleanTime() {
        return this.cleanTime_;
    }

    @Override
    public long getCleanTrigger() {
        return this.cleanTrigger_;
    }

    @Override
    public long getCleanType() {
        return this.cleanType_;
    }

    @Override
    public ByteString getData() {
        return this.data_;
    }

    @Override
    public String getDid() {
        // Fast path: the field already holds a String, so it is returned with no decoding.
        Object ref = this.did_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            // Reached after parsing or a bytes setter left raw bytes here; they are decoded once
            // and the String is stored back so later calls take the fast path above.
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.did_ = s;
            return s;
        }
    }

    @Override
    public ByteString getDidBytes() {
        Object ref = this.did_;
        if (ref instanceof String) {
            // Encoding a String allocates, so the ByteString is cached in the field; a later
            // getDid decodes it again, and the field keeps whichever form was requested last.
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.did_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    @Override
    public String getDidSignkey() {
        // Same lazy String/ByteString caching as getDid, applied to field 2.
        Object ref = this.didSignkey_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.didSignkey_ = s;
            return s;
        }
    }

    @Override
    public ByteString getDidSignkeyBytes() {
        Object ref = this.didSignkey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.didSignkey_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    @Override
    public long getMapId() {
        return this.mapId_;
    }

    @Override
    public long getStartTime() {
        return this.startTime_;
    }

    @Override
    public long getTotalArea() {
        return this.totalArea_;
    }

    @Override
    public long getTotalCount() {
        return this.totalCount_;
    }

    @Override
    public long getTotalTime() {
        return this.totalTime_;
    }

    @Override
    public final boolean isInitialized() {
        // The value is read into a local once so that the checks below all see the same value.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            // There is nothing to check here, so the first call records 1 and every call returns
            // true.
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // isStringEmpty handles both a String and a ByteString in the field, so no conversion is
        // forced just to decide whether to write field 1.
        if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
            GeneratedMessageV3.writeString(output, 1, this.did_);
        }

        if (!GeneratedMessageV3.isStringEmpty(this.didSignkey_)) {
            GeneratedMessageV3.writeString(output, 2, this.didSignkey_);
        }

        // Zero is the default for each integer field and is not written; a reader that finds no
        // field 3 gets 0 back, so the value survives a round trip.
        if (this.mapId_ != 0L) {
            output.writeInt64(3, this.mapId_);
        }

        // An empty payload is skipped just as zero integers are; a non-empty one is written with a
        // length prefix under wire tag 34.
        if (!this.data_.isEmpty()) {
            output.writeBytes(4, this.data_);
        }

        if (this.totalCount_ != 0L) {
            output.writeInt64(5, this.totalCount_);
        }

        if (this.totalArea_ != 0L) {
            output.writeInt64(6, this.totalArea_);
        }

        if (this.totalTime_ != 0L) {
            output.writeInt64(7, this.totalTime_);
        }

        if (this.startTime_ != 0L) {
            output.writeInt64(8, this.startTime_);
        }

        if (this.cleanArea_ != 0L) {
            output.writeInt64(9, this.cleanArea_);
        }

        if (this.cleanTime_ != 0L) {
            output.writeInt64(10, this.cleanTime_);
        }

        if (this.cleanDone_ != 0L) {
            output.writeInt64(11, this.cleanDone_);
        }

        if (this.cleanType_ != 0L) {
            output.writeInt64(12, this.cleanType_);
        }

        if (this.cleanTrigger_ != 0L) {
            output.writeInt64(13, this.cleanTrigger_);
        }

        // Fields this class does not know, kept from parsing, are written last so they pass
        // through unchanged.
        this.getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; since a Req never changes after it is built,
        // the computed size stays valid.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            // Each clause here must match the matching clause in writeTo exactly, or the cached
            // size would disagree with the bytes actually written.
            if (!GeneratedMessageV3.isStringEmpty(this.did_)) {
                size += GeneratedMessageV3.computeStringSize(1, this.did_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.didSignkey_)) {
                size += GeneratedMessageV3.computeStringSize(2, this.didSignkey_);
            }

            if (this.mapId_ != 0L) {
                // Counts one tag byte plus the varint: mapId 5 gives 1 + 1 = 2 bytes, mapId 300
                // gives 1 + 2 = 3, and any negative value gives 1 + 10 = 11 because int64 encodes
                // it as a 64-bit varint.
                size += CodedOutputStream.computeInt64Size(3, this.mapId_);
            }

            if (!this.data_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(4, this.data_);
            }

            if (this.totalCount_ != 0L) {
                size += CodedOutputStream.computeInt64Size(5, this.totalCount_);
            }

            if (this.totalArea_ != 0L) {
                size += CodedOutputStream.computeInt64Size(6, this.totalArea_);
            }

            if (this.totalTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(7, this.totalTime_);
            }

            if (this.startTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(8, this.startTime_);
            }

            if (this.cleanArea_ != 0L) {
                size += CodedOutputStream.computeInt64Size(9, this.cleanArea_);
            }

            if (this.cleanTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(10, this.cleanTime_);
            }

            if (this.cleanDone_ != 0L) {
                size += CodedOutputStream.computeInt64Size(11, this.cleanDone_);
            }

            if (this.cleanType_ != 0L) {
                size += CodedOutputStream.computeInt64Size(12, this.cleanType_);
            }

            if (this.cleanTrigger_ != 0L) {
                size += CodedOutputStream.computeInt64Size(13, this.cleanTrigger_);
            }

            // Unknown fields kept from parsing count toward the size because writeTo emits them
            // too.
            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Being the same object settles equality before any field is read.
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Req)) {
            // Any object that is not a Req is compared by the superclass's general message
            // comparison.
            return super.equals(obj);
        } else {
            Req other = (Req)obj;
            // Strings are compared through the getters, so one side holding a String and the other
            // holding bytes for the same text still count as equal.
            if (!this.getDid().equals(other.getDid())) {
                return false;
            } else if (!this.getDidSignkey().equals(other.getDidSignkey())) {
                return false;
            } else if (this.getMapId() != other.getMapId()) {
                return false;
            } else if (!this.getData().equals(other.getData())) {
                return false;
            } else if (this.getTotalCount() != other.getTotalCount()) {
                return false;
            } else if (this.getTotalArea() != other.getTotalArea()) {
                return false;
            } else if (this.getTotalTime() != other.getTotalTime()) {
                return false;
            } else if (this.getStartTime() != other.getStartTime()) {
                return false;
            } else if (this.getCleanArea() != other.getCleanArea()) {
                return false;
            } else if (this.getCleanTime() != other.getCleanTime()) {
                return false;
            } else if (this.getCleanDone() != other.getCleanDone()) {
                return false;
            } else if (this.getCleanType() != other.getCleanType()) {
                return false;
            } else if (this.getCleanTrigger() != other.getCleanTrigger()) {
                return false;
            } else {
                // Two Reqs with identical known fields are still unequal if the unknown fields
                // kept from parsing differ.
                return !this.getUnknownFields().equals(other.getUnknownFields()) ? false : true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Zero doubles as the 'not yet computed' sign, so a hash that happens to come out as 0 is
        // worked out again on every call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            // For each field, its number is mixed in first and then its value, so equal values in
            // different fields still change the hash differently.
            int hash = 41;
            // Folding in the descriptor keeps messages of different types that hold the same
            // values from hashing alike.
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            // Hashing the decoded String keeps the result the same whichever form the field holds,
            // which matches how equals compares it.
            hash = 53 * hash + this.getDid().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getDidSignkey().hashCode();
            hash = 37 * hash + 3;
            hash = 53 * hash + Internal.hashLong(this.getMapId());
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getData().hashCode();
            hash = 37 * hash + 5;
            hash = 53 * hash + Internal.hashLong(this.getTotalCount());
            hash = 37 * hash + 6;
            hash = 53 * hash + Internal.hashLong(this.getTotalArea());
            hash = 37 * hash + 7;
            hash = 53 * hash + Internal.hashLong(this.getTotalTime());
            hash = 37 * hash + 8;
            hash = 53 * hash + Internal.hashLong(this.getStartTime());
            hash = 37 * hash + 9;
            hash = 53 * hash + Internal.hashLong(this.getCleanArea());
            hash = 37 * hash + 10;
            hash = 53 * hash + Internal.hashLong(this.getCleanTime());
            hash = 37 * hash + 11;
            hash = 53 * hash + Internal.hashLong(this.getCleanDone());
            hash = 37 * hash + 12;
            hash = 53 * hash + Internal.hashLong(this.getCleanType());
            hash = 37 * hash + 13;
            hash = 53 * hash + Internal.hashLong(this.getCleanTrigger());
            // Unknown fields take part here because equals also compares them.
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Called through the base class's reflective creation path; returns a new default-valued
        // Req rather than the shared default instance.
        return new Req();
    }

    /**
     * Mutable counterpart of Req; setters and clear methods return this so calls can be chained,
     * and build or buildPartial take a snapshot of the current values.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReqOrBuilder {
        /**
         * One bit per field in declaration order: 1 did, 2 didSignkey, 4 mapId, 8 data, 16
         * totalCount, on up to 4096 for cleanTrigger; a set bit means buildPartial0 copies that
         * field.
         */
        private int bitField0_;
        /**
         * Like Req.did_ this holds a String or a ByteString; a setter or the parser puts one form
         * here and the getters convert and cache on demand.
         */
        private Object did_;
        private Object didSignkey_;
        private long mapId_;
        private ByteString data_;
        private long totalCount_;
        private long totalArea_;
        private long totalTime_;
        private long startTime_;
        private long cleanArea_;
        private long cleanTime_;
        private long cleanDone_;
        private long cleanType_;
        private long cleanTrigger_;

        public static final Descriptors.Descriptor getDescriptor() {
            return SSWPMapCleanAddDeviceProto.internal_static_SSWPMapCleanAddDevice_Req_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SSWPMapCleanAddDeviceProto.internal_static_SSWPMapCleanAddDevice_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(Req.class, Builder.class);
        }

        /**
         * Only the object fields need explicit defaults; the longs are already zero and bitField0_
         * starts at 0, so nothing is marked as set.
         */
        private Builder() {
            this.did_ = "";
            this.didSignkey_ = "";
            this.data_ = ByteString.EMPTY;
        }

        /**
         * Builder tied to a parent builder; it starts with the same defaults as the no-argument
         * constructor.
         */
        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.did_ = "";
            this.didSignkey_ = "";
            this.data_ = ByteString.EMPTY;
        }

        @Override
        public Builder clear() {
            // The superclass clear resets shared state such as unknown fields before the fields of
            // this type are reset below.
            super.clear();
            // Dropping every bit means a buildPartial right after clear copies nothing and leaves
            // all defaults in place.
            this.bitField0_ = 0;
            this.did_ = "";
            this.didSignkey_ = "";
            this.mapId_ = 0L;
            this.data_ = ByteString.EMPTY;
            this.totalCount_ = 0L;
            this.totalArea_ = 0L;
            this.totalTime_ = 0L;
            this.startTime_ = 0L;
            this.cleanArea_ = 0L;
            this.cleanTime_ = 0L;
            this.cleanDone_ = 0L;
            this.cleanType_ = 0L;
            this.cleanTrigger_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return SSWPMapCleanAddDeviceProto.internal_static_SSWPMapCleanAddDevice_Req_descriptor;
        }

        @Override
        public Req getDefaultInstanceForType() {
            return Req.getDefaultInstance();
        }

        /**
         * Since isInitialized always returns true for Req, this check never throws here, and build
         * behaves the same as buildPartial.
         */
        @Override
        public Req build() {
            Req result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        @Override
        public Req buildPartial() {
            // The constructor fills in defaults; flagged values are copied over them afterwards.
            Req result = new Req(this);
            // When no bit is set, none of the fields differ from the defaults, so the copy step is
            // skipped entirely.
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            // onBuilt lets the base class note that a snapshot was taken, so a parent builder can
            // be informed of later changes.
            this.onBuilt();
            return result;
        }

        /**
         * Copies each field whose bit is set in bitField0_; strings are copied as the raw String
         * or ByteString, with no conversion.
         */
        private void buildPartial0(Req result) {
            int from_bitField0_ = this.bitField0_;
            // The bits are read into a local once, so every test below checks the same snapshot of
            // the flags.
            if ((from_bitField0_ & 1) != 0) {
                result.did_ = this.did_;
            }

            if ((from_bitField0_ & 2) != 0) {
                result.didSignkey_ = this.didSignkey_;
            }

            if ((from_bitField0_ & 4) != 0) {
                result.mapId_ = this.mapId_;
            }

            // Bit 8 belongs to data, field 4, and bit 4 to mapId, field 3, because bits follow
            // declaration order and not field number.
            if ((from_bitField0_ & 8) != 0) {
                result.data_ = this.data_;
            }

            if ((from_bitField0_ & 16) != 0) {
                result.totalCount_ = this.totalCount_;
            }

            if ((from_bitField0_ & 32) != 0) {
                result.totalArea_ = this.totalArea_;
            }

            if ((from_bitField0_ & 64) != 0) {
                result.totalTime_ = this.totalTime_;
            }

            if ((from_bitField0_ & 128) != 0) {
                result.startTime_ = this.startTime_;
            }

            if ((from_bitField0_ & 256) != 0) {
                result.cleanArea_ = this.cleanArea_;
            }

            if ((from_bitField0_ & 512) != 0) {
                result.cleanTime_ = this.cleanTime_;
            }

            if ((from_bitField0_ & 1024) != 0) {
                result.cleanDone_ = this.cleanDone_;
            }

            if ((from_bitField0_ & 2048) != 0) {
                result.cleanType_ = this.cleanType_;
            }

            if ((from_bitField0_ & 4096) != 0) {
                result.cleanTrigger_ = this.cleanTrigger_;
            }

        }

        /**
         * Returns a separate Builder holding a copy of the current values, through the superclass
         * clone.
         */
        @Override
        public Builder clone() {
            return (Builder)super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder)super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder)super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder)super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder)super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder)super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A Req argument goes to the typed merge; any other message falls back to the
            // superclass's reflective merge.
            if (other instanceof Req) {
                return this.mergeFrom((Req)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Req other) {
            // Merging the default instance would change nothing, so it returns at once without
            // firing onChanged.
            if (other == Req.getDefaultInstance()) {
                return this;
            } else {
                // Only non-empty strings override: merging a Req whose did is "" leaves this
                // builder's did as it was.
                if (!other.getDid().isEmpty()) {
                    // Copies the raw stored object, String or ByteString, so no encoding or
                    // decoding happens during a merge.
                    this.did_ = other.did_;
                    this.bitField0_ |= 1;
                    this.onChanged();
                }

                if (!other.getDidSignkey().isEmpty()) {
                    this.didSignkey_ = other.didSignkey_;
                    this.bitField0_ |= 2;
                    this.onChanged();
                }

                // Integers merge only when non-zero: if this builder has mapId 7 and other has 0,
                // mapId stays 7, while other with 9 turns it into 9 and sets bit 4.
                if (other.getMapId() != 0L) {
                    this.setMapId(other.getMapId());
                }

                if (other.getData() != ByteString.EMPTY) {
                    this.setData(other.getData());
                }

                if (other.getTotalCount() != 0L) {
                    this.setTotalCount(other.getTotalCount());
                }

                if (other.getTotalArea() != 0L) {
                    this.setTotalArea(other.getTotalArea());
                }

                if (other.getTotalTime() != 0L) {
                    this.setTotalTime(other.getTotalTime());
                }

                if (other.getStartTime() != 0L) {
                    this.setStartTime(other.getStartTime());
                }

                if (other.getCleanArea() != 0L) {
                    this.setCleanArea(other.getCleanArea());
                }

                if (other.getCleanTime() != 0L) {
                    this.setCleanTime(other.getCleanTime());
                }

                if (other.getCleanDone() != 0L) {
                    this.setCleanDone(other.getCleanDone());
                }

                if (other.getCleanType() != 0L) {
                    this.setCleanType(other.getCleanType());
                }

                if (other.getCleanTrigger() != 0L) {
                    this.setCleanTrigger(other.getCleanTrigger());
                }

                // Unknown fields from the other message are added to this builder's own rather
                // than replacing them.
                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        @Override
        public final boolean isInitialized() {
            // Req has no required fields, so a builder is always reported as complete.
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is refused before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                try {
                    boolean done = false;

                    // Loops until readTag returns 0, which marks the end of the input, or an
                    // end-group tag makes parseUnknownField return false.
                    while(!done) {
                        // Each tag is the field number shifted left by three bits, ORed with the
                        // wire type: 10 = 1<<3|2 means field 1 length-delimited, 24 = 3<<3|0 means
                        // field 3 varint.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // readStringRequireUtf8 throws on invalid UTF-8, so the string fields
                            // only ever hold well-formed text.
                            case 10:
                                this.did_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 1;
                                break;
                            case 18:
                                this.didSignkey_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 2;
                                break;
                            // Varint fields have wire type 0, so their tags are multiples of 8: 24
                            // for field 3 through 104 for field 13. A field that appears twice
                            // keeps its last value.
                            case 24:
                                this.mapId_ = input.readInt64();
                                this.bitField0_ |= 4;
                                break;
                            // Tag 34 is field 4 with wire type 2, a length-prefixed byte payload.
                            case 34:
                                this.data_ = input.readBytes();
                                this.bitField0_ |= 8;
                                break;
                            case 40:
                                this.totalCount_ = input.readInt64();
                                this.bitField0_ |= 16;
                                break;
                            case 48:
                                this.totalArea_ = input.readInt64();
                                this.bitField0_ |= 32;
                                break;
                            case 56:
                                this.totalTime_ = input.readInt64();
                                this.bitField0_ |= 64;
                                break;
                            case 64:
                                this.startTime_ = input.readInt64();
                                this.bitField0_ |= 128;
                                break;
                            case 72:
                                this.cleanArea_ = input.readInt64();
                                this.bitField0_ |= 256;
                                break;
                            case 80:
                                this.cleanTime_ = input.readInt64();
                                this.bitField0_ |= 512;
                                break;
                            case 88:
                                this.cleanDone_ = input.readInt64();
                                this.bitField0_ |= 1024;
                                break;
                            case 96:
                                this.cleanType_ = input.readInt64();
                                this.bitField0_ |= 2048;
                                break;
                            case 104:
                                this.cleanTrigger_ = input.readInt64();
                                this.bitField0_ |= 4096;
                                break;
                            // Tags not handled above, including a known field number arriving with
                            // an unexpected wire type, are kept as unknown fields and written back
                            // out by writeTo.
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // If the protocol exception only wraps an underlying IOException, that
                    // IOException is thrown instead of the wrapper.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even when parsing fails, so a parent builder still hears about any
                    // fields already assigned before the error.
                    this.onChanged();
                }

                return this;
            }
        }

        @Override
        public long getCleanArea() {
            return this.cleanArea_;
        }

        /**
         * Every integer setter stores the value, sets its own bit so buildPartial copies it, and
         * calls onChanged; storing 0 also sets the bit, but the value is still left out when
         * written.
         */
        public Builder setCleanArea(long value) {
            this.cleanArea_ = value;
            this.bitField0_ |= 256;
            this.onChanged();
            return this;
        }

        public Builder clearCleanArea() {
            // -257 is ~256 in two's complement, so this clears only the cleanArea bit; each clear
            // method below uses the same complement pattern for its own bit.
            this.bitField0_ &= -257;
            this.cleanArea_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public long getCleanDone() {
            return this.cleanDone_;
        }

        public Builder setCleanDone(long value) {
            this.cleanDone_ = value;
            this.bitField0_ |= 1024;
            this.onChanged();
            return this;
        }

        public Builder clearCleanDone() {
            this.bitField0_ &= -1025;
            this.cleanDone_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public long getCleanTime() {
            return this.cleanTime_;
        }

        public Builder setCleanTime(long value) {
            this.cleanTime_ = value;
            this.bitField0_ |= 512;
            this.onChanged();
            return this;
        }

        public Builder clearCleanTime() {
            this.bitField0_ &= -513;
            this.cleanTime_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public long getCleanTrigger() {
            return this.cleanTrigger_;
        }

        public Builder setCleanTrigger(long value) {
            this.cleanTrigger_ = value;
            this.bitField0_ |= 4096;
            this.onChanged();
            return this;
        }

        public Builder clearCleanTrigger() {
            // -4097 is ~4096, the highest flag in use, so only the cleanTrigger bit is cleared.
            this.bitField0_ &= -4097;
            this.cleanTrigger_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public long getCleanType() {
            return this.cleanType_;
        }

        public Builder setCleanType(long value) {
            this.cleanType_ = value;
            this.bitField0_ |= 2048;
            this.onChanged();
            return this;
        }

        public Builder clearCleanType() {
            this.bitField0_ &= -2049;
            this.cleanType_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public ByteString getData() {
            return this.data_;
        }

        public Builder setData(ByteString value) {
            // A null payload is refused with an exception; clearData is the way to reset the
            // payload.
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.data_ = value;
                this.bitField0_ |= 8;
                this.onChanged();
                return this;
            }
        }

        public Builder clearData() {
            this.bitField0_ &= -9;
            // Takes the payload from the default instance, which is ByteString.EMPTY, so a cleared
            // payload is never written.
            this.data_ = Req.getDefaultInstance().getData();
            this.onChanged();
            return this;
        }

        @Override
        public String getDid() {
            Object ref = this.did_;
            // Decodes bytes stored by the parser or setDidBytes and caches the String, the same
            // way Req.getDid does.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.did_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        @Override
        public ByteString getDidBytes() {
            Object ref = this.did_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.did_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Rejects null; any non-null String, including "", is stored and flagged, though an empty
         * value is still left out when written.
         */
        public Builder setDid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.did_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        /**
         * Resets to the default instance's value, which is the empty string, and drops bit 1.
         */
        public Builder clearDid() {
            this.did_ = Req.getDefaultInstance().getDid();
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
        }

        public Builder setDidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                // Throws IllegalArgumentException if the bytes are not valid UTF-8, so the field
                // holds the same kind of text the parser would accept.
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.did_ = value;
                this.bitField0_ |= 1;
                this.onChanged();
                return this;
            }
        }

        @Override
        public String getDidSignkey() {
            Object ref = this.didSignkey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.didSignkey_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        @Override
        public ByteString getDidSignkeyBytes() {
            Object ref = this.didSignkey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.didSignkey_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public Builder setDidSignkey(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.didSignkey_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }
        }

        public Builder clearDidSignkey() {
            // Same reset as clearDid, using bit 2 for field 2.
            this.didSignkey_ = Req.getDefaultInstance().getDidSignkey();
            this.bitField0_ &= -3;
            this.onChanged();
            return this;
        }

        public Builder setDidSignkeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.didSignkey_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }
        }

        @Override
        public long getMapId() {
            return this.mapId_;
        }

        /**
         * Sets bit 4 so buildPartial0 copies mapId into the built Req.
         */
        public Builder setMapId(long value) {
            this.mapId_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public Builder clearMapId() {
            // -5 is ~4, so only the mapId bit is cleared.
            this.bitField0_ &= -5;
            this.mapId_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public long getStartTime() {
            return this.startTime_;
        }

        public Builder setStartTime(long value) {
            this.startTime_ = value;
            this.bitField0_ |= 128;
            this.onChanged();
            return this;
        }

        public Builder clearStartTime() {
            this.bitField0_ &= -129;
            this.startTime_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public long getTotalArea() {
            return this.totalArea_;
        }

        public Builder setTotalArea(long value) {
            this.totalArea_ = value;
            this.bitField0_ |= 32;
            this.onChanged();
            return this;
        }

        public Builder clearTotalArea() {
            this.bitField0_ &= -33;
            this.totalArea_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public long getTotalCount() {
            return this.totalCount_;
        }

        public Builder setTotalCount(long value) {
            this.totalCount_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
        }

        public Builder clearTotalCount() {
            this.bitField0_ &= -17;
            this.totalCount_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public long getTotalTime() {
            return this.totalTime_;
        }

        public Builder setTotalTime(long value) {
            this.totalTime_ = value;
            this.bitField0_ |= 64;
            this.onChanged();
            return this;
        }

        public Builder clearTotalTime() {
            this.bitField0_ &= -65;
            this.totalTime_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder)super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder)super.mergeUnknownFields(unknownFields);
        }
    }
}
