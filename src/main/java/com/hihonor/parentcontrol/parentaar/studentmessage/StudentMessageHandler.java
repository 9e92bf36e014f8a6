package com.hihonor.parentcontrol.parentaar.studentmessage;

import android.content.Context;

/**
 * 功能描述：学生端MQTT命令执行接口
 */
public interface StudentMessageHandler {


    /**
     * 处理下发的命令
     *
     * @param context    context
     * @param messageObj messageObj
     * @param userName   studentName
     */
    void handleCommand(Context context, String messageObj, String userName);

}
