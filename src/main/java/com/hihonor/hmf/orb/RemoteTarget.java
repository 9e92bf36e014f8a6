package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.exception.ApiNotExistException;
import com.hihonor.hmf.services.codec.TypeToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Target for each call
 */
public abstract class RemoteTarget<T> implements Releasable {
    public T target;
    public String apiName;
    /**
     * Static, so shared by all targets of every type, keyed by string.
     */
    public static Map<String, List<TypeToken>> typeTokens = new HashMap<>();

    public RemoteTarget(T target) {
        this.target = target;
    }

    /**
     * Create a builder.
     *
     * @return a builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Get the name of this target.
     *
     * @return the name
     */
    public abstract String getName();

    /**
     * Get the api name.
     *
     * @return the name of the api
     */
    public String getApiName() {
        return apiName;
    }

    /**
     * Return the feature clazz of this target.
     *
     * @return the class of the target
     */
    public abstract Class<T> getTargetClass();

    /**
     * Return results for implicit (static) invoking.
     *
     * @param methodName literal name of the method
     * @param args       parameters of the method
     * @return result of the invoke
     */
    public Object invokeApi(String methodName, Object... args) {
        // Default for targets with no static api: every call throws ApiNotExistException until a
        // subclass overrides it.
        throw new ApiNotExistException();
    }

    /**
     * Return the real object.
     *
     * @return the real object
     */
    public T getTarget() {
        return target;
    }

    /**
     * Set real object.
     *
     * @param target the real object
     */
    public void setTarget(T target) {
        this.target = target;
    }

    /**
     * Release resources held by this target.
     */
    @Override
    public void release() {
    }

    /**
     * Builder for building remote targets.
     */
    public static class Builder {
        /**
         * Null unless setApiName is called. The target constructor can read it because newTarget
         * passes this builder.
         */
        public String apiName;

        /**
         * Create a builder.
         */
        private Builder() {
        }

        /**
         * Create a target.
         *
         * @param targetClazz class of the target
         * @return the instance of this target described by class
         * @throws NoSuchMethodException     if no public constructor taking a Builder is found
         * @throws IllegalAccessException    if the constructor is not accessible
         * @throws InvocationTargetException if constructor throws an exception.
         * @throws InstantiationException    if target-class is abstract.
         */
        public RemoteTarget newTarget(Class<?> targetClazz) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
            // The target class needs a public constructor taking exactly a Builder. getConstructor
            // sees only public ones, and any other signature raises NoSuchMethodException.
            Constructor<?> constructor = targetClazz.getConstructor(Builder.class);
            return (RemoteTarget) constructor.newInstance(this);
        }

        /**
         * Set the api name of the target.
         *
         * @param apiName name of the api
         * @return this builder
         */
        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }
    }
}
