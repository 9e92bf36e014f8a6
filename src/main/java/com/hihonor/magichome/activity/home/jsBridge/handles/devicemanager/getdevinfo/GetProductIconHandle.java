/*
 * Answers a JS bridge request for a product icon as a Base64 string. handle reads productId,
 * subDevType and sizeModel from the request and fills each empty one from a fallback: the
 * constructor's product id, the repository's sub device type for devId, or a default file name. It
 * builds a content server URL from these values. Glide loads the URL as a bitmap, and the target
 * callbacks send either the encoded image or an error. Reports go to ApiHAManager with stage "1"
 * on entry, "2" with a message and code on each failure, and "3" on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.getdevinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.fragment.BlurUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 设备插件获取设备的产品图标api
 *
 */
public class GetProductIconHandle extends BridgeHandler {
    private static final String TAG = "GetProductIconHandle";

    public final String productIdKey = "productId";
    public final String subDevTypeKey = "subDevType";
    public final String sizeModelKey = "sizeModel";
    /**
     * Used when the request has no sizeModel; otherwise the file name is iconPrefix + sizeModel +
     * iconSuffix, so "M" gives "Icon_M.png".
     */
    public final String defaultIconName = "Icon_XXL.png";
    public final String iconPrefix = "Icon_";
    public final String iconSuffix = ".png";
    /**
     * Default path segment, replaced by the product's iconId when a ProductInfoEntity is stored
     * for the product.
     */
    public final String iconPath = "/icon";

    public String devId;
    public String productId;

    public GetProductIconHandle(String devId, String productId) {
        this.devId = devId;
        this.productId = productId;
    }

    @Override
    public void handle(Context context, String s, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getProductIcon", productId));
        // A payload that does not parse to an object yields null here and is answered as an
        // invalid argument with code "-101".
        JSONObject jsonObject = JsonUtil.parseObject(s);
        if (jsonObject == null) {
            LogUtil.warn(TAG, "deviceLog_JS get prdIcon parseObject error, null jsonObject");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getProductIcon", productId, "jsonObject is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        String prodIdOriginal;
        String subDevTypeOriginal;
        String sizeModelOriginal;
        try {
            prodIdOriginal = jsonObject.getString(productIdKey);
            subDevTypeOriginal = jsonObject.getString(subDevTypeKey);
            sizeModelOriginal = jsonObject.getString(sizeModelKey);
        } catch (JSONException e) {
            LogUtil.exception(TAG, "deviceLog_JS get prdIcon parseObject error ", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getProductIcon", productId, "get prdIcon parseObject JSONException", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        LogUtil.info(TAG, "deviceLog_JS get prdIcon params " + prodIdOriginal + " " + subDevTypeOriginal + " " + sizeModelOriginal);
        // A product id in the request takes priority over the one given at construction; the
        // reports still use the constructor's productId.
        String prodId = TextUtils.isEmpty(prodIdOriginal) ? productId : prodIdOriginal;
        if (TextUtils.isEmpty(prodId)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getProductIcon", productId, "productId is null", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // An empty subDevType in the request is replaced by the one the repository holds for
        // devId.
        String subDevType = TextUtils.isEmpty(subDevTypeOriginal) ?
            HomeRepository.getInstance(context).getSubDevTypeByDevId(devId) : subDevTypeOriginal;
        String sizeModel = TextUtils.isEmpty(sizeModelOriginal) ? defaultIconName : (iconPrefix + sizeModelOriginal + iconSuffix);
        String iconPath = this.iconPath;
        ProductInfoEntity entity = HomeRepository.getInstance(context).getProductInfoByProdId(prodId);
        if (entity != null) {
            iconPath = entity.iconId;
        }
        String contentBaseUrlDevPlat = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat();
        // With base B, prodId "P1", subDevType "S2", the default "/icon" path and sizeModel "M",
        // this gives B/P1/S2/icon/Icon_M.png. A stored iconId is joined with no separator, so it
        // needs a leading "/" to keep that layout.
        String iconUrl = contentBaseUrlDevPlat + "/" + prodId + "/" + subDevType + iconPath + "/" + sizeModel;

        // Glide loads asynchronously, so handle returns before the page is answered; the reply is
        // sent from the target callbacks.
        Glide.with(context)
            .asBitmap()
            .load(iconUrl)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.device_load_failed)
            .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    LogUtil.info(TAG, "deviceLog_JS get prdIcon, load ready");
                    // The bitmap is encoded by BlurUtil; an empty result is answered as an unknown
                    // error and reported with code "-111".
                    String base64Str = BlurUtil.bitmapToBase64(resource);

                    if (TextUtils.isEmpty(base64Str)) {
                        ApiHAManager.reportJsApi(new ApiHAParam("2", "getProductIcon", productId, "base64Str is null", "-111"));
                        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
                        return;
                    }

                    JSONObject data = new JSONObject();
                    data.put("data", base64Str);
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "getProductIcon", productId));
                    // The SUCCESS reply carries the image under the "data" key.
                    respondWithError(JsErrorCode.SUCCESS, data, callBackFunction);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Only logs; clearing the load sends no reply.
                    LogUtil.info(TAG, "deviceLog_JS get prdIcon, load cleared");
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed download is reported with code "-110" and answered as an unknown
                    // error.
                    super.onLoadFailed(errorDrawable);
                    LogUtil.info(TAG, "deviceLog_JS get prdIcon, load failed");
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "getProductIcon", productId, "icon load failed", "-110"));
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
                }
            });
    }
}
