/*
 * Custom Jackson deserializer that turns the parsed tree back into a JSON string and hands the
 * real parsing to Gson. It then fills the service and property fields from the embedded
 * sceneServiceInfoV2 string. The Gson route depends on additionalConditionList: a non-empty list
 * needs the polymorphic DeviceActionBoTypeAdapter, while an empty one is parsed with GsonUtil.
 * Errors are logged and swallowed rather than thrown.
 */
package com.hihonor.magichome.scene.action.device.model;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceActionBODeserializer extends StdDeserializer<DeviceActionBO> {

    private static final String TAG = "DeviceActionBODeserializer";

    public DeviceActionBODeserializer() {
        this(null);
    }

    public DeviceActionBODeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public DeviceActionBO deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException, JacksonException {
        // A missing parser, codec or tree yields null instead of an exception.
        if (jp == null) {
            return null;
        }
        ObjectCodec codec = jp.getCodec();
        if (codec == null) {
            return null;
        }
        ObjectNode node = codec.readTree(jp);
        if (node == null) {
            return null;
        }
        String jsonParams = node.toString();
        DeviceActionBO deviceActionBO = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            // Without additionalConditionList the result is returned here, so the
            // sceneServiceInfoV2 merge below does not run and that field stays as parsed.
            if (!jsonObject.has("additionalConditionList")) {
                return GsonUtil.fromJson5(jsonParams, DeviceActionBO.class);
            }
            // getJSONArray throws if the value is not an array, and the catch below then turns
            // that into a null result.
            JSONArray array = jsonObject.getJSONArray("additionalConditionList");
            if (array.length() != 0) {
                LogUtil.logInfo(TAG, "parse json by typeAdapter");
                // The adapter is registered for the abstract type only, so each list element is
                // routed by its "type" field to a concrete subclass.
                Gson gson = new GsonBuilder().registerTypeAdapter(AbstractAdditionalConditionBO.class,
                    new DeviceActionBoTypeAdapter()).create();
                deviceActionBO = gson.fromJson(jsonParams, DeviceActionBO.class);
            } else {
                LogUtil.logInfo(TAG, "parse json by GsonUtil");
                deviceActionBO = GsonUtil.fromJson5(jsonParams, DeviceActionBO.class);
            }
            if (deviceActionBO != null) {
                //从sceneServiceInfoV2中获取服务，属性等信息
                String serviceInfo = deviceActionBO.getSceneServiceInfoV2();
                // Values from sceneServiceInfoV2 overwrite any serviceId, serviceName and property
                // id, name and value already parsed. When the action has no property object, only
                // the service fields are updated.
                if (!TextUtils.isEmpty(serviceInfo)) {
                    SceneServiceInfoV2 sceneServiceInfoV2 = GsonUtil.fromJson5(serviceInfo, SceneServiceInfoV2.class);
                    if (sceneServiceInfoV2 != null) {
                        deviceActionBO.setServiceId(sceneServiceInfoV2.getServiceId());
                        deviceActionBO.setServiceName(sceneServiceInfoV2.getServiceName());

                        DevicePropertyBO propertyBO = deviceActionBO.getProperty();
                        if (propertyBO != null) {
                            propertyBO.setPropertyId(sceneServiceInfoV2.getPropertyId());
                            propertyBO.setPropertyName(sceneServiceInfoV2.getPropertyName());
                            propertyBO.setPropertyValue(sceneServiceInfoV2.getPropertyValue());
                        }

                    }


                }


                //不同步sceneServiceInfoV2字段
                deviceActionBO.setSceneServiceInfoV2(null);


            }

            return deviceActionBO;
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "parse json error:" + e.getMessage());

        }
        // Reached only after an exception. It returns null if Gson parsing failed, or the partly
        // populated object if a later step threw.
        return deviceActionBO;
    }
}
