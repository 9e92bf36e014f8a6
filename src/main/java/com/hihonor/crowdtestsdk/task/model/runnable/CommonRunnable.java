/*
 * Runs one generic request described by a RunnableParams object. run picks a GET, POST,
 * single-file upload, multi-file upload or download call from the HTTP type, and handleSuccess
 * decodes the response envelope and then its data into either a class or a reflected type. Results
 * go to the params' result callback. The optional state callback brackets the work, with onStart
 * before the request and onEnd after a success or failure message. Failures carry either a
 * localized message from string resources or the server's own message, and T is used only for the
 * unchecked cast of the decoded object.
 */
package com.hihonor.crowdtestsdk.task.model.runnable;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemAccess;
import com.hihonor.crowdtestsdk.task.entity.ResponceBodyEntity;
import com.hihonor.crowdtestsdk.task.entity.UploadFileParamEntityNew;
import com.hihonor.crowdtestsdk.task.entity.runnable.DownloadFileParamEntity;
import com.hihonor.crowdtestsdk.task.entity.runnable.HttpType;
import com.hihonor.crowdtestsdk.task.entity.runnable.JsonType;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.entity.runnable.UploadFileParamEntity;
import com.hihonor.crowdtestsdk.task.util.HttpResponceUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommonRunnable<T> implements Runnable {
    /**
     * Holds every input of the request: URL, HTTP and JSON type, target class or type, body, file
     * parameters and both callbacks.
     */
    public RunnableParams mParams;

    public CommonRunnable(RunnableParams params) {
        this.mParams = params;
    }

    /**
     * Reaching this method means only that the transport succeeded; the server envelope can still
     * report failure, and that failure is forwarded with the server's message.
     */
    private void handleSuccess(Context context, HttpResult result) {
        Object object;
        try {
            ResponceBodyEntity responceBodyEntity =
                    NBSGsonInstrumentation.fromJson(new Gson(), result.content, ResponceBodyEntity.class);
            if (!HttpResponceUtil.isSuccess(responceBodyEntity)) {
                L.e("BetaClub_Http", "[CommonRunnable.run]Error Msg:" + responceBodyEntity.getMessage());
                sendFailMessage(responceBodyEntity.getMessage());
                return;
            }

            // When the caller expects no payload, or the payload is empty, success is reported
            // with null and no parsing happens.
            if (!mParams.isHasData()) {
                sendSuccessMessage(null);
                return;
            }

            if (TextUtils.isEmpty(responceBodyEntity.getData())) {
                sendSuccessMessage(null);
                return;
            }

            // OBJECT decodes with getClazz, and LIST decodes with getType, which can hold a
            // generic type such as a list; any other JSON type leaves object null, which is
            // reported as an empty-parse failure.
            if (mParams.getJsonType() == JsonType.OBJECT) {
                object = NBSGsonInstrumentation.fromJson(new Gson(), responceBodyEntity.getData(), mParams.getClazz());
            } else if (mParams.getJsonType() == JsonType.LIST) {
                object = NBSGsonInstrumentation.fromJson(new Gson(), responceBodyEntity.getData(), mParams.getType());
            } else {
                object = null;
            }
        } catch (Exception e) {
            sendFailMessage(context.getString(R.string.network_data_parsing_error));
            L.e("BetaClub_Http", "[CommonRunnable.run]Error!");
            return;
        }
        if (object == null) {
            sendFailMessage(context.getString(R.string.network_data_parse_is_empty));
            return;
        }

        sendSuccessMessage((T) object);
    }

    /**
     * With the annotation flag set, only fields marked with Gson's Expose annotation are written
     * to the body; a null body is passed on as a null parameter string.
     */
    private HttpResult post() {
        HttpResult result;
        Gson gson;
        if (mParams.isGsonAnnotation()) {
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        } else {
            gson = new Gson();
        }
        String paramStr;
        if (mParams.getPostBody() == null) {
            paramStr = null;
        } else {
            paramStr = NBSGsonInstrumentation.toJson(gson, mParams.getPostBody());
        }
        result = HttpTaskSystemAccess.postCommon(mParams.getUrl(), paramStr);
        return result;
    }

    private void sendFailMessage(String msg) {
        if (mParams == null) {
            return;
        }
        if (mParams.getOnResult() != null) {
            mParams.getOnResult().handleFailResult(msg);
        }
        if (mParams.getOnStateCallback() != null) {
            mParams.getOnStateCallback().onEnd();
        }
    }

    /**
     * The result callback runs before onEnd, in the same order used for failures, so a state
     * callback sees onEnd only after the result has been delivered.
     */
    private void sendSuccessMessage(T t) {
        if (mParams.getOnResult() != null) {
            mParams.getOnResult().handleSuceessResult(t);
        }
        if (mParams.getOnStateCallback() != null) {
            mParams.getOnStateCallback().onEnd();
        }
    }

    @Override
    public void run() {
        // Without an application context no string resource can be loaded, so the runnable exits
        // without calling any callback.
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }

        HttpResult result;
        if (mParams == null) {
            sendFailMessage(context.getString(R.string.network_parameter_setting_error));
            return;
        }
        // onStart fires only once parameters exist, and before any request is made.
        if (mParams.getOnStateCallback() != null) {
            mParams.getOnStateCallback().onStart();
        }

        HttpType httpType = mParams.getHttpType();
        if (httpType == HttpType.GET) {
            result = HttpTaskSystemAccess.getCommon(mParams.getUrl());
        } else if (httpType == HttpType.POST) {
            result = post();
        } else if (httpType == HttpType.UPLOAD) {
            UploadFileParamEntity uploadFileParams = mParams.getUploadFileParams();
            if (uploadFileParams == null) {
                sendFailMessage(context.getString(R.string.network_parameter_setting_error));
                return;
            }
            result = HttpTaskSystemAccess.uploadFiles(uploadFileParams.getFilePaths(), uploadFileParams.getProgressListener());
        } else if (httpType == HttpType.UPLOAD_NEW) {
            UploadFileParamEntityNew uploadFileParams = mParams.getUploadFileParamsNew();
            if (uploadFileParams == null) {
                sendFailMessage(context.getString(R.string.network_parameter_setting_error));
                return;
            }
            result = HttpTaskSystemAccess.uploadFile(mParams.getUrl(), uploadFileParams.getFilePath(), uploadFileParams.getProgressListener());
        } else if (httpType == HttpType.DOWNLOAD) {
            // Download uses its own file parameters and returns right after downloadFile, so this
            // path sends no result message and no onEnd from here.
            DownloadFileParamEntity params = mParams.getDownloadFileParams();
            if (params == null) {
                sendFailMessage(context.getString(R.string.network_parameter_setting_error));
                return;
            }
            HttpTaskSystemAccess.downloadFile(params.getFileId(), params.getFileName(), params.getDestFileDir(), params.getProgressListener());
            return;
        } else {
            sendFailMessage(context.getString(R.string.network_parameter_setting_error));
            return;
        }

        if (result == null) {
            sendFailMessage(context.getString(R.string.network_request_failure));
            return;
        }

        // Empty content or a non-OK status is reported as a request failure; only responses that
        // pass both checks reach envelope parsing.
        if (TextUtils.isEmpty(result.content) || !result.isResponseOK()) {
            sendFailMessage(context.getString(R.string.network_request_failure));
            return;
        }

        handleSuccess(context, result);
    }
}
