/*
 * Serializable contact whose phone is passed through ContactUtils.transferContact and whose pinyin
 * drives the letter grouping in ContactUtils.transferContacts. Its transient fields are display
 * state that Java serialization skips, so a deserialized instance has them at 0, null and false
 * rather than the declared initial values.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;

/**
 * 联系人信息
 */
public class ContactBean implements Serializable {
    public static final String TYPE_DEVICE = "DEVICE";

    public static final String TYPE_APP = "APP";

    public static final String TYPE_PHONE = "PHONE";

    public static final int STATUS_APPLY = 2;

    /**
     * 姓名
     */
    public String displayName;

    /**
     * 手机号
     */
    public String phone;

    /**
     * vsim网络号码
     */
    public String shortNum;

    /**
     * 状态（正常为0，合并为1,申请为2）
     */
    public int status;

    /**
     * 手表联系人对应的对方）
     * app联系人对应的对方手表uid
     */
    public String uid;

    /**
     * VSim联系人对应的对方）
     * app联系人对应的对方手表id
     */
    public String id;

    /**
     * 类型
     * APP：手表与手机联系人
     * DEVICE：手表与手表联系人
     * PHONE：VSIM代接
     */
    public String type;

    public String header;

    /**
     * 拼音
     */
    public String pinyin;

    /**
     * 手机代接
     */
    public boolean isEnableAutoAnswer;

    /**
     * Row kind for display: 2 for a plain contact, while transferContacts sets 1 on letter headers
     * and 3 on the over-limit row.
     */
    public transient int manualAddAdapterType = 2;

    /**
     * The header letter, set only on header rows.
     */
    public transient String manualAddWordIndex = "";

    public transient boolean manualAddSelected = false;

    public int emergencyIndex = -1;
}
