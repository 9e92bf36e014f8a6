/*
 * Implements WatchFaceManager by sending commands through the HealthServiceProxy inherited from
 * BaseManager. Four query methods share sendWatchFaceCmd, which connects, checks that
 * watch_face_base is supported, validates the uuid, sends a request id built from 39 and a
 * sub-command, and converts the JSON reply with ResponseHelper into a Response of the requested
 * type. setWatchFace runs the same connect and level checks, validates its arguments, turns each
 * WatchFaceImage into a FileRequest with a read-only descriptor through buildFileRequests, and
 * uploads them all in one UploadWatchFaceRequest. Errors come back as 15 for a low service level,
 * 5 for bad arguments or files, or the WearKitException's own code.
 */
package com.hihonor.fitness.manager;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.WatchFaceImage;
import com.hihonor.fitness.api.WatchFaceManager;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.notify.FileParam;
import com.hihonor.fitness.service.HealthServiceProxy;
import com.hihonor.fitness.service.ResponseHelper;
import com.hihonor.fitness.utils.JsonUtil;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.fitness.utils.StringUtil;
import com.hihonor.healthservice.FileRequest;
import com.hihonor.healthservice.UploadWatchFaceRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatchFaceManagerImpl extends BaseManager implements WatchFaceManager {
    private static final String TAG = WatchFaceManagerImpl.class.getSimpleName();

    public static volatile WatchFaceManagerImpl instance;

    public WatchFaceManagerImpl(Context context) {
        super(context);
    }

    @Override
    public final Response<Integer> getMaxImageWfCount(String deviceUuid) {
        LogUtil.info(TAG, "getMaxImageWfCount begin");

        // The four queries differ only in sub-command and result class: 15 and 17 give Integer, 14
        // gives String, 16 gives Boolean.
        return sendWatchFaceCmd(deviceUuid, 15,
            Integer.class);
    }

    @Override
    public final Response<Integer> getMemoryWfStatus(String deviceUuid) {
        LogUtil.info(TAG, "getImageWfStatus begin");

        return sendWatchFaceCmd(deviceUuid, 17, Integer.class);
    }

    @Override
    public final Response<String> getResolution(String deviceUuid) {
        LogUtil.info(TAG, "getResolution begin");

        return sendWatchFaceCmd(deviceUuid, 14, String.class);
    }

    @Override
    public final Response<Boolean> isSupportMemoryWf(String deviceUuid) {
        LogUtil.info(TAG, "isSupportMemoryWf begin");

        return sendWatchFaceCmd(deviceUuid, 16, Boolean.class);
    }

    @Override
    public final int setWatchFace(String deviceUuid, int type, List<WatchFaceImage> list,
                            boolean isAppend, WatchFaceManager.SendWfCallBack callBack) {
        LogUtil.info(TAG, "setWatchFace begin type:" + type + " isClearOld:" + isAppend);

        try {
            connectHealthService();
            // Connecting comes first so the level can be checked; watch_face_base is registered at
            // level 4, so a serviceApiLevel of 3 or less returns 15 before any argument is looked
            // at.
            if (!apiLevelManager.isSupported("watch_face_base")) {
                LogUtil.error(TAG, "setWatchFace failed as health version is low");

                return 15;
            }
            if (StringUtil.isEmpty(deviceUuid)) {
                LogUtil.error(TAG, "setWatchFace deviceId is null or empty");

                return 5;
            }
            // Each argument check returns 5, so the caller cannot tell from the code which
            // argument was rejected.
            if (list == null || list.size() == 0) {
                LogUtil.error(TAG, "setWatchFace imageList is null or empty");

                return 5;
            }
            if (callBack == null) {
                LogUtil.error(TAG, "setWatchFace SendWFCallBack is null");

                return 5;
            }
            ArrayList<FileRequest> fileRequests = buildFileRequests(list);
            // A null list means some image had no regular file or no origin path; that case also
            // returns 5.
            if (fileRequests == null || fileRequests.size() == 0) {
                LogUtil.error(TAG, "setWatchFace fileReqList is null");

                return 5;
            }
            UploadWatchFaceRequest uploadWatchFaceRequest = new UploadWatchFaceRequest();
            uploadWatchFaceRequest.setUploadSource(type);
            uploadWatchFaceRequest.setClearOld(isAppend);
            uploadWatchFaceRequest.setFileReqList(fileRequests);
            // The proxy's return code is passed straight back to the caller.
            return healthServiceProxy.uploadWatchFace(deviceUuid, uploadWatchFaceRequest, callBack);
        } catch (FileNotFoundException fileErr) {
            // ParcelFileDescriptor.open throws this when an image file cannot be opened, and it is
            // reported as 5.
            LogUtil.error(TAG, "setWatchFace file not found");
            return 5;
        } catch (WearKitException e) {
            LogUtil.error(TAG, "setWatchFace exception:" + e.getErrorCode());

            return e.getErrorCode();
        }
    }

    public final <T> Response<T> sendWatchFaceCmd(String deviceUuid, int subCmdId, Class<T> type) {
        LogUtil.info(TAG, "watchFaceSendCmd begin cmdId:" + subCmdId);
        Response<T> messageResponse = new Response<>();

        try {
            connectHealthService();
            if (!apiLevelManager.isSupported("watch_face_base")) {
                LogUtil.error(TAG, "watchFaceSendCmd failed as health version is low");

                return messageResponse.setUpError(15);
            }
            if (StringUtil.isEmpty(deviceUuid)) {
                LogUtil.error(TAG, "watchFaceSendCmd deviceId param error");

                return messageResponse.setUpError(5);
            }

            // makeReqId combines command 39 with the sub-command, and an empty string is passed as
            // the third argument.
            String json = healthServiceProxy.sendDeviceCmd(deviceUuid,
                HealthServiceProxy.makeReqId(39, subCmdId), "");
            LogUtil.info(TAG, "watchFaceSendCmd service result:" + json);

            Response<T> service = ResponseHelper.jsonToResponse(json, type);
            // A null conversion becomes error code 1; otherwise the service's Response is returned
            // unchanged, with its own success flag and error code.
            if (service == null) {
                LogUtil.error(TAG, "jsonResp is null or json convert error");

                return messageResponse.setUpError(1);
            } else {
                return service;
            }
        } catch (WearKitException e) {
            LogUtil.error(TAG, "watchFaceSendCmd exception:" + e.getErrorCode());

            return messageResponse.setUpError(e.getErrorCode());
        }
    }

    /**
     * Stops at the first bad image and returns null instead of a partial list.
     */
    public static ArrayList buildFileRequests(List<WatchFaceImage> watchFaceImageList)
        throws FileNotFoundException {
        ArrayList<FileRequest> fileRequestsList = new ArrayList<>();
        Iterator iterator = watchFaceImageList.iterator();

        while (iterator.hasNext()) {
            WatchFaceImage image = (WatchFaceImage) iterator.next();
            FileRequest fileRequest = new FileRequest();
            File file = image.getFile();
            // Each image needs a File that exists as a regular file; a null or directory File ends
            // the build with null.
            if (file != null && file.isFile()) {
                String imageOriginPath = image.getOriginPath();
                // The origin path is checked before opening the file, so an image without one gets
                // no descriptor opened.
                if (StringUtil.isEmpty(imageOriginPath)) {
                    LogUtil.error(TAG, "getFileRequestList origin path is null or empty");

                    return null;
                }
                // The open call can throw FileNotFoundException, which propagates to
                // setWatchFace's catch.
                fileRequest.setFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                String fileName = image.getFileName();
                // With a blank fileName the file's own name is used, so a file at dir/face.png is
                // sent as face.png.
                if (StringUtil.isEmpty(fileName)) {
                    LogUtil.info(TAG, "fileName is null or empty. Use file origin name");
                    fileName = file.getName();
                }
                FileParam fileParam = new FileParam();
                fileParam.setOriginPath(imageOriginPath);
                // The origin path travels as FileParam JSON, while the file name is set on the
                // request separately.
                fileRequest.setFileParam(JsonUtil.toJson(fileParam));
                fileRequest.setFileName(fileName);
                fileRequestsList.add(fileRequest);
            } else {
                LogUtil.error(TAG, "setWatchFace file error");

                return null;
            }
        }

        return fileRequestsList;
    }
}
