/*
 * StateMachine calls enter on entry and processMessage for each message while the state is
 * current.
 */
package com.hihonor.hwddmp.connection.util;

import android.os.Message;

/**
 * 状态接口
 */
public interface State {
    void enter();

    void processMessage(Message msg);
}
