/*
 * Represents one protobuf message with nine int32 scalars, a repeated int32 days list, a bytes
 * value and a bool. Messages are immutable once built. Callers either fill a nested Builder, whose
 * bitField0_ records which fields were touched so buildPartial copies only those, or parse bytes
 * through PARSER, which merges the stream into a Builder and builds partially. getSerializedSize
 * caches the total size and the packed days payload length, and writeTo calls it first so that
 * cached length is ready. Scalars holding zero, false or empty bytes are left off the wire and
 * skipped when merging, so a field set to its default cannot be told apart from one never set. The
 * days list passes between builder and message as a frozen list and is copied before any further
 * change.
 */
package common.iot;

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
import java.util.List;

/**
 * Protobuf type {@code DPTTCmd}
 */
public final class DPTTCmd extends GeneratedMessageV3 implements DPTTCmdOrBuilder {

    private static final long serialVersionUID = 0L;

    /**
     * Empty message shared by all callers. newBuilder starts from it, and toBuilder and
     * Builder.mergeFrom compare against it by identity to skip work.
     */
    private static final DPTTCmd DEFAULT_INSTANCE;
    /**
     * Parses by merging the input into a fresh Builder. It is assigned in the static block before
     * DEFAULT_INSTANCE.
     */
    private static final Parser<DPTTCmd> PARSER;

    private ByteString dpv_;
    private int notify_;
    private boolean enable_;

    public static final int TTID_FIELD_NUMBER = 1;
    private int ttid_;

    public static final int DAYS_FIELD_NUMBER = 2;
    private Internal.IntList days_;
    /**
     * Byte length of the packed days payload, without its tag and length prefix. It is -1 until
     * getSerializedSize runs, and writeTo relies on it being filled.
     */
    private int daysMemoizedSerializedSize;

    public static final int WEEK_FIELD_NUMBER = 3;
    private int week_;

    /**
     * Field number 10 is declared here, between week and start_sec. hashCode mixes it in at this
     * position, while writeTo and getSerializedSize handle it after dpv, in field-number order.
     */
    public static final int TT_TYPE_FIELD_NUMBER = 10;
    private int ttType_;

    public static final int START_SEC_FIELD_NUMBER = 4;
    private int startSec_;

    public static final int END_SEC_FIELD_NUMBER = 5;
    private int endSec_;

    public static final int KEEP_SEC_FIELD_NUMBER = 6;
    private int keepSec_;

    public static final int INTERVAL_SEC_FIELD_NUMBER = 7;
    private int intervalSec_;

    public static final int DPV_COUNT_FIELD_NUMBER = 8;
    private int dpvCount_;

    public static final int DPV_FIELD_NUMBER = 9;

    public static final int NOTIFY_FIELD_NUMBER = 11;

    public static final int ENABLE_FIELD_NUMBER = 12;

    /**
     * -1 means not yet checked and 1 means initialized; only isInitialized reads it.
     */
    private byte memoizedIsInitialized;

    /**
     * Starts every field at its default, and buildPartial0 then overwrites only the fields the
     * builder marked as set. Int fields not assigned here stay 0 by Java's default.
     */
    private DPTTCmd(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.days_ = emptyIntList();
        this.daysMemoizedSerializedSize = -1;
        this.dpv_ = ByteString.EMPTY;
        this.notify_ = 0;
        this.enable_ = false;
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance, with every field explicitly at its protobuf
     * default.
     */
    private DPTTCmd() {
        this.daysMemoizedSerializedSize = -1;
        this.dpv_ = ByteString.EMPTY;
        this.notify_ = 0;
        this.enable_ = false;
        this.memoizedIsInitialized = -1;
        this.ttid_ = 0;
        this.days_ = emptyIntList();
        this.week_ = 0;
        this.ttType_ = 0;
        this.startSec_ = 0;
        this.endSec_ = 0;
        this.keepSec_ = 0;
        this.intervalSec_ = 0;
        this.dpvCount_ = 0;
        this.dpv_ = ByteString.EMPTY;
    }

    /**
     * Lets the protobuf runtime create a blank message; the parameter is not read.
     */
    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new DPTTCmd();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return iotProto.internal_static_DPTTCmd_descriptor;
    }

    /**
     * Binds descriptor fields to the accessors of this class and its Builder for reflective get
     * and set. The table is initialized on first use.
     */
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return iotProto.internal_static_DPTTCmd_fieldAccessorTable.ensureFieldAccessorsInitialized(DPTTCmd.class, Builder.class);
    }

    public int getTtid() {
        return this.ttid_;
    }

    /**
     * Returns the internal list itself, which callers must not modify. In built messages it is
     * either the empty default or a list frozen by buildPartial0.
     */
    public List<Integer> getDaysList() {
        return this.days_;
    }

    public int getDaysCount() {
        return this.days_.size();
    }

    /**
     * An index outside 0 to getDaysCount() - 1 throws IndexOutOfBoundsException.
     */
    public int getDays(int index) {
        return this.days_.getInt(index);
    }

    public int getWeek() {
        return this.week_;
    }

    public int getTtType() {
        return this.ttType_;
    }

    public int getStartSec() {
        return this.startSec_;
    }

    public int getEndSec() {
        return this.endSec_;
    }

    public int getKeepSec() {
        return this.keepSec_;
    }

    public int getIntervalSec() {
        return this.intervalSec_;
    }

    public int getDpvCount() {
        return this.dpvCount_;
    }

    /**
     * Empty ByteString when unset, so callers get a value rather than null.
     */
    public ByteString getDpv() {
        return this.dpv_;
    }

    public int getNotify() {
        return this.notify_;
    }

    public boolean getEnable() {
        return this.enable_;
    }

    /**
     * No field is required, so the first call records 1 in the memo and later calls return at
     * once.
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
     * Writes each set field in field-number order as a tag plus a value, skipping zero, false and
     * empty values, then writes any unknown fields kept from parsing.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // This call has to come first because it fills daysMemoizedSerializedSize, which the
        // packed length prefix below writes. On a fresh message that field would not yet hold the
        // payload length.
        this.getSerializedSize();
        if (this.ttid_ != 0) {
            output.writeInt32(1, this.ttid_);
        }

        // days is written packed: tag 18, then the byte length computed in getSerializedSize
        if (this.getDaysList().size() > 0) {
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(this.daysMemoizedSerializedSize);
        }

        // Elements follow the prefix with no per-element tag. For an empty list the loop writes
        // nothing, matching the skipped prefix.
        for(int i = 0; i < this.days_.size(); ++i) {
            output.writeInt32NoTag(this.days_.getInt(i));
        }

        if (this.week_ != 0) {
            output.writeInt32(3, this.week_);
        }

        if (this.startSec_ != 0) {
            output.writeInt32(4, this.startSec_);
        }

        if (this.endSec_ != 0) {
            output.writeInt32(5, this.endSec_);
        }

        if (this.keepSec_ != 0) {
            output.writeInt32(6, this.keepSec_);
        }

        if (this.intervalSec_ != 0) {
            output.writeInt32(7, this.intervalSec_);
        }

        if (this.dpvCount_ != 0) {
            output.writeInt32(8, this.dpvCount_);
        }

        // An empty dpv is omitted, so empty bytes and an unset dpv read back the same.
        if (!this.dpv_.isEmpty()) {
            output.writeBytes(9, this.dpv_);
        }

        if (this.ttType_ != 0) {
            output.writeInt32(10, this.ttType_);
        }

        if (this.notify_ != 0) {
            output.writeInt32(11, this.notify_);
        }

        // Only true is written, since false is the default.
        if (this.enable_) {
            output.writeBool(12, this.enable_);
        }

        // Unknown fields go last, so data with field numbers this class does not know survives a
        // parse and rewrite.
        this.getUnknownFields().writeTo(output);
    }

    /**
     * Sums the encoded size of each non-default field plus the unknown fields and caches it in
     * memoizedSize, which is -1 until first computed. Later calls return the cached value.
     * Example: with only ttid 1 and week 2 set the result is 2 + 2 = 4 bytes, since each field is
     * a one-byte tag and a one-byte varint.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            short initial = 0;
            int total = initial;
            if (this.ttid_ != 0) {
                total = 0 + CodedOutputStream.computeInt32Size(1, this.ttid_);
            }

            // The packed payload is each element as a varint with no tag. For days [1, 2, 300]
            // that is 1 + 1 + 2 = 4 bytes. A negative value takes 10 bytes because int32 is
            // sign-extended.
            int daysSize = 0;

            for(int i = 0; i < this.days_.size(); ++i) {
                daysSize += CodedOutputStream.computeInt32SizeNoTag(this.days_.getInt(i));
            }

            total += daysSize;
            size = total;
            // A non-empty list adds one byte for tag 18 (field 2, wire type 2) and the varint
            // length of the payload. For [1, 2, 300] that is 1 + 1 + 4 = 6 bytes in all. An empty
            // list adds nothing.
            if (!this.getDaysList().isEmpty()) {
                size = total + 1;
                size += CodedOutputStream.computeInt32SizeNoTag(daysSize);
            }

            // Stored even when zero, so writeTo always finds a current value.
            this.daysMemoizedSerializedSize = daysSize;
            // From here on, size and total take turns as the running sum. Each step adds a field's
            // tagged size only when the field is non-default.
            total = size;
            if (this.week_ != 0) {
                total = size + CodedOutputStream.computeInt32Size(3, this.week_);
            }

            size = total;
            if (this.startSec_ != 0) {
                size = total + CodedOutputStream.computeInt32Size(4, this.startSec_);
            }

            total = size;
            if (this.endSec_ != 0) {
                total = size + CodedOutputStream.computeInt32Size(5, this.endSec_);
            }

            size = total;
            if (this.keepSec_ != 0) {
                size = total + CodedOutputStream.computeInt32Size(6, this.keepSec_);
            }

            total = size;
            if (this.intervalSec_ != 0) {
                total = size + CodedOutputStream.computeInt32Size(7, this.intervalSec_);
            }

            size = total;
            if (this.dpvCount_ != 0) {
                size = total + CodedOutputStream.computeInt32Size(8, this.dpvCount_);
            }

            total = size;
            if (!this.dpv_.isEmpty()) {
                total = size + CodedOutputStream.computeBytesSize(9, this.dpv_);
            }

            size = total;
            if (this.ttType_ != 0) {
                size = total + CodedOutputStream.computeInt32Size(10, this.ttType_);
            }

            total = size;
            if (this.notify_ != 0) {
                total = size + CodedOutputStream.computeInt32Size(11, this.notify_);
            }

            size = total;
            if (this.enable_) {
                size = total + CodedOutputStream.computeBoolSize(12, this.enable_);
            }

            // Unknown fields are counted too, matching what writeTo appends.
            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Compares every field by value, including the days list element by element and the dpv bytes,
     * then the unknown fields. Objects of any other type go to the superclass comparison.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof DPTTCmd)) {
            return super.equals(obj);
        } else {
            DPTTCmd other = (DPTTCmd)obj;
            if (this.getTtid() != other.getTtid()) {
                return false;
            } else if (!this.getDaysList().equals(other.getDaysList())) {
                return false;
            } else if (this.getWeek() != other.getWeek()) {
                return false;
            } else if (this.getTtType() != other.getTtType()) {
                return false;
            } else if (this.getStartSec() != other.getStartSec()) {
                return false;
            } else if (this.getEndSec() != other.getEndSec()) {
                return false;
            } else if (this.getKeepSec() != other.getKeepSec()) {
                return false;
            } else if (this.getIntervalSec() != other.getIntervalSec()) {
                return false;
            } else if (this.getDpvCount() != other.getDpvCount()) {
                return false;
            } else if (!this.getDpv().equals(other.getDpv())) {
                return false;
            } else if (this.getNotify() != other.getNotify()) {
                return false;
            } else if (this.getEnable() != other.getEnable()) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * Starts from the descriptor's hash and mixes in each field as (hash * 37 + field number) * 53
     * + value. The result is cached in memoizedHashCode, where 0 means not yet computed. days is
     * mixed in only when non-empty, so an empty list hashes like an absent one.
     */
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        } else {
            int partial = 779 + getDescriptor().hashCode();
            hash = partial * 37 + 1;
            partial = hash * 53 + this.getTtid();
            int withDays = partial;
            if (this.getDaysCount() > 0) {
                withDays = (partial * 37 + 2) * 53 + this.getDaysList().hashCode();
            }

            // The order here follows declaration: week, then ttType (10), then startSec.
            // Reordering these terms changes every hash value.
            partial = (((((((((((((withDays * 37 + 3) * 53 + this.getWeek()) * 37 + 10) * 53 + this.getTtType()) * 37 + 4) * 53 + this.getStartSec()) * 37 + 5) * 53 + this.getEndSec()) * 37 + 6) * 53 + this.getKeepSec()) * 37 + 7) * 53 + this.getIntervalSec()) * 37 + 8) * 53 + this.getDpvCount();
            hash = (partial * 37 + 9) * 53 + this.getDpv().hashCode();
            // Internal.hashBoolean gives 1231 for true and 1237 for false, as Boolean.hashCode
            // does.
            partial = (((hash * 37 + 11) * 53 + this.getNotify()) * 37 + 12) * 53 + Internal.hashBoolean(this.getEnable());
            hash = partial * 29 + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * The ByteBuffer, ByteString and byte-array overloads delegate to PARSER and throw
     * InvalidProtocolBufferException on malformed or truncated data.
     */
    public static DPTTCmd parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DPTTCmd parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DPTTCmd parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DPTTCmd parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DPTTCmd parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static DPTTCmd parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream overloads go through parseWithIOException, so a failing stream surfaces as its
     * own IOException rather than a protocol error.
     */
    public static DPTTCmd parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DPTTCmd parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read one after another from one stream.
     */
    public static DPTTCmd parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DPTTCmd parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DPTTCmd parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DPTTCmd parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns a fresh empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and merges the prototype, so only its non-default scalars and non-empty days
     * are copied.
     */
    public static Builder newBuilder(DPTTCmd prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance has nothing to copy, so merging is skipped. Any other message is merged
     * into the new builder field by field.
     */
    public Builder toBuilder() {
        Builder builder;
        if (this == DEFAULT_INSTANCE) {
            builder = new Builder();
        } else {
            builder = new Builder();
            builder.mergeFrom(this);
        }

        return builder;
    }

    /**
     * A builder made with a parent reports its changes to that parent through onChanged.
     */
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static DPTTCmd getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public DPTTCmd getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DPTTCmd> parser() {
        return PARSER;
    }

    public Parser<DPTTCmd> getParserForType() {
        return PARSER;
    }

    static {
        // Any failure is rethrown as InvalidProtocolBufferException carrying whatever was merged
        // so far as the unfinished message. buildPartial is used, so no required-field check is
        // made.
        PARSER = new AbstractParser<DPTTCmd>() {
            public DPTTCmd parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = DPTTCmd.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
        // Created after PARSER. The parser only calls newBuilder, which reads this field, when
        // parsing, and that happens after class initialization has finished.
        DEFAULT_INSTANCE = new DPTTCmd();
    }

    public static final class Builder extends GeneratedMessageV3.Builder<DPTTCmd.Builder> implements DPTTCmdOrBuilder {

        /**
         * Bit per field: 1 ttid, 2 days, 4 week, 8 ttType, 16 startSec, 32 endSec, 64 keepSec, 128
         * intervalSec, 256 dpvCount, 512 dpv, 1024 notify, 2048 enable. buildPartial0 copies only
         * fields whose bit is set.
         */
        private int bitField0_;

        private int ttid_;

        private Internal.IntList days_;

        private int week_;

        private int ttType_;

        private int startSec_;

        private int endSec_;

        private int keepSec_;

        private int intervalSec_;

        private int dpvCount_;

        private ByteString dpv_;

        private int notify_;

        private boolean enable_;

        public static final Descriptors.Descriptor getDescriptor() {
            return iotProto.internal_static_DPTTCmd_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return iotProto.internal_static_DPTTCmd_fieldAccessorTable.ensureFieldAccessorsInitialized(DPTTCmd.class, Builder.class);
        }

        private Builder() {
            this.days_ = emptyIntList();
            this.dpv_ = ByteString.EMPTY;
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.days_ = emptyIntList();
            this.dpv_ = ByteString.EMPTY;
        }

        /**
         * Resets every field and every bit, so a following build gives a message equal to the
         * default instance.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.ttid_ = 0;
            this.days_ = emptyIntList();
            this.week_ = 0;
            this.ttType_ = 0;
            this.startSec_ = 0;
            this.endSec_ = 0;
            this.keepSec_ = 0;
            this.intervalSec_ = 0;
            this.dpvCount_ = 0;
            this.dpv_ = ByteString.EMPTY;
            this.notify_ = 0;
            this.enable_ = false;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return iotProto.internal_static_DPTTCmd_descriptor;
        }

        public DPTTCmd getDefaultInstanceForType() {
            return DPTTCmd.getDefaultInstance();
        }

        /**
         * isInitialized always returns true here, so this never throws and gives the same result
         * as buildPartial.
         */
        public DPTTCmd build() {
            DPTTCmd result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * With no bit set the copy step is skipped and the result keeps every default. The builder
         * stays usable after this call.
         */
        public DPTTCmd buildPartial() {
            DPTTCmd result = new DPTTCmd(this);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        // copies only the fields whose bit is set in bitField0_
        private void buildPartial0(DPTTCmd result) {
            if ((this.bitField0_ & 1) != 0) {
                result.ttid_ = this.ttid_;
            }

            if ((this.bitField0_ & 2) != 0) {
                // The list is frozen before it is shared. A later change on this builder then
                // copies it instead of altering the built message.
                this.days_.makeImmutable();
                result.days_ = this.days_;
            }

            if ((this.bitField0_ & 4) != 0) {
                result.week_ = this.week_;
            }

            if ((this.bitField0_ & 8) != 0) {
                result.ttType_ = this.ttType_;
            }

            if ((this.bitField0_ & 16) != 0) {
                result.startSec_ = this.startSec_;
            }

            if ((this.bitField0_ & 32) != 0) {
                result.endSec_ = this.endSec_;
            }

            if ((this.bitField0_ & 64) != 0) {
                result.keepSec_ = this.keepSec_;
            }

            if ((this.bitField0_ & 128) != 0) {
                result.intervalSec_ = this.intervalSec_;
            }

            if ((this.bitField0_ & 256) != 0) {
                result.dpvCount_ = this.dpvCount_;
            }

            if ((this.bitField0_ & 512) != 0) {
                // ByteString is immutable, so sharing it needs no copy.
                result.dpv_ = this.dpv_;
            }

            if ((this.bitField0_ & 1024) != 0) {
                result.notify_ = this.notify_;
            }

            if ((this.bitField0_ & 2048) != 0) {
                result.enable_ = this.enable_;
            }

        }

        public Builder clone() {
            return super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * A DPTTCmd takes the typed merge below. Other messages fall back to the superclass merge,
         * which matches fields by descriptor.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof DPTTCmd) {
                return this.mergeFrom((DPTTCmd)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * A scalar overwrites only when the other's value is non-default. Example: this builder
         * with ttid 5, merged with other ttid 0 and week 3, ends with ttid 5 and week 3. days are
         * appended, not replaced.
         */
        public Builder mergeFrom(DPTTCmd other) {
            if (other == DPTTCmd.getDefaultInstance()) {
                return this;
            } else {
                if (other.getTtid() != 0) {
                    this.setTtid(other.getTtid());
                }

                if (!other.days_.isEmpty()) {
                    // If this list is empty, the other list is adopted without copying and frozen,
                    // so a later add copies it rather than altering the other message. Otherwise
                    // the other list is appended to a mutable copy, e.g. [1, 2] merged with [3]
                    // gives [1, 2, 3].
                    if (this.days_.isEmpty()) {
                        this.days_ = other.days_;
                        this.days_.makeImmutable();
                        this.bitField0_ |= 2;
                    } else {
                        this.ensureDaysIsMutable();
                        this.days_.addAll(other.days_);
                    }

                    this.onChanged();
                }

                if (other.getWeek() != 0) {
                    this.setWeek(other.getWeek());
                }

                if (other.getTtType() != 0) {
                    this.setTtType(other.getTtType());
                }

                if (other.getStartSec() != 0) {
                    this.setStartSec(other.getStartSec());
                }

                if (other.getEndSec() != 0) {
                    this.setEndSec(other.getEndSec());
                }

                if (other.getKeepSec() != 0) {
                    this.setKeepSec(other.getKeepSec());
                }

                if (other.getIntervalSec() != 0) {
                    this.setIntervalSec(other.getIntervalSec());
                }

                if (other.getDpvCount() != 0) {
                    this.setDpvCount(other.getDpvCount());
                }

                if (other.getDpv() != ByteString.EMPTY) {
                    this.setDpv(other.getDpv());
                }

                if (other.getNotify() != 0) {
                    this.setNotify(other.getNotify());
                }

                if (other.getEnable()) {
                    this.setEnable(other.getEnable());
                }

                // Unknown fields from both sides are combined and kept.
                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        /**
         * No field is required, so a builder is always buildable.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until tag 0 or an unknown-field stop, dispatching on the tag value, which is
         * field number * 8 + wire type. For example, 8 is field 1 as a varint, 74 is field 9
         * length-delimited and 96 is field 12 as a varint. A scalar seen twice keeps the last
         * value.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Throws NullPointerException at once if no registry is passed.
            extensionRegistry.getClass();

            int tag;
            try {
                boolean done = false;

                while(true) {
                    if (done) {
                        break;
                    }

                    // readTag returns 0 at the end of input, which sets done.
                    tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.ttid_ = input.readInt32();
                            this.bitField0_ |= 1;
                            break;
                        case 16:
                            // Unpacked days element, one value per tag. The tag variable is reused
                            // to hold the value. Both packed and unpacked forms of field 2 are
                            // accepted and appended to the same list.
                            tag = input.readInt32();
                            this.ensureDaysIsMutable();
                            this.days_.addInt(tag);
                            break;
                        case 18:
                            // packed days
                            tag = input.pushLimit(input.readRawVarint32());
                            this.ensureDaysIsMutable();

                            // pushLimit caps reading at the payload length and returns the
                            // previous limit, kept in tag for popLimit. The loop reads varints
                            // until the payload is used up, e.g. payload bytes 01 02 AC 02 give 1,
                            // 2, 300.
                            while(input.getBytesUntilLimit() > 0) {
                                this.days_.addInt(input.readInt32());
                            }

                            // The outer limit has to be restored before the next tag is read, or
                            // the rest of the message would look finished.
                            input.popLimit(tag);
                            break;
                        case 24:
                            this.week_ = input.readInt32();
                            this.bitField0_ |= 4;
                            break;
                        case 32:
                            this.startSec_ = input.readInt32();
                            this.bitField0_ |= 16;
                            break;
                        case 40:
                            this.endSec_ = input.readInt32();
                            this.bitField0_ |= 32;
                            break;
                        case 48:
                            this.keepSec_ = input.readInt32();
                            this.bitField0_ |= 64;
                            break;
                        case 56:
                            this.intervalSec_ = input.readInt32();
                            this.bitField0_ |= 128;
                            break;
                        case 64:
                            this.dpvCount_ = input.readInt32();
                            this.bitField0_ |= 256;
                            break;
                        case 74:
                            this.dpv_ = input.readBytes();
                            this.bitField0_ |= 512;
                            break;
                        case 80:
                            // ttType arrives as tag 80 (field 10) but sets bit 8, its slot in
                            // bitField0_ rather than its field number.
                            this.ttType_ = input.readInt32();
                            this.bitField0_ |= 8;
                            break;
                        case 88:
                            this.notify_ = input.readInt32();
                            this.bitField0_ |= 1024;
                            break;
                        case 96:
                            this.enable_ = input.readBool();
                            this.bitField0_ |= 2048;
                            break;
                        // Unrecognized fields are stored for writing back. parseUnknownField
                        // returns false on an end-group tag, which ends this message.
                        default:
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the error wraps an IOException from the stream, that IOException is thrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even after a failure, so a parent builder learns of fields merged before
                // the error.
                this.onChanged();
            }

            return this;
        }

        public int getTtid() {
            return this.ttid_;
        }

        /**
         * Each setter stores the value, sets the field's bit so buildPartial0 copies it, and calls
         * onChanged so a parent builder sees the change.
         */
        public Builder setTtid(int value) {
            this.ttid_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        public Builder clearTtid() {
            // -2 is ~1, which clears only the ttid bit. With the bit clear, buildPartial0 skips
            // the field and a built message keeps 0.
            this.bitField0_ &= -2;
            this.ttid_ = 0;
            this.onChanged();
            return this;
        }

        /**
         * Copies the list only when it is frozen, which happens after a build, getDaysList or
         * adopting another message's list. Adds after the first copy work in place.
         */
        private void ensureDaysIsMutable() {
            if (!this.days_.isModifiable()) {
                this.days_ = makeMutableCopy(this.days_);
            }

            this.bitField0_ |= 2;
        }
        public List<Integer> getDaysList() {
            // Freezes the list before handing it out, so the caller's view does not change. The
            // next modification on this builder copies it first.
            this.days_.makeImmutable();
            return this.days_;
        }

        public int getDaysCount() {
            return this.days_.size();
        }

        public int getDays(int index) {
            return this.days_.getInt(index);
        }

        /**
         * index must lie within 0 to getDaysCount() - 1, or an IndexOutOfBoundsException is
         * thrown.
         */
        public Builder setDays(int index, int value) {
            this.ensureDaysIsMutable();
            this.days_.setInt(index, value);
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        public Builder addDays(int value) {
            this.ensureDaysIsMutable();
            this.days_.addInt(value);
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        /**
         * Values are appended after any existing days, in iteration order.
         */
        public Builder addAllDays(Iterable<? extends Integer> values) {
            this.ensureDaysIsMutable();
            addAll(values, this.days_);
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        /**
         * Swaps in an empty list rather than clearing in place, so lists already shared with built
         * messages are untouched.
         */
        public Builder clearDays() {
            this.days_ = emptyIntList();
            this.bitField0_ &= -3;
            this.onChanged();
            return this;
        }

        public int getWeek() {
            return this.week_;
        }

        public Builder setWeek(int value) {
            this.week_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public Builder clearWeek() {
            this.bitField0_ &= -5;
            this.week_ = 0;
            this.onChanged();
            return this;
        }

        public int getTtType() {
            return this.ttType_;
        }

        public Builder setTtType(int value) {
            this.ttType_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
        }

        public Builder clearTtType() {
            this.bitField0_ &= -9;
            this.ttType_ = 0;
            this.onChanged();
            return this;
        }

        public int getStartSec() {
            return this.startSec_;
        }

        public Builder setStartSec(int value) {
            this.startSec_ = value;
            this.bitField0_ |= 16;
            this.onChanged();
            return this;
        }

        public Builder clearStartSec() {
            this.bitField0_ &= -17;
            this.startSec_ = 0;
            this.onChanged();
            return this;
        }

        public int getEndSec() {
            return this.endSec_;
        }

        public Builder setEndSec(int value) {
            this.endSec_ = value;
            this.bitField0_ |= 32;
            this.onChanged();
            return this;
        }

        public Builder clearEndSec() {
            this.bitField0_ &= -33;
            this.endSec_ = 0;
            this.onChanged();
            return this;
        }

        public int getKeepSec() {
            return this.keepSec_;
        }

        public Builder setKeepSec(int value) {
            this.keepSec_ = value;
            this.bitField0_ |= 64;
            this.onChanged();
            return this;
        }

        public Builder clearKeepSec() {
            this.bitField0_ &= -65;
            this.keepSec_ = 0;
            this.onChanged();
            return this;
        }

        public int getIntervalSec() {
            return this.intervalSec_;
        }

        public Builder setIntervalSec(int value) {
            this.intervalSec_ = value;
            this.bitField0_ |= 128;
            this.onChanged();
            return this;
        }

        public Builder clearIntervalSec() {
            this.bitField0_ &= -129;
            this.intervalSec_ = 0;
            this.onChanged();
            return this;
        }

        public int getDpvCount() {
            return this.dpvCount_;
        }

        public Builder setDpvCount(int value) {
            this.dpvCount_ = value;
            this.bitField0_ |= 256;
            this.onChanged();
            return this;
        }

        public Builder clearDpvCount() {
            this.bitField0_ &= -257;
            this.dpvCount_ = 0;
            this.onChanged();
            return this;
        }

        public ByteString getDpv() {
            return this.dpv_;
        }

        public Builder setDpv(ByteString value) {
            // A null value throws NullPointerException here, before any state changes.
            value.getClass();
            this.dpv_ = value;
            this.bitField0_ |= 512;
            this.onChanged();
            return this;
        }

        public Builder clearDpv() {
            this.bitField0_ &= -513;
            // The default instance's dpv is the empty ByteString.
            this.dpv_ = DPTTCmd.getDefaultInstance().getDpv();
            this.onChanged();
            return this;
        }

        public int getNotify() {
            return this.notify_;
        }

        public Builder setNotify(int value) {
            this.notify_ = value;
            this.bitField0_ |= 1024;
            this.onChanged();
            return this;
        }

        public Builder clearNotify() {
            this.bitField0_ &= -1025;
            this.notify_ = 0;
            this.onChanged();
            return this;
        }

        public boolean getEnable() {
            return this.enable_;
        }

        public Builder setEnable(boolean value) {
            this.enable_ = value;
            this.bitField0_ |= 2048;
            this.onChanged();
            return this;
        }

        public Builder clearEnable() {
            // -2049 is ~2048, which clears only the enable bit.
            this.bitField0_ &= -2049;
            this.enable_ = false;
            this.onChanged();
            return this;
        }

        /**
         * Overridden so the call returns this Builder type for chaining.
         */
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

}
