/*
 * Value object implementing ParameterizedType so code can describe a generic type built at runtime
 * from its type arguments, owner and raw type. Any of the three may be null, and equals and
 * hashCode compare all three consistently.
 */
package com.hihonor.adsdk.base.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type[] typeArguments;

    private final Type ownerType;

    private final Type rawType;

    public ParameterizedTypeImpl(final Type[] typeArguments, final Type ownerType, final Type rawType) {
        // The array is stored as given and getActualTypeArguments returns that same array, so
        // changing its elements afterwards changes equality and hash.
        this.typeArguments = typeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes means an instance equals only another ParameterizedTypeImpl, never the
        // JDK's own ParameterizedType for the same generic type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ParameterizedTypeImpl that = (ParameterizedTypeImpl) o;

        // Arrays.equals compares element by element and treats two null arrays as equal.
        if (!Arrays.equals(typeArguments, that.typeArguments)) {
            return false;
        }
        if (ownerType == null) {
            if (that.ownerType != null) {
                return false;
            }
        } else if (!ownerType.equals(that.ownerType)) {
            return false;
        }
        if (rawType == null) {
            return that.rawType == null;
        }
        return rawType.equals(that.rawType);
    }

    @Override
    public int hashCode() {
        int result;
        // Null parts count as 0, so an instance with all three parts null hashes to 0, matching
        // equals.
        result = (typeArguments != null ? Arrays.hashCode(typeArguments) : 0);
        result = 31 * result + (ownerType != null ? ownerType.hashCode() : 0);
        result = 31 * result + (rawType != null ? rawType.hashCode() : 0);
        return result;
    }
}
