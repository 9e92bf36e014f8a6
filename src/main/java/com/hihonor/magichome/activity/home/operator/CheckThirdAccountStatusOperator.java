/*
 * Looks up the bind status of one partner. checkBindStatus fetches the partner list via
 * RestAPIManager, and onPartnerResponse picks the first partner whose id equals partnerId,
 * reporting true with that partner's bind status. An empty id, null data, empty list, no match or
 * a request error all report false with null info. notifyResult drops the answer when the callback
 * is null.
 */
package com.hihonor.magichome.activity.home.operator;

import android.text.TextUtils;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collection;

public class CheckThirdAccountStatusOperator {


    private static final String TAG = "CheckThirdAccountStatusOperator";

    /**
     * 检查绑定状态
     */
    public void checkBindStatus(String partnerId, CommonCallback<String> callback) {
        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.warn(TAG, "partnerId is null");
            notifyResult(callback, false, null);
            return;
        }
        LogUtil.logFormat(TAG, true, "check, partnerId is {}", SecurityUtil.maskContact(partnerId));
        // observeOn(io) delivers the response and the error to the callback on a background
        // thread, not the main thread.
        RestAPIManager.getInstance()
            .getPartnerList()
            .observeOn(Schedulers.io())
            .subscribe(entity -> onPartnerResponse(callback, partnerId, entity),
                throwable -> onCheckError(callback, throwable));
    }

    public final void onPartnerResponse(CommonCallback callback, String partnerId,
        ResponseEntity entity) throws Throwable {
        PartnerData data = (PartnerData) entity.getData();
        if (data == null) {
            LogUtil.warn(TAG, "data is null");
            notifyResult(callback, false, null);
            return;
        }
        Collection<PartnerInfo> partnerInfoList = data.getPartners();
        if (ArrayUtils.isEmptyCollection(partnerInfoList)) {
            LogUtil.warn(TAG, "partnerInfoList is empty");
            notifyResult(callback, false, null);
            return;
        }
        // Only the first match is used; later entries with the same id are ignored.
        PartnerInfo partnerInfo = partnerInfoList.stream()
            .filter(partner -> isSamePartner(partnerId, partner)).findFirst()
            .orElse(null);
        if (partnerInfo == null) {
            LogUtil.info(TAG, "partnerInfo is null");
            notifyResult(callback, false, null);
            return;
        }
        LogUtil.logFormat(TAG, true, "has partner Info, bindStatus is {}", partnerInfo.getBindStatus());
        // True here means a matching partner exists, not that it is bound; the bind status travels
        // as the info string.
        notifyResult(callback, true, partnerInfo.getBindStatus());
    }

    public final void onCheckError(CommonCallback callback, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "check error");
        notifyResult(callback, false, null);
    }

    public final void notifyResult(CommonCallback<String> callback, boolean result, String info) {
        if (callback == null) {
            LogUtil.error(TAG, "result is null");
            return;
        }
        callback.onResult(result, info);
    }

    /**
     * Null entries never match. TextUtils.equals would treat two null ids as equal, but
     * checkBindStatus rejects an empty partnerId before any lookup.
     */
    public static boolean isSamePartner(String partnerId, PartnerInfo partnerInfo) {
        if (partnerInfo == null) {
            return false;
        }
        return TextUtils.equals(partnerId, partnerInfo.getPartnerId());
    }
}
