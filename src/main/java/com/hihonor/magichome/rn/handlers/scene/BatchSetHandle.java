/*
 * Runs a batch set for one scene while a progress dialog is shown. handle posts the dialog to the
 * UI thread and passes the scene id to SceneManager.batchSet. When the result arrives, it reports
 * status and msg to JS and posts dismissDialog to the UI thread. The dialog field is the state
 * shared between the show path and the dismiss path.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.UiUtil;

/**
 * 场景批量设置handler
 */
public class BatchSetHandle extends BridgeHandler {
    private static final String TAG = "BatchSetHandle";

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logInfo(TAG, "handler start:" + data);
        JSONObject jsObject = JsonUtil.parseObject(data);
        JSONObject resultObj = new JSONObject();
        showBatchDialog(context);
        // Stays empty when the body does not parse; when the object parses but has no "sceneId"
        // key, getString yields null instead.
        String sceneId = "";
        if (null != jsObject) {
            sceneId = jsObject.getString("sceneId");
        }
        // 场景批量设置的接口
        SceneManager.getInstance().batchSet(sceneId, resultEntity -> {
            // status is the result's error code turned into an integer by
            // NumberUtils.parseInteger, with 100 given as its second argument.
            resultObj.put("status", NumberUtils.parseInteger(resultEntity.getErrorCode(), 100));
            resultObj.put("msg", resultEntity.getErrorDesc());
            if (null != callBackFunction) {
                callBackFunction.call(resultObj);
            }
            // 对话框消失
            UiUtil.runOnUiThread(this::dismissDialog);
        });
    }

    private void dismissDialog() {
        LogUtil.logInfo(TAG, "batch set call back dismiss dialog");
        // Clearing the field after dismissing makes any later call a no-op until a new dialog is
        // shown.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            // 将对话框设置为空
            dialog = null;
            LogUtil.logInfo(TAG, "batch set call back dismiss dialog success");
        }
    }

    /**
     * CustomDialog 提示框
     */
    public CustomDialog dialog;

    public final void showProgressDialog(Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The dialog can be cancelled with the back key but not by a touch outside it; its message
        // is the "migrating" string.
        builder.setStyle(CustomDialog.STYLE.PROGRESS_BAR)
                .setMessage(context.getString(R.string.migrating))
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create3();
        dialog = builder.create3();
        if (null != dialog) {
            dialog.show();
        }
    }

    public final void showBatchDialog(Context context) {
        LogUtil.logInfo(TAG, "showBatchSettingDialog");
        // The dialog must be built and shown on the UI thread, so posting there lets handle be
        // called from any thread.
        UiUtil.runOnUiThread(() -> {
            showProgressDialog(context);
        });
    }
}
