/*
 * Holds one balance bill entry as a protobuf message with eight scalar fields and converts it to
 * and from the protobuf wire format. The fields are a double value, three whole numbers
 * (directionType, status, lastTime) and four strings. A Builder collects field values and marks
 * each one it sets in a bit mask. buildPartial then copies only the marked fields into a new
 * message, which is not changed through its public methods afterwards. Parsing goes through the
 * shared PARSER, which fills a Builder tag by tag. writeTo and getSerializedSize skip any field at
 * its zero or empty value, and string fields are kept as a String or as UTF-8 bytes and converted
 * on first access in the other form.
 */
package wallet.BalanceBillList;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads go through the getters below; equals and hashCode both cover all eight fields plus any
 * unknown fields kept from parsing, so two messages that are equal also hash alike.
 */
public final class BalanceBillInfo extends GeneratedMessageV3
        implements BalanceBillInfoOrBuilder {
    /**
     * Wire field numbers for each field. Numbers 3 and 5 belong to no field here, so tags carrying
     * them reach parseUnknownField in Builder.mergeFrom instead of a named case.
     */
    public static final int BALANCE_DESC_FIELD_NUMBER = 6;
    public static final int BALANCE_EXT_FIELD_NUMBER = 4;
    public static final int DIRECTION_TYPE_FIELD_NUMBER = 2;
    public static final int LAST_TIME_FIELD_NUMBER = 9;
    public static final int ORDER_ID_FIELD_NUMBER = 7;
    public static final int STATUS_FIELD_NUMBER = 8;
    public static final int UNIT_FIELD_NUMBER = 10;
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * All-defaults message built in the static block. newBuilder, toBuilder and Builder.mergeFrom
     * compare against it by identity to skip copying when nothing is set.
     */
    private static final BalanceBillInfo DEFAULT_INSTANCE;
    /**
     * Shared parser assigned in the static block; every static parseFrom and parseDelimitedFrom
     * overload delegates to it.
     */
    private static final Parser<BalanceBillInfo> PARSER;
    private static final long serialVersionUID = 0L;
    /**
     * Each string field holds either a String or a UTF-8 ByteString; the String and Bytes getters
     * replace it with the form they return, and volatile makes that cached swap visible to other
     * threads.
     */
    private volatile Object balanceDesc_;
    private volatile Object balanceExt_;
    private int directionType_;
    private long lastTime_;
    /**
     * Starts at -1, meaning not yet checked; isInitialized sets it to 1 on first call and later
     * calls return the cached answer.
     */
    private byte memoizedIsInitialized;
    private volatile Object orderId_;
    private int status_;
    private volatile Object unit_;
    private double value_;

    /**
     * Use BalanceBillInfo.newBuilder() to construct.
     */
    private BalanceBillInfo(final GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes the builder's unknown fields; the defaults set after it
        // are overwritten by Builder.buildPartial0 for each field whose bit is set.
        super(builder);
        value_ = 0.0D;
        directionType_ = 0;
        balanceExt_ = "";
        balanceDesc_ = "";
        orderId_ = "";
        status_ = 0;
        lastTime_ = 0L;
        unit_ = "";
        memoizedIsInitialized = -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance, so every field stays at its zero or empty
     * default.
     */
    private BalanceBillInfo() {
        value_ = 0.0D;
        directionType_ = 0;
        balanceExt_ = "";
        balanceDesc_ = "";
        orderId_ = "";
        status_ = 0;
        lastTime_ = 0L;
        unit_ = "";
        memoizedIsInitialized = -1;
        balanceExt_ = "";
        balanceDesc_ = "";
        orderId_ = "";
        unit_ = "";
    }

    public static BalanceBillInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return BalanceBillListProto.internal_static_BalanceBillList_BalanceBillInfo_descriptor;
    }

    /**
     * Returns a fresh, empty Builder, because toBuilder on the default instance skips the merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the fields of prototype that are not zero or empty, following the rules of
     * Builder.mergeFrom(BalanceBillInfo).
     */
    public static Builder newBuilder(BalanceBillInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message, so
     * several messages can sit back to back on one stream.
     */
    public static BalanceBillInfo parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static BalanceBillInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Fails with InvalidProtocolBufferException on malformed bytes or on a string field holding
     * invalid UTF-8.
     */
    public static BalanceBillInfo parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BalanceBillInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BalanceBillInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BalanceBillInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants report read failures as IOException rather than wrapping them in a protobuf
     * exception.
     */
    public static BalanceBillInfo parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static BalanceBillInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static BalanceBillInfo parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BalanceBillInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BalanceBillInfo parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static BalanceBillInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Exposes the same PARSER instance used by all parseFrom overloads.
     */
    public static Parser<BalanceBillInfo> parser() {
        return PARSER;
    }

    /**
     * Messages of another type fall through to the superclass comparison instead of returning
     * false directly.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof BalanceBillInfo)) {
            return super.equals(obj);
        } else {
            final BalanceBillInfo other = (BalanceBillInfo) obj;
            // Compares the double by its bit pattern, so NaN equals NaN while 0.0 and -0.0 are
            // treated as different values.
            if (Double.doubleToLongBits(this.getValue()) != Double.doubleToLongBits(other.getValue())) {
                return false;
            } else if (this.getDirectionType() != other.getDirectionType()) {
                return false;
            } else if (!this.getBalanceExt().equals(other.getBalanceExt())) {
                return false;
            } else if (!this.getBalanceDesc().equals(other.getBalanceDesc())) {
                return false;
            } else if (!this.getOrderId().equals(other.getOrderId())) {
                return false;
            } else if (this.getStatus() != other.getStatus()) {
                return false;
            } else if (this.getLastTime() != other.getLastTime()) {
                return false;
            } else if (!this.getUnit().equals(other.getUnit())) {
                return false;
            } else {
                // Unknown fields kept from parsing take part too, so two messages with the same
                // known fields but different unrecognised data are not equal.
                if (!this.getUnknownFields().equals(other.getUnknownFields())) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * If the field still holds bytes from parsing, decodes them as UTF-8 once and caches the
     * String in place of the bytes.
     */
    public String getBalanceDesc() {
        final Object ref = balanceDesc_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // The field only ever holds a String or a ByteString, so this cast covers the
            // remaining case.
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            balanceDesc_ = s;
            return s;
        }
    }

    /**
     * Encodes a held String to UTF-8 once and caches the ByteString, so repeated calls return the
     * same bytes without re-encoding.
     */
    public ByteString getBalanceDescBytes() {
        final Object ref = balanceDesc_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            balanceDesc_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public String getBalanceExt() {
        final Object ref = balanceExt_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            balanceExt_ = s;
            return s;
        }
    }

    public ByteString getBalanceExtBytes() {
        final Object ref = balanceExt_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            balanceExt_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public BalanceBillInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public int getDirectionType() {
        return directionType_;
    }

    public long getLastTime() {
        return lastTime_;
    }

    public String getOrderId() {
        final Object ref = orderId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            orderId_ = s;
            return s;
        }
    }

    public ByteString getOrderIdBytes() {
        final Object ref = orderId_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            orderId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Returns the shared PARSER so callers holding only this instance can parse more messages of
     * the same type.
     */
    public Parser<BalanceBillInfo> getParserForType() {
        return PARSER;
    }

    /**
     * memoizedSize is -1 until the first call; after that the cached total is returned, which
     * holds because the fields no longer change after build.
     */
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            // Tests the raw bits, so -0.0 counts as set and is sized, while 0.0 is skipped.
            // Example: value 1.5 adds one tag byte plus eight data bytes, nine in all.
            if (Double.doubleToRawLongBits(value_) != 0L) {
                size += CodedOutputStream.computeDoubleSize(1, value_);
            }

            // A negative directionType is sign-extended to 64 bits on the wire and costs ten
            // varint bytes plus its one-byte tag.
            if (directionType_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, directionType_);
            }

            // isStringEmpty accepts either the String or the ByteString form, so sizing does not
            // force a conversion.
            if (!GeneratedMessageV3.isStringEmpty(balanceExt_)) {
                size += GeneratedMessageV3.computeStringSize(4, balanceExt_);
            }

            if (!GeneratedMessageV3.isStringEmpty(balanceDesc_)) {
                size += GeneratedMessageV3.computeStringSize(6, balanceDesc_);
            }

            if (!GeneratedMessageV3.isStringEmpty(orderId_)) {
                size += GeneratedMessageV3.computeStringSize(7, orderId_);
            }

            if (status_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, status_);
            }

            if (lastTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(9, lastTime_);
            }

            if (!GeneratedMessageV3.isStringEmpty(unit_)) {
                size += GeneratedMessageV3.computeStringSize(10, unit_);
            }

            // Unknown fields are counted so the size matches what writeTo emits, including data
            // kept from parsing.
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }
    }

    public int getStatus() {
        return status_;
    }

    public String getUnit() {
        final Object ref = unit_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            unit_ = s;
            return s;
        }
    }

    public ByteString getUnitBytes() {
        final Object ref = unit_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            unit_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public double getValue() {
        return value_;
    }

    /**
     * A memoized 0 means not yet computed, so a message whose hash really comes out as 0
     * recomputes it on every call.
     */
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        } else {
            // Mixes in each field as 37 times the running hash plus the field number, then 53
            // times that plus the field's hash, and finishes with the unknown fields times 29.
            // Each step matches a field that equals compares.
            int hash = 779 + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(getValue()));
            hash = 37 * hash + 2;
            hash = 53 * hash + getDirectionType();
            hash = 37 * hash + 4;
            hash = 53 * hash + getBalanceExt().hashCode();
            hash = 37 * hash + 6;
            hash = 53 * hash + getBalanceDesc().hashCode();
            hash = 37 * hash + 7;
            hash = 53 * hash + getOrderId().hashCode();
            hash = 37 * hash + 8;
            hash = 53 * hash + getStatus();
            hash = 37 * hash + 9;
            hash = 53 * hash + Internal.hashLong(getLastTime());
            hash = 37 * hash + 10;
            hash = 53 * hash + getUnit().hashCode();
            hash = 29 * hash + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Binds the reflective field accessors to this class and Builder on first use; later calls
     * reuse the initialised table.
     */
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return BalanceBillListProto.internal_static_BalanceBillList_BalanceBillInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        BalanceBillInfo.class, Builder.class);
    }

    /**
     * No field here is required, and within this class memoizedIsInitialized only takes -1 or 1,
     * so the first call caches 1 and every call returns true.
     */
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Lets the reflective machinery in GeneratedMessageV3 create a blank instance through the
     * private constructor.
     */
    public Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new BalanceBillInfo();
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Builders created with a parent report changes to that parent through onChanged.
     */
    public Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * Merging from the default instance would copy nothing, so that case returns a bare Builder
     * straight away.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    /**
     * Writes fields in ascending field number using exactly the same skip tests as
     * getSerializedSize; if the two drift apart, the memoized size no longer matches the bytes
     * written.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Raw bits again, so -0.0 is written while 0.0 is omitted; a reader then sees 0.0 for an
        // omitted value.
        if (Double.doubleToRawLongBits(value_) != 0L) {
            output.writeDouble(1, value_);
        }

        if (directionType_ != 0) {
            output.writeInt32(2, directionType_);
        }

        if (!GeneratedMessageV3.isStringEmpty(balanceExt_)) {
            GeneratedMessageV3.writeString(output, 4, balanceExt_);
        }

        if (!GeneratedMessageV3.isStringEmpty(balanceDesc_)) {
            GeneratedMessageV3.writeString(output, 6, balanceDesc_);
        }

        if (!GeneratedMessageV3.isStringEmpty(orderId_)) {
            GeneratedMessageV3.writeString(output, 7, orderId_);
        }

        if (status_ != 0) {
            output.writeInt32(8, status_);
        }

        if (lastTime_ != 0L) {
            output.writeInt64(9, lastTime_);
        }

        if (!GeneratedMessageV3.isStringEmpty(unit_)) {
            GeneratedMessageV3.writeString(output, 10, unit_);
        }

        // Unrecognised fields kept from parsing are appended last, so a parse and rewrite keeps
        // them.
        getUnknownFields().writeTo(output);
    }

    static {
        // Parses into a fresh Builder and returns buildPartial, so no initialisation check happens
        // at this step.
        PARSER = new AbstractParser<BalanceBillInfo>() {
            public BalanceBillInfo parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                final Builder builder = BalanceBillInfo.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException ex) {
                    // Each failure path attaches whatever fields were read before the error, so
                    // the caller can inspect the partial message through the exception.
                    throw ex.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException ex) {
                    throw ex.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException ex) {
                    // Plain IOExceptions from the underlying input are wrapped so that this method
                    // throws only InvalidProtocolBufferException.
                    throw (new InvalidProtocolBufferException(ex)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
        // Created after PARSER, which the parser code itself does not need at construction time;
        // it uses the private constructor, so all fields keep their defaults.
        DEFAULT_INSTANCE = new BalanceBillInfo();
    }

    /**
     * Mutable counterpart of the message; setters record a bit per field and return this, so calls
     * can be chained before build or buildPartial.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements BalanceBillInfoOrBuilder {
        /**
         * One bit per field: 1 value, 2 directionType, 4 balanceExt, 8 balanceDesc, 16 orderId, 32
         * status, 64 lastTime, 128 unit. A set bit means the field was assigned since the last
         * clear.
         */
        private int bitField0_;
        private Object balanceDesc_;
        private Object balanceExt_;
        private int directionType_;
        private long lastTime_;
        private Object orderId_;
        private int status_;
        private Object unit_;
        private double value_;

        /**
         * String fields start as empty Strings so the getters never see a null reference.
         */
        private Builder() {
            balanceExt_ = "";
            balanceDesc_ = "";
            orderId_ = "";
            unit_ = "";
        }

        /**
         * Attaches the builder to a parent so nested edits propagate via onChanged.
         */
        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            balanceExt_ = "";
            balanceDesc_ = "";
            orderId_ = "";
            unit_ = "";
        }

        public static Descriptors.Descriptor getDescriptor() {
            return BalanceBillListProto.internal_static_BalanceBillList_BalanceBillInfo_descriptor;
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        /**
         * Same as buildPartial plus the initialisation check; with no required fields here, the
         * check passes.
         */
        public BalanceBillInfo build() {
            BalanceBillInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * When no bit is set the new message keeps its constructor defaults and the field copy is
         * skipped entirely.
         */
        public BalanceBillInfo buildPartial() {
            final BalanceBillInfo result = new BalanceBillInfo(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // onBuilt tells the superclass a message was produced from this builder state.
            this.onBuilt();
            return result;
        }

        // Copies only the fields whose bits are set in bitField0_.
        private void buildPartial0(BalanceBillInfo result) {
            // Example: with bitField0_ equal to 5 (bits 1 and 4), only value_ and balanceExt_ are
            // copied and every other field stays at its default.
            final int fromBitField0 = bitField0_;
            if ((fromBitField0 & 1) != 0) {
                result.value_ = value_;
            }
            if ((fromBitField0 & 2) != 0) {
                result.directionType_ = directionType_;
            }
            if ((fromBitField0 & 4) != 0) {
                // The String or ByteString reference is shared as is, with no conversion.
                result.balanceExt_ = balanceExt_;
            }
            if ((fromBitField0 & 8) != 0) {
                result.balanceDesc_ = balanceDesc_;
            }
            if ((fromBitField0 & 16) != 0) {
                result.orderId_ = orderId_;
            }
            if ((fromBitField0 & 32) != 0) {
                result.status_ = status_;
            }
            if ((fromBitField0 & 64) != 0) {
                result.lastTime_ = lastTime_;
            }
            if ((fromBitField0 & 128) != 0) {
                result.unit_ = unit_;
            }
        }

        /**
         * Resets the mask and every field to its default; super.clear also drops unknown fields
         * collected so far.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            value_ = 0.0D;
            directionType_ = 0;
            balanceExt_ = "";
            balanceDesc_ = "";
            orderId_ = "";
            status_ = 0;
            lastTime_ = 0L;
            unit_ = "";
            return this;
        }

        /**
         * Restores the empty default taken from the default instance; -9 is the complement of 8,
         * so only the balanceDesc bit is cleared.
         */
        public Builder clearBalanceDesc() {
            balanceDesc_ = BalanceBillInfo.getDefaultInstance().getBalanceDesc();
            bitField0_ &= -9;
            this.onChanged();
            return this;
        }

        /**
         * -5 is the complement of 4, clearing just the balanceExt bit.
         */
        public Builder clearBalanceExt() {
            balanceExt_ = BalanceBillInfo.getDefaultInstance().getBalanceExt();
            bitField0_ &= -5;
            this.onChanged();
            return this;
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        /**
         * -3 is the complement of 2, clearing the directionType bit.
         */
        public Builder clearDirectionType() {
            bitField0_ &= -3;
            directionType_ = 0;
            this.onChanged();
            return this;
        }

        /**
         * -65 is the complement of 64, clearing the lastTime bit.
         */
        public Builder clearLastTime() {
            bitField0_ &= -65;
            lastTime_ = 0L;
            this.onChanged();
            return this;
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        /**
         * -17 is the complement of 16, clearing the orderId bit.
         */
        public Builder clearOrderId() {
            orderId_ = BalanceBillInfo.getDefaultInstance().getOrderId();
            bitField0_ &= -17;
            this.onChanged();
            return this;
        }

        /**
         * -33 is the complement of 32, clearing the status bit.
         */
        public Builder clearStatus() {
            bitField0_ &= -33;
            status_ = 0;
            this.onChanged();
            return this;
        }

        /**
         * -129 is the complement of 128, clearing the unit bit.
         */
        public Builder clearUnit() {
            unit_ = BalanceBillInfo.getDefaultInstance().getUnit();
            bitField0_ &= -129;
            this.onChanged();
            return this;
        }

        /**
         * -2 is the complement of 1, clearing the value bit.
         */
        public Builder clearValue() {
            bitField0_ &= -2;
            value_ = 0.0D;
            this.onChanged();
            return this;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        /**
         * Same lazy conversion as the message getter: parsed bytes are decoded once and the String
         * replaces them in the builder.
         */
        public String getBalanceDesc() {
            final Object ref = balanceDesc_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                balanceDesc_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * Converts a String to UTF-8 bytes once and keeps the ByteString for later calls.
         */
        public ByteString getBalanceDescBytes() {
            final Object ref = balanceDesc_;
            if (ref instanceof String) {
                final ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                balanceDesc_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public String getBalanceExt() {
            final Object ref = balanceExt_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                balanceExt_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getBalanceExtBytes() {
            final Object ref = balanceExt_;
            if (ref instanceof String) {
                final ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                balanceExt_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public BalanceBillInfo getDefaultInstanceForType() {
            return BalanceBillInfo.getDefaultInstance();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return BalanceBillListProto.internal_static_BalanceBillList_BalanceBillInfo_descriptor;
        }

        public int getDirectionType() {
            return directionType_;
        }

        public long getLastTime() {
            return lastTime_;
        }

        public String getOrderId() {
            final Object ref = orderId_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                orderId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getOrderIdBytes() {
            final Object ref = orderId_;
            if (ref instanceof String) {
                final ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                orderId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public int getStatus() {
            return status_;
        }

        public String getUnit() {
            final Object ref = unit_;
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString) ref;
                final String s = bs.toStringUtf8();
                unit_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        public ByteString getUnitBytes() {
            final Object ref = unit_;
            if (ref instanceof String) {
                final ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                unit_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public double getValue() {
            return value_;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BalanceBillListProto.internal_static_BalanceBillList_BalanceBillInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            BalanceBillInfo.class, Builder.class);
        }

        /**
         * There are no required fields, so a builder is always ready to build.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * A BalanceBillInfo argument takes the field-by-field merge below; any other message goes
         * through the superclass's reflective merge.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof BalanceBillInfo) {
                return this.mergeFrom((BalanceBillInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Calling getClass on the registry throws NullPointerException, so a null registry
            // fails before any input is read.
            extensionRegistry.getClass();

            try {
                boolean done = false;

                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // A tag is the field number shifted left three bits plus the wire type.
                        // Here field 1 with the 64-bit type 1 gives 8 + 1 = 9.
                        case 9:
                            value_ = input.readDouble();
                            bitField0_ |= 1;
                            break;
                        // Field 2 as a varint, type 0, gives 16.
                        case 16:
                            directionType_ = input.readInt32();
                            bitField0_ |= 2;
                            break;
                        // Field 4 with length-delimited type 2 gives 32 + 2 = 34;
                        // readStringRequireUtf8 rejects invalid UTF-8 with
                        // InvalidProtocolBufferException.
                        case 34:
                            balanceExt_ = input.readStringRequireUtf8();
                            bitField0_ |= 4;
                            break;
                        case 50:
                            balanceDesc_ = input.readStringRequireUtf8();
                            bitField0_ |= 8;
                            break;
                        case 58:
                            orderId_ = input.readStringRequireUtf8();
                            bitField0_ |= 16;
                            break;
                        // Field 8 varint gives 64, and field 9 further down gives 72. A repeated
                        // tag simply overwrites, so the last occurrence in the input wins.
                        case 64:
                            status_ = input.readInt32();
                            bitField0_ |= 32;
                            break;
                        case 72:
                            lastTime_ = input.readInt64();
                            bitField0_ |= 64;
                            break;
                        // Field 10 length-delimited gives 80 + 2 = 82.
                        case 82:
                            unit_ = input.readStringRequireUtf8();
                            bitField0_ |= 128;
                            break;
                        // Tags with other field numbers or wire types go to the unknown-field set;
                        // a false result, such as an end-group tag, stops the loop.
                        default:
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the protobuf exception only wraps an IOException, the original IOException is
                // rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so any listener still learns that fields read
                // before the error have changed.
                this.onChanged();
            }

            return this;
        }

        /**
         * Fields of other at zero or empty values are left untouched here, so merging cannot reset
         * a field this builder already holds.
         */
        public Builder mergeFrom(BalanceBillInfo other) {
            if (other == DEFAULT_INSTANCE) {
                return this;
            } else {
                // A value of 0.0 compares equal to the default and is skipped.
                if (other.getValue() != 0.0D) {
                    this.setValue(other.getValue());
                }

                if (other.getDirectionType() != 0) {
                    this.setDirectionType(other.getDirectionType());
                }

                if (!other.getBalanceExt().isEmpty()) {
                    // Takes the raw String or ByteString reference without converting it; isEmpty
                    // on the getter decides, so only non-empty strings are merged.
                    balanceExt_ = other.balanceExt_;
                    bitField0_ |= 4;
                    this.onChanged();
                }

                if (!other.getBalanceDesc().isEmpty()) {
                    balanceDesc_ = other.balanceDesc_;
                    bitField0_ |= 8;
                    this.onChanged();
                }

                if (!other.getOrderId().isEmpty()) {
                    orderId_ = other.orderId_;
                    bitField0_ |= 16;
                    this.onChanged();
                }

                if (other.getStatus() != 0) {
                    this.setStatus(other.getStatus());
                }

                if (other.getLastTime() != 0L) {
                    this.setLastTime(other.getLastTime());
                }

                if (!other.getUnit().isEmpty()) {
                    unit_ = other.unit_;
                    bitField0_ |= 128;
                    this.onChanged();
                }

                // Unknown fields from other are merged with this builder's own rather than
                // replacing them.
                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        /**
         * Setting "" still marks the bit, so buildPartial copies it, while writeTo later omits the
         * empty string.
         */
        public Builder setBalanceDesc(String value) {
            // getClass throws NullPointerException for a null argument before any state changes.
            value.getClass();
            balanceDesc_ = value;
            bitField0_ |= 8;
            this.onChanged();
            return this;
        }

        /**
         * Rejects bytes that are not valid UTF-8 before storing them, matching the check applied
         * when parsing.
         */
        public Builder setBalanceDescBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            balanceDesc_ = value;
            bitField0_ |= 8;
            this.onChanged();
            return this;
        }

        public Builder setBalanceExt(String value) {
            value.getClass();
            balanceExt_ = value;
            bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        public Builder setBalanceExtBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            balanceExt_ = value;
            bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        /**
         * Setting 0 still marks the bit; the built message holds 0, and serialization omits the
         * field just as if it had never been set.
         */
        public Builder setDirectionType(int value) {
            directionType_ = value;
            bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (Builder) super.setField(field, value);
        }

        /**
         * Any long is accepted; writeTo sends it as an int64 varint, so negative times take ten
         * data bytes.
         */
        public Builder setLastTime(long value) {
            lastTime_ = value;
            bitField0_ |= 64;
            this.onChanged();
            return this;
        }

        public Builder setOrderId(String value) {
            value.getClass();
            orderId_ = value;
            bitField0_ |= 16;
            this.onChanged();
            return this;
        }

        public Builder setOrderIdBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            orderId_ = value;
            bitField0_ |= 16;
            this.onChanged();
            return this;
        }

        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index,
                Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder setStatus(int value) {
            status_ = value;
            bitField0_ |= 32;
            this.onChanged();
            return this;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        public Builder setUnit(String value) {
            value.getClass();
            unit_ = value;
            bitField0_ |= 128;
            this.onChanged();
            return this;
        }

        public Builder setUnitBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            unit_ = value;
            bitField0_ |= 128;
            this.onChanged();
            return this;
        }

        /**
         * Any double is accepted, including NaN and -0.0, and each is stored with its exact bits.
         */
        public Builder setValue(double value) {
            value_ = value;
            bitField0_ |= 1;
            this.onChanged();
            return this;
        }
    }
}
