package com.hihonor.immanager.service.stub;
import android.os.RemoteException;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.ImErrorCode;
import com.hihonor.immanager.callback.IImGroupOperationCallback;
import com.hihonor.immanager.callback.IImUserOperationCallback;
import com.hihonor.immanager.dfx.FaultInfo;
import com.hihonor.immanager.dfx.ReportPara;
import com.hihonor.immanager.dfx.StatisticInfo;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

import im.floo.floolib.BMXClient;
import im.floo.floolib.BMXGroup;

/**
 * Binder stub of IImManager. Every run* method follows one order: refresh the token if needed,
 * call the service, answer the callback, then report. The report sees the final errCode, including
 * a callback failure.
 */
public class ImManagerServiceCore extends IImManager.Stub {

    /**
     * Can be null; each run* method checks it and the service it needs before use.
     */
    protected BMXClient mBmxClient;

    // Runs the sub user update, answers the callback and reports the result (10001 when the callback fails).
    private void runSetSubUserInfo(long imId, CommonPara commonPara, String subUserName, long subImAccountId, String subUserAlias, IImUserOperationCallback cb, long start) {
        // 0 means success. A nonzero code from the token refresh skips the service call and is
        // passed to the callback unchanged.
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            // Returning here skips both the callback and the report, so the caller gets no answer
            // for this request.
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setSubUserInfo(imId, subUserName, subImAccountId, subUserAlias, commonPara.getReqPara());
        }
        IMLog.i("imMgrSvcCore", "setSubUserInfo:" + errCode);
        // Returning before the try also skips the report, so a request without a callback is not
        // recorded.
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setSubUserInfo success");
                cb.onSuccess();
            } else {
                IMLog.e("imMgrSvcCore", "setSubUserInfo error:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            // Overrides the service result, so the report records that the callback could not be
            // delivered even after a successful update.
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // Runs after the callback on every path through the try, so errCode here is either the
            // service code or 10001.
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("setSubUserInfo")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_SUB_USER_INFO, StatisticInfo.OperationType.UPDATE_SUB_USER_INFO_FCS, FaultInfo.OperationType.UPDATE_SUB_USER_INFO);
        }
    }


    /**
     * Same flow as runSetSubUserInfo for the avatar upload; the report uses the UPLOAD_USER_AVATAR
     * types.
     */
    private void runSetUserAvatar(long imId, CommonPara commonPara, String avatarName, String filePath, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserAvatar(imId, avatarName, filePath, commonPara.getReqPara());
        }
        IMLog.i("imMgrSvcCore", "setUserAvatar:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserAvatar success");
                cb.onSuccess();
            } else {
                IMLog.e("imMgrSvcCore", "setUserAvatar error:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("setUserAvatar")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPLOAD_USER_AVATAR, StatisticInfo.OperationType.UPLOAD_USER_AVATAR_FCS, FaultInfo.OperationType.UPLOAD_USER_AVATAR);
        }

    }

    /**
     * Same flow. setUserInfo takes the request parameters second, unlike setUserAvatar and
     * setUserMobile, where they come last.
     */
    private void runSetUserInfo(long imId, CommonPara commonPara, String fieldName, String fieldCode, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserInfo(imId, commonPara.getReqPara(), fieldName, fieldCode);
        }
        IMLog.i("imMgrSvcCore", "setUserInfo:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserInfo success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                cb.onSuccess();
            } else {
                IMLog.i("imMgrSvcCore", "setUserInfo fail:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // The report is named "updateUserInfo", not "setUserInfo", so statistics for this call
            // are filed under that name.
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("updateUserInfo")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_USER_INFO, StatisticInfo.OperationType.UPDATE_USER_INFO_FCS, FaultInfo.OperationType.UPDATE_USER_INFO);
        }
    }

    /**
     * Same flow for the mobile number; countryCode and mobileNumber are passed on without checks
     * here.
     */
    private void runSetUserMobile(long imId, CommonPara commonPara, String countryCode, String mobileNumber, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserMobile(imId, countryCode, mobileNumber, commonPara.getReqPara());
        }
        IMLog.i("imMgrSvcCore", "setUserMobile:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserMobile success");
                cb.onSuccess();
            } else {
                IMLog.i("imMgrSvcCore", "setUserMobile fail:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("setUserMobile")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_USER_MOBILE, StatisticInfo.OperationType.UPDATE_USER_MOBILE_FCS, FaultInfo.OperationType.UPDATE_USER_MOBILE);
        }
    }

    /**
     * Same flow; setUserName also takes the request parameters second.
     */
    private void runSetUserName(long imId, CommonPara commonPara, String firstName, String lastName, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserName(imId, commonPara.getReqPara(), firstName, lastName);
        }
        IMLog.i("imMgrSvcCore", "setUserInfo:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserInfo success:" + PrivacyPrintUtils.getPriPrintStr(String.valueOf(imId)));
                cb.onSuccess();
            } else {
                IMLog.i("imMgrSvcCore", "setUserInfo fail:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);

            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("updateUserName")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_USER_NAME, StatisticInfo.OperationType.UPDATE_USER_NAME_FCS, FaultInfo.OperationType.UPDATE_USER_NAME);
        }
    }

    /**
     * Same flow for the nickname; extra is passed on with no check here.
     */
    private void runSetUserNickName(long imId, CommonPara commonPara, String nickName, String extra, IImUserOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getUserService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or userService is null");
                return;
            }
            errCode = mBmxClient.getUserService().setUserNickName(imId, nickName, extra, commonPara.getReqPara());
        }
        IMLog.i("imMgrSvcCore", "setUserNickName:" + errCode);
        if (cb == null) {
            IMLog.e("imMgrSvcCore", "callback is null");
            return;
        }
        try {
            if (errCode == 0) {
                IMLog.i("imMgrSvcCore", "setUserNickName success:" + imId);

                cb.onSuccess();
            } else {
                IMLog.i("imMgrSvcCore", "setUserNickName fail:" + errCode);
                String errMsg = ImErrorCode.getErrorMsg(errCode);

                cb.onFailed(errCode, errMsg);
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            reportAndRecordUserInfo(commonPara, new ReportPara.Builder().setInterfaceName("setUserNickName")
                    .setImId(imId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.UPDATE_USER_NICKNAME, StatisticInfo.OperationType.UPDATE_USER_NICKNAME_FCS, FaultInfo.OperationType.UPDATE_USER_NICKNAME);
        }

    }

    /**
     * Unlike the user methods, a null callback does not return early here, so the transfer is
     * always reported once the service call is reached.
     */
    private void runTransferGroup(long imId, CommonPara commonPara, long groupImAccountId, long oldGroupId, String newGroupId, BMXGroup bmxGroup, IImGroupOperationCallback cb, long start) {
        int errCode = 0;
        if (!isTokenValid(imId)) {
            errCode = refreshCommonToken(imId, commonPara);
        }
        if (errCode == 0) {
            if (mBmxClient == null || mBmxClient.getGroupService() == null) {
                IMLog.e("imMgrSvcCore", "mBmxClient or groupService is null");
                return;
            }
            // The same bmxGroup given to transferGroup is the one whose groupInfo the success
            // callback delivers.
            errCode = mBmxClient.getGroupService().transferGroup(groupImAccountId, oldGroupId, newGroupId, commonPara.getReqPara(), bmxGroup);
        }
        try {
            if (errCode == 0) {
                if (cb != null) {
                    // Success is only reported when the transferred group is available
                    if (bmxGroup != null){
                        IMLog.i("imMgrSvcCore", "transferGroup success, oldImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(imId))
                                + ", newImId:" + PrivacyPrintUtils.getPriPrintId(String.valueOf(groupImAccountId)));

                        cb.onSuccess(bmxGroup.groupInfo());
                    } else {
                        // A success with a null group sends no callback but is still reported with
                        // errCode 0.
                        IMLog.e("imMgrSvcCore", "transferGroup bmxGroup is null");
                    }
                } else
                    IMLog.e("imMgrSvcCore", "transferGroup cb is null");
            } else {
                if (cb != null) {
                    String errMsg = ImErrorCode.getErrorMsg(errCode);
                    IMLog.e("imMgrSvcCore", "transferGroup errCode:" + errCode + ", errMsg:" + errMsg);
                    cb.onFailed(errCode, errMsg);
                } else
                    IMLog.e("imMgrSvcCore", "transferGroup fail, but cb is null");
            }
        } catch (RemoteException e) {
            errCode = 10001;
            e.printStackTrace();
        } finally {
            // The group report is keyed by oldGroupId rather than imId.
            reportAndRecordGroupInfo(commonPara, new ReportPara.Builder().setInterfaceName("transferGroup")
                    .setGroupId(oldGroupId)
                    .setStartTime(start)
                    .setErrorCode(errCode)
                    .setForceRefresh(true)
                    .build(), StatisticInfo.OperationType.TRANSFER_GROUP, StatisticInfo.OperationType.TRANSFER_GROUP_FCS, FaultInfo.OperationType.TRANSFER_GROUP);
        }
    }

}
