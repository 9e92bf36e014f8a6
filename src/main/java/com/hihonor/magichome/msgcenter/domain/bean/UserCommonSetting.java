/*
 * Data for one switchable setting row, plus the callback run when its state changes.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import com.hihonor.magichome.msgcenter.domain.UpdateSettingMsgUserCase;

import java.util.function.BiConsumer;

public class UserCommonSetting {
    /**
     * 标识值
     */
    public String key;
    /**
     * 标题
     */
    public String title;
    /**
     * 描述
     */
    public String description;

    public boolean checked;

    /**
     * Takes the use case and the new checked value, such as a callback from
     * CommonSettingConfig.getAction.
     */
    public BiConsumer<UpdateSettingMsgUserCase, Boolean> action;
}
