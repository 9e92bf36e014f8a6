/*
 * Fallback phone condition that Jackson builds when eventId names no registered subtype or is
 * absent; it presets eventId to "default".
 */
package com.hihonor.magichome.scene.additionalCondition.phone;

import androidx.annotation.Keep;

/**
 * 默认构造器，任何服务操作fallback到这里
 *
 */
@Keep
public class DefaultPhoneAdditionalConditionBo extends PhoneAdditionalConditionBO {

    /**
     *初始化
     */
    public DefaultPhoneAdditionalConditionBo() {
        setEventId("default");
    }
}
