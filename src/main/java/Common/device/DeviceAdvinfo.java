package common.device;

public final class DeviceAdvinfo extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:DeviceAdvinfo)
    DeviceAdvinfoOrBuilder {
private static final long serialVersionUID = 0L;
  // Use DeviceAdvinfo.newBuilder() to construct.
  private DeviceAdvinfo(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Sets the reference-typed defaults. Zero scalars and a null bi come from Java's field defaults,
   * and getBi() turns the null into DeviceBaseinfo's default instance.
   */
  private DeviceAdvinfo() {
    classCode_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    modelCode_ = "";
    name_ = "";
    modelPic_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    modelName_ = "";
    modelConfig_ = "";
    intfN_ = emptyIntList();
    pairCode_ = emptyIntList();
    ownerUid_ = "";
    ownerNickname_ = "";
    shareAcls_ = emptyIntList();
    manufacturer_ = "";
    houseId_ = "";
    areaId_ = "";
    treeName_ = "";
    ownerAccount_ = "";
    didNote_ = "";
    buyUrl_ = "";
    brandPics_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    // Gives the library a fresh instance with all defaults, separate from DEFAULT_INSTANCE.
    return new DeviceAdvinfo();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return deviceProto.internal_static_DeviceAdvinfo_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    return deviceProto.internal_static_DeviceAdvinfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            DeviceAdvinfo.class, Builder.class);
  }

  private int bitField0_;
  public static final int BI_FIELD_NUMBER = 1;
  private DeviceBaseinfo bi_;
  /**
   * <pre>
   * 基础信息
   * </pre>
   *
   * <code>.DeviceBaseinfo bi = 1;</code>
   * @return Whether the bi field is set.
   */
  @Override
  public boolean hasBi() {
    // Presence is tracked only for bi. The other singular fields have no has-method and read 0 or
    // "" when absent.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * 基础信息
   * </pre>
   *
   * <code>.DeviceBaseinfo bi = 1;</code>
   * @return The bi.
   */
  @Override
  public DeviceBaseinfo getBi() {
    // bi_ is null when bi is unset, and the default instance is returned instead of null. Callers
    // must use hasBi() to tell unset from empty.
    return bi_ == null ? DeviceBaseinfo.getDefaultInstance() : bi_;
  }
  /**
   * <pre>
   * 基础信息
   * </pre>
   *
   * <code>.DeviceBaseinfo bi = 1;</code>
   */
  @Override
  public DeviceBaseinfoOrBuilder getBiOrBuilder() {
    return bi_ == null ? DeviceBaseinfo.getDefaultInstance() : bi_;
  }

  public static final int CLASS_CODE_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private com.google.protobuf.LazyStringArrayList classCode_ =
      com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <pre>
   * 分类编号
   * </pre>
   *
   * <code>repeated string class_code = 2;</code>
   * @return A list containing the classCode.
   */
  public com.google.protobuf.ProtocolStringList
      getClassCodeList() {
    // Returns the internal list itself. It is frozen in every built message, so callers cannot
    // change the message through it.
    return classCode_;
  }
  /**
   * <pre>
   * 分类编号
   * </pre>
   *
   * <code>repeated string class_code = 2;</code>
   * @return The count of classCode.
   */
  public int getClassCodeCount() {
    return classCode_.size();
  }
  /**
   * <pre>
   * 分类编号
   * </pre>
   *
   * <code>repeated string class_code = 2;</code>
   * @param index The index of the element to return.
   * @return The classCode at the given index.
   */
  public java.lang.String getClassCode(int index) {
    // An index outside 0 to count - 1 throws IndexOutOfBoundsException.
    return classCode_.get(index);
  }
  /**
   * <pre>
   * 分类编号
   * </pre>
   *
   * <code>repeated string class_code = 2;</code>
   * @param index The index of the value to return.
   * @return The bytes of the classCode at the given index.
   */
  public com.google.protobuf.ByteString
      getClassCodeBytes(int index) {
    // The list converts the element to bytes on demand, so a String element is encoded here.
    return classCode_.getByteString(index);
  }

  public static final int ONOFF_LINE_FIELD_NUMBER = 3;
  private int onoffLine_;
  /**
   * <pre>
   * 在离线
   * </pre>
   *
   * <code>int32 onoff_line = 3;</code>
   * @return The onoffLine.
   */
  @Override
  public int getOnoffLine() {
    return onoffLine_;
  }

  public static final int MODEL_CODE_FIELD_NUMBER = 4;
  @SuppressWarnings("serial")
  private volatile java.lang.Object modelCode_ = "";
  /**
   * <pre>
   * 型号编号
   * </pre>
   *
   * <code>string model_code = 4;</code>
   * @return The modelCode.
   */
  @Override
  public java.lang.String getModelCode() {
    // The field holds either a String or the raw UTF-8 ByteString read from the wire. The first
    // String read decodes it and caches the String. The field is volatile, so other threads see a
    // complete reference. Two threads decoding at once store equal Strings, and either may win.
    java.lang.Object ref = modelCode_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      modelCode_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 型号编号
   * </pre>
   *
   * <code>string model_code = 4;</code>
   * @return The bytes for modelCode.
   */
  @Override
  public com.google.protobuf.ByteString
      getModelCodeBytes() {
    // The reverse of getModelCode: encodes a String once and caches the ByteString, so repeated
    // serialisation does not re-encode it. The field then switches form, and the next getModelCode
    // decodes again.
    java.lang.Object ref = modelCode_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      modelCode_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int NAME_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  private volatile java.lang.Object name_ = "";
  /**
   * <pre>
   * 设备名称
   * </pre>
   *
   * <code>string name = 5;</code>
   * @return The name.
   */
  @Override
  public java.lang.String getName() {
    // Same String/ByteString caching as getModelCode, for field 5.
    java.lang.Object ref = name_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 设备名称
   * </pre>
   *
   * <code>string name = 5;</code>
   * @return The bytes for name.
   */
  @Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    // Same byte caching as getModelCodeBytes, for field 5.
    java.lang.Object ref = name_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      name_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int MODEL_PIC_FIELD_NUMBER = 6;
  @SuppressWarnings("serial")
  private com.google.protobuf.LazyStringArrayList modelPic_ =
      com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <pre>
   * 型号图片
   * </pre>
   *
   * <code>repeated string model_pic = 6;</code>
   * @return A list containing the modelPic.
   */
  public com.google.protobuf.ProtocolStringList
      getModelPicList() {
    return modelPic_;
  }
  /**
   * <pre>
   * 型号图片
   * </pre>
   *
   * <code>repeated string model_pic = 6;</code>
   * @return The count of modelPic.
   */
  public int getModelPicCount() {
    return modelPic_.size();
  }
  /**
   * <pre>
   * 型号图片
   * </pre>
   *
   * <code>repeated string model_pic = 6;</code>
   * @param index The index of the element to return.
   * @return The modelPic at the given index.
   */
  public java.lang.String getModelPic(int index) {
    return modelPic_.get(index);
  }
  /**
   * <pre>
   * 型号图片
   * </pre>
   *
   * <code>repeated string model_pic = 6;</code>
   * @param index The index of the value to return.
   * @return The bytes of the modelPic at the given index.
   */
  public com.google.protobuf.ByteString
      getModelPicBytes(int index) {
    return modelPic_.getByteString(index);
  }

  public static final int MODEL_NAME_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
  private volatile java.lang.Object modelName_ = "";
  /**
   * <pre>
   * 型号名称
   * </pre>
   *
   * <code>string model_name = 7;</code>
   * @return The modelName.
   */
  @Override
  public java.lang.String getModelName() {
    // Same caching as getModelCode, for field 7.
    java.lang.Object ref = modelName_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      modelName_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 型号名称
   * </pre>
   *
   * <code>string model_name = 7;</code>
   * @return The bytes for modelName.
   */
  @Override
  public com.google.protobuf.ByteString
      getModelNameBytes() {
    // Same byte caching as getModelCodeBytes, for field 7.
    java.lang.Object ref = modelName_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      modelName_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int MODEL_CONFIG_FIELD_NUMBER = 8;
  @SuppressWarnings("serial")
  private volatile java.lang.Object modelConfig_ = "";
  /**
   * <pre>
   * 型号配置
   * </pre>
   *
   * <code>string model_config = 8;</code>
   * @return The modelConfig.
   */
  @Override
  public java.lang.String getModelConfig() {
    // Same caching as getModelCode, for field 8.
    java.lang.Object ref = modelConfig_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      modelConfig_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 型号配置
   * </pre>
   *
   * <code>string model_config = 8;</code>
   * @return The bytes for modelConfig.
   */
  @Override
  public com.google.protobuf.ByteString
      getModelConfigBytes() {
    // Same byte caching as getModelCodeBytes, for field 8.
    java.lang.Object ref = modelConfig_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      modelConfig_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int INTF_N_FIELD_NUMBER = 9;
  @SuppressWarnings("serial")
  private com.google.protobuf.Internal.IntList intfN_ =
      emptyIntList();
  /**
   * <pre>
   * 通道数量
   * </pre>
   *
   * <code>repeated int32 intf_n = 9;</code>
   * @return A list containing the intfN.
   */
  @Override
  public java.util.List<java.lang.Integer>
      getIntfNList() {
    // Returns the internal frozen int list. Reading it as List<Integer> boxes each element.
    return intfN_;
  }
  /**
   * <pre>
   * 通道数量
   * </pre>
   *
   * <code>repeated int32 intf_n = 9;</code>
   * @return The count of intfN.
   */
  public int getIntfNCount() {
    return intfN_.size();
  }
  /**
   * <pre>
   * 通道数量
   * </pre>
   *
   * <code>repeated int32 intf_n = 9;</code>
   * @param index The index of the element to return.
   * @return The intfN at the given index.
   */
  public int getIntfN(int index) {
    return intfN_.getInt(index);
  }
  /**
   * -1 until getSerializedSize runs. It then holds the byte count of the packed elements, without
   * the key or the length prefix.
   */
  private int intfNMemoizedSerializedSize = -1;

  public static final int PAIR_CODE_FIELD_NUMBER = 10;
  @SuppressWarnings("serial")
  private com.google.protobuf.Internal.IntList pairCode_ =
      emptyIntList();
  /**
   * <pre>
   * 配对编码
   * </pre>
   *
   * <code>repeated int32 pair_code = 10;</code>
   * @return A list containing the pairCode.
   */
  @Override
  public java.util.List<java.lang.Integer>
      getPairCodeList() {
    return pairCode_;
  }
  /**
   * <pre>
   * 配对编码
   * </pre>
   *
   * <code>repeated int32 pair_code = 10;</code>
   * @return The count of pairCode.
   */
  public int getPairCodeCount() {
    return pairCode_.size();
  }
  /**
   * <pre>
   * 配对编码
   * </pre>
   *
   * <code>repeated int32 pair_code = 10;</code>
   * @param index The index of the element to return.
   * @return The pairCode at the given index.
   */
  public int getPairCode(int index) {
    return pairCode_.getInt(index);
  }
  private int pairCodeMemoizedSerializedSize = -1;

  public static final int SEC_CODE_FIELD_NUMBER = 11;
  private int secCode_;
  /**
   * <pre>
   * 安全码
   * </pre>
   *
   * <code>int32 sec_code = 11;</code>
   * @return The secCode.
   */
  @Override
  public int getSecCode() {
    return secCode_;
  }

  public static final int LED_COLOR_FIELD_NUMBER = 12;
  private int ledColor_;
  /**
   * <pre>
   * LED颜色
   * </pre>
   *
   * <code>int32 led_color = 12;</code>
   * @return The ledColor.
   */
  @Override
  public int getLedColor() {
    return ledColor_;
  }

  public static final int OWNER_UID_FIELD_NUMBER = 13;
  @SuppressWarnings("serial")
  private volatile java.lang.Object ownerUid_ = "";
  /**
   * <pre>
   * 拥有者Uid
   * </pre>
   *
   * <code>string owner_uid = 13;</code>
   * @return The ownerUid.
   */
  @Override
  public java.lang.String getOwnerUid() {
    // Same caching as getModelCode, for field 13.
    java.lang.Object ref = ownerUid_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      ownerUid_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 拥有者Uid
   * </pre>
   *
   * <code>string owner_uid = 13;</code>
   * @return The bytes for ownerUid.
   */
  @Override
  public com.google.protobuf.ByteString
      getOwnerUidBytes() {
    // Same byte caching as getModelCodeBytes, for field 13.
    java.lang.Object ref = ownerUid_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      ownerUid_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int OWNER_NICKNAME_FIELD_NUMBER = 14;
  @SuppressWarnings("serial")
  private volatile java.lang.Object ownerNickname_ = "";
  /**
   * <pre>
   * 拥有者昵称
   * </pre>
   *
   * <code>string owner_nickname = 14;</code>
   * @return The ownerNickname.
   */
  @Override
  public java.lang.String getOwnerNickname() {
    // Same caching as getModelCode, for field 14.
    java.lang.Object ref = ownerNickname_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      ownerNickname_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 拥有者昵称
   * </pre>
   *
   * <code>string owner_nickname = 14;</code>
   * @return The bytes for ownerNickname.
   */
  @Override
  public com.google.protobuf.ByteString
      getOwnerNicknameBytes() {
    // Same byte caching as getModelCodeBytes, for field 14.
    java.lang.Object ref = ownerNickname_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      ownerNickname_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int SHARE_ACLS_FIELD_NUMBER = 15;
  @SuppressWarnings("serial")
  private com.google.protobuf.Internal.IntList shareAcls_ =
      emptyIntList();
  /**
   * <pre>
   * 共享权限
   * </pre>
   *
   * <code>repeated uint32 share_acls = 15;</code>
   * @return A list containing the shareAcls.
   */
  @Override
  public java.util.List<java.lang.Integer>
      getShareAclsList() {
    // The boxed values are the raw ints, so an unsigned value of 2^31 or more appears negative.
    return shareAcls_;
  }
  /**
   * <pre>
   * 共享权限
   * </pre>
   *
   * <code>repeated uint32 share_acls = 15;</code>
   * @return The count of shareAcls.
   */
  public int getShareAclsCount() {
    return shareAcls_.size();
  }
  /**
   * <pre>
   * 共享权限
   * </pre>
   *
   * <code>repeated uint32 share_acls = 15;</code>
   * @param index The index of the element to return.
   * @return The shareAcls at the given index.
   */
  public int getShareAcls(int index) {
    // Returns the raw bit pattern. Use Integer.toUnsignedLong to read values of 2^31 and above.
    return shareAcls_.getInt(index);
  }
  private int shareAclsMemoizedSerializedSize = -1;

  public static final int SHARE_STATE_FIELD_NUMBER = 16;
  private int shareState_;
  /**
   * <pre>
   * 共享状态
   * </pre>
   *
   * <code>int32 share_state = 16;</code>
   * @return The shareState.
   */
  @Override
  public int getShareState() {
    return shareState_;
  }

  public static final int LAST_ONLINEMS_FIELD_NUMBER = 17;
  private long lastOnlinems_;
  /**
   * <pre>
   * 最后在线时间(毫秒)
   * </pre>
   *
   * <code>int64 last_onlinems = 17;</code>
   * @return The lastOnlinems.
   */
  @Override
  public long getLastOnlinems() {
    return lastOnlinems_;
  }

  public static final int MANUFACTURER_FIELD_NUMBER = 18;
  @SuppressWarnings("serial")
  private volatile java.lang.Object manufacturer_ = "";
  /**
   * <pre>
   * 厂商编号
   * </pre>
   *
   * <code>string manufacturer = 18;</code>
   * @return The manufacturer.
   */
  @Override
  public java.lang.String getManufacturer() {
    // Same caching as getModelCode, for field 18.
    java.lang.Object ref = manufacturer_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      manufacturer_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 厂商编号
   * </pre>
   *
   * <code>string manufacturer = 18;</code>
   * @return The bytes for manufacturer.
   */
  @Override
  public com.google.protobuf.ByteString
      getManufacturerBytes() {
    // Same byte caching as getModelCodeBytes, for field 18.
    java.lang.Object ref = manufacturer_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      manufacturer_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int HOUSE_ID_FIELD_NUMBER = 19;
  @SuppressWarnings("serial")
  private volatile java.lang.Object houseId_ = "";
  /**
   * <pre>
   * 家庭编号
   * </pre>
   *
   * <code>string house_id = 19;</code>
   * @return The houseId.
   */
  @Override
  public java.lang.String getHouseId() {
    // Same caching as getModelCode, for field 19.
    java.lang.Object ref = houseId_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      houseId_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 家庭编号
   * </pre>
   *
   * <code>string house_id = 19;</code>
   * @return The bytes for houseId.
   */
  @Override
  public com.google.protobuf.ByteString
      getHouseIdBytes() {
    // Same byte caching as getModelCodeBytes, for field 19.
    java.lang.Object ref = houseId_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      houseId_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int AREA_ID_FIELD_NUMBER = 20;
  @SuppressWarnings("serial")
  private volatile java.lang.Object areaId_ = "";
  /**
   * <pre>
   * 区域编号
   * </pre>
   *
   * <code>string area_id = 20;</code>
   * @return The areaId.
   */
  @Override
  public java.lang.String getAreaId() {
    // Same caching as getModelCode, for field 20.
    java.lang.Object ref = areaId_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      areaId_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 区域编号
   * </pre>
   *
   * <code>string area_id = 20;</code>
   * @return The bytes for areaId.
   */
  @Override
  public com.google.protobuf.ByteString
      getAreaIdBytes() {
    // Same byte caching as getModelCodeBytes, for field 20.
    java.lang.Object ref = areaId_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      areaId_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int TREE_ID_FIELD_NUMBER = 21;
  private long treeId_;
  /**
   * <pre>
   * 树编号
   * </pre>
   *
   * <code>int64 tree_id = 21;</code>
   * @return The treeId.
   */
  @Override
  public long getTreeId() {
    return treeId_;
  }

  public static final int TREE_NAME_FIELD_NUMBER = 22;
  @SuppressWarnings("serial")
  private volatile java.lang.Object treeName_ = "";
  /**
   * <pre>
   * 树名称
   * </pre>
   *
   * <code>string tree_name = 22;</code>
   * @return The treeName.
   */
  @Override
  public java.lang.String getTreeName() {
    // Same caching as getModelCode, for field 22.
    java.lang.Object ref = treeName_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      treeName_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 树名称
   * </pre>
   *
   * <code>string tree_name = 22;</code>
   * @return The bytes for treeName.
   */
  @Override
  public com.google.protobuf.ByteString
      getTreeNameBytes() {
    // Same byte caching as getModelCodeBytes, for field 22.
    java.lang.Object ref = treeName_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      treeName_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int IS_VERIFY_FIELD_NUMBER = 23;
  private int isVerify_;
  /**
   * <pre>
   * 是否验证成功
   * </pre>
   *
   * <code>int32 is_verify = 23;</code>
   * @return The isVerify.
   */
  @Override
  public int getIsVerify() {
    return isVerify_;
  }

  public static final int TIES_FIELD_NUMBER = 24;
  private int ties_;
  /**
   * <pre>
   * 是否系标装
   * </pre>
   *
   * <code>int32 ties = 24;</code>
   * @return The ties.
   */
  @Override
  public int getTies() {
    return ties_;
  }

  public static final int OWNER_ACCOUNT_FIELD_NUMBER = 25;
  @SuppressWarnings("serial")
  private volatile java.lang.Object ownerAccount_ = "";
  /**
   * <pre>
   * 拥有者账号
   * </pre>
   *
   * <code>string owner_account = 25;</code>
   * @return The ownerAccount.
   */
  @Override
  public java.lang.String getOwnerAccount() {
    // Same caching as getModelCode, for field 25.
    java.lang.Object ref = ownerAccount_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      ownerAccount_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 拥有者账号
   * </pre>
   *
   * <code>string owner_account = 25;</code>
   * @return The bytes for ownerAccount.
   */
  @Override
  public com.google.protobuf.ByteString
      getOwnerAccountBytes() {
    // Same byte caching as getModelCodeBytes, for field 25.
    java.lang.Object ref = ownerAccount_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      ownerAccount_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int DID_NOTE_FIELD_NUMBER = 26;
  @SuppressWarnings("serial")
  private volatile java.lang.Object didNote_ = "";
  /**
   * <pre>
   * 设备标识
   * </pre>
   *
   * <code>string did_note = 26;</code>
   * @return The didNote.
   */
  @Override
  public java.lang.String getDidNote() {
    // Same caching as getModelCode, for field 26.
    java.lang.Object ref = didNote_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      didNote_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 设备标识
   * </pre>
   *
   * <code>string did_note = 26;</code>
   * @return The bytes for didNote.
   */
  @Override
  public com.google.protobuf.ByteString
      getDidNoteBytes() {
    // Same byte caching as getModelCodeBytes, for field 26.
    java.lang.Object ref = didNote_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      didNote_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int MANUAL_STATE_FIELD_NUMBER = 27;
  private int manualState_;
  /**
   * <pre>
   * 人工审核状态
   * </pre>
   *
   * <code>int32 manual_state = 27;</code>
   * @return The manualState.
   */
  @Override
  public int getManualState() {
    return manualState_;
  }

  public static final int BUY_URL_FIELD_NUMBER = 28;
  @SuppressWarnings("serial")
  private volatile java.lang.Object buyUrl_ = "";
  /**
   * <pre>
   * 购买链接
   * </pre>
   *
   * <code>string buy_url = 28;</code>
   * @return The buyUrl.
   */
  @Override
  public java.lang.String getBuyUrl() {
    // Same caching as getModelCode, for field 28.
    java.lang.Object ref = buyUrl_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      buyUrl_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 购买链接
   * </pre>
   *
   * <code>string buy_url = 28;</code>
   * @return The bytes for buyUrl.
   */
  @Override
  public com.google.protobuf.ByteString
      getBuyUrlBytes() {
    // Same byte caching as getModelCodeBytes, for field 28.
    java.lang.Object ref = buyUrl_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      buyUrl_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int ABOUT_FIELD_NUMBER = 29;
  private int about_;
  /**
   * <pre>
   * 相关
   * </pre>
   *
   * <code>int32 about = 29;</code>
   * @return The about.
   */
  @Override
  public int getAbout() {
    return about_;
  }

  public static final int CLOUDS_BUY_DISABLE_FIELD_NUMBER = 30;
  private int cloudsBuyDisable_;
  /**
   * <pre>
   * 禁用云购买
   * </pre>
   *
   * <code>int32 clouds_buy_disable = 30;</code>
   * @return The cloudsBuyDisable.
   */
  @Override
  public int getCloudsBuyDisable() {
    return cloudsBuyDisable_;
  }

  public static final int BRAND_PICS_FIELD_NUMBER = 31;
  @SuppressWarnings("serial")
  private com.google.protobuf.LazyStringArrayList brandPics_ =
      com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <pre>
   * 品牌图
   * </pre>
   *
   * <code>repeated string brand_pics = 31;</code>
   * @return A list containing the brandPics.
   */
  public com.google.protobuf.ProtocolStringList
      getBrandPicsList() {
    return brandPics_;
  }
  /**
   * <pre>
   * 品牌图
   * </pre>
   *
   * <code>repeated string brand_pics = 31;</code>
   * @return The count of brandPics.
   */
  public int getBrandPicsCount() {
    return brandPics_.size();
  }
  /**
   * <pre>
   * 品牌图
   * </pre>
   *
   * <code>repeated string brand_pics = 31;</code>
   * @param index The index of the element to return.
   * @return The brandPics at the given index.
   */
  public java.lang.String getBrandPics(int index) {
    return brandPics_.get(index);
  }
  /**
   * <pre>
   * 品牌图
   * </pre>
   *
   * <code>repeated string brand_pics = 31;</code>
   * @param index The index of the value to return.
   * @return The bytes of the brandPics at the given index.
   */
  public com.google.protobuf.ByteString
      getBrandPicsBytes(int index) {
    return brandPics_.getByteString(index);
  }

  /**
   * -1 means not yet checked and 1 means initialized. Nothing here ever stores 0.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * No field here is required, so the first call caches 1 and every call returns true.
   */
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
    // Runs the size pass first because it fills intfNMemoizedSerializedSize,
    // pairCodeMemoizedSerializedSize and shareAclsMemoizedSerializedSize, which the packed length
    // prefixes below read. Without this call, a message that was never sized would write the -1
    // placeholder as a length and produce unreadable output.
    getSerializedSize();
    // Fields go out in field-number order. bi is written whenever its bit is set, so a set but
    // empty bi still writes key 10 followed by a zero length.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getBi());
    }
    // getRaw passes whatever form the element holds, String or bytes, without converting the list
    // element.
    for (int i = 0; i < classCode_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 2, classCode_.getRaw(i));
    }
    // Zero scalars are skipped, so a reader sees them as unset. This matches the conditions in
    // getSerializedSize.
    if (onoffLine_ != 0) {
      output.writeInt32(3, onoffLine_);
    }
    // isStringEmpty works on either stored form, so no decoding is needed to decide whether to
    // write.
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(modelCode_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 4, modelCode_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(name_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 5, name_);
    }
    for (int i = 0; i < modelPic_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 6, modelPic_.getRaw(i));
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(modelName_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 7, modelName_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(modelConfig_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 8, modelConfig_);
    }
    if (getIntfNList().size() > 0) {
      // 74 is the key for field 9 with the length-delimited wire type: 9 * 8 + 2 = 74. The whole
      // list goes out as one packed run, so the key must be followed by the byte count of all
      // elements, not by the element count.
      output.writeUInt32NoTag(74);
      // The byte count comes from the getSerializedSize call at the top. It stays valid because a
      // built message's lists are frozen and never change.
      output.writeUInt32NoTag(intfNMemoizedSerializedSize);
    }
    // The elements carry no keys of their own, since the run's key and length were written once
    // above. For an empty list the loop writes nothing, matching the skipped prefix.
    for (int i = 0; i < intfN_.size(); i++) {
      output.writeInt32NoTag(intfN_.getInt(i));
    }
    if (getPairCodeList().size() > 0) {
      // 82 = 10 * 8 + 2, the packed key for field 10. It is followed by the byte count cached in
      // pairCodeMemoizedSerializedSize.
      output.writeUInt32NoTag(82);
      output.writeUInt32NoTag(pairCodeMemoizedSerializedSize);
    }
    for (int i = 0; i < pairCode_.size(); i++) {
      output.writeInt32NoTag(pairCode_.getInt(i));
    }
    if (secCode_ != 0) {
      output.writeInt32(11, secCode_);
    }
    if (ledColor_ != 0) {
      output.writeInt32(12, ledColor_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(ownerUid_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 13, ownerUid_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(ownerNickname_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 14, ownerNickname_);
    }
    if (getShareAclsList().size() > 0) {
      // 122 = 15 * 8 + 2, the packed key for field 15. Its length is the unsigned size total
      // cached in shareAclsMemoizedSerializedSize.
      output.writeUInt32NoTag(122);
      output.writeUInt32NoTag(shareAclsMemoizedSerializedSize);
    }
    for (int i = 0; i < shareAcls_.size(); i++) {
      // share_acls is uint32, so a negative Java int stands for a value of 2^31 or more. It is
      // written as an unsigned varint of at most 5 bytes, whereas a negative int32 element in
      // fields 9 and 10 takes 10 bytes.
      output.writeUInt32NoTag(shareAcls_.getInt(i));
    }
    if (shareState_ != 0) {
      output.writeInt32(16, shareState_);
    }
    if (lastOnlinems_ != 0L) {
      output.writeInt64(17, lastOnlinems_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(manufacturer_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 18, manufacturer_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(houseId_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 19, houseId_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(areaId_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 20, areaId_);
    }
    if (treeId_ != 0L) {
      output.writeInt64(21, treeId_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(treeName_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 22, treeName_);
    }
    if (isVerify_ != 0) {
      output.writeInt32(23, isVerify_);
    }
    if (ties_ != 0) {
      output.writeInt32(24, ties_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(ownerAccount_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 25, ownerAccount_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(didNote_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 26, didNote_);
    }
    if (manualState_ != 0) {
      output.writeInt32(27, manualState_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(buyUrl_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 28, buyUrl_);
    }
    if (about_ != 0) {
      output.writeInt32(29, about_);
    }
    if (cloudsBuyDisable_ != 0) {
      output.writeInt32(30, cloudsBuyDisable_);
    }
    for (int i = 0; i < brandPics_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 31, brandPics_.getRaw(i));
    }
    // Unknown fields go last, after all known fields.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A memoizedSize of -1 means not yet computed. Reusing the first total is sound only because
    // the message does not change after it is built.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      // Counts the key, the nested length prefix and the nested body of bi. A bi that is set but
      // empty still costs 2 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getBi());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < classCode_.size(); i++) {
        dataSize += computeStringSizeNoTag(classCode_.getRaw(i));
      }
      size += dataSize;
      // One key byte is counted per element, because field 2's key is 2 * 8 + 2 = 18. Example:
      // ["ab", "c"] counts (1 + 2) + (1 + 1) = 5 data bytes plus 2 key bytes, 7 in all.
      size += 1 * getClassCodeList().size();
    }
    if (onoffLine_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, onoffLine_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(modelCode_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(4, modelCode_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(name_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(5, name_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < modelPic_.size(); i++) {
        dataSize += computeStringSizeNoTag(modelPic_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getModelPicList().size();
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(modelName_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(7, modelName_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(modelConfig_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(8, modelConfig_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < intfN_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(intfN_.getInt(i));
      }
      size += dataSize;
      // The key and length prefix are added only for a non-empty list, matching writeTo, which
      // writes nothing for an empty one. Example: [1, 300] has dataSize 1 + 2 = 3, so the field
      // takes 1 key byte + 1 length byte + 3 = 5 bytes. A negative element costs 10 bytes, because
      // int32 is sign-extended to 64 bits on the wire.
      if (!getIntfNList().isEmpty()) {
        size += 1;
        size += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(dataSize);
      }
      // Cached for writeTo's length prefix. It is stored even for an empty list, where it is 0 and
      // is never read.
      intfNMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < pairCode_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(pairCode_.getInt(i));
      }
      size += dataSize;
      if (!getPairCodeList().isEmpty()) {
        size += 1;
        size += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(dataSize);
      }
      pairCodeMemoizedSerializedSize = dataSize;
    }
    if (secCode_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(11, secCode_);
    }
    if (ledColor_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(12, ledColor_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(ownerUid_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(13, ownerUid_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(ownerNickname_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(14, ownerNickname_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < shareAcls_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeUInt32SizeNoTag(shareAcls_.getInt(i));
      }
      size += dataSize;
      if (!getShareAclsList().isEmpty()) {
        size += 1;
        // dataSize is never negative, so sizing it as int32 gives the same result as uint32 would.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(dataSize);
      }
      shareAclsMemoizedSerializedSize = dataSize;
    }
    if (shareState_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(16, shareState_);
    }
    if (lastOnlinems_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(17, lastOnlinems_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(manufacturer_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(18, manufacturer_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(houseId_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(19, houseId_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(areaId_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(20, areaId_);
    }
    if (treeId_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(21, treeId_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(treeName_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(22, treeName_);
    }
    if (isVerify_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(23, isVerify_);
    }
    if (ties_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(24, ties_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(ownerAccount_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(25, ownerAccount_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(didNote_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(26, didNote_);
    }
    if (manualState_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(27, manualState_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(buyUrl_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(28, buyUrl_);
    }
    if (about_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(29, about_);
    }
    if (cloudsBuyDisable_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(30, cloudsBuyDisable_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < brandPics_.size(); i++) {
        dataSize += computeStringSizeNoTag(brandPics_.getRaw(i));
      }
      size += dataSize;
      // Field 31's key is 31 * 8 + 2 = 250. That is above 127, so each element needs two key
      // bytes. Fields 1 to 15 fit their key in one byte, which is why class_code and model_pic use
      // a factor of 1.
      size += 2 * getBrandPicsList().size();
    }
    // Unknown fields are counted too, because writeTo also emits them.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares every field by value, plus the unknown fields. A string held as bytes and one held as
   * a String compare equal, because the getters convert. Absent scalars and strings cannot be told
   * apart from 0 or "". bi is the exception: an unset bi and a set but empty bi are unequal
   * because hasBi is compared first.
   */
  @Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof DeviceAdvinfo)) {
      // For an object of another type, falls back to the superclass comparison.
      return super.equals(obj);
    }
    DeviceAdvinfo other = (DeviceAdvinfo) obj;

    if (hasBi() != other.hasBi()) return false;
    if (hasBi()) {
      if (!getBi()
          .equals(other.getBi())) return false;
    }
    if (!getClassCodeList()
        .equals(other.getClassCodeList())) return false;
    if (getOnoffLine()
        != other.getOnoffLine()) return false;
    if (!getModelCode()
        .equals(other.getModelCode())) return false;
    if (!getName()
        .equals(other.getName())) return false;
    if (!getModelPicList()
        .equals(other.getModelPicList())) return false;
    if (!getModelName()
        .equals(other.getModelName())) return false;
    if (!getModelConfig()
        .equals(other.getModelConfig())) return false;
    if (!getIntfNList()
        .equals(other.getIntfNList())) return false;
    if (!getPairCodeList()
        .equals(other.getPairCodeList())) return false;
    if (getSecCode()
        != other.getSecCode()) return false;
    if (getLedColor()
        != other.getLedColor()) return false;
    if (!getOwnerUid()
        .equals(other.getOwnerUid())) return false;
    if (!getOwnerNickname()
        .equals(other.getOwnerNickname())) return false;
    if (!getShareAclsList()
        .equals(other.getShareAclsList())) return false;
    if (getShareState()
        != other.getShareState()) return false;
    if (getLastOnlinems()
        != other.getLastOnlinems()) return false;
    if (!getManufacturer()
        .equals(other.getManufacturer())) return false;
    if (!getHouseId()
        .equals(other.getHouseId())) return false;
    if (!getAreaId()
        .equals(other.getAreaId())) return false;
    if (getTreeId()
        != other.getTreeId()) return false;
    if (!getTreeName()
        .equals(other.getTreeName())) return false;
    if (getIsVerify()
        != other.getIsVerify()) return false;
    if (getTies()
        != other.getTies()) return false;
    if (!getOwnerAccount()
        .equals(other.getOwnerAccount())) return false;
    if (!getDidNote()
        .equals(other.getDidNote())) return false;
    if (getManualState()
        != other.getManualState()) return false;
    if (!getBuyUrl()
        .equals(other.getBuyUrl())) return false;
    if (getAbout()
        != other.getAbout()) return false;
    if (getCloudsBuyDisable()
        != other.getCloudsBuyDisable()) return false;
    if (!getBrandPicsList()
        .equals(other.getBrandPicsList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  /**
   * The hash is cached in memoizedHashCode, with 0 meaning not computed, so a message whose hash
   * works out to 0 recomputes it on every call. Each field mixes in its number (times 37) and then
   * its value (times 53). bi and repeated fields are mixed in only when present, which keeps the
   * hash consistent with equals.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The hash starts at 41; after the descriptor step it is 19 * 41 = 779 plus the descriptor's
    // hash.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasBi()) {
      hash = (37 * hash) + BI_FIELD_NUMBER;
      hash = (53 * hash) + getBi().hashCode();
    }
    if (getClassCodeCount() > 0) {
      hash = (37 * hash) + CLASS_CODE_FIELD_NUMBER;
      hash = (53 * hash) + getClassCodeList().hashCode();
    }
    hash = (37 * hash) + ONOFF_LINE_FIELD_NUMBER;
    hash = (53 * hash) + getOnoffLine();
    hash = (37 * hash) + MODEL_CODE_FIELD_NUMBER;
    hash = (53 * hash) + getModelCode().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    if (getModelPicCount() > 0) {
      hash = (37 * hash) + MODEL_PIC_FIELD_NUMBER;
      hash = (53 * hash) + getModelPicList().hashCode();
    }
    hash = (37 * hash) + MODEL_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getModelName().hashCode();
    hash = (37 * hash) + MODEL_CONFIG_FIELD_NUMBER;
    hash = (53 * hash) + getModelConfig().hashCode();
    if (getIntfNCount() > 0) {
      hash = (37 * hash) + INTF_N_FIELD_NUMBER;
      hash = (53 * hash) + getIntfNList().hashCode();
    }
    if (getPairCodeCount() > 0) {
      hash = (37 * hash) + PAIR_CODE_FIELD_NUMBER;
      hash = (53 * hash) + getPairCodeList().hashCode();
    }
    hash = (37 * hash) + SEC_CODE_FIELD_NUMBER;
    hash = (53 * hash) + getSecCode();
    hash = (37 * hash) + LED_COLOR_FIELD_NUMBER;
    hash = (53 * hash) + getLedColor();
    hash = (37 * hash) + OWNER_UID_FIELD_NUMBER;
    hash = (53 * hash) + getOwnerUid().hashCode();
    hash = (37 * hash) + OWNER_NICKNAME_FIELD_NUMBER;
    hash = (53 * hash) + getOwnerNickname().hashCode();
    if (getShareAclsCount() > 0) {
      hash = (37 * hash) + SHARE_ACLS_FIELD_NUMBER;
      hash = (53 * hash) + getShareAclsList().hashCode();
    }
    hash = (37 * hash) + SHARE_STATE_FIELD_NUMBER;
    hash = (53 * hash) + getShareState();
    hash = (37 * hash) + LAST_ONLINEMS_FIELD_NUMBER;
    // hashLong folds the 64-bit value into an int, so two values differing only in their high bits
    // still hash differently.
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getLastOnlinems());
    hash = (37 * hash) + MANUFACTURER_FIELD_NUMBER;
    hash = (53 * hash) + getManufacturer().hashCode();
    hash = (37 * hash) + HOUSE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getHouseId().hashCode();
    hash = (37 * hash) + AREA_ID_FIELD_NUMBER;
    hash = (53 * hash) + getAreaId().hashCode();
    hash = (37 * hash) + TREE_ID_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getTreeId());
    hash = (37 * hash) + TREE_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getTreeName().hashCode();
    hash = (37 * hash) + IS_VERIFY_FIELD_NUMBER;
    hash = (53 * hash) + getIsVerify();
    hash = (37 * hash) + TIES_FIELD_NUMBER;
    hash = (53 * hash) + getTies();
    hash = (37 * hash) + OWNER_ACCOUNT_FIELD_NUMBER;
    hash = (53 * hash) + getOwnerAccount().hashCode();
    hash = (37 * hash) + DID_NOTE_FIELD_NUMBER;
    hash = (53 * hash) + getDidNote().hashCode();
    hash = (37 * hash) + MANUAL_STATE_FIELD_NUMBER;
    hash = (53 * hash) + getManualState();
    hash = (37 * hash) + BUY_URL_FIELD_NUMBER;
    hash = (53 * hash) + getBuyUrl().hashCode();
    hash = (37 * hash) + ABOUT_FIELD_NUMBER;
    hash = (53 * hash) + getAbout();
    hash = (37 * hash) + CLOUDS_BUY_DISABLE_FIELD_NUMBER;
    hash = (53 * hash) + getCloudsBuyDisable();
    if (getBrandPicsCount() > 0) {
      hash = (37 * hash) + BRAND_PICS_FIELD_NUMBER;
      hash = (53 * hash) + getBrandPicsList().hashCode();
    }
    // Unknown fields are part of the hash, as they are part of equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * All parse methods go through PARSER. On malformed input they throw
   * InvalidProtocolBufferException carrying the part read so far.
   */
  public static DeviceAdvinfo parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DeviceAdvinfo parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DeviceAdvinfo parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DeviceAdvinfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DeviceAdvinfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DeviceAdvinfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Reads the stream to its end, and stream errors surface as IOException.
   */
  public static DeviceAdvinfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DeviceAdvinfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Expects a varint byte length before the message, so several messages can share one stream.
   * Returns null when the stream is already at its end.
   */
  public static DeviceAdvinfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static DeviceAdvinfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static DeviceAdvinfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DeviceAdvinfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, so the builder holds all defaults and no bits.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(DeviceAdvinfo prototype) {
    // Merges prototype into an empty builder. Lists are shared at first and copied on the first
    // edit.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a fresh builder skips the merge.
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
   * <pre>
   * 设备 其它信息
   * </pre>
   *
   * Protobuf type {@code DeviceAdvinfo}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:DeviceAdvinfo)
      DeviceAdvinfoOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
      return deviceProto.internal_static_DeviceAdvinfo_descriptor;
    }

    @Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
      return deviceProto.internal_static_DeviceAdvinfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(DeviceAdvinfo.class, Builder.class);
   }

  // Construct using DeviceAdvinfo.newBuilder()
  private Builder() {
    maybeForceBuilderInitialization();
  }

  private Builder(BuilderParent parent) {
    super(parent);
    maybeForceBuilderInitialization();
  }

  /**
   * The bi field builder is created eagerly only when the library flag alwaysUseFieldBuilders is
   * on. Otherwise it is created on first use.
   */
  private void maybeForceBuilderInitialization() {
    if (com.google.protobuf.GeneratedMessageV3
            .alwaysUseFieldBuilders) {
      getBiFieldBuilder();
    }
  }

    @Override

    public Builder clear() {
      // Resets every field to its default and clears all bits. The bi field builder is disposed so
      // it no longer reports changes to this builder.
      super.clear();
      bitField0_ = 0;
      bi_ = null;
      if (biBuilder_ != null) {
        biBuilder_.dispose();
        biBuilder_ = null;
      }
      classCode_ =
          com.google.protobuf.LazyStringArrayList.emptyList();
      onoffLine_ = 0;
      modelCode_ = "";
      name_ = "";
      modelPic_ =
          com.google.protobuf.LazyStringArrayList.emptyList();
      modelName_ = "";
      modelConfig_ = "";
      intfN_ = emptyIntList();
      pairCode_ = emptyIntList();
      secCode_ = 0;
      ledColor_ = 0;
      ownerUid_ = "";
      ownerNickname_ = "";
      shareAcls_ = emptyIntList();
      shareState_ = 0;
      lastOnlinems_ = 0L;
      manufacturer_ = "";
      houseId_ = "";
      areaId_ = "";
      treeId_ = 0L;
      treeName_ = "";
      isVerify_ = 0;
      ties_ = 0;
      ownerAccount_ = "";
      didNote_ = "";
      manualState_ = 0;
      buyUrl_ = "";
      about_ = 0;
      cloudsBuyDisable_ = 0;
      brandPics_ =
          com.google.protobuf.LazyStringArrayList.emptyList();
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return deviceProto.internal_static_DeviceAdvinfo_descriptor;
    }

    @Override
    public DeviceAdvinfo getDefaultInstanceForType() {
      return DeviceAdvinfo.getDefaultInstance();
    }

    /**
     * No field here is required, so isInitialized is always true and this never throws. The result
     * is the same as buildPartial.
     */
    @Override
    public DeviceAdvinfo build() {
      DeviceAdvinfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public DeviceAdvinfo buildPartial() {
      // The superclass constructor takes the unknown fields from the builder. The declared fields
      // are copied next by buildPartial0.
      DeviceAdvinfo result = new DeviceAdvinfo(this);
      // With no bit set, nothing was touched, and the result keeps every default.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Copies only the fields whose builder bit is set; untouched fields keep the defaults from the
     * private constructor. Of the result's bits, only 0x00000001 (presence of bi) is carried over,
     * because the other fields have no has-method.
     */
    private void buildPartial0(DeviceAdvinfo result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // When a field builder exists, it holds the current value and bi_ is null, so the value
        // must come from build().
        result.bi_ = biBuilder_ == null
            ? bi_
            : biBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // The list is frozen before it is shared. The message and the builder now hold the same
        // list, and any later builder edit goes through ensureClassCodeIsMutable, which copies it
        // first.
        classCode_.makeImmutable();
        result.classCode_ = classCode_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.onoffLine_ = onoffLine_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.modelCode_ = modelCode_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.name_ = name_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        modelPic_.makeImmutable();
        result.modelPic_ = modelPic_;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.modelName_ = modelName_;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.modelConfig_ = modelConfig_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        // Same sharing rule for the int list. Freezing it here means the built message cannot be
        // changed through this builder afterwards.
        intfN_.makeImmutable();
        result.intfN_ = intfN_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        pairCode_.makeImmutable();
        result.pairCode_ = pairCode_;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.secCode_ = secCode_;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.ledColor_ = ledColor_;
      }
      if (((from_bitField0_ & 0x00001000) != 0)) {
        result.ownerUid_ = ownerUid_;
      }
      if (((from_bitField0_ & 0x00002000) != 0)) {
        result.ownerNickname_ = ownerNickname_;
      }
      if (((from_bitField0_ & 0x00004000) != 0)) {
        shareAcls_.makeImmutable();
        result.shareAcls_ = shareAcls_;
      }
      if (((from_bitField0_ & 0x00008000) != 0)) {
        result.shareState_ = shareState_;
      }
      if (((from_bitField0_ & 0x00010000) != 0)) {
        result.lastOnlinems_ = lastOnlinems_;
      }
      if (((from_bitField0_ & 0x00020000) != 0)) {
        result.manufacturer_ = manufacturer_;
      }
      if (((from_bitField0_ & 0x00040000) != 0)) {
        result.houseId_ = houseId_;
      }
      if (((from_bitField0_ & 0x00080000) != 0)) {
        result.areaId_ = areaId_;
      }
      if (((from_bitField0_ & 0x00100000) != 0)) {
        result.treeId_ = treeId_;
      }
      if (((from_bitField0_ & 0x00200000) != 0)) {
        result.treeName_ = treeName_;
      }
      if (((from_bitField0_ & 0x00400000) != 0)) {
        result.isVerify_ = isVerify_;
      }
      if (((from_bitField0_ & 0x00800000) != 0)) {
        result.ties_ = ties_;
      }
      if (((from_bitField0_ & 0x01000000) != 0)) {
        result.ownerAccount_ = ownerAccount_;
      }
      if (((from_bitField0_ & 0x02000000) != 0)) {
        result.didNote_ = didNote_;
      }
      if (((from_bitField0_ & 0x04000000) != 0)) {
        result.manualState_ = manualState_;
      }
      if (((from_bitField0_ & 0x08000000) != 0)) {
        result.buyUrl_ = buyUrl_;
      }
      if (((from_bitField0_ & 0x10000000) != 0)) {
        result.about_ = about_;
      }
      if (((from_bitField0_ & 0x20000000) != 0)) {
        result.cloudsBuyDisable_ = cloudsBuyDisable_;
      }
      if (((from_bitField0_ & 0x40000000) != 0)) {
        brandPics_.makeImmutable();
        result.brandPics_ = brandPics_;
      }
      // ORs in the bits, keeping anything the message constructor set. For this message only bit 0
      // can appear.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * These overrides delegate unchanged and narrow the return type to Builder for chaining.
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
    /**
     * Another DeviceAdvinfo takes the typed path. Any other message goes through the reflective
     * merge of the superclass, which matches fields by descriptor.
     */
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof DeviceAdvinfo) {
        return mergeFrom((DeviceAdvinfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Applies proto3 merge rules. Scalars and strings are copied only when non-zero or non-empty,
     * so a 0 or an empty string in other never clears a value here. Repeated fields are appended
     * after the existing elements, and bi is merged field by field.
     */
    public Builder mergeFrom(DeviceAdvinfo other) {
      // Merging the default instance changes nothing, so the method returns before any onChanged
      // call.
      if (other == DeviceAdvinfo.getDefaultInstance()) return this;
      if (other.hasBi()) {
        mergeBi(other.getBi());
      }
      if (!other.classCode_.isEmpty()) {
        // When this list is empty, it takes over other's list without copying.
        // ensureClassCodeIsMutable copies it before any later edit, so other is never changed
        // through this builder.
        if (classCode_.isEmpty()) {
          classCode_ = other.classCode_;
          bitField0_ |= 0x00000002;
        } else {
          ensureClassCodeIsMutable();
          classCode_.addAll(other.classCode_);
        }
        onChanged();
      }
      // A 0 in other cannot be told apart from unset, so it never overwrites a value here.
      if (other.getOnoffLine() != 0) {
        setOnoffLine(other.getOnoffLine());
      }
      if (!other.getModelCode().isEmpty()) {
        // Assigns the raw String-or-ByteString object, so no UTF-8 conversion is done during the
        // merge.
        modelCode_ = other.modelCode_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        bitField0_ |= 0x00000010;
        onChanged();
      }
      if (!other.modelPic_.isEmpty()) {
        if (modelPic_.isEmpty()) {
          modelPic_ = other.modelPic_;
          bitField0_ |= 0x00000020;
        } else {
          ensureModelPicIsMutable();
          modelPic_.addAll(other.modelPic_);
        }
        onChanged();
      }
      if (!other.getModelName().isEmpty()) {
        modelName_ = other.modelName_;
        bitField0_ |= 0x00000040;
        onChanged();
      }
      if (!other.getModelConfig().isEmpty()) {
        modelConfig_ = other.modelConfig_;
        bitField0_ |= 0x00000080;
        onChanged();
      }
      if (!other.intfN_.isEmpty()) {
        if (intfN_.isEmpty()) {
          intfN_ = other.intfN_;
          // Frozen at once, so an edit through this builder copies the list instead of writing
          // into other's list.
          intfN_.makeImmutable();
          bitField0_ |= 0x00000100;
        } else {
          ensureIntfNIsMutable();
          intfN_.addAll(other.intfN_);
        }
        onChanged();
      }
      if (!other.pairCode_.isEmpty()) {
        if (pairCode_.isEmpty()) {
          pairCode_ = other.pairCode_;
          pairCode_.makeImmutable();
          bitField0_ |= 0x00000200;
        } else {
          ensurePairCodeIsMutable();
          pairCode_.addAll(other.pairCode_);
        }
        onChanged();
      }
      if (other.getSecCode() != 0) {
        setSecCode(other.getSecCode());
      }
      if (other.getLedColor() != 0) {
        setLedColor(other.getLedColor());
      }
      if (!other.getOwnerUid().isEmpty()) {
        ownerUid_ = other.ownerUid_;
        bitField0_ |= 0x00001000;
        onChanged();
      }
      if (!other.getOwnerNickname().isEmpty()) {
        ownerNickname_ = other.ownerNickname_;
        bitField0_ |= 0x00002000;
        onChanged();
      }
      if (!other.shareAcls_.isEmpty()) {
        if (shareAcls_.isEmpty()) {
          shareAcls_ = other.shareAcls_;
          // Same sharing as intfN. The uint32 values are copied as raw ints, so values of 2^31 and
          // above keep their bit pattern.
          shareAcls_.makeImmutable();
          bitField0_ |= 0x00004000;
        } else {
          ensureShareAclsIsMutable();
          shareAcls_.addAll(other.shareAcls_);
        }
        onChanged();
      }
      if (other.getShareState() != 0) {
        setShareState(other.getShareState());
      }
      if (other.getLastOnlinems() != 0L) {
        setLastOnlinems(other.getLastOnlinems());
      }
      if (!other.getManufacturer().isEmpty()) {
        manufacturer_ = other.manufacturer_;
        bitField0_ |= 0x00020000;
        onChanged();
      }
      if (!other.getHouseId().isEmpty()) {
        houseId_ = other.houseId_;
        bitField0_ |= 0x00040000;
        onChanged();
      }
      if (!other.getAreaId().isEmpty()) {
        areaId_ = other.areaId_;
        bitField0_ |= 0x00080000;
        onChanged();
      }
      if (other.getTreeId() != 0L) {
        setTreeId(other.getTreeId());
      }
      if (!other.getTreeName().isEmpty()) {
        treeName_ = other.treeName_;
        bitField0_ |= 0x00200000;
        onChanged();
      }
      if (other.getIsVerify() != 0) {
        setIsVerify(other.getIsVerify());
      }
      if (other.getTies() != 0) {
        setTies(other.getTies());
      }
      if (!other.getOwnerAccount().isEmpty()) {
        ownerAccount_ = other.ownerAccount_;
        bitField0_ |= 0x01000000;
        onChanged();
      }
      if (!other.getDidNote().isEmpty()) {
        didNote_ = other.didNote_;
        bitField0_ |= 0x02000000;
        onChanged();
      }
      if (other.getManualState() != 0) {
        setManualState(other.getManualState());
      }
      if (!other.getBuyUrl().isEmpty()) {
        buyUrl_ = other.buyUrl_;
        bitField0_ |= 0x08000000;
        onChanged();
      }
      if (other.getAbout() != 0) {
        setAbout(other.getAbout());
      }
      if (other.getCloudsBuyDisable() != 0) {
        setCloudsBuyDisable(other.getCloudsBuyDisable());
      }
      if (!other.brandPics_.isEmpty()) {
        if (brandPics_.isEmpty()) {
          brandPics_ = other.brandPics_;
          bitField0_ |= 0x40000000;
        } else {
          ensureBrandPicsIsMutable();
          brandPics_.addAll(other.brandPics_);
        }
        onChanged();
      }
      // Unknown fields from other are merged as well. The final onChanged fires even when only
      // those changed.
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
      // A null registry is rejected up front, even for input that holds no extensions.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 marks the end of the input or of an enclosing limit, and it ends the loop.
            case 0:
              done = true;
              break;
            // The nested message is read into the field builder, so a second occurrence of field 1
            // is merged into the first instead of replacing it.
            case 10: {
              input.readMessage(
                  getBiFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              // readStringRequireUtf8 rejects bytes that are not valid UTF-8, and the whole parse
              // then fails. String fields therefore never hold a malformed value after parsing.
              java.lang.String s = input.readStringRequireUtf8();
              ensureClassCodeIsMutable();
              classCode_.add(s);
              break;
            } // case 18
            case 24: {
              // For a repeated key of a singular scalar, the last value read wins.
              onoffLine_ = input.readInt32();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 34: {
              modelCode_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 42: {
              name_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            case 50: {
              java.lang.String s = input.readStringRequireUtf8();
              ensureModelPicIsMutable();
              modelPic_.add(s);
              break;
            } // case 50
            case 58: {
              modelName_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000040;
              break;
            } // case 58
            case 66: {
              modelConfig_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000080;
              break;
            } // case 66
            // Field 9 is accepted in both encodings: 72 (9 * 8 + 0) is a single unpacked varint,
            // and 74 below is a packed run. A list may arrive split across several keys of either
            // kind, and elements are appended in arrival order.
            case 72: {
              int v = input.readInt32();
              ensureIntfNIsMutable();
              intfN_.addInt(v);
              break;
            } // case 72
            case 74: {
              // This is the length of the packed run in bytes. pushLimit stops reads at its end so
              // the loop consumes exactly this run, and popLimit restores the outer bound. A run
              // that ends in the middle of a varint makes the read throw.
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensureIntfNIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                intfN_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 74
            case 80: {
              int v = input.readInt32();
              ensurePairCodeIsMutable();
              pairCode_.addInt(v);
              break;
            } // case 80
            case 82: {
              // Same packed handling as field 9. An empty run (length 0) adds nothing but still
              // leaves the list mutable and marked as touched.
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensurePairCodeIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                pairCode_.addInt(input.readInt32());
              }
              input.popLimit(limit);
              break;
            } // case 82
            case 88: {
              secCode_ = input.readInt32();
              bitField0_ |= 0x00000400;
              break;
            } // case 88
            case 96: {
              ledColor_ = input.readInt32();
              bitField0_ |= 0x00000800;
              break;
            } // case 96
            case 106: {
              ownerUid_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00001000;
              break;
            } // case 106
            case 114: {
              ownerNickname_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00002000;
              break;
            } // case 114
            case 120: {
              // The value is read as uint32 into an int. Values above 2^31 - 1 become negative
              // Java ints and are written back unchanged.
              int v = input.readUInt32();
              ensureShareAclsIsMutable();
              shareAcls_.addInt(v);
              break;
            } // case 120
            case 122: {
              // Packed form of field 15, elements read as uint32. The unpacked form is key 120 (15
              // * 8 + 0) above.
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensureShareAclsIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                shareAcls_.addInt(input.readUInt32());
              }
              input.popLimit(limit);
              break;
            } // case 122
            // From field 16 on, keys take two varint bytes: 16 * 8 + 0 = 128.
            case 128: {
              shareState_ = input.readInt32();
              bitField0_ |= 0x00008000;
              break;
            } // case 128
            case 136: {
              lastOnlinems_ = input.readInt64();
              bitField0_ |= 0x00010000;
              break;
            } // case 136
            case 146: {
              manufacturer_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00020000;
              break;
            } // case 146
            case 154: {
              houseId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00040000;
              break;
            } // case 154
            case 162: {
              areaId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00080000;
              break;
            } // case 162
            case 168: {
              treeId_ = input.readInt64();
              bitField0_ |= 0x00100000;
              break;
            } // case 168
            case 178: {
              treeName_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00200000;
              break;
            } // case 178
            case 184: {
              isVerify_ = input.readInt32();
              bitField0_ |= 0x00400000;
              break;
            } // case 184
            case 192: {
              ties_ = input.readInt32();
              bitField0_ |= 0x00800000;
              break;
            } // case 192
            case 202: {
              ownerAccount_ = input.readStringRequireUtf8();
              bitField0_ |= 0x01000000;
              break;
            } // case 202
            case 210: {
              didNote_ = input.readStringRequireUtf8();
              bitField0_ |= 0x02000000;
              break;
            } // case 210
            case 216: {
              manualState_ = input.readInt32();
              bitField0_ |= 0x04000000;
              break;
            } // case 216
            case 226: {
              buyUrl_ = input.readStringRequireUtf8();
              bitField0_ |= 0x08000000;
              break;
            } // case 226
            case 232: {
              about_ = input.readInt32();
              bitField0_ |= 0x10000000;
              break;
            } // case 232
            case 240: {
              cloudsBuyDisable_ = input.readInt32();
              bitField0_ |= 0x20000000;
              break;
            } // case 240
            // Key 250 = 31 * 8 + 2, a two-byte key. Each occurrence appends one element.
            case 250: {
              java.lang.String s = input.readStringRequireUtf8();
              ensureBrandPicsIsMutable();
              brandPics_.add(s);
              break;
            } // case 250
            // Unrecognised fields are kept as unknown fields and written back by writeTo, so data
            // from fields not listed here survives a round trip. A false result means an end-group
            // tag was read, which also ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Unwraps an IOException that was wrapped while reading, so callers see the original
        // stream error.
        throw e.unwrapIOException();
      } finally {
        // This runs on failure too, so a parent builder is told about whatever was merged before
        // the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit n-1 stands for field n. For example, 0x00000100 is bit 8 for field 9, and 0x40000000 is
     * bit 30 for field 31. In the builder, a bit means the field was touched and must be copied by
     * buildPartial0.
     */
    private int bitField0_;

    private DeviceBaseinfo bi_;
    private com.google.protobuf.SingleFieldBuilderV3<
        DeviceBaseinfo, DeviceBaseinfo.Builder, DeviceBaseinfoOrBuilder> biBuilder_;
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.DeviceBaseinfo bi = 1;</code>
     * @return Whether the bi field is set.
     */
    public boolean hasBi() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.DeviceBaseinfo bi = 1;</code>
     * @return The bi.
     */
    public DeviceBaseinfo getBi() {
      // Once a field builder exists, bi_ is null, so the value must be read through it.
      if (biBuilder_ == null) {
        return bi_ == null ? DeviceBaseinfo.getDefaultInstance() : bi_;
      } else {
        return biBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.DeviceBaseinfo bi = 1;</code>
     */
    public Builder setBi(DeviceBaseinfo value) {
      // With no field builder, null is rejected here. With one, the value is passed to setMessage.
      if (biBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        bi_ = value;
      } else {
        biBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.DeviceBaseinfo bi = 1;</code>
     */
    public Builder setBi(
        DeviceBaseinfo.Builder builderForValue) {
      // The given builder is built at once, so later changes to builderForValue do not reach this
      // field.
      if (biBuilder_ == null) {
        bi_ = builderForValue.build();
      } else {
        biBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.DeviceBaseinfo bi = 1;</code>
     */
    public Builder mergeBi(DeviceBaseinfo value) {
      // Merges field by field only when bi already holds a non-default value. Otherwise value
      // replaces it outright, so no copy is made into a fresh builder.
      if (biBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0) &&
          bi_ != null &&
          bi_ != DeviceBaseinfo.getDefaultInstance()) {
          getBiBuilder().mergeFrom(value);
        } else {
          bi_ = value;
        }
      } else {
        biBuilder_.mergeFrom(value);
      }
      if (bi_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.DeviceBaseinfo bi = 1;</code>
     */
    public Builder clearBi() {
      // Clears the presence bit and disposes of any field builder, so hasBi() returns false and
      // build() leaves bi unset.
      bitField0_ = (bitField0_ & ~0x00000001);
      bi_ = null;
      if (biBuilder_ != null) {
        biBuilder_.dispose();
        biBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.DeviceBaseinfo bi = 1;</code>
     */
    public DeviceBaseinfo.Builder getBiBuilder() {
      // Asking for the nested builder marks bi as set even if nothing in it is changed. build()
      // then writes field 1 with a zero length, and hasBi() is true on the result.
      bitField0_ |= 0x00000001;
      onChanged();
      return getBiFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.DeviceBaseinfo bi = 1;</code>
     */
    public DeviceBaseinfoOrBuilder getBiOrBuilder() {
      // Once a field builder exists, this may return a live view that changes with later edits,
      // not a fixed message.
      if (biBuilder_ != null) {
        return biBuilder_.getMessageOrBuilder();
      } else {
        return bi_ == null ?
            DeviceBaseinfo.getDefaultInstance() : bi_;
      }
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>.DeviceBaseinfo bi = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        DeviceBaseinfo, DeviceBaseinfo.Builder, DeviceBaseinfoOrBuilder>
        getBiFieldBuilder() {
      // Creates the field builder on first use and moves the current value into it. From then on,
      // bi_ stays null and biBuilder_ is the only holder of the value.
      if (biBuilder_ == null) {
        biBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            DeviceBaseinfo, DeviceBaseinfo.Builder, DeviceBaseinfoOrBuilder>(
                getBi(),
                getParentForChildren(),
                isClean());
        bi_ = null;
      }
      return biBuilder_;
    }

    private com.google.protobuf.LazyStringArrayList classCode_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * Copy-on-write guard: copies a frozen or shared list before the first edit, and marks field 2
     * as touched so buildPartial0 copies it.
     */
    private void ensureClassCodeIsMutable() {
      if (!classCode_.isModifiable()) {
        classCode_ = new com.google.protobuf.LazyStringArrayList(classCode_);
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <pre>
     * 分类编号
     * </pre>
     *
     * <code>repeated string class_code = 2;</code>
     * @return A list containing the classCode.
     */
    public com.google.protobuf.ProtocolStringList
        getClassCodeList() {
      // Freezes the list before handing it out, so the caller sees a snapshot. The next edit
      // through this builder copies it first via ensureClassCodeIsMutable.
      classCode_.makeImmutable();
      return classCode_;
    }
    /**
     * <pre>
     * 分类编号
     * </pre>
     *
     * <code>repeated string class_code = 2;</code>
     * @return The count of classCode.
     */
    public int getClassCodeCount() {
      return classCode_.size();
    }
    /**
     * <pre>
     * 分类编号
     * </pre>
     *
     * <code>repeated string class_code = 2;</code>
     * @param index The index of the element to return.
     * @return The classCode at the given index.
     */
    public java.lang.String getClassCode(int index) {
      return classCode_.get(index);
    }
    /**
     * <pre>
     * 分类编号
     * </pre>
     *
     * <code>repeated string class_code = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the classCode at the given index.
     */
    public com.google.protobuf.ByteString
        getClassCodeBytes(int index) {
      return classCode_.getByteString(index);
    }
    /**
     * <pre>
     * 分类编号
     * </pre>
     *
     * <code>repeated string class_code = 2;</code>
     * @param index The index to set the value at.
     * @param value The classCode to set.
     * @return This builder for chaining.
     */
    public Builder setClassCode(
        int index, java.lang.String value) {
      // Null elements are rejected. An index outside the list throws from set.
      if (value == null) { throw new NullPointerException(); }
      ensureClassCodeIsMutable();
      classCode_.set(index, value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 分类编号
     * </pre>
     *
     * <code>repeated string class_code = 2;</code>
     * @param value The classCode to add.
     * @return This builder for chaining.
     */
    public Builder addClassCode(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureClassCodeIsMutable();
      classCode_.add(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 分类编号
     * </pre>
     *
     * <code>repeated string class_code = 2;</code>
     * @param values The classCode to add.
     * @return This builder for chaining.
     */
    public Builder addAllClassCode(
        java.lang.Iterable<java.lang.String> values) {
      ensureClassCodeIsMutable();
      // The library helper rejects null elements in values. Elements already added before such a
      // failure stay in the list.
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, classCode_);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 分类编号
     * </pre>
     *
     * <code>repeated string class_code = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearClassCode() {
      classCode_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
      // Clears the bit as well, so buildPartial0 leaves the result's default empty list.
      bitField0_ = (bitField0_ & ~0x00000002);;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 分类编号
     * </pre>
     *
     * <code>repeated string class_code = 2;</code>
     * @param value The bytes of the classCode to add.
     * @return This builder for chaining.
     */
    public Builder addClassCodeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 before storing, so the list never holds a malformed
      // string.
      checkByteStringIsUtf8(value);
      ensureClassCodeIsMutable();
      classCode_.add(value);
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    private int onoffLine_ ;
    /**
     * <pre>
     * 在离线
     * </pre>
     *
     * <code>int32 onoff_line = 3;</code>
     * @return The onoffLine.
     */
    @Override
    public int getOnoffLine() {
      return onoffLine_;
    }
    /**
     * <pre>
     * 在离线
     * </pre>
     *
     * <code>int32 onoff_line = 3;</code>
     * @param value The onoffLine to set.
     * @return This builder for chaining.
     */
    public Builder setOnoffLine(int value) {

      // There is no range check, so any int is accepted. 0 equals the default and is not written
      // out.
      onoffLine_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 在离线
     * </pre>
     *
     * <code>int32 onoff_line = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearOnoffLine() {
      // Clearing restores 0, which writeTo omits, so a cleared field and one never set serialise
      // the same.
      bitField0_ = (bitField0_ & ~0x00000004);
      onoffLine_ = 0;
      onChanged();
      return this;
    }

    private java.lang.Object modelCode_ = "";
    /**
     * <pre>
     * 型号编号
     * </pre>
     *
     * <code>string model_code = 4;</code>
     * @return The modelCode.
     */
    public java.lang.String getModelCode() {
      // Builder version of the same caching. The field is not volatile here, so the cached form
      // carries no cross-thread visibility guarantee.
      java.lang.Object ref = modelCode_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        modelCode_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 型号编号
     * </pre>
     *
     * <code>string model_code = 4;</code>
     * @return The bytes for modelCode.
     */
    public com.google.protobuf.ByteString
        getModelCodeBytes() {
      // Caches the encoded bytes in the builder field, and buildPartial0 passes on whichever form
      // is held.
      java.lang.Object ref = modelCode_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        modelCode_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 型号编号
     * </pre>
     *
     * <code>string model_code = 4;</code>
     * @param value The modelCode to set.
     * @return This builder for chaining.
     */
    public Builder setModelCode(
        java.lang.String value) {
      // null is rejected. An empty string is allowed but equals the default, so it is not written
      // and reads back as unset.
      if (value == null) { throw new NullPointerException(); }
      modelCode_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号编号
     * </pre>
     *
     * <code>string model_code = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearModelCode() {
      // Restores the default instance's value and clears the bit.
      modelCode_ = getDefaultInstance().getModelCode();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号编号
     * </pre>
     *
     * <code>string model_code = 4;</code>
     * @param value The bytes for modelCode to set.
     * @return This builder for chaining.
     */
    public Builder setModelCodeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The bytes must be valid UTF-8, or checkByteStringIsUtf8 throws IllegalArgumentException
      // before anything is stored.
      checkByteStringIsUtf8(value);
      modelCode_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private java.lang.Object name_ = "";
    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string name = 5;</code>
     * @return The name.
     */
    public java.lang.String getName() {
      // Same builder caching as getModelCode, for field 5.
      java.lang.Object ref = name_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string name = 5;</code>
     * @return The bytes for name.
     */
    public com.google.protobuf.ByteString
        getNameBytes() {
      // Same builder byte caching, for field 5.
      java.lang.Object ref = name_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        name_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string name = 5;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        java.lang.String value) {
      // null is rejected, and an empty name is not written out.
      if (value == null) { throw new NullPointerException(); }
      name_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string name = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearName() {
      name_ = getDefaultInstance().getName();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 设备名称
     * </pre>
     *
     * <code>string name = 5;</code>
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      name_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringArrayList modelPic_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * Copy-on-write guard for field 6, the same as for class_code.
     */
    private void ensureModelPicIsMutable() {
      if (!modelPic_.isModifiable()) {
        modelPic_ = new com.google.protobuf.LazyStringArrayList(modelPic_);
      }
      bitField0_ |= 0x00000020;
    }
    /**
     * <pre>
     * 型号图片
     * </pre>
     *
     * <code>repeated string model_pic = 6;</code>
     * @return A list containing the modelPic.
     */
    public com.google.protobuf.ProtocolStringList
        getModelPicList() {
      // Freezes before returning, so later builder edits do not show in the returned list.
      modelPic_.makeImmutable();
      return modelPic_;
    }
    /**
     * <pre>
     * 型号图片
     * </pre>
     *
     * <code>repeated string model_pic = 6;</code>
     * @return The count of modelPic.
     */
    public int getModelPicCount() {
      return modelPic_.size();
    }
    /**
     * <pre>
     * 型号图片
     * </pre>
     *
     * <code>repeated string model_pic = 6;</code>
     * @param index The index of the element to return.
     * @return The modelPic at the given index.
     */
    public java.lang.String getModelPic(int index) {
      return modelPic_.get(index);
    }
    /**
     * <pre>
     * 型号图片
     * </pre>
     *
     * <code>repeated string model_pic = 6;</code>
     * @param index The index of the value to return.
     * @return The bytes of the modelPic at the given index.
     */
    public com.google.protobuf.ByteString
        getModelPicBytes(int index) {
      return modelPic_.getByteString(index);
    }
    /**
     * <pre>
     * 型号图片
     * </pre>
     *
     * <code>repeated string model_pic = 6;</code>
     * @param index The index to set the value at.
     * @param value The modelPic to set.
     * @return This builder for chaining.
     */
    public Builder setModelPic(
        int index, java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureModelPicIsMutable();
      modelPic_.set(index, value);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号图片
     * </pre>
     *
     * <code>repeated string model_pic = 6;</code>
     * @param value The modelPic to add.
     * @return This builder for chaining.
     */
    public Builder addModelPic(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureModelPicIsMutable();
      modelPic_.add(value);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号图片
     * </pre>
     *
     * <code>repeated string model_pic = 6;</code>
     * @param values The modelPic to add.
     * @return This builder for chaining.
     */
    public Builder addAllModelPic(
        java.lang.Iterable<java.lang.String> values) {
      ensureModelPicIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, modelPic_);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号图片
     * </pre>
     *
     * <code>repeated string model_pic = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearModelPic() {
      modelPic_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
      // Clears the bit, so the result keeps its default empty list.
      bitField0_ = (bitField0_ & ~0x00000020);;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号图片
     * </pre>
     *
     * <code>repeated string model_pic = 6;</code>
     * @param value The bytes of the modelPic to add.
     * @return This builder for chaining.
     */
    public Builder addModelPicBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes must be valid UTF-8, just as in addClassCodeBytes.
      checkByteStringIsUtf8(value);
      ensureModelPicIsMutable();
      modelPic_.add(value);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    private java.lang.Object modelName_ = "";
    /**
     * <pre>
     * 型号名称
     * </pre>
     *
     * <code>string model_name = 7;</code>
     * @return The modelName.
     */
    public java.lang.String getModelName() {
      // Same builder caching, for field 7.
      java.lang.Object ref = modelName_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        modelName_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 型号名称
     * </pre>
     *
     * <code>string model_name = 7;</code>
     * @return The bytes for modelName.
     */
    public com.google.protobuf.ByteString
        getModelNameBytes() {
      // Same builder byte caching, for field 7.
      java.lang.Object ref = modelName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        modelName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 型号名称
     * </pre>
     *
     * <code>string model_name = 7;</code>
     * @param value The modelName to set.
     * @return This builder for chaining.
     */
    public Builder setModelName(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      modelName_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号名称
     * </pre>
     *
     * <code>string model_name = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearModelName() {
      modelName_ = getDefaultInstance().getModelName();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号名称
     * </pre>
     *
     * <code>string model_name = 7;</code>
     * @param value The bytes for modelName to set.
     * @return This builder for chaining.
     */
    public Builder setModelNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      modelName_ = value;
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    private java.lang.Object modelConfig_ = "";
    /**
     * <pre>
     * 型号配置
     * </pre>
     *
     * <code>string model_config = 8;</code>
     * @return The modelConfig.
     */
    public java.lang.String getModelConfig() {
      // Same builder caching, for field 8.
      java.lang.Object ref = modelConfig_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        modelConfig_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 型号配置
     * </pre>
     *
     * <code>string model_config = 8;</code>
     * @return The bytes for modelConfig.
     */
    public com.google.protobuf.ByteString
        getModelConfigBytes() {
      // Same builder byte caching, for field 8.
      java.lang.Object ref = modelConfig_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        modelConfig_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 型号配置
     * </pre>
     *
     * <code>string model_config = 8;</code>
     * @param value The modelConfig to set.
     * @return This builder for chaining.
     */
    public Builder setModelConfig(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      modelConfig_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号配置
     * </pre>
     *
     * <code>string model_config = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearModelConfig() {
      modelConfig_ = getDefaultInstance().getModelConfig();
      bitField0_ = (bitField0_ & ~0x00000080);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 型号配置
     * </pre>
     *
     * <code>string model_config = 8;</code>
     * @param value The bytes for modelConfig to set.
     * @return This builder for chaining.
     */
    public Builder setModelConfigBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      modelConfig_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    private com.google.protobuf.Internal.IntList intfN_ = emptyIntList();
    /**
     * makeMutableCopy copies a frozen or shared list before the first edit, and the bit marks
     * field 9 as touched.
     */
    private void ensureIntfNIsMutable() {
      if (!intfN_.isModifiable()) {
        intfN_ = makeMutableCopy(intfN_);
      }
      bitField0_ |= 0x00000100;
    }
    /**
     * <pre>
     * 通道数量
     * </pre>
     *
     * <code>repeated int32 intf_n = 9;</code>
     * @return A list containing the intfN.
     */
    public java.util.List<java.lang.Integer>
        getIntfNList() {
      // Freezes before returning, so the caller's view does not change with later edits.
      intfN_.makeImmutable();
      return intfN_;
    }
    /**
     * <pre>
     * 通道数量
     * </pre>
     *
     * <code>repeated int32 intf_n = 9;</code>
     * @return The count of intfN.
     */
    public int getIntfNCount() {
      return intfN_.size();
    }
    /**
     * <pre>
     * 通道数量
     * </pre>
     *
     * <code>repeated int32 intf_n = 9;</code>
     * @param index The index of the element to return.
     * @return The intfN at the given index.
     */
    public int getIntfN(int index) {
      return intfN_.getInt(index);
    }
    /**
     * <pre>
     * 通道数量
     * </pre>
     *
     * <code>repeated int32 intf_n = 9;</code>
     * @param index The index to set the value at.
     * @param value The intfN to set.
     * @return This builder for chaining.
     */
    public Builder setIntfN(
        int index, int value) {

      ensureIntfNIsMutable();
      // The index must already exist, because setInt does not grow the list.
      intfN_.setInt(index, value);
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 通道数量
     * </pre>
     *
     * <code>repeated int32 intf_n = 9;</code>
     * @param value The intfN to add.
     * @return This builder for chaining.
     */
    public Builder addIntfN(int value) {

      ensureIntfNIsMutable();
      intfN_.addInt(value);
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 通道数量
     * </pre>
     *
     * <code>repeated int32 intf_n = 9;</code>
     * @param values The intfN to add.
     * @return This builder for chaining.
     */
    public Builder addAllIntfN(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensureIntfNIsMutable();
      // Null elements in values are rejected by the library helper.
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, intfN_);
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 通道数量
     * </pre>
     *
     * <code>repeated int32 intf_n = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearIntfN() {
      // Resets to the shared empty list and clears the bit.
      intfN_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000100);
      onChanged();
      return this;
    }

    private com.google.protobuf.Internal.IntList pairCode_ = emptyIntList();
    /**
     * Copy-on-write guard for field 10.
     */
    private void ensurePairCodeIsMutable() {
      if (!pairCode_.isModifiable()) {
        pairCode_ = makeMutableCopy(pairCode_);
      }
      bitField0_ |= 0x00000200;
    }
    /**
     * <pre>
     * 配对编码
     * </pre>
     *
     * <code>repeated int32 pair_code = 10;</code>
     * @return A list containing the pairCode.
     */
    public java.util.List<java.lang.Integer>
        getPairCodeList() {
      // Freezes before returning, as for intf_n.
      pairCode_.makeImmutable();
      return pairCode_;
    }
    /**
     * <pre>
     * 配对编码
     * </pre>
     *
     * <code>repeated int32 pair_code = 10;</code>
     * @return The count of pairCode.
     */
    public int getPairCodeCount() {
      return pairCode_.size();
    }
    /**
     * <pre>
     * 配对编码
     * </pre>
     *
     * <code>repeated int32 pair_code = 10;</code>
     * @param index The index of the element to return.
     * @return The pairCode at the given index.
     */
    public int getPairCode(int index) {
      return pairCode_.getInt(index);
    }
    /**
     * <pre>
     * 配对编码
     * </pre>
     *
     * <code>repeated int32 pair_code = 10;</code>
     * @param index The index to set the value at.
     * @param value The pairCode to set.
     * @return This builder for chaining.
     */
    public Builder setPairCode(
        int index, int value) {

      ensurePairCodeIsMutable();
      // The index must already exist, as for setIntfN.
      pairCode_.setInt(index, value);
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 配对编码
     * </pre>
     *
     * <code>repeated int32 pair_code = 10;</code>
     * @param value The pairCode to add.
     * @return This builder for chaining.
     */
    public Builder addPairCode(int value) {

      ensurePairCodeIsMutable();
      pairCode_.addInt(value);
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 配对编码
     * </pre>
     *
     * <code>repeated int32 pair_code = 10;</code>
     * @param values The pairCode to add.
     * @return This builder for chaining.
     */
    public Builder addAllPairCode(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensurePairCodeIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, pairCode_);
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 配对编码
     * </pre>
     *
     * <code>repeated int32 pair_code = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearPairCode() {
      pairCode_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000200);
      onChanged();
      return this;
    }

    private int secCode_ ;
    /**
     * <pre>
     * 安全码
     * </pre>
     *
     * <code>int32 sec_code = 11;</code>
     * @return The secCode.
     */
    @Override
    public int getSecCode() {
      return secCode_;
    }
    /**
     * <pre>
     * 安全码
     * </pre>
     *
     * <code>int32 sec_code = 11;</code>
     * @param value The secCode to set.
     * @return This builder for chaining.
     */
    public Builder setSecCode(int value) {

      secCode_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 安全码
     * </pre>
     *
     * <code>int32 sec_code = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearSecCode() {
      bitField0_ = (bitField0_ & ~0x00000400);
      secCode_ = 0;
      onChanged();
      return this;
    }

    private int ledColor_ ;
    /**
     * <pre>
     * LED颜色
     * </pre>
     *
     * <code>int32 led_color = 12;</code>
     * @return The ledColor.
     */
    @Override
    public int getLedColor() {
      return ledColor_;
    }
    /**
     * <pre>
     * LED颜色
     * </pre>
     *
     * <code>int32 led_color = 12;</code>
     * @param value The ledColor to set.
     * @return This builder for chaining.
     */
    public Builder setLedColor(int value) {

      ledColor_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * LED颜色
     * </pre>
     *
     * <code>int32 led_color = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearLedColor() {
      bitField0_ = (bitField0_ & ~0x00000800);
      ledColor_ = 0;
      onChanged();
      return this;
    }

    private java.lang.Object ownerUid_ = "";
    /**
     * <pre>
     * 拥有者Uid
     * </pre>
     *
     * <code>string owner_uid = 13;</code>
     * @return The ownerUid.
     */
    public java.lang.String getOwnerUid() {
      // Same builder caching, for field 13.
      java.lang.Object ref = ownerUid_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        ownerUid_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 拥有者Uid
     * </pre>
     *
     * <code>string owner_uid = 13;</code>
     * @return The bytes for ownerUid.
     */
    public com.google.protobuf.ByteString
        getOwnerUidBytes() {
      // Same builder byte caching, for field 13.
      java.lang.Object ref = ownerUid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        ownerUid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 拥有者Uid
     * </pre>
     *
     * <code>string owner_uid = 13;</code>
     * @param value The ownerUid to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerUid(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      ownerUid_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 拥有者Uid
     * </pre>
     *
     * <code>string owner_uid = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearOwnerUid() {
      ownerUid_ = getDefaultInstance().getOwnerUid();
      bitField0_ = (bitField0_ & ~0x00001000);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 拥有者Uid
     * </pre>
     *
     * <code>string owner_uid = 13;</code>
     * @param value The bytes for ownerUid to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerUidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      ownerUid_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }

    private java.lang.Object ownerNickname_ = "";
    /**
     * <pre>
     * 拥有者昵称
     * </pre>
     *
     * <code>string owner_nickname = 14;</code>
     * @return The ownerNickname.
     */
    public java.lang.String getOwnerNickname() {
      // Same builder caching, for field 14.
      java.lang.Object ref = ownerNickname_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        ownerNickname_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 拥有者昵称
     * </pre>
     *
     * <code>string owner_nickname = 14;</code>
     * @return The bytes for ownerNickname.
     */
    public com.google.protobuf.ByteString
        getOwnerNicknameBytes() {
      // Same builder byte caching, for field 14.
      java.lang.Object ref = ownerNickname_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        ownerNickname_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 拥有者昵称
     * </pre>
     *
     * <code>string owner_nickname = 14;</code>
     * @param value The ownerNickname to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerNickname(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      ownerNickname_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 拥有者昵称
     * </pre>
     *
     * <code>string owner_nickname = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearOwnerNickname() {
      ownerNickname_ = getDefaultInstance().getOwnerNickname();
      bitField0_ = (bitField0_ & ~0x00002000);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 拥有者昵称
     * </pre>
     *
     * <code>string owner_nickname = 14;</code>
     * @param value The bytes for ownerNickname to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerNicknameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      ownerNickname_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }

    private com.google.protobuf.Internal.IntList shareAcls_ = emptyIntList();
    /**
     * Copy-on-write guard for field 15.
     */
    private void ensureShareAclsIsMutable() {
      if (!shareAcls_.isModifiable()) {
        shareAcls_ = makeMutableCopy(shareAcls_);
      }
      bitField0_ |= 0x00004000;
    }
    /**
     * <pre>
     * 共享权限
     * </pre>
     *
     * <code>repeated uint32 share_acls = 15;</code>
     * @return A list containing the shareAcls.
     */
    public java.util.List<java.lang.Integer>
        getShareAclsList() {
      // Freezes before returning, and the elements keep their raw uint32 bit patterns.
      shareAcls_.makeImmutable();
      return shareAcls_;
    }
    /**
     * <pre>
     * 共享权限
     * </pre>
     *
     * <code>repeated uint32 share_acls = 15;</code>
     * @return The count of shareAcls.
     */
    public int getShareAclsCount() {
      return shareAcls_.size();
    }
    /**
     * <pre>
     * 共享权限
     * </pre>
     *
     * <code>repeated uint32 share_acls = 15;</code>
     * @param index The index of the element to return.
     * @return The shareAcls at the given index.
     */
    public int getShareAcls(int index) {
      return shareAcls_.getInt(index);
    }
    /**
     * <pre>
     * 共享权限
     * </pre>
     *
     * <code>repeated uint32 share_acls = 15;</code>
     * @param index The index to set the value at.
     * @param value The shareAcls to set.
     * @return This builder for chaining.
     */
    public Builder setShareAcls(
        int index, int value) {

      // Any int is accepted. A negative value is stored and written as an unsigned number of 2^31
      // or more.
      ensureShareAclsIsMutable();
      shareAcls_.setInt(index, value);
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 共享权限
     * </pre>
     *
     * <code>repeated uint32 share_acls = 15;</code>
     * @param value The shareAcls to add.
     * @return This builder for chaining.
     */
    public Builder addShareAcls(int value) {

      ensureShareAclsIsMutable();
      // Each added element costs 1 to 5 bytes in the packed run, depending on its unsigned size.
      shareAcls_.addInt(value);
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 共享权限
     * </pre>
     *
     * <code>repeated uint32 share_acls = 15;</code>
     * @param values The shareAcls to add.
     * @return This builder for chaining.
     */
    public Builder addAllShareAcls(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      ensureShareAclsIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, shareAcls_);
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 共享权限
     * </pre>
     *
     * <code>repeated uint32 share_acls = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearShareAcls() {
      shareAcls_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00004000);
      onChanged();
      return this;
    }

    private int shareState_ ;
    /**
     * <pre>
     * 共享状态
     * </pre>
     *
     * <code>int32 share_state = 16;</code>
     * @return The shareState.
     */
    @Override
    public int getShareState() {
      return shareState_;
    }
    /**
     * <pre>
     * 共享状态
     * </pre>
     *
     * <code>int32 share_state = 16;</code>
     * @param value The shareState to set.
     * @return This builder for chaining.
     */
    public Builder setShareState(int value) {

      shareState_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 共享状态
     * </pre>
     *
     * <code>int32 share_state = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearShareState() {
      bitField0_ = (bitField0_ & ~0x00008000);
      shareState_ = 0;
      onChanged();
      return this;
    }

    private long lastOnlinems_ ;
    /**
     * <pre>
     * 最后在线时间(毫秒)
     * </pre>
     *
     * <code>int64 last_onlinems = 17;</code>
     * @return The lastOnlinems.
     */
    @Override
    public long getLastOnlinems() {
      return lastOnlinems_;
    }
    /**
     * <pre>
     * 最后在线时间(毫秒)
     * </pre>
     *
     * <code>int64 last_onlinems = 17;</code>
     * @param value The lastOnlinems to set.
     * @return This builder for chaining.
     */
    public Builder setLastOnlinems(long value) {

      // The value is not checked. A nonzero value is written as an int64 varint, and a negative
      // one takes 10 bytes.
      lastOnlinems_ = value;
      bitField0_ |= 0x00010000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 最后在线时间(毫秒)
     * </pre>
     *
     * <code>int64 last_onlinems = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastOnlinems() {
      bitField0_ = (bitField0_ & ~0x00010000);
      lastOnlinems_ = 0L;
      onChanged();
      return this;
    }

    private java.lang.Object manufacturer_ = "";
    /**
     * <pre>
     * 厂商编号
     * </pre>
     *
     * <code>string manufacturer = 18;</code>
     * @return The manufacturer.
     */
    public java.lang.String getManufacturer() {
      // Same builder caching, for field 18.
      java.lang.Object ref = manufacturer_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        manufacturer_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 厂商编号
     * </pre>
     *
     * <code>string manufacturer = 18;</code>
     * @return The bytes for manufacturer.
     */
    public com.google.protobuf.ByteString
        getManufacturerBytes() {
      // Same builder byte caching, for field 18.
      java.lang.Object ref = manufacturer_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        manufacturer_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 厂商编号
     * </pre>
     *
     * <code>string manufacturer = 18;</code>
     * @param value The manufacturer to set.
     * @return This builder for chaining.
     */
    public Builder setManufacturer(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      manufacturer_ = value;
      bitField0_ |= 0x00020000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 厂商编号
     * </pre>
     *
     * <code>string manufacturer = 18;</code>
     * @return This builder for chaining.
     */
    public Builder clearManufacturer() {
      manufacturer_ = getDefaultInstance().getManufacturer();
      bitField0_ = (bitField0_ & ~0x00020000);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 厂商编号
     * </pre>
     *
     * <code>string manufacturer = 18;</code>
     * @param value The bytes for manufacturer to set.
     * @return This builder for chaining.
     */
    public Builder setManufacturerBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      manufacturer_ = value;
      bitField0_ |= 0x00020000;
      onChanged();
      return this;
    }

    private java.lang.Object houseId_ = "";
    /**
     * <pre>
     * 家庭编号
     * </pre>
     *
     * <code>string house_id = 19;</code>
     * @return The houseId.
     */
    public java.lang.String getHouseId() {
      // Same builder caching, for field 19.
      java.lang.Object ref = houseId_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        houseId_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 家庭编号
     * </pre>
     *
     * <code>string house_id = 19;</code>
     * @return The bytes for houseId.
     */
    public com.google.protobuf.ByteString
        getHouseIdBytes() {
      // Same builder byte caching, for field 19.
      java.lang.Object ref = houseId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        houseId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 家庭编号
     * </pre>
     *
     * <code>string house_id = 19;</code>
     * @param value The houseId to set.
     * @return This builder for chaining.
     */
    public Builder setHouseId(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      houseId_ = value;
      bitField0_ |= 0x00040000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 家庭编号
     * </pre>
     *
     * <code>string house_id = 19;</code>
     * @return This builder for chaining.
     */
    public Builder clearHouseId() {
      houseId_ = getDefaultInstance().getHouseId();
      bitField0_ = (bitField0_ & ~0x00040000);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 家庭编号
     * </pre>
     *
     * <code>string house_id = 19;</code>
     * @param value The bytes for houseId to set.
     * @return This builder for chaining.
     */
    public Builder setHouseIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      houseId_ = value;
      bitField0_ |= 0x00040000;
      onChanged();
      return this;
    }

    private java.lang.Object areaId_ = "";
    /**
     * <pre>
     * 区域编号
     * </pre>
     *
     * <code>string area_id = 20;</code>
     * @return The areaId.
     */
    public java.lang.String getAreaId() {
      // Same builder caching, for field 20.
      java.lang.Object ref = areaId_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        areaId_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 区域编号
     * </pre>
     *
     * <code>string area_id = 20;</code>
     * @return The bytes for areaId.
     */
    public com.google.protobuf.ByteString
        getAreaIdBytes() {
      // Same builder byte caching, for field 20.
      java.lang.Object ref = areaId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        areaId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 区域编号
     * </pre>
     *
     * <code>string area_id = 20;</code>
     * @param value The areaId to set.
     * @return This builder for chaining.
     */
    public Builder setAreaId(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      areaId_ = value;
      bitField0_ |= 0x00080000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 区域编号
     * </pre>
     *
     * <code>string area_id = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearAreaId() {
      areaId_ = getDefaultInstance().getAreaId();
      bitField0_ = (bitField0_ & ~0x00080000);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 区域编号
     * </pre>
     *
     * <code>string area_id = 20;</code>
     * @param value The bytes for areaId to set.
     * @return This builder for chaining.
     */
    public Builder setAreaIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      areaId_ = value;
      bitField0_ |= 0x00080000;
      onChanged();
      return this;
    }

    private long treeId_ ;
    /**
     * <pre>
     * 树编号
     * </pre>
     *
     * <code>int64 tree_id = 21;</code>
     * @return The treeId.
     */
    @Override
    public long getTreeId() {
      return treeId_;
    }
    /**
     * <pre>
     * 树编号
     * </pre>
     *
     * <code>int64 tree_id = 21;</code>
     * @param value The treeId to set.
     * @return This builder for chaining.
     */
    public Builder setTreeId(long value) {

      // The value is not checked, and 0 is treated as unset when written.
      treeId_ = value;
      bitField0_ |= 0x00100000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 树编号
     * </pre>
     *
     * <code>int64 tree_id = 21;</code>
     * @return This builder for chaining.
     */
    public Builder clearTreeId() {
      bitField0_ = (bitField0_ & ~0x00100000);
      treeId_ = 0L;
      onChanged();
      return this;
    }

    private java.lang.Object treeName_ = "";
    /**
     * <pre>
     * 树名称
     * </pre>
     *
     * <code>string tree_name = 22;</code>
     * @return The treeName.
     */
    public java.lang.String getTreeName() {
      // Same builder caching, for field 22.
      java.lang.Object ref = treeName_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        treeName_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 树名称
     * </pre>
     *
     * <code>string tree_name = 22;</code>
     * @return The bytes for treeName.
     */
    public com.google.protobuf.ByteString
        getTreeNameBytes() {
      // Same builder byte caching, for field 22.
      java.lang.Object ref = treeName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        treeName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 树名称
     * </pre>
     *
     * <code>string tree_name = 22;</code>
     * @param value The treeName to set.
     * @return This builder for chaining.
     */
    public Builder setTreeName(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      treeName_ = value;
      bitField0_ |= 0x00200000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 树名称
     * </pre>
     *
     * <code>string tree_name = 22;</code>
     * @return This builder for chaining.
     */
    public Builder clearTreeName() {
      treeName_ = getDefaultInstance().getTreeName();
      bitField0_ = (bitField0_ & ~0x00200000);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 树名称
     * </pre>
     *
     * <code>string tree_name = 22;</code>
     * @param value The bytes for treeName to set.
     * @return This builder for chaining.
     */
    public Builder setTreeNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      treeName_ = value;
      bitField0_ |= 0x00200000;
      onChanged();
      return this;
    }

    private int isVerify_ ;
    /**
     * <pre>
     * 是否验证成功
     * </pre>
     *
     * <code>int32 is_verify = 23;</code>
     * @return The isVerify.
     */
    @Override
    public int getIsVerify() {
      return isVerify_;
    }
    /**
     * <pre>
     * 是否验证成功
     * </pre>
     *
     * <code>int32 is_verify = 23;</code>
     * @param value The isVerify to set.
     * @return This builder for chaining.
     */
    public Builder setIsVerify(int value) {

      isVerify_ = value;
      bitField0_ |= 0x00400000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 是否验证成功
     * </pre>
     *
     * <code>int32 is_verify = 23;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsVerify() {
      bitField0_ = (bitField0_ & ~0x00400000);
      isVerify_ = 0;
      onChanged();
      return this;
    }

    private int ties_ ;
    /**
     * <pre>
     * 是否系标装
     * </pre>
     *
     * <code>int32 ties = 24;</code>
     * @return The ties.
     */
    @Override
    public int getTies() {
      return ties_;
    }
    /**
     * <pre>
     * 是否系标装
     * </pre>
     *
     * <code>int32 ties = 24;</code>
     * @param value The ties to set.
     * @return This builder for chaining.
     */
    public Builder setTies(int value) {

      ties_ = value;
      bitField0_ |= 0x00800000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 是否系标装
     * </pre>
     *
     * <code>int32 ties = 24;</code>
     * @return This builder for chaining.
     */
    public Builder clearTies() {
      bitField0_ = (bitField0_ & ~0x00800000);
      ties_ = 0;
      onChanged();
      return this;
    }

    private java.lang.Object ownerAccount_ = "";
    /**
     * <pre>
     * 拥有者账号
     * </pre>
     *
     * <code>string owner_account = 25;</code>
     * @return The ownerAccount.
     */
    public java.lang.String getOwnerAccount() {
      // Same builder caching, for field 25.
      java.lang.Object ref = ownerAccount_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        ownerAccount_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 拥有者账号
     * </pre>
     *
     * <code>string owner_account = 25;</code>
     * @return The bytes for ownerAccount.
     */
    public com.google.protobuf.ByteString
        getOwnerAccountBytes() {
      // Same builder byte caching, for field 25.
      java.lang.Object ref = ownerAccount_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        ownerAccount_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 拥有者账号
     * </pre>
     *
     * <code>string owner_account = 25;</code>
     * @param value The ownerAccount to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerAccount(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      ownerAccount_ = value;
      bitField0_ |= 0x01000000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 拥有者账号
     * </pre>
     *
     * <code>string owner_account = 25;</code>
     * @return This builder for chaining.
     */
    public Builder clearOwnerAccount() {
      ownerAccount_ = getDefaultInstance().getOwnerAccount();
      bitField0_ = (bitField0_ & ~0x01000000);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 拥有者账号
     * </pre>
     *
     * <code>string owner_account = 25;</code>
     * @param value The bytes for ownerAccount to set.
     * @return This builder for chaining.
     */
    public Builder setOwnerAccountBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      ownerAccount_ = value;
      bitField0_ |= 0x01000000;
      onChanged();
      return this;
    }

    private java.lang.Object didNote_ = "";
    /**
     * <pre>
     * 设备标识
     * </pre>
     *
     * <code>string did_note = 26;</code>
     * @return The didNote.
     */
    public java.lang.String getDidNote() {
      // Same builder caching, for field 26.
      java.lang.Object ref = didNote_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        didNote_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 设备标识
     * </pre>
     *
     * <code>string did_note = 26;</code>
     * @return The bytes for didNote.
     */
    public com.google.protobuf.ByteString
        getDidNoteBytes() {
      // Same builder byte caching, for field 26.
      java.lang.Object ref = didNote_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        didNote_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 设备标识
     * </pre>
     *
     * <code>string did_note = 26;</code>
     * @param value The didNote to set.
     * @return This builder for chaining.
     */
    public Builder setDidNote(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      didNote_ = value;
      bitField0_ |= 0x02000000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 设备标识
     * </pre>
     *
     * <code>string did_note = 26;</code>
     * @return This builder for chaining.
     */
    public Builder clearDidNote() {
      didNote_ = getDefaultInstance().getDidNote();
      bitField0_ = (bitField0_ & ~0x02000000);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 设备标识
     * </pre>
     *
     * <code>string did_note = 26;</code>
     * @param value The bytes for didNote to set.
     * @return This builder for chaining.
     */
    public Builder setDidNoteBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      didNote_ = value;
      bitField0_ |= 0x02000000;
      onChanged();
      return this;
    }

    private int manualState_ ;
    /**
     * <pre>
     * 人工审核状态
     * </pre>
     *
     * <code>int32 manual_state = 27;</code>
     * @return The manualState.
     */
    @Override
    public int getManualState() {
      return manualState_;
    }
    /**
     * <pre>
     * 人工审核状态
     * </pre>
     *
     * <code>int32 manual_state = 27;</code>
     * @param value The manualState to set.
     * @return This builder for chaining.
     */
    public Builder setManualState(int value) {

      manualState_ = value;
      bitField0_ |= 0x04000000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 人工审核状态
     * </pre>
     *
     * <code>int32 manual_state = 27;</code>
     * @return This builder for chaining.
     */
    public Builder clearManualState() {
      bitField0_ = (bitField0_ & ~0x04000000);
      manualState_ = 0;
      onChanged();
      return this;
    }

    private java.lang.Object buyUrl_ = "";
    /**
     * <pre>
     * 购买链接
     * </pre>
     *
     * <code>string buy_url = 28;</code>
     * @return The buyUrl.
     */
    public java.lang.String getBuyUrl() {
      // Same builder caching, for field 28.
      java.lang.Object ref = buyUrl_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        buyUrl_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * 购买链接
     * </pre>
     *
     * <code>string buy_url = 28;</code>
     * @return The bytes for buyUrl.
     */
    public com.google.protobuf.ByteString
        getBuyUrlBytes() {
      // Same builder byte caching, for field 28.
      java.lang.Object ref = buyUrl_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        buyUrl_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * 购买链接
     * </pre>
     *
     * <code>string buy_url = 28;</code>
     * @param value The buyUrl to set.
     * @return This builder for chaining.
     */
    public Builder setBuyUrl(
        java.lang.String value) {
      // null is rejected, and an empty value is not written out.
      if (value == null) { throw new NullPointerException(); }
      buyUrl_ = value;
      bitField0_ |= 0x08000000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 购买链接
     * </pre>
     *
     * <code>string buy_url = 28;</code>
     * @return This builder for chaining.
     */
    public Builder clearBuyUrl() {
      buyUrl_ = getDefaultInstance().getBuyUrl();
      bitField0_ = (bitField0_ & ~0x08000000);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 购买链接
     * </pre>
     *
     * <code>string buy_url = 28;</code>
     * @param value The bytes for buyUrl to set.
     * @return This builder for chaining.
     */
    public Builder setBuyUrlBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected before storing.
      checkByteStringIsUtf8(value);
      buyUrl_ = value;
      bitField0_ |= 0x08000000;
      onChanged();
      return this;
    }

    private int about_ ;
    /**
     * <pre>
     * 相关
     * </pre>
     *
     * <code>int32 about = 29;</code>
     * @return The about.
     */
    @Override
    public int getAbout() {
      return about_;
    }
    /**
     * <pre>
     * 相关
     * </pre>
     *
     * <code>int32 about = 29;</code>
     * @param value The about to set.
     * @return This builder for chaining.
     */
    public Builder setAbout(int value) {

      about_ = value;
      bitField0_ |= 0x10000000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 相关
     * </pre>
     *
     * <code>int32 about = 29;</code>
     * @return This builder for chaining.
     */
    public Builder clearAbout() {
      bitField0_ = (bitField0_ & ~0x10000000);
      about_ = 0;
      onChanged();
      return this;
    }

    private int cloudsBuyDisable_ ;
    /**
     * <pre>
     * 禁用云购买
     * </pre>
     *
     * <code>int32 clouds_buy_disable = 30;</code>
     * @return The cloudsBuyDisable.
     */
    @Override
    public int getCloudsBuyDisable() {
      return cloudsBuyDisable_;
    }
    /**
     * <pre>
     * 禁用云购买
     * </pre>
     *
     * <code>int32 clouds_buy_disable = 30;</code>
     * @param value The cloudsBuyDisable to set.
     * @return This builder for chaining.
     */
    public Builder setCloudsBuyDisable(int value) {

      // Field 30's key is 30 * 8 + 0 = 240, two bytes, written only when the value is nonzero.
      cloudsBuyDisable_ = value;
      bitField0_ |= 0x20000000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 禁用云购买
     * </pre>
     *
     * <code>int32 clouds_buy_disable = 30;</code>
     * @return This builder for chaining.
     */
    public Builder clearCloudsBuyDisable() {
      bitField0_ = (bitField0_ & ~0x20000000);
      cloudsBuyDisable_ = 0;
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringArrayList brandPics_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * Copy-on-write guard for field 31.
     */
    private void ensureBrandPicsIsMutable() {
      if (!brandPics_.isModifiable()) {
        brandPics_ = new com.google.protobuf.LazyStringArrayList(brandPics_);
      }
      bitField0_ |= 0x40000000;
    }
    /**
     * <pre>
     * 品牌图
     * </pre>
     *
     * <code>repeated string brand_pics = 31;</code>
     * @return A list containing the brandPics.
     */
    public com.google.protobuf.ProtocolStringList
        getBrandPicsList() {
      // Freezes before returning, as for the other lists.
      brandPics_.makeImmutable();
      return brandPics_;
    }
    /**
     * <pre>
     * 品牌图
     * </pre>
     *
     * <code>repeated string brand_pics = 31;</code>
     * @return The count of brandPics.
     */
    public int getBrandPicsCount() {
      return brandPics_.size();
    }
    /**
     * <pre>
     * 品牌图
     * </pre>
     *
     * <code>repeated string brand_pics = 31;</code>
     * @param index The index of the element to return.
     * @return The brandPics at the given index.
     */
    public java.lang.String getBrandPics(int index) {
      return brandPics_.get(index);
    }
    /**
     * <pre>
     * 品牌图
     * </pre>
     *
     * <code>repeated string brand_pics = 31;</code>
     * @param index The index of the value to return.
     * @return The bytes of the brandPics at the given index.
     */
    public com.google.protobuf.ByteString
        getBrandPicsBytes(int index) {
      return brandPics_.getByteString(index);
    }
    /**
     * <pre>
     * 品牌图
     * </pre>
     *
     * <code>repeated string brand_pics = 31;</code>
     * @param index The index to set the value at.
     * @param value The brandPics to set.
     * @return This builder for chaining.
     */
    public Builder setBrandPics(
        int index, java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureBrandPicsIsMutable();
      brandPics_.set(index, value);
      bitField0_ |= 0x40000000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 品牌图
     * </pre>
     *
     * <code>repeated string brand_pics = 31;</code>
     * @param value The brandPics to add.
     * @return This builder for chaining.
     */
    public Builder addBrandPics(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureBrandPicsIsMutable();
      brandPics_.add(value);
      bitField0_ |= 0x40000000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 品牌图
     * </pre>
     *
     * <code>repeated string brand_pics = 31;</code>
     * @param values The brandPics to add.
     * @return This builder for chaining.
     */
    public Builder addAllBrandPics(
        java.lang.Iterable<java.lang.String> values) {
      ensureBrandPicsIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, brandPics_);
      bitField0_ |= 0x40000000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 品牌图
     * </pre>
     *
     * <code>repeated string brand_pics = 31;</code>
     * @return This builder for chaining.
     */
    public Builder clearBrandPics() {
      brandPics_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
      // Clears the bit, so the result keeps its default empty list.
      bitField0_ = (bitField0_ & ~0x40000000);;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 品牌图
     * </pre>
     *
     * <code>repeated string brand_pics = 31;</code>
     * @param value The bytes of the brandPics to add.
     * @return This builder for chaining.
     */
    public Builder addBrandPicsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes must be valid UTF-8, just as in addClassCodeBytes.
      checkByteStringIsUtf8(value);
      ensureBrandPicsIsMutable();
      brandPics_.add(value);
      bitField0_ |= 0x40000000;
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


    // @@protoc_insertion_point(builder_scope:DeviceAdvinfo)
  }

  // @@protoc_insertion_point(class_scope:DeviceAdvinfo)
  private static final DeviceAdvinfo DEFAULT_INSTANCE;
  static {
    // Built once during class initialization. It is the shared empty message, and mergeFrom and
    // toBuilder compare against it by identity.
    DEFAULT_INSTANCE = new DeviceAdvinfo();
  }

  public static DeviceAdvinfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<DeviceAdvinfo>
      PARSER = new com.google.protobuf.AbstractParser<DeviceAdvinfo>() {
    @Override
    public DeviceAdvinfo parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parsing fills a builder and returns buildPartial, so no required-field check runs. On any
      // failure, the partly filled message is attached to the exception.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // An uninitialized-message error is turned into InvalidProtocolBufferException, so callers
        // only need to catch one type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped the same way, keeping the partial result.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<DeviceAdvinfo> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<DeviceAdvinfo> getParserForType() {
    return PARSER;
  }

  @Override
  public DeviceAdvinfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
