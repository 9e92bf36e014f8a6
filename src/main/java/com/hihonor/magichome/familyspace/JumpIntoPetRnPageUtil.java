/*
 * Opens React Native pages through deep links. Each method wraps a page name and its data in a
 * JSON object, then appends that JSON as the detailPageExtraData query parameter to a base URI
 * read from the deeplink_host metadata. It also adds fixed route_path, page_type and plugin_no
 * values, and starts the result as an ACTION_VIEW intent through IntentHelper.startActivitySafe.
 */
package com.hihonor.magichome.familyspace;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 跳转宠物页面路由的工具类
 */
public class JumpIntoPetRnPageUtil {
    private static final String TAG = "JumpIntoPetRnPageUtil";

    /**
     * 跳转-添加宠物页面
     *
     * @param context 上下文对象
     * @param from 页面来源
     * @param source 来源
     *
     * */
    public static void jumpToAddPet(Context context, String from,String source) {

        JSONObject infoJson = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("from", from);
            // source must not be null, because isEmpty is called on it. An empty source leaves the
            // source key out of data, so the page receives only from.
            if (!source.isEmpty()) {
                LogUtil.logInfo(TAG, "jumpToAddPet source:" + source);
                data.put("source", source);
            }
            infoJson.put("rn_page", "petSpace_createScreen");
            infoJson.put("data", data);

            // appendQueryParameter encodes each value, so the whole JSON text travels as a single
            // query parameter.
            Uri.Builder builder = Uri.parse(MetaDataUtil.getMetaData("deeplink_host")).buildUpon();
            builder.appendQueryParameter("route_path", "/rn/common");
            builder.appendQueryParameter("page_type", "rn");
            builder.appendQueryParameter("plugin_no", "MAGIC-BUSINESS");
            builder.appendQueryParameter("detailPageExtraData", infoJson.toString());

            IntentHelper.startActivitySafe(context, new Intent(Intent.ACTION_VIEW, builder.build()), TAG);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so the caller sees a RuntimeException and no
            // activity is started.
            throw new RuntimeException(e);
        }

    }

    /**
     * 跳问诊页面
     *
     * @param context 上下文对象
     * @param params 携带参数
     *
     */
    public static void jumpToPetHealthPage(Context context, JSONObject params) {
        JSONObject infoJson = new JSONObject();
        try {
            // Uses the same link layout as the pet pages, but plugin_no names a different plugin,
            // and params is embedded as the data object as given. A null params leaves data out,
            // because JSONObject.put with a null value removes the key.
            infoJson.put("rn_page","ai-agent_petInquiryScreen");
            infoJson.put("data",params);
            Uri.Builder builder = Uri.parse(MetaDataUtil.getMetaData("deeplink_host")).buildUpon();
            builder.appendQueryParameter("route_path", "/rn/common");
            builder.appendQueryParameter("page_type", "rn");
            builder.appendQueryParameter("plugin_no", "AI-AGENT-RN");
            builder.appendQueryParameter("detailPageExtraData", infoJson.toString());
            // The JSON, the builder and the built URI are each logged at debug level.
            LogUtil.logDebug(TAG,"jumpToPetHealthPage detailPageExtraData:"+infoJson.toString());
            LogUtil.logDebug(TAG,"jumpToPetHealthPage deeplink:"+builder.toString());
            LogUtil.logDebug(TAG,"jumpToPetHealthPage deeplink build:"+builder.build().toString());
            IntentHelper.startActivitySafe(context, new Intent(Intent.ACTION_VIEW, builder.build()), TAG);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 宠物主页
     *
     * @param context 上下文对象
     * @param from 页面来源
     * @param petId 宠物id
     *
    */
    public static void jumpToPetMainPage(Context context, String from,String petId){

        JSONObject infoJson = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("from", from);
            // petId is stored as given; a null petId leaves the key out of data.
            data.put("petId",petId);
            infoJson.put("rn_page", "petSpace_petMainScreen");
            infoJson.put("data", data);

            Uri.Builder builder = Uri.parse(MetaDataUtil.getMetaData("deeplink_host")).buildUpon();
            builder.appendQueryParameter("route_path", "/rn/common");
            builder.appendQueryParameter("page_type", "rn");
            builder.appendQueryParameter("plugin_no", "MAGIC-BUSINESS");
            builder.appendQueryParameter("detailPageExtraData", infoJson.toString());

            IntentHelper.startActivitySafe(context, new Intent(Intent.ACTION_VIEW, builder.build()), TAG);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 跳图片诊断详情页
     *
     * @param context 上下文对象
     * @param params 携带参数
     *
     */
    public static void jumpToPetPicDiagnosePage (Context context, JSONObject params) {
        JSONObject infoJson = new JSONObject();
        try {
            // Differs from the add-pet and main-page links only in the page name and in passing
            // params as the data object.
            infoJson.put("rn_page","petSpace_petPicDiagnoseScreen");
            infoJson.put("data",params);
            Uri.Builder builder = Uri.parse(MetaDataUtil.getMetaData("deeplink_host")).buildUpon();
            builder.appendQueryParameter("route_path", "/rn/common");
            builder.appendQueryParameter("page_type", "rn");
            builder.appendQueryParameter("plugin_no", "MAGIC-BUSINESS");
            builder.appendQueryParameter("detailPageExtraData", infoJson.toString());
            IntentHelper.startActivitySafe(context, new Intent(Intent.ACTION_VIEW, builder.build()), TAG);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
