package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 查询Homelink服务是否开启，耳机报告手机服务状态
 */
public class HomeLinkInfo {

}
