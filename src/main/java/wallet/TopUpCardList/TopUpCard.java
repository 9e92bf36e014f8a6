/*
 * Holds an immutable protobuf message made of a nested CardCode, a double, a unit string, three
 * int64 times, an int32 status and a user id string, together with the mutable Builder that
 * assembles or decodes it. Values enter through Builder setters or through PARSER, which runs
 * Builder.mergeFrom over a CodedInputStream. They reach the message through buildPartial, which
 * copies only the fields whose bit is set in the builder's bitField0_. writeTo and
 * getSerializedSize skip every scalar or string equal to its default, so only the card code has
 * real presence. Strings are stored as String or ByteString and switch form lazily. Size and hash
 * are memoized on the assumption that a built message never changes.
 */
package wallet.TopUpCardList;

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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class TopUpCard extends
    GeneratedMessageV3 implements
    TopUpCardOrBuilder {
  // @@protoc_insertion_point(message_implements:TopUpCardList.TopUpCard)
  private static final long serialVersionUID = 0L;

  // Use TopUpCard.newBuilder() to construct.
  private TopUpCard(GeneratedMessageV3.Builder<?> builder) {
    // Only the unknown fields come from the builder here; Builder.buildPartial0 writes the field
    // values into the new instance after this constructor returns.
    super(builder);
  }

  /**
   * Used for DEFAULT_INSTANCE and newInstance; the numeric fields keep their zero defaults from
   * the field initializers.
   */
  private TopUpCard() {
    unit_ = "";
    userId_ = "";
  }

  @Override
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // Gives the protobuf runtime an empty instance to fill, with the same defaults as
    // DEFAULT_INSTANCE.
    return new TopUpCard();
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    return TopUpCardListProto.internal_static_TopUpCardList_TopUpCard_descriptor;
  }

  @Override
  public FieldAccessorTable
  internalGetFieldAccessorTable() {
    // The accessor table is bound lazily on first reflective use, linking each descriptor field to
    // the getters of this class and Builder.
    return TopUpCardListProto.internal_static_TopUpCardList_TopUpCard_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            TopUpCard.class, Builder.class);
  }

  /**
   * Only bit 0x1 is used in the message, and it records whether cardCode was set; every other
   * field has no presence and is compared against its default instead.
   */
  private int bitField0_;
  public static final int CARD_CODE_FIELD_NUMBER = 1;
  /**
   * Stays null when the card code was never set; the getters below substitute CardCode's default
   * instance, so callers never receive null.
   */
  private CardCode cardCode_;

  public static final int CARD_VALUE_FIELD_NUMBER = 2;
  private double cardValue_ = 0D;

  public static final int UNIT_FIELD_NUMBER = 4;
  /**
   * Holds either a String or a UTF-8 ByteString. The getters overwrite it with whichever form they
   * produce, and volatile makes that cached form visible to other threads; both forms carry the
   * same text, so a race only repeats a conversion.
   */
  @SuppressWarnings("serial")
  private volatile Object unit_ = "";

  public static final int PUB_TIME_FIELD_NUMBER = 5;
  private long pubTime_ = 0L;

  public static final int START_TIME_FIELD_NUMBER = 6;
  private long startTime_ = 0L;

  public static final int EXPIRE_TIME_FIELD_NUMBER = 7;
  private long expireTime_ = 0L;

  public static final int STATUS_FIELD_NUMBER = 8;
  private int status_ = 0;

  public static final int USER_ID_FIELD_NUMBER = 9;
  @SuppressWarnings("serial")
  private volatile Object userId_ = "";

  @Override
  public boolean hasCardCode() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  @Override
  public CardCode getCardCode() {
    // Unset and explicitly empty both return an empty CardCode here; only hasCardCode tells them
    // apart.
    return cardCode_ == null ? CardCode.getDefaultInstance() : cardCode_;
  }

  @Override
  public CardCodeOrBuilder getCardCodeOrBuilder() {
    return cardCode_ == null ? CardCode.getDefaultInstance() : cardCode_;
  }

  @Override
  public double getCardValue() {
    return cardValue_;
  }

  @Override
  public String getUnit() {
    Object ref = unit_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // A ByteString arrives here through setUnitBytes; it is decoded once and the String is
      // cached so later calls skip decoding.
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      unit_ = s;
      return s;
    }
  }

  @Override
  public ByteString
  getUnitBytes() {
    Object ref = unit_;
    if (ref instanceof String) {
      // This is the reverse of getUnit: the UTF-8 encoding is cached, so the field flips form
      // depending on which getter ran last, and writeTo accepts either form.
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      unit_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  @Override
  public long getPubTime() {
    return pubTime_;
  }

  @Override
  public long getStartTime() {
    return startTime_;
  }

  @Override
  public long getExpireTime() {
    return expireTime_;
  }

  @Override
  public int getStatus() {
    return status_;
  }

  @Override
  public String getUserId() {
    Object ref = userId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // Same lazy decode-and-cache as getUnit, applied to userId_.
      ByteString bs =
          (ByteString) ref;
      String s = bs.toStringUtf8();
      userId_ = s;
      return s;
    }
  }

  @Override
  public ByteString
  getUserIdBytes() {
    Object ref = userId_;
    if (ref instanceof String) {
      // Same encode-and-cache as getUnitBytes; the cached ByteString is what writeTo and
      // getSerializedSize then see.
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      userId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet computed, 1 means true and 0 means false. No field is required, so the check
   * below always settles on 1.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {return true;}
    if (isInitialized == 0) {return false;}

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields are written in ascending field-number order. The card code is written whenever its
    // bit is set, so an empty CardCode still produces a tag and a zero length.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getCardCode());
    }
    // Raw bits are tested instead of cardValue_ != 0 so that -0.0, whose bits are
    // 0x8000000000000000, is still written while +0.0 is skipped. NaN is written too.
    if (Double.doubleToRawLongBits(cardValue_) != 0) {
      output.writeDouble(2, cardValue_);
    }
    // isStringEmpty accepts both String and ByteString, so no conversion is forced just to test
    // for emptiness.
    if (!GeneratedMessageV3.isStringEmpty(unit_)) {
      GeneratedMessageV3.writeString(output, 4, unit_);
    }
    if (pubTime_ != 0L) {
      output.writeInt64(5, pubTime_);
    }
    if (startTime_ != 0L) {
      output.writeInt64(6, startTime_);
    }
    if (expireTime_ != 0L) {
      output.writeInt64(7, expireTime_);
    }
    if (status_ != 0) {
      output.writeInt32(8, status_);
    }
    if (!GeneratedMessageV3.isStringEmpty(userId_)) {
      GeneratedMessageV3.writeString(output, 9, userId_);
    }
    // Fields this class does not recognize, kept from parsing, are appended after the known ones,
    // so decoding and re-encoding preserves them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // -1 means not yet computed. Each condition below must match writeTo exactly, or length
    // prefixes written for this message would disagree with the bytes that follow.
    if (size != -1) {return size;}

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(1, getCardCode());
    }
    if (Double.doubleToRawLongBits(cardValue_) != 0) {
      size += CodedOutputStream.computeDoubleSize(2, cardValue_);
    }
    if (!GeneratedMessageV3.isStringEmpty(unit_)) {
      size += GeneratedMessageV3.computeStringSize(4, unit_);
    }
    if (pubTime_ != 0L) {
      // For example, pubTime 1 costs one tag byte plus one varint byte, 2 in total, while any
      // negative int64 costs one tag byte plus ten varint bytes, 11 in total.
      size += CodedOutputStream.computeInt64Size(5, pubTime_);
    }
    if (startTime_ != 0L) {
      size += CodedOutputStream.computeInt64Size(6, startTime_);
    }
    if (expireTime_ != 0L) {
      size += CodedOutputStream.computeInt64Size(7, expireTime_);
    }
    if (status_ != 0) {
      size += CodedOutputStream.computeInt32Size(8, status_);
    }
    if (!GeneratedMessageV3.isStringEmpty(userId_)) {
      size += GeneratedMessageV3.computeStringSize(9, userId_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // Objects of another type fall back to the inherited comparison rather than returning false
    // directly.
    if (!(obj instanceof TopUpCard)) {
      return super.equals(obj);
    }
    TopUpCard other = (TopUpCard) obj;

    // Presence is compared first, so an unset card code is not equal to one set to an empty
    // CardCode.
    if (hasCardCode() != other.hasCardCode()) {return false;}
    if (hasCardCode()) {
      if (!getCardCode()
          .equals(other.getCardCode())) {return false;}
    }
    // doubleToLongBits collapses every NaN to one pattern, so two NaN values compare equal here,
    // while 0.0 and -0.0 differ.
    if (Double.doubleToLongBits(getCardValue())
        != Double.doubleToLongBits(
        other.getCardValue())) {return false;}
    // getUnit decodes any ByteString form first, so equality does not depend on which
    // representation each side currently holds.
    if (!getUnit()
        .equals(other.getUnit())) {return false;}
    if (getPubTime()
        != other.getPubTime()) {return false;}
    if (getStartTime()
        != other.getStartTime()) {return false;}
    if (getExpireTime()
        != other.getExpireTime()) {return false;}
    if (getStatus()
        != other.getStatus()) {return false;}
    if (!getUserId()
        .equals(other.getUserId())) {return false;}
    if (!getUnknownFields().equals(other.getUnknownFields())) {return false;}
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed; a hash that really comes out as 0 is simply recomputed on each
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps different message types with equal values apart. Each field
    // then adds its number times 37 and its value times 53, and the card code is included only
    // when present, matching equals.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasCardCode()) {
      hash = (37 * hash) + CARD_CODE_FIELD_NUMBER;
      hash = (53 * hash) + getCardCode().hashCode();
    }
    hash = (37 * hash) + CARD_VALUE_FIELD_NUMBER;
    // hashLong folds the 64 bits of the double into an int; the same helper serves the three int64
    // fields below.
    hash = (53 * hash) + Internal.hashLong(
        Double.doubleToLongBits(getCardValue()));
    hash = (37 * hash) + UNIT_FIELD_NUMBER;
    hash = (53 * hash) + getUnit().hashCode();
    hash = (37 * hash) + PUB_TIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getPubTime());
    hash = (37 * hash) + START_TIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getStartTime());
    hash = (37 * hash) + EXPIRE_TIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getExpireTime());
    hash = (37 * hash) + STATUS_FIELD_NUMBER;
    hash = (53 * hash) + getStatus();
    hash = (37 * hash) + USER_ID_FIELD_NUMBER;
    hash = (53 * hash) + getUserId().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static TopUpCard parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER. The byte-based ones report malformed input as
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }

  public static TopUpCard parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static TopUpCard parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static TopUpCard parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static TopUpCard parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static TopUpCard parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static TopUpCard parseFrom(InputStream input)
      throws IOException {
    // The stream-based overloads go through parseWithIOException, which unwraps read failures so
    // they surface as plain IOException.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static TopUpCard parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static TopUpCard parseDelimitedFrom(InputStream input)
      throws IOException {
    // Expects a varint length prefix before the message bytes, which lets several messages be read
    // one after another from the same stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static TopUpCard parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static TopUpCard parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static TopUpCard parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // For the default instance toBuilder returns a fresh empty Builder, so no merge work is done.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(TopUpCard prototype) {
    // Because merging copies only non-default values, the builder ends up with exactly the
    // prototype's non-default content plus its unknown fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder created with a parent notifies that parent when it changes, which is how a nested
    // builder invalidates its enclosing builder.
    Builder builder = new Builder(parent);
    return builder;
  }

  @Override
  public Parser<TopUpCard> getParserForType() {
    return PARSER;
  }

  @Override
  public TopUpCard getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }


  /**
   * Mutable counterpart of TopUpCard. Its own bitField0_ gives one bit per field in declaration
   * order, from 0x1 for the card code up to 0x80 for the user id, and buildPartial copies only the
   * flagged fields, so the rest keep the message defaults.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      TopUpCardOrBuilder {
    // @@protoc_insertion_point(builder_implements:TopUpCardList.TopUpCard)
    private int bitField0_;

    public static final Descriptors.Descriptor
    getDescriptor() {
      return TopUpCardListProto.internal_static_TopUpCardList_TopUpCard_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
      return TopUpCardListProto.internal_static_TopUpCardList_TopUpCard_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TopUpCard.class, Builder.class);
    }

    // Construct using TopUpCard.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // The nested field builder is created eagerly only when the runtime flag
      // alwaysUseFieldBuilders is on; otherwise it is created on first demand.
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        getCardCodeFieldBuilder();
      }
    }

    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      cardCode_ = null;
      if (cardCodeBuilder_ != null) {
        // Disposing detaches the nested builder from this one, so edits made later through a stale
        // reference no longer reach this builder.
        cardCodeBuilder_.dispose();
        cardCodeBuilder_ = null;
      }
      cardValue_ = 0D;
      unit_ = "";
      pubTime_ = 0L;
      startTime_ = 0L;
      expireTime_ = 0L;
      status_ = 0;
      userId_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return TopUpCardListProto.internal_static_TopUpCardList_TopUpCard_descriptor;
    }

    @Override
    public TopUpCard getDefaultInstanceForType() {
      return TopUpCard.getDefaultInstance();
    }

    @Override
    public TopUpCard build() {
      TopUpCard result = buildPartial();
      // The message has no required fields, so isInitialized is always true and this exception is
      // not reached in practice.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public TopUpCard buildPartial() {
      TopUpCard result = new TopUpCard(this);
      // When no bit is set, the new message keeps every field initializer default and nothing is
      // copied.
      if (bitField0_ != 0) {buildPartial0(result);}
      // onBuilt resets the change tracking, so the next edit notifies any parent builder again.
      onBuilt();
      return result;
    }

    private void buildPartial0(TopUpCard result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // The value comes from the nested builder when one exists, otherwise from the plain
        // reference. Only this bit moves into the message's bitField0_, because the other fields
        // have no presence there.
        result.cardCode_ = cardCodeBuilder_ == null
            ? cardCode_ : cardCodeBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.cardValue_ = cardValue_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.unit_ = unit_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.pubTime_ = pubTime_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.startTime_ = startTime_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.expireTime_ = expireTime_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.status_ = status_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.userId_ = userId_;
      }
      // OR is used rather than assignment so that any presence bit the message already holds is
      // preserved.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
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
      if (other instanceof TopUpCard) {
        // A TopUpCard takes the typed fast path; any other Message goes through the inherited
        // reflective merge.
        return mergeFrom((TopUpCard) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(TopUpCard other) {
      // Identity with the default instance means there is nothing to merge.
      if (other == TopUpCard.getDefaultInstance()) {
        return this;
      }
      // A nested message is merged field by field. Scalars and strings overwrite only when the
      // other side is non-default, so a merge never resets a value: with status 3 here and 0 in
      // other, status stays 3.
      if (other.hasCardCode()) {
        mergeCardCode(other.getCardCode());
      }
      if (other.getCardValue() != 0D) {
        setCardValue(other.getCardValue());
      }
      if (!other.getUnit().isEmpty()) {
        // The raw String or ByteString is copied as it is, with no conversion.
        unit_ = other.unit_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (other.getPubTime() != 0L) {
        setPubTime(other.getPubTime());
      }
      if (other.getStartTime() != 0L) {
        setStartTime(other.getStartTime());
      }
      if (other.getExpireTime() != 0L) {
        setExpireTime(other.getExpireTime());
      }
      if (other.getStatus() != 0) {
        setStatus(other.getStatus());
      }
      if (!other.getUserId().isEmpty()) {
        userId_ = other.userId_;
        bitField0_ |= 0x00000080;
        onChanged();
      }
      // Unknown fields from other are added to this builder's set rather than replacing it.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      if (extensionRegistry == null) {
        // The registry is rejected here explicitly, before any input is consumed.
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input. Each tag is field number shifted left by 3,
          // ORed with the wire type: 10 is field 1 length-delimited, 17 is field 2 as 64-bit, 40
          // is field 5 as varint and 74 is field 9 length-delimited.
          int tag = input.readTag();
          if (tag == 0) {
            done = true;
          } else {
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10:
                {
                  // Decoding into the same nested builder means that repeated occurrences of field
                  // 1 in the input merge together instead of the last one replacing the others.
                  input.readMessage(
                      getCardCodeFieldBuilder().getBuilder(),
                      extensionRegistry);
                  bitField0_ |= 0x00000001;
                  break;
                } // case 10
              case 17:
                {
                  cardValue_ = input.readDouble();
                  bitField0_ |= 0x00000002;
                  break;
                } // case 17
              case 34:
                {
                  // readStringRequireUtf8 rejects invalid UTF-8 with an
                  // InvalidProtocolBufferException, so unit_ always holds decodable text after
                  // parsing.
                  unit_ = input.readStringRequireUtf8();
                  bitField0_ |= 0x00000004;
                  break;
                } // case 34
              case 40:
                {
                  // A field arriving with an unexpected wire type misses every case, for example
                  // field 5 sent length-delimited as tag 42, and falls to default to be kept as an
                  // unknown field.
                  pubTime_ = input.readInt64();
                  bitField0_ |= 0x00000008;
                  break;
                } // case 40
              case 48:
                {
                  startTime_ = input.readInt64();
                  bitField0_ |= 0x00000010;
                  break;
                } // case 48
              case 56:
                {
                  expireTime_ = input.readInt64();
                  bitField0_ |= 0x00000020;
                  break;
                } // case 56
              case 64:
                {
                  status_ = input.readInt32();
                  bitField0_ |= 0x00000040;
                  break;
                } // case 64
              case 74:
                {
                  userId_ = input.readStringRequireUtf8();
                  bitField0_ |= 0x00000080;
                  break;
                } // case 74
              default:
                {
                  // parseUnknownField stores the field among the unknown fields and returns false
                  // only for an end-group tag, which ends this message.
                  if (!super.parseUnknownField(input, extensionRegistry,
                      tag)) {
                    done = true; // was an endgroup tag
                  }
                  break;
                } // default:
            } // switch (tag)
          } // if (tag == 0)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse exception wraps an underlying IOException, that IOException is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // This runs on failure too, so fields read before the error stay in the builder and PARSER
        // can attach them as the unfinished message.
        onChanged();
      } // finally
      return this;
    }

    /**
     * At most one of cardCode_ and cardCodeBuilder_ holds the value; once the field builder
     * exists, cardCode_ is nulled and the field builder owns the value.
     */
    private CardCode cardCode_;
    private SingleFieldBuilderV3<
        CardCode, CardCode.Builder, CardCodeOrBuilder>
        cardCodeBuilder_;

    @Override
    public boolean hasCardCode() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public CardCode getCardCode() {
      if (cardCodeBuilder_ == null) {
        return cardCode_ == null ? CardCode.getDefaultInstance() : cardCode_;
      } else {
        // With a field builder present, getMessage builds the current nested state into a message.
        return cardCodeBuilder_.getMessage();
      }
    }

    public Builder setCardCode(CardCode value) {
      if (cardCodeBuilder_ == null) {
        // Null is rejected before it can be stored as the plain value.
        if (value == null) {throw new NullPointerException();}
        cardCode_ = value;
      } else {
        cardCodeBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    public Builder setCardCode(
        CardCode.Builder builderForValue) {
      if (cardCodeBuilder_ == null) {
        // The passed builder is built at once, so later edits to builderForValue do not affect
        // this builder.
        cardCode_ = builderForValue.build();
      } else {
        cardCodeBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    public Builder mergeCardCode(CardCode value) {
      if (cardCodeBuilder_ == null) {
        // An existing non-default value is merged into field by field. Otherwise the value is
        // stored directly, since merging into an empty message gives the same result.
        if (((bitField0_ & 0x00000001) != 0) &&
            cardCode_ != null &&
            cardCode_ != CardCode.getDefaultInstance()) {
          getCardCodeBuilder().mergeFrom(value);
        } else {
          cardCode_ = value;
        }
      } else {
        cardCodeBuilder_.mergeFrom(value);
      }
      // On the getCardCodeBuilder path, cardCode_ has been moved into the field builder and is
      // null, but getCardCodeBuilder has already set the bit.
      if (cardCode_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }

    public Builder clearCardCode() {
      // Both the plain value and any nested builder are dropped, so hasCardCode becomes false.
      bitField0_ = (bitField0_ & ~0x00000001);
      cardCode_ = null;
      if (cardCodeBuilder_ != null) {
        cardCodeBuilder_.dispose();
        cardCodeBuilder_ = null;
      }
      onChanged();
      return this;
    }

    public CardCode.Builder getCardCodeBuilder() {
      // The field is marked present immediately, so the built message reports hasCardCode even if
      // the caller never touches the returned builder.
      bitField0_ |= 0x00000001;
      onChanged();
      return getCardCodeFieldBuilder().getBuilder();
    }

    @Override
    public CardCodeOrBuilder getCardCodeOrBuilder() {
      if (cardCodeBuilder_ != null) {
        // Returns a live view of the nested builder without building it.
        return cardCodeBuilder_.getMessageOrBuilder();
      } else {
        return cardCode_ == null ?
            CardCode.getDefaultInstance() : cardCode_;
      }
    }

    private SingleFieldBuilderV3<
        CardCode, CardCode.Builder, CardCodeOrBuilder>
    getCardCodeFieldBuilder() {
      if (cardCodeBuilder_ == null) {
        // The field builder is seeded with the current value and gets isClean, so it knows whether
        // the parent still needs change notifications.
        cardCodeBuilder_ = new SingleFieldBuilderV3<>(
            getCardCode(),
            getParentForChildren(),
            isClean());
        // Nulling the plain reference leaves the field builder as the only holder of the value.
        cardCode_ = null;
      }
      return cardCodeBuilder_;
    }

    private double cardValue_;

    @Override
    public double getCardValue() {
      return cardValue_;
    }

    public Builder setCardValue(double value) {

      // The bit is set even for 0.0; it only decides whether buildPartial0 copies the value, and
      // writeTo still skips +0.0.
      cardValue_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    public Builder clearCardValue() {
      bitField0_ = (bitField0_ & ~0x00000002);
      cardValue_ = 0D;
      onChanged();
      return this;
    }

    /**
     * Holds a String from setUnit or parsing, or a ByteString from setUnitBytes, converted lazily
     * by the getters below.
     */
    private Object unit_ = "";

    @Override
    public String getUnit() {
      Object ref = unit_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        unit_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public ByteString
    getUnitBytes() {
      Object ref = unit_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        unit_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public Builder setUnit(
        String value) {
      // An empty string is accepted and encodes exactly as if the unit were cleared.
      if (value == null) {throw new NullPointerException();}
      unit_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    public Builder clearUnit() {
      // Takes the default instance's value, which is the empty string set in its constructor.
      unit_ = getDefaultInstance().getUnit();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }

    public Builder setUnitBytes(
        ByteString value) {
      if (value == null) {throw new NullPointerException();}
      // Bytes that are not valid UTF-8 are rejected, so getUnit can always decode what is stored.
      checkByteStringIsUtf8(value);
      unit_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private long pubTime_;

    @Override
    public long getPubTime() {
      return pubTime_;
    }

    /**
     * Any long is accepted; negative values are legal but cost ten varint bytes on the wire.
     */
    public Builder setPubTime(long value) {

      pubTime_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    public Builder clearPubTime() {
      bitField0_ = (bitField0_ & ~0x00000008);
      pubTime_ = 0L;
      onChanged();
      return this;
    }

    private long startTime_;

    @Override
    public long getStartTime() {
      return startTime_;
    }

    /**
     * The same rules as setPubTime apply, with field 6 and bit 0x10.
     */
    public Builder setStartTime(long value) {

      startTime_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    public Builder clearStartTime() {
      bitField0_ = (bitField0_ & ~0x00000010);
      startTime_ = 0L;
      onChanged();
      return this;
    }

    private long expireTime_;

    @Override
    public long getExpireTime() {
      return expireTime_;
    }

    /**
     * The same rules as setPubTime apply, with field 7 and bit 0x20.
     */
    public Builder setExpireTime(long value) {

      expireTime_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    public Builder clearExpireTime() {
      bitField0_ = (bitField0_ & ~0x00000020);
      expireTime_ = 0L;
      onChanged();
      return this;
    }

    private int status_;

    @Override
    public int getStatus() {
      return status_;
    }

    public Builder setStatus(int value) {

      // A negative status is sign-extended when encoded, so it takes ten varint bytes instead of
      // at most five.
      status_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    public Builder clearStatus() {
      bitField0_ = (bitField0_ & ~0x00000040);
      status_ = 0;
      onChanged();
      return this;
    }

    /**
     * Same dual representation and lazy conversion as unit_, under bit 0x80.
     */
    private Object userId_ = "";

    @Override
    public String getUserId() {
      Object ref = userId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        userId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public ByteString
    getUserIdBytes() {
      Object ref = userId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        userId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public Builder setUserId(
        String value) {
      // Null is rejected here; an empty id is allowed and is omitted from the encoded output.
      if (value == null) {throw new NullPointerException();}
      userId_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    public Builder clearUserId() {
      userId_ = getDefaultInstance().getUserId();
      bitField0_ = (bitField0_ & ~0x00000080);
      onChanged();
      return this;
    }

    public Builder setUserIdBytes(
        ByteString value) {
      if (value == null) {throw new NullPointerException();}
      // Rejects bytes that are not valid UTF-8, matching what parsing requires for field 9.
      checkByteStringIsUtf8(value);
      userId_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // This override simply passes the replacement set to the superclass.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  // @@protoc_insertion_point(class_scope:TopUpCardList.TopUpCard)
  private static final TopUpCard DEFAULT_INSTANCE;

  static {
    // A single shared empty message serves as the prototype for builders and for
    // getDefaultInstance; it is never modified, so sharing it is harmless.
    DEFAULT_INSTANCE = new TopUpCard();
  }

  public static TopUpCard getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<TopUpCard> PARSER =
      new AbstractParser<TopUpCard>() {
        @Override
        public TopUpCard parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          // Each parse uses a fresh builder, so no state carries over between parses.
          Builder builder = newBuilder();
          try {
            builder.mergeFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // On any failure, whatever was decoded so far is attached as the unfinished message
            // for callers that want to inspect it.
            throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
          } catch (IOException e) {
            // Plain I/O errors are wrapped so that every failure leaves this method as an
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e)
                .setUnfinishedMessage(builder.buildPartial());
          }
          // buildPartial skips the initialization check, which the message never fails anyway.
          return builder.buildPartial();
        }
      };

  /**
   * Returns the same PARSER that every parseFrom overload uses.
   */
  public static Parser<TopUpCard> parser() {
    return PARSER;
  }

}
