package com.dorbebex.kidswatch.app.business.wechat.record;

/**
 * States of a voice recording as the chat page shows them.
 */
public enum RecordStatus {
    START,
    PAUSE,
    RESUME,
    STOP,
    TIME_TOO_SHORT,
    ERROR
}
