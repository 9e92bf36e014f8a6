/*
 * Defines the GiftList.GiftInfo protocol buffer message: an int32 gift type, an optional Device
 * and an ordered list of GiftDesc entries, along with its mutable Builder and a shared parser.
 * Messages are made through Builder, which tracks set fields and list ownership in its bitField0_
 * and hands its storage to the immutable message in buildPartial. PARSER creates a fresh builder,
 * reads tags in Builder.mergeFrom(CodedInputStream, ...) and returns buildPartial, attaching the
 * partial result to any parse error. writeTo and getSerializedSize emit fields in field-number
 * order followed by retained unknown fields, and the message caches both its size and its hash
 * code.
 */
package gift.GiftList;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Protobuf type {@code GiftList.GiftInfo}
 */
public final class GiftInfo extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:GiftList.GiftInfo)
    GiftInfoOrBuilder {
private static final long serialVersionUID = 0L;
  // Use GiftInfo.newBuilder() to construct.
  private GiftInfo(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Builds the default-valued message: gift type 0, no device and the shared empty list.
   * DEFAULT_INSTANCE is created this way, and newInstance also calls it.
   */
  private GiftInfo() {
    giftType_ = 0;
    giftdescs_ = java.util.Collections.emptyList();
  }

  /**
   * Gives the protobuf runtime a fresh empty message; the parameter is not read.
   */
  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new GiftInfo();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return GiftListProto.internal_static_GiftList_GiftInfo_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Reflection accessors for the three fields are set up on the first call, and the same table
    // is returned on later calls.
    return GiftListProto.internal_static_GiftList_GiftInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GiftInfo.class, Builder.class);
  }

  /**
   * Presence bits for the built message; only 0x1 is used, meaning a device was set. Gift type has
   * no presence bit, so 0 and unset look the same.
   */
  private int bitField0_;
  public static final int GIFT_TYPE_FIELD_NUMBER = 1;
  private int giftType_;
  /**
   * <code>int32 gift_type = 1;</code>
   * @return The giftType.
   */
  @Override
  public int getGiftType() {
    return giftType_;
  }

  public static final int DEVICE_FIELD_NUMBER = 2;
  private Device device_;
  /**
   * <code>.GiftList.Device device = 2;</code>
   * @return Whether the device field is set.
   */
  @Override
  public boolean hasDevice() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.GiftList.Device device = 2;</code>
   * @return The device.
   */
  @Override
  public Device getDevice() {
    // Never returns null: an unset device reads as Device's default instance, so callers need
    // hasDevice to tell unset from empty.
    return device_ == null ? Device.getDefaultInstance() : device_;
  }
  /**
   * <code>.GiftList.Device device = 2;</code>
   */
  @Override
  public DeviceOrBuilder getDeviceOrBuilder() {
    return device_ == null ? Device.getDefaultInstance() : device_;
  }

  public static final int GIFTDESCS_FIELD_NUMBER = 3;
  private List<GiftDesc> giftdescs_;
  /**
   * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
   */
  @Override
  public List<GiftDesc> getGiftdescsList() {
    // Returns the stored list itself, which comes from a builder as an unmodifiable view, a list
    // shared with another message or the field builder's built list, so it is not meant to be
    // changed.
    return giftdescs_;
  }
  /**
   * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
   */
  @Override
  public List<? extends GiftDescOrBuilder>
      getGiftdescsOrBuilderList() {
    return giftdescs_;
  }
  /**
   * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
   */
  @Override
  public int getGiftdescsCount() {
    return giftdescs_.size();
  }
  /**
   * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
   */
  @Override
  public GiftDesc getGiftdescs(int index) {
    // An index outside 0 to count minus one throws IndexOutOfBoundsException from List.get.
    return giftdescs_.get(index);
  }
  /**
   * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
   */
  @Override
  public GiftDescOrBuilder getGiftdescsOrBuilder(
      int index) {
    return giftdescs_.get(index);
  }

  /**
   * Cache for isInitialized: -1 means not yet computed, 1 means initialized, 0 means not
   * initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // With no required fields there is nothing to check, so the first call stores 1 and every call
    // returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Proto3 scalar: zero is the default and is left off the wire, and a reader sees a missing
    // field 1 as 0 again.
    if (giftType_ != 0) {
      output.writeInt32(1, giftType_);
    }
    // The device is written whenever its presence bit is set, even when it is an empty message,
    // which costs two bytes (tag 18 and length 0).
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(2, getDevice());
    }
    // Each list entry is a separate length-delimited record with tag 26, written in list order, so
    // readers rebuild the same order.
    for (int i = 0; i < giftdescs_.size(); i++) {
      output.writeMessage(3, giftdescs_.get(i));
    }
    // Unknown fields kept from parsing are written back after the known ones, so their data
    // survives a round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call, and later calls return the cached total. Example:
    // with only gift type 5 set, the size is computeInt32Size(1, 5) = 1 tag byte + 1 varint byte =
    // 2. A negative gift type takes a 10-byte varint, giving 11.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (giftType_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, giftType_);
    }
    // Must use the same conditions as writeTo, or the precomputed length would not match the bytes
    // written.
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(2, getDevice());
    }
    for (int i = 0; i < giftdescs_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(3, giftdescs_.get(i));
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
    if (!(obj instanceof GiftInfo)) {
      // Any other Message goes to the superclass comparison instead of returning false outright.
      return super.equals(obj);
    }
    GiftInfo other = (GiftInfo) obj;

    if (getGiftType()
        != other.getGiftType()) return false;
    // Presence is compared first, so an unset device and an explicitly set empty device are
    // unequal even though getDevice returns equal values for both.
    if (hasDevice() != other.hasDevice()) return false;
    if (hasDevice()) {
      if (!getDevice()
          .equals(other.getDevice())) return false;
    }
    // Lists compare element by element in order, so the same entries in a different order are
    // unequal.
    if (!getGiftdescsList()
        .equals(other.getGiftdescsList())) return false;
    if (!getUnknownFields().equals(
        other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed; if the mixed value itself came out as 0, it would simply be
    // recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field adds 37*hash + field number, then 53*hash + value, skipping an unset device and
    // an empty list just as equals ignores them. Example for gift type 7 starting from h: h
    // becomes 37*h + 1, then 53 times that plus 7.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + GIFT_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getGiftType();
    if (hasDevice()) {
      hash = (37 * hash) + DEVICE_FIELD_NUMBER;
      hash = (53 * hash) + getDevice().hashCode();
    }
    if (getGiftdescsCount() > 0) {
      hash = (37 * hash) + GIFTDESCS_FIELD_NUMBER;
      hash = (53 * hash) + getGiftdescsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The ByteBuffer, ByteString and array forms delegate to PARSER, which throws
   * InvalidProtocolBufferException on malformed data with the partly read message attached.
   */
  public static GiftInfo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GiftInfo parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GiftInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GiftInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GiftInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GiftInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream forms read to the end of the stream and surface I/O failures from the stream as
   * IOException rather than as a parse error.
   */
  public static GiftInfo parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GiftInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages can
   * be read one after another from the same stream.
   */
  public static GiftInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static GiftInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GiftInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GiftInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, which toBuilder turns into an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GiftInfo prototype) {
    // Copies the prototype's set fields into a new builder through mergeFrom(GiftInfo).
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so it skips mergeFrom and returns a bare Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent notifies that parent through onChanged when edited, which keeps
    // nested builders in step with their container.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code GiftList.GiftInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:GiftList.GiftInfo)
      GiftInfoOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return GiftListProto.internal_static_GiftList_GiftInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return GiftListProto.internal_static_GiftList_GiftInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GiftInfo.class, Builder.class);
    }

    // Construct using gift.GiftList.GiftInfo.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the runtime's alwaysUseFieldBuilders flag is on, both nested field builders are created
     * up front instead of on first use.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getDeviceFieldBuilder();
        getGiftdescsFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets every field to its default. A device field builder is disposed and dropped, while
      // an existing list field builder is kept and emptied, leaving giftdescs_ null because that
      // field builder owns the list.
      super.clear();
      bitField0_ = 0;
      giftType_ = 0;
      device_ = null;
      if (deviceBuilder_ != null) {
        deviceBuilder_.dispose();
        deviceBuilder_ = null;
      }
      if (giftdescsBuilder_ == null) {
        giftdescs_ = java.util.Collections.emptyList();
      } else {
        giftdescs_ = null;
        giftdescsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return GiftListProto.internal_static_GiftList_GiftInfo_descriptor;
    }

    @Override
    public GiftInfo getDefaultInstanceForType() {
      return GiftInfo.getDefaultInstance();
    }

    @Override
    public GiftInfo build() {
      // isInitialized always returns true here, so build never throws this exception and returns
      // the same thing as buildPartial.
      GiftInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GiftInfo buildPartial() {
      // buildPartialRepeatedFields must run on every build because the builder constructor leaves
      // the message's list null. buildPartial0 runs only when some bit is set; otherwise the
      // result keeps the constructor's defaults.
      GiftInfo result = new GiftInfo(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(GiftInfo result) {
      // In list mode the list is frozen as an unmodifiable view and bit 0x4 is cleared, so the
      // message and builder share it and the next builder edit copies it first instead of changing
      // the built message.
      if (giftdescsBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          giftdescs_ = java.util.Collections.unmodifiableList(giftdescs_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.giftdescs_ = giftdescs_;
      } else {
        // In field-builder mode the field builder produces the list, building any child builders
        // handed out earlier.
        result.giftdescs_ = giftdescsBuilder_.build();
      }
    }

    private void buildPartial0(GiftInfo result) {
      // Builder bit 0x2 (device) becomes message bit 0x1. The builder's gift-type bit has no
      // counterpart in the message and only decides whether the value is copied. Example: builder
      // bits 0x3 copy giftType_ and give the result bit 0x1.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.giftType_ = giftType_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // A nested device builder is built now, so later edits through it do not reach this
        // result.
        result.device_ = deviceBuilder_ == null
            ? device_ : deviceBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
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
      // A GiftInfo takes the typed path below; any other message is merged by the superclass.
      if (other instanceof GiftInfo) {
        return mergeFrom((GiftInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(GiftInfo other) {
      // The default instance has no set fields, so merging it changes nothing and it is skipped by
      // identity.
      if (other == GiftInfo.getDefaultInstance()) return this;
      // Only a nonzero gift type overwrites ours, since zero cannot be told apart from unset.
      if (other.getGiftType() != 0) {
        setGiftType(other.getGiftType());
      }
      if (other.hasDevice()) {
        // An already set device is merged field by field rather than replaced; see mergeDevice.
        mergeDevice(other.getDevice());
      }
      if (giftdescsBuilder_ == null) {
        if (!other.giftdescs_.isEmpty()) {
          // If our list is empty, the other message's list is shared without copying and bit 0x4
          // is cleared, so a later edit copies it first. Example: with ours empty and 2 incoming
          // entries, the list is shared; with 1 of ours and 2 incoming, ours is copied to an
          // ArrayList and grows to 3.
          if (giftdescs_.isEmpty()) {
            giftdescs_ = other.giftdescs_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureGiftdescsIsMutable();
            giftdescs_.addAll(other.giftdescs_);
          }
          onChanged();
        }
      } else {
        if (!other.giftdescs_.isEmpty()) {
          // An empty field builder is dropped so the other message's list can be shared directly.
          // A new field builder is made again only when alwaysUseFieldBuilders is on.
          if (giftdescsBuilder_.isEmpty()) {
            giftdescsBuilder_.dispose();
            giftdescsBuilder_ = null;
            giftdescs_ = other.giftdescs_;
            bitField0_ = (bitField0_ & ~0x00000004);
            giftdescsBuilder_ =
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getGiftdescsFieldBuilder() : null;
          } else {
            giftdescsBuilder_.addAllMessages(other.giftdescs_);
          }
        }
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // There are no required fields, so a builder is complete in any state.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is field number times 8 plus wire type: 8 is field 1 as a varint, 18 is field 2
          // length-delimited (2*8+2), 26 is field 3 length-delimited (3*8+2), and 0 means end of
          // input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // A later occurrence of field 1 overwrites an earlier one, and the bit is set even
              // when the value read is 0.
              giftType_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 18: {
              // Reads into the device builder, so a second device record on the wire is merged
              // into the first instead of replacing it.
              input.readMessage(
                  getDeviceFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              // Each record is parsed on its own and appended, so repeated records keep their wire
              // order.
              GiftDesc m =
                  input.readMessage(
                      GiftDesc.parser(),
                      extensionRegistry);
              if (giftdescsBuilder_ == null) {
                ensureGiftdescsIsMutable();
                giftdescs_.add(m);
              } else {
                giftdescsBuilder_.addMessage(m);
              }
              break;
            } // case 26
            default: {
              // Unrecognised fields are saved in the unknown-field set; a false return means an
              // end-group tag closed this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse error wraps an IOException from the underlying stream, that IOException is
        // rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and on failure, so a parent builder learns of partly read data.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder bits: 0x1 means gift type set, 0x2 means device set, and 0x4 means giftdescs_ is a
     * private ArrayList this builder may change in place. While 0x4 is clear the list may be
     * shared with a message or another builder, so it is copied before any write.
     */
    private int bitField0_;

    private int giftType_ ;
    /**
     * <code>int32 gift_type = 1;</code>
     * @return The giftType.
     */
    @Override
    public int getGiftType() {
      return giftType_;
    }
    /**
     * <code>int32 gift_type = 1;</code>
     * @param value The giftType to set.
     * @return This builder for chaining.
     */
    public Builder setGiftType(int value) {
      
      // Setting 0 still marks the field set; the built message then holds 0, and writeTo still
      // omits it.
      giftType_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 gift_type = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearGiftType() {
      // Clearing restores 0 and drops the bit, so buildPartial0 skips the copy.
      bitField0_ = (bitField0_ & ~0x00000001);
      giftType_ = 0;
      onChanged();
      return this;
    }

    /**
     * Device storage has two modes: device_ holds a plain value until deviceBuilder_ is created,
     * after which device_ is null and the field builder owns the value.
     */
    private Device device_;
    private SingleFieldBuilderV3<
        Device, Device.Builder, DeviceOrBuilder> deviceBuilder_;
    /**
     * <code>.GiftList.Device device = 2;</code>
     * @return Whether the device field is set.
     */
    public boolean hasDevice() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>.GiftList.Device device = 2;</code>
     * @return The device.
     */
    public Device getDevice() {
      // Reads from whichever storage mode is active, and falls back to the default instance when
      // nothing was stored.
      if (deviceBuilder_ == null) {
        return device_ == null ? Device.getDefaultInstance() : device_;
      } else {
        return deviceBuilder_.getMessage();
      }
    }
    /**
     * <code>.GiftList.Device device = 2;</code>
     */
    public Builder setDevice(Device value) {
      if (deviceBuilder_ == null) {
        // In plain mode a null value is rejected here with NullPointerException.
        if (value == null) {
          throw new NullPointerException();
        }
        device_ = value;
      } else {
        deviceBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>.GiftList.Device device = 2;</code>
     */
    public Builder setDevice(
        Device.Builder builderForValue) {
      if (deviceBuilder_ == null) {
        // Builds a snapshot now, so later edits to builderForValue do not affect this builder.
        device_ = builderForValue.build();
      } else {
        deviceBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>.GiftList.Device device = 2;</code>
     */
    public Builder mergeDevice(Device value) {
      if (deviceBuilder_ == null) {
        // Only an already set, non-default device is merged field by field through a nested
        // builder; otherwise value simply replaces it. Example: with the device unset, merging A
        // gives A; with A set, merging B gives A with B's set fields laid over it.
        if (((bitField0_ & 0x00000002) != 0) &&
          device_ != null &&
          device_ != Device.getDefaultInstance()) {
          getDeviceBuilder().mergeFrom(value);
        } else {
          device_ = value;
        }
      } else {
        deviceBuilder_.mergeFrom(value);
      }
      if (device_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.GiftList.Device device = 2;</code>
     */
    public Builder clearDevice() {
      // Drops both storage modes, so the next getDevice returns the default instance.
      bitField0_ = (bitField0_ & ~0x00000002);
      device_ = null;
      if (deviceBuilder_ != null) {
        deviceBuilder_.dispose();
        deviceBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.GiftList.Device device = 2;</code>
     */
    public Device.Builder getDeviceBuilder() {
      // Asking for the builder marks the device as set, so the built message reports hasDevice
      // true and writes an empty device record even if nothing is changed.
      bitField0_ |= 0x00000002;
      onChanged();
      return getDeviceFieldBuilder().getBuilder();
    }
    /**
     * <code>.GiftList.Device device = 2;</code>
     */
    public DeviceOrBuilder getDeviceOrBuilder() {
      if (deviceBuilder_ != null) {
        return deviceBuilder_.getMessageOrBuilder();
      } else {
        return device_ == null ?
            Device.getDefaultInstance() : device_;
      }
    }
    /**
     * <code>.GiftList.Device device = 2;</code>
     */
    private SingleFieldBuilderV3<
        Device, Device.Builder, DeviceOrBuilder>
        getDeviceFieldBuilder() {
      if (deviceBuilder_ == null) {
        // Seeds the field builder with the current device (the default instance if unset) and
        // nulls device_. This switches the builder to field-builder mode until clear or
        // clearDevice drops it.
        deviceBuilder_ = new SingleFieldBuilderV3<
            Device, Device.Builder, DeviceOrBuilder>(
                getDevice(),
                getParentForChildren(),
                isClean());
        device_ = null;
      }
      return deviceBuilder_;
    }

    /**
     * Starts as the shared immutable empty list with bit 0x4 clear, so the first add copies it
     * into an ArrayList.
     */
    private List<GiftDesc> giftdescs_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: the first change after sharing makes a private ArrayList copy and sets bit
     * 0x4, and later changes skip the copy.
     */
    private void ensureGiftdescsIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        giftdescs_ = new java.util.ArrayList<GiftDesc>(giftdescs_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Once created, this field builder owns the list and giftdescs_ stays null; each list method
     * checks it first to choose the storage mode.
     */
    private RepeatedFieldBuilderV3<
        GiftDesc, GiftDesc.Builder, GiftDescOrBuilder> giftdescsBuilder_;

    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public List<GiftDesc> getGiftdescsList() {
      if (giftdescsBuilder_ == null) {
        // The view is read-only; edits go through the add, set and remove methods, which call
        // onChanged.
        return java.util.Collections.unmodifiableList(giftdescs_);
      } else {
        return giftdescsBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public int getGiftdescsCount() {
      if (giftdescsBuilder_ == null) {
        return giftdescs_.size();
      } else {
        return giftdescsBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public GiftDesc getGiftdescs(int index) {
      if (giftdescsBuilder_ == null) {
        return giftdescs_.get(index);
      } else {
        return giftdescsBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public Builder setGiftdescs(
        int index, GiftDesc value) {
      // In list mode null is rejected, and an index outside the current range makes List.set throw
      // IndexOutOfBoundsException.
      if (giftdescsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureGiftdescsIsMutable();
        giftdescs_.set(index, value);
        onChanged();
      } else {
        giftdescsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public Builder setGiftdescs(
        int index, GiftDesc.Builder builderForValue) {
      if (giftdescsBuilder_ == null) {
        ensureGiftdescsIsMutable();
        giftdescs_.set(index, builderForValue.build());
        onChanged();
      } else {
        giftdescsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public Builder addGiftdescs(GiftDesc value) {
      if (giftdescsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureGiftdescsIsMutable();
        giftdescs_.add(value);
        onChanged();
      } else {
        giftdescsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public Builder addGiftdescs(
        int index, GiftDesc value) {
      if (giftdescsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureGiftdescsIsMutable();
        // Inserts at index and shifts later entries up; per List.add, index may equal the count,
        // which appends.
        giftdescs_.add(index, value);
        onChanged();
      } else {
        giftdescsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public Builder addGiftdescs(
        GiftDesc.Builder builderForValue) {
      if (giftdescsBuilder_ == null) {
        ensureGiftdescsIsMutable();
        giftdescs_.add(builderForValue.build());
        onChanged();
      } else {
        giftdescsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public Builder addGiftdescs(
        int index, GiftDesc.Builder builderForValue) {
      if (giftdescsBuilder_ == null) {
        ensureGiftdescsIsMutable();
        giftdescs_.add(index, builderForValue.build());
        onChanged();
      } else {
        giftdescsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public Builder addAllGiftdescs(
        Iterable<? extends GiftDesc> values) {
      if (giftdescsBuilder_ == null) {
        // The list is made private first, so the bulk add cannot touch a list shared with a built
        // message.
        ensureGiftdescsIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, giftdescs_);
        onChanged();
      } else {
        giftdescsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public Builder clearGiftdescs() {
      if (giftdescsBuilder_ == null) {
        // Resets to the shared empty list instead of clearing in place, because the current list
        // may be shared with a built message.
        giftdescs_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        giftdescsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public Builder removeGiftdescs(int index) {
      if (giftdescsBuilder_ == null) {
        ensureGiftdescsIsMutable();
        // Removes by position and shifts later entries down; an out-of-range index throws
        // IndexOutOfBoundsException.
        giftdescs_.remove(index);
        onChanged();
      } else {
        giftdescsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public GiftDesc.Builder getGiftdescsBuilder(
        int index) {
      // Switches the field to field-builder mode so the returned child builder edits that entry in
      // place; the index must already exist.
      return getGiftdescsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public GiftDescOrBuilder getGiftdescsOrBuilder(
        int index) {
      if (giftdescsBuilder_ == null) {
        return giftdescs_.get(index);
      } else {
        return giftdescsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public List<? extends GiftDescOrBuilder>
         getGiftdescsOrBuilderList() {
      if (giftdescsBuilder_ != null) {
        return giftdescsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(giftdescs_);
      }
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public GiftDesc.Builder addGiftdescsBuilder() {
      // Appends a new entry that starts from GiftDesc's default instance and returns its builder
      // for editing.
      return getGiftdescsFieldBuilder().addBuilder(
          GiftDesc.getDefaultInstance());
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public GiftDesc.Builder addGiftdescsBuilder(
        int index) {
      return getGiftdescsFieldBuilder().addBuilder(
          index, GiftDesc.getDefaultInstance());
    }
    /**
     * <code>repeated .GiftList.GiftDesc giftdescs = 3;</code>
     */
    public List<GiftDesc.Builder>
         getGiftdescsBuilderList() {
      return getGiftdescsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        GiftDesc, GiftDesc.Builder, GiftDescOrBuilder>
        getGiftdescsFieldBuilder() {
      if (giftdescsBuilder_ == null) {
        // The second argument tells the field builder whether giftdescs_ is privately owned (bit
        // 0x4) and may be changed in place, or must be copied before changes.
        giftdescsBuilder_ = new RepeatedFieldBuilderV3<
            GiftDesc, GiftDesc.Builder, GiftDescOrBuilder>(
                giftdescs_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        giftdescs_ = null;
      }
      return giftdescsBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:GiftList.GiftInfo)
  }

  // @@protoc_insertion_point(class_scope:GiftList.GiftInfo)
  private static final GiftInfo DEFAULT_INSTANCE;
  static {
    // The shared empty message with gift type 0, no device and no entries. newBuilder starts from
    // it, and mergeFrom compares against it by identity.
    DEFAULT_INSTANCE = new GiftInfo();
  }

  public static GiftInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<GiftInfo>
      PARSER = new AbstractParser<GiftInfo>() {
    @Override
    public GiftInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse uses a fresh builder, so the parser keeps no state between calls.
      GiftInfo.Builder builder = GiftInfo.newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure path attaches what was read so far through buildPartial, so callers can
        // inspect a partial message from the exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException()
            .setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Other IOExceptions are wrapped as InvalidProtocolBufferException, the only checked
        // exception parsePartialFrom declares.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check, which changes nothing here since
      // isInitialized is always true.
      return builder.buildPartial();
    }
  };

  /**
   * Returns the same PARSER instance that getParserForType returns.
   */
  public static Parser<GiftInfo> parser() {
    return PARSER;
  }

  @Override
  public Parser<GiftInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public GiftInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
