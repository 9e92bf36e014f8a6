package common.device;

public interface ModelConfigOrBuilder extends
    // @@protoc_insertion_point(interface_extends:ModelConfig)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * !< 模组的型号名称
   * </pre>
   *
   * <code>string model_name = 1;</code>
   * @return The modelName.
   */
  java.lang.String getModelName();
  /**
   * <pre>
   * !< 模组的型号名称
   * </pre>
   *
   * <code>string model_name = 1;</code>
   * @return The bytes for modelName.
   */
  com.google.protobuf.ByteString
      getModelNameBytes();

  /**
   * <pre>
   * !< 模组的型号代码
   * </pre>
   *
   * <code>string model_code = 2;</code>
   * @return The modelCode.
   */
  java.lang.String getModelCode();
  /**
   * <pre>
   * !< 模组的型号代码
   * </pre>
   *
   * <code>string model_code = 2;</code>
   * @return The bytes for modelCode.
   */
  com.google.protobuf.ByteString
      getModelCodeBytes();

  /**
   * <pre>
   * !< 模组支持的语音命令
   * </pre>
   *
   * <code>string model_config = 3;</code>
   * @return The modelConfig.
   */
  java.lang.String getModelConfig();
  /**
   * <pre>
   * !< 模组支持的语音命令
   * </pre>
   *
   * <code>string model_config = 3;</code>
   * @return The bytes for modelConfig.
   */
  com.google.protobuf.ByteString
      getModelConfigBytes();

  /**
   * <pre>
   * !< 模组功能项
   * </pre>
   *
   * <code>repeated .ModelSupportCmds funcs = 4;</code>
   */
  java.util.List<ModelSupportCmds> 
      getFuncsList();
  /**
   * <pre>
   * !< 模组功能项
   * </pre>
   *
   * <code>repeated .ModelSupportCmds funcs = 4;</code>
   */
  ModelSupportCmds getFuncs(int index);
  /**
   * <pre>
   * !< 模组功能项
   * </pre>
   *
   * <code>repeated .ModelSupportCmds funcs = 4;</code>
   */
  int getFuncsCount();
  /**
   * <pre>
   * !< 模组功能项
   * </pre>
   *
   * <code>repeated .ModelSupportCmds funcs = 4;</code>
   */
  java.util.List<? extends ModelSupportCmdsOrBuilder> 
      getFuncsOrBuilderList();
  /**
   * <pre>
   * !< 模组功能项
   * </pre>
   *
   * <code>repeated .ModelSupportCmds funcs = 4;</code>
   */
  ModelSupportCmdsOrBuilder getFuncsOrBuilder(
      int index);

  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string brand_pics = 10;</code>
   * @return A list containing the brandPics.
   */
  java.util.List<java.lang.String>
      getBrandPicsList();
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string brand_pics = 10;</code>
   * @return The count of brandPics.
   */
  int getBrandPicsCount();
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string brand_pics = 10;</code>
   * @param index The index of the element to return.
   * @return The brandPics at the given index.
   */
  java.lang.String getBrandPics(int index);
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string brand_pics = 10;</code>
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
   * <code>repeated string model_pics = 11;</code>
   * @return A list containing the modelPics.
   */
  java.util.List<java.lang.String>
      getModelPicsList();
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string model_pics = 11;</code>
   * @return The count of modelPics.
   */
  int getModelPicsCount();
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string model_pics = 11;</code>
   * @param index The index of the element to return.
   * @return The modelPics at the given index.
   */
  java.lang.String getModelPics(int index);
  /**
   * <pre>
   * !< 模组的品牌宣传图
   * </pre>
   *
   * <code>repeated string model_pics = 11;</code>
   * @param index The index of the value to return.
   * @return The bytes of the modelPics at the given index.
   */
  com.google.protobuf.ByteString
      getModelPicsBytes(int index);

  /**
   * <pre>
   * !< 购买地址
   * </pre>
   *
   * <code>string buy_url = 12;</code>
   * @return The buyUrl.
   */
  java.lang.String getBuyUrl();
  /**
   * <pre>
   * !< 购买地址
   * </pre>
   *
   * <code>string buy_url = 12;</code>
   * @return The bytes for buyUrl.
   */
  com.google.protobuf.ByteString
      getBuyUrlBytes();

  /**
   * <pre>
   * !< 1: 模组禁购买 0: 模组可购买 
   * </pre>
   *
   * <code>int32 clouds_buy_disable = 13;</code>
   * @return The cloudsBuyDisable.
   */
  int getCloudsBuyDisable();

  /**
   * <pre>
   * !< 当前设备控制状态 0未控防 1在控防
   * </pre>
   *
   * <code>int32 manual_state = 14;</code>
   * @return The manualState.
   */
  int getManualState();

  /**
   * <pre>
   * !< 当前的分享状态
   * </pre>
   *
   * <code>int32 about = 15;</code>
   * @return The about.
   */
  int getAbout();

  /**
   * <pre>
   * !< 模组的设备版本厂牌
   * </pre>
   *
   * <code>string manufacturer = 16;</code>
   * @return The manufacturer.
   */
  java.lang.String getManufacturer();
  /**
   * <pre>
   * !< 模组的设备版本厂牌
   * </pre>
   *
   * <code>string manufacturer = 16;</code>
   * @return The bytes for manufacturer.
   */
  com.google.protobuf.ByteString
      getManufacturerBytes();

  /**
   * <pre>
   * !< 客服电话
   * </pre>
   *
   * <code>string customer_service = 17;</code>
   * @return The customerService.
   */
  java.lang.String getCustomerService();
  /**
   * <pre>
   * !< 客服电话
   * </pre>
   *
   * <code>string customer_service = 17;</code>
   * @return The bytes for customerService.
   */
  com.google.protobuf.ByteString
      getCustomerServiceBytes();

  /**
   * <pre>
   * !< 服务说明
   * </pre>
   *
   * <code>string service_desc = 18;</code>
   * @return The serviceDesc.
   */
  java.lang.String getServiceDesc();
  /**
   * <pre>
   * !< 服务说明
   * </pre>
   *
   * <code>string service_desc = 18;</code>
   * @return The bytes for serviceDesc.
   */
  com.google.protobuf.ByteString
      getServiceDescBytes();

  /**
   * <pre>
   * !< 隐私说明
   * </pre>
   *
   * <code>string privacy_desc = 19;</code>
   * @return The privacyDesc.
   */
  java.lang.String getPrivacyDesc();
  /**
   * <pre>
   * !< 隐私说明
   * </pre>
   *
   * <code>string privacy_desc = 19;</code>
   * @return The bytes for privacyDesc.
   */
  com.google.protobuf.ByteString
      getPrivacyDescBytes();

  /**
   * <pre>
   *  对接口标准访问状态
   * </pre>
   *
   * <code>repeated int32 intf_n = 20;</code>
   * @return A list containing the intfN.
   */
  java.util.List<java.lang.Integer> getIntfNList();
  /**
   * <pre>
   *  对接口标准访问状态
   * </pre>
   *
   * <code>repeated int32 intf_n = 20;</code>
   * @return The count of intfN.
   */
  int getIntfNCount();
  /**
   * <pre>
   *  对接口标准访问状态
   * </pre>
   *
   * <code>repeated int32 intf_n = 20;</code>
   * @param index The index of the element to return.
   * @return The intfN at the given index.
   */
  int getIntfN(int index);

  /**
   * <pre>
   * !< zoes生成的秘钥码
   * </pre>
   *
   * <code>repeated int32 pair_code = 21;</code>
   * @return A list containing the pairCode.
   */
  java.util.List<java.lang.Integer> getPairCodeList();
  /**
   * <pre>
   * !< zoes生成的秘钥码
   * </pre>
   *
   * <code>repeated int32 pair_code = 21;</code>
   * @return The count of pairCode.
   */
  int getPairCodeCount();
  /**
   * <pre>
   * !< zoes生成的秘钥码
   * </pre>
   *
   * <code>repeated int32 pair_code = 21;</code>
   * @param index The index of the element to return.
   * @return The pairCode at the given index.
   */
  int getPairCode(int index);

  /**
   * <pre>
   * !< 所属类型
   * </pre>
   *
   * <code>repeated string class_code = 22;</code>
   * @return A list containing the classCode.
   */
  java.util.List<java.lang.String>
      getClassCodeList();
  /**
   * <pre>
   * !< 所属类型
   * </pre>
   *
   * <code>repeated string class_code = 22;</code>
   * @return The count of classCode.
   */
  int getClassCodeCount();
  /**
   * <pre>
   * !< 所属类型
   * </pre>
   *
   * <code>repeated string class_code = 22;</code>
   * @param index The index of the element to return.
   * @return The classCode at the given index.
   */
  java.lang.String getClassCode(int index);
  /**
   * <pre>
   * !< 所属类型
   * </pre>
   *
   * <code>repeated string class_code = 22;</code>
   * @param index The index of the value to return.
   * @return The bytes of the classCode at the given index.
   */
  com.google.protobuf.ByteString
      getClassCodeBytes(int index);
}
