/*
 * Holds the string keys under which a sub-device's third-level category id and category name are
 * stored.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

public class CategoryConstant {

    /**
     * 子设备三级品类key
     */
    public static final String PRD_SUB_TYPE_ID = "prdSubTypeId";

    /**
     * 子设备三级品类名称key
     */
    public static final String PRD_SUB_TYPE_NAME = "prdSubTypeName";
}
