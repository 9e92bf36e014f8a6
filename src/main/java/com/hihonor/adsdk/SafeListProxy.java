/*
 * Factory that turns an integer type code into one of four list subclasses from the common
 * safe-list package, logging the code before each choice. Codes 0 and 2 select among ArrayList
 * subclasses, codes 1 and 3 among CopyOnWriteArrayList subclasses. Any other code, including one
 * meant for the other family, falls back to the Safe variant of the requested family. The
 * overloads taking a collection hand it to the chosen subclass's constructor.
 */
package com.hihonor.adsdk;

import androidx.annotation.Keep;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.list.SafeArrayList;
import com.hihonor.adsdk.common.safe.list.SafeCopyOnWriteArrayList;
import com.hihonor.adsdk.common.safe.list.StrictArrayList;
import com.hihonor.adsdk.common.safe.list.StrictCopyOnWriteArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class SafeListProxy {

    private static final String TAG = "SafeListProxy";

    /**
     * Type codes shared by the four factories; the array-list methods react only to 0 and 2, the
     * copy-on-write methods only to 1 and 3.
     */
    private static final int VALUE_SAFE_ARRAY_LIST = 0;

    private static final int VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST = 1;

    private static final int VALUE_SAFE_NOT_NULL_ARRAY_LIST = 2;

    private static final int VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST = 3;

    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(int safeListType) {
        Logger2.info(TAG, "createCopyOnWriteList safeListType : " + safeListType);
        if (safeListType == VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST) {
            return new SafeCopyOnWriteArrayList<>();
        } else if (safeListType == VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST) {
            return new StrictCopyOnWriteArrayList<>();
        }
        // Fallback for any code other than 1 or 3, e.g. code 0 or 7 yields a
        // SafeCopyOnWriteArrayList, the same as code 1.
        return new SafeCopyOnWriteArrayList<>();
    }

    public static <E> ArrayList<E> createList(int safeListType) {
        Logger2.info(TAG, "createList safeListType : " + safeListType);
        if (safeListType == VALUE_SAFE_ARRAY_LIST) {
            return new SafeArrayList<>();
        } else if (safeListType == VALUE_SAFE_NOT_NULL_ARRAY_LIST) {
            return new StrictArrayList<>();
        }
        // Fallback for any code other than 0 or 2, e.g. code 1 or -1 yields a SafeArrayList.
        return new SafeArrayList<>();
    }

    /**
     * Same selection as the no-argument overload, with c passed to the chosen subclass
     * constructor.
     */
    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(int safeListType, Collection<E> c) {
        Logger2.info(TAG, "createCopyOnWriteList2 safeListType : " + safeListType);
        if (safeListType == VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST) {
            return new SafeCopyOnWriteArrayList<>(c);
        } else if (safeListType == VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST) {
            return new StrictCopyOnWriteArrayList<>(c);
        }
        return new SafeCopyOnWriteArrayList<>(c);
    }

    /**
     * Same selection as createList(int), with c passed to the chosen subclass constructor.
     */
    public static <E> ArrayList<E> createList(int safeListType, Collection<E> c) {
        Logger2.info(TAG, "createList2 safeListType : " + safeListType);
        if (safeListType == VALUE_SAFE_ARRAY_LIST) {
            return new SafeArrayList<>(c);
        } else if (safeListType == VALUE_SAFE_NOT_NULL_ARRAY_LIST) {
            return new StrictArrayList<>(c);
        }
        return new SafeArrayList<>(c);
    }
}
