/*
 * Supplies Jackson a run-time Type: getType returns the public type field instead of the captured
 * generic.
 */
package com.hihonor.magichome.utils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.reflect.Type;

/**
 * JacksonTypeReference
 */
class JacksonTypeReference extends TypeReference<Object> {
    /**
     * 泛型类型
     */
    public Type type;

    @Override
    public Type getType() {
        return type;
    }
}
