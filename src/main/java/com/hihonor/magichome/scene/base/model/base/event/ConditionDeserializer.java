/*
 * Jackson deserializer registered for AbstractConditionBO. Its deserialize returns null for every
 * input without reading anything from the parser, so each condition it handles comes out as null.
 */
package com.hihonor.magichome.scene.base.model.base.event;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * 条件的反序列化
 */
public class ConditionDeserializer extends JsonDeserializer<AbstractConditionBO> {

    @Override
    public AbstractConditionBO deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException {
        return null;
    }
}
