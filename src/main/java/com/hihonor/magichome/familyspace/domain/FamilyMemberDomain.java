/*
 * Fetches the family list from the cloud with a blocking call, so either method holds the calling
 * thread until the response arrives. loadFamilyList checks the response through ResponseException
 * and then runs it through FamilyRepository's update step, which has a ten-second limit.
 * getFamilyListForParentHelper returns the response's family list directly. It answers null for an
 * absent response or a non-"0" error code and rethrows any failure wrapped in a new Throwable.
 */
package com.hihonor.magichome.familyspace.domain;

import android.text.TextUtils;

import com.hihonor.magichome.family.network.FamilyNetCore;
import com.hihonor.magichome.family.network.request.QueryFamiliesRequestBean;
import com.hihonor.magichome.family.network.response.QueryFamiliesResponseBean;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FamilyMemberDomain {
    private static final String TAG ="FamilyMemberDomain";

    public List<FamilyBean> loadFamilyList(String from) {
        LogUtil.logInfo(TAG, "loadFamilyData refreshFamilyList send request source:" + from);
        QueryFamiliesRequestBean requestBean = new QueryFamiliesRequestBean();
        requestBean.setFamilyImageTask("Y");
        // Network availability is only logged; the request is sent whether or not the network is
        // up.
        LogUtil.logInfo(TAG, "loadFamilyData refreshFamilyList netWork :" + SysUtil.isNetworkAvailableNow());
        ResponseEntity<QueryFamiliesResponseBean> responseBeanResponseEntity = FamilyNetCore.getSharedInstance()
                .createService(FamilyService.class)
                .queryFamilies(requestBean).blockingGet();
        LogUtil.logInfo(TAG, "loadFamilyData refreshFamilyList sucess");
        // Validation runs before getData, so getData is reached only for a response that passes
        // the check.
        ResponseException.checkResponseEntity(responseBeanResponseEntity);
        LogUtil.logInfo(TAG, "loadFamilyData refreshFamilyList end, then start sort");
        QueryFamiliesResponseBean responseBean = responseBeanResponseEntity.getData();
        // If the update step does not finish within 10 seconds, blockingGet throws; RxJava wraps
        // the checked TimeoutException in a RuntimeException.
        List<FamilyBean> familyBeans = FamilyRepository.getInstance().buildFamilyUpdateSingle(responseBean).
                timeout(10, TimeUnit.SECONDS).blockingGet();
        LogUtil.logInfo(TAG, "loadFamilyData: sort end");
        return familyBeans;
    }

    /**
     * Unlike loadFamilyList, this skips ResponseException and FamilyRepository, reports bad
     * responses as null instead of throwing, and returns the list exactly as received.
     */
    public List<FamilyBean> getFamilyListForParentHelper() throws Throwable {
        LogUtil.logInfo(TAG, "loadFamilyData refreshFamilyList send request");
        QueryFamiliesRequestBean requestBean = new QueryFamiliesRequestBean();
        requestBean.setFamilyImageTask("Y");

        try {
            ResponseEntity<QueryFamiliesResponseBean> responseBeanResponseEntity = FamilyNetCore.getSharedInstance()
                    .createService(FamilyService.class)
                    .queryFamilies(requestBean).blockingGet();
            if (responseBeanResponseEntity == null) {
                LogUtil.logInfo(TAG, "getFamilyMemberListToParentHelper responseEntity empty");
                return null;
            }
            // TextUtils.equals treats a null error code as a mismatch, so only the exact string
            // "0" continues.
            if (!TextUtils.equals(responseBeanResponseEntity.getErrorCode(), "0")) {
                LogUtil.logInfo(TAG, "getFamilyMemberListToParentHelper responseEntity errorcode:" + responseBeanResponseEntity.getErrorCode() + "  errormsg:" + responseBeanResponseEntity.getErrorDesc());
                return null;
            }
            LogUtil.logInfo(TAG, "getFamilyMemberListToParentHelper end");
            QueryFamiliesResponseBean responseBean = responseBeanResponseEntity.getData();
            return responseBean.getFamilyList();
        } catch (Throwable e) {
            // Every failure, including network errors from blockingGet, reaches callers as the
            // cause of a new Throwable.
            throw new Throwable(e);
        }
    }


}
