/*
 * Holds a response made of one int64 total and three repeated lists of MaaDeviceInfo entries:
 * owner, share and admin, with field numbers 2, 3 and 5. The class also carries a mutable Builder
 * and a static parser. Incoming bytes pass from the parseFrom overloads to PARSER, which fills a
 * fresh Builder through its stream mergeFrom and then calls buildPartial to hand the lists over to
 * a Resp. Outgoing data leaves through writeTo, with getSerializedSize caching the byte count.
 * Inside the Builder, bitField0_ records whether total was set and whether each list is a private
 * copy that may be written. Every list mutator checks that state, or its lazily created field
 * builder, before changing anything.
 */
package beldevo.MaaDeviceList;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A built Resp is not changed afterwards. That is why the inherited memoizedSize and
 * memoizedHashCode fields can cache their results after the first call, and why the list getters
 * can return the stored lists without copying them.
 */
public final class Resp extends
    GeneratedMessageV3 implements
        RespOrBuilder {
private static final long serialVersionUID = 0L;

  /**
   * Used only by Builder.buildPartial. The lists are filled in afterwards by
   * buildPartialRepeatedFields and total by buildPartial0, not by this constructor.
   */
  private Resp(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Builds the empty message used for DEFAULT_INSTANCE and newInstance. total_ keeps its
   * initializer of 0, and each list starts as the shared immutable empty list, so the getters of
   * an empty message return empty lists rather than null.
   */
  private Resp() {
    ownerDids_ = Collections.emptyList();
    shareDids_ = Collections.emptyList();
    adminDids_ = Collections.emptyList();
  }

  /**
   * Returns a new empty Resp for the protobuf runtime's reflective use. The argument is not read.
   */
  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new Resp();
  }

  /**
   * The descriptor is kept in MaaDeviceListProto. hashCode mixes it into every hash, so the type's
   * identity is part of each hash value.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MaaDeviceListProto.internal_static_MaaDeviceList_Resp_descriptor;
  }

  /**
   * Reflective accessors such as setField and getField resolve through this table. It is bound to
   * Resp and its Builder on first use.
   */
  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MaaDeviceListProto.internal_static_MaaDeviceList_Resp_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Resp.class, Builder.class);
  }

  /**
   * Field numbers are the identifiers used on the wire. They appear in writeTo, in the tag values
   * of Builder.mergeFrom and in hashCode.
   */
  public static final int TOTAL_FIELD_NUMBER = 1;
  /**
   * A plain proto3 scalar where zero means unset. writeTo omits it when it is 0, so an absent
   * total and an explicit 0 encode and compare the same.
   */
  private long total_ = 0L;
  /**
   * <code>int64 total = 1;</code>
   * @return The total.
   */
  @Override
  public long getTotal() {
    return total_;
  }

  /**
   * owner_dids is field 2, share_dids is 3 and admin_dids is 5. No case in the parser reads field
   * 4, so any field-4 data ends up in the unknown field set and is written back out unchanged.
   */
  public static final int OWNER_DIDS_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private List<MaaDeviceInfo> ownerDids_;
  /**
   * <pre>
   * Owner devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
   */
  @Override
  public List<MaaDeviceInfo> getOwnerDidsList() {
    // Returns the stored list without a copy. buildPartialRepeatedFields clears the Builder's
    // mutable bit when handing a list over, so the Builder copies the list before writing to it
    // again.
    return ownerDids_;
  }
  /**
   * <pre>
   * Owner devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
   */
  @Override
  public List<? extends MaaDeviceInfoOrBuilder> 
      getOwnerDidsOrBuilderList() {
    // Returns the same list object as getOwnerDidsList, typed as the read-only interface that
    // messages and builders share.
    return ownerDids_;
  }
  /**
   * <pre>
   * Owner devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
   */
  @Override
  public int getOwnerDidsCount() {
    return ownerDids_.size();
  }
  /**
   * <pre>
   * Owner devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
   */
  @Override
  public MaaDeviceInfo getOwnerDids(int index) {
    // An index outside 0 to count-1 throws IndexOutOfBoundsException from List.get. The same holds
    // for getOwnerDidsOrBuilder below.
    return ownerDids_.get(index);
  }
  /**
   * <pre>
   * Owner devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
   */
  @Override
  public MaaDeviceInfoOrBuilder getOwnerDidsOrBuilder(
      int index) {
    return ownerDids_.get(index);
  }

  /**
   * Field 3 is encoded with tag 26, which is 3 << 3 | 2, the length-delimited wire type.
   */
  public static final int SHARE_DIDS_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private List<MaaDeviceInfo> shareDids_;
  /**
   * <pre>
   * Share devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
   */
  @Override
  public List<MaaDeviceInfo> getShareDidsList() {
    // Returns the stored list without a copy, under the same handover rule as the owner list, here
    // tracked by Builder bit 0x4.
    return shareDids_;
  }
  /**
   * <pre>
   * Share devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
   */
  @Override
  public List<? extends MaaDeviceInfoOrBuilder> 
      getShareDidsOrBuilderList() {
    return shareDids_;
  }
  /**
   * <pre>
   * Share devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
   */
  @Override
  public int getShareDidsCount() {
    return shareDids_.size();
  }
  /**
   * <pre>
   * Share devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
   */
  @Override
  public MaaDeviceInfo getShareDids(int index) {
    return shareDids_.get(index);
  }
  /**
   * <pre>
   * Share devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
   */
  @Override
  public MaaDeviceInfoOrBuilder getShareDidsOrBuilder(
      int index) {
    return shareDids_.get(index);
  }

  /**
   * Field 5 is encoded with tag 42, which is 5 << 3 | 2.
   */
  public static final int ADMIN_DIDS_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private List<MaaDeviceInfo> adminDids_;
  /**
   * <pre>
   * Admin devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
   */
  @Override
  public List<MaaDeviceInfo> getAdminDidsList() {
    // Returns the stored list without a copy. The Builder tracks this list's ownership with bit
    // 0x8.
    return adminDids_;
  }
  /**
   * <pre>
   * Admin devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
   */
  @Override
  public List<? extends MaaDeviceInfoOrBuilder> 
      getAdminDidsOrBuilderList() {
    return adminDids_;
  }
  /**
   * <pre>
   * Admin devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
   */
  @Override
  public int getAdminDidsCount() {
    return adminDids_.size();
  }
  /**
   * <pre>
   * Admin devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
   */
  @Override
  public MaaDeviceInfo getAdminDids(int index) {
    return adminDids_.get(index);
  }
  /**
   * <pre>
   * Admin devices
   * </pre>
   *
   * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
   */
  @Override
  public MaaDeviceInfoOrBuilder getAdminDidsOrBuilder(
      int index) {
    return adminDids_.get(index);
  }

  /**
   * Tri-state cache: -1 means not yet checked, 0 means known incomplete, 1 means known complete.
   * The check below tests no fields, so the first call stores 1 and returns true, and later calls
   * read the cached byte.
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
    // Proto3 skips a zero scalar. For example, total 300 is written as tag byte 8 followed by the
    // varint bytes 0xAC 0x02.
    if (total_ != 0L) {
      output.writeInt64(1, total_);
    }
    // Each element becomes its own field-2 record (tag, length, body) in list order. Fields go out
    // in ascending number, 1, 2, 3 and 5, followed by any unknown fields kept from parsing.
    for (int i = 0; i < ownerDids_.size(); i++) {
      output.writeMessage(2, ownerDids_.get(i));
    }
    for (int i = 0; i < shareDids_.size(); i++) {
      output.writeMessage(3, shareDids_.get(i));
    }
    for (int i = 0; i < adminDids_.size(); i++) {
      output.writeMessage(5, adminDids_.get(i));
    }
    // Writes back fields this class did not recognise while parsing, so a parse and write round
    // trip keeps them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1. The cached value stays valid because a built Resp does not
    // change; writeTo of an enclosing message may ask for this size before writing the nested
    // bytes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Example: total 300 adds 3 bytes, one tag byte and two varint bytes. A device entry whose own
    // encoding is 10 bytes adds 12: one tag byte, one length byte and the 10-byte body.
    if (total_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, total_);
    }
    for (int i = 0; i < ownerDids_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, ownerDids_.get(i));
    }
    for (int i = 0; i < shareDids_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(3, shareDids_.get(i));
    }
    for (int i = 0; i < adminDids_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(5, adminDids_.get(i));
    }
    // Unknown fields count toward the size because writeTo also emits them.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // An identity check returns early before the field-by-field comparison.
    if (obj == this) {
     return true;
    }
    // An argument that is not a Resp is passed to the superclass's generic comparison rather than
    // rejected here.
    if (!(obj instanceof Resp)) {
      return super.equals(obj);
    }
    Resp other = (Resp) obj;

    // Lists compare element by element in order, so the same devices in a different order make two
    // messages unequal. Unknown fields must match as well.
    if (getTotal()
        != other.getTotal()) return false;
    if (!getOwnerDidsList()
        .equals(other.getOwnerDidsList())) return false;
    if (!getShareDidsList()
        .equals(other.getShareDidsList())) return false;
    if (!getAdminDidsList()
        .equals(other.getAdminDidsList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A stored value of 0 means the hash has not been computed yet. A message whose real hash is 0
    // is therefore recomputed on each call, which costs time but gives the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, then for each field 37*h plus the field number and 53*h plus the
    // value's hash. Total is always included and empty lists are skipped. With total 0 and no list
    // entries the result is 29*(53*(37*(19*41 + d) + 1) + 0) + u, where d is the descriptor hash
    // and u the unknown-field hash, since hashLong(0) is 0.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + TOTAL_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getTotal());
    // An empty list adds nothing to the hash, just as an empty list adds nothing to the encoding.
    // Equal messages still hash alike, because equal lists are either both empty or both
    // non-empty.
    if (getOwnerDidsCount() > 0) {
      hash = (37 * hash) + OWNER_DIDS_FIELD_NUMBER;
      hash = (53 * hash) + getOwnerDidsList().hashCode();
    }
    if (getShareDidsCount() > 0) {
      hash = (37 * hash) + SHARE_DIDS_FIELD_NUMBER;
      hash = (53 * hash) + getShareDidsList().hashCode();
    }
    if (getAdminDidsCount() > 0) {
      hash = (37 * hash) + ADMIN_DIDS_FIELD_NUMBER;
      hash = (53 * hash) + getAdminDidsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each byte-based overload delegates to PARSER. On malformed input it throws
   * InvalidProtocolBufferException, carrying whatever partial message parsePartialFrom had built.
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
   * Stream overloads go through parseWithIOException, so an IOException from the stream itself
   * reaches the caller as an IOException rather than wrapped as a parse error.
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
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * one after another from one stream. At a clean end of stream the protobuf runtime returns null.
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
  /**
   * Reads from a CodedInputStream the caller already holds. The same stream can be reused for
   * further reads after this message ends.
   */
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

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which toBuilder turns into a blank Builder without merging
   * anything.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Starts from defaults and then merges prototype. A zero total or empty lists in prototype leave
   * the defaults unchanged.
   */
  public static Builder newBuilder(Resp prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * The default instance has nothing to merge, so it gets an empty Builder directly. Any other
   * message is copied in through mergeFrom(Resp), which adopts its lists by reference into the
   * empty builder instead of copying their entries.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Used when this message sits inside another builder. The parent is told about changes through
   * onChanged.
   */
  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code MaaDeviceList.Resp}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:MaaDeviceList.Resp)
      RespOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return MaaDeviceListProto.internal_static_MaaDeviceList_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MaaDeviceListProto.internal_static_MaaDeviceList_Resp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Resp.class, Builder.class);
    }

    /**
     * A new Builder starts with total 0, the shared empty list for each repeated field, no field
     * builders, and bitField0_ at 0.
     */
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    /**
     * Resets to the default state. A list that has moved into its field builder keeps that builder
     * and only empties it. A plain list is replaced by the shared empty list instead of being
     * cleared in place, since a built message may still hold the old one.
     */
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      total_ = 0L;
      if (ownerDidsBuilder_ == null) {
        ownerDids_ = Collections.emptyList();
      } else {
        // ownerDids_ stays null for as long as the field builder owns the entries.
        ownerDids_ = null;
        ownerDidsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      if (shareDidsBuilder_ == null) {
        shareDids_ = Collections.emptyList();
      } else {
        // The share list follows the same rule, its data staying inside shareDidsBuilder_.
        shareDids_ = null;
        shareDidsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      if (adminDidsBuilder_ == null) {
        adminDids_ = Collections.emptyList();
      } else {
        // The admin list follows the same rule, its data staying inside adminDidsBuilder_.
        adminDids_ = null;
        adminDidsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return MaaDeviceListProto.internal_static_MaaDeviceList_Resp_descriptor;
    }

    @Override
    public Resp getDefaultInstanceForType() {
      return Resp.getDefaultInstance();
    }

    @Override
    public Resp build() {
      // Differs from buildPartial only by the isInitialized check. For Resp that check returns
      // true in every case, so build never throws here.
      Resp result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Resp buildPartial() {
      // Lists are handed over first. buildPartial0 runs when any bit is set and copies total only
      // if bit 0x1 is one of them. With bit 0x1 clear, result.total_ keeps its initializer of 0,
      // which is the message default.
      Resp result = new Resp(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Hands each list over to the message. A list the builder owns (bit set) is wrapped as
     * unmodifiable and its bit cleared, so builder and message share it until the builder's next
     * write, which copies it first. Example: add two owners, build, then add a third. The built
     * message keeps two entries, and the builder's new ArrayList has three.
     */
    private void buildPartialRepeatedFields(Resp result) {
      if (ownerDidsBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)) {
          ownerDids_ = Collections.unmodifiableList(ownerDids_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.ownerDids_ = ownerDids_;
      } else {
        // When a field builder is in use, the library builds the list of messages from its nested
        // entries.
        result.ownerDids_ = ownerDidsBuilder_.build();
      }
      if (shareDidsBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          shareDids_ = Collections.unmodifiableList(shareDids_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.shareDids_ = shareDids_;
      } else {
        result.shareDids_ = shareDidsBuilder_.build();
      }
      if (adminDidsBuilder_ == null) {
        if (((bitField0_ & 0x00000008) != 0)) {
          adminDids_ = Collections.unmodifiableList(adminDids_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.adminDids_ = adminDids_;
      } else {
        result.adminDids_ = adminDidsBuilder_.build();
      }
    }

    /**
     * Only total is handled here. It is copied only when bit 0x1 is set, otherwise the result
     * keeps 0.
     */
    private void buildPartial0(Resp result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.total_ = total_;
      }
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * This override and its neighbours only narrow the return type to Builder for chaining. The
     * behaviour is the superclass's.
     */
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
      // A Resp goes to the typed merge below. Any other Message type falls back to the
      // superclass's descriptor-driven merge.
      if (other instanceof Resp) {
        return mergeFrom((Resp)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merge rules: a nonzero total in other replaces ours, while a zero one leaves ours in place.
     * List entries from other are appended after ours, and unknown fields are merged. Merging the
     * default instance returns at once with no change.
     */
    public Builder mergeFrom(Resp other) {
      if (other == Resp.getDefaultInstance()) return this;
      if (other.getTotal() != 0L) {
        setTotal(other.getTotal());
      }
      if (ownerDidsBuilder_ == null) {
        // An empty list in other changes nothing. If our list is empty, we adopt other's list as
        // is and clear bit 0x2, so it is copied before any later write. Otherwise our list is made
        // mutable and other's entries are appended.
        if (!other.ownerDids_.isEmpty()) {
          if (ownerDids_.isEmpty()) {
            ownerDids_ = other.ownerDids_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureOwnerDidsIsMutable();
            ownerDids_.addAll(other.ownerDids_);
          }
          onChanged();
        }
      } else {
        if (!other.ownerDids_.isEmpty()) {
          // An empty field builder is discarded and other's list adopted directly, which avoids
          // wrapping each entry in a nested builder. The field builder is recreated only when the
          // runtime's alwaysUseFieldBuilders flag is set.
          if (ownerDidsBuilder_.isEmpty()) {
            ownerDidsBuilder_.dispose();
            ownerDidsBuilder_ = null;
            ownerDids_ = other.ownerDids_;
            bitField0_ = (bitField0_ & ~0x00000002);
            ownerDidsBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getOwnerDidsFieldBuilder() : null;
          } else {
            ownerDidsBuilder_.addAllMessages(other.ownerDids_);
          }
        }
      }
      // share_dids follows the same steps, with bit 0x4 marking a private copy.
      if (shareDidsBuilder_ == null) {
        if (!other.shareDids_.isEmpty()) {
          if (shareDids_.isEmpty()) {
            shareDids_ = other.shareDids_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureShareDidsIsMutable();
            shareDids_.addAll(other.shareDids_);
          }
          onChanged();
        }
      } else {
        if (!other.shareDids_.isEmpty()) {
          if (shareDidsBuilder_.isEmpty()) {
            shareDidsBuilder_.dispose();
            shareDidsBuilder_ = null;
            shareDids_ = other.shareDids_;
            bitField0_ = (bitField0_ & ~0x00000004);
            shareDidsBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getShareDidsFieldBuilder() : null;
          } else {
            shareDidsBuilder_.addAllMessages(other.shareDids_);
          }
        }
      }
      // admin_dids follows the same steps, with bit 0x8 marking a private copy.
      if (adminDidsBuilder_ == null) {
        if (!other.adminDids_.isEmpty()) {
          if (adminDids_.isEmpty()) {
            adminDids_ = other.adminDids_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureAdminDidsIsMutable();
            adminDids_.addAll(other.adminDids_);
          }
          onChanged();
        }
      } else {
        if (!other.adminDids_.isEmpty()) {
          if (adminDidsBuilder_.isEmpty()) {
            adminDidsBuilder_.dispose();
            adminDidsBuilder_ = null;
            adminDids_ = other.adminDids_;
            bitField0_ = (bitField0_ & ~0x00000008);
            adminDidsBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getAdminDidsFieldBuilder() : null;
          } else {
            adminDidsBuilder_.addAllMessages(other.adminDids_);
          }
        }
      }
      this.mergeUnknownFields(other.getUnknownFields());
      // Notifies a parent builder, if there is one, that this builder changed.
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // The builder has no fields to check for completeness, so it always reports itself
      // initialized.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        // Reads tag by tag until the end of input or an end-group tag, merging into this builder.
        // Repeated fields accumulate across calls, and a later total overwrites an earlier one.
        while (!done) {
          int tag = input.readTag();
          // Tag is field number << 3 | wire type: 8 is field 1 as a varint, 18 is field 2
          // length-delimited, 26 is field 3 and 42 is field 5.
          switch (tag) {
            // readTag returns 0 at the end of the input or of the current length limit, which ends
            // this message.
            case 0:
              done = true;
              break;
            case 8: {
              // If total appears more than once in the input, the last occurrence wins.
              total_ = input.readInt64();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 18: {
              // Each occurrence of field 2 adds one entry, parsed from its length-delimited bytes
              // with the nested type's parser.
              MaaDeviceInfo m =
                  input.readMessage(
                      MaaDeviceInfo.parser(),
                      extensionRegistry);
              if (ownerDidsBuilder_ == null) {
                ensureOwnerDidsIsMutable();
                ownerDids_.add(m);
              } else {
                ownerDidsBuilder_.addMessage(m);
              }
              break;
            } // case 18
            case 26: {
              // Each field-3 record adds one share entry in input order, taking the field builder
              // path if one exists.
              MaaDeviceInfo m =
                  input.readMessage(
                      MaaDeviceInfo.parser(),
                      extensionRegistry);
              if (shareDidsBuilder_ == null) {
                ensureShareDidsIsMutable();
                shareDids_.add(m);
              } else {
                shareDidsBuilder_.addMessage(m);
              }
              break;
            } // case 26
            case 42: {
              // Each field-5 record adds one admin entry in input order.
              MaaDeviceInfo m =
                  input.readMessage(
                      MaaDeviceInfo.parser(),
                      extensionRegistry);
              if (adminDidsBuilder_ == null) {
                ensureAdminDidsIsMutable();
                adminDids_.add(m);
              } else {
                adminDidsBuilder_.addMessage(m);
              }
              break;
            } // case 42
            // Any other tag, including field 4 or a known field with an unexpected wire type, is
            // stored in the unknown field set. A false return means an end-group tag, which ends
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
        // If the parse error wraps an IOException, that IOException is rethrown; otherwise the
        // parse error itself is.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so a parent builder learns about the partly merged data.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit 0x1 means total was set. Bits 0x2, 0x4 and 0x8 mean ownerDids_, shareDids_ or adminDids_
     * is a private ArrayList this builder may write to. A clear list bit means the list may be
     * shared: the empty list, another message's list, or one just handed to a built message.
     */
    private int bitField0_;

    private long total_ ;
    /**
     * <code>int64 total = 1;</code>
     * @return The total.
     */
    @Override
    public long getTotal() {
      return total_;
    }
    /**
     * <code>int64 total = 1;</code>
     * @param value The total to set.
     * @return This builder for chaining.
     */
    public Builder setTotal(long value) {

      // Any value is accepted, including 0. Setting bit 0x1 makes buildPartial0 copy the value
      // into the message.
      total_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int64 total = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTotal() {
      // Clearing the bit makes buildPartial0 skip total. The 0 stored here is also the message
      // default, so the result is the same either way.
      bitField0_ = (bitField0_ & ~0x00000001);
      total_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared immutable empty list and becomes null once getOwnerDidsFieldBuilder
     * moves the entries into ownerDidsBuilder_. Each getter picks its source by testing
     * ownerDidsBuilder_ for null.
     */
    private List<MaaDeviceInfo> ownerDids_ =
      Collections.emptyList();
    /**
     * Copy on write: the first write after the list was shared copies it into a new ArrayList and
     * sets bit 0x2, and later writes reuse that copy. For example, after mergeFrom adopted another
     * message's three-entry list, addOwnerDids copies those three and appends a fourth without
     * touching the other message.
     */
    private void ensureOwnerDidsIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        ownerDids_ = new ArrayList<MaaDeviceInfo>(ownerDids_);
        bitField0_ |= 0x00000002;
       }
    }

    /**
     * Created lazily when nested builders are requested. From then on, every owner_dids call goes
     * through it.
     */
    private RepeatedFieldBuilderV3<
        MaaDeviceInfo, MaaDeviceInfo.Builder, MaaDeviceInfoOrBuilder> ownerDidsBuilder_;

    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public List<MaaDeviceInfo> getOwnerDidsList() {
      if (ownerDidsBuilder_ == null) {
        // On the plain-list path the caller gets a read-only view of the current list and cannot
        // change the builder through it.
        return Collections.unmodifiableList(ownerDids_);
      } else {
        return ownerDidsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public int getOwnerDidsCount() {
      if (ownerDidsBuilder_ == null) {
        return ownerDids_.size();
      } else {
        return ownerDidsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public MaaDeviceInfo getOwnerDids(int index) {
      if (ownerDidsBuilder_ == null) {
        return ownerDids_.get(index);
      } else {
        return ownerDidsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public Builder setOwnerDids(
        int index, MaaDeviceInfo value) {
      if (ownerDidsBuilder_ == null) {
        // Null is rejected before the list is copied or touched, so a failed call leaves the
        // builder unchanged.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOwnerDidsIsMutable();
        ownerDids_.set(index, value);
        onChanged();
      } else {
        ownerDidsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public Builder setOwnerDids(
        int index, MaaDeviceInfo.Builder builderForValue) {
      if (ownerDidsBuilder_ == null) {
        ensureOwnerDidsIsMutable();
        // builderForValue is built at call time, so later edits to that builder do not reach this
        // list.
        ownerDids_.set(index, builderForValue.build());
        onChanged();
      } else {
        ownerDidsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public Builder addOwnerDids(MaaDeviceInfo value) {
      if (ownerDidsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOwnerDidsIsMutable();
        ownerDids_.add(value);
        onChanged();
      } else {
        ownerDidsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public Builder addOwnerDids(
        int index, MaaDeviceInfo value) {
      if (ownerDidsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOwnerDidsIsMutable();
        // index may equal the current count to append at the end. Anything larger makes List.add
        // throw IndexOutOfBoundsException.
        ownerDids_.add(index, value);
        onChanged();
      } else {
        ownerDidsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public Builder addOwnerDids(
        MaaDeviceInfo.Builder builderForValue) {
      if (ownerDidsBuilder_ == null) {
        ensureOwnerDidsIsMutable();
        ownerDids_.add(builderForValue.build());
        onChanged();
      } else {
        ownerDidsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public Builder addOwnerDids(
        int index, MaaDeviceInfo.Builder builderForValue) {
      if (ownerDidsBuilder_ == null) {
        ensureOwnerDidsIsMutable();
        ownerDids_.add(index, builderForValue.build());
        onChanged();
      } else {
        ownerDidsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public Builder addAllOwnerDids(
        Iterable<? extends MaaDeviceInfo> values) {
      if (ownerDidsBuilder_ == null) {
        ensureOwnerDidsIsMutable();
        // Appends values in iteration order through the library helper, which checks the elements
        // for null.
        AbstractMessageLite.Builder.addAll(
            values, ownerDids_);
        onChanged();
      } else {
        ownerDidsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public Builder clearOwnerDids() {
      if (ownerDidsBuilder_ == null) {
        // Goes back to the shared empty list and clears bit 0x2 instead of emptying the old list
        // in place, since a built message may still hold it.
        ownerDids_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        ownerDidsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public Builder removeOwnerDids(int index) {
      if (ownerDidsBuilder_ == null) {
        // Copies the list first if it is shared, so removing an entry does not alter a message
        // already built from this builder.
        ensureOwnerDidsIsMutable();
        ownerDids_.remove(index);
        onChanged();
      } else {
        ownerDidsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public MaaDeviceInfo.Builder getOwnerDidsBuilder(
        int index) {
      // Forces the switch to the field builder. Afterwards ownerDids_ is null and every owner_dids
      // call takes the builder branch.
      return getOwnerDidsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public MaaDeviceInfoOrBuilder getOwnerDidsOrBuilder(
        int index) {
      if (ownerDidsBuilder_ == null) {
        // On the plain-list path, the stored message serves as its own read-only view.
        return ownerDids_.get(index);  } else {
        return ownerDidsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public List<? extends MaaDeviceInfoOrBuilder> 
         getOwnerDidsOrBuilderList() {
      if (ownerDidsBuilder_ != null) {
        return ownerDidsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(ownerDids_);
      }
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public MaaDeviceInfo.Builder addOwnerDidsBuilder() {
      // Appends a default entry and returns its nested builder. Edits to that builder show up in
      // this builder's list and in later builds.
      return getOwnerDidsFieldBuilder().addBuilder(
          MaaDeviceInfo.getDefaultInstance());
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public MaaDeviceInfo.Builder addOwnerDidsBuilder(
        int index) {
      return getOwnerDidsFieldBuilder().addBuilder(
          index, MaaDeviceInfo.getDefaultInstance());
    }
    /**
     * <pre>
     * Owner devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo owner_dids = 2;</code>
     */
    public List<MaaDeviceInfo.Builder> 
         getOwnerDidsBuilderList() {
      // Also switches to the field builder, so this list stays in step with later adds and
      // removes.
      return getOwnerDidsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        MaaDeviceInfo, MaaDeviceInfo.Builder, MaaDeviceInfoOrBuilder> 
        getOwnerDidsFieldBuilder() {
      if (ownerDidsBuilder_ == null) {
        // Moves the current list into a new RepeatedFieldBuilderV3. It passes bit 0x2, so the
        // library knows whether it may write to that list or must copy it first. It also passes
        // the parent for change notices and the current clean flag.
        ownerDidsBuilder_ = new RepeatedFieldBuilderV3<
            MaaDeviceInfo, MaaDeviceInfo.Builder, MaaDeviceInfoOrBuilder>(
                ownerDids_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        // Nulling the plain list leaves the field builder as the only holder of the entries.
        ownerDids_ = null;
      }
      return ownerDidsBuilder_;
    }

    /**
     * Counterpart of ownerDids_ for field 3. Bit 0x4 marks it as a private copy, and it becomes
     * null once shareDidsBuilder_ takes over.
     */
    private List<MaaDeviceInfo> shareDids_ =
      Collections.emptyList();
    private void ensureShareDidsIsMutable() {
      // The first write after the list was shared copies it and sets 0x4. Later writes reuse the
      // copy.
      if (!((bitField0_ & 0x00000004) != 0)) {
        shareDids_ = new ArrayList<MaaDeviceInfo>(shareDids_);
        bitField0_ |= 0x00000004;
       }
    }

    private RepeatedFieldBuilderV3<
        MaaDeviceInfo, MaaDeviceInfo.Builder, MaaDeviceInfoOrBuilder> shareDidsBuilder_;

    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public List<MaaDeviceInfo> getShareDidsList() {
      if (shareDidsBuilder_ == null) {
        return Collections.unmodifiableList(shareDids_);
      } else {
        return shareDidsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public int getShareDidsCount() {
      if (shareDidsBuilder_ == null) {
        return shareDids_.size();
      } else {
        return shareDidsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public MaaDeviceInfo getShareDids(int index) {
      if (shareDidsBuilder_ == null) {
        return shareDids_.get(index);
      } else {
        return shareDidsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public Builder setShareDids(
        int index, MaaDeviceInfo value) {
      if (shareDidsBuilder_ == null) {
        // Null is rejected before ensureShareDidsIsMutable runs, so no copy is made for a failed
        // call.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureShareDidsIsMutable();
        shareDids_.set(index, value);
        onChanged();
      } else {
        shareDidsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public Builder setShareDids(
        int index, MaaDeviceInfo.Builder builderForValue) {
      if (shareDidsBuilder_ == null) {
        ensureShareDidsIsMutable();
        // The value is built from builderForValue once, here. Later edits to builderForValue are
        // not seen.
        shareDids_.set(index, builderForValue.build());
        onChanged();
      } else {
        shareDidsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public Builder addShareDids(MaaDeviceInfo value) {
      if (shareDidsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureShareDidsIsMutable();
        shareDids_.add(value);
        onChanged();
      } else {
        shareDidsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public Builder addShareDids(
        int index, MaaDeviceInfo value) {
      if (shareDidsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureShareDidsIsMutable();
        shareDids_.add(index, value);
        onChanged();
      } else {
        shareDidsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public Builder addShareDids(
        MaaDeviceInfo.Builder builderForValue) {
      if (shareDidsBuilder_ == null) {
        ensureShareDidsIsMutable();
        shareDids_.add(builderForValue.build());
        onChanged();
      } else {
        shareDidsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public Builder addShareDids(
        int index, MaaDeviceInfo.Builder builderForValue) {
      if (shareDidsBuilder_ == null) {
        ensureShareDidsIsMutable();
        shareDids_.add(index, builderForValue.build());
        onChanged();
      } else {
        shareDidsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public Builder addAllShareDids(
        Iterable<? extends MaaDeviceInfo> values) {
      if (shareDidsBuilder_ == null) {
        ensureShareDidsIsMutable();
        // Makes the list private first, then appends values in iteration order.
        AbstractMessageLite.Builder.addAll(
            values, shareDids_);
        onChanged();
      } else {
        shareDidsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public Builder clearShareDids() {
      if (shareDidsBuilder_ == null) {
        // Replaces the list rather than clearing it, and clears 0x4, because the old list may
        // belong to a built message.
        shareDids_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        shareDidsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public Builder removeShareDids(int index) {
      if (shareDidsBuilder_ == null) {
        ensureShareDidsIsMutable();
        // A shared list is copied before removal, so earlier built messages keep the entry.
        shareDids_.remove(index);
        onChanged();
      } else {
        shareDidsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public MaaDeviceInfo.Builder getShareDidsBuilder(
        int index) {
      // After this call shareDids_ is null and the field builder answers every share_dids call.
      return getShareDidsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public MaaDeviceInfoOrBuilder getShareDidsOrBuilder(
        int index) {
      if (shareDidsBuilder_ == null) {
        return shareDids_.get(index);  } else {
        return shareDidsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public List<? extends MaaDeviceInfoOrBuilder> 
         getShareDidsOrBuilderList() {
      if (shareDidsBuilder_ != null) {
        return shareDidsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(shareDids_);
      }
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public MaaDeviceInfo.Builder addShareDidsBuilder() {
      // Adds a default share entry and returns its live nested builder.
      return getShareDidsFieldBuilder().addBuilder(
          MaaDeviceInfo.getDefaultInstance());
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public MaaDeviceInfo.Builder addShareDidsBuilder(
        int index) {
      return getShareDidsFieldBuilder().addBuilder(
          index, MaaDeviceInfo.getDefaultInstance());
    }
    /**
     * <pre>
     * Share devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo share_dids = 3;</code>
     */
    public List<MaaDeviceInfo.Builder> 
         getShareDidsBuilderList() {
      return getShareDidsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        MaaDeviceInfo, MaaDeviceInfo.Builder, MaaDeviceInfoOrBuilder> 
        getShareDidsFieldBuilder() {
      if (shareDidsBuilder_ == null) {
        // Gives the library bit 0x4 so it knows whether it may write to shareDids_ in place.
        shareDidsBuilder_ = new RepeatedFieldBuilderV3<
            MaaDeviceInfo, MaaDeviceInfo.Builder, MaaDeviceInfoOrBuilder>(
                shareDids_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        shareDids_ = null;
      }
      return shareDidsBuilder_;
    }

    /**
     * Counterpart for field 5. Bit 0x8 marks a private copy, and the list becomes null once
     * adminDidsBuilder_ exists.
     */
    private List<MaaDeviceInfo> adminDids_ =
      Collections.emptyList();
    private void ensureAdminDidsIsMutable() {
      // The first write after sharing copies the list into a new ArrayList and sets 0x8.
      if (!((bitField0_ & 0x00000008) != 0)) {
        adminDids_ = new ArrayList<MaaDeviceInfo>(adminDids_);
        bitField0_ |= 0x00000008;
       }
    }

    private RepeatedFieldBuilderV3<
        MaaDeviceInfo, MaaDeviceInfo.Builder, MaaDeviceInfoOrBuilder> adminDidsBuilder_;

    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public List<MaaDeviceInfo> getAdminDidsList() {
      if (adminDidsBuilder_ == null) {
        return Collections.unmodifiableList(adminDids_);
      } else {
        return adminDidsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public int getAdminDidsCount() {
      if (adminDidsBuilder_ == null) {
        return adminDids_.size();
      } else {
        return adminDidsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public MaaDeviceInfo getAdminDids(int index) {
      if (adminDidsBuilder_ == null) {
        return adminDids_.get(index);
      } else {
        return adminDidsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public Builder setAdminDids(
        int index, MaaDeviceInfo value) {
      if (adminDidsBuilder_ == null) {
        // A null value throws before the admin list is copied or changed.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAdminDidsIsMutable();
        adminDids_.set(index, value);
        onChanged();
      } else {
        adminDidsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public Builder setAdminDids(
        int index, MaaDeviceInfo.Builder builderForValue) {
      if (adminDidsBuilder_ == null) {
        ensureAdminDidsIsMutable();
        adminDids_.set(index, builderForValue.build());
        onChanged();
      } else {
        adminDidsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public Builder addAdminDids(MaaDeviceInfo value) {
      if (adminDidsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAdminDidsIsMutable();
        adminDids_.add(value);
        onChanged();
      } else {
        adminDidsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public Builder addAdminDids(
        int index, MaaDeviceInfo value) {
      if (adminDidsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAdminDidsIsMutable();
        // Inserting at index count appends. A larger index throws from List.add.
        adminDids_.add(index, value);
        onChanged();
      } else {
        adminDidsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public Builder addAdminDids(
        MaaDeviceInfo.Builder builderForValue) {
      if (adminDidsBuilder_ == null) {
        ensureAdminDidsIsMutable();
        adminDids_.add(builderForValue.build());
        onChanged();
      } else {
        adminDidsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public Builder addAdminDids(
        int index, MaaDeviceInfo.Builder builderForValue) {
      if (adminDidsBuilder_ == null) {
        ensureAdminDidsIsMutable();
        adminDids_.add(index, builderForValue.build());
        onChanged();
      } else {
        adminDidsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public Builder addAllAdminDids(
        Iterable<? extends MaaDeviceInfo> values) {
      if (adminDidsBuilder_ == null) {
        ensureAdminDidsIsMutable();
        // Makes the admin list private, then appends values in iteration order.
        AbstractMessageLite.Builder.addAll(
            values, adminDids_);
        onChanged();
      } else {
        adminDidsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public Builder clearAdminDids() {
      if (adminDidsBuilder_ == null) {
        // Replaces the list instead of clearing it in place and clears 0x8, since the old list may
        // still back a built message.
        adminDids_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
      } else {
        adminDidsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public Builder removeAdminDids(int index) {
      if (adminDidsBuilder_ == null) {
        ensureAdminDidsIsMutable();
        // A shared admin list is copied first, so a previously built message keeps all its
        // entries.
        adminDids_.remove(index);
        onChanged();
      } else {
        adminDidsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public MaaDeviceInfo.Builder getAdminDidsBuilder(
        int index) {
      // The first call creates adminDidsBuilder_ and nulls adminDids_.
      return getAdminDidsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public MaaDeviceInfoOrBuilder getAdminDidsOrBuilder(
        int index) {
      if (adminDidsBuilder_ == null) {
        return adminDids_.get(index);  } else {
        return adminDidsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public List<? extends MaaDeviceInfoOrBuilder> 
         getAdminDidsOrBuilderList() {
      if (adminDidsBuilder_ != null) {
        return adminDidsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(adminDids_);
      }
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public MaaDeviceInfo.Builder addAdminDidsBuilder() {
      return getAdminDidsFieldBuilder().addBuilder(
          MaaDeviceInfo.getDefaultInstance());
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public MaaDeviceInfo.Builder addAdminDidsBuilder(
        int index) {
      return getAdminDidsFieldBuilder().addBuilder(
          index, MaaDeviceInfo.getDefaultInstance());
    }
    /**
     * <pre>
     * Admin devices
     * </pre>
     *
     * <code>repeated .MaaDeviceList.MaaDeviceInfo admin_dids = 5;</code>
     */
    public List<MaaDeviceInfo.Builder> 
         getAdminDidsBuilderList() {
      return getAdminDidsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        MaaDeviceInfo, MaaDeviceInfo.Builder, MaaDeviceInfoOrBuilder> 
        getAdminDidsFieldBuilder() {
      if (adminDidsBuilder_ == null) {
        // Bit 0x8 tells the library whether adminDids_ is private to this builder or must be
        // copied before change.
        adminDidsBuilder_ = new RepeatedFieldBuilderV3<
            MaaDeviceInfo, MaaDeviceInfo.Builder, MaaDeviceInfoOrBuilder>(
                adminDids_,
                ((bitField0_ & 0x00000008) != 0),
                getParentForChildren(),
                isClean());
        adminDids_ = null;
      }
      return adminDidsBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Overridden only to narrow the return type. The unknown fields stored here are written back
      // by Resp.writeTo.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:MaaDeviceList.Resp)
  }

  // @@protoc_insertion_point(class_scope:MaaDeviceList.Resp)
  private static final Resp DEFAULT_INSTANCE;
  static {
    // Created once when the class loads, through the private no-argument constructor. newBuilder,
    // toBuilder and mergeFrom(Resp) all compare against this instance.
    DEFAULT_INSTANCE = new Resp();
  }

  public static Resp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The single parser behind every parseFrom overload, parser() and getParserForType.
   */
  private static final Parser<Resp>
      PARSER = new AbstractParser<Resp>() {
    @Override
    public Resp parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parses into a fresh builder. On any failure, the thrown exception carries buildPartial()
      // of whatever was read, so callers can inspect the partial message.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An uninitialized-message error is turned into a parse error, so callers deal with a
        // single exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Other I/O errors are wrapped the same way, so this method only throws
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses buildPartial, not build, leaving the initialization check to the caller;
      // AbstractParser.parseFrom performs it after this returns.
      return builder.buildPartial();
    }
  };

  public static Parser<Resp> parser() {
    return PARSER;
  }

  @Override
  public Parser<Resp> getParserForType() {
    return PARSER;
  }

  @Override
  public Resp getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
