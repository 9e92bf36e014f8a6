/*
 * Defines an immutable protocol-buffer message for one service record, with twelve int32/int64
 * scalars, two UTF-8 strings and three nested messages, plus its mutable Builder. PARSER feeds
 * wire bytes into Builder.mergeFrom and then calls buildPartial, whose helper buildPartial0 copies
 * each field whose builder bit is set into a fresh message. Strings are kept as Object so each can
 * be a String or a ByteString, converted lazily on first access in the other form. Scalars have no
 * presence (zero or empty is never written), while the nested messages carry presence bits that
 * writeTo, getSerializedSize, equals and hashCode all consult.
 */
package payment.PMServiceList;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import common.pay.BindInfo;
import common.pay.BindInfoOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code PMServiceList.ServiceInfo}
 */
public final class ServiceInfo extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:PMServiceList.ServiceInfo)
    ServiceInfoOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ServiceInfo.newBuilder() to construct.
  private ServiceInfo(GeneratedMessageV3.Builder<?> builder) {
    // The superclass constructor takes over the builder's unknown fields; the declared fields keep
    // their defaults here and are filled in afterwards by Builder.buildPartial0, so this
    // constructor must not be used on its own to copy a builder.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance, giving a message with every scalar at zero, both
   * strings empty and all three nested messages null and unset.
   */
  private ServiceInfo() {
    // The strings start as "" rather than null because the getters cast the stored Object to
    // String or ByteString and would fail on null.
    serviceId_ = "";
    preService_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // Lets the library's reflective machinery create a blank instance; the parameter type exists
    // only to keep this entry point out of ordinary callers' reach.
    return new ServiceInfo();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor lives in PMServiceListProto and lists the seventeen fields by number and
    // type; reflection-based calls such as setField resolve fields through it.
    return payment.PMServiceList.PMServiceListProto.internal_static_PMServiceList_ServiceInfo_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the table to this class and to Builder on first use,
    // so reflective reads and writes can find the getters and setters by field name.
    return payment.PMServiceList.PMServiceListProto.internal_static_PMServiceList_ServiceInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ServiceInfo.class, Builder.class);
  }

  /**
   * Only three bits are used in the message: 0x1 for bindInfo, 0x2 for orderInfo and 0x4 for
   * skuInfo. Scalars and strings carry no bit here, so their presence is judged only by being
   * non-zero or non-empty.
   */
  private int bitField0_;
  public static final int SERVICE_ID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString carrying the same UTF-8 text. The field is volatile so a
   * form swapped in by one thread's getter is fully visible to another thread reading the same
   * message.
   */
  @SuppressWarnings("serial")
  private volatile Object serviceId_ = "";
  /**
   * <code>string serviceId = 1;</code>
   * @return The serviceId.
   */
  @Override
  public String getServiceId() {
    // Reads the field once into a local so the type test and the cast act on the same object even
    // if another thread replaces the field between them.
    Object ref = serviceId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      // Decodes the bytes and caches the String, so later getServiceId calls skip decoding; a
      // later getServiceIdBytes call will then encode again and cache the bytes in turn.
      String s = bs.toStringUtf8();
      serviceId_ = s;
      return s;
    }
  }
  /**
   * <code>string serviceId = 1;</code>
   * @return The bytes for serviceId.
   */
  @Override
  public ByteString
      getServiceIdBytes() {
    Object ref = serviceId_;
    if (ref instanceof String) {
      // Encodes the String to UTF-8 once and caches the ByteString, which writeTo and
      // getSerializedSize can reuse without encoding again.
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      serviceId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SERVICE_TYPE_FIELD_NUMBER = 2;
  /**
   * Zero is both the default and the "absent" value: writeTo omits the field when it is 0, and a
   * parsed message without field 2 reads back as 0.
   */
  private int serviceType_ = 0;
  /**
   * <code>int32 serviceType = 2;</code>
   * @return The serviceType.
   */
  @Override
  public int getServiceType() {
    return serviceType_;
  }

  public static final int SERVICE_GROUP_FIELD_NUMBER = 3;
  private int serviceGroup_ = 0;
  /**
   * <code>int32 serviceGroup = 3;</code>
   * @return The serviceGroup.
   */
  @Override
  public int getServiceGroup() {
    return serviceGroup_;
  }

  public static final int EXPIRED_TIME_FIELD_NUMBER = 4;
  /**
   * A 64-bit value; like the int32 fields it is written as a varint only when non-zero, so a value
   * of 0 cannot be told apart from "never set".
   */
  private long expiredTime_ = 0L;
  /**
   * <code>int64 expiredTime = 4;</code>
   * @return The expiredTime.
   */
  @Override
  public long getExpiredTime() {
    return expiredTime_;
  }

  public static final int IS_GIFT_FIELD_NUMBER = 5;
  private int isGift_ = 0;
  /**
   * <code>int32 isGift = 5;</code>
   * @return The isGift.
   */
  @Override
  public int getIsGift() {
    return isGift_;
  }

  public static final int NO_EXPIRED_FIELD_NUMBER = 6;
  private int noExpired_ = 0;
  /**
   * <code>int32 noExpired = 6;</code>
   * @return The noExpired.
   */
  @Override
  public int getNoExpired() {
    return noExpired_;
  }

  public static final int STATUS_FIELD_NUMBER = 7;
  private int status_ = 0;
  /**
   * <code>int32 status = 7;</code>
   * @return The status.
   */
  @Override
  public int getStatus() {
    return status_;
  }

  public static final int CAN_BIND_FIELD_NUMBER = 8;
  private int canBind_ = 0;
  /**
   * <code>int32 canBind = 8;</code>
   * @return The canBind.
   */
  @Override
  public int getCanBind() {
    return canBind_;
  }

  public static final int GRADE_FIELD_NUMBER = 9;
  private int grade_ = 0;
  /**
   * <code>int32 grade = 9;</code>
   * @return The grade.
   */
  @Override
  public int getGrade() {
    return grade_;
  }

  public static final int SUBORDINATE_FIELD_NUMBER = 10;
  private int subordinate_ = 0;
  /**
   * <code>int32 subordinate = 10;</code>
   * @return The subordinate.
   */
  @Override
  public int getSubordinate() {
    return subordinate_;
  }

  public static final int PRE_SERVICE_FIELD_NUMBER = 11;
  @SuppressWarnings("serial")
  private volatile Object preService_ = "";
  /**
   * <code>string preService = 11;</code>
   * @return The preService.
   */
  @Override
  public String getPreService() {
    // Local copy for the same reason as in getServiceId: the check and the cast must see one
    // object.
    Object ref = preService_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      preService_ = s;
      return s;
    }
  }
  /**
   * <code>string preService = 11;</code>
   * @return The bytes for preService.
   */
  @Override
  public ByteString
      getPreServiceBytes() {
    // Encodes and caches the UTF-8 bytes; an empty string yields an empty ByteString, which
    // writeTo skips.
    Object ref = preService_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      preService_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int BIND_INFO_FIELD_NUMBER = 12;
  /**
   * Stays null when the field was never set; presence is read from bit 0x1 of bitField0_, not from
   * this reference.
   */
  private BindInfo bindInfo_;
  /**
   * <pre>
   * 绑定信息
   * </pre>
   *
   * <code>.common.pay.BindInfo bindInfo = 12;</code>
   * @return Whether the bindInfo field is set.
   */
  @Override
  public boolean hasBindInfo() {
    // Presence comes from the bit alone, so a bindInfo set to an all-default BindInfo still counts
    // as present and is still written.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * 绑定信息
   * </pre>
   *
   * <code>.common.pay.BindInfo bindInfo = 12;</code>
   * @return The bindInfo.
   */
  @Override
  public BindInfo getBindInfo() {
    // Never returns null: an unset field yields the shared default BindInfo, so callers needing to
    // tell "unset" from "default" must call hasBindInfo.
    return bindInfo_ == null ? BindInfo.getDefaultInstance() : bindInfo_;
  }
  /**
   * <pre>
   * 绑定信息
   * </pre>
   *
   * <code>.common.pay.BindInfo bindInfo = 12;</code>
   */
  @Override
  public BindInfoOrBuilder getBindInfoOrBuilder() {
    // Returns the same object as getBindInfo; the OrBuilder view only narrows the type so message
    // and builder can be read through one interface.
    return bindInfo_ == null ? BindInfo.getDefaultInstance() : bindInfo_;
  }

  public static final int ORDER_INFO_FIELD_NUMBER = 13;
  /**
   * Null when unset; presence is bit 0x2 of bitField0_.
   */
  private ServiceOrderInfo orderInfo_;
  /**
   * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
   * @return Whether the orderInfo field is set.
   */
  @Override
  public boolean hasOrderInfo() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
   * @return The orderInfo.
   */
  @Override
  public ServiceOrderInfo getOrderInfo() {
    // Falls back to the default ServiceOrderInfo, so the result is never null.
    return orderInfo_ == null ? ServiceOrderInfo.getDefaultInstance() : orderInfo_;
  }
  /**
   * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
   */
  @Override
  public ServiceOrderInfoOrBuilder getOrderInfoOrBuilder() {
    return orderInfo_ == null ? ServiceOrderInfo.getDefaultInstance() : orderInfo_;
  }

  public static final int SKU_INFO_FIELD_NUMBER = 14;
  /**
   * Null when unset; presence is bit 0x4 of bitField0_.
   */
  private ServiceSkuInfo skuInfo_;
  /**
   * <pre>
   * SKU信息
   * </pre>
   *
   * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
   * @return Whether the skuInfo field is set.
   */
  @Override
  public boolean hasSkuInfo() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   * SKU信息
   * </pre>
   *
   * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
   * @return The skuInfo.
   */
  @Override
  public ServiceSkuInfo getSkuInfo() {
    // Falls back to the default ServiceSkuInfo when unset, so the result is never null.
    return skuInfo_ == null ? ServiceSkuInfo.getDefaultInstance() : skuInfo_;
  }
  /**
   * <pre>
   * SKU信息
   * </pre>
   *
   * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
   */
  @Override
  public ServiceSkuInfoOrBuilder getSkuInfoOrBuilder() {
    return skuInfo_ == null ? ServiceSkuInfo.getDefaultInstance() : skuInfo_;
  }

  public static final int START_TIME_FIELD_NUMBER = 15;
  private long startTime_ = 0L;
  /**
   * <code>int64 startTime = 15;</code>
   * @return The startTime.
   */
  @Override
  public long getStartTime() {
    return startTime_;
  }

  public static final int EXPIRED_FIELD_NUMBER = 16;
  private int expired_ = 0;
  /**
   * <code>int32 expired = 16;</code>
   * @return The expired.
   */
  @Override
  public int getExpired() {
    return expired_;
  }

  public static final int SERVICEMODE_FIELD_NUMBER = 17;
  private int serviceMode_ = 0;
  /**
   * <code>int32 serviceMode = 17;</code>
   * @return The serviceMode.
   */
  @Override
  public int getServiceMode() {
    return serviceMode_;
  }

  /**
   * Caches the initialization check: -1 means not yet checked, 0 means missing required data, 1
   * means complete.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field here is required, so the first check always stores 1 and every later call returns
    // true at once.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order, each scalar only when non-zero and each
    // string only when non-empty. For example, a message whose only value is status = 3 produces
    // just the tag for field 7 and one varint byte.
    if (!GeneratedMessageV3.isStringEmpty(serviceId_)) {
      GeneratedMessageV3.writeString(output, 1, serviceId_);
    }
    if (serviceType_ != 0) {
      output.writeInt32(2, serviceType_);
    }
    if (serviceGroup_ != 0) {
      output.writeInt32(3, serviceGroup_);
    }
    if (expiredTime_ != 0L) {
      output.writeInt64(4, expiredTime_);
    }
    if (isGift_ != 0) {
      output.writeInt32(5, isGift_);
    }
    if (noExpired_ != 0) {
      output.writeInt32(6, noExpired_);
    }
    if (status_ != 0) {
      output.writeInt32(7, status_);
    }
    if (canBind_ != 0) {
      output.writeInt32(8, canBind_);
    }
    if (grade_ != 0) {
      output.writeInt32(9, grade_);
    }
    if (subordinate_ != 0) {
      output.writeInt32(10, subordinate_);
    }
    if (!GeneratedMessageV3.isStringEmpty(preService_)) {
      GeneratedMessageV3.writeString(output, 11, preService_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      // Written only when bit 0x1 is set, so an unset bindInfo adds no bytes while a set but empty
      // one adds its tag and a zero length.
      output.writeMessage(12, getBindInfo());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(13, getOrderInfo());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(14, getSkuInfo());
    }
    if (startTime_ != 0L) {
      output.writeInt64(15, startTime_);
    }
    if (expired_ != 0) {
      output.writeInt32(16, expired_);
    }
    if (serviceMode_ != 0) {
      output.writeInt32(17, serviceMode_);
    }
    // Unknown fields read from the wire are written back last, so data for field numbers this
    // class does not know survives a parse and re-serialize round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first computation; since the message is immutable, the stored
    // size stays valid for its lifetime.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Every condition below must match the one in writeTo exactly, otherwise a length prefix
    // written from this size would disagree with the bytes actually written.
    if (!GeneratedMessageV3.isStringEmpty(serviceId_)) {
      // A string costs tag plus length varint plus its UTF-8 bytes; for example serviceId "ab"
      // costs 1 + 1 + 2 = 4 bytes.
      size += GeneratedMessageV3.computeStringSize(1, serviceId_);
    }
    if (serviceType_ != 0) {
      // An int32 costs one tag byte plus its varint; serviceType 5 costs 2 bytes, but -1 is
      // sign-extended to ten varint bytes, giving 11.
      size += CodedOutputStream.computeInt32Size(2, serviceType_);
    }
    if (serviceGroup_ != 0) {
      size += CodedOutputStream.computeInt32Size(3, serviceGroup_);
    }
    if (expiredTime_ != 0L) {
      // For example expiredTime 300 needs a two-byte varint plus one tag byte, 3 bytes in all.
      size += CodedOutputStream.computeInt64Size(4, expiredTime_);
    }
    if (isGift_ != 0) {
      size += CodedOutputStream.computeInt32Size(5, isGift_);
    }
    if (noExpired_ != 0) {
      size += CodedOutputStream.computeInt32Size(6, noExpired_);
    }
    if (status_ != 0) {
      size += CodedOutputStream.computeInt32Size(7, status_);
    }
    if (canBind_ != 0) {
      size += CodedOutputStream.computeInt32Size(8, canBind_);
    }
    if (grade_ != 0) {
      size += CodedOutputStream.computeInt32Size(9, grade_);
    }
    if (subordinate_ != 0) {
      size += CodedOutputStream.computeInt32Size(10, subordinate_);
    }
    if (!GeneratedMessageV3.isStringEmpty(preService_)) {
      size += GeneratedMessageV3.computeStringSize(11, preService_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(12, getBindInfo());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(13, getOrderInfo());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream.computeMessageSize(14, getSkuInfo());
    }
    if (startTime_ != 0L) {
      size += CodedOutputStream.computeInt64Size(15, startTime_);
    }
    if (expired_ != 0) {
      // Field numbers 16 and up need a two-byte tag, so expired = 1 costs 2 + 1 = 3 bytes.
      size += CodedOutputStream.computeInt32Size(16, expired_);
    }
    if (serviceMode_ != 0) {
      size += CodedOutputStream.computeInt32Size(17, serviceMode_);
    }
    size += getUnknownFields().getSerializedSize();
    // Stored only after the full sum, so a concurrent caller at worst repeats the same computation
    // and gets the same value.
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity short-cut; also covers comparing a message with itself without walking any fields.
    if (obj == this) {
      return true;
    }
    // Objects of another type are handed to the superclass comparison instead of being rejected
    // outright.
    if (!(obj instanceof ServiceInfo)) {
      return super.equals(obj);
    }
    ServiceInfo other = (ServiceInfo) obj;

    // Compares through the getters, so one side holding a String and the other a ByteString with
    // the same text still counts as equal.
    if (!getServiceId()
        .equals(other.getServiceId())) return false;
    if (getServiceType()
        != other.getServiceType()) return false;
    if (getServiceGroup()
        != other.getServiceGroup()) return false;
    if (getExpiredTime()
        != other.getExpiredTime()) return false;
    if (getIsGift()
        != other.getIsGift()) return false;
    if (getNoExpired()
        != other.getNoExpired()) return false;
    if (getStatus()
        != other.getStatus()) return false;
    if (getCanBind()
        != other.getCanBind()) return false;
    if (getGrade()
        != other.getGrade()) return false;
    if (getSubordinate()
        != other.getSubordinate()) return false;
    if (!getPreService()
        .equals(other.getPreService())) return false;
    // Presence must match before contents are compared, so an unset bindInfo differs from one set
    // to the default BindInfo even though both getters return equal values.
    if (hasBindInfo() != other.hasBindInfo()) return false;
    if (hasBindInfo()) {
      if (!getBindInfo()
          .equals(other.getBindInfo())) return false;
    }
    if (hasOrderInfo() != other.hasOrderInfo()) return false;
    if (hasOrderInfo()) {
      if (!getOrderInfo()
          .equals(other.getOrderInfo())) return false;
    }
    if (hasSkuInfo() != other.hasSkuInfo()) return false;
    if (hasSkuInfo()) {
      if (!getSkuInfo()
          .equals(other.getSkuInfo())) return false;
    }
    if (getStartTime()
        != other.getStartTime()) return false;
    if (getExpired()
        != other.getExpired()) return false;
    if (getServiceMode()
        != other.getServiceMode()) return false;
    // Unknown fields take part in equality, so two messages that differ only in unrecognized data
    // are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks "not computed"; if the mixed hash ever came out as exactly 0 it would be
    // recomputed on every call, with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field mixes in its field number before its value, so equal values in different fields
    // change the hash differently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + SERVICE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getServiceId().hashCode();
    hash = (37 * hash) + SERVICE_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getServiceType();
    hash = (37 * hash) + SERVICE_GROUP_FIELD_NUMBER;
    hash = (53 * hash) + getServiceGroup();
    hash = (37 * hash) + EXPIRED_TIME_FIELD_NUMBER;
    // hashLong folds the 64-bit value into an int so both halves of expiredTime affect the hash.
    hash = (53 * hash) + Internal.hashLong(
        getExpiredTime());
    hash = (37 * hash) + IS_GIFT_FIELD_NUMBER;
    hash = (53 * hash) + getIsGift();
    hash = (37 * hash) + NO_EXPIRED_FIELD_NUMBER;
    hash = (53 * hash) + getNoExpired();
    hash = (37 * hash) + STATUS_FIELD_NUMBER;
    hash = (53 * hash) + getStatus();
    hash = (37 * hash) + CAN_BIND_FIELD_NUMBER;
    hash = (53 * hash) + getCanBind();
    hash = (37 * hash) + GRADE_FIELD_NUMBER;
    hash = (53 * hash) + getGrade();
    hash = (37 * hash) + SUBORDINATE_FIELD_NUMBER;
    hash = (53 * hash) + getSubordinate();
    hash = (37 * hash) + PRE_SERVICE_FIELD_NUMBER;
    hash = (53 * hash) + getPreService().hashCode();
    // Nested messages count only when present, matching equals so equal messages always get equal
    // hashes.
    if (hasBindInfo()) {
      hash = (37 * hash) + BIND_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getBindInfo().hashCode();
    }
    if (hasOrderInfo()) {
      hash = (37 * hash) + ORDER_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getOrderInfo().hashCode();
    }
    if (hasSkuInfo()) {
      hash = (37 * hash) + SKU_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getSkuInfo().hashCode();
    }
    hash = (37 * hash) + START_TIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getStartTime());
    hash = (37 * hash) + EXPIRED_FIELD_NUMBER;
    hash = (53 * hash) + getExpired();
    hash = (37 * hash) + SERVICEMODE_FIELD_NUMBER;
    hash = (53 * hash) + getServiceMode();
    // Unknown fields enter the hash because equals also compares them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ServiceInfo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER; the byte-array, ByteString and ByteBuffer
    // forms report bad input as InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static ServiceInfo parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ServiceInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ServiceInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ServiceInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ServiceInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ServiceInfo parseFrom(InputStream input)
      throws IOException {
    // The stream forms go through parseWithIOException so a read failure surfaces as a plain
    // IOException rather than a protocol exception wrapping it.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static ServiceInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static ServiceInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages written
    // one after another can be read back from one stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static ServiceInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ServiceInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    // Reads from an already open CodedInputStream until it reports end of input or an end-group
    // tag.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static ServiceInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Goes through toBuilder on the default instance, which returns a fresh empty Builder without
    // copying anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ServiceInfo prototype) {
    // Starts from an empty builder and merges the prototype, so only its non-zero scalars,
    // non-empty strings and present nested messages are carried over.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips mergeFrom; any other instance is
    // merged into a new builder field by field.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder given a parent reports its changes to that parent, which lets an enclosing message
    // builder notice edits made through a nested builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code PMServiceList.ServiceInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:PMServiceList.ServiceInfo)
      ServiceInfoOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Same descriptor as the message class, so reflective access on a builder resolves the same
      // fields.
      return payment.PMServiceList.PMServiceListProto.internal_static_PMServiceList_ServiceInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return payment.PMServiceList.PMServiceListProto.internal_static_PMServiceList_ServiceInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ServiceInfo.class, Builder.class);
    }

    // Construct using payment.PMServiceList.ServiceInfo.newBuilder()
    private Builder() {
      // Only reachable through newBuilder, toBuilder and newBuilderForType, which keeps every
      // builder starting from a known empty state.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      // The parent passed up is the one notified through onChanged whenever this builder is
      // modified.
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the library's alwaysUseFieldBuilders flag is on, the three nested field builders are
     * created up front instead of on first use, which exercises the field-builder paths from the
     * start.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getBindInfoFieldBuilder();
        getOrderInfoFieldBuilder();
        getSkuInfoFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets every field to its default and clears all presence bits, so a reused builder builds
      // the same message as a fresh one.
      super.clear();
      bitField0_ = 0;
      serviceId_ = "";
      serviceType_ = 0;
      serviceGroup_ = 0;
      expiredTime_ = 0L;
      isGift_ = 0;
      noExpired_ = 0;
      status_ = 0;
      canBind_ = 0;
      grade_ = 0;
      subordinate_ = 0;
      preService_ = "";
      bindInfo_ = null;
      if (bindInfoBuilder_ != null) {
        // Disposing detaches the nested builder from this builder, so later edits to a builder
        // handed out earlier no longer reach this one.
        bindInfoBuilder_.dispose();
        bindInfoBuilder_ = null;
      }
      orderInfo_ = null;
      if (orderInfoBuilder_ != null) {
        orderInfoBuilder_.dispose();
        orderInfoBuilder_ = null;
      }
      skuInfo_ = null;
      if (skuInfoBuilder_ != null) {
        skuInfoBuilder_.dispose();
        skuInfoBuilder_ = null;
      }
      startTime_ = 0L;
      expired_ = 0;
      serviceMode_ = 0;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return payment.PMServiceList.PMServiceListProto.internal_static_PMServiceList_ServiceInfo_descriptor;
    }

    @Override
    public ServiceInfo getDefaultInstanceForType() {
      return ServiceInfo.getDefaultInstance();
    }

    @Override
    public ServiceInfo build() {
      // isInitialized always returns true here, so build never throws for missing fields and
      // yields the same message as buildPartial.
      ServiceInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ServiceInfo buildPartial() {
      // The message is created first and then filled; with no bits set the copy is skipped and the
      // result keeps the no-argument defaults.
      ServiceInfo result = new ServiceInfo(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      // Lets the library reset its change tracking after a build, so later edits notify a parent
      // again.
      onBuilt();
      return result;
    }

    /**
     * The builder keeps one bit per field (0x1 for field 1 up to 0x10000 for field 17), but the
     * message keeps bits only for the three nested messages. Only fields whose builder bit is set
     * are copied, each bit being set by a setter, a merge or a parsed value.
     */
    private void buildPartial0(ServiceInfo result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // The stored Object is copied as is, so a String or ByteString form moves to the message
        // without conversion.
        result.serviceId_ = serviceId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.serviceType_ = serviceType_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.serviceGroup_ = serviceGroup_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.expiredTime_ = expiredTime_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.isGift_ = isGift_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.noExpired_ = noExpired_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.status_ = status_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.canBind_ = canBind_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.grade_ = grade_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.subordinate_ = subordinate_;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.preService_ = preService_;
      }
      // Collects the message-side presence bits, translating builder bits 0x800, 0x1000 and 0x2000
      // into 0x1, 0x2 and 0x4. For example, builder bits 0x1802 copy serviceType, bindInfo and
      // orderInfo and give to_bitField0_ = 0x3.
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000800) != 0)) {
        // If a nested field builder exists it holds the current value and bindInfo_ is null, so
        // the value must come from building it.
        result.bindInfo_ = bindInfoBuilder_ == null
            ? bindInfo_
            : bindInfoBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00001000) != 0)) {
        result.orderInfo_ = orderInfoBuilder_ == null
            ? orderInfo_
            : orderInfoBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00002000) != 0)) {
        result.skuInfo_ = skuInfoBuilder_ == null
            ? skuInfo_
            : skuInfoBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00004000) != 0)) {
        result.startTime_ = startTime_;
      }
      if (((from_bitField0_ & 0x00008000) != 0)) {
        result.expired_ = expired_;
      }
      if (((from_bitField0_ & 0x00010000) != 0)) {
        result.serviceMode_ = serviceMode_;
      }
      // ORed in rather than assigned, keeping any bits the result already held.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      // This and the overrides below only narrow the return type to Builder so chained calls keep
      // the concrete type; the work is done by the superclass.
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
      // A ServiceInfo takes the field-by-field path below; any other Message goes through the
      // superclass's reflective merge.
      if (other instanceof ServiceInfo) {
        return mergeFrom((ServiceInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ServiceInfo other) {
      // Merging the default instance changes nothing, so it returns before touching any field or
      // calling onChanged.
      if (other == ServiceInfo.getDefaultInstance()) return this;
      // Merging keeps proto3 semantics: only non-empty strings and non-zero scalars overwrite. For
      // example, if this builder has status 3 and other has status 0, status stays 3, so a merge
      // can never clear a value.
      if (!other.getServiceId().isEmpty()) {
        // Copies the raw stored form, String or ByteString, so no UTF-8 conversion happens during
        // the merge.
        serviceId_ = other.serviceId_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.getServiceType() != 0) {
        setServiceType(other.getServiceType());
      }
      if (other.getServiceGroup() != 0) {
        setServiceGroup(other.getServiceGroup());
      }
      if (other.getExpiredTime() != 0L) {
        setExpiredTime(other.getExpiredTime());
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
      if (other.getCanBind() != 0) {
        setCanBind(other.getCanBind());
      }
      if (other.getGrade() != 0) {
        setGrade(other.getGrade());
      }
      if (other.getSubordinate() != 0) {
        setSubordinate(other.getSubordinate());
      }
      if (!other.getPreService().isEmpty()) {
        preService_ = other.preService_;
        bitField0_ |= 0x00000400;
        onChanged();
      }
      // Nested messages present in other are merged into the existing value field by field rather
      // than replacing it.
      if (other.hasBindInfo()) {
        mergeBindInfo(other.getBindInfo());
      }
      if (other.hasOrderInfo()) {
        mergeOrderInfo(other.getOrderInfo());
      }
      if (other.hasSkuInfo()) {
        mergeSkuInfo(other.getSkuInfo());
      }
      if (other.getStartTime() != 0L) {
        setStartTime(other.getStartTime());
      }
      if (other.getExpired() != 0) {
        setExpired(other.getExpired());
      }
      if (other.getServiceMode() != 0) {
        setServiceMode(other.getServiceMode());
      }
      // Unknown fields of other are appended, so unrecognized data from both sides is kept.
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
      // A null registry is rejected before any byte is read, so the builder is left unchanged in
      // that case.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs field number and wire type as (field << 3) | type: case 10 is field 1
          // as a length-delimited value, case 16 is field 2 as a varint, and case 136 is field 17
          // as a varint.
          int tag = input.readTag();
          switch (tag) {
            // A tag of 0 means the input is exhausted, which ends the loop normally.
            case 0:
              done = true;
              break;
            case 10: {
              // readStringRequireUtf8 rejects malformed UTF-8 with an exception instead of storing
              // bad text.
              serviceId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 16: {
              // If field 2 appears more than once, each occurrence overwrites the last, so the
              // final value on the wire wins.
              serviceType_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              serviceGroup_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 32: {
              expiredTime_ = input.readInt64();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              isGift_ = input.readInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 48: {
              noExpired_ = input.readInt32();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            case 56: {
              status_ = input.readInt32();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            case 64: {
              canBind_ = input.readInt32();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            case 72: {
              grade_ = input.readInt32();
              bitField0_ |= 0x00000100;
              break;
            } // case 72
            case 80: {
              subordinate_ = input.readInt32();
              bitField0_ |= 0x00000200;
              break;
            } // case 80
            case 90: {
              preService_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000400;
              break;
            } // case 90
            case 98: {
              // Reads into the nested builder, so repeated occurrences of field 12 are merged
              // together rather than replaced.
              input.readMessage(
                  getBindInfoFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000800;
              break;
            } // case 98
            case 106: {
              input.readMessage(
                  getOrderInfoFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00001000;
              break;
            } // case 106
            case 114: {
              input.readMessage(
                  getSkuInfoFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00002000;
              break;
            } // case 114
            case 120: {
              startTime_ = input.readInt64();
              bitField0_ |= 0x00004000;
              break;
            } // case 120
            case 128: {
              expired_ = input.readInt32();
              bitField0_ |= 0x00008000;
              break;
            } // case 128
            case 136: {
              serviceMode_ = input.readInt32();
              bitField0_ |= 0x00010000;
              break;
            } // case 136
            // Unrecognized tags are stored in the unknown field set; parseUnknownField returns
            // false only on an end-group tag, which ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Unwraps an IOException that the library carried inside a protocol exception, so callers
        // see the original failure.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so a parent builder is told about the fields already merged before
        // the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * One bit per field in field order, from 0x1 for serviceId to 0x10000 for serviceMode;
     * buildPartial0 copies only fields whose bit is set.
     */
    private int bitField0_;

    /**
     * String or ByteString, as in the message; the getters below convert and cache in the same
     * way.
     */
    private Object serviceId_ = "";
    /**
     * <code>string serviceId = 1;</code>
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
     * <code>string serviceId = 1;</code>
     * @return The bytes for serviceId.
     */
    public ByteString
        getServiceIdBytes() {
      Object ref = serviceId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        serviceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string serviceId = 1;</code>
     * @param value The serviceId to set.
     * @return This builder for chaining.
     */
    public Builder setServiceId(
        String value) {
      // Null is rejected, so the field always holds a String or a ByteString.
      if (value == null) { throw new NullPointerException(); }
      serviceId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string serviceId = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceId() {
      // Takes the default value, the empty string, and clears bit 0x1, so buildPartial0 leaves the
      // message's own "" in place.
      serviceId_ = getDefaultInstance().getServiceId();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string serviceId = 1;</code>
     * @param value The bytes for serviceId to set.
     * @return This builder for chaining.
     */
    public Builder setServiceIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before they are stored, matching the UTF-8 check
      // applied when parsing.
      checkByteStringIsUtf8(value);
      serviceId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private int serviceType_ ;
    /**
     * <code>int32 serviceType = 2;</code>
     * @return The serviceType.
     */
    @Override
    public int getServiceType() {
      return serviceType_;
    }
    /**
     * <code>int32 serviceType = 2;</code>
     * @param value The serviceType to set.
     * @return This builder for chaining.
     */
    public Builder setServiceType(int value) {

      // Any int is accepted; setting 0 still sets the bit, and buildPartial0 then copies a 0 that
      // matches the default.
      serviceType_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 serviceType = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceType() {
      // Clears the bit and restores 0, after which buildPartial0 leaves serviceType at the message
      // default.
      bitField0_ = (bitField0_ & ~0x00000002);
      serviceType_ = 0;
      onChanged();
      return this;
    }

    private int serviceGroup_ ;
    /**
     * <code>int32 serviceGroup = 3;</code>
     * @return The serviceGroup.
     */
    @Override
    public int getServiceGroup() {
      return serviceGroup_;
    }
    /**
     * <code>int32 serviceGroup = 3;</code>
     * @param value The serviceGroup to set.
     * @return This builder for chaining.
     */
    public Builder setServiceGroup(int value) {

      serviceGroup_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int32 serviceGroup = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceGroup() {
      bitField0_ = (bitField0_ & ~0x00000004);
      serviceGroup_ = 0;
      onChanged();
      return this;
    }

    private long expiredTime_ ;
    /**
     * <code>int64 expiredTime = 4;</code>
     * @return The expiredTime.
     */
    @Override
    public long getExpiredTime() {
      return expiredTime_;
    }
    /**
     * <code>int64 expiredTime = 4;</code>
     * @param value The expiredTime to set.
     * @return This builder for chaining.
     */
    public Builder setExpiredTime(long value) {

      // Any long is accepted, negatives included; a negative value costs ten varint bytes on the
      // wire.
      expiredTime_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>int64 expiredTime = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearExpiredTime() {
      bitField0_ = (bitField0_ & ~0x00000008);
      expiredTime_ = 0L;
      onChanged();
      return this;
    }

    private int isGift_ ;
    /**
     * <code>int32 isGift = 5;</code>
     * @return The isGift.
     */
    @Override
    public int getIsGift() {
      return isGift_;
    }
    /**
     * <code>int32 isGift = 5;</code>
     * @param value The isGift to set.
     * @return This builder for chaining.
     */
    public Builder setIsGift(int value) {

      // Stored as a plain int32; the code places no limit on which values are allowed.
      isGift_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>int32 isGift = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsGift() {
      bitField0_ = (bitField0_ & ~0x00000010);
      isGift_ = 0;
      onChanged();
      return this;
    }

    private int noExpired_ ;
    /**
     * <code>int32 noExpired = 6;</code>
     * @return The noExpired.
     */
    @Override
    public int getNoExpired() {
      return noExpired_;
    }
    /**
     * <code>int32 noExpired = 6;</code>
     * @param value The noExpired to set.
     * @return This builder for chaining.
     */
    public Builder setNoExpired(int value) {

      noExpired_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>int32 noExpired = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearNoExpired() {
      bitField0_ = (bitField0_ & ~0x00000020);
      noExpired_ = 0;
      onChanged();
      return this;
    }

    private int status_ ;
    /**
     * <code>int32 status = 7;</code>
     * @return The status.
     */
    @Override
    public int getStatus() {
      return status_;
    }
    /**
     * <code>int32 status = 7;</code>
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(int value) {

      // Marking the field changed notifies any parent builder through onChanged.
      status_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>int32 status = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatus() {
      bitField0_ = (bitField0_ & ~0x00000040);
      status_ = 0;
      onChanged();
      return this;
    }

    private int canBind_ ;
    /**
     * <code>int32 canBind = 8;</code>
     * @return The canBind.
     */
    @Override
    public int getCanBind() {
      return canBind_;
    }
    /**
     * <code>int32 canBind = 8;</code>
     * @param value The canBind to set.
     * @return This builder for chaining.
     */
    public Builder setCanBind(int value) {

      canBind_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>int32 canBind = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearCanBind() {
      bitField0_ = (bitField0_ & ~0x00000080);
      canBind_ = 0;
      onChanged();
      return this;
    }

    private int grade_ ;
    /**
     * <code>int32 grade = 9;</code>
     * @return The grade.
     */
    @Override
    public int getGrade() {
      return grade_;
    }
    /**
     * <code>int32 grade = 9;</code>
     * @param value The grade to set.
     * @return This builder for chaining.
     */
    public Builder setGrade(int value) {

      grade_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>int32 grade = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearGrade() {
      bitField0_ = (bitField0_ & ~0x00000100);
      grade_ = 0;
      onChanged();
      return this;
    }

    private int subordinate_ ;
    /**
     * <code>int32 subordinate = 10;</code>
     * @return The subordinate.
     */
    @Override
    public int getSubordinate() {
      return subordinate_;
    }
    /**
     * <code>int32 subordinate = 10;</code>
     * @param value The subordinate to set.
     * @return This builder for chaining.
     */
    public Builder setSubordinate(int value) {

      // Like the other scalar setters, sets the field's bit so buildPartial0 copies the value.
      subordinate_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>int32 subordinate = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearSubordinate() {
      bitField0_ = (bitField0_ & ~0x00000200);
      subordinate_ = 0;
      onChanged();
      return this;
    }

    /**
     * Same String-or-ByteString storage as serviceId_, with bit 0x400 marking it set.
     */
    private Object preService_ = "";
    /**
     * <code>string preService = 11;</code>
     * @return The preService.
     */
    public String getPreService() {
      Object ref = preService_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        preService_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string preService = 11;</code>
     * @return The bytes for preService.
     */
    public ByteString
        getPreServiceBytes() {
      Object ref = preService_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        preService_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string preService = 11;</code>
     * @param value The preService to set.
     * @return This builder for chaining.
     */
    public Builder setPreService(
        String value) {
      // Null is rejected so the stored Object is always a String or a ByteString.
      if (value == null) { throw new NullPointerException(); }
      preService_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>string preService = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearPreService() {
      // Restores the empty default and clears bit 0x400.
      preService_ = getDefaultInstance().getPreService();
      bitField0_ = (bitField0_ & ~0x00000400);
      onChanged();
      return this;
    }
    /**
     * <code>string preService = 11;</code>
     * @param value The bytes for preService to set.
     * @return This builder for chaining.
     */
    public Builder setPreServiceBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected here, so builder and parser enforce the same rule.
      checkByteStringIsUtf8(value);
      preService_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }

    private BindInfo bindInfo_;
    /**
     * Once created, this field builder owns the nested value and bindInfo_ is set to null; code
     * reading the value must check the field builder first.
     */
    private SingleFieldBuilderV3<
        BindInfo, BindInfo.Builder, BindInfoOrBuilder> bindInfoBuilder_;
    /**
     * <pre>
     * 绑定信息
     * </pre>
     *
     * <code>.common.pay.BindInfo bindInfo = 12;</code>
     * @return Whether the bindInfo field is set.
     */
    public boolean hasBindInfo() {
      // Builder-side presence bit 0x800, which buildPartial0 turns into message bit 0x1.
      return ((bitField0_ & 0x00000800) != 0);
    }
    /**
     * <pre>
     * 绑定信息
     * </pre>
     *
     * <code>.common.pay.BindInfo bindInfo = 12;</code>
     * @return The bindInfo.
     */
    public BindInfo getBindInfo() {
      // Without a field builder the value sits in bindInfo_, or null means the default; with one,
      // the field builder builds the current message.
      if (bindInfoBuilder_ == null) {
        return bindInfo_ == null ? BindInfo.getDefaultInstance() : bindInfo_;
      } else {
        return bindInfoBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 绑定信息
     * </pre>
     *
     * <code>.common.pay.BindInfo bindInfo = 12;</code>
     */
    public Builder setBindInfo(BindInfo value) {
      // Replaces the whole value rather than merging, and marks the field present even if the
      // value equals the default.
      if (bindInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        bindInfo_ = value;
      } else {
        bindInfoBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 绑定信息
     * </pre>
     *
     * <code>.common.pay.BindInfo bindInfo = 12;</code>
     */
    public Builder setBindInfo(
        BindInfo.Builder builderForValue) {
      if (bindInfoBuilder_ == null) {
        // Takes a snapshot by building the given builder, so later edits to builderForValue are
        // not seen here.
        bindInfo_ = builderForValue.build();
      } else {
        bindInfoBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 绑定信息
     * </pre>
     *
     * <code>.common.pay.BindInfo bindInfo = 12;</code>
     */
    public Builder mergeBindInfo(BindInfo value) {
      if (bindInfoBuilder_ == null) {
        // Merges only into a value that is already set and is not the shared default; otherwise
        // the given message is simply stored. For example, with bindInfo unset, merging just
        // stores value as is.
        if (((bitField0_ & 0x00000800) != 0) &&
          bindInfo_ != null &&
          bindInfo_ != BindInfo.getDefaultInstance()) {
          // getBindInfoBuilder creates the field builder seeded with the current bindInfo_, so the
          // merge applies on top of the existing fields.
          getBindInfoBuilder().mergeFrom(value);
        } else {
          bindInfo_ = value;
        }
      } else {
        bindInfoBuilder_.mergeFrom(value);
      }
      if (bindInfo_ != null) {
        bitField0_ |= 0x00000800;
        onChanged();
      }
      return this;
    }
    /**
     * <pre>
     * 绑定信息
     * </pre>
     *
     * <code>.common.pay.BindInfo bindInfo = 12;</code>
     */
    public Builder clearBindInfo() {
      // Clears presence and drops both storage places, the plain reference and the field builder.
      bitField0_ = (bitField0_ & ~0x00000800);
      bindInfo_ = null;
      if (bindInfoBuilder_ != null) {
        bindInfoBuilder_.dispose();
        bindInfoBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 绑定信息
     * </pre>
     *
     * <code>.common.pay.BindInfo bindInfo = 12;</code>
     */
    public BindInfo.Builder getBindInfoBuilder() {
      // Marks the field present before returning the builder, so even an unmodified nested builder
      // makes bindInfo present in the next build.
      bitField0_ |= 0x00000800;
      onChanged();
      return getBindInfoFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 绑定信息
     * </pre>
     *
     * <code>.common.pay.BindInfo bindInfo = 12;</code>
     */
    public BindInfoOrBuilder getBindInfoOrBuilder() {
      // Returns a read view without building, which avoids making a new nested message each time.
      if (bindInfoBuilder_ != null) {
        return bindInfoBuilder_.getMessageOrBuilder();
      } else {
        return bindInfo_ == null ?
            BindInfo.getDefaultInstance() : bindInfo_;
      }
    }
    /**
     * <pre>
     * 绑定信息
     * </pre>
     *
     * <code>.common.pay.BindInfo bindInfo = 12;</code>
     */
    private SingleFieldBuilderV3<
        BindInfo, BindInfo.Builder, BindInfoOrBuilder>
        getBindInfoFieldBuilder() {
      // Created lazily and seeded with the current value, this builder's parent hook and the clean
      // flag; bindInfo_ is then nulled so the field builder is the only holder of the value.
      if (bindInfoBuilder_ == null) {
        bindInfoBuilder_ = new SingleFieldBuilderV3<
            BindInfo, BindInfo.Builder, BindInfoOrBuilder>(
                getBindInfo(),
                getParentForChildren(),
                isClean());
        bindInfo_ = null;
      }
      return bindInfoBuilder_;
    }

    private ServiceOrderInfo orderInfo_;
    private SingleFieldBuilderV3<
        ServiceOrderInfo, ServiceOrderInfo.Builder, ServiceOrderInfoOrBuilder> orderInfoBuilder_;
    /**
     * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
     * @return Whether the orderInfo field is set.
     */
    public boolean hasOrderInfo() {
      // Builder bit 0x1000, mapped to message bit 0x2 by buildPartial0.
      return ((bitField0_ & 0x00001000) != 0);
    }
    /**
     * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
     * @return The orderInfo.
     */
    public ServiceOrderInfo getOrderInfo() {
      // Reads from orderInfoBuilder_ once it exists, since orderInfo_ has then been nulled.
      if (orderInfoBuilder_ == null) {
        return orderInfo_ == null ? ServiceOrderInfo.getDefaultInstance() : orderInfo_;
      } else {
        return orderInfoBuilder_.getMessage();
      }
    }
    /**
     * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
     */
    public Builder setOrderInfo(ServiceOrderInfo value) {
      if (orderInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Replaces the value outright and marks it present; mergeOrderInfo is the combining
        // alternative.
        orderInfo_ = value;
      } else {
        orderInfoBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
    /**
     * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
     */
    public Builder setOrderInfo(
        ServiceOrderInfo.Builder builderForValue) {
      if (orderInfoBuilder_ == null) {
        orderInfo_ = builderForValue.build();
      } else {
        orderInfoBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
    /**
     * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
     */
    public Builder mergeOrderInfo(ServiceOrderInfo value) {
      if (orderInfoBuilder_ == null) {
        // Same rule as mergeBindInfo: combine only with a set, non-default value, otherwise store
        // the given message.
        if (((bitField0_ & 0x00001000) != 0) &&
          orderInfo_ != null &&
          orderInfo_ != ServiceOrderInfo.getDefaultInstance()) {
          getOrderInfoBuilder().mergeFrom(value);
        } else {
          orderInfo_ = value;
        }
      } else {
        orderInfoBuilder_.mergeFrom(value);
      }
      if (orderInfo_ != null) {
        bitField0_ |= 0x00001000;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
     */
    public Builder clearOrderInfo() {
      // Drops both the plain reference and any field builder and clears bit 0x1000.
      bitField0_ = (bitField0_ & ~0x00001000);
      orderInfo_ = null;
      if (orderInfoBuilder_ != null) {
        orderInfoBuilder_.dispose();
        orderInfoBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
     */
    public ServiceOrderInfo.Builder getOrderInfoBuilder() {
      // Marks orderInfo present as soon as its builder is handed out, before any edit.
      bitField0_ |= 0x00001000;
      onChanged();
      return getOrderInfoFieldBuilder().getBuilder();
    }
    /**
     * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
     */
    public ServiceOrderInfoOrBuilder getOrderInfoOrBuilder() {
      if (orderInfoBuilder_ != null) {
        return orderInfoBuilder_.getMessageOrBuilder();
      } else {
        return orderInfo_ == null ?
            ServiceOrderInfo.getDefaultInstance() : orderInfo_;
      }
    }
    /**
     * <code>.PMServiceList.ServiceOrderInfo orderInfo = 13;</code>
     */
    private SingleFieldBuilderV3<
        ServiceOrderInfo, ServiceOrderInfo.Builder, ServiceOrderInfoOrBuilder>
        getOrderInfoFieldBuilder() {
      // Seeds the new field builder from getOrderInfo, so it starts from the default message when
      // nothing was set.
      if (orderInfoBuilder_ == null) {
        orderInfoBuilder_ = new SingleFieldBuilderV3<
            ServiceOrderInfo, ServiceOrderInfo.Builder, ServiceOrderInfoOrBuilder>(
                getOrderInfo(),
                getParentForChildren(),
                isClean());
        orderInfo_ = null;
      }
      return orderInfoBuilder_;
    }

    private ServiceSkuInfo skuInfo_;
    private SingleFieldBuilderV3<
        ServiceSkuInfo, ServiceSkuInfo.Builder, ServiceSkuInfoOrBuilder> skuInfoBuilder_;
    /**
     * <pre>
     * SKU信息
     * </pre>
     *
     * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
     * @return Whether the skuInfo field is set.
     */
    public boolean hasSkuInfo() {
      // Builder bit 0x2000, mapped to message bit 0x4 by buildPartial0.
      return ((bitField0_ & 0x00002000) != 0);
    }
    /**
     * <pre>
     * SKU信息
     * </pre>
     *
     * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
     * @return The skuInfo.
     */
    public ServiceSkuInfo getSkuInfo() {
      if (skuInfoBuilder_ == null) {
        // The plain reference is used only while no field builder exists; null there means the
        // default ServiceSkuInfo.
        return skuInfo_ == null ? ServiceSkuInfo.getDefaultInstance() : skuInfo_;
      } else {
        return skuInfoBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * SKU信息
     * </pre>
     *
     * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
     */
    public Builder setSkuInfo(ServiceSkuInfo value) {
      if (skuInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        skuInfo_ = value;
      } else {
        skuInfoBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * SKU信息
     * </pre>
     *
     * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
     */
    public Builder setSkuInfo(
        ServiceSkuInfo.Builder builderForValue) {
      if (skuInfoBuilder_ == null) {
        // Builds the given builder once and stores the result, so later changes to it do not carry
        // over.
        skuInfo_ = builderForValue.build();
      } else {
        skuInfoBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * SKU信息
     * </pre>
     *
     * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
     */
    public Builder mergeSkuInfo(ServiceSkuInfo value) {
      if (skuInfoBuilder_ == null) {
        // Combines with an existing set, non-default value; otherwise stores the given message
        // unchanged.
        if (((bitField0_ & 0x00002000) != 0) &&
          skuInfo_ != null &&
          skuInfo_ != ServiceSkuInfo.getDefaultInstance()) {
          getSkuInfoBuilder().mergeFrom(value);
        } else {
          skuInfo_ = value;
        }
      } else {
        skuInfoBuilder_.mergeFrom(value);
      }
      if (skuInfo_ != null) {
        bitField0_ |= 0x00002000;
        onChanged();
      }
      return this;
    }
    /**
     * <pre>
     * SKU信息
     * </pre>
     *
     * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
     */
    public Builder clearSkuInfo() {
      // Unlike clearing a scalar, this also disposes the nested field builder so it stops
      // reporting to this builder.
      bitField0_ = (bitField0_ & ~0x00002000);
      skuInfo_ = null;
      if (skuInfoBuilder_ != null) {
        skuInfoBuilder_.dispose();
        skuInfoBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <pre>
     * SKU信息
     * </pre>
     *
     * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
     */
    public ServiceSkuInfo.Builder getSkuInfoBuilder() {
      // Marks skuInfo present before handing out its builder, so it will be built even if left
      // untouched.
      bitField0_ |= 0x00002000;
      onChanged();
      return getSkuInfoFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * SKU信息
     * </pre>
     *
     * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
     */
    public ServiceSkuInfoOrBuilder getSkuInfoOrBuilder() {
      if (skuInfoBuilder_ != null) {
        return skuInfoBuilder_.getMessageOrBuilder();
      } else {
        return skuInfo_ == null ?
            ServiceSkuInfo.getDefaultInstance() : skuInfo_;
      }
    }
    /**
     * <pre>
     * SKU信息
     * </pre>
     *
     * <code>.PMServiceList.ServiceSkuInfo skuInfo = 14;</code>
     */
    private SingleFieldBuilderV3<
        ServiceSkuInfo, ServiceSkuInfo.Builder, ServiceSkuInfoOrBuilder>
        getSkuInfoFieldBuilder() {
      if (skuInfoBuilder_ == null) {
        // Lazily built from the current skuInfo, after which skuInfo_ is nulled and the field
        // builder holds the value.
        skuInfoBuilder_ = new SingleFieldBuilderV3<
            ServiceSkuInfo, ServiceSkuInfo.Builder, ServiceSkuInfoOrBuilder>(
                getSkuInfo(),
                getParentForChildren(),
                isClean());
        skuInfo_ = null;
      }
      return skuInfoBuilder_;
    }

    private long startTime_ ;
    /**
     * <code>int64 startTime = 15;</code>
     * @return The startTime.
     */
    @Override
    public long getStartTime() {
      return startTime_;
    }
    /**
     * <code>int64 startTime = 15;</code>
     * @param value The startTime to set.
     * @return This builder for chaining.
     */
    public Builder setStartTime(long value) {

      // A 64-bit value, written as a varint only when non-zero.
      startTime_ = value;
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }
    /**
     * <code>int64 startTime = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearStartTime() {
      bitField0_ = (bitField0_ & ~0x00004000);
      startTime_ = 0L;
      onChanged();
      return this;
    }

    private int expired_ ;
    /**
     * <code>int32 expired = 16;</code>
     * @return The expired.
     */
    @Override
    public int getExpired() {
      return expired_;
    }
    /**
     * <code>int32 expired = 16;</code>
     * @param value The expired to set.
     * @return This builder for chaining.
     */
    public Builder setExpired(int value) {

      // Sets bit 0x8000 so buildPartial0 copies expired into the message.
      expired_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 expired = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearExpired() {
      bitField0_ = (bitField0_ & ~0x00008000);
      expired_ = 0;
      onChanged();
      return this;
    }

    private int serviceMode_ ;
    /**
     * <code>int32 serviceMode = 17;</code>
     * @return The serviceMode.
     */
    @Override
    public int getServiceMode() {
      return serviceMode_;
    }
    /**
     * <code>int32 serviceMode = 17;</code>
     * @param value The serviceMode to set.
     * @return This builder for chaining.
     */
    public Builder setServiceMode(int value) {

      // Sets the top builder bit, 0x10000, the highest of the seventeen used.
      serviceMode_ = value;
      bitField0_ |= 0x00010000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 serviceMode = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceMode() {
      bitField0_ = (bitField0_ & ~0x00010000);
      serviceMode_ = 0;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Declared final and typed to Builder; the superclass replaces the whole unknown field set.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Merges rather than replaces, the same call mergeFrom(ServiceInfo) uses to carry over
      // another message's unknown fields.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:PMServiceList.ServiceInfo)
  }

  // @@protoc_insertion_point(class_scope:PMServiceList.ServiceInfo)
  private static final ServiceInfo DEFAULT_INSTANCE;
  static {
    // Built once through the no-argument constructor; newBuilder, toBuilder and getDefaultInstance
    // all share this single instance, and identity comparisons against it skip needless work.
    DEFAULT_INSTANCE = new ServiceInfo();
  }

  public static ServiceInfo getDefaultInstance() {
    // Returns the shared empty message, the same object the getters return for unset nested fields
    // of this type elsewhere.
    return DEFAULT_INSTANCE;
  }

  /**
   * The single parser that every static parseFrom method and parser() route through.
   */
  private static final Parser<ServiceInfo>
      PARSER = new AbstractParser<ServiceInfo>() {
    @Override
    public ServiceInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse starts from a fresh empty builder, so no state is shared between parses.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Attaches whatever was read before the error, so a caller catching the exception can
        // inspect the partial message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Turns a missing-field failure into the same protocol exception type, again carrying the
        // partial message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other read failure is wrapped as a protocol exception with the partial message
        // attached, so this parser throws only that one checked type.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the required-field check; since isInitialized always returns true here,
      // the result matches what build would return.
      return builder.buildPartial();
    }
  };

  public static Parser<ServiceInfo> parser() {
    // Exposes the shared parser so code can parse this type without going through the static
    // parseFrom methods.
    return PARSER;
  }

  @Override
  public Parser<ServiceInfo> getParserForType() {
    // Lets code holding only a message instance obtain the parser for its type.
    return PARSER;
  }

  @Override
  public ServiceInfo getDefaultInstanceForType() {
    // Instance-level access to the shared empty message, used by generic code that has an instance
    // but not the class.
    return DEFAULT_INSTANCE;
  }

}
