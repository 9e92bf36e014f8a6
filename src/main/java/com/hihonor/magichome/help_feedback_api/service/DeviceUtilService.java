package com.hihonor.magichome.help_feedback_api.service;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.melmerix.aroute_extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 热点反馈适配
 */
public interface DeviceUtilService extends IService {


    /**
     * DeviceUtil looks this service up by this TAG, so renaming it breaks that lookup.
     */
    String TAG = "device_util_service";

    //路由器产品id
    String PRD_ID_HAOXUN_CPE();
    //三代盒子非蓝牙
    String PRD_ID_BOX_M1();
    //蓝牙盒子
    String PRD_ID_BOX_BLE_3();
    //非蓝牙盒子AI版
    String PRD_ID_BOX_AI();
    //三代盒子
    String PRD_ID_BOX_TDE();
    //扫地机DJ2
    String PRD_ID_SWEEPER_HIGH();
    //扫地RS3
    String PRD_ID_SWEEPER_LOW();


    //友米设备
    String PRD_ID_YUEMI();

    //海鸥频闪灯
    String PRD_ID_SEAGULL();


    //云视频轻享版
    String PRD_ID_X6E();
    //云视频普通版
    String PRD_ID_X6S();


    /**
     * 封装欣赏小盒子和行者小盒子的setTag逻辑
     * @param context context
     * @param imageView imageView
     * @param url 图标url
     * @param cateCode 设备类型
     * @param prdId 设备产品ID
     */
    void loadIcon(Context context, ImageView imageView, String url, String cateCode, String shortCode, String prdId);

    /**
     * Overload that adds deviceId and devType to the six-argument loadIcon, so callers must keep
     * the argument order.
     */
    void loadIcon(Context context, ImageView imageView, String url, String cateCode, String shortCode, String prdId,
            String deviceId, String devType);

    /**
     * 获取摄像头设备
     *
     * @return string
     */
    String getDeviceTypeCamera();


    /**
     * 获取欣赏机设备类型
     *
     * @return string
     */
    String getDeviceTypeBluetoothBox();


    /**
     * 获取CPE设备类型
     *
     * @return string
     */
    String getDeviceTypeCPE();


    /**
     * 获取路由器设备类型
     *
     * @return string
     */
    String getDeviceTypeRouter();


    /**
     * 获取手表设备类型
     *
     * @return string
     */
    String getDeviceTypeWatch();


    /**
     * 快捷控制 获取自动打开 高清模式 判断类型
     *
     * @return string
     */
    String getTypeHD();


    /**
     * 获取灯设备类型
     *
     * @return string
     */
    String getDeviceTypeLamp();


    /**
     * 获取友米设备类型
     *
     * @return string
     */
    String getDeviceTypeYueMi();



    /**
     * 获取友米设备sweep 类型
     *
     * @return string
     */
    String getDeviceTYPE_SWEEPER();


    /**
     * 获取友米设备 HeadSetType类型
     *
     * @return string
     */
    String getHeadSetType();

    /**
     * 获取友米设备 IconModeB 类型
     *
     * @return string
     */
    String getIconModeB();

    /**
     * 获取友米设备 魔方类型
     *
     * @return string
     */
    String getMagicCube();

    /**
     * 获取友米设备 魔方新类型
     *
     * @return string
     */
    String getMagicCubeNew();

    /**
     * 获取千羲设备 healthyPro2 类型
     *
     * @return string
     */
    String getQxToothbrushPor();

    /**
     * 获取千羲设备 getQxToothbrushNormal 类型
     *
     * @return string
     */
    String getQxToothbrushNormal();

    /**
     * 获取千羲设备 QxProjector 类型
     *
     * @return string
     */
    String getQxProjector();

    /**
     * TV65Q7D类型
     *
     * @return string
     */
    String getTV65Q7D();

    /**
     * 获取ROB03 类型
     *
     * @return string
     */
    String getSweeperROB03();

    /**
     * O10 型号
     *
     * @return string
     */
    String getShaverOvik();

    /**
     * 获取剃须刀 devType 类型
     *
     * @return string
     */
    String getShaverDevType();

    /**
     * 获取牙刷 devType 类型
     *
     * @return string
     */
    String getToothbrushDevType();

    /**
     * + S20 型号
     *
     * @return string
     */
    String getSweeperR2s();

    /**
     * + R2S-Lite 型号
     *
     * @return string
     */
    String getSweeperR2sLite();

    /**
     * + R2S-Plus 型号
     *
     * @return string
     */
    String getSweeperR2SPlus();

    /**
     * + R2S devType
     * @return string
     */
    String getSweeperR2sDevType();

    /**
     * 根据mac获取nodeId
     * @return map
     */
    Map<String, String> getNodeIdByMac(@NonNull Context context, String mac);


    /**
     * getDeviceInfo below has an identical parameter list, so callers choose between the two only
     * by name.
     */
    DeviceInfo getDeviceInfoByDevId(@NonNull Context context, String devId, boolean containMesh, boolean containOnline);

    DeviceInfo getDeviceInfo(@NonNull Context context, String devId, boolean containMesh, boolean containOnline);

    /**
     * Returns the devicemanager DeviceInfo type, not the help_feedback_api bean type that
     * IGetDeviceListService uses.
     */
    List<DeviceInfo> getAllDeviceInfo(@NonNull Context context);

    /**
     * 要详情数据
     *
     * @param context context
     * @param url 图标url
     * @param cateCode 设备类型
     * @param prdId 设备产品ID
     */
    void getIconUrl(Context context, FeedBackDeviceInfo rowsBean, String url, String cateCode, String shortCode, String prdId, IGetIconUrl iGetIconUrl);

    /**
     * Unlike the FeedBackDeviceInfo overload, this one takes no IGetIconUrl and reports no URL
     * back.
     */
    void getIconUrl(Context context, ImageView imageView, String url, String cateCode, String shortCode, String prdId);
}
