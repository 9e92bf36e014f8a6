package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 相机拍照开始和结束状态
 */
public class CameraState {

}
