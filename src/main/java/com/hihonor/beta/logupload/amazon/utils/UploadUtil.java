/*
 * Keeps a shared list of upload ids that should stop, with every access made by these methods
 * guarded by LOCK.
 */
package com.hihonor.beta.logupload.amazon.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传辅助类
 *
 */
public class UploadUtil {

    public static final Object LOCK = new Object();
    public static List<Long> needStopList = new ArrayList<Long>();

    public static void addStop(long stopId) {
        synchronized (LOCK) {
            needStopList.add(stopId);
        }
    }

    public static boolean hasStop(long id) {
        synchronized (LOCK) {
            return needStopList.contains(id);
        }
    }

    public static void removeStop(long stopId) {
        synchronized (LOCK) {
            // Long.valueOf selects remove(Object) rather than remove(int index); only the first
            // match is removed, so an id added twice still makes hasStop return true.
            needStopList.remove(Long.valueOf(stopId));
        }
    }

    public static void clear() {
        synchronized (LOCK) {
            needStopList.clear();
        }
    }
}
