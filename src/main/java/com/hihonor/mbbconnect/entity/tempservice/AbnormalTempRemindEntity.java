/*
 * Adds a reminder type to the shared error code model for abnormal body temperature reminders.
 */
package com.hihonor.mbbconnect.entity.tempservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * 体温异常提醒数据实体
 *
 */
public class AbnormalTempRemindEntity extends ErrorCodeModel {
    public int remindType;

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
}
