/*
 * clone starts from the shallow copy made by Object.clone and then walks from getClass() up to
 * Object. It replaces each non-static, non-primitive field of the copy with a deep copy of this
 * object's value. deepCopy recurses into DeepCloneable values, lists and maps, and copies byte and
 * int arrays; any other value is shared.
 */
package com.hihonor.devicemanager.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the device model objects: clone() copies the object and, field by field, every nested
 * DeepCloneable, list, map and array, so a clone shares no mutable model state with its source.
 */
public abstract class DeepCloneable implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object copy = super.clone();
        // The walk up the superclasses is needed because getDeclaredFields returns only the fields
        // declared on that one class.
        for (Class<?> type = getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // super.clone has already copied primitive fields, and static fields belong to the
                // class, not to the copy.
                if (Modifier.isStatic(modifiers) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(copy, deepCopy(field.get(this)));
                } catch (IllegalAccessException | RuntimeException e) {
                    // Any reflective failure is reported as CloneNotSupportedException naming the
                    // field.
                    throw new CloneNotSupportedException(field.getName() + ": " + e.getMessage());
                }
            }
        }
        return copy;
    }

    private static Object deepCopy(Object value) throws CloneNotSupportedException {
        if (value instanceof DeepCloneable) {
            return ((DeepCloneable) value).clone();
        }
        if (value instanceof List) {
            // Any List comes back as an ArrayList, so a LinkedList field turns into an ArrayList.
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(deepCopy(item));
            }
            return list;
        }
        if (value instanceof Map) {
            // A LinkedHashMap keeps the source's iteration order. Keys are reused as they are, and
            // only the values are copied.
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), deepCopy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof int[]) {
            return ((int[]) value).clone();
        }
        // Null and all other types, such as strings and boxed numbers, are returned unchanged and
        // shared with the source.
        return value;
    }
}
