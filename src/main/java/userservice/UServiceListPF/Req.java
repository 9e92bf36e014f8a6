/*
 * Holds one immutable request message with fourteen scalar fields and converts it to and from the
 * protobuf binary wire format. There are five strings, one 64-bit integer, two unsigned 32-bit
 * integers and six signed 32-bit integers. Values enter through the nested Builder, either set one
 * at a time or parsed from bytes by PARSER. Builder.buildPartial then copies into a new Req only
 * the fields whose bit is set in the builder's bitField0_. Each string field holds either a String
 * or a UTF-8 ByteString and keeps whichever form was last requested. Serialized size and hash code
 * are computed on first use and cached, which works because a built Req never changes its field
 * values.
 */
package userservice.UServiceListPF;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Protobuf type {@code UServiceListPF.Req}
 */
public final class Req extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:UServiceListPF.Req)
        ReqOrBuilder {
private static final long serialVersionUID = 0L;
  // Use Req.newBuilder() to construct.
  private Req(GeneratedMessageV3.Builder<?> builder) {
    // Field values are not taken from the builder here. Fields start at their declared defaults
    // ("" or zero), and Builder.buildPartial0 then overwrites only those the builder marked as
    // set.
    super(builder);
  }
  /**
   * Produces an all-default message: every string is empty and, through the field initializers,
   * every number is zero. DEFAULT_INSTANCE and newInstance both use it.
   */
  private Req() {
    clientId_ = "";
    clientSignkey_ = "";
    uid_ = "";
    serviceId_ = "";
    bindValue_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // The protobuf runtime calls this when it needs a blank instance of this type; the argument is
    // ignored.
    return new Req();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor comes from the file-level UServiceListPFProto holder and describes all
    // fourteen fields with their numbers and types for reflection-based access.
    return UServiceListPFProto.internal_static_UServiceListPF_Req_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the descriptor's fields to the accessor methods of Req and Builder. The ensure call
    // initializes the table on first use, so reflective getField and setField work without a
    // separate setup step.
    return UServiceListPFProto.internal_static_UServiceListPF_Req_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Req.class, Builder.class);
  }

  /**
   * Field numbers are what goes on the wire in each tag; changing one makes bytes written with the
   * old number decode into a different field or into unknown fields.
   */
  public static final int CLIENT_ID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString of UTF-8 bytes. It is volatile, so a representation
   * swapped in by one getter call is visible to other threads reading this message.
   */
  @SuppressWarnings("serial")
  private volatile Object clientId_ = "";
  /**
   * <code>string client_id = 1;</code>
   * @return The clientId.
   */
  @Override
  public String getClientId() {
    // Returns a cached String directly; otherwise it decodes the bytes once and stores the String
    // so later calls skip decoding. For example, after parsing, clientId_ holds a ByteString, and
    // the first getClientId call replaces it with the decoded String.
    Object ref = clientId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      clientId_ = s;
      return s;
    }
  }
  /**
   * <code>string client_id = 1;</code>
   * @return The bytes for clientId.
   */
  @Override
  public ByteString
      getClientIdBytes() {
    // Mirrors getClientId by encoding a String to UTF-8 once and caching the ByteString. Only one
    // form is kept, so alternating getClientId and getClientIdBytes converts on every call.
    Object ref = clientId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      clientId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int REQ_TIME_FIELD_NUMBER = 2;
  /**
   * An int64 goes on the wire as a plain varint, so any negative value costs ten bytes. Zero is
   * the default and is never written.
   */
  private long reqTime_ = 0L;
  /**
   * <code>int64 req_time = 2;</code>
   * @return The reqTime.
   */
  @Override
  public long getReqTime() {
    return reqTime_;
  }

  public static final int CLIENT_SIGNKEY_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private volatile Object clientSignkey_ = "";
  /**
   * <code>string client_signkey = 3;</code>
   * @return The clientSignkey.
   */
  @Override
  public String getClientSignkey() {
    Object ref = clientSignkey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      clientSignkey_ = s;
      return s;
    }
  }
  /**
   * <code>string client_signkey = 3;</code>
   * @return The bytes for clientSignkey.
   */
  @Override
  public ByteString
      getClientSignkeyBytes() {
    Object ref = clientSignkey_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      clientSignkey_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PAGE_FIELD_NUMBER = 4;
  /**
   * Declared uint32 but kept in a Java int, so values from 2147483648 to 4294967295 read back as
   * negative ints; 4294967295 appears as -1. Integer.toUnsignedLong recovers the unsigned value.
   */
  private int page_ = 0;
  /**
   * <code>uint32 page = 4;</code>
   * @return The page.
   */
  @Override
  public int getPage() {
    return page_;
  }

  public static final int PAGE_SIZE_FIELD_NUMBER = 5;
  /**
   * Follows the same unsigned-in-int rule as page_; zero means unset and is left out of the
   * output.
   */
  private int pageSize_ = 0;
  /**
   * <code>uint32 page_size = 5;</code>
   * @return The pageSize.
   */
  @Override
  public int getPageSize() {
    return pageSize_;
  }

  public static final int UID_FIELD_NUMBER = 6;
  /**
   * Uses the same dual String/ByteString storage and lazy conversion as clientId_.
   */
  @SuppressWarnings("serial")
  private volatile Object uid_ = "";
  /**
   * <code>string uid = 6;</code>
   * @return The uid.
   */
  @Override
  public String getUid() {
    // Decodes and caches the String form on first access, as getClientId does.
    Object ref = uid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      uid_ = s;
      return s;
    }
  }
  /**
   * <code>string uid = 6;</code>
   * @return The bytes for uid.
   */
  @Override
  public ByteString
      getUidBytes() {
    Object ref = uid_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      uid_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SERVICE_ID_FIELD_NUMBER = 7;
  /**
   * Uses the same String/ByteString storage as clientId_, with the empty string as the unset
   * value.
   */
  @SuppressWarnings("serial")
  private volatile Object serviceId_ = "";
  /**
   * <pre>
   * 服务ID
   * </pre>
   *
   * <code>string service_id = 7;</code>
   * @return The serviceId.
   */
  @Override
  public String getServiceId() {
    Object ref = serviceId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      serviceId_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 服务ID
   * </pre>
   *
   * <code>string service_id = 7;</code>
   * @return The bytes for serviceId.
   */
  @Override
  public ByteString
      getServiceIdBytes() {
    Object ref = serviceId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      serviceId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SERVICE_TYPE_FIELD_NUMBER = 8;
  /**
   * A signed int32 without zig-zag encoding, so a negative value is written as a ten-byte varint.
   */
  private int serviceType_ = 0;
  /**
   * <pre>
   * 服务类型
   * </pre>
   *
   * <code>int32 service_type = 8;</code>
   * @return The serviceType.
   */
  @Override
  public int getServiceType() {
    return serviceType_;
  }

  public static final int SERVICE_GROUP_FIELD_NUMBER = 9;
  /**
   * Follows the same signed encoding as serviceType_; 0 is both the default and the value left out
   * of the output.
   */
  private int serviceGroup_ = 0;
  /**
   * <code>int32 service_group = 9;</code>
   * @return The serviceGroup.
   */
  @Override
  public int getServiceGroup() {
    return serviceGroup_;
  }

  public static final int BIND_TYPE_FIELD_NUMBER = 10;
  private int bindType_ = 0;
  /**
   * <code>int32 bind_type = 10;</code>
   * @return The bindType.
   */
  @Override
  public int getBindType() {
    return bindType_;
  }

  public static final int BIND_VALUE_FIELD_NUMBER = 11;
  /**
   * Uses the same String/ByteString storage and lazy conversion as clientId_.
   */
  @SuppressWarnings("serial")
  private volatile Object bindValue_ = "";
  /**
   * <code>string bind_value = 11;</code>
   * @return The bindValue.
   */
  @Override
  public String getBindValue() {
    Object ref = bindValue_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      bindValue_ = s;
      return s;
    }
  }
  /**
   * <code>string bind_value = 11;</code>
   * @return The bytes for bindValue.
   */
  @Override
  public ByteString
      getBindValueBytes() {
    Object ref = bindValue_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      bindValue_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int IS_GIFT_FIELD_NUMBER = 12;
  private int isGift_ = 0;
  /**
   * <code>int32 is_gift = 12;</code>
   * @return The isGift.
   */
  @Override
  public int getIsGift() {
    return isGift_;
  }

  public static final int NO_EXPIRED_FIELD_NUMBER = 13;
  private int noExpired_ = 0;
  /**
   * <code>int32 no_expired = 13;</code>
   * @return The noExpired.
   */
  @Override
  public int getNoExpired() {
    return noExpired_;
  }

  public static final int STATUS_FIELD_NUMBER = 14;
  private int status_ = 0;
  /**
   * <code>int32 status = 14;</code>
   * @return The status.
   */
  @Override
  public int getStatus() {
    return status_;
  }

  /**
   * Caches the result of isInitialized: -1 means not yet checked, 1 means known initialized and 0
   * means known not initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so the check always succeeds and the first call only records 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in ascending field-number order, and any field equal to its default (empty
    // string or zero) is skipped. An all-default Req therefore serializes to no bytes beyond its
    // unknown fields, and a reader cannot tell an explicit zero or empty string from an unset one.
    if (!GeneratedMessageV3.isStringEmpty(clientId_)) {
      GeneratedMessageV3.writeString(output, 1, clientId_);
    }
    if (reqTime_ != 0L) {
      output.writeInt64(2, reqTime_);
    }
    if (!GeneratedMessageV3.isStringEmpty(clientSignkey_)) {
      GeneratedMessageV3.writeString(output, 3, clientSignkey_);
    }
    if (page_ != 0) {
      // writeUInt32 treats the int's bits as unsigned, so a page_ of -1 is written as 4294967295
      // in a five-byte varint.
      output.writeUInt32(4, page_);
    }
    if (pageSize_ != 0) {
      output.writeUInt32(5, pageSize_);
    }
    if (!GeneratedMessageV3.isStringEmpty(uid_)) {
      GeneratedMessageV3.writeString(output, 6, uid_);
    }
    if (!GeneratedMessageV3.isStringEmpty(serviceId_)) {
      GeneratedMessageV3.writeString(output, 7, serviceId_);
    }
    if (serviceType_ != 0) {
      output.writeInt32(8, serviceType_);
    }
    if (serviceGroup_ != 0) {
      output.writeInt32(9, serviceGroup_);
    }
    if (bindType_ != 0) {
      output.writeInt32(10, bindType_);
    }
    if (!GeneratedMessageV3.isStringEmpty(bindValue_)) {
      GeneratedMessageV3.writeString(output, 11, bindValue_);
    }
    if (isGift_ != 0) {
      output.writeInt32(12, isGift_);
    }
    if (noExpired_ != 0) {
      output.writeInt32(13, noExpired_);
    }
    if (status_ != 0) {
      output.writeInt32(14, status_);
    }
    // Unknown fields kept from parsing are written last, so a Req passes through fields it has no
    // accessors for.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until computed, and since fields never change after build, the first
    // result stays valid. The result must match the bytes writeTo emits, so both methods test the
    // same conditions in the same order.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // As an example, a clientId of "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4. A
    // page of 300 costs 1 tag byte + 2 varint bytes = 3, so a message with only those two set
    // totals 7.
    if (!GeneratedMessageV3.isStringEmpty(clientId_)) {
      size += GeneratedMessageV3.computeStringSize(1, clientId_);
    }
    if (reqTime_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, reqTime_);
    }
    if (!GeneratedMessageV3.isStringEmpty(clientSignkey_)) {
      size += GeneratedMessageV3.computeStringSize(3, clientSignkey_);
    }
    if (page_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(4, page_);
    }
    if (pageSize_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(5, pageSize_);
    }
    if (!GeneratedMessageV3.isStringEmpty(uid_)) {
      size += GeneratedMessageV3.computeStringSize(6, uid_);
    }
    if (!GeneratedMessageV3.isStringEmpty(serviceId_)) {
      size += GeneratedMessageV3.computeStringSize(7, serviceId_);
    }
    if (serviceType_ != 0) {
      // computeInt32Size returns 11 for a serviceType of -1: one tag byte plus ten bytes for the
      // sign-extended varint.
      size += CodedOutputStream
        .computeInt32Size(8, serviceType_);
    }
    if (serviceGroup_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(9, serviceGroup_);
    }
    if (bindType_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(10, bindType_);
    }
    if (!GeneratedMessageV3.isStringEmpty(bindValue_)) {
      size += GeneratedMessageV3.computeStringSize(11, bindValue_);
    }
    if (isGift_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(12, isGift_);
    }
    if (noExpired_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(13, noExpired_);
    }
    if (status_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(14, status_);
    }
    // Unknown fields are counted last to match the trailing write in writeTo.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity shortcut; two distinct instances with the same values still go through every field
    // comparison below.
    if (obj == this) {
     return true;
    }
    // An object of another type is handed to the superclass's generic comparison instead of being
    // rejected here.
    if (!(obj instanceof Req)) {
      return super.equals(obj);
    }
    Req other = (Req) obj;

    // Strings compare by decoded text through the getters, so a field held as ByteString in one
    // message and as String in the other still compares equal. The getters may cache the decoded
    // form in both messages as a side effect.
    if (!getClientId()
        .equals(other.getClientId())) return false;
    if (getReqTime()
        != other.getReqTime()) return false;
    if (!getClientSignkey()
        .equals(other.getClientSignkey())) return false;
    if (getPage()
        != other.getPage()) return false;
    if (getPageSize()
        != other.getPageSize()) return false;
    if (!getUid()
        .equals(other.getUid())) return false;
    if (!getServiceId()
        .equals(other.getServiceId())) return false;
    if (getServiceType()
        != other.getServiceType()) return false;
    if (getServiceGroup()
        != other.getServiceGroup()) return false;
    if (getBindType()
        != other.getBindType()) return false;
    if (!getBindValue()
        .equals(other.getBindValue())) return false;
    if (getIsGift()
        != other.getIsGift()) return false;
    if (getNoExpired()
        != other.getNoExpired()) return false;
    if (getStatus()
        != other.getStatus()) return false;
    // Unknown fields take part, so two messages with equal known fields but different unrecognized
    // data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A value of 0 means not computed yet. A hash that really works out to 0 is recomputed on
    // every call but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from 41 and the descriptor's hash, tying the result to this message type. Each field
    // then mixes in its number (hash * 37 + number) and its value (hash * 53 + value), so the same
    // value in a different field changes the result. Overflow wraps silently under Java int
    // arithmetic.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CLIENT_ID_FIELD_NUMBER;
    hash = (53 * hash) + getClientId().hashCode();
    hash = (37 * hash) + REQ_TIME_FIELD_NUMBER;
    // Internal.hashLong folds the 64-bit reqTime into an int, so both halves affect the hash.
    hash = (53 * hash) + Internal.hashLong(
        getReqTime());
    hash = (37 * hash) + CLIENT_SIGNKEY_FIELD_NUMBER;
    hash = (53 * hash) + getClientSignkey().hashCode();
    hash = (37 * hash) + PAGE_FIELD_NUMBER;
    // uint32 and int32 values are added as their raw int bits, matching the comparisons in equals.
    hash = (53 * hash) + getPage();
    hash = (37 * hash) + PAGE_SIZE_FIELD_NUMBER;
    hash = (53 * hash) + getPageSize();
    hash = (37 * hash) + UID_FIELD_NUMBER;
    hash = (53 * hash) + getUid().hashCode();
    hash = (37 * hash) + SERVICE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getServiceId().hashCode();
    hash = (37 * hash) + SERVICE_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getServiceType();
    hash = (37 * hash) + SERVICE_GROUP_FIELD_NUMBER;
    hash = (53 * hash) + getServiceGroup();
    hash = (37 * hash) + BIND_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getBindType();
    hash = (37 * hash) + BIND_VALUE_FIELD_NUMBER;
    hash = (53 * hash) + getBindValue().hashCode();
    hash = (37 * hash) + IS_GIFT_FIELD_NUMBER;
    hash = (53 * hash) + getIsGift();
    hash = (37 * hash) + NO_EXPIRED_FIELD_NUMBER;
    hash = (53 * hash) + getNoExpired();
    hash = (37 * hash) + STATUS_FIELD_NUMBER;
    hash = (53 * hash) + getStatus();
    hash = (29 * hash) + getUnknownFields().hashCode();
    // The result is cached for later calls. Equal messages produce the same value because every
    // input here is also compared in equals.
    memoizedHashCode = hash;
    return hash;
  }

  public static Req parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom overload hands its input to PARSER, which fills a fresh Builder. Malformed
    // input surfaces as InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Req parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Req parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Req parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Req parseFrom(java.io.InputStream input)
      throws IOException {
    // Stream overloads go through parseWithIOException, so a read failure from the stream is
    // thrown as the IOException itself rather than wrapped.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Req parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static Req parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can share
    // one stream. The library returns null when the stream is already at its end.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static Req parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Req parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static Req parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Builders start from DEFAULT_INSTANCE, whose toBuilder returns an empty Builder with no field
    // bits set.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Req prototype) {
    // Copies the prototype's non-default fields into the new Builder; mergeFrom(Req) skips
    // default-valued fields, so those stay at their defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a blank Builder is returned without running
    // mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder created with a parent reports its changes to that parent.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code UServiceListPF.Req}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:UServiceListPF.Req)
      ReqOrBuilder {
    /**
     * Returns the same descriptor as Req.getDescriptor, exposed on the Builder for reflection.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return UServiceListPFProto.internal_static_UServiceListPF_Req_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return UServiceListPFProto.internal_static_UServiceListPF_Req_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Req.class, Builder.class);
    }

    /**
     * Fields rely on their declared initializers ("" or zero), and bitField0_ starts at 0, so a
     * new Builder has no field marked as set.
     */
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets every field and bitField0_, so a following build yields a Req equal to the default
      // instance; super.clear also drops the unknown fields.
      super.clear();
      bitField0_ = 0;
      clientId_ = "";
      reqTime_ = 0L;
      clientSignkey_ = "";
      page_ = 0;
      pageSize_ = 0;
      uid_ = "";
      serviceId_ = "";
      serviceType_ = 0;
      serviceGroup_ = 0;
      bindType_ = 0;
      bindValue_ = "";
      isGift_ = 0;
      noExpired_ = 0;
      status_ = 0;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return UServiceListPFProto.internal_static_UServiceListPF_Req_descriptor;
    }

    @Override
    public Req getDefaultInstanceForType() {
      return Req.getDefaultInstance();
    }

    @Override
    public Req build() {
      // build and buildPartial give the same result here because isInitialized is always true.
      Req result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Req buildPartial() {
      // The new Req starts from defaults, and fields are copied across only when at least one
      // field bit is set.
      Req result = new Req(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(Req result) {
      // Reads bitField0_ once into a local and tests one bit per field, bit k-1 for field number
      // k: 0x1 for client_id up to 0x2000 for status. For example, after only setPage(3),
      // bitField0_ is 0x8 and only page_ is copied.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // String fields are handed over in whatever form the builder holds, String or ByteString,
        // without conversion; both types are immutable, so the Req and the builder can share the
        // object.
        result.clientId_ = clientId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.reqTime_ = reqTime_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.clientSignkey_ = clientSignkey_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.page_ = page_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.pageSize_ = pageSize_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.uid_ = uid_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.serviceId_ = serviceId_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.serviceType_ = serviceType_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.serviceGroup_ = serviceGroup_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.bindType_ = bindType_;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.bindValue_ = bindValue_;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.isGift_ = isGift_;
      }
      if (((from_bitField0_ & 0x00001000) != 0)) {
        result.noExpired_ = noExpired_;
      }
      if (((from_bitField0_ & 0x00002000) != 0)) {
        result.status_ = status_;
      }
    }

    @Override
    public Builder clone() {
      // This and the overrides that follow call the superclass unchanged; they only narrow the
      // return type to Builder so chained calls keep the concrete type.
      return super.clone();
    }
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
      // A Req argument goes through the typed merge below. Any other message falls back to the
      // library's descriptor-based merge.
      if (other instanceof Req) {
        return mergeFrom((Req)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Req other) {
      // Merging the default instance changes nothing, so the method returns at once, without even
      // calling onChanged.
      if (other == Req.getDefaultInstance()) return this;
      // Only non-default fields of other overwrite this builder, so an empty string or zero in
      // other never clears a value already set here. For example, a builder with page 5 merged
      // with another whose page is 0 keeps 5.
      if (!other.getClientId().isEmpty()) {
        // Copies the raw stored object, which the getClientId call in the check above has already
        // cached in other as a String, and sets the bit directly.
        clientId_ = other.clientId_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      // Numeric fields go through their setters, which set the matching bit and call onChanged.
      if (other.getReqTime() != 0L) {
        setReqTime(other.getReqTime());
      }
      if (!other.getClientSignkey().isEmpty()) {
        clientSignkey_ = other.clientSignkey_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (other.getPage() != 0) {
        setPage(other.getPage());
      }
      if (other.getPageSize() != 0) {
        setPageSize(other.getPageSize());
      }
      if (!other.getUid().isEmpty()) {
        uid_ = other.uid_;
        bitField0_ |= 0x00000020;
        onChanged();
      }
      if (!other.getServiceId().isEmpty()) {
        serviceId_ = other.serviceId_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      if (other.getServiceType() != 0) {
        setServiceType(other.getServiceType());
      }
      if (other.getServiceGroup() != 0) {
        setServiceGroup(other.getServiceGroup());
      }
      if (other.getBindType() != 0) {
        setBindType(other.getBindType());
      }
      if (!other.getBindValue().isEmpty()) {
        bindValue_ = other.bindValue_;
        bitField0_ |= 0x00000400;
        onChanged();
      }
      if (other.getIsGift() != 0) {
        setIsGift(other.getIsGift());
      }
      if (other.getNoExpired() != 0) {
        setNoExpired(other.getNoExpired());
      }
      if (other.getStatus() != 0) {
        setStatus(other.getStatus());
      }
      // Unknown fields of both messages are combined rather than replaced.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so every builder state can be built.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // The registry argument must be non-null even though this message declares no extensions;
      // ExtensionRegistryLite.getEmptyRegistry() serves when there is none.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        // Reads tag after tag until readTag returns 0 at the end of input or an end-group tag
        // stops the loop. A field seen twice is simply overwritten, so the last value wins.
        while (!done) {
          // Each tag packs the field number and wire type as (number << 3) | type. Case 10 is
          // field 1 with type 2 (length-delimited), and case 16 is field 2 with type 0 (varint).
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8, so a
              // parsed string field always holds valid text.
              clientId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 16: {
              reqTime_ = input.readInt64();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 26: {
              clientSignkey_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            // Field 4 gives (4 << 3) | 0 = 32. readUInt32 returns the raw 32 bits, so large
            // unsigned values land in page_ as negative ints.
            case 32: {
              page_ = input.readUInt32();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              pageSize_ = input.readUInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 50: {
              uid_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000020;
              break;
            } // case 50
            case 58: {
              serviceId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000040;
              break;
            } // case 58
            case 64: {
              serviceType_ = input.readInt32();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            case 72: {
              serviceGroup_ = input.readInt32();
              bitField0_ |= 0x00000100;
              break;
            } // case 72
            case 80: {
              bindType_ = input.readInt32();
              bitField0_ |= 0x00000200;
              break;
            } // case 80
            case 90: {
              bindValue_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000400;
              break;
            } // case 90
            case 96: {
              isGift_ = input.readInt32();
              bitField0_ |= 0x00000800;
              break;
            } // case 96
            case 104: {
              noExpired_ = input.readInt32();
              bitField0_ |= 0x00001000;
              break;
            } // case 104
            // Field 14 gives (14 << 3) | 0 = 112, the largest tag this message recognizes.
            case 112: {
              status_ = input.readInt32();
              bitField0_ |= 0x00002000;
              break;
            } // case 112
            // Any other tag is kept in the unknown field set, including a known field number with
            // an unexpected wire type. parseUnknownField returns false only for an end-group tag,
            // which ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // An I/O error wrapped as InvalidProtocolBufferException is rethrown as the original
        // IOException. Fields read before the failure remain in the builder.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and failure alike, so a parent builder is notified of any fields changed
        // before an error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Holds one bit per field, set when a setter, merge or parse assigns that field and dropped by
     * the matching clear method; buildPartial0 reads it to decide what to copy.
     */
    private int bitField0_;

    /**
     * Stores a String or ByteString like the message's clientId_, but without volatile.
     */
    private Object clientId_ = "";
    /**
     * <code>string client_id = 1;</code>
     * @return The clientId.
     */
    public String getClientId() {
      // Applies the same lazy decoding as Req.getClientId, with the two branches tested in the
      // opposite order.
      Object ref = clientId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        clientId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string client_id = 1;</code>
     * @return The bytes for clientId.
     */
    public ByteString
        getClientIdBytes() {
      Object ref = clientId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        clientId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string client_id = 1;</code>
     * @param value The clientId to set.
     * @return This builder for chaining.
     */
    public Builder setClientId(
        String value) {
      // null is rejected; clearClientId is the way to remove the value and restore the empty
      // default.
      if (value == null) { throw new NullPointerException(); }
      clientId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string client_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearClientId() {
      // Takes the empty string from the default instance and drops bit 0x1, so buildPartial0
      // leaves the result's clientId_ at its default.
      clientId_ = getDefaultInstance().getClientId();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string client_id = 1;</code>
     * @param value The bytes for clientId to set.
     * @return This builder for chaining.
     */
    public Builder setClientIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected here, so the builder never holds text that
      // getClientId could not decode faithfully.
      checkByteStringIsUtf8(value);
      clientId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * Has no initializer because Java's zero default equals the protobuf default.
     */
    private long reqTime_ ;
    /**
     * <code>int64 req_time = 2;</code>
     * @return The reqTime.
     */
    @Override
    public long getReqTime() {
      return reqTime_;
    }
    /**
     * <code>int64 req_time = 2;</code>
     * @param value The reqTime to set.
     * @return This builder for chaining.
     */
    public Builder setReqTime(long value) {

      // Sets bit 0x2 even for 0, so the value is copied at build time. A zero still matches the
      // unset case, because zero is the default and writeTo omits it.
      reqTime_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int64 req_time = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearReqTime() {
      // Dropping bit 0x2 makes build leave reqTime_ at 0.
      bitField0_ = (bitField0_ & ~0x00000002);
      reqTime_ = 0L;
      onChanged();
      return this;
    }

    private Object clientSignkey_ = "";
    /**
     * <code>string client_signkey = 3;</code>
     * @return The clientSignkey.
     */
    public String getClientSignkey() {
      Object ref = clientSignkey_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        clientSignkey_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string client_signkey = 3;</code>
     * @return The bytes for clientSignkey.
     */
    public ByteString
        getClientSignkeyBytes() {
      Object ref = clientSignkey_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        clientSignkey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string client_signkey = 3;</code>
     * @param value The clientSignkey to set.
     * @return This builder for chaining.
     */
    public Builder setClientSignkey(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      clientSignkey_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>string client_signkey = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearClientSignkey() {
      clientSignkey_ = getDefaultInstance().getClientSignkey();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <code>string client_signkey = 3;</code>
     * @param value The bytes for clientSignkey to set.
     * @return This builder for chaining.
     */
    public Builder setClientSignkeyBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      clientSignkey_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private int page_ ;
    /**
     * <code>uint32 page = 4;</code>
     * @return The page.
     */
    @Override
    public int getPage() {
      return page_;
    }
    /**
     * <code>uint32 page = 4;</code>
     * @param value The page to set.
     * @return This builder for chaining.
     */
    public Builder setPage(int value) {

      // Accepts any int; an unsigned value above 2147483647 is stored as its low 32 bits, for
      // example (int) 3000000000L.
      page_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 page = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearPage() {
      bitField0_ = (bitField0_ & ~0x00000008);
      page_ = 0;
      onChanged();
      return this;
    }

    private int pageSize_ ;
    /**
     * <code>uint32 page_size = 5;</code>
     * @return The pageSize.
     */
    @Override
    public int getPageSize() {
      return pageSize_;
    }
    /**
     * <code>uint32 page_size = 5;</code>
     * @param value The pageSize to set.
     * @return This builder for chaining.
     */
    public Builder setPageSize(int value) {

      pageSize_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 page_size = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearPageSize() {
      bitField0_ = (bitField0_ & ~0x00000010);
      pageSize_ = 0;
      onChanged();
      return this;
    }

    private Object uid_ = "";
    /**
     * <code>string uid = 6;</code>
     * @return The uid.
     */
    public String getUid() {
      Object ref = uid_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        uid_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string uid = 6;</code>
     * @return The bytes for uid.
     */
    public ByteString
        getUidBytes() {
      Object ref = uid_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        uid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string uid = 6;</code>
     * @param value The uid to set.
     * @return This builder for chaining.
     */
    public Builder setUid(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      uid_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>string uid = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearUid() {
      // Restores the empty default and drops bit 0x20.
      uid_ = getDefaultInstance().getUid();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <code>string uid = 6;</code>
     * @param value The bytes for uid to set.
     * @return This builder for chaining.
     */
    public Builder setUidBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing them, as setClientIdBytes does.
      checkByteStringIsUtf8(value);
      uid_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    private Object serviceId_ = "";
    /**
     * <pre>
     * 服务ID
     * </pre>
     *
     * <code>string service_id = 7;</code>
     * @return The serviceId.
     */
    public String getServiceId() {
      Object ref = serviceId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        serviceId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * 服务ID
     * </pre>
     *
     * <code>string service_id = 7;</code>
     * @return The bytes for serviceId.
     */
    public ByteString
        getServiceIdBytes() {
      Object ref = serviceId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        serviceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * 服务ID
     * </pre>
     *
     * <code>string service_id = 7;</code>
     * @param value The serviceId to set.
     * @return This builder for chaining.
     */
    public Builder setServiceId(
        String value) {
      // null is rejected; clearServiceId restores the empty default.
      if (value == null) { throw new NullPointerException(); }
      serviceId_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 服务ID
     * </pre>
     *
     * <code>string service_id = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceId() {
      serviceId_ = getDefaultInstance().getServiceId();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 服务ID
     * </pre>
     *
     * <code>string service_id = 7;</code>
     * @param value The bytes for serviceId to set.
     * @return This builder for chaining.
     */
    public Builder setServiceIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      serviceId_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    private int serviceType_ ;
    /**
     * <pre>
     * 服务类型
     * </pre>
     *
     * <code>int32 service_type = 8;</code>
     * @return The serviceType.
     */
    @Override
    public int getServiceType() {
      return serviceType_;
    }
    /**
     * <pre>
     * 服务类型
     * </pre>
     *
     * <code>int32 service_type = 8;</code>
     * @param value The serviceType to set.
     * @return This builder for chaining.
     */
    public Builder setServiceType(int value) {

      // Sets bit 0x80 for any value, including negatives, which later cost ten bytes on the wire.
      serviceType_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 服务类型
     * </pre>
     *
     * <code>int32 service_type = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceType() {
      bitField0_ = (bitField0_ & ~0x00000080);
      serviceType_ = 0;
      onChanged();
      return this;
    }

    private int serviceGroup_ ;
    /**
     * <code>int32 service_group = 9;</code>
     * @return The serviceGroup.
     */
    @Override
    public int getServiceGroup() {
      return serviceGroup_;
    }
    /**
     * <code>int32 service_group = 9;</code>
     * @param value The serviceGroup to set.
     * @return This builder for chaining.
     */
    public Builder setServiceGroup(int value) {

      serviceGroup_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>int32 service_group = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceGroup() {
      bitField0_ = (bitField0_ & ~0x00000100);
      serviceGroup_ = 0;
      onChanged();
      return this;
    }

    private int bindType_ ;
    /**
     * <code>int32 bind_type = 10;</code>
     * @return The bindType.
     */
    @Override
    public int getBindType() {
      return bindType_;
    }
    /**
     * <code>int32 bind_type = 10;</code>
     * @param value The bindType to set.
     * @return This builder for chaining.
     */
    public Builder setBindType(int value) {

      bindType_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>int32 bind_type = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearBindType() {
      bitField0_ = (bitField0_ & ~0x00000200);
      bindType_ = 0;
      onChanged();
      return this;
    }

    private Object bindValue_ = "";
    /**
     * <code>string bind_value = 11;</code>
     * @return The bindValue.
     */
    public String getBindValue() {
      Object ref = bindValue_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        bindValue_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string bind_value = 11;</code>
     * @return The bytes for bindValue.
     */
    public ByteString
        getBindValueBytes() {
      Object ref = bindValue_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        bindValue_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string bind_value = 11;</code>
     * @param value The bindValue to set.
     * @return This builder for chaining.
     */
    public Builder setBindValue(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      bindValue_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>string bind_value = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearBindValue() {
      // Restores the empty default and drops bit 0x400.
      bindValue_ = getDefaultInstance().getBindValue();
      bitField0_ = (bitField0_ & ~0x00000400);
      onChanged();
      return this;
    }
    /**
     * <code>string bind_value = 11;</code>
     * @param value The bytes for bindValue to set.
     * @return This builder for chaining.
     */
    public Builder setBindValueBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      bindValue_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }

    private int isGift_ ;
    /**
     * <code>int32 is_gift = 12;</code>
     * @return The isGift.
     */
    @Override
    public int getIsGift() {
      return isGift_;
    }
    /**
     * <code>int32 is_gift = 12;</code>
     * @param value The isGift to set.
     * @return This builder for chaining.
     */
    public Builder setIsGift(int value) {

      // Sets bit 0x800; any int is accepted, and zero produces the same output as never setting
      // the field.
      isGift_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <code>int32 is_gift = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsGift() {
      bitField0_ = (bitField0_ & ~0x00000800);
      isGift_ = 0;
      onChanged();
      return this;
    }

    private int noExpired_ ;
    /**
     * <code>int32 no_expired = 13;</code>
     * @return The noExpired.
     */
    @Override
    public int getNoExpired() {
      return noExpired_;
    }
    /**
     * <code>int32 no_expired = 13;</code>
     * @param value The noExpired to set.
     * @return This builder for chaining.
     */
    public Builder setNoExpired(int value) {

      noExpired_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 no_expired = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearNoExpired() {
      bitField0_ = (bitField0_ & ~0x00001000);
      noExpired_ = 0;
      onChanged();
      return this;
    }

    private int status_ ;
    /**
     * <code>int32 status = 14;</code>
     * @return The status.
     */
    @Override
    public int getStatus() {
      return status_;
    }
    /**
     * <code>int32 status = 14;</code>
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(int value) {

      status_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 status = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatus() {
      // Dropping bit 0x2000 makes build leave status_ at 0.
      bitField0_ = (bitField0_ & ~0x00002000);
      status_ = 0;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Replaces all unknown fields, whereas mergeUnknownFields below combines them with those
      // already held.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:UServiceListPF.Req)
  }

  // @@protoc_insertion_point(class_scope:UServiceListPF.Req)
  private static final Req DEFAULT_INSTANCE;
  static {
    // Built once in the static initializer; getDefaultInstance, newBuilder and the string clear
    // methods all read this shared all-default instance.
    DEFAULT_INSTANCE = new Req();
  }

  public static Req getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * This single parser serves every parseFrom overload and parser(). It creates a new Builder for
   * each parse, so separate calls share no state.
   */
  private static final com.google.protobuf.Parser<Req>
      PARSER = new com.google.protobuf.AbstractParser<Req>() {
    @Override
    public Req parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On malformed input the exception carries whatever was parsed so far, taken with
        // buildPartial, for callers that want the partial message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // A missing required field would be reported as the same exception type, with the partial
        // message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Plain I/O errors are wrapped, so this method throws only InvalidProtocolBufferException.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; the library's parseFrom methods apply that
      // check to the returned message.
      return builder.buildPartial();
    }
  };

  /**
   * parser() and getParserForType both return the same PARSER.
   */
  public static com.google.protobuf.Parser<Req> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<Req> getParserForType() {
    return PARSER;
  }

  @Override
  public Req getDefaultInstanceForType() {
    // Returns the shared all-default instance, the same object as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}
