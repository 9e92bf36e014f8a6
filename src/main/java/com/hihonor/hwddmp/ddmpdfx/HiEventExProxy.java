/*
 * Offers the chained builder shape of an event object, but every method ignores its arguments. The
 * constructor keeps no id, getId always returns 0, and each put, set, reset and addFilePath call
 * returns this unchanged. Both reportHiView overloads have empty bodies, so code written against
 * this class runs without sending anything.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;

import java.util.Date;

public class HiEventExProxy {
    /**
     * The event id is discarded, which is why getId cannot return it.
     */
    public HiEventExProxy(int eventId) {}

    public int getId() {
        return 0;
    }

    public HiEventExProxy setTime(Date time) {
        return this;
    }

    public HiEventExProxy putAppInfo(Context context) {
        return this;
    }

    public HiEventExProxy reset() {
        return this;
    }

    public HiEventExProxy putString(String key, String str) {
        return this;
    }

    public HiEventExProxy putBool(String key, boolean b) {
        return this;
    }

    public HiEventExProxy putByte(String key, byte b) {
        return this;
    }

    public HiEventExProxy putShort(String key, short s) {
        return this;
    }

    public HiEventExProxy putInt(String key, int i) {
        return this;
    }

    public HiEventExProxy putLong(String key, long l) {
        return this;
    }

    public HiEventExProxy putFloat(String key, float f) {
        return this;
    }

    public HiEventExProxy putBoolArray(String key, boolean[] boolArray) {
        return this;
    }

    public HiEventExProxy putStringArray(String key, String[] strArray) {
        return this;
    }

    public HiEventExProxy putShortArray(String key, short[] numArray) {
        return this;
    }

    public HiEventExProxy putIntArray(String key, int[] numArray) {
        return this;
    }

    public HiEventExProxy putLongArray(String key, long[] longArray) {
        return this;
    }

    public HiEventExProxy putFloatArray(String key, float[] numArray) {
        return this;
    }

    public HiEventExProxy putByteArray(String key, byte[] numArray) {
        return this;
    }

    public HiEventExProxy addFilePath(String filePath) {
        return this;
    }

    /**
     * Neither overload reads its argument or sends anything.
     */
    public static void reportHiView(HiEventExProxy event) {}
    public static void reportHiView(ReportableProxy hiview) {}

    /**
     * Lets an object supply its event through toHiEvent for the second reportHiView overload.
     */
    public interface ReportableProxy {
        HiEventExProxy toHiEvent();
    }
}
