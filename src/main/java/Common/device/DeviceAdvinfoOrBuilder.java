package common.device;

public interface DeviceAdvinfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:DeviceAdvinfo)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>.DeviceBaseinfo bi = 1;</code>
   * @return Whether the bi field is set.
   */
  boolean hasBi();
  /**
   * <code>.DeviceBaseinfo bi = 1;</code>
   * @return The bi.
   */
  DeviceBaseinfo getBi();
  /**
   * <code>.DeviceBaseinfo bi = 1;</code>
   */
  DeviceBaseinfoOrBuilder getBiOrBuilder();

  /**
   * <pre>
   *  证券类别 编码
   * </pre>
   *
   * <code>repeated string class_code = 2;</code>
   * @return A list containing the classCode.
   */
  java.util.List<java.lang.String>
      getClassCodeList();
  /**
   * <pre>
   *  证券类别 编码
   * </pre>
   *
   * <code>repeated string class_code = 2;</code>
   * @return The count of classCode.
   */
  int getClassCodeCount();
  /**
   * <pre>
   *  证券类别 编码
   * </pre>
   *
   * <code>repeated string class_code = 2;</code>
   * @param index The index of the element to return.
   * @return The classCode at the given index.
   */
  java.lang.String getClassCode(int index);
  /**
   * <pre>
   *  证券类别 编码
   * </pre>
   *
   * <code>repeated string class_code = 2;</code>
   * @param index The index of the value to return.
   * @return The bytes of the classCode at the given index.
   */
  com.google.protobuf.ByteString
      getClassCodeBytes(int index);

  /**
   * <pre>
   * uid	
   * </pre>
   *
   * <code>int64 tree_id = 3;</code>
   * @return The treeId.
   */
  long getTreeId();

  /**
   * <pre>
   *  空间ID
   * </pre>
   *
   * <code>string tree_name = 4;</code>
   * @return The treeName.
   */
  java.lang.String getTreeName();
  /**
   * <pre>
   *  空间ID
   * </pre>
   *
   * <code>string tree_name = 4;</code>
   * @return The bytes for treeName.
   */
  com.google.protobuf.ByteString
      getTreeNameBytes();

  /**
   * <pre>
   *  所属设备ID
   * </pre>
   *
   * <code>string owner_uid = 5;</code>
   * @return The ownerUid.
   */
  java.lang.String getOwnerUid();
  /**
   * <pre>
   *  所属设备ID
   * </pre>
   *
   * <code>string owner_uid = 5;</code>
   * @return The bytes for ownerUid.
   */
  com.google.protobuf.ByteString
      getOwnerUidBytes();

  /**
   * <pre>
   * 所属用户ID
   * </pre>
   *
   * <code>string owner_account = 6;</code>
   * @return The ownerAccount.
   */
  java.lang.String getOwnerAccount();
  /**
   * <pre>
   * 所属用户ID
   * </pre>
   *
   * <code>string owner_account = 6;</code>
   * @return The bytes for ownerAccount.
   */
  com.google.protobuf.ByteString
      getOwnerAccountBytes();

  /**
   * <pre>
   * !< zoes生成的秘钥码
   * </pre>
   *
   * <code>int32 sec_code = 7;</code>
   * @return The secCode.
   */
  int getSecCode();

  /**
   * <pre>
   *  国标接入失败次数
   * </pre>
   *
   * <code>int32 ties = 8;</code>
   * @return The ties.
   */
  int getTies();

  /**
   * <pre>
   *  对接口标准访问状态
   * </pre>
   *
   * <code>repeated int32 intf_n = 10;</code>
   * @return A list containing the intfN.
   */
  java.util.List<java.lang.Integer> getIntfNList();
  /**
   * <pre>
   *  对接口标准访问状态
   * </pre>
   *
   * <code>repeated int32 intf_n = 10;</code>
   * @return The count of intfN.
   */
  int getIntfNCount();
  /**
   * <pre>
   *  对接口标准访问状态
   * </pre>
   *
   * <code>repeated int32 intf_n = 10;</code>
   * @param index The index of the element to return.
   * @return The intfN at the given index.
   */
  int getIntfN(int index);

  /**
   * <pre>
   * !< 板载灯颜色
   * </pre>
   *
   * <code>int32 led_color = 11;</code>
   * @return The ledColor.
   */
  int getLedColor();

  /**
   * <pre>
   * !< 分享权限，分享码
   * </pre>
   *
   * <code>repeated int32 pair_code = 12;</code>
   * @return A list containing the pairCode.
   */
  java.util.List<java.lang.Integer> getPairCodeList();
  /**
   * <pre>
   * !< 分享权限，分享码
   * </pre>
   *
   * <code>repeated int32 pair_code = 12;</code>
   * @return The count of pairCode.
   */
  int getPairCodeCount();
  /**
   * <pre>
   * !< 分享权限，分享码
   * </pre>
   *
   * <code>repeated int32 pair_code = 12;</code>
   * @param index The index of the element to return.
   * @return The pairCode at the given index.
   */
  int getPairCode(int index);

  /**
   * <pre>
   * !< 分享权限，分享码
   * </pre>
   *
   * <code>repeated int32 share_acls = 13;</code>
   * @return A list containing the shareAcls.
   */
  java.util.List<java.lang.Integer> getShareAclsList();
  /**
   * <pre>
   * !< 分享权限，分享码
   * </pre>
   *
   * <code>repeated int32 share_acls = 13;</code>
   * @return The count of shareAcls.
   */
  int getShareAclsCount();
  /**
   * <pre>
   * !< 分享权限，分享码
   * </pre>
   *
   * <code>repeated int32 share_acls = 13;</code>
   * @param index The index of the element to return.
   * @return The shareAcls at the given index.
   */
  int getShareAcls(int index);

  /**
   * <pre>
   * !< 模组的名称
   * </pre>
   *
   * <code>string name = 14;</code>
   * @return The name.
   */
  java.lang.String getName();
  /**
   * <pre>
   * !< 模组的名称
   * </pre>
   *
   * <code>string name = 14;</code>
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <pre>
   * !< 模组的备注
   * </pre>
   *
   * <code>string did_note = 15;</code>
   * @return The didNote.
   */
  java.lang.String getDidNote();
  /**
   * <pre>
   * !< 模组的备注
   * </pre>
   *
   * <code>string did_note = 15;</code>
   * @return The bytes for didNote.
   */
  com.google.protobuf.ByteString
      getDidNoteBytes();

  /**
   * <pre>
   * !< 模组的厂牌
   * </pre>
   *
   * <code>string manufacturer = 16;</code>
   * @return The manufacturer.
   */
  java.lang.String getManufacturer();
  /**
   * <pre>
   * !< 模组的厂牌
   * </pre>
   *
   * <code>string manufacturer = 16;</code>
   * @return The bytes for manufacturer.
   */
  com.google.protobuf.ByteString
      getManufacturerBytes();

  /**
   * <pre>
   * !< 模组的型号名称
   * </pre>
   *
   * <code>string model_name = 17;</code>
   * @return The modelName.
   */
  java.lang.String getModelName();
  /**
   * <pre>
   * !< 模组的型号名称
   * </pre>
   *
   * <code>string model_name = 17;</code>
   * @return The bytes for modelName.
   */
  com.google.protobuf.ByteString
      getModelNameBytes();

  /**
   * <pre>
   * !< 模组的型号代码
   * </pre>
   *
   * <code>string model_code = 18;</code>
   * @return The modelCode.
   */
  java.lang.String getModelCode();
  /**
   * <pre>
   * !< 模组的型号代码
   * </pre>
   *
   * <code>string model_code = 18;</code>
   * @return The bytes for modelCode.
   */
  com.google.protobuf.ByteString
      getModelCodeBytes();

  /**
   * <pre>
   * !< 模组支持的语音命令
   * </pre>
   *
   * <code>string model_config = 19;</code>
   * @return The modelConfig.
   */
  java.lang.String getModelConfig();
  /**
   * <pre>
   * !< 模组支持的语音命令
   * </pre>
   *
   * <code>string model_config = 19;</code>
   * @return The bytes for modelConfig.
   */
  com.google.protobuf.ByteString
      getModelConfigBytes();

  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string brand_pics = 20;</code>
   * @return A list containing the brandPics.
   */
  java.util.List<java.lang.String>
      getBrandPicsList();
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string brand_pics = 20;</code>
   * @return The count of brandPics.
   */
  int getBrandPicsCount();
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string brand_pics = 20;</code>
   * @param index The index of the element to return.
   * @return The brandPics at the given index.
   */
  java.lang.String getBrandPics(int index);
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string brand_pics = 20;</code>
   * @param index The index of the value to return.
   * @return The bytes of the brandPics at the given index.
   */
  com.google.protobuf.ByteString
      getBrandPicsBytes(int index);

  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string model_pic = 21;</code>
   * @return A list containing the modelPic.
   */
  java.util.List<java.lang.String>
      getModelPicList();
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string model_pic = 21;</code>
   * @return The count of modelPic.
   */
  int getModelPicCount();
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string model_pic = 21;</code>
   * @param index The index of the element to return.
   * @return The modelPic at the given index.
   */
  java.lang.String getModelPic(int index);
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string model_pic = 21;</code>
   * @param index The index of the value to return.
   * @return The bytes of the modelPic at the given index.
   */
  com.google.protobuf.ByteString
      getModelPicBytes(int index);

  /**
   * <pre>
   * !< 购买地址
   * </pre>
   *
   * <code>string buy_url = 22;</code>
   * @return The buyUrl.
   */
  java.lang.String getBuyUrl();
  /**
   * <pre>
   * !< 购买地址
   * </pre>
   *
   * <code>string buy_url = 22;</code>
   * @return The bytes for buyUrl.
   */
  com.google.protobuf.ByteString
      getBuyUrlBytes();

  /**
   * <pre>
   * !< 1: 模组禁购买 0: 模组可购买 
   * </pre>
   *
   * <code>int32 clouds_buy_disable = 23;</code>
   * @return The cloudsBuyDisable.
   */
  int getCloudsBuyDisable();

  /**
   * <pre>
   * !< 模组是否为可支持合集免费套餐的模组，根据库存决定，1：支持合集免费套餐 0：不支持合集免费套餐
   * </pre>
   *
   * <code>int32 is_verify = 24;</code>
   * @return The isVerify.
   */
  int getIsVerify();

  /**
   * <pre>
   * !< 模组的设备状态，0未控防 1在控防
   * </pre>
   *
   * <code>int32 manual_state = 25;</code>
   * @return The manualState.
   */
  int getManualState();

  /**
   * <pre>
   * !< 上次数据上报时间
   * </pre>
   *
   * <code>int64 last_onlinems = 26;</code>
   * @return The lastOnlinems.
   */
  long getLastOnlinems();

  /**
   * <pre>
   * !< 当前在线状态 0离线 1在线
   * </pre>
   *
   * <code>int32 onoff_line = 27;</code>
   * @return The onoffLine.
   */
  int getOnoffLine();

  /**
   * <pre>
   * !< 当前的分享状态
   * </pre>
   *
   * <code>int32 share_state = 28;</code>
   * @return The shareState.
   */
  int getShareState();

  /**
   * <pre>
   * !< 当前的分享状态
   * </pre>
   *
   * <code>int32 about = 29;</code>
   * @return The about.
   */
  int getAbout();

  /**
   * <pre>
   * !< 宿主ID
   * </pre>
   *
   * <code>string house_id = 30;</code>
   * @return The houseId.
   */
  java.lang.String getHouseId();
  /**
   * <pre>
   * !< 宿主ID
   * </pre>
   *
   * <code>string house_id = 30;</code>
   * @return The bytes for houseId.
   */
  com.google.protobuf.ByteString
      getHouseIdBytes();

  /**
   * <pre>
   *  宿主节点ID
   * </pre>
   *
   * <code>string area_id = 31;</code>
   * @return The areaId.
   */
  java.lang.String getAreaId();
  /**
   * <pre>
   *  宿主节点ID
   * </pre>
   *
   * <code>string area_id = 31;</code>
   * @return The bytes for areaId.
   */
  com.google.protobuf.ByteString
      getAreaIdBytes();

  /**
   * <pre>
   *  主控模组的昵称
   * </pre>
   *
   * <code>string owner_nickname = 32;</code>
   * @return The ownerNickname.
   */
  java.lang.String getOwnerNickname();
  /**
   * <pre>
   *  主控模组的昵称
   * </pre>
   *
   * <code>string owner_nickname = 32;</code>
   * @return The bytes for ownerNickname.
   */
  com.google.protobuf.ByteString
      getOwnerNicknameBytes();
}
