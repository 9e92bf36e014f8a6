package com.hihonor.crowdtestsdk.feedback.description.common.localdevice;

import android.util.LongSparseArray;

import com.hihonor.crowdtestsdk.feedback.description.common.IssueMakerFactory;
import com.huawei.androidcommon.utils.StringUtils;

import java.util.Date;

/**
 * This is a class for Issue Maker Factory.
 */
public final class LocalIssueMakerFactory extends IssueMakerFactory {
    /**
     * Guards issueMakerList, which is touched from the main thread, task threads and the deletion
     * threads started by finish.
     */
    public static final Object lock = new Object();

    /**
     * Keyed by creation time in milliseconds; an entry lives until finish removes it, so its size
     * counts makers still working.
     */
    public static final LongSparseArray<LocalIssueMaker> issueMakerList = new LongSparseArray<>();

    /**
     * Destroy an IssueMaker.
     *
     * @param id Long uniquely corresponds to the instance of the IssueMaker.
     */
    public static void destroyIssueMaker(long id) {
        synchronized (lock) {
            issueMakerList.remove(id);
        }
    }

    /**
     * Get an IssueMaker.
     *
     * @param id Long uniquely corresponds to the instance of the IssueMaker.
     * @return IssueMaker object.
     */
    public static LocalIssueMaker getIssueMaker(long id) {
        synchronized (lock) {
            return issueMakerList.get(id);
        }
    }

    /**
     * Obtain an IssueMaker object through a tbdtsNo.
     *
     * @param tbdtsNo String Issue No.
     * @return IssueMaker object.
     */
    public static LocalIssueMaker getIssueMaker(String tbdtsNo) {
        // Empty input never matches, which also keeps makers without bugInfo, whose number is
        // null, out of the result.
        if (StringUtils.b(tbdtsNo)) {
            return null;
        }
        synchronized (lock) {
            // A linear scan because the map is keyed by id, not by issue number; the first match
            // wins.
            for (int i = 0; i < issueMakerList.size(); i++) {
                if (tbdtsNo.equals(issueMakerList.valueAt(i).getTbdtsNo())) {
                    return issueMakerList.valueAt(i);
                }
            }
            return null;
        }
    }

    /**
     * Check whether an IssueMaker is sending an issue.
     *
     * @return If an IssueMaker is sending an issue, true will be returned. Otherwise, false will be returned.
     */
    public static boolean hasAliveIssueMaker() {
        return ((hasAliveIssueMakerNum() > 0) ? true : false);
    }

    /**
     * Check the number of IssueMakers sending issue.
     *
     * @return Number of IssueMakers sending the issue.
     */
    public static int hasAliveIssueMakerNum() {
        int result;
        synchronized (lock) {
            result = issueMakerList.size();
        }
        return result;
    }

    /**
     * Create an IssueMaker.
     *
     * @return IssueMaker.
     */
    public static LocalIssueMaker newIssueMaker() {
        synchronized (lock) {
            // The id is the current time in milliseconds. The lock keeps creation serial, but two
            // makers created within the same millisecond get the same id, and append then replaces
            // the earlier entry.
            final long id = new Date().getTime();
            LocalIssueMaker issueMaker = new LocalIssueMaker(id);
            issueMakerList.append(id, issueMaker);
            return issueMaker;
        }
    }
}
