/*
 * Resolves the type variables of a generic supertype to the concrete types a subclass supplies,
 * using java.lang.reflect only. resolveTypeVariables is the entry point and repeatedly calls
 * resolveTypeVariable. That method finds the class that declared the variable, asks
 * getExactSuperType for that class's parameterized form as seen from the given subtype, and picks
 * the argument at the variable's index. Parameterized results have their arguments resolved
 * recursively and are rebuilt as ParameterizedTypeImpl, whose equals accepts any ParameterizedType
 * with an equal owner, raw type and arguments.
 */
package com.hihonor.hmf.services.internal;

import java.io.Serializable;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.NoSuchElementException;

public class GenericTypeReflector
{
    /**
     * Classes pass through unchanged. Any ParameterizedType, including a JDK one, is copied into a
     * ParameterizedTypeImpl so that equality and hashing use this class's rules. Other types, such
     * as wildcards or type variables, are returned as they are.
     */
    public static Type canonicalize(final Type type) {
        if (type instanceof Class) {
            return (Class)type;
        }
        if (type instanceof ParameterizedType) {
            final ParameterizedType p = (ParameterizedType)type;
            return new ParameterizedTypeImpl(p.getOwnerType(), p.getRawType(), p.getActualTypeArguments());
        }
        return type;
    }
    
    /**
     * Returns null when the variable was declared by a method or constructor rather than by a
     * class; resolveTypeVariable then leaves such a variable unresolved.
     */
    public static Class<?> getVariableDeclaringClass(final TypeVariable<?> typeVariable) {
        final GenericDeclaration d = typeVariable.getGenericDeclaration();
        if (d instanceof Class) {
            return (Class<?>)d;
        }
        return null;
    }
    
    /**
     * Returns superClass as written in the nearest type that names it directly, without
     * substituting that type's own variables. exactSubType is returned only when the two classes
     * are equal. Example: with class Mid<E> implements Callback<E> and class Sub extends
     * Mid<Integer>, asking from Sub for Callback returns Callback<E>; asking from Sub for Mid
     * returns Mid<Integer>.
     */
    public static Type getExactSuperType(final Type exactSubType, final Class<?> subClass, final Class<?> superClass) {
        if (superClass == subClass) {
            return exactSubType;
        }
        // For an interface target, the direct interfaces are tried first, and the search recurses
        // into the first interface that extends the target.
        if (superClass.isInterface()) {
            final Class<?>[] interfaces = subClass.getInterfaces();
            for (int i = 0, length = interfaces.length; i < length; ++i) {
                if (interfaces[i] == superClass) {
                    return subClass.getGenericInterfaces()[i];
                }
                if (superClass.isAssignableFrom(interfaces[i])) {
                    return getExactSuperType(subClass.getGenericInterfaces()[i], interfaces[i], superClass);
                }
            }
        }
        if (!subClass.isInterface()) {
            // The walk stops at Object. Each step either finds the target as the direct superclass
            // or recurses into the first superclass that is assignable to it, which also covers
            // interfaces implemented higher up.
            for (Class<?> middleClass, clazz = subClass; clazz != Object.class; clazz = middleClass) {
                middleClass = clazz.getSuperclass();
                if (middleClass == superClass) {
                    return clazz.getGenericSuperclass();
                }
                if (superClass.isAssignableFrom(middleClass)) {
                    return getExactSuperType(clazz.getGenericSuperclass(), middleClass, superClass);
                }
            }
        }
        // Reached when neither walk finds superClass; a raw Class is not a ParameterizedType, so
        // resolveTypeVariable then returns its variable unchanged.
        return superClass;
    }
    
    /**
     * Reduces a type to a Class. A parameterized type gives its raw type, and a type variable
     * gives the raw class of its first bound, or Object if it has no bounds. Wildcards, generic
     * arrays and any other Type throw IllegalArgumentException.
     */
    public static Class<?> getRawClass(final Type type) {
        if (type instanceof Class) {
            return (Class<?>)type;
        }
        if (type instanceof ParameterizedType) {
            final ParameterizedType parameterizedType = (ParameterizedType)type;
            final Class<?> rawType = (Class<?>)parameterizedType.getRawType();
            return rawType;
        }
        if (type instanceof TypeVariable) {
            final TypeVariable typeVariable = (TypeVariable)type;
            return (typeVariable.getBounds().length == 0) ? Object.class : getRawClass(typeVariable.getBounds()[0]);
        }
        throw new IllegalArgumentException("not supported: " + type.getClass());
    }
    
    /**
     * Matches with equals, so type parameters are found by value. Throws NoSuchElementException
     * when the element is absent, and NullPointerException when the element itself is null.
     */
    public static int indexOfElement(final Object[] containingArray, final Object element) {
        for (int i = 0; i < containingArray.length; ++i) {
            if (element.equals(containingArray[i])) {
                return i;
            }
        }
        throw new NoSuchElementException();
    }
    
    /**
     * type is the generic form of functionClass, often functionClass itself. Trace with
     * Callback<T>, Mid<E> implements Callback<E> and Sub extends Mid<Integer>, called as (Sub,
     * Sub, T). T is declared by Callback, whose form from Sub is Callback<E>, so T becomes E. E is
     * declared by Mid, whose form from Sub is Mid<Integer>, so E becomes Integer, and the loop
     * ends.
     */
    public static Type resolveTypeVariables(Type type, Class<?> functionClass, Type typeToResolve) {
        while (typeToResolve instanceof TypeVariable) {
            final Type resolved = resolveTypeVariable(type, functionClass, (TypeVariable<?>)typeToResolve);
            // An unresolvable variable comes back as itself; stopping here keeps the loop from
            // running forever.
            if (resolved == typeToResolve) {
                break;
            }
            typeToResolve = resolved;
        }
        if (typeToResolve instanceof ParameterizedType) {
            final ParameterizedType parameterizedType = (ParameterizedType)typeToResolve;
            Type[] args = parameterizedType.getActualTypeArguments();
            // The argument array is copied only on the first changed argument. Map<String,
            // Integer> is therefore returned as the same object, while Map<K, Integer> with K
            // resolving to Long is rebuilt as Map<Long, Integer>.
            boolean cloned = false;
            for (int i = 0, length = args.length; i < length; ++i) {
                final Type resolved2 = resolveTypeVariables(type, functionClass, args[i]);
                if (resolved2 != args[i]) {
                    if (!cloned) {
                        cloned = true;
                        args = args.clone();
                    }
                    args[i] = resolved2;
                }
            }
            if (cloned) {
                // The rebuilt type has no owner. The constructor accepts that only when the raw
                // class is top-level or static, and otherwise throws IllegalArgumentException.
                typeToResolve = new ParameterizedTypeImpl(null, parameterizedType.getRawType(), args);
            }
        }
        return typeToResolve;
    }
    
    /**
     * Performs one resolution step. The result may be another variable belonging to an
     * intermediate class, which resolveTypeVariables feeds back in. Variables declared by methods,
     * and supertypes written in raw form, come back unchanged.
     */
    public static Type resolveTypeVariable(final Type type, final Class<?> functionClass, final TypeVariable<?> variable) {
        final Class<?> declaredByRaw = getVariableDeclaringClass(variable);
        if (declaredByRaw == null) {
            return variable;
        }
        final Type declaredBy = getExactSuperType(type, functionClass, declaredByRaw);
        if (declaredBy instanceof ParameterizedType) {
            // The variable's position among its declaring class's type parameters selects the
            // matching actual argument; for example, V in Map<K, V> has index 1, so Map<String,
            // Long> yields Long.
            final int index = indexOfElement(declaredByRaw.getTypeParameters(), variable);
            return ((ParameterizedType)declaredBy).getActualTypeArguments()[index];
        }
        return variable;
    }
    
    /**
     * An immutable ParameterizedType whose owner, raw type and arguments are canonicalized on
     * construction, and whose argument array is copied both in and out so that callers cannot
     * alter it.
     */
    public static final class ParameterizedTypeImpl implements ParameterizedType, Serializable
    {
        private static final long serialVersionUID = 0L;
        private final Type ownerType;
        private final Type rawType;
        private final Type[] typeArguments;
        
        public ParameterizedTypeImpl(final Type ownerType, final Type rawType, final Type... typeArguments) {
            if (rawType instanceof Class) {
                final Class<?> rawClass = (Class<?>)rawType;
                // A raw class that is a non-static member, local or anonymous class requires an
                // owner type; without one, IllegalArgumentException is thrown.
                final boolean isStaticOrTopLevelClass = Modifier.isStatic(rawClass.getModifiers()) || rawClass.getEnclosingClass() == null;
                checkArgument(ownerType != null || isStaticOrTopLevelClass);
            }
            this.ownerType = ((ownerType == null) ? null : canonicalize(ownerType));
            this.rawType = canonicalize(rawType);
            this.typeArguments = typeArguments.clone();
            // Each argument must be non-null and must not be a primitive class, so List<int>
            // cannot be built; violations throw NullPointerException or IllegalArgumentException
            // respectively.
            for (int t = 0, length = this.typeArguments.length; t < length; ++t) {
                checkNotNull(this.typeArguments[t]);
                checkNotPrimitive(this.typeArguments[t]);
                this.typeArguments[t] = canonicalize(this.typeArguments[t]);
            }
        }
        
        private static void checkArgument(final boolean condition) {
            if (!condition) {
                throw new IllegalArgumentException();
            }
        }
        
        private static <T> T checkNotNull(final T reference) {
            if (reference == null) {
                throw new NullPointerException();
            }
            return reference;
        }
        
        private void checkNotPrimitive(final Type type) {
            checkArgument(!(type instanceof Class) || !((Class)type).isPrimitive());
        }
        
        private static boolean objectsEquals(final Object a, final Object b) {
            return a == b || (a != null && a.equals(b));
        }
        
        private static String typeToString(final Type type) {
            return (type instanceof Class) ? ((Class)type).getName() : type.toString();
        }
        
        @Override
        public boolean equals(final Object other) {
            if (!(other instanceof ParameterizedType)) {
                return false;
            }
            if (this == other) {
                return true;
            }
            final ParameterizedType that = (ParameterizedType)other;
            final Type thatOwnerType = that.getOwnerType();
            final Type thatRawType = that.getRawType();
            // Compares by value against any ParameterizedType implementation; a null owner equals
            // only another null owner.
            return objectsEquals(this.ownerType, thatOwnerType) && objectsEquals(this.rawType, thatRawType) && Arrays.equals(this.typeArguments, that.getActualTypeArguments());
        }
        
        @Override
        public Type[] getActualTypeArguments() {
            return this.typeArguments.clone();
        }
        
        @Override
        public Type getOwnerType() {
            return this.ownerType;
        }
        
        @Override
        public Type getRawType() {
            return this.rawType;
        }
        
        @Override
        public int hashCode() {
            // Combines the same three parts that equals compares, with a null owner contributing
            // 0, so equal instances produce the same hash.
            return Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode() ^ ((this.ownerType == null) ? 0 : this.ownerType.hashCode());
        }
        
        @Override
        public String toString() {
            // The initial capacity allows about 30 characters per name. The output looks like
            // java.util.Map<java.lang.String, java.lang.Long>, or just the raw class name when
            // there are no arguments.
            final StringBuilder stringBuilder = new StringBuilder((this.typeArguments.length + 1) * 30);
            stringBuilder.append(typeToString(this.rawType));
            if (this.typeArguments.length == 0) {
                return stringBuilder.toString();
            }
            stringBuilder.append("<").append(typeToString(this.typeArguments[0]));
            for (int i = 1; i < this.typeArguments.length; ++i) {
                stringBuilder.append(", ").append(typeToString(this.typeArguments[i]));
            }
            return stringBuilder.append(">").toString();
        }
    }
}
