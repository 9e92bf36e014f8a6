/*
 * Jackson deserializer that reads the JSON tree for a TerminalDeviceActionBO and then binds the
 * text with Gson. If additionalConditionList is present and non-empty, a custom type adapter
 * builds its abstract condition entries; otherwise GsonUtil.fromJson5 is used. After binding, a
 * nested sceneServiceInfoV2 JSON string, when present, is unpacked into the service and property
 * fields and then cleared. Parse failures are logged rather than thrown.
 */
package com.hihonor.magichome.scene.action.device.terminal;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.GsonBuilder;
import com.hihonor.magichome.scene.action.device.model.DeviceActionBoTypeAdapter;
import com.hihonor.magichome.scene.action.device.model.SceneServiceInfoV2;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;

import org.json.JSONObject;

public class TerminalDeviceActionBODeserializer extends StdDeserializer<TerminalDeviceActionBO> {
    private static final String TAG = "DeviceActionBODeserializer";

    public TerminalDeviceActionBODeserializer() {
        // A no-argument constructor lets Jackson create the deserializer itself; it passes a null
        // handled type.
        this(null);
    }

    public TerminalDeviceActionBODeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public TerminalDeviceActionBO deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JacksonException {
        // A null parser, codec or tree each yields null rather than an exception.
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
        // The tree is written back to text so org.json can check for keys and Gson can do the
        // actual binding.
        String json = node.toString();
        TerminalDeviceActionBO result = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (!jsonObj.has("additionalConditionList")) {
                // Returns straight away when there is no additionalConditionList, so the
                // sceneServiceInfoV2 unpacking below runs only when that key is present.
                return GsonUtil.fromJson5(json, TerminalDeviceActionBO.class);
            }
            else {
                // getJSONArray throws when the key holds something other than an array, such as
                // null; the catch below then returns null.
                int length = jsonObj.getJSONArray("additionalConditionList").length();
                if(length != 0){
                    LogUtil.logInfo(TAG, "parse json by typeAdapter");
                    // Gson cannot build instances of the abstract AbstractAdditionalConditionBO,
                    // so the registered adapter supplies the concrete object for each condition
                    // entry.
                    result = new GsonBuilder()
                            .registerTypeAdapter(AbstractAdditionalConditionBO.class, new DeviceActionBoTypeAdapter())
                            .create()
                            .fromJson(json, TerminalDeviceActionBO.class);
                }else {
                    LogUtil.logInfo(TAG, "parse json by GsonUtil");
                    result = GsonUtil.fromJson5(json, TerminalDeviceActionBO.class);
                }
            }
            if(result == null){
                return result;
            }

            // The nested string's service id and name overwrite the top-level ones; its property
            // id, name and value are copied only when a property object already exists.
            String sceneServiceInfoV2 = result.getSceneServiceInfoV2();

            if (!TextUtils.isEmpty(sceneServiceInfoV2)){
                SceneServiceInfoV2 serviceInfV2 = GsonUtil.fromJson5(sceneServiceInfoV2, SceneServiceInfoV2.class);
                if(serviceInfV2 != null){
                    result.setServiceId(serviceInfV2.getServiceId());
                    result.setServiceName(serviceInfV2.getServiceName());
                    DevicePropertyBO property = result.getProperty();
                    if(property != null){
                        property.setPropertyId(serviceInfV2.getPropertyId());
                        property.setPropertyName(serviceInfV2.getPropertyName());
                        property.setPropertyValue(serviceInfV2.getPropertyValue());
                    }
                }
            }

            // Clears the nested string once its values have been copied into the unpacked fields.
            result.setSceneServiceInfoV2(null);

        } catch (Exception e) {
            // An exception thrown after result was assigned still returns that partly updated
            // result; one thrown earlier returns null.
            LogUtil.logWarn(TAG,"parse json error:"+e.getMessage());
        }
        return result;
    }
}
