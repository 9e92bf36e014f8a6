/*
 * Holds one immutable record of seventeen protobuf scalar fields (ten strings, four int32 and
 * three int64) and converts it to and from the protobuf wire format. Instances come from one of
 * two places. The nested Builder's setters record each assigned field in a bit mask, and
 * buildPartial uses that mask to copy values into a new message. PARSER feeds a CodedInputStream
 * through Builder.mergeFrom and then builds. writeTo and getSerializedSize skip every field still
 * at its zero or empty default and append unknown fields last, while the size and hash code are
 * cached after their first computation. Each string field holds either a String or a ByteString,
 * and its getters convert between the two lazily.
 */
package ralnetro.BDeviceList;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code BDeviceList.DeviceInfo}
 */
public final class DeviceInfo extends
        GeneratedMessageV3 implements
        DeviceInfoOrBuilder {
private static final long serialVersionUID = 0L;
  // Use DeviceInfo.newBuilder() to construct.
  private DeviceInfo(GeneratedMessageV3.Builder<?> builder) {
    // The base class takes the builder here, but field values are copied afterward by
    // Builder.buildPartial0. Any field whose bit is clear keeps the empty or zero value from its
    // field initializer.
    super(builder);
  }
  /**
   * Called by newInstance and by the static initializer that creates DEFAULT_INSTANCE. Every
   * string starts as the empty String, which isStringEmpty treats as absent, so writeTo emits
   * nothing for such an instance.
   */
  private DeviceInfo() {
    did_ = "";
    name_ = "";
    addr_ = "";
    ownerFullName_ = "";
    ownerMobile_ = "";
    imei_ = "";
    iccid_ = "";
    hwver_ = "";
    swver_ = "";
    imsi_ = "";
  }

  /**
   * Lets the protobuf runtime obtain a fresh empty instance of this type. The parameter only
   * selects this overload and is never read.
   */
  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new DeviceInfo();
  }

  /**
   * Returns the schema descriptor held by BDeviceListProto. hashCode mixes this descriptor's hash
   * in first, so messages with equal field values but different types still hash differently.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return BDeviceListProto.internal_static_BDeviceList_DeviceInfo_descriptor;
  }

  /**
   * Supplies the reflection table that binds descriptor fields to the accessors of this class and
   * Builder. ensureFieldAccessorsInitialized fills the table on first use, and reflective
   * getField/setField calls then go through it.
   */
  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return BDeviceListProto.internal_static_BDeviceList_DeviceInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            DeviceInfo.class, Builder.class);
  }

  /**
   * Wire field number of did. hashCode mixes it in just before the value, and the parse tag for
   * this field is derived from it.
   */
  public static final int DID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString with the same UTF-8 text. Volatile, so the form that one
   * getter swaps in is visible to other threads reading the same message.
   */
  private volatile Object did_ = "";
  /**
   * <code>string did = 1;</code>
   *
   * @return The did.
   */
  @Override
  public String getDid() {
    // Returns text by decoding a ByteString once with toStringUtf8 and storing the String back, so
    // later calls skip the decode. Both forms carry the same text, so the swap changes no value
    // that equals, hashCode or writeTo can observe.
    Object ref = did_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      did_ = s;
      return s;
    }
  }
  /**
   * <code>string did = 1;</code>
   *
   * @return The bytes for did.
   */
  @Override
  public ByteString
      getDidBytes() {
    // Mirror of getDid: encodes a String with copyFromUtf8 and caches the resulting ByteString. A
    // field read alternately as text and as bytes is therefore re-converted on each switch.
    Object ref = did_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      did_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int NAME_FIELD_NUMBER = 2;
  private volatile Object name_ = "";
  /**
   * <code>string name = 2;</code>
   *
   * @return The name.
   */
  @Override
  public String getName() {
    // Same decode-once-and-cache pattern as getDid, applied to name_.
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }
  /**
   * <code>string name = 2;</code>
   *
   * @return The bytes for name.
   */
  @Override
  public ByteString
      getNameBytes() {
    // Same encode-and-cache pattern as getDidBytes. The returned ByteString is stored, so a later
    // getName call decodes it again.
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

  public static final int ADDR_FIELD_NUMBER = 3;
  private volatile Object addr_ = "";
  /**
   * <code>string addr = 3;</code>
   *
   * @return The addr.
   */
  @Override
  public String getAddr() {
    // Same lazy conversion as getDid, for addr_.
    Object ref = addr_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      addr_ = s;
      return s;
    }
  }
  /**
   * <code>string addr = 3;</code>
   *
   * @return The bytes for addr.
   */
  @Override
  public ByteString
      getAddrBytes() {
    // Same byte caching as getDidBytes, for addr_.
    Object ref = addr_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      addr_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int LONGITUDE_FIELD_NUMBER = 4;
  /**
   * Plain int with no presence bit in the message, so zero means both "never set" and "set to
   * zero". writeTo omits the field in either case.
   */
  private int longitude_ = 0;
  /**
   * <code>int32 longitude = 4;</code>
   *
   * @return The longitude.
   */
  @Override
  public int getLongitude() {
    return longitude_;
  }

  public static final int LATITUDE_FIELD_NUMBER = 5;
  /**
   * Same presence rules as longitude_: zero is both the default and the omitted value.
   */
  private int latitude_ = 0;
  /**
   * <code>int32 latitude = 5;</code>
   *
   * @return The latitude.
   */
  @Override
  public int getLatitude() {
    return latitude_;
  }

  public static final int OWNER_UID_FIELD_NUMBER = 6;
  /**
   * The int64 fields are folded with Internal.hashLong in hashCode, while the int32 fields are
   * added directly.
   */
  private long ownerUid_ = 0L;
  /**
   * <code>int64 owner_uid = 6;</code>
   *
   * @return The ownerUid.
   */
  @Override
  public long getOwnerUid() {
    return ownerUid_;
  }

  public static final int CREATE_TIMESEC_FIELD_NUMBER = 7;
  /**
   * Zero here is indistinguishable from unset once the message is serialized, since writeTo skips
   * it.
   */
  private long createTimesec_ = 0L;
  /**
   * <code>int64 create_timesec = 7;</code>
   *
   * @return The createTimesec.
   */
  @Override
  public long getCreateTimesec() {
    return createTimesec_;
  }

  public static final int REGION_ID_FIELD_NUMBER = 8;
  /**
   * Same zero-means-absent rule as the other numeric fields.
   */
  private long regionId_ = 0L;
  /**
   * <code>int64 region_id = 8;</code>
   *
   * @return The regionId.
   */
  @Override
  public long getRegionId() {
    return regionId_;
  }

  public static final int OWNER_FULL_NAME_FIELD_NUMBER = 9;
  private volatile Object ownerFullName_ = "";
  /**
   * <code>string owner_full_name = 9;</code>
   *
   * @return The ownerFullName.
   */
  @Override
  public String getOwnerFullName() {
    // Same lazy conversion as getDid, for ownerFullName_.
    Object ref = ownerFullName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      ownerFullName_ = s;
      return s;
    }
  }
  /**
   * <code>string owner_full_name = 9;</code>
   *
   * @return The bytes for ownerFullName.
   */
  @Override
  public ByteString
      getOwnerFullNameBytes() {
    // Same byte caching as getDidBytes, for ownerFullName_.
    Object ref = ownerFullName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      ownerFullName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int OWNER_MOBILE_FIELD_NUMBER = 10;
  private volatile Object ownerMobile_ = "";
  /**
   * <code>string owner_mobile = 10;</code>
   *
   * @return The ownerMobile.
   */
  @Override
  public String getOwnerMobile() {
    // Same lazy conversion as getDid, for ownerMobile_.
    Object ref = ownerMobile_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      ownerMobile_ = s;
      return s;
    }
  }
  /**
   * <code>string owner_mobile = 10;</code>
   *
   * @return The bytes for ownerMobile.
   */
  @Override
  public ByteString
      getOwnerMobileBytes() {
    // Same byte caching as getDidBytes, for ownerMobile_.
    Object ref = ownerMobile_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      ownerMobile_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int IMEI_FIELD_NUMBER = 11;
  private volatile Object imei_ = "";
  /**
   * <code>string imei = 11;</code>
   *
   * @return The imei.
   */
  @Override
  public String getImei() {
    // Same lazy conversion as getDid, for imei_.
    Object ref = imei_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      imei_ = s;
      return s;
    }
  }
  /**
   * <code>string imei = 11;</code>
   *
   * @return The bytes for imei.
   */
  @Override
  public ByteString
      getImeiBytes() {
    // Same byte caching as getDidBytes, for imei_.
    Object ref = imei_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      imei_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int ICCID_FIELD_NUMBER = 12;
  private volatile Object iccid_ = "";
  /**
   * <code>string iccid = 12;</code>
   *
   * @return The iccid.
   */
  @Override
  public String getIccid() {
    // Same lazy conversion as getDid, for iccid_.
    Object ref = iccid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      iccid_ = s;
      return s;
    }
  }
  /**
   * <code>string iccid = 12;</code>
   *
   * @return The bytes for iccid.
   */
  @Override
  public ByteString
      getIccidBytes() {
    // Same byte caching as getDidBytes, for iccid_.
    Object ref = iccid_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      iccid_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int BUTTERY_FIELD_NUMBER = 13;
  /**
   * Stored with no range check. A negative value is legal and is written as a ten-byte varint.
   */
  private int buttery_ = 0;
  /**
   * <code>int32 buttery = 13;</code>
   *
   * @return The buttery.
   */
  @Override
  public int getButtery() {
    return buttery_;
  }

  public static final int NET_QUALITY_FIELD_NUMBER = 14;
  /**
   * Same zero-means-absent rule as the other int32 fields.
   */
  private int netQuality_ = 0;
  /**
   * <code>int32 net_quality = 14;</code>
   *
   * @return The netQuality.
   */
  @Override
  public int getNetQuality() {
    return netQuality_;
  }

  public static final int HWVER_FIELD_NUMBER = 15;
  private volatile Object hwver_ = "";
  /**
   * <code>string hwver = 15;</code>
   *
   * @return The hwver.
   */
  @Override
  public String getHwver() {
    // Same lazy conversion as getDid, for hwver_.
    Object ref = hwver_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      hwver_ = s;
      return s;
    }
  }
  /**
   * <code>string hwver = 15;</code>
   *
   * @return The bytes for hwver.
   */
  @Override
  public ByteString
      getHwverBytes() {
    // Same byte caching as getDidBytes, for hwver_.
    Object ref = hwver_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      hwver_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SWVER_FIELD_NUMBER = 16;
  private volatile Object swver_ = "";
  /**
   * <code>string swver = 16;</code>
   *
   * @return The swver.
   */
  @Override
  public String getSwver() {
    // Same lazy conversion as getDid, for swver_.
    Object ref = swver_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      swver_ = s;
      return s;
    }
  }
  /**
   * <code>string swver = 16;</code>
   *
   * @return The bytes for swver.
   */
  @Override
  public ByteString
      getSwverBytes() {
    // Same byte caching as getDidBytes, for swver_.
    Object ref = swver_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      swver_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int IMSI_FIELD_NUMBER = 17;
  private volatile Object imsi_ = "";
  /**
   * <code>string imsi = 17;</code>
   *
   * @return The imsi.
   */
  @Override
  public String getImsi() {
    // Same lazy conversion as getDid, for imsi_, the highest-numbered field.
    Object ref = imsi_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      imsi_ = s;
      return s;
    }
  }
  /**
   * <code>string imsi = 17;</code>
   *
   * @return The bytes for imsi.
   */
  @Override
  public ByteString
      getImsiBytes() {
    // Same byte caching as getDidBytes, for imsi_.
    Object ref = imsi_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      imsi_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Tri-state cache: -1 means not yet checked, 1 means initialized and 0 means not initialized.
   * The only value this class stores is 1, because the type declares no required fields.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Returns true on every call: the first call records 1, and no code here stores 0. As a result,
   * Builder.build never throws for this type.
   */
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending field-number order and skips each value equal to its default (an
   * empty string or zero). isStringEmpty accepts either the String or the ByteString form. The
   * bytes written must match getSerializedSize, which tests the same conditions, so a change to
   * one method has to be mirrored in the other.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Example: a did of "ab" writes tag byte 10, which is (1 << 3) | 2 for a length-delimited
    // field, then length byte 2, then the two bytes.
    if (!GeneratedMessageV3.isStringEmpty(did_)) {
      GeneratedMessageV3.writeString(output, 1, did_);
    }
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      GeneratedMessageV3.writeString(output, 2, name_);
    }
    if (!GeneratedMessageV3.isStringEmpty(addr_)) {
      GeneratedMessageV3.writeString(output, 3, addr_);
    }
    // writeInt32 sign-extends a negative int to 64 bits, so a value such as -1 costs ten bytes.
    // computeInt32Size counts the same ten bytes.
    if (longitude_ != 0) {
      output.writeInt32(4, longitude_);
    }
    if (latitude_ != 0) {
      output.writeInt32(5, latitude_);
    }
    // int64 values are written as plain varints, so a negative owner uid also takes ten bytes.
    if (ownerUid_ != 0L) {
      output.writeInt64(6, ownerUid_);
    }
    if (createTimesec_ != 0L) {
      output.writeInt64(7, createTimesec_);
    }
    if (regionId_ != 0L) {
      output.writeInt64(8, regionId_);
    }
    if (!GeneratedMessageV3.isStringEmpty(ownerFullName_)) {
      GeneratedMessageV3.writeString(output, 9, ownerFullName_);
    }
    if (!GeneratedMessageV3.isStringEmpty(ownerMobile_)) {
      GeneratedMessageV3.writeString(output, 10, ownerMobile_);
    }
    if (!GeneratedMessageV3.isStringEmpty(imei_)) {
      GeneratedMessageV3.writeString(output, 11, imei_);
    }
    if (!GeneratedMessageV3.isStringEmpty(iccid_)) {
      GeneratedMessageV3.writeString(output, 12, iccid_);
    }
    if (buttery_ != 0) {
      output.writeInt32(13, buttery_);
    }
    if (netQuality_ != 0) {
      output.writeInt32(14, netQuality_);
    }
    if (!GeneratedMessageV3.isStringEmpty(hwver_)) {
      GeneratedMessageV3.writeString(output, 15, hwver_);
    }
    if (!GeneratedMessageV3.isStringEmpty(swver_)) {
      GeneratedMessageV3.writeString(output, 16, swver_);
    }
    if (!GeneratedMessageV3.isStringEmpty(imsi_)) {
      GeneratedMessageV3.writeString(output, 17, imsi_);
    }
    // Unknown fields kept from parsing are re-emitted after the known ones. Data for field numbers
    // this class lacks therefore survives a parse-and-write round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize holds -1 until the first computation. The message's field values do not change
    // after it is built (getters only swap the representation), so the cached size stays correct.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessageV3.isStringEmpty(did_)) {
      // Example: for did "ab" this adds one tag byte, one length byte and two data bytes, 4 in
      // total.
      size += GeneratedMessageV3.computeStringSize(1, did_);
    }
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      size += GeneratedMessageV3.computeStringSize(2, name_);
    }
    if (!GeneratedMessageV3.isStringEmpty(addr_)) {
      size += GeneratedMessageV3.computeStringSize(3, addr_);
    }
    if (longitude_ != 0) {
      // Tag byte plus varint length. For example, longitude 100 takes 1 + 1 = 2 bytes, and
      // longitude -1 takes 1 + 10 = 11 bytes.
      size += CodedOutputStream
        .computeInt32Size(4, longitude_);
    }
    if (latitude_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(5, latitude_);
    }
    if (ownerUid_ != 0L) {
      // For example, an owner uid of 300 needs a two-byte varint, so it adds 1 + 2 = 3 bytes.
      size += CodedOutputStream
        .computeInt64Size(6, ownerUid_);
    }
    if (createTimesec_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(7, createTimesec_);
    }
    if (regionId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(8, regionId_);
    }
    if (!GeneratedMessageV3.isStringEmpty(ownerFullName_)) {
      size += GeneratedMessageV3.computeStringSize(9, ownerFullName_);
    }
    if (!GeneratedMessageV3.isStringEmpty(ownerMobile_)) {
      size += GeneratedMessageV3.computeStringSize(10, ownerMobile_);
    }
    if (!GeneratedMessageV3.isStringEmpty(imei_)) {
      size += GeneratedMessageV3.computeStringSize(11, imei_);
    }
    if (!GeneratedMessageV3.isStringEmpty(iccid_)) {
      size += GeneratedMessageV3.computeStringSize(12, iccid_);
    }
    if (buttery_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(13, buttery_);
    }
    if (netQuality_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(14, netQuality_);
    }
    if (!GeneratedMessageV3.isStringEmpty(hwver_)) {
      size += GeneratedMessageV3.computeStringSize(15, hwver_);
    }
    if (!GeneratedMessageV3.isStringEmpty(swver_)) {
      // Field 16 needs a two-byte tag, so a one-character swver adds 2 + 1 + 1 = 4 bytes.
      size += GeneratedMessageV3.computeStringSize(16, swver_);
    }
    if (!GeneratedMessageV3.isStringEmpty(imsi_)) {
      size += GeneratedMessageV3.computeStringSize(17, imsi_);
    }
    // Unknown fields are counted here because writeTo emits them as well. Dropping this line would
    // undercount any message that was parsed with extra fields.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity short-cut. It also avoids the getter calls below, which can swap the stored string
    // forms.
    if (obj == this) {
     return true;
    }
    // A non-DeviceInfo argument falls back to the base-class comparison rather than returning
    // false outright.
    if (!(obj instanceof DeviceInfo)) {
      return super.equals(obj);
    }
    DeviceInfo other = (DeviceInfo) obj;

    // Compares through the getters, so a field held as ByteString in one message and as String in
    // the other still matches by text. These calls may leave both objects with the String form
    // cached.
    if (!getDid()
        .equals(other.getDid())) return false;
    if (!getName()
        .equals(other.getName())) return false;
    if (!getAddr()
        .equals(other.getAddr())) return false;
    // Numbers compare by value. A field never set and a field set to zero are equal, which matches
    // the wire format, where neither is written.
    if (getLongitude()
        != other.getLongitude()) return false;
    if (getLatitude()
        != other.getLatitude()) return false;
    if (getOwnerUid()
        != other.getOwnerUid()) return false;
    if (getCreateTimesec()
        != other.getCreateTimesec()) return false;
    if (getRegionId()
        != other.getRegionId()) return false;
    if (!getOwnerFullName()
        .equals(other.getOwnerFullName())) return false;
    if (!getOwnerMobile()
        .equals(other.getOwnerMobile())) return false;
    if (!getImei()
        .equals(other.getImei())) return false;
    if (!getIccid()
        .equals(other.getIccid())) return false;
    if (getButtery()
        != other.getButtery()) return false;
    if (getNetQuality()
        != other.getNetQuality()) return false;
    if (!getHwver()
        .equals(other.getHwver())) return false;
    if (!getSwver()
        .equals(other.getSwver())) return false;
    if (!getImsi()
        .equals(other.getImsi())) return false;
    // Unknown fields count toward equality: two messages with equal known fields but different
    // leftover wire data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means the hash has not been computed yet. A message whose hash really is zero
    // recomputes it on every call but still returns the same value.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts at 41 and mixes in the descriptor hash. Then, for each field, it multiplies by 37 and
    // adds the field number, and multiplies by 53 and adds the value's hash; int overflow wraps as
    // Java defines. Every field is mixed in whether or not it holds its default, so messages that
    // equals accepts produce the same hash.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + DID_FIELD_NUMBER;
    hash = (53 * hash) + getDid().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + ADDR_FIELD_NUMBER;
    hash = (53 * hash) + getAddr().hashCode();
    hash = (37 * hash) + LONGITUDE_FIELD_NUMBER;
    hash = (53 * hash) + getLongitude();
    hash = (37 * hash) + LATITUDE_FIELD_NUMBER;
    hash = (53 * hash) + getLatitude();
    hash = (37 * hash) + OWNER_UID_FIELD_NUMBER;
    // hashLong folds the 64-bit value into an int, so the high 32 bits also affect the hash.
    hash = (53 * hash) + Internal.hashLong(
        getOwnerUid());
    hash = (37 * hash) + CREATE_TIMESEC_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getCreateTimesec());
    hash = (37 * hash) + REGION_ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getRegionId());
    hash = (37 * hash) + OWNER_FULL_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getOwnerFullName().hashCode();
    hash = (37 * hash) + OWNER_MOBILE_FIELD_NUMBER;
    hash = (53 * hash) + getOwnerMobile().hashCode();
    hash = (37 * hash) + IMEI_FIELD_NUMBER;
    hash = (53 * hash) + getImei().hashCode();
    hash = (37 * hash) + ICCID_FIELD_NUMBER;
    hash = (53 * hash) + getIccid().hashCode();
    hash = (37 * hash) + BUTTERY_FIELD_NUMBER;
    hash = (53 * hash) + getButtery();
    hash = (37 * hash) + NET_QUALITY_FIELD_NUMBER;
    hash = (53 * hash) + getNetQuality();
    hash = (37 * hash) + HWVER_FIELD_NUMBER;
    hash = (53 * hash) + getHwver().hashCode();
    hash = (37 * hash) + SWVER_FIELD_NUMBER;
    hash = (53 * hash) + getSwver().hashCode();
    hash = (37 * hash) + IMSI_FIELD_NUMBER;
    hash = (53 * hash) + getImsi().hashCode();
    // Unknown fields are mixed in last, consistent with equals, which also compares them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload hands its source to PARSER, which merges into a fresh builder.
   * Malformed input surfaces as InvalidProtocolBufferException carrying the fields read before the
   * failure.
   */
  public static DeviceInfo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  /**
   * The registry is passed on to Builder.mergeFrom, which rejects null with NullPointerException
   * before reading any input.
   */
  public static DeviceInfo parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DeviceInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DeviceInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Parses the whole array as one message. Trailing bytes after a valid message are read as
   * further fields, not ignored.
   */
  public static DeviceInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DeviceInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * parseWithIOException lets an IOException from the stream propagate as itself instead of
   * wrapping it in a parse error.
   */
  public static DeviceInfo parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static DeviceInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then parses exactly that many bytes, so several messages can
   * be read back to back from one stream. At end of stream, before any byte, it returns null.
   */
  public static DeviceInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static DeviceInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Parses from the stream's current position until tag 0 or an end-group tag, so the limit is
   * whatever the caller set on the stream.
   */
  public static DeviceInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static DeviceInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, whose toBuilder returns an empty Builder without performing
   * a merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies every non-default field and all unknown fields of prototype. Fields that are zero or
   * empty in prototype stay at the builder's defaults.
   */
  public static Builder newBuilder(DeviceInfo prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a bare Builder. Any other message is
    // merged into a new Builder, and later builder changes never alter this message.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // The parent receives this builder's change notifications through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code BDeviceList.DeviceInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      DeviceInfoOrBuilder {
    /**
     * Same descriptor as DeviceInfo.getDescriptor, reachable from the builder type.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return BDeviceListProto.internal_static_BDeviceList_DeviceInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Shares the message's accessor table, so reflective calls on either type resolve to the
      // same field mapping.
      return BDeviceListProto.internal_static_BDeviceList_DeviceInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DeviceInfo.class, Builder.class);
    }

    // Construct using DeviceInfo.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      // Registers the parent with the base class so that onChanged calls in the setters propagate
      // upward.
      super(parent);

    }
    @Override
    public Builder clear() {
      // super.clear also drops any unknown fields held by the builder.
      super.clear();
      // With every bit cleared, a following buildPartial copies nothing and yields a message equal
      // to the default instance.
      bitField0_ = 0;
      did_ = "";
      name_ = "";
      addr_ = "";
      longitude_ = 0;
      latitude_ = 0;
      ownerUid_ = 0L;
      createTimesec_ = 0L;
      regionId_ = 0L;
      ownerFullName_ = "";
      ownerMobile_ = "";
      imei_ = "";
      iccid_ = "";
      buttery_ = 0;
      netQuality_ = 0;
      hwver_ = "";
      swver_ = "";
      imsi_ = "";
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return BDeviceListProto.internal_static_BDeviceList_DeviceInfo_descriptor;
    }

    /**
     * Returns the shared empty message. The string clearers read their defaults from it.
     */
    @Override
    public DeviceInfo getDefaultInstanceForType() {
      return DeviceInfo.getDefaultInstance();
    }

    @Override
    public DeviceInfo build() {
      // Builds and then checks isInitialized. That check returns true for every DeviceInfo, so
      // this method behaves like buildPartial.
      DeviceInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public DeviceInfo buildPartial() {
      // The constructor leaves every field at its initializer default. buildPartial0 then
      // overwrites only those fields whose bit is set.
      DeviceInfo result = new DeviceInfo(this);
      // When no bit is set, the per-field copy is skipped entirely and the result holds only
      // defaults plus any unknown fields.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Bit n of the mask stands for field number n + 1; for example, imsi, field 17, uses
     * 0x00010000, which is 1 << 16. Values are copied by reference: the strings are immutable and
     * the numbers are primitives, so the builder can keep changing without affecting result. A new
     * field needs the same bit here, in its setter, in its clearer and in its parse case.
     */
    private void buildPartial0(DeviceInfo result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.did_ = did_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.name_ = name_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.addr_ = addr_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.longitude_ = longitude_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.latitude_ = latitude_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.ownerUid_ = ownerUid_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.createTimesec_ = createTimesec_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.regionId_ = regionId_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.ownerFullName_ = ownerFullName_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.ownerMobile_ = ownerMobile_;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.imei_ = imei_;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.iccid_ = iccid_;
      }
      if (((from_bitField0_ & 0x00001000) != 0)) {
        result.buttery_ = buttery_;
      }
      if (((from_bitField0_ & 0x00002000) != 0)) {
        result.netQuality_ = netQuality_;
      }
      if (((from_bitField0_ & 0x00004000) != 0)) {
        result.hwver_ = hwver_;
      }
      if (((from_bitField0_ & 0x00008000) != 0)) {
        result.swver_ = swver_;
      }
      if (((from_bitField0_ & 0x00010000) != 0)) {
        result.imsi_ = imsi_;
      }
    }

    /**
     * This and the following overrides only narrow the return type to Builder so calls can be
     * chained. The work is done in the base class.
     */
    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A DeviceInfo takes the typed merge below. Any other message goes through the base class's
      // descriptor-driven merge, which throws IllegalArgumentException when the descriptor differs
      // from this one.
      if (other instanceof DeviceInfo) {
        return mergeFrom((DeviceInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(DeviceInfo other) {
      // Merging the default instance returns at once, without touching unknown fields or calling
      // onChanged. Identity is checked, so an empty but separately built message takes the full
      // path.
      if (other == DeviceInfo.getDefaultInstance()) return this;
      // Only non-empty strings and non-zero numbers from other are copied and get their bit set. A
      // merge can therefore never reset a field of this builder to empty or zero.
      if (!other.getDid().isEmpty()) {
        // The getDid call just above has cached the String form in other.did_, so it is the String
        // that gets copied, and no re-encoding takes place.
        did_ = other.did_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (!other.getAddr().isEmpty()) {
        addr_ = other.addr_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      // Numbers are copied through their setters, which also set the bit and call onChanged.
      if (other.getLongitude() != 0) {
        setLongitude(other.getLongitude());
      }
      if (other.getLatitude() != 0) {
        setLatitude(other.getLatitude());
      }
      if (other.getOwnerUid() != 0L) {
        setOwnerUid(other.getOwnerUid());
      }
      if (other.getCreateTimesec() != 0L) {
        setCreateTimesec(other.getCreateTimesec());
      }
      if (other.getRegionId() != 0L) {
        setRegionId(other.getRegionId());
      }
      if (!other.getOwnerFullName().isEmpty()) {
        ownerFullName_ = other.ownerFullName_;
        bitField0_ |= 0x00000100;
        onChanged();
      }
      if (!other.getOwnerMobile().isEmpty()) {
        ownerMobile_ = other.ownerMobile_;
        bitField0_ |= 0x00000200;
        onChanged();
      }
      if (!other.getImei().isEmpty()) {
        imei_ = other.imei_;
        bitField0_ |= 0x00000400;
        onChanged();
      }
      if (!other.getIccid().isEmpty()) {
        iccid_ = other.iccid_;
        bitField0_ |= 0x00000800;
        onChanged();
      }
      if (other.getButtery() != 0) {
        setButtery(other.getButtery());
      }
      if (other.getNetQuality() != 0) {
        setNetQuality(other.getNetQuality());
      }
      if (!other.getHwver().isEmpty()) {
        hwver_ = other.hwver_;
        bitField0_ |= 0x00004000;
        onChanged();
      }
      if (!other.getSwver().isEmpty()) {
        swver_ = other.swver_;
        bitField0_ |= 0x00008000;
        onChanged();
      }
      if (!other.getImsi().isEmpty()) {
        imsi_ = other.imsi_;
        bitField0_ |= 0x00010000;
        onChanged();
      }
      // Unknown fields are merged into the builder's set, not replaced, and onChanged runs once
      // more after all field copies.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until tag 0 (end of input) or an end-group tag. Each known tag is (field number
     * << 3) | wire type, with strings on wire type 2 and integers on wire type 0. A field that
     * appears twice is overwritten, so the last occurrence wins. On failure, the fields already
     * read stay in the builder.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry fails here with NullPointerException before any input is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 is what readTag returns at the end of the input, so running out of bytes ends
            // the loop normally.
            case 0:
              done = true;
              break;
            // Tag 10 = (1 << 3) | 2. readStringRequireUtf8 throws InvalidProtocolBufferException
            // on invalid UTF-8, so every string field read here is valid text.
            case 10: {
              did_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            // Tag 18 = (2 << 3) | 2, field 2 as length-delimited.
            case 18: {
              name_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              addr_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            // Tag 32 = (4 << 3) | 0, field 4 as a varint. readInt32 keeps the low 32 bits, so a
            // ten-byte negative value decodes back to the same int.
            case 32: {
              longitude_ = input.readInt32();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              latitude_ = input.readInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            // Tag 48 = (6 << 3) | 0. readInt64 reads the full 64-bit varint.
            case 48: {
              ownerUid_ = input.readInt64();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            case 56: {
              createTimesec_ = input.readInt64();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            case 64: {
              regionId_ = input.readInt64();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            // Tag 74 = (9 << 3) | 2, the first string field after the three int64 fields.
            case 74: {
              ownerFullName_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000100;
              break;
            } // case 74
            case 82: {
              ownerMobile_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000200;
              break;
            } // case 82
            case 90: {
              imei_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000400;
              break;
            } // case 90
            case 98: {
              iccid_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000800;
              break;
            } // case 98
            // Tag 104 = (13 << 3) | 0, an int32 stored without range checks.
            case 104: {
              buttery_ = input.readInt32();
              bitField0_ |= 0x00001000;
              break;
            } // case 104
            case 112: {
              netQuality_ = input.readInt32();
              bitField0_ |= 0x00002000;
              break;
            } // case 112
            case 122: {
              hwver_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00004000;
              break;
            } // case 122
            // Tag 130 = (16 << 3) | 2. From field 16 onward the tag needs two varint bytes, which
            // readTag decodes into this single int.
            case 130: {
              swver_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00008000;
              break;
            } // case 130
            // Tag 138 = (17 << 3) | 2, the highest known field. Its bit, 0x00010000, matches the
            // one used by setImsi.
            case 138: {
              imsi_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00010000;
              break;
            } // case 138
            // Any other tag, including a known field sent with an unexpected wire type, is kept as
            // an unknown field; for example, field 4 sent as wire type 2 arrives as tag 34 and
            // lands here. parseUnknownField returns false only for an end-group tag, which ends
            // this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException restores an underlying stream IOException, so callers see the original
        // I/O failure rather than a parse error.
        throw e.unwrapIOException();
      } finally {
        // Runs on both success and failure, so a parent builder is told about fields that were
        // read before an exception.
        onChanged();
      } // finally
      return this;
    }
    /**
     * One bit per field, set by the setters, by mergeFrom and by parsing, and cleared by the
     * clearX methods. buildPartial0 copies a field only when its bit is set. Seventeen of the 32
     * bits are used.
     */
    private int bitField0_;

    /**
     * Holds a String or a ByteString, like the message's field. It is not volatile, so it carries
     * no cross-thread visibility guarantee.
     */
    private Object did_ = "";
    /**
     * <code>string did = 1;</code>
     *
     * @return The did.
     */
    public String getDid() {
      // The test is the inverse of DeviceInfo.getDid, but the effect is the same: a ByteString is
      // decoded once and the String is cached.
      Object ref = did_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        did_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string did = 1;</code>
     *
     * @return The bytes for did.
     */
    public ByteString
        getDidBytes() {
      // Encodes and caches, so that a later build passes the ByteString form on to the message.
      Object ref = did_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        did_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string did = 1;</code>
     *
     * @param value The did to set.
     * @return This builder for chaining.
     */
    public Builder setDid(
        String value) {
      // Null is rejected. To empty the field, use clearDid or set the empty string; either way
      // writeTo omits it from the built message.
      if (value == null) { throw new NullPointerException(); }
      did_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string did = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearDid() {
      // Takes the default instance's empty string and clears bit 0x00000001, so buildPartial
      // leaves the message's own empty default in place.
      did_ = getDefaultInstance().getDid();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string did = 1;</code>
     *
     * @param value The bytes for did to set.
     * @return This builder for chaining.
     */
    public Builder setDidBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8,
      // so the stored bytes can always be decoded as text.
      checkByteStringIsUtf8(value);
      did_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * Builder copy of name, tracked by bit 0x00000002.
     */
    private Object name_ = "";
    /**
     * <code>string name = 2;</code>
     *
     * @return The name.
     */
    public String getName() {
      // Same decode-once-and-cache pattern as the builder's getDid.
      Object ref = name_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string name = 2;</code>
     *
     * @return The bytes for name.
     */
    public ByteString
        getNameBytes() {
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
     * <code>string name = 2;</code>
     *
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      // Same null check as setDid. The bit is set even for an empty string, but the value is still
      // omitted on the wire.
      if (value == null) { throw new NullPointerException(); }
      name_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string name = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearName() {
      // Restores the empty string and clears bit 0x00000002.
      name_ = getDefaultInstance().getName();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>string name = 2;</code>
     *
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 validation as setDidBytes.
      checkByteStringIsUtf8(value);
      name_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * Builder copy of addr, tracked by bit 0x00000004.
     */
    private Object addr_ = "";
    /**
     * <code>string addr = 3;</code>
     *
     * @return The addr.
     */
    public String getAddr() {
      Object ref = addr_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        addr_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string addr = 3;</code>
     *
     * @return The bytes for addr.
     */
    public ByteString
        getAddrBytes() {
      Object ref = addr_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        addr_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string addr = 3;</code>
     *
     * @param value The addr to set.
     * @return This builder for chaining.
     */
    public Builder setAddr(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      // Same as setDid but for addr, setting bit 0x00000004.
      addr_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>string addr = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearAddr() {
      addr_ = getDefaultInstance().getAddr();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <code>string addr = 3;</code>
     *
     * @param value The bytes for addr to set.
     * @return This builder for chaining.
     */
    public Builder setAddrBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      addr_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     * No initializer is needed, since Java's zero default matches the message default.
     */
    private int longitude_ ;
    /**
     * <code>int32 longitude = 4;</code>
     *
     * @return The longitude.
     */
    @Override
    public int getLongitude() {
      return longitude_;
    }
    /**
     * <code>int32 longitude = 4;</code>
     *
     * @param value The longitude to set.
     * @return This builder for chaining.
     */
    public Builder setLongitude(int value) {

      // Any int is accepted, including zero. Zero still sets bit 0x00000008, yet the built message
      // writes nothing for it.
      longitude_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>int32 longitude = 4;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearLongitude() {
      // Clears the bit before zeroing, the reverse of the order in the string clearers. Both
      // orders leave the same state.
      bitField0_ = (bitField0_ & ~0x00000008);
      longitude_ = 0;
      onChanged();
      return this;
    }

    /**
     * Tracked by bit 0x00000010.
     */
    private int latitude_ ;
    /**
     * <code>int32 latitude = 5;</code>
     *
     * @return The latitude.
     */
    @Override
    public int getLatitude() {
      return latitude_;
    }
    /**
     * <code>int32 latitude = 5;</code>
     *
     * @param value The latitude to set.
     * @return This builder for chaining.
     */
    public Builder setLatitude(int value) {

      // Accepts any int, with no range check, and sets bit 0x00000010.
      latitude_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>int32 latitude = 5;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearLatitude() {
      bitField0_ = (bitField0_ & ~0x00000010);
      latitude_ = 0;
      onChanged();
      return this;
    }

    /**
     * Tracked by bit 0x00000020. Like the other int64 fields, it is written as a plain varint.
     */
    private long ownerUid_ ;
    /**
     * <code>int64 owner_uid = 6;</code>
     *
     * @return The ownerUid.
     */
    @Override
    public long getOwnerUid() {
      return ownerUid_;
    }
    /**
     * <code>int64 owner_uid = 6;</code>
     *
     * @param value The ownerUid to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerUid(long value) {

      // Accepts any long, and negative values cost ten bytes on the wire.
      ownerUid_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>int64 owner_uid = 6;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearOwnerUid() {
      bitField0_ = (bitField0_ & ~0x00000020);
      ownerUid_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Tracked by bit 0x00000040.
     */
    private long createTimesec_ ;
    /**
     * <code>int64 create_timesec = 7;</code>
     *
     * @return The createTimesec.
     */
    @Override
    public long getCreateTimesec() {
      return createTimesec_;
    }
    /**
     * <code>int64 create_timesec = 7;</code>
     *
     * @param value The createTimesec to set.
     * @return This builder for chaining.
     */
    public Builder setCreateTimesec(long value) {

      // Sets bit 0x00000040. A value of zero is stored but omitted by writeTo.
      createTimesec_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>int64 create_timesec = 7;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearCreateTimesec() {
      bitField0_ = (bitField0_ & ~0x00000040);
      createTimesec_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Tracked by bit 0x00000080, the last of the numeric fields before the next run of strings.
     */
    private long regionId_ ;
    /**
     * <code>int64 region_id = 8;</code>
     *
     * @return The regionId.
     */
    @Override
    public long getRegionId() {
      return regionId_;
    }
    /**
     * <code>int64 region_id = 8;</code>
     *
     * @param value The regionId to set.
     * @return This builder for chaining.
     */
    public Builder setRegionId(long value) {

      // Sets bit 0x00000080 and accepts any long.
      regionId_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>int64 region_id = 8;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearRegionId() {
      bitField0_ = (bitField0_ & ~0x00000080);
      regionId_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Builder copy of owner_full_name, tracked by bit 0x00000100.
     */
    private Object ownerFullName_ = "";
    /**
     * <code>string owner_full_name = 9;</code>
     *
     * @return The ownerFullName.
     */
    public String getOwnerFullName() {
      // Same lazy decode as the builder's getDid.
      Object ref = ownerFullName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        ownerFullName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string owner_full_name = 9;</code>
     *
     * @return The bytes for ownerFullName.
     */
    public ByteString
        getOwnerFullNameBytes() {
      Object ref = ownerFullName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        ownerFullName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string owner_full_name = 9;</code>
     *
     * @param value The ownerFullName to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerFullName(
        String value) {
      // Rejects null and sets bit 0x00000100.
      if (value == null) { throw new NullPointerException(); }
      ownerFullName_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>string owner_full_name = 9;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearOwnerFullName() {
      // Restores the empty default and clears bit 0x00000100.
      ownerFullName_ = getDefaultInstance().getOwnerFullName();
      bitField0_ = (bitField0_ & ~0x00000100);
      onChanged();
      return this;
    }
    /**
     * <code>string owner_full_name = 9;</code>
     *
     * @param value The bytes for ownerFullName to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerFullNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 validation as setDidBytes.
      checkByteStringIsUtf8(value);
      ownerFullName_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }

    /**
     * Builder copy of owner_mobile, tracked by bit 0x00000200.
     */
    private Object ownerMobile_ = "";
    /**
     * <code>string owner_mobile = 10;</code>
     *
     * @return The ownerMobile.
     */
    public String getOwnerMobile() {
      Object ref = ownerMobile_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        ownerMobile_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string owner_mobile = 10;</code>
     *
     * @return The bytes for ownerMobile.
     */
    public ByteString
        getOwnerMobileBytes() {
      Object ref = ownerMobile_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        ownerMobile_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string owner_mobile = 10;</code>
     *
     * @param value The ownerMobile to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerMobile(
        String value) {
      // Rejects null and sets bit 0x00000200.
      if (value == null) { throw new NullPointerException(); }
      ownerMobile_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>string owner_mobile = 10;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearOwnerMobile() {
      // Restores the empty default and clears bit 0x00000200.
      ownerMobile_ = getDefaultInstance().getOwnerMobile();
      bitField0_ = (bitField0_ & ~0x00000200);
      onChanged();
      return this;
    }
    /**
     * <code>string owner_mobile = 10;</code>
     *
     * @param value The bytes for ownerMobile to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerMobileBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      ownerMobile_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }

    /**
     * Builder copy of imei, tracked by bit 0x00000400.
     */
    private Object imei_ = "";
    /**
     * <code>string imei = 11;</code>
     *
     * @return The imei.
     */
    public String getImei() {
      Object ref = imei_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        imei_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string imei = 11;</code>
     *
     * @return The bytes for imei.
     */
    public ByteString
        getImeiBytes() {
      Object ref = imei_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        imei_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string imei = 11;</code>
     *
     * @param value The imei to set.
     * @return This builder for chaining.
     */
    public Builder setImei(
        String value) {
      // Rejects null and sets bit 0x00000400.
      if (value == null) { throw new NullPointerException(); }
      imei_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>string imei = 11;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearImei() {
      // Restores the empty default and clears bit 0x00000400.
      imei_ = getDefaultInstance().getImei();
      bitField0_ = (bitField0_ & ~0x00000400);
      onChanged();
      return this;
    }
    /**
     * <code>string imei = 11;</code>
     *
     * @param value The bytes for imei to set.
     * @return This builder for chaining.
     */
    public Builder setImeiBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      imei_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }

    /**
     * Builder copy of iccid, tracked by bit 0x00000800.
     */
    private Object iccid_ = "";
    /**
     * <code>string iccid = 12;</code>
     *
     * @return The iccid.
     */
    public String getIccid() {
      Object ref = iccid_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        iccid_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string iccid = 12;</code>
     *
     * @return The bytes for iccid.
     */
    public ByteString
        getIccidBytes() {
      Object ref = iccid_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        iccid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string iccid = 12;</code>
     *
     * @param value The iccid to set.
     * @return This builder for chaining.
     */
    public Builder setIccid(
        String value) {
      // Rejects null and sets bit 0x00000800.
      if (value == null) { throw new NullPointerException(); }
      iccid_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <code>string iccid = 12;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearIccid() {
      // Restores the empty default and clears bit 0x00000800.
      iccid_ = getDefaultInstance().getIccid();
      bitField0_ = (bitField0_ & ~0x00000800);
      onChanged();
      return this;
    }
    /**
     * <code>string iccid = 12;</code>
     *
     * @param value The bytes for iccid to set.
     * @return This builder for chaining.
     */
    public Builder setIccidBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      iccid_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }

    /**
     * Tracked by bit 0x00001000.
     */
    private int buttery_ ;
    /**
     * <code>int32 buttery = 13;</code>
     *
     * @return The buttery.
     */
    @Override
    public int getButtery() {
      return buttery_;
    }
    /**
     * <code>int32 buttery = 13;</code>
     *
     * @param value The buttery to set.
     * @return This builder for chaining.
     */
    public Builder setButtery(int value) {

      // No range check. Negative values are stored as given and later cost ten bytes on the wire.
      buttery_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 buttery = 13;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearButtery() {
      // Clears bit 0x00001000 and sets the value to zero.
      bitField0_ = (bitField0_ & ~0x00001000);
      buttery_ = 0;
      onChanged();
      return this;
    }

    /**
     * Tracked by bit 0x00002000.
     */
    private int netQuality_ ;
    /**
     * <code>int32 net_quality = 14;</code>
     *
     * @return The netQuality.
     */
    @Override
    public int getNetQuality() {
      return netQuality_;
    }
    /**
     * <code>int32 net_quality = 14;</code>
     *
     * @param value The netQuality to set.
     * @return This builder for chaining.
     */
    public Builder setNetQuality(int value) {

      // Accepts any int and sets bit 0x00002000.
      netQuality_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 net_quality = 14;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearNetQuality() {
      bitField0_ = (bitField0_ & ~0x00002000);
      netQuality_ = 0;
      onChanged();
      return this;
    }

    /**
     * Builder copy of hwver, tracked by bit 0x00004000.
     */
    private Object hwver_ = "";
    /**
     * <code>string hwver = 15;</code>
     *
     * @return The hwver.
     */
    public String getHwver() {
      Object ref = hwver_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        hwver_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string hwver = 15;</code>
     *
     * @return The bytes for hwver.
     */
    public ByteString
        getHwverBytes() {
      Object ref = hwver_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        hwver_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string hwver = 15;</code>
     *
     * @param value The hwver to set.
     * @return This builder for chaining.
     */
    public Builder setHwver(
        String value) {
      // Rejects null and sets bit 0x00004000.
      if (value == null) { throw new NullPointerException(); }
      hwver_ = value;
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }
    /**
     * <code>string hwver = 15;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearHwver() {
      // Restores the empty default and clears bit 0x00004000.
      hwver_ = getDefaultInstance().getHwver();
      bitField0_ = (bitField0_ & ~0x00004000);
      onChanged();
      return this;
    }
    /**
     * <code>string hwver = 15;</code>
     *
     * @param value The bytes for hwver to set.
     * @return This builder for chaining.
     */
    public Builder setHwverBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      hwver_ = value;
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }

    /**
     * Builder copy of swver, tracked by bit 0x00008000.
     */
    private Object swver_ = "";
    /**
     * <code>string swver = 16;</code>
     *
     * @return The swver.
     */
    public String getSwver() {
      Object ref = swver_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        swver_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string swver = 16;</code>
     *
     * @return The bytes for swver.
     */
    public ByteString
        getSwverBytes() {
      Object ref = swver_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        swver_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string swver = 16;</code>
     *
     * @param value The swver to set.
     * @return This builder for chaining.
     */
    public Builder setSwver(
        String value) {
      // Rejects null and sets bit 0x00008000.
      if (value == null) { throw new NullPointerException(); }
      swver_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }
    /**
     * <code>string swver = 16;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearSwver() {
      // Restores the empty default and clears bit 0x00008000.
      swver_ = getDefaultInstance().getSwver();
      bitField0_ = (bitField0_ & ~0x00008000);
      onChanged();
      return this;
    }
    /**
     * <code>string swver = 16;</code>
     *
     * @param value The bytes for swver to set.
     * @return This builder for chaining.
     */
    public Builder setSwverBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      swver_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }

    /**
     * Builder copy of imsi, tracked by bit 0x00010000, the highest bit in use.
     */
    private Object imsi_ = "";
    /**
     * <code>string imsi = 17;</code>
     *
     * @return The imsi.
     */
    public String getImsi() {
      Object ref = imsi_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        imsi_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string imsi = 17;</code>
     *
     * @return The bytes for imsi.
     */
    public ByteString
        getImsiBytes() {
      Object ref = imsi_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        imsi_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string imsi = 17;</code>
     *
     * @param value The imsi to set.
     * @return This builder for chaining.
     */
    public Builder setImsi(
        String value) {
      // Rejects null and sets bit 0x00010000.
      if (value == null) { throw new NullPointerException(); }
      imsi_ = value;
      bitField0_ |= 0x00010000;
      onChanged();
      return this;
    }
    /**
     * <code>string imsi = 17;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearImsi() {
      // Restores the empty default and clears bit 0x00010000.
      imsi_ = getDefaultInstance().getImsi();
      bitField0_ = (bitField0_ & ~0x00010000);
      onChanged();
      return this;
    }
    /**
     * <code>string imsi = 17;</code>
     *
     * @param value The bytes for imsi to set.
     * @return This builder for chaining.
     */
    public Builder setImsiBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 validation as setDidBytes, so bytes that pass can be decoded by getImsi.
      checkByteStringIsUtf8(value);
      imsi_ = value;
      bitField0_ |= 0x00010000;
      onChanged();
      return this;
    }
    /**
     * Replaces the whole unknown-field set. mergeUnknownFields, below, combines the given set with
     * the one already held instead.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    /**
     * Used by the typed mergeFrom, so unknown data from several merged messages accumulates.
     */
    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * Shared empty message. newBuilder starts from it, toBuilder and Builder.mergeFrom compare
   * against it by identity, and the string clearers read their defaults from it.
   */
  private static final DeviceInfo DEFAULT_INSTANCE;
  static {
    // Built once, when the class initializes, through the private no-argument constructor.
    DEFAULT_INSTANCE = new DeviceInfo();
  }

  /**
   * Returns the same instance on every call, so callers may compare it with == as mergeFrom does.
   */
  public static DeviceInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses through a fresh Builder. Every failure path attaches the partially filled message to
   * the thrown exception.
   */
  private static final Parser<DeviceInfo>
      PARSER = new AbstractParser<DeviceInfo>() {
    @Override
    public DeviceInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        // Runs the field loop in Builder.mergeFrom. A null registry passes straight through and
        // fails there.
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Attaches the fields read before the error, so callers can inspect them through the
        // exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted to InvalidProtocolBufferException so that callers handle a single exception
        // type. With no required fields, this path is not reached from the shown checks.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // A plain IOException from the source is wrapped the same way, also carrying the partial
        // message.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns without an initialization check, as parsePartialFrom implies. For this type,
      // isInitialized would accept the result anyway.
      return builder.buildPartial();
    }
  };

  /**
   * Static access to the same PARSER instance that getParserForType returns.
   */
  public static Parser<DeviceInfo> parser() {
    return PARSER;
  }

  @Override
  public Parser<DeviceInfo> getParserForType() {
    // The instance method form, used where only a message object, not the class, is at hand.
    return PARSER;
  }

  @Override
  public DeviceInfo getDefaultInstanceForType() {
    // Same shared instance as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}
