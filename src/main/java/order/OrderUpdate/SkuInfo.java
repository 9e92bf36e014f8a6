/*
 * Holds one SKU entry of an order update as a protobuf message with six scalar fields: two code
 * strings, a count, a third string field named uint, a price and a sale price. SkuInfo instances
 * are filled only through the nested Builder, which collects values, records in bitField0_ which
 * fields were set, and copies just those into a fresh message in buildPartial. Bytes come in
 * through the shared PARSER, which drives a Builder's stream mergeFrom, and go out through
 * writeTo, whose field order and skip rules match getSerializedSize. String fields are held as
 * either String or ByteString and converted lazily when the other form is asked for.
 */
package order.OrderUpdate;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code OrderUpdate.SkuInfo}
 */
public final class SkuInfo extends GeneratedMessageV3 implements SkuInfoOrBuilder {

    /**
     * Shared message with every field at its default, created once in the static block; newBuilder
     * starts from it, and mergeFrom(SkuInfo) returns early when given this exact instance.
     */
    private static final SkuInfo DEFAULT_INSTANCE;
    private static final Parser<SkuInfo> PARSER;
    /**
     * Wire field numbers; writeTo, getSerializedSize and the Builder's stream mergeFrom use the
     * same numbers as literals, so changing one constant here without those literals breaks round
     * trips.
     */
    public static final int COUNT_FIELD_NUMBER = 2;
    public static final int PRICE_FIELD_NUMBER = 7;
    public static final int SALE_CODE_FIELD_NUMBER = 5;
    public static final int SALE_PRICE_FIELD_NUMBER = 8;
    public static final int SKU_CODE_FIELD_NUMBER = 1;
    public static final int UINT_FIELD_NUMBER = 6;
    private static final long serialVersionUID = 0L;
    private int count_;
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed, 1 means true, 0 means false.
     */
    private byte memoizedIsInitialized;
    private float price_;
    /**
     * Holds either a String or a ByteString with the same UTF-8 text; the getters store back the
     * converted form so repeated calls of the same getter convert once, and volatile makes that
     * swap visible across threads.
     */
    private volatile Object saleCode_;
    private float salePrice_;
    private volatile Object skuCode_;
    private volatile Object uint_;

    static {
        DEFAULT_INSTANCE = new SkuInfo();
        // Parsing merges into a fresh Builder; on any failure the thrown exception carries
        // buildPartial() of the fields read before the error, so a caller can inspect the partial
        // message.
        PARSER = new AbstractParser<SkuInfo>() {
            public SkuInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = SkuInfo.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    // An uninitialized-message error is turned into an
                    // InvalidProtocolBufferException so callers see a single exception type.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // Any other I/O failure from the stream is wrapped the same way, keeping the
                    // partial message attached.
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                // Returns without the isInitialized check that Builder.build performs.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Starts every field at its default; Builder.buildPartial then overwrites only fields whose
     * bits are set, so fields the builder never touched stay empty or zero.
     */
    private SkuInfo(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.skuCode_ = "";
        this.count_ = 0;
        this.saleCode_ = "";
        this.uint_ = "";
        this.price_ = 0.0f;
        this.salePrice_ = 0.0f;
        this.memoizedIsInitialized = (byte) -1;
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance; every field ends at its default, an empty
     * string or zero.
     */
    private SkuInfo() {
        this.skuCode_ = "";
        this.count_ = 0;
        this.saleCode_ = "";
        this.uint_ = "";
        this.price_ = 0.0f;
        this.salePrice_ = 0.0f;
        this.memoizedIsInitialized = (byte) -1;
        this.skuCode_ = "";
        this.saleCode_ = "";
        this.uint_ = "";
    }

    public static SkuInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return OrderUpdateProto.internal_static_OrderUpdate_SkuInfo_descriptor;
    }

    /**
     * DEFAULT_INSTANCE.toBuilder() takes its branch that returns a bare new Builder, so no merge
     * is done.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the prototype's non-default fields, through Builder.mergeFrom(SkuInfo).
     */
    public static Builder newBuilder(SkuInfo prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several messages can be read one
     * after another from one stream.
     */
    public static SkuInfo parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static SkuInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SkuInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SkuInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SkuInfo parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SkuInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Unlike the byte-array, ByteBuffer and ByteString forms, which report only
     * InvalidProtocolBufferException, the stream forms can also throw plain IOException from the
     * source.
     */
    public static SkuInfo parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SkuInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static SkuInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SkuInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SkuInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SkuInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<SkuInfo> parser() {
        return PARSER;
    }

    /**
     * Compares field by field through the getters, which may convert a stored ByteString to a
     * String as a side effect. Floats compare by floatToIntBits, so two NaN prices are equal while
     * 0.0f and -0.0f are not; a non-SkuInfo argument falls back to the superclass comparison.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SkuInfo)) {
            return super.equals(obj);
        }
        SkuInfo other = (SkuInfo) obj;
        return getSkuCode().equals(other.getSkuCode()) && getCount() == other.getCount() && getSaleCode().equals(other.getSaleCode()) && getUint().equals(other.getUint()) && Float.floatToIntBits(getPrice()) == Float.floatToIntBits(other.getPrice()) && Float.floatToIntBits(getSalePrice()) == Float.floatToIntBits(other.getSalePrice()) && getUnknownFields().equals(other.getUnknownFields());
    }

    public SkuInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public int getCount() {
        return this.count_;
    }

    public Parser<SkuInfo> getParserForType() {
        return PARSER;
    }

    public float getPrice() {
        return this.price_;
    }

    /**
     * If the field holds a ByteString, as after parsing, it is decoded as UTF-8 and the String is
     * stored back so later calls return it directly.
     */
    public String getSaleCode() {
        Object ref = this.saleCode_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.saleCode_ = s;
        return s;
    }

    /**
     * Reverse of getSaleCode: a stored String is encoded to UTF-8 once and the ByteString kept for
     * later calls and for serialization.
     */
    public ByteString getSaleCodeBytes() {
        Object ref = this.saleCode_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.saleCode_ = b;
        return b;
    }

    public float getSalePrice() {
        return this.salePrice_;
    }

    /**
     * Cached in memoizedSize, where -1 means not computed; the cache holds because a built
     * message's field values are not reassigned afterwards.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Fields at their default are skipped, so an all-default message with no unknown fields
        // has size 0. For example, skuCode "AB" costs one tag byte, one length byte and two data
        // bytes, 4 in total; the first term assigns rather than adds because size is 0 here.
        if (!isStringEmpty(this.skuCode_)) {
            size = GeneratedMessageV3.computeStringSize(1, this.skuCode_);
        }
        // count is a varint: 5 takes one tag byte plus one byte, 2 in total, while any negative
        // int32 is sign-extended to ten bytes, 11 in total.
        if (this.count_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.count_);
        }
        if (!isStringEmpty(this.saleCode_)) {
            size += GeneratedMessageV3.computeStringSize(5, this.saleCode_);
        }
        if (!isStringEmpty(this.uint_)) {
            size += GeneratedMessageV3.computeStringSize(6, this.uint_);
        }
        // Raw bits are tested, so -0.0f, whose sign bit is set, is still counted and written; only
        // positive zero is skipped. A float costs one tag byte plus four fixed bytes, 5 in total.
        if (Float.floatToRawIntBits(this.price_) != 0) {
            size += CodedOutputStream.computeFloatSize(7, this.price_);
        }
        if (Float.floatToRawIntBits(this.salePrice_) != 0) {
            size += CodedOutputStream.computeFloatSize(8, this.salePrice_);
        }
        // Unknown fields kept from parsing count toward the size and are written back by writeTo.
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    /**
     * Same lazy String conversion as getSaleCode, for field 1.
     */
    public String getSkuCode() {
        Object ref = this.skuCode_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.skuCode_ = s;
        return s;
    }

    public ByteString getSkuCodeBytes() {
        Object ref = this.skuCode_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.skuCode_ = b;
        return b;
    }

    /**
     * Same lazy String conversion as getSaleCode, for field 6.
     */
    public String getUint() {
        Object ref = this.uint_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.uint_ = s;
        return s;
    }

    public ByteString getUintBytes() {
        Object ref = this.uint_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.uint_ = b;
        return b;
    }

    /**
     * Cached in memoizedHashCode with 0 meaning not computed, so a hash that happens to be 0 is
     * recomputed on each call. Starting from the descriptor's hash, each field adds its number
     * times 37 and then its value times 53, over the same fields that equals compares; floats use
     * floatToIntBits so the result agrees with equals for NaN and signed zero.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + SKU_CODE_FIELD_NUMBER;
        hash = (53 * hash) + getSkuCode().hashCode();
        hash = (37 * hash) + COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getCount();
        hash = (37 * hash) + SALE_CODE_FIELD_NUMBER;
        hash = (53 * hash) + getSaleCode().hashCode();
        hash = (37 * hash) + UINT_FIELD_NUMBER;
        hash = (53 * hash) + getUint().hashCode();
        hash = (37 * hash) + PRICE_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(getPrice());
        hash = (37 * hash) + SALE_PRICE_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(getSalePrice());
        hash = (29 * hash) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * Binds the shared accessor table to SkuInfo and Builder, which the library's reflective field
     * access by descriptor relies on.
     */
    public FieldAccessorTable internalGetFieldAccessorTable() {
        return OrderUpdateProto.internal_static_OrderUpdate_SkuInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(SkuInfo.class, Builder.class);
    }

    /**
     * Nothing in this class stores 0 in the cache, so the first call stores 1 and every SkuInfo
     * reports itself initialized.
     */
    public final boolean isInitialized() {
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

    public Object newInstance(UnusedPrivateParameter unused) {
        return new SkuInfo();
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * A builder created with a parent reports its changes to that parent through onChanged.
     */
    public Builder newBuilderForType(BuilderParent parent) {
        return new Builder(parent);
    }

    /**
     * The default instance needs no merge; any other message is copied field by field through
     * mergeFrom(SkuInfo).
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Writes fields in the order 1, 2, 5, 6, 7, 8 with the same skip rules as getSerializedSize;
     * the two must stay in step because a buffer may be sized from getSerializedSize before
     * writing. writeString accepts either stored string form.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(this.skuCode_)) {
            GeneratedMessageV3.writeString(output, 1, this.skuCode_);
        }
        if (this.count_ != 0) {
            output.writeInt32(2, this.count_);
        }
        if (!isStringEmpty(this.saleCode_)) {
            GeneratedMessageV3.writeString(output, 5, this.saleCode_);
        }
        if (!isStringEmpty(this.uint_)) {
            GeneratedMessageV3.writeString(output, 6, this.uint_);
        }
        if (Float.floatToRawIntBits(this.price_) != 0) {
            output.writeFloat(7, this.price_);
        }
        if (Float.floatToRawIntBits(this.salePrice_) != 0) {
            output.writeFloat(8, this.salePrice_);
        }
        // Unknown fields go last, after all known fields.
        getUnknownFields().writeTo(output);
    }

    /**
     * Protobuf type {@code OrderUpdate.SkuInfo}
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SkuInfoOrBuilder {
        /**
         * One bit per field set since the last clear: 1 skuCode, 2 count, 4 saleCode, 8 uint, 16
         * price, 32 salePrice. buildPartial0 copies only marked fields.
         */
        private int bitField0_;
        private int count_;
        private float price_;
        /**
         * Holds a String or a ByteString like the message field, but is not volatile here.
         */
        private Object saleCode_;
        private float salePrice_;
        private Object skuCode_;
        private Object uint_;

        public static final Descriptors.Descriptor getDescriptor() {
            return OrderUpdateProto.internal_static_OrderUpdate_SkuInfo_descriptor;
        }

        /**
         * String fields start empty; the numeric fields and bitField0_ start at Java's zero
         * defaults.
         */
        private Builder() {
            this.skuCode_ = "";
            this.saleCode_ = "";
            this.uint_ = "";
        }

        private Builder(BuilderParent parent) {
            super(parent);
            this.skuCode_ = "";
            this.saleCode_ = "";
            this.uint_ = "";
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        /**
         * buildPartial followed by the initialization check; since SkuInfo.isInitialized returns
         * true for any instance, the built result is returned.
         */
        public SkuInfo build() {
            SkuInfo result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        /**
         * When no bit is set, the new message already holds all defaults, so the copy is skipped;
         * onBuilt is the library hook run after each build.
         */
        public SkuInfo buildPartial() {
            SkuInfo result = new SkuInfo(this);
            if (this.bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Resets every value and bit; super.clear also drops any unknown fields collected so far.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.skuCode_ = "";
            this.count_ = 0;
            this.saleCode_ = "";
            this.uint_ = "";
            this.price_ = 0.0f;
            this.salePrice_ = 0.0f;
            return this;
        }

        /**
         * -3 is ~2 in two's complement, so the AND clears only the count bit; for example bits
         * 0b111 become 0b101.
         */
        public Builder clearCount() {
            this.bitField0_ &= -3;
            this.count_ = 0;
            onChanged();
            return this;
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        /**
         * -17 is ~16, clearing only the price bit.
         */
        public Builder clearPrice() {
            this.bitField0_ &= -17;
            this.price_ = 0.0f;
            onChanged();
            return this;
        }

        /**
         * Takes the default instance's empty string; -5 is ~4, clearing only the saleCode bit.
         */
        public Builder clearSaleCode() {
            this.saleCode_ = SkuInfo.getDefaultInstance().getSaleCode();
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        /**
         * -33 is ~32, clearing only the salePrice bit.
         */
        public Builder clearSalePrice() {
            this.bitField0_ &= -33;
            this.salePrice_ = 0.0f;
            onChanged();
            return this;
        }

        /**
         * -2 is ~1, clearing only the skuCode bit.
         */
        public Builder clearSkuCode() {
            this.skuCode_ = SkuInfo.getDefaultInstance().getSkuCode();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        /**
         * -9 is ~8, clearing only the uint bit.
         */
        public Builder clearUint() {
            this.uint_ = SkuInfo.getDefaultInstance().getUint();
            this.bitField0_ &= -9;
            onChanged();
            return this;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public int getCount() {
            return this.count_;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return OrderUpdateProto.internal_static_OrderUpdate_SkuInfo_descriptor;
        }

        public SkuInfo getDefaultInstanceForType() {
            return SkuInfo.getDefaultInstance();
        }

        public float getPrice() {
            return this.price_;
        }

        /**
         * Same lazy conversion as the message getter; it changes only the stored form, not
         * bitField0_.
         */
        public String getSaleCode() {
            Object ref = this.saleCode_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.saleCode_ = s;
            return s;
        }

        public ByteString getSaleCodeBytes() {
            Object ref = this.saleCode_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.saleCode_ = b;
            return b;
        }

        public float getSalePrice() {
            return this.salePrice_;
        }

        public String getSkuCode() {
            Object ref = this.skuCode_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.skuCode_ = s;
            return s;
        }

        public ByteString getSkuCodeBytes() {
            Object ref = this.skuCode_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.skuCode_ = b;
            return b;
        }

        public String getUint() {
            Object ref = this.uint_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.uint_ = s;
            return s;
        }

        public ByteString getUintBytes() {
            Object ref = this.uint_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.uint_ = b;
            return b;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return OrderUpdateProto.internal_static_OrderUpdate_SkuInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(SkuInfo.class, Builder.class);
        }

        /**
         * Returns true unconditionally, matching SkuInfo.isInitialized.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * A SkuInfo takes the typed path; any other message is merged reflectively by field
         * descriptor in the superclass.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof SkuInfo) {
                return mergeFrom((SkuInfo) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Copies only the fields whose value in other is non-default, so a merge never resets a
         * field here to empty or zero; merging a message whose count is 0 keeps this builder's
         * count. Each string getter call on other leaves a String in its field, and that String is
         * shared by reference.
         */
        public Builder mergeFrom(SkuInfo other) {
            if (other == SkuInfo.getDefaultInstance()) {
                return this;
            }
            if (!other.getSkuCode().isEmpty()) {
                this.skuCode_ = other.skuCode_;
                this.bitField0_ |= 1;
                onChanged();
            }
            if (other.getCount() != 0) {
                setCount(other.getCount());
            }
            if (!other.getSaleCode().isEmpty()) {
                this.saleCode_ = other.saleCode_;
                this.bitField0_ |= 4;
                onChanged();
            }
            if (!other.getUint().isEmpty()) {
                this.uint_ = other.uint_;
                this.bitField0_ |= 8;
                onChanged();
            }
            // Compared with !=, so -0.0f equals 0.0f and is not copied, while NaN is copied.
            if (other.getPrice() != 0.0f) {
                setPrice(other.getPrice());
            }
            if (other.getSalePrice() != 0.0f) {
                setSalePrice(other.getSalePrice());
            }
            // Unknown fields from other are added to those already held.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // getClass() throws NullPointerException on a null registry before any byte is read.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // Each tag is (field number << 3) | wire type: 10 is field 1
                        // length-delimited (1<<3|2), 16 is field 2 varint, 42 and 50 are fields 5
                        // and 6 length-delimited, and 61 and 69 are fields 7 and 8 fixed 32-bit
                        // (7<<3|5 = 61).
                        int tag = input.readTag();
                        // A tag of 0 means the input has ended.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Rejects invalid UTF-8 by throwing; if the field appears more than
                            // once, the last value read wins.
                            this.skuCode_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 1;
                        } else if (tag == 16) {
                            this.count_ = input.readInt32();
                            this.bitField0_ |= 2;
                        } else if (tag == 42) {
                            this.saleCode_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 4;
                        } else if (tag == 50) {
                            this.uint_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 8;
                        } else if (tag == 61) {
                            this.price_ = input.readFloat();
                            this.bitField0_ |= 16;
                        } else if (tag == 69) {
                            this.salePrice_ = input.readFloat();
                            this.bitField0_ |= 32;
                        } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // If the protobuf exception wraps an underlying I/O error, that error is
                        // rethrown instead.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Change listeners are notified before rethrowing, so a parent sees the fields
                    // already merged.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

        public Builder setCount(int value) {
            this.count_ = value;
            this.bitField0_ |= 2;
            onChanged();
            return this;
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder setPrice(float value) {
            this.price_ = value;
            this.bitField0_ |= 16;
            onChanged();
            return this;
        }

        /**
         * getClass() throws NullPointerException on null; an empty string is accepted but is not
         * serialized, since it equals the default.
         */
        public Builder setSaleCode(String value) {
            value.getClass();
            this.saleCode_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        /**
         * The UTF-8 check throws before anything is stored, so on invalid bytes both the field and
         * its bit stay unchanged.
         */
        public Builder setSaleCodeBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.saleCode_ = value;
            this.bitField0_ |= 4;
            onChanged();
            return this;
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder setSalePrice(float value) {
            this.salePrice_ = value;
            this.bitField0_ |= 32;
            onChanged();
            return this;
        }

        /**
         * Same null check and bit handling as setSaleCode, for bit 1.
         */
        public Builder setSkuCode(String value) {
            value.getClass();
            this.skuCode_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setSaleCodeBytes, so invalid bytes leave skuCode_ and bit 1
         * untouched.
         */
        public Builder setSkuCodeBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.skuCode_ = value;
            this.bitField0_ |= 1;
            onChanged();
            return this;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        /**
         * Same null check and bit handling as setSaleCode, for bit 8.
         */
        public Builder setUint(String value) {
            value.getClass();
            this.uint_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        public Builder setUintBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.uint_ = value;
            this.bitField0_ |= 8;
            onChanged();
            return this;
        }

        /**
         * Copies only fields whose bit is set into the new message; String and ByteString values
         * are immutable, so the builder and the message share them by reference.
         */
        private void buildPartial0(SkuInfo result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.skuCode_ = this.skuCode_;
            }
            if ((from_bitField0_ & 2) != 0) {
                result.count_ = this.count_;
            }
            if ((from_bitField0_ & 4) != 0) {
                result.saleCode_ = this.saleCode_;
            }
            if ((from_bitField0_ & 8) != 0) {
                result.uint_ = this.uint_;
            }
            if ((from_bitField0_ & 16) != 0) {
                result.price_ = this.price_;
            }
            if ((from_bitField0_ & 32) != 0) {
                result.salePrice_ = this.salePrice_;
            }
        }
    }
}
