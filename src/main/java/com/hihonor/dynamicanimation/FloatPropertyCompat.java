package com.hihonor.dynamicanimation;

/**
 * A named float property of an object that an animation reads with a() and writes with b().
 *
 * @param <T> the type of the object holding the property
 */
public abstract class FloatPropertyCompat<T> {
    private final String propertyName;

    public FloatPropertyCompat(String name) {
        this.propertyName = name;
    }

    /**
     * Reads the value of the property from the object.
     */
    public abstract float a(T object);

    /**
     * Writes the value of the property into the object.
     */
    public abstract void b(T object, float value);

    public String getPropertyName() {
        return propertyName;
    }
}
