/*
 * Holds one record made of int fields (exprId, class, startSec, endSec, direction, range), a
 * repeated int weekDay list, two strings (did, sdid), a list of ItemInfo messages and an optional
 * ExternalInfo, and converts it to and from the protobuf wire format. The nested Builder collects
 * values: its setters, mergeFrom and the tag-reading loop fill builder fields and mark each one in
 * a bit mask, and buildPartial then copies only the marked fields into a new message. PARSER sends
 * incoming bytes through a fresh Builder's tag loop. On output, getSerializedSize must run before
 * writeTo because the packed weekDay length it computes is reused there. Lists are shared between
 * builder and message and copied only when the builder next changes them, and the message caches
 * its size and hash.
 */
package common.place;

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
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

/**
 * Protobuf type {@code ExprInfo}
 */
public final class ExprInfo extends GeneratedMessageV3 implements ExprInfoOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use ExprInfo.newBuilder() to construct.
  private ExprInfo(GeneratedMessageV3.Builder<?> builder) {
    // The super constructor takes only the builder's unknown fields; the field values are copied
    // in afterwards by the Builder's buildPartial steps.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance; it gives every non-scalar field an empty value, so
   * getters on a blank message never return null.
   */
  private ExprInfo() {
    weekDay_ = emptyIntList();
    did_ = "";
    sdid_ = "";
    items_ = java.util.Collections.emptyList();
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // The protobuf runtime calls this to get a blank instance; it returns a new empty message, not
    // the shared default.
    return new ExprInfo();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // Message and Builder both return the same descriptor from placeProto, so reflection sees one
    // schema for both.
    return placeProto.internal_static_ExprInfo_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflection table to this class and its Builder on first use, so reflective get and
    // set calls resolve to the accessors here.
    return placeProto.internal_static_ExprInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ExprInfo.class, ExprInfo.Builder.class);
  }

  /**
   * Presence mask for the message itself: only bit 0x1 is used, and it means ext was set. Scalar
   * fields keep no presence and count as unset when they are zero.
   */
  private int bitField0_;
  public static final int EXPR_ID_FIELD_NUMBER = 1;
  private int exprId_ = 0;
  /**
   * <code>int32 expr_id = 1;</code>
   * @return The exprId.
   */
  @java.lang.Override
  public int getExprId() {
    return exprId_;
  }

  public static final int CLASS_FIELD_NUMBER = 2;
  private int class__ = 0;
  /**
   * <code>int32 class = 2;</code>
   * @return The class.
   */
  @java.lang.Override
  public int getClass_() {
    return class__;
  }

  public static final int WEEK_DAY_FIELD_NUMBER = 3;
  /**
   * On a built message this list is immutable and may be the same object the builder held when
   * buildPartial0 ran.
   */
  @SuppressWarnings("serial")
  private Internal.IntList weekDay_ =
      emptyIntList();
  /**
   * <code>repeated int32 week_day = 3;</code>
   * @return A list containing the weekDay.
   */
  @java.lang.Override
  public java.util.List<Integer>
      getWeekDayList() {
    return weekDay_;
  }
  /**
   * <code>repeated int32 week_day = 3;</code>
   * @return The count of weekDay.
   */
  public int getWeekDayCount() {
    return weekDay_.size();
  }
  /**
   * <code>repeated int32 week_day = 3;</code>
   * @param index The index of the element to return.
   * @return The weekDay at the given index.
   */
  public int getWeekDay(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to getWeekDayCount() - 1.
    return weekDay_.getInt(index);
  }
  /**
   * Byte length of the packed weekDay values, without tag or length prefix. It stays -1 until
   * getSerializedSize fills it, and writeTo needs it filled first.
   */
  private int weekDayMemoizedSerializedSize = -1;

  public static final int START_SEC_FIELD_NUMBER = 4;
  private int startSec_ = 0;
  /**
   * <code>int32 start_sec = 4;</code>
   * @return The startSec.
   */
  @java.lang.Override
  public int getStartSec() {
    return startSec_;
  }

  public static final int END_SEC_FIELD_NUMBER = 5;
  private int endSec_ = 0;
  /**
   * <code>int32 end_sec = 5;</code>
   * @return The endSec.
   */
  @java.lang.Override
  public int getEndSec() {
    return endSec_;
  }

  public static final int DID_FIELD_NUMBER = 6;
  /**
   * Holds either a String or the UTF-8 ByteString it was read as. The getters below swap in
   * whichever form was last asked for, and volatile makes the swapped reference visible to other
   * threads reading the same message.
   */
  @SuppressWarnings("serial")
  private volatile Object did_ = "";
  /**
   * <code>string did = 6;</code>
   * @return The did.
   */
  @java.lang.Override
  public String getDid() {
    // Decodes the bytes once and stores the String back in did_, so later calls return it
    // directly. Both forms stand for the same text, so the swap never changes the value.
    Object ref = did_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      did_ = s;
      return s;
    }
  }
  /**
   * <code>string did = 6;</code>
   * @return The bytes for did.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDidBytes() {
    // Encodes the String once and caches the resulting ByteString in did_, so repeated byte access
    // does not encode again.
    Object ref = did_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      did_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int SDID_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
  private volatile Object sdid_ = "";
  /**
   * <code>string sdid = 7;</code>
   * @return The sdid.
   */
  @java.lang.Override
  public String getSdid() {
    // Same String and ByteString caching as getDid, applied to sdid_.
    Object ref = sdid_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      sdid_ = s;
      return s;
    }
  }
  /**
   * <code>string sdid = 7;</code>
   * @return The bytes for sdid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSdidBytes() {
    // Same one-time encoding and caching as getDidBytes, applied to sdid_.
    Object ref = sdid_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      sdid_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int ITEMS_FIELD_NUMBER = 8;
  /**
   * Never null on a message: it is either the empty list from the constructor or the list the
   * builder handed over in buildPartialRepeatedFields.
   */
  @SuppressWarnings("serial")
  private java.util.List<ItemInfo> items_;
  /**
   * <code>repeated .ItemInfo items = 8;</code>
   */
  @java.lang.Override
  public java.util.List<ItemInfo> getItemsList() {
    return items_;
  }
  /**
   * <code>repeated .ItemInfo items = 8;</code>
   */
  @java.lang.Override
  public java.util.List<? extends ItemInfoOrBuilder> 
      getItemsOrBuilderList() {
    // Returns the same list as getItemsList; the wider element type lets callers treat messages
    // and builders alike.
    return items_;
  }
  /**
   * <code>repeated .ItemInfo items = 8;</code>
   */
  @java.lang.Override
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <code>repeated .ItemInfo items = 8;</code>
   */
  @java.lang.Override
  public ItemInfo getItems(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to getItemsCount() - 1.
    return items_.get(index);
  }
  /**
   * <code>repeated .ItemInfo items = 8;</code>
   */
  @java.lang.Override
  public ItemInfoOrBuilder getItemsOrBuilder(
      int index) {
    return items_.get(index);
  }

  public static final int DIRECTION_FIELD_NUMBER = 10;
  private int direction_ = 0;
  /**
   * <code>int32 direction = 10;</code>
   * @return The direction.
   */
  @java.lang.Override
  public int getDirection() {
    return direction_;
  }

  public static final int RANGE_FIELD_NUMBER = 11;
  private int range_ = 0;
  /**
   * <code>int32 range = 11;</code>
   * @return The range.
   */
  @java.lang.Override
  public int getRange() {
    return range_;
  }

  public static final int EXT_FIELD_NUMBER = 12;
  /**
   * Null when ext was never set. getExt and getExtOrBuilder then return the default instance, so
   * only hasExt tells an unset ext from a default one.
   */
  private ExternalInfo ext_;
  /**
   * <code>.ExternalInfo ext = 12;</code>
   * @return Whether the ext field is set.
   */
  @java.lang.Override
  public boolean hasExt() {
    // Set by buildPartial0 from the builder's 0x400 bit.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.ExternalInfo ext = 12;</code>
   * @return The ext.
   */
  @java.lang.Override
  public ExternalInfo getExt() {
    return ext_ == null ? ExternalInfo.getDefaultInstance() : ext_;
  }
  /**
   * <code>.ExternalInfo ext = 12;</code>
   */
  @java.lang.Override
  public ExternalInfoOrBuilder getExtOrBuilder() {
    return ext_ == null ? ExternalInfo.getDefaultInstance() : ext_;
  }

  /**
   * -1 means not yet checked, 1 true, 0 false. With no required fields in this message it only
   * ever becomes 1.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Called first for its side effect. It fills weekDayMemoizedSerializedSize, which the packed
    // length prefix below needs, and caches the total size.
    getSerializedSize();
    // Scalars equal to zero are skipped, so a zero value and an unset one produce the same bytes
    // and read back the same.
    if (exprId_ != 0) {
      output.writeInt32(1, exprId_);
    }
    if (class__ != 0) {
      output.writeInt32(2, class__);
    }
    if (getWeekDayList().size() > 0) {
      // 26 is field 3 with the length-delimited wire type. It is followed by the byte count of the
      // values, and the values then follow with no per-value tag; for example, [1, 2] writes 26,
      // 2, 1, 2.
      output.writeUInt32NoTag(26);
      output.writeUInt32NoTag(weekDayMemoizedSerializedSize);
    }
    // For an empty list this loop writes nothing, which matches the skipped tag above.
    for (int i = 0; i < weekDay_.size(); i++) {
      output.writeInt32NoTag(weekDay_.getInt(i));
    }
    if (startSec_ != 0) {
      output.writeInt32(4, startSec_);
    }
    if (endSec_ != 0) {
      output.writeInt32(5, endSec_);
    }
    // Empty strings are left out, the same as zero scalars.
    if (!GeneratedMessageV3.isStringEmpty(did_)) {
      GeneratedMessageV3.writeString(output, 6, did_);
    }
    if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
      GeneratedMessageV3.writeString(output, 7, sdid_);
    }
    // Each item is written as its own field-8 length-delimited record, in list order.
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(8, items_.get(i));
    }
    if (direction_ != 0) {
      output.writeInt32(10, direction_);
    }
    if (range_ != 0) {
      output.writeInt32(11, range_);
    }
    // ext is written whenever its presence bit is set, even if it equals the default instance, so
    // an explicitly set empty ext survives a round trip.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(12, getExt());
    }
    // Fields this class does not know, kept from parsing, are written last.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. A built message cannot change, so the cached total
    // stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (exprId_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, exprId_);
    }
    if (class__ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, class__);
    }
    {
      // Each value costs its varint length: 0 to 127 take 1 byte, 128 to 16383 take 2, and any
      // negative value takes 10 because int32 is sign-extended to 64 bits.
      int dataSize = 0;
      for (int i = 0; i < weekDay_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt32SizeNoTag(weekDay_.getInt(i));
      }
      size += dataSize;
      // For a non-empty list, add 1 byte for tag 26 plus the varint length of dataSize. Example:
      // [1, 300] gives dataSize 1 + 2 = 3, so the field costs 1 + 1 + 3 = 5 bytes.
      if (!getWeekDayList().isEmpty()) {  size += 1;
        size += CodedOutputStream
          .computeInt32SizeNoTag(dataSize);
      }
      // Stored even when the list is empty (as 0), so writeTo always gets a value from this pass.
      weekDayMemoizedSerializedSize = dataSize;
    }
    if (startSec_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(4, startSec_);
    }
    if (endSec_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(5, endSec_);
    }
    if (!GeneratedMessageV3.isStringEmpty(did_)) {
      size += GeneratedMessageV3.computeStringSize(6, did_);
    }
    if (!GeneratedMessageV3.isStringEmpty(sdid_)) {
      size += GeneratedMessageV3.computeStringSize(7, sdid_);
    }
    for (int i = 0; i < items_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(8, items_.get(i));
    }
    if (direction_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(10, direction_);
    }
    if (range_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(11, range_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(12, getExt());
    }
    // The unknown fields count toward the total, matching their write at the end of writeTo.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ExprInfo)) {
      // An argument that is not an ExprInfo goes to the superclass comparison instead of returning
      // false here.
      return super.equals(obj);
    }
    ExprInfo other = (ExprInfo) obj;

    // Fields are compared through the getters, so a did held as bytes on one side and as a String
    // on the other still compares equal after decoding.
    if (getExprId()
        != other.getExprId()) return false;
    if (getClass_()
        != other.getClass_()) return false;
    if (!getWeekDayList()
        .equals(other.getWeekDayList())) return false;
    if (getStartSec()
        != other.getStartSec()) return false;
    if (getEndSec()
        != other.getEndSec()) return false;
    if (!getDid()
        .equals(other.getDid())) return false;
    if (!getSdid()
        .equals(other.getSdid())) return false;
    if (!getItemsList()
        .equals(other.getItemsList())) return false;
    if (getDirection()
        != other.getDirection()) return false;
    if (getRange()
        != other.getRange()) return false;
    // Presence must match first: an unset ext and an explicitly set default ext are not equal,
    // although getExt returns equal values for both.
    if (hasExt() != other.hasExt()) return false;
    if (hasExt()) {
      if (!getExt()
          .equals(other.getExt())) return false;
    }
    // Two messages whose known fields match still differ if their kept unknown fields differ.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 means not yet computed. A hash that really comes out as 0 is simply recomputed on each
    // call, with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from the descriptor, then mixes each field number and its value with the multipliers
    // 37 and 53, so the same value in different fields gives different hashes.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + EXPR_ID_FIELD_NUMBER;
    hash = (53 * hash) + getExprId();
    hash = (37 * hash) + CLASS_FIELD_NUMBER;
    hash = (53 * hash) + getClass_();
    // Repeated and message fields join the hash only when non-empty or present, so an empty list
    // leaves the hash unchanged.
    if (getWeekDayCount() > 0) {
      hash = (37 * hash) + WEEK_DAY_FIELD_NUMBER;
      hash = (53 * hash) + getWeekDayList().hashCode();
    }
    hash = (37 * hash) + START_SEC_FIELD_NUMBER;
    hash = (53 * hash) + getStartSec();
    hash = (37 * hash) + END_SEC_FIELD_NUMBER;
    hash = (53 * hash) + getEndSec();
    hash = (37 * hash) + DID_FIELD_NUMBER;
    hash = (53 * hash) + getDid().hashCode();
    hash = (37 * hash) + SDID_FIELD_NUMBER;
    hash = (53 * hash) + getSdid().hashCode();
    if (getItemsCount() > 0) {
      hash = (37 * hash) + ITEMS_FIELD_NUMBER;
      hash = (53 * hash) + getItemsList().hashCode();
    }
    hash = (37 * hash) + DIRECTION_FIELD_NUMBER;
    hash = (53 * hash) + getDirection();
    hash = (37 * hash) + RANGE_FIELD_NUMBER;
    hash = (53 * hash) + getRange();
    if (hasExt()) {
      hash = (37 * hash) + EXT_FIELD_NUMBER;
      hash = (53 * hash) + getExt().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ExprInfo parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // The ByteBuffer, ByteString and byte-array overloads go straight to PARSER and throw
    // InvalidProtocolBufferException on malformed input.
    return PARSER.parseFrom(data);
  }
  public static ExprInfo parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ExprInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ExprInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ExprInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ExprInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ExprInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The stream overloads let an IOException from the stream pass through as it is, instead of
    // wrapping it.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static ExprInfo parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ExprInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read one after another from one stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static ExprInfo parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ExprInfo parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static ExprInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance returns a plain new Builder, so this starts with every
    // field cleared.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ExprInfo prototype) {
    // Copies prototype under mergeFrom rules. Its zero scalars and empty strings are skipped,
    // which matches the cleared builder anyway.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance skips a pointless merge. Any other message is copied into the new
    // builder through mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes upward through onChanged, so a parent builder
    // that holds it as a nested field sees its edits.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code ExprInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      ExprInfoOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return placeProto.internal_static_ExprInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return placeProto.internal_static_ExprInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ExprInfo.class, ExprInfo.Builder.class);
    }

    // Construct using ExprInfo.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // Field builders for items and ext are made up front only when the runtime's
      // alwaysUseFieldBuilders flag is on. Otherwise both stay in plain fields until a builder
      // view is asked for.
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getItemsFieldBuilder();
        getExtFieldBuilder();
      }
    }
    @java.lang.Override
    public Builder clear() {
      // super.clear resets the unknown fields. The steps below return every field to its empty
      // value and drop all bits, so a build afterwards equals the default message.
      super.clear();
      bitField0_ = 0;
      exprId_ = 0;
      class__ = 0;
      weekDay_ =  emptyIntList();
      startSec_ = 0;
      endSec_ = 0;
      did_ = "";
      sdid_ = "";
      // In builder mode the list lives in itemsBuilder_. That is cleared and items_ stays null,
      // keeping the rule that only one of the two holds the items.
      if (itemsBuilder_ == null) {
        items_ = java.util.Collections.emptyList();
      } else {
        items_ = null;
        itemsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000080);
      direction_ = 0;
      range_ = 0;
      // The ext field builder is disposed and dropped, so later getExt calls read the null ext_
      // and return the default.
      ext_ = null;
      if (extBuilder_ != null) {
        extBuilder_.dispose();
        extBuilder_ = null;
      }
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return placeProto.internal_static_ExprInfo_descriptor;
    }

    @java.lang.Override
    public ExprInfo getDefaultInstanceForType() {
      return ExprInfo.getDefaultInstance();
    }

    @java.lang.Override
    public ExprInfo build() {
      // The built message's isInitialized always returns true, so this never throws, and build
      // gives the same result as buildPartial.
      ExprInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public ExprInfo buildPartial() {
      // After the fields are copied, onBuilt marks the builder clean, so its next change is
      // reported to a parent builder again.
      ExprInfo result = new ExprInfo(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Hands items to result without copying. If this builder owned a mutable list, the list is
     * wrapped unmodifiable and bit 0x80 dropped, so the builder's next edit copies it instead of
     * changing the built message.
     */
    private void buildPartialRepeatedFields(ExprInfo result) {
      if (itemsBuilder_ == null) {
        if (((bitField0_ & 0x00000080) != 0)) {
          items_ = java.util.Collections.unmodifiableList(items_);
          bitField0_ = (bitField0_ & ~0x00000080);
        }
        result.items_ = items_;
      } else {
        // In builder mode the field builder produces the list of built items.
        result.items_ = itemsBuilder_.build();
      }
    }

    /**
     * Copies only fields whose bit is set. Unset fields keep the zero or empty values the new
     * message already has.
     */
    private void buildPartial0(ExprInfo result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.exprId_ = exprId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.class__ = class__;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        // The list is frozen and shared. The builder's next change goes through
        // ensureWeekDayIsMutable, which copies it first.
        weekDay_.makeImmutable();
        result.weekDay_ = weekDay_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.startSec_ = startSec_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.endSec_ = endSec_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.did_ = did_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.sdid_ = sdid_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.direction_ = direction_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.range_ = range_;
      }
      // The builder's 0x400 ext bit becomes the message's 0x1 bit; no other message field has a
      // presence bit.
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000400) != 0)) {
        // Builds from the field builder if one exists; otherwise the plain ext_ message is shared
        // as it is.
        result.ext_ = extBuilder_ == null
            ? ext_
            : extBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      result.bitField0_ |= to_bitField0_;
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
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A Message of another type goes to the reflective merge in the superclass.
      if (other instanceof ExprInfo) {
        return mergeFrom((ExprInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ExprInfo other) {
      // Merging the default instance changes nothing, so this returns early and skips onChanged.
      if (other == ExprInfo.getDefaultInstance()) return this;
      // Scalars from other replace ours only when non-zero. Merging an other with exprId 0 into a
      // builder holding 5 keeps 5; an other with 7 gives 7.
      if (other.getExprId() != 0) {
        setExprId(other.getExprId());
      }
      if (other.getClass_() != 0) {
        setClass_(other.getClass_());
      }
      // weekDay values are appended, not replaced. If ours is empty, other's list is shared and
      // marked immutable, so a later add copies it. Otherwise ours is made mutable and other's
      // values are appended: [1] merged with [2, 3] gives [1, 2, 3].
      if (!other.weekDay_.isEmpty()) {
        if (weekDay_.isEmpty()) {
          weekDay_ = other.weekDay_;
          weekDay_.makeImmutable();
          bitField0_ |= 0x00000004;
        } else {
          ensureWeekDayIsMutable();
          weekDay_.addAll(other.weekDay_);
        }
        onChanged();
      }
      if (other.getStartSec() != 0) {
        setStartSec(other.getStartSec());
      }
      if (other.getEndSec() != 0) {
        setEndSec(other.getEndSec());
      }
      // A string is taken only when non-empty. The stored reference is copied directly, and it is
      // shared safely because Strings and ByteStrings cannot change.
      if (!other.getDid().isEmpty()) {
        did_ = other.did_;
        bitField0_ |= 0x00000020;
        onChanged();
      }
      if (!other.getSdid().isEmpty()) {
        sdid_ = other.sdid_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      // Items are appended as well. If our plain list is empty, other's list is shared and bit
      // 0x80 cleared, so ensureItemsIsMutable copies it before any edit.
      if (itemsBuilder_ == null) {
        if (!other.items_.isEmpty()) {
          if (items_.isEmpty()) {
            items_ = other.items_;
            bitField0_ = (bitField0_ & ~0x00000080);
          } else {
            ensureItemsIsMutable();
            items_.addAll(other.items_);
          }
          onChanged();
        }
      } else {
        // In builder mode, an empty field builder is disposed and replaced by other's list, and is
        // recreated only if alwaysUseFieldBuilders is on. A non-empty one appends other's items.
        if (!other.items_.isEmpty()) {
          if (itemsBuilder_.isEmpty()) {
            itemsBuilder_.dispose();
            itemsBuilder_ = null;
            items_ = other.items_;
            bitField0_ = (bitField0_ & ~0x00000080);
            itemsBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders
                 ? getItemsFieldBuilder() : null;
          } else {
            itemsBuilder_.addAllMessages(other.items_);
          }
        }
      }
      if (other.getDirection() != 0) {
        setDirection(other.getDirection());
      }
      if (other.getRange() != 0) {
        setRange(other.getRange());
      }
      // ext is merged field by field through mergeExt, not replaced as a whole.
      if (other.hasExt()) {
        mergeExt(other.getExt());
      }
      // Unknown fields from other are merged in too, and onChanged runs once for the whole merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number times 8 plus the wire type: 8 is field 1 as varint, 50 is
          // field 6 as length-delimited, 98 is field 12. readTag returns 0 at the end of input,
          // which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // A repeated tag for a scalar overwrites the earlier value, so the last one in the
              // stream wins.
              exprId_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              class__ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            // Unpacked form: one value for each tag 24.
            case 24: {
              int v = input.readInt32();
              ensureWeekDayIsMutable();
              weekDay_.addInt(v);
              break;
            } // case 24
            // Packed form: a byte length, then values until that many bytes are used up. pushLimit
            // keeps the reads inside this field and popLimit restores the outer limit. Both forms
            // append to the same list, so they may be mixed in one stream.
            case 26: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensureWeekDayIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                weekDay_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 26
            case 32: {
              startSec_ = input.readInt32();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              endSec_ = input.readInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 50: {
              // readStringRequireUtf8 rejects bytes that are not valid UTF-8 by throwing
              // InvalidProtocolBufferException.
              did_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000020;
              break;
            } // case 50
            case 58: {
              sdid_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000040;
              break;
            } // case 58
            // Each field-8 record is parsed as a full ItemInfo and appended, going to the field
            // builder if one is active.
            case 66: {
              ItemInfo m =
                  input.readMessage(
                      ItemInfo.parser(),
                      extensionRegistry);
              if (itemsBuilder_ == null) {
                ensureItemsIsMutable();
                items_.add(m);
              } else {
                itemsBuilder_.addMessage(m);
              }
              break;
            } // case 66
            case 80: {
              direction_ = input.readInt32();
              bitField0_ |= 0x00000100;
              break;
            } // case 80
            case 88: {
              range_ = input.readInt32();
              bitField0_ |= 0x00000200;
              break;
            } // case 88
            // Reads into the ext field builder, so a second ext record in the stream merges into
            // the first instead of replacing it.
            case 98: {
              input.readMessage(
                  getExtFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000400;
              break;
            } // case 98
            default: {
              // Unknown tags are kept in the unknown field set. false comes back only for an
              // end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the parse error wraps an IOException from the stream, that original exception is
        // thrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and on failure, so whatever was read before an error counts as a change.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder presence mask: 0x1 exprId, 0x2 class, 0x4 weekDay, 0x8 startSec, 0x10 endSec, 0x20
     * did, 0x40 sdid, 0x100 direction, 0x200 range, 0x400 ext. Bit 0x80 instead records that
     * items_ is an ArrayList this builder owns.
     */
    private int bitField0_;

    private int exprId_ ;
    /**
     * <code>int32 expr_id = 1;</code>
     * @return The exprId.
     */
    @java.lang.Override
    public int getExprId() {
      return exprId_;
    }
    /**
     * <code>int32 expr_id = 1;</code>
     * @param value The exprId to set.
     * @return This builder for chaining.
     */
    public Builder setExprId(int value) {

      exprId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 expr_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearExprId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      exprId_ = 0;
      onChanged();
      return this;
    }

    private int class__ ;
    /**
     * <code>int32 class = 2;</code>
     * @return The class.
     */
    @java.lang.Override
    public int getClass_() {
      return class__;
    }
    /**
     * <code>int32 class = 2;</code>
     * @param value The class to set.
     * @return This builder for chaining.
     */
    public Builder setClass_(int value) {

      class__ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 class = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearClass_() {
      bitField0_ = (bitField0_ & ~0x00000002);
      class__ = 0;
      onChanged();
      return this;
    }

    private Internal.IntList weekDay_ = emptyIntList();
    /**
     * Copies only when the list is frozen, that is shared with a message or another builder, and
     * marks weekDay as set. Every method that changes the list calls this first.
     */
    private void ensureWeekDayIsMutable() {
      if (!weekDay_.isModifiable()) {
        weekDay_ = makeMutableCopy(weekDay_);
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>repeated int32 week_day = 3;</code>
     * @return A list containing the weekDay.
     */
    public java.util.List<Integer>
        getWeekDayList() {
      // Freezes the live list before handing it out, so callers cannot change it; the builder's
      // next change then copies it.
      weekDay_.makeImmutable();
      return weekDay_;
    }
    /**
     * <code>repeated int32 week_day = 3;</code>
     * @return The count of weekDay.
     */
    public int getWeekDayCount() {
      return weekDay_.size();
    }
    /**
     * <code>repeated int32 week_day = 3;</code>
     * @param index The index of the element to return.
     * @return The weekDay at the given index.
     */
    public int getWeekDay(int index) {
      return weekDay_.getInt(index);
    }
    /**
     * <code>repeated int32 week_day = 3;</code>
     * @param index The index to set the value at.
     * @param value The weekDay to set.
     * @return This builder for chaining.
     */
    public Builder setWeekDay(
        int index, int value) {
      ensureWeekDayIsMutable();
      // Throws IndexOutOfBoundsException when index is not below getWeekDayCount(); this never
      // makes the list longer.
      weekDay_.setInt(index, value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 week_day = 3;</code>
     * @param value The weekDay to add.
     * @return This builder for chaining.
     */
    public Builder addWeekDay(int value) {
      ensureWeekDayIsMutable();
      weekDay_.addInt(value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 week_day = 3;</code>
     * @param values The weekDay to add.
     * @return This builder for chaining.
     */
    public Builder addAllWeekDay(
        Iterable<? extends Integer> values) {
      ensureWeekDayIsMutable();
      // The library helper rejects null elements with a NullPointerException.
      AbstractMessageLite.Builder.addAll(
          values, weekDay_);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int32 week_day = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearWeekDay() {
      // Resets to the shared empty list instead of clearing in place, since the current list may
      // be shared with a built message.
      weekDay_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }

    private int startSec_ ;
    /**
     * <code>int32 start_sec = 4;</code>
     * @return The startSec.
     */
    @java.lang.Override
    public int getStartSec() {
      return startSec_;
    }
    /**
     * <code>int32 start_sec = 4;</code>
     * @param value The startSec to set.
     * @return This builder for chaining.
     */
    public Builder setStartSec(int value) {

      startSec_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>int32 start_sec = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearStartSec() {
      bitField0_ = (bitField0_ & ~0x00000008);
      startSec_ = 0;
      onChanged();
      return this;
    }

    private int endSec_ ;
    /**
     * <code>int32 end_sec = 5;</code>
     * @return The endSec.
     */
    @java.lang.Override
    public int getEndSec() {
      return endSec_;
    }
    /**
     * <code>int32 end_sec = 5;</code>
     * @param value The endSec to set.
     * @return This builder for chaining.
     */
    public Builder setEndSec(int value) {

      endSec_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>int32 end_sec = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearEndSec() {
      bitField0_ = (bitField0_ & ~0x00000010);
      endSec_ = 0;
      onChanged();
      return this;
    }

    /**
     * Holds a String or a ByteString. The getters below convert to the other form and cache it in
     * place.
     */
    private Object did_ = "";
    /**
     * <code>string did = 6;</code>
     * @return The did.
     */
    public String getDid() {
      Object ref = did_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        did_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string did = 6;</code>
     * @return The bytes for did.
     */
    public com.google.protobuf.ByteString
        getDidBytes() {
      Object ref = did_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        did_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string did = 6;</code>
     * @param value The did to set.
     * @return This builder for chaining.
     */
    public Builder setDid(
        String value) {
      // Null is rejected. An empty string is accepted but is then left out when serialised, like
      // an unset value.
      if (value == null) { throw new NullPointerException(); }
      did_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>string did = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearDid() {
      // Resets to the default instance's value and drops bit 0x20, so buildPartial0 leaves the
      // message's did at its own default.
      did_ = getDefaultInstance().getDid();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <code>string did = 6;</code>
     * @param value The bytes for did to set.
     * @return This builder for chaining.
     */
    public Builder setDidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected here, so getDid can always decode what is
      // stored.
      checkByteStringIsUtf8(value);
      did_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    private Object sdid_ = "";
    /**
     * <code>string sdid = 7;</code>
     * @return The sdid.
     */
    public String getSdid() {
      Object ref = sdid_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        sdid_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string sdid = 7;</code>
     * @return The bytes for sdid.
     */
    public com.google.protobuf.ByteString
        getSdidBytes() {
      Object ref = sdid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        sdid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string sdid = 7;</code>
     * @param value The sdid to set.
     * @return This builder for chaining.
     */
    public Builder setSdid(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      sdid_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>string sdid = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearSdid() {
      // Resets to the default value and drops bit 0x40, so buildPartial0 leaves the message's sdid
      // at its own default.
      sdid_ = getDefaultInstance().getSdid();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }
    /**
     * <code>string sdid = 7;</code>
     * @param value The bytes for sdid to set.
     * @return This builder for chaining.
     */
    public Builder setSdidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8, as setDidBytes does.
      checkByteStringIsUtf8(value);
      sdid_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    private java.util.List<ItemInfo> items_ =
      java.util.Collections.emptyList();
    /**
     * Bit 0x80 set means items_ is an ArrayList this builder made. Otherwise items_ may be the
     * shared empty list or another message's immutable list, and it is copied before the first
     * edit.
     */
    private void ensureItemsIsMutable() {
      if (!((bitField0_ & 0x00000080) != 0)) {
        items_ = new java.util.ArrayList<ItemInfo>(items_);
        bitField0_ |= 0x00000080;
       }
    }

    /**
     * Once created, this holds the items and items_ is null; every items method checks which of
     * the two is live.
     */
    private RepeatedFieldBuilderV3<
        ItemInfo, ItemInfo.Builder, ItemInfoOrBuilder> itemsBuilder_;

    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public java.util.List<ItemInfo> getItemsList() {
      if (itemsBuilder_ == null) {
        // Wrapped unmodifiable so callers cannot get past the copy-on-write rule.
        return java.util.Collections.unmodifiableList(items_);
      } else {
        return itemsBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public int getItemsCount() {
      if (itemsBuilder_ == null) {
        return items_.size();
      } else {
        return itemsBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public ItemInfo getItems(int index) {
      if (itemsBuilder_ == null) {
        return items_.get(index);
      } else {
        return itemsBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public Builder setItems(
        int index, ItemInfo value) {
      if (itemsBuilder_ == null) {
        // In plain-list mode a null item is rejected before the list is touched.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.set(index, value);
        onChanged();
      } else {
        itemsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public Builder setItems(
        int index, ItemInfo.Builder builderForValue) {
      if (itemsBuilder_ == null) {
        ensureItemsIsMutable();
        // The given builder is built now, so later edits to builderForValue do not reach this
        // list.
        items_.set(index, builderForValue.build());
        onChanged();
      } else {
        itemsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public Builder addItems(ItemInfo value) {
      if (itemsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.add(value);
        onChanged();
      } else {
        itemsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public Builder addItems(
        int index, ItemInfo value) {
      if (itemsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureItemsIsMutable();
        // Inserting shifts the later items to the right; an index equal to getItemsCount()
        // appends.
        items_.add(index, value);
        onChanged();
      } else {
        itemsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public Builder addItems(
        ItemInfo.Builder builderForValue) {
      if (itemsBuilder_ == null) {
        ensureItemsIsMutable();
        items_.add(builderForValue.build());
        onChanged();
      } else {
        itemsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public Builder addItems(
        int index, ItemInfo.Builder builderForValue) {
      if (itemsBuilder_ == null) {
        ensureItemsIsMutable();
        items_.add(index, builderForValue.build());
        onChanged();
      } else {
        itemsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public Builder addAllItems(
        Iterable<? extends ItemInfo> values) {
      if (itemsBuilder_ == null) {
        ensureItemsIsMutable();
        // The library helper rejects null elements.
        AbstractMessageLite.Builder.addAll(
            values, items_);
        onChanged();
      } else {
        itemsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public Builder clearItems() {
      if (itemsBuilder_ == null) {
        // Drops to the shared empty list instead of clearing in place, since the old list may be
        // shared with a built message.
        items_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000080);
        onChanged();
      } else {
        itemsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public Builder removeItems(int index) {
      if (itemsBuilder_ == null) {
        ensureItemsIsMutable();
        // Copies first if the list is shared, then removes; an index out of range throws
        // IndexOutOfBoundsException.
        items_.remove(index);
        onChanged();
      } else {
        itemsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public ItemInfo.Builder getItemsBuilder(
        int index) {
      // Switches this builder to field-builder mode for good. The returned builder edits the item
      // in place, and its changes show up in the next build.
      return getItemsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public ItemInfoOrBuilder getItemsOrBuilder(
        int index) {
      if (itemsBuilder_ == null) {
        return items_.get(index);  } else {
        return itemsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public java.util.List<? extends ItemInfoOrBuilder> 
         getItemsOrBuilderList() {
      if (itemsBuilder_ != null) {
        return itemsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(items_);
      }
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public ItemInfo.Builder addItemsBuilder() {
      // Appends a default ItemInfo and returns its builder, so the item's fields can be filled in
      // after it is added.
      return getItemsFieldBuilder().addBuilder(
          ItemInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public ItemInfo.Builder addItemsBuilder(
        int index) {
      return getItemsFieldBuilder().addBuilder(
          index, ItemInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .ItemInfo items = 8;</code>
     */
    public java.util.List<ItemInfo.Builder> 
         getItemsBuilderList() {
      return getItemsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        ItemInfo, ItemInfo.Builder, ItemInfoOrBuilder>
        getItemsFieldBuilder() {
      // Moves items into a RepeatedFieldBuilderV3 and tells it whether items_ is our own mutable
      // list. items_ is then nulled so nothing reads the stale list.
      if (itemsBuilder_ == null) {
        itemsBuilder_ = new RepeatedFieldBuilderV3<
            ItemInfo, ItemInfo.Builder, ItemInfoOrBuilder>(
                items_,
                ((bitField0_ & 0x00000080) != 0),
                getParentForChildren(),
                isClean());
        items_ = null;
      }
      return itemsBuilder_;
    }

    private int direction_ ;
    /**
     * <code>int32 direction = 10;</code>
     * @return The direction.
     */
    @java.lang.Override
    public int getDirection() {
      return direction_;
    }
    /**
     * <code>int32 direction = 10;</code>
     * @param value The direction to set.
     * @return This builder for chaining.
     */
    public Builder setDirection(int value) {

      direction_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>int32 direction = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearDirection() {
      bitField0_ = (bitField0_ & ~0x00000100);
      direction_ = 0;
      onChanged();
      return this;
    }

    private int range_ ;
    /**
     * <code>int32 range = 11;</code>
     * @return The range.
     */
    @java.lang.Override
    public int getRange() {
      return range_;
    }
    /**
     * <code>int32 range = 11;</code>
     * @param value The range to set.
     * @return This builder for chaining.
     */
    public Builder setRange(int value) {

      range_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>int32 range = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearRange() {
      bitField0_ = (bitField0_ & ~0x00000200);
      range_ = 0;
      onChanged();
      return this;
    }

    /**
     * Like items, ext lives in ext_ until getExtFieldBuilder moves it into extBuilder_; after that
     * ext_ is null.
     */
    private ExternalInfo ext_;
    private SingleFieldBuilderV3<
        ExternalInfo, ExternalInfo.Builder, ExternalInfoOrBuilder> extBuilder_;
    /**
     * <code>.ExternalInfo ext = 12;</code>
     * @return Whether the ext field is set.
     */
    public boolean hasExt() {
      // Presence comes from bit 0x400 alone, not from whether ext_ is null.
      return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <code>.ExternalInfo ext = 12;</code>
     * @return The ext.
     */
    public ExternalInfo getExt() {
      if (extBuilder_ == null) {
        return ext_ == null ? ExternalInfo.getDefaultInstance() : ext_;
      } else {
        return extBuilder_.getMessage();
      }
    }
    /**
     * <code>.ExternalInfo ext = 12;</code>
     */
    public Builder setExt(ExternalInfo value) {
      if (extBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // In plain mode the message is stored as given; a null value throws before anything
        // changes.
        ext_ = value;
      } else {
        extBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>.ExternalInfo ext = 12;</code>
     */
    public Builder setExt(
        ExternalInfo.Builder builderForValue) {
      if (extBuilder_ == null) {
        // The builder is built once here, so later changes to builderForValue are not seen.
        ext_ = builderForValue.build();
      } else {
        extBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>.ExternalInfo ext = 12;</code>
     */
    public Builder mergeExt(ExternalInfo value) {
      if (extBuilder_ == null) {
        // Merges into the current value only when one is set and it is not the shared default;
        // otherwise the incoming message replaces it. Example: with no ext set, mergeExt(v) stores
        // v itself.
        if (((bitField0_ & 0x00000400) != 0) &&
          ext_ != null &&
          ext_ != ExternalInfo.getDefaultInstance()) {
          getExtBuilder().mergeFrom(value);
        } else {
          ext_ = value;
        }
      } else {
        extBuilder_.mergeFrom(value);
      }
      // When the merge went through getExtBuilder, that call already set the bit and left ext_
      // null, so this branch covers the direct assignment above.
      if (ext_ != null) {
        bitField0_ |= 0x00000400;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.ExternalInfo ext = 12;</code>
     */
    public Builder clearExt() {
      // Dropping the bit, the value and any field builder makes hasExt false and getExt return the
      // default.
      bitField0_ = (bitField0_ & ~0x00000400);
      ext_ = null;
      if (extBuilder_ != null) {
        extBuilder_.dispose();
        extBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.ExternalInfo ext = 12;</code>
     */
    public ExternalInfo.Builder getExtBuilder() {
      // Asking for the nested builder marks ext present at once, so the built message has ext even
      // if nothing is set on it.
      bitField0_ |= 0x00000400;
      onChanged();
      return getExtFieldBuilder().getBuilder();
    }
    /**
     * <code>.ExternalInfo ext = 12;</code>
     */
    public ExternalInfoOrBuilder getExtOrBuilder() {
      if (extBuilder_ != null) {
        return extBuilder_.getMessageOrBuilder();
      } else {
        return ext_ == null ?
            ExternalInfo.getDefaultInstance() : ext_;
      }
    }
    /**
     * <code>.ExternalInfo ext = 12;</code>
     */
    private SingleFieldBuilderV3<
        ExternalInfo, ExternalInfo.Builder, ExternalInfoOrBuilder> 
        getExtFieldBuilder() {
      if (extBuilder_ == null) {
        // Seeds the field builder with the current value or the default, then nulls ext_ so the
        // field builder is the only holder from now on.
        extBuilder_ = new SingleFieldBuilderV3<
            ExternalInfo, ExternalInfo.Builder, ExternalInfoOrBuilder>(
                getExt(),
                getParentForChildren(),
                isClean());
        ext_ = null;
      }
      return extBuilder_;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * Shared empty message: newBuilder starts from it, the ext getters return it when ext_ is null,
   * and mergeFrom treats it as a source that changes nothing.
   */
  private static final ExprInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ExprInfo();
  }

  public static ExprInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ExprInfo>
      PARSER = new AbstractParser<ExprInfo>() {
    @java.lang.Override
    public ExprInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh builder. On any failure the partly filled message is attached to the
      // thrown InvalidProtocolBufferException, so callers can inspect what was read.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Built without an initialization check; this message has no required fields, so such a
      // check could not fail.
      return builder.buildPartial();
    }
  };

  public static Parser<ExprInfo> parser() {
    return PARSER;
  }

  @java.lang.Override
  public Parser<ExprInfo> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public ExprInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
