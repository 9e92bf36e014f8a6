/*
 * Builds JSON Ajax requests for a relative URI and turns the JSON reply into a
 * BaseAjaxEntityModel. Every constructor funnels into the four-argument one, which normalizes the
 * URI and stores the post data, the optional action name and the encryption flag.
 * makeRequestStream reads those fields to form the body, wrapping it under the action when one is
 * set, and passes it through getRequestData for optional encryption. makeResponseEntity lets the
 * inherited XML error check handle the reply first, then parses it as JSON for errorCode.
 */
package com.hihonor.comp.link.entity.entity.builder.json.global;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BaseAjaxEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.text.Normalizer;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用Ajax请求构造类
 */
public class BaseAjaxEntityBuilder extends BaseBuilder {
    /**
     * 日志tag
     */
    private static final String TAG = "BaseAjaxEntityBuilder";
    
    /**
     * uid
     */
    private static final long serialVersionUID = -2536229911337793283L;
    
    /**
     * post数据
     */
    private String postData = "";
    
    /**
     * Name under which makeRequestStream wraps the parsed post data; when empty, the post data's
     * own keys are sent at the top level.
     */
    private String postAction = "";
    
    /**
     * 请求数据是否加密
     */
    private boolean isEnc;
    
    /**
     * 构造方法
     *
     * @param requestUri uri资源
     */
    public BaseAjaxEntityBuilder(@NonNull String requestUri) {
        this(requestUri, "");
    }
    
    /**
     * 构造方法
     *
     * @param requestUri uri资源
     * @param postData   post数据
     */
    public BaseAjaxEntityBuilder(@NonNull String requestUri, @NonNull String postData) {
        this(requestUri, postData, "");
    }
    
    /**
     * 构造方法
     *
     * @param requestUri uri资源
     * @param postData   post数据
     * @param isEnc      请求数据是否加密
     */
    public BaseAjaxEntityBuilder(@NonNull String requestUri, @NonNull String postData, boolean isEnc) {
        this(requestUri, postData, "", isEnc);
    }
    
    /**
     * 构造方法
     *
     * @param requestUri uri资源
     * @param postData   post数据
     * @param postAction postAction
     */
    public BaseAjaxEntityBuilder(@NonNull String requestUri, @NonNull String postData, @NonNull String postAction) {
        this(requestUri, postData, postAction, false);
    }
    
    /**
     * 构造方法
     *
     * @param requestUri uri资源
     * @param postData   post数据
     * @param postAction postAction
     * @param isEnc      请求数据是否加密
     */
    public BaseAjaxEntityBuilder(@NonNull String requestUri, @NonNull String postData, @NonNull String postAction,
        boolean isEnc) {
        // NFKC folding plus a forced leading slash makes "api/x" and "/api/x" both become
        // "/api/x", so the deletefile comparison in makeRequestStream matches either form.
        this.uri = formatUri(requestUri);
        this.postData = postData;
        this.postAction = postAction;
        this.isEnc = isEnc;
    }
    
    private String formatUri(String uri) {
        String newUri = "";
        
        // A null uri skips this block and yields an empty string, not "/".
        if (uri != null) {
            newUri = Normalizer.normalize(uri, Normalizer.Form.NFKC);
            if (!newUri.startsWith("/")) {
                newUri = "/".concat(newUri);
            }
        }
        
        return newUri;
    }
    
    /**
     * 按需加密请求数据
     * 
     * @param request String
     * @return String
     */
    private String getRequestData(String request) {
        String requestData = request;
        // Both conditions must hold. The encrypt type is set to 1 only on this path, so a request
        // is marked encrypted only when its body really goes through encryptRestful.
        if (isEnc && CommonUtil.getIsSupportEncrypt()) {
            setPostEncryptType(1);
            requestData = CommonUtil.encryptRestful(request);
        }
        return requestData;
    }
    
    /**
     * 构造请求报文
     */
    @Override
    public String makeRequestStream() {
        // No post data means no body, whatever the action or encryption flag says.
        if (TextUtils.isEmpty(postData)) {
            return "";
        }
        if (TextUtils.isEmpty(postAction)) {
            Map<String, Object> paramsMap;
            // Only the SD card delete path parses with the "NFD" option; every other URI uses the
            // default parse.
            if (TextUtils.equals(uri, "/api/sdcard/deletefile")) {
                paramsMap = JsonParser.loadJsonToMap(postData, "NFD");
            } else {
                paramsMap = JsonParser.loadJsonToMap(postData);
            }
            JSONObject params = JsonParser.toJson(paramsMap);
            String requestData = params.toString();
            return getRequestData(requestData);
        } else {
            JSONObject params;
            Map<String, Object> paramsMap = JsonParser.loadJsonToMap(postData);
            // A single-entry map takes the list route: the post data is reloaded as a list and its
            // last element is dropped before wrapping under postAction. A map with any other size
            // is wrapped as is.
            if (paramsMap.size() == 1) {
                List<Object> paramsList = JsonParser.loadJsonToList(postData);
                paramsList.remove(paramsList.size() - 1);
                params = JsonParser.toJson(paramsList, postAction);
            } else {
                params = JsonParser.toJson(paramsMap, postAction);
            }
            String requestData = params.toString();
            return getRequestData(requestData);
        }
    }
    
    /**
     * 解析响应报文
     */
    @Override
    public BaseEntityModel makeResponseEntity(String result) {
        // 构造 返回值bean
        BaseAjaxEntityModel entityModel = new BaseAjaxEntityModel();
        if (isXmlErrorCodeFormat(result)) {
            return handleXmlErrorCode(entityModel, result);
        }
        entityModel.setResponseString(result);
        // The stored response string ends up with each single quote escaped, so it's becomes
        // it\'s, replacing the raw text set just above; errorCode is still read from the unescaped
        // result.
        String escapedResult = result.replace("'", "\\'");
        entityModel.setResponseString(escapedResult);
        // 返回值验证 errorCode
        Map<String, Object> response = JsonParser.loadJsonToMap(result);
        
        int errCode = NumberParser.parseObjectNum(response.get("errorCode"));
        
        entityModel.errorCode = errCode;
        return entityModel;
    }
}
