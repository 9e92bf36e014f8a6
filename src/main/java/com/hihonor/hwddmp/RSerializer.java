/*
 * Generic string serializer: builds strings from objects or TypedObject values, parses them back,
 * and reads a keyed value from a parsed T.
 */
package com.hihonor.hwddmp;

public interface RSerializer<T> {
    String serialize(Object... objArr);

    TypedObject parseObject(String str);

    TypedObject[] parseObjectArray(String str);

    String serializeObjectArray(TypedObject[] typedObjectArr);

    String serializeObject(TypedObject typedObject);

    T parse(String str);

    String get(T t, String str);
}
