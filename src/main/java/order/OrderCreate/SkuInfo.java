/*
 * Defines the protobuf message OrderCreate.SkuInfo: three string fields (sku_code, sale_code,
 * uint), an int32 count and two float prices, held immutably once built. Values come in through
 * the nested Builder, whose setters record each touched field in a bit mask that buildPartial0
 * reads to copy only those fields, or through PARSER, which feeds wire bytes into a fresh
 * Builder's stream-reading mergeFrom. Serialization writes only fields that differ from their
 * defaults. Size, hash code and the initialization check are cached after first use. String fields
 * hold either a String or a UTF-8 ByteString and convert lazily, caching whichever form was last
 * asked for.
 */
package order.OrderCreate;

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

/**
 * 商品信息
 *
 * Protobuf type {@code OrderCreate.SkuInfo}
 */
public final class SkuInfo extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:OrderCreate.SkuInfo)
        SkuInfoOrBuilder {
private static final long serialVersionUID = 0L;
  // Use SkuInfo.newBuilder() to construct.
  private SkuInfo(GeneratedMessageV3.Builder<?> builder) {
    // The base constructor takes over the builder's unknown fields; the declared fields are filled
    // afterwards by buildPartial0, and any it skips keep the defaults from their field
    // initializers.
    super(builder);
  }
  /**
   * Used here only for DEFAULT_INSTANCE and newInstance; every string starts empty, so readers
   * never see null.
   */
  private SkuInfo() {
    skuCode_ = "";
    saleCode_ = "";
    uint_ = "";
  }

  /**
   * Returns a new empty message on each call rather than the shared default instance.
   */
  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new SkuInfo();
  }

  /**
   * Descriptor built in OrderCreateProto; hashCode mixes it in, so messages of different types
   * with equal field values hash differently.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return OrderCreateProto.internal_static_OrderCreate_SkuInfo_descriptor;
  }

  /**
   * Binds reflective field access to SkuInfo and Builder on first use; generic getField and
   * setField calls are routed through this table.
   */
  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return OrderCreateProto.internal_static_OrderCreate_SkuInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            SkuInfo.class, Builder.class);
  }

  public static final int SKU_CODE_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString; the getters below replace it with whichever form was
   * requested last, and the volatile write makes that cached form visible to other threads.
   */
  @SuppressWarnings("serial")
  private volatile Object skuCode_ = "";
  /**
   * <pre>
   * 商品sku
   * </pre>
   *
   * <code>string sku_code = 1;</code>
   * @return The skuCode.
   */
  @Override
  public String getSkuCode() {
    // When the field still holds parsed bytes, decodes them once as UTF-8 and stores the String,
    // so later calls return it without decoding again.
    Object ref = skuCode_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      skuCode_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 商品sku
   * </pre>
   *
   * <code>string sku_code = 1;</code>
   * @return The bytes for skuCode.
   */
  @Override
  public ByteString
      getSkuCodeBytes() {
    // Mirror of getSkuCode: encodes a stored String once and caches the ByteString, which later
    // serialization can reuse without re-encoding.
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
   * Zero is the default, so writeTo omits the field, and a parsed message without tag 16 reads
   * back 0.
   */
  private int count_ = 0;
  /**
   * <pre>
   * 商品数量
   * </pre>
   *
   * <code>int32 count = 2;</code>
   * @return The count.
   */
  @Override
  public int getCount() {
    return count_;
  }

  public static final int SALE_CODE_FIELD_NUMBER = 5;
  /**
   * Uses the same String-or-ByteString caching as skuCode_.
   */
  @SuppressWarnings("serial")
  private volatile Object saleCode_ = "";
  /**
   * <pre>
   * 商品类型
   * </pre>
   *
   * <code>string sale_code = 5;</code>
   * @return The saleCode.
   */
  @Override
  public String getSaleCode() {
    Object ref = saleCode_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      saleCode_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 商品类型
   * </pre>
   *
   * <code>string sale_code = 5;</code>
   * @return The bytes for saleCode.
   */
  @Override
  public ByteString
      getSaleCodeBytes() {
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
   * Uses the same String-or-ByteString caching as skuCode_; its getters follow the same two-way
   * conversion.
   */
  @SuppressWarnings("serial")
  private volatile Object uint_ = "";
  /**
   * <pre>
   * 单位
   * </pre>
   *
   * <code>string uint = 6;</code>
   * @return The uint.
   */
  @Override
  public String getUint() {
    Object ref = uint_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      uint_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 单位
   * </pre>
   *
   * <code>string uint = 6;</code>
   * @return The bytes for uint.
   */
  @Override
  public ByteString
      getUintBytes() {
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
   * Defaults to 0F; writeTo tests its raw bits, so only positive zero counts as unset.
   */
  private float price_ = 0F;
  /**
   * <pre>
   * 商品售价
   * </pre>
   *
   * <code>float price = 7;</code>
   * @return The price.
   */
  @Override
  public float getPrice() {
    return price_;
  }

  public static final int SALE_PRICE_FIELD_NUMBER = 8;
  private float salePrice_ = 0F;
  /**
   * <pre>
   * 商品销售价
   * </pre>
   *
   * <code>float sale_price = 8;</code>
   * @return The salePrice.
   */
  @Override
  public float getSalePrice() {
    return salePrice_;
  }

  /**
   * -1 means not yet checked, 1 means initialized, 0 means not; with no required fields the check
   * always settles on 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There are no required fields to inspect, so the first call records success directly.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in ascending field number and only when non-default; isStringEmpty accepts
    // either stored form, so no string conversion happens here.
    if (!GeneratedMessageV3.isStringEmpty(skuCode_)) {
      GeneratedMessageV3.writeString(output, 1, skuCode_);
    }
    if (count_ != 0) {
      output.writeInt32(2, count_);
    }
    if (!GeneratedMessageV3.isStringEmpty(saleCode_)) {
      GeneratedMessageV3.writeString(output, 5, saleCode_);
    }
    if (!GeneratedMessageV3.isStringEmpty(uint_)) {
      GeneratedMessageV3.writeString(output, 6, uint_);
    }
    // Comparing raw bits instead of float values means -0.0F, whose sign bit is set, is written
    // while +0.0F is skipped; NaN is written as well.
    if (Float.floatToRawIntBits(price_) != 0) {
      output.writeFloat(7, price_);
    }
    if (Float.floatToRawIntBits(salePrice_) != 0) {
      output.writeFloat(8, salePrice_);
    }
    // Unknown fields kept from parsing are written last, so data this class does not model
    // survives a parse-and-write round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1 and is set once; caching holds because a built message never
    // changes.
    int size = memoizedSize;
    if (size != -1) return size;

    // Each term counts tag, length prefix where needed, and payload: sku_code "A1" adds 1+1+2 = 4
    // bytes, count 3 adds 1+1 = 2, and a non-zero price adds 1+4 = 5.
    size = 0;
    if (!GeneratedMessageV3.isStringEmpty(skuCode_)) {
      size += GeneratedMessageV3.computeStringSize(1, skuCode_);
    }
    if (count_ != 0) {
      size += CodedOutputStream.computeInt32Size(2, count_);
    }
    if (!GeneratedMessageV3.isStringEmpty(saleCode_)) {
      size += GeneratedMessageV3.computeStringSize(5, saleCode_);
    }
    if (!GeneratedMessageV3.isStringEmpty(uint_)) {
      size += GeneratedMessageV3.computeStringSize(6, uint_);
    }
    if (Float.floatToRawIntBits(price_) != 0) {
      size += CodedOutputStream.computeFloatSize(7, price_);
    }
    if (Float.floatToRawIntBits(salePrice_) != 0) {
      size += CodedOutputStream.computeFloatSize(8, salePrice_);
    }
    // Unknown fields are counted so that the total matches exactly what writeTo emits.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of any other type fall back to the superclass comparison.
    if (!(obj instanceof SkuInfo)) {
      return super.equals(obj);
    }
    SkuInfo other = (SkuInfo) obj;

    // Strings compare through the getters, so a message holding bytes equals one holding a String
    // with the same text; the call may convert and cache the stored form.
    if (!getSkuCode()
        .equals(other.getSkuCode())) return false;
    if (getCount()
        != other.getCount()) return false;
    if (!getSaleCode()
        .equals(other.getSaleCode())) return false;
    if (!getUint()
        .equals(other.getUint())) return false;
    // floatToIntBits makes NaN equal to NaN and tells 0.0F apart from -0.0F, matching the terms
    // used in hashCode.
    if (Float.floatToIntBits(getPrice())
        != Float.floatToIntBits(
            other.getPrice())) return false;
    if (Float.floatToIntBits(getSalePrice())
        != Float.floatToIntBits(
            other.getSalePrice())) return false;
    // Unknown fields take part too, so two messages differing only in unrecognized data are not
    // equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks an uncomputed hash; a hash that really works out to 0 is recomputed on each call but
    // still yields the same value.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field adds its number and then its value with distinct multipliers, so equal values in
    // different fields give different hashes; the same getters and bit conversions as equals keep
    // equal messages hashing alike.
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
    hash = (53 * hash) + Float.floatToIntBits(
        getPrice());
    hash = (37 * hash) + SALE_PRICE_FIELD_NUMBER;
    hash = (53 * hash) + Float.floatToIntBits(
        getSalePrice());
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER; the stream-based ones go through
   * parseWithIOException so a failure of the stream itself is rethrown as its original
   * IOException.
   */
  public static SkuInfo parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static SkuInfo parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static SkuInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static SkuInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static SkuInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static SkuInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static SkuInfo parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }

  public static SkuInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and parses exactly that many bytes, so several messages can be
   * read back to back from one stream; returns null at a clean end of stream.
   */
  public static SkuInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static SkuInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static SkuInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }

  public static SkuInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, whose toBuilder hands back a blank Builder without any
   * merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies only the non-default fields of prototype, following mergeFrom(SkuInfo).
   */
  public static Builder newBuilder(SkuInfo prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The identity check avoids merging an all-default message, which would change nothing.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Builder tied to a parent builder, so edits made here are reported to the parent through
   * onChanged.
   */
  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * 商品信息
   * </pre>
   *
   * Protobuf type {@code OrderCreate.SkuInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:OrderCreate.SkuInfo)
      SkuInfoOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return OrderCreateProto.internal_static_OrderCreate_SkuInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return OrderCreateProto.internal_static_OrderCreate_SkuInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SkuInfo.class, Builder.class);
    }

    // Construct using OrderCreate.SkuInfo.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    /**
     * Resets every field and the whole bit mask, so a later build copies nothing and returns a
     * message with all defaults; super.clear also drops unknown fields.
     */
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      skuCode_ = "";
      count_ = 0;
      saleCode_ = "";
      uint_ = "";
      price_ = 0F;
      salePrice_ = 0F;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return OrderCreateProto.internal_static_OrderCreate_SkuInfo_descriptor;
    }

    @Override
    public SkuInfo getDefaultInstanceForType() {
      return SkuInfo.getDefaultInstance();
    }

    /**
     * Because isInitialized always returns true, this never throws and gives the same result as
     * buildPartial.
     */
    @Override
    public SkuInfo build() {
      SkuInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public SkuInfo buildPartial() {
      // Declared fields are copied only when at least one presence bit is set; otherwise the
      // message keeps its initializer defaults.
      SkuInfo result = new SkuInfo(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Bits map to fields in declaration order: 0x1 sku_code, 0x2 count, 0x4 sale_code, 0x8 uint,
     * 0x10 price, 0x20 sale_price. After setCount(3) and setPrice(9.5F) the mask is 0x12, so only
     * count_ and price_ are copied; strings move in their stored form.
     */
    private void buildPartial0(SkuInfo result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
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
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * These overrides only narrow the return type to Builder for chaining; the superclass does the
     * work.
     */
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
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
    public Builder mergeFrom(Message other) {
      // A SkuInfo takes the typed path below; any other Message is merged through reflection in
      // the superclass.
      if (other instanceof SkuInfo) {
        return mergeFrom((SkuInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(SkuInfo other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == SkuInfo.getDefaultInstance()) return this;
      // Only non-empty and non-zero values overwrite, so a default field in other never clears a
      // value set here: merging {count 0, price 2F} into a builder with count 5 leaves count 5 and
      // sets price 2F.
      if (!other.getSkuCode().isEmpty()) {
        skuCode_ = other.skuCode_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.getCount() != 0) {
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
        setPrice(other.getPrice());
      }
      if (other.getSalePrice() != 0F) {
        setSalePrice(other.getSalePrice());
      }
      // Unknown fields are merged into the existing set rather than replacing it.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * No required fields exist, so a builder is complete in any state.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front rather than failing partway through the input.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        // Each tag is field number shifted left three bits plus wire type: 10 = 1<<3|2
        // (length-delimited sku_code), 16 = 2<<3|0 (varint count), 61 = 7<<3|5 (fixed32 price). A
        // field seen twice keeps the last value read.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input, which ends the loop.
            case 0:
              done = true;
              break;
            case 10: {
              // Rejects bytes that are not valid UTF-8 and stores the decoded String directly.
              skuCode_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 16: {
              count_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 42: {
              saleCode_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 42
            case 50: {
              uint_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 50
            case 61: {
              price_ = input.readFloat();
              bitField0_ |= 0x00000010;
              break;
            } // case 61
            case 69: {
              salePrice_ = input.readFloat();
              bitField0_ |= 0x00000020;
              break;
            } // case 69
            // Unrecognized tags are kept in the unknown-field set; a false result marks an
            // end-group tag, which also ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the IOException a parse error wraps, or else the parse error
        // itself.
        throw e.unwrapIOException();
      } finally {
        // Runs even after a failure, because fields read before the error stay set in this
        // builder.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence mask read by buildPartial0: setters and the stream merge set bits, clear methods
     * remove them.
     */
    private int bitField0_;

    /**
     * Same String-or-ByteString scheme as the message field, without volatile.
     */
    private Object skuCode_ = "";
    /**
     * <pre>
     * 商品sku
     * </pre>
     *
     * <code>string sku_code = 1;</code>
     * @return The skuCode.
     */
    public String getSkuCode() {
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
     * <pre>
     * 商品sku
     * </pre>
     *
     * <code>string sku_code = 1;</code>
     * @return The bytes for skuCode.
     */
    public ByteString
        getSkuCodeBytes() {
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
     * <pre>
     * 商品sku
     * </pre>
     *
     * <code>string sku_code = 1;</code>
     * @param value The skuCode to set.
     * @return This builder for chaining.
     */
    public Builder setSkuCode(
        String value) {
      // Null is rejected; clearSkuCode is the way back to the empty string.
      if (value == null) { throw new NullPointerException(); }
      skuCode_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 商品sku
     * </pre>
     *
     * <code>string sku_code = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearSkuCode() {
      // Clearing also drops the presence bit, so buildPartial0 leaves the built message with its
      // own empty default.
      skuCode_ = getDefaultInstance().getSkuCode();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 商品sku
     * </pre>
     *
     * <code>string sku_code = 1;</code>
     * @param value The bytes for skuCode to set.
     * @return This builder for chaining.
     */
    public Builder setSkuCodeBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes are checked as UTF-8 before being stored, so getSkuCode can later decode them as
      // text.
      checkByteStringIsUtf8(value);
      skuCode_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private int count_ ;
    /**
     * <pre>
     * 商品数量
     * </pre>
     *
     * <code>int32 count = 2;</code>
     * @return The count.
     */
    @Override
    public int getCount() {
      return count_;
    }
    /**
     * <pre>
     * 商品数量
     * </pre>
     *
     * <code>int32 count = 2;</code>
     * @param value The count to set.
     * @return This builder for chaining.
     */
    public Builder setCount(int value) {

      // Any int is accepted; a negative count is encoded as a ten-byte varint on the wire.
      count_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 商品数量
     * </pre>
     *
     * <code>int32 count = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearCount() {
      // With the bit cleared, buildPartial0 skips count_ and the built message keeps 0.
      bitField0_ = (bitField0_ & ~0x00000002);
      count_ = 0;
      onChanged();
      return this;
    }

    private Object saleCode_ = "";
    /**
     * <pre>
     * 商品类型
     * </pre>
     *
     * <code>string sale_code = 5;</code>
     * @return The saleCode.
     */
    public String getSaleCode() {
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
     * <pre>
     * 商品类型
     * </pre>
     *
     * <code>string sale_code = 5;</code>
     * @return The bytes for saleCode.
     */
    public ByteString
        getSaleCodeBytes() {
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
     * <pre>
     * 商品类型
     * </pre>
     *
     * <code>string sale_code = 5;</code>
     * @param value The saleCode to set.
     * @return This builder for chaining.
     */
    public Builder setSaleCode(
        String value) {
      // Null is rejected, as for setSkuCode.
      if (value == null) { throw new NullPointerException(); }
      saleCode_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 商品类型
     * </pre>
     *
     * <code>string sale_code = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearSaleCode() {
      // Restores the empty string and drops presence bit 0x4.
      saleCode_ = getDefaultInstance().getSaleCode();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 商品类型
     * </pre>
     *
     * <code>string sale_code = 5;</code>
     * @param value The bytes for saleCode to set.
     * @return This builder for chaining.
     */
    public Builder setSaleCodeBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The UTF-8 check happens before the bytes are stored or the bit is set, so a rejected value
      // leaves the builder unchanged.
      checkByteStringIsUtf8(value);
      saleCode_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private Object uint_ = "";
    /**
     * <pre>
     * 单位
     * </pre>
     *
     * <code>string uint = 6;</code>
     * @return The uint.
     */
    public String getUint() {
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
     * <pre>
     * 单位
     * </pre>
     *
     * <code>string uint = 6;</code>
     * @return The bytes for uint.
     */
    public ByteString
        getUintBytes() {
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
     * <pre>
     * 单位
     * </pre>
     *
     * <code>string uint = 6;</code>
     * @param value The uint to set.
     * @return This builder for chaining.
     */
    public Builder setUint(
        String value) {
      // Null is rejected; the bit 0x8 marks the field for copying at build time.
      if (value == null) { throw new NullPointerException(); }
      uint_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 单位
     * </pre>
     *
     * <code>string uint = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearUint() {
      uint_ = getDefaultInstance().getUint();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 单位
     * </pre>
     *
     * <code>string uint = 6;</code>
     * @param value The bytes for uint to set.
     * @return This builder for chaining.
     */
    public Builder setUintBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before assignment, leaving uint_ and the mask untouched on
      // failure.
      checkByteStringIsUtf8(value);
      uint_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private float price_ ;
    /**
     * <pre>
     * 商品售价
     * </pre>
     *
     * <code>float price = 7;</code>
     * @return The price.
     */
    @Override
    public float getPrice() {
      return price_;
    }
    /**
     * <pre>
     * 商品售价
     * </pre>
     *
     * <code>float price = 7;</code>
     * @param value The price to set.
     * @return This builder for chaining.
     */
    public Builder setPrice(float value) {

      // The bit is set even for 0F; the built message then holds 0F, which writeTo still omits.
      price_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 商品售价
     * </pre>
     *
     * <code>float price = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearPrice() {
      // Clears bit 0x10 so the built message keeps its own 0F.
      bitField0_ = (bitField0_ & ~0x00000010);
      price_ = 0F;
      onChanged();
      return this;
    }

    private float salePrice_ ;
    /**
     * <pre>
     * 商品销售价
     * </pre>
     *
     * <code>float sale_price = 8;</code>
     * @return The salePrice.
     */
    @Override
    public float getSalePrice() {
      return salePrice_;
    }
    /**
     * <pre>
     * 商品销售价
     * </pre>
     *
     * <code>float sale_price = 8;</code>
     * @param value The salePrice to set.
     * @return This builder for chaining.
     */
    public Builder setSalePrice(float value) {

      // There is no range check: NaN or negative values are stored and written as given.
      salePrice_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 商品销售价
     * </pre>
     *
     * <code>float sale_price = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearSalePrice() {
      // Clears bit 0x20 so the built message keeps its own 0F.
      bitField0_ = (bitField0_ & ~0x00000020);
      salePrice_ = 0F;
      onChanged();
      return this;
    }
    /**
     * Final overrides that fix unknown-field handling to the base builder's behavior.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:OrderCreate.SkuInfo)
  }

  // @@protoc_insertion_point(class_scope:OrderCreate.SkuInfo)
  private static final SkuInfo DEFAULT_INSTANCE;
  static {
    // Created once at class load with empty strings and zeros; toBuilder and mergeFrom recognize
    // it by identity.
    DEFAULT_INSTANCE = new SkuInfo();
  }

  public static SkuInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<SkuInfo>
      PARSER = new AbstractParser<SkuInfo>() {
    // Parses into a fresh Builder and returns buildPartial without the isInitialized check; on any
    // failure the exception carries the fields read so far through setUnfinishedMessage.
    @Override
    public SkuInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted so callers of the parser see InvalidProtocolBufferException for every failure.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Plain I/O errors are wrapped here; the stream-based parseFrom methods unwrap them back
        // to IOException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * One shared parser; each parse creates its own Builder, so the parser keeps no per-call state.
   */
  public static Parser<SkuInfo> parser() {
    return PARSER;
  }

  @Override
  public Parser<SkuInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public SkuInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
