package com.hihonor.magichome.DevicePrivacy.util;

/**
 * 常量
 */
public class Constant {
    /**
     * 隐私管理相关常量
     */
    public static class Privacy {

    }
}
