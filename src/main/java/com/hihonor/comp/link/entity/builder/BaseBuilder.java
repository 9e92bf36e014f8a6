package com.hihonor.comp.link.entity.builder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.device.DeviceParameterProvider;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * BaseBuilder
 *
 */
public abstract class BaseBuilder implements Serializable {
    /**
     * The *_TIMEOUT constants are in seconds and the *_HTTP_TIMEOUT ones are the same values in
     * milliseconds; for example, CONFIG_HTTP_TIMEOUT is 10 * 1000 = 10000.
     */
    public static final int LONG_LONG_TIMEOUT = 240;
    public static final int LONG_TIMEOUT = 120;
    public static final int DEFAULT_TIMEOUT = 10;
    public static final int SHORT_TIMEOUT = 5;
    public static final int CONFIG_HTTP_TIMEOUT = DEFAULT_TIMEOUT * 1000;
    public static final int SHORT_HTTP_TIMEOUT = SHORT_TIMEOUT * 1000;
    public static final int LONG_HTTP_TIMEOUT = LONG_TIMEOUT * 1000;
    public static final int LONG_LONG_HTTP_TIMEOUT = LONG_LONG_TIMEOUT * 1000;
    public static final int ONE_SECOND = 1000;

    /**
     *  ERROR_CODE
     */
    public static final String ERROR_CODE = "errcode";

    public static final int INIT_CAPACITY = 2;
    private static final long serialVersionUID = -2536229911637793283L;
    /**
     * Wrapper that parseResponseData strips from around a JSON body.
     */
    private static final String JSON_PREFIX = "while(1); /*";
    private static final String JSON_SUBFIX = "*/";
    /**
     *  uri
     */
    public String uri = "";
    private String url;
    /**
     * Created lazily by addHeader, so getHeaders returns null until the first header is added.
     */
    private HashMap<String, String> headers = null;
    private int postEncryptType = 0;
    /**
     * In milliseconds; defaults to 10000.
     */
    private int timeout = CONFIG_HTTP_TIMEOUT;
    private Object tag;
    /**
     * Read once per instance when it is constructed.
     */
    private String deviceId = DeviceParameterProvider.getInstance().getDeviceId();
    private RequestAdapter adapter = RequestAdapter.AUTO;
    private boolean isHomeDevice = DeviceParameters.isHomeDevice();

    public BaseBuilder() {
    }

    public BaseBuilder(BaseEntityModel model) {
        this();
    }

    /**
     * A second put with the same key replaces the earlier value.
     */
    public void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>(INIT_CAPACITY);
        }
        headers.put(key, value);
    }

    public abstract String makeRequestStream();

    /**
     * makeResponseEntity
     *
     * @param str str
     * @return return
     */
    public abstract BaseEntityModel makeResponseEntity(String str);

    /**
     * makeResponseEntity
     *
     * @param response response
     * @return BaseEntityModel
     */
    public BaseEntityModel makeResponseEntity(byte[] response) {
        return new BaseEntityModel();
    }

    /**
     * getAdapter
     *
     * @return RequestAdapter
     */
    public RequestAdapter getAdapter() {
        return adapter;
    }

    /**
     * getBaseEntityModel
     *
     * @param result result
     * @return BaseEntityModel
     */
    @NonNull
    public BaseEntityModel getBaseEntityModel(String result) {
        // Never returns null; for a null or empty result the model has no error code set.
        BaseEntityModel entityModel = new BaseEntityModel();
        if (!TextUtils.isEmpty(result)) {
            // 解析json中错误码
            com.alibaba.fastjson.JSONObject errorCode = FastJsonUtils.parseObject(result);
            // The whole parsed JSON object is passed to setErrorCode.
            entityModel.setErrorCode(errorCode);
        }
        return entityModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public int getPostEncryptType() {
        return postEncryptType;
    }

    public Object getTag() {
        return tag;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    /**
     * handleXmlErrorCode
     *
     * @param entity entity
     * @param xmlStr xmlStr
     * @return BaseEntityModel
     */
    public BaseEntityModel handleXmlErrorCode(BaseEntityModel entity, String xmlStr) {
        // Entries parsed from the XML are applied onto the given entity, and that same instance is
        // returned.
        Map<String, Object> map = XmlParser.loadXmlToMap(xmlStr);
        Parser.setEntityValue(map, entity);
        return entity;
    }

    public boolean isHomeDevice() {
        // The beta-assist flag overrides the stored value, so setIsHomeDevice(false) has no effect
        // while it is set.
        if (App.getFromBetaAssist()) {
            return true;
        }
        return isHomeDevice;
    }

    /**
     * isXmlErrorCodeFormat
     *
     * @param msg msg
     * @return true or false
     */
    public boolean isXmlErrorCodeFormat(String msg) {
        // Only a leading '<' is checked; leading whitespace makes this false.
        return !TextUtils.isEmpty(msg) && msg.startsWith("<");
    }

    /**
     * parseResponseData
     *
     * @param response response
     * @return response String
     */
    public String parseResponseData(String response) {
        // A null or empty response is returned unchanged.
        if (TextUtils.isEmpty(response)) {
            return response;
        }
        int indexValue = response.indexOf(JSON_PREFIX);
        int lastIndexValue = response.lastIndexOf(JSON_SUBFIX);
        boolean isValueValid = indexValue >= 0 && indexValue < lastIndexValue;
        indexValue = indexValue + JSON_PREFIX.length();
        isValueValid = isValueValid && indexValue < lastIndexValue;
        String result = "";
        if (isValueValid) {
            result = response.substring(indexValue, lastIndexValue);
        } else {
            result = response;
        }
        return result;
    }

    public void setAdapter(RequestAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsHomeDevice(boolean isHomeDevice) {
        this.isHomeDevice = isHomeDevice;
    }

    public void setPostEncryptType(int postEncryptType) {
        this.postEncryptType = postEncryptType;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * updateMbbData
     *
     * @param response response
     */
    public void updateMbbData(BaseEntityModel response) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * RequestAdapter
     *
     */
    public enum RequestAdapter {

        /**
         * REMOTE
         */
        REMOTE,

        /**
         * LOCAL
         */
        LOCAL,

        /**
         * AUTO
         */
        AUTO
    }
}
