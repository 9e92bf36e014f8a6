package userdevice.DPDeviceGet;

/**
 * Immutable message with two repeated fields: dids (field 1, DPDeviceInfo elements) and confs
 * (field 2, ModelConfig elements). Both constructors are private, so instances come only from
 * Builder, from PARSER, or as the shared DEFAULT_INSTANCE. A built Resp has no setters, so its
 * lists stay the same after construction.
 */
public final class Resp extends com.google.protobuf.GeneratedMessageV3
        implements
        // @@protoc_insertion_point(message_implements:DPDeviceGet.Resp)
        RespOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use Resp.newBuilder() to construct.
  private Resp(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // The lists are not set here; Builder.buildPartial assigns dids_ and confs_ on the new object
    // right after this constructor returns.
    super(builder);
  }
  private Resp() {
    // Both lists start as shared empty immutable lists, so getters on the default instance never
    // see null and the counts are zero.
    dids_ = java.util.Collections.emptyList();
    confs_ = java.util.Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
          UnusedPrivateParameter unused) {
    // Gives the reflection-based runtime a fresh empty instance, built the same way as
    // DEFAULT_INSTANCE.
    return new Resp();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
  getDescriptor() {
    // The descriptor comes from the static DPDeviceGetProto holder, so every Resp and Builder
    // shares one schema object.
    return DPDeviceGetProto.internal_static_DPDeviceGet_Resp_descriptor;
  }

  @Override
  public FieldAccessorTable
  internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors for Resp and Builder on first
    // use; later calls reuse the same table.
    return DPDeviceGetProto.internal_static_DPDeviceGet_Resp_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    Resp.class, Builder.class);
  }

  /**
   * Field number 1 combined with wire type 2 (length-delimited) gives tag (1 << 3) | 2 = 10, the
   * case the builder's parse loop matches for dids.
   */
  public static final int DIDS_FIELD_NUMBER = 1;
  /**
   * Holds the dids elements in wire order. In a built instance this is the empty list, an
   * unmodifiable wrapper, or the list from the field builder, never a list the builder can still
   * change in place.
   */
  @SuppressWarnings("serial")
  private java.util.List<common.iot.DPDeviceInfo> dids_;
  /**
   * <pre>
   ///用户设备
   * </pre>
   *
   * <code>repeated DPDeviceInfo dids = 1;</code>
   */
  @Override
  public java.util.List<common.iot.DPDeviceInfo> getDidsList() {
    // Returns the stored list itself without copying it; that is possible because built instances
    // only hold lists that cannot be changed.
    return dids_;
  }
  /**
   * <pre>
   ///用户设备
   * </pre>
   *
   * <code>repeated DPDeviceInfo dids = 1;</code>
   */
  @Override
  public java.util.List<? extends common.iot.DPDeviceInfoOrBuilder>
  getDidsOrBuilderList() {
    // Returns the same list object as getDidsList, seen through the wider OrBuilder element type.
    return dids_;
  }
  /**
   * <pre>
   ///用户设备
   * </pre>
   *
   * <code>repeated DPDeviceInfo dids = 1;</code>
   */
  @Override
  public int getDidsCount() {
    return dids_.size();
  }
  /**
   * <pre>
   ///用户设备
   * </pre>
   *
   * <code>repeated DPDeviceInfo dids = 1;</code>
   */
  @Override
  public common.iot.DPDeviceInfo getDids(int index) {
    // Delegates to List.get, so an index outside 0 to getDidsCount() - 1 throws
    // IndexOutOfBoundsException.
    return dids_.get(index);
  }
  /**
   * <pre>
   ///用户设备
   * </pre>
   *
   * <code>repeated DPDeviceInfo dids = 1;</code>
   */
  @Override
  public common.iot.DPDeviceInfoOrBuilder getDidsOrBuilder(
          int index) {
    return dids_.get(index);
  }

  /**
   * Field number 2 with wire type 2 gives tag (2 << 3) | 2 = 18, matched by the builder's parse
   * loop for confs.
   */
  public static final int CONFS_FIELD_NUMBER = 2;
  /**
   * Holds the confs elements in wire order, with the same list rules as dids_.
   */
  @SuppressWarnings("serial")
  private java.util.List<common.device.ModelConfig> confs_;
  /**
   * <pre>
   ///模型配置
   * </pre>
   *
   * <code>repeated ModelConfig confs = 2;</code>
   */
  @Override
  public java.util.List<common.device.ModelConfig> getConfsList() {
    // Returns the stored list directly; it cannot be changed through this message.
    return confs_;
  }
  /**
   * <pre>
   ///模型配置
   * </pre>
   *
   * <code>repeated ModelConfig confs = 2;</code>
   */
  @Override
  public java.util.List<? extends common.device.ModelConfigOrBuilder>
  getConfsOrBuilderList() {
    return confs_;
  }
  /**
   * <pre>
   ///模型配置
   * </pre>
   *
   * <code>repeated ModelConfig confs = 2;</code>
   */
  @Override
  public int getConfsCount() {
    return confs_.size();
  }
  /**
   * <pre>
   ///模型配置
   * </pre>
   *
   * <code>repeated ModelConfig confs = 2;</code>
   */
  @Override
  public common.device.ModelConfig getConfs(int index) {
    // An index outside the list's bounds throws IndexOutOfBoundsException from List.get.
    return confs_.get(index);
  }
  /**
   * <pre>
   ///模型配置
   * </pre>
   *
   * <code>repeated ModelConfig confs = 2;</code>
   */
  @Override
  public common.device.ModelConfigOrBuilder getConfsOrBuilder(
          int index) {
    return confs_.get(index);
  }

  /**
   * Caches the isInitialized result: -1 means not yet computed, 1 means true, 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    // Nothing in this method stores 0, so the false branch is only reached if that value is
    // written somewhere else.
    if (isInitialized == 0) return false;

    // No field of this message is checked, so the first call records 1 and every later call
    // returns true from the cache.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
          throws java.io.IOException {
    // Writes every dids element as a length-delimited field 1 first, then every confs element as
    // field 2, keeping list order. Readers of the output must accept repeated tags.
    for (int i = 0; i < dids_.size(); i++) {
      output.writeMessage(1, dids_.get(i));
    }
    for (int i = 0; i < confs_.size(); i++) {
      output.writeMessage(2, confs_.get(i));
    }
    // Unknown fields kept from parsing are written last, so data from fields this schema does not
    // declare survives a parse and re-serialize round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first computation; after that the stored size is returned,
    // which is valid because the lists of a built message do not change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < dids_.size(); i++) {
      // computeMessageSize counts the tag, the length prefix and the nested message bytes for each
      // element, matching what writeTo emits.
      size += com.google.protobuf.CodedOutputStream
              .computeMessageSize(1, dids_.get(i));
    }
    for (int i = 0; i < confs_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
              .computeMessageSize(2, confs_.get(i));
    }
    // Unknown fields are counted too, so the total equals the number of bytes writeTo produces.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity check first, so comparing an object with itself never walks the lists.
    if (obj == this) {
      return true;
    }
    // Anything that is not a Resp goes to the superclass comparison instead of simply returning
    // false.
    if (!(obj instanceof Resp)) {
      return super.equals(obj);
    }
    Resp other = (Resp) obj;

    // List equality compares element by element in order, so the same devices in a different order
    // make the messages unequal.
    if (!getDidsList()
            .equals(other.getDidsList())) return false;
    if (!getConfsList()
            .equals(other.getConfsList())) return false;
    // Unknown fields count toward equality, so two messages with the same declared fields but
    // different unknown data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed; if the mixed hash happens to come out as 0 it is recomputed on
    // every call instead of being cached.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps a Resp from matching another message type that has the same
    // field contents.
    hash = (19 * hash) + getDescriptor().hashCode();
    // Empty lists add nothing, so an empty dids list hashes the same way as an absent one. For
    // example, with one device the hash becomes 53 * (37 * h + 1) + listHash, where h is the value
    // after the descriptor step.
    if (getDidsCount() > 0) {
      hash = (37 * hash) + DIDS_FIELD_NUMBER;
      hash = (53 * hash) + getDidsList().hashCode();
    }
    if (getConfsCount() > 0) {
      hash = (37 * hash) + CONFS_FIELD_NUMBER;
      hash = (53 * hash) + getConfsList().hashCode();
    }
    // Unknown fields are mixed in last, matching their role in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Resp parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER, which throws InvalidProtocolBufferException on
    // malformed input with the partly read message attached.
    return PARSER.parseFrom(data);
  }
  public static Resp parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    // The extension registry is passed through to nested message parsing.
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Resp parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Resp parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Resp parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Resp parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Resp parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    // The stream variants go through parseWithIOException, so a failure while reading the stream
    // reaches the caller as an IOException.
    return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static Resp parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static Resp parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    // Reads a varint length prefix first and then parses exactly that many bytes, which allows
    // several messages to be read one after another from one stream.
    return com.google.protobuf.GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input);
  }

  public static Resp parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Resp parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    // The CodedInputStream variants read from the stream's current position.
    return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input);
  }
  public static Resp parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
            .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * A new builder starts from the default instance, so both lists start empty.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Resp prototype) {
    // Copies the prototype's lists into a fresh builder through mergeFrom(Resp); if the prototype
    // is the default instance, the merge returns at once.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance needs no merge, since a plain Builder already has empty lists; any
    // other instance is merged in so the builder starts with its contents.
    return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
          BuilderParent parent) {
    // A builder with a parent reports its changes to that parent through onChanged, which is used
    // when this message is edited as a nested field of another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code DPDeviceGet.Resp}
   */
  public static final class Builder extends
          com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
          // @@protoc_insertion_point(builder_implements:DPDeviceGet.Resp)
          RespOrBuilder {
    /**
     * Builder returns the same descriptor as the message class, so reflective access works the
     * same on either.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
      return DPDeviceGetProto.internal_static_DPDeviceGet_Resp_descriptor;
    }

    @Override
    public FieldAccessorTable
    internalGetFieldAccessorTable() {
      return DPDeviceGetProto.internal_static_DPDeviceGet_Resp_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      Resp.class, Builder.class);
    }

    // Construct using Resp.newBuilder()
    private Builder() {

    }

    private Builder(
            BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // super.clear() resets the unknown fields; the lines below reset both repeated fields in
      // whichever storage mode each one is in.
      super.clear();
      bitField0_ = 0;
      // In list mode the field returns to the shared empty list. In field-builder mode the list
      // stays null and the builder object is emptied instead, because once a field builder exists
      // all access goes through it.
      if (didsBuilder_ == null) {
        dids_ = java.util.Collections.emptyList();
      } else {
        dids_ = null;
        didsBuilder_.clear();
      }
      // Clearing the bit marks dids_ as not owned, so the next edit first copies it into a fresh
      // ArrayList.
      bitField0_ = (bitField0_ & ~0x00000001);
      if (confsBuilder_ == null) {
        confs_ = java.util.Collections.emptyList();
      } else {
        confs_ = null;
        confsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
      return DPDeviceGetProto.internal_static_DPDeviceGet_Resp_descriptor;
    }

    @Override
    public Resp getDefaultInstanceForType() {
      return Resp.getDefaultInstance();
    }

    @Override
    public Resp build() {
      // isInitialized always returns true for this message, so in practice build never throws and
      // gives the same result as buildPartial.
      Resp result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Resp buildPartial() {
      // Creates the message, then moves the repeated fields into it. onChanged follows so the
      // builder's change tracking registers that a message was built.
      Resp result = new Resp(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(Resp result) {
      // In list mode a list the builder owns (bit set) is wrapped as unmodifiable and the bit is
      // cleared before the message gets it. A later add on this builder then copies the list
      // instead of changing the one the built message holds.
      if (didsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          dids_ = java.util.Collections.unmodifiableList(dids_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.dids_ = dids_;
      } else {
        // In field-builder mode the list comes from the field builder's own build step.
        result.dids_ = didsBuilder_.build();
      }
      if (confsBuilder_ == null) {
        // Same handling as dids, using bit 0x2 for confs.
        if (((bitField0_ & 0x00000002) != 0)) {
          confs_ = java.util.Collections.unmodifiableList(confs_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.confs_ = confs_;
      } else {
        result.confs_ = confsBuilder_.build();
      }
    }

    private void buildPartial0(Resp result) {
    }

    @Override
    public Builder clone() {
      // clone and the reflective overrides below only narrow the return type to Builder so calls
      // can be chained.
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
      // A Resp argument takes the typed merge below; any other message type goes through the
      // superclass's descriptor-based merge.
      if (other instanceof Resp) {
        return mergeFrom((Resp) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Resp other) {
      // Merging the default instance changes nothing, so it returns at once without calling
      // onChanged.
      if (other == Resp.getDefaultInstance()) return this;
      if (didsBuilder_ == null) {
        if (!other.dids_.isEmpty()) {
          // When this list is empty, the other message's list is taken by reference and the
          // ownership bit is cleared, so nothing is copied until a later edit. Example: empty dids
          // merged with 3 devices simply shares that list of 3.
          if (dids_.isEmpty()) {
            dids_ = other.dids_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise this list is made owned and mutable, and the other's elements are appended
            // after the existing ones: 2 devices merged with 3 gives 5, with this builder's 2
            // first.
            ensureDidsIsMutable();
            dids_.addAll(other.dids_);
          }
          onChanged();
        }
      } else {
        if (!other.dids_.isEmpty()) {
          // An empty field builder is dropped and the other's list adopted directly, as in list
          // mode. A field builder is created again right away only when alwaysUseFieldBuilders is
          // set, otherwise the field returns to list mode.
          if (didsBuilder_.isEmpty()) {
            didsBuilder_.dispose();
            didsBuilder_ = null;
            dids_ = other.dids_;
            bitField0_ = (bitField0_ & ~0x00000001);
            didsBuilder_ =
                    com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                            getDidsFieldBuilder() : null;
          } else {
            // A non-empty field builder appends the other's elements in order.
            didsBuilder_.addAllMessages(other.dids_);
          }
        }
      }
      if (confsBuilder_ == null) {
        if (!other.confs_.isEmpty()) {
          // confs merges by the same rules as dids, using bit 0x2.
          if (confs_.isEmpty()) {
            confs_ = other.confs_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureConfsIsMutable();
            confs_.addAll(other.confs_);
          }
          onChanged();
        }
      } else {
        if (!other.confs_.isEmpty()) {
          if (confsBuilder_.isEmpty()) {
            confsBuilder_.dispose();
            confsBuilder_ = null;
            confs_ = other.confs_;
            bitField0_ = (bitField0_ & ~0x00000002);
            confsBuilder_ =
                    com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                            getConfsFieldBuilder() : null;
          } else {
            confsBuilder_.addAllMessages(other.confs_);
          }
        }
      }
      // Unknown fields are merged as well, so they pass through a merge just as they pass through
      // parsing.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // This message has no fields that must be set, so the builder always reports itself ready to
      // build.
      return true;
    }

    @Override
    public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      // The registry is checked up front so a null registry fails at once instead of partway
      // through nested message parsing.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input, which ends the loop through the case below.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 in length-delimited form; the nested DPDeviceInfo is parsed and
            // appended in wire order, so repeated occurrences add up.
            case 10: {
              common.iot.DPDeviceInfo m =
                      input.readMessage(
                              common.iot.DPDeviceInfo.parser(),
                              extensionRegistry);
              // Parsed elements go to whichever storage mode dids is in at the moment, just like
              // addDids.
              if (didsBuilder_ == null) {
                ensureDidsIsMutable();
                dids_.add(m);
              } else {
                didsBuilder_.addMessage(m);
              }
              break;
            } // case 10
            // Tag 18 is field 2 in length-delimited form; each ModelConfig read is appended to
            // confs.
            case 18: {
              common.device.ModelConfig m =
                      input.readMessage(
                              common.device.ModelConfig.parser(),
                              extensionRegistry);
              if (confsBuilder_ == null) {
                ensureConfsIsMutable();
                confs_.add(m);
              } else {
                confsBuilder_.addMessage(m);
              }
              break;
            } // case 18
            default: {
              // Any other tag is kept as an unknown field. parseUnknownField returns false only
              // for an end-group tag, which also ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // unwrapIOException lets an I/O failure reach the caller as the underlying IOException and
        // not as a parse error.
        throw e.unwrapIOException();
      } finally {
        // onChanged runs even when parsing fails, so a parent builder still learns that elements
        // read before the failure were added.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit 0x1 set means dids_ is an ArrayList this builder alone owns and may change in place; bit
     * 0x2 means the same for confs_. A cleared bit means the list may be shared with a built
     * message or another Resp and must be copied before any edit.
     */
    private int bitField0_;

    /**
     * In list mode this holds the dids elements; once getDidsFieldBuilder has run it is null and
     * didsBuilder_ holds the data.
     */
    private java.util.List<common.iot.DPDeviceInfo> dids_ =
            java.util.Collections.emptyList();
    private void ensureDidsIsMutable() {
      // Copies only when the list is not yet owned, so a run of adds copies once. Example: after
      // adopting a shared 3-element list, the first add copies those 3 and sets the bit, and later
      // adds change the copy directly.
      if (!((bitField0_ & 0x00000001) != 0)) {
        dids_ = new java.util.ArrayList<common.iot.DPDeviceInfo>(dids_);
        bitField0_ |= 0x00000001;
      }
    }

    /**
     * Null in list mode. Once created it holds the field for the rest of the builder's life,
     * except when mergeFrom replaces an empty one.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.iot.DPDeviceInfo, common.iot.DPDeviceInfo.Builder, common.iot.DPDeviceInfoOrBuilder> didsBuilder_;

    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public java.util.List<common.iot.DPDeviceInfo> getDidsList() {
      if (didsBuilder_ == null) {
        // In list mode callers get a read-only view, so they cannot bypass ensureDidsIsMutable and
        // change a list that may be shared.
        return java.util.Collections.unmodifiableList(dids_);
      } else {
        return didsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public int getDidsCount() {
      if (didsBuilder_ == null) {
        return dids_.size();
      } else {
        return didsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public common.iot.DPDeviceInfo getDids(int index) {
      if (didsBuilder_ == null) {
        return dids_.get(index);
      } else {
        return didsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public Builder setDids(
            int index, common.iot.DPDeviceInfo value) {
      if (didsBuilder_ == null) {
        // The null check applies only in list mode, because an ArrayList would otherwise accept
        // null and writeTo would fail later.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDidsIsMutable();
        // set replaces an existing position, so the index must already be in range or
        // IndexOutOfBoundsException is thrown.
        dids_.set(index, value);
        onChanged();
      } else {
        didsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public Builder setDids(
            int index, common.iot.DPDeviceInfo.Builder builderForValue) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        // The passed builder is built right away, so later edits to builderForValue do not reach
        // this list; a null builderForValue throws NullPointerException on the build call.
        dids_.set(index, builderForValue.build());
        onChanged();
      } else {
        didsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public Builder addDids(common.iot.DPDeviceInfo value) {
      if (didsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDidsIsMutable();
        dids_.add(value);
        onChanged();
      } else {
        didsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public Builder addDids(
            int index, common.iot.DPDeviceInfo value) {
      if (didsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDidsIsMutable();
        // Inserting at an index shifts the later elements; an index from 0 to the current count is
        // accepted.
        dids_.add(index, value);
        onChanged();
      } else {
        didsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public Builder addDids(
            common.iot.DPDeviceInfo.Builder builderForValue) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        dids_.add(builderForValue.build());
        onChanged();
      } else {
        didsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public Builder addDids(
            int index, common.iot.DPDeviceInfo.Builder builderForValue) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        dids_.add(index, builderForValue.build());
        onChanged();
      } else {
        didsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public Builder addAllDids(
            Iterable<? extends common.iot.DPDeviceInfo> values) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        // AbstractMessageLite.Builder.addAll appends the values in iteration order to the owned
        // list.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
                values, dids_);
        onChanged();
      } else {
        didsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public Builder clearDids() {
      if (didsBuilder_ == null) {
        // Swapping in the shared empty list and clearing the bit avoids allocating; the next add
        // copies it into a new ArrayList.
        dids_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        didsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public Builder removeDids(int index) {
      if (didsBuilder_ == null) {
        ensureDidsIsMutable();
        // Removing shifts later elements down by one; an index out of range throws
        // IndexOutOfBoundsException.
        dids_.remove(index);
        onChanged();
      } else {
        didsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public common.iot.DPDeviceInfo.Builder getDidsBuilder(
            int index) {
      // Asking for an element builder switches dids to field-builder mode for good, so edits made
      // through the returned builder show up in this builder.
      return getDidsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public common.iot.DPDeviceInfoOrBuilder getDidsOrBuilder(
            int index) {
      if (didsBuilder_ == null) {
        return dids_.get(index);  } else {
        return didsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public java.util.List<? extends common.iot.DPDeviceInfoOrBuilder>
    getDidsOrBuilderList() {
      if (didsBuilder_ != null) {
        return didsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(dids_);
      }
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public common.iot.DPDeviceInfo.Builder addDidsBuilder() {
      // Appends a default DPDeviceInfo and returns its builder so the new element can be filled in
      // place; this also forces field-builder mode.
      return getDidsFieldBuilder().addBuilder(
              common.iot.DPDeviceInfo.getDefaultInstance());
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public common.iot.DPDeviceInfo.Builder addDidsBuilder(
            int index) {
      return getDidsFieldBuilder().addBuilder(
              index, common.iot.DPDeviceInfo.getDefaultInstance());
    }
    /**
     * <pre>
     ///用户设备
     * </pre>
     *
     * <code>repeated DPDeviceInfo dids = 1;</code>
     */
    public java.util.List<common.iot.DPDeviceInfo.Builder>
    getDidsBuilderList() {
      // Forces field-builder mode and returns the builders of all elements.
      return getDidsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.iot.DPDeviceInfo, common.iot.DPDeviceInfo.Builder, common.iot.DPDeviceInfoOrBuilder>
    getDidsFieldBuilder() {
      if (didsBuilder_ == null) {
        // The current list and its ownership bit are passed on, so the field builder knows whether
        // it may change the list in place or must copy it first; getParentForChildren links nested
        // changes back to this builder.
        didsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                common.iot.DPDeviceInfo, common.iot.DPDeviceInfo.Builder, common.iot.DPDeviceInfoOrBuilder>(
                dids_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // From here on dids_ is null and every dids method takes its didsBuilder_ branch.
        dids_ = null;
      }
      return didsBuilder_;
    }

    /**
     * Holds the confs elements in list mode; it is set to null once getConfsFieldBuilder creates
     * confsBuilder_.
     */
    private java.util.List<common.device.ModelConfig> confs_ =
            java.util.Collections.emptyList();
    private void ensureConfsIsMutable() {
      // Copies only when bit 0x2 is clear, the same copy-on-first-edit rule as dids.
      if (!((bitField0_ & 0x00000002) != 0)) {
        confs_ = new java.util.ArrayList<common.device.ModelConfig>(confs_);
        bitField0_ |= 0x00000002;
      }
    }

    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.device.ModelConfig, common.device.ModelConfig.Builder, common.device.ModelConfigOrBuilder> confsBuilder_;

    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public java.util.List<common.device.ModelConfig> getConfsList() {
      if (confsBuilder_ == null) {
        // A read-only view keeps callers from changing a list that may be shared.
        return java.util.Collections.unmodifiableList(confs_);
      } else {
        return confsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public int getConfsCount() {
      if (confsBuilder_ == null) {
        return confs_.size();
      } else {
        return confsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public common.device.ModelConfig getConfs(int index) {
      if (confsBuilder_ == null) {
        return confs_.get(index);
      } else {
        return confsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public Builder setConfs(
            int index, common.device.ModelConfig value) {
      if (confsBuilder_ == null) {
        // Nulls are rejected in list mode so they cannot reach serialization.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureConfsIsMutable();
        confs_.set(index, value);
        onChanged();
      } else {
        confsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public Builder setConfs(
            int index, common.device.ModelConfig.Builder builderForValue) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        // The builder argument is built right away, so later changes to it are not seen here.
        confs_.set(index, builderForValue.build());
        onChanged();
      } else {
        confsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public Builder addConfs(common.device.ModelConfig value) {
      if (confsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureConfsIsMutable();
        // Appends after the last element, keeping wire order for writeTo.
        confs_.add(value);
        onChanged();
      } else {
        confsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public Builder addConfs(
            int index, common.device.ModelConfig value) {
      if (confsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureConfsIsMutable();
        confs_.add(index, value);
        onChanged();
      } else {
        confsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public Builder addConfs(
            common.device.ModelConfig.Builder builderForValue) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        confs_.add(builderForValue.build());
        onChanged();
      } else {
        confsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public Builder addConfs(
            int index, common.device.ModelConfig.Builder builderForValue) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        confs_.add(index, builderForValue.build());
        onChanged();
      } else {
        confsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public Builder addAllConfs(
            Iterable<? extends common.device.ModelConfig> values) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        // Appends every value from the iterable in order after the existing elements.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
                values, confs_);
        onChanged();
      } else {
        confsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public Builder clearConfs() {
      if (confsBuilder_ == null) {
        // Returns to the shared empty list and clears bit 0x2, so the next edit copies it first.
        confs_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        confsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public Builder removeConfs(int index) {
      if (confsBuilder_ == null) {
        ensureConfsIsMutable();
        // Removing shifts later elements down by one.
        confs_.remove(index);
        onChanged();
      } else {
        confsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public common.device.ModelConfig.Builder getConfsBuilder(
            int index) {
      // Switches confs to field-builder mode for good and returns the element's builder for
      // editing in place.
      return getConfsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public common.device.ModelConfigOrBuilder getConfsOrBuilder(
            int index) {
      if (confsBuilder_ == null) {
        return confs_.get(index);  } else {
        return confsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public java.util.List<? extends common.device.ModelConfigOrBuilder>
    getConfsOrBuilderList() {
      if (confsBuilder_ != null) {
        return confsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(confs_);
      }
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public common.device.ModelConfig.Builder addConfsBuilder() {
      // Appends a default ModelConfig and returns its builder; this also forces field-builder
      // mode.
      return getConfsFieldBuilder().addBuilder(
              common.device.ModelConfig.getDefaultInstance());
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public common.device.ModelConfig.Builder addConfsBuilder(
            int index) {
      return getConfsFieldBuilder().addBuilder(
              index, common.device.ModelConfig.getDefaultInstance());
    }
    /**
     * <pre>
     ///模型配置
     * </pre>
     *
     * <code>repeated ModelConfig confs = 2;</code>
     */
    public java.util.List<common.device.ModelConfig.Builder>
    getConfsBuilderList() {
      return getConfsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
            common.device.ModelConfig, common.device.ModelConfig.Builder, common.device.ModelConfigOrBuilder>
    getConfsFieldBuilder() {
      if (confsBuilder_ == null) {
        // Passes the current list and whether this builder owns it (bit 0x2) to the new field
        // builder.
        confsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                common.device.ModelConfig, common.device.ModelConfig.Builder, common.device.ModelConfigOrBuilder>(
                confs_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        // From here on confs_ stays null and every confs method uses confsBuilder_.
        confs_ = null;
      }
      return confsBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
      // These overrides only narrow the return type to Builder.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:DPDeviceGet.Resp)
  }

  // @@protoc_insertion_point(class_scope:DPDeviceGet.Resp)
  private static final Resp DEFAULT_INSTANCE;
  static {
    // Created once when the class loads; newBuilder, toBuilder and the merge shortcut compare
    // other instances against this one by identity.
    DEFAULT_INSTANCE = new Resp();
  }

  /**
   * Returns the shared empty message, never a new object.
   */
  public static Resp getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<Resp>
          PARSER = new com.google.protobuf.AbstractParser<Resp>() {
    @Override
    public Resp parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse fills a new builder, so no state is shared between parses.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On malformed input the elements read so far are built and attached to the exception, so
        // callers can inspect the partial message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // A missing-field failure is turned into InvalidProtocolBufferException, so callers only
        // need to catch one exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other IOException is wrapped the same way, also with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
                .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used because the builder has no fields that must be set, so it gives the
      // same result as build.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<Resp> parser() {
    // Returns the single shared parser that every static parseFrom overload uses.
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<Resp> getParserForType() {
    return PARSER;
  }

  @Override
  public Resp getDefaultInstanceForType() {
    // Returns the shared empty instance, the same object getDefaultInstance returns.
    return DEFAULT_INSTANCE;
  }

}
