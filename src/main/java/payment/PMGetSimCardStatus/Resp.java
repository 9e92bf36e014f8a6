/*
 * Holds one response record of ten fields, nine int32 values and one UTF-8 string iccid, as an
 * immutable protobuf message. A nested Builder assembles it, and a shared PARSER decodes it from
 * the wire. Decoding runs PARSER into Builder.mergeFrom(CodedInputStream), which reads tagged
 * fields into builder slots and marks each one in bitField0_. buildPartial then copies only the
 * marked slots into a fresh Resp. Encoding runs the other way: writeTo and getSerializedSize skip
 * any field holding 0 or an empty string, and both must visit the same fields so the computed size
 * matches the bytes written. The iccid value is stored as either a String or a ByteString and
 * converted lazily, caching whichever form was last requested.
 */
package payment.PMGetSimCardStatus;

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

/**
 * After construction an instance changes only in its caches: the iccid form, the serialized size,
 * the hash and the initialization flag.
 */
public final class Resp extends GeneratedMessageV3 implements RespOrBuilder {
  private static final long serialVersionUID = 0L;
  /**
   * Used by Builder.buildPartial. Unknown fields come from the builder, and any declared field
   * that buildPartial0 does not copy keeps its initializer default of 0 or the empty String.
   */
  private Resp(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Creates an all-default message for DEFAULT_INSTANCE and newInstance, with iccId_ already a
   * String so getIccId needs no conversion.
   */
  private Resp() {
    iccId_ = "";
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // Lets the protobuf runtime obtain a blank instance reflectively; the parameter only selects
    // this overload.
    return new Resp();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // Returns the shared descriptor held in PMGetSimCardStatusProto, from which reflective
    // protobuf operations read the field layout.
    return PMGetSimCardStatusProto.internal_static_PMGetSimCardStatus_Resp_descriptor;
  }

  @java.lang.Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessor table to this class and
    // Builder on first use, and later calls reuse the bound table.
    return PMGetSimCardStatusProto.internal_static_PMGetSimCardStatus_Resp_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Resp.class, Builder.class);
  }

  /**
   * Field numbers must agree with the tags decoded in Builder.mergeFrom, where tag = (number << 3)
   * | wire type; field 1 as a varint gives (1 << 3) | 0 = 8.
   */
  public static final int IS_PHYSICAL_CARD_FIELD_NUMBER = 1;
  /**
   * Zero is the proto3 default, so a zero here is neither written by writeTo nor copied over by
   * Builder.mergeFrom(Resp).
   */
  private int isPhysicalCard_ = 0;
  /**
   * <code>int32 is_physical_card = 1;</code>
   * @return The isPhysicalCard.
   */
  @java.lang.Override
  public int getIsPhysicalCard() {
    return isPhysicalCard_;
  }

  public static final int IS_INSERT_CARD_FIELD_NUMBER = 2;
  private int isInsertCard_ = 0;
  /**
   * <code>int32 is_insert_card = 2;</code>
   * @return The isInsertCard.
   */
  @java.lang.Override
  public int getIsInsertCard() {
    return isInsertCard_;
  }

  public static final int IS_POOL_CARD_FIELD_NUMBER = 3;
  private int isPoolCard_ = 0;
  /**
   * <code>int32 is_pool_card = 3;</code>
   * @return The isPoolCard.
   */
  @java.lang.Override
  public int getIsPoolCard() {
    return isPoolCard_;
  }

  public static final int IS_LOCK_FIELD_NUMBER = 4;
  private int isLock_ = 0;
  /**
   * <code>int32 is_lock = 4;</code>
   * @return The isLock.
   */
  @java.lang.Override
  public int getIsLock() {
    return isLock_;
  }

  public static final int ICCID_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private volatile Object iccId_ = "";
  /**
   * <code>string iccid = 5;</code>
   * @return The iccId.
   */
  @java.lang.Override
  public String getIccId() {
    // Reads the field once into a local so that the type check and the cast act on the same object
    // even if another thread swaps the cached form.
    Object ref = iccId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      // The decoded String replaces the cached bytes, so later calls return it without decoding
      // again.
      String s = bs.toStringUtf8();
      iccId_ = s;
      return s;
    }
  }
  /**
   * <code>string iccid = 5;</code>
   * @return The bytes for iccId.
   */
  @java.lang.Override
  public ByteString
      getIccIdBytes() {
    Object ref = iccId_;
    if (ref instanceof String) {
      // The UTF-8 bytes are cached so that repeated serialization pays the encoding cost once; a
      // later getIccId decodes and caches the String again, so alternating calls keep converting.
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      iccId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CARRIER_FIELD_NUMBER = 6;
  private int carrier_ = 0;
  /**
   * <code>int32 carrier = 6;</code>
   * @return The carrier.
   */
  @java.lang.Override
  public int getCarrier() {
    return carrier_;
  }

  public static final int ICCID_IS_POOL_CARD_FIELD_NUMBER = 7;
  private int iccIdIsPoolCard_ = 0;
  /**
   * <code>int32 iccid_is_pool_card = 7;</code>
   * @return The iccIdIsPoolCard.
   */
  @java.lang.Override
  public int getIccIdIsPoolCard() {
    return iccIdIsPoolCard_;
  }

  public static final int ICCID_IS_NEW_CARD_FIELD_NUMBER = 8;
  private int iccIdIsNewCard_ = 0;
  /**
   * <code>int32 iccid_is_new_card = 8;</code>
   * @return The iccIdIsNewCard.
   */
  @java.lang.Override
  public int getIccIdIsNewCard() {
    return iccIdIsNewCard_;
  }

  public static final int ICCID_IS_CUR_BIND_FIELD_NUMBER = 9;
  private int iccIdIsCurBind_ = 0;
  /**
   * <code>int32 iccid_is_cur_bind = 9;</code>
   * @return The iccIdIsCurBind.
   */
  @java.lang.Override
  public int getIccIdIsCurBind() {
    return iccIdIsCurBind_;
  }

  public static final int ICCID_IS_EXPIRED_FIELD_NUMBER = 10;
  private int iccIdIsExpired_ = 0;
  /**
   * <code>int32 iccid_is_expired = 10;</code>
   * @return The iccIdIsExpired.
   */
  @java.lang.Override
  public int getIccIdIsExpired() {
    return iccIdIsExpired_;
  }

  /**
   * Cache for isInitialized: -1 means not yet computed, 0 means known false and 1 means known
   * true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so nothing can fail the check, and the result is cached as true on the
    // first call.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order, and any zero int is omitted. A reader
    // treats an omitted field as 0, so the value survives a round trip.
    if (isPhysicalCard_ != 0) {
      output.writeInt32(1, isPhysicalCard_);
    }
    if (isInsertCard_ != 0) {
      output.writeInt32(2, isInsertCard_);
    }
    if (isPoolCard_ != 0) {
      output.writeInt32(3, isPoolCard_);
    }
    if (isLock_ != 0) {
      output.writeInt32(4, isLock_);
    }
    // isStringEmpty and writeString accept either cached form of iccId_, so writing never forces a
    // conversion of the field.
    if (!GeneratedMessageV3.isStringEmpty(iccId_)) {
      GeneratedMessageV3.writeString(output, 5, iccId_);
    }
    if (carrier_ != 0) {
      output.writeInt32(6, carrier_);
    }
    if (iccIdIsPoolCard_ != 0) {
      output.writeInt32(7, iccIdIsPoolCard_);
    }
    if (iccIdIsNewCard_ != 0) {
      output.writeInt32(8, iccIdIsNewCard_);
    }
    if (iccIdIsCurBind_ != 0) {
      output.writeInt32(9, iccIdIsCurBind_);
    }
    if (iccIdIsExpired_ != 0) {
      output.writeInt32(10, iccIdIsExpired_);
    }
    // Unknown fields kept from parsing are appended after the known ones, so re-encoding preserves
    // data this class cannot interpret.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize starts at -1. Because the message does not change, the first computed size
    // stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each term counts the tag plus the varint value: field 1 holding 1 costs 1 + 1 = 2 bytes. A
    // negative int32 is sign-extended to 64 bits and takes 10 value bytes.
    if (isPhysicalCard_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, isPhysicalCard_);
    }
    if (isInsertCard_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, isInsertCard_);
    }
    if (isPoolCard_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, isPoolCard_);
    }
    if (isLock_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(4, isLock_);
    }
    // This must test the same emptiness condition as writeTo. Otherwise the declared size and the
    // written bytes would differ, and length-prefixed output would be misread.
    if (!GeneratedMessageV3.isStringEmpty(iccId_)) {
      size += GeneratedMessageV3.computeStringSize(5, iccId_);
    }
    if (carrier_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(6, carrier_);
    }
    if (iccIdIsPoolCard_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(7, iccIdIsPoolCard_);
    }
    if (iccIdIsNewCard_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(8, iccIdIsNewCard_);
    }
    if (iccIdIsCurBind_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(9, iccIdIsCurBind_);
    }
    if (iccIdIsExpired_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(10, iccIdIsExpired_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // An object that is not a Resp falls back to the base message comparison rather than returning
    // false outright.
    if (!(obj instanceof Resp)) {
      return super.equals(obj);
    }
    Resp other = (Resp) obj;

    if (getIsPhysicalCard()
        != other.getIsPhysicalCard()) return false;
    if (getIsInsertCard()
        != other.getIsInsertCard()) return false;
    if (getIsPoolCard()
        != other.getIsPoolCard()) return false;
    if (getIsLock()
        != other.getIsLock()) return false;
    // Comparing through getIccId makes an instance caching a String equal to one caching the same
    // text as a ByteString, at the cost of possibly converting both caches.
    if (!getIccId()
        .equals(other.getIccId())) return false;
    if (getCarrier()
        != other.getCarrier()) return false;
    if (getIccIdIsPoolCard()
        != other.getIccIdIsPoolCard()) return false;
    if (getIccIdIsNewCard()
        != other.getIccIdIsNewCard()) return false;
    if (getIccIdIsCurBind()
        != other.getIccIdIsCurBind()) return false;
    if (getIccIdIsExpired()
        != other.getIccIdIsExpired()) return false;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different preserved unknown data are unequal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // Zero marks an uncomputed hash. A message whose hash is truly 0 is recomputed on every call
    // and gets the same answer each time.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, then each field number and its value in turn, so that messages
    // equal under equals hash alike. The field-number term keeps the same value in different
    // fields from contributing identically.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + IS_PHYSICAL_CARD_FIELD_NUMBER;
    hash = (53 * hash) + getIsPhysicalCard();
    hash = (37 * hash) + IS_INSERT_CARD_FIELD_NUMBER;
    hash = (53 * hash) + getIsInsertCard();
    hash = (37 * hash) + IS_POOL_CARD_FIELD_NUMBER;
    hash = (53 * hash) + getIsPoolCard();
    hash = (37 * hash) + IS_LOCK_FIELD_NUMBER;
    hash = (53 * hash) + getIsLock();
    hash = (37 * hash) + ICCID_FIELD_NUMBER;
    // Uses the String hash so the result does not depend on which iccid form is cached, matching
    // equals.
    hash = (53 * hash) + getIccId().hashCode();
    hash = (37 * hash) + CARRIER_FIELD_NUMBER;
    hash = (53 * hash) + getCarrier();
    hash = (37 * hash) + ICCID_IS_POOL_CARD_FIELD_NUMBER;
    hash = (53 * hash) + getIccIdIsPoolCard();
    hash = (37 * hash) + ICCID_IS_NEW_CARD_FIELD_NUMBER;
    hash = (53 * hash) + getIccIdIsNewCard();
    hash = (37 * hash) + ICCID_IS_CUR_BIND_FIELD_NUMBER;
    hash = (53 * hash) + getIccIdIsCurBind();
    hash = (37 * hash) + ICCID_IS_EXPIRED_FIELD_NUMBER;
    hash = (53 * hash) + getIccIdIsExpired();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload delegates to PARSER, which throws InvalidProtocolBufferException on
   * malformed input.
   */
  public static Resp parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Resp parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Resp parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Resp parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Resp parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Resp parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream variants go through parseWithIOException, so stream read failures surface as
   * IOException rather than as a wrapped protocol exception.
   */
  public static Resp parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Resp parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages written
   * back to back on one stream can be read in turn.
   */
  public static Resp parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static Resp parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static Resp parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Resp parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE yields an empty Builder with no presence bits set.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Resp prototype) {
    // Copies only the prototype's non-default fields, following the rules of mergeFrom(Resp).
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Skips the merge for the default instance, since merging it would copy nothing.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder created with a parent reports its changes to that parent through onChanged, which
    // is how it works as a nested builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code PMGetSimCardStatus.Resp}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      RespOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return PMGetSimCardStatusProto.internal_static_PMGetSimCardStatus_Resp_descriptor;
    }

    @java.lang.Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return PMGetSimCardStatusProto.internal_static_PMGetSimCardStatus_Resp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Resp.class, Builder.class);
    }

    // Construct using payment.PMGetSimCardStatus.Resp.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @java.lang.Override
    public Builder clear() {
      // Resets the base state, including unknown fields, then every slot and all presence bits, so
      // a cleared builder builds a message equal to DEFAULT_INSTANCE.
      super.clear();
      bitField0_ = 0;
      isPhysicalCard_ = 0;
      isInsertCard_ = 0;
      isPoolCard_ = 0;
      isLock_ = 0;
      iccId_ = "";
      carrier_ = 0;
      iccIdIsPoolCard_ = 0;
      iccIdIsNewCard_ = 0;
      iccIdIsCurBind_ = 0;
      iccIdIsExpired_ = 0;
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return PMGetSimCardStatusProto.internal_static_PMGetSimCardStatus_Resp_descriptor;
    }

    @java.lang.Override
    public Resp getDefaultInstanceForType() {
      return Resp.getDefaultInstance();
    }

    @java.lang.Override
    public Resp build() {
      // result.isInitialized always returns true here, so build never throws and behaves like
      // buildPartial.
      Resp result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public Resp buildPartial() {
      // The constructor takes the unknown fields from the builder. The ten declared fields start
      // at their defaults and are filled in by buildPartial0.
      Resp result = new Resp(this);
      // With no presence bits set there is nothing to copy, so the per-field checks are skipped
      // entirely.
      if (bitField0_ != 0) { buildPartial0(result); }
      // Marks the builder clean, so the next change notifies a parent builder again.
      onBuilt();
      return result;
    }

    private void buildPartial0(Resp result) {
      // Bit layout: 0x001 is field 1 through 0x200 for field 10, one bit per field in field-number
      // order. After only setCarrier, just 0x020 is set, so only carrier_ is copied.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.isPhysicalCard_ = isPhysicalCard_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.isInsertCard_ = isInsertCard_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.isPoolCard_ = isPoolCard_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.isLock_ = isLock_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        // Copies whichever form, String or ByteString, the builder currently caches, without
        // converting it.
        result.iccId_ = iccId_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.carrier_ = carrier_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.iccIdIsPoolCard_ = iccIdIsPoolCard_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.iccIdIsNewCard_ = iccIdIsNewCard_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.iccIdIsCurBind_ = iccIdIsCurBind_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.iccIdIsExpired_ = iccIdIsExpired_;
      }
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(Message other) {
      // A message of the same type takes the typed path. Any other message is merged reflectively
      // by the base class, field by field.
      if (other instanceof Resp) {
        return mergeFrom((Resp)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Resp other) {
      // Merging the default instance would change nothing, so the method returns early without
      // calling onChanged.
      if (other == Resp.getDefaultInstance()) return this;
      // Only non-zero values override. If this builder's carrier is 3, merging a message whose
      // carrier is 0 leaves 3, while merging one whose carrier is 5 sets it to 5.
      if (other.getIsPhysicalCard() != 0) {
        setIsPhysicalCard(other.getIsPhysicalCard());
      }
      if (other.getIsInsertCard() != 0) {
        setIsInsertCard(other.getIsInsertCard());
      }
      if (other.getIsPoolCard() != 0) {
        setIsPoolCard(other.getIsPoolCard());
      }
      if (other.getIsLock() != 0) {
        setIsLock(other.getIsLock());
      }
      if (!other.getIccId().isEmpty()) {
        // Copies the raw cached form directly instead of calling setIccId, which avoids a
        // conversion. Setting the bit and calling onChanged repeat what the setter would do.
        iccId_ = other.iccId_;
        bitField0_ |= 0x00000010;
        onChanged();
      }
      if (other.getCarrier() != 0) {
        setCarrier(other.getCarrier());
      }
      if (other.getIccIdIsPoolCard() != 0) {
        setIccIdIsPoolCard(other.getIccIdIsPoolCard());
      }
      if (other.getIccIdIsNewCard() != 0) {
        setIccIdIsNewCard(other.getIccIdIsNewCard());
      }
      if (other.getIccIdIsCurBind() != 0) {
        setIccIdIsCurBind(other.getIccIdIsCurBind());
      }
      if (other.getIccIdIsExpired() != 0) {
        setIccIdIsExpired(other.getIccIdIsExpired());
      }
      // Unknown fields are merged rather than replaced, so the unrecognized data from both sides
      // is kept.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // No field is required, so every builder state counts as complete.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any input is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input or at the current limit, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 with wire type 0 (varint). The other cases follow (field << 3) |
            // type, for example 42 = (5 << 3) | 2 for the length-delimited iccid string.
            case 8: {
              // If a field appears more than once in the input, each occurrence overwrites the
              // slot, so the last value wins.
              isPhysicalCard_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              isInsertCard_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              isPoolCard_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 32: {
              isLock_ = input.readInt32();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 42: {
              // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8, so
              // parsing never stores undecodable bytes in this field.
              iccId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            case 48: {
              carrier_ = input.readInt32();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            case 56: {
              iccIdIsPoolCard_ = input.readInt32();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            case 64: {
              iccIdIsNewCard_ = input.readInt32();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            case 72: {
              iccIdIsCurBind_ = input.readInt32();
              bitField0_ |= 0x00000100;
              break;
            } // case 72
            case 80: {
              iccIdIsExpired_ = input.readInt32();
              bitField0_ |= 0x00000200;
              break;
            } // case 80
            // A tag whose field number is unknown, or a known number with an unexpected wire type,
            // is handed to parseUnknownField, which keeps the field for re-encoding.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the protocol exception wraps an underlying I/O error, that original IOException is
        // rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so a parent builder learns that some fields may already have been
        // overwritten.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence bits for the ten fields; buildPartial0 shows the layout. A bit stays set even when
     * its field is set to 0, which affects only which slots buildPartial0 copies.
     */
    private int bitField0_;

    private int isPhysicalCard_ ;
    /**
     * <code>int32 is_physical_card = 1;</code>
     * @return The isPhysicalCard.
     */
    @java.lang.Override
    public int getIsPhysicalCard() {
      return isPhysicalCard_;
    }
    /**
     * <code>int32 is_physical_card = 1;</code>
     * @param value The isPhysicalCard to set.
     * @return This builder for chaining.
     */
    public Builder setIsPhysicalCard(int value) {

      isPhysicalCard_ = value;
      // The presence bit is set even for 0. The built message still omits that field on the wire,
      // because writeTo tests the value, not the bit.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 is_physical_card = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsPhysicalCard() {
      // Clearing drops the presence bit and restores 0, so buildPartial0 leaves the message's
      // default in place.
      bitField0_ = (bitField0_ & ~0x00000001);
      isPhysicalCard_ = 0;
      onChanged();
      return this;
    }

    private int isInsertCard_ ;
    /**
     * <code>int32 is_insert_card = 2;</code>
     * @return The isInsertCard.
     */
    @java.lang.Override
    public int getIsInsertCard() {
      return isInsertCard_;
    }
    /**
     * <code>int32 is_insert_card = 2;</code>
     * @param value The isInsertCard to set.
     * @return This builder for chaining.
     */
    public Builder setIsInsertCard(int value) {

      isInsertCard_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 is_insert_card = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsInsertCard() {
      bitField0_ = (bitField0_ & ~0x00000002);
      isInsertCard_ = 0;
      onChanged();
      return this;
    }

    private int isPoolCard_ ;
    /**
     * <code>int32 is_pool_card = 3;</code>
     * @return The isPoolCard.
     */
    @java.lang.Override
    public int getIsPoolCard() {
      return isPoolCard_;
    }
    /**
     * <code>int32 is_pool_card = 3;</code>
     * @param value The isPoolCard to set.
     * @return This builder for chaining.
     */
    public Builder setIsPoolCard(int value) {

      isPoolCard_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>int32 is_pool_card = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsPoolCard() {
      bitField0_ = (bitField0_ & ~0x00000004);
      isPoolCard_ = 0;
      onChanged();
      return this;
    }

    private int isLock_ ;
    /**
     * <code>int32 is_lock = 4;</code>
     * @return The isLock.
     */
    @java.lang.Override
    public int getIsLock() {
      return isLock_;
    }
    /**
     * <code>int32 is_lock = 4;</code>
     * @param value The isLock to set.
     * @return This builder for chaining.
     */
    public Builder setIsLock(int value) {

      isLock_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>int32 is_lock = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsLock() {
      bitField0_ = (bitField0_ & ~0x00000008);
      isLock_ = 0;
      onChanged();
      return this;
    }

    /**
     * Protobuf builders are not thread-safe, so this cached String-or-ByteString slot is not
     * volatile, unlike the message's field.
     */
    private Object iccId_ = "";
    /**
     * <code>string iccid = 5;</code>
     * @return The iccId.
     */
    @java.lang.Override
    public String getIccId() {
      Object ref = iccId_;
      // Performs the same lazy conversion as the message getter, with the branches in the opposite
      // order.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        iccId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string iccid = 5;</code>
     * @return The bytes for iccId.
     */
    @java.lang.Override
    public ByteString
        getIccIdBytes() {
      Object ref = iccId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        iccId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string iccid = 5;</code>
     * @param value The iccId to set.
     * @return This builder for chaining.
     */
    public Builder setIccId(
        String value) {
      // Null is rejected because the field has no null state; clearIccId restores the default
      // instead.
      if (value == null) { throw new NullPointerException(); }
      iccId_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>string iccid = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearIccId() {
      // Takes the default from DEFAULT_INSTANCE, whose constructor set an empty String.
      iccId_ = getDefaultInstance().getIccId();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
    /**
     * <code>string iccid = 5;</code>
     * @param value The bytes for iccId to set.
     * @return This builder for chaining.
     */
    public Builder setIccIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected with an IllegalArgumentException before being
      // stored, keeping the same guarantee that parsing gives.
      checkByteStringIsUtf8(value);
      iccId_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    private int carrier_ ;
    /**
     * <code>int32 carrier = 6;</code>
     * @return The carrier.
     */
    @java.lang.Override
    public int getCarrier() {
      return carrier_;
    }
    /**
     * <code>int32 carrier = 6;</code>
     * @param value The carrier to set.
     * @return This builder for chaining.
     */
    public Builder setCarrier(int value) {

      carrier_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>int32 carrier = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearCarrier() {
      bitField0_ = (bitField0_ & ~0x00000020);
      carrier_ = 0;
      onChanged();
      return this;
    }

    private int iccIdIsPoolCard_ ;
    /**
     * <code>int32 iccid_is_pool_card = 7;</code>
     * @return The iccIdIsPoolCard.
     */
    @java.lang.Override
    public int getIccIdIsPoolCard() {
      return iccIdIsPoolCard_;
    }
    /**
     * <code>int32 iccid_is_pool_card = 7;</code>
     * @param value The iccIdIsPoolCard to set.
     * @return This builder for chaining.
     */
    public Builder setIccIdIsPoolCard(int value) {

      iccIdIsPoolCard_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>int32 iccid_is_pool_card = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearIccIdIsPoolCard() {
      bitField0_ = (bitField0_ & ~0x00000040);
      iccIdIsPoolCard_ = 0;
      onChanged();
      return this;
    }

    private int iccIdIsNewCard_ ;
    /**
     * <code>int32 iccid_is_new_card = 8;</code>
     * @return The iccIdIsNewCard.
     */
    @java.lang.Override
    public int getIccIdIsNewCard() {
      return iccIdIsNewCard_;
    }
    /**
     * <code>int32 iccid_is_new_card = 8;</code>
     * @param value The iccIdIsNewCard to set.
     * @return This builder for chaining.
     */
    public Builder setIccIdIsNewCard(int value) {

      iccIdIsNewCard_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>int32 iccid_is_new_card = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearIccIdIsNewCard() {
      bitField0_ = (bitField0_ & ~0x00000080);
      iccIdIsNewCard_ = 0;
      onChanged();
      return this;
    }

    private int iccIdIsCurBind_ ;
    /**
     * <code>int32 iccid_is_cur_bind = 9;</code>
     * @return The iccIdIsCurBind.
     */
    @java.lang.Override
    public int getIccIdIsCurBind() {
      return iccIdIsCurBind_;
    }
    /**
     * <code>int32 iccid_is_cur_bind = 9;</code>
     * @param value The iccIdIsCurBind to set.
     * @return This builder for chaining.
     */
    public Builder setIccIdIsCurBind(int value) {

      iccIdIsCurBind_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>int32 iccid_is_cur_bind = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearIccIdIsCurBind() {
      bitField0_ = (bitField0_ & ~0x00000100);
      iccIdIsCurBind_ = 0;
      onChanged();
      return this;
    }

    private int iccIdIsExpired_ ;
    /**
     * <code>int32 iccid_is_expired = 10;</code>
     * @return The iccIdIsExpired.
     */
    @java.lang.Override
    public int getIccIdIsExpired() {
      return iccIdIsExpired_;
    }
    /**
     * <code>int32 iccid_is_expired = 10;</code>
     * @param value The iccIdIsExpired to set.
     * @return This builder for chaining.
     */
    public Builder setIccIdIsExpired(int value) {

      iccIdIsExpired_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>int32 iccid_is_expired = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearIccIdIsExpired() {
      bitField0_ = (bitField0_ & ~0x00000200);
      iccIdIsExpired_ = 0;
      onChanged();
      return this;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Overridden only to narrow the return type, so chained calls keep returning Builder.
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * The shared empty message returned by getDefaultInstance and used as the starting point for
   * newBuilder. Because it never changes, every caller can share it.
   */
  private static final Resp DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Resp();
  }

  public static Resp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Resp>
      PARSER = new AbstractParser<Resp>() {
    @java.lang.Override
    public Resp parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh builder. On any failure, the partly filled message is attached to the
      // exception so that callers can inspect what was read.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An initialization failure is reported as a protocol exception that carries the partial
        // message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O error is wrapped, so this method only ever throws
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check, which is always true for this message anyway.
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the single shared parser. Each parse uses its own local builder, so one instance
   * serves every call.
   */
  public static Parser<Resp> parser() {
    return PARSER;
  }

  @java.lang.Override
  public Parser<Resp> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public Resp getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
