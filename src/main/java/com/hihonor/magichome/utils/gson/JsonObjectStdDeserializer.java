/*
 * Lets Jackson produce a Gson JsonObject. The parser's codec reads the current JSON value into a
 * Jackson tree, the tree is written back to text, and GsonUtil.fromJson5 parses that text. A
 * missing parser, codec or tree yields null rather than an exception.
 */
package com.hihonor.magichome.utils.gson;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.JsonObject;
import com.hihonor.magichome.utils.GsonUtil;

import java.io.IOException;

public class JsonObjectStdDeserializer extends StdDeserializer<JsonObject> {
    private static final long serialVersionUID = 7037625866286085177L;

    /**
     * Jackson builds deserializers named in annotations through a no-arg constructor. This one
     * passes null to StdDeserializer as the value class.
     */
    public JsonObjectStdDeserializer() {
        this(null);
    }

    public JsonObjectStdDeserializer(Class<?> t) {
        super(t);
    }

    @Override
    public JsonObject deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException,
            JacksonException {
        if (jp == null) {
            return null;
        }
        ObjectCodec codec = jp.getCodec();
        if (codec == null) {
            return null;
        }
        // Consumes the whole current value from jp, so parsing continues after it. The text round
        // trip below adds one extra serialize and parse per value.
        ObjectNode node = codec.readTree(jp);
        if (null == node) {
            return null;
        }
        return GsonUtil.fromJson5(node.toString(), JsonObject.class);
    }
}
