/*
 * Represents a message with one repeated field of Threshold entries (field number 1) and uses the
 * protobuf runtime to serialize, parse, compare and hash it. Parsing flows from PARSER into
 * Builder.mergeFrom, which appends each field-1 entry to the builder. buildPartial then hands the
 * builder's list to a new Resp. The builder keeps the entries in exactly one of two places: the
 * plain list threshold_, where bit 0x1 of bitField0_ marks a private copy it may change, or a
 * RepeatedFieldBuilderV3 created when nested builders are requested. A built Resp does not change
 * afterwards, so its serialized size and hash code are cached after the first computation.
 */
package telderex.ThresholdGet;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * <pre>
 *  Protobuf type {@code ThresholdGet.Resp}
 * </pre>
 */
public final class Resp extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:ThresholdGet.Resp)
        RespOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use Resp.newBuilder() to construct.
  private Resp(GeneratedMessageV3.Builder<?> builder) {
    // threshold_ is not set here; buildPartial assigns it right after this constructor returns,
    // through buildPartialRepeatedFields.
    super(builder);
  }
  private Resp() {
    // Used for DEFAULT_INSTANCE and newInstance; starting with an empty list means the getters
    // never see null.
    threshold_ = java.util.Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
          UnusedPrivateParameter unused) {
    // Returns a new empty message that is a different object from DEFAULT_INSTANCE.
    return new Resp();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor comes from ThresholdGetProto and is also mixed into hashCode, so messages of
    // different types hash differently.
    return telderex.ThresholdGet.ThresholdGetProto.internal_static_ThresholdGet_Resp_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is bound lazily on first use and backs the reflection-based calls such as
    // setField and getField.
    return telderex.ThresholdGet.ThresholdGetProto.internal_static_ThresholdGet_Resp_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            telderex.ThresholdGet.Resp.class, telderex.ThresholdGet.Resp.Builder.class);
  }

  /**
   * On the wire, field 1 carries tag 10: (1 << 3) | 2, where 2 is the length-delimited wire type.
   * mergeFrom matches on that value.
   */
  public static final int THRESHOLD_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  private java.util.List<telderex.ThresholdGet.Threshold> threshold_;
  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  @Override
  public java.util.List<telderex.ThresholdGet.Threshold> getThresholdList() {
    // Returns the stored list itself without copying it, and getThresholdOrBuilderList returns the
    // same object.
    return threshold_;
  }
  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  @Override
  public java.util.List<? extends telderex.ThresholdGet.ThresholdOrBuilder>
      getThresholdOrBuilderList() {
    return threshold_;
  }
  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  @Override
  public int getThresholdCount() {
    return threshold_.size();
  }
  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  @Override
  public telderex.ThresholdGet.Threshold getThreshold(int index) {
    // Valid indexes run from 0 to getThresholdCount() - 1; the list throws
    // IndexOutOfBoundsException for any other index.
    return threshold_.get(index);
  }
  /**
   * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
   */
  @Override
  public telderex.ThresholdGet.ThresholdOrBuilder getThresholdOrBuilder(
      int index) {
    return threshold_.get(index);
  }

  /**
   * Cache values: -1 means not yet checked, 1 means initialized, 0 means not initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message has no required fields, so the first call stores 1 and every call returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Entries are written in list order, each as a length-delimited field 1. Unknown fields are
    // written after them so they survive a parse-and-write round trip.
    for (int i = 0; i < threshold_.size(); i++) {
      output.writeMessage(1, threshold_.get(i));
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet. Caching it is valid because a built
    // message does not change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < threshold_.size(); i++) {
      // The size includes the tag and the length prefix. For example, an entry whose own encoding
      // is 5 bytes adds 1 tag byte, 1 length byte and 5 bytes, which is 7.
      size += CodedOutputStream
        .computeMessageSize(1, threshold_.get(i));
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
    // Objects that are not a Resp go to the superclass comparison, so this typed path covers only
    // same-class objects.
    if (!(obj instanceof telderex.ThresholdGet.Resp)) {
      return super.equals(obj);
    }
    telderex.ThresholdGet.Resp other = (telderex.ThresholdGet.Resp) obj;

    // List equality depends on order, so the same entries in a different order are not equal.
    if (!getThresholdList()
        .equals(other.getThresholdList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means the hash has not been computed. A hash that really comes out as 0 is therefore
    // recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // An empty field adds nothing, so the hash of an empty message depends only on the descriptor
    // and the unknown fields.
    if (getThresholdCount() > 0) {
      hash = (37 * hash) + THRESHOLD_FIELD_NUMBER;
      hash = (53 * hash) + getThresholdList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static telderex.ThresholdGet.Resp parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload goes through PARSER. The buffer, ByteString and array forms report
    // malformed input as InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static telderex.ThresholdGet.Resp parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static telderex.ThresholdGet.Resp parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static telderex.ThresholdGet.Resp parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static telderex.ThresholdGet.Resp parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static telderex.ThresholdGet.Resp parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static telderex.ThresholdGet.Resp parseFrom(java.io.InputStream input)
      throws IOException {
    // Stream forms use parseWithIOException, so a read failure reaches the caller as a plain
    // IOException.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static telderex.ThresholdGet.Resp parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static telderex.ThresholdGet.Resp parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }
  public static telderex.ThresholdGet.Resp parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static telderex.ThresholdGet.Resp parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static telderex.ThresholdGet.Resp parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on DEFAULT_INSTANCE takes the no-copy branch, so this returns a fresh empty
    // Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(telderex.ThresholdGet.Resp prototype) {
    // The builder starts empty, and the entries and unknown fields of prototype are then merged
    // into it.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the merge step is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent is used for nested editing; onChanged calls in this builder report
    // changes toward that parent.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   *  Protobuf type {@code ThresholdGet.Resp}
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:ThresholdGet.Resp)
      telderex.ThresholdGet.RespOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return telderex.ThresholdGet.ThresholdGetProto.internal_static_ThresholdGet_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return telderex.ThresholdGet.ThresholdGetProto.internal_static_ThresholdGet_Resp_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              telderex.ThresholdGet.Resp.class, telderex.ThresholdGet.Resp.Builder.class);
    }

    // Construct using telderex.ThresholdGet.Resp.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      // Once the field builder exists it stays in use and is cleared in place. threshold_ stays
      // null because the field builder owns the entries.
      if (thresholdBuilder_ == null) {
        threshold_ = java.util.Collections.emptyList();
      } else {
        threshold_ = null;
        thresholdBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return telderex.ThresholdGet.ThresholdGetProto.internal_static_ThresholdGet_Resp_descriptor;
    }

    @Override
    public telderex.ThresholdGet.Resp getDefaultInstanceForType() {
      return telderex.ThresholdGet.Resp.getDefaultInstance();
    }

    @Override
    public telderex.ThresholdGet.Resp build() {
      // isInitialized always returns true here, so this check does not throw with the code as
      // shown.
      telderex.ThresholdGet.Resp result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public telderex.ThresholdGet.Resp buildPartial() {
      // Order matters: the message is created first, its list is filled next, and buildPartial0
      // runs only when some bit is still set.
      telderex.ThresholdGet.Resp result = new telderex.ThresholdGet.Resp(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(telderex.ThresholdGet.Resp result) {
      // If the builder owns a private ArrayList (bit set), the list is wrapped unmodifiable and
      // the bit is cleared. The next change to the builder then copies the list instead of
      // altering the list the built message holds. For example, build a message with 2 entries,
      // then add a third: the message keeps 2.
      if (thresholdBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          threshold_ = java.util.Collections.unmodifiableList(threshold_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.threshold_ = threshold_;
      } else {
        // In field-builder mode the field builder assembles the list from its current entries and
        // builders.
        result.threshold_ = thresholdBuilder_.build();
      }
    }

    private void buildPartial0(telderex.ThresholdGet.Resp result) {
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
      // A Resp goes through the typed merge below; any other message type is merged by the
      // superclass using reflection.
      if (other instanceof telderex.ThresholdGet.Resp) {
        return mergeFrom((telderex.ThresholdGet.Resp)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(telderex.ThresholdGet.Resp other) {
      // Merging the default instance (checked by identity) is a no-op, and onChanged is not
      // called.
      if (other == telderex.ThresholdGet.Resp.getDefaultInstance()) return this;
      if (thresholdBuilder_ == null) {
        if (!other.threshold_.isEmpty()) {
          // When this builder has no entries, it borrows the other message's list without copying
          // and clears the bit. A later change then copies it first through
          // ensureThresholdIsMutable.
          if (threshold_.isEmpty()) {
            threshold_ = other.threshold_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the entries are appended after the existing ones: own [a,b] merged with
            // [c] gives [a,b,c].
            ensureThresholdIsMutable();
            threshold_.addAll(other.threshold_);
          }
          onChanged();
        }
      } else {
        if (!other.threshold_.isEmpty()) {
          // An empty field builder is discarded and the other list is adopted directly. A field
          // builder is recreated only when alwaysUseFieldBuilders is set.
          if (thresholdBuilder_.isEmpty()) {
            thresholdBuilder_.dispose();
            thresholdBuilder_ = null;
            threshold_ = other.threshold_;
            bitField0_ = (bitField0_ & ~0x00000001);
            thresholdBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getThresholdFieldBuilder() : null;
          } else {
            // A non-empty field builder appends the other message's entries after its own.
            thresholdBuilder_.addAllMessages(other.threshold_);
          }
        }
      }
      // Unknown fields are merged too, so fields this type does not recognize carry over.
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
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Each occurrence of tag 10 appends one entry, so repeated occurrences add up rather
            // than replacing earlier entries.
            case 10: {
              telderex.ThresholdGet.Threshold m =
                  input.readMessage(
                      telderex.ThresholdGet.Threshold.parser(),
                      extensionRegistry);
              if (thresholdBuilder_ == null) {
                ensureThresholdIsMutable();
                threshold_.add(m);
              } else {
                thresholdBuilder_.addMessage(m);
              }
              break;
            } // case 10
            default: {
              // Unrecognized fields are kept as unknown fields. A false result means an end-group
              // tag was read, which also stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse exception wraps an underlying IOException, that IOException is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails partway. Entries read before the failure stay in the
        // builder, and the parent is still notified.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit 0x1 set means threshold_ is an ArrayList owned by this builder that may be changed in
     * place. Clear means the list may be shared or immutable.
     */
    private int bitField0_;

    /**
     * Starts as the shared immutable empty list; the first change replaces it with a private copy.
     */
    private java.util.List<telderex.ThresholdGet.Threshold> threshold_ =
      java.util.Collections.emptyList();
    private void ensureThresholdIsMutable() {
      // Copy-on-write: the current list is copied once, and the bit then skips further copies
      // until it is cleared again.
      if (!((bitField0_ & 0x00000001) != 0)) {
        threshold_ = new java.util.ArrayList<telderex.ThresholdGet.Threshold>(threshold_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Null until getThresholdFieldBuilder runs. After that threshold_ is null, and every accessor
     * and mutator uses this field builder.
     */
    private RepeatedFieldBuilderV3<
        telderex.ThresholdGet.Threshold, telderex.ThresholdGet.Threshold.Builder, telderex.ThresholdGet.ThresholdOrBuilder> thresholdBuilder_;

    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public java.util.List<telderex.ThresholdGet.Threshold> getThresholdList() {
      if (thresholdBuilder_ == null) {
        // The unmodifiable view keeps callers from changing the list without going through
        // ensureThresholdIsMutable.
        return java.util.Collections.unmodifiableList(threshold_);
      } else {
        return thresholdBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public int getThresholdCount() {
      if (thresholdBuilder_ == null) {
        return threshold_.size();
      } else {
        return thresholdBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public telderex.ThresholdGet.Threshold getThreshold(int index) {
      if (thresholdBuilder_ == null) {
        return threshold_.get(index);
      } else {
        return thresholdBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public Builder setThreshold(
        int index, telderex.ThresholdGet.Threshold value) {
      if (thresholdBuilder_ == null) {
        // In list mode a null value is rejected here, before the list is copied or changed.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureThresholdIsMutable();
        threshold_.set(index, value);
        onChanged();
      } else {
        thresholdBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public Builder setThreshold(
        int index, telderex.ThresholdGet.Threshold.Builder builderForValue) {
      if (thresholdBuilder_ == null) {
        ensureThresholdIsMutable();
        // The entry stores the message built at this moment, so later edits to builderForValue do
        // not change it.
        threshold_.set(index, builderForValue.build());
        onChanged();
      } else {
        thresholdBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public Builder addThreshold(telderex.ThresholdGet.Threshold value) {
      if (thresholdBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureThresholdIsMutable();
        threshold_.add(value);
        onChanged();
      } else {
        thresholdBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public Builder addThreshold(
        int index, telderex.ThresholdGet.Threshold value) {
      if (thresholdBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureThresholdIsMutable();
        // index may range from 0 to the current count inclusive; entries at and after index move
        // up by one.
        threshold_.add(index, value);
        onChanged();
      } else {
        thresholdBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public Builder addThreshold(
        telderex.ThresholdGet.Threshold.Builder builderForValue) {
      if (thresholdBuilder_ == null) {
        ensureThresholdIsMutable();
        threshold_.add(builderForValue.build());
        onChanged();
      } else {
        thresholdBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public Builder addThreshold(
        int index, telderex.ThresholdGet.Threshold.Builder builderForValue) {
      if (thresholdBuilder_ == null) {
        ensureThresholdIsMutable();
        threshold_.add(index, builderForValue.build());
        onChanged();
      } else {
        thresholdBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public Builder addAllThreshold(
        Iterable<? extends telderex.ThresholdGet.Threshold> values) {
      if (thresholdBuilder_ == null) {
        ensureThresholdIsMutable();
        // ensureThresholdIsMutable runs first, so a list shared with a built message is copied
        // before values are added.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, threshold_);
        onChanged();
      } else {
        thresholdBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public Builder clearThreshold() {
      if (thresholdBuilder_ == null) {
        // The list is replaced with the empty list rather than cleared in place, because the
        // current list may be shared with a built message.
        threshold_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        thresholdBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public Builder removeThreshold(int index) {
      if (thresholdBuilder_ == null) {
        // The list is copied first for the same reason; removing from a shared list would change a
        // message that is already built.
        ensureThresholdIsMutable();
        threshold_.remove(index);
        onChanged();
      } else {
        thresholdBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public telderex.ThresholdGet.Threshold.Builder getThresholdBuilder(
        int index) {
      // Calling this switches the builder into field-builder mode for good, and the list-based
      // branches are no longer used.
      return getThresholdFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public telderex.ThresholdGet.ThresholdOrBuilder getThresholdOrBuilder(
        int index) {
      if (thresholdBuilder_ == null) {
        return threshold_.get(index);  } else {
        return thresholdBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public java.util.List<? extends telderex.ThresholdGet.ThresholdOrBuilder>
         getThresholdOrBuilderList() {
      if (thresholdBuilder_ != null) {
        return thresholdBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(threshold_);
      }
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public telderex.ThresholdGet.Threshold.Builder addThresholdBuilder() {
      // Appends a default entry and returns its builder; edits made through it appear in the next
      // build.
      return getThresholdFieldBuilder().addBuilder(
          telderex.ThresholdGet.Threshold.getDefaultInstance());
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public telderex.ThresholdGet.Threshold.Builder addThresholdBuilder(
        int index) {
      return getThresholdFieldBuilder().addBuilder(
          index, telderex.ThresholdGet.Threshold.getDefaultInstance());
    }
    /**
     * <code>repeated .ThresholdGet.Threshold threshold = 1;</code>
     */
    public java.util.List<telderex.ThresholdGet.Threshold.Builder>
         getThresholdBuilderList() {
      return getThresholdFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        telderex.ThresholdGet.Threshold, telderex.ThresholdGet.Threshold.Builder, telderex.ThresholdGet.ThresholdOrBuilder>
        getThresholdFieldBuilder() {
      if (thresholdBuilder_ == null) {
        // The current list is handed over together with whether this builder owns it (bit 0x1), so
        // the field builder knows whether it may use the list directly. isClean tells it whether
        // changes have happened since the last build.
        thresholdBuilder_ = new RepeatedFieldBuilderV3<
            telderex.ThresholdGet.Threshold, telderex.ThresholdGet.Threshold.Builder, telderex.ThresholdGet.ThresholdOrBuilder>(
                threshold_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // From here on the field builder alone holds the entries, so the plain list is dropped.
        threshold_ = null;
      }
      return thresholdBuilder_;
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


    // @@protoc_insertion_point(builder_scope:ThresholdGet.Resp)
  }

  // @@protoc_insertion_point(class_scope:ThresholdGet.Resp)
  private static final telderex.ThresholdGet.Resp DEFAULT_INSTANCE;
  static {
    // An empty message shared by all callers; toBuilder and mergeFrom compare against it by
    // identity.
    DEFAULT_INSTANCE = new telderex.ThresholdGet.Resp();
  }

  public static telderex.ThresholdGet.Resp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Resp>
      PARSER = new com.google.protobuf.AbstractParser<Resp>() {
    @Override
    public Resp parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse starts from a fresh empty builder, so nothing carries over between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the entries read so far are built and attached to the exception, so the
        // caller can inspect the partial message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // The exception type is converted so that callers only need to catch
        // InvalidProtocolBufferException.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used, so no initialization check runs here; with no required fields the
      // result is the same as build.
      return builder.buildPartial();
    }
  };

  /**
   * Returns the same shared PARSER that every static parseFrom method uses.
   */
  public static Parser<Resp> parser() {
    return PARSER;
  }

  @Override
  public Parser<Resp> getParserForType() {
    return PARSER;
  }

  @Override
  public telderex.ThresholdGet.Resp getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
