package com.hihonor.magichome.DevicePrivacy;

import android.content.Context;

import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.DevicePrivacy.callback.DeviceAgreementCallback;

/**
 * Entry points for querying, showing and signing device and civ agreements.
 */
public interface IDevicePrivacyApi {

  /**
   * 主动查询设备协议
   * 查询到协议判断签署结果，若未签署则展示签署弹窗
   *
   * @param activity Activity对象
   * @param prdId    产品Id
   * @param serialNo 序列号
   */
  void showPrivacyDialog(Context activity, String prdId, String serialNo);

  /**
   * 检查是否存在协议文件，若存在协议文件，则展示协议内容弹窗
   *
   * @param context  Context对象
   * @param prdId    产品Id
   * @param callback 协议文件展示完成回调
   */
  void handleDealResult(Context context, String prdId, DealCompletedCallback callback);

  /**
   * 签署结果检查，未签署civ协议，需先跳转签署页面进行签署
   *
   * @param activity Activity对象
   * @param callback 检查并签署civ协议完成回调
   */
  void checkAgreement(Context activity, DealCompletedCallback callback);

  /**
   * 删除设备时撤销该设备的协议授权
   *
   * @param context  Context对象
   * @param prdId    产品Id
   * @param deviceId 设备Id
   * @param callback 撤销完成回调
   */
  void revokeAuthorizationByDeleteDevice(Context context, String prdId, String deviceId,
      DealCompletedCallback callback);

  /**
   * 查询设备协议
   *
   * @param prdId    产品Id
   * @param callback 查询到设备协议的回调
   */
  void queryDeviceAgreement(String prdId, DeviceAgreementCallback callback);

  /**
   * 主动签署设备协议
   *
   * @param context    Context对象
   * @param prdId      产品Id
   * @param serialNo   序列号
   * @param signResult 上报签署结果
   */
  void signDeviceAgreement(Context context, String prdId, String serialNo, DealCompletedCallback signResult);

  /**
   * 获取设备协议跳转地址
   *
   * @param context   Context对象
   * @param sn        序列号
   * @param prdId     产品Id
   * @return  协议跳转链接
   */
  String getAgreementUrl(Context context, String sn, String prdId);

  /**
   *
   * @param activity Activity对象
   * @param prdId    产品Id
   * @param serialNo 序列号
   * @param flag     签署完成后是否需要上报签署结果
   * @param typeStr  添加后跳转地址
   * @param signResult 上报签署结果
   */
  void updateLicense(Context activity, String prdId, boolean flag, String serialNo, boolean isUnityPage, String typeStr, DealCompletedCallback signResult);
}
