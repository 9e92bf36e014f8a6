package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.orb.RemoteTarget;
import com.hihonor.hmf.orb.exception.ApiNotExistException;
import com.hihonor.hmf.orb.exception.GeneralException;
import com.hihonor.hmf.services.ApiSet;
import com.hihonor.hmf.services.ApiSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolve remote api invocation request
 *
 */
public class RemoteTargetRegistry {

    public static Map<String, RemoteTargetRegistry> instances = new HashMap();

    /**
     * @param fastCallAppId app id used as registry key.
     * @return RemoteTargetRegistry instance
     */
    public static synchronized RemoteTargetRegistry getInstance(String fastCallAppId) {
        // The check-then-put runs under the class lock, so each app id keeps a single registry for
        // the life of the process.
        RemoteTargetRegistry registry = instances.get(fastCallAppId);
        if (registry == null) {
            registry = new RemoteTargetRegistry();
            instances.put(fastCallAppId, registry);
        }
        return registry;
    }

    public ApiSet apiSet;
    public String apiKey;

    /**
     * Resolve given api name into a remote target.
     *
     * @param apiName api name to be resolved.
     * @return remote target, or null if the api is unknown.
     * @throws GeneralException hmf-specified error exceptions.
     */
    public RemoteTarget resolve(String apiName) throws GeneralException{
        // apiSet and apiKey must be assigned before resolve is called, or this line fails.
        ApiSpec apiSpec = apiSet.getApiSpec(apiName);
        // An unknown API name returns null instead of throwing, so callers must check for null.
        if (apiSpec == null) {
            return null;
        } else {
            RemoteTarget remoteTarget;
            try {
                // A missing API maps to 207135009 without a cause; any other build failure maps to
                // 207135001 and keeps the cause.
                remoteTarget = RemoteTarget.newBuilder().setApiKey(apiKey).build(apiSpec.getType());
            } catch (ApiNotExistException e) {
                throw new GeneralException(207135009);
            } catch (Exception e) {
                throw new GeneralException(207135001, e);
            }
            return remoteTarget;
        }
    }
}
