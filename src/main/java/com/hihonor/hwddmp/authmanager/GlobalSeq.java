/*
 * Builds 64-bit sequence numbers: the high part is an id from the device id and time set by init,
 * the low 24 bits a shared counter. init should run first, because -1 shifted sets every high bit.
 */
package com.hihonor.hwddmp.authmanager;

import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class GlobalSeq {
    private static final AtomicInteger GLOBAL_SEQ_NUM = new AtomicInteger(0);
    
    private static long UNIQUE_ID = -1;

    public static long getSeq(boolean isResponse) {
        // Steps by 2, so requests take even numbers and responses odd: counter 6 gives 6 or 7.
        int seq = GLOBAL_SEQ_NUM.getAndAdd(2);
        if (isResponse) {
            seq++;
        }
        
        // Only 24 counter bits survive, so numbers repeat after 16,777,216 counter values.
        return (UNIQUE_ID << 24) | (seq & 0xFFFFFF);
    }

    public static void init(String deviceId) {
        // Each hex character adds 4 bits, then 8 bits of the current time follow.
        String[] temp = CommonUtils.getShortDeviceId(deviceId).split("");
        long value = 0;
        for (String str : temp) {
            if (!str.isEmpty()) {
                value = (value << 4) | Integer.parseInt(str, 16);
            }
        }

        value = (value << 8) | (System.currentTimeMillis() & 0xFF);
        UNIQUE_ID = value;
    }
}
