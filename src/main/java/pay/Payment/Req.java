/*
 * Holds a Payment.Req protobuf message with twelve singular fields (six strings, three int32 and
 * three doubles), plus a mutable Builder and a static parser that fill it. Data comes in through
 * Builder setters or through the wire-format loop in Builder.mergeFrom(CodedInputStream), which
 * PARSER runs for every parseFrom overload. buildPartial then copies into a new Req only the
 * fields whose bit in bitField0_ was set. On the way out, writeTo and getSerializedSize emit only
 * fields that differ from their default, while equals and hashCode compare every field. String
 * fields on both sides hold either a String or a UTF-8 ByteString, and each getter converts to the
 * form asked for and caches it; a shared DEFAULT_INSTANCE with all-default values seeds new
 * builders and short-circuits merges.
 */
package pay.Payment;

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

/**
 * A Req has no setters: its values are fixed when Builder.buildPartial creates it. Only the cached
 * String or ByteString form of a string field, and the memoized size and hash, change after that.
 */
public final class Req extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:Payment.Req)
        ReqOrBuilder {
private static final long serialVersionUID = 0L;
  // Use Req.newBuilder() to construct.
  private Req(GeneratedMessageV3.Builder<?> builder) {
    // The superclass takes over the builder's unknown fields. The declared fields keep their
    // initializer defaults until buildPartial0 overwrites the ones the builder marked as set.
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE and newInstance. The string fields get "" here, and the int and
   * double fields are already 0 from their initializers, so the result has every field at its
   * default.
   */
  private Req() {
    accessToken_ = "";
    orderId_ = "";
    orderUnit_ = "";
    payInfo_ = "";
    payUnit_ = "";
    clientIp_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // Returns a fresh message with all fields at their defaults. The parameter is ignored.
    return new Req();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // Returns the schema descriptor that PaymentProto holds for Payment.Req. Reflective access and
    // hashCode depend on it.
    return PaymentProto.internal_static_Payment_Req_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Makes sure the reflective accessor table is bound to Req and Req.Builder before it is
    // returned. Descriptor-based calls such as setField and clearField go through this table.
    return PaymentProto.internal_static_Payment_Req_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Req.class, Req.Builder.class);
  }

  /**
   * Field numbers match the .proto schema. hashCode mixes them in, and the wire tags in
   * Builder.mergeFrom are derived from them.
   */
  public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString of UTF-8 bytes. It is volatile so that a form cached by
   * one thread's getter call is seen by other threads; both forms carry the same text.
   */
  @SuppressWarnings("serial")
  private volatile Object accessToken_ = "";
  /**
   * <code>string accessToken = 1;</code>
   * @return The accessToken.
   */
  @Override
  public String getAccessToken() {
    // A parsed message stores the raw ByteString. The first call here decodes it and replaces the
    // field with the String, so later calls return it without decoding again.
    Object ref = accessToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      // Replacing the field does not change the message's content, so the memoized size and hash
      // stay valid.
      accessToken_ = s;
      return s;
    }
  }
  /**
   * <code>string accessToken = 1;</code>
   * @return The bytes for accessToken.
   */
  @Override
  public ByteString
      getAccessTokenBytes() {
    // This is the reverse of getAccessToken: it encodes a String once and caches the bytes.
    // Calling the two getters in turn repeats the conversion each time, because each call replaces
    // the other form.
    Object ref = accessToken_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      accessToken_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * A value of 0 is the default and is never written by writeTo, so a message with isProduction
   * set to 0 serializes the same as one where it was never set.
   */
  public static final int IS_PRODUCTION_FIELD_NUMBER = 2;
  private int isProduction_ = 0;
  /**
   * <code>int32 isProduction = 2;</code>
   * @return The isProduction.
   */
  @Override
  public int getIsProduction() {
    return isProduction_;
  }

  public static final int IS_SUB_FIELD_NUMBER = 3;
  private int isSub_ = 0;
  /**
   * <code>int32 isSub = 3;</code>
   * @return The isSub.
   */
  @Override
  public int getIsSub() {
    return isSub_;
  }

  public static final int ORDER_ID_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
  private volatile Object orderId_ = "";
  /**
   * <code>string orderId = 4;</code>
   * @return The orderId.
   */
  @Override
  public String getOrderId() {
    // Uses the same lazy String/ByteString caching as getAccessToken. A decoded String replaces
    // the raw bytes on first use.
    Object ref = orderId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      orderId_ = s;
      return s;
    }
  }
  /**
   * <code>string orderId = 4;</code>
   * @return The bytes for orderId.
   */
  @Override
  public ByteString
      getOrderIdBytes() {
    // Encodes and caches the UTF-8 bytes of orderId the first time bytes are asked for while a
    // String is held.
    Object ref = orderId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      orderId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ORDER_PRICE_FIELD_NUMBER = 5;
  /**
   * A double field that defaults to 0D. writeTo checks its raw bit pattern, so only positive zero
   * is left out of the output.
   */
  private double orderPrice_ = 0D;
  /**
   * <code>double orderPrice = 5;</code>
   * @return The orderPrice.
   */
  @Override
  public double getOrderPrice() {
    return orderPrice_;
  }

  public static final int ORDER_UNIT_FIELD_NUMBER = 6;
  @SuppressWarnings("serial")
  private volatile Object orderUnit_ = "";
  /**
   * <code>string orderUnit = 6;</code>
   * @return The orderUnit.
   */
  @Override
  public String getOrderUnit() {
    // Decodes and caches orderUnit in the same way as the other string getters.
    Object ref = orderUnit_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      orderUnit_ = s;
      return s;
    }
  }
  /**
   * <code>string orderUnit = 6;</code>
   * @return The bytes for orderUnit.
   */
  @Override
  public ByteString
      getOrderUnitBytes() {
    Object ref = orderUnit_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      orderUnit_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PAY_INFO_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
  private volatile Object payInfo_ = "";
  /**
   * <code>string payInfo = 7;</code>
   * @return The payInfo.
   */
  @Override
  public String getPayInfo() {
    // Same decode-and-cache path as the other string getters, applied to payInfo.
    Object ref = payInfo_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      payInfo_ = s;
      return s;
    }
  }
  /**
   * <code>string payInfo = 7;</code>
   * @return The bytes for payInfo.
   */
  @Override
  public ByteString
      getPayInfoBytes() {
    Object ref = payInfo_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      payInfo_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PAY_UNIT_FIELD_NUMBER = 8;
  @SuppressWarnings("serial")
  private volatile Object payUnit_ = "";
  /**
   * <code>string payUnit = 8;</code>
   * @return The payUnit.
   */
  @Override
  public String getPayUnit() {
    // Same decode-and-cache path as the other string getters, applied to payUnit.
    Object ref = payUnit_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      payUnit_ = s;
      return s;
    }
  }
  /**
   * <code>string payUnit = 8;</code>
   * @return The bytes for payUnit.
   */
  @Override
  public ByteString
      getPayUnitBytes() {
    Object ref = payUnit_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      payUnit_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PAY_TYPE_FIELD_NUMBER = 9;
  /**
   * Like isProduction and isSub, the value 0 is both the default and the value left off the wire.
   */
  private int payType_ = 0;
  /**
   * <code>int32 payType = 9;</code>
   * @return The payType.
   */
  @Override
  public int getPayType() {
    return payType_;
  }

  public static final int PAY_PRICE_FIELD_NUMBER = 10;
  private double payPrice_ = 0D;
  /**
   * <code>double payPrice = 10;</code>
   * @return The payPrice.
   */
  @Override
  public double getPayPrice() {
    return payPrice_;
  }

  public static final int PAY_RATE_FIELD_NUMBER = 11;
  private double payRate_ = 0D;
  /**
   * <code>double payRate = 11;</code>
   * @return The payRate.
   */
  @Override
  public double getPayRate() {
    return payRate_;
  }

  public static final int CLIENT_IP_FIELD_NUMBER = 12;
  @SuppressWarnings("serial")
  private volatile Object clientIp_ = "";
  /**
   * <code>string clientIp = 12;</code>
   * @return The clientIp.
   */
  @Override
  public String getClientIp() {
    // Same decode-and-cache path as the other string getters, applied to clientIp.
    Object ref = clientIp_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      clientIp_ = s;
      return s;
    }
  }
  /**
   * <code>string clientIp = 12;</code>
   * @return The bytes for clientIp.
   */
  @Override
  public ByteString
      getClientIpBytes() {
    Object ref = clientIp_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      clientIp_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    // The value 0 is never stored, because the code below can only store 1.
    if (isInitialized == 0) return false;

    // No field is checked here, so the first call always records 1 and returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order. isStringEmpty accepts either the String
    // or the ByteString form, so the check does not force a conversion.
    if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
      GeneratedMessageV3.writeString(output, 1, accessToken_);
    }
    if (isProduction_ != 0) {
      output.writeInt32(2, isProduction_);
    }
    if (isSub_ != 0) {
      output.writeInt32(3, isSub_);
    }
    if (!GeneratedMessageV3.isStringEmpty(orderId_)) {
      GeneratedMessageV3.writeString(output, 4, orderId_);
    }
    // The check uses the raw bits rather than comparing with 0D. Positive zero (all bits clear) is
    // skipped, but -0.0 and any NaN have set bits and are written.
    if (java.lang.Double.doubleToRawLongBits(orderPrice_) != 0) {
      output.writeDouble(5, orderPrice_);
    }
    if (!GeneratedMessageV3.isStringEmpty(orderUnit_)) {
      GeneratedMessageV3.writeString(output, 6, orderUnit_);
    }
    if (!GeneratedMessageV3.isStringEmpty(payInfo_)) {
      GeneratedMessageV3.writeString(output, 7, payInfo_);
    }
    if (!GeneratedMessageV3.isStringEmpty(payUnit_)) {
      GeneratedMessageV3.writeString(output, 8, payUnit_);
    }
    if (payType_ != 0) {
      output.writeInt32(9, payType_);
    }
    if (java.lang.Double.doubleToRawLongBits(payPrice_) != 0) {
      output.writeDouble(10, payPrice_);
    }
    if (java.lang.Double.doubleToRawLongBits(payRate_) != 0) {
      output.writeDouble(11, payRate_);
    }
    if (!GeneratedMessageV3.isStringEmpty(clientIp_)) {
      GeneratedMessageV3.writeString(output, 12, clientIp_);
    }
    // Unknown fields kept from parsing are written after the known ones, so data from fields this
    // schema lacks survives a parse and write round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1 and is set once. This works only because the encoded content
    // cannot change after building.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessageV3.isStringEmpty(accessToken_)) {
      // For example, an accessToken of "abc" adds 5 bytes: 1 tag byte, 1 length byte and 3 UTF-8
      // bytes.
      size += GeneratedMessageV3.computeStringSize(1, accessToken_);
    }
    if (isProduction_ != 0) {
      // An int32 of 1 adds 2 bytes (tag plus a one-byte varint). A negative int32 is sign-extended
      // to ten varint bytes, so -1 adds 11.
      size += CodedOutputStream
        .computeInt32Size(2, isProduction_);
    }
    if (isSub_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, isSub_);
    }
    if (!GeneratedMessageV3.isStringEmpty(orderId_)) {
      size += GeneratedMessageV3.computeStringSize(4, orderId_);
    }
    if (java.lang.Double.doubleToRawLongBits(orderPrice_) != 0) {
      // Each double present costs 9 bytes: a one-byte tag plus a fixed 8-byte value.
      size += CodedOutputStream
        .computeDoubleSize(5, orderPrice_);
    }
    if (!GeneratedMessageV3.isStringEmpty(orderUnit_)) {
      size += GeneratedMessageV3.computeStringSize(6, orderUnit_);
    }
    if (!GeneratedMessageV3.isStringEmpty(payInfo_)) {
      size += GeneratedMessageV3.computeStringSize(7, payInfo_);
    }
    if (!GeneratedMessageV3.isStringEmpty(payUnit_)) {
      size += GeneratedMessageV3.computeStringSize(8, payUnit_);
    }
    if (payType_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(9, payType_);
    }
    if (java.lang.Double.doubleToRawLongBits(payPrice_) != 0) {
      size += CodedOutputStream
        .computeDoubleSize(10, payPrice_);
    }
    if (java.lang.Double.doubleToRawLongBits(payRate_) != 0) {
      size += CodedOutputStream
        .computeDoubleSize(11, payRate_);
    }
    if (!GeneratedMessageV3.isStringEmpty(clientIp_)) {
      size += GeneratedMessageV3.computeStringSize(12, clientIp_);
    }
    // Unknown fields are counted too, matching the final write in writeTo.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Req)) {
      // An object that is not a Req is handed to the superclass comparison instead of being
      // rejected here.
      return super.equals(obj);
    }
    Req other = (Req) obj;

    // Comparing through the getters means one side holding a ByteString and the other a String
    // still compares by text. It also decodes and caches the String on both objects.
    if (!getAccessToken()
        .equals(other.getAccessToken())) return false;
    if (getIsProduction()
        != other.getIsProduction()) return false;
    if (getIsSub()
        != other.getIsSub()) return false;
    if (!getOrderId()
        .equals(other.getOrderId())) return false;
    // doubleToLongBits makes two NaN values compare equal, but 0.0 and -0.0 compare unequal. A
    // plain == on doubles would give the opposite result in both cases.
    if (java.lang.Double.doubleToLongBits(getOrderPrice())
        != java.lang.Double.doubleToLongBits(
            other.getOrderPrice())) return false;
    if (!getOrderUnit()
        .equals(other.getOrderUnit())) return false;
    if (!getPayInfo()
        .equals(other.getPayInfo())) return false;
    if (!getPayUnit()
        .equals(other.getPayUnit())) return false;
    if (getPayType()
        != other.getPayType()) return false;
    if (java.lang.Double.doubleToLongBits(getPayPrice())
        != java.lang.Double.doubleToLongBits(
            other.getPayPrice())) return false;
    if (java.lang.Double.doubleToLongBits(getPayRate())
        != java.lang.Double.doubleToLongBits(
            other.getPayRate())) return false;
    if (!getClientIp()
        .equals(other.getClientIp())) return false;
    // Two messages with the same known fields but different unknown fields are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks "not yet computed", so a hash that really comes out as 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts at 41 and mixes in the descriptor. Then, for each field, it multiplies by 37 and adds
    // the field number, and multiplies by 53 and adds the value's hash. With isProduction 1, that
    // step is hash = 53 * (37 * hash + 2) + 1.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
    hash = (53 * hash) + getAccessToken().hashCode();
    hash = (37 * hash) + IS_PRODUCTION_FIELD_NUMBER;
    hash = (53 * hash) + getIsProduction();
    hash = (37 * hash) + IS_SUB_FIELD_NUMBER;
    hash = (53 * hash) + getIsSub();
    hash = (37 * hash) + ORDER_ID_FIELD_NUMBER;
    hash = (53 * hash) + getOrderId().hashCode();
    hash = (37 * hash) + ORDER_PRICE_FIELD_NUMBER;
    // Doubles are hashed through the same bit pattern equals uses, so equal messages hash equally.
    // hashLong folds the 64 bits into an int.
    hash = (53 * hash) + Internal.hashLong(
        java.lang.Double.doubleToLongBits(getOrderPrice()));
    hash = (37 * hash) + ORDER_UNIT_FIELD_NUMBER;
    hash = (53 * hash) + getOrderUnit().hashCode();
    hash = (37 * hash) + PAY_INFO_FIELD_NUMBER;
    hash = (53 * hash) + getPayInfo().hashCode();
    hash = (37 * hash) + PAY_UNIT_FIELD_NUMBER;
    hash = (53 * hash) + getPayUnit().hashCode();
    hash = (37 * hash) + PAY_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getPayType();
    hash = (37 * hash) + PAY_PRICE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        java.lang.Double.doubleToLongBits(getPayPrice()));
    hash = (37 * hash) + PAY_RATE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        java.lang.Double.doubleToLongBits(getPayRate()));
    hash = (37 * hash) + CLIENT_IP_FIELD_NUMBER;
    hash = (53 * hash) + getClientIp().hashCode();
    // Unknown fields are mixed in last with multiplier 29, in line with equals comparing them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Req parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload delegates to PARSER, whose parsePartialFrom fills a builder.
    // Malformed input fails with InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Req parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Req parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Req parseFrom(java.io.InputStream input)
      throws IOException {
    // Stream overloads use parseWithIOException, so an I/O failure from the stream reaches the
    // caller as an IOException instead of a wrapped protocol exception.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Req parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static Req parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can sit
    // one after another in a stream. The protobuf runtime returns null if the stream is already at
    // its end.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static Req parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Req parseFrom(
      CodedInputStream input)
      throws IOException {
    // Parses from an existing CodedInputStream, which callers can reuse across several reads.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Req parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder takes the branch below that skips merging, so this returns a
    // plain empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Req prototype) {
    // Produces a builder holding the prototype's non-default values. Default values in the
    // prototype are not copied, which leaves no difference, since the builder starts at defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The identity check avoids a pointless merge when the message is the default instance. Any
    // other message is copied by mergeFrom(Req).
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes through onChanged, so an enclosing builder
    // learns when this one is modified.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code Payment.Req}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:Payment.Req)
      ReqOrBuilder {
    /**
     * The Builder keeps its own copy of each field, plus bitField0_, which records which fields
     * were assigned since the last clear. The descriptor comes from the same PaymentProto entry as
     * the message's.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return PaymentProto.internal_static_Payment_Req_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return PaymentProto.internal_static_Payment_Req_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Req.class, Req.Builder.class);
    }

    // Construct using pay.Payment.Req.newBuilder()
    private Builder() {

    }

    /**
     * The parent receives change notifications whenever onChanged is called.
     */
    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // The superclass clears the unknown fields. The lines below reset each declared field to its
      // default.
      super.clear();
      // Clearing every bit makes the next buildPartial skip buildPartial0 entirely, so it yields
      // an all-default message.
      bitField0_ = 0;
      accessToken_ = "";
      isProduction_ = 0;
      isSub_ = 0;
      orderId_ = "";
      orderPrice_ = 0D;
      orderUnit_ = "";
      payInfo_ = "";
      payUnit_ = "";
      payType_ = 0;
      payPrice_ = 0D;
      payRate_ = 0D;
      clientIp_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return PaymentProto.internal_static_Payment_Req_descriptor;
    }

    @Override
    public Req getDefaultInstanceForType() {
      // This is the same shared instance that Req.getDefaultInstance returns.
      return Req.getDefaultInstance();
    }

    @Override
    public Req build() {
      Req result = buildPartial();
      // Builder.isInitialized always returns true, so in this class build never throws and behaves
      // exactly like buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Req buildPartial() {
      Req result = new Req(this);
      // With no bits set, copying is skipped because the new Req already holds every default.
      if (bitField0_ != 0) { buildPartial0(result); }
      // onBuilt lets the superclass record that a message was produced. The builder keeps its
      // values and can go on being used.
      onBuilt();
      return result;
    }

    private void buildPartial0(Req result) {
      // Copies only the marked fields. For example, after only setOrderId and setPayType,
      // bitField0_ is 0x108, so orderId_ and payType_ are copied and the rest stay at the defaults
      // set in Req.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // The raw reference is shared, whether it is a String or a ByteString. Both are immutable,
        // and later builder setters replace the reference rather than change it, so the built
        // message does not change afterwards.
        result.accessToken_ = accessToken_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.isProduction_ = isProduction_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.isSub_ = isSub_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.orderId_ = orderId_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.orderPrice_ = orderPrice_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.orderUnit_ = orderUnit_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.payInfo_ = payInfo_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.payUnit_ = payUnit_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.payType_ = payType_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.payPrice_ = payPrice_;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.payRate_ = payRate_;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.clientIp_ = clientIp_;
      }
    }

    @Override
    public Builder clone() {
      // Returns a Builder with a copy of the current field values and bits.
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      // The reflective setters and clearers all pass through to the superclass, which reaches the
      // fields through the accessor table. The override only narrows the return type to Builder.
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
      // A Req takes the typed merge below. Any other message type goes through the superclass's
      // descriptor-based merge.
      if (other instanceof Req) {
        return mergeFrom((Req)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Req other) {
      // Merging the default instance would change nothing, so it returns at once; the check
      // compares by reference only.
      if (other == Req.getDefaultInstance()) return this;
      // Under these rules only non-empty strings overwrite, so merging can never reset a field to
      // "". The raw reference is copied as it is, which keeps a ByteString from being decoded
      // here.
      if (!other.getAccessToken().isEmpty()) {
        accessToken_ = other.accessToken_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.getIsProduction() != 0) {
        // Numeric fields go through their setters, which also set the field's bit and call
        // onChanged.
        setIsProduction(other.getIsProduction());
      }
      if (other.getIsSub() != 0) {
        setIsSub(other.getIsSub());
      }
      if (!other.getOrderId().isEmpty()) {
        orderId_ = other.orderId_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      // Here a double is compared with != 0D, so -0.0 counts as equal to zero and is not merged,
      // while NaN is merged.
      if (other.getOrderPrice() != 0D) {
        setOrderPrice(other.getOrderPrice());
      }
      if (!other.getOrderUnit().isEmpty()) {
        orderUnit_ = other.orderUnit_;
        bitField0_ |= 0x00000020;
        onChanged();
      }
      if (!other.getPayInfo().isEmpty()) {
        payInfo_ = other.payInfo_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      if (!other.getPayUnit().isEmpty()) {
        payUnit_ = other.payUnit_;
        bitField0_ |= 0x00000080;
        onChanged();
      }
      if (other.getPayType() != 0) {
        setPayType(other.getPayType());
      }
      if (other.getPayPrice() != 0D) {
        setPayPrice(other.getPayPrice());
      }
      if (other.getPayRate() != 0D) {
        setPayRate(other.getPayRate());
      }
      if (!other.getClientIp().isEmpty()) {
        clientIp_ = other.clientIp_;
        bitField0_ |= 0x00000800;
        onChanged();
      }
      // Unknown fields are merged rather than replaced, so both sides' unknown data is kept.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a builder is always complete.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // The registry must not be null even though this message declares no extensions.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 once the input is used up, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Each tag is the field number shifted left by three, ORed with the wire type. Here 10
            // = (1 << 3) | 2, meaning field 1, length-delimited.
            case 10: {
              // The read rejects invalid UTF-8 with InvalidProtocolBufferException. If the same
              // field appears twice, the later value wins.
              accessToken_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            // 16 = (2 << 3) | 0, meaning field 2 as a varint. The int32 cases for fields 3 (tag
            // 24) and 9 (tag 72) follow the same pattern.
            case 16: {
              isProduction_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              isSub_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 34: {
              orderId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            // 41 = (5 << 3) | 1, meaning field 5 as a fixed 64-bit value, which is how a double is
            // encoded.
            case 41: {
              orderPrice_ = input.readDouble();
              bitField0_ |= 0x00000010;
              break;
            } // case 41
            case 50: {
              orderUnit_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000020;
              break;
            } // case 50
            case 58: {
              payInfo_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000040;
              break;
            } // case 58
            case 66: {
              payUnit_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000080;
              break;
            } // case 66
            case 72: {
              payType_ = input.readInt32();
              bitField0_ |= 0x00000100;
              break;
            } // case 72
            // 81 = (10 << 3) | 1, the fixed 64-bit encoding of field 10. Field 11 below uses 89 =
            // (11 << 3) | 1.
            case 81: {
              payPrice_ = input.readDouble();
              bitField0_ |= 0x00000200;
              break;
            } // case 81
            case 89: {
              payRate_ = input.readDouble();
              bitField0_ |= 0x00000400;
              break;
            } // case 89
            // 98 = (12 << 3) | 2, meaning field 12, length-delimited.
            case 98: {
              clientIp_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000800;
              break;
            } // case 98
            // A tag that matches no case, including a known field number sent with another wire
            // type, is stored as an unknown field instead of failing.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                // parseUnknownField returns false on an end-group tag, which ends this message
                // when it is read as part of a group.
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the underlying IOException if the protocol exception was only
        // wrapping one.
        throw e.unwrapIOException();
      } finally {
        // Because this sits in finally, the parent is told about the change even when parsing
        // fails partway.
        onChanged();
      } // finally
      return this;
    }
    /**
     * One bit per field in field-number order: 0x1 for accessToken up to 0x800 for clientIp. A bit
     * stays set even when the value assigned equals the default.
     */
    private int bitField0_;

    /**
     * Unlike the message's field, this one is not volatile, and may hold a String or a ByteString.
     */
    private Object accessToken_ = "";
    /**
     * <code>string accessToken = 1;</code>
     * @return The accessToken.
     */
    @Override
    public String getAccessToken() {
      // The branches are ordered differently from the message getter but give the same result:
      // bytes are decoded once and the String is cached.
      Object ref = accessToken_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        accessToken_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string accessToken = 1;</code>
     * @return The bytes for accessToken.
     */
    @Override
    public ByteString
        getAccessTokenBytes() {
      // Encodes a String value once and caches the bytes until a String getter or setter replaces
      // them.
      Object ref = accessToken_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        accessToken_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string accessToken = 1;</code>
     * @param value The accessToken to set.
     * @return This builder for chaining.
     */
    public Builder setAccessToken(
        String value) {
      // Null is refused with a NullPointerException. An empty string is accepted and still sets
      // the bit.
      if (value == null) { throw new NullPointerException(); }
      accessToken_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string accessToken = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearAccessToken() {
      // The default instance's value is "", so this resets the field and clears its bit, and
      // buildPartial then leaves it at the default.
      accessToken_ = getDefaultInstance().getAccessToken();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string accessToken = 1;</code>
     * @param value The bytes for accessToken to set.
     * @return This builder for chaining.
     */
    public Builder setAccessTokenBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected with an exception, so parsing and the String
      // getters always see valid UTF-8.
      checkByteStringIsUtf8(value);
      accessToken_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private int isProduction_ ;
    /**
     * <code>int32 isProduction = 2;</code>
     * @return The isProduction.
     */
    @Override
    public int getIsProduction() {
      return isProduction_;
    }
    /**
     * <code>int32 isProduction = 2;</code>
     * @param value The isProduction to set.
     * @return This builder for chaining.
     */
    public Builder setIsProduction(int value) {

      // Any int is stored, including 0, and the bit is set either way.
      isProduction_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 isProduction = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsProduction() {
      // Clears the bit and resets the value to 0.
      bitField0_ = (bitField0_ & ~0x00000002);
      isProduction_ = 0;
      onChanged();
      return this;
    }

    private int isSub_ ;
    /**
     * <code>int32 isSub = 3;</code>
     * @return The isSub.
     */
    @Override
    public int getIsSub() {
      return isSub_;
    }
    /**
     * <code>int32 isSub = 3;</code>
     * @param value The isSub to set.
     * @return This builder for chaining.
     */
    public Builder setIsSub(int value) {

      // Stores the value and sets bit 0x4. A value of 0 is still marked.
      isSub_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int32 isSub = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsSub() {
      bitField0_ = (bitField0_ & ~0x00000004);
      isSub_ = 0;
      onChanged();
      return this;
    }

    private Object orderId_ = "";
    /**
     * <code>string orderId = 4;</code>
     * @return The orderId.
     */
    @Override
    public String getOrderId() {
      // Decodes and caches orderId in the same way as getAccessToken.
      Object ref = orderId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        orderId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string orderId = 4;</code>
     * @return The bytes for orderId.
     */
    @Override
    public ByteString
        getOrderIdBytes() {
      Object ref = orderId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        orderId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string orderId = 4;</code>
     * @param value The orderId to set.
     * @return This builder for chaining.
     */
    public Builder setOrderId(
        String value) {
      // Null is refused. Any other string, including "", is stored and marked with bit 0x8.
      if (value == null) { throw new NullPointerException(); }
      orderId_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>string orderId = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearOrderId() {
      orderId_ = getDefaultInstance().getOrderId();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <code>string orderId = 4;</code>
     * @param value The bytes for orderId to set.
     * @return This builder for chaining.
     */
    public Builder setOrderIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 check as setAccessTokenBytes.
      checkByteStringIsUtf8(value);
      orderId_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private double orderPrice_ ;
    /**
     * <code>double orderPrice = 5;</code>
     * @return The orderPrice.
     */
    @Override
    public double getOrderPrice() {
      return orderPrice_;
    }
    /**
     * <code>double orderPrice = 5;</code>
     * @param value The orderPrice to set.
     * @return This builder for chaining.
     */
    public Builder setOrderPrice(double value) {

      // No range check: NaN, infinities and -0.0 are all stored and marked with bit 0x10.
      orderPrice_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>double orderPrice = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearOrderPrice() {
      bitField0_ = (bitField0_ & ~0x00000010);
      orderPrice_ = 0D;
      onChanged();
      return this;
    }

    private Object orderUnit_ = "";
    /**
     * <code>string orderUnit = 6;</code>
     * @return The orderUnit.
     */
    @Override
    public String getOrderUnit() {
      Object ref = orderUnit_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        orderUnit_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string orderUnit = 6;</code>
     * @return The bytes for orderUnit.
     */
    @Override
    public ByteString
        getOrderUnitBytes() {
      Object ref = orderUnit_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        orderUnit_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string orderUnit = 6;</code>
     * @param value The orderUnit to set.
     * @return This builder for chaining.
     */
    public Builder setOrderUnit(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      // Stores the value and marks it with bit 0x20. A null value was refused just above.
      orderUnit_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>string orderUnit = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearOrderUnit() {
      // Resets orderUnit to "" and clears bit 0x20.
      orderUnit_ = getDefaultInstance().getOrderUnit();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <code>string orderUnit = 6;</code>
     * @param value The bytes for orderUnit to set.
     * @return This builder for chaining.
     */
    public Builder setOrderUnitBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      orderUnit_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    private Object payInfo_ = "";
    /**
     * <code>string payInfo = 7;</code>
     * @return The payInfo.
     */
    @Override
    public String getPayInfo() {
      Object ref = payInfo_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        payInfo_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string payInfo = 7;</code>
     * @return The bytes for payInfo.
     */
    @Override
    public ByteString
        getPayInfoBytes() {
      Object ref = payInfo_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        payInfo_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string payInfo = 7;</code>
     * @param value The payInfo to set.
     * @return This builder for chaining.
     */
    public Builder setPayInfo(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      // Stores the value and marks it with bit 0x40. A null value was refused just above.
      payInfo_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>string payInfo = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearPayInfo() {
      payInfo_ = getDefaultInstance().getPayInfo();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }
    /**
     * <code>string payInfo = 7;</code>
     * @param value The bytes for payInfo to set.
     * @return This builder for chaining.
     */
    public Builder setPayInfoBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before payInfo_ takes them.
      checkByteStringIsUtf8(value);
      payInfo_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    private Object payUnit_ = "";
    /**
     * <code>string payUnit = 8;</code>
     * @return The payUnit.
     */
    @Override
    public String getPayUnit() {
      Object ref = payUnit_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        payUnit_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string payUnit = 8;</code>
     * @return The bytes for payUnit.
     */
    @Override
    public ByteString
        getPayUnitBytes() {
      Object ref = payUnit_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        payUnit_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string payUnit = 8;</code>
     * @param value The payUnit to set.
     * @return This builder for chaining.
     */
    public Builder setPayUnit(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      // Stores the value and marks it with bit 0x80.
      payUnit_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>string payUnit = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearPayUnit() {
      payUnit_ = getDefaultInstance().getPayUnit();
      bitField0_ = (bitField0_ & ~0x00000080);
      onChanged();
      return this;
    }
    /**
     * <code>string payUnit = 8;</code>
     * @param value The bytes for payUnit to set.
     * @return This builder for chaining.
     */
    public Builder setPayUnitBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The same UTF-8 check applies to payUnit bytes.
      checkByteStringIsUtf8(value);
      payUnit_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    private int payType_ ;
    /**
     * <code>int32 payType = 9;</code>
     * @return The payType.
     */
    @Override
    public int getPayType() {
      return payType_;
    }
    /**
     * <code>int32 payType = 9;</code>
     * @param value The payType to set.
     * @return This builder for chaining.
     */
    public Builder setPayType(int value) {

      // Stores the value and sets bit 0x100, so buildPartial0 copies it even when it is 0.
      payType_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>int32 payType = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearPayType() {
      bitField0_ = (bitField0_ & ~0x00000100);
      payType_ = 0;
      onChanged();
      return this;
    }

    private double payPrice_ ;
    /**
     * <code>double payPrice = 10;</code>
     * @return The payPrice.
     */
    @Override
    public double getPayPrice() {
      return payPrice_;
    }
    /**
     * <code>double payPrice = 10;</code>
     * @param value The payPrice to set.
     * @return This builder for chaining.
     */
    public Builder setPayPrice(double value) {

      // Stores any double and sets bit 0x200.
      payPrice_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>double payPrice = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearPayPrice() {
      bitField0_ = (bitField0_ & ~0x00000200);
      payPrice_ = 0D;
      onChanged();
      return this;
    }

    private double payRate_ ;
    /**
     * <code>double payRate = 11;</code>
     * @return The payRate.
     */
    @Override
    public double getPayRate() {
      return payRate_;
    }
    /**
     * <code>double payRate = 11;</code>
     * @param value The payRate to set.
     * @return This builder for chaining.
     */
    public Builder setPayRate(double value) {

      // Stores any double and sets bit 0x400.
      payRate_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>double payRate = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearPayRate() {
      bitField0_ = (bitField0_ & ~0x00000400);
      payRate_ = 0D;
      onChanged();
      return this;
    }

    private Object clientIp_ = "";
    /**
     * <code>string clientIp = 12;</code>
     * @return The clientIp.
     */
    @Override
    public String getClientIp() {
      Object ref = clientIp_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        clientIp_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string clientIp = 12;</code>
     * @return The bytes for clientIp.
     */
    @Override
    public ByteString
        getClientIpBytes() {
      Object ref = clientIp_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        clientIp_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string clientIp = 12;</code>
     * @param value The clientIp to set.
     * @return This builder for chaining.
     */
    public Builder setClientIp(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      // Stores the value and sets bit 0x800, the highest bit this builder uses.
      clientIp_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <code>string clientIp = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearClientIp() {
      clientIp_ = getDefaultInstance().getClientIp();
      bitField0_ = (bitField0_ & ~0x00000800);
      onChanged();
      return this;
    }
    /**
     * <code>string clientIp = 12;</code>
     * @param value The bytes for clientIp to set.
     * @return This builder for chaining.
     */
    public Builder setClientIpBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before clientIp_ takes them.
      checkByteStringIsUtf8(value);
      clientIp_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // The override only narrows the return type so calls can chain on Builder. The superclass
      // replaces the whole unknown-field set.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Merges into the existing unknown fields instead of replacing them, which mergeFrom(Req)
      // relies on.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:Payment.Req)
  }

  // @@protoc_insertion_point(class_scope:Payment.Req)
  private static final Req DEFAULT_INSTANCE;
  static {
    // Built with the no-arg constructor, so every field holds its default. newBuilder,
    // getDefaultInstance and the identity checks in toBuilder and mergeFrom(Req) all share this
    // one object.
    DEFAULT_INSTANCE = new Req();
  }

  public static Req getDefaultInstance() {
    // Every call returns the same instance, so callers may compare against it by reference.
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parse path ends in parsePartialFrom below, which fills a fresh builder from the stream.
   */
  private static final Parser<Req>
      PARSER = new AbstractParser<Req>() {
    @Override
    public Req parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // A new builder starts from defaults, so fields absent from the input keep their default
      // values.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On malformed input, whatever was read so far is attached to the exception as an
        // unfinished message before it is rethrown.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Turns a missing-fields failure into a protocol exception, also carrying the partial
        // message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O failure is wrapped the same way, so callers of the parser see only
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns without a completeness check. For this message the check could never fail anyway,
      // since isInitialized always returns true.
      return builder.buildPartial();
    }
  };

  public static Parser<Req> parser() {
    // Exposes the same shared parser that every static parseFrom overload uses.
    return PARSER;
  }

  @Override
  public Parser<Req> getParserForType() {
    // Lets code that holds only a message instance parse more messages of the same type.
    return PARSER;
  }

  @Override
  public Req getDefaultInstanceForType() {
    // This is the shared all-default instance, the same one Builder.getDefaultInstanceForType
    // reaches through Req.getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}
