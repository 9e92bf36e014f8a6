package com.hihonor.magichome.family.network;

import com.hihonor.magichome.network.RetrofitServiceManager;

/**
 * Network service core class of family space module.
 *
 */

public class FamilyNetCore {

    public FamilyNetCore() {

    }

    /**
     * Gets the Holder singleton instance.
     *
     * @return the shared instance
     */
    public static FamilyNetCore getSharedInstance() {
        return Holder.getInstance();
    }

    /**
     * Creates a service of the given type.
     *
     * @return the service
     */
    public <T> T createService(Class<T> serviceClass) {
        // Delegates to the RetrofitServiceManager singleton; this class caches nothing.
        return RetrofitServiceManager.getInstance().getService(serviceClass);
    }

    /**
     * Holds the shared instance of FamilyNetCore.
     */
    public static class Holder {
        /**
         * Built once, when Holder is first initialized on the first getInstance call. The JVM
         * makes that initialization thread-safe.
         */
        public static final FamilyNetCore instance = new FamilyNetCore();

        public static FamilyNetCore getInstance() {
            return instance;
        }
    }
}
