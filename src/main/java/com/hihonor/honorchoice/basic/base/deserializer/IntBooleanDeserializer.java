/*
 * Gson deserializer that reads a JSON number as a Boolean: any value whose integer part is nonzero
 * is true, so 2 gives true while 0 and 0.5 give false, and any exception while reading also gives
 * false instead of failing the parse.
 */
package com.hihonor.honorchoice.basic.base.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class IntBooleanDeserializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        try {
            return jsonElement.getAsNumber().intValue() != 0;
        } catch (JsonParseException e){
            return false;
        } catch (Throwable e){
            return false;
        }
    }
}
