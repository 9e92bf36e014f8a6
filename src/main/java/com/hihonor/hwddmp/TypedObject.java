package com.hihonor.hwddmp;

/**
 * A value together with the class it is passed as across the control bus (a primitive's class for
 * primitive arguments, the declared type for objects).
 */
public class TypedObject {
    public Object obj;

    public Class<?> type;

    public TypedObject(Object obj, Class<?> type) {
        this.obj = obj;
        this.type = type;
    }

    /**
     * @return a new TypedObject with neither value nor type
     */
    public static TypedObject nullValue() {
        return new TypedObject(null, null);
    }

    /**
     * @return the types of the given values, in order
     */
    public static Class<?>[] typedObjectArray2Type(TypedObject[] typedObjects) {
        if (typedObjects == null) {
            return new Class<?>[0];
        }
        Class<?>[] types = new Class<?>[typedObjects.length];
        for (int i = 0; i < typedObjects.length; i++) {
            types[i] = typedObjects[i] == null ? null : typedObjects[i].type;
        }
        return types;
    }

    /**
     * @return the values of the given typed objects, in order
     */
    public static Object[] typedObjectArray2Object(TypedObject[] typedObjects) {
        if (typedObjects == null) {
            return new Object[0];
        }
        Object[] objects = new Object[typedObjects.length];
        for (int i = 0; i < typedObjects.length; i++) {
            objects[i] = typedObjects[i] == null ? null : typedObjects[i].obj;
        }
        return objects;
    }
}
