/*
 * Lets HONOR-group pages pick a local file or read the external storage root path, under the
 * "file" namespace. getLocalFiles launches the system content picker with a fixed request code.
 * onActivityResult is tagged with that same code through @ActivityCallback. It turns the chosen
 * URI into a file path and returns the path, file name and formatted size.
 */
package com.hihonor.hm.h5.container.js.method;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.H5Logger;
import com.hihonor.hm.h5.container.annotation.ActivityCallback;
import com.hihonor.hm.h5.container.annotation.ActivityStart;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;
import com.hihonor.hm.h5.container.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件JS能力
 * 1、获取SD卡根路径
 * 2、选择本地文件
 *
 */
@Keep
@AutoService(BaseJsMethod.class)
public class FileMethods extends BaseJsMethod {
    private static final String TAG = "FileMethods";
    private static final int REQUEST_CODE_FILE_SELECT = 0x0F000F13;

    /**
     * Does nothing for a null activity or intent. Any launch failure, such as no app handling the
     * intent, is logged rather than thrown.
     */
    public static void startActivityForResultSafe(Activity activity,
            Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            H5Logger.error("FileMethods", "startActivityForResultSafe", e);
        }
    }

    @ActivityStart
    @TargetJsGroup("HONOR")
    public void getLocalFiles(JSONObject params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResultSafe(getActivity(), intent, REQUEST_CODE_FILE_SELECT);
    }

    @Override
    public String getNamespace() {
        return "file";
    }

    @TargetJsGroup("HONOR")
    public void getSdCardPath(JSONObject params) {
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath();
        callbackSuccess("sdRootPath", filepath);
    }

    @ActivityCallback(requestCode = REQUEST_CODE_FILE_SELECT)
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_FILE_SELECT) {
            Uri[] results = null;
            // A null result intent is treated as a cancellation.
            if (data == null) {
                callbackFailCancel();
                return;
            }

            // When the intent carries no data string, results stays null and the page receives the
            // "data is empty" failure.
            String dataString = data.getDataString();
            if (dataString != null) {
                results = new Uri[] {Uri.parse(dataString)};
            }
            if (results != null) {
                Uri currentUri = results[0];
                String filePath = FileUtil.getFilePath(getContext(), currentUri);
                File selectedFile = new File(filePath);
                String fileName = selectedFile.getName();
                // The size comes from File.length on the resolved path, which gives 0 if that path
                // does not exist, and FileUtil formats it.
                String fileSize = FileUtil.formatFileSize(selectedFile.length());
                Map<String, String> result = new HashMap<>();
                result.put("filePath", filePath);
                result.put("fileName", fileName);
                result.put("fileSize", fileSize);
                callbackSuccess(result);
            } else {
                callbackFailOther("data is empty");
            }
        }
    }
}
