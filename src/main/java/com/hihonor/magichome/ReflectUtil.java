/*
 * Looks up fields and methods by name, including private and inherited ones, and returns them with
 * accessibility switched on. Each lookup starts at the given class, or at the object's runtime
 * class. It tries the declared members there and, on a miss, moves to the superclass until it runs
 * past Object, then throws. Only the superclass chain is searched, never interfaces. The nearest
 * declaration wins, so a subclass member hides a same-named member in a parent.
 */
package com.hihonor.magichome;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 反射工具类.
 *
 */
public class ReflectUtil {

    /**
     * Example: B extends A, and A declares private int x. findField(B.class, "x") misses on B,
     * finds x on A, makes it accessible and returns it.
     */
    public static Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Field declaredField = currentClass.getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                // Continue checking the superclass
            }
            currentClass = currentClass.getSuperclass();
        }
        // This is reached only after every class in the chain has been tried.
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + clazz);
    }

    /**
     * Searches from the object's runtime class, which can be a subclass of its declared type. A
     * null object throws NullPointerException right away.
     */
    public static Field findFieldFromObject(Object object, String fieldName) throws NoSuchFieldException {
        Class<?> currentClass = object.getClass();
        while (currentClass != null) {
            try {
                Field declaredField = currentClass.getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                // Continue checking the superclass
            }
            currentClass = currentClass.getSuperclass();
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + object.getClass());
    }

    /**
     * The parameter types must match the declaration exactly, with no widening or boxing: a method
     * taking int needs int.class, not Integer.class. Overloads are told apart only by these types.
     */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Method declaredMethod = currentClass.getDeclaredMethod(methodName, parameterTypes);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException e) {
                // Continue checking the superclass
            }
            currentClass = currentClass.getSuperclass();
        }
        // Arrays.asList makes the types readable in the message, for example "[int, class
        // java.lang.String]". With no parameter types it prints "[]".
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + clazz);
    }

    /**
     * Works like findMethod but starts from the object's runtime class, so a method overridden in
     * a subclass is returned before the parent's version.
     */
    public static Method findMethodFromObject(Object object, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> currentClass = object.getClass();
        while (currentClass != null) {
            try {
                Method declaredMethod = currentClass.getDeclaredMethod(methodName, parameterTypes);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException e) {
                // Continue checking the superclass
            }
            currentClass = currentClass.getSuperclass();
        }
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + object.getClass());
    }
}
