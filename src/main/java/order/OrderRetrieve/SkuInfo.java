/*
 * Holds one SKU record of the OrderRetrieve schema as a message whose field values are not changed
 * once built, with a nested Builder that gathers values first. Data enters either through the
 * Builder's setters or through PARSER, which runs Builder.mergeFrom over a CodedInputStream and
 * then buildPartial, and buildPartial0 copies into a new SkuInfo only the fields whose presence
 * bits in bitField0_ are set. writeTo and getSerializedSize apply the same skip-if-default rule in
 * field-number order, and callers that length-prefix a message rely on the two agreeing. Text
 * fields hold either a String or a UTF-8 ByteString and convert lazily, caching the form last
 * asked for. Serialized size and hash code are computed once and memoized.
 */
package order.OrderRetrieve;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

import java.io.IOException;

/**
 * <code>OrderRetrieve.SkuInfo</code>
 */
public final class SkuInfo extends
        com.google.protobuf.GeneratedMessageV3 implements
        SkuInfoOrBuilder {
    // @@protoc_insertion_point(message_implements:OrderRetrieve.SkuInfo)
    private static final long serialVersionUID = 0L;

    // Use SkuInfo.newBuilder() to construct.
    private SkuInfo(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Field values are filled in afterwards by Builder.buildPartial0; any field whose presence
        // bit is clear keeps its declared default of "" or zero.
        super(builder);
    }

    /**
     * Builds the empty message used for DEFAULT_INSTANCE and by newInstance; every text field
     * starts as the empty String and every numeric field as zero.
     */
    private SkuInfo() {
        skuCode_ = "";
        saleCode_ = "";
        uint_ = "";
        name_ = "";
        baseInfo_ = "";
        detailsInfo_ = "";
    }

    /**
     * Reflection hook through which the GeneratedMessageV3 base asks for a fresh empty message;
     * the parameter only makes this overload distinct and is ignored.
     */
    @Override
    @SuppressWarnings({ "unused" })
    public Object newInstance(
            UnusedPrivateParameter unused) {
        return new SkuInfo();
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        // OrderRetrieveProto holds the descriptor; hashCode mixes in its hash, so equal field
        // values in another message type start from a different value.
        return OrderRetrieveProto.internal_static_OrderRetrieve_SkuInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Maps descriptors to the accessors of this class and its Builder for the reflective
        // setField and getField paths; the table is set up on first use and reused afterwards.
        return OrderRetrieveProto.internal_static_OrderRetrieve_SkuInfo_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        SkuInfo.class, Builder.class);
    }

    /**
     * The schema uses field numbers 1, 2 and 5 to 12; numbers 3 and 4 have no case in
     * Builder.mergeFrom, so their tags end up in the unknown-field set when parsed.
     */
    public static final int SKU_CODE_FIELD_NUMBER = 1;
    /**
     * Holds a String or a UTF-8 ByteString for the same text; volatile so that the cached form a
     * getter swaps in is published to other threads, and both forms are immutable, so a racing
     * reader sees one complete value.
     */
    private volatile Object skuCode_ = "";

    /**
     * <code>string sku_code = 1;</code>
     *
     * @return The skuCode.
     */
    @Override
    public String getSkuCode() {
        // Returns the String at once when cached; otherwise decodes the bytes a single time and
        // stores the String, so later calls skip decoding and getSkuCodeBytes would then
        // re-encode.
        Object ref = skuCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            skuCode_ = s;
            return s;
        }
    }

    /**
     * <code>string sku_code = 1;</code>
     *
     * @return The bytes for skuCode.
     */
    @Override
    public ByteString
    getSkuCodeBytes() {
        // Mirror of getSkuCode: encodes the String to UTF-8 once and keeps the ByteString, so
        // repeated byte access and serialization do not encode again.
        Object ref = skuCode_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            skuCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int COUNT_FIELD_NUMBER = 2;
    /**
     * Zero is the proto3 default and is never written by writeTo, so a count of 0 and a count
     * missing from the input read back the same.
     */
    private int count_ = 0;

    /**
     * <code>int32 count = 2;</code>
     *
     * @return The count.
     */
    @Override
    public int getCount() {
        return count_;
    }

    public static final int SALE_CODE_FIELD_NUMBER = 5;
    private volatile Object saleCode_ = "";

    /**
     * <code>string sale_code = 5;</code>
     *
     * @return The saleCode.
     */
    @Override
    public String getSaleCode() {
        // Same lazy String-or-bytes swap as getSkuCode, working on saleCode_.
        Object ref = saleCode_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            saleCode_ = s;
            return s;
        }
    }

    /**
     * <code>string sale_code = 5;</code>
     *
     * @return The bytes for saleCode.
     */
    @Override
    public ByteString
    getSaleCodeBytes() {
        // Encodes and caches saleCode_ as bytes; a later getSaleCode swaps the String back in.
        Object ref = saleCode_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            saleCode_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int UINT_FIELD_NUMBER = 6;
    /**
     * Same dual String-or-ByteString storage as skuCode_, default "".
     */
    private volatile Object uint_ = "";

    /**
     * <code>string uint = 6;</code>
     *
     * @return The uint.
     */
    @Override
    public String getUint() {
        // Decodes and caches the String form of uint_ on first text access after bytes were
        // stored.
        Object ref = uint_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            uint_ = s;
            return s;
        }
    }

    /**
     * <code>string uint = 6;</code>
     *
     * @return The bytes for uint.
     */
    @Override
    public ByteString
    getUintBytes() {
        // Encodes and caches the byte form of uint_.
        Object ref = uint_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            uint_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int PRICE_FIELD_NUMBER = 7;
    /**
     * Stored as a 32-bit float and written as four fixed bytes; 0.0f is the default that writeTo
     * leaves out.
     */
    private float price_ = 0F;

    /**
     * <code>float price = 7;</code>
     *
     * @return The price.
     */
    @Override
    public float getPrice() {
        return price_;
    }

    public static final int SALE_PRICE_FIELD_NUMBER = 8;
    /**
     * Same float storage and skip rule as price_.
     */
    private float salePrice_ = 0F;

    /**
     * <code>float sale_price = 8;</code>
     *
     * @return The salePrice.
     */
    @Override
    public float getSalePrice() {
        return salePrice_;
    }

    public static final int NAME_FIELD_NUMBER = 9;
    /**
     * Same dual String-or-ByteString storage as skuCode_.
     */
    private volatile Object name_ = "";

    /**
     * <code>string name = 9;</code>
     *
     * @return The name.
     */
    @Override
    public String getName() {
        // Lazy decode of name_, as in getSkuCode.
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
        }
    }

    /**
     * <code>string name = 9;</code>
     *
     * @return The bytes for name.
     */
    @Override
    public ByteString
    getNameBytes() {
        // Lazy encode of name_, as in getSkuCodeBytes.
        Object ref = name_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int BASE_INFO_FIELD_NUMBER = 10;
    /**
     * Same dual storage as skuCode_, default "".
     */
    private volatile Object baseInfo_ = "";

    /**
     * <code>string base_info = 10;</code>
     *
     * @return The baseInfo.
     */
    @Override
    public String getBaseInfo() {
        // Lazy decode of baseInfo_, caching the String.
        Object ref = baseInfo_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            baseInfo_ = s;
            return s;
        }
    }

    /**
     * <code>string base_info = 10;</code>
     *
     * @return The bytes for baseInfo.
     */
    @Override
    public ByteString
    getBaseInfoBytes() {
        // Lazy encode of baseInfo_, caching the ByteString.
        Object ref = baseInfo_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            baseInfo_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int DETAILS_INFO_FIELD_NUMBER = 11;
    /**
     * Same dual storage as skuCode_, default "".
     */
    private volatile Object detailsInfo_ = "";

    /**
     * <code>string details_info = 11;</code>
     *
     * @return The detailsInfo.
     */
    @Override
    public String getDetailsInfo() {
        // Lazy decode of detailsInfo_, caching the String.
        Object ref = detailsInfo_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            detailsInfo_ = s;
            return s;
        }
    }

    /**
     * <code>string details_info = 11;</code>
     *
     * @return The bytes for detailsInfo.
     */
    @Override
    public ByteString
    getDetailsInfoBytes() {
        // Lazy encode of detailsInfo_, caching the ByteString.
        Object ref = detailsInfo_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            detailsInfo_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int IS_SUB_FIELD_NUMBER = 12;
    /**
     * Stored as a plain int32, so any nonzero value, not only 1, is written, compared and hashed
     * as it is.
     */
    private int isSub_ = 0;

    /**
     * <code>int32 is_sub = 12;</code>
     *
     * @return The isSub.
     */
    @Override
    public int getIsSub() {
        return isSub_;
    }

    /**
     * Cache for isInitialized with -1 meaning not yet checked, 1 meaning initialized and 0 meaning
     * not.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field-number order and leaves out any at its default, so an
     * all-default message with no unknown fields serializes to zero bytes.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // isStringEmpty accepts either stored form, so the check holds whether skuCode_ currently
        // holds a String or a ByteString.
        if (!GeneratedMessageV3.isStringEmpty(skuCode_)) {
            GeneratedMessageV3.writeString(output, 1, skuCode_);
        }
        if (count_ != 0) {
            // Tag byte 16 (field 2, varint) followed by the value; a negative count is
            // sign-extended to ten varint bytes.
            output.writeInt32(2, count_);
        }
        if (!GeneratedMessageV3.isStringEmpty(saleCode_)) {
            GeneratedMessageV3.writeString(output, 5, saleCode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(uint_)) {
            GeneratedMessageV3.writeString(output, 6, uint_);
        }
        // The test uses raw bits, so -0.0f (bits 0x80000000) is still written while only +0.0f is
        // skipped.
        if (Float.floatToRawIntBits(price_) != 0) {
            output.writeFloat(7, price_);
        }
        if (Float.floatToRawIntBits(salePrice_) != 0) {
            output.writeFloat(8, salePrice_);
        }
        if (!GeneratedMessageV3.isStringEmpty(name_)) {
            GeneratedMessageV3.writeString(output, 9, name_);
        }
        if (!GeneratedMessageV3.isStringEmpty(baseInfo_)) {
            GeneratedMessageV3.writeString(output, 10, baseInfo_);
        }
        if (!GeneratedMessageV3.isStringEmpty(detailsInfo_)) {
            GeneratedMessageV3.writeString(output, 11, detailsInfo_);
        }
        if (isSub_ != 0) {
            output.writeInt32(12, isSub_);
        }
        // Unknown fields kept from parsing, such as tags for numbers 3 and 4, are appended last so
        // they survive a parse and rewrite.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; field values are fixed once built, so the
        // stored total stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Each term follows the same skip rule as writeTo. For example skuCode "AB" costs one tag
        // byte, one length byte and two data bytes, 4 in all; count 5 costs 2 bytes and a nonzero
        // price 5 bytes.
        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(skuCode_)) {
            size += GeneratedMessageV3.computeStringSize(1, skuCode_);
        }
        if (count_ != 0) {
            // computeInt32Size counts the tag too; count -1 therefore costs 1 + 10 = 11 bytes
            // because negatives are sign-extended.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(2, count_);
        }
        if (!GeneratedMessageV3.isStringEmpty(saleCode_)) {
            size += GeneratedMessageV3.computeStringSize(5, saleCode_);
        }
        if (!GeneratedMessageV3.isStringEmpty(uint_)) {
            size += GeneratedMessageV3.computeStringSize(6, uint_);
        }
        if (Float.floatToRawIntBits(price_) != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(7, price_);
        }
        if (Float.floatToRawIntBits(salePrice_) != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(8, salePrice_);
        }
        if (!GeneratedMessageV3.isStringEmpty(name_)) {
            size += GeneratedMessageV3.computeStringSize(9, name_);
        }
        if (!GeneratedMessageV3.isStringEmpty(baseInfo_)) {
            size += GeneratedMessageV3.computeStringSize(10, baseInfo_);
        }
        if (!GeneratedMessageV3.isStringEmpty(detailsInfo_)) {
            size += GeneratedMessageV3.computeStringSize(11, detailsInfo_);
        }
        if (isSub_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(12, isSub_);
        }
        // Unknown fields add their own encoded length so the total matches what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        // Stored so the next call returns at once; the field values this total depends on do not
        // change after build.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity short-cut; other SkuInfo instances are compared field by field below.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SkuInfo)) {
            // Objects of another type go to the superclass equals instead of returning false here.
            return super.equals(obj);
        }
        SkuInfo other = (SkuInfo) obj;

        // Compares through the getters, so a String in one message and a ByteString in the other
        // compare by decoded text.
        if (!getSkuCode()
                .equals(other.getSkuCode())) {
            return false;
        }
        if (getCount()
                != other.getCount()) {
            return false;
        }
        if (!getSaleCode()
                .equals(other.getSaleCode())) {
            return false;
        }
        if (!getUint()
                .equals(other.getUint())) {
            return false;
        }
        // floatToIntBits folds every NaN to one pattern and keeps the sign of zero, so two NaN
        // prices are equal while 0.0f and -0.0f are not; hashCode uses the same conversion so
        // equal messages hash alike.
        if (Float.floatToIntBits(getPrice())
                != Float.floatToIntBits(
                other.getPrice())) {
            return false;
        }
        if (Float.floatToIntBits(getSalePrice())
                != Float.floatToIntBits(
                other.getSalePrice())) {
            return false;
        }
        if (!getName()
                .equals(other.getName())) {
            return false;
        }
        if (!getBaseInfo()
                .equals(other.getBaseInfo())) {
            return false;
        }
        if (!getDetailsInfo()
                .equals(other.getDetailsInfo())) {
            return false;
        }
        if (getIsSub()
                != other.getIsSub()) {
            return false;
        }
        // Unknown fields count too, so two messages differing only in unparsed tags are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Zero marks a hash not yet computed; a message whose hash really is 0 recomputes it each
        // call and gets the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts at 41, multiplies by 19 and adds the descriptor hash, then for each field
        // multiplies by 37 and adds its number, and multiplies by 53 and adds its value. For count
        // the step is h becoming 53 * (37 * h + 2) + count, and overflow wraps as int arithmetic
        // does.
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
        // Same bit conversion that equals uses, keeping equal prices, NaN included, on equal
        // hashes.
        hash = (53 * hash) + Float.floatToIntBits(
                getPrice());
        hash = (37 * hash) + SALE_PRICE_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
                getSalePrice());
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + BASE_INFO_FIELD_NUMBER;
        hash = (53 * hash) + getBaseInfo().hashCode();
        hash = (37 * hash) + DETAILS_INFO_FIELD_NUMBER;
        hash = (53 * hash) + getDetailsInfo().hashCode();
        hash = (37 * hash) + IS_SUB_FIELD_NUMBER;
        hash = (53 * hash) + getIsSub();
        // Unknown fields join the hash last, matching their part in equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        // Cached for later calls; field values do not change after build.
        memoizedHashCode = hash;
        return hash;
    }

    public static SkuInfo parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload delegates to PARSER, which finishes with buildPartial, so any
        // bytes that parse yield a message; malformed input raises InvalidProtocolBufferException
        // carrying the fields read so far.
        return PARSER.parseFrom(data);
    }

    public static SkuInfo parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The registry is passed through to mergeFrom, which throws NullPointerException if it is
        // null.
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SkuInfo parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Parses a ByteString holding exactly one encoded message.
        return PARSER.parseFrom(data);
    }

    public static SkuInfo parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SkuInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Parses a byte array holding exactly one encoded message; trailing bytes would be read as
        // further fields.
        return PARSER.parseFrom(data);
    }

    public static SkuInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SkuInfo parseFrom(java.io.InputStream input)
            throws IOException {
        // Reads to the end of the stream; parseWithIOException lets a failing stream reach the
        // caller as its own IOException rather than wrapped.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SkuInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static SkuInfo parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix and then only that many bytes, so messages can follow each
        // other on one stream; at a clean end of stream it returns null.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static SkuInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SkuInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        // Parses from an existing CodedInputStream, continuing from its current position.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SkuInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        // Instance route to newBuilder, used by reflective code holding only a message.
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from the empty default message, for which toBuilder takes its fast path and
        // returns a blank Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SkuInfo prototype) {
        // Merges the prototype's non-default fields and unknown fields into a blank builder, so
        // build() gives a message equal to the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips mergeFrom; any other message is
        // merged into a fresh Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            BuilderParent parent) {
        // Used when this message sits inside a parent builder; the parent is passed on so edits
        // here can notify it through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <code>OrderRetrieve.SkuInfo</code>
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:OrderRetrieve.SkuInfo)
            SkuInfoOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor the message class returns, reachable from the Builder type.
            return OrderRetrieveProto.internal_static_OrderRetrieve_SkuInfo_descriptor;
        }

        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Same accessor table as the message, bound to both classes for reflective field
            // access.
            return OrderRetrieveProto.internal_static_OrderRetrieve_SkuInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            SkuInfo.class, Builder.class);
        }

        // Construct using SkuInfo.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // Registers the parent builder that onChanged notifies.
            super(parent);

        }

        @Override
        public Builder clear() {
            // The superclass clears its own state first, then every field here returns to its
            // default.
            super.clear();
            // Zeroing all presence bits means a following buildPartial copies nothing and yields a
            // message equal to the default instance.
            bitField0_ = 0;
            skuCode_ = "";
            count_ = 0;
            saleCode_ = "";
            uint_ = "";
            price_ = 0F;
            salePrice_ = 0F;
            name_ = "";
            baseInfo_ = "";
            detailsInfo_ = "";
            isSub_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return OrderRetrieveProto.internal_static_OrderRetrieve_SkuInfo_descriptor;
        }

        @Override
        public SkuInfo getDefaultInstanceForType() {
            // Returns the shared empty message, the same object mergeFrom(SkuInfo) tests by
            // identity.
            return SkuInfo.getDefaultInstance();
        }

        @Override
        public SkuInfo build() {
            // isInitialized is true on every path, so this check never throws and build acts like
            // buildPartial.
            SkuInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public SkuInfo buildPartial() {
            SkuInfo result = new SkuInfo(this);
            // With no bit set the new message already holds every default, so buildPartial0 is
            // skipped.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            // Lets the builder base class record that a message was produced from the current
            // state.
            onBuilt();
            return result;
        }

        /**
         * Copies only fields whose bit is set: 0x1 sku code, 0x2 count, 0x4 sale code, 0x8 uint,
         * 0x10 price, 0x20 sale price, 0x40 name, 0x80 base info, 0x100 details info, 0x200 isSub.
         * For example bitField0_ 0x12 copies count and price only.
         */
        private void buildPartial0(SkuInfo result) {
            // Reads the bits once into a local that every test below uses.
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // Shares the String or ByteString reference; both are immutable, so later builder
                // edits replace the reference rather than change the built message.
                result.skuCode_ = skuCode_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.count_ = count_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.saleCode_ = saleCode_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.uint_ = uint_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.price_ = price_;
            }
            if (((from_bitField0_ & 0x00000020) != 0)) {
                result.salePrice_ = salePrice_;
            }
            if (((from_bitField0_ & 0x00000040) != 0)) {
                result.name_ = name_;
            }
            if (((from_bitField0_ & 0x00000080) != 0)) {
                result.baseInfo_ = baseInfo_;
            }
            if (((from_bitField0_ & 0x00000100) != 0)) {
                result.detailsInfo_ = detailsInfo_;
            }
            if (((from_bitField0_ & 0x00000200) != 0)) {
                result.isSub_ = isSub_;
            }
        }

        @Override
        public Builder clone() {
            // Delegates to the base clone and keeps the Builder return type for chaining.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // Reflective setter; these overrides only narrow the return type to Builder and leave
            // the work to the superclass.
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
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // Takes the typed fast path for another SkuInfo; any other Message is merged by the
            // superclass.
            if (other instanceof SkuInfo) {
                return mergeFrom((SkuInfo) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(SkuInfo other) {
            // Identity check against the empty message, which has nothing to merge.
            if (other == SkuInfo.getDefaultInstance()) {
                return this;
            }
            // Copies only non-empty text, so merging never resets a field: a builder name of "A"
            // stays "A" when other's name is "". The stored object is taken as is, keeping other's
            // String or ByteString form.
            if (!other.getSkuCode().isEmpty()) {
                skuCode_ = other.skuCode_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (other.getCount() != 0) {
                // Numeric fields go through the setters, which set the presence bit and call
                // onChanged; a zero in other leaves this builder's value alone.
                setCount(other.getCount());
            }
            if (!other.getSaleCode().isEmpty()) {
                saleCode_ = other.saleCode_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            if (!other.getUint().isEmpty()) {
                uint_ = other.uint_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            if (other.getPrice() != 0F) {
                // A price of zero in other counts as unset and is not copied.
                setPrice(other.getPrice());
            }
            if (other.getSalePrice() != 0F) {
                setSalePrice(other.getSalePrice());
            }
            if (!other.getName().isEmpty()) {
                name_ = other.name_;
                bitField0_ |= 0x00000040;
                onChanged();
            }
            if (!other.getBaseInfo().isEmpty()) {
                baseInfo_ = other.baseInfo_;
                bitField0_ |= 0x00000080;
                onChanged();
            }
            if (!other.getDetailsInfo().isEmpty()) {
                detailsInfo_ = other.detailsInfo_;
                bitField0_ |= 0x00000100;
                onChanged();
            }
            if (other.getIsSub() != 0) {
                setIsSub(other.getIsSub());
            }
            // Unknown fields are merged rather than replaced, so both sides' unparsed tags are
            // kept.
            this.mergeUnknownFields(other.getUnknownFields());
            // Signals the change once more after all fields, covering the case where only unknown
            // fields were merged.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder is complete in every state.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Rejects a null registry at once instead of failing later inside unknown-field
            // parsing.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                // Reads tag by tag until input ends or an end-group tag; if a field repeats, the
                // last value read wins.
                while (!done) {
                    // A tag packs field number and wire type as (number << 3) | type, so each case
                    // below is one known field in its expected encoding.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            // Tag 0 means the input is exhausted; it is not a valid field tag.
                            done = true;
                            break;
                        // 10 is (1 << 3) | 2, field 1 length-delimited.
                        case 10: {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on
                            // invalid UTF-8, so stored text always decodes cleanly.
                            skuCode_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        // 16 is (2 << 3) | 0, field 2 as a varint.
                        case 16: {
                            count_ = input.readInt32();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 16
                        // 42 is (5 << 3) | 2, field 5 length-delimited.
                        case 42: {
                            saleCode_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 42
                        // 50 is (6 << 3) | 2, field 6 length-delimited.
                        case 50: {
                            uint_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 50
                        // 61 is (7 << 3) | 5, field 7 as four fixed bytes.
                        case 61: {
                            price_ = input.readFloat();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 61
                        // 69 is (8 << 3) | 5, field 8 as four fixed bytes.
                        case 69: {
                            salePrice_ = input.readFloat();
                            bitField0_ |= 0x00000020;
                            break;
                        } // case 69
                        // 74 is (9 << 3) | 2, field 9 length-delimited.
                        case 74: {
                            name_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000040;
                            break;
                        } // case 74
                        // 82 is (10 << 3) | 2, field 10 length-delimited.
                        case 82: {
                            baseInfo_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000080;
                            break;
                        } // case 82
                        // 90 is (11 << 3) | 2, field 11 length-delimited.
                        case 90: {
                            detailsInfo_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000100;
                            break;
                        } // case 90
                        // 96 is (12 << 3) | 0, field 12 as a varint.
                        case 96: {
                            isSub_ = input.readInt32();
                            bitField0_ |= 0x00000200;
                            break;
                        } // case 96
                        // Any other tag, including a known number with an unexpected wire type, is
                        // kept as an unknown field or skipped.
                        default: {
                            // parseUnknownField returns false on an end-group tag, which ends this
                            // message's data.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wraps one, so stream
                // failures keep their original type.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder learns of fields set before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * One presence bit per field as listed at buildPartial0; setters, mergeFrom and parsing
         * set bits, clear and the clear methods remove them, and only buildPartial reads them.
         */
        private int bitField0_;

        /**
         * Same String-or-ByteString scheme as the message field, not volatile here.
         */
        private Object skuCode_ = "";

        /**
         * <code>string sku_code = 1;</code>
         *
         * @return The skuCode.
         */
        public String getSkuCode() {
            // Decodes a stored ByteString once and keeps the String for later calls.
            Object ref = skuCode_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                skuCode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string sku_code = 1;</code>
         *
         * @param value The skuCode to set.
         * @return This builder for chaining.
         */
        public Builder setSkuCode(
                String value) {
            // Null is rejected; an empty string is accepted and still sets the bit, so
            // buildPartial0 copies "".
            if (value == null) {
                throw new NullPointerException();
            }
            skuCode_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>string sku_code = 1;</code>
         *
         * @return The bytes for skuCode.
         */
        public ByteString
        getSkuCodeBytes() {
            // Encodes and caches the byte form, as the message's getter does.
            Object ref = skuCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                skuCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string sku_code = 1;</code>
         *
         * @param value The bytes for skuCode to set.
         * @return This builder for chaining.
         */
        public Builder setSkuCodeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
            // UTF-8, keeping the same rule parsing enforces.
            checkByteStringIsUtf8(value);
            skuCode_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>string sku_code = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSkuCode() {
            // Takes "" from the default instance and drops the bit, so buildPartial leaves the
            // field at its default.
            skuCode_ = getDefaultInstance().getSkuCode();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        private int count_;

        /**
         * <code>int32 count = 2;</code>
         *
         * @return The count.
         */
        @Override
        public int getCount() {
            return count_;
        }

        /**
         * <code>int32 count = 2;</code>
         *
         * @param value The count to set.
         * @return This builder for chaining.
         */
        public Builder setCount(int value) {

            // Any int is accepted; setting 0 still sets the bit, which buildPartial0 copies and
            // writeTo then leaves out.
            count_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>int32 count = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCount() {
            // Clears the bit and resets to zero; the built message then keeps its own default.
            bitField0_ = (bitField0_ & ~0x00000002);
            count_ = 0;
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString scheme as skuCode_.
         */
        private Object saleCode_ = "";

        /**
         * <code>string sale_code = 5;</code>
         *
         * @return The saleCode.
         */
        public String getSaleCode() {
            // Lazy decode and cache, as in getSkuCode.
            Object ref = saleCode_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                saleCode_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string sale_code = 5;</code>
         *
         * @param value The saleCode to set.
         * @return This builder for chaining.
         */
        public Builder setSaleCode(
                String value) {
            // Null is rejected; the value is stored as given and marks bit 0x4.
            if (value == null) {
                throw new NullPointerException();
            }
            saleCode_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>string sale_code = 5;</code>
         *
         * @return The bytes for saleCode.
         */
        public ByteString
        getSaleCodeBytes() {
            // Lazy encode and cache, as in getSkuCodeBytes.
            Object ref = saleCode_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                saleCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string sale_code = 5;</code>
         *
         * @param value The bytes for saleCode to set.
         * @return This builder for chaining.
         */
        public Builder setSaleCodeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setSkuCodeBytes.
            checkByteStringIsUtf8(value);
            saleCode_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>string sale_code = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSaleCode() {
            // Resets to the default "" and clears bit 0x4.
            saleCode_ = getDefaultInstance().getSaleCode();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString scheme as skuCode_.
         */
        private Object uint_ = "";

        /**
         * <code>string uint = 6;</code>
         *
         * @return The uint.
         */
        public String getUint() {
            // Lazy decode and cache of uint_.
            Object ref = uint_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                uint_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string uint = 6;</code>
         *
         * @param value The uint to set.
         * @return This builder for chaining.
         */
        public Builder setUint(
                String value) {
            // Null is rejected; marks bit 0x8.
            if (value == null) {
                throw new NullPointerException();
            }
            uint_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>string uint = 6;</code>
         *
         * @return The bytes for uint.
         */
        public ByteString
        getUintBytes() {
            // Lazy encode and cache of uint_.
            Object ref = uint_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                uint_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string uint = 6;</code>
         *
         * @param value The bytes for uint to set.
         * @return This builder for chaining.
         */
        public Builder setUintBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setSkuCodeBytes.
            checkByteStringIsUtf8(value);
            uint_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>string uint = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearUint() {
            // Resets to "" and clears bit 0x8.
            uint_ = getDefaultInstance().getUint();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        private float price_;

        /**
         * <code>float price = 7;</code>
         *
         * @return The price.
         */
        @Override
        public float getPrice() {
            return price_;
        }

        /**
         * <code>float price = 7;</code>
         *
         * @param value The price to set.
         * @return This builder for chaining.
         */
        public Builder setPrice(float value) {

            // Any float is accepted, NaN and infinities included; NaN compares equal to NaN in
            // equals through floatToIntBits.
            price_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <code>float price = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPrice() {
            // Clears bit 0x10 and resets to 0.0f.
            bitField0_ = (bitField0_ & ~0x00000010);
            price_ = 0F;
            onChanged();
            return this;
        }

        private float salePrice_;

        /**
         * <code>float sale_price = 8;</code>
         *
         * @return The salePrice.
         */
        @Override
        public float getSalePrice() {
            return salePrice_;
        }

        /**
         * <code>float sale_price = 8;</code>
         *
         * @param value The salePrice to set.
         * @return This builder for chaining.
         */
        public Builder setSalePrice(float value) {

            // Same acceptance rules as setPrice; marks bit 0x20.
            salePrice_ = value;
            bitField0_ |= 0x00000020;
            onChanged();
            return this;
        }

        /**
         * <code>float sale_price = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSalePrice() {
            // Clears bit 0x20 and resets to 0.0f.
            bitField0_ = (bitField0_ & ~0x00000020);
            salePrice_ = 0F;
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString scheme as skuCode_.
         */
        private Object name_ = "";

        /**
         * <code>string name = 9;</code>
         *
         * @return The name.
         */
        public String getName() {
            // Lazy decode and cache of name_.
            Object ref = name_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                name_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string name = 9;</code>
         *
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            // Null is rejected; marks bit 0x40.
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>string name = 9;</code>
         *
         * @return The bytes for name.
         */
        public ByteString
        getNameBytes() {
            // Lazy encode and cache of name_.
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string name = 9;</code>
         *
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setSkuCodeBytes.
            checkByteStringIsUtf8(value);
            name_ = value;
            bitField0_ |= 0x00000040;
            onChanged();
            return this;
        }

        /**
         * <code>string name = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearName() {
            // Resets to "" and clears bit 0x40.
            name_ = getDefaultInstance().getName();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString scheme as skuCode_.
         */
        private Object baseInfo_ = "";

        /**
         * <code>string base_info = 10;</code>
         *
         * @return The baseInfo.
         */
        public String getBaseInfo() {
            // Lazy decode and cache of baseInfo_.
            Object ref = baseInfo_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                baseInfo_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string base_info = 10;</code>
         *
         * @param value The baseInfo to set.
         * @return This builder for chaining.
         */
        public Builder setBaseInfo(
                String value) {
            // Null is rejected; marks bit 0x80.
            if (value == null) {
                throw new NullPointerException();
            }
            baseInfo_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <code>string base_info = 10;</code>
         *
         * @return The bytes for baseInfo.
         */
        public ByteString
        getBaseInfoBytes() {
            // Lazy encode and cache of baseInfo_.
            Object ref = baseInfo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                baseInfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string base_info = 10;</code>
         *
         * @param value The bytes for baseInfo to set.
         * @return This builder for chaining.
         */
        public Builder setBaseInfoBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setSkuCodeBytes.
            checkByteStringIsUtf8(value);
            baseInfo_ = value;
            bitField0_ |= 0x00000080;
            onChanged();
            return this;
        }

        /**
         * <code>string base_info = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBaseInfo() {
            // Resets to "" and clears bit 0x80.
            baseInfo_ = getDefaultInstance().getBaseInfo();
            bitField0_ = (bitField0_ & ~0x00000080);
            onChanged();
            return this;
        }

        /**
         * Same String-or-ByteString scheme as skuCode_.
         */
        private Object detailsInfo_ = "";

        /**
         * <code>string details_info = 11;</code>
         *
         * @return The detailsInfo.
         */
        public String getDetailsInfo() {
            // Lazy decode and cache of detailsInfo_.
            Object ref = detailsInfo_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                detailsInfo_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string details_info = 11;</code>
         *
         * @param value The detailsInfo to set.
         * @return This builder for chaining.
         */
        public Builder setDetailsInfo(
                String value) {
            // Null is rejected; marks bit 0x100.
            if (value == null) {
                throw new NullPointerException();
            }
            detailsInfo_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>string details_info = 11;</code>
         *
         * @return The bytes for detailsInfo.
         */
        public ByteString
        getDetailsInfoBytes() {
            // Lazy encode and cache of detailsInfo_.
            Object ref = detailsInfo_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                detailsInfo_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string details_info = 11;</code>
         *
         * @param value The bytes for detailsInfo to set.
         * @return This builder for chaining.
         */
        public Builder setDetailsInfoBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as setSkuCodeBytes.
            checkByteStringIsUtf8(value);
            detailsInfo_ = value;
            bitField0_ |= 0x00000100;
            onChanged();
            return this;
        }

        /**
         * <code>string details_info = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDetailsInfo() {
            // Resets to "" and clears bit 0x100.
            detailsInfo_ = getDefaultInstance().getDetailsInfo();
            bitField0_ = (bitField0_ & ~0x00000100);
            onChanged();
            return this;
        }

        private int isSub_;

        /**
         * <code>int32 is_sub = 12;</code>
         *
         * @return The isSub.
         */
        @Override
        public int getIsSub() {
            return isSub_;
        }

        /**
         * <code>int32 is_sub = 12;</code>
         *
         * @param value The isSub to set.
         * @return This builder for chaining.
         */
        public Builder setIsSub(int value) {

            // Any int is accepted, not only 0 or 1; marks bit 0x200.
            isSub_ = value;
            bitField0_ |= 0x00000200;
            onChanged();
            return this;
        }

        /**
         * <code>int32 is_sub = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIsSub() {
            // Clears bit 0x200 and resets to zero.
            bitField0_ = (bitField0_ & ~0x00000200);
            isSub_ = 0;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set; final so the Builder return type stays fixed.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Adds to the existing unknown fields rather than replacing them, as
            // mergeFrom(SkuInfo) relies on.
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:OrderRetrieve.SkuInfo)
    }

    // @@protoc_insertion_point(class_scope:OrderRetrieve.SkuInfo)
    private static final SkuInfo DEFAULT_INSTANCE;

    static {
        // Created once when the class loads; newBuilder, toBuilder and mergeFrom compare against
        // this exact object.
        DEFAULT_INSTANCE = new SkuInfo();
    }

    public static SkuInfo getDefaultInstance() {
        // Shared empty message with every field at its default; as its values never change, one
        // instance serves every caller.
        return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<SkuInfo>
            PARSER = new com.google.protobuf.AbstractParser<SkuInfo>() {
        @Override
        public SkuInfo parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Each parse starts from a blank builder, so no state carries over between calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaches whatever fields were read before the error, so callers can inspect the
                // partial message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // Converts a missing-required-field failure into the parse exception type; with no
                // required fields here this path is not reached by the shown code.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Wraps plain I/O failures in the parse exception type the parser declares, again
                // with the partial message attached.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial instead of build; isInitialized is true on every path, so the
            // result is the same.
            return builder.buildPartial();
        }
    };

    public static com.google.protobuf.Parser<SkuInfo> parser() {
        // Shared stateless parser; each call builds its own Builder.
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<SkuInfo> getParserForType() {
        // Instance route to the same PARSER, used by generic protobuf code holding only a message.
        return PARSER;
    }

    @Override
    public SkuInfo getDefaultInstanceForType() {
        // Instance route to DEFAULT_INSTANCE for generic code.
        return DEFAULT_INSTANCE;
    }

}
