/*
 * Holds the protobuf message DPEventSummary.LastEventInfo: an EventId, repeated int64 EvtInt and
 * string EvtStr values, EvtByte bytes, DpChan, Timems, a DID string and UnreadTotal, along with
 * their wire encoding, parsing and a mutable Builder. A Builder sets a bit in its mask for each
 * field it sets, and buildPartial copies only the marked fields into a new message. Before a list
 * is shared with a message it is frozen, so the next builder edit works on a copy. Parsing goes
 * through PARSER, which fills a fresh Builder from a CodedInputStream. Serialization must compute
 * getSerializedSize before writing, because writeTo reads the packed-list length cached there.
 */
package jalvelio.DPEventSummary;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.ProtocolStringList;

import java.io.IOException;

/**
 * <pre>
 *Last Event Info
 * </pre>
 *
 * Protobuf type {@code DPEventSummary.LastEventInfo}
 */
public final class LastEventInfo extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:DPEventSummary.LastEventInfo)
    LastEventInfoOrBuilder {
private static final long serialVersionUID = 0L;
  // Use LastEventInfo.newBuilder() to construct.
  private LastEventInfo(GeneratedMessageV3.Builder<?> builder) {
    // Copies no field of this class; buildPartial0 assigns the marked fields after this call, and
    // unmarked fields keep the defaults from their initializers.
    super(builder);
  }
  /**
   * Used here by newInstance and for DEFAULT_INSTANCE; it sets every field to its empty value, so
   * the default instance holds empty lists, empty bytes and an empty DID.
   */
  private LastEventInfo() {
    evtInt_ = emptyLongList();
    evtStr_ = LazyStringArrayList.emptyList();
    evtByte_ = com.google.protobuf.ByteString.EMPTY;
    did_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new LastEventInfo();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return DPEventSummaryProto.internal_static_DPEventSummary_LastEventInfo_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its Builder
    // on first use, so reflective calls such as setField or getField can reach the per-field
    // getters and setters.
    return DPEventSummaryProto.internal_static_DPEventSummary_LastEventInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            LastEventInfo.class, Builder.class);
  }

  public static final int EVENT_ID_FIELD_NUMBER = 1;
  /**
   * Stored as a Java int although the wire type is uint32: a value such as 3000000000 reads back
   * here as -1294967296, yet writeUInt32 still emits the unsigned value.
   */
  private int eventId_ = 0;
  /**
   * <code>uint32 EventId = 1;</code>
   * @return The eventId.
   */
  @Override
  public int getEventId() {
    return eventId_;
  }

  public static final int EVT_INT_FIELD_NUMBER = 2;
  /**
   * After buildPartial0 this may be the same list object the Builder held, frozen with
   * makeImmutable, so neither the message nor the builder can change it in place.
   */
  @SuppressWarnings("protobuf-annotation-add")
  private com.google.protobuf.Internal.LongList evtInt_ =
      emptyLongList();
  /**
   * <code>repeated int64 EvtInt = 2;</code>
   * @return A list containing the evtInt.
   */
  @Override
  public java.util.List<Long>
      getEvtIntList() {
    return evtInt_;
  }
  /**
   * <code>repeated int64 EvtInt = 2;</code>
   * @return The count of evtInt.
   */
  @Override
  public int getEvtIntCount() {
    return evtInt_.size();
  }
  /**
   * <code>repeated int64 EvtInt = 2;</code>
   * @param index The index of the element to return.
   * @return The evtInt at the given index.
   */
  @Override
  public long getEvtInt(int index) {
    return evtInt_.getLong(index);
  }
  /**
   * Byte length of the packed EvtInt payload without its tag or length prefix. getSerializedSize
   * fills it and writeTo reads it as the length prefix; it stays -1 until the first size
   * computation.
   */
  private int evtIntMemoizedSerializedSize = -1;

  public static final int EVT_STR_FIELD_NUMBER = 3;
  /**
   * Each element may be held as a String or as UTF-8 bytes; getEvtStr and getEvtStrBytes convert
   * on demand, and getRaw hands serialization whichever form is stored, avoiding a conversion.
   */
  @SuppressWarnings("serial")
  private LazyStringArrayList evtStr_ =
      LazyStringArrayList.emptyList();
  /**
   * <code>repeated string EvtStr = 3;</code>
   * @return A list containing the evtStr.
   */
  @Override
  public ProtocolStringList
      getEvtStrList() {
    return evtStr_;
  }
  /**
   * <code>repeated string EvtStr = 3;</code>
   * @return The count of evtStr.
   */
  @Override
  public int getEvtStrCount() {
    return evtStr_.size();
  }
  /**
   * <code>repeated string EvtStr = 3;</code>
   * @param index The index of the element to return.
   * @return The evtStr at the given index.
   */
  @Override
  public String getEvtStr(int index) {
    return evtStr_.get(index);
  }
  /**
   * <code>repeated string EvtStr = 3;</code>
   * @param index The index of the value to return.
   * @return The bytes of the evtStr at the given index.
   */
  @Override
  public com.google.protobuf.ByteString
      getEvtStrBytes(int index) {
    return evtStr_.getByteString(index);
  }

  public static final int EVT_BYTE_FIELD_NUMBER = 4;
  private com.google.protobuf.ByteString evtByte_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>bytes EvtByte = 4;</code>
   * @return The evtByte.
   */
  @Override
  public com.google.protobuf.ByteString getEvtByte() {
    return evtByte_;
  }

  public static final int DP_CHAN_FIELD_NUMBER = 6;
  private int dpChan_ = 0;
  /**
   * <code>int32 DpChan = 6;</code>
   * @return The dpChan.
   */
  @Override
  public int getDpChan() {
    return dpChan_;
  }

  public static final int TIMEMS_FIELD_NUMBER = 7;
  private long timems_ = 0L;
  /**
   * <code>int64 Timems = 7;</code>
   * @return The timems.
   */
  @Override
  public long getTimems() {
    return timems_;
  }

  public static final int DID_FIELD_NUMBER = 8;
  /**
   * Holds either a String or a ByteString of the same text; volatile so that a form cached by one
   * thread in getDid or getDidBytes is visible to others. Both forms encode and compare the same,
   * so swapping them changes no output.
   */
  @SuppressWarnings("serial")
  private volatile Object did_ = "";
  /**
   * <code>string DID = 8;</code>
   * @return The dID.
   */
  @Override
  public String getDid() {
    // Reads the field once into ref so the type check and the cast act on the same object even if
    // another thread swaps the cached form meanwhile.
    Object ref = did_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      // Decodes the bytes once and caches the String, so later calls return it directly;
      // getDidBytes may later swap it back to bytes.
      String s = bs.toStringUtf8();
      did_ = s;
      return s;
    }
  }
  /**
   * <code>string DID = 8;</code>
   * @return The bytes for dID.
   */
  @Override
  public com.google.protobuf.ByteString
      getDidBytes() {
    Object ref = did_;
    if (ref instanceof String) {
      // Encodes once and caches the bytes, so repeated serialization or byte access does not
      // re-encode the string.
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      did_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int UNREAD_TOTAL_FIELD_NUMBER = 9;
  private long unreadTotal_ = 0L;
  /**
   * <code>int64 UnreadTotal = 9;</code>
   * @return The unreadTotal.
   */
  @Override
  public long getUnreadTotal() {
    return unreadTotal_;
  }

  /**
   * -1 means not yet computed, 0 false and 1 true; nothing below can set 0, so the first call
   * stores 1 and every call returns true.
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
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Must run first: it fills evtIntMemoizedSerializedSize, which the packed EvtInt length prefix
    // below needs. When memoizedSize is already set it returns at once, since that earlier call
    // already filled the cached length.
    getSerializedSize();
    // Zero scalars and empty strings, bytes and lists are skipped, so the default instance
    // serializes only its unknown fields, which is zero bytes when it has none.
    if (eventId_ != 0) {
      output.writeUInt32(1, eventId_);
    }
    if (getEvtIntList().size() > 0) {
      // 18 is the tag for field 2 with the length-delimited wire type, (2 << 3) | 2. It marks
      // EvtInt as packed: one tag, one length, then the bare varints written by the loop below,
      // which writes nothing for an empty list.
      output.writeUInt32NoTag(18);
      output.writeUInt32NoTag(evtIntMemoizedSerializedSize);
    }
    for (int i = 0; i < evtInt_.size(); i++) {
      output.writeInt64NoTag(evtInt_.getLong(i));
    }
    // Strings are not packed: each element gets its own field 3 tag and length prefix, written
    // from its raw String or byte form.
    for (int i = 0; i < evtStr_.size(); i++) {
      GeneratedMessageV3.writeString(output, 3, evtStr_.getRaw(i));
    }
    if (!evtByte_.isEmpty()) {
      output.writeBytes(4, evtByte_);
    }
    if (dpChan_ != 0) {
      output.writeInt32(6, dpChan_);
    }
    if (timems_ != 0L) {
      output.writeInt64(7, timems_);
    }
    if (!GeneratedMessageV3.isStringEmpty(did_)) {
      GeneratedMessageV3.writeString(output, 8, did_);
    }
    if (unreadTotal_ != 0L) {
      output.writeInt64(9, unreadTotal_);
    }
    // Unknown fields kept from parsing are written after the known ones, so data this type does
    // not define, such as a field 5, survives a parse and re-serialize.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first computation; the message cannot change afterwards, so the
    // cached total stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (eventId_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(1, eventId_);
    }
    {
      // Example: EvtInt [1, 300] gives dataSize 1 + 2 = 3, since 300 needs two varint bytes. One
      // tag byte and one length byte raise the field's share to 5, and 3 is cached for the length
      // prefix in writeTo. An empty list adds nothing and caches 0.
      int dataSize = 0;
      for (int i = 0; i < evtInt_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt64SizeNoTag(evtInt_.getLong(i));
      }
      size += dataSize;
      // The extra 1 is the single-byte tag 18. The tag and length prefix are counted only for a
      // non-empty list, matching the check in writeTo.
      if (!getEvtIntList().isEmpty()) {  size += 1;
        size += CodedOutputStream
          .computeInt32SizeNoTag(dataSize);
      }
      evtIntMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < evtStr_.size(); i++) {
        dataSize += computeStringSizeNoTag(evtStr_.getRaw(i));
      }
      size += dataSize;
      // Adds one tag byte per element, because the field 3 tag fits in one byte; dataSize already
      // counts each element's length prefix and bytes. For ["abc"] the field costs 1 + 1 + 3 = 5
      // bytes.
      size += getEvtStrList().size();
    }
    if (!evtByte_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(4, evtByte_);
    }
    if (dpChan_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(6, dpChan_);
    }
    if (timems_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(7, timems_);
    }
    if (!GeneratedMessageV3.isStringEmpty(did_)) {
      size += GeneratedMessageV3.computeStringSize(8, did_);
    }
    if (unreadTotal_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(9, unreadTotal_);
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
    // An object of another type goes to the superclass comparison instead of returning false
    // outright.
    if (!(obj instanceof LastEventInfo)) {
      return super.equals(obj);
    }
    LastEventInfo other = (LastEventInfo) obj;

    if (getEventId()
        != other.getEventId()) return false;
    if (!getEvtIntList()
        .equals(other.getEvtIntList())) return false;
    if (!getEvtStrList()
        .equals(other.getEvtStrList())) return false;
    if (!getEvtByte()
        .equals(other.getEvtByte())) return false;
    if (getDpChan()
        != other.getDpChan()) return false;
    if (getTimems()
        != other.getTimems()) return false;
    // Comparing through getDid means a DID cached as bytes on one side and as a String on the
    // other still compares equal when the text matches.
    if (!getDid()
        .equals(other.getDid())) return false;
    if (getUnreadTotal()
        != other.getUnreadTotal()) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks a hash not yet computed; a message whose real hash is 0 simply recomputes it on each
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types with matching field values from
    // hashing alike.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + EVENT_ID_FIELD_NUMBER;
    hash = (53 * hash) + getEventId();
    // Repeated fields add their number and contents only when non-empty, while singular fields
    // always add theirs, so a message with empty lists hashes like one that never touched them.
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
    hash = (37 * hash) + DP_CHAN_FIELD_NUMBER;
    hash = (53 * hash) + getDpChan();
    hash = (37 * hash) + TIMEMS_FIELD_NUMBER;
    // Internal.hashLong folds the 64-bit value into an int before mixing.
    hash = (53 * hash) + Internal.hashLong(
        getTimems());
    hash = (37 * hash) + DID_FIELD_NUMBER;
    hash = (53 * hash) + getDid().hashCode();
    hash = (37 * hash) + UNREAD_TOTAL_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getUnreadTotal());
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload hands its input to PARSER; the InputStream and CodedInputStream forms
   * report read errors as IOException instead of InvalidProtocolBufferException.
   */
  public static LastEventInfo parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static LastEventInfo parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static LastEventInfo parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static LastEventInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static LastEventInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static LastEventInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static LastEventInfo parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static LastEventInfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length first and then exactly that many bytes, so several messages can be read
   * one after another from a single stream.
   */
  public static LastEventInfo parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static LastEventInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static LastEventInfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static LastEventInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance returns a bare Builder, skipping a merge of all-default
    // values.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(LastEventInfo prototype) {
    // Copies the prototype's non-default fields into a fresh Builder, following the rules of
    // mergeFrom(LastEventInfo).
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
    // The builder reports its changes to parent through onChanged, as the GeneratedMessageV3
    // BuilderParent contract does.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   *Last Event Info
   * </pre>
   *
   * Protobuf type {@code DPEventSummary.LastEventInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:DPEventSummary.LastEventInfo)
      LastEventInfoOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return DPEventSummaryProto.internal_static_DPEventSummary_LastEventInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DPEventSummaryProto.internal_static_DPEventSummary_LastEventInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              LastEventInfo.class, Builder.class);
    }

    // Construct using jalvelio.DPEventSummary.LastEventInfo.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets every field to its default and clears bitField0_, so a following buildPartial
      // copies nothing and yields an all-default message.
      super.clear();
      bitField0_ = 0;
      eventId_ = 0;
      evtInt_ = emptyLongList();
      evtStr_ =
          LazyStringArrayList.emptyList();
      evtByte_ = com.google.protobuf.ByteString.EMPTY;
      dpChan_ = 0;
      timems_ = 0L;
      did_ = "";
      unreadTotal_ = 0L;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return DPEventSummaryProto.internal_static_DPEventSummary_LastEventInfo_descriptor;
    }

    @Override
    public LastEventInfo getDefaultInstanceForType() {
      return LastEventInfo.getDefaultInstance();
    }

    @Override
    public LastEventInfo build() {
      // Adds the isInitialized check to buildPartial; the message's isInitialized always returns
      // true, so this never throws here.
      LastEventInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public LastEventInfo buildPartial() {
      LastEventInfo result = new LastEventInfo(this);
      // With no bit set, the new message keeps its field initializers and no field is copied.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Copies only the fields whose bit is set: 0x01 EventId, 0x02 EvtInt, 0x04 EvtStr, 0x08
     * EvtByte, 0x10 DpChan, 0x20 Timems, 0x40 DID, 0x80 UnreadTotal.
     */
    private void buildPartial0(LastEventInfo result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.eventId_ = eventId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // Freezes the list before sharing it with the message. The builder keeps the same object,
        // and its next edit copies it through ensureEvtIntIsMutable, so the built message never
        // sees later changes.
        evtInt_.makeImmutable();
        result.evtInt_ = evtInt_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        evtStr_.makeImmutable();
        result.evtStr_ = evtStr_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.evtByte_ = evtByte_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.dpChan_ = dpChan_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.timems_ = timems_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.did_ = did_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.unreadTotal_ = unreadTotal_;
      }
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
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof LastEventInfo) {
        return mergeFrom((LastEventInfo)other);
      } else {
        // A message of another type goes through the reflective, descriptor-based merge in the
        // superclass.
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(LastEventInfo other) {
      // Merging the default instance changes nothing, so it returns early by identity.
      if (other == LastEventInfo.getDefaultInstance()) return this;
      // Scalars, bytes and DID are copied only when non-default, so a merge cannot reset a set
      // field to zero or empty; otherwise the other message's value replaces this one.
      if (other.getEventId() != 0) {
        setEventId(other.getEventId());
      }
      // Repeated values append: this [1] merged with other [2, 3] gives [1, 2, 3]. If this list is
      // empty, the other's list is frozen and shared instead of copied, and a later add copies it
      // first.
      if (!other.evtInt_.isEmpty()) {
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
      // Any ByteString other than the shared EMPTY instance replaces this builder's value and
      // marks the field through setEvtByte.
      if (other.getEvtByte() != com.google.protobuf.ByteString.EMPTY) {
        setEvtByte(other.getEvtByte());
      }
      if (other.getDpChan() != 0) {
        setDpChan(other.getDpChan());
      }
      if (other.getTimems() != 0L) {
        setTimems(other.getTimems());
      }
      if (!other.getDid().isEmpty()) {
        // Copies the stored form, String or bytes, directly, so no conversion happens during the
        // merge.
        did_ = other.did_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      if (other.getUnreadTotal() != 0L) {
        setUnreadTotal(other.getUnreadTotal());
      }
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
        throws IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop. Each case value is (field
          // number << 3) | wire type, so 8 is field 1 as a varint and 66 is field 8 as
          // length-delimited.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              eventId_ = input.readUInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            // Field 2 is accepted both unpacked (16, one value per tag) and packed (18, one
            // length-delimited run), and both append to the same list.
            case 16: {
              long v = input.readInt64();
              ensureEvtIntIsMutable();
              evtInt_.addLong(v);
              break;
            } // case 16
            case 18: {
              // pushLimit caps reading at the run's length so the inner loop stops exactly at its
              // end; popLimit then restores the enclosing limit for the remaining fields.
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
              // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8, so
              // only valid text is added to EvtStr or stored in DID below.
              String s = input.readStringRequireUtf8();
              ensureEvtStrIsMutable();
              evtStr_.add(s);
              break;
            } // case 26
            case 34: {
              evtByte_ = input.readBytes();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 48: {
              dpChan_ = input.readInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 48
            case 56: {
              timems_ = input.readInt64();
              bitField0_ |= 0x00000020;
              break;
            } // case 56
            case 66: {
              did_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000040;
              break;
            } // case 66
            case 72: {
              unreadTotal_ = input.readInt64();
              bitField0_ |= 0x00000080;
              break;
            } // case 72
            default: {
              // Unlisted tags, such as field 5 or a listed field number with an unexpected wire
              // type, are kept as unknown fields; false comes back only for an end-group tag,
              // which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the underlying IOException when the parse error wraps one,
        // and otherwise the parse error itself.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so the parent learns about fields set before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * One bit per field, set by each setter, add method, merge and parse step and cleared by the
     * matching clear method; buildPartial0 copies only the marked fields into the message.
     */
    private int bitField0_;

    private int eventId_ ;
    /**
     * <code>uint32 EventId = 1;</code>
     * @return The eventId.
     */
    @Override
    public int getEventId() {
      return eventId_;
    }
    /**
     * <code>uint32 EventId = 1;</code>
     * @param value The eventId to set.
     * @return This builder for chaining.
     */
    public Builder setEventId(int value) {

      // Setting 0 still marks the field, but the built message writes nothing for it, because zero
      // is skipped on the wire.
      eventId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 EventId = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEventId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      eventId_ = 0;
      onChanged();
      return this;
    }

    private com.google.protobuf.Internal.LongList evtInt_ = emptyLongList();
    private void ensureEvtIntIsMutable() {
      // Copy-on-write: a list frozen by getEvtIntList, buildPartial0 or a merge is replaced by a
      // mutable copy before any change. Setting the bit here also marks the field for
      // buildPartial0.
      if (!evtInt_.isModifiable()) {
        evtInt_ = makeMutableCopy(evtInt_);
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>repeated int64 EvtInt = 2;</code>
     * @return A list containing the evtInt.
     */
    @Override
    public java.util.List<Long>
        getEvtIntList() {
      // Freezes the list before returning it, so callers cannot change builder state through it;
      // the next edit copies it through ensureEvtIntIsMutable.
      evtInt_.makeImmutable();
      return evtInt_;
    }
    /**
     * <code>repeated int64 EvtInt = 2;</code>
     * @return The count of evtInt.
     */
    @Override
    public int getEvtIntCount() {
      return evtInt_.size();
    }
    /**
     * <code>repeated int64 EvtInt = 2;</code>
     * @param index The index of the element to return.
     * @return The evtInt at the given index.
     */
    @Override
    public long getEvtInt(int index) {
      return evtInt_.getLong(index);
    }
    /**
     * <code>repeated int64 EvtInt = 2;</code>
     * @param index The index to set the value at.
     * @param value The evtInt to set.
     * @return This builder for chaining.
     */
    public Builder setEvtInt(
        int index, long value) {

      ensureEvtIntIsMutable();
      // index must lie within the current list; an index outside it makes setLong throw, after any
      // copy has already been made.
      evtInt_.setLong(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 EvtInt = 2;</code>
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
     * <code>repeated int64 EvtInt = 2;</code>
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
     * <code>repeated int64 EvtInt = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearEvtInt() {
      // Replaces the list with the shared empty list instead of emptying it in place, because the
      // current list may be shared with a built message.
      evtInt_ = emptyLongList();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    private LazyStringArrayList evtStr_ =
        LazyStringArrayList.emptyList();
    private void ensureEvtStrIsMutable() {
      if (!evtStr_.isModifiable()) {
        // Copies a frozen list into a new mutable LazyStringArrayList, keeping each element in its
        // stored form.
        evtStr_ =
            new LazyStringArrayList(evtStr_);
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>repeated string EvtStr = 3;</code>
     * @return A list containing the evtStr.
     */
    @Override
    public ProtocolStringList
        getEvtStrList() {
      evtStr_.makeImmutable();
      return evtStr_;
    }
    /**
     * <code>repeated string EvtStr = 3;</code>
     * @return The count of evtStr.
     */
    @Override
    public int getEvtStrCount() {
      return evtStr_.size();
    }
    /**
     * <code>repeated string EvtStr = 3;</code>
     * @param index The index of the element to return.
     * @return The evtStr at the given index.
     */
    @Override
    public String getEvtStr(int index) {
      return evtStr_.get(index);
    }
    /**
     * <code>repeated string EvtStr = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the evtStr at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
        getEvtStrBytes(int index) {
      return evtStr_.getByteString(index);
    }
    /**
     * <code>repeated string EvtStr = 3;</code>
     * @param index The index to set the value at.
     * @param value The evtStr to set.
     * @return This builder for chaining.
     */
    public Builder setEvtStr(
        int index, String value) {
      // Null is rejected before the list is touched, so a failed call leaves the builder
      // unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  ensureEvtStrIsMutable();
      evtStr_.set(index, value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string EvtStr = 3;</code>
     * @param value The evtStr to add.
     * @return This builder for chaining.
     */
    public Builder addEvtStr(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureEvtStrIsMutable();
      evtStr_.add(value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string EvtStr = 3;</code>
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
     * <code>repeated string EvtStr = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearEvtStr() {
      evtStr_ =
        LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000004);;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string EvtStr = 3;</code>
     * @param value The bytes of the evtStr to add.
     * @return This builder for chaining.
     */
    public Builder addEvtStrBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // checkByteStringIsUtf8 throws on invalid UTF-8, so bytes enter the list only when they are
  // valid text.
  checkByteStringIsUtf8(value);
      ensureEvtStrIsMutable();
      evtStr_.add(value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private com.google.protobuf.ByteString evtByte_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes EvtByte = 4;</code>
     * @return The evtByte.
     */
    @Override
    public com.google.protobuf.ByteString getEvtByte() {
      return evtByte_;
    }
    /**
     * <code>bytes EvtByte = 4;</code>
     * @param value The evtByte to set.
     * @return This builder for chaining.
     */
    public Builder setEvtByte(com.google.protobuf.ByteString value) {
      // An empty ByteString is accepted and marks the field, but writeTo still omits empty bytes.
      if (value == null) { throw new NullPointerException(); }
      evtByte_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>bytes EvtByte = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearEvtByte() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Resets to the default instance's value, the empty ByteString.
      evtByte_ = getDefaultInstance().getEvtByte();
      onChanged();
      return this;
    }

    private int dpChan_ ;
    /**
     * <code>int32 DpChan = 6;</code>
     * @return The dpChan.
     */
    @Override
    public int getDpChan() {
      return dpChan_;
    }
    /**
     * <code>int32 DpChan = 6;</code>
     * @param value The dpChan to set.
     * @return This builder for chaining.
     */
    public Builder setDpChan(int value) {

      dpChan_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>int32 DpChan = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearDpChan() {
      bitField0_ = (bitField0_ & ~0x00000010);
      dpChan_ = 0;
      onChanged();
      return this;
    }

    private long timems_ ;
    /**
     * <code>int64 Timems = 7;</code>
     * @return The timems.
     */
    @Override
    public long getTimems() {
      return timems_;
    }
    /**
     * <code>int64 Timems = 7;</code>
     * @param value The timems to set.
     * @return This builder for chaining.
     */
    public Builder setTimems(long value) {

      timems_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>int64 Timems = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimems() {
      bitField0_ = (bitField0_ & ~0x00000020);
      timems_ = 0L;
      onChanged();
      return this;
    }

    private Object did_ = "";
    /**
     * <code>string DID = 8;</code>
     * @return The dID.
     */
    @Override
    public String getDid() {
      Object ref = did_;
      // Same two-form caching as the message's getDid: bytes are decoded once and replaced by the
      // String.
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
     * <code>string DID = 8;</code>
     * @return The bytes for dID.
     */
    @Override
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
     * <code>string DID = 8;</code>
     * @param value The dID to set.
     * @return This builder for chaining.
     */
    public Builder setDid(
        String value) {
      // Null is rejected before the field or its bit changes.
      if (value == null) { throw new NullPointerException(); }
      did_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>string DID = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearDid() {
      // The default instance's DID is the empty string, which writeTo skips.
      did_ = getDefaultInstance().getDid();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }
    /**
     * <code>string DID = 8;</code>
     * @param value The bytes for dID to set.
     * @return This builder for chaining.
     */
    public Builder setDidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 throws here, before did_ or its bit changes.
      checkByteStringIsUtf8(value);
      did_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    private long unreadTotal_ ;
    /**
     * <code>int64 UnreadTotal = 9;</code>
     * @return The unreadTotal.
     */
    @Override
    public long getUnreadTotal() {
      return unreadTotal_;
    }
    /**
     * <code>int64 UnreadTotal = 9;</code>
     * @param value The unreadTotal to set.
     * @return This builder for chaining.
     */
    public Builder setUnreadTotal(long value) {

      unreadTotal_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>int64 UnreadTotal = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearUnreadTotal() {
      bitField0_ = (bitField0_ & ~0x00000080);
      unreadTotal_ = 0L;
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


    // @@protoc_insertion_point(builder_scope:DPEventSummary.LastEventInfo)
  }

  // @@protoc_insertion_point(class_scope:DPEventSummary.LastEventInfo)
  private static final LastEventInfo DEFAULT_INSTANCE;
  static {
    // Built with the no-argument constructor, so every field holds its empty value; toBuilder uses
    // identity with this instance to skip a merge.
    DEFAULT_INSTANCE = new LastEventInfo();
  }

  public static LastEventInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<LastEventInfo>
      PARSER = new com.google.protobuf.AbstractParser<LastEventInfo>() {
    @Override
    public LastEventInfo parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse uses its own Builder, so PARSER keeps no state between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On failure the exception carries buildPartial() of the fields read so far, and callers
        // can read it through getUnfinishedMessage.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Plain I/O errors are wrapped, so each failure from this parser is reported as
        // InvalidProtocolBufferException.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the isInitialized check, which cannot fail for this message anyway.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<LastEventInfo> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<LastEventInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public LastEventInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
