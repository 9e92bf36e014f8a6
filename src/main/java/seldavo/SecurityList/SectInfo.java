/*
 * Holds one immutable SectInfo record with two int32 values (field numbers 1 and 3), a repeated
 * list of ExprInfo messages (field 4) and an optional Action message (field 5), and converts it to
 * and from the protobuf wire format. Instances come from the nested Builder or from PARSER, which
 * feeds a CodedInputStream through Builder.mergeFrom and then buildPartial. The Builder records
 * which fields were set in its own bitField0_, and for the list and the Action it can switch from
 * plain fields to library field builders; buildPartial copies whichever form is live into a new
 * message. Serialized size and hash code are cached on the message after first use, which relies
 * on nothing changing a message once it is built.
 */
package seldavo.SecurityList;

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

import common.place.Action;
import common.place.ActionOrBuilder;
import common.place.ExprInfo;
import common.place.ExprInfoOrBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Protobuf type {@code SecurityList.SectInfo}
 */
public final class SectInfo extends
    GeneratedMessageV3 implements
    SectInfoOrBuilder {
private static final long serialVersionUID = 0L;
  // Use SectInfo.newBuilder() to construct.
  private SectInfo(GeneratedMessageV3.Builder<?> builder) {
    // The superclass takes over builder-level state such as unknown fields; the field values stay
    // at Java defaults here and are assigned afterwards by buildPartialRepeatedFields and
    // buildPartial0.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance: both int32 values are zero, the list is the shared
   * empty list, and action_ stays null so getAction falls back to Action's default instance.
   */
  private SectInfo() {
    securityType_ = 0;
    enable_ = 0;
    lhs_ = java.util.Collections.emptyList();
  }

  /**
   * Called by the protobuf runtime when it needs a fresh empty instance of this type.
   */
  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    return new SectInfo();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return SecurityListProto.internal_static_SecurityList_SectInfo_descriptor;
  }

  /**
   * Backs reflective access by field descriptor; the accessors are bound on the first call and
   * reused after that.
   */
  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return SecurityListProto.internal_static_SecurityList_SectInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            SectInfo.class, Builder.class);
  }

  /**
   * Presence bits of the built message: only 0x1 is used, and it marks that action was set. The
   * int32 fields and the list have no presence bit, so zero or empty counts as unset.
   */
  private int bitField0_;
  /**
   * Field numbers feed the wire tags as number << 3 | wire type, so security_type is read as tag
   * 8; number 2 is not used by this message.
   */
  public static final int SECURITY_TYPE_FIELD_NUMBER = 1;
  private int securityType_;
  /**
   * <code>int32 security_type = 1;</code>
   * @return The securityType.
   */
  @Override
  public int getSecurityType() {
    return securityType_;
  }

  public static final int ENABLE_FIELD_NUMBER = 3;
  private int enable_;
  /**
   * <code>int32 enable = 3;</code>
   * @return The enable.
   */
  @Override
  public int getEnable() {
    return enable_;
  }

  public static final int LHS_FIELD_NUMBER = 4;
  /**
   * Getters hand out this list itself, not a copy; it is filled in by the builder at build time.
   */
  private List<ExprInfo> lhs_;
  /**
   * <code>repeated .common.place.ExprInfo lhs = 4;</code>
   */
  @Override
  public List<ExprInfo> getLhsList() {
    return lhs_;
  }
  /**
   * <code>repeated .common.place.ExprInfo lhs = 4;</code>
   */
  @Override
  public List<? extends ExprInfoOrBuilder>
      getLhsOrBuilderList() {
    return lhs_;
  }
  /**
   * <code>repeated .common.place.ExprInfo lhs = 4;</code>
   */
  @Override
  public int getLhsCount() {
    return lhs_.size();
  }
  /**
   * <code>repeated .common.place.ExprInfo lhs = 4;</code>
   */
  @Override
  public ExprInfo getLhs(int index) {
    return lhs_.get(index);
  }
  /**
   * <code>repeated .common.place.ExprInfo lhs = 4;</code>
   */
  @Override
  public ExprInfoOrBuilder getLhsOrBuilder(
      int index) {
    return lhs_.get(index);
  }

  public static final int ACTION_FIELD_NUMBER = 5;
  private Action action_;
  /**
   * <code>.common.place.Action action = 5;</code>
   * @return Whether the action field is set.
   */
  @Override
  public boolean hasAction() {
    // Tests message bit 0x1, which buildPartial0 sets only when the builder had its own action bit
    // 0x8.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.common.place.Action action = 5;</code>
   * @return The action.
   */
  @Override
  public Action getAction() {
    // Never returns null: an unset action reads as Action's default instance, so hasAction is the
    // only way to tell unset from an empty Action.
    return action_ == null ? Action.getDefaultInstance() : action_;
  }
  /**
   * <code>.common.place.Action action = 5;</code>
   */
  @Override
  public ActionOrBuilder getActionOrBuilder() {
    return action_ == null ? Action.getDefaultInstance() : action_;
  }

  /**
   * -1 means not yet checked, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so the first call stores 1 and every later call takes the early return
    // with true.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending field-number order. int32 values are written only when nonzero,
   * each list element becomes its own tag-4 record, and action is written only when its presence
   * bit is set; unknown fields kept from parsing go last. Example: security_type 7 with everything
   * else unset gives two bytes, tag 8 then varint 7. A negative int32 is sign-extended and takes
   * ten value bytes.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    if (securityType_ != 0) {
      output.writeInt32(1, securityType_);
    }
    if (enable_ != 0) {
      output.writeInt32(3, enable_);
    }
    for (int i = 0; i < lhs_.size(); i++) {
      output.writeMessage(4, lhs_.get(i));
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(5, getAction());
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1; once computed, it is reused on every later call.
    int size = memoizedSize;
    if (size != -1) return size;

    // Must add up exactly what writeTo emits, field by field under the same conditions, or length
    // prefixes written by enclosing messages will not match the bytes.
    size = 0;
    if (securityType_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, securityType_);
    }
    if (enable_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, enable_);
    }
    for (int i = 0; i < lhs_.size(); i++) {
      // Each element counts its tag, its length varint and its body, because writeMessage
      // length-prefixes every element.
      size += CodedOutputStream
        .computeMessageSize(4, lhs_.get(i));
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream
        .computeMessageSize(5, getAction());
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
    // Any other type is left to the superclass comparison.
    if (!(obj instanceof SectInfo)) {
      return super.equals(obj);
    }
    SectInfo other = (SectInfo) obj;

    if (getSecurityType()
        != other.getSecurityType()) return false;
    if (getEnable()
        != other.getEnable()) return false;
    if (!getLhsList()
        .equals(other.getLhsList())) return false;
    // Presence is compared before the value, so an unset action and one set to an empty Action are
    // not equal.
    if (hasAction() != other.hasAction()) return false;
    if (hasAction()) {
      if (!getAction()
          .equals(other.getAction())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // memoizedHashCode 0 means not yet computed.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes the descriptor, then each field number with its value. The int32 values are always
    // mixed in, while the list and action are mixed in only when non-empty or present, in line
    // with what equals compares.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + SECURITY_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getSecurityType();
    hash = (37 * hash) + ENABLE_FIELD_NUMBER;
    hash = (53 * hash) + getEnable();
    if (getLhsCount() > 0) {
      hash = (37 * hash) + LHS_FIELD_NUMBER;
      hash = (53 * hash) + getLhsList().hashCode();
    }
    if (hasAction()) {
      hash = (37 * hash) + ACTION_FIELD_NUMBER;
      hash = (53 * hash) + getAction().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER; byte-based forms throw
   * InvalidProtocolBufferException on malformed input, and stream forms also pass on I/O failures
   * as IOException.
   */
  public static SectInfo parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SectInfo parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SectInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SectInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SectInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SectInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Consumes the stream to its end as a single message.
   */
  public static SectInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static SectInfo parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then only that many bytes, so several messages can be
   * read one after another from one stream.
   */
  public static SectInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static SectInfo parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static SectInfo parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static SectInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance yields an empty Builder without any merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SectInfo prototype) {
    // Starts empty and merges the prototype in, so nonzero values, list elements, action and
    // unknown fields are all copied.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // The new builder is tied to a parent builder and reports its changes upward through
    // onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code SecurityList.SectInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      SectInfoOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return SecurityListProto.internal_static_SecurityList_SectInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return SecurityListProto.internal_static_SecurityList_SectInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SectInfo.class, Builder.class);
    }

    // Construct using seldavo.SecurityList.SectInfo.newBuilder()
    private Builder() {
      // Both constructors may switch the list and action into field-builder mode at once,
      // depending on the library flag.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When alwaysUseFieldBuilders is on, both field builders are created eagerly, so the plain
      // lhs_ and action_ fields are never used.
      if (SectInfo
              .alwaysUseFieldBuilders) {
        getLhsFieldBuilder();
        getActionFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Returns every field to its default; the builder can be reused afterwards.
      super.clear();
      bitField0_ = 0;
      securityType_ = 0;
      enable_ = 0;
      if (lhsBuilder_ == null) {
        lhs_ = java.util.Collections.emptyList();
      } else {
        lhs_ = null;
        lhsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      // The action builder, unlike the list builder, is disposed and dropped, so the next access
      // starts from plain field mode.
      action_ = null;
      if (actionBuilder_ != null) {
        actionBuilder_.dispose();
        actionBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return SecurityListProto.internal_static_SecurityList_SectInfo_descriptor;
    }

    @Override
    public SectInfo getDefaultInstanceForType() {
      return SectInfo.getDefaultInstance();
    }

    @Override
    public SectInfo build() {
      // The message's isInitialized always returns true, so this never throws and acts like
      // buildPartial.
      SectInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public SectInfo buildPartial() {
      // The list is always transferred; the scalar and action step runs only when at least one
      // builder bit is set, otherwise the message keeps its Java defaults.
      SectInfo result = new SectInfo(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Moves the live form of the list, plain or field builder, into the message.
     */
    private void buildPartialRepeatedFields(SectInfo result) {
      if (lhsBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          // Wrapping the list and clearing bit 0x4 means the next edit in this builder goes
          // through ensureLhsIsMutable and copies first, so the built message never sees later
          // changes.
          lhs_ = java.util.Collections.unmodifiableList(lhs_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.lhs_ = lhs_;
      } else {
        result.lhs_ = lhsBuilder_.build();
      }
    }

    /**
     * Copies only values whose builder bit is set. Example: builder bits 0x1 | 0x8 copy
     * security_type and action, leave enable at 0 and give the message bitField0_ 0x1.
     */
    private void buildPartial0(SectInfo result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.securityType_ = securityType_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.enable_ = enable_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        // In field-builder mode the action is built now, so later edits to the nested builder do
        // not reach this result.
        result.action_ = actionBuilder_ == null
            ? action_ : actionBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      // Builder bit 0x8 becomes message bit 0x1, the only presence bit the message keeps.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * These reflective overrides pass straight to the superclass and only narrow the return type
     * to Builder for chaining.
     */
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
      // Same-type input takes the typed merge below; any other message type goes through the
      // superclass's descriptor-based merge.
      if (other instanceof SectInfo) {
        return mergeFrom((SectInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Nonzero int32 values overwrite, list elements are appended after the current ones, action is
     * merged field by field, and unknown fields are merged.
     */
    public Builder mergeFrom(SectInfo other) {
      // Compared by identity: merging the shared empty instance changes nothing and skips
      // onChanged.
      if (other == SectInfo.getDefaultInstance()) return this;
      // Zero is never copied, so merging a message whose security_type is 0 into a builder holding
      // 5 leaves 5.
      if (other.getSecurityType() != 0) {
        setSecurityType(other.getSecurityType());
      }
      if (other.getEnable() != 0) {
        setEnable(other.getEnable());
      }
      if (lhsBuilder_ == null) {
        if (!other.lhs_.isEmpty()) {
          // With nothing to append to, the other message's list is shared instead of copied;
          // clearing bit 0x4 makes the first later edit copy it.
          if (lhs_.isEmpty()) {
            lhs_ = other.lhs_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureLhsIsMutable();
            lhs_.addAll(other.lhs_);
          }
          onChanged();
        }
      } else {
        if (!other.lhs_.isEmpty()) {
          // An empty list builder is thrown away so the other list can be shared the same way; a
          // new list builder is made only when the library flag demands it.
          if (lhsBuilder_.isEmpty()) {
            lhsBuilder_.dispose();
            lhsBuilder_ = null;
            lhs_ = other.lhs_;
            bitField0_ = (bitField0_ & ~0x00000004);
            lhsBuilder_ =
              SectInfo.alwaysUseFieldBuilders ?
                 getLhsFieldBuilder() : null;
          } else {
            lhsBuilder_.addAllMessages(other.lhs_);
          }
        }
      }
      if (other.hasAction()) {
        // Goes through mergeAction, so an action already in this builder is combined with the
        // incoming one rather than replaced.
        mergeAction(other.getAction());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields exist, so a builder is always complete.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is field number << 3 | wire type; readTag returns 0 at the end of input, which
          // ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 as a varint; when the field repeats in the input, the last value
            // wins.
            case 8: {
              securityType_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            // Tag 24 is field 3 as a varint.
            case 24: {
              enable_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 24
            // Tag 34 is field 4, length-delimited. Each record appends one element, so records
            // build the list in input order.
            case 34: {
              ExprInfo m =
                  input.readMessage(
                      ExprInfo.parser(),
                      extensionRegistry);
              if (lhsBuilder_ == null) {
                ensureLhsIsMutable();
                lhs_.add(m);
              } else {
                lhsBuilder_.addMessage(m);
              }
              break;
            } // case 34
            // Tag 42 is field 5, length-delimited. Reading into the action field builder means a
            // second record merges into the first instead of replacing it.
            case 42: {
              input.readMessage(
                  getActionFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000008;
              break;
            } // case 42
            default: {
              // Unknown tags are stored so that writing the message out again keeps them; a false
              // result marks an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Parse errors caused by I/O are rethrown as the underlying IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so parent builders still learn of the fields read so far.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder bits: 0x1 security_type set, 0x2 enable set, 0x4 lhs_ is a private ArrayList this
     * builder may modify, 0x8 action set.
     */
    private int bitField0_;

    private int securityType_ ;
    /**
     * <code>int32 security_type = 1;</code>
     * @return The securityType.
     */
    @Override
    public int getSecurityType() {
      return securityType_;
    }
    /**
     * <code>int32 security_type = 1;</code>
     * @param value The securityType to set.
     * @return This builder for chaining.
     */
    public Builder setSecurityType(int value) {

      // The bit is set even for 0 so buildPartial0 copies the value, though writeTo still omits a
      // zero.
      securityType_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 security_type = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearSecurityType() {
      // Clearing the bit means buildPartial0 skips the field, leaving the message at 0.
      bitField0_ = (bitField0_ & ~0x00000001);
      securityType_ = 0;
      onChanged();
      return this;
    }

    private int enable_ ;
    /**
     * <code>int32 enable = 3;</code>
     * @return The enable.
     */
    @Override
    public int getEnable() {
      return enable_;
    }
    /**
     * <code>int32 enable = 3;</code>
     * @param value The enable to set.
     * @return This builder for chaining.
     */
    public Builder setEnable(int value) {

      // Same scheme as setSecurityType, using bit 0x2.
      enable_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 enable = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnable() {
      bitField0_ = (bitField0_ & ~0x00000002);
      enable_ = 0;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared immutable empty list with bit 0x4 clear, so the first edit makes a
     * private copy.
     */
    private List<ExprInfo> lhs_ =
      java.util.Collections.emptyList();
    /**
     * Copies the current list into a new ArrayList at most once, until something clears bit 0x4
     * again, so a list shared with a built message or another message is never changed in place.
     */
    private void ensureLhsIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        lhs_ = new ArrayList<ExprInfo>(lhs_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Null while lhs_ is in use; once created, lhs_ is null and all list access goes through it.
     */
    private RepeatedFieldBuilderV3<
        ExprInfo, ExprInfo.Builder, ExprInfoOrBuilder> lhsBuilder_;

    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public List<ExprInfo> getLhsList() {
      if (lhsBuilder_ == null) {
        // An unmodifiable view, so callers cannot change the list without the copy step and
        // onChanged.
        return java.util.Collections.unmodifiableList(lhs_);
      } else {
        return lhsBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public int getLhsCount() {
      if (lhsBuilder_ == null) {
        return lhs_.size();
      } else {
        return lhsBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public ExprInfo getLhs(int index) {
      if (lhsBuilder_ == null) {
        return lhs_.get(index);
      } else {
        return lhsBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public Builder setLhs(
        int index, ExprInfo value) {
      if (lhsBuilder_ == null) {
        // In plain mode null is rejected up front; an index outside the list throws
        // IndexOutOfBoundsException from the copied ArrayList.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureLhsIsMutable();
        lhs_.set(index, value);
        onChanged();
      } else {
        lhsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public Builder setLhs(
        int index, ExprInfo.Builder builderForValue) {
      if (lhsBuilder_ == null) {
        ensureLhsIsMutable();
        // The given builder is built now, so later edits to it are not reflected in this list.
        lhs_.set(index, builderForValue.build());
        onChanged();
      } else {
        lhsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public Builder addLhs(ExprInfo value) {
      if (lhsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureLhsIsMutable();
        // Appends after the existing elements.
        lhs_.add(value);
        onChanged();
      } else {
        lhsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public Builder addLhs(
        int index, ExprInfo value) {
      if (lhsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureLhsIsMutable();
        // The index may range from 0 to the current size; with two elements, index 2 appends at
        // the end.
        lhs_.add(index, value);
        onChanged();
      } else {
        lhsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public Builder addLhs(
        ExprInfo.Builder builderForValue) {
      if (lhsBuilder_ == null) {
        ensureLhsIsMutable();
        lhs_.add(builderForValue.build());
        onChanged();
      } else {
        lhsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public Builder addLhs(
        int index, ExprInfo.Builder builderForValue) {
      if (lhsBuilder_ == null) {
        ensureLhsIsMutable();
        lhs_.add(index, builderForValue.build());
        onChanged();
      } else {
        lhsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public Builder addAllLhs(
        Iterable<? extends ExprInfo> values) {
      if (lhsBuilder_ == null) {
        ensureLhsIsMutable();
        // Appends in iteration order to the private copy made just before.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, lhs_);
        onChanged();
      } else {
        lhsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public Builder clearLhs() {
      if (lhsBuilder_ == null) {
        // Replaces the list rather than clearing it, because the old list may be shared with a
        // built message.
        lhs_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        lhsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public Builder removeLhs(int index) {
      if (lhsBuilder_ == null) {
        ensureLhsIsMutable();
        // Later elements shift down by one.
        lhs_.remove(index);
        onChanged();
      } else {
        lhsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public ExprInfo.Builder getLhsBuilder(
        int index) {
      // Switches the list into field-builder mode for good; edits through the returned builder
      // appear in the next build.
      return getLhsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    @Override
    public ExprInfoOrBuilder getLhsOrBuilder(
        int index) {
      if (lhsBuilder_ == null) {
        // Returns the element itself in plain mode, or the nested builder or message in
        // field-builder mode.
        return lhs_.get(index);  } else {
        return lhsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    @Override
    public List<? extends ExprInfoOrBuilder>
         getLhsOrBuilderList() {
      if (lhsBuilder_ != null) {
        return lhsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(lhs_);
      }
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public ExprInfo.Builder addLhsBuilder() {
      // Appends an empty ExprInfo and returns its builder for in-place editing.
      return getLhsFieldBuilder().addBuilder(
          ExprInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public ExprInfo.Builder addLhsBuilder(
        int index) {
      return getLhsFieldBuilder().addBuilder(
          index, ExprInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .common.place.ExprInfo lhs = 4;</code>
     */
    public List<ExprInfo.Builder>
         getLhsBuilderList() {
      // The returned builders stay live, so edits to them show up in the next build.
      return getLhsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
            ExprInfo, ExprInfo.Builder, ExprInfoOrBuilder>
        getLhsFieldBuilder() {
      if (lhsBuilder_ == null) {
        // Takes over the current list; the flag tells it whether lhs_ is already a private copy it
        // may modify or one it must copy first.
        lhsBuilder_ = new RepeatedFieldBuilderV3<
            ExprInfo, ExprInfo.Builder, ExprInfoOrBuilder>(
                lhs_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        // Dropping lhs_ leaves the list builder as the only holder of the list.
        lhs_ = null;
      }
      return lhsBuilder_;
    }

    /**
     * Same two-mode scheme as the list: action_ is null either when unset or when actionBuilder_
     * holds the value.
     */
    private Action action_;
    private SingleFieldBuilderV3<
        Action, Action.Builder, ActionOrBuilder> actionBuilder_;
    /**
     * <code>.common.place.Action action = 5;</code>
     * @return Whether the action field is set.
     */
    public boolean hasAction() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>.common.place.Action action = 5;</code>
     * @return The action.
     */
    public Action getAction() {
      if (actionBuilder_ == null) {
        return action_ == null ? Action.getDefaultInstance() : action_;
      } else {
        return actionBuilder_.getMessage();
      }
    }
    /**
     * <code>.common.place.Action action = 5;</code>
     */
    public Builder setAction(Action value) {
      // Replaces any current action wholesale and marks it present.
      if (actionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        action_ = value;
      } else {
        actionBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>.common.place.Action action = 5;</code>
     */
    public Builder setAction(
        Action.Builder builderForValue) {
      if (actionBuilder_ == null) {
        // The given builder is built now, so its later edits are not picked up.
        action_ = builderForValue.build();
      } else {
        actionBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>.common.place.Action action = 5;</code>
     */
    public Builder mergeAction(Action value) {
      // Chooses between merging and replacing: with a non-default action already set, the value is
      // merged in field by field through a nested builder; otherwise, as when no action was set,
      // the value simply becomes the action.
      if (actionBuilder_ == null) {
        if (((bitField0_ & 0x00000008) != 0) &&
          action_ != null &&
          action_ != Action.getDefaultInstance()) {
          getActionBuilder().mergeFrom(value);
        } else {
          action_ = value;
        }
      } else {
        actionBuilder_.mergeFrom(value);
      }
      if (action_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.common.place.Action action = 5;</code>
     */
    public Builder clearAction() {
      // Disposing detaches the nested builder from this one before it is dropped.
      bitField0_ = (bitField0_ & ~0x00000008);
      action_ = null;
      if (actionBuilder_ != null) {
        actionBuilder_.dispose();
        actionBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.common.place.Action action = 5;</code>
     */
    public Action.Builder getActionBuilder() {
      // Marks action present even if the returned builder is never edited, so the built message
      // will have hasAction true with a possibly empty Action.
      bitField0_ |= 0x00000008;
      onChanged();
      return getActionFieldBuilder().getBuilder();
    }
    /**
     * <code>.common.place.Action action = 5;</code>
     */
    @Override
    public ActionOrBuilder getActionOrBuilder() {
      // Reads from the nested builder when one exists, otherwise from the plain field, falling
      // back to the default instance.
      if (actionBuilder_ != null) {
        return actionBuilder_.getMessageOrBuilder();
      } else {
        return action_ == null ?
            Action.getDefaultInstance() : action_;
      }
    }
    /**
     * <code>.common.place.Action action = 5;</code>
     */
    private SingleFieldBuilderV3<
        Action, Action.Builder, ActionOrBuilder>
        getActionFieldBuilder() {
      // Seeds the nested builder with the current action, or the default one, and then drops
      // action_ so the builder is the only holder.
      if (actionBuilder_ == null) {
        actionBuilder_ = new SingleFieldBuilderV3<
            Action, Action.Builder, ActionOrBuilder>(
                getAction(),
                getParentForChildren(),
                isClean());
        action_ = null;
      }
      return actionBuilder_;
    }
    /**
     * Both unknown-field overrides pass to the superclass and only narrow the return type.
     */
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

  }

  /**
   * Shared empty message: newBuilder starts from it, and mergeFrom compares against it by identity
   * to skip work.
   */
  private static final SectInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new SectInfo();
  }

  public static SectInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse runs on a fresh builder, and on any failure the exception carries whatever was read
   * so far as an unfinished message.
   */
  private static final Parser<SectInfo>
      PARSER = new AbstractParser<SectInfo>() {
    @Override
    public SectInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // A missing-field failure is reported as InvalidProtocolBufferException like other parse
        // errors.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O error is wrapped so callers see one exception type.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; for this message that check would always pass
      // anyway.
      return builder.buildPartial();
    }
  };

  /**
   * The parser keeps no per-parse state; every call creates its own builder.
   */
  public static Parser<SectInfo> parser() {
    return PARSER;
  }

  @Override
  public Parser<SectInfo> getParserForType() {
    return PARSER;
  }

  @Override
  public SectInfo getDefaultInstanceForType() {
    // Returns the same shared empty instance as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}
