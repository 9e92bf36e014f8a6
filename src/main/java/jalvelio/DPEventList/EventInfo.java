package jalvelio.DPEventList;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;

/**
 * Protobuf type {@code DPEventList.EventInfo}
 */
public final class EventInfo extends GeneratedMessageV3 implements EventInfoOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use EventInfo.newBuilder() to construct.
  private EventInfo(GeneratedMessageV3.Builder<?> builder) {
    // Field values come afterward from buildPartial0, and only for fields whose bit is set in the
    // builder.
    super(builder);
  }
  /**
   * Builds the default instance. Every field holds its proto3 default, which writeTo and
   * getSerializedSize treat as absent.
   */
  private EventInfo() {
    evtByte_ = com.google.protobuf.ByteString.EMPTY;
    actionSrc_ = 0;
    dpChan_ = 0;
    timestamp_ = 0L;
    csState_ = 0;
    videoDuration_ = 0L;
    pickUp_ = 0;
    imgLength_ = 0;
    cloudsSize_ = 0;
    saveType_ = 0;
    format_ = 0;
    csurl_ = "";
    downUrl_ = "";
    evtInt_ = emptyLongList();
    evtStr_ =  com.google.protobuf.LazyStringArrayList.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new EventInfo();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return DPEventListProto.internal_static_DPEventList_EventInfo_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return DPEventListProto.internal_static_DPEventList_EventInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            EventInfo.class, Builder.class);
  }

  public static final int EVENT_ID_FIELD_NUMBER = 1;
  /**
   * This uint32 is kept in a signed int. Wire values above 2147483647 read back negative, for
   * example 4294967295 as -1, and writeUInt32 writes the same bits unchanged.
   */
  private int eventId_ = 0;
  /**
   * <code>uint32 eventId = 1;</code>
   * @return The eventId.
   */
  public int getEventId() {
    return eventId_;
  }

  public static final int EVT_INT_FIELD_NUMBER = 2;
  @SuppressWarnings("protobuf-annotation") private Internal.LongList evtInt_ =
          emptyLongList();
  /**
   * <code>repeated int64 evtInt = 2;</code>
   * @return A list containing the evtInt.
   */
  public java.util.List<Long>
      getEvtIntList() {
    return evtInt_;
  }
  /**
   * <code>repeated int64 evtInt = 2;</code>
   * @return The count of evtInt.
   */
  public int getEvtIntCount() {
    return evtInt_.size();
  }
  /**
   * <code>repeated int64 evtInt = 2;</code>
   * @param index The index of the element to return.
   * @return The evtInt at the given index.
   */
  public long getEvtInt(int index) {
    return evtInt_.getLong(index);
  }
  /**
   * Byte length of the packed evtInt payload. getSerializedSize sets it and writeTo reads it; it
   * is -1 until the first size computation.
   */
  private int evtIntMemoizedSerializedSize = -1;

  public static final int EVT_STR_FIELD_NUMBER = 3;
  @SuppressWarnings("protobuf-annotation") private com.google.protobuf.LazyStringArrayList evtStr_ =
          com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <code>repeated string evtStr = 3;</code>
   * @return A list containing the evtStr.
   */
  public com.google.protobuf.ProtocolStringList
      getEvtStrList() {
    return evtStr_;
  }
  /**
   * <code>repeated string evtStr = 3;</code>
   * @return The count of evtStr.
   */
  public int getEvtStrCount() {
    return evtStr_.size();
  }
  /**
   * <code>repeated string evtStr = 3;</code>
   * @param index The index of the element to return.
   * @return The evtStr at the given index.
   */
  public String getEvtStr(int index) {
    return evtStr_.get(index);
  }
  /**
   * <code>repeated string evtStr = 3;</code>
   * @param index The index of the value to return.
   * @return The bytes of the evtStr at the given index.
   */
  public com.google.protobuf.ByteString
      getEvtStrBytes(int index) {
    return evtStr_.getByteString(index);
  }

  public static final int EVT_BYTE_FIELD_NUMBER = 4;
  private com.google.protobuf.ByteString evtByte_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>bytes evtByte = 4;</code>
   * @return The evtByte.
   */
  public com.google.protobuf.ByteString getEvtByte() {
    return evtByte_;
  }

  public static final int ACTION_SRC_FIELD_NUMBER = 5;
  private int actionSrc_ = 0;
  /**
   * <code>int32 actionSrc = 5;</code>
   * @return The actionSrc.
   */
  public int getActionSrc() {
    return actionSrc_;
  }

  public static final int DP_CHAN_FIELD_NUMBER = 6;
  private int dpChan_ = 0;
  /**
   * <code>int32 dpChan = 6;</code>
   * @return The dpChan.
   */
  public int getDpChan() {
    return dpChan_;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 7;
  private long timestamp_ = 0L;
  /**
   * <code>int64 timestamp = 7;</code>
   * @return The timestamp.
   */
  public long getTimestamp() {
    return timestamp_;
  }

  public static final int CS_STATE_FIELD_NUMBER = 8;
  private int csState_ = 0;
  /**
   * <code>int32 csState = 8;</code>
   * @return The csState.
   */
  public int getCsState() {
    return csState_;
  }

  public static final int VIDEO_DURATION_FIELD_NUMBER = 9;
  private long videoDuration_ = 0L;
  /**
   * <code>int64 videoDuration = 9;</code>
   * @return The videoDuration.
   */
  public long getVideoDuration() {
    return videoDuration_;
  }

  public static final int PICK_UP_FIELD_NUMBER = 10;
  private int pickUp_ = 0;
  /**
   * <code>int32 pickUp = 10;</code>
   * @return The pickUp.
   */
  public int getPickUp() {
    return pickUp_;
  }

  public static final int IMG_LENGTH_FIELD_NUMBER = 11;
  private int imgLength_ = 0;
  /**
   * <code>int32 imgLength = 11;</code>
   * @return The imgLength.
   */
  public int getImgLength() {
    return imgLength_;
  }

  public static final int CLOUDS_SIZE_FIELD_NUMBER = 12;
  private int cloudsSize_ = 0;
  /**
   * <code>int32 cloudsSize = 12;</code>
   * @return The cloudsSize.
   */
  public int getCloudsSize() {
    return cloudsSize_;
  }

  public static final int SAVE_TYPE_FIELD_NUMBER = 13;
  private int saveType_ = 0;
  /**
   * <code>int32 saveType = 13;</code>
   * @return The saveType.
   */
  public int getSaveType() {
    return saveType_;
  }

  public static final int FORMAT_FIELD_NUMBER = 14;
  private int format_ = 0;
  /**
   * <code>int32 format = 14;</code>
   * @return The format.
   */
  public int getFormat() {
    return format_;
  }

  public static final int CSURL_FIELD_NUMBER = 15;
  private volatile Object csurl_ = "";
  /**
   * <code>string csurl = 15;</code>
   * @return The csurl.
   */
  public String getCsurl() {
    // csurl_ holds either a String or its UTF-8 ByteString. The decoded String replaces the bytes
    // so later calls skip decoding. The field is volatile so another thread sees the swapped
    // reference; either form yields the same text.
    Object ref = csurl_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      csurl_ = s;
      return s;
    }
  }
  /**
   * <code>string csurl = 15;</code>
   * @return The bytes for csurl.
   */
  public com.google.protobuf.ByteString
      getCsurlBytes() {
    // Encodes once and caches the bytes in place of the String, so serialization reuses them. Only
    // one form is kept, so calls that alternate with getCsurl convert every time.
    Object ref = csurl_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      csurl_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int DOWN_URL_FIELD_NUMBER = 16;
  private volatile Object downUrl_ = "";
  /**
   * <code>string downUrl = 16;</code>
   * @return The downUrl.
   */
  public String getDownUrl() {
    // Same String-or-bytes caching as csurl_.
    Object ref = downUrl_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      downUrl_ = s;
      return s;
    }
  }
  /**
   * <code>string downUrl = 16;</code>
   * @return The bytes for downUrl.
   */
  public com.google.protobuf.ByteString
      getDownUrlBytes() {
    // Same byte caching as getCsurlBytes.
    Object ref = downUrl_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      downUrl_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * -1 means not yet checked, 1 means true, 0 means false. No field is required, so the check
   * always ends with 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // getSerializedSize must run first: it fills evtIntMemoizedSerializedSize, which is written
    // below as the packed length prefix. Without this call the prefix could be the -1 placeholder.
    getSerializedSize();
    // Fields at their default (0 or empty) are left out entirely, so a reader cannot tell an
    // explicit 0 from an unset field.
    if (eventId_ != 0) {
      output.writeUInt32(1, eventId_);
    }
    if (getEvtIntList().size() > 0) {
      // 18 is the key for field 2 with wire type 2 (2 << 3 | 2). All evtInt values go out as one
      // packed, length-delimited record, not one key per value.
      output.writeUInt32NoTag(18);
      // The prefix is the byte count of the packed values, not how many there are. For values 1
      // and 300 it is 1 + 2 = 3.
      output.writeUInt32NoTag(evtIntMemoizedSerializedSize);
    }
    for (int i = 0; i < evtInt_.size(); i++) {
      output.writeInt64NoTag(evtInt_.getLong(i));
    }
    for (int i = 0; i < evtStr_.size(); i++) {
      // Strings are not packed. Each element gets its own key 26 (3 << 3 | 2) and its own length,
      // so an empty list writes nothing.
      GeneratedMessageV3.writeString(output, 3, evtStr_.getRaw(i));
    }
    if (!evtByte_.isEmpty()) {
      output.writeBytes(4, evtByte_);
    }
    if (actionSrc_ != 0) {
      // int32 values are written as varints sign-extended to 64 bits. A negative value takes 10
      // bytes plus the key, and the same holds for every int32 field here.
      output.writeInt32(5, actionSrc_);
    }
    if (dpChan_ != 0) {
      output.writeInt32(6, dpChan_);
    }
    if (timestamp_ != 0L) {
      output.writeInt64(7, timestamp_);
    }
    if (csState_ != 0) {
      output.writeInt32(8, csState_);
    }
    if (videoDuration_ != 0L) {
      output.writeInt64(9, videoDuration_);
    }
    if (pickUp_ != 0) {
      output.writeInt32(10, pickUp_);
    }
    if (imgLength_ != 0) {
      output.writeInt32(11, imgLength_);
    }
    if (cloudsSize_ != 0) {
      output.writeInt32(12, cloudsSize_);
    }
    if (saveType_ != 0) {
      output.writeInt32(13, saveType_);
    }
    if (format_ != 0) {
      output.writeInt32(14, format_);
    }
    if (!GeneratedMessageV3.isStringEmpty(csurl_)) {
      GeneratedMessageV3.writeString(output, 15, csurl_);
    }
    if (!GeneratedMessageV3.isStringEmpty(downUrl_)) {
      GeneratedMessageV3.writeString(output, 16, downUrl_);
    }
    // Unknown fields kept from parsing are written last, after the declared fields.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // memoizedSize is -1 until first computed. The message does not change after build, so the
    // cached total stays valid.
    if (size != -1) return size;

    size = 0;
    if (eventId_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(1, eventId_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < evtInt_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt64SizeNoTag(evtInt_.getLong(i));
      }
      size += dataSize;
      if (!getEvtIntList().isEmpty()) {
        // The extra 1 is the one-byte key 18, and the length varint is added next. Example: evtInt
        // = [1, 300] gives dataSize 3, plus 1 key byte and 1 length byte, 5 bytes in all.
        size += 1;
        size += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      // Stored even when zero. writeTo reads it only when the list is non-empty.
      evtIntMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < evtStr_.size(); i++) {
        dataSize += computeStringSizeNoTag(evtStr_.getRaw(i));
      }
      size += dataSize;
      // One key byte per element, because key 26 for field 3 fits in a single varint byte. Field
      // numbers 16 and up need two-byte keys.
      size += 1 * getEvtStrList().size();
    }
    if (!evtByte_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(4, evtByte_);
    }
    if (actionSrc_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(5, actionSrc_);
    }
    if (dpChan_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(6, dpChan_);
    }
    if (timestamp_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(7, timestamp_);
    }
    if (csState_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(8, csState_);
    }
    if (videoDuration_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(9, videoDuration_);
    }
    if (pickUp_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(10, pickUp_);
    }
    if (imgLength_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(11, imgLength_);
    }
    if (cloudsSize_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(12, cloudsSize_);
    }
    if (saveType_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(13, saveType_);
    }
    if (format_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(14, format_);
    }
    if (!GeneratedMessageV3.isStringEmpty(csurl_)) {
      size += GeneratedMessageV3.computeStringSize(15, csurl_);
    }
    if (!GeneratedMessageV3.isStringEmpty(downUrl_)) {
      size += GeneratedMessageV3.computeStringSize(16, downUrl_);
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
    if (!(obj instanceof EventInfo)) {
      // Other types go to the base-class comparison rather than returning false outright.
      return super.equals(obj);
    }
    EventInfo other = (EventInfo) obj;

    if (getEventId()
        != other.getEventId()) return false;
    if (!getEvtIntList()
        .equals(other.getEvtIntList())) return false;
    if (!getEvtStrList()
        .equals(other.getEvtStrList())) return false;
    if (!getEvtByte()
        .equals(other.getEvtByte())) return false;
    if (getActionSrc()
        != other.getActionSrc()) return false;
    if (getDpChan()
        != other.getDpChan()) return false;
    if (getTimestamp()
        != other.getTimestamp()) return false;
    if (getCsState()
        != other.getCsState()) return false;
    if (getVideoDuration()
        != other.getVideoDuration()) return false;
    if (getPickUp()
        != other.getPickUp()) return false;
    if (getImgLength()
        != other.getImgLength()) return false;
    if (getCloudsSize()
        != other.getCloudsSize()) return false;
    if (getSaveType()
        != other.getSaveType()) return false;
    if (getFormat()
        != other.getFormat()) return false;
    // Compares decoded text, so one side holding bytes and the other a String still match when the
    // text agrees.
    if (!getCsurl()
        .equals(other.getCsurl())) return false;
    if (!getDownUrl()
        .equals(other.getDownUrl())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed. A hash that really comes out as 0 is recomputed on every call,
    // with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types with equal field values apart.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + EVENT_ID_FIELD_NUMBER;
    hash = (53 * hash) + getEventId();
    // Repeated fields are mixed in only when non-empty, while scalars always are. A default
    // contributes a fixed amount, so equal messages hash equally.
    if (getEvtIntCount() > 0) {
      hash = (37 * hash) + EVT_INT_FIELD_NUMBER;
      hash = (53 * hash) + getEvtIntList().hashCode();
    }
    if (getEvtStrCount() > 0) {
      hash = (37 * hash) + EVT_STR_FIELD_NUMBER;
      hash = (53 * hash) + getEvtStrList().hashCode();
    }
    hash = (37 * hash) + EVT_BYTE_FIELD_NUMBER;
    hash = (53 * hash) + getEvtByte().hashCode();
    hash = (37 * hash) + ACTION_SRC_FIELD_NUMBER;
    hash = (53 * hash) + getActionSrc();
    hash = (37 * hash) + DP_CHAN_FIELD_NUMBER;
    hash = (53 * hash) + getDpChan();
    hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
    // hashLong folds the 64-bit value into an int.
    hash = (53 * hash) + Internal.hashLong(getTimestamp());
    hash = (37 * hash) + CS_STATE_FIELD_NUMBER;
    hash = (53 * hash) + getCsState();
    hash = (37 * hash) + VIDEO_DURATION_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(getVideoDuration());
    hash = (37 * hash) + PICK_UP_FIELD_NUMBER;
    hash = (53 * hash) + getPickUp();
    hash = (37 * hash) + IMG_LENGTH_FIELD_NUMBER;
    hash = (53 * hash) + getImgLength();
    hash = (37 * hash) + CLOUDS_SIZE_FIELD_NUMBER;
    hash = (53 * hash) + getCloudsSize();
    hash = (37 * hash) + SAVE_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getSaveType();
    hash = (37 * hash) + FORMAT_FIELD_NUMBER;
    hash = (53 * hash) + getFormat();
    hash = (37 * hash) + CSURL_FIELD_NUMBER;
    hash = (53 * hash) + getCsurl().hashCode();
    hash = (37 * hash) + DOWN_URL_FIELD_NUMBER;
    hash = (53 * hash) + getDownUrl().hashCode();
    // Unknown fields count here, matching equals, which also compares them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static EventInfo parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EventInfo parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EventInfo parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EventInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EventInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EventInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EventInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Stream failures surface as IOException rather than InvalidProtocolBufferException.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static EventInfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static EventInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix, then exactly that many bytes, so several messages can follow
    // one another on one stream. Returns null when the stream is already at its end.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static EventInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static EventInfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static EventInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the branch that returns a fresh, empty builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EventInfo prototype) {
    // Starts empty and merges prototype in, copying its non-default fields and its unknown fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so that case skips mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code DPEventList.EventInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:DPEventList.EventInfo)
      EventInfoOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return DPEventListProto.internal_static_DPEventList_EventInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DPEventListProto.internal_static_DPEventList_EventInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EventInfo.class, Builder.class);
    }

    // Construct using jalvelio.DPEventList.EventInfo.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      // Clears every bit too, so buildPartial copies nothing until a field is set again.
      bitField0_ = 0;
      eventId_ = 0;
      evtInt_ = emptyLongList();
      evtStr_ =  com.google.protobuf.LazyStringArrayList.emptyList();
      evtByte_ = com.google.protobuf.ByteString.EMPTY;
      actionSrc_ = 0;
      dpChan_ = 0;
      timestamp_ = 0L;
      csState_ = 0;
      videoDuration_ = 0L;
      pickUp_ = 0;
      imgLength_ = 0;
      cloudsSize_ = 0;
      saveType_ = 0;
      format_ = 0;
      csurl_ = "";
      downUrl_ = "";
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return DPEventListProto.internal_static_DPEventList_EventInfo_descriptor;
    }

    @Override
    public EventInfo getDefaultInstanceForType() {
      return EventInfo.getDefaultInstance();
    }

    @Override
    public EventInfo build() {
      EventInfo result = buildPartial();
      // This never throws: with no required fields, isInitialized always returns true.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public EventInfo buildPartial() {
      EventInfo result = new EventInfo(this);
      // With no bits set, the new message keeps every default from its field initializers.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(EventInfo result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.eventId_ = eventId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // The list is frozen before it is shared. Message and builder now hold the same list, but
        // any later builder edit goes through ensureEvtIntIsMutable, which copies first, so the
        // built message never changes.
        evtInt_.makeImmutable();
        result.evtInt_ = evtInt_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        // Frozen for the same reason as evtInt above.
        evtStr_.makeImmutable();
        result.evtStr_ = evtStr_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.evtByte_ = evtByte_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.actionSrc_ = actionSrc_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.dpChan_ = dpChan_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.timestamp_ = timestamp_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.csState_ = csState_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.videoDuration_ = videoDuration_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.pickUp_ = pickUp_;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.imgLength_ = imgLength_;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.cloudsSize_ = cloudsSize_;
      }
      if (((from_bitField0_ & 0x00001000) != 0)) {
        result.saveType_ = saveType_;
      }
      if (((from_bitField0_ & 0x00002000) != 0)) {
        result.format_ = format_;
      }
      if (((from_bitField0_ & 0x00004000) != 0)) {
        result.csurl_ = csurl_;
      }
      if (((from_bitField0_ & 0x00008000) != 0)) {
        result.downUrl_ = downUrl_;
      }
    }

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
      if (other instanceof EventInfo) {
        return mergeFrom((EventInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(EventInfo other) {
      // Merging the default instance changes nothing: all its fields are defaults and would be
      // skipped anyway.
      if (other == EventInfo.getDefaultInstance()) return this;
      // Scalars are copied only when non-zero. A merge can set a field but never reset it to 0;
      // the clear methods do that.
      if (other.getEventId() != 0) {
        setEventId(other.getEventId());
      }
      if (!other.evtInt_.isEmpty()) {
        // If this builder has no values yet, it shares other's list instead of copying it. The
        // list is frozen so the first later add copies it. Otherwise values are appended, so
        // merging joins lists rather than replacing them.
        if (evtInt_.isEmpty()) {
          evtInt_ = other.evtInt_;
          evtInt_.makeImmutable();
          bitField0_ |= 0x00000002;
        } else {
          ensureEvtIntIsMutable();
          evtInt_.addAll(other.evtInt_);
        }
        onChanged();
      }
      if (!other.evtStr_.isEmpty()) {
        if (evtStr_.isEmpty()) {
          evtStr_ = other.evtStr_;
          bitField0_ |= 0x00000004;
        } else {
          ensureEvtStrIsMutable();
          evtStr_.addAll(other.evtStr_);
        }
        onChanged();
      }
      // This is a reference comparison: only the shared EMPTY instance is skipped. Another
      // zero-length ByteString is still copied and sets the bit, yet writeTo leaves it out because
      // it checks isEmpty().
      if (other.getEvtByte() != com.google.protobuf.ByteString.EMPTY) {
        setEvtByte(other.getEvtByte());
      }
      if (other.getActionSrc() != 0) {
        setActionSrc(other.getActionSrc());
      }
      if (other.getDpChan() != 0) {
        setDpChan(other.getDpChan());
      }
      if (other.getTimestamp() != 0L) {
        setTimestamp(other.getTimestamp());
      }
      if (other.getCsState() != 0) {
        setCsState(other.getCsState());
      }
      if (other.getVideoDuration() != 0L) {
        setVideoDuration(other.getVideoDuration());
      }
      if (other.getPickUp() != 0) {
        setPickUp(other.getPickUp());
      }
      if (other.getImgLength() != 0) {
        setImgLength(other.getImgLength());
      }
      if (other.getCloudsSize() != 0) {
        setCloudsSize(other.getCloudsSize());
      }
      if (other.getSaveType() != 0) {
        setSaveType(other.getSaveType());
      }
      if (other.getFormat() != 0) {
        setFormat(other.getFormat());
      }
      // getCsurl() decodes the text to test for emptiness, but the raw field is copied. Whichever
      // form other holds, String or UTF-8 bytes, is reused without conversion.
      if (!other.getCsurl().isEmpty()) {
        csurl_ = other.csurl_;
        bitField0_ |= 0x00004000;
        onChanged();
      }
      if (!other.getDownUrl().isEmpty()) {
        downUrl_ = other.downUrl_;
        bitField0_ |= 0x00008000;
        onChanged();
      }
      // Unknown fields from other are merged too, so data under undeclared field numbers survives
      // a merge.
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
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry fails at once, before any input is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // Each case label is the full key: field number shifted left by 3, ORed with the wire
          // type. Example: eventId is 1 << 3 | 0 = 8, and downUrl is 16 << 3 | 2 = 130, which
          // spans two bytes on the wire.
          switch (tag) {
            // readTag returns 0 at the end of input, which ends the loop.
            case 0:
              done = true;
              break;
            case 8: {
              // A repeated key overwrites the value, so the last occurrence of a scalar field
              // wins.
              eventId_ = input.readUInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            // This is the unpacked form of field 2: one value per key. Both forms append to the
            // same list, so one input may mix them.
            case 16: {
              long v = input.readInt64();
              ensureEvtIntIsMutable();
              evtInt_.addLong(v);
              break;
            } // case 16
            // This is the packed form of field 2: a varint byte length, then values until that
            // many bytes are used up. pushLimit keeps readInt64 from reading past the record, and
            // popLimit restores the enclosing limit. A length that runs past the input fails with
            // InvalidProtocolBufferException.
            case 18: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensureEvtIntIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                evtInt_.addLong(input.readInt64());
              }
              input.popLimit(limit);
              break;
            } // case 18
            case 26: {
              // readStringRequireUtf8 rejects invalid UTF-8 with InvalidProtocolBufferException,
              // so every parsed string is valid text.
              String s = input.readStringRequireUtf8();
              ensureEvtStrIsMutable();
              evtStr_.add(s);
              break;
            } // case 26
            case 34: {
              // Like the scalars, a repeated bytes key replaces the earlier value rather than
              // appending.
              evtByte_ = input.readBytes();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 40: {
              actionSrc_ = input.readInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 48: {
              dpChan_ = input.readInt32();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            case 56: {
              timestamp_ = input.readInt64();
              bitField0_ |= 0x00000040;
              break;
            } // case 56
            case 64: {
              csState_ = input.readInt32();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            case 72: {
              videoDuration_ = input.readInt64();
              bitField0_ |= 0x00000100;
              break;
            } // case 72
            case 80: {
              pickUp_ = input.readInt32();
              bitField0_ |= 0x00000200;
              break;
            } // case 80
            case 88: {
              imgLength_ = input.readInt32();
              bitField0_ |= 0x00000400;
              break;
            } // case 88
            case 96: {
              cloudsSize_ = input.readInt32();
              bitField0_ |= 0x00000800;
              break;
            } // case 96
            case 104: {
              saveType_ = input.readInt32();
              bitField0_ |= 0x00001000;
              break;
            } // case 104
            case 112: {
              format_ = input.readInt32();
              bitField0_ |= 0x00002000;
              break;
            } // case 112
            case 122: {
              csurl_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00004000;
              break;
            } // case 122
            case 130: {
              downUrl_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00008000;
              break;
            } // case 130
            default: {
              // Unknown keys go into the unknown-field set, and writeTo writes them back out.
              // False comes back only for an end-group key, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // unwrapIOException hands back the underlying IOException when the parse error wrapped
        // one.
        throw e.unwrapIOException();
      } finally {
        // This runs on failure too, so a parent builder learns of fields already read before the
        // error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * One bit per field, in field order: bit 0 (0x1) is eventId and bit 15 (0x8000) is downUrl, so
     * dpChan, field 6, is 0x20. buildPartial copies only fields whose bit is set; the others stay
     * at the message defaults.
     */
    private int bitField0_;

    private int eventId_ ;
    /**
     * <code>uint32 eventId = 1;</code>
     * @return The eventId.
     */
    @Override
    public int getEventId() {
      return eventId_;
    }
    /**
     * <code>uint32 eventId = 1;</code>
     * @param value The eventId to set.
     * @return This builder for chaining.
     */
    public Builder setEventId(int value) {

      eventId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 eventId = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEventId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      eventId_ = 0;
      onChanged();
      return this;
    }

    private Internal.LongList evtInt_ = emptyLongList();
    /**
     * Copies the list only when it is frozen: the shared empty constant, or a list already given
     * to a message or returned by getEvtIntList. Sets the field's bit, so even a list that ends up
     * empty is copied by buildPartial.
     */
    private void ensureEvtIntIsMutable() {
      if (!evtInt_.isModifiable()) {
        evtInt_ = makeMutableCopy(evtInt_);
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>repeated int64 evtInt = 2;</code>
     * @return A list containing the evtInt.
     */
    public java.util.List<Long>
        getEvtIntList() {
      // Freezes the list before returning it, so the caller gets a read-only view. The next add
      // copies first, leaving the returned list unchanged.
      evtInt_.makeImmutable();
      return evtInt_;
    }
    /**
     * <code>repeated int64 evtInt = 2;</code>
     * @return The count of evtInt.
     */
    public int getEvtIntCount() {
      return evtInt_.size();
    }
    /**
     * <code>repeated int64 evtInt = 2;</code>
     * @param index The index of the element to return.
     * @return The evtInt at the given index.
     */
    public long getEvtInt(int index) {
      return evtInt_.getLong(index);
    }
    /**
     * <code>repeated int64 evtInt = 2;</code>
     * @param index The index to set the value at.
     * @param value The evtInt to set.
     * @return This builder for chaining.
     */
    public Builder setEvtInt(
        int index, long value) {

      ensureEvtIntIsMutable();
      // index must be below getEvtIntCount(). This replaces an element and never grows the list.
      evtInt_.setLong(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 evtInt = 2;</code>
     * @param value The evtInt to add.
     * @return This builder for chaining.
     */
    public Builder addEvtInt(long value) {

      ensureEvtIntIsMutable();
      evtInt_.addLong(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 evtInt = 2;</code>
     * @param values The evtInt to add.
     * @return This builder for chaining.
     */
    public Builder addAllEvtInt(
        Iterable<? extends Long> values) {
      ensureEvtIntIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, evtInt_);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 evtInt = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearEvtInt() {
      // Swaps in the shared empty constant instead of emptying in place, so a list already held by
      // a built message is untouched.
      evtInt_ = emptyLongList();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringArrayList evtStr_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    private void ensureEvtStrIsMutable() {
      if (!evtStr_.isModifiable()) {
        evtStr_ = new com.google.protobuf.LazyStringArrayList(evtStr_);
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>repeated string evtStr = 3;</code>
     * @return A list containing the evtStr.
     */
    public com.google.protobuf.ProtocolStringList
        getEvtStrList() {
      // Frozen before returning, as with getEvtIntList.
      evtStr_.makeImmutable();
      return evtStr_;
    }
    /**
     * <code>repeated string evtStr = 3;</code>
     * @return The count of evtStr.
     */
    public int getEvtStrCount() {
      return evtStr_.size();
    }
    /**
     * <code>repeated string evtStr = 3;</code>
     * @param index The index of the element to return.
     * @return The evtStr at the given index.
     */
    public String getEvtStr(int index) {
      return evtStr_.get(index);
    }
    /**
     * <code>repeated string evtStr = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the evtStr at the given index.
     */
    public com.google.protobuf.ByteString
        getEvtStrBytes(int index) {
      return evtStr_.getByteString(index);
    }
    /**
     * <code>repeated string evtStr = 3;</code>
     * @param index The index to set the value at.
     * @param value The evtStr to set.
     * @return This builder for chaining.
     */
    public Builder setEvtStr(
        int index, String value) {
      // Null is rejected. An empty string is kept as an element and serialized, unlike an empty
      // singular string.
      if (value == null) { throw new NullPointerException(); }
      ensureEvtStrIsMutable();
      evtStr_.set(index, value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string evtStr = 3;</code>
     * @param value The evtStr to add.
     * @return This builder for chaining.
     */
    public Builder addEvtStr(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureEvtStrIsMutable();
      evtStr_.add(value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string evtStr = 3;</code>
     * @param values The evtStr to add.
     * @return This builder for chaining.
     */
    public Builder addAllEvtStr(
        Iterable<String> values) {
      ensureEvtStrIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, evtStr_);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string evtStr = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearEvtStr() {
      evtStr_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000004);;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string evtStr = 3;</code>
     * @param value The bytes of the evtStr to add.
     * @return This builder for chaining.
     */
    public Builder addEvtStrBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8, the same rule parsing applies.
      checkByteStringIsUtf8(value);
      ensureEvtStrIsMutable();
      evtStr_.add(value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private com.google.protobuf.ByteString evtByte_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes evtByte = 4;</code>
     * @return The evtByte.
     */
    @Override
    public com.google.protobuf.ByteString getEvtByte() {
      return evtByte_;
    }
    /**
     * <code>bytes evtByte = 4;</code>
     * @param value The evtByte to set.
     * @return This builder for chaining.
     */
    public Builder setEvtByte(com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      evtByte_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>bytes evtByte = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearEvtByte() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Restores ByteString.EMPTY from the default instance.
      evtByte_ = getDefaultInstance().getEvtByte();
      onChanged();
      return this;
    }

    private int actionSrc_ ;
    /**
     * <code>int32 actionSrc = 5;</code>
     * @return The actionSrc.
     */
    @Override
    public int getActionSrc() {
      return actionSrc_;
    }
    /**
     * <code>int32 actionSrc = 5;</code>
     * @param value The actionSrc to set.
     * @return This builder for chaining.
     */
    public Builder setActionSrc(int value) {

      actionSrc_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>int32 actionSrc = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearActionSrc() {
      bitField0_ = (bitField0_ & ~0x00000010);
      actionSrc_ = 0;
      onChanged();
      return this;
    }

    private int dpChan_ ;
    /**
     * <code>int32 dpChan = 6;</code>
     * @return The dpChan.
     */
    @Override
    public int getDpChan() {
      return dpChan_;
    }
    /**
     * <code>int32 dpChan = 6;</code>
     * @param value The dpChan to set.
     * @return This builder for chaining.
     */
    public Builder setDpChan(int value) {

      dpChan_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>int32 dpChan = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearDpChan() {
      bitField0_ = (bitField0_ & ~0x00000020);
      dpChan_ = 0;
      onChanged();
      return this;
    }

    private long timestamp_ ;
    /**
     * <code>int64 timestamp = 7;</code>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
      return timestamp_;
    }
    /**
     * <code>int64 timestamp = 7;</code>
     * @param value The timestamp to set.
     * @return This builder for chaining.
     */
    public Builder setTimestamp(long value) {

      timestamp_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>int64 timestamp = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000040);
      timestamp_ = 0L;
      onChanged();
      return this;
    }

    private int csState_ ;
    /**
     * <code>int32 csState = 8;</code>
     * @return The csState.
     */
    @Override
    public int getCsState() {
      return csState_;
    }
    /**
     * <code>int32 csState = 8;</code>
     * @param value The csState to set.
     * @return This builder for chaining.
     */
    public Builder setCsState(int value) {

      csState_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>int32 csState = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearCsState() {
      bitField0_ = (bitField0_ & ~0x00000080);
      csState_ = 0;
      onChanged();
      return this;
    }

    private long videoDuration_ ;
    /**
     * <code>int64 videoDuration = 9;</code>
     * @return The videoDuration.
     */
    @Override
    public long getVideoDuration() {
      return videoDuration_;
    }
    /**
     * <code>int64 videoDuration = 9;</code>
     * @param value The videoDuration to set.
     * @return This builder for chaining.
     */
    public Builder setVideoDuration(long value) {

      videoDuration_ = value;
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>int64 videoDuration = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearVideoDuration() {
      bitField0_ = (bitField0_ & ~0x00000100);
      videoDuration_ = 0L;
      onChanged();
      return this;
    }

    private int pickUp_ ;
    /**
     * <code>int32 pickUp = 10;</code>
     * @return The pickUp.
     */
    @Override
    public int getPickUp() {
      return pickUp_;
    }
    /**
     * <code>int32 pickUp = 10;</code>
     * @param value The pickUp to set.
     * @return This builder for chaining.
     */
    public Builder setPickUp(int value) {

      pickUp_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>int32 pickUp = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearPickUp() {
      bitField0_ = (bitField0_ & ~0x00000200);
      pickUp_ = 0;
      onChanged();
      return this;
    }

    private int imgLength_ ;
    /**
     * <code>int32 imgLength = 11;</code>
     * @return The imgLength.
     */
    @Override
    public int getImgLength() {
      return imgLength_;
    }
    /**
     * <code>int32 imgLength = 11;</code>
     * @param value The imgLength to set.
     * @return This builder for chaining.
     */
    public Builder setImgLength(int value) {

      imgLength_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>int32 imgLength = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearImgLength() {
      bitField0_ = (bitField0_ & ~0x00000400);
      imgLength_ = 0;
      onChanged();
      return this;
    }

    private int cloudsSize_ ;
    /**
     * <code>int32 cloudsSize = 12;</code>
     * @return The cloudsSize.
     */
    @Override
    public int getCloudsSize() {
      return cloudsSize_;
    }
    /**
     * <code>int32 cloudsSize = 12;</code>
     * @param value The cloudsSize to set.
     * @return This builder for chaining.
     */
    public Builder setCloudsSize(int value) {

      cloudsSize_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <code>int32 cloudsSize = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearCloudsSize() {
      bitField0_ = (bitField0_ & ~0x00000800);
      cloudsSize_ = 0;
      onChanged();
      return this;
    }

    private int saveType_ ;
    /**
     * <code>int32 saveType = 13;</code>
     * @return The saveType.
     */
    @Override
    public int getSaveType() {
      return saveType_;
    }
    /**
     * <code>int32 saveType = 13;</code>
     * @param value The saveType to set.
     * @return This builder for chaining.
     */
    public Builder setSaveType(int value) {

      saveType_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 saveType = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearSaveType() {
      bitField0_ = (bitField0_ & ~0x00001000);
      saveType_ = 0;
      onChanged();
      return this;
    }

    private int format_ ;
    /**
     * <code>int32 format = 14;</code>
     * @return The format.
     */
    @Override
    public int getFormat() {
      return format_;
    }
    /**
     * <code>int32 format = 14;</code>
     * @param value The format to set.
     * @return This builder for chaining.
     */
    public Builder setFormat(int value) {

      format_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
    /**
     * <code>int32 format = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearFormat() {
      bitField0_ = (bitField0_ & ~0x00002000);
      format_ = 0;
      onChanged();
      return this;
    }

    private Object csurl_ = "";
    /**
     * <code>string csurl = 15;</code>
     * @return The csurl.
     */
    public String getCsurl() {
      // The builder caches conversions the same way as the message, but its field is not volatile.
      Object ref = csurl_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        csurl_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string csurl = 15;</code>
     * @return The bytes for csurl.
     */
    public com.google.protobuf.ByteString
        getCsurlBytes() {
      Object ref = csurl_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        csurl_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string csurl = 15;</code>
     * @param value The csurl to set.
     * @return This builder for chaining.
     */
    public Builder setCsurl(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      csurl_ = value;
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }
    /**
     * <code>string csurl = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearCsurl() {
      // Restores "" from the default instance.
      csurl_ = getDefaultInstance().getCsurl();
      bitField0_ = (bitField0_ & ~0x00004000);
      onChanged();
      return this;
    }
    /**
     * <code>string csurl = 15;</code>
     * @param value The bytes for csurl to set.
     * @return This builder for chaining.
     */
    public Builder setCsurlBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 check as addEvtStrBytes.
      checkByteStringIsUtf8(value);
      csurl_ = value;
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }

    private Object downUrl_ = "";
    /**
     * <code>string downUrl = 16;</code>
     * @return The downUrl.
     */
    public String getDownUrl() {
      // Same caching as the builder's getCsurl.
      Object ref = downUrl_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        downUrl_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string downUrl = 16;</code>
     * @return The bytes for downUrl.
     */
    public com.google.protobuf.ByteString
        getDownUrlBytes() {
      Object ref = downUrl_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        downUrl_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string downUrl = 16;</code>
     * @param value The downUrl to set.
     * @return This builder for chaining.
     */
    public Builder setDownUrl(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      downUrl_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }
    /**
     * <code>string downUrl = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearDownUrl() {
      // Restores "" from the default instance.
      downUrl_ = getDefaultInstance().getDownUrl();
      bitField0_ = (bitField0_ & ~0x00008000);
      onChanged();
      return this;
    }
    /**
     * <code>string downUrl = 16;</code>
     * @param value The bytes for downUrl to set.
     * @return This builder for chaining.
     */
    public Builder setDownUrlBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 check as addEvtStrBytes.
      checkByteStringIsUtf8(value);
      downUrl_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:DPEventList.EventInfo)
  }

  // @@protoc_insertion_point(class_scope:DPEventList.EventInfo)
  private static final EventInfo DEFAULT_INSTANCE;
  static {
    // This shared default is what getDefaultInstance returns; nothing in this class alters it
    // after construction.
    DEFAULT_INSTANCE = new EventInfo();
  }

  public static EventInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<EventInfo>
      PARSER = new com.google.protobuf.AbstractParser<EventInfo>() {
    @Override
    public EventInfo parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse error, the exception carries whatever was read so far, built without checks.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // Converted so callers only ever see InvalidProtocolBufferException.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Plain I/O failures are wrapped the same way, with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check. With no required fields, build() would give
      // the same result.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<EventInfo> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<EventInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public EventInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
