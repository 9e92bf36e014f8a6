/*
 * Custom Jackson deserializer for PhoneConditionBO, registered by
 * SceneJacksonUtil.getObjectMapper. It captures the current JSON object as a tree, re-serializes
 * it to a string, and delegates to SceneJacksonUtil.readValue for the actual binding. Any error
 * during that binding is logged and comes back as null.
 */
package com.hihonor.magichome.scene.base.util.jakson;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

import java.io.IOException;

public class PhoneEventDeserializer extends StdDeserializer<PhoneConditionBO> {
    public PhoneEventDeserializer() {
        // Passes null as the value class; getObjectMapper registers this no-argument form.
        this(null);
    }

    public PhoneEventDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public PhoneConditionBO deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
        // A missing parser, codec or tree each gives null instead of an exception.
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
        return SceneJacksonUtil.readValue(node.toString(), PhoneConditionBO.class);
    }

}
