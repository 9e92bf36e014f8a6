/*
 * Custom Jackson deserializer for PhoneAdditionalConditionBO, registered by
 * SceneJacksonUtil.getObjectMapper. It reads the incoming value as a tree and converts the tree to
 * a JSON string. It then delegates to SceneJacksonUtil.readValue with the
 * PhoneAdditionalConditionBO class, so a parse failure becomes a logged null rather than an
 * exception.
 */
package com.hihonor.magichome.scene.base.util.jakson;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

import java.io.IOException;

public class PhoneAdditionalConditionDeserializer extends StdDeserializer<PhoneAdditionalConditionBO> {
    public PhoneAdditionalConditionDeserializer() {
        // The no-argument form that getObjectMapper uses; it hands StdDeserializer a null value
        // class.
        this(null);
    }

    public PhoneAdditionalConditionDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public PhoneAdditionalConditionBO deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
        // A null parser, codec or tree short-circuits to a null result.
        if (p == null) {
            return null;
        }
        ObjectCodec oc = p.getCodec();
        if (oc == null) {
            return null;
        }
        ObjectNode node = oc.readTree(p);
        if (node == null) {
            return null;
        }
        return SceneJacksonUtil.readValue(node.toString(), PhoneAdditionalConditionBO.class);
    }

}
