package com.hihonor.crowdtestsdk.feedback.description.common.remotedevice;

import android.content.Context;
import android.util.LongSparseArray;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.feedback.description.common.IssueMakerFactory;
import com.huawei.androidcommon.utils.StringUtils;

import java.util.Date;

/**
 * The type Remote issue maker factory.
 */
public final class RemoteIssueMakerFactory extends IssueMakerFactory {
    private static final String TAG = "BETACLUB_SDK_ALL";

    /**
     * Ids are creation times in milliseconds; append keeps keys ordered, so index 0 holds the
     * oldest maker still alive.
     */
    public static final LongSparseArray<RemoteIssueMaker> issueMakerList = new LongSparseArray<>();

    /**
     * Holds the most recently created maker; it is not cleared by destroyIssueMaker or
     * clearIssueMakers, so the setters below can still reach a removed maker.
     */
    public static RemoteIssueMaker issueMaker = null;

    /**
     * New remote issue maker
     *
     * @param context  the context
     * @param device   the device
     * @param fileType the file type
     * @return the remote issue maker
     */
    public static synchronized RemoteIssueMaker newIssueMaker(Context context, CommonDevice device, int fileType) {
        // Two makers created in the same millisecond get the same id, and the second replaces the
        // first in the list.
        long id = new Date().getTime();
        issueMaker = new RemoteIssueMaker(id, context, device, fileType);
        issueMakerList.append(id, issueMaker);
        return issueMaker;
    }

    /**
     * Destroy issue maker
     *
     * @param id the id
     */
    public static synchronized void destroyIssueMaker(long id) {
        L.d(TAG, "[RemoteIssueMakerFactory.destroyIssueMaker]id : " + id);
        issueMakerList.remove(id);
    }

    /**
     * Gets current issue maker
     *
     * @return the current issue maker
     */
    public static synchronized RemoteIssueMaker getCurrentIssueMaker() {
        if (hasAliveIssueMaker()) {
            return issueMakerList.valueAt(0);
        }

        return null;
    }

    /**
     * Clear issue makers
     */
    public static synchronized void clearIssueMakers() {
        L.d(TAG, "[RemoteIssueMakerFactory.clearIssueMakers]start");
        issueMakerList.clear();
    }

    /**
     * Gets issue maker.
     *
     * @param id the id
     * @return the issue maker
     */
    public static synchronized RemoteIssueMaker getIssueMaker(long id) {
        // The list is empty here, so get would also return null; this check only returns early.
        if (!hasAliveIssueMaker()) {
            return null;
        }

        RemoteIssueMaker remoteIssueMaker = issueMakerList.get(id);
        return remoteIssueMaker;
    }

    /**
     * Gets issue maker.
     *
     * @param tbdtsNo the tbdts no
     * @return the issue maker
     */
    public static synchronized RemoteIssueMaker getIssueMaker(String tbdtsNo) {
        if (StringUtils.b(tbdtsNo)) {
            return null;
        }

        for (int i = 0; i < issueMakerList.size(); i++) {
            // Makers whose tbdts number is null never match, because equals is called on the
            // argument. The first match in id order is returned.
            if (tbdtsNo.equals(issueMakerList.valueAt(i).getTbdtsNo())) {
                return issueMakerList.valueAt(i);
            }
        }

        return null;
    }

    /**
     * Has alive issue maker
     *
     * @return the boolean
     */
    public static boolean hasAliveIssueMaker() {
        // Not synchronized itself; the count comes from the synchronized hasAliveIssueMakerNum, so
        // it may change before the caller acts on it.
        return hasAliveIssueMakerNum() > 0;
    }

    /**
     * Has alive issue maker num
     *
     * @return the int
     */
    public static synchronized int hasAliveIssueMakerNum() {
        return issueMakerList.size();
    }

    /**
     * Sets file log id.
     *
     * @param fileLogId the file log id
     */
    public static synchronized void setFileLogId(String fileLogId) {
        // Applies only to the last maker created, not to every maker in the list.
        if (issueMaker != null) {
            issueMaker.setFileLogId(fileLogId);
        }

    }

    /**
     * Sets send type.
     *
     * @param sendType the send type
     */
    public static synchronized void setSendType(SendType.SEND_TYPE sendType) {
        if (issueMaker != null) {
            issueMaker.setSendType(sendType);
        }
    }
}
