/*
 * Defines an immutable protocol buffers message for a temperature card's state: an active flag,
 * minimum and maximum temperature, an optional nested MeasureData reading and an ability flag. It
 * also defines a mutable Builder and a nested MeasureData message with its own Builder. Messages
 * are produced only by Builder.buildPartial, which copies builder state into a fresh instance.
 * Parsing runs PARSER, then newBuilder, then the Builder.mergeFrom tag loop, then buildPartial;
 * writeTo and getSerializedSize skip fields that hold their default value. MeasureData's Builder
 * setter stores only an encrypted string in field 5, and both getters decrypt and parse it,
 * falling back to the plain float. Each class keeps one shared empty DEFAULT_INSTANCE and caches
 * its size and hash, which holds because built messages are not mutated afterwards.
 */
package com.hihonor.magichome.widget_api.bean;

import android.text.TextUtils;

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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.hihonor.magichome.cipher.CipherUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * protobuf type {@code com.hihonor.magichome.widget_api.bean.TempComponent}
 */
public final class TempComponent extends GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.hihonor.magichome.widget_api.bean.TempComponent)
        TempComponentOrBuilder {
private static final long serialVersionUID = 0L;
  // Use TempComponent.newBuilder() to construct.
  private TempComponent(GeneratedMessageV3.Builder<?> builder) {
    // The base constructor takes its unknown-field set from the builder, so fields parsed but not
    // recognised survive into the built message.
    super(builder);
  }
  /**
   * Leaves every field at its Java default (false, 0, null); these match the proto3 defaults, so
   * this instance is the empty message used as DEFAULT_INSTANCE.
   */
  private TempComponent() {
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      UnusedPrivateParameter unused) {
    // Hook the protobuf runtime calls to create an empty instance of this type; it returns a fresh
    // empty message, not the shared default.
    return new TempComponent();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    // Returns tags that the parse loop did not recognise; writeTo appends them after the known
    // fields, so data from a newer schema round-trips unchanged.
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    // Descriptor from TempComponentProtos; reflection uses it, and hashCode mixes it in so
    // messages of different types rarely collide.
    return TempComponentProtos.internal_static_proto_TempComponent_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to this class and its Builder on first use; later calls
    // return the already initialised table.
    return TempComponentProtos.internal_static_proto_TempComponent_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            TempComponent.class, TempComponent.Builder.class);
  }

  /**
   * Field number 1; together with the varint wire type it gives tag 8 in Builder.mergeFrom.
   */
  public static final int ISACTIVE_FIELD_NUMBER = 1;
  /**
   * Set only by Builder.buildPartial and never changed afterwards, which is what lets size and
   * hash be cached.
   */
  private boolean isActive_;
  /**
   * <pre>
   *是否开启了测量温度
   * </pre>
   *
   * <code>bool isActive = 1;</code>
   * @return The isActive.
   */
  @Override
  public boolean getIsActive() {
    return isActive_;
  }

  /**
   * Field number 2; floats travel as fixed32 (wire type 5), so the parse tag is 2<<3|5 = 21.
   */
  public static final int TEMPERATUREMIN_FIELD_NUMBER = 2;
  private float temperatureMin_;
  /**
   * <pre>
   *测温最小温度
   * </pre>
   *
   * <code>float temperatureMin = 2;</code>
   * @return The temperatureMin.
   */
  @Override
  public float getTemperatureMin() {
    return temperatureMin_;
  }

  /**
   * Field number 3; the parse tag is 3<<3|5 = 29.
   */
  public static final int TEMPERATUREMAX_FIELD_NUMBER = 3;
  private float temperatureMax_;
  /**
   * <pre>
   *测温最大温度
   * </pre>
   *
   * <code>float temperatureMax = 3;</code>
   * @return The temperatureMax.
   */
  @Override
  public float getTemperatureMax() {
    return temperatureMax_;
  }

  /**
   * Field number 4; length-delimited (wire type 2), so the parse tag is 4<<3|2 = 34.
   */
  public static final int MEASUREDATA_FIELD_NUMBER = 4;
  /**
   * Null means the field is unset. Unlike the scalar fields, this field has real presence,
   * separate from an empty MeasureData.
   */
  private TempComponent.MeasureData measureData_;
  /**
   * <pre>
   *测温数据
   * </pre>
   *
   * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
   * @return Whether the measureData field is set.
   */
  @Override
  public boolean hasMeasureData() {
    // Presence comes from the null check alone; a set but empty MeasureData still counts as
    // present and is still written.
    return measureData_ != null;
  }
  /**
   * <pre>
   *测温数据
   * </pre>
   *
   * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
   * @return The measureData.
   */
  @Override
  public TempComponent.MeasureData getMeasureData() {
    // Never returns null: an unset field yields the shared empty MeasureData, so callers can read
    // nested values without a check and use hasMeasureData to tell the cases apart.
    return measureData_ == null ? TempComponent.MeasureData.getDefaultInstance() : measureData_;
  }
  /**
   * <pre>
   *测温数据
   * </pre>
   *
   * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
   */
  @Override
  public TempComponent.MeasureDataOrBuilder getMeasureDataOrBuilder() {
    // MeasureData implements MeasureDataOrBuilder itself, so the built value is returned as the
    // read-only view.
    return getMeasureData();
  }

  /**
   * Field number 5, varint wire type, so the parse tag is 5<<3|0 = 40.
   */
  public static final int HASABILITY_FIELD_NUMBER = 5;
  private boolean hasAbility_;
  /**
   * <pre>
   *是否具备胎温卡片能力
   * </pre>
   *
   * <code>bool hasAbility = 5;</code>
   * @return The hasAbility.
   */
  @Override
  public boolean getHasAbility() {
    return hasAbility_;
  }

  /**
   * Tri-state cache: -1 not yet checked, 1 initialised, 0 not initialised.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field here is required, so the check always ends as true and is cached as 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Proto3 omits a field equal to its default; false is never written, and a reader sees it as
    // false anyway.
    if (isActive_ != false) {
      output.writeBool(1, isActive_);
    }
    // Compares raw bits, so only +0.0f is skipped. -0.0f has bits 0x80000000 and NaN has non-zero
    // bits, so both are written and keep their exact value.
    if (Float.floatToRawIntBits(temperatureMin_) != 0) {
      output.writeFloat(2, temperatureMin_);
    }
    if (Float.floatToRawIntBits(temperatureMax_) != 0) {
      output.writeFloat(3, temperatureMax_);
    }
    if (measureData_ != null) {
      // Writes tag 34, then a varint length taken from the nested getSerializedSize, then the
      // nested bytes.
      output.writeMessage(4, getMeasureData());
    }
    if (hasAbility_ != false) {
      output.writeBool(5, hasAbility_);
    }
    // Unknown fields go last, after all known fields, in the order they were parsed.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. The cached value stays valid because field values do not change
    // after build.
    int size = memoizedSize;
    if (size != -1) return size;

    // Example: isActive true and temperatureMin 36.5 give computeBoolSize(1, true) = 2 (one tag
    // byte, one value byte) plus computeFloatSize(2, 36.5f) = 5 (one tag byte, four data bytes),
    // so 7 in total.
    size = 0;
    if (isActive_ != false) {
      size += CodedOutputStream
        .computeBoolSize(1, isActive_);
    }
    if (Float.floatToRawIntBits(temperatureMin_) != 0) {
      size += CodedOutputStream
        .computeFloatSize(2, temperatureMin_);
    }
    if (Float.floatToRawIntBits(temperatureMax_) != 0) {
      size += CodedOutputStream
        .computeFloatSize(3, temperatureMax_);
    }
    // The nested size includes its own tag and length prefix, which is why it matches the
    // writeMessage call in writeTo.
    if (measureData_ != null) {
      size += CodedOutputStream
        .computeMessageSize(4, getMeasureData());
    }
    if (hasAbility_ != false) {
      size += CodedOutputStream
        .computeBoolSize(5, hasAbility_);
    }
    size += getUnknownFields().getSerializedSize();
    // Cached so that writeMessage in an enclosing message, which asks for the size before writing,
    // does not recompute it.
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity shortcut; this also covers DEFAULT_INSTANCE compared with itself.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof TempComponent)) {
      // For any other Message type, the base class comparison decides.
      return super.equals(obj);
    }
    TempComponent other = (TempComponent) obj;

    if (getIsActive()
        != other.getIsActive()) return false;
    // floatToIntBits maps every NaN to one bit pattern, so NaN equals NaN, while 0.0f and -0.0f
    // stay unequal; plain == would do the reverse.
    if (Float.floatToIntBits(getTemperatureMin())
        != Float.floatToIntBits(
            other.getTemperatureMin())) return false;
    if (Float.floatToIntBits(getTemperatureMax())
        != Float.floatToIntBits(
            other.getTemperatureMax())) return false;
    // Presence is compared first, so an unset field and an explicitly set empty MeasureData are
    // not equal.
    if (hasMeasureData() != other.hasMeasureData()) return false;
    if (hasMeasureData()) {
      if (!getMeasureData()
          .equals(other.getMeasureData())) return false;
    }
    if (getHasAbility()
        != other.getHasAbility()) return false;
    // Unknown fields take part, so two messages with the same known values but different unparsed
    // extras are unequal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed; a hash that really works out to 0 is recomputed on every call
    // but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field mixes its field number (times 37) before its value (times 53), so equal values in
    // different fields change the hash differently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ISACTIVE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getIsActive());
    hash = (37 * hash) + TEMPERATUREMIN_FIELD_NUMBER;
    hash = (53 * hash) + Float.floatToIntBits(
        getTemperatureMin());
    hash = (37 * hash) + TEMPERATUREMAX_FIELD_NUMBER;
    hash = (53 * hash) + Float.floatToIntBits(
        getTemperatureMax());
    // The nested message is mixed in only when present, matching equals, so equal messages always
    // hash equally.
    if (hasMeasureData()) {
      hash = (37 * hash) + MEASUREDATA_FIELD_NUMBER;
      hash = (53 * hash) + getMeasureData().hashCode();
    }
    hash = (37 * hash) + HASABILITY_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getHasAbility());
    // The unknown-field hash is mixed in last with factor 29, matching its role in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static TempComponent parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER, which parses and then checks isInitialized.
    // That check is always true here, so only malformed input makes these throw.
    return PARSER.parseFrom(data);
  }
  public static TempComponent parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TempComponent parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TempComponent parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TempComponent parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static TempComponent parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static TempComponent parseFrom(InputStream input)
      throws IOException {
    // parseWithIOException turns an InvalidProtocolBufferException that wraps a stream failure
    // back into the underlying IOException, so I/O errors surface as such.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static TempComponent parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static TempComponent parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and parses exactly that many bytes, so several messages
    // can share one stream; at end of stream it returns null rather than throwing.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static TempComponent parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static TempComponent parseFrom(
      CodedInputStream input)
      throws IOException {
    // Reads directly from an existing CodedInputStream, which lets the caller set decoding limits
    // before parsing.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static TempComponent parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder takes the plain new Builder() branch, so this returns an empty
    // builder without a merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TempComponent prototype) {
    // Only the prototype's non-default scalars and a present measureData are copied, following the
    // merge rules in Builder.mergeFrom.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Skipping mergeFrom for the default instance saves work, since merging an empty message would
    // change nothing.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is the enclosing builder; this builder reports edits to it through onChanged so
    // nested and outer builders stay in step.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * protobuf type {@code com.hihonor.magichome.widget_api.bean.TempComponent}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.hihonor.magichome.widget_api.bean.TempComponent)
      TempComponentOrBuilder {
    /**
     * The Builder mirrors each message field as mutable state and copies it into a new
     * TempComponent on build; this static accessor returns the same descriptor as the message.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TempComponentProtos.internal_static_proto_TempComponent_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Uses the same accessor table as the message, bound to this Builder class for reflective
      // set and get.
      return TempComponentProtos.internal_static_proto_TempComponent_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TempComponent.class, TempComponent.Builder.class);
    }

    // Construct using TempComponent.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      // Stores the parent so that onChanged calls made by this builder reach the enclosing
      // builder.
      super(parent);

    }
    @Override
    public Builder clear() {
      // The base clear also drops the builder's unknown fields before each field below is reset.
      super.clear();
      isActive_ = false;

      temperatureMin_ = 0F;

      temperatureMax_ = 0F;

      // Both branches null the value; the second also discards the nested field builder, so a
      // later getMeasureDataBuilder starts from an empty MeasureData.
      if (measureDataBuilder_ == null) {
        measureData_ = null;
      } else {
        measureData_ = null;
        measureDataBuilder_ = null;
      }
      hasAbility_ = false;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return TempComponentProtos.internal_static_proto_TempComponent_descriptor;
    }

    @Override
    public TempComponent getDefaultInstanceForType() {
      return TempComponent.getDefaultInstance();
    }

    @Override
    public TempComponent build() {
      // Same as buildPartial plus an initialisation check. That check always passes here, so build
      // never throws for this type.
      TempComponent result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public TempComponent buildPartial() {
      // The constructor picks up this builder's unknown fields; the known fields are copied one by
      // one below.
      TempComponent result = new TempComponent(this);
      result.isActive_ = isActive_;
      result.temperatureMin_ = temperatureMin_;
      result.temperatureMax_ = temperatureMax_;
      // Once a nested field builder exists, measureData_ is null (see getMeasureDataFieldBuilder),
      // so the value must come from the field builder.
      if (measureDataBuilder_ == null) {
        result.measureData_ = measureData_;
      } else {
        result.measureData_ = measureDataBuilder_.build();
      }
      result.hasAbility_ = hasAbility_;
      // Tells the base builder that a message was produced from its current state.
      onBuilt();
      return result;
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
      // A TempComponent takes the typed merge below; any other Message goes through the base
      // reflective merge.
      if (other instanceof TempComponent) {
        return mergeFrom((TempComponent)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(TempComponent other) {
      // Identity check only: an equal but distinct empty message still runs the loop, which
      // changes nothing.
      if (other == TempComponent.getDefaultInstance()) return this;
      // Only non-default scalars overwrite, so merging a message whose isActive is false never
      // turns true back to false; clearIsActive is the way to reset it.
      if (other.getIsActive() != false) {
        setIsActive(other.getIsActive());
      }
      // Float comparison with 0F: -0.0f counts as zero and is not copied, NaN is not equal to 0F
      // and is copied.
      if (other.getTemperatureMin() != 0F) {
        setTemperatureMin(other.getTemperatureMin());
      }
      if (other.getTemperatureMax() != 0F) {
        setTemperatureMax(other.getTemperatureMax());
      }
      // Merges into any existing nested value field by field rather than replacing it wholesale.
      if (other.hasMeasureData()) {
        mergeMeasureData(other.getMeasureData());
      }
      if (other.getHasAbility() != false) {
        setHasAbility(other.getHasAbility());
      }
      // Unknown fields of the other message are added to this builder's set rather than replacing
      // it.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields exist, so a builder is complete in any state.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any byte is read, so no partial state is left behind.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which ends the loop; every other tag packs
          // field number << 3 with the wire type.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 8 = field 1 << 3 | wire type 0 (varint); a repeated occurrence simply overwrites the
            // earlier value.
            case 8: {
              isActive_ = input.readBool();

              break;
            } // case 8
            // 21 = field 2 << 3 | wire type 5 (fixed32 float).
            case 21: {
              temperatureMin_ = input.readFloat();

              break;
            } // case 21
            // 29 = field 3 << 3 | wire type 5.
            case 29: {
              temperatureMax_ = input.readFloat();

              break;
            } // case 29
            // 34 = field 4 << 3 | wire type 2. Reading into the field builder merges, so two
            // occurrences of field 4 combine their nested fields.
            case 34: {
              input.readMessage(
                  getMeasureDataFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 34
            // 40 = field 5 << 3 | wire type 0.
            case 40: {
              hasAbility_ = input.readBool();

              break;
            } // case 40
            default: {
              // Tags not matched above, including a known field sent with another wire type, are
              // kept as unknown fields; false means an end-group tag, which stops this message's
              // loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Restores the original IOException when the protobuf exception merely wraps one, so
        // callers see the real stream failure.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so a parent builder learns of fields that were already set before
        // the error.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Builder copy of field 1, handed to the message in buildPartial.
     */
    private boolean isActive_ ;
    /**
     * <pre>
     *是否开启了测量温度
     * </pre>
     *
     * <code>bool isActive = 1;</code>
     * @return The isActive.
     */
    @Override
    public boolean getIsActive() {
      return isActive_;
    }
    /**
     * <pre>
     *是否开启了测量温度
     * </pre>
     *
     * <code>bool isActive = 1;</code>
     * @param value The isActive to set.
     * @return This builder for chaining.
     */
    public Builder setIsActive(boolean value) {
      
      // Any value is accepted; false has the same effect as clearIsActive.
      isActive_ = value;
      // Notifies a parent builder, if any, that this builder's content changed.
      onChanged();
      return this;
    }
    /**
     * <pre>
     *是否开启了测量温度
     * </pre>
     *
     * <code>bool isActive = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsActive() {
      
      // Back to the default, so writeTo will omit field 1 from the next built message.
      isActive_ = false;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 2; any float, NaN and infinities included, is stored as given.
     */
    private float temperatureMin_ ;
    /**
     * <pre>
     *测温最小温度
     * </pre>
     *
     * <code>float temperatureMin = 2;</code>
     * @return The temperatureMin.
     */
    @Override
    public float getTemperatureMin() {
      return temperatureMin_;
    }
    /**
     * <pre>
     *测温最小温度
     * </pre>
     *
     * <code>float temperatureMin = 2;</code>
     * @param value The temperatureMin to set.
     * @return This builder for chaining.
     */
    public Builder setTemperatureMin(float value) {
      
      // No range check against temperatureMax_; the two bounds are stored independently.
      temperatureMin_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *测温最小温度
     * </pre>
     *
     * <code>float temperatureMin = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearTemperatureMin() {
      
      // Zero is the default, so the built message omits field 2.
      temperatureMin_ = 0F;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 3.
     */
    private float temperatureMax_ ;
    /**
     * <pre>
     *测温最大温度
     * </pre>
     *
     * <code>float temperatureMax = 3;</code>
     * @return The temperatureMax.
     */
    @Override
    public float getTemperatureMax() {
      return temperatureMax_;
    }
    /**
     * <pre>
     *测温最大温度
     * </pre>
     *
     * <code>float temperatureMax = 3;</code>
     * @param value The temperatureMax to set.
     * @return This builder for chaining.
     */
    public Builder setTemperatureMax(float value) {
      
      // Stored as given, with no check against the minimum.
      temperatureMax_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *测温最大温度
     * </pre>
     *
     * <code>float temperatureMax = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearTemperatureMax() {
      
      // Reset to default; field 3 is then omitted on write.
      temperatureMax_ = 0F;
      onChanged();
      return this;
    }

    /**
     * At most one of measureData_ and measureDataBuilder_ holds the value at a time; once the
     * field builder exists, measureData_ is kept null.
     */
    private TempComponent.MeasureData measureData_;
    /**
     * Created lazily by getMeasureDataFieldBuilder and used when callers edit the nested message
     * in place or when parsing.
     */
    private SingleFieldBuilderV3<
        TempComponent.MeasureData, TempComponent.MeasureData.Builder, TempComponent.MeasureDataOrBuilder> measureDataBuilder_;
    /**
     * <pre>
     *测温数据
     * </pre>
     *
     * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
     * @return Whether the measureData field is set.
     */
    public boolean hasMeasureData() {
      // Present if either holder is set, so merely calling getMeasureDataBuilder marks field 4
      // present even when nothing is changed in it.
      return measureDataBuilder_ != null || measureData_ != null;
    }
    /**
     * <pre>
     *测温数据
     * </pre>
     *
     * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
     * @return The measureData.
     */
    public TempComponent.MeasureData getMeasureData() {
      if (measureDataBuilder_ == null) {
        // With no field builder, an unset value reads as the shared empty MeasureData, as in the
        // message class.
        return measureData_ == null ? TempComponent.MeasureData.getDefaultInstance() : measureData_;
      } else {
        // getMessage builds from the nested builder, so the result reflects edits made through
        // getMeasureDataBuilder.
        return measureDataBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     *测温数据
     * </pre>
     *
     * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
     */
    public Builder setMeasureData(TempComponent.MeasureData value) {
      if (measureDataBuilder_ == null) {
        // Null is rejected up front on this path; the field builder path hands the value straight
        // to setMessage.
        if (value == null) {
          throw new NullPointerException();
        }
        measureData_ = value;
        onChanged();
      } else {
        // The field builder stores the value and reports the change to its parent itself, so no
        // onChanged call is needed here.
        measureDataBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     *测温数据
     * </pre>
     *
     * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
     */
    public Builder setMeasureData(
        TempComponent.MeasureData.Builder builderForValue) {
      if (measureDataBuilder_ == null) {
        // Builds the passed builder right away; later edits to builderForValue do not affect this
        // field.
        measureData_ = builderForValue.build();
        onChanged();
      } else {
        measureDataBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     *测温数据
     * </pre>
     *
     * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
     */
    public Builder mergeMeasureData(TempComponent.MeasureData value) {
      if (measureDataBuilder_ == null) {
        if (measureData_ != null) {
          // Existing value: copy it into a new builder, merge the incoming one over it and keep
          // the result. Example: existing errorCode 3 merged with a value whose measureTime is 100
          // and errorCode 0 keeps errorCode 3 and sets measureTime 100.
          measureData_ =
            TempComponent.MeasureData.newBuilder(measureData_).mergeFrom(value).buildPartial();
        } else {
          // With no existing value the incoming message is adopted as is, without a merge pass.
          measureData_ = value;
        }
        onChanged();
      } else {
        // The field builder merges into its current builder or message in place.
        measureDataBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     *测温数据
     * </pre>
     *
     * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
     */
    public Builder clearMeasureData() {
      if (measureDataBuilder_ == null) {
        // Without a field builder, nulling the value is enough to make field 4 absent.
        measureData_ = null;
        onChanged();
      } else {
        // Both holders are dropped, so hasMeasureData turns false and the next nested builder
        // starts empty.
        measureData_ = null;
        measureDataBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     *测温数据
     * </pre>
     *
     * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
     */
    public TempComponent.MeasureData.Builder getMeasureDataBuilder() {
      
      // Counted as a change because asking for the nested builder makes field 4 present.
      onChanged();
      // The returned builder is live: edits to it show up in this builder's getMeasureData and in
      // the next build.
      return getMeasureDataFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     *测温数据
     * </pre>
     *
     * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
     */
    public TempComponent.MeasureDataOrBuilder getMeasureDataOrBuilder() {
      if (measureDataBuilder_ != null) {
        // Returns the nested builder or the message, whichever the field builder currently holds,
        // without forcing a build.
        return measureDataBuilder_.getMessageOrBuilder();
      } else {
        // Without a field builder this falls back to the stored message, or to the shared empty
        // one when unset.
        return measureData_ == null ?
            TempComponent.MeasureData.getDefaultInstance() : measureData_;
      }
    }
    /**
     * <pre>
     *测温数据
     * </pre>
     *
     * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
     */
    private SingleFieldBuilderV3<
        TempComponent.MeasureData, TempComponent.MeasureData.Builder, TempComponent.MeasureDataOrBuilder> 
        getMeasureDataFieldBuilder() {
      // Created once, seeded with the current value (the empty instance when unset) and with this
      // builder as parent, so nested edits notify upward.
      if (measureDataBuilder_ == null) {
        measureDataBuilder_ = new SingleFieldBuilderV3<
            TempComponent.MeasureData, TempComponent.MeasureData.Builder, TempComponent.MeasureDataOrBuilder>(
                getMeasureData(),
                getParentForChildren(),
                isClean());
        // From here on the field builder is the only holder of field 4; the getters and
        // buildPartial check it first.
        measureData_ = null;
      }
      return measureDataBuilder_;
    }

    /**
     * Builder copy of field 5.
     */
    private boolean hasAbility_ ;
    /**
     * <pre>
     *是否具备胎温卡片能力
     * </pre>
     *
     * <code>bool hasAbility = 5;</code>
     * @return The hasAbility.
     */
    @Override
    public boolean getHasAbility() {
      return hasAbility_;
    }
    /**
     * <pre>
     *是否具备胎温卡片能力
     * </pre>
     *
     * <code>bool hasAbility = 5;</code>
     * @param value The hasAbility to set.
     * @return This builder for chaining.
     */
    public Builder setHasAbility(boolean value) {
      
      // Any value accepted; false is the default and is not written.
      hasAbility_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     *是否具备胎温卡片能力
     * </pre>
     *
     * <code>bool hasAbility = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasAbility() {
      
      // Back to default, so field 5 is omitted on write.
      hasAbility_ = false;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the whole unknown-field set; writeTo emits it after the known fields.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Adds to the existing unknown fields rather than replacing them.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.hihonor.magichome.widget_api.bean.TempComponent)
  }

  // @@protoc_insertion_point(class_scope:com.hihonor.magichome.widget_api.bean.TempComponent)
  private static final TempComponent DEFAULT_INSTANCE;
  static {
    // Created once when the class loads and shared by getDefaultInstance, newBuilder and every
    // unset lookup.
    DEFAULT_INSTANCE = new TempComponent();
  }

  public static TempComponent getDefaultInstance() {
    // The same instance every time; newBuilder and Builder.mergeFrom compare against it by
    // identity.
    return DEFAULT_INSTANCE;
  }

  private static final Parser<TempComponent>
      PARSER = new AbstractParser<TempComponent>() {
    @Override
    public TempComponent parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from an empty builder, so each parse begins with every field at its default.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The message parsed so far is attached to the exception, so a caller can inspect fields
        // read before the failure.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Cannot happen for this type, since isInitialized is always true, but it is mapped to the
        // same exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O failure is wrapped so parsePartialFrom only ever throws
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses buildPartial because the initialisation check, when wanted, is applied afterwards by
      // AbstractParser.parseFrom.
      return builder.buildPartial();
    }
  };

  public static Parser<TempComponent> parser() {
    // The shared stateless parser; one instance serves all threads and calls.
    return PARSER;
  }

  @Override
  public Parser<TempComponent> getParserForType() {
    // Instance form of parser(), used when code only holds a message of this type.
    return PARSER;
  }

  @Override
  public TempComponent getDefaultInstanceForType() {
    // Instance form of getDefaultInstance, returning the same shared object.
    return DEFAULT_INSTANCE;
  }

  /**
   * protobuf type {@code com.hihonor.magichome.widget_api.bean.TempComponent.MeasureData}
   */
  public static final class MeasureData extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:com.hihonor.magichome.widget_api.bean.TempComponent.MeasureData)
      MeasureDataOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use MeasureData.newBuilder() to construct.
    private MeasureData(GeneratedMessageV3.Builder<?> builder) {
      // Takes the builder's unknown fields; the known fields are assigned by Builder.buildPartial.
      super(builder);
    }
    private MeasureData() {
      // Starts as an empty String so the getters never see null and writeTo treats field 5 as
      // absent.
      encryptTemperature_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
        UnusedPrivateParameter unused) {
      // Fresh empty MeasureData for the runtime's reflective creation.
      return new MeasureData();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Tags not recognised by the parse loop, re-emitted by writeTo.
      return this.unknownFields;
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Descriptor of the nested type, separate from TempComponent's own.
      return TempComponentProtos.internal_static_proto_TempComponent_MeasureData_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds reflective accessors for MeasureData and its Builder on first use.
      return TempComponentProtos.internal_static_proto_TempComponent_MeasureData_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TempComponent.MeasureData.class, TempComponent.MeasureData.Builder.class);
    }

    /**
     * Field 1, fixed32 float, so the parse tag is 1<<3|5 = 13.
     */
    public static final int TEMPERATURE_FIELD_NUMBER = 1;
    /**
     * Raw plain float as parsed or built; getTemperature returns it only when field 5 yields no
     * usable number.
     */
    private float temperature_;
    /**
     * <pre>
     *测温温度
     * </pre>
     *
     * <code>float temperature = 1;</code>
     * @return The temperature.
     */
    @Override
    public float getTemperature() {
        // Prefer the decrypted value; fall back to the plain field.
        String deValue = CipherUtil.getInstance().decrypt(getEncryptTemperature());
        // TextUtils.isEmpty is true for both null and "", so a failed or empty decryption goes
        // straight to the plain field.
        if (!TextUtils.isEmpty(deValue)) {
            try {
                // Example: a decrypted "36.5" returns 36.5f, while a decrypted "abc" throws
                // NumberFormatException, which is swallowed so the plain field is used.
                return Float.parseFloat(deValue);
            } catch (NumberFormatException ne) {
            }
        }
        // For data built through Builder.setTemperature this is 0, because that setter zeroes the
        // plain field.
        return temperature_;
    }

    /**
     * Field 2, int64 varint, so the parse tag is 2<<3|0 = 16.
     */
    public static final int MEASURETIME_FIELD_NUMBER = 2;
    private long measureTime_;
    /**
     * <pre>
     *测温时间
     * </pre>
     *
     * <code>int64 measureTime = 2;</code>
     * @return The measureTime.
     */
    @Override
    public long getMeasureTime() {
      return measureTime_;
    }

    /**
     * Field 3, int32 varint, so the parse tag is 3<<3|0 = 24.
     */
    public static final int ERRORCODE_FIELD_NUMBER = 3;
    private int errorCode_;
    /**
     * <pre>
     *测温错误码
     * </pre>
     *
     * <code>int32 errorCode = 3;</code>
     * @return The errorCode.
     */
    @Override
    public int getErrorCode() {
      return errorCode_;
    }

    /**
     * Field 4, bool varint, so the parse tag is 4<<3|0 = 32.
     */
    public static final int NEEDRECOVERSTATUS_FIELD_NUMBER = 4;
    private boolean needRecoverStatus_;
    /**
     * <pre>
     *当前数据是否需要配合卡片恢复状态说明
     * </pre>
     *
     * <code>bool needRecoverStatus = 4;</code>
     * @return The needRecoverStatus.
     */
    @Override
    public boolean getNeedRecoverStatus() {
      return needRecoverStatus_;
    }

    /**
     * Field 5, length-delimited string, so the parse tag is 5<<3|2 = 42.
     */
    public static final int ENCRYPTTEMPERATURE_FIELD_NUMBER = 5;
    /**
     * Holds either a String or a ByteString and is switched lazily by the two getters; volatile
     * makes a converted value visible to other threads.
     */
    @SuppressWarnings("serial")
    private volatile Object encryptTemperature_;
    /**
     * <pre>
     *加密的温度值
     * </pre>
     *
     * <code>string encryptTemperature = 5;</code>
     * @return The encryptTemperature.
     */
    @Override
    public String getEncryptTemperature() {
      // A String is returned as is; a ByteString is decoded as UTF-8 once and the String is cached
      // for later calls.
      Object ref = encryptTemperature_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        encryptTemperature_ = s;
        return s;
      }
    }
    /**
     * <pre>
     *加密的温度值
     * </pre>
     *
     * <code>string encryptTemperature = 5;</code>
     * @return The bytes for encryptTemperature.
     */
    @Override
    public ByteString
        getEncryptTemperatureBytes() {
      // A String is encoded to UTF-8 bytes once and cached, so repeated byte access does not
      // re-encode.
      Object ref = encryptTemperature_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        encryptTemperature_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Same tri-state cache as the outer message: -1 unchecked, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No required fields, so the result is always true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes the raw temperature_, not getTemperature(), so the decrypted value is never
      // serialised into field 1; only +0.0f bits are skipped.
      if (Float.floatToRawIntBits(temperature_) != 0) {
        output.writeFloat(1, temperature_);
      }
      // int64 as varint; a positive time in the millions of seconds fits in about 4 to 5 bytes.
      if (measureTime_ != 0L) {
        output.writeInt64(2, measureTime_);
      }
      // int32 as varint; a negative errorCode is sign-extended and always takes 10 bytes.
      if (errorCode_ != 0) {
        output.writeInt32(3, errorCode_);
      }
      if (needRecoverStatus_ != false) {
        output.writeBool(4, needRecoverStatus_);
      }
      // isStringEmpty handles both the String and the ByteString form, so the empty encrypted
      // value is left out either way.
      if (!GeneratedMessageV3.isStringEmpty(encryptTemperature_)) {
        GeneratedMessageV3.writeString(output, 5, encryptTemperature_);
      }
      getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means not computed; the cached size is valid because fields do not change after build.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (Float.floatToRawIntBits(temperature_) != 0) {
        size += CodedOutputStream
          .computeFloatSize(1, temperature_);
      }
      if (measureTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(2, measureTime_);
      }
      if (errorCode_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, errorCode_);
      }
      if (needRecoverStatus_ != false) {
        size += CodedOutputStream
          .computeBoolSize(4, needRecoverStatus_);
      }
      if (!GeneratedMessageV3.isStringEmpty(encryptTemperature_)) {
        // Tag byte plus varint length plus UTF-8 bytes; example: a 3-character ASCII value costs 1
        // + 1 + 3 = 5 bytes.
        size += GeneratedMessageV3.computeStringSize(5, encryptTemperature_);
      }
      size += getUnknownFields().getSerializedSize();
      // Cached so the enclosing TempComponent's size and write passes share one computation.
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Other Message types fall back to the base comparison.
      if (!(obj instanceof TempComponent.MeasureData)) {
        return super.equals(obj);
      }
      TempComponent.MeasureData other = (TempComponent.MeasureData) obj;

      // Compares getTemperature(), so each side runs CipherUtil decryption and two messages are
      // compared on their effective temperature, not on the raw field.
      if (Float.floatToIntBits(getTemperature())
          != Float.floatToIntBits(
              other.getTemperature())) return false;
      if (getMeasureTime()
          != other.getMeasureTime()) return false;
      if (getErrorCode()
          != other.getErrorCode()) return false;
      if (getNeedRecoverStatus()
          != other.getNeedRecoverStatus()) return false;
      // The encrypted strings are compared too, so equal decrypted temperatures with different
      // ciphertexts make the messages unequal.
      if (!getEncryptTemperature()
          .equals(other.getEncryptTemperature())) return false;
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Zero means uncomputed; caching matters here because getTemperature calls CipherUtil on
      // every computation.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Same mixing scheme as TempComponent.hashCode: the field number goes in before each value.
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + TEMPERATURE_FIELD_NUMBER;
      // Hashes the effective temperature from getTemperature, consistent with equals.
      hash = (53 * hash) + Float.floatToIntBits(
          getTemperature());
      hash = (37 * hash) + MEASURETIME_FIELD_NUMBER;
      // Internal.hashLong folds the 64-bit value into an int by XOR of its two halves.
      hash = (53 * hash) + Internal.hashLong(
          getMeasureTime());
      hash = (37 * hash) + ERRORCODE_FIELD_NUMBER;
      hash = (53 * hash) + getErrorCode();
      hash = (37 * hash) + NEEDRECOVERSTATUS_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getNeedRecoverStatus());
      hash = (37 * hash) + ENCRYPTTEMPERATURE_FIELD_NUMBER;
      // String hash of the encrypted text, decoding a ByteString first via getEncryptTemperature.
      hash = (53 * hash) + getEncryptTemperature().hashCode();
      hash = (29 * hash) + getUnknownFields().hashCode();
      // Stored only after every field is mixed in, so a caller never sees a partly built hash.
      memoizedHashCode = hash;
      return hash;
    }

    public static TempComponent.MeasureData parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // All parse overloads delegate to the shared PARSER; only malformed input throws, since
      // initialisation always passes.
      return PARSER.parseFrom(data);
    }
    public static TempComponent.MeasureData parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TempComponent.MeasureData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TempComponent.MeasureData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TempComponent.MeasureData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TempComponent.MeasureData parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TempComponent.MeasureData parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static TempComponent.MeasureData parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static TempComponent.MeasureData parseDelimitedFrom(InputStream input)
        throws IOException {
      // Length-prefixed read; returns null when the stream is already at its end.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static TempComponent.MeasureData parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static TempComponent.MeasureData parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static TempComponent.MeasureData parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // DEFAULT_INSTANCE.toBuilder returns a plain empty builder without merging.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TempComponent.MeasureData prototype) {
      // Merges the prototype via Builder.mergeFrom, so its temperature passes through decryption
      // and re-encryption.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Non-default instances are copied into the new builder through mergeFrom.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      // The parent, usually TempComponent.Builder's field builder, is notified of this builder's
      // changes.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * protobuf type {@code com.hihonor.magichome.widget_api.bean.TempComponent.MeasureData}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:com.hihonor.magichome.widget_api.bean.TempComponent.MeasureData)
        TempComponent.MeasureDataOrBuilder {
      /**
       * This Builder holds each MeasureData field as mutable state, with temperature written
       * through encryption; this static accessor returns the same descriptor as the message.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return TempComponentProtos.internal_static_proto_TempComponent_MeasureData_descriptor;
      }

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return TempComponentProtos.internal_static_proto_TempComponent_MeasureData_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                TempComponent.MeasureData.class, TempComponent.MeasureData.Builder.class);
      }

      // Construct using TempComponent.MeasureData.newBuilder()
      private Builder() {

      }

      private Builder(
          BuilderParent parent) {
        // Stores the parent so that onChanged reaches the enclosing TempComponent builder.
        super(parent);

      }
      @Override
      public Builder clear() {
        // Drops unknown fields, then resets each field to its default below.
        super.clear();
        temperature_ = 0F;

        measureTime_ = 0L;

        errorCode_ = 0;

        needRecoverStatus_ = false;

        // Back to the empty String, so getTemperature falls back to temperature_ until field 5 is
        // set again.
        encryptTemperature_ = "";

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return TempComponentProtos.internal_static_proto_TempComponent_MeasureData_descriptor;
      }

      @Override
      public TempComponent.MeasureData getDefaultInstanceForType() {
        return TempComponent.MeasureData.getDefaultInstance();
      }

      @Override
      public TempComponent.MeasureData build() {
        // buildPartial plus a check that always passes here.
        TempComponent.MeasureData result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public TempComponent.MeasureData buildPartial() {
        // Each field is copied as a value; encryptTemperature_ keeps whichever form, String or
        // ByteString, the builder holds.
        TempComponent.MeasureData result = new TempComponent.MeasureData(this);
        result.temperature_ = temperature_;
        result.measureTime_ = measureTime_;
        result.errorCode_ = errorCode_;
        result.needRecoverStatus_ = needRecoverStatus_;
        result.encryptTemperature_ = encryptTemperature_;
        // Tells the base builder a message was produced.
        onBuilt();
        return result;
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
        // Typed merge for MeasureData; other Message types use the base reflective merge.
        if (other instanceof TempComponent.MeasureData) {
          return mergeFrom((TempComponent.MeasureData)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(TempComponent.MeasureData other) {
        // Identity shortcut for the shared empty instance.
        if (other == TempComponent.MeasureData.getDefaultInstance()) return this;
        // getTemperature() returns the decrypted value (or the plain fallback) and setTemperature
        // encrypts it again into field 5 while zeroing the plain field. A value of exactly 0 is
        // not copied.
        if (other.getTemperature() != 0F) {
          setTemperature(other.getTemperature());
        }
        // Only non-zero values overwrite; a time of 0 in other never clears this builder's time.
        if (other.getMeasureTime() != 0L) {
          setMeasureTime(other.getMeasureTime());
        }
        // Zero is the default error code and is not merged in.
        if (other.getErrorCode() != 0) {
          setErrorCode(other.getErrorCode());
        }
        // A false flag never overwrites a true one here.
        if (other.getNeedRecoverStatus() != false) {
          setNeedRecoverStatus(other.getNeedRecoverStatus());
        }
        // Runs after the temperature step, so when other carries a non-empty encrypted value that
        // exact ciphertext replaces the one setTemperature just stored.
        if (!other.getEncryptTemperature().isEmpty()) {
          // Copies the stored object directly, String or ByteString, without decoding it.
          encryptTemperature_ = other.encryptTemperature_;
          onChanged();
        }
        // Unknown fields of other are added to this builder's set.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // No required fields, so the builder is always complete.
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // A null registry fails before any input is consumed.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            // Zero marks the end of input and ends the loop; other tags pack field number << 3
            // with the wire type.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 13 = field 1 << 3 | 5; the parsed float goes straight into temperature_, bypassing
              // setTemperature's encryption.
              case 13: {
                temperature_ = input.readFloat();

                break;
              } // case 13
              // 16 = field 2 << 3 | 0, int64 varint.
              case 16: {
                measureTime_ = input.readInt64();

                break;
              } // case 16
              // 24 = field 3 << 3 | 0; a negative value arrives as a 10-byte varint and is read
              // back as an int.
              case 24: {
                errorCode_ = input.readInt32();

                break;
              } // case 24
              // 32 = field 4 << 3 | 0.
              case 32: {
                needRecoverStatus_ = input.readBool();

                break;
              } // case 32
              // 42 = field 5 << 3 | 2; readStringRequireUtf8 throws InvalidProtocolBufferException
              // for bytes that are not valid UTF-8.
              case 42: {
                encryptTemperature_ = input.readStringRequireUtf8();

                break;
              } // case 42
              default: {
                // Unmatched tags are kept as unknown fields; false signals an end-group tag and
                // stops the loop.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          // Unwraps a wrapped IOException so the original stream error propagates.
          throw e.unwrapIOException();
        } finally {
          // Runs even after a failure, so the parent learns of fields already set.
          onChanged();
        } // finally
        return this;
      }

      /**
       * Builder copy of the plain temperature; setTemperature sets it to 0, while parsing can fill
       * it directly.
       */
      private float temperature_ ;
      /**
       * <pre>
       *测温温度
       * </pre>
       *
       * <code>float temperature = 1;</code>
       * @return The temperature.
       */
      @Override
      public float getTemperature() {
          // Prefer the decrypted value; fall back to the plain field.
          String deValue = CipherUtil.getInstance().decrypt(getEncryptTemperature());
          // Same logic as MeasureData.getTemperature, applied to the builder's current encrypted
          // value; a null or empty decryption skips to the plain field.
          if (!TextUtils.isEmpty(deValue)) {
              try {
                  // A decrypted text that is not a number raises NumberFormatException, which is
                  // swallowed so the plain field is returned.
                  return Float.parseFloat(deValue);
              } catch (NumberFormatException ne) {
              }
          }
          // Example: after setTemperature(36.5f), a successful decryption returns 36.5f; otherwise
          // this returns 0.
          return temperature_;
      }
      /**
       * <pre>
       *测温温度
       * </pre>
       *
       * <code>float temperature = 1;</code>
       * @param value The temperature to set.
       * @return This builder for chaining.
       */
      public Builder setTemperature(float value) {
          // Only the encrypted form is kept; the plain field is cleared.
          String enValue = CipherUtil.getInstance().encrypt(String.valueOf(value));
          // Example: setTemperature(36.5f) encrypts "36.5" from String.valueOf. The isEmpty check
          // keeps a null result away from setEncryptTemperature, which would throw on null.
          if (!TextUtils.isEmpty(enValue)) {
              // Goes through the public setter, which also calls onChanged.
              setEncryptTemperature(enValue);
          }
          // With the plain field at 0, writeTo skips field 1, so only field 5 carries the
          // temperature on the wire.
          temperature_ = 0;
          onChanged();
          return this;
      }

      /**
       * Builder copy of field 2.
       */
      private long measureTime_ ;
      /**
       * <pre>
       *测温时间
       * </pre>
       *
       * <code>int64 measureTime = 2;</code>
       * @return The measureTime.
       */
      @Override
      public long getMeasureTime() {
        return measureTime_;
      }
      /**
       * <pre>
       *测温时间
       * </pre>
       *
       * <code>int64 measureTime = 2;</code>
       * @param value The measureTime to set.
       * @return This builder for chaining.
       */
      public Builder setMeasureTime(long value) {
        
        // Any long is accepted, including negatives.
        measureTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       *测温时间
       * </pre>
       *
       * <code>int64 measureTime = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearMeasureTime() {
        
        // Back to 0, so field 2 is omitted on write.
        measureTime_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 3.
       */
      private int errorCode_ ;
      /**
       * <pre>
       *测温错误码
       * </pre>
       *
       * <code>int32 errorCode = 3;</code>
       * @return The errorCode.
       */
      @Override
      public int getErrorCode() {
        return errorCode_;
      }
      /**
       * <pre>
       *测温错误码
       * </pre>
       *
       * <code>int32 errorCode = 3;</code>
       * @param value The errorCode to set.
       * @return This builder for chaining.
       */
      public Builder setErrorCode(int value) {
        
        // Any int is accepted; negative values cost 10 bytes on the wire.
        errorCode_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       *测温错误码
       * </pre>
       *
       * <code>int32 errorCode = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearErrorCode() {
        
        // Zero is the default and is not written.
        errorCode_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 4.
       */
      private boolean needRecoverStatus_ ;
      /**
       * <pre>
       *当前数据是否需要配合卡片恢复状态说明
       * </pre>
       *
       * <code>bool needRecoverStatus = 4;</code>
       * @return The needRecoverStatus.
       */
      @Override
      public boolean getNeedRecoverStatus() {
        return needRecoverStatus_;
      }
      /**
       * <pre>
       *当前数据是否需要配合卡片恢复状态说明
       * </pre>
       *
       * <code>bool needRecoverStatus = 4;</code>
       * @param value The needRecoverStatus to set.
       * @return This builder for chaining.
       */
      public Builder setNeedRecoverStatus(boolean value) {
        
        // False equals the default and is not written.
        needRecoverStatus_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       *当前数据是否需要配合卡片恢复状态说明
       * </pre>
       *
       * <code>bool needRecoverStatus = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearNeedRecoverStatus() {
        
        // Back to default; field 4 is omitted on write.
        needRecoverStatus_ = false;
        onChanged();
        return this;
      }

      /**
       * Starts empty so the getters and writeTo never see null.
       */
      private Object encryptTemperature_ = "";
      /**
       * <pre>
       *加密的温度值
       * </pre>
       *
       * <code>string encryptTemperature = 5;</code>
       * @return The encryptTemperature.
       */
      public String getEncryptTemperature() {
        Object ref = encryptTemperature_;
        // A ByteString, which mergeFrom or setEncryptTemperatureBytes can store, is decoded as
        // UTF-8 and the String cached.
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          encryptTemperature_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       *加密的温度值
       * </pre>
       *
       * <code>string encryptTemperature = 5;</code>
       * @return The bytes for encryptTemperature.
       */
      public ByteString
          getEncryptTemperatureBytes() {
        Object ref = encryptTemperature_;
        // A String is encoded to UTF-8 once and cached as ByteString for later byte access.
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          encryptTemperature_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       *加密的温度值
       * </pre>
       *
       * <code>string encryptTemperature = 5;</code>
       * @param value The encryptTemperature to set.
       * @return This builder for chaining.
       */
      public Builder setEncryptTemperature(
          String value) {
        // Null is rejected; any other String, even one that is not valid ciphertext, is stored as
        // given.
        if (value == null) { throw new NullPointerException(); }
        encryptTemperature_ = value;
        // A parent builder is told of the change like any other field edit.
        onChanged();
        return this;
      }
      /**
       * <pre>
       *加密的温度值
       * </pre>
       *
       * <code>string encryptTemperature = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearEncryptTemperature() {
        
        // Takes the value from the shared default instance, set in its constructor, so field 5 is
        // left out on write and getTemperature falls back to the plain field.
        encryptTemperature_ = getDefaultInstance().getEncryptTemperature();
        onChanged();
        return this;
      }
      /**
       * <pre>
       *加密的温度值
       * </pre>
       *
       * <code>string encryptTemperature = 5;</code>
       * @param value The bytes for encryptTemperature to set.
       * @return This builder for chaining.
       */
      public Builder setEncryptTemperatureBytes(
          ByteString value) {
        // Null is rejected before the UTF-8 check.
        if (value == null) { throw new NullPointerException(); }
        // Bytes that are not valid UTF-8 raise IllegalArgumentException, keeping field 5 decodable
        // by getEncryptTemperature.
        checkByteStringIsUtf8(value);
        // Stored as a ByteString; getEncryptTemperature decodes it on first use.
        encryptTemperature_ = value;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the builder's whole unknown-field set.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Adds to the builder's existing unknown fields rather than replacing them.
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:com.hihonor.magichome.widget_api.bean.TempComponent.MeasureData)
    }

    // @@protoc_insertion_point(class_scope:com.hihonor.magichome.widget_api.bean.TempComponent.MeasureData)
    private static final TempComponent.MeasureData DEFAULT_INSTANCE;
    static {
      // Built once at class load; its encryptTemperature_ starts empty and its scalars start at
      // zero.
      DEFAULT_INSTANCE = new TempComponent.MeasureData();
    }

    public static TempComponent.MeasureData getDefaultInstance() {
      // Shared empty MeasureData, compared by identity in mergeFrom and returned for an unset
      // TempComponent.measureData.
      return DEFAULT_INSTANCE;
    }

    private static final Parser<MeasureData>
        PARSER = new AbstractParser<MeasureData>() {
      @Override
      public MeasureData parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse starts from an empty builder.
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partly parsed message is attached so callers can inspect fields read before the
          // error.
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          // Unreachable in practice, since isInitialized is always true, but mapped to the same
          // exception type.
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          // Other I/O errors are wrapped so only InvalidProtocolBufferException leaves this
          // method.
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        // buildPartial, since AbstractParser applies the initialisation check itself.
        return builder.buildPartial();
      }
    };

    public static Parser<MeasureData> parser() {
      // The one shared parser instance for MeasureData.
      return PARSER;
    }

    @Override
    public Parser<MeasureData> getParserForType() {
      // Instance accessor for the same shared parser.
      return PARSER;
    }

    @Override
    public TempComponent.MeasureData getDefaultInstanceForType() {
      // Same shared empty instance as getDefaultInstance.
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view implemented by both MeasureData and MeasureData.Builder, so
   * getMeasureDataOrBuilder can hand out either without building; getTemperature in both
   * implementations decrypts field 5 first.
   */
  public interface MeasureDataOrBuilder extends
      // @@protoc_insertion_point(interface_extends:com.hihonor.magichome.widget_api.bean.TempComponent.MeasureData)
      MessageOrBuilder {

    /**
     * <pre>
     *测温温度
     * </pre>
     *
     * <code>float temperature = 1;</code>
     * @return The temperature.
     */
    float getTemperature();

    /**
     * <pre>
     *测温时间
     * </pre>
     *
     * <code>int64 measureTime = 2;</code>
     * @return The measureTime.
     */
    long getMeasureTime();

    /**
     * <pre>
     *测温错误码
     * </pre>
     *
     * <code>int32 errorCode = 3;</code>
     * @return The errorCode.
     */
    int getErrorCode();

    /**
     * <pre>
     *当前数据是否需要配合卡片恢复状态说明
     * </pre>
     *
     * <code>bool needRecoverStatus = 4;</code>
     * @return The needRecoverStatus.
     */
    boolean getNeedRecoverStatus();

    /**
     * <pre>
     *加密的温度值
     * </pre>
     *
     * <code>string encryptTemperature = 5;</code>
     * @return The encryptTemperature.
     */
    String getEncryptTemperature();
    /**
     * <pre>
     *加密的温度值
     * </pre>
     *
     * <code>string encryptTemperature = 5;</code>
     * @return The bytes for encryptTemperature.
     */
    ByteString
        getEncryptTemperatureBytes();
  }
}
