/*
 * Adds scenes chosen on the JS side to a home-screen scene widget. The request carries scene ids
 * in "sceneList", a JSON array string, and a "firstCreate" flag. The ids are matched against the
 * cached lite scene list of the current home, and the matches go either into a new widget or, one
 * scene only, into the existing one. A toast confirms the add, and the callback gets SUCCESS,
 * UNKNOWN_ERROR when nothing matched, or INVALID_ARGUMENT when the body or the id array cannot be
 * parsed.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.card.SceneWidgetManager;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * handler
 */
public class AddSceneDesktopCardHandle extends BridgeHandler {
    private static final String TAG = AddSceneDesktopCardHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler start : " + data);
        JSONObject requestObject = JSON.parseObject(data);
        // fastjson's parseObject returns null for empty input, so an empty body ends here with
        // INVALID_ARGUMENT.
        if (null == requestObject) {
            LogUtil.logWarn(TAG, "requestObject is null return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        String sceneIdList = requestObject.getString("sceneList");
        Boolean firstCreate = requestObject.getBoolean("firstCreate");
        // Candidates come only from the cache for the home currently selected in WallpaperConfig;
        // a scene that is not yet in that cache cannot be matched.
        List<SceneCardInfo.LiteSceneInfo> sceneList =
                SceneListRepo.getInstance(context).getLiteSceneInfoCache(WallpaperConfig.getCurrentHomeId());
        List<SceneCardInfo.LiteSceneInfo> sceneInfoList = new ArrayList<>();
        try {
            List<String> sceneIds = JSON.parseArray(sceneIdList, String.class);
            if (ListUtil.isNotEmpty(sceneIds) && ListUtil.isNotEmpty(sceneList)) {
                // Output follows the order of the requested ids, not the cache: ids ["b","a"]
                // against cache [a, b, c] give [b, a]. An id that is requested twice adds the same
                // scene twice.
                for (String sceneId : sceneIds) {
                    for (SceneCardInfo.LiteSceneInfo sceneInfo : sceneList) {
                        if (TextUtils.equals(sceneId, sceneInfo.getSceneId())) {
                            sceneInfoList.add(sceneInfo);
                        }
                    }
                }
            }
            if (ListUtil.isNotEmpty(sceneInfoList)) {
                // With firstCreate the whole match list goes to a new widget; otherwise only the
                // first match is added, so ids ["x","y"] add just x and the toast names x.
                if (firstCreate) {
                    SceneWidgetManager.getInstance().addScenesToNewWidget(sceneInfoList);
                    ToastUtil.showToast(context.getString(R.string.added_desktop_scene_card));
                } else {
                    SceneWidgetManager.getInstance().addSingleScene(sceneInfoList.get(0));
                    ToastUtil.showToast(context.getString(R.string.create_widget_add_success, sceneInfoList.get(0).getName()));
                }
                respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
            } else {
                // Reached when the id array is empty, the cache is empty, or no requested id
                // matched a cached scene.
                respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
            }
        } catch (JSONException e) {
            // Both exception types are reported to JS in the same way; only the log text tells
            // them apart.
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is JSONException");
        } catch (NumberFormatException e) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is NumberFormatException");
        }
    }
}
